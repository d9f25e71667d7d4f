/*
 * Drives the screen for handling one packaging-material purchase line of an order: it loads the
 * line, lists its quantities, fetches the order's plan date, decides whether purchasing is
 * offered, validates the input and saves the decision. Loading runs as a chain: getSubscribeDetail
 * stores the reply in mData and builds the key/value rows. getCommandDate then asks for the plan
 * date and, on success, runs handlePurchase, which may set mMinWeight through calPurchaseWeight.
 * saveInfo reads mMinWeight, and the jump methods, save and oneKeyNoPurchase read mData, so they
 * rely on that load having finished.
 */
package com.drarovia.purchase.pack.ordersubscribe.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.JndExploitApi;
import com.drarovia.api.exploit.bean.CommonDateBean;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.UpPackCollectById;
import com.drarovia.api.purchase.out.pack.GetPackCollectByIdOut;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.pack.ordersubscribe.contract.IPackPurchaseHandleContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackPurchaseHandlePresenterImpl extends BasePresenterImpl<IPackPurchaseHandleContract.View> implements IPackPurchaseHandleContract.Presenter {
    /**
     * The id is the order id that getCommandDate later sends with the plan-date request.
     */
    public PackPurchaseHandlePresenterImpl(long id, long pid) {
        mOrderId = id;
        mPurchaseId = pid;
    }

    @Override
    public void jumpUnFinishOrderRequireFragment() {
        Bundle bundle = new Bundle();
        // Like the other jump methods, this reads mData and so needs a finished
        // getSubscribeDetail.
        bundle.putLong("id", mData.getBasicPackId());
        bundle.putString("unitName", mData.getUnitName());
        getView().jumpUnFinishOrderRequireFragment(bundle);
    }

    private long mPurchaseId;
    private GetPackCollectByIdOut mData;
    /**
     * Smallest quantity that may be applied for. Only calPurchaseWeight sets it, and while it
     * stays 0 saveInfo skips the minimum check.
     */
    private int mMinWeight;
    private long mPlanDate;
    private long mOrderId;

    @Override
    public void jumpProductDetail() {

    }

    //处理key and remark

    private void handleKeyRemark() {
        List<KeyValueBean> list = new ArrayList<>();
        // init() is called on the loaded bean before any getter here reads it.
        mData.init();
        list.add(new KeyValueBean("包材编号：", mData.getBasicPackCode()));
        list.add(new KeyValueBean("包材名：", mData.getBasicPackName()));
        list.add(new KeyValueBean("规格：", mData.getSpecification()));
        // Quantities are shown as whole numbers through intValue(), and the unit name is built
        // into each label.
        list.add(new KeyValueBean("申购未采购数量(" + mData.getUnitName() + ")：", mData.getApplyNotPurchasedQuantity().intValue()));
        list.add(new KeyValueBean("已采购未回数量(" + mData.getUnitName() + ")：", mData.getPurchasedBackYetQuantity().intValue()));
        list.add(new KeyValueBean("已回料未处理数量(" + mData.getUnitName() + ")：", mData.getFeedBackdUntreatedQuantity().intValue()));
        list.add(new KeyValueBean("可用库存数量(" + mData.getUnitName() + ")：", mData.getInventoryQuantity().intValue()));
        list.add(new KeyValueBean("未完成订单需求数量(" + mData.getUnitName() + ")", mData.getOtherOrdersRequiredQuantity().intValue()));
        list.add(new KeyValueBean("剩余数量(" + mData.getUnitName() + ")", mData.getResidueQuantity().intValue()));
        list.add(new KeyValueBean("本订单需求数量(" + mData.getUnitName() + ")：", mData.getCollectQuantity().intValue()));
        getView().setKeyRemark(list, mData.getUnitName());
    }

    @Override
    public void getSubscribeDetail(long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPackCollectById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                JsonParser jsonParser = new JsonParser();
                // The body is first inspected as raw JSON: a code of 200 with a data member that
                // prints as null is treated as a missing record.
                JsonObject jsonObj = jsonParser.parse(response.body()).getAsJsonObject();
                JsonElement jsonData = jsonObj.get("data");
                int intToJson = OkGoJsonUtil.getIntToJson(response.body(), "code");
                // In that case two events are posted, one carrying 2512, and the view gets load
                // status 3. The method then returns, so mData is not replaced and the chain stops.
                if (intToJson == 200 && jsonData != null && jsonData.toString().equals("null")) {
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().setLoadStatus(3);
                    EventBus.getDefault().post(new NullJsonEvent());
                    return;
                }
                ResponseData<GetPackCollectByIdOut> responseData = new ResponseData<>(response.body(), GetPackCollectByIdOut.class);
                // Only a 200 reply with data continues the chain; any other reply just hides the
                // loading indicator.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    mData = responseData.getData();
                    handleKeyRemark();
                    getCommandDate();
                }
            }
        }));
    }

    @Override
    public void saveInfo(int type, String weight, long time) {

        // Every check runs before the decision, so all failing messages are shown together; types
        // other than 1 skip validation and save straight away.
        boolean isPass = true;
        if (type == 1) {
            if (TextUtils.isEmpty(weight)) {
                getView().setWeightError("申购数量不能为空");
                isPass = false;

            } else {
                // intValue() drops the fraction, so "0.5" counts as 0 and is rejected while "12.7"
                // passes; a non-numeric string makes the BigDecimal constructor throw.
                if (new BigDecimal(weight).intValue() == 0) {
                    getView().setWeightError("申购数量不能为0");
                    isPass = false;
                }
            }
            if (time == 0) {
                getView().showMessage("计划回料日期不能为空");
                isPass = false;
            } else {
                // Both timestamps pass through the same DateUtil.getStartDate call, and the date
                // is rejected only when its derived value is earlier than the one for now.
                if (DateUtil.getStartDate(time) < DateUtil.getStartDate(System.currentTimeMillis())) {
                    getView().showMessage("计划回料日期需大于当前时间");
                    isPass = false;

                }
            }

            // The minimum applies only after calPurchaseWeight ran; with a minimum of 10, input
            // "8" fails and "10" passes.
            if (mMinWeight != 0 && !TextUtils.isEmpty(weight)) {
                if (new BigDecimal(weight).compareTo(new BigDecimal(mMinWeight)) < 0) {
                    getView().setWeightError("申购量,剩余量之和小于本订单需求量");
                    isPass = false;
                }
            }
        }
        if (isPass) {
            save(type, weight, time);
        }
    }

    private void save(int type, String weight, long time) {
        getView().showLoading(true);
        UpPackCollectById in = new UpPackCollectById();

        // The record id and the dispose id come from the loaded mData. The plan date and the
        // quantity are sent only for type 1, and the quantity is truncated to an int.
        in.setId(mData.getId());
        in.setStatus(type);
        in.setOrderPackDisposeId(mData.getOrderPackDisposeId());
        if (type == 1) {
            in.setPlanDate(time);
            in.setApplyQuantity(new BigDecimal(weight).intValue());
        }

        addDisposable(JndPurchaseApi.upPackCollectById(in, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                // On 200 the screen reports success, posts an event carrying 2513 and closes; any
                // other code only hides the loading indicator.
                if (responseData.getCode() == 200) {
                    getView().showMessage("编辑成功");
                    //通知刷新列表
                    EventBus.getDefault().post(new FragmentResult(2513));
                    getView().onBack();
                }
            }
        }));

    }

    //处理采购按钮
    private void handlePurchase() {
        getView().setInputUnit(mData.getUnitName());
        boolean isSetInfo = false;
        // Status 1 shows purchasing and refills the saved input, and status 2 shows no purchase.
        // Status 0 decides from stock, and any other status leaves the buttons untouched.
        if (mData.getStatus() == 1) {
            getView().setPurchase();
            isSetInfo = true;
        } else if (mData.getStatus() == 2) {
            getView().setNoPurchase();
        } else if (mData.getStatus() == 0) {
            // compareTo > -1 means residue >= collect. A residue of 50 against a collect of 30
            // gives no purchase, while a residue of 20 against 30 offers purchasing with a
            // minimum.
            if (mData.getResidueQuantity().compareTo(mData.getCollectQuantity()) > -1) {
                getView().setNoPurchase();
            } else {
                getView().setPurchase();
                calPurchaseWeight();
            }
        }
        if (isSetInfo) {
            Long planDate = mData.getPlanDate();
            // Saved input is filled only when a non-zero plan date exists; an apply quantity whose
            // text is "-" becomes an empty field.
            if (planDate != null && planDate != 0) {
                String applyQuantity = "" + mData.getApplyQuantity();
                if ("-".equals(applyQuantity)) {
                    applyQuantity = "";
                }
                getView().setInfo(applyQuantity, DateUtil.getDateYYYYMMDD_java(planDate), planDate);
            }
        }


    }

    //计算公式  （订单需求数量 - 剩余量 ）的绝对值
    private void calPurchaseWeight() {
        // With collect 30 and residue 20 the minimum is |30 - 20| = 10. It is stored for saveInfo
        // and pre-filled in the view, and it is only reached when residue is below collect.
        BigDecimal need = new BigDecimal(mData.getCollectQuantity());
        BigDecimal residue = new BigDecimal(mData.getResidueQuantity());
        int weight = need.subtract(residue).abs().intValue();
        mMinWeight = weight;
        getView().setWeight(weight);
    }

    //一键不采购
    @Override
    public void oneKeyNoPurchase() {

        Integer residueQuantity = mData.getResidueQuantity();
        // Declining is refused while the collect quantity exceeds the residue (e.g. 30 against
        // 20), and the view is switched back to purchasing.
        if (mData.getCollectQuantity().compareTo(residueQuantity) > 0) {

            getView().showMessage("剩余数量不足，不可不申购");
            getView().setPurchase();
        } else {
            getView().setNoPurchase();
        }

    }

    @Override
    public void jumpMaterialDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mData.getBasicPackId());
        getView().jumpPackDetail(bundle);
    }

    @Override
    public void jumpStorageDetail() {

        Bundle bundle = new Bundle();
        // The storage screen receives the pack id under a different key than the other jumps use.
        bundle.putLong("basic_pack_id", mData.getBasicPackId());
        getView().jumpStorageDetail(bundle);
    }

    @Override
    public void jumpUnBackDetail() {
        Bundle bundle = new Bundle();

        bundle.putLong("id", mData.getBasicPackId());
        bundle.putString("material_code", mData.getBasicPackCode());
        getView().jumpUnBackDetail(bundle);
    }

    @Override
    public void jumpUnPurchaseDetail() {
        Bundle bundle = new Bundle();

        bundle.putLong("id", mData.getBasicPackId());
        bundle.putString("material_code", mData.getBasicPackCode());
        getView().jumpUnPurchaseDetail(bundle);

    }

    @Override
    public void jumpUnStorage() {

        Bundle bundle = new Bundle();
        bundle.putLong("id", mData.getBasicPackId());
        bundle.putString("material_code", mData.getBasicPackCode());
        getView().jumpUnStorage(bundle);

    }

    @Override
    public void jumpNeedWeight() {
        Bundle bundle = new Bundle();
        // Unlike the other jumps, this passes the collect record's own id, not the pack id.
        bundle.putLong("id", mData.getId());
        getView().jumpNeedWeight(bundle);
    }

    private void getCommandDate() {
        getView().showLoading(true);
        // Requests the plan date for the order id stored by the constructor, with the fixed
        // argument 4.
        addDisposable(JndExploitApi.getInstructDetailPlanDateByOrderId(mOrderId, 4, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CommonDateBean> responseData = new ResponseData<>(response.body(), CommonDateBean.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    Long planDate = responseData.getData().getPlanDate();
                    // A known plan date is shown with the line's status and kept in mPlanDate;
                    // otherwise the view is switched to choosing dates from the future.
                    // handlePurchase runs in both cases, but only after a 200 reply with data.
                    if (planDate != null) {
                        getView().setPlanDate(planDate, mData.getStatus());
                        mPlanDate = planDate;
                    } else {
                        getView().setChooseStartFuture();
                    }
                    handlePurchase();
                }
            }
        }));
    }
}
