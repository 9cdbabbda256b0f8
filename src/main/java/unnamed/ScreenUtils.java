package unnamed;

import android.view.View;

public class ScreenUtils {

    /**
     * One line for the click log: the view's class, id, and position and size on screen.
     */
    public static String describe(View view) {
        int[] loc = new int[2];
        // Before layout and attach, the position and size may all be 0.
        view.getLocationOnScreen(loc);
        return view.getClass().getSimpleName() + "{id=" + view.getId() + ", x=" + loc[0] + ", y=" + loc[1]
                + ", w=" + view.getWidth() + ", h=" + view.getHeight() + "}";
    }
}
