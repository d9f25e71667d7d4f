/*
 * Holds the current skin mode for the whole app, starting at BLACK; onSkinChange overwrites it.
 */
package com.drarovia.jndresource;

import com.drarovia.jndresource.annotation.SkinMode;

public class JndResource {
    public static int SKIN_MODE = SkinMode.BLACK.status;

    public static void onSkinChange(int status) {
        SKIN_MODE = status;
    }


}
