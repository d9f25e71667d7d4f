/*
 * Loads the organization's equipment, marks which rows can hold a planned weekly weight, and shows
 * them in a table whose select button reassigns that equipment to the confectInfoId given at
 * construction. A fetch passes the returned list to setEquipmentTable. That method fills display
 * fields on each Equipment in place, then builds columns whose colour formats and click listener
 * read the same list by row position. A click on an eligible row sends the reassignment request,
 * and a 200 reply tells the view to go back.
 */
package com.drarovia.jndproductionrelate.manage.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.GetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts;
import com.drarovia.api.productionrelate.in.UpEquimentByConfectInfoIdJoin;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.manage.contract.IReplacePanEquipmentContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.List;

public class ReplacePanEquipmentPresenterImpl extends BasePresenterImpl<IReplacePanEquipmentContract.View> implements IReplacePanEquipmentContract.Presenter {
    /**
     * Id that every reassignment request built by the table's click listener carries, fixed for
     * the life of the presenter.
     */
    private final Long confectInfoId;

    public ReplacePanEquipmentPresenterImpl(Long confectInfoId) {
        this.confectInfoId = confectInfoId;
    }

    /**
     * Fetches the organization's equipment and, on a 200 reply, builds the table against
     * planWeekWeight; any other reply only hides the loading state and leaves the table as it was.
     */
    @Override
    public void getEquipmentByUseTypeAndOrganizationIdWithStatus(Long organizationId, BigDecimal planWeekWeight) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentByUseTypeAndOrganizationIdWithStatus(
                organizationId, 0, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData data = new ResponseData(response.body(), GetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts.class);
                        if (data.getCode() == 200) {
                            // planWeekWeight is captured from the caller so each row can be
                            // compared against it once the reply arrives.
                            setEquipmentTable(((GetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts) data.getData()).getGetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts(), planWeekWeight);
                        }
                    }
                }
        ));
    }

    /**
     * Sends the reassignment; on a 200 reply the view's onBack is called, otherwise only the
     * loading state is cleared.
     */
    private void upEquimentByConfectInfoId(UpEquimentByConfectInfoIdJoin upEquimentByConfectInfoIdJoin) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.upEquimentByConfectInfoId(upEquimentByConfectInfoIdJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data class is given because only the reply code is read.
                ResponseData responseData = new ResponseData(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().onBack();
                }
            }
        }));
    }

    /**
     * Rows are changed in place, and the column formats and click listener index this same list by
     * row position, so the list must keep its order after the table is shown.
     */
    private void setEquipmentTable(List<Equipment> equipments, BigDecimal planWeekWeight) {
        // A null or empty list removes the table rather than showing an empty one.
        if (equipments == null || equipments.size() == 0) {
            getView().showEquipmentTable(null);
            return;
        }
        for (Equipment equipment : equipments) {
            // Null or zero capacity shows as a dash; otherwise the value is divided by 1000
            // through MathUtil for display, while the raw value stays on the row for the request.
            if (equipment.getValue() == null || equipment.getValue().compareTo(BigDecimal.ZERO) == 0) {
                equipment.setValueStr("-");
            } else {
                equipment.setValueStr(MathUtil.stripTrailingZeros(MathUtil.divide(equipment.getValue(), new BigDecimal("1000"))));
            }
            // A row is choosable only when its value is present and at least planWeekWeight: with
            // a plan of 1000, a value of 800 is not choosable and a value of 1000 is.
            equipment.setChoose(!(equipment.getValue() == null || equipment.getValue().compareTo(planWeekWeight) < 0));
            equipment.setUpkeepStatusStr(equipment.getUpkeepStatus());
            equipment.setMaintainStatusStr(equipment.getMaintainStatus());
            equipment.setUsedStr(equipment.getUsed());
            equipment.setOperation("选择");
            equipment.setOrderCode(TextUtils.isEmpty(equipment.getOrderCode()) ? "-" : equipment.getOrderCode());
        }
        Column<Object> code = new Column<>("设备编号", "code");
        Column<Object> name = new Column<>("设备名称", "name");
        Column<Object> type = new Column<>("型号", "specification");
        // Capacity text turns baseRed for rows that cannot take the planned weight, following the
        // choose flag set above.
        Column<Object> count = new Column<>("最大配制重量(kg)", "valueStr", new TextColorDrawFormat<Object>(123) {
            @Override
            public int getColor(Object o, String content, int position) {
                return !equipments.get(position).isChoose() ? ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed)) : ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
            }
        });
        // Each status column compares the cell text with a string resource and uses fillColor on a
        // match; any other text uses textColor.
        Column<Object> status_1 = new Column<>("保养状态", "upkeepStatusStr", new TextColorDrawFormat<Object>(73) {
            @Override
            public int getColor(Object o, String content, int position) {
                return !getContext().getString(R.string.productionrelate_maintain).equals(content) ? ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor)) : ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
            }
        });
        Column<Object> status_2 = new Column<>("维修状态", "maintainStatusStr", new TextColorDrawFormat<Object>(71) {
            @Override
            public int getColor(Object o, String content, int position) {
                return !getContext().getString(R.string.productionrelate_maintenance).equals(content) ? ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor)) : ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
            }
        });
        Column<Object> status_3 = new Column<>("使用状态", "usedStr", new TextColorDrawFormat<Object>(71) {
            @Override
            public int getColor(Object o, String content, int position) {
                return !getContext().getString(R.string.productionrelate_in_preparation).equals(content) ? ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor)) : ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
            }
        });
        Column<Object> orderCode = new Column<>("使用订单", "orderCode");
        // The button colour follows the click rule below: used or non-choosable rows get
        // buttonDisableColor, and only the rest get buttonBgColor.
        Column<Object> operation = new Column<>("选择", "operation", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int position) {
                if (equipments.get(position).getUsed()) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                }
                return !equipments.get(position).isChoose() ? ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor)) : ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        code.setWidth(130);
        name.setWidth(229);
        type.setWidth(136);
        orderCode.setWidth(129);
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            // Clicks on used or non-choosable rows do nothing; an eligible row sends its code, id,
            // name and raw value together with confectInfoId.
            if (!equipments.get(position).getUsed() && equipments.get(position).isChoose()) {
                UpEquimentByConfectInfoIdJoin upEquimentByConfectInfoId = new UpEquimentByConfectInfoIdJoin();
                upEquimentByConfectInfoId.setConfectInfoId(confectInfoId);
                upEquimentByConfectInfoId.setEquipmentCode(equipments.get(position).getCode());
                upEquimentByConfectInfoId.setEquipmentId(equipments.get(position).getId());
                upEquimentByConfectInfoId.setEquipmentName(equipments.get(position).getName());
                upEquimentByConfectInfoId.setEquipmentWeight(equipments.get(position).getValue());
                this.upEquimentByConfectInfoId(upEquimentByConfectInfoId);
            }
        });
        // The order of the columns in this call is their on-screen order.
        TableData<Equipment> tableData = new TableData("", equipments, code, name, type, count, status_1, status_2, status_3, orderCode, operation);
        getView().showEquipmentTable(tableData);
    }
}
