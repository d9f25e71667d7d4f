/*
 * Lists the company's maintenance types in a paged table. Refresh, load-more and search are all
 * delegated to the presenter, which returns rows through showCompanyMaintainTable and the row
 * count through setTotalCount. The title bar offers an add button only when the add endpoint is
 * authorized. The presenter opens a type's detail page through jumpMaintenanceTypesDetailFragment.
 */
package com.drarovia.jndproductionrelate.maintenancetype.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.maintenancetype.contract.IEquipmentMaintenanceManageContract;
import com.drarovia.jndproductionrelate.maintenancetype.presenter.EquipmentMaintenanceManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class EquipmentMaintenanceManageFragment extends BaseTableFragment implements IEquipmentMaintenanceManageContract.View {

    private IEquipmentMaintenanceManageContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.onTableLoadMore();
    }

    @Override
    protected void setup() {
        addTotalCount();
        // The presenter's search and text-change handlers are fetched here, so mPresenter must
        // already be set by initPresenter.
        addSearchBar(getString(R.string.productionrelate_equipment_maintenance_manage_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EquipmentMaintenanceManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.productionrelate_equipment_maintenance_manage));
        // The permission check uses the add endpoint's path. Without that permission no right
        // button is added, so there is nothing that can open the add screen.
        if (SystemInfo.isAuthorization("/productionrelate-server/companyMaintainType/addCompanyMaintainType")) {
            titleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.productionrelate_add_maintenance_types))});
        }
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(EquipmentMaintenanceManageFragment.this::openMenu);
        titleBar.setOnRightClickListener((title, position) -> {
            // Opens the two-stage creation form as a new fragment on top of this list.
            addFragment(new AddMaintenanceTypesFragment());
        });
    }

    @Override
    protected void getData() {
        mPresenter.getCompanyMaintainTypePage(true, false);
    }

    @Override
    protected void onResult(FragmentResult result) {
        super.onResult(result);
        // A fragment result with code 1511 reloads the table through the presenter's no-argument
        // page request.
        if (result.code == 1511) {
            mPresenter.getCompanyMaintainTypePage();
        }
    }

    @Override
    public void setTotalCount(int count) {
        super.setTotalCount(Integer.valueOf(count));
    }

    @Override
    public void showCompanyMaintainTable(TableData tableData) {
        // The presenter builds the TableData; this view only hands it to the base table.
        showTable(tableData);
    }

    @Override
    public void jumpMaintenanceTypesDetailFragment(Bundle bundle) {
        // MaintenanceTypesDetailFragment reads the type id from this bundle as a long under the
        // key "id", and a missing key yields 0.
        addFragment(new MaintenanceTypesDetailFragment(), bundle);
    }
}
