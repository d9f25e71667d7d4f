/*
 * Displays one inspection-report table for the CellPassBean passed in the fragment's arguments.
 * The bean comes from getBundleExtras and the presenter from initPresenter. onView then binds the
 * views, titles the screen with the bean's name and hands the bean to the presenter, whose
 * TableData arrives through setData. Nothing here guards against a missing bean or presenter, so
 * both must be in place before onView.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics18Mercaptoacetic39oneReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics18Mercaptoacetic39oneReportPresenterImpl;

public class Physics18Mercaptoacetic39oneReportFragment extends JndFragment implements IPhysics18Mercaptoacetic39oneReportContract.View {

    private IPhysics18Mercaptoacetic39oneReportContract.Presenter mPresenter;
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TableView mTable;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics18Mercaptoacetic39oneReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        // The layout must hold views with ids title and table of the types of mTitle and mTable; a
        // wrong type makes onView throw ClassCastException.
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * Empty because data loading is started from onView instead.
     */
    @Override
    protected void getData() {
    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData tableData) {
        mTable.showTable(tableData);
    }
}
