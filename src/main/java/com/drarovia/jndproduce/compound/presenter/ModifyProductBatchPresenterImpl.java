/*
 * Loads one production batch for editing, then fetches related data in a chain and builds an
 * equipment table for the view. The batch request must return code 200 before the batch-size and
 * max-feed-weight request starts. That request must also return 200 before the organization's
 * equipment request starts, and the equipment result becomes the table. Any other code ends the
 * chain quietly, so later steps and the table never appear. Delete and update each send one
 * request and, on code 200, show a message and call the callback with true.
 */
package com.drarovia.jndproduce.compound.presenter;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.out.BatchTypeAndMaxPlanConfectWeight;
import com.drarovia.api.produce.compound.out.ProductBatch;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.EquipmentListBean;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IModifyProductBatchContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.List;

public class ModifyProductBatchPresenterImpl extends BasePresenterImpl<IModifyProductBatchContract.View>
        implements IModifyProductBatchContract.Presenter {

    /**
     * 生产批次详情
     *
     * @param productProductionId
     */
    @Override
    public void getProductionBatchById(Long id, Long productProductionId, Long organizationId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getProductionBatchById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ProductBatch> data = new ResponseData<>(response.body(), ProductBatch.class);
                if (data.getCode() == 200) {
                    getView().setBasicInfo(data.getData());
                    // The next request is keyed by productProductionId rather than the batch id,
                    // and organizationId is carried along for the equipment lookup after it.
                    getProductionBatchTypeAndMaxPlanConfectWeightByProductProductionId(productProductionId, organizationId);
                }
            }
        }));
    }

    /**
     * 批次大小及最大投料量
     *
     * @param productProductionId
     * @param organizationId
     */
    private void getProductionBatchTypeAndMaxPlanConfectWeightByProductProductionId(Long productProductionId, Long organizationId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getProductionBatchTypeAndMaxPlanConfectWeightByProductProductionId(productProductionId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<BatchTypeAndMaxPlanConfectWeight> data =
                        new ResponseData<>(response.body(), BatchTypeAndMaxPlanConfectWeight.class);
                if (data.getCode() == 200) {
                    // Max feed weight and type are not used here; they are passed through to
                    // setEquipmentTable and then to the view together with the table.
                    getEquipmentByUseTypeAndOrganizationId(organizationId, data.getData().getMaxPlanConfectWeight(), data.getData().getType());
                }
            }
        }));
    }

    /**
     * 投料区域设备
     *
     * @param organizationId
     * @param maxPlanConfectWeight
     * @param type
     */
    private void getEquipmentByUseTypeAndOrganizationId(Long organizationId, BigDecimal maxPlanConfectWeight, Integer type) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentByUseTypeAndOrganizationId(organizationId, 0, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentListBean> data = new ResponseData<>(response.body(), EquipmentListBean.class);
                if (data.getCode() == 200) {
                    // The equipment list may be null or empty; setEquipmentTable handles that
                    // before building any column.
                    setEquipmentTable(data.getData().getEquipments(), maxPlanConfectWeight, type);
                }
            }
        }));
    }


    /**
     * 删除生产批次
     *
     * @param id
     */
    @Override
    public void delProductionBatchById(Long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.delProductionBatchById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No payload class is given because only the response code is read.
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.produce_delete_successful));
                    // The callback is called only on code 200 and always with true, so callers
                    // hear nothing when the server returns another code.
                    callBack.call(true);
                }
            }
        }));
    }

    /**
     * 修改生产批次
     *
     * @param id
     * @param productProductionId
     */
    @Override
    public void upProductionBatchById(Long id, Long productProductionId, BigDecimal planConfectQuantity, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.upProductionBatchById(id, productProductionId, planConfectQuantity, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.produce_modify_successful));
                    callBack.call(true);
                }
            }
        }));
    }

    /**
     * Fills display text on each Equipment row, defines six columns bound to Equipment fields by
     * name, and hands the table plus the first row's value divided by 1000 to the view.
     */
    private void setEquipmentTable(List<Equipment> list, BigDecimal maxPlanConfectWeight, Integer type) {
        // With no equipment the view gets four nulls, so maxPlanConfectWeight and type are not
        // passed on in this case either.
        if (list == null || list.size() == 0) {
            getView().showEquipmentTable(null, null, null, null);
            return;
        }
        for (Equipment item : list) {
            //最大配制重量 非空处理
            if (item.getValue() == null || item.getValue().compareTo(BigDecimal.ZERO) == 0) {
                item.setValueStr("-");
            } else {
                // The value is divided by 1000 to match the kg header, so 1500 becomes 1.5 before
                // trailing zeros are stripped.
                item.setValueStr(MathUtil.stripTrailingZeros(MathUtil.divide(item.getValue(), new BigDecimal("1000"))));
            }
            //保养状态
            item.setUpkeepStatusStr(item.getUpkeepStatus().intValue());
            //维修状态
            item.setMaintainStatusStr(item.getMaintainStatus().intValue());
        }

        // The second Column argument names the Equipment field the cell reads, so renaming a field
        // requires changing this string.
        Column<Object> codeColumn = new Column<>("设备编号", "code");
        Column<Object> nameColumn = new Column<>("设备名称", "name");
        Column<Object> standardColumn = new Column<>("型号", "specification");
        // This column reads the prepared text rather than the raw value, which is how "-" appears
        // for null or zero.
        Column<Object> capacityColumn = new Column<>("最大配制重量(kg)", "valueStr");
        // The cell text is compared with the produce_maintain string: a match uses the skin's fill
        // colour and anything else uses the normal text colour.
        Column<Object> statusColumn = new Column<>("保养状态", "upkeepStatusStr", new TextColorDrawFormat<Object>(95) {
            @Override
            public int getColor(Object obj, String value, int position) {
                if (getContext().getString(R.string.produce_maintain).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        // This column uses the same colouring rule as the upkeep column, but compares against
        // produce_maintenance.
        Column<Object> maintainStatusColumn = new Column<>("维修状态", "maintainStatusStr", new TextColorDrawFormat<Object>(93) {
            @Override
            public int getColor(Object obj, String value, int position) {
                if (getContext().getString(R.string.produce_maintenance).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        // Explicit widths are set only for the four text columns; the two status columns take
        // their size from their draw formats.
        codeColumn.setWidth(164);
        nameColumn.setWidth(289);
        standardColumn.setWidth(218);
        capacityColumn.setWidth(161);

        // The order of the columns here is the order they appear in the table.
        TableData<Equipment> mTableData = new TableData<>("", list, codeColumn, nameColumn, standardColumn, capacityColumn, statusColumn, maintainStatusColumn);
        // list.get(0) is safe because an empty list returned earlier, but only the first
        // equipment's value is sent, divided by 1000 without the "-" substitution.
        getView().showEquipmentTable(mTableData, MathUtil.divide(list.get(0).getValue(), new BigDecimal("1000")), maxPlanConfectWeight, type);
    }
}
