/*
 * Lists orders in confect production as a paged, searchable, tabbed table built on
 * BaseTableFragment. Refresh, load-more, search, text-change and tab events are all handled by the
 * presenter. setup reads their listeners from mPresenter, so it needs the object that
 * initPresenter creates. The presenter returns rows through showOrderProductionTable and the total
 * through setTotalCount, and it opens order or product detail pages through the two jump methods.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IOrderCompoundManageContract;
import com.drarovia.jndproduce.compound.presenter.OrderCompoundManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarView;

/**
 * 订单熬煮管理 生产页面页面
 */
public class OrderCompoundManageFragment extends BaseTableFragment implements IOrderCompoundManageContract.View {

    private IOrderCompoundManageContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.onTableLoadMore();
    }

    @Override
    protected void setup() {
        addTotalCount();
        // Tab labels come from two string arrays, and both the initial tab position and the click
        // listener come from the presenter.
        addSearchBar(getString(R.string.produce_order_compound_manage_search_hint), mPresenter.searchClick(), mPresenter.getTextChange());
        addTabView(mPresenter.onTabSelectPosition(), getResources().getStringArray(R.array.produce_order_compound_manage_table_one), getResources().getStringArray(R.array.produce_order_compound_manage_table_two));
        setOnTabClickListener(mPresenter.onTabClickListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderCompoundManagePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle(getString(R.string.produce_order_compound_manage));
        titleBar.setTitleDrawable();

        titleBar.setLeftImageResource(R.drawable.icon_menu);

        titleBar.setOnLeftClickListener(() -> openMenu());

        // Tapping the title shows a tips dialog, and the left icon opens the side menu instead of
        // going back.
        titleBar.setOnTitleClickListener(() -> onTitleBarTitleClick());

    }

    /**
     * 命名栏中间 TextView 点击事件
     */
    private void onTitleBarTitleClick() {
        JNDDialogUtils.showSingleTipsDialog(getContext(), getString(R.string.produce_order_compound_manage_title_hint));
    }

    @Override
    protected void getData() {
        //获取订单熬煮列表
        mPresenter.getOrderProductionPageByConfect(true,false);

    }

    @Override
    protected void onResult(FragmentResult result) {
        // Handles results from child pages: code 1523 re-queries through the presenter's
        // no-argument load, while 1529 runs a full table refresh.
        if (result.code == 1523) {
            mPresenter.getOrderProductionPageByConfect();
        } else if (result.code == 1529) {
            onTableRefresh();
        }
    }


    @Override
    public void setTotalCount(int count) {
        // The count is boxed and handed to the base class's total-count display.
        super.setTotalCount(Integer.valueOf(count));
    }

    @Override
    public void showOrderProductionTable(TableData tableData) {
        //填充表格
        showTable(tableData);

    }

    @Override
    public void jumpProductCompoundDetailFragment(Bundle bundle) {
        //产品熬煮详情
        addFragment(new ProductCompoundDetailFragment(), bundle);
    }

    @Override
    public void jumpOrderCompoundDetailFragment(Bundle bundle) {
        //订单熬煮 - 详情
        addFragment(new OrderCompoundDetailFragment(), bundle);
    }
}
