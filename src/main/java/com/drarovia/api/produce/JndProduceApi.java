/*
 * Wraps the production service's HTTP endpoints for batching, filling, packaging, disinfection,
 * checks, scrap, man-hours and finished-storage cards, as one static method per endpoint. Each
 * method builds a JSON body, either from an ArrayMap of named fields or from a caller-supplied
 * request object, turns it into a string with Gson, and passes it to OkGoUtil.postJson with a path
 * under Api.URL_PRODUCT; one method uses Api.URL_STORAGE instead. The caller gets back the
 * Disposable from postJson, and the StringCallback receives the raw response. The only state kept
 * is the shared Gson instance, so the methods do not depend on each other, and any call order
 * comes from the caller or the server. Some methods serialize with the shared instance and others
 * with a fresh plain Gson, and the two can write the same values differently.
 */
package com.drarovia.api.produce;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarovia.api.Api;
import com.drarovia.api.gson.NullStringToEmptyAdapterFactory;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.api.produce.compound.in.AddConfectInfoJoin;
import com.drarovia.api.produce.compound.in.AddProductionBatchJoin;
import com.drarovia.api.produce.compound.in.UpCheckUserSignatureImgByIdJoin;
import com.drarovia.api.produce.compound.in.UpConfectRecipeFlowByIdJoin;
import com.drarovia.api.produce.compound.in.UpOperateSignatureImgByIdJoin;
import com.drarovia.api.produce.compound.out.ConfectManhour;
import com.drarovia.api.produce.in.AddFillingCheckJoin;
import com.drarovia.api.produce.in.AddFillingDisinfectJoin;
import com.drarovia.api.produce.in.AddFillingManhourJoin;
import com.drarovia.api.produce.in.AddHalfConfectScrapJoin;
import com.drarovia.api.produce.in.AddPackagingBoxJoin;
import com.drarovia.api.produce.in.AddPackagingProcessImgJoin;
import com.drarovia.api.produce.in.AddProductionBatchSmearChangeJoin;
import com.drarovia.api.produce.in.PublishFillingProductScrapTaskJoin;
import com.drarovia.api.produce.in.UpFillingInfoUseEquipmentByIdJoin;
import com.drarovia.api.produce.in.UpFillingManhourByIdJoin;
import com.drarovia.api.produce.in.UpPackagingBoxByIdJoin;
import com.drarovia.api.produce.in.UpPackagingInfoOperationProductionByIdJoin;
import com.drarovia.api.produce.pack.in.AddPackagingClearJoin;
import com.drarovia.api.produce.pack.in.AddPackagingInfoPhysicalInventoryJoin;
import com.drarovia.api.produce.pack.in.AddPackagingProcessJoin;
import com.drarovia.api.produce.pack.in.AddProductionBatchSmearJoin;
import com.drarovia.api.produce.pack.in.GetBrowsePackagingScrapPageJoin;
import com.drarovia.api.produce.pack.in.GetFillingInfoAffirmPageJoin;
import com.drarovia.api.produce.pack.in.GetFillingInfoCheckPageJoin;
import com.drarovia.api.produce.pack.in.GetOrderPackagingPageJoin;
import com.drarovia.api.produce.pack.in.GetPackagingInfoAffirmPageJoin;
import com.drarovia.api.produce.pack.in.GetPackagingInfoCheckPageJoin;
import com.drarovia.api.produce.pack.in.GetProductionBatchPageJoin;
import com.drarovia.api.produce.pack.in.PublishPackagingScrapTaskJoin;
import com.drarovia.api.produce.pack.in.UpPackagingClearCheckSignatureImgByIdJoin;
import com.drarovia.api.produce.pack.in.UpPackagingInfoUseEquipmentByIdJoin;
import com.drarovia.api.produce.pack.in.UpPackagingManhourByIdJoin;
import com.drarovia.api.storage.finish.in.UnpackingPackagingBoxByIdJoin;
import com.drarovia.jndhttp.OkGoUtil;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.List;

public class JndProduceApi {
    /**
     * Built once when the class loads and shared by every method that calls gson.toJson. Gson
     * instances are thread-safe, so sharing is fine. This instance registers
     * NullStringToEmptyAdapterFactory and a plain new Gson() does not. Moving a method from one
     * serializer to the other can therefore change the JSON it sends, especially for null strings.
     */
    private static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();

    //列表-进行中-生产订单（配料接口）
    public static Disposable getOrderProductionPageByConfect(String keyword, int pageNumber, int confectStatus, int orderType, StringCallback stringCallback) {
        // The three int parameters (pageNumber, confectStatus, orderType) sit next to each other,
        // so passing them in the wrong order still compiles. pageSize is fixed at 20 here, so
        // callers cannot change it. android.util.ArrayMap keeps its keys in hash order rather than
        // insertion order, so the JSON fields come out in a different order from the put calls.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 20);
        map.put("keyword", keyword);
        map.put("confectStatus", confectStatus);
        map.put("orderType", orderType);
        // The endpoint path is appended to Api.URL_PRODUCT, and the method returns whatever
        // OkGoUtil.postJson returns. Callers keep that Disposable if they need to cancel or
        // dispose the request. The response text goes to stringCallback.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/orderProduction/getOrderProductionPageByConfect", gson.toJson(map),
                stringCallback);
    }

    //配料 种类中配料按钮下订单详情接口
    public static Disposable getOrderProductionConfectById(Long id, StringCallback stringCallback) {
        // The body has one key, id. Because the parameter is a boxed Long, a null id reaches the
        // serializer, and the shared instance's extra adapter factory decides how it is written.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/orderProduction/getOrderProductionConfectById", gson.toJson(map),
                stringCallback);
    }

    //产品生产表明细接口
    public static Disposable getProductProductionById(Long id, StringCallback stringCallback) {
        // The same one-key {"id": ...} pattern as the order detail call, but posted under the
        // productProduction path instead of orderProduction.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productProduction/getProductProductionById", gson.toJson(map),
                stringCallback);
    }

    //根据生产订单获取批次种类以及每个批次的计划配料总量
    public static Disposable getProductionBatchTypeAndMaxPlanConfectWeightByProductProductionId(Long productProductionId, StringCallback stringCallback) {
        // Sends the product production id under the key productProductionId. The key name must
        // match the server field exactly, because the map is sent as-is with no wrapping.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("productProductionId", productProductionId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatch/getProductionBatchTypeAndMaxPlanConfectWeightByProductProductionId", gson.toJson(map),
                stringCallback);
    }

    //添加批次
    public static Disposable addProductionBatch(AddProductionBatchJoin addProductionBatchJoin, StringCallback stringCallback) {
        // No map is built here. The AddProductionBatchJoin object is serialized directly, so its
        // field names become the JSON keys. Renaming a field in that class changes the request
        // without any change here.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatch/addProductionBatch", gson.toJson(addProductionBatchJoin), stringCallback);
    }

    //批次详情
    public static Disposable getProductionBatchById(Long id, StringCallback stringCallback) {
        // Same one-key body as the batch delete and retrospect calls. Only the path distinguishes
        // the read.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatch/getProductionBatchById", gson.toJson(map),
                stringCallback);
    }


    //批次电子追溯单接口
    public static Disposable dowmProductionBatchAllRetrospect(Long id, StringCallback stringCallback) {
        // Posts {"id": id} to the retrospect path exactly as spelled in the string. The path must
        // match the server character for character, so it should not be corrected here alone.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatch/dowmProductionBatchAllRetrospect", gson.toJson(map),
                stringCallback);
    }

    //根据生产订单分页获取生产订单
    public static Disposable getOrderProductionPageByFilling(int fillingStatus, String keyword, int orderType, int pageNumber, StringCallback stringCallback) {
        // This mirrors getOrderProductionPageByConfect, but the parameters are in a different
        // order: fillingStatus comes first and pageNumber fourth. Callers moving between the two
        // lists must reorder their arguments. pageSize is again fixed at 20.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("fillingStatus", fillingStatus);
        map.put("keyword", keyword);
        map.put("orderType", orderType);
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/orderProduction/getOrderProductionPageByFilling", gson.toJson(map),
                stringCallback);
    }

    //灌装-生产订单详情
    public static Disposable getOrderProductionFillingById(long id, StringCallback stringCallback) {
        // Takes a primitive long, so the id key is present on every call and can never be null,
        // unlike the Long-typed lookups above.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/orderProduction/getOrderProductionFillingById", gson.toJson(map),
                stringCallback);
    }

    //种类-灌装-生产订单详情
    public static Disposable getProductProductionFillingById(long id, StringCallback stringCallback) {
        // Same body as getOrderProductionFillingById, but aimed at the productProduction path, so
        // the id must be a product production id, not an order id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productProduction/getProductProductionFillingById", gson.toJson(map),
                stringCallback);
    }

    //删除批次信息
    public static Disposable delProductionBatchById(Long id, StringCallback stringCallback) {
        // Deletes by id. The method itself does no confirmation or local state change; any
        // follow-up refresh is the caller's job in the callback.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatch/delProductionBatchById", gson.toJson(map),
                stringCallback);
    }

    //修改批次信息
    public static Disposable upProductionBatchById(Long id, Long productProductionId, BigDecimal planConfectWeight, StringCallback stringCallback) {
        // The BigDecimal is serialized by Gson as a JSON number that keeps its scale. For example,
        // new BigDecimal("12.50") is written as 12.50 and new BigDecimal("12.5") as 12.5. id,
        // productProductionId and planConfectWeight all go through the shared serializer.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("productProductionId", productProductionId);
        map.put("planConfectWeight", planConfectWeight);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatch/upProductionBatchById", gson.toJson(map),
                stringCallback);
    }

    //灌装-填充单号根据生产订单以及配方获取未领取的数据
    public static Disposable getAllNotReceiveProductionBatchByProductProductionIdAndRecipeId(Long productProductionId, Long recipeId, StringCallback stringCallback) {
        // Both filter ids are Long and are put into the map unconditionally, even when null.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("productProductionId", productProductionId);
        map.put("recipeId", recipeId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatch/getAllNotReceiveProductionBatchByProductProductionIdAndRecipeId", gson.toJson(map),
                stringCallback);
    }

    //灌装-填充单号根据公司id-配方号-工序类别获取未领取的数据
    public static Disposable getAllNotConfectProductionBatchByOrganizationIdAndRecipeIdAndStandardSystemCodeAndNotInProductProductionId(Long organizationId,
                                                                                                                                       Long productProductionId, Long recipeId,
                                                                                                                                       String standardSystemCode, StringCallback stringCallback) {
        // Sends four keys. organizationId and recipeId are Long, and standardSystemCode is a
        // String passed through unchanged. The long method name is copied verbatim into the path
        // string.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("organizationId", organizationId);
        map.put("productProductionId", productProductionId);
        map.put("recipeId", recipeId);
        map.put("standardSystemCode", standardSystemCode);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatch/getAllNotConfectProductionBatchByOrganizationIdAndRecipeIdAndStandardSystemCodeAndNotInProductProductionId", gson.toJson(map),
                stringCallback);
    }

    //灌装-获取生产订单里所有灌装单，批次id为空或0时不按批次过滤
    public static Disposable getAllFillingInfoByProductProductionId(long productProductionId, Long productBatchId, StringCallback stringCallback) {
        // This method and getHalfCheckCardById are the only two that leave a key out based on its
        // value. productProductionId is a primitive long, so it is always sent.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("productProductionId", productProductionId);
        // The null check must come first, because comparing a Long with 0 unboxes it and would
        // throw on null. For example, null leaves productBatchId out and 0L leaves it out, while
        // 42L sends "productBatchId":42.
        if (productBatchId != null && productBatchId != 0)
            map.put("productBatchId", productBatchId);
        // Unlike the methods above, this one serializes with a fresh plain Gson, which drops map
        // entries whose value is null.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/getAllFillingInfoByProductProductionId", new Gson().toJson(map),
                stringCallback);
    }

    //包材-获取生产订单里所有配料单 productProductionId
    public static Disposable getAllFillingInfoPackagingByProductProductionId(long productProductionId, StringCallback stringCallback) {
        // Same single productProductionId body as the filling list, but posted to the packaging
        // variant path and with no batch filter.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("productProductionId", productProductionId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/getAllFillingInfoPackagingByProductProductionId", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-灌装单详情
    public static Disposable getFillingInfoById(long id, StringCallback stringCallback) {
        // Sends a primitive long id through a plain Gson, so the body is {"id":<number>} on every
        // call.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/getFillingInfoById", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-删除灌装单
    public static Disposable delFillingInfoById(long id, StringCallback stringCallback) {
        // Delete counterpart of getFillingInfoById, with the same one-key body and serializer.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/delFillingInfoById", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-消毒
    public static Disposable addFillingDisinfect(AddFillingDisinfectJoin addFillingDisinfectJoin, StringCallback stringCallback) {
        // Serializes the caller's AddFillingDisinfectJoin with a plain Gson, so any null fields in
        // that object are left out of the JSON.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingDisinfect/addFillingDisinfect", new Gson().toJson(addFillingDisinfectJoin),
                stringCallback);
    }

    //灌装--消毒--消毒复核
    public static Disposable upFillingDisinfectById(long id, long fillingInfoId, String checkSignatureImg, StringCallback stringCallback) {
        // Both ids are primitive long and always present. checkSignatureImg is sent as the caller
        // gives it; no encoding or checking happens here.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("fillingInfoId", fillingInfoId);
        map.put("checkSignatureImg", checkSignatureImg);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingDisinfect/upFillingDisinfectById", new Gson().toJson(map),
                stringCallback);
    }

    //灌装--消毒--消毒根据消毒单id查消毒表
    public static Disposable getFillingDisinfectByFillingInfoId(long fillingInfoId, int type, StringCallback stringCallback) {
        // type is a primitive int, so it cannot be absent. An unset caller value goes out as 0.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("fillingInfoId", fillingInfoId);
        map.put("type", type);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingDisinfect/getFillingDisinfectByFillingInfoId", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-工序记录表
    public static Disposable getAllFillingProcessByFillingInfoId(long fillingInfoId, StringCallback stringCallback) {
        // Lists the process records for one filling record, keyed by fillingInfoId.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("fillingInfoId", fillingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingProcess/getAllFillingProcessByFillingInfoId", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-工序记录表-新增
    public static Disposable addFillingProcess(long fillingInfoId, String name, List<AddPackagingProcessImgJoin> addFillingProcessImgJoins, StringCallback stringCallback) {
        // The image list reuses AddPackagingProcessImgJoin, but it is sent under the key
        // addFillingProcessImgJoins. Gson writes it as a JSON array of objects. A null list is
        // dropped by the plain Gson, and an empty list is sent as [].
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("fillingInfoId", fillingInfoId);
        map.put("name", name);
        map.put("addFillingProcessImgJoins", addFillingProcessImgJoins);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingProcess/addFillingProcess", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-删除工序记录
    public static Disposable delFillingProcessById(long fillingInfoId, long id, StringCallback stringCallback) {
        // The delete sends the parent fillingInfoId together with the record id, so both must be
        // known to the caller.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("fillingInfoId", fillingInfoId);
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingProcess/delFillingProcessById", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-完工确认
    public static Disposable upFillingInfoAffirmUserSignatureImgById(String affirmUserSignatureImg, long id, StringCallback stringCallback) {
        // Sends the confirmation signature string and the filling record id. The parameter order
        // here is signature first, then id, which is the reverse of most other signature setters
        // in this class.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("affirmUserSignatureImg", affirmUserSignatureImg);
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/upFillingInfoAffirmUserSignatureImgById", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-检查回填
    public static Disposable getFillingInfoEditCheckDataById(long id, StringCallback stringCallback) {
        // Fetches the data used to pre-fill the check editing form for a filling record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/getFillingInfoEditCheckDataById", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-新增检查
    public static Disposable addFillingCheck(AddFillingCheckJoin addFillingCheckJoin, StringCallback stringCallback) {
        // Adding a check and updating one (upFillingCheckById) take the same AddFillingCheckJoin
        // type and differ only in the path. A field added to that class is sent by both.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingCheck/addFillingCheck", new Gson().toJson(addFillingCheckJoin),
                stringCallback);
    }

    //灌装-修改检查
    public static Disposable upFillingCheckById(AddFillingCheckJoin addFillingCheckJoin, StringCallback stringCallback) {
        // The update path reuses the add request type. Whatever the join carries is sent as-is to
        // upFillingCheckById.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingCheck/upFillingCheckById", new Gson().toJson(addFillingCheckJoin),
                stringCallback);
    }

    //灌装-提醒检查功能
    public static Disposable fillingCheck(long id, long fillingInfoId, String description, String minute, String name, StringCallback stringCallback) {
        // Although the method is named fillingCheck, it posts to the remindFillingCheck path.
        // minute is a String here, so Gson writes it quoted (for example "30"), whereas
        // remindPackagingCheck takes an Integer and writes 30.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("fillingInfoId", fillingInfoId);
        map.put("description", description);
        map.put("minute", minute);
        map.put("name", name);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingCheck/remindFillingCheck", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-检查修改回显
    public static Disposable getFillingCheckById(long id, long fillingInfoId, StringCallback stringCallback) {
        // Sends both the check id and its parent fillingInfoId, both as primitive longs.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("fillingInfoId", fillingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingCheck/getFillingCheckById", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-灌装根据id获取半成品总量
    public static Disposable getFillingInfoMaxFillingQuantityById(long id, StringCallback stringCallback) {
        // Reads the maximum fill quantity for a filling record by its id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/getFillingInfoMaxFillingQuantityById", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-灌装填写完成量
    public static Disposable upFillingInfoFillingQuantityById(long id, Long balanceWeighEquipmentId, String balanceWeighEquipmentCode, String balanceWeighEquipmentName,
                                                              String fillingQuantity, String halfResidueWeight, String remark, StringCallback stringCallback) {
        // Seven keys. Quantity and residue values arrive as Strings and are sent quoted, with no
        // parsing or range check here. For example, fillingQuantity "120" is sent as "120". The
        // equipment id is a nullable Long, and the plain Gson omits it when null.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("balanceWeighEquipmentId", balanceWeighEquipmentId);
        map.put("balanceWeighEquipmentCode", balanceWeighEquipmentCode);
        map.put("balanceWeighEquipmentName", balanceWeighEquipmentName);
        map.put("fillingQuantity", fillingQuantity);
        map.put("halfResidueWeight", halfResidueWeight);
        map.put("remark", remark);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/upFillingInfoFillingQuantityById", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-获取当前生产订单关联的所有批次号
    public static Disposable getAllProductionBatchByProducProductionId(long productProductionId, StringCallback stringCallback) {
        // The method and path both spell "Produc" as given. The key is productProductionId.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("productProductionId", productProductionId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatch/getAllProductionBatchByProducProductionId", new Gson().toJson(map),
                stringCallback);
    }

    //包材-分页接口
    public static Disposable getOrderPackagingPage(GetOrderPackagingPageJoin join, StringCallback stringCallback) {
        // Paged packaging orders. The page size and filters come from GetOrderPackagingPageJoin
        // rather than a fixed value here, and it is serialized with the shared instance.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/orderPackaging/getOrderPackagingPage", gson.toJson(join),
                stringCallback);
    }

   //包材-获取当前生产订单信息，一些列表刷新的操作
    public static Disposable getOrderPackagingById(Long orderPackagingId, StringCallback stringCallback){
        // The parameter is named orderPackagingId, but it is sent under the key id, which is what
        // this path receives.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", orderPackagingId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/orderPackaging/getOrderPackagingById", gson.toJson(map),
                stringCallback);
    }

    //包材-获取包材信息(流程，消毒，清场等)
    public static Disposable getPackagingInfoById(Long id, StringCallback stringCallback) {
        // Reads the packaging record by id through the shared serializer.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/getPackagingInfoById", gson.toJson(map),
                stringCallback);
    }

    //包材-新增包材信息(流程，消毒，清场等)
    public static Disposable addPackagingInfo(Long orderPackagingId, String orderCode, String orderName, StringCallback stringCallback) {
        // Creates a packaging record from the order packaging id plus the order code and name, all
        // sent as given.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("orderPackagingId", orderPackagingId);
        map.put("orderCode", orderCode);
        map.put("orderName", orderName);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/addPackagingInfo", gson.toJson(map),
                stringCallback);
    }

    //包材-删除包材信息(流程，消毒，清场等)
    public static Disposable delPackagingInfoById(Long id, StringCallback stringCallback) {
        // Deletes a packaging record by id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/delPackagingInfoById", gson.toJson(map),
                stringCallback);
    }

    //包材-清场
    public static Disposable addPackagingClear(AddPackagingClearJoin addPackagingClearJoin, StringCallback stringCallback) {
        // Sends the clearance request object through the shared serializer.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingClear/addPackagingClear", gson.toJson(addPackagingClearJoin),
                stringCallback);
    }

    //根据包材单id以及type查询清场实体类
    public static Disposable getPackagingClearByPackagingInfoIdAndType(Long packagingInfoId, Integer type, StringCallback stringCallback) {
        // type is a boxed Integer here, unlike the int type used by the disinfection lookups, so a
        // caller can pass null.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("packagingInfoId", packagingInfoId);
        map.put("type", type);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingClear/getPackagingClearByPackagingInfoIdAndType", gson.toJson(map),
                stringCallback);
    }

    //清场复核签字
    public static Disposable upPackagingClearCheckSignatureImgById(UpPackagingClearCheckSignatureImgByIdJoin join, StringCallback stringCallback) {
        // The sign-off for clearance review is carried entirely by the join object.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingClear/upPackagingClearCheckSignatureImgById", gson.toJson(join),
                stringCallback);
    }

    //包材-完工确认
    public static Disposable upPackagingInfoOperationProductionById(Long id, StringCallback stringCallback) {
        // This path is also used by the overload that takes an
        // UpPackagingInfoOperationProductionByIdJoin. A call with a literal null as the first
        // argument matches both overloads and will not compile.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/upPackagingInfoOperationProductionById", gson.toJson(map),
                stringCallback);
    }

    //包材-新增工序记录
    public static Disposable addPackagingProcess(AddPackagingProcessJoin addPackagingProcessJoin, StringCallback stringCallback) {
        // The packaging process record is serialized from AddPackagingProcessJoin with the shared
        // instance.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingProcess/addPackagingProcess", gson.toJson(addPackagingProcessJoin),
                stringCallback);
    }

    //包材-删除包材工时表接口
    public static Disposable delPackagingManhourById(Long id, StringCallback stringCallback) {
        // Deletes a packaging man-hour row by its own id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingManhour/delPackagingManhourById", gson.toJson(map),
                stringCallback);
    }

    //灌装-删除灌装工时表接口
    public static Disposable delFillingManhourById(Long id, StringCallback stringCallback) {
        // The filling counterpart of delPackagingManhourById, with the same one-key body.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingManhour/delFillingManhourById", gson.toJson(map),
                stringCallback);
    }

    //包材-根据id修改包材完工确认签字的数据
    public static Disposable upPackagingInfoAffirmUserSignatureImgById(Long id, String affirmUserSignatureImg, StringCallback stringCallback) {
        // Posts the id and the completion signature. The argument order is id first, the reverse
        // of upFillingInfoAffirmUserSignatureImgById.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("affirmUserSignatureImg", affirmUserSignatureImg);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/upPackagingInfoAffirmUserSignatureImgById", gson.toJson(map),
                stringCallback);
    }

    //包材-根据id修改包材确认复核的签字数据
    public static Disposable upPackagingInfoCheckAffirmUserSignatureImgById(Long id, String checkAffirmUserSignatureImg, StringCallback stringCallback) {
        // Same shape as the completion signature call, but the signature goes under
        // checkAffirmUserSignatureImg.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("checkAffirmUserSignatureImg", checkAffirmUserSignatureImg);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/upPackagingInfoCheckAffirmUserSignatureImgById", gson.toJson(map),
                stringCallback);
    }

    //包材-新增检查
    public static Disposable addPackagingCheck(Long packagingInfoId, String remark, Integer status, StringCallback stringCallback) {
        // status is a boxed Integer that is always put into the map, even if null.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("packagingInfoId", packagingInfoId);
        map.put("status", status);
        // TextUtils.isEmpty is true for null and for "", so remark is sent only when it has text.
        // For example, "" leaves the key out and "ok" sends "remark":"ok". upPackagingCheckById
        // handles this differently.
        if (!TextUtils.isEmpty(remark)) {
            map.put("remark", remark);
        }
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingCheck/addPackagingCheck", gson.toJson(map),
                stringCallback);
    }

    //包材-提醒检查功能
    public static Disposable remindPackagingCheck(Long packagingInfoId, Long id, String description, String name, Integer minute, StringCallback stringCallback) {
        // minute is an Integer, so Gson writes a bare number, for example 15 rather than "15".
        // Five keys go out, and id may be null for a new reminder.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("packagingInfoId", packagingInfoId);
        map.put("minute", minute);
        map.put("description", description);
        map.put("name", name);
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingCheck/remindPackagingCheck", gson.toJson(map),
                stringCallback);
    }

    //配料-新增配料单
    public static Disposable addConfectInfo(AddConfectInfoJoin addConfectInfoJoin, StringCallback stringCallback) {
        // The confect record request is serialized whole from AddConfectInfoJoin.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectInfo/addConfectInfo", gson.toJson(addConfectInfoJoin),
                stringCallback);
    }

    //配料-配料详细信息
    public static Disposable getConfectInfoById(Long id, StringCallback stringCallback) {
        // Reads one confect record by id through a plain Gson.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectInfo/getConfectInfoById", new Gson().toJson(map),
                stringCallback);
    }

    //查询消毒公共接口
    public static Disposable getConfectDisinfectByConfectInfoIdAndType(Long confectInfoId, int type, StringCallback stringCallback) {
        // This confect disinfection lookup uses an int type, the same as the filling one.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoId", confectInfoId);
        map.put("type", type);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectDisinfect/getConfectDisinfectByConfectInfoIdAndType", new Gson().toJson(map),
                stringCallback);
    }

    //添加器具  //添加车间
    public static Disposable addConfectDisinfect(Long confectInfoId, int type, String equipment, String workbench, String operateSignatureImg, StringCallback stringCallback) {
        // One method covers both the equipment and the workshop disinfection entries. Which one it
        // is depends on type, and equipment and workbench are both sent whatever the type.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoId", confectInfoId);
        map.put("type", type);
        map.put("equipment", equipment);
        map.put("workbench", workbench);
        map.put("operateSignatureImg", operateSignatureImg);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectDisinfect/addConfectDisinfect", new Gson().toJson(map),
                stringCallback);
    }

    //器具车间复核
    public static Disposable upConfectDisinfectById(Long confectInfoId, Long id, String checkSignatureImg, int type, StringCallback stringCallback) {
        // The review carries confectInfoId, id, type and the review signature, so the caller must
        // pass the same type that was used when the entry was added.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoId", confectInfoId);
        map.put("id", id);
        map.put("type", type);
        map.put("checkSignatureImg", checkSignatureImg);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectDisinfect/upConfectDisinfectById", new Gson().toJson(map),
                stringCallback);
    }

    //配料-设备配料
    public static Disposable getAllConfectRecipeFlowByConfectInfoId(Long confectInfoId, StringCallback stringCallback) {
        // Lists the recipe flow steps for a confect record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoId", confectInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectRecipeFlow/getAllConfectRecipeFlowByConfectInfoId", new Gson().toJson(map),
                stringCallback);
    }

    //设备称量配料
    public static Disposable getConfectRecipeFlowScalesById(Long id, long confectInfoId, Long organizationId, StringCallback stringCallback) {
        // id and organizationId are boxed, but confectInfoId is a primitive long, so only the
        // first and last can be null and dropped by the plain Gson.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("confectInfoId", confectInfoId);
        map.put("organizationId", organizationId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectRecipeFlow/getConfectRecipeFlowScalesById", new Gson().toJson(map),
                stringCallback);
    }

    //配料-设备配料-确认
    public static Disposable upOperateSignatureImgById(UpOperateSignatureImgByIdJoin join, StringCallback stringCallback) {
        // The operator sign-off for a recipe flow step is carried by the join and serialized with
        // the shared instance.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectRecipeFlow/upOperateSignatureImgById", gson.toJson(join),
                stringCallback);
    }

    //包材-查看检查回填页面
    public static Disposable getPackagingCheckById(Long id, long packagingInfoId, StringCallback stringCallback) {
        // The id is a boxed Long while packagingInfoId is a primitive long, so only id can be left
        // out.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("packagingInfoId", packagingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingCheck/getPackagingCheckById", new Gson().toJson(map),
                stringCallback);
    }

    //包材-根据id编辑检查数据
    public static Disposable getPackagingInfoEditCheckDataById(Long id, StringCallback stringCallback) {
        // Reads the check editing data for a packaging record by id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/getPackagingInfoEditCheckDataById", new Gson().toJson(map),
                stringCallback);
    }

    //包材-根据id修改检查数据
    public static Disposable upPackagingInfoCheckUserSignatureImgById(Long id, String checkUserSignatureImg, StringCallback stringCallback) {
        // Posts the check signature under the key checkUserSignatureImg.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("checkUserSignatureImg", checkUserSignatureImg);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/upPackagingInfoCheckUserSignatureImgById", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-根据配料单号和批次新增灌装单
    public static Disposable addFillingInfo(String confectInfoCode, Long productBatchId, StringCallback stringCallback) {
        // Creates a filling record from a confect record code string and a batch id, not from
        // numeric confect ids.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoCode", confectInfoCode);
        map.put("productBatchId", productBatchId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/addFillingInfo", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-使用设备
    public static Disposable upFillingInfoUseEquipmentById(UpFillingInfoUseEquipmentByIdJoin upFillingInfoUseEquipmentByIdJoin, StringCallback stringCallback) {
        // The equipment selection for filling is serialized from its join through a plain Gson.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/upFillingInfoUseEquipmentById", new Gson().toJson(upFillingInfoUseEquipmentByIdJoin),
                stringCallback);
    }

    //配料-设备配料-复核签字
    public static Disposable upCheckSignatureImgById(Long id, String checkSignatureImg, Long confectInfoId, StringCallback stringCallback) {
        // The recipe flow review sign-off takes its arguments in the order id, signature,
        // confectInfoId. Swapping the two Long arguments still compiles.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("checkSignatureImg", checkSignatureImg);
        map.put("confectInfoId", confectInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectRecipeFlow/upCheckSignatureImgById", new Gson().toJson(map),
                stringCallback);
    }

    //投料页面
    public static Disposable getConfectRecipeFlowCastById(Long id, Long confectInfoId, Long organizationId, StringCallback stringCallback) {
        // Same three-key shape as getConfectRecipeFlowScalesById, but here all three ids are
        // boxed, for the feeding view.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("confectInfoId", confectInfoId);
        map.put("organizationId", organizationId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectRecipeFlow/getConfectRecipeFlowCastById", new Gson().toJson(map),
                stringCallback);
    }

    //修改投料
    public static Disposable upConfectRecipeFlowById(UpConfectRecipeFlowByIdJoin join, StringCallback stringCallback) {
        // This method and upConfectRecipeFlowAccomplishById take the same join type and differ
        // only by path, so one join instance can be sent to either.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectRecipeFlow/upConfectRecipeFlowById", gson.toJson(join),
                stringCallback);
    }

    //投料完成接口
    public static Disposable upConfectRecipeFlowAccomplishById(UpConfectRecipeFlowByIdJoin join, StringCallback stringCallback) {
        // The completion path reuses UpConfectRecipeFlowByIdJoin, so the same fields are sent to a
        // different endpoint.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectRecipeFlow/upConfectRecipeFlowAccomplishById", gson.toJson(join),
                stringCallback);
    }

    //根据生产批次中领取的批合码情况修改配料单中的投料情况接口
    public static Disposable upConfectPlantrawByPlantrawIdAndRecipeFlowId(Long plantrawId, Long recipeFlowId, Long confectInfoId, StringCallback stringCallback) {
        // Links a raw material plan id to a recipe flow step within a confect record. All three
        // ids are sent as given.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("plantrawId", plantrawId);
        map.put("recipeFlowId", recipeFlowId);
        map.put("confectInfoId", confectInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectPlantraw/upConfectPlantrawByPlantrawIdAndRecipeFlowId", gson.toJson(map),
                stringCallback);
    }

    //出壳检查接口
    public static Disposable getAllConfectCheckDetailByConfectId(Long confectInfoId, StringCallback stringCallback) {
        // Fetches the check detail rows for a confect record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoId", confectInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectCheckDetail/getAllConfectCheckDetailByConfectId", new Gson().toJson(map),
                stringCallback);
    }

    //检查确认
    public static Disposable upCheckUserSignatureImgById(UpCheckUserSignatureImgByIdJoin join, StringCallback stringCallback) {
        // The check sign-off is carried by the join and posted under the confectInfo path.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectInfo/upCheckUserSignatureImgById", gson.toJson(join),
                stringCallback);
    }

    //配料-修改实际生产余量
    public static Disposable upRealityExistWeightById(Long id, BigDecimal realityExistWeight, Long weighEquipmentId, String weighEquipmentCode, String weighEquipmentName, StringCallback stringCallback) {
        // realityExistWeight is serialized as a JSON number with its scale, for example 3.200 for
        // new BigDecimal("3.200"), alongside the weighing equipment id, code and name.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("realityExistWeight", realityExistWeight);
        map.put("weighEquipmentId", weighEquipmentId);
        map.put("weighEquipmentCode", weighEquipmentCode);
        map.put("weighEquipmentName", weighEquipmentName);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectInfo/upRealityExistWeightById", new Gson().toJson(map),
                stringCallback);
    }

    //包材-获取订单包材表所有包材信息
    public static Disposable getAllPackagingInfoByOrderPackagingId(Long orderPackagingId, StringCallback stringCallback) {
        // Lists the packaging records under one order packaging id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("orderPackagingId", orderPackagingId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/getAllPackagingInfoByOrderPackagingId", new Gson().toJson(map),
                stringCallback);
    }

    //包材-使用设备
    public static Disposable upPackagingInfoUseEquipmentById(UpPackagingInfoUseEquipmentByIdJoin upPackagingInfoUseEquipmentByIdJoin, StringCallback stringCallback) {
        // The equipment selection for packaging is serialized through a plain Gson, mirroring the
        // filling version.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/upPackagingInfoUseEquipmentById", new Gson().toJson(upPackagingInfoUseEquipmentByIdJoin),
                stringCallback);
    }

    //盘点页面根据订单包材id和盘点id查出修改需要回显的数据
    public static Disposable getPackagingInfoPhysicalInventoryEditById(Long orderPackagingId, Long id, StringCallback stringCallback) {
        // Sends orderPackagingId and the inventory id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("orderPackagingId", orderPackagingId);
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/getPackagingInfoPhysicalInventoryEditById", new Gson().toJson(map),
                stringCallback);
    }

    //包材-新增盘点
    public static Disposable addPackagingInfoPhysicalInventory(AddPackagingInfoPhysicalInventoryJoin join, StringCallback stringCallback) {
        // The inventory entry is serialized whole from its join object.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/addPackagingInfoPhysicalInventory", new Gson().toJson(join),
                stringCallback);
    }

    //添加提醒任务接口
    public static Disposable addRemindtaskByConfectRecipeFlowId(String beginDate, Long confectInfoId, String description, String durations, Long id, String name, StringCallback stringCallback) {
        // beginDate and durations are Strings that are passed on unformatted, so the caller
        // decides their text format. id is the recipe flow step id that the reminder belongs to.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("beginDate", beginDate);
        map.put("confectInfoId", confectInfoId);
        map.put("description", description);
        map.put("durations", durations);
        map.put("id", id);
        map.put("name", name);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectRecipeFlow/addRemindtaskByConfectRecipeFlowId", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-首件确认
    public static Disposable getFillingInfoFirstConfirmationById(long id, StringCallback stringCallback) {
        // Reads the first-piece confirmation data for a filling record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/getFillingInfoFirstConfirmationById", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-灌装-根据配料单新增灌装图
    public static Disposable addFillingImg(long fillingInfoId, String fillingImg, StringCallback stringCallback) {
        // Attaches an image reference string to a filling record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("fillingInfoId", fillingInfoId);
        map.put("fillingImg", fillingImg);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingImg/addFillingImg", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-灌装-根据配料单删除灌装图
    public static Disposable delFillingImgById(long id, long fillingInfoId, StringCallback stringCallback) {
        // Sends both the image id and its parent fillingInfoId.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("fillingInfoId", fillingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingImg/delFillingImgById", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-灌装-根据配料单上传视频
    public static Disposable uploadFillingInfoVedio(long id, String video, StringCallback stringCallback) {
        // The video reference is sent under the key video, and the path is spelled exactly as
        // written.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("video", video);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/uploadFillingInfoVedio", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-灌装-删除灌装视频
    public static Disposable delFillingInfoVedioById(long id, StringCallback stringCallback) {
        // Deletes the video by the filling record id, not by a separate video id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/delFillingInfoVedioById", new Gson().toJson(map),
                stringCallback);
    }

    //配料-配料卡接口
    public static Disposable getScalesCardByConfectInfoId(Long confectInfoId, StringCallback stringCallback) {
        // Fetches the weighing card for a confect record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoId", confectInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectRecipeFlow/getScalesCardByConfectInfoId", new Gson().toJson(map),
                stringCallback);
    }

    //半成品检查单接口 半成品检查单获取半成品检查卡
    public static Disposable getHalfCheckCardById(Long id, Long halfStorageId, StringCallback stringCallback) {
        // id is put into the map unconditionally.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        // The same optional-key rule as getAllFillingInfoByProductProductionId. A null or 0
        // halfStorageId is left out, so 0 cannot be sent as a real value.
        if (halfStorageId != null && halfStorageId != 0)
            map.put("halfStorageId", halfStorageId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectInfo/getHalfCheckCardById", new Gson().toJson(map),
                stringCallback);
    }

    //配料-出壳阶段上传视频
    public static Disposable upVideoById(Long id, String video, StringCallback stringCallback) {
        // Sends a video reference for a confect record under the key video.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("video", video);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectInfo/upVideoById", new Gson().toJson(map),
                stringCallback);
    }

    //配料-根据配料单新增出壳图
    public static Disposable addConfectImg(Long confectInfoId, String confectImg, StringCallback stringCallback) {
        // Adds an image reference string for a confect record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoId", confectInfoId);
        map.put("confectImg", confectImg);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectImg/addConfectImg", new Gson().toJson(map),
                stringCallback);
    }

    //配料-根据配料单删除出壳图
    public static Disposable delConfectImgById(Long confectInfoId, Long id, StringCallback stringCallback) {
        // Deletes a confect image by its own id plus the parent confectInfoId.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoId", confectInfoId);
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectImg/delConfectImgById", new Gson().toJson(map),
                stringCallback);
    }

    //生产批次分页接口
    public static Disposable getProductionBatchPage(GetProductionBatchPageJoin join, StringCallback stringCallback) {
        // The paging parameters for production batches come entirely from
        // GetProductionBatchPageJoin.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatch/getProductionBatchPage", gson.toJson(join),
                stringCallback);
    }

    //生产批次-消毒
    public static Disposable getProductionBatchSmearByProductBatchId(long productBatchId, StringCallback stringCallback) {
        // Reads the smear records for one production batch through a plain Gson.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("productBatchId", productBatchId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatchSmear/getProductionBatchSmearByProductBatchId", new Gson().toJson(map),
                stringCallback);
    }

    //生产批次-更换登台详情
    public static Disposable getProductionBatchSmearChangeById(long id, long productBatchId, StringCallback stringCallback) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatchSmearChange/getProductionBatchSmearChangeById", new Gson().toJson(map),
                stringCallback);
    }

    //获取生产批次生成消毒表
    public static Disposable getSystemCreateProductionBatchSmearByProductBatchId(long productBatchId, StringCallback stringCallback) {
        // Fetches the system-generated smear table for a batch, with the same one-key body as the
        // batch smear lookup.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("productBatchId", productBatchId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatchSmear/getSystemCreateProductionBatchSmearByProductBatchId", new Gson().toJson(map),
                stringCallback);
    }

    //生产批次-生产消毒接口
    public static Disposable addProductionBatchSmear(AddProductionBatchSmearJoin join, StringCallback stringCallback) {
        // Submits a batch smear through the shared serializer.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatchSmear/addProductionBatchSmear", gson.toJson(join),
                stringCallback);
    }

    //生产批次-整批登台接口
    public static Disposable addProductionBatchSmearChange(AddProductionBatchSmearChangeJoin join, StringCallback stringCallback) {
        // Adding a change and updating one (upProductionBatchSmearChangeById) both take
        // AddProductionBatchSmearChangeJoin.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatchSmearChange/addProductionBatchSmearChange", gson.toJson(join),
                stringCallback);
    }

    //生产批次修改整批登台
    public static Disposable upProductionBatchSmearChangeById(AddProductionBatchSmearChangeJoin join, StringCallback stringCallback) {
        // Update path that reuses the add join type, so the same object shape goes to both
        // endpoints.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatchSmearChange/upProductionBatchSmearChangeById", gson.toJson(join),
                stringCallback);
    }

    //灌装-完工确认
    public static Disposable upFillingInfoOperationProductionById(long id, StringCallback stringCallback) {
        // Only the filling record id is sent. The completion signature is submitted separately by
        // upFillingInfoAffirmUserSignatureImgById.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/upFillingInfoOperationProductionById", new Gson().toJson(map),
                stringCallback);
    }

    //生产批次-灌装-根据灌装单id完工复核
    public static Disposable upFillingInfoCheckAffirmUserSignatureImgById(Long id, String checkAffirmUserSignatureImg, StringCallback stringCallback) {
        // Sends the completion review signature under checkAffirmUserSignatureImg, through the
        // shared serializer.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("checkAffirmUserSignatureImg", checkAffirmUserSignatureImg);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/upFillingInfoCheckAffirmUserSignatureImgById", gson.toJson(map),
                stringCallback);
    }

    //生产批次-灌装-根据灌装单id检查复核
    public static Disposable upFillingInfoCheckUserSignatureImgById(Long id, String fillingCheckUserSignatureImg, StringCallback stringCallback) {
        // The check review signature is sent under the key fillingCheckUserSignatureImg, which
        // differs from the checkUserSignatureImg key used for packaging.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("fillingCheckUserSignatureImg", fillingCheckUserSignatureImg);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/upFillingInfoCheckUserSignatureImgById", gson.toJson(map),
                stringCallback);
    }

    //生产批次-包材-确认回显数据接口
    public static Disposable getPackagingInfoAffirmUserSignatureById(long id, StringCallback stringCallback) {
        // Reads the completion signature data for a packaging record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/getPackagingInfoAffirmUserSignatureById", new Gson().toJson(map),
                stringCallback);
    }

    //生产批次-包材-根据ID删除包材照片
    public static Disposable delPackagingImgById(long id, long packagingInfoId, StringCallback stringCallback) {
        // Deletes a packaging image by its id plus the parent packagingInfoId.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("packagingInfoId", packagingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingImg/delPackagingImgById", new Gson().toJson(map),
                stringCallback);
    }

    //生产批次-包材-上传包材图片
    public static Disposable addPackagingImg(long packagingInfoId, String packagingImg, StringCallback stringCallback) {
        // Adds a packaging image reference.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("packagingInfoId", packagingInfoId);
        map.put("packagingImg", packagingImg);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingImg/addPackagingImg", new Gson().toJson(map),
                stringCallback);
    }

    //生产批次-包材-上传包材视频
    public static Disposable uploadPackagingInfoVedio(long id, String video, StringCallback stringCallback) {
        // Attaches a packaging video reference to the packaging record id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("video", video);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/uploadPackagingInfoVedio", new Gson().toJson(map),
                stringCallback);
    }

    //生产批次-包材-根据ID删除包材视频
    public static Disposable delPackagingInfoVedioById(long id, StringCallback stringCallback) {
        // Deletes the video by the packaging record id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/delPackagingInfoVedioById", new Gson().toJson(map),
                stringCallback);
    }

    //成品入库单
    public static Disposable getPackagingInfoCardById(Long boxId, StringCallback stringCallback) {
        // The key boxId is posted to the getFinishedPutStorageCardByBoxId path under packagingBox,
        // not to a packagingInfo path.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("boxId", boxId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/getFinishedPutStorageCardByBoxId", new Gson().toJson(map),
                stringCallback);
    }

    //成品入库表
    public static Disposable getAllFinishedPutStorageCardByPackagingInfoIdAndSort(Long packagingInfoId, int beginSort, int endSort, StringCallback stringCallback) {
        // Both sort bounds are primitive ints and are always sent, with packagingInfoId alongside
        // them.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("beginSort", beginSort);
        map.put("endSort", endSort);
        map.put("packagingInfoId", packagingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/getAllFinishedPutStorageCardByPackagingInfoIdAndSort", new Gson().toJson(map),
                stringCallback);
    }

    //成品入库表
    public static Disposable getFinishedStorageCardByBoxId(Long boxId, Long storageId, StringCallback stringCallback) {
        // Sends both the box id and the storage id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("boxId", boxId);
        map.put("storageId", storageId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/getFinishedStorageCardByBoxId", new Gson().toJson(map),
                stringCallback);
    }

    //成品库存下指定入库表
    public static Disposable getAllFinishedStorageCardByStorageId(Long storageId, StringCallback stringCallback) {
        // Lists the storage cards for one storage id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("storageId", storageId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/getAllFinishedStorageCardByStorageId", new Gson().toJson(map),
                stringCallback);
    }

    //成品库表下的所有入库表
    public static Disposable getAllFinishedStorageCardByPackagingInfoId(Long packagingInfoId, StringCallback stringCallback) {
        // Lists the storage cards for one packaging record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("packagingInfoId", packagingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/getAllFinishedStorageCardByPackagingInfoId", new Gson().toJson(map),
                stringCallback);
    }

    //生产批次-包材-所有包材
    public static Disposable getAllPackagingInfoByFinishedStorageId(Long finishedStorageId, StringCallback stringCallback) {
        // The key finishedStorageId is posted to a packagingInfo path.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("finishedStorageId", finishedStorageId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/getAllPackagingInfoByFinishedStorageId", new Gson().toJson(map),
                stringCallback);
    }

    //生产批次-包材-根据盘点表id查盘点表明细信息
    public static Disposable getPackagingInfoPhysicalInventoryById(Long id, StringCallback stringCallback) {
        // Reads one inventory record by id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/getPackagingInfoPhysicalInventoryById", new Gson().toJson(map),
                stringCallback);
    }

    //生产批次-包材-修改检查
    public static Disposable upPackagingCheckById(Long packagingInfoId, String remark, Integer status, long id, StringCallback stringCallback) {
        // status and id are always put. id is a primitive long.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("packagingInfoId", packagingInfoId);
        map.put("status", status);
        map.put("id", id);
        // Unlike addPackagingCheck, an empty or null remark is replaced with "", so the key is
        // present on every update. This lets an existing remark be overwritten with empty text.
        if (!TextUtils.isEmpty(remark)) {
            map.put("remark", remark);
        } else {
            map.put("remark", "");
        }
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingCheck/upPackagingCheckById", gson.toJson(map),
                stringCallback);
    }

    //根据id删除成品发货记录
    public static Disposable delFinishedDeliverById(Long id, StringCallback stringCallback) {
        // This is the only method here that targets Api.URL_STORAGE instead of Api.URL_PRODUCT, so
        // it follows that base address.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliver/delFinishedDeliverById", new Gson().toJson(map),
                stringCallback);
    }

    //包材盘点-获取盘点及入库信息
    public static Disposable getPackagingInfoInventoryAndWarehousingById(Long id, Long orderPackagingId, StringCallback stringCallback) {
        // Sends the packaging record id and its orderPackagingId to fetch inventory and
        // warehousing data together.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("orderPackagingId", orderPackagingId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/getPackagingInfoInventoryAndWarehousingById", new Gson().toJson(map),
                stringCallback);
    }

    //根据订单id和包材单id查出所有已经盘点的包材盘点详细信息
    public static Disposable getPackagingInfoBoxNumDetailsById(Long id, Long orderPackagingId, StringCallback stringCallback) {
        // Same two-key body as the previous method, aimed at the box count details path.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("orderPackagingId", orderPackagingId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/getPackagingInfoBoxNumDetailsById", new Gson().toJson(map),
                stringCallback);
    }

    //包材盘点-包材生产记录
    public static Disposable getPackagingInfoEditById(Long id, Long orderPackagingId, StringCallback stringCallback) {
        // Same two-key body, aimed at the edit data path.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("orderPackagingId", orderPackagingId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/getPackagingInfoEditById", new Gson().toJson(map),
                stringCallback);
    }

    //包材盘点-新增生产记录
    public static Disposable addPackagingBox(AddPackagingBoxJoin join, StringCallback stringCallback) {
        // The production box record is serialized whole from AddPackagingBoxJoin.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/addPackagingBox", new Gson().toJson(join),
                stringCallback);
    }

    //包材盘点-复制生产记录
    public static Disposable copyPackagingBoxById(Long id, StringCallback stringCallback) {
        // The copy is identified by the source box id only.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/copyPackagingBoxById", new Gson().toJson(map),
                stringCallback);
    }

    //包材盘点-删除生产记录
    public static Disposable delPackagingBoxById(Long id, StringCallback stringCallback) {
        // Deletes a box record by id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/delPackagingBoxById", new Gson().toJson(map),
                stringCallback);
    }

    //包材盘点-修改生产记录回显
    public static Disposable getPackagingBoxById(Long id, StringCallback stringCallback) {
        // The method is named getPackagingBoxById, but it posts to getPackagingBoxEditById.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/getPackagingBoxEditById", new Gson().toJson(map),
                stringCallback);
    }

    //包材盘点-修改生产记录
    public static Disposable upPackagingBoxById(UpPackagingBoxByIdJoin join, StringCallback stringCallback) {
        // The box update is serialized from UpPackagingBoxByIdJoin through a plain Gson.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/upPackagingBoxById", new Gson().toJson(join),
                stringCallback);
    }

    //生产记录-查看生产记录表
    public static Disposable getAllPackagingBoxByFinishedStorageId(Long finishedStorageId, StringCallback stringCallback) {
        // Lists the box records for a finished storage id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("finishedStorageId", finishedStorageId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/getAllPackagingBoxByFinishedStorageId", new Gson().toJson(map),
                stringCallback);
    }

    //生产记录-查看生产记录表，根据包材id查询所有生产记录
    public static Disposable getAllPackagingBoxByPackagingInfoId(Long packagingInfoId, StringCallback stringCallback) {
        // Lists the box records for a packaging record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("packagingInfoId", packagingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/getAllPackagingBoxByPackagingInfoId", new Gson().toJson(map),
                stringCallback);
    }

    //生产记录-拆包
    public static Disposable unpackagingPackagingBoxById(UnpackingPackagingBoxByIdJoin join, StringCallback stringCallback) {
        // The request type comes from the storage finish package, but the path is under
        // Api.URL_PRODUCT.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/unpackagingPackagingBoxById", new Gson().toJson(join),
                stringCallback);
    }

    //配料-生产批次接口
    public static Disposable getAllProductionBatchByProductId(Long productId, StringCallback stringCallback) {
        // Looks up production batches by product id rather than by production id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("productId", productId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatch/getAllProductionBatchByProductId", new Gson().toJson(map),
                stringCallback);
    }

    //获取配料单下的所有半成品入库报废记录
    public static Disposable getAllHalfConfectScrapByConfectInfoId(Long confectInfoId, StringCallback stringCallback) {
        // Lists the half-product scrap records for a confect record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoId", confectInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/halfConfectScrap/getAllHalfConfectScrapByConfectInfoId", new Gson().toJson(map),
                stringCallback);
    }

    //新增半成品入库报废记录
    public static Disposable addHalfConfectScrap(AddHalfConfectScrapJoin addHalfConfectScrapJoin, StringCallback stringCallback) {
        // The scrap entry is serialized from its join with the shared instance.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/halfConfectScrap/addHalfConfectScrap", gson.toJson(addHalfConfectScrapJoin),
                stringCallback);
    }

    //根据半成品报废记录id获取报废记录
    public static Disposable getHalfConfectScrapById(Long id, StringCallback stringCallback) {
        // Reads one scrap record by id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/halfConfectScrap/getHalfConfectScrapById", new Gson().toJson(map),
                stringCallback);
    }

    //根据半成品报废记录id作废
    public static Disposable invalidHalfConfectScrap(Long id, String fallcause, StringCallback stringCallback) {
        // The void reason is sent under the key fallcause, spelled as given, and the plain Gson
        // drops it if it is null.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/halfConfectScrap/invalidHalfConfectScrap", new Gson().toJson(map),
                stringCallback);
    }

    //根据配料单id获得配料单里应该收容量多少和锅底报废
    public static Disposable getScrapWeightAndMaxLossById(Long id, StringCallback stringCallback) {
        // Reads the scrap weight and maximum loss figures for a confect record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectInfo/getScrapWeightAndMaxLossById", new Gson().toJson(map),
                stringCallback);
    }

    //根据生产批次id获取所有更换登台
    public static Disposable getAllProductionBatchSmearChangeByProductBatchId(Long productBatchId, StringCallback stringCallback) {
        // Lists the smear changes for one batch.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("productBatchId", productBatchId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatchSmearChange/getAllProductionBatchSmearChangeByProductBatchId", new Gson().toJson(map),
                stringCallback);
    }

    //根据id删除更换登台
    public static Disposable delProductionBatchSmearChangeById(Long id, Long productBatchId, StringCallback stringCallback) {
        // Deletes a smear change by its id together with its productBatchId.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("productBatchId", productBatchId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/productionBatchSmearChange/delProductionBatchSmearChangeById", new Gson().toJson(map),
                stringCallback);
    }

    //根据包材id清理生产记录
    public static Disposable clearPackagingBoxById(Long packagingInfoId, StringCallback stringCallback) {
        // The key packagingInfoId is posted to the clearPackagingBoxById path.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("packagingInfoId", packagingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/clearPackagingBoxById", new Gson().toJson(map),
                stringCallback);
    }

    //灌装-完工确认分页接口
    public static Disposable getFillingInfoAffirmPage(GetFillingInfoAffirmPageJoin join, StringCallback stringCallback) {
        // Paging for filling confirmations comes from GetFillingInfoAffirmPageJoin.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/getFillingInfoAffirmPage", new Gson().toJson(join),
                stringCallback);
    }

    //灌装-灌装-检查复核分页
    public static Disposable getFillingInfoCheckPage(GetFillingInfoCheckPageJoin join, StringCallback stringCallback) {
        // Paging for filling check reviews comes from its join, through a plain Gson.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingInfo/getFillingInfoCheckPage", new Gson().toJson(join),
                stringCallback);
    }

    //出壳复核分页接口
    public static Disposable getOutOfPotInspectionPage(String keyword, int pageNumber, int status, StringCallback stringCallback) {
        // The map variable is named prames here. pageSize is fixed at 20, and the status filter is
        // sent under the key status. The method name differs from the getConfectInfoCheckPage path
        // it posts to.
        ArrayMap<String, Object> prames = new ArrayMap<>();
        prames.put("pageNumber", pageNumber);
        prames.put("pageSize", 20);
        prames.put("keyword", keyword);
        prames.put("status", status);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectInfo/getConfectInfoCheckPage", gson.toJson(prames),
                stringCallback);
    }

    //包材-清点报废分页接口
    public static Disposable getBrowsePackagingScrapPage(GetBrowsePackagingScrapPageJoin getBrowsePackagingScrapPageJoin, StringCallback stringCallback) {
        // Packaging scrap paging uses the shared serializer with its join.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingScrap/getBrowsePackagingScrapPage", gson.toJson(getBrowsePackagingScrapPageJoin),
                stringCallback);
    }

    //根据id获取包材清点报废表信息
    public static Disposable getPackagingScrapById(Long id, StringCallback stringCallback) {
        // Reads one packaging scrap record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingScrap/getPackagingScrapById", new Gson().toJson(map),
                stringCallback);
    }

    //根据id作废包材清点报废表
    public static Disposable invalidPackagingScrapById(Long id, String fallcause, StringCallback stringCallback) {
        // The void reason goes under fallcause, through the shared serializer rather than a plain
        // Gson.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingScrap/invalidPackagingScrapById", gson.toJson(map),
                stringCallback);
    }

    //包材-根据包材单id获取所有清点报废记录
    public static Disposable getAllPackagingScrapByPackagingInfoId(long packagingInfoId, StringCallback stringCallback) {
        // packagingInfoId is a primitive long, so the key is always present.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("packagingInfoId", packagingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingScrap/getAllPackagingScrapByPackagingInfoId", gson.toJson(map),
                stringCallback);
    }

    //获取包材基础信息，包材报废新增的时候使用包材id
    public static Disposable getPackagingScrapBasicDataByPackagingInfoId(long packagingInfoId, StringCallback stringCallback) {
        // Fetches the base data needed to add a packaging scrap record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("packagingInfoId", packagingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingScrap/getPackagingScrapBasicDataByPackagingInfoId", gson.toJson(map),
                stringCallback);
    }

    //包材-新增修改报废作业
    public static Disposable publishPackagingScrapTask(PublishPackagingScrapTaskJoin publishPackagingScrapTaskJoin, StringCallback stringCallback) {
        // The packaging scrap task is serialized with a plain Gson, whereas the filling version
        // below uses the shared instance.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingScrap/publishPackagingScrapTask", new Gson().toJson(publishPackagingScrapTaskJoin),
                stringCallback);
    }

    //包材-完工确认分页
    public static Disposable getPackagingInfoAffirmPage(GetPackagingInfoAffirmPageJoin join, StringCallback stringCallback) {
        // Packaging confirmation paging uses its join with the shared serializer.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/getPackagingInfoAffirmPage", gson.toJson(join),
                stringCallback);
    }

    //包材-包材检査复核分页接口
    public static Disposable getPackagingInfoCheckPage(GetPackagingInfoCheckPageJoin join, StringCallback stringCallback) {
        // Packaging check review paging uses the same pattern.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/getPackagingInfoCheckPage", gson.toJson(join),
                stringCallback);
    }

    //灌装-获取当前灌装单的所有清点报废表
    public static Disposable getAllFillingProductScrapByFillingInfoId(Long fillingInfoId, StringCallback stringCallback) {
        // Lists the product scrap records for a filling record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("fillingInfoId", fillingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingProductScrap/getAllFillingProductScrapByFillingInfoId", gson.toJson(map),
                stringCallback);
    }

    //灌装-清点报废分页接口
    public static Disposable getBrowseFillingProductScrapPage(String keyword, int pageNumber, int checkStatus, StringCallback stringCallback) {
        // pageSize is fixed at 20, as in the other map-built page requests, and the filter key is
        // checkStatus.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 20);
        map.put("keyword", keyword);
        map.put("checkStatus", checkStatus);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingProductScrap/getBrowseFillingProductScrapPage", gson.toJson(map),
                stringCallback);
    }

    //灌装-根据配料单Id获取清点灌装表信息
    public static Disposable getFillingProductScrapBasicDataByFillingInfoId(Long fillingInfoId, StringCallback stringCallback) {
        // Fetches the base data for adding a filling product scrap record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("fillingInfoId", fillingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingProductScrap/getFillingProductScrapBasicDataByFillingInfoId", gson.toJson(map),
                stringCallback);
    }

    //根据灌装表id作废
    public static Disposable invalidFillingProductScrapById(Long id, String fallcause, StringCallback stringCallback) {
        // Voids a filling product scrap record, with the reason under fallcause.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        map.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingProductScrap/invalidFillingProductScrapById", gson.toJson(map),
                stringCallback);
    }

    //灌装-新增修改报废作业
    public static Disposable publishFillingProductScrapTask(PublishFillingProductScrapTaskJoin publishFillingProductScrapTaskJoin, StringCallback stringCallback) {
        // The filling scrap task is serialized with the shared serializer.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingProductScrap/publishFillingProductScrapTask", gson.toJson(publishFillingProductScrapTaskJoin),
                stringCallback);
    }

    //灌装-根据灌装表id获取数据(修改回显)
    public static Disposable getFillingProductScrapById(Long id, StringCallback stringCallback) {
        // Reads one filling product scrap record for editing.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingProductScrap/getFillingProductScrapById", gson.toJson(map),
                stringCallback);
    }

    //根据包材表id查出工时表信息
    public static Disposable getAllPackagingManhourByPackagingId(Long packagingInfoId, StringCallback stringCallback) {
        // The method name ends in ByPackagingId, but the path and the key both use
        // packagingInfoId.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("packagingInfoId", packagingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingManhour/getAllPackagingManhourByPackagingInfoId", gson.toJson(map),
                stringCallback);
    }

    //根据灌装表id查出工时表信息
    public static Disposable getAllFillingManhourByFillingInfoId(Long fillingInfoId, StringCallback stringCallback) {
        // Lists the man-hour rows for a filling record.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("fillingInfoId", fillingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingManhour/getAllFillingManhourByFillingInfoId", gson.toJson(map),
                stringCallback);
    }

    //编辑完工工时
    public static Disposable upPackagingManhourById(UpPackagingManhourByIdJoin upPackagingManhourByIdJoin, StringCallback stringCallback) {
        // The packaging man-hour update is serialized through a plain Gson.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingManhour/upPackagingManhourById", new Gson().toJson(upPackagingManhourByIdJoin),
                stringCallback);
    }

    //编辑完工工时
    public static Disposable upFillingManhourById(UpFillingManhourByIdJoin upFillingManhourByIdJoin, StringCallback stringCallback) {
        // The filling man-hour update mirrors the packaging one with its own join type.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingManhour/upFillingManhourById", new Gson().toJson(upFillingManhourByIdJoin),
                stringCallback);
    }

    //完工确认包材
    public static Disposable upPackagingInfoOperationProductionById(UpPackagingInfoOperationProductionByIdJoin upPackagingInfoOperationProductionByIdJoin, StringCallback stringCallback) {
        // Same path as the Long id overload above, but the whole join is sent here instead of an
        // id-only body.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingInfo/upPackagingInfoOperationProductionById", new Gson().toJson(upPackagingInfoOperationProductionByIdJoin),
                stringCallback);
    }

    //新增灌装工时
    public static Disposable addFillingManhour(AddFillingManhourJoin addFillingManhourJoin, StringCallback stringCallback) {
        // Adds filling man-hours from the join.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingManhour/addFillingManhour", new Gson().toJson(addFillingManhourJoin),
                stringCallback);
    }

    //根据配料单Id获取工时列表
    public static Disposable getAllConfectManhourByConfectInfoId(Long confectInfoId, StringCallback stringCallback) {
        // Lists the confect man-hour rows through the shared serializer.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoId", confectInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectManhour/getAllConfectManhourByConfectInfoId", gson.toJson(map),
                stringCallback);
    }

    //根据配料单Id修改配料工时信息
    public static Disposable upConfectManhourById(Long confectInfoId, List<ConfectManhour> upConfectManhourDetailByIdJoinList, StringCallback stringCallback) {
        // A list of ConfectManhour objects is sent as a JSON array under the key
        // upConfectManhourDetailByIdJoinList. An empty list goes out as [].
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoId", confectInfoId);
        map.put("upConfectManhourDetailByIdJoinList", upConfectManhourDetailByIdJoinList);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectManhour/upConfectManhourById", gson.toJson(map),
                stringCallback);
    }

    //获取当前配料单关联的所有公司组织信息
    public static Disposable getAllCompanyOrganizationByConfectInfoInfoId(Long confectInfoId, String name, StringCallback stringCallback) {
        // name is sent as given, whether null or empty, through the shared serializer.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoId", confectInfoId);
        map.put("name", name);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectManhour/getAllCompanyOrganizationByConfectInfoInfoId", gson.toJson(map),
                stringCallback);
    }

    //根据配料单id新增工时
    public static Disposable addConfectManhour(Long confectInfoId, List<CompanyOrganizationBean> addConfectManhourDetailJoinList, StringCallback stringCallback) {
        // A list of CompanyOrganizationBean is sent under the key addConfectManhourDetailJoinList,
        // so the key names the server's field, not the element type.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("confectInfoId", confectInfoId);
        map.put("addConfectManhourDetailJoinList", addConfectManhourDetailJoinList);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectManhour/addConfectManhour", gson.toJson(map),
                stringCallback);
    }

    //根据工时表ID删除工时记录
    public static Disposable delConfectManhourById(Long id, StringCallback stringCallback) {
        // Deletes a man-hour row by its own id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectManhour/delConfectManhourById", gson.toJson(map),
                stringCallback);
    }

    //选择配合人提交
    public static Disposable upStaffRegistrationById(Long id, StringCallback stringCallback) {
        // Submits the staff registration for a confect record by id.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectInfo/upStaffRegistrationById", gson.toJson(map),
                stringCallback);
    }

    //获取灌装单关联的公司组织信息
    public static Disposable getAllCompanyOrganizationByFillingInfoInfoId(Long fillingInfoId, String name, String process, StringCallback stringCallback) {
        // Adds a process string to the name filter for filling records.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("fillingInfoId", fillingInfoId);
        map.put("name", name);
        map.put("process", process);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingManhour/getAllCompanyOrganizationByFillingInfoInfoId", gson.toJson(map),
                stringCallback);
    }

    //获取包材单关联的公司组织信息
    public static Disposable getAllCompanyOrganizationByPackagingInfoId(Long packagingInfoId, String name, String process, StringCallback stringCallback) {
        // The packaging counterpart of the previous method, with the same three-key body.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("packagingInfoId", packagingInfoId);
        map.put("name", name);
        map.put("process", process);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingManhour/getAllCompanyOrganizationByPackagingInfoId", gson.toJson(map),
                stringCallback);
    }

    //获取灌装小时工的名字和时薪   fillingInfoId配料单id
    public static Disposable getAllFillingManhourHistoryByOrganizationId(Long fillingInfoId, StringCallback stringCallback) {
        // The method name says OrganizationId, but the only key sent is fillingInfoId.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("fillingInfoId", fillingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/fillingManhour/getAllFillingManhourHistoryByOrganizationId", gson.toJson(map),
                stringCallback);
    }

    //获取包材小时工的名字和时薪  包材单id
    public static Disposable getAllPackagingManhourHistoryByOrganiztionId(Long packagingInfoId, StringCallback stringCallback) {
        // The key packagingInfoId is posted to the path spelled as in the method name.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("packagingInfoId", packagingInfoId);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingManhour/getAllPackagingManhourHistoryByOrganiztionId", gson.toJson(map),
                stringCallback);
    }
}
