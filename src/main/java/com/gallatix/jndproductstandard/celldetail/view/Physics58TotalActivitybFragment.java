/*
 * Edit screen for one "total active content B" test record: it shows two samples, each with
 * weighings m, m1 and m3, derives each sample's X2, the absolute difference and mean of the two X2
 * values, and a pass/fail verdict against a lower limit from the company standard. State lives in
 * the BlockPhysicsTotalActivityB `block` and in parallel BigDecimal fields. onView seeds a new
 * block and asks the presenter for data. The presenter's answer arrives in setData, which replaces
 * the block and fills the views. The calculation chain runs calAD/calBD → calErrorValue →
 * resultJudge, and each step writes its outcome into both the views and the block that emitSave
 * hands to the presenter.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsTotalActivityB;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics58TotalActivitybDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics58TotalActivitybPresenterDetailImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 总活性物含量B页面
 */
public class Physics58TotalActivitybFragment extends JndFragment implements IPhysics58TotalActivitybDetailContract.View {


    /**
     * Created in initPresenter and returned from getPresenter; every load, save, upload and cover
     * request goes through it.
     */
    private IPhysics58TotalActivitybDetailContract.Presenter mPresenter;


    /**
     * Record context read from the "cell_pass_bean" extra; onView, setData and clearUi dereference
     * it without null checks.
     */
    CellPassBean mBean;

    private TextView mTvTestRequest;
    private ContainerLayout mRootLayout;
    /**
     * Views for sample 1 and sample 2; slots one to four hold m, m1, m3 and the derived X2.
     */
    private TestResultView4 mTestResultView41, mTestResultView42;
    private TextView mTvErrorValue, mTvAcid;
    private SpannableTextView mSpannable;
    private TitleBarRightView mBtnSave, mBtnReset;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;

    /**
     * The record that is saved. It is rebuilt in onView, swapped for the loaded one in setData and
     * recreated in clearUi, so keep no long-lived references to it.
     */
    private BlockPhysicsTotalActivityB block;
    /**
     * Fields prefixed one belong to sample 1 and fields prefixed two to sample 2; the X2 fields
     * stay null until both their weighings and a non-zero m are present.
     */
    private BigDecimal oneM, oneM1, oneM3, oneX2, twoM, twoM1, twoM3, twoX2;
    /**
     * Lower limit that both X2 values must reach to pass, taken from the "total_activity_b_a"
     * company argument.
     */
    private BigDecimal mScopeA;

    /**
     * Absolute difference between the two X2 values; resultJudge leaves the verdict unchanged
     * while this is null.
     */
    BigDecimal mistakeValue;
    /**
     * Holds the mean of the two X2 values, which is also stored as the block's mean value and
     * result.
     */
    BigDecimal density;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * The base class uses this presenter through getPresenter, so it must exist before that is
     * called.
     */
    @Override
    public void initPresenter() {
        mPresenter = new Physics58TotalActivitybPresenterDetailImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        // The back arrow only removes this fragment; it does not save the record.
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics58TotalActivitybFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_new_five_detail;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        // Starts with a fresh block that has judge 0 and a null id; setData later replaces it with
        // the presenter's copy. Long.parseLong throws if the bean's data id is not numeric.
        block = new BlockPhysicsTotalActivityB();
        block.setJudge(0);
        block.setDataId(Long.parseLong(mBean.getDataId()));
        block.setId(null);
        block.setType(mBean.getType());
        block.setItemId(mBean.getItemId());

        mRootLayout = view.findViewById(R.id.rootLayout);
        mSpannable = view.findViewById(R.id.spannable);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);
        mTvAcid = view.findViewById(R.id.tvAcid);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);


        // Both views take the skin's background colour, resolved through SkinUtil so the active
        // theme is respected.
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        //初始化仪器选择TextView
        mCtvDevice.detailMode();

        // If several arguments carry the name, the last one wins; if none does, mScopeA stays null
        // and the requirement text reads "≥null".
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("total_activity_b_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArgument.getValue();
            }
        }
        // Builds the requirement text "≥" followed by the limit, for example "≥14", as two slices
        // with the same size and colour.
        mSpannable.addSlice(new Slice.Builder("≥").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("" + mScopeA).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.display();


        // Opens the test requirement page for the bean's request id.
        mTvTestRequest.setOnClickListener((v) -> {
            Bundle extras = new Bundle();
            extras.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), extras);
        });


        // Labels are set with empty values first, and the later setters fill in the value text.
        mTestResultView41.setOneSubscriptTextText("m", "", "");
        mTestResultView41.setTwoSubscriptTextText("m", "1", "");
        mTestResultView41.setThreeSubscriptTextText("m", "3", "");
        mTestResultView41.setFourSubscriptTextText("x", "2", "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        // m fields get a bound of 9.9999 and m1 and m3 fields a bound of 99.9999, each with 4
        // decimal places; both samples use the same settings.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        mTestResultView42.setOneSubscriptTextText("m", "", "");
        mTestResultView42.setTwoSubscriptTextText("m", "1", "");
        mTestResultView42.setThreeSubscriptTextText("m", "3", "");
        mTestResultView42.setFourSubscriptTextText("x", "2", "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.setOneDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);


        setTitle(mBean.getName());
        // Loading is asynchronous; until setData runs, the verdict shows the undefined name set
        // just below.
        mPresenter.getData(mBean, mBean.getType(), false);
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
    }


    private void setTitle(String text) {
        mRootLayout.setTitleText("检验项目：" + text);
    }


    /**
     * Computes sample 1's X2 as (m1 − m3) ÷ m × 100. The first divide keeps the scale of m1 − m3
     * and rounds down, and the final divide by 1 fixes 4 places, rounding down. Example: m1
     * 10.5000, m3 10.2000, m 2.0000 gives 0.3000 ÷ 2.0000 = 0.1500, then 15.0000, which is shown
     * as "15". A missing input or m = 0 clears X2 and resets the verdict instead of dividing by
     * zero.
     */
    private void calAD() {

        if (oneM == null || oneM1 == null || oneM3 == null || oneM.compareTo(BigDecimal.ZERO) == 0) {
            setAx("");
            block.setOneX2(null);
            unDefined();
            return;
        }
//                （1） ax = （m1-m3）÷m×100
        oneX2 = (oneM1.subtract(oneM3)).divide(oneM, 1).multiply(new BigDecimal("100")).divide(new BigDecimal("1"), 4, 1);

        setAx(MathUtil.stripTrailingToString(oneX2));
        block.setOneX2(oneX2);
        calErrorValue();
    }


    /*计算误差率与平均值*/
    private void calErrorValue() {
        // Both samples must have an X2; otherwise the difference, mean and verdict are all reset
        // to undefined.
        if (oneX2 == null || twoX2 == null) {
            unDefined();
            return;
        }
        //        结果的差:
        //        X = （X1+X2 ）/2
        mistakeValue = oneX2.subtract(twoX2).abs();

        // Example: X2 values 15.0000 and 14.5000 give a difference of 0.5000 and a mean of 29.5000
        // ÷ 2 = 14.7500, with 4 places rounded down.
        setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
        block.setMistakeValue(mistakeValue);

        // setX also writes the result string, so the explicit setResult after it stores the same
        // text.
        density = oneX2.add(twoX2).divide(new BigDecimal("2"), 4, 1);
        setX(MathUtil.stripTrailingToString(density));
        block.setMeanValue(density);
        block.setResult(MathUtil.stripTrailingToString(density));
        resultJudge();
    }

    /*结果判定*/
    private void resultJudge() {

        // The instrument check comes first: if MachineCheckYUtil reports that the chosen
        // instrument codes require machine review, the verdict is forced to undefined whatever the
        // numbers are.
        if (MachineCheckYUtil.isMachineMust(block.getInstrumentCodeList())) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            block.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }
        // Pass needs both X2 values at or above mScopeA and a difference strictly below 1. Example
        // with limit 14: 15 and 14.5 (difference 0.5) pass, while 15 and 13.9 fail the limit.
        if (mistakeValue == null) {
            return;
        }

        //与企标比较
        if (oneX2.compareTo(mScopeA) > -1 && twoX2.compareTo(mScopeA) > -1 && mistakeValue.compareTo(new BigDecimal("1")) < 0) {
            block.setJudge(JudgeResult.PASS.ordinal());
            setJudgeResult(JudgeResult.PASS.getName());
        } else {
            block.setJudge(JudgeResult.NOT_PASS.ordinal());
            setJudgeResult(JudgeResult.NOT_PASS.getName());
        }
    }

    /**
     * setX("") writes an empty result to the block first, and the block.setResult(null) below then
     * overrides it with null.
     */
    private void unDefined() {
        setX("");
        setMistakeValue("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        block.setMistakeValue(null);
        block.setResult(null);
        block.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * Same formula and rounding as calAD, applied to sample 2's weighings.
     */
    private void calBD() {

        if (twoM == null || twoM1 == null || twoM3 == null || twoM.compareTo(BigDecimal.ZERO) == 0) {
            setBx("");
            block.setTwoX2(null);
            unDefined();
            return;
        }
//                （2） bx = （m1-m3）÷m×100
        twoX2 = (twoM1.subtract(twoM3)).divide(twoM, 1).multiply(new BigDecimal("100")).divide(new BigDecimal("1"), 4, 1);

        setBx(MathUtil.stripTrailingToString(twoX2));
        block.setTwoX2(twoX2);
        calErrorValue();

    }


    private void setAm(String aM) {
        mTestResultView41.setOneSubscriptTextText("m", "", aM);
    }

    private void setAm1(String aM1) {
        mTestResultView41.setTwoSubscriptTextText("m", "1", aM1);
    }

    private void setAm3(String aM3) {
        mTestResultView41.setThreeSubscriptTextText("m", "3", aM3);
    }

    private void setBm(String bM) {
        mTestResultView42.setOneSubscriptTextText("m", "", bM);
    }

    private void setBm1(String bM1) {
        mTestResultView42.setTwoSubscriptTextText("m", "1", bM1);
    }

    private void setBm3(String bM3) {
        mTestResultView42.setThreeSubscriptTextText("m", "3", bM3);
    }

    /**
     * Non-empty text is parsed back into a BigDecimal to strip trailing zeros; an empty string
     * passes straight through and clears the slot. Non-numeric text would throw.
     */
    private void setAx(String x) {
        if (!TextUtils.isEmpty((x))) {
            x = MathUtil.stripTrailingToString(new BigDecimal(x));
        }
        mTestResultView41.setFourSubscriptTextText("X", "2", x);
    }

    private void setBx(String b2) {
        if (!TextUtils.isEmpty((b2))) {
            b2 = MathUtil.stripTrailingToString(new BigDecimal(b2));
        }
        mTestResultView42.setFourSubscriptTextText("X", "2", b2);
    }


    /**
     * Same normalisation as setAx; the prefixed label is always shown, even when the value is
     * empty.
     */
    private void setMistakeValue(String mistakeValue) {
        if (!TextUtils.isEmpty((mistakeValue))) {
            mistakeValue = MathUtil.stripTrailingToString(new BigDecimal(mistakeValue));
        }
        mTvErrorValue.setText("X2误差率/%：" + mistakeValue);
    }

    /**
     * Besides updating the label, this writes the same text into the block's result, so the
     * displayed value and the saved value stay the same.
     */
    private void setX(String x2Avg) {
        if (!TextUtils.isEmpty((x2Avg))) {
            x2Avg = MathUtil.stripTrailingToString(new BigDecimal(x2Avg));
        }
        mTvAcid.setText("X2最终活性物含量：" + x2Avg);
        block.setResult(x2Avg);
    }


    /**
     * The checkbox is shown only when the bean's canInconformity equals CAN. Checking it wipes all
     * entered data and marks the record not applicable; unchecking does nothing.
     */
    private void initResultJudge() {
        if (mBean != null) {
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        clearUi();
                        block.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    }
                }
            });
        }
    }

    /**
     * Changes only the displayed verdict text; callers set block.setJudge separately.
     */
    private void setJudgeResult(String judgeResult) {
        mResultView.setTitle(judgeResult);
    }

    /**
     * Updates the device view only; onResult copies the values into the block.
     */
    private void setDevice(String instrumentNameList, String instrumentCodeList) {
        mCtvDevice.setDeviceName(instrumentNameList);
        mCtvDevice.setDeviceCode(instrumentCodeList);
    }


    /**
     * 成功加载数据
     *
     * @param AData 数据
     */
    @Override
    public void setData(BlockPhysicsTotalActivityB AData) {
        // The loaded block replaces the local one, but dataId, type and itemId are taken again
        // from mBean so the record stays tied to the current cell.
        this.block = AData;
        block.setDataId(Long.valueOf(mBean.getDataId()));
        block.setType(mBean.getType());
        block.setItemId(mBean.getItemId());

        // The fields are filled before any recalculation so that calErrorValue and resultJudge can
        // work on loaded values; only non-null values are pushed to the views.
        oneM = AData.getOneM();
        oneM1 = AData.getOneM1();
        oneM3 = AData.getOneM3();
        oneX2 = AData.getOneX2();

        if (oneM != null) {
            setAm(MathUtil.stripTrailingToString(oneM));
        }
        if (oneM1 != null) {
            setAm1(MathUtil.stripTrailingToString(oneM1));
        }
        if (oneM3 != null) {
            setAm3(MathUtil.stripTrailingToString(oneM3));
        }

        if (oneX2 != null) {
            setAx(MathUtil.stripTrailingToString(oneX2));
        }

        twoM = AData.getTwoM();
        twoM1 = AData.getTwoM1();
        twoM3 = AData.getTwoM3();
        twoX2 = AData.getTwoX2();


        if (twoM != null) {
            setBm(MathUtil.stripTrailingToString(twoM));
        }
        if (twoM1 != null) {
            setBm1(MathUtil.stripTrailingToString(twoM1));
        }
        if (twoM3 != null) {
            setBm3(MathUtil.stripTrailingToString(twoM3));
        }

        if (twoX2 != null) {
            setBx(MathUtil.stripTrailingToString(twoX2));
        }

        // mistakeValue is restored here because resultJudge returns early while it is null.
        BigDecimal mistake = AData.getMistakeValue();
        mistakeValue = mistake;
        BigDecimal meanValue = AData.getMeanValue();

        if (mistake != null) {
            setMistakeValue(MathUtil.stripTrailingToString(mistake));
        }
        if (meanValue != null) {
            setX(MathUtil.stripTrailingToString(meanValue));
        }

        // The verdict title below is chosen from the JudgeResultStatus codes, while the
        // calculation path sets titles from JudgeResult names.
        setJudge(AData.getJudge());

        setDevice(AData.getInstrumentNameList(), AData.getInstrumentCodeList());

        if (AData.getJudge() != null) {
            if (AData.getJudge().intValue() == (JudgeResultStatus.UNDEFINED.status)) {
                mResultView.setTitle("未定义");
            } else if (AData.getJudge().intValue() == (JudgeResultStatus.QUALIFIED.status)) {
                mResultView.setTitle("符合");
            } else if (AData.getJudge().intValue() == (JudgeResultStatus.UN_QUALIFIED.status)) {
                mResultView.setTitle("不符合");
            } else if (AData.getJudge().intValue() == (JudgeResultStatus.NOT_APPLICABLE.status)) {
                mResultView.setTitle("不适用");
            }
        } else {
            mResultView.setTitle("未定义");
        }
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Runs before onView, so the bean is available when the block is first built.
        mBean = (CellPassBean) extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // The instrument codes must be copied into the block before resultJudge runs, because the
        // machine check reads block.getInstrumentCodeList().
        if (result.code == 1507) {
            Bundle bundle = result.mBundle;
            List<Instrument> instrumentList = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instrumentList);
            block.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            block.setInstrumentNameList(mCtvDevice.getDeviceName());
            //设置机器设备后需要根据机器设备复核来再次判定结果
            resultJudge();
        }
    }

    /*清空界面数据*/
    private void clearUi() {
        // The existing id is carried over so that a later save still refers to the same stored
        // record.
        Long id = block.getId();
        block = new BlockPhysicsTotalActivityB();
        block.setId(id);
        block.setItemId(mBean.getItemId());
        setMistakeValue("");
        setX("");

        setAx("");
        setBx("");

        setAm("");
        setBm("");

        setAm1("");
        setBm1("");

        setAm3("");
        setBm3("");

        oneM = null;
        oneM1 = null;
        oneM3 = null;
        oneX2 = null;

        twoM = null;
        twoM1 = null;
        twoM3 = null;
        twoX2 = null;

        // Only the view is cleared here; the new block never received instrument lists.
        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");

        // The new block's judge is set to undefined, and its dataId and type are then restored
        // from mBean.
        setJudge(JudgeResult.UNDEFINED.ordinal());

        setDateId();
        setType();
    }

    protected void setJudge(int status) {
        block.setJudge(status);
    }

    protected void setDateId() {
        block.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        block.setType(mBean.getType());
    }

    /**
     * 保存数据
     */
    private void emitSave(boolean isCover) {
        // Sends the current block as it is; the isCover argument is not used in the call.
        mPresenter.save(block);
    }


    @Override
    public void showDialog() {
        // The dialog's boolean chooses the presenter action: true uploads the data and false
        // overwrites the local copy.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean is) {
                if (is) {
                    mPresenter.uploadData();
                } else {
                    mPresenter.coverLocalData();
                }
            }
        });
    }


    /**
     * Opens the instrument multi-select screen by class name and passes the current name and code
     * strings under "instrumentName" and "instrumentCode".
     */
    private void jumpDeviceChooseFragment() {
        Bundle extras = new Bundle();
        extras.putString("instrumentName", mCtvDevice.getDeviceName());
        extras.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), extras);
    }


}
