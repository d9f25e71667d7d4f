/*
 * Presents one stability report as a table. getBundleExtras pulls the CellPassBean from the
 * arguments under "cell_pass_bean". onView binds the heading and table, sets the heading to the
 * bean's name and calls the presenter's getData with the bean. setData receives the TableData and
 * shows it. The fields written in getBundleExtras, initPresenter and onView have to be set before
 * the methods that read them run.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics5StabilityReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics5StabilityReportPresenterImpl;

public class Physics5StabilityReportFragment extends JndFragment implements IPhysics5StabilityReportContract.View {
    /**
     * Heading container whose title text is set from the bean's name.
     */
    private ContainerLayout mTitle;
    private TableView mTable;

    private CellPassBean mBean;
    /**
     * Created by initPresenter as Physics5StabilityReportPresenterImpl; getPresenter returns this
     * same instance.
     */
    private IPhysics5StabilityReportContract.Presenter mPresenter;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics5StabilityReportPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // Tapping the left title button removes this fragment with removeFragment.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics5StabilityReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        // Uses the common report layout, which must hold views with ids title and table.
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * Left without work; the data request is made in onView instead.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);

        // The views are bound first so init() can write the heading; then the presenter is asked
        // for rows for this bean.
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Missing key gives a null mBean, and init() then throws on getName().
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Puts the received TableData into the table; mTable is null before onView.
        mTable.showTable(data);
    }
}
