/*
 * Shows an erupt-count inspection report: a heading taken from the CellPassBean in the arguments
 * and a table of results. onView binds the title and table, fills the heading, then calls the
 * presenter's getData with the bean. Results are delivered through setData, which hands the
 * TableData to the table view. Reading the bean in getBundleExtras has to happen before onView,
 * which uses it without a null check.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics29EruptCountReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics29EruptCountReportPresenterImpl;

public class Physics29EruptCountReportFragment extends JndFragment implements IPhysics29EruptCountReportContract.View {

    /**
     * Assigned only in initPresenter; getPresenter exposes it and onView calls through it.
     */
    private IPhysics29EruptCountReportContract.Presenter mPresenter;

    private ContainerLayout mTitle;
    private TableView mTable;
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics29EruptCountReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setOnLeftClickListener(() -> {removeCurrentFragment();});
        titleBarView.setTitle("检验报告详情");
    }

    @Override
    protected void getData() {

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

        //获取数据
        mPresenter.getData(mBean);
    }

    private void init() {
        //填充标题
        mTitle.setTitleText(mBean.getName());
    }

    /**
     * Stores the bean under "cell_pass_bean"; a missing entry leaves mBean null and onView then
     * fails in init.
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = (CellPassBean)bundle.getParcelable("cell_pass_bean");
    }

    /**
     * Draws the supplied TableData in mTable, which onView must already have bound.
     */
    @Override
    public void setData(TableData data) {
        mTable.showTable(data);
    }
}
