/*
 * Presents an editable inspection record with two specimens (1 and 2). Each specimen has five
 * measured inputs (A1, V5, V7, V6, V8), from which X3 is computed. The fragment seeds its state
 * from a CellPassBean and creates a BlockPhysicsBarbaloinTwoJoin that mirrors every entered and
 * derived value. Each text change recomputes the two X3 values, their mean and their percentage
 * error, then re-judges the record against a configurable limit. Saved or local data comes back
 * through the presenter contract into setData, save conflicts are resolved in showDialog, and
 * instrument choices arrive through onResult.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsBarbaloinTwoJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsBarbaloinTwo;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics39BarbaloinTwoContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics39BarbaloinTwoPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Registers itself as the TextWatcher of all twelve specimen fields, so one afterTextChanged
 * recomputes everything whichever field changed.
 */
public class Physics39BarbaloinTwoFragment extends JndFragment implements IPhysics39BarbaloinTwoContract.View, TextWatcher {

    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSpecimen_1_a_1;
    private TitleInputView mSpecimen_1_v_5;
    private TitleInputView mSpecimen_1_v_7;
    private TitleInputView mSpecimen_1_v_6;
    private TitleInputView mSpecimen_1_v_8;
    private TitleInputView mSpecimen_1_x_3;
    private TitleInputView mSpecimen_2_a_1;
    private TitleInputView mSpecimen_2_v_5;
    private TitleInputView mSpecimen_2_v_7;
    private TitleInputView mSpecimen_2_v_6;
    private TitleInputView mSpecimen_2_v_8;
    private TitleInputView mSpecimen_2_x_3;
    private SpannableTextView mSpannableMiss;
    private TextView mFinshResult;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    /**
     * Setup data passed in the arguments under "cell_pass_bean". onView reads it before anything
     * else, so a missing parcelable fails at the first getter call.
     */
    private CellPassBean mBean;
    /**
     * Outgoing record shared by every handler here. Inputs, X3 values, mistake rate, final result,
     * instruments and judge are all written into it, and it is what gets handed to the presenter
     * on save or merge.
     */
    private BlockPhysicsBarbaloinTwoJoin mJoin;
    private IPhysics39BarbaloinTwoContract.Presenter mPresenter;

    /**
     * Upper limit each specimen's X3 must not exceed. It starts at zero and is replaced in init
     * only if an argument named "barbaloin_two_a" exists; with no such argument, any positive X3
     * is judged non-conforming.
     */
    private BigDecimal barbaloinTwoA;

    {
        barbaloinTwoA = BigDecimal.ZERO;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics39BarbaloinTwoPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        // Title reads "inspection record edit"; the left button pops this fragment.
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics39_barbaloin_two;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen_1_a_1 = view.findViewById(R.id.specimen_1A1);
        mSpecimen_1_v_5 = view.findViewById(R.id.specimen_1V5);
        mSpecimen_1_v_7 = view.findViewById(R.id.specimen_1V7);
        mSpecimen_1_v_6 = view.findViewById(R.id.specimen_1V6);
        mSpecimen_1_v_8 = view.findViewById(R.id.specimen_1V8);
        mSpecimen_1_x_3 = view.findViewById(R.id.specimen_1X3);
        mSpecimen_2_a_1 = view.findViewById(R.id.specimen_2A1);
        mSpecimen_2_v_5 = view.findViewById(R.id.specimen_2V5);
        mSpecimen_2_v_7 = view.findViewById(R.id.specimen_2V7);
        mSpecimen_2_v_6 = view.findViewById(R.id.specimen_2V6);
        mSpecimen_2_v_8 = view.findViewById(R.id.specimen_2V8);
        mSpecimen_2_x_3 = view.findViewById(R.id.specimen_2X3);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResultView = view.findViewById(R.id.resultView);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave flag of 1 hides the save button, leaving the record view-only through this
        // button.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);

        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // mJoin must exist before init runs, because init calls setErrorRate and setFinshResult,
        // and both write into it. It starts with judge 0 (undefined) and a null id. The dataId
        // string is parsed as a long, so a non-numeric id throws NumberFormatException here.
        mJoin = new BlockPhysicsBarbaloinTwoJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        init();
        initResultView();
        initMachine();
        initDevice();
        // Initial load with the flag false. onSaveClick calls the same presenter method with true,
        // so the flag is what separates the first fetch from a save.
        mPresenter.getBlockPhysicsBarbaloinTwoByTypeAndDataId(mBean, false);
    }

    /**
     * Prefills the instrument chooser from the bean's top device, but only when a name is present,
     * and copies the chooser's codes and names into mJoin so the first judge sees them.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());

            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Any change in the chooser's selection refreshes mJoin's instrument lists and re-judges,
        // because checkData depends on which device codes are chosen.
        mChoose.setCheckChangeCall(aBoolean -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(v -> {
            // Opening the instrument picker is blocked while the record is marked not applicable.
            if (mJoin.getJudge().intValue() != JudgeResult.NOT_APPLICABLE.ordinal())
                jumpDeviceChooseFragment();
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // When the record is allowed to be non-conforming (CanInconformityAnnotation.CAN), a
        // checkbox marks it not applicable. Checking the box clears all inputs through
        // onReplacementClick, sets the not-applicable judge and disables every field and the
        // chooser. Unchecking it restores the undefined judge and re-enables them.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen_1_a_1.setEnabled(false);
                mSpecimen_1_v_5.setEnabled(false);
                mSpecimen_1_v_7.setEnabled(false);
                mSpecimen_1_v_6.setEnabled(false);
                mSpecimen_1_v_8.setEnabled(false);
                mSpecimen_1_x_3.setEnabled(false);
                mSpecimen_2_a_1.setEnabled(false);
                mSpecimen_2_v_5.setEnabled(false);
                mSpecimen_2_v_7.setEnabled(false);
                mSpecimen_2_v_6.setEnabled(false);
                mSpecimen_2_v_8.setEnabled(false);
                mSpecimen_2_x_3.setEnabled(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimen_1_a_1.setEnabled(true);
                mSpecimen_1_v_5.setEnabled(true);
                mSpecimen_1_v_7.setEnabled(true);
                mSpecimen_1_v_6.setEnabled(true);
                mSpecimen_1_v_8.setEnabled(true);
                mSpecimen_1_x_3.setEnabled(true);
                mSpecimen_2_a_1.setEnabled(true);
                mSpecimen_2_v_5.setEnabled(true);
                mSpecimen_2_v_7.setEnabled(true);
                mSpecimen_2_v_6.setEnabled(true);
                mSpecimen_2_v_8.setEnabled(true);
                mSpecimen_2_x_3.setEnabled(true);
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

        // Takes the first argument whose English name is "barbaloin_two_a" as the limit; later
        // duplicates are ignored because of the break.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("barbaloin_two_a".equals(companyItemArgument.getEnglishName())) {
                    barbaloinTwoA = companyItemArgument.getValue();
                    break;
                }
            }
        }

        // Builds the requirement line "≤ limit" followed by the optional argument remark, all at
        // 14sp in the theme text colour.
        mSpannable.addSlice(new Slice.Builder("\u2264 ")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(barbaloinTwoA))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();

        // Both calls with null draw the empty error-rate label and final-result line and reset
        // mistakeValue, resultValue and result in mJoin.
        setErrorRate(null);
        setFinshResult(null);

        mSpecimen_1_a_1.setTitle("A1", 1, 2);
        mSpecimen_1_v_5.setTitle("V5", 1, 2);
        mSpecimen_1_v_7.setTitle("V7", 1, 2);
        mSpecimen_1_v_6.setTitle("V6", 1, 2);
        mSpecimen_1_v_8.setTitle("V8", 1, 2);
        mSpecimen_1_x_3.setTitle("X3", 1, 2);

        mSpecimen_2_a_1.setTitle("A1", 1, 2);
        mSpecimen_2_v_5.setTitle("V5", 1, 2);
        mSpecimen_2_v_7.setTitle("V7", 1, 2);
        mSpecimen_2_v_6.setTitle("V6", 1, 2);
        mSpecimen_2_v_8.setTitle("V8", 1, 2);
        mSpecimen_2_x_3.setTitle("X3", 1, 2);

        // Caps each input's magnitude and limits it to two decimals. The X3 fields get no cap
        // because they show computed text through setRightText rather than typed input.
        mSpecimen_1_a_1.setMaxDecimals(new BigDecimal("9999.99"), 2);
        mSpecimen_1_v_5.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimen_1_v_7.setMaxDecimals(new BigDecimal("999.99"), 2);
        mSpecimen_1_v_6.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimen_1_v_8.setMaxDecimals(new BigDecimal("99.99"), 2);

        mSpecimen_2_a_1.setMaxDecimals(new BigDecimal("9999.99"), 2);
        mSpecimen_2_v_5.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimen_2_v_7.setMaxDecimals(new BigDecimal("999.99"), 2);
        mSpecimen_2_v_6.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimen_2_v_8.setMaxDecimals(new BigDecimal("99.99"), 2);

        mSpecimen_1_a_1.addTextChangedListener(this);
        mSpecimen_1_v_5.addTextChangedListener(this);
        mSpecimen_1_v_7.addTextChangedListener(this);
        mSpecimen_1_v_6.addTextChangedListener(this);
        mSpecimen_1_v_8.addTextChangedListener(this);
        mSpecimen_1_x_3.addTextChangedListener(this);

        mSpecimen_2_a_1.addTextChangedListener(this);
        mSpecimen_2_v_5.addTextChangedListener(this);
        mSpecimen_2_v_7.addTextChangedListener(this);
        mSpecimen_2_v_6.addTextChangedListener(this);
        mSpecimen_2_v_8.addTextChangedListener(this);
        mSpecimen_2_x_3.addTextChangedListener(this);

        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);

        // Second not-applicable handler on the same ResultView, written with literal judge codes:
        // 3 for not applicable, and "未定义" (undefined) / "不适用" (not applicable) as titles. The
        // checked branch clears the error rate, result and inputs before locking the UI.
        mResultView.setTitle("未定义");
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status);
        mResultView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setErrorRate(null);
                setFinshResult(null);
                onReplacementClick(null);
                mResultView.setCheckBoxChecked(true);
                mResultView.setTitle("不适用");
                mJoin.setJudge(3);
                lockUi();
            } else {
                mResultView.setTitle("未定义");
                unLockUi();
            }
        });
    }

    /**
     * Disables the ten measured inputs and the instrument chooser; the two X3 fields are not
     * touched here.
     */
    private void lockUi() {
        mSpecimen_1_a_1.setEnabled(false);
        mSpecimen_1_v_5.setEnabled(false);
        mSpecimen_1_v_7.setEnabled(false);
        mSpecimen_1_v_6.setEnabled(false);
        mSpecimen_1_v_8.setEnabled(false);

        mSpecimen_2_a_1.setEnabled(false);
        mSpecimen_2_v_5.setEnabled(false);
        mSpecimen_2_v_7.setEnabled(false);
        mSpecimen_2_v_6.setEnabled(false);
        mSpecimen_2_v_8.setEnabled(false);

        mChoose.setEnabled(false);
    }

    private void unLockUi() {
        mSpecimen_1_a_1.setEnabled(true);
        mSpecimen_1_v_5.setEnabled(true);
        mSpecimen_1_v_7.setEnabled(true);
        mSpecimen_1_v_6.setEnabled(true);
        mSpecimen_1_v_8.setEnabled(true);

        mSpecimen_2_a_1.setEnabled(true);
        mSpecimen_2_v_5.setEnabled(true);
        mSpecimen_2_v_7.setEnabled(true);
        mSpecimen_2_v_6.setEnabled(true);
        mSpecimen_2_v_8.setEnabled(true);

        mChoose.setEnabled(true);
    }

    /**
     * Hands the current mJoin to the presenter, then refetches with the save flag so the presenter
     * can compare against stored data.
     */
    private void onSaveClick(View view) {
        mPresenter.setBlockPhysicsBarbaloinTwoJoin(mJoin);
        mPresenter.getBlockPhysicsBarbaloinTwoByTypeAndDataId(mBean, true);
    }

    /**
     * Clears all ten inputs, both X3 values, the error rate, final result and instruments, in the
     * UI and in mJoin alike. It then runs checkData, which returns undefined (judge 0) because the
     * X3 values are now null.
     */
    private void onReplacementClick(View view) {
        mSpecimen_1_a_1.setInputText("");
        mSpecimen_1_v_5.setInputText("");
        mSpecimen_1_v_7.setInputText("");
        mSpecimen_1_v_6.setInputText("");
        mSpecimen_1_v_8.setInputText("");
        mSpecimen_1_x_3.setRightText("");

        mSpecimen_2_a_1.setInputText("");
        mSpecimen_2_v_5.setInputText("");
        mSpecimen_2_v_7.setInputText("");
        mSpecimen_2_v_6.setInputText("");
        mSpecimen_2_v_8.setInputText("");
        mSpecimen_2_x_3.setRightText("");

        mJoin.setaA1Value(null);
        mJoin.setaV5Value(null);
        mJoin.setaV7Value(null);
        mJoin.setaV6Value(null);
        mJoin.setaV8Value(null);
        mJoin.setaX3Value(null);

        mJoin.setbA1Value(null);
        mJoin.setbV5Value(null);
        mJoin.setbV7Value(null);
        mJoin.setbV6Value(null);
        mJoin.setbV8Value(null);
        mJoin.setbX3Value(null);

        setErrorRate(null);

        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);

        mResultView.setCheckBoxChecked(false);
        setFinshResult(null);
        checkData();
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * Judge rule, in order. First, undefined (0) when MachineCheckYUtil.isMachineMust reports true
     * for the chosen codes or when either X3 or the mistake rate is missing. Next, non-conforming
     * (2) when either X3 exceeds barbaloinTwoA or the mistake rate is at least 10. Otherwise
     * conforming (1). Example with limit 90: X3 values 83.34 and 80.00 with rate 4.0 conform,
     * while a rate of exactly 10.0 does not.
     */
    private void checkData() {
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode())
                || mJoin.getaX3Value() == null
                || mJoin.getbX3Value() == null
                || mJoin.getMistakeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }
        // compareTo ignores scale, so 90.000 versus a limit of 90 counts as equal and passes; only
        // a strictly greater value fails.
        if (mJoin.getaX3Value().compareTo(barbaloinTwoA) > 0
                || mJoin.getbX3Value().compareTo(barbaloinTwoA) > 0
                || mJoin.getMistakeValue().compareTo(new BigDecimal("10")) >= 0) {
            mResultView.setTitle("不符合");
            mJoin.setJudge(2);
            return;
        }
        mResultView.setTitle("符合");
        mJoin.setJudge(1);
    }

    /**
     * Redraws the label as "X" plus a smaller 10sp "3", then "误差率%(" (error rate %), the threshold
     * "<10" in the yellow colour and ")：". The value is appended only when non-null. It always
     * stores data, including null, into mJoin's mistakeValue, which checkData reads.
     */
    private void setErrorRate(BigDecimal data) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("3")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 10))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("误差率%(")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (data != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(data))
                    .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mJoin.setMistakeValue(data);
        mSpannableMiss.display();
    }

    private void setFinshResult(BigDecimal data) {
        // Formats "X3最终结果：" (X3 final result) followed by the value with trailing zeros stripped,
        // or nothing when null.
        String result = String.format("X3最终结果：%s", data != null ? MathUtil.stripTrailingToString(data) : "");
        Spannable style = new SpannableString(result);
        // Characters 1 to 2 cover the "3" of "X3", so it is shrunk to 10dip to look like a
        // subscript.
        style.setSpan(new AbsoluteSizeSpan(10, true), 1, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mFinshResult.setText(style);
        // Keeps the numeric and string forms of the result in step: both are set from the same
        // value, and both are null when data is null.
        mJoin.setResultValue(data);
        mJoin.setResult(data != null ? MathUtil.stripTrailingToString(data) : null);
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        // Opens the multi-select instrument picker by class name, passing the current names and
        // codes so it can show the present selection.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        switch (fragmentResult.code) {
            // Replaces the chooser's devices with the returned Instrument list, read from the
            // bundle under the class's simple name. It then mirrors the lists into mJoin and
            // re-judges.
            case 1507:  //设备
                List<Instrument> instruments = (List<Instrument>) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());
                mChoose.setDevice(instruments);
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());
                checkData();
                break;
        }
    }

    @Override
    public void showDialog() {
        // Conflict prompt from the presenter. Confirming pushes the current mJoin and merges it.
        // Declining clears the form, as the reset button does, and asks the presenter to overwrite
        // with local data.
        JNDDialogUtils.showCoverDialog(getContext(), aBoolean -> {
            if (aBoolean) {
                mPresenter.setBlockPhysicsBarbaloinTwoJoin(mJoin);
                mPresenter.mergeBlockPhysicsBarbaloinTwo();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsBarbaloinTwo blockPhysicsBarbaloinTwo) {
        // A stored CHECKING status is rewritten to 0 before anything reads it, so it is shown and
        // kept as undefined.
        if (blockPhysicsBarbaloinTwo.getJudge() != null && blockPhysicsBarbaloinTwo.getJudge().intValue() == JudgeResultStatus.CHECKING.status) {
            blockPhysicsBarbaloinTwo.setJudge(0);
        }
        Integer judge = blockPhysicsBarbaloinTwo.getJudge();

        // Null values become empty strings so the fields clear instead of showing "null". Setting
        // the input text may fire afterTextChanged, which recomputes the X3 values from whatever
        // the fields hold at that moment.
        mSpecimen_1_a_1.setInputText(blockPhysicsBarbaloinTwo.getaA1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getaA1Value()) : "");
        mSpecimen_1_v_5.setInputText(blockPhysicsBarbaloinTwo.getaV5Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getaV5Value()) : "");
        mSpecimen_1_v_7.setInputText(blockPhysicsBarbaloinTwo.getaV7Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getaV7Value()) : "");
        mSpecimen_1_v_6.setInputText(blockPhysicsBarbaloinTwo.getaV6Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getaV6Value()) : "");
        mSpecimen_1_v_8.setInputText(blockPhysicsBarbaloinTwo.getaV8Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getaV8Value()) : "");
        mSpecimen_1_x_3.setRightText(blockPhysicsBarbaloinTwo.getaX3Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getaX3Value()) : "");

        mSpecimen_2_a_1.setInputText(blockPhysicsBarbaloinTwo.getbA1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getbA1Value()) : "");
        mSpecimen_2_v_5.setInputText(blockPhysicsBarbaloinTwo.getbV5Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getbV5Value()) : "");
        mSpecimen_2_v_7.setInputText(blockPhysicsBarbaloinTwo.getbV7Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getbV7Value()) : "");
        mSpecimen_2_v_6.setInputText(blockPhysicsBarbaloinTwo.getbV6Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getbV6Value()) : "");
        mSpecimen_2_v_8.setInputText(blockPhysicsBarbaloinTwo.getbV8Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getbV8Value()) : "");
        mSpecimen_2_x_3.setRightText(blockPhysicsBarbaloinTwo.getbX3Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getbX3Value()) : "");

        mJoin.setaA1Value(blockPhysicsBarbaloinTwo.getaA1Value());
        mJoin.setaV5Value(blockPhysicsBarbaloinTwo.getaV5Value());
        mJoin.setaV7Value(blockPhysicsBarbaloinTwo.getaV7Value());
        mJoin.setaV6Value(blockPhysicsBarbaloinTwo.getaV6Value());
        mJoin.setaV8Value(blockPhysicsBarbaloinTwo.getaV8Value());
        mJoin.setaX3Value(blockPhysicsBarbaloinTwo.getaX3Value());

        mJoin.setbA1Value(blockPhysicsBarbaloinTwo.getbA1Value());
        mJoin.setbV5Value(blockPhysicsBarbaloinTwo.getbV5Value());
        mJoin.setbV7Value(blockPhysicsBarbaloinTwo.getbV7Value());
        mJoin.setbV6Value(blockPhysicsBarbaloinTwo.getbV6Value());
        mJoin.setbV8Value(blockPhysicsBarbaloinTwo.getbV8Value());
        mJoin.setbX3Value(blockPhysicsBarbaloinTwo.getbX3Value());

        // Restores the stored mistake rate directly rather than recomputing it, which also writes
        // it into mJoin.
        setErrorRate(blockPhysicsBarbaloinTwo.getMistakeValue());
        // Device names and codes are shown only when both are non-empty; otherwise the chooser is
        // cleared. mJoin still receives the stored lists either way.
        if (!TextUtils.isEmpty(blockPhysicsBarbaloinTwo.getInstrumentNameList()) && !TextUtils.isEmpty(blockPhysicsBarbaloinTwo.getInstrumentCodeList())) {
            mChoose.setDeviceName(blockPhysicsBarbaloinTwo.getInstrumentNameList());
            mChoose.setDeviceCode(blockPhysicsBarbaloinTwo.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }
        mJoin.setInstrumentCodeList(blockPhysicsBarbaloinTwo.getInstrumentCodeList());
        mJoin.setInstrumentNameList(blockPhysicsBarbaloinTwo.getInstrumentNameList());

        // Maps the stored status to the result title and checkbox: undefined, qualified and
        // unqualified leave the box unchecked, and any other status is shown as not applicable
        // with the box checked. A null status falls back to judge 0.
        if (blockPhysicsBarbaloinTwo.getJudge() != null) {
            if (blockPhysicsBarbaloinTwo.getJudge().intValue() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
                mResultView.setCheckBoxChecked(false);
            } else if (blockPhysicsBarbaloinTwo.getJudge().intValue() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
                mResultView.setCheckBoxChecked(false);
            } else if (blockPhysicsBarbaloinTwo.getJudge().intValue() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
                mResultView.setCheckBoxChecked(false);
            } else {
                mResultView.setTitle("不适用");
                mResultView.setCheckBoxChecked(true);
            }
            mJoin.setJudge(blockPhysicsBarbaloinTwo.getJudge());
        } else {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        }
        // The stored final result is restored last, then the not-applicable checkbox is set again
        // from the judge captured before the field values were written.
        setFinshResult(blockPhysicsBarbaloinTwo.getResultValue());
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Ticks the checkbox only when the captured judge equals JudgeResult.NOT_APPLICABLE's ordinal;
     * a null judge leaves it unchanged.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        removeFragment(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads all ten inputs on every change, so the result never depends on which field fired;
        // empty fields become null values in mJoin.
        String aA1 = mSpecimen_1_a_1.getInputContent();
        String aV5 = mSpecimen_1_v_5.getInputContent();
        String aV7 = mSpecimen_1_v_7.getInputContent();
        String aV6 = mSpecimen_1_v_6.getInputContent();
        String aV8 = mSpecimen_1_v_8.getInputContent();
        String bA1 = mSpecimen_2_a_1.getInputContent();
        String bV5 = mSpecimen_2_v_5.getInputContent();
        String bV7 = mSpecimen_2_v_7.getInputContent();
        String bV6 = mSpecimen_2_v_6.getInputContent();
        String bV8 = mSpecimen_2_v_8.getInputContent();

        mJoin.setaA1Value(!TextUtils.isEmpty(aA1) ? new BigDecimal(aA1) : null);
        mJoin.setaV5Value(!TextUtils.isEmpty(aV5) ? new BigDecimal(aV5) : null);
        mJoin.setaV7Value(!TextUtils.isEmpty(aV7) ? new BigDecimal(aV7) : null);
        mJoin.setaV6Value(!TextUtils.isEmpty(aV6) ? new BigDecimal(aV6) : null);
        mJoin.setaV8Value(!TextUtils.isEmpty(aV8) ? new BigDecimal(aV8) : null);

        mJoin.setbA1Value(!TextUtils.isEmpty(bA1) ? new BigDecimal(bA1) : null);
        mJoin.setbV5Value(!TextUtils.isEmpty(bV5) ? new BigDecimal(bV5) : null);
        mJoin.setbV7Value(!TextUtils.isEmpty(bV7) ? new BigDecimal(bV7) : null);
        mJoin.setbV6Value(!TextUtils.isEmpty(bV6) ? new BigDecimal(bV6) : null);
        mJoin.setbV8Value(!TextUtils.isEmpty(bV8) ? new BigDecimal(bV8) : null);

        BigDecimal aX3 = null;
        // X3 = 41.67 × A1 × V5 × V7 ÷ (V6 × V8), truncated to 3 decimals, and computed only when
        // all five fields are filled. Example: A1=2, V5=1, V7=10, V6=5, V8=2 gives 833.4 ÷ 10 =
        // 83.340, shown as "83.34".
        if (!TextUtils.isEmpty(aA1) && !TextUtils.isEmpty(aV5) && !TextUtils.isEmpty(aV7) && !TextUtils.isEmpty(aV6) && !TextUtils.isEmpty(aV8)) {
            aX3 = new BigDecimal("41.67").multiply(new BigDecimal(aA1)).multiply(new BigDecimal(aV5)).multiply(new BigDecimal(aV7));
            BigDecimal aX3Next = new BigDecimal(aV6).multiply(new BigDecimal(aV8));
            // A zero denominator (V6 or V8 equal to 0) leaves X3 null instead of throwing
            // ArithmeticException, which makes the judge undefined.
            if (aX3Next.compareTo(BigDecimal.ZERO) != 0) {
                aX3 = aX3.divide(aX3Next, 3, BigDecimal.ROUND_DOWN);
            } else {
                aX3 = null;
            }
        }
        mSpecimen_1_x_3.setRightText(aX3 != null ? MathUtil.stripTrailingToString(aX3) : "");
        mJoin.setaX3Value(aX3);

        BigDecimal bX3 = null;
        // Same formula for specimen 2, with the same all-fields-filled and zero-denominator rules.
        if (!TextUtils.isEmpty(bA1) && !TextUtils.isEmpty(bV5) && !TextUtils.isEmpty(bV7) && !TextUtils.isEmpty(bV6) && !TextUtils.isEmpty(bV8)) {
            bX3 = new BigDecimal("41.67").multiply(new BigDecimal(bA1)).multiply(new BigDecimal(bV5)).multiply(new BigDecimal(bV7));
            BigDecimal bX3Next = new BigDecimal(bV6).multiply(new BigDecimal(bV8));
            if (bX3Next.compareTo(BigDecimal.ZERO) != 0) {
                bX3 = bX3.divide(bX3Next, 3, BigDecimal.ROUND_DOWN);
            } else {
                bX3 = null;
            }
        }
        mSpecimen_2_x_3.setRightText(bX3 != null ? MathUtil.stripTrailingToString(bX3) : "");
        mJoin.setbX3Value(bX3);

        BigDecimal errorRate = null;
        BigDecimal finshResult = null;
        // The final result is the mean of the two X3 values at 5 decimals. The error rate is |aX3
        // − bX3| × 100 ÷ mean, truncated to 1 decimal. Example: 83.34 and 80.00 give a mean of
        // 81.67 and a rate of 334 ÷ 81.67 = 4.0.
        if (aX3 != null && bX3 != null) {
            errorRate = aX3.subtract(bX3).abs();
            finshResult = aX3.add(bX3).divide(new BigDecimal("2"), 5, BigDecimal.ROUND_DOWN);
            // A zero mean would divide by zero, so the rate becomes null while the mean is still
            // shown.
            if (finshResult.compareTo(BigDecimal.ZERO) != 0) {
                errorRate = errorRate.multiply(new BigDecimal("100")).divide(finshResult, 1, BigDecimal.ROUND_DOWN);
            } else {
                errorRate = null;
            }
        }
        // The mean is truncated to 3 decimals for display and storage. checkData runs last so it
        // sees the freshly stored X3 values and mistake rate.
        setFinshResult(finshResult != null ? finshResult.setScale(3, BigDecimal.ROUND_DOWN) : null);
        setErrorRate(errorRate);
        checkData();
    }
}
