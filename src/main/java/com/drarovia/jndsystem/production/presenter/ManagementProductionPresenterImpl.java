/*
 * Loads every production line from the server, builds the list table for the view, and deletes
 * lines by id. The fetch callback hands the parsed list to setOrganizationListTable. That method
 * fills display fields on each entity, defines columns bound to those field names and passes the
 * finished TableData to the view. A successful delete calls the caller's action, then reruns the
 * fetch so the table is rebuilt. Edit access is checked against one authorization path both when
 * the button is drawn and when it is clicked.
 */
package com.drarovia.jndsystem.production.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.CompanyOrganizationList;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.production.contract.IManagementProductionContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class ManagementProductionPresenterImpl extends BasePresenterImpl<IManagementProductionContract.View> implements IManagementProductionContract.Presenter {

    @Override
    public void getAllProductLine() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllProductLine(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The body is parsed into a CompanyOrganizationList; a non-200 code only hides the
                // loading indicator and leaves the current table as it is.
                ResponseData dataResponse = new ResponseData(response.body(), CompanyOrganizationList.class);
                if (dataResponse.getCode() == 200) {
                    final CompanyOrganizationList companyOrganizationList = (CompanyOrganizationList) dataResponse.getData();
                    setOrganizationListTable(companyOrganizationList.getCompanyOrganizations());
                }
            }
        }));
    }

    /**
     * Fills derived fields on the list entries in place, so the objects the table draws are the
     * ones updated here.
     */
    private void setOrganizationListTable(List<CompanyOrganization> companyOrganizations) {
        // A null or empty list gives the view null instead of an empty table.
        if(companyOrganizations == null || companyOrganizations.size() == 0){
            getView().showTableData(null);
            return;
        }
        // 处理数据
        for (int i = 0; i < companyOrganizations.size(); i ++){
            CompanyOrganization companyOrganization = companyOrganizations.get(i);
            // Sort is the 1-based display row, so the third entry gets 3.
            companyOrganization.setSort(i + 1);
            companyOrganization.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(companyOrganization.getCreateDate()));
            companyOrganization.setRemarkStr(TextUtils.isEmpty(companyOrganization.getRemark()) ? "-" : companyOrganization.getRemark());
            // Only status 0 shows as strict; any other value, including 1 or an unexpected one,
            // shows as ordinary.
            companyOrganization.setScanConfectStatusStr(companyOrganization.getScanConfectStatus()==0 ? "严格" : "普通");
        }
        // Each Column's second argument is the entity field it reads, so these names must match
        // the fields set above.
        Column columnSort = new Column("序号","sort");
        Column columnName = new Column("产线名","name");
        Column columnCreateDate = new Column("创建时间","createDateStr");
        Column columnScanConfectStatus = new Column("生产模式","scanConfectStatusStr");
        Column columnRemark = new Column("备注","remarkStr");

        columnName.setWidth(218);
        columnCreateDate.setWidth(255);
        columnScanConfectStatus.setWidth(153);
        columnRemark.setWidth(328);

        // Draws an 80-wide button in the skin's enabled color when the user holds the update
        // permission, and in the disabled color otherwise.
        Column columnOperation = new Column<>("操作", "aOperation", new ButtonColorDrawFormat<Object>((float) 80) {
            @Override
            protected int getColor(String value, int position) {
                if(SystemInfo.isAuthorization("/system-server/companyOrganization/upCompanyOrganizationById")){
                    return ContextCompat.getColor(ManagementProductionPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(ManagementProductionPresenterImpl.this.getContext(), R.color.buttonBgColor));
                }else{
                    return ContextCompat.getColor(ManagementProductionPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(ManagementProductionPresenterImpl.this.getContext(), R.color.buttonDisableColor));
                }
            }
        });
        // Without the update permission a click does nothing. Otherwise the row's id goes into a
        // Bundle under "id" for the edit screen; position indexes this same list, so row 0 opens
        // the first line.
        columnOperation.setOnColumnItemClickListener((column, value, o, position) -> {
            if(SystemInfo.isAuthorization("/system-server/companyOrganization/upCompanyOrganizationById")){
                Bundle bundle = new Bundle();
                bundle.putLong("id", companyOrganizations.get(position).getId());
                getView().jumpModifyProductionFragment(bundle);
            }
        });
        // The column order given here is the order shown on screen.
        final TableData tableData = new TableData(
                "产线管理",
                companyOrganizations,
                columnSort,
                columnName,
                columnCreateDate,
                columnScanConfectStatus,
                columnRemark,
                columnOperation);
        getView().showTableData(tableData);
    }

    @Override
    public void delCompanyOrganizationById(long id, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.delCompanyOrganizationById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Only a 200 reply calls the action with true; on any other code the action is
                // never called, so a dialog waiting on it stays open.
                if (new ResponseData(response.body(), null).getCode() == 200) {
                    callBack.call(true);
                    getView().showMessage("产线删除成功");
                    // Refetches so the deleted row disappears and sort numbers are recomputed.
                    getAllProductLine();
                }
            }
        }));
    }
}
