/*
 * Loads the stock detail for one base pack, either by storage record id or by base pack id, and
 * then fetches its inventory counts to build a key/value info list for the view. Both loaders
 * store the reply in mStorage, cache the pack id and unit name, start getPackInventoryById and
 * pass the storage detail rows to setInventoryDetail. The inventory reply then reaches
 * handleKeyRemark, which builds the labelled rows and records any receive ids. The jump methods
 * and onIsMoreClick copy this shared state into a Bundle, so they carry loaded values only after a
 * load has succeeded.
 */
package com.drarovia.jndstorage.pack.storage.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.JndExploitApi;
import com.drarovia.api.purchase.out.pack.GetBasicPackInventoryByIdOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackStorageByIdOut;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.pack.storage.contract.IPackStorageDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackStorageDetailPresenterImpl extends BasePresenterImpl<IPackStorageDetailContract.View> implements IPackStorageDetailContract.Presenter {

    /**
     * Replaced on each 200 reply that carries data. Several jump methods read the pack id and code from it.
     */
    private GetPackStorageByIdOut mStorage = new GetPackStorageByIdOut();

    /**
     * Set only when an inventory reply lists receive ids. onIsMoreClick passes it on as the ids
     * extra, and it stays null until such a list arrives.
     */
    private List<Long> mPackReceiveIds;

    /**
     * Unit name from the last storage reply that had a pack id; it is sent with the unfinished
     * order jump.
     */
    private String mUnitName;

    /**
     * Pack id copied from the last storage reply that had one. It stays 0 before then and is read
     * by the add subscribe, batch record and unfinished order jumps.
     */
    private long mBasicPackId;

    @Override
    public void getPackStorageById(Long id) {
        // Loading is turned off in onSuccess and then turned on again by getPackInventoryById, so
        // a second indicator covers the inventory request.
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPackStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPackStorageByIdOut> data = new ResponseData<GetPackStorageByIdOut>(response.body(), GetPackStorageByIdOut.class);
                // A reply without a pack id shows the empty view. mStorage is still replaced, but
                // mBasicPackId and mUnitName keep their earlier values.
                if (data.getCode() == 200 && data.getData() != null) {
                    mStorage = data.getData();
                    if (mStorage.getBasicPackId() == null) {
                        getView().showEmptyView();
                    } else {
                        mBasicPackId = mStorage.getBasicPackId();
                        mUnitName = mStorage.getUnitName();
                        // init runs after the id and unit are cached and before the type string is
                        // read for the inventory request.
                        mStorage.init();
                        getPackInventoryById(
                                mStorage.getBasicPackId(),
                                mStorage.getBasicPackCode(),
                                mStorage.getBasicPackTypeStr(),
                                mStorage.getBasicPackName(),
                                mStorage.getSpecification(),
                                mStorage.getUnitName()
                        );
                        // Detail rows go to the view right away, and the basic info list follows
                        // later when the inventory reply arrives.
                        getView().setInventoryDetail(data.getData().getPackStorageDetails());
                    }
                }
            }
        }));
    }

    @Override
    public void getPackStorageByBasicPackId(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getPackStorageByBasicPackId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The raw body is parsed first to tell a 200 reply whose data field is JSON null
                // apart from other replies. That case posts a NullJsonEvent on the default
                // EventBus and returns, leaving the view unchanged.
                JsonParser jsonParser = new JsonParser();
                JsonObject jsonObject = jsonParser.parse(response.body()).getAsJsonObject();
                JsonElement je = jsonObject.get("data");
                if(OkGoJsonUtil.getIntToJson(response.body(), "code") == 200 && "null".equals(je.toString())){
                    EventBus.getDefault().post(new NullJsonEvent());
                    return;
                }
                ResponseData<GetPackStorageByIdOut> data = new ResponseData<GetPackStorageByIdOut>(response.body(), GetPackStorageByIdOut.class);
                // Only the code is checked here, because a JSON null data field has already
                // returned above.
                if (data.getCode() == 200) {
                    mStorage = data.getData();
                    if (mStorage.getBasicPackId() == null) {
                        getView().showEmptyView();
                    } else {
                        mBasicPackId = mStorage.getBasicPackId();
                        mUnitName = mStorage.getUnitName();
                        mStorage.init();
                        getPackInventoryById(
                                mStorage.getBasicPackId(),
                                mStorage.getBasicPackCode(),
                                mStorage.getBasicPackTypeStr(),
                                mStorage.getBasicPackName(),
                                mStorage.getSpecification(),
                                mStorage.getUnitName()
                        );
                        getView().setInventoryDetail(data.getData().getPackStorageDetails());
                    }
                }
            }
        }));
    }

    /**
     * The basic pack fields are passed through unchanged so handleKeyRemark can place them beside
     * the counts from this second request.
     */
    private void getPackInventoryById(Long basicPackId, final String basicPackCode, final String basicPackType,
                                      final String basicPackName, final String specification, final String unitName) {
        getView().showLoading(true);
        addDisposable(JndExploitApi.getBasicPackInventoryById(basicPackId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetBasicPackInventoryByIdOut> data = new ResponseData<GetBasicPackInventoryByIdOut>(response.body(), GetBasicPackInventoryByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    handleKeyRemark(basicPackCode, basicPackType, basicPackName, specification, unitName, data.getData());
                }
            }
        }));
    }

    private void handleKeyRemark(String basicPackCode, String basicPackType, String basicPackName,
                                 String specification, String unitName, GetBasicPackInventoryByIdOut data) {
        // Rows are added in a fixed order, which is the order the view receives them in
        // setBacisInfo.
        List<KeyValueBean> items = new ArrayList<>();
        items.add(new KeyValueBean("包材编号：", basicPackCode));
        items.add(new KeyValueBean("包材名：", basicPackName));
        items.add(new KeyValueBean("规格：", specification));
        items.add(new KeyValueBean("包材类型：", basicPackType));
        // Each quantity is converted with intValue, so any fractional part is dropped; the unit
        // name is embedded in the label, as in a label ending (box).
        items.add(new KeyValueBean("申购未采购数量(" + unitName + ")：", data.getApplyNotPurchasedQuantity().intValue()));
        items.add(new KeyValueBean("已采购未回数量(" + unitName + ")：", data.getPurchasedBackYetQuantity().intValue()));
        items.add(new KeyValueBean("已回料未处理数量(" + unitName + ")：", data.getFeedBackdUntreatedQuantity().intValue()));
        items.add(new KeyValueBean("可用库存数量(" + unitName + ")：", data.getInventoryQuantity().intValue()));
        items.add(new KeyValueBean("订单需求数量(" + unitName + ")", data.getOtherOrdersRequiredQuantity().intValue()));
        items.add(new KeyValueBean("剩余数量(" + unitName + ")", data.getResidueQuantity().intValue()));
        // A null or empty receive id list shows no. Otherwise the list is kept for onIsMoreClick
        // and yes is shown.
        if (ListUtils.isNullOrEmpty(data.getPackReceiveIds())) {
            items.add(new KeyValueBean("是否存在多发未退：", "否"));
        } else {
            mPackReceiveIds = data.getPackReceiveIds();
            items.add(new KeyValueBean("是否存在多发未退：", "是"));
        }
        getView().setBacisInfo(items);
    }

    @Override
    public void jumpPackDetailByPurchaseFragment() {
        Bundle bundle = new Bundle();
        // These four jumps read the id and code from mStorage, while the three further down use
        // the cached mBasicPackId; both hold the same id after a load that had a pack id.
        bundle.putLong("id", mStorage.getBasicPackId());
        getView().jumpPackDetailFragment(bundle);
    }

    @Override
    public void jumpUnPurchaseDetailFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mStorage.getBasicPackId());
        // The pack code travels under the material_code key next to the id.
        bundle.putString("material_code", mStorage.getBasicPackCode());
        getView().jumpUnPurchaseDetailFragment(bundle);
    }

    @Override
    public void jumpUnStorageFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mStorage.getBasicPackId());
        bundle.putString("material_code", mStorage.getBasicPackCode());
        getView().jumpUnStorageFragment(bundle);
    }

    @Override
    public void jumpUnBackDetailFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mStorage.getBasicPackId());
        bundle.putString("material_code", mStorage.getBasicPackCode());
        getView().jumpUnBackDetailFragment(bundle);
    }

    @Override
    public void jumpPackAddSubscribe() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mBasicPackId);
        getView().jumpPackAddSubscribe(bundle);
    }

    @Override
    public void jumpPackBatchRecord() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mBasicPackId);
        getView().jumpPackBatchRecord(bundle);
    }

    /**
     * This is the only jump that also carries the unit name, under the unitName key.
     */
    @Override
    public void jumpUnFinishOrderRequireFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mBasicPackId);
        bundle.putString("unitName", mUnitName);
        getView().jumpUnFinishOrderRequireFragment(bundle);
    }

    @Override
    public void onIsMoreClick() {
        Bundle bundle = new Bundle();
        // The list is cast to Serializable to fit the Bundle; it is null when no receive ids have
        // been loaded.
        bundle.putSerializable("ids", (Serializable) mPackReceiveIds);
        getView().jumpNoReturn(bundle);
    }
}
