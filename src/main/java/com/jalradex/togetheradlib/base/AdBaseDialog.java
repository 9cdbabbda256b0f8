/*
 * Shows an ad inside a Dialog whose layout supplies the container view. A main-looper Handler
 * turns requests into dismiss (what 0) or load-then-show (what 1) work. showAd first shows the
 * dialog, which runs onCreate and initLayout, then posts the load step; closeAd posts the dismiss.
 */
package com.jalradex.togetheradlib.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.jalradex.togetheradlib.R;

public class AdBaseDialog extends Dialog implements AdStrategy {

    public Activity mActivity;
    public AdShowModel mCtrlData;
    public ViewGroup mContainer;

    public static AdBaseDialog sInstance;

    /**
     * Because this Handler is bound to the main looper, the dismiss and load steps run on the UI
     * thread whichever thread sends them.
     */
    public final Handler mCtrlHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    dismiss();
                    break;
                case 1:
                    loadAdThenShow((AdShowModel) msg.obj);
                    break;
            }
        }
    };

    public AdBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        mActivity = (Activity) context;
        // Only this constructor turns off cancel on outside touch; the single-argument one keeps
        // the Dialog default.
        setCanceledOnTouchOutside(false);
        init(context);
    }

    public AdBaseDialog(Context context) {
        super(context);
        mActivity = (Activity) context;
        init(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
    }

    public void initLayout() {
        setContentView(R.layout.ad_base_layout);
        mContainer = findViewById(R.id.container);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void loadAd(AdShowModel ctrlData, boolean autoShow) {
    }

    public void loadAdThenShow(AdShowModel ctrlData) {
        mCtrlData = ctrlData;
    }

    @Override
    public void showAd(AdShowModel ctrlData) {
        this.show();
        Message msg = mCtrlHandler.obtainMessage();
        msg.what = 1;
        msg.obj = ctrlData;
        // Posting instead of calling directly makes loadAdThenShow run on a later main-loop turn,
        // after show() has returned.
        mCtrlHandler.sendMessage(msg);
    }

    @Override
    public boolean checkShowAd() {
        return true;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void closeAd() {
        mCtrlHandler.sendEmptyMessage(0);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

}
