/*
 * Displays one report for a CellPassBean as a table under a title. The bean comes from the bundle
 * and the presenter from initPresenter; onView binds the views from its own layout, sets the title
 * to the bean's name and calls the presenter's getData with the bean. The table fills when setData
 * gets a TableData. Unlike the other report fragments, it uses the physics_1_density_differ_report
 * layout, the R.id.table id and an anonymous listener class.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics3ColourStabilityReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics3ColourStabilityReportPresenterImpl;

public class Physics3ColourStabilityReportFragment extends JndFragment implements IPhysics3ColourStabilityReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;
    /**
     * Built in initPresenter; onView calls it, so initPresenter must run first.
     */
    private IPhysics3ColourStabilityReportContract.Presenter mPresenter;
    /**
     * Null when the "cell_pass_bean" extra is absent, which makes init throw.
     */
    private CellPassBean mBean;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics3ColourStabilityReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // An anonymous class is used here instead of a lambda, so the plain this would mean the
        // listener.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The qualified this is needed so removeFragment gets the fragment and not the
                // listener.
                removeFragment(Physics3ColourStabilityReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        // This layout is shared with another report, and its table id is table, not tableView.
        return R.layout.physics_1_density_differ_report;
    }

    @Override
    protected void onView(View view) {
        // Both views must be bound before init and before setData is called.
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        init();
        // Passes the whole bean to the presenter's getData, not to the fragment's empty getData
        // override.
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
        // mTable is null until onView has run.
        mTable.showTable(tableData);
    }

    @Override
    protected void getData() {

    }
}
