package com.drarovia.resources.util.qrcode.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

/**
 * 带业务数据 d 的二维码内容，d 的类型由 clazz 指定
 */
public class QRCodeTypeBean<T> extends QRCodeBaseBean {
    private T d;

    /**
     * @param json  二维码文本，非空时从中解析 d
     * @param clazz d 的类型
     */
    public QRCodeTypeBean(String json, Class<T> clazz) {
        if (json != null && !json.isEmpty() && clazz != null) {
            parse(json, clazz);
        }
    }

    /**
     * 从二维码文本中按 clazz 解析 d
     */
    public void parse(String json, Class<T> clazz) {
        JsonElement element = new JsonParser().parse(json).getAsJsonObject().get("d");
        d = element == null || element.isJsonNull() ? null : new Gson().fromJson(element, clazz);
    }

    public T getD() {
        return d;
    }

    public void setD(T d) {
        this.d = d;
    }
}
