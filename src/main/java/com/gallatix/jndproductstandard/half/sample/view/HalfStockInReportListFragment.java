/*
 * Shows a half-product inspection information table for one record and batch, reading the record
 * id and batch id from the fragment arguments. The presenter loads the rows and hands them back
 * through showTable. It can also call toDetail, toEdit or showDialog to open the original-record
 * detail or edit screens, or to ask before re-requesting inspection. When a "list_refresh" result
 * arrives, the fragment reloads the table and re-posts "check_refresh" on EventBus so other
 * listening screens update too.
 */
package com.gallatix.jndproductstandard.half.sample.view;

import android.os.Bundle;
import android.view.View;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.record.view.HalfOriginalDetailFragment;
import com.gallatix.jndproductstandard.half.record.view.HalfOriginalEditFragment;
import com.gallatix.jndproductstandard.half.sample.contract.IHalfStockInReportListContract;
import com.gallatix.jndproductstandard.half.sample.presenter.HalfStockInReportListPresenterImpl;
import com.gallatix.jndproductstandard.util.TableWidthUtil;

import org.greenrobot.eventbus.EventBus;

public class HalfStockInReportListFragment extends JndFragment implements IHalfStockInReportListContract.View {
    private TitleBarView mTitleBar;

    private TableView mTableView;
    private IHalfStockInReportListContract.Presenter mPresenter;
    /**
     * mId comes from the Constant.ID extra and mOrderId from the "batch_id" extra; both are passed
     * unchanged to every presenter call, so they must be set before onView runs.
     */
    private String mId,mOrderId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HalfStockInReportListPresenterImpl();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_produce_stock_in_report_list;
    }

    @Override
    protected void onView(View view) {
        // JndFragment calls onView before initTitleBar
        mTitleBar = getTitleBar();
        mTableView = view.findViewById(R.id.table_view);
        // The table width is adjusted before any data reaches it through showTable.
        TableWidthUtil.setTableWidth(mTableView);
        mTitleBar.setTitle("半成品检验信息");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(HalfStockInReportListFragment.this);
            }
        });
        // getData() is empty in this class, so this call in onView is where the table is first
        // loaded.
        mPresenter.getData(mId, mOrderId);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getString(Constant.ID);
        mOrderId = extras.getString("batch_id");
    }

    @Override
    public void toDetail(Bundle bundle) {
        addFragment(new HalfOriginalDetailFragment(),bundle);
    }

    @Override
    public void showTable(TableData tableData) {
        mTableView.showTable(tableData);
    }

    @Override
    public void showDialog() {
        JNDDialogUtils.showTipsDialog(getContext(), "是否确定重新发起请检，将向半成品检验员发送检验任务", new Action0<Boolean>() {
            @Override
            public void call(Boolean t) {
                // Only a true answer from the tips dialog triggers the recheck request; any other
                // answer leaves the list untouched.
                if (t){
                    mPresenter.recheck(mId,mOrderId);
                }
            }
        });
    }

    @Override
    public void onFail() {

    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Results with any other operation are ignored.
        if ("list_refresh".equals(fragmentResult.operation)){
            mPresenter.getData(mId, mOrderId);
            // The "check_refresh" event is posted after the reload has been requested, so screens
            // subscribed through EventBus can refresh their own data as well.
            EventBus.getDefault().post(new FragmentResult("check_refresh"));
        }
    }

    @Override
    public void toEdit(Bundle bundle) {
        addFragment(new HalfOriginalEditFragment(),bundle);
    }
}
