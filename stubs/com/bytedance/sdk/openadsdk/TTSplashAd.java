// Stand-in for the Toutiao ad SDK (no registry serves it): a splash whose view is a full-size placeholder that ends by itself.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows no creative: the view is a plain red full-size View whose clicks report onAdClicked with
 * type 2, and onAdTimeOver fires three seconds after the first listener is set. onAdSkip never
 * fires, as there is no skip control, and the download listener is kept but never called.
 */
public class TTSplashAd {
    private static final int SPLASH_MILLIS = 3000;
    private static final int PLACEHOLDER_COLOR = 0xFFE53935;
    // Any type other than TTAdConstant.INTERACTION_TYPE_DOWNLOAD: no download ever starts here.
    private static final int INTERACTION_TYPE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View placeholder;
    private AdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;
    private boolean started;

    TTSplashAd(Context context) {
        placeholder = new View(context);
        placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
        placeholder.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (interactionListener != null) {
                            interactionListener.onAdClicked(placeholder, INTERACTION_TYPE);
                        }
                    }
                });
            }
        });
    }

    public View getSplashView() {
        return placeholder;
    }

    // Setting the listener starts the splash (only the first time): shown now, time over after SPLASH_MILLIS.
    public void setSplashInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(placeholder, INTERACTION_TYPE);
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdTimeOver();
                }
            }
        }, SPLASH_MILLIS);
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
