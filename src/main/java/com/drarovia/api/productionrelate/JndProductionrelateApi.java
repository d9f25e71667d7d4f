/*
 * Builds and sends the production-related requests for maintain types and items, equipment, its
 * filtrate, evaluate, receive, repair, maintain and scrap records. Each static method turns its
 * arguments into a JSON body and posts it with OkGoUtil.postJson, returning that call's
 * Disposable; the result is reported through the caller's StringCallback. Most methods put their
 * arguments into an ArrayMap and serialize it with a fresh default Gson. The five methods that
 * take a Join object serialize it with the shared gson field instead. No other state is shared and
 * no call order is enforced, so each call stands alone.
 */
package com.drarovia.api.productionrelate;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarovia.api.Api;
import com.drarovia.api.gson.NullStringToEmptyAdapterFactory;
import com.drarovia.api.productionrelate.in.AddEquipmentJoin;
import com.drarovia.api.productionrelate.in.AddEquipmentMaintainJoin;
import com.drarovia.api.productionrelate.in.PublishEquipmentScrapTaskJoin;
import com.drarovia.api.productionrelate.in.UpEquimentByConfectInfoIdJoin;
import com.drarovia.jndhttp.OkGoUtil;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.disposables.Disposable;

/**
 * Every member is static, so callers use the class directly; the gson field is built once when the
 * class loads and is only read afterwards.
 */
public class JndProductionrelateApi {
   /**
    * Used only by the methods that post a Join object: addEquipment, upEquipmentById,
    * addEquipmentMaintain, publishEquipmentScrapTask and upEquimentByConfectInfoId. Registering
    * NullStringToEmptyAdapterFactory makes Gson consult that factory for each type it writes, so
    * these bodies can differ from what a plain Gson would produce for the same object.
    */
   static private Gson gson = new GsonBuilder()
    .registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>())
    .create();

    /**
     * 根据关键词获取公司的维修类型库分页列表
     *
     * @param keyword     关键词
     * @param pageNumber  前端指定的页数
     */
    public static Disposable getCompanyMaintainTypePage(String keyword, int pageNumber, StringCallback requestCall) {
        // ArrayMap iterates keys in its own internal order, so the JSON key order need not match
        // the put order; only the names and values are fixed.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pageNumber", pageNumber);
        // Page size is fixed at 20 here and in every other paged call, while pageNumber is passed
        // through unchanged. For example, keyword "pump" and pageNumber 2 give a body with
        // pageNumber 2, pageSize 20 and keyword "pump".
        params.put("pageSize", 20);
        // A null keyword is left out of the body, because default Gson skips map entries whose
        // value is null; it is not sent as a JSON null.
        params.put("keyword", keyword);
        // A new default Gson is built on each call; it does not carry the factory registered on
        // the shared gson field, so map bodies are serialized without it.
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/companyMaintainType/getCompanyMaintainTypePage", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据关键词获取供选择的维修类型库分页列表
     *
     * @param keyword     关键词
     * @param pageNumber  前端指定的页数
     */
    public static Disposable getCompanyMaintainTypePageByChoose(String keyword, int pageNumber, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("keyword", keyword);
        // The body is built exactly as in getCompanyMaintainTypePage; only the endpoint path
        // differs.
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/companyMaintainType/getCompanyMaintainTypePageByChoose", new Gson().toJson(params), requestCall);
    }
    /**
     * 添加维修类型库
     */
    public static Disposable addCompanyMaintainType(String name, String remark, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("name", name);
        params.put("remark", remark);
        // If remark is null, default Gson omits the key, so the body holds only name.
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/companyMaintainType/addCompanyMaintainType", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 ID 修改维修类型库
     */
    public static Disposable upCompanyMaintainTypeById(Long id, String name, String remark, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // id is a boxed Long; if it is null, the key is omitted and the request carries no id at
        // all.
        params.put("id", id);
        params.put("name", name);
        params.put("remark", remark);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/companyMaintainType/upCompanyMaintainTypeById", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 ID 获得维修类型库
     */
    public static Disposable getCompanyMaintainTypeById(Long id, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/companyMaintainType/getCompanyMaintainTypeById", new Gson().toJson(params), requestCall);
    }
    /**
     * 新增维修项
     */
    public static Disposable addCompanyMaintainItem(String content, String means, String require, Long typeId, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("content", content);
        params.put("means", means);
        params.put("require", require);
        // typeId is the same key that getAllCompanyMaintainItemByTypeId posts to list items.
        params.put("typeId", typeId);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/companyMaintainItem/addCompanyMaintainItem", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 ID 修改维修项
     */
    public static Disposable upCompanyMaintainItemById(String content, String means, String require, Long typeId, Long id, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("content", content);
        params.put("means", means);
        params.put("require", require);
        params.put("typeId", typeId);
        // All five keys are put on every call, but any that are null are dropped from the body
        // rather than sent as null.
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/companyMaintainItem/upCompanyMaintainItemById", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 ID 删除维修项
     */
    public static Disposable delCompanyMaintainItemById(Long typeId, Long id, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The item's typeId travels with its id; delCompanyMaintainTypeById, by contrast, posts
        // only an id.
        params.put("typeId", typeId);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/companyMaintainItem/delCompanyMaintainItemById", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 ID 删除维修类型库
     */
    public static Disposable delCompanyMaintainTypeById(long id, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // This takes a primitive long, unlike the Long in upCompanyMaintainTypeById, so id is
        // always present and is written as a JSON number.
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/companyMaintainType/delCompanyMaintainTypeById", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据设备管理获取设备
     *
     * @param organizationId 组织 ID
     * @param pageNumber     前端指定的页数
     */
    public static Disposable getEquipmentPageByManage(int maintainStatus, Long organizationId, int pageNumber, int role, int upkeepStatus, String keyword, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The status, role and page arguments are primitives, so each is always sent, including a
        // value of 0; only organizationId and keyword can be absent, when null.
        params.put("maintainStatus", maintainStatus);
        params.put("organizationId", organizationId);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("role", role);
        params.put("upkeepStatus", upkeepStatus);
        params.put("keyword", keyword);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipment/getEquipmentPageByManage", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据生产获取设备
     *
     * @param pageNumber     前端指定的页数
     */
    public static Disposable getEquipmentPageByProduct(int maintainStatus, int pageNumber, int upkeepStatus, String keyword, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Unlike getEquipmentPageByManage, this sends no role or organizationId; the list is
        // narrowed only by maintainStatus, upkeepStatus and keyword.
        params.put("maintainStatus", maintainStatus);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("upkeepStatus", upkeepStatus);
        params.put("keyword", keyword);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipment/getEquipmentPageByProduct", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据浏览获取设备
     *
     * @param pageNumber     前端指定的页数
     */
    public static Disposable getBrowseEquipmentPage(int maintainStatus, int pageNumber, int upkeepStatus, String keyword, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("maintainStatus", maintainStatus);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("upkeepStatus", upkeepStatus);
        params.put("keyword", keyword);
        // The body has the same keys as getEquipmentPageByProduct; the endpoint alone selects the
        // browse list.
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipment/getBrowseEquipmentPage", new Gson().toJson(params), requestCall);
    }
    /**
     * 验证设备编号
     */
    public static Disposable verifyEquipmentByCode(Long id, String code, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        // If id is null, Gson omits it and only code is sent.
        params.put("code", code);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipment/verifyEquipmentByCode", new Gson().toJson(params), requestCall);
    }
    /**
     * 添加设备
     * @param  join 添加设备的json类
     */
    public static Disposable addEquipment(AddEquipmentJoin join, StringCallback requestCall) {

        // The whole join is serialized with the shared gson, so the join's fields, not a
        // hand-built map, define the body.
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipment/addEquipment",
                gson.toJson(join), requestCall);
    }
    /**
     * 修改设备
     * @param  join 添加设备提交类
     */
    public static Disposable upEquipmentById(AddEquipmentJoin join, StringCallback requestCall) {

        // This takes the same AddEquipmentJoin type as addEquipment and has no separate id
        // argument, so any id for the update must be carried by the join itself.
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipment/upEquipmentById",
                gson.toJson(join), requestCall);
    }
    /**
     * 根据 ID 获得设备
     */
    public static Disposable getEquipmentById(long id, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipment/getEquipmentById", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 ID 删除设备
     */
    public static Disposable delEquipmentById(long id, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipment/delEquipmentById", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 ID 作废设备
     */
    public static Disposable invalidEquipment(String fallcause, long id, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // fallcause is a String and is omitted when null; id is primitive and always sent.
        params.put("fallcause", fallcause);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipment/invalidEquipment", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 ID 克隆设备
     */
    public static Disposable cloneEquipment(Long id, String code, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        // verifyEquipmentByCode posts the same two keys, id and code, to its own endpoint.
        params.put("code", code);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipment/cloneEquipment", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据设备 ID 获得设备过滤
     */
    public static Disposable getEquipmentFiltrateByEquipmentId(long equipmentId, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The key here is equipmentId, while getEquipmentFiltrateById sends id; the evaluate and
        // receive lookups below follow the same pairing of key and endpoint.
        params.put("equipmentId", equipmentId);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentFiltrate/getEquipmentFiltrateByEquipmentId", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 ID 获得设备过滤
     */
    public static Disposable getEquipmentFiltrateById(long id, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentFiltrate/getEquipmentFiltrateById", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据设备 ID 获得设备评价
     */
    public static Disposable getEquipmentEvaluateByEquipmentId(long equipmentId, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("equipmentId", equipmentId);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentEvaluate/getEquipmentEvaluateByEquipmentId", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 ID 获得设备评价
     */
    public static Disposable getEquipmentEvaluateById(long id, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentEvaluate/getEquipmentEvaluateById", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据设备 ID 获得设备验收
     */
    public static Disposable getEquipmentReceiveByEquipmentId(long equipmentId, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("equipmentId", equipmentId);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentReceive/getEquipmentReceiveByEquipmentId", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 ID 获得设备验收
     */
    public static Disposable getEquipmentReceiveById(long id, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentReceive/getEquipmentReceiveById", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据初步验收添加设备验收
     */
    public static Disposable addEquipmentReceiveByPreliminaryAcceptance(long equipmentId, String initialReceiveRemark, String initialSignatureImg, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // This creates a receive record from an equipment id, whereas upEquipmentReceiveByChecker
        // and upEquipmentReceiveByInstallAndReceive address a receive record by its own id.
        params.put("equipmentId", equipmentId);
        params.put("initialReceiveRemark", initialReceiveRemark);
        // The signature image is a plain String and is passed through unchanged; a null value is
        // omitted from the body.
        params.put("initialSignatureImg", initialSignatureImg);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentReceive/addEquipmentReceiveByPreliminaryAcceptance", new Gson().toJson(params), requestCall);
    }
    /**
     * 检验人签字
     */
    public static Disposable upEquipmentReceiveByChecker(long id, String initialCheckSignatureImg, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        // Only the id and the checker's signature string are sent; the remark and other signatures
        // are not part of this body.
        params.put("initialCheckSignatureImg", initialCheckSignatureImg);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentReceive/upEquipmentReceiveByChecker", new Gson().toJson(params), requestCall);
    }
    /**
     * 安装验收
     */
    public static Disposable upEquipmentReceiveByInstallAndReceive(long id, String installRemark, String installSignatureImg, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        // installRemark and installSignatureImg are both Strings and are each dropped from the
        // body when null.
        params.put("installRemark", installRemark);
        params.put("installSignatureImg", installSignatureImg);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentReceive/upEquipmentReceiveByInstallAndReceive", new Gson().toJson(params), requestCall);
    }
    /**
     * 发布设备报修任务
     */
    public static Disposable publishEquipmentRepairTask(long equipmentId, String faultDescription, String looseDay, int roleType, int urgencyStatus, String signatureImg, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("equipmentId", equipmentId);
        params.put("faultDescription", faultDescription);
        // looseDay is sent as a String, not a number. roleType and urgencyStatus are primitives,
        // so they are always sent, including a value of 0.
        params.put("looseDay", looseDay);
        params.put("roleType", roleType);
        params.put("urgencyStatus", urgencyStatus);
        params.put("signatureImg", signatureImg);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentRepair/publishEquipmentRepairTask", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 ID 获得设备报修
     */
    public static Disposable getEquipmentRepairById(long id, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentRepair/getEquipmentRepairById", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 typeId 获得全部维修项
     */
    public static Disposable getAllCompanyMaintainItemByTypeId(long typeId, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // typeId is primitive, so every call sends it; the endpoint returns all items for that
        // type, and no paging keys are posted.
        params.put("typeId", typeId);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/companyMaintainItem/getAllCompanyMaintainItemByTypeId", new Gson().toJson(params), requestCall);
    }
    /**
     * 添加设备维护信息
     * @param join 添加设备维护信息类
     */
    public static Disposable addEquipmentMaintain(AddEquipmentMaintainJoin join, StringCallback requestCall) {

        // As with the other Join methods, the shared gson produces the body straight from the
        // join's fields.
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentMaintain/addEquipmentMaintain",
                gson.toJson(join), requestCall);
    }
    /**
     * 根据 ID 和设备 ID 获得设备维护
     */
    public static Disposable getEquipmentMaintainById(long id, long equipmentId, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // Both id and equipmentId are primitives and are always sent together in one body.
        params.put("id", id);
        params.put("equipmentId", equipmentId);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentMaintain/getEquipmentMaintainById", new Gson().toJson(params), requestCall);
    }
    /**
     * 发布设备报废任务
     */
    public static Disposable publishEquipmentScrapTask(PublishEquipmentScrapTaskJoin join, StringCallback requestCall) {

        // The scrap task body comes entirely from the join through the shared gson; no map is
        // built.
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentScrap/publishEquipmentScrapTask",
                gson.toJson(join), requestCall);
    }
    /**
     * 根据设备 ID 获得设备报废
     */
    public static Disposable getEquipmentScrapByEquipmentId(long equipmentId, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("equipmentId", equipmentId);
        // The lookup is keyed by equipmentId, while getEquipmentScrapById below sends id to a
        // different endpoint.
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentScrap/getEquipmentScrapByEquipmentId", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据 ID 获得设备报废
     */
    public static Disposable getEquipmentScrapById(long id, StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipmentScrap/getEquipmentScrapById", new Gson().toJson(params), requestCall);
    }

    /**
     * 设备搜索分页列表
     * @param keyword 关键词
     * @param  pageNumber 请求页码
     * @param  role 权限
     * @param  organizationId 组织 ID
     */
    public static Disposable getEquipmentPageByFiltrate(String keyword, int pageNumber, int role, Long organizationId,StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        // Same fixed page size of 20 as the other paged lists.
        params.put("pageSize", 20);
        params.put("role", role);
        // organizationId comes last in the signature but is just one more key; a null value is
        // omitted from the body.
        params.put("organizationId", organizationId);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipment/getEquipmentPageByFiltrate", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据使用类型和组织 ID 获取设备
     * @param useType 设备使用类型
     * @param  organizationId 组织 ID
     */
    public static Disposable getEquipmentByUseTypeAndOrganizationId(Long organizationId,int useType ,StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // The signature takes organizationId first and useType second, the reverse of the
        // javadoc's listing, so callers must pass them in signature order.
        params.put("useType", useType);
        params.put("organizationId", organizationId);
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipment/getEquipmentByUseTypeAndOrganizationId", new Gson().toJson(params), requestCall);
    }
    /**
     * 根据使用类型和组织 ID 获取设备（带状态）
     * @param useType 设备使用类型
     * @param  organizationId 组织 ID
     */
    public static Disposable getEquipmentByUseTypeAndOrganizationIdWithStatus(Long organizationId,int useType ,StringCallback requestCall) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("useType", useType);
        params.put("organizationId", organizationId);
        // The keys are the same as in getEquipmentByUseTypeAndOrganizationId; only the endpoint
        // path differs.
        return OkGoUtil.postJson(Api.URL_PRODUCTIONRELATE + "/equipment/getEquipmentByUseTypeAndOrganizationIdWithStatus", new Gson().toJson(params), requestCall);
    }

    /**
     * 根据 confectInfo 绑定设备
     */
    public static Disposable upEquimentByConfectInfoId(UpEquimentByConfectInfoIdJoin join,StringCallback requestCall){
        // Unlike every other method here, the base is Api.URL_PRODUCT rather than
        // Api.URL_PRODUCTIONRELATE, so this request goes to the product path.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/confectInfo/upEquimentByConfectInfoId", gson.toJson(join), requestCall);

    }
}
