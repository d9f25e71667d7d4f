/*
 * Callbacks the launch view model uses to tell its screen where to go next.
 */
package com.drarovia.zhuangsu.launch;

/**
 * 启动接口
 */
public interface LaunchNavigation {

    void onLoginByTokenSuccess();

    void onGoMessage();

    void onGoLogin();
}
