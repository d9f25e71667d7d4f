/*
 * Wraps the finished-product check, reserved-sample, green and observation HTTP endpoints as
 * static methods that share no state besides the Api.URL_STANDARD base address. Each method builds
 * a request body, either by serializing a join object with a fresh Gson or by serializing a small
 * ArrayMap of named values. It then posts that body through OkGoUtil.postJson to the base address
 * plus a fixed path. The reply goes to the given StringCallback, and the Disposable from postJson
 * is handed back so the caller can dispose it.
 */
package com.drarovia.api.productstandard.finished;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.drarovia.api.Api;
import com.drarovia.api.productstandard.finished.in.AddReservedJoin;
import com.drarovia.api.productstandard.half.in.GetHalfGreenPageJoin;
import com.drarovia.api.productstandard.half.in.HalfOriginalListJoin;
import com.drarovia.api.productstandard.half.in.SampleListJoin;
import com.drarovia.jndhttp.OkGoUtil;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * 成品检查 API类
 */
public class FinishedApi {
    /**
     * 根据ID获得成品检查信息
     *
     * @param id 成品检查ID
     */
    public static Disposable getFinishedCheckById(String id, StringCallback callback) {
        // Unlike the other methods, this one hands the map itself rather than a Gson string to
        // OkGoUtil.postJson, so how the id becomes a request body is left to that overload.
        Map<String, String> paramsMap = new ArrayMap<>(1);
        paramsMap.put("id", id);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedCheck/getFinishedCheckById", paramsMap, callback);
    }

    /*获取首检工单分页*/
    public static Disposable getFinishedCheckPage(HalfOriginalListJoin in, StringCallback callback) {
        // With default settings Gson writes each non-null field of the join object and leaves out
        // null fields, so unset filters do not appear in the request body.
        Gson gson = new Gson();
        String json = gson.toJson(in);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedCheck/getFinishedCheckPageByRecord", json, callback);
    }

    /**
     * Takes the same join type as the record page above and builds the body the same way; only the
     * endpoint path differs.
     */
    public static Disposable getFinishedCheckPageReprot(HalfOriginalListJoin in, StringCallback callback) {
        Gson gson = new Gson();
        String json = gson.toJson(in);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedCheck/getFinishedCheckPageByReport", json, callback);
    }

    /**
     * The update and add calls below send the same AddReservedJoin shape, serialized the same way;
     * only the path differs.
     */
    public static Disposable upFinishedReservedById(AddReservedJoin in, StringCallback callback) {
        Gson gson = new Gson();
        String json = gson.toJson(in);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedReserved/upFinishedReservedById", json, callback);
    }

    public static Disposable addFinishedReserved(AddReservedJoin in, StringCallback callback) {
        Gson gson = new Gson();
        String json = gson.toJson(in);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedReserved/addFinishedReserved", json, callback);
    }

    public static Disposable addFinishedCheckTask(String id, String userSignatureImg, StringCallback callback) {
        // The capacity of 3 only sizes the map at first; two entries are stored, with the id sent
        // under the key dataId and the image under signatureImg.
        Map<String, Object> paramsMap = new ArrayMap<>(3);
        paramsMap.put("dataId", id);
        paramsMap.put("signatureImg", userSignatureImg);
        Gson gson = new Gson();
        String json = gson.toJson(paramsMap);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedCheck/disposeFinishedCheckTask", json, callback);
    }

    public static Disposable addFinishedCheck(String id, String takeSite, int takeQuantity, StringCallback callback) {
        Map<String, Object> paramsMap = new ArrayMap<>(3);
        paramsMap.put("id", id);
        paramsMap.put("takeSite", takeSite);
        // The int is boxed into the map and written as a JSON number while id stays a JSON string,
        // for example {"id":"7","takeSite":"A","takeQuantity":2} in some key order.
        paramsMap.put("takeQuantity", takeQuantity);
        String toJson = new Gson().toJson(paramsMap);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedCheck/addFinishedCheck", toJson, callback);
    }

    /**
     * disposeType is boxed and may be null, while status is a primitive and so always has a
     * numeric value to send.
     */
    public static Disposable upFinishedCheckById(String id, Integer disposeType, int status, StringCallback callback) {
        Map<String, Object> paramsMap = new ArrayMap<>(3);
        paramsMap.put("id", id);
        paramsMap.put("disposeType", disposeType);
        paramsMap.put("status", status);
        String toJson = new Gson().toJson(paramsMap);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedCheck/upFinishedCheckStatusById", toJson, callback);
    }

    public static Disposable getFinishedGreenById(String id, StringCallback callback) {
        Map<String, Object> paramsMap = new ArrayMap<>(1);
        paramsMap.put("id", id);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedGreen/getFinishedGreenById", new Gson().toJson(paramsMap), callback);
    }

    /*获取留样工单列表*/
    public static Disposable getFinishedReservedPage(SampleListJoin in, StringCallback callback) {
        Gson gson = new Gson();
        String json = gson.toJson(in);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedReserved/getFinishedReservedPage", json, callback);
    }

    /*根据工单信息获取留样考察单数据(包括首检,中检)*/
    public static Disposable getFinishedReservedById(String id, StringCallback callback) {
        Map<String, Object> paramsMap = new ArrayMap<>(1);
        paramsMap.put("id", id);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedReserved/getFinishedReservedById", new Gson().toJson(paramsMap), callback);
    }

    public static Disposable getFinishedGreenPage(GetHalfGreenPageJoin in, StringCallback callback) {
        Gson gson = new Gson();
        String json = gson.toJson(in);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedGreen/getFinishedGreenPage", json, callback);
    }

    /*添加观察记录单*/
    public static Disposable addFinishedReservedObserve(String finishedReservedId, List<String> observeImgs, String signatureImg, String checkType, int checkResult, String remark, StringCallback callback) {
        // Initial capacity 5 is not a limit; when checkResult is 0 a sixth entry is added and the
        // map grows. The image list is written as a JSON array.
        Map<String, Object> paramsMap = new ArrayMap<>(5);
        paramsMap.put("finishedReservedId", finishedReservedId);
        paramsMap.put("finishedReservedObserveImgs", observeImgs);
        paramsMap.put("userSignatureImg", signatureImg);
        paramsMap.put("checkType", checkType);
        paramsMap.put("checkResult", checkResult);
        // The remark is sent only when checkResult is 0; for any other value the remark argument
        // is ignored, so checkResult 1 yields a body with five keys and no remark.
        if (checkResult == 0) {
            paramsMap.put("remark", remark);
        }
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedReservedObserve/addFinishedReservedObserve", new Gson().toJson(paramsMap), callback);
    }

    public static Disposable getFinishedReservedObserveById(String id, long finishReservedId, StringCallback callback) {
        Map<String, Object> paramsMap = new ArrayMap<>(1);
        // Capacity 1, but two entries are put; the long reserved id is written as a JSON number
        // beside the string id.
        paramsMap.put("id", id);
        paramsMap.put("finishedReservedId", finishReservedId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedReservedObserve/getFinishedReservedObserveById", new Gson().toJson(paramsMap), callback);
    }

    /*成品通过信息id获取所有首检数量*/
    public static Disposable getFinishedCheckAllByFinishedStorageId(String finishedStorageId, StringCallback callback) {
        Map<String, Object> paramsMap = new ArrayMap<>(1);
        paramsMap.put("finishedStorageId", finishedStorageId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedCheck/getFinishedCheckAllByFinishedStorageId", new Gson().toJson(paramsMap), callback);
    }

    public static Disposable getFinishedCheckAllByOrderBatchId(String orderBatchId, StringCallback callback) {
        Map<String, Object> paramsMap = new ArrayMap<>(1);
        // Same path family as the storage-id lookup above, but selects by the orderBatchId key.
        paramsMap.put("orderBatchId", orderBatchId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedCheck/getFinishedCheckAllByOrderBatchId", new Gson().toJson(paramsMap), callback);

    }

    /*成品检测复检*/
    public static Disposable addFinishedCheckAgain(long infoId, StringCallback callback) {
        Map<String, Object> paramsMap = new ArrayMap<>(1);
        // The primitive long is sent under the key finishedStorageId; this overload and the Long
        // one below post to the same path with the same key, and Java picks this one for a long
        // argument.
        paramsMap.put("finishedStorageId", infoId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedCheck/addFinishedCheckAgain", new Gson().toJson(paramsMap), callback);
    }

    public static Disposable addFinishedCheckAgainByOrderBatchId(String newOrderBatchId, StringCallback callback) {
        Map<String, Object> paramsMap = new ArrayMap<>(1);
        paramsMap.put("orderBatchId", newOrderBatchId);
        // Sends the new order batch id under the key orderBatchId, the batch counterpart of the
        // recheck by storage id.
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedCheck/addFinishedCheckAgainByOrderBatchId", new Gson().toJson(paramsMap), callback);

    }

    /*根据成品入库信息id获取成品抽检*/
    public static Disposable getFinishedCheckAllByPackagingInfoId(String finishedStorageId, StringCallback callback) {
        Map<String, Object> paramsMap = new ArrayMap<>(1);
        // The argument named finishedStorageId is sent under the key packagingInfoId, the key that
        // the endpoint path names.
        paramsMap.put("packagingInfoId", finishedStorageId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedCheck/getFinishedCheckAllByPackagingInfoId", new Gson().toJson(paramsMap), callback);

    }

    public static Disposable getAllFinishedCheckByFinishedStorageId(Long finishedStorageId, StringCallback callback) {
        Map<String, Object> paramsMap = new ArrayMap<>(1);
        // Takes the id as a Long, so Gson writes it as a JSON number, whereas the String-based
        // lookups above send a JSON string.
        paramsMap.put("finishedStorageId", finishedStorageId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedCheck/getAllFinishedCheckByFinishedStorageId", new Gson().toJson(paramsMap), callback);
    }

    public static Disposable addFinishedCheckAgain(Long finishedStorageId, StringCallback callback) {
        Map<String, Object> paramsMap = new ArrayMap<>(1);
        // Chosen over the long overload when the argument is a boxed Long, and the only overload a
        // null argument can reach, because null cannot unbox to long.
        paramsMap.put("finishedStorageId", finishedStorageId);
        return OkGoUtil.postJson(Api.URL_STANDARD + "/finishedCheck/addFinishedCheckAgain", new Gson().toJson(paramsMap), callback);
    }

}
