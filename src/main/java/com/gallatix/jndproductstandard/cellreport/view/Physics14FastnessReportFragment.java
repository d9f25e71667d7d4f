/*
 * Shows a report in tabular form for the CellPassBean delivered in the fragment arguments. Data
 * flows one way: from the bundle into mBean, into the header and the presenter, and back through
 * setData into the table view. Setting the header and requesting data both happen in onView, after
 * the views are looked up.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics14FastnessReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics14FastnessReportPresenterImpl;

public class Physics14FastnessReportFragment extends JndFragment implements IPhysics14FastnessReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;

    private IPhysics14FastnessReportContract.Presenter mPresenter;

    /**
     * Holds the bean parsed from the "cell_pass_bean" argument. No null check guards its use in
     * init or onView.
     */
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics14FastnessReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验报告详情");
        // Pressing the back button removes this fragment via removeCurrentFragment.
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
        // Lookups, then init, then the presenter call: reversing this order would let init or
        // setData reach an unbound view.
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
        mTable.showTable(tableData);
    }

    @Override
    protected void getData() {

    }
}
