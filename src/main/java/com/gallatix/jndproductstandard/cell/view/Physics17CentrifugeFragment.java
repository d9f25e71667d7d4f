/*
 * Runs an editing screen for a centrifuge inspection record with two timed stages: a temperature
 * stage on the first result view, and a centrifuge stage on the second. The centrifuge stage's
 * times live in the humidity-named fields and are stored as the record's centrifuge dates. Taps do
 * not type put-in and take-out times; they ask the presenter for the system time, passing stage 1
 * for temperature and 0 for centrifuge, and the contract's setter methods take the resulting
 * values. Each input change ends in judge() or onCheckBoxCheck(), which write PASS, NOT_PASS or
 * UNDEFINED into the shared BlockPhysicsCentrifuge record in ins. The save button hands that
 * record to the presenter.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.drarovia.api.productstandard.cell.ResultType;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsCentrifuge;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindParam;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics17CentrifugeContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics17CentrifugePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Physics17CentrifugeFragment extends JndFragment implements IPhysics17CentrifugeContract.View {
    private CheckBoxsView mCheckBoxsView;
    private ContainerLayout mRootLayout;
    private TextView mTvStandRequest;
    private DeviceChooseTextView mCtvDevice;
    private TextView mTvTestRequest;
    private TestResultView mTestResultView1;
    private TestResultView mTestResultView2;
    private ResultView mResultView;
    private TitleBarRightView mBtnSave;
    private TitleBarRightView mBtnReset;
    /**
     * Selected temperature; judge() requires it before any verdict other than UNDEFINED.
     */
    protected BigDecimal temperatureBigDecimal;
    /**
     * Put-in and take-out times of the temperature stage; a non-null put-in time turns the next
     * put-in tap into an overwrite confirmation.
     */
    protected Long temperatureInDateLong;
    protected Long temperatureOutDateLong;
    /**
     * Put-in and take-out times of the centrifuge stage, written to the record as centrifuge begin
     * and end dates.
     */
    protected Long humidityInDateLong;
    protected Long humidityOutDateLong;
    /**
     * Value of the centrifuge_c argument; the reminder dialog labels it in minutes.
     */
    private BigDecimal mHour;
    /**
     * mHour divided by 60 to five places, rounded up, so both stage checks hand TimeControl a
     * duration in hours.
     */
    private BigDecimal mHourTime;
    /**
     * Outcome of the checked option: null until an option is checked, then true unless its result
     * type is NOT_PASS; judge() reuses it whenever another input changes.
     */
    private Boolean pass;
    /**
     * Filled from the "cell_pass_bean" parcelable in getBundleExtras, and read throughout onView,
     * so it must be set before the view is built.
     */
    CellPassBean mBean;
    private IPhysics17CentrifugeContract.Presenter mPresenter;
    /**
     * Record being edited and saved; clearUi() and setData() replace the instance, so each setter
     * writes to whichever instance is current.
     */
    private BlockPhysicsCentrifuge ins;
    /**
     * Value of the centrifuge_b argument, which the temperature stage's time check and reminder
     * use as its duration.
     */
    private BigDecimal mHour2;
    private BigDecimal mHourTime2;
    /**
     * Value of the centrifuge_a argument, used to initialise the temperature picker.
     */
    private BigDecimal mTemp2;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics17CentrifugePresenterImpl();
    }

    /**
     * The left title-bar button closes this fragment without saving.
     */
    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(() -> {
            removeCurrentFragment();
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_17_centrifuge;
    }

    /**
     * Builds the blank record and reads the stage durations from the bean's arguments. It wires
     * every tap and change listener, then fills the static texts. It ends by asking the presenter
     * for stored data, which arrives through setData().
     */
    @Override
    protected void onView(View v) {
        // Starts with judge 0 and no id; dataId is parsed from the bean's string, so a non-numeric
        // id throws NumberFormatException here.
        ins = new BlockPhysicsCentrifuge();
        ins.setJudge(0);
        ins.setDataId(Long.parseLong(mBean.getDataId()));
        ins.setId(null);
        ins.setType(mBean.getType());
        ins.setItemId(mBean.getItemId());
        // Arguments are matched by English name; a missing name leaves its field null, which later
        // disables the matching take-out tap.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("centrifuge_a".equals(companyItemArgument.getEnglishName())) {
                    mTemp2 = companyItemArgument.getValue();
                } else if ("centrifuge_b".equals(companyItemArgument.getEnglishName())) {
                    mHour2 = companyItemArgument.getValue();
                } else if ("centrifuge_c".equals(companyItemArgument.getEnglishName())) {
                    mHour = companyItemArgument.getValue();
                    // Worked example: a centrifuge_c of 30 gives 30/60 = 0.50000 hours, and 10
                    // gives 0.16667 because the rounding is upward.
                    mHourTime = mHour.divide(new BigDecimal("60"), 5, RoundingMode.UP);
                }
            }
        }
        mRootLayout = (ContainerLayout) v.findViewById(R.id.rootLayout);
        mTvStandRequest = (TextView) v.findViewById(R.id.tvStandRequest);
        mTvTestRequest = (TextView) v.findViewById(R.id.tvTestRequest);
        mTestResultView1 = (TestResultView) v.findViewById(R.id.testResultView1);
        mTestResultView2 = (TestResultView) v.findViewById(R.id.testResultView2);
        mCheckBoxsView = (CheckBoxsView) v.findViewById(R.id.checkBoxsView);
        mResultView = (ResultView) v.findViewById(R.id.resultView);
        mCtvDevice = (DeviceChooseTextView) v.findViewById(R.id.ctvDevice);
        mBtnReset = (TitleBarRightView) v.findViewById(R.id.btnReset);
        mBtnSave = (TitleBarRightView) v.findViewById(R.id.btnSave);
        // A showSave of 1 hides the save button; the same flag also goes to the time checks and
        // reminder dialog.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        // The temperature picker takes the centrifuge_a value and a second argument of 1.
        mTestResultView1.initTemperature(mTemp2, new BigDecimal("1"));
        mCtvDevice.setOnClickListener(v1 -> {
            jumpDeviceChooseFragment();
        });
        mBtnReset.setOnClickListener2(v1 -> {
            clearUi();
        });
        mBtnSave.setOnClickListener2(v12 -> {
            emitSave();
        });
        mTestResultView1.setTitleText("温度℃：");
        mTestResultView2.setCenterTitle("离心时间");
        mTvTestRequest.setOnClickListener(v1 -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // Centrifuge put-in tap: a first tap fetches the time directly, and a later tap first asks
        // the user to confirm overwriting it.
        mTestResultView2.getTv1().setOnClickListener(v1 -> {
            if (humidityInDateLong == null) {
                goGetHumiditySystemTime(false);
            } else {
                showCloseDialog(false, 0);
            }
        });
        // Centrifuge take-out tap: a put-in time is required first, and an existing take-out time
        // is only overwritten after confirmation. Otherwise TimeControl decides, from mHourTime
        // and the put-in time, whether the time may be fetched yet.
        mTestResultView2.getTv2().setOnClickListener(v1 -> {
            if (humidityInDateLong == null) {
                BaseApp.getInstance().toast("请获取放入时间");
                return;
            }
            if (humidityOutDateLong != null) {
                showCloseDialog(true, 0);
            } else if (TimeControl.canGetTime(mHourTime, String.valueOf(humidityInDateLong), mBean.getShowSave())) {
                // With no centrifuge_c argument, mHour and mHourTime are null and the tap does
                // nothing after the check.
                if (mHour == null) {
                    return;
                }
                goGetHumiditySystemTime(true);
            }
        });
        // Temperature put-in tap: a temperature must be chosen first, so the stage never has times
        // without a temperature.
        mTestResultView1.getTv1().setOnClickListener(v1 -> {
            if (temperatureBigDecimal == null) {
                BaseApp.getInstance().toast("请选择温度");
                return;
            }
            if (temperatureInDateLong == null) {
                goGetTemperatureSystemTime(false);
            } else {
                showCloseDialog(false, 1);
            }
        });
        // Temperature take-out tap: mirrors the centrifuge rule, but checks elapsed time against
        // mHour2, which is already in hours.
        mTestResultView1.getTv2().setOnClickListener(v1 -> {
            if (temperatureInDateLong == null) {
                BaseApp.getInstance().toast("请获取放入时间");
                return;
            }
            if (temperatureOutDateLong != null) {
                showCloseDialog(true, 1);
            } else if (TimeControl.canGetTime(mHour2, String.valueOf(temperatureInDateLong), mBean.getShowSave())) {
                if (mHour2 == null) {
                    return;
                }
                goGetTemperatureSystemTime(true);
            }
        });
        // An empty picker value clears the temperature. Either way the value is copied into the
        // record and the verdict is recomputed.
        mTestResultView1.setSelectItemListener(k -> {
            if (!TextUtils.isEmpty(k)) {
                temperatureBigDecimal = new BigDecimal(k);
                setTemperatureBigDecimal(temperatureBigDecimal);
            } else {
                temperatureBigDecimal = null;
                setTemperatureBigDecimal(null);
            }
            judge();
        });
        // Only the first checked option counts; its result value is stored on the record before
        // the verdict is derived. When no option is checked, pass keeps its previous value.
        mCheckBoxsView.setCheckBoxsChangeListener(() -> {
            List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
            if (companyItemOptions != null && companyItemOptions.size() > 0) {
                for (CompanyItemOption companyItemOption : companyItemOptions) {
                    boolean isCheck = companyItemOption.isCheck();
                    if (isCheck) {
                        // Any result type other than NOT_PASS counts as passing.
                        boolean checkResult = companyItemOption.getResultType() != ResultType.NOT_PASS.ordinal();
                        String resultValue = companyItemOption.getResultValue();
                        setResultParam(resultValue);
                        onCheckBoxCheck(checkResult);
                        return;
                    }
                }
            }
        });
        setTestRequest(mBean.getTestTitle());
        setTitle(mBean.getName());
        mTestResultView1.setTopTimeSelect2("放入时间：", "取出时间：");
        mTestResultView2.setTopTimeSelect2("放入时间：", "取出时间：");
        mCheckBoxsView.setCheckBoxs(mBean.getCompanyItemOptions());
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // Registers the not-applicable checkbox listener; initResultView() below registers the
        // same behaviour again.
        initResultJudge();
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                .getColorResourceName(getContext(), R.color.bgColor)));
        // The standard-request text is a fixed prefix plus the bean's remark; with no remark the
        // text is left as the layout sets it.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            String temp = "试验后不分层（添加不溶颗粒或不溶粉末的除外）" + mBean.getArgumentRemark();
            mTvStandRequest.setText(temp);
        }
        initResultView();
        initMachine();
        initDevice();
        // Loads the stored record for this item; false is passed as the presenter's third
        // argument.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * Pre-fills the device chooser and the record's instrument lists from the bean's top-level
     * device, but only when that device name is non-empty.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            ins.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            ins.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * setCanUnSelect takes the bean's useInstrument flag. A selection change copies the chooser's
     * codes and names into the record, then re-applies the last option outcome. Clicks are ignored
     * while the record is judged not applicable.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(aBoolean -> {
            ins.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            ins.setInstrumentNameList(mCtvDevice.getDeviceName());
            if (pass != null) {
                onCheckBoxCheck(pass);
            }
        });
        mCtvDevice.setClickCall(v -> {
            if (ins.getJudge().intValue() == JudgeResult.NOT_APPLICABLE.ordinal()) {
                return;
            }
            jumpDeviceChooseFragment();
        });
    }

    /**
     * Shows the not-applicable checkbox only when the bean's inconformity flag equals CAN.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,
                (buttonView, isChecked) -> {
                    if (isChecked) {
                        // clearUi() resets the judge and unchecks this box, so the not-applicable
                        // verdict and the checked state must be set after it.
                        clearUi();
                        mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                        ins.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResultView.setCheckBoxChecked(true);
                        mCtvDevice.setEnabled(false);
                        mCheckBoxsView.setEnabled(false);
                        mTestResultView1.setEnabled(false);
                        mTestResultView2.setEnabled(false);
                    } else {
                        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                        ins.setJudge(JudgeResult.UNDEFINED.ordinal());
                        mCtvDevice.setEnabled(true);
                        mCheckBoxsView.setEnabled(true);
                        mTestResultView1.setEnabled(true);
                        mTestResultView2.setEnabled(true);
                    }
                });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = (CellPassBean) bundle.getParcelable("cell_pass_bean");
    }

    /**
     * In the cover prompt, true uploads through the presenter. False clears the screen first and
     * then asks the presenter to cover local data.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(this.getContext(), aBoolean -> {
            if (aBoolean) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }

    /**
     * Writes only the record's temperature; the temperatureBigDecimal field is assigned separately
     * by callers, so judge() here sees the field's old value.
     */
    public void setTemperatureBigDecimal(BigDecimal b) {
        ins.setTemperature(b);
        judge();
    }

    @Override
    public void setTemperatureInDateLong(Long aLong) {
        ins.setTemperatureBeginDate(aLong);
        temperatureInDateLong = aLong;
        judge();
    }

    @Override
    public void setTemperatureOutDateLong(Long aLong) {
        ins.setTemperatureEndDate(aLong);
        temperatureOutDateLong = aLong;
        judge();
    }

    /**
     * Shows loading before asking the presenter for the time of stage 1, the temperature stage.
     */
    private void goGetTemperatureSystemTime(boolean isOutTemerature) {
        showLoading(true);
        mPresenter.getSystemTime(isOutTemerature, 1);
    }

    /**
     * Confirmation for overwriting an existing time; on confirm it asks for the time directly,
     * without showing loading.
     */
    private void showCloseDialog(boolean isOutTime, int i) {
        JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?",
                dialog -> mPresenter.getSystemTime(isOutTime, i));
    }

    /**
     * Same request for stage 0, the centrifuge stage.
     */
    public void goGetHumiditySystemTime(boolean isOutTemerature) {
        showLoading(true);
        mPresenter.getSystemTime(isOutTemerature, 0);
    }

    /**
     * Resets the screen and record while keeping the record id. The new instance gets itemId,
     * dataId and type back from the bean, and the judge ends as UNDEFINED.
     */
    public void clearUi() {
        Long id = ins.getId();
        ins = new BlockPhysicsCentrifuge();
        ins.setId(id);
        pass = null;
        ins.setItemId(mBean.getItemId());
        // Times are cleared on screen and in the fields; the record is already a fresh instance,
        // so its dates are null.
        setHumidityInDate("");
        setHumidityOutDate("");
        humidityInDateLong = null;
        humidityOutDateLong = null;
        mTestResultView1.setChooseText("");
        setTemperatureBigDecimal(null);
        setTemperatureOutDate("");
        setTemperatureInDate("");
        temperatureOutDateLong = null;
        temperatureInDateLong = null;
        temperatureBigDecimal = null;
        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        clearCheckBox();
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
        mResultView.setCheckBoxChecked(false);
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    private void setJudgeResult(String s) {
        mResultView.setTitle(s);
    }

    private void clearCheckBox() {
        mCheckBoxsView.clearCheck();
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void setHumidityOutDateLong(Long aLong) {
        ins.setCentrifugeEndDate(aLong);
        humidityOutDateLong = aLong;
        judge();
    }

    @Override
    public void setHumidityInDateLong(Long aLong) {
        ins.setCentrifugeBeginDate(aLong);
        humidityInDateLong = aLong;
        judge();
    }

    /**
     * Reminder for the centrifuge stage in minutes. For example, an mHour of 30.00 becomes "30",
     * and confirming registers a task through the presenter with mHour as its duration.
     */
    @Override
    public void showRemindDialog(RemindParam param) {
        try {
            String hour = MathUtil.stripTrailingToString(mHour);
            String remindContent = mBean.getName() + "检验,时长" + hour + "分钟，时间已到，请前往处理。";
            RecheckDialog.showDialog(getBaseActivity(), hour, mBean.getRemindName(),
                    remindContent, "操作时长(分钟)", mBean.getShowSave(),
                    (aBoolean, title, time) -> {
                        if (aBoolean) {
                            mPresenter.addRemindtask(title, time, mHour);
                        }
                    });
        } catch (Exception e) {
        }
    }

    /**
     * Reminder for the temperature stage; the content includes the chosen temperature, and
     * confirming registers a task with mHour2.
     */
    @Override
    public void showTRemindDialog(RemindParam param) {
        try {
            // The duration is the centrifuge_b value matched by English name, and shown as hours.
            String hour = MathUtil.stripTrailingToString(mHour2);
            String remindContent = mBean.getName() + "检验，" + "温度" + temperatureBigDecimal + "℃，" +
                    "时长" + hour + "小时，" +
                    "时间已到，请前往处理。";
            RecheckDialog.showDialog(getBaseActivity(), hour, mBean.getRemindName(),
                    remindContent, mBean.getShowSave(),
                    (aBoolean, title, time) -> {
                        if (aBoolean) {
                            mPresenter.addRemindtask(title, time, mHour2);
                        }
                    });
        } catch (Exception e) {
        }
    }

    @Override
    public void setHumidityOutDate(String dateYYYYMMDDhhmmss_java) {
        mTestResultView2.setBottomContent2("取出时间：", dateYYYYMMDDhhmmss_java);
    }

    @Override
    public void setHumidityInDate(String dateYYYYMMDDhhmmss_java) {
        mTestResultView2.setTopContent2("放入时间：", dateYYYYMMDDhhmmss_java);
    }

    /**
     * Every one of the five values must be present, and MachineCheckYUtil.isMachineMust must
     * report false for the current code list; otherwise the verdict is UNDEFINED. After that, pass
     * picks PASS or NOT_PASS. For example, 25 ℃ with all four times set and a passing option gives
     * PASS.
     */
    @Override
    public void judge() {
        if (temperatureBigDecimal == null) {
            unDefined();
            return;
        }
        if (temperatureInDateLong == null) {
            unDefined();
            return;
        }
        if (temperatureOutDateLong == null) {
            unDefined();
            return;
        }
        if (humidityInDateLong == null) {
            unDefined();
            return;
        }
        if (humidityOutDateLong == null) {
            unDefined();
            return;
        }
        if (MachineCheckYUtil.isMachineMust(ins.getInstrumentCodeList())) {
            unDefined();
            return;
        }
        // With no option checked yet, the verdict set by an earlier call is left unchanged.
        if (pass != null) {
            if (pass) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
    }

    @Override
    public void setTemperatureOutDate(String dateYYYYMMDDhhmmss_java) {
        mTestResultView1.setBottomContent2("取出时间：", dateYYYYMMDDhhmmss_java);
    }

    @Override
    public void setTemperatureInDate(String dateYYYYMMDDhhmmss_java) {
        mTestResultView1.setTopContent2("放入时间：", dateYYYYMMDDhhmmss_java);
    }

    /**
     * Stores the outcome first, so later judge() calls reuse it even when the verdict cannot be
     * set yet. The instrument rule is checked before the five values, in the reverse order from
     * judge().
     */
    protected void onCheckBoxCheck(boolean isChecked) {
        pass = isChecked;
        if (MachineCheckYUtil.isMachineMust(ins.getInstrumentCodeList())) {
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            ins.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }
        if (humidityOutDateLong != null && humidityInDateLong != null && temperatureInDateLong != null && temperatureBigDecimal != null && temperatureOutDateLong != null) {
            if (isChecked) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
            return;
        }
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * Shortcut used by judge() for every missing prerequisite.
     */
    private void unDefined() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * Same not-applicable behaviour as initResultView(); it does nothing if the bean was not
     * delivered.
     */
    private void initResultJudge() {
        if (mBean != null) {
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,
                    (buttonView, isChecked) -> {
                        if (isChecked) {
                            clearUi();
                            ins.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                            mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                            mCtvDevice.setEnabled(false);
                            mTestResultView1.setEnabled(false);
                            mTestResultView2.setEnabled(false);
                            mCheckBoxsView.setEnabled(false);
                            mResultView.setCheckBoxChecked(true);
                        } else {
                            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                            ins.setJudge(JudgeResult.UNDEFINED.ordinal());
                            mCtvDevice.setEnabled(true);
                            mTestResultView1.setEnabled(true);
                            mTestResultView2.setEnabled(true);
                            mCheckBoxsView.setEnabled(true);
                        }
                    });
        }
    }

    /**
     * Writes the judge to the record, then shows the matching title; NOT_APPLICABLE also ticks the
     * checkbox. A null value or one outside these four leaves the title unchanged.
     */
    protected void setJudge(Integer judge) {
        ins.setJudge(judge);
        if (judge != null) {
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mResultView.setCheckBoxChecked(true);
            } else if (judge == JudgeResult.NOT_PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            } else if (judge == JudgeResult.PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.PASS.getName());
            } else if (judge == JudgeResult.UNDEFINED.ordinal()) {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            }
        }
    }

    /**
     * Stores the checked option's result value; setData() later uses it to re-select that option.
     */
    protected void setResultParam(String resultValue) {
        ins.setResult(resultValue);
    }

    private void setTitle(String name) {
        mRootLayout.setTitleText("检验项目：" + name);
    }

    private void setTestRequest(String testRequest) {
        mTvTestRequest.setText(testRequest);
    }

    /**
     * For result code 1507, the bundle holds an Instrument list under the class's simple name. The
     * chooser takes that list, the record copies its codes and names, and the verdict is
     * recomputed.
     */
    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 1507) {
            List<Instrument> instrumentList = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instrumentList);
            ins.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            ins.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        }
    }

    /**
     * Takes the name before the code. It re-applies pass only when both take-out times exist, then
     * shows the device on the chooser.
     */
    private void setDeviceParam(String deviceName, String deviceCode) {
        ins.setInstrumentCodeList(deviceCode);
        ins.setInstrumentNameList(deviceName);
        if (pass != null) {
            if (temperatureOutDateLong != null && humidityOutDateLong != null) {
                if (pass) {
                    mResultView.setTitle(JudgeResult.PASS.getName());
                    setJudge(JudgeResult.PASS.ordinal());
                } else {
                    mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                    setJudge(JudgeResult.NOT_PASS.ordinal());
                }
            }
        }
        mCtvDevice.setDeviceCode(deviceCode);
        mCtvDevice.setDeviceName(deviceName);
    }

    private void emitSave() {
        mPresenter.save(ins);
    }

    /**
     * Passes the current selection under instrumentName and instrumentCode to a chooser fragment
     * that is looked up by class name.
     */
    private void jumpDeviceChooseFragment() {
        Bundle args = new Bundle();
        args.putString("instrumentName", mCtvDevice.getDeviceName());
        args.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), args);
    }

    /**
     * Long.valueOf parses the bean's string id, like the parse in onView.
     */
    protected void setDateId() {
        ins.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        ins.setType(mBean.getType());
    }

    @Override
    public void setData(BlockPhysicsCentrifuge in) {
        Integer judge = in.getJudge();
        if (judge != null) {
            if (in.getJudge().intValue() == JudgeResultStatus.CHECKING.status) {
                in.setJudge(0);
            }
        }
        // The local judge keeps the loaded value; after this, ins and in are the same object.
        judge = in.getJudge();
        ins = in;
        ins.setItemId(mBean.getItemId());
        ins.setDataId(Long.parseLong(mBean.getDataId()));
        ins.setType(mBean.getType());
        Long centrifugeBeginDate = in.getCentrifugeBeginDate();
        Long centrifugeEndDate = in.getCentrifugeEndDate();
        if (centrifugeBeginDate != null) {
            setHumidityInDate(DateUtil.getDateYYYYMMDDhhmmss_java(centrifugeBeginDate));
            humidityInDateLong = centrifugeBeginDate;
        }
        if (centrifugeEndDate != null) {
            setHumidityOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(centrifugeEndDate));
            humidityOutDateLong = centrifugeEndDate;
        }

        //温度
        BigDecimal temperature = in.getTemperature();
        Long temperatureBeginDate = in.getTemperatureBeginDate();
        Long temperatureEndDate = in.getTemperatureEndDate();
        if (temperature != null) {
            // setTemperatureBigDecimal runs before the field is assigned, so its judge() call
            // still sees the old temperature; the judge() near the end sees the full state.
            setTemperatureBigDecimal(new BigDecimal(temperature.toString()));
            temperatureBigDecimal = temperature;
            mTestResultView1.setEditTextText(MathUtil.stripTrailingToString(temperature));
        }
        if (temperatureBeginDate != null) {
            setTemperatureInDate(DateUtil.getDateYYYYMMDDhhmmss_java(temperatureBeginDate));
            temperatureInDateLong = temperatureBeginDate;
        }
        if (temperatureEndDate != null) {
            setTemperatureOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(temperatureEndDate));
            temperatureOutDateLong = temperatureEndDate;
        }
        // Re-selects the stored option by its result value.
        if (in.getResult() != null) {
            selectCheckbox(in.getResult());
        }
        mTestResultView1.setChooseText(MathUtil.stripTrailingToString(temperature));
        // Only a non-empty stored code list restores a device; otherwise the chooser initialises
        // itself.
        if (!TextUtils.isEmpty(in.getInstrumentCodeList())) {
            setDeviceParam(in.getInstrumentNameList(), in.getInstrumentCodeList());
        } else {
            mCtvDevice.initDevice();
        }
        mResultView.setCheckBoxChecked((in.getJudge() != null && in.getJudge().intValue() == JudgeResult.NOT_APPLICABLE.ordinal()));
        // A stored not-applicable verdict is kept as is; any other stored verdict is recomputed
        // from the loaded values.
        if (in.getJudge() != null && in.getJudge().intValue() == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
        } else {
            judge();
        }
        // Because in is ins, this re-applies whatever judge() just wrote, not necessarily the
        // loaded verdict.
        setJudge(in.getJudge());
        // Uses the verdict as loaded, so a stored not-applicable record keeps its box ticked.
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Only ticks the box; it never unticks it.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    /**
     * Matching of the stored result to an option is left to CheckBoxsView.
     */
    private void selectCheckbox(String result) {
        mCheckBoxsView.selectCheckbox(result);
    }
}
