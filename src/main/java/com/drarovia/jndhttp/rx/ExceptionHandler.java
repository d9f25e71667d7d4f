/*
 * Decides, for each error a request Observable raises inside retryWhen, whether the request is
 * retried, the error is replaced, or the error passes through. apply flattens the error stream
 * through handleException, which reads three static fields of JndHttpHelper. A set
 * exceptionCallback takes precedence over everything else. Otherwise the code callback and helper
 * together route ApiException codes to token, login or toast handling, and send every other
 * throwable to handlerOtherException. When neither is configured, the original error is emitted
 * again, which ends the subscription with it.
 */
package com.drarovia.jndhttp.rx;

import com.drarovia.jndhttp.ApiException;
import com.drarovia.jndhttp.ErrorUtils;
import com.drarovia.jndhttp.JndHttpHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * @Description retryWhen重连拦截器
 */
public final class ExceptionHandler implements Function<Observable<Throwable>, ObservableSource<?>> {

    /**
     * The URL of the one request this handler was made for.
     */
    private final String url;

    /**
     * Each call builds a new instance, so each one holds the URL of its own request.
     */
    public static ExceptionHandler getInstance(String url) {
        return new ExceptionHandler(url);
    }

    private ExceptionHandler(String url) {
        this.url = url;
    }

    @Override
    public synchronized ObservableSource<?> apply(Observable<Throwable> observable) {
        return observable.flatMap(this::handleException);
    }

    private synchronized ObservableSource<?> handleException(Throwable throwable) {
        if (JndHttpHelper.exceptionCallback != null) {
            return JndHttpHelper.exceptionCallback.handleException(throwable, url);
        } else {
            if (JndHttpHelper.codeExceptionCallback != null && JndHttpHelper.exceptionHelper != null) {
                if (throwable instanceof ApiException) {
                    ApiException apiException = (ApiException) throwable;
                    int codeInt = apiException.getCode();
                    // The order of checks matters. A code that matches several predicates goes to
                    // the first match, so a code that is both a token code and a login code is
                    // handled as a token code.
                    if (JndHttpHelper.exceptionHelper.isReplaceTokenCode(codeInt)) {
                        return JndHttpHelper.codeExceptionCallback.handlerReplaceTokenException(codeInt);
                    } else if (JndHttpHelper.exceptionHelper.isLoginFailCode(codeInt)) {
                        return JndHttpHelper.codeExceptionCallback.handlerLoginException(codeInt, url, apiException.getMessage(), apiException);
                    } else if (JndHttpHelper.exceptionHelper.isShowToastCode(codeInt)) {
                        return JndHttpHelper.codeExceptionCallback.handlerToastException(codeInt, apiException.getMessage(), apiException);
                    }else{
                        // Codes that fall in no category end the stream with the unchanged
                        // ApiException.
                        return Observable.error(throwable);
                    }
                } else {
                    // Network and parse failures land here, with a readable message taken from
                    // ErrorUtils.
                    return JndHttpHelper.codeExceptionCallback.handlerOtherException(ErrorUtils.getMessage(throwable), throwable);
                }
            }else{
                return Observable.error(throwable);
            }
        }
    }
}
