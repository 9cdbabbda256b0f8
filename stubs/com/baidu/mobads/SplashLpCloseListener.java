// Stand-in for the Baidu ad SDK (no registry serves it): callbacks of a SplashAd.
package com.baidu.mobads;

public interface SplashLpCloseListener {
    void onADLoaded();

    void onAdPresent();

    void onAdClick();

    void onAdFailed(String reason);

    void onAdDismissed();

    void onLpClosed();
}
