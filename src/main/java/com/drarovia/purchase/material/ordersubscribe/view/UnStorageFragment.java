/*
 * Lists PlantrawPutInfo return records for one record id, with a tip that names the material code
 * and a line for the total weight. It works like the request-detail screen: it uses the same
 * layout and reads the id and material code from the bundle. The presenter is built with that
 * code, getData fetches by id, and showTable and setTip receive the results. Tapping a row hands
 * its index to the presenter, and jumpDetail opens ReturnRecordDetailFragment with the Bundle it
 * receives.
 */
package com.drarovia.purchase.material.ordersubscribe.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnItemRowClickListener;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.PlantrawPutInfo;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.contract.IUnStorageDetailContract;
import com.drarovia.purchase.material.ordersubscribe.presenter.UnStoragePresenterImpl;
import com.drarovia.purchase.material.returnrecord.view.ReturnRecordDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

public class UnStorageFragment extends JndFragment implements IUnStorageDetailContract.View {

    private TableView mTable;

    private TextView mTvTip;

    private TextView mTvWeight;

    private IUnStorageDetailContract.Presenter mPresenter;

    private long mId;

    private String mCode;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // mCode must already hold the bundle's material code here, or the presenter is created
        // with null.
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
    protected void onView(View rootView) {
        mTvTip = rootView.findViewById(R.id.tv_tip);
        mTvWeight = rootView.findViewById(R.id.tv_weight);
        mTable = rootView.findViewById(R.id.table);
        mTable.setMinTableWidth10dp();
        // Rows are clickable, and only the row index is passed on; the detail screen is opened
        // later through jumpDetail.
        mTable.getSmartTable().setIsRowClick(true);
        mTable.getSmartTable().setOnItemRowClickListener(new OnItemRowClickListener() {
            @Override
            public void onItemClick(int row) {
                mPresenter.jumpDetail(row);
            }
        });
        // Pull refresh and load-more are disabled for this screen.
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        mCode = bundle.getString("material_code");
    }

    @Override
    public void showTable(TableData<PlantrawPutInfo> data) {
        mTable.showTable(data);
    }

    @Override
    public void setTip(String code, String weight) {
        // The tip text is built from mCode, the code read from the bundle, while weight fills the
        // total line; a null weight prints as null.
        mTvTip.setText(String.format("提示：以下是所有 %s 未处理的回料记录",mCode));
        mTvWeight.setText(String.format("总回料未入库重量(kg)：%s", weight));
    }

    @Override
    public void jumpDetail(Bundle data) {
        addFragment(new ReturnRecordDetailFragment(),data);//未入库记录跳转详情
    }
}
