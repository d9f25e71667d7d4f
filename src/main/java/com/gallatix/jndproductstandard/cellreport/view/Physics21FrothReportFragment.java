/*
 * Shows an inspection report in a table headed by the name of the cell record passed in the
 * arguments. getBundleExtras keeps the record. onView binds the title and table, writes the name
 * and asks the presenter for the report with that record. The finished TableData is delivered to
 * setData and shown in the table.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics21FrothReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics21FrothReportPresenterImpl;

/**
 * 泡排性能 检验报告详情
 */
public class Physics21FrothReportFragment extends JndFragment implements IPhysics21FrothReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;
    private IPhysics21FrothReportContract.Presenter mPresenter;
    /**
     * Set from the "cell_pass_bean" entry; both init and the presenter request read it, so it must
     * be present before onView.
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
       mPresenter = new Physics21FrothReportPresenterImpl();
    }

    /**
     * 初始化标题栏
     * @param titleBar
     */
    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验报告详情");
        // The left title-bar button is routed to removeCurrentFragment.
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    /**
     * 填充Layout
     * @return
     */
    @Override
    protected int onLayout() {
        // Must contain views with the ids title and table, because onView looks up both.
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
        // Ordered after init so the header text is set before loading begins.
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
        // Works only after onView has assigned mTable.
        mTable.showTable(data);
    }
}
