/*
 * Copies per-network app ids from a JSON config into the static AdConfig fields. Only keys that
 * are present are written, so absent keys keep their earlier values.
 */
package com.jalradex.togetheradlib.base;

import com.jalradex.togetheradlib.AdConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigModel {

    /**
     * Unparseable text prints the trace and leaves every AdConfig field unchanged.
     */
    public static void modify(String configJson) {
        try {
            JSONObject jo = new JSONObject(configJson);
            modify(jo);
        } catch (JSONException e) { e.printStackTrace(); }
    }

    /**
     * If a later key throws, the ids already assigned stay in place.
     */
    public static void modify(JSONObject configJson) {
        try {
            if (configJson.has("TTAdSdkAppId")) {
                AdConfig.TTAdSdkAppId = configJson.getString("TTAdSdkAppId");
            }
            if (configJson.has("GDTAdSdkAppId")) {
                AdConfig.GDTAdSdkAppId = configJson.getString("GDTAdSdkAppId");
            }
            if (configJson.has("BDAdSdkAppId")) {
                AdConfig.BDAdSdkAppId = configJson.getString("BDAdSdkAppId");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
