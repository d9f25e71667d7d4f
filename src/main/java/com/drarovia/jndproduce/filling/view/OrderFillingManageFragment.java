/*
 * Lists order productions for filling as a paged table, with a search bar, order-type tabs and
 * filling-status tabs whose handlers all come from the presenter. The presenter runs
 * getOrderProductionPageByFilling and pushes back the total count and the table data. Opening a
 * row pushes OrderFillingDetailFragment, and a FragmentResult with code 819 asks the presenter to
 * update the list.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.produce.FillingStatus;
import com.drarovia.api.annotate.produce.ProduceOrderType;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IOrderFillingManageContract;
import com.drarovia.jndproduce.filling.presenter.OrderFillingManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 描述:订单灌装管理
 */
public class OrderFillingManageFragment extends BaseTableFragment implements IOrderFillingManageContract.View {

    private IOrderFillingManageContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        // The flag pairs are (false, true) for refresh, (true, false) for load more and (false,
        // false) for the first load, so the first flag is true only when loading more.
        mPresenter.getOrderProductionPageByFilling(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.getOrderProductionPageByFilling(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();
        // The hint, search action and text-change handler all come from the presenter, so it must
        // already exist when setup runs.
        addSearchBar("订单号/订单名", mPresenter.onSearch(), mPresenter.textChange());
        // Each tab row is passed as a one-row two-dimensional array of enum display names, with no
        // value for the second argument. Order types are all, single and suit, and filling states
        // are all, unfilled, half and filled.
        addTabView(mPresenter.onOrderTypeClickListener(), null,
                new String[][]{{ProduceOrderType.ALL.name, ProduceOrderType.SINGLE.name,
                ProduceOrderType.SUIT.name}});
        addTabView(mPresenter.onFillingStatusClickListener(), null,
                new String[][]{{FillingStatus.ALL.name, FillingStatus.UN_FILLINFG.name,
                FillingStatus.HALF_FILLING.name, FillingStatus.FILLED.name}});
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderFillingManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("订单灌装管理");
        titleBar.setLeftImageResource(R.drawable.icon_menu);
        titleBar.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        mPresenter.getOrderProductionPageByFilling(false, false);
    }

    @Override
    public void setTotalCount(Integer totalCount) {
        // This only makes the base class's count setter available to the presenter.
        super.setTotalCount(totalCount);
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new OrderFillingDetailFragment(), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 819 calls getListByChange rather than a full getData reload.
        if (result.code == 819) {
            mPresenter.getListByChange();
        }
    }
}
