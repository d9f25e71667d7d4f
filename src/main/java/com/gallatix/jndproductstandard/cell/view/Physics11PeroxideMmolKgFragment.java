/*
 * Edits one peroxide test record for two samples, computes each sample's X1 value from four typed
 * numbers, and judges the record against an upper limit. Each input field's watcher stores the raw
 * text in a string field and recomputes that sample. The sample's X1 is cached in aX1Result or
 * bX1Result and written into mData. After both X1 values exist, judge() averages them, records the
 * average, and sets the verdict from each sample against firstIndicatorValue. The presenter loads,
 * saves and uploads mData. Resetting, the not-applicable checkbox and a loaded record all rebuild
 * the shared state.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsPeroxideMmolKg;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics11PeroxideMmolKgContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics11PeroxideMmolKgPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Keeps the record in mData and the last raw text of all eight inputs, so either sample can be
 * recomputed alone when one of its fields changes.
 */
public class Physics11PeroxideMmolKgFragment extends JndFragment implements IPhysics11PeroxideMmolKgContract.View {

    /**
     * Factor 2 in the X1 formula, and also the divisor when the two sample results are averaged.
     */
    private final BigDecimal TWO = new BigDecimal("2");
    /**
     * Factor 1000 in the X1 formula.
     */
    private final BigDecimal THOUSAND = new BigDecimal("1000");
    private String mRemark;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private TextView mTvFinally;
    /**
     * Sample 1 X1, set only after all four sample 1 inputs are filled and M1 is non-zero;
     * otherwise null, which keeps judge() on the undefined branch.
     */
    private BigDecimal aX1Result;
    private BigDecimal bX1Result;
    /**
     * Raw texts of the V1, V2, C1 and M1 fields of each sample, in that order. They are the only
     * source calAx1 and calBx1 read, and clearUi nulls them.
     */
    private String av1String;
    private String av2String;
    private String ac1String;
    private String am1String;
    private String bv1String;
    private String bv2String;
    private String bcString;
    private String bm1String;
    /**
     * Upper limit taken from the company argument named peroxide_mmol_kg_a; both sample X1 values
     * must be at or below it to pass. It stays null when no such argument exists.
     */
    protected BigDecimal firstIndicatorValue;
    private SpannableTextView mTvStandRequest;
    private IPhysics11PeroxideMmolKgContract.Presenter mPresenter;
    /**
     * Item description passed in the arguments; every setup step in onView reads it, so it must be
     * set before the view is built.
     */
    private CellPassBean mBean;
    private ContainerLayout mRootLayout;
    private TextView mTvTestRequest;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    /**
     * Record being edited and saved. clearUi swaps in a new instance, so every write must go
     * through this field and not through a kept reference.
     */
    private BlockPhysicsPeroxideMmolKg mData;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics11PeroxideMmolKgPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(() -> {
            removeCurrentFragment();
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_11_peroxide_mmol_kg;
    }

    @Override
    protected void onView(View v) {
        mRootLayout = v.findViewById(R.id.rootLayout);
        mTvStandRequest = v.findViewById(R.id.tvStandRequest);
        mTvTestRequest = v.findViewById(R.id.tvTestRequest);
        mTestResultView41 = v.findViewById(R.id.testResultView41);
        mTestResultView42 = v.findViewById(R.id.testResultView42);
        mTvFinally = v.findViewById(R.id.tvFinally);
        mResultView = v.findViewById(R.id.resultView);
        mCtvDevice = v.findViewById(R.id.ctvDevice);
        mBtnReset = v.findViewById(R.id.btnReset);
        mBtnSave = v.findViewById(R.id.btnSave);
        // A showSave value of 1 hides the save button, leaving no way on this screen to call
        // emitSave.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        // A new record starts with judge 0 and no id, and the bean's data id string is parsed with
        // Long.parseLong, which throws on a non-numeric id.
        mData = new BlockPhysicsPeroxideMmolKg();
        {
            mData.setJudge(0);
            mData.setDataId(Long.parseLong(mBean.getDataId()));
            mData.setId(null);
            mData.setType(mBean.getType());
            mData.setItemId(mBean.getItemId());
        }

        mTvTestRequest.setOnClickListener(v1 -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // Takes the value of the first argument with the matching English name and stops there, so
        // any later duplicates are ignored.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            List<CompanyItemArgument> arguments = mBean.getCompanyItemArguments();
            for (CompanyItemArgument argument : arguments) {
                if ("peroxide_mmol_kg_a".equals(argument.getEnglishName())) {
                    firstIndicatorValue = argument.getValue();
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            this.mRemark = mBean.getArgumentRemark();
        }

        // The standard line is built from slices in this order: the less-or-equal sign, the limit,
        // a fixed suffix, then the remark if there is one. display() must run after the last
        // addSlice.
        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(firstIndicatorValue))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder("(含植物油产品)")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mRemark)) {
            mTvStandRequest.addSlice(new Slice.Builder(mRemark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }

        mTvStandRequest.display();
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // Both sample views get the same labels and the same decimal filters: 99.99 with 2 places
        // for V1 and V2, 9.9999 with 4 for C1, 99.9999 with 4 for M1. Sample 2 gets its filters
        // after its listeners are attached.
        mTestResultView41.setOneSubscriptText("V1", 1, 2);
        mTestResultView41.setTwoSubscriptText("V2", 1, 2);
        mTestResultView41.setThreeSubscriptText("C1", 1, 2);
        mTestResultView41.setFourSubscriptText("M1", 1, 2);
        mTestResultView41.setTvOneText("X1:", 1, 2);
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView41.setFourDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView41.setTitle("样\n品\n1");
        // Each watcher stores the text before it recomputes, because calAx1 reads the string
        // fields and not the view.
        mTestResultView41.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                av1String = text.toString();
                calAx1();
            }
        });

        mTestResultView41.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                av2String = text.toString();
                calAx1();
            }
        });

        mTestResultView41.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                ac1String = text.toString();
                calAx1();
            }
        });

        mTestResultView41.addFourTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                am1String = text.toString();
                calAx1();
            }
        });

        mTestResultView42.setOneSubscriptText("V1", 1, 2);
        mTestResultView42.setTwoSubscriptText("V2", 1, 2);
        mTestResultView42.setThreeSubscriptText("C1", 1, 2);
        mTestResultView42.setFourSubscriptText("M1", 1, 2);
        mTestResultView42.setTvOneText("X1:", 1, 2);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                bv1String = text.toString();
                calBx1();
            }
        });

        mTestResultView42.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                bv2String = text.toString();
                calBx1();
            }
        });

        mTestResultView42.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                bcString = text.toString();
                calBx1();
            }
        });

        mTestResultView42.addFourTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence text) {
                bm1String = text.toString();
                calBx1();
            }
        });
        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView42.setFourDecimalFilter(new BigDecimal("99.9999"), 4);

        //选择设备
        mCtvDevice.setOnClickListener(view -> jumpDeviceChooseFragment());

        //重置
        mBtnReset.setOnClickListener2(view -> clearUi());

        //保存
        mBtnSave.setOnClickListener2(view -> emitSave());

        //是否显示不适用勾选框
        int canInconformity = mBean.getCanInconformity();
        // The not-applicable checkbox is shown only when canInconformity is 1.
        mResultView.showCheckBox(canInconformity == 1);
        mResultView.setOnCheckedChangeListener((compoundButton, checked) -> {
            // clearUi runs first because it replaces mData and unchecks the box. Judge 3 is then
            // set on the new record and the box is checked again.
            if (checked) {
                clearUi();
                mTestResultView41.setEnable(false);
                mTestResultView42.setEnable(false);
                mData.setJudge(3);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mCtvDevice.setEnabled(false);
                mResultView.setCheckBoxChecked(true);
            } else {
                // Unchecking re-enables input and calls judge(). Because clearUi nulled both X1
                // values when the box was checked, judge() takes the undefined branch and clears
                // the result again.
                mTestResultView41.setEnable(true);
                mTestResultView42.setEnable(true);
                mCtvDevice.setEnabled(true);
                mData.setJudge(0);
                mData.setResult("未定义");
                judge();
            }
        });

        // Setup order: title, undefined verdict, device callbacks, test title, preselected device.
        // The presenter is asked to load stored data last, once every view and listener exists.
        setTitle(mBean.getName());
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        initMachine();
        mTvTestRequest.setText(mBean.getTestTitle());
        initDevice();
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * Copies the bean's top device into the chooser only when its name is non-empty. mData then
     * takes name and code back from the chooser, so the record matches what the view shows.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            mData.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mData.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * Left empty, because loading starts from onView through mPresenter.getData.
     */
    @Override
    protected void getData() {

    }


    /**
     * Any change in the chooser's selection copies the device lists into mData and re-judges,
     * because judge() can hold the verdict at undefined based on the instrument codes.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());

        mCtvDevice.setCheckChangeCall(id -> {
            mData.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mData.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        });

        mCtvDevice.setClickCall(view -> {
            // Opening the device list is blocked while the record is judged not applicable.
            if (mData.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void setTitle(String str) {
        mRootLayout.setTitleText("检验项目：" + str);
    }

    /**
     * Sends the record held at click time; after a reset this is the new instance built by
     * clearUi.
     */
    private void emitSave() {
        mPresenter.save(mData);
    }

    /**
     * Same flow as calAx1, but for sample 2, using bX1Result and mTestResultView42.
     */
    private void calBx1() {
        if (TextUtils.isEmpty(bv1String)) {
            mData.setbV1Value(null);
            resetBx1();
        } else {
            mData.setbV1Value(new BigDecimal(bv1String));
        }

        if (TextUtils.isEmpty(bv2String)) {
            mData.setbV2Value(null);
            resetBx1();
        } else {
            mData.setbV2Value(new BigDecimal(bv2String));
        }

        if (TextUtils.isEmpty(bcString)) {
            mData.setbCValue(null);
            resetBx1();
        } else {
            mData.setbCValue(new BigDecimal(bcString));
        }

        if (TextUtils.isEmpty(bm1String)) {
            mData.setbMValue(null);
            resetBx1();
        } else {
            mData.setbMValue(new BigDecimal(bm1String));
        }

        // Any empty input leaves this sample reset, and judge() is not reached; the fields that
        // were filled are still kept in mData.
        if (TextUtils.isEmpty(bv1String) ||
                TextUtils.isEmpty(bv2String) ||
                TextUtils.isEmpty(bcString) ||
                TextUtils.isEmpty(bm1String)) {
            return;
        }

        BigDecimal tmpV1 = new BigDecimal(bv1String);
        BigDecimal tmpV2 = new BigDecimal(bv2String);
        BigDecimal tmpV = tmpV1.subtract(tmpV2);
        mData.setbV1Value(tmpV1);
        mData.setbV2Value(tmpV2);

        BigDecimal tmpC = new BigDecimal(bcString);
        BigDecimal tmpM = new BigDecimal(bm1String);
        mData.setbCValue(tmpC);
        mData.setbMValue(tmpM);

        // A zero mass would make divide throw ArithmeticException, so this sample's X1 and the
        // verdict are cleared and the calculation stops here.
        if (tmpM.compareTo(BigDecimal.ZERO) == 0) {
            resetBx1();
            return;
        }

        // X1 = (V1 − V2) × C1 × 2 × 1000 / M1, cut to one decimal toward zero. Example: V1 10.00,
        // V2 2.00, C1 0.0020, M1 5.0000 gives 8.00 × 0.0020 × 2000 = 32.000, then 32.000 / 5.0000
        // = 6.4.
        bX1Result = tmpV.multiply(tmpC).multiply(TWO).multiply(THOUSAND).divide(tmpM, 1, BigDecimal.ROUND_DOWN);
        mData.setbX1Value(bX1Result);
        mTestResultView42.setTvOneText("X1：" + MathUtil.stripTrailingToString(bX1Result), 1, 2);

        judge();
    }

    /**
     * Clears sample 2's X1, the record's final result and the verdict, and shows an empty X1
     * label. The final X1 text line is not touched here.
     */
    private void resetBx1() {
        mData.setResult(null);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mData.setbX1Value(null);
        bX1Result = null;
        mData.setJudge(JudgeResult.UNDEFINED.ordinal());
        mTestResultView42.setTvOneText("X1：", 1, 2);
        mData.setX1Result(null);
    }

    /**
     * Copies each sample 1 field into mData as it is filled, or null when empty. Only when all
     * four are present does it compute X1, store it, show it and call judge().
     */
    private void calAx1() {
        if (TextUtils.isEmpty(av1String)) {
            mData.setaV1Value(null);
            resetAx1();
        } else {
            mData.setaV1Value(new BigDecimal(av1String));
        }

        if (TextUtils.isEmpty(av2String)) {
            mData.setaV2Value(null);
            resetAx1();
        } else {
            mData.setaV2Value(new BigDecimal(av2String));
        }

        if (TextUtils.isEmpty(ac1String)) {
            mData.setaCValue(null);
            resetAx1();
        } else {
            mData.setaCValue(new BigDecimal(ac1String));
        }

        if (TextUtils.isEmpty(am1String)) {
            mData.setaMValue(null);
            resetAx1();
        } else {
            mData.setaMValue(new BigDecimal(am1String));
        }

        // Any empty input leaves this sample reset, and judge() is not reached; the fields that
        // were filled are still kept in mData.
        if (TextUtils.isEmpty(av1String) ||
                TextUtils.isEmpty(av2String) ||
                TextUtils.isEmpty(ac1String) ||
                TextUtils.isEmpty(am1String)) {
            return;
        }

        // The texts are parsed again here, after the checks above, to get the values used in the
        // formula.
        BigDecimal tmpV1 = new BigDecimal(av1String);
        BigDecimal tmpV2 = new BigDecimal(av2String);
        BigDecimal tmpV = tmpV1.subtract(tmpV2);
        mData.setaV1Value(tmpV1);
        mData.setaV2Value(tmpV2);

        BigDecimal tmpC = new BigDecimal(ac1String);
        BigDecimal tmpM = new BigDecimal(am1String);
        mData.setaCValue(tmpC);
        mData.setaMValue(tmpM);

        // A zero mass would make divide throw ArithmeticException, so this sample's X1 and the
        // verdict are cleared and the calculation stops here.
        if (tmpM.compareTo(BigDecimal.ZERO) == 0) {
            resetAx1();
            return;
        }

        // X1 = (V1 − V2) × C1 × 2 × 1000 / M1, cut to one decimal toward zero. Example: V1 10.00,
        // V2 2.00, C1 0.0020, M1 5.0000 gives 32.000 / 5.0000 = 6.4. A V2 larger than V1 gives a
        // negative X1.
        aX1Result = tmpV.multiply(tmpC).multiply(TWO).multiply(THOUSAND).divide(tmpM, 1, BigDecimal.ROUND_DOWN);
        mData.setaX1Value(aX1Result);
        mTestResultView41.setTvOneText("X1：" + MathUtil.stripTrailingToString(aX1Result), 1, 2);

        judge();
    }

    /**
     * Clears sample 1's X1, the record's final result and the verdict, and shows an empty X1
     * label. The final X1 text line is not touched here.
     */
    private void resetAx1() {
        mData.setResult(null);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mData.setaX1Value(null);
        aX1Result = null;
        mData.setJudge(JudgeResult.UNDEFINED.ordinal());
        mTestResultView41.setTvOneText("X1：", 1, 2);
        mData.setX1Result(null);
    }

    /**
     * Needs both sample values and the limit. If any is missing, the final label, result and
     * verdict all go back to undefined.
     */
    protected void judge() {
        if (aX1Result == null || bX1Result == null || firstIndicatorValue == null) {
            setTvFinally("最终X1:");
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            mData.setResult(null);
            mData.setJudge(JudgeResult.UNDEFINED.ordinal());
            mData.setX1Result(null);
            return;
        } else {
            // The average is cut to one decimal toward zero. Example: 6.4 and 6.7 give 13.1 / 2 =
            // 6.55, stored as 6.5.
            BigDecimal result = aX1Result.add(bX1Result).divide(TWO, 1, BigDecimal.ROUND_DOWN);
            mData.setResult(result.toString());
            setTvFinally("最终X1:" + MathUtil.stripTrailingToString(result));
            mData.setX1Result(result);
        }

        //未选择设备
        if (MachineCheckYUtil.isMachineMust(mData.getInstrumentCodeList())) {
            // The average is still recorded; only the verdict stays undefined until the instrument
            // check passes.
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            mData.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }

        // The verdict compares each sample, not the average. With a limit of 6.5, samples 6.4 and
        // 6.7 fail even though the stored average is 6.5.
        if (aX1Result.compareTo(firstIndicatorValue) <= 0 && bX1Result.compareTo(firstIndicatorValue) <= 0) {
            mResultView.setTitle(JudgeResult.PASS.getName());
            mData.setJudge(JudgeResult.PASS.ordinal());
        } else {
            mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            mData.setJudge(JudgeResult.NOT_PASS.ordinal());
        }
    }

    /**
     * Builds a new record that keeps only the old id and the bean's item id, then blanks both
     * sample views, the final label, the cached texts and results, and the device chooser.
     */
    private void clearUi() {
        Long id = mData.getId();
        mData = new BlockPhysicsPeroxideMmolKg();
        mData.setId(id);
        mData.setItemId(mBean.getItemId());

        mTestResultView41.setOneInputText("");
        mTestResultView41.setTwoInputText("");
        mTestResultView41.setThreeInputText("");
        mTestResultView41.setFourInputText("");
        mTestResultView41.setTvOneText("X1：", 1, 2);

        mTestResultView42.setOneInputText("");
        mTestResultView42.setTwoInputText("");
        mTestResultView42.setThreeInputText("");
        mTestResultView42.setFourInputText("");
        mTestResultView42.setTvOneText("X1：", 1, 2);
        setTvFinally("最终X1:");

        aX1Result = null;
        bX1Result = null;

        av1String = null;
        av2String = null;
        ac1String = null;
        am1String = null;
        bv1String = null;
        bv2String = null;
        bcString = null;
        bm1String = null;
        mCtvDevice.clean();
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The record's judge is set to the CHECKING status, while setJudge shows the undefined
        // title. setData turns CHECKING back into 0 when such a record is loaded.
        mData.setJudge(JudgeResultStatus.CHECKING.status);
        setJudge(JudgeResult.UNDEFINED.ordinal());

        // Data id and type are taken again from the bean, because the new record has neither.
        setDateId();
        setType();

        mResultView.setCheckBoxChecked(false);
    }

    protected void setDateId() {
        // Parses the bean's data id string, throwing on a non-numeric value as onView does.
        mData.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        mData.setType(mBean.getType());
    }

    /**
     * Passes the current names and codes so the list opens with them selected. The result comes
     * back through onResult.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Runs before onView, which reads mBean throughout.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void showDialog() {
        // Confirming uploads the data. Declining clears the screen first and then tells the
        // presenter to overwrite the local data.
        JNDDialogUtils.showCoverDialog(getContext(), isConfirm -> {
            if (isConfirm) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }

    /**
     * A record with no judge is ignored entirely. Input fields and X1 labels are filled only for
     * non-null values, so fields the record lacks keep whatever they showed.
     */
    @Override
    public void setData(BlockPhysicsPeroxideMmolKg data) {
        if (data.getJudge() == null) {
            return;
        }
        if (data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }

        BigDecimal av1 = data.getaV1Value();
        BigDecimal av2 = data.getaV2Value();
        BigDecimal ac = data.getaCValue();
        BigDecimal am = data.getaMValue();
        BigDecimal ax1 = data.getaX1Value();
        if (av1 != null) {
            mTestResultView41.setOneInputText(MathUtil.stripTrailingToString(av1));
        }

        if (av2 != null) {
            mTestResultView41.setTwoInputText(MathUtil.stripTrailingToString(av2));
        }

        if (ac != null) {
            mTestResultView41.setThreeInputText(MathUtil.stripTrailingToString(ac));
        }

        if (am != null) {
            mTestResultView41.setFourInputText(MathUtil.stripTrailingToString(am));
        }

        if (ax1 != null) {
            mTestResultView41.setTvOneText("X1:" + MathUtil.stripTrailingToString(ax1), 1, 2);
        }

        BigDecimal bv1 = data.getbV1Value();
        BigDecimal bv2 = data.getbV2Value();
        BigDecimal bc = data.getbCValue();
        BigDecimal bm = data.getbMValue();
        BigDecimal bx1 = data.getbX1Value();
        if (bv1 != null) {
            mTestResultView42.setOneInputText(MathUtil.stripTrailingToString(bv1));
        }

        if (bv2 != null) {
            mTestResultView42.setTwoInputText(MathUtil.stripTrailingToString(bv2));
        }

        if (bc != null) {
            mTestResultView42.setThreeInputText(MathUtil.stripTrailingToString(bc));
        }

        if (bm != null) {
            mTestResultView42.setFourInputText(MathUtil.stripTrailingToString(bm));
        }

        if (bx1 != null) {
            mTestResultView42.setTvOneText("X1:" + MathUtil.stripTrailingToString(bx1), 1, 2);
        }

        // The loaded judge goes to both mData and the result view. Instrument names and codes go
        // to the chooser and then to mData.
        Integer judge = data.getJudge();
        mData.setJudge(judge);
        setJudge(judge);
        String instrumentNameList = data.getInstrumentNameList();
        String instrumentCodeList = data.getInstrumentCodeList();
        setDevice(instrumentNameList, instrumentCodeList);
        mData.setInstrumentNameList(instrumentNameList);
        mData.setInstrumentCodeList(instrumentCodeList);

        BigDecimal finallyX1 = data.getX1Result();
        if (finallyX1 != null) {
            setTvFinally("最终X1:" + MathUtil.stripTrailingToString(finallyX1));
        }
    }

    /**
     * Maps a judge ordinal to its result title; not applicable also checks the box. A null judge
     * or a value matching no case leaves the view as it was.
     */
    private void setJudge(Integer judge) {
        if (judge != null) {
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setCheckBoxChecked(true);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
            } else if (judge == JudgeResult.NOT_PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            } else if (judge == JudgeResult.PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.PASS.getName());
            } else if (judge == JudgeResult.UNDEFINED.ordinal()) {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            }
        }
    }

    private void setDevice(String instrumentNameList, String instrumentCodeList) {
        mCtvDevice.setDeviceName(instrumentNameList);
        mCtvDevice.setDeviceCode(instrumentCodeList);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only results with code 1507 are handled. The chosen instruments come back as a
        // serialized list keyed by the Instrument class's simple name.
        if (fragmentResult.code == 1507) {
            //选择设备列表回调
            Bundle bundle = fragmentResult.mBundle;
            List<Instrument> tempList = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(tempList);
            // Reads names and codes back from the chooser after setDevice, so mData holds the
            // chooser's own formatting.
            setDeviceParam(mCtvDevice.getDeviceName(), mCtvDevice.getDeviceCode());
        }
    }

    /**
     * Copies the device lists into mData and re-judges, since the instrument codes can hold the
     * verdict at undefined.
     */
    private void setDeviceParam(String instrumentNameList, String instrumentCodeList) {
        mData.setInstrumentCodeList(instrumentCodeList);
        mData.setInstrumentNameList(instrumentNameList);
        judge();
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    /**
     * Every caller passes text of at least five characters, so the fixed span ranges stay in
     * bounds. The fourth character, the 1 after X, is set to 16 pixels, and the first four
     * characters get the skin's text colour.
     */
    private void setTvFinally(String text) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new AbsoluteSizeSpan(16), 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor))), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvFinally.setText(ss);
    }

}
