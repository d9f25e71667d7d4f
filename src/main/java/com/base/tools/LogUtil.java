/*
 * Static logging helpers gated by ToolsConfig.isPrint, which switches all output, toasts included,
 * on or off. The error-level methods split messages longer than ToolsConfig.LOG_MAX_LENGTH into
 * consecutive chunks. Each chunk is tagged with the base tag plus "===:" and the chunk's start
 * offset. The info, debug and warn methods write in a single call, and d writes at info level, not
 * debug.
 */
package com.base.tools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * LOG工具类
 */
public class LogUtil {

    /* log err */
    public static void err(Class<?> clazz, String string) {
        if (ToolsConfig.isPrint) {
            // Null becomes length 0, so it takes the single-call branch and logs the text "null".
            int strLength = string == null ? 0 : string.length();
            if (strLength > ToolsConfig.LOG_MAX_LENGTH) {
                int start = 0;
                while (start < strLength) {
                    // Chunks are LOG_MAX_LENGTH wide: with the limit of 3000, a 7000-character
                    // message logs at offsets 0, 3000 and 6000, and the last chunk holds 1000
                    // characters.
                    int end = start + ToolsConfig.LOG_MAX_LENGTH;
                    // The last chunk is cut at the string's end, because end can run past it.
                    if (end < string.length()) {
                        Log.e(clazz.getSimpleName() + "===:" + start, string.substring(start, end));
                    } else {
                        Log.e(clazz.getSimpleName() + "===:" + start, string.substring(start, string.length()));
                    }
                    start = end;
                }
            } else {
                Log.e(clazz.getSimpleName(), string + "");
            }
        }
    }

    /* log err */
    public static void e(Class<?> clazz, String string) {
        if (ToolsConfig.isPrint) {
            // Requires a non-null message: string.length() is called here without the null check
            // that err and the String-tag overload make.
            int strLength = string.length();
            if (strLength > ToolsConfig.LOG_MAX_LENGTH) {
                int start = 0;
                while (start < strLength) {
                    int end = start + ToolsConfig.LOG_MAX_LENGTH;
                    if (end < string.length()) {
                        Log.e(clazz.getSimpleName() + "===:" + start, string.substring(start, end));
                    } else {
                        Log.e(clazz.getSimpleName() + "===:" + start, string.substring(start, string.length()));
                    }
                    start = end;
                }
            } else {
                Log.e(clazz.getSimpleName(), string + "");
            }
        }
    }

    /* log err */
    public static void e(String tag, String string) {
        if (ToolsConfig.isPrint) {
            int strLength = string == null ? 0 : string.length();
            if (strLength > ToolsConfig.LOG_MAX_LENGTH) {
                int start = 0;
                while (start < strLength) {
                    int end = start + ToolsConfig.LOG_MAX_LENGTH;
                    if (end < string.length()) {
                        Log.e(tag + "===:" + start, string.substring(start, end));
                    } else {
                        Log.e(tag + "===:" + start, string.substring(start, string.length()));
                    }
                    start = end;
                }
            } else {
                Log.e(tag, string + "");
            }
        }
    }

    /* log info */
    public static void i(Class<?> clazz, String string) {
        if (ToolsConfig.isPrint) {
            // Prefixing an empty string turns a null message into "null" instead of passing null
            // to Log.
            Log.i(clazz.getSimpleName(), "" + string);
        }
    }

    /* log info */
    public static void d(Class<?> clazz, String string) {
        if (ToolsConfig.isPrint) {
            // Writes at info level, despite the method name.
            Log.i(clazz.getSimpleName(), "" + string);
        }
    }

    /* log info */
    public static void d(String tag, String string) {
        if (ToolsConfig.isPrint) {
            Log.i(tag, "" + string);
        }
    }

    /* log warn */
    public static void w(Class<?> clazz, String string) {
        if (ToolsConfig.isPrint) {
            Log.w(clazz.getSimpleName(), "" + string);
        }
    }

    /* toast info */
    public static void t(Context context, String string) {
        if (ToolsConfig.isPrint) {
            // Toast.show needs a thread with a Looper, normally the UI thread.
            Toast.makeText(context, "" + string, Toast.LENGTH_SHORT).show();
        }
    }

}
