// Stand-in for the Toutiao ad SDK (no registry serves it): entry point that keeps the init arguments and hands out the one ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    static Context sContext;
    static TTAdConfig sConfig;
    private static final TTAdManager sAdManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        sContext = context;
        sConfig = config;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
