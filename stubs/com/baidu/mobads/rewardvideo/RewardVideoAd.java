// Stand-in for the Baidu ad SDK (no registry serves it): a rewarded video that loads at once and plays through by itself.
package com.baidu.mobads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideoAd {
    static final long PLAY_MILLIS = 1000;
    static final String EMPTY_ID_MESSAGE = "code id is empty (error 1)";

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float progress);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placeId;
    private final RewardVideoAdListener listener;
    private boolean ready;

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean arg3) {
        this.placeId = placeId;
        this.listener = listener;
    }

    public void load() {
        if (TextUtils.isEmpty(placeId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdFailed(EMPTY_ID_MESSAGE);
                    }
                }
            });
            return;
        }
        // No video is downloaded: ready is set and download success posted at once, so
        // onVideoDownloadFailed is never called, whereas the real SDK downloads the video first.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                if (listener != null) {
                    listener.onVideoDownloadSuccess();
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Plays only a loaded video: shown now, then completion and close after PLAY_MILLIS. */
    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.playCompletion();
                }
            }
        }, PLAY_MILLIS);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // Progress is always full, as no real playback runs that could stop early.
                    listener.onAdClose(1f);
                }
            }
        }, PLAY_MILLIS);
    }
}
