/*
 * Drives the add-maintenance-record screen. setEquipment turns an equipment into header key/value
 * rows and then sends one signer slot. getAllCompanyMaintainItemByTypeId loads the items for a
 * type and builds a numbered checklist table. Its two checkbox columns read their state from the
 * same item list and report clicks back to the view. addEquipmentMaintain submits the filled
 * record and returns its new id. Each request shows a loading indicator and acts on the data only
 * for a code-200 reply.
 */
package com.drarovia.jndproductionrelate.production.presenter;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.SingleCheckBoxTextDrawEnableFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.CompanyMaintainItemListBean;
import com.drarovia.api.productionrelate.in.AddEquipmentMaintainJoin;
import com.drarovia.api.productionrelate.out.CompanyMaintainItem;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.api.productionrelate.out.EquipmentMaintain;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.production.contract.IAddMaintenanceRecordContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AddMaintenanceRecordPresenterImpl extends BasePresenterImpl<IAddMaintenanceRecordContract.View>  implements IAddMaintenanceRecordContract.Presenter {

    @Override
    public void getAllCompanyMaintainItemByTypeId(long typeId) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getAllCompanyMaintainItemByTypeId(typeId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyMaintainItemListBean> data = new ResponseData<>(response.body(), CompanyMaintainItemListBean.class);
                // The returned item list may be null or empty; setCompanyMaintainTable handles
                // both by showing no table.
                if (data.getCode() == 200) {
                    setCompanyMaintainTable(data.getData().getCompanyMaintainItems());
                }
            }
        }));
    }

    @Override
    public void addEquipmentMaintain(AddEquipmentMaintainJoin addEquipmentMaintainJoin, final Action0<Long> callBack) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.addEquipmentMaintain(addEquipmentMaintainJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentMaintain> data=new ResponseData<>(response.body(),EquipmentMaintain.class);
                // Only code 200 shows the success text and calls back with the new maintain record
                // id; other codes just clear the loading state.
                if (data.getCode()==200){
                    getView().showMessage(getContext().getString(R.string.productionrelate_add_success));
                    callBack.call(data.getData().getId());
                }
            }
        }));
    }

    @Override
    public void setEquipment(Equipment equipment) {
        // getUseType and, below, getPeriod are unboxed with intValue, so both must be non-null or
        // this method throws before the view gets any rows.
        equipment.setUseTypeStr(equipment.getUseType().intValue());
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("设备编号：", equipment.getCode()));
        // Two blank pairs follow the code, so the name lands three slots later in the view's
        // key/value layout.
        keyValueBeans.add(new KeyValueBean("", ""));
        keyValueBeans.add(new KeyValueBean("", ""));
        keyValueBeans.add(new KeyValueBean("设备名：", equipment.getName()));
        keyValueBeans.add(new KeyValueBean("使用类型：", equipment.getUseTypeStr()));
        // compareTo treats 0.00 as zero too, so a null or zero value drops the weight row and the
        // list has 7 rows instead of 8. The value is divided by 1000 with trailing zeros stripped,
        // e.g. 2500 is shown as 2.5.
        if (equipment.getValue() != null && equipment.getValue().compareTo(BigDecimal.ZERO) != 0) {
            keyValueBeans.add(new KeyValueBean("重量(kg)：", MathUtil.stripTrailingZeros(MathUtil.divide(equipment.getValue(),new BigDecimal(1000)))));
        }
        keyValueBeans.add(new KeyValueBean("保养类型：", equipment.getMaintainTypeName()));
        keyValueBeans.add(new KeyValueBean("保养周期（月）：", equipment.getPeriod().intValue()));
        keyValueBeans.add(new KeyValueBean("产线：",equipment.getOrganizationName()));
        getView().onKeyRemarkInfo(keyValueBeans);
        // The single signer slot is sent after the info rows on every setEquipment call.
        setSignatureViewMessage();
    }

    private void setCompanyMaintainTable(List<CompanyMaintainItem> scheduleInspectionItems) {
        // Passing null instead of building columns clears any earlier table.
        if (scheduleInspectionItems == null || scheduleInspectionItems.size() == 0) {
            getView().showMaintenanceScheduleTable(null);
            return;
        }
        // Numbers rows from 1 in list order, writing into the items themselves, because the sort
        // column reads this field: three items get 1, 2, 3.
        for (int i = 0; i < scheduleInspectionItems.size(); i++) {
            CompanyMaintainItem companyMaintainItem = scheduleInspectionItems.get(i);
            companyMaintainItem.setSort(i + 1);
        }

        // The second argument names the item field each column shows.
        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> name = new Column<>("保养项目", "content");
        Column<String> requirement = new Column<>("项目要求", "require");
        Column<String> desc = new Column<>("保养方法", "means");
        // Checkbox state is read from the captured list at draw time, so a changed normal or
        // processed flag shows after the table redraws.
        Column<Boolean> normal = new Column<>("", "normal", new SingleCheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "正常") {
            @Override
            protected boolean isCheck(int position) {
                return scheduleInspectionItems.get(position).isNormal();
            }
        });

        Column<Boolean> processed = new Column<>("", "processed", new SingleCheckBoxTextDrawEnableFormat(BaseApp.getInstance(), "已处理") {
            @Override
            protected boolean isCheck(int position) {
                return scheduleInspectionItems.get(position).isProcessed();
            }
        });
        // Groups the two checkbox columns under a single header.
        Column<Integer> result = new Column<>("处理情况", normal, processed);
        // Only these four widths are fixed; the checkbox columns keep the library default.
        sort.setWidth(70);
        name.setWidth(252);
        requirement.setWidth(252);
        desc.setWidth(252);
        // Click positions index the same list, so the view receives the item object itself and can
        // change its flags in place.
        normal.setOnColumnItemClickListener(((column, value, o, position) -> {
            getView().onNormalClick(scheduleInspectionItems.get(position));
        }));

        processed.setOnColumnItemClickListener(((column, value, o, position) -> {
            getView().onProcessedClick(scheduleInspectionItems.get(position));
        }));
        // The grouped result column stands in for its two children here.
        TableData<CompanyMaintainItem> tableData = new TableData<>("", scheduleInspectionItems, sort, name, requirement, desc, result);
        getView().showMaintenanceScheduleTable(tableData);
    }

    /**
     * Sends exactly one signer entry whose name and role name are the same label, so the view
     * shows a single signature slot.
     */
    private void setSignatureViewMessage() {
        List<SigningMessagesBean> signingMessagesBeans = new ArrayList<>();
        SigningMessagesBean signingMessagesBean = new SigningMessagesBean();
        signingMessagesBean.setName("保养人");
        signingMessagesBean.setRoleName("保养人");
        signingMessagesBeans.add(signingMessagesBean);
        getView().onSignatureViewMessage(signingMessagesBeans);
    }
}
