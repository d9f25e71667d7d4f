/*
 * Displays one inspection-report table for the CellPassBean supplied in the fragment's arguments.
 * getBundleExtras saves the bean, initPresenter makes the presenter, and onView binds the title
 * and table, writes the bean's name into the title and sends the bean to the presenter's getData.
 * The TableData that results is drawn by setData. onView needs both bean and presenter, so they
 * must be set before it runs.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics19HydrogenScopeReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics19HydrogenScopeReportPresenterImpl;

public class Physics19HydrogenScopeReportFragment extends JndFragment implements IPhysics19HydrogenScopeReportContract.View {

    private IPhysics19HydrogenScopeReportContract.Presenter mPresenter;
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TableView mTable;

    @Override
    public BasePresenter getPresenter() {
        // Null until initPresenter has run.
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics19HydrogenScopeReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * Empty; the load begins in onView, once the views exist.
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
        // getParcelable yields null when "cell_pass_bean" is absent, which would make init throw
        // on getName.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData tableData) {
        mTable.showTable(tableData);
    }
}
