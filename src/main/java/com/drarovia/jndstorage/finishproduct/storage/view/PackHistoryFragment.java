/*
 * Lists the packing records for one id so the user can pick one from the table. Rows are
 * clickable, and a click hands the row index to the presenter. The view methods carry out the
 * follow-up: jumpPackEditDetail opens the packing record screen by class name, displayDialog asks
 * for confirmation before jumpPackEdit, and back sends the chosen bundle out as result code 2524
 * and closes this screen.
 */
package com.drarovia.jndstorage.finishproduct.storage.view;

import android.app.Dialog;
import android.os.Bundle;

import com.base.tools.action.Action0;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnItemRowClickListener;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.storage.contract.IPackHistoryContract;
import com.drarovia.jndstorage.finishproduct.storage.presenter.PackHistoryPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarView;

import org.greenrobot.eventbus.EventBus;

/**
 * 成品-选择包装记录
 */
public class PackHistoryFragment extends BaseTableFragment implements IPackHistoryContract.View {
    private long mId;
    private IPackHistoryContract.Presenter mPresenter;
    /**
     * Production organization id from the arguments, 0 if absent, which jumpPackEdit puts into the
     * bundle as organization_id.
     */
    private long mOrId;

    @Override
    protected void onTableRefresh() {

    }

    @Override
    protected void setup() {
        setAutoRefresh(true);
        getSmartTable().setIsRowClick(true);
        getSmartTable().setOnItemRowClickListener(new OnItemRowClickListener() {
            @Override
            public void onItemClick(int row) {
                mPresenter.jumpDetail(row);
            }
        });
    }

    @Override
    public void showTable(TableData table) {
        super.showTable(table);
        // Refresh and load more are turned off after every table show, so the list can't be pulled
        // or paged.
        getSmartRefreshLayout().setEnableRefresh(false);
        getSmartRefreshLayout().setEnableLoadmore(false);
    }

    @Override
    protected void onTableLoadMore() {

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
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("选择包装记录");
        titleBar.setLeftImageResource(R.drawable.arrow_left);
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(PackHistoryFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    public void jumpPackEdit(Bundle bundle) {
        bundle.putLong("organization_id",mOrId);
    }

    @Override
    public void jumpPackEditDetail(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndproduce.pack.view.PackRecordFragment"),bundle);
    }

    @Override
    public void displayDialog(Bundle bundle,String createName) {
        // The confirmation names the record's creator; confirming runs jumpPackEdit with the same
        // bundle.
        JNDDialogUtils.showCloseDialog(getContext(), "该包装记录创建人是" + createName + "，您是否确定代替他去编辑", new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                jumpPackEdit(bundle);
            }
        });
    }

    @Override
    public void back(Bundle bundle) {
        FragmentResult result = new FragmentResult(2524);
        // The bundle travels on the result, and the result is posted before this screen is
        // removed.
        result.mBundle = bundle;
        EventBus.getDefault().post(result);
        removeCurrentFragment();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
        // A missing key reads as 0.
        mOrId = extras.getLong("Production_Organization_Id");
    }

}
