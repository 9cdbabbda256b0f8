// Stand-in for the GDT ad SDK (no registry serves it): a rewarded video that loads at once and plays through by itself when shown.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

/**
 * Loading, unless the code id is null or empty, resets the shown flag, sets an expiry 30 minutes
 * ahead and posts onADLoad and onVideoCached. showAD marks the ad shown and fires onADShow and
 * onADExpose, then one second later onVideoComplete, onReward and onADClose, with no check of
 * expiry or of an earlier show. volumeOn and the activity are ignored.
 */
public class RewardVideoAD {
    private static final long PLAY_MILLIS = 1000;
    // A loaded ad may be shown for this long (elapsedRealtime clock).
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;
    private static final int ERROR_EMPTY_CODE_ID = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String codeId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;
    private long expireTimestamp = 0L;
    private boolean shown = false;

    public RewardVideoAD(Context context, String codeId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.codeId = codeId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void loadAD() {
        if (codeId == null || codeId.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new AdError(ERROR_EMPTY_CODE_ID, "code id is empty"));
                }
            });
            return;
        }
        shown = false;
        expireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_MILLIS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoad();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    public void showAD() {
        shown = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExpose();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
            }
        }, PLAY_MILLIS);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onReward();
            }
        }, PLAY_MILLIS);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        }, PLAY_MILLIS);
    }

    public void showAD(Activity activity) {
        showAD();
    }

    public int getRewardAdType() {
        return 0;
    }

    public String getECPMLevel() {
        return "";
    }

    public int getVideoDuration() {
        return (int) PLAY_MILLIS;
    }
}
