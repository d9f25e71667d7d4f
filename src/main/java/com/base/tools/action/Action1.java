/*
 * Callback that takes two values and returns nothing, marked by the empty Function interface.
 */
package com.base.tools.action;

public interface Action1<T1, T2> extends Function {
    void call(T1 t1, T2 t2);
}
