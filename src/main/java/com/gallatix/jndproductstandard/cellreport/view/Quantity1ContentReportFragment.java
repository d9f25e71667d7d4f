/*
 * Shows an inspection report for one CellPassBean passed in the fragment's arguments.
 * getBundleExtras stores the bean. onView then finds the title container and the table, writes the
 * bean's name into the title and asks the presenter for that bean's data. setData draws the
 * TableData it is given in the table. The bean and the presenter must both exist before onView
 * runs.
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
import com.gallatix.jndproductstandard.cellreport.contract.IQuantity1ContentReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Quantity1ContentReportPresenterImpl;

public class Quantity1ContentReportFragment extends JndFragment implements IQuantity1ContentReportContract.View {

    private TableView mTable;
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    /**
     * Created by initPresenter and returned by getPresenter; onView uses it directly, so
     * initPresenter must have run first.
     */
    private IQuantity1ContentReportContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Quantity1ContentReportPresenterImpl();
    }

    @Override
    protected int onLayout() {
        // Inflates physics_1_density_differ_report, which must contain views with ids title and
        // table.
        return R.layout.physics_1_density_differ_report;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);

        init();

        // Loading starts here rather than in the empty getData, so the table view already exists
        // when setData is called.
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getParcelable returns null when the key is missing, and init would then throw a
        // NullPointerException at getName.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        mTable.showTable(data);
    }
}
