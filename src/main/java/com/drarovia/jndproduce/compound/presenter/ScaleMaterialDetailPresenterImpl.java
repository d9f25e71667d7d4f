/*
 * Loads one weighing step of a recipe flow and turns the response into view data: basic and device
 * key-value lists, a flat list of material rows, and two signature entries.
 * getConfectRecipeFlowScalesById stores mInfoId and organizationId. upCheckSignatureImgById later
 * reuses them to submit a check signature and reload, so a load must happen first. isPrintLabel is
 * derived from the check signature image before the rows are built, and every material row copies
 * it. Label detail is fetched separately and passed to the view for navigation, and print-button
 * clicks are forwarded to the view unchanged.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.text.TextUtils;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.FlowAndConfectListBean;
import com.drarovia.api.produce.compound.out.ConfectPlantraw;
import com.drarovia.api.produce.compound.out.ConfectRecipeFlow;
import com.drarovia.api.produce.compound.out.FlowPlantraw;
import com.drarovia.api.produce.compound.out.GetScalesCardByConfectInfoIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.IScaleMaterialDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:称量物料详情
 */
public class ScaleMaterialDetailPresenterImpl extends BasePresenterImpl<IScaleMaterialDetailContract.View> implements IScaleMaterialDetailContract.Presenter {

    /**
     * True only when the most recently loaded flow has a non-empty check signature image; the
     * material rows read it while being built.
     */
    private boolean isPrintLabel;
    /**
     * Saved by getConfectRecipeFlowScalesById so the signature upload can send the same value and
     * reload with the same parameters; it is null until the first load.
     */
    private Long mInfoId;
    private Long organizationId;

    @Override
    public void getConfectRecipeFlowScalesById(final Long id, Long mInfoId, Long organizationId) {
        this.mInfoId = mInfoId;
        this.organizationId = organizationId;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getConfectRecipeFlowScalesById(id, mInfoId, organizationId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ConfectRecipeFlow> responseData = new ResponseData<>(response.body(), ConfectRecipeFlow.class);
                if (responseData.getCode() == 200) {
                    // This must be assigned before setScaleMaterial runs, because each row copies
                    // the flag when it is built.
                    isPrintLabel = !TextUtils.isEmpty(responseData.getData().getCheckSignatureImg());//审核通过的才有标签打印
                    setBasciInfo(responseData.getData());
                    setScaleMaterial(responseData.getData().getFlowPlantraws(), responseData.getData().getScanConfectStatus());
                    setAuditSignatureData(responseData.getData());
                }
            }
        }));
    }

    @Override
    public void upCheckSignatureImgById(final Long id, String checkSignatureImg) {
        getView().showLoading(true);
        // The upload sends the mInfoId saved by the last load, so calling this before any load
        // sends null.
        addDisposable(JndProduceApi.upCheckSignatureImgById(id, checkSignatureImg, this.mInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                // Codes 200 and 105105 both trigger a full reload of the step, so the signature
                // and print flags refresh; any other code leaves the screen as it is.
                if (responseData.getCode() == 200) {
                    getConfectRecipeFlowScalesById(id, mInfoId, organizationId);
                } else if (responseData.getCode() == 105105) {
                    getConfectRecipeFlowScalesById(id, mInfoId, organizationId);
                }
            }
        }));
    }


    /*请求得到称量标签明细*/
    @Override
    public void getScalesCardByConfectInfoId(Long confectInfoId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getScalesCardByConfectInfoId(confectInfoId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetScalesCardByConfectInfoIdOut> responseData = new ResponseData<>(response.body(), GetScalesCardByConfectInfoIdOut.class);
                if (responseData.getCode() == 200) {
                    getView().jumpScaleMaterialLabelPrintFragment(responseData.getData());
                }
            }
        }));
    }

    /*打印标签按钮*/
    @Override
    public void setPrintLabelClick(FlowPlantraw item, int position) {
        getView().setPrintLabelClick(item, position);
    }

    private void setBasciInfo(ConfectRecipeFlow data) {
        // init() is called on the flow before any of its getters are read into the key-value
        // lists.
        data.init();
        List<KeyValueBean> basciInfo = new ArrayList<>();
        basciInfo.add(new KeyValueBean("步骤序号：", data.getSort().intValue()));
        basciInfo.add(new KeyValueBean("相：", data.getPhenomenaName()));
        basciInfo.add(new KeyValueBean("是否关键：", data.getCruxStatusStr()));
        basciInfo.add(new KeyValueBean("步骤描述：", data.getDescription()));
        List<KeyValueBean> deviceInfo = new ArrayList<>();
        deviceInfo.add(new KeyValueBean("电子称编号：", data.getWeighEquipmentCodeList()));
        deviceInfo.add(new KeyValueBean("电子称名：", data.getWeighEquipmentNameList()));
        getView().setBasciInfo(data,basciInfo,deviceInfo);
    }

    /**
     * Flattens the materials into one list: each FlowPlantraw becomes a type-0 header row,
     * followed by one type-1 row for each of its ConfectPlantraws. For example, two items where
     * only the second has three children give five rows: 0, 0, 1, 1, 1, with headers sorted 1 and
     * 2.
     */
    private void setScaleMaterial(List<FlowPlantraw> flowPlantraws, int scanConfectStatus) {
        // A null or empty list sends null to the view rather than an empty list.
        if (flowPlantraws == null || flowPlantraws.size() == 0) {
            getView().setScaleMaterial(null);
            return;
        }
        List<FlowAndConfectListBean> list = new ArrayList<>();
        int i = 0;
        for (FlowPlantraw item : flowPlantraws) {
            // The sort is a 1-based count of flow items only, so child rows never advance it.
            i++;
            FlowAndConfectListBean flowAndConfectListBean = new FlowAndConfectListBean();
            flowAndConfectListBean.setType(0);
            if (item.getConfectPlantraws() == null || item.getConfectPlantraws().size() == 0) {
                item.setSort(i);
                item.init();
                item.setPrintLabel(isPrintLabel);
                flowAndConfectListBean.setFlowPlantraw(item);
                list.add(flowAndConfectListBean);
            } else {
                // The expected weight is the sum of the child weights via MathUtil.add; for
                // example, children of 1.5 and 2.25 give 3.75. Items without children never have
                // setShouldWeigh called here.
                BigDecimal shouldWeigh = BigDecimal.ZERO;
                for (ConfectPlantraw data : item.getConfectPlantraws()) {
                    shouldWeigh = MathUtil.add(shouldWeigh, data.getWeight());
                }
                item.setSort(i);
                item.setShouldWeigh(shouldWeigh);
                // init() runs after the sort and expected weight are set.
                item.init();
                item.setPrintLabel(isPrintLabel);
                flowAndConfectListBean.setFlowPlantraw(item);
                list.add(flowAndConfectListBean);

                for (ConfectPlantraw data2 : item.getConfectPlantraws()) {
                    FlowAndConfectListBean flowAndConfectListBean2 = new FlowAndConfectListBean();
                    // Each child row is initialised with the flow-level scanConfectStatus, not
                    // with a per-item value.
                    data2.init(scanConfectStatus);
                    flowAndConfectListBean2.setConfectPlantraw(data2);
                    flowAndConfectListBean2.setType(1);
                    list.add(flowAndConfectListBean2);
                }
            }
        }


        getView().setScaleMaterial(list);
    }


    /**
     * Always builds exactly two entries, operator first and checker second.
     */
    private void setAuditSignatureData(ConfectRecipeFlow info) {
        List<SigningMessagesBean> auditSignatureData = new ArrayList<>();

        SigningMessagesBean p = new SigningMessagesBean();
        p.setName("操作人");
        p.setRoleName("操作人");
        // The operator's image and date are passed as they come, even if null.
        p.setSignatureImg(info.getOperateSignatureImg());
        p.setFinishDate(info.getOperateSignatureDate());
        auditSignatureData.add(p);

        SigningMessagesBean auditPrintPage = new SigningMessagesBean();
        auditPrintPage.setName("复核人");
        auditPrintPage.setRoleName("复核人");
        // The checker's date and image are set only when present, so an unchecked step leaves
        // those fields at the bean's defaults.
        if (info.getCheckSignatureDate()!=null){
            auditPrintPage.setFinishDate(info.getCheckSignatureDate());
        }
        if (!TextUtils.isEmpty(info.getCheckSignatureImg())) {
            auditPrintPage.setSignatureImg(info.getCheckSignatureImg());
        }
        auditSignatureData.add(auditPrintPage);


        getView().setAuditSignatureData(auditSignatureData);
    }

}
