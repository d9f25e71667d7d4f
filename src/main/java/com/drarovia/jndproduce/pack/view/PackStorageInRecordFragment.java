/*
 * Shows the storage-in records of one packing as a table, and lets the user add a record while
 * packing is unfinished. The id, order id and finished flag come from the arguments. getData
 * passes the id to the presenter, which answers through showTable and showButton. The title bar's
 * right button opens EditInStorageFragment with the same id and order id, and jumpDetail opens a
 * position edit fragment with a bundle that the presenter builds.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IPackStorageInRecordContract;
import com.drarovia.jndproduce.pack.presenter.PackStorageInRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class PackStorageInRecordFragment extends BaseTableFragment implements IPackStorageInRecordContract.View {

    private IPackStorageInRecordContract.Presenter             mPresenter;
    /**
     * mId selects the storage list that getData requests, and it is also forwarded unchanged,
     * together with orderPackageId, to EditInStorageFragment.
     */
    private long                                               mId;
    private long                                               orderPackageId;
    private boolean                                            isPackingFinished = false;

    @Override
    protected void setup() {
        // The title bar is built here in setup, which is why the initTitleBar override below stays
        // empty.
        setupTitleBar("入库记录");
        getTitleBarView().setLeftImageResource(R.drawable.arrow_left);
        getTitleBarView().setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                removeCurrentFragment();
            }

            // The index is ignored, so any right button opens the edit screen; showButton adds at
            // most one button.
            @Override
            public void onRightClick(int index) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", mId);
                bundle.putLong("order_id", orderPackageId);
                addFragment(new EditInStorageFragment(), bundle);
            }
        });
        setAutoRefresh(true);
    }


    @Override
    public void showTable(TableData itemArrayList) {
        super.showTable(itemArrayList);
        // Pull-to-refresh and load-more are switched off once a table is shown, so those gestures
        // no longer reach the empty onTableRefresh and onTableLoadMore afterwards.
        getSmartRefreshLayout().setEnableRefresh(false);
        getSmartRefreshLayout().setEnableLoadmore(false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackStorageInRecordPresenterImpl();
    }

    @Override
    protected void getData() {
        mPresenter.getStorageList(mId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {

    }

    @Override
    protected void getBundleExtras(Bundle argument) {
        mId = argument.getLong("id");
        orderPackageId = argument.getLong("order_id");
        // getBoolean yields false when the key is absent, so by default the screen counts as
        // unfinished and showButton offers the add button.
        isPackingFinished = argument.getBoolean("packing_finished");
    }

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void onTableRefresh() {

    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // The target is named by its fully qualified class name in another package rather than by
        // a direct class reference.
        addFragment(getFragment("com.drarovia.jndstorage.finishproduct.inputstorage.view.FinishPositionEditFragment"), bundle);
    }

    @Override
    public void showButton() {
        if (!isPackingFinished) {
            getTitleBarView().setRightButton(TitleBarRightView.getBlueButton(getContext(), "添加入库记录"));
        } else {
            getTitleBarView().removeButton();
        }
    }
}
