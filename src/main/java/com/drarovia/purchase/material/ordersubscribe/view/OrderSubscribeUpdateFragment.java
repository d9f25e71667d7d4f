/*
 * Lets the user process one order material requirement. The page loads the record by id and shows
 * its info, the clickable order line, the requirement table and the status title. Action buttons
 * are shown only when the user holds the matching server permission. All buttons share one
 * listener that tells them apart by their text. The one-key check answers with either a date
 * dialog, whose chosen time returns as result 2518 and goes to oneKeyPurchase, or a confirm dialog
 * for buying nothing. Result 2513 reloads the whole page.
 */
package com.drarovia.purchase.material.ordersubscribe.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.out.ProductPlantrawCollect;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.contract.IOrderSubscribeUpdateContract;
import com.drarovia.purchase.material.ordersubscribe.presenter.OrderSubscribeUpdatePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.EmptyUtils;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TableView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class OrderSubscribeUpdateFragment extends JndFragment implements IOrderSubscribeUpdateContract.View {
    private ContainerLayout mClBaseInfo;
    private JndGridLayout mKeyRemark;
    private ContainerLayout mClNeed;
    private KeyLinerLayoutTextView mKlCode;
    private TableView mNeedTable;
    private IOrderSubscribeUpdateContract.Presenter mPresenter;
    /**
     * Boxed id taken from the "id" extra, where getLong gives 0 if the extra is missing; getData
     * passes it to the presenter.
     */
    private Long mId;
    /**
     * Buttons to show on the requirement container. It is only filled here; setButtonEnable
     * rebuilds it and puts its contents on screen.
     */
    private List<TitleBarRightView> mTitleBarRightViews;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("订单原料需求处理");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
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
        return R.layout.purchase_fragment_order_subscribe_update;
    }

    @Override
    protected void onView(View view) {
        setRefreshAndLoadMoreEnable(false);
        mClBaseInfo = view.findViewById(R.id.cl_base_info);
        mClNeed = view.findViewById(R.id.cl_need);
        mNeedTable = view.findViewById(R.id.need_table);
        mKlCode = view.findViewById(R.id.kl_code);
        mKeyRemark = view.findViewById(R.id.key_remark);
        initNeedContainer();
        setAutoRefresh(true);
    }

    private void initNeedContainer() {
        mNeedTable.setMinTableWidth10dp();
        mTitleBarRightViews = new ArrayList<>();
        //一键处理申购
        if (SystemInfo.isAuthorization("/purchase-server/productPlantrawCollect/upProductPlantrawCollectStatusOneKeyPurchaseById")) {
            mTitleBarRightViews.add(TitleBarRightView.getBlueButton(getContext(), "一键处理申购"));
        }
        mClNeed.setButtonClickListenerByString(new Action0<String>() {
            @Override
            public void call(String text) {
                // Only the one-key label is matched; "生成申购单", "处理完成" and any other label fall
                // through to onHandle.
                if ("一键处理申购".equals(text)) {
                    mPresenter.oneKeyPurchaseCheck();
                } else {
                    mPresenter.onHandle();
                }
            }
        });
    }

    @Override
    public void displayOneKeyDialog(Long longTime) {
        Bundle bundle = new Bundle();
        // target_time is passed only for a time still in the future. A past or current time opens
        // the date dialog with an empty bundle.
        if (longTime > System.currentTimeMillis()) {
            DateUtil.getDateYYYYMMDD_java(longTime);
            bundle.putLong("target_time", longTime);
        }
        addFragment(new DateDialogFragment(), bundle);
    }

    @Override
    public void displayOneKeyNoDialog() {
        JNDDialogUtils.showCloseDialog(getContext(),
                "所有原料都不需要申购，是否确定？系统将会自动检查所有工厂原料的剩余重量是否都足够，如果有至少一个工厂原料剩余总量不足够，将不会允许此操作", new Action0<Dialog>() {
                    @Override
                    public void call(Dialog dialog) {
                        // Called only when the user confirms the dialog.
                        mPresenter.oneKeyNoPurchase();
                    }
                });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mId = extras.getLong("id");
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> titles) {
        mKeyRemark.setData(titles);
    }

    @Override
    public void jumpUpdate(Bundle bundle) {
        addFragment(new MaterialPurchaseHandleFragment(),bundle);
    }

    @Override
    public void jumpDetail(Bundle bundle) {
        addFragment(new MaterialPurchaseHandleFragment(),bundle);
    }

    @Override
    public void showTable(TableData<ProductPlantrawCollect> tableData) {
        mNeedTable.showTable(tableData);
    }

    @Override
    public void setButtonEnable(boolean isEnable, boolean isCreate) {
        // Old buttons are removed first, so repeated calls replace the buttons instead of stacking
        // them.
        mClNeed.removerButton();
        TitleBarRightView titleBarRightView = TitleBarRightView.getYellowButton(getContext(), "生成申购单");
        if (isCreate) {
            titleBarRightView.setText("处理完成");
        } else {
            titleBarRightView.setText("生成申购单");
        }
        if (isEnable) {
            // The list is rebuilt only when isEnable is true. For example, isEnable=true with
            // isCreate=false and the apply permission gives [生成申购单], and isCreate=true with the
            // dispose permission gives [处理完成]. When isEnable is false the list keeps what it held
            // before, such as the one-key button from initNeedContainer.
            mTitleBarRightViews.clear();
            //申购单生成
            if (SystemInfo.isAuthorization("/purchase-server/plantrawApply/addPlantrawApply") && !isCreate) {
                mTitleBarRightViews.add(titleBarRightView);
            }
            //原料订单原料处理单处理完成按钮
            if (SystemInfo.isAuthorization("/purchase-server/orderPlantrawDispose/upOrderPlantrawDisposeById") && isCreate) {
                mTitleBarRightViews.add(titleBarRightView);
            }
        }
        // An empty list yields a zero-length array, so the container shows no buttons.
        TitleBarRightView[] titleBarRightViews = new TitleBarRightView[mTitleBarRightViews.size()];
        mClNeed.addButton(mTitleBarRightViews.toArray(titleBarRightViews));
    }

    @Override
    public void setNeedTip(String text) {
        // The label is seven characters, so the status text is colored from index 7 to the end, as
        // in the detail page.
        SpannableString spannableString = new SpannableString("需求处理状态：" + text);
        //指定文字前7位文字颜色
        ForegroundColorSpan textColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        spannableString.setSpan(textColorSpan, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //指定文字7位及其之后的颜色
        ForegroundColorSpan blueColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)));
        spannableString.setSpan(blueColorSpan, 7, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mClNeed.setTitleLeftText(spannableString);
    }

    @Override
    public void jumpSubscribeDetail(Bundle bundle) {
        // Removes this page and opens the read-only detail page in its place, passing the
        // presenter's bundle.
        removeFragmentAndAddFragment(this, new OrderSubscribeDetailFragment(), bundle);
    }

    @Override
    public void jumpCreatePurchase(Bundle bundle) {
         addFragment(new CreatePurchaseFragment(), bundle);
    }

    @Override
    public void setCode(String phone, String code) {
        // The phone text gets the clickable color, and the code is added as a gray label next to
        // it.
        TextView tvPhone = mKlCode.getTextView(phone, ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
        TextView tvCode = mKlCode.addGrayLabel(code);
        mKlCode.setOnItemClick(new Action1<TextView, Integer>() {
            @Override
            public void call(TextView view, Integer index) {
                // The views are compared by identity, so only the phone text opens the order; a
                // tap on the code label is ignored.
                if (view == tvPhone) {
                    mPresenter.jumpOrderDetail();
                }
            }
        });
        mKlCode.addTextView(tvPhone, tvCode);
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
        mClBaseInfo.addContainer(EmptyUtils.getEmptyView(getContext()));
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrderSubscribeUpdatePresenterImpl();
    }


    @Override
    protected void onResult(FragmentResult fragmentResult) {
        if (2513 == fragmentResult.code) {
            // Result 2513 reloads the record with the same id.
            getData();
        } else if (2518 == fragmentResult.code) {
            // Reads the time the date dialog sent back; getLong gives 0 if it is missing.
            long targetTime = fragmentResult.mBundle.getLong("target_time");
            mPresenter.oneKeyPurchase(targetTime);
        }
    }
}
