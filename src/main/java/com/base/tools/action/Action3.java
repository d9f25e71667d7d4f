/*
 * Callback that takes four values and returns nothing, marked by the empty Function interface.
 */
package com.base.tools.action;

public interface Action3<T1, T2, T3, T4> extends Function {
    void call(T1 t1, T2 t2, T3 t3, T4 t4);
}
