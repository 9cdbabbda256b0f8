package com.jalradex.togetheradlib;

import static org.junit.Assert.assertEquals;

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
}
