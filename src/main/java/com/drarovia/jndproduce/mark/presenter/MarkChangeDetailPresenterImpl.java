/*
 * Shows one saved change to a batch's filling mark. getData loads the record by change id and
 * batch id. On a 200 reply with data, it keeps the reply in mData and fills, in turn, the order
 * rows, the batch rows, and the old and new mark. It then passes the record id, task code and
 * check status to the signature view. The three fill methods read mData rather than parameters, so
 * they run only after it is set.
 */
package com.drarovia.jndproduce.mark.presenter;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetProductionBatchSmearChangeByIdOut;
import com.drarovia.api.produce.pack.bean.ProductionBatch;
import com.drarovia.api.produce.pack.out.ProductProduction;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.mark.contract.IMarkChangeDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 变更详情页面的表现层
 */

public class MarkChangeDetailPresenterImpl extends BasePresenterImpl<IMarkChangeDetailContract.View> implements IMarkChangeDetailContract.Presenter {

    private long mId;
    private long mBatchId;
    /**
     * Change record from the last successful getData; null until then.
     */
    private ResponseData<GetProductionBatchSmearChangeByIdOut> mData;

    @Override
    public void getData(Long id, Long batchId) {
        mId = id;
        mBatchId = batchId;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getProductionBatchSmearChangeById(id, batchId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetProductionBatchSmearChangeByIdOut> responseData = new ResponseData<>(response.body(),GetProductionBatchSmearChangeByIdOut.class);
                
                // Any other reply only hides loading and leaves the page as it was.
                if(responseData.getCode() == 200 && responseData.getData() != null){
                    mData = responseData;
                    handleOrderData();
                    handleProductionData();
                    handleMarkData();
                    // Runs after the three sections are filled, with the id, task code and check
                    // status taken from the same record.
                    getView().initSignatureView(mData.getData().getId(),mData.getData().getTaskCode(),mData.getData().getCheckStatus());
                }
            }
        }));
    }

    //处理灌装信息
    private void handleMarkData() {
        // The before parts show the mark as it was, and the later parts with the reason show the
        // requested change.
        GetProductionBatchSmearChangeByIdOut outData = mData.getData();
        getView().setMark(outData.getBeforePrefix(),outData.getBeforeOneBody(),
                outData.getBeforeTwoBody(),outData.getBeforeThreeBody(),outData.getBeforeSuffix());
        getView().setNewMark(outData.getLaterPrefix(),outData.getLaterOneBody(),
                outData.getLaterTwoBody(),outData.getLaterThreeBody(),outData.getLaterSuffix(),outData.getReason());
    }

    private void handleProductionData() {
        ProductionBatch productionBatch =  mData.getData().getProductionBatch();
        productionBatch.init();
        List<KeyValueBean> records = new ArrayList<>();
        // The fill count is the actual weight over the per-unit weight, truncated: 12500 over 300
        // gives 41. A zero per-unit weight makes this throw.
        String quantity = MathUtil.stripTrailingZeros(productionBatch.getConfectWeight().
                divide( mData.getData().getProductProduction().getSimpleWeight(),0,BigDecimal.ROUND_DOWN));
        int color = R.color.textClickableColor;
        List<KeyValueLabelBean> labels = new ArrayList<>();
        labels.add(new KeyValueLabelBean(productionBatch.getTypeStr()));

        records.add(
                new KeyValueBean.Builder()
                        .setKey("生产批号：")
                        .setValue(productionBatch.getConfectInfoCode())
                        .setValueColor(color)
                        .setColumn(3)
                        .setLabelList(labels)
                        .build()
        );
        records.add(new KeyValueBean("产品名：", productionBatch.getProductName()));
        records.add(new KeyValueBean("配制完成日期：", productionBatch.getDateStr()));
        // A missing or zero planned weight shows the stock label. Otherwise the weight is divided
        // by 1000 for the kg label, so 12500 gives 12.5.
        records.add(new KeyValueBean("预配制重量(kg)：",
                productionBatch.getPlanConfectWeight() == null ||
                        productionBatch.getPlanConfectWeight().compareTo(BigDecimal.ZERO) == 0 ?
                        "使用库存" : MathUtil.stripTrailingZeros(productionBatch.getPlanConfectWeight().
                        divide(new BigDecimal("1000")))));
        records.add(new KeyValueBean("实际配制重量(kg)：",
                MathUtil.stripTrailingZeros(productionBatch.getConfectWeight().divide(new BigDecimal("1000")))));
        records.add(new KeyValueBean("本批次最大可灌装数量(" + productionBatch.getUnitName() + ")", quantity, true));

        getView().showBatchRemark(records, productionBatch.getUnitName(), productionBatch.getId());
    }

    private void handleOrderData() {
        ProductProduction productProduction = mData.getData().getProductProduction();
        List<KeyValueBean> records = new ArrayList<>();
        int color = R.color.textClickableColor;
        List<KeyValueLabelBean> labels = new ArrayList<>();
        // Order type 0 is labelled as an individual product and any other value as a set product;
        // a null type would throw.
        labels.add(new KeyValueLabelBean(productProduction.getOrderType().intValue() == 0 ? "独立产品" : "套装产品"));
        records.add(
                new KeyValueBean.Builder()
                        .setKey("订单号：")
                        .setValue(productProduction.getOrderCode())
                        .setValueColor(color)
                        .setColumn(3)
                        .setLabelList(labels)
                        .build()
        );
        records.add(new KeyValueBean("订单名：", productProduction.getOrderName()));
        records.add(new KeyValueBean("客户名：", productProduction.getClientName()));
        records.add(new KeyValueBean("品牌：", productProduction.getBrandName()));
        // Both quantities are cut to int, so any fraction is dropped.
        records.add(new KeyValueBean("订单数量：", productProduction.getQuantity().intValue()));
        records.add(new KeyValueBean("备用数量：", productProduction.getSpareQuantity().intValue()));
        records.add(new KeyValueBean("生产产线：", productProduction.getProductionOrganizationName()));

        // The order id goes to the view alongside the rows.
        getView().showOrderRemark(records,productProduction.getOrderId());
    }

}
