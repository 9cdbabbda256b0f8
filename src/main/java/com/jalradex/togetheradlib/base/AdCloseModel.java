/*
 * Parses a close request from JSON: id and type are required and adType is optional. A missing
 * required key or malformed text prints the trace and returns the fields read so far, so {"id":5}
 * yields id 5 and type 0.
 */
package com.jalradex.togetheradlib.base;

import org.json.JSONException;
import org.json.JSONObject;

public class AdCloseModel {

    public int id = 0;//广告代码ID
    public int type= 0;//广告类型
    public int adType = 0;//广告UI类型

    public AdCloseModel() {

    }

    public static AdCloseModel parse(String itemJson) {
        AdCloseModel adsm = new AdCloseModel();
        try {
            JSONObject jObject = new JSONObject(itemJson);
            adsm.id = jObject.getInt("id");
            adsm.type = jObject.getInt("type");
            if (jObject.has("adType")) {
                adsm.adType = jObject.getInt("adType");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adsm;
    }

}
