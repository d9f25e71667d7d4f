/*
 * Lets the user add one subscription line for a packaging material by picking the material, typing
 * a quantity and choosing a planned return date. The material comes back from a chooser fragment
 * through onResult with code 2506 and goes to the presenter. The date arrives through the date
 * chooser's callback, and the quantity is read when the title bar's save button is tapped. The
 * presenter drives the rest through the View methods: setKeyRemark fills the stock summary grid,
 * the set...Error methods show hints, the jump methods open detail fragments, and back posts the
 * result and closes the screen.
 */
package com.drarovia.purchase.pack.storesubscribe.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.sale.out.BasicPack;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.ordersubscribe.view.UnBackDetailFragment;
import com.drarovia.purchase.pack.ordersubscribe.view.UnFinishOrderRequireFragment;
import com.drarovia.purchase.pack.ordersubscribe.view.UnPurchaseDetailFragment;
import com.drarovia.purchase.pack.ordersubscribe.view.UnStorageFragment;
import com.drarovia.purchase.pack.storesubscribe.contract.IAddSubscribeContract;
import com.drarovia.purchase.pack.storesubscribe.presenter.AddSubscribePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DateChooseView;
import com.drarovia.resources.view.choose.SingleChooseView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddSubscribeFragment extends JndFragment implements IAddSubscribeContract.View {
    private IAddSubscribeContract.Presenter mPresenter;
    private SingleChooseView mCtMaterial;//包材
    private JndEditTextView mEtWeight;//申购数量
    private DateChooseView mCtDate;//计划回料
    private JndGridLayout mKeyRemark;
    /**
     * Id list handed to the material chooser under "ids"; getBundleExtras replaces it with an
     * empty list when an existing record id is present.
     */
    private List<Long> ids;
    /**
     * Quantity text, read from the field only at the moment save is tapped, so it is not kept in
     * step while the user types.
     */
    private String mWeight;//申购数量
    /**
     * Set only by the date chooser callback; it stays null until a date is picked, and while null
     * the save click will not reach the presenter.
     */
    private Long mBackDate;//回料日期
    /**
     * Material last returned by the chooser; it is also pushed to the presenter in onResult.
     */
    private BasicPack mPlantraw;

    private String mSubscribeWeight;
    /**
     * Record id from the arguments, where zero means none; onView clears it after the first detail
     * request so a later onView call does not fetch again.
     */
    private long mId;
    /**
     * Null when the arguments carried no subscribe id or carried zero; passed unchanged to
     * savePurchase.
     */
    private Long subscribeId;
    /**
     * Passed through to savePurchase exactly as read from the arguments.
     */
    private String mCause;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // getPresenter returns null until this has run.
        mPresenter = new AddSubscribePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("添加申购明细");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // Closing from the left button posts no result, unlike back.
                removeFragment(AddSubscribeFragment.this);
            }
        });
        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(),"保存")});
        titleBarView.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String title, int pos) {
                // The two checks below run independently, so an empty quantity with no date shows
                // both error hints at once.
                mWeight = mEtWeight.getText();
                if (mBackDate==null){
                    mCtDate.setErrorHint("计划回料日期不能为空");
                }
                if(TextUtils.isEmpty(mWeight)){
                    mEtWeight.setErrorHint("申购数量不能为空");
                }
                // Only when both the quantity and the date are present is the presenter asked to
                // save.
                if (!TextUtils.isEmpty(mWeight)&&mBackDate!=null){
                    mPresenter.savePurchase(mWeight,mBackDate,subscribeId,mCause);
                }
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_pack_fragment_add_subscribe;
    }

    @Override
    protected void onView(View view) {
        mCtMaterial = (SingleChooseView) view.findViewById(R.id.ct_material);
        mEtWeight = (JndEditTextView) view.findViewById(R.id.et_weight);
        mCtDate = (DateChooseView) view.findViewById(R.id.ct_date);
        mKeyRemark = (JndGridLayout) view.findViewById(R.id.key_remark);
        // These setups dereference the views found above, so they must come after the findViewById
        // calls.
        initEditText();
        initChooseTextView();
        // mId was set in getBundleExtras; a nonzero value loads that record's detail once.
        if (mId != 0) {
            mPresenter.getDetail(mId);
            mId = 0;
        }
    }

    private void initChooseTextView() {
        // The callback supplies a Date, a string and a Long; only the Long is kept, as mBackDate.
        mCtDate.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String s, Long aLong) {
                mBackDate = aLong;
            }
        });
        mCtMaterial.setOnClick(new Action0<View>() {
            @Override
            public void call(View p) {
                Bundle bundle = new Bundle();
                // The chooser is flagged as opened for a subscription and gets the current id
                // list, which may be null if the arguments had none.
                bundle.putBoolean("is_subscribe",true);
                bundle.putSerializable("ids", (Serializable) ids);
                // The picked material returns through onResult with code 2506.
                addFragment(new BasePackChooseFragment(),bundle);
            }
        });
    }

    private void initEditText() {
        // Limits the quantity field to the range 1 to 1008998001, with 0 as the filter's third
        // argument.
        mEtWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("1"),new BigDecimal("1008998001"),0);
    }

    @Override
    protected void getBundleExtras(Bundle b) {
        // Bundle.getLong returns 0 for a missing key, so zero below means the id was absent.
        ids = (List<Long>) b.getSerializable("ids");
        mId = b.getLong("id");
        subscribeId = b.getLong("subscribe_id");
        mCause = b.getString("cause");
        // Zero becomes null so savePurchase receives null instead of 0.
        if (subscribeId == 0) {
            subscribeId = null;
        }
        // When editing an existing record the passed ids are dropped and the chooser gets an empty
        // list.
        if (mId != 0) {
            ids = new ArrayList<>();
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    public void showButton() {
        // Replaces the title bar buttons with a save button whose listener is empty, so after this
        // call tapping save neither validates nor saves.
        getTitleBar().removeButton();
        getTitleBar().setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(),"保存")});

        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String title, int pos) {
            }
        });
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> v,String unitName) {
        mKeyRemark.setData(v);
        mKeyRemark.setOnRenderListener(new JndGridLayout.OnRenderListener() {

            @Override
            public void onRenderItem(KeyLinerLayoutTextView linearLayout, KeyValueBean keyValueBean) {
                // Each row gets weight sum 2 before the null check, so even a null item is laid
                // out.
                linearLayout.setWeightSum(2);
                if (keyValueBean == null) return;
                String key = keyValueBean.getKey();
                // Keys are matched as whole strings that include the unit and a full-width colon;
                // with unitName "个" this row matches "申购未采购数量(个)：". The last two keys below carry
                // no colon because that row type puts the colon into the value text instead.
                if (key.equals("申购未采购数量" + "(" + unitName + ")" + "：")) {
                    linearLayout.setKeyText(keyValueBean.getKey());
                    TextView textView;boolean isZero=false;
                    // new BigDecimal throws on non-numeric text, and compareTo ignores scale, so
                    // "0.00" is treated as zero and shown in the plain text color.
                    if (new BigDecimal(keyValueBean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                        textView = linearLayout.getTextView(keyValueBean.getValue(),
                                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
                         isZero=true;
                    } else {
                        textView = linearLayout.getTextView(keyValueBean.getValue(),
                                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textClickableColor)));
                         isZero=false;
                    }
                    linearLayout.addTextView(textView);
                    // A final copy is needed because the anonymous listener can only capture
                    // effectively final locals.
                    boolean finalIsZero = isZero;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View p) {
                            // Zero values keep the plain color and their clicks do nothing;
                            // nonzero values ask the presenter to open the unpurchased detail.
                            if (!finalIsZero)
                            mPresenter.jumpUnPurchaseDetail();
                        }
                    });

                }else if (key.equals("已回料未处理数量" + "(" + unitName + ")" + "：")){
                    linearLayout.setKeyText(keyValueBean.getKey());
                    TextView textView;boolean isZero=false;
                    if (new BigDecimal(keyValueBean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                        textView = linearLayout.getTextView(keyValueBean.getValue(),
                                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
                        isZero=true;
                    } else {
                        textView = linearLayout.getTextView(keyValueBean.getValue(),
                                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textClickableColor)));
                        isZero=false;
                    }
                    linearLayout.addTextView(textView);
                    boolean finalIsZero = isZero;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View p) {
                            // Nonzero values open the returned but unprocessed list via the
                            // presenter.
                            if (!finalIsZero)
                            mPresenter.jumpUnStorage();
                        }
                    });
                }else if (key.equals("可用库存数量" + "(" + unitName + ")" + "：")){
                    linearLayout.setKeyText(keyValueBean.getKey());
                    TextView textView;boolean isZero=false;
                    if (new BigDecimal(keyValueBean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                        textView = linearLayout.getTextView(keyValueBean.getValue(),
                                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
                        isZero=true;
                    } else {
                        textView = linearLayout.getTextView(keyValueBean.getValue(),
                                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textClickableColor)));
                        isZero=false;
                    }
                    linearLayout.addTextView(textView);
                    boolean finalIsZero = isZero;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View p) {
                            // Nonzero values open the stock detail via the presenter.
                            if (!finalIsZero)
                            mPresenter.jumpStorageDetail();
                        }
                    });
                }else if (key.equals("已采购未回数量" + "(" + unitName + ")" + "：")){
                    linearLayout.setKeyText(keyValueBean.getKey());
                    TextView textView;boolean isZero=false;
                    if (new BigDecimal(keyValueBean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                        textView = linearLayout.getTextView(keyValueBean.getValue(),
                                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
                        isZero=true;
                    } else {
                        textView = linearLayout.getTextView(keyValueBean.getValue(),
                                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textClickableColor)));
                        isZero=false;
                    }
                    linearLayout.addTextView(textView);
                    boolean finalIsZero = isZero;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View p) {
                            // Nonzero values open the purchased but not returned list via the
                            // presenter.
                            if (!finalIsZero)
                            mPresenter.jumpUnBackDetail();
                        }
                    });
                }else if (key.equals("未完成订单需求数量" + "(" + unitName + ")")){
                    linearLayout.setKeyText(keyValueBean.getKey());
                    // This row's key carries a drawable and the whole row is clickable to show how
                    // the number is computed.
                    linearLayout.setKeyDrawable();
                    TextView textView;boolean isZero=false;
                    if (new BigDecimal(keyValueBean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                         // When the value is zero the colon is joined into the plain value text;
                         // otherwise a separate plain colon view precedes the clickable colored
                         // value, so only the number looks clickable.
                         textView=linearLayout.getTextView("："+keyValueBean.getValue(),
                                 ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
                        linearLayout.addTextView(textView);
                        isZero=true;
                    } else {
                        textView = linearLayout.getTextView(keyValueBean.getValue(),
                                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textClickableColor)));
                        linearLayout.addTextView(linearLayout.getTextView("：",
                                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))), textView);
                        isZero=false;
                    }
                    // A tap on the row outside the value shows the formula dialog; the value text
                    // has its own click listener, so a tap on it does not reach the row, and when
                    // the value is zero that tap does nothing.
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View p) {

                            displayNeedDialog();

                        }
                    });
                    boolean finalIsZero1 = isZero;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View p) {
                            if (!finalIsZero1)
                            mPresenter.jumpUnFinishOrderRequireFragment();
                        }
                    });
                }else if (key.equals("剩余数量" + "(" + unitName + ")")){
                    // The remaining quantity value is never clickable; only the row opens its
                    // formula dialog.
                    linearLayout.setKeyText(keyValueBean.getKey());
                    linearLayout.setKeyDrawable();
                    TextView textView;
                    textView=linearLayout.getTextView("："+keyValueBean.getValue());
                    linearLayout.addTextView(textView);
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View p) {
                            displayResidueDialog();
                        }
                    });
                } else {
                    // Any other key is shown as plain key and value with no click handling.
                    linearLayout.setKeyText(keyValueBean.getKey());
                    linearLayout.addTextView(linearLayout.getTextView(keyValueBean.getValue()));
                }
            }
        });
    }

    @Override
    public void back(Bundle bundle) {
        // Posts the presenter's bundle under result code 2515 before removing this fragment.
        EventBus.getDefault().post(new FragmentResult(2515, bundle));
        removeCurrentFragment();
    }

    @Override
    public void setDateError(String msg) {
        mCtDate.setErrorHint(msg);
    }

    @Override
    public void setInputError(String msg) {
        mEtWeight.setErrorHint(msg);
    }

    @Override
    public void setMaterialError(String msg) {
        mCtMaterial.setErrorHint(msg);
    }

    @Override
    public void showChooseName(String type) {
        mCtMaterial.setText(type);
    }

    @Override
    public void jumpUnStorage(Bundle bundle) {
        addFragment(new UnStorageFragment(), bundle);
    }

    @Override
    public void jumpUnPurchaseDetail(Bundle bundle) {
        addFragment(new UnPurchaseDetailFragment(), bundle);
    }

    @Override
    public void jumpUnBack(Bundle bundle) {
        addFragment(new UnBackDetailFragment(), bundle);
    }

    @Override
    public void jumpStorageDetail(Bundle bundle) {
        // The storage detail fragment is obtained from getFragment by its fully qualified class
        // name rather than constructed here.
        addFragment(getFragment("com.drarovia.jndstorage.pack.storage.view.PackStorageDetailFragment"), bundle);

    }

    @Override
    public void jumpUnFinishOrderRequireFragment(Bundle bundle) {
        addFragment(new UnFinishOrderRequireFragment(), bundle);
    }


    private void displayResidueDialog() {
        // Explains that remaining equals unpurchased subscribed plus purchased not returned plus
        // returned unprocessed plus available stock, minus unfinished order demand, and that a
        // negative result means the material will not cover the open orders.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "剩余数量 = 申购未采购数量 + 已采购未回数量 + 已回料未处理数量 +  可用库存数量 - 未完成订单需求数量" + '\n' + '\n' +
                "提示：" + "剩余数量为负数，意为该包材数量不足以生产完成目前未完成的订单");
    }

    private void displayNeedDialog() {
        // Explains that order demand equals total demand minus used minus leftover picked stock,
        // and that a negative value means staff picked more than they have returned.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "未完成订单需求数量 = 未完成订单总需求数量 - 未完成订单已使用数量 - 未完成订单领料剩余数量" + '\n' + '\n' +
                "提示：" + "订单需求数量为负数，意为灌装员/包装员多领该包材尚未退回仓库");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only code 2506 from the material chooser is handled; any other result is ignored.
        if (2506 == result.code) {
            // If the bundle has no "basic_bean", getParcelable gives null, and that null is still
            // passed to the presenter.
            mPlantraw = result.mBundle.getParcelable("basic_bean");
            mPresenter.setPlantraw(mPlantraw);
        }
    }
}
