package com.base.tools.luban;

import android.content.Context;

import com.base.tools.action.Action0;

import java.io.File;
import java.io.IOException;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 压缩Util
 */
public class LubanUtils {

    /**
     * 同步压缩 不建议使用在主线程
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @return File
     * @throws IOException 压缩失败或者没有设置路径
     */
    public static File get(Context context, String filePath) throws IOException {
        // Failures propagate as IOException here, unlike getList, which only prints them and
        // returns null. Transparency is always off on this path.
        return Luban.with(context)
                .setFocusAlpha(false)
                .get(filePath);
    }

    /**
     * 同步压缩 不建议使用在主线程
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @return List<File>，失败时为null
     */
    public static List<File> getList(Context context, List<String> filePath) {
        // Delegates with hasAlpha false, so images are compressed without keeping alpha.
        return getList(context, false, filePath);
    }

    /**
     * 同步压缩 不建议使用在主线程
     *
     * @param context  上下文
     * @param hasAlpha 支持透明压缩
     * @param filePath 文件路径
     * @return List<File>，失败时为null
     */
    public static List<File> getList(Context context, boolean hasAlpha, List<String> filePath) {
        try {
            // The whole list is compressed in one call, so a failure on any path makes the entire
            // result null, not a partial list.
            return Luban.with(context)
                    .load(filePath)
                    .setFocusAlpha(hasAlpha)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
            // Callers must null-check the result, because the exception is only printed.
            return null;
        }
    }

    /**
     * 异步压缩文件 - 4MB
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param listener 回调
     */
    public static void compress4mb(Context context, String filePath, OnCompressListener listener) {
        // Delegates with hasAlpha false.
        compress4mb(context, filePath, false, listener);
    }

    /**
     * 异步压缩文件 - 4MB
     *
     * @param context  上下文
     * @param hasAlpha 支持透明压缩
     * @param filePath 文件路径
     * @param listener 回调
     */
    public static void compress4mb(Context context, String filePath, boolean hasAlpha, OnCompressListener listener) {
        try {
            // ignoreBy takes kilobytes: 4 * 1024 = 4096 KB, so files under about 4 MB are left
            // uncompressed. launch() works asynchronously and reports through listener, so this
            // catch only sees errors raised while setting up the request.
            Luban.with(context)
                    .load(filePath)
                    .ignoreBy(4 * 1024)
                    .setFocusAlpha(hasAlpha)
                    .setCompressListener(listener)
                    .launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步压缩文件 - 4MB
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param fileBack 回调
     */
    public static void compress4mb(Context context, String filePath, Action0<File> fileBack) {
        compress4mb(context, filePath, false, fileBack);
    }

    /**
     * 异步压缩文件 - 4MB - 有返回的文件路径
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param hasAlpha 支持透明压缩
     * @param fileBack 回调
     */
    public static void compress4mb(Context context, String filePath, boolean hasAlpha, final Action0<File> fileBack) {
        try {
            // The threshold is the same 4096 KB as in the listener overload.
            Luban.with(context)
                    .load(filePath)
                    .setFocusAlpha(hasAlpha)
                    .ignoreBy(4 * 1024)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            fileBack.call(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure is reported as a null file, so fileBack must accept null.
                            fileBack.call(null);
                        }
                    })
                    .launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步压缩文件 - 500kb
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param fileBack 回调
     */
    public static void compress500kb(Context context, String filePath, Action0<File> fileBack) {
        compress500kb(context, filePath, false, fileBack);
    }

    /**
     * 异步压缩文件 - 500kb
     *
     * @param context  上下文
     * @param hasAlpha 支持透明压缩
     * @param filePath 文件路径
     * @param fileBack 回调
     */
    public static void compress500kb(Context context, String filePath, boolean hasAlpha, final Action0<File> fileBack) {
        try {
            // ignoreBy(512) sets a 512 KB threshold, and files below it are left uncompressed.
            Luban.with(context)
                    .load(filePath)
                    .setFocusAlpha(hasAlpha)
                    .ignoreBy(512)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            fileBack.call(file);
                        }

                        // Errors are not forwarded here, so fileBack is called only on success.
                        @Override
                        public void onError(Throwable e) {

                        }
                    })
                    .launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步压缩文件
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param listener 回调
     */
    public static void compress(Context context, String filePath, OnCompressListener listener) {
        compress(context, filePath, false, listener);
    }

    /**
     * 异步压缩文件
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param hasAlpha 支持透明压缩
     * @param listener 回调
     */
    public static void compress(Context context, String filePath, boolean hasAlpha, OnCompressListener listener) {
        try {
            // No ignoreBy is set, so Luban's own default size threshold applies.
            Luban.with(context)
                    .load(filePath)
                    .setCompressListener(listener)
                    .setFocusAlpha(hasAlpha)
                    .launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 异步压缩文件
     *
     * @param context  上下文
     * @param filePath 文件路径
     * @param fileBack 回调
     */
    public static void compress(Context context, String filePath, final Action0<File> fileBack) {
        try {
            // This always compresses with alpha off and the default threshold. As in
            // compress500kb, fileBack runs only on success.
            Luban.with(context)
                    .load(filePath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            fileBack.call(file);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    })
                    .launch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
