/*
 * Presents an inspection-report table for one CellPassBean delivered in the fragment's arguments.
 * getBundleExtras keeps the bean, initPresenter builds the presenter, and onView binds the title
 * and table views, shows the bean's name and passes the bean to the presenter's getData. Whatever
 * TableData comes back through setData is drawn into the table view. onView uses the bean and
 * presenter unchecked, so both must be set before it.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics18Mercaptoacetic64oneReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics18Mercaptoacetic64oneReportPresenterImpl;

public class Physics18Mercaptoacetic64oneReportFragment extends JndFragment implements IPhysics18Mercaptoacetic64oneReportContract.View {

    private IPhysics18Mercaptoacetic64oneReportContract.Presenter mPresenter;
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TableView mTable;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics18Mercaptoacetic64oneReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        // The layout must define views with ids title and table, of the types of mTitle and
        // mTable.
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
        // mTable is assigned in onView, so a call before onView would throw a
        // NullPointerException.
        mTable.showTable(tableData);
    }
}
