/*
 * Renders a report in a table for the CellPassBean passed in the fragment arguments. The bean is
 * read in getBundleExtras and then used twice in onView: its name labels the header, and the bean
 * itself is sent to the presenter. The presenter returns the table contents through setData, which
 * shows them in the table view.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics17CentrifugeReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics17CentrifugeReportPresenterImpl;

public class Physics17CentrifugeReportFragment extends JndFragment implements IPhysics17CentrifugeReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;

    private IPhysics17CentrifugeReportContract.Presenter mPresenter;

    /**
     * Comes only from the "cell_pass_bean" argument. It stays null if that key is missing, which
     * breaks init and the presenter request.
     */
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics17CentrifugeReportPresenterImpl();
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
        // Passing the bean starts the data load. The result arrives separately through setData,
        // not as a return value.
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
        // Runs whenever the presenter delivers data. It needs mTable to have been bound already in
        // onView.
        mTable.showTable(tableData);
    }

    @Override
    protected void getData() {

    }
}
