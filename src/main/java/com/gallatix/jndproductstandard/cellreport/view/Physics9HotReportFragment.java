/*
 * Displays a heat report as a table. getBundleExtras keeps the CellPassBean stored under
 * "cell_pass_bean". onView binds the title and table views, sets the heading from the bean's name
 * and asks Physics9HotReportPresenterImpl for data. setData shows the TableData passed back
 * through the contract's view side. mBean and mPresenter must both be set before onView
 * dereferences them.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics9HotReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics9HotReportPresenterImpl;

public class Physics9HotReportFragment extends JndFragment implements IPhysics9HotReportContract.View {

    /**
     * Assigned in initPresenter and returned by getPresenter; onView calls getData on it.
     */
    private IPhysics9HotReportContract.Presenter mPresenter;
    /**
     * Bean from the arguments; supplies the heading and the request input.
     */
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TableView mTable;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics9HotReportPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // The left title button closes this fragment via removeFragment.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics9HotReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        // Shared report layout with ids title and table.
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * Does nothing; data loading begins in onView.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        // The heading is set first, then getData is called with the same bean.
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing "cell_pass_bean" entry leaves mBean null, and init() fails.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Shows the table data; mTable is only bound once onView runs.
        mTable.showTable(data);
    }
}
