/*
 * Shows one cell inspection report as a title above a table. The CellPassBean taken from the
 * argument bundle supplies the heading text and is also the argument of the presenter's getData
 * request. The resulting TableData returns through setData, which draws it in the TableView.
 * getBundleExtras must have stored the bean before onView runs, because both init and the request
 * dereference it.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics26EruptRateReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics26EruptRateReportPresenterImpl;

public class Physics26EruptRateReportFragment extends JndFragment implements IPhysics26EruptRateReportContract.View {

    /**
     * Created in initPresenter and returned by getPresenter; onView calls getData on it, so
     * initPresenter must have run by then or that call throws NullPointerException.
     */
    private IPhysics26EruptRateReportContract.Presenter mPresenter;

    private ContainerLayout mTitle;
    private TableView mTable;
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics26EruptRateReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        titleBarView.setOnLeftClickListener(() -> {removeCurrentFragment();});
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

    private void init() {
        //填充标题
        mTitle.setTitleText(mBean.getName());
    }

    /**
     * Reads the bean stored under "cell_pass_bean"; when that key is absent getParcelable yields
     * null and init later fails on mBean.getName().
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = (CellPassBean)bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(TableData data) {
        mTable.showTable(data);
    }
}
