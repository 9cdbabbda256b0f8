/*
 * Requests and plays Toutiao reward videos through a shared singleton, and reports each stage to
 * AdSdkManager.watchCbHandler. loadAd stores the model, builds an express or plain AdSlot and
 * starts an asynchronous load. The load callback keeps the ad and attaches show and download
 * listeners. The cached callback marks the ad playable and, when autoPlay is set, plays it.
 * checkShowAd plays only an ad that is both loaded and cached and then drops it. showAd plays a
 * cached ad at once or otherwise loads with autoPlay, and clearAd resets the shared state on load
 * error, close or video error.
 */
package com.jalradex.togetheradlib.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.jalradex.togetheradlib.AdEventName;
import com.jalradex.togetheradlib.AdRetCode;
import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.base.AbstractSingleton;
import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.base.AdShowModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TTRewardVideoControl extends AdBaseControl {

    public static final String TAG = "TTRewardVideoControl";
    /**
     * Model of the current request, read by every callback; clearAd sets it to null.
     */
    public AdShowModel mCtrlData;
    /**
     * Recomputed on every loadAd from the model's express size.
     */
    public boolean mIsExpress = false; //是否请求模板广告
    public TTAdNative mTTAdNative;
    /**
     * Loaded ad waiting to be played. checkShowAd nulls it once played, and clearAd nulls it too.
     */
    public TTRewardVideoAd mRewardVideoAd;
    /**
     * True only after onRewardVideoCached. A new load result and clearAd set it back to false, and
     * checkShowAd needs it together with a non-null ad.
     */
    public boolean mIsCached = false;
    /**
     * Raised on the first onDownloadActive and lowered again by onIdle.
     */
    public boolean mHasShowDownloadActive = false;

    /**
     * Fetches the shared instance from AbstractSingleton. A reflection failure prints the stack
     * trace and returns null, so callers must check for null.
     */
    public static TTRewardVideoControl getInstance() {
        try {
            return AbstractSingleton.getInstance(TTRewardVideoControl.class);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void destroyInstance() {
        AbstractSingleton.destroyInstance(TTRewardVideoControl.class);
    }

    @Override
    public void init(Context context) {
        // Must run before loadAd, which dereferences mTTAdNative.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context.getApplicationContext());
    }

    /**
     * Resets the request state so that checkShowAd returns false until a new ad is loaded and
     * cached.
     */
    private void clearAd() {
        mRewardVideoAd = null;
        mCtrlData = null;
        mIsCached = false;
    }

    /**
     * 加载激励视频广告
     * @param autoPlay 是否自动播放广告
     */
    @Override
    public void loadAd(AdShowModel model, boolean autoPlay) {
        AdSlot adSlot;
        mCtrlData = model;
        // Each load builds an express slot only when its own model gives a size.
        mIsExpress = false;
        // Both sizes must be positive. For example, a width of 320 with a height of 0 builds the
        // plain slot without setExpressViewAcceptedSize.
        if (model.expressWidth > 0 && model.expressHeight > 0) {
            mIsExpress = true;
        }
        Log.e(TAG, "codeId=" + model.codeId);
        //创建广告请求参数AdSlot
        if (mIsExpress) {
            //模板广告需要传入期望广告view的宽、高
            adSlot = new AdSlot.Builder()
                    .setCodeId(model.codeId)
                    .setSupportDeepLink(true)
                    .setRewardName(model.rewardName) //奖励的名称
                    .setRewardAmount(model.rewardAmount)  //奖励的数量
                    .setExpressViewAcceptedSize(model.expressWidth, model.expressHeight)
                    .setUserID(model.userId)//用户id
                    .setMediaExtra(model.extData) //附加参数
                    .setOrientation(model.orientation) //期望视频的播放方向
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(model.codeId)
                    .setSupportDeepLink(true)
                    .setRewardName(model.rewardName) //奖励的名称
                    .setRewardAmount(model.rewardAmount)  //奖励的数量
                    .setUserID(model.userId)//用户id
                    .setMediaExtra(model.extData) //附加参数
                    .setOrientation(model.orientation) //期望视频的播放方向
                    .build();
        }
        //请求广告，调用激励视频广告异步请求接口
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.e(TAG, "Callback --> onError: " + code + ", " + msg);
                JSONObject data = new JSONObject();
                try {
                    data.put("errorCode", code);
                    data.put("errorMsg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The report is sent before clearAd so that it still carries the model; after
                // clearAd, mCtrlData is null.
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_ERROR, data);
                clearAd();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.e(TAG, "Callback --> onRewardVideoAdLoad");
                Log.e(TAG, "rewardVideoAd loaded 广告类型：" + getAdType(ad.getRewardVideoAdType()));
                // LOAD_COMPLETE only means the ad object exists. Playback waits for
                // onRewardVideoCached, so mIsCached stays false here.
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_COMPLETE);
                mIsCached = false;
                mRewardVideoAd = ad;
                // Turns playback events into SHOW callbacks; close and video error also clear the
                // request state.
                mRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Callback --> rewardVideoAd show");
                        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ONGOING);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Callback --> rewardVideoAd bar click");
                        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_BAR_CLICK);
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Callback --> rewardVideoAd close");
                        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_CLOSE);
                        // Because the state is cleared on close, the next showAd finds nothing
                        // cached and starts a new load.
                        clearAd();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Callback --> rewardVideoAd complete");
                        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_COMPLETE);
                    }

                    @Override
                    public void onVideoError() {
                        Log.e(TAG, "Callback --> rewardVideoAd error");
                        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ERROR);
                        clearAd();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        String msg = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName;
                        Log.e(TAG, "Callback --> " + msg);
                        // Only a verified reward is reported; a false verify produces no callback.
                        if (rewardVerify) {
                            AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.REWARD_VERIFY_SUCCESS);
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_SKIPPED);
                    }
                });
                //下载监听
                mRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_IDLE);
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);

                        // The flag is raised once per active phase, but DOWN_ACTIVE is still
                        // reported on every progress call.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_ACTIVE);
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_PAUSED);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_FAILED);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_FINISHED);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_INSTALLED);
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {
                Log.e(TAG, "Callback --> onRewardVideoCached");
                // From this point checkShowAd is allowed to play the ad.
                mIsCached = true;
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_CACHED);
                // showAd passes true, so a show request that had to start a load plays the ad as
                // soon as it is cached.
                if (autoPlay) {
                    checkShowAd();
                }
            }
        });
    }

    /**
     * Maps the SDK's reward video type to a label used only in the load log. Values outside 0 to 2
     * get the unknown label with the number appended.
     */
    private String getAdType(int type) {
        switch (type) {
            case 0:
                return "普通激励视频，type=" + type;
            case 1:
                return "Playable激励视频，type=" + type;
            case 2:
                return "纯Playable，type=" + type;
            default:
                return "未知类型+type=" + type;
        }
    }

    @Override
    public void showAd(AdShowModel model) {
        // A cached ad plays immediately. Otherwise a load starts with autoPlay, so the video plays
        // once it is cached.
        if (!checkShowAd()) {
            loadAd(model, true);
            checkShowAdFlagOnTop();
        }
    }

    @Override
    public boolean checkShowAd() {
        // Needs both a loaded ad and the cached flag; an ad that is loaded but not yet cached
        // returns false.
        if (mRewardVideoAd != null && mIsCached) {
            Activity activity = AdSdkManager.getActivity();
            // Plays on the activity supplied by AdSdkManager, under a custom scene name.
            mRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            // Nulled so the same ad object cannot be played again; the next show needs a new load.
            mRewardVideoAd = null;
            checkShowAdFlagOnTop();
            return true;
        }
        return false;
    }

    @Override
    public void closeAd() {
        super.closeAd();
    }
}
