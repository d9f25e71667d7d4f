/*
 * Displays a report as a table for a CellPassBean read from the fragment arguments. onView binds
 * the header and table, labels the header with the bean's name, and requests the data from the
 * presenter. Results come back through setData, which passes the TableData unchanged to the table
 * view.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics15WaterproofReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics15WaterproofReportPresenterImpl;

public class Physics15WaterproofReportFragment extends JndFragment implements IPhysics15WaterproofReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;

    private IPhysics15WaterproofReportContract.Presenter mPresenter;

    /**
     * Filled from the "cell_pass_bean" argument in getBundleExtras. onView and init both read it,
     * so it has to be set before the view is built.
     */
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics15WaterproofReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验报告详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.physics_1_density_differ_report;
    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        init();
        // The bean is passed as is. What appears in the table depends entirely on the TableData
        // the presenter later sends to setData.
        mPresenter.getData(mBean);
    }

    private void init() {
        // If getName returns null, that value is handed unchanged to setTitleText.
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle args) {
        mBean = args.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData tableData) {
        mTable.showTable(tableData);
    }

    @Override
    protected void getData() {

    }
}
