/*
 * Lists PlantrawApplyDetail rows for one record id, with a tip that names the material code and a
 * line for the total weight. The id and the material code come from the bundle. getData asks the
 * presenter for details by id, and the presenter answers through showTable and setTip. A row tap
 * sends the row index to the presenter, and jumpDetail takes a Bundle and opens
 * MaterialSubscribeDetailFragment with it.
 */
package com.drarovia.purchase.material.ordersubscribe.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnItemRowClickListener;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.contract.IUnPurchaseDetailContract;
import com.drarovia.purchase.material.ordersubscribe.presenter.UnPurchaseDetailPresenterImpl;
import com.drarovia.purchase.material.storesubscribe.view.MaterialSubscribeDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

public class UnPurchaseDetailFragment extends JndFragment implements IUnPurchaseDetailContract.View {

    private TableView mTable;

    private TextView mTvTip;

    private TextView mTvWeight;

    private IUnPurchaseDetailContract.Presenter mPresenter;

    private long mId;

    private String mCode;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter is built with mCode, so the bundle must already have been read; until then
        // mCode is still null.
        mPresenter = new UnPurchaseDetailPresenterImpl(mCode);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("未采购申购明细");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(UnPurchaseDetailFragment.this);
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
        // Row clicks are enabled, and only the tapped row index is passed on to the presenter.
        mTable.setMinTableWidth10dp();
        mTable.getSmartTable().setIsRowClick(true);
        mTable.getSmartTable().setOnItemRowClickListener(new OnItemRowClickListener() {
            @Override
            public void onItemClick(int row) {
                mPresenter.jumpDetail(row);
            }
        });
        // Refresh and load-more are switched off, and the table is filled by the getData request.
        setRefreshAndLoadMoreEnable(false);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing "id" key gives 0, and a missing "material_code" gives null.
        mId = bundle.getLong("id");
        mCode = bundle.getString("material_code");
    }

    @Override
    public void showTable(TableData<PlantrawApplyDetail> data) {
        mTable.showTable(data);
    }

    @Override
    public void setTip(String code, String weight) {
        // Both values are inserted with %s, so a null code or weight appears as the text null.
        mTvTip.setText(String.format("提示：以下是所有 %s 已申购未采购的申购明细", code));
        mTvWeight.setText(String.format("总申购重量(kg)：%s", weight));
    }

    @Override
    public void jumpDetail(Bundle data) {
        addFragment(new MaterialSubscribeDetailFragment(),data);
    }
}
