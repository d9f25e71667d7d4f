/*
 * Shows one report entry as a table. The CellPassBean stored under "cell_pass_bean" gives the
 * heading text and is passed to Physics9HotContainReportPresenterImpl.getData. setData receives
 * the resulting TableData and shows it in the table view. Control runs getBundleExtras, then
 * initPresenter, then onView for the fields to be ready. A null mBean or mPresenter at onView
 * causes a NullPointerException.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics9HotContainReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics9HotContainReportPresenterImpl;

public class Physics9HotContainReportFragment extends JndFragment implements IPhysics9HotContainReportContract.View{

    /**
     * Created in initPresenter; getPresenter exposes the same object.
     */
    private IPhysics9HotContainReportContract.Presenter mPresenter;
    /**
     * Report entry from the arguments bundle; read by init() and getData.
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
        mPresenter = new Physics9HotContainReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // Removes this fragment through removeFragment when the back button is tapped.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics9HotContainReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        // Common report layout; title and table views are looked up by id.
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * Empty; the load is triggered from onView once the views exist.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        // init() depends on mTitle, hence after the lookups; the presenter call comes last.
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // If the key is absent mBean stays null and init() throws.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Places the given TableData into the table; needs onView to have run.
        mTable.showTable(data);
    }
}
