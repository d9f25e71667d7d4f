/*
 * Displays a single report in table form for the CellPassBean supplied in the fragment arguments.
 * onView binds the header and table views, writes the bean's name into the header, and then asks
 * the presenter for data. The presenter answers by calling setData, which hands the TableData to
 * the table view.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics11PeroxideMmolKgReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics11PeroxideMmolKgReportPresenterImpl;

public class Physics11PeroxideMmolKgReportFragment extends JndFragment implements IPhysics11PeroxideMmolKgReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;

    /**
     * Built in initPresenter and exposed through getPresenter. onView dereferences it, so it must
     * be set before the view is created.
     */
    private IPhysics11PeroxideMmolKgReportContract.Presenter mPresenter;

    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics11PeroxideMmolKgReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验报告详情");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.physics_1_density_differ_report;
    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        // Dereferences both mBean and mTitle. It therefore depends on getBundleExtras having
        // stored the bean and on onView having bound the title view first.
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle args) {
        mBean = args.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData tableData) {
        mTable.showTable(tableData);
    }

    @Override
    protected void getData() {

    }
}
