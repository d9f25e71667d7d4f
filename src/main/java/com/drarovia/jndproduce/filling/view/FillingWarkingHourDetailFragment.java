/*
 * Read-only table of staff work hours for one filling record: getData passes the bundle id to the
 * presenter, and the presenter returns ready-built TableData, which showTable draws as given.
 */
package com.drarovia.jndproduce.filling.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.bean.FillingManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IFillingWarkingHourDetailContract;
import com.drarovia.jndproduce.filling.presenter.FillingWarkingHourDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 统计工作人员工时详情 -> 查看
 */
public class FillingWarkingHourDetailFragment extends JndFragment implements IFillingWarkingHourDetailContract.View {

    /**
     * 工时录入id
     */
    private Long mFillingingInfoId;
    /**
     * 表格
     */
    private TableView mTable;
    /**
     * IFillingWarkingHourDetailContract.Presenter
     */
    private IFillingWarkingHourDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new FillingWarkingHourDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("统计工作人员工时");
        // Back is the only title-bar action set on this screen.
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mFillingingInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_filling_wark_hour_detail;
    }

    @Override
    protected void onView(View view) {
        mTable = view.findViewById(R.id.table);
        mTable.getSmartTable().setNullInterceptListener();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The field is a boxed Long, but Bundle.getLong returns 0 for a missing key, so getData
        // never passes null.
        mFillingingInfoId = bundle.getLong("id");
    }

    @Override
    public void showTable(TableData<FillingManhour> tableData) {
        mTable.showTable(tableData);
    }
}
