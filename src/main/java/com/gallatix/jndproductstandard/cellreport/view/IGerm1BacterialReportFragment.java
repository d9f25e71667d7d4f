/*
 * Shows one inspection item's detail as a table. getBundleExtras stores the CellPassBean extra.
 * onView then binds the title and table views, puts the bean's name in the title and asks the
 * presenter to load. The presenter answers through setData, which draws the table.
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
import com.gallatix.jndproductstandard.cellreport.contract.IGerm1BacterialReportContract;
import com.gallatix.jndproductstandard.cellreport.presenter.IGerm1BacterialReportPresenterImpl;

public class IGerm1BacterialReportFragment extends JndFragment implements IGerm1BacterialReportContract.View {
    private IGerm1BacterialReportContract.Presenter mPresenter;
    private ContainerLayout mTitle;
    private TableView mTable;
    private CellPassBean mBean;
    /**
     * Returns the presenter made in initPresenter; it is null until that method runs.
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new IGerm1BacterialReportPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView title) {
        title.setTitle("检验报告详情");
        title.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The title bar's back action removes only this fragment.
                removeFragment(IGerm1BacterialReportFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        // Reuses a shared report layout, which must contain views with the ids title and table.
        return R.layout.physics_1_density_differ_report;
    }

    /**
     * Left empty because loading starts in onView, once the table view exists to receive the
     * result.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mTable = view.findViewById(R.id.table);
        // init needs mBean from getBundleExtras. The presenter call comes after mTable is bound
        // because setData draws into it.
        init();
        mPresenter.getData(mBean);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The bean is read under the key "cell_pass_bean"; if it is absent, mBean stays null and
        // init throws on getName.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * The presenter calls this with the finished table.
     */
    @Override
    public void setData(TableData data) {
        mTable.showTable(data);
    }
}
