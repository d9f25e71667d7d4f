/*
 * Static helpers that build a request body, post it to a path under Api.URL_STANDARD through
 * OkGoUtil.postJson, and return the Disposable that postJson gives back, while the StringCallback
 * receives the response text. A body comes either from a whole input bean serialized by Gson or
 * from a small ArrayMap of named fields. Most map-based methods turn the map into a JSON string
 * first, but goGetHalfCheckById, getHalfCheckByHalfStorageId and getHalfCheckByOrderBatchId pass
 * the map object itself to postJson. The class has no fields, so no state is shared between calls.
 */
package com.drarovia.api.productstandard.half;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.drarovia.api.Api;
import com.drarovia.api.productstandard.half.annotation.HalfOriginalCheckStatus;
import com.drarovia.api.productstandard.half.in.AddHalfReservedJoin;
import com.drarovia.api.productstandard.half.in.GetHalfGreenPageJoin;
import com.drarovia.api.productstandard.half.in.HalfOriginalListJoin;
import com.drarovia.api.productstandard.half.in.SampleListJoin;
import com.drarovia.jndhttp.OkGoUtil;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;

/**
 * 半成品
 */
public class HalfApi {

    /**
     * 获取半成品原始检测记录分页 (记录)
     */
    public static Disposable goGetHalfCheckPageByRecord(HalfOriginalListJoin vo, StringCallback strCallback) {
        // Gson serializes the whole bean, so every non-null field in it goes into the body.
        Gson gson = new Gson();
        String json = gson.toJson(vo);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfCheck/getHalfCheckPageByRecord", json, strCallback);
    }

    /**
     * 获取半成品原始检测记录分页(报告)
     */
    public static Disposable goGetHalfCheckPage(HalfOriginalListJoin vo, StringCallback strCallback) {
        Gson gson = new Gson();
        String json = gson.toJson(vo);
        // The body is the same as in goGetHalfCheckPageByRecord; only the path differs, ending in
        // ByReport instead of ByRecord.
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfCheck/getHalfCheckPageByReport", json, strCallback);
    }

    /**
     * 根据id获取
     */
    public static Disposable goGetHalfCheckById(String id, StringCallback strCallback) {
        // The map object is handed to postJson as it is, without first being made into a Gson
        // string, so turning it into a body is left to OkGoUtil.
        ArrayMap<String, Object> map = new ArrayMap<>(1);
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfCheck/getHalfCheckById", map, strCallback);
    }

    /**
     * 根据半成品入库的id获取仓库检测
     */
    public static Disposable getHalfCheckByHalfStorageId(String halfStorageId, StringCallback strCallback) {
        ArrayMap<String, Object> map = new ArrayMap<>(1);
        map.put("halfStorageId", halfStorageId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfCheck/getHalfCheckByHalfStorageId", map, strCallback);
    }

    /**
     * 根据批次Id获取半成品检测记录
     */
    public static Disposable getHalfCheckByOrderBatchId(String orderBatchId, StringCallback strCallback) {
        ArrayMap<String, Object> map = new ArrayMap<>(1);
        map.put("orderBatchId", orderBatchId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfCheck/getHalfCheckByOrderBatchId", map, strCallback);
    }

    /**
     * 添加半成品原始检测结果
     */
    public static Disposable addHalfCheck(String id, String takeSite, BigDecimal takeWeight,StringCallback strCallback) {
        // takeWeight stays a BigDecimal, so Gson writes it as a JSON number with its exact digits,
        // for example 12.50 goes out as 12.50 and not as a rounded double.
        ArrayMap<String, Object> map = new ArrayMap<>(3);
        map.put("id", id);
        map.put("takeSite", takeSite);
        map.put("takeWeight", takeWeight);
        String json = new Gson().toJson(map);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfCheck/addHalfCheck", json, strCallback);
    }

    /**
     * 更新半成品原始检测结果
     */
    public static Disposable upHalfCheckById(String id, Integer disposeType, int status,
                                             StringCallback strCallback) {
        ArrayMap<String, Object> map = new ArrayMap<>(3);
        map.put("id", id);
        // disposeType is added only when the new status is CHECKED (2); for UNCHECK (1), for
        // example, the key is absent and any disposeType passed in is dropped.
        if (status == HalfOriginalCheckStatus.CHECKED) {
            map.put("disposeType", disposeType);
        }
        map.put("status", status);
        String json = new Gson().toJson(map);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfCheck/upHalfCheckStatusById", json, strCallback);
    }

    /**
     * 添加半成品留样
     */
    public static Disposable addHalfReserved(AddHalfReservedJoin addItem, StringCallback strCallback) {
        String json = new Gson().toJson(addItem);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfReserved/addHalfReserved", json, strCallback);
    }

    /**
     * 更改半成品原始检测任务
     */
    public static Disposable addHalfCheckTask(String dataId, String signatureImg, StringCallback strCallback) {
        // Only dataId and signatureImg are put, and the request goes to the disposeHalfCheckTask
        // path.
        ArrayMap<String, Object> map = new ArrayMap<>(3);
        map.put("dataId", dataId);
        map.put("signatureImg", signatureImg);
        String json = new Gson().toJson(map);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfCheck/disposeHalfCheckTask", json, strCallback);
    }

    /**
     * 修改半成品留样
     */
    public static Disposable upHalfReservedById(AddHalfReservedJoin addItem, StringCallback strCallback) {
        // Sends the same AddHalfReservedJoin shape as addHalfReserved, only to the update path.
        String json = new Gson().toJson(addItem);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfReserved/upHalfReservedById", json, strCallback);
    }

    /**
     * 获取半成品留样分页
     */
    public static Disposable getHalfReservedPage(SampleListJoin vo, StringCallback strCallback) {
        String json = new Gson().toJson(vo);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfReserved/getHalfReservedPage", json, strCallback);
    }

    /**
     * 获取半成品场地环境检测分页
     */
    public static Disposable getHalfGreenPage(GetHalfGreenPageJoin vo, StringCallback strCallback) {
        String json = new Gson().toJson(vo);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfGreen/getHalfGreenPage", json, strCallback);
    }

    /**
     * 获取留样详细信息
     */
    public static Disposable getHalfReservedById(String id, StringCallback strCallback) {
        // Here the id map is made into a JSON string before posting, unlike goGetHalfCheckById,
        // which passes the map itself.
        ArrayMap<String, Object> map = new ArrayMap<>(1);
        map.put("id", id);
        String json = new Gson().toJson(map);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfReserved/getHalfReservedById", json, strCallback);
    }

    /**
     * 新增半成品留样观察记录
     */
    public static Disposable addHalfReservedObserve(String halfReservedId, String observeImg, String userSignatureImg, String
                                                    checkType, int checkResult, String remark, StringCallback strCallback) {
        ArrayMap<String, Object> map = new ArrayMap<>(5);
        map.put("halfReservedId", halfReservedId);
        map.put("observeImg", observeImg);
        map.put("userSignatureImg", userSignatureImg);
        map.put("checkType", checkType);
        // checkResult is an int, so it is always sent, 0 included; a checkResult of 1 gives a body
        // with five keys and no remark.
        map.put("checkResult", checkResult);
        // remark is only sent for check result 0
        if (checkResult == 0) {
            map.put("remark", remark);
        }
        String json = new Gson().toJson(map);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfReservedObserve/addHalfReservedObserve", json,
                                 strCallback);
    }

    /**
     * 获取留样观察详情
     */
    public static Disposable getHalfReservedObserveById(String id, long halfReservedId, StringCallback strCallback) {
        ArrayMap<String, Object> map = new ArrayMap<>(1);
        map.put("id", id);
        // halfReservedId is a primitive long, so it is always in the body, even when it is 0.
        map.put("halfReservedId", halfReservedId);
        String json = new Gson().toJson(map);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfReservedObserve/getHalfReservedObserveById", json, strCallback);
    }

    /**
     * 根据id获取场地环境检测
     */
    public static Disposable getHalfGreenById(String id, StringCallback strCallback) {
        ArrayMap<String, Object> map = new ArrayMap<>(1);
        map.put("id", id);
        String json = new Gson().toJson(map);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfGreen/getHalfGreenById", json,
                                 strCallback);
    }

    /**
     * 添加半成品原始检测（再次检查）
     */
    public static Disposable addHalfCheckAgain(long halfStorageId, StringCallback strCallback) {
        ArrayMap<String, Object> map = new ArrayMap<>(1);
        // halfStorageId is a long here but a String in getHalfCheckByHalfStorageId, so Gson writes
        // it as a JSON number and not as a quoted string.
        map.put("halfStorageId", halfStorageId);
        String json = new Gson().toJson(map);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfCheck/addHalfCheckAgain", json,
                                 strCallback);
    }

    /**
     * 删除半成品样品观察记录
     */
    public static Disposable delHalfReservedObserveById(Long id, Long halfReservedId, Long halfCheckId, StringCallback strCallback) {
        ArrayMap<String, Object> map = new ArrayMap<>(1);
        // The three ids are boxed Longs, and with Gson's default settings a null one is left out
        // of the body and not sent as null.
        map.put("id", id);
        map.put("halfReservedId", halfReservedId);
        map.put("halfCheckId", halfCheckId);
        String json = new Gson().toJson(map);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/halfReservedObserve/delHalfReservedObserveById", json,
                                 strCallback);
    }
}
