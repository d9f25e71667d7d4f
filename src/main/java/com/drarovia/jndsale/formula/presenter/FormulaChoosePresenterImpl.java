/*
 * Presenter side of the formula-choosing contract, bound to the view type through
 * BasePresenterImpl. FormulaChooseFragment creates it in initPresenter, reads its three listeners
 * once during setup, and forwards the table's refresh and load-more events to it.
 */
package com.drarovia.jndsale.formula.presenter;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.jndsale.formula.contract.IFormulaChooseContract;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;

public class FormulaChoosePresenterImpl extends BasePresenterImpl<IFormulaChooseContract.View> implements IFormulaChooseContract.Presenter{

    @Override
    public SearchBarView.TextChange getTextChange() {
        return null;
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return null;
    }

    @Override
    public void onTableRefresh() {

    }

    @Override
    public void onTableLoadMore() {

    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        return null;
    }
}
