/*
 * Shows a read-only table of the manhour records for one confectInfoId. getBundleExtras reads the
 * id, getData asks the presenter for the records, and the presenter returns a ready TableData
 * through showConfectManhourTable. Refresh and load-more are disabled in setup, and both table
 * callbacks only call finishLoadMore.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IStaffRegistrationDetailContract;
import com.drarovia.jndproduce.compound.presenter.StaffRegistrationDetailPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/*
 * 配制计工详情 配制详情界面填写
 * */
public class StaffRegistrationDetailFragment extends BaseTableFragment implements IStaffRegistrationDetailContract.View {

    private IStaffRegistrationDetailContract.Presenter mPresenter;
    private Long confectInfoId;

    @Override
    protected void onTableRefresh() {
        // Refresh is disabled in setup, so this only ends the load indicator.
        finishLoadMore();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        // The whole table arrives in one call, so paging is switched off.
        setRefreshAndLoadMoreEnable(false);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter= new StaffRegistrationDetailPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_staff_registration_detail));
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // The presenter answers through showConfectManhourTable.
        mPresenter.getAllConfectManhourByConfectInfoId(confectInfoId);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Read from bundle key confectInfo_Id, the same key the other screens here use.
        confectInfoId =  bundle.getLong("confectInfo_Id");
    }

    @Override
    public void showConfectManhourTable(TableData tableData) {
        // Hands the built table straight to the base class for display.
        showTable(tableData);
    }
}
