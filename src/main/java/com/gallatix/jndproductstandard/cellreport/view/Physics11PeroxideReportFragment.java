/*
 * Renders a report as a table for a CellPassBean read from the fragment arguments. The bean
 * supplies the header text and is the only input given to the presenter. The presenter returns its
 * result asynchronously through setData instead of a return value, and setData forwards it to the
 * table view bound in onView.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics11PeroxideReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics11PeroxideReportPresenterImpl;

public class Physics11PeroxideReportFragment extends JndFragment implements IPhysics11PeroxideReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;

    private IPhysics11PeroxideReportContract.Presenter mPresenter;

    /**
     * Null when the arguments lack "cell_pass_bean". In that case the getName call in init throws
     * before the presenter is ever asked for data.
     */
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics11PeroxideReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验报告详情");
        // The back button removes this fragment through the inherited removeCurrentFragment.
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
        // Runs only after init, so the header already shows the bean's name before any table data
        // reaches setData.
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
