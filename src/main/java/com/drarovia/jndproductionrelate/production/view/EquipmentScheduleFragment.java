/*
 * Shows a paged, searchable, tabbed equipment table on the equipment-schedule screen, with the
 * fragment acting only as a view over an EquipmentSchedulePresenterImpl. The base table class
 * raises refresh, load-more and tab clicks, and each is forwarded straight to the presenter. The
 * presenter answers through setTotalCount, showEquipmentTable and
 * jumpEquipmentDetailManageFragment. setup reads its listeners from mPresenter, so initPresenter
 * must have run before it. A fragment result with code 1512 reloads the page.
 */
package com.drarovia.jndproductionrelate.production.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.production.contract.IEquipmentScheduleContract;
import com.drarovia.jndproductionrelate.production.presenter.EquipmentSchedulePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TitleBarView;

//设备排程
public class EquipmentScheduleFragment extends BaseTableFragment implements IEquipmentScheduleContract.View {
    /**
     * Created in initPresenter, and every override here dereferences it, so it must exist before
     * setup, getData or any table callback runs.
     */
    private IEquipmentScheduleContract.Presenter mPresenter;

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
        // The search click and text-change handlers both come from the presenter, so search logic
        // lives there and this call only wires the bar.
        addSearchBar(getString(R.string.productionrelate_equipment_manage_production_line_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
        // The two label arrays are passed together as a two-dimensional array, and the presenter
        // supplies the tab selection handler.
        addTabView(mPresenter.onTabSelectPosition(), new String[][]{getResources().getStringArray(R.array.productionrelate_equipment_manage_production_line_table_one),
                getResources().getStringArray(R.array.productionrelate_equipment_manage_production_line_table_two)});
        setOnTabClickListener(mPresenter.onTabClickListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new EquipmentSchedulePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.productionrelate_equipment_schedule_title));
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        // The first load uses the two-flag overload with true and false, while the reload on
        // result code 1512 calls the no-argument overload.
        mPresenter.getBrowseEquipmentPage(true, false);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        super.onResult(fragmentResult);

        switch (fragmentResult.code) {
            // Only code 1512 triggers a reload; any other code gets just the base handling from
            // super.onResult.
            case 1512:
                mPresenter.getBrowseEquipmentPage();
                break;
        }
    }

    @Override
    public void setTotalCount(int number) {
        //获取总条数显示
        super.setTotalCount(number);
    }

    @Override
    public void showEquipmentTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpEquipmentDetailManageFragment(Bundle bundle) {
        // The detail screen is pushed with the bundle that the presenter built.
        addFragment(new EquipmentDetailFragment(), bundle);
    }

    @Override
    public void addFragment(JndFragment fragment, Bundle extras) {
        super.addFragment(fragment, extras);
    }
}
