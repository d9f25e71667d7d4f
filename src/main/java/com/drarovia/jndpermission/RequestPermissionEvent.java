/*
 * Pairs a list of permission names with the callback that receives the outcome of the request.
 * Both fields start as null and are filled through setters.
 */
package com.drarovia.jndpermission;

import com.drarovia.jndpermission.callback.PermissionCallBack;

import java.util.List;

/**
 * 请求权限事件：由当前 Activity 申请 permissionList 中的权限，结果交给 callback
 */
public class RequestPermissionEvent {
    private PermissionCallBack callback;
    private List<String> permissionList;

    public PermissionCallBack getCallback() {
        return callback;
    }

    public void setCallback(PermissionCallBack callback) {
        this.callback = callback;
    }

    public List<String> getPermissionList() {
        return permissionList;
    }

    public void setPermissionList(List<String> permissionList) {
        this.permissionList = permissionList;
    }
}
