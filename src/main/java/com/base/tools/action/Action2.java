/*
 * Callback that takes three values and returns nothing, marked by the empty Function interface.
 */
package com.base.tools.action;

public interface Action2<T1, T2, T3> extends Function {
    void call(T1 t1, T2 t2, T3 t3);
}
