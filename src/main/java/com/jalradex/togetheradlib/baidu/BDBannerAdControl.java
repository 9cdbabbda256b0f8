/*
 * Runs a Baidu AdView banner inside the container the base class provides. showAd replaces any
 * earlier banner with a new AdView and attaches a listener that reports show, click, close and
 * failure events to AdSdkManager.watchCbHandler, using the model kept in mCtrlData. The close and
 * failure callbacks then call callHelperClose, which hands the close of the Baidu banner slot to
 * AdSdkManager. closeAd empties the container and destroys the view before the base class finishes
 * the close.
 */
package com.jalradex.togetheradlib.baidu;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.jalradex.togetheradlib.AdEventName;
import com.jalradex.togetheradlib.AdRetCode;
import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.AdSdkPosType;
import com.jalradex.togetheradlib.AdSdkType;
import com.jalradex.togetheradlib.R;
import com.jalradex.togetheradlib.base.AbstractSingleton;
import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.base.AdShowModel;

import org.json.JSONException;
import org.json.JSONObject;

public class BDBannerAdControl extends AdBaseControl {
    public final static String TAG = BDBannerAdControl.class.getSimpleName();
    public AdView mBView;
    public View mNoDataView;
    /* 单例------------------- start */
    public static BDBannerAdControl getInstance() {
        try {
			return AbstractSingleton.getInstance(BDBannerAdControl.class);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
    /* 单例------------------- end */

    @Override
    public float getDefaultBannerSizeRatio() {
        return 0.150F;
    }

    @Override
    public void callHelperClose() {
        // Both onAdClose and onAdFailed end here, so closing is routed through AdSdkManager for
        // the BDAdSdk banner position.
        AdSdkManager.closeAd(AdSdkType.BDAdSdk, AdSdkPosType.BANNER);
    }

    @Override
    public void closeAd() {
        // Views are detached before the AdView is destroyed, and the null check lets closeAd run
        // when no banner was ever shown.
        mContainer.removeAllViews();
        // 广告销毁
        if (mBView != null) {
            mBView.destroy();
            mBView = null;
        }
        super.closeAd();
    }
    @Override
    public void init(Context context){
        super.init(context);
        // Inflated with a null parent, so the view is not attached to any hierarchy here.
        mNoDataView = mActivity.getLayoutInflater().inflate(R.layout.no_ad_view, null);
    }
    @Override
    public void showAd(AdShowModel data) {
        mCtrlData = data;
        checkCreateContainer();
        // Only one AdView lives in the container: the old one is removed and destroyed, and the
        // field is overwritten on the next line.
        if (mBView != null) {
            mContainer.removeView(mBView);
            mBView.destroy();
        }
        mBView = new AdView(mActivity, data.codeId);
        mBView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView bannerAdView) {
                Log.w(TAG, "onAdReady " + bannerAdView);
            }
            @Override
            public void onAdShow(JSONObject jsonObject) {
                Log.w(TAG, "onAdShow " + jsonObject.toString());
                // Exposure is reported as SHOW_COMPLETE; onAdReady and onAdSwitch only log.
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_COMPLETE);
            }
            @Override
            public void onAdSwitch() {
                Log.w(TAG, "onAdSwitch");
            }
            @Override
            public void onAdClick(JSONObject jsonObject) {
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_BAR_CLICK);
            }
            @Override
            public void onAdClose(JSONObject jsonObject) {
                Log.w(TAG, "onAdClose");
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_CLOSE);
                callHelperClose();
            }
            @Override
            public void onAdFailed(String reason) {
                Log.w("", "onAdFailed " + reason);
                // The SDK's failure text is wrapped as JSON with a fixed errorCode of 1, and the
                // reason string goes in errorMsg.
                JSONObject eCode = new JSONObject();
                try {
                    eCode.put("errorCode", 1);
                    eCode.put("errorMsg", reason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ERROR, eCode);
                callHelperClose();
            }
        });
        // Size comes from the base class's banner layout rules, applied to this activity and
        // model.
        ViewGroup.LayoutParams layoutParams = getBannerLayoutParams(mActivity, data);
        mContainer.addView(mBView, layoutParams);
        checkShowAdFlagOnTop();
    }
}
