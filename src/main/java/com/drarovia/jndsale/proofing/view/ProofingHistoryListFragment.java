/*
 * Lists every proofing record sharing the init id of the record that opened it. The bundle
 * supplies the init id and the current record id, and getData sends both to the presenter. The
 * presenter fills the table through showTableData or opens a row in the edit or detail screen
 * through the jump methods. Refresh and load-more are turned off, and their handlers only end the
 * spinner.
 */
package com.drarovia.jndsale.proofing.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.proofing.contract.IProofingHistoryListContract;
import com.drarovia.jndsale.proofing.presenter.ProofingHistoryListPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

/**
 * 再打样历史
 */

public class ProofingHistoryListFragment extends BaseTableFragment implements IProofingHistoryListContract.View {

    private Long initId;
    private Long id;
    private IProofingHistoryListContract.Presenter mPresenter;

    @Override
    protected void onTableRefresh() {
        // The table loads once on auto refresh, so a refresh just ends the spinner.
        finishRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        finishLoadMore();
    }
    @Override
    protected void setup() {
        setAutoRefresh(true);
        setSmartTableNoMargin();
        setRefreshAndLoadMoreEnable(false);
        getTitleBarView().setLeftImageResource(R.drawable.arrow_left);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new ProofingHistoryListPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        setupTitleBar("再打样历史");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getAllSpecimenByInitId(initId, id);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing keys read as 0.
        initId = extras.getLong("init_id");
        id = extras.getLong("id");
    }

    @Override
    public void showTableData(TableData<Specimen> s) {
        showTable(s);
    }

    @Override
    public void jumpModificationFragment(Long specimenId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id",specimenId);
        addFragment(new ModificationFragment(),bundle);
    }

    @Override
    public void jumpProofingDetailFragment(Long specimenId) {
        Bundle bundle = new Bundle();
        bundle.putLong("id",specimenId);
        addFragment(new ProofingDetailFragment(),bundle);
    }

}
