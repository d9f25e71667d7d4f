/*
 * Shows an inspection report for the CellPassBean found in the fragment's arguments. It follows
 * the same path as the other report views: the bean's name goes into the title, the presenter is
 * asked for that bean's data, and setData shows the resulting TableData in the table. It inflates
 * the same density report layout id as its sibling.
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
import com.gallatix.jndproductstandard.cellreport.contract.ISenseReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.SenseReportPresenterImpl;

public class SenseReportFragment extends JndFragment implements ISenseReportContract.View {

    private CellPassBean mBean;
    private TableView mTable;
    private ContainerLayout mTitle;
    /**
     * Assigned in initPresenter; onView calls it without a null check, so the presenter must be
     * created before the view is built.
     */
    private ISenseReportContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SenseReportPresenterImpl();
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

        // Runs before the presenter request, so the title is set from mBean even if the data
        // arrives later.
        init();

        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // SenseReportFragment.this is needed here because a plain this inside the
                // anonymous listener would refer to the listener, not to the fragment.
                removeFragment(SenseReportFragment.this);
            }
        });

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The key must match the one the caller used to store the bean; a missing key gives null,
        // and init then fails on getName.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // setData is the view side of the contract: whatever TableData arrives is passed to mTable
        // unchanged.
        mTable.showTable(data);
    }
}
