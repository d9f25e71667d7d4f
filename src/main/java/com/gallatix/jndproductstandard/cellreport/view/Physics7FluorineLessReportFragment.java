/*
 * Displays a fluorine-less report as a table. getBundleExtras stores the CellPassBean found under
 * "cell_pass_bean". onView binds the title and table views, writes the bean's name as the heading
 * and asks Physics7FluorineLessReportPresenterImpl for data via getData. setData then shows the
 * returned TableData. The two Physics58 fragments here implement this same contract interface.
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
import com.gallatix.jndproductstandard.cellreport.presenter.Physics7FluorineLessReportPresenterImpl;

public class Physics7FluorineLessReportFragment extends JndFragment implements IPhysics7FluorineLessReportContract.View {

    /**
     * Typed as the contract's presenter; assigned in initPresenter and called in onView.
     */
    private IPhysics7FluorineLessReportContract.Presenter mPresenter;
    /**
     * Report entry taken from the arguments; null until getBundleExtras runs.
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
        mPresenter = new Physics7FluorineLessReportPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // Removes this fragment via removeFragment when the left title button is clicked.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics7FluorineLessReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        // Report layout with title and table views, the same one most of the fragments here use.
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * Nothing here; data is requested from onView.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        // init() needs mTitle, so it runs after the lookups; getData follows with the same bean.
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Without a parcelable under this key mBean is null, and init() throws.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Shows the given table data; mTable must already be bound by onView.
        mTable.showTable(data);
    }
}
