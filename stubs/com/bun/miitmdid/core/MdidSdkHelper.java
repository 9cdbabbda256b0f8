// Stand-in for the MSA device-id SDK (no registry serves it): reports the device as unsupported.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    static final int UNSUPPORTED_CODE = 1;

    /** Returns a non-zero code and posts OnSupport(false, null). */
    public static int InitSdk(Context context, boolean logEnabled, final IIdentifierListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.OnSupport(false, null);
                }
            });
        }
        return UNSUPPORTED_CODE;
    }
}
