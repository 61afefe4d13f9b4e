package cn.gov.selladex.talent.Util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import cn.gov.selladex.talent.TalentApplication;

/**
 * Screen size and unit conversion.
 */
public class DisplayUtil {

    /**
     * Screen width in pixels, from the application's resources once it exists.
     */
    public static int getWidth() {
        TalentApplication application = TalentApplication.getInstance();
        // Before the application exists, the system resources give the metrics of the whole
        // display.
        DisplayMetrics metrics = application != null
                ? application.getResources().getDisplayMetrics()
                : Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. 15 dp at density 2.75 is 41.25,
        // then 41.75, giving 41. At density 3.0 it gives 45.
        return (int) (dpValue * density + 0.5f);
    }
}
