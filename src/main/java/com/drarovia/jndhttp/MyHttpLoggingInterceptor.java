/*
 * An OkHttp interceptor that builds one log entry per call and writes it to a java.util.logging
 * Logger named by the constructor tag. printLevel sets the detail: NONE passes the request
 * straight through, HEADERS records the request and response lines and headers, and BODY adds both
 * bodies. colorLevel is the level the entry is logged at, so whether the entry appears also
 * depends on how that logger is configured.
 */
package com.drarovia.jndhttp;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * 网络请求日志：按打印级别输出请求与响应的行、头和内容
 */
public class MyHttpLoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, HEADERS, BODY
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final Logger logger;
    private Level printLevel = Level.NONE;
    private java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public MyHttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With NONE nothing is built or timed, and the chain continues untouched.
        if (printLevel == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder log = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url()).append('\n');
        log.append(request.headers());
        if (printLevel == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            log.append(buffer.readString(UTF8)).append('\n');
        }
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        // The time covers only chain.proceed and is turned from nanoseconds into milliseconds by
        // dividing by 1,000,000. For example, 250,000,000 ns logs as 250ms.
        log.append("<-- ").append(response.code()).append(' ').append(response.request().url())
                .append(" (").append((System.nanoTime() - start) / 1000000).append("ms)\n");
        log.append(response.headers());
        if (printLevel == Level.BODY && response.body() != null) {
            // peekBody copies at most 1024 * 1024 bytes without consuming the response, so the
            // caller can still read the body in full. A body larger than that is cut short in the
            // log.
            log.append(response.peekBody(1024 * 1024).string());
        }
        // The entry is written only once the response has arrived. If proceed throws, the
        // exception propagates and nothing is logged.
        logger.log(colorLevel, log.toString());
        return response;
    }
}
