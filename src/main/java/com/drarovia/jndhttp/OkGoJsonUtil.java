/*
 * Static lookups of one top-level key in a JSON text. Each call parses the whole string into a new
 * JSONObject, so reading several keys parses it several times, as ResponseData.parse does. A
 * JSONException from malformed text, a missing key or a value of the wrong type is logged and
 * turned into a default: null for arrays, objects and strings, 0 for numbers and false for
 * booleans. A real 0 or false therefore can't be told apart from a missing key.
 */
package com.drarovia.jndhttp;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OkGoJsonUtil {
    /**
     * For example, calling this on text whose "list" holds an object instead of an array makes
     * getJSONArray throw, so the method returns null.
     */
    public static JSONArray getListToJson(String response, String key) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(OkGoJsonUtil.class.getSimpleName(), "getListToJson:key" + key + "--error:" + e.getMessage());

        }
        return null;
    }

    public static JSONObject getJsonObjectToJson(String response, String key) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject.getJSONObject(key);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(OkGoJsonUtil.class.getSimpleName(), "getJsonObjectToJson:key" + key + "--error:" + e.getMessage());
        }
        return null;
    }

    /**
     * The 0 fallback means a response without a "code" key reads as code 0, which ResponseData
     * treats as not successful.
     */
    public static int getIntToJson(String response, String key) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(OkGoJsonUtil.class.getSimpleName(), "getIntToJson:key" + key + "--error:" + e.getMessage());

            return 0;
        }
    }

    /**
     * Unlike the numeric getters, this returns null on failure, so callers must handle a null
     * message.
     */
    public static String getStringToJson(String response, String key) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(OkGoJsonUtil.class.getSimpleName(), "getStringToJson:key" + key + "--error:" + e.getMessage());

            return null;
        }
    }

    public static double getDoubleToJson(String response, String key) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(OkGoJsonUtil.class.getSimpleName(), "getDoubleToJson:key" + key + "--error:" + e.getMessage());
            return 0;
        }
    }

    /**
     * Returning false on failure makes a missing "success" key read the same as an explicit
     * failure.
     */
    public static boolean getBooleanToJson(String response, String key) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            return jsonObject.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d(OkGoJsonUtil.class.getSimpleName(), "getBooleanToJson:key" + key + "--error:" + e.getMessage());
            return false;
        }
    }

}
