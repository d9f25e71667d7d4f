/*
 * Lists pack-material storage records in a paged table with a total count, a search bar and three
 * rows of filter tabs for type, status and validity. Refresh, load-more and the first load all
 * call the presenter's getPackStoragePage with different flag pairs, and the presenter supplies
 * the search and tab listeners. Choosing a record opens its detail through
 * jumpPackStorageDetailFragment, and a result with code 813 makes the presenter reload the list.
 */
package com.drarovia.jndstorage.pack.storage.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IPackStorageManageContract;
import com.drarovia.jndstorage.pack.storage.presenter.PackStorageManagePresenterImpl;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 包材货位管理
 */
public class PackStorageManageFragment extends BaseTableFragment implements IPackStorageManageContract.View {

    IPackStorageManageContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        // A pull refresh sends (false, true), load-more sends (true, false) and the first load in
        // getData sends (false, false); what each pair means is decided by the presenter.
        mPresenter.getPackStoragePage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getPackStoragePage(true, false);
    }


    @Override
    protected void setup() {
        // mPresenter must already exist here, since its listeners are passed into the search bar
        // and tabs below.
        addTotalCount();
        addSearchBar(getString(R.string.storage_pack_storage_manage_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
        addTabView(mPresenter.onTypeClickListener(), null, new String[][]{new String[]{"全部", "内包材", "外包材"}});
        // The second argument runs on this tab layout and selects index 1, the second status
        // label, instead of leaving the first one selected.
        addTabView(mPresenter.statusClick(), (tabLayout, position) -> ((SegmentTabLayout) tabLayout).setCurrentTab(1), new String[][]{getResources().getStringArray(R.array.storage_plantraw_storage_manage_table_one)});
        addTabView(mPresenter.validClick(), null, new String[][]{getResources().getStringArray(R.array.storage_plantraw_storage_manage_table_two)});
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackStorageManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.storage_pack_storage_manage));
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        mPresenter.getPackStoragePage(false, false);
    }

    @Override
    public void setTotalCount(Integer count) {
        // Forwards to the base class so the presenter can update the count added by addTotalCount
        // through the contract interface.
        super.setTotalCount(count);
    }

    @Override
    public void jumpPackStorageDetailFragment(Bundle bundle) {
        addFragment(new PackStorageDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 813 is posted by PackWarehouseScrapDetailFragment after a successful signature, so a
        // signed scrap refreshes this list; any other code is ignored.
        if (result.code == 813) {  //收到变更通知后刷新列表
            mPresenter.getListByChange();
        }
    }

}
