/*
 * Displays an inspection report as a table under a title taken from the passed-in cell record. The
 * record arrives in getBundleExtras. onView binds the views, sets the title and gives the record
 * to the presenter. setData then draws the returned TableData.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics20BromateReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics20BromateReportPresenterImpl;

/**
 * 溴酸钠 检验报告详情页面
 */
public class Physics20BromateReportFragment extends JndFragment implements IPhysics20BromateReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;
    private IPhysics20BromateReportContract.Presenter mPresenter;
    /**
     * Must be non-null when onView runs, since init calls getName on it.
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
       mPresenter = new Physics20BromateReportPresenterImpl();
    }

    /**
     * 初始化标题栏
     * @param titleBar
     */
    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验报告详情");
        // A left click on the title bar is routed to removeCurrentFragment.
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    /**
     * 填充Layout
     * @return
     */
    @Override
    protected int onLayout() {
        // onView needs the ids title and table in this layout, which most of the other report
        // fragments here also use.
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
        // Issued after init, so the heading is in place before the report is requested.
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
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Needs mTable, which is bound in onView.
        mTable.showTable(data);
    }
}
