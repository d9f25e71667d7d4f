/*
 * Lists equipment in a paged table with a total count, a search bar and two rows of tabs. Refresh,
 * paging, search and tab handling are all delegated to the presenter. The presenter pushes results
 * back through setTotalCount and showEquipmentTable, and opens an item through
 * jumpEquipmentDetailFragment.
 */
package com.drarovia.jndproductionrelate.production.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.production.contract.IEquipmentManageProductContract;
import com.drarovia.jndproductionrelate.production.presenter.EquipmentManageProductPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 设备管理 列表
 */
public class EquipmentManageProductFragment extends BaseTableFragment implements IEquipmentManageProductContract.View {

    private IEquipmentManageProductContract.Presenter mPresenter;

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
        // Reads its listeners from mPresenter, so initPresenter must have run before setup.
        addTotalCount();
        addSearchBar(getString(R.string.productionrelate_equipment_manage_production_line_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
        addTabView(mPresenter.onTabSelectPosition(),
                new String[][]{getResources().getStringArray(R.array.productionrelate_equipment_manage_production_line_table_one),
                getResources().getStringArray(R.array.productionrelate_equipment_manage_production_line_table_two)});
        setOnTabClickListener(mPresenter.onTabClickListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EquipmentManageProductPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle(getString(R.string.productionrelate_equipment_manage_product_title));

        mTitleBar.setLeftImageResource(R.drawable.icon_menu);
        mTitleBar.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        mPresenter.getEquipmentPageByProduct(true, false);
    }

    @Override
    protected void onResult(FragmentResult result) {
        super.onResult(result);
        //维修签字完成后刷新列表
        if (result.code == 1512) {
            // 1512 is posted after a repair signature succeeds in
            // EquipmentMaintenanceDetailFragment, and the no-argument overload reloads the list.
            mPresenter.getEquipmentPageByProduct();
        }
    }

    @Override
    public void setTotalCount(int count) {
        super.setTotalCount(Integer.valueOf(count));
    }

    @Override
    public void showEquipmentTable(TableData data) {
        showTable(data);
    }

    @Override
    public void jumpEquipmentDetailFragment(Bundle bundle) {
        // The Bundle is built by the presenter. EquipmentDetailFragment expects "id" and
        // "DISTINGUISH_RESOURCE" in its extras.
        addFragment(new EquipmentDetailFragment(), bundle);
    }
}
