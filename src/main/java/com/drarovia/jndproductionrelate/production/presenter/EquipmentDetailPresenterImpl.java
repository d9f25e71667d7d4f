/*
 * Loads one equipment record and turns it into display data for the detail view: an ordered
 * label/value list for the base info, plus two TableData tables, one of repair records and one of
 * upkeep records. getEquipmentById fetches the record, then setBaseInfo,
 * setTableMaintainSubsidiary and setTableUpkeepSubsidiary each fill derived string fields on the
 * returned objects in place and push the result to the view. getEquipmentReceiveByEquipmentId is a
 * separate request that reduces a receive record's check status to a boolean for the caller. A
 * click on a row's operation cell in either table puts that row's id and equipment id in a Bundle
 * and passes it to the view for navigation.
 */
package com.drarovia.jndproductionrelate.production.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentMaintain;
import com.drarovia.api.productionrelate.out.EquipmentReceive;
import com.drarovia.api.productionrelate.out.EquipmentRepair;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.production.contract.IEquipmentDetailContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class EquipmentDetailPresenterImpl extends BasePresenterImpl<IEquipmentDetailContract.View> implements IEquipmentDetailContract.Presenter {
    /**
     * Shows the loading indicator, then hides it as soon as a reply arrives, before the code is
     * checked, so it is hidden even for a non-200 reply. Only code 200 fills the view, in the
     * order base info, repair table, upkeep table.
     */
    @Override
    public void getEquipmentById(long id) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body string is parsed into an Equipment payload. getData is then used three
                // times without a null check, so a 200 reply has to carry data.
                ResponseData<Equipment> equipment = new ResponseData<>(response.body(), Equipment.class);
                if (equipment.getCode() == 200) {
                    setBaseInfo(equipment.getData());
                    setTableMaintainSubsidiary(equipment.getData().getEquipmentRepairs());
                    setTableUpkeepSubsidiary(equipment.getData().getEquipmentMaintains());
                }
            }
        }));
    }

    /**
     * Any check status above zero gives true, and zero or a negative value gives false; for
     * example, 1 gives true and 0 gives false. On a non-200 code the callback is never called, so
     * the caller gets no answer.
     */
    @Override
    public void getEquipmentReceiveByEquipmentId(long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentReceiveByEquipmentId(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentReceive> equipmentReceive = new ResponseData<>(response.body(), EquipmentReceive.class);
                if (equipmentReceive.getCode() == 200) {
                    callBack.call(equipmentReceive.getData().getCheckStatus() > 0 ? true : false);
                }
            }
        }));
    }

    /**
     * The three setters first derive display fields from the raw codes. The later getUseTypeStr
     * and getRoleStr reads depend on them, so they must run before the list is built.
     */
    private void setBaseInfo(Equipment equipment) {
        equipment.setUseTypeStr(equipment.getUseType());
        equipment.setRoleStr(equipment.getRole());
        equipment.setStatus(equipment.getEquipmentStatus());

        List<KeyValueBean> listKeyValue = new ArrayList<>();
        listKeyValue.add(new KeyValueBean("设备名：", equipment.getName()));
        listKeyValue.add(new KeyValueBean("使用类型：", equipment.getUseTypeStr()));
        // This row is added only when the value is present and nonzero. The value is divided by
        // 1000 and trailing zeros are dropped, so 2500 would show as 2.5.
        if (equipment.getValue() != null && equipment.getValue().compareTo(BigDecimal.ZERO) !=  0) {
            listKeyValue.add(new KeyValueBean("重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(equipment.getValue(), new BigDecimal("1000")))));
        }
        listKeyValue.add(new KeyValueBean("保养类型：", equipment.getMaintainTypeName()));
        // getPeriod here and getRemindDay below are unboxed with intValue, so both must be
        // non-null or building the list throws.
        listKeyValue.add(new KeyValueBean("保养周期（月）：", equipment.getPeriod().intValue()));
        listKeyValue.add(new KeyValueBean("产线：", equipment.getOrganizationName()));
        listKeyValue.add(new KeyValueBean("责任职位：", equipment.getRoleStr()));
        listKeyValue.add(new KeyValueBean("提前提醒保养（天）：", equipment.getRemindDay().intValue()));
        // The selection, evaluation and acceptance status rows appear only for equipment status 6
        // or below.
        if (equipment.getEquipmentStatus() <= 6) {
            listKeyValue.add(new KeyValueBean("选型状态：", equipment.getSelectionStatus()));
            listKeyValue.add(new KeyValueBean("评定状态：", equipment.getEvaluateStatus()));
            listKeyValue.add(new KeyValueBean("验收状态：", equipment.getAcceptanceStatus()));
        }
        // The same fallcause text gets one label for status 8 and another for status 7. Any other
        // status, or an empty cause, adds no row.
        if (!TextUtils.isEmpty(equipment.getFallcause())) {
            if (equipment.getEquipmentStatus() == 8) {
                listKeyValue.add(new KeyValueBean("作废原因：", equipment.getFallcause()));
            } else if (equipment.getEquipmentStatus() == 7) {
                listKeyValue.add(new KeyValueBean("报废原因：", equipment.getFallcause()));
            }
        }
        getView().setBaseInfo(equipment, listKeyValue);
    }

    /**
     * 设备维修记录表格
     */
    private void setTableMaintainSubsidiary(List<EquipmentRepair> list) {
        // A null or empty list sends null to the view instead of an empty table, and no columns
        // are built.
        if (list == null || list.size() == 0) {
            getView().showMaintainSubsidiaryTable(null);
            return;
        }

        // Each row's display strings are filled in place before the columns read them. Urgency 0
        // gives 否 and any other value gives 是. A loose day of null or 0 gives "-", while 3 gives
        // "3". A missing or zero decide date gets the waiting text instead of a formatted date.
        for (EquipmentRepair equipmentRepair : list) {
            equipmentRepair.setUrgencyStatusStr(equipmentRepair.getUrgencyStatus() == 0 ? "否" : "是");
            equipmentRepair.setLooseDayStr((equipmentRepair.getLooseDay() == null || equipmentRepair.getLooseDay() == 0) ? "-" : String.valueOf(equipmentRepair.getLooseDay()));
            equipmentRepair.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(equipmentRepair.getCreateDate()));
            if (equipmentRepair.getDecideDate() == null || equipmentRepair.getDecideDate() == 0) {
                equipmentRepair.setDecideDateStr("等待维修验收");
            } else {
                equipmentRepair.setDecideDateStr(DateUtil.getDateYYYYMMDD_java(equipmentRepair.getDecideDate()));
            }
        }

        // The second Column argument names the row field the table reads, so it must match a field
        // set in the loop above or already on the row.
        Column<String> urgencyStatus = new Column<String>("紧急维修", "urgencyStatusStr");
        Column<String> looseDay = new Column<String>("宽松天数", "looseDayStr");
        Column<String> createDate = new Column<String>("申请时间", "createDateStr");
        Column<String> faultDescription = new Column<String>("故障描述", "faultDescription");
        Column<Object> decideDate = new Column<Object>("验收时间", "decideDateStr",
                new TextColorDrawFormat<Object>(194.0F) {
                    @Override
                    public int getColor(Object t, String value, int position) {
                        // Yellow is used only when the cell text equals this string resource, so
                        // the literal written for a missing decide date must match that resource's
                        // text. Every other value gets the normal text color.
                        if (getContext().getString(R.string.productionrelate_waiting_for_maintenance_acceptance).equals(value)) {
                            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                        }
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                    }
                });
        Column<Object> operation = new Column<Object>("操作", "operation",
                new ButtonColorDrawFormat<Object>(80.0F) {
                    @Override
                    protected int getColor(String value, int position) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                    }
                }
        );
        urgencyStatus.setWidth(146);
        looseDay.setWidth(100);
        createDate.setWidth(194);
        faultDescription.setWidth(315);

        // position indexes the same list handed to TableData, so that list must not be reordered
        // or changed after this point. The keys id and Equipment_id are what the view receives for
        // navigation.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            bundle.putLong("Equipment_id", list.get(position).getEquipmentId());
            getView().jumpEquipmentMaintenanceDetailFragment(bundle);
        });

        TableData<EquipmentRepair> tableData = new TableData<EquipmentRepair>(
                "", list,
                urgencyStatus, looseDay, createDate, faultDescription, decideDate,operation
        );
        getView().showMaintainSubsidiaryTable(tableData);
    }

    /**
     * 设备维护记录表格
     */
    private void setTableUpkeepSubsidiary(List<EquipmentMaintain> list) {
        // Empty handling matches the repair table: null goes to the view and no columns are built.
        if (list == null || list.size() == 0) {
            getView().showUpkeepSubsidiaryTable(null);
            return;
        }
        for (EquipmentMaintain equipmentMaintain : list) {
            equipmentMaintain.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(equipmentMaintain.getCreateDate()));
            // Blank or null remarks are replaced on the object itself with "-", so the cell is
            // never empty.
            equipmentMaintain.setRemark(TextUtils.isEmpty(equipmentMaintain.getRemark()) ? "-" : equipmentMaintain.getRemark());
        }
        Column<String> createDate = new Column<String>("保养日期", "createDateStr");
        Column<String> userName = new Column<String>("姓名", "userName");
        Column<String> remark = new Column<String>("其他情况", "remark");
        Column<Object> operation = new Column<Object>("操作", "operation",
                new ButtonColorDrawFormat<Object>(80.0F) {
                    @Override
                    protected int getColor(String value, int position) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                    }
                }
        );
        createDate.setWidth(182);
        userName.setWidth(220);
        remark.setWidth(544);

        // Uses the same position-to-list mapping as the repair table, but opens the maintenance
        // record detail instead.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            bundle.putLong("Equipment_id", list.get(position).getEquipmentId());
            getView().jumpMaintenanceRecordDetailFragment(bundle);
        });

        TableData<EquipmentMaintain> tableData = new TableData<EquipmentMaintain>(
                "", list,
                createDate, userName, remark, operation
        );
        getView().showUpkeepSubsidiaryTable(tableData);
    }
}
