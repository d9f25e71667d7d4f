/*
 * Wraps storage-backend endpoints as static methods that each build a JSON body and post it
 * through OkGoUtil.postJson. They cover raw-material, pack, half-finished and finished-goods
 * warehouses, their areas, stock, put-storage, receipts, grants, returns, scraps, disinfection and
 * print data. Simple calls put their arguments into an Android ArrayMap and serialize it with a
 * fresh default Gson. Calls that take a request object serialize it either with the shared gson
 * field or with a fresh Gson, depending on the method. Most paths are built on Api.URL_STORAGE,
 * five quality-check calls use Api.URL_SDS and two use Api.URL_PRODUCT. No response is parsed
 * here: the body reaches the caller's StringCallback, and the Disposable from postJson is returned
 * unchanged.
 */
package com.drarovia.api.storage;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarovia.api.Api;
import com.drarovia.api.gson.NullStringToEmptyAdapterFactory;
import com.drarovia.api.produce.compound.in.PublishHalfStorageTaskJoin;
import com.drarovia.api.produce.in.AddPackReturnJoin;
import com.drarovia.api.produce.pack.in.PublishFinishedPutStorageTaskJoin;
import com.drarovia.api.storage.finish.in.AddFinishWarehouseAreaJoin;
import com.drarovia.api.storage.finish.in.AddFinishedStorageLocationJoin;
import com.drarovia.api.storage.finish.in.GetFinishedPutStoragePageJoin;
import com.drarovia.api.storage.finish.in.GetFinishedStoragePageJoin;
import com.drarovia.api.storage.finish.in.PublishFinishedReworkTaskJoin;
import com.drarovia.api.storage.finish.in.PublishFinishedStorScrapTaskJoin;
import com.drarovia.api.storage.in.AddFinishedDeliverCarJoin;
import com.drarovia.api.storage.in.AddFinishedDeliverDetailByStorageJoin;
import com.drarovia.api.storage.in.AddFinishedDeliverVoucherFileJoin;
import com.drarovia.api.storage.in.AddHalfPutStorageLocationJoin;
import com.drarovia.api.storage.in.AddHalfStorageDetailLocationJoin;
import com.drarovia.api.storage.in.AddHalfWarehouseAreaJoin;
import com.drarovia.api.storage.in.AddPackDisinfectManhourJoin;
import com.drarovia.api.storage.in.AddPackGrantJoin;
import com.drarovia.api.storage.in.AddPackOperationScrapJoin;
import com.drarovia.api.storage.in.AddPackPutStorageLocationJoin;
import com.drarovia.api.storage.in.AddPackReceiveJoin;
import com.drarovia.api.storage.in.AddPackStorageDetailLocationJoin;
import com.drarovia.api.storage.in.AddPackStorageDetailScrapJoin;
import com.drarovia.api.storage.in.AddPackWarehouseAreaJoin;
import com.drarovia.api.storage.in.AddRemindtaskByPackDisinfectIdJoin;
import com.drarovia.api.storage.in.AddScrapPackReceiveJoin;
import com.drarovia.api.storage.in.GetFinishedDeliverPageByStorageJoin;
import com.drarovia.api.storage.in.PublishHalfOperationScrapJoin;
import com.drarovia.api.storage.in.PublishHalfReceiveTaskJoin;
import com.drarovia.api.storage.in.PublishHalfReturnTaskJoin;
import com.drarovia.api.storage.in.PublishHalfReworkTaskJoin;
import com.drarovia.api.storage.in.PublishHalfStorScrapTaskJoin;
import com.drarovia.api.storage.in.UpHalfReceiveDetailsByIdJoin;
import com.drarovia.api.storage.in.UpHalfWarehouseAreaByIdJoin;
import com.drarovia.api.storage.in.UpOperatorSignatureImgByIdJoin;
import com.drarovia.api.storage.in.UpPackDisinfectCheckSignatureImgByIdJoin;
import com.drarovia.api.storage.in.UpPackDisinfectDetailByIdJoin;
import com.drarovia.api.storage.plantraw.in.AddPlantrawGrantJoin;
import com.drarovia.api.storage.plantraw.in.AddPlantrawOperationScrapJoin;
import com.drarovia.api.storage.plantraw.in.AddPlantrawPutStorageLocationJoin;
import com.drarovia.api.storage.plantraw.in.AddPlantrawReturnJoin;
import com.drarovia.api.storage.plantraw.in.AddPlantrawStorageDetailLocationJoin;
import com.drarovia.api.storage.plantraw.in.AddPlantrawStorageDetailScrapJoin;
import com.drarovia.api.storage.plantraw.in.AddPlantrawWarehouseAreaJoin;
import com.drarovia.api.storage.plantraw.in.AddScrapPlantrawReceiveJoin;
import com.drarovia.jndhttp.OkGoUtil;
import com.lzy.okgo.callback.StringCallback;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

/**
 * Every member is static, so callers use the class name and never need an instance. The only state
 * shared between calls is the gson field below; each method otherwise builds its body from its
 * arguments alone and issues one POST.
 */
public class JndStorageApi {
    /**
     * Built once with NullStringToEmptyAdapterFactory registered, so bodies serialized here pass
     * through that factory, while methods calling new Gson() get plain default settings. The two
     * paths can therefore produce different JSON for the same value. Gson instances are
     * thread-safe, so this one static instance can serve calls from any thread.
     */
    private static Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();

    /**
     * 分页查询原料仓库
     *
     * @param keyword
     * @param pageNumber
     * @param callback
     */
    public static Disposable getPlantrawWarehousePage(String keyword, int pageNumber, StringCallback callback) {
        // pageSize is fixed at 20 and callers cannot change it, so pageNumber only picks which
        // 20-row window to ask for. With default Gson a null keyword is dropped from the JSON
        // instead of being sent as null: keyword null and page 2 give
        // {"pageNumber":2,"pageSize":20}.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        // The key order in the JSON follows ArrayMap's own ordering, not the order of the put
        // calls above. Nothing is parsed here; the page arrives as a raw string in the callback.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawWarehouse/getPlantrawWarehousePage", new Gson().toJson(params), callback);
    }

    /**
     * 根据Id验证原料仓库名称是唯一
     *
     * @param id
     * @param name
     * @param callback
     */
    public static Disposable verifyPlantrawWarehouseName(Long id, String name, StringCallback callback) {
        // id is a boxed Long and may be null. Default Gson omits null map values, so an unsaved
        // warehouse sends only {"name":...}, while an existing one sends {"id":5,"name":...}. The
        // uniqueness verdict comes back in the callback.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("name", name);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawWarehouse/verifyPlantrawWarehouseName", new Gson().toJson(params), callback);
    }

    /**
     * 添加原料仓库
     *
     * @param name
     * @param remark
     * @param callback
     */
    public static Disposable addPlantrawWarehouse(String name, String remark, StringCallback callback) {
        // No id is sent on add. A null remark is omitted rather than written as null, so the
        // backend sees the key as absent.
        Map<String, Object> params = new ArrayMap<>();
        params.put("name", name);
        params.put("remark", remark);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawWarehouse/addPlantrawWarehouse", new Gson().toJson(params), callback);
    }

    /**
     * 修改原料仓库
     *
     * @param id
     * @param callback
     */
    public static Disposable upPlantrawWarehouseById(final Long id, String name, String remark, final StringCallback callback) {
        // Sends the same name and remark keys as addPlantrawWarehouse plus id. The final modifiers
        // on the parameters do not change the request, and a null id would drop its key from the
        // body.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("remark", remark);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawWarehouse/upPlantrawWarehouseById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id查询原料仓库
     *
     * @param id
     * @param callback
     */
    public static Disposable getPlantrawWarehouseById(Long id, final StringCallback callback) {
        // Single-key lookup body such as {"id":12}. A null id produces an empty object {} because
        // the only entry is skipped.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawWarehouse/getPlantrawWarehouseById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id验证原料仓库区域名称是唯一
     *
     * @param id
     * @param name
     * @param warehouseId
     * @param callback
     */
    public static Disposable verifyPlantrawWarehouseAreaName(Long id, String name, Long warehouseId, StringCallback callback) {
        // Three keys are sent. For example, id null, name "A1" and warehouseId 7 give
        // {"name":"A1","warehouseId":7}, with the null id left out.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("warehouseId", warehouseId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawWarehouseArea/verifyPlantrawWarehouseAreaName", new Gson().toJson(params), callback);
    }

    /**
     * 添加原料仓库区域
     *
     * @param join
     * @param callback
     */
    public static Disposable addPlantrawWarehouseArea(AddPlantrawWarehouseAreaJoin join, StringCallback callback) {
        // Serialized with the shared gson, so the registered factory applies to this join.
        // upPlantrawWarehouseAreaById sends the same join type through the same instance; only the
        // path differs.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawWarehouseArea/addPlantrawWarehouseArea", gson.toJson(join), callback);
    }

    /**
     * 根据id删除仓库区域
     *
     * @param id
     * @param callback
     */
    public static Disposable delPlantrawWarehouseAreaById(Long id, Long warehouseId, StringCallback callback) {
        // The area delete also sends the parent warehouseId, so the caller must hold both ids. A
        // null value for either Long removes that key from the body.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("warehouseId", warehouseId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawWarehouseArea/delPlantrawWarehouseAreaById", new Gson().toJson(params), callback);

    }


    /**
     * 根据id查询仓库区域
     *
     * @param id
     * @param callback
     */
    public static Disposable getPlantrawWarehouseAreaById(Long id, final StringCallback callback) {
        // Same body shape as getPlantrawWarehouseById; only the area path differs.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawWarehouseArea/getPlantrawWarehouseAreaById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id修改原料仓库区域
     *
     * @param join
     * @param callback
     */
    public static Disposable upPlantrawWarehouseAreaById(AddPlantrawWarehouseAreaJoin join, final StringCallback callback) {
        // Shares the join type and the shared gson with addPlantrawWarehouseArea, so any field
        // change in AddPlantrawWarehouseAreaJoin alters both the add and the update body.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawWarehouseArea/upPlantrawWarehouseAreaById", gson.toJson(join), callback);
    }

    /**
     * 根据id删除原料仓库
     *
     * @param id
     * @param callback
     */
    public static Disposable delPlantrawWarehouseById(Long id, StringCallback callback) {
        // Unlike the area delete, the whole-warehouse delete sends only the warehouse id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawWarehouse/delPlantrawWarehouseById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id查询原料入库区域
     *
     * @param id
     * @param callback
     */
    public static Disposable getPlantrawPutStorageById(Long id, final StringCallback callback) {
        // Reads the raw-material put-storage record. upPlantrawPutStorageById confirms a record by
        // the same id, and the location add and delete calls below refer to it as
        // plantrawPutStorageId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawPutStorage/getPlantrawPutStorageById", new Gson().toJson(params), callback);
    }


    /**
     * 根据id查询包类入库区域
     *
     * @param id
     * @param callback
     */
    public static Disposable getPackPutStorageById(Long id, final StringCallback callback) {
        // Pack counterpart of getPlantrawPutStorageById: same {"id":n} body, packPutStorage path.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packPutStorage/getPackPutStorageById", new Gson().toJson(params), callback);
    }

    /**
     * 分页查询原料库存信息
     *
     * @param keyword
     * @param status
     * @param valid
     * @param pageNumber
     * @param callback
     */
    public static Disposable getPlantrawStoragePage(String keyword, int status, int valid, int pageNumber, StringCallback callback) {
        // status and valid are primitive ints, so they are always present, even as 0, while a null
        // keyword disappears. For example, keyword null, status 1, valid 0 and page 2 send status,
        // valid, pageNumber and pageSize only.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("status", status);
        params.put("valid", valid);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorage/getPlantrawStoragePage", new Gson().toJson(params), callback);
    }

    /**
     * 根据plantrawId查询有剩余数量详情信息
     *
     * @param keyword
     * @param plantrawId
     * @param pageNumber
     * @param callback
     */
    public static Disposable getRunOutOfPlantrawStorageDetailPageByPlantrawId(String keyword, Long plantrawId, int pageNumber, StringCallback callback) {
        // plantrawId narrows the detail rows and pageSize is again fixed at 20. A null plantrawId
        // would drop the key, leaving only keyword and paging.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("plantrawId", plantrawId);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorageDetail/getRunOutOfPlantrawStorageDetailPageByPlantrawId", new Gson().toJson(params), callback);
    }

    /**
     * 根据id查询原料备货
     *
     * @param id
     * @param callback
     */
    public static Disposable getPlantrawStorageById(Long id, StringCallback callback) {
        // Looks up a stock record by its own id. getPlantrawStorageByPlantrawId reaches a stock
        // record through the material id instead.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorage/getPlantrawStorageById", new Gson().toJson(params), callback);
    }

    /**
     * 根据plantrawId查询原料备货
     *
     * @param plantrawId
     * @param callback
     */
    public static Disposable getPlantrawStorageByPlantrawId(Long plantrawId, StringCallback callback) {
        // Keyed by plantrawId rather than the stock record id, so callers that only know the
        // material can fetch its stock.
        Map<String, Object> params = new ArrayMap<>();
        params.put("plantrawId", plantrawId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorage/getPlantrawStorageByPlantrawId", new Gson().toJson(params), callback);
    }

    /**
     * 根据ids查询原料领用单
     *
     * @param ids
     * @param callback
     */
    public static Disposable getAllPlantrawReceiveByIds(List<Long> ids, StringCallback callback) {
        // Gson writes the list as a JSON array: ids [3,4] become {"ids":[3,4]}. An empty list
        // becomes {"ids":[]}, and a null list drops the key entirely.
        Map<String, Object> params = new ArrayMap<>();
        params.put("ids", ids);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReceive/getAllPlantrawReceiveByIds", new Gson().toJson(params), callback);
    }

    /**
     * 根据plantrawId查询原料备货和原料仓库
     *
     * @param plantrawId
     * @param callback
     */
    public static Disposable getAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawId(Long plantrawId, StringCallback callback) {
        // One call returns warehouses together with the detail-location rows for a material,
        // saving separate warehouse and location requests.
        Map<String, Object> params = new ArrayMap<>();
        params.put("plantrawId", plantrawId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawWarehouse/getAllPlantrawWarehouseAndPlantrawStorageDetailLocationByPlantrawId", new Gson().toJson(params), callback);
    }

    /**
     * 根据basicPackId查询包类备货和包类仓库
     *
     * @param basicPackId
     * @param callback
     */
    public static Disposable getAllPackWarehouseAndPackStorageDetailLocationByBasicPackId(Long basicPackId, StringCallback callback) {
        // Pack counterpart of the previous call, keyed by basicPackId and posted to the
        // packWarehouse path.
        Map<String, Object> params = new ArrayMap<>();
        params.put("basicPackId", basicPackId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packWarehouse/getAllPackWarehouseAndPackStorageDetailLocationByBasicPackId", new Gson().toJson(params), callback);
    }

    /**
     * 根据id确认原料入库
     *
     * @param id
     * @param signatureImg
     * @param callback
     */
    public static Disposable upPlantrawPutStorageById(Long id, String signatureImg, StringCallback callback) {
        // The parameter named signatureImg goes into the body under the key cc002SignatureImg. The
        // pack confirmation below uses a different key, so the two calls are not interchangeable.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("cc002SignatureImg", signatureImg);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawPutStorage/upPlantrawPutStorageById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id确认包类入库
     *
     * @param id
     * @param signatureImg
     * @param callback
     */
    public static Disposable upPackPutStorageById(Long id, String signatureImg, StringCallback callback) {
        // Same shape as upPlantrawPutStorageById, but the signature is written under
        // cc003SignatureImg on the packPutStorage path.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("cc003SignatureImg", signatureImg);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packPutStorage/upPackPutStorageById", new Gson().toJson(params), callback);
    }


    /**
     * 添加原料入库区域
     *
     * @param join
     * @param callback
     */
    public static Disposable addPlantrawPutStorageLocation(AddPlantrawPutStorageLocationJoin join, StringCallback callback) {
        // Serialized with a fresh default Gson, not the shared gson, so the registered factory
        // does not apply to this join.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawPutStorageLocation/addPlantrawPutStorageLocation", new Gson().toJson(join), callback);
    }

    /**
     * 添加包类入库区域
     *
     * @param join
     * @param callback
     */
    public static Disposable addPackPutStorageLocation(AddPackPutStorageLocationJoin join, StringCallback callback) {
        // Pack counterpart of addPlantrawPutStorageLocation, also serialized with a fresh default
        // Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packPutStorageLocation/addPackPutStorageLocation", new Gson().toJson(join), callback);
    }

    /**
     * 根据id删除原料入库区域
     *
     * @param plantrawPutStorageId
     * @param id
     * @param callback
     */
    public static Disposable delPlantrawPutStorageLocationById(long plantrawPutStorageId, Long id, StringCallback callback) {
        // plantrawPutStorageId is a primitive long and is always sent, while the location id is a
        // Long whose key vanishes if null.
        Map<String, Object> params = new ArrayMap<>();
        params.put("plantrawPutStorageId", plantrawPutStorageId);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawPutStorageLocation/delPlantrawPutStorageLocationById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id删除包类入库区域
     *
     * @param packPutStorageId
     * @param id
     * @param callback
     */
    public static Disposable delPackPutStorageLocationById(long packPutStorageId, Long id, StringCallback callback) {
        // Mirrors the raw-material location delete: the parent packPutStorageId is a primitive
        // long and always present, and the id key is dropped when null.
        Map<String, Object> params = new ArrayMap<>();
        params.put("packPutStorageId", packPutStorageId);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packPutStorageLocation/delPackPutStorageLocationById", new Gson().toJson(params), callback);
    }

    /**
     * 根据Id获取原料备货明细
     *
     * @param id
     * @param callback
     */
    public static Disposable getPlantrawStorageDetailById(Long id, StringCallback callback) {
        // Fetches one stock-detail row.
        // getAllPlantrawStorageDetailLocationByPlantrawStorageDetailId lists the locations that
        // belong to it.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorageDetail/getPlantrawStorageDetailById", new Gson().toJson(params), callback);
    }

    /**
     * 根据plantrawStorageDetailId查询原料备货库位表
     *
     * @param plantrawStorageDetailId
     * @param callback
     */
    public static Disposable getAllPlantrawStorageDetailLocationByPlantrawStorageDetailId(Long plantrawStorageDetailId, StringCallback callback) {
        // Lists every location row under one stock detail. There is no pageSize key, so the
        // request asks for all rows in one response.
        Map<String, Object> params = new ArrayMap<>();
        params.put("plantrawStorageDetailId", plantrawStorageDetailId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorageDetailLocation/getAllPlantrawStorageDetailLocationByPlantrawStorageDetailId", new Gson().toJson(params), callback);
    }

    /**
     * 添加原料备货放置区域
     *
     * @param join
     * @param callback
     */
    public static Disposable addPlantrawStorageDetailLocation(AddPlantrawStorageDetailLocationJoin join, StringCallback callback) {
        // Serialized with the shared gson. The matching delete needs both the location id and
        // plantrawStorageDetailId.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorageDetailLocation/addPlantrawStorageDetailLocation", gson.toJson(join), callback);
    }

    /**
     * 根据id删除原料备货库位
     *
     * @param id
     * @param plantrawStorageDetailId
     * @param callback
     */
    public static Disposable delPlantrawStorageDetailLocationById(Long id, Long plantrawStorageDetailId, StringCallback callback) {
        // Sends the location id together with its parent detail id; either Long being null removes
        // that key.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("plantrawStorageDetailId", plantrawStorageDetailId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorageDetailLocation/delPlantrawStorageDetailLocationById", new Gson().toJson(params), callback);
    }

    /**
     * 添加原料备货清单表
     *
     * @param join
     * @param callback
     */
    public static Disposable addPlantrawStorageDetailScrap(AddPlantrawStorageDetailScrapJoin join, StringCallback callback) {
        // The scrap-list join goes through the shared gson. getPlantrawStorageDetailScrapById
        // reads a saved entry back, and invalidPlantrawStorageDetailScrapById voids it.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorageDetailScrap/addPlantrawStorageDetailScrap", gson.toJson(join), callback);
    }

    /**
     * 根据id查询原料备货清单
     *
     * @param id
     * @param callback
     */
    public static Disposable getPlantrawStorageDetailScrapById(Long id, StringCallback callback) {
        // Plain id lookup for one scrap-list entry, answered through the callback.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorageDetailScrap/getPlantrawStorageDetailScrapById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id作废原料备货清单
     *
     * @param id
     * @param fallcause
     * @param callback
     */
    public static Disposable invalidPlantrawStorageDetailScrapById(Long id, String fallcause, StringCallback callback) {
        // fallcause carries the voiding text. A null fallcause is omitted from the body, so only
        // {"id":n} is posted.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorageDetailScrap/invalidPlantrawStorageDetailScrapById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id作废包类备货清单
     *
     * @param id
     * @param packStorageId
     * @param fallcause
     * @param callback
     */
    public static Disposable invalidPackStorageDetailScrapById(Long id, Long packStorageId, String fallcause, StringCallback callback) {
        // Unlike the raw-material void, the pack void also sends the parent packStorageId, so
        // three keys may appear.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("packStorageId", packStorageId);
        params.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorageDetailScrap/invalidPackStorageDetailScrapById", new Gson().toJson(params), callback);
    }

    /**
     * 分页查询原料退货信息
     *
     * @param keyword
     * @param checkStatus
     * @param pageNumber
     * @param callback
     */
    public static Disposable getPlantrawReturnPage(String keyword, int checkStatus, int pageNumber, StringCallback callback) {
        // checkStatus is a primitive int and always sent alongside paging, so a 0 filter value
        // still reaches the server as 0.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("checkStatus", checkStatus);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReturn/getPlantrawReturnPage", new Gson().toJson(params), callback);
    }

    /**
     * 新增直接选取原料退货接口
     *
     * @param productProductionId
     * @param callback
     */
    public static Disposable getAllResidueWeightGreaterThanZeroPlantrawGrantByProductProductionId(Long productProductionId, StringCallback callback) {
        // Keyed by productProductionId only. The result feeds the direct-pick return flow that
        // ends in addPlantrawReturn.
        Map<String, Object> params = new ArrayMap<>();
        params.put("productProductionId", productProductionId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawGrant/getAllResidueWeightGreaterThanZeroPlantrawGrantByProductProductionId", new Gson().toJson(params), callback);
    }

    /**
     * 根据直接领取plantrawGrantId获取原料退货mainId、原料退货批次号、已退数量
     *
     * @param productProductionId
     * @param callback
     */
    public static Disposable doGetAllResidueWeightGreaterThanZeroPlantrawGrantReturnDetailByReceiveByProductProductionId(Long productProductionId, StringCallback callback) {
        // Same single-key body and plantrawGrant path prefix as the previous call, with a
        // different endpoint name.
        Map<String, Object> params = new ArrayMap<>();
        params.put("productProductionId", productProductionId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawGrant/doGetAllResidueWeightGreaterThanZeroPlantrawGrantReturnDetailByReceiveByProductProductionId", new Gson().toJson(params), callback);
    }

    /**
     * 添加原料退货
     *
     * @param join
     * @param callback
     */
    public static Disposable addPlantrawReturn(AddPlantrawReturnJoin join, StringCallback callback) {
        // The return join is serialized with the shared gson. updatePlantrawReturnById later acts
        // on a saved return by its id.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReturn/addPlantrawReturn", gson.toJson(join), callback);
    }


    /**
     * 根据id查询原料退货
     *
     * @param id
     * @param callback
     */
    public static Disposable getPlantrawReturnById(Long id, StringCallback callback) {
        // Reads one return record; its detail lines come from
        // getPlantrawReturnDetailByPlantrawReturnId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReturn/getPlantrawReturnById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id作废原料退货
     *
     * @param id
     * @param callback
     */
    public static Disposable updatePlantrawReturnById(Long id, StringCallback callback) {
        // Sends only the return id; no reason text is sent, unlike the scrap voids that carry
        // fallcause.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReturn/updatePlantrawReturnById", new Gson().toJson(params), callback);
    }

    /**
     * 根据plantrawReturnId查询原料退货明细
     *
     * @param plantrawReturnId
     * @param callback
     */
    public static Disposable getPlantrawReturnDetailByPlantrawReturnId(Long plantrawReturnId, StringCallback callback) {
        // Keyed by the parent plantrawReturnId rather than a detail id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("plantrawReturnId", plantrawReturnId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReturnDetail/getPlantrawReturnDetailByPlantrawReturnId", new Gson().toJson(params), callback);
    }

    /**
     * 添加原料加工报损
     *
     * @param join
     * @param callback
     */
    public static Disposable addPlantrawOperationScrap(AddPlantrawOperationScrapJoin join, StringCallback callback) {
        // Processing-scrap join serialized with the shared gson; the saved record is read by
        // getPlantrawOperationScrapById.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawOperationScrap/addPlantrawOperationScrap", gson.toJson(join), callback);
    }


    /**
     * 根据id查询原料加工报损
     *
     * @param id
     * @param callback
     */
    public static Disposable getPlantrawOperationScrapById(Long id, StringCallback callback) {
        // Single-id lookup of a processing-scrap record.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawOperationScrap/getPlantrawOperationScrapById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id作废原料加工报损
     *
     * @param id
     * @param fallcause
     * @param callback
     */
    public static Disposable invalidPlantrawOperationScrapById(Long id, String fallcause, StringCallback callback) {
        // Voids a processing-scrap record; a null fallcause leaves just the id in the body.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawOperationScrap/invalidPlantrawOperationScrapById", new Gson().toJson(params), callback);
    }

    /**
     * 添加包装仓库
     *
     * @param name
     * @param remark
     * @param callback
     */
    public static Disposable addPackWarehouse(String name, String remark, StringCallback callback) {
        // Pack-warehouse add sends name and remark only, the same shape as addPlantrawWarehouse on
        // the packWarehouse path.
        Map<String, Object> params = new ArrayMap<>();
        params.put("name", name);
        params.put("remark", remark);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packWarehouse/addPackWarehouse", new Gson().toJson(params), callback);
    }

    /**
     * 根据id删除包装仓库
     *
     * @param id
     * @param callback
     */
    public static Disposable delPackWarehouseById(Long id, StringCallback callback) {
        // Whole pack-warehouse delete sent by id alone, with no parent key.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packWarehouse/delPackWarehouseById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id删除包类备货库位表
     *
     * @param id
     * @param packStorageDetailId
     * @param callback
     */
    public static Disposable delPackStorageDetailLocationById(Long id, Long packStorageDetailId, StringCallback callback) {
        // The location id is paired with its packStorageDetailId, matching the raw-material
        // detail-location delete.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("packStorageDetailId", packStorageDetailId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorageDetailLocation/delPackStorageDetailLocationById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id查询包装仓库
     *
     * @param id
     * @param callback
     */
    public static Disposable getPackWarehouseById(long id, StringCallback callback) {
        // id is a primitive long here, so the key is always written; 0 is sent as 0 rather than
        // omitted.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packWarehouse/getPackWarehouseById", new Gson().toJson(params), callback);
    }


    /**
     * 分页查询仓库列表
     *
     * @param keyword
     * @param pageNumber
     * @param callback
     */
    public static Disposable getPackWarehousePage(String keyword, int pageNumber, StringCallback callback) {
        // Fixed pageSize of 20. A null keyword drops out, leaving paging keys only.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packWarehouse/getPackWarehousePage", new Gson().toJson(params), callback);
    }

    /**
     * 根据id修改包装仓库
     *
     * @param id
     * @param callback
     */
    public static Disposable upPackWarehouseById(Long id, String name, String remark, StringCallback callback) {
        // Posts id, name and remark together. Omitting a value by passing null removes its key
        // instead of sending null.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("remark", remark);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packWarehouse/upPackWarehouseById", new Gson().toJson(params), callback);
    }


    /**
     * 根据id验证包装仓库名称是唯一性
     *
     * @param id
     * @param name
     * @param callback
     */
    public static Disposable verifyPackWarehouseName(Long id, String name, StringCallback callback) {
        // Same shape as verifyPlantrawWarehouseName: a null id removes the id key, so the call
        // works before the warehouse exists.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("name", name);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packWarehouse/verifyPackWarehouseName", new Gson().toJson(params), callback);
    }

    /**
     * 添加包装仓库区域
     *
     * @param join
     * @param callback
     */
    public static Disposable addPackWarehouseArea(AddPackWarehouseAreaJoin join, StringCallback callback) {
        // Serialized with a fresh default Gson, unlike the raw-material area add, which uses the
        // shared gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packWarehouseArea/addPackWarehouseArea", new Gson().toJson(join), callback);
    }

    /**
     * 根据id删除包装仓库区域
     *
     * @param id
     * @param warehouseId
     * @param callback
     */
    public static Disposable delPackWarehouseAreaById(Long id, Long warehouseId, StringCallback callback) {
        // Area delete carries both its id and the parent warehouseId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("warehouseId", warehouseId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packWarehouseArea/delPackWarehouseAreaById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id查询包装仓库区域
     *
     * @param id
     * @param callback
     */
    public static Disposable getPackWarehouseAreaById(Long id, StringCallback callback) {
        // Single-id lookup of a pack-warehouse area.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packWarehouseArea/getPackWarehouseAreaById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id修改包装仓库区域
     *
     * @param join
     * @param callback
     */
    public static Disposable upPackWarehouseAreaById(AddPackWarehouseAreaJoin join, StringCallback callback) {
        // Reuses AddPackWarehouseAreaJoin from the add call, again serialized with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packWarehouseArea/upPackWarehouseAreaById", new Gson().toJson(join), callback);
    }

    /**
     * 验证包装仓库区域名称是唯一的
     *
     * @param id
     * @param name
     * @param warehouseId
     * @param callback
     */
    public static Disposable verifyPackWarehouseAreaName(Long id, String name, Long warehouseId, StringCallback callback) {
        // Three possible keys. For example, id 9, name "B" and warehouseId null give
        // {"id":9,"name":"B"}.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("warehouseId", warehouseId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packWarehouseArea/verifyPackWarehouseAreaName", new Gson().toJson(params), callback);
    }

    /**
     * 获取原料领用信息列表
     *
     * @param pageNumber
     * @param keyword
     * @param checkStatus
     * @param beyond
     * @param callback
     */
    public static Disposable getPlantrawReceivePage(String keyword, int pageNumber, int checkStatus, int beyond, StringCallback callback) {
        // The parameter order is keyword, pageNumber, checkStatus, beyond, unlike several other
        // page calls. checkStatus and beyond are ints and always present.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("checkStatus", checkStatus);
        params.put("beyond", beyond);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReceive/getPlantrawReceivePage", new Gson().toJson(params), callback);
    }

    /**
     * 根据id获取获取原料领用信息
     *
     * @param id
     * @param callback
     */
    public static Disposable getPlantrawReceiveById(Long id, StringCallback callback) {
        // Reads one material receipt by id; its lines come from
        // getAllPlantrawReceiveDetailByPlantrawReceiveId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReceive/getPlantrawReceiveById", new Gson().toJson(params), callback);
    }

    /**
     * 根据plantrawReceiveDetailId删除原料领用单详情和对应的发放记录
     *
     * @param plantrawReceiveId
     * @param plantrawReceiveDetailId
     * @param callback
     */
    public static Disposable delPlantrawGrantByPlantrawReceiveDetailId(Long plantrawReceiveId, Long plantrawReceiveDetailId, StringCallback callback) {
        // Sends both the parent receipt id and the detail id. Per the Javadoc, the server removes
        // the detail line together with its grant records.
        Map<String, Object> params = new ArrayMap<>();
        params.put("plantrawReceiveId", plantrawReceiveId);
        params.put("plantrawReceiveDetailId", plantrawReceiveDetailId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawGrant/delPlantrawGrantByPlantrawReceiveDetailId", new Gson().toJson(params), callback);
    }

    /**
     * 根据id作废原料领用单，所有领用详情的发放记录作废，且所有领用详情的可用数量变成已领数量
     *
     * @param plantrawReceiveId
     * @param callback
     */
    public static Disposable iInvalidPlantrawReceiveById(Long plantrawReceiveId, StringCallback callback) {
        // The receipt id is sent under plantrawReceiveId, not id, so the body is
        // {"plantrawReceiveId":n}.
        Map<String, Object> params = new ArrayMap<>();
        params.put("plantrawReceiveId", plantrawReceiveId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReceive/iInvalidPlantrawReceiveById", new Gson().toJson(params), callback);
    }

    /**
     * 根据原料领用id获取原料领用明细信息
     *
     * @param plantrawReceiveId
     * @param callback
     */
    public static Disposable getAllPlantrawReceiveDetailByPlantrawReceiveId(Long plantrawReceiveId, StringCallback callback) {
        // Lists every detail line of a receipt in one response, since no paging keys are sent.
        Map<String, Object> params = new ArrayMap<>();
        params.put("plantrawReceiveId", plantrawReceiveId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReceiveDetail/getAllPlantrawReceiveDetailByPlantrawReceiveId", new Gson().toJson(params), callback);
    }

    /**
     * 分页查询获取包类库存信息
     *
     * @param keyword
     * @param basicPackType
     * @param status
     * @param valid
     * @param pageNumber
     * @param callback
     */
    public static Disposable getPackStoragePage(String keyword, int basicPackType, int status, int valid, int pageNumber, StringCallback callback) {
        // Five filters plus a fixed pageSize of 20. basicPackType, status and valid are ints and
        // always written, so each one is sent even when it is 0.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("basicPackType", basicPackType);
        params.put("status", status);
        params.put("valid", valid);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorage/getPackStoragePage", new Gson().toJson(params), callback);
    }

    /**
     * 根据packId分页获取有剩余数量的包类库存存详情信息
     *
     * @param basicPackId
     * @param keyword
     * @param pageNumber
     * @param callback
     */
    public static Disposable getRunOutOfPackStorageDetailPageByPackId(Long basicPackId, String keyword, int pageNumber, StringCallback callback) {
        // basicPackId is a Long, so a null value drops the key, while pageNumber and pageSize are
        // always present.
        Map<String, Object> params = new ArrayMap<>();
        params.put("basicPackId", basicPackId);
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorageDetail/getRunOutOfPackStorageDetailPageByPackId", new Gson().toJson(params), callback);
    }

    /**
     * 根据id获取包类备货信息
     *
     * @param id
     * @param callback
     */
    public static Disposable getPackStorageById(Long id, StringCallback callback) {
        // Reads one pack-stock record by its own id; getPackStorageByBasicPackId looks one up by
        // pack id instead.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorage/getPackStorageById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id获取包类库存详情信息
     *
     * @param id
     * @param callback
     */
    public static Disposable getPackStorageDetailById(Long id, StringCallback callback) {
        // Single-row lookup of a pack-stock detail; its locations come from the next call.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorageDetail/getPackStorageDetailById", new Gson().toJson(params), callback);
    }

    /**
     * 根据packStorageDetailId获取包类备货库位信息
     *
     * @param packStorageDetailId
     * @param callback
     */
    public static Disposable getAllPackStorageDetailLocationByPackStorageDetailId(Long packStorageDetailId, StringCallback callback) {
        // Lists every location row under one pack-stock detail, unpaged.
        Map<String, Object> params = new ArrayMap<>();
        params.put("packStorageDetailId", packStorageDetailId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorageDetailLocation/getAllPackStorageDetailLocationByPackStorageDetailId", new Gson().toJson(params), callback);
    }

    /**
     * 分页查询半成品仓库
     *
     * @param organizationId
     * @param keyword
     * @param pageNumber
     * @param callback
     */
    public static Disposable getHalfWarehousePage(Long organizationId, String keyword, int pageNumber, StringCallback callback) {
        // organizationId is a boxed Long here, so null removes the organization filter key.
        Map<String, Object> params = new ArrayMap<>();
        params.put("organizationId", organizationId);
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfWarehouse/getHalfWarehousePage", new Gson().toJson(params), callback);
    }

    /**
     * 验证半成品仓库名称是否存在
     *
     * @param id
     * @param name
     * @param callback
     */
    public static Disposable verifyHalfWarehouseName(Long id, String name, StringCallback callback) {
        // Body shape matches the other name checks: a null id is dropped and name is always
        // expected.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("name", name);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfWarehouse/verifyHalfWarehouseName", new Gson().toJson(params), callback);
    }

    /**
     * 添加半成品仓库
     *
     * @param name
     * @param remark
     * @param organizationId
     * @param organizationName
     * @param callback
     */
    public static Disposable addHalfWarehouse(String name, String remark, Long organizationId, String organizationName, StringCallback callback) {
        // Adding a half-finished warehouse also records organizationId and organizationName, so
        // four keys may be sent.
        Map<String, Object> params = new ArrayMap<>();
        params.put("name", name);
        params.put("remark", remark);
        params.put("organizationId", organizationId);
        params.put("organizationName", organizationName);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfWarehouse/addHalfWarehouse", new Gson().toJson(params), callback);
    }

    /**
     * 修改半成品仓库
     *
     * @param id
     * @param name
     * @param remark
     * @param organizationId
     * @param organizationName
     * @param callback
     */
    public static Disposable upHalfWarehouseById(Long id, String name, String remark, Long organizationId, String organizationName, StringCallback callback) {
        // Update sends all five values. Null arguments vanish from the body rather than being sent
        // as explicit nulls.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("remark", remark);
        params.put("organizationId", organizationId);
        params.put("organizationName", organizationName);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfWarehouse/upHalfWarehouseById", new Gson().toJson(params), callback);
    }

    /**
     * 获取半成品仓库详情
     *
     * @param id
     * @param callback
     */
    public static Disposable getHalfWarehouseById(long id, StringCallback callback) {
        // Primitive long id, so it is always present in the JSON.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfWarehouse/getHalfWarehouseById", new Gson().toJson(params), callback);
    }

    /**
     * 删除半成品仓库
     *
     * @param id
     * @param callback
     */
    public static Disposable delHalfWarehouseById(Long id, StringCallback callback) {
        // Deletes a half-finished warehouse by id alone.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfWarehouse/delHalfWarehouseById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id删除半成品仓库区域
     *
     * @param id
     * @param warehouseId
     * @param callback
     */
    public static Disposable delHalfWarehouseAreaById(Long id, Long warehouseId, StringCallback callback) {
        // The area delete needs the parent warehouseId as well.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("warehouseId", warehouseId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfWarehouseArea/delHalfWarehouseAreaById", new Gson().toJson(params), callback);
    }

    /**
     * 验证半成品区域名称是否存在
     *
     * @param id
     * @param name
     * @param warehouseId
     * @param callback
     */
    public static Disposable verifyHalfWarehouseAreaName(Long id, String name, Long warehouseId, StringCallback callback) {
        // Name check scoped by warehouseId. The call stays usable for new areas because a null id
        // drops out.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("warehouseId", warehouseId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfWarehouseArea/verifyHalfWarehouseAreaName", new Gson().toJson(params), callback);
    }

    /**
     * 添加半成品仓库区域
     *
     * @param join
     * @param callback
     */
    public static Disposable addHalfWarehouseArea(AddHalfWarehouseAreaJoin join, StringCallback callback) {
        // Serialized with a fresh default Gson; the matching update takes a separate
        // UpHalfWarehouseAreaByIdJoin type.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfWarehouseArea/addHalfWarehouseArea", new Gson().toJson(join), callback);
    }

    /**
     * 根据id获取半成品仓库区域
     *
     * @param id
     * @param callback
     */
    public static Disposable getHalfWarehouseAreaById(Long id, StringCallback callback) {
        // Single-id lookup of a half-finished warehouse area.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfWarehouseArea/getHalfWarehouseAreaById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id修改半成品仓库区域
     *
     * @param join
     * @param callback
     */
    public static Disposable upHalfWarehouseAreaById(UpHalfWarehouseAreaByIdJoin join, final StringCallback callback) {
        // Uses its own UpHalfWarehouseAreaByIdJoin rather than the add join, so its body is
        // defined separately from addHalfWarehouseArea.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfWarehouseArea/upHalfWarehouseAreaById", new Gson().toJson(join), callback);
    }

    /**
     * 添加包类备货清单
     *
     * @param join
     * @param callback
     */
    public static Disposable addPackStorageDetailScrap(AddPackStorageDetailScrapJoin join, StringCallback callback) {
        // The pack scrap-list join goes through the shared gson; invalidPackStorageDetailScrapById
        // voids an entry later.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorageDetailScrap/addPackStorageDetailScrap", gson.toJson(join), callback);
    }

    /**
     * 根据ID获取获取包类备货清单
     *
     * @param id
     * @param callback
     */
    public static Disposable getPackStorageDetailScrapById(Long id, StringCallback callback) {
        // Reads one pack scrap-list entry by id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorageDetailScrap/getPackStorageDetailScrapById", new Gson().toJson(params), callback);
    }

    /**
     * 直接发放原料
     *
     * @param join
     * @param callback
     */
    public static Disposable addPlantrawGrant(AddPlantrawGrantJoin join, StringCallback callback) {
        // Direct raw-material grant serialized with the shared gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawGrant/addPlantrawGrant", gson.toJson(join), callback);
    }

    /**
     * 根据原料id获取原料库存明细
     *
     * @param plantrawId
     * @param callback
     */
    public static Disposable getAllPlantrawStorageDetailByPlantrawId(Long plantrawId, StringCallback callback) {
        // Returns all stock details of one material in a single response, with no paging keys.
        Map<String, Object> params = new ArrayMap<>();
        params.put("plantrawId", plantrawId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorageDetail/getAllPlantrawStorageDetailByPlantrawId", new Gson().toJson(params), callback);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////
    //region 分页查询成品库
    //////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 分页查询成品仓库
     *
     * @param keyword
     * @param pageNumber
     * @param callback
     */
    public static Disposable getFinishedWarehousePage(String keyword, int pageNumber, StringCallback callback) {
        // Finished-warehouse paging with the usual fixed pageSize of 20.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedWarehouse/getFinishedWarehousePage", new Gson().toJson(params), callback);
    }

    /**
     * 添加成品仓库
     *
     * @param name
     * @param remark
     */
    public static Disposable addFinishedWarehouse(String name, String remark, StringCallback callback) {
        // Sends name and remark; the callback parameter is undocumented in the Javadoc but
        // required like everywhere else.
        Map<String, Object> params = new ArrayMap<>();
        params.put("name", name);
        params.put("remark", remark);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedWarehouse/addFinishedWarehouse", new Gson().toJson(params), callback);
    }

    /**
     * 修改成品仓库
     *
     * @param name
     * @param remark
     * @param id
     * @param callback
     */
    public static Disposable upFinishedWarehouseById(String name, String remark, long id, final StringCallback callback) {
        // Arguments come in the order name, remark, id, unlike the other update calls. id is a
        // primitive long and is always sent.
        Map<String, Object> params = new ArrayMap<>();
        params.put("name", name);
        params.put("remark", remark);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedWarehouse/upFinishedWarehouseById", new Gson().toJson(params), callback);
    }

    /**
     * 查询成品仓库
     *
     * @param id
     * @param callback
     */
    public static Disposable getFinishedWarehouseById(Long id, final StringCallback callback) {
        // Single-id lookup; a null id would post {}.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedWarehouse/getFinishedWarehouseById", new Gson().toJson(params), callback);
    }


    /**
     * 验证成品仓库名称是唯一的
     *
     * @param id
     * @param name
     * @param callback
     */
    public static Disposable verifyFinishedWarehouseName(Long id, String name, final StringCallback callback) {
        // Name uniqueness check. A null id is omitted so the call covers both new and existing
        // warehouses.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("name", name);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedWarehouse/verifyFinishedWarehouseName", new Gson().toJson(params), callback);
    }

    /**
     * 添加成品仓库区域
     *
     * @param join
     * @param callback
     */
    public static Disposable addFinishedWarehouseArea(AddFinishWarehouseAreaJoin join, StringCallback callback) {
        // Serialized with a fresh Gson; upFinishedWarehouseAreaById sends the same join type to
        // the update path.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedWarehouseArea/addFinishedWarehouseArea", new Gson().toJson(join), callback);
    }

    /**
     * 根据id修改成品区域
     *
     * @param join
     * @param callback
     */
    public static Disposable upFinishedWarehouseAreaById(AddFinishWarehouseAreaJoin join, final StringCallback callback) {
        // Same AddFinishWarehouseAreaJoin and serializer as the add call; only the path differs.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedWarehouseArea/upFinishedWarehouseAreaById", new Gson().toJson(join), callback);
    }

    /**
     * 根据id删除成品仓库和区域
     *
     * @param id
     * @param warehouseId
     * @param callback
     */
    public static Disposable delFinishedWarehouseAreaById(Long id, Long warehouseId, StringCallback callback) {
        // Sends the area id with its parent warehouseId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("warehouseId", warehouseId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedWarehouseArea/delFinishedWarehouseAreaById", new Gson().toJson(params), callback);

    }

    /**
     * 根据id查询成品仓库区域
     *
     * @param id
     * @param callback
     */
    public static Disposable getFinishedWarehouseAreaById(Long id, final StringCallback callback) {
        // Single-id lookup of a finished-warehouse area.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedWarehouseArea/getFinishedWarehouseAreaById", new Gson().toJson(params), callback);
    }
    //////////////////////////////////////////////////////////////////////////////////////////////////
    //endregion 分页查询成品库
    //////////////////////////////////////////////////////////////////////////////////////////////////


    /**
     * 分页查询包类退货界面接口
     *
     * @param checkStatus
     * @param keyword
     * @param pageNumber
     * @param callback
     */
    public static Disposable getPackReturnPage(int checkStatus, String keyword, int pageNumber, StringCallback callback) {
        // checkStatus and pageNumber are ints and always written; keyword is omitted when null.
        Map<String, Object> params = new ArrayMap<>();
        params.put("checkStatus", checkStatus);
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReturn/getPackReturnPage", new Gson().toJson(params), callback);
    }

    /**
     * 查询包类退货单信息
     *
     * @param id
     * @param callback
     */
    public static Disposable getPackReturnById(long id, StringCallback callback) {
        // Primitive long id; reads one pack-return record, whose lines come from
        // getPackReturnDetailByPackReturnId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReturn/getPackReturnById", new Gson().toJson(params), callback);
    }

    /**
     * 查询包类退货单详情接口
     *
     * @param packReturnId
     * @param callback
     */
    public static Disposable getPackReturnDetailByPackReturnId(long packReturnId, StringCallback callback) {
        // Keyed by packReturnId, always present because it is a primitive long.
        Map<String, Object> params = new ArrayMap<>();
        params.put("packReturnId", packReturnId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReturnDetail/getPackReturnDetailByPackReturnId", new Gson().toJson(params), callback);
    }

    /**
     * 分页查询半成品库存信息
     *
     * @param isUsed
     * @param keyword
     * @param organizationId
     * @param status
     * @param pageNumber
     * @param callback
     */
    public static Disposable getHalfStoragePage(int isUsed, String keyword, long organizationId, int status, int pageNumber, StringCallback callback) {
        // isUsed, status and organizationId are all primitives and always sent. For example,
        // isUsed 0, organizationId 4, status 1 and page 1 produce five keys plus a pageSize of 20.
        Map<String, Object> params = new ArrayMap<>();
        params.put("isUsed", isUsed);
        params.put("keyword", keyword);
        params.put("organizationId", organizationId);
        params.put("status", status);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfStorage/getHalfStoragePage", new Gson().toJson(params), callback);
    }

    /**
     * 根据id查询半成品备货明细
     *
     * @param id
     * @param callback
     */
    public static Disposable getHalfStorageById(long id, StringCallback callback) {
        // Single-id lookup of a half-finished stock record.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfStorage/getHalfStorageById", new Gson().toJson(params), callback);
    }

    /**
     * 发布半成品抽检任务接口
     *
     * @param join
     * @param callback
     */
    public static Disposable publishHalfReworkTask(PublishHalfReworkTaskJoin join, StringCallback callback) {
        // Publishes a half-finished rework task from the join, serialized with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfRework/publishHalfReworkTask", new Gson().toJson(join), callback);
    }

    /**
     * 根据id查询半成品抽检
     *
     * @param id
     * @param callback
     */
    public static Disposable getHalfReworkById(long id, StringCallback callback) {
        // Reads back a rework record by id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfRework/getHalfReworkById", new Gson().toJson(params), callback);
    }

    /**
     * 发布半成品在仓报损任务
     *
     * @param join
     * @param callback
     */
    public static Disposable publishHalfStorScrapTask(PublishHalfStorScrapTaskJoin join, StringCallback callback) {
        // Publishes a half-finished in-storage scrap task; the record is read by
        // getHalfStorScrapById and voided by invalidHalfStorScrapById.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfStorScrap/publishHalfStorScrapTask", new Gson().toJson(join), callback);
    }

    /**
     * 根据id查询半成品在仓报损详情
     *
     * @param id
     * @param callback
     */
    public static Disposable getHalfStorScrapById(long id, StringCallback callback) {
        // Single-id lookup for an in-storage scrap record.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfStorScrap/getHalfStorScrapById", new Gson().toJson(params), callback);
    }

    /**
     * 分页查询半成品退货接口
     *
     * @param checkStatus
     * @param keyword
     * @param organizationId
     * @param pageNumber
     * @param callback
     */
    public static Disposable getHalfReturnPage(int checkStatus, String keyword, long organizationId, int pageNumber, StringCallback callback) {
        // Return paging filtered by checkStatus and organizationId, both primitives and therefore
        // always present.
        Map<String, Object> params = new ArrayMap<>();
        params.put("checkStatus", checkStatus);
        params.put("keyword", keyword);
        params.put("organizationId", organizationId);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfReturn/getHalfReturnPage", new Gson().toJson(params), callback);
    }

    /**
     * 根据id查询半成品退货接口
     *
     * @param id
     * @param callback
     */
    public static Disposable getHalfReturnById(long id, StringCallback callback) {
        // Reads one half-finished return by its primitive long id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfReturn/getHalfReturnById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id作废半成品退货接口
     *
     * @param id
     * @param callback
     */
    public static Disposable invalidHalfReturnById(Long id, final StringCallback callback) {
        // The void call sends only the id, with no reason text.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfReturn/invalidHalfReturnById", new Gson().toJson(params), callback);
    }

    /**
     * 根据半成品退货id查询半成品退货详情接口
     *
     * @param id
     * @param callback
     */
    public static Disposable getHalfReturnDetailByHalfReturnId(long id, StringCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        // The argument is written under the key id, so the body is {"id":n}, posted to the
        // halfReturnDetail path.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfReturnDetail/getHalfReturnDetailByHalfReturnId", new Gson().toJson(params), callback);
    }

    /**
     * 分页查询包类领用界面接口
     *
     * @param beyond
     * @param checkStatus
     * @param keyword
     * @param pageNumber
     * @param callback
     */
    public static Disposable getPackReceivePage(int beyond, int checkStatus, String keyword, int pageNumber, StringCallback callback) {
        // beyond and checkStatus lead the parameter list here, unlike getPlantrawReceivePage; each
        // is always written.
        Map<String, Object> params = new ArrayMap<>();
        params.put("beyond", beyond);
        params.put("checkStatus", checkStatus);
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReceive/getPackReceivePage", new Gson().toJson(params), callback);
    }

    /**
     * 查询包类领用单详情接口 不处理发放则数
     *
     * @param id
     * @param callback
     */
    public static Disposable getPackReceiveById(long id, StringCallback callback) {
        // Reads one pack receipt by its primitive long id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReceive/getPackReceiveById", new Gson().toJson(params), callback);
    }

    /**
     * 删除包类领用明细
     *
     * @param packReceiveDetailId
     * @param packReceiveId
     * @param callback
     */
    public static Disposable delPackGrantByPackReceiveDetailId(long packReceiveDetailId, Long packReceiveId, StringCallback callback) {
        // The detail id is a primitive long and always sent, while packReceiveId is a Long that
        // drops out if null.
        Map<String, Object> params = new ArrayMap<>();
        params.put("packReceiveDetailId", packReceiveDetailId);
        params.put("packReceiveId", packReceiveId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packGrant/delPackGrantByPackReceiveDetailId", new Gson().toJson(params), callback);
    }

    /**
     * 根据ids查询包类领用表
     *
     * @param ids
     * @param callback
     */
    public static Disposable getAllPackReceiveByIds(List<Long> ids, StringCallback callback) {
        // ids is serialized as a JSON array in the same way as getAllPlantrawReceiveByIds.
        Map<String, Object> params = new ArrayMap<>();
        params.put("ids", ids);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReceive/getAllPackReceiveByIds", new Gson().toJson(params), callback);
    }

    /**
     * 根据id查询获取包类领用单详情接口
     *
     * @param packReceiveId
     * @param callback
     */
    public static Disposable getPackReceiveDetailByPackReceiveId(long packReceiveId, StringCallback callback) {
        // Lists the detail lines of one pack receipt, unpaged.
        Map<String, Object> params = new ArrayMap<>();
        params.put("packReceiveId", packReceiveId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReceiveDetail/getPackReceiveDetailByPackReceiveId", new Gson().toJson(params), callback);
    }

    /**
     * 根据basicPackId查询包类备货主表
     *
     * @param basicPackId
     * @param callback
     */
    public static Disposable getPackStorageByBasicPackId(long basicPackId, StringCallback callback) {
        // Keyed by basicPackId, a primitive long, so 0 is sent as 0.
        Map<String, Object> params = new ArrayMap<>();
        params.put("basicPackId", basicPackId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorage/getPackStorageByBasicPackId", new Gson().toJson(params), callback);
    }


    /**
     * 根据basicPackId查询包类备货明细
     *
     * @param basicPackId
     * @param callback
     */
    public static Disposable getAllPackStorageDetailByBasicPackId(long basicPackId, StringCallback callback) {
        // Returns every stock detail for a basic pack in one response.
        Map<String, Object> params = new ArrayMap<>();
        params.put("basicPackId", basicPackId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorageDetail/getAllPackStorageDetailByBasicPackId", new Gson().toJson(params), callback);
    }

    /**
     * 分页查询半成品入库信息
     *
     * @param checkStatus
     * @param keyword
     * @param organizationId
     * @param pageNumber
     * @param callback
     */
    public static Disposable getHalfPutStoragePage(int checkStatus, String keyword, long organizationId, int pageNumber, StringCallback callback) {
        // Put-storage paging with checkStatus and organizationId always present.
        Map<String, Object> params = new ArrayMap<>();
        params.put("checkStatus", checkStatus);
        params.put("keyword", keyword);
        params.put("organizationId", organizationId);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfPutStorage/getHalfPutStoragePage", new Gson().toJson(params), callback);
    }

    /**
     * 根据id查询半成品入库详情
     *
     * @param id
     * @param callback
     */
    public static Disposable getHalfPutStorageById(long id, StringCallback callback) {
        // Reads one half-finished put-storage record by id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfPutStorage/getHalfPutStorageById", new Gson().toJson(params), callback);
    }

    /**
     * 根据orderBatchId查询半成品入库信息（大于订单子表，小于订单子表）
     *
     * @param orderBatchId
     * @param callback
     */
    public static Disposable getHalfPutStorageByOrderBatchId(long orderBatchId, StringCallback callback) {
        // Keyed by orderBatchId, a primitive long that is always written.
        Map<String, Object> params = new ArrayMap<>();
        params.put("orderBatchId", orderBatchId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfPutStorage/getHalfPutStorageByOrderBatchId", new Gson().toJson(params), callback);
    }

    /**
     * 分页查询半成品领用列表
     *
     * @param beyond
     * @param checkStatus
     * @param keyword
     * @param organizationId
     * @param pageNumber
     * @param callback
     */
    public static Disposable getHalfReceivePage(int beyond, int checkStatus, String keyword, long organizationId, int pageNumber, StringCallback callback) {
        // Receipt paging with beyond, checkStatus and organizationId all primitives, so six keys
        // are always present and keyword is the only optional one.
        Map<String, Object> params = new ArrayMap<>();
        params.put("beyond", beyond);
        params.put("checkStatus", checkStatus);
        params.put("keyword", keyword);
        params.put("organizationId", organizationId);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfReceive/getHalfReceivePage", new Gson().toJson(params), callback);
    }


    /**
     * 根据id查询半成品申领详情
     *
     * @param id
     * @param callback
     */
    public static Disposable getHalfReceiveById(long id, StringCallback callback) {
        // Reads one half-finished receipt by id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfReceive/getHalfReceiveById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id作废半成品领用
     *
     * @param id
     * @param callback
     */
    public static Disposable invalidHalfReceiveById(long id, final StringCallback callback) {
        // Voids a receipt by id only; the final modifier on callback has no effect on the request.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfReceive/invalidHalfReceiveById", new Gson().toJson(params), callback);
    }

    /**
     * 新增原料领用单
     *
     * @param join
     * @param callback
     */
    public static Disposable addPlantrawReceive(AddScrapPlantrawReceiveJoin join, StringCallback callback) {
        // Takes AddScrapPlantrawReceiveJoin, the same type as addScrapPlantrawReceive, and
        // serializes it with the shared gson. Only the path decides which endpoint handles it.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReceive/addPlantrawReceive", gson.toJson(join), callback);
    }


    /**
     * 新增报损原料领用单, 提交后直接发放
     *
     * @param join
     * @param callback
     */
    public static Disposable addScrapPlantrawReceive(AddScrapPlantrawReceiveJoin join, StringCallback callback) {
        // Same join and serializer as addPlantrawReceive. Per its Javadoc this path grants the
        // material directly on submit.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReceive/addScrapPlantrawReceive", gson.toJson(join), callback);
    }


    /**
     * 验证成品仓库区域名称是否存在
     *
     * @param id
     * @param name
     * @param warehouseId
     * @param callback
     */
    public static Disposable verifyFinishedWarehouseAreaName(Long id, String name, Long warehouseId, StringCallback callback) {
        // Finished-area name check. A null id or warehouseId removes that key.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("name", name);
        params.put("warehouseId", warehouseId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedWarehouseArea/verifyFinishedWarehouseAreaName", new Gson().toJson(params), callback);
    }

    /**
     * 分页查询成品入库信息
     *
     * @param join
     * @param callback
     */
    public static Disposable getFinishedPutStoragePage(GetFinishedPutStoragePageJoin join, StringCallback callback) {
        // Page filters travel inside GetFinishedPutStoragePageJoin, so pageSize here is whatever
        // the join holds rather than the fixed 20 used by map-based page calls.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedPutStorage/getFinishedPutStoragePage", new Gson().toJson(join), callback);
    }

    /**
     * 根据id删除成品仓库
     *
     * @param id
     * @param callback
     */
    public static Disposable delFinishedWarehouseById(Long id, StringCallback callback) {
        // Whole finished-warehouse delete by id alone.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedWarehouse/delFinishedWarehouseById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id查询成品入库信息
     *
     * @param id
     * @param callback
     */
    public static Disposable getFinishedPutStorageById(Long id, StringCallback callback) {
        // Reads one finished put-storage record; invalidFinishedPutStorageById voids the same id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedPutStorage/getFinishedPutStorageById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id删除成品入库库位表
     *
     * @param id
     * @param finishedPutStorageId
     * @param callback
     */
    public static Disposable delFinishedPutStorageLocationById(Long id, Long finishedPutStorageId, StringCallback callback) {
        // Sends the location id with its parent finishedPutStorageId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("finishedPutStorageId", finishedPutStorageId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedPutStorageLocation/delFinishedPutStorageLocationById", new Gson().toJson(params), callback);
    }

    /**
     * 分页查询成品库存信息
     *
     * @param join
     * @param callback
     */
    public static Disposable getFinishedStoragePage(GetFinishedStoragePageJoin join, StringCallback callback) {
        // Paging filters come from the join; getBrowseFinishedStoragePage reuses the same join
        // type on another path.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedStorage/getFinishedStoragePage", new Gson().toJson(join), callback);
    }

    /**
     * 获取成品备货详情
     *
     * @param id
     * @param callback
     */
    public static Disposable getFinishedStorageById(Long id, StringCallback callback) {
        // Single-id lookup of a finished stock record.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedStorage/getFinishedStorageById", new Gson().toJson(params), callback);
    }

    /**
     * 根据成品备货ID 获取成品在仓报损详情
     *
     * @param finishedStorageId
     * @param callback
     */
    public static Disposable getFinishedStorScrapEditByFinishedStorageId(Long finishedStorageId, StringCallback callback) {
        // Keyed by finishedStorageId, reading scrap data for editing before
        // publishFinishedStorScrapTask is called.
        Map<String, Object> params = new ArrayMap<>();
        params.put("finishedStorageId", finishedStorageId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedStorScrap/getFinishedStorScrapEditByFinishedStorageId", new Gson().toJson(params), callback);
    }

    /**
     * 发布成品在仓报损任务
     *
     * @param callback
     */
    public static Disposable publishFinishedStorScrapTask(PublishFinishedStorScrapTaskJoin join, StringCallback callback) {
        // Publishes the finished in-storage scrap task from its join, serialized with a fresh
        // Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedStorScrap/publishFinishedStorScrapTask", new Gson().toJson(join), callback);
    }

    /**
     * 根据id查询成品在仓报损信息
     *
     * @param id
     * @param callback
     */
    public static Disposable getFinishedStorScrapById(Long id, StringCallback callback) {
        // Reads one finished in-storage scrap record.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedStorScrap/getFinishedStorScrapById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id作废成品在仓报损
     *
     * @param id
     * @param callback
     */
    public static Disposable invalidFinishedStorScrap(Long id, String fallcause, StringCallback callback) {
        // Voids a finished scrap record; a null fallcause leaves only the id key.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedStorScrap/invalidFinishedStorScrap", new Gson().toJson(params), callback);
    }

    /**
     * 根据product_production_id查询原料退货单
     *
     * @param productProductionId
     * @param callback
     */
    public static Disposable getAllPlantrawReturnByProductProductionId(Long productProductionId, StringCallback callback) {
        // Lists every raw-material return under one production task.
        Map<String, Object> params = new ArrayMap<>();
        params.put("productProductionId", productProductionId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReturn/getAllPlantrawReturnByProductProductionId", new Gson().toJson(params), callback);
    }

    /**
     * 根据product_production_id查询原料报损单
     *
     * @param productProductionId
     * @param callback
     */
    public static Disposable getAllPlantrawOperationScrapByProductProductionId(Long productProductionId, StringCallback callback) {
        // Lists every processing-scrap record under one production task.
        Map<String, Object> params = new ArrayMap<>();
        params.put("productProductionId", productProductionId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawOperationScrap/getAllPlantrawOperationScrapByProductProductionId", new Gson().toJson(params), callback);
    }

    /**
     * 根据product_production_id查询未领用的原料报损单
     *
     * @param productProductionId
     * @param callback
     */
    public static Disposable getAllNotReceiveStatusPlantrawOperationScrapByProductProductionId(Long productProductionId, StringCallback callback) {
        // Same single-key body as the previous call; only the endpoint differs.
        Map<String, Object> params = new ArrayMap<>();
        params.put("productProductionId", productProductionId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawOperationScrap/getAllNotReceiveStatusPlantrawOperationScrapByProductProductionId", new Gson().toJson(params), callback);
    }

    /**
     * 成品发起抽检任务
     *
     * @param callback
     */
    public static Disposable publishFinishedReworkTask(PublishFinishedReworkTaskJoin join, StringCallback callback) {
        // Publishes a finished rework task; getFinishedReworkById reads it back.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedRework/publishFinishedReworkTask", new Gson().toJson(join), callback);
    }

    /**
     * 根据id获取成品抽检详情
     *
     * @param id
     * @param callback
     */
    public static Disposable getFinishedReworkById(Long id, StringCallback callback) {
        // Single-id lookup of a finished rework record.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedRework/getFinishedReworkById", new Gson().toJson(params), callback);
    }

    /**
     * 根据订单id查询所有成品仓库
     *
     * @param orderId
     * @param callback
     */
    public static Disposable getAllFinishedWarehouse(Long orderId, StringCallback callback) {
        // The method name is shorter than the path it posts to,
        // getAllFinishedWarehouseAndDefaultByOrderId, so a search for the path finds this method.
        Map<String, Object> params = new ArrayMap<>();
        params.put("orderId", orderId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedWarehouse/getAllFinishedWarehouseAndDefaultByOrderId", new Gson().toJson(params), callback);
    }

    /**
     * 添加成品入库库位
     *
     * @param join
     * @param callback
     */
    public static Disposable addFinishedPutStorageLocation(AddFinishedStorageLocationJoin join, StringCallback callback) {
        // Serialized with a fresh Gson. The same AddFinishedStorageLocationJoin type also feeds
        // addFinishedStorageLocation.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedPutStorageLocation/addFinishedPutStorageLocation", new Gson().toJson(join), callback);
    }


    /**
     * 添加成品库存库位
     *
     * @param join
     * @param callback
     */
    public static Disposable addFinishedStorageLocation(AddFinishedStorageLocationJoin join, StringCallback callback) {
        // Reuses the put-storage location join type for a stock location on the
        // finishedStorageLocation path.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedStorageLocation/addFinishedStorageLocation", new Gson().toJson(join), callback);
    }

    /**
     * 根据finishedStorageId获取成品库存库位
     *
     * @param finishedStorageId
     * @param callback
     */
    public static Disposable getFinishedStorageLocationByFinishedStorageId(Long finishedStorageId, StringCallback callback) {
        // Lists the stock locations of one finished stock record.
        Map<String, Object> params = new ArrayMap<>();
        params.put("finishedStorageId", finishedStorageId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedStorageLocation/getFinishedStorageLocationByFinishedStorageId", new Gson().toJson(params), callback);
    }

    /**
     * 根据ID删除成品库存库位
     *
     * @param finishedStorageId
     * @param id
     * @param callback
     */
    public static Disposable delFinishedStorageLocationById(Long finishedStorageId, Long id, StringCallback callback) {
        // The parent finishedStorageId comes first in the parameters here, the reverse of
        // delFinishedPutStorageLocationById.
        Map<String, Object> params = new ArrayMap<>();
        params.put("finishedStorageId", finishedStorageId);
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedStorageLocation/delFinishedStorageLocationById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id获取包类报损详情
     *
     * @param id
     * @param callback
     */
    public static Disposable getPackOperationScrapById(long id, StringCallback callback) {
        // Reads one pack processing-scrap record by its primitive long id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packOperationScrap/getPackOperationScrapById", new Gson().toJson(params), callback);
    }

    /**
     * 根据订单id和包装类型查找未报损完的包装报损单和包类备货详情
     *
     * @param dataId
     * @param packType
     * @param callback
     */
    public static Disposable getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType(long dataId, int packType, StringCallback callback) {
        // dataId and packType are primitives and always sent, e.g. {"dataId":30,"packType":2}.
        Map<String, Object> params = new ArrayMap<>();
        params.put("dataId", dataId);
        params.put("packType", packType);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packOperationScrap/getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType", new Gson().toJson(params), callback);
    }

    /**
     * 根据生产任务id查询半成品退货详情
     *
     * @param productProductionId
     * @param callback
     */
    public static Disposable getAllHalfReturnByProductProductionId(long productProductionId, StringCallback callback) {
        // Lists half-finished returns under one production task.
        Map<String, Object> params = new ArrayMap<>();
        params.put("productProductionId", productProductionId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfReturn/getAllHalfReturnByProductProductionId", new Gson().toJson(params), callback);
    }

    /**
     * 根据生产任务id查询半成品领用申请详情
     *
     * @param productProductionId
     * @param callback
     */
    public static Disposable getAllHalfReceiveDetailByProductProductionId(long productProductionId, StringCallback callback) {
        // Lists half-finished receipt details under one production task.
        Map<String, Object> params = new ArrayMap<>();
        params.put("productProductionId", productProductionId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfReceiveDetail/getAllHalfReceiveDetailByProductProductionId", new Gson().toJson(params), callback);
    }

    /**
     * 根据生产任务id查询半成品报损详情
     *
     * @param productProductionId
     * @param callback
     */
    public static Disposable getAllHalfOperationScrapByProductProductionId(long productProductionId, StringCallback callback) {
        // Lists half-finished processing-scrap records under one production task.
        Map<String, Object> params = new ArrayMap<>();
        params.put("productProductionId", productProductionId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfOperationScrap/getAllHalfOperationScrapByProductProductionId", new Gson().toJson(params), callback);
    }

    /**
     * 发布半成品退货任务
     *
     * @param callback
     */
    public static Disposable publishHalfReturnTask(PublishHalfReturnTaskJoin join,StringCallback callback) {
        // Publishes a half-finished return task from its join, serialized with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfReturn/publishHalfReturnTask", new Gson().toJson(join), callback);
    }

    /**
     * 发布半成品报损条目
     *
     * @param join
     * @param callback
     */
    public static Disposable publishHalfOperationScrapTask(PublishHalfOperationScrapJoin join, StringCallback callback) {
        // Publishes a half-finished processing-scrap entry; invalidHalfOperationScrapById voids
        // one by id.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfOperationScrap/publishHalfOperationScrapTask", new Gson().toJson(join), callback);
    }

    /**
     * 根据id获取半成品报损条目详情
     *
     * @param id
     * @param callback
     */
    public static Disposable getHalfOperationScrapById(long id, StringCallback callback) {
        // Single-id lookup of a half-finished processing-scrap entry.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfOperationScrap/getHalfOperationScrapById", new Gson().toJson(params), callback);
    }

    /**
     * 根据半成品备货ID查询半成品备货放置区域
     *
     * @param halfStorageId
     * @param callback
     */
    public static Disposable getHalfStorageDetailLocationByHalfStorageId(Long halfStorageId, StringCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("halfStorageId", halfStorageId);
        // Lists placement rows under one half-finished stock record.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfStorageDetailLocation/getHalfStorageDetailLocationByHalfStorageId", new Gson().toJson(params), callback);
    }

    /**
     * 根据id和半成品备货ID删除半成品备货放置区域
     *
     * @param id
     * @param halfStorageId
     * @param callback
     */
    public static Disposable delHalfStorageDetailLocationById(Long id, Long halfStorageId, StringCallback callback) {
        // Sends the location id with its parent halfStorageId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("halfStorageId", halfStorageId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfStorageDetailLocation/delHalfStorageDetailLocationById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id和半成品入库ID删除半成品入库放置区域
     *
     * @param id
     * @param halfPutStorageId
     * @param callback
     */
    public static Disposable delHalfPutStorageLocationById(Long id, Long halfPutStorageId, StringCallback callback) {
        // Sends the location id with its parent halfPutStorageId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("halfPutStorageId", halfPutStorageId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfPutStorageLocation/delHalfPutStorageLocationById", new Gson().toJson(params), callback);
    }

    /**
     * 添加半成品备货放置区域
     *
     * @param join
     * @param callback
     */
    public static Disposable addHalfStorageDetailLocation(AddHalfStorageDetailLocationJoin join, StringCallback callback) {
        // Adds a stock placement area; the join is serialized with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfStorageDetailLocation/addHalfStorageDetailLocation", new Gson().toJson(join), callback);
    }

    /**
     * 添加半成品入库放置区域
     *
     * @param join
     * @param callback
     */
    public static Disposable addHalfPutStorageLocation(AddHalfPutStorageLocationJoin join, StringCallback callback) {
        // Adds a put-storage placement area; the join is serialized with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfPutStorageLocation/addHalfPutStorageLocation", new Gson().toJson(join), callback);
    }

    /**
     * 查询所有半成品仓库,获取默认仓库
     *
     * @param orderId
     * @param organizationId
     * @param callback
     */
    public static Disposable getAllHalfWarehouseByOrderId(Long orderId, Long organizationId, StringCallback callback) {
        // Both ids are Longs; a null organizationId drops that key, leaving only orderId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("orderId", orderId);
        params.put("organizationId", organizationId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfWarehouse/getAllHalfWarehouseByOrderId", new Gson().toJson(params), callback);
    }

    /**
     * 新增包类领用
     *
     * @param join
     * @param callback
     */
    public static Disposable addPackReceive(AddPackReceiveJoin join, StringCallback callback) {
        // Takes AddPackReceiveJoin from the produce package and serializes it with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReceive/addPackReceive", new Gson().toJson(join), callback);
    }

    /**
     * 新增包装发放
     *
     * @param join
     * @param callback
     */
    public static Disposable addPackGrant(AddPackGrantJoin join, StringCallback callback) {
        // Pack grant add; the join is serialized with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packGrant/addPackGrant", new Gson().toJson(join), callback);
    }

    /**
     * 发布成品入库任务
     *
     * @param join
     * @param callback
     */
    public static Disposable publishFinishedPutStorageTask(PublishFinishedPutStorageTaskJoin join, StringCallback callback) {
        // Publishes a finished put-storage task, with PublishFinishedPutStorageTaskJoin taken from
        // the produce pack package.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedPutStorage/publishFinishedPutStorageTask", new Gson().toJson(join), callback);
    }

    /**
     * 根据订单id和包装类型查询领用包装信息
     *
     * @param dataId
     * @param packType
     * @param callback
     */
    public static Disposable getPackReceiveStatisticsByDataIdAndPackType(Long dataId, Integer packType, StringCallback callback) {
        // packType is a boxed Integer here, so null drops it, unlike the primitive int in the
        // similar dataId and packType calls.
        Map<String, Object> params = new ArrayMap<>();
        params.put("dataId", dataId);
        params.put("packType", packType);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReceive/getPackReceiveStatisticsByDataIdAndPackType", new Gson().toJson(params), callback);
    }

    /**
     * 根据订单id和包装类型查询发放包装信息
     *
     * @param dataId
     * @param packType
     * @param callback
     */
    public static Disposable getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType(long dataId, int packType, StringCallback callback) {
        // The path names an order id while the key is dataId. Both values are primitives and
        // always present.
        Map<String, Object> params = new ArrayMap<>();
        params.put("dataId", dataId);
        params.put("packType", packType);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packGrant/getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType", new Gson().toJson(params), callback);
    }

    /**
     * 添加包类退库信息
     *
     * @param join
     * @param callback
     */
    public static Disposable addPackReturn(AddPackReturnJoin join, StringCallback callback) {
        // Serialized with a fresh Gson; updatePackReturnById later acts on the saved return by id.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReturn/addPackReturn", new Gson().toJson(join), callback);
    }

    /**
     * 更新包类退货单
     *
     * @param id       包类退货mainId
     * @param callback
     * @return
     */
    public static Disposable updatePackReturnById(Long id, StringCallback callback) {
        // Sends only the return id, as in updatePlantrawReturnById.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReturn/updatePackReturnById", new Gson().toJson(params), callback);
    }

    /**
     * 添加包类报损信息
     *
     * @param join
     * @param callback
     */
    public static Disposable addPackOperationScrap(AddPackOperationScrapJoin join, StringCallback callback) {
        // Pack processing-scrap add; invalidPackOperationScrapById voids a record later.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packOperationScrap/addPackOperationScrap", new Gson().toJson(join), callback);
    }

    /**
     * 根据订单ID和productIds查询领用详情
     *
     * @param dataId
     * @param productIdQuantityMap
     * @param callback
     * @return
     */
    public static Disposable getInnerPackReceiveDetailByDataIdAndProductIds(long dataId, Map<Long, Integer> productIdQuantityMap, StringCallback callback) {
        // The nested map's Long keys are written as JSON strings by Gson, so {101:5} becomes
        // "productIdQuantityMap":{"101":5}. An empty map gives {}, and a null map drops the key.
        Map<String, Object> params = new ArrayMap<>();
        params.put("dataId", dataId);
        params.put("productIdQuantityMap", productIdQuantityMap);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReceiveDetail/getInnerPackReceiveDetailByDataIdAndProductIds", new Gson().toJson(params), callback);
    }

    /**
     * 根据半成品报损清单ID 作废在仓报损详情
     *
     * @param id
     * @param fallcause
     * @param callback
     * @return
     */
    public static Disposable invalidHalfStorScrapById(Long id, String fallcause, StringCallback callback) {
        // Voids an in-storage scrap record; a null fallcause leaves only the id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfStorScrap/invalidHalfStorScrapById", new Gson().toJson(params), callback);
    }

    /**
     * 根据dataId和quantity查询某个订单生产出多少包装比例
     *
     * @param dataId
     * @param quantity
     * @param callback
     * @return
     */
    public static Disposable getOutPackReceiveDetailByOrderIdAndQuantity(Long dataId, Integer quantity, StringCallback callback) {
        // quantity is a boxed Integer, so null removes it. The path names DataId while the method
        // name says OrderId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("dataId", dataId);
        params.put("quantity", quantity);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReceiveDetail/getOutPackReceiveDetailByDataIdAndQuantity", new Gson().toJson(params), callback);
    }

    /**
     * 添加包类报损领用
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addScrapPackReceive (AddScrapPackReceiveJoin join, StringCallback callback){
        // Scrap pack receipt add, serialized with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReceive/addScrapPackReceive", new Gson().toJson(join), callback);
    }

    /**
     * 分页查询成品出库信息
     *
     * @param join
     * @param callback
     */
    public static Disposable getFinishedDeliverPageByStorage(GetFinishedDeliverPageByStorageJoin join, StringCallback callback) {
        // Deliver paging with its filters in the join; the rest of the deliver calls below act on
        // single records by id.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliver/getFinishedDeliverPageByStorage", new Gson().toJson(join), callback);
    }

    /**
     * 查询出库详情
     *
     * @param id
     * @param callback
     */
    public static Disposable getFinishedDeliverById(Long id, final StringCallback callback) {
        // Reads one finished deliver record by id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliver/getFinishedDeliverById", new Gson().toJson(params), callback);
    }

    /**
     * 根据id作废出库
     *
     * @param id
     * @param callback
     */
    public static Disposable invalidFinishedDeliverById(long id, String fallcause, final StringCallback callback) {
        // id is a primitive long and always sent; fallcause is omitted when null.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliver/invalidFinishedDeliverById", new Gson().toJson(params), callback);
    }

    /**
     * 一键换单
     *
     * @param id
     * @param callback
     */
    public static Disposable renewalFinishedDeliver(long id, String fallcause, final StringCallback callback) {
        // Same id and fallcause body as invalidFinishedDeliverById; only the path decides which
        // action the server performs.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliver/renewalFinishedDeliver", new Gson().toJson(params), callback);
    }


    /**
     * 添加车辆信息
     *
     * @param join
     * @param callback
     */
    public static Disposable addFinishedDeliverCar(AddFinishedDeliverCarJoin join, StringCallback callback) {
        // Adds vehicle data for a deliver record, serialized with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliverCar/addFinishedDeliverCar", new Gson().toJson(join), callback);
    }

    /**
     * 查询车辆信息
     *
     * @param id
     * @param finishedDeliverId
     * @param callback
     */
    public static Disposable getFinishedDeliverCarById(long id, long finishedDeliverId, StringCallback callback) {
        // Both ids are primitive longs, so both keys are always written.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("finishedDeliverId", finishedDeliverId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliverCar/getFinishedDeliverCarById", new Gson().toJson(params), callback);
    }

    /**
     * 复核
     *
     * @param id
     * @param finishedDeliverId
     * @param callback
     */
    public static Disposable upFinishedDeliverCarByRecheckSign(long id, String recheckSignatureImg, long finishedDeliverId, StringCallback callback) {
        // The signature is the middle argument but goes under the key recheckSignatureImg; id and
        // finishedDeliverId are always present.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("finishedDeliverId", finishedDeliverId);
        params.put("recheckSignatureImg", recheckSignatureImg);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliverCar/upFinishedDeliverCarByRecheckSign", new Gson().toJson(params), callback);
    }


    /**
     * 根据进销存添加成品发货清单
     *
     * @param join
     * @param callback
     */
    public static Disposable addFinishedDeliverDetailByStorage(AddFinishedDeliverDetailByStorageJoin join, StringCallback callback) {
        // Adds deliver detail lines from stock; the join is serialized with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliverDetail/addFinishedDeliverDetailByStorage", new Gson().toJson(join), callback);
    }


    /**
     * 添加凭证信息
     *
     * @param join
     * @param callback
     */
    public static Disposable addFinishedDeliverVoucherFile(AddFinishedDeliverVoucherFileJoin join, StringCallback callback) {
        // The path prefix is finishedDeliverVoucherPicture while the endpoint name says File.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedDeliverVoucherPicture/addFinishedDeliverVoucherFile", new Gson().toJson(join), callback);
    }

    /**
     * 添加半成品入库
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable publishHalfPutStorageTask(PublishHalfStorageTaskJoin join, StringCallback callback) {
        // Serialized with the shared gson, as publishHalfReceiveTask is; the join type comes from
        // the produce compound package.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfPutStorage/publishHalfPutStorageTask", gson.toJson(join), callback);
    }

    /**
     * 查询新生产任务在仓包装消杀表
     *
     * @param packReceiveId
     * @param callback
     * @return
     */
    public static Disposable getAllPackDisinfectByPackReceiveId(Long packReceiveId, StringCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("packReceiveId", packReceiveId);
        // Lists every disinfection record of one pack receipt.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packDisinfect/getAllPackDisinfectByPackReceiveId", new Gson().toJson(params), callback);
    }

    /**
     * 根据id查询新生产任务在仓包装消杀详情
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getPackDisinfectById(Long id, StringCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        // Single-id lookup of a disinfection record.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packDisinfect/getPackDisinfectById", new Gson().toJson(params), callback);
    }

    /**
     * 根据半成品报损id作废半成品报损
     *
     * @param id
     * @param fallcause
     * @param callback
     */
    public static Disposable invalidHalfOperationScrapById(Long id, String fallcause, StringCallback callback) {
        // Voids a half-finished processing-scrap entry; the reason travels as fallcause.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfOperationScrap/invalidHalfOperationScrapById", new Gson().toJson(params), callback);
    }

    /**
     * 添加半成品领用
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable publishHalfReceiveTask(PublishHalfReceiveTaskJoin join, StringCallback callback) {
        // Serialized with the shared gson, so the registered factory applies to this join.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfReceive/publishHalfReceiveTask", gson.toJson(join), callback);
    }

    /**
     * 根据制单根本ID查询半成品申领入库表
     *
     * @param confectInfoId
     * @param callback
     * @return
     */
    public static Disposable getAllHalfPutStorageByConfectInfoId(Long confectInfoId, StringCallback callback) {
        // Lists put-storage records by confectInfoId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("confectInfoId", confectInfoId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfPutStorage/getAllHalfPutStorageByConfectInfoId", new Gson().toJson(params), callback);
    }


    /**
     * 根据包类在仓消杀ID提醒任务
     *
     * @param join
     * @param callback
     */
    public static Disposable addRemindtaskByPackDisinfectId(AddRemindtaskByPackDisinfectIdJoin join, StringCallback callback) {
        // Posts the reminder join for a disinfection record, serialized with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packDisinfect/addRemindtaskByPackDisinfectId", new Gson().toJson(join), callback);

    }

    /**
     * 根据id删除包类在仓消杀分配人时
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable delPackDisinfectManhourById(Long id, StringCallback callback) {
        // Deletes one man-hour allocation by id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packDisinfectManhour/delPackDisinfectManhourById", new Gson().toJson(params), callback);
    }

    /**
     * 添加包类在仓消杀分配人时
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addPackDisinfectManhour(AddPackDisinfectManhourJoin join, StringCallback callback) {
        // Adds a man-hour allocation; upPackDisinfectManhourById sends the same join type to the
        // update path.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packDisinfectManhour/addPackDisinfectManhour", new Gson().toJson(join), callback);
    }

    /**
     * 修改包类在仓消杀分配人时
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable upPackDisinfectManhourById(AddPackDisinfectManhourJoin join, StringCallback callback) {
        // Update shares AddPackDisinfectManhourJoin with the add call.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packDisinfectManhour/upPackDisinfectManhourById", new Gson().toJson(join), callback);
    }

    /**
     * 根据Id修改半成品领用详情
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable upHalfReceiveDetailsById(UpHalfReceiveDetailsByIdJoin join, StringCallback callback) {
        // Posts the edited receipt-detail join, serialized with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfReceiveDetail/upHalfReceiveDetailsById", new Gson().toJson(join), callback);
    }

    /**
     * 查询新生产任务在仓包装消杀表未消杀校验签名
     *
     * @param packReceiveId
     * @param callback
     * @return
     */
    public static Disposable getNoCheckSignatureImgPackDisinfectByPackReceiveId(Long packReceiveId, StringCallback callback) {
        // Same key as getAllPackDisinfectByPackReceiveId, on a separate endpoint for records
        // without a check signature.
        Map<String, Object> params = new ArrayMap<>();
        params.put("packReceiveId", packReceiveId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packDisinfect/getNoCheckSignatureImgPackDisinfectByPackReceiveId", new Gson().toJson(params), callback);
    }

    /**
     * 根据消杀id消杀签名
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable upOperatorSignatureImgById(UpOperatorSignatureImgByIdJoin join, StringCallback callback) {
        // Operator signature update on the packDisinfect path, driven by its join.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packDisinfect/upOperatorSignatureImgById", new Gson().toJson(join), callback);
    }

    /**
     * 根据消杀id消杀校验签名
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable upPackDisinfectCheckSignatureImgById(UpPackDisinfectCheckSignatureImgByIdJoin join, StringCallback callback) {
        // Check signature update, the second signature step on the same path.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packDisinfect/upPackDisinfectCheckSignatureImgById", new Gson().toJson(join), callback);
    }

    /**
     * 根据半成品制单信息ID 查询半成品检验信息
     *
     * @param confectInfoId
     * @param callback
     * @return
     */
    public static Disposable getAllHalfCheckByConfectInfoId(Long confectInfoId, StringCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("confectInfoId", confectInfoId);
        // Posts to Api.URL_SDS rather than the storage base, so it depends on that base URL being
        // configured.
        return OkGoUtil.postJson(Api.URL_SDS + "/halfCheck/getAllHalfCheckByConfectInfoId", new Gson().toJson(params), callback);
    }

    /**
     * 根据批次ID 查询半成品检验信息
     *
     * @param productBatchId
     * @param callback
     * @return
     */
    public static Disposable getAllHalfCheckByProductBatchId(Long productBatchId, StringCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("productBatchId", productBatchId);
        // Also posts to Api.URL_SDS, keyed by productBatchId.
        return OkGoUtil.postJson(Api.URL_SDS + "/halfCheck/getAllHalfCheckByProductBatchId", new Gson().toJson(params), callback);
    }

    /**
     * 根据包装制单ID查询成品入库表
     *
     * @param packagingInfoId
     * @param callback
     * @return
     */
    public static Disposable getAllFinishedPutStorageByPackagingInfoId(Long packagingInfoId, StringCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        // Storage-side lookup by packaging info id; the related check lookup,
        // getAllFinishedCheckByPackagingInfoId, goes to URL_SDS.
        params.put("packaginInfoId", packagingInfoId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedPutStorage/getAllFinishedPutStorageByPackagingInfoId", new Gson().toJson(params), callback);
    }

    /**
     * 根据成品备货ID 查询产品检验表
     *
     * @param finishedStorageId
     * @param callback
     * @return
     */
    public static Disposable getAllFinishedCheckByFinishedStorageId(Long finishedStorageId, StringCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("finishedStorageId", finishedStorageId);
        // Finished check records come from Api.URL_SDS, keyed by finishedStorageId.
        return OkGoUtil.postJson(Api.URL_SDS + "/finishedCheck/getAllFinishedCheckByFinishedStorageId", new Gson().toJson(params), callback);
    }


    /**
     * 根据批次ID 查询产品检验表
     *
     * @param productBatchId
     * @param callback
     * @return
     */
    public static Disposable getAllFinishedCheckByProductBatchId(Long productBatchId, StringCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("productBatchId", productBatchId);
        // URL_SDS call keyed by productBatchId, the finished counterpart of
        // getAllHalfCheckByProductBatchId.
        return OkGoUtil.postJson(Api.URL_SDS + "/finishedCheck/getAllFinishedCheckByProductBatchId", new Gson().toJson(params), callback);
    }


    /**
     * 根据订单id查询成品备货详情
     *
     * @param orderId
     * @param callback
     * @return
     */
    public static Disposable getFinishedStorageByOrderId(Long orderId, StringCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("orderId", orderId);
        // Reads finished stock detail by orderId from the storage base.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedStorage/getFinishedStorageByOrderId", new Gson().toJson(params), callback);
    }

    /**
     * 根据包装制单 ID 查询产品检验表
     *
     * @param packagingInfoId
     * @param callback
     * @return
     */
    public static Disposable getAllFinishedCheckByPackagingInfoId(Long packagingInfoId, StringCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("packagingInfoId", packagingInfoId);
        // URL_SDS check lookup keyed by packagingInfoId.
        return OkGoUtil.postJson(Api.URL_SDS + "/finishedCheck/getAllFinishedCheckByPackagingInfoId", new Gson().toJson(params), callback);
    }

    /**
     * 根据包类备货明细批次BatchID添加包类备货明细放置区域表
     * @param join
     * @param callback
     * @return
     */
    public static Disposable addPackStorageDetailLocation(AddPackStorageDetailLocationJoin join, StringCallback callback) {
        // Adds a pack-stock placement area; the join is serialized with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorageDetailLocation/addPackStorageDetailLocation", new Gson().toJson(join), callback);
    }

    /**
     * 根据id作废包类加工报损
     * @param id
     * @param fallcause
     * @param callback
     * @return
     */
    public static Disposable invalidPackOperationScrapById(Long id, String fallcause, StringCallback callback) {
        // Voids a pack processing-scrap record; a null fallcause leaves only the id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        params.put("fallcause", fallcause);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packOperationScrap/invalidPackOperationScrapById", new Gson().toJson(params), callback);
    }


    /**
     * 根据id作废成品入库信息
     * @param id
     * @param callback
     * @return
     */
    public static Disposable invalidFinishedPutStorageById(Long id, StringCallback callback) {
        // Voids a finished put-storage record by id, with no reason text.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedPutStorage/invalidFinishedPutStorageById", new Gson().toJson(params), callback);

    }

    /**
     * 浏览待报损界面 接口
     * @param keyword
     * @param pageNumber
     * @param checkStatus
     * @param callback
     * @return
     */
    public static Disposable getBrowsePlantrawStorageDetailScrapPage(String keyword, int pageNumber, int checkStatus, StringCallback callback) {
        // Browse paging with pageSize fixed at 20 and checkStatus always sent. This and the five
        // following page calls take the same parameter order: keyword, pageNumber, checkStatus.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize",20);
        params.put("checkStatus", checkStatus);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorageDetailScrap/getBrowsePlantrawStorageDetailScrapPage", new Gson().toJson(params), callback);

    }

    /**
     * 浏览待报损 接口
     * @param keyword
     * @param pageNumber
     * @param checkStatus
     * @param callback
     * @return
     */
    public static Disposable getBrowsePlantrawOperationScrapPage(String keyword, int pageNumber, int checkStatus, StringCallback callback) {
        // Same body as the previous browse call, on the plantrawOperationScrap path.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize",20);
        params.put("checkStatus", checkStatus);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawOperationScrap/getBrowsePlantrawOperationScrapPage", new Gson().toJson(params), callback);
    }

    /**
     * 成品在仓报损信息列表 接口
     * @param keyword
     * @param pageNumber
     * @param checkStatus
     * @param callback
     * @return
     */
    public static Disposable getFinishedStorScrapPage(String keyword, int pageNumber, int checkStatus, StringCallback callback) {
        // Finished in-storage scrap paging with the same four keys.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize",20);
        params.put("checkStatus", checkStatus);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedStorScrap/getFinishedStorScrapPage", new Gson().toJson(params), callback);
    }

    /**
     * 半成品在仓报损信息列表 接口
     * @param keyword
     * @param pageNumber
     * @param checkStatus
     * @param callback
     * @return
     */
    public static Disposable getHalfStorScrapPage(String keyword, int pageNumber, int checkStatus, StringCallback callback) {
        // Half-finished in-storage scrap paging with the same four keys.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize",20);
        params.put("checkStatus", checkStatus);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfStorScrap/getHalfStorScrapPage", new Gson().toJson(params), callback);

    }

    /**
     * 半成品报损条目列表 接口
     * @param keyword
     * @param pageNumber
     * @param checkStatus
     * @param callback
     * @return
     */
    public static Disposable getHalfOperationScrapPage(String keyword, int pageNumber, int checkStatus, StringCallback callback) {
        // Half-finished processing-scrap paging with the same four keys.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize",20);
        params.put("checkStatus", checkStatus);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfOperationScrap/getHalfOperationScrapPage", new Gson().toJson(params), callback);
    }

    /**
     * 浏览待报损 接口
     * @param keyword
     * @param pageNumber
     * @param checkStatus
     * @param callback
     * @return
     */
    public static Disposable getBrowsePackStorageDetailScrapPage(String keyword, int pageNumber, int checkStatus, StringCallback callback) {
        // Pack stock scrap-list paging with the same four keys.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize",20);
        params.put("checkStatus", checkStatus);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorageDetailScrap/getBrowsePackStorageDetailScrapPage", new Gson().toJson(params), callback);
    }

    /**
     * 包类待报损 接口
     * @param keyword
     * @param pageNumber
     * @param checkStatus
     * @param callback
     * @return
     */
    public static Disposable getBrowsePackOperationScrapPage(String keyword, int pageNumber, int checkStatus, StringCallback callback) {
        // Pack processing-scrap paging with the same four keys.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize",20);
        params.put("checkStatus", checkStatus);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packOperationScrap/getBrowsePackOperationScrapPage", new Gson().toJson(params), callback);
    }

    /**
     * 消杀后购买上架回传
     *
     * @param join
     * @param callback
     * @return
     */
    public static Disposable upPackDisinfectDetailById(UpPackDisinfectDetailByIdJoin join, StringCallback callback) {
        // Posts the disinfection detail join, serialized with a fresh Gson.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packDisinfectDetail/upPackDisinfectDetailById", new Gson().toJson(join), callback);
    }

    /**
     * 根据id获取包装箱信息
     *
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getPackagingBoxById(Long id, StringCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        // Posts to Api.URL_PRODUCT, not the storage base.
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/packagingBox/getPackagingBoxById", new Gson().toJson(params), callback);
    }

    /**
     * 分页查询半成品制坯报损
     *
     * @param keyword
     * @param pageNumber
     * @param checkStatus
     * @param callback
     * @return
     */
    public static Disposable getHalfConfectScrapPage(String keyword, int pageNumber, int checkStatus, StringCallback callback) {
        // Also on Api.URL_PRODUCT; the usual fixed pageSize of 20 applies.
        Map<String, Object> params = new ArrayMap<>();
        params.put("keyword", keyword);
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("checkStatus", checkStatus);
        return OkGoUtil.postJson(Api.URL_PRODUCT + "/halfConfectScrap/getHalfConfectScrapPage", new Gson().toJson(params), callback);

    }

    /**
     * 打印包类备货单张条目
     * @param packGrantId
     * @param callback
     * @return
     */
    public static Disposable getPackGrantDetailPrintDataById(long packGrantId, StringCallback callback) {
        Map<String, Object> params = new ArrayMap<>();
        // packGrantId is a primitive long and always sent.
        params.put("packGrantId", packGrantId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packGrant/getPackGrantDetailPrintDataById ", new Gson().toJson(params), callback);

    }

    /**
     * 重打单张条目（包装领用单）
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getPackReceiveDetailPrintDataByPackStorageDetailId(long id, StringCallback callback) {
        // Sends the stock detail id under the key id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packStorageDetail/getPackReceiveDetailPrintDataByPackStorageDetailId", new Gson().toJson(params), callback);
    }

    /**
     * 打印包类退货单张条目
     * @param packGrantId
     * @param callback
     * @return
     */
    public static Disposable getPackReturnPrintDataById(long packGrantId, StringCallback callback) {
        // The primitive long argument is written under the key packGrantId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("packGrantId", packGrantId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReturn/getPackReturnPrintDataById", new Gson().toJson(params), callback);

    }

    /**
     * 打印半成品领用单
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getHalfReceiveCardById(Long id , StringCallback callback){
        // Print data for one half-finished receipt, keyed by id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id",id);
        return OkGoUtil.postJson(Api.URL_STORAGE+"/halfReceive/getHalfReceiveCardById",new Gson().toJson(params),callback);
    }

    /**
     * 打印半成品退库单
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getHalfReturnCardById(Long id , StringCallback callback){
        // Print data for one half-finished return, keyed by id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id",id);
        return OkGoUtil.postJson(Api.URL_STORAGE+"/halfReturn/getHalfReturnCardById",new Gson().toJson(params),callback);
    }

    /**
     * 打印半成品在库单
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getHalfStorageCardById(Long id , StringCallback callback){
        // Print data for one half-finished stock record, keyed by id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id",id);
        return OkGoUtil.postJson(Api.URL_STORAGE+"/halfStorage/getHalfStorageCardById",new Gson().toJson(params),callback);
    }

    /**
     * 包类领用单作废
     *
     * @param packReceiveId
     * @param callback
     * @return
     */
    public static Disposable invalidPackReceiveById(Long packReceiveId, StringCallback callback) {
        // The receipt id goes under packReceiveId, matching iInvalidPlantrawReceiveById's key
        // style rather than id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("packReceiveId", packReceiveId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/packReceive/invalidPackReceiveById", new Gson().toJson(params), callback);
    }
    /**
     * 打印原料发放单
     * @param plantrawGrantId
     * @param callback
     * @return
     */
    public static Disposable getPlantrawGrantPrintDataById(Long plantrawGrantId, StringCallback callback) {
        // Print data for one grant, keyed by plantrawGrantId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("plantrawGrantId", plantrawGrantId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawGrant/getPlantrawGrantPrintDataById", new Gson().toJson(params), callback);
    }
    /**
     * 打印原料退货单
     * @param plantrawGrantId
     * @param callback
     * @return
     */
    public static Disposable getPlantrawReturnPrintDataById(Long plantrawGrantId, StringCallback callback) {
        // The argument is written under plantrawGrantId and posted to the plantrawReturn path.
        Map<String, Object> params = new ArrayMap<>();
        params.put("plantrawGrantId", plantrawGrantId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawReturn/getPlantrawReturnPrintDataById", new Gson().toJson(params), callback);
    }
    /**
     * 根据原料库存明细id查询原料领用单打印单
     * @param id
     * @param callback
     * @return
     */
    public static Disposable getPlantrawReceiveDetailPrintDataByPlantrawStorageDetailId(Long id, StringCallback callback) {
        // The stock detail id is sent under the key id.
        Map<String, Object> params = new ArrayMap<>();
        params.put("id", id);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/plantrawStorageDetail/getPlantrawReceiveDetailPrintDataByPlantrawStorageDetailId", new Gson().toJson(params), callback);
    }
    /**
     * 查询半成品库选择列表（连着半成品在仓信息）
     * @param instructProductId
     * @param organizationId
     * @param recipeId
     * @param callback
     * @return
     */
    public static Disposable getAllHalfStorageByRecipeIdAndOrganizationId(Long instructProductId, Long organizationId, Long recipeId, StringCallback callback) {
        // Three Long filters; any null one drops its key. For example, recipeId null leaves only
        // instructProductId and organizationId.
        Map<String, Object> params = new ArrayMap<>();
        params.put("instructProductId", instructProductId);
        params.put("organizationId", organizationId);
        params.put("recipeId", recipeId);
        return OkGoUtil.postJson(Api.URL_STORAGE + "/halfStorage/getAllHalfStorageByRecipeIdAndOrganizationId", new Gson().toJson(params), callback);
    }

    /**
     * 分页浏览成品库存列表
     * @param join
     * @param callback
     * @return
     */
    public static Disposable getBrowseFinishedStoragePage(GetFinishedStoragePageJoin join, StringCallback callback) {
        // Reuses GetFinishedStoragePageJoin from getFinishedStoragePage on the browse path.
        return OkGoUtil.postJson(Api.URL_STORAGE + "/finishedStorage/getBrowseFinishedStoragePage", new Gson().toJson(join), callback);
    }

    /**
     * 根据消杀id查询公司组织
     * @param disinfectId
     * @param name
     * @param callback
     * @return
     */
    public static Disposable getAllCompanyOrganizationByDisinfectId(Long disinfectId,String name,StringCallback callback){
        // The only map-based call here serialized with the shared gson instead of a fresh Gson, so
        // the registered factory applies to its disinfectId and name values.
        Map<String,Object> params = new ArrayMap<>();
        params.put("disinfectId",disinfectId);
        params.put("name",name);
        return OkGoUtil.postJson(Api.URL_STORAGE+"/packDisinfectManhour/getAllCompanyOrganizationByDisinfectId",gson.toJson(params),callback);
    }
}
