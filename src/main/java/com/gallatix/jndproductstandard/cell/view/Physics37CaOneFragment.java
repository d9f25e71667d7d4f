/*
 * Edits one inspection record made of two specimen groups: the fields are filled from a
 * CellPassBean, the values are kept in a BlockPhysicsCaOneJoin, and the record is judged. Every
 * text change recomputes each group's X, then their average and their relative difference ("error
 * rate"). checkData then judges the record against the caOneA/caOneB arguments and a limit of 10.
 * onView relies on getBundleExtras having already set mBean, and it finishes by asking the
 * presenter for any stored record. The presenter answers through setData, showDialog or
 * saveSuccessfully. Saving hands mJoin to the presenter and repeats that lookup with the flag set
 * to true.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsCaOneJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaOne;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckSaveView;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics37CaOneContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics37CaOnePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 物理试验37 CA 检验记录编辑界面
 */
public class Physics37CaOneFragment extends JndFragment implements IPhysics37CaOneContract.View,
        TextWatcher {

    /**
     * Shows the caOneA "~" caOneB range, followed by the bean's argument remark when it has one;
     * it is built once in init.
     */
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private ContainerLayout mTitle;
    /**
     * The record being edited; every input, computed value, device choice and judge code is
     * mirrored here, and this object is handed to the presenter on save or merge.
     */
    private BlockPhysicsCaOneJoin mJoin;
    /**
     * Arrives through getBundleExtras under "cell_pass_bean"; almost every init step reads it, so
     * it must be non-null before onView.
     */
    private CellPassBean mBean;
    private IPhysics37CaOneContract.Presenter mPresenter;
    private TitleInputView mSpecimen1P;
    private TitleInputView mSpecimen1P0;
    private TitleInputView mSpecimen1V;
    private TitleInputView mSpecimen1F;
    private TitleInputView mSpecimen1M;
    private TitleInputView mSpecimen1X;
    private TitleInputView mSpecimen2P;
    private TitleInputView mSpecimen2P0;
    private TitleInputView mSpecimen2V;
    private TitleInputView mSpecimen2F;
    private TitleInputView mSpecimen2M;
    private TitleInputView mSpecimen2X;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    /**
     * The save button; check() enables or disables it and sets its warning text, and it is hidden
     * when the bean's getShowSave() is 1.
     */
    private CheckSaveView mSave;
    private TitleBarRightView mRemade;
    /**
     * Bounds used both for the displayed range and for judging each X; they stay ZERO unless the
     * bean supplies "ca_one_a" / "ca_one_b" arguments.
     */
    private BigDecimal caOneA = BigDecimal.ZERO, caOneB = BigDecimal.ZERO;
    private TextView mFinshResult;
    /**
     * Holds the error-rate line; setErrorRate clears and rebuilds it on every call.
     */
    private SpannableTextView mSpannableMiss;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Created here and returned by getPresenter, so the base class can attach the view to this
        // instance.
        mPresenter = new Physics37CaOnePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("检验记录编辑");
        // The back arrow only closes this fragment; unsaved edits in mJoin are discarded without a
        // prompt.
        view.setOnLeftClickListener(() -> {
            removeCurrentFragment();
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics37_ca_one;
    }

    @Override
    protected void onView(View view) {
        // The ten inputs are looked up by id, as are the two read-only X displays, which only ever
        // receive text through setRightText.
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1P = view.findViewById(R.id.specimen_1P);
        mSpecimen1P0 = view.findViewById(R.id.specimen_1P0);
        mSpecimen1V = view.findViewById(R.id.specimen_1V);
        mSpecimen1F = view.findViewById(R.id.specimen_1F);
        mSpecimen1M = view.findViewById(R.id.specimen_1M);
        mSpecimen1X = view.findViewById(R.id.specimen_1X);
        mSpecimen2P = view.findViewById(R.id.specimen_2P);
        mSpecimen2P0 = view.findViewById(R.id.specimen_2P0);
        mSpecimen2V = view.findViewById(R.id.specimen_2V);
        mSpecimen2F = view.findViewById(R.id.specimen_2F);
        mSpecimen2M = view.findViewById(R.id.specimen_2M);
        mSpecimen2X = view.findViewById(R.id.specimen_2X);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResultView = view.findViewById(R.id.resultView);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A getShowSave() of 1 hides the save button, so the record can only be viewed and
        // recomputed, not submitted.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Builds a fresh join with judge 0 and a null id; getDataId() must be a decimal long
        // string, because Long.parseLong throws otherwise.
        mJoin = new BlockPhysicsCaOneJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // init runs first because it registers the text watchers and reads the range bounds that
        // checkData needs; initDevice runs after initMachine, so the listeners already exist when
        // the default device is restored.
        init();
        initResultView();
        initMachine();
        initDevice();
        // The false flag marks this as the initial load, unlike the true flag passed from
        // onSaveClick.
        mPresenter.getBlockPhysicsCaOneByTypeAndDataId(mBean, false);
    }

    // 使用传入的默认设备
    private void initDevice() {
        // A default device is applied only when the bean carries a non-empty top device name, and
        // its code and name are then copied from mChoose into the join so both agree.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            //还原设备
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    private void initMachine() {
        // getUseInstrument() decides whether the device selection may be cleared.
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        //切换设备监听
        mChoose.setCheckChangeCall(b -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        //选择设备
        mChoose.setClickCall(view -> {
            // While the record is marked not applicable the chooser does not open, even though the
            // view itself may still receive clicks.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox is shown only when the bean's getCanInconformity() matches
        // CanInconformityAnnotation.CAN.status.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,
                (buttonView, isChecked) -> {
                    if (isChecked) {
                        //不适用
                        onReplacementClick(null);
                        mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                        mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResultView.setCheckBoxChecked(true);
                        mChoose.setEnabled(false);
                        mSpecimen1P.setEnabled(false);
                        mSpecimen1P0.setEnabled(false);
                        mSpecimen1V.setEnabled(false);
                        mSpecimen1F.setEnabled(false);
                        mSpecimen1M.setEnabled(false);
                        mSpecimen1X.setEnabled(false);
                        mSpecimen2P.setEnabled(false);
                        mSpecimen2P0.setEnabled(false);
                        mSpecimen2V.setEnabled(false);
                        mSpecimen2F.setEnabled(false);
                        mSpecimen2M.setEnabled(false);
                        mSpecimen2X.setEnabled(false);
                    } else {
                        //未定义
                        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                        mChoose.setEnabled(true);
                        mChoose.setEnabled(true);
                        mSpecimen1P.setEnabled(true);
                        mSpecimen1P0.setEnabled(true);
                        mSpecimen1V.setEnabled(true);
                        mSpecimen1F.setEnabled(true);
                        mSpecimen1M.setEnabled(true);
                        mSpecimen1X.setEnabled(true);
                        mSpecimen2P.setEnabled(true);
                        mSpecimen2P0.setEnabled(true);
                        mSpecimen2V.setEnabled(true);
                        mSpecimen2F.setEnabled(true);
                        mSpecimen2M.setEnabled(true);
                        mSpecimen2X.setEnabled(true);
                    }
                });

    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });


        // Scans the company arguments by English name, so a duplicated name keeps its last value;
        // if the list is null or empty, both bounds stay ZERO.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("ca_one_a".equals(argument.getEnglishName())) {
                    caOneA = argument.getValue();
                } else if ("ca_one_b".equals(argument.getEnglishName())) {
                    caOneB = argument.getValue();
                }
            }
        }

        // Each slice is 14sp in the skin's textColor; stripTrailingToString shows a bound such as
        // 12.500 as its shortened form.
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(caOneA))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(
                        ContextCompat.getColor(mSpannable.getContext(),
                                SkinUtil.getInstance().getColorResourceName(getContext(),
                                        R.color.textColor))).build());
        mSpannable.addSlice(
                new Slice.Builder("~").textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                        .textColor(
                                ContextCompat.getColor(mSpannable.getContext(),
                                        SkinUtil.getInstance().getColorResourceName(getContext(),
                                                R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(caOneB))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(
                        ContextCompat.getColor(mSpannable.getContext(),
                                SkinUtil.getInstance().getColorResourceName(getContext(),
                                        R.color.textColor))).build());

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(
                    new Slice.Builder(mBean.getArgumentRemark()).textSize(
                            DisplayUtil.sp2px(mSpannable.getContext(), 14))
                            .textColor(
                                    ContextCompat.getColor(mSpannable.getContext(),
                                            SkinUtil.getInstance().getColorResourceName(
                                                    getContext(),
                                                    R.color.textColor))).build());
        }
        mSpannable.display();

        // Draws the error-rate label with no value and also sets the join's mistake value to null.
        setErrorRate(null);

        //第1组
        mSpecimen1P.addTextChangedListener(this);
        // Every input shares this fragment as its TextWatcher, so a change in any one of them
        // re-runs the whole calculation in afterTextChanged; P and P0 are capped at 9999.999 with
        // three decimals.
        mSpecimen1P.setMaxDecimals(new BigDecimal("9999.999"), 3);

        mSpecimen1P0.addTextChangedListener(this);
        mSpecimen1P0.setMaxDecimals(new BigDecimal("9999.999"), 3);

        mSpecimen1V.addTextChangedListener(this);
        // V and M accept up to 99.999 with three decimals.
        mSpecimen1V.setMaxDecimals(new BigDecimal("99.999"), 3);

        mSpecimen1F.addTextChangedListener(this);
        // F is limited to whole numbers up to 99.
        mSpecimen1F.setInputNumber();
        mSpecimen1F.setMaxDecimals(new BigDecimal("99"), 0);

        mSpecimen1M.addTextChangedListener(this);
        mSpecimen1M.setMaxDecimals(new BigDecimal("99.999"), 3);

        //第二组
        mSpecimen2P.addTextChangedListener(this);
        mSpecimen2P.setMaxDecimals(new BigDecimal("9999.999"), 3);

        mSpecimen2P0.addTextChangedListener(this);
        mSpecimen2P0.setMaxDecimals(new BigDecimal("9999.999"), 3);

        mSpecimen2V.addTextChangedListener(this);
        mSpecimen2V.setMaxDecimals(new BigDecimal("99.999"), 3);

        mSpecimen2F.addTextChangedListener(this);
        mSpecimen2F.setInputNumber();
        mSpecimen2F.setMaxDecimals(new BigDecimal("99"), 0);

        mSpecimen2M.addTextChangedListener(this);
        mSpecimen2M.setMaxDecimals(new BigDecimal("99.999"), 3);

        //选择设备
        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());

        mResultView.setTitle("未定义");
        mRemade.setOnClickListener(v -> onReplacementClick(v));

        mSave.setOnClickListener(v -> onSaveClick(v));

        // The visibility rule here is a literal 1, while initResultView compares against
        // CanInconformityAnnotation.CAN.status.
        mResultView.showCheckBox(mBean.getCanInconformity() == 1);
        mResultView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking clears the displayed error rate and final result and all inputs, then
            // stores judge code 3 and disables editing; unchecking only unlocks the views and sets
            // the title.
            if (isChecked) {
                setErrorRate(null);
                setFinshResult(null);
                onReplacementClick(null);
                mResultView.setTitle("不适用");
                mJoin.setJudge(3);
                mResultView.setCheckBoxChecked(true);
                lockUi();
            } else {
                mResultView.setTitle("未定义");
                unLockUi();
            }
        });

        // With no inputs yet, the X and mistake values in the join are null, so this leaves the
        // judge at 0 and the title at undefined.
        checkData();
    }

    /**
     * 锁定控件
     */
    private void lockUi() {
        // Disables the ten editable specimen inputs and the device chooser.
        mSpecimen1P.setEnabled(false);
        mSpecimen1P0.setEnabled(false);
        mSpecimen1V.setEnabled(false);
        mSpecimen1F.setEnabled(false);
        mSpecimen1M.setEnabled(false);
        mSpecimen2P.setEnabled(false);
        mSpecimen2P0.setEnabled(false);
        mSpecimen2V.setEnabled(false);
        mSpecimen2F.setEnabled(false);
        mSpecimen2M.setEnabled(false);
        mChoose.setEnabled(false);
    }

    /**
     * 解锁控件
     */
    private void unLockUi() {
        // Re-enables the ten specimen inputs and the device chooser that lockUi disables.
        mSpecimen1P.setEnabled(true);
        mSpecimen1P0.setEnabled(true);
        mSpecimen1V.setEnabled(true);
        mSpecimen1F.setEnabled(true);
        mSpecimen1M.setEnabled(true);
        mSpecimen2P.setEnabled(true);
        mSpecimen2P0.setEnabled(true);
        mSpecimen2V.setEnabled(true);
        mSpecimen2F.setEnabled(true);
        mSpecimen2M.setEnabled(true);
        mChoose.setEnabled(true);
    }


    private void onSaveClick(View v) {
        // The presenter receives the current join before the lookup, so whatever branch it takes
        // afterwards (merge, overwrite or save) works on these values.
        mPresenter.setBlockPhysicsCaOneJoin(mJoin);
        mPresenter.getBlockPhysicsCaOneByTypeAndDataId(mBean, true);
    }

    /**
     * Empties every input and X display and nulls the matching join fields one by one, so the view
     * and mJoin never disagree.
     */
    private void onReplacementClick(View v) {
        //第一组
        mSpecimen1P.setInputText("");
        mJoin.setaPValue(null);

        mSpecimen1P0.setInputText("");
        mJoin.setaP0Value(null);

        mSpecimen1V.setInputText("");
        mJoin.setaVValue(null);

        mSpecimen1F.setInputText("");
        mJoin.setaFValue(null);

        mSpecimen1M.setInputText("");
        mJoin.setaMValue(null);

        mSpecimen1X.setRightText("");
        mJoin.setaXValue(null);

        //第二组
        mSpecimen2P.setInputText("");
        mJoin.setbPValue(null);

        mSpecimen2P0.setInputText("");
        mJoin.setbP0Value(null);

        mSpecimen2V.setInputText("");
        mJoin.setbVValue(null);

        mSpecimen2F.setInputText("");
        mJoin.setbFValue(null);

        mSpecimen2M.setInputText("");
        mJoin.setbMValue(null);

        mSpecimen2X.setRightText("");
        mJoin.setbXValue(null);

        // Also clears the device selection and the join's device code and name lists, so a reset
        // record needs a device again.
        setErrorRate(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);

        mResultView.setCheckBoxChecked(false);
        setFinshResult(null);

        // Every X and the mistake value are null by now, so this sets judge 0 and the title to
        // undefined.
        checkData();

        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    private void checkData() {
        //设备是必须要有的
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode())) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }

        // 两组X值和误差率都要有值
        if (mJoin.getaXValue() == null || mJoin.getbXValue() == null || mJoin.getMistakeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }

        // Each X is checked with compareBigDecimalByScope, with caOneB passed before caOneA; both
        // groups must pass.
        boolean b = BigDecimalCompareUtils.compareBigDecimalByScope(
                mJoin.getaXValue(),
                caOneB, caOneA) &&
                BigDecimalCompareUtils.compareBigDecimalByScope(
                        mJoin.getbXValue(),
                        caOneB, caOneA);
        // Conforming (judge 1) needs both X values in range and an error rate strictly below 10,
        // so 9.9 passes and 10.0 gives judge 2. Example: X values 8.333 and 8.000 give an error of
        // 4.0, so the result depends only on the range check.
        if (b && mJoin.getMistakeValue().compareTo(new BigDecimal("10")) < 0) {
            mResultView.setTitle("符合");
            mJoin.setJudge(1);
        } else {
            mResultView.setTitle("不符合");
            mJoin.setJudge(2);
        }
    }


    /**
     * Rebuilds the line as label, the "<10" limit in baseYellow, closing text, then the value when
     * non-null; it also stores the value as the join's mistake value, which checkData reads.
     */
    private void setErrorRate(BigDecimal bigDecimal) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(
                new Slice.Builder("X误差率%(").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(),
                        14))
                        .textColor(
                                ContextCompat.getColor(mSpannableMiss.getContext(),
                                        SkinUtil.getInstance().getColorResourceName(getContext(),
                                                R.color.textColor))).build());

        mSpannableMiss.addSlice(
                new Slice.Builder("<10").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                        .textColor(
                                ContextCompat.getColor(mSpannableMiss.getContext(),
                                        SkinUtil.getInstance().getColorResourceName(getContext(),
                                                R.color.baseYellow))).build());

        mSpannableMiss.addSlice(
                new Slice.Builder(")：").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                        .textColor(
                                ContextCompat.getColor(mSpannableMiss.getContext(),
                                        SkinUtil.getInstance().getColorResourceName(getContext(),
                                                R.color.textColor))).build());


        // A null argument leaves the line ending after the label, which is how a cleared or
        // incomplete record is shown.
        if (bigDecimal != null) {
            mSpannableMiss.addSlice(
                    new Slice.Builder(MathUtil.stripTrailingToString(bigDecimal)).textSize(
                            DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                            .textColor(
                                    ContextCompat.getColor(mSpannableMiss.getContext(),
                                            SkinUtil.getInstance().getColorResourceName(
                                                    getContext(),
                                                    R.color.textColor))).build());
        }
        mJoin.setMistakeValue(bigDecimal);
        mSpannableMiss.display();
    }

    /**
     * Stores the average twice in the join: once as a BigDecimal result value and once as its
     * shortened string, or null for both when there is no result.
     */
    private void setFinshResult(BigDecimal bigDecimal) {
        String finshResult = String.format("X最终结果：%s", bigDecimal != null ?
                MathUtil.stripTrailingToString((bigDecimal)) : "");
        mFinshResult.setText(finshResult);
        mJoin.setResultValue(bigDecimal);
        mJoin.setResult(bigDecimal != null ? MathUtil.stripTrailingToString(bigDecimal) : null);
    }

    //跳转
    private void jumpDeviceChooseFragment() {
        // Passes the current device names and codes so the chooser opens with them preselected;
        // its answer comes back through onResult.
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName",
                mChoose.getDeviceName());
        bundle.putString("instrumentCode",
                mChoose.getDeviceCode());
        // The chooser fragment is resolved from a fully qualified class name string.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view" +
                ".MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    /**
     * Left empty; the initial record request is sent at the end of onView instead.
     */
    @Override
    protected void getData() {

    }


    @Override
    protected void getBundleExtras(Bundle extras) {
        // mBean is assigned only here, and onView assumes it is non-null.
        mBean = extras.getParcelable(
                "cell_pass_bean");
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1507 is handled. Its bundle carries a List<Instrument> under
        // Instrument's simple class name, which replaces the current selection; the join's device
        // lists are then refreshed and the record judged again.
        if (result.code == 1507) {
            List<Instrument> instrumentArrayList =
                    (List<Instrument>) result
                            .mBundle
                            .getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(instrumentArrayList);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    @Override
    public void showDialog() {
        // Confirming passes the current join and asks the presenter to merge; declining resets the
        // whole form before calling coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), isCover -> {
            if (isCover) {
                mPresenter.setBlockPhysicsCaOneJoin(mJoin);
                mPresenter.mergeBlockPhysicsCaOne();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsCaOne data) {

        // A stored CHECKING status is reset to 0 before anything else reads it, so the later judge
        // handling treats it as undefined.
        if (data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }

        // Saved now so that setJudgeIfNotApplicable can re-check the box after setFinshResult,
        // using the value as it stood after the CHECKING reset.
        Integer judge = data.getJudge();

        // Every stored value is written to its input and copied into the join; a null value shows
        // as empty text and stays null in the join.
        mSpecimen1P.setInputText(data.getaPValue() != null ? MathUtil.stripTrailingToString(
                data.getaPValue()) :
                "");
        mJoin.setaPValue(data.getaPValue());

        mSpecimen1P0.setInputText(data.getaP0Value() != null ?
                MathUtil.stripTrailingToString(data.getaP0Value()) : "");
        mJoin.setaP0Value(data.getaP0Value());

        mSpecimen1V.setInputText(data.getaVValue() != null ? MathUtil.stripTrailingToString(
                data.getaVValue()) :
                "");
        mJoin.setaVValue(data.getaVValue());

        mSpecimen1F.setInputText(data.getaFValue() != null ? MathUtil.stripTrailingToString(
                data.getaFValue()) :
                "");
        mJoin.setaFValue(data.getaFValue());

        mSpecimen1M.setInputText(data.getaMValue() != null ? MathUtil.stripTrailingToString(
                data.getaMValue()) :
                "");
        mJoin.setaMValue(data.getaMValue());

        // X values are loaded as stored rather than recomputed here.
        mSpecimen1X.setRightText(
                data.getaXValue() != null ? MathUtil.stripTrailingToString(data.getaXValue()) :
                        "");
        mJoin.setaXValue(data.getaXValue());

        mSpecimen2P.setInputText(data.getbPValue() != null ? MathUtil.stripTrailingToString(
                data.getbPValue()) :
                "");
        mJoin.setbPValue(data.getbPValue());

        mSpecimen2P0.setInputText(data.getbP0Value() != null ? MathUtil.stripTrailingToString(
                data.getbP0Value()) :
                "");
        mJoin.setbP0Value(data.getbP0Value());

        mSpecimen2V.setInputText(data.getbVValue() != null ? MathUtil.stripTrailingToString(
                data.getbVValue()) :
                "");
        mJoin.setbVValue(data.getbVValue());

        mSpecimen2F.setInputText(data.getbFValue() != null ? MathUtil.stripTrailingToString(
                data.getbFValue()) :
                "");
        mJoin.setbFValue(data.getbFValue());

        mSpecimen2M.setInputText(data.getbMValue() != null ? MathUtil.stripTrailingToString(
                data.getbMValue()) :
                "");
        mJoin.setbMValue(data.getbMValue());

        mSpecimen2X.setRightText(
                data.getbXValue() != null ? MathUtil.stripTrailingToString(data.getbXValue()) :
                        "");
        mJoin.setbXValue(data.getbXValue());


        // Restores the stored error rate, which also writes it into the join's mistake value.
        setErrorRate(data.getMistakeValue());

        // The device view is filled only when both the name and code lists are non-empty, but the
        // join always takes the stored lists, even if one of them is empty.
        if (!TextUtils.isEmpty(data.getInstrumentNameList()) && !TextUtils.isEmpty(data.getInstrumentCodeList())) {
            mChoose.setDeviceName(data.getInstrumentNameList());
            mChoose.setDeviceCode(data.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }

        mJoin.setInstrumentCodeList(data.getInstrumentCodeList());
        mJoin.setInstrumentNameList(data.getInstrumentNameList());

        if (data.getJudge() != null) {
            // Any judge other than undefined, qualified or unqualified is shown as not applicable
            // with the box checked; a null judge becomes 0.
            if (data.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
                mResultView.setCheckBoxChecked(false);
            } else if (data.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
                mResultView.setCheckBoxChecked(false);
            } else if (data.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
                mResultView.setCheckBoxChecked(false);
            } else {
                mResultView.setTitle("不适用");
                mResultView.setCheckBoxChecked(true);
            }
            mJoin.setJudge(data.getJudge());
        } else {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        }

        // The stored result value sets both the "X最终结果" text and the join's result fields.
        setFinshResult(data.getResultValue());
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer value) {
        // Compares the saved judge with JudgeResult.NOT_APPLICABLE's ordinal, so the box ends up
        // checked for that code even after the earlier branch has set it.
        if (value != null && value == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // Called by the presenter after a successful save, and closes this screen.
        removeFragment(this);
    }

    /**
     * Unused; all recalculation happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Unused; all recalculation happens in afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }


    @Override
    public void afterTextChanged(Editable s) {

        // Every input is re-read on each change, because the watcher is shared and the Editable
        // does not say which field changed.
        String specimen1PValue = mSpecimen1P.getInputContent();
        String specimen1P0Value = mSpecimen1P0.getInputContent();
        String specimen1VValue = mSpecimen1V.getInputContent();
        String specimen1FValue = mSpecimen1F.getInputContent();
        String specimen1MValue = mSpecimen1M.getInputContent();


        String specimen2PValue = mSpecimen2P.getInputContent();
        String specimen2P0Value = mSpecimen2P0.getInputContent();
        String specimen2VValue = mSpecimen2V.getInputContent();
        String specimen2FValue = mSpecimen2F.getInputContent();
        String specimen2MValue = mSpecimen2M.getInputContent();

        // An empty field becomes null in the join; any other text is parsed with new BigDecimal.
        mJoin.setaPValue(!TextUtils.isEmpty(specimen1PValue) ? new BigDecimal(specimen1PValue) :
                null);
        mJoin.setaP0Value(!TextUtils.isEmpty(specimen1P0Value) ? new BigDecimal(specimen1P0Value) :
                null);
        mJoin.setaVValue(!TextUtils.isEmpty(specimen1VValue) ? new BigDecimal(specimen1VValue) :
                null);
        mJoin.setaFValue(!TextUtils.isEmpty(specimen1FValue) ? new BigDecimal(specimen1FValue) :
                null);
        mJoin.setaMValue(!TextUtils.isEmpty(specimen1MValue) ? new BigDecimal(specimen1MValue) :
                null);

        mJoin.setbPValue(!TextUtils.isEmpty(specimen2PValue) ? new BigDecimal(specimen2PValue) :
                null);
        mJoin.setbP0Value(!TextUtils.isEmpty(specimen2P0Value) ? new BigDecimal(specimen2P0Value) :
                null);
        mJoin.setbVValue(!TextUtils.isEmpty(specimen2VValue) ? new BigDecimal(specimen2VValue) :
                null);
        mJoin.setbFValue(!TextUtils.isEmpty(specimen2FValue) ? new BigDecimal(specimen2FValue) :
                null);
        mJoin.setbMValue(!TextUtils.isEmpty(specimen2MValue) ? new BigDecimal(specimen2MValue) :
                null);

        //尝试计算样品1的X
        BigDecimal specimen1XValue = null;
        // X is computed only when all five fields of the group are filled: X = (P − P0) × F × V ÷
        // M, cut down to 3 decimals. Example: P 10.5, P0 0.5, F 2, V 1.25, M 3 give 25.000 ÷ 3 =
        // 8.333.
        if (!TextUtils.isEmpty(specimen1PValue) && !TextUtils.isEmpty(specimen1P0Value) &&
                !TextUtils.isEmpty(specimen1VValue) &&
                !TextUtils.isEmpty(specimen1FValue) && !TextUtils.isEmpty(specimen1MValue)) {
            BigDecimal bigDecimal1 = new BigDecimal(specimen1PValue).subtract(
                    new BigDecimal(specimen1P0Value));
            bigDecimal1 = bigDecimal1.multiply(
                    new BigDecimal(specimen1FValue));
            BigDecimal result1 = bigDecimal1.multiply(
                    new BigDecimal(specimen1VValue));
            // When M is zero X stays null, and the X display is cleared instead of dividing by
            // zero.
            if (new BigDecimal(specimen1MValue).compareTo(BigDecimal.ZERO) != 0) {
                specimen1XValue =
                        result1.divide(new BigDecimal(specimen1MValue), 3,
                                BigDecimal.ROUND_DOWN);
            }
        }

        mSpecimen1X.setRightText(
                specimen1XValue != null ? MathUtil.stripTrailingToString(specimen1XValue) :
                        "");
        mJoin.setaXValue(specimen1XValue);

        BigDecimal specimen2XValue = null;
        if (!TextUtils.isEmpty(specimen2PValue) && !TextUtils.isEmpty(specimen2P0Value) &&
                !TextUtils.isEmpty(specimen2VValue) &&
                !TextUtils.isEmpty(specimen2FValue) && !TextUtils.isEmpty(specimen2MValue)) {
            BigDecimal bigDecimal1 = new BigDecimal(specimen2PValue).subtract(
                    new BigDecimal(specimen2P0Value));
            bigDecimal1 = bigDecimal1.multiply(
                    new BigDecimal(specimen2FValue));
            BigDecimal result2 = bigDecimal1.multiply(
                    new BigDecimal(specimen2VValue));
            if (new BigDecimal(specimen2MValue).compareTo(BigDecimal.ZERO) != 0) {
                specimen2XValue =
                        result2.divide(new BigDecimal(specimen2MValue), 3,
                                BigDecimal.ROUND_DOWN);
            }
        }

        mSpecimen2X.setRightText(
                specimen2XValue != null ? MathUtil.stripTrailingToString(specimen2XValue) :
                        "");
        mJoin.setbXValue(specimen2XValue);

        // The save button is gated on the range of both X values before the average and the error
        // rate are computed.
        check(specimen1XValue != null ? MathUtil.stripTrailingToString(specimen1XValue) : "",
                specimen2XValue != null ? MathUtil.stripTrailingToString(specimen2XValue) : "");

        //尝试计算平均值和误差率
        BigDecimal result = null;
        BigDecimal error = null;
        // The average is taken at 5 decimals and the error is |X1 − X2| × 100 ÷ average, cut down
        // to 1 decimal. Example: 8.333 and 8.000 give an average of 8.16650 and 33.300 ÷ 8.16650 =
        // 4.0.
        if (specimen1XValue != null && specimen2XValue != null) {
            BigDecimal bigDecimal1 = specimen1XValue.subtract(specimen2XValue);
            bigDecimal1 = bigDecimal1.abs();


            result = specimen1XValue.add(specimen2XValue);
            result = result.divide(new BigDecimal("2"), 5, BigDecimal.ROUND_DOWN);

            // A zero average leaves the error null, which keeps the record undefined in checkData.
            if (result.compareTo(BigDecimal.ZERO) != 0) {
                bigDecimal1 =
                        bigDecimal1
                                .multiply(new BigDecimal("100"))
                                .divide(result, 1, BigDecimal.ROUND_DOWN);
                error = bigDecimal1;
            }

        }
        // The final result shown is the average cut down to 3 decimals, so 8.16650 is shown as
        // 8.166.
        setFinshResult(result != null ? result.setScale(3, BigDecimal.ROUND_DOWN) : null);
        setErrorRate(error);

        // Runs last, because it reads the X and mistake values that the steps above have just
        // written into the join.
        checkData();
    }


    /**
     * 校验样品x是否合法，合法按钮高亮,不合法展示提示信息
     */
    private void check(String xMold, String xMoldTwo) {
        // Empty strings skip the range test, so an incomplete group never disables saving.
        boolean verify = true;
        String errorStr = "";

        if (!TextUtils.isEmpty(xMold) && !BigDecimalCompareUtils.compareValue(xMold, "999999.999", "0")) {
            errorStr = "样品1中X的值不在0～999999.999范围内";
            verify = false;
        }

        // If both values are out of range, only the message for specimen 2 is shown, because it is
        // assigned last.
        if (!TextUtils.isEmpty(xMoldTwo) && !BigDecimalCompareUtils.compareValue(xMoldTwo, "999999.999", "0")) {
            errorStr = "样品2中X的值不在0～999999.999范围内";
            verify = false;
        }

        if (verify) {
            mSave.setWarningText("");
        } else {
            mSave.setWarningText(errorStr);
        }
        // The button is enabled exactly when neither present X value fails the 0–999999.999 check.
        mSave.setBtnEnable(verify);
    }

}
