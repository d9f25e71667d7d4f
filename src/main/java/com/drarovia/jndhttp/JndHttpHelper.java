/*
 * Global configuration for the HTTP layer, kept in static fields that other classes read directly:
 * OkGoUtil reads application and logcat. Setters are called on the lazily created singleton but
 * write those static fields. Because initOkGo reads logcat while building the client, setLogcat
 * must run before init to take effect.
 */
package com.drarovia.jndhttp;

import android.app.Application;

import com.drarovia.jndhttp.callback.JndHandlerHttpCodeExceptionCallback;
import com.drarovia.jndhttp.callback.JndHandlerHttpExceptionCallback;
import com.drarovia.jndhttp.callback.JndHttpCodeExceptionHelper;

public class JndHttpHelper {
    public static boolean logcat;

    public static boolean logcatFile;

    public static Application application;

    public static JndHttpCodeExceptionHelper exceptionHelper;

    public static JndHandlerHttpCodeExceptionCallback codeExceptionCallback;

    public static JndHandlerHttpExceptionCallback exceptionCallback;


    private static JndHttpHelper sInstance = null;

    private JndHttpHelper() {

    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static JndHttpHelper getInstance() {
        if (sInstance == null) {
            sInstance = new JndHttpHelper();
        }
        return sInstance;
    }

    /**
     * 初始化网络请求工具
     */
    public static void init(Application application) {
        // Assigned before initOkGo because setHeaders reads preferences through
        // JndHttpHelper.application.
        JndHttpHelper.application = application;
        OkGoUtil.initOkGo(application);
    }

    /**
     * 设置返回code非成功的异常处理
     */
    public void setExceptionHelper(JndHttpCodeExceptionHelper exceptionHelper) {
        JndHttpHelper.exceptionHelper = exceptionHelper;
    }

    /**
     * 设置返回code非成功的异常统一处理回调
     */
    public void setHandlerCodeExceptionCallback(JndHandlerHttpCodeExceptionCallback codeExceptionCallback) {
        JndHttpHelper.codeExceptionCallback = codeExceptionCallback;
    }

    /**
     * 设置网络及数据非成功的异常统一处理回调
     */
    public void setHandlerExceptionCallback(JndHandlerHttpExceptionCallback exceptionCallback) {
        JndHttpHelper.exceptionCallback = exceptionCallback;
    }

    /**
     * 设置开启文件日志
     */
    public void setLogcatFile(boolean logcatFile) {
        JndHttpHelper.logcatFile = logcatFile;
    }

    /**
     * 设置开启logcat日志
     */
    public void setLogcat(boolean logcat) {
        // Only affects clients built by a later init call, since the logging interceptor is added
        // when the client is built.
        JndHttpHelper.logcat = logcat;
    }

}
