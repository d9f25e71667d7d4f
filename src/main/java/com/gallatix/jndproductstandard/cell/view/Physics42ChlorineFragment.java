/*
 * Edits a two-specimen chlorine test record. The bean in the bundle seeds a
 * BlockPhysicsChlorineJoin (mJoin). The eight numeric inputs are turned into each specimen's ω,
 * their mean and their relative error, and all of these are written into mJoin. Every edit runs
 * afterTextChanged, which recomputes everything, stores it through setErrorRate and
 * setFinshResult, and then calls checkData to set the judgement. setData fills the form from a
 * stored record, showDialog lets the user merge or replace, and saveSuccessfully closes the page.
 * The not-applicable checkbox, the reset button and the device chooser also change mJoin's values
 * and judgement.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsChlorineJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsChlorine;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics42ChlorineContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics42ChlorinePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as both the contract view and the one TextWatcher shared by all eight inputs, so a single
 * afterTextChanged handles an edit to any field.
 */
public class Physics42ChlorineFragment extends JndFragment implements IPhysics42ChlorineContract.View, TextWatcher {

    private DeviceChooseTextView mChoose;
    private TitleInputView mSpecimen1V1;
    private TitleInputView mSpecimen1V0;
    private TitleInputView mSpecimen1AgNO3;
    private TitleInputView mSpecimen1M;
    private TitleInputView mSpecimen1W;
    private TitleInputView mSpecimen2V1;
    private TitleInputView mSpecimen2V0;
    private TitleInputView mSpecimen2AgNO3;
    private TitleInputView mSpecimen2M;
    private TitleInputView mSpecimen2W;
    private ResultView mResultView;
    private SpannableTextView mSpannable;
    private SpannableTextView mSpannableMiss;
    private TextView mTestRequest;
    private TextView mFinshResult;
    private IPhysics42ChlorineContract.Presenter mPresenter;
    private TitleBarRightView mSave;
    private TitleBarRightView mRemade;
    /**
     * Comes from the bundle under cell_pass_bean; onView and init read it without a null check, so
     * getBundleExtras must have stored it before onView runs.
     */
    private CellPassBean mBean;
    /**
     * Record handed to the presenter; inputs, computed values, instruments and judge are all
     * written into it, and a judge of 0 is treated as undefined.
     */
    private BlockPhysicsChlorineJoin mJoin;
    /**
     * Range ends read from the company item arguments chlorine_a and chlorine_b; each stays zero
     * if its argument is absent, is shown as A~B, and is passed to the range check for both
     * specimens.
     */
    private BigDecimal chlorineA = BigDecimal.ZERO;
    private BigDecimal chlorineB = BigDecimal.ZERO;
    private ContainerLayout mTitle;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics42ChlorinePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView bar) {
        bar.setTitle("检验记录编辑");
        bar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics42_chlorine;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1V1 = view.findViewById(R.id.specimen_1V1);
        mSpecimen1V0 = view.findViewById(R.id.specimen_1V0);
        mSpecimen1AgNO3 = view.findViewById(R.id.specimen_1AgNO3);
        mSpecimen1M = view.findViewById(R.id.specimen_1M);
        mSpecimen1W = view.findViewById(R.id.specimen_1W);
        mSpecimen2V1 = view.findViewById(R.id.specimen_2V1);
        mSpecimen2V0 = view.findViewById(R.id.specimen_2V0);
        mSpecimen2AgNO3 = view.findViewById(R.id.specimen_2AgNO3);
        mSpecimen2M = view.findViewById(R.id.specimen_2M);
        mSpecimen2W = view.findViewById(R.id.specimen_2W);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResultView = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave of 1 hides the save button; the other controls stay active.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Built before init and initDevice because both write instruments into it; the judge
        // starts at 0 and the id stays null.
        mJoin = new BlockPhysicsChlorineJoin();
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's data id is null or not a
        // number.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
        initDevice();
        // Loads the stored record with false; onSaveClick repeats this query with true after
        // handing mJoin to the presenter.
        mPresenter.getBlockPhysicsChlorineByTypeAndDataId(mBean, false);
    }

    private void initDevice() {
        // Pre-selects the bean's top device only when its name is set, and copies the chooser's
        // code and name into mJoin so that a form never edited still carries them.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // A later argument with the same English name overwrites an earlier one; a null or empty
        // list leaves both ends at zero.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("chlorine_a".equals(argument.getEnglishName())) {
                    chlorineA = argument.getValue();
                } else if ("chlorine_b".equals(argument.getEnglishName())) {
                    chlorineB = argument.getValue();
                }
            }
        }
        // The requirement text is built as A~B followed by the optional remark, each slice at 14sp
        // in the skin's text colour.
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(chlorineA)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("~").textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(chlorineB)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();
        // Calling both with null draws the empty labels and also clears the mistake and result
        // values on mJoin.
        setErrorRate(null);
        setFinshResult(null);
        mSpecimen1V1.setTitle("V1", 1, 2);
        mSpecimen1V0.setTitle("V0", 1, 2);
        mSpecimen2V1.setTitle("V1", 1, 2);
        mSpecimen2V0.setTitle("V0", 1, 2);
        mSpecimen1AgNO3.setTitleTextSize(12);
        mSpecimen2AgNO3.setTitleTextSize(12);
        // Volumes take up to 99.99 with two decimals, concentration up to 9.99 with two, and mass
        // up to 99.999 with three; the ω fields get no limit or watcher because they are only
        // written through setRightText.
        mSpecimen1V1.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimen1V0.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimen1AgNO3.setMaxDecimals(new BigDecimal("9.99"), 2);
        mSpecimen1M.setMaxDecimals(new BigDecimal("99.999"), 3);
        mSpecimen2V1.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimen2V0.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimen2AgNO3.setMaxDecimals(new BigDecimal("9.99"), 2);
        mSpecimen2M.setMaxDecimals(new BigDecimal("99.999"), 3);

        // The same watcher is added to all eight inputs, so an edit to any one of them recomputes
        // both specimens, the mean and the error.
        mSpecimen1V1.addTextChangedListener(this);
        mSpecimen1V0.addTextChangedListener(this);
        mSpecimen1AgNO3.addTextChangedListener(this);
        mSpecimen1M.addTextChangedListener(this);
        mSpecimen2V1.addTextChangedListener(this);
        mSpecimen2V0.addTextChangedListener(this);
        mSpecimen2AgNO3.addTextChangedListener(this);
        mSpecimen2M.addTextChangedListener(this);

        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);
        mResultView.setTitle("未定义");

        // Replaces the title just set with JudgeResult.UNDEFINED's name and attaches the
        // not-applicable checkbox.
        initResultView();

        initMachine();
    }

    private void initMachine() {
        // Whether the chooser allows its selection to be cleared follows the bean's use-instrument
        // flag.
        mChoose.setCanUnSelect(mBean.getUseInstrument());

        // A change of selection copies the chooser's code and name into mJoin and re-judges, since
        // checkData looks at the device code.
        mChoose.setCheckChangeCall(isChecked -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(v -> {
            // Opening the chooser is ignored while the record is marked not applicable.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox is shown only when the bean allows nonconformity.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                // Clears first, because onReplacementClick ends with checkData setting judge 0 and
                // unticking the box; the NOT_APPLICABLE judge and the ticked state must therefore
                // be set after it.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen1V1.setEnabled(false);
                mSpecimen1V0.setEnabled(false);
                mSpecimen1AgNO3.setEnabled(false);
                mSpecimen1M.setEnabled(false);
                mSpecimen1W.setEnabled(false);
                mSpecimen2V1.setEnabled(false);
                mSpecimen2V0.setEnabled(false);
                mSpecimen2AgNO3.setEnabled(false);
                mSpecimen2M.setEnabled(false);
                mSpecimen2W.setEnabled(false);
            } else {
                // Unticking restores UNDEFINED and re-enables every field but leaves them empty; a
                // judgement returns only when the next edit or device change runs checkData.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimen1V1.setEnabled(true);
                mSpecimen1V0.setEnabled(true);
                mSpecimen1AgNO3.setEnabled(true);
                mSpecimen1M.setEnabled(true);
                mSpecimen1W.setEnabled(true);
                mSpecimen2V1.setEnabled(true);
                mSpecimen2V0.setEnabled(true);
                mSpecimen2AgNO3.setEnabled(true);
                mSpecimen2M.setEnabled(true);
                mSpecimen2W.setEnabled(true);
            }
        });
    }

    private void onSaveClick(View v) {
        // Hands the current mJoin to the presenter, then repeats the load query with true instead
        // of the false used in onView.
        mPresenter.setBlockPhysicsChlorineJoin(mJoin);
        mPresenter.getBlockPhysicsChlorineByTypeAndDataId(mBean, true);
    }

    private void onReplacementClick(View v) {
        // Clears every input, both computed ω labels, all ten values in mJoin, the error rate, the
        // device selection and the final result.
        mSpecimen1V1.setInputText("");
        mSpecimen1V0.setInputText("");
        mSpecimen1AgNO3.setInputText("");
        mSpecimen1M.setInputText("");
        mSpecimen1W.setRightText("");

        mSpecimen2V1.setInputText("");
        mSpecimen2V0.setInputText("");
        mSpecimen2AgNO3.setInputText("");
        mSpecimen2M.setInputText("");
        mSpecimen2W.setRightText("");

        mJoin.setaV1Value(null);
        mJoin.setaV0Value(null);
        mJoin.setaCValue(null);
        mJoin.setaMValue(null);
        mJoin.setaWValue(null);

        mJoin.setbV1Value(null);
        mJoin.setbV0Value(null);
        mJoin.setbCValue(null);
        mJoin.setbMValue(null);
        mJoin.setbWValue(null);

        setErrorRate(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        setFinshResult(null);

        // With the result now null, checkData sets the title to 未定义 and the judge to 0.
        checkData();

        // Unticks only when the checkbox is shown, which is when the bean allows nonconformity.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    private void checkData() {
        // Judges undefined (0) when MachineCheckYUtil.isMachineMust returns true for the current
        // device code, or when the mean, the error or either ω is missing; otherwise one of the
        // three bands below must match.
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || mJoin.getResultValue() == null || mJoin.getMistakeValue() == null || mJoin.getaWValue() == null || mJoin.getbWValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }

        /**
         * 报告结果 (%)		允许相差范围(%)
         * ≥30 且<34		=0
         * ≥34 且<47		<0.1
         * ≥47 且≤60		<0.13
         * 两个试样的结果均须在 chlorineB 与 chlorineA 之间
         */
        if ((mJoin.getResultValue().compareTo(new BigDecimal("30")) >= 0
                && mJoin.getResultValue().compareTo(new BigDecimal("34")) < 0
                && mJoin.getMistakeValue().compareTo(BigDecimal.ZERO) == 0
                && BigDecimalCompareUtils.compareBigDecimalByScope(mJoin.getaWValue(), chlorineB, chlorineA)
                && BigDecimalCompareUtils.compareBigDecimalByScope(mJoin.getbWValue(), chlorineB, chlorineA)
        )
                || (mJoin.getResultValue().compareTo(new BigDecimal("34")) >= 0
                && mJoin.getResultValue().compareTo(new BigDecimal("47")) < 0
                && mJoin.getMistakeValue().compareTo(new BigDecimal("0.1")) < 0
                && BigDecimalCompareUtils.compareBigDecimalByScope(mJoin.getaWValue(), chlorineB, chlorineA)
                && BigDecimalCompareUtils.compareBigDecimalByScope(mJoin.getbWValue(), chlorineB, chlorineA)
        )
                || (mJoin.getResultValue().compareTo(new BigDecimal("47")) >= 0
                && mJoin.getResultValue().compareTo(new BigDecimal("60")) <= 0
                && mJoin.getMistakeValue().compareTo(new BigDecimal("0.13")) < 0
                && BigDecimalCompareUtils.compareBigDecimalByScope(mJoin.getaWValue(), chlorineB, chlorineA)
                && BigDecimalCompareUtils.compareBigDecimalByScope(mJoin.getbWValue(), chlorineB, chlorineA)
        )
        ) {
            // For example, ω1 40.10 and ω2 40.08 give a mean of 40.09 and an error of 0.04, which
            // is inside the 34 to 47 band with an error below 0.1, so the judge is 1 if both ω
            // pass the range check.
            mResultView.setTitle("符合");
            mJoin.setJudge(1);
        } else {
            // Any mean below 30 or above 60 lands here, as does ω1 32.10 with ω2 32.06 (mean
            // 32.08, error 0.12), because the 30 to 34 band needs zero error.
            mResultView.setTitle("不符合");
            mJoin.setJudge(2);
        }

    }

    /**
     * Rebuilds the error label, with the allowed limits shown in the skin's yellow, and stores the
     * value in mJoin; passing null shows only the caption and clears the stored mistake value.
     */
    private void setErrorRate(BigDecimal error) {
        // Needed because addSlice appends; without the reset, each recompute would add another
        // copy of the caption.
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("ω误差率/%(").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("<0.1或<0.13").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder(")：").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (error != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(error)).textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mJoin.setMistakeValue(error);
        mSpannableMiss.display();
    }

    private void setFinshResult(BigDecimal result) {
        // A null result shows an empty value after the caption and clears both the numeric result
        // and the text result in mJoin.
        String finshResult = String.format("ω最终结果：%s", result == null ? "" : MathUtil.stripTrailingToString(result));
        mFinshResult.setText(finshResult);
        mJoin.setResultValue(result);
        // Keeps the text result in step with the numeric one, using the same stripping as the
        // label.
        mJoin.setResult(result == null ? null : MathUtil.stripTrailingToString(result));
    }

    /**
     * 跳转到设备选择页面
     */
    private void jumpDeviceChooseFragment() {
        // The current device names and codes go along in the bundle to the multi-select instrument
        // page.
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Must hold the bean under cell_pass_bean; onView reads it without a null check.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1507 is handled; its bundle carries a list of Instrument under the
        // class's simple name, which replaces the chooser's selection and is copied into mJoin
        // before re-judging.
        if (result.code == 1507) {
            Bundle bundle = result.mBundle;
            List<Instrument> list = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(list);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    @Override
    public void showDialog() {
        // Choosing to cover sends the current mJoin and merges; declining clears the form first
        // and then asks the presenter to cover with local data.
        JNDDialogUtils.showCoverDialog(getContext(), cover -> {
            if (cover) {
                mPresenter.setBlockPhysicsChlorineJoin(mJoin);
                mPresenter.mergeBlockPhysicsChlorine();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsChlorine data) {
        // A stored CHECKING status becomes 0 before the judge is read, so it is treated as
        // undefined.
        if (data.getJudge() != null && data.getJudge().intValue() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }
        // Kept aside because checkData at the end overwrites mJoin's judge from the values.
        Integer judge = data.getJudge();

        // A missing stored value becomes an empty input; the ω labels are set as right text, as
        // elsewhere.
        mSpecimen1V1.setInputText(data.getaV1Value() != null ? MathUtil.stripTrailingToString(data.getaV1Value()) : "");
        mSpecimen1V0.setInputText(data.getaV0Value() != null ? MathUtil.stripTrailingToString(data.getaV0Value()) : "");
        mSpecimen1AgNO3.setInputText(data.getaCValue() != null ? MathUtil.stripTrailingToString(data.getaCValue()) : "");
        mSpecimen1M.setInputText(data.getaMValue() != null ? MathUtil.stripTrailingToString(data.getaMValue()) : "");
        mSpecimen1W.setRightText(data.getaWValue() != null ? MathUtil.stripTrailingToString(data.getaWValue()) : "");

        mSpecimen2V1.setInputText(data.getbV1Value() != null ? MathUtil.stripTrailingToString(data.getbV1Value()) : "");
        mSpecimen2V0.setInputText(data.getbV0Value() != null ? MathUtil.stripTrailingToString(data.getbV0Value()) : "");
        mSpecimen2AgNO3.setInputText(data.getbCValue() != null ? MathUtil.stripTrailingToString(data.getbCValue()) : "");
        mSpecimen2M.setInputText(data.getbMValue() != null ? MathUtil.stripTrailingToString(data.getbMValue()) : "");
        mSpecimen2W.setRightText(data.getbWValue() != null ? MathUtil.stripTrailingToString(data.getbWValue()) : "");

        // Copies the stored values, including both ω, into mJoin after the inputs are filled, so
        // the stored ω and error are kept instead of any recomputed from the text.
        mJoin.setaV1Value(data.getaV1Value());
        mJoin.setaV0Value(data.getaV0Value());
        mJoin.setaCValue(data.getaCValue());
        mJoin.setaMValue(data.getaMValue());
        mJoin.setaWValue(data.getaWValue());

        mJoin.setbV1Value(data.getbV1Value());
        mJoin.setbV0Value(data.getbV0Value());
        mJoin.setbCValue(data.getbCValue());
        mJoin.setbMValue(data.getbMValue());
        mJoin.setbWValue(data.getbWValue());

        setErrorRate(data.getMistakeValue());

        // The chooser shows stored instruments only when both names and codes are present, and is
        // cleared otherwise; mJoin still takes whatever the record holds.
        if (!TextUtils.isEmpty(data.getInstrumentNameList()) && !TextUtils.isEmpty(data.getInstrumentCodeList())) {
            mChoose.setDeviceName(data.getInstrumentNameList());
            mChoose.setDeviceCode(data.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }

        mJoin.setInstrumentCodeList(data.getInstrumentCodeList());
        mJoin.setInstrumentNameList(data.getInstrumentNameList());
        setFinshResult(data.getResultValue());

        // Judges from the loaded values first, then restores a stored not-applicable state, which
        // checkData alone cannot produce.
        checkData();
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // Only a stored NOT_APPLICABLE judge ticks the box; any other judge leaves it as it is.
        if (judge != null && judge.intValue() == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // Closes this page once the presenter reports the save.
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
        // Reads all eight inputs on every edit, whichever field changed; an empty field becomes
        // null in mJoin.
        String V11 = mSpecimen1V1.getInputContent();
        String V01 = mSpecimen1V0.getInputContent();
        String C1 = mSpecimen1AgNO3.getInputContent();
        String M1 = mSpecimen1M.getInputContent();
        String V12 = mSpecimen2V1.getInputContent();
        String V02 = mSpecimen2V0.getInputContent();
        String C2 = mSpecimen2AgNO3.getInputContent();
        String M2 = mSpecimen2M.getInputContent();
        mJoin.setaV1Value(TextUtils.isEmpty(V11) ? null : new BigDecimal(V11));
        mJoin.setaV0Value(TextUtils.isEmpty(V01) ? null : new BigDecimal(V01));
        mJoin.setaCValue(TextUtils.isEmpty(C1) ? null : new BigDecimal(C1));
        mJoin.setaMValue(TextUtils.isEmpty(M1) ? null : new BigDecimal(M1));

        mJoin.setbV1Value(TextUtils.isEmpty(V12) ? null : new BigDecimal(V12));
        mJoin.setbV0Value(TextUtils.isEmpty(V02) ? null : new BigDecimal(V02));
        mJoin.setbCValue(TextUtils.isEmpty(C2) ? null : new BigDecimal(C2));
        mJoin.setbMValue(TextUtils.isEmpty(M2) ? null : new BigDecimal(M2));

        // ω = (V1-V0) * C * 35.453 * 100 / (M * 1000)
        BigDecimal specimen1W = null;
        // ω is computed only when all four inputs of a specimen are filled; for example, V1 20.00,
        // V0 0.50, C 0.10 and M 2.000 give 19.50 × 0.10 × 35.453 = 69.13335, then × 100 =
        // 6913.335, then ÷ 2000 = 3.4566…, truncated to 3.45.
        if (!TextUtils.isEmpty(V11) && !TextUtils.isEmpty(V01) && !TextUtils.isEmpty(C1) && !TextUtils.isEmpty(M1)) {
            specimen1W = new BigDecimal(V11).subtract(new BigDecimal(V01)).multiply(new BigDecimal(C1))
                    .multiply(new BigDecimal("35.453"));
            // A zero mass leaves ω null instead of dividing by zero, which blanks the label and
            // the value in mJoin.
            if (new BigDecimal(M1).compareTo(BigDecimal.ZERO) != 0) {
                // ROUND_DOWN to two places truncates rather than rounds.
                specimen1W = specimen1W.multiply(new BigDecimal("100")).divide(new BigDecimal(M1).multiply(new BigDecimal("1000")), 2, BigDecimal.ROUND_DOWN);
            } else {
                specimen1W = null;
            }
        }
        mSpecimen1W.setRightText(specimen1W != null ? MathUtil.stripTrailingToString(specimen1W) : "");
        mJoin.setaWValue(specimen1W);

        BigDecimal specimen2V = null;
        // Same calculation for the second specimen, stored as mJoin's b ω.
        if (!TextUtils.isEmpty(V12) && !TextUtils.isEmpty(V02) && !TextUtils.isEmpty(C2) && !TextUtils.isEmpty(M2)) {
            specimen2V = new BigDecimal(V12).subtract(new BigDecimal(V02)).multiply(new BigDecimal(C2)).multiply(new BigDecimal("35.453"));
            if (new BigDecimal(M2).compareTo(BigDecimal.ZERO) != 0) {
                specimen2V = specimen2V.multiply(new BigDecimal("100")).divide(new BigDecimal(M2).multiply(new BigDecimal("1000")), 2, BigDecimal.ROUND_DOWN);
            } else {
                specimen2V = null;
            }
        }
        mSpecimen2W.setRightText(specimen2V != null ? MathUtil.stripTrailingToString(specimen2V) : "");
        mJoin.setbWValue(specimen2V);

        /**
         * A = |ω1-ω2|
         * V = (ω1+ω2)/2，最终结果
         * 误差率 = A*100/V
         */
        BigDecimal V = null;
        BigDecimal miss = null;
        // The mean and the error need both ω; otherwise both stay null and clear the error and
        // result below.
        if (specimen1W != null && specimen2V != null) {
            BigDecimal A = specimen1W.subtract(specimen2V).abs();
            // The mean keeps five places for the error division and is cut to two only when stored
            // as the result; with ω 32.10 and 32.06, A is 0.04, the mean is 32.08000, and the
            // error is 4.00 ÷ 32.08 = 0.12.
            V = specimen1W.add(specimen2V).divide(new BigDecimal("2"), 5, BigDecimal.ROUND_DOWN);
            // A zero mean, such as when both ω are zero, leaves the error null, so checkData
            // judges undefined.
            if (V.compareTo(BigDecimal.ZERO) != 0) {
                miss = A.multiply(new BigDecimal("100")).divide(V, 2, BigDecimal.ROUND_DOWN);
            }
        }
        setErrorRate(miss);
        setFinshResult(V == null ? null : V.setScale(2, BigDecimal.ROUND_DOWN));
        // Judges last, after setErrorRate and setFinshResult have stored the values that checkData
        // reads.
        checkData();
    }
}
