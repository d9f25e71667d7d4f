/*
 * Edits a two-sample fineness test record. For each sample, three inputs G1, G2 and G3 give X1 =
 * (G1 − G2 + G3) × 100 / G1, truncated to one decimal. Once both X1 values exist, their truncated
 * mean is shown as the final X1, and |aX1 − bX1| × 100 / mean is the error rate. The record is
 * judged against the lower limit mMin and an error rate of at most 1. All state lives in the
 * BlockPhysicsFineness325 `in`, which the BigDecimal fields mirror and which goes to the presenter
 * on save. getBundleExtras must supply mBean before onView runs, because onView reads it
 * throughout and then asks the presenter for stored data, which may arrive through setData.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFineness325;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics25Fineness325Contract;
import com.gallatix.jndproductstandard.cell.presenter.Physics25Fineness325PresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Implements the contract View, so the presenter can push a stored record in (setData), ask for an
 * overwrite decision (showDialog) and close the screen (back).
 */
public class Physics25Fineness325Fragment extends JndFragment implements IPhysics25Fineness325Contract.View {

    /**
     * Read from the "cell_pass_bean" parcelable in getBundleExtras. It supplies the ids, type,
     * standard arguments and display flags used everywhere below.
     */
    CellPassBean mBean;
    private IPhysics25Fineness325Contract.Presenter mPresenter;

    /**
     * Lower limit for both samples' X1, taken from the argument named "fineness325_a". It stays
     * null when no such argument exists, and then resultJudge never sets a pass or fail result.
     */
    private BigDecimal mMin;

    /**
     * Shared constants: 100 scales to a percentage, 2 averages the two samples, and 1 is the
     * highest error rate that still passes.
     */
    private final BigDecimal b100 = new BigDecimal(100);
    private final BigDecimal b2 = new BigDecimal(2);
    private final BigDecimal b1 = new BigDecimal(1);

    private ContainerLayout mRootLayout;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private SpannableTextView mTvErrorValue;
    private TextView mTvAcid;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    /**
     * Parsed copies of the inputs and derived values. The calculation methods read these fields,
     * not the views, so they must be kept in step with `in`.
     */
    private BigDecimal aG1Value;
    private BigDecimal aG2Value;
    private BigDecimal aG3Value;
    private BigDecimal aX1Value;
    private BigDecimal bG1Value;
    private BigDecimal bG2Value;
    private BigDecimal bG3Value;
    private BigDecimal bX1Value;
    private BigDecimal mistakeValue;
    private BigDecimal resultValue;

    /**
     * The record being edited and eventually saved. clearUi and setData replace it, and the
     * listeners always reach it through this field, so they pick up the replacement.
     */
    private BlockPhysicsFineness325 in;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics25Fineness325PresenterImpl();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_25_fineness_325;
    }

    /**
     * Starts a blank record with judge 0 and the ids from mBean. Long.parseLong throws if the
     * bean's dataId is not numeric.
     */
    @Override
    protected void onView(View view) {
        in = new BlockPhysicsFineness325();
        in.setJudge(0);

        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);
        mTvAcid = view.findViewById(R.id.tvAcid);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);
        // A showSave value of 1 hides saving, which makes the screen view-only for saving
        // purposes.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }

        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        setMistakeValue("");

        // Scans all arguments, so the last one with the matching English name sets mMin; the value
        // is read once, before setStandRequest uses it.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("fineness325_a".equals(argument.getEnglishName())) {
                    mMin = argument.getValue();
                }
            }
        }


        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // Both sample panels get the same labels and hide their first text view; only the title,
        // sample 1 or 2, differs.
        mTestResultView41.setOneSubscriptText("G1", 1, 2);
        mTestResultView41.setTwoSubscriptText("G2", 1, 2);
        mTestResultView41.setThreeSubscriptText("G3", 1, 2);
        mTestResultView41.setFourSubscriptTextText("X1", 1, 2, "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");

        // Each of the three watchers follows the same pattern: an empty field becomes null,
        // anything else is parsed as a BigDecimal and stored on both the field and the record,
        // then X1 is recalculated. A change in any one input can therefore clear or refresh X1,
        // the mean and the judgement.
        mTestResultView41.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    aG1Value = new BigDecimal(text);
                } else {
                    aG1Value = null;
                }
                in.setaG1Value(aG1Value);
                calAx1();
            }
        });

        mTestResultView41.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    aG2Value = new BigDecimal(text);
                } else {
                    aG2Value = null;
                }
                in.setaG2Value(aG2Value);
                calAx1();
            }
        });

        mTestResultView41.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    aG3Value = new BigDecimal(text);
                } else {
                    aG3Value = null;
                }
                in.setaG3Value(aG3Value);
                calAx1();
            }
        });

        // G1 accepts a smaller bound (99.9) than G2 and G3 (999.9), with one decimal place allowed
        // for each.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.9"), 1);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("999.9"), 1);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("999.9"), 1);


        mTestResultView42.setOneSubscriptText("G1", 1, 2);
        mTestResultView42.setTwoSubscriptText("G2", 1, 2);
        mTestResultView42.setThreeSubscriptText("G3", 1, 2);
        mTestResultView42.setFourSubscriptTextText("X1", 1, 2, "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");

        // Sample 2 uses the same watcher pattern, but writes the b* values and calls calBx1, so
        // each sample's X1 is recalculated on its own.
        mTestResultView42.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    bG1Value = new BigDecimal(text);
                } else {
                    bG1Value = null;
                }
                in.setbG1Value(bG1Value);
                calBx1();
            }
        });

        mTestResultView42.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    bG2Value = new BigDecimal(text);
                } else {
                    bG2Value = null;
                }
                in.setbG2Value(bG2Value);
                calBx1();
            }
        });

        mTestResultView42.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String text = s.toString();
                if (!TextUtils.isEmpty(text)) {
                    bG3Value = new BigDecimal(text);
                } else {
                    bG3Value = null;
                }
                in.setbG3Value(bG3Value);
                calBx1();
            }
        });

        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.9"), 1);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("999.9"), 1);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("999.9"), 1);

        mCtvDevice.setOnClickListener(v -> {
            jumpDeviceChooseFragment();
        });

        mBtnReset.setOnClickListener2(v -> {
            clearUi();
        });

        mBtnSave.setOnClickListener2(v -> {
            emitSave();
        });

        // Shows the standard requirement from mMin; it has to run after the argument scan above.
        setStandRequest(MathUtil.stripTrailingToString(mMin));

        setTitle(mBean.getName());

        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // Configures the not-applicable checkbox before the device handling and initial data load
        // that depend on the judge state.
        initResultView();
        initMachine();

        mTvTestRequest.setText(mBean.getTestTitle());

        setAcid("");

        initDevice();

        // Requests any stored record for this item; if one exists, the presenter delivers it
        // through setData, which replaces the blank record built above.
        mPresenter.getData(mBean, mBean.getType(), false);

    }

    /**
     * Pre-fills the device selector from the bean's default device, when the bean names one, and
     * copies the resulting code and name lists into the record.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * Whether the device can be deselected follows the bean's useInstrument flag. Each check
     * change copies the selector's lists into the record and re-judges, because the device choice
     * can force an undefined result.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());

        mCtvDevice.setCheckChangeCall(isChecked -> {
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            resultJudge();
        });

        mCtvDevice.setClickCall(v -> {
            // The chooser opens only while the record is not marked not applicable; the checkbox
            // handler also disables the selector in that state.
            if (in.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox appears only when the bean allows inconformity. Checking it clears
        // everything first and then sets NOT_APPLICABLE, and that order matters: clearUi resets
        // the judge to UNDEFINED, so running it afterwards would wipe the not-applicable mark.
        // Unchecking returns the judge to UNDEFINED and re-enables the inputs.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTestResultView41.setEnable(false);
                mTestResultView42.setEnable(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultView41.setEnable(true);
                mTestResultView42.setEnable(true);
            }
        });
    }

    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }

    /**
     * Discards every entered and derived value by building a fresh record. It carries over only
     * the existing id, so a later save still refers to the same stored record, and it restores the
     * item id, data id and type from mBean. The judge returns to UNDEFINED.
     */
    private void clearUi() {
        Long id = in.getId();
        in = new BlockPhysicsFineness325();
        in.setId(id);
        in.setItemId(mBean.getItemId());

        setMistakeValue("");
        setAcid("");
        setaX1Result("");
        setbX1Result("");
        setAg1("");
        setBg1("");
        setAg2("");
        setBg2("");
        setAg3("");
        setBg3("");
        aG1Value = null;
        aG2Value = null;
        aG3Value = null;
        aX1Value = null;
        bG1Value = null;
        bG2Value = null;
        bG3Value = null;
        bX1Value = null;
        mistakeValue = null;
        resultValue = null;
        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
        // The checkbox exists only when inconformity is allowed, so it is reset only in that case.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    protected void setJudge(int judge) {
        in.setJudge(judge);
    }

    private void emitSave() {
        mPresenter.save(in);
    }

    /**
     * Passes the current selection to the multi-select instrument fragment, which is created from
     * its class name through getFragment.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * Result code 1507 carries the chosen instruments as a serialized list keyed by the Instrument
     * class simple name. The selector is updated first, and its joined code and name strings then
     * go into the record before re-judging.
     */
    @Override
    protected void onResult(FragmentResult event) {
        if (event.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) event.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instruments);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            resultJudge();
        }
    }

    @Override
    public void showDialog() {
        // Confirming uploads the existing data. Declining clears the form before the presenter
        // overwrites local data, so the screen does not keep values from the record that is being
        // replaced.
        JNDDialogUtils.showCoverDialog(getContext(), confirm -> {
            if (confirm) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }


    /**
     * 误差率
     *
     * @param text
     */
    private void setMistakeValue(String text) {
        // Rebuilds the whole label on each call. "X" and a 10sp "1" form a subscript, the "≤1"
        // limit is highlighted in yellow, and the value is appended after the closing parenthesis.
        // An empty string shows the label with no value.
        mTvErrorValue.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(new Slice.Builder("X").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
        mTvErrorValue.addSlice(new Slice.Builder("1").textSize(DisplayUtil.sp2px(getContext(), 10)).textColor(textColor).build());
        mTvErrorValue.addSlice(new Slice.Builder("误差率/%(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
        mTvErrorValue.addSlice(new Slice.Builder("≤1").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mTvErrorValue.addSlice(new Slice.Builder("):" + text).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
        mTvErrorValue.display();
    }

    /**
     * 标准要求
     *
     * @param value
     */
    private void setStandRequest(String value) {
        // Shows "≥ " followed by the limit text, plus the bean's argument remark when one is
        // present. Both colour lookups resolve the same textColor resource.
        mTvStandRequest.reset();
        int resourceNormal = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(resourceNormal).build());
        mTvStandRequest.addSlice(new Slice.Builder(value).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark()))
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(resourceNormal).build());
        mTvStandRequest.display();
    }

    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    private void setDevice(String deviceName, String deviceCode) {
        mCtvDevice.setDeviceName(deviceName);
        mCtvDevice.setDeviceCode(deviceCode);
    }

    /**
     * Loads a stored record. A CHECKING status is turned into 0 before anything else. The ids and
     * type are then overwritten from mBean, so the record always belongs to the current item. Each
     * non-null stored value is copied into its field and view, and null values leave the view as
     * it is.
     */
    @Override
    public void setData(BlockPhysicsFineness325 in) {
        if (in.getJudge() != null && in.getJudge() == JudgeResultStatus.CHECKING.status) {
            in.setJudge(0);
        }
        this.in = in;
        this.in.setDataId(Long.valueOf(mBean.getDataId()));
        this.in.setType(mBean.getType());
        this.in.setItemId(mBean.getItemId());

        aG1Value = in.getaG1Value();
        aG2Value = in.getaG2Value();
        aG3Value = in.getaG3Value();
        aX1Value = in.getaX1Value();
        if (aG1Value != null) setAg1(MathUtil.stripTrailingToString(aG1Value));
        if (aG2Value != null) setAg2(MathUtil.stripTrailingToString(aG2Value));
        if (aG3Value != null) setAg3(MathUtil.stripTrailingToString(aG3Value));
        if (aX1Value != null) setaX1Result(MathUtil.stripTrailingToString(aX1Value));
        bG1Value = in.getbG1Value();
        bG2Value = in.getbG2Value();
        bG3Value = in.getbG3Value();
        bX1Value = in.getbX1Value();
        if (bG1Value != null) setBg1(MathUtil.stripTrailingToString(bG1Value));
        if (bG2Value != null) setBg2(MathUtil.stripTrailingToString(bG2Value));
        if (bG3Value != null) setBg3(MathUtil.stripTrailingToString(bG3Value));
        if (bX1Value != null) setbX1Result(MathUtil.stripTrailingToString(bX1Value));

        mistakeValue = in.getMistakeValue();
        resultValue = in.getResultValue();
        if (mistakeValue != null) setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
        if (resultValue != null) setAcid(MathUtil.stripTrailingToString(resultValue));

        Integer judge = in.getJudge();
        setJudge(judge);

        // The device is restored from the record's joined name and code strings, which replaces
        // the default set in initDevice.
        setDevice(in.getInstrumentNameList(), in.getInstrumentCodeList());

        // Re-checks the not-applicable box after the judge has been applied, so a stored
        // NOT_APPLICABLE record opens in that state.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    private void setJudgeResult(String result) {
        mResultView.setTitle(result);
    }

    private void setbX1Result(String value) {
        mTestResultView42.setFourSubscriptTextText("X", "1", value);
    }

    private void setaX1Result(String value) {
        mTestResultView41.setFourSubscriptTextText("X", "1", value);
    }

    private void setBg3(String value) {
        mTestResultView42.setThreeInputText(value);
    }

    private void setAg3(String value) {
        mTestResultView41.setThreeInputText(value);
    }

    private void setBg1(String value) {
        mTestResultView42.setOneInputText(value);

    }

    private void setAg1(String value) {
        mTestResultView41.setOneInputText(value);
    }

    private void setBg2(String value) {
        mTestResultView42.setTwoInputText(value);
    }

    private void setAg2(String value) {
        mTestResultView41.setTwoInputText(value);
    }

    /**
     * When MachineCheckYUtil says the selected instruments require a machine check, the result is
     * forced to UNDEFINED whatever the values are. Otherwise nothing changes until both X1 values
     * and the error rate exist and mMin is known. For example, with mMin 90, aX1 95.3, bX1 94.8
     * and an error rate of 0.5, both samples meet the limit and 0.5 ≤ 1, so the result is PASS.
     */
    private void resultJudge() {
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        } else {
            if (mistakeValue == null || aX1Value == null || bX1Value == null) return;
            if (mMin != null) {
                // Failing either sample's lower limit gives NOT_PASS without looking at the error
                // rate. The error rate is tested only when both samples meet the limit.
                if (aX1Value.compareTo(mMin) >= 0 && bX1Value.compareTo(mMin) >= 0) {
                    if (mistakeValue.compareTo(b1) <= 0) {
                        setJudgeResult(JudgeResult.PASS.getName());
                        in.setJudge(JudgeResult.PASS.ordinal());
                    } else {
                        setJudgeResult(JudgeResult.NOT_PASS.getName());
                        in.setJudge(JudgeResult.NOT_PASS.ordinal());
                    }
                } else {
                    setJudgeResult(JudgeResult.NOT_PASS.getName());
                    in.setJudge(JudgeResult.NOT_PASS.ordinal());
                }
            }
        }
    }

    /**
     * Needs both X1 values; if either is missing the result is reset to undefined. Both divisions
     * truncate to one decimal. For example, aX1 95.3 and bX1 94.8 give a mean of 190.1 / 2 =
     * 95.05, truncated to 95.0. The difference is 0.5, so 0.5 × 100 / 95.0 = 0.526…, which gives
     * an error rate of 0.5.
     */
    private void calErrorValue() {
        if (aX1Value != null && bX1Value != null) {
            BigDecimal subtract = aX1Value.subtract(bX1Value).abs();
            resultValue = (aX1Value.add(bX1Value)).divide(b2, 1, BigDecimal.ROUND_DOWN);
            // A zero mean, for example when both X1 values are 0.0, would make the next division
            // throw ArithmeticException, so the result is left undefined instead.
            if (resultValue.compareTo(BigDecimal.ZERO) == 0) {
                unDefined();
                return;
            }
            mistakeValue = subtract.multiply(b100).divide(resultValue, 1, BigDecimal.ROUND_DOWN);
            setAcid(MathUtil.stripTrailingToString(resultValue));
            setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
            in.setMistakeValue(mistakeValue);
            in.setResultValue(resultValue);
            // The record stores the mean twice: as a BigDecimal and as its stripped string form.
            in.setResult(MathUtil.stripTrailingToString(resultValue));
            resultJudge();
        } else {
            unDefined();
        }
    }

    /**
     * Clears the displayed final X1 and error rate, the mistakeValue field and the record's
     * derived values, and sets the judge to UNDEFINED. The X1 values are not touched here; the
     * calX1 methods clear those themselves.
     */
    private void unDefined() {
        setAcid("");
        setMistakeValue("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        mistakeValue = null;
        in.setMistakeValue(null);
        in.setResultValue(null);
        in.setResult(null);
        in.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * Recomputes sample 1's X1 only when all three inputs are present. A zero G1 would be the
     * divisor, so it clears X1 the same way as incomplete input. For example, G1 10, G2 9.5 and G3
     * 0.2 give (10 − 9.5 + 0.2) × 100 / 10 = 7.0. A new X1 then flows on into calErrorValue and
     * resultJudge.
     */
    private void calAx1() {
        if (aG1Value != null && aG2Value != null && aG3Value != null) {
            if (aG1Value.compareTo(BigDecimal.ZERO) == 0) {
                aX1Value = null;
                setaX1Result("");
                in.setaX1Value(null);
                unDefined();
                return;
            }
            aX1Value = aG1Value.subtract(aG2Value).add(aG3Value).multiply(b100).divide(aG1Value, 1, BigDecimal.ROUND_DOWN);
            setaX1Result(MathUtil.stripTrailingToString(aX1Value));
            in.setaX1Value(aX1Value);
            calErrorValue();
        } else {
            aX1Value = null;
            setaX1Result("");
            in.setaX1Value(null);
            unDefined();
        }
    }

    /**
     * Mirrors calAx1 for sample 2. Clearing either sample's X1 resets the shared mean, error rate
     * and judgement, even when the other sample is complete.
     */
    private void calBx1() {
        if (bG1Value != null && bG2Value != null && bG3Value != null) {
            if (bG1Value.compareTo(BigDecimal.ZERO) == 0) {
                bX1Value = null;
                setbX1Result("");
                in.setbX1Value(null);
                unDefined();
                return;
            }
            bX1Value = bG1Value.subtract(bG2Value).add(bG3Value).multiply(b100).divide(bG1Value, 1, BigDecimal.ROUND_DOWN);
            setbX1Result(MathUtil.stripTrailingToString(bX1Value));
            in.setbX1Value(bX1Value);
            calErrorValue();
        } else {
            bX1Value = null;
            setbX1Result("");
            in.setbX1Value(null);
            unDefined();
        }
    }


    /**
     * In "最终X1：" the span from index 3 to 4 shrinks the "1" into a subscript, and the colour span
     * from 0 to 4 covers the label but not the value that follows it.
     */
    private void setAcid(String value) {
        SpannableString spannableString = new SpannableString("最终X1：" + value);
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 3, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor));
        spannableString.setSpan(new ForegroundColorSpan(color), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAcid.setText(spannableString);
    }

}
