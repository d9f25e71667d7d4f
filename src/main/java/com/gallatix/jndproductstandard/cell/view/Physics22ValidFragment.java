/*
 * Edits one test record, a BlockPhysicsValid held in mJoin and seeded from the CellPassBean passed
 * in the arguments. Eight numeric inputs all feed afterTextChanged, which recomputes X1, X2, X3
 * and X = X1 - X2 - X3 into mJoin and the labels, then calls checkData to set the judge from X,
 * the device choice and both take-out times. Two temperature blocks, A and B, each ask the
 * presenter for a put-in and a take-out time, which come back through setTime, and a stored record
 * comes back through setData. getBundleExtras has to run before onView because the view setup
 * reads mBean throughout, and Save hands the current mJoin to the presenter.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsValid;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics22ValidContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics22ValidPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as the contract's view and as the single TextWatcher for all eight inputs, so any keystroke
 * in any of them reruns the full calculation in afterTextChanged.
 */
public class Physics22ValidFragment extends JndFragment implements IPhysics22ValidContract.View, TextWatcher {

    private IPhysics22ValidContract.Presenter mPresenter;
    /**
     * Item being edited; it supplies the data id, type, item id, limits and flags that are copied
     * into mJoin on every reset and load.
     */
    private CellPassBean mBean;

    private TitleInputView mTitleInputAm3, mTitleInputAm2, mTitleInputAm1, mTitleInputBm1, mTitleInputBm0,
            mTitleInputCc, mTitleInputCv, mTitleInputCm;
    private TextView mTvX, mTvX1, mTvX2, mTvX3;
    private ResultView mResultView;
    private ContainerLayout mRootLayout;
    private TitleBarRightView mBtnReset, mBtnSave;
    //标准要求
    private SpannableTextView mTvStandRequest;
    //设备
    private DeviceChooseTextView mCtvDevice;
    //检测要求
    private TextView mTvTestRequest;
    //A温度
    private TestResultView mTestResultViewA;
    //B温度
    private TestResultView mTestResultViewB;
    /**
     * Record that Save sends; it is replaced wholesale by onReplacementClick and setData, so other
     * code must read it through this field rather than keep a reference.
     */
    private BlockPhysicsValid mJoin = new BlockPhysicsValid();

    /**
     * Chosen temperature for block A; null until a value is picked, and a put-in time is only
     * requested once it is set.
     */
    private BigDecimal aTemperature;
    /**
     * Put-in and take-out times for block A as returned by the presenter; checkData treats a null
     * end time as an unfinished test.
     */
    private Long aBeginDate, aEndDate;
    private BigDecimal bTemperature;
    private Long bBeginDate, bEndDate;
    /**
     * Temperature of whichever block last received a put-in time, used only to build the reminder
     * text in showBtRemindDialog.
     */
    private BigDecimal remindTemperature;
    /**
     * Limits read from the item arguments valid_a to valid_e; they stay ZERO when the argument is
     * absent. validA is the value X is judged against, validB and validD set up the A and B
     * temperature pickers, and validC and validE are the durations for the A and B take-out checks
     * and reminders.
     */
    private BigDecimal validA = BigDecimal.ZERO;
    private BigDecimal validB = BigDecimal.ZERO;
    private BigDecimal validC = BigDecimal.ZERO;
    private BigDecimal validD = BigDecimal.ZERO;
    private BigDecimal validE = BigDecimal.ZERO;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics22ValidPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics22_valid;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        // Starts as undefined (0) with no id, so a fresh form saves as a new record until setData
        // supplies an id; parseLong fails if the bean's data id is not numeric.
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mTvStandRequest = (SpannableTextView) view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = (TextView) view.findViewById(R.id.tvTestRequest);
        mTestResultViewA = (TestResultView) view.findViewById(R.id.testResultViewA);
        mTitleInputAm3 = (TitleInputView) view.findViewById(R.id.title_inputAm3);
        mTitleInputAm2 = (TitleInputView) view.findViewById(R.id.title_inputAm2);
        mTitleInputAm1 = (TitleInputView) view.findViewById(R.id.title_inputAm1);
        mTitleInputAm3.setTitle("m3", 1, 2, 13);
        mTitleInputAm2.setTitle("m2", 1, 2, 13);
        mTitleInputAm1.setTitle("m1", 1, 2, 13);
        mTvX1 = (TextView) view.findViewById(R.id.tvX1);
        mTestResultViewB = (TestResultView) view.findViewById(R.id.testResultViewB);
        mTitleInputBm1 = (TitleInputView) view.findViewById(R.id.title_inputBm1);
        mTitleInputBm0 = (TitleInputView) view.findViewById(R.id.title_inputBm0);
        mTitleInputBm1.setTitle("m1", 1, 2, 13);
        mTitleInputBm0.setTitle("m0", 1, 2, 13);
        mTvX2 = (TextView) view.findViewById(R.id.tvX2);

        mTitleInputCc = (TitleInputView) view.findViewById(R.id.title_inputCc);
        mTitleInputCv = (TitleInputView) view.findViewById(R.id.title_inputCv);
        mTitleInputCm = (TitleInputView) view.findViewById(R.id.title_inputCm);
        mTvX3 = view.findViewById(R.id.tvX3);
        mTvX = (TextView) view.findViewById(R.id.tvX);
        mResultView = (ResultView) view.findViewById(R.id.resultView);
        mCtvDevice = (DeviceChooseTextView) view.findViewById(R.id.ctvDevice);
        mBtnReset = (TitleBarRightView) view.findViewById(R.id.btnReset);
        mBtnSave = (TitleBarRightView) view.findViewById(R.id.btnSave);
        // A showSave flag of 1 hides the Save button; the same flag is also passed to TimeControl
        // and RecheckDialog.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mRootLayout = (ContainerLayout) view.findViewById(R.id.rootLayout);

        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mResultView.showCheckBox(false);
        // initView runs before initDevice, so the device preselection from the bean is applied
        // after the device listeners in initMachine are in place.
        initView();
        initDevice();
    }

    /**
     * Preselects the bean's top device only when it has a name and mirrors it into mJoin, so a new
     * record starts with that instrument.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * The argument loop must finish before initTemperature is called further down, because it
     * fills validB and validD that the pickers are built from.
     */
    private void initView() {
        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        // Opens the test requirement page for the bean's request id.
        mTvTestRequest.setOnClickListener(view -> {
            Bundle args = new Bundle();
            args.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), args);
        });
        // Only valid_a adds text to the standard line, built as "≥ " then the limit then the
        // optional remark; the other arguments just fill their limit fields.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("valid_a".equals(companyItemArgument.getEnglishName())) {
                    mTvStandRequest.addSlice(new Slice.Builder("≥"
                            + " ").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                    mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(companyItemArgument.getValue()))
                            .textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                    validA = companyItemArgument.getValue();
                    if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                        mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                    }
                    mTvStandRequest.display();
                }
                if ("valid_b".equals(companyItemArgument.getEnglishName())) {
                    this.validB = companyItemArgument.getValue();
                }
                if ("valid_c".equals(companyItemArgument.getEnglishName())) {
                    this.validC = companyItemArgument.getValue();
                }
                if ("valid_d".equals(companyItemArgument.getEnglishName())) {
                    this.validD = companyItemArgument.getValue();
                }
                if ("valid_e".equals(companyItemArgument.getEnglishName())) {
                    this.validE = companyItemArgument.getValue();
                }

            }
        }
        // Caps each input's value and decimal places, which keeps the later BigDecimal parsing in
        // afterTextChanged to numeric text.
        mTitleInputCm.setMaxDecimals(new BigDecimal("9.9999"), 4);
        mTitleInputCv.setMaxDecimals(new BigDecimal("99.99"), 2);
        mTitleInputCc.setMaxDecimals(new BigDecimal("9.9"), 1);
        mTitleInputAm1.setMaxDecimals(new BigDecimal("999.9999"), 4);
        mTitleInputAm2.setMaxDecimals(new BigDecimal("999.9999"), 4);
        mTitleInputAm3.setMaxDecimals(new BigDecimal("999.9999"), 4);
        mTitleInputBm0.setMaxDecimals(new BigDecimal("99.9999"), 4);
        mTitleInputBm1.setMaxDecimals(new BigDecimal("99.9999"), 4);
        // The same watcher on every input means each change recomputes all three partial results
        // and X together.
        mTitleInputAm1.addTextChangedListener(this);
        mTitleInputAm2.addTextChangedListener(this);
        mTitleInputAm3.addTextChangedListener(this);
        mTitleInputBm0.addTextChangedListener(this);
        mTitleInputBm1.addTextChangedListener(this);
        mTitleInputCv.addTextChangedListener(this);
        mTitleInputCm.addTextChangedListener(this);
        mTitleInputCc.addTextChangedListener(this);

        mTestResultViewA.setTitleText("温度℃：");
        mTestResultViewA.setSelectItemListener(this::aTemperatureListener);
        mTestResultViewA.getTv1().setOnClickListener(this::aTemperatureTv1Click);
        mTestResultViewA.getTv2().setOnClickListener(this::aTemperatureTv2Click);

        mTestResultViewB.setTitleText("温度℃：");
        mTestResultViewB.setSelectItemListener(this::bTemperatureListener);
        mTestResultViewB.getTv1().setOnClickListener(this::bTemperatureTv1Click);
        mTestResultViewB.getTv2().setOnClickListener(this::bTemperatureTv2Click);
        // Asks the presenter for a stored record; when one exists it comes back through setData
        // and overwrites the empty form.
        mPresenter.getData(mBean, mBean.getType(), false);

        mTestResultViewA.setTopTimeSelect2("放入时间：", "取出时间：");
        mTestResultViewB.setTopTimeSelect2("放入时间：", "取出时间：");
        mCtvDevice.setOnClickListener(view -> jumpDeviceChooseFragment());
        mBtnReset.setOnClickListener(this::onReplacementClick);
        mBtnSave.setOnClickListener(this::onSaveClick);
        mTestResultViewA.initTemperature(validB, BigDecimal.valueOf(2));
        mTestResultViewB.initTemperature(validD, BigDecimal.valueOf(2));
        initResultView();
        initMachine();
    }

    /**
     * When the device set changes, mJoin is refreshed and the judge rechecked, since a missing
     * device makes the result undefined.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(aBoolean -> {
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            checkData();
        });
        // Taps on the device field do nothing while the item is marked not applicable.
        mCtvDevice.setClickCall(view -> {
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal())
                jumpDeviceChooseFragment();
        });
    }

    /**
     * Resets the result title to undefined and wires the not-applicable checkbox, shown only when
     * the bean allows non-conformity. Checking it clears the whole form, sets the judge to
     * NOT_APPLICABLE and disables every input; unchecking sets it back to UNDEFINED and re-enables
     * them.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                this.onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTestResultViewA.setEnabled(false);
                mTitleInputAm3.setEnabled(false);
                mTitleInputAm2.setEnabled(false);
                mTitleInputAm1.setEnabled(false);
                mTestResultViewB.setEnabled(false);
                mTitleInputBm1.setEnabled(false);
                mTitleInputBm0.setEnabled(false);
                mTitleInputCc.setEnabled(false);
                mTitleInputCv.setEnabled(false);
                mTitleInputCm.setEnabled(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultViewA.setEnabled(true);
                mTitleInputAm3.setEnabled(true);
                mTitleInputAm2.setEnabled(true);
                mTitleInputAm1.setEnabled(true);
                mTestResultViewB.setEnabled(true);
                mTitleInputBm1.setEnabled(true);
                mTitleInputBm0.setEnabled(true);
                mTitleInputCc.setEnabled(true);
                mTitleInputCv.setEnabled(true);
                mTitleInputCm.setEnabled(true);
            }
        });
    }

    /**
     * Take-out button of block B. It needs a put-in time first; an existing take-out time is only
     * replaced after confirmation, and a new one is fetched only when TimeControl.canGetTime
     * allows it for duration validE from the put-in time. Afterwards the result view is rewired
     * and the judge recomputed.
     */
    private void bTemperatureTv2Click(View view) {
        if (bBeginDate == null) {
            BaseApp.getInstance().toast("请获取放入时间");
            return;
        }
        if (bEndDate != null) {
            showBcloseDialog(false);
        } else {
            if (TimeControl.canGetTime(validE, String.valueOf(bBeginDate), mBean.getShowSave())) {
                if (validE != null) {
                    mPresenter.getTime(false, false);
                }
            }
        }

        if (mBean != null) {
            initResultView();
        }
        checkData();
    }

    /**
     * Judge codes here are 0 for undefined, 1 for 符合 and 2 for 不符合; the comparison of X against
     * validA is done by BigDecimalCompareUtils.compareBigDecimalByMax.
     */
    private void checkData() {
        // 未选设备、无结果或任一取出时间缺失时结果未定义
        if (MachineCheckYUtil.isMachineMust(mCtvDevice.getDeviceCode()) || mJoin.getxValue() == null || aEndDate == null || bEndDate == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }

        if (BigDecimalCompareUtils.compareBigDecimalByMax(mJoin.getxValue(), validA)) {
            mResultView.setTitle("符合");
            mJoin.setJudge(1);
        } else {
            mResultView.setTitle("不符合");
            mJoin.setJudge(2);
        }
    }

    /**
     * Put-in button of block B: a temperature must be chosen first, the first press fetches the
     * time, and later presses ask before overwriting.
     */
    private void bTemperatureTv1Click(View view) {
        if (bTemperature == null) {
            BaseApp.getInstance().toast("请选择温度");
            return;
        }
        if (bBeginDate == null) {
            mPresenter.getTime(false, true);
        } else {
            showBcloseDialog(true);
        }
    }

    /**
     * Empty picker text clears the temperature; other text is parsed as a decimal and copied into
     * mJoin at once.
     */
    private void bTemperatureListener(String str) {
        if (!TextUtils.isEmpty(str)) {
            bTemperature = new BigDecimal(str);
        } else {
            bTemperature = null;
        }
        mJoin.setbTemperature(bTemperature);
    }

    /**
     * Take-out button of block A; it follows the same rules as block B's, using validC as the
     * duration.
     */
    private void aTemperatureTv2Click(View view) {
        if (aBeginDate == null) {
            BaseApp.getInstance().toast("请获取放入时间");
            return;
        }
        if (aEndDate != null) {
            showAcloseDialog(false);
        } else {
            if (TimeControl.canGetTime(validC, String.valueOf(aBeginDate), mBean.getShowSave())) {
                if (validC != null) {
                    mPresenter.getTime(true, false);
                }
            }
        }
    }

    /**
     * Put-in button of block A, with the same rules as block B's.
     */
    private void aTemperatureTv1Click(View view) {
        if (aTemperature == null) {
            BaseApp.getInstance().toast("请选择温度");
            return;
        }
        if (aBeginDate == null) {
            mPresenter.getTime(true, true);
        } else {
            showAcloseDialog(true);
        }
    }

    private void aTemperatureListener(String str) {
        if (!TextUtils.isEmpty(str)) {
            aTemperature = new BigDecimal(str);
        } else {
            aTemperature = null;
        }
        mJoin.setaTemperature(aTemperature);
    }

    @Override
    protected void getBundleExtras(Bundle args) {
        // Must run before onView, which reads mBean straight away.
        mBean = args.getParcelable("cell_pass_bean");
    }

    /**
     * The boolean picks put-in (true) or take-out (false); the presenter call happens only when
     * the overwrite is confirmed.
     */
    private void showAcloseDialog(boolean start) {
        JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", dialog1 -> mPresenter.getTime(true, start));
    }

    private void showBcloseDialog(boolean start) {
        JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", dialog1 -> mPresenter.getTime(false, start));
    }

    /**
     * str is the duration in hours. On confirmation a reminder task is set with that duration
     * times 60, so "2" becomes 120. Any exception while building the text or showing the dialog is
     * caught and no reminder is shown.
     */
    private void showBtRemindDialog(String str) {
        try {

            String content = mBean.getName() + "检验，温度" + MathUtil.stripTrailingToString(remindTemperature) + "℃，时长" + str + "小时，时间已到，请前往处理。";
            RecheckDialog.showDialog(getBaseActivity(), str, mBean.getRemindName(), content, mBean.getShowSave(), (aBoolean, name, description) -> {
                if (aBoolean) {
                    mPresenter.setMission(mBean.getDataId(), name, description, "physics_22_valid", new BigDecimal(str).multiply(new BigDecimal(60)));
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * 跳转至设备选择界面
     */
    private void jumpDeviceChooseFragment() {
        // The chooser receives the current names and codes so it opens with them preselected; its
        // choice returns through onResult with code 1507.
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    /**
     * 替换
     */
    private void onReplacementClick(View view) {
        // Keeps the existing id so a cleared form still refers to the same record, then rebuilds
        // mJoin from the bean and clears every time, temperature, input, label and device.
        // checkData then falls back to undefined because X is null, and the not-applicable box is
        // unchecked when the bean allows it.
        Long id = mJoin.getId();
        mJoin = new BlockPhysicsValid();
        mJoin.setId(id);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        aTemperature = null;
        aBeginDate = null;
        aEndDate = null;
        bTemperature = null;
        bBeginDate = null;
        bEndDate = null;
        mTitleInputAm1.setInputText("");
        mTitleInputAm2.setInputText("");
        mTitleInputAm3.setInputText("");
        mTitleInputBm0.setInputText("");
        mTitleInputBm1.setInputText("");
        mTitleInputCc.setInputText("");
        mTitleInputCm.setInputText("");
        mTitleInputCv.setInputText("");
        setX(null);
        setX1(null);
        setX2(null);
        setX3(null);
        mCtvDevice.clean();
        mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
        mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        mTestResultViewA.setTopTimeSelect2("放入时间：", "取出时间：");
        mTestResultViewB.setTopTimeSelect2("放入时间：", "取出时间：");
        mTestResultViewA.setChooseText("");
        mTestResultViewB.setChooseText("");
        checkData();
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) mResultView.setCheckBoxChecked(false);
    }

    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            // 设备选择结果
            case 1507:
                // The instrument list is stored in the bundle under the Instrument class's simple
                // name.
                List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
                mCtvDevice.setDevice(list);
                mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
                mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
                checkData();
                break;
        }
    }

    /**
     * Sends mJoin as it is; the judge already set by checkData is saved with it.
     */
    private void onSaveClick(View view) {
        mPresenter.save(mJoin);
    }

    @Override
    public void setTime(boolean ab, boolean start, Long time) {
        // ab is true for block A and false for block B; start is true for a put-in time and false
        // for a take-out time.
        if (ab) {
            if (start) {
                aBeginDate = time;
                mJoin.setaBeginDate(aBeginDate);
                mTestResultViewA.setTopContent2("放入时间：", DateUtil.getDateYYYYMMDDhhmmss_java(aBeginDate));
                // A new put-in time makes any earlier take-out time invalid, so it is cleared and
                // the label shows the formatted value of 0.
                if (aEndDate != null) {
                    aEndDate = null;
                    mJoin.setaEndDate(null);
                    mTestResultViewA.setBottomContent2("取出时间：", DateUtil.getDateYYYYMMDDhhmmss_java(0L));
                }
                // The reminder uses this block's temperature and its duration limit, here validC.
                remindTemperature = aTemperature;
                if (validC != null) showBtRemindDialog(MathUtil.stripTrailingToString(validC));
            } else {
                aEndDate = time;
                mJoin.setaEndDate(aEndDate);
                mTestResultViewA.setBottomContent2("取出时间：", DateUtil.getDateYYYYMMDDhhmmss_java(aEndDate));
            }

        } else {
            if (start) {
                bBeginDate = time;
                mJoin.setbBeginDate(bBeginDate);
                mTestResultViewB.setTopContent2("放入时间：", DateUtil.getDateYYYYMMDDhhmmss_java(bBeginDate));
                if (bEndDate != null) {
                    bEndDate = null;
                    mJoin.setbEndDate(null);
                    mTestResultViewB.setBottomContent2("取出时间：", DateUtil.getDateYYYYMMDDhhmmss_java(0L));

                }
                // Same as block A, but with bTemperature and the duration validE.
                remindTemperature = bTemperature;
                if (validE != null) showBtRemindDialog(MathUtil.stripTrailingToString(validE));
            } else {
                bEndDate = time;
                mJoin.setbEndDate(bEndDate);
                mTestResultViewB.setBottomContent2("取出时间：", DateUtil.getDateYYYYMMDDhhmmss_java(bEndDate));
            }

        }
        // afterTextChanged ignores its argument, so null is passed just to recompute X and rerun
        // checkData now that the times have changed.
        afterTextChanged(null);
    }

    @Override
    public void setData(BlockPhysicsValid join) {
        // A record still in the CHECKING state is shown as undefined. The original judge is kept
        // in judge because checkData below overwrites the record's judge.
        if (join.getJudge() != null && join.getJudge() == JudgeResultStatus.CHECKING.status) join.setJudge(0);
        Integer judge = join.getJudge();
        mTitleInputAm1.setInputText((join.getaM1Value() != null ? MathUtil.stripTrailingToString(join.getaM1Value()) : ""));
        mTitleInputAm2.setInputText((join.getaM2Value() != null ? MathUtil.stripTrailingToString(join.getaM2Value()) : ""));
        mTitleInputAm3.setInputText((join.getaM3Value() != null ? MathUtil.stripTrailingToString(join.getaM3Value()) : ""));
        mTitleInputBm0.setInputText((join.getbM0Value() != null ? MathUtil.stripTrailingToString(join.getbM0Value()) : ""));
        mTitleInputBm1.setInputText((join.getbM1Value() != null ? MathUtil.stripTrailingToString(join.getbM1Value()) : ""));
        mTitleInputCc.setInputText((join.getcValue() != null ? MathUtil.stripTrailingToString(join.getcValue()) : ""));
        mTitleInputCm.setInputText((join.getmValue() != null ? MathUtil.stripTrailingToString(join.getmValue()) : ""));
        mTitleInputCv.setInputText((join.getvValue() != null ? MathUtil.stripTrailingToString(join.getvValue()) : ""));
        setX((join.getxValue()));
        setX1((join.getaX1Value()));
        setX2(join.getbX2Value());
        setX3(join.getX3Value());
        mTestResultViewA.setChooseText(MathUtil.stripTrailingToString(join.getaTemperature()));
        mTestResultViewB.setChooseText(MathUtil.stripTrailingToString(join.getbTemperature()));
        if (join.getaTemperature() == null)
            mTestResultViewA.setChooseText("");
        if (join.getbTemperature() == null)
            mTestResultViewB.setChooseText("");
        this.aEndDate = join.getaEndDate();
        this.bEndDate = join.getbEndDate();
        this.aBeginDate = join.getaBeginDate();
        this.bBeginDate = join.getbBeginDate();
        // A missing time is shown as the formatted value of 0 rather than left blank.
        mTestResultViewA.setTopContent2("放入时间：", DateUtil.getDateYYYYMMDDhhmmss_java(join.getaBeginDate() == null ? 0L : join.getaBeginDate()));
        mTestResultViewA.setBottomContent2("取出时间：", DateUtil.getDateYYYYMMDDhhmmss_java(join.getaEndDate() == null ? 0L : join.getaEndDate()));

        mTestResultViewB.setTopContent2("放入时间：", DateUtil.getDateYYYYMMDDhhmmss_java(join.getbBeginDate() == null ? 0L : join.getbBeginDate()));
        mTestResultViewB.setBottomContent2("取出时间：", DateUtil.getDateYYYYMMDDhhmmss_java(join.getbEndDate() == null ? 0L : join.getbEndDate()));
        if (!TextUtils.isEmpty(join.getInstrumentNameList()) && !TextUtils.isEmpty(join.getInstrumentCodeList())) {
            mCtvDevice.setDeviceName(join.getInstrumentNameList());
            mCtvDevice.setDeviceCode(join.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }
        mJoin.setInstrumentCodeList(join.getInstrumentCodeList());
        mJoin.setInstrumentNameList(join.getInstrumentNameList());
        // From here mJoin is the loaded record itself, and the bean's data id, type and item id
        // are forced onto it.
        this.mJoin = join;
        //有数据
        mJoin.setJudge(join.getJudge());

        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(join.getId());

        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // checkData recomputes the judge from the loaded values; setJudgeIfNotApplicable then
        // restores the not-applicable state by checking the box, whose listener resets and locks
        // the form.
        checkData();
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Only NOT_APPLICABLE is restored this way; other stored judges are left to checkData.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge==JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void showDialog() {
        // The choice is between uploading the data and discarding the form: true uploads, and
        // false clears the form before asking the presenter to cover the local data.
        JNDDialogUtils.showCoverDialog(getContext(), aBoolean -> {
            if (aBoolean) {
                mPresenter.uploadData();
            } else {
                onReplacementClick(mBtnReset);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every input is copied into mJoin first, with empty text stored as null, so the raw
        // values are saved even when no result can be computed.
        String am3 = mTitleInputAm3.getInputContent();
        String am2 = mTitleInputAm2.getInputContent();
        String am1 = mTitleInputAm1.getInputContent();
        mJoin.setaM3Value((TextUtils.isEmpty(am3) ? null : new BigDecimal(am3)));
        mJoin.setaM2Value((TextUtils.isEmpty(am2) ? null : new BigDecimal(am2)));
        mJoin.setaM1Value((TextUtils.isEmpty(am1) ? null : new BigDecimal(am1)));

        String bm1 = mTitleInputBm1.getInputContent();
        String bm0 = mTitleInputBm0.getInputContent();
        mJoin.setbM1Value((TextUtils.isEmpty(bm1) ? null : new BigDecimal(bm1)));
        mJoin.setbM0Value((TextUtils.isEmpty(bm0) ? null : new BigDecimal(bm0)));

        String cc = mTitleInputCc.getInputContent();
        String cv = mTitleInputCv.getInputContent();
        String cm = mTitleInputCm.getInputContent();
        mJoin.setcValue((TextUtils.isEmpty(cc) ? null : new BigDecimal(cc)));
        mJoin.setvValue((TextUtils.isEmpty(cv) ? null : new BigDecimal(cv)));
        mJoin.setmValue((TextUtils.isEmpty(cm) ? null : new BigDecimal(cm)));
        // Each partial result stays null unless all its inputs are present and its divisor is
        // nonzero, and each one is truncated to one decimal with ROUND_DOWN.
        BigDecimal X1 = null, X2 = null, X3 = null, X = null;
        // X1 = (m3 - m1) / (m2 - m1) * 100
        if (!TextUtils.isEmpty(am3) && !TextUtils.isEmpty(am2) && !TextUtils.isEmpty(am1)) {
            // Example: m1 = 10, m2 = 20, m3 = 15 gives (15 - 10) / (20 - 10) * 100 = 50.0; when m2
            // equals m1, X1 stays null.
            BigDecimal am3Sm2 = MathUtil.subtract(new BigDecimal(am3), new BigDecimal(am1));
            BigDecimal am2Sm1 = MathUtil.subtract(new BigDecimal(am2), new BigDecimal(am1));
            if ((am2Sm1.compareTo(BigDecimal.ZERO) != 0))
                X1 = MathUtil.multiply(MathUtil.divide(am3Sm2, am2Sm1), new BigDecimal("100")).setScale(1, BigDecimal.ROUND_DOWN);
        }

        mJoin.setaX1Value(X1);
        setX1(X1);
        // X2 = m1 / m0 * 100
        if (!TextUtils.isEmpty(bm1) && !TextUtils.isEmpty(bm0) && (new BigDecimal(bm0).compareTo(BigDecimal.ZERO) != 0)) {
            // Example: m1 = 0.5 and m0 = 10 give 0.5 / 10 * 100 = 5.0; a zero m0 leaves X2 null.
            X2 = MathUtil.multiply(MathUtil.divide(new BigDecimal(bm1), new BigDecimal(bm0)), new BigDecimal("100")).setScale(1, BigDecimal.ROUND_DOWN);
        }

        mJoin.setbX2Value(X2);
        setX2(X2);
        // X3 = c * v * 0.0585 / m * 100
        if (!TextUtils.isEmpty(cc) && !TextUtils.isEmpty(cv) && !TextUtils.isEmpty(cm)) {
            // Example: c = 0.1, v = 10, m = 2 gives 0.1 * 10 * 0.0585 = 0.0585, then 0.0585 / 2 *
            // 100 = 2.925, truncated to 2.9.
            BigDecimal ccMcvmul = MathUtil.multiply(MathUtil.multiply(new BigDecimal(cc), new BigDecimal(cv)), new BigDecimal("0.0585"));
            if ((new BigDecimal(cm).compareTo(BigDecimal.ZERO) != 0)) {
                X3 = MathUtil.multiply(MathUtil.divide(ccMcvmul, new BigDecimal(cm)), new BigDecimal("100")).setScale(1, BigDecimal.ROUND_DOWN);
            }
        }
        mJoin.setX3Value(X3);
        setX3(X3);
        // X = X1 - X2 - X3
        if (X1 != null && X2 != null && X3 != null) {
            // X is set only when all three parts exist. With the examples above, 50.0 - 5.0 - 2.9
            // = 42.1; if any part is missing, X, the result text and the judge input stay null.
            X = MathUtil.subtract(MathUtil.subtract(X1, X2), X3).setScale(1, BigDecimal.ROUND_DOWN);
            mJoin.setJudge(1);
        }

        mJoin.setxValue(X);
        setX(X);
        mJoin.setResult(MathUtil.stripTrailingToString(X));
        // Reruns the judge after every change, so the device and take-out time conditions are
        // rechecked along with the new X.
        checkData();
    }


    /**
     * Null and zero both show the bare label with no number.
     */
    private void setX1(BigDecimal d) {
        if (d != null && d.compareTo(new BigDecimal("0")) != 0) {
            setTvX1("总固体%(X1)：" + MathUtil.stripTrailingToString(d));
        } else {
            setTvX1("总固体%(X1)：");
        }
    }

    private void setTvX1(String text) {
        SpannableString spannableString = new SpannableString(text);
        // In each of these labels, index 6 is the digit right after X, drawn at 16 pixels, and the
        // colour span covers the first seven characters up to that digit.
        spannableString.setSpan(new AbsoluteSizeSpan(16), 6, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor))), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvX1.setText(spannableString);
    }


    private void setX2(BigDecimal d) {
        if (d != null && d.compareTo(new BigDecimal("0")) != 0) {
            setTvX2("无机盐%(X2)：" + MathUtil.stripTrailingToString(d));
        } else {
            setTvX2("无机盐%(X2)：");
        }
    }

    private void setTvX2(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(16), 6, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor))), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvX2.setText(spannableString);
    }

    private void setX3(BigDecimal d) {
        if (d != null && d.compareTo(new BigDecimal("0")) != 0) {
            setTvX3("氯化物%(X3)：" + MathUtil.stripTrailingToString(d));
        } else {
            setTvX3("氯化物%(X3)：");
        }
    }

    private void setTvX3(String text) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new AbsoluteSizeSpan(16), 6, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor))), 0, 7, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvX3.setText(spannableString);
    }

    /**
     * Unlike the partial labels this one uses plain text; null and zero again show the bare label.
     */
    private void setX(BigDecimal d) {
        if (d != null && d.compareTo(new BigDecimal("0")) != 0) {
            String s;

            s = "总有效物%(X)：" + MathUtil.stripTrailingToString(d);
            mTvX.setText(s);
        } else {
            mTvX.setText("总有效物%(X)：");
        }
    }
}
