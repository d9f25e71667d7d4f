/*
 * Drives a screen for filing a purchase request for one plant raw material: it loads the material
 * and its inventory figures, shows them as labelled rows, checks the entered weight and return
 * date, and posts the request. There are two ways in. setPlantraw takes an already chosen material
 * and fetches only its inventory, while getDetail(id) fetches the inventory and then the material
 * itself. Both paths end in handleKeyRemarkNoDetail, which needs mPlantraw and mData to be set.
 * Weights are kept by the server in thousandths of a kilogram and shown in kilograms.
 */
package com.drarovia.purchase.material.storesubscribe.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.JndExploitApi;
import com.drarovia.api.exploit.out.Plantraw;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.AddPlantrawApplyDetailJoin;
import com.drarovia.api.purchase.out.AddPlantrawApplyDetailOut;
import com.drarovia.api.purchase.out.GetPlantrawInventoryByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.material.storesubscribe.contract.IAddSubscribeContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddSubscribePresenterImpl extends BasePresenterImpl<IAddSubscribeContract.View> implements IAddSubscribeContract.Presenter {
    /**
     * The current material; the jump methods, save and handleKeyRemarkNoDetail all dereference it,
     * so it must be set before they run.
     */
    private Plantraw mPlantraw;
    /**
     * Inventory figures for mPlantraw, read only by handleKeyRemarkNoDetail.
     */
    private GetPlantrawInventoryByIdOut mData;

    @Override
    public void jumpUnBackDetail() {
        Bundle bundle = new Bundle();
        // Passes the material id under "id" and its code under "material_code", the same keys that
        // jumpUnPurchaseDetail and jumpUnStorage use.
        bundle.putLong("id", mPlantraw.getId());
        bundle.putString("material_code", mPlantraw.getCode());
        getView().jumpUnBack(bundle);
    }

    @Override
    public void jumpStorageDetail() {
        Bundle bundle = new Bundle();
        // This destination reads the id under "plantrawId" instead of "id".
        bundle.putLong("plantrawId", mPlantraw.getId());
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
    public void setPlantraw(Plantraw plantraw) {
        this.mPlantraw = plantraw;
        // Only the inventory is fetched here, because the material object is already at hand.
        getPlantrawStorageDetail();
    }

    @Override
    public void savePurchase(String applyWeight, long planDate, Long applyId, String cause) {
        // Every check runs even after one fails, so each invalid field shows its own error at the
        // same time.
        boolean isOk = true;
        if (mPlantraw == null) {
            isOk = false;
            getView().setMaterialError("工厂原料不能为空");
        }
        if (TextUtils.isEmpty(applyWeight)) {
            isOk = false;
            getView().setInputError("申购重量不能为空");
        } else if (new BigDecimal(applyWeight).compareTo(BigDecimal.ZERO) == 0) {
            isOk = false;
            getView().setInputError("申购重量不能为0");
        }
        if (planDate == 0) {
            isOk = false;
            getView().setDateError("计划回料日期不能为空");
        } else if (planDate < DateUtil.getStartDate(System.currentTimeMillis())) {
            isOk = false;
            getView().setDateError("计划回料日期必需大于等于当前时间");
        }
        if (isOk) {
            save(applyWeight, planDate, applyId, cause);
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
    public void getDetail(long mId) {
        getView().showLoading(true);
        // The inventory request comes first; only after a 200 reply does getPlantrawDetail fetch
        // the material, and the rows are built once that second reply arrives. Any other code
        // hides the loading view and stops.
        addDisposable(JndExploitApi.getPlantrawInventoryById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPlantrawInventoryByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawInventoryByIdOut.class);
                if (responseData.getCode() == 200) {
                    mData = responseData.getData();
                    getPlantrawDetail(mId);
                }
            }
        }));
    }

    @Override
    public void jumpUnFinishOrderRequireFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPlantraw.getId());
        getView().jumpUnFinishOrderRequireFragment(bundle);
    }

    private void getPlantrawDetail(long mId) {
        getView().showLoading(true);
        addDisposable(JndExploitApi.getPlantrawById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Plantraw> responseData = new ResponseData<>(response.body(), Plantraw.class);
                if (responseData.getCode() == 200) {
                    // The fetched material replaces any earlier one, and mData was already filled
                    // by getDetail, so both inputs of handleKeyRemarkNoDetail are ready.
                    mPlantraw = responseData.getData();
                    handleKeyRemarkNoDetail();
                }
            }
        }));
    }

    private void save(String applyWeight, long planDate, Long applyId, String cause) {
        AddPlantrawApplyDetailJoin in = new AddPlantrawApplyDetailJoin();
        in.setPlantrawName(mPlantraw.getName());
        in.setPlantrawId(mPlantraw.getId());
        in.setPlantrawDescription(mPlantraw.getDescription());
        in.setPlantrawCode(mPlantraw.getCode());
        in.setPlanDate(planDate);
        in.setApplyId(applyId);
        in.setPrivate(mPlantraw.getPrivate());
        // Converts kilograms to the server unit; for example "2.5" becomes 2500.
        in.setApplyWeight(new BigDecimal(applyWeight).multiply(new BigDecimal("1000")));
        // When cause is empty it is left unset on the request object.
        if (!TextUtils.isEmpty(cause)) {
            in.setCause(cause);
        }
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addPlantrawApplyDetail(in, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddPlantrawApplyDetailOut> responseData = new ResponseData<>(response.body(), AddPlantrawApplyDetailOut.class);
                if (responseData.getCode() == 200) {
                    getView().showMessage("添加成功");
                    // Posts a FragmentResult with code 2512 on the default EventBus, then closes
                    // this screen and hands back the new apply id under "subscribe_id".
                    EventBus.getDefault().post(new FragmentResult(2512));
                    Bundle bundle = new Bundle();
                    bundle.putLong("subscribe_id", responseData.getData().getApplyId());
                    getView().back(bundle);
                }
            }
        }));
    }

    private void getPlantrawStorageDetail() {
        getView().showLoading(true);
        // Reads mPlantraw.getId(), so setPlantraw must assign the field before calling this
        // method.
        addDisposable(JndExploitApi.getPlantrawInventoryById(mPlantraw.getId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPlantrawInventoryByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawInventoryByIdOut.class);
                if (responseData.getCode() == 200) {
                    mData = responseData.getData();
                    handleKeyRemarkNoDetail();
                }
            }
        }));
    }

    private void handleKeyRemarkNoDetail() {
        List<KeyValueBean> mBeanList = new ArrayList<>();
        // init is called before getGoodsName and getChineseName are read.
        mPlantraw.init();
        mBeanList.add(new KeyValueBean("商品名：", mPlantraw.getGoodsName()));
        mBeanList.add(new KeyValueBean("标准中文名：", mPlantraw.getChineseName()));
        // Dividing by 1000 always gives an exact decimal, so BigDecimal.divide cannot throw here;
        // for example 2500 becomes 2.5, and stripTrailingZeros turns 1000 into 1 instead of 1.000.
        mBeanList.add(new KeyValueBean("申购未采购重量(kg)：", MathUtil.stripTrailingZeros(mData.getApplyNotPurchasedWeight().divide(new BigDecimal("1000")))));
        mBeanList.add(new KeyValueBean("已采购未回重量(kg)：", MathUtil.stripTrailingZeros(mData.getPurchasedBackYetWeight().divide(new BigDecimal("1000")))));
        mBeanList.add(new KeyValueBean("已回料未处理重量(kg)：", MathUtil.stripTrailingZeros(mData.getFeedBackdUntreatedWeight().divide(new BigDecimal("1000")))));
        mBeanList.add(new KeyValueBean("可用库存重量(kg)：", MathUtil.stripTrailingZeros(mData.getInventoryWeight().divide(new BigDecimal("1000")))));
        mBeanList.add(new KeyValueBean("未完成订单需求重量(kg)", MathUtil.stripTrailingZeros(mData.getOtherOrdersRequiredWeight().divide(new BigDecimal("1000")))));
        mBeanList.add(new KeyValueBean("剩余重量(kg)", MathUtil.stripTrailingZeros(mData.getResidueWeight().divide(new BigDecimal("1000")))));
        getView().setKeyRemark(mBeanList);
        // Shows the material code as the chosen name once the rows are set.
        getView().showChooseName(mPlantraw.getCode());
    }
}
