/*
 * Reads the app ids out of each SDK's internal fields by reflection. It checks that init passed
 * the configured ids on, and that a later initConfig changes AdConfig only.
 */
package com.jalradex.togetheradlib;

import static org.junit.Assert.assertEquals;

import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.qq.e.comm.managers.GDTADManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class InitTest extends AdTestBase {

    @Test
    public void appIdsReachTheSdksOnceOnly() {
        assertAppIds("tt-app", "gdt-app", "bd-app");
        // AdConfig takes the new TT id, but the SDKs still hold the ids they got at init.
        AdSdkManager.initConfig("{\"TTAdSdkAppId\":\"tt-2\",\"GDTAdSdkAppId\":\"gdt-2\",\"BDAdSdkAppId\":\"bd-2\"}");
        assertEquals("tt-2", AdConfig.TTAdSdkAppId);
        assertAppIds("tt-app", "gdt-app", "bd-app");
    }

    private static void assertAppIds(String tt, String gdt, String bd) {
        Object ttConfig = ReflectionHelpers.getStaticField(TTAdSdk.class, "sConfig");
        assertEquals(tt, ReflectionHelpers.getField(ttConfig, "appId"));
        assertEquals(gdt, ReflectionHelpers.getField(GDTADManager.getInstance(), "appId"));
        assertEquals(bd, ReflectionHelpers.getStaticField(AdView.class, "sAppSid"));
    }
}
