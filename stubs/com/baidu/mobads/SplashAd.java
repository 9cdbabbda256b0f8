// Stand-in for the Baidu ad SDK (no registry serves it): a splash that starts on construction and ends by itself.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    static final long SPLASH_MILLIS = 3000;
    static final String NO_PARENT_MESSAGE = "splash container is null (error 2)";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final ViewGroup parent;
    private final SplashLpCloseListener listener;
    private View placeholder;

    public SplashAd(Context context, ViewGroup parent, SplashLpCloseListener listener, String placeId,
                    boolean arg4, Object arg5, int timeout, boolean arg7, boolean arg8) {
        // arg4, arg5, timeout, arg7 and arg8 are ignored, and no ad is fetched; unless destroyed,
        // the splash ends by itself SPLASH_MILLIS after construction, whereas the real SDK loads
        // an ad over the network before showing it.
        this.context = context;
        this.parent = parent;
        this.listener = listener;
        if (TextUtils.isEmpty(placeId) || parent == null) {
            final String reason = TextUtils.isEmpty(placeId) ? AdView.EMPTY_ID_MESSAGE : NO_PARENT_MESSAGE;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (SplashAd.this.listener != null) {
                        SplashAd.this.listener.onAdFailed(reason);
                    }
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (SplashAd.this.listener != null) {
                    SplashAd.this.listener.onADLoaded();
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                present();
            }
        });
        // Scheduled here (not from present) so that one run of the looper to its end reaches it;
        // present runs at once, so this still ends SPLASH_MILLIS after the splash shows.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removePlaceholder();
                if (SplashAd.this.listener != null) {
                    SplashAd.this.listener.onAdDismissed();
                }
            }
        }, SPLASH_MILLIS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        removePlaceholder();
    }

    private void present() {
        Context viewContext = context != null ? context : parent.getContext();
        placeholder = new View(viewContext);
        placeholder.setBackgroundColor(AdView.COLOR);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }
                });
            }
        });
        parent.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (listener != null) {
            listener.onAdPresent();
        }
    }

    private void removePlaceholder() {
        if (placeholder != null && placeholder.getParent() instanceof ViewGroup) {
            ((ViewGroup) placeholder.getParent()).removeView(placeholder);
        }
        placeholder = null;
    }
}
