/*
 * Declares the steps each ad implementation provides: init with a Context, load, show, check
 * readiness and close.
 */
package com.jalradex.togetheradlib.base;

import android.content.Context;

public interface AdStrategy {

    void init(Context context);

    void loadAd(AdShowModel ctrlData, boolean autoShow);
    void showAd(AdShowModel ctrlData);
    boolean checkShowAd();
    void closeAd();

}
