/*
 * Shows a paginated table of warehouse packaging-material scrap records, using the same split as
 * the semi-finished list. The presenter supplies the search, text-change and status-tab callbacks
 * and keeps the filter, while the fragment places them into the base table's widgets. Results come
 * back through showTableData, setTotalCount and jumpDetail, which opens the packaging scrap
 * detail. A result code of 816 from that screen triggers a reload.
 */
package com.drarovia.jndstorage.scraplist.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.PackStorageDetailScrapCheckStatus;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.view.PackWarehouseScrapDetailFragment;
import com.drarovia.jndstorage.scraplist.contract.IPackStorageScrapContract;
import com.drarovia.jndstorage.scraplist.presenter.PackStorageScrapPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

/**
 * description：PackStorageScrapViewFragment
 *
 */
public class PackStorageScrapViewFragment extends BaseTableFragment implements IPackStorageScrapContract.View {
    private IPackStorageScrapContract.Presenter mPresenter;


    @Override
    protected void onTableRefresh() {
        // Refresh and getData issue the same request with both flags false; load-more differs only
        // in the first flag.
        mPresenter.getBrowsePackStorageDetailScrapPage(false, false);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getBrowsePackStorageDetailScrapPage(true, false);
    }


    @Override
    protected void setup() {
        addTotalCount();
        // Listeners are taken from mPresenter here, so initPresenter must have assigned it before
        // setup runs.
        addSearchBar("报废单号/包材编号/包材名/规格",
                mPresenter.onSearch(),
                mPresenter.getTextChange());

        addTabView(mPresenter.onCheckStatusClickListener(),
                new Action1<SegmentTabLayout, Integer>() {
                    @Override
                    public void call(SegmentTabLayout segmentTabLayout, Integer objects) {
                        // Preselects index 1, the NOT_AUDIT label in the array below.
                        segmentTabLayout.setCurrentTab(1);
                    }
                },
                new String[][]{{PackStorageDetailScrapCheckStatus.ALL.name, PackStorageDetailScrapCheckStatus.NOT_AUDIT.name, PackStorageDetailScrapCheckStatus.AUDIT.name}}
        );
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackStorageScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        // 标题
        view.setTitle("仓库包材报废");
        // 设置标题图标
        view.setLeftImageResource(R.drawable.icon_menu);
        // 设置标题左边图标监听事件
        view.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        mPresenter.getBrowsePackStorageDetailScrapPage(false, false);
    }

    @Override
    public void setTotalCount(Integer count) {
        super.setTotalCount(count);
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpDetail(Bundle args) {
        addFragment(new PackWarehouseScrapDetailFragment(), args);
    }

    @Override
    protected void onResult(FragmentResult event) {
        // Only code 816 reloads, unlike the 2512 checked by the finished and semi-finished lists.
        if (event.code == 816) {
            mPresenter.getListByChange();
        }
    }
}
