/*
 * Single-method callback interface; callers run an action through onCall, which takes no arguments
 * and returns nothing.
 */
package com.base.animset.util;

/**
 * 接口
 */
public interface IAnimation {
    void onCall();
}
