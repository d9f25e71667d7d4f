/*
 * Lets the user edit a test record for two absorbancy specimens: they enter two values, the screen
 * shows their mean and error rate, and it judges the record against an upper limit. onView builds
 * the editable record mJoin from the CellPassBean in the bundle, wires up the views and asks the
 * presenter to load any existing record; setData copies a loaded record into the views and into
 * mJoin. Each edit updates mJoin in place: text changes go through afterTextChanged, and
 * instrument picks go through the check-change callback or onResult. Each path ends in checkData,
 * which rewrites the judge. Saving hands mJoin to the presenter, and showDialog handles the choice
 * to overwrite or discard.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAbsorbancyJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAbsorbancy;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics35AbsorbancyContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics35AbsorbancyPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics35AbsorbancyFragment extends JndFragment implements IPhysics35AbsorbancyContract.View, TextWatcher {
    private CellPassBean mBean;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSpecimen1;
    private TitleInputView mSpecimen2;
    private SpannableTextView mSpannableMiss;
    private TextView mMean;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    private ContainerLayout mTitle;
    /**
     * Record sent to the presenter on save or merge; every handler below mutates this one
     * instance, so it must exist before init() runs.
     */
    private BlockPhysicsAbsorbancyJoin mJoin;
    private IPhysics35AbsorbancyContract.Presenter mPresenter;
    /**
     * Upper limit that both specimen values must not exceed; stays zero when no matching argument
     * is found, in which case any positive reading fails.
     */
    private BigDecimal argumentVule = BigDecimal.ZERO;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The rest of the fragment assumes this bean is present, since onView dereferences it
        // without a null check.
        mBean = (CellPassBean) bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics35AbsorbancyPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics35_absorbancy;
    }

    @Override
    protected void onView(View v) {
        mSpannable = v.findViewById(R.id.spannable);
        mTestRequest = v.findViewById(R.id.test_request);
        mSpecimen1 = v.findViewById(R.id.specimen_1);
        mSpecimen2 = v.findViewById(R.id.specimen_2);
        mSpannableMiss = v.findViewById(R.id.spannable_miss);
        mMean = v.findViewById(R.id.mean);
        mResultView = v.findViewById(R.id.result);
        mChoose = v.findViewById(R.id.choose);
        mRemade = v.findViewById(R.id.remade);
        mSave = v.findViewById(R.id.save);
        // A showSave value of 1 hides the save button, leaving only the presenter's cover dialog
        // as a way to persist.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = v.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // mJoin is built before init() because init calls setErrorRate and checkData, which both
        // read and write mJoin.
        mJoin = new BlockPhysicsAbsorbancyJoin();
        mJoin.setJudge(0);
        // dataId arrives as a string and must parse as a long, otherwise Long.parseLong throws
        // here.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
        initResultView();
        initMachine();
        // Runs after initMachine so the default top device set here goes into mJoin through the
        // same code and name getters the callbacks use.
        initDevice();
        // The false flag distinguishes this initial load from the reload in onSaveClick, which
        // passes true.
        mPresenter.getBlockPhysicsAbsorbancyByTypeAndDataId(mBean, false);
    }

    private void initDevice() {
        // Applies the bean's default device only when it has a name; otherwise the chooser starts
        // empty.
        if(!TextUtils.isEmpty(mBean.getDeviceNameTop())){
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Unselecting or reselecting a device copies the chooser's codes and names into mJoin,
        // then re-judges because the device check in checkData can change the outcome.
        mChoose.setCheckChangeCall(checked -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(v -> {
            // While the record is marked not applicable, the chooser ignores clicks so no
            // instrument can be attached.
            if(mJoin.getJudge() == JudgeResult.NOT_APPLICABLE.ordinal()) {
                return;
            }
            jumpDeviceChooseFragment();
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox appears only when the bean allows an inconformity. Checking it first runs
        // the full reset, whose checkData sets judge 0 and clears the box. After that, the
        // not-applicable judge and title are applied, the box is checked again, and the inputs are
        // locked. Unchecking drops back to undefined and unlocks the inputs, but does not restore
        // the cleared values.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen1.setEnabled(false);
                mSpecimen2.setEnabled(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimen1.setEnabled(true);
                mSpecimen2.setEnabled(true);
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
        // Upper limit for both specimens comes from the "absorbancy_a" argument
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // Takes the value of the first argument named absorbancy_a and stops; later duplicates
            // are ignored.
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("absorbancy_a".equals(argument.getEnglishName())) {
                    argumentVule = argument.getValue();
                    break;
                }
            }
        }
        // Builds the requirement line from three slices: the ≤ sign, the limit value, and an
        // optional remark appended after it.
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(argumentVule))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        mSpecimen1.addTextChangedListener(this);
        // Both inputs share this fragment as their TextWatcher, so a change in either one
        // recomputes from both.
        mSpecimen1.setMaxDecimals(new BigDecimal("999.99"), 2);
        mSpecimen2.addTextChangedListener(this);
        mSpecimen2.setMaxDecimals(new BigDecimal("999.99"), 2);
        // Draws the error-rate label with no number and leaves mJoin's mistake value null.
        setErrorRate(null);
        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());
        mResultView.setTitle("未定义");
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);
        // With no values entered yet, this always lands in the undefined branch and sets judge 0.
        checkData();
    }

    private void onSaveClick(View view) {
        mPresenter.setBlockPhysicsAbsorbancyJoin(mJoin);
        // Passes the current mJoin first, then asks for the stored record with the flag set to
        // true.
        mPresenter.getBlockPhysicsAbsorbancyByTypeAndDataId(mBean, true);
    }

    /**
     * Clears both specimens, the error rate, the instruments, the mean and the result in the views
     * and in mJoin. The view argument is unused, so this can be called with null.
     */
    private void onReplacementClick(View view) {
        mSpecimen1.setInputText("");
        mJoin.setOneValue(null);
        mSpecimen2.setInputText("");
        mJoin.setTwoValue(null);
        setErrorRate(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        mMean.setText("均值：");
        mJoin.setAverageValue(null);
        mJoin.setResult(null);
        checkData();
        // Unchecks the not-applicable box only when that box is shown.
        if(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    private void checkData() {
        // Yields undefined with judge 0 when MachineCheckYUtil.isMachineMust returns true for the
        // selected device codes, or when either value or the error rate is missing. Every path
        // through this method overwrites the judge, including a not-applicable one.
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) ||
                mJoin.getOneValue() == null ||
                mJoin.getTwoValue() == null ||
                mJoin.getMistakeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }

        // Conforms (judge 1) only if both values are at or below the limit and the error rate is
        // strictly under 10. For example, with a limit of 1.5, readings 1.00 and 1.02 give an
        // error rate of 1.9, so judge 1. Readings 1.20 and 1.00 give 18.1, so judge 2.
        if (mJoin.getOneValue().compareTo(argumentVule) <= 0 &&
                mJoin.getTwoValue().compareTo(argumentVule) <= 0 &&
                new BigDecimal("10").compareTo(mJoin.getMistakeValue()) > 0) {
            mJoin.setJudge(1);
            mResultView.setTitle("符合");
        } else {
            mJoin.setJudge(2);
            mResultView.setTitle("不符合");
        }
    }

    private void setErrorRate(BigDecimal value) {
        // The label is rebuilt from scratch on every call so that old numbers don't pile up.
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("误差率%(")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        // A null value shows only the label text.
        if (value != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(value))
                    .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                    .build());
        }

        // This is the only place in this fragment where mJoin's mistake value is set, so checkData
        // sees exactly what is displayed.
        mJoin.setMistakeValue(value);
        mSpannableMiss.display();
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Result code 1507 carries the instrument list chosen in the picker that
        // jumpDeviceChooseFragment opens. The list is copied into the chooser and mJoin before
        // re-judging.
        if (result.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(instruments);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    private void jumpDeviceChooseFragment() {
        Bundle deviceBundle = new Bundle();
        // Sends the current selection so the picker can start from it.
        deviceBundle.putString("instrumentName", mChoose.getDeviceName());
        deviceBundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), deviceBundle);
    }

    @Override
    public void showDialog() {
        // Choosing to cover hands the current mJoin to the presenter and merges it. Declining
        // clears the form before telling the presenter to cover with local data.
        JNDDialogUtils.showCoverDialog(getContext(), isCover -> {
            if (isCover) {
                mPresenter.setBlockPhysicsAbsorbancyJoin(mJoin);
                mPresenter.mergeBlockPhysicsAbsorbancy();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsAbsorbancy absorbancy) {
        // A loaded CHECKING status is turned into judge 0 before the judge is captured, so it is
        // never treated as not applicable.
        if(absorbancy.getJudge() != null && absorbancy.getJudge() == JudgeResultStatus.CHECKING.status) {
            absorbancy.setJudge(0);
        }
        // The judge is saved now because checkData further down always overwrites it on mJoin.
        Integer judge = absorbancy.getJudge();
        mSpecimen1.setInputText(absorbancy.getOneValue() != null ? MathUtil.stripTrailingToString(absorbancy.getOneValue()) : "");
        mJoin.setOneValue(absorbancy.getOneValue());
        mSpecimen2.setInputText(absorbancy.getTwoValue() != null ? MathUtil.stripTrailingToString(absorbancy.getTwoValue()) : "");
        mJoin.setTwoValue(absorbancy.getTwoValue());
        setErrorRate(absorbancy.getMistakeValue());
        if (absorbancy.getAverageValue() != null) {
            mMean.setText(String.format("均值：%s", MathUtil.stripTrailingToString(absorbancy.getAverageValue())));
        } else {
            mMean.setText("均值：");
        }
        // The device is shown only when both names and codes are non-empty; mJoin still receives
        // whatever the loaded record held, even a half-filled pair.
        if (!TextUtils.isEmpty(absorbancy.getInstrumentNameList()) && !TextUtils.isEmpty(absorbancy.getInstrumentCodeList())) {
            mChoose.setDeviceName(absorbancy.getInstrumentNameList());
            mChoose.setDeviceCode(absorbancy.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }
        mJoin.setInstrumentNameList(absorbancy.getInstrumentNameList());
        mJoin.setInstrumentCodeList(absorbancy.getInstrumentCodeList());
        mJoin.setAverageValue(absorbancy.getAverageValue());
        mJoin.setResult(absorbancy.getResult());
        checkData();
        // Runs after checkData so that a record loaded as not applicable ticks its checkbox again
        // after checkData has replaced its judge.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        if(judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        removeFragment(this);
    }

    @Override
    protected void getData() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads both inputs on every change, whichever one fired. Empty text becomes null in
        // mJoin.
        String c1 = mSpecimen1.getInputContent();
        String c2 = mSpecimen2.getInputContent();
        mJoin.setOneValue(TextUtils.isEmpty(c1) ? null : new BigDecimal(c1));
        mJoin.setTwoValue(TextUtils.isEmpty(c2) ? null : new BigDecimal(c2));
        BigDecimal avg = null;
        BigDecimal miss = null;
        if (!TextUtils.isEmpty(c1) && !TextUtils.isEmpty(c2)) {
            // The raw difference is kept unrounded, while the mean is cut to 4 decimals with
            // ROUND_DOWN. For example, 1.20 and 1.00 give a difference of 0.20 and a mean of
            // 1.1000.
            BigDecimal miss1 = new BigDecimal(c1).subtract(new BigDecimal(c2)).abs();
            avg = new BigDecimal(c1).add(new BigDecimal(c2)).divide(new BigDecimal(2), 4, BigDecimal.ROUND_DOWN);
            // Error rate: difference as a percentage of the mean
            if (avg.compareTo(BigDecimal.ZERO) != 0) {
                // The difference times 100 is divided by the 4-decimal mean and rounded down to
                // one decimal. With 0.20 and 1.1000 this gives 20.00 / 1.1000 = 18.18, stored as
                // 18.1.
                miss = miss1.multiply(new BigDecimal(100)).divide(avg, 1, BigDecimal.ROUND_DOWN);
            }
        }
        // The displayed mean, the stored average and the result string all use the mean cut down
        // to 2 decimals, for example 1.10, while the error rate above used 4 decimals.
        mMean.setText(String.format("均值：%s", avg != null ? MathUtil.stripTrailingToString(avg.setScale(2, BigDecimal.ROUND_DOWN)) : ""));
        mJoin.setAverageValue(avg != null ? avg.setScale(2, BigDecimal.ROUND_DOWN) : null);
        mJoin.setResult(avg != null ? MathUtil.stripTrailingToString(avg.setScale(2, BigDecimal.ROUND_DOWN)) : null);
        // Stores the error rate in mJoin before checkData runs, because the judgment reads it from
        // there.
        setErrorRate(miss);
        checkData();
    }
}
