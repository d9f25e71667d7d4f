/*
 * Shows an inspection-report table for one CellPassBean received through the fragment's arguments.
 * getBundleExtras stores the bean, initPresenter creates the matching presenter, and onView binds
 * the title and table views, puts the bean's name in the title and passes the bean to the
 * presenter's getData. Rows reach the screen when setData is called with a TableData. The bean and
 * presenter must both be set before onView runs, because it dereferences each of them.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics18Mercaptoacetic39ThreeReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics18Mercaptoacetic39ThreeReportPresenterImpl;

public class Physics18Mercaptoacetic39ThreeReportFragment extends JndFragment implements IPhysics18Mercaptoacetic39ThreeReportContract.View {

    private IPhysics18Mercaptoacetic39ThreeReportContract.Presenter mPresenter;
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TableView mTable;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics18Mercaptoacetic39ThreeReportPresenterImpl();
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
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        // init needs mTitle, so it runs only after both findViewById calls.
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getData() {}

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getParcelable gives null for a missing key, and init would then fail on getName.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData tableData) {
        mTable.showTable(tableData);
    }
}
