/*
 * An Android screen for recording a two-specimen test. It takes readings V4, V3, C2 and m2 for
 * each specimen, computes an X2 value per specimen, takes their absolute difference and their
 * mean, and judges the record against a threshold taken from the bean's item arguments. A single
 * join object, mJoin, is the shared state: the text watcher, the device chooser, the
 * not-applicable checkbox and setData all write to it, and checkData derives its judge from it.
 * The presenter receives mJoin on save and on merge; setData, showDialog and saveSuccessfully are
 * the view callbacks it can invoke.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsSaponificationJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSaponification;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics41SaponificationContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics41SaponificationPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * One instance serves as the TextWatcher for all eight editable specimen fields. Every handler
 * mutates the same mJoin, so the last writer wins for each of its values.
 */
public class Physics41SaponificationFragment extends JndFragment implements IPhysics41SaponificationContract.View, TextWatcher {

    /**
     * Read in getBundleExtras. onView dereferences it straight away (getShowSave, getDataId), so
     * the bundle must carry it.
     */
    private CellPassBean mBean;
    private IPhysics41SaponificationContract.Presenter mPresenter;
    /**
     * Created in onView before init() runs, because init() already writes to it through
     * setErrorRate and setFinshResult, and every listener attached there writes to it too.
     */
    private BlockPhysicsSaponificationJoin mJoin;

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSpecimen1V4;
    private TitleInputView mSpecimen1V3;
    private TitleInputView mSpecimen1C2;
    private TitleInputView mSpecimen1M2;
    private TitleInputView mSpecimen1X2;
    private TitleInputView mSpecimen2V4;
    private TitleInputView mSpecimen2V3;
    private TitleInputView mSpecimen2C2;
    private TitleInputView mSpecimen2M2;
    private TitleInputView mSpecimen2X2;
    private SpannableTextView mSpannableMiss;
    private TextView mFinshResult;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    private ContainerLayout mTitle;
    /**
     * Pass threshold for both X2 values. It stays ZERO when no argument is named
     * "saponification_a", and then any X2 of zero or more passes the threshold test.
     */
    private BigDecimal saponificationA = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics41SaponificationPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView v) {
        v.setTitle("检验记录编辑");
        v.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics41_saponification;
    }

    @Override
    protected void onView(View v) {
        mSpannable = v.findViewById(R.id.spannable);
        mTestRequest = v.findViewById(R.id.test_request);
        mSpecimen1V4 = v.findViewById(R.id.specimen_1V4);
        mSpecimen1V3 = v.findViewById(R.id.specimen_1V3);
        mSpecimen1C2 = v.findViewById(R.id.specimen_1C2);
        mSpecimen1M2 = v.findViewById(R.id.specimen_1M2);
        mSpecimen1X2 = v.findViewById(R.id.specimen_1X2);
        mSpecimen2V4 = v.findViewById(R.id.specimen_2V4);
        mSpecimen2V3 = v.findViewById(R.id.specimen_2V3);
        mSpecimen2C2 = v.findViewById(R.id.specimen_2C2);
        mSpecimen2M2 = v.findViewById(R.id.specimen_2M2);
        mSpecimen2X2 = v.findViewById(R.id.specimen_2X2);
        mSpannableMiss = v.findViewById(R.id.spannable_miss);
        mFinshResult = v.findViewById(R.id.finsh_result);
        mResultView = v.findViewById(R.id.result);
        mChoose = v.findViewById(R.id.choose);

        mRemade = v.findViewById(R.id.remade);
        mSave = v.findViewById(R.id.save);
        // A value of 1 hides the save button, so the user cannot start onSaveClick from this
        // screen.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = v.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(),
                SkinUtil.getInstance().
                        getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                SkinUtil.getInstance().
                        getColorResourceName(getContext(), R.color.bgColor)));
        // Judge 0 matches the "未定义" title shown at start. Long.parseLong requires getDataId to
        // hold a numeric string.
        mJoin = new BlockPhysicsSaponificationJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // init() must come before initDevice(), because init() wires the chooser that initDevice
        // then fills.
        init();
        initDevice();
        // The false flag marks this as the initial load. onSaveClick makes the same call with
        // true.
        mPresenter.getBlockPhysicsSaponificationByTypeAndDataId(mBean, false);
    }

    /**
     * Preselects the bean's top device only when its name is non-empty, and copies the chooser's
     * code and name into mJoin so the record matches what is shown.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    /**
     * Builds the requirement line as "≥ ", then the threshold, then the optional remark. It resets
     * the result labels, configures the inputs and wires all listeners.
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle1 = new Bundle();
            bundle1.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle1);
        });

        // Only the first argument whose English name matches is used, and the loop breaks there.
        // With a null or empty list the threshold stays ZERO.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("saponification_a".equals(argument.getEnglishName())) {
                    saponificationA = argument.getValue();
                    break;
                }
            }
        }
        mSpannable.addSlice(new Slice.Builder("≥ ").
                textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).
                textColor(ContextCompat.getColor(mSpannable.getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(getContext(), R.color.textColor))).build());

        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(saponificationA)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(),
                SkinUtil.getInstance().
                        getColorResourceName(getContext(), R.color.textColor))).build());

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(),
                    SkinUtil.getInstance().
                            getColorResourceName(getContext(), R.color.textColor))).build());
        }

        mSpannable.display();
        // Called with null, these draw the labels without a value and also clear the mistake and
        // result values held in mJoin.
        setErrorRate(null);
        setFinshResult(null);
        // The X2 fields get titles but no decimal limits or watcher, because they only display
        // computed results through setRightText.
        mSpecimen1V4.setTitle("V4", 1, 2);
        mSpecimen1V3.setTitle("V3", 1, 2);
        mSpecimen1C2.setTitle("C2", 1, 2);
        mSpecimen1M2.setTitle("m2", 1, 2);
        mSpecimen1X2.setTitle("X2", 1, 2);
        mSpecimen2V4.setTitle("V4", 1, 2);
        mSpecimen2V3.setTitle("V3", 1, 2);
        mSpecimen2C2.setTitle("C2", 1, 2);
        mSpecimen2M2.setTitle("m2", 1, 2);
        mSpecimen2X2.setTitle("X2", 1, 2);

        // Each input gets an upper bound and a decimal count. V4 and V3 go up to 99.9 with one
        // decimal, C2 up to 9.9, and m2 up to 9.9999 with four decimals.
        mSpecimen1V4.setMaxDecimals(new BigDecimal("99.9"), 1);
        mSpecimen1V3.setMaxDecimals(new BigDecimal("99.9"), 1);
        mSpecimen1C2.setMaxDecimals(new BigDecimal("9.9"), 1);
        mSpecimen1M2.setMaxDecimals(new BigDecimal("9.9999"), 4);
        mSpecimen2V4.setMaxDecimals(new BigDecimal("99.9"), 1);
        mSpecimen2V3.setMaxDecimals(new BigDecimal("99.9"), 1);
        mSpecimen2C2.setMaxDecimals(new BigDecimal("9.9"), 1);
        mSpecimen2M2.setMaxDecimals(new BigDecimal("9.9999"), 4);

        // The same watcher goes on every field. afterTextChanged rereads all eight fields, so it
        // does not matter which one fired.
        mSpecimen1V4.addTextChangedListener(this);
        mSpecimen1V3.addTextChangedListener(this);
        mSpecimen1C2.addTextChangedListener(this);
        mSpecimen1M2.addTextChangedListener(this);
        mSpecimen2V4.addTextChangedListener(this);
        mSpecimen2V3.addTextChangedListener(this);
        mSpecimen2C2.addTextChangedListener(this);
        mSpecimen2M2.addTextChangedListener(this);
        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);
        mResultView.setTitle("未定义");
        initResultView();
        initMachine();
    }

    /**
     * A change in the chooser's selection copies the codes and names into mJoin and judges again.
     * A click opens the device picker unless the record is marked not applicable.
     */
    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        mChoose.setCheckChangeCall(checked -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(v -> {
            // The judge is compared with the ordinal of NOT_APPLICABLE, so while the checkbox is
            // checked the picker cannot be reopened.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * The checkbox appears only when getCanInconformity equals the CAN status. Checking it marks
     * the record not applicable and locks every field and the chooser; unchecking it unlocks them.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (compoundButton, checked) -> {
            if (checked) {
                // This clear runs first because it ends with checkData, which sets the judge to 0,
                // and it unchecks the box whenever CAN holds, which it always does when the box is
                // shown. The lines after it overwrite the judge and re-check the box.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen1V4.setEnabled(false);
                mSpecimen1V3.setEnabled(false);
                mSpecimen1C2.setEnabled(false);
                mSpecimen1M2.setEnabled(false);
                mSpecimen1X2.setEnabled(false);
                mSpecimen2V4.setEnabled(false);
                mSpecimen2V3.setEnabled(false);
                mSpecimen2C2.setEnabled(false);
                mSpecimen2M2.setEnabled(false);
                mSpecimen2X2.setEnabled(false);
            } else {
                // Nothing is recomputed here. The judge stays undefined until the next edit or
                // device change calls checkData.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimen1V4.setEnabled(true);
                mSpecimen1V3.setEnabled(true);
                mSpecimen1C2.setEnabled(true);
                mSpecimen1M2.setEnabled(true);
                mSpecimen1X2.setEnabled(true);
                mSpecimen2V4.setEnabled(true);
                mSpecimen2V3.setEnabled(true);
                mSpecimen2C2.setEnabled(true);
                mSpecimen2M2.setEnabled(true);
                mSpecimen2X2.setEnabled(true);
            }
        });
    }

    /**
     * Hands over the current join first, so the presenter's reload with the true flag works on the
     * latest values.
     */
    private void onSaveClick(View v) {
        mPresenter.setBlockPhysicsSaponificationJoin(mJoin);
        mPresenter.getBlockPhysicsSaponificationByTypeAndDataId(mBean, true);
    }

    /**
     * Clears every input and both computed X2 values, plus the device selection, in the view and
     * in mJoin. checkData then falls back to judge 0, because both X2 values are null.
     */
    private void onReplacementClick(View v) {
        mSpecimen1V4.setInputText("");
        mSpecimen1V3.setInputText("");
        mSpecimen1C2.setInputText("");
        mSpecimen1M2.setInputText("");
        mSpecimen1X2.setRightText("");
        mSpecimen2V4.setInputText("");
        mSpecimen2V3.setInputText("");
        mSpecimen2C2.setInputText("");
        mSpecimen2M2.setInputText("");
        mSpecimen2X2.setRightText("");
        mJoin.setaV4Value(null);
        mJoin.setaV3Value(null);
        mJoin.setaC2Value(null);
        mJoin.setaM2Value(null);
        mJoin.setaX2Value(null);
        mJoin.setbV4Value(null);
        mJoin.setbV3Value(null);
        mJoin.setbC2Value(null);
        mJoin.setbM2Value(null);
        mJoin.setbX2Value(null);
        setErrorRate(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        setFinshResult(null);
        checkData();
        // The box is only unchecked when it exists, that is, when the CAN status holds.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * Sets judge 0 ("未定义") when MachineCheckYUtil.isMachineMust returns true for the chosen codes,
     * or when either X2 or the mistake value is missing. Otherwise it sets 1 ("符合") only when both
     * X2 values are at least the threshold and the difference is below 1, and 2 ("不符合") in every
     * other case. Example: threshold 180, X2 values 185.3 and 184.6 with difference 0.7 gives 1;
     * X2 values 185.3 and 183.9 with difference 1.4 gives 2.
     */
    private void checkData() {
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode())
                || mJoin.getaX2Value() == null
                || mJoin.getbX2Value() == null || mJoin.getMistakeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        } else {
            if (mJoin.getaX2Value().compareTo(saponificationA) >= 0
                    && mJoin.getbX2Value().compareTo(saponificationA) >= 0
                    && mJoin.getMistakeValue().compareTo(new BigDecimal("1")) < 0) {
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
            }
        }
    }


    /**
     * Left empty; all the work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Each empty field becomes null in mJoin and each filled one becomes a BigDecimal. Then both
     * X2 values, the difference and the mean are recomputed from scratch on every edit.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String specimen1V4Content = mSpecimen1V4.getInputContent();
        String specimen1V3Content = mSpecimen1V3.getInputContent();
        String specimen1C2Content = mSpecimen1C2.getInputContent();
        String specimen1M2Content = mSpecimen1M2.getInputContent();
        String specimen2V4Content = mSpecimen2V4.getInputContent();
        String specimen2V3Content = mSpecimen2V3.getInputContent();
        String specimen2C2Content = mSpecimen2C2.getInputContent();
        String specimen2M2Content = mSpecimen2M2.getInputContent();
        mJoin.setaV4Value(TextUtils.isEmpty(specimen1V4Content) ? null
                : new BigDecimal(specimen1V4Content));
        mJoin.setaV3Value(TextUtils.isEmpty(specimen1V3Content) ? null
                : new BigDecimal(specimen1V3Content));
        mJoin.setaC2Value(TextUtils.isEmpty(specimen1C2Content) ? null
                : new BigDecimal(specimen1C2Content));
        mJoin.setaM2Value(TextUtils.isEmpty(specimen1M2Content) ? null
                : new BigDecimal(specimen1M2Content));
        mJoin.setbV4Value(TextUtils.isEmpty(specimen2V4Content) ? null
                : new BigDecimal(specimen2V4Content));
        mJoin.setbV3Value(TextUtils.isEmpty(specimen2V3Content) ? null
                : new BigDecimal(specimen2V3Content));
        mJoin.setbC2Value(TextUtils.isEmpty(specimen2C2Content) ? null
                : new BigDecimal(specimen2C2Content));
        mJoin.setbM2Value(TextUtils.isEmpty(specimen2M2Content) ? null
                : new BigDecimal(specimen2M2Content));
        BigDecimal resultA = null, resultB = null;
        if (!TextUtils.isEmpty(specimen1V4Content)
                && !TextUtils.isEmpty(specimen1V3Content)
                && !TextUtils.isEmpty(specimen1C2Content)
                && !TextUtils.isEmpty(specimen1M2Content)) {
            // X2 = (V4 − V3) × C2 × 56.1 / m2, truncated to one decimal. Example: V4 25.0, V3 5.0,
            // C2 0.5 and m2 2.0000 give 20.0 × 0.5 × 56.1 = 561.000, and 561.000 / 2.0000 = 280.5.
            resultA = new BigDecimal(specimen1V4Content).subtract(new BigDecimal(specimen1V3Content))
                    .multiply(new BigDecimal(specimen1C2Content))
                    .multiply(new BigDecimal("56.1"));
            // An m2 of zero yields a null X2 instead of calling divide, which would throw
            // ArithmeticException on a zero divisor.
            resultA = new BigDecimal(specimen1M2Content).compareTo(BigDecimal.ZERO) == 0 ? null : resultA
                    .divide(new BigDecimal(specimen1M2Content), 1, BigDecimal.ROUND_DOWN);
        }
        // A null X2 shows as blank, and mJoin receives null, which keeps checkData at "未定义".
        mSpecimen1X2.setRightText(resultA == null ? "" : MathUtil.stripTrailingToString(resultA));
        mJoin.setaX2Value(resultA);
        if (!TextUtils.isEmpty(specimen2V4Content)
                && !TextUtils.isEmpty(specimen2V3Content)
                && !TextUtils.isEmpty(specimen2C2Content)
                && !TextUtils.isEmpty(specimen2M2Content)) {
            resultB = new BigDecimal(specimen2V4Content).subtract(new BigDecimal(specimen2V3Content))
                    .multiply(new BigDecimal(specimen2C2Content))
                    .multiply(new BigDecimal("56.1"));
            resultB = new BigDecimal(specimen2M2Content).compareTo(BigDecimal.ZERO) == 0 ? null : resultB
                    .divide(new BigDecimal(specimen2M2Content), 1, BigDecimal.ROUND_DOWN);
        }
        mSpecimen2X2.setRightText(resultB == null ? "" : MathUtil.stripTrailingToString(resultB));
        mJoin.setbX2Value(resultB);
        BigDecimal error = null, finsh = null;
        // Both values are computed only when both X2 values exist. The difference is |A − B|
        // truncated to one decimal, and the mean is (A + B) / 2 truncated. Example: A 280.5 and B
        // 279.8 give a difference of 0.7 and a mean of 560.3 / 2 = 280.15, shown as 280.1.
        if (resultA != null && resultB != null) {
            error = resultA.subtract(resultB).abs().setScale(1, BigDecimal.ROUND_DOWN);
            finsh = resultA.add(resultB).divide(new BigDecimal("2"), 1, BigDecimal.ROUND_DOWN);
        }
        // These two setters store the mistake and result values in mJoin, so they must run before
        // checkData reads the mistake value.
        setErrorRate(error);
        setFinshResult(finsh);
        checkData();
    }

    /**
     * Calls reset() first so repeated calls rebuild the label instead of appending to it. The
     * fixed "<1" limit is shown in the highlight colour and the value is appended only when
     * present. The value, including null, is always written to mJoin as its mistake value, which
     * checkData depends on.
     */
    private void setErrorRate(BigDecimal f) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                SkinUtil.getInstance().
                        getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("<1").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                SkinUtil.getInstance().
                        getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder(")：").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                SkinUtil.getInstance().
                        getColorResourceName(getContext(), R.color.textColor))).build());
        if (f != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(f)).textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                    SkinUtil.getInstance().
                            getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mJoin.setMistakeValue(f);
        mSpannableMiss.display();
    }

    /**
     * The span covers index 1 to 2 of "X2平均值：", the character "2", and draws it at 10 dip. Both
     * the numeric result and its string form go into mJoin, and both are null when f is null.
     */
    private void setFinshResult(BigDecimal f) {
        SpannableString s = new SpannableString("X2平均值：" + (f == null ? "" : MathUtil.stripTrailingToString(f)));
        s.setSpan(new AbsoluteSizeSpan(10, true), 1, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mFinshResult.setText(s);
        mJoin.setResultValue(f);
        mJoin.setResult(f == null ? null : MathUtil.stripTrailingToString(f));
    }

    /**
     * Passes the current names and codes so the picker can open with them. It loads the target by
     * class name through getFragment.
     */
    private void jumpDeviceChooseFragment() {

        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult event) {
        // Only result code 1507 is handled. Its bundle holds a list of Instrument under the simple
        // class name, and that list replaces the chooser's selection before the record is judged
        // again.
        if (event.code == 1507) {
            List<Instrument> multiInstruments = (List<Instrument>) event.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(multiInstruments);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    /**
     * On a true answer the current join goes to the presenter and mergeBlockPhysicsSaponification
     * runs. Otherwise the form is cleared with onReplacementClick before coverLocalData is called.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), cover -> {
            if (cover) {
                mPresenter.setBlockPhysicsSaponificationJoin(mJoin);
                mPresenter.mergeBlockPhysicsSaponification();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    /**
     * Left empty; the load is started at the end of onView.
     */
    @Override
    protected void getData() {

    }

    /**
     * A stored judge equal to the CHECKING status is set to 0 before it is captured, so
     * setJudgeIfNotApplicable never sees CHECKING. The stored X2, mistake and result values are
     * shown and copied as stored, not recomputed. If either the device name list or the code list
     * is empty, the chooser is cleared, yet mJoin still receives both stored strings.
     */
    @Override
    public void setData(BlockPhysicsSaponification blockPhysicsSaponification) {
        if (blockPhysicsSaponification.getJudge() != null
                && blockPhysicsSaponification.getJudge() == JudgeResultStatus.CHECKING.status) {
            blockPhysicsSaponification.setJudge(0);
        }
        Integer judge = blockPhysicsSaponification.getJudge();
        mSpecimen1V4.setInputText(blockPhysicsSaponification.getaV4Value() == null ? ""
                : MathUtil.stripTrailingToString(blockPhysicsSaponification.getaV4Value()));
        mSpecimen1V3.setInputText(blockPhysicsSaponification.getaV3Value() == null ? ""
                : MathUtil.stripTrailingToString(blockPhysicsSaponification.getaV3Value()));
        mSpecimen1C2.setInputText(blockPhysicsSaponification.getaC2Value() == null ? ""
                : MathUtil.stripTrailingToString(blockPhysicsSaponification.getaC2Value()));
        mSpecimen1M2.setInputText(blockPhysicsSaponification.getaM2Value() == null ? ""
                : MathUtil.stripTrailingToString(blockPhysicsSaponification.getaM2Value()));
        mSpecimen1X2.setRightText(blockPhysicsSaponification.getaX2Value() == null ? ""
                : MathUtil.stripTrailingToString(blockPhysicsSaponification.getaX2Value()));
        mSpecimen2V4.setInputText(blockPhysicsSaponification.getbV4Value() == null ? ""
                : MathUtil.stripTrailingToString(blockPhysicsSaponification.getbV4Value()));
        mSpecimen2V3.setInputText(blockPhysicsSaponification.getbV3Value() == null ? ""
                : MathUtil.stripTrailingToString(blockPhysicsSaponification.getbV3Value()));
        mSpecimen2C2.setInputText(blockPhysicsSaponification.getbC2Value() == null ? ""
                : MathUtil.stripTrailingToString(blockPhysicsSaponification.getbC2Value()));
        mSpecimen2M2.setInputText(blockPhysicsSaponification.getbM2Value() == null ? ""
                : MathUtil.stripTrailingToString(blockPhysicsSaponification.getbM2Value()));
        mSpecimen2X2.setRightText(blockPhysicsSaponification.getbX2Value() == null ? ""
                : MathUtil.stripTrailingToString(blockPhysicsSaponification.getbX2Value()));
        mJoin.setaV4Value(blockPhysicsSaponification.getaV4Value());
        mJoin.setaV3Value(blockPhysicsSaponification.getaV3Value());
        mJoin.setaC2Value(blockPhysicsSaponification.getaC2Value());
        mJoin.setaM2Value(blockPhysicsSaponification.getaM2Value());
        mJoin.setaX2Value(blockPhysicsSaponification.getaX2Value());
        mJoin.setbV4Value(blockPhysicsSaponification.getbV4Value());
        mJoin.setbV3Value(blockPhysicsSaponification.getbV3Value());
        mJoin.setbC2Value(blockPhysicsSaponification.getbC2Value());
        mJoin.setbM2Value(blockPhysicsSaponification.getbM2Value());
        mJoin.setbX2Value(blockPhysicsSaponification.getbX2Value());
        setErrorRate(blockPhysicsSaponification.getMistakeValue());
        if (TextUtils.isEmpty(blockPhysicsSaponification.getInstrumentNameList())
                || TextUtils.isEmpty(blockPhysicsSaponification.getInstrumentCodeList())) {
            mChoose.clean();
        } else {
            mChoose.setDeviceName(blockPhysicsSaponification.getInstrumentNameList());
            mChoose.setDeviceCode(blockPhysicsSaponification.getInstrumentCodeList());
        }
        mJoin.setInstrumentCodeList(blockPhysicsSaponification.getInstrumentCodeList());
        mJoin.setInstrumentNameList(blockPhysicsSaponification.getInstrumentNameList());
        setFinshResult(blockPhysicsSaponification.getResultValue());
        // The judge is rederived from the loaded values rather than taken from the record. Only
        // the not-applicable case is restored from the captured value.
        checkData();
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Re-checks the checkbox only when the captured judge equals the ordinal of NOT_APPLICABLE.
     * Null and all other values leave it as it is.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    /**
     * Closes this screen once the presenter reports a successful save.
     */
    @Override
    public void saveSuccessfully() {
        removeFragment(this);
    }
}
