/*
 * Runs an interstitial ad from the SDK and reports its life cycle through AdSdkManager. showAd
 * discards any earlier ad, builds a UnifiedInterstitialAD with video options and duration bounds,
 * and starts the load. onADReceive then picks one of two paths. For a plain ad it shows at once.
 * For a video ad it registers this object as the media listener and waits for onVideoCached before
 * showing. The load error, video error, video page close and ad close callbacks all end by calling
 * callHelperClose.
 */
package com.jalradex.togetheradlib.gdt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.jalradex.togetheradlib.AdEventName;
import com.jalradex.togetheradlib.AdRetCode;
import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.base.AdShowModel;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插屏广告控制类
 */
public class GDTInteractionAdControl extends AdBaseControl implements UnifiedInterstitialADListener,
        UnifiedInterstitialMediaListener {

    public static final String TAG = GDTInteractionAdControl.class.getSimpleName();
    /**
     * Minimum and maximum video durations passed to the SDK in showAd.
     */
    public static final int VIDEO_DURATION_SETTING_MIN = 5;
    public static final int VIDEO_DURATION_SETTING_MAX = 60;

    /**
     * The current interstitial, replaced on each showAd and set to null by closeAd.
     */
    public UnifiedInterstitialAD mIAd;
    // 视频的配置信息
    public VideoOption mVideoOption;
    // 是否为悬浮窗
    public boolean mShowAsPopup = false;

    public GDTInteractionAdControl(Context ctx) {
        super(ctx);
    }

    @Override
    public void init(Context ctx) {
    }

    /**
     * 根据自动播放设置返回视频播放策略
     */
    public static int getVideoPlayPolicy(int videoOptionSetting, Context context) {
        // Maps the setting to a play policy. For example, setting 0 while Wi-Fi is connected gives
        // 1, setting 0 without Wi-Fi gives 2, and any value outside 0 to 2 gives 0.
        if (videoOptionSetting == 1) {
            return 1; // 自动播放
        } else if (videoOptionSetting == 2) {
            return 2; // 用户手动播放
        } else if (videoOptionSetting == 0) {
            // Only setting 0 needs the network state, so the system service is queried on this
            // branch alone.
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info != null && info.isConnected()) {
                return 1; // 在 Wi-Fi 环境下会自动播放
            } else {
                return 2; // 用户手动播放
            }
        } else {
            return 0; // 未知策略
        }
    }

    /**
     * 插屏广告展示，请务必在loadAD方法回调之后进行show
     */
    private void readyToShowAd() {
        // Picks between a popup window and a full interstitial; with the default value of false
        // the full show() is used.
        if (mShowAsPopup) {
            mIAd.showAsPopupWindow();
        } else {
            mIAd.show();
        }
    }

    @Override
    public void showAd(AdShowModel data) {
        // 需要做广告的清理处理
        if (mIAd != null) {
            // The previous ad is closed and destroyed before a new one replaces it, so only one
            // interstitial is live.
            mIAd.close();
            mIAd.destroy();
            mIAd = null;
        }

        // Set before the SDK object is built so every callback from this load reports against the
        // new request.
        mCtrlData = data;
        mIAd = new UnifiedInterstitialAD(mActivity, data.codeId, this);
        // 视频播放策略
        mVideoOption = new VideoOption.Builder()
                .setAutoPlayMuted(true)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(true)
                .build();

        mIAd.setVideoOption(mVideoOption);
        mIAd.setMinVideoDuration(VIDEO_DURATION_SETTING_MIN);
        mIAd.setMaxVideoDuration(VIDEO_DURATION_SETTING_MAX);

        // The option was built with policy 1, so this passes 1 straight through and the Wi-Fi
        // check in getVideoPlayPolicy is never reached.
        mIAd.setVideoPlayPolicy(getVideoPlayPolicy(mVideoOption.getAutoPlayPolicy(), mActivity));
        // 加载广告
        mIAd.loadAD();
        checkShowAdFlagOnTop();
    }

    @Override
    public void closeAd() {
        // 关闭广告释放广告组件
        if (mIAd != null) {
            mIAd.close();
            mIAd.destroy();
            mIAd = null;
        }
        super.closeAd();
    }

    @Override
    public void onADReceive() {
        // LOAD_COMPLETE is reported on both paths; LOAD_CACHED follows either now or in
        // onVideoCached.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_COMPLETE);
        // 视频广告需等待视频缓存完成后再展示
        if(mIAd.getAdPatternType() == 2) {
            // The video ad is not shown here; showing waits for the media listener's
            // onVideoCached.
            mIAd.setMediaListener(this);
        } else {
            AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_CACHED);
            readyToShowAd();
        }
        Log.d(TAG, "eCPMLevel = " + mIAd.getECPMLevel());
    }

    @Override
    public void onVideoCached() {
        Log.i(TAG, "onVideoCached");
        // The second way into the show: the video path reports cached and shows only once the
        // media is ready.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_CACHED);
        readyToShowAd();
    }

    @Override
    public void onNoAD(AdError error) {
        String err = String.format(Locale.getDefault(), "onNoAD, error code: %d, error msg: %s",
                error.getErrorCode(), error.getErrorMsg());
        Log.i(TAG, "AdError:" + err);
        JSONObject errObj = new JSONObject();
        try {
            errObj.put("errorCode", error.getErrorCode());
            errObj.put("errorMsg", error.getErrorMsg());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A load failure is reported as a SHOW error carrying the SDK's code and message, then the
        // ad is closed.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ERROR, errObj);
        callHelperClose();
    }

    @Override
    public void onADOpened() {
        Log.i(TAG, "onADOpened");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ONGOING);
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "onADExposure");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_COMPLETE);
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "onADClicked : " + (mIAd.getExt() != null ? mIAd.getExt().get("clickUrl") : ""));
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_BAR_CLICK);
    }

    @Override
    public void onADLeftApplication() {
        // Only logged here; unlike the other callbacks it sends no event.
        Log.i(TAG, "onADLeftApplication");
    }

    @Override
    public void onADClosed() {
        Log.i(TAG, "onADClosed");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_CLOSE);
        // 关闭
        callHelperClose();
    }

    @Override
    public void onVideoInit() {
        Log.i(TAG, "onVideoInit");
        // Each video stage is reported as an OTHER event with its own code, 0 to 7 across these
        // callbacks, plus its callback name.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.OTHER, 0, "onVideoInit");
    }

    @Override
    public void onVideoLoading() {
        Log.i(TAG, "onVideoLoading");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.OTHER, 1, "onVideoLoading");
    }

    @Override
    public void onVideoReady(long l) {
        Log.i(TAG, "onVideoReady, duration = " + l);
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.OTHER, 2, "onVideoReady");
    }

    @Override
    public void onVideoStart() {
        Log.i(TAG, "onVideoStart");
        // Video start counts as the show being under way, so SHOW_ONGOING is sent along with the
        // stage event.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ONGOING);
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.OTHER, 3, "onVideoStart");
    }

    @Override
    public void onVideoPause() {
        Log.i(TAG, "onVideoPause");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.OTHER, 4, "onVideoPause");
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
        // Playing the video to the end is reported as SHOW_COMPLETE in addition to the stage
        // event.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_COMPLETE);
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.OTHER, 5, "onVideoComplete");
    }

    @Override
    public void onVideoError(AdError error) {
        Log.i(TAG, "onVideoError, code = " + error.getErrorCode() + ", msg = "
                + error.getErrorMsg());
        JSONObject errObj = new JSONObject();
        try {
            errObj.put("errorCode", error.getErrorCode());
            errObj.put("errorMsg", error.getErrorMsg());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A video playback error is reported the same way as a load failure and also ends the ad.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ERROR, errObj);
        callHelperClose();
    }

    @Override
    public void onVideoPageOpen() {
        Log.i(TAG, "onVideoPageOpen");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.OTHER, 6, "onVideoPageOpen");
    }

    @Override
    public void onVideoPageClose() {
        Log.i(TAG, "onVideoPageClose");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.OTHER, 7, "onVideoPageClose");
        // Closing the video detail page ends the whole ad, not only the page.
        callHelperClose();
    }
}
