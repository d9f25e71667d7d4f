/*
 * Edits one inspection record for the oxidation index test, in which two samples each take a
 * volume V, a concentration c and a mass m. Each edit to a sample's inputs updates a BigDecimal
 * field and the shared blockData record, and calAx0 or calBx0 then computes that sample's result.
 * calErrorValue derives the absolute difference and the average of the two results, and
 * resultJudge sets the verdict against the limit mMin read from the item arguments. The presenter
 * loads stored data through setData, saves or uploads blockData, and asks through showDialog
 * whether to overwrite. getBundleExtras must set mBean before onView runs, because nearly every
 * step reads it.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsOxidizing;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics32OxidizingContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics32OxidizingPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 氧化指数
 */
public class Physics32OxidizingFragment extends JndFragment implements IPhysics32OxidizingContract.View {
    /**
     * Item passed in under cell_pass_bean; it supplies the ids, type, titles, limit arguments and
     * flags for the whole screen.
     */
    CellPassBean mBean;
    private TextView mTvErrorValue;
    private TextView mTvResult;
    private TextView mTvAvg;
    /**
     * Mean of the two sample results at two decimals, set in calErrorValue; it is null while
     * either sample result is missing, and that null stops resultJudge.
     */
    BigDecimal average;
    /**
     * Absolute difference of the two sample results, truncated to one decimal; it is set and
     * cleared together with average.
     */
    BigDecimal abs;
    private DeviceChooseTextView mCtvDevice;

    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private IPhysics32OxidizingContract.Presenter mPresenter;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    private ResultView mResultView;
    private ContainerLayout mRootLayout;

    /**
     * Parsed inputs of sample 1, each null while its field is empty; aX0BigDecimal holds the
     * result computed from them.
     */
    private BigDecimal aV0BigDecimal;
    private BigDecimal aC0BigDecimal;
    private BigDecimal aM0BigDecimal;
    private BigDecimal aX0BigDecimal;
    private final BigDecimal oxidizingFactor =new BigDecimal("0.01701");//氧化指数的换算因子：0.01701

    /**
     * The same four values for sample 2, filled by the second input view and calBx0.
     */
    private BigDecimal bV0BigDecimal;
    private BigDecimal bC0BigDecimal;
    private BigDecimal bM0BigDecimal;
    private BigDecimal bX0BigDecimal;

    /**
     * Record handed to the presenter on save; onView, setData and clearUi each replace it, and
     * every input listener changes it.
     */
    private BlockPhysicsOxidizing blockData;

    /**
     * Loads a stored record and makes it the current one. A judge still in CHECKING status is
     * reset to 0. Each non-null stored value is written back into its input or label as a string
     * without trailing zeros, and a null value leaves that field as it was.
     */
    @Override
    public void setData(BlockPhysicsOxidizing data) {
        if(data.getJudge()!=null&&data.getJudge().intValue() == JudgeResultStatus.CHECKING.status){
            data.setJudge(0);
        }
        this.blockData = data;
        // dataId, type and itemId come from mBean and replace what the data carried, so the loaded
        // record stays tied to the current item.
        blockData.setDataId(Long.valueOf(mBean.getDataId()));
        blockData.setType(mBean.getType());
        blockData.setItemId(mBean.getItemId());

        BigDecimal aV = data.getaVValue();

        BigDecimal aC = data.getaCValue();

        BigDecimal aM = data.getaMValue();

        BigDecimal aX = data.getaResultValue();
        BigDecimal bV = data.getbVValue();
        BigDecimal bC = data.getbCValue();
        BigDecimal bM = data.getbMValue();
        BigDecimal bx = data.getbResultValue();
        BigDecimal cx = data.getMistakeValue();
        BigDecimal dx = data.getResultValue();

        if (aV != null) {
            setV0(MathUtil.stripTrailingToString(aV));
        }
        if (aC != null) {
            setC0(MathUtil.stripTrailingToString(aC));
        }

        if (aM != null) {
            setM0(MathUtil.stripTrailingToString(aM));
        }
        if (aX != null) {
            setResultX0(MathUtil.stripTrailingToString(aX));
        }

        if (bV != null) {
            setV02(MathUtil.stripTrailingToString(bV));
        }
        if (bC != null) {
            setC02(MathUtil.stripTrailingToString(bC));
        }
        if (bM != null) {
            setM02(MathUtil.stripTrailingToString(bM));
        }
        if (bx != null) {
            setResultX02(MathUtil.stripTrailingToString(bx));
        }
        if (cx != null) {
            setErrorValue(MathUtil.stripTrailingToString(cx));
        }

        if (dx != null) {
            setResult(MathUtil.stripTrailingToString(dx));
        }
        Integer judge = data.getJudge();
        setJudge(judge);
        setDevice(data.getInstrumentNameList(), data.getInstrumentCodeList());
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Judge values are stored as JudgeResult ordinals, so NOT_APPLICABLE is matched by its
     * ordinal; a null judge leaves the checkbox untouched.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics32OxidizingPresenterImpl();
    }


    /**
     * The left button removes this fragment, which is the same thing back does.
     */
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_32_oxidizing;
    }


    /**
     * Loading is not started here; the presenter is asked for data at the end of onView.
     */
    @Override
    protected void getData() {

    }

    /**
     * Builds a fresh record with judge 0 and no id, then binds the views and wires both samples,
     * the device selector and the buttons. The presenter is asked for data only at the end, once
     * every view and listener exists.
     */
    @Override
    protected void onView(View rootView) {
        blockData = new BlockPhysicsOxidizing();
        blockData.setJudge(0);
        blockData.setDataId(Long.parseLong(mBean.getDataId()));
        blockData.setId(null);
        blockData.setType(mBean.getType());
        blockData.setItemId(mBean.getItemId());
        mRootLayout = rootView.findViewById(R.id.rootLayout);
        mTvStandRequest = rootView.findViewById(R.id.tvStandRequest);
        mTvTestRequest = rootView.findViewById(R.id.tvTestRequest);
        mTestResultView41 = rootView.findViewById(R.id.testResultView41);
        mTestResultView42 = rootView.findViewById(R.id.testResultView42);
        mTvAvg = rootView.findViewById(R.id.tvAvg);
        mTvErrorValue = rootView.findViewById(R.id.tvErrorValue);
        mTvResult = rootView.findViewById(R.id.tvResult);
        mResultView = rootView.findViewById(R.id.resultView);
        mCtvDevice = rootView.findViewById(R.id.ctvDevice);
        mBtnReset = rootView.findViewById(R.id.btnReset);
        mBtnSave = rootView.findViewById(R.id.btnSave);
        // A showSave value of 1 hides the save button; any other value keeps it visible.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvTestRequest.setText(mBean.getTestTitle());
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        //提取标准要求
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // mMin is set only from an argument whose English name is oxidizing_a, and the last match
        // wins. If nothing matches, mMin stays null and resultJudge later stops before giving any
        // verdict.
        if (companyItemArguments != null && companyItemArguments.size() > 0) {
            for (CompanyItemArgument argument : companyItemArguments) {
                if ("oxidizing_a".equals(argument.getEnglishName())) {
                    mMin =  argument.getValue();
                }
            }
        }
        mTestResultView41.setOneText("V");
        mTestResultView41.setTwoText("c");
        mTestResultView41.setThreeText("m");
        mTestResultView41.setFourTextText("结果", "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");

        // Each listener keeps its field and the record in step: empty text sets both to null,
        // other text is parsed as a BigDecimal, and the sample's result is recomputed either way.
        mTestResultView41.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                final String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    aV0BigDecimal = new BigDecimal(s1);
                    blockData.setaVValue(aV0BigDecimal);
                } else {
                    aV0BigDecimal = null;
                    blockData.setaVValue(null);
                }
                calAx0();
            }
        });

        mTestResultView41.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                final String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    aC0BigDecimal = new BigDecimal(s1);
                    blockData.setaCValue(aC0BigDecimal);
                } else {
                    aC0BigDecimal = null;
                    blockData.setaCValue(null);
                }
                calAx0();
            }
        });
        mTestResultView41.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                final String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    aM0BigDecimal = new BigDecimal(s1);
                    blockData.setaMValue(aM0BigDecimal);
                } else {
                    aM0BigDecimal = null;
                    blockData.setaMValue(null);
                }
                calAx0();
            }
        });
        // The filters give V a bound of 99.99 with 2 decimals, c a bound of 9.9 with 1 decimal and
        // m a bound of 9.9999 with 4 decimals.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("9.9"), 1);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("9.9999"), 4);

        mTestResultView42.setOneText("V");
        mTestResultView42.setTwoText("c");
        mTestResultView42.setThreeText("m");
        mTestResultView42.setFourTextText("结果", "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");


        // These listeners mirror sample 1 but write the b fields and call calBx0.
        mTestResultView42.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                final String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    bV0BigDecimal = new BigDecimal(s1);
                    blockData.setbVValue(bV0BigDecimal);
                } else {
                    bV0BigDecimal = null;
                    blockData.setbVValue(null);
                }
                calBx0();
            }
        });

        mTestResultView42.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                final String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    bC0BigDecimal = new BigDecimal(s1);
                    blockData.setbCValue(bC0BigDecimal);
                } else {
                    bC0BigDecimal = null;
                    blockData.setbCValue(null);
                }
                calBx0();
            }
        });
        mTestResultView42.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                final String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    bM0BigDecimal = new BigDecimal(s1);
                    blockData.setbMValue(bM0BigDecimal);
                } else {
                    bM0BigDecimal = null;
                    blockData.setbMValue(null);
                }
                calBx0();
            }
        });

        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("9.9"), 1);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("9.9999"), 4);


        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());
        mBtnReset.setOnClickListener2(v -> clearUi());
        mBtnSave.setOnClickListener2(v -> emitSave());
        setStandRequest(MathUtil.stripTrailingToString(mMin));
        setTitle(mBean.getName());
        setErrorValue("");
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(false);
        // initResultView decides whether the checkbox hidden just above is shown again.
        initResultView();
        initMachine();

        initDevice();
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * Preselects the top device from mBean only when it has a name, then copies the selector's
     * codes and names into the record.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            blockData.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            blockData.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * resultJudge returns an UNDEFINED verdict whenever MachineCheckYUtil.isMachineMust holds for
     * the current codes, so each change of instrument reruns the judging. The chooser opens from
     * the click call only while the record is not marked not applicable.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(checked -> {
            blockData.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            blockData.setInstrumentNameList(mCtvDevice.getDeviceName());
            resultJudge();
        });
        mCtvDevice.setClickCall(v -> {
            if (blockData.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * Upper limit for each sample result, taken from the oxidizing_a argument; it is also shown in
     * the standard requirement.
     */
    private BigDecimal mMin;

    /**
     * The not-applicable checkbox appears only when the bean's canInconformity equals CAN. Ticking
     * it calls clearUi first and sets NOT_APPLICABLE afterwards; that order matters because
     * clearUi resets the judge to UNDEFINED. Unticking restores UNDEFINED and enables the inputs
     * and the device selector again.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (checkBox, isChecked) -> {
            if (isChecked) {
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                blockData.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTestResultView41.setEnable(false);
                mTestResultView42.setEnable(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                blockData.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultView41.setEnable(true);
                mTestResultView42.setEnable(true);
            }
        });
    }

    private void setTitle(String name) {
        mRootLayout.setTitleText("检验项目：" + name);
    }

    /**
     * Replaces the record with an empty one but keeps its id, so a later save refers to the same
     * stored record. itemId, dataId and type are copied back from mBean, all derived values and
     * the device selection are cleared, and the judge goes back to UNDEFINED.
     */
    private void clearUi() {
        Long id = blockData.getId();
        blockData = new BlockPhysicsOxidizing();
        blockData.setId(id);
        blockData.setItemId(mBean.getItemId());
        setErrorValue("");
        setResult("");
        setResultX0("");
        setResultX02("");
        setV0("");
        setV02("");
        setC0("");
        setC02("");
        setM0("");
        setM02("");
        aV0BigDecimal = null;
        aC0BigDecimal = null;
        aM0BigDecimal = null;
        aX0BigDecimal = null;
        bV0BigDecimal = null;
        bC0BigDecimal = null;
        bM0BigDecimal = null;
        bX0BigDecimal = null;
        average = abs = null;
        mCtvDevice.setDeviceCode("");
        mCtvDevice.setDeviceName("");
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
        // The checkbox is unticked only when the bean allows it to be shown.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * Picks the verdict in a fixed order. A device requirement from MachineCheckYUtil gives
     * UNDEFINED, and a missing abs, average or mMin leaves the verdict unchanged. Either sample
     * result above mMin fails at once, and a zero average gives UNDEFINED. Otherwise the relative
     * difference decides.
     */
    private void resultJudge() {
        if (MachineCheckYUtil.isMachineMust(blockData.getInstrumentCodeList())) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            blockData.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }
        if (abs == null) {
            return;
        }
        if (average == null) {
            return;
        }
        if (mMin == null) {
            return;
        }
        if(aX0BigDecimal.compareTo(mMin)>0||bX0BigDecimal.compareTo(mMin)>0){
            setJudgeResult(JudgeResult.NOT_PASS.getName());
            blockData.setJudge(JudgeResult.NOT_PASS.ordinal());
            return;
        }
        if (average.compareTo(BigDecimal.ZERO) == 0) {
            unDefined();
            return;
        }
        // Relative difference in percent, truncated to one decimal, which passes at 10 or below.
        // Results 4.2 and 3.4 give abs 0.8 and average 3.80, so 80.0 / 3.80 = 21.0 and the record
        // fails. Results 4.2 and 4.0 give 20.0 / 4.10 = 4.8, which passes.
        BigDecimal judge = abs.multiply(new BigDecimal("100")).divide(average, 1, BigDecimal.ROUND_DOWN);
        if (judge.compareTo(new BigDecimal("10")) <= 0) {
            setJudgeResult(JudgeResult.PASS.getName());
            blockData.setJudge(JudgeResult.PASS.ordinal());
        } else {
            setJudgeResult(JudgeResult.NOT_PASS.getName());
            blockData.setJudge(JudgeResult.NOT_PASS.ordinal());
        }

    }


    /**
     * A true answer uploads through the presenter. A false answer clears the form first and then
     * has the presenter overwrite the local data.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), aBoolean -> {
            if (aBoolean) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }


    /**
     * Renders the requirement as ≤, then the limit, then a percent sign, followed by the bean's
     * argument remark when there is one. Both colours read the same skin resource.
     */
    private void setStandRequest(String standardRequest) {
        mTvStandRequest.reset();
        int color1 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int color2 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("≤ ").textSize(DisplayUtil.sp2px(getContext(),14)).textColor(color1).build());
        mTvStandRequest.addSlice(new Slice.Builder(standardRequest).textSize(DisplayUtil.sp2px(getContext(),14)).textColor(color2).build());
        mTvStandRequest.addSlice(new Slice.Builder("%").textSize(DisplayUtil.sp2px(getContext(),14)).textColor(color1).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(),14)).textColor(color1).build());
        }
        mTvStandRequest.display();
    }

    /**
     * Puts mBean's dataId back into the record after clearUi has built a new one.
     */
    protected void setDateId() {
        blockData.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        blockData.setType(mBean.getType());
    }

    protected void setJudge(int judge) {
        blockData.setJudge(judge);
    }


    /**
     * 点击保存
     *
     */
    private void emitSave() {
        mPresenter.save(blockData);
    }

    /**
     * Passes the current names and codes to the chooser, which is created by class name. A
     * selection that comes back with result code 1507 is handled in onResult.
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
     * For code 1507 the bundle holds the chosen Instrument list under the class's simple name. The
     * selector shows the list, the record copies its codes and names, and the verdict is worked
     * out again.
     */
    @Override
    protected void onResult(FragmentResult fragmentResult) {
        if (fragmentResult.code == 1507) {
            List<Instrument> devices = (List<Instrument>) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(devices);
            blockData.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            blockData.setInstrumentNameList(mCtvDevice.getDeviceName());
            resultJudge();
        }
    }

    /**
     * Only the selector is updated; when setData calls this, blockData already holds these lists.
     */
    private void setDevice(String instrumentNameList, String instrumentCodeList) {
        mCtvDevice.setDeviceName(instrumentNameList);
        mCtvDevice.setDeviceCode(instrumentCodeList);
    }


    private void setJudgeResult(String resultStr) {

        mResultView.setTitle(resultStr);
    }

    private void setResultX02(String resultX) {
        mTestResultView42.setFourTextText("结果", resultX);
    }

    private void setResultX0(String resultX) {
        mTestResultView41.setFourTextText("结果", resultX);

    }

    private void setM02(String m0) {
        mTestResultView42.setThreeInputText(m0);

    }

    private void setM0(String m0) {
        mTestResultView41.setThreeInputText(m0);
    }

    private void setV02(String s) {
        mTestResultView42.setOneInputText(s);
    }

    private void setV0(String v0) {
        mTestResultView41.setOneInputText(v0);
    }

    private void setC02(String v0) {
        mTestResultView42.setTwoInputText(v0);
    }


    private void setC0(String v0) {
        mTestResultView41.setTwoInputText(v0);
    }

    /**
     * Derives both labels from the same string: the final result truncated to one decimal and the
     * average to two. For example, 3.8 shows as 3.8 and 3.80. Empty input leaves both labels with
     * only their prefixes.
     */
    private void setResult(String s) {
        if (!TextUtils.isEmpty(s)) {
            String result = "最终结果：" + new BigDecimal(s).setScale(1, BigDecimal.ROUND_DOWN);
            mTvResult.setText(result);
            String avg = "算术平均值：" + new BigDecimal(s).setScale(2, BigDecimal.ROUND_DOWN);
            mTvAvg.setText(avg);
        } else {
            final String result = "最终结果：";
            mTvResult.setText(result);

            final String avg = "算术平均值：";
            mTvAvg.setText(avg);
        }
    }

    private void setErrorValue(String s) {
        String errorValue = "绝对差值：" + s;
        mTvErrorValue.setText(errorValue);
    }

    /**
     * Needs both sample results; without them the shown and stored results are cleared. The
     * difference is truncated to one decimal and the average to two, and the record keeps the
     * average at two decimals with resultValue and result at one. For example, 4.2 and 3.4 give
     * abs 0.8 and average 3.80, stored as 3.8.
     */
    private void calErrorValue() {
        if (aX0BigDecimal == null || bX0BigDecimal == null) {
            unDefined();
            return;
        }
        abs = aX0BigDecimal.subtract(bX0BigDecimal).abs().setScale(1, BigDecimal.ROUND_DOWN);
        setErrorValue(MathUtil.stripTrailingToString(abs));
        blockData.setMistakeValue(abs);
        average = aX0BigDecimal.add(bX0BigDecimal);
        average = average.divide(new BigDecimal("2"), 2, BigDecimal.ROUND_DOWN);
        setResult(MathUtil.stripTrailingToString(average));
        blockData.setResultValue(average.setScale(1, BigDecimal.ROUND_DOWN));
        blockData.setAverageValue(average);
        blockData.setResult(MathUtil.stripTrailingToString(average.setScale(1, BigDecimal.ROUND_DOWN)));
        resultJudge();
    }

    /**
     * Clears the shown and stored results and resets the judge to UNDEFINED. It leaves abs,
     * average and the sample result fields as they are.
     */
    private void unDefined() {
        setResult("");
        setErrorValue("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        blockData.setMistakeValue(null);
        blockData.setResult(null);
        blockData.setResultValue(null);
        blockData.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * Sample 1 result is V × c × 0.01701 × 100 / m, truncated to one decimal; V 10.00, c 0.5 and m
     * 2.0000 give 8.505 / 2 = 4.2525, shown as 4.2. Any missing input clears this sample's result
     * along with the shared abs and average. A zero mass skips the division and only resets the
     * verdict.
     */
    private void calAx0() {
        if (aV0BigDecimal == null || aC0BigDecimal == null || aM0BigDecimal == null) {
            setResultX0("");
            blockData.setaResultValue(null);
            aX0BigDecimal = null;
            average = abs = null;
            unDefined();
            return;
        }
        if (aM0BigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            unDefined();
            return;
        }
        aX0BigDecimal = aV0BigDecimal.multiply(aC0BigDecimal).multiply(oxidizingFactor).multiply(new BigDecimal("100")).divide(this.aM0BigDecimal, 1, BigDecimal.ROUND_DOWN);
        setResultX0(MathUtil.stripTrailingToString(aX0BigDecimal));
        blockData.setaResultValue(aX0BigDecimal);
        calErrorValue();
    }

    /**
     * Same formula for sample 2; V 10.00, c 0.5 and m 2.5 give 8.505 / 2.5 = 3.402, truncated to
     * 3.4. Both samples end in calErrorValue, so editing either one recomputes the shared values.
     */
    private void calBx0() {
        if (bV0BigDecimal == null || bC0BigDecimal == null || bM0BigDecimal == null) {
            setResultX02("");
            blockData.setbResultValue(null);
            bX0BigDecimal = null;
            average = abs = null;
            unDefined();
            return;
        }
        if (bM0BigDecimal.compareTo(BigDecimal.ZERO) == 0) {
            unDefined();
            return;
        }
        bX0BigDecimal = bV0BigDecimal.multiply(bC0BigDecimal).multiply(oxidizingFactor).multiply(new BigDecimal("100")).divide(this.bM0BigDecimal, 1, BigDecimal.ROUND_DOWN);
        setResultX02(MathUtil.stripTrailingToString(bX0BigDecimal));
        blockData.setbResultValue(bX0BigDecimal);
        calErrorValue();
    }
}
