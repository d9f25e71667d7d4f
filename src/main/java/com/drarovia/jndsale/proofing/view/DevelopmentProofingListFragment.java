/*
 * Shows the development-side table of specimens, one page at a time. It follows the same pattern
 * as the business list: the presenter drives paging, search and tabs and pushes the count and rows
 * back. There is also a salesperson filter whose options are fetched only when the picker opens
 * empty. Result code 1500 triggers a reload, and rows open the detail page by id.
 */
package com.drarovia.jndsale.proofing.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.api.system.out.User;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.proofing.contract.IDevelopmentProofingListContract;
import com.drarovia.jndsale.proofing.presenter.DevelopmentProofingListPresenteImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.util.ArrayList;
import java.util.List;

public class DevelopmentProofingListFragment extends BaseTableFragment<Specimen> implements IDevelopmentProofingListContract.View {
    private IDevelopmentProofingListContract.Presenter mPresenter;
    /**
     * Set in setup through initChooseTextView. setAllUserByRole fills it later, so it must exist
     * before the presenter returns users.
     */
    private SingleChooseView<ChooseBaseBean> departmentChoose;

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
        addSearchBar("打样单号/产品名/配方名", mPresenter.searchClick(), mPresenter.getTextChange());
        // A single tab row, built from one string array.
        addTabView(mPresenter.onTabSelectPosition(), new String[][]{getResources().getStringArray(R.array.development_proofing_arr)});
        setOnTabClickListener(mPresenter.onTabClickListener());
        initChooseTextView();
    }

    private void initChooseTextView() {
        departmentChoose = addChooseTextView("业务员", "全部");
        // Users are loaded lazily: the picker asks the presenter only when it opens with no data.
        departmentChoose.setOnNoDataListener(() -> mPresenter.getAllUserByRoleCodeXS002());
        departmentChoose.setEnterAction((selectPosition, chooseBaseBean) -> {
            // 选择业务员
            mPresenter.setXs002UserId(chooseBaseBean.getSingleChooseId());
        });
    }


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new DevelopmentProofingListPresenteImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("打样管理");
        view.setLeftImageResource(R.drawable.icon_menu);
        view.setOnLeftClickListener(this::openMenu);

    }


    @Override
    protected void getData() {
        // The first load uses the two-flag overload. Reloads after code 1500 use the no-argument
        // overload.
        mPresenter.getSpecimenPageByExploit(true, false);

    }

    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 1500) {
            mPresenter.getSpecimenPageByExploit();
        }
    }

    @Override
    public void setTotalCount(int count) {
        super.setTotalCount(Integer.valueOf(count));
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    public void setAllUserByRole(List<User> data) {
        // Maps each user to a choice with the name as label and the id as value, keeping the
        // server's order. An empty list leaves the picker empty.
        List<ChooseBaseBean> chooseBaseBeanList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            chooseBaseBeanList.add(new ChooseBaseBean(data.get(i).getName(), data.get(i).getId()));
        }
        departmentChoose.setData(chooseBaseBeanList);
    }


    @Override
    public void jumpProofingDetailFragment(Long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        // Unlike the business list, only the id is put in the bundle, with no DISTINGUISH_RESOURCE
        // flag.
        addFragment(new ProofingDetailFragment(), bundle);

    }

}
