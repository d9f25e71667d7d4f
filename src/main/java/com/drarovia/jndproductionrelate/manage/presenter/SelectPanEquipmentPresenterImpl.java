/*
 * Lets the user pick an equipment unit for a planned weight and then creates a record for it from
 * one or more production batches. The equipment request feeds setEquipmentTable, which marks each
 * unit as choosable when its raw value is at least the planned weight. It then builds a table
 * whose button column sends the view to the merge-batch screen only for choosable, unused units. A
 * separate request tells the caller through a Boolean callback whether any unprocessed batches
 * remain. addConfectInfo posts the chosen equipment and batch ids and returns the new record id
 * through another callback.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.ProductBatchListBean;
import com.drarovia.api.produce.compound.in.AddConfectInfoJoin;
import com.drarovia.api.produce.compound.out.ConfectInfo;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.GetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.contract.ISelectPanEquipmentContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SelectPanEquipmentPresenterImpl extends BasePresenterImpl<ISelectPanEquipmentContract.View> implements ISelectPanEquipmentContract.Presenter {

    /**
     * planConfectWeight decides which units are choosable, and its equality with totalWeight is
     * passed on when a unit is picked.
     */
    @Override
    public void getEquipmentByUseTypeAndOrganizationIdWithStatus(Long useType, BigDecimal planConfectWeight, BigDecimal totalWeight) {
        getView().showLoading(true);
        // Scope is fixed at 0 for this screen.
        addDisposable(JndProductionrelateApi.getEquipmentByUseTypeAndOrganizationIdWithStatus(useType, 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), GetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts.class);
                // Only a 200 response rebuilds the table; other codes leave it unchanged.
                if (responseData.getCode() == 200) {
                    setEquipmentTable(((GetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts) responseData.getData()).getGetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts(), planConfectWeight, totalWeight);
                }
            }
        }));
    }

    /**
     * Reports true to action0 when no batches are returned and false otherwise; a non-200 response
     * never invokes action0.
     */
    @Override
    public void getAllNotConfectProductionBatchByOrganizationIdAndRecipeIdAndNotInProductProductionId(Long productionId, Long productDesignId, Long productProductionId, String recipeCode, Action0<Boolean> action0) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllNotConfectProductionBatchByOrganizationIdAndRecipeIdAndStandardSystemCodeAndNotInProductProductionId(productionId, productDesignId, productProductionId, recipeCode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), ProductBatchListBean.class);
                if (responseData.getCode() == 200) {
                    // Null data, a null list and an empty list all count as "no batches".
                    action0.call(
                            responseData.getData() == null ||
                                    ((ProductBatchListBean) responseData.getData()).getProductionBatches() == null ||
                                    ((ProductBatchListBean) responseData.getData()).getProductionBatches().size() == 0
                    );
                }
            }
        }));
    }

    /**
     * When mBatches is null or empty only batch is sent; otherwise every batch in mBatches is sent
     * and batch is ignored. The callback receives the id of the created record.
     */
    @Override
    public void addConfectInfo(
            Equipment equipment, ProductBatch batch, List<ProductBatch> mBatches, Long recipeId, BigDecimal totalPlanConfectWeight, Action0<Long> callBack) {
        AddConfectInfoJoin addConfectInfoJoin = new AddConfectInfoJoin();
        addConfectInfoJoin.setEquipmentCode(equipment.getCode());
        addConfectInfoJoin.setEquipmentId(equipment.getId());
        addConfectInfoJoin.setEquipmentName(equipment.getName());
        addConfectInfoJoin.setEquipmentWeight(equipment.getValue());
        addConfectInfoJoin.setRecipeId(recipeId);
        // Total planned weight is scaled up by 1000 before sending, mirroring the division by 1000
        // used for display.
        addConfectInfoJoin.setTotalPlanConfectWeight(MathUtil.multiply(totalPlanConfectWeight, new BigDecimal("1000")));
        List<Long> productionBatchIds = new ArrayList<>();
        List<Long> productProductionIds = new ArrayList<>();
        // Batch ids and product production ids are added in pairs, so both lists stay the same
        // length and aligned by index.
        if (mBatches == null || mBatches.size() == 0) {
            productionBatchIds.add(batch.getId());
            productProductionIds.add(batch.getProductProductionId());
        } else {
            for (ProductBatch batch1 : mBatches) {
                productionBatchIds.add(batch1.getId());
                productProductionIds.add(batch1.getProductProductionId());
            }
        }
        addConfectInfoJoin.setProductionBatchIds(productionBatchIds);
        addConfectInfoJoin.setProductProductionIds(productProductionIds);
        getView().showLoading(true);
        addDisposable(JndProduceApi.addConfectInfo(addConfectInfoJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), ConfectInfo.class);
                if (responseData.getCode() == 200) {
                    // callBack runs only on a 200 response.
                    callBack.call(((ConfectInfo) responseData.getData()).getId());
                }
            }
        }));
    }

    /**
     * A null or empty list yields a null table. Otherwise each unit is flagged choosable when its
     * raw value is at least planConfectWeight: with value 500 and planned 300 it is choosable, and
     * with value 200 it is not. A null value is never choosable.
     */
    private void setEquipmentTable(List<Equipment> equipments, BigDecimal planConfectWeight, BigDecimal totalWeight) {
        if (equipments == null || equipments.size() == 0) {
            getView().showEquipmentTable(null);
            return;
        }
        // Display fields are filled in before the columns are built, because the drawers and
        // listener read them by row position from equipments.
        for (Equipment e : equipments) {
            // Null or zero value (any scale, via compareTo) shows "-"; otherwise it is divided by
            // 1000 through MathUtil.
            if (e.getValue() == null || e.getValue().compareTo(BigDecimal.ZERO) == 0) {
                e.setValueStr("-");
            } else {
                e.setValueStr(MathUtil.stripTrailingZeros(MathUtil.divide(e.getValue(), new BigDecimal("1000"))));
            }
            // Only equipment whose capacity covers the planned weight can be chosen
            e.setChoose(e.getValue() != null && e.getValue().compareTo(planConfectWeight) >= 0);
            e.setUpkeepStatusStr(e.getUpkeepStatus());
            e.setMaintainStatusStr(e.getMaintainStatus());
            // The used-status text is taken directly from getUsed and compared against the
            // in-preparation string below.
            e.setUsedStr(e.getUsed());
            e.setOperation("选择");
            e.setOrderCode(TextUtils.isEmpty(e.getOrderCode()) ? "-" : e.getOrderCode());
        }
        Column<String> code = new Column<>("设备编号", "code");
        Column<String> name = new Column<>("设备名称", "name");
        Column<String> specification = new Column<>("型号", "specification");
        // Capacity text turns the skin's red when the unit cannot cover the planned weight.
        Column<Object> value = new Column<>("最大配制重量(kg)", "valueStr", new TextColorDrawFormat<Object>(123) {
            @Override
            public int getColor(Object t, String value, int position) {
                if (!equipments.get(position).isChoose()) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        Column<Object> upkeepStatusStr = new Column<>("保养状态", "upkeepStatusStr", new TextColorDrawFormat<Object>(73) {
            @Override
            public int getColor(Object t, String value, int position) {
                if (getContext().getString(R.string.productionrelate_maintain).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        Column<Object> maintainStatusStr = new Column<>("维修状态", "maintainStatusStr", new TextColorDrawFormat<Object>(71) {
            @Override
            public int getColor(Object t, String value, int position) {
                if (getContext().getString(R.string.productionrelate_maintenance).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        Column<Object> usedStr = new Column<>("使用状态", "usedStr", new TextColorDrawFormat<Object>(71) {
            @Override
            public int getColor(Object t, String value, int position) {
                // Highlight here is keyed on the in-preparation string rather than the in-use
                // string.
                if (getContext().getString(R.string.productionrelate_in_preparation).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        Column<String> orderCode = new Column<>("使用订单", "orderCode");
        // The button is drawn with the disabled color for used units and for units that are too
        // small, and with the normal button color otherwise.
        Column<Object> operation = new Column<>("选择", "operation", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int position) {
                if (equipments.get(position).getUsed()) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                } else if (!equipments.get(position).isChoose()) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
            }
        });
        code.setWidth(130);
        name.setWidth(229);
        specification.setWidth(136);
        orderCode.setWidth(129);
        // Clicks on disabled-looking rows are ignored, matching the button colors.
        operation.setOnColumnItemClickListener((column, value1, o, position) -> {
            if (equipments.get(position).getUsed() || !equipments.get(position).isChoose()) {
                return;
            }
            // The Boolean tells the next screen whether the planned weight equals the total
            // weight; compareTo ignores scale, so 5.0 and 5.00 count as equal.
            getView().jumpMergeCompoundBatchFragment(equipments.get(position), planConfectWeight.compareTo(totalWeight) == 0);
        });
        // Columns appear in this order, with the capacity column after the model and the selection
        // button last.
        TableData<Equipment> equipmentTableData = new TableData<>("", equipments, code, name, specification, value, upkeepStatusStr, maintainStatusStr, usedStr, orderCode, operation);
        getView().showEquipmentTable(equipmentTableData);
    }
}
