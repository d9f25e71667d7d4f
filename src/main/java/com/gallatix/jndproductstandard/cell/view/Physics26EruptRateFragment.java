/*
 * Records a three-sample test in which each sample's X2 value comes from three entered masses as
 * (m3 − m4) × 100 / (m3 − m5), cut to one decimal place. When all three X2 values exist, it
 * averages them and judges the record against a minimum read from the company argument
 * "erupt_rate_a". A single BlockPhysicsEruptRate object, `in`, holds the record: text watchers
 * parse each input into a BigDecimal field, copy it into `in`, and recompute that sample, which
 * then runs judge(). The presenter loads a stored record through setData and receives `in` through
 * save(). Instrument choices come back through onResult and trigger a fresh judgement.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptRate;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics26EruptRateContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics26EruptRatePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Physics26EruptRateFragment extends JndFragment implements IPhysics26EruptRateContract.View {

    /**
     * Read from the "cell_pass_bean" parcelable in getBundleExtras; onView reads it straight away,
     * so it has to be set before the view is built.
     */
    CellPassBean mBean;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    private TextView mTvAvg;
    private TestResultView4 mTestResultViewA;
    private TestResultView4 mTestResultViewB;
    private TestResultView4 mTestResultViewC;
    private TextView mTvTestRequest;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    /**
     * The record being edited and saved. clearUi and setData replace it, so code should go through
     * this field each time and not keep an old reference.
     */
    private BlockPhysicsEruptRate in;
    /**
     * Minimum X2 each sample must reach. It stays null when no "erupt_rate_a" argument exists, and
     * judge() then gives no pass or fail verdict.
     */
    private BigDecimal mMin;
    private SpannableTextView mTvStandRequest;
    /**
     * Each of these BigDecimal fields is null while its input or result is missing, and the null
     * checks in calAx2, calBx2, calCx2 and judge rely on that.
     */
    private BigDecimal aM3Value;
    private BigDecimal aM4Value;
    private BigDecimal aM5Value;
    private BigDecimal aX2Value;
    private BigDecimal bM3Value;
    private BigDecimal bM4Value;
    private BigDecimal bM5Value;
    private BigDecimal bX2Value;
    private BigDecimal cM3Value;
    private BigDecimal cM4Value;
    private BigDecimal cM5Value;
    private BigDecimal cX2Value;
    private BigDecimal averageValue;
    /**
     * Scale factor for turning the mass ratio into a percentage in the X2 formula.
     */
    private final BigDecimal b100 = new BigDecimal("100");
    private IPhysics26EruptRateContract.Presenter mPresenter;
    private ContainerLayout mRootLayout;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics26EruptRatePresenterImpl();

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
        return R.layout.fragment_physics_26_erupt_rate;
    }

    /**
     * Starts a new record with judge 0 and a null id, then copies the data id, type and item id
     * from the bean. Long.parseLong expects getDataId() to hold a numeric string.
     */
    @Override
    protected void onView(View view) {
        in = new BlockPhysicsEruptRate();
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultViewA = view.findViewById(R.id.testResultViewA);
        mTestResultViewB = view.findViewById(R.id.testResultViewB);
        mTestResultViewC = view.findViewById(R.id.testResultViewC);
        mTvAvg = view.findViewById(R.id.tvAvg);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);
        // A showSave value of 1 hides the save button, so the screen can be viewed but not saved.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvAvg.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Only the last argument named "erupt_rate_a" counts if more than one exists; the loop
        // keeps overwriting mMin.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("erupt_rate_a".equals(companyItemArgument.getEnglishName())) {
                    mMin = companyItemArgument.getValue();
                }
            }
        }

        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        mTestResultViewA.setOneSubscriptText("m3", 1, 2, 13);
        mTestResultViewA.setTwoSubscriptText("m4", 1, 2, 13);
        mTestResultViewA.setThreeSubscriptText("m5", 1, 2, 13);
        mTestResultViewA.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultViewA.showTvOne(false);
        mTestResultViewA.setTitle("样\n品\n1");
        // Clearing a field sets its value to null, and calAx2 then clears X2 and the verdict; any
        // other text is parsed with new BigDecimal.
        mTestResultViewA.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    aM3Value = new BigDecimal(s.toString());
                } else {
                    aM3Value = null;
                }
                in.setaM3Value(aM3Value);
                calAx2();
            }
        });
        mTestResultViewA.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    aM4Value = new BigDecimal(s.toString());
                } else {
                    aM4Value = null;
                }
                in.setaM4Value(aM4Value);
                calAx2();
            }
        });
        mTestResultViewA.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    aM5Value = new BigDecimal(s.toString());
                } else {
                    aM5Value = null;
                }
                in.setaM5Value(aM5Value);
                calAx2();
            }
        });

        mTestResultViewA.setOneDecimalFilter(new BigDecimal("9999.9"), 1);
        mTestResultViewA.setTwoDecimalFilter(new BigDecimal("9999.9"), 1);
        mTestResultViewA.setThreeDecimalFilter(new BigDecimal("9999.9"), 1);
        // Sample 2 is set up the same way as sample 1, but its watchers write the b* fields and
        // call calBx2.
        mTestResultViewB.setOneSubscriptText("m3", 1, 2, 13);
        mTestResultViewB.setTwoSubscriptText("m4", 1, 2, 13);
        mTestResultViewB.setThreeSubscriptText("m5", 1, 2, 13);
        mTestResultViewB.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultViewB.showTvOne(false);
        mTestResultViewB.setTitle("样\n品\n2");
        mTestResultViewB.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    bM3Value = new BigDecimal(s.toString());
                } else {
                    bM3Value = null;
                }
                in.setbM3Value(bM3Value);
                calBx2();
            }
        });
        mTestResultViewB.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    bM4Value = new BigDecimal(s.toString());
                } else {
                    bM4Value = null;
                }
                in.setbM4Value(bM4Value);
                calBx2();
            }
        });
        mTestResultViewB.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    bM5Value = new BigDecimal(s.toString());
                } else {
                    bM5Value = null;
                }
                in.setbM5Value(bM5Value);
                calBx2();
            }
        });
        mTestResultViewB.setOneDecimalFilter(new BigDecimal("9999.9"), 1);
        mTestResultViewB.setTwoDecimalFilter(new BigDecimal("9999.9"), 1);
        mTestResultViewB.setThreeDecimalFilter(new BigDecimal("9999.9"), 1);
        // Sample 3 does the same with the c* fields and calCx2.
        mTestResultViewC.setOneSubscriptText("m3", 1, 2, 13);
        mTestResultViewC.setTwoSubscriptText("m4", 1, 2, 13);
        mTestResultViewC.setThreeSubscriptText("m5", 1, 2, 13);
        mTestResultViewC.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultViewC.showTvOne(false);
        mTestResultViewC.setTitle("样\n品\n3");
        mTestResultViewC.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    cM3Value = new BigDecimal(s.toString());
                } else {
                    cM3Value = null;
                }
                in.setcM3Value(cM3Value);
                calCx2();
            }
        });
        mTestResultViewC.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    cM4Value = new BigDecimal(s.toString());
                } else {
                    cM4Value = null;
                }
                in.setcM4Value(cM4Value);
                calCx2();
            }
        });
        mTestResultViewC.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    cM5Value = new BigDecimal(s.toString());
                } else {
                    cM5Value = null;
                }
                in.setcM5Value(cM5Value);
                calCx2();
            }
        });

        mTestResultViewC.setOneDecimalFilter(new BigDecimal("9999.9"), 1);
        mTestResultViewC.setTwoDecimalFilter(new BigDecimal("9999.9"), 1);
        mTestResultViewC.setThreeDecimalFilter(new BigDecimal("9999.9"), 1);
        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());

        mBtnReset.setOnClickListener2(v -> clearUi());
        mBtnSave.setOnClickListener2(v -> emitSave());

        // The requirement text is built from mMin after the argument loop above has set it.
        setStandRequest(MathUtil.stripTrailingToString(mMin));
        setTitle(mBean.getName());
        setJudge(JudgeResult.UNDEFINED.ordinal());
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());

        // initResultView runs after the plain showCheckBox(false) above, so the checkbox state it
        // sets up is the one that stays in effect.
        initResultView();
        initMachine();

        mTvTestRequest.setText(mBean.getTestTitle());

        initDevice();

        // Asks the presenter for any stored record; a reply goes through setData and overwrites
        // the blank record made above.
        mPresenter.getData(mBean, mBean.getType(), false);

    }

    /**
     * Copies the bean's default instrument into the selector, and into the record, only when a
     * default name exists.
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
     * setCanUnSelect receives the bean's getUseInstrument() value. A checkbox change copies the
     * selected instrument codes and names into the record and then re-judges, because judge()
     * branches on those codes through MachineCheckYUtil.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall((isChecked) -> {
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        });
        // The picker does not open while the record is marked not applicable.
        mCtvDevice.setClickCall(view -> {
            if (in.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }


    /**
     * The not-applicable checkbox is shown only when the bean's getCanInconformity() equals
     * CanInconformityAnnotation.CAN.status.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            // clearUi runs first because it rebuilds the record with an UNDEFINED judge and
            // unchecks this box. The NOT_APPLICABLE judge and the re-check after it must come
            // later or clearUi would undo them.
            if (isChecked) {
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTestResultViewA.setEnable(false);
                mTestResultViewB.setEnable(false);
                mTestResultViewC.setEnable(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultViewA.setEnable(true);
                mTestResultViewB.setEnable(true);
                mTestResultViewC.setEnable(true);
            }

        });
    }

    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }

    /**
     * Builds a new empty record but keeps the old id, so a save after a reset still points at the
     * same stored record. It then puts back the item id, data id and type, and empties every
     * input, result, cached value and the instrument choice.
     */
    private void clearUi() {
        Long id = in.getId();
        in = new BlockPhysicsEruptRate();
        in.setId(id);
        in.setItemId(mBean.getItemId());
        mCtvDevice.setChecked(false);
        setAvg("");
        setAx2Result("");
        setBx2Result("");
        setCx2Result("");
        setAm3("");
        setAm5("");
        setAm4("");
        setBm4("");
        setBm3("");
        setBm5("");
        setCm4("");
        setCm3("");
        setCm5("");
        aM3Value = null;
        aM4Value = null;
        aM5Value = null;
        aX2Value = null;
        bM3Value = null;
        bM4Value = null;
        bM5Value = null;
        bX2Value = null;
        cM3Value = null;
        cM4Value = null;
        cM5Value = null;
        cX2Value = null;
        averageValue = null;
        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
        // The checkbox exists only in the CAN case, so it is unchecked only then.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }

    }

    /**
     * Does nothing until all three X2 values exist. The average is the sum divided by 3, cut to
     * one decimal place: 50.0 + 33.3 + 40.0 = 123.3, and 123.3 / 3 = 41.1.
     */
    protected void judge() {
        if (aX2Value != null && bX2Value != null && cX2Value != null) {
            averageValue = aX2Value.add(bX2Value).add(cX2Value).divide(new BigDecimal("3"), 1, RoundingMode.DOWN);
            in.setAverageValue(averageValue);
            setAvg(MathUtil.stripTrailingToString(averageValue));
            // When MachineCheckYUtil.isMachineMust returns true for the selected instrument codes,
            // the average is stored as the result but the verdict stays UNDEFINED.
            if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
                setJudgeResult(JudgeResult.UNDEFINED.getName());
                in.setResult(MathUtil.stripTrailingToString(averageValue));
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
            } else {
                // With no minimum configured, the average is shown and stored, but the result and
                // judge keep their previous values.
                if (mMin == null) {
                    return;
                }

                // A pass needs every sample to reach the minimum. With a minimum of 35 and X2
                // values of 50.0, 33.3 and 40.0, sample 2 falls short, so the record fails even
                // though the average of 41.1 is above 35.
                boolean b1 = aX2Value.compareTo(mMin) >= 0;
                boolean b2 = bX2Value.compareTo(mMin) >= 0;
                boolean b3 = cX2Value.compareTo(mMin) >= 0;
                if (b1 && b2 && b3) {
                    setJudgeResult(JudgeResult.PASS.getName());
                    in.setResult(MathUtil.stripTrailingToString(averageValue));
                    in.setJudge(JudgeResult.PASS.ordinal());
                } else {
                    setJudgeResult(JudgeResult.NOT_PASS.getName());
                    in.setResult(MathUtil.stripTrailingToString(averageValue));
                    in.setJudge(JudgeResult.NOT_PASS.ordinal());
                }
            }
        }
    }

    protected void setJudge(int judge) {
        in.setJudge(judge);
    }

    /**
     * Hands the current record to the presenter as it stands; no check for missing values is made
     * here.
     */
    private void emitSave() {
        mPresenter.save(in);
    }

    /**
     * The chosen instruments come back through onResult with code 1507.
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
     * Code 1507 carries the chosen instruments as a serialized list stored under the simple name
     * of the Instrument class. The selector is updated, its codes and names are copied into the
     * record, and the record is judged again.
     */
    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 1507) {
            List<Instrument> instrumentList = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instrumentList);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        }
    }

    /**
     * Asks the user to choose between two actions. Choosing upload calls uploadData; the other
     * choice clears the screen before the presenter runs coverLocalData, so the cleared record is
     * not shown with stale inputs.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), upload -> {
            if (upload) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }


    /**
     * Shows "≥ ", then the minimum, then the bean's argument remark if it has one, all at 14sp.
     * Both colours come from the same textColor resource.
     */
    private void setStandRequest(String standNum) {
        mTvStandRequest.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int colorSignal = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(textColor).build());
        mTvStandRequest.addSlice(new Slice.Builder(standNum).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(colorSignal).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(textColor).build());
        }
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
     * A stored judge equal to JudgeResultStatus.CHECKING.status is turned into 0 before the record
     * is used. The bean's data id, type and item id always overwrite the stored ones.
     */
    @Override
    public void setData(BlockPhysicsEruptRate in) {
        if (in.getJudge() != null && in.getJudge() == JudgeResultStatus.CHECKING.status) {
            in.setJudge(0);
        }
        this.in = in;
        this.in.setDataId(Long.valueOf(mBean.getDataId()));
        this.in.setType(mBean.getType());
        this.in.setItemId(mBean.getItemId());
        // Stored masses, X2 values and the average are shown as saved; nothing is recomputed here,
        // so the stored X2 values are the ones judge() will later use.
        aM3Value = in.getaM3Value();
        aM4Value = in.getaM4Value();
        aM5Value = in.getaM5Value();
        aX2Value = in.getaX2Value();
        if (aM3Value != null) {
            setAm3(MathUtil.stripTrailingToString(aM3Value));
        }
        if (aM4Value != null) {
            setAm4(MathUtil.stripTrailingToString(aM4Value));
        }
        if (aM5Value != null) {
            setAm5(MathUtil.stripTrailingToString(aM5Value));
        }
        if (aX2Value != null) {
            setAx2Result(MathUtil.stripTrailingToString(aX2Value));
        }
        bM3Value = in.getbM3Value();
        bM4Value = in.getbM4Value();
        bM5Value = in.getbM5Value();
        bX2Value = in.getbX2Value();
        if (bM3Value != null) {
            setBm3(MathUtil.stripTrailingToString(bM3Value));
        }
        if (bM4Value != null) {
            setBm4(MathUtil.stripTrailingToString(bM4Value));
        }
        if (bM5Value != null) {
            setBm5(MathUtil.stripTrailingToString(bM5Value));
        }
        if (bX2Value != null) {
            setBx2Result(MathUtil.stripTrailingToString(bX2Value));
        }
        cM3Value = in.getcM3Value();
        cM4Value = in.getcM4Value();
        cM5Value = in.getcM5Value();
        cX2Value = in.getcX2Value();
        if (cM3Value != null) {
            setCm3(MathUtil.stripTrailingToString(cM3Value));
        }
        if (cM4Value != null) {
            setCm4(MathUtil.stripTrailingToString(cM4Value));
        }
        if (cM5Value != null) {
            setCm5(MathUtil.stripTrailingToString(cM5Value));
        }
        if (cX2Value != null) {
            setCx2Result(MathUtil.stripTrailingToString(cX2Value));
        }
        averageValue = in.getAverageValue();
        if (averageValue != null) {
            setAvg(MathUtil.stripTrailingToString(averageValue));
        }
        Integer judge = in.getJudge();
        setJudge(judge);
        // The saved instrument choice is put back, and a saved not-applicable judge re-checks the
        // result checkbox.
        setDevice(in.getInstrumentNameList(), in.getInstrumentCodeList());
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Only the NOT_APPLICABLE ordinal checks the box; any other judge, or null, leaves the
     * checkbox as it is.
     */
    private void setJudgeIfNotApplicable(Integer judgeResult) {
        if (judgeResult != null && judgeResult == JudgeResult.NOT_APPLICABLE.ordinal()) {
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

    /**
     * The X2 cell takes a main text of "X", a subscript of "2" and the value, so an empty string
     * clears only the value.
     */
    private void setAx2Result(String x) {
        mTestResultViewA.setFourSubscriptTextText("X","2", x);
    }

    private void setAm3(String m3) {
        mTestResultViewA.setOneInputText(m3);
    }

    private void setAm4(String m4) {
        mTestResultViewA.setTwoInputText(m4);
    }

    private void setAm5(String m5) {
        mTestResultViewA.setThreeInputText(m5);
    }

    private void setBm3(String m3) {
        mTestResultViewB.setOneInputText(m3);
    }

    private void setBm4(String m4) {
        mTestResultViewB.setTwoInputText(m4);
    }

    private void setBm5(String m5) {
        mTestResultViewB.setThreeInputText(m5);
    }

    private void setBx2Result(String x) {
        mTestResultViewB.setFourSubscriptTextText("X","2", x);
    }

    private void setCm3(String m3) {
        mTestResultViewC.setOneInputText(m3);
    }

    private void setCm4(String m4) {
        mTestResultViewC.setTwoInputText(m4);
    }

    private void setCm5(String m5) {
        mTestResultViewC.setThreeInputText(m5);
    }

    private void setCx2Result(String x) {
        mTestResultViewC.setFourSubscriptTextText("X","2", x);
    }

    /**
     * An empty argument leaves only the "平均值：" label.
     */
    private void setAvg(String avg) {
        StringBuilder sb = new StringBuilder();
        sb.append("平均值：").append(avg);
        mTvAvg.setText(sb.toString());
    }

    /**
     * Clears the average, result and verdict on both the screen and the record. Any one sample
     * losing its X2 leads here, even when the other two still have values.
     */
    private void unDefined() {
        setAvg("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        in.setAverageValue(null);
        in.setResult(null);
        in.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * 样品1计算方式：（m3-m4）*100/（m3-m5）
     */
    private void calAx2() {
        // A missing mass clears this sample's X2 and the record-wide verdict, because no average
        // can be formed without it.
        if (aM3Value == null || aM4Value == null || aM5Value == null) {
            aX2Value = null;
            setAx2Result("");
            in.setaX2Value(null);
            unDefined();
            return;
        }
        // m3 equal to m5 would make the divisor zero, and BigDecimal.divide would throw
        // ArithmeticException. compareTo treats 10 and 10.0 as equal, which equals() would not.
        if (aM3Value.compareTo(aM5Value) == 0) {
            aX2Value = null;
            in.setaX2Value(null);
            unDefined();
            setAx2Result("");
            return;
        }
        BigDecimal sub1 = aM3Value.subtract(aM4Value);
        BigDecimal sub2 = aM3Value.subtract(aM5Value);
        // Example with m3 = 10.0, m4 = 7.0 and m5 = 1.0: 3.0 × 100 / 9.0 = 33.33…, which
        // RoundingMode.DOWN cuts to 33.3. Negative results are cut toward zero as well.
        aX2Value = sub1.multiply(b100).divide(sub2, 1, RoundingMode.DOWN);
        setAx2Result(MathUtil.stripTrailingToString(aX2Value));
        in.setaX2Value(aX2Value);
        judge();

    }

    /**
     * 样品2计算方式：（m3-m4）*100/（m3-m5）
     */
    private void calBx2() {
        // Follows the same steps as calAx2, using the sample 2 fields and view.
        if (bM3Value == null || bM4Value == null || bM5Value == null) {
            bX2Value = null;
            setBx2Result("");
            in.setbX2Value(null);
            unDefined();
            return;
        }
        // Guards the sample 2 divisor against zero, the same way as for sample 1.
        if (bM3Value.compareTo(bM5Value) == 0) {
            bX2Value = null;
            in.setbX2Value(null);
            unDefined();
            setBx2Result("");
            return;
        }
        BigDecimal sub1 = bM3Value.subtract(bM4Value);
        BigDecimal sub2 = bM3Value.subtract(bM5Value);
        // Example with m3 = 50.0, m4 = 30.0 and m5 = 10.0: 20.0 × 100 / 40.0 = 50.0 exactly, so
        // nothing is cut off.
        bX2Value = sub1.multiply(b100).divide(sub2, 1, RoundingMode.DOWN);
        setBx2Result(MathUtil.stripTrailingToString(bX2Value));
        in.setbX2Value(bX2Value);
        judge();
    }

    /**
     * 样品3计算方式：（m3-m4）*100/（m3-m5）
     */
    private void calCx2() {
        // Follows the same steps as calAx2, using the sample 3 fields and view.
        if (cM3Value == null || cM4Value == null || cM5Value == null) {
            cX2Value = null;
            setCx2Result("");
            in.setcX2Value(null);
            unDefined();
            return;
        }
        // Guards the sample 3 divisor against zero, the same way as for sample 1.
        if (cM3Value.compareTo(cM5Value) == 0) {
            cX2Value = null;
            in.setcX2Value(null);
            unDefined();
            setCx2Result("");
            return;
        }
        BigDecimal sub1 = cM3Value.subtract(cM4Value);
        BigDecimal sub2 = cM3Value.subtract(cM5Value);
        // Example with m3 = 20.0, m4 = 12.0 and m5 = 0.0: 8.0 × 100 / 20.0 = 40.0. After storing
        // it, judge() can produce a verdict only if the other two samples also have X2 values.
        cX2Value = sub1.multiply(b100).divide(sub2, 1, RoundingMode.DOWN);
        setCx2Result(MathUtil.stripTrailingToString(cX2Value));
        in.setcX2Value(cX2Value);
        judge();
    }


}
