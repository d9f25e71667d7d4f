/*
 * Shows a water and volatile matter inspection report as a titled table. getBundleExtras stores
 * the CellPassBean, onView binds the title and table, writes the bean's name into the title and
 * asks the presenter for data with that bean. The table data comes back through setData and is
 * drawn by the TableView. mBean and mPresenter must both be set before onView, since it uses them
 * unchecked.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics30WaterVolatileReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics30WaterVolatileReportPresenterImpl;

public class Physics30WaterVolatileReportFragment extends JndFragment implements IPhysics30WaterVolatileReportContract.View {

    private IPhysics30WaterVolatileReportContract.Presenter mPresenter;

    private ContainerLayout mTitle;
    private TableView mTable;
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics30WaterVolatileReportPresenterImpl();
    }

    /**
     * Registers the left-button action that removes this screen and sets the fixed report-detail
     * title.
     */
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setOnLeftClickListener(() -> {removeCurrentFragment();});
        titleBarView.setTitle("检验报告详情");
    }

    @Override
    protected void getData() {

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

        //获取数据
        mPresenter.getData(mBean);
    }

    /**
     * The heading comes only from the bean's name; the title bar keeps its fixed text.
     */
    private void init() {
        //填充标题
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = (CellPassBean)bundle.getParcelable("cell_pass_bean");
    }

    /**
     * Passes the TableData to the table view unchanged; it is the sole path by which report rows
     * reach the screen.
     */
    @Override
    public void setData(TableData data) {
        mTable.showTable(data);
    }
}
