/*
 * Builds the formula-choosing screen on BaseTableFragment: a total-count line, a search bar, one
 * row of tabs and a title bar with back and add buttons. Table refresh and load-more, search input
 * and tab clicks are handed to the presenter, and the presenter pushes results back through
 * setTotalCount and showTableData. The presenter field must be filled by initPresenter before
 * setup or the refresh callbacks run, because each of them dereferences it.
 */
package com.drarovia.jndsale.formula.view;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.formula.contract.IFormulaChooseContract;
import com.drarovia.jndsale.formula.presenter.FormulaChoosePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class FormulaChooseFragment extends BaseTableFragment implements IFormulaChooseContract.View{
    /**
     * Assigned only in initPresenter; setup, both table callbacks and getPresenter read it.
     */
    private IFormulaChooseContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.onTableLoadMore();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void setup() {
        // The count line is added before the search bar and the tabs, which places it first among
        // the table's header widgets.
        addTotalCount();
        addSearchBar("客户名/品牌/类型", mPresenter.searchClick(), mPresenter.getTextChange());
        // The outer array has one element, so the tabs form a single row whose labels come from
        // the formula_choose_arr string array.
        addTabView(new String[][]{getResources().getStringArray(R.array.formula_choose_arr)});
        setOnTabClickListener(mPresenter.onTabClickListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FormulaChoosePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("选择配方");
        // The back button closes only this fragment, through removeFragment.
        mTitleBarView.setOnLeftClickListener(() -> {
            removeFragment(FormulaChooseFragment.this);
        });
        mTitleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "添加配方")});
        // Each right-button click passes the button's type and index to onRightClick; just one
        // button is set up above, at index 0.
        mTitleBarView.setOnRightClickListener((titleBarRightButtonType, position) -> onRightClick(titleBarRightButtonType, position));
    }

    @Override
    public void setTotalCount(int total) {
        super.setTotalCount(total);
    }

    @Override
    public void showTableData(TableData data) {
        showTable(data);
    }

    private void onRightClick(String titleBarRightButtonType, int position) {
    }
}
