/*
 * Shows an inspection-report table for one CellPassBean passed in the fragment's arguments. It
 * acts as the View of IPhysics7FluorineLessReportContract, and the presenter it creates,
 * Physics1DensityTwoDifferReportPresenterImpl, is held through that contract's Presenter type.
 * getBundleExtras stores the bean. onView binds the title and table, shows the bean's name and
 * calls the presenter's getData, and setData draws the returned TableData. Bean and presenter must
 * both be set before onView.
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
import com.gallatix.jndproductstandard.cellreport.presenter.Physics1DensityTwoDifferReportPresenterImpl;

public class Physics1DensityTwoDifferReportFragment extends JndFragment implements IPhysics7FluorineLessReportContract.View {

    private IPhysics7FluorineLessReportContract.Presenter mPresenter;
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TableView mTable;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityTwoDifferReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The qualified this is needed because a bare this would mean the anonymous
                // listener.
                removeFragment(Physics1DensityTwoDifferReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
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
        // Runs after init, so mTable is bound before any table arrives.
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Null when the key is missing, and init would then throw on getName.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData tableData) {
        mTable.showTable(tableData);
    }
}
