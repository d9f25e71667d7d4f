/*
 * Drives an inspection edit screen for a fluorine range test with two samples. Each sample's two
 * entered values give a derived X value, and the two X values give a final result, a difference
 * rate and a pass mark. onView reads the CellPassBean from the arguments, builds a fresh
 * BlockPhysicsFluorineScope in mJoin, wires the inputs and asks the presenter for saved data;
 * setData copies a loaded record into both the widgets and mJoin. afterTextChanged runs on each
 * edit of the four inputs and after each instrument change, and it recomputes every derived value
 * into the widgets and mJoin. Saving hands the displayed texts plus mJoin to the presenter's
 * buildJoin, and showDialog lets the user either upload or reset and call coverLocalData.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineScope;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics7FluorineScopeContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics7FluorineScopePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as the contract's view and as the one TextWatcher shared by the four sample inputs, so a
 * single afterTextChanged handles every edit.
 */
public class Physics7FluorineScopeFragment extends JndFragment implements IPhysics7FluorineScopeContract.View, TextWatcher {
    private IPhysics7FluorineScopeContract.Presenter mPresenter;
    /**
     * Set from the "cell_pass_bean" argument in getBundleExtras; onView reads it without a null
     * check, so the argument must be present before the view is built.
     */
    private CellPassBean mBean;
    /**
     * Record edited in place: created in onView, filled by setData, recomputed by afterTextChanged
     * and the instrument callbacks, and passed to the presenter on save.
     */
    private BlockPhysicsFluorineScope mJoin;
    private DeviceChooseTextView mChoose;
    /**
     * Range bounds read in init: mScopeA from the "fluorine_scope_a" argument, mScopeB from any
     * other argument.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    private TextView mDensity;
    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample2P1;
    private TitleInputView mSample2P2;
    private TitleInputView mSample2D;
    private SpannableTextView mSpannable;
    private SpannableTextView mSpannableMiss;
    private ResultView mResult;
    private ContainerLayout mTitle;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    private TitleBarView mTitleBar;
    private TextView mTestRequest;
    /**
     * Set only when this screen opens the instrument chooser, so onResult applies a 1507 result
     * once and ignores it otherwise.
     */
    private boolean isClickChoose = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics7FluorineScopePresenterImpl();
    }

    @Override
    protected void getData() {

    }

    /**
     * The back click on the bar closes this fragment.
     */
    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("检验记录编辑");
        view.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_7_fluorine_scope;
    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSample1P1 = view.findViewById(R.id.sample1_p1);
        mSample1P2 = view.findViewById(R.id.sample1_p2);
        mSample1D = view.findViewById(R.id.sample1_d);
        mSample2P1 = view.findViewById(R.id.sample2_p1);
        mSample2P2 = view.findViewById(R.id.sample2_p2);
        mSample2D = view.findViewById(R.id.sample2_d);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mDensity = view.findViewById(R.id.density);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave of 1 hides the save button.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mResult.setTitle("未定义");
        // mJoin must exist before init, initMachine and the presenter call, because their
        // listeners and afterTextChanged write into it; judge 0 is the undefined state used
        // throughout. Long.parseLong throws NumberFormatException if the data id is not numeric.
        mJoin = new BlockPhysicsFluorineScope();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
        initResultView();
        initMachine();
        initDevice();
        // The bean, its type and false go to the presenter; setData is the contract method that
        // fills the form from a loaded record, replacing the empty values set above.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    private void initDevice() {
        // Pre-fills the chooser from the bean's top device only when a name is present; setData
        // may later replace it with a saved instrument list.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
        }
    }

    private void initMachine() {
        // The check-change call copies the chooser's code and name into mJoin and reruns
        // afterTextChanged, because the instrument decides how an in-range result is judged.
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        mChoose.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());
                afterTextChanged(null);
            }
        });
        mChoose.setClickCall(new Action0<View>() {
            @Override
            public void call(View aBoolean) {
                // Opening the chooser through this call is blocked while the record is marked not
                // applicable.
                if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    isClickChoose = true;
                    jumpDeviceChooseFragment();
                }
            }
        });
    }

    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable checkbox is shown only when the bean's canInconformity equals the CAN
        // status.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // reset clears the inputs, and that clearing fires afterTextChanged, which sets
                // judge 0. The not-applicable judge must therefore be set after reset or it would
                // be overwritten. reset also unchecks the box when it is shown, which is why the
                // box is checked again here.
                if (b) {

                    reset();
                    mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                    mResult.setCheckBoxChecked(true);
                    mChoose.setEnabled(false);
                    mSample1P1.setEnabled(false);
                    mSample1P2.setEnabled(false);
                    mSample1D.setEnabled(false);
                    mSample2P1.setEnabled(false);
                    mSample2P2.setEnabled(false);
                    mSample2D.setEnabled(false);
                } else {
                    mResult.setTitle(JudgeResult.UNDEFINED.getName());
                    mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                    mChoose.setEnabled(true);
                    mSample1P1.setEnabled(true);
                    mSample1P2.setEnabled(true);
                    mSample1D.setEnabled(true);
                    mSample2P1.setEnabled(true);
                    mSample2P2.setEnabled(true);
                    mSample2D.setEnabled(true);
                }
            }
        });

    }

    private void initTitleBar() {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics7FluorineScopeFragment.this);
            }
        });
    }

    private void init() {
        // Each argument named "fluorine_scope_a" sets mScopeA and every other one sets mScopeB, so
        // with more than two arguments the last non-A one wins.
        List<CompanyItemArgument> list = mBean.getCompanyItemArguments();
        for (int i = 0; i < list.size(); i++) {
            CompanyItemArgument argument = list.get(i);
            if ("fluorine_scope_a".equals(argument.getEnglishName())) {
                mScopeA = argument.getValue();
            } else {
                mScopeB = argument.getValue();
            }
        }
        // Shows the allowed range as "A～B", followed by the first remark when one exists, all at
        // 14sp in the skin's text colour.
        mSpannable.addSlice(new Slice.Builder(mScopeA + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(mScopeB + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        List<String> remark = mBean.getArgumentRemarkList();
        if (remark != null && remark.size() > 0) {
            mSpannable.addSlice(new Slice.Builder(remark.get(0)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                    ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        }
        mSpannable.display();
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Label for the difference rate, with the ±5 limit in the skin's yellow; 5 is the same
        // limit afterTextChanged compares against.
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("±5").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannableMiss.display();
        // Only the four entered values are watched; the two D fields are outputs that
        // afterTextChanged writes with setRightText.
        mSample1P1.getInputView().addTextChangedListener(this);
        mSample1P2.getInputView().addTextChangedListener(this);
        mSample2P1.getInputView().addTextChangedListener(this);
        mSample2P2.getInputView().addTextChangedListener(this);
        // Each input is configured with a 99.99 cap and two decimals, which bounds what
        // afterTextChanged parses.
        mSample1P1.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSample1P2.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSample2P1.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSample2P2.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The D values are read from the displayed text, so save sends whatever
                // afterTextChanged or setData last wrote there.
                String sample1D = mSample1D.getRightText();
                String sample2D = mSample2D.getRightText();
                String sample1P1 = mSample1P1.getInputContent();
                String sample1P2 = mSample1P2.getInputContent();
                String sample2P1 = mSample2P1.getInputContent();
                String sample2P2 = mSample2P2.getInputContent();
                String code = mChoose.getDeviceCode();
                String name = mChoose.getDeviceName();
                mPresenter.buildJoin(sample1D, sample2D, sample1P1, sample1P2, sample2P1, sample2P2, code, name, mJoin);
            }
        });
        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flags that the coming chooser result belongs to this screen before opening it.
                isClickChoose = true;
                jumpDeviceChooseFragment();
            }
        });
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the bean's request id under Constant.ID to the requirement screen.
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID,mBean.getmRequestId());
                addFragment(new TestRequirementFragment(),bundle);
            }
        });
    }

    /**
     * Clearing the first watched input already fires afterTextChanged, which resets mJoin's judge,
     * rate and results. The remaining steps restore the labels, clear the chooser and uncheck the
     * not-applicable box when it is shown.
     */
    private void reset() {
        mSample1P1.getInputView().setText("");
        mSample1P2.getInputView().setText("");
        mSample2P1.getInputView().setText("");
        mSample2P2.getInputView().setText("");
        mSample1D.getInputView().setText("");
        mSample2D.getInputView().setText("");
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("±5").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannableMiss.display();
        mDensity.setText("X最终结果%:");
        mResult.setTitle("未定义");
        mChoose.clean();
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status)
        {
            mResult.setCheckBoxChecked(false);
        }

    }

    @Override
    protected void onResult(FragmentResult event) {
        // 1507 is the result code this screen handles for instrument selection. The list is read
        // under Instrument's simple class name and applied to the chooser, and then
        // afterTextChanged judges again with the new instrument.
        if (event.code == 1507) {
            if (isClickChoose) {
                isClickChoose = false;
                List<Instrument> list = (List<Instrument>) event.mBundle.getSerializable(Instrument.class.getSimpleName());
                mChoose.setDevice(list);
                afterTextChanged(null);
            }
        }
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // The current name and code are passed as the present selection.
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsFluorineScope bean) {
        // A saved CHECKING status is turned into 0, the undefined judge, before anything reads it.
        if (bean.getJudge() != null && bean.getJudge() == JudgeResultStatus.CHECKING.status) {
            bean.setJudge(0);
        }
        // The instrument, rate, result and X values below are copied only when present, while the
        // four sample values are copied as they come, nulls included.
        mJoin.setId(bean.getId());
        String code = bean.getInstrumentCodeList();
        String name = bean.getInstrumentNameList();
        if (!TextUtils.isEmpty(code)) {
            mChoose.setDeviceCode(code);
            mJoin.setInstrumentCodeList(code);
        } else {
            // With no saved code, the chooser initialises its own device instead.
            mChoose.initDevice();
        }
        if (!TextUtils.isEmpty(name)) {
            mChoose.setDeviceName(name);
            mJoin.setInstrumentNameList(name);
        }
        // A saved difference rate is appended after the label; with none, the label set in init
        // stays.
        BigDecimal miss = bean.getxMistakeValue();
        if (miss != null) {
            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("X误差率%(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                    ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("±5").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                    ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                    ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(miss) + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                    ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
            mJoin.setxMistakeValue(miss);
            mSpannableMiss.display();
        }
        BigDecimal result = bean.getxResult();
        if (result == null) {
            mDensity.setText("X最终结果%:");
        } else {
            mDensity.setText("X最终结果%:" + MathUtil.stripTrailingToString(result));
            mJoin.setxResult(result);
        }
        BigDecimal a_C_Value = bean.getaCValue();
        BigDecimal a_M_Value = bean.getaMValue();
        BigDecimal b_C_Value = bean.getbCValue();
        BigDecimal b_M_Value = bean.getbMValue();
        mSample1P1.setInputValue(a_C_Value);
        mSample1P2.setInputValue(a_M_Value);
        mSample2P1.setInputValue(b_C_Value);
        mSample2P2.setInputValue(b_M_Value);
        mJoin.setaCValue(a_C_Value);
        mJoin.setaMValue(a_M_Value);
        mJoin.setbCValue(b_C_Value);
        mJoin.setbMValue(b_M_Value);
        BigDecimal aXValue = bean.getaXValue();
        BigDecimal bXValue = bean.getbXValue();
        if (aXValue != null) {
            mSample1D.setRightText(MathUtil.stripTrailingToString(aXValue) + "");
            mJoin.setaXValue(aXValue);
        }

        if (bXValue != null) {
            mSample2D.setRightText(MathUtil.stripTrailingToString(bXValue) + "");
            mJoin.setbXValue(bXValue);
        }
        // A saved judge maps to its label, and any status other than undefined or qualified is
        // shown as non-conforming; a null judge becomes 0.
        Integer judge = bean.getJudge();
        if (judge != null) {
            if (judge == JudgeResultStatus.UNDEFINED.status) {
                mResult.setTitle("未定义");
            } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");
            } else {
                mResult.setTitle("不符合");
            }
            mJoin.setJudge(bean.getJudge());
        } else {
            mJoin.setJudge(0);
        }
        // When the saved judge equals the not-applicable ordinal, the checkbox is checked to
        // match.
        setJudgeIfNotApplicable(judge);
    }
    private void setJudgeIfNotApplicable(Integer judge){
        if (judge != null){
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()){
                mResult.setCheckBoxChecked(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Recomputes everything derived from the four inputs. The Editable argument is never read, so
     * callers pass null to force a recompute after an instrument change.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        String a_C = mSample1P1.getInputContent();
        String a_M = mSample1P2.getInputContent();
        String b_C = mSample2P1.getInputContent();
        String b_M = mSample2P2.getInputContent();
        // X is computed only when both values are present and the divisor is non-zero; otherwise
        // that sample's displayed X is cleared.
        if (!TextUtils.isEmpty(a_C) && !TextUtils.isEmpty(a_M) && BigDecimalCompareUtils.isNotZero(a_M)) {
            // Rounding mode 1 is BigDecimal.ROUND_DOWN, so each division truncates. For a_C=1.5
            // and a_M=0.4: 100/0.4=250.00, then 1.5*25*250.00=9375.000, then /10000 gives 0.93.
            BigDecimal a_X = new BigDecimal(a_C).multiply(new BigDecimal(25))
                    .multiply(new BigDecimal(100).divide(new BigDecimal(a_M), 2, 1)).divide(new BigDecimal(10000), 2, 1);
            mSample1D.setRightText(MathUtil.stripTrailingToString(a_X) + "");
        } else {
            mSample1D.setRightText("");
        }
        if (!TextUtils.isEmpty(b_C) && !TextUtils.isEmpty(b_M) && BigDecimalCompareUtils.isNotZero(b_M)) {
            // Same steps as sample 1. For b_C=2 and b_M=0.3: 100/0.3=333.33, then
            // 2*25*333.33=16666.5, then /10000 gives 1.66.
            BigDecimal b_X = new BigDecimal(b_C).multiply(new BigDecimal(25))
                    .multiply(new BigDecimal(100).divide(new BigDecimal(b_M), 2, 1)).divide(new BigDecimal(10000), 2, 1);
            mSample2D.setRightText(MathUtil.stripTrailingToString(b_X) + "");
        } else {
            mSample2D.setRightText("");
        }
        // X is read back from the displayed text rather than from the values just computed, so the
        // D fields feed both the judge and save.
        String aValue = mSample1D.getRightText();
        String bValue = mSample2D.getRightText();
        // Both X values must be present and non-zero because each is a divisor below. Otherwise
        // mJoin's judge, rate and results are cleared and the labels return to their empty form.
        if (TextUtils.isEmpty(aValue) || TextUtils.isEmpty(bValue) ||
                !BigDecimalCompareUtils.isNotZero(aValue) || !BigDecimalCompareUtils.isNotZero(bValue)) {
            mJoin.setJudge(0);
            mJoin.setxMistakeValue(null);
            mJoin.setxResult(null);
            mJoin.setResult(null);
            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("X误差率%(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                    ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("±5").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                    ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                    ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
            mSpannableMiss.display();
            mDensity.setText("X最终结果%:");
            mResult.setTitle("未定义");
            return;
        }
        BigDecimal aValueB = new BigDecimal(aValue);
        BigDecimal bValueB = new BigDecimal(bValue);
        BigDecimal abs = aValueB.subtract(bValueB).abs();
        // The final result is the mean of the two X values truncated to two decimals; for example,
        // 1.00 and 0.98 give 0.99.
        BigDecimal sub = aValueB.add(bValueB).divide(new BigDecimal(2), 2, 1); //x最终结果
        mDensity.setText("X最终结果%:" + MathUtil.stripTrailingToString(sub));
        mJoin.setxResult(sub);
        mJoin.setResult(sub+"");
        // The rate is |a-b|/a*100 minus |a-b|/b*100, each quotient truncated to four places.
        // Multiplying a scale-4 value by 100 leaves two trailing zeros, so the bare setScale(2) is
        // exact and does not throw. For a=1.00 and b=0.98: 0.0200*100=2.00 and 0.0204*100=2.04,
        // giving -0.04.
        BigDecimal miss = abs.divide(aValueB, 4, 1).multiply(new BigDecimal(100)).setScale(2)
                .subtract(abs.divide(bValueB, 4, 1).multiply(new BigDecimal(100)).setScale(2)).setScale(2, 1);
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("±5").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(miss) + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(
                ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannableMiss.display();
        mJoin.setxMistakeValue(miss);
        //判断是否合格，类型为已有机器范围内
        String deviceCode = mChoose.getDeviceCode();
        // Both X values go through the scope check with mScopeB and then mScopeA, and the two
        // results choose the branch below.
        boolean a = BigDecimalCompareUtils.compareBigDecimalByScope(aValueB, mScopeB, mScopeA);
        boolean b = BigDecimalCompareUtils.compareBigDecimalByScope(bValueB, mScopeB, mScopeA);


        // Conforming needs both scope checks and MachineCheckUtil to hold, and then |rate| ≤ 5,
        // since compareTo < 1 includes equality. The -0.04 above gives judge 1, while 5.01 would
        // give judge 2.
        if (b && a && MachineCheckUtil.isMachineMust(deviceCode)) {
            if (miss.abs().compareTo(new BigDecimal(5)) < 1) {
                mResult.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResult.setTitle("不符合");
                mJoin.setJudge(2);
            }
        } else {
            // Otherwise the MachineCheckYUtil test on the current device chooses between undefined
            // (0) and non-conforming (2).
            if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode())) {
                mResult.setTitle("未定义");
                mJoin.setJudge(0);
            } else {
                mResult.setTitle("不符合");
                mJoin.setJudge(2);
            }
        }
    }

    @Override
    public void showDialog() {
        // true uploads through the presenter; false clears the form first and then calls
        // coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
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
        removeCurrentFragment();
    }
}
