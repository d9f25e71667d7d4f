/*
 * Shows the processing detail of one order material requirement as a read-only page. The record id
 * comes from the launching bundle and getData hands it to the presenter, which fills the page
 * through the contract's view callbacks: key/value info, the requirement table, the colored status
 * title, an optional button or an empty placeholder. Taps on the order-code value and on the
 * requirement container's button are passed to the presenter. The presenter answers through
 * jumpOrderDetail or jumpDetail with a bundle, and those methods open the sale order detail or the
 * material subscribe detail.
 */
package com.drarovia.purchase.material.ordersubscribe.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.ProductPlantrawCollect;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.contract.IOrderSubscribeDetailContract;
import com.drarovia.purchase.material.ordersubscribe.presenter.OrderSubscribeDetailPresenterImpl;
import com.drarovia.purchase.material.storesubscribe.view.MaterialSubscribeDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

/**
 * 订单原料需求查看详情
 */
public class OrderSubscribeDetailFragment extends JndFragment implements IOrderSubscribeDetailContract.View {
    private ContainerLayout mClBaseInfo;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mClNeed;
    private TableView mNeedTable;
    private IOrderSubscribeDetailContract.Presenter mPresenter;
    /**
     * Requirement record id read from the "id" extra; Bundle.getLong gives 0 when the extra is
     * absent.
     */
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("订单原料需求处理详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(OrderSubscribeDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Depends on getBundleExtras having already stored mId; otherwise the presenter is asked
        // for id 0.
        mPresenter.getOrderSubscribeDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_order_subscribe_detail;
    }

    @Override
    protected void onView(View view) {
        mClBaseInfo = view.findViewById(R.id.cl_base_info);
        mClNeed = view.findViewById(R.id.cl_need);
        mNeedTable = view.findViewById(R.id.need_table);
        mKeyRemark = view.findViewById(R.id.key_remark);
        // The views must be bound before initNeedContainer, because it configures mNeedTable and
        // mClNeed.
        initNeedContainer();
    }

    private void initNeedContainer() {
        mNeedTable.setMinTableWidth10dp();
        // The listener belongs to the requirement container, so whatever button showButton adds
        // later reports its clicks to the presenter from here.
        mClNeed.setButtonClickListener(v -> mPresenter.jumpMaterialDetail());
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> titles) {
        mKeyRemark.setData(titles);
        mKeyRemark.setOnValueClickListener(new JndGridLayout.OnValueClickListener() {
            @Override
            public void onValueClick(KeyValueBean keyValueBean, int row, int column, int index) {
                // A cell is matched by comparing its key with the localized order-code label, so
                // only that cell opens the order; clicks on any other cell do nothing.
                if (getContext().getString(R.string.purchase_key_order_code).equals(keyValueBean.getKey())) {
                    mPresenter.jumpOrderDetail();
                }
            }
        });
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Adds two values to the bundle the presenter built: a flag for the target page and this
        // record's id under the key that page reads.
        bundle.putBoolean("is_dispose", true);
        bundle.putLong("order_material_purchase_id", mId);
        addFragment(new MaterialSubscribeDetailFragment(),bundle);
    }

    @Override
    public void showTable(TableData<ProductPlantrawCollect> tableData) {
        mNeedTable.showTable(tableData);
    }

    @Override
    public void setNeedTip(String text) {
        // The label "需求处理状态：" is seven characters long, so range 0–7 covers the label and the
        // status text starts at index 7. For example, the text "已完成" gives a length of 10, and the
        // second span covers 7–10.
        SpannableString spannableString = new SpannableString("需求处理状态：" + text);
        //指定文字前7位文字颜色
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        spannableString.setSpan(textColorSpan, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //指定文字7位及其之后的颜色
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        // If text is empty the range is 7–7, which colors nothing. Both colors are resolved
        // through the skin utility, so they follow the active skin's resources.
        spannableString.setSpan(blueColorSpan, 7, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mClNeed.setTitleLeftText(spannableString);
    }

    @Override
    public void showButton(boolean isAuthorizationApply,Integer generateStatus) {
        // The "查看申购单" button appears only when both conditions hold. In every other case the
        // existing button is removed, so reloading with a changed status does not leave an old
        // button behind.
        if(isAuthorizationApply&&generateStatus==1){
            TitleBarRightView titleBarRightView = TitleBarRightView.getBlueButton(getContext(),"查看申购单");
            mClNeed.addButton(titleBarRightView);
        }else{
            mClNeed.removerButton();
        }
    }


    @Override
    public void jumpUpdate(Bundle bundle) {

    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"),bundle);
    }

    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void showBaseEmpty() {
        // The empty view goes into the base-info container, leaving the requirement section
        // unchanged.
        mClBaseInfo.addContainer(EmptyUtils.getEmptyView(getContext()));
    }


    @Override
    public void initPresenter() {
        mPresenter = new OrderSubscribeDetailPresenterImpl();
    }
}
