/*
 * Checks for each SDK that a banner request yields a "show 4" event and puts the control's own
 * container, holding the ad, as the game view's only child. It also checks that closeAd removes
 * the container again.
 */
package com.jalradex.togetheradlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jalradex.togetheradlib.baidu.BDBannerAdControl;
import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.gdt.GDTBannerAdControl;
import com.jalradex.togetheradlib.toutiao.TTBannerAdControl;

import org.junit.Test;

public class BannerTest extends AdTestBase {
    static final int BANNER = AdSdkPosType.BANNER;

    private void assertBannerOverGameAndClosed(int sdk, AdBaseControl control) {
        AdSdkManager.watchAd(sdk, model(sdk, BANNER));
        idle();
        assertTrue(trace().toString(), trace().contains("show 4"));
        assertIds(sdk, BANNER);
        assertEquals(1, gameView.getChildCount());
        // The control passed in is the same singleton the library uses, so its mContainer is the
        // view that was attached.
        assertSame(control.mContainer, gameView.getChildAt(0));
        assertTrue(control.mContainer.getChildCount() > 0);

        // closeAd needs only id and type; no idling follows, so removal is expected to happen at
        // once.
        AdSdkManager.closeAd(sdk, "{\"id\":" + sdk + ",\"type\":" + BANNER + "}");
        assertEquals(0, gameView.getChildCount());
    }

    @Test
    public void toutiaoBanner() {
        assertBannerOverGameAndClosed(AdSdkType.TTAdSdk, TTBannerAdControl.getInstance());
    }

    @Test
    public void gdtBanner() {
        assertBannerOverGameAndClosed(AdSdkType.GDTSdk, GDTBannerAdControl.getInstance());
    }

    @Test
    public void baiduBanner() {
        assertBannerOverGameAndClosed(AdSdkType.BDAdSdk, BDBannerAdControl.getInstance());
    }
}
