/*
 * Global mutable settings for the tool classes; the storage names and the app directory are all
 * derived from appPrimary.
 */
package com.base.tools;

import java.io.File;

/**
 * 工具类配置
 */
public class ToolsConfig {

    public static String appPrimary = "guard";
    /**
     * These derived values are computed once at class load, so init must be called after changing
     * appPrimary to recompute them.
     */
    public static String spName = "app" + appPrimary;//SpUtil sp存储名称
    public static String spLanguage = appPrimary + "language";//SpUtil sp存储名称
    public static String appDir = File.separator + appPrimary;
    public static final String appImageDir = File.separator + "image";
    public static final String appExceptionDir = File.separator + "exception";
    public static final String clientApkDir = File.separator + "download";
    public static boolean isPrint = true;// 是否打印输出日志
    public static boolean isDebug = true;// 是否调试
    /**
     * LogUtil's error methods split longer messages into chunks of this many characters.
     */
    public static final int LOG_MAX_LENGTH = 3000;//日志一行最大长度

    public static void init() {
        ToolsConfig.appDir = File.separator + ToolsConfig.appPrimary;
        ToolsConfig.spName = "app" + ToolsConfig.appPrimary;//SpUtil sp存储名称
        ToolsConfig.spLanguage  = ToolsConfig.appPrimary + "language";//SpUtil sp存储名称
    }
}
