/*
 * Static helpers that build request URLs and bodies for the backend and pass them to
 * OkGoUtil.postJson, returning its Disposable to the caller. Fixed endpoints are appended to
 * Api.URL, while paths passed in by the caller are appended to Api.IP. Some methods forward the
 * raw StringCallback. Others parse the body into a ResponseData, treat code 200 as success and
 * report through an Action0 or Action1 callback. goGetAllUnit also stores the parsed units in
 * SystemInfo.
 */
package com.drarovia.api;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.drarovia.api.bean.RebutBaseBean;
import com.drarovia.api.bean.RebutRecordBean;
import com.drarovia.api.bean.UnitBean;
import com.drarovia.jndhttp.OkGoUtil;
import com.drarovia.jndhttp.ResponseData;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class CommonApi {

    /**
     * 获取系统时间
     *
     * @param stringCallback
     * @return
     */
    public static Disposable goGetSystemTime(StringCallback stringCallback) {
        // Sends an empty string as the body and hands the raw response straight to the caller's
        // callback, with no parsing here.
        String url = Api.URL + "/common/getSystemTime";
        return OkGoUtil.postJson(url, "", stringCallback);
    }

    /**
     * 获取所有的包材单位
     *
     * @param callback
     * @return
     */
    public static Disposable goGetAllUnit(Action0<UnitBean> callback) {
        String url = Api.URL + "/dictionary/getAllBasePackUnit";
        return OkGoUtil.postJson(url, "", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                // Parses the body into a ResponseData whose data is typed as UnitBean; the raw
                // ResponseData type is why the casts below are needed.
                ResponseData data = new ResponseData<UnitBean>(response.body(), UnitBean.class);
                // Only a code of 200 with non-null data has any effect. The callback, if given,
                // receives the UnitBean first, then the same object is cached through
                // SystemInfo.setUnitBean, so the cache is updated even when callback is null. Any
                // other code leaves both untouched.
                if (data.getCode() == 200) {
                    if (data.getData() != null) {
                        if (callback != null) {
                            callback.call((UnitBean) data.getData());
                        }
                        SystemInfo.setUnitBean(((UnitBean) data.getData()));
                    }
                } else {
                    return;
                }
            }
        });
    }

    /**
     * 通过DataId查询驳回记录
     *
     * @param dataId
     * @param taskCode
     * @param callback
     * @return
     */
    public static Disposable goGetDetailRejectByDataId(String dataId, String taskCode, Action1<List<RebutRecordBean>, Boolean> callback) {
        // Both ids are put into the map even when null or empty, unlike the goGetTask variants,
        // which leave empty values out.
        String url = Api.URL + "/detailReject/getDetailRejectByDataId";
        Map<String, Object> map = new HashMap<>(16);
        map.put("dataId", dataId);
        map.put("taskCode", taskCode);
        return OkGoUtil.postJson(url, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // With a null callback the response is not parsed at all. Otherwise the callback
                // gets (list, true) only when the code is 200, data is present and
                // getDetailRejects() is non-null; an empty list still counts as success. Every
                // other case, including a non-200 code, yields (null, false).
                if (callback != null) {
                    ResponseData data = new ResponseData<RebutBaseBean>(response.body(), RebutBaseBean.class);
                    if (data.getCode() != 200) {
                        callback.call(null, false);
                        return;
                    }
                    if (data.getData() != null) {
                        if (((RebutBaseBean) data.getData()).getDetailRejects() != null) {
                            callback.call(((RebutBaseBean) data.getData()).getDetailRejects(), true);
                        } else {
                            callback.call(null, false);
                        }
                    } else {
                        callback.call(null, false);
                    }
                }
            }
        });
    }

    /**
     * 添加驳回记录
     *
     * @param acceptDetailId
     * @param dataId
     * @param message
     * @param sendDetailId
     * @param taskCode
     * @param callback
     * @return
     */
    public static Disposable goAddDetailReject(String acceptDetailId, String dataId, String message, String sendDetailId, String taskCode, Action1<Boolean, String> callback) {
        String url = Api.URL + "/detailReject/addDetailReject";
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("acceptDetailId", acceptDetailId);
        map.put("dataId", dataId);
        map.put("message", message);
        map.put("sendDetailId", sendDetailId);
        map.put("taskCode", taskCode);
        return OkGoUtil.postJson(url, map, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (callback != null) {
                    // Null is passed as the data class, so only the code and message of the reply
                    // are used. On code 200 the callback gets true with a fixed success text;
                    // otherwise it gets false with the server's message.
                    ResponseData data = new ResponseData<Boolean>(response.body(), null);
                    if (data.getCode() != 200) {
                        callback.call(false, data.getMessage());
                    } else {
                        callback.call(true, "通知成功");
                    }
                }
            }
        });
    }

    /**
     * 签收
     *
     * @param url               请求Url
     * @param dataId            要签收的任务的发送端的数据的ID
     * @param signatureImg      签名图片的名称
     * @param realtaskDetailId  真实任务详情的ID
     * @param realtaskId        真实任务的ID
     * @param taskCentralParams 要签收的任务的数据
     * @param stringCallback    请求回调
     * @return
     */
    public static Disposable goSign(String url, String dataId, String signatureImg, String realtaskDetailId, String realtaskId, Object taskCentralParams, StringCallback stringCallback) {
        // The body starts as an empty HashMap. When taskCentralParams is given, it is replaced by
        // a TreeMap built from that object's fields, so keys end up in sorted order and the
        // explicit fields below are added on top.
        Map<String, Object> map = new HashMap<>(16);
        if (taskCentralParams != null) {
            // Gson adapter for TreeMap<String, Object> that copies each top-level JSON member as
            // it is. Values stay JsonElement instances, nested objects and arrays included,
            // instead of being turned into maps, lists or numbers.
            Gson gs = new GsonBuilder()
                    .registerTypeAdapter(
                            new TypeToken<TreeMap<String, Object>>() {
                            }.getType(),
                            new JsonDeserializer<TreeMap<String, Object>>() {
                                @Override
                                public TreeMap<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                                        throws JsonParseException {
                                    TreeMap<String, Object> treeMap = new TreeMap<>();
                                    // getAsJsonObject throws IllegalStateException when the params
                                    // do not serialize to a JSON object, for example a plain
                                    // string or a list.
                                    JsonObject jsonObject = json.getAsJsonObject();
                                    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
                                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                                        treeMap.put(entry.getKey(), entry.getValue());
                                    }
                                    return treeMap;
                                }
                            }).create();
            // Round trip: the params object is serialized with a default Gson, then read back
            // through the custom adapter. Example: an object with fields b=2 and a="x" becomes a
            // TreeMap ordered a, b, holding the JsonPrimitives "x" and 2.
            String json = new Gson().toJson(taskCentralParams);
            TreeMap<String, Object> treeMap = gs.fromJson(json, new TypeToken<TreeMap<String, Object>>() {
            }.getType());
            map = treeMap;
        }
        // dataId is always set and overwrites any dataId copied from taskCentralParams. The three
        // optional fields are added only when non-empty, so an empty argument never replaces a
        // value copied from the params.
        map.put("dataId", dataId);
        if (!TextUtils.isEmpty(realtaskDetailId)) {
            map.put("realtaskDetailId", realtaskDetailId);
        }
        if (!TextUtils.isEmpty(realtaskId)) {
            map.put("realtaskId", realtaskId);
        }
        if (!TextUtils.isEmpty(signatureImg)) {
            map.put("signatureImg", signatureImg);
        }
        // Here url is a caller-supplied path appended to Api.IP, and the map itself, not a JSON
        // string, is passed on.
        return OkGoUtil.postJson(Api.IP + url, map, stringCallback);
    }

    /**
     * 获取Task列表
     *
     * @param url
     * @param dataId
     * @param taskCode
     * @param stringCallback
     * @return
     */
    public static Disposable goGetTask(String url, String dataId, String taskCode, StringCallback stringCallback) {
        // TextUtils.isEmpty is true for both null and "", so such arguments are left out of the
        // body. Example: dataId "A1" with taskCode "" sends {"dataId":"A1"}. The map is turned
        // into a JSON string before posting.
        HashMap<String, Object> map = new HashMap<>(16);
        if (!TextUtils.isEmpty(dataId)) {
            map.put("dataId", dataId);
        }
        if (!TextUtils.isEmpty(taskCode)) {
            map.put("taskCode", taskCode);
        }
        return OkGoUtil.postJson(Api.IP + url, new Gson().toJson(map), stringCallback);
    }

    /**
     * 获取Task列表
     *
     * @param url
     * @param dataId
     * @param taskCode
     * @param roleType
     * @param stringCallback
     * @return
     */
    public static Disposable goGetTask(String url, String dataId, String taskCode, String roleType, StringCallback stringCallback) {
        // Same as the three-argument form plus an optional roleType; each value is included only
        // when non-empty.
        HashMap<String, Object> map = new HashMap<>(16);
        if (!TextUtils.isEmpty(dataId)) {
            map.put("dataId", dataId);
        }
        if (!TextUtils.isEmpty(taskCode)) {
            map.put("taskCode", taskCode);
        }
        if (!TextUtils.isEmpty(roleType)) {
            map.put("roleType", roleType);
        }
        return OkGoUtil.postJson(Api.IP + url, new Gson().toJson(map), stringCallback);
    }

    /**
     * 按类型获取Task列表
     *
     * @param url
     * @param dataId
     * @param taskCode
     * @param type
     * @param stringCallback
     * @return
     */
    public static Disposable goGetTaskByType(String url, String dataId, String taskCode, String type, StringCallback stringCallback) {
        // Same filtering as goGetTask; the extra filter goes under the key "type".
        HashMap<String, Object> map = new HashMap<>(16);
        if (!TextUtils.isEmpty(dataId)) {
            map.put("dataId", dataId);
        }
        if (!TextUtils.isEmpty(taskCode)) {
            map.put("taskCode", taskCode);
        }
        if (!TextUtils.isEmpty(type)) {
            map.put("type", type);
        }
        return OkGoUtil.postJson(Api.IP + url, new Gson().toJson(map), stringCallback);
    }

    /**
     * 获取Task列表
     *
     * @param url
     * @param roleType
     * @param stringCallback
     * @return
     */
    public static Disposable goGetTask(String url, String roleType, StringCallback stringCallback) {
        // The body carries only roleType, or is the empty JSON object {} when roleType is null or
        // empty.
        HashMap<String, Object> map = new HashMap<>(16);
        if (!TextUtils.isEmpty(roleType)) {
            map.put("roleType", roleType);
        }
        return OkGoUtil.postJson(Api.IP + url, new Gson().toJson(map), stringCallback);
    }

    /**
     * 以对象参数获取Task
     *
     * @param url
     * @param taskCentralParams
     * @param stringCallback
     * @return
     */
    public static Disposable goGetTask(String url, Object taskCentralParams, StringCallback stringCallback) {
        // The whole object is serialized with a default Gson, so its field names become the JSON
        // keys.
        return OkGoUtil.postJson(Api.IP + url, new Gson().toJson(taskCentralParams), stringCallback);
    }

    /**
     * 开始初始化流程
     *
     * @param url            请求Url
     * @param params         请求参数
     * @param stringCallback 请求回调
     * @return 请求对象
     */
    public static Disposable initTask(String url, String params, StringCallback stringCallback) {
        // params is forwarded unchanged as the request body string.
        return OkGoUtil.postJson(Api.IP + url, params, stringCallback);
    }

    /**
     * 按包装类型获取Task列表
     *
     * @param url
     * @param packType       包装类型
     * @param stringCallback
     * @return
     */
    public static Disposable goGetTaskByPackType(String url, int packType, StringCallback stringCallback) {
        // packType is always sent. As a boxed Integer it serializes to a JSON number, so packType
        // 2 gives {"packType":2}.
        HashMap<String, Object> map = new HashMap<>(16);
        map.put("packType", packType);
        return OkGoUtil.postJson(Api.IP + url, new Gson().toJson(map), stringCallback);
    }

}
