// Stand-in for AndroidAutoSize (me.jessyan.autosize, not served): rescales the display density so the screen's width
// (or height) is the design size in dp. The global design size comes from the manifest meta-data
// design_width_in_dp / design_height_in_dp.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import me.jessyan.autosize.internal.CustomAdapt;

public final class AutoSize {
    private static final float DEFAULT_DESIGN_DP = 360;

    private AutoSize() {
    }

    public static void autoConvertDensityBaseOnWidth(Activity activity, float designWidthInDp) {
        autoConvertDensity(activity, designWidthInDp, true);
    }

    /** the activity's own size when it is a CustomAdapt, else the manifest's design size */
    public static void autoConvertDensityOfGlobal(Activity activity) {
        // Unlike the library, whose global method ignores CustomAdapt and follows the config's
        // width-or-height setting, this stub checks CustomAdapt itself and otherwise always scales
        // by width.
        if (activity instanceof CustomAdapt) {
            CustomAdapt adapt = (CustomAdapt) activity;
            autoConvertDensity(activity, adapt.getSizeInDp(), adapt.isBaseOnWidth());
            return;
        }
        autoConvertDensity(activity, designSize(activity, "design_width_in_dp"), true);
    }

    public static void autoConvertDensity(Activity activity, float sizeInDp, boolean isBaseOnWidth) {
        if (activity == null) {
            return;
        }
        if (sizeInDp <= 0) {
            sizeInDp = designSize(activity, isBaseOnWidth ? "design_width_in_dp" : "design_height_in_dp");
        }
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int pixels = isBaseOnWidth ? metrics.widthPixels : metrics.heightPixels;
        float density = pixels / sizeInDp;
        float fontRatio = system.density > 0 ? system.scaledDensity / system.density : 1;
        apply(metrics, density, fontRatio);
        apply(activity.getApplication().getResources().getDisplayMetrics(), density, fontRatio);
    }

    private static void apply(DisplayMetrics metrics, float density, float fontRatio) {
        metrics.density = density;
        metrics.scaledDensity = density * fontRatio;
        metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Reads the manifest meta-data on every call, whereas the library reads it once when its
     * config is initialised.
     */
    private static float designSize(Activity activity, String key) {
        try {
            ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null && meta.get(key) != null) {
                return Float.parseFloat(String.valueOf(meta.get(key)));
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            // fall back to the default
        }
        return DEFAULT_DESIGN_DP;
    }
}
