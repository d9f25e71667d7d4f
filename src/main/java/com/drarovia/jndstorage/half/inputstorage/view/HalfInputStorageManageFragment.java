/*
 * Lists semi-finished storage-entry orders on top of BaseTableFragment, with a total count, a
 * search bar, receive-status tabs and a production-line chooser. Queries go to the presenter,
 * which reports the total through setTotal and the line options through
 * setAllCompanyOrganizationByOrganizationCodeZZJG014. The initial load, pull-to-refresh and
 * load-more each call the same paging method with different flag pairs. Rows open the detail or
 * edit screens through the jump methods, and a returned result code of 808 makes the presenter
 * reload the list.
 */
package com.drarovia.jndstorage.half.inputstorage.view;

import android.os.Bundle;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.storage.HalfProductReceiveStatus;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfInputStorageManageContract;
import com.drarovia.jndstorage.half.inputstorage.presenter.HalfInputStorageManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.List;

public class HalfInputStorageManageFragment extends BaseTableFragment implements IHalfInputStorageManageContract.View {
    private IHalfInputStorageManageContract.Presenter mPresenter;
    private SingleChooseView mCtLine;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfInputStorageManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("半成品入库管理");
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        // The first load passes (false, false); refresh passes (false, true) and load-more passes
        // (true, false).
        mPresenter.getHalfPutStoragePage(false, false);
        mPresenter.getAllCompanyOrganizationByTokenAndRoleType();
    }

    @Override
    protected void setup() {
        // 添加数量统计
        addTotalCount();
        //添加搜索框
        addSearchBar("入库单号/订单号/产品名/规格/生产批号", mPresenter.onSearch(), mPresenter.getTextChange());
        initTabView();
    }

    @Override
    protected void onTableRefresh() {
        mPresenter.getHalfPutStoragePage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getHalfPutStoragePage(true, false);
    }

    private void initTabView() {
        // Tab order is all, unreceived, received; the presenter's click listener receives the
        // selected tab.
        addTabView(mPresenter.onReceiveStatusClickListener(), null,
                new String[]{
                        HalfProductReceiveStatus.ALL.name,
                        HalfProductReceiveStatus.UNRECEIVED.name,
                        HalfProductReceiveStatus.RECEIVED.name
                }
        );
        // Starts showing "全部" until the line options arrive in
        // setAllCompanyOrganizationByOrganizationCodeZZJG014.
        mCtLine = addChooseTextView("产线", "全部");
    }

    @Override
    public void setTotal(int total) {
        super.setTotalCount(total);
    }


    @Override
    public void setAllCompanyOrganizationByOrganizationCodeZZJG014(List<ChooseBaseBean> data) {
        mCtLine.setData(data, mPresenter.onChooseViewListener());
    }

    @Override
    public void jumpEdit(Bundle bundle) {
        addFragment(new HalfPositionEditFragment(), bundle);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new HalfInputStorageDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 808 triggers a reload; any other result is ignored.
        if (result.code == 808) {
            mPresenter.getListByChange();
        }
    }

}
