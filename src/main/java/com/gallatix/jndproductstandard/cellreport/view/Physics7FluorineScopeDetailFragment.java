/*
 * Shows a fluorine-scope report entry as a table. The CellPassBean from "cell_pass_bean" names the
 * heading and is handed to Physics7FluorineScopeReportPresenterImpl.getData. setData places the
 * TableData it is given into the table view. The view binding, heading text and request all happen
 * in onView, in that order. Because of that order, mTitle and mTable exist before init() or
 * setData touch them.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics7FluorineScopeReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics7FluorineScopeReportPresenterImpl;

public class Physics7FluorineScopeDetailFragment extends JndFragment implements IPhysics7FluorineScopeReportContract.View{

    /**
     * Concrete presenter built in initPresenter; onView relies on it being non-null.
     */
    private IPhysics7FluorineScopeReportContract.Presenter mPresenter;
    /**
     * Bean parsed from the arguments; both the heading and the request read it.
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
        mPresenter = new Physics7FluorineScopeReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // Closes this fragment through removeFragment when the title bar's left button fires.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics7FluorineScopeDetailFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        // Same report layout as most fragments here; ids title and table must exist in it.
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * Left empty; the request is started from onView after binding.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {

        // Views are looked up first so init() and setData have targets.
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        init();
        // Asks the presenter for the table of this specific bean.
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing entry under "cell_pass_bean" leaves mBean null and init() fails on getName().
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Displays the TableData; null mTable if called before onView.
        mTable.showTable(data);
    }
}
