/*
 * Lists semi-finished stock in a paged table with a search bar, two tab rows (use status and check
 * status) and a production-line chooser. Refresh, load-more and the first load all go through
 * getStorageList to the presenter's getHalfStoragePage, and the presenter answers through
 * setTotal, setAllCompanyOrganizationByOrganizationCodeZZJG014 and jumpDetail. setup takes its
 * search, tab and choose listeners from mPresenter, so it relies on initPresenter having run.
 * FragmentResult codes posted by other screens reset or reload the list in onResult.
 */
package com.drarovia.jndstorage.half.storage.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.HalfCheckStatus;
import com.drarovia.api.annotate.storage.HalfUseStatus;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.contract.IHalfStorageManageContract;
import com.drarovia.jndstorage.half.storage.presenter.HalfStorageManagePresenterImpl;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public class HalfStorageManageFragment extends BaseTableFragment implements IHalfStorageManageContract.View {

    IHalfStorageManageContract.Presenter mPresenter;
    private SingleChooseView<ChooseBaseBean> mCtLine;

    @Override
    protected void onTableRefresh() {
        // A refresh loads from the start (isLoadMore false) and leaves isNotLoading false.
        getStorageList(false, false);

    }

    @Override
    protected void onTableLoadMore() {
        getStorageList(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        initSearchBar();
        initTabView();
    }

    private void initSearchBar() {
        addSearchBar("订单号/产品名/规格/生产批号", mPresenter.searchClick(), mPresenter.getTextChange());
    }

    private void initTabView() {
        // Tab labels come from the enum names; the callback given as the second argument selects
        // tab index 1 on the segment layout it receives.
        addTabView(mPresenter.onHalfUseStatusClickListener(), (segmentTabLayout, position) -> {
            ((SegmentTabLayout) segmentTabLayout).setCurrentTab(1);
        }, new String[][]{{HalfUseStatus.FINISHED.name, HalfUseStatus.NOT_FINISHED.name}});
        addTabView(mPresenter.onHalfCheckStatusClickListener() ,null , new String[][]{{HalfCheckStatus.ALL.name , HalfCheckStatus.CHECKING.name,HalfCheckStatus.QUALIFICATION.name, HalfCheckStatus.DISQUALIFICATION.name , HalfCheckStatus.EXPIRED.name}});
        // The chooser starts with only the default label; its options and listener arrive later in
        // setAllCompanyOrganizationByOrganizationCodeZZJG014.
        mCtLine =  addChooseTextView("产线","全部");
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfStorageManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("半成品库存管理");
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        // The first load passes isNotLoading true, unlike refresh and load-more, and also requests
        // the production-line organizations for the chooser.
        getStorageList(false, true);
        mPresenter.getAllCompanyOrganizationByTokenAndRoleType();
    }

    @Override
    public void setTotal(int total) {
        super.setTotalCount(total);
    }

    @Override
    public void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> allCompanyOrganizationByOrganizationCodeZZJG014) {
        mCtLine.setData(allCompanyOrganizationByOrganizationCodeZZJG014, mPresenter.onChooseViewListener());
    }

    private void getStorageList(boolean isLoadMore, boolean isNotLoading) {
        mPresenter.getHalfStoragePage(isLoadMore, isNotLoading);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new HalfStorageDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Codes 826 and 815 are checked separately; 815 is among the codes the scrap detail screen
        // posts after a successful signature, which makes this list reload.
        if (result.code == 826) {
            mPresenter.resetIndex();
        }
        if (result.code == 815) {
            mPresenter.getListByChange();
        }
    }
}
