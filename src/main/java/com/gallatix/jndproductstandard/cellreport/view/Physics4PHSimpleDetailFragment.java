/*
 * Shows the detail page for one simple PH inspection as a table. The bean passed under
 * "cell_pass_bean" gives the header title and is the argument of the presenter's getData call. The
 * Physics4PHSimpleReportPresemterImpl presenter sends its result back through setData, which hands
 * it to the TableView. onView relies on getBundleExtras and initPresenter having already set mBean
 * and mPresenter.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics4PHSimpleReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics4PHSimpleReportPresemterImpl;

/**
 * PH 简单检验的详情页面
 */
public class Physics4PHSimpleDetailFragment extends JndFragment implements IPhysics4PHSimpleReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;
    private IPhysics4PHSimpleReportContract.Presenter mPresenter;
    /**
     * The report entry from the arguments; both init and the load request read it.
     */
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter is created here, and getPresenter returns the same instance.
        mPresenter = new Physics4PHSimpleReportPresemterImpl();

    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initTitleBar(TitleBarView title) {
        title.setTitle("检验报告详情");
        title.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The qualified this names the fragment, because inside the anonymous class plain
                // this is the listener.
                removeFragment(Physics4PHSimpleDetailFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.physics_1_density_differ_report;
    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        // Runs before the request so the header shows the name while the table loads; a null mBean
        // fails here first.
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // When the key is missing, mBean is null and init will throw on getName.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Presenter callback; the TableData it builds goes straight to the view.
        mTable.showTable(data);
    }
}
