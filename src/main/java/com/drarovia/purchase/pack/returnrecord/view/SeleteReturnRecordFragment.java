/*
 * Lists pack order details a return record can be created from, as a table with a total count, a
 * keyword search bar and status tabs, all driven by the presenter. The presenter calls jumpReturn
 * with a prepared Bundle to open the screen that adds a return record.
 */
package com.drarovia.purchase.pack.returnrecord.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.ISeleteReturnRecordContract;
import com.drarovia.purchase.pack.returnrecord.presenter.SeleteReturnRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class SeleteReturnRecordFragment extends BaseTableFragment implements ISeleteReturnRecordContract.View {

    private ISeleteReturnRecordContract.Presenter mPresenter;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.purchase_selete_rerurn_record_title));
        titleBar.setOnLeftClickListener(()->{
            removeCurrentFragment();
        });
    }

    @Override
    protected void getData() {
        // The first flag is false on every call made here, because load-more does nothing; only
        // the initial load and refresh reach the presenter, and refresh sets only the second flag.
        mPresenter.getAllNotAllFeedbacksPackOrderDetail(false, false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SeleteReturnRecordPresenterImpl();
    }

    @Override
    public void showTableData(TableData data) {
        showTable(data);
    }

    @Override
    protected void onTableRefresh() {
        mPresenter.getAllNotAllFeedbacksPackOrderDetail(false, true);
    }

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void setup() {
        // Auto refresh is switched on here inside setup, together with the count, the search bar
        // and the tabs.
        setAutoRefresh(true);
        addTotalCount();
        addSearchBar(getString(R.string.purchase_selete_pack_rerurn_record_search_keyword), mPresenter.onSearch(), mPresenter.textChange());
        // The tab labels come from a string array, and tab clicks go to the presenter's status
        // listener.
        addTabView(mPresenter.onStatusClickListener(), null, new String[][]{getResources().getStringArray(R.array.purchase_return_arr)});
    }

    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            // Result code 794 from a child screen repeats the initial load.
            case 794:
                getData();
                break;
            default :
                break;
        }
    }

    @Override
    public void setTotalCount(Integer countTotal) {
        super.setTotalCount(countTotal);
    }

    @Override
    public void jumpReturn(Bundle data) {
        // Opens the add screen with the Bundle the presenter built for the chosen row.
        addFragment(new AddReturnRecordFragment(), data);
    }
}
