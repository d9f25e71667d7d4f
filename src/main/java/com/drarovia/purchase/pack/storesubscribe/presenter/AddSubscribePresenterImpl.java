/*
 * Lets the user add one packaging material as a line of a purchase request: it loads the
 * material's inventory figures and pack record, shows them as labelled key/value rows, checks the
 * entered quantity and planned return date, and posts the new line. Two fields are shared across
 * calls, mPlantraw for the selected pack and mData for its inventory. setPlantraw or getDetail
 * must run first, because every jump method and save read mPlantraw, and handleKeyRemarkNoDetail
 * reads both fields.
 */
package com.drarovia.purchase.pack.storesubscribe.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.JndExploitApi;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddPackApplyDetailJoin;
import com.drarovia.api.purchase.out.AddPlantrawApplyDetailOut;
import com.drarovia.api.purchase.out.pack.GetBasicPackInventoryByIdOut;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.pack.storesubscribe.contract.IAddSubscribeContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddSubscribePresenterImpl extends BasePresenterImpl<IAddSubscribeContract.View> implements IAddSubscribeContract.Presenter {

    /**
     * Set by setPlantraw or replaced by the server copy in getPackDetail; it must be non-null
     * before any jump method or save runs.
     */
    private BasicPack mPlantraw;
    /**
     * Inventory figures for mPlantraw, refreshed on each successful inventory request and read
     * only by handleKeyRemarkNoDetail.
     */
    private GetBasicPackInventoryByIdOut mData;

    @Override
    public void jumpUnBackDetail() {
        // Uses the keys "id" and "material_code", the same ones jumpUnPurchaseDetail and
        // jumpUnStorage use.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPlantraw.getId());
        bundle.putString("material_code", mPlantraw.getCode());
        getView().jumpUnBack(bundle);
    }

    @Override
    public void jumpStorageDetail() {
        Bundle bundle = new Bundle();
        // This target reads the id under "basic_pack_id" rather than "id".
        bundle.putLong("basic_pack_id", mPlantraw.getId());
        getView().jumpStorageDetail(bundle);
    }

    @Override
    public void jumpUnPurchaseDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPlantraw.getId());
        bundle.putString("material_code", mPlantraw.getCode());
        getView().jumpUnPurchaseDetail(bundle);
    }

    @Override
    public void setPlantraw(BasicPack data) {
        // Keeps the pack as given and fetches only its inventory, whereas getDetail also reloads
        // the pack record.
        mPlantraw = data;
        getPlantrawStorageDetail();
    }

    private void handleKeyRemarkNoDetail() {
        List<KeyValueBean> mList = new ArrayList<>();

        // init() runs before any getter is read. Each quantity is a BigDecimal cut by intValue(),
        // which drops the fraction, so 12.7 shows as 12; mData and all its quantities must be
        // non-null here.
        mPlantraw.init();
        mList.add(new KeyValueBean("包材名：", mPlantraw.getName()));
        mList.add(new KeyValueBean("规格：", mPlantraw.getSpecification()));
        mList.add(new KeyValueBean("包材类型：", mPlantraw.getTypeStr()));
        mList.add(new KeyValueBean("申购未采购数量(" + mPlantraw.getUnitName() + ")：", mData.getApplyNotPurchasedQuantity().intValue()));
        mList.add(new KeyValueBean("已采购未回数量(" + mPlantraw.getUnitName() + ")：", mData.getPurchasedBackYetQuantity().intValue()));
        mList.add(new KeyValueBean("已回料未处理数量(" + mPlantraw.getUnitName() + ")：", mData.getFeedBackdUntreatedQuantity().intValue()));
        mList.add(new KeyValueBean("可用库存数量(" + mPlantraw.getUnitName() + ")：", mData.getInventoryQuantity().intValue()));
        mList.add(new KeyValueBean("未完成订单需求数量(" + mPlantraw.getUnitName() + ")", mData.getOtherOrdersRequiredQuantity().intValue()));
        mList.add(new KeyValueBean("剩余数量(" + mPlantraw.getUnitName() + ")", mData.getResidueQuantity().intValue()));

        getView().setKeyRemark(mList, mPlantraw.getUnitName());
        // The header shows the pack code, not its name.
        getView().showChooseName(mPlantraw.getCode());
    }

    @Override
    public void savePurchase(String applyQuantity, long planDate, Long applyId, String cause) {
        // Every check runs instead of stopping at the first failure, so all errors show together,
        // and save runs only if no check cleared isSave.
        boolean isSave = true;
        if (mPlantraw == null) {
            isSave = false;
            getView().setMaterialError("工厂包材不能为空");
        }
        if (TextUtils.isEmpty(applyQuantity)) {
            isSave = false;
            getView().setInputError("申购数量不能为空");
        } else if (new BigDecimal(applyQuantity).intValue() == 0) {
            isSave = false;
            getView().setInputError("申购数量不能为0");
        }

        if (planDate == 0) {
            isSave = false;
            getView().setDateError("计划回料日期不能为空");
        } else {
            // planDate must not be earlier than DateUtil.getStartDate of the current time.
            long currentDate = DateUtil.getStartDate(System.currentTimeMillis());
            if (planDate < currentDate) {
                isSave = false;
                getView().setDateError("计划回料日期必需大于等于当前时间");
            }
        }

        if (isSave) {
            save(applyQuantity, planDate, applyId, cause);
        }
    }

    @Override
    public void jumpUnStorage() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPlantraw.getId());
        bundle.putString("material_code", mPlantraw.getCode());
        getView().jumpUnStorage(bundle);
    }

    @Override
    public void getDetail(long mBasicPackId) {
        // Runs two requests in order, inventory first and then getPackDetail, so mData is set
        // before the rows are built. A code other than 200 stops the chain and leaves both fields
        // as they were.
        getView().showLoading(true);
        addDisposable(JndExploitApi.getBasicPackInventoryById(mBasicPackId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetBasicPackInventoryByIdOut> responseData = new ResponseData<>(response.body(), GetBasicPackInventoryByIdOut.class);
                if (responseData.getCode() == 200) {
                    mData = responseData.getData();
                    getPackDetail(mBasicPackId);
                }
            }
        }));
    }

    @Override
    public void jumpUnFinishOrderRequireFragment() {
        // Passes the unit name with the id here instead of the code.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPlantraw.getId());
        bundle.putString("unitName", mPlantraw.getUnitName());
        getView().jumpUnFinishOrderRequireFragment(bundle);
    }

    private void getPackDetail(long mBasicPackId) {
        // This step uses the progress indicator, while the inventory step uses the loading one.
        getView().startProgress(false);
        addDisposable(JndSaleApi.getBasicPackById(mBasicPackId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<BasicPack> responseData = new ResponseData<>(response.body(), BasicPack.class);
                // Non-null data is required too, because handleKeyRemarkNoDetail reads from the
                // replaced mPlantraw.
                if (responseData.getCode() == 200
                        && responseData.getData() != null) {
                    mPlantraw = responseData.getData();
                    handleKeyRemarkNoDetail();
                }
            }
        }));
    }

    private void save(String applyQuantity, long planDate, Long applyId, String cause) {
        AddPackApplyDetailJoin packMaterialsJoin = new AddPackApplyDetailJoin();
        packMaterialsJoin.setBasicPackName(mPlantraw.getName());
        packMaterialsJoin.setUnitName(mPlantraw.getUnitName());
        packMaterialsJoin.setUnit(mPlantraw.getUnit());
        packMaterialsJoin.setSpecification(mPlantraw.getSpecification());
        packMaterialsJoin.setPlanDate(planDate);
        packMaterialsJoin.setPacktypeName(mPlantraw.getPacktypeName());
        packMaterialsJoin.setPacktypeId(mPlantraw.getPacktypeId());
        packMaterialsJoin.setBasicPackId(mPlantraw.getId());
        packMaterialsJoin.setBasicPackCode(mPlantraw.getCode());
        // The quantity goes through BigDecimal.intValue again, so "12.9" is sent as 12.
        packMaterialsJoin.setApplyQuantity(new BigDecimal(applyQuantity).intValue());
        packMaterialsJoin.setBasicPackType(mPlantraw.getType());
        packMaterialsJoin.setApplyId(applyId);
        // cause is set only when non-empty, so null or "" leaves it unset on the join.
        if (!TextUtils.isEmpty(cause)) {
            packMaterialsJoin.setCause(cause);
        }

        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPackApplyDetail(packMaterialsJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddPlantrawApplyDetailOut> responseData = new ResponseData<>(response.body(), AddPlantrawApplyDetailOut.class);
                if (responseData.getCode() == 200) {
                    getView().showMessage("添加成功");
                    // Posts FragmentResult(2512) on the default EventBus before leaving, and
                    // subscribers match on that code.
                    EventBus.getDefault().post(new FragmentResult(2512));
                    Bundle bundle = new Bundle();
                    // Hands back the apply id from the response, not the applyId passed in, under
                    // "subscribe_id".
                    bundle.putLong("subscribe_id", responseData.getData().getApplyId());
                    getView().back(bundle);
                }
            }
        }));
    }

    private void getPlantrawStorageDetail() {
        getView().showLoading(true);

        // Fetches inventory only for the current mPlantraw, so the pack object given to
        // setPlantraw is kept as it is.
        addDisposable(JndExploitApi.getBasicPackInventoryById(mPlantraw.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetBasicPackInventoryByIdOut> responseData = new ResponseData<>(response.body(), GetBasicPackInventoryByIdOut.class);
                if (responseData.getCode() == 200) {
                    mData = responseData.getData();
                    handleKeyRemarkNoDetail();

                }
            }
        }));
    }
}
