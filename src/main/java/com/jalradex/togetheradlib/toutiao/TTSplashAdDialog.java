/*
 * Shows a Toutiao splash ad inside a dialog and closes the dialog once the splash ends. init
 * creates the loader, initLayout finds the container, and loadAdThenShow requests the ad with a
 * 3000 ms timeout. A loaded splash view is placed in the container. Load error, timeout, skip,
 * time over, or a missing view or container all go through finishSplash. finishSplash resets
 * portrait orientation, empties the container, reports SPLASH_FINISH and calls closeAd.
 */
package com.jalradex.togetheradlib.toutiao;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.jalradex.togetheradlib.AdEventName;
import com.jalradex.togetheradlib.AdRetCode;
import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.R;
import com.jalradex.togetheradlib.base.AdBaseDialog;
import com.jalradex.togetheradlib.base.AdShowModel;

public class TTSplashAdDialog extends AdBaseDialog {

    public static final String TAG = "TTSplashAdDialog";

    public TTAdNative mTTAdNative;

    /**
     * Set by loadAdThenShow when both express sizes in the model are positive.
     */
    public boolean mIsExpress = false; //是否请求模板广告

    /**
     * 开屏广告加载超时时间（毫秒）
     */
    public static final int FETCH_TIME_OUT = 3000;

    public TTSplashAdDialog(Context context) {
        super(context, R.style.Splash);
    }

    @Override
    public void init(Context context) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context.getApplicationContext());
    }

    @Override
    public void initLayout() {
        // Must run before loadAdThenShow, since the load callback and finishSplash both use
        // mContainer. A null container makes the load callback finish the splash at once.
        setContentView(R.layout.splash_ad);
        mContainer = findViewById(R.id.splash_container);
    }

    /**
     * Shared end path for every splash outcome. Each call reports SPLASH_FINISH, so two end events
     * on one ad report it twice.
     */
    private void finishSplash(){
        // Restores portrait before closing, matching the orientation set when the splash view is
        // added.
        mActivity.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        if (null != mContainer) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.INVISIBLE);
        }
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SPLASH, AdRetCode.SPLASH_FINISH);
        closeAd();
    }

    @Override
    public void loadAdThenShow(AdShowModel model) {
        mCtrlData = model;
        // Both slots ask for 1080 by 1920 images. The express slot also passes the model's view
        // size, and only when width and height are both positive.
        if (model.expressWidth > 0 && model.expressHeight > 0) {
            mIsExpress = true;
        }
        //创建广告请求参数AdSlot
        AdSlot adSlot;
        if (mIsExpress) {
            //模板广告需要设置期望模板广告的大小
            adSlot = new AdSlot.Builder()
                    .setCodeId(model.codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setExpressViewAcceptedSize(model.expressWidth, model.expressHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setCodeId(model.codeId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .build();
        }
        // FETCH_TIME_OUT is passed as the last argument, so a load slower than 3000 ms ends in
        // onTimeout instead of showing a splash.
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                Log.d(TAG, String.valueOf(msg));
                // The SDK message is shown as a toast, and then the splash ends.
                AdSdkManager.showToast(msg);
                finishSplash();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                Log.d(TAG, "开屏广告请求成功");
                // A null ad returns without calling finishSplash.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                // The view is shown only when both the view and the container exist. Otherwise the
                // splash ends at once, though the listeners below are still attached to the ad.
                if (view != null && mContainer != null) {
                    mActivity.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
                    //把SplashView 添加到ViewGroup中
                    mContainer.removeAllViews();
                    mContainer.addView(view);
                } else {
                    finishSplash();
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Log.d(TAG, "onAdClicked");
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Log.d(TAG, "onAdShow");
                    }

                    @Override
                    public void onAdSkip() {
                        Log.d(TAG, "onAdSkip");
                        finishSplash();
                    }

                    @Override
                    public void onAdTimeOver() {
                        Log.d(TAG, "onAdTimeOver");
                        finishSplash();
                    }
                });

                //下载监听（下载类广告）
                if (ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                    // Download-type splash ads get a listener that reports nothing; hasShow is
                    // raised only on the first active download.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        public boolean hasShow = false;

                        @Override
                        public void onIdle() {
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                        }
                    });
                }
            }

            @Override
            public void onTimeout() {
                AdSdkManager.showToast("开屏广告加载超时");
                finishSplash();
            }
        }, FETCH_TIME_OUT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
