/*
 * Loads one plant raw-material storage record, then its inventory figures, and pushes both to the
 * view. Either entry point, by storage id or by raw-material id, keeps the returned record in
 * `storage` and chains a second request for inventory by that record's raw-material id. Only that
 * second callback builds the key/value info rows, and it reads both `storage` and
 * `plantrawInventory`. The jump methods copy fields from whatever `storage` holds at that moment
 * into a Bundle, so they depend on a prior successful load.
 */
package com.drarovia.jndstorage.plantraw.storage.presenter;

import android.os.Bundle;

import com.base.tools.MathUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.JndExploitApi;
import com.drarovia.api.purchase.out.GetPlantrawInventoryByIdOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.out.PlantrawStorage;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.plantraw.storage.contract.IPlantrawStorageDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName PlantrawStorageDetailPresenterImpl
 * @Description 工厂原料仓库详情实现
 */
public class PlantrawStorageDetailPresenterImpl extends BasePresenterImpl<IPlantrawStorageDetailContract.View> implements IPlantrawStorageDetailContract.Presenter {

    /**
     * 工厂原料仓库 业务实体
     */
    private PlantrawStorage storage = new PlantrawStorage();
    /*** 工厂原料 库存实体*/
    private GetPlantrawInventoryByIdOut plantrawInventory = new GetPlantrawInventoryByIdOut();

    /**
     * 获取工厂原料仓库 请求
     */
    @Override
    public void getPlantrawStorageById(Long id) {
        // The indicator is switched off again only inside onSuccess.
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPlantrawStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // ResponseData parses the raw body into a status code and a typed PlantrawStorage
                // payload.
                ResponseData<PlantrawStorage> result = new ResponseData<>(response.body(), PlantrawStorage.class);
                if (result.getCode() == 200) {
                    storage = result.getData();
                    // init runs on the stored record before setBacisInfo and the jump methods read
                    // its getters.
                    storage.init();
                    // The inventory request is only started here, so setInventoryDetail on the
                    // next line updates the detail list without waiting for it; the info rows come
                    // later from the inventory callback.
                    getPlantrawInventoryById(result.getData().getPlantrawId());
                    getView().setInventoryDetail(result.getData().getPlantrawStorageDetails());
                }
            }
        }));
    }

    /**
     * 根据原料id获取对应工厂原料仓库
     */
    @Override
    public void getPlantrawStorageByPlantrawId(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPlantrawStorageByPlantrawId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed by hand first so the "data" member can be checked before
                // typed parsing.
                JsonObject jsonObject = new JsonParser().parse(response.body()).getAsJsonObject();
                JsonElement jsonElement = jsonObject.get("data");
                //如果该原料仓库在数据表不存在
                if (OkGoJsonUtil.getIntToJson(response.body(), "code") == 200 && "null".equals(jsonElement.toString())) {
                    EventBus.getDefault().post(new NullJsonEvent());
                } else {
                    //数据表存在记录
                    ResponseData<PlantrawStorage> result = new ResponseData<>(response.body(), PlantrawStorage.class);
                    if (result.getCode() == 200) {
                        // A record without an id gets the view a null list, id and receive-id
                        // list, and `storage` keeps its previous value.
                        if (null == result.getData().getId()) {
                            getView().setBacisInfo(null, null, null);
                        } else {
                            storage = result.getData();
                            storage.init();
                            getPlantrawInventoryById(result.getData().getPlantrawId());
                            getView().setInventoryDetail(result.getData().getPlantrawStorageDetails());
                        }
                    }
                }
            }
        }));
    }

    /**
     * 通过id 获取库存
     */
    private void getPlantrawInventoryById(Long id) {
        // This call shows the loading indicator a second time while the first request's callback
        // is still finishing.
        getView().showLoading(true);
        addDisposable(JndExploitApi.getPlantrawInventoryById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPlantrawInventoryByIdOut> result = new ResponseData<>(response.body(), GetPlantrawInventoryByIdOut.class);
                if (result.getCode() == 200) {
                    // The result replaces the shared inventory entity that setBacisInfo reads
                    // next.
                    plantrawInventory = result.getData();
                    setBacisInfo();
                }
            }
        }));
    }

    /**
     * 设置基本信息
     */
    private void setBacisInfo() {
        // Row order here is display order; the name fields come from `storage`, the weights from
        // `plantrawInventory`.
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("工厂原料编号：", storage.getPlantrawCode()));
        list.add(new KeyValueBean("商品名：", storage.getPlantrawName()));
        list.add(new KeyValueBean("标准中文名：", storage.getPlantrawDescription()));
        // Each weight is divided by 1000 for its kg label, e.g. a raw 2500 becomes 2.5 before
        // trailing zeros are stripped.
        list.add(new KeyValueBean("申购未采购重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(plantrawInventory.getApplyNotPurchasedWeight(), new BigDecimal(1000)))));
        list.add(new KeyValueBean("已采购未回重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(plantrawInventory.getPurchasedBackYetWeight(), new BigDecimal(1000)))));
        list.add(new KeyValueBean("已回料未处理重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(plantrawInventory.getFeedBackdUntreatedWeight(), new BigDecimal(1000)))));
        list.add(new KeyValueBean("可用库存重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(plantrawInventory.getInventoryWeight(), new BigDecimal(1000)))));
        list.add(new KeyValueBean("订单需求重量(kg)", MathUtil.stripTrailingZeros(MathUtil.divide(plantrawInventory.getOtherOrdersRequiredWeight(), new BigDecimal(1000)))));
        list.add(new KeyValueBean("剩余重量(kg)", MathUtil.stripTrailingZeros(MathUtil.divide(plantrawInventory.getResidueWeight(), new BigDecimal(1000)))));
        // A null receive-id list is treated the same as an empty one and shows the "否" row.
        if (null != plantrawInventory.getPlantrawReceiveIds() && plantrawInventory.getPlantrawReceiveIds().size() > 0) {
            list.add(new KeyValueBean("是否存在多发料未退：", "是"));
        } else {
            list.add(new KeyValueBean("是否存在多发料未退：", "否"));
        }
        // Alongside the rows, the view gets the raw-material id and the receive-id list, which may
        // be null.
        getView().setBacisInfo(list, storage.getPlantrawId(), plantrawInventory.getPlantrawReceiveIds());
    }

    /**
     * 跳转至已申购已采购原料界面
     */
    @Override
    public void jumpPlantMaterialDetailByPurchaseFragment() {
        Bundle bundle = new Bundle();
        // The raw-material id, not the storage record id, is passed under "id".
        bundle.putLong("id", storage.getPlantrawId());
        getView().jumpPlantMaterialDetailByPurchaseFragment(bundle);
    }

    /**
     * 跳转至未采购记录界面
     */
    @Override
    public void jumpUnPurchaseDetailFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", storage.getPlantrawId());
        // The raw-material code travels with the id under "material_code".
        bundle.putString("material_code", storage.getPlantrawCode());
        getView().jumpUnPurchaseDetailFragment(bundle);
    }

    /**
     * 跳转至未入库界面
     */
    @Override
    public void jumpUnStorageFragment() {
        Bundle bundle = new Bundle();
        // Same two arguments as the unpurchased-record page.
        bundle.putLong("id", storage.getPlantrawId());
        bundle.putString("material_code", storage.getPlantrawCode());
        getView().jumpUnStorageFragment(bundle);
    }

    /**
     * 跳转至未退料记录界面
     */
    @Override
    public void jumpUnBackDetailFragment() {
        //记录参数
        Bundle bundle = new Bundle();
        // Same "id" and "material_code" pair as the other record pages.
        bundle.putLong("id", storage.getPlantrawId());
        bundle.putString("material_code", storage.getPlantrawCode());
        getView().jumpUnBackDetailFragment(bundle);
    }

    /**
     * 跳转至剩余重量订单界面
     */
    @Override
    public void jumpUnFinishOrderRequireFragment() {
        //记录参数
        Bundle bundle = new Bundle();
        // Only the raw-material id is passed to this page.
        bundle.putLong("id", storage.getPlantrawId());
        getView().jumpUnFinishOrderRequireFragment(bundle);
    }


}
