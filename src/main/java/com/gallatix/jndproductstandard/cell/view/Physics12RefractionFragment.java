/*
 * Edits one refraction-index inspection record. For each of two samples the user enters a measured
 * index and the temperature at which it was read. Each index is corrected to the reference
 * temperature t, the two corrected values are averaged, and the result is judged against a rated
 * value plus or minus a scope. Every input watcher writes into the shared BlockPhysicsRefraction
 * block and re-runs calAntd or calBntd, which call judge and calRefraction, so the labels and the
 * block are refreshed by the same calls. onView needs mBean from getBundleExtras and ends by
 * asking the presenter for stored data, which comes back through setData; saving hands the block
 * to the presenter.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.graphics.drawable.Drawable;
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsRefraction;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.StatedValueView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics12RefractionContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics12RefractionPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics12RefractionFragment extends JndFragment implements IPhysics12RefractionContract.View {
    /**
     * Record descriptor read from the "cell_pass_bean" parcelable in getBundleExtras; onView
     * dereferences it straight away, so it must be set before the view is built.
     */
    CellPassBean mBean;
    private IPhysics12RefractionContract.Presenter mPresenter;
    private ContainerLayout mRootLayout;

    private SpannableTextView mStTem;
    private SpannableTextView mTvRemark;
    private StatedValueView mTivValue;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private SpannableTextView mTvErrorValue;
    private TextView mTvRl;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;

    /**
     * The record being edited and saved; clearUi and setData replace it, so other code must not
     * keep its own reference to it.
     */
    private BlockPhysicsRefraction block;
    private BigDecimal ratedValue;
    /**
     * Lower bound of the accepted range, rated value minus scope; together with ratedValueMax it
     * stays null until both the rated value and the scope are known, and judge stays undefined
     * while either is null.
     */
    private BigDecimal ratedValueMin;
    private BigDecimal ratedValueMax;
    /**
     * Allowed deviation read from the "refraction_a" item argument; without it, typing a rated
     * value never sets the range.
     */
    private BigDecimal scope;
    private BigDecimal aNtd1;
    private BigDecimal bNtd1;
    //    指示值t
    private BigDecimal at1;
    private BigDecimal bt1;
    //标准温度下的折射率（A）
    private BigDecimal aNtdResult;
    //标准温度下的折射率（B）
    private BigDecimal bNtdResult;
    //    温度
    private BigDecimal at20;
    private BigDecimal bt20;
    /**
     * Reference temperature read from the "refraction_b" item argument; it seeds at20 and bt20,
     * fills both read-only t inputs, and is written back into them by clearUi.
     */
    private BigDecimal firstIndicatorValue;

    private final BigDecimal TWO = new BigDecimal("2");
    //    0.0004
    private final BigDecimal STEP_COEFFICIENT = new BigDecimal("0.0004");
    //    0.0002
    private final BigDecimal JUDGE_THRESHOLD = new BigDecimal("0.0002");

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics12RefractionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("检验记录编辑");
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_12_refraction;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View rootView) {
        // The block is built before the views are wired, because the listeners attached below
        // write into it; Long.parseLong throws if the data id is not numeric.
        block = new BlockPhysicsRefraction();
        block.setJudge(0);
        block.setDataId(Long.parseLong(mBean.getDataId()));
        block.setId(null);
        block.setType(mBean.getType());
        block.setItemId(mBean.getItemId());
        mRootLayout = rootView.findViewById(R.id.rootLayout);
        mStTem = rootView.findViewById(R.id.stTem);
        mTvRemark = rootView.findViewById(R.id.remark);
        mTivValue = rootView.findViewById(R.id.tivValue);
        mTvTestRequest = rootView.findViewById(R.id.tvTestRequest);
        mTestResultView41 = rootView.findViewById(R.id.testResultView41);
        mTestResultView42 = rootView.findViewById(R.id.testResultView42);
        mTvErrorValue = rootView.findViewById(R.id.tvErrorValue);
        mTvRl = rootView.findViewById(R.id.tvRL);
        mResultView = rootView.findViewById(R.id.resultView);
        mCtvDevice = rootView.findViewById(R.id.ctvDevice);
        mBtnReset = rootView.findViewById(R.id.btnReset);
        mBtnSave = rootView.findViewById(R.id.btnSave);
        // A showSave value of 1 hides the save button, leaving the record read-only from this
        // screen.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mResultView.showCheckBox(false);
        Drawable d = ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.refraction_ndt));
        // Compound drawables draw nothing without bounds, so the icon is given a fixed 30 by 30
        // pixel box.
        d.setBounds(0, 0, 30, 30);
        mTvErrorValue.setCompoundDrawables(d, null, null, null);
        //设置指示温度
        if (mBean.getCompanyItemArguments()!=null&&mBean.getCompanyItemArguments().size()>0){
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("refraction_b".equals(companyItemArgument.getEnglishName())) {
                    firstIndicatorValue = companyItemArgument.getValue();
                    sTemp(MathUtil.stripTrailingToString(firstIndicatorValue));
                    at20 = firstIndicatorValue;
                    bt20 = firstIndicatorValue;
                }else if ("refraction_a".equals(companyItemArgument.getEnglishName())) {
                    scope = companyItemArgument.getValue();
                    mTivValue.setValue(MathUtil.stripTrailingToString(scope));
                }
            }
        }
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())){
            mTvRemark.addSlice(new Slice.Builder( mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mTvRemark.display();
        }
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);

        });

        setTestResultView41();
        setTestResultView42();
        // The watcher on the rated value derives the range only when a scope exists. For example,
        // 1.3340 with scope 0.0010 gives 1.3330 to 1.3350; both samples are then recomputed so
        // that judge sees the new range.
        mTivValue.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    if (scope != null) {
                        ratedValue = new BigDecimal(s1);
                        block.setStipulateValue(ratedValue);
                        ratedValueMin = ratedValue.subtract(scope);
                        ratedValueMax = ratedValue.add(scope);
                        calAntd();
                        calBntd();
                    }
                } else {
                    block.setStipulateValue(null);
                    setResult(JudgeResult.UNDEFINED.getName());
                    block.setJudge(JudgeResult.UNDEFINED.ordinal());
                }
            }
        });
        // The rated value is limited to at most 9.9999 with four decimals, matching the index
        // inputs of both samples.
        mTivValue.setMaxDecimals(new BigDecimal("9.9999"), 4);
        mCtvDevice.setOnClickListener(v -> {
            jumpDeviceChooseFragment();
        });
        mBtnReset.setOnClickListener2(v -> clearUi());
        mBtnSave.setOnClickListener2(v -> {
            emitSave();
        });
        setTitle(mBean.getName());
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mStTem.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Draws the error label with an empty value so the limit text is visible before any input.
        setValue("");
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());

        initResultView();
        initMachine();
        mTvTestRequest.setText(mBean.getTestTitle());
        initDevice();
        // The final argument false is passed through to the presenter; stored data returns through
        // setData, and showDialog may be invoked to choose between the local and the uploaded
        // record.
        mPresenter.getData(mBean,mBean.getType(),false);

    }

    private void initDevice() {
        // A default instrument is applied only when the bean names one; both name and code go into
        // the block so that judge can check the instrument rule.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())){
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            block.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            block.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * Sets up sample 1: input one is the read-only temperature t, input two is the measured index,
     * input three is the reading temperature t1, and slot four displays the corrected index.
     */
    private void setTestResultView41() {
        mTestResultView41.setOneText("t");
        // The temperature is fixed by the item argument, so this input is disabled and only filled
        // programmatically.
        mTestResultView41.setOneEnable(false);
        mTestResultView41.setOneInputText(MathUtil.stripTrailingToString(firstIndicatorValue));
        mTestResultView41.setTwoImage(R.drawable.refraction_ndt1);
        mTestResultView41.setThreeImage(R.drawable.refraction_t1);
        mTestResultView41.setFourImageAndText(R.drawable.refraction_ndt, "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);
        // Each watcher mirrors its field into the block, or nulls both when the text is empty, and
        // then recomputes sample 1; an empty field makes calAntd clear the judgement.
        mTestResultView41.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    aNtd1 = new BigDecimal(s1);
                    block.setaNtd1Value(aNtd1);
                } else {
                    aNtd1 = null;
                    block.setaNtd1Value(null);
                }
                calAntd();
            }
        });
        mTestResultView41.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    at1 = new BigDecimal(s1);
                    block.setaT1Value(at1);
                } else {
                    at1 = null;
                    block.setaT1Value(null);
                }
                calAntd();
            }
        });
        mTestResultView41.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    at20 = new BigDecimal(s1);
                    block.setaT(at20);
                } else {
                    at20 = null;
                    block.setaT(null);
                }
                calAntd();
            }
        });
    }

    /**
     * Same layout and behaviour as sample 1, feeding bNtd1, bt1 and bt20 into calBntd.
     */
    private void setTestResultView42() {
        mTestResultView42.setOneText("t");
        mTestResultView42.setOneEnable(false);
        mTestResultView42.setOneInputText(MathUtil.stripTrailingToString(firstIndicatorValue));
        mTestResultView42.setTwoImage(R.drawable.refraction_ndt1);
        mTestResultView42.setThreeImage(R.drawable.refraction_t1);
        mTestResultView42.setFourImageAndText(R.drawable.refraction_ndt, "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView42.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    bNtd1 = new BigDecimal(s1);
                    block.setbNtd1Value(bNtd1);
                } else {
                    bNtd1 = null;
                    block.setbNtd1Value(null);
                }
                calBntd();
            }
        });
        mTestResultView42.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    bt1 = new BigDecimal(s1);
                    block.setbT1Value(bt1);
                } else {
                    bt1 = null;
                    block.setbT1Value(null);
                }
                calBntd();
            }
        });
        mTestResultView42.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    bt20 = new BigDecimal(s1);
                    block.setbT(bt20);
                } else {
                    bt20 = null;
                    block.setbT(null);
                }
                calBntd();
            }
        });
    }

    /**
     * Whether the instrument may be deselected comes from the bean; any change of selection
     * re-runs judge, because the instrument rule can force the result to undefined.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(mIsChecked -> {
            block.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            block.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        });
        mCtvDevice.setClickCall(v -> {
            // While the record is marked not applicable, tapping the device field does not open
            // the chooser.
            if (block.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * The not-applicable checkbox is shown only when the bean allows nonconformity.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            // Checking it first wipes all inputs through clearUi, then stores NOT_APPLICABLE and
            // disables every input so nothing can recompute the judgement.
            if (isChecked) {
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                block.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTestResultView41.setEnable(false);
                mTestResultView42.setEnable(false);
                mTivValue.setEnabled(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                block.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultView41.setEnable(true);
                mTestResultView42.setEnable(true);
                // Re-enabling the sample views would also enable the temperature inputs, so these
                // are switched off again.
                mTestResultView41.setOneEnable(false);
                mTestResultView42.setOneEnable(false);
                mTivValue.setEnabled(true);
            }
        });
    }

    /**
     * 检验项目
     */
    private void setTitle(String text) {
        mRootLayout.setTitleText("检验项目：" + text);
    }

    /**
     * nt2=nt1+0.0004*(t1-t)
     */
    private void calBntd() {
        if (bNtd1 == null || bt1 == null || bt20 == null) {
            bNtdResult = null;
            block.setbNtdValue(null);
            setNtd2Result("");
            block.setResult(null);
            block.setJudge(JudgeResult.UNDEFINED.ordinal());
            setResult(JudgeResult.UNDEFINED.getName());
            setRefraction("");
            block.setRefractionResult(null);
            block.setResult(null);
            return;
        }
        block.setbNtd1Value(bNtd1);
        block.setbT1Value(bt1);
        // Example: index 1.3328 read at 25 with t 20 gives (25 - 20) * 0.0004 = 0.0020, and 1.3328
        // + 0.0020 = 1.3348; setScale with ROUND_DOWN truncates any fifth decimal instead of
        // rounding it.
        BigDecimal multiply = bt1.subtract(bt20).multiply(STEP_COEFFICIENT);
        bNtdResult = bNtd1.add(multiply).setScale(4, BigDecimal.ROUND_DOWN);
        block.setbNtdValue(bNtdResult);
        setNtd2Result(MathUtil.stripTrailingToString(bNtdResult));
        // judge runs before calRefraction, so the pass state is set even while the other sample is
        // still incomplete; judge then reports undefined.
        judge();
        calRefraction();
    }

    /**
     * nt1=nt1+0.0004*(t1-t)
     */
    private void calAntd() {
        if (aNtd1 == null || at1 == null || at20 == null) {
            aNtdResult = null;
            block.setaNtdValue(null);
            setNtd1Result("");
            block.setResult(null);
            block.setJudge(JudgeResult.UNDEFINED.ordinal());
            setResult(JudgeResult.UNDEFINED.getName());
            setRefraction("");
            block.setRefractionResult(null);
            block.setResult(null);
            return;
        }
        block.setaNtd1Value(aNtd1);
        block.setaT1Value(at1);
        BigDecimal multiply = at1.subtract(at20).multiply(STEP_COEFFICIENT);
        aNtdResult = aNtd1.add(multiply).setScale(4, BigDecimal.ROUND_DOWN);
        block.setaNtdValue(aNtdResult);
        setNtd1Result(MathUtil.stripTrailingToString(aNtdResult));
        judge();
        calRefraction();
    }

    /**
     * 折射率       (n1+n2)/2
     */
    private void calRefraction() {
        if (aNtdResult == null || bNtdResult == null) {
            setRefraction("");
            block.setRefractionResult(null);
            block.setResult(null);
            return;
        }
        BigDecimal result = aNtdResult.add(bNtdResult).divide(TWO, 4, BigDecimal.ROUND_DOWN);
        setRefraction(MathUtil.stripTrailingToString(result));
        block.setRefractionResult(result);
        block.setResult(MathUtil.stripTrailingToString(result));
    }

    /**
     * 修正后的结果2
     */
    private void setNtd2Result(String s2) {
        mTestResultView42.setFourImageAndText(R.drawable.refraction_ndt, s2);
    }

    /**
     * 修正后的结果1
     */
    private void setNtd1Result(String s1) {
        mTestResultView41.setFourImageAndText(R.drawable.refraction_ndt, s1);
    }

    /**
     * 判定
     */
    protected void judge() {
        if (aNtdResult == null || bNtdResult == null || ratedValueMin == null || ratedValueMax == null) {
            setValue("");
            setResult(JudgeResult.UNDEFINED.getName());
            block.setJudge(JudgeResult.UNDEFINED.ordinal());
            block.setNtdMistakeValue(null);
            return;
        }

        // The difference is kept to five decimals before comparing. For example, |1.3350 - 1.3348|
        // = 0.00020, which is not below 0.0002, so this case fails even when it is in range.
        BigDecimal abs = aNtdResult.subtract(bNtdResult).abs().setScale(5, BigDecimal.ROUND_DOWN);
        block.setNtdMistakeValue(abs);
        setValue(MathUtil.stripTrailingToString(abs));

        boolean isValueJudge = aNtdResult.compareTo(ratedValueMin) >= 0 && aNtdResult.compareTo(ratedValueMax) <= 0;
        final boolean isJudge = isValueJudge && abs.compareTo(JUDGE_THRESHOLD) < 0;

        // When MachineCheckYUtil.isMachineMust returns true for the selected instrument codes, the
        // judgement stays undefined instead of pass or fail.
        if (MachineCheckYUtil.isMachineMust(block.getInstrumentCodeList())) {
            setResult(JudgeResult.UNDEFINED.getName());
            block.setJudge(JudgeResult.UNDEFINED.ordinal());
        } else {
            if (isJudge) {
                block.setJudge(JudgeResult.PASS.ordinal());
                setResult(JudgeResult.PASS.getName());
            } else {
                block.setJudge(JudgeResult.NOT_PASS.ordinal());
                setResult(JudgeResult.NOT_PASS.getName());
            }
        }


    }

    /**
     * 误差值
     */
    private void setValue(String value) {
        // The label is reset before slices are added, otherwise each call would append another
        // copy of the text.
        mTvErrorValue.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
        // The limit text is drawn in the skin's yellow, between two slices in the normal text
        // colour.
        mTvErrorValue.addSlice(new Slice.Builder("<0.0002").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mTvErrorValue.addSlice(new Slice.Builder("):" + value).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
        mTvErrorValue.display();
    }

    /**
     * 判定结果
     */
    private void setResult(String result) {
        mResultView.setTitle(result);
    }

    /**
     * 折射率
     */
    private void setRefraction(String refraction) {
        String result = "折射指数：" + refraction;
        mTvRl.setText(result);
    }

    /**
     * 保存当前检验记录
     */
    private void emitSave() {
        // The presenter receives the live block; fields that are not filled in stay null in it.
        mPresenter.save(block);
    }

    /**
     * 清空数据
     */
    private void clearUi() {
        // The record id survives the reset, so a later save still carries the existing id, while
        // every other field starts from a fresh block.
        Long id = block.getId();
        block = new BlockPhysicsRefraction();
        block.setId(id);
        block.setItemId(mBean.getItemId());
        setNtd1Result("");
        setNtd2Result("");
        // Emptying the inputs may fire their watchers, so all derived fields are also nulled
        // explicitly below rather than relying on the watchers.
        setNtdEditText("");
        setNtd2EditText("");
        setT1("");
        setT2("");
        setRatedValue("");
        setValue("");
        setRefraction("");

        setAt("");
        setBt("");

        ratedValue = null;
        ratedValueMin = null;
        ratedValueMax = null;
        aNtd1 = null;
        bNtd1 = null;
        at1 = null;
        bt1 = null;
        aNtdResult = null;
        bNtdResult = null;
        at20 = null;
        bt20 = null;


        mCtvDevice.setDeviceCode("");
        mCtvDevice.setDeviceName("");
        setResult(JudgeResult.UNDEFINED.getName());
        // The fresh block has no judgement, data id or type until these three setters restore them
        // from the bean.
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
        // The fixed temperature is written back last, after at20 and bt20 were nulled, so both
        // samples show the argument temperature again.
        mTestResultView41.getOneText().getInputView().setText(MathUtil.stripTrailingToString(firstIndicatorValue));
        mTestResultView42.getOneText().getInputView().setText(MathUtil.stripTrailingToString(firstIndicatorValue));
        // Unticks the not-applicable box only where it is shown at all.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) mResultView.setCheckBoxChecked(false);

    }

    protected void setDateId() {
        // Same data id conversion as in onView; a non-numeric id throws here as well.
        block.setDataId((long) Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        block.setType(mBean.getType());
    }

    /**
     * 是否合格,默认未判定
     */
    protected void setJudge(int type) {
        block.setJudge(type);
    }

    /**
     * 规定值
     */
    private void setRatedValue(String s) {
        mTivValue.setInputValue(s);
    }

    /**
     * 样品1指示值(A)
     */
    private void setT1(String t1) {
        mTestResultView41.setThreeInputText(t1);
    }

    /**
     * 样品2指示值(B)
     */
    private void setT2(String t2) {
        mTestResultView42.setThreeInputText(t2);
    }

    /**
     * 样品1温度t(A)
     */
    private void setAt(String s) {
        mTestResultView41.setOneInputText(s);
    }

    /**
     * 样品2温度t(B)
     */
    private void setBt(String s) {
        mTestResultView42.setOneInputText(s);
    }

    private void setNtdEditText(String s) {
        mTestResultView41.setTwoInputText(s);
    }

    private void setNtd2EditText(String s) {
        mTestResultView42.setTwoInputText(s);
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        // The chooser is looked up by its class name and receives the current selection; the
        // chosen list comes back in onResult.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void showDialog() {
        // Choosing the local copy uploads it through the presenter; otherwise the screen is
        // cleared before the presenter overwrites it with the stored record.
        JNDDialogUtils.showCoverDialog(getContext(), coverLocal -> {
            if (coverLocal) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsRefraction data) {
        // A stored record without a judgement is ignored entirely and the screen keeps its current
        // state.
        if (data.getJudge() == null) {
            return;
        }
        // A record stored as CHECKING is reopened with judgement 0.
        if (data.getJudge() != null && data.getJudge().intValue() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }
        // The judgement is captured after that remapping, so the not-applicable check at the end
        // uses the value as it was loaded.
        Integer judge = data.getJudge();
        // The loaded object replaces the block, but the item id, data id and type are taken from
        // the bean rather than from the stored record.
        block = data;
        block.setItemId(mBean.getItemId());
        block.setDataId((long) Long.valueOf(mBean.getDataId()));
        block.setType(mBean.getType());
        setDevice(data.getInstrumentNameList(), data.getInstrumentCodeList());
        setJudge(data.getJudge());

        BigDecimal nt1 = data.getaNtd1Value();
        BigDecimal nt1T = data.getaT1Value();
        // The local names do not match their sources: nt2 is sample 1's corrected index, nt2D is
        // sample 2's reading temperature, and nt2T is sample 2's corrected index.
        BigDecimal nt2 = data.getaNtdValue();
        BigDecimal at20 = data.getaT();
        BigDecimal nt1D = data.getbNtd1Value();
        BigDecimal nt2D = data.getbT1Value();
        BigDecimal nt2T = data.getbNtdValue();
        BigDecimal bt20 = data.getbT();

        BigDecimal ntdMistakeValue = data.getNtdMistakeValue();
        BigDecimal resultValue = data.getRefractionResult();
        BigDecimal stipulateValue = data.getStipulateValue();

        // Each value is shown only when present, so a field that is null in the record keeps
        // whatever the screen already displayed.
        if (at20 != null) setAt(MathUtil.stripTrailingToString(at20));
        if (bt20 != null) setBt(MathUtil.stripTrailingToString(bt20));

        if (nt2 != null) setNtd1Result(MathUtil.stripTrailingToString(nt2));
        if (nt2T != null) setNtd2Result(MathUtil.stripTrailingToString(nt2T));
        if (nt1 != null) setNtdEditText(MathUtil.stripTrailingToString(nt1));
        if (nt1D != null) setNtd2EditText(MathUtil.stripTrailingToString(nt1D));
        if (nt1T != null) setT1(MathUtil.stripTrailingToString(nt1T));
        if (nt2D != null) setT2(MathUtil.stripTrailingToString(nt2D));
        if (ntdMistakeValue != null) setValue(MathUtil.stripTrailingToString(ntdMistakeValue));
        if (resultValue != null) setRefraction(MathUtil.stripTrailingToString(resultValue));
        if (stipulateValue != null) setRatedValue(MathUtil.stripTrailingToString(stipulateValue));
        // Ticking the box runs the checkbox listener from initResultView, which disables the
        // inputs for a record loaded as not applicable.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer integer) {
        if (integer != null && integer == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    private void setDevice(String deviceName, String deviceCode) {
        mCtvDevice.setDeviceName(deviceName);
        mCtvDevice.setDeviceCode(deviceCode);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    /**
     * Rebuilds the temperature label in three slices (caption, value, unit), resetting it first so
     * slices do not pile up.
     */
    private void sTemp(String value) {
        mStTem.reset();
        mStTem.addSlice(new Slice.Builder("温度(t)：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mStTem.addSlice(new Slice.Builder(value)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mStTem.addSlice(new Slice.Builder("℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mStTem.display();
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Result code 1507 carries the chosen instruments under the Instrument class's simple
        // name; they are copied into the block and judge re-runs, because the instrument rule may
        // change the outcome.
        if (result.code == 1507) {
            List<Instrument> instrumentList = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instrumentList);
            block.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            block.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        }
    }
}
