// Stand-in for the Toutiao ad SDK (no registry serves it): ad loader; every load succeeds at once unless the code id is empty.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private static final int ERROR_CODE_ID_EMPTY = 1;
    private static final String MESSAGE_CODE_ID_EMPTY = "code id is empty";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, true);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAd(adSlot, listener, false);
    }

    private void loadExpressAd(final AdSlot adSlot, final NativeExpressAdListener listener, final boolean banner) {
        if (isCodeIdEmpty(adSlot)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_CODE_ID_EMPTY, MESSAGE_CODE_ID_EMPTY);
                }
            });
            return;
        }
        // The ad is built from the slot and delivered at once with no network request, unlike the
        // real SDK, which fetches ads from its server.
        handler.post(new Runnable() {
            @Override
            public void run() {
                List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
                ads.add(new TTNativeExpressAd(context, adSlot, banner));
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        if (isCodeIdEmpty(adSlot)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_CODE_ID_EMPTY, MESSAGE_CODE_ID_EMPTY);
                }
            });
            return;
        }
        // Loaded and cached are posted back to back, since no video is downloaded here.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoCached();
            }
        });
    }

    // The ad is ready at once, so the timeout never runs out and onTimeout is never called.
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        if (isCodeIdEmpty(adSlot)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(ERROR_CODE_ID_EMPTY, MESSAGE_CODE_ID_EMPTY);
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(context));
            }
        });
    }

    private static boolean isCodeIdEmpty(AdSlot adSlot) {
        return adSlot == null || adSlot.codeId == null || adSlot.codeId.length() == 0;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);

        void onTimeout();
    }
}
