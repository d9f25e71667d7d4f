/*
 * A table screen for pack check reports that hands its data work to CheckManagePresenterImpl,
 * which initPresenter creates. First load, refresh and load-more call getPackCheckReportPage with
 * the flag pairs (false, false), (false, true) and (true, false). setup adds a total count, a
 * search bar and two tab rows, each wired to presenter callbacks. Rows open a detail page, or an
 * edit page when the user holds the update permission.
 */
package com.drarovia.purchase.pack.check.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.check.contract.ICheckManageContract;
import com.drarovia.purchase.pack.check.presenter.CheckManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class CheckManageFragment extends BaseTableFragment implements ICheckManageContract.View {

    private ICheckManageContract.Presenter mPresenter;
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.purchase_pack_check_manage_title));
        titleBarView.setOnLeftClickListener(this::openMenu);
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
    }

    @Override
    protected void getData() {
        mPresenter.getPackCheckReportPage(false, false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new CheckManagePresenterImpl();
    }

    @Override
    public void showTableData(TableData tdDefinitionTable) {
        showTable(tdDefinitionTable);
    }

    @Override
    protected void onTableRefresh() {
        mPresenter.getPackCheckReportPage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getPackCheckReportPage(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar(getString(R.string.purchase_pack_check_search_keyword), mPresenter.onSearch(), mPresenter.textChange());
        // Each tab row comes from a string-array resource wrapped as a one-row 2D array. The first
        // row uses the check-status listener and the second uses the status listener.
        String[][] arr = new String[][]{getResources().getStringArray(R.array.purchase_check_status_arr_a)};
        addTabView(mPresenter.onCheckStatusClickListener(), null, arr);
        String[][] arr_a = new String[][]{getResources().getStringArray(R.array.purchase_check_status_arr)};
        addTabView(mPresenter.onStatusClickListener(), null, arr_a);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only result code 795 makes the presenter reload; any other result is ignored.
        if (fragmentResult.code == 795)
            mPresenter.getListByChange();
    }

    @Override
    public void setTotalCount(Integer count) {
        super.setTotalCount(count);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new InspectionReportDetailFragment(), bundle);
    }

    @Override
    public void jumpEdit(Bundle bundle) {
        // Without authorization for the update path, the same bundle opens the detail page
        // instead.
        if (SystemInfo.isAuthorization("/purchase-server/packCheckReport/upPackCheckReportById")) {
            addFragment(new EditInspectionReportFragment(), bundle);
        } else {
           jumpDetail(bundle);
        }
    }
}
