// Stand-in for the Baidu ad SDK (no registry serves it): kinds of video interstitial.
package com.baidu.mobads;

public enum AdSize {
    InterstitialForVideoBeforePlay,
    InterstitialForVideoPausePlay
}
