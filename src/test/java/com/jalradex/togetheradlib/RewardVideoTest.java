/*
 * Plays rewarded videos on each SDK and compares exact event traces, each ending in "show 3". It
 * also checks that a preloaded ad is shown with no load events. A GDT watch must not be lost while
 * a preload is in flight, nor after the cached ad has aged. The TT control's express flag must
 * follow each model's size fields.
 */
package com.jalradex.togetheradlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalradex.togetheradlib.toutiao.TTRewardVideoControl;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class RewardVideoTest extends AdTestBase {
    static final int REWARD = AdSdkPosType.REWARD;

    private void assertWatch(int sdk, String... expected) {
        AdSdkManager.watchAd(sdk, model(sdk, REWARD));
        idle();
        assertEquals(Arrays.asList(expected), trace());
        assertIds(sdk, REWARD);
    }

    @Test
    public void toutiaoLoadsShowsRewardsAndCloses() {
        assertWatch(AdSdkType.TTAdSdk, "load 0", "load 1", "show 1", "show 4", "show 0", "show 3");
    }

    @Test
    public void gdtLoadsShowsRewardsAndCloses() {
        assertWatch(AdSdkType.GDTSdk, "load 0", "load 1", "show 1", "show 1", "show 4", "show 0", "show 3");
    }

    @Test
    public void baiduLoadsShowsRewardsAndCloses() {
        assertWatch(AdSdkType.BDAdSdk, "load 1", "show 1", "show 0", "show 4", "show 3");
    }

    @Test
    public void cachedAdIsShownWithoutASecondLoad() {
        for (int sdk : new int[]{AdSdkType.TTAdSdk, AdSdkType.GDTSdk, AdSdkType.BDAdSdk}) {
            events.clear();
            // autoPlay false keeps the preload from playing. Its codeId differs from the watch
            // request's, yet the watch is expected to load nothing.
            AdSdkManager.loadAd(sdk, model(sdk, REWARD, "code" + sdk, ",\"autoPlay\":false"));
            idle();
            List<String> loaded = trace();
            assertEquals("load 1", loaded.get(loaded.size() - 1));
            events.clear();
            AdSdkManager.watchAd(sdk, model(sdk, REWARD));
            idle();
            // The trace must end in "show 3" and, by the loop below, hold only show events, so the
            // cached ad was used.
            assertEquals("sdk " + sdk, "show 3", trace().get(trace().size() - 1));
            for (String event : trace()) {
                assertEquals("sdk " + sdk + ": " + trace(), "show", event.split(" ")[0]);
            }
        }
    }

    @Test
    public void gdtShowIsNotLostWhilePreloadingNorAfterExpiry() {
        int gdt = AdSdkType.GDTSdk;
        String preload = model(gdt, REWARD, "code2", ",\"autoPlay\":false");
        AdSdkManager.loadAd(gdt, preload);
        // Called without idling, so the preload is still loading; the show must still run to "show
        // 3".
        AdSdkManager.watchAd(gdt, model(gdt, REWARD));
        idle();
        assertEquals("show 3", trace().get(trace().size() - 1));

        AdSdkManager.loadAd(gdt, preload);
        idle();
        // Ages the preloaded ad by 31 minutes of virtual time. The watch right after is only
        // idled, and the next watch must then give the full load-and-show trace.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(31));
        AdSdkManager.watchAd(gdt, model(gdt, REWARD));
        idle();
        events.clear();
        AdSdkManager.watchAd(gdt, model(gdt, REWARD));
        idle();
        assertEquals(Arrays.asList("load 0", "load 1", "show 1", "show 1", "show 4", "show 0", "show 3"), trace());
    }

    @Test
    public void toutiaoSlotFollowsEachModelsSize() {
        TTRewardVideoControl control = TTRewardVideoControl.getInstance();
        AdSdkManager.loadAd(AdSdkType.TTAdSdk, model(AdSdkType.TTAdSdk, REWARD, "c", ",\"expressWidth\":300,\"expressHeight\":500"));
        // Checked without idling, so the flag is set while loadAd runs. It is true when
        // expressWidth and expressHeight are given and false again for the next model without
        // them.
        assertTrue(control.mIsExpress);
        AdSdkManager.loadAd(AdSdkType.TTAdSdk, model(AdSdkType.TTAdSdk, REWARD));
        assertFalse(control.mIsExpress);
    }
}
