/*
 * Shows one water-activity inspection report. The fragment reads a CellPassBean from its
 * arguments, titles the header with its name and passes it to
 * getBlockPhysicsWaterActivityByTypeAndDataId. The presenter's TableData comes back through
 * setData and is shown in the TableView. onView needs initPresenter and getBundleExtras to have
 * run first, because it uses the presenter and the bean.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics53WaterActivityReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics53WaterActivityReportPresenterImpl;

/**
 * 水分活度　检验报告数据结果
 */
public class Physics53WaterActivityReportFragment extends JndFragment implements IPhysics53WaterActivityReportContract.View {
    private TableView mTableView;
    private IPhysics53WaterActivityReportContract.Presenter mPresenter;
    /**
     * Set from "cell_pass_bean" and used by both init and the request.
     */
    private CellPassBean mBean;
    private ContainerLayout mTitle;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The same instance is later returned by getPresenter.
        mPresenter = new Physics53WaterActivityReportPresenterImpl();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initTitleBar(TitleBarView title) {
        title.setTitle("检验报告详情");
        // Inside the lambda, this is the fragment, which is what removeFragment needs.
        title.setOnLeftClickListener(()->removeFragment(this));
    }

    @Override
    protected int onLayout() {
        // The layout must include the tableView and title ids.
        return R.layout.fragment_physics_report;
    }

    @Override
    protected void onView(View view) {
        mTableView = view.findViewById(R.id.tableView);
        mTitle = view.findViewById(R.id.title);
        // The title is set before loading starts; a null bean throws here.
        init();
        mPresenter.getBlockPhysicsWaterActivityByTypeAndDataId(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getParcelable returns null for an absent key, and init then fails.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // The presenter calls this with the ready table.
        mTableView.showTable(data);
    }
}
