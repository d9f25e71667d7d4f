/*
 * Holds the current skin mode globally; it starts at SkinMode.BLACK's status 0 until onSkinChange
 * replaces it.
 */
package com.base.tools;

/**
 * 换肤工具类
 */
public class JndUtil {
    public static int SKIN_MODE = SkinMode.BLACK.status;

    public static void onSkinChange(int skinMode) {
        SKIN_MODE = skinMode;
    }
}
