/*
 * Lists raw half-product inspection records in a table and opens a detail screen for one of them.
 * The bundle gives an id and an optional product batch id. When the batch id is present, the
 * presenter loads by batch; otherwise it loads by the plain id. getData and onTableRefresh make
 * the same choice and differ only in the boolean they pass. jumpDetail looks up the detail
 * fragment by class name and adds it with the given bundle.
 */
package com.drarovia.jndstorage.half.storage.view;

import android.os.Bundle;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.half.storage.contract.IHalfCheckRecordContract;
import com.drarovia.jndstorage.half.storage.presenter.HalfCheckRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 *  半成品检验原始记录
 *
 */
public class HalfCheckRecordFragment extends BaseTableFragment implements IHalfCheckRecordContract.View {
    private IHalfCheckRecordContract.Presenter mPresenter;
    private long mId;
    /**
     * -1 means no batch id was given, because getBundleExtras uses -1 as the default for a missing
     * key.
     */
    private long mProductBatchId;

    @Override
    protected void onTableRefresh() {
        if (mProductBatchId!=-1) {
            mPresenter.getAllHalfCheckByProductBatchId(mProductBatchId, true);
        }else{
            mPresenter.getAllHalfCheckByConfectInfoId(mId, true);
        }
    }

    @Override
    protected void onTableLoadMore() {

    }

    @Override
    protected void setup() {
        // Refresh and auto load-more are off and onTableLoadMore is empty, so this table is loaded
        // in one request and not page by page.
        getSmartRefreshLayout().setEnableAutoLoadmore(false);
        getSmartRefreshLayout().setEnableRefresh(false);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfCheckRecordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品检验原始记录");
        titleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected void getData() {
        if (mProductBatchId!=-1) {
            mPresenter.getAllHalfCheckByProductBatchId(mProductBatchId, false);
        }else{
            mPresenter.getAllHalfCheckByConfectInfoId(mId, false);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mId = extras.getLong("id");
        mProductBatchId =extras.getLong("Product_Batch_Id",-1);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(getFragment("com.gallatix.jndproductstandard.half.record.view.HalfOriginalDetailFragment"), bundle);
    }
}
