/*
 * Shows a paged table of out-of-pot inspection records and hands every data action to a presenter
 * created in initPresenter. The base table's refresh, load-more, search bar and single tab row are
 * wired to presenter callbacks. The presenter reports back through setTotalCount,
 * showPreparationTranslationCheckoutTable and the two jump methods, which push the edit or detail
 * inspection fragments. setup and getData dereference mPresenter, so they depend on initPresenter
 * having run first.
 */
package com.drarovia.jndproduce.check.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.check.contract.IPreparationTranslationCheckoutContract;
import com.drarovia.jndproduce.check.presenter.PreparationTranslationCheckoutPresenterImpl;
import com.drarovia.jndproduce.compound.view.EditSelfInspectionFragment;
import com.drarovia.jndproduce.compound.view.SelfInspectionDetailFragment;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class PreparationTranslationCheckoutFragment extends BaseTableFragment implements IPreparationTranslationCheckoutContract.View {
    /**
     * Assigned only in initPresenter. Every delegate below reads it without a null check.
     */
    private IPreparationTranslationCheckoutContract.Presenter mPresenter;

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
        // The hint comes from resources, but the click handler and text-change handler are objects
        // returned by the presenter, so search behaviour is defined there.
        addSearchBar(getString(R.string.produce_preparation_translation_checkout_search_hint),mPresenter.searchClick(),mPresenter.getTextChange());
        // The header is one tab row built from a single string array, and the presenter supplies
        // the initially selected position.
        addTabView(mPresenter.onTabSelectPosition(),
                new String[][]{getResources().getStringArray(R.array.produce_preparation_translation_checkout_table)});
        setOnTabClickListener(mPresenter.onTabClickListener());
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PreparationTranslationCheckoutPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.produce_preparation_translation_checkout));
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
        titleBarView.setOnLeftClickListener(this::openMenu);
    }

    @Override
    protected void getData() {
        // The first load calls the two-argument overload with true and false, while a returning
        // child fragment triggers the no-argument overload.
        mPresenter.getOutOfPotInspectionPage(true,false);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1533 is handled. Any other code from a closed child fragment leaves the
        // table as it is.
        switch (result.code){
            case 1533:
                mPresenter.getOutOfPotInspectionPage();
                break;
        }
    }

    @Override
    public void setTotalCount(int totalCount) {
        // Only forwards to the base class, so the base implementation satisfies the contract's
        // view method.
        super.setTotalCount(totalCount);
    }

    @Override
    public void showPreparationTranslationCheckoutTable(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpEditSelfInspectionFragment(Bundle bundle) {
        addFragment(new EditSelfInspectionFragment(),bundle);
    }

    @Override
    public void jumpSelfInspectionDetailFragment(Bundle bundle) {
        addFragment(new SelfInspectionDetailFragment(),bundle);
    }
}
