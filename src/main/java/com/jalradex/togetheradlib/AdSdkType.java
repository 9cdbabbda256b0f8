/*
 * Integer ids for the three ad SDKs, forming the first half of each registry key.
 */
package com.jalradex.togetheradlib;

public class AdSdkType {
    public static final int TTAdSdk  = 1;
    public static final int GDTSdk   = 2;
    public static final int BDAdSdk  = 3;
}
