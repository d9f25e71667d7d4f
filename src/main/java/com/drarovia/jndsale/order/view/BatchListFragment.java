/*
 * Shows the production batches for one id as a table, with pull-to-refresh and load-more switched
 * off. The id arrives in getBundleExtras under "id". getData asks BatchListPresenterImpl for that
 * id's batches, and the presenter returns them through showTable. jumpDetail opens a detail
 * fragment from another module by class name, passing on the bundle it was given.
 */
package com.drarovia.jndsale.order.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.order.contract.IBatchListContract;
import com.drarovia.jndsale.order.presenter.BatchListPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class BatchListFragment extends BaseTableFragment implements IBatchListContract.View {
    private long mId;
    private IBatchListContract.Presenter mPresenter;

    @Override
    protected void setup() {
        getSmartRefreshLayout().setEnableRefresh(false);
        getSmartRefreshLayout().setEnableLoadmore(false);
    }

    @Override
    public void showTable(TableData tableData) {
        super.showTable(tableData);
        // This runs after super.showTable, so after every table update refresh and load-more end
        // up disabled.
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new BatchListPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("生产批次明细");
        titleBar.setLeftImageResource(R.drawable.arrow_left);
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // mId is 0 if the bundle had no "id", since Bundle.getLong defaults to 0.
        mPresenter.getBatchList(mId);
    }

    /**
     * Left empty because both refresh gestures are disabled in setup and showTable.
     */
    @Override
    protected void onTableRefresh() {

    }

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // The target fragment is found by its fully qualified class name, so moving or renaming
        // that class means updating this string.
        addFragment(getFragment("com.drarovia.jndproduce.compound.view.ProductBatchDetailFragment"), bundle);
    }
}
