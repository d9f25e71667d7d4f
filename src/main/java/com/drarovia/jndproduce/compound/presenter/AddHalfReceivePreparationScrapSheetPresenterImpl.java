/*
 * Builds the data for a screen that records a scrap sheet for one preparation batch and submits it
 * to the server. getKeyBacisInfo turns the ConfectInfo given to the constructor into label/value
 * rows and also stores the joined order codes and product names that addHalfConfectScrap later
 * sends, so it has to run before a submit. getDepartment loads the responsible organizations into
 * a choice list for the view. addHalfConfectScrap builds the request from the batch, the user's
 * input and the chosen department, and on a 200 reply tells the view to open the detail screen for
 * the new record's id. Each server call shows a loading state and registers its request through
 * addDisposable.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.api.produce.in.AddHalfConfectScrapJoin;
import com.drarovia.api.produce.out.HalfConfectScrap;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationDetailOut;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IAddHalfReceivePreparationScrapSheetContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddHalfReceivePreparationScrapSheetPresenterImpl extends BasePresenterImpl<IAddHalfReceivePreparationScrapSheetContract.View> implements IAddHalfReceivePreparationScrapSheetContract.Presenter {

    /**
     * Comma-joined order codes and product names of the batch. Only getKeyBacisInfo sets them, and
     * until it runs they are null, yet addHalfConfectScrap copies them into the request.
     */
    private String orderCodeStr;
    private String productNameStr;

    private final ConfectInfo confectInfo;

    public AddHalfReceivePreparationScrapSheetPresenterImpl(ConfectInfo confectInfo) {
        this.confectInfo = confectInfo;
    }

    @Override
    public List<KeyValueBean> getKeyBacisInfo() {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("生产批号：", confectInfo.getCode()));
        // The returned list always has five entries: the batch code, two empty pairs, then the
        // order codes and the product names.
        keyValueBeans.add(new KeyValueBean("", ""));
        keyValueBeans.add(new KeyValueBean("", ""));

        StringBuffer orderCode = new StringBuffer();
        StringBuffer productName = new StringBuffer();
        // Each batch adds its value followed by a comma, so orders A1 and B2 give "A1,B2," before
        // trimming.
        for (ProductBatch productionBatch : confectInfo.getProductionBatches()) {
            orderCode.append(productionBatch.getOrderCode());
            orderCode.append(",");

            productName.append(productionBatch.getProductName());
            productName.append(",");
        }
        // The trailing comma is cut off, turning "A1,B2," into "A1,B2". With no batches the buffer
        // is empty, and the result is "" rather than a substring call with end index -1.
        orderCodeStr = TextUtils.isEmpty(orderCode) ? "" : orderCode.substring(0, orderCode.length() - 1);
        productNameStr = TextUtils.isEmpty(productName) ? "" : productName.substring(0, productName.length() - 1);

        keyValueBeans.add(new KeyValueBean("订单号：", orderCodeStr));
        keyValueBeans.add(new KeyValueBean("产品名：", productNameStr));
        return keyValueBeans;
    }

    @Override
    public void getDepartment(boolean isToastMsg) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllResponsibleCompanyOrganization(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllResponsibleCompanyOrganizationOut> data = new ResponseData<>(response.body(), GetAllResponsibleCompanyOrganizationOut.class);
                // Only a 200 reply with data fills the list. Any other reply just ends the loading
                // state. The "no data" toast appears only when the caller asked for it and the
                // organization list is empty.
                if (data.getCode() == 200 && data.getData() != null) {
                    handleDepartment(data.getData());
                    if (ListUtils.isNullOrEmpty(data.getData().getGetAllResponsibleCompanyOrganizationDetailOuts()) && isToastMsg) {
                        getView().showMessage("暂无数据");
                    }
                }
            }
        }));
    }

    /**
     * 处理部门信息
     *
     * @param data 数据
     */
    private void handleDepartment(GetAllResponsibleCompanyOrganizationOut data) {
        List<ChooseBaseBean> chooseBaseBeans = new ArrayList<>();
        List<GetAllResponsibleCompanyOrganizationDetailOut> organizationDetailOuts = data.getGetAllResponsibleCompanyOrganizationDetailOuts();
        if (!ListUtils.isNullOrEmpty(organizationDetailOuts)) {
            for (GetAllResponsibleCompanyOrganizationDetailOut detailOut : organizationDetailOuts) {
                chooseBaseBeans.add(new ChooseBaseBean(detailOut.getName(), detailOut.getId()));
            }
            // The "无责任部门" choice with id 0 is appended only when at least one organization came
            // back. A null or empty list gives the view an empty choice list.
            chooseBaseBeans.add(new ChooseBaseBean("无责任部门", 0L));
        }
        getView().setDepartment(chooseBaseBeans);
    }

    @Override
    public void addHalfConfectScrap(String weight, String scrapReason, String signatureImg, ChooseBaseBean chooseBaseBean) {
        AddHalfConfectScrapJoin addHalfConfectScrapJoin = new AddHalfConfectScrapJoin();
        addHalfConfectScrapJoin.setConfectInfoId(confectInfo.getId());
        addHalfConfectScrapJoin.setOrderBatchCode(confectInfo.getCode());
        addHalfConfectScrapJoin.setOrderCodeList(orderCodeStr);
        addHalfConfectScrapJoin.setProductionOrganizationId(confectInfo.getOrganizationId());
        addHalfConfectScrapJoin.setProductionOrganizationName(confectInfo.getOrganizationName());
        addHalfConfectScrapJoin.setProductNameList(productNameStr);
        addHalfConfectScrapJoin.setReason(scrapReason);
        // The weight text is parsed as a BigDecimal and multiplied by 1000, so "2.5" is sent as
        // 2500. Text that is not a number makes the BigDecimal constructor throw
        // NumberFormatException before any request is made.
        addHalfConfectScrapJoin.setScrapWeight(MathUtil.multiply(new BigDecimal(weight), new BigDecimal(1000)));
        addHalfConfectScrapJoin.setSignatureImg(signatureImg);
        // The responsible department comes from the chosen item's single-choice id and name, which
        // can be the id-0 "no department" entry.
        addHalfConfectScrapJoin.setDutyOrganizationId(chooseBaseBean.getSingleChooseId());
        addHalfConfectScrapJoin.setDutyOrganizationName(chooseBaseBean.getSingleChooseName());

        getView().showLoading(true);
        addDisposable(JndProduceApi.addHalfConfectScrap(addHalfConfectScrapJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Here the reply is parsed before loading is turned off, the reverse of the order
                // used in getDepartment.
                ResponseData<HalfConfectScrap> data = new ResponseData<>(response.body(), HalfConfectScrap.class);
                getView().showLoading(false);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.produce_add_successful));
                    getView().jumpHalfReceivePreparationScrapSheetDetailFragment(data.getData().getId());
                }
            }
        }));
    }
}
