/*
 * Records a two-sample polysaccharide test and judges it against a threshold. The CellPassBean
 * arrives through getBundleExtras before onView runs, and onView builds a
 * BlockPhysicsPolysaccharideJoin from it and asks the presenter for any stored record, which comes
 * back through setData or showDialog. Every edit to any input field runs afterTextChanged, which
 * computes X1 = (c1−c2)×v1×d1÷v2 for each sample, their mean and the error rate, and writes both
 * inputs and results into the join. checkData turns the join into a judge of 0 (undefined), 1
 * (pass) or 2 (fail). On save the join is handed to the presenter.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsPolysaccharideJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsPolysaccharide;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckSaveView;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics34PolysaccharideContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics34PolysaccharidePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Description:多糖
 */
public class Physics34PolysaccharideFragment extends JndFragment implements IPhysics34PolysaccharideContract.View, TextWatcher {

    private SpannableTextView mSpannable;//多糖工标
    private TextView mTestRequest;//检验要求
    private TitleInputView mSpecimen1c1;
    private TitleInputView mSpecimen1c2;
    private TitleInputView mSpecimen1v1;
    private TitleInputView mSpecimen1d1;
    private TitleInputView mSpecimen1v2;
    private TitleInputView mSpecimen1x1;//样品1 X1 =（c1-c2）×v1×d1÷v2
    private TitleInputView mSpecimen2c1;
    private TitleInputView mSpecimen2c2;
    private TitleInputView mSpecimen2v1;
    private TitleInputView mSpecimen2d1;
    private TitleInputView mSpecimen2v2;
    private TitleInputView mSpecimen2x1;//样品2 X1 =（c1-c2）×v1×d1÷v2
    private SpannableTextView mSpannableMiss;//误差率
    private TextView mFinshResult;//最终结果
    private ResultView mResultView;//检测结果
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;//重做
    private CheckSaveView mSave;//保存
    private ContainerLayout mTitle;//标题

    private IPhysics34PolysaccharideContract.Presenter mPresenter;
    /**
     * Set in getBundleExtras and read from onView onward, so it must be non-null before the view
     * is built.
     */
    private CellPassBean mBean;
    /**
     * Pass threshold for X1, taken in init from the company argument named "polysaccharide_a"; it
     * stays zero when no such argument exists, so any non-negative X1 would meet it.
     */
    private BigDecimal argumentVule = BigDecimal.ZERO;
    /**
     * Record sent to the presenter; every input, computed value, device choice and judge is
     * mirrored into it, so it must stay in step with what the form shows.
     */
    private BlockPhysicsPolysaccharideJoin mJoin;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The presenter is created here and is first used at the end of onView to load the stored
     * record.
     */
    @Override
    public void initPresenter() {
        mPresenter = new Physics34PolysaccharidePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        // Leaving through the back arrow closes the fragment without handing the join to the
        // presenter.
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics34_polysaccharide;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1c1 = view.findViewById(R.id.specimen_1c1);
        mSpecimen1c2 = view.findViewById(R.id.specimen_1c2);
        mSpecimen1v1 = view.findViewById(R.id.specimen_1v1);
        mSpecimen1d1 = view.findViewById(R.id.specimen_1d1);
        mSpecimen1v2 = view.findViewById(R.id.specimen_1v2);
        mSpecimen1x1 = view.findViewById(R.id.specimen_1x1);
        mSpecimen2c1 = view.findViewById(R.id.specimen_2c1);
        mSpecimen2c2 = view.findViewById(R.id.specimen_2c2);
        mSpecimen2v1 = view.findViewById(R.id.specimen_2v1);
        mSpecimen2d1 = view.findViewById(R.id.specimen_2d1);
        mSpecimen2v2 = view.findViewById(R.id.specimen_2v2);
        mSpecimen2x1 = view.findViewById(R.id.specimen_2x1);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResultView = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button, so the form can be edited but not saved
        // from here.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);


        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // The join must exist before init and the other setup calls, because their listeners and
        // checkData write into it; it starts with judge 0, no id, and the bean's data id parsed
        // from text, which throws if that text is not a number.
        mJoin = new BlockPhysicsPolysaccharideJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // Order matters: init registers the input watchers and range limits, initResultView wires
        // the not-applicable checkbox, and only then does the presenter load the stored record,
        // whose setData expects all of these to be ready.
        init();
        initResultView();
        initMachine();
        initDevice();
        // The false flag marks the initial load; onSaveClick makes the same call with true.
        mPresenter.getBlockPhysicsPolysaccharideByTypeAndDataId(mBean, false);
    }

    private void initDevice() {
        // Pre-fills the instrument from the bean's top device only when it has a name, and copies
        // the chooser's codes and names into the join so the saved record matches what is shown.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    private void initMachine() {
        // Whether the instrument may be left unselected comes from the bean.
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Selection changes keep the join's instrument lists in step with the chooser and
        // re-judge, because checkData can hold the judge at undefined depending on the chosen
        // device codes.
        mChoose.setCheckChangeCall(isChecked -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });

        mChoose.setClickCall(v -> {
            // While the test is marked not applicable the chooser is also disabled, and this guard
            // keeps the click callback from opening the instrument picker.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable checkbox is shown only when the bean allows nonconformity.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                // Clears all inputs, results and instruments first, so a record marked not
                // applicable carries no measurements; the judge is set after the clear so the
                // checkData call inside onReplacementClick cannot overwrite it.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                // onReplacementClick unchecks this box when nonconformity is allowed, which is the
                // only case in which the box is shown, so it is ticked again here.
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen1c1.setEnabled(false);
                mSpecimen1c2.setEnabled(false);
                mSpecimen1v1.setEnabled(false);
                mSpecimen1d1.setEnabled(false);
                mSpecimen1v2.setEnabled(false);
                mSpecimen1x1.setEnabled(false);
                mSpecimen2c1.setEnabled(false);
                mSpecimen2c2.setEnabled(false);
                mSpecimen2v1.setEnabled(false);
                mSpecimen2d1.setEnabled(false);
                mSpecimen2v2.setEnabled(false);
                mSpecimen2x1.setEnabled(false);
            } else {
                // Unticking only resets the judge to undefined and re-enables the fields; the
                // inputs stay cleared, so nothing is judged until new values are typed.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimen1c1.setEnabled(true);
                mSpecimen1c2.setEnabled(true);
                mSpecimen1v1.setEnabled(true);
                mSpecimen1d1.setEnabled(true);
                mSpecimen1v2.setEnabled(true);
                mSpecimen1x1.setEnabled(true);
                mSpecimen2c1.setEnabled(true);
                mSpecimen2c2.setEnabled(true);
                mSpecimen2v1.setEnabled(true);
                mSpecimen2d1.setEnabled(true);
                mSpecimen2v2.setEnabled(true);
                mSpecimen2x1.setEnabled(true);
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
        // Takes the first argument whose English name matches; a null or empty list leaves
        // argumentVule at zero.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {// 多糖工标
                if ("polysaccharide_a".equals(companyItemArgument.getEnglishName())) {
                    argumentVule = companyItemArgument.getValue();
                    break;
                }
            }
        }
        // Shows the requirement as "≥ threshold" plus the bean's remark when it has one.
        mSpannable.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(argumentVule)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();

        // Each input field reports its changes to afterTextChanged, which recomputes everything
        // from all ten fields, not just the edited one.
        mSpecimen1c1.addTextChangedListener(this);
        // c1 accepts up to 99999.99 with two decimals; c2 and v2 up to 99.99; v1 up to 999.99.
        mSpecimen1c1.setMaxDecimals(new BigDecimal("99999.99"), 2);

        mSpecimen1c2.addTextChangedListener(this);
        mSpecimen1c2.setMaxDecimals(new BigDecimal("99.99"), 2);

        mSpecimen1v1.addTextChangedListener(this);
        mSpecimen1v1.setMaxDecimals(new BigDecimal("999.99"), 2);

        mSpecimen1d1.addTextChangedListener(this);
        // d1 is a whole number up to 10000.
        mSpecimen1d1.setInputNumber();
        mSpecimen1d1.getInputView().setMaxmumFilter(10_000L, 0);

        mSpecimen1v2.addTextChangedListener(this);
        mSpecimen1v2.setMaxDecimals(new BigDecimal("99.99"), 2);

        mSpecimen2c1.addTextChangedListener(this);
        mSpecimen2c1.setMaxDecimals(new BigDecimal("99999.99"), 2);

        mSpecimen2c2.addTextChangedListener(this);
        mSpecimen2c2.setMaxDecimals(new BigDecimal("99.99"), 2);

        mSpecimen2v1.addTextChangedListener(this);
        mSpecimen2v1.setMaxDecimals(new BigDecimal("999.99"), 2);

        mSpecimen2d1.addTextChangedListener(this);
        mSpecimen2d1.setInputNumber();
        mSpecimen2d1.getInputView().setMaxmumFilter(10_000L, 0);

        mSpecimen2v2.addTextChangedListener(this);
        mSpecimen2v2.setMaxDecimals(new BigDecimal("99.99"), 2);

        // Draws the error-rate label with no value and clears the join's mistake value.
        setErrorRate(null);
        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());

        mRemade.setOnClickListener(this::onReplacementClick);

        mSave.setOnClickListener(this::onSaveClick);
        // With no X1 values yet, this leaves the judge at undefined.
        checkData();
    }

    private void onSaveClick(View view) {
        // Hands the current join to the presenter before the lookup, so the save path works on
        // what is shown on screen.
        mPresenter.setBlockPhysicsPolysaccharideJoin(mJoin);
        mPresenter.getBlockPhysicsPolysaccharideByTypeAndDataId(mBean, true);
    }

    /**
     * Also called with null from the not-applicable checkbox and from showDialog, so it must not
     * depend on the view argument.
     */
    private void onReplacementClick(View view) {
        mSpecimen1c1.setInputText("");
        mSpecimen1c2.setInputText("");
        mSpecimen1v1.setInputText("");
        mSpecimen1d1.setInputText("");
        mSpecimen1v2.setInputText("");
        // X1 is a computed display, so it is cleared through the right-hand text rather than the
        // input.
        mSpecimen1x1.setRightText("");
        mSpecimen2c1.setInputText("");
        mSpecimen2c2.setInputText("");
        mSpecimen2v1.setInputText("");
        mSpecimen2d1.setInputText("");
        mSpecimen2v2.setInputText("");
        mSpecimen2x1.setRightText("");
        setErrorRate(null);
        setFinshResult(null);
        mChoose.clean();

        // Every value in the join is nulled here as well, so the record is empty no matter what
        // the cleared inputs report back.
        mJoin.setaC1Value(null);
        mJoin.setaC2Value(null);
        mJoin.setaV1Value(null);
        mJoin.setaD1Value(null);
        mJoin.setaV2Value(null);
        mJoin.setaX1Value(null);
        mJoin.setbC1Value(null);
        mJoin.setbC2Value(null);
        mJoin.setbV1Value(null);
        mJoin.setbD1Value(null);
        mJoin.setbV2Value(null);
        mJoin.setbX1Value(null);
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        // With X1 cleared, this sets the judge back to undefined.
        checkData();
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    private void checkData() {
        // When this device check returns true, the judge stays undefined whatever the measurements
        // are.
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode())) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }

        // A missing X1 for either sample, or a missing error rate, also means undefined; the error
        // rate is null whenever the two X1 values average to zero.
        if (mJoin.getaX1Value() == null || mJoin.getbX1Value() == null || mJoin.getMistakeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }

        // Pass needs both X1 values at or above the threshold and an error rate strictly below 10.
        // For example, with a threshold of 5, X1 values of 6.2 and 5.9 and an error rate of 4.9,
        // the judge is 1; an error rate of exactly 10 gives 2.
        if ((mJoin.getaX1Value().compareTo(argumentVule) >= 0) && (mJoin.getbX1Value().compareTo(argumentVule) >= 0) && (new BigDecimal("10").compareTo(mJoin.getMistakeValue()) > 0)) {
            mJoin.setJudge(1);
            mResultView.setTitle("符合");
        } else {
            mJoin.setJudge(2);
            mResultView.setTitle("不符合");
        }

    }

    private void setErrorRate(BigDecimal bigDecimal) {
        // The label is rebuilt from scratch on each call; otherwise slices from earlier values
        // would pile up.
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X1误差率%(").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // The limit "<10" is drawn in the yellow colour so it stands out; it is the same limit
        // checkData applies.
        mSpannableMiss.addSlice(new Slice.Builder("<10").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder(")：").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (bigDecimal != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(bigDecimal)).textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        // The join takes the value even when it is null, so a cleared rate also clears the record.
        mJoin.setMistakeValue(bigDecimal);
        mSpannableMiss.display();
    }

    private void setFinshResult(BigDecimal bigDecimal) {
        if (bigDecimal != null) {
            // Trailing zeros are stripped for both the display and the text result, while
            // resultValue keeps the exact BigDecimal.
            mFinshResult.setText(String.format("X1最终结果：%s", MathUtil.stripTrailingToString(bigDecimal)));
            mJoin.setResult(MathUtil.stripTrailingToString(bigDecimal));
        } else {
            mFinshResult.setText("X1最终结果：");
            mJoin.setResult(null);
        }
        mJoin.setResultValue(bigDecimal);
    }


    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // Passes the current selection so the picker opens with it; the picker's reply arrives in
        // onResult under code 1507.
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            case 1507:// 选择仪器返回
                // The picker returns a list of Instrument stored under the class's simple name.
                List<Instrument> lists = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
                mChoose.setDevice(lists);
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());
                // Updates the chooser, copies its codes and names into the join, and re-judges, as
                // the selection listener does.
                checkData();
                break;
        }
    }

    @Override
    public void showDialog() {
        // Confirming pushes the on-screen join to the presenter and merges it; declining clears
        // the form first and then tells the presenter to use its local data.
        JNDDialogUtils.showCoverDialog(getContext(), confirm -> {
            if (confirm) {
                mPresenter.setBlockPhysicsPolysaccharideJoin(mJoin);
                mPresenter.mergeBlockPhysicsPolysaccharide();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsPolysaccharide blockPhysicsPolysaccharide) {
        // A stored CHECKING status is treated as undefined (0) before the judge is read.
        if (blockPhysicsPolysaccharide.getJudge() != null && blockPhysicsPolysaccharide.getJudge() == JudgeResultStatus.CHECKING.status) {
            blockPhysicsPolysaccharide.setJudge(0);
        }
        // The stored judge is kept aside because the checkData call below replaces the join's
        // judge.
        Integer judge = blockPhysicsPolysaccharide.getJudge();

        // Each stored value fills its field with trailing zeros stripped, or an empty field when
        // null, and is copied into the join directly.
        mSpecimen1c1.setInputText(blockPhysicsPolysaccharide.getaC1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPolysaccharide.getaC1Value()) : "");
        mJoin.setaC1Value(blockPhysicsPolysaccharide.getaC1Value());

        mSpecimen1c2.setInputText(blockPhysicsPolysaccharide.getaC2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPolysaccharide.getaC2Value()) : "");
        mJoin.setaC2Value(blockPhysicsPolysaccharide.getaC2Value());

        mSpecimen1v1.setInputText(blockPhysicsPolysaccharide.getaV1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPolysaccharide.getaV1Value()) : "");
        mJoin.setaV1Value(blockPhysicsPolysaccharide.getaV1Value());

        mSpecimen1d1.setInputText(blockPhysicsPolysaccharide.getaD1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPolysaccharide.getaD1Value()) : "");
        mJoin.setaD1Value(blockPhysicsPolysaccharide.getaD1Value());

        mSpecimen1v2.setInputText(blockPhysicsPolysaccharide.getaV2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPolysaccharide.getaV2Value()) : "");
        mJoin.setaV2Value(blockPhysicsPolysaccharide.getaV2Value());

        // X1 values are taken from the stored record rather than recomputed from its inputs.
        mSpecimen1x1.setRightText(blockPhysicsPolysaccharide.getaX1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPolysaccharide.getaX1Value()) : "");
        mJoin.setaX1Value(blockPhysicsPolysaccharide.getaX1Value());

        mSpecimen2c1.setInputText(blockPhysicsPolysaccharide.getbC1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPolysaccharide.getbC1Value()) : "");
        mJoin.setbC1Value(blockPhysicsPolysaccharide.getbC1Value());

        mSpecimen2c2.setInputText(blockPhysicsPolysaccharide.getbC2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPolysaccharide.getbC2Value()) : "");
        mJoin.setbC2Value(blockPhysicsPolysaccharide.getbC2Value());

        mSpecimen2v1.setInputText(blockPhysicsPolysaccharide.getbV1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPolysaccharide.getbV1Value()) : "");
        mJoin.setbV1Value(blockPhysicsPolysaccharide.getbV1Value());

        mSpecimen2d1.setInputText(blockPhysicsPolysaccharide.getbD1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPolysaccharide.getbD1Value()) : "");
        mJoin.setbD1Value(blockPhysicsPolysaccharide.getbD1Value());

        mSpecimen2v2.setInputText(blockPhysicsPolysaccharide.getbV2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPolysaccharide.getbV2Value()) : "");
        mJoin.setbV2Value(blockPhysicsPolysaccharide.getbV2Value());

        mSpecimen2x1.setRightText(blockPhysicsPolysaccharide.getbX1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPolysaccharide.getbX1Value()) : "");
        mJoin.setbX1Value(blockPhysicsPolysaccharide.getbX1Value());

        setErrorRate(blockPhysicsPolysaccharide.getMistakeValue());
        setFinshResult(blockPhysicsPolysaccharide.getResultValue());
        // The chooser shows the stored instruments only when both the name list and the code list
        // are non-empty; otherwise it is cleared.
        if (!TextUtils.isEmpty(blockPhysicsPolysaccharide.getInstrumentNameList()) && !TextUtils.isEmpty(blockPhysicsPolysaccharide.getInstrumentCodeList())) {
            mChoose.setDeviceName(blockPhysicsPolysaccharide.getInstrumentNameList());
            mChoose.setDeviceCode(blockPhysicsPolysaccharide.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }

        // The join takes the stored instrument lists as they are, even when the chooser was
        // cleared above.
        mJoin.setInstrumentCodeList(blockPhysicsPolysaccharide.getInstrumentCodeList());
        mJoin.setInstrumentNameList(blockPhysicsPolysaccharide.getInstrumentNameList());
        checkData();
        // Runs after checkData so that a record stored as not applicable ends up with its checkbox
        // ticked.
        setJudgeIfNotApplicable(judge);
    }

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
    public void afterTextChanged(Editable s) {
        // Reads all ten fields on every edit; an empty field becomes null in the join, and any
        // other text is parsed as a BigDecimal.
        String sample1c1Text = mSpecimen1c1.getInputContent();
        String sample1c2Text = mSpecimen1c2.getInputContent();
        String sample1v1Text = mSpecimen1v1.getInputContent();
        String sample1d1Text = mSpecimen1d1.getInputContent();
        String sample1v2Text = mSpecimen1v2.getInputContent();

        String sample2c1Text = mSpecimen2c1.getInputContent();
        String sample2c2Text = mSpecimen2c2.getInputContent();
        String sample2v1Text = mSpecimen2v1.getInputContent();
        String sample2d1Text = mSpecimen2d1.getInputContent();
        String sample2v2Text = mSpecimen2v2.getInputContent();

        mJoin.setaC1Value(TextUtils.isEmpty(sample1c1Text) ? null : new BigDecimal(sample1c1Text));
        mJoin.setaC2Value(TextUtils.isEmpty(sample1c2Text) ? null : new BigDecimal(sample1c2Text));
        mJoin.setaV1Value(TextUtils.isEmpty(sample1v1Text) ? null : new BigDecimal(sample1v1Text));
        mJoin.setaD1Value(TextUtils.isEmpty(sample1d1Text) ? null : new BigDecimal(sample1d1Text));
        mJoin.setaV2Value(TextUtils.isEmpty(sample1v2Text) ? null : new BigDecimal(sample1v2Text));

        mJoin.setbC1Value(TextUtils.isEmpty(sample2c1Text) ? null : new BigDecimal(sample2c1Text));
        mJoin.setbC2Value(TextUtils.isEmpty(sample2c2Text) ? null : new BigDecimal(sample2c2Text));
        mJoin.setbV1Value(TextUtils.isEmpty(sample2v1Text) ? null : new BigDecimal(sample2v1Text));
        mJoin.setbD1Value(TextUtils.isEmpty(sample2d1Text) ? null : new BigDecimal(sample2d1Text));
        mJoin.setbV2Value(TextUtils.isEmpty(sample2v2Text) ? null : new BigDecimal(sample2v2Text));

        BigDecimal sample1x1 = null;
        // X1 is computed only when all five fields of the sample are filled and v2 is not zero;
        // otherwise it is null and its display is blank.
        if (!TextUtils.isEmpty(sample1c1Text) && !TextUtils.isEmpty(sample1c2Text) && !TextUtils.isEmpty(sample1v1Text) && !TextUtils.isEmpty(sample1d1Text) && !TextUtils.isEmpty(sample1v2Text)) {
            BigDecimal sample1 = (new BigDecimal(sample1c1Text).subtract(new BigDecimal(sample1c2Text))).multiply(new BigDecimal(sample1v1Text)).multiply(new BigDecimal(sample1d1Text));
            if (new BigDecimal(sample1v2Text).compareTo(BigDecimal.ZERO) != 0) {
                // Rounded down to three decimals. For example, c1=12.5, c2=0.5, v1=100, d1=10 and
                // v2=50 give 12×100×10=12000, and 12000÷50 gives 240.000, shown as 240.
                sample1x1 = sample1.divide(new BigDecimal(sample1v2Text), 3, BigDecimal.ROUND_DOWN);
            }
        }
        mSpecimen1x1.setRightText(sample1x1 != null ? MathUtil.stripTrailingToString(sample1x1) : null);
        mJoin.setaX1Value(sample1x1);

        BigDecimal sample2x1 = null;
        if (!TextUtils.isEmpty(sample2c1Text) && !TextUtils.isEmpty(sample2c2Text) && !TextUtils.isEmpty(sample2v1Text) && !TextUtils.isEmpty(sample2d1Text) && !TextUtils.isEmpty(sample2v2Text)) {
            BigDecimal sample2 = (new BigDecimal(sample2c1Text).subtract(new BigDecimal(sample2c2Text))).multiply(new BigDecimal(sample2v1Text)).multiply(new BigDecimal(sample2d1Text));
            if (new BigDecimal(sample2v2Text).compareTo(BigDecimal.ZERO) != 0) {
                sample2x1 = sample2.divide(new BigDecimal(sample2v2Text), 3, BigDecimal.ROUND_DOWN);
            }
        }
        mSpecimen2x1.setRightText(sample2x1 != null ? MathUtil.stripTrailingToString(sample2x1) : null);
        mJoin.setbX1Value(sample2x1);

        // Checks the range before the combined results are computed; an empty string skips the
        // check for that sample.
        check(sample1x1 != null ? MathUtil.stripTrailingToString(sample1x1) : "", sample2x1 != null ? MathUtil.stripTrailingToString(sample2x1) : "");
        BigDecimal miss = null;
        BigDecimal result = null;
        if (sample1x1 != null && sample2x1 != null) {
            BigDecimal missAfter = sample1x1.subtract(sample2x1).abs();
            // The mean is rounded down to three decimals and becomes the final result whenever
            // both X1 values exist, even when it is zero.
            BigDecimal resultAfter = sample1x1.add(sample2x1).divide(new BigDecimal(2), 3, BigDecimal.ROUND_DOWN);
            // A zero mean would make the division fail, so the error rate stays null in that case.
            // For example, X1 values of 240 and 230 give a difference of 10 and a mean of 235.000;
            // 1000÷235 gives 4.255…, which is rounded down to one decimal as 4.2.
            if (resultAfter.compareTo(BigDecimal.ZERO) != 0) {
                // 误差率 = |X1样品1 - X1样品2| × 100 ÷ 平均值
                miss = missAfter.multiply(new BigDecimal(100)).divide(resultAfter, 1, BigDecimal.ROUND_DOWN);
            }
            result = resultAfter;
        }
        setErrorRate(miss);
        setFinshResult(result);
        // Re-judges with the new X1 values and error rate already stored in the join.
        checkData();

    }

    /**
     * Both arguments are X1 values as text, empty when not computed; the warning text names the
     * range 0 to 99999.999.
     */
    private void check(String inputContent, String inputContent1) {
        boolean isSample1Correct = true;
        boolean isSample2Correct = true;
        String warningSample1Text = "";
        if (!TextUtils.isEmpty(inputContent) && !BigDecimalCompareUtils.compareValue(inputContent, "99999.999", "0")) {
            warningSample1Text = "样品1中X1的值不在0～99999.999范围内";
            isSample1Correct = false;
        }

        // When both samples fail, this message replaces the sample 1 message, so only the sample 2
        // warning is shown.
        if (!TextUtils.isEmpty(inputContent1) && !BigDecimalCompareUtils.compareValue(inputContent1, "99999.999", "0")) {
            warningSample1Text = "样品2中X1的值不在0～99999.999范围内";
            isSample2Correct = false;
        }

        if (isSample1Correct && isSample2Correct) {
            mSave.setWarningText("");
        } else {
            mSave.setWarningText(warningSample1Text);
        }
        // Save stays disabled while either X1 fails the range check.
        mSave.setBtnEnable(isSample1Correct && isSample2Correct);
    }

    /**
     * Required by TextWatcher; all work is done in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
