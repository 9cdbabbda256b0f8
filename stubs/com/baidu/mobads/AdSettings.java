// Stand-in for the Baidu ad SDK (no registry serves it): global settings, only kept here.
package com.baidu.mobads;

public class AdSettings {
    private static boolean sSupportHttps;

    public static void setSupportHttps(boolean supportHttps) {
        sSupportHttps = supportHttps;
    }
}
