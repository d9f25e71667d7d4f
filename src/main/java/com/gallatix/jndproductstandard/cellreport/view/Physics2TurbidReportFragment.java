/*
 * Displays a turbidity inspection report for one CellPassBean. The bean comes from the argument
 * bundle, gives the title its text and is passed to the presenter's getData. The TableData
 * produced in response arrives through setData and is shown in the TableView. Unlike a
 * lambda-based listener, the back button here is an anonymous class that removes this fragment by
 * explicit reference.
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
import com.gallatix.jndproductstandard.cellreport.contract.IPhysics2TurbidReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.Physics2TurbidReportPresenterImpl;

public class Physics2TurbidReportFragment extends JndFragment implements IPhysics2TurbidReportContract.View {

    private IPhysics2TurbidReportContract.Presenter mPresenter;

    private ContainerLayout mTitle;
    private TableView mTable;
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics2TurbidReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验报告详情");
        // Inside the anonymous listener a plain this would mean the listener, so
        // Physics2TurbidReportFragment.this is needed to pass the fragment itself to
        // removeFragment.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics2TurbidReportFragment.this);
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * Views are bound before init because init writes the bean's name into mTitle; the data
     * request runs after the title is set.
     */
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

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = (CellPassBean)bundle.getParcelable("cell_pass_bean");
    }

    /**
     * Callback from the View contract that shows the delivered table.
     */
    @Override
    public void setData(TableData data) {
        mTable.showTable(data);
    }
}
