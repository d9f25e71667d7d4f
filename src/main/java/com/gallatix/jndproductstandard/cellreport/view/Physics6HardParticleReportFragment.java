/*
 * Shows a hard-particle report as a table. The CellPassBean arrives through the arguments key
 * "cell_pass_bean" and supplies the heading. The same bean goes to
 * Physics6HardReportPresenterImpl.getData. The resulting TableData reaches the screen through
 * setData, the contract's view method. onView reads both mBean and mPresenter, so both must be
 * assigned before it runs.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics6HardReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics6HardReportPresenterImpl;

public class Physics6HardParticleReportFragment extends JndFragment implements IPhysics6HardReportContract.View {
    private ContainerLayout mTitle;
    /**
     * Table view bound in onView and filled by setData.
     */
    private TableView mTable;

    private CellPassBean mBean;
    /**
     * Created in initPresenter; getPresenter hands back the same instance as a BasePresenter.
     */
    private IPhysics6HardReportContract.Presenter mPresenter;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics6HardReportPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // The back button on the title bar removes this fragment through removeFragment.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics6HardParticleReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        // Common report layout; findViewById for title and table returns null if those ids are
        // absent, and init() would then fail.
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * No loading happens here; onView issues the request.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);

        // Heading is set before the request so it does not depend on the presenter's reply.
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key string has to match the sender's; otherwise mBean stays null.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        // Fills the table with the presenter's data; requires mTable from onView.
        mTable.showTable(data);
    }
}
