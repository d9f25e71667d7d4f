/*
 * Edits one soluble-solid inspection record: two sample readings are entered, and from them a mean
 * and a percentage spread are derived and judged against a threshold taken from the company item
 * arguments. getBundleExtras supplies mBean before onView runs. onView then builds mJoin, wires
 * the inputs, instrument chooser and not-applicable checkbox, and asks the presenter for any
 * stored record, which comes back through setData. Every text change, instrument change or reset
 * writes into mJoin and ends in checkData, which sets the judge code and the result title. Saving
 * hands mJoin to the presenter, which calls back showDialog or saveSuccessfully.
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
import com.drarovia.api.productstandard.cell.in.MergeBlockPhysicsSolublesolidJoin;
import com.drarovia.api.productstandard.cell.out.MergeBlockPhysicsSolublesolidOut;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics33SolublesolidContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics33SolublesolidPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics33SolublesolidFragment extends JndFragment implements IPhysics33SolublesolidContract.View, TextWatcher {

    /**
     * Threshold both samples must reach. It stays zero when no argument named solublesolid_a is
     * found, so then any non-negative reading meets it.
     */
    private BigDecimal argumentVule = BigDecimal.ZERO;

    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSample1;
    private TitleInputView mSample2;
    private SpannableTextView mSpannableMiss;
    private TextView mMean;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    private CellPassBean mBean;
    private IPhysics33SolublesolidContract.Presenter mPresenter;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    /**
     * Record sent to the presenter, kept in step with what the screen shows. Judge codes 0, 1 and
     * 2 are written here by checkData.
     */
    private MergeBlockPhysicsSolublesolidJoin mJoin;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics33SolublesolidPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.physics_33_solublesolid;
    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSample1 = view.findViewById(R.id.sample_1);
        mSample2 = view.findViewById(R.id.sample_2);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mMean = view.findViewById(R.id.mean);
        mResultView = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A getShowSave value of 1 hides the save button; any other value leaves it visible.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        // mJoin must exist before init runs, because setErrorRate and checkData inside init write
        // to it.
        mJoin = new MergeBlockPhysicsSolublesolidJoin();

        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's data id is null or not
        // numeric.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // A null id marks a new record until setData copies the stored id in.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        init();

        initResultView();
        initMachine();
        initDevice();
        // Loads with the flag false, whereas the save path calls the same method with true.
        mPresenter.getBlockPhysicsSolublesolidByTypeAndDataId(mBean, false);
    }

    /**
     * Prefills the chooser and mJoin from the bean's top device, only when that device name is
     * non-empty.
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
     * Instrument changes re-run the judgement. Opening the chooser through this click callback is
     * blocked while the judge is not applicable.
     */
    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        mChoose.setCheckChangeCall(value -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(value -> {
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * The checkbox is offered only when canInconformity equals CAN.status. Checking it clears all
     * entries, marks the record not applicable and locks the inputs. Unchecking it returns to
     * undefined and unlocks them.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                // The reset ends in checkData, which sets judge 0, so the not-applicable title and
                // judge are written after it.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                // onReplacementClick unchecks the box when CAN applies, which is always the case
                // here, so it is checked again.
                mResultView.setCheckBoxChecked(true);

                mChoose.setEnabled(false);
                mSample1.setEnabled(false);
                mSample2.setEnabled(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());

                mChoose.setEnabled(true);
                mSample1.setEnabled(true);
                mSample2.setEnabled(true);
            }
        });
    }

    /**
     * Builds the header and requirement link, then reads the threshold. It draws the "≥ threshold
     * remark" label, attaches this fragment as the text watcher of both inputs and sets the empty
     * error-rate line. It ends with checkData, which yields undefined while no values exist.
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                // The first argument with this English name wins; any later duplicates are
                // ignored.
                if ("solublesolid_a".equals(argument.getEnglishName())) {
                    argumentVule = argument.getValue();
                    break;
                }
            }
        }
        mSpannable.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(argumentVule)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();
        mSample1.getInputView().addTextChangedListener(this);
        mSample2.getInputView().addTextChangedListener(this);

        // Both inputs are limited to 999.99 with at most two decimals.
        mSample1.setMaxDecimals(new BigDecimal("999.99"), 2);
        mSample2.setMaxDecimals(new BigDecimal("999.99"), 2);

        // Draws the error-rate label without a value and clears the stored mistake value.
        setErrorRate(null);

        mChoose.setOnClickListener(v -> {
            jumpDeviceChooseFragment();
        });

        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);

        checkData();
    }

    /**
     * Passes the current record to the presenter, then reloads with the flag true.
     */
    private void onSaveClick(View view) {
        mPresenter.setMergeBlockPhysicsSolublesolidJoin(mJoin);
        mPresenter.getBlockPhysicsSolublesolidByTypeAndDataId(mBean, true);
    }

    /**
     * Clears both inputs, the mean, the error rate and the instruments, and nulls the matching
     * mJoin fields. checkData then resets the judge to 0, and the not-applicable box is unchecked
     * when it is offered.
     */
    private void onReplacementClick(View view) {
        mSample1.setInputText("");
        mSample2.setInputText("");

        setErrorRate(null);
        mMean.setText("均值：");
        mChoose.clean();

        mJoin.setOneValue(null);
        mJoin.setTwoValue(null);
        mJoin.setMistakeValue(null);
        mJoin.setAverageValue(null);
        mJoin.setResult(null);
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);

        checkData();

        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * Judge 0 means undefined when MachineCheckYUtil.isMachineMust is true for the chosen device
     * codes or any value is missing. Judge 1 means both samples are at least the threshold and the
     * mistake is strictly below 0.5; anything else gives judge 2. With threshold 10, samples 10.02
     * and 10.00 give spread 0.19 and pass, while 10.2 and 10.0 give 1.98 and fail.
     */
    private void checkData() {
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || mJoin.getOneValue() == null || mJoin.getTwoValue() == null || mJoin.getMistakeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }

        // The comparison is strict, so a spread of exactly 0.50 fails.
        if (mJoin.getOneValue().compareTo(argumentVule) >= 0 && mJoin.getTwoValue().compareTo(argumentVule) >= 0 && new BigDecimal("0.5").compareTo(mJoin.getMistakeValue()) > 0) {
            mJoin.setJudge(1);
            mResultView.setTitle("符合");
        } else {
            mJoin.setJudge(2);
            mResultView.setTitle("不符合");
        }
    }

    /**
     * Rebuilds the whole line each call, so old values never pile up. The "<0.5" limit slice is
     * drawn in the highlight colour.
     */
    private void setErrorRate(BigDecimal bigDecimal) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("误差率%(").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("<0.5").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder(")：").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        // With null only the label is drawn, and the stored mistake value is cleared.
        if (bigDecimal != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(bigDecimal)).textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        // The shown value and mJoin's mistake value always change together here.
        mJoin.setMistakeValue(bigDecimal);
        mSpannableMiss.display();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
        // mBean comes only from the "cell_pass_bean" parcelable and is used unchecked from onView
        // on.
        mBean = mBundle.getParcelable("cell_pass_bean");
    }


    @Override
    protected void onResult(FragmentResult result) {
        // instruments picked on the instrument selection page
        if (result.code == 1507) {
            // The list is read raw under Instrument's simple class name and handed to the chooser,
            // whose codes and names are then copied into mJoin.
            List beanList = (List) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(beanList);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    @Override
    public void showDialog() {
        // On confirm, the current record is sent and merged. On decline, the form is reset and the
        // presenter is told to cover local data.
        JNDDialogUtils.showCoverDialog(getContext(), b -> {
            if (b) {
                mPresenter.setMergeBlockPhysicsSolublesolidJoin(mJoin);
                mPresenter.mergeBlockPhysicsSolublesolid();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(MergeBlockPhysicsSolublesolidOut out) {
        if (out.getJudge() == null) {
            return;
        }
        // A stored CHECKING status is shown as judge 0.
        if (out.getJudge() != null && out.getJudge() == JudgeResultStatus.CHECKING.status) {
            out.setJudge(0);
        }

        // Captured after the mapping, because checkData below overwrites mJoin's judge.
        Integer judge = out.getJudge();
        mJoin.setId(out.getId());

        if (out.getOneValue() != null) {
            mSample1.setInputText(MathUtil.stripTrailingToString(out.getOneValue()));
            mJoin.setOneValue(out.getOneValue());
        } else {
            mSample1.setInputText("");
            mJoin.setOneValue(null);
        }

        if (out.getTwoValue() != null) {
            mSample2.setInputText(MathUtil.stripTrailingToString(out.getTwoValue()));
            mJoin.setTwoValue(out.getTwoValue());
        } else {
            mSample2.setInputText("");
            mJoin.setTwoValue(null);
        }

        // Sets both the displayed error rate and mJoin's mistake value, null included.
        setErrorRate(out.getMistakeValue());

        if (!TextUtils.isEmpty(out.getInstrumentNameList()) && !TextUtils.isEmpty(out.getInstrumentCodeList())) {
            mChoose.setDeviceName(out.getInstrumentNameList());
            mChoose.setDeviceCode(out.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }
        // The stored lists are copied even when empty, while the chooser itself is cleaned in that
        // case.
        mJoin.setInstrumentCodeList(out.getInstrumentCodeList());
        mJoin.setInstrumentNameList(out.getInstrumentNameList());

        if (out.getAverageValue() != null) {
            mMean.setText(String.format("均值：%s", MathUtil.stripTrailingToString(out.getAverageValue())));
            mJoin.setAverageValue(out.getAverageValue());
        } else {
            mMean.setText(String.format("均值：%s", ""));
            mJoin.setAverageValue(null);
        }

        mJoin.setResult(out.getResult());
        // This recomputes the judge from the loaded values rather than taking the stored one.
        checkData();//设置判定结果
        // The stored not-applicable judge is passed in separately, and only the checkbox is set
        // from it.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null) {
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setCheckBoxChecked(true);
            }
        }
    }

    @Override
    public void saveSuccessfully() {
        removeFragment(this);
    }

    /**
     * Passes the current selection under the keys instrumentName and instrumentCode, and opens the
     * chooser by class name through getFragment.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Shared by both inputs, so each change recomputes everything from both current texts. Empty
     * text becomes null in mJoin, and then mean and spread stay null, leaving checkData at
     * undefined.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String sampleValue1 = mSample1.getInputContent();
        String sampleValue2 = mSample2.getInputContent();

        mJoin.setOneValue(TextUtils.isEmpty(sampleValue1) ? null : new BigDecimal(sampleValue1));
        mJoin.setTwoValue(TextUtils.isEmpty(sampleValue2) ? null : new BigDecimal(sampleValue2));
        BigDecimal avg = null;
        BigDecimal spread = null;

        if (!TextUtils.isEmpty(sampleValue1) && !TextUtils.isEmpty(sampleValue2)) {
            BigDecimal decimal1 = new BigDecimal(sampleValue1);
            BigDecimal decimal2 = new BigDecimal(sampleValue2);

            BigDecimal abs = decimal1.subtract(decimal2).abs();
            // The average keeps five truncated decimals for the spread calculation. Mean and
            // result are cut to two, so 10.01 and 10.00 give 10.00500 here but show 10.00.
            avg = decimal1.add(decimal2).divide(new BigDecimal(2), 5, BigDecimal.ROUND_DOWN);

            // A zero average, as with both samples at 0, leaves the spread null, so no division by
            // zero occurs and the judge stays undefined.
            if (avg.compareTo(BigDecimal.ZERO) != 0) {
                // The spread is |a−b|×100 divided by the five-decimal average, truncated to two
                // decimals. For 10.2 and 10.0 that is 20.0/10.10000, which gives 1.98.
                spread = abs.multiply(new BigDecimal(100)).divide(avg, 2, BigDecimal.ROUND_DOWN);
            }
        }

        mMean.setText(String.format("均值：%s", avg != null ? MathUtil.stripTrailingToString(avg.setScale(2, BigDecimal.ROUND_DOWN)) : ""));
        setErrorRate(spread);
        mJoin.setAverageValue(avg != null ? avg.setScale(2, BigDecimal.ROUND_DOWN) : null);
        // The result text matches the shown mean and becomes an empty string, not null, when no
        // average exists.
        mJoin.setResult(avg != null ? MathUtil.stripTrailingToString(avg.setScale(2, BigDecimal.ROUND_DOWN)) : "");
        checkData();
    }
}
