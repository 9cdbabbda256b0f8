/*
 * Shows a full-screen GDT splash ad inside a dialog and reports when it ends. loadAdThenShow
 * stores the control data and, on Android 6.0 and later, first checks four runtime permissions.
 * realLoadSplashAd then creates a SplashAD with this dialog as its listener. In load-only mode the
 * ad is fetched and then shown from onADLoaded; otherwise the SDK fetches it and shows it straight
 * into the container. Dismissal and failure both end in finishSplash, which clears the container,
 * fires the SPLASH_FINISH callback and closes the dialog; on failure this is delayed so the splash
 * stays up for at least minSplashTimeWhenNoAD milliseconds.
 */
package com.jalradex.togetheradlib.gdt;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.jalradex.togetheradlib.AdEventName;
import com.jalradex.togetheradlib.AdRetCode;
import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.R;
import com.jalradex.togetheradlib.base.AdBaseDialog;
import com.jalradex.togetheradlib.base.AdShowModel;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

// 开屏图片广告类型
public class GDTSplashAdDialog extends AdBaseDialog implements SplashADListener {
    public static final String TAG = "GDTSplashAdDialog";
    /**
     * Recreated on every fetch; onADLoaded and onADClicked read it, so they need realLoadSplashAd
     * to have run first.
     */
    public SplashAD mSplashAD;
    /**
     * Wall-clock time (System.currentTimeMillis) of the latest fetch, used by onNoAD to work out
     * how much of the minimum splash time is left.
     */
    public long mFetchSplashADTime = 0L;

    /*
     * 拉取开屏广告开关：
     * true: 只拉取广告，加载成功后再调用 showAd 进行展示。
     * false: 拉取广告成功后直接进行广告展示。
     */
    public boolean mLoadAdOnlyMode = true;
    /**
     * Fetch timeout in milliseconds, passed to the SplashAD constructor.
     */
    public static final int FETCH_TIME_OUT = 3000;
    /**
     * Minimum time in milliseconds the splash stays up when no ad arrives, counted from
     * mFetchSplashADTime.
     */
    public int minSplashTimeWhenNoAD = 2000;
    /**
     * Reset to false at each fetch and set to true in onADLoaded.
     */
    public boolean mIsLoaded = false;
    public final static String SKIP_TEXT = "点击跳过 %d";

    public GDTSplashAdDialog(Context context) {
        super(context, R.style.Splash);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.splash_ad);
        mContainer = findViewById(R.id.splash_container);
    }

    @Override
    public void loadAdThenShow(AdShowModel ctrlData) {
        this.mCtrlData = ctrlData;
        // Runtime permissions exist only from API 23, so older devices fetch at once. When
        // permissions are missing, checkAndRequestPermission returns 0 and loading resumes from
        // onRequestPermissionsResult instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkAndRequestPermission() == 1) {
                realLoadSplashAd(this.mCtrlData);
            }
        } else {
            realLoadSplashAd(this.mCtrlData);
        }
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        Log.i(TAG, "SplashADFetch expireTimestamp: " + expireTimestamp + ", eCPMLevel = " + mSplashAD.getECPMLevel());

        // expireTimestamp is compared with elapsedRealtime, so both are milliseconds since boot;
        // for example, 1,830,000 ms left gives 1830 s, logged as 30 min and 30 sec.
        long expireTime = (expireTimestamp - SystemClock.elapsedRealtime()) / 1000;
        long min = expireTime / 60;
        long sec = expireTime - 60 * min;
        String msg = "加载成功," + "广告将在:" + min + "分" + sec + "秒后过期，请在此之前展示(showAd)";
        Log.i(TAG, msg);
        // 标记广告已加载
        mIsLoaded = true;
        // Only load-only mode needs an explicit show, because fetchAndShowIn already displays the
        // ad in the other mode. Orientation is forced to portrait before showing.
        if (mLoadAdOnlyMode) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // 展示已加载的广告
            mSplashAD.showAd(mContainer);
        }
    }

    @Override
    public void onADExposure() {
        Log.i(TAG, "SplashADExposure");
    }

    @Override
    public void onADClicked() {
        Log.i(TAG, "SplashADClicked clickUrl: " + (mSplashAD.getExt() != null ? mSplashAD.getExt().get("clickUrl") : ""));
    }

    @Override
    public void onADDismissed() {
        Log.i(TAG, "SplashADDismissed");
        finishSplash();
    }

    /**
     * Shared end point for dismissal and for the no-ad path: clears and hides the container,
     * reports SPLASH_FINISH, then closes the dialog.
     */
    private void finishSplash() {
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 移除广告视图
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.INVISIBLE);
        }
        // 关闭后代调
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SPLASH, AdRetCode.SPLASH_FINISH);
        // 收尾调用
        closeAd();
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        Log.i(TAG, "SplashADTick " + millisUntilFinished + "ms");
    }

    @Override
    public void onADPresent() {
        Log.i(TAG, "SplashADPresent");
    }

    @Override
    public void onNoAD(AdError error) {
        final String errMsg = String.format("LoadSplashADFail, eCode=%d, errorMsg=%s",
                error.getErrorCode(), error.getErrorMsg());
        Log.i(TAG, errMsg);
        // The toast is posted through mCtrlHandler instead of being shown directly inside the SDK
        // callback.
        mCtrlHandler.post(new Runnable() {
            @Override
            public void run() {
                AdSdkManager.showToast(errMsg, Toast.LENGTH_SHORT);
            }
        });

        long alreadyDelayMills = System.currentTimeMillis() - mFetchSplashADTime;//计算已经加载广告消耗的时间
        // Remaining wait so the splash lasts at least minSplashTimeWhenNoAD. With the 2000 ms
        // default, a failure after 500 ms waits 1500 ms more, and a failure after 2500 ms finishes
        // at once with a delay of 0.
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//计算还需要延时的时间

        mCtrlHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishSplash();
            }
        }, shouldDelayMills);

    }

    @TargetApi(23)
    private void requestPermissions(final String[] permissions, final int requestCode) {
        mActivity.requestPermissions(permissions, requestCode);
    }

    // 拉取广告
    private void realLoadSplashAd(AdShowModel ctrlData) {
        // The timestamp and the loaded flag are reset before each fetch, so onNoAD and onADLoaded
        // see the current attempt.
        this.mCtrlData = ctrlData;
        mFetchSplashADTime = System.currentTimeMillis();
        mSplashAD = new SplashAD(mActivity, mCtrlData.codeId, this, FETCH_TIME_OUT);
        mIsLoaded = false;
        if (mLoadAdOnlyMode) {
            mSplashAD.fetchAdOnly();
        } else {
            mSplashAD.fetchAndShowIn(mContainer);
        }
    }

    /**
     * An empty array returns true, because no entry is PERMISSION_DENIED.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(23)
    private int checkSelfPermission(String permission) {
        return mActivity.checkSelfPermission(permission);
    }

    @TargetApi(23)
    private int checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            // 说明当前缺少READ_PHONE_STATE权限
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            // 说明当前缺少ACCESS_FINE_LOCATION权限
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            // 说明当前缺少READ_EXTERNAL_STORAGE权限
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            // 说明当前缺少WRITE_EXTERNAL_STORAGE权限
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        // 如果需要的权限都已经有了，返回1由调用方直接拉取广告
        if (lackedPermission.size() == 0) {
            return 1;
        } else {
            // 否则请求权限，这里请求的权限为上面缺少的权限，可能只是一部分
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
        return 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The fetch resumes only for code 1024 with every permission granted. In any other case a
        // toast asks for the permissions and this app's system settings page is opened.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            realLoadSplashAd(this.mCtrlData);
        } else {
            // 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
            AdSdkManager.showToast("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG);
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + mActivity.getPackageName()));
            mActivity.startActivity(intent);
        }
    }
}
