/*
 * Shows a report in table form for the CellPassBean handed over in the fragment arguments. The
 * bean is stored from the bundle, its name becomes the header text, and it is passed to the
 * presenter. The presenter replies through setData, and its TableData is then rendered by the
 * table view bound in onView.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics15WaterproofTwoReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics15WaterproofTwoReportPresenterImpl;

public class Physics15WaterproofTwoReportFragment extends JndFragment implements IPhysics15WaterproofTwoReportContract.View {

    private ContainerLayout mTitle;
    private TableView mTable;

    /**
     * Created in initPresenter and returned from getPresenter. onView relies on it being non-null
     * when it calls getData.
     */
    private IPhysics15WaterproofTwoReportContract.Presenter mPresenter;

    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics15WaterproofTwoReportPresenterImpl();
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
        // This comes last in onView, so both views are bound before the presenter can call
        // setData.
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle args) {
        // Returns null if the arguments have no "cell_pass_bean" entry. The later getName call in
        // init would then throw.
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
