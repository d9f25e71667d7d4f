/*
 * Gathers a moisture test for two specimens. For each specimen it computes X from three entered
 * masses, then the relative error between the two X values and their mean, and judges the results
 * against a standard read from the company arguments. onView relies on mBean being set by
 * getBundleExtras: it builds mJoin, wires the views and asks the presenter to load stored data,
 * which comes back through setData or showDialog. Each mass edit recomputes everything into mJoin,
 * and checkData then sets the judge. Saving or merging hands that same mJoin object to the
 * presenter.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsMoistureJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMoisture;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics40MoistureContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics40MoisturePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics40MoistureFragment extends JndFragment implements IPhysics40MoistureContract.View, TextWatcher {

    /**
     * Created in initPresenter and returned by getPresenter; every load, save, merge and cover
     * goes through it.
     */
    private IPhysics40MoistureContract.Presenter mPresenter;
    /**
     * Parcelable read in getBundleExtras under "cell_pass_bean". It supplies the ids, type,
     * standard arguments, default device and the flags that show the save button and the
     * not-applicable checkbox.
     */
    private CellPassBean mBean;


    private TextView mTestRequest;//检验要求标题

    /**
     * The M1 to M3 fields hold the entered masses for specimen 1 and specimen 2. The X fields only
     * display computed values through setRightText and have no text watcher.
     */
    private TitleInputView mSpecimen1M1, mSpecimen1M2, mSpecimen1M3, mSpecimen1X, mSpecimen2M1, mSpecimen2M2, mSpecimen2M3, mSpecimen2X;
    /**
     * mSpannable shows the standard line, and mSpannableMiss shows the error-rate line rebuilt by
     * setErrorRate.
     */
    private SpannableTextView mSpannable;
    private SpannableTextView mSpannableMiss;
    private TextView mFinshResult;//最终结果
    private ResultView mResultView;//结论
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    private ContainerLayout mTitle;
    /**
     * Working record that collects the masses, computed values, judge and instrument lists. The
     * presenter receives this object on save and on merge.
     */
    private BlockPhysicsMoistureJoin mJoin;
    //标准值
    private BigDecimal moistureA = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics40MoisturePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics40_moisture;
    }

    @Override
    protected void onView(View root) {
        mSpannable = root.findViewById(R.id.spannable);
        mTestRequest = root.findViewById(R.id.test_request);
        mSpecimen1M1 = root.findViewById(R.id.specimen_1M1);
        mSpecimen1M2 = root.findViewById(R.id.specimen_1M2);
        mSpecimen1M3 = root.findViewById(R.id.specimen_1M3);
        mSpecimen1X = root.findViewById(R.id.specimen_1X);
        mSpecimen2M1 = root.findViewById(R.id.specimen_2M1);
        mSpecimen2M2 = root.findViewById(R.id.specimen_2M2);
        mSpecimen2M3 = root.findViewById(R.id.specimen_2M3);
        mSpecimen2X = root.findViewById(R.id.specimen_2X);
        mSpannableMiss = root.findViewById(R.id.spannable_miss);
        mFinshResult = root.findViewById(R.id.finsh_result);
        mResultView = root.findViewById(R.id.result);
        mChoose = root.findViewById(R.id.choose);
        mRemade = root.findViewById(R.id.remade);
        mSave = root.findViewById(R.id.save);
        // A showSave value of 1 hides the save button, so saving is then not possible from this
        // screen.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = root.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // The record starts with judge 0 and a null id. Long.parseLong throws
        // NumberFormatException if the bean's dataId is not numeric.
        mJoin = new BlockPhysicsMoistureJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // init runs first so that moistureA and the input listeners are ready before the device
        // defaults are applied and stored data arrives.
        init();
        initResultView();
        initMachine();
        initDevice();
        // Same load call that onSaveClick makes, but with false instead of true.
        mPresenter.getBlockPhysicsMoistureByTypeAndDataId(mBean, false);
    }

    /**
     * Fills the chooser from the bean's top device only when its name is non-empty. The chooser's
     * values are copied into mJoin so they are kept even if the user never opens the chooser.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    private void initMachine() {
        // Whether a selected instrument may be cleared follows the bean's useInstrument value.
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Any change in the device selection updates mJoin and judges again, because checkData
        // depends on the device code.
        mChoose.setCheckChangeCall(deviceChooseBar -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(view -> {
            // The chooser does not open while the record is marked not applicable.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox is shown only when canInconformity equals CAN.status. Checking it marks the
        // record as not applicable and locks every input.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (button, checked) -> {
            if (checked) {
                // Clears all values first. onReplacementClick ends by running checkData, which
                // resets the judge to 0, and by unchecking this box, so the title, judge and
                // checked state are set again after it.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen1M1.setEnabled(false);
                mSpecimen1M2.setEnabled(false);
                mSpecimen1M3.setEnabled(false);
                mSpecimen1X.setEnabled(false);
                mSpecimen2M1.setEnabled(false);
                mSpecimen2M2.setEnabled(false);
                mSpecimen2M3.setEnabled(false);
                mSpecimen2X.setEnabled(false);

            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimen1M1.setEnabled(true);
                mSpecimen1M2.setEnabled(true);
                mSpecimen1M3.setEnabled(true);
                mSpecimen1X.setEnabled(true);
                mSpecimen2M1.setEnabled(true);
                mSpecimen2M2.setEnabled(true);
                mSpecimen2M3.setEnabled(true);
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

        // Takes the value of the first argument named "moisture_a" as the upper limit. If there is
        // none, moistureA stays zero, so any positive X is then judged as not conforming.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("moisture_a".equals(argument.getEnglishName())) {
                    moistureA = argument.getValue();
                    break;
                }
            }
        }

        //标准
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(moistureA))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        // The standard line reads "≤ ", then the limit, then the optional remark.
        mSpannable.display();
        //误差率
        setErrorRate(null);
        //最终结果
        setFinshResult(null);
        mSpecimen1M1.setTitle("m1", 1, 2, 13);
        mSpecimen1M2.setTitle("m2", 1, 2, 13);
        mSpecimen1M3.setTitle("m3", 1, 2, 13);
        mSpecimen2M1.setTitle("m1", 1, 2, 13);
        mSpecimen2M2.setTitle("m2", 1, 2, 13);
        mSpecimen2M3.setTitle("m3", 1, 2, 13);
        // Every mass input is capped at 999.9999 with four decimals.
        mSpecimen1M1.setMaxDecimals(new BigDecimal("999.9999"), 4);
        mSpecimen1M2.setMaxDecimals(new BigDecimal("999.9999"), 4);
        mSpecimen1M3.setMaxDecimals(new BigDecimal("999.9999"), 4);
        mSpecimen2M1.setMaxDecimals(new BigDecimal("999.9999"), 4);
        mSpecimen2M2.setMaxDecimals(new BigDecimal("999.9999"), 4);
        mSpecimen2M3.setMaxDecimals(new BigDecimal("999.9999"), 4);
        // All six mass inputs share this fragment as watcher. Any edit therefore runs the full
        // recomputation in afterTextChanged.
        mSpecimen1M1.addTextChangedListener(this);
        mSpecimen1M2.addTextChangedListener(this);
        mSpecimen1M3.addTextChangedListener(this);
        mSpecimen2M1.addTextChangedListener(this);
        mSpecimen2M2.addTextChangedListener(this);
        mSpecimen2M3.addTextChangedListener(this);
        // This click listener is separate from the click callback set in initMachine.
        mChoose.setOnClickListener(v -> {
            jumpDeviceChooseFragment();
        });
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);
        mResultView.setTitle("未定义");
    }

    /**
     * Gives the presenter the current record and then reloads with true.
     */
    private void onSaveClick(View view) {
        mPresenter.setBlockPhysicsMoistureJoin(mJoin);
        mPresenter.getBlockPhysicsMoistureByTypeAndDataId(mBean,true);
    }

    /**
     * Resets the inputs, the stored values, the instruments, the error rate and the final X.
     * checkData then finds null X values and falls back to judge 0 ("未定义").
     */
    private void onReplacementClick(View view) {
        mSpecimen1M1.setInputText("");
        mSpecimen1M2.setInputText("");
        mSpecimen1M3.setInputText("");
        mSpecimen1X.setRightText("");
        mSpecimen2M1.setInputText("");
        mSpecimen2M2.setInputText("");
        mSpecimen2M3.setInputText("");
        mSpecimen2X.setRightText("");
        mJoin.setaM1Value(null);
        mJoin.setaM2Value(null);
        mJoin.setaM3Value(null);
        mJoin.setaXValue(null);
        mJoin.setbM1Value(null);
        mJoin.setbM2Value(null);
        mJoin.setbM3Value(null);
        mJoin.setbXValue(null);
        setErrorRate(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        setFinshResult(null);
        checkData();
        // Unchecks the not-applicable box only when the box is shown.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * The result stays undefined (judge 0) when MachineCheckYUtil.isMachineMust returns true for
     * the current device code, or when either X or the error rate is missing.
     */
    private void checkData() {
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || mJoin.getaXValue() == null || mJoin.getbXValue() == null || mJoin.getMistakeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }
        // Conforming (judge 1) needs both X values to be at most moistureA and the error rate to
        // be strictly below 10; anything else is judge 2. Example: a limit of 12 with X values of
        // 7.5 and 7.2 and an error of 4.0 gives judge 1, while an error of exactly 10 gives judge
        // 2.
        if (mJoin.getaXValue().compareTo(moistureA) <= 0 &&
                mJoin.getbXValue().compareTo(moistureA) <= 0 &&
                mJoin.getMistakeValue().compareTo(new BigDecimal("10")) < 0) {
            mResultView.setTitle("符合");
            mJoin.setJudge(1);
        } else {
            mResultView.setTitle("不符合");
            mJoin.setJudge(2);
        }
    }

    /**
     * Clears and rebuilds the line each time so that slices do not pile up. The number slice is
     * added only for a non-null value.
     */
    private void setErrorRate(BigDecimal bigDecimal) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (bigDecimal != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(bigDecimal))
                    .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        // checkData reads the mistake value from mJoin, so it must be stored before the judge is
        // decided.
        mJoin.setMistakeValue(bigDecimal);
        mSpannableMiss.display();
    }

    //最终结果
    private void setFinshResult(BigDecimal bigDecimal) {
        // A null value shows an empty final X and stores null in both the numeric and the string
        // result.
        String result = String.format("最终X：%s", bigDecimal != null ? MathUtil.stripTrailingToString(bigDecimal) : "");
        mFinshResult.setText(result);
        mJoin.setResultValue(bigDecimal);
        mJoin.setResult(bigDecimal != null ? MathUtil.stripTrailingToString(bigDecimal) : null);
    }

    /**
     * Passes the current selection to the chooser. The chosen instruments come back through
     * onResult with code 1507.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only code 1507 is handled. The instrument list is read from the bundle under the simple
        // name of the Instrument class, and the chooser's strings are then copied into mJoin.
        if (result.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(instruments);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    @Override
    public void showDialog() {
        // The user decides between keeping the current entries and merging them, or clearing the
        // form and letting the presenter cover with local data.
        JNDDialogUtils.showCoverDialog(getContext(), isMerge -> {
            if (isMerge) {
                mPresenter.setBlockPhysicsMoistureJoin(mJoin);
                mPresenter.mergeBlockPhysicsMoisture();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsMoisture data) {
        // A stored CHECKING status is treated as 0 before anything else, and the judge captured
        // next already reflects that mapping.
        if (data.getJudge() != null && data.getJudge().intValue() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }
        Integer judge = data.getJudge();
        // Fills both the visible fields and mJoin from the stored record. Absent values show as
        // empty text and stay null in the record.
        mSpecimen1M1.setInputText(data.getaM1Value() != null ? MathUtil.stripTrailingToString(data.getaM1Value()) : "");
        mSpecimen1M2.setInputText(data.getaM2Value() != null ? MathUtil.stripTrailingToString(data.getaM2Value()) : "");
        mSpecimen1M3.setInputText(data.getaM3Value() != null ? MathUtil.stripTrailingToString(data.getaM3Value()) : "");
        mSpecimen1X.setRightText(data.getaXValue() != null ? MathUtil.stripTrailingToString(data.getaXValue()) : "");
        mSpecimen2M1.setInputText(data.getbM1Value() != null ? MathUtil.stripTrailingToString(data.getbM1Value()) : "");
        mSpecimen2M2.setInputText(data.getbM2Value() != null ? MathUtil.stripTrailingToString(data.getbM2Value()) : "");
        mSpecimen2M3.setInputText(data.getbM3Value() != null ? MathUtil.stripTrailingToString(data.getbM3Value()) : "");
        mSpecimen2X.setRightText(data.getbXValue() != null ? MathUtil.stripTrailingToString(data.getbXValue()) : "");

        mJoin.setaM1Value(data.getaM1Value());
        mJoin.setaM2Value(data.getaM2Value());
        mJoin.setaM3Value(data.getaM3Value());
        mJoin.setaXValue(data.getaXValue());
        mJoin.setbM1Value(data.getbM1Value());
        mJoin.setbM2Value(data.getbM2Value());
        mJoin.setbM3Value(data.getbM3Value());
        mJoin.setbXValue(data.getbXValue());
        //误差率
        setErrorRate(data.getMistakeValue());
        // The device is shown only when both the name list and the code list are non-empty. mJoin
        // still copies both lists as stored, even if one of them is empty.
        if (!TextUtils.isEmpty(data.getInstrumentNameList()) && !TextUtils.isEmpty(data.getInstrumentCodeList())) {
            mChoose.setDeviceName(data.getInstrumentNameList());
            mChoose.setDeviceCode(data.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }
        mJoin.setInstrumentCodeList(data.getInstrumentCodeList());
        mJoin.setInstrumentNameList(data.getInstrumentNameList());
        // Statuses other than the three named ones leave the title unchanged but are still copied
        // into the judge. A missing judge becomes 0.
        if (data.getJudge() != null) {
            if (data.getJudge().intValue() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if (data.getJudge().intValue() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
            } else if (data.getJudge().intValue() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
            }
            mJoin.setJudge(data.getJudge());
        } else {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        }
        //最终结果
        setFinshResult(data.getResultValue());
        // Restores the not-applicable checkbox when the stored judge equals the NOT_APPLICABLE
        // ordinal.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // The null check comes first because the comparison unboxes the Integer.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // Closes this fragment once the presenter reports a successful save.
        removeFragment(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String am1 = mSpecimen1M1.getInputContent();
        String am2 = mSpecimen1M2.getInputContent();
        String am3 = mSpecimen1M3.getInputContent();
        String bm1 = mSpecimen2M1.getInputContent();
        String bm2 = mSpecimen2M2.getInputContent();
        String bm3 = mSpecimen2M3.getInputContent();
        mJoin.setaM1Value(TextUtils.isEmpty(am1) ? null : new BigDecimal(am1));
        mJoin.setaM2Value(TextUtils.isEmpty(am2) ? null : new BigDecimal(am2));
        mJoin.setaM3Value(TextUtils.isEmpty(am3) ? null : new BigDecimal(am3));
        mJoin.setbM1Value(TextUtils.isEmpty(bm1) ? null : new BigDecimal(bm1));
        mJoin.setbM2Value(TextUtils.isEmpty(bm2) ? null : new BigDecimal(bm2));
        mJoin.setbM3Value(TextUtils.isEmpty(bm3) ? null : new BigDecimal(bm3));
        BigDecimal aX = null;
        BigDecimal bX = null;
        // X = (m1 − m2) × 100 / (m1 − m3), truncated to four decimals. Example: m1=50, m2=48.5,
        // m3=30 gives 1.5 × 100 / 20 = 7.5. X stays null while any mass is empty or when m1 equals
        // m3.
        if (!TextUtils.isEmpty(am1) && !TextUtils.isEmpty(am2) && !TextUtils.isEmpty(am3)) {
            BigDecimal taA = (new BigDecimal(am1).subtract(new BigDecimal(am2)));
            BigDecimal taB = (new BigDecimal(am1).subtract(new BigDecimal(am3)));
            if (taB.compareTo(BigDecimal.ZERO) != 0) {
                aX = taA.multiply(new BigDecimal("100")).divide(taB, 4, BigDecimal.ROUND_DOWN);
            }
        }
        mSpecimen1X.setRightText(aX != null ? MathUtil.stripTrailingToString(aX) : "");
        mJoin.setaXValue(aX);
        if (!TextUtils.isEmpty(bm1) && !TextUtils.isEmpty(bm2) && !TextUtils.isEmpty(bm3)) {
            BigDecimal taA = (new BigDecimal(bm1).subtract(new BigDecimal(bm2)));
            BigDecimal taB = (new BigDecimal(bm1).subtract(new BigDecimal(bm3)));
            if (taB.compareTo(BigDecimal.ZERO) != 0) {
                bX = taA.multiply(new BigDecimal("100")).divide(taB, 4, BigDecimal.ROUND_DOWN);
            }
        }
        mSpecimen2X.setRightText(bX != null ? MathUtil.stripTrailingToString(bX) : "");
        mJoin.setbXValue(bX);

        BigDecimal difference = null;
        BigDecimal finish = null;
        // The error rate is |aX − bX| × 100 divided by their mean, truncated to one decimal; the
        // mean is truncated to five decimals. Example: aX=7.5 and bX=7.2 give a mean of 7.35 and
        // 30 / 7.35 = 4.08, stored as 4.0.
        if (aX != null && bX != null) {
            difference = aX.subtract(bX).abs();
            finish = aX.add(bX).divide(new BigDecimal("2"), 5, BigDecimal.ROUND_DOWN);
            // A zero mean leaves the error rate null, so checkData stays undefined, but the final
            // X of 0 is still shown.
            if (finish.compareTo(BigDecimal.ZERO) != 0) {
                difference = difference.multiply(new BigDecimal("100")).divide(finish, 1, BigDecimal.ROUND_DOWN);
            } else {
                difference = null;
            }
        }
        // The error rate and final X are stored before checkData runs, because checkData reads
        // both of them from mJoin. The final X is truncated again to four decimals.
        setErrorRate(difference);
        setFinshResult(finish != null ? finish.setScale(4, BigDecimal.ROUND_DOWN) : null);
        checkData();
    }
}
