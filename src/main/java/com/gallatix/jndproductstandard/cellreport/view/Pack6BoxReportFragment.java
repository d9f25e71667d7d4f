/*
 * Shows a report as a table for the CellPassBean passed in through the fragment arguments. The
 * bean is read from the bundle and its name goes into the header. The bean is then handed to the
 * presenter, which sends its result back through setData to be drawn in the table view.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPack6BoxReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Pack6BoxPresenterImpl;

public class Pack6BoxReportFragment extends JndFragment implements IPack6BoxReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;

    private IPack6BoxReportContract.Presenter mPresenter;

    /**
     * Read from the "cell_pass_bean" argument. If that key is missing, the field stays null, and
     * both init and the presenter call in onView then throw a NullPointerException.
     */
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Pack6BoxPresenterImpl();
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
        // Both ids must exist in the layout returned by onLayout. Otherwise findViewById returns
        // null and init or setData fails.
        mTable = view.findViewById(R.id.table);
        init();
        // The table is filled later, when the presenter calls back into setData with the built
        // TableData, not through a return value here.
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
