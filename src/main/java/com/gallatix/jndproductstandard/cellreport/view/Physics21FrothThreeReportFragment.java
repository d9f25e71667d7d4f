/*
 * Displays one inspection report in a table under a title taken from the passed-in cell record. It
 * uses its own layout and asks the presenter through getBlockPhysicsFrothThreeByTypeAndDataId
 * instead of getData. The record from getBundleExtras feeds both the title and that request, and
 * setData draws the TableData that comes back.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics21FrothThreeReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics21FrothThreeReportPresenterImpl;

public class Physics21FrothThreeReportFragment extends JndFragment implements IPhysics21FrothThreeReportContract.View {
    private ContainerLayout mTitle;
    private TableView mTableView;
    /**
     * Package-private, unlike the other fields; created in initPresenter and null before that
     * call.
     */
    IPhysics21FrothThreeReportContract.Presenter mPresenter;
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics21FrothThreeReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验报告详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        // Unlike the sibling reports, views here are found by the ids tableView and title.
        return R.layout.fragment_physics_report;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTableView = view.findViewById(R.id.tableView);
        mTitle = view.findViewById(R.id.title);

        init();

        // Runs after init, so the title shows before the request; mBean must already be set.
        mPresenter.getBlockPhysicsFrothThreeByTypeAndDataId(mBean);
    }

    private void init(){
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Needs mTableView, which is bound in onView.
        mTableView.showTable(data);
    }
}
