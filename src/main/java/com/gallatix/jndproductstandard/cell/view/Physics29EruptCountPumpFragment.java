/*
 * Edits one inspection record for a five-sample count test and judges it as the user types. onView
 * builds a BlockPhysicsEruptCountPump from the CellPassBean that getBundleExtras stored, so that
 * method must run first. Each of the five integer inputs updates a cached field and the record,
 * then calls judge(). judge() takes the maximum, compares every sample with the threshold mMin
 * read from the "erupt_count_pump_a" argument, and sets PASS or NOT_PASS, or UNDEFINED when data
 * is missing or MachineCheckYUtil reports an instrument is required. The presenter loads stored
 * data through setData, saves through save, and can ask showDialog to upload or overwrite local
 * data.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptCountPump;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView6;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics29EruptCountPumpContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics29EruptCountPumpPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as the View side of the contract: the presenter calls setData, showDialog and back, and the
 * fragment calls getData, save, uploadData and coverLocalData.
 */
public class Physics29EruptCountPumpFragment extends JndFragment implements IPhysics29EruptCountPumpContract.View {

    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView6 mTestResultView6;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;

    private TitleBarRightView mBtnReset, mBtnSave;
    private ContainerLayout mRootLayout;

    /**
     * The record being edited and saved. clearUi and setData replace it with a new object, so the
     * listeners read this field on each call rather than holding a reference.
     */
    private BlockPhysicsEruptCountPump mInspection;
    private IPhysics29EruptCountPumpContract.Presenter mPresenter;
    /**
     * Threshold used by judge() as an inclusive upper limit on every sample. It stays null if no
     * argument matches, and then judge() never leaves UNDEFINED.
     */
    private BigDecimal mMin;

    /**
     * Filled from the "cell_pass_bean" parcelable in getBundleExtras. Nearly every method
     * dereferences it, so it must be set before onView runs.
     */
    CellPassBean mBean;

    /**
     * Parsed sample inputs, kept alongside the record so judge() can test them without reading
     * back from the view. Null means the input is empty.
     */
    private Integer oneValue, twoValue, threeValue, fourValue;
    private Integer fiveValue;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics29EruptCountPumpPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_29_erupt_count_pump;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        // A fresh record starts with judge 0 and no id. Long.parseLong throws
        // NumberFormatException if the bean's dataId is not a plain number.
        mInspection = new BlockPhysicsEruptCountPump();
        mInspection.setJudge(0);
        mInspection.setDataId(Long.parseLong(mBean.getDataId()));
        mInspection.setId(null);
        mInspection.setType(mBean.getType());
        mInspection.setItemId(mBean.getItemId());

        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView6 = view.findViewById(R.id.testResultView6);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);

        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);
        // A showSave value of 1 hides the save button. Reset stays available.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                .getColorResourceName(getContext(), R.color.bgColor)));
        mTvTestRequest.setText(mBean.getTestTitle());

        mTestResultView6.setOneTitle("样品1");
        mTestResultView6.setTwoTitle("样品2");
        mTestResultView6.setThreeTitle("样品3");
        mTestResultView6.setFourTitle("样品4");
        mTestResultView6.setFiveTitle("样品5");
        mTestResultView6.setSixTextText("最大值", "");
        mTestResultView6.showTvOne(false);
        mTestResultView6.setInputNumber();
        mTestResultView6.setAllHintText("请输入次数");

        // Each input gets the same limit of 99 and a scale of 0. The watchers below rely on the
        // text being digits only, because Integer.valueOf throws on anything else.
        mTestResultView6.setOneDecimalFilter(new BigDecimal("99"), 0);
        mTestResultView6.setTwoDecimalFilter(new BigDecimal("99"), 0);
        mTestResultView6.setThreeDecimalFilter(new BigDecimal("99"), 0);
        mTestResultView6.setFourDecimalFilter(new BigDecimal("99"), 0);
        mTestResultView6.setFiveDecimalFilter(new BigDecimal("99"), 0);

        // Empty text maps to null rather than 0, so clearing a field makes judge() report
        // UNDEFINED instead of judging a zero. For example, typing "1" then "12" sets oneValue to
        // 1 and then to 12, and judges after each step.
        mTestResultView6.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                String string = charSequence.toString();

                if (!TextUtils.isEmpty(string)) {
                    oneValue = Integer.valueOf(string);
                } else {
                    oneValue = null;
                }
                mInspection.setOneValue(oneValue);
                judge();
            }
        });

        mTestResultView6.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                String string = charSequence.toString();

                if (!TextUtils.isEmpty(string)) {
                    twoValue = Integer.valueOf(string);
                } else {
                    twoValue = null;
                }
                mInspection.setTwoValue(twoValue);
                judge();
            }
        });

        mTestResultView6.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                String string = charSequence.toString();

                if (!TextUtils.isEmpty(string)) {
                    threeValue = Integer.valueOf(string);
                } else {
                    threeValue = null;
                }
                mInspection.setThreeValue(threeValue);
                judge();
            }
        });

        mTestResultView6.addFourTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                String string = charSequence.toString();

                if (!TextUtils.isEmpty(string)) {
                    fourValue = Integer.valueOf(string);
                } else {
                    fourValue = null;
                }
                mInspection.setFourValue(fourValue);
                judge();
            }
        });

        mTestResultView6.addFiveTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence) {
                String string = charSequence.toString();

                if (!TextUtils.isEmpty(string)) {
                    fiveValue = Integer.valueOf(string);
                } else {
                    fiveValue = null;
                }
                mInspection.setFiveValue(fiveValue);
                judge();
            }
        });

        // When several arguments share the English name, the loop keeps the value of the last one.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            List<CompanyItemArgument> arguments = mBean.getCompanyItemArguments();
            for (CompanyItemArgument item : arguments) {
                if ("erupt_count_pump_a".equals(item.getEnglishName())) {
                    mMin = item.getValue();
                }
            }
        }

        // Opens the requirement page for the bean's request id.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        mBtnReset.setOnClickListener2(view1 -> clearUi());
        mBtnSave.setOnClickListener2(view1 -> emitSave());
        // Renders the threshold before any data is loaded. mMin is already fixed by the argument
        // loop above.
        setStandRequest(MathUtil.stripTrailingToString(mMin));
        setTitle(mBean.getName());

        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());

        // initMachine sets these same callbacks again. The click call registered there adds a
        // NOT_APPLICABLE check before opening the chooser.
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(c -> {
            mInspection.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mInspection.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        });
        mCtvDevice.setClickCall(v -> jumpDeviceChooseFragment());

        // Order matters. The result view and device callbacks are wired first, and the bean's top
        // device is applied next. Only then does the presenter load data, and its setData may
        // replace mInspection and the device text.
        initResultView();
        initMachine();
        initDevice();
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    private void initDevice() {
        // Prefills the instrument from the bean's top device, but only when it has a name. The
        // code is copied along with the name.
        String deviceName = mBean.getDeviceNameTop();
        if (!TextUtils.isEmpty(deviceName)) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            mInspection.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mInspection.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(c -> {
            mInspection.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mInspection.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        });

        mCtvDevice.setClickCall(v -> {
            // While the record is marked not applicable, tapping the device field does nothing.
            if (mInspection.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox is shown only when canInconformity equals CAN.status. Checking it calls
        // clearUi first, because clearUi leaves the judge at UNDEFINED; NOT_APPLICABLE is applied
        // after that and the inputs are disabled. Unchecking sets UNDEFINED and re-enables the
        // inputs, but it does not bring back the cleared values.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (v, b) -> {
            if (b) {
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mInspection.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTestResultView6.setEnable(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mInspection.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultView6.setEnable(true);
            }
        });
    }

    private void setTitle(String name) {
        mRootLayout.setTitleText("检验项目：" + name);
    }

    private void clearUi() {
        // The id is kept so a later save still points at the same stored record. Every other field
        // is rebuilt from scratch, and itemId, dataId and type are copied back from the bean.
        Long id = mInspection.getId();
        this.mInspection = new BlockPhysicsEruptCountPump();
        mInspection.setId(id);
        mInspection.setItemId(mBean.getItemId());
        mCtvDevice.setChecked(false);
        // Blanking the inputs goes through the same setters as loaded values. The cached fields
        // are then nulled as well, so judge() sees no samples.
        setOne("");
        setTwo("");
        setThree("");
        setFour("");
        setFive("");
        setMax("");
        this.oneValue = null;
        this.twoValue = null;
        this.threeValue = null;
        this.fourValue = null;
        this.fiveValue = null;
        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");
        // judge() runs first and stores UNDEFINED because all samples are null. setJudge then sets
        // UNDEFINED explicitly, and dataId and type are restored after that.
        judge();
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
        // The checkbox is cleared only when it was shown in the first place, using the same
        // condition as initResultView.
        if(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status){
            mResultView.setCheckBoxChecked(false);
        }
    }

    protected void setJudge(int undefined) {
        mInspection.setJudge(undefined);
    }

    /**
     * Saves whatever mInspection holds at that moment, including a judge of UNDEFINED when inputs
     * are incomplete.
     */
    private void emitSave() {
        mPresenter.save(mInspection);
    }

    /**
     * Passes the current names and codes so the chooser can preselect them. The target fragment is
     * looked up by its class name.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        String deviceName = mCtvDevice.getDeviceName();
        String deviceCode = mCtvDevice.getDeviceCode();
        bundle.putString("instrumentName", deviceName);
        bundle.putString("instrumentCode", deviceCode);
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // This branch reads the chosen instruments, which are serialized under Instrument's simple
        // class name. It then re-judges, because the instrument code list feeds
        // MachineCheckYUtil.isMachineMust in judge().
        if (result.code == 1507) {
            Bundle mBundle = result.mBundle;
            List<Instrument> instruments = (List<Instrument>) mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instruments);
            mInspection.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mInspection.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        }
    }

    @Override
    public void showDialog() {
        // A true answer uploads the data. A false answer clears the form before asking the
        // presenter to overwrite the local data.
        JNDDialogUtils.showCoverDialog(getContext(), b -> {
            if (b) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }

    /**
     * Builds the text "≤ <threshold>" followed by the bean's remark when there is one. Both colour
     * variables resolve the same textColor resource, and all slices use 14sp.
     */
    private void setStandRequest(String s) {
        mTvStandRequest.reset();
        int standRequestColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("≤ ").
                textColor(standRequestColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(s).
                textColor(textColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(standRequestColor)
                    .build());
        }
        mTvStandRequest.display();
    }

    protected void setDateId() {
        mInspection.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        mInspection.setType(mBean.getType());
    }

    private void setDevice(String deviceName, String deviceCode) {
        mCtvDevice.setDeviceName(deviceName);
        mCtvDevice.setDeviceCode(deviceCode);
    }

    @Override
    public void setData(BlockPhysicsEruptCountPump inspection) {
        // A stored CHECKING status is turned into 0 before the record is shown.
        if(inspection.getJudge() != null){
            if(inspection.getJudge().intValue() == JudgeResultStatus.CHECKING.status){
                inspection.setJudge(0);
            }
        }
        // The loaded record replaces the current one, but dataId, type and itemId are overwritten
        // from the bean so they match this screen.
        this.mInspection = inspection;
        mInspection.setDataId(Long.valueOf(mBean.getDataId()));
        mInspection.setType(mBean.getType());
        mInspection.setItemId(mBean.getItemId());

        this.oneValue = inspection.getOneValue();
        this.twoValue = inspection.getTwoValue();
        this.threeValue = inspection.getThreeValue();
        this.fourValue = inspection.getFourValue();
        this.fiveValue = inspection.getFiveValue();

        // Only non-null values are written into the inputs, so a missing sample leaves its field
        // empty.
        if (oneValue != null) {
            setOne(oneValue.toString());
        }
        if (twoValue != null) {
            setTwo(twoValue.toString());
        }
        if (threeValue != null) {
            setThree(threeValue.toString());
        }
        if (fourValue != null) {
            setFour(fourValue.toString());
        }
        if (fiveValue != null) {
            setFive(fiveValue.toString());
        }
        // The stored maximum is shown as saved rather than recomputed here.
        Integer maxValue = inspection.getMaxValue();
        if (maxValue != null) {
            setMax(maxValue.toString());
        }

        // The stored judge is read and written back after the inputs are filled. That makes it the
        // record's judge when setData returns, whatever judge() stored in between.
        Integer judge = inspection.getJudge();
        setJudge(judge);
        setDevice(inspection.getInstrumentNameList(),
                inspection.getInstrumentCodeList());
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Ticks the not-applicable checkbox only for NOT_APPLICABLE. Other values leave the checkbox
     * as it is.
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

    private void setJudgeResult(String undefined) {
        mResultView.setTitle(undefined);
    }

    /**
     * Any missing sample, or a missing threshold, clears the result and the maximum and sets
     * UNDEFINED both on screen and in the record.
     */
    protected void judge() {
        if (mMin == null || oneValue == null || twoValue == null || threeValue == null || fourValue == null || fiveValue == null) {
            mInspection.setResult(null);
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            mInspection.setJudge(JudgeResult.UNDEFINED.ordinal());
            mInspection.setMaxValue(null);
            setMax("");
            return;
        }
        // Takes the largest of the five samples. For example, 3, 7, 5, 2 and 6 give 7, which is
        // shown and stored as both maxValue and result.
        int maxValue = Math.max(Math.max(Math.max(Math.max(oneValue, twoValue), threeValue), fourValue), fiveValue);
        setMax(maxValue + "");
        mInspection.setMaxValue(maxValue);
        mInspection.setResult(maxValue + "");
        // The maximum and result are already stored at this point. When isMachineMust is true for
        // the current instrument codes, only the verdict is held at UNDEFINED.
        if (MachineCheckYUtil.isMachineMust(mInspection.getInstrumentCodeList())) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            mInspection.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }
        // BigDecimal.intValue drops any fraction, so a threshold of 5.8 compares as 5.
        int target = mMin.intValue() ;

        // Checking every sample against the limit gives the same outcome as checking the maximum.
        // With a target of 7, a maximum of 7 passes and a maximum of 8 fails.
        if (oneValue <= target &&
                twoValue <= target &&
                threeValue <= target &&
                fourValue <= target &&
                fiveValue <= target) {
            setJudgeResult(JudgeResult.PASS.getName());
            mInspection.setJudge(JudgeResult.PASS.ordinal());
        } else {
            setJudgeResult(JudgeResult.NOT_PASS.getName());
            mInspection.setJudge(JudgeResult.NOT_PASS.ordinal());
        }
    }

    /**
     * The maximum is shown in the sixth, read-only cell, next to its fixed label.
     */
    private void setMax(String s) {
        mTestResultView6.setSixTextText("最大值", s);
    }

    private void setFive(String s) {
        mTestResultView6.setFiveInputText(s);
    }

    private void setFour(String s) {
        mTestResultView6.setFourInputText(s);
    }

    private void setThree(String s) {
        mTestResultView6.setThreeInputText(s);
    }

    private void setTwo(String s) {
        mTestResultView6.setTwoInputText(s);
    }

    /**
     * These setters only change the displayed text. The cached values and the record are updated
     * by the text watchers.
     */
    private void setOne(String s) {
        mTestResultView6.setOneInputText(s);
    }

}
