/*
 * Shows the void history for one order as a table, looked up by the "code" and "id" arguments that
 * getData passes to the presenter. Refresh and load-more are kept off. The presenter can open the
 * send-out detail screen for an entry, flagged as a rework view.
 */
package com.drarovia.jndsale.shipment.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsale.shipment.contract.IReworkHistoryContract;
import com.drarovia.jndsale.shipment.presenter.ReworkHistoryPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class ReworkHistoryFragment extends BaseTableFragment implements IReworkHistoryContract.View {

    private IReworkHistoryContract.Presenter mPresenter;

    private String mOrderCode;
    private long id;

    @Override
    public void showTable(TableData data) {
        super.showTable(data);
        // Turned off again after each table is shown, as well as in setup, so showing data leaves
        // refresh and load-more disabled.
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    protected void setup() {
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    public BasePresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void initPresenter() {
        this.mPresenter = new ReworkHistoryPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("作废历史");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getHistory(mOrderCode, id);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        this.mOrderCode = bundle.getString("code");
        this.id = bundle.getLong("id");
    }

    @Override
    public void jumpOrderDetail(Bundle extras) {
        // Writes is_rework into the caller's own bundle before it is passed on to the detail
        // screen.
        extras.putBoolean("is_rework", true);
        addFragment(getFragment("com.drarovia.jndstorage.finishproduct.shipment.view.SendOutDetailFragment"), extras);
    }

    /**
     * Left empty; with refresh and load-more disabled there is nothing to fetch here.
     */
    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void onTableRefresh() {

    }
}
