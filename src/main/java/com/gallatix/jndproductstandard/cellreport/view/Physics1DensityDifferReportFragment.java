/*
 * Shows an inspection-report table for one CellPassBean passed in the fragment's arguments.
 * getBundleExtras stores the bean and initPresenter creates the presenter. onView then binds the
 * title and table views, puts the bean's name in the title and passes the bean to the presenter's
 * getData. The TableData delivered through setData fills the table. Both bean and presenter must
 * be set before onView, which uses them without checks.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics1DensityDifferReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics1DensityDifferReportPresenterImpl;

public class Physics1DensityDifferReportFragment extends JndFragment implements IPhysics1DensityDifferReportContract.View {

    private IPhysics1DensityDifferReportContract.Presenter mPresenter;
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TableView mTable;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityDifferReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The qualified this is required because a bare this inside the anonymous listener
                // would refer to the listener, not the fragment.
                removeFragment(Physics1DensityDifferReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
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
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing key yields null, and init then fails on getName.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData tableData) {
        mTable.showTable(tableData);
    }
}
