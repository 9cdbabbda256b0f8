/*
 * Static entry point that starts the three ad SDKs, fills the strategy registry, and routes load,
 * show and close requests from JSON model strings to the strategy registered for an SDK type and
 * position type. init must run first, since it stores the application context and creates the
 * registry that setActivity, loadAd, watchAd and closeAd use. setActivity must run before ads are
 * requested, because it registers the strategies. Results and failures travel back as JSON through
 * watchCbHandler to the single listener set by setCallback.
 */
package com.jalradex.togetheradlib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.AdView;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.jalradex.togetheradlib.baidu.BDBannerAdControl;
import com.jalradex.togetheradlib.baidu.BDInteractionAdControl;
import com.jalradex.togetheradlib.baidu.BDRewardVideoControl;
import com.jalradex.togetheradlib.baidu.BDSplashAdControl;
import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.base.AdCloseModel;
import com.jalradex.togetheradlib.base.AdConfigModel;
import com.jalradex.togetheradlib.base.AdShowModel;
import com.jalradex.togetheradlib.gdt.GDTBannerAdControl;
import com.jalradex.togetheradlib.gdt.GDTInteractionAdControl;
import com.jalradex.togetheradlib.gdt.GDTRewardVideoControl;
import com.jalradex.togetheradlib.gdt.GDTSplashAdDialog;
import com.jalradex.togetheradlib.toutiao.TTAdManagerHolder;
import com.jalradex.togetheradlib.toutiao.TTBannerAdControl;
import com.jalradex.togetheradlib.toutiao.TTInteractionAdControl;
import com.jalradex.togetheradlib.toutiao.TTRewardVideoControl;
import com.jalradex.togetheradlib.toutiao.TTSplashAdDialog;
import com.jalradex.togetheradlib.utils.TToast;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class AdSdkManager {
    public static final String TAG = "AdSdkManager";
    /**
     * Application context from init, used for SDK setup.
     */
    public static Context appContext;
    /**
     * Activity from setActivity; passed as the context when strategies are built in loadAd and
     * watchAd, and used for toasts.
     */
    public static Activity mainActivity;
    public static View gameView;
    /**
     * Created anew by each init call, though its maps are static and shared across instances.
     */
    public static AdContextStrategy adContextStrategy;
    /**
     * Only one listener is held; setCallback replaces it, and while it is null events are dropped.
     */
    public static AdSdkListener adCbListener = null;
    /**
     * Set only after every step of initSDK completes, so an exception before that leaves it false
     * and a later call tries again.
     */
    public static boolean hasSdkInit = false;

    public static Activity getActivity() {
        return mainActivity;
    }

    public static View getGameView(){
        return gameView;
    }

    public static void init(Context context){
        AdSdkManager.appContext = context;
        adContextStrategy = new AdContextStrategy();
        initConfig();
    }

    public static void initConfig(){
        initSDK();
    }

    /**
     * Applies configJson through AdConfigModel before starting the SDKs; because initSDK runs only
     * once, calling this after init(Context) applies the config but does not restart any SDK.
     */
    public static void initConfig(String configJson){
        setAppIdInfo(configJson);
        initSDK();
    }

    /**
     * Starts the TT, GDT, Mdid and Baidu SDKs in that order with appContext and the AdConfig ids;
     * the hasSdkInit guard makes repeat calls no-ops.
     */
    public static void initSDK(){
        if(hasSdkInit) return;
        TTAdManagerHolder.init(appContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(appContext);
        GDTADManager.getInstance().initWith(appContext, AdConfig.GDTAdSdkAppId);
        GlobalSetting.setChannel(9);
        GlobalSetting.setEnableMediationTool(false);
        // The identifier SDK is wrapped in a Throwable catch, so any failure there is printed and
        // the Baidu setup below still runs.
        try {
            int errCode = MdidSdkHelper.InitSdk(appContext, true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean b, IdSupplier idSupplier) {
                    // The supplier can be null, in which case no id is logged.
                    if(idSupplier!=null){
                        Log.e("oaid", "oaid=" + idSupplier.getOAID());
                    }
                }
            });
            Log.e("mdidsdk", "初始化"+errCode);
        }
        catch (Throwable throwable){
            throwable.printStackTrace();
        }
        AdView.setAppSid(appContext, AdConfig.BDAdSdkAppId);
        AdSettings.setSupportHttps(true);

        hasSdkInit = true;
    }

    public static void setAppIdInfo(String configJson){
        AdConfigModel.modify(configJson);
    }

    public static void setAppIdInfo(JSONObject jsonObject){
        AdConfigModel.modify(jsonObject);
    }

    /**
     * Registers strategies for the three SDKs. Reward and banner controls are singletons bound to
     * this activity and registered as resident instances, so closeAd keeps them; splash and
     * interstitial are registered as classes and built on first request.
     */
    public static void setActivity(Activity activity){
        mainActivity = activity;

        TTRewardVideoControl ttRewardVideoControl = TTRewardVideoControl.getInstance();
        ttRewardVideoControl.init(activity);
        adContextStrategy.registerInst(AdSdkType.TTAdSdk, AdSdkPosType.REWARD, ttRewardVideoControl, true);
        GDTRewardVideoControl gdtRewardVideoControl = GDTRewardVideoControl.getInstance();
        gdtRewardVideoControl.init(activity);
        adContextStrategy.registerInst(AdSdkType.GDTSdk, AdSdkPosType.REWARD, gdtRewardVideoControl, true);
        AdBaseControl bdRewardVideoControl = BDRewardVideoControl.getInstance();
        bdRewardVideoControl.init(activity);
        adContextStrategy.registerInst(AdSdkType.BDAdSdk, AdSdkPosType.REWARD, bdRewardVideoControl, true);
        TTBannerAdControl ttBannerAdControl = TTBannerAdControl.getInstance();
        ttBannerAdControl.init(activity);
        adContextStrategy.registerInst(AdSdkType.TTAdSdk, AdSdkPosType.BANNER, ttBannerAdControl, true);
        AdBaseControl gdtBannerAdControl = GDTBannerAdControl.getInstance();
        gdtBannerAdControl.init(activity);
        adContextStrategy.registerInst(AdSdkType.GDTSdk, AdSdkPosType.BANNER, gdtBannerAdControl, true);
        BDBannerAdControl bdBannerAdControl = BDBannerAdControl.getInstance();
        bdBannerAdControl.init(activity);
        adContextStrategy.registerInst(AdSdkType.BDAdSdk, AdSdkPosType.BANNER, bdBannerAdControl, true);

        // These classes get a resident flag only if they extend AbstractSingleton; otherwise
        // closeAd drops their instance and the next request builds a new one with mainActivity.
        adContextStrategy.registerClazz(AdSdkType.TTAdSdk, AdSdkPosType.SPLASH, TTSplashAdDialog.class);
        adContextStrategy.registerClazz(AdSdkType.GDTSdk, AdSdkPosType.SPLASH, GDTSplashAdDialog.class);
        adContextStrategy.registerClazz(AdSdkType.BDAdSdk, AdSdkPosType.SPLASH, BDSplashAdControl.class);

        adContextStrategy.registerClazz(AdSdkType.TTAdSdk, AdSdkPosType.INTERSTITIAL, TTInteractionAdControl.class);
        adContextStrategy.registerClazz(AdSdkType.GDTSdk, AdSdkPosType.INTERSTITIAL, GDTInteractionAdControl.class);
        adContextStrategy.registerClazz(AdSdkType.BDAdSdk, AdSdkPosType.INTERSTITIAL, BDInteractionAdControl.class);
    }

    public static void setGameView(View view){
        gameView = view;
    }

    public static void setCallback(AdSdkListener cbListener){
        adCbListener = cbListener;
    }

    public static void showToast(String msg){
        TToast.show(mainActivity, msg);
    }

    public static void showToast(String msg, int duration){
        TToast.show(mainActivity, msg, duration);
    }

    /**
     * Delivers to the listener on the calling thread; with no listener the result is dropped.
     */
    public static void doCallback(AdShowModel showModel, JSONObject retObj){
        if(adCbListener != null){
            adCbListener.onCallback(showModel, retObj);
        }
    }

    /**
     * Builds the callback JSON from the model's fields plus evtName and retCode, e.g. a failed
     * load gives evtName "load" and retCode -1. A null model returns without any callback, and a
     * JSON error is printed with no callback sent.
     */
    public static void watchCbHandler(AdShowModel showModel, String eventName, int retCode){
        if(showModel == null){
            return;
        }
        try {
            JSONObject retObj = new JSONObject();
            retObj.put("id", showModel.id);
            retObj.put("adCustomId", showModel.adCustomId);
            retObj.put("type", showModel.type);
            retObj.put("adType", showModel.adType);
            retObj.put("codeId", showModel.codeId);
            retObj.put("extData", showModel.extData);
            retObj.put("evtName", eventName);
            retObj.put("retCode", retCode);
            doCallback(showModel, retObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Adds errData as a string; putOpt leaves the key out when errData is null.
     */
    public static void watchCbHandler(AdShowModel showModel, String eventName, int retCode, String errData){
        try {
            JSONObject retObj = new JSONObject();
            retObj.put("id", showModel.id);
            retObj.put("adCustomId", showModel.adCustomId);
            retObj.put("type", showModel.type);
            retObj.put("adType", showModel.adType);
            retObj.put("codeId", showModel.codeId);
            retObj.put("extData", showModel.extData);
            retObj.put("evtName", eventName);
            retObj.put("retCode", retCode);
            retObj.putOpt("errData", errData);
            doCallback(showModel, retObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same payload with errData as a nested object, which loadAd and watchAd use when dispatch
     * fails.
     */
    public static void watchCbHandler(AdShowModel showModel, String eventName, int retCode, JSONObject errData){
        try {
            JSONObject retObj = new JSONObject();
            retObj.put("id", showModel.id);
            retObj.put("adCustomId", showModel.adCustomId);
            retObj.put("type", showModel.type);
            retObj.put("adType", showModel.adType);
            retObj.put("codeId", showModel.codeId);
            retObj.put("extData", showModel.extData);
            retObj.put("evtName", eventName);
            retObj.put("retCode", retCode);
            retObj.putOpt("errData", errData);
            doCallback(showModel, retObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the model JSON and asks the strategy registered for sdkType and the model's type to
     * load it.
     */
    public static void loadAd(int sdkType, String showModelData){
        AdShowModel showModel = AdShowModel.parse(showModelData);
        if(showModel.isAssistDisplay) showToast("正在请求sdk="+showModel.id, Toast.LENGTH_LONG );
        // posType comes from the model's type field, and autoPlay decides whether to show right
        // after loading. A missing strategy is reported as in watchAd.
        if(!adContextStrategy.loadAd(mainActivity, sdkType, showModel.type, showModel, showModel.autoPlay)){
            // The failure payload is errorCode 9999 with errorMsg "not exists strategy", and a
            // toast naming sdkType and type follows.
            JSONObject errData = new JSONObject();
            try {
                errData.put("errorCode", 9999);
                errData.put("errorMsg", "not exists strategy");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            watchCbHandler(showModel, AdEventName.LOAD, AdRetCode.LOAD_ERROR, errData);
            showToast(String.format("未注册[%d-%d]广告播放策略", sdkType, showModel.type));
        }
    }

    /**
     * Like loadAd but asks the strategy to show; a failed dispatch is still reported with the load
     * event name and LOAD_ERROR, carrying the same errorCode 9999 payload.
     */
    public static void watchAd(int sdkType, String showModelData){
        AdShowModel showModel = AdShowModel.parse(showModelData);
        Log.e(TAG, "watchAd id="+sdkType+",type="+showModel.type+",codeId="+showModel.codeId);
        if(showModel.isAssistDisplay) showToast("正在请求sdk="+showModel.id, Toast.LENGTH_LONG );
        if(!adContextStrategy.watchAd(mainActivity, sdkType, showModel.type, showModel)){
            JSONObject errData = null;
            try {
                errData = new JSONObject();
                errData.put("errorCode", 9999);
                errData.put("errorMsg", "not exists strategy");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            watchCbHandler(showModel, AdEventName.LOAD, AdRetCode.LOAD_ERROR, errData);
            showToast(String.format("未注册[%d-%d]广告播放策略", sdkType, showModel.type));
        }
    }

    /**
     * Closing a key with no live instance does nothing, and the registry's boolean result is
     * discarded.
     */
    public static void closeAd(int sdkType, int posType){
        adContextStrategy.closeAd(sdkType, posType);
    }

    /**
     * Takes posType from the type field of the parsed close model.
     */
    public static void closeAd(int sdkType, String showModelData){
        AdCloseModel closeModel = AdCloseModel.parse(showModelData);
        Log.e(TAG, "closeAd id="+sdkType+",type="+closeModel.type);
        adContextStrategy.closeAd(sdkType, closeModel.type);
    }

    /**
     * Forwards permission results only to a GDT splash instance that is currently cached; a
     * registered class not yet built, or an instance evicted by closeAd, receives nothing.
     */
    public static void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){
        GDTSplashAdDialog adBase = (GDTSplashAdDialog)adContextStrategy.getRegInst(AdSdkType.GDTSdk, AdSdkPosType.SPLASH);
        if(adBase != null){
            adBase.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
