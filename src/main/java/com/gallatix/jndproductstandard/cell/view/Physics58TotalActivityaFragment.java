/*
 * Records a two-sample lab test, turning typed inputs into derived values and a pass or fail
 * judgement held in a BlockPhysicsTotalActivityA. For each sample, V and C give m2 = 0.0585 × V ×
 * C. Then m, m1 and that m2 give X1 = (m1 − m2) × 100 / m. Each text change writes the input into
 * a BigDecimal field and into the block, then runs a chain (calAD→calA2D→calError, or
 * calBD→calB2D→calError) that redoes the mean, error rate and judge. The block is the shared
 * state: the presenter saves it, setData loads it, and reset, the not-applicable checkbox and the
 * instrument picker all rewrite it.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsTotalActivityA;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics58TotalActivityaContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics58TotalActivityaPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Implements the contract's View side. The presenter is created in initPresenter and driven
 * through getData, save, uploadData and coverLocalData, while setData, showDialog and back are the
 * View callbacks.
 */
public class Physics58TotalActivityaFragment extends JndFragment implements IPhysics58TotalActivityaContract.View {

    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;

    private ContainerLayout mRootLayout;
    /**
     * Shows the pass threshold as a "≥" slice followed by mScopeA.
     */
    private SpannableTextView mSample1Target;
    private TextView mTvTestRequest;
    /**
     * Views 41 and 42 take V and C for samples 1 and 2 and show each m2; views 43 and 44 take m
     * and m1 and show each sample's X1.
     */
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private TestResultView4 mTestResultView43;

    private TestResultView4 mTestResultView44;
    /**
     * mTvErrorValue shows the error rate between the two X1 values, and mTvAcid shows their mean.
     */
    private TextView mTvErrorValue;
    private TextView mTvAcid;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice2;

    /**
     * Lower bound that both X1 values must reach to pass. It comes from the company argument named
     * total_activity_a_a and stays null if none matches.
     */
    private BigDecimal mScopeA;
    /**
     * Factor in m2 = 0.0585 × V × C for both samples.
     */
    private BigDecimal mValue = new BigDecimal("0.0585");

    private IPhysics58TotalActivityaContract.Presenter mPresenter;
    /**
     * Filled by getBundleExtras; supplies the data id, type, item id, arguments and flags read by
     * onView, setData and clearUi.
     */
    CellPassBean mBean;

    /**
     * Record being edited and saved. clearUi and setData replace it, and the listeners read the
     * field on every call, so they follow whichever instance is current.
     */
    private BlockPhysicsTotalActivityA block;

    /**
     * Sample 1 V, C and computed m2, mirroring the block's oneV, oneC and oneM2.
     */
    private BigDecimal firstVolume;
    private BigDecimal firstConcentration;
    private BigDecimal firstMass;

    /**
     * Sample 2 V; its C and m2 are secondConcentration and secondMass further down.
     */
    private BigDecimal secondVolume;

    /**
     * Sample 1 second row: firstReplicateVolume holds m (block oneM), firstReplicateConcentration
     * holds m1 (oneM1) and firstReplicateResult holds X1 (oneX1).
     */
    private BigDecimal firstReplicateVolume;
    private BigDecimal firstReplicateConcentration;
    private BigDecimal firstReplicateResult;

    /**
     * Sample 2 second row, mirroring the block's twoM, twoM1 and twoX1.
     */
    private BigDecimal secondReplicateVolume;
    private BigDecimal secondReplicateConcentration;
    private BigDecimal secondReplicateResult;

    /**
     * Sample 2 C and m2, mirroring twoC and twoM2.
     */
    private BigDecimal secondConcentration;
    private BigDecimal secondMass;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics58TotalActivityaPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        // The left title button closes this fragment.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics58TotalActivityaFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_new_four;
    }

    @Override
    protected void onView(View view) {
        // The block is built from mBean before any watcher is registered, so every listener has a
        // block to write into. mBean must already be set by getBundleExtras, and getDataId must be
        // numeric or Long.parseLong throws.
        block = new BlockPhysicsTotalActivityA();
        block.setJudge(0);
        block.setDataId(Long.parseLong(mBean.getDataId()));
        // The id starts null. setData can bring in a stored block with its own id, and clearUi
        // carries the current id over.
        block.setId(null);
        block.setType(mBean.getType());
        block.setItemId(mBean.getItemId());

        mRootLayout = view.findViewById(R.id.rootLayout);
        mSample1Target = view.findViewById(R.id.sample1_target);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTestResultView43 = view.findViewById(R.id.testResultView43);
        mTestResultView44 = view.findViewById(R.id.testResultView44);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);
        mTvAcid = view.findViewById(R.id.tvAcid);
        mResultView = view.findViewById(R.id.resultView);

        mCtvDevice2 = view.findViewById(R.id.ctvDevice2);

        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);

        // A showSave of 1 hides the Save button; any other value leaves it visible.
        if (mBean.getShowSave()==1){
            mBtnSave.setVisibility(View.GONE);
        }
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(  getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));
        mSample1Target.setBackgroundColor(ContextCompat.getColor(  getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));


        // Scans every argument; if several are named total_activity_a_a, the last one wins.
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument argument = companyItemArguments.get(i);
            if ("total_activity_a_a".equals(argument.getEnglishName())) {
                mScopeA = argument.getValue();
            }
        }

        // The threshold line is two 14sp slices in the skin text colour, "≥" and then mScopeA as
        // text; display() renders them.
        mSample1Target.addSlice(new Slice.Builder("≥")
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .textColor(ContextCompat.getColor(  getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSample1Target.addSlice(new Slice.Builder(mScopeA + "")
                        .textSize(DisplayUtil.sp2px(getContext(), 14f))
                        .textColor(ContextCompat.getColor(  getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                        .build());
        mSample1Target.display();
        // Tapping the requirement text opens TestRequirementFragment with the bean's request id
        // under Constant.ID.
        mTvTestRequest.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });


        // Sample 1 first row: V and C are inputs, the third cell shows the computed m2 and the
        // fourth cell is hidden.
        mTestResultView41.setOneSubscriptText("V", "");
        mTestResultView41.setTwoSubscriptText("C", "");
        mTestResultView41.setThreeSubscriptTextText("m2", 1, 2, 13, "");
        mTestResultView41.setFourInvisible();
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        // Empty text clears both the field and the block value. calAD still runs, so m2 and the
        // overall result are blanked rather than left stale.
        mTestResultView41.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String sValue = s.toString();
                if (!TextUtils.isEmpty(sValue)) {
                    firstVolume = new BigDecimal(sValue);
                    block.setOneV(firstVolume);
                } else {
                    firstVolume = null;
                    block.setOneV(null);
                }
                calAD();
            }
        });
        mTestResultView41.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String sValue = s.toString();
                if (!TextUtils.isEmpty(sValue)) {
                    firstConcentration = new BigDecimal(sValue);
                    block.setOneC(firstConcentration);
                } else {
                    firstConcentration = null;
                    block.setOneC(null);
                }
                calAD();
            }
        });
        // Filter arguments: V is limited to 99.99 with 2 decimals and C to 9.9 with 1 decimal.
        // Rows 43 and 44 use 9.9999 and 99.9999 with 4 decimals.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.99"),2);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("9.9"),1);

        // Sample 2 mirrors sample 1 but writes the block's two* fields and runs calBD.
        mTestResultView42.setOneSubscriptText("V", "");
        mTestResultView42.setTwoSubscriptText("C", "");
        mTestResultView42.setThreeSubscriptTextText("m2", 1, 2, 13, "");
        mTestResultView42.setFourInvisible();
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String sValue = s.toString();
                if (!TextUtils.isEmpty(sValue)) {
                    secondVolume = new BigDecimal(sValue);
                    block.setTwoV(secondVolume);
                } else {
                    secondVolume = null;
                    block.setTwoV(null);
                }
                calBD();
            }
        });
        mTestResultView42.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String sValue = s.toString();
                if (!TextUtils.isEmpty(sValue)) {
                    secondConcentration = new BigDecimal(sValue);
                    block.setTwoC(secondConcentration);
                } else {
                    secondConcentration = null;
                    block.setTwoC(null);
                }
                calBD();
            }
        });
        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.99"),2);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("9.9"),1);



        // Sample 1 second row takes m and m1 and shows X1. Its changes run calA2D, which also
        // needs sample 1's m2.
        mTestResultView43.setOneSubscriptText("m", "");
        mTestResultView43.setTwoSubscriptText("m1", 1, 2, 13);
        mTestResultView43.setThreeSubscriptTextText("X1", 1, 2, "");
        mTestResultView43.setFourInvisible();
        mTestResultView43.showTvOne(false);
        mTestResultView43.setTitle("样\n品\n1");
        mTestResultView43.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String sValue = s.toString();
                if (!TextUtils.isEmpty(sValue)) {
                    firstReplicateVolume = new BigDecimal(sValue);
                    block.setOneM(firstReplicateVolume);
                } else {
                    firstReplicateVolume = null;
                    block.setOneM(null);
                }
                calA2D();
            }
        });
        mTestResultView43.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String sValue = s.toString();
                if (!TextUtils.isEmpty(sValue)) {
                    firstReplicateConcentration = new BigDecimal(sValue);
                    block.setOneM1(firstReplicateConcentration);
                } else {
                    firstReplicateConcentration = null;
                    block.setOneM1(null);
                }
                calA2D();
            }
        });
        mTestResultView43.setOneDecimalFilter(new BigDecimal("9.9999"),4);
        mTestResultView43.setTwoDecimalFilter(new BigDecimal("99.9999"),4);

        // Sample 2 second row; its changes run calB2D, which uses secondMass.
        mTestResultView44.setOneSubscriptText("m", "");
        mTestResultView44.setTwoSubscriptText("m1", 1, 2, 13);
        mTestResultView44.setThreeSubscriptTextText("X1", 1, 2, "");
        mTestResultView44.showTvOne(false);
        mTestResultView44.setFourInvisible();
        mTestResultView44.setTitle("样\n品\n2");
        mTestResultView44.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String sValue = s.toString();
                if (!TextUtils.isEmpty(sValue)) {
                    secondReplicateVolume = new BigDecimal(sValue);
                    block.setTwoM(secondReplicateVolume);
                } else {
                    secondReplicateVolume = null;
                    block.setTwoM(null);
                }
                calB2D();
            }
        });
        mTestResultView44.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String sValue = s.toString();
                if (!TextUtils.isEmpty(sValue)) {
                    secondReplicateConcentration = new BigDecimal(sValue);
                    block.setTwoM1(secondReplicateConcentration);
                } else {
                    secondReplicateConcentration = null;
                    block.setTwoM1(null);
                }
                calB2D();
            }
        });
        mTestResultView44.setOneDecimalFilter(new BigDecimal("9.9999"),4);
        mTestResultView44.setTwoDecimalFilter(new BigDecimal("99.9999"),4);

        // This listener opens the chooser directly. initMachine also registers a click callback
        // that checks the judge first.
        mCtvDevice2.setOnClickListener(view1 -> jumpDeviceChooseFragment());


        // Reset rebuilds the form through clearUi; Save hands the current block to the presenter.
        mBtnReset.setOnClickListener2(view1 -> clearUi());
        mBtnSave.setOnClickListener2(view1 -> emitSave(true));

        setTitle(mBean.getName());

        // Hides the checkbox first. initResultJudge shows it again only when mBean is non-null and
        // its canInconformity equals CanInconformityAnnotation.CAN.status.
        mResultView.showCheckBox(false);
        initResultJudge();
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());

        // The order matters. initMachine installs the change callbacks, then initDevice puts the
        // bean's default device into the view and block. getData comes last so that loaded data
        // can replace those defaults.
        initMachine();
        mTvTestRequest.setText(mBean.getTestTitle());

        initDevice();
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * Prefills the device from the bean's top device when its name is non-empty. It copies the
     * view's code and name into the block so the instrument rule in calError sees them.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())){
            mCtvDevice2.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice2.setDeviceName(mBean.getDeviceNameTop());
            block.setInstrumentCodeList(mCtvDevice2.getDeviceCode());
            block.setInstrumentNameList(mCtvDevice2.getDeviceName());
        }
    }

    private void initMachine() {
        // setCanUnSelect receives the bean's useInstrument flag. Any selection change copies the
        // code and name lists into the block and reruns calError, so the judge reflects the
        // instrument rule at once.
        mCtvDevice2.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice2.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean result) {
                block.setInstrumentCodeList(mCtvDevice2.getDeviceCode());
                block.setInstrumentNameList(mCtvDevice2.getDeviceName());
                calError();
            }
        });
        mCtvDevice2.setClickCall(new Action0<View>() {
            @Override
            public void call(View param) {
                // No chooser opens while the item is marked not applicable.
                if (block.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    jumpDeviceChooseFragment();
                }
            }
        });
    }


    /**
     * Computes sample 1 m2 truncated to 4 decimals with ROUND_DOWN, stores and shows it, then
     * continues to calA2D. Example: V 10 and C 0.5 give 0.0585 × 10 × 0.5 = 0.2925. If either
     * input is null, it clears m2 in the block and view and marks the whole result undefined.
     */
    private void calAD() {
        if (firstVolume == null || firstConcentration == null) {
            block.setOneM2(null);
            setAm("");
            unDefined();
            return;
        }
        // m2 = 0.0585 * V * C
        firstMass = mValue.multiply(firstVolume).multiply(firstConcentration).setScale(4, BigDecimal.ROUND_DOWN);
        block.setOneM2(firstMass);
        setAm(MathUtil.stripTrailingToString(firstMass));
        calA2D();
    }

    /**
     * Computes X1 = (m1 − m2) × 100 / m at 4 decimals, truncated toward zero. Example: m 2, m1 1.5
     * and m2 0.2925 give 1.2075 × 100 / 2 = 60.3750. A zero m is rejected along with missing
     * values, which keeps the divide from throwing. Any rejected case clears X1 and the overall
     * result.
     */
    private void calA2D() {
        if (firstReplicateVolume == null ||
                firstReplicateConcentration == null || firstMass == null || firstReplicateVolume.compareTo(new BigDecimal("0")) == 0) {
            block.setOneX1(null);
            setA2m("");
            unDefined();
            return;
        }
        firstReplicateResult = firstReplicateConcentration.subtract(firstMass).multiply(new BigDecimal(100)).divide(firstReplicateVolume, 4, BigDecimal.ROUND_DOWN);
        setA2m(MathUtil.stripTrailingToString(firstReplicateResult));
        block.setOneX1(firstReplicateResult);
        calError();
    }

    /**
     * Combines both X1 values. The mean is (X1a + X1b) / 2 at 4 decimals, and the error rate is
     * |X1a − X1b| × 100 / mean at 2 decimals, both truncated. With 60.375 and 60.125 the mean is
     * 60.25 and the rate is 25 / 60.25 = 0.41, which fails the 0.3 limit. With 60.30 and 60.20 the
     * rate is 0.16, which passes if both values reach mScopeA.
     */
    private void calError() {
        if (firstReplicateResult == null || secondReplicateResult == null) {
            block.setMistakeValue(null);
            block.setMeanValue(null);
            unDefined();
            return;
        }
        BigDecimal tempError = firstReplicateResult.add(secondReplicateResult).divide(new BigDecimal(2), 4, BigDecimal.ROUND_DOWN);
        block.setMeanValue(tempError);
        setX(MathUtil.stripTrailingToString(tempError));
        // A zero mean leaves the rate undefined instead of dividing by zero. unDefined also blanks
        // the mean that setX just displayed.
        if (tempError.compareTo(BigDecimal.ZERO) != 0) {
            //误差
            BigDecimal tempErrorValue = firstReplicateResult.subtract(secondReplicateResult).abs().multiply(new BigDecimal("100")).divide(tempError, 2, BigDecimal.ROUND_DOWN);
            block.setMistakeValue(tempErrorValue);
            setMistakeValue(MathUtil.stripTrailingToString(tempErrorValue));
            // When MachineCheckYUtil reports that the instrument list requires a check, the judge
            // stays UNDEFINED even though the mean and rate are shown.
            if (MachineCheckYUtil.isMachineMust(block.getInstrumentCodeList())){
                setJudgeResult(JudgeResult.UNDEFINED.getName());
                block.setJudge(JudgeResult.UNDEFINED.ordinal());
            }else{
                // compareTo > -1 means greater than or equal, so a value equal to mScopeA passes;
                // the rate must be strictly below 0.3.
                if (firstReplicateResult.compareTo(mScopeA) > -1 &&
                        secondReplicateResult.compareTo(mScopeA) > -1 && tempErrorValue.compareTo(new BigDecimal("0.3")) < 0) {
                    block.setJudge(JudgeResult.PASS.ordinal());
                    setJudgeResult(JudgeResult.PASS.getName());
                } else {
                    block.setJudge(JudgeResult.NOT_PASS.ordinal());
                    setJudgeResult(JudgeResult.NOT_PASS.getName());
                }
            }
        } else {
            block.setMistakeValue(null);
            unDefined();
        }
    }

    /**
     * Applies only the instrument rule: it forces UNDEFINED when a check is required and otherwise
     * leaves the judge unchanged. setDeviceParam calls it.
     */
    private void resultJudge() {
        if (MachineCheckYUtil.isMachineMust(block.getInstrumentCodeList())){
            //强制检查
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            block.setJudge(JudgeResult.UNDEFINED.ordinal());
        }
    }
    /**
     * Shared reset for every incomplete case: blanks the mean and rate texts, clears both in the
     * block and sets the judge to UNDEFINED. setX("") also writes an empty result string into the
     * block. So one sample missing an input clears the whole result, even when the other sample is
     * complete.
     */
    private void unDefined() {
        setX("");
        setMistakeValue("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        block.setMistakeValue(null);
        block.setMeanValue(null);
        block.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * Sample 2 counterpart of calAD, with the same formula and truncation; it feeds secondMass
     * into calB2D.
     */
    private void calBD() {
        if (secondVolume == null || secondConcentration == null) {
            block.setTwoM2(null);
            setBm("");
            unDefined();
            return;
        }
        // m2 = 0.0585 * V * C
        secondMass = mValue.multiply(secondVolume).multiply(secondConcentration).setScale(4, BigDecimal.ROUND_DOWN);
        block.setTwoM2(secondMass);
        setBm(MathUtil.stripTrailingToString(secondMass));
        calB2D();
    }

    /**
     * Sample 2 counterpart of calA2D: it rejects null inputs, a null m2 or a zero m, and otherwise
     * stores twoX1 and runs calError.
     */
    private void calB2D() {
        if (secondReplicateVolume == null ||
                secondReplicateConcentration == null || secondMass == null || secondReplicateVolume.compareTo(new BigDecimal("0")) == 0) {
            block.setTwoX1(null);
            setB2m("");
            unDefined();
            return;
        }
        secondReplicateResult = secondReplicateConcentration.subtract(secondMass).multiply(new BigDecimal(100)).divide(secondReplicateVolume, 4, BigDecimal.ROUND_DOWN);
        setB2m(MathUtil.stripTrailingToString(secondReplicateResult));
        block.setTwoX1(secondReplicateResult);
        calError();
    }

    private void setTitle(String title) {
        // Prefixes the item name with a fixed label on the root layout.
        mRootLayout.setTitleText("检验项目：" + title);
    }

    /**
     * Starts a fresh block but keeps the old id and restores item id, data id and type, so those
     * identifiers survive the reset. It then blanks every input and computed cell, nulls all
     * BigDecimal fields, clears the device view and sets the judge to UNDEFINED. Reset, the
     * not-applicable checkbox and the cover dialog's false branch all use it.
     */
    private void clearUi() {
        Long id = block.getId();
        block = new BlockPhysicsTotalActivityA();
        block.setId(id);
        block.setItemId(mBean.getItemId());

        setMistakeValue("");
        setX("");
        setAv("");
        setBv("");
        setAc("");
        setBc("");
        setAm("");
        setBm("");

        setA2v("");
        setB2v("");
        setA2c("");
        setB2c("");
        setA2m("");
        setB2m("");

        firstVolume = null;
        firstConcentration = null;
        firstMass = null;

        secondVolume = null;
        secondConcentration = null;
        secondMass = null;

        firstReplicateVolume = null;
        firstReplicateConcentration = null;
        firstReplicateResult = null;

        secondReplicateVolume = null;
        secondReplicateConcentration = null;
        secondReplicateResult = null;

        // Only the device view is cleared here; no device lists are copied into the new block.
        mCtvDevice2.setDeviceName("");
        mCtvDevice2.setDeviceCode("");
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
        // The not-applicable handler calls this method, then checks the box again after this
        // uncheck.
        mResultView.setCheckBoxChecked(false);
    }


    /**
     * Writes the judge into the block only; the result view is not updated.
     */
    protected void setJudge(int judge) {
        block.setJudge(judge);
    }


    private void emitSave(boolean isShow) {
        // The isShow argument is not read; the presenter receives the current block as it stands.
        mPresenter.save(block);
    }

    /**
     * Opens the instrument chooser, resolved by class name through getFragment. It passes the
     * current name and code under instrumentName and instrumentCode.
     */
    private void jumpDeviceChooseFragment() {

        Bundle bundle = new Bundle();
        bundle.putString("instrumentName",mCtvDevice2.getDeviceName());
        bundle.putString("instrumentCode",mCtvDevice2.getDeviceCode());
        addFragment( getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"),bundle);
    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the CellPassBean from the "cell_pass_bean" parcelable; onView, clearUi and setData
        // depend on it.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    /**
     * Nothing to do here; loading is started by mPresenter.getData at the end of onView.
     */
    @Override
    protected void getData() {
    }

    @Override
    protected void onResult(FragmentResult event) {
        // For code 1507 the bundle holds a serialized List<Instrument> under the Instrument
        // class's simple name. The view takes the list, the block copies the view's code and name,
        // and calError reapplies the instrument rule. Other codes are ignored.
        if (event.code == 1507){
            List<Instrument> multiSelectInstrumentListEvent = (List<Instrument>) event.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice2.setDevice(multiSelectInstrumentListEvent);
            block.setInstrumentCodeList(mCtvDevice2.getDeviceCode());
            block.setInstrumentNameList(mCtvDevice2.getDeviceName());
            calError();
        }
    }
    @Override
    public void showDialog() {
        // A true answer uploads through the presenter. A false answer clears the form first and
        // then calls coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean ret) {
                if (ret) {
                    mPresenter.uploadData();
                } else {
                    clearUi();
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    /**
     * Puts text into sample 2's m2 cell; setAm does the same for sample 1.
     */
    private void setBm(String text) {
        mTestResultView42.setThreeSubscriptTextText("m2", 1, 2, 13, text);
    }

    /**
     * These setters fill the input cells; clearUi passes empty strings and setData passes stored
     * values.
     */
    private void setBc(String text) {
        mTestResultView42.setTwoInputText(text);
    }

    private void setBv(String text) {
        mTestResultView42.setOneInputText(text);
    }

    private void setAm(String text) {
        mTestResultView41.setThreeSubscriptTextText("m2", 1, 2, 13, text);
    }

    private void setAc(String text) {
        mTestResultView41.setTwoInputText(text);
    }

    private void setAv(String text) {
        mTestResultView41.setOneInputText(text);
    }

    /**
     * Writes the text into the block's result as well as onto the display, so the mean shown is
     * the result saved and blank text clears it. The "X1" label gets the skin colour on its first
     * two characters and a 16 px size on index 1 only.
     */
    private void setX(String text) {
        block.setResult(text);
        text = "X1最终活性物含量：" + text;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(16), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(  getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),com.drarovia.resources.R.color.textColor))), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAcid.setText(spannableString);
    }

    /**
     * Non-empty text is parsed again and stripped of trailing zeros, so it must be a valid
     * decimal; empty text shows only the label. Unlike setX, it does not touch the block.
     */
    private void setMistakeValue(String text) {
        if (!TextUtils.isEmpty(text)) {
            text = MathUtil.stripTrailingToString(new BigDecimal(text));
        }
        text = "X1误差率/%：" + text;
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(16), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(  getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),com.drarovia.resources.R.color.textColor))), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvErrorValue.setText(spannableString);
    }

    /**
     * Puts text into sample 2's X1 cell; setA2m is the sample 1 counterpart.
     */
    private void setB2m(String text) {
        mTestResultView44.setThreeSubscriptTextText("X1", 1, 2, text);
    }

    private void setB2c(String text) {
        mTestResultView44.setTwoInputText(text);
    }

    private void setB2v(String text) {
        mTestResultView44.setOneInputText(text);
    }

    private void setA2m(String text) {
        mTestResultView43.setThreeSubscriptTextText("X1", 1, 2, text);
    }

    private void setA2c(String text) {
        mTestResultView43.setTwoInputText(text);
    }

    private void setA2v(String text) {
        mTestResultView43.setOneInputText(text);
    }

    /**
     * Stores the instrument code and name in the block and applies only the instrument rule
     * through resultJudge, without recomputing the mean or rate.
     */
    private void setDeviceParam(String instrumentName, String instrumentCode) {
        block.setInstrumentCodeList(instrumentCode);
        block.setInstrumentNameList(instrumentName);
        resultJudge();
    }

    /**
     * Long.valueOf throws for a non-numeric data id, as in onView.
     */
    protected void setDateId() {
        block.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        block.setType(mBean.getType());
    }


    /**
     * Updates the chooser view only; the block's lists are untouched.
     */
    private void setDevice(String deviceName, String deviceCode) {
        mCtvDevice2.setDeviceName(deviceName);
        mCtvDevice2.setDeviceCode(deviceCode);
    }

    /**
     * Adopts a loaded block and overrides its data id, type and item id from mBean. Each stored
     * value is copied into its field and shown only when non-null. The stored mean and rate are
     * displayed as saved, not recomputed.
     */
    @Override
    public void setData(BlockPhysicsTotalActivityA block) {
        // A CHECKING status is replaced by 0, the same judge value onView starts with.
        if (block.getJudge()!=null&&block.getJudge()== JudgeResultStatus.CHECKING.status){
            block.setJudge(0);
        }
        this.block = block;
        block.setDataId(Long.valueOf(mBean.getDataId()));
        this.block.setType(mBean.getType());
        this.block.setItemId(mBean.getItemId());
        firstVolume = block.getOneV();
        firstConcentration = block.getOneC();
        firstMass=block.getOneM2();

        if (firstVolume != null) {
            setAv(MathUtil.stripTrailingToString(firstVolume));
        }

        if (firstConcentration != null) {
            setAc(MathUtil.stripTrailingToString(firstConcentration));
        }

        if(firstMass != null){
            setAm(MathUtil.stripTrailingToString(firstMass));
        }


        firstReplicateVolume = block.getOneM();
        firstReplicateConcentration = block.getOneM1();
        firstReplicateResult=block.getOneX1();
        if (firstReplicateVolume != null) {
            setA2v(MathUtil.stripTrailingToString(firstReplicateVolume));
        }

        if (firstReplicateConcentration != null) {
            setA2c(MathUtil.stripTrailingToString(firstReplicateConcentration));
        }

        if(firstReplicateResult!=null){
            setA2m(MathUtil.stripTrailingToString(firstReplicateResult));
        }
        secondVolume = block.getTwoV();
        secondConcentration = block.getTwoC();
        secondMass=block.getTwoM2();
        if (secondVolume != null) {
            setBv(MathUtil.stripTrailingToString(secondVolume));
        }
        if (secondConcentration != null) {
            setBc(MathUtil.stripTrailingToString(secondConcentration));
        }
        if (secondMass!=null){
            setBm(MathUtil.stripTrailingToString(secondMass));
        }

        //乙
        secondReplicateVolume=block.getTwoM();
        secondReplicateConcentration= block.getTwoM1();
        secondReplicateResult=block.getTwoX1();
        if (secondReplicateVolume!=null){
            setB2v(MathUtil.stripTrailingToString(secondReplicateVolume));
        }
        if (secondReplicateConcentration!=null){
            setB2c(MathUtil.stripTrailingToString(secondReplicateConcentration));
        }
        if(secondReplicateResult!=null){
            setB2m(MathUtil.stripTrailingToString(secondReplicateResult));
        }


        BigDecimal tempErrorValue=block.getMistakeValue();
        BigDecimal result=block.getMeanValue();

        if(tempErrorValue!=null){
            setMistakeValue(MathUtil.stripTrailingToString(tempErrorValue));
        }
        if(result!=null){
            setX(MathUtil.stripTrailingToString(result));
        }
        // A NOT_APPLICABLE judge also titles the result and checks the box. setData itself does
        // not disable the inputs; only the checkbox handler does.
        setJudge(block.getJudge());
        if (block.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
            mResultView.setTitle("不适用");
            mResultView.setCheckBoxChecked(true);
        }

        // Refreshes the device view from the block's stored name and code lists.
        setDevice(block.getInstrumentNameList(), block.getInstrumentCodeList());
    }

    @Override
    public void back() {
        // Closes the current fragment.
        removeCurrentFragment();
    }

    /**
     * Checking the box clears the form, marks the judge NOT_APPLICABLE and disables the chooser
     * and all four input views. Unchecking sets UNDEFINED and enables them again, but the cleared
     * values are not restored.
     */
    private void initResultJudge() {
        if (mBean != null) {
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        clearUi();
                        // Set after clearUi, because clearUi resets the judge to UNDEFINED.
                        block.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                        mCtvDevice2.setEnabled(false);
                        mTestResultView41.setEnable(false);
                        mTestResultView42.setEnable(false);
                        mTestResultView43.setEnable(false);
                        mTestResultView44.setEnable(false);
                        mResultView.setCheckBoxChecked(true);
                    } else {
                        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                        block.setJudge(JudgeResult.UNDEFINED.ordinal());
                        mCtvDevice2.setEnabled(true);
                        mTestResultView41.setEnable(true);
                        mTestResultView42.setEnable(true);
                        mTestResultView43.setEnable(true);
                        mTestResultView44.setEnable(true);
                    }
                }
            });
        }
    }

    /**
     * Changes only the displayed title; callers set the block's judge separately.
     */
    private void setJudgeResult(String title) {
        mResultView.setTitle(title);
    }
}
