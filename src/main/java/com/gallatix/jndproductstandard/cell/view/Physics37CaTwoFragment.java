/*
 * Edits one inspection record for a two-specimen measurement. The user types T, V1, V0, V2, V3 and
 * M for each specimen, and every text change recomputes each specimen's X, their truncated mean as
 * the final result and their relative difference as an error rate. All entered and derived values
 * are mirrored into the shared mJoin object. checkData then judges mJoin with
 * BigDecimalCompareUtils against the caTwoA and caTwoB bounds, read from the bean's company
 * arguments, and against an error limit of 10. onView builds mJoin from the bundle's CellPassBean,
 * wires the views and asks the presenter for the stored record, which setData loads. Saving hands
 * mJoin to the presenter, showDialog lets the user keep local data or take the server copy, and a
 * not-applicable checkbox clears and disables the inputs.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsCaTwoJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaTwo;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics37CaTwoContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics37CaTwoPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Registers itself as the TextWatcher of the twelve typed fields (six per specimen), so
 * afterTextChanged is the single entry point for recalculation; the two X fields are display-only
 * and are not watched.
 */
public class Physics37CaTwoFragment extends JndFragment implements IPhysics37CaTwoContract.View, TextWatcher {
    /**
     * Parcelable taken from the bundle key cell_pass_bean in getBundleExtras; onView and every
     * setup method dereference it, so it must be set before they run.
     */
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSpecimen1T;
    private TitleInputView mSpecimen1V1;
    private TitleInputView mSpecimen1V0;
    private TitleInputView mSpecimen1V2;
    private TitleInputView mSpecimen1V3;
    private TitleInputView mSpecimen1M;
    private TitleInputView mSpecimen1X;
    private TitleInputView mSpecimen2T;
    private TitleInputView mSpecimen2V1;
    private TitleInputView mSpecimen2V0;
    private TitleInputView mSpecimen2V2;
    private TitleInputView mSpecimen2V3;
    private TitleInputView mSpecimen2M;
    private TitleInputView mSpecimen2X;
    private SpannableTextView mSpannableMiss;
    private TextView mFinshResult;
    private ResultView mResultView;
    /**
     * Device chooser whose code and name strings are copied into mJoin whenever the selection
     * changes, is preset or is loaded.
     */
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    /**
     * Working copy of the record handed to the presenter: inputs, computed X values, mean result,
     * error rate, instrument strings and judge code are written here as they change.
     */
    private BlockPhysicsCaTwoJoin mJoin;
    private IPhysics37CaTwoContract.Presenter mPresenter;
    /**
     * Range bounds shown as caTwoA~caTwoB and passed to the scope check; each stays zero when the
     * bean has no argument with the matching English name.
     */
    private BigDecimal caTwoA = BigDecimal.ZERO;
    private BigDecimal caTwoB = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics37CaTwoPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics37_ca_two;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1T = view.findViewById(R.id.specimen_1T);
        mSpecimen1V1 = view.findViewById(R.id.specimen_1V1);
        mSpecimen1V0 = view.findViewById(R.id.specimen_1V0);
        mSpecimen1V2 = view.findViewById(R.id.specimen_1V2);
        mSpecimen1V3 = view.findViewById(R.id.specimen_1V3);
        mSpecimen1M = view.findViewById(R.id.specimen_1M);
        mSpecimen1X = view.findViewById(R.id.specimen_1X);
        mSpecimen2T = view.findViewById(R.id.specimen_2T);
        mSpecimen2V1 = view.findViewById(R.id.specimen_2V1);
        mSpecimen2V0 = view.findViewById(R.id.specimen_2V0);
        mSpecimen2V2 = view.findViewById(R.id.specimen_2V2);
        mSpecimen2V3 = view.findViewById(R.id.specimen_2V3);
        mSpecimen2M = view.findViewById(R.id.specimen_2M);
        mSpecimen2X = view.findViewById(R.id.specimen_2X);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResultView = view.findViewById(R.id.resultView);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button; any other value leaves it visible.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);

        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // mJoin must exist before init runs, because init calls setErrorRate, which writes the
        // mistake value into it. Long.parseLong requires the bean's data id to be a decimal number
        // string, and the record id is left null.
        mJoin = new BlockPhysicsCaTwoJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());


        // The views and mJoin are fully prepared before the stored record is requested; false
        // marks this first load, while the save path passes true.
        init();
        initResultView();
        initMachine();
        initDevice();
        mPresenter.getBlockPhysicsCaTwoByTypeAndDataId(mBean, false);
    }

    /**
     * Presets the bean's top device only when its name is non-empty, and copies the chooser's
     * strings into mJoin so the preset is part of the saved data.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    /**
     * Every checkbox change in the chooser copies its current strings into mJoin and re-runs
     * checkData, because the judge depends on MachineCheckYUtil.isMachineMust for those codes.
     */
    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        mChoose.setCheckChangeCall(checkBox -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(v -> {
            // The chooser opens only while the judge is not NOT_APPLICABLE, so instruments cannot
            // be picked for a record marked not applicable.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox is shown only when the bean's canInconformity equals
        // CanInconformityAnnotation.CAN.status.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (v, isCheck) -> {
            // onReplacementClick runs first because it ends in checkData, which sets the judge to
            // 0, 1 or 2. Setting NOT_APPLICABLE afterwards keeps that value from being
            // overwritten.
            if (isCheck) {
                //重置
                onReplacementClick(null);
                //设置数据
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen1T.setEnabled(false);
                mSpecimen1V1.setEnabled(false);
                mSpecimen1V2.setEnabled(false);
                mSpecimen1V3.setEnabled(false);
                mSpecimen1M.setEnabled(false);
                mSpecimen1X.setEnabled(false);
                mSpecimen2T.setEnabled(false);
                mSpecimen2V1.setEnabled(false);
                mSpecimen2V0.setEnabled(false);
                mSpecimen2V2.setEnabled(false);
                mSpecimen2V3.setEnabled(false);
                mSpecimen2M.setEnabled(false);
                mSpecimen2X.setEnabled(false);
                mSpecimen1V0.setEnabled(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimen1T.setEnabled(true);
                mSpecimen1V1.setEnabled(true);
                mSpecimen1V2.setEnabled(true);
                mSpecimen1V3.setEnabled(true);
                mSpecimen1M.setEnabled(true);
                mSpecimen1X.setEnabled(true);
                mSpecimen2T.setEnabled(true);
                mSpecimen2V1.setEnabled(true);
                mSpecimen2V0.setEnabled(true);
                mSpecimen2V2.setEnabled(true);
                mSpecimen2V3.setEnabled(true);
                mSpecimen2M.setEnabled(true);
                mSpecimen2X.setEnabled(true);
                mSpecimen1V0.setEnabled(true);
            }
        });
    }

    /**
     * Fills the title and requirement texts, reads the range bounds, builds the range line and
     * sets the value limits and listeners on every input.
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Tapping the requirement text opens TestRequirementFragment with the bean's request id
        // under Constant.ID.
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // A null or empty argument list skips the loop and leaves both bounds at zero. If an
        // English name repeats, the last match wins.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyArgument : mBean.getCompanyItemArguments()) {
                if ("ca_two_a".equals(companyArgument.getEnglishName())) {
                    caTwoA = companyArgument.getValue();
                } else if ("ca_two_b".equals(companyArgument.getEnglishName())) {
                    caTwoB = companyArgument.getValue();
                }
            }
        }
        // Builds the range line as caTwoA, a tilde and caTwoB, appends the bean's argument remark
        // only when it is non-empty, and renders everything with display() once all slices are
        // added.
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(caTwoA)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("~").textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(caTwoB)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();
        // Draws the error-rate label without a value and clears the mistake value in mJoin.
        setErrorRate(null);
        mSpecimen1T.addTextChangedListener(this);
        // T accepts up to 999.999 and V2 up to 9999.999, while V1, V0, V3 and M accept up to
        // 99.999, all with three decimals. Specimen 2 below repeats the same limits.
        mSpecimen1T.setMaxDecimals(new BigDecimal("999.999"), 3);
        mSpecimen1V1.setTitle("V1", 1, 2);
        mSpecimen1V1.addTextChangedListener(this);
        mSpecimen1V1.setMaxDecimals(new BigDecimal("99.999"), 3);
        mSpecimen1V0.setTitle("V0", 1, 2);
        mSpecimen1V0.addTextChangedListener(this);
        mSpecimen1V0.setMaxDecimals(new BigDecimal("99.999"), 3);
        mSpecimen1V2.setTitle("V2", 1, 2);
        mSpecimen1V2.addTextChangedListener(this);
        mSpecimen1V2.setMaxDecimals(new BigDecimal("9999.999"), 3);
        mSpecimen1V3.setTitle("V3", 1, 2);
        mSpecimen1V3.addTextChangedListener(this);
        mSpecimen1V3.setMaxDecimals(new BigDecimal("99.999"), 3);
        mSpecimen1M.addTextChangedListener(this);
        mSpecimen1M.setMaxDecimals(new BigDecimal("99.999"), 3);
        mSpecimen2T.addTextChangedListener(this);
        mSpecimen2T.setMaxDecimals(new BigDecimal("999.999"), 3);
        mSpecimen2V1.setTitle("V1", 1, 2);
        mSpecimen2V1.addTextChangedListener(this);
        mSpecimen2V1.setMaxDecimals(new BigDecimal("99.999"), 3);
        mSpecimen2V0.setTitle("V0", 1, 2);
        mSpecimen2V0.addTextChangedListener(this);
        mSpecimen2V0.setMaxDecimals(new BigDecimal("99.999"), 3);
        mSpecimen2V2.setTitle("V2", 1, 2);
        mSpecimen2V2.addTextChangedListener(this);
        mSpecimen2V2.setMaxDecimals(new BigDecimal("9999.999"), 3);
        mSpecimen2V3.setTitle("V3", 1, 2);
        mSpecimen2V3.addTextChangedListener(this);
        mSpecimen2V3.setMaxDecimals(new BigDecimal("99.999"), 3);
        mSpecimen2M.addTextChangedListener(this);
        mSpecimen2M.setMaxDecimals(new BigDecimal("99.999"), 3);

        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());
        mResultView.setTitle("未定义");
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status);
        // The checked branch clears the labels and inputs, sets judge 3 after onReplacementClick
        // so checkData's value is replaced, and disables the inputs. The unchecked branch only
        // relabels and re-enables them, leaving the judge as it stands.
        mResultView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setErrorRate(null);
                setFinshResult(null);
                onReplacementClick(null);
                //设置ui以及数据
                mJoin.setJudge(3);
                mResultView.setTitle("不适用");
                mResultView.setCheckBoxChecked(true);
                //设置选中后ui禁用效果
                lockUi();
            } else {
                mResultView.setTitle("未定义");
                unLockUi();
            }
        });
    }

    /**
     * 设置ui禁用
     */
    private void lockUi() {
        mSpecimen1T.setEnabled(false);
        mSpecimen1V1.setEnabled(false);
        mSpecimen1V0.setEnabled(false);
        mSpecimen1V2.setEnabled(false);
        mSpecimen1V3.setEnabled(false);
        mSpecimen1M.setEnabled(false);
        mSpecimen2T.setEnabled(false);
        mSpecimen2V1.setEnabled(false);
        mSpecimen2V0.setEnabled(false);
        mSpecimen2V2.setEnabled(false);
        mSpecimen2V3.setEnabled(false);
        mSpecimen2M.setEnabled(false);
        mChoose.setEnabled(false);
    }

    /**
     * 设置ui启用
     */
    private void unLockUi() {
        mSpecimen1T.setEnabled(true);
        mSpecimen1V1.setEnabled(true);
        mSpecimen1V0.setEnabled(true);
        mSpecimen1V2.setEnabled(true);
        mSpecimen1V3.setEnabled(true);
        mSpecimen1M.setEnabled(true);
        mSpecimen2T.setEnabled(true);
        mSpecimen2V1.setEnabled(true);
        mSpecimen2V0.setEnabled(true);
        mSpecimen2V2.setEnabled(true);
        mSpecimen2V3.setEnabled(true);
        mSpecimen2M.setEnabled(true);
        mChoose.setEnabled(true);
    }

    /**
     * mJoin is handed over first so the presenter holds the current values when the request runs
     * with true, unlike the false used for the first load in onView.
     */
    private void onSaveClick(View view) {
        //数据保持
        mPresenter.setBlockPhysicsCaTwoJoin(mJoin);
        //开始保存
        mPresenter.getBlockPhysicsCaTwoByTypeAndDataId(mBean, true);
    }

    /**
     * Clears every input and both X labels, nulls all fourteen measurement values in mJoin, and
     * empties the error rate, final result and instruments. checkData then runs, and with null X
     * values it sets the judge to 0. The not-applicable listeners call this with null and
     * showDialog calls it with mRemade; the view argument is not read.
     */
    private void onReplacementClick(View view) {
        mSpecimen1T.setInputText("");
        mSpecimen1V1.setInputText("");
        mSpecimen1V0.setInputText("");
        mSpecimen1V2.setInputText("");
        mSpecimen1V3.setInputText("");
        mSpecimen1M.setInputText("");
        mSpecimen1X.setRightText("");
        mSpecimen2T.setInputText("");
        mSpecimen2V1.setInputText("");
        mSpecimen2V0.setInputText("");
        mSpecimen2V2.setInputText("");
        mSpecimen2V3.setInputText("");
        mSpecimen2M.setInputText("");
        mSpecimen2X.setRightText("");
        mJoin.setaTValue(null);
        mJoin.setaV1Value(null);
        mJoin.setaV0Value(null);
        mJoin.setaV2Value(null);
        mJoin.setaV3Value(null);
        mJoin.setaMValue(null);
        mJoin.setaXValue(null);
        mJoin.setbTValue(null);
        mJoin.setbV1Value(null);
        mJoin.setbV0Value(null);
        mJoin.setbV2Value(null);
        mJoin.setbV3Value(null);
        mJoin.setbMValue(null);
        mJoin.setbXValue(null);
        setErrorRate(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        mResultView.setCheckBoxChecked(false);
        setFinshResult(null);
        checkData();
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * The judge becomes 1 only when isMachineMust is false for the chosen codes, both X values and
     * the error rate are present, both X values pass compareBigDecimalByScope and the error rate
     * is below 10. It becomes 2 when those values are present but a check fails, and 0 otherwise.
     * For example, X values of 360 and 350 give an error rate of 2.8, so only the scope checks
     * decide between 1 and 2.
     */
    private void checkData() {
        if (!MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) &&
                mJoin.getaXValue() != null && mJoin.getbXValue() != null && mJoin.getMistakeValue() != null) {
            // Each value is passed together with caTwoB and then caTwoA; keep this argument order
            // if the bounds change.
            if (BigDecimalCompareUtils.compareBigDecimalByScope(mJoin.getaXValue(), caTwoB, caTwoA)
                    && BigDecimalCompareUtils.compareBigDecimalByScope(mJoin.getbXValue(), caTwoB, caTwoA)
                    && mJoin.getMistakeValue().compareTo(new BigDecimal("10")) < 0) {
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
            }
        } else {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        }
    }

    /**
     * reset() drops the previous slices, so each call redraws the label from scratch instead of
     * appending, and the value slice is added only when the value is non-null. The value is also
     * stored in mJoin, where checkData reads it, so callers must call this before checkData.
     */
    private void setErrorRate(BigDecimal value) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("<10").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder(")：").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (value != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(value)).textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mJoin.setMistakeValue(value);
        mSpannableMiss.display();
    }

    /**
     * Stores the final result in mJoin both as a BigDecimal and as its stripped string. Null
     * clears both and leaves only the label prefix.
     */
    private void setFinshResult(BigDecimal value) {
        String finalResultStr = "X最终结果：" + (value != null ? MathUtil.stripTrailingToString(value) : "");
        mFinshResult.setText(finalResultStr);
        mJoin.setResultValue(value);
        mJoin.setResult(value != null ? MathUtil.stripTrailingToString(value) : null);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A bundle without cell_pass_bean leaves mBean null, and onView would then fail on its
        // first use.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1507 is handled. It carries the chosen Instrument list serialized under
        // that class's simple name; the list replaces the chooser's selection, is copied into
        // mJoin, and the judge is checked again.
        if (result.code == 1507) {
            List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(list);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    /**
     * Passes the current name and code strings to the multi-select instrument fragment, which
     * getFragment loads by class name; onResult handles the returned list.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    public void showDialog() {
        // Choosing cover keeps the screen's data, which is handed to the presenter and merged. The
        // other choice clears the screen with onReplacementClick before coverLocalData is called.
        JNDDialogUtils.showCoverDialog(getContext(), isCover -> {
            if (isCover) {
                //当前将c界面中的数据保存为服务器数据
                mPresenter.setBlockPhysicsCaTwoJoin(mJoin);
                mPresenter.mergeBlockPhysicsCaTwo();
            } else {
                //当前用服务器中保存的数据覆盖c界面数据
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsCaTwo physicsCaTwo) {
        // A judge equal to CHECKING is reset to 0 on the incoming object before currentStatus is
        // read, so a record in that state loads as undefined.
        if (physicsCaTwo.getJudge() != null && physicsCaTwo.getJudge().intValue() == JudgeResultStatus.CHECKING.status) {
            //判定结果为审核中则重置为未定义
            physicsCaTwo.setJudge(0);
        }

        // Kept for setJudgeIfNotApplicable at the end, after the steps in between have already set
        // the checkbox.
        Integer currentStatus = physicsCaTwo.getJudge();
        // Null values show as empty text. The X values go to the right-side label because they are
        // computed, not typed.
        mSpecimen1T.setInputText(physicsCaTwo.getaTValue() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getaTValue()) : "");
        mSpecimen1V1.setInputText(physicsCaTwo.getaV1Value() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getaV1Value()) : "");
        mSpecimen1V0.setInputText(physicsCaTwo.getaV0Value() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getaV0Value()) : "");
        mSpecimen1V2.setInputText(physicsCaTwo.getaV2Value() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getaV2Value()) : "");
        mSpecimen1V3.setInputText(physicsCaTwo.getaV3Value() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getaV3Value()) : "");
        mSpecimen1M.setInputText(physicsCaTwo.getaMValue() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getaMValue()) : "");
        mSpecimen1X.setRightText(physicsCaTwo.getaXValue() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getaXValue()) : "");
        mSpecimen2T.setInputText(physicsCaTwo.getbTValue() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getbTValue()) : "");
        mSpecimen2V1.setInputText(physicsCaTwo.getbV1Value() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getbV1Value()) : "");
        mSpecimen2V0.setInputText(physicsCaTwo.getbV0Value() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getbV0Value()) : "");
        mSpecimen2V2.setInputText(physicsCaTwo.getbV2Value() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getbV2Value()) : "");
        mSpecimen2V3.setInputText(physicsCaTwo.getbV3Value() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getbV3Value()) : "");
        mSpecimen2M.setInputText(physicsCaTwo.getbMValue() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getbMValue()) : "");
        mSpecimen2X.setRightText(physicsCaTwo.getbXValue() != null ? MathUtil.stripTrailingToString(physicsCaTwo.getbXValue()) : "");

        // mJoin is filled field by field from the record, so the stored X values are kept exactly
        // as saved rather than recomputed here.
        mJoin.setaTValue(physicsCaTwo.getaTValue());
        mJoin.setaV1Value(physicsCaTwo.getaV1Value());
        mJoin.setaV0Value(physicsCaTwo.getaV0Value());
        mJoin.setaV2Value(physicsCaTwo.getaV2Value());
        mJoin.setaV3Value(physicsCaTwo.getaV3Value());
        mJoin.setaMValue(physicsCaTwo.getaMValue());
        mJoin.setaXValue(physicsCaTwo.getaXValue());
        mJoin.setbTValue(physicsCaTwo.getbTValue());
        mJoin.setbV1Value(physicsCaTwo.getbV1Value());
        mJoin.setbV0Value(physicsCaTwo.getbV0Value());
        mJoin.setbV2Value(physicsCaTwo.getbV2Value());
        mJoin.setbV3Value(physicsCaTwo.getbV3Value());
        mJoin.setbMValue(physicsCaTwo.getbMValue());
        mJoin.setbXValue(physicsCaTwo.getbXValue());
        setErrorRate(physicsCaTwo.getMistakeValue());
        // The chooser is filled only when both the name and the code strings are non-empty, but
        // mJoin takes the record's strings in every case.
        if (!TextUtils.isEmpty(physicsCaTwo.getInstrumentNameList()) && !TextUtils.isEmpty(physicsCaTwo.getInstrumentCodeList())) {
            mChoose.setDeviceName(physicsCaTwo.getInstrumentNameList());
            mChoose.setDeviceCode(physicsCaTwo.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }
        mJoin.setInstrumentCodeList(physicsCaTwo.getInstrumentCodeList());
        mJoin.setInstrumentNameList(physicsCaTwo.getInstrumentNameList());
        // Any judge code other than UNDEFINED, QUALIFIED and UN_QUALIFIED displays as not
        // applicable with the box checked. A null judge becomes 0.
        if (physicsCaTwo.getJudge() != null) {
            if (physicsCaTwo.getJudge().intValue() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
                mResultView.setCheckBoxChecked(false);
            } else if (physicsCaTwo.getJudge().intValue() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
                mResultView.setCheckBoxChecked(false);
            } else if (physicsCaTwo.getJudge().intValue() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
                mResultView.setCheckBoxChecked(false);
            } else {
                mResultView.setTitle("不适用");
                mResultView.setCheckBoxChecked(true);
            }
            mJoin.setJudge(physicsCaTwo.getJudge());
        } else {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        }
        setFinshResult(physicsCaTwo.getResultValue());

        //数据为不适用时纠正其ui
        setJudgeIfNotApplicable(currentStatus);
    }

    /**
     * 判定为不适用时勾选不适用
     */
    private void setJudgeIfNotApplicable(Integer currentStatus) {
        // Compares against JudgeResult.NOT_APPLICABLE.ordinal(). A null or different status leaves
        // the checkbox as the earlier steps set it.
        if (currentStatus != null && currentStatus.intValue() == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // Closes this fragment once the presenter reports that the save finished.
        removeFragment(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * A change in any watched field recomputes everything from all twelve inputs, so the result
     * does not depend on which field changed. Empty text maps to null in mJoin, and non-empty text
     * is parsed with new BigDecimal.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String a1t = mSpecimen1T.getInputContent();
        String a1v1 = mSpecimen1V1.getInputContent();
        String a1v0 = mSpecimen1V0.getInputContent();
        String a1v2 = mSpecimen1V2.getInputContent();
        String a1v3 = mSpecimen1V3.getInputContent();
        String a1m = mSpecimen1M.getInputContent();

        String a2t = mSpecimen2T.getInputContent();
        String a2v1 = mSpecimen2V1.getInputContent();
        String a2v0 = mSpecimen2V0.getInputContent();
        String a2v2 = mSpecimen2V2.getInputContent();
        String a2v3 = mSpecimen2V3.getInputContent();
        String a2m = mSpecimen2M.getInputContent();

        mJoin.setaTValue(!TextUtils.isEmpty(a1t) ? new BigDecimal(a1t) : null);
        mJoin.setaV1Value(!TextUtils.isEmpty(a1v1) ? new BigDecimal(a1v1) : null);
        mJoin.setaV0Value(!TextUtils.isEmpty(a1v0) ? new BigDecimal(a1v0) : null);
        mJoin.setaV2Value(!TextUtils.isEmpty(a1v2) ? new BigDecimal(a1v2) : null);
        mJoin.setaV3Value(!TextUtils.isEmpty(a1v3) ? new BigDecimal(a1v3) : null);
        mJoin.setaMValue(!TextUtils.isEmpty(a1m) ? new BigDecimal(a1m) : null);

        mJoin.setbTValue(!TextUtils.isEmpty(a2t) ? new BigDecimal(a2t) : null);
        mJoin.setbV1Value(!TextUtils.isEmpty(a2v1) ? new BigDecimal(a2v1) : null);
        mJoin.setbV0Value(!TextUtils.isEmpty(a2v0) ? new BigDecimal(a2v0) : null);
        mJoin.setbV2Value(!TextUtils.isEmpty(a2v2) ? new BigDecimal(a2v2) : null);
        mJoin.setbV3Value(!TextUtils.isEmpty(a2v3) ? new BigDecimal(a2v3) : null);
        mJoin.setbMValue(!TextUtils.isEmpty(a2m) ? new BigDecimal(a2m) : null);

        // X = T × (V1 − V0) × V2 × 1000 ÷ (M × V3), truncated to three decimals. It stays null if
        // any of the six inputs is empty or M × V3 is zero. Example: T 0.05, V1 20, V0 2, V2 100,
        // V3 25 and M 10 give 0.05 × 18 × 100 × 1000 = 90000, and 90000 ÷ 250 = 360.000.
        BigDecimal x1;
        if (!TextUtils.isEmpty(a1t) && !TextUtils.isEmpty(a1v1) && !TextUtils.isEmpty(a1v0)
                && !TextUtils.isEmpty(a1v2) && !TextUtils.isEmpty(a1v3) && !TextUtils.isEmpty(a1m)) {
            BigDecimal p1 = new BigDecimal(a1v1).subtract(new BigDecimal(a1v0));
            BigDecimal s1 = new BigDecimal(a1t).multiply(p1).multiply(new BigDecimal(a1v2)).multiply(new BigDecimal("1000"));
            BigDecimal fm = new BigDecimal(a1m).multiply(new BigDecimal(a1v3));
            if (fm.compareTo(BigDecimal.ZERO) != 0) {
                x1 = s1.divide(fm, 3, BigDecimal.ROUND_DOWN);
            } else {
                x1 = null;
            }
        } else {
            x1 = null;
        }
        mSpecimen1X.setRightText(x1 != null ? MathUtil.stripTrailingToString(x1) : "");
        mJoin.setaXValue(x1);
        // Specimen 2 uses the same formula on its own inputs. With the example values but V0 2.5,
        // p2 is 17.5, s2 is 87500 and X2 = 87500 ÷ 250 = 350.000.
        BigDecimal x2;
        if (!TextUtils.isEmpty(a2t) && !TextUtils.isEmpty(a2v1) && !TextUtils.isEmpty(a2v0)
                && !TextUtils.isEmpty(a2v2) && !TextUtils.isEmpty(a2v3) && !TextUtils.isEmpty(a2m)) {
            BigDecimal p2 = new BigDecimal(a2v1).subtract(new BigDecimal(a2v0));
            BigDecimal s2 = new BigDecimal(a2t).multiply(p2).multiply(new BigDecimal(a2v2)).multiply(new BigDecimal("1000"));
            BigDecimal fm2 = new BigDecimal(a2m).multiply(new BigDecimal(a2v3));
            if (fm2.compareTo(BigDecimal.ZERO) != 0) {
                x2 = s2.divide(fm2, 3, BigDecimal.ROUND_DOWN);
            } else {
                x2 = null;
            }
        } else {
            x2 = null;
        }
        mSpecimen2X.setRightText(x2 != null ? MathUtil.stripTrailingToString(x2) : "");
        mJoin.setbXValue(x2);
        BigDecimal finalRet;
        BigDecimal wan;
        // With both X values present, mean = (X1 + X2) ÷ 2 truncated to five decimals, and error
        // rate = |X1 − X2| × 100 ÷ mean truncated to one decimal. The final result is the mean cut
        // to three decimals. Example: 360 and 350 give a mean of 355.00000 and an error rate of
        // 1000 ÷ 355 = 2.8169, which truncates to 2.8, with a final result of 355.000. A zero mean
        // leaves the error rate null, and a missing X leaves both null.
        if (x1 != null && x2 != null) {
            BigDecimal sub = x1.subtract(x2).abs();
            BigDecimal xiandong = x1.add(x2).divide(new BigDecimal("2"), 5, BigDecimal.ROUND_DOWN);
            if (xiandong.compareTo(BigDecimal.ZERO) != 0) {
                wan = sub.multiply(new BigDecimal("100")).divide(xiandong, 1, BigDecimal.ROUND_DOWN);
            } else {
                wan = null;
            }
            finalRet = xiandong != null ? xiandong.setScale(3, BigDecimal.ROUND_DOWN) : null;
        } else {
            finalRet = null;
            wan = null;
        }
        // Both setters write into mJoin before checkData reads the X and mistake values, so this
        // order must be kept.
        setFinshResult(finalRet);
        setErrorRate(wan);
        checkData();
    }
}
