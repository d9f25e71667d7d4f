/*
 * Maps a resource id to the id of its skin variant by rewriting the resource name. A trailing
 * "_white" is stripped (except in getColorResourceName), a suffix is appended, and the name is
 * looked up again in the app package. The suffix comes from the shared SkinContext or from the
 * caller. A single instance is created lazily by the holder class.
 */
package com.drarovia.jndresource.util;

import android.content.Context;

import com.drarovia.jndresource.util.strategy.SkinContext;

/**
 * Description :一键换肤工具类
 */
public class SkinUtil {
    /**
     * Built with the instance; resetSkinContext replaces it so the strategy is chosen again from
     * JndResource.SKIN_MODE.
     */
    private SkinContext mSkinContext = new SkinContext();

    private SkinUtil() {

    }

    public static SkinUtil getInstance() {
        return SkinUtilInner.sInstance;
    }

    public void resetSkinContext() {
        this.mSkinContext = new SkinContext();
    }


    public int getDrawableResourceName(Context context,int resId) {
        // Without a context the id is returned unmapped.
        if (context == null)
            return resId;
        String name=context.getResources().getResourceName(resId);

        // With the white skin, "app:drawable/bg_white" becomes "app:drawable/bg" and then
        // "app:drawable/bg_white" again; with the dark skin it ends as "app:drawable/bg".
        if (name.endsWith("_white")){
            name = name.substring(0,name.lastIndexOf("_"));
        }
        name = name + mSkinContext.getSuffixString();
        //注意参数一R.type.name的type和name是底层标识的type和name,而不是android.R文件里显示的type和name
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }


    public int getColorResourceName(Context context, int resId) {
        if (context == null)
            return resId;
        // Unlike the other lookups, this one appends the suffix without stripping "_white" first.
        final String name = context.getResources().getResourceName(resId) + mSkinContext.getSuffixString();
        // getIdentifier returns 0 when no color has the built name, so callers get 0 rather than
        // the original id.
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }


    /**
     * Same rewrite as the drawable lookup but for colors, using the given suffix instead of the
     * current skin's.
     */
    public int getColorResourceBySuffix(Context context, int resId,String suffix) {
        if (context == null)
            return resId;
        final String resName = context.getResources().getResourceName(resId);
        String name=resName;
        if (resName.endsWith("_white")){
            name = resName.substring(0,resName.lastIndexOf("_"));
        }
        name = name + suffix;
        return context.getResources().getIdentifier(name, "color", context.getPackageName());
    }


    public int getDrawableResourceBySuffix(Context context, int resId,String suffix) {
        if (context == null)
            return resId;
        String resName=context.getResources().getResourceName(resId);

        if (resName.endsWith("_white")){
            resName = resName.substring(0,resName.lastIndexOf("_"));
        }
        resName = resName + suffix;
        return context.getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }


    private static class SkinUtilInner {
        private static SkinUtil sInstance = new SkinUtil();
    }
}
