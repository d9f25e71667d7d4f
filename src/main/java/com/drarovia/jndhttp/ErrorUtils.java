/*
 * Classifies request failures by exception type in three ways: rebuilding a fresh exception of the
 * same kind, mapping to a user-facing message, or building a synthetic JSON error body. getMessage
 * and getErrorResponse use the same branch order and messages, so a given throwable yields the
 * same text from both. OkGoUtil hands the getErrorResponse result to StringCallback.onSuccess, so
 * failed requests reach callers as an ordinary response whose body says success is false.
 */
package com.drarovia.jndhttp;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.JsonParseException;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.Response;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorUtils {

    /**
     * Returns a new instance rather than the argument, keeping only the message. ParseException
     * also keeps its error offset. JsonParseException and the generic fallback take the original's
     * cause, not the original itself, so the original stack trace is not chained.
     */
    public static Exception getException(Throwable throwable) {
        if (throwable instanceof HttpException) {
            return new HttpException(throwable.getMessage());
        } else if (throwable instanceof NumberFormatException) {
            return new NumberFormatException(throwable.getMessage());
        } else if (throwable instanceof JsonParseException) {
            return new JsonParseException(throwable.getMessage(), throwable.getCause());
        } else if (throwable instanceof JSONException) {
            return new JSONException(throwable.getMessage());
        } else if (throwable instanceof ParseException) {
            return new ParseException(throwable.getMessage(), ((ParseException) throwable).getErrorOffset());
        } else if (throwable instanceof SocketException) {
            return new SocketException(throwable.getMessage());
        } else if (throwable instanceof UnknownHostException) {
            return new UnknownHostException(throwable.getMessage());
        } else if (throwable instanceof SocketTimeoutException) {
            return new SocketTimeoutException(throwable.getMessage());
        } else {
            return new Exception(throwable.getMessage(), throwable.getCause());
        }
    }

    /**
     * ApiException is the only branch that passes the throwable's own message through. The two
     * unknown-error branches differ only by a trailing space and never include the original
     * message.
     */
    public static String getMessage(Throwable e) {
        String message;
        if (e instanceof HttpException) {
            message = "接口异常";
        } else if (e instanceof NumberFormatException
                || e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            message = "数据异常";
        } else if (e instanceof SocketException) {
            message = "网络连接异常";
        } else if (e instanceof UnknownHostException) {
            message = "网络未连接";
        } else if (e instanceof SocketTimeoutException) {
            message = "网络连接超时";
        } else if (e instanceof ApiException) {
            message = e.getMessage();
        } else if (!TextUtils.isEmpty(e.getMessage())) {
            message = "未知异常 ";
        } else {
            message = "未知异常";
        }
        return message;
    }

    /**
     * For example, a SocketTimeoutException yields a body with code "500", data "", message
     * "网络连接超时" and success "false". All four values are stored as strings. Only ApiException
     * supplies its own code. Only the body is set on the returned Response.
     */
    public static Response<String> getErrorResponse(Throwable throwable) {
        String message;
        int code;
        if (throwable instanceof HttpException) {
            message = "接口异常";
            code = 500;
        } else if (throwable instanceof NumberFormatException
                || throwable instanceof JsonParseException
                || throwable instanceof JSONException
                || throwable instanceof ParseException) {
            message = "数据异常";
            code = 500;
        } else if (throwable instanceof SocketException) {
            message = "网络连接异常";
            code = 500;
        } else if (throwable instanceof UnknownHostException) {
            message = "网络未连接";
            code = 500;
        } else if (throwable instanceof SocketTimeoutException) {
            message = "网络连接超时";
            code = 500;
        } else if (throwable instanceof ApiException) {
            message = throwable.getMessage();
            code = ((ApiException) throwable).getCode();
        } else if (!TextUtils.isEmpty(throwable.getMessage())) {
            message = "未知异常 ";
            code = 500;
        } else {
            message = "未知异常";
            code = 500;
        }

        // Initial capacity 4 matches the four envelope keys written below.
        Map<String, String> map = new ArrayMap<>(4);
        map.put(Config.CODE, code + "");
        map.put(Config.DATA, "");
        map.put(Config.MSG, message);
        map.put(Config.SUCCESS, "false");

        JSONObject jsonObject = new JSONObject(map);
        Response<String> response = new Response<>();
        response.setBody(jsonObject.toString());
        return response;
    }
}
