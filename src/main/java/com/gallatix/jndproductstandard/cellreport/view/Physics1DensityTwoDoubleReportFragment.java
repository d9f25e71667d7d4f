/*
 * Displays one inspection report as a table titled with the name of the passed-in cell record.
 * getBundleExtras stores the CellPassBean, and onView binds the views, sets the title and passes
 * the record to the presenter. The resulting TableData comes back through setData and is drawn in
 * the table.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics1DensityDoubleReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics1DensityTwoDoubleReportPresenterImpl;

/**
 * 基本物理特性 检验报告页面
 */
public class Physics1DensityTwoDoubleReportFragment extends JndFragment implements IPhysics1DensityDoubleReportContract.View {
    private ContainerLayout mTitle;
    private TableView mTable;
    private IPhysics1DensityDoubleReportContract.Presenter mPresenter;
    /**
     * Read from the "cell_pass_bean" bundle entry and must be non-null by the time onView runs,
     * because init calls getName on it.
     */
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        // Null until initPresenter has assigned it.
        return mPresenter;
    }

    /**
     * 初始化Presenter
     */
    @Override
    public void initPresenter() {
       mPresenter = new Physics1DensityTwoDoubleReportPresenterImpl();
    }

    /**
     * 初始化标题栏
     * @param titleBar
     */
    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验报告详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The qualified this passes the fragment; a bare this here would be the anonymous
                // listener.
                removeFragment(Physics1DensityTwoDoubleReportFragment.this);
            }
        });
    }

    /**
     * 填充Layout
     * @return
     */
    @Override
    protected int onLayout() {
        // onView looks up the ids title and table in this layout, so both must exist in it.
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
        // Called after init, so the title is set before the report is requested.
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
        // Depends on onView having bound mTable.
        mTable.showTable(data);
    }
}
