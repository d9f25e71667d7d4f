/*
 * Lists every purchase order line for one material that was bought but not yet fully received. The
 * record id and the material code are read from the launching bundle. The presenter is built with
 * the code, and getData asks it for the lines of that id. The presenter fills the table, the tip
 * and the total unreceived weight, then maps tapped row indexes to bundles that jumpDetail uses to
 * open the order detail page.
 */
package com.drarovia.purchase.material.ordersubscribe.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnItemRowClickListener;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.PlantrawOrderDetail;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.orderpurchase.view.MaterialOrderDetailFragment;
import com.drarovia.purchase.material.ordersubscribe.contract.IUnBackDetailContract;
import com.drarovia.purchase.material.ordersubscribe.presenter.UnBackDetailPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

/**
 * 已采购未回明细
 */
public class UnBackDetailFragment extends JndFragment implements IUnBackDetailContract.View {

    private IUnBackDetailContract.Presenter mPresenter;
    private TableView mTable;

    private long mId;
    private TextView mTvTip;
    private TextView mTvWeight;
    private String mCode;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter takes mCode when it is created, so it sees the code only if
        // getBundleExtras has already run; otherwise it receives null.
        mPresenter = new UnBackDetailPresenterImpl(mCode);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("已采购未回明细");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(UnBackDetailFragment.this);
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
        mTable.setOnItemRowClick(new OnItemRowClickListener() {
            @Override
            public void onItemClick(int i) {
                // i is the tapped row's position; the presenter maps it to a row of its data.
                mPresenter.jumpDetail(i);
            }
        });
        setRefreshAndLoadMoreEnable(false);
        // Row clicks are switched on for the inner table, and it gets its own listener that
        // forwards the same row index.
        mTable.getSmartTable().setIsRowClick(true);
        mTable.getSmartTable().setOnItemRowClickListener(new OnItemRowClickListener() {
            @Override
            public void onItemClick(int i) {
                mPresenter.jumpDetail(i);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong gives 0 if "id" is missing, and getString gives null if "material_code" is
        // missing.
        mId = extras.getLong("id");
        mCode = extras.getString("material_code");
    }

    @Override
    public void showTable(TableData<PlantrawOrderDetail> tableData) {
        mTable.showTable(tableData);
    }

    @Override
    public void setTip(String materialCode,String Weight) {
        // Both arguments are inserted as given. The weight arrives already as text, so no number
        // formatting happens here.
        mTvTip.setText(String.format("提示：以下是所有 %s 已采购未回齐的采购明细",materialCode));
        mTvWeight.setText(String.format("总未回重量(kg)：%s",Weight));
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new MaterialOrderDetailFragment(),bundle);
    }
}
