/*
 * Displays one inspection report as a table titled with the name of the passed-in cell record. It
 * uses the View and Presenter types of the fluorine-less report contract, with the scope presenter
 * as the implementation. getBundleExtras stores the record, and onView binds the views, sets the
 * title and hands the record to the presenter. setData draws the TableData that is returned.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics7FluorineLessReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics1DensityTwoScopeReportPresenterImpl;

/**
 * 基本物理 检验报告页面
 */
public class Physics1DensityTwoScopeReportFragment extends JndFragment implements IPhysics7FluorineLessReportContract.View {
    private ContainerLayout mTitle;
    private TableView mTable;
    /**
     * Typed by the fluorine-less contract, so the object created in initPresenter must implement
     * that contract's Presenter.
     */
    private IPhysics7FluorineLessReportContract.Presenter mPresenter;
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
       mPresenter = new Physics1DensityTwoScopeReportPresenterImpl();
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
                // The qualified this passes the fragment, not the anonymous listener.
                removeFragment(Physics1DensityTwoScopeReportFragment.this);
            }
        });
    }

    /**
     * 填充Layout
     * @return
     */
    @Override
    protected int onLayout() {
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
        // Requires mBean from getBundleExtras; init reads its name before the request starts.
        init();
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
        // The key must match the one the caller stores the record under.
        mBean  = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Relies on onView having bound mTable from the id table.
        mTable.showTable(data);
    }
}
