/*
 * Callbacks that ExceptionHandler calls for each kind of error. An item emitted by the returned
 * source re-runs the request, and an error it emits ends the stream.
 */
package com.drarovia.jndhttp.callback;

import com.drarovia.jndhttp.ApiException;

import io.reactivex.ObservableSource;

public interface JndHandlerHttpCodeExceptionCallback {

    ObservableSource<?> handlerReplaceTokenException(int code);

    ObservableSource<?> handlerLoginException(int code, String url, String message, ApiException e);

    ObservableSource<?> handlerToastException(int code, String message, ApiException e);

    ObservableSource<?> handlerOtherException(String message, Throwable e);
}
