/*
 * Static helpers that turn purchase-side actions on plantraw and pack records into HTTP POSTs.
 * Each method appends a fixed path to Api.URL_PURCHASE (getAllAqlByPutQuantity uses Api.URL_QES
 * instead), builds a body, and hands it with the caller's StringCallback to OkGoUtil, returning
 * the Disposable that helper gives back. Bodies are built in one of three ways: a request object
 * serialized whole by Gson, an ArrayMap of named fields serialized to a JSON string, or an
 * ArrayMap passed unserialized to the map overload of OkGoUtil.postJson. Two methods send a File
 * through OkGoUtil.postMultipartFile instead. The static gson field is the only shared state; no
 * call depends on another having run first.
 */
package com.drarovia.api.purchase;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarovia.api.Api;
import com.drarovia.api.gson.NullStringToEmptyAdapterFactory;
import com.drarovia.api.produce.in.AddHalfScrapPlantrawApplyDetailJoin;
import com.drarovia.api.purchase.in.AddExtraPackApplyJoin;
import com.drarovia.api.purchase.in.AddExtraPlantrawApplyJoin;
import com.drarovia.api.purchase.in.AddPackApplyDetailJoin;
import com.drarovia.api.purchase.in.AddPackApplyJoin;
import com.drarovia.api.purchase.in.AddPackOrderJoin;
import com.drarovia.api.purchase.in.AddPlantrawApplyDetailJoin;
import com.drarovia.api.purchase.in.AddPlantrawApplyJoin;
import com.drarovia.api.purchase.in.AddPlantrawCheckReportsJoin;
import com.drarovia.api.purchase.in.AddPlantrawOrderJoin;
import com.drarovia.api.purchase.in.AddPlantrawPutInfoJoin;
import com.drarovia.api.purchase.in.AddPlantrawPutInfoPictureJoin;
import com.drarovia.api.purchase.in.AddPlantrawSupplierJoin;
import com.drarovia.api.purchase.in.DisposePlantrawSupplierCheckRecordJoin;
import com.drarovia.api.purchase.in.GetOrderPlantrawDisposePageJoin;
import com.drarovia.api.purchase.in.GetPlantrawApplyPageJoin;
import com.drarovia.api.purchase.in.UpPackCollectById;
import com.drarovia.api.purchase.in.UpPlantrawCheckReportByIdJoin;
import com.drarovia.api.purchase.in.UpPlantrawPutInfoByIdJoin;
import com.drarovia.api.purchase.in.UpProductPlantrawCollectByIdJoin;
import com.drarovia.api.purchase.in.pack.AddPackCheckReportsJoin;
import com.drarovia.api.purchase.in.pack.AddPackPutInfoJoin;
import com.drarovia.api.purchase.in.pack.AddPackSupplierJoin;
import com.drarovia.api.purchase.in.pack.UpPackCheckReportByIdJoin;
import com.drarovia.api.purchase.in.pack.UpPackPutInfoByIdJoin;
import com.drarovia.jndhttp.OkGoUtil;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.math.BigDecimal;
import java.util.List;

/**
 * All members are static and there is no instance field, so callers invoke the methods on the
 * class itself. Nothing here keeps state from one request to the next, and the response reaches
 * the caller only through the StringCallback it passed in.
 */
public class JndPurchaseApi {
    /**
     * Shared serializer with NullStringToEmptyAdapterFactory registered and no other settings
     * changed, so serializeNulls stays off. Only methods that do not declare their own local named
     * gson reach this field. Methods that write Gson gson = new Gson() shadow it and serialize
     * with a plain Gson that lacks the factory, so the same input can produce different JSON
     * depending on which method sends it.
     */
    private static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();

    /**
     * Serializes the whole join with a fresh plain Gson rather than the shared field, so any null
     * fields of the join are left out of the body under Gson's default settings.
     * getOrderPackDisposePage sends the same join type to the pack path.
     */
    public static Disposable getOrderPlantrawDisposePage(GetOrderPlantrawDisposePageJoin join,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/orderPlantrawDispose/getOrderPlantrawDisposePage";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }
    /**
     * 原料申请单分页
     */
    public static Disposable getPlantrawApplyPage(GetPlantrawApplyPageJoin join,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawApply/getPlantrawApplyPage";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url, json,callback);
    }
    /**
     * 采购员获取原料申请单的分页
     */
    public static Disposable getPlantrawApplyPagByBuyer(GetPlantrawApplyPageJoin join,
            StringCallback callback) {
        // Sends exactly the same serialized join as getPlantrawApplyPage; the path is the only
        // difference between the two calls.
        String url = Api.URL_PURCHASE + "/plantrawApply/getPlantrawApplyPagByBuyer";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }
    /**
     * 添加原料来料预约单
     */
    public static Disposable addPlantrawPutInfo(AddPlantrawPutInfoJoin join,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawPutInfo/addPlantrawPutInfo";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }
    /**
     * 原料订单分页
     */
    public static Disposable getPlantrawOrderPage(GetPlantrawApplyPageJoin join,
            StringCallback callback) {
        // Reuses the apply-page join type for the order list, so the paging and filter keys in
        // this body are whatever fields that type declares.
        String url = Api.URL_PURCHASE + "/plantrawOrder/getPlantrawOrderPage";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url, json,callback);
    }
    /**
     * 根据id修改
     */
    public static Disposable upPlantrawPutInfoById(UpPlantrawPutInfoByIdJoin join,
            StringCallback callback) {
        // The update body is the caller's join serialized with a plain Gson. Fields left null are
        // omitted, so what the body carries depends entirely on what the caller filled in.
        String url = Api.URL_PURCHASE + "/plantrawPutInfo/upPlantrawPutInfoById";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }
    /**
     * 来料预约单删除送货凭证
     */
    public static Disposable delPlantrawPutInfoDeliverVoucherImg(long id,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawPutInfo/delPlantrawPutInfoDeliverVoucherImg";

        // The id is turned into text before it goes into the map, so it reaches the JSON as a
        // string. For example, id 42 gives {"id":"42"}, whereas the methods that put the long
        // itself produce {"id":42}.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * @param id
     * 原料采购单删除coa.pdf
     * @param callback
     * @return
     */
    public static Disposable delPlantrawPutInfoCoaPdf(long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawPutInfo/delPlantrawPutInfoCoaPdf";

        // As with the voucher delete above, the single id is stringified and then serialized with
        // a plain Gson, so the body is one string-valued key.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * @param id
     * @param coaPdf
     * 采购订单增加coa.pdf
     * @param callback
     * @return
     */
    public static Disposable uploadPlantrawPutInfoCoaPdf(long id,String coaPdf,StringCallback callback){
        String url = Api.URL_PURCHASE+"/plantrawPutInfo/uploadPlantrawPutInfoCoaPdf";

        // Both values are stored as text. String.valueOf on a null coaPdf returns the four-letter
        // text null, so the coaPdf key is still present with that text instead of being dropped
        // the way a null map value would be.
        ArrayMap<String,String> params=new ArrayMap<>();
        params.put("id",String.valueOf(id));
        params.put("coaPdf",String.valueOf(coaPdf));

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 原料来料预约单添加图片
     */
    public static Disposable addPlantrawPutInfoPictures(
            List<AddPlantrawPutInfoPictureJoin> list, StringCallback callback) {
        // The body is a top-level JSON array with one object per AddPlantrawPutInfoPictureJoin, in
        // list order. An empty list sends [], and a null list makes Gson produce the bare text
        // null.
        String url = Api.URL_PURCHASE + "/plantrawPutInfoPicture/addPlantrawPutInfoPictures";

        Gson gson = new Gson();
        String json = gson.toJson(list);
        return OkGoUtil.postJson(url, json,callback);
    }

    /**
     * 根据id删除原料来料预约单图片
     */
    public static Disposable delPlantrawPutInfoPictureById(long id, long plantrawPutInfoId,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawPutInfoPicture/delPlantrawPutInfoPictureById";

        // The picture id and its owning put-info id both travel as JSON strings. Both primitive
        // longs are required, so the call cannot name a picture without also naming its put-info.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("plantrawPutInfoId", String.valueOf(plantrawPutInfoId));

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url, json,callback);
    }

    /**
     * 根据id获取采购计划单详情
     */
    public static Disposable getOrderPlantrawDisposeById(Long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/orderPlantrawDispose/getOrderPlantrawDisposeById";

        // Unlike most methods here, the map is handed to OkGoUtil.postJson as a map instead of as
        // a Gson string, so its wire encoding is decided by that overload. Because id is a boxed
        // Long, a null id becomes the text null through String.valueOf rather than throwing.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(url, params,callback);
    }
    /**
     * 来料预约单列表
     *
     * @param checkReportStatus 质检报告状态，1已发起，2未发起；默认传1
     * @param coaStatus         coa状态，1有，2无
     * @param status            状态，1已预约，2已入库，3已找回，4预约失效
     * @param keyword           搜索的关键字
     * @param pageNumber        页数
     */
    public static Disposable getPlantrawPutInfoPage(int checkReportStatus, int coaStatus, int status,
            String keyword, int pageNumber, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawPutInfo/getPlantrawPutInfoPage";

        // The map holds a mix of value types. The three status ints serialize as JSON numbers,
        // while pageNumber and pageSize are strings. For statuses 1, 1, 1, keyword "abc" and
        // pageNumber 3, the body holds checkReportStatus 1, coaStatus 1, status 1, keyword "abc",
        // pageNumber "3" and pageSize "20". With a null keyword the plain Gson leaves that key
        // out.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("checkReportStatus",checkReportStatus);
        params.put("coaStatus", coaStatus);
        params.put("status", status);
        params.put("keyword", keyword);
        params.put("pageNumber", String.valueOf(pageNumber));
        // The page size is fixed at 20 rows, and callers cannot change it; later rows are reached
        // only by raising pageNumber. For example, pageNumber 3 selects the third block of 20.
        params.put("pageSize", "20");

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url, json, callback);
    }

    /**
     * 未全部反馈的原料采购单
     */
    public static Disposable getAllNotAllFeedbacksPlantrawOrderDetail(int putStatus, String keyword,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawOrderDetail/getAllNotAllFeedbacksPlantrawOrderDetail";

        // putStatus is boxed into the Object map and written as a JSON number. A null keyword is
        // dropped from the JSON by the plain Gson rather than sent as null.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("putStatus", putStatus);
        params.put("keyword", keyword);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url, json,callback);
    }

    /**
     * 根据id获取原料采购订单详情和所有未全部反馈的原料申请单详情
     */
    public static Disposable getPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailById(
            long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawOrderDetail/getPlantrawOrderDetailAndAllNotAllFeedbacksPlantrawApplyDetailById";

        // The order-detail id is sent under the generic key id as a JSON number, not under a
        // detail-specific key name.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 来料预约单详情
     */
    public static Disposable getPlantrawPutInfoById(long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawPutInfo/getPlantrawPutInfoById";

        // Sends the put-info id as a JSON number. getUpInitPlantrawPutInfoById below builds an
        // identical body and differs only in its path.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据id获取来料预约单用于修改
     */
    public static Disposable getUpInitPlantrawPutInfoById(long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawPutInfo/getUpInitPlantrawPutInfoById";

        // Body is identical to getPlantrawPutInfoById's, {"id":<number>}; only the endpoint path
        // differs, so the choice between them is made by the caller.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 所有尚未质检完成的原料来料预约单
     */
    public static Disposable getAllPlantrawPutInfoByNoPleaseCheck(StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawPutInfo/getAllPlantrawPutInfoByNoPleaseCheck";

        // An empty map serializes to {}, so the request still carries a JSON object body, just one
        // with no fields.
        ArrayMap<String, Object> params = new ArrayMap<>();

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }


    /**
     * 多条件查询原料来料预约单
     */
    public static Disposable getPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCode(
            String batchCode, //批次号
            long plantrawId, //原料id
            long supplierId, //供应商id
            long id, //如果是修改需要id
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawPutInfo/getPlantrawPutInfoBySupplierIdAndPlantrawIdAndBatchCode";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("batchCode", batchCode);//批次号
        params.put("plantrawId", plantrawId);//原料id
        params.put("supplierId", supplierId);//供应商id
        // A zero id means no existing record, and in that case the id key is left out entirely.
        // Any non-zero id is added, including a negative one. For example, batchCode "B1",
        // plantrawId 5, supplierId 9 and id 0 give a body with only those three keys, while id 12
        // adds "id":12 as a fourth.
        if (id != 0) {
            params.put("id", id);
        }

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }


    /**
     * 根据原料id获取所有未入库原料来料预约单
     */
    public static Disposable getAllPlantrawPutInfoByPlantrawIdAndNoStorage(long plantrawId,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawPutInfo/getAllPlantrawPutInfoByPlantrawIdAndNoStorage";

        ArrayMap<String, Object> params = new ArrayMap<>();
        // The single plantraw id is sent as a JSON number under plantrawId.
        params.put("plantrawId", plantrawId);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据id删除原料来料预约单
     */
    public static Disposable delPlantrawPutInfoById(long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawPutInfo/delPlantrawPutInfoById";

        ArrayMap<String, Object> params = new ArrayMap<>();
        // Only the put-info id is sent, as a JSON number; no confirmation or reason field goes
        // with the delete.
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 分两种情况
     * 1.采购计划的一键采购
     * 2.采购计划是冷链的一键采购
     *
     * @param orderPlantrawDisposeId 原料订单处理单id
     * @param callback
     */
    public static Disposable upStatusOneKeyPurchaseById(long orderPlantrawDisposeId,
            Long planDate//采购计划是冷链的一键采购有该参数，其他则不需要
            , StringCallback callback) {
        String url = Api.URL_PURCHASE + "/productPlantrawCollect/upProductPlantrawCollectStatusOneKeyPurchaseById";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("orderPlantrawDisposeId", orderPlantrawDisposeId);
        // planDate is a boxed Long, so null is allowed. The plain Gson then drops the planDate
        // key, and the body carries only orderPlantrawDisposeId. With a value, planDate is written
        // as a JSON number beside the dispose id.
        params.put("planDate", planDate);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * @param orderPlantrawDisposeId
     * @param orderId                订单种类的id
     * @param callback               一键不采购
     */
    public static Disposable upStatusOneKeyNotPurchaseById(long orderPlantrawDisposeId,
            long orderId, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/productPlantrawCollect/upProductPlantrawCollectStatusOneKeyNotPurchaseById";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("orderPlantrawDisposeId", orderPlantrawDisposeId);
        // Both ids are primitive longs, so neither can be left out of the body. A caller without a
        // meaningful orderId still has to pass some long, and that value is sent exactly as given.
        params.put("orderId", orderId);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    public static Disposable getProductPlantrawCollectAndProductPlantrawDetailById(long id,
            long orderId, long orderPlantrawDisposeId, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/productPlantrawCollect/getProductPlantrawCollectAndProductPlantrawDetailById";

        // Sends three ids as JSON numbers under id, orderId and orderPlantrawDisposeId. All three
        // are primitives, so each is present in the body even when its value is 0.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("orderId", orderId);
        params.put("orderPlantrawDisposeId", orderPlantrawDisposeId);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 查询原料汇总详情
     *
     * @param id                     原料汇总id
     * @param orderPlantrawDisposeId 原料订单处理单id
     */
    public static Disposable getProductPlantrawCollectById(long id, long orderPlantrawDisposeId, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/productPlantrawCollect/getProductPlantrawCollectById";

        // Sends the collect id and its dispose id together as JSON numbers. The path is the same
        // productPlantrawCollect family that upProductPlantrawCollectById posts its update to.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("orderPlantrawDisposeId", orderPlantrawDisposeId);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    public static Disposable getPackCollectAndUsePackById(long id, StringCallback callback) {
        // Looks up a pack collect by a single id sent as a JSON number.
        String url = Api.URL_PURCHASE + "/packCollect/getPackCollectAndUsePackById";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    public static Disposable upProductPlantrawCollectById(UpProductPlantrawCollectByIdJoin join,
            StringCallback callback) {
        // The plantraw collect update is the caller's join serialized whole with a plain Gson, so
        // only the fields the join declares and has set are sent.
        String url = Api.URL_PURCHASE + "/productPlantrawCollect/upProductPlantrawCollectById";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url, json,callback);
    }


    public static Disposable upOrderPlantrawDisposeById(long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/orderPlantrawDispose/upOrderPlantrawDisposeById";

        // Only the dispose id is posted; the update sends no other field from the client.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据id获取原料申请单
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getPlantrawApplyById(Long id,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/plantrawApply/getPlantrawApplyById";

        // The id is stringified and the map goes to the map overload of postJson unserialized. A
        // null id becomes the text null, not a missing key.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 取消原料申请单
     * @param id
     * @param fallcause 取消原因
     * @param callback
     * @return
     */
    public static Disposable invalidPlantrawApply(Long id, String fallcause, StringCallback callback){
        String url =Api.URL_PURCHASE+ "/plantrawApply/invalidPlantrawApply";

        // fallcause is stored unchanged, so a null reason sits in the map as a null value. How
        // that null is written depends on the map overload of postJson, because no Gson runs here.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("fallcause",fallcause);

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 添加临时原料申请单
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addExtraPlantrawApply(AddExtraPlantrawApplyJoin join,
            StringCallback callback) {
        // The join is posted to the disposePlantrawApplyTask path. This method shares its name
        // with addExtraPlantrawApply(String, StringCallback) below, which posts only a cause to a
        // different path. Java picks between them by the static type of the first argument, and a
        // bare null literal as that argument does not compile because the call is ambiguous.
        String url = Api.URL_PURCHASE + "/plantrawApply/disposePlantrawApplyTask";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url, json,callback);
    }

    /**
     * 添加原料申请单明细
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addPlantrawApplyDetail(AddPlantrawApplyDetailJoin join,
            StringCallback callback) {
        // Serializes the detail join with a plain Gson and posts it; nothing links it to an apply
        // here, so any parent id must already be inside the join.
        String url = Api.URL_PURCHASE+ "/plantrawApplyDetail/addPlantrawApplyDetail";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 添加包材申请单明细
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addPackApplyDetail(AddPackApplyDetailJoin join,
            StringCallback callback) {
        // The pack counterpart of addPlantrawApplyDetail, with the same serialize-and-post steps
        // on a different join type and path.
        String url = Api.URL_PURCHASE+ "/packApplyDetail/addPackApplyDetail";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }


    /**
     * 添加原料订单
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addPlantrawOrder(AddPlantrawOrderJoin join,
            StringCallback callback) {
        // The order join is serialized whole. The contract pdf and pictures go separately through
        // upPlantrawOrderContractPdfById and addPlantrawOrderPictures, which take an order id.
        String url = Api.URL_PURCHASE + "/plantrawOrder/addPlantrawOrder";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 分页获取公司自主检验
     */
    public static Disposable getCompanyPlantrawSupplierCheckPage(int pageNumber,String keyword,StringCallback callback){
        String url=Api.URL_PURCHASE + "/companyPlantrawSupplierCheck/getCompanyPlantrawSupplierCheckPage";
        ArrayMap<String,Object> params=new ArrayMap();
        // Here pageNumber and pageSize are put as ints, so they serialize as JSON numbers, for
        // example "pageNumber":2,"pageSize":20. The put-info and check-report page methods send
        // the same two keys as strings instead.
        params.put("pageNumber",pageNumber);
        params.put("pageSize",20);
        params.put("keyword",keyword);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 获取所有商家自主检验
     */
    public static Disposable getAllPlantrawSupplierCheck(StringCallback callback){
        String url=Api.URL_PURCHASE + "/companyPlantrawSupplierCheck/getAllPlantrawSupplierCheck";
        // Sends an empty map through the map overload of postJson; the request carries no filter
        // or paging fields.
        ArrayMap<String,Object> params=new ArrayMap();
        return  OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 添加商家自主检验图片
     */
    public static Disposable addPlantrawSupplierCheckRecordPicture(Long checkRecordId, List<String> checkImg,StringCallback callback){
        String url=Api.URL_PURCHASE + "/plantrawSupplierCheckRecordPicture/addPlantrawSupplierCheckRecordPicture";
        ArrayMap<String,Object> params = new ArrayMap();
        // checkImg becomes a nested JSON array of strings, for example ["a.jpg","b.jpg"], inside
        // the object. checkRecordId is a boxed Long, and if it is null the plain Gson leaves that
        // key out.
        params.put("checkRecordId", checkRecordId);//所属自检记录id
        params.put("checkImg",checkImg);//检验图片json数组格式，["","",""]

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return  OkGoUtil.postJson(url,json,callback);
            
    }

    /**
     * 删除商家自主检验图片
     */
    public static Disposable delPlantrawSupplierCheckRecordPictureById(Long id,StringCallback callback){
        String url=Api.URL_PURCHASE + "/plantrawSupplierCheckRecordPicture/delPlantrawSupplierCheckRecordPictureById";
        ArrayMap<String,Object> params =  new ArrayMap();
        // Deletes by picture id alone, sent as a JSON number. Unlike delPlantrawOrderPictureById,
        // no owning record id goes with it.
        params.put("id",id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return  OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 删除pdf
     */
    public static Disposable delPlantrawSupplierCheckRecordPdfById(Long id,String pdfUrl,StringCallback callback){
        String url=Api.URL_PURCHASE + "/plantrawSupplierCheckRecord/delPlantrawSupplierCheckRecordPdfById";
        ArrayMap<String,Object> params =  new ArrayMap();
        // pdfUrl is sent next to the record id, using the same two keys that
        // addPlantrawSupplierCheckRecordPdfById sends. Either value is dropped from the JSON if it
        // is null.
        params.put("id",id);
        params.put("pdfUrl",pdfUrl);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 添加pdf
     */
    public static Disposable addPlantrawSupplierCheckRecordPdfById(Long id,String pdfUrl,StringCallback callback){
        String url=Api.URL_PURCHASE + "/plantrawSupplierCheckRecord/addPlantrawSupplierCheckRecordPdfById";
        ArrayMap<String,Object> params =  new ArrayMap();
        // Same two-key body as the delete above, posted to the add path.
        params.put("id",id);
        params.put("pdfUrl",pdfUrl);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    public static Disposable disposePlantrawSupplierCheckRecord(DisposePlantrawSupplierCheckRecordJoin join,StringCallback callback){
        String url=Api.URL_PURCHASE + "/plantrawSupplierCheckRecord/disposePlantrawSupplierCheckRecord";
        // Uses the shared gson field instead of a new Gson, so the registered
        // NullStringToEmptyAdapterFactory takes part in serializing this join.
        return OkGoUtil.postJson(url,gson.toJson(join),callback);
    }


    /**
     * 根据id获取自主检验
     */
    public static Disposable getPlantrawSupplierCheckRecordById(Long id,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/plantrawSupplierCheckRecord/getPlantrawSupplierCheckRecordById";

        // Sends the record id as a JSON number; a null id is omitted, leaving {}.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }
    /**
     * 商家自主检验,变成全部检验,用逗号分割 原来的是数组
     */
    public static Disposable addCompanyPlantrawSupplierCheck(String item,StringCallback callback){
        String url=Api.URL_PURCHASE + "/companyPlantrawSupplierCheck/addCompanyPlantrawSupplierCheck";
        ArrayMap<String, Object> params = new ArrayMap<>();
        // item is a single string and goes out as one JSON string value. Any comma joining of
        // several checks has to happen in the caller before this call, because nothing here splits
        // or joins it.
        params.put("item", item);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 商家自主检验修改,变成全部检验,用逗号分割 原来的是数组
     */
    public static Disposable upCompanyPlantrawSupplierCheckById(Long id, String item,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/companyPlantrawSupplierCheck/upCompanyPlantrawSupplierCheckById";
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The update sends the id as a number beside the new item string; both keys are dropped if
        // null.
        params.put("id", id);
        params.put("item",item);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 商家自主检验删除
     */
    public static Disposable delCompanyPlantrawSupplierCheckById(Long id,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/companyPlantrawSupplierCheck/delCompanyPlantrawSupplierCheckById";
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Deletes by id alone, serialized with a plain Gson.
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据id获取原料商家
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getPlantrawSupplierById(Long id,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/plantrawSupplier/getPlantrawSupplierById";

        // The id is stringified and the map goes unserialized to postJson. A null id therefore
        // travels as the text null.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(url,params,callback);
    }
    /**
     * 添加供应商快速检验
     * plantrawSupplierId 供应商id 必传
     *
     *
     */
    public static Disposable addPlantrawSupplierCheckRecord(Long plantrawSupplierId,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/plantrawSupplierCheckRecord/addPlantrawSupplierCheckRecord";

        ArrayMap<String, String> params = new ArrayMap<>();
        // Only the supplier id is posted, converted to text. A null plantrawSupplierId becomes the
        // text null rather than an absent key.
        params.put("plantrawSupplierId", String.valueOf(plantrawSupplierId));


        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 根据供应商id获取尚未发起的原料采购单
     * @param supplierId 供应商id
     * @param callback
     * @return
     */
    public static Disposable getAllNotPurchasePlantrawApplyDetailBySupplierId(Long supplierId,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/plantrawApplyDetail/getAllNotPurchasePlantrawApplyDetailBySupplierId";

        ArrayMap<String, String> params = new ArrayMap<>();
        // The supplier id is sent as text to the map overload.
        // getAllNotPurchasePackApplyDetailBySupplierId, the pack equivalent, sends it as a number
        // through Gson instead.
        params.put("supplierId", String.valueOf(supplierId));


        return OkGoUtil.postJson(url,params,callback);
    }



    /**
     * 添加质检报告
     * @param callback
     * @return
     */
    public static Disposable addPlantrawCheckReports(AddPlantrawCheckReportsJoin join,
            StringCallback callback) {
        // The check-report join is serialized whole with a plain Gson and posted.
        String url = Api.URL_PURCHASE + "/plantrawCheckReport/addPlantrawCheckReports";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url, json,callback);
    }

    /**
     *
     * @param checkReportStatus	质检报告状态，1已提交，2预留待定，3超期，4已报废
     * @param checkStatus	质检状态，1检验中，2检验完成
     * @param keyword	搜索关键词(根据原料，批次号，入库名称，入库编号)
     * @param pageNumber
     * @param callback
     * @return
     */
    public static Disposable getPlantrawCheckReportPage(int checkReportStatus, int checkStatus,
            String keyword, int pageNumber, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawCheckReport/getPlantrawCheckReportPage";

        // The status filters go out as numbers and the paging values as strings. For
        // checkReportStatus 1, checkStatus 2 and pageNumber 1, the body has checkReportStatus 1,
        // checkStatus 2, pageNumber "1" and pageSize "20", plus keyword unless it is null.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("checkReportStatus",checkReportStatus);
        params.put("checkStatus", checkStatus);
        params.put("keyword", keyword);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url, json,callback);
    }

    /**
     * 根据id获取质检报告详情
     */
    public static Disposable getPlantrawCheckReportById(long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawCheckReport/getPlantrawCheckReportById";

        // Fetches one report by id, sent as a JSON number.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据id修改质检报告
     */
    public static Disposable upPlantrawCheckReportById(UpPlantrawCheckReportByIdJoin join,
            StringCallback callback) {
        // The report update is the caller's join serialized whole; this is the general update,
        // separate from the keep-weight update below.
        String url = Api.URL_PURCHASE + "/plantrawCheckReport/upPlantrawCheckReportById";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url, json,callback);
    }

    public static Disposable upPlantrawCheckReportKeepWeightById(long id, BigDecimal keepWeight,
            String reservedSite, long keepExpirationDate, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawCheckReport/upPlantrawCheckReportKeepWeightById";

        // Gson writes the BigDecimal keepWeight through its toString, so its scale is kept; for
        // example, 2.50 goes out as 2.50. keepExpirationDate is a primitive long, so some value is
        // always sent for it, and a null keepWeight or reservedSite is left out.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("keepWeight", keepWeight);
        params.put("reservedSite", reservedSite);
        params.put("keepExpirationDate", keepExpirationDate);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 续期
     * @param id
     * @param fallcause
     * @param callback
     * @return
     */
    public static Disposable renewalPlantrawCheckReport(long id, String fallcause,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawCheckReport/renewalPlantrawCheckReport";

        // Sends the report id with the reason under the key fallcause; a null reason is dropped by
        // the plain Gson.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("fallcause", fallcause);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据来料预约单id查询所有该检验报告重做原因，用于查看检验报告的重做历史情况记录
     */
    public static Disposable getAllPlantrawCheckReportRedoHistoryByPlantrawPutInfoId(
            long plantrawPutInfoId, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawCheckReport/getAllPlantrawCheckReportRedoHistoryByPlantrawPutInfoId";

        // The lookup key is plantrawPutInfoId, not a report id, so the caller passes the put-info
        // that the reports belong to.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("plantrawPutInfoId", plantrawPutInfoId);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据id获取原料订单详情
     */
    public static Disposable getPlantrawOrderById(Long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawOrder/getPlantrawOrderById";

        // The id is stringified into a map that goes to postJson unserialized.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(url, params,callback);
    }

    /**
     * 原料订单添加合同pdf
     */
    public static Disposable upPlantrawOrderContractPdfById(long id, String contractPdf,
            StringCallback callback) {
        String url =Api.URL_PURCHASE+ "/plantrawOrder/upPlantrawOrderContractPdfById";

        // Uses the shared gson. contractPdf is put before id, but the key order in the JSON
        // follows ArrayMap's hash-sorted storage, not the order of the put calls.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("contractPdf", contractPdf);
        params.put("id", id);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url, json,callback);
    }

    /**
     * 原料订单添加合同图片，支持多个图片添加
     */
    public static Disposable addPlantrawOrderPictures(long plantrawOrderId,
            List<String> contractImgs, StringCallback callback) {
        String url =Api.URL_PURCHASE + "/plantrawOrderPicture/addPlantrawOrderPictures";

        // contractImgs becomes a JSON array of strings under one key beside the order id, so
        // several pictures are added in one request.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("plantrawOrderId", plantrawOrderId);
        params.put("contractImgs", contractImgs);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据id删除原料订单合同图片
     */
    public static Disposable delPlantrawOrderPictureById(Long id,Long plantrawOrderId, StringCallback callback) {
        String url =Api.URL_PURCHASE + "/plantrawOrderPicture/delPlantrawOrderPictureById";

        // Both the picture id and its order id are stringified; a null in either becomes the text
        // null.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("plantrawOrderId", String.valueOf(plantrawOrderId));

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 根据id获取原料订单详情
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getPlantrawOrderDetailById(Long id,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/plantrawOrderDetail/getPlantrawOrderDetailById";

        // Its Javadoc matches getPlantrawOrderById, but this method posts to the
        // plantrawOrderDetail path with the id stringified into the map.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 根据原料id获取尚未发起的原料采购单详情
     * @param plantrawId 原料id
     * @param callback
     * @return
     */
    public static Disposable getAllNotPurchasePlantrawApplyDetailByPlantrawId(Long plantrawId,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/plantrawApplyDetail/getAllNotPurchasePlantrawApplyDetailByPlantrawId";

        // The plantraw id goes out as text through the map overload.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("plantrawId", String.valueOf(plantrawId));

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 根据原料id获取尚未反馈的原料采购单详情
     * @param plantrawId 原料id
     * @param callback
     * @return
     */
    public static Disposable getAllNotAllFeedbacksPlantrawOrderDetailByPlantrawId(Long plantrawId,StringCallback callback){

        String url =Api.URL_PURCHASE+ "/plantrawOrderDetail/getAllNotAllFeedbacksPlantrawOrderDetailByPlantrawId";

        // Same text-id body as the lookup above, keyed plantrawId, on the order-detail path.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("plantrawId", String.valueOf(plantrawId));

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 根据原料采购单详情获取原料订单
     * @param plantrawOrderDetailId 原料采购单id
     * @param callback
     * @return
     */
    public static Disposable getPlantrawOrderByPlantrawOrderDetailId(Long plantrawOrderDetailId,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/plantrawOrder/getPlantrawOrderByPlantrawOrderDetailId";

        ArrayMap<String, String> params = new ArrayMap<>();
        // The detail id is sent under plantrawOrderDetailId, so the order is found from one of its
        // detail rows.
        params.put("plantrawOrderDetailId", String.valueOf(plantrawOrderDetailId));

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * @param orderPlantrawDisposeId @原料订单处理单id
     * @param callback
     * @return
     */
    public static Disposable getPlantrawApplyByOrderPlantrawDisposeId(Long orderPlantrawDisposeId,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/plantrawApply/getPlantrawApplyByOrderPlantrawDisposeId";

        ArrayMap<String, String> params = new ArrayMap<>();
        // The dispose id is stringified under orderPlantrawDisposeId.
        params.put("orderPlantrawDisposeId", String.valueOf(orderPlantrawDisposeId));

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * @param id
     * @param fallcause 取消原因
     * @param callback
     * @return
     */
    public static Disposable invalidPlantrawOrder(Long id,String fallcause,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/plantrawOrder/invalidPlantrawOrder";

        // Same id plus fallcause shape as invalidPlantrawApply, posted to the order path.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("fallcause",fallcause);

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 包材订单处理单分页列表
     * @param join
     * @param callback
     * @return
     */
    public static Disposable getOrderPackDisposePage(GetOrderPlantrawDisposePageJoin join,
            StringCallback callback) {
        // Reuses GetOrderPlantrawDisposePageJoin for pack dispose paging, so the plantraw and pack
        // lists share one filter shape.
        String url = Api.URL_PURCHASE + "/orderPackDispose/getOrderPackDisposePage";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据id获取包材订单处理单详情
     */
    public static Disposable getOrderPackDisposeById(Long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/orderPackDispose/getOrderPackDisposeById";

        // The pack dispose id is stringified into the map and posted unserialized.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(url, params,callback);
    }

    /**
     *
     * @param orderPackDisposeId @包材订单处理单id
     * @param callback
     * @return
     */
    public static Disposable getPackApplyByOrderPackDisposeId(Long orderPackDisposeId,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/packApply/getPackApplyByOrderPackDisposeId";

        ArrayMap<String, String> params = new ArrayMap<>();
        // The pack dispose id is sent as text under orderPackDisposeId.
        params.put("orderPackDisposeId", String.valueOf(orderPackDisposeId));

        return OkGoUtil.postJson(url, params,callback);
    }


    /**
     * 分两种情况
     * 1.采购计划的一键采购
     * 2.采购计划是冷链的一键采购
     * @param orderPackDisposeId @包材订单处理单id
     * @param callback
     * @return
     */
    public static Disposable upPackCollectStatusOneKeyPurchaseById(long orderPackDisposeId,
            Long planDate//采购计划是冷链的一键采购有该参数，其他则不需要
            , StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packCollect/upPackCollectStatusOneKeyPurchaseById";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("orderPackDisposeId", orderPackDisposeId);
        // Mirrors upStatusOneKeyPurchaseById for packs. A null planDate is dropped by the plain
        // Gson, leaving only orderPackDisposeId in the body.
        params.put("planDate", planDate);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * @param orderPackDisposeId
     * @param orderId                订单种类的id
     * @param callback               一键不采购
     */
    public static Disposable upPackCollectStatusOneKeyNotPurchaseById(long orderPackDisposeId,
            long orderId, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packCollect/upPackCollectStatusOneKeyNotPurchaseById";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("orderPackDisposeId", orderPackDisposeId);
        // Both primitive ids are always present in the body, as in the plantraw version.
        params.put("orderId", orderId);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * @param id 包材订单处理单
     */
    public static Disposable upOrderPackDisposeById(long id, StringCallback callback) {
        String url =Api.URL_PURCHASE+ "/orderPackDispose/upOrderPackDisposeById";

        ArrayMap<String, Object> params = new ArrayMap<>();
        // Sends only the pack dispose id as a JSON number.
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 获取包材订单详情
     */
    public static Disposable getPackCollectById(Long id, StringCallback callback) {
        String url =Api.URL_PURCHASE+ "/packCollect/getPackCollectById";

        // The id is stringified and passed to postJson as a map.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(url, params,callback);
    }

    /**
     * 修改包材订单部分字段
     */
    public static Disposable upPackCollectById(UpPackCollectById id, StringCallback callback) {
        // The parameter named id is the whole UpPackCollectById object, and all of it is
        // serialized into the body, not just an identifier.
        String url = Api.URL_PURCHASE + "/packCollect/upPackCollectById";
        Gson gson = new Gson();
        String json = gson.toJson(id);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 包材申请单分页
     */
    public static Disposable getPackApplyPage(GetPlantrawApplyPageJoin join,
            StringCallback callback) {
        // Posts the shared apply-page join to the pack apply list path.
        String url = Api.URL_PURCHASE + "/packApply/getPackApplyPage";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据id获取包材订单
     */
    public static Disposable getPackOrderById(Long id, StringCallback callback) {
        String url =Api.URL_PURCHASE+ "/packOrder/getPackOrderById";

        // Looks up a pack order by id stringified into the map.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 根据id获取包材申请单
     */
    public static Disposable getPackApplyById(Long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packApply/getPackApplyById";

        // Looks up a pack apply by id stringified into the map.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * @param id
     * @param fallcause 取消原因
     */
    public static Disposable invalidPackApply(Long id, String fallcause, StringCallback callback) {
        String url =Api.URL_PURCHASE+ "/packApply/invalidPackApply";

        // A null fallcause stays a null map value and is written as the map overload of postJson
        // decides.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("fallcause",fallcause);

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 添加临时包材申请单
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addExtraPackApply(AddExtraPackApplyJoin join, StringCallback callback) {
        // Like the plantraw overload, this posts the join to a dispose task path. It shares its
        // name with addExtraPackApply(String, StringCallback) below, so a bare null first argument
        // does not compile.
        String url = Api.URL_PURCHASE + "/packApply/disposePackApplyTask";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }

    public static Disposable getPackApplyPageByBuyer(GetPlantrawApplyPageJoin join,
            StringCallback callback) {
        // The same join as getPackApplyPage, posted to the by-buyer path.
        String url =Api.URL_PURCHASE+ "/packApply/getPackApplyPageByBuyer";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据id获取包材商家
     */
    public static Disposable getPackSupplierById(Long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packSupplier/getPackSupplierById";

        // Sends the supplier id as text through the map overload.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 根据id删除包材资质
     */
    public static Disposable delPackSupplierCertificateById(Long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packSupplierCertificate/delPackSupplierCertificateById";
        // A raw ArrayMap is used, so its values are typed Object, and the shared gson writes each
        // one by its runtime type; a Long id becomes a JSON number.
        ArrayMap params = new ArrayMap();
        params.put("id", id);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 添加包材资质
     */
    public static Disposable addPackSupplierCertificate(Long packSupplierId, String certificateName,
            Long certificateValidDate, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packSupplierCertificate/addPackSupplierCertificate";
        ArrayMap params = new ArrayMap();
        // certificateValidDate is a boxed Long written as a JSON number. The Javadoc does not
        // state its unit, so callers must send whatever unit the endpoint reads.
        params.put("packSupplierId", packSupplierId);
        params.put("certificateName", certificateName);
        params.put("certificateValidDate", certificateValidDate);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据id修改包材资质
     */
    public static Disposable upPackSupplierCertificateById(Long id, Long packSupplierId,
            String certificateName, Long certificateValidDate, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packSupplierCertificate/upPackSupplierCertificateById";
        ArrayMap params = new ArrayMap();
        // Sends the full certificate record: id, owning supplier, name and valid date. No
        // partial-update flag exists, so the caller supplies every field again.
        params.put("id", id);
        params.put("packSupplierId", packSupplierId);
        params.put("certificateName", certificateName);
        params.put("certificateValidDate", certificateValidDate);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 包材资质添加图片，支持多个图片添加
     */
    public static Disposable addPackSupplierCertificatePicture(Long packSupplierCertificateId,
            List<String> certificateImg, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packSupplierCertificatePicture/addPackSupplierCertificatePicture";
        ArrayMap params = new ArrayMap();
        // certificateImg becomes a JSON array of strings, letting several pictures attach to one
        // certificate in a single call.
        params.put("packSupplierCertificateId", packSupplierCertificateId);
        params.put("certificateImg", certificateImg);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据id删除包材资质图片
     */
    public static Disposable delPackSupplierCertificatePictureById(Long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packSupplierCertificatePicture/delPackSupplierCertificatePictureById";
        ArrayMap params = new ArrayMap();
        // Deletes a certificate picture by its own id only, sent as a number through the shared
        // gson.
        params.put("id", id);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 包材 添加资质pdf
     * @param id pk_packSupplierCertificateId
     * @param certificatePdf
     * @return
     */
    public static Disposable addPackSupplierCertificatePdf(Long id, String certificatePdf,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packSupplierCertificate/addPackSupplierCertificatePdf";
        ArrayMap params = new ArrayMap();
        // The certificate id goes under id, not packSupplierCertificateId, beside the pdf string.
        params.put("id", id);
        params.put("certificatePdf", certificatePdf);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 包材 删除资质pdf
     */
    public static Disposable delPackSupplierCertificatePdf(Long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packSupplierCertificate/delPackSupplierCertificatePdf";
        ArrayMap params = new ArrayMap();
        // Removes the certificate pdf by certificate id alone; no pdf value is sent.
        params.put("id", id);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url, json,callback);
    }

    /**
     * 包材 根据id获取包材商家资质详情
     */
    public static Disposable getPackSupplierCertificateById(Long id, StringCallback callback) {
        String url =Api.URL_PURCHASE+ "/packSupplierCertificate/getPackSupplierCertificateById";
        ArrayMap params = new ArrayMap();
        // Fetches a certificate by id through the shared gson.
        params.put("id", id);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 添加包材订单
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addPackOrder(AddPackOrderJoin join, StringCallback callback) {
        // The pack order join is serialized whole with a plain Gson.
        String url = Api.URL_PURCHASE + "/packOrder/addPackOrder";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据供应商id获取尚未发起的包材采购单
     * @param supplierId 供应商id
     * @param callback
     * @return
     */
    public static Disposable getAllNotPurchasePackApplyDetailBySupplierId(Long supplierId,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/packApplyDetail/getAllNotPurchasePackApplyDetailBySupplierId";

        ArrayMap<String, Object> params = new ArrayMap<>();
        // Here supplierId is put as a boxed Long and written as a JSON number, while the plantraw
        // equivalent sends it as text.
        params.put("supplierId", supplierId);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    public static Disposable getPackOrderPage(GetPlantrawApplyPageJoin join,
            StringCallback callback) {
        // Posts the shared apply-page join to the pack order list path.
        String url = Api.URL_PURCHASE + "/packOrder/getPackOrderPage";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * @param id
     * @param fallcause 取消原因
     */
    public static Disposable invalidPackOrder(Long id, String fallcause, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packOrder/invalidPackOrder";

        // The id is stringified and fallcause stored as is; the map goes to postJson unserialized.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("fallcause", fallcause);

        return OkGoUtil.postJson(url, params,callback);
    }

    /**
     * 根据包材订单id/包材图片id删除包材合同图片
     * @param id 图片id
     * @param packOrderId 包材订单id
     */
    public static Disposable delPackOrderPictureById(Long id,Long packOrderId, StringCallback callback) {
        String url =Api.URL_PURCHASE + "/packOrderPicture/delPackOrderPictureById";

        // Both ids are stringified, matching delPlantrawOrderPictureById.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("packOrderId", String.valueOf(packOrderId));

        return OkGoUtil.postJson(url, params,callback);
    }


    /**
     * 添加包材pdf文件
     */
    public static Disposable upPackOrderContractPdfById(long id, String contractPdf,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packOrder/upPackOrderContractPdfById";

        // Uses the shared gson; the pack order id and the pdf string are the only keys.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("contractPdf", contractPdf);
        params.put("id", id);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 添加包材合同图片
     */
    public static Disposable addPackOrderPicture(long packOrderId, List<String> contractImgs,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packOrderPicture/addPackOrderPicture";

        // Posts to addPackOrderPicture with a list of images, sent as a JSON array under
        // contractImgs.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("packOrderId", packOrderId);
        params.put("contractImgs", contractImgs);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据id获取包材订单详情
     */
    public static Disposable getPackOrderDetailById(Long id, StringCallback callback) {
        String url =Api.URL_PURCHASE+ "/packOrderDetail/getPackOrderDetailById";

        // Looks up a pack order detail by stringified id.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 根据包材id获取尚未发起的包材采购单详情
     * @param basicPackId 包材id
     * @param callback
     * @return
     */
    public static Disposable getAllNotPurchasePackApplyDetailByBasicPackId(Long basicPackId,StringCallback callback){
        String url =Api.URL_PURCHASE+ "/packApplyDetail/getAllNotPurchasePackApplyDetailByBasicPackId";

        ArrayMap<String, String> params = new ArrayMap<>();
        // The pack id is stringified under basicPackId.
        params.put("basicPackId", String.valueOf(basicPackId));

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 根据包材id获取所有未入库包材来料预约单
     */
    public static Disposable getAllPackPutInfoByPackIdAndNoStorage(long basePackId,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packPutInfo/getAllPackPutInfoByPackIdAndNoStorage";

        ArrayMap<String, Object> params = new ArrayMap<>();
        // The key is basePackId here, while the other pack lookups send basicPackId, so the body
        // uses this spelling.
        params.put("basePackId", basePackId);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * @param checkReportStatus 质检报告状态，1已发起，2未发起；默认传1
     * @param status            状态，1已预约，2已入库，3已找回，4预约失效
     */
    public static Disposable getPackPutInfoPage(int checkReportStatus, int status, String keyword,
            int pageNumber, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packPutInfo/getPackPutInfoPage";

        // The pack list has no coaStatus filter, unlike getPlantrawPutInfoPage. The other keys
        // follow the same number and string mix, with pageSize fixed at "20".
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("checkReportStatus",checkReportStatus);
        params.put("status", status);
        params.put("keyword", keyword);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }


    /**
     * 获取所有的未全部反馈的包材采购单
     */
    public static Disposable getAllNotAllFeedbacksPackOrderDetail(int putStatus, String keyword,
            StringCallback callback) {
        String url =Api.URL_PURCHASE + "/packOrderDetail/getAllNotAllFeedbacksPackOrderDetail";

        // putStatus goes out as a number; a null keyword is left out by the plain Gson.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("putStatus", putStatus);
        params.put("keyword", keyword);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据包材id获取尚未反馈的包材采购单
     * @param basicPackId 包材id
     */
    public static Disposable getAllNotAllFeedbacksPackOrderDetailByBasicPackId(long basicPackId,
            StringCallback callback) {
        String url =Api.URL_PURCHASE + "/packOrderDetail/getAllNotAllFeedbacksPackOrderDetailByBasicPackId";

        ArrayMap<String, Object> params = new ArrayMap<>();
        // basicPackId is a primitive long, so it is always in the body as a number.
        params.put("basicPackId", basicPackId);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 添加包材来料预约单
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addPackPutInfo(AddPackPutInfoJoin join,
            StringCallback callback) {
        // The pack put-info join is serialized whole with a plain Gson.
        String url = Api.URL_PURCHASE + "/packPutInfo/addPackPutInfo";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 多条件查询包材来料预约单
     */
    public static Disposable getPackPutInfoBySupplierIdAndPackIdAndBatchCode(
            String batchCode, //批次号
            long packId, //包材id
            long supplierId, //供应商id
            long id, //如果是修改需要id
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packPutInfo/getPackPutInfoBySupplierIdAndPackIdAndBatchCode";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("batchCode", batchCode);//批次号
        params.put("basicPackId", packId);//包材id
        params.put("supplierId", supplierId);//供应商id
        // The packId parameter is sent under the key basicPackId. As in the plantraw version, id 0
        // leaves the id key out and any other value adds it.
        if (id != 0) {
            params.put("id", id);
        }

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * @param packOrderDetailId 包材采购单id
     * @param callback 获取包材采购单详情和所有未全部反馈的包材申请单详情
     */
    public static Disposable getPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailById(long packOrderDetailId, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packOrderDetail/getPackOrderDetailAndAllNotAllFeedbacksPackApplyDetailById";

        ArrayMap<String, Object> params = new ArrayMap<>();
        // packOrderDetailId is sent under the generic key id.
        params.put("id", packOrderDetailId);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 分页查找商家
     * @param checkStatus 安检状态，1自检，2快速检验，3全面开展检验
     * @param conformStatus 合作状态，1合作中，2待评估，3拒绝合作
     * @param keyword 关键词搜索条件
     * @param pageNumber 页数
     * @param callback
     * @return
     */
    public static Disposable getPlantrawSupplierPage(int checkStatus,int conformStatus,String keyword,int pageNumber,StringCallback callback){
        String url =Api.URL_PURCHASE+"/plantrawSupplier/getPlantrawSupplierPage";

        // Uses the shared gson, with pageNumber and pageSize as numbers, for example
        // "pageNumber":1,"pageSize":20.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("checkStatus",checkStatus);
        params.put("conformStatus",conformStatus);
        params.put("keyword",keyword);
        params.put("pageNumber",pageNumber);
        params.put("pageSize",20);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 获取可快速处理的商家
     */
    public static Disposable getAllPlantrawSupplierByFastProcessingHanlder(
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawSupplier/getAllPlantrawSupplierByFastProcessing";
        // Sends an empty map through the map overload; the method name carries a Handler suffix
        // that the path does not.
        ArrayMap<String,Object> params = new ArrayMap<>();
        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 分页选择原料商家
     * @param keyword 关键词搜索,商家名称
     * @param merchantType 商家类型，1个人，2公司
     * @param pageNumber
     * @param ids
     * @param callback
     * @return
     */
    public static Disposable getPlantrawSupplierPageByChoose(String keyword,int merchantType,int pageNumber,List<Long> ids,StringCallback callback){
        String url =Api.URL_PURCHASE+"/plantrawSupplier/getPlantrawSupplierPageByChoose";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("merchantType",merchantType);
        // ids becomes a JSON array of numbers, so an empty list sends [], and merchantType goes
        // out as a number.
        params.put("ids",ids);
        params.put("keyword",keyword);
        params.put("pageNumber",pageNumber);
        params.put("pageSize",20);

        String json=gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据原料id获取原料商家
     */
    public static Disposable getAllPlantrawSupplierByPlantrawId(long plantrawId,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawSupplier/getAllPlantrawSupplierByPlantrawId";
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The plantraw id is sent under the key id, not plantrawId.
        params.put("id", plantrawId);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 根据来料预约单id获取质检报告
     */
    public static Disposable getPlantrawCheckReportByPlantrawPutInfoId(long plantrawPutInfoId,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawCheckReport/getPlantrawCheckReportByPlantrawPutInfoId";

        // The lookup key is plantrawPutInfoId as a JSON number.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("plantrawPutInfoId", plantrawPutInfoId);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 获取可快速处理的包材商家
     */
    public static Disposable getAllPackSupplierByFastProcessing(StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packSupplier/getAllPackSupplierByFastProcessing";

        // Sends an empty map to the map overload; no filter is passed.
        ArrayMap<String, Object> params = new ArrayMap<>();

        return OkGoUtil.postJson(url,params,callback);
    }

    /**
     * 分页获取包材供应商
     */
    public static Disposable getPackSupplierPage(int checkStatus,//安检状态，1自检，2快速检验，3全面开展检验
            int conformStatus,//合作状态，1合作中，2待评估，3拒绝合作
            String keyword,//关键词搜索条件,模糊查询
            int pageNumber,//	页数
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packSupplier/getPackSupplierPage";
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The pack supplier paging body has the same shape as getPlantrawSupplierPage, with
        // numbers for paging, through the shared gson.
        params.put("checkStatus",checkStatus);
        params.put("conformStatus",conformStatus);
        params.put("keyword",keyword);
        params.put("pageNumber",pageNumber);
        params.put("pageSize",20);

        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 识别原料商家营业执照拿取关键信息
     */
    public static Disposable distinguishPlantrawSupplierBusinessLicense(File file,Long id,StringCallback callback){
        String url =Api.URL_PURCHASE+"/plantrawSupplier/distinguishPlantrawSupplierBusinessLicense";

        // The File goes into the map under the key File beside the id, and the map goes to
        // OkGoUtil.postMultipartFile instead of a JSON body. How each entry becomes a form part is
        // left to that helper.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("File",file);
        params.put("id",id);

        return OkGoUtil.postMultipartFile(url,params,callback);
    }

    /**
     * 添加原料商家信息
     */
    public static Disposable addPlantrawSupplier(AddPlantrawSupplierJoin join,StringCallback callback){
        String url =Api.URL_PURCHASE+"/plantrawSupplier/addPlantrawSupplier";
        
        // Uses the shared gson. upPlantrawSupplierById below serializes the same join type, so the
        // add and update bodies share one field set.
        return OkGoUtil.postJson(url,gson.toJson(join),callback);
    }

    /**
     * The join type is AddPlantrawSupplierJoin, the same one used for adding. The record being
     * updated is identified by whatever id field that join carries.
     */
    public static Disposable upPlantrawSupplierById(AddPlantrawSupplierJoin join,StringCallback callback){
        String url =Api.URL_PURCHASE+"/plantrawSupplier/upPlantrawSupplierById";

        return OkGoUtil.postJson(url,gson.toJson(join),callback);
    }

    /**
     * 根据id获取原料商家资质详情
     */
    public static Disposable getPlantrawSupplierCertificateById(Long id,StringCallback callback){
        String url =Api.URL_PURCHASE+"/plantrawSupplierCertificate/getPlantrawSupplierCertificateById";
        ArrayMap params = new ArrayMap();
        // Fetches a certificate by id through the shared gson.
        params.put("id",id);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    /**
     * 添加资质信息
     */
    public static Disposable addPlantrawSupplierCertificate(Long plantrawSupplierId,
            String certificateName, Long certificateValidDate, StringCallback callback) {
        String url =Api.URL_PURCHASE+"/plantrawSupplierCertificate/addPlantrawSupplierCertificate";
        ArrayMap params = new ArrayMap();
        // Sends the owning supplier id, name and valid date; a null in any of them is serialized
        // per the shared gson's settings.
        params.put("plantrawSupplierId",plantrawSupplierId);
        params.put("certificateName",certificateName);
        params.put("certificateValidDate",certificateValidDate);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    /**
     * 修改资质信息
     */
    public static Disposable upPlantrawSupplierCertificateById(Long id,

            Long plantrawSupplierId, String certificateName, Long certificateValidDate,
            StringCallback callback) {
        String url =Api.URL_PURCHASE+"/plantrawSupplierCertificate/upPlantrawSupplierCertificateById";
        ArrayMap params = new ArrayMap();
        params.put("id",id);//plantrawSupplierCertificateId
        params.put("plantrawSupplierId",plantrawSupplierId);
        params.put("certificateName",certificateName);
        params.put("certificateValidDate",certificateValidDate);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    /**
     * 添加资质图片
     */
    public static Disposable addPlantrawSupplierCertificatePicture(Long plantrawSupplierCertificateId,
            List<String> certificateImg, StringCallback callback) {
        // certificateImg is written as a JSON array under the owning certificate's id.
        String url =Api.URL_PURCHASE+"/plantrawSupplierCertificatePicture/addPlantrawSupplierCertificatePicture";
        ArrayMap params = new ArrayMap();
        params.put("plantrawSupplierCertificateId",plantrawSupplierCertificateId);
        params.put("certificateImg",certificateImg);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);

    }

    /**
     * 删除资质图片
     */
    public static Disposable delPlantrawSupplierCertificatePictureById(Long id,
            StringCallback callback) {
        String url =Api.URL_PURCHASE+"/plantrawSupplierCertificatePicture/delPlantrawSupplierCertificatePictureById";
        ArrayMap params = new ArrayMap();
        // Deletes a picture by its own id only.
        params.put("id",id);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    /**
     * 添加pdf文件
     */
    public static Disposable addPlantrawSupplierCertificatePdf(Long id, String certificatePdf,
            StringCallback callback) {
        String url =Api.URL_PURCHASE+"/plantrawSupplierCertificate/addPlantrawSupplierCertificatePdf";
        ArrayMap params = new ArrayMap();
        // The certificate id is sent under id together with the pdf string.
        params.put("id",id);
        params.put("certificatePdf",certificatePdf);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    /**
     * 删除pdf文件
     */
    public static Disposable delPlantrawSupplierCertificatePdf(Long id, StringCallback callback) {
        String url =Api.URL_PURCHASE+"/plantrawSupplierCertificate/delPlantrawSupplierCertificatePdf";
        ArrayMap params = new ArrayMap();
        // Removes the pdf by certificate id alone.
        params.put("id",id);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    /**
     * 删除资质
     */
    public static Disposable delPlantrawSupplierCertificateById(Long id, StringCallback callback) {
        String url =Api.URL_PURCHASE+"/plantrawSupplierCertificate/delPlantrawSupplierCertificateById";
        ArrayMap params = new ArrayMap();
        // Deletes the certificate by id through the shared gson.
        params.put("id",id);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    /**
     * 删除商家数据
     */
    public static Disposable delPlantrawSupplierById(long id, StringCallback callback) {
        String url =Api.URL_PURCHASE+"/plantrawSupplier/delPlantrawSupplierById";
        ArrayMap params = new ArrayMap();
        // The primitive long id is boxed into the raw map and written as a JSON number.
        params.put("id",id);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    public static Disposable getAllPackSupplierByPackPurchase(long basicPackId, int type,
            StringCallback callback) {
        String url =Api.URL_PURCHASE+"/packSupplier/getAllPackSupplierByPackPurchase";
        ArrayMap params = new ArrayMap();
        // type is a primitive int, so it is always sent next to basicPackId.
        params.put("basicPackId",basicPackId);
        params.put("type",type);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    /**
     * 根据id修改来料预约单
     */
    public static Disposable upPackPutInfoById(UpPackPutInfoByIdJoin join, StringCallback callback) {
        // The pack put-info update join is serialized with a plain Gson.
        String url = Api.URL_PURCHASE + "/packPutInfo/upPackPutInfoById";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 包材来料预约单详情
     */
    public static Disposable getPackPutInfoById(long id, StringCallback callback) {
        String url =Api.URL_PURCHASE+"/packPutInfo/getPackPutInfoById";
        ArrayMap params = new ArrayMap();
        // Fetches a pack put-info by id through the shared gson.
        params.put("id",id);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    /**
     * 根据id获取来料预约单用于修改
     */
    public static Disposable getUpInitPackPutInfoById(long id, StringCallback callback) {
        String url =Api.URL_PURCHASE+"/packPutInfo/getUpInitPackPutInfoById";
        ArrayMap params = new ArrayMap();
        // Same body as getPackPutInfoById; only the path differs.
        params.put("id",id);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    public static Disposable distinguishPackSupplierBusinessLicense(File file, Long id,
            StringCallback callback) {
        // Like distinguishPlantrawSupplierBusinessLicense, this sends the file under key File and
        // the id through postMultipartFile.
        String url =Api.URL_PURCHASE+"/packSupplier/distinguishPackSupplierBusinessLicense";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("File",file);
        params.put("id",id);

        return OkGoUtil.postMultipartFile(url,params,callback);
    }

    /**
     * 修改包材商家信息
     */
    public static Disposable upPackSupplierById(AddPackSupplierJoin join,StringCallback callback){
        String url =Api.URL_PURCHASE+"/packSupplier/upPackSupplierById";

        // The update reuses AddPackSupplierJoin, matching addPackSupplier below.
        return OkGoUtil.postJson(url,gson.toJson(join),callback);
    }
    
    /**
     * 删除包材商家信息
     */
    public static Disposable delPackSupplierById(long id, StringCallback callback) {
        String url =Api.URL_PURCHASE+"/packSupplier/delPackSupplierById";
        ArrayMap params = new ArrayMap();
        // Deletes a pack supplier by primitive id, written as a number.
        params.put("id",id);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    /**
     * 添加包材商家信息
     */
    public static Disposable addPackSupplier(AddPackSupplierJoin join,StringCallback callback){
        String url =Api.URL_PURCHASE+"/packSupplier/addPackSupplier";

        // The join is serialized by the shared gson.
        return OkGoUtil.postJson(url,gson.toJson(join),callback);
    }

    public static Disposable changePlantrawSupplier(long id,String fallcause,StringCallback callback){
        String url =Api.URL_PURCHASE+"/plantrawSupplier/changePlantrawSupplier";
        // Sends the supplier id and the fallcause text; changes to history can later be read back
        // by code through getChangePlantrawSupplierHistory.
        ArrayMap params = new ArrayMap();
        params.put("id",id);
        params.put("fallcause",fallcause);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    /**
     * 根据code获变更供应商原料变更记录
     */
    public static Disposable getChangePlantrawSupplierHistory(String code, StringCallback callback) {
        String url =Api.URL_PURCHASE+"/plantrawSupplier/getChangePlantrawSupplierHistory";
        ArrayMap params = new ArrayMap();
        // The key is the string code, not a numeric id.
        params.put("code",code);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    public static Disposable changePackSupplier(long id,String fallcause,StringCallback callback){
        String url =Api.URL_PURCHASE+"/packSupplier/changePackSupplier";

        // Pack counterpart of changePlantrawSupplier, with the same id and fallcause body.
        ArrayMap params = new ArrayMap();
        params.put("id",id);
        params.put("fallcause",fallcause);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    /**
     * 根据code获所有变更供应商包材变更记录
     * @param code
     * @return
     */
    public static Disposable getAllPackSupplierChangeHistoryByCode(String code,StringCallback callback){
        String url =Api.URL_PURCHASE+"/packSupplier/getAllPackSupplierChangeHistoryByCode";

        // Looks up pack change history by the code string.
        ArrayMap params = new ArrayMap();
        params.put("code",code);

        return OkGoUtil.postJson(url,gson.toJson(params),callback);
    }

    /**
     * 根据包材采购单id获取订单详情以及订单信息
     */
    public static Disposable getPackOrderByPackOrderDetailId(Long packOrderDetailId,
            StringCallback callback) {
        String url =Api.URL_PURCHASE+"/packOrder/getPackOrderByPackOrderDetailId";

        // The detail id is stringified under packOrderDetailId and sent through the map overload.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("packOrderDetailId", String.valueOf(packOrderDetailId));

        return OkGoUtil.postJson(url, params,callback);
    }

    /**
     * 根据id删除包材来料预约单
     */
    public static Disposable delPackPutInfoById(long id, StringCallback callback) {
        String url =Api.URL_PURCHASE+"/packPutInfo/delPackPutInfoById";

        ArrayMap params = new ArrayMap();
        params.put("id",id);

        // The inline new Gson() is plain, so the shared field's registered factory plays no part
        // here.
        return OkGoUtil.postJson(url,new Gson().toJson(params),callback);
    }

    public static Disposable delPackPutInfoDeliverVoucherImg(long id, StringCallback callback) {
        String url =Api.URL_PURCHASE+"/packPutInfo/delPackPutInfoDeliverVoucherImg";

        ArrayMap<String, String> params = new ArrayMap<>();
        // The id is stringified before serialization, so the body is {"id":"<digits>"}.
        params.put("id",String.valueOf(id));
        return OkGoUtil.postJson(url,new Gson().toJson(params),callback);
    }

    /**
     * 删除原料采购详情
     */
    public static Disposable delPlantrawApplyDetailById(long id,long applyId, StringCallback
            callback) {
        String url = Api.URL_PURCHASE + "/plantrawApplyDetail/delPlantrawApplyDetailById";

        ArrayMap<String, String> params = new ArrayMap<>();
        // Both ids are sent as JSON strings; applyId names the apply that the detail belongs to.
        params.put("id", String.valueOf(id));
        params.put("applyId", String.valueOf(applyId));
        return OkGoUtil.postJson(url, new Gson().toJson(params),callback);
    }

    /**
     * 修改采购计划日期
     */
    public static Disposable upPlantrawApplyDetailById(Long applyId,Long id, Long planDate, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawApplyDetail/upPlantrawApplyDetailById";

        ArrayMap<String, String> params = new ArrayMap<>();
        // Parameter order is applyId then id, the reverse of delPlantrawApplyDetailById. All three
        // values become strings, so a null planDate is sent as the text null rather than dropped.
        params.put("id", String.valueOf(id));
        params.put("applyId", String.valueOf(applyId));
        params.put("planDate",String.valueOf(planDate));
        return OkGoUtil.postJson(url, new Gson().toJson(params),callback);
    }


    /**
     * 删除包材采购详情
     */
    public static Disposable delPackApplyDetailById(long id,long applyId, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packApplyDetail/delPackApplyDetailById";

        ArrayMap<String, String> params = new ArrayMap<>();
        // Same stringified two-id body as the plantraw delete, on the pack path.
        params.put("id", String.valueOf(id));
        params.put("applyId", String.valueOf(applyId));
        return OkGoUtil.postJson(url, new Gson().toJson(params),callback);
    }

    /**
     * 修改采购计划日期
     */
    public static Disposable upPackApplyDetailById(Long applyId,Long id, Long planDate,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packApplyDetail/upPackApplyDetailById";

        // Same argument order and text conversion as upPlantrawApplyDetailById; a null planDate
        // travels as the text null.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("applyId", String.valueOf(applyId));
        params.put("planDate",String.valueOf(planDate));
        return OkGoUtil.postJson(url, new Gson().toJson(params),callback);
    }

    /**
     * 所有尚未质检完成的包材来料预约单
     * @param callback
     * @return
     */
    public static Disposable getAllPackPutInfoByNoPleaseCheck(StringCallback callback) {
        String url =Api.URL_PURCHASE+"/packPutInfo/getAllPackPutInfoByNoPleaseCheck";

        // An empty map serializes to {}, so the request body is an object with no fields.
        ArrayMap<String, Object> params = new ArrayMap<>();

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    public static Disposable addPackCheckReports(AddPackCheckReportsJoin join,
            StringCallback callback) {
        // The pack check-report join is serialized whole with a plain Gson.
        String url = Api.URL_PURCHASE + "/packCheckReport/addPackCheckReports";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url, json,callback);
    }

    /**
     * 质检报告任务列表
     * @param callback
     * @return
     */
    public static Disposable getPackCheckReportPage(int checkReportStatus, int checkStatus,
            String keyword, int pageNumber, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packCheckReport/getPackCheckReportPage";

        // Same number and string mix as getPlantrawCheckReportPage, with pageSize fixed at "20".
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("checkReportStatus",checkReportStatus);
        params.put("checkStatus", checkStatus);
        params.put("keyword", keyword);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url, json,callback);
    }

    /**
     * Fetches a pack report by id as a JSON number.
     */
    public static Disposable getPackCheckReportById(long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packCheckReport/getPackCheckReportById";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    public static Disposable upPackCheckReportById(UpPackCheckReportByIdJoin join,
            StringCallback callback) {
        // The pack report update is the caller's join serialized whole.
        String url = Api.URL_PURCHASE + "/packCheckReport/upPackCheckReportById";

        Gson gson = new Gson();
        String json = gson.toJson(join);
        return OkGoUtil.postJson(url, json,callback);
    }

    public static Disposable renewalPackCheckReport(long id, String fallcause,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packCheckReport/renewalPackCheckReport";

        // Sends the report id and fallcause, as in renewalPlantrawCheckReport.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("fallcause", fallcause);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    public static Disposable getAllPackCheckReportRedoHistoryByPackPutInfoId(long packPutInfoId,
            StringCallback callback) {
        // The key is packPutInfoId, so the history is found through the put-info, not the report.
        String url = Api.URL_PURCHASE + "/packCheckReport/getAllPackCheckReportRedoHistoryByPackPutInfoId";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("packPutInfoId", packPutInfoId);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    public static Disposable getPackCheckReportByPackPutInfoId(long packPutInfoId,
            StringCallback callback) {
        // The report is looked up by its put-info id under packPutInfoId.
        String url = Api.URL_PURCHASE + "/packCheckReport/getPackCheckReportByPackPutInfoId";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("packPutInfoId", packPutInfoId);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 删除质检报告样品图片
     */
    public static Disposable delPlantrawCheckReportSpecimenImg(long id, StringCallback callback) {
        // Removes the specimen image by report id alone; no image value is sent.
        String url = Api.URL_PURCHASE + "/plantrawCheckReport/delPlantrawCheckReportSpecimenImg";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }


    public static Disposable rejectePlantrawPutInfo(long id, String returncause,
            StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawPutInfo/rejectePlantrawPutInfo";

        // The reason key here is returncause, not the fallcause used by the cancel and renewal
        // methods.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("returncause", returncause);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    public static Disposable rejectePackPutInfo(long id, String returncause,
            StringCallback callback) {
        // Pack counterpart of rejectePlantrawPutInfo, with the same returncause key.
        String url = Api.URL_PURCHASE + "/packPutInfo/rejectePackPutInfo";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("returncause", returncause);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    public static Disposable getPlantrawTagPrintDateById(long id, StringCallback callback) {
        // Sends the put-info id as a JSON number under id.
        String url = Api.URL_PURCHASE + "/plantrawPutInfo/getPlantrawTagPrintDateById";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    public static Disposable getPackTagPrintDateById(long id, StringCallback callback) {
        // Sends the pack put-info id as a JSON number under id.
        String url = Api.URL_PURCHASE + "/packPutInfo/getPackTagPrintDateById";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     *
     * @param putQuantity 采购数量
     * @param type 检验类型 1标准，2宽松，3严格
     * @param callback 根据采购数量和检验类型获取所有抽样标准
     */
    public static Disposable getAllAqlByPutQuantity(int putQuantity,int type, StringCallback callback) {
        // This path is appended to Api.URL_QES, not Api.URL_PURCHASE. For putQuantity 500 and type
        // 1, the body carries "putQuantity":500 and "type":1.
        String url = Api.URL_QES + "/aql/getAllAqlByPutQuantity";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("putQuantity", putQuantity);
        params.put("type", type);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 判断包材够不够
     * @param id 包材处理单id
     * @param callback
     * @return
     */
    public static Disposable verifyPackApplyEnoughById(long id,StringCallback callback){
        String url = Api.URL_PURCHASE + "/orderPackDispose/verifyPackApplyEnoughById";

        ArrayMap<String, Object> params = new ArrayMap<>();
        // Sends only the pack dispose id; the check result comes back through the callback.
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 判断原料够不够
     * @param id 原料处理单id
     * @param callback
     * @return
     */
    public static Disposable verifyPlantrawApplyEnoughById(long id,StringCallback callback){
        String url = Api.URL_PURCHASE + "/orderPlantrawDispose/verifyPlantrawApplyEnoughById";

        ArrayMap<String, Object> params = new ArrayMap<>();
        // Sends only the plantraw dispose id as a number.
        params.put("id", id);

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url,json,callback);
    }

    /**
     * 删除原料申请单
     * @param id
     * @param callback
     * @return
     */
    public static Disposable delPlantrawApplyById(long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawApply/delPlantrawApplyById";

        // Deletes the apply by id, serialized with an inline plain Gson.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);

        return OkGoUtil.postJson(url, new Gson().toJson(params),callback);
    }

    /**
     * 删除包材申请单
     * @param id
     * @param callback
     * @return
     */
    public static Disposable delPackApplyById(long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packApply/delPackApplyById";

        // Deletes the pack apply by id, serialized the same way as the plantraw delete.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);

        return OkGoUtil.postJson(url, new Gson().toJson(params),callback);
    }

    /**
     * 临时添加原料计划
     * @param cause
     * @param callback
     * @return
     */
    public static Disposable addExtraPlantrawApply(String cause, StringCallback callback) {
        // This overload sends only the cause text, to the addExtraPlantrawApply path. The join
        // overload above posts to disposePlantrawApplyTask instead.
        String url = Api.URL_PURCHASE + "/plantrawApply/addExtraPlantrawApply";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cause", cause);

        return OkGoUtil.postJson(url, new Gson().toJson(params),callback);
    }

    /**
     * 临时添加包材计划
     * @param cause
     * @param callback
     * @return
     */
    public static Disposable addExtraPackApply(String cause, StringCallback callback) {
        // This overload sends only the cause to the addExtraPackApply path. The join overload
        // posts to disposePackApplyTask.
        String url = Api.URL_PURCHASE + "/packApply/addExtraPackApply";

        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cause", cause);

        return OkGoUtil.postJson(url, new Gson().toJson(params),callback);
    }

    /**
     * 处理原料申请单
     * @return
     */
    public static Disposable updatePlantrawApplyById(String cause,Long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawApply/updatePlantrawApplyById";

        // cause and id are the only keys; a null id or cause is dropped by the plain Gson.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cause", cause);
        params.put("id", id);

        return OkGoUtil.postJson(url, new Gson().toJson(params),callback);
    }

    /**
     * 处理包材申请单
     * @param cause
     * @param id
     * @param callback
     * @return
     */
    public static Disposable updatePackApplyById(String cause, Long id, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packApply/updatePackApplyById";

        // Same cause and id body as updatePlantrawApplyById, on the pack path.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("cause", cause);
        params.put("id", id);

        return OkGoUtil.postJson(url, new Gson().toJson(params),callback);
    }

    public static Disposable getBasicPackSupplierPageByChoose(Long basicPackId, String keyword,
            int merchantType, int supplierType, int pageNumber, List<Long> ids,
            Integer basicPackType, StringCallback callback) {
        String url = Api.URL_PURCHASE + "/packSupplier/getBasicPackSupplierPageByChoose";

        // basicPackId and basicPackType are boxed, so either can be null and is then dropped by
        // the plain Gson. The ints are written as numbers, while pageNumber and pageSize are
        // strings.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("basicPackId", basicPackId);
        params.put("basicPackType", basicPackType);
        params.put("merchantType", merchantType);
        params.put("supplierType", supplierType);
        params.put("ids", ids);
        params.put("keyword", keyword);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");

        Gson gson = new Gson();
        String json = gson.toJson(params);
        return OkGoUtil.postJson(url, json,callback);
    }

    /**
     * 将临近过期的原料处理成半废料
     * @param callback
     * @return
     */
    public static Disposable getFifteenDaysHalfScrap(StringCallback callback) {
        String url = Api.URL_PURCHASE + "/plantrawApply/getFifteenDaysHalfScrap";

        // The map is empty, so the request passes no parameter.
        ArrayMap<String, Object> params = new ArrayMap<>();

        return OkGoUtil.postJson(url,params,callback);
    }

    public static Disposable addHalfScrapPlantrawApplyDetail(AddHalfScrapPlantrawApplyDetailJoin join,StringCallback callback){
        // The join type comes from the produce package, but it is posted here to the purchase-side
        // apply-detail path.
        String url = Api.URL_PURCHASE + "/plantrawApplyDetail/addHalfScrapPlantrawApplyDetail";

        return OkGoUtil.postJson(url,new Gson().toJson(join),callback);
    }

    public static Disposable addPlantrawApply(AddPlantrawApplyJoin join,StringCallback callback){
        // The apply join is serialized with an inline plain Gson.
        String url = Api.URL_PURCHASE + "/plantrawApply/addPlantrawApply";

        return OkGoUtil.postJson(url,new Gson().toJson(join),callback);
    }


    public static Disposable addPackApply(AddPackApplyJoin join, StringCallback callback) {
        // The pack apply join is serialized the same way as addPlantrawApply.
        String url = Api.URL_PURCHASE + "/packApply/addPackApply";

        return OkGoUtil.postJson(url,new Gson().toJson(join),callback);
    }

}
