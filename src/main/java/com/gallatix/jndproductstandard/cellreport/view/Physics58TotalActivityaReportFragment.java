/*
 * Displays a single report as a table. getBundleExtras reads the CellPassBean stored under
 * "cell_pass_bean". onView binds the heading and table, sets the heading to the bean's name and
 * asks the presenter for data. setData puts the returned TableData on screen. The view implements
 * IPhysics7FluorineLessReportContract while its presenter is
 * Physics58TotalActivityaReportPresenterImpl, so both sides meet through that contract's types.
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
import com.gallatix.jndproductstandard.cellreport.presenter.Physics58TotalActivityaReportPresenterImpl;

public class Physics58TotalActivityaReportFragment extends JndFragment implements IPhysics7FluorineLessReportContract.View {

    /**
     * Assigned in initPresenter; onView calls getData on it, so it has to be set before the view
     * is built.
     */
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
        mPresenter = new Physics58TotalActivityaReportPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // Anonymous listener that closes this fragment through removeFragment when the left title
        // button is tapped.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics58TotalActivityaReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        // This layout is also used by the other report fragments shown here; it has to contain
        // views with the ids title and table.
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * Nothing loads here; the request waits until onView has bound the table.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        // Heading first, then the request; init() dereferences mBean, so a null bean fails here
        // before any loading starts.
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Null when the arguments lack this key, which later breaks init().
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Shows the given TableData in the bound table; a call before onView would hit a null
        // mTable.
        mTable.showTable(data);
    }
}
