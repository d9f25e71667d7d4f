/*
 * Shows the inspection-report table for a CellPassBean handed over in the fragment's arguments.
 * The bean is stored by getBundleExtras and the presenter is created by initPresenter. onView then
 * binds the title and table, sets the title text to the bean's name and calls the presenter's
 * getData with the bean. The resulting TableData is shown through setData, and both bean and
 * presenter are used without null checks in onView.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics19HydrogenLessReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics19HydrogenLessReportPresenterImpl;

public class Physics19HydrogenLessReportFragment extends JndFragment implements IPhysics19HydrogenLessReportContract.View {

    private IPhysics19HydrogenLessReportContract.Presenter mPresenter;
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TableView mTable;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics19HydrogenLessReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // The left title-bar button dismisses the screen through the inherited
        // removeCurrentFragment.
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.physics_1_density_differ_report;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        init();
        // The request goes out only after the views are bound, so a following setData finds mTable
        // set.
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
