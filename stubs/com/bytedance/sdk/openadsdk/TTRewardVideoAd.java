// Stand-in for the Toutiao ad SDK (no registry serves it): a rewarded video that plays through by itself once shown.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Plays nothing: showing posts onAdShow, then after one second onVideoComplete, onRewardVerify
 * with the flag fixed at true, and onAdClose, in that order. The activity, the scene arguments and
 * the download listener are ignored, and the bar-click, error and skip callbacks never fire.
 */
public class TTRewardVideoAd {
    private static final int PLAY_MILLIS = 1000;
    // A plain (non-playable) video.
    private static final int REWARD_VIDEO_AD_TYPE = 0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSlot adSlot;
    private RewardAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public int getRewardVideoAdType() {
        return REWARD_VIDEO_AD_TYPE;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scenes, String scenesName) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onVideoComplete();
                }
            }
        }, PLAY_MILLIS);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onRewardVerify(true, adSlot.rewardAmount, adSlot.rewardName);
                }
            }
        }, PLAY_MILLIS);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdClose();
                }
            }
        }, PLAY_MILLIS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }
}
