/*
 * Receives each ad event's model and the JSON result built by watchCbHandler.
 */
package com.jalradex.togetheradlib;

import com.jalradex.togetheradlib.base.AdShowModel;

import org.json.JSONObject;

public interface AdSdkListener {
    void onCallback(AdShowModel showModel, JSONObject retObj);
}
