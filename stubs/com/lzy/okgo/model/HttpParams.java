// Stand-in for OkGo's HttpParams (com.lzy.okgo, not served by any registry): form fields and file parts.
package com.lzy.okgo.model;

import java.io.File;
import java.util.LinkedHashMap;

public class HttpParams {

    /** Values are String or File, in the order put. */
    public final LinkedHashMap<String, Object> paramsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        paramsMap.put(key, value);
    }

    public void put(String key, File file) {
        paramsMap.put(key, file);
    }

    @Override
    public String toString() {
        return paramsMap.toString();
    }
}
