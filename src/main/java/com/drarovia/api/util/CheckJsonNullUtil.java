/*
 * One static check that classifies a raw response body by empty text and by its data key.
 */
package com.drarovia.api.util;

import android.text.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 判断返回体是否为空：空字符串，或 data 为 JSON null
 */
public class CheckJsonNullUtil {

    public static boolean checkNull(String body) {
        if (TextUtils.isEmpty(body)) {
            return true;
        }
        try {
            JSONObject json = new JSONObject(body);
            // {"data":null} and {} both give true, while {"data":[]} gives false.
            return !json.has("data") || json.isNull("data");
        } catch (JSONException e) {
            // Text that is not a JSON object counts as not empty.
            return false;
        }
    }
}
