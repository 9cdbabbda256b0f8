package com.jalradex.togetheradlib.baidu;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.AdSdkPosType;
import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.base.AdShowModel;

/** 百度开屏广告控制 */
public class BDSplashAdControl extends AdBaseControl {
	/**
	 * Splash controller; the ad is torn down only on dismissal or landing-page close.
	 */
	public SplashAd mSplashAd;
	/**
	 * Hides the base class's mContainer; checkCreateContainer and removeContainer may act on the
	 * base field instead.
	 */
	public ViewGroup mContainer;

	public BDSplashAdControl(Context context) {
		super();
		// Takes its activity from AdSdkManager, and the context argument is ignored.
		mActivity = AdSdkManager.getActivity();
		checkCreateContainer();
	}
	/**
	 * Releases the SDK ad, removes the container, reports "splash" 0, then closes through the
	 * manager.
	 */
	private void finishSplash() {
		if (mSplashAd != null) {
			mSplashAd.destroy();
			mSplashAd = null;
		}
		removeContainer();
		AdSdkManager.watchCbHandler(mCtrlData,"splash",0);
		callHelperClose();
	}
	@Override
	public void callHelperClose() {
		AdSdkManager.closeAd(3, AdSdkPosType.SPLASH);
	}

	@Override
	public void showAd(AdShowModel data) {
		mCtrlData = data;
		SplashLpCloseListener listener = new SplashLpCloseListener() {
			public void onADLoaded() {
				Log.i("RSplashActivity", "onADLoaded");
			}

			public void onAdPresent() {
				Log.i("RSplashActivity", "onAdPresent");
			}

			public void onAdClick() {
				Log.i("RSplashActivity", "onAdClick");
			}

			public void onAdFailed(String reason) {
				// A failure only logs here; finishSplash is not called on this path.
				Log.i("RSplashActivity", reason);
			}

			public void onAdDismissed() {
				// 广告关闭回调
				Log.i("RSplashActivity", "onAdDismissed");
				finishSplash();
			}

			public void onLpClosed() {
				finishSplash();
			}
		};

		// The SDK starts loading and showing on construction, using this class's mContainer field.
		mSplashAd = new SplashAd(mActivity, mContainer, listener, data.codeId, true, null,4200, true, true);
	}
}
