/*
 * Shows a Baidu SplashAd inside the base class's container, and the SDK starts it when the
 * SplashAd is constructed in showAd. The failure, dismissal and landing-page-close callbacks each
 * call finishSplash. finishSplash destroys the ad, removes the container, reports SPLASH_FINISH
 * and asks AdSdkManager to close the Baidu splash slot.
 */
package com.jalradex.togetheradlib.baidu;

import android.content.Context;
import android.util.Log;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.jalradex.togetheradlib.AdEventName;
import com.jalradex.togetheradlib.AdRetCode;
import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.AdSdkPosType;
import com.jalradex.togetheradlib.AdSdkType;
import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.base.AdShowModel;

/** 百度开屏广告控制 */
public class BDSplashAdControl extends AdBaseControl {
	public SplashAd mSplashAd;

	public BDSplashAdControl(Context context) {
		super();
		// The activity is taken from AdSdkManager, and the context parameter goes unused.
		mActivity = AdSdkManager.getActivity();
		checkCreateContainer();
	}
	private void finishSplash() {
		// The null check means destroy runs at most once per SplashAd, even when several end
		// callbacks arrive.
		if (mSplashAd != null) {
			mSplashAd.destroy();
			mSplashAd = null;
		}
		removeContainer();
		// The finish report is sent with the model from the latest showAd.
		AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SPLASH, AdRetCode.SPLASH_FINISH);
		callHelperClose();
	}
	@Override
	public void callHelperClose() {
		AdSdkManager.closeAd(AdSdkType.BDAdSdk, AdSdkPosType.SPLASH);
	}

	@Override
	public void showAd(AdShowModel data) {
		// The instance is resident, and finishSplash removed the last splash's container.
		checkCreateContainer();
		// The model must be set before construction, because the SDK may fire callbacks that reach
		// finishSplash.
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
				Log.i("RSplashActivity", reason);
				finishSplash();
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

		// The SDK starts loading and showing on construction, in the base class's mContainer.
		mSplashAd = new SplashAd(mActivity, mContainer, listener, data.codeId, true, null,4200, true, true);
	}
}
