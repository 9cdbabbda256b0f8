/*
 * Requests each SDK's four ad kinds with an empty codeId. The last event must be the expected
 * error: "load -1" for TT, "show -1" for GDT and BD, and "splash 0" for every splash. No view may
 * be left on the game view.
 */
package com.jalradex.togetheradlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/**
 * A model with an empty codeId reaches each ad kind's error callback.
 */
public class EmptyCodeIdTest extends AdTestBase {

    private void assertError(int sdk, int type, String expected) {
        // Cleared per case so that the last event and assertIds see only this request.
        events.clear();
        AdSdkManager.watchAd(sdk, model(sdk, type, "", ""));
        idle();
        List<String> trace = trace();
        // The message carries sdk_type and the whole trace to tell failing cases apart.
        assertEquals(sdk + "_" + type + " " + trace, expected, trace.get(trace.size() - 1));
        assertIds(sdk, type);
        JSONObject errData = events.get(events.size() - 1).optJSONObject("errData");
        // Not every error event carries errData; when one does, its errorCode must be nonzero.
        if (errData != null) {
            assertTrue(errData.optInt("errorCode") != 0);
        }
        assertEquals(0, gameView.getChildCount());
    }

    @Test
    public void toutiao() {
        assertError(AdSdkType.TTAdSdk, AdSdkPosType.REWARD, "load -1");
        assertError(AdSdkType.TTAdSdk, AdSdkPosType.BANNER, "load -1");
        assertError(AdSdkType.TTAdSdk, AdSdkPosType.INTERSTITIAL, "load -1");
        assertError(AdSdkType.TTAdSdk, AdSdkPosType.SPLASH, "splash 0");
    }

    @Test
    public void gdt() {
        // Granted up front because SplashTest shows a GDT splash otherwise stopping at a
        // permission request with no event.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertError(AdSdkType.GDTSdk, AdSdkPosType.REWARD, "show -1");
        assertError(AdSdkType.GDTSdk, AdSdkPosType.BANNER, "show -1");
        assertError(AdSdkType.GDTSdk, AdSdkPosType.INTERSTITIAL, "show -1");
        assertError(AdSdkType.GDTSdk, AdSdkPosType.SPLASH, "splash 0");
    }

    @Test
    public void baidu() {
        assertError(AdSdkType.BDAdSdk, AdSdkPosType.REWARD, "show -1");
        assertError(AdSdkType.BDAdSdk, AdSdkPosType.BANNER, "show -1");
        assertError(AdSdkType.BDAdSdk, AdSdkPosType.INTERSTITIAL, "show -1");
        assertError(AdSdkType.BDAdSdk, AdSdkPosType.SPLASH, "splash 0");
    }
}
