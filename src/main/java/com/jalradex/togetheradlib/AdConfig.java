/*
 * Mutable static app name and app ids for each ad SDK; initSDK reads the GDT and Baidu ids.
 */
package com.jalradex.togetheradlib;

public class AdConfig {
    public static String TTAdSdkAppName    = "游很多";
    public static String TTAdSdkAppId      = "YOUR_TT_APP_ID";
    public static String GDTAdSdkAppId     = "YOUR_GDT_APP_ID";
    public static String BDAdSdkAppId      = "YOUR_BD_APP_ID";
}
