/*
 * Handles one order packaging-need record. It loads the record by id through the presenter and
 * shows its base info, need table and status line. Action buttons in the need container depend on
 * server-path permissions and on the flags the presenter passes to `setButtonEnable`. The one-key
 * purchase path opens `DateDialogFragment`, and that dialog's result, code 2518 with
 * "target_time", triggers `oneKeyPurchase`. Code 2513 reloads the record. Button clicks are
 * dispatched by their label text, so the labels and the dispatch strings must stay in step.
 */
package com.drarovia.purchase.pack.ordersubscribe.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.out.pack.PackCollect;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.ordersubscribe.contract.IOrderSubscribeUpdateContract;
import com.drarovia.purchase.pack.ordersubscribe.presenter.OrderSubscribeUpdatePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单包材需求处理
 */

public class OrderSubscribeUpdateFragment extends JndFragment implements IOrderSubscribeUpdateContract.View {

    private IOrderSubscribeUpdateContract.Presenter mPresenter;
    private ContainerLayout mClBaseInfo;
    private ContainerLayout mClNeed;
    private TableView mNeedTable;
    private JndGridLayout mKeyRemark;
    /**
     * Set from the "id" argument (0 when absent) and sent to the presenter by `getData`.
     */
    private Long mId;
    /**
     * Buttons currently offered in the need container. At first it holds only the one-key button,
     * if that is permitted; `setButtonEnable` may clear it and put the yellow button in its place.
     */
    private List<TitleBarRightView> mTitleBarRightViews;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderSubscribeUpdatePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("订单包材需求处理");
        mTitleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(OrderSubscribeUpdateFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getOrderSubscribeDetail(mId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_pack_fragment_order_subscribe_update;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);    //是否可以下拉刷新加载
        mClBaseInfo = view.findViewById(R.id.cl_base_info);
        mClNeed = view.findViewById(R.id.cl_need);
        mNeedTable = view.findViewById(R.id.need_table);
        mKeyRemark = view.findViewById(R.id.key_remark);
        initNeedContainer();
        setAutoRefresh(true);
    }

    private void initNeedContainer(){
        mNeedTable.setMinTableWidth10dp();
        mTitleBarRightViews = new ArrayList<>();
        // The one-key button appears only when the user is authorized for this server path.
        if (SystemInfo.isAuthorization("/purchase-server/packCollect/upPackCollectStatusOneKeyPurchaseById")) {
            mTitleBarRightViews.add(TitleBarRightView.getBlueButton(getContext(), "一键处理申购"));
        }
        mClNeed.setButtonClickListenerByString(new Action0<String>() {
            @Override
            public void call(String date) {
                // Dispatches on the button label. "一键处理申购" runs the one-key check; any other
                // label, such as the yellow "生成申购单" or "处理完成", calls `onHandle`.
                if("一键处理申购".equals(date)){
                    mPresenter.oneKeyPurchaseCheck();
                }else{
                    mPresenter.onHandle();
                }
            }
        });
    }

    @Override
    public void displayOneKeyDialog(Long targetTime) {
        Bundle bundle = new Bundle();
        // A target time is passed to the date dialog only when it lies in the future. A past or
        // current time opens the dialog with an empty bundle.
        if (targetTime > System.currentTimeMillis()) {
            DateUtil.getDateYYYYMMDD_java(targetTime);
            bundle.putLong("target_time",targetTime);
        }
        addFragment(new DateDialogFragment(), bundle);
    }

    @Override
    public void displayOneKeyNoDialog() {
        JNDDialogUtils.showCloseDialog( getContext(), "所有包材都不需要申购，是否确定？系统将会自动检查所有工厂包材的剩余数量是否都足够，如果有至少一个工厂包材剩余总量不足够，将不会允许此操作", new Action0<Dialog>() {
            @Override
            public void call(Dialog dialog) {
                // Runs only after the user confirms the dialog.
                mPresenter.oneKeyNoPurchase();
            }
        });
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
                if (getContext().getString(R.string.purchase_key_order_code).equals(bean.getKey())) {
                    mPresenter.jumpOrderDetail();
                }
            }
        });
    }

    @Override
    public void jumpUpdate(Bundle bundle) {
        addFragment(new PackPurchaseHandleFragment(),bundle);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new PackPurchaseHandleFragment(),bundle);
    }

    @Override
    public void showTable(TableData<PackCollect> tableData) {
        mNeedTable.showTable(tableData);
    }

    @Override
    public void setButtonEnable(boolean whetherDisplay, boolean processingFlag) {
        // Existing buttons are removed first, so repeated calls do not stack duplicates.
        mClNeed.removerButton();
        TitleBarRightView yellowButton = TitleBarRightView.getYellowButton(getContext(), "生成申购单");
        if (processingFlag) {
            yellowButton.setText("处理完成");
        } else {
            yellowButton.setText("生成申购单");
        }
        // When `whetherDisplay` is false, the list is kept as it is, and the one-key button, if
        // present, is added again. When it is true, the list is cleared and the yellow button is
        // added only if the path matching `processingFlag` is authorized. For example, (true,
        // true) with the dispose path authorized shows only "处理完成".
        if (whetherDisplay) {
            mTitleBarRightViews.clear();
            if (SystemInfo.isAuthorization("/purchase-server/packApply/addPackApply") && !processingFlag){
                mTitleBarRightViews.add(yellowButton);
            }
            if (SystemInfo.isAuthorization("/purchase-server/orderPackDispose/upOrderPackDisposeById") && processingFlag){
                mTitleBarRightViews.add(yellowButton);
            }
        }
        // `toArray` is given an array sized to the list, so every collected button is added in
        // list order.
        mClNeed.addButton(mTitleBarRightViews.toArray(new TitleBarRightView[mTitleBarRightViews.size()]));
    }

    @Override
    public void setNeedTip(String text) {
        SpannableString spannableString = new SpannableString("需求处理状态："+text);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))),0,"需求处理状态：".length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours match the detail screen: the 7-character prefix uses textColor and the rest of
        // the text uses fillColor.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.fillColor))),"需求处理状态：".length(),spannableString.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mClNeed.setTitleLeftText(spannableString);
    }

    @Override
    public void jumpSubscribeDetail(Bundle bundle) {
        // This screen is replaced by the detail screen rather than kept beneath it.
        removeFragmentAndAddFragment(OrderSubscribeUpdateFragment.this, new OrderSubscribeDetailFragment(), bundle);
    }

    @Override
    public void jumpCreatePurchase(Bundle bundle) {
        addFragment(new CreatePurchaseFragment(), bundle);
    }
    @Override
    public void jumpOrderDetail(Bundle bundle){
        addFragment(getFragment("com.drarovia.jndsale.order.view.OrderDetailFragment"),bundle);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Code 2513 reloads the record. Code 2518 reads "target_time" (0 when missing) and starts
        // the one-key purchase with it.
        if(2513 == fragmentResult.code){
            getData();
        } else if (2518 == fragmentResult.code) {
            long targetTime = fragmentResult.mBundle.getLong("target_time");
            mPresenter.oneKeyPurchase(targetTime);
        }
    }

    @Override
    public void showBaseEmpty() {
        // Used when there is no base info to show; an empty view is added to the base-info
        // container.
        mClBaseInfo.addContainer(EmptyUtils.getEmptyView(getContext()));
    }
}
