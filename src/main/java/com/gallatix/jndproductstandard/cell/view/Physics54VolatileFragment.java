/*
 * Edit screen for a two-specimen test record. The user types G4, G5 and G6 for each specimen. On
 * every edit the fragment derives each specimen's X2, their mean and their relative difference,
 * then judges the record against the volatile_a limit taken from the bean's arguments. The
 * CellPassBean read in getBundleExtras drives all setup. mJoin is the one mutable record that
 * inputs, instrument choices and computed values are written into before the presenter receives
 * it. setData refills the views and mJoin from a loaded record, and the not-applicable checkbox
 * clears the form and disables input until it is unchecked.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsVolatileJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsVolatile;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics54VolatileContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics54VolatilePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics54VolatileFragment extends JndFragment implements IPhysics54VolatileContract.View, TextWatcher {

    private SpannableTextView mSpannable;
    private TextView mFinshResult;
    private TextView mTestRequest;
    private TitleInputView mSpecimen1G4;
    private TitleInputView mSpecimen1G5;
    private TitleInputView mSpecimen1G6;
    private TitleInputView mSpecimen1X2;
    private TitleInputView mSpecimen2G4;
    private TitleInputView mSpecimen2G5;
    private TitleInputView mSpecimen2G6;
    private TitleInputView mSpecimen2X2;
    private TextView mSpannableMiss;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    private ContainerLayout mTitle;
    /**
     * Record under edit. onView creates it with judge 0 and the bean's data id, type and item id,
     * and every later handler writes into it. It must exist before init() runs, because init()
     * ends with checkData, which reads and writes it.
     */
    private BlockPhysicsVolatileJoin mJoin;
    /**
     * Upper limit for each specimen's X2. It stays zero when no volatile_a argument is found, so
     * any positive X2 then fails the check in checkData.
     */
    private BigDecimal volatileA = BigDecimal.ZERO;
    /**
     * Set from the arguments bundle in getBundleExtras; onView dereferences it immediately, so
     * that method must already have run.
     */
    private CellPassBean mBean;
    private IPhysics54VolatileContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics54VolatilePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mBar) {
        mBar.setTitle("检验记录编辑");
        mBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics54_volatile;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1G4 = view.findViewById(R.id.specimen_1G4);
        mSpecimen1G5 = view.findViewById(R.id.specimen_1G5);
        mSpecimen1G6 = view.findViewById(R.id.specimen_1G6);
        mSpecimen1X2 = view.findViewById(R.id.specimen_1X2);
        mSpecimen2G4 = view.findViewById(R.id.specimen_2G4);
        mSpecimen2G5 = view.findViewById(R.id.specimen_2G5);
        mSpecimen2G6 = view.findViewById(R.id.specimen_2G6);
        mSpecimen2X2 = view.findViewById(R.id.specimen_2X2);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResultView = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button, leaving this screen with no way to call
        // onSaveClick.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);

        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        mJoin = new BlockPhysicsVolatileJoin();
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException, so the bean's data id must be a decimal
        // long string.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // Order matters here: init() wires the listeners and runs the first checkData against the
        // fresh mJoin. The result view and instrument callbacks are set up next, and only then
        // does the presenter load the stored record, which may arrive through setData.
        init();
        initResultView();
        initMachine();
        initDevice();
        mPresenter.getBlockPhysicsVolatileByTypeAndDataId(mBean, false);
    }

    private void initDevice() {
        // A preset instrument is copied into mJoin only when the bean carries a name; the code is
        // taken together with it and not checked separately.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());

            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Any change in the chosen instruments is mirrored into mJoin and re-judged, because
        // checkData depends on the device code.
        mChoose.setCheckChangeCall(check -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(v -> {
            // The click only opens the chooser while the record is not marked not applicable.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal())
                jumpDeviceChooseFragment();
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox appears only when the bean allows non-conformity.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (CompoundButton buttonView, boolean isChecked) -> {
            if (isChecked) {
                //当勾选不适用的时候，清空填写数据和结果判读
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen1G4.setEnabled(false);
                mSpecimen1G5.setEnabled(false);
                mSpecimen1G6.setEnabled(false);
                mSpecimen1X2.setEnabled(false);
                mSpecimen2G4.setEnabled(false);
                mSpecimen2G5.setEnabled(false);
                mSpecimen2G6.setEnabled(false);
                mSpecimen2X2.setEnabled(false);
            } else {
                // Unchecking only re-enables input; the values cleared when the box was checked
                // stay empty.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);

                mSpecimen1G4.setEnabled(true);
                mSpecimen1G5.setEnabled(true);
                mSpecimen1G6.setEnabled(true);
                mSpecimen1X2.setEnabled(true);
                mSpecimen2G4.setEnabled(true);
                mSpecimen2G5.setEnabled(true);
                mSpecimen2G6.setEnabled(true);
                mSpecimen2X2.setEnabled(true);
            }
        });
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });


        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // Only the first argument whose English name is volatile_a is used; later duplicates
            // are ignored.
            for (CompanyItemArgument argumnent : mBean.getCompanyItemArguments()) {
                if ("volatile_a".equals(argumnent.getEnglishName())) {
                    volatileA = argumnent.getValue();
                    break;
                }
            }
        }
        // Builds the requirement line as "≤ ", the limit with trailing zeros stripped, and the
        // optional remark, all at 14sp in the skin text color.
        mSpannable.addSlice(new Slice.Builder("≤ ").textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(volatileA)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();
        // Both calls render empty values and also reset mistakeValue, resultValue and result in
        // mJoin.
        setErrorRate(null);
        setFinshResult(null);

        mSpecimen1G4.setTitle("G4", 1, 2);
        mSpecimen1G5.setTitle("G5", 1, 2);
        mSpecimen1G6.setTitle("G6", 1, 2);
        mSpecimen1X2.setTitle("X2", 1, 2);
        mSpecimen2G4.setTitle("G4", 1, 2);
        mSpecimen2G5.setTitle("G5", 1, 2);
        mSpecimen2G6.setTitle("G6", 1, 2);
        mSpecimen2X2.setTitle("X2", 1, 2);

        // Only the six G inputs are watched; the two X2 views are outputs filled through
        // setRightText.
        mSpecimen1G4.addTextChangedListener(this);
        mSpecimen1G5.addTextChangedListener(this);
        mSpecimen1G6.addTextChangedListener(this);
        mSpecimen2G4.addTextChangedListener(this);
        mSpecimen2G5.addTextChangedListener(this);
        mSpecimen2G6.addTextChangedListener(this);

        // G4 is capped lower than G5 and G6, and all six inputs allow four decimals.
        mSpecimen1G4.setMaxDecimals(new BigDecimal("9.9999"), 4);
        mSpecimen1G5.setMaxDecimals(new BigDecimal("99.9999"), 4);
        mSpecimen1G6.setMaxDecimals(new BigDecimal("99.9999"), 4);
        mSpecimen2G4.setMaxDecimals(new BigDecimal("9.9999"), 4);
        mSpecimen2G5.setMaxDecimals(new BigDecimal("99.9999"), 4);
        mSpecimen2G6.setMaxDecimals(new BigDecimal("99.9999"), 4);

        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);
        // With no X2 values yet, this sets the judge to 0 and the title to the undefined text.
        checkData();
    }

    private void onSaveClick(View v) {
        // The current mJoin is handed to the presenter before the reload call with the true flag.
        mPresenter.setBlockPhysicsVolatileJoin(mJoin);
        mPresenter.getBlockPhysicsVolatileByTypeAndDataId(mBean, true);
    }


    /**
     * Clears all inputs, derived values and instruments, both on screen and in mJoin. It is called
     * with null from the checkbox listener and with the button from showDialog.
     */
    private void onReplacementClick(View v) {
        mSpecimen1G4.setInputText("");
        mSpecimen1G5.setInputText("");
        mSpecimen1G6.setInputText("");
        mSpecimen1X2.setRightText("");
        mSpecimen2G4.setInputText("");
        mSpecimen2G5.setInputText("");
        mSpecimen2G6.setInputText("");
        mSpecimen2X2.setRightText("");

        mJoin.setaG4Value(null);
        mJoin.setaG5Value(null);
        mJoin.setaG6Value(null);
        mJoin.setaX2Value(null);
        mJoin.setbG4Value(null);
        mJoin.setbG5Value(null);
        mJoin.setbG6Value(null);
        mJoin.setbX2Value(null);
        setErrorRate(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);

        setFinshResult(null);
        checkData();

        // Unchecks not applicable only where the checkbox is shown, so a reset returns the record
        // to editable.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }


    private void setErrorRate(BigDecimal errorRate) {
        // An empty suffix is shown when the rate is null; the same value is always written to
        // mJoin, so screen and record stay in sync.
        SpannableString spannableString = new SpannableString("X2误差率/%(≤1)：" + (errorRate != null ? MathUtil.stripTrailingToString(errorRate) : ""));
        // Spans cover fixed character positions: size 14 px on index 1 (the "2" of "X2") and the
        // yellow color on indices 8 and 9 (the "≤1" inside the brackets). These offsets must move
        // if the prefix text changes.
        spannableString.setSpan(new AbsoluteSizeSpan(14), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mSpannableMiss.getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))),
                8, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableMiss.setText(spannableString);
        mJoin.setMistakeValue(errorRate);
    }

    private void setFinshResult(BigDecimal result) {
        // Index 3 is the "2" of "X2" after the two leading characters.
        SpannableString spannableString = new SpannableString(String.format("最终X2：%s", (result != null ? MathUtil.stripTrailingToString(result) : "")));
        spannableString.setSpan(new AbsoluteSizeSpan(14), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mFinshResult.setText(spannableString);
        mJoin.setResultValue(result);
        // The result is stored both as a BigDecimal and as its stripped string, and both are null
        // together.
        mJoin.setResult(result != null ? MathUtil.stripTrailingToString(result) : null);
    }

    private void checkData() {
        // The judge stays 0 when isMachineMust returns true for the chosen device code or when
        // either X2 or the error rate is missing. Otherwise judge 1 needs both X2 values at or
        // under volatileA and an error rate of at most 1, and any miss gives judge 2. For example,
        // with limit 2.5, X2 values of 2.0 and 1.9 and a rate of 5.1, the judge is 2.
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || mJoin.getaX2Value() == null || mJoin.getbX2Value() == null || mJoin.getMistakeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        } else {
            if (mJoin.getaX2Value().compareTo(volatileA) <= 0 && mJoin.getbX2Value().compareTo(volatileA) <= 0 && mJoin.getMistakeValue().compareTo(new BigDecimal("1")) <= 0) {
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
            }
        }
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // The current selection is passed so the chooser can start from it; the answer returns
        // through onResult.
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = (CellPassBean) bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Result code 1507 carries the selected instrument list under the key of Instrument's
        // simple class name.
        if (result.code == 1507) {
            List<Instrument> devices = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(devices);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), isCover -> {
            if (isCover) {
                mPresenter.setBlockPhysicsVolatileJoin(mJoin);
                mPresenter.mergeBlockPhysicsVolatile();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });

    }

    @Override
    public void setData(BlockPhysicsVolatile block) {
        // A stored CHECKING status is shown as judge 0 before anything else reads it.
        if (block.getJudge() != null && block.getJudge() == JudgeResultStatus.CHECKING.status) {
            block.setJudge(0);
        }
        // Captured before checkData, which always overwrites mJoin's judge.
        Integer judgeStatus = block.getJudge();
        mSpecimen1G4.setInputText(block.getaG4Value() != null ? MathUtil.stripTrailingToString(block.getaG4Value()) : "");
        mSpecimen1G5.setInputText(block.getaG5Value() != null ? MathUtil.stripTrailingToString(block.getaG5Value()) : "");
        mSpecimen1G6.setInputText(block.getaG6Value() != null ? MathUtil.stripTrailingToString(block.getaG6Value()) : "");
        mSpecimen1X2.setRightText(block.getaX2Value() != null ? MathUtil.stripTrailingToString(block.getaX2Value()) : "");
        mSpecimen2G4.setInputText(block.getbG4Value() != null ? MathUtil.stripTrailingToString(block.getbG4Value()) : "");
        mSpecimen2G5.setInputText(block.getbG5Value() != null ? MathUtil.stripTrailingToString(block.getbG5Value()) : "");
        mSpecimen2G6.setInputText(block.getbG6Value() != null ? MathUtil.stripTrailingToString(block.getbG6Value()) : "");
        mSpecimen2X2.setRightText(block.getbX2Value() != null ? MathUtil.stripTrailingToString(block.getbX2Value()) : "");
        mJoin.setaG4Value(block.getaG4Value());
        mJoin.setaG5Value(block.getaG5Value());
        mJoin.setaG6Value(block.getaG6Value());
        mJoin.setaX2Value(block.getaX2Value());
        mJoin.setbG4Value(block.getbG4Value());
        mJoin.setbG5Value(block.getbG5Value());
        mJoin.setbG6Value(block.getbG6Value());
        mJoin.setbX2Value(block.getbX2Value());
        // The chooser is filled only when both name and code are present, but mJoin copies both
        // fields as they are, even if one is empty.
        if (!TextUtils.isEmpty(block.getInstrumentNameList()) && !TextUtils.isEmpty(block.getInstrumentCodeList())) {
            mChoose.setDeviceName(block.getInstrumentNameList());
            mChoose.setDeviceCode(block.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }
        mJoin.setInstrumentCodeList(block.getInstrumentCodeList());
        mJoin.setInstrumentNameList(block.getInstrumentNameList());
        // The stored error rate and final result are applied directly rather than recomputed.
        setErrorRate(block.getMistakeValue());
        setFinshResult(block.getResultValue());
        checkData();
        // Runs after checkData; if the checkbox were set first, checkData would then replace the
        // not-applicable judge.
        setJudgeIfNotApplicable(judgeStatus);
    }

    private void setJudgeIfNotApplicable(Integer judgeStatus) {
        // Only the not-applicable status touches the checkbox; other statuses leave it as it is.
        if (judgeStatus != null && judgeStatus == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        removeFragment(Physics54VolatileFragment.this);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads all six inputs on every edit, whichever field changed, and assumes each non-empty
        // one parses as a BigDecimal.
        String specimen1G4String = mSpecimen1G4.getInputContent();
        String specimen1G5String = mSpecimen1G5.getInputContent();
        String specimen1G6String = mSpecimen1G6.getInputContent();
        String specimen2G4String = mSpecimen2G4.getInputContent();
        String specimen2G5String = mSpecimen2G5.getInputContent();
        String specimen2G6String = mSpecimen2G6.getInputContent();
        mJoin.setaG4Value(!TextUtils.isEmpty(specimen1G4String) ? new BigDecimal(specimen1G4String) : null);
        mJoin.setaG5Value(!TextUtils.isEmpty(specimen1G5String) ? new BigDecimal(specimen1G5String) : null);
        mJoin.setaG6Value(!TextUtils.isEmpty(specimen1G6String) ? new BigDecimal(specimen1G6String) : null);
        mJoin.setbG4Value(!TextUtils.isEmpty(specimen2G4String) ? new BigDecimal(specimen2G4String) : null);
        mJoin.setbG5Value(!TextUtils.isEmpty(specimen2G5String) ? new BigDecimal(specimen2G5String) : null);
        mJoin.setbG6Value(!TextUtils.isEmpty(specimen2G6String) ? new BigDecimal(specimen2G6String) : null);

        // X2 = (G5 - G6) * 100 / G4
        BigDecimal aX2 = null;
        // X2 needs all three values of its specimen and a non-zero G4; otherwise it stays null and
        // its view is cleared. For example, G4 5, G5 20 and G6 19.9 give a loss of 0.1, times 100
        // is 10, and divided by 5 at scale 4 rounding down gives 2.0000.
        if (!TextUtils.isEmpty(specimen1G4String) && !TextUtils.isEmpty(specimen1G5String) && !TextUtils.isEmpty(specimen1G6String)) {
            BigDecimal aLoss = new BigDecimal(specimen1G5String).subtract(new BigDecimal(specimen1G6String));
            if (new BigDecimal(specimen1G4String).compareTo(BigDecimal.ZERO) != 0) {
                aX2 = aLoss.multiply(new BigDecimal("100")).divide(new BigDecimal(specimen1G4String), 4, BigDecimal.ROUND_DOWN);
            }
        }
        mSpecimen1X2.setRightText(aX2 != null ? MathUtil.stripTrailingToString(aX2) : "");
        mJoin.setaX2Value(aX2);

        BigDecimal bX2 = null;
        // Same rule for the second specimen. For example, G4 5, G5 20 and G6 19.905 give 9.5 / 5,
        // which is 1.9000.
        if (!TextUtils.isEmpty(specimen2G4String) && !TextUtils.isEmpty(specimen2G5String) && !TextUtils.isEmpty(specimen2G6String)) {
            BigDecimal bLoss = new BigDecimal(specimen2G5String).subtract(new BigDecimal(specimen2G6String));
            if (new BigDecimal(specimen2G4String).compareTo(BigDecimal.ZERO) != 0) {
                bX2 = bLoss.multiply(new BigDecimal("100")).divide(new BigDecimal(specimen2G4String), 4, BigDecimal.ROUND_DOWN);
            }
        }
        mSpecimen2X2.setRightText(bX2 != null ? MathUtil.stripTrailingToString(bX2) : "");
        mJoin.setbX2Value(bX2);

        if (aX2 != null && bX2 != null) {
            // The error rate is the absolute difference relative to the mean, in percent. With
            // 2.0000 and 1.9000 the difference is 0.1000 and the mean is 3.9000 / 2 at scale 5, or
            // 1.95000. 0.1000 times 100, divided by 1.95000 at scale 1 rounding down, gives 5.1.
            BigDecimal errorRate = aX2.subtract(bX2).abs();
            BigDecimal finshResult = (aX2.add(bX2).divide(new BigDecimal("2"), 5, BigDecimal.ROUND_DOWN));
            if (finshResult.compareTo(BigDecimal.ZERO) != 0) {
                errorRate = errorRate.multiply(new BigDecimal("100")).divide(finshResult, 1, BigDecimal.ROUND_DOWN);
            } else {
                errorRate = null;
            }
            // The mean is truncated to two decimals for display and storage, so 1.95000 becomes
            // 1.95.
            setFinshResult(finshResult != null ? finshResult.setScale(2, BigDecimal.ROUND_DOWN) : null);
            setErrorRate(errorRate);
        } else {
            // If either X2 is missing, both derived values are cleared so that no stale result
            // remains in mJoin.
            setFinshResult(null);
            setErrorRate(null);
        }
        // Re-judges after every edit, so the result title always matches the current inputs.
        checkData();
    }

    @Override
    protected void getData() {

    }
}
