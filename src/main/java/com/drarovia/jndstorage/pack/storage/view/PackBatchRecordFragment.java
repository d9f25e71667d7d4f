/*
 * Shows the run-out batch records of one pack material, chosen by the "id" argument, in a
 * searchable table with a total count. Every load goes through the presenter by that id: on first
 * load, on refresh and on load more. A detail row opens an inventory detail screen, and one result
 * code from a child screen makes the presenter reload the list.
 */
package com.drarovia.jndstorage.pack.storage.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.pack.storage.contract.IPackBatchRecordContract;
import com.drarovia.jndstorage.pack.storage.presenter.PackBatchRecordPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class PackBatchRecordFragment extends BaseTableFragment implements IPackBatchRecordContract.View{

    private IPackBatchRecordContract.Presenter mPresenter;

    /**
     * Read from the "id" extra; Bundle.getLong returns 0 when the key is absent, so a missing id
     * queries pack 0.
     */
    private Long mBasicPackId;

    @Override
    protected void onTableRefresh() {
        // The three load paths send the same id and differ only in the two flags: refresh (false,
        // true), load more (true, false), first load (false, false).
        mPresenter.getRunOutOfPackStorageDetailPageByPackId(mBasicPackId,false,true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getRunOutOfPackStorageDetailPageByPackId(mBasicPackId,true,false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        // Needs mPresenter already created, since the search bar is given the presenter's click
        // and text-change callbacks.
        addSearchBar("回料批号/供应商", mPresenter.searchClick(), mPresenter.getTextChange());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackBatchRecordPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("已用完批次记录");
        titleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        mBasicPackId = extras.getLong("id");
    }
    @Override
    protected void getData() {
        mPresenter.getRunOutOfPackStorageDetailPageByPackId(mBasicPackId,false,false);
    }

    @Override
    public void setTotalCount(Integer count) {
        super.setTotalCount(count);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new PackStorageInventoryDetailFragment(),bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 814 reloads the list; any other code is ignored.
        if(result.code == 814){
            mPresenter.getListByChange();
        }
    }
}
