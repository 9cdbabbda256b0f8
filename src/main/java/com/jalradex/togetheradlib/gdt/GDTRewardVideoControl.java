/*
 * Loads and shows the SDK's rewarded video ads through one shared instance, in two steps: load and
 * cache, then show before the ad expires. loadAd starts a request only when none is active, using
 * mCtrlData as the marker for an active request. onVideoCached sets mIsCached and shows at once if
 * mAutoPlay was requested. checkShowAd either shows a cached, unshown and unexpired ad or reports
 * that there is nothing to show. onADClose and onError call clearAd, which frees the instance for
 * the next request.
 */
package com.jalradex.togetheradlib.gdt;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.widget.Toast;

import com.jalradex.togetheradlib.AdEventName;
import com.jalradex.togetheradlib.AdRetCode;
import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.base.AbstractSingleton;
import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.base.AdShowModel;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 激励视频广告控制类
 */
public class GDTRewardVideoControl extends AdBaseControl implements RewardVideoADListener {

    public static final String TAG = GDTRewardVideoControl.class.getSimpleName();
    // 广点通的激励视频广告
    public RewardVideoAD mRewardVideoAd = null;
    // 广告控制结构
    public AdShowModel mCtrlData = null;
    // 广告是否加载成功
    public boolean mIsLoaded = false;
    // 是否缓存成功
    public boolean mIsCached = false;
    // 当前请求广告的时候是否带直接播放属性
    public boolean mAutoPlay = false;

    public static void destroyInstance() {
        AbstractSingleton.destroyInstance(GDTRewardVideoControl.class);
    }

    public static GDTRewardVideoControl getInstance() {
        GDTRewardVideoControl res = null;
        try {
            // Returns null if reflective creation throws.
            res = AbstractSingleton.getInstance(GDTRewardVideoControl.class);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return res;
    }

    public GDTRewardVideoControl() {
        super();
    }

    @Override
    public void init(Context ctx) {

    }

    private void clearAd() {
        // mIsLoaded is left unchanged here; loadAd resets it at the start of the next request.
        mRewardVideoAd = null;
        mIsCached = false;
        mAutoPlay = false;
        mCtrlData = null;
    }

    @Override
    public boolean checkShowAd() {
        // 检查是否有广告
        if (mRewardVideoAd == null || !mIsCached || mRewardVideoAd.hasShown()) {
            return false;
        }
        // The expiry time is on the elapsedRealtime clock, and a 1000 ms margin is kept. For
        // example, with expiry at 500000 and now at 499500, 499500 < 499000 is false, so the ad
        // counts as expired.
        boolean isTimeValid = SystemClock.elapsedRealtime() < (mRewardVideoAd.getExpireTimestamp() - 1000);
        if (isTimeValid) {
            // Uses the showAD overload that takes the manager's current Activity only when the
            // request asks to show in an activity.
            if (mCtrlData.isInActivity) {
                Activity activity = AdSdkManager.getActivity();
                mRewardVideoAd.showAD(activity);
            } else {
                mRewardVideoAd.showAD();
            }
            checkShowAdFlagOnTop();
        } else {
            AdSdkManager.showToast("激励视频广告已过期，请再次请求广告后进行广告展示！", Toast.LENGTH_LONG);
            clearAd();
        }
        // Returns true even when the ad has expired and only the toast was shown, so showAd will
        // not start a new load in that case; the state is cleared so the next request loads.
        return true;
    }

    @Override
    public void loadAd(AdShowModel data, boolean autoPlay) {
        // 防重复加载
        if (mCtrlData != null) {
            // A repeat request while one is active is dropped, and its model and autoPlay flag are
            // ignored.
            return;
        }

        mIsLoaded = false;
        mIsCached = false;
        mCtrlData = data;
        mAutoPlay = autoPlay;

        Activity activity = AdSdkManager.getActivity();
        // 激励视频广告
        mRewardVideoAd = new RewardVideoAD(activity, data.codeId, this, data.volumeOn);
        mRewardVideoAd.loadAD();
    }

    @Override
    public void showAd(AdShowModel data) {
        if (!checkShowAd()) {
            // A preload still in progress keeps its model, so it is told to show once cached.
            mAutoPlay = true;
            // With no active request this stores data and autoPlay true, so the ad is shown when
            // onVideoCached fires.
            loadAd(data, true);
            checkShowAdFlagOnTop();
        }
    }

    @Override
    public void closeAd() {
        // Reward state is not cleared here; only onADClose and onError reset it.
        super.closeAd();
    }

    @Override
    public void onADLoad() {
        mIsLoaded = true;
        // Converts the elapsed-realtime expiry to wall-clock time: now + (expire − elapsed). For
        // example, elapsed 100000 and expire 1900000 give a time 1800000 ms (30 minutes) from now.
        String log = "load ad success ! " + "expireTime = " + new Date(System.currentTimeMillis() +
                mRewardVideoAd.getExpireTimestamp() - SystemClock.elapsedRealtime());
        Log.d(TAG, log);
        // Reward ad type 0 also logs the video duration; type 1 logs only the eCPM level.
        if (mRewardVideoAd.getRewardAdType() == 0) {
            Log.d(TAG, "eCPMLevel = " + mRewardVideoAd.getECPMLevel() +
                    " ,video duration = " + mRewardVideoAd.getVideoDuration());
        } else if (mRewardVideoAd.getRewardAdType() == 1) {
            Log.d(TAG, "eCPMLevel = " + mRewardVideoAd.getECPMLevel());
        }
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_COMPLETE);
    }

    @Override
    public void onVideoCached() {
        // Must be set before checkShowAd, which refuses to show an ad that is not cached.
        mIsCached = true;
        Log.i(TAG, "onVideoCached");
        // 上报接口回调
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_CACHED);
        if (mAutoPlay) {
            checkShowAd();
        }
    }

    @Override
    public void onADShow() {
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ONGOING);
        Log.i(TAG, "onADShow");
    }

    @Override
    public void onADExpose() {
        // Both the show and expose callbacks report SHOW_ONGOING, so listeners may see it twice
        // for one ad.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ONGOING);
        Log.i(TAG, "onADExpose");
    }

    @Override
    public void onReward() {
        // The reward event is reported separately from completion and can be told apart by its
        // code.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.REWARD_VERIFY_SUCCESS);
        Log.i(TAG, "onReward");
    }

    @Override
    public void onADClick() {
        // 广告点击了
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_BAR_CLICK);
    }

    @Override
    public void onVideoComplete() {
        Log.i(TAG, "onVideoComplete");
        // 上报接口回调
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_COMPLETE);
        // NOTE: 只有关闭时，才能清理广告数据.
    }

    @Override
    public void onADClose() {
        Log.i(TAG, "onADClose");
        // 上报接口回调
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_CLOSE);
        // Cleared only after the report, since the report still needs mCtrlData; clearing frees
        // loadAd for the next request.
        clearAd();
    }

    @Override
    public void onError(AdError adError) {
        JSONObject errObj = new JSONObject();
        try {
            errObj.put("errorCode", adError.getErrorCode());
            errObj.put("errorMsg", adError.getErrorMsg());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ERROR, errObj);

        String log = String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s",
                adError.getErrorCode(), adError.getErrorMsg());
        Log.i(TAG, "onError, adError=" + log);
        // Clearing after any error lets the next showAd or loadAd start a fresh request.
        clearAd();
    }
}
