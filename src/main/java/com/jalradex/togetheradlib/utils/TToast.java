/*
 * Wraps Toast.makeText(...).show(); the two-argument form uses Toast.LENGTH_SHORT, the other takes
 * any Toast duration.
 */
package com.jalradex.togetheradlib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts for AdSdkManager.showToast.
 */
public class TToast {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
