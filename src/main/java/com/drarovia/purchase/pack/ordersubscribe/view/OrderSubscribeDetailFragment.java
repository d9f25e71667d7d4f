/*
 * Shows one order packaging-need record and lets the user move on to handling it or to related
 * screens. The record id comes from the fragment arguments and `getData` passes it to the
 * presenter. The presenter calls back into the view methods to fill the base info grid, the need
 * table, the status line and the need-container button, or an empty placeholder. The navigation
 * methods pass `mId` on in their bundles. `jumpUpdate` also posts result code 2512, which makes
 * the list screen reload its changed rows.
 */
package com.drarovia.purchase.pack.ordersubscribe.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.purchase.out.pack.PackCollect;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.ordersubscribe.contract.IOrderSubscribeDetailContract;
import com.drarovia.purchase.pack.ordersubscribe.presenter.OrderSubscribeDetailPresenterImpl;
import com.drarovia.purchase.pack.storesubscribe.view.PackSubscribeDetailFragment;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderSubscribeDetailFragment extends JndFragment implements IOrderSubscribeDetailContract.View {

    private IOrderSubscribeDetailContract.Presenter mPresenter;
    private ContainerLayout mClBaseInfo;
    private ContainerLayout mClNeed;
    private TableView mNeedTable;
    private JndGridLayout mKeyRemark;

    /**
     * Record id, read from the "id" argument; `Bundle.getLong` yields 0 when the key is absent.
     * `getData` sends it to the presenter, and the update and purchase-detail jumps copy it into
     * their bundles.
     */
    private long mId;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderSubscribeDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("订单包材需求处理详情");
        mTitleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(OrderSubscribeDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getOrderSubscribeDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_order_pack_subscribe_detail;
    }

    @Override
    protected void onView(View view) {
        mClBaseInfo = view.findViewById(R.id.cl_base_info);
        mClNeed = view.findViewById(R.id.cl_need);
        mNeedTable = view.findViewById(R.id.need_table);
        mKeyRemark = view.findViewById(R.id.key_remark);
        initNeedContainer();
        setAutoRefresh(true);
    }

    private void initNeedContainer(){
        mNeedTable.setMinTableWidth10dp();
        // The clicked button index is ignored, so any button in the need container opens the
        // material detail. `showButton` adds at most one button per call.
        mClNeed.setButtonClickListener(i -> mPresenter.jumpMaterialDetail());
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
            public void onValueClick(KeyValueBean bean, int tag, int labelTag, int valueTag) {
                // Only a click on the value whose key equals the order-code label string opens the
                // order; clicks on every other cell do nothing. The listener is set again on each
                // call, replacing the previous one.
                if(getContext().getString(R.string.purchase_key_order_code).equals(bean.getKey())){
                    mPresenter.jumpOrderDetail();
                }
            }
        });
    }

    @Override
    public void jumpUpdate(Bundle bundle) {
        final EventBus eventBus = EventBus.getDefault();
        // Result code 2512 is handled by `OrderSubscribeFragment.onResult`, which asks its
        // presenter for the changed list. It is posted before this screen is replaced.
        eventBus.post(new FragmentResult(2512));
        // The update fragment reads this back from the "id" key in its `getBundleExtras`.
        bundle.putLong("id",mId);
        // This detail screen is removed, not kept beneath the update screen.
        removeFragmentAndAddFragment(OrderSubscribeDetailFragment.this, new OrderSubscribeUpdateFragment(), bundle);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        // Passes this record's id under the key the purchase-detail screen receives, and sets
        // `is_dispose` to true.
        bundle.putLong("order_material_purchase_id",mId);
        bundle.putBoolean("is_dispose",true);
        addFragment(new PackSubscribeDetailFragment(),bundle);
    }

    @Override
    public void showTable(TableData<PackCollect> tableData) {
        mNeedTable.showTable(tableData);
    }

    @Override
    public void setNeedTip(String text) {
        // The prefix "需求处理状态：" is 7 characters. For text "已处理" the string has length 10, so the
        // first span colours 0..7 with textColor and the second colours 7..10 with fillColor.
        SpannableString spannableString = new SpannableString("需求处理状态："+text);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))),0,"需求处理状态：".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.fillColor))),"需求处理状态：".length(),spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mClNeed.setTitleLeftText(spannableString);
    }

    @Override
    public void showButton(boolean dispose, Integer status) {
        // The button is added only when `dispose` is true and `status` equals 1. For example,
        // (true, 1) adds "查看申购单", while (true, 0) or (false, 1) removes any existing button.
        if(dispose && status == 1){
            TitleBarRightView blueButton = TitleBarRightView.getBlueButton(getContext(), "查看申购单");
            mClNeed.addButton(blueButton);
        }else{
            mClNeed.removerButton();
        }
    }

    @Override
    public void jumpOrderDetail(Bundle bundle) {
        // The order detail screen is created from its fully qualified class name through
        // `getFragment`, not by direct reference.
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"),bundle);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void showBaseEmpty() {
        // Used when the presenter has no base info to show; an empty view is added to the
        // base-info container.
        mClBaseInfo.addContainer(EmptyUtils.getEmptyView(getContext()));
    }
}
