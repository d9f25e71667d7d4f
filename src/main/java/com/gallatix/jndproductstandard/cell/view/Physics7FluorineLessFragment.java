/*
 * Edits one fluorine test record for two samples. The user enters two readings per sample, and the
 * fragment derives a value per sample, their mean and an error rate, then judges the record
 * against an upper limit and a ±5 error bound. Setup takes the CellPassBean from getBundleExtras,
 * then onView builds the BlockPhysicsFluorineLess record mJoin and asks the presenter for saved
 * data, which arrives through setData and fills both the inputs and mJoin. Each edit of the four
 * reading fields, each device change and each device-chooser result re-runs afterTextChanged,
 * which recomputes the derived values and the judgement in mJoin. Save hands the fields and mJoin
 * to the presenter, and showDialog and back are the view callbacks of the contract.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineLess;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics7FluorineLessContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics7FluorineLessPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics7FluorineLessFragment extends JndFragment implements IPhysics7FluorineLessContract.View, TextWatcher {
    /**
     * Record handed to the presenter on save; created in onView, filled by setData and kept
     * current by afterTextChanged and the device callbacks.
     */
    private BlockPhysicsFluorineLess mJoin;
    /**
     * Arguments read in getBundleExtras; every setup step reads this bean, so it must be set
     * before onView runs.
     */
    private CellPassBean mBean;
    private IPhysics7FluorineLessContract.Presenter mPresenter;
    private ContainerLayout mTitle;
    private TextView mTestRequest;
    private SpannableTextView mSpannable;
    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample2P1;
    private TitleInputView mSample2P2;
    private TitleInputView mSample2D;
    private TextView mDensity;
    private ResultView mResult;
    private TitleBarRightView mSave;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarView mTitleBar;
    private SpannableTextView mSpannableMiss;
    /**
     * Upper limit taken from the argument whose English name is fluorine_less_a; both sample
     * values are checked against it when judging.
     */
    private BigDecimal mScopeA;
    /**
     * True only between a click that opens the device chooser here and the chooser's result, so
     * onResult ignores results it did not ask for.
     */
    private boolean isClickChoose = false;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Creates the presenter that getPresenter returns; onView calls it, so it must exist by then.
     */
    @Override
    public void initPresenter() {
        mPresenter = new Physics7FluorineLessPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        // The back arrow closes this fragment.
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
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

    /**
     * Binds the views, then starts mJoin with judge 0, no id and the bean's data id, type and item
     * id before the other setup steps run; the data request comes last, so setData finds the views
     * and mJoin ready.
     */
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
        // A bean flag of 1 hides the save button.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mResult.setTitle("未定义");
        mJoin = new BlockPhysicsFluorineLess();
        mJoin.setJudge(0);
        // The bean's data id is a string and must parse as a long here.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
        initResultView();
        initMachine();
        initDevice();
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * A device named in the bean is preselected; setData may later replace it with the stored
     * device.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
        }
    }

    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // On each selection change the chosen codes and names are copied into mJoin and the
        // judgement is recomputed, since afterTextChanged only judges when MachineCheckUtil
        // accepts the device code; its Editable argument is unused, so null is passed.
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
            public void call(View view) {
                // The chooser is not opened while the record is marked not applicable.
                if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    isClickChoose = true;
                    jumpDeviceChooseFragment();
                }
            }
        });
    }

    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable checkbox is shown only when the bean allows nonconformity.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                   // reset clears the readings and the device, whose watchers recompute and set
                   // judge 0, and it also unchecks this box; so the not-applicable judge is
                   // applied after reset and the box is checked again.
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
                    // Unchecking restores the undefined judge and re-enables input; the cleared
                    // readings stay empty.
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
                removeFragment(Physics7FluorineLessFragment.this);
            }
        });
    }

    private void init() {
        // If several arguments carry the name, the last one wins; if none does, mScopeA stays
        // null.
        List<CompanyItemArgument> scopeList = mBean.getCompanyItemArguments();
        for (int j = 0; j < scopeList.size(); j++) {
            CompanyItemArgument scope = scopeList.get(j);
            String keyEnName = scope.getEnglishName();
            if ("fluorine_less_a".equals(keyEnName)) {
                mScopeA = scope.getValue();
            }
        }
        // The requirement line is ≤, then the limit, then the first remark when there is one.
        mSpannable.addSlice(new Slice.Builder("≤").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(mScopeA + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        List<String> remarkList = mBean.getArgumentRemarkList();
        if (remarkList != null && remarkList.size() > 0) {
            mSpannable.addSlice(new Slice.Builder(remarkList.get(0)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mSpannableMiss.reset();
        // The error-rate label shows a yellow ±5, the same bound that afterTextChanged applies.
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("±5").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.display();
        // Only the four reading fields are watched; the two sample fields are written by
        // afterTextChanged itself.
        mSample1P1.getInputView().addTextChangedListener(this);
        mSample1P2.getInputView().addTextChangedListener(this);
        mSample2P1.getInputView().addTextChangedListener(this);
        mSample2P2.getInputView().addTextChangedListener(this);
        // Readings are capped at 99.99 with two decimals.
        mSample1P1.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSample1P2.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSample2P1.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSample2P2.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving passes the two computed sample values, the four raw readings, and the
                // device code and name together with mJoin; the presenter works from these.
                String d1 = mSample1D.getRightText();
                String d2 = mSample2D.getRightText();
                String p1 = mSample1P1.getInputContent();
                String p2 = mSample1P2.getInputContent();
                String p3 = mSample2P1.getInputContent();
                String p4 = mSample2P2.getInputContent();
                String c = mChoose.getDeviceCode();
                String n = mChoose.getDeviceName();

                mPresenter.buildJoin(d1, d2, p1, p2, p3, p4, c, n, mJoin);
            }
        });
        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickChoose = true;
                jumpDeviceChooseFragment();
            }
        });
        // Remake clears all readings and the device choice.
        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the test requirement page for the bean's request id.
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }

    /**
     * Clearing the texts fires afterTextChanged through the watchers, which empties the derived
     * fields, removes mean, error rate and result from mJoin and sets judge 0.
     */
    private void reset() {
        mSample1P1.getInputView().setText("");
        mSample1P2.getInputView().setText("");
        mSample2P1.getInputView().setText("");
        mSample2P2.getInputView().setText("");
        mChoose.clean();
        // The checkbox exists only in this case, so it is unchecked only then.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
    }

    /**
     * Data is requested at the end of onView instead.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only a result with this code that follows a chooser opened here is taken; the flag is
        // cleared first so a later result is not applied twice.
        if (result.code == 1507 && isClickChoose) {
            isClickChoose = false;
            // The chooser returns the selected instruments under the Instrument class's simple
            // name; the judgement is recomputed after setting them.
            List<Instrument> machines = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(machines);
            afterTextChanged(null);
        }
    }

    private void jumpDeviceChooseFragment() {
        // The current selection is passed so the chooser opens with it; the chooser fragment is
        // looked up by class name.
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // onView relies on mBean from here.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsFluorineLess bean) {
        // A stored checking status is turned into 0 before the judge is read again below, so the
        // branch there sees 0 instead.
        Integer judge1 = bean.getJudge();
        if (judge1 != null && bean.getJudge() == JudgeResultStatus.CHECKING.status) {
            bean.setJudge(0);
        }
        // Besides the id, the device, error rate, mean and sample values are copied into mJoin
        // only when present, while the four readings are copied as they are.
        mJoin.setId(bean.getId());
        String instrumentcode = bean.getInstrumentCodeList();
        String instrumentname = bean.getInstrumentNameList();
        if (!TextUtils.isEmpty(instrumentcode)) {
            mChoose.setDeviceCode(instrumentcode);
            mJoin.setInstrumentCodeList(instrumentcode);
        } else {
            // Without a stored device code the chooser falls back to its own initial device.
            mChoose.initDevice();
        }
        if (!TextUtils.isEmpty(instrumentname)) {
            mChoose.setDeviceName(instrumentname);
            mJoin.setInstrumentNameList(instrumentname);
        }
        // A stored error rate is shown after the label; without one, the label from init stays.
        BigDecimal xErrorRateValue = bean.getxMistakeValue();
        if (xErrorRateValue != null) {
            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("X误差率%(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("±5").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(xErrorRateValue)+"").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mJoin.setxMistakeValue(xErrorRateValue);
            mSpannableMiss.display();
        }
        // A null mean leaves the bare label and does not touch mJoin's mean.
        BigDecimal X1 = bean.getxResult();
        if (X1 == null) {
            mDensity.setText("X最终结果%:");
        } else {
            mDensity.setText("X最终结果%:" + MathUtil.stripTrailingToString(X1));
            mJoin.setxResult(X1);
        }
        BigDecimal aCValue = bean.getaCValue();
        BigDecimal aMValue = bean.getaMValue();
        BigDecimal bCValue = bean.getbCValue();
        BigDecimal bMValue = bean.getbMValue();
        BigDecimal aX = bean.getaXValue();
        BigDecimal bX = bean.getbXValue();
        // Stored readings and sample values are shown as saved; setData itself does not call
        // afterTextChanged.
        mSample1P1.setInputValue(aCValue);
        mSample1P2.setInputValue(aMValue);
        mSample2P1.setInputValue(bCValue);
        mSample2P2.setInputValue(bMValue);
        mJoin.setaCValue(aCValue);
        mJoin.setaMValue(aMValue);
        mJoin.setbCValue(bCValue);
        mJoin.setbMValue(bMValue);
        if (aX != null) {
            mSample1D.setRightText(MathUtil.stripTrailingToString(aX) + "");
            mJoin.setaXValue(aX);
        }
        if (bX != null) {
            mSample2D.setRightText(MathUtil.stripTrailingToString(bX) + "");
            mJoin.setbXValue(bX);
        }
        // The title follows the status: undefined, qualified, or any other value shown as
        // nonconforming; a null judge keeps the title and sets mJoin's judge to 0.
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
        // The checkbox is checked when the stored judge equals the not-applicable ordinal.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null) {
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResult.setCheckBoxChecked(true);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Recomputes both sample values, their mean, the error rate and the judgement from the
        // four readings; called by the watchers, device changes and chooser results, so its
        // argument is never used.
        String mD1P1 = mSample1P1.getInputContent();
        String mD1P2 = mSample1P2.getInputContent();
        String mD2P1 = mSample2P1.getInputContent();
        String mD2P2 = mSample2P2.getInputContent();
        // per sample: P1 * 25 * (100 / P2) / 10000
        if (!TextUtils.isEmpty(mD1P1) && !TextUtils.isEmpty(mD1P2) && BigDecimalCompareUtils.isNotZero(mD1P2)) {
            // 100/P2 is truncated to two decimals before multiplying, and the result is truncated
            // to two decimals: P1 = 10, P2 = 50 gives 100/50 = 2.00, 10×25×2.00 = 500.00, /10000 =
            // 0.05. The isNotZero check keeps P2 out of the divisor when zero; a missing input
            // clears the field.
            BigDecimal d1Big = new BigDecimal(mD1P1).multiply(new BigDecimal(25)).multiply(new BigDecimal(100).divide(new BigDecimal(mD1P2), 2, BigDecimal.ROUND_DOWN)).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_DOWN);
            mSample1D.setRightText(MathUtil.stripTrailingToString(d1Big) + "");
        } else {
            mSample1D.setRightText("");
        }
        if (!TextUtils.isEmpty(mD2P1) && !TextUtils.isEmpty(mD2P2) && BigDecimalCompareUtils.isNotZero(mD2P2)) {
            // Same as sample one: P1 = 12, P2 = 50 gives 12×25×2.00 = 600.00, /10000 = 0.06.
            BigDecimal d2Big = new BigDecimal(mD2P1).multiply(new BigDecimal(25)).multiply(new BigDecimal(100).divide(new BigDecimal(mD2P2), 2, BigDecimal.ROUND_DOWN)).divide(new BigDecimal(10000), 2, BigDecimal.ROUND_DOWN);
            mSample2D.setRightText(MathUtil.stripTrailingToString(d2Big) + "");
        } else {
            mSample2D.setRightText("");
        }
        String md1 = mSample1D.getRightText();
        String md2 = mSample2D.getRightText();
        // Both sample values must be present and nonzero, since the error rate divides by each.
        if (!TextUtils.isEmpty(md1) && !TextUtils.isEmpty(md2) && new BigDecimal(md1).compareTo(new BigDecimal(0)) != 0 && new BigDecimal(md2).compareTo(new BigDecimal(0)) != 0) {
            BigDecimal X1 = new BigDecimal(md1);
            BigDecimal X2 = new BigDecimal(md2);
            BigDecimal subb = X1.subtract(X2).abs();
            // The mean is truncated to two decimals: 0.05 and 0.06 give 0.055, stored and shown as
            // 0.05.
            BigDecimal X = X1.add(X2).divide(new BigDecimal(2), 2, BigDecimal.ROUND_DOWN);
            mDensity.setText("X最终结果%:" + MathUtil.stripTrailingToString(X));
            mJoin.setxResult(X);
            mJoin.setResult(X + "");
            // The rate is |X1−X2| as a percent of X1 minus it as a percent of X2, each quotient
            // truncated to four decimals before ×100; plain setScale(2) needs no rounding, since a
            // four-decimal value times 100 ends in two zeros. With X1 = 0.05, X2 = 0.06: 0.01/0.05
            // = 0.2000 → 20.00, 0.01/0.06 = 0.1666 → 16.66, rate 3.34.
            BigDecimal xErrorRate = subb.divide(X1, 4, BigDecimal.ROUND_DOWN).multiply(new BigDecimal(100)).setScale(2).subtract(subb.divide(X2, 4, BigDecimal.ROUND_DOWN).multiply(new BigDecimal(100)).setScale(2)).setScale(2, BigDecimal.ROUND_DOWN);
            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("X误差率%(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("±5").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(xErrorRate)+"").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.display();
            mJoin.setxMistakeValue(xErrorRate);
            // Without a device that MachineCheckUtil accepts, the record stays undefined with an
            // empty result, even though values are computed and shown.
            if (MachineCheckUtil.isMachineMust(mChoose.getDeviceCode())) {
                // Both sample values must pass the limit check against mScopeA; then an error rate
                // whose magnitude is at most 5 (compareTo below 1) conforms with judge 1, else
                // judge 2. In the example, 3.34 conforms.
                if (BigDecimalCompareUtils.compareBigDecimalByLess(X1, mScopeA) && BigDecimalCompareUtils.compareBigDecimalByLess(X2, mScopeA)) {
                    if (xErrorRate.abs().compareTo(new BigDecimal(5)) < 1) {
                        mResult.setTitle("符合");
                        mJoin.setJudge(1);
                    } else {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                    }
                } else {
                    mResult.setTitle("不符合");
                    mJoin.setJudge(2);
                }
            } else {
                mResult.setTitle("未定义");
                mJoin.setJudge(0);
                mJoin.setResult("");
            }
        } else {
            // Incomplete or zero values clear the mean, error rate and result from mJoin and reset
            // the labels and judge to undefined.
            mJoin.setJudge(0);
            mJoin.setxMistakeValue(null);
            mJoin.setxResult(null);
            mJoin.setResult(null);
            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("X误差率%(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("±5").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.display();
            mDensity.setText("X最终结果%:");
            mResult.setTitle("未定义");
        }
    }

    @Override
    public void showDialog() {
        // The cover dialog answers true to upload through the presenter; false clears the form,
        // then lets the presenter cover the local data.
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
        // Closes this fragment.
        removeCurrentFragment();
    }
}
