/*
 * Lists the multi-issued, unreturned pick lists for a set of record ids in a table. The ids arrive
 * in the bundle and go unchanged to the presenter in getData. The presenter sends back the table
 * through showTableData and the count through setTotalCount. There is no paging: refresh and
 * load-more end at once and are switched off once the table is shown. Tapping a row opens
 * PackReceiveDetailFragment with the bundle the presenter builds.
 */
package com.drarovia.jndstorage.pack.receive.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.pack.receive.contract.IPackNoReturnContract;
import com.drarovia.jndstorage.pack.receive.presenter.PackNoReturnPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

/**
 * 多发未退领料单列表
 */
public class PackNoReturnFragment extends BaseTableFragment implements IPackNoReturnContract.View {
    private IPackNoReturnContract.Presenter mPresenter;

    /**
     * Read from the "ids" bundle entry and passed unchanged to the presenter.
     */
    private List<Long> ids;

    @Override
    protected void onTableRefresh() {
        // Ends the refresh at once without reloading; the list is fetched only in getData.
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackNoReturnPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("多发未退领料单");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        super.getBundleExtras(bundle);
        // An unchecked cast from Serializable; if the key is absent, getSerializable returns null
        // and null reaches the presenter.
        this.ids = (List<Long>) bundle.getSerializable("ids");
    }

    @Override
    protected void getData() {
        mPresenter.getAllPackReceiveByIds(this.ids);
    }

    @Override
    public void setTotalCount(Integer totalCount) {
        // Only delegates to the base class, which shows the count.
        super.setTotalCount(totalCount);
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
        // Both gestures are switched off after the first table arrives, because the whole list
        // comes in one response.
        getSmartRefreshLayout().setEnableLoadmore(false);
        getSmartRefreshLayout().setEnableRefresh(false);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new PackReceiveDetailFragment(), bundle);
    }
}
