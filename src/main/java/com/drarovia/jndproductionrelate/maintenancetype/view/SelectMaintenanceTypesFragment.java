/*
 * Shows a paged, searchable table of company maintenance types and hands the one picked back to
 * the caller. Refresh, load more and search go to the presenter, which pushes rows through
 * showCompanyMaintainTable and the count through setTotalCount. Tapping a row opens its detail
 * page, the title button opens the add page, and a result with code 1511 reloads the list. The
 * choice is returned by posting FragmentResult code 1506 on the default EventBus, after which this
 * page closes itself.
 */
package com.drarovia.jndproductionrelate.maintenancetype.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.maintenancetype.contract.ISelectMaintenanceTypesContract;
import com.drarovia.jndproductionrelate.maintenancetype.presenter.SelectMaintenanceTypesPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择保养类型
 */
public class SelectMaintenanceTypesFragment extends BaseTableFragment<CompanyMaintainType> implements ISelectMaintenanceTypesContract.View {
    private ISelectMaintenanceTypesContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        //刷新
        mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        //加载更多
        mPresenter.onTableLoadMore();
    }

    @Override
    protected void setup() {
        //添加记录数
        addTotalCount();
        //添加搜索框
        addSearchBar(getString(R.string.productionrelate_equipment_maintenance_manage_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
        getSmartTable().setIsRowClick(true);
        // A row tap only opens the detail page by id; choosing a type goes through
        // onColumnItemSelectClick instead.
        getSmartTable().setOnItemRowClickListener(i -> onItemRowClick(i));
    }

    private void onItemRowClick(int i) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", getTableItem(i).getId());
        addFragment(new MaintenanceTypesDetailFragment(), bundle);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectMaintenanceTypesPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.productionrelate_select_maintenance_types));
        titleBar.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(titleBar.getContext(), getString(R.string.productionrelate_add_maintenance_types))});
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
        titleBar.setOnRightClickListener((s, i) -> onTitleBarRightClick(s, i));
    }

    private void onTitleBarRightClick(String s, int i) {
        addFragment(new AddMaintenanceTypesFragment());
    }


    @Override
    protected void getData() {
        mPresenter.getCompanyMaintainTypePageByChoose(true, false);
    }

    @Override
    protected void onResult(FragmentResult result) {
        super.onResult(result);
        // Every result reaches the base class first; only code 1511 also reloads the list, using
        // the presenter's no-argument overload.
        if (result.code == 1511) {
            mPresenter.getCompanyMaintainTypePageByChoose();
        }
    }

    @Override
    public void setTotalCount(int count) {
        // Passes the count straight to the base class, which owns the count display.
        super.setTotalCount(count);
    }

    @Override
    public void showCompanyMaintainTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void onColumnItemSelectClick(CompanyMaintainType companyMaintainType) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("maintainType", companyMaintainType);
        // The chosen type travels under key "maintainType" with code 1506 to whichever subscriber
        // handles that code, and the page closes right after posting.
        EventBus.getDefault().post(new FragmentResult(1506, bundle));
        removeFragment(this);
    }
}
