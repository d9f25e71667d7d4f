/*
 * Shows a paged, searchable table of production packaging scrap records with a tab row over the
 * three PackScrapCheckStatus names. PackProduceScrapPresenterImpl owns the fetching and filter
 * logic. This fragment only wires its listeners into the base table and renders what comes back
 * through showTableData, setTotalCount and jumpDetail. A result code of 817 makes the presenter
 * reload with getListByChange.
 */
package com.drarovia.jndproduce.scraplist.view;

import android.os.Bundle;

import com.base.tools.action.Action1;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.PackScrapCheckStatus;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.view.InPackScrapDetailFragment;
import com.drarovia.jndproduce.scraplist.contract.IPackProduceScrapContract;
import com.drarovia.jndproduce.scraplist.presenter.PackProduceScrapPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

public class PackProduceScrapViewFragment extends BaseTableFragment implements IPackProduceScrapContract.View{

    /**
     * Set in initPresenter and read by setup for its listeners, so it must exist before setup.
     */
    private IPackProduceScrapContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        // Refresh passes (false, true). Load-more passes true for both flags, and getData passes
        // (false, false).
        mPresenter.getBrowsePackOperationScrapPage(false,true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getBrowsePackOperationScrapPage(true,true);
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar("报废单号/部门/订单名", mPresenter.onSearch(), mPresenter.getTextChange());
        addTabView(mPresenter.onCheckStatusClickListener(), new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout segmentTabLayout, Integer integer) {
                // Tab index 1 is UNCHECK in the array below, so that status is selected instead of
                // ALL.
                segmentTabLayout.setCurrentTab(1);
            }
        }, new String[][]{{
                PackScrapCheckStatus.ALL.name,
                PackScrapCheckStatus.UNCHECK.name,
                PackScrapCheckStatus.CHECK.name
        }});
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackProduceScrapPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("生产包材报废");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        mPresenter.getBrowsePackOperationScrapPage(false,false);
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
    public void jumpDetail(Bundle bundle) {
        // The presenter's bundle is passed straight to a new InPackScrapDetailFragment.
        addFragment(new InPackScrapDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Results with any code other than 817 leave the list as it is.
        if (fragmentResult.code == 817) {
            mPresenter.getListByChange();
        }
    }
}
