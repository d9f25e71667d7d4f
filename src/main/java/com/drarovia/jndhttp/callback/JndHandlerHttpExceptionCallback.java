/*
 * Single hook that, once set, replaces ExceptionHandler's per-code error routing.
 */
package com.drarovia.jndhttp.callback;

import io.reactivex.ObservableSource;

public interface JndHandlerHttpExceptionCallback {

    ObservableSource<?> handleException(Throwable e, String url);

}
