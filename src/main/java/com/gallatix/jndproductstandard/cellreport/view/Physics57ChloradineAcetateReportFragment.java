/*
 * Shows one inspection report as a table. getBundleExtras takes the CellPassBean stored under
 * "cell_pass_bean". onView binds the views, puts the bean's name in the heading and hands the bean
 * to the presenter. setData places the presenter's TableData into the table. onView dereferences
 * both mBean and mPresenter, so it throws NullPointerException if either is still null.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics57ChloradineAcetateReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics57ChloradineAcetateReportPresenterImpl;

public class Physics57ChloradineAcetateReportFragment extends JndFragment implements IPhysics57ChloradineAcetateReportContract.View{

    private TableView mTableView;
    /**
     * Report entry from the arguments; its name becomes the heading and the whole bean is the
     * presenter's query input.
     */
    private CellPassBean mBean;
    private ContainerLayout mTitle;

    /**
     * Created in initPresenter and returned by getPresenter as a plain BasePresenter.
     */
    private IPhysics57ChloradineAcetateReportContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics57ChloradineAcetateReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // The back arrow removes this fragment itself through removeFragment.
        titleBarView.setOnLeftClickListener(() -> removeFragment(Physics57ChloradineAcetateReportFragment.this));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_report;
    }

    /**
     * Does no work here; the report request is made from onView, after the views are bound.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTableView = view.findViewById(R.id.tableView);
        mTitle = view.findViewById(R.id.title);
        // Order matters: the heading and table views are looked up before init() and the request,
        // so neither init() nor a later setData finds a null view.
        init();
        // Passes the whole bean to the presenter rather than a single field.
        mPresenter.getBlockPhysicsChloradineAcetateByTypeAndDataId(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key must match the one used when the arguments were built; a missing key leaves
        // mBean null and makes init() throw.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Replaces the table's contents with the given data; mTableView stays null until onView
        // runs.
        mTableView.showTable(data);
    }

}
