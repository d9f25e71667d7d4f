/*
 * Shows an inspection report as a table below a title that carries the name of the passed-in cell
 * record. The record is kept by getBundleExtras. onView binds the two views, fills the title and
 * passes the record to the presenter. setData then places the returned TableData in the table.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics22ValidReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics22ValidReportPresenterImpl;

public class Physics22ValidReportFragment extends JndFragment implements IPhysics22ValidReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;
    private IPhysics22ValidReportContract.Presenter mPresenter;
    /**
     * Filled from the "cell_pass_bean" bundle entry; must be non-null before onView, where init
     * calls getName on it.
     */
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
        mPresenter = new Physics22ValidReportPresenterImpl();
    }

    /**
     * 初始化标题栏
     * @param titleBar
     */
    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验报告详情");
        // A left click is routed to removeCurrentFragment.
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    /**
     * 填充Layout
     * @return
     */
    @Override
    protected int onLayout() {
        // Must hold views with the ids title and table, both of which onView looks up.
        return R.layout.physics_1_density_differ_report;
    }

    @Override
    protected void getData() {

    }

    /**
     * 在OnView方法中findView 和逻辑处理
     * @param view
     */
    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        init();
        // Follows init, so the title is already filled when the report is requested.
        mPresenter.getData(mBean);
    }

    private void init(){
        mTitle.setTitleText(mBean.getName());
    }

    /**
     * 接收参数
     * @param bundle
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean  = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Requires mTable from onView.
        mTable.showTable(data);
    }
}
