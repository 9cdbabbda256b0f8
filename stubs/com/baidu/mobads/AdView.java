// Stand-in for the Baidu ad SDK (no registry serves it): a banner that is itself a solid-colour placeholder view.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

public class AdView extends View {
    static final int COLOR = 0xFF43A047;
    static final String EMPTY_ID_MESSAGE = "code id is empty (error 1)";

    private static String sAppSid;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String placeId;
    private AdViewListener listener;
    private boolean started;

    public AdView(Context context, String placeId) {
        super(context);
        this.placeId = placeId;
        // No request is made: the view only paints COLOR and is reported ready and shown, whereas
        // the real SDK banner fetches and draws an ad over the network.
        setBackgroundColor(COLOR);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onAdClick(info());
                        }
                    }
                });
            }
        });
    }

    public static void setAppSid(Context context, String appSid) {
        sAppSid = appSid;
    }

    /** Setting the listener starts the (single) request; every callback is posted. */
    public void setListener(AdViewListener adViewListener) {
        listener = adViewListener;
        if (started) {
            return;
        }
        started = true;
        if (TextUtils.isEmpty(placeId)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdFailed(EMPTY_ID_MESSAGE);
                    }
                }
            });
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdReady(AdView.this);
                }
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdShow(info());
                }
            }
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        setOnClickListener(null);
    }

    private JSONObject info() {
        JSONObject json = new JSONObject();
        try {
            json.put("placeId", placeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
