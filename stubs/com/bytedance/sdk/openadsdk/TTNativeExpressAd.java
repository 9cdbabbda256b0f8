// Stand-in for the Toutiao ad SDK (no registry serves it): an express banner or interstitial whose view is a solid placeholder.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TTNativeExpressAd {
    private static final int PLAY_MILLIS = 1000;
    private static final int PLACEHOLDER_COLOR = 0xFFE53935;
    // Any type other than TTAdConstant.INTERACTION_TYPE_DOWNLOAD: no download ever starts here.
    private static final int INTERACTION_TYPE = 2;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdSlot adSlot;
    private final boolean banner;
    private final View placeholder;
    private ExpressAdInteractionListener interactionListener;
    private TTAppDownloadListener downloadListener;
    private TTDislikeDialogAbstract dislikeDialog;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private int slideIntervalTime;

    TTNativeExpressAd(Context context, AdSlot adSlot, boolean banner) {
        this.adSlot = adSlot;
        this.banner = banner;
        placeholder = new View(context);
        placeholder.setBackgroundColor(PLACEHOLDER_COLOR);
        if (adSlot.expressViewWidth > 0 || adSlot.expressViewHeight > 0) {
            int width = adSlot.expressViewWidth > 0
                    ? Math.round(adSlot.expressViewWidth) : ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = adSlot.expressViewHeight > 0
                    ? Math.round(adSlot.expressViewHeight) : ViewGroup.LayoutParams.WRAP_CONTENT;
            placeholder.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        }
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

    /**
     * Render succeeds with the requested size and never calls onRenderFail, whereas the real SDK
     * renders ad content that it has fetched.
     */
    public void render() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onRenderSuccess(placeholder,
                            adSlot.expressViewWidth, adSlot.expressViewHeight);
                }
                // Nothing else shows a banner, so it counts as shown once rendered.
                if (banner) {
                    postAdShow();
                }
            }
        });
    }

    /**
     * The activity is ignored and nothing is shown; dismiss comes by itself after PLAY_MILLIS
     * rather than when the user closes the ad.
     */
    public void showInteractionExpressAd(Activity activity) {
        postAdShow();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (interactionListener instanceof AdInteractionListener) {
                    ((AdInteractionListener) interactionListener).onAdDismiss();
                }
            }
        }, PLAY_MILLIS);
    }

    private void postAdShow() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener != null) {
                    interactionListener.onAdShow(placeholder, INTERACTION_TYPE);
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }

    public void setSlideIntervalTime(int slideIntervalTime) {
        this.slideIntervalTime = slideIntervalTime;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        interactionListener = listener;
    }

    /**
     * A fixed pair of reasons, not ones delivered with an ad.
     */
    public List<FilterWord> getFilterWords() {
        List<FilterWord> words = new ArrayList<FilterWord>();
        words.add(new FilterWord("not interested"));
        words.add(new FilterWord("seen it too often"));
        return words;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    /**
     * Only stored: no dislike dialog is shown and this callback is never called.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
