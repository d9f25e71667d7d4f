/*
 * Holds the Application handed to init in a public static field, and a flag that records whether
 * init has run.
 */
package com.drarovia.jndpermission;

import android.app.Application;

public class JndPermission {

    public static Application jndPermissionApplication;
    private static boolean isInit;

    public static void init(Application application) {
        JndPermission.jndPermissionApplication = application;
        isInit = true;
    }

    public static boolean isSdkInit() {
        return isInit;
    }
}
