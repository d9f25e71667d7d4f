/*
 * Process-wide singleton that owns one single-thread ExecutorService.
 */
package com.drarovia.resources.util.qrcode.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 单线程执行器：提交的任务按提交顺序在同一个后台线程上依次执行
 */
public class SingleLineUtil {

    /**
     * Holder class: sInstance is built when getInstance first runs, and class initialization makes
     * that thread-safe without locking.
     */
    private static class SingleLineUtilInner {
        private static final SingleLineUtil sInstance = new SingleLineUtil();
    }

    private final ExecutorService single = Executors.newSingleThreadExecutor();

    private SingleLineUtil() {
    }

    public static SingleLineUtil getInstance() {
        return SingleLineUtilInner.sInstance;
    }

    /**
     * Returns the same shared executor on every call, so shutting it down affects every caller.
     */
    public ExecutorService getSingle() {
        return single;
    }
}
