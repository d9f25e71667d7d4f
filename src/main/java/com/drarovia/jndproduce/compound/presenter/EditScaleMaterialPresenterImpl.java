/*
 * Loads one recipe step's scale materials and turns them into view data: a key/value summary of
 * the step and a flat list of material rows, each followed by its detail rows. The fetch stores
 * the confect info id in a field, and the signature upload reads that field when it builds the
 * navigation Bundle, so getConfectRecipeFlowScalesById must have succeeded before
 * upOperateSignatureImgById is called. onUnitConversion depends on the flat row layout that
 * setScaleMaterial builds.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.os.Bundle;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.FlowAndConfectListBean;
import com.drarovia.api.produce.compound.in.UpOperateSignatureImgByIdJoin;
import com.drarovia.api.produce.compound.out.ConfectPlantraw;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;
import com.drarovia.api.produce.compound.out.FlowPlantraw;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.adapter.EditScaleMaterialAdapter;
import com.drarovia.jndproduce.compound.contract.IEditScaleMaterialContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EditScaleMaterialPresenterImpl extends BasePresenterImpl<IEditScaleMaterialContract.View> implements IEditScaleMaterialContract.Presenter {
    /**
     * Confect info id from the most recent fetch. It is unboxed into Bundle.putLong after an
     * upload, so it must be set by then.
     */
    private Long mInfoId;
    /**
     * Scan status from the last successful fetch. It is handed to each detail row's init and is
     * unboxed to int on the way.
     */
    private Integer scanConfectStatus;

    @Override
    public void getConfectRecipeFlowScalesById(Long recipeId, Long confectInfoId, Long flowId) {
        mInfoId = confectInfoId;
        // The loading indicator is hidden only inside onSuccess, and the view is filled only when
        // the code is 200.
        getView().showLoading(true);
        addDisposable(JndProduceApi.getConfectRecipeFlowScalesById(recipeId, confectInfoId, flowId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ConfectRecipeFlow> responseData = new ResponseData<>(response.body(), ConfectRecipeFlow.class);
                if (responseData.getCode() == 200) {
                    scanConfectStatus = responseData.getData().getScanConfectStatus();
                    // The summary is set before the rows.
                    setBasciInfo(responseData.getData());
                    setScaleMaterial(responseData.getData().getFlowPlantraws(), scanConfectStatus);
                }
            }
        }));
    }

    @Override
    public void upOperateSignatureImgById(UpOperateSignatureImgByIdJoin mJoin) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upOperateSignatureImgById(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data type is given because only the response code is read.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    Bundle data = new Bundle();
                    data.putLong("id", mJoin.getId());
                    data.putLong("confectInfo_Id", mInfoId);
                    getView().jumpScaleMaterialDetailFragment(data);
                } else if (responseData.getCode() == 105104) {
                    Bundle data = new Bundle();
                    data.putLong("id", mJoin.getId());
                    data.putLong("confectInfo_Id", mInfoId);
                    getView().jumpScaleMaterialDetailFragment(data);
                }
            }
        }));
    }

    @Override
    public List<SigningMessagesBean> getAuditSignatureData() {
        // Returns two fixed signing slots in order, operator first and reviewer second. The text
        // is used as both name and role.
        List<SigningMessagesBean> list = new ArrayList<>();
        SigningMessagesBean data = new SigningMessagesBean();
        data.setName("操作人");
        data.setRoleName("操作人");
        list.add(data);

        data = new SigningMessagesBean();
        data.setName("复核人");
        data.setRoleName("复核人");
        list.add(data);
        return list;
    }

    @Override
    public void onSweepCodeConfirmClick(ConfectPlantraw bean, int position) {
        getView().onSweepCodeConfirmClick(bean, position);
    }

    @Override
    public void onUnitConversion(FlowPlantraw flowPlantraw, EditScaleMaterialAdapter adapter, int position) {
        // The group and every detail row flip their unit flag, so all of them show the same unit
        // after the toggle.
        flowPlantraw.setUnitG(!flowPlantraw.isUnitG());
        if (flowPlantraw.getConfectPlantraws() != null) {
            for (ConfectPlantraw confectPlantraw : flowPlantraw.getConfectPlantraws()) {
                confectPlantraw.setUnitG(!confectPlantraw.isUnitG());
            }
            // In the flat list the group row sits at position and its details follow directly. A
            // group at 4 with 3 details therefore refreshes rows 4 to 7.
            adapter.notifyItemRangeChanged(position, flowPlantraw.getConfectPlantraws().size() + 1);
        } else {
            adapter.notifyItemChanged(position);
        }
    }

    private void setBasciInfo(ConfectRecipeFlow flow) {
        // init runs before any getter is read for the summary rows.
        flow.init();
        List<KeyValueBean> dataList = new ArrayList<>();
        dataList.add(new KeyValueBean("步骤序号：", flow.getSort().intValue()));
        dataList.add(new KeyValueBean("相：", flow.getPhenomenaName()));
        dataList.add(new KeyValueBean("是否关键：", flow.getCruxStatusStr()));
        dataList.add(new KeyValueBean("步骤描述：", flow.getDescription()));
        getView().setBasciInfo(flow, dataList);
    }

    private void setScaleMaterial(List<FlowPlantraw> list, int scanConfectStatus) {
        // If there are no materials, null is passed to the view rather than an empty list.
        if (list == null || list.size() == 0) {
            getView().setScaleMaterial(null);
            return;
        }
        List<FlowAndConfectListBean> dataList = new ArrayList<>();
        // A 1-based group counter. Groups without details still count, so the third material
        // always gets sort 3.
        int i = 0;
        for (FlowPlantraw bean : list) {
            i++;
            FlowAndConfectListBean data;
            data = new FlowAndConfectListBean();
            data.setType(0);

            // A material with no detail rows becomes a lone type-0 row, and its shouldWeigh is
            // left unset.
            if (bean.getConfectPlantraws() == null || bean.getConfectPlantraws().size() == 0) {
                bean.setSort(i);
                bean.init();
                data.setFlowPlantraw(bean);
                dataList.add(data);
                continue;
            }
            // shouldWeigh is the sum of the detail weights, for example 200 and 350 give 550.
            BigDecimal yingSum = BigDecimal.ZERO;
            for (ConfectPlantraw iConfectPlantraw : bean.getConfectPlantraws()) {
                yingSum = MathUtil.add(yingSum, iConfectPlantraw.getWeight());
            }
            bean.setSort(i);
            bean.setShouldWeigh(yingSum);
            bean.init();
            data.setFlowPlantraw(bean);
            dataList.add(data);

            // Type-1 detail rows are appended right after their group row. onUnitConversion relies
            // on this order.
            for (ConfectPlantraw iConfectPlantraw : bean.getConfectPlantraws()) {
                data = new FlowAndConfectListBean();
                iConfectPlantraw.init(scanConfectStatus);
                data.setConfectPlantraw(iConfectPlantraw);
                data.setType(1);
                dataList.add(data);
            }
        }
        getView().setScaleMaterial(dataList);
    }

}
