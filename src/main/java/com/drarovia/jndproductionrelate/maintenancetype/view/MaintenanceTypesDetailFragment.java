/*
 * Shows one maintenance type. Its id arrives in the fragment arguments, getData asks the presenter
 * for it, and the presenter fills the name and remark grid via setBaseInfo and the regulation
 * table via showCompanyMaintainItemTable. Depending on authorization, the title bar offers delete,
 * which closes the page once the presenter reports success, and modify, which opens
 * ModifyMaintenanceTypesFragment with the same id.
 */
package com.drarovia.jndproductionrelate.maintenancetype.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.maintenancetype.contract.IMaintenanceTypesDetailContract;
import com.drarovia.jndproductionrelate.maintenancetype.presenter.MaintenanceTypesDetailPresenter;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class MaintenanceTypesDetailFragment extends JndFragment implements IMaintenanceTypesDetailContract.View {

    private IMaintenanceTypesDetailContract.Presenter mPresenter;
    private JndGridLayout mKeyRemark;
    private TableView mTableMaintenanceRegulations;
    /**
     * Taken from the "id" argument. Bundle.getLong returns 0 when the key is absent, so a missing
     * argument requests id 0.
     */
    private long maintainTypeId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MaintenanceTypesDetailPresenter();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.productionrelate_maintenance_types_detail));
        // Buttons are only shown when the user may delete or modify the type
        titleBar.setRightButton(new TitleBarRightView[]{
                SystemInfo.isAuthorization("/productionrelate-server/companyMaintainType/delCompanyMaintainTypeById") ? TitleBarRightView.getRedButton(titleBar.getContext(), getString(R.string.productionrelate_delete)) : null,
                SystemInfo.isAuthorization("/productionrelate-server/companyMaintainType/upCompanyMaintainTypeById") ? TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.productionrelate_modify)) : null});
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
        // Clicks are routed by button title rather than by position, so each handler matches its
        // button whichever buttons are present.
        titleBar.setOnRightClickListener((title, position) -> onTitleBarRightClick(title, position));
    }

    private void onTitleBarRightClick(String title, int position) {
        if (title.equals(getString(R.string.productionrelate_delete))) {
            // The dialog and this page close only when the delete succeeds; on failure the dialog
            // stays open.
            JNDDialogUtils.showCloseDialog(getContext(), dialog -> mPresenter.delCompanyMaintainTypeById(maintainTypeId, isSuccess -> {
                if (isSuccess) {
                    dialog.dismiss();
                    removeFragment(this);
                }
            }));
        } else if (title.equals(getString(R.string.productionrelate_modify))) {
            Bundle bundle = new Bundle();
            // The id is passed under the same "id" key that this fragment reads in
            // getBundleExtras.
            bundle.putLong("id", maintainTypeId);
            addFragment(new ModifyMaintenanceTypesFragment(), bundle);
        }
    }

    @Override
    protected void getData() {
        // Uses the id read in getBundleExtras, so the arguments must be parsed before data is
        // requested.
        mPresenter.getCompanyMaintainTypeById(maintainTypeId);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_maintenance_types_detail;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        setAutoRefresh(true);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mTableMaintenanceRegulations = view.findViewById(R.id.table_maintenance_regulations);
        mTableMaintenanceRegulations.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        maintainTypeId = extras.getLong("id");
    }

    @Override
    public void setBaseInfo(CompanyMaintainType companyMaintainType) {
        List<KeyValueBean> keyValueBeans = new ArrayList<>();
        keyValueBeans.add(new KeyValueBean("保养类型名：", companyMaintainType.getName()));
        // An empty or null remark is shown as "-", since TextUtils.isEmpty covers both cases,
        // whereas the add screen shows the raw remark.
        keyValueBeans.add(new KeyValueBean("备注：", TextUtils.isEmpty(companyMaintainType.getRemark()) ? "-" : companyMaintainType.getRemark()));
        mKeyRemark.setData(keyValueBeans, 1);
        // Rebinding on each setBaseInfo call makes the status label follow the most recently
        // loaded type.
        mKeyRemark.setOnRenderListener((view, item) -> onRenderItem(view, item, companyMaintainType));
    }

    private void onRenderItem(KeyLinerLayoutTextView view, KeyValueBean item, CompanyMaintainType companyMaintainType) {
        // Only the row keyed by the type-name string resource gets a gray status label, "不可用"
        // (unavailable) for status 0 and "正常" (normal) for any other status.
        if (getString(R.string.productionrelate_maintenance_type_name).equals(item.getKey())) {
            view.setKeyText(item.getKey());
            view.addTextView(view.getTextView(item.getValue()),
                    view.addGrayLabel(companyMaintainType.getStatus() == 0 ? "不可用" : "正常"));
        }
    }

    @Override
    public void showCompanyMaintainItemTable(TableData tableData) {
        // The presenter builds the regulation TableData, and this view only displays it in the
        // table.
        mTableMaintenanceRegulations.showTable(tableData);
    }
}
