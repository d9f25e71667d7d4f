/*
 * Shows the raw finished-goods inspection records for one id from the arguments, as a table with
 * pull-to-refresh and auto load more turned off. The is_pack and is_batch flags decide which
 * presenter query fills the table, and opening an entry goes through jumpDetail to a record detail
 * screen looked up by class name.
 */
package com.drarovia.jndstorage.finishproduct.storage.view;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.finishproduct.storage.contract.IFinishedCheckRecordContract;
import com.drarovia.jndstorage.finishproduct.storage.presenter.FinishedCheckRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 成品检验原始记录
 */
public class FinishedCheckRecordFragment extends BaseTableFragment  implements IFinishedCheckRecordContract.View {
    private long mId;
    private IFinishedCheckRecordContract.Presenter mPresenter;
    private boolean isPack;
    private boolean isFromBatch = false;

    @Override
    protected void onTableRefresh() {
        // Refresh always uses the confect-info query with true, whatever flags were passed in.
        mPresenter.getAllFinishCheckByConfectInfoId(mId,true);
    }

    @Override
    protected void setup() {
        getSmartRefreshLayout().setEnableAutoLoadmore(false);
        getSmartRefreshLayout().setEnableRefresh(false);
        setSmartTableNoMargin();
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
        mPresenter = new FinishedCheckRecordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("成品检验原始记录");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {

        // is_batch wins over is_pack: both true runs the Real query, is_pack alone runs
        // getAllFinishCheck, and neither runs the confect-info query. Missing extras read as
        // false, and the id as 0.
        if(!isPack && !isFromBatch){
            mPresenter.getAllFinishCheckByConfectInfoId(mId,false);

        } else if(isFromBatch) {
            mPresenter.getAllFinishCheckByConfectInfoIdReal(mId,false);

        } else{
            mPresenter.getAllFinishCheck(mId,false);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        isPack = extras.getBoolean("is_pack");
        isFromBatch = extras.getBoolean("is_batch");
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(getFragment("com.gallatix.jndproductstandard.finished.record.view.OriginalDetailFragment"),bundle);
    }

}
