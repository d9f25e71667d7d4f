/*
 * Renders one inspection-report table for the CellPassBean in the fragment's arguments.
 * getBundleExtras keeps the bean, initPresenter builds the presenter, and onView binds the title
 * and table, names the title after the bean and calls the presenter's getData with it. setData
 * then draws the returned TableData. onView dereferences the bean and presenter directly, so
 * getBundleExtras and initPresenter must run before it.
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
import com.gallatix.jndproductstandard.cellreport.presenter.Physics1DensityDoubleReportPresenterImpl;

public class Physics1DensityDoubleReportFragment extends JndFragment implements IPhysics1DensityDoubleReportContract.View {

    private IPhysics1DensityDoubleReportContract.Presenter mPresenter;
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TableView mTable;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityDoubleReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // Physics1DensityDoubleReportFragment.this names the fragment; a bare this here
                // would be the anonymous listener.
                removeFragment(Physics1DensityDoubleReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        // The layout must contain views with ids title and table of the field types, or onView's
        // assignments throw ClassCastException.
        return R.layout.physics_1_density_differ_report;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        init();
        // Runs after init, so mTable is bound before any table arrives.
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
        mTable.showTable(tableData);
    }
}
