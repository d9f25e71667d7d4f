/*
 * Shows the details of one purchase record. The record id comes from the arguments and is passed
 * to the presenter, which then fills this view. It supplies a key/value grid, a purchase table, a
 * return table and two coloured header texts. The presenter also decides when to open another
 * detail screen and hands over the arguments Bundle. Clicking the pack-code value in the grid goes
 * out through the presenter and comes back as jumpPackDetail.
 */
package com.drarovia.purchase.pack.orderpurchase.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.api.purchase.out.pack.PackPutInfo;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.orderpurchase.contract.IPurchaseDetailContract;
import com.drarovia.purchase.pack.orderpurchase.presenter.PurchaseDetailPresenterImpl;
import com.drarovia.purchase.pack.returnrecord.view.ReturnRecordDetailFragment;
import com.drarovia.purchase.pack.storesubscribe.view.PackSubscribeDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

public class PurchaseDetailFragment extends JndFragment implements IPurchaseDetailContract.View {

    private IPurchaseDetailContract.Presenter mPresenter;
    private ContainerLayout mClBaseInfo;
    private JndGridLayout mKeyRemark;
    private TableView mPurchaseTable;
    /**
     * Set by getBundleExtras before getData uses it; if the arguments hold no "id", Bundle.getLong
     * gives 0.
     */
    private long mId;
    private ContainerLayout mClBack;
    private TableView mBackTable;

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
        return R.layout.purchase_pack_fragment_detail;
    }

    @Override
    protected void onView(View view) {
        mClBaseInfo = view.findViewById(R.id.cl_base_info);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mPurchaseTable = view.findViewById(R.id.purchase_table);
        mClBack = view.findViewById(R.id.cl_back);
        mBackTable = view.findViewById(R.id.back_table);

        // Both tables get the same minimum width and stop taking part in nested scrolling with
        // their parent container.
        mBackTable.setMinTableWidth10dp();
        mPurchaseTable.setMinTableWidth10dp();
        mPurchaseTable.setNestedScrollingEnabled(false);
        mBackTable.setNestedScrollingEnabled(false);

        setAutoRefresh(true);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> data) {
        mKeyRemark.setData(data);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int row, int column, int position) {
                // Only the cell whose key equals the localised pack-code label reacts; every other
                // cell click is ignored. The grid keys must therefore be built from the same
                // string resource.
                if (getContext().getString(R.string.purchase_key_basic_pack_code).equals(keyValueBean.getKey())) {
                    mPresenter.jumpPackDetail();
                }
            }
        });
    }

    @Override
    public void showBackTable(TableData<PackPutInfo> data) {
        mBackTable.showTable(data);
    }

    @Override
    public void jumpBackDetail(Bundle bundle) {
        addFragment(new ReturnRecordDetailFragment(), bundle);
    }

    @Override
    public void showPurchaseTable(TableData<PackApplyDetail> data) {
        mPurchaseTable.showTable(data);
    }

    @Override
    public void setBaseLeftStatus(String value) {
        // The label and the value get different skin colours: the label "回料状态：" is 5 characters,
        // so range 0–5 uses textColor and 5 to the end uses fillColor. 34 is
        // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
        String key = "回料状态：";
        SpannableString stringBuilder = new SpannableString(key + value);
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))),
                0, key.length(), 34);
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor))),
                key.length(), stringBuilder.length(), 34);
        mClBaseInfo.setTitleLeftText(stringBuilder);
    }

    @Override
    public void setBackRightWeight(String weight) {
        // Three colour ranges are cut from this label: "(" is at index 5, so 0–5 uses textColor.
        // The 11 characters "(包括已入库和未入库)" at 5–16 use fillColor. The "：" and the weight from 16 to
        // the end use textColor again. Changing the label text shifts these fixed offsets.
        String key = "共回料数量(包括已入库和未入库)：";
        SpannableString stringBuilder = new SpannableString(key + weight);
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))),
                0, key.indexOf("("), 34);
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor))),
                key.indexOf("("), key.indexOf("(") + 11, 34);
        stringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))),
                key.indexOf("(") + 11, stringBuilder.length(), 34);
        mClBack.setTitleRightText(stringBuilder);
    }

    @Override
    public void jumpMaterialSubscribeDetail(Bundle bundle) {
        addFragment(new PackSubscribeDetailFragment(), bundle);
    }

    @Override
    public void jumpPackDetail(Bundle bundle) {
        // The target fragment is looked up by its fully qualified class name, so this string must
        // match that class exactly.
        addFragment(getFragment("com.drarovia.jndsale.basepack.view.BasePackDetailFragment"), bundle);
    }
}
