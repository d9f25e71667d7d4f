/*
 * Loads one equipment maintenance record by record id and equipment id, and turns it into three
 * sets of view data: a grid of equipment facts with the record's remark, a five-column table of
 * maintenance items, and a single signature entry. getEquipmentMaintainById shows the loading
 * indicator and registers the request through addDisposable. When the parsed response has code
 * 200, it calls the three private builders in turn on the same EquipmentMaintain, and each builder
 * hands its result straight to the view. For any other code the only effect is that the loading
 * indicator is hidden.
 */
package com.drarovia.jndproductionrelate.production.presenter;

import com.base.tools.MathUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentMaintain;
import com.drarovia.api.productionrelate.out.EquipmentMaintainDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.production.contract.IMaintenanceRecordDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/***
 *设备保养记录详情 presenter
 */
public class MaintenanceRecordDetailPresenterImpl extends BasePresenterImpl<IMaintenanceRecordDetailContract.View> implements IMaintenanceRecordDetailContract.Presenter {
    @Override
    public void getEquipmentMaintainById(long id, long equipmentId) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentMaintainById(id, equipmentId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The raw body string is parsed into a typed wrapper here, so the code check and
                // getData both read from this one object.
                ResponseData<EquipmentMaintain> responseData = new ResponseData<>(response.body(), EquipmentMaintain.class);
                if (responseData.getCode() == 200) {
                    setKeyRemarkInfo(responseData.getData());
                    setCompanyMaintainTable(responseData.getData().getEquipmentMaintainDetails());
                    setSignatureViewMessage(responseData.getData());
                }
            }
        }));
    }

    /**
     * 基本信息
     */
    private void setKeyRemarkInfo(EquipmentMaintain data) {
        Equipment equipment = data.getEquipment();
        // useTypeStr is derived from the numeric useType before the "使用类型" row reads it below; a
        // null useType throws on unboxing.
        equipment.setUseTypeStr(equipment.getUseType().intValue());
        List<KeyValueBean> keyRemarkData = new ArrayList<>();
        keyRemarkData.add(new KeyValueBean("设备编号：", equipment.getCode()));
        // Two blank pairs fill grid cells after the code entry, which shifts the position of every
        // entry after them.
        keyRemarkData.add(new KeyValueBean("", ""));
        keyRemarkData.add(new KeyValueBean("", ""));
        keyRemarkData.add(new KeyValueBean("设备名：", equipment.getName()));
        keyRemarkData.add(new KeyValueBean("使用类型：", equipment.getUseTypeStr()));
        // The weight row is added only for a non-null, non-zero value, so zero hides the row
        // instead of showing 0. The value is divided by 1000 for the kg label and trailing zeros
        // are stripped, so 2500 becomes 2.5.
        if (equipment.getValue() != null && equipment.getValue().compareTo(BigDecimal.ZERO) != 0) {
            keyRemarkData.add(new KeyValueBean("重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(equipment.getValue(), new BigDecimal("1000")))));
        }
        keyRemarkData.add(new KeyValueBean("保养类型：", equipment.getMaintainTypeName()));
        // period is unboxed to an int, so a null period throws here.
        keyRemarkData.add(new KeyValueBean("保养周期（月）：", equipment.getPeriod().intValue()));
        keyRemarkData.add(new KeyValueBean("产线：", equipment.getOrganizationName()));
        // The remark goes to the view separately from the grid pairs.
        getView().onKeyRemarkInfo(keyRemarkData, data.getRemark());
    }

    /**
     * 保养明细项目
     */
    private void setCompanyMaintainTable(List<EquipmentMaintainDetail> maintenanceScheduleTable) {
        // A null or empty list is sent to the view as a null table, not as an empty table.
        if (maintenanceScheduleTable == null || maintenanceScheduleTable.size() == 0) {
            getView().showMaintenanceScheduleTable(null);
            return;
        }

        for (int i = 0; i < maintenanceScheduleTable.size(); i++) {
            EquipmentMaintainDetail maintenanceDateDetailss = maintenanceScheduleTable.get(i);
            // Row numbers start at 1 and follow list order, so the third item shows 3. Status 0
            // maps to the normal text and any other value maps to the processed text.
            maintenanceDateDetailss.setSort(i + 1);
            maintenanceDateDetailss.setStatusStr(maintenanceDateDetailss.getStatus() == 0 ? "正常" : "已处理");
        }

        // The second argument of each Column names the EquipmentMaintainDetail property whose
        // value fills that column, so sort and statusStr must be set before the table is built.
        Column<Integer> orderNum = new Column<>("序号", "sort");
        Column<String> maintenanceRequirement = new Column<>("保养项目", "content");
        Column<String> requirements = new Column<>("项目要求", "require");
        Column<String> maintenanceMethod = new Column<>("保养方法", "means");
        Column<String> handleStatus = new Column<>("处理情况", "statusStr");
        // The five fixed widths add up to 1021.
        orderNum.setWidth(68);
        maintenanceRequirement.setWidth(276);
        requirements.setWidth(276);
        maintenanceMethod.setWidth(276);
        handleStatus.setWidth(125);
        // The table title is empty; the column order given here is the order shown.
        TableData<EquipmentMaintainDetail> tableData = new TableData<>("", maintenanceScheduleTable
                , orderNum
                , maintenanceRequirement
                , requirements
                , maintenanceMethod
                , handleStatus);

        getView().showMaintenanceScheduleTable(tableData);
    }

    /**
     * 签名信息
     */
    private void setSignatureViewMessage(EquipmentMaintain data) {
        List<SigningMessagesBean> signatureViewData = new ArrayList<>();
        SigningMessagesBean signingMessagesBean = new SigningMessagesBean();
        // The later setRoleName call replaces the fixed role text, so the entry ends up carrying
        // the record's user name as its role name.
        signingMessagesBean.setName("保养人");
        signingMessagesBean.setRoleName("保养人");
        signingMessagesBean.setFinishDate(data.getSignatureDate());
        signingMessagesBean.setRoleName(data.getUserName());
        signingMessagesBean.setSignatureImg(data.getSignatureImg());
        signatureViewData.add(signingMessagesBean);
        getView().onSignatureViewMessage(signatureViewData);
    }
}
