/*
 * Shows the demand detail for one order's material as a key/value summary grid and a per-product
 * table, both filled by the presenter through setKeyRemark and showTable. getBundleExtras reads
 * three ids, and getData passes them to the presenter's getDetail. The order and purchase ids
 * arrive under the keys that MaterialPurchaseHandleFragment.jumpNeedWeight writes.
 */
package com.drarovia.purchase.material.ordersubscribe.view;

import android.os.Bundle;
import android.view.View;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.ProductPlantrawDetail;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.contract.INeedWeightContract;
import com.drarovia.purchase.material.ordersubscribe.presenter.NeedWeightPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class NeedWeightFragment extends JndFragment implements INeedWeightContract.View {
    private long mId;
    private long mOrderId;
    /**
     * Holds the "order_material_purchase_id" extra, which is the purchase request id, under a
     * different name.
     */
    private long mOrderDisposedId;
    private INeedWeightContract.Presenter mPresenter;
    private JndGridLayout mKeyRemark;
    private TableView mNeedTable;

    @Override
    public com.raltelin.asenbase.mvp.BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Built without ids; they are passed on each getDetail call instead.
        mPresenter = new NeedWeightPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("本订单需求明细");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(NeedWeightFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getDetail(mId,mOrderId,mOrderDisposedId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_need_weight;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mNeedTable = view.findViewById(R.id.need_table);
        // Sets the table's minimum width before any data arrives.
        mNeedTable.setMinTableWidth10dp();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mId = bundle.getLong("id");
        mOrderId = bundle.getLong("order_id");
        mOrderDisposedId = bundle.getLong("order_material_purchase_id");
    }

    @Override
    public void jumpRecipeDetail(Bundle bundle) {
        // Opened by class name through getFragment, with the bundle prepared by the presenter.
        addFragment(getFragment("com.drarovia.jndexploit.command.view.ProductFormulaDetailFragment"), bundle);
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> datas) {
        // No render listener is installed here, unlike the handle screen, so rows get no custom
        // formatting or clicks.
        mKeyRemark.setData(datas);
    }

    @Override
    public void showTable(TableData<ProductPlantrawDetail> table) {
        mNeedTable.showTable(table);
    }
}
