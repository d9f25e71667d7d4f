/*
 * Shared constants: the key names of the JSON response envelope, which ErrorUtils writes and
 * ResponseData reads, the success code as both a string and an int, and short names for content
 * types.
 */
package com.drarovia.jndhttp;

public class Config {

    private static final long APP_MILLISECONDS = 20 * 1000L;

    /**
     * 请求接口成功code返回结果状态码
     */
    public static final String CODE_SUCCESS = "200";

    /**
     * ResponseData.parse compares the parsed code against this int form, so only an exact 200
     * triggers data parsing.
     */
    public static final int CODE_SUCCESS_INT = 200;

    public static final String SUCCESS = "success";
    public static final String MSG = "message";
    public static final String CODE = "code";
    public static final String DATA = "data";


    public static final String JSON = "json";
    public static final String X_WWW_FORM_URLENCODED = "x-www-form-urlencoded";
    public static final String TEXT = "text";
    public static final String HTML = "html";
    public static final String XML = "xml";

}
