package com.jalradex.togetheradlib.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen sizes in pixels, as {width, height}.
 */
public class AppUtils {

    /**
     * The whole display, system bars included.
     */
    public static int[] getRealScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Both sizes follow the current orientation, so width and height swap on rotation.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * The display less the system bars.
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * The system dimen navigation_bar_height, 0 where the system has none.
     */
    public static int getNavigationBarHeight(Activity activity) {
        Resources res = activity.getResources();
        // getIdentifier gives 0 when no such dimen exists, hence the id > 0 test.
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // This is the resource value, not whether a bar is showing now.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
