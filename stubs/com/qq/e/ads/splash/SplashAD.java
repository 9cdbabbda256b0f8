// Stand-in for the GDT ad SDK (no registry serves it): a splash that loads at once, shows a solid-colour placeholder and dismisses itself.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * showAd adds a blue full-size View to the container and posts onADPresent and onADExposure, then
 * onADDismissed after three seconds. fetchTimeout is ignored, and onADTick never fires, while the
 * real splash reports its countdown through it.
 */
public class SplashAD {
    private static final long SPLASH_MILLIS = 3000;
    // A fetched ad may be shown for this long (elapsedRealtime clock).
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;
    private static final int PLACEHOLDER_COLOR = 0xFF1E88E5;
    private static final int ERROR_EMPTY_CODE_ID = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String codeId;
    private final SplashADListener listener;
    private final int fetchTimeout;
    private final Map<String, Object> ext = new HashMap<String, Object>();
    private boolean fetched = false;
    private boolean shown = false;

    public SplashAD(Activity activity, String codeId, SplashADListener listener, int fetchTimeout) {
        this.activity = activity;
        this.codeId = codeId;
        this.listener = listener;
        this.fetchTimeout = fetchTimeout;
    }

    public void fetchAdOnly() {
        if (codeId == null || codeId.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onNoAD(new AdError(ERROR_EMPTY_CODE_ID, "code id is empty"));
                }
            });
            return;
        }
        fetched = true;
        final long expireTimestamp = SystemClock.elapsedRealtime() + EXPIRE_MILLIS;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADLoaded(expireTimestamp);
            }
        });
    }

    /**
     * With a null or empty code id the fetch only posts onNoAD, so the show that follows returns
     * early.
     */
    public void fetchAndShowIn(ViewGroup container) {
        fetchAdOnly();
        showAd(container);
    }

    public void showAd(ViewGroup container) {
        // Nothing to show before a successful fetch, and a splash shows only once.
        if (!fetched || shown || container == null) {
            return;
        }
        shown = true;
        View placeholder = new View(container.getContext());
        placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onADClicked();
                    }
                });
            }
        });
        container.addView(placeholder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADPresent();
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
                listener.onADDismissed();
            }
        }, SPLASH_MILLIS);
    }

    public String getECPMLevel() {
        return "";
    }

    public Map<String, Object> getExt() {
        return ext;
    }
}
