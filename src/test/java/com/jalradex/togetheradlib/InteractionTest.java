/*
 * Runs an interstitial on each SDK to its end and compares the exact event sequence, which differs
 * per SDK, with nothing left on the game view. For BD it also checks that a preloaded ad is shown
 * without a second load. In video mode each BD request must load again and show its video layout
 * inside the game view.
 */
package com.jalradex.togetheradlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalradex.togetheradlib.baidu.BDInteractionAdControl;

import org.junit.Test;

import java.util.Arrays;

public class InteractionTest extends AdTestBase {
    static final int INTERSTITIAL = AdSdkPosType.INTERSTITIAL;

    private void assertShownThenClosed(int sdk, String... expected) {
        AdSdkManager.watchAd(sdk, model(sdk, INTERSTITIAL));
        idle();
        assertEquals(Arrays.asList(expected), trace());
        assertIds(sdk, INTERSTITIAL);
        assertEquals(0, gameView.getChildCount());
    }

    @Test
    public void toutiaoInterstitial() {
        assertShownThenClosed(AdSdkType.TTAdSdk, "load 1", "show 4", "show 1", "show 3");
    }

    @Test
    public void gdtInterstitial() {
        assertShownThenClosed(AdSdkType.GDTSdk, "load 0", "load 1", "show 1", "show 4", "show 3");
    }

    @Test
    public void baiduInterstitial() {
        assertShownThenClosed(AdSdkType.BDAdSdk, "load 1", "show 4", "show 3");
    }

    @Test
    public void baiduWaitsForShowWhenPreloadedAndLoadsAgainInVideoMode() throws Exception {
        int bd = AdSdkType.BDAdSdk;
        AdSdkManager.loadAd(bd, model(bd, INTERSTITIAL));
        idle();
        assertEquals(Arrays.asList("load 1"), trace());
        AdSdkManager.watchAd(bd, model(bd, INTERSTITIAL));
        idle();
        assertEquals(Arrays.asList("load 1", "show 4", "show 3"), trace());

        // Returns the registered BD interstitial instance, so the flag set next affects the later
        // watchAd calls.
        BDInteractionAdControl control = (BDInteractionAdControl) AdSdkManager.adContextStrategy
                .getStrategyInst(bd, INTERSTITIAL, new Class[]{Context.class}, new Object[]{activity});
        control.isAdForVideo = true;
        for (int round = 0; round < 2; round++) {
            events.clear();
            AdSdkManager.watchAd(bd, model(bd, INTERSTITIAL));
            // Runs only work due now, so the video layout can be checked before the ad's delayed
            // end removes it.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, control.mVideoAdLayout.getChildCount());
            // mVideoAdLayout sits in a wrapper that is itself a child of the game view.
            assertSame(gameView, control.mVideoAdLayout.getParent().getParent());
            idle();
            assertEquals(Arrays.asList("load 1", "show 4", "show 3"), trace());
        }
    }
}
