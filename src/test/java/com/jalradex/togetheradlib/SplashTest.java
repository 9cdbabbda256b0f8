/*
 * Runs a splash on each SDK and expects the single event "splash 0" with the model's ids, and
 * nothing left on the game view. TT and GDT show the splash in a dialog that is up before idling
 * and dismissed after. GDT first requests permissions and loads only once the result is delivered.
 * BD attaches its splash to the game view and is run twice to show that it works again after
 * removal.
 */
package com.jalradex.togetheradlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

public class SplashTest extends AdTestBase {
    static final int SPLASH = AdSdkPosType.SPLASH;

    private void assertDialogSplashEnds(int sdk) {
        // The splash dialog must already be showing right after watchAd, before any idling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        idle();
        assertEquals(Collections.singletonList("splash 0"), trace());
        assertIds(sdk, SPLASH);
        assertFalse(dialog.isShowing());
        assertEquals(0, gameView.getChildCount());
    }

    @Test
    public void toutiaoSplashEnds() {
        AdSdkManager.watchAd(AdSdkType.TTAdSdk, model(AdSdkType.TTAdSdk, SPLASH));
        assertDialogSplashEnds(AdSdkType.TTAdSdk);
    }

    @Test
    public void gdtSplashLoadsOnlyOncePermissionsAreGranted() {
        AdSdkManager.watchAd(AdSdkType.GDTSdk, model(AdSdkType.GDTSdk, SPLASH));
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The splash asks for four permissions under request code 1024 and sends no event while it
        // waits.
        assertEquals(1024, request.requestCode);
        assertEquals(4, request.requestedPermissions.length);
        assertTrue(events.isEmpty());

        int[] granted = new int[4];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        // Delivering every grant through AdSdkManager with the same request code lets the splash
        // load.
        AdSdkManager.onRequestPermissionsResult(1024, request.requestedPermissions, granted);
        assertDialogSplashEnds(AdSdkType.GDTSdk);
    }

    @Test
    public void baiduSplashShowsOverTheGameTwiceInARow() {
        for (int i = 0; i < 2; i++) {
            events.clear();
            AdSdkManager.watchAd(AdSdkType.BDAdSdk, model(AdSdkType.BDAdSdk, SPLASH));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(1, gameView.getChildCount());
            // The splash sits in a single container on the game view, and the ad is that
            // container's one child.
            assertEquals(1, ((ViewGroup) gameView.getChildAt(0)).getChildCount());
            idle();
            assertEquals(Collections.singletonList("splash 0"), trace());
            assertIds(AdSdkType.BDAdSdk, SPLASH);
            assertEquals(0, gameView.getChildCount());
        }
    }
}
