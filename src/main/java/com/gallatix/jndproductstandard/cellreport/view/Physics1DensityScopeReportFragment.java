/*
 * Presents an inspection-report table for a CellPassBean received in the fragment's arguments. Its
 * presenter comes from Physics1DensityScopePresenterReportImpl through the
 * IPhysics1DensityScopeRepostContract interfaces. onView binds the title and table, shows the
 * bean's name and passes the bean to the presenter's getData, and setData draws the TableData that
 * results. The bean and presenter must be set before onView, which uses both unchecked.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics1DensityScopeRepostContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics1DensityScopePresenterReportImpl;

public class Physics1DensityScopeReportFragment extends JndFragment implements IPhysics1DensityScopeRepostContract.View {

    private IPhysics1DensityScopeRepostContract.Presenter mPresenter;
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TableView mTable;

    @Override
    public BasePresenter getPresenter() {
        // Null until initPresenter has run.
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityScopePresenterReportImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The qualified this refers to the fragment rather than the anonymous listener.
                removeFragment(Physics1DensityScopeReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * Empty; loading starts from onView after the views exist.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Null when the key is absent, which would make init throw on getName.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData tableData) {
        mTable.showTable(tableData);
    }
}
