/*
 * Shows a report in a table for the CellPassBean given in the fragment arguments. getBundleExtras
 * stores the bean, and onView binds the views, puts the bean's name in the header and requests
 * data from the presenter. The presenter's TableData then comes back through setData and is
 * displayed by the table view.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics12RefractionReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics12RefractionReportPresenterImpl;

public class Physics12RefractionReportFragment extends JndFragment implements IPhysics12RefractionReportContract.View {

    /**
     * Bound in onView from the layout's title id; init then sets its text from the bean.
     */
    private ContainerLayout mTitle;
    private TableView mTable;

    private IPhysics12RefractionReportContract.Presenter mPresenter;

    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics12RefractionReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验报告详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        // This is the same layout resource the other report fragments here return. onView expects
        // it to contain views with the ids title and table.
        return R.layout.physics_1_density_differ_report;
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
    protected void getBundleExtras(Bundle args) {
        mBean = args.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData tableData) {
        // This is the entry point for the presenter's result; it only forwards the TableData to
        // the table view.
        mTable.showTable(tableData);
    }

    @Override
    protected void getData() {

    }
}
