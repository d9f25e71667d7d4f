/*
 * Static helpers read the context's display metrics to turn sp or dip values into whole pixels and
 * to report screen size.
 */
package com.drarovia.todoodle.util;

import android.content.Context;

/**
 * 尺寸换算与屏幕尺寸
 */
public class DisplayUtil {

    /**
     * sp 转 px（四舍五入）
     */
    public static int sp2px(Context context, float spValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds non-negative results to nearest, e.g. 10sp at
        // scale 2.75 gives 27.5 + 0.5 = 28.0, cast to 28.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * dip 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
