/*
 * Lists the packaging record history of one entry in a single table with no paging, and sends the
 * user on to PackRecordFragment to edit a record. The arguments supply the IDs and the production
 * status. getData asks the presenter for the detail and passes it the status. Each route to the
 * editor adds the organization and order IDs to the bundle, and one route first shows a
 * confirmation that names the record's creator.
 */
package com.drarovia.jndproduce.pack.view;

import android.app.Dialog;
import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IPackHistoryContract;
import com.drarovia.jndproduce.pack.presenter.PackHistoryPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarView;

/**
 * @ClassName PackHistoryFragment
 * Description 包装记录历史页面
 */
public class PackHistoryFragment extends BaseTableFragment implements IPackHistoryContract.View {
    private IPackHistoryContract.Presenter mPresenter;
    private long mId;
    private long mOrderId;
    /**
     * Boxed, but filled from getInt, which returns 0 when production_status is missing, so after
     * getBundleExtras it is not null.
     */
    private Integer mProductionStatus;
    private long mOrId;

    @Override
    protected void setup() {
        setAutoRefresh(true);
        setSmartTableNoMargin();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PackHistoryPresenterImpl();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        // The value arrives under the key Production_Organization_Id and is sent on as
        // organization_id when a record is opened.
        mOrId = extras.getLong("Production_Organization_Id");
        mProductionStatus = extras.getInt("production_status");
        mOrderId = extras.getLong("order_id");
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("包装记录历史");
        titleBarView.setLeftImageResource(R.drawable.arrow_left);
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(PackHistoryFragment.this);
            }
        });


    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
        // The status is handed over after the detail request has been issued.
        mPresenter.setProductionStatus(mProductionStatus);
    }

    @Override
    protected void onTableRefresh() {
    }

    @Override
    protected void onTableLoadMore() {
    }

    @Override
    public void showTable(TableData tableData) {
        super.showTable(tableData);
        // Once data is shown, the table can no longer be pulled to reload or paged.
        getSmartRefreshLayout().setEnableRefresh(false);
        getSmartRefreshLayout().setEnableLoadmore(false);
    }

    @Override
    public void jumpPackEdit(Bundle bundle) {
        // Writes into the caller's bundle, so the presenter's bundle gains these two keys before
        // PackRecordFragment receives it.
        bundle.putLong("organization_id", mOrId);
        bundle.putLong("order_id", mOrderId);
        addFragment(new PackRecordFragment(), bundle);
    }

    @Override
    public void jumpPackEditDetail(Bundle bundle) {
        bundle.putLong("organization_id", mOrId);
        bundle.putLong("order_id", mOrderId);
        addFragment(new PackRecordFragment(), bundle);
    }

    @Override
    public void displayDialog(Bundle bundle, String userName) {
        JNDDialogUtils.showCloseDialog(getContext(), "该包装记录创建人是" + userName + "，您是否确定代替他去编辑", new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                // Passes the same bundle on, and jumpPackEdit then adds the organization and order
                // IDs to it.
                jumpPackEdit(bundle);

            }
        });
    }
}
