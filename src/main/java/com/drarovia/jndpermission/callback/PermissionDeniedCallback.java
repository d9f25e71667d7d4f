/*
 * Receives a prompt title together with the permissions that were denied.
 */
package com.drarovia.jndpermission.callback;

import java.util.List;

public interface PermissionDeniedCallback {

    public void callback(String title, List<String> deniedPermissions);
}
