/*
 * Presents a total-fluorine report as a table. getBundleExtras reads the CellPassBean under
 * "cell_pass_bean". onView binds the views, sets the heading from the bean's name and calls
 * Physics8TotalFlourineReportPresenterImpl.getData with the bean. setData renders the TableData it
 * receives. initPresenter and getBundleExtras have to assign mPresenter and mBean before onView,
 * otherwise onView throws NullPointerException.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics8TotalFlourineReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics8TotalFlourineReportPresenterImpl;

public class Physics8TotalFluorineReportFragment extends JndFragment implements IPhysics8TotalFlourineReportContract.View{

    /**
     * Presenter for this report; created in initPresenter and returned by getPresenter.
     */
    private IPhysics8TotalFlourineReportContract.Presenter mPresenter;
    /**
     * Source of the heading text and the argument to getData.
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
        mPresenter = new Physics8TotalFlourineReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // Left title button removes this fragment with removeFragment.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics8TotalFluorineReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        // Shared report layout; onView expects ids title and table.
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * Performs no loading; onView starts the request.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        // Heading is written before data is requested, so it shows regardless of the presenter's
        // reply.
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // mBean is null when the arguments carry nothing under this key, which makes init() throw.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Renders the data into the table bound in onView; calling earlier hits a null mTable.
        mTable.showTable(data);
    }
}
