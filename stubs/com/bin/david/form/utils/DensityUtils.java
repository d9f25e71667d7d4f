// Stand-in for SmartTable's DensityUtils (not served): dp/sp to px.
package com.bin.david.form.utils;

import android.content.Context;
import android.util.TypedValue;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
