/*
 * Drives the mark edit screen. It loads a batch's mark record; if the batch's mark status equals
 * MarkStatus.EDIT it sends the view to the detail screen, and otherwise it shows order and batch
 * rows so a mark can be entered. A system-generated mark can be fetched once and is then cached in
 * mSystemData. save sends either that cached mark or the five typed parts to
 * addProductionBatchSmear under mId, then posts an EventBus event and opens detail. getDetail must
 * run first because createSystemInfo and save rely on mId.
 */
package com.drarovia.jndproduce.mark.presenter;

import android.os.Bundle;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.MarkStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.bean.ProductionBatch;
import com.drarovia.api.produce.pack.in.AddProductionBatchSmearJoin;
import com.drarovia.api.produce.pack.out.GetProductionBatchSmearByProductBatchIdOut;
import com.drarovia.api.produce.pack.out.GetSystemCreateProductionBatchSmearByProductBatchIdOut;
import com.drarovia.api.produce.pack.out.ProductProduction;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.mark.contract.IMarkEditContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MarkEditPresenterImpl extends BasePresenterImpl<IMarkEditContract.View> implements IMarkEditContract.Presenter {
    private boolean isFirst = true;
    /**
     * Id from getDetail. It is used as the product batch id for the system-mark request and for
     * every save.
     */
    private long mId;
    private ResponseData<GetProductionBatchSmearByProductBatchIdOut> mData;
    /**
     * Cached system-generated mark. It is null until the first successful fetch and is not cleared
     * afterwards, so later calls reuse it.
     */
    private ResponseData<GetSystemCreateProductionBatchSmearByProductBatchIdOut> mSystemData;

    @Override
    public void getDetail(long id) {
        this.mId = id;
        this.getView().showLoading(true);
        this.addDisposable(JndProduceApi.getProductionBatchSmearByProductBatchId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                MarkEditPresenterImpl.this.getView().showLoading(false);
                ResponseData<GetProductionBatchSmearByProductBatchIdOut> data = new ResponseData<>(response.body(), GetProductionBatchSmearByProductBatchIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    MarkEditPresenterImpl.this.mData = data;
                    //标记状态为 EDIT 时，跳转标记详情
                    if (MarkEditPresenterImpl.this.mData.getData().getProductionBatch().getSmearStatus().intValue() == MarkStatus.EDIT.status) {
                        Bundle params = new Bundle();
                        params.putLong("id", id);
                        MarkEditPresenterImpl.this.getView().jumpDetail(params);
                    } else {
                        //处理订单
                        MarkEditPresenterImpl.this.handleOrderData();
                        //处理配制

                        MarkEditPresenterImpl.this.handleProductionData();
                    }

                }

            }
        }));
    }

    @Override
    public void createSystemInfo() {
        // On a cache hit the view gets the stored mark immediately, with no loader and no request.
        if (this.mSystemData != null) {
            GetSystemCreateProductionBatchSmearByProductBatchIdOut data = this.mSystemData.getData();
            this.getView().setSystemMark(data);
            return;
        }
        this.getView().showLoading(true);
        // The first fetch is keyed by mId, so getDetail must have stored it beforehand.
        this.addDisposable(JndProduceApi.getSystemCreateProductionBatchSmearByProductBatchId(this.mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                MarkEditPresenterImpl.this.getView().showLoading(false);

                ResponseData<GetSystemCreateProductionBatchSmearByProductBatchIdOut> data = new ResponseData<>(response.body(), GetSystemCreateProductionBatchSmearByProductBatchIdOut.class);
                // Only a 200 response with data is cached. On any other result mSystemData stays
                // null and the next call asks the server again.
                if (data.getCode() == 200 && data.getData() != null) {
                    MarkEditPresenterImpl.this.mSystemData = data;
                    GetSystemCreateProductionBatchSmearByProductBatchIdOut d = data.getData();
                    MarkEditPresenterImpl.this.getView().setSystemMark(d);
                }

            }
        }));
    }

    @Override
    public void save(String prefix, String body1, String body2, String body3, String suffix, boolean isSystem) {
        this.getView().showLoading(true);
        AddProductionBatchSmearJoin joinParam = new AddProductionBatchSmearJoin();
        // System mode ignores the typed arguments and copies the prefix, first body and second
        // body from the cached mark. The third body and suffix are left unset on the request.
        if (isSystem) {
            // Without a cached system mark there is nothing to send, so the loader is hidden and
            // no request is made.
            if (this.mSystemData == null || this.mSystemData.getData() == null) {
                this.getView().showLoading(false);
                return;
            }
            GetSystemCreateProductionBatchSmearByProductBatchIdOut data = this.mSystemData.getData();
            joinParam.setOneBody(data.getOneBody());
            joinParam.setPrefix(data.getPrefix());
            joinParam.setProductBatchId(this.mId);
            joinParam.setTwoBody(data.getTwoBody());
        } else {
            // Manual mode sends all five typed parts exactly as given, along with mId.
            joinParam.setPrefix(prefix);
            joinParam.setOneBody(body1);
            joinParam.setTwoBody(body2);
            joinParam.setThreeBody(body3);
            joinParam.setSuffix(suffix);
            joinParam.setProductBatchId(this.mId);
        }
        this.addDisposable(JndProduceApi.addProductionBatchSmear(joinParam, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                MarkEditPresenterImpl.this.getView().showLoading(false);
                // No data class is passed because only the response code is read.
                ResponseData data = new ResponseData(response.body(), null);
                if (data.getCode() == 200) {
                    MarkEditPresenterImpl.this.getView().showMessage("保存成功");
                    // Posts a FragmentResult carrying 2512 on the default bus so subscribers can
                    // react to the save, then opens detail with mId.
                    EventBus.getDefault().post(new FragmentResult(2512));
                    Bundle params = new Bundle();
                    params.putLong("id", MarkEditPresenterImpl.this.mId);
                    MarkEditPresenterImpl.this.getView().jumpDetail(params);
                }
            }
        }));
    }

    /**
     * 配制相关数据
     */
    private void handleProductionData() {
        //基本信息
        ProductionBatch productionBatch = this.mData.getData().getProductionBatch();
        // init runs before any getter reads the batch.
        productionBatch.init();
        List<KeyValueBean> datas = new ArrayList<>();
        // The pack count uses scale 0 with ROUND_DOWN, so the quotient is truncated: 9000 / 250
        // gives exactly 36, and 9100 / 250 = 36.4 also shows 36. A zero single-unit weight makes
        // divide throw ArithmeticException.
        String pack = MathUtil.stripTrailingZeros(productionBatch.getConfectWeight().divide(this.mData.getData().getProductProduction().getSimpleWeight(), 0, BigDecimal.ROUND_DOWN));
        List<KeyValueLabelBean> labels = new ArrayList<>();
        labels.add(new KeyValueLabelBean(productionBatch.getTypeStr()));
        datas.add(new KeyValueBean.Builder().setKey("生产批号：").setValue(productionBatch.getConfectInfoCode())
                .setValueColor(R.color.textClickableColor).setColumn(3).setLabelList(labels)
                .build()
        );
        datas.add(new KeyValueBean("产品名：", productionBatch.getProductName()));
        datas.add(new KeyValueBean("配制完成日期：", productionBatch.getDateStr()));
        // A null or zero planned weight shows the stock text. Otherwise the weight is divided by
        // 1000 for kg, so 1500 becomes 1.5.
        datas.add(new KeyValueBean("预配制重量(kg)：", productionBatch.getPlanConfectWeight() == null || productionBatch.getPlanConfectWeight().compareTo(BigDecimal.ZERO) == 0 ? "使用库存" : MathUtil.stripTrailingZeros(productionBatch.getPlanConfectWeight().divide(new BigDecimal(1000)))));
        // The actual weight has no fallback and is divided by 1000 in the same way, which always
        // gives a terminating decimal.
        datas.add(new KeyValueBean("实际配制重量(kg)：", MathUtil.stripTrailingZeros(productionBatch.getConfectWeight().divide(new BigDecimal(1000)))));
        // The row key embeds the unit name, and the value is the truncated pack count.
        datas.add(new KeyValueBean("本批次最大可灌装数量(" + productionBatch.getUnitName() + ")", pack, true));
        // Passes the rows, the unit name and the batch id to the view.
        this.getView().showBatchRemark(datas, productionBatch.getUnitName(), productionBatch.getId());
    }


    private void handleOrderData() {
        ProductProduction production = this.mData.getData().getProductProduction();
        List<KeyValueBean> datas = new ArrayList<>();
        List<KeyValueLabelBean> omLabels = new ArrayList<>();
        // Order type 0 is labeled standalone product; any other value is labeled set product.
        omLabels.add(new KeyValueLabelBean(production.getOrderType().intValue() == 0 ? "独立产品" : "套装产品"));
        datas.add(new KeyValueBean.Builder().setKey("订单号：").setValue(production.getOrderCode())
                .setValueColor(R.color.textClickableColor).setColumn(3).setLabelList(omLabels)
                .build()
        );

        datas.add(new KeyValueBean("订单名：", production.getOrderName()));
        datas.add(new KeyValueBean("客户名：", production.getClientName()));

        datas.add(new KeyValueBean("品牌：", production.getBrandName()));

        // The order and spare quantities are narrowed with intValue for display.
        datas.add(new KeyValueBean("订单数量：", production.getQuantity().intValue()));
        datas.add(new KeyValueBean("备用数量：", production.getSpareQuantity().intValue()));
        datas.add(new KeyValueBean("生产产线：", production.getProductionOrganizationName()));
        // Passes the order rows and the order id to the view.
        this.getView().showOrderRemark(datas, production.getOrderId());
    }
}
