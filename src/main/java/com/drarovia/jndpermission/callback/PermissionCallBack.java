/*
 * Receives the outcome of a permission request as a single boolean.
 */
package com.drarovia.jndpermission.callback;

public interface PermissionCallBack {

    public void call(boolean aBoolean);
}
