/*
 * Edits one total-activity test record held in a BlockPhysicsTotalActivityA. The cell bean from
 * the bundle supplies ids and the threshold argument, and the presenter supplies any saved record
 * through setData. For each sample, a first step multiplies the fixed factor by two inputs and a
 * second step turns that into an X1 percentage. calError then averages both samples, computes
 * their relative difference and sets the verdict. The record and the cached BigDecimal fields are
 * shared state that the calculations and setters update together. Instrument choices arrive
 * through onResult and can force the verdict back to undefined.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics58TotalActivityaDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics58TotalActivityaPresenterDetailImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * onView dereferences mBean and mPresenter, so getBundleExtras and initPresenter must have run
 * before the layout is bound.
 */
public class Physics58TotalActivityaFragment extends JndFragment implements IPhysics58TotalActivityaDetailContract.View {

    /*标题*/
    private TextView mTvTestRequest;
    /*SPTV*/
    private SpannableTextView mSample1Target;
    private TitleBarRightView mBtnSave;

    /*活性物测试结果1*/
    private TestResultView4 mTestResultView41;
    /*活性物测试结果2*/
    private TestResultView4 mTestResultView42;
    /*活性物测试结果3*/
    private TestResultView4 mTestResultView43;
    /*活性物测试结果4*/
    private TestResultView4 mTestResultView44;

    /*错差率*/
    private TextView mTvErrorValue;
    /*最终活性物含量*/
    private TextView mTvAcid;
    /*结果view*/
    private ResultView mResultView;

    /*检验记录*/
    private BlockPhysicsTotalActivityA physicsBlock;
    /*设备*/
    private DeviceChooseTextView mCtvDevice2;

    private TitleBarRightView mBtnReset;

    /*恒量*/
    private BigDecimal mValue = new BigDecimal("0.0585");
    /**
     * Cached operands and results of the calculate methods. A null field means that value is
     * missing, which sends the dependent step to unDefined instead of computing.
     */
    private BigDecimal massA;
    private BigDecimal massB;
    /**
     * massA2 and massB2 hold each sample's X1 percentage, and calError needs both before it
     * averages them.
     */
    private BigDecimal massA2;
    private BigDecimal massB2;
    private BigDecimal volumeA;
    private BigDecimal volumeB;
    /**
     * volumeA2 and volumeB2 are loaded from getOneM and getTwoM and used as divisors, so the rate
     * methods refuse a zero value.
     */
    private BigDecimal volumeA2;
    private BigDecimal volumeB2;
    private BigDecimal concentrationA;
    private BigDecimal concentrationB;
    /**
     * Loaded from getOneM1 and getTwoM1; the first-step mass is subtracted from these values.
     */
    private BigDecimal concentrationA2;
    private BigDecimal concentrationB2;

    private ContainerLayout mRootLayout;

    /**
     * Lower limit that each sample's X1 must reach for a pass, read in onView from the argument
     * whose English name is total_activity_a_a.
     */
    private BigDecimal mScopeA;
    /*从bundle中获取的数据*/
    CellPassBean mBean;
    private IPhysics58TotalActivityaDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics58TotalActivityaPresenterDetailImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(() -> removeFragment(Physics58TotalActivityaFragment.this));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_new_four_detail;
    }

    @Override
    protected void onView(View view) {
        // Starts from an empty record with judge 0 and a null id, so a fresh entry already carries
        // the bean's ids. If setData later receives a saved record, it replaces this one.
        physicsBlock = new BlockPhysicsTotalActivityA();
        physicsBlock.setJudge(0);

        // getDataId is a String here, and Long.parseLong throws NumberFormatException if it is not
        // a whole number.
        physicsBlock.setDataId(Long.parseLong(mBean.getDataId()));
        physicsBlock.setId(null);
        physicsBlock.setType(mBean.getType());
        physicsBlock.setItemId(mBean.getItemId());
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

        // The colour resource is resolved through SkinUtil before ContextCompat looks it up, so
        // the backgrounds follow the active skin.
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSample1Target.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mCtvDevice2.detailMode();
        //标准项参数
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Scans every argument. If several carry the name, the last one wins; if none does,
        // mScopeA stays null and the target text below reads null.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("total_activity_a_a".equals(companyItemArgument.getEnglishName()))
                mScopeA = companyItemArgument.getValue();
        }

        // Builds the requirement text as two 14sp slices, the ≥ sign and then the threshold, which
        // display() renders together.
        mSample1Target.addSlice(new Slice.Builder("≥").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample1Target.addSlice(new Slice.Builder(mScopeA + "").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample1Target.display();

        // Opens the requirement page for this bean's request id on top of this fragment.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // mTestResultView41 and mTestResultView42 take the first-step inputs V0 and C1 for samples
        // 1 and 2 and show the computed M2 in their third slot. Their fourth slot is hidden.
        mTestResultView41.setOneSubscriptTextText("V", "0", "");
        mTestResultView41.setTwoSubscriptTextText("C", "1", "");
        mTestResultView41.setThreeSubscriptTextText("M", "2", "");
        mTestResultView41.setFourInvisible();
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("9.9"), 1);

        mTestResultView42.setOneSubscriptTextText("V", "0", "");
        mTestResultView42.setTwoSubscriptTextText("C", "1", "");
        mTestResultView42.setThreeSubscriptTextText("M", "2", "");
        mTestResultView42.setFourInvisible();
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("9.9"), 1);

        // mTestResultView43 and mTestResultView44 carry the second step for samples 1 and 2:
        // inputs m and m1, with the computed X1 in the third slot.
        mTestResultView43.setOneSubscriptTextText("m", "", "");
        mTestResultView43.setTwoSubscriptTextText("m", "1", "");
        mTestResultView43.setThreeSubscriptTextText("X", "1", "");
        mTestResultView43.setFourInvisible();
        mTestResultView43.showTvOne(false);
        mTestResultView43.setTitle("样\n品\n1");
        mTestResultView43.setOneDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView43.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);

        mTestResultView44.setOneSubscriptTextText("m", "", "");
        mTestResultView44.setTwoSubscriptTextText("m", "1", "");
        mTestResultView44.setThreeSubscriptTextText("X", "1", "");
        mTestResultView44.showTvOne(false);
        mTestResultView44.setFourInvisible();
        mTestResultView44.setTitle("样\n品\n2");
        mTestResultView44.setOneDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView44.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        setTitle(mBean.getName());
        // Asks the presenter for the stored record matching this bean and its type.
        mPresenter.getData(mBean, mBean.getType(), false);

        // The result view starts without the inapplicable checkbox and shows the undefined verdict
        // until a calculation or setData replaces it.
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        /*从bundle中获取的通知内容*/
        mTvTestRequest.setText(mBean.getTestTitle());
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    /**
     * First step for sample 1: massA = 0.0585 × volumeA × concentrationA, unrounded; for example,
     * 10 and 0.1 give 0.0585. It does not recompute massA2, so calculateRateA2 must also run for
     * X1 to follow a changed input. A missing input clears the stored M2 and resets the verdict.
     */
    private void calculateMassA() {
        if (volumeA != null && concentrationA != null) {
            massA = mValue.multiply(volumeA).multiply(concentrationA);
            physicsBlock.setOneM2(massA);
            setAm(MathUtil.stripTrailingToString(massA));
            calError();
        } else {
            physicsBlock.setOneM2(null);
            unDefined();
        }
    }

    /**
     * Second step: massA2 = (concentrationA2 − massA) ÷ volumeA2, truncated to 6 places, times
     * 100. For example, 1.2, 0.0585 and 2 give 1.1415 ÷ 2 = 0.570750, shown as 57.075. The zero
     * check keeps divide from throwing ArithmeticException.
     */
    private void calculateRateA2() {
        if (volumeA2 != null && concentrationA2 != null && massA != null && volumeA2.compareTo(BigDecimal.ZERO) != 0) {
            massA2 = concentrationA2.subtract(massA).divide(volumeA2, 6, BigDecimal.ROUND_DOWN).multiply(new BigDecimal("100"));
            setA2m(MathUtil.stripTrailingToString(massA2));
            physicsBlock.setOneX1(massA2);
            calError();
        } else {
            physicsBlock.setOneX1(null);
            unDefined();
        }
    }

    /**
     * Sample 2 counterpart of calculateMassA, writing TwoM2 and the M2 slot of mTestResultView42.
     */
    private void calculateMassB() {
        if (volumeB != null && concentrationB != null) {
            massB = mValue.multiply(volumeB).multiply(concentrationB);
            physicsBlock.setTwoM2(massB);
            setBm(MathUtil.stripTrailingToString(massB));
            calError();
        } else {
            physicsBlock.setTwoM2(null);
            unDefined();
        }
    }

    /**
     * Sample 2 counterpart of calculateRateA2, writing TwoX1 and the X1 slot of mTestResultView44,
     * with the same zero-divisor guard.
     */
    private void calculateRateB2() {
        if (volumeB2 != null && concentrationB2 != null && massB != null && volumeB2.compareTo(BigDecimal.ZERO) != 0) {
            massB2 = concentrationB2.subtract(massB).divide(volumeB2, 6, BigDecimal.ROUND_DOWN).multiply(new BigDecimal("100"));
            setB2m(MathUtil.stripTrailingToString(massB2));
            physicsBlock.setTwoX1(massB2);
            calError();
        } else {
            physicsBlock.setTwoX1(null);
            unDefined();
        }
    }

    /**
     * Runs only once both X1 values exist. The mean is truncated to 4 places, and the relative
     * error is |A2 − B2| ÷ mean, truncated to 6 places, × 100. A pass needs both X1 values at or
     * above mScopeA and an error below 0.3. Example: 57.075 and 57.0 give a mean of 57.0375 and an
     * error of 0.075 ÷ 57.0375 = 0.001314, so 0.1314, which passes if the limit is at most 57.0.
     */
    private void calError() {
        if (massA2 != null && massB2 != null) {
            //平均值
            BigDecimal mean = massA2.add(massB2).divide(new BigDecimal("2"), 4, BigDecimal.ROUND_DOWN);
            physicsBlock.setMeanValue(mean);
            setX(MathUtil.stripTrailingToString(mean));
            // A zero mean would make the division throw, so that case goes to unDefined, which
            // also clears the mean just stored and shown.
            if (mean.compareTo(BigDecimal.ZERO) != 0) {
                //错差值
                BigDecimal sub = massA2.subtract(massB2);
                BigDecimal absSub = sub.abs();
                BigDecimal  err = absSub.divide(mean, 6, BigDecimal.ROUND_DOWN).multiply(new BigDecimal("100"));
                physicsBlock.setMistakeValue(err);
                setMistakeValue(MathUtil.stripTrailingToString(err));
                // compareTo > -1 means greater than or equal, so a value exactly at mScopeA still
                // passes.
                if (massA2.compareTo(mScopeA) > -1 && massB2.compareTo(mScopeA) > -1 &&
                        err.compareTo(new BigDecimal("0.3"))<0){
                    physicsBlock.setJudge(JudgeResult.PASS.ordinal());
                    setJudgeResult(JudgeResult.PASS.getName());
                }else{
                    physicsBlock.setJudge(JudgeResult.NOT_PASS.ordinal());
                setJudgeResult(JudgeResult.NOT_PASS.getName());}
            } else {
                physicsBlock.setMistakeValue(null);
                unDefined();
            }
        } else {
            physicsBlock.setMistakeValue(null);
            physicsBlock.setMeanValue(null);
            unDefined();
        }
    }

    /**
     * Runs after instrument changes. When MachineCheckYUtil.isMachineMust returns true for the
     * code list, any computed verdict is replaced by undefined in both the view and the record;
     * otherwise the verdict is left as it is.
     */
    private void resultJudge() {
        if (MachineCheckYUtil.isMachineMust(physicsBlock.getInstrumentCodeList())) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            physicsBlock.setJudge(JudgeResult.UNDEFINED.ordinal());
        }
    }

    /**
     * Shared fallback for every incomplete calculation. It blanks the mean and error text, empties
     * the record's result string through setX, then stores undefined.
     */
    private void unDefined() {
        setX("");
        setMistakeValue("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        physicsBlock.setMistakeValue(null);
        physicsBlock.setMeanValue(null);
        physicsBlock.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }

    /**
     * Resets to a blank record but keeps the database id, so a later save targets the same record;
     * the bean-derived ids are copied back in. Every cached input and derived value is nulled so
     * that no later step reuses stale numbers. The judge is stored as undefined, but the result
     * title is left for the caller to set.
     */
    private void clearUi() {
        Long id = physicsBlock.getId();
        physicsBlock = new BlockPhysicsTotalActivityA();
        physicsBlock.setId(id);
        physicsBlock.setItemId(mBean.getItemId());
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
        volumeA = null;
        concentrationA = null;
        massA = null;
        volumeB = null;
        concentrationB = null;
        massB = null;
        volumeA2 = null;
        concentrationA2 = null;
        massA2 = null;
        volumeB2 = null;
        concentrationB2 = null;
        massB2 = null;
        mCtvDevice2.setDeviceName("");
        mCtvDevice2.setDeviceCode("");
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
    }

    protected void setJudge(int judge) {
        physicsBlock.setJudge(judge);
    }

    /**
     * Hands the whole current record, with every value the setters stored, to presenter.save.
     */
    private void emitSave(boolean isSua) {

        mPresenter.save(physicsBlock);
    }

    /**
     * Opens the instrument multi-select page, looked up by class name and seeded with the names
     * and codes currently shown in the chooser.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice2.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice2.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    /**
     * The bean comes from the launching bundle under cell_pass_bean, and onView and setData read
     * it without a null check.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }


    @Override
    protected void getData() {
    }
    /**
     * Instrument picks arrive with result code 1507 as a serializable Instrument list, keyed by
     * that class's simple name. The view is updated first, and the record then copies the name and
     * code strings back from the view so both hold the same text. resultJudge then rechecks the
     * verdict.
     */
    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 1507){
            List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice2.setDevice(list);
            physicsBlock.setInstrumentCodeList(mCtvDevice2.getDeviceCode());
            physicsBlock.setInstrumentNameList(mCtvDevice2.getDeviceName());
            resultJudge();
        }
    }

    /**
     * Confirming the cover dialog calls presenter.uploadData, and declining it calls
     * coverLocalData.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean)
                    mPresenter.uploadData();
                else mPresenter.coverLocalData();
            }
        });
    }

    /**
     * Each setter resends the fixed label and subscript with the new value, because the row method
     * sets all three together. setBm fills sample 2's M2 slot.
     */
    private void setBm(String bm) {
        mTestResultView42.setThreeSubscriptTextText("M", "2", bm);
    }

    private void setBc(String bc) {
        mTestResultView42.setTwoSubscriptTextText("C", "1", bc);
    }

    private void setBv(String bv) {
        mTestResultView42.setOneSubscriptTextText("V", "0", bv);
    }

    /**
     * These setters write the first-step values of sample 1 into mTestResultView41.
     */
    private void setAm(String am) {
        mTestResultView41.setThreeSubscriptTextText("M", "2", am);
    }

    private void setAc(String ac) {
        mTestResultView41.setTwoSubscriptTextText("C", "1", ac);
    }

    private void setAv(String av) {
        mTestResultView41.setOneSubscriptTextText("V", "0", av);
    }

    /**
     * Besides the label, setX stores the same string as the record's result, so blanking the mean
     * also blanks the saved result.
     */
    private void setX(String x1Value) {
        mTvAcid.setText("X1最终活性物含量：" + x1Value);
        physicsBlock.setResult(x1Value);
    }

    /**
     * Non-empty input is parsed as a BigDecimal and has its trailing zeros stripped, so it must be
     * numeric. An empty string skips parsing and leaves the value blank.
     */
    private void setMistakeValue(String mistakeValue) {
        if (!TextUtils.isEmpty(mistakeValue))
            mistakeValue = MathUtil.stripTrailingToString(new BigDecimal(mistakeValue));
        mTvErrorValue.setText("X1误差率/%：" + mistakeValue);
    }

    /**
     * Second-step setters write to mTestResultView44 for sample 2 and mTestResultView43 for sample
     * 1; the third slot, X1, holds the computed percentage.
     */
    private void setB2m(String b2m) {
        mTestResultView44.setThreeSubscriptTextText("X", "1", b2m);
    }

    private void setB2c(String b2c) {
        mTestResultView44.setTwoSubscriptTextText("m", "1", b2c);
    }

    private void setB2v(String b2v) {
        mTestResultView44.setOneSubscriptTextText("m", "", b2v);
    }

    private void setA2m(String a2m) {
        mTestResultView43.setThreeSubscriptTextText("X", "1", a2m);
    }

    private void setA2c(String a2c) {
        mTestResultView43.setTwoSubscriptTextText("m", "1", a2c);
    }

    private void setA2v(String a2v) {
        mTestResultView43.setOneSubscriptTextText("m", "", a2v);
    }

    /**
     * Stores instrument names and codes on the record only, leaving the chooser view untouched,
     * then reapplies resultJudge.
     */
    private void setDeviceParam(String name, String code) {
        physicsBlock.setInstrumentCodeList(code);
        physicsBlock.setInstrumentNameList(name);
        resultJudge();
    }

    /**
     * setDateId and setType copy the bean's values back after clearUi has replaced the record.
     * Long.valueOf throws NumberFormatException for a non-numeric id.
     */
    protected void setDateId() {
        physicsBlock.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        physicsBlock.setType(mBean.getType());
    }

    /**
     * Updates only the chooser view; when called from setData, the record already holds these
     * strings.
     */
    private void setDevice(String names, String codes) {
        mCtvDevice2.setDeviceName(names);
        mCtvDevice2.setDeviceCode(codes);
    }

    /**
     * Adopts a loaded record as the working one and reattaches the bean's data id, type and item
     * id. Cached fields are refilled from the record's getters, so later calculations build on the
     * saved numbers. Each display is written only when its value is non-null, so blank fields keep
     * the labels set in onView. Nothing is recalculated here: the stored mean, error and judge are
     * shown as saved.
     */
    @Override
    public void setData(BlockPhysicsTotalActivityA physicsBlock) {
        this.physicsBlock = physicsBlock;
        this.physicsBlock.setDataId(Long.valueOf(mBean.getDataId()));
        this.physicsBlock.setType(mBean.getType());
        this.physicsBlock.setItemId(mBean.getItemId());
        volumeA = physicsBlock.getOneV();
        concentrationA = physicsBlock.getOneC();
        massA = physicsBlock.getOneM2();
        if (volumeA != null) {
            setAv(MathUtil.stripTrailingToString(volumeA));
        }
        if (concentrationA != null) {
            setAc(MathUtil.stripTrailingToString(concentrationA));
        }
        if (massA != null) {
            setAm(MathUtil.stripTrailingToString(massA));
        }
        // The second-step fields read OneM, OneM1 and OneX1, matching the m, m1 and X1 slots of
        // mTestResultView43.
        volumeA2 = physicsBlock.getOneM();
        concentrationA2 = physicsBlock.getOneM1();
        massA2 = physicsBlock.getOneX1();
        if (volumeA2 != null) {
            setA2v(MathUtil.stripTrailingToString(volumeA2));
        }
        if (concentrationA2 != null) {
            setA2c(MathUtil.stripTrailingToString(concentrationA2));
        }
        if (massA2 != null) {
            setA2m(MathUtil.stripTrailingToString(massA2));
        }
        volumeB = physicsBlock.getTwoV();
        concentrationB = physicsBlock.getTwoC();
        massB = physicsBlock.getTwoM2();
        if (volumeB != null) {
            setBv(MathUtil.stripTrailingToString(volumeB));
        }
        if (concentrationB != null) {
            setBc(MathUtil.stripTrailingToString(concentrationB));
        }
        if (massB != null) {
            setBm(MathUtil.stripTrailingToString(massB));
        }
        volumeB2 = physicsBlock.getTwoM();
        concentrationB2 = physicsBlock.getTwoM1();
        massB2 = physicsBlock.getTwoX1();
        if (volumeB2 != null) {
            setB2v(MathUtil.stripTrailingToString(volumeB2));
        }
        if (concentrationB2 != null) {
            setB2c(MathUtil.stripTrailingToString(concentrationB2));
        }
        if (massB2 != null) {
            setB2m(MathUtil.stripTrailingToString(massB2));
        }
        BigDecimal error = physicsBlock.getMistakeValue();
        BigDecimal mean = physicsBlock.getMeanValue();
        if (error != null) {
            setMistakeValue(MathUtil.stripTrailingToString(error));
        }
        if (mean != null) {
            setX(MathUtil.stripTrailingToString(mean));
        }
        // a missing judge is handled below, so it must not be unboxed here
        if (physicsBlock.getJudge() != null) {
            setJudge(physicsBlock.getJudge());
        }
        setDevice(physicsBlock.getInstrumentNameList(), physicsBlock.getInstrumentCodeList());

        // The verdict title is chosen by comparing against JudgeResultStatus values. A judge
        // matching none of the four leaves the earlier title, and a null judge shows undefined.
        if (physicsBlock.getJudge() != null) {
            if (physicsBlock.getJudge().intValue() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if (physicsBlock.getJudge().intValue() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
            } else if (physicsBlock.getJudge().intValue() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
            } else if (physicsBlock.getJudge().intValue() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResultView.setTitle("不适用");
            }
        } else {
            mResultView.setTitle("未定义");
        }
    }

    /**
     * Shows the not-applicable checkbox when the bean's canInconformity equals CAN. Checking it
     * wipes all inputs through clearUi before marking the record NOT_APPLICABLE; the reverse order
     * would let clearUi reset the judge to undefined. Unchecking changes nothing.
     */
    private void initResultJudge() {
        if (mBean != null) {
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        clearUi();
                        physicsBlock.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    }
                }
            });
        }
    }

    /**
     * Changes only the displayed verdict; callers store the matching judge on the record
     * separately.
     */
    private void setJudgeResult(String judgeResult) {
        mResultView.setTitle(judgeResult);
    }
}
