// Stand-in for the Baidu ad SDK (no registry serves it): an interstitial that loads at once and plays through by itself.
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class InterstitialAd {
    static final long PLAY_MILLIS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final AdSize adSize;
    private final String placeId;
    private InterstitialAdListener listener;
    private int videoWidth;
    private int videoHeight;
    private View placeholder;

    public InterstitialAd(Context context, String placeId) {
        this(context, null, placeId);
    }

    public InterstitialAd(Context context, AdSize adSize, String placeId) {
        this.context = context;
        this.adSize = adSize;
        this.placeId = placeId;
    }

    public void setListener(InterstitialAdListener interstitialAdListener) {
        listener = interstitialAdListener;
    }

    public void loadAd() {
        if (TextUtils.isEmpty(placeId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdFailed(AdView.EMPTY_ID_MESSAGE);
                    }
                }
            });
            return;
        }
        // Ready is posted at once with no network request, unlike the real SDK, which fetches the
        // ad before it reports it ready.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdReady();
                }
            }
        });
    }

    public void loadAdForVideoApp(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        loadAd();
    }

    public void showAd(Activity activity) {
        // The activity is ignored and nothing is shown: this stub only reports present and,
        // PLAY_MILLIS later, dismissed, whereas the real interstitial displays an ad.
        playThrough();
    }

    /** Shows a placeholder of the loadAdForVideoApp size inside the given parent. */
    public void showAdInParentForVideoApp(Activity activity, RelativeLayout parent) {
        removePlaceholder();
        placeholder = new View(activity != null ? activity : context);
        placeholder.setBackgroundColor(AdView.COLOR);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdClick(InterstitialAd.this);
                        }
                    }
                });
            }
        });
        int width = videoWidth > 0 ? videoWidth : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = videoHeight > 0 ? videoHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        parent.addView(placeholder, new RelativeLayout.LayoutParams(width, height));
        playThrough();
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removePlaceholder();
    }

    private void playThrough() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdPresent();
                }
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removePlaceholder();
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
        }, PLAY_MILLIS);
    }

    private void removePlaceholder() {
        if (placeholder != null && placeholder.getParent() instanceof ViewGroup) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
    }
}
