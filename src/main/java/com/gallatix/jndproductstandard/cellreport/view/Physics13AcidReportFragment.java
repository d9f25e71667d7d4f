/*
 * Presents a report as a table for a CellPassBean received through the fragment arguments. The
 * bean's name fills the header in onView, and the same bean is passed to the presenter. The
 * presenter reports back via setData, which draws the given TableData in the table view.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics13AcidReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics13AcidPresenterImpl;

public class Physics13AcidReportFragment extends JndFragment implements IPhysics13AcidReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;

    /**
     * Assigned a new presenter instance in initPresenter. getPresenter returns the same object,
     * and onView calls getData on it.
     */
    private IPhysics13AcidReportContract.Presenter mPresenter;

    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics13AcidPresenterImpl();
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
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle args) {
        // getParcelable returns null for a missing "cell_pass_bean" key, and init would then fail
        // on getName.
        mBean = args.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData tableData) {
        // Called by the presenter rather than by this class. mTable must already be bound by
        // onView when it runs.
        mTable.showTable(tableData);
    }

    @Override
    protected void getData() {

    }
}
