/*
 * Implements every SampleLifecycle callback by writing only its own name as a debug log under TAG.
 * The log therefore shows the order in which the six callbacks were invoked, and nothing else
 * happens.
 */
package com.drarovia.resources.base;

import com.base.tools.LogUtil;

public class SampleLifecycleImpl implements SampleLifecycle {


    public static final String TAG = "SampleLifecycleImpl";

    @Override
    public void onCreate() {
        LogUtil.d(TAG,"onCreate");
    }

    @Override
    public void onStart() {
        LogUtil.d(TAG,"onStart");
    }

    @Override
    public void onResume() {
        LogUtil.d(TAG,"onResume");
    }

    @Override
    public void onPause() {
        LogUtil.d(TAG,"onPause");
    }

    @Override
    public void onStop() {
        LogUtil.d(TAG,"onStop");
    }

    @Override
    public void onDestroy() {
        LogUtil.d(TAG,"onDestroy");
    }
}
