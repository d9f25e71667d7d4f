/*
 * Shows one purchase record, reading its long "id" from the arguments bundle and asking the
 * presenter for that record in getData. The results come back through the View methods: a
 * key/value remark grid, a return-material table, a purchase-line table and two coloured title
 * texts. The jump methods open the return-record, material-subscribe and plant-material detail
 * screens on top of this one. mId keeps Java's default 0 until getBundleExtras runs, so the
 * request is only meaningful once the bundle has been read.
 */
package com.drarovia.purchase.material.orderpurchase.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.PlantrawApplyDetail;
import com.drarovia.api.purchase.out.PlantrawPutInfo;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.orderpurchase.contract.IPurchaseDetailContract;
import com.drarovia.purchase.material.orderpurchase.presenter.PurchaseDetailPresenterImpl;
import com.drarovia.purchase.material.returnrecord.view.ReturnRecordDetailFragment;
import com.drarovia.purchase.material.storesubscribe.view.MaterialSubscribeDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

/**
 * 采购明细详情
 */
public class PurchaseDetailFragment extends JndFragment implements IPurchaseDetailContract.View {

    /**
     * Its left title holds the coloured return-status text built in setBaseLeftStatus.
     */
    private ContainerLayout mClBaseInfo;

    private JndGridLayout mKeyRemark;
    /**
     * Its right title holds the coloured total-weight text built in setBackRightWeight.
     */
    private ContainerLayout mClBack;
    private TableView mBackTable;
    private TableView mPurchaseTable;

    private IPurchaseDetailContract.Presenter mPresenter;

    /**
     * Record id taken from the "id" bundle entry and passed to the presenter's detail request.
     */
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new PurchaseDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("采购明细详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The back arrow removes this fragment itself instead of going through a separate
                // back method.
                removeFragment(PurchaseDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getPurchaseDetail(mId);
    }


    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_detail;
    }

    @Override
    protected void onView(View v) {
        mClBaseInfo = v.findViewById(R.id.cl_base_info);
        mKeyRemark = v.findViewById(R.id.key_remark);
        mPurchaseTable = v.findViewById(R.id.purchase_table);
        mClBack = v.findViewById(R.id.cl_back);
        mBackTable = v.findViewById(R.id.back_table);
        mBackTable.setMinTableWidth10dp();
        mPurchaseTable.setMinTableWidth10dp();
        setAutoRefresh(true);
    }

    @Override
    protected void getBundleExtras(Bundle data) {
        mId = data.getLong("id");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> keyRemark) {
        mKeyRemark.setData(keyRemark);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean key, int row, int col, int indexValue) {
                // Only a click on the cell whose key equals the factory raw-material-number string
                // opens the material detail; clicks on any other key are ignored.
                if (getContext().getString(R.string.purchase_key_factory_raw_material_number).equals(key.getKey())) {
                    // The click is handed to the presenter, and the presenter's reply comes
                    // through jumpMaterialDetail(Bundle) below.
                    mPresenter.jumpMaterialDetail();
                }
            }
        });
    }

    @Override
    public void showBackTable(TableData<PlantrawPutInfo> tableData) {
        mBackTable.showTable(tableData);
    }

    @Override
    public void jumpBackDetail(Bundle data) {
        addFragment(new ReturnRecordDetailFragment(), data);
    }

    @Override
    public void showPurchaseTable(TableData<PlantrawApplyDetail> tableData) {
        mPurchaseTable.showTable(tableData);
    }

    @Override
    public void setBaseLeftStatus(String status) {
        SpannableString left = new SpannableString("回料状态：" + status);
        // The label "回料状态：" is 5 characters, so 0..5 gets the text colour and the status gets the
        // fill colour; for status "已完成" the total length is 8 and the second span covers 5..8.
        left.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        left.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor))), 5, left.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mClBaseInfo.setTitleLeftText(left);
    }

    @Override
    public void setBackRightWeight(String realWeight) {
        SpannableString right = new SpannableString("共回料重量(包括已入库和未入库)：" + realWeight + "kg");
        // The prefix is 17 characters: 0..5 is "共回料重量", 5..16 is the bracketed part including both
        // brackets, and 16 onward is the colon, the weight and "kg".
        right.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        right.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor))), 5, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        // For realWeight "12.5" the text is 17+4+2 = 23 characters, so this last text-colour span
        // runs from 16 to 23.
        right.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))), 16, right.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mClBack.setTitleRightText(right);
    }

    @Override
    public void jumpMaterialSubscribeDetail(Bundle data) {
        addFragment(new MaterialSubscribeDetailFragment(), data);
    }

    @Override
    public void jumpMaterialDetail(Bundle data) {
        // The target fragment is looked up by its fully qualified class name string, so this file
        // holds no import of that class.
        addFragment(getFragment("com.drarovia.jndexploit.plantmaterial.view.PlantMaterialDetailByPurchaseFragment"), data);
    }
}
