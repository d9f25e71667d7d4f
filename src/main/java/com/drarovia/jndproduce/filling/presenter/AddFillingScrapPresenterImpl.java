/*
 * Runs the filling-scrap form: loading the basic data for a filling record fills the shared
 * request object mJoin with batch, order, product, organization and unit fields, shows the batch
 * code and key remarks, sets up the signature view and then loads the department choices.
 * Publishing adds the user's quantity, reason, signature and responsible department to that same
 * object and submits it. On success it posts a FragmentResult event and opens the scrap detail.
 * The basic-data load should finish first, because it is the only place that sets the batch and
 * order fields.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.in.PublishFillingProductScrapTaskJoin;
import com.drarovia.api.produce.out.GetFillingProductScrapBasicDataByFillingInfoIdOut;
import com.drarovia.api.storage.out.PublishFillingProductScrapTaskOut;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationDetailOut;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IAddFillingScrapContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增灌装报废
 */
public class AddFillingScrapPresenterImpl extends BasePresenterImpl<IAddFillingScrapContract.View> implements IAddFillingScrapContract.Presenter {

    /**
     * One request object shared by the data load and the publish call; fields set by the load stay
     * in it and are sent with the user's input.
     */
    private final PublishFillingProductScrapTaskJoin mJoin = new PublishFillingProductScrapTaskJoin();

    @Override
    public void getFillingProductScrapBasicDataByFillingInfoId(Long id) {
          getView().startProgress(true);
          addDisposable(JndProduceApi.getFillingProductScrapBasicDataByFillingInfoId(id, new StringCallback() {
              @Override
              public void onSuccess(Response<String> response) {
                  getView().closeProgress();
                  ResponseData<GetFillingProductScrapBasicDataByFillingInfoIdOut> data = new ResponseData<>(response.body(),
                          GetFillingProductScrapBasicDataByFillingInfoIdOut.class);
                  // Only a 200 code with non-null data is acted on; any other response changes
                  // neither the view nor mJoin.
                  if (data.getCode() == 200 && data.getData() != null) {
                      GetFillingProductScrapBasicDataByFillingInfoIdOut out = data.getData();
                      getView().setCode(out.getBatchCode());
                      mJoin.setBatchCode(out.getBatchCode());
                      mJoin.setBatchId(out.getBatchId());
                      // The filling id comes from the argument, not from the response.
                      mJoin.setFillingInfoId(id);
                      mJoin.setOrderCode(out.getOrderCode());
                      mJoin.setOrderId(out.getOrderId());
                      mJoin.setOrderName(out.getOrderName());
                      mJoin.setProductName(out.getProductName());
                      mJoin.setProductionOrganizationId(out.getProductionOrganizationId());
                      mJoin.setProductionOrganizationName(out.getProductionOrganizationName());
                      mJoin.setUnit(out.getUnit());
                      mJoin.setUnitName(out.getUnitName());
                      handleKeyRemark(out);
                      getView().initSignatureView(out.getProductionOrganizationId());
                      // Departments load only after basic data arrives, and false means an empty
                      // department list shows no message here.
                      getDepartment(false);
                  }
              }
          }));
    }
    /**
     * 处理关键信息备注
     * @param out 接口结果
     */
    private void handleKeyRemark(GetFillingProductScrapBasicDataByFillingInfoIdOut out) {
        // Two label/value rows, order code and product name; the maximum scrap number and unit
        // name go to the view alongside them.
        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("订单号：", out.getOrderCode()));
        list.add(new KeyValueBean("产品名：", out.getProductName()));
        getView().setKeyRemark(list, out.getMaxScrapNum(), out.getUnitName());
    }
    @Override
    public void publishFillingProductScrapTask(String scrapQuantity, String reason, String image, ChooseBaseBean departmentBean) {
        mJoin.setSignatureImg(image);
        mJoin.setReason(reason);
        // The chosen department's id is stored as the duty organization; the appended "无责任部门"
        // choice carries id 0.
        mJoin.setDutyOrganizationId(departmentBean.getSingleChooseId());
        mJoin.setDutyOrganizationName(departmentBean.getSingleChooseName());
        // An empty quantity leaves whatever scrapQuantity mJoin already held; otherwise the text
        // is parsed by Integer.valueOf, so "12" becomes 12.
        if (!TextUtils.isEmpty(scrapQuantity)) {
            mJoin.setScrapQuantity(Integer.valueOf(scrapQuantity));
        }
        mJoin.setReason(reason);
        addDisposable(JndProduceApi.publishFillingProductScrapTask(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                 ResponseData<PublishFillingProductScrapTaskOut> data = new ResponseData<>(response.body(),
                         PublishFillingProductScrapTaskOut.class);
                  if (data.getCode() == 200 && data.getData() != null) {
                      // Once a task is created, subscribers on the default bus receive code 823,
                      // and the new task id is passed to the detail screen under the key "id".
                      EventBus.getDefault().post(new FragmentResult(823));
                      Bundle bundle = new Bundle();
                      bundle.putLong("id", data.getData().getId());
                      getView().jumpScrapDetail(bundle);
                  }
            }
        }));
    }
    @Override
    public void getDepartment(boolean isShowMessage) {
        // This call uses the loading indicator rather than the progress dialog, and isShowMessage
        // only decides whether an empty result is reported.
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllResponsibleCompanyOrganization(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllResponsibleCompanyOrganizationOut> data = new ResponseData<>(response.body(),
                        GetAllResponsibleCompanyOrganizationOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    handleDepartment(data.getData());
                    // The message appears only for a successful response whose organization list
                    // is null or empty and when the caller asked for it.
                    if (ListUtils.isNullOrEmpty(data.getData().getGetAllResponsibleCompanyOrganizationDetailOuts()) && isShowMessage) {
                        getView().showMessage("暂无数据");
                    }
                }
            }
        }));
    }
    /**
     * Builds the department choices; for organizations A and B the view gets [A, B, 无责任部门 with id
     * 0], while a null or empty list yields an empty choice list with no extra entry.
     */
    private void handleDepartment(GetAllResponsibleCompanyOrganizationOut out) {
           List<ChooseBaseBean> list = new ArrayList<>();
           List<GetAllResponsibleCompanyOrganizationDetailOut> outs = out.getGetAllResponsibleCompanyOrganizationDetailOuts();
           if (!ListUtils.isNullOrEmpty(outs)) {
               for (GetAllResponsibleCompanyOrganizationDetailOut detailOut : outs) {
                   ChooseBaseBean bean = new ChooseBaseBean(detailOut.getName(), detailOut.getId());
                   list.add(bean);
               }
               ChooseBaseBean bean = new ChooseBaseBean("无责任部门", 0L);
               list.add(bean);
           }
           getView().setDepartment(list);
    }
}
