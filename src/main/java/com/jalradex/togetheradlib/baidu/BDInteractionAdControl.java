/*
 * Drives a Baidu InterstitialAd either as a plain interstitial or, when isAdForVideo is set, as a
 * video before-play or pause-page ad chosen by isQianTiePianAd. loadAd builds or reuses the ad
 * through createInterstitialAd, sizes the centred mVideoAdLayout in video mode and requests
 * content. onAdReady sets mIsLoaded and reports LOAD_CACHED, and it shows the ad only when loadAd
 * was called with autoPlay. showAd displays a loaded ad or falls back to loading with autoplay.
 * The class is its own listener, so every SDK event reaches AdSdkManager.watchCbHandler with
 * mCtrlData.
 */
package com.jalradex.togetheradlib.baidu;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdSize;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.jalradex.togetheradlib.AdEventName;
import com.jalradex.togetheradlib.AdRetCode;
import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.base.AbstractSingleton;
import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.base.AdShowModel;

import org.json.JSONException;
import org.json.JSONObject;

public class BDInteractionAdControl extends AdBaseControl implements InterstitialAdListener {
    public final static String TAG = BDInteractionAdControl.class.getSimpleName();
    public InterstitialAd mInterAd;
    public RelativeLayout mVideoAdLayout;
    public RelativeLayout.LayoutParams reLayoutParams;
    public boolean isAdForVideo = false;//是否为视频贴片广告，默认false为普通插屏
    public boolean isQianTiePianAd = true;//是否是前贴片广告，否则为暂停页
    /**
     * Records which kind of ad mInterAd was built for, so the video branches can keep a matching
     * instance instead of building a new one.
     */
    public String mAdType = "interAd";
    /**
     * Only onAdReady sets this; closeAd and clearAd reset it, and checkShowAd will not show while
     * it is false.
     */
    public boolean mIsLoaded = false;
    public boolean mAutoPlay = false;

    /** 单例------------------- start */
    public static BDInteractionAdControl getInstance(){
        try {
            return AbstractSingleton.getInstance(BDInteractionAdControl.class);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }
    /** 单例------------------- end */

    public BDInteractionAdControl(Context c){
        super(c);
    }

    @Override
    public void checkCreateContainer() {
        // The early return builds mVideoAdLayout and reLayoutParams once per container; loadAd
        // later resizes this same reLayoutParams object.
        if(mContainer!=null)
            return;
        super.checkCreateContainer();
        mVideoAdLayout = new RelativeLayout(mActivity);
        reLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);// 居中
        mContainer.addView(mVideoAdLayout,reLayoutParams);
    }
    @Override
    public boolean checkShowAd() {
        // A false result tells showAd that it must load first.
        if(mInterAd==null||!mIsLoaded)
            return false;
        // In video mode the ad draws inside the centred mVideoAdLayout; a plain interstitial is
        // shown by the SDK over the activity.
        if(isAdForVideo){
            mInterAd.showAdInParentForVideoApp(mActivity,mVideoAdLayout);
        }else
            mInterAd.showAd(mActivity);
        return true;
    }
    @Override
    public void closeAd(){
        // Only the load flag and the ad are reset here; mCtrlData and mAutoPlay keep their values
        // until the next loadAd.
        mIsLoaded = false;
        if(mInterAd != null){
            mInterAd.destroy();
            mInterAd = null;
        }
        super.closeAd();
    }
    @Override
    public void init(Context context){
        super.init(context);
        checkCreateContainer();
    }


    /**
     * Returns the control to a nothing-loaded state: the ad is destroyed, and the model and
     * autoplay flag are dropped.
     */
    private void clearAd(){
        if(mInterAd != null){
            mInterAd.destroy();
            mInterAd = null;
        }
        mCtrlData = null;
        mIsLoaded = false;
        mAutoPlay = false;
    }
    private void createInterstitialAd(AdShowModel data){
        String adPlaceId = data.codeId;
        if(isAdForVideo){
            if(isQianTiePianAd){//如果是前贴片广告
                // When mAdType already matches, the old mInterAd is kept unless closeAd dropped it.
                if(mInterAd == null || !"qianTiePian".equals(mAdType)){
                    mInterAd = new InterstitialAd(mActivity, AdSize.InterstitialForVideoBeforePlay, adPlaceId);//前贴片广告
                    mInterAd.setListener(this); // 设置监听器
                    mAdType = "qianTiePian";
                }
            }else{
                if(mInterAd == null || !"zanTingYe".equals(mAdType)){
                    mInterAd = new InterstitialAd(mActivity, AdSize.InterstitialForVideoPausePlay, adPlaceId);//暂停页广告
                    mInterAd.setListener(this); // 设置监听器
                    mAdType = "zanTingYe";
                }
            }
        }else{
            // A plain interstitial is always rebuilt, so a new placement id takes effect. Setting
            // mAdType to interAd makes a later video request fail the type check and build its own
            // ad.
            if(mInterAd != null) mInterAd.destroy();
            mInterAd = new InterstitialAd(mActivity, adPlaceId);
            mInterAd.setListener(this); // 设置监听器
            if(!"interAd".equals(mAdType)){
                mAdType = "interAd";
            }
        }
    }
    @Override
    public void loadAd(AdShowModel data, boolean autoPlay) {
        mAutoPlay = autoPlay;
        mCtrlData = data;
        createInterstitialAd(data);
        if(isAdForVideo){//视频广告(暂停页、前帖片)
            // closeAd removed the container holding mVideoAdLayout; the resident instance builds
            // it again.
            checkCreateContainer();
            // Defaults of 600x500 px apply unless both express sizes are positive. For example,
            // expressWidth 720 with expressHeight 0 still requests 600x500.
            int videoAdWidth = 600;//单位px//默认宽
            int videoAdHeight = 500;//单位px//默认高
            if(mCtrlData.expressWidth>0&&mCtrlData.expressHeight>0){
               videoAdWidth = mCtrlData.expressWidth;
               videoAdHeight = mCtrlData.expressHeight;
            }
            // The layout slot is given the same pixel size that is requested from the SDK.
            reLayoutParams.width = videoAdWidth;
            reLayoutParams.height = videoAdHeight;
            mInterAd.loadAdForVideoApp(videoAdWidth, videoAdHeight);// 请求广告
        }else{
            mInterAd.loadAd(); // 请求广告
        }
        checkShowAdFlagOnTop();
    }

    @Override
    public void showAd(AdShowModel data) {
        // A successful show ends here; otherwise onAdReady performs the show once the load
        // completes.
        if(!checkShowAd()){
            loadAd(data, true);
        }
    }
    @Override
    public void onAdClick(InterstitialAd ad) {
        Log.i("InterstitialAd", "onAdClick");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_BAR_CLICK);
    }
    @Override
    public void onAdDismissed() {//广告关闭时调用
        Log.i("InterstitialAd", "onAdDismissed");
        // Dismissal and failure both report first and then call callHelperClose, so the listener
        // still sees the current mCtrlData.
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_CLOSE);
        callHelperClose();
    }
    @Override
    public void onAdFailed(String reason) {
        Log.i("InterstitialAd", "onAdFailed");
        // Failures carry errorCode 1 and the SDK reason in errorMsg, and are reported as
        // SHOW_ERROR even when the load itself failed.
        JSONObject eCode = new JSONObject();
        try {
            eCode.put("errorCode", 1);
            eCode.put("errorMsg", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ERROR, eCode);
        callHelperClose();
    }
    @Override
    public void onAdPresent() {
        Log.i("InterstitialAd", "onAdPresent");
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_COMPLETE);
    }
    @Override
    public void onAdReady() {// 请求到广告内容
        Log.i("InterstitialAd", "onAdReady");
        mIsLoaded = true;
        AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_CACHED);
        // A preload (mAutoPlay false) waits for showAd.
        if(mAutoPlay) checkShowAd();
    }
}
