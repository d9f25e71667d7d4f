/*
 * The response envelope (success, code, message, data) for one request. The parsing constructor
 * reads the first three through OkGoJsonUtil, so missing keys leave false, 0 and null. It fills
 * data with Gson only when code is exactly 200, a target class is given and "data" is a JSON
 * object. Any other outcome leaves data null.
 */
package com.drarovia.jndhttp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class ResponseData<T> {

    private int code;
    private T data;
    private String message;
    private boolean success;


    public ResponseData() {
    }

    public ResponseData(String response, Class<T> clazz) {
        parse(response, clazz);
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


    private void parse(String response, Class<T> clazz) {
        // An empty or null response leaves every field at its default.
        if (TextUtils.isEmpty(response)) {
            return;
        }
        success = OkGoJsonUtil.getBooleanToJson(response, Config.SUCCESS);
        code = OkGoJsonUtil.getIntToJson(response, Config.CODE);
        message = OkGoJsonUtil.getStringToJson(response, Config.MSG);

        try {
            // For example, {"code":200,"data":{"id":1}} fills data, while code 500 leaves data
            // null even if "data" has content.
            if (code == Config.CODE_SUCCESS_INT && clazz != null) {
                JsonParser parser = new JsonParser();
                // Throws if the top level is not an object. The catch below absorbs that.
                JsonObject jsonObject = parser.parse(response).getAsJsonObject();
                if (jsonObject != null) {
                    JsonElement jsonElement = jsonObject.get("data");
                    // An explicit JSON null ends parsing. A missing key gives Java null instead,
                    // which the null check below skips.
                    if (jsonElement instanceof JsonNull) {
                        return;
                    }
                    // If "data" is an array or a primitive, this throws and data stays null.
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    if (data != null && !TextUtils.isEmpty(data.toString())) {
                        T t = new Gson().fromJson(data.toString(), clazz);
                        this.data = t;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
