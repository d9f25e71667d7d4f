/*
 * Presents an editing screen for a two-sample test record: each sample takes three decimal inputs,
 * from which an X value is derived. The two X values are then compared by a relative-error rate,
 * and the pair is judged against a minimum read from the item's company arguments. Every input
 * change flows through a text watcher into a field and into the BlockPhysicsFineness125 record
 * held in `in`. It then recomputes that sample's X, then the error rate and final X, then the
 * judgment. The record is the shared state: the presenter loads it through setData and saves it
 * through save, while clearUi and the not-applicable checkbox replace or reset it. Instrument
 * selection goes through a separately added picker fragment whose answer comes back in onResult
 * and also triggers a re-judgment.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFineness125;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics25Fineness125Contract;
import com.gallatix.jndproductstandard.cell.presenter.Physics25Fineness125PresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class Physics25Fineness125Fragment extends JndFragment implements IPhysics25Fineness125Contract.View {
    /**
     * Arguments for this screen, read in getBundleExtras from the "cell_pass_bean" entry; onView
     * and most helpers dereference it.
     */
    CellPassBean mBean;
    //标题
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
     * The record being edited and later passed to the presenter's save. onView creates it, and
     * clearUi and setData replace it, so listeners always read this field rather than a cached
     * copy.
     */
    private BlockPhysicsFineness125 in;
    /**
     * Sample 1 inputs as parsed from the three boxes of mTestResultView41, null while a box is
     * empty; ax is the X that calAx computes from them.
     */
    private BigDecimal am1;
    private BigDecimal am2;
    private BigDecimal am;
    private BigDecimal ax;
    /**
     * Sample 2 counterparts of the fields above, fed by mTestResultView42 and computed by calBx.
     */
    private BigDecimal bm1;
    private BigDecimal bm2;
    private BigDecimal bm;
    private BigDecimal bx;
    /**
     * Relative error between ax and bx in percent, set by calErrorValue and cleared to null by
     * unDefined and clearUi.
     */
    BigDecimal mistakeValue;
    /**
     * Minimum X required for a pass, taken from the company argument named "fineness125_a". It
     * stays null when no such argument exists, which makes resultJudge stop before judging.
     */
    private BigDecimal mMin;
    private IPhysics25Fineness125Contract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }


    @Override
    public void initPresenter() {
        this.mPresenter = new Physics25Fineness125PresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(() -> {
            removeCurrentFragment();
        });

    }

    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_25_fineness_125;
    }

    @Override
    protected void onView(View view) {
        in = new BlockPhysicsFineness125();
        // Starts a fresh record with judge 0 and the bean's identifiers; Long.parseLong throws if
        // the bean's data id is not a plain integer string.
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
        // A showSave value of 1 hides the save button, leaving the screen without a save action.
        if(mBean.getShowSave()==1){
            mBtnSave.setVisibility(View.GONE);
        }
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Draws the error-rate label with no value, before any result exists.
        initTvErrorValue();
        // Scans every argument; if several carry the same name, the last one wins.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
            for (CompanyItemArgument companyItemArgument : companyItemArguments) {
                String englishName = companyItemArgument.getEnglishName();
                if ("fineness125_a".equals(englishName)) {
                    mMin = companyItemArgument.getValue();
                }
            }
        }


        // Opens the test requirement screen for the bean's request id.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });


        //样品1检测结果 右侧输入框////////////////////////////////////////////////////////////////
        //        m1、m2、m的角标
        mTestResultView41.setOneSubscriptText("m1", 1, 2, 13);
        mTestResultView41.setTwoSubscriptText("m2", 1, 2, 13);
        mTestResultView41.setThreeSubscriptText("m", "");

        // The fourth slot is display-only and shows the computed X, starting blank.
        mTestResultView41.setFourTextText("X", "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        //检测过程中  添加 输入框监听
        mTestResultView41.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Each watcher keeps the field and the record in step: empty text clears both to
                // null, and anything else is parsed with new BigDecimal. The sample's X is then
                // recomputed. The same pattern repeats for the other five boxes.
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    am1 = new BigDecimal(s1);
                    in.setaM1Value(am1);
                } else {
                    am1 = null;
                    in.setaM1Value(null);
                }
                calAx();

            }
        });
        mTestResultView41.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    am2 = new BigDecimal(s1);
                    in.setaM2Value(am2);
                } else {
                    am2 = null;
                    in.setaM2Value(null);
                }
                calAx();
            }
        });
        mTestResultView41.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    am = new BigDecimal(s1);
                    in.setaMValue(am);
                } else {
                    am = null;
                    in.setaMValue(null);
                }
                calAx();
            }
        });
        // The three boxes get limits of 999.99, 999.99 and 9.99, each with a scale argument of 2.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("999.99"), 2);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("999.99"), 2);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("9.99"), 2);




        //样品2检测结果 右侧输入框////////////////////////////////////////////////////////////////
        // m1、m2、m的角标
        mTestResultView42.setOneSubscriptText("m1", 1, 2, 13);
        mTestResultView42.setTwoSubscriptText("m2", 1, 2, 13);
        mTestResultView42.setThreeSubscriptText("m", "");

        mTestResultView42.setFourTextText("X", "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        //检测过程中  添加 输入框监听
        mTestResultView42.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Same handling as sample 1, but changes feed calBx.
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    bm1 = new BigDecimal(s1);
                    in.setbM1Value(bm1);
                } else {
                    bm1 = null;
                    in.setbM1Value(null);
                }
                calBx();
            }
        });
        mTestResultView42.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    bm2 = new BigDecimal(s1);
                    in.setbM2Value(bm2);
                } else {
                    bm2 = null;
                    in.setbM2Value(null);
                }
                calBx();
            }
        });
        mTestResultView42.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    bm = new BigDecimal(s1);
                    in.setbMValue(bm);
                } else {
                    bm = null;
                    in.setbMValue(null);
                }
                calBx();
            }
        });
        mTestResultView42.setOneDecimalFilter(new BigDecimal("999.99"), 2);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("999.99"), 2);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("9.99"), 2);


        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());

        // Reset wipes inputs, results and the chosen device through clearUi.
        mBtnReset.setOnClickListener2(v -> {
            clearUi();
        });
        // Saves whatever the record currently holds; no completeness check happens here.
        mBtnSave.setOnClickListener2(v -> {
            emitSave();
        });

        // Runs after the argument scan, so mMin is already known when the requirement is shown.
        setStandRequest(MathUtil.stripTrailingToString(mMin));//标准要求

        setTitle(mBean.getName());
        mResultView.showCheckBox(false);

        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        initResultView();

        initMachine();
        // 初始化试验要求
        mTvTestRequest.setText(mBean.getTestTitle());

        // Copies the bean's default device into both the view and the record.
        initDevice();
        // setData, the contract method that accepts a loaded record, replaces the blank record
        // built above.
        mPresenter.getData(mBean, mBean.getType(),false);
    }

    /**
     * Prefills the device from the bean's top device only when its name is non-empty, and mirrors
     * the view's code and name strings into the record.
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
     * The device box may be unselected according to the bean's useInstrument value. Toggling a
     * device copies the view's codes and names into the record and re-runs resultJudge, since the
     * instrument list can force the judgment to undefined.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(checked -> {
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            resultJudge();
        });
        mCtvDevice.setClickCall(v -> {
            //            判断试验结果是否为不适用，是不允许改变仪器的
            if (in.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * The not-applicable checkbox is shown only when the bean allows inconformity.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
//        试验结果  是否 可以不适用
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,
                (buttonView, isChecked) -> {//是否不适用监听
                    // Checking it wipes everything through clearUi first, since clearUi replaces
                    // the record and sets its judge to undefined. It then sets NOT_APPLICABLE and
                    // re-checks the box, because clearUi unchecks it when inconformity is allowed.
                    if (isChecked) {
                        clearUi();
                        mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                        in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResultView.setCheckBoxChecked(true);

//                        禁用 仪器选择
                        mCtvDevice.setEnabled(false);

                        // Inputs for both samples are disabled so values cannot be entered while
                        // the result is not applicable.
                        mTestResultView41.setEnable(false);
                        mTestResultView42.setEnable(false);

                    } else {
                        // Unchecking returns the judgment to undefined and re-enables the device
                        // box and both samples' inputs.
                        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                        in.setJudge(JudgeResult.UNDEFINED.ordinal());
                        mCtvDevice.setEnabled(true);

                        mTestResultView41.setEnable(true);
                        mTestResultView42.setEnable(true);
                    }
                });
    }

    /**
     * Computes sample 1's X as (m1 - m2) * 100 / m, truncated to two decimals. Example: m1 =
     * 12.50, m2 = 12.30 and m = 2.00 give 0.20 * 100 = 20.00, divided by 2.00 = 10.00. A missing
     * input, equal m1 and m2, or an m of zero blanks X and marks the whole result undefined. An m1
     * below m2 is not rejected and yields a negative X.
     */
    private void calAx() {
//(A1-A2)/A*100
        if (am1 == null || am2 == null || am == null) {
            setAx("");
            ax = null;
            in.setaXValue(null);
            unDefined();
        } else if (am1.compareTo(am2) == 0) {
            ax = null;
            in.setaXValue(null);
            unDefined();
            setAx("");
        } else if (am.compareTo(BigDecimal.ZERO) == 0) {
            ax = null;
            in.setaXValue(null);
            unDefined();
            setAx("");
        } else {
            //(A1－A2)/A * 100
            ax = am1.subtract(am2).multiply(new BigDecimal("100")).divide(am, 2, RoundingMode.DOWN);
            setAx(MathUtil.stripTrailingToString(ax));
            in.setaXValue(ax);
            calErrorValue();
        }
    }

    /**
     * Combines both X values as |ax - bx| * 100 / ((ax + bx) / 2), where the mean is truncated to
     * one decimal before dividing and the result to two. Example: ax = 10.00 and bx = 10.04 give a
     * difference of 0.04, a sum of 20.04 and a mean of 10.0, so the error is 4.00 / 10.0 = 0.40.
     * The same truncated mean, here 10.0, becomes the final X.
     */
    private void calErrorValue() {
        //|大｜A－B｜ ／ ｜合A＋B｜ ／ 2｜ × 100｜
        if (ax == null || bx == null) {
            unDefined();
            return;
        }

        BigDecimal big = ax.subtract(bx).abs();
        BigDecimal add = ax.add(bx);

        // The sum is zero when one X is the negative of the other, for example 5.00 and -5.00.
        if (add.compareTo(BigDecimal.ZERO) == 0) {
            unDefined();
            return;
        }
        //big / (add / 2) * 100

        BigDecimal divide = add.divide(new BigDecimal("2"), 1, RoundingMode.DOWN);
        // the halved sum can truncate to zero for small values
        if (divide.compareTo(BigDecimal.ZERO) == 0) {
            unDefined();
            return;
        }
        mistakeValue = big.multiply(new BigDecimal("100")).divide(divide, 2, RoundingMode.DOWN);

        setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));

        in.setMistakeValue(mistakeValue);
        // Recomputes the same truncated mean that served as the divisor and stores it as the final
        // X, both as a number and, through setX, as text.
        BigDecimal divide1 = add.divide(new BigDecimal("2"), 1, RoundingMode.DOWN);
        setX(MathUtil.stripTrailingToString(divide1));
        in.setResultValue(divide1);
        //        判定
        resultJudge();
    }

    /**
     * Decides pass or fail. When MachineCheckYUtil.isMachineMust reports true for the record's
     * instrument codes, the judgment is forced to undefined before anything else. If the error
     * rate, the minimum or either X is null, it returns without touching the current judgment.
     * Otherwise PASS needs both X values at or above mMin and an error of at most 0.5; anything
     * else is NOT_PASS. Example: with mMin 9.5, X values 10.00 and 10.04 and an error of 0.40, the
     * result is PASS.
     */
    private void resultJudge() {
//  判定条件 :
        //  1.误差率是否≤0.5；
        //  2.X是否≥标准要求
        if(MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())){
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }
        if (mistakeValue == null || mMin == null || ax == null || bx == null) {
            return;
        }

        // The per-sample X values, not the final mean, are compared with the minimum.
        if (ax.compareTo(mMin) >= 0 && bx.compareTo(mMin) >= 0) {
            //满足要求
            if (mistakeValue.compareTo(new BigDecimal("0.5")) <= 0) {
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

    /**
     * Resets the derived outputs and the judgment to undefined, both on screen and in the record.
     * It leaves the per-sample X values and the raw inputs alone, since calAx and calBx manage
     * those.
     */
    private void unDefined() {
//        测试结果：-
//        判断：无法判断
        setX("");
        setMistakeValue("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        mistakeValue = null;
        in.setMistakeValue(null);
        in.setResultValue(null);
        in.setResult(null);
        in.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * Mirror of calAx for sample 2: (m1 - m2) * 100 / m, truncated to two decimals, with the same
     * three cases that blank X and mark the result undefined.
     */
    private void calBx() {
//(B1-B2)/B*100
        if (bm1 == null || bm2 == null || bm == null) {
            setBx("");
            bx = null;
            in.setbXValue(null);
            unDefined();
        } else if (bm1.compareTo(bm2) == 0) {
            bx = null;
            in.setbXValue(null);
            unDefined();
            setBx("");
        } else if (bm.compareTo(BigDecimal.ZERO) == 0) {
            bx = null;
            in.setbXValue(null);
            unDefined();
            setBx("");
        } else {
            //(B1－B2)/B * 100
            bx = bm1.subtract(bm2).multiply(new BigDecimal("100")).divide(bm, 2, RoundingMode.DOWN);
            setBx(MathUtil.stripTrailingToString(bx));
            in.setbXValue(bx);
            calErrorValue();
        }
    }

    private void setTitle(String name) {
        // Shows the item name in the container's title with a fixed prefix.
        mRootLayout.setTitleText("检验项目：" + name);
    }


    /**
     * 清空控件界面。
     */
    private void clearUi() {
        // 清空输入框，并且把空值赋值给接口字段
        Long id = in.getId();
        in = new BlockPhysicsFineness125();
        // Only the id is carried over from the old record. Item id, data id and type are restored
        // from the bean, while the instrument lists and all values start empty.
        in.setId(id);
        in.setItemId(mBean.getItemId());
        setMistakeValue("");
        setX("");
        setAx("");
        setBx("");
        // The input boxes and the fields are blanked together, so the views agree with the values
        // calAx and calBx read.
        setAm1("");
        setBm1("");
        setAm2("");
        setBm2("");
        setAm("");
        setBm("");

        am1 = null;
        am2 = null;
        am = null;
        ax = null;

        bm1 = null;
        bm2 = null;
        bm = null;
        bx = null;

        mistakeValue = null;


        // The device box is cleared too, matching the fresh record whose instrument lists are
        // unset.
        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");
//            还原试验结果
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();

        // Unchecks the not-applicable box only where it is shown; a caller that wants it checked
        // must set it again afterwards.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    protected void setJudge(int code) {
        // Writes a judge code into the current record without updating the result title.
        in.setJudge(code);
    }

    private void emitSave() {
        // Hands the current record to the presenter as it is.
        mPresenter.save(in);
    }


    /**
     * 动态添加Fragment
     */
    private void jumpDeviceChooseFragment() {
//        动态添加，复用代码，并且保存上次选择的设备
        final String classFragment = "com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment";
        // The picker is created by class name through getFragment and receives the current names
        // and codes; onResult handles code 1507 as the instrument choice.
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment(classFragment), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Bundle.getParcelable returns null when the entry is absent, and onView would then fail
        // on its first mBean access.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 1507 carries the chosen instruments as a serialized list keyed by Instrument's
        // simple class name. The view formats them, and the record copies the resulting code and
        // name strings before the judgment is re-run, since isMachineMust depends on them.
        switch (result.code) {
//     选择仪器
            case 1507:
                List<Instrument> arrayList = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
                mCtvDevice.setDevice(arrayList);
                in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
                in.setInstrumentNameList(mCtvDevice.getDeviceName());
                resultJudge();
                break;
            default:
                break;
        }
    }

    @Override
    public void showDialog() {
        // The cover dialog offers two paths: one asks the presenter to upload, while the other
        // clears the screen first and then has the presenter overwrite the local data.
        JNDDialogUtils.showCoverDialog(getContext(), isUpData -> {
            if (isUpData) {
                mPresenter.uploadData();//上传服务器
            } else {
                clearUi();
                mPresenter.coverLocalData();//覆盖本地
            }
        });
    }

    /**
     * These setters for each sample's X slot and input boxes write only to the views, not to the
     * fields or the record.
     */
    private void setBx(String bx) {
        mTestResultView42.setFourTextText("X", bx);//X验证结果
    }

    private void setBm(String bm) {
        mTestResultView42.setThreeInputText(bm);
    }

    private void setBm2(String bm2) {
        mTestResultView42.setTwoInputText(bm2);
    }

    private void setBm1(String bm1) {
        mTestResultView42.setOneInputText(bm1);
    }

    private void setAx(String ax) {
        mTestResultView41.setFourTextText("X", ax);//X验证结果
    }

    private void setAm(String am) {
        mTestResultView41.setThreeInputText(am);
    }

    private void setAm2(String text) {
        mTestResultView41.setTwoInputText(text);
    }

    private void setAm1(String text) {
        mTestResultView41.setOneInputText(text);
    }

    /**
     * Shows the final X with a fixed prefix and also stores the raw text as the record's result
     * string. So setX("") leaves an empty result string, which unDefined then replaces with null.
     */
    private void setX(String acidContent) {
        String acid = "最终X：" + acidContent;
        mTvAcid.setText(acid);

        in.setResult(acidContent);
    }

    /**
     * Builds the error-rate label from three styled slices, with the limit text in the fill
     * colour; setMistakeValue rebuilds the same label with the value appended to the last slice.
     */
    private void initTvErrorValue() {
        mTvErrorValue.reset();
        Slice slice = new Slice.Builder("X误差率/%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build();
        Slice slice2 = new Slice.Builder("≤0.5")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)))
                .build();
        Slice slice3 = new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build();
        mTvErrorValue.addSlice(slice);
        mTvErrorValue.addSlice(slice2);
        mTvErrorValue.addSlice(slice3);
        mTvErrorValue.display();
    }

    private void setMistakeValue(String errorValue) {
        // The label is rebuilt on every call; an empty string gives the bare label.
        mTvErrorValue.reset();
        Slice slice = new Slice.Builder("X误差率/%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build();
        Slice slice2 = new Slice.Builder("≤0.5")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)))
                .build();
        Slice slice3 = new Slice.Builder("):" + errorValue)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build();
        mTvErrorValue.addSlice(slice);
        mTvErrorValue.addSlice(slice2);
        mTvErrorValue.addSlice(slice3);
        mTvErrorValue.display();
    }

    /**
     * Renders the requirement as ≥ followed by the minimum, then the bean's argument remark when
     * one is present.
     */
    private void setStandRequest(String standRequest) {
        mTvStandRequest.reset();
        Slice slice = new Slice.Builder("≥ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build();
        Slice slice2 = new Slice.Builder(standRequest)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build();

        mTvStandRequest.addSlice(slice);
        mTvStandRequest.addSlice(slice2);
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            Slice slice3 = new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build();
            mTvStandRequest.addSlice(slice3);
        }
        mTvStandRequest.display();
    }

    protected void setDateId() {
        // Restores the bean's data id onto the current record; Long.valueOf throws if it is not
        // numeric.
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }


    /**
     * 设置 仪器显示
     *
     * @param deviceNames
     */
    private void setDevice(String deviceNames, String deviceCodes) {
        // Writes names and codes into the device box only; the record is not updated here.
        mCtvDevice.setDeviceName(deviceNames);
        mCtvDevice.setDeviceCode(deviceCodes);
    }


    /**
     * Takes over a loaded record as the editing state. A CHECKING judge is reset to 0, and the
     * data id, type and item id are forced to the bean's values. Inputs and computed values are
     * copied into the fields and, when non-null, into the views. Nothing is recomputed, so the
     * stored X, error and final values are shown as saved.
     */
    @Override
    public void setData(BlockPhysicsFineness125 in) {
        if (in.getJudge() != null && in.getJudge() == JudgeResultStatus.CHECKING.status) {
            in.setJudge(0);
        }
        this.in = in;
        in.setDataId(Long.valueOf(mBean.getDataId()));
        this.in.setType(mBean.getType());
        this.in.setItemId(mBean.getItemId());

        this.am1=in.getaM1Value();
        this.am2=in.getaM2Value();
        this.am=in.getaMValue();
        this.ax=in.getaXValue();

        if(am1!=null){
            setAm1(MathUtil.stripTrailingToString(am1));
        }
        if(am2!=null){
            setAm2(MathUtil.stripTrailingToString(am2));
        }
        if(am!=null){
            setAm(MathUtil.stripTrailingToString(am));
        }
        if(ax!=null){
            setAx(MathUtil.stripTrailingToString(ax));
        }
        this.bm1=in.getbM1Value();
        this.bm2=in.getbM2Value();
        this.bm=in.getbMValue();
        this.bx=in.getbXValue();

        if(bm1!=null){
            setBm1(MathUtil.stripTrailingToString(bm1));
        }
        if(bm2!=null){
            setBm2(MathUtil.stripTrailingToString(bm2));
        }
        if(bm!=null){
            setBm(MathUtil.stripTrailingToString(bm));
        }
        if(bx!=null){
            setBx(MathUtil.stripTrailingToString(bx));
        }

        BigDecimal mistake = in.getMistakeValue();
        BigDecimal result = in.getResultValue();
        if(mistake!=null){
            setMistakeValue(MathUtil.stripTrailingToString(mistake));
        }
        if(result!=null){
            setX(MathUtil.stripTrailingToString(result));
        }
        Integer judge = in.getJudge();
        setJudge(judge);

        // Device names and codes go straight from the record into the view.
        setDevice(in.getInstrumentNameList(), in.getInstrumentCodeList());
        setJudgeIfNotApplicable(judge);
    }


    /**
     * 根据试验结果来设置  不适用
     *
     * @param result
     */
    private void setJudgeIfNotApplicable(Integer result) {
        // Only NOT_APPLICABLE checks the box; other judges leave it as it is.
        if (result != null && result == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    /**
     * Contract method that closes this screen.
     */
    @Override
    public void back() {
        removeCurrentFragment();
    }

    private void setJudgeResult(String judge) {
        // Updates only the result title; callers set the record's judge separately.
        mResultView.setTitle(judge);
    }
}
