/*
 * Runs an editing screen for one leak inspection record. Three whole-number sample readings, a
 * chosen bath temperature, put-in and take-out times and a device selection are gathered into a
 * BlockPhysicsLeak that the presenter saves. The limits come from the item arguments of the
 * CellPassBean in the bundle: a temperature, a duration in minutes and a highest allowed reading.
 * Each input change writes its value into the record and calls judge(). That stores the highest
 * reading as the result and sets PASS or NOT_PASS only when all readings, the temperature and both
 * times exist and no device is required. The presenter sends times and loaded records back through
 * the View callbacks, and a not-applicable checkbox can clear and lock the form.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsLeak;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindParam;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics27LeakContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics27LeakPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Physics27LeakFragment extends JndFragment implements IPhysics27LeakContract.View {

    /**
     * Read from the "cell_pass_bean" parcelable in getBundleExtras; onView and most methods use it
     * with no null check, so it must be set from the bundle first.
     */
    CellPassBean mBean;
    /**
     * Temperature chosen in the picker; while it is null, judge() keeps the verdict undefined and
     * the put-in button refuses to fetch a time.
     */
    protected BigDecimal humidityBigDecimal;
    /**
     * Put-in and take-out times as long values from the presenter; judge() gives a verdict only
     * when both are non-null.
     */
    protected Long humidityInDateLong;
    protected Long humidityOutDateLong;
    private ContainerLayout mRootLayout;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView mTestResultView;
    private TestResultView4 mTestResultView4;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    /**
     * Record being edited and saved; clearUi and setData replace the instance, so code reads this
     * field each time instead of holding a reference.
     */
    private BlockPhysicsLeak in;
    private Integer oneValue;
    /**
     * Last manual pass choice from onCheckBoxCheck; null means none was made, and setDeviceParam
     * reapplies it when devices are restored.
     */
    private Boolean pass;
    /**
     * mTemp is the "leak_b" argument, mHour the "leak_c" minutes, mHourTime those minutes in
     * hours, and mMax the value of any other argument, used as the highest allowed reading.
     */
    private BigDecimal mTemp;
    private BigDecimal mHour;
    private BigDecimal mHourTime;
    private BigDecimal mMax;
    private Integer twoValue;
    private Integer threeValue;

    private IPhysics27LeakContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
       mPresenter = new Physics27LeakPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics27_leak;
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onView(View v) {
        in = new BlockPhysicsLeak();
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());


        // Arguments are matched by English name, and any name other than the two known ones goes
        // to mMax, so with several unknown arguments the last one wins.
        if (mBean.getCompanyItemArguments() != null&&mBean.getCompanyItemArguments().size()>0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("leak_b".equals(companyItemArgument.getEnglishName())) {
                    mTemp = companyItemArgument.getValue();
                } else if ("leak_c".equals(companyItemArgument.getEnglishName())) {
                    mHour = companyItemArgument.getValue();
                    // Converts minutes to hours at five decimals, rounding up: 90 gives 1.50000
                    // and 100 gives 1.66667. TimeControl.canGetTime checks against this value
                    // before a take-out time can be fetched.
                    mHourTime = mHour.divide(new BigDecimal("60"), 5, RoundingMode.UP);
                } else {
                    mMax = companyItemArgument.getValue();
                }
            }
        }


        mRootLayout = v.findViewById(R.id.rootLayout);
        mTvStandRequest = v.findViewById(R.id.tvStandRequest);
        mTvTestRequest = v.findViewById(R.id.tvTestRequest);
        mTestResultView = v.findViewById(R.id.testResultView);
        mTestResultView4 = v.findViewById(R.id.testResultView4);
        mResultView = v.findViewById(R.id.resultView);
        mCtvDevice = v.findViewById(R.id.ctvDevice);
        mBtnReset = v.findViewById(R.id.btnReset);
        mBtnSave = v.findViewById(R.id.btnSave);
        // A showSave of 1 hides the save button; the same flag also goes to TimeControl.canGetTime
        // and RecheckDialog.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }

        mCtvDevice.setOnClickListener(v1 -> jumpDeviceChooseFragment());
        // Reset clears the whole form; save hands the record to the presenter as it stands, even
        // when its judge is still undefined.
        mBtnReset.setOnClickListener2(v1 -> clearUi());
        mBtnSave.setOnClickListener2(v1 -> emitSave());

        mTestResultView.setTitleText("温度℃：");
        mTestResultView4.setOneText("样品1");
        mTestResultView4.setTwoText("样品2");
        mTestResultView4.setThreeText("样品3");
        mTestResultView4.setFourTextText("", "");
        mTestResultView4.setFourInvisible();
        mTestResultView4.setInputNumber();

        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        mTestResultView4.setOneDecimalFilter(new BigDecimal(99), 0);
        mTestResultView4.setTwoDecimalFilter(new BigDecimal(99), 0);
        mTestResultView4.setThreeDecimalFilter(new BigDecimal(99), 0);

        // Each watcher parses its field as an int and clears the value to null on empty text,
        // which makes judge() fall back to undefined. It then copies the value into the record and
        // re-judges.
        mTestResultView4.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String src = s.toString();
                if (!TextUtils.isEmpty(src)) {
                    oneValue = Integer.parseInt(src);
                } else {
                    oneValue = null;
                }
                in.setOneValue(oneValue);
                judge();
            }
        });
        mTestResultView4.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String src = s.toString();
                if (!TextUtils.isEmpty(src)) {
                    twoValue = Integer.parseInt(src);
                } else {
                    twoValue = null;
                }
                in.setTwoValue(twoValue);
                judge();
            }
        });

        mTestResultView4.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String src = s.toString();
                if (!TextUtils.isEmpty(src)) {
                    threeValue = Integer.parseInt(src);
                } else {
                    threeValue = null;
                }
                in.setThreeValue(threeValue);
                judge();
            }
        });


        // Put-in time button: a temperature must be chosen first. Once a take-out time exists, a
        // new fetch goes through the overwrite confirmation instead of running directly.
        mTestResultView.getTv1().setOnClickListener(v2 -> {
            if (humidityBigDecimal == null) {
                BaseApp.getInstance().toast("请选择温度");
                return;
            }
            if (humidityOutDateLong == null) {
                goGetHumiditySystemTime(false);
            } else {
                showCloseDialog(false);
            }
        });

        // Take-out time button: it needs a put-in time, and canGetTime must accept it against
        // mHourTime before any fetch. With no take-out time yet, it fetches directly, but only
        // when a duration was configured.
        mTestResultView.getTv2().setOnClickListener(v2 -> {
            if (humidityInDateLong == null) {
                BaseApp.getInstance().toast("请获取放入时间");
                return;
            }
            if (humidityOutDateLong != null) {
                if (TimeControl.canGetTime(mHourTime, String.valueOf(humidityInDateLong), mBean.getShowSave())) {
                    showCloseDialog(true);
                }
            } else {
                // The dialog path above uses the same duration check.
                if (TimeControl.canGetTime(mHourTime, String.valueOf(humidityInDateLong), mBean.getShowSave())) {
                    if (mHour != null) {
                        goGetHumiditySystemTime(true);
                    }
                }
            }
        });

        // Temperature picker: an empty selection clears the temperature. A non-empty string is
        // parsed as a BigDecimal, stored in both the field and the record, and judged.
        mTestResultView.setSelectItemListener(s -> {
            if (!TextUtils.isEmpty(s)) {
                BigDecimal to = new BigDecimal(s);
                humidityBigDecimal = to;
                setHumidityBigDecimal(to);
            } else {
                humidityBigDecimal = null;
                setHumidityBigDecimal(null);
            }
            judge();
        });

        // setStandRequest and setMinMax read mMax and mTemp, so they must run after the argument
        // loop above.
        setTestRequest(mBean.getTestTitle());
        setTitle(mBean.getName());
        setStandRequest();
        setMinMax();
        mTvTestRequest.setOnClickListener(v1 -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // The checkbox is hidden here, and initResultView shows it again only when the bean allows
        // inconformity.
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(false);
        initResultView();
        initMachine();
        initDevice();
        // Asks the presenter for existing data on this bean; a later setData replaces the fresh
        // record built above.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * Preselects the bean's top device when it has a name, then copies the view's code and name
     * lists into the record.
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
     * setCanUnSelect takes the bean's useInstrument flag. A change of selection updates the
     * record's instrument lists and re-judges, and a click opens the chooser only while the record
     * is not marked not applicable.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(isChecked -> {
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        });
        mCtvDevice.setClickCall (v -> {
            if (in.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * Checking the box runs clearUi first, which resets the judge to undefined and unchecks the
     * box. So the not-applicable judge, the checked state and the disabled inputs must be applied
     * after it. Unchecking restores undefined and re-enables the inputs but does not bring back
     * cleared values.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTestResultView4.setEnable(false);
                mTestResultView.setEnabled(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultView4.setEnable(true);
                mTestResultView.setEnabled(true);
            }
        });
    }

    private void setThree(String result) {
        mTestResultView4.setThreeInputText(result);
    }

    private void setTwo(String result) {
        mTestResultView4.setTwoInputText(result);
    }

    private void setOne(String result) {
        mTestResultView4.setOneInputText(result);
    }

    /**
     * Needs mTemp set. Example: with mTemp 25, min is 23.0 and max is 27.0, so the picker gets a
     * centre of 25 and a resolution of 2, since |23.0 - 27.0| / 2 = 2, both at nine decimals.
     */
    private void setMinMax() {
        // 需求：设标准温度为a ℃ ，a±2 ℃ 为最小和最大温度。
        // 设最大最小温度为b和c ，输入框平均值=(b+c)/2 ，输入框内容分辨率=|b-c|/2
        BigDecimal min = mTemp.subtract(new BigDecimal("2")).setScale(1, BigDecimal.ROUND_DOWN);
        BigDecimal max = mTemp.add(new BigDecimal("2")).setScale(1, BigDecimal.ROUND_DOWN);
        BigDecimal avg = min.add(max).divide(new BigDecimal(2), 9, RoundingMode.DOWN);
        BigDecimal fbl = min.subtract(max).abs().divide(new BigDecimal(2), 9, RoundingMode.DOWN);
        mTestResultView.initTemperature(avg, fbl);
    }

    /**
     * Builds the standard line from slices: the "≤" sign, the maximum with trailing zeros
     * stripped, the bath temperature text and, when present, the bean's argument remark. display()
     * must run after the last slice.
     */
    private void setStandRequest () {
        mTvStandRequest.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int tMaxColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textColor)
                .build());
        mTvStandRequest.addSlice(new Slice.Builder("" + MathUtil.stripTrailingToString(mMax))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(tMaxColor)
                .build());
        mTvStandRequest.addSlice(new Slice.Builder("(在")
                .textColor(textColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder("" + MathUtil.stripTrailingToString(mTemp))
                .textColor(tMaxColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder("±2℃恒温水浴中试验不得有泄漏现象（冒泡数）)")
                .textColor(textColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(textColor)
                    .build());
        }
        mTvStandRequest.display();
    }

    /**
     * Confirmation before an existing time is replaced. Confirming passes the flag straight to
     * getSystemTime, without the loading indicator that goGetHumiditySystemTime shows.
     */
    private void showCloseDialog(boolean state) {
        JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", dialog -> mPresenter.getSystemTime(state));
    }

    /**
     * Writes the temperature into the record and re-judges; it does not touch humidityBigDecimal,
     * so callers set that field themselves.
     */
    public void setHumidityBigDecimal(BigDecimal text) {
        in.setTemperature(text);
        judge();
    }

    /**
     * Shows loading before the system-time request; the put-in button passes false and the
     * take-out button passes true.
     */
    public void goGetHumiditySystemTime(boolean b) {
        showLoading(true);
        mPresenter.getSystemTime(b);
    }

    /**
     * Manual verdict: when MachineCheckYUtil reports a device is required for the current code
     * list, the verdict stays undefined whatever was checked. The choice is still kept in pass.
     */
    protected void onCheckBoxCheck(boolean isChecked) {
        pass = isChecked;
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        } else {
            if (isChecked) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }

    }

    protected void setResultParam(String value) {
        in.setResult(value);
    }

    private void setTitle(String content) {
        mRootLayout.setTitleText("检验项目：" + content);
    }

    private void setTestRequest(String content) {
        mTvTestRequest.setText(content);
    }

    /**
     * Result code 1507 carries a device list under Instrument's simple class name. That list
     * replaces the selection, is copied into the record and is re-judged.
     */
    @Override
    protected void onResult(FragmentResult event) {
        if (event.code == 1507) {
            Bundle bundle = event.mBundle;
            List<Instrument> devices = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(devices);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        }
    }

    /**
     * Used when a record is loaded: writes names and codes to the record and the chooser view, and
     * reapplies a manual pass choice if one exists.
     */
    private void setDeviceParam(String content, String code) {
        in.setInstrumentCodeList(code);
        in.setInstrumentNameList(content);
        if (pass != null) {
            if (pass) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
        mCtvDevice.setDeviceCode(code);
        mCtvDevice.setDeviceName(content);
    }

    private void emitSave() {
        mPresenter.save(in);
    }

    /**
     * Opens the multi-select instrument fragment by class name, passing the current names and
     * codes.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * Cover prompt: accepting calls uploadData, while declining clears the form before
     * coverLocalData.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), isCanCover -> {
            if (isCanCover) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }

    /**
     * Only the old record's id carries over. Item id, data id and type are restored from the bean,
     * and the temperature and times are cleared in both the view and the fields.
     */
    public void clearUi() {
        Long id = in.getId();
        in = new BlockPhysicsLeak();
        in.setId(id);
        pass = null;
        in.setItemId(mBean.getItemId());
        setHumidityBigDecimal(null);
        setHumidityInDate("");
        setHumidityOutDate("");
        humidityBigDecimal = null;
        humidityInDateLong = null;
        humidityOutDateLong = null;

        mTestResultView.setChooseText("");

        setOne("");
        setTwo("");
        setThree("");
        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
        // The checkbox is only unchecked when it can be shown, which initResultView limits to the
        // CAN status.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * Writes the judge into the record and sets the matching title. A null judge is stored but
     * leaves the title unchanged, as does an ordinal that matches none of the four.
     */
    protected void setJudge(Integer judge) {
        in.setJudge(judge);
        if (judge != null) {
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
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

    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }


    @Override
    public void setData(BlockPhysicsLeak blockPhysicsLeak) {
        // A stored CHECKING status is turned into 0 before the record is used.
        Integer oldJudge = null;
        if (blockPhysicsLeak.getJudge() != null) {
            if (blockPhysicsLeak.getJudge() == JudgeResultStatus.CHECKING.status) {
                blockPhysicsLeak.setJudge(0);
            }
            // setHumidityBigDecimal below runs judge(), which can replace the record's judge. So
            // the loaded value is kept here to restore the not-applicable checkbox at the end.
            oldJudge = blockPhysicsLeak.getJudge();
        }
        this.in = blockPhysicsLeak;
        // The loaded record is stamped again with this bean's data id, type and item id.
        in.setDataId(Long.parseLong(this.mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        if (!TextUtils.isEmpty(blockPhysicsLeak.getInstrumentCodeList())) {
            setDeviceParam(blockPhysicsLeak.getInstrumentNameList(), blockPhysicsLeak.getInstrumentCodeList());
        } else {
            mCtvDevice.initDevice();
        }

        setJudge(blockPhysicsLeak.getJudge());
        BigDecimal humidity = blockPhysicsLeak.getTemperature();
        Long inDate = blockPhysicsLeak.getBeginDate();
        Long outDate = blockPhysicsLeak.getEndDate();
        if (humidity != null) {
            // The record gets a copy made from the string form, while the field keeps the loaded
            // instance.
            setHumidityBigDecimal(new BigDecimal(humidity.toString()));
            humidityBigDecimal = humidity;
            mTestResultView.setChooseText("" + MathUtil.stripTrailingToString(humidity));
        }
        if (inDate != null) {
            setHumidityInDate(DateUtil.getDateYYYYMMDDhhmmss_java(inDate));
            humidityInDateLong = inDate;
        }
        if (outDate != null) {
            setHumidityOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(outDate));
            humidityOutDateLong = outDate;
        }

        oneValue = blockPhysicsLeak.getOneValue();
        twoValue = blockPhysicsLeak.getTwoValue();
        threeValue = blockPhysicsLeak.getThreeValue();

        if (oneValue != null) {
            setOne(oneValue.toString());
        }
        if (twoValue != null) {
            setTwo(twoValue.toString());
        }
        if (threeValue != null) {
            setThree(threeValue.toString());
        }
        // Runs again after loading; its input mTemp comes from the bean, not from the loaded
        // record.
        setMinMax();

        setJudgeIfNotApplicable(oldJudge);
    }

    /**
     * Only a not-applicable judge re-checks the box; any other value leaves it as it is.
     */
    private void setJudgeIfNotApplicable(Integer judgeValue) {
        if (judgeValue != null) {
            if (judgeValue == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setCheckBoxChecked(true);
            }
        }
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    /**
     * 设置取出时间
     */
    @Override
    public void setHumidityOutDateLong(Long aLong) {
        // Presenter callback: the time goes into both the record and the field, so the next
        // judge() can use it.
        in.setEndDate(aLong);
        humidityOutDateLong = aLong;
        judge();
    }

    /**
     * 设置放入时间
     */
    @Override
    public void setHumidityInDateLong(Long aLong) {
        in.setBeginDate(aLong);
        this.humidityInDateLong = aLong;
        judge();
    }

    @Override
    public void showRemindDialog(RemindParam remindParam) {
       try {
           // Builds the reminder text from name, temperature and duration in minutes; confirming
           // registers a reminder task with mHour. Any exception here, such as a null mHour, means
           // no dialog is shown.
           String showTime = mHour.toString();
           String str = mBean.getName() + "检验，" + "温度" + mTemp + "℃，" + "时长" + showTime + "分钟，" + "时间已到，请前往处理。";
           RecheckDialog.showDialog(getBaseActivity(), showTime, mBean.getRemindName(), str, "操作时长(分钟)", mBean.getShowSave(), (isOk, name, description) -> {
               if (isOk) {
                   mPresenter.addRemindtask(name, description, mHour);
               }
           });
       } catch (Exception ignored) {
       }
    }

    /**
     * 显示取出时间
     */
    @Override
    public void setHumidityOutDate(String date) {
        mTestResultView.setBottomContent2("取出时间：", date);
    }

    /**
     * 显示放入时间
     */
    @Override
    public void setHumidityInDate(String date) {
        mTestResultView.setTopContent2("放入时间：", date);
    }

    /**
     * Same as setJudge with the undefined ordinal; the extra title call repeats what setJudge
     * already sets.
     */
    private void unDefined() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    @Override
    public void judge() {
        // A missing limit or reading clears the stored result and leaves the verdict undefined.
        if (mMax == null || oneValue == null || twoValue == null || threeValue == null) {
            in.setResult(null);
            unDefined();
            return;
        }
        // Example: mMax 2.5 becomes a limit of 2 through intValue. Readings 0, 2 and 3 store the
        // result "3" and give NOT_PASS once the temperature and both times are set, because 3 is
        // more than 2.
        int max = Math.max(Math.max(oneValue, twoValue), threeValue);
        String result = max + "";
        in.setResult(result);
        // When a device is required, or the temperature or a time is missing, the highest reading
        // stays as the result but the verdict stays undefined.
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())
                || humidityBigDecimal == null
                || humidityInDateLong == null
                || humidityOutDateLong == null
        ) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }

        int max2 = mMax.intValue();

        if (oneValue <= max2 && twoValue <= max2 && threeValue <= max2) {
            setJudgeResult(JudgeResult.PASS.getName());
            in.setJudge(JudgeResult.PASS.ordinal());
        } else {
            setJudgeResult(JudgeResult.NOT_PASS.getName());
            in.setJudge(JudgeResult.NOT_PASS.ordinal());
        }
    }

    /**
     * 设置判定结果
     */
    private void setJudgeResult(String result) {
        mResultView.setTitle(result);
    }
}
