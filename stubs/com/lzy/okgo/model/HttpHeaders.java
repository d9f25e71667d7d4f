// Stand-in for OkGo's HttpHeaders (com.lzy.okgo, not served by any registry): ordered header names and values.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    /** A null value is skipped (the app puts the stored token, which may be absent). */
    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }

    @Override
    public String toString() {
        return headersMap.toString();
    }
}
