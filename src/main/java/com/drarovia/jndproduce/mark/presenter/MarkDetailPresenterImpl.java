/*
 * Loads one production batch's mark record and renders it as three sections for the detail view:
 * order rows, batch rows and the five mark parts. getDetail stores the requested id and the parsed
 * response in mId and mData. The private builders and onChangeMark read those fields afterwards,
 * so a successful getDetail must come before onChangeMark. onChangeMark asks the server for
 * existing mark changes, then picks the next screen from that result and a permission check.
 */
package com.drarovia.jndproduce.mark.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetAllProductionBatchSmearChangeByProductBatchIdOut;
import com.drarovia.api.produce.pack.bean.ProductionBatch;
import com.drarovia.api.produce.pack.out.GetProductionBatchSmearByProductBatchIdOut;
import com.drarovia.api.produce.pack.out.ProductProduction;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.mark.contract.IMarkDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MarkDetailPresenterImpl extends BasePresenterImpl<IMarkDetailContract.View> implements IMarkDetailContract.Presenter {
    /**
     * Id passed to getDetail. It is later sent as the "id" extra when the change editor is opened.
     */
    private long mId;
    /**
     * Last successful detail response. It stays null until a response with code 200 and non-null
     * data arrives, and every builder and onChangeMark dereference it without a check.
     */
    private ResponseData<GetProductionBatchSmearByProductBatchIdOut> mData;

    @Override
    public void getDetail(long id) {
        this.mId = id;
        this.getView().showLoading(true);
        this.addDisposable(JndProduceApi.getProductionBatchSmearByProductBatchId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                MarkDetailPresenterImpl.this.getView().showLoading(false);
                ResponseData<GetProductionBatchSmearByProductBatchIdOut> data = new ResponseData<>(response.body(), GetProductionBatchSmearByProductBatchIdOut.class);
                // Only a response with code 200 and a data body is kept. Any other result changes
                // nothing except hiding the loader.
                if (data.getCode() == 200 && data.getData() != null) {
                    // mData is assigned before the three handlers run because they read this field
                    // instead of taking the response as an argument.
                    MarkDetailPresenterImpl.this.mData = data;
                    //处理订单
                    MarkDetailPresenterImpl.this.handleOrderData();
                    //处理配制

                    MarkDetailPresenterImpl.this.handleProductionData();
                    //处理标记
                    MarkDetailPresenterImpl.this.handleMarkData();
                }
            }
        }));
    }


    @Override
    public void onChangeMark() {
        this.getView().showLoading(true);
        // Changes are looked up by the product batch id from the loaded detail, not by mId.
        this.addDisposable(JndProduceApi.getAllProductionBatchSmearChangeByProductBatchId(this.mData.getData().getProductBatchId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                MarkDetailPresenterImpl.this.getView().showLoading(false);
                ResponseData<GetAllProductionBatchSmearChangeByProductBatchIdOut> data = new ResponseData<>(response.body(), GetAllProductionBatchSmearChangeByProductBatchIdOut.class);
                // A non-200 code leads to no navigation at all.
                if (data.getCode() == 200) {
                    // If any change is already recorded, the user goes to the change list, keyed
                    // by product batch id.
                    if (data.getData() != null && !ListUtils.isNullOrEmpty(data.getData().getProductionBatchSmearChanges()) && data.getData().getProductionBatchSmearChanges().size() > 0) {
                        Bundle params = new Bundle();
                        params.putLong("id", MarkDetailPresenterImpl.this.mData.getData().getProductBatchId());
                        MarkDetailPresenterImpl.this.getView().jumpMarkChangeList(params);
                    } else {
                        // With no changes yet, only users authorized for the add-change endpoint
                        // path open the editor, which receives both mId and the product batch id.
                        // Everyone else still lands on the change list.
                        if (SystemInfo.isAuthorization("/production-server/productionBatchSmearChange/addProductionBatchSmearChange")) {
                            Bundle params = new Bundle();
                            params.putLong("id", MarkDetailPresenterImpl.this.mId);
                            params.putLong("Product_Batch_Id", MarkDetailPresenterImpl.this.mData.getData().getProductBatchId());
                            MarkDetailPresenterImpl.this.getView().jumpMarkChange(params);
                        } else {
                            Bundle params = new Bundle();
                            params.putLong("id", MarkDetailPresenterImpl.this.mData.getData().getProductBatchId());
                            MarkDetailPresenterImpl.this.getView().jumpMarkChangeList(params);
                        }
                    }
                }
            }
        }));
    }

    private void handleMarkData() {
        GetProductionBatchSmearByProductBatchIdOut data = this.mData.getData();
        // Hands the prefix, the three body parts and the suffix to the view in that order.
        this.getView().setMark(data.getPrefix(), data.getOneBody(), data.getTwoBody(), data.getThreeBody(), data.getSuffix());
    }

    /**
     * 配制相关数据
     */
    private void handleProductionData() {
        //基本信息
        ProductionBatch productionBatch = this.mData.getData().getProductionBatch();
        // init is called before any of the getters below read the batch.
        productionBatch.init();
        List<KeyValueBean> datas = new ArrayList<>();
        // The max fill count is the actual batch weight divided by the product's single-unit
        // weight, truncated to a whole number by scale 0 and ROUND_DOWN. For example, 12500 / 300
        // = 41.67 gives 41.
        String pack = MathUtil.stripTrailingZeros(productionBatch.getConfectWeight().divide(this.mData.getData().getProductProduction().getSimpleWeight(), 0, BigDecimal.ROUND_DOWN));
        List<KeyValueLabelBean> labels = new ArrayList<>();
        labels.add(new KeyValueLabelBean(productionBatch.getTypeStr()));
        datas.add(new KeyValueBean.Builder().setKey("生产批号：").setValue(productionBatch.getConfectInfoCode())
                .setValueColor(R.color.textClickableColor).setColumn(3).setLabelList(labels)
                .build()
        );
        datas.add(new KeyValueBean("产品名：", productionBatch.getProductName()));
        datas.add(new KeyValueBean("配制完成日期：", productionBatch.getDateStr()));
        // A missing or zero planned weight shows the stock text instead of a number. Otherwise the
        // value is divided by 1000 for the kg label, so 25000 becomes 25 before formatting.
        // Division by 1000 always terminates, so the unscaled divide does not throw.
        datas.add(new KeyValueBean("预配制重量(kg)：", productionBatch.getPlanConfectWeight() == null || productionBatch.getPlanConfectWeight().compareTo(BigDecimal.ZERO) == 0 ? "使用库存" : MathUtil.stripTrailingZeros(productionBatch.getPlanConfectWeight().divide(new BigDecimal(1000)))));
        // The actual weight has no null or zero fallback and is converted to kg the same way.
        datas.add(new KeyValueBean("实际配制重量(kg)：", MathUtil.stripTrailingZeros(productionBatch.getConfectWeight().divide(new BigDecimal(1000)))));
        // The unit name is placed inside the key text, and the value is the truncated pack count
        // from above.
        datas.add(new KeyValueBean("本批次最大可灌装数量(" + productionBatch.getUnitName() + ")", pack, true));

        // Passes the rows, the unit name and the batch id to the view together.
        this.getView().showBatchRemark(datas, productionBatch.getUnitName(), productionBatch.getId());
    }


    private void handleOrderData() {
        ProductProduction production = this.mData.getData().getProductProduction();
        List<KeyValueBean> datas = new ArrayList<>();
        List<KeyValueLabelBean> omLabels = new ArrayList<>();
        // An order type of 0 is labeled a standalone product; every other value is labeled a set
        // product.
        omLabels.add(new KeyValueLabelBean(production.getOrderType().intValue() == 0 ? "独立产品" : "套装产品"));
        datas.add(new KeyValueBean.Builder().setKey("订单号：").setValue(production.getOrderCode())
                .setValueColor(R.color.textClickableColor).setColumn(3).setLabelList(omLabels)
                .build()
        );

        datas.add(new KeyValueBean("订单名：", production.getOrderName()));
        datas.add(new KeyValueBean("客户名：", production.getClientName()));

        datas.add(new KeyValueBean("品牌：", production.getBrandName()));

        // The order and spare quantities are converted with intValue before display.
        datas.add(new KeyValueBean("订单数量：", production.getQuantity().intValue()));
        datas.add(new KeyValueBean("备用数量：", production.getSpareQuantity().intValue()));
        datas.add(new KeyValueBean("生产产线：", production.getProductionOrganizationName()));

        // Passes the order rows and the order id to the view.
        this.getView().showOrderRemark(datas, production.getOrderId());
    }
}
