/*
 * Drives the edit screen for one smear change of a production batch. getDetail stores the ids,
 * fetches the change into mData and fills the view with its later mark, order info, batch info and
 * before mark. createSystemInfo fetches a system-suggested mark and caches it in mSystemData. save
 * builds a request from that cached suggestion or from the user's fields. It updates when mData is
 * loaded and adds a new change otherwise, and each success refetches through getChangeDetail,
 * which replaces mData. onDeleteMark reads its ids from mData, so a change must have been loaded
 * first.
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
import com.drarovia.api.produce.pack.out.GetSystemCreateProductionBatchSmearByProductBatchIdOut;
import com.drarovia.api.produce.pack.out.ProductProduction;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.mark.contract.IMarkChangeUpdateContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe 标牌变更编辑
 */

public class MarkChangeUpdatePresenterImpl extends BasePresenterImpl<IMarkChangeUpdateContract.View>
        implements IMarkChangeUpdateContract.Presenter {


    private boolean isFirst = true;
    /**
     * mId keeps the id given to getDetail; mBatchId is reused by createSystemInfo and by save on
     * both the add and update paths.
     */
    private long mId;
    private long mBatchId;
    /**
     * Holds the most recently loaded change; its presence decides whether save updates or adds.
     */
    private ResponseData<GetProductionBatchSmearChangeByIdOut> mData;
    /**
     * Caches the system suggestion so that later createSystemInfo calls return it without a
     * request.
     */
    private ResponseData<GetSystemCreateProductionBatchSmearByProductBatchIdOut> mSystemData;

    @Override
    public void getDetail(long id, long batchId) {
        // The ids are stored so that later calls that take no arguments can reach the batch.
        mId = id;
        mBatchId = batchId;
        getView().showLoading(true);
        getView().showLoading(true);
        addDisposable(JndProduceApi.getProductionBatchSmearChangeById(id, batchId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetProductionBatchSmearChangeByIdOut> data = new ResponseData<>(response.body(), GetProductionBatchSmearChangeByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    // mData is set before the handle methods run because each of them reads from
                    // it.
                    mData = data;
                    // 解锁标牌变更
                    getView().unLockSignature();
                    GetProductionBatchSmearChangeByIdOut out = mData.getData();
                    getView().setChangeMark(out.getLaterPrefix(), out.getLaterOneBody(), out.getLaterTwoBody(), out.getLaterThreeBody(), out.getLaterSuffix(), out.getReason());
                    // 处理账面数量
                    handleOrderData();
                    // 工单数量数据
                    handleProductionData();
                    // 处理标牌信息
                    handleMarkData();
                    // 是否显示按钮
                    getView().showButton();
                }
            }
        }));
    }

    private void handleMarkData() {
        GetProductionBatchSmearChangeByIdOut out = mData.getData();
        getView().setMark(out.getBeforePrefix(), out.getBeforeOneBody(), out.getBeforeTwoBody(), out.getBeforeThreeBody(), out.getBeforeSuffix());
    }

    @Override
    public void createSystemInfo() {
        // When the suggestion is cached, the view is filled at once and no loading state is shown.
        if (mSystemData != null) {
            GetSystemCreateProductionBatchSmearByProductBatchIdOut data = mSystemData.getData();
            getView().setSystemMark(data);
            return;
        }
        getView().showLoading(true);
        addDisposable(JndProduceApi.getSystemCreateProductionBatchSmearByProductBatchId(mBatchId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetSystemCreateProductionBatchSmearByProductBatchIdOut> data = new ResponseData<>(response.body(), GetSystemCreateProductionBatchSmearByProductBatchIdOut.class);
                // Only a code 200 reply with data fills the cache, so a failed fetch is retried on
                // the next call.
                if (data.getCode() == 200 && data.getData() != null) {
                    mSystemData = data;
                    GetSystemCreateProductionBatchSmearByProductBatchIdOut data1 = data.getData();
                    getView().setSystemMark(data1);
                }
            }
        }));
    }

    @Override
    public void save(String prefix, String oneBody, String twoBody, String threeBody, String suffix, boolean autoMark, String reason) {
        getView().showLoading(true);
        AddProductionBatchSmearChangeJoin join = new AddProductionBatchSmearChangeJoin();
        join.setReason(reason);
        // 系统建议未修改
        if (autoMark) {
            // With autoMark set and no cached suggestion, loading is cleared and nothing is sent.
            if (mSystemData == null || mSystemData.getData() == null) {
                getView().showLoading(false);
                return;
            }
            GetSystemCreateProductionBatchSmearByProductBatchIdOut out = mSystemData.getData();
            // From the suggestion, this branch copies only the prefix and the first two body
            // parts.
            join.setLaterOneBody(out.getOneBody());
            join.setLaterPrefix(out.getPrefix());
            join.setProductBatchId(mBatchId);
            join.setLaterTwoBody(out.getTwoBody());
        } else {
            join.setLaterPrefix(prefix);
            join.setLaterOneBody(oneBody);
            join.setLaterTwoBody(twoBody);
            join.setLaterThreeBody(threeBody);
            join.setLaterSuffix(suffix);
            join.setProductBatchId(mBatchId);
        }
        // 已有变更详情时编辑，否则新增
        if (mData != null) {
            // 设置之前的标牌信息
            GetProductionBatchSmearChangeByIdOut data = mData.getData();
            // The "before" values are copied unchanged from the change loaded by getDetail.
            join.setBeforeOneBody(data.getBeforeOneBody());
            join.setBeforePrefix(data.getBeforePrefix());
            join.setBeforeSuffix(data.getBeforeSuffix());
            join.setBeforeTwoBody(data.getBeforeTwoBody());
            join.setBeforeThreeBody(data.getBeforeThreeBody());
            // updateInfo sets the id itself and clears loading in its callback, so this path
            // returns without the add request.
            updateInfo(join);
            return;
        }
        // With no change loaded, a new one is added, and on code 200 the change is refetched by
        // the id in the reply.
        addDisposable(JndProduceApi.addProductionBatchSmearChange(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddProductionBatchSmearChangeOut> data1 = new ResponseData<>(response.body(), AddProductionBatchSmearChangeOut.class);
                if (data1.getCode() == 200) {
                    getChangeDetail(data1.getData().getId(), mBatchId);
                }
            }
        }));
    }

    private void updateInfo(AddProductionBatchSmearChangeJoin join) {
        // The id comes from the loaded change, so the update targets the record that getDetail or
        // an earlier save loaded.
        join.setId(mData.getData().getId());
        addDisposable(JndProduceApi.upProductionBatchSmearChangeById(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<AddProductionBatchSmearChangeOut> data1 = new ResponseData<>(response.body(), AddProductionBatchSmearChangeOut.class);
                if (data1.getCode() == 200) {
                    // The refetch uses the ids of the current mData, and getChangeDetail then
                    // replaces mData with the fresh reply.
                    getChangeDetail(mData.getData().getId(), mData.getData().getProductBatchId());
                }
            }
        }));
    }

    /**
     * Unlike getDetail, this checks only the code and refreshes only the change-mark fields; the
     * order, batch and before-mark panels are left as they were.
     */
    private void getChangeDetail(Long id, Long batchId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getProductionBatchSmearChangeById(id, batchId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetProductionBatchSmearChangeByIdOut> data = new ResponseData<>(response.body(), GetProductionBatchSmearChangeByIdOut.class);
                if (data.getCode() == 200) {
                    mData = data;
                    // 解锁标牌变更
                    getView().unLockSignature();
                    GetProductionBatchSmearChangeByIdOut out = data.getData();
                    getView().setChangeMark(out.getLaterPrefix(), out.getLaterOneBody(), out.getLaterTwoBody(), out.getLaterThreeBody(), out.getLaterSuffix(), out.getReason());
                }
            }
        }));
    }

    @Override
    public void onDeleteMark() {
        getView().showLoading(true);
        // A code of 200 shows a message and leaves the page. Any other code only clears the
        // loading state.
        addDisposable(JndProduceApi.delProductionBatchSmearChangeById(mData.getData().getId(), mData.getData().getProductBatchId(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is passed because only the reply code is read.
                ResponseData<Object> objectResponseData = new ResponseData<>(response.body(), null);
                if (objectResponseData.getCode() == 200) {
                    getView().showMessage("删除成功");
                    getView().back();
                }
            }
        }));
    }

    private void handleProductionData() {
        // 工单生产批次数量
        ProductionBatch proBatch = mData.getData().getProductionBatch();
        // init is called on the batch before any of its getters are used for display.
        proBatch.init();
        // proCount is the confect weight divided by the product's simple weight at scale 0,
        // rounded down. For example, 10000 / 300 gives 33.
        List<KeyValueBean> beans = new ArrayList<>();
        // 最大灌装数量=实际生产批次/简装规格
        String proCount = MathUtil.stripTrailingZeros
                (proBatch.getConfectWeight().divide(mData.getData().getProductProduction().getSimpleWeight(),0,BigDecimal.ROUND_DOWN));
        List<KeyValueLabelBean> beans1 = new ArrayList<>();
        beans1.add(new KeyValueLabelBean(proBatch.getTypeStr()));
        beans.add(new KeyValueBean.Builder().setKey("生产批号：").setValue(proBatch.getConfectInfoCode())
                .setValueColor(R.color.textClickableColor).setColumn(3).setLabelList(beans1).build());
        beans.add(new KeyValueBean("产品名：", proBatch.getProductName()));
        beans.add(new KeyValueBean("配制完成日期：", proBatch.getDateStr()));

        // 针对数据兼容处理，对于预配制
        beans.add(new KeyValueBean("预配制重量(kg)：", (proBatch.getPlanConfectWeight() != null && proBatch.getPlanConfectWeight().compareTo(BigDecimal.ZERO) != 0) ? MathUtil.stripTrailingZeros
                (proBatch.getPlanConfectWeight().divide(new BigDecimal("1000"))) : "使用库存"));
        // Weights are divided by 1000 for display in kg; for example, 12500 becomes 12.5. The plan
        // weight above shows "使用库存" when it is null or zero.
        beans.add(new KeyValueBean("实际配制重量(kg)：", MathUtil.stripTrailingZeros
                (proBatch.getConfectWeight().divide(new BigDecimal("1000")))));
        beans.add(new KeyValueBean("本批次最大可灌装数量(" + proBatch.getUnitName() + ")", proCount, true));

        // Besides the rows, the view gets the batch's unit name and id.
        getView().showBatchRemark(beans, proBatch.getUnitName(),proBatch.getId());
    }


    private void handleOrderData() {
        // 工单账面数量
        ProductProduction production = mData.getData().getProductProduction();
        List<KeyValueBean> beans = new ArrayList<>();
        List<KeyValueLabelBean> beans1 = new ArrayList<>();
        // An orderType of 0 is labelled "独立产品", and any other value is labelled "套装产品".
        beans1.add(new KeyValueLabelBean(production.getOrderType().intValue() == 0 ? "独立产品" : "套装产品"));
        beans.add(new KeyValueBean.Builder().setKey("订单号：").setValue(production.getOrderCode())
                .setValueColor(R.color.textClickableColor).setColumn(3).setLabelList(beans1).build());
        beans.add(new KeyValueBean("订单名：", production.getOrderName()));
        beans.add(new KeyValueBean("客户名：", production.getClientName()));
        beans.add(new KeyValueBean("品牌：", production.getBrandName()));
        // The order and spare quantities are truncated to int through intValue.
        beans.add(new KeyValueBean("订单数量：", production.getQuantity().intValue()));
        beans.add(new KeyValueBean("备用数量：", production.getSpareQuantity().intValue()));
        beans.add(new KeyValueBean("生产产线：", production.getProductionOrganizationName()));
        getView().showOrderRemark(beans, production.getOrderId());
    }

}
