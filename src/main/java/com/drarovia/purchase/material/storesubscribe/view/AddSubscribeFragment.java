/*
 * Drives an Android screen where the user adds one purchase-request line by picking a raw
 * material, entering a weight and choosing a planned return date, with all loading, validation and
 * saving done by an MVP presenter. getBundleExtras reads the arguments first, then onView binds
 * the views, wires the pickers and asks the presenter for details at most once. The presenter
 * answers through the View callbacks: error hints, the chosen material name, a grid of key/value
 * weight rows, and bundles for the detail screens. The material picker's answer comes back through
 * onResult with code 2514, and a finished save posts a FragmentResult with code 2515 on EventBus
 * before the fragment removes itself.
 */
package com.drarovia.purchase.material.storesubscribe.view;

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
import com.drarovia.api.exploit.out.Plantraw;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.view.UnBackDetailFragment;
import com.drarovia.purchase.material.ordersubscribe.view.UnFinishOrderRequireFragment;
import com.drarovia.purchase.material.ordersubscribe.view.UnPurchaseDetailFragment;
import com.drarovia.purchase.material.ordersubscribe.view.UnStorageFragment;
import com.drarovia.purchase.material.storesubscribe.contract.IAddSubscribeContract;
import com.drarovia.purchase.material.storesubscribe.presenter.AddSubscribePresenterImpl;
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

/**
 * Thin view layer: every decision other than required-field checks and zero-value click blocking
 * is made by the presenter created in initPresenter.
 */
public class AddSubscribeFragment extends JndFragment implements IAddSubscribeContract.View {
    private JndGridLayout mKeyRemark;
    private SingleChooseView mCtMaterial;
    private JndEditTextView mEtWeight;
    private DateChooseView mCtDate;
    /**
     * Raw text of the weight field, re-read on every save click rather than tracked while typing.
     */
    private String mWeight;
    /**
     * Value handed over by the date picker's callback; it stays null until the user picks a date,
     * and save requires it to be non-null.
     */
    private Long mBackDate;

    private IAddSubscribeContract.Presenter mPresenter;
    /**
     * Id whose details are loaded in onView; zero means there is nothing to load, and it is reset
     * to zero once the request is made.
     */
    private long mId;
    /**
     * Kept null instead of zero when no subscribe id was passed, so the presenter receives null
     * for a missing id.
     */
    private Long subscribeId;
    private String mCause;
    /**
     * Ids forwarded to the material picker. It stays null if the arguments held none, and becomes
     * an empty list when an id is given.
     */
    private List<Long> ids;
    /**
     * Last material returned by the picker, also handed to the presenter.
     */
    private Plantraw mPlantraw;
    private String mSubscribeWeight;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Called by the base class before getPresenter is used; until then mPresenter is null.
        mPresenter = new AddSubscribePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("添加申购明细");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(AddSubscribeFragment.this);
            }
        });
        //设置右侧的按钮组
        titleBar.setRightButton(TitleBarRightView.getBlueButton(getContext(),"保存"));

        titleBar.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String text, int index) {
                // Reads the field at click time so the newest input is validated.
                mWeight = mEtWeight.getText();
                //验证
                if (mBackDate == null) {
                    // The two checks are independent, not if/else, so an empty date and an empty
                    // weight both show their hints on the same click.
                    mCtDate.setErrorHint("计划回料日期不能为空");
                }
                if (TextUtils.isEmpty(mWeight)) {
                    mEtWeight.setErrorHint("申购重量不能为空");
                }
                // The presenter is only called when both required fields are present. Its own
                // checks report back through setDateError, setInputError and setMaterialError.
                if (!TextUtils.isEmpty(mWeight) && mBackDate != null) {
                    mPresenter.savePurchase(mWeight, mBackDate, subscribeId,mCause);
                }
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_add_subscribe;
    }

    @Override
    protected void onView(View view) {
        mCtMaterial = view.findViewById(R.id.ct_material);
        mEtWeight = view.findViewById(R.id.et_weight);
        mCtDate = view.findViewById(R.id.ct_date);
        mKeyRemark = view.findViewById(R.id.key_remark);

        // The weight filter and the callbacks must be set here, after findViewById, because the
        // views are null before onView.
        initEditText();
        initChooseTextView();
        //有传递的id时加载详情，只加载一次
        if (mId != 0) {
            mPresenter.getDetail(mId);
            mId = 0;
        }
    }

    private void initChooseTextView() {
        //回料时间
        mCtDate.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String dateStr, Long time) {
                // Only the Long form of the picked date is kept; the Date and the formatted string
                // are ignored.
                mBackDate = time;
            }
        });
        //选择原材料
        mCtMaterial.setOnClick(new Action0<View>() {
            @Override
            public void call(View o) {
                //跳转选择原材料界面
                Bundle bundle = new Bundle();
                // Flags the picker as opened from this purchase-request screen. The selection
                // comes back through onResult as a "plantraw" parcelable.
                bundle.putBoolean("is_subscribe", true);
                // The cast assumes the list is a Serializable implementation such as ArrayList; a
                // null list is passed on as null.
                bundle.putSerializable("ids", (Serializable) ids);
                addFragment(new SelectPlantMaterialFragment(), bundle);
            }
        });
    }

    private void initEditText() {
        // Limits typed values to the given range. The bounds are built from strings so BigDecimal
        // holds the exact decimal digits; the double constructor would introduce binary rounding.
        mEtWeight.getInputText().
                setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0000000001001"), new BigDecimal("1513480489517.997"),13);
    }

    @Override
    protected void getData() {

    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Unchecked cast: the value is assumed to be a List of Long, as stored by the opening
        // screen.
        ids = (List<Long>) bundle.getSerializable("ids");
        mId = bundle.getLong("id");
        // getLong returns 0 for a missing key, so a missing subscribe id and an explicit 0 are
        // handled the same way below.
        subscribeId = bundle.getLong("subscribe_id");
        mCause = bundle.getString("cause");
        if (subscribeId == 0) {
            subscribeId = null;
        }
        // When an id is given, any passed ids are replaced by an empty list, so the picker
        // receives no earlier selection.
        if (mId != 0) {
            ids = new ArrayList<>();
        }
    }

    @Override
    public void showButton() {
        getTitleBar().removeButton();
        getTitleBar().setRightButton(TitleBarRightView.getBlueButton(getContext(),"保存"));
        getTitleBar().setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String text, int index) {

            }
        });
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> valueBeans) {
        // Each bean becomes one row. The listener below styles rows by exact key text, including
        // the full-width colon that some keys carry. A key matching no case gets only the weight
        // sum, so its key and value are not set here.
        mKeyRemark.setData(valueBeans);
        mKeyRemark.setOnRenderListener(new JndGridLayout.OnRenderListener() {
            @Override
            public void onRenderItem(KeyLinerLayoutTextView keyLinerLayoutTextView, KeyValueBean valueBean) {
                //设置权重
                keyLinerLayoutTextView.setWeightSum(2f);
                // Every numeric case below parses the value with new BigDecimal, so the value must
                // be a plain decimal string; anything else throws NumberFormatException while the
                // row renders.
                if (valueBean != null) {
                    String key = valueBean.getKey();
                    switch (key) {
                        case "申购未采购重量(kg)：":
                            //值不为零时可点击 进入相应的详情界面
                            keyLinerLayoutTextView.setKeyText(valueBean.getKey());
                            TextView textView;
                            boolean isZero = false;
                            // compareTo ignores scale, so "0.00" counts as zero (compareTo returns
                            // 0) even though BigDecimal.equals would treat it as different from
                            // ZERO. A zero row gets the normal text colour and an inert click, and
                            // a non-zero row gets the clickable colour.
                            if (new BigDecimal(valueBean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                                textView = keyLinerLayoutTextView.getTextView(valueBean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                                isZero = true;
                            } else {
                                textView = keyLinerLayoutTextView.getTextView(valueBean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                            }
                            keyLinerLayoutTextView.addTextView(textView);
                            // Copied into a new local because isZero is assigned in two branches,
                            // so it is not effectively final and the anonymous listener could not
                            // capture it.
                            boolean finalIsZero = isZero;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //跳转至申购未采购重量详情，值为零不可点
                                    if (!finalIsZero) {
                                        mPresenter.jumpUnPurchaseDetail();
                                    }
                                }
                            });
                            break;
                        // This key carries no colon. In the zero case the colon is added to the
                        // value text ("：0"). Otherwise it gets its own plain-coloured view, so
                        // only the number shows the clickable colour.
                        case "未完成订单需求重量(kg)":
                            keyLinerLayoutTextView.setKeyText(valueBean.getKey());
                            // The key icon marks the row as explained by the formula dialog set
                            // below.
                            keyLinerLayoutTextView.setKeyDrawable();
                            boolean isZero3 = false;
                            if (new BigDecimal(valueBean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                                textView = keyLinerLayoutTextView.getTextView("：" + valueBean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                                keyLinerLayoutTextView.addTextView(textView);
                                isZero3 = true;
                            } else {
                                textView = keyLinerLayoutTextView.getTextView(valueBean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                                keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView("：", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))), textView);
                            }

                            // A click anywhere on the row opens the formula dialog. A click on a
                            // non-zero value view opens the detail screen through its own listener
                            // instead.
                            keyLinerLayoutTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    displayNeedDialog();
                                }
                            });
                            boolean finalIsZero3 = isZero3;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //跳转至未完成订单需求重量详情，值为零不可点
                                    if (!finalIsZero3) {
                                        mPresenter.jumpUnFinishOrderRequireFragment();
                                    }
                                }
                            });
                            break;
                        case "已采购未回重量(kg)：":
                            //值不为零时可点击 进入相应的详情界面
                            keyLinerLayoutTextView.setKeyText(valueBean.getKey());
                            boolean isZero2 = false;
                            if (new BigDecimal(valueBean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                                textView = keyLinerLayoutTextView.getTextView(valueBean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                                isZero2 = true;
                            } else {
                                textView = keyLinerLayoutTextView.getTextView(valueBean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                            }
                            keyLinerLayoutTextView.addTextView(textView);
                            boolean finalIsZero2 = isZero2;
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //跳转至已采购未回重量详情，值为零不可点
                                    if (!finalIsZero2) {
                                        mPresenter.jumpUnBackDetail();
                                    }
                                }
                            });
                            break;
                        case "已回料未处理重量(kg)：":
                            //值不为零时可点击 进入相应的详情界面
                            keyLinerLayoutTextView.setKeyText(valueBean.getKey());
                            boolean isZero4 = false;
                            if (new BigDecimal(valueBean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                                textView = keyLinerLayoutTextView.getTextView(valueBean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                                isZero4 = true;
                            } else {
                                textView = keyLinerLayoutTextView.getTextView(valueBean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                            }
                            keyLinerLayoutTextView.addTextView(textView);
                            boolean finalIsZero4 = isZero4;

                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //跳转至已回料未处理重量详情，值为零不可点
                                    if (!finalIsZero4) {
                                        mPresenter.jumpUnStorage();
                                    }
                                }
                            });
                            break;
                        case "可用库存重量(kg)：":
                            //值不为零时可点击 进入相应的详情界面
                            keyLinerLayoutTextView.setKeyText(valueBean.getKey());
                            boolean isZero5 = false;
                            if (new BigDecimal(valueBean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                                textView = keyLinerLayoutTextView.getTextView(valueBean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                                isZero5 = true;
                            } else {
                                textView = keyLinerLayoutTextView.getTextView(valueBean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                            }
                            keyLinerLayoutTextView.addTextView(textView);
                            boolean finalIsZero5 = isZero5;

                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    //跳转至可用库存重量详情，值为零不可点
                                    if (!finalIsZero5) {
                                        mPresenter.jumpStorageDetail();
                                    }
                                }
                            });
                            break;

                        // The remaining weight gets no value click and no clickable colour; the
                        // whole row only opens the formula dialog from displayResidueDialog.
                        case "剩余重量(kg)":
                            //点击出现详情提示
                            keyLinerLayoutTextView.setKeyText(valueBean.getKey());
                            keyLinerLayoutTextView.setKeyDrawable();
                            // The one-argument getTextView is used here, so the value gets no
                            // colour from this code, unlike the rows above.
                            keyLinerLayoutTextView.addTextView(keyLinerLayoutTextView.getTextView("：" + valueBean.getValue()));
                            keyLinerLayoutTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    displayResidueDialog();
                                }
                            });
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void back(Bundle bundle) {
        //设置result参数
        FragmentResult result = new FragmentResult(2515, bundle);
        // The result is posted before the fragment is removed. Subscribers receive it under code
        // 2515 with the presenter's bundle unchanged.
        EventBus.getDefault().post(result);
        removeCurrentFragment();
    }

    @Override
    public void setDateError(String error) {
        mCtDate.setErrorHint(error);
    }

    @Override
    public void setInputError(String error) {
        mEtWeight.setErrorHint(error);
    }

    @Override
    public void setMaterialError(String error) {
        mCtMaterial.setErrorHint(error);
    }

    @Override
    public void showChooseName(String name) {
        mCtMaterial.setText(name);
    }

    @Override
    public void jumpUnStorage(Bundle bundle) {
        //跳转已回料未处理重量详情界面
        addFragment(new UnStorageFragment(), bundle);
    }

    @Override
    public void jumpUnPurchaseDetail(Bundle bundle) {
        //跳转申购未采购重量详情界面
        addFragment(new UnPurchaseDetailFragment(), bundle);
    }

    @Override
    public void jumpUnBack(Bundle bundle) {
        //跳转已采购未回重量详情界面
        addFragment(new UnBackDetailFragment(), bundle);
    }

    @Override
    public void jumpStorageDetail(Bundle bundle) {
        // The storage detail screen is obtained through getFragment by its fully qualified class
        // name, not as a direct class reference like the other detail screens.
        addFragment(getFragment("com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageDetailFragment"), bundle);
    }

    @Override
    public void jumpUnFinishOrderRequireFragment(Bundle bundle) {
        addFragment(new UnFinishOrderRequireFragment(), bundle);
    }

    private void displayResidueDialog() {
        JNDDialogUtils.showSingleTipsDialog(getContext(), "剩余重量 = 申购未采购重量 + 已采购未回重量 + 已回料未处理重量 +  库存重量 - 其他订单需求重量 ");
    }

    private void displayNeedDialog() {
        JNDDialogUtils.showSingleTipsDialog(getContext(), "未完成订单需求重量 = 未完成订单总需求重量 - 未完成订单已配制重量 - 未完成订单领料剩余重量\n\n提示：订单需求重量为负数，意为配制员多领该工厂原料尚未退回仓库");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only results with code 2514, the one tied to the material picker, are handled; all other
        // codes are ignored.
        if (2514 == result.code) {
            // Stored locally and passed to the presenter, which supplies the material name shown
            // through showChooseName.
            mPlantraw = result.mBundle.getParcelable("plantraw");
            mPresenter.setPlantraw(mPlantraw);
        }
    }
}
