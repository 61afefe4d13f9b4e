package com.dralelin.cancertool.Util;

import android.content.Context;

/**
 * Small helpers.
 */
public class Utils {

    /**
     * dp to pixels for the screen's density, rounded.
     */
    public static int convertDpToPixel(Context context, int dp) {
        // For example, 120 dp at density 2.0 gives 240 px, and 1 dp at density 0.75 rounds 0.75 up
        // to 1.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
