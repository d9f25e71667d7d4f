/*
 * Wraps sale, storage and research server calls as static helpers that each build one request body
 * and hand it, with a path appended to Api.URL_SALE, Api.URL_STORAGE or Api.URL_RND, to
 * OkGoUtil.postJson. The body takes one of two forms: a map of strings passed to postJson as is,
 * or a map or join object first turned into a JSON string by Gson. In the Gson form, numbers in an
 * Object map are written as JSON numbers, while the string maps carry every value as text. The
 * methods share no state beyond one Gson field, never call one another and need no call order.
 * Each returns the Disposable that postJson gives back and passes the StringCallback through
 * untouched.
 */
package com.drarovia.api.sale;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarovia.api.Api;
import com.drarovia.api.gson.NullStringToEmptyAdapterFactory;
import com.drarovia.api.sale.in.AddBasicPackSupplierRelJoin;
import com.drarovia.api.sale.in.AddInnerUsePackJoin;
import com.drarovia.api.sale.in.AddModifySpecimenJoin;
import com.drarovia.api.sale.in.AddOutUsePackJoin;
import com.drarovia.api.sale.in.AddPackPictureListJoin;
import com.drarovia.api.sale.in.AddProductPictureJoin;
import com.drarovia.api.sale.in.MultiPackageJoin;
import com.drarovia.api.sale.in.OrderAddJoin;
import com.drarovia.api.sale.in.OrderListJoin;
import com.drarovia.api.sale.in.ProductAddJoin;
import com.drarovia.api.sale.in.UpInnerUsePackByIdJoin;
import com.drarovia.api.sale.out.UpOutUsePackByIdJoin;
import com.drarovia.api.storage.in.AddBaseFinishedDeliverJoin;
import com.drarovia.api.storage.in.AddFinishedDeliverDetailListJoin;
import com.drarovia.api.storage.in.GetFinishedDeliverPageBySellJoin;
import com.drarovia.jndhttp.OkGoUtil;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * All members are static, so the methods are called on the class itself and no instance holds any
 * state.
 */
public class JndSaleApi {

    /**
     * Created once when the class loads, with NullStringToEmptyAdapterFactory registered. Only
     * upSpecimenById, verifySupplierByPackIdAndType, getForcecauseOrderSceneByOrderId,
     * addOrderforcecause and getOrderTransactionByOrderId serialize with it; every other
     * Gson-built body comes from a fresh new Gson() with default settings, so changing this field
     * affects just those five requests.
     */
    private static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<String>()).create();

    /**
     * @param status  包含状态(0启用中,1已失效', 2列入黑名单,3待上架,4待下架,5停用中,为空查全部
     * @param type    0:基本包材,1:配件 ,2:内包材,3:外包材
     * @param keyword
     */
    public static Disposable getBasicPackPage(String keyword, int status, int type, long packtypeId, int pageNumber, StringCallback callbak) {

        // Every value is put as text, so status, type, packtypeId and pageNumber travel as
        // strings; pageNumber 2 becomes "2". The page size is fixed at "20" and cannot be set by
        // the caller. Because status is a primitive int, a status value is always present in the
        // body.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");
        params.put("packtypeId", String.valueOf(packtypeId));
        params.put("status", String.valueOf(status));
        params.put("type", String.valueOf(type));
        // The string map selects the map form of postJson under the sale base URL, and its
        // Disposable is returned unchanged to the caller.
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPack/getBasicPackPage", params, callbak);
    }

    /**
     * 获取所有的基础包材, 只能根据包材类型查询基础包材
     */
    public static Disposable getBasicPackPageByChoose(String keyword, int type, long packtypeId, int pageNumber, StringCallback callbak) {
        // Same body as getBasicPackPage without the status key, so this list is narrowed only by
        // keyword, packtypeId and type; pageSize is again the fixed text "20".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");
        params.put("packtypeId", String.valueOf(packtypeId));
        params.put("type", String.valueOf(type));
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPack/getBasicPackPageByChoose", params, callbak);
    }

    /**
     * 查询状态为启用中的基础包材
     */
    public static Disposable getBasicPackPageByPackApplyChoose(List<Long> ids, int type, String keyword, long packtypeId, int pageNumber, StringCallback callbak) {
        // This Object map is serialized by a default Gson, so each value's type decides its JSON
        // form: type is a JSON number while pageNumber, pageSize and packtypeId are strings, and
        // ids becomes a JSON array. For type 1, pageNumber 3 and ids [5, 9] the body holds
        // "type":1, "pageNumber":"3" and "ids":[5,9].
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("type", type);
        params.put("keyword", keyword);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");
        params.put("packtypeId", String.valueOf(packtypeId));
        // A null ids list or keyword is left out of the JSON entirely, since default Gson skips
        // null map values instead of writing null.
        params.put("ids", ids);
        // Passing the finished JSON string, not the map, selects the string form of postJson.
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPack/getBasicPackPageByPackApplyChoose", new Gson().toJson(params), callbak);
    }

    /**
     * 根据ID获取基本包材信息
     */
    public static Disposable getBasicPackById(long id, StringCallback callback) {
        // The long id is turned into its decimal text, so 1024 becomes "1024", as with every id in
        // the string-map methods.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPack/getBasicPackById", params, callback);
    }

    /**
     * 根据ID作废基本包材
     */
    public static Disposable invalideBasicPackById(long id, String fallcause, StringCallback callback) {
        // The reason text is put as given; a null fallcause is still an entry in the string map,
        // and how it is sent is up to postJson.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPack/invalideBasicPackById", params, callback);
    }

    /**
     * 根据ID删除基本包材信息
     */
    public static Disposable delBasicPackById(long id, StringCallback callback) {
        // The id is the only key sent, so the delete is named by it alone.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPack/delBasicPackById", params, callback);
    }

    /**
     * 添加基本包材
     */
    public static Disposable addBasicPack(String code, Integer type, String name, long unit, String unitName, String specification, long packtypeId, String packtypeName, String stockpileRequire, String otherRequire, StringCallback callback) {
        // type is an Integer, so String.valueOf takes its Object overload: 2 becomes "2" but a
        // null type becomes the four-letter text "null" rather than a missing key. unit and
        // packtypeId are primitive longs and are always sent as their decimal text.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("code", code);
        params.put("name", name);
        params.put("type", String.valueOf(type));
        params.put("unit", String.valueOf(unit));
        params.put("unitName", unitName);
        params.put("specification", specification);
        params.put("packtypeId", String.valueOf(packtypeId));
        params.put("packtypeName", packtypeName);
        params.put("stockpileRequire", stockpileRequire);
        params.put("otherRequire", otherRequire);
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPack/addBasicPack", params, callback);
    }

    /**
     * 跟去ID更新包材
     */
    public static Disposable upBasicPackById(long id, String code, Integer type, String name, long unit, String unitName, String specification, long packtypeId, String packtypeName, String stockpileRequire, String otherRequire, StringCallback callback) {
        // Builds the same keys as addBasicPack plus id; every key is put on each call, so the body
        // never carries only the changed fields.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("type", String.valueOf(type));
        params.put("code", code);
        params.put("name", name);
        params.put("unit", String.valueOf(unit));
        params.put("unitName", unitName);
        params.put("specification", specification);
        params.put("packtypeId", String.valueOf(packtypeId));
        params.put("packtypeName", packtypeName);
        params.put("stockpileRequire", stockpileRequire);
        params.put("otherRequire", otherRequire);
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPack/upBasicPackById", params, callback);
    }

    /**
     * 与前面的订单列表相同，获取订单时只获取自己创建或自己负责的订单
     */
    public static Disposable getOrderPage(OrderListJoin join, StringCallback callback) {


        // The whole OrderListJoin is serialized by a fresh default Gson, so its field names become
        // the JSON keys and its null fields are dropped; paging and filters come from the join
        // rather than from arguments here.
        return OkGoUtil.postJson(Api.URL_SALE + "/order/getOrderPage", new Gson().toJson(join), callback);
    }

    /**
     * 获取订单列表,和获取订单列表相同，只是没有本人限制，即全部可以获取到。
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable getBrowseOrderPage(OrderListJoin join, StringCallback callback) {
        // Sends the same OrderListJoin body as getOrderPage, so one join can feed both lists; only
        // the endpoint path differs.
        return OkGoUtil.postJson(Api.URL_SALE + "/order/getBrowseOrderPage", new Gson().toJson(join), callback);
    }

    /**
     * xs-003获取订单列表
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable getBrowseOrderPageByXS003(OrderListJoin join, StringCallback callback) {
        // A third path fed by the same OrderListJoin body; the three order-list methods differ in
        // path alone.
        return OkGoUtil.postJson(Api.URL_SALE + "/order/getBrowseOrderPageByXS003", new Gson().toJson(join), callback);
    }

    /**
     * 添加订单
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addOrder(OrderAddJoin join, StringCallback callback) {

        // The OrderAddJoin is serialized whole by a fresh default Gson, so the JSON mirrors its
        // fields.
        return OkGoUtil.postJson(Api.URL_SALE + "/order/addOrder", new Gson().toJson(join), callback);
    }

    /**
     * 跟据id修改订单
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable upOrderById(OrderAddJoin join, StringCallback callback) {

        // Takes the same OrderAddJoin as addOrder and no separate id, so any id that names the
        // order to update can only travel inside the join.
        return OkGoUtil.postJson(Api.URL_SALE + "/order/upOrderById", new Gson().toJson(join), callback);
    }

    /**
     * 根据客户id获取相应的品牌
     *
     * @param clientId
     * @param callback
     * @return
     */
    public static Disposable getAllBrandByClientId(long clientId, StringCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // Concatenating with "" gives the same decimal text as String.valueOf; clientId 7 is sent
        // as "7".
        params.put("clientId", "" + clientId);
        return OkGoUtil.postJson(Api.URL_SALE + "/brand/getAllBrandByClientId", params, callback);
    }

    /**
     * 添加包材图片
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addPackPicture(AddPackPictureListJoin join, StringCallback callback) {
        // The pictures travel inside the AddPackPictureListJoin, so they go to the server as one
        // request body.
        return OkGoUtil.postJson(Api.URL_SALE + "/packPicture/addPackPicture", new Gson().toJson(join), callback);
    }

    /**
     * 根据id和packid 删除图片
     *
     * @param id
     * @param packId
     * @param specimenImg
     * @param callback
     * @return
     */
    public static Disposable delPackPictureById(long id, long packId, String specimenImg, StringCallback callback) {
        // Besides the picture id, the pack id and the specimenImg value are sent, so a caller
        // needs all three from the picture it shows; a null specimenImg is put into the map as is.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("id", String.valueOf(id));
        map.put("packId", String.valueOf(packId));
        map.put("specimenImg", specimenImg);
        return OkGoUtil.postJson(Api.URL_SALE + "/packPicture/delPackPictureById", map, callback);
    }

    /**
     * 获取对应的打样单
     *
     * @param deliveryStatus 0 还没发样，1 已经发样
     * @param keyword
     * @param callback
     * @return
     */
    public static Disposable getSpecimenPageByBusiness(int deliveryStatus, String keyword, int orderStatus/*0 查询全部*/, int pageNumber, StringCallback callback) {
        // The values are boxed Integers in an Object map, so Gson writes them as JSON numbers,
        // giving "pageNumber":2 and "pageSize":20, where the string-map methods would send "2" and
        // "20".
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("deliveryStatus", deliveryStatus);
        params.put("keyword", keyword);
        params.put("orderStatus", orderStatus);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);

        return OkGoUtil.postJson(Api.URL_SALE + "/specimen/getSpecimenPageByBusiness", new Gson().toJson(params), callback);
    }

    /**
     * 获取对应的打样单
     *
     * @param deliveryStatus 0 还没发样，1 已经发样
     * @param keyword
     * @param XS002userId    为空时传-1
     * @param callback
     * @return
     */
    public static Disposable getSpecimenPageByExploit(int deliveryStatus, String keyword, Long XS002userId, int pageNumber, StringCallback callback) {
        // The XS002userId argument goes out under the key xs002UserId, spelled with lower-case
        // letters at the start.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("deliveryStatus", deliveryStatus);
        params.put("keyword", keyword);
        // A null XS002userId is replaced by -1L so the key is always present; a non-null value
        // such as 15 is unboxed and sent as 15. Both branches are long, and the result is boxed
        // back to a Long for the map.
        params.put("xs002UserId", XS002userId == null ? -1L : XS002userId.longValue());
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);

        return OkGoUtil.postJson(Api.URL_SALE + "/specimen/getSpecimenPageByExploit", new Gson().toJson(params), callback);
    }

    /**
     * 添加打样单
     *
     * @param callback
     * @return
     */
    public static Disposable addSpecimen(AddModifySpecimenJoin join, StringCallback callback) {
        // Uses a fresh default Gson, while upSpecimenById serializes the same
        // AddModifySpecimenJoin type with the shared gson field, so adding and updating one join
        // type go through differently configured Gson instances.
        return OkGoUtil.postJson(Api.URL_SALE + "/specimen/addSpecimen", new Gson().toJson(join), callback);
    }

    /**
     * 根据打样单id更新信息
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable upSpecimenById(AddModifySpecimenJoin join, StringCallback callback) {
        // Serialized with the shared gson field rather than new Gson(), so
        // NullStringToEmptyAdapterFactory takes part in writing this body.
        return OkGoUtil.postJson(Api.URL_SALE + "/specimen/upSpecimenById", gson.toJson(join), callback);
    }

    /**
     * 根据打样单id获取相应的信息
     *
     * @param callback
     * @return
     */
    public static Disposable getSpecimenById(Long id, StringCallback callback) {
        // The boxed Long id becomes a JSON number; a null id is left out of the body under Gson's
        // default handling of null map values.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_SALE + "/specimen/getSpecimenById", new Gson().toJson(params), callback);
    }

    /**
     * 根据打样单id删除打样单
     *
     * @param callback
     * @return
     */
    public static Disposable delSpecimenById(Long id, StringCallback callback) {
        // The same one-key body as getSpecimenById; only the path decides between reading and
        // deleting.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_SALE + "/specimen/delSpecimenById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id修改此打样单对应的订单发货状态
     *
     * @param id
     * @param orderStatus
     * @param callback
     * @return
     */
    public static Disposable upSpecimenOrderStatusById(Long id, int orderStatus, StringCallback callback) {
        // Both keys become JSON numbers, so id 8 and orderStatus 1 give the body
        // {"id":8,"orderStatus":1}, with the keys in ArrayMap's own order.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("orderStatus", orderStatus);
        return OkGoUtil.postJson(Api.URL_SALE + "/specimen/upSpecimenOrderStatusById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id复制打样信息
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable cloneSpecimen(Long id, StringCallback callback) {
        // Sends just the id of the specimen to copy, written as a JSON number.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_SALE + "/specimen/cloneSpecimen", new Gson().toJson(params), callback);
    }

    /**
     * 再次申请发送打样单,此接口主要修改打样单的发送次数
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable recurSpecimen(Long id, StringCallback callback) {
        // As with cloneSpecimen, the body holds the id alone; no count is passed from here.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_SALE + "/specimen/recurSpecimen", new Gson().toJson(params), callback);
    }

    /**
     * 给打样单添加图片
     *
     * @param id
     * @param imgPath
     * @param callback
     * @return
     */
    public static Disposable addSpecimenPicture(Long id, List<String> imgPath, StringCallback callback) {
        // The id argument is sent as specimenId and the path list as the JSON array specimenImgs,
        // so several images go in one request; an empty list becomes [] while a null list drops
        // the key.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("specimenId", id);
        params.put("specimenImgs", imgPath);
        return OkGoUtil.postJson(Api.URL_SALE + "/specimenPicture/addSpecimenPicture", new Gson().toJson(params), callback);
    }

    /**
     * 根据打样单id与图片id删除相应的图片
     *
     * @param id
     * @param specimenId
     * @param callback
     * @return
     */
    public static Disposable delSpecimenPictureById(Long id, Long specimenId, StringCallback callback) {
        // The arguments come as picture id then specimen id but go in as named keys, so swapping
        // them at a call site would send each value under the other key with no error here.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("specimenId", specimenId);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_SALE + "/specimenPicture/delSpecimenPictureById", new Gson().toJson(params), callback);
    }

    /**
     * 打样单再次申请时,参考以前的打样单列表
     *
     * @param initId   相关的主订单号
     * @param callback
     * @return
     */
    public static Disposable getAllSpecimenByInitId(Long initId, Long id, StringCallback callback) {

        // Both initId and id are boxed Longs; a null in either removes that key from the JSON
        // rather than sending null.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("initId", initId);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_SALE + "/specimen/getAllSpecimenByInitId", new Gson().toJson(params), callback);
    }

    /**
     * 客户列表分页获取
     *
     * @param keyword       精确搜索内容
     * @param pageNumber    页码
     * @param perfectStatus 完善状态,0全部,1完善,2没完善
     * @param status        是否可用,1列入黑白名单,0没列入
     * @param callback
     * @return
     */
    public static Disposable getClientPage(String keyword, int pageNumber, int perfectStatus, int status, StringCallback callback) {
        // perfectStatus and status are always sent as text, so perfectStatus 0 becomes "0"; as
        // primitive ints they can never be left out of the body.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");
        params.put("perfectStatus", String.valueOf(perfectStatus));
        params.put("status", String.valueOf(status));
        return OkGoUtil.postJson(Api.URL_SALE + "/client/getClientPage", params, callback);
    }

    /**
     * 这里包含了客户列表分页获取,只是获取时自己创建的客户没有限制.
     *
     * @param keyword       精确搜索内容
     * @param pageNumber    页码
     * @param perfectStatus 完善状态,0全部,1完善,2没完善
     * @param status        是否可用,1列入黑白名单,0没列入
     * @param userId        创建者ID,没有传-1
     * @param callback
     * @return
     */
    public static Disposable getBrowseClientPage(String keyword, int pageNumber, int perfectStatus, int status, long userId, StringCallback callback) {
        // The same five keys as getClientPage; a creator filter is added below only when one is
        // asked for.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");
        params.put("perfectStatus", String.valueOf(perfectStatus));
        params.put("status", String.valueOf(status));

        // -1 is the sentinel for no creator filter: with -1 the userId key is absent, while 42 is
        // sent as "42". Any other negative value is still sent.
        if (userId != -1) {
            params.put("userId", String.valueOf(userId));
        }
        return OkGoUtil.postJson(Api.URL_SALE + "/client/getBrowseClientPage", params, callback);
    }

    /**
     * 根据客户id获取客户相关信息
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getClientById(long id, StringCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_SALE + "/client/getClientById", params, callback);
    }

    /**
     * 删除此客户ID
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable delClientById(long id, StringCallback callback) {
        // The id is the only key, so the client to delete is named by it alone.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_SALE + "/client/delClientById", params, callback);
    }

    /**
     * 添加新的客户
     *
     * @param label    区分标签
     * @param name     客户名称
     * @param remark   备注
     * @param callback
     * @return
     */
    public static Disposable addClient(String label, String name, String remark, StringCallback callback) {
        // No id is sent; label, name and remark are put as given and a null in any of them is
        // still an entry.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("label", label);
        params.put("name", name);
        params.put("remark", remark);
        return OkGoUtil.postJson(Api.URL_SALE + "/client/addClient", params, callback);
    }

    /**
     * 根据ID更新相关客户信息
     *
     * @param id
     * @param label
     * @param name
     * @param remark
     * @param callback
     * @return
     */
    public static Disposable upClientById(long id, String label, String name, String remark, StringCallback callback) {
        // The same fields as addClient plus id, which picks the client to update; every field is
        // put on each call.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("label", label);
        params.put("name", name);
        params.put("remark", remark);
        return OkGoUtil.postJson(Api.URL_SALE + "/client/upClientById", params, callback);
    }

    /**
     * 获取客户列表,只获取对应自己负责的客户信息,可以模糊搜索
     *
     * @param keyword    模糊查询内容
     * @param pageNumber 页码
     * @param status     0 正常 1 拉黑
     * @return
     */
    public static Disposable getClientPageByBusiness(String keyword, int pageNumber, int status, StringCallback callback) {
        // Carries no perfectStatus key, unlike getClientPage; the values go in as text with the
        // usual fixed page size of "20".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", String.valueOf(pageNumber));
        params.put("pageSize", "20");
        params.put("status", String.valueOf(status));
        return OkGoUtil.postJson(Api.URL_SALE + "/client/getClientPageByBusiness", params, callback);
    }

    /**
     * @param id       所属客户ID
     * @param name     品牌名称
     * @param remark   备注
     * @param logoImg  LOGO
     * @param callback
     * @return
     */
    public static Disposable addBrand(long id, String name, String remark, String logoImg, StringCallback callback) {
        // The id argument is the owning client and goes out under clientId; no brand id is sent,
        // since the brand is new.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("clientId", String.valueOf(id));
        params.put("name", name);
        params.put("remark", remark);
        params.put("logoImg", logoImg);
        return OkGoUtil.postJson(Api.URL_SALE + "/brand/addBrand", params, callback);
    }

    /**
     * 根据id删除品牌
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable delBrandById(long id, StringCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_SALE + "/brand/delBrandById", params, callback);
    }

    /**
     * @param id       所属客户ID
     * @param itemId   品牌ID
     * @param name     品牌名称
     * @param remark   备注
     * @param logoImg  LOGO
     * @param callback
     * @return
     */
    public static Disposable upBrandById(long id, long itemId, String name, String remark, String logoImg, StringCallback callback) {
        // The parameter names shift meaning: id is sent as clientId and itemId as id, so
        // upBrandById(3, 11, ...) sends clientId "3" and id "11".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("clientId", String.valueOf(id));
        params.put("id", String.valueOf(itemId));
        params.put("name", name);
        params.put("remark", remark);
        params.put("logoImg", logoImg);
        return OkGoUtil.postJson(Api.URL_SALE + "/brand/upBrandById", params, callback);

    }

    /**
     * 删除此品牌的logo,只是删除logo
     *
     * @param id
     * @param clientId
     * @param callback
     * @return
     */
    public static Disposable delBrandLogoImgById(long id, long clientId, StringCallback callback) {
        // Here the order is the reverse of upBrandById: the first argument is the brand id and the
        // second the client id, so (11, 3) sends id "11" and clientId "3".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("clientId", String.valueOf(clientId));
        return OkGoUtil.postJson(Api.URL_SALE + "/brand/delBrandLogoImgById", params, callback);
    }

    /**
     * 添加联系人信息
     *
     * @param isDefault
     * @param address
     * @param area
     * @param city
     * @param province
     * @param clientId
     * @param email
     * @param linkman
     * @param linkmanphone
     * @param callback
     * @return
     */
    public static Disposable addLinkman(int isDefault, String address, String area, String city, String province,
                                        long clientId, String email, String linkman, String linkmanphone, StringCallback callback) {
        // isDefault is sent under the key _default as text, so 1 becomes "1"; clientId ties the
        // new contact to its client.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("_default", String.valueOf(isDefault));
        params.put("address", address);
        params.put("area", area);
        params.put("city", city);
        params.put("province", province);
        params.put("clientId", String.valueOf(clientId));
        params.put("email", email);
        params.put("linkman", linkman);
        params.put("linkmanphone", linkmanphone);
        return OkGoUtil.postJson(Api.URL_SALE + "/linkman/addLinkman", params, callback);
    }

    /**
     * 根据客户ID与联系人ID删除联系人
     *
     * @param id       客户ID
     * @param itemId   联系人id
     * @param callback
     * @return
     */
    public static Disposable delLinkmanById(long id, long itemId, StringCallback callback) {
        // id names the client and itemId the contact, so delLinkmanById(3, 20) sends clientId "3"
        // and id "20".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("clientId", String.valueOf(id));
        params.put("id", String.valueOf(itemId));
        return OkGoUtil.postJson(Api.URL_SALE + "/linkman/delLinkmanById", params, callback);
    }

    /**
     * 更新联系人信息
     *
     * @param isDefault    否为默认联系人，是：1，否：其它
     * @param address      联系人所在地址
     * @param area         联系人所在区域
     * @param city         联系人所在城市
     * @param province     联系人所在省份
     * @param clientId     客户ID
     * @param itemId       联系人id
     * @param email        联系人邮箱
     * @param linkman      联系人姓名
     * @param linkmanphone 联系人手机号
     * @param callback
     * @return
     */
    public static Disposable upLinkmanById(int isDefault, String address, String area, String city, String province, long clientId, long itemId, String email, String linkman, String linkmanphone, StringCallback callback) {
        // Mirrors addLinkman with the contact's own id added; every field is put on each call, so
        // the address fields are resent even when only the phone changes.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("_default", String.valueOf(isDefault));
        params.put("address", address);
        params.put("area", area);
        params.put("city", city);
        params.put("province", province);

        params.put("clientId", String.valueOf(clientId));
        // itemId, not clientId, fills the id key that names the contact to update.
        params.put("id", String.valueOf(itemId));

        params.put("email", email);
        params.put("linkman", linkman);
        params.put("linkmanphone", linkmanphone);
        return OkGoUtil.postJson(Api.URL_SALE + "/linkman/upLinkmanById", params, callback);
    }

    /**
     * 添加业务人员
     *
     * @param id       客户ID
     * @param name     业务员名称
     * @param remark   备注
     * @param callback
     * @return
     */
    public static Disposable addBusiness(long id, String name, String remark, StringCallback callback) {
        // The id argument is the client and is sent as clientId; the new business record has no id
        // yet.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("clientId", String.valueOf(id));
        params.put("name", name);
        params.put("remark", remark);
        return OkGoUtil.postJson(Api.URL_SALE + "/business/addBusiness", params, callback);
    }

    /**
     * 根据id删除业务信息
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable delBusinessById(long id, StringCallback callback) {
        // Unlike delLinkmanById, no client id is sent; the business record is named by its own id
        // alone.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_SALE + "/business/delBusinessById", params, callback);
    }

    /**
     * 更新业务信息
     *
     * @param id       客户ID
     * @param itemId   业务ID
     * @param name     业务员名称
     * @param remark   备注
     * @param callback
     * @return
     */
    public static Disposable upBusinessById(long id, long itemId, String name, String remark, StringCallback callback) {
        // The same split as upBrandById: id goes out as clientId and itemId as id.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("clientId", String.valueOf(id));
        params.put("id", String.valueOf(itemId));
        params.put("name", name);
        params.put("remark", remark);
        return OkGoUtil.postJson(Api.URL_SALE + "/business/upBusinessById", params, callback);
    }

    /**
     * 添加新产品
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addProduct(ProductAddJoin join, StringCallback callback) {
        // The ProductAddJoin is serialized whole by a fresh default Gson; upProductById sends the
        // same type.
        return OkGoUtil.postJson(Api.URL_SALE + "/product/addProduct", new Gson().toJson(join), callback);
    }

    /**
     * 根据产品ID修改产品信息
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable upProductById(ProductAddJoin join, StringCallback callback) {
        // Takes the same ProductAddJoin as addProduct with no separate id argument, so the id of
        // the product to update travels inside the join.
        return OkGoUtil.postJson(Api.URL_SALE + "/product/upProductById", new Gson().toJson(join), callback);
    }

    /**
     * 添加产品时, 添加产品对应的图片
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addProductPictures(AddProductPictureJoin join, StringCallback callback) {
        // All picture data sits in the AddProductPictureJoin; this method adds nothing to it
        // before sending.
        return OkGoUtil.postJson(Api.URL_SALE + "/productPicture/addProductPictures", new Gson().toJson(join), callback);
    }

    /**
     * @param id        图片ID
     * @param orderId   主订单
     * @param productId 产品ID
     * @param callback
     * @return
     */
    public static Disposable delProductPictureById(long id, long orderId, long productId, StringCallback callback) {
        // Three ids are sent as text: the picture id together with orderId and productId, which
        // are always part of this body.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("orderId", String.valueOf(orderId));
        params.put("productId", String.valueOf(productId));
        return OkGoUtil.postJson(Api.URL_SALE + "/productPicture/delProductPictureById", params, callback);
    }

    /**
     * 获取相应包材所对应的图片
     *
     * @param packId
     * @param callback
     * @return
     */
    public static Disposable getPackPictureByPackId(long packId, StringCallback callback) {
        // Pack pictures are listed by packId alone, where delPackPictureById also needs the
        // picture id and image value.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("packId", String.valueOf(packId));
        return OkGoUtil.postJson(Api.URL_SALE + "/packPicture/getPackPictureByPackId", params, callback);
    }

    /**
     * 新增外包材使用记录
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addOutUsePack(AddOutUsePackJoin join, StringCallback callback) {
        // The AddOutUsePackJoin is serialized whole; updates use the separate UpOutUsePackByIdJoin
        // type.
        return OkGoUtil.postJson(Api.URL_SALE + "/usePack/addOutUsePack", new Gson().toJson(join), callback);
    }

    /**
     * 根据外包材ID向相应的包材中添加信息
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable upOutUsePackById(UpOutUsePackByIdJoin join, StringCallback callback) {
        // Takes its own join type rather than the add join, so changes to the add form do not
        // carry over to updates.
        return OkGoUtil.postJson(Api.URL_SALE + "/usePack/upOutUsePackById", new Gson().toJson(join), callback);
    }

    /**
     * 根据主订单id获取所有的产品信息
     *
     * @param orderId
     * @param callback
     * @return
     */
    public static Disposable getAllProductByOrderId(long orderId, StringCallback callback) {
        // Every product of one order is asked for by orderId alone; no paging keys are sent.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orderId", String.valueOf(orderId));
        return OkGoUtil.postJson(Api.URL_SALE + "/product/getAllProductByOrderId", params, callback);
    }

    /**
     * 根据主订单获取产品, 排除已关联此基础包材的产品
     *
     * @param orderId     主订单
     * @param basicPackId 基础包材ID(内包材中选选中的包材Id)
     * @param callback
     * @return
     */
    public static Disposable getAllProductByOrderIdAndExcludeRelevancBasicPackId(long orderId, long basicPackId, StringCallback callback) {
        // Both orderId and basicPackId are primitive longs here and always go out as text.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("basicPackId", String.valueOf(basicPackId));
        return OkGoUtil.postJson(Api.URL_SALE + "/product/getAllProductByOrderIdAndExcludeRelevancBasicPackId", params, callback);
    }

    /**
     * 新增内部使用记录
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addInnerUsePack(AddInnerUsePackJoin join, StringCallback callback) {
        // Serialized whole by a default Gson; it pairs with upInnerUsePackById, which takes its
        // own UpInnerUsePackByIdJoin type.
        return OkGoUtil.postJson(Api.URL_SALE + "/usePack/addInnerUsePack", new Gson().toJson(join), callback);
    }

    /**
     * 根据内部使用Id, 修改内部使用记录
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable upInnerUsePackById(UpInnerUsePackByIdJoin join, StringCallback callback) {
        return OkGoUtil.postJson(Api.URL_SALE + "/usePack/upInnerUsePackById", new Gson().toJson(join), callback);
    }

    /**
     * 内部 多产品一起使用时,新增使用记录
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addMoreProductInnerUsePack(MultiPackageJoin join, StringCallback callback) {
        // The MultiPackageJoin carries the whole group of products, so they are sent as one body.
        return OkGoUtil.postJson(Api.URL_SALE + "/usePack/addMoreProductInnerUsePack", new Gson().toJson(join), callback);
    }

    /**
     * 根据主订单号和类型获取所有的内部使用记录
     *
     * @param orderId  主订单号
     * @param userType 使用类型:0 主动添加 1:被动接收 ,2:丢弃 3:使用, 4 待应用
     * @param callback
     * @return
     */
    public static Disposable getAllUsePackByOrderIdAndUseType(long orderId, int userType, StringCallback callback) {
        // The userType argument goes out under the key useType, so 3 becomes "3".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("useType", String.valueOf(userType));
        return OkGoUtil.postJson(Api.URL_SALE + "/usePack/getAllUsePackByOrderIdAndUseType", params, callback);
    }

    /**
     * 根据使用包材id获取使用包材明细
     *
     * @param id
     * @param orderId
     * @param callback
     * @return
     */
    public static Disposable getUsePackById(long id, long orderId, StringCallback callback) {
        // The usage id alone is not the whole body; the orderId is sent with it, both as text.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("orderId", String.valueOf(orderId));
        return OkGoUtil.postJson(Api.URL_SALE + "/usePack/getUsePackById", params, callback);
    }

    /**
     * 根据产品ID删除产品
     *
     * @param orderId
     * @param id
     * @param callback
     * @return
     */
    public static Disposable delProductById(long orderId, long id, StringCallback callback) {
        // The parameter order is orderId then id, the reverse of getProductById; both become named
        // keys, so a swapped call sends each value under the other key.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("orderId", String.valueOf(orderId));
        return OkGoUtil.postJson(Api.URL_SALE + "/product/delProductById", params, callback);
    }

    /**
     * 根据产品ID和订单ID获取产品信息
     *
     * @param id 用哪个产品ID
     * @param orderId
     * @param callback
     * @return
     */
    public static Disposable getProductById(long id, long orderId, StringCallback callback) {
        // id comes first here, unlike delProductById; both values are sent as text under id and
        // orderId.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("orderId", String.valueOf(orderId));
        return OkGoUtil.postJson(Api.URL_SALE + "/product/getProductById", params, callback);
    }

    /**
     * 根据id获取订单信息
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getOrderById(long id, StringCallback callback) {
        // Looks up one order by its numeric id, sent as text.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_SALE + "/order/getOrderById", params, callback);
    }

    /**
     * 根据打样单code获取订单信息
     *
     * @param code
     * @param callback
     * @return
     */
    public static Disposable getOrderByCode(String code, StringCallback callback) {
        // The code is a string and is put as given, so lookups by code and by id go to different
        // paths.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("code", code);
        return OkGoUtil.postJson(Api.URL_SALE + "/order/getOrderByCode", params, callback);
    }

    /**
     * 根据订单id克隆订单
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable cloneOrder(long id, StringCallback callback) {
        // Only the id of the order to copy is sent.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_SALE + "/order/cloneOrder", params, callback);
    }

    /**
     * 跟据订单id续单
     *
     * @param fallcause 续单原因
     * @param id
     * @param callback
     * @return
     */
    public static Disposable renewalOrder(String fallcause, long id, StringCallback callback) {
        // The arguments come as (fallcause, id) but go into the map under named keys, so the
        // reason text is the first argument and the order id the second.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_SALE + "/order/renewalOrder", params, callback);
    }

    /**
     * 根据订单id作废订单
     *
     * @param fallcause 失效原因
     * @param id
     * @param callback
     * @return
     */
    public static Disposable invalidOrder(String fallcause, long id, StringCallback callback) {
        // The same two-key body as renewalOrder; only the path decides whether the order is
        // renewed or voided.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_SALE + "/order/invalidOrder", params, callback);
    }

    /**
     * 获取此打样单号的所有历史续单记录
     *
     * @param code
     * @param callback
     * @return
     */
    public static Disposable getAllOrderRedoHistoryByCode(String code, StringCallback callback) {
        // The history is keyed by the code string, not by an order id.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("code", code);
        return OkGoUtil.postJson(Api.URL_SALE + "/order/getAllOrderRedoHistoryByCode", params, callback);
    }

    /**
     * 根据id删除订单
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable delOrderById(long id, StringCallback callback) {
        // The id is the only key sent for the delete.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_SALE + "/order/delOrderById", params, callback);
    }

    /**
     * 验证产品名称是否可用
     *
     * @param name
     * @param id      为空或0时不传
     * @param orderId
     * @param callback
     * @return
     */
    public static Disposable verifyProductName(String name, Long id, Long orderId, StringCallback callback) {
        // orderId is a Long, so String.valueOf turns a null orderId into the text "null" rather
        // than leaving the key out.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("name", name);
        params.put("orderId", String.valueOf(orderId));
        // id is unboxed for the != 0 test only after the null check, so a null id never throws;
        // null or 0 leaves the key out, while 12 sends "12".
        if (id != null && id != 0) {
            params.put("id", String.valueOf(id));
        }
        return OkGoUtil.postJson(Api.URL_SALE + "/product/verifyProductName", params, callback);
    }

    /**
     * 根据订单id复制订单
     *
     * @return
     */
    public static Disposable recurOrder(long id, StringCallback callback) {
        // The same one-key body as cloneOrder, sent to a different path.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_SALE + "/order/recurOrder", params, callback);
    }

    /**
     * 根据外包材id删除， 取消 当前外包材使用时, 退回内包材
     *
     * @param id
     * @param orderId
     * @param basicPackId     基础包材Id, 即内包材中的包材Id
     * @param packReturnCount 退回包材数量, 总数减去被使用的数量
     * @param callback
     * @return
     */
    public static Disposable delOrCancelUsePackById(long id, long orderId, Long basicPackId, Integer packReturnCount, StringCallback callback) {
        // basicPackId and packReturnCount are boxed, so a null in either is sent as the text
        // "null" through String.valueOf(Object).
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("orderId", String.valueOf(orderId));
        params.put("basicPackId", String.valueOf(basicPackId));
        // packReturnCount is sent under the key totalQuantity; as the javadoc has the caller work
        // it out, 50 received and 30 used gives 20.
        params.put("totalQuantity", String.valueOf(packReturnCount));
        return OkGoUtil.postJson(Api.URL_SALE + "/usePack/delOrCancelUsePackById", params, callback);
    }

    /**
     * 根据主订单id查询所有主订单
     *
     * @param initId
     * @param callback
     * @return
     */
    public static Disposable getAllOrderByInitId(long initId, StringCallback callback) {
        // The orders that share one initId are fetched together by that value alone.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("initId", String.valueOf(initId));
        return OkGoUtil.postJson(Api.URL_SALE + "/order/getAllOrderByInitId", params, callback);
    }

    /**
     * 一起使用溯源,根据外包材id获取使用此外包材的产品
     *
     * @param id
     * @param orderId
     * @param callback
     * @return
     */
    public static Disposable getTogetherUsePackRelevanceProductById(long id, long orderId, StringCallback callback) {
        // Goes to the product path even though the id names a use-pack record; orderId is sent
        // with it.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("orderId", String.valueOf(orderId));
        return OkGoUtil.postJson(Api.URL_SALE + "/product/getTogetherUsePackRelevanceProductById", params, callback);
    }

    /**
     * 根据货源ID获取所有的操作失败的产品 一起使用:
     * 对应某供应商 的外包材,需要传入当前条进行操作的部分,   这里是订单ID 和外包材的供应商ID     可以判断原来被此供应商的外包材 是否被使用
     *
     * @param orderId        主订单
     * @param dataId         获取的外包材的货源ID
     * @param organizationId 当前登录的创建者的ID
     * @param callback
     * @return
     */
    public static Disposable getAllNoBroughtInnerPackProductByDataId(long orderId, long dataId, long organizationId, StringCallback callback) {
        // Three longs go out as text; organizationId has to come from the caller, since this
        // method reads no login state.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orderId", String.valueOf(orderId));
        params.put("dataId", String.valueOf(dataId));
        params.put("organizationId", String.valueOf(organizationId));
        return OkGoUtil.postJson(Api.URL_SALE + "/product/getAllNoBroughtInnerPackProductByDataId", params, callback);
    }


    /**
     * 根据条件获取成品列表信息
     *
     * @param
     * @return
     */
    public static Disposable getFinishedDeliverPageBySell(GetFinishedDeliverPageBySellJoin join, StringCallback callback) {
        // The finished-deliver calls use Api.URL_STORAGE instead of the sale base; the join is
        // serialized whole by a default Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliver/getFinishedDeliverPageBySell", new Gson().toJson(join), callback);
    }

    /**
     * 添加成品基础信息
     *
     * @param
     * @return
     */
    public static Disposable addBaseFinishedDeliver(AddBaseFinishedDeliverJoin join, StringCallback callback) {
        // The same AddBaseFinishedDeliverJoin type as upFinishedDeliverById, and neither method
        // takes a separate id, so the update must carry its id inside the join.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliver/addBaseFinishedDeliver", new Gson().toJson(join), callback);
    }

    /**
     * 编辑成品基础信息
     *
     * @param
     * @return
     */
    public static Disposable upFinishedDeliverById(AddBaseFinishedDeliverJoin join, StringCallback callback) {
        // Reuses the add join type; the storage path alone marks this call as an edit.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliver/upFinishedDeliverById", new Gson().toJson(join), callback);
    }

    /**
     * 根据成品ID查询,查询是否有库存
     *
     * @param
     * @return
     */
    public static Disposable getFinishedDeliverFinishedStorageById(long id, StringCallback callback) {
        // A single id, sent as text to the storage base.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliver/getFinishedDeliverFinishedStorageById", params, callback);
    }

    /**
     * 添加产品详情
     *
     * @param
     * @return
     */
    public static Disposable addFinishedDeliverDetailList(AddFinishedDeliverDetailListJoin join, StringCallback callback) {
        // The detail rows travel inside the join, so all of them go in one storage request.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliverDetail/addFinishedDeliverDetailList", new Gson().toJson(join), callback);
    }

    /**
     * 根据产品详情ID删除
     *
     * @param
     * @return
     */
    public static Disposable delFinishedDeliverDetailById(long id, long finishedDeliverId, StringCallback callback) {
        // Both the detail id and its parent finishedDeliverId are sent as text.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("finishedDeliverId", String.valueOf(finishedDeliverId));
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliverDetail/delFinishedDeliverDetailById", params, callback);
    }

    /**
     * 获取打样单号历史记录
     *
     * @param
     * @return
     */
    public static Disposable getAllFinishedDeliverRenewalByCode(String code, long id, StringCallback callback) {
        // Sends the code together with an id, unlike getAllOrderRedoHistoryByCode, which sends the
        // code alone.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("code", code);
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliver/getAllFinishedDeliverRenewalByCode", params, callback);
    }

    /**
     * 根据每带进入的产品名称查询基础产品列表
     *
     * @param
     * @return
     */
    public static Disposable getBasicProductByName(String name, StringCallback callback) {
        // Back on the sale base; the name is put as given, with no paging keys.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("name", name);
        return OkGoUtil.postJson(Api.URL_SALE + "/basicProduct/getBasicProductByName", params, callback);
    }

    /**
     * 获取对应此订单id的所有的指示单列表
     *
     * @param orderId
     * @param callback
     * @return
     */
    public static Disposable getAllInstructTVByOrderId(long orderId, StringCallback callback) {
        // The only call in this class built on Api.URL_RND, and its path reads
        // getAllInstructByOrderId without the TV found in the method name.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orderId", String.valueOf(orderId));
        return OkGoUtil.postJson(Api.URL_RND + "/instruct/getAllInstructByOrderId", params, callback);
    }

    /**
     * 发送申请处理
     *
     * @param orderId
     * @param callback
     * @return
     */
    public static Disposable upSendApplyDisposeByOrderId(long orderId, StringCallback callback) {
        // An update keyed only by orderId; no other record id is sent.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orderId", String.valueOf(orderId));
        return OkGoUtil.postJson(Api.URL_SALE + "/usePack/upSendApplyDisposeByOrderId", params, callback);
    }

    /**
     * 卡片 技术卡台账 验证配方名称不重复
     *
     * @param id
     * @param name
     * @param callback
     * @return
     */
    public static Disposable verifyRecordProductRecordName(Long id, String name, StringCallback callback) {
        // A string map that is still run through Gson into a JSON string, so it uses the string
        // form of postJson; id goes out as initId and name as recordName.
        ArrayMap<String, String> params = new ArrayMap<>();
        // String.valueOf turns a null Long into the text "null", which Gson then writes as
        // "initId":"null" rather than leaving the key out.
        params.put("initId", String.valueOf(id));
        params.put("recordName", name);
        return OkGoUtil.postJson(Api.URL_SALE + "/recordProduct/verifyRecordProductRecordName", new Gson().toJson(params), callback);
    }

    /**
     * 适中单台账时ez-003 核查包材时,判断包材是否被当前订单需要
     *
     * @param packId   包材ID
     * @param callback
     * @return
     */
    public static Disposable getBasicPackOtherOrderNeedById(long packId, StringCallback callback) {
        // packId is written as a JSON number under the key id.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", packId);
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPack/getBasicPackOtherOrderNeedById", new Gson().toJson(params), callback);
    }

    /**
     * 获取配方台账列表
     *
     * @param key
     * @param orderType
     * @param editStatus
     * @param pageNumber
     * @param callback
     * @return
     */
    public static Disposable getRecordProductPage(String key, int orderType, int editStatus/*完善状态,0全部,1未完善,2已完善*/, int pageNumber, StringCallback callback) {
        // editStatus goes out as recordStatus and key as keyword; the ints are JSON numbers, so
        // page 1 gives "pageNumber":1 next to "pageSize":20.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("keyword", key);
        params.put("orderType", orderType);
        params.put("recordStatus", editStatus);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_SALE + "/recordProduct/getRecordProductPage", new Gson().toJson(params), callback);
    }

    /**
     * 浏览配方台账list
     *
     * @param keyword
     * @param orderType
     * @param editStatus
     * @param pageNumber
     * @param callback
     * @return
     */
    public static Disposable getBrowseRecordProductPage(String keyword, int orderType, int editStatus/*完善状态,0全部,1未完善,2已完善*/, int pageNumber, StringCallback callback) {
        // The same keys and value types as getRecordProductPage; only the path differs.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("orderType", orderType);
        params.put("recordStatus", editStatus);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_SALE + "/recordProduct/getBrowseRecordProductPage", new Gson().toJson(params), callback);
    }

    /**
     * 根据配方台账id获取相应信息
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getRecordProductById(long id, StringCallback callback) {
        // id is a primitive long, so the JSON always carries a number for it.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_SALE + "/recordProduct/getRecordProductById", new Gson().toJson(params), callback);
    }

    /**
     * 根据外包材id获取相应的外包材详情
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getRecordUsePackById(long id, StringCallback callback) {
        // A plain string map, so the id goes as text here, unlike the JSON number in
        // getRecordProductById.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_SALE + "/recordUsePack/getRecordUsePackById", params, callback);
    }

    /**
     * 根据卡片ID与配方台账ID查询配方台账是否被copy到卡片时修改过内容
     *
     * @param recordProductId
     * @param cardId
     * @param callback
     * @return
     */
    public static Disposable getAllChangeRecipeByRecordProductId(long recordProductId, long cardId, StringCallback callback) {
        // The cardId argument is sent under recordProductDetailId, the same key that
        // addChangeRecipe fills from its id argument.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("recordProductId", String.valueOf(recordProductId));
        params.put("recordProductDetailId", String.valueOf(cardId));
        return OkGoUtil.postJson(Api.URL_SALE + "/changeRecipe/getAllChangeRecipeByRecordProductId", params, callback);
    }


    /**
     * 根据条件获取材料变更记录
     *
     * @param kw
     * @param approalStatus
     * @param page
     * @param callback
     * @return
     */
    public static Disposable getChangeRecipePage(String kw, int approalStatus, int page, StringCallback callback) {
        // approalStatus is sent as checkStatus; the page values are JSON numbers, so page 2 gives
        // "pageNumber":2.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("keyword", kw);
        params.put("checkStatus", approalStatus);
        params.put("pageNumber", page);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_SALE + "/changeRecipe/getChangeRecipePage", new Gson().toJson(params), callback);
    }

    /**
     * 根据id获取相应的记录
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getChangeRecipeById(long id, StringCallback callback) {
        // A single id, sent as text.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(Api.URL_SALE + "/changeRecipe/getChangeRecipeById", params, callback);
    }

    /**
     * 根据id作废
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable invalidChangeRecipe(long id, StringCallback callback) {
        // Voids by id alone; unlike invalidOrder, no reason text is sent.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));

        return OkGoUtil.postJson(Api.URL_SALE + "/changeRecipe/invalidChangeRecipe", params, callback);
    }

    /**
     * 添加成品材料变更记录
     *
     * @param changecause     变更原因
     * @param id              记录台账明细id
     * @param signatureImg    加签图片
     * @param recordProductId 记录台账id
     * @param callback
     * @return
     */
    public static Disposable addChangeRecipe(String changecause, long id, String signatureImg, long recordProductId, StringCallback callback) {
        // id goes out as recordProductDetailId, so addChangeRecipe(cause, 40, img, 7) sends
        // recordProductDetailId "40" and recordProductId "7".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("changecause", changecause);
        params.put("signatureImg", signatureImg);
        params.put("recordProductId", String.valueOf(recordProductId));
        params.put("recordProductDetailId", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_SALE + "/changeRecipe/addChangeRecipe", params, callback);
    }

    /**
     * 根据 货号 品牌 属性 配方ID 获取当前配方数据,用于卡片
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getFinishedDeliverDetailEditById(long id, StringCallback callback) {
        // Storage base with a single id; this edit variant differs from
        // getFinishedDeliverDetailById by path alone.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliverDetail/getFinishedDeliverDetailEditById", params, callback);

    }


    /**
     * 根据 货号 品牌 属性 配方ID 获取当前配方数据,用于变更
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getFinishedDeliverDetailById(long id, StringCallback callback) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliverDetail/getFinishedDeliverDetailById", params, callback);
    }

    /**
     * 修改相应包材的保障需求
     *
     * @param id
     * @param guard
     * @param guardQuantity
     * @param callback
     * @return
     */
    public static Disposable upBasicPackGuardById(long id, int guard, int guardQuantity, StringCallback callback) {
        // guard and guardQuantity are ints sent as text, so 1 and 500 become "1" and "500".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("guard", String.valueOf(guard));
        params.put("guardQuantity", String.valueOf(guardQuantity));
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPack/upBasicPackGuardById", params, callback);
    }

    /**
     * 根据前缀获取包材货号
     *
     * @param prename  如:TQ20190101
     * @param callback
     * @return
     */
    public static Disposable getBasicPackCode(String prename, StringCallback callback) {
        // The prename argument is sent as given under the key prefix.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("prefix", prename);
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPack/getBasicPackCode", params, callback);
    }

    /**
     * 删除包材供应商
     *
     * @param
     * @return
     */
    public static Disposable delBasicPackSupplierRelById(Long id, StringCallback callback) {
        // Unlike most deletes here, the id is a JSON number in a Gson body rather than text in a
        // string map.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPackSupplierRel/delBasicPackSupplierRelById", new Gson().toJson(params), callback);
    }

    /**
     * 添加供应商
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addBasicPackSupplierRel(AddBasicPackSupplierRelJoin join, StringCallback callback) {
        // The join is serialized whole by a fresh default Gson.
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPackSupplierRel/addBasicPackSupplierRel", new Gson().toJson(join), callback);
    }

    /**
     * 确认供应商供货金额
     *
     * @param id
     * @param price
     * @param callback
     * @return
     */
    public static Disposable upBasicPackSupplierRelPriceById(Long id, Long price, StringCallback callback) {
        // price is a Long written as a whole JSON number; a null id or price drops that key from
        // the body.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("price", price);
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPackSupplierRel/upBasicPackSupplierRelPriceById", new Gson().toJson(params), callback);

    }

    /**
     * 根据ID更改供应商状态 供应商状态;0,1被选中供应商,2非选中供应商( 此包材被其他供应商确认金额,所以此供应商处于无法确定的的状态
     *
     * @param id
     * @param status
     * @param fallcause
     * @return
     */
    public static Disposable upBasicPackSupplierRelById(Long id, Integer status, String fallcause, StringCallback callback) {
        // The reason text is sent under the key cause, not fallcause as in the order calls; status
        // is a boxed Integer, so a null status drops its key.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("status", status);
        params.put("cause", fallcause);
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPackSupplierRel/upBasicPackSupplierRelById", new Gson().toJson(params), callback);

    }

    /**
     * 添加供应商时,判断是否有供应商确认金额ez-004格式化包材,在不可添加供应商是弹窗提醒
     *
     * @param packId   包材ID
     * @param type     供应商类型0基本包材,1配件,2内包材,3外包材
     * @param callback
     * @return
     */
    public static Disposable verifySupplierByPackIdAndType(long packId, int type, StringCallback callback) {
        // Uses the shared gson field; packId goes out as basicPackId and type as a JSON number.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("basicPackId", packId);
        params.put("type", type);
        return OkGoUtil.postJson(Api.URL_SALE + "/basicPackSupplierRel/verifySupplierByPackIdAndType", gson.toJson(params), callback);
    }

    /**
     * 根据订单ID获取场景信息
     *
     * @param orderId
     * @return
     */
    public static Disposable getForcecauseOrderSceneByOrderId(long orderId, StringCallback callback) {
        // Serialized with the shared gson field; orderId is written as a JSON number.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("orderId", orderId);
        return OkGoUtil.postJson(Api.URL_SALE + "/orderForcecause/getForcecauseOrderSceneByOrderId", gson.toJson(params), callback);
    }

    /**
     * 添加交易信息
     *
     * @param orderId
     * @param forcecause
     * @param signatureImg
     * @param callback
     * @return
     */
    public static Disposable addOrderforcecause(long orderId, String forcecause, String signatureImg, StringCallback callback) {
        // Uses the shared gson field, so the two string values go through the registered factory;
        // the path spells addOrderForcecause with a capital F, while the method name does not.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("orderId", orderId);
        params.put("forcecause", forcecause);
        params.put("signatureImg", signatureImg);

        return OkGoUtil.postJson(Api.URL_SALE + "/orderForcecause/addOrderForcecause", gson.toJson(params), callback);
    }

    /**
     * 根据订单ID获取相关信息
     *
     * @param orderId
     * @param callback
     * @return
     */
    public static Disposable getOrderTransactionByOrderId(long orderId, StringCallback callback) {
        // The same body as getForcecauseOrderSceneByOrderId, sent to a different path.
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("orderId", orderId);
        return OkGoUtil.postJson(Api.URL_SALE + "/orderForcecause/getOrderTransactionByOrderId", gson.toJson(params), callback);
    }

    /**
     * 根据ID获取相关信息
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getOrderForcecauseById(long id, StringCallback callback) {
        // Back to a plain string map, so the id is text here while the orderId calls above send a
        // number.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        return OkGoUtil.postJson(Api.URL_SALE + "/orderForcecause/getOrderForcecauseById", params, callback);
    }

    /**
     * 根据ID作废
     *
     * @param id
     * @param fallcause
     * @param callback
     * @return
     */
    public static Disposable invalidOrderforcecause(long id, String fallcause, StringCallback callback) {
        // The same id and fallcause keys as invalidOrder, sent to the orderForcecause path.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(id));
        params.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_SALE + "/orderForcecause/invalidOrderForcecause", params, callback);
    }

    /**
     * 根据订单ID获取最新的交易结果
     *
     * @param orderId
     * @param callback
     * @return
     */
    public static Disposable getOrderForcecauseByOrderId(long orderId, StringCallback callback) {
        // orderId goes as text in a string map, unlike the JSON number that
        // getOrderTransactionByOrderId sends for the same key.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("orderId", String.valueOf(orderId));
        return OkGoUtil.postJson(Api.URL_SALE + "/orderForcecause/getOrderForcecauseByOrderId", params, callback);
    }

}
