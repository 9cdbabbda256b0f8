/*
 * Loads and shows a single express interstitial ad through the Toutiao ad SDK, and passes each
 * stage to AdSdkManager.watchCbHandler as AdEventName and AdRetCode values. init must run first
 * because it creates mTTAdNative, which showAd uses to request one ad sized by the model. The load
 * callback keeps the first ad in mTTAd, attaches interaction, dislike and, for download ads,
 * download listeners, and then renders it. The ad is put on screen only after rendering succeeds.
 * mTTAd is shared by the load, render and close paths, and closeAd destroys it.
 */
package com.jalradex.togetheradlib.toutiao;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.jalradex.togetheradlib.AdEventName;
import com.jalradex.togetheradlib.AdRetCode;
import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.base.AdShowModel;
import com.jalradex.togetheradlib.base.DislikeDialog;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TTInteractionAdControl extends AdBaseControl {

    public boolean mHasShowDownloadActive = false;
    /**
     * Created in init; showAd dereferences it, so calling showAd before init throws a
     * NullPointerException.
     */
    public TTAdNative mTTAdNative;
    /**
     * The one ad currently held. Each successful load destroys the previous ad before replacing
     * it, and closeAd destroys and clears it.
     */
    public TTNativeExpressAd mTTAd;
    //声明首次渲染时间并记录
    public long startTime = 0;

    /**
     * 初始化插屏广告
     */
    public TTInteractionAdControl(Context activity){
        super(activity);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context.getApplicationContext());

    }

    @Override
    public void closeAd() {
        // The ad is destroyed and nulled before the base close, so a later close or load finds no
        // stale ad here.
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
        super.closeAd();
    }

    /**
     * 展示插屏广告
     */
    @Override
    public void showAd(AdShowModel model){
        // Every callback below reports against mCtrlData, so a second showAd made before the first
        // load returns changes the model those earlier callbacks report.
        mCtrlData = model;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(model.codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(model.expressWidth, model.expressHeight)
                .build();
        // The load is asynchronous: this call only queues the request, so checkShowAdFlagOnTop
        // below runs before any load callback arrives.
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // A load error shows a toast and reports LOAD_ERROR with errorCode and errorMsg;
                // mTTAd is left as it was.
                AdSdkManager.showToast("load error : " + code + ", " + message);
                JSONObject data = new JSONObject();
                try {
                    data.put("errorCode", code);
                    data.put("errorMsg", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_ERROR, data);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns silently, so no LOAD callback is reported for that
                // request.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Success is reported as LOAD_CACHED. The ad is not visible yet, because display
                // waits for onRenderSuccess.
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_CACHED);
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                // Only the first ad is used, which matches setAdCount(1) in the slot.
                mTTAd = ads.get(0);
                // Listeners are attached before render() is called, so the render outcome reaches
                // the listener bound here.
                bindAdListener(mTTAd);
                // Marks the start of rendering. For example, a start of 1500 and a callback at
                // 1850 logs 350 ms.
                startTime = System.currentTimeMillis();
                //调用render开始渲染广告
                mTTAd.render();
            }
        });
        checkShowAdFlagOnTop();
    }
    /**
     * Attaches every listener to a freshly loaded ad. Interaction events become SHOW callbacks,
     * dislike uses the SDK's template dialog, and download events become DOWN callbacks only for
     * download-type ads.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_BAR_CLICK);
            }

            @Override
            public void onAdShow(View view, int type) {
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ONGOING);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure reports SHOW_ERROR with the code and message, and the ad is
                // never displayed.
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));
                JSONObject data = new JSONObject();
                try {
                    data.put("errorCode", code);
                    data.put("errorMsg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ERROR, data);
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));
                // The ad is displayed only here, on the activity held by the base class, and
                // SHOW_COMPLETE is reported right after the call.
                mTTAd.showInteractionExpressAd(mActivity);
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_COMPLETE);
            }

            @Override
            public void onAdDismiss() {
                // Dismissal reports SHOW_CLOSE first and then hands the closing over to
                // callHelperClose.
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_CLOSE);
                callHelperClose();
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 下载类广告
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            // Non-download ads get no download listener, so no DOWN events are reported for them.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_IDLE);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_ACTIVE);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_PAUSED);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_FAILED);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_FINISHED);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_INSTALLED);
            }
        });
    }

    /**
     * 设置广告的不喜欢
     *
     * @param customStyle 是否自定义样式，true:样式自定义
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        // bindAdListener only ever passes false. With true, an ad that has no filter words gets no
        // dislike dialog at all.
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(mActivity, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    AdSdkManager.showToast("点击 " + filterWord.getName());
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(mActivity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                AdSdkManager.showToast("\t\t\t\t\t\t\t感谢您的反馈!\t\t\t\t\t\t\n我们将为您带来更优质的广告体验", 3);
            }

            @Override
            public void onCancel() {
                AdSdkManager.showToast("点击取消 ");
            }

            @Override
            public void onRefuse() {
                AdSdkManager.showToast("您已成功提交反馈，请勿重复提交哦！", 3);
            }
        });
    }
}
