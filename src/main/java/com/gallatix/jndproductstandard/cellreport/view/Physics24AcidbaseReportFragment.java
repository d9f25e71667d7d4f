/*
 * Shows one inspection report as a table under the name of the supplied cell record. The record is
 * read in getBundleExtras. onView binds the views, sets that name as the title and starts the
 * presenter's request with the record. The TableData that results is passed to setData and
 * displayed.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics24AcidbaseReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics24AcidbaseReportPresenterImpl;

/**
 * 酸碱平衡性能 检验报告详情界面
 */
public class Physics24AcidbaseReportFragment extends JndFragment implements IPhysics24AcidbaseReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;
    private IPhysics24AcidbaseReportContract.Presenter mPresenter;
    /**
     * Read from the "cell_pass_bean" bundle key; must not be null when onView runs, since init
     * reads its name.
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
       mPresenter = new Physics24AcidbaseReportPresenterImpl();
    }

    /**
     * 初始化标题栏
     * @param titleBar
     */
    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验报告详情");
        // The left title-bar click is routed to removeCurrentFragment.
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    /**
     * 填充Layout
     * @return
     */
    @Override
    protected int onLayout() {
        // This layout must contain the ids title and table, which onView looks up.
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
        // Comes after init, so the title text is set before the report load starts.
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
        // Draws into mTable, which is only bound once onView has run.
        mTable.showTable(data);
    }
}
