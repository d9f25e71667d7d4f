/*
 * Global mutable switches for heartbeat use and its interval (default 10000) and for automatic
 * top-bar coloring.
 */
package com.base.tools;

/**
 * 配置工具类
 */
public class ConfigUtil {
    public static boolean isHeartbeatOpen = false;         // 是否开启心跳连接
    public static long heartbeatTimeLong = 10000L;        // 心跳间隔时间
    public static boolean isAutoSetTopBarColor = true;
    public static int topBarColor = 0;
}
