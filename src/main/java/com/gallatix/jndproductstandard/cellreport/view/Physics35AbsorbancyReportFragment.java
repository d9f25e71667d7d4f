/*
 * Shows one report, selected by a CellPassBean, as a table in a fragment. The bean comes from the
 * bundle, the presenter is built in initPresenter, and onView finds the title container and table,
 * sets the title from the bean's name and sends the bean to the presenter. Rows appear once
 * setData hands over a TableData.
 */
package com.gallatix.jndproductstandard.cellreport.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics35AbsorbancyReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics35AbsorbancyReportPresenterImpl;

public class Physics35AbsorbancyReportFragment extends JndFragment implements IPhysics35AbsorbancyReportContract.View {

    private TableView mTableView;
    private ContainerLayout mTitle;
    /**
     * Must exist before onView, which calls it straight away.
     */
    private IPhysics35AbsorbancyReportContract.Presenter mPresenter;
    /**
     * Stays null if the bundle has no "cell_pass_bean" entry; init then fails on getName.
     */
    private CellPassBean mBean;


    @Override
    public BasePresenter getPresenter() {

        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics35AbsorbancyReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // The left title-bar button removes this fragment through removeFragment.
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_report;
    }

    @Override
    protected void onView(View view) {
        // Both ids come from fragment_physics_report; init and setData rely on these lookups.
        mTableView = view.findViewById(R.id.tableView);
        mTitle = view.findViewById(R.id.title);
        init();
        // The presenter is given the whole bean, not just an id.
        mPresenter.getBlockPhysicsAbsorbancyByTypeAndDataId(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void getData() {

    }

    @Override
    public void setData(TableData tableData) {
        // Needs onView to have bound mTableView first.
        mTableView.showTable(tableData);
    }

}
