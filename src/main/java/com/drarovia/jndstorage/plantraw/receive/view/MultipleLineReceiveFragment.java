/*
 * Shows a read-only table that summarises several receive records, whose ids come from the
 * arguments. getBundleExtras stores the id list, getData passes it to the presenter, and the
 * presenter hands back TableData for showTable. Pull-to-refresh and load-more are turned off, so
 * their callbacks only end the indicators. Selecting a record opens its detail screen through
 * jumpPlantrawReceiveDetailFragment.
 */
package com.drarovia.jndstorage.plantraw.receive.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.contract.IMultipleLineReceiveContract;
import com.drarovia.jndstorage.plantraw.receive.presenter.MultipleLineReceivePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

/**
 * @ClassName MultipleLineReceiveFragment
 * @Description 多行领用汇总
 */
public class MultipleLineReceiveFragment extends BaseTableFragment implements IMultipleLineReceiveContract.View {
    private IMultipleLineReceiveContract.Presenter mPresenter;
    /**
     * Read from the "ids" argument with an unchecked cast; it is null if the argument is absent,
     * and is passed to the presenter as it is.
     */
    private List<Long> ids;

    @Override
    protected void onTableRefresh() {
        // Nothing is reloaded; the indicator is just finished, since setup turns refreshing off.
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }

    @Override
    protected void setup() {
        setRefreshAndLoadMoreEnable(false);
        getTitleBarView().setLeftImageResource(R.drawable.arrow_left);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MultipleLineReceivePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.storage_multiple_line_receive));
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // The whole table comes from this one request.
        mPresenter.getAllPlantrawReceiveByIds(ids);
    }

    @Override
    public void showPlantrawReceiveTable(TableData plantrawreceiveTableData) {
        showTable(plantrawreceiveTableData);
    }

    @Override
    public void jumpPlantrawReceiveDetailFragment(Bundle mBundle) {
        PlantrawReceiveDetailFragment plantrawReceiveDetailFragment = new PlantrawReceiveDetailFragment();
        addFragment(plantrawReceiveDetailFragment, mBundle);
    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
        ids = (List<Long>) mBundle.getSerializable("ids");
    }
}
