/*
 * Tests AdContextStrategy, AdShowModel and AdBaseControl directly. It covers an ad type with no
 * strategy, field-by-field parsing, which instances closeAd keeps, and the banner size rules in
 * getBannerAutoSize.
 */
package com.jalradex.togetheradlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.jalradex.togetheradlib.base.AdBaseControl;
import com.jalradex.togetheradlib.base.AdShowModel;
import com.jalradex.togetheradlib.base.AdStrategy;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Collections;

public class StrategyTest extends AdTestBase {

    @Test
    public void typeWithoutStrategyReportsLoadError9999() throws Exception {
        // Type 9 has no strategy. The error arrives synchronously, so the trace is read without
        // idling, and loadAd below reports the same error.
        AdSdkManager.watchAd(AdSdkType.GDTSdk, model(AdSdkType.GDTSdk, 9));
        assertEquals(Collections.singletonList("load -1"), trace());
        JSONObject errData = events.get(0).getJSONObject("errData");
        assertEquals(9999, errData.getInt("errorCode"));

        events.clear();
        AdSdkManager.loadAd(AdSdkType.GDTSdk, model(AdSdkType.GDTSdk, 9));
        assertEquals(Collections.singletonList("load -1"), trace());
        assertEquals(9999, events.get(0).getJSONObject("errData").getInt("errorCode"));
    }

    @Test
    public void parseStopsAtTheFirstMissingRequiredField() {
        // rewardName is missing, so parsing stops there. id and userId keep their parsed values,
        // while rewardAmount, codeId, expressWidth and autoPlay stay at their defaults even though
        // the JSON gives them.
        AdShowModel m = AdShowModel.parse("{\"id\":2,\"type\":4,\"userId\":\"u9\",\"rewardAmount\":7,"
                + "\"codeId\":\"c\",\"expressWidth\":300,\"autoPlay\":true}");
        assertEquals(2, m.id);
        assertEquals("u9", m.userId);
        assertEquals("金币", m.rewardName);
        assertEquals(1, m.rewardAmount);
        assertEquals("", m.codeId);
        assertEquals(0, m.expressWidth);
        assertEquals(false, m.autoPlay);
    }

    @Test
    public void closeKeepsResidentInstancesAndDropsOthers() throws Exception {
        AdContextStrategy strategy = AdSdkManager.adContextStrategy;
        Class<?>[] types = {Context.class};
        Object[] args = {activity};

        // Interstitial instances are resident: after closeAd the same object is still registered.
        AdStrategy interstitial = strategy.getStrategyInst(AdSdkType.TTAdSdk, AdSdkPosType.INTERSTITIAL, types, args);
        strategy.closeAd(AdSdkType.TTAdSdk, AdSdkPosType.INTERSTITIAL);
        assertSame(interstitial, strategy.getRegInst(AdSdkType.TTAdSdk, AdSdkPosType.INTERSTITIAL));

        // Splash instances are not resident: closeAd unregisters the instance and the next
        // getStrategyInst builds a new one.
        AdStrategy splash = strategy.getStrategyInst(AdSdkType.TTAdSdk, AdSdkPosType.SPLASH, types, args);
        assertNotNull(splash);
        strategy.closeAd(AdSdkType.TTAdSdk, AdSdkPosType.SPLASH);
        assertNull(strategy.getRegInst(AdSdkType.TTAdSdk, AdSdkPosType.SPLASH));
        assertNotSame(splash, strategy.getStrategyInst(AdSdkType.TTAdSdk, AdSdkPosType.SPLASH, types, args));
    }

    @Test
    public void bannerAutoSizeBranches() {
        AdBaseControl control = new AdBaseControl();
        int[] screen = {1080, 1920};
        // With expressWidth 600 and a 4:1 scale, the height is 600 * 1 / 4 = 150.
        AdShowModel byWidth = AdShowModel.parse(model(1, 2, "c", ",\"expressWidth\":600,\"scaleWidth\":4,\"scaleHeight\":1"));
        assertArrayEquals(new int[]{600, 150}, control.getBannerAutoSize(byWidth, screen));
        // With only expressHeight 100 and a 4:1 scale, the width is 100 * 4 / 1 = 400.
        AdShowModel byHeight = AdShowModel.parse(model(1, 2, "c", ",\"expressHeight\":100,\"scaleWidth\":4,\"scaleHeight\":1"));
        assertArrayEquals(new int[]{400, 100}, control.getBannerAutoSize(byHeight, screen));
        // Without size fields the banner takes the full screen width, 1080, and the test expects a
        // height of 169.
        assertArrayEquals(new int[]{1080, 169}, control.getBannerAutoSize(AdShowModel.parse(model(1, 2)), screen));
    }
}
