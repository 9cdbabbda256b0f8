/*
 * Base for ads drawn inside the game's own view tree. It lazily adds a screen-sized RelativeLayout
 * container to the view from AdSdkManager.getGameView, can overlay a label with the ad id, sizes
 * banners and places them at the bottom center, and removes the overlay in closeAd. mActivity must
 * be set, through the Context constructor or init, before any view is built.
 */
package com.jalradex.togetheradlib.base;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalradex.togetheradlib.AdSdkManager;
import com.jalradex.togetheradlib.utils.AppUtils;

public class AdBaseControl extends AbstractSingleton implements AdStrategy {

    public Activity mActivity;

    public TextView mAdFlagText;
    public ViewGroup mContainer;
    public AdShowModel mCtrlData;

    /**
     * Delegates to the AbstractSingleton lookup keyed by this class. If that lookup throws
     * InstantiationException or IllegalAccessException, the trace is printed and null is returned,
     * so callers must check for null.
     */
    public static AdBaseControl getInstance() {
        try {
            return AdBaseControl.getInstance(AdBaseControl.class);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public AdBaseControl() {
    }

    public AdBaseControl(Context context) {
        mActivity = (Activity) context;
        init(context);
    }

    @Override
    public void init(Context context) {
        mActivity = (Activity) context;
    }

    @Override
    public void loadAd(AdShowModel ctrlData, boolean autoShow) {
    }

    @Override
    public void showAd(AdShowModel ctrlData) {
    }

    @Override
    public boolean checkShowAd() {
        return false;
    }

    @Override
    public void closeAd() {
        // The label has to go first while mContainer is still set, because removeAdFlagText calls
        // mContainer.removeView; swapping these calls would dereference a null container.
        removeAdFlagText();
        removeContainer();
    }

    /**
     * Size comes from a positive expressWidth first, else a positive expressHeight, else the full
     * screen width. The other side is derived only when scaleWidth exceeds 1 and otherwise stays
     * 0. The math is int division, so expressWidth 600, scaleWidth 16 and scaleHeight 9 give
     * height 5400/16 = 337.
     */
    public int[] getBannerAutoSize(AdShowModel ctrlData, int[] realScSize) {
        int ww = 0;
        int hh = 0;
        if (ctrlData.expressWidth > 0) {
            ww = ctrlData.expressWidth;
            if (ctrlData.scaleWidth > 1) {
                hh = Math.round(ctrlData.expressWidth * ctrlData.scaleHeight / ctrlData.scaleWidth);
            }
        }
        else if (ctrlData.expressHeight > 0) {
            hh = ctrlData.expressHeight;
            if (ctrlData.scaleWidth > 1) {
                ww = Math.round(ctrlData.expressHeight * ctrlData.scaleWidth / ctrlData.scaleHeight);
            }
        }
        else {
            // For example, a 1080-wide screen gives 1080 by round(0.15625 × 1080) = 169.
            ww = realScSize[0];
            hh = Math.round(getDefaultBannerSizeRatio() * realScSize[0]);
        }
        return new int[]{ww, hh};
    }

    public float getDefaultBannerSizeRatio() {
        return 0.15625f;
    }

    /**
     * Acts only for models with isAssistDisplay. The container is made on demand and the label
     * once, and bringToFront on each call keeps the label above views added since.
     */
    public void checkShowAdFlagOnTop() {
        if (mCtrlData == null || !mCtrlData.isAssistDisplay) {
            return;
        }
        if (mContainer == null) {
            checkCreateContainer();
        }
        if (null == mAdFlagText) {
            TextView text = new TextView(mActivity);
            text.setText("广告SDK=" + mCtrlData.id);
            mContainer.addView(text);
            mAdFlagText = text;
        }
        mAdFlagText.bringToFront();
    }

    public void checkCreateContainer() {
        if (mContainer != null) {
            return;
        }
        mContainer = new RelativeLayout(mActivity);
        int[] realScSize = AppUtils.getRealScreenSize(mActivity);
        RelativeLayout.LayoutParams lpCont = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpCont.width = realScSize[0];
        lpCont.height = realScSize[1];
        lpCont.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        lpCont.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        getGameView().addView(mContainer, lpCont);
    }

    public void removeContainer() {
        if (mContainer == null) {
            return;
        }
        getGameView().removeView(mContainer);
        mContainer = null;
    }

    public void removeAdFlagText() {
        if (null == mAdFlagText) {
            return;
        }
        mContainer.removeView(mAdFlagText);
        mAdFlagText = null;
    }

    public ViewGroup getGameView() {
        return (ViewGroup) AdSdkManager.getGameView();
    }

    public ViewGroup.LayoutParams getBannerLayoutParams(Activity context, AdShowModel ctrlData) {
        int[] realScSize = AppUtils.getRealScreenSize(context);
        int[] bdSize = getBannerAutoSize(ctrlData, realScSize);
        // The banner sits at the bottom center of a RelativeLayout parent, sized by
        // getBannerAutoSize.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(bdSize[0], bdSize[1]);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        return lp;
    }

    public void callHelperClose() {
        if (null != mCtrlData) {
            AdSdkManager.closeAd(mCtrlData.id, mCtrlData.type);
        }
    }

}
