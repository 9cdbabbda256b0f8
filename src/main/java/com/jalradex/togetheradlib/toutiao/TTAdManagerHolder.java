/*
 * Initializes the bytedance open ad SDK behind the static sInit flag and hands out its
 * TTAdManager. init and doInit run the same guarded setup, which builds a TTAdConfig from
 * AdConfig's app id and app name and skips the work once sInit is set. get refuses to return a
 * manager until that setup has run.
 */
package com.jalradex.togetheradlib.toutiao;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jalradex.togetheradlib.AdConfig;

/**
 * 可以用一个单例来保存TTAdManager实例，在需要初始化sdk的时候调用
 */
public class TTAdManagerHolder {
    /**
     * Set only after TTAdSdk.init returns; get checks it.
     */
    public static boolean sInit;

    public static void init(Context context) {
        doInit(context);
    }

    // 穿山甲广告sdk的初始化操作，只执行一次
    public static void doInit(Context context) {
        if (!sInit) {
            Log.e("TTRewardVideoControl", "doInit");
            TTAdSdk.init(context, buildConfig(context));
            sInit = true;
        }
    }

    /**
     * Direct downloads are allowed only on the WiFi and 3G network states listed here.
     */
    public static TTAdConfig buildConfig(Context context) {
        String appName = AdConfig.TTAdSdkAppName;
        String appId = AdConfig.TTAdSdkAppId;
        return new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(appName)
                .titleBarTheme(TTAdConstant.TITLE_BAR_THEME_DARK)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题
                .directDownloadNetworkType(TTAdConstant.NETWORK_STATE_WIFI, TTAdConstant.NETWORK_STATE_3G) //允许直接下载的网络状态集合
                .supportMultiProcess(true)//是否支持多进程
                .needClearTaskReset()
                .build();
    }

    /**
     * 获取TTAdManager对象
     */
    public static TTAdManager get() {
        // Throws a RuntimeException when doInit has not run, so callers such as
        // TTBannerAdControl.init need the SDK initialized first.
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }
}
