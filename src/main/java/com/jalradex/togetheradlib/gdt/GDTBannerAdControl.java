/*
 * Runs one banner ad from the SDK inside the shared ad container and turns the SDK's banner
 * callbacks into events reported through AdSdkManager. showAd builds a fresh UnifiedBannerView
 * with this object as its listener, sizes it, adds it to the container and starts the load. The
 * SDK then calls back into the listener methods, which report with the model stored in mCtrlData.
 * mBView is shared by showAd, closeAd and the click callback, and holds at most one live banner at
 * a time.
 */
package com.jalradex.togetheradlib.gdt;

import android.util.Log;
import android.view.ViewGroup;

import com.jalradex.togetheradlib.AdEventName;
import com.jalradex.togetheradlib.AdRetCode;
import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.AdSdkPosType;
import com.jalradex.togetheradlib.AdSdkType;
import com.jalradex.togetheradlib.base.AbstractSingleton;
import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.base.AdShowModel;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * banner广告控制类
 */
public class GDTBannerAdControl extends AdBaseControl implements UnifiedBannerADListener {
    public static final String TAG = GDTBannerAdControl.class.getSimpleName();

    /**
     * The banner currently in the container, or null before the first showAd and after closeAd.
     */
    public UnifiedBannerView mBView;

    public static GDTBannerAdControl getInstance() {
        GDTBannerAdControl res = null;
        try {
            // Returns null if reflective creation throws, so callers receive null rather than an
            // exception.
            res = AbstractSingleton.getInstance(GDTBannerAdControl.class);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return res;
    }

    public GDTBannerAdControl() {
        super();
    }

    @Override
    public void callHelperClose() {
        AdSdkManager.closeAd(AdSdkType.GDTSdk, AdSdkPosType.BANNER);
    }

    @Override
    public float getDefaultBannerSizeRatio() {
        // 广点通默认 6.4:1
        return 1.0f / 6.4f;
    }

    @Override
    public void showAd(AdShowModel data) {
        // Must run first: the removeView and addView calls below need mContainer to exist.
        checkCreateContainer();

        // Stored before the load starts so every callback from the new banner reports against this
        // request.
        mCtrlData = data;
        // 清理旧广告
        if (mBView != null) {
            // Removing and destroying the previous banner before creating a new one keeps a single
            // banner view in the container.
            mContainer.removeView(mBView);
            mBView.destroy();
        }
        mBView = new UnifiedBannerView(mActivity, data.codeId, this);
        mBView.setRefresh(data.banRefreshInterval);
        // 计算Banner的布局参数
        ViewGroup.LayoutParams lp = getBannerLayoutParams(mActivity, data);
        mContainer.addView(mBView, lp);
        mBView.loadAD();
        checkShowAdFlagOnTop();
    }

    @Override
    public void closeAd() {
        // 关闭广告需要做广告的清理处理
        if (mBView != null) {
            mContainer.removeView(mBView);
            mBView.destroy();
            // Cleared so a later showAd does not try to remove or destroy this view again.
            mBView = null;
        }
        super.closeAd();
    }

    /**
     * 广告加载成功回调
     */
    @Override
    public void onADReceive() {
        Log.i(TAG, "onADReceive");
        // The banner has no separate caching step, so a received ad is reported as already cached.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_CACHED);
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_COMPLETE);
    }

    /**
     * 点击回调
     */
    @Override
    public void onADClicked() {
        // Logs the click URL from the SDK's extra data, or an empty string when no extra data is
        // present.
        Log.i(TAG, "onADClicked : " + (mBView.getExt() != null ? mBView.getExt().get("clickUrl") : ""));
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_BAR_CLICK);
    }

    /**
     * 广告被关闭回调
     */
    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_CLOSE);
        // 关闭
        callHelperClose();
    }

    /**
     * 广告浮层的关闭回调
     */
    @Override
    public void onADCloseOverlay() {
        Log.i(TAG, "onADCloseOverlay");
        // The overlay events go out as OTHER with their own codes and names, not as a SHOW result.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.OTHER, 3, "onADCloseOverlay");
    }

    /**
     * 离开应用回调
     */
    @Override
    public void onADLeftApplication() {
        Log.i(TAG, "onADLeftApplication");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.OTHER, 1, "onADLeftApplication");
    }

    /**
     * 广告浮层打开回调
     */
    @Override
    public void onADOpenOverlay() {
        Log.i(TAG, "onADOpenOverlay");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.OTHER, 2, "onADOpenOverlay");
    }

    /**
     * 无广告回调
     */
    @Override
    public void onNoAD(AdError adError) {
        // Text only for the log; the report below carries the code and message as separate JSON
        // fields.
        String log = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.i(TAG, "AdError:" + log);
        // 上报错误代码
        JSONObject err = new JSONObject();
        try {
            err.put("errorCode", adError.getErrorCode());
            err.put("errorMsg", adError.getErrorMsg());
        } catch (JSONException e) {
            // If a put fails, the partly filled object is still reported below.
            e.printStackTrace();
        }
        // The error is reported as a SHOW failure before the close, while mCtrlData still refers
        // to this request.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ERROR, err);
        // 请求广告失败，关闭广告
        callHelperClose();
    }
}
