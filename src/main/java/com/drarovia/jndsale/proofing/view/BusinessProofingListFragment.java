/*
 * Shows the business-side table of specimens, one page at a time. Refresh, paging, search and tab
 * changes go through the presenter, which pushes results back through setTotalCount and
 * showTableData. The add button appears only when the user has permission for the add-specimen
 * path. Result code 1500 reloads the table. The presenter's jump callbacks open the modification
 * or detail page with the record id.
 */
package com.drarovia.jndsale.proofing.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.proofing.contract.IBusinessProofingListContract;
import com.drarovia.jndsale.proofing.presenter.BusinessProofingListPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

public class BusinessProofingListFragment extends BaseTableFragment<Specimen> implements IBusinessProofingListContract.View {
    private IBusinessProofingListContract.Presenter mPresenter;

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
        // The presenter supplies both the search action and the text-change listener, so the
        // search state lives there.
        addSearchBar("打样单号/客户名/产品名", mPresenter.searchClick(), mPresenter.getTextChange());
        // Two tab rows, one for each string array. The presenter supplies the starting selection
        // and the click handling.
        addTabView(mPresenter.onTabSelectPosition(), new String[][]{getResources().getStringArray(R.array.business_proofing_one_arr), getResources().getStringArray(R.array.business_proofing_two_arr)});
        setOnTabClickListener(mPresenter.onTabClickListener());
    }


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new BusinessProofingListPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("打样管理");
        view.setLeftImageResource(R.drawable.icon_menu);
        view.setOnLeftClickListener(this::openMenu);
        // Without this permission no right button or click listener is installed, so adding is not
        // reachable from this page.
        if (SystemInfo.isAuthorization("/sell-server/specimen/addSpecimen")) {
            view.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "添加打样")});
            view.setOnRightClickListener((s, integer) -> {
                onRightClick(s, integer);
            });
        }


    }

    private void onRightClick(String s, int integer) {
        addFragment(new AddProofingFragment());
    }

    @Override
    protected void getData() {
        // The first load uses the two-flag overload with (true, false). Later reloads after code
        // 1500 use the no-argument overload.
        mPresenter.getSpecimenPageByBusiness(true, false);
    }

    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 1500) {
            mPresenter.getSpecimenPageByBusiness();
        }
    }

    @Override
    public void setTotalCount(int count) {

        // Boxes the count before passing it to the base class's setter.
        super.setTotalCount(Integer.valueOf(count));
    }

    @Override
    public void showTableData(TableData<Specimen> tableData) {
        showTable(tableData);
    }

    @Override
    public void jumpModificationFragment(Long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        addFragment(new ModificationFragment(), bundle);
    }

    @Override
    public void jumpProofingDetailFragment(Long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        // The detail page receives DISTINGUISH_RESOURCE false, the same value AddProofingFragment
        // sends after signing.
        bundle.putBoolean("DISTINGUISH_RESOURCE", false);
        addFragment(new ProofingDetailFragment(), bundle);
    }

}
