package com.jalradex.togetheradlib;

/**
 * Position ids form the second half of registry keys, so changing a value changes which strategy
 * is found.
 */
public class AdSdkPosType {
    public static int SPLASH = 1;// 开屏
    public static int BANNER = 2;// 横幅
    public static int INTERSTITIAL = 3;// 插屏
    public static int REWARD = 4;// 奖励
    public static int EXPRESS = 5;// 模板
    public static int FULLSCREEN = 6;// 全屏视频
    public static int DRAWFEED = 7;// Draw视频
}
