/*
 * Records a two-sample acid test: for each sample the user types V0, C0 and M0, and the fragment
 * computes X0 = V0 × C0 × molarMass ÷ M0. It then derives the absolute gap between the two X0
 * values and their mean, and the mean becomes the stored result. Each text watcher writes its
 * value both to a field and to the shared BlockPhysicsAcid record, then calls calAx0 or calBx0.
 * Those feed calErrorValue, which feeds resultJudge, and instrument choice and the not-applicable
 * checkbox also route into that judgment. The record goes to the presenter on save, is replaced by
 * clearUi or by setData, and onView reads mBean, so getBundleExtras must have set it first.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsAcid;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics13AcidContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics13AcidPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Implements the contract's View side: the presenter built in initPresenter receives getData,
 * save, uploadData and coverLocalData calls, and the fragment is driven back through setData,
 * showDialog and back.
 */
public class Physics13AcidFragment extends JndFragment implements IPhysics13AcidContract.View {
    /**
     * Arrives through getBundleExtras under the key cell_pass_bean; onView dereferences it without
     * a null check.
     */
    CellPassBean mBean;
    private IPhysics13AcidContract.Presenter mPresenter;
    private ContainerLayout mRootLayout;
    /**
     * The record handed to the presenter on save. clearUi and setData replace the instance, and
     * every listener here reaches it through this field, so they see the current record.
     */
    private BlockPhysicsAcid block;

    private SpannableTextView mTvStandRequest;

    private TextView mTvTestRequest;

    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private DeviceChooseTextView mCtvDevice;
    private SpannableTextView mTvErrorValue;
    private TextView mTvAcid;
    private ResultView mResultView;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;

    /**
     * Multiplier in the X0 formula; with V0 2.00, C0 0.10 and M0 10.0000 the product is 11.22, and
     * dividing by M0 gives 1.122, kept as 1.1 after rounding down to one decimal.
     */
    private final BigDecimal molarMass = new BigDecimal("56.1");
    /**
     * Divisor for the mean of the two X0 values in calErrorValue.
     */
    private final BigDecimal averageDivisor = new BigDecimal("2");
    /**
     * The gap must be strictly below this to pass. setErrorValue prints the same limit as the
     * literal text "<0.2", so changing one means changing the other.
     */
    private final BigDecimal errorThreshold = new BigDecimal("0.2");

    //V0
    private BigDecimal aV0BigDecimal;
    //C0
    private BigDecimal aC0BigDecimal;
    //M0
    private BigDecimal aM0BigDecimal;
    //X0
    private BigDecimal aX0BigDecimal;

    /**
     * Sample-2 counterparts of the a-fields, filled from mTestResultView42 and used only by calBx0
     * and calErrorValue.
     */
    private BigDecimal bV0BigDecimal;
    private BigDecimal bC0BigDecimal;
    private BigDecimal bM0BigDecimal;
    private BigDecimal bX0BigDecimal;

    /**
     * Absolute X0 gap at two decimals; null whenever either X0 is missing, which makes resultJudge
     * return without touching the judgment.
     */
    BigDecimal mistakeValue;

    /**
     * Upper limit for each X0, taken from the argument named acid_a; when no such argument exists
     * it stays null and resultJudge never sets pass or fail.
     */
    private BigDecimal greenValue;
    /**
     * Optional text appended after the limit in setStandRequest; stays null when the bean's remark
     * is empty.
     */
    private String mRemark;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics13AcidPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics13_acid;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        // Fresh record with judge 0; dataId is parsed from the bean's string, so a non-numeric id
        // throws NumberFormatException here.
        block = new BlockPhysicsAcid();
        block.setJudge(0);
        block.setDataId(Long.parseLong(mBean.getDataId()));
        block.setId(null);
        block.setType(mBean.getType());
        block.setItemId(mBean.getItemId());

        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // The loop does not break, so if several arguments share the name acid_a, the last one
            // wins.
            for (CompanyItemArgument ca : mBean.getCompanyItemArguments()) {
                if ("acid_a".equals(ca.getEnglishName())) {
                    this.greenValue = ca.getValue();
                }
            }
        }

        if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
            mRemark = mBean.getArgumentRemark();
        }

        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);
        initErrorValue();
        mTvAcid = view.findViewById(R.id.tvAcid);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);
        
        // 根据 showSave 参数隐藏保存按钮
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }

        //样品1
        mTestResultView41.setOneImage(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_v0));
        mTestResultView41.setTwoImage(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_c0));
        mTestResultView41.setThreeImage(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_m0));
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_x0), "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        // Each watcher keeps the field and the record in step, then re-runs this sample's
        // calculation; empty text nulls both, so X0, gap and mean clear too.
        mTestResultView41.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                String s = text.toString();
                if (!TextUtils.isEmpty(s)) {
                    aV0BigDecimal = new BigDecimal(s);
                    block.setaV0Value(aV0BigDecimal);
                } else {
                    aV0BigDecimal = null;
                    block.setaV0Value(null);
                }
                calAx0();
            }
        });
        mTestResultView41.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                String s = text.toString();
                if (!TextUtils.isEmpty(s)) {
                    aC0BigDecimal = new BigDecimal(s);
                    block.setaC0Value(aC0BigDecimal);
                } else {
                    aC0BigDecimal = null;
                    block.setaC0Value(null);
                }
                calAx0();
            }
        });
        mTestResultView41.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                String s = text.toString();
                if (!TextUtils.isEmpty(s)) {
                    aM0BigDecimal = new BigDecimal(s);
                    block.setaM0Value(aM0BigDecimal);
                } else {
                    aM0BigDecimal = null;
                    block.setaM0Value(null);
                }
                calAx0();
            }
        });
        // Each filter call passes a cap and a digit count: 99.99 and 2 for V0, 9.99 and 2 for C0,
        // 99.9999 and 4 for M0.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("9.99"), 2);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        //样品2
        mTestResultView42.setOneImage(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_v0));
        mTestResultView42.setTwoImage(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_c0));
        mTestResultView42.setThreeImage(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_m0));
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_x0), "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        // Sample-2 watchers mirror sample 1 but call calBx0, so sample 1's X0 is not recomputed on
        // these edits.
        mTestResultView42.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                String s = text.toString();
                if (!TextUtils.isEmpty(s)) {
                    bV0BigDecimal = new BigDecimal(s);
                    block.setbV0Value(bV0BigDecimal);
                } else {
                    bV0BigDecimal = null;
                    block.setbV0Value(null);
                }
                calBx0();
            }
        });
        mTestResultView42.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                String s = text.toString();
                if (!TextUtils.isEmpty(s)) {
                    bC0BigDecimal = new BigDecimal(s);
                    block.setbC0Value(bC0BigDecimal);
                } else {
                    bC0BigDecimal = null;
                    block.setbC0Value(null);
                }
                calBx0();
            }
        });
        mTestResultView42.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                String s = text.toString();
                if (!TextUtils.isEmpty(s)) {
                    bM0BigDecimal = new BigDecimal(s);
                    block.setbM0Value(bM0BigDecimal);
                } else {
                    bM0BigDecimal = null;
                    block.setbM0Value(null);
                }
                calBx0();
            }
        });
        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("9.99"), 2);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        // The plain click listener opens the chooser directly; the gated click call set in
        // initMachine is a separate hook on the same view.
        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());
        mBtnReset.setOnClickListener2(v -> clearUi());
        mBtnSave.setOnClickListener2(v -> emitSave());
        // initResultJudge shows the checkbox with no listener; initResultView below calls
        // showCheckBox again with the listener that drives the not-applicable mode.
        initResultJudge();
        setStandRequest(MathUtil.stripTrailingToString(greenValue));
        setTitle(mBean.getName());
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(),  SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        initResultView();
        initMachine();
        mTvTestRequest.setText(mBean.getTestTitle());
        initDevice();


        // Runs last, after all views and listeners are bound, so a later setData or showDialog
        // call finds every view ready.
        mPresenter.getData(mBean,mBean.getType(),false);
    }

    /**
     * Pre-fills the instrument only when the bean's top device name is non-empty, then copies the
     * view's code and name into the record; no judgment runs here.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            block.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            block.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        // Any change in the selection is copied into the record and re-judged, because resultJudge
        // checks the instrument codes before anything else.
        mCtvDevice.setCheckChangeCall(instrumentSelect -> {
            block.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            block.setInstrumentNameList(mCtvDevice.getDeviceName());
            resultJudge();
        });
        // While the record is marked not applicable, this click hook does nothing.
        mCtvDevice.setClickCall(view -> {
            // 当判定结果为不判定时，不允许点击跳转选择仪器界面
            if (block.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            // 复选框状态改变时的回调
            if (isChecked) {
                // clearUi resets the title and judge to UNDEFINED and, when inconformity is
                // allowed, unchecks the box, so these lines must run after it to put
                // NOT_APPLICABLE and the check back.
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                block.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);//禁用选择仪器按钮
                mTestResultView41.setEnable(false);//禁用输入框
                mTestResultView42.setEnable(false);
            } else {
                // Unchecking returns to UNDEFINED rather than re-judging; the inputs were emptied
                // by clearUi when the box was checked.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                block.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);//启用选择仪器按钮
                mTestResultView41.setEnable(true);
                mTestResultView42.setEnable(true);
            }
        });
    }

    /**
     * Divides at scale 1 with ROUND_DOWN, so 1.189 becomes 1.1, not 1.2. On success it calls
     * calErrorValue, which judges only if sample 2 also has an X0.
     */
    private void calAx0() {
        // A zero M0 would make divide throw ArithmeticException, so it counts as a missing input.
        if (aV0BigDecimal != null && aC0BigDecimal != null && aM0BigDecimal != null
                && aM0BigDecimal.compareTo(BigDecimal.ZERO) != 0) {
            aX0BigDecimal = this.aV0BigDecimal.multiply(aC0BigDecimal).multiply(molarMass).divide(aM0BigDecimal, 1, BigDecimal.ROUND_DOWN);
            setResultX0(MathUtil.stripTrailingToString(aX0BigDecimal));
            block.setaX0Value(aX0BigDecimal);
            calErrorValue();
        } else {
            // An incomplete sample clears the gap and mean through calErrorValue, then forces
            // UNDEFINED, because calErrorValue's empty branch leaves the judgment untouched.
            setResultX0("");
            block.setaX0Value(null);
            aX0BigDecimal = null;
            calErrorValue();
            unDefined();
        }
    }

    /**
     * Sets the record's judge and the visible label together; the two are stored separately and
     * must not drift apart.
     */
    private void unDefined() {
        block.setJudge(JudgeResult.UNDEFINED.ordinal());
        setJudgeResult(JudgeResult.UNDEFINED.getName());
    }

    /**
     * Same formula and rounding as calAx0 for sample 2; a zero M0 is treated as missing input here
     * as well.
     */
    private void calBx0() {
        if (bV0BigDecimal != null && bC0BigDecimal != null && bM0BigDecimal != null
                && bM0BigDecimal.compareTo(BigDecimal.ZERO) != 0) {
            bX0BigDecimal = this.bV0BigDecimal.multiply(bC0BigDecimal).multiply(molarMass).divide(bM0BigDecimal, 1, BigDecimal.ROUND_DOWN);
            setResultX02(MathUtil.stripTrailingToString(bX0BigDecimal));
            block.setbX0Value(bX0BigDecimal);
            calErrorValue();
        } else {
            setResultX02("");
            block.setbX0Value(null);
            bX0BigDecimal = null;
            calErrorValue();
            unDefined();
        }
    }

    /**
     * Runs after either X0 changes. With aX0 1.1 and bX0 1.0 the gap is 0.10, and the mean is 2.1
     * / 2 = 1.05, rounded down to 1.0, stored both as a number and as result text.
     */
    private void calErrorValue() {
        if (aX0BigDecimal != null && bX0BigDecimal != null) {
            mistakeValue = aX0BigDecimal.subtract(bX0BigDecimal).abs().setScale(2, BigDecimal.ROUND_DOWN);
            setErrorValue(MathUtil.stripTrailingToString(mistakeValue));
            block.setMistakeValue(mistakeValue);
            BigDecimal add = aX0BigDecimal.add(bX0BigDecimal);
            BigDecimal divide = add.divide(averageDivisor, 1, BigDecimal.ROUND_DOWN);
            String acidValue = MathUtil.stripTrailingToString(divide);
            setAcid(acidValue);
            block.setAcidValue(divide);
            block.setResult(acidValue);
            // Judgment runs only from this branch, so it needs both X0 values.
            resultJudge();
        } else {
            // Clears gap, mean and result, but not the judge; callers that need UNDEFINED set it
            // themselves.
            setAcid("");
            setErrorValue("");
            mistakeValue = null;
            block.setMistakeValue(null);
            block.setAcidValue(null);
            block.setResult(null);
        }
    }

    private void resultJudge() {
        // 需检验仪器为空时，返回待判定
        if (MachineCheckYUtil.isMachineMust(block.getInstrumentCodeList())) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            block.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }
        if (mistakeValue == null) {
            return;
        }
        // With a limit of 1.2 and X0 values 1.1 and 1.0, the gap of 0.10 is below 0.2, so the
        // result is pass. A gap of exactly 0.20 fails because the test is strict, and any X0 above
        // 1.2 fails regardless of the gap.
        if (greenValue != null && aX0BigDecimal != null && bX0BigDecimal != null) {
            boolean b = aX0BigDecimal.compareTo(greenValue) <= 0 && bX0BigDecimal.compareTo(greenValue) <= 0;
            if (b) {
                if (mistakeValue.compareTo(errorThreshold) < 0) {
                    // The label text and the judge ordinal are set side by side; both branches
                    // must keep them paired.
                    setJudgeResult("符合");
                    block.setJudge(JudgeResult.PASS.ordinal());
                } else {
                    setJudgeResult("不符合");
                    block.setJudge(JudgeResult.NOT_PASS.ordinal());
                }
            } else {
                setJudgeResult("不符合");
                block.setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        } else {
            // A missing limit leaves whatever judge was set before.
            return;
        }
    }

    public void clearUi() {
        // 保存原始的Id，避免清空后Id丢失
        Long originalId = block.getId();
        block = new BlockPhysicsAcid();
        // 恢复原始的Id
        block.setId(originalId);
        block.setItemId(mBean.getItemId());

        setErrorValue("");
        setAcid("");
        setResultX0("");
        setResultX02("");
        setV0("");
        setV02("");
        setC0("");
        setC02("");
        setM0("");
        setM02("");

        // Explicitly nulling every input and result field means the formulas start empty, whether
        // or not clearing the text fires the watchers.
        aV0BigDecimal = null;
        aC0BigDecimal = null;
        aM0BigDecimal = null;
        aX0BigDecimal = null;

        bV0BigDecimal = null;
        bC0BigDecimal = null;
        bM0BigDecimal = null;
        bX0BigDecimal = null;
        mistakeValue = null;
        // The record's instrument lists already vanished with the new instance; this clears the
        // view to match.
        mCtvDevice.setDeviceCode("");
        mCtvDevice.setDeviceName("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        setJudge(JudgeResult.UNDEFINED.ordinal());

        setDateId();
        setType();

        // The box is reset only when inconformity is allowed, matching the condition under which
        // initResultView shows it.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * Sends the record exactly as it stands; no check of completeness or judgment happens here.
     */
    private void emitSave() {
        mPresenter.save(block);
    }

    /**
     * Hands over the current names and codes; the chooser's answer comes back through onResult.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());

        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Sets the bean that onView reads.
        mBean = extras.getParcelable("cell_pass_bean");
    }


    @Override
    public void showDialog() {
        // True uploads through the presenter. False first clears the UI and record, then asks the
        // presenter to cover local data.
        JNDDialogUtils.showCoverDialog(getContext(), aBoolean -> {
            if (aBoolean) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsAcid block) {
        // A record without a judge is ignored entirely, leaving the current views and record in
        // place.
        if (block.getJudge() == null) {
            return;
        }
        // A CHECKING status is mapped to judge 0 before the record is adopted.
        if (block.getJudge() != null && block.getJudge() == JudgeResultStatus.CHECKING.status) {
            block.setJudge(0);
        }
        // Adopts the supplied record but overwrites its identifiers from the bean, so a later save
        // targets this cell.
        this.block = block;
        this.block.setItemId(mBean.getItemId());
        this.block.setDataId(Long.valueOf(mBean.getDataId()));
        this.block.setType(mBean.getType());


        BigDecimal aV0Value = block.getaV0Value();
        BigDecimal aC0Value = block.getaC0Value();
        BigDecimal aM0Value = block.getaM0Value();
        BigDecimal aX0Value = block.getaX0Value();
        BigDecimal bV0Value = block.getbV0Value();
        BigDecimal bC0Value = block.getbC0Value();
        BigDecimal bM0Value = block.getbM0Value();
        BigDecimal bX0Value = block.getbX0Value();
        BigDecimal mistakeValue = block.getMistakeValue();
        BigDecimal acidValue = block.getAcidValue();

        // Only non-null values are pushed into the views; the BigDecimal fields used by the
        // formulas are not assigned directly in this method.
        if (aV0Value != null) {
            setV0(MathUtil.stripTrailingToString(aV0Value));
        }
        if (aC0Value != null) {
            setC0(MathUtil.stripTrailingToString(aC0Value));
        }
        if (aM0Value != null) {
            setM0(MathUtil.stripTrailingToString(aM0Value));
        }
        if (aX0Value != null) {
            setResultX0(MathUtil.stripTrailingToString(aX0Value));
        }
        if (bV0Value != null) {
            setV02(MathUtil.stripTrailingToString(bV0Value));
        }
        if (bC0Value != null) {
            setC02(MathUtil.stripTrailingToString(bC0Value));
        }
        if (bM0Value != null) {
            setM02(MathUtil.stripTrailingToString(bM0Value));
        }
        if (bX0Value != null) {
            setResultX02(MathUtil.stripTrailingToString(bX0Value));
        }
        if (mistakeValue != null) {
            setErrorValue(MathUtil.stripTrailingToString(mistakeValue));
        }
        if (acidValue != null) {
            setAcid(MathUtil.stripTrailingToString(acidValue));
        }

        // The early return above guarantees judge is non-null, so unboxing it into setJudge(int)
        // cannot throw.
        Integer judge = block.getJudge();
        setJudge(judge);
        setDevice(block.getInstrumentNameList(), block.getInstrumentCodeList());
        // A stored not-applicable judge re-checks the box; other judges leave the box as it was.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        //判定为不判定
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    /**
     * Writes the stored name and code lists straight into the chooser view; the record already
     * holds them.
     */
    private void setDevice(String deviceName, String deviceCode) {
        mCtvDevice.setDeviceName(deviceName);
        mCtvDevice.setDeviceCode(deviceCode);
    }

    /**
     * Parses dataId the same way onView does; a non-numeric id fails here too.
     */
    protected void setDateId() {
        block.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        block.setType(mBean.getType());
    }

    /**
     * Changes only the record's judge, not the visible label.
     */
    protected void setJudge(int judge) {
        block.setJudge(judge);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1507 is handled. The list is read from the bundle under Instrument's
        // simple class name, shown in the chooser, then copied to the record as codes and names.
        if (result.code == 1507) {
            @SuppressWarnings("unchecked")
            List<Instrument> instrumentList = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instrumentList);
            block.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            block.setInstrumentNameList(mCtvDevice.getDeviceName());

            // Re-judged because the instrument check in resultJudge can now switch to or from
            // UNDEFINED.
            resultJudge();
        }
    }


    private void setResultX02(String x02) {
        // The fourth slot shows an image plus text, so the image is supplied again each time the
        // X0 text changes.
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_x0), x02);
    }

    private void setResultX0(String x0) {
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.acid_x0), x0);
    }

    private void setM02(String m02) {
        // The setters in this group only fill input text; they do not touch the record.
        mTestResultView42.setThreeInputText(m02);
    }

    private void setM0(String m0) {
        mTestResultView41.setThreeInputText(m0);
    }

    private void setV02(String v02) {
        mTestResultView42.setOneInputText(v02);
    }

    private void setV0(String v0) {
        mTestResultView41.setOneInputText(v0);
    }

    private void setC02(String c02) {
        mTestResultView42.setTwoInputText(c02);
    }

    private void setC0(String c0) {
        mTestResultView41.setTwoInputText(c0);
    }

    private void setAcid(String acid) {
        // Prefixes the label, so an empty value still shows the label alone.
        acid = "酸值：" + acid;
        mTvAcid.setText(acid);
    }

    private void initErrorValue() {
        // Initial display: the label alone, without the limit or any value.
        mTvErrorValue.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(new Slice.Builder("误差值：")
                .textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor)
                .build());
        mTvErrorValue.display();
    }

    private void setErrorValue(String errorValue) {
        // Rebuilds the text from scratch via reset, with three slices whose middle limit text is
        // coloured baseYellow.
        mTvErrorValue.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int baseYellow = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
        mTvErrorValue.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor)
                .build());
        mTvErrorValue.addSlice(new Slice.Builder("<0.2")
                .textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(baseYellow)
                .build());
        mTvErrorValue.addSlice(new Slice.Builder("):" + errorValue)
                .textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor)
                .build());
        mTvErrorValue.display();
    }

    private void setStandRequest(String greenValue) {
        // Builds "≤ ", the limit and the optional remark; textColor and standColor both resolve
        // the same colour resource.
        mTvStandRequest.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int standColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor)
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(greenValue)
                .textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(standColor)
                .build());
        if(!TextUtils.isEmpty(mRemark)){
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(standColor)
                    .build());
        }
        mTvStandRequest.display();
    }

    private void setJudgeResult(String value) {
        // Updates only the label; callers set the record's judge separately.
        mResultView.setTitle(value);
    }

    private void setTitle(String title) {
        // Prefixes the item name with a fixed label in the container's title.
        mRootLayout.setTitleText("检验项目：" + title);
    }

    /**
     * 显示是否可不合格
     */
    private void initResultJudge() {
        // Shows the checkbox only when inconformity is allowed, and attaches no listener here.
        if (mBean != null)
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, null);
    }
}
