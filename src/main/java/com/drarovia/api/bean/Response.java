package com.drarovia.api.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按返回体 {code, message, success, data} 解析的结果，data 保留为 JSON 文本
 */
public class Response<T> {
    private int code;
    private String message;
    private boolean success;
    private T data;

    @SuppressWarnings("unchecked")
    public Response(String body) {
        try {
            JSONObject json = new JSONObject(body);
            code = json.optInt("code");
            message = json.optString("message");
            success = json.optBoolean("success") && code == 200;
            Object value = json.opt("data");
            data = value == null || value == JSONObject.NULL ? null : (T) value.toString();
        } catch (JSONException | NullPointerException e) {
            success = false;
        }
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
