/*
 * Callback that takes one value and returns nothing, marked by the empty Function interface.
 */
package com.base.tools.action;

public interface Action0<T> extends Function {
    void call(T t);
}
