/*
 * Shows an order's rework history as a table. getData asks the presenter for the history using the
 * code read from bundle key "id", and the presenter hands the rows back to showTable. When the
 * presenter calls jumpOrderDetail, OrderDetailFragment is opened with the rework flag set.
 */
package com.drarovia.jndsale.order.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsale.order.contract.IReworkHistoryContract;
import com.drarovia.jndsale.order.presenter.ReworkHistoryPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class ReworkHistoryFragment extends BaseTableFragment implements IReworkHistoryContract.View {
    private IReworkHistoryContract.Presenter mPresenter;
    private String mOrderCode;

    /**
     * Left empty: showTable turns refresh and load-more off, and all data comes from getData.
     */
    @Override
    protected void onTableRefresh() {

    }

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void setup() {

    }

    @Override
    public void showTable(TableData tableData) {
        super.showTable(tableData);
        // Paging is switched off after the base class has rendered the table.
        setRefreshAndLoadMoreEnable(false);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ReworkHistoryPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("作废历史");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
               removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getHistory(mOrderCode);
    }

    @Override
    protected void getBundleExtras(Bundle bundleExtras) {
        // The key "id" is read as a String here and is passed to the presenter as the order code.
        mOrderCode = bundleExtras.getString("id");
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // The flag is added to the caller's bundle before the detail screen is opened.
        bundle.putBoolean("is_rework", true);
        addFragment(new OrderDetailFragment(), bundle);
    }
}
