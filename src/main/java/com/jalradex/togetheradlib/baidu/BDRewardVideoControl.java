/*
 * Loads and plays a Baidu RewardVideoAd. loadAd creates a new ad and starts loading it.
 * onVideoDownloadSuccess reports LOAD_CACHED and plays at once only when autoPlay was requested.
 * showAd plays an ad that is already ready or else loads one with autoplay. The listener callbacks
 * send reward, exposure, click, close and failure events to AdSdkManager.watchCbHandler with
 * mCtrlData. Close, failure and download failure all finish with clearAd.
 */
package com.jalradex.togetheradlib.baidu;

import android.util.Log;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.jalradex.togetheradlib.AdEventName;
import com.jalradex.togetheradlib.AdRetCode;
import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.base.AbstractSingleton;
import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.base.AdShowModel;

import org.json.JSONException;
import org.json.JSONObject;

/** 百度激励视频广告控制 */
public class BDRewardVideoControl extends AdBaseControl implements RewardVideoAd.RewardVideoAdListener {
    public final static String TAG = BDRewardVideoControl.class.getSimpleName();
    /**
     * This decides whether a finished download plays immediately; every loadAd call overwrites it.
     */
    public boolean mAutoPlay = true;
    public RewardVideoAd mRewardVideoAd;

    /** 单例------------------- start */
    public static BDRewardVideoControl getInstance() {
        try {
            return AbstractSingleton.getInstance(BDRewardVideoControl.class);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
    /** 单例------------------- end */

    private void clearAd() {
        // Only the references are dropped, so the next showAd finds no ready ad and loads a new
        // one.
        mRewardVideoAd = null;
        mCtrlData = null;
    }

    @Override
    public void loadAd(AdShowModel data, boolean autoPlay) {
        mCtrlData = data;
        mAutoPlay = autoPlay;
        // 创建激励广告并请求
        mRewardVideoAd = new RewardVideoAd(AdSdkManager.getActivity(), data.codeId, this, true);
        mRewardVideoAd.load();
    }

    @Override
    public boolean checkShowAd() {
        // isReady stays false until the video has downloaded, so calling this early returns false
        // without any side effect.
        if (mRewardVideoAd != null && mRewardVideoAd.isReady()) {
            mRewardVideoAd.show();//播放广告的接口
            checkShowAdFlagOnTop();
            return true;
        }
        return false;
    }

    @Override
    public void closeAd() {
        super.closeAd();
    }

    @Override
    public void showAd(AdShowModel data) {
        if (!checkShowAd()) {
            loadAd(data, true);
            // When the ad does show, checkShowAd already calls this; the call here covers the load
            // path.
            checkShowAdFlagOnTop();
        }
    }

    /** 1.激励条件被完成,激励成功 */
    @Override
    public void playCompletion() {
        Log.i(TAG, "playCompletion");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.REWARD_VERIFY_SUCCESS);
    }

    @Override
    public void onAdClose(float v) {//广告被关闭时回调此函数
        // v代表广告播放进度.
        Log.i(TAG, "onAdClose" + v);
        //播放进度为100%时额外回调一次
        if (v == 1) {
            AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_COMPLETE);
        }
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_CLOSE);
        // clearAd runs after the reports so that watchCbHandler still receives mCtrlData.
        clearAd();
    }

    /** 2.广告被点击 */
    @Override
    public void onAdClick() {
        Log.i(TAG, "onAdClick");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_BAR_CLICK);
    }

    /** 3.广告失败 */
    @Override
    public void onAdFailed(String reason) {
        Log.i(TAG, "onAdFailed");
        JSONObject eCode = new JSONObject();
        try {
            eCode.put("errorCode", 1);
            eCode.put("errorMsg", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ERROR, eCode);
        clearAd();
    }

    /** 4.广告曝光 */
    @Override
    public void onAdShow() {
        Log.i(TAG, "onAdShow");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ONGOING);
    }

    /** 5.视频缓存失败 */
    @Override
    public void onVideoDownloadFailed() {
        Log.i(TAG, "onVideoDownloadFailed");
        // A caching failure is reported under the LOAD event, whereas onAdFailed reports
        // SHOW_ERROR.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_ERROR);
        clearAd();
    }

    /** 6.视频缓存成功 */
    @Override
    public void onVideoDownloadSuccess() {
        Log.i(TAG, "onVideoDownloadSuccess,isReady=" + mRewardVideoAd.isReady());
        // LOAD_CACHED is reported even for a preload, which then waits for showAd.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_CACHED);
        if (mAutoPlay)
            checkShowAd();
    }
}
