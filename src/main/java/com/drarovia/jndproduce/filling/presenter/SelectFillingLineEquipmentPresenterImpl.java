/*
 * Loads production-line equipment with its upkeep, maintenance and usage status, shows it as a
 * colored table, and lets the user tick rows that are reported to the view. setInstrumentCodes
 * stores comma-joined codes of equipment already chosen, and isPreselected tests a code against
 * them. After getEquipmentByUseTypeAndOrganizationIdWithStatus fetches the list, setTableData
 * fills in display text on each bean and builds the columns. Equipment that is in use but not
 * preselected is drawn as ticked yet cannot be changed, while preselected equipment stays editable
 * even when in use. The check flags on the beans are the shared state read by the drawer, the
 * click handler and the view.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.GetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.ISelectFillingLineEquipmentContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectFillingLineEquipmentPresenterImpl extends BasePresenterImpl<ISelectFillingLineEquipmentContract.View> implements ISelectFillingLineEquipmentContract.Presenter {

    /**
     * Comma-joined codes of the equipment already chosen. It decides the initial ticks and which
     * in-use rows remain editable, so it must be set before the fetch reply is handled.
     */
    private String mInstrumentCodes;

    /**
     * Prepares display fields on each bean and builds the table. The drawers and the click handler
     * capture this list and index it by row position.
     */
    private void setTableData(List<Equipment> mEquipments) {
        // A null or empty list clears the table without building columns or sending any selection.
        if (ListUtils.isNullOrEmpty(mEquipments)) {
            getView().showTableData(null, null);
            return;
        }
        for (int i = 0; i < mEquipments.size(); i++) {
            Equipment equipment = mEquipments.get(i);
            // Each preselected row is ticked and immediately triggers a callback carrying every
            // row checked at that moment. For example, with codes "A,C" and rows A, B, C, the view
            // receives [A] and then [A,C], so its last call holds the full initial selection.
            if (isPreselected(equipment.getCode())) {
                equipment.setCheck(true);
                List<Equipment> equipments = new ArrayList<>();
                for (Equipment instrument : mEquipments) {
                    if (instrument.isCheck()) {
                        equipments.add(instrument);
                    }
                }
                getView().onColumnItemClick(equipments);
            }
            // Both a null value and a zero value show as "-". Any other value is passed with 1000
            // through MathUtil before being shown.
            if (equipment.getValue() != null && equipment.getValue().compareTo(BigDecimal.ZERO) != 0) {
                equipment.setValueStr(MathUtil.stripTrailingZeros(MathUtil.divide(equipment.getValue(), new BigDecimal("1000"))));
            } else {
                equipment.setValueStr("-");
            }
            // Sort numbers are 1-based, so index 0 shows 1.
            equipment.setSort(i + 1);
            equipment.setUpkeepStatusStr(equipment.getUpkeepStatus().intValue());
            equipment.setMaintainStatusStr(equipment.getMaintainStatus().intValue());
            // Usage text depends only on the used flag. The usage column below compares this text
            // to decide its color.
            if (equipment.getUsed()) {
                equipment.setUsedStr("使用中");
            } else {
                equipment.setUsedStr("正常");
            }
            equipment.setOperation("选择");
            // An empty or null order code is shown as "-" so the cell is never blank.
            equipment.setOrderCode(TextUtils.isEmpty(equipment.getOrderCode()) ? "-" : equipment.getOrderCode());
        }
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("设备编号", "code");
        Column<String> nameColumn = new Column<>("设备名称", "name");
        Column<String> type = new Column<>("型号", "specification");
        // Upkeep text equal to the produce_maintain string is drawn in the skin's fill color, and
        // any other text in the normal text color. The next two columns follow the same pattern
        // with their own strings.
        Column<Object> upkeepStatusStr = new Column<>("保养状态", "upkeepStatusStr", new TextColorDrawFormat<Object>(89.0F) {
            @Override
            public int getColor(Object o, String s, int i) {
                if (getContext().getString(R.string.produce_maintain).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        Column<Object> maintainStatusStr = new Column<>("维修状态", "maintainStatusStr", new TextColorDrawFormat<Object>(87.0F) {
            @Override
            public int getColor(Object o, String s, int i) {
                if (getContext().getString(R.string.produce_maintenance).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        Column<Object> usedStr = new Column<>("使用状态", "usedStr", new TextColorDrawFormat<Object>(87.0F) {
            @Override
            public int getColor(Object o, String s, int i) {
                if (getContext().getString(R.string.produce_in_use).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        Column<String> orderCode = new Column<>("使用订单", "orderCode");
        Column<Object> choose = new Column<>("选择", "isCheck", new CheckBoxDrawFormat<Object>(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object o, String value, int position) {
                // In-use rows that are not preselected are always drawn as ticked, whatever their
                // flag says. Preselected rows and rows not in use show their real flag.
                if (mEquipments.get(position).getUsed()) {
                    if (isPreselected(mEquipments.get(position).getCode())) {
                        return mEquipments.get(position).isCheck();
                    } else {
                        return true;
                    }
                } else {
                    return mEquipments.get(position).isCheck();
                }
            }

            @Override
            public boolean getEnable(Object o, String value, int position) {
                // A preselected row stays enabled even when in use, so the user can untick it. A
                // non-preselected row is enabled only when it is not in use.
                if (isPreselected(mEquipments.get(position).getCode())) {
                    return true;
                } else {
                    return !mEquipments.get(position).getUsed();
                }
            }
        });
        code.setWidth(143);
        nameColumn.setWidth(252);
        type.setWidth(150);
        orderCode.setWidth(129);

        choose.setOnColumnItemClickListener((column, value, o, position) -> {
            // Clicks on in-use rows that are not preselected are ignored, matching the disabled
            // checkbox, so their flag never changes here.
            if (mEquipments.get(position).getUsed() && !isPreselected(mEquipments.get(position).getCode())) {
                return;
            }
            // Toggles the row and then sends the view all checked rows in list order, so each call
            // carries the whole current selection.
            mEquipments.get(position).setCheck(!mEquipments.get(position).isCheck());
            List<Equipment> equipments = new ArrayList<>();
            for (Equipment instrument : mEquipments) {
                if (instrument.isCheck()) {
                    equipments.add(instrument);
                }
            }
            getView().onColumnItemClick(equipments);
        });
        TableData<Equipment> tableData = new TableData<>("", mEquipments, sort, code, nameColumn, type, upkeepStatusStr, maintainStatusStr, usedStr, orderCode, choose);
        getView().showTableData(tableData, mEquipments);
    }

    @Override
    public void getEquipmentByUseTypeAndOrganizationIdWithStatus(Long organizationId, Integer categoryCode) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentByUseTypeAndOrganizationIdWithStatus(organizationId, categoryCode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts> responseData = new ResponseData<>(response.body(), GetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts.class);
                // Only a 200 code with data rebuilds the table. Any other reply only hides the
                // loading state.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    setTableData(responseData.getData().getGetEquipmentByUseTypeAndOrgranizationIdWithStatusDetailOuts());
                }
            }
        }));
    }

    @Override
    public void setInstrumentCodes(String instrumentCodes) {
        this.mInstrumentCodes = instrumentCodes;
    }

    /** Whether this code is one of the preselected comma-joined codes. */
    private boolean isPreselected(String code) {
        return !TextUtils.isEmpty(mInstrumentCodes) && Arrays.asList(mInstrumentCodes.split(",")).contains(code);
    }

}
