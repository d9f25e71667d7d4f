/*
 * Drives a screen where the user decides whether to apply to purchase one material for an order.
 * getSubscribeDetail loads the collect record into mData and shows a label/value summary. On
 * success it chains getCommandDate, whose callback runs handlePurchase to pick the apply or
 * no-apply state and, when applying is needed, the minimum weight. saveInfo validates the user's
 * input against that minimum and passes it to save, which converts the weight from kg and posts
 * the update. The jump and oneKeyNoPurchase methods read mData, so they depend on a completed
 * detail load.
 */
package com.drarovia.purchase.material.ordersubscribe.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.common.DateUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.event.NullJsonEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.exploit.JndExploitApi;
import com.drarovia.api.exploit.bean.CommonDateBean;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.UpProductPlantrawCollectByIdJoin;
import com.drarovia.api.purchase.out.GetProductPlantrawCollectByIdOut;
import com.drarovia.jndhttp.OkGoJsonUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.material.ordersubscribe.contract.IMaterialPurchaseHandleContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MaterialPurchaseHandlePresenterImpl extends BasePresenterImpl<IMaterialPurchaseHandleContract.View> implements
    IMaterialPurchaseHandleContract.Presenter {
  private long mPurchaseId;
  private long mOrderId;
  private GetProductPlantrawCollectByIdOut mData;
  /**
   * Minimum apply weight in kg, set only by calPurchaseWeight; while it is null saveInfo skips the
   * minimum check.
   */
  private BigDecimal mMinWeight;
  private long mPlanDate;

  public MaterialPurchaseHandlePresenterImpl(long id, long instructId) {
    mOrderId = id;
    mPurchaseId = instructId;
  }

  /**
   * Reads mData, so it runs only after a successful detail load.
   */
  private void handleKeyRemark() {
    List<KeyValueBean> list = new ArrayList<>();
    mData.init();
    list.add(new KeyValueBean("工厂原料编号：", mData.getPlantrawCode()));
    list.add(new KeyValueBean("商品名：", mData.getGoodsName()));
    list.add(new KeyValueBean("标准中文名：", mData.getChineseName()));
    list.add(new KeyValueBean("申购未采购重量(kg)：", mData.getPurchaseWeightStr()));
    list.add(new KeyValueBean("已采购未回重量(kg)：", mData.getBackWeightStr()));
    list.add(new KeyValueBean("已回料未处理重量(kg)：", mData.getHandleWeightStr()));
    list.add(new KeyValueBean("可用库存重量(kg)：", mData.getStorageWeightStr()));
    list.add(new KeyValueBean("未完成订单需求重量(kg)", mData.getOtherWeightStr()));
    list.add(new KeyValueBean("剩余重量(kg)", mData.getResidueWeightStr()));
    list.add(new KeyValueBean("本订单需求重量(kg)：", mData.getOrderWeightStr()));
    getView().setKeyRemark(list);
  }

  @Override
  public void getSubscribeDetail(long orderId, long instructId) {
    getView().showLoading(true);
    addDisposable(JndPurchaseApi.getProductPlantrawCollectById(orderId, instructId, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        // The raw data element is read first so that data present as JSON null can be told apart
        // from an absent field.
        JsonElement jsonTree = new JsonParser().parse(response.body()).getAsJsonObject().get("data");
        if (OkGoJsonUtil.getIntToJson(response.body(), "code") == 200) {
          // A 200 reply whose data is JSON null posts FragmentResult(2512), sets load status 3,
          // posts NullJsonEvent and returns, leaving mData unchanged.
          if (jsonTree != null && jsonTree.toString().equals("null")) {
            EventBus.getDefault().post(new FragmentResult(2512));
            getView().setLoadStatus(3);
            EventBus.getDefault().post(new NullJsonEvent());
            return;
          }
        }
        ResponseData<GetProductPlantrawCollectByIdOut> responseData = new ResponseData<>(response.body(),
            GetProductPlantrawCollectByIdOut.class);
        // Only a 200 reply with data continues the chain: the summary first, then the plan-date
        // request, whose callback decides the apply state.
        if (responseData.getCode() == 200 && responseData.getData() != null) {
          mData = responseData.getData();
          handleKeyRemark();
          getCommandDate();
        }
      }

    }));
  }

  @Override
  public void saveInfo(int status, String weightStr, long time) {
    // Every status-1 check runs and reports its own error, so several messages can show at once;
    // any other status is saved without checks.
    boolean isAllClear = true;
    if (status == 1) {
      if (TextUtils.isEmpty(weightStr)) {
        getView().setWeightError("申购重量不能为空");
        isAllClear = false;
      } else if (new BigDecimal(weightStr).compareTo(BigDecimal.ZERO) == 0) {
        getView().setWeightError("申购重量不能为0");
        isAllClear = false;
      }
      if (time == 0) {
        getView().showMessage("计划回料日期不能为空");
        isAllClear = false;
      } else if (DateUtil.getStartDate(time) < DateUtil.getStartDate(System.currentTimeMillis())) {
        getView().showMessage("计划回料日期需大于当前时间");
        isAllClear = false;
      }

      // With mMinWeight at 2 kg, an entry of "1.5" fails and "2" passes, since only a strictly
      // smaller value is rejected.
      if (mMinWeight != null && !TextUtils.isEmpty(weightStr)) {
        BigDecimal mWeight = new BigDecimal(weightStr);
        if (mWeight.compareTo(mMinWeight) < 0) {
          getView().setWeightError("申购量,剩余量之和小于本订单需求量");
          isAllClear = false;
        }
      }
    }
    if (isAllClear) {
      save(status, weightStr, time);
    }
  }

  @Override
  public void jumpNeedWeight() {
    // This jump passes the collect id, while the other jumps pass the material id, some with its
    // code.
    Bundle bundle = new Bundle();
    bundle.putLong("id", mData.getId());
    getView().jumpNeedWeight(bundle);
  }

  @Override
  public void jumpUnPurchaseDetail() {
    Bundle bundle = new Bundle();
    bundle.putLong("id", mData.getPlantrawId());
    bundle.putString("material_code", mData.getPlantrawCode());
    getView().jumpUnPurchaseDetail(bundle);
  }

  @Override
  public void jumpUnStorage() {
    Bundle bundle = new Bundle();
    bundle.putLong("id", mData.getPlantrawId());
    bundle.putString("material_code", mData.getPlantrawCode());
    getView().jumpUnStorage(bundle);
  }

  @Override
  public void oneKeyNoPurchase() {
    // Not applying is refused only when the collect weight exceeds the residue: collect 5000 with
    // residue 3000 forces the apply state, while equal values allow it.
    BigDecimal mResidueWeight = mData.getResidueWeight();
    if (mData.getCollectWeight().compareTo(mResidueWeight) > 0) {
      getView().showMessage("剩余重量不足，不可不申购");
      getView().setPurchase();
    } else {
      getView().setNoPurchase();
    }
  }

  @Override
  public void jumpProductDetail() {

  }

  @Override
  public void jumpMaterialDetail() {
    Bundle bundle = new Bundle();
    bundle.putLong("id", mData.getPlantrawId());
    getView().jumpMaterialDetail(bundle);
  }

  @Override
  public void jumpStorageDetail() {
    Bundle bundle = new Bundle();
    bundle.putLong("plantrawId", mData.getPlantrawId());
    getView().jumpStorageDetail(bundle);
  }

  @Override
  public void jumpUnBackDetail() {
    Bundle bundle = new Bundle();
    bundle.putLong("id", mData.getPlantrawId());
    bundle.putString("material_code", mData.getPlantrawCode());
    getView().jumpUnBackDetail(bundle);
  }

  private void save(int status, String weightStr, long time) {
    getView().showLoading(true);
    UpProductPlantrawCollectByIdJoin join = new UpProductPlantrawCollectByIdJoin();
    join.setId(mData.getId());
    join.setStatus(status);
    join.setOrderPlantrawDisposeId(mData.getOrderPlantrawDisposeId());
    // status1 为申购
    // status2 为不申购
    if (status == 1) {
      join.setPlanDate(time);
      // The weight is entered in kg and sent multiplied by 1000, so "2.5" becomes 2500; plan date
      // and weight are sent only for status 1.
      join.setApplyWeight(new BigDecimal(weightStr).multiply(new BigDecimal("1000")));
    }

    addDisposable(JndPurchaseApi.upProductPlantrawCollectById(join, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData mResponseData = new ResponseData<>(response.body(), null);
        // On 200 the screen shows a message, posts FragmentResult(2513) and closes; other codes
        // clear the loading state but stay on the screen.
        if (mResponseData.getCode() == 200) {
          getView().showMessage("编辑成功");
          EventBus.getDefault().post(new FragmentResult(2513));
          getView().onBack();
        }
      }
    }));
  }

  private void handlePurchase() {
    //  申购状态 0 未处理 1 申购 2 不申购
    boolean isSetText = false;
    // Status 1 restores the saved weight and plan date into the inputs, status 2 only sets the
    // no-apply state, and values other than 0, 1 or 2 change nothing.
    if (mData.getStatus() == 1) {
      // 申购状态是 申购
      getView().setPurchase();
      isSetText = true;
    } else if (mData.getStatus() == 2) {
      // 申购状态是 不申购
      getView().setNoPurchase();
    } else if (mData.getStatus() == 0) {
      // 申购状态是 未处理
      // 1 剩余量大于等于本订单需求量 --不申购
      // 2 剩余量小于本订单需求量 申购
      BigDecimal mResidueWeight = mData.getResidueWeight();
      // compareTo greater than -1 means the residue is at least the collect weight; residue 3000
      // with collect 5000 takes the else branch and computes a minimum.
      if (mResidueWeight.compareTo(mData.getCollectWeight()) > -1) {
        getView().setNoPurchase();
      } else {
        getView().setPurchase();
        calPurchaseWeight();
      }
    }
    if (isSetText) {
      Long startTime = mData.getPlanDate();
      // The inputs are filled only when a non-zero plan date is stored, and a weight string of "-"
      // is shown as an empty field.
      if (startTime != null && startTime != 0) {
        String weightStr = mData.getSubscribeWeightStr();
        weightStr = "-".equals(weightStr) ? "" : weightStr;

        getView().setInfo(weightStr, DateUtil.getDateYYYYMMDD_java(startTime), startTime);
      }
    }
  }

  /**
   * 可申购量 最小值
   */
  private void calPurchaseWeight() {
    BigDecimal mWeight = mData.getCollectWeight();
    BigDecimal sumWeight = mData.getResidueWeight();
    // Reached only when the residue is below the collect weight: collect 5000 and residue 3000
    // give 2000, which the next step turns into 2 kg.
    BigDecimal subtractWeight = mWeight.subtract(sumWeight).abs();
    // 将克转成千克
    BigDecimal mFinal = subtractWeight.divide(new BigDecimal(1000));
    mMinWeight = mFinal;
    getView().setWeight(mFinal);
  }

  /**
   * 按订单获取指令计划日期，类型 3
   */
  private void getCommandDate() {
    getView().showLoading(true);
    // Requests the plan date by order id with type 3; handlePurchase runs only from this callback,
    // so a non-200 reply or missing data leaves the apply state unset.
    addDisposable(JndExploitApi.getInstructDetailPlanDateByOrderId(mOrderId, 3, new StringCallback() {
      @Override
      public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData<CommonDateBean> responseData = new ResponseData<>(response.body(), CommonDateBean.class);
        if (responseData.getCode() == 200 && responseData.getData() != null) {
          Long planDate = responseData.getData().getPlanDate();

          // mPlanDate is updated only when the server returns a date.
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

  @Override
  public void jumpUnFinishOrderRequireFragment() {
    Bundle bundle = new Bundle();
    bundle.putLong("id", mData.getPlantrawId());
    getView().jumpUnFinishOrderRequireFragment(bundle);
  }
}
