/*
 * Shows a paginated table of semi-finished scrap records, with the presenter owning the filter
 * state. The search, text-change and check-status tab callbacks all come from the presenter, and
 * the fragment only wires them into the base table's widgets. Data flows back through
 * showTableData, setTotalCount and jumpDetail, which opens the detail screen. A result event with
 * code 2512 from that screen makes the presenter reload the list.
 */
package com.drarovia.jndstorage.scraplist.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.HalfScrapCheckStatus;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.view.HalfStorageScrapDetailFragment;
import com.drarovia.jndstorage.scraplist.contract.IHalfStorageScrapContract;
import com.drarovia.jndstorage.scraplist.presenter.HalfStorageScrapPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

/**
 * description: HalfStorageScrapViewFragment
 *
 */
public class HalfStorageScrapViewFragment extends BaseTableFragment implements IHalfStorageScrapContract.View {

    private IHalfStorageScrapContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        // Refresh passes true as the second flag, whereas getData and load-more pass false.
        mPresenter.getHalfStorScrapPage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getHalfStorScrapPage(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        // setup reads mPresenter to obtain the listeners, so it depends on initPresenter having
        // assigned it first.
        addSearchBar("报废单号/订单号/产品名/生产批号",
                mPresenter.onSearch(),
                mPresenter.getTextChange());

        addTabView(mPresenter.onCheckStatusClickListener(),
                new Action1<SegmentTabLayout, Integer>() {
                    @Override
                    public void call(SegmentTabLayout segmentTabLayout, Integer objects) {
                        // Preselects index 1, which is the UN_CHECKED label in the array below.
                        segmentTabLayout.setCurrentTab(1);
                    }
                },
                new String[][]{{HalfScrapCheckStatus.ALL.name, HalfScrapCheckStatus.UN_CHECKED.name, HalfScrapCheckStatus.CHECKED.name}}
        );
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfStorageScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        // 标题
        view.setTitle("半成品报废");
        // 设置标题图标
        view.setLeftImageResource(R.drawable.icon_menu);
        // 设置标题左边图标监听事件
        view.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        mPresenter.getHalfStorScrapPage(false, false);
    }

    @Override
    public void setTotalCount(Integer count) {
        // Forwards to the base class so the table's total counter serves as the contract's
        // setTotalCount.
        super.setTotalCount(count);
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpDetail(Bundle args) {
        addFragment(new HalfStorageScrapDetailFragment(), args);
    }

    @Override
    protected void onResult(FragmentResult event) {
        // Other result codes are ignored.
        if (event.code == 2512) {
            mPresenter.getListByChange();
        }
    }
}
