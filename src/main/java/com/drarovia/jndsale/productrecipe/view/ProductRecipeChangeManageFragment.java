/*
 * Lists product recipe changes in a paged table with a total count, a search bar and four status
 * tabs, with handlers supplied by the presenter. The first load, refresh and load-more all go
 * through getBasicPackPage with different flags. Tapping a row opens
 * ProductRecipeChangeDetailFragment. Result code 812, which that screen posts after a successful
 * signature, triggers the presenter's getListByChange.
 */
package com.drarovia.jndsale.productrecipe.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.exploit.ChangeStatus;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.productrecipe.contract.IProductRecipeChangeManageContract;
import com.drarovia.jndsale.productrecipe.presenter.ProductRecipeChangeManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 产品配方变更管理页面
 */
public class ProductRecipeChangeManageFragment extends BaseTableFragment implements IProductRecipeChangeManageContract.View {

    private IProductRecipeChangeManageContract.Presenter mPresenter;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("产品配方变更管理");
        titleBarView.setOnLeftClickListener(() -> openMenu());
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
    }

    @Override
    protected void getData() {
        // The first load neither appends nor clears.
        getBasicPackPage(false, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        addSearchBar("产品名/客户名/品牌", mPresenter.searchClick(), mPresenter.getTextChange());
        // The tab labels are the names of ChangeStatus values, in one row of four: ALL,
        // NOT_CHANGE, UNCHECK, CHECKED.
        addTabView(mPresenter.statusClick(),null, new String[][]{{ChangeStatus.ALL.name, ChangeStatus.NOT_CHANGE.name, ChangeStatus.UNCHECK.name,ChangeStatus.CHECKED.name}});
    }

    private void getBasicPackPage(boolean isLoadMore, boolean isClear) {
        // The flags are passed on unchanged: refresh sends (false, true), load-more (true, false)
        // and the first load (false, false).
        mPresenter.getChangeRecipePage(isLoadMore, isClear);
    }


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProductRecipeChangeManagePresenterImpl();
    }



    @Override
    public void setTotalCount(Integer totalCount) {
        // Only forwards to the base table's count display, which satisfies the contract.
        super.setTotalCount(totalCount);
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    protected void onTableRefresh() {
        getBasicPackPage(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        getBasicPackPage(true, false);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // The bundle comes from the presenter and must hold the "id" that the detail screen reads.
        addFragment(new ProductRecipeChangeDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Other result codes are ignored here.
        if (result.code == 812) {
            mPresenter.getListByChange();
        }
    }
}
