/*
 * Displays one report in table form for a CellPassBean taken from the fragment arguments. onView
 * binds the header and table, writes the bean's name into the header, and passes the bean to the
 * presenter. The presenter later delivers a TableData through setData, and that TableData goes
 * straight to the table view.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics10ColdReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics10ColdReportPresenterImpl;

public class Physics10ColdReportFragment extends JndFragment implements IPhysics10ColdReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;

    private IPhysics10ColdReportContract.Presenter mPresenter;

    /**
     * Set only in getBundleExtras from the "cell_pass_bean" key. It is null if the key is absent,
     * and init dereferences it without a check.
     */
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics10ColdReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验报告详情");
        // Uses an anonymous listener that passes this instance to removeFragment, so the back
        // action closes exactly this fragment.
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics10ColdReportFragment.this);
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
        // init must come after the two lookups above because it writes into mTitle. The presenter
        // call comes after init, so the header is set before any table data can be shown.
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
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
