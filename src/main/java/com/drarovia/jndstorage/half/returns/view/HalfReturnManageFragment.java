/*
 * Manages the paged table of semi-finished return records. setup adds a total count, a search bar,
 * status tabs and a production-line chooser, each wired to a presenter listener. getData first
 * requests the organizations that fill the chooser, then the first page. Refresh and load-more
 * call the same page request with different flags. Opening a row shows HalfReturnDetailFragment,
 * and result code 811 from that screen refreshes the list.
 */
package com.drarovia.jndstorage.half.returns.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.HalfStorageReceivesStatus;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.returns.contract.IHalfReturnManageContract;
import com.drarovia.jndstorage.half.returns.presenter.HalfReturnManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;

import java.util.List;

public class HalfReturnManageFragment extends BaseTableFragment implements IHalfReturnManageContract.View {

    private IHalfReturnManageContract.Presenter mPresenter;
    private SingleChooseView mChooseTextView;

    /**
     * The first flag is false and the second true here, while load-more uses true/false and the
     * first load false/false; the presenter receives all three requests through the same method.
     */
    @Override
    protected void onTableRefresh() {
        mPresenter.getHalfReturnPage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getHalfReturnPage(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar("退料单号/订单号/产品名", mPresenter.onSearch(), mPresenter.getTextChange());
        // The tabs are ordered ALL, UNRECEIVED, RECEIVED. The callback selects index 1, which is
        // UNRECEIVED.
        addTabView(mPresenter.onReceiveStatusClickListener(), (segmentTabLayout, title) -> {
            ((SegmentTabLayout) segmentTabLayout).setCurrentTab(1);
        }, new String[][]{{HalfStorageReceivesStatus.ALL.name, HalfStorageReceivesStatus.UNRECEIVED.name, HalfStorageReceivesStatus.RECEIVED.name}});
        initChooseTextView();
    }

    private void initChooseTextView() {
        // Adds a single-choice filter labelled 产线 that starts as 全部. The presenter's no-data
        // listener handles the case where there is nothing to choose.
        mChooseTextView = super.addChooseTextView("产线", "全部");
        mChooseTextView.setOnNoDataListener(mPresenter.onChooseViewNoDataListener());
    }

    @Override
    public void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> beanList) {
        // Fills the production-line chooser and attaches the presenter's selection listener.
        mChooseTextView.setData(beanList, mPresenter.onChooseViewListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfReturnManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品退料管理");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        // Organizations are requested before the first page, so the chooser can be filled while
        // the table loads.
        mPresenter.getAllCompanyOrganizationByTokenAndRoleType();
        mPresenter.getHalfReturnPage(false, false);
    }

    @Override
    public void setTotalCount(Integer count) {
        super.setTotalCount(count);
    }

    @Override
    public void showTableData(TableData tableData) {
        super.showTable(tableData);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new HalfReturnDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 811 is posted by HalfReturnDetailFragment after a successful signature;
        // getListByChange reloads the list so the change shows.
        if (result.code == 811) {
            mPresenter.getListByChange();
        }
    }
}
