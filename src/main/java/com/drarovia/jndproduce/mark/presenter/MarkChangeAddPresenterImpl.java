/*
 * Drives the page that records a change to a production batch's filling mark. getDetail loads the
 * batch's current mark, with its order and batch details, and keeps it in mData. createSystemInfo
 * fetches a system-generated mark and caches it after the first good reply. save sends either the
 * typed mark or the system mark as the later values, with the loaded mark as the before values.
 * When a save succeeds and its record reloads, mChangeData is set; from then on save updates that
 * record, and delete and the id getters work on it.
 */
package com.drarovia.jndproduce.mark.presenter;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.in.AddProductionBatchSmearChangeJoin;
import com.drarovia.api.produce.out.AddProductionBatchSmearChangeOut;
import com.drarovia.api.produce.out.GetProductionBatchSmearChangeByIdOut;
import com.drarovia.api.produce.pack.bean.ProductionBatch;
import com.drarovia.api.produce.pack.out.GetProductionBatchSmearByProductBatchIdOut;
import com.drarovia.api.produce.pack.out.GetSystemCreateProductionBatchSmearByProductBatchIdOut;
import com.drarovia.api.produce.pack.out.ProductProduction;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.mark.contract.IMarkChangeAddContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 灌装信息添加页面的Presenter
 */
public class MarkChangeAddPresenterImpl extends BasePresenterImpl<IMarkChangeAddContract.View> implements IMarkChangeAddContract.Presenter {
    /**
     * Current mark of the batch as loaded by getDetail. save reads its fields as the before
     * values, so save relies on getDetail having succeeded first.
     */
    private ResponseData<GetProductionBatchSmearByProductBatchIdOut> mData;
    /**
     * Set at the start of getDetail, before any reply arrives. It is the batch id for the system
     * mark request and for every change that save sends.
     */
    private long mId;//产品批ID
    /**
     * System-generated mark, kept after the first successful request so later createSystemInfo calls can
     * reuse it without asking again.
     */
    private ResponseData<GetSystemCreateProductionBatchSmearByProductBatchIdOut> mSystemData;
    /**
     * Change record loaded by getChangeDetail. While it is null, save adds a new record and
     * onDeleteMark does nothing. Once it is set, save updates that record, and getId and
     * getBatchId read from it.
     */
    private ResponseData<GetProductionBatchSmearChangeByIdOut> mChangeData;
    private boolean isFirst = true;





    @Override
    public void getDetail(long id) {
        this.mId = id;
        getView().showLoading(true);
        // The view is filled only on a 200 reply that carries data; any other reply leaves mData
        // as it was.
        addDisposable(JndProduceApi.getProductionBatchSmearByProductBatchId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetProductionBatchSmearByProductBatchIdOut> responseData = new ResponseData<>(response.body(),GetProductionBatchSmearByProductBatchIdOut.class);
                if(responseData.getCode() == 200 && responseData.getData() != null){
                    // Stored before the handlers run because each handler reads mData rather than
                    // taking a parameter.
                    mData = responseData;
                    handleOrderData();
                    handleProductionData();
                    handleMarkData();
                }
            }
        }));
    }

    //处理灌装信息
    private void handleMarkData() {
        GetProductionBatchSmearByProductBatchIdOut outData = mData.getData();
        getView().setMark(outData.getPrefix(),outData.getOneBody(),
                outData.getTwoBody(),outData.getThreeBody(),outData.getSuffix());
    }

    private void handleProductionData() {
        ProductionBatch productionBatch =  mData.getData().getProductionBatch();
        productionBatch.init();
        List<KeyValueBean> records = new ArrayList<>();
        // The maximum fill count is the actual weight divided by the per-unit weight, truncated to
        // a whole number: 12500 over 300 gives 41.67, shown as 41. A zero per-unit weight makes
        // this division throw.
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
        // A missing or zero planned weight shows the stock label instead of a number. Otherwise
        // the weight is divided by 1000 for the kg label, so 12500 gives 12.5 before trailing
        // zeros are stripped.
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
        // a null type would throw on intValue.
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
        // Both quantities are cut to int for display, so any fraction is dropped.
        records.add(new KeyValueBean("订单数量：", productProduction.getQuantity().intValue()));
        records.add(new KeyValueBean("备用数量：", productProduction.getSpareQuantity().intValue()));
        records.add(new KeyValueBean("生产产线：", productProduction.getProductionOrganizationName()));

        getView().showOrderRemark(records,productProduction.getOrderId());
    }


    @Override
    public void createSystemInfo() {
        // Reuses the cached system mark, so after one good reply no further request is made. A
        // failed reply leaves the cache empty, and a later call asks again.
        if(mSystemData != null){
            GetSystemCreateProductionBatchSmearByProductBatchIdOut data = mSystemData.getData();
            getView().setSystemMark(data);
            return;
        }
        getView().showLoading(true);
        // Uses mId from getDetail, so this has to come after getDetail has been called.
        addDisposable(JndProduceApi.getSystemCreateProductionBatchSmearByProductBatchId(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetSystemCreateProductionBatchSmearByProductBatchIdOut> responseData = new ResponseData<>(response.body(),GetSystemCreateProductionBatchSmearByProductBatchIdOut.class);
                if(responseData.getCode() == 200 && responseData.getData() != null){
                    mSystemData = responseData;
                    GetSystemCreateProductionBatchSmearByProductBatchIdOut data = mSystemData.getData();
                    getView().setSystemMark(data);
                }
            }
        }));
    }

    @Override
    public void save(String prefix, String oneBody, String twoBody, String threeBody, String suffix, boolean setAsBanHao, String reason) {
        getView().showLoading(true);
        AddProductionBatchSmearChangeJoin join = new  AddProductionBatchSmearChangeJoin();
        join.setReason(reason);
        // With the system mark chosen, the typed fields are ignored and the later values come from
        // the cached system mark. If that mark was never loaded, loading is hidden and nothing is
        // sent.
        if(setAsBanHao){
            if(mSystemData == null || mSystemData.getData() == null){
                getView().showLoading(false);
                return;
            }
            GetSystemCreateProductionBatchSmearByProductBatchIdOut data= mSystemData.getData();
            join.setLaterOneBody(data.getOneBody());
            join.setLaterPrefix(data.getPrefix());
            join.setProductBatchId(mId);
            join.setLaterTwoBody(data.getTwoBody());
        }else {
            join.setLaterPrefix(prefix);
            join.setLaterOneBody(oneBody);
            join.setLaterTwoBody(twoBody);
            join.setLaterThreeBody(threeBody);
            join.setLaterSuffix(suffix);
            join.setProductBatchId(mId);
        }
        // The before values come from the mark loaded by getDetail, whichever source the later
        // values used.
        GetProductionBatchSmearByProductBatchIdOut data = mData.getData();
        join.setBeforeOneBody(data.getOneBody());
        join.setBeforePrefix(data.getPrefix());
        join.setBeforeSuffix(data.getSuffix());
        join.setBeforeTwoBody(data.getTwoBody());
        join.setBeforeThreeBody(data.getThreeBody());
        // Once a change record exists, the same join is sent as an update instead of creating a
        // second record.
        if(mChangeData != null){
            updateInfo(join);
            return;
        }

        addDisposable(JndProduceApi.addProductionBatchSmearChange(join, new StringCallback(){

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddProductionBatchSmearChangeOut> responseData = new ResponseData<>(response.body(),AddProductionBatchSmearChangeOut.class);
                if(responseData.getCode() == 200){

                    // The new record is reloaded by the id from the reply and the batch id from
                    // mData. This fills mChangeData and switches later saves to the update path.
                    getChangeDetail(responseData.getData().getId(),mData.getData().getProductBatchId());
                }
            }
        }));
    }

    /**
     * Sends the join as an update of the loaded change record after copying that record's id into
     * it. On a 200 reply the record is reloaded, so the view shows what the server now holds.
     */
    private void updateInfo(AddProductionBatchSmearChangeJoin join) {
        // Repeats the caller's check and also rejects a record without data, hiding loading so the
        // view is not left busy.
        if( mChangeData == null || mChangeData.getData() == null) {
            getView().showLoading(false);
            return;
        }
        join.setId(mChangeData.getData().getId());
        addDisposable(JndProduceApi.upProductionBatchSmearChangeById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddProductionBatchSmearChangeOut> responseData = new ResponseData<>(response.body(), AddProductionBatchSmearChangeOut.class);
                if (responseData.getCode() == 200) {
                    // Reloads by the id already held rather than by anything in the update reply.
                    getChangeDetail(mChangeData.getData().getId(), mData.getData().getProductBatchId());
                }
            }
        }));
    }

    /**
     * Loads one change record. On 200 it unlocks the signature, shows the later values and reason,
     * and shows the buttons. mChangeData is replaced only on 200.
     */
    private void getChangeDetail(Long id, Long batchId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getProductionBatchSmearChangeById(id, batchId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetProductionBatchSmearChangeByIdOut> responseData = new ResponseData<>(response.body(),GetProductionBatchSmearChangeByIdOut.class);
                if(responseData.getCode() == 200){
                    mChangeData = responseData;
                    getView().unLockSignature();
                    GetProductionBatchSmearChangeByIdOut data = mChangeData.getData();
                    getView().setChangeMark(data.getLaterPrefix(),
                            data.getLaterOneBody(),
                            data.getLaterTwoBody(),
                            data.getLaterThreeBody(),
                            data.getLaterSuffix(),
                            data.getReason());
                    getView().showButton();
                }
            }
        }));
    }


    @Override
    public void onDeleteMark() {
        // Without a loaded change record there is nothing to delete, and no loading is shown.
        if( mChangeData == null || mChangeData.getData() == null)
            return;
        getView().showLoading(true);
        addDisposable(JndProduceApi.delProductionBatchSmearChangeById( mChangeData.getData().getId(), mChangeData.getData().getProductBatchId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No body type is given because only the code is checked.
                ResponseData<?>  responseData = new ResponseData<>(response.body(),null);
                if(responseData.getCode() == 200){
                    getView().showMessage("删除成功");
                    // On success the page closes after the message is shown.
                    getView().back();
                }
            }
        }));
    }

    /**
     * Reads mChangeData without checks, so callers must use it only after a change record has
     * loaded.
     */
    @Override
    public Long getId() {
        return mChangeData.getData().getId();
    }

    /**
     * Has the same precondition as getId: a change record must have loaded.
     */
    @Override
    public Long getBatchId() {
        return mChangeData.getData().getProductBatchId();
    }
}
