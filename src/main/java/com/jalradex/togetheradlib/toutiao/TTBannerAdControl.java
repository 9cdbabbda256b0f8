/*
 * Loads a bytedance express banner ad over the game view and shows it, reporting each stage
 * through AdSdkManager.watchCbHandler. init creates the TTAdNative. showAd builds the containers
 * once, clears any earlier banner, then requests one ad sized by getBannerAutoSize. A loaded ad
 * replaces and destroys the previous one, gets interaction and dislike listeners (plus download
 * listeners for download ads), and is rendered. onRenderSuccess places the rendered view in
 * mExpressContainer and records it in mBanView. Load errors, render failures and dislike choices
 * all call callHelperClose, while closeAd and removeContainer destroy the ad and take the views
 * down.
 */
package com.jalradex.togetheradlib.toutiao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.jalradex.togetheradlib.AdSdkPosType;
import com.jalradex.togetheradlib.AdSdkType;
import com.jalradex.togetheradlib.base.AbstractSingleton;
import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.base.AdShowModel;
import com.jalradex.togetheradlib.base.DislikeDialog;
import com.jalradex.togetheradlib.utils.AppUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// banner 广告类型
public class TTBannerAdControl extends AdBaseControl {
    /**
     * Created in init and used by showAd, so init must run first.
     */
    public TTAdNative mTTAdNative;
    /**
     * The ad currently held; it is destroyed before being replaced and again in closeAd.
     */
    public TTNativeExpressAd mTTAd;
    public TTAdDislike mTTAdDislike;
    /**
     * The rendered banner view now inside mExpressContainer, or null; removeBannerView checks it.
     */
    public View mBanView;
    /**
     * Child of mContainer that holds the banner, aligned bottom-centre by getBannerLayoutParams.
     */
    public RelativeLayout mExpressContainer;

    // single instance
    public static TTBannerAdControl getInstance() {
        // Returns null when the reflective singleton creation throws, so callers get no instance
        // in that case.
        try {
            return AbstractSingleton.getInstance(TTBannerAdControl.class);
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void init(Context ctx) {
        // ctx must be an Activity or the cast throws ClassCastException, and TTAdManagerHolder.get
        // throws unless the SDK was initialized.
        this.mActivity = (Activity) ctx;
        // 创建TTAdNative对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mActivity.getApplicationContext());
    }

    @Override
    public void checkCreateContainer() {
        // The containers are built once and reused by later showAd calls while mContainer stays
        // set.
        if (mContainer != null) {
            return;
        }

        // 创建父容器，占满全屏
        mContainer = new RelativeLayout(mActivity);
        int[] size = AppUtils.getScreenSize(mActivity);
        // Full-screen parent that takes the first two values of getScreenSize as width and height,
        // then adds the navigation bar height to the width; for example, 1080 wide with a 126 bar
        // gives 1206.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(size[0], size[1]);
        int h = AppUtils.getNavigationBarHeight(mActivity);
        lp.width += h;
        lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        getGameView().addView(mContainer, lp);

        // 创建广告容器，根据规则决定宽高
        ViewGroup.LayoutParams lp2 = getBannerLayoutParams(mActivity, mCtrlData);
        mExpressContainer = new RelativeLayout(mActivity);
        mContainer.addView(mExpressContainer, lp2);
    }

    @Override
    public void showAd(final AdShowModel ctrlData) {
        mCtrlData = ctrlData;
        // 创建容器
        checkCreateContainer();
        // 删除广告视图
        removeBannerView();

        int[] wh = getBannerAutoSize(mCtrlData, AppUtils.getRealScreenSize(mActivity));
        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(ctrlData.codeId)
                .setSupportDeepLink(true) // 是否支持DeepLink
                .setAdCount(1) // 请求广告数量
                .setExpressViewAcceptedSize(wh[0], wh[1]) //期望模板广告view的size
                .build();

        // Requests one ad at the computed size; the results arrive in the listener below.
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("ExpressView", "load error : " + code + ", " + message);

                // 广告收尾
                removeContainer();

                // 关闭后代调
                JSONObject json = new JSONObject();
                try {
                    json.put("errorCode", code);
                    json.put("errorMsg", message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_ERROR, json);

                // 关闭广告
                callHelperClose();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result returns without any callback or cleanup.
                if (ads == null || ads.size() == 0) {
                    return;
                }

                // 广告获取成功
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.LOAD, AdRetCode.LOAD_CACHED);

                // The previous ad is destroyed before being replaced, so only one
                // TTNativeExpressAd is held.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // 设置轮播的时间间隔
                mTTAd.setSlideIntervalTime(10 * 1000);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                mTTAd.render();
            }
        });

        // Called right after the request is issued, without waiting for the listener.
        checkShowAdFlagOnTop();
    }

    @Override
    public ViewGroup.LayoutParams getBannerLayoutParams(Activity act, AdShowModel ctrl) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

        return lp;
    }

    @Override
    public void callHelperClose() {
        AdSdkManager.closeAd(AdSdkType.TTAdSdk, AdSdkPosType.BANNER);
    }

    @Override
    public void removeContainer() {
        removeBannerView();
        // Detaches the banner container from its parent before the base class cleanup runs.
        if (mContainer != null && mExpressContainer != null) {
            mContainer.removeView(mExpressContainer);
        }
        super.removeContainer();
    }

    private void removeBannerView() {
        // mBanView acts as the sign that something was rendered, and mExpressContainer is touched
        // only in that case.
        if (mBanView != null) {
            mExpressContainer.removeAllViews();
            mBanView = null;
        }
    }

    @Override
    public void closeAd() {
        // 移除广告动作，在不需要时调用mTTAd.destroy()
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }

        super.closeAd();
    }

    public boolean mHasShowDownloadActive = false;

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                // 广告点击后代调
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_BAR_CLICK);
            }

            @Override
            public void onAdShow(View view, int type) {
                // 广告展示后代调
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ONGOING);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - startTime));

                // 广告显示失败 后代调
                JSONObject json = new JSONObject();
                try {
                    json.put("errorCode", code);
                    json.put("errorMsg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_ERROR, json);

                callHelperClose();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - startTime));

                // 释放上一次的广告视图
                removeBannerView();

                // 渲染成功，展示广告
                mExpressContainer.addView(view);
                mBanView = view;

                // 广告显示成功 后代调
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.SHOW, AdRetCode.SHOW_COMPLETE);
            }
        });

        // false selects the SDK's default dislike popup instead of DislikeDialog.
        bindDislike(ad, false);

        // Download listeners are attached only to download-type ads; other ads stop here.
        if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                // 下载事件代调
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_IDLE);
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // 下载事件代调
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_ACTIVE);
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                // 下载事件代调
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_PAUSED);
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                // 下载事件代调
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_FAILED);
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // 下载事件代调
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_FINISHED);
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                // 下载事件代调
                AdSdkManager.watchCbHandler(mCtrlData, AdEventName.DOWN, AdRetCode.DOWN_INSTALLED);
            }
        });
    }

    /**
     * Set just before render; both render callbacks log the elapsed milliseconds since this time.
     */
    public long startTime = 0;

    /**
     * In custom style, an ad with no filter words gets no dialog at all. Both styles handle a
     * chosen item the same way: remove the banner view, then close through callHelperClose. Cancel
     * and refuse do nothing.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            List<FilterWord> words = ad.getFilterWords();
            if (words == null || words.isEmpty()) {
                return;
            }

            final DislikeDialog dislikeDialog = new DislikeDialog(this.mActivity, words);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    removeBannerView();
                    // 关闭广告
                    callHelperClose();
                }
            });
            ad.setDislikeDialog(dislikeDialog);
        } else {
            //使用默认模板中默认dislike弹出样式
            ad.setDislikeCallback(this.mActivity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                    removeBannerView();
                    // 关闭广告
                    callHelperClose();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onRefuse() {
                }
            });
        }

    }
}
