/*
 * String tags placed in the evtName field of callback JSON; retCode meanings depend on them.
 */
package com.jalradex.togetheradlib;

public class AdEventName {
    public static final String SPLASH = "splash";
    public static final String LOAD = "load";
    public static final String SHOW = "show";
    public static final String DOWN = "down";
    public static final String OTHER = "other";
}
