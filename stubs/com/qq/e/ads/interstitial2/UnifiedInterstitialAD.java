// Stand-in for the GDT ad SDK (no registry serves it): an image interstitial that loads at once and closes itself after it shows.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads at once unless the code id is null or empty, and show posts onADOpened and onADExposure,
 * then onADClosed one second later. The video settings and the media listener are stored but never
 * used. close and destroy only cancel pending callbacks, so onADClosed is not sent after close.
 */
public class UnifiedInterstitialAD {
    private static final long PLAY_MILLIS = 1000;
    // Any value but 2 (video): the stand-in's ad is an image.
    private static final int AD_PATTERN_IMAGE = 1;
    private static final int ERROR_EMPTY_CODE_ID = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String codeId;
    private final UnifiedInterstitialADListener listener;
    private final Map<String, Object> ext = new HashMap<String, Object>();
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private int minVideoDuration;
    private int maxVideoDuration;
    private int videoPlayPolicy;

    public UnifiedInterstitialAD(Activity activity, String codeId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void setMinVideoDuration(int seconds) {
        this.minVideoDuration = seconds;
    }

    public void setMaxVideoDuration(int seconds) {
        this.maxVideoDuration = seconds;
    }

    public void setVideoPlayPolicy(int policy) {
        this.videoPlayPolicy = policy;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAD() {
        if (codeId == null || codeId.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(ERROR_EMPTY_CODE_ID, "code id is empty"));
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADReceive();
            }
        });
    }

    public void show() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onADClosed();
            }
        }, PLAY_MILLIS);
    }

    public void showAsPopupWindow() {
        show();
    }

    public void close() {
        handler.removeCallbacksAndMessages(null);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public int getAdPatternType() {
        return AD_PATTERN_IMAGE;
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExt() {
        return ext;
    }
}
