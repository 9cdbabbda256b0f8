// Stand-in for the GDT ad SDK (no registry serves it): a solid-colour banner view that loads at once and stays until destroyed.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

/**
 * Loading succeeds at once unless the code id is null or empty, and then posts onADReceive
 * followed by onADExposure. Clicks post onADClicked until destroy. The refresh interval is stored
 * but never used, and onADClosed and the overlay callbacks never fire.
 */
public class UnifiedBannerView extends View {
    private static final int PLACEHOLDER_COLOR = 0xFF1E88E5;
    private static final int ERROR_EMPTY_CODE_ID = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String codeId;
    private final UnifiedBannerADListener listener;
    private final Map<String, Object> ext = new HashMap<String, Object>();
    private int refreshSeconds;
    private boolean destroyed = false;

    public UnifiedBannerView(Activity activity, String codeId, UnifiedBannerADListener listener) {
        super(activity);
        this.codeId = codeId;
        this.listener = listener;
        setBackgroundColor(PLACEHOLDER_COLOR);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (destroyed) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        UnifiedBannerView.this.listener.onADClicked();
                    }
                });
            }
        });
    }

    public void setRefresh(int seconds) {
        this.refreshSeconds = seconds;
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
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
            }
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    public Map<String, Object> getExt() {
        return ext;
    }
}
