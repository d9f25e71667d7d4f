/*
 * Lists, in a table, the used-up batches of one raw material identified by the plantrawId bundle
 * entry. The base table fragment hands refresh and load-more to the presenter. setup adds a total
 * counter and a search bar whose listeners also come from the presenter. The presenter pushes back
 * the table data and the count. It can also ask this view to open the inventory detail fragment
 * with a bundle it builds.
 */
package com.drarovia.jndstorage.plantraw.storage.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IUsedUpBatchRecordContract;
import com.drarovia.jndstorage.plantraw.storage.presenter.UsedUpBatchRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class UsedUpBatchRecordFragment extends BaseTableFragment implements IUsedUpBatchRecordContract.View {
    private IUsedUpBatchRecordContract.Presenter mPresenter;

    /**
     * Read from the "plantrawId" bundle entry; it is 0 if that key is missing.
     */
    private Long plantrawId;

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
        // Reads the search listeners from mPresenter, so the presenter must already exist, created
        // by initPresenter, before setup runs.
        addSearchBar(getString(R.string.storage_used_up_batch_record_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new UsedUpBatchRecordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setLeftImageResource(R.drawable.arrow_left);
        titleBar.setTitle(getString(R.string.storage_used_up_batch_record));
        titleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getRunOutOfPlantrawStorageDetailPageByPlantrawId(plantrawId, true, false);
    }

    @Override
    public void setTotalCount(int totalCount) {
        // The explicit boxing passes the count to the base table's setTotalCount as an Integer.
        super.setTotalCount((Integer) totalCount);
    }

    @Override
    public void showPlantrawStorageDetailTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpPlantrawStorageInventoryDetailFragment(Bundle bundle) {
        // Pushes the detail screen on top with the bundle the presenter supplied, without changing
        // it.
        addFragment(new PlantrawStorageInventoryDetailFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        plantrawId = bundle.getLong("plantrawId");
    }
}
