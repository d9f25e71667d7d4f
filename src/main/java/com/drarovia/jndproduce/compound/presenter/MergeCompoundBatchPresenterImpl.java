/*
 * Drives the batch picker for merged preparation. It loads batches that have not been prepared
 * yet, lists them beneath the current batch in a table with a selection column, keeps the selected
 * planned weight within the equipment capacity, and submits the chosen batches as a new
 * preparation record. The capacity passed to the query is kept in equipmentValue, which
 * setTotalWeight reads on every recalculation, so the query must run before any total is computed.
 * Row 0 of the table is always the current batch, and it cannot be unchecked from the table.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.ProductBatchConfectStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.ProductBatchListBean;
import com.drarovia.api.produce.compound.in.AddConfectInfoJoin;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IMergeCompoundBatchContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 合并配制-选择批次Presenter实现类
 */
public class MergeCompoundBatchPresenterImpl extends BasePresenterImpl<IMergeCompoundBatchContract.View> implements IMergeCompoundBatchContract.Presenter {

    /**
     * Equipment capacity from the latest query, compared directly against summed planConfectWeight
     * values; it stays null until that query has run.
     */
    private BigDecimal equipmentValue;

    @Override
    public void getAllNotConfectProductionBatchByOrganizationIdAndRecipeIdAndStandardSystemCodeAndNotInProductProductionId(Long organizationId, Long recipeId, Long standardSystemCode, ProductBatch productionBatch, BigDecimal equipmentValue, String productProductionIds) {
        // Stored before the request so the capacity is already in place when the table is built
        // and the total is first calculated.
        this.equipmentValue = equipmentValue;
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllNotConfectProductionBatchByOrganizationIdAndRecipeIdAndStandardSystemCodeAndNotInProductProductionId(organizationId, recipeId, standardSystemCode, productProductionIds, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), ProductBatchListBean.class);
                if (responseData.getCode() == 200) {
                    setChooseBatchTable(((ProductBatchListBean) responseData.getData()).getProductionBatches(), productionBatch);
                }
            }
        }));
    }

    /**
     * 添加配制信息
     */
    @Override
    public void addConfectInfo(Equipment equipment, ProductBatch productionBatch, List<ProductBatch> chooseBatchs, Long recipeId, BigDecimal totalWeight, Action0<Long> callBack) {
        AddConfectInfoJoin addConfectInfoJoin = new AddConfectInfoJoin();
        addConfectInfoJoin.setEquipmentCode(equipment.getCode());
        addConfectInfoJoin.setEquipmentId(equipment.getId());
        addConfectInfoJoin.setEquipmentName(equipment.getName());
        addConfectInfoJoin.setEquipmentWeight(equipment.getValue());
        addConfectInfoJoin.setRecipeId(recipeId);
        // totalWeight is multiplied by 1000 before sending, so 1.5 is sent as 1500.
        addConfectInfoJoin.setTotalPlanConfectWeight(MathUtil.multiply(totalWeight, new BigDecimal("1000")));
        List<Long> productionBatchIds = new ArrayList<>();
        List<Long> productProductionIds = new ArrayList<>();
        // With no chosen list, only the current batch is submitted. Otherwise every batch whose
        // check flag is set in chooseBatchs is submitted, and the current batch goes in only if it
        // is in that list and flagged.
        if (chooseBatchs == null || chooseBatchs.size() == 0) {
            productionBatchIds.add(productionBatch.getId());
            productProductionIds.add(productionBatch.getProductProductionId());
        } else {
            for (ProductBatch batch : chooseBatchs) {
                if (batch.isCheck()) {
                    productionBatchIds.add(batch.getId());
                    productProductionIds.add(batch.getProductProductionId());
                }
            }
        }
        // Both id lists are filled in the same loop order, so index i in each refers to the same
        // batch.
        addConfectInfoJoin.setProductionBatchIds(productionBatchIds);
        addConfectInfoJoin.setProductProductionIds(productProductionIds);
        getView().showLoading(true);
        addDisposable(JndProduceApi.addConfectInfo(addConfectInfoJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), ConfectInfo.class);
                if (responseData.getCode() == 200) {
                    // The caller receives only the id of the created preparation record.
                    callBack.call(((ConfectInfo) responseData.getData()).getId());
                }
            }
        }));
    }

    /**
     * 可选批次Table列表
     */
    private void setChooseBatchTable(List<ProductBatch> productBatches, ProductBatch productionBatch) {
        // A null or empty result gives the view a null table and returns early, so the current
        // batch is not added and setTotalWeight is not called.
        if (productBatches == null || productBatches.size() == 0) {
            getView().showChooseBatchTable(null);
            return;
        }

        // The current batch is checked and inserted at index 0, which is why the check column and
        // its click handler treat position 0 specially and why table positions line up with list
        // indexes.
        productionBatch.setCheck(true);
        productBatches.add(0, productionBatch);
        // Every row, the current batch included, gets the not-started status, and the receive
        // status 领料已足 is set after init() so that text is what the table shows.
        for (ProductBatch batch : productBatches) {
            batch.setConfectStatus(ProductBatchConfectStatus.NOT_START.status);
            batch.init();
            batch.setReceiveStatusStr("领料已足");
        }

        // Order code and product name cells use the clickable text color from the current skin,
        // looked up for each cell, and clicking one opens the matching detail with that row's id.
        Column orderCode = new Column("订单号", "orderCode", new TextColorDrawFormat<Object>(165) {
            @Override
            public int getColor(Object t, String value, int position) {
                int resourceName = SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textClickableColor);
                return ContextCompat.getColor(getContext(), resourceName);
            }
        });
        Column orderName = new Column("订单名", "orderName");
        Column productName = new Column("产品名", "productName", new TextColorDrawFormat<Object>(210) {
            @Override
            public int getColor(Object t, String value, int position) {
                int resourceName = SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textClickableColor);
                return ContextCompat.getColor(getContext(), resourceName);
            }
        });
        Column planWeight = new Column("预配制重量(kg)", "planConfectWeightStr");
        Column confectStatus = new Column("配制状态", "confectStatusStr");
        Column receiveStatus = new Column("领料状态", "receiveStatusStr");
        Column check = new Column("选择", "isCheck", new CheckBoxDrawFormat<Object>(BaseApp.getInstance(), 57) {
            @Override
            protected boolean isCheck(Object value, String key, int position) {
                // Position 0 is drawn as checked regardless of its flag, and getEnable below
                // disables it.
                if (position == 0) {
                    return true;
                }
                return productBatches.get(position).isCheck();
            }

            @Override
            public boolean getEnable(Object value, String key, int position) {
                return position == 0 ? false : true;
            }
        });
        orderName.setWidth(237);
        planWeight.setWidth(131);
        confectStatus.setWidth(114);
        receiveStatus.setWidth(109);
        orderCode.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", productBatches.get(position).getOrderProductionId());
            getView().jumpOrderCompoundDetailFragment(bundle);
        });
        productName.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", productBatches.get(position).getProductProductionId());
            getView().jumpProductCompoundDetailFragment(bundle);
        });
        // Clicks on row 0 are ignored. Any other click flips that batch's flag and then
        // recalculates, which clears the flag again at once if the batch no longer fits.
        check.setOnColumnItemClickListener((column, value, o, position) -> {
            if (position == 0) {
                return;
            }
            productBatches.get(position).setCheck(!productBatches.get(position).isCheck());
            setTotalWeight(productBatches);
        });
        TableData<ProductBatch> productionBatchTableData = new TableData<>("", productBatches, orderCode, orderName, productName, planWeight, confectStatus, receiveStatus, check);
        getView().showChooseBatchTable(productionBatchTableData);
        setTotalWeight(productBatches);
    }

    /**
     * Sums planConfectWeight over the checked batches in list order, clears the check of any batch
     * that would push the running sum past equipmentValue, and sends the kept sum to the view. Row
     * 0 comes first, so it is counted first. Example: with capacity 1000 and checked weights 600,
     * 300 and 200, the sums are 600, then 900, then 1100, which is over, so the third batch is
     * unchecked and 900 is shown.
     */
    private void setTotalWeight(List<ProductBatch> batches) {
        if (batches == null || batches.size() == 0) {
            getView().setTotalWeight(null);
            return;
        }

        BigDecimal weight = BigDecimal.ZERO;
        BigDecimal totalWeight;
        BigDecimal surplusWeight;
        for (ProductBatch batch : batches) {
            if (!batch.isCheck()) {
                continue;
            }

            totalWeight = MathUtil.add(weight, batch.getPlanConfectWeight());
            surplusWeight = MathUtil.subtract(equipmentValue, totalWeight);
            // A sum exactly equal to the capacity is allowed. A batch that does not fit is dropped
            // without ending the loop, so a smaller batch later in the list can still be added.
            if (surplusWeight.compareTo(BigDecimal.ZERO) >= 0) {
                weight = totalWeight;
                continue;
            }

            // Only checked batches reach this line, so the toggle always clears the flag.
            batch.setCheck(!batch.isCheck());
        }

        getView().setTotalWeight(weight);
    }
}
