/*
 * Renders a single inspection-report table for a CellPassBean taken from the fragment's arguments.
 * getBundleExtras stores the bean and initPresenter creates the presenter. onView binds the title
 * and table, names the title after the bean and calls the presenter's getData, and setData draws
 * the returned TableData. onView dereferences both the bean and the presenter, so it relies on the
 * other two steps having run first.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics18Mercaptoacetic39twoReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics18Mercaptoacetic39twoReportPresenterImpl;

public class Physics18Mercaptoacetic39twoReportFragment extends JndFragment implements IPhysics18Mercaptoacetic39twoReportContract.View {

    private IPhysics18Mercaptoacetic39twoReportContract.Presenter mPresenter;
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TableView mTable;

    @Override
    public BasePresenter getPresenter() {
        // Null until initPresenter has run.
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics18Mercaptoacetic39twoReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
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
        // Called after init so the view is already bound and titled when a table can arrive
        // through setData.
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing key leaves mBean null.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData tableData) {
        mTable.showTable(tableData);
    }
}
