/*
 * Drives an inspection-record screen for a two-chamber stability test. One chamber is a
 * refrigerator and the other an incubator; each has a chosen temperature plus a put-in and a
 * take-out time, and the screen also has an instrument picker and a set of mutually exclusive
 * result options. onView builds the views from the CellPassBean delivered to getBundleExtras,
 * wires every listener, then asks the presenter for stored data, which comes back through setData.
 * Each user action writes into the shared BlockPhysicsStability in mJoin and then calls checkData,
 * which recomputes the judge and the result title. Time stamps are requested with getTime codes 1
 * to 4 and arrive through setTime, and save hands the collected values and mJoin to the presenter.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.CheckTagAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsStability;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.SingleChooseTextView;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics5StabilityContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics5StabilityPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * The view half of the contract: the presenter calls back setData, setTime, showDialog and back on
 * this fragment.
 */
public class Physics5StabilityFragment extends JndFragment implements IPhysics5StabilityContract.View {
    private IPhysics5StabilityContract.Presenter mPresenter;
    private TitleBarView mTitleBar;
    private ResultView mResult;
    /**
     * Input bean set in getBundleExtras; onView and most handlers read it without a null check, so
     * it must be present before the view is built.
     */
    private CellPassBean mBean;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    /**
     * mTemplate holds the refrigerator chamber and mTemplate2 the incubator chamber, each with a
     * temperature chooser and put-in and take-out time rows.
     */
    private TestResultView mTemplate, mTemplate2;
    private TitleBarRightView mRemade, mSave;
    /**
     * Values from the bean's arguments: mTempA and mTempB bound the refrigerator temperature,
     * mTempC and mTempD the incubator's, and mHourA and mHourB are the hold hours used for the
     * take-out gate and the reminder.
     */
    private BigDecimal mTempA, mTempB, mTempC, mTempD, mHourA, mHourB;
    /**
     * Timestamp strings for each chamber, parsed with Long.parseLong when shown. Null or empty
     * means the time has not been taken, and checkData requires all four.
     */
    private String mPutTime, mGetTime, mPutTime1, mGetTime1;
    /**
     * The record being edited; handlers write its judge, result and instrument fields, and it is
     * passed whole to the presenter on save.
     */
    private BlockPhysicsStability mJoin;
    private LinearLayout mCheckBoxLayout2;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics5StabilityPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_5_stability;
    }

    @Override
    protected void onView(View view) {
        // mJoin is created before anything reads it, and its id stays null until setData copies
        // the stored id.
        mJoin = new BlockPhysicsStability();
        mTitle = (ContainerLayout) view.findViewById(R.id.title);
        mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        mTestRequest = (TextView) view.findViewById(R.id.test_request);
        mCheckBoxLayout = (LinearLayout) view.findViewById(R.id.check_box_layout);
        mTemplate = (TestResultView) view.findViewById(R.id.template);
        mCheckBoxLayout2 = (LinearLayout) view.findViewById(R.id.check_box_layout2);
        mTemplate2 = (TestResultView) view.findViewById(R.id.template2);
        mResult = (ResultView) view.findViewById(R.id.result);
        mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);
        mRemade = (TitleBarRightView) view.findViewById(R.id.remade);
        mSave = (TitleBarRightView) view.findViewById(R.id.save);

        // A getShowSave() value of 1 hides the save button; the same flag also goes to
        // TimeControl.canGetTime and RecheckDialog.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }

        mResult.setTitle("未定义");
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException when the bean's data id is null or not
        // numeric, so a numeric data id is a precondition of this screen.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // Order matters: init creates the option check boxes that the not-applicable handler in
        // initResultView iterates, and the presenter is asked for data only after every view and
        // listener exists, so setData can tick options and fill fields.
        init();
        initResultView();
        initMachine();
        initDevice();

        mPresenter.getData(mBean, mBean.getType(), false);
    }

    private void initDevice() {
        // Only a non-empty top device name seeds the chooser; otherwise it stays empty until
        // setData or the user fills it.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
        }
    }

    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());

        // Any change in the selected instruments is copied into mJoin and the judge recomputed,
        // because an accepted instrument list is one of checkData's conditions.
        mChoose.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());
                checkData();
            }
        });

        mChoose.setClickCall(new Action0<View>() {
            @Override
            public void call(View data) {
                // While the record is marked not applicable, clicks on the chooser do nothing.
                // isClickChoose records that the picker was opened from here, so onResult will
                // accept its answer.
                if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    isClickChoose = true;
                    jumpDeviceChooseFragment();
                }
            }
        });
    }

    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable box is shown only when the bean allows inconformity. Checking it
        // wipes all inputs and disables the options, chooser and both chambers; unchecking sets an
        // undefined judge and re-enables them without refilling anything.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // reset() unchecks the options, and their listeners set the judge back to 0,
                    // so the not-applicable judge has to be written after it.
                    reset();
                    mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                    // reset() also unchecks the not-applicable box when inconformity is allowed,
                    // so it is ticked again here.
                    mResult.setCheckBoxChecked(true);
                    for (int i = 0, count = mCheckBoxLayout.getChildCount(); i < count; i++) {
                        mCheckBoxLayout.getChildAt(i).setEnabled(false);
                    }
                    mChoose.setEnabled(false);
                    mTemplate2.setEnabled(false);
                    mTemplate.setEnabled(false);
                } else {
                    mResult.setTitle(JudgeResult.UNDEFINED.getName());
                    mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                    for (int i = 0, count = mCheckBoxLayout.getChildCount(); i < count; i++) {
                        mCheckBoxLayout.getChildAt(i).setEnabled(true);
                    }
                    mChoose.setEnabled(true);
                    mTemplate2.setEnabled(true);
                    mTemplate.setEnabled(true);
                }
            }
        });
    }

    private void initTitleBar() {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics5StabilityFragment.this);
            }
        });
    }

    private void init() {
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        mTemplate2.setTopTimeSelect("放入时间：", "取出时间：");
        // Sorts the argument values by English name. Any name other than stability_a to
        // stability_e lands in mHourB, so with several such names the last one wins. stability_a,
        // _b, _d and _e must all be present, because the arithmetic below dereferences them.
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for (int i = 0, size = companyItemArguments.size(); i < size; i++) {
            CompanyItemArgument argument = companyItemArguments.get(i);
            if ("stability_a".equals(argument.getEnglishName())) {
                mTempA = argument.getValue();
            } else if ("stability_b".equals(argument.getEnglishName())) {
                mTempB = argument.getValue();
            } else if ("stability_c".equals(argument.getEnglishName())) {
                mHourA = argument.getValue();
            } else if ("stability_d".equals(argument.getEnglishName())) {
                mTempC = argument.getValue();
            } else if ("stability_e".equals(argument.getEnglishName())) {
                mTempD = argument.getValue();
            } else {
                mHourB = argument.getValue();
            }
        }

        // The requirement text is a fixed sentence followed by the first argument remark, if there
        // is one; later remarks are not shown.
        mSpannable.addSlice(new Slice
                .Builder("膏体不溢出管口，不分离出液体，香味色泽正常")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        if (argumentRemarkList != null && argumentRemarkList.size() > 0) {
            mSpannable.addSlice(new Slice
                    .Builder(argumentRemarkList.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());

        mTemplate.setTitleText("冰箱温度℃:");
        // Passes the midpoint and the half-width of the allowed range, each truncated to 9
        // decimals. Example: mTempA 2 and mTempB 8 give center 5 and half-width 3. The abs makes
        // the order of the two bounds irrelevant.
        mTemplate.initTemperature(
                mTempA.add(mTempB).divide(new BigDecimal(2), 9, RoundingMode.DOWN),
                mTempA.subtract(mTempB).abs().divide(new BigDecimal(2), 9, RoundingMode.DOWN));
        mTemplate2.setTitleText("培养箱温度℃:");
        mTemplate2.initTemperature(
                mTempC.add(mTempD).divide(new BigDecimal(2), 9, RoundingMode.DOWN),
                mTempC.subtract(mTempD).abs().divide(new BigDecimal(2), 9, RoundingMode.DOWN));

        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();


        // Builds one check box per option and tags it with the option's result type and value, so
        // the listener and setData can read them back. Every box after the first gets a top
        // margin.
        for (int i = 0; i < companyItemOptions.size(); i++) {
            CompanyItemOption option = companyItemOptions.get(i);
            CheckBox checkBox = new CheckBox(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                layoutParams.topMargin = 15;
            }
            layoutParams.leftMargin = 5;
            checkBox.setLayoutParams(layoutParams);
            checkBox.setTextColor(Color.WHITE);
            // The default button drawable is removed, and the skinned round drawable is drawn at
            // the start of the text instead.
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            checkBox.setTextSize(15);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setText(option.getResultValue());
            checkBox.setTag(R.id.tag_type, option.getResultType());
            checkBox.setTag(R.id.tag_value, option.getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            mCheckBoxLayout.addView(checkBox);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int childCount = mCheckBoxLayout.getChildCount();
                    for (int k = 0; k < childCount; k++) {
                        View childAt = mCheckBoxLayout.getChildAt(k);
                        if (childAt instanceof CheckBox) {
                            ((CheckBox) childAt).setChecked(false);
                        }
                    }
                    buttonView.setChecked(isChecked);

                    if (isChecked) {
                        Integer type = (Integer) buttonView.getTag(R.id.tag_type);
                        String tag = (String) buttonView.getTag(R.id.tag_value);
                        // Result type 1 maps to judge 1 and the conforming title; every other type
                        // maps to judge 2. The option's value is stored as the record's result.
                        if (type == 1) {
                            mResult.setTitle("符合");
                            mJoin.setJudge(1);
                            mJoin.setResult(tag);
                        } else {
                            mResult.setTitle("不符合");
                            mJoin.setJudge(2);
                            mJoin.setResult(tag);
                        }
                        // checkBoxTag keeps the ticked option's type so checkData can rebuild the
                        // judge after a later time or instrument change; -1 means nothing is
                        // ticked.
                        checkBoxTag = type;
                    } else {
                        mJoin.setJudge(0);
                        mResult.setTitle("未定义");
                        mJoin.setResult("");
                        checkBoxTag = -1;
                    }
                    // checkData can override the judge just set: until both chambers have both
                    // times, the refrigerator temperature is chosen and the instrument list is
                    // accepted, the judge falls back to 0.
                    checkData();
                }
            });
        }

        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also opens the instrument picker, marking isClickChoose so onResult accepts the
                // returned list.
                isClickChoose = true;
                jumpDeviceChooseFragment();
            }
        });

        mTemplate.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A temperature must be chosen before a put-in time can be taken; the placeholder
                // that reset() writes counts as not chosen.
                String chooseData = mTemplate.getChooseData();
                if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
                    showMessage("请先选择温度", 1000);
                    return;
                }
                // An existing put-in time is replaced only after the user confirms the overwrite
                // dialog. The presenter returns the new stamp through setTime with type 1.
                if (!TextUtils.isEmpty(mPutTime)) {
                    JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog data) {
                            mPresenter.getTime(1);
                        }
                    });
                } else {
                    mPresenter.getTime(1);
                }
            }
        });

        mTemplate.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chooseData = mTemplate.getChooseData();
                if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
                    showMessage("请先选择温度", 1000);
                    return;
                }
                if (TextUtils.isEmpty(mPutTime)) {
                    showMessage("请先获取放入时间", 1000);
                    return;
                }

                // A take-out time needs a put-in time first, then must pass TimeControl.canGetTime
                // with the refrigerator hold hours; when that returns false the click does nothing
                // further here.
                boolean canGetTime = TimeControl.canGetTime(mHourA, mPutTime, mBean.getShowSave());
                if (!canGetTime) {
                    return;
                }
                if (!TextUtils.isEmpty(mGetTime)) {
                    JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog data) {
                            mPresenter.getTime(2);
                        }
                    });
                } else {
                    mPresenter.getTime(2);
                }
            }
        });

        // Changing the refrigerator temperature re-runs checkData, which requires that temperature
        // to be non-empty.
        mTemplate.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String selectData) {
                checkData();
            }
        });

        // Same flow as the refrigerator chamber, using mPutTime1, mGetTime1, mHourB and getTime
        // codes 3 and 4.
        mTemplate2.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chooseData = mTemplate2.getChooseData();
                if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
                    showMessage("请先选择温度", 1000);
                    return;
                }
                if (!TextUtils.isEmpty(mPutTime1)) {

                    JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog data) {
                            mPresenter.getTime(3);
                        }
                    });
                } else {
                    mPresenter.getTime(3);
                }
            }
        });

        mTemplate2.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chooseData = mTemplate2.getChooseData();
                if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
                    showMessage("请先选择温度", 1000);
                    return;
                }

                if (TextUtils.isEmpty(mPutTime1)) {
                    showMessage("请先获取放入时间", 1000);
                    return;
                }

                boolean canGetTime = TimeControl.canGetTime(mHourB, mPutTime1, mBean.getShowSave());
                if (!canGetTime) {
                    return;
                }

                if (!TextUtils.isEmpty(mGetTime1)) {
                    JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog data) {
                            mPresenter.getTime(4);
                        }
                    });
                } else {
                    mPresenter.getTime(4);
                }
            }
        });

        // A change of incubator temperature also re-runs checkData.
        mTemplate2.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String selectData) {
                checkData();
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the raw chooser strings, the four time strings and the instrument names
                // and codes to the presenter's save together with mJoin.
                String s = mTemplate.getChooseData();
                String s1 = mTemplate2.getChooseData();
                String deviceName = mChoose.getDeviceName();
                String deviceCode = mChoose.getDeviceCode();
                mPresenter.save(s, s1, mPutTime, mGetTime, mPutTime1, mGetTime1, deviceName, deviceCode, mJoin);
            }
        });

        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the test-requirement page for the bean's request id.
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }

    /**
     * Puts both chambers back to the placeholder, forgets all four times, empties the instrument
     * chooser and unticks every option. Unticking fires the option listeners, which bring the
     * judge back to 0. mJoin's id, data id and item fields are left alone.
     */
    private void reset() {
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        mTemplate2.setTopTimeSelect("放入时间：", "取出时间：");
        mTemplate.setChooseText("请选择");
        mTemplate2.setChooseText("请选择");

        mPutTime = "";
        mPutTime1 = "";
        mGetTime = "";
        mGetTime1 = "";
        mChoose.clean();
        for (int i = 0, count = mCheckBoxLayout.getChildCount(); i < count; i++) {
            View childAt = mCheckBoxLayout.getChildAt(i);
            if (childAt instanceof CheckBox) {
                ((CheckBox) childAt).setChecked(false);
            }
        }

        // The not-applicable box is only touched when it is shown.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
    }

    /**
     * Set just before the picker opens. onResult handles result code 1507 only while it is true
     * and then clears it, so results meant for other screens are ignored.
     */
    private boolean isClickChoose = false;


    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 1507 && isClickChoose) {
            isClickChoose = false;
            // The instruments come back under the Instrument simple class name and are cast
            // unchecked to a list. After the chooser takes them, the judge is recomputed.
            Serializable serializable = result.mBundle.getSerializable(Instrument.class.getSimpleName());
            final List<Instrument> beanLs = (List<Instrument>) serializable;
            mChoose.setDevice(beanLs);
            checkData();
        }
    }

    /**
     * Passes the current names and codes under instrumentName and instrumentCode; the picker
     * fragment is resolved by its class name through getFragment.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    /**
     * Judge rule: all four times, a chosen refrigerator temperature and an instrument list that
     * MachineCheckUtil.isMachineMust accepts are required; otherwise the judge is 0 with the
     * undefined title. With all of them present, the stored option type decides: compatible gives
     * 1, incompatible gives 2, and anything else gives 0. Example: every field is filled but no
     * option is ticked, so checkBoxTag is -1 and the judge is 0.
     */
    private void checkData() {
        String temper = mTemplate.getChooseData();
        String deviceCode = mChoose.getDeviceCode();
        if (TextUtils.isEmpty(mGetTime) || TextUtils.isEmpty(mPutTime) ||
                TextUtils.isEmpty(temper) || !MachineCheckUtil.isMachineMust(deviceCode)
                || TextUtils.isEmpty(mGetTime1) || TextUtils.isEmpty(mPutTime1)) {
            mResult.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }

        if (checkBoxTag == CheckTagAnnotation.COMPATIBLE.status) {
            mResult.setTitle("符合");
            mJoin.setJudge(1);
        } else if (checkBoxTag == CheckTagAnnotation.INCOMPATIBLE.status) {
            mResult.setTitle("不符合");
            mJoin.setJudge(2);
        } else {
            mJoin.setJudge(0);
            mResult.setTitle("未定义");
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Must deliver the bean before onView runs, since onView reads it without a null check.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void getData() {

    }

    @Override
    public void setData(BlockPhysicsStability data) {
        // A stored CHECKING status is treated as undefined (0) before the judge is read again
        // below.
        Integer judge = data.getJudge();
        if (judge != null && data.getJudge() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }
        mJoin.setId(data.getId());

        // Stored instrument codes override the chooser; with no codes the chooser falls back to
        // initDevice. Names are applied separately and only when non-empty.
        String instrumentCodeList = data.getInstrumentCodeList();
        String instrumentNameList = data.getInstrumentNameList();
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            mChoose.setDeviceCode(instrumentCodeList);
            mJoin.setInstrumentCodeList(instrumentCodeList);
        } else {
            mChoose.initDevice();
        }

        if (!TextUtils.isEmpty(instrumentNameList)) {
            mChoose.setDeviceName(instrumentNameList);
            mJoin.setInstrumentNameList(instrumentNameList);
        }

        // Restores the times and temperatures into the fields that checkData tests.
        setAData(data);
        setBData(data);

        Integer judgeResult = data.getJudge();

        // Ticks the option whose value equals the stored result and clears the rest. This runs the
        // option listeners, which set the judge, checkBoxTag and title from the options
        // themselves; the stored judge written below then takes precedence.
        if (!TextUtils.isEmpty(data.getResult())) {
            for (int i = 0, count = mCheckBoxLayout.getChildCount(); i < count; i++) {
                View childAt = mCheckBoxLayout.getChildAt(i);
                if (childAt instanceof CheckBox) {
                    String tag = (String) childAt.getTag(R.id.tag_value);
                    if (tag.equals(data.getResult())) {
                        ((CheckBox) childAt).setChecked(true);
                    } else {
                        ((CheckBox) childAt).setChecked(false);
                    }
                }
            }
        } else {
            for (int i = 0, count = mCheckBoxLayout.getChildCount(); i < count; i++) {
                if (mCheckBoxLayout.getChildAt(i) instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) mCheckBoxLayout.getChildAt(i);
                    String tag = (String) checkBox.getTag(R.id.tag_value);
                    checkBox.setChecked(false);
                }
            }
        }

        // Sets the title from the stored judge: 0 is undefined, QUALIFIED is conforming, and any
        // other non-null value is nonconforming. mJoin then takes the stored judge unchanged.
        if (judgeResult != null) {
            if (judgeResult == 0) {
                mResult.setTitle("未定义");
            } else if (judgeResult == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResult.setTitle("不符合");
                mJoin.setJudge(2);
            }

            mJoin.setJudge(data.getJudge());
        }
        setJudgeIfNotApplicable(judgeResult);
    }

    /**
     * Restores the not-applicable tick when the stored judge equals the ordinal of
     * JudgeResult.NOT_APPLICABLE; a null judge changes nothing.
     */
    private void setJudgeIfNotApplicable(Integer judgeResult) {
        if (judgeResult != null) {
            if (judgeResult == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResult.setCheckBoxChecked(true);
            }
        }
    }

    /**
     * A null or 0 timestamp counts as not taken, so mPutTime or mGetTime keeps its current value
     * and checkData keeps the judge undefined while a time is missing.
     */
    private void setAData(BlockPhysicsStability data) {
        Long aBeginDate = data.getaBeginDate();
        if (aBeginDate != null && aBeginDate != 0L) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(aBeginDate));
            mPutTime = aBeginDate.toString();
        }

        Long aEndDate = data.getaEndDate();
        if (aEndDate != null && aEndDate != 0L) {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(aEndDate));
            mGetTime = aEndDate.toString();
        }

        BigDecimal aTemperature = data.getaTemperature();
        if (aTemperature != null) {
            // Shows the stored temperature as the chooser's text.
            mTemplate.setChooseText(MathUtil.stripTrailingToString(aTemperature) + "");
        }


    }

    /**
     * Mirror of setAData for the incubator chamber, filling mPutTime1, mGetTime1 and mTemplate2's
     * temperature.
     */
    private void setBData(BlockPhysicsStability data) {
        Long bBeginDate = data.getbBeginDate();
        if (bBeginDate != null && bBeginDate != 0L) {
            mTemplate2.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(bBeginDate));
            mPutTime1 = bBeginDate.toString();
        }

        Long bEndDate = data.getbEndDate();
        if (bEndDate != null && bEndDate != 0L) {
            mTemplate2.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(bEndDate));
            mGetTime1 = bEndDate.toString();
        }

        BigDecimal bTemperature = data.getbTemperature();
        if (bTemperature != null) {
            mTemplate2.setChooseText(MathUtil.stripTrailingToString(bTemperature) + "");
        }


    }

    /**
     * Result type of the ticked option, or -1 when none is ticked; read by checkData.
     */
    private int checkBoxTag = -1;


    @Override
    public void setTime(String time, int type) {
        // type tells which stamp arrived: 1 is refrigerator put-in, 2 refrigerator take-out, 3
        // incubator put-in, and any other value incubator take-out. time must be a numeric
        // timestamp string.
        if (type == 1) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime = time;
            // A new put-in time clears the take-out time, so an earlier take-out stamp never pairs
            // with it and must be taken again.
            mTemplate.resetBottomContent("取出时间：");
            mGetTime = "";
            String temp = mTemplate.getChooseData();
            String msg = mBean.getName() + "检验,温度" + temp + ",时长" + mHourA + "h,时间已到,请前往处理。";
            // The reminder value is the hold hours times 60; for example 24 hours gives 1440. The
            // mission is created only if the user confirms in RecheckDialog.
            final BigDecimal remindDateTime = mHourA.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mHourA + "", mBean.getRemindName(), msg, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean check, String title, String remind) {
                    if (check) {
                        mPresenter.setMission(mBean.getDataId(), title, remind, "physics_5_stability", remindDateTime);
                    }
                }
            });
        } else if (type == 2) {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime = time;
        } else if (type == 3) {
            mTemplate2.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime1 = time;
            // Same reset of the take-out time for the incubator chamber.
            mTemplate2.resetBottomContent("取出时间：");
            mGetTime1 = "";
            String temp = mTemplate2.getChooseData();
            String msg = mBean.getName() + "检验,温度" + temp + ",时长" + mHourB + "h,时间已到,请前往处理。";
            // Uses the incubator hold hours times 60; for example 48 hours gives 2880.
            final BigDecimal remindDateTime = mHourB.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mHourB + "", mBean.getRemindName(), msg, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean check, String title, String remind) {
                    if (check) {
                        mPresenter.setMission(mBean.getDataId(), title, remind, "physics_5_stability", remindDateTime);
                    }
                }
            });
        } else {
            mTemplate2.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime1 = time;
        }
        // Every stamp re-evaluates the judge, since the times are part of checkData's conditions.
        checkData();
    }

    @Override
    public void showDialog() {
        // A true choice calls uploadData; a false choice first resets the form and then calls
        // coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean select) {
                if (select) {
                    mPresenter.uploadData();
                } else {
                    reset();
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    @Override
    public void back() {
        // Called by the presenter to close this screen.
        removeCurrentFragment();
    }

}
