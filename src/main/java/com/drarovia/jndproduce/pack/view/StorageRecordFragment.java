/*
 * Shows the storage records table through BaseTableFragment. Its setup, refresh, load and data
 * hooks are empty, so rows arrive only when the presenter calls showTable. Back leaves the screen,
 * and the right-hand title button appears only after showButton is called.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.pack.contract.IStorageRecordContract;
import com.drarovia.jndproduce.pack.presenter.StorageRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class StorageRecordFragment extends BaseTableFragment implements IStorageRecordContract.View {
    private IStorageRecordContract.Presenter mPresenter;

    @Override
    protected void setup() {

    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("入库记录");
        titleBar.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeFragment(StorageRecordFragment.this);
            }

            @Override
            public void onRightClick(int position) {

            }
        });
    }

    @Override
    protected void onTableRefresh() {

    }

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new StorageRecordPresenterImpl();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {

    }

    @Override
    public void showTable(TableData tableData) {
        super.showTable(tableData);
        // Pull-to-refresh and load-more are switched off each time a table is shown, after the
        // base class has displayed it.
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    public void showButton() {
        // Sets the title bar's right side to a single blue add-record button.
        getTitleBarView().setRightButton(TitleBarRightView.getBlueButton(getContext(), "添加入库记录"));
    }
}
