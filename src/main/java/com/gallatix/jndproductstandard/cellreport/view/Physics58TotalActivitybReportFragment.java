/*
 * Renders one report entry as a table. The CellPassBean from the arguments key "cell_pass_bean"
 * gives the heading text and is passed to the presenter's getData. The presenter's TableData comes
 * back in through setData. The view uses IPhysics7FluorineLessReportContract with
 * Physics58TotalActivitybReportPresenterImpl as the presenter. Apart from that presenter class,
 * the code matches the Physics58TotalActivitya fragment.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics7FluorineLessReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics58TotalActivitybReportPresenterImpl;

public class Physics58TotalActivitybReportFragment extends JndFragment implements IPhysics7FluorineLessReportContract.View {
    /**
     * Built in initPresenter and exposed by getPresenter; it is still null if onView runs first.
     */
    private IPhysics7FluorineLessReportContract.Presenter mPresenter;
    /**
     * Set only in getBundleExtras; read in init() and in the getData call.
     */
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TableView mTable;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics58TotalActivitybReportPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // The left title button removes this fragment via removeFragment.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics58TotalActivitybReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        // Shared report layout; the lookups in onView expect ids title and table in it.
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * Empty on purpose of flow: loading is triggered from onView, once the table view exists.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        // init() runs before getData so the heading shows the bean's name independently of when
        // the table data arrives.
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Reads the parcelable under "cell_pass_bean"; if absent mBean is null and init() throws
        // NullPointerException.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Hands the rows to the table view; only valid after onView has assigned mTable.
        mTable.showTable(data);
    }
}
