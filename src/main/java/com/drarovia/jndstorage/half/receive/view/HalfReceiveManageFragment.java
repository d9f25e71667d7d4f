/*
 * Builds a table screen with a total count, a search bar, two tab rows (receive status and
 * over-receipt status) and a chooser labelled 产线, each wired to listeners taken from the
 * presenter. Refresh and load-more both request pages through getHalfReceivePage with different
 * flags. getData also loads the chooser options, which arrive through
 * setAllCompanyOrganizationByOrganizationCodeZZJG014. Rows open HalfReceiveDetailFragment, and
 * result 809 from that screen makes the presenter reload the list.
 */
package com.drarovia.jndstorage.half.receive.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.HalfBeyondStatus;
import com.drarovia.api.annotate.storage.HalfReceiveStatus;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.receive.contract.IHalfReceiveManageContract;
import com.drarovia.jndstorage.half.receive.presenter.HalfReceiveManagePresenterImpl;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public class HalfReceiveManageFragment extends BaseTableFragment implements IHalfReceiveManageContract.View {
    private IHalfReceiveManageContract.Presenter mPresenter;

    private SingleChooseView mChooseTextView;

    @Override
    protected void onTableRefresh() {
        // Refresh passes (false, true), load more passes (true, false) and getData passes (false,
        // false).
        mPresenter.getHalfReceivePage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getHalfReceivePage(true, false);
    }

    @Override
    protected void setup() {
        // Controls are added in this order: count, search, status tabs, over-receipt tabs, then
        // the chooser. The status row's callback selects index 1, which is NO_RECEIVED in its
        // names, and the over-receipt row passes null.
        addTotalCount();
        addSearchBar("领料单号/订单号/产品名", mPresenter.onSearch(), mPresenter.getTextChange());

        //申请状态 按钮
        addTabView(mPresenter.onReceiveStatusClickListener(), (tabLayout, pos) -> ((SegmentTabLayout) tabLayout).setCurrentTab(1), new String[][]{
                {HalfReceiveStatus.ALL.name, HalfReceiveStatus.NO_RECEIVED.name, HalfReceiveStatus.RECEIVED.name, HalfReceiveStatus.GETED.name, HalfReceiveStatus.EXPIRED.name},
        });

        //是否超领按钮
        addTabView(mPresenter.onIsMoreStatusClickListener(), null, new String[][]{
                {HalfBeyondStatus.ALL.name, HalfBeyondStatus.HAVE_BEYOND.name, HalfBeyondStatus.NO_BEYOND.name},
        });
        initChooseTextView();

    }

    private void initChooseTextView() {
        mChooseTextView = addChooseTextView("产线", "全部");
        // An empty chooser is handled by the presenter's no-data listener; the options are
        // supplied separately once they load.
        mChooseTextView.setOnNoDataListener(mPresenter.onChooseViewNoDataListener());
    }


    @Override
    public void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> chooseBaseBeans) {
        // Options and the selection listener are set together each time the presenter delivers the
        // list.
        mChooseTextView.setData(chooseBaseBeans, mPresenter.onChooseViewListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfReceiveManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("半成品领料管理");
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        // Chooser options and the first page are both requested here, in that order.
        mPresenter.getAllCompanyOrganizationByTokenAndRoleType();
        mPresenter.getHalfReceivePage(false, false);
    }

    @Override
    public void setTotalCount(Integer totalCount) {
        super.setTotalCount(totalCount);
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new HalfReceiveDetailFragment(), bundle);
    }

    /**
     * Both jumps open the same detail screen, so any difference between them comes only from the
     * bundle.
     */
    @Override
    public void jumpReceivedDetail(Bundle bundle) {
        addFragment(new HalfReceiveDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only 809 is handled; the detail screen posts it on EventBus after a successful
        // signature.
        switch (fragmentResult.code) {
            case 809:
                mPresenter.getListByChange();
                break;
        }
    }
}
