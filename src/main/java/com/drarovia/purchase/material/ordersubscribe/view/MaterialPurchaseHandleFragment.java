/*
 * Lets the user decide whether a material purchase request will be bought and, if so, at what
 * weight and planned date, then sends that choice to the presenter on save. Bundle extras supply
 * the request, order and purchase ids, the presenter is built with the order and purchase ids, and
 * getData asks it for the request detail. The presenter answers through the View callbacks here:
 * setInfo, setKeyRemark, setPlanDate, setWeight, the error setters and the jump methods. The
 * fields mPurchaseStatus, mWeight and mPlanDate hold the current choice. They are written by the
 * weight listener, the date callback and the radio handlers, and the save button reads them.
 */
package com.drarovia.purchase.material.ordersubscribe.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.contract.IMaterialPurchaseHandleContract;
import com.drarovia.purchase.material.ordersubscribe.presenter.MaterialPurchaseHandlePresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.JndGridLayout;
import com.drarovia.resources.view.KeyLinerLayoutTextView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DateChooseView;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MaterialPurchaseHandleFragment extends JndFragment implements IMaterialPurchaseHandleContract.View {
    /**
     * Sent with mPurchaseId to getSubscribeDetail; Bundle.getLong yields 0 if the "id" extra is
     * absent.
     */
    private long mId;
    /**
     * Order and purchase request ids; given to the presenter constructor, and jumpNeedWeight
     * copies both into the bundle for the next screen.
     */
    private long mOrderId;
    private long mPurchaseId;
    private IMaterialPurchaseHandleContract.Presenter mPresenter;
    private DateChooseView mCtDate;
    private JndEditTextView mEtWeight;
    private RadioButton mRbPurchase;
    private RadioButton mRbNoPurchase;
    private JndGridLayout mKeyRemark;

    /**
     * 1 for purchase and 2 for no purchase, as set by setPurchase and setNoPurchase; starting at 1
     * means a save without touching the radios sends the purchase state.
     */
    private int mPurchaseStatus = 1;
    /**
     * Last weight text kept apart from the input, so setPurchase can put it back after
     * setNoPurchase blanked the field.
     */
    private String mWeight = "";
    /**
     * Planned date as a millisecond timestamp (setPlanDate wraps it in new Date); 0 means none,
     * which setPurchase checks before restoring the date text.
     */
    private long mPlanDate = 0L;

    @Override
    public com.raltelin.asenbase.mvp.BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new MaterialPurchaseHandlePresenterImpl(mOrderId, mPurchaseId);
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("处理原料申购");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(MaterialPurchaseHandleFragment.this);
            }
        });

        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(getContext(), "保存")});
        titleBarView.setOnRightClickListener(new TitleBarView.OnRightClickListener() {
            @Override
            public void onItemClick(String text, int id) {
                // Sends the three state fields unchecked; setWeightError and setDateError are the
                // callbacks through which bad values can be shown.
                mPresenter.saveInfo(mPurchaseStatus, mWeight, mPlanDate);
            }
        });
    }

    @Override
    protected void getData() {
        // mOrderId is not sent here because the presenter already received it in its constructor.
        mPresenter.getSubscribeDetail(mId, mPurchaseId);
    }

    @Override
    protected int onLayout() {
        return R.layout.purchase_fragment_material_handle;
    }

    @Override
    protected void onView(View view) {
        // The form is a single static page, so refresh and load-more are switched off.
        setRefreshAndLoadMoreEnable(false);
        mKeyRemark = view.findViewById(R.id.key_remark);
        mRbPurchase = view.findViewById(R.id.rb_purchase);
        mRbNoPurchase = view.findViewById(R.id.rb_no_purchase);
        mEtWeight = view.findViewById(R.id.et_weight);
        mCtDate = view.findViewById(R.id.ct_date);
        // Listeners are attached only after every view is looked up, since the three init methods
        // dereference those fields.
        initInput();
        initRadio();
        initChoose();
    }

    private void initChoose() {
        // Of the picked date, its text and its timestamp, only the Long timestamp is kept; it is
        // unboxed into mPlanDate, so a null would throw.
        mCtDate.setTimeCallback(new Action2<Date, String, Long>() {
            @Override
            public void call(Date date, String s, Long aLong) {
                mPlanDate = aLong;
            }
        });
    }

    private void initRadio() {
        // No purchase goes through the presenter, not straight to setNoPurchase; this view's state
        // changes only when the presenter calls setNoPurchase back.
        mRbNoPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPresenter.oneKeyNoPurchase();
            }
        });

        // Purchase updates the view directly, with no presenter round trip.
        mRbPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setPurchase();
            }
        });
    }

    private void initInput() {
        // Bounds are built from strings so BigDecimal keeps them exact; they and the 13 go to the
        // input filter as given.
        mEtWeight.getInputText().setValueRangeFloatBigDecimalFilter(new BigDecimal("0.0000000001001"), new BigDecimal("1513480489517.997"), 13);
        mEtWeight.setOnTextChange(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String s, int start, int before, int count) {
                // Every text change, including a cleared field, is copied to mWeight, so save
                // sends what is shown.
                mWeight = s;
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Missing extras become 0, since Bundle.getLong returns 0 for absent keys.
        mId = bundle.getLong("id");
        mOrderId = bundle.getLong("order_id");
        mPurchaseId = bundle.getLong("order_material_purchase_id");
    }

    @Override
    public void setNoPurchase() {
        mRbPurchase.setChecked(false);
        mRbNoPurchase.setChecked(true);
        // Both inputs are disabled so no weight or date can be entered while no purchase is
        // chosen.
        mEtWeight.setEnabled(false);
        mCtDate.disEnable();
        // The listener is detached before the field is blanked so the clear does not overwrite
        // mWeight, which setPurchase later restores.
        mEtWeight.removeTextChangedListener();
        mEtWeight.setText("");
        // Reattaches the same mWeight-updating listener, paired with the removal above.
        mEtWeight.setOnTextChangeByRemove(new JndEditTextView.OnTextChange() {
            @Override
            public void onTextChange(String s, int start, int before, int count) {
                mWeight = s;
            }
        });
        // Only the date display is cleared with timestamp 0; mPlanDate is not reset here, so
        // switching back to purchase can restore it.
        mCtDate.setText("", 0L);
        mPurchaseStatus = 2;
    }

    @Override
    public void setPurchase() {
        mRbPurchase.setChecked(true);
        mRbNoPurchase.setChecked(false);
        mEtWeight.setEnabled(true);
        mCtDate.enable();
        // Restores the kept values and leaves an empty weight or a zero date blank. Example:
        // weight "12.5" and a chosen date, then no purchase, then purchase again, shows 12.5 again
        // and rebuilds the date text from mPlanDate.
        if (!TextUtils.isEmpty(mWeight)) {
            mEtWeight.setText(mWeight);
        }
        if (mPlanDate != 0L) {
            mCtDate.setText(DateUtil.getDateYYYYMMDD_java(mPlanDate), mPlanDate);
        }
        mPurchaseStatus = 1;
    }

    @Override
    public void setKeyRemark(List<KeyValueBean> datas) {
        // Data goes in first, then each row is drawn by onRenderItem, which switches on the exact
        // key text. A key that differs even in its colon (full-width "：" or none) falls through to
        // default.
        mKeyRemark.setData(datas);
        mKeyRemark.setOnRenderListener(new JndGridLayout.OnRenderListener() {
            @Override
            public void onRenderItem(final KeyLinerLayoutTextView keyLinerLayout, KeyValueBean bean) {
                keyLinerLayout.setWeightSum(2f);
                // A null bean gets only the weight sum and no text.
                if (bean != null) {
                    switch (bean.getKey()) {
                        // This key has no trailing colon, so the colon is put before the value;
                        // tapping anywhere on the row shows the remaining-weight formula dialog.
                        case "剩余重量(kg)":
                            keyLinerLayout.setKeyText(bean.getKey());
                            keyLinerLayout.setKeyDrawable();
                            keyLinerLayout.addTextView(keyLinerLayout.getTextView("：" + bean.getValue()));
                            keyLinerLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    displayResidueDialog();
                                }
                            });
                            break;
                        // Always shown in the clickable colour and always opens the material
                        // detail.
                        case "工厂原料编号：": {
                            keyLinerLayout.setKeyText(bean.getKey());
                            TextView textView = keyLinerLayout.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                            keyLinerLayout.addTextView(textView);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPresenter.jumpMaterialDetail();
                                }
                            });
                            break;
                        }
                        // The value is parsed with new BigDecimal, so a non-numeric value throws.
                        // compareTo ignores scale, so "0" and "0.00" both count as zero: plain
                        // colour, and the click does nothing. Any other value, negatives included,
                        // gets the clickable colour and opens the unpurchased detail.
                        case "申购未采购重量(kg)：": {
                            keyLinerLayout.setKeyText(bean.getKey());
                            TextView textView;
                            boolean finalIsZero2;
                            if (new BigDecimal(bean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                                textView = keyLinerLayout.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                                finalIsZero2 = true;
                            } else {
                                textView = keyLinerLayout.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                                finalIsZero2 = false;
                            }
                            keyLinerLayout.addTextView(textView);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!finalIsZero2) {
                                        mPresenter.jumpUnPurchaseDetail();
                                    }
                                }
                            });
                            break;
                        }
                        // Same zero check as above; a non-zero value opens the purchased but not
                        // returned detail.
                        case "已采购未回重量(kg)：": {
                            keyLinerLayout.setKeyText(bean.getKey());
                            TextView textView;
                            boolean finalIsZero1;
                            if (new BigDecimal(bean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                                textView = keyLinerLayout.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                                finalIsZero1 = true;
                            } else {
                                textView = keyLinerLayout.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                                finalIsZero1 = false;
                            }
                            keyLinerLayout.addTextView(textView);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!finalIsZero1) {
                                        mPresenter.jumpUnBackDetail();
                                    }
                                }
                            });
                            break;
                        }
                        // Same zero check; a non-zero value opens the stock detail.
                        case "可用库存重量(kg)：": {
                            keyLinerLayout.setKeyText(bean.getKey());
                            TextView textView;
                            boolean finalIsZero3;
                            if (new BigDecimal(bean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                                textView = keyLinerLayout.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                                finalIsZero3 = true;
                            } else {
                                textView = keyLinerLayout.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                                finalIsZero3 = false;
                            }
                            keyLinerLayout.addTextView(textView);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!finalIsZero3) {
                                        mPresenter.jumpStorageDetail();
                                    }
                                }
                            });
                            break;
                        }
                        // The key has a drawable and no colon. At zero a single text ":" plus the
                        // value is added. Otherwise the colon and the number are separate views,
                        // so only the number takes the clickable colour. The whole row opens the
                        // formula dialog, and the number navigates only when it is non-zero.
                        case "未完成订单需求重量(kg)": {
                            keyLinerLayout.setKeyText(bean.getKey());
                            keyLinerLayout.setKeyDrawable();
                            final TextView finalTextView;
                            final boolean finalIsZero;
                            if (new BigDecimal(bean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                                finalTextView = keyLinerLayout.getTextView("：" + bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                                keyLinerLayout.addTextView(finalTextView);
                                finalIsZero = true;
                            } else {
                                TextView textView = keyLinerLayout.getTextView("：", ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                                finalTextView = keyLinerLayout.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                                keyLinerLayout.addTextView(textView, finalTextView);
                                finalIsZero = false;
                            }
                            keyLinerLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    displayCalDialog();
                                }
                            });
                            if (finalTextView != null) {
                                finalTextView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (!finalIsZero) {
                                            mPresenter.jumpUnFinishOrderRequireFragment();
                                        }
                                    }
                                });
                            }
                            break;
                        }
                        // Always clickable; jumpNeedWeight then receives a bundle and adds the
                        // order and purchase ids to it.
                        case "本订单需求重量(kg)：": {
                            keyLinerLayout.setKeyText(bean.getKey());
                            TextView textView = keyLinerLayout.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                            keyLinerLayout.addTextView(textView);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    mPresenter.jumpNeedWeight();
                                }
                            });
                            break;
                        }
                        // Same zero check; a non-zero value opens the returned but unprocessed
                        // detail.
                        case "已回料未处理重量(kg)：": {
                            keyLinerLayout.setKeyText(bean.getKey());
                            TextView textView;
                            boolean finalIsZero5;
                            if (new BigDecimal(bean.getValue()).compareTo(BigDecimal.ZERO) == 0) {
                                textView = keyLinerLayout.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                                finalIsZero5 = true;
                            } else {
                                textView = keyLinerLayout.getTextView(bean.getValue(), ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
                                finalIsZero5 = false;
                            }
                            keyLinerLayout.addTextView(textView);
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!finalIsZero5) {
                                        mPresenter.jumpUnStorage();
                                    }
                                }
                            });
                            break;
                        }
                        // Any other key is drawn as plain key and value with no click action.
                        default:
                            keyLinerLayout.setKeyText(bean.getKey());
                            keyLinerLayout.addTextView(keyLinerLayout.getTextView(bean.getValue()));
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void setInfo(String weight, String date, Long planDate) {
        // Mirrors the loaded values into the state fields, so a save right after loading sends
        // them even if nothing is edited; planDate is unboxed, so it must not be null.
        mEtWeight.setText(weight);
        mCtDate.setText(date, planDate);
        mWeight = weight;
        mPlanDate = planDate;
    }

    @Override
    public void setPlanDate(Long aLong, Integer type) {
        // The timestamp is always stored and the picker selection always moves to it. The visible
        // text is written only when type is not 1, so type 1 preselects without showing a date;
        // type is unboxed, so null throws.
        mPlanDate = aLong;
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(aLong));
        mCtDate.setSelectDate(calendar);
        if (type != 1) {
            mCtDate.setText(DateUtil.getDateYYYYMMDD_java(aLong), aLong);
        }
    }

    @Override
    public void setWeightError(String error) {
        mEtWeight.setErrorHint(error);
    }

    @Override
    public void setDateError(String error) {
        mCtDate.setErrorHint(error);
    }

    @Override
    public void setWeight(BigDecimal weight) {
        // The BigDecimal is turned into the string that is both stored and shown, so mWeight and
        // the field match.
        mWeight = MathUtil.stripTrailingZeros(weight);
        mEtWeight.setText(mWeight);
    }

    @Override
    public void onBack() {
        removeCurrentFragment();
    }

    @Override
    public void jumpNeedWeight(Bundle bundle) {
        // NeedWeightFragment reads these under the same "order_id" and
        // "order_material_purchase_id" keys.
        bundle.putLong("order_id", mOrderId);
        bundle.putLong("order_material_purchase_id", mPurchaseId);
        addFragment(new NeedWeightFragment(), bundle);
    }

    @Override
    public void jumpUnPurchaseDetail(Bundle bundle) {
        // These jumps pass the presenter's bundle through unchanged.
        addFragment(new UnPurchaseDetailFragment(), bundle);
    }

    @Override
    public void jumpUnStorage(Bundle bundle) {
        addFragment(new UnStorageFragment(), bundle);
    }

    @Override
    public void jumpUnBackDetail(Bundle bundle) {
        addFragment(new UnBackDetailFragment(), bundle);
    }

    @Override
    public void setChooseStartFuture() {
        mCtDate.setCurrentTime(true);
    }

    @Override
    public void jumpMaterialDetail(Bundle bundle) {
        // This target and the stock detail are named by a class-name string through getFragment
        // rather than constructed here.
        addFragment(getFragment("com.drarovia.jndexploit.plantmaterial.view.PlantMaterialDetailByPurchaseFragment"), bundle);
    }

    @Override
    public void jumpStorageDetail(Bundle bundle) {
        addFragment(getFragment("com.drarovia.jndstorage.plantraw.storage.view.PlantrawStorageDetailFragment"), bundle);
    }

    /**
     * 显示计算算式
     */
    private void displayResidueDialog() {
        // Static text, opened by tapping the remaining-weight row.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "剩余重量 = 申购未采购重量 + 已采购未回重量 + 已回料未处理重量 +  可用库存重量 - 未完成订单需求重量 ");
    }

    /**
     * 显示未完成订单需求重量计算式
     */
    private void displayCalDialog() {
        // Static text, opened by tapping the unfinished-order demand row.
        JNDDialogUtils.showSingleTipsDialog(getContext(), "未完成订单需求重量 = 未完成订单总需求重量 - 未完成订单已使用重量 - 未完成订单领料剩余重量\n" +
                "\n" +
                "提示：订单需求重量为负数，意为配制员多领该工厂原料尚未退回仓库");
    }

    @Override
    public void jumpUnFinishOrderRequireFragment(Bundle bundle) {
        addFragment(new UnFinishOrderRequireFragment(), bundle);
    }
}
