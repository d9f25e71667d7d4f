/*
 * Drives a screen that creates a production batch for a product order. The first request fetches
 * the batch type and plan weight data for a product. It stores the type in a field and, on
 * success, chains a request for the organization's equipment, which becomes a table with colored
 * status columns. addProductionBatch later sends that stored type together with the order row and
 * the planned weight, so the type stays 0 until the first fetch succeeds.
 */
package com.drarovia.jndproduce.compound.presenter;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.in.AddProductionBatchJoin;
import com.drarovia.api.produce.compound.out.BatchTypeAndMaxPlanConfectWeight;
import com.drarovia.api.produce.compound.out.ProductProduction;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.EquipmentListBean;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IAddProductBatchContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.List;

public class AddProductBatchPresenterImpl extends BasePresenterImpl<IAddProductBatchContract.View> implements IAddProductBatchContract.Presenter {

    /**
     * The batch type from the last successful basic-info fetch. It is 0 before any fetch succeeds,
     * and that value is what addProductionBatch sends.
     */
    private int type;

    @Override
    public void getProductionBatchTypeAndMaxPlanConfectWeightByProductProductionId(Long productProductionId, Long organizationId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getProductionBatchTypeAndMaxPlanConfectWeightByProductProductionId(productProductionId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BatchTypeAndMaxPlanConfectWeight> data = new ResponseData<>(response.body(), BatchTypeAndMaxPlanConfectWeight.class);
                if (data.getCode() == 200) {
                    type = data.getData().getType();
                    getView().setBasicInfo(data.getData());

                    // The equipment is requested only after the basic info succeeded, so a failed
                    // first call leaves the equipment table unloaded. The nested call shows its
                    // own loading state.
                    getEquipmentByUseTypeAndOrganizationId(organizationId);
                }
            }
        }));
    }

    private void getEquipmentByUseTypeAndOrganizationId(Long organizationId) {
        getView().showLoading(true);
        // The organization id and the fixed value 0 are passed to the equipment lookup. The
        // reply's equipment list goes to setEquipmentTable only on code 200.
        addDisposable(JndProductionrelateApi.getEquipmentByUseTypeAndOrganizationId(organizationId, 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentListBean> data = new ResponseData<>(response.body(), EquipmentListBean.class);
                if (data.getCode() == 200) {
                    setEquipmentTable(data.getData().getEquipments());
                }
            }
        }));
    }

    @Override
    public void addProductionBatch(ProductProduction orderRow, BigDecimal value) {
        AddProductionBatchJoin addProductionBatchJoin = new AddProductionBatchJoin();
        addProductionBatchJoin.setOrderCode(orderRow.getOrderCode());
        addProductionBatchJoin.setOrderName(orderRow.getOrderName());
        addProductionBatchJoin.setOrderProductionId(orderRow.getOrderProductionId());
        // The planned weight is multiplied by 1000 before sending, so 1.2 becomes 1200. This is
        // the same scale that setEquipmentTable divides by for display.
        addProductionBatchJoin.setPlanConfectWeight(MathUtil.multiply(value, new BigDecimal(1000)));
        addProductionBatchJoin.setProductName(orderRow.getProductName());
        addProductionBatchJoin.setProductProductionId(orderRow.getId());
        addProductionBatchJoin.setSpecification(orderRow.getSpecification());
        addProductionBatchJoin.setType(type);
        addProductionBatchJoin.setUnit(orderRow.getUnit());
        addProductionBatchJoin.setUnitName(orderRow.getUnitName());

        getView().showLoading(true);
        addDisposable(JndProduceApi.addProductionBatch(addProductionBatchJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed with no target class, and only its code is checked before
                // reporting success to the view.
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.produce_add_successful));
                    getView().addProductionBatchSuccessful();
                }
            }
        }));
    }

    /**
     * 设备 配置表格
     *
     * @param equipments 数据
     */
    private void setEquipmentTable(List<Equipment> equipments) {
        // A null or empty equipment list makes the view receive null for both the table and the
        // limit value.
        if (equipments == null || equipments.size() == 0) {
            getView().showEquipmentTable(null, null);
        } else {
            for (Equipment equipment : equipments) {
                // A null or zero value is shown as "-". Any other value is divided by 1000 and has
                // trailing zeros stripped through MathUtil, so 2500 gives 2.5 for the kg column.
                if (equipment.getValue() != null && equipment.getValue().compareTo(BigDecimal.ZERO) != 0) {
                    equipment.setValueStr(MathUtil.stripTrailingZeros(MathUtil.divide(equipment.getValue(), new BigDecimal(1000))));
                } else {
                    equipment.setValueStr("-");
                }
                // The integer statuses are converted to display strings on each bean. The color
                // formats below compare those strings against string resources.
                equipment.setUpkeepStatusStr(equipment.getUpkeepStatus().intValue());
                equipment.setMaintainStatusStr(equipment.getMaintainStatus().intValue());
            }

            Column column2 = new Column("设备编号", "code");
            Column column3 = new Column("设备名称", "name");
            Column column4 = new Column("型号", "specification");
            Column column7 = new Column("最大配制重量(kg)", "valueStr");
            // The text is drawn in the skin's fillColor when it equals the produce_maintain
            // string, and in textColor otherwise. Both colors are resolved through SkinUtil for
            // the current skin.
            Column column5 = new Column("保养状态", "upkeepStatusStr", new TextColorDrawFormat<Object>(95.0F) {
                @Override
                public int getColor(Object o, String value, int row) {
                    if (getContext().getString(R.string.produce_maintain).equals(value)) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                    }
                }
            });
            Column column6 = new Column("维修状态", "maintainStatusStr", new TextColorDrawFormat<Object>(93.0F) {
                @Override
                public int getColor(Object o, String value, int row) {
                    if (getContext().getString(R.string.produce_maintenance).equals(value)) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                    }
                }
            });

            // Only these four columns get an explicit setWidth call. The two status columns
            // receive only the float passed to their TextColorDrawFormat.
            column2.setWidth(164);
            column3.setWidth(289);
            column4.setWidth(218);
            column7.setWidth(161);

            // The table order differs from the variable numbering: the max weight column comes
            // before the two status columns.
            TableData tableData = new TableData("", equipments, column2, column3, column4, column7, column5, column6);
            // The value handed to the view is the first equipment's raw value divided by 1000,
            // without the "-" or trailing-zero handling applied to the cells.
            getView().showEquipmentTable(tableData, MathUtil.divide(equipments.get(0).getValue(), new BigDecimal(1000)));
        }
    }
}
