/*
 * Shows the working-hour table for one packing record as a read-only screen whose only action is
 * going back. getBundleExtras stores the record id, getData hands it to the presenter, and the
 * presenter returns a TableData that showTable passes straight to the table view.
 */
package com.drarovia.jndproduce.pack.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.pack.bean.PackagingManhour;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IPackWarkingHourDetailContract;
import com.drarovia.jndproduce.pack.presenter.PackWarkingHourDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

public class PackWarkingHourDetailFragment extends JndFragment implements IPackWarkingHourDetailContract.View {

    private IPackWarkingHourDetailContract.Presenter mPresenter;
    private TableView                                mTable;   // 表格
    private Long                                     mPackagingInfoId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackWarkingHourDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("统计工作人员工时");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
        // mPackagingInfoId is filled from a primitive getLong, so it is 0 rather than null when
        // the argument is missing.
        mPresenter.getDetail(mPackagingInfoId);
    }

    @Override
    protected int onLayout() {
        return R.layout.produce_fragment_pack_wark_hour_detail;
    }

    @Override
    protected void onView(View view) {
        mTable = view.findViewById(R.id.table);
        // The table's minimum width and null-cell handling are set once here, before any data
        // arrives through showTable.
        mTable.setMinTableWidth10dp();
        mTable.getSmartTable().setNullInterceptListener();
    }

    @Override
    protected void getBundleExtras(Bundle argument) {
        // The key spelling "packaging_info_if" matches the one PackWarkingHourFragment.jumpDetail
        // writes, so both screens refer to the same record.
        mPackagingInfoId = argument.getLong("packaging_info_if");
    }

    @Override
    public void showTable(TableData<PackagingManhour> data) {
        mTable.showTable(data);
    }
}
