/*
 * Lists, for one id and material code, the return records not yet put into storage, with a tip
 * line and a total line above the table. The id and code come from the bundle, the presenter is
 * created with the code, and getData asks it for details by id. Results arrive through showTable
 * and setTip. Tapping a row sends its position to the presenter, and jumpDetail opens a
 * ReturnRecordDetailFragment with the bundle it is handed.
 */
package com.drarovia.purchase.pack.ordersubscribe.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnItemRowClickListener;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.pack.PackPutInfo;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.ordersubscribe.contract.IUnStorageDetailContract;
import com.drarovia.purchase.pack.ordersubscribe.presenter.UnStoragePresenterImpl;
import com.drarovia.purchase.pack.returnrecord.view.ReturnRecordDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

public class UnStorageFragment extends JndFragment
        implements IUnStorageDetailContract.View {
    private long mId;
    private String mCode;
    private TextView mTvTip;
    private TextView mTvWeight;
    private TableView mTable;
    private IUnStorageDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Relies on getBundleExtras having set mCode first, since the code is fixed into the
        // presenter here.
        mPresenter = new UnStoragePresenterImpl(mCode);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("已回料未入库明细");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(UnStorageFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_unback_detail;
    }

    @Override
    protected void onView(View view) {
        mTvTip = view.findViewById(R.id.tv_tip);
        mTvWeight = view.findViewById(R.id.tv_weight);
        mTable = view.findViewById(R.id.table);
        mTable.setMinTableWidth10dp();
        // Row clicking has to be switched on for the table before the row listener can receive
        // taps.
        mTable.getSmartTable().setIsRowClick(true);
        mTable.getSmartTable().setOnItemRowClickListener(new OnItemRowClickListener() {
            @Override
            public void onItemClick(int position) {
                mPresenter.jumpDetail(position);
            }
        });
        // Refresh and load-more are disabled, so the one getDetail call made from getData fills
        // the screen.
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing extras fall back to 0 for the id and null for the code.
        mId = extras.getLong("id");
        mCode = extras.getString("material_code");
    }

    @Override
    public void showTable(TableData<PackPutInfo> data) {
        mTable.showTable(data);
    }

    @Override
    public void setTip(String size, String weight, String unit) {
        // The tip text is filled from mCode, the material code read from the bundle.
        mTvTip.setText(String.format("提示：以下是所有 %s 未处理的回料记录", mCode));
        // With unit "kg" and weight "5" the line reads "总回料未入库数量(kg)：5"; an empty or null unit
        // leaves out the bracket part.
        if (TextUtils.isEmpty(unit)) {
            mTvWeight.setText(String.format("总回料未入库数量：%s", weight));
        } else {
            mTvWeight.setText(String.format("总回料未入库数量(%s)：%s", unit, weight));
        }
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new ReturnRecordDetailFragment(), bundle);
    }
}
