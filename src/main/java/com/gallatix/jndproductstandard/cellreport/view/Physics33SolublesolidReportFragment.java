/*
 * Shows a soluble-solid inspection report as a titled table. The CellPassBean stored by
 * getBundleExtras names the title and is passed to the presenter's
 * getBlockPhysicsSolublesolidByTypeAndDataId, whose TableData comes back through setData into
 * mTableView. Its layout is fragment_physics_report, with the table under the id tableView. onView
 * needs the bean and the presenter already set, since it uses both without a check.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics33SolublesolidReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics33SolublesolidReportPresenterImpl;

public class Physics33SolublesolidReportFragment extends JndFragment implements IPhysics33SolublesolidReportContract.View {

    private IPhysics33SolublesolidReportContract.Presenter mPresenter;

    private ContainerLayout mTitle;

    private TableView mTableView;

    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics33SolublesolidReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // In a lambda, this refers to the enclosing fragment, so removeFragment(this) removes this
        // screen when the left button is pressed.
        titleBarView.setOnLeftClickListener(()->{removeFragment(this);});
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_report;
    }

    /**
     * Looks up both views before init writes the title, then requests the soluble-solid data with
     * the same bean.
     */
    @Override
    protected void onView(View view) {

        mTableView = view.findViewById(R.id.tableView);
        mTitle = view.findViewById(R.id.title);

        init();

        //获取数据
        mPresenter.getBlockPhysicsSolublesolidByTypeAndDataId(mBean);
    }

    private void init(){
        //填充标题
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = (CellPassBean)bundle.getParcelable("cell_pass_bean");
    }

    /**
     * Receives the result table through the View contract and shows it in mTableView.
     */
    @Override
    public void setData(TableData data){
        mTableView.showTable(data);
    }
}
