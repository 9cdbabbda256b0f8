/*
 * Holds the settings for one ad request and builds them from JSON in parse. Seven keys are read
 * unconditionally and the rest only when present, with the field initializers as defaults.
 * expressWidth, expressHeight, scaleWidth and scaleHeight feed AdBaseControl.getBannerAutoSize,
 * and isAssistDisplay gates its id label.
 */
package com.jalradex.togetheradlib.base;

import org.json.JSONException;
import org.json.JSONObject;

public class AdShowModel {

    public int id = 0;//广告代码ID
    public int type= 0;//广告类型
    public int adType = 0;//广告UI类型
    public String userId = "";
    public String rewardName = "金币";// = 名字金币
    public String scene = "scenes_test";
    public int rewardAmount = 1;// = 金币数量

    public int expressWidth = 0;
    public int expressHeight = 0;

    public String codeId = "";
    public String adCustomId = "";
    /**
     * Unlike the other strings, this one defaults to null and stays null unless the JSON has the
     * key.
     */
    public String cbFuncName;
    public int orientation = 2;//2= 横竖

    public String extData = "";

    public boolean autoPlay = false;
    public boolean volumeOn = true;
    public boolean isInActivity = false;

    public int banRefreshInterval = 30;
    public int stageWidth = 0;
    public int stageHeight = 0;
    /**
     * With the default 1 for scaleWidth, getBannerAutoSize derives no second side, because it
     * needs a value above 1.
     */
    public int scaleWidth = 1;
    public int scaleHeight = 1;
    public boolean isAssistDisplay = false;

    public AdShowModel() {

    }

    /**
     * Any JSONException is caught and the partly filled model is returned, never null.
     */
    public static AdShowModel parse(String itemJson) {
        AdShowModel adsm = new AdShowModel();
        try {
            JSONObject jObject = new JSONObject(itemJson);
            // These required reads run in order, so a missing key such as codeId stops parsing
            // there. Every later field, including optional ones present in the JSON, keeps its
            // default.
            adsm.id = jObject.getInt("id");
            adsm.type = jObject.getInt("type");
            if (jObject.has("adType")) {
                adsm.adType = jObject.getInt("adType");
            }
            adsm.userId = jObject.getString("userId");

            adsm.rewardName = jObject.getString("rewardName");
            adsm.rewardAmount = jObject.getInt("rewardAmount");
            adsm.scene = jObject.getString("scene");
            adsm.codeId = jObject.getString("codeId");

            if (jObject.has("cbFuncName")) {
                adsm.cbFuncName = jObject.getString("cbFuncName");
            }
            // A key that is present but holds a value of the wrong type also throws and ends
            // parsing at that point.
            if (jObject.has("expressWidth")) {
                adsm.expressWidth = jObject.getInt("expressWidth");
            }
            if (jObject.has("expressHeight")) {
                adsm.expressHeight = jObject.getInt("expressHeight");
            }

            if (jObject.has("orientation")) {
                adsm.orientation = jObject.getInt("orientation");
            }
            if (jObject.has("extData")) {
                adsm.extData = jObject.getString("extData");
            }

            if (jObject.has("autoPlay")) {
                adsm.autoPlay = jObject.getBoolean("autoPlay");
            }
            if (jObject.has("volumeOn")) {
                adsm.volumeOn = jObject.getBoolean("volumeOn");
            }
            if (jObject.has("isInActivity")) {
                adsm.isInActivity = jObject.getBoolean("isInActivity");
            }
            if (jObject.has("banRefreshInterval")) {
                adsm.banRefreshInterval = jObject.getInt("banRefreshInterval");
            }
            if (jObject.has("stageWidth")) {
                adsm.stageWidth = jObject.getInt("stageWidth");
            }
            if (jObject.has("stageHeight")) {
                adsm.stageHeight = jObject.getInt("stageHeight");
            }
            if (jObject.has("scaleWidth")) {
                adsm.scaleWidth = jObject.getInt("scaleWidth");
            }
            if (jObject.has("scaleHeight")) {
                adsm.scaleHeight = jObject.getInt("scaleHeight");
            }
            if (jObject.has("adCustomId")) {
                adsm.adCustomId = jObject.getString("adCustomId");
            }
            if (jObject.has("isAssistDisplay")) {
                adsm.isAssistDisplay = jObject.getBoolean("isAssistDisplay");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return adsm;
    }

}
