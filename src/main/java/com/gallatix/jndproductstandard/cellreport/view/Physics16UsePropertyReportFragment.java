/*
 * Displays one report as a table for a CellPassBean received through the fragment arguments. In
 * onView, the header and table views are found, the header takes the bean's name, and the bean
 * goes to the presenter. The presenter hands back a TableData via setData, which simply forwards
 * it to the table view for display.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics16UsePropertyReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics16UsePropertyReportPresenterImpl;

public class Physics16UsePropertyReportFragment extends JndFragment implements IPhysics16UsePropertyReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;

    /**
     * Instantiated in initPresenter; getPresenter exposes this same object, and onView uses it to
     * request data.
     */
    private IPhysics16UsePropertyReportContract.Presenter mPresenter;

    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics16UsePropertyReportPresenterImpl();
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
        // The id must exist in the layout from onLayout. If it does not, mTable stays null and
        // setData throws.
        mTable = view.findViewById(R.id.table);
        init();
        mPresenter.getData(mBean);
    }

    /**
     * Reads mBean and mTitle, so it is only valid after getBundleExtras and the view lookups in
     * onView.
     */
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
