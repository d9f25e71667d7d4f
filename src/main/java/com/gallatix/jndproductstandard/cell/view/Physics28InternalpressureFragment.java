/*
 * Edits one internal-pressure test record for a cell inspection item: the user types three sample
 * pressures, picks a bath temperature, stamps put-in and take-out times using the presenter's
 * system time, and selects instruments. Every input writes into the shared record `in`, and most
 * changes re-run judge(), which averages the samples and sets pass, not-pass or undefined against
 * the limit taken from the item arguments. getBundleExtras must supply the bean before onView
 * reads the limits, wires the listeners and asks the presenter for stored data. setData later
 * replaces the record and refills the form, and save hands the current record to the presenter.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsInternalpressure;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics28InternalpressureContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics28InternalpressurePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Physics28InternalpressureFragment extends JndFragment implements IPhysics28InternalpressureContract.View {

    /**
     * Parcelable read from the "cell_pass_bean" extra in getBundleExtras; onView and most setters
     * dereference it, so it must be set before the view is built.
     */
    CellPassBean mBean;

    /**
     * Selected temperature; judge() needs it non-null, together with both time stamps, before it
     * gives a pass or not-pass verdict.
     */
    protected BigDecimal humidityBigDecimal;
    /**
     * Put-in time in the epoch form passed to DateUtil; the take-out button is refused while it is
     * null, and it is passed as a string to TimeControl.canGetTime.
     */
    protected Long humidityInDateLong;
    /**
     * Take-out time; once set, both time buttons ask for confirmation before overwriting.
     */
    protected Long humidityOutDateLong;
    private TitleBarRightView mBtnSave;
    private TitleBarRightView mBtnReset;
    private ContainerLayout mRootLayout;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView mTestResultView;
    private TestResultView4 mTestResultView4;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    /**
     * Record being edited and later saved; clearUi and setData replace the instance, so listeners
     * always read this field rather than holding a reference.
     */
    private BlockPhysicsInternalpressure in;
    /**
     * Tri-state pass flag: null means unknown, and setDeviceParam applies it only when non-null
     * and a take-out time exists.
     */
    private Boolean pass;
    private IPhysics28InternalpressureContract.Presenter mPresenter;
    /**
     * Parsed sample pressures; null while the matching input is empty, which keeps judge() at
     * undefined.
     */
    private BigDecimal oneValue, twoValue, threeValue;

    /**
     * Upper pressure limit; set from every item argument whose English name is neither of the two
     * matched keys, so with several such arguments the last one wins.
     */
    private BigDecimal mMax;
    /**
     * Bath temperature from "internalpressure_b"; setMinMax derives the temperature window from
     * it.
     */
    private BigDecimal mTemp;
    /**
     * Test duration in minutes from "internalpressure_c"; shown in the standard text and the
     * reminder, and required before a take-out time can be fetched.
     */
    private BigDecimal mHour;
    /**
     * The same duration in hours, at 5 decimals rounded up, e.g. 25 minutes gives 0.41667;
     * TimeControl uses it to decide whether the take-out time may be taken yet.
     */
    private BigDecimal mHourTime;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics28InternalpressurePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics28_pressure;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        in = new BlockPhysicsInternalpressure();
        // Starts as judge 0 with no id, so the record counts as new until the presenter supplies
        // stored data through setData.
        in.setJudge(0);

        // Throws NumberFormatException if the bean's data id is not numeric.
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        if (mBean.getCompanyItemArguments() != null) {
            // Each argument is classified by its English name; the loop order matters only for the
            // limit, where the last unmatched argument is kept.
            if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
                for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                    if ("internalpressure_b".equals(argument.getEnglishName())) {
                        mTemp = argument.getValue();
                    } else if ("internalpressure_c".equals(argument.getEnglishName())) {
                        //分钟
                        mHour = argument.getValue();
                        // Minutes to hours at 5 decimals rounded up, e.g. 90 / 60 = 1.50000.
                        mHourTime = argument.getValue().divide(new BigDecimal("60"), 5, RoundingMode.UP);
                    } else {
                        mMax = argument.getValue();
                    }
                }
            }
        }
        mRootLayout = (ContainerLayout) view.findViewById(R.id.rootLayout);
        mTvStandRequest = (SpannableTextView) view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = (TextView) view.findViewById(R.id.tvTestRequest);
        mTestResultView = (TestResultView) view.findViewById(R.id.testResultView);
        mTestResultView4 = (TestResultView4) view.findViewById(R.id.testResultView4);
        mResultView = (ResultView) view.findViewById(R.id.resultView);
        mCtvDevice = (DeviceChooseTextView) view.findViewById(R.id.ctvDevice);
        mBtnReset = (TitleBarRightView) view.findViewById(R.id.btnReset);
        mBtnSave = (TitleBarRightView) view.findViewById(R.id.btnSave);

        // A showSave value of 1 hides the save button; the same value is also passed on to
        // TimeControl and the reminder dialog.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mCtvDevice.setOnClickListener((v) -> jumpDeviceChooseFragment());
        mBtnReset.setOnClickListener2(v -> clearUi());
        mBtnSave.setOnClickListener2((v) -> emitSave());

        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvTestRequest.setOnClickListener((view1) -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        mTestResultView.setTitleText("温度℃：");

        mTestResultView.setTopTimeSelect2("放入时间：", "取出时间：");

        mTestResultView4.setOneText("样品1");
        mTestResultView4.setTwoText("样品2");
        mTestResultView4.setThreeText("样品3");
        mTestResultView4.setFourTextText("平均值", "");

        mTestResultView4.setAllHintText("请输入压力");

        // Each sample input is limited to 9.99 with two decimals, so the sum of the three stays
        // below 30 and the average keeps a small scale.
        mTestResultView4.setOneDecimalFilter(new BigDecimal("9.99"), 2);
        mTestResultView4.setTwoDecimalFilter(new BigDecimal("9.99"), 2);
        mTestResultView4.setThreeDecimalFilter(new BigDecimal("9.99"), 2);

        mTestResultView4.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // An empty field clears the value to null instead of parsing, which would
                // otherwise throw; the watcher then pushes it into the record and re-judges.
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    oneValue = new BigDecimal(s1);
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
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    twoValue = new BigDecimal(s1);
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
                String s1 = s.toString();
                if (!TextUtils.isEmpty(s1)) {
                    threeValue = new BigDecimal(s1);
                } else {
                    threeValue = null;
                }
                in.setThreeValue(threeValue);
                judge();
            }
        });

        // Put-in time: a temperature must be chosen first. It is fetched directly while no
        // take-out time exists, so it can be re-stamped freely until then, and afterwards only
        // after the overwrite confirmation.
        mTestResultView.getTv1().setOnClickListener((v) -> {
            if (humidityBigDecimal == null) {
                BaseApp.getInstance().toast("请选择温度");
            } else {
                if (humidityOutDateLong == null) {
                    goGetHumiditySystemTime(false);
                } else {
                    showCloseDialog(false);
                }

            }
        });
        // Take-out time needs a put-in time, and TimeControl.canGetTime must agree that the
        // duration in hours has passed since it; an existing take-out time needs confirmation, and
        // a new one also needs the duration in minutes to be set.
        mTestResultView.getTv2().setOnClickListener((v) -> {
            if (humidityInDateLong == null) {
                BaseApp.getInstance().toast("请获取放入时间");
            } else {
                if (humidityOutDateLong != null) {
                    if (TimeControl.canGetTime(mHourTime, String.valueOf(humidityInDateLong), mBean.getShowSave())) {
                        showCloseDialog(true);
                    }
                } else {
                    if (TimeControl.canGetTime(mHourTime, String.valueOf(humidityInDateLong), mBean.getShowSave())) {
                        if (mHour != null) {
                            goGetHumiditySystemTime(true);
                        }
                    }
                }
            }
        });

        // The chosen text is parsed as the temperature; the field is assigned before
        // setHumidityBigDecimal so the judge() it triggers already sees the new value.
        mTestResultView.setSelectItemListener((name) -> {
            if (!TextUtils.isEmpty(name)) {
                humidityBigDecimal = new BigDecimal(name);
                setHumidityBigDecimal(humidityBigDecimal);
            } else {
                humidityBigDecimal = null;
                setHumidityBigDecimal(null);
            }
            judge();
        });

        setTestRequest(mBean.getTestTitle());
        setTitle(mBean.getName());
        // setStandRequest and setMinMax read mMax, mTemp and mHour, so they must run after the
        // argument loop above.
        setStandRequest();
        setMinMax();
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        initResultView();
        initMachine();
        initDevice();
        // The final false and the item type are passed through to the presenter unchanged, and the
        // bean supplies the stored record's identity.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * Pre-fills the chooser with the bean's top device only when a device name is given, and
     * copies the chooser's code and name strings into the record.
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
     * Whether the chooser may be left empty follows the bean's useInstrument flag; any check
     * change copies the selection to the record and re-judges, because judge() depends on the
     * instrument codes.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());

        mCtvDevice.setCheckChangeCall((can) -> {
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        });

        mCtvDevice.setClickCall((view) -> {
            // The chooser does not open while the item is marked not applicable.
            if (in.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox appears only when the bean allows inconformity. Checking it clears the form
        // first, because clearUi resets the judge to undefined and unchecks the box, and only then
        // marks the record not applicable, re-checks the box and disables every input. Unchecking
        // returns to undefined and re-enables them.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTestResultView.setEnabled(false);
                mTestResultView4.setEnable(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultView.setEnabled(true);
                mTestResultView4.setEnable(true);
            }
        });
    }

    private void setThree(String three) {
        mTestResultView4.setThreeInputText(three);
    }

    private void setTwo(String two) {
        mTestResultView4.setTwoInputText(two);
    }

    private void setOne(String one) {
        mTestResultView4.setOneInputText(one);
    }

    /**
     * 设置上下限
     */
    private void setMinMax() {
        // The temperature window is mTemp ± 2 cut to one decimal, e.g. mTemp 70.25 gives min 68.2
        // and max 72.2; the view receives the midpoint (70.2) and the half-width (2.0).
        BigDecimal min = mTemp.subtract(new BigDecimal("2")).setScale(1, BigDecimal.ROUND_DOWN);
        BigDecimal max = mTemp.add(new BigDecimal("2")).setScale(1, BigDecimal.ROUND_DOWN);

        mTestResultView.initTemperature(min
                        .add(max)
                        .divide(new BigDecimal(2), 9, BigDecimal.ROUND_DOWN),
                min.subtract(max)
                        .abs()
                        .divide(new BigDecimal(2), 9, BigDecimal.ROUND_DOWN));
    }

    /**
     * 设置取出时间
     */
    private void setTemperatureOutDate(String out) {
        mTestResultView.setBottomContent2("取出时间：", out);
    }

    /**
     * 设置放入时间
     */
    private void setTemperatureInDate(String in) {
        mTestResultView.setTopContent2("放入时间：", in);
    }

    /**
     * Builds the standard line as spans: "≤ limit (tested in a constant-temperature water bath at
     * mTemp ℃, mHour min)", then the argument remark if present, all at 14sp with the same text
     * colour.
     */
    private void setStandRequest() {
        mTvStandRequest.reset();
        int lightColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int selectColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("应小于等于")
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .textColor(lightColor)
                .build());
        // stripTrailingToString on a null limit, temperature or duration is not guarded here; each
        // of them comes from the item arguments.
        mTvStandRequest.addSlice(new Slice.Builder("" + MathUtil.stripTrailingToString(mMax))
                .textColor(selectColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder("(在")
                .textColor(lightColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder("" + MathUtil.stripTrailingToString(mTemp))
                .textColor(selectColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder("℃恒温水浴中试验，")
                .textColor(lightColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder("" + MathUtil.stripTrailingToString(mHour))
                .textColor(lightColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .build());
        mTvStandRequest.addSlice(new Slice.Builder("min)")
                .textColor(lightColor)
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark() + "")
                    .textSize(DisplayUtil.sp2px(getContext(), 14f))
                    .textColor(lightColor).build());
        }
        mTvStandRequest.display();
    }


    /**
     * Asks before replacing an existing time; on confirm it requests the system time directly,
     * without the loading indicator that goGetHumiditySystemTime shows. true means the take-out
     * time and false the put-in time, as the two button handlers pass them.
     */
    private void showCloseDialog(boolean timeSet) {
        JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", (dialog) -> {
            mPresenter.getSystemTime(timeSet);
        });
    }

    /**
     * 设置温度
     */
    public void setHumidityBigDecimal(BigDecimal humidityDate) {
        // Writes the temperature into the record and re-judges; the field humidityBigDecimal is
        // not touched here, so callers set it themselves.
        in.setTemperature(humidityDate);
        judge();
    }

    /**
     * Shows loading and asks the presenter for the server time; the presenter answers through
     * setHumidityInDateLong or setHumidityOutDateLong and the string display setters.
     */
    public void goGetHumiditySystemTime(boolean inOrOut) {
        showLoading(true);
        mPresenter.getSystemTime(inOrOut);
    }


    /**
     * When instruments are required, the check only records the pass flag and the verdict stays
     * undefined; otherwise it sets pass or not-pass at once.
     */
    protected void onCheckBoxCheck(boolean checked) {
        pass = checked;
        //如果是仪器必选（既不能不合格）。那么这里的checkbox只是用来标识是否满足条件。
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        } else {
            if (checked) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }

        }
    }

    protected void setResultParam(String result) {
        in.setResult(result);
    }

    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }

    private void setTestRequest(String testRequest) {
        mTvTestRequest.setText(testRequest);
    }

    /**
     * Result code 1507 carries the instruments chosen in the selection fragment, stored under
     * Instrument's simple class name; they replace the chooser's devices and the record's code and
     * name lists before re-judging.
     */
    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            case 1507:
                List<Instrument> list = (List<Instrument>) result.
                        mBundle.getSerializable(Instrument.class.getSimpleName());

                mCtvDevice.setDevice(list);
                in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
                in.setInstrumentNameList(mCtvDevice.getDeviceName());
                judge();
                break;
            default:
                break;
        }
    }

    /**
     * Applies a stored instrument selection and re-applies the pass flag when a take-out time
     * exists; the chooser display is updated last.
     */
    private void setDeviceParam(String name, String code) {
        in.setInstrumentCodeList(code);
        in.setInstrumentNameList(name);

        if (pass != null && humidityOutDateLong != null) {
            if (pass) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
        mCtvDevice.setDeviceCode(code);
        mCtvDevice.setDeviceName(name);
    }

    private void emitSave() {
        mPresenter.save(in);
    }

    /**
     * Opens the multi-select instrument fragment by class name, passing the current code and name
     * strings so it can preselect them; the choice comes back through onResult.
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
     * Choosing cover makes the presenter upload; otherwise the form is cleared before the
     * presenter's coverLocalData, so the local record starts empty apart from its id and keys.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), (isCover) -> {
            if (isCover) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }


    /**
     * Resets the form to an empty record but keeps the old id, so a later save still refers to the
     * same stored record. The input setters below fire the text watchers, which set the values to
     * null and re-judge; item, data id and type come back from the bean.
     */
    public void clearUi() {
        Long id = in.getId();
        in = new BlockPhysicsInternalpressure();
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
        setAvg("");
        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");

        setJudgeResult(JudgeResult.UNDEFINED.getName());
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * Stores the verdict and sets the matching title; a null or unknown value changes only the
     * record, not the title.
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

    /**
     * Loads a stored record into the form. A judge still in the checking status is reset to 0,
     * then saved before the setters below run, since setTemperature and the input fields re-judge
     * through judge() and can change it. Data id, type and item always come from the bean, not
     * from the record.
     */
    @Override
    public void setData(BlockPhysicsInternalpressure blockPhysicsPressure) {
        if (blockPhysicsPressure.getJudge() != null && blockPhysicsPressure.getJudge() == JudgeResultStatus.CHECKING.status) {
            blockPhysicsPressure.setJudge(0);
        }

        Integer judge = blockPhysicsPressure.getJudge();
        this.in = blockPhysicsPressure;
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        in.setItemId(mBean.getItemId());
        setJudge(blockPhysicsPressure.getJudge());

        setTemperature(blockPhysicsPressure.getTemperature(), blockPhysicsPressure.getBeginDate(), blockPhysicsPressure.getEndDate());

        oneValue = blockPhysicsPressure.getOneValue();
        twoValue = blockPhysicsPressure.getTwoValue();
        threeValue = blockPhysicsPressure.getThreeValue();
        if (oneValue != null) {
            setOne(MathUtil.stripTrailingToString(oneValue));
        }
        if (twoValue != null) {
            setTwo(MathUtil.stripTrailingToString(twoValue));
        }
        if (threeValue != null) {
            setThree(MathUtil.stripTrailingToString(threeValue));
        }
        setMinMax();
        if (blockPhysicsPressure.getAverageValue() != null) {
            setAvg(MathUtil.stripTrailingToString(blockPhysicsPressure.getAverageValue()));
        }
        if (!TextUtils.isEmpty(blockPhysicsPressure.getInstrumentCodeList())) {
            // Names and codes are passed in that order to setDeviceParam; with no stored codes the
            // chooser falls back to its own initial device.
            setDeviceParam(blockPhysicsPressure.getInstrumentNameList(), blockPhysicsPressure.getInstrumentCodeList());
        } else {
            mCtvDevice.initDevice();
        }

        // A stored not-applicable verdict is shown by checking the box, which runs the checkbox
        // listener set in initResultView.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    /**
     * Each of the three values is applied only when non-null, so a record with missing times keeps
     * the current display; setHumidityBigDecimal runs before the field is assigned.
     */
    protected void setTemperature(BigDecimal humidity, Long inDate, Long outDate) {
        if (humidity != null) {
            setHumidityBigDecimal(humidity);
            humidityBigDecimal = humidity;
            mTestResultView.setChooseText(MathUtil.stripTrailingToString(humidity));
        }

        if (inDate != null) {
            setTemperatureInDate(DateUtil.getDateYYYYMMDDhhmmss_java(inDate));
            humidityInDateLong = inDate;
        }
        if (outDate != null) {
            setTemperatureOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(outDate));
            humidityOutDateLong = outDate;
        }
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    /**
     * Presenter callback with the fetched take-out time; it updates the record's end date and the
     * field, then re-judges because the verdict needs both times.
     */
    @Override
    public void setHumidityOutDateLong(Long date) {
        in.setEndDate(date);
        humidityOutDateLong = date;
        judge();
    }

    @Override
    public void setHumidityInDateLong(Long date) {
        in.setBeginDate(date);
        humidityInDateLong = date;
        judge();
    }

    /**
     * The reminder text uses the bean name, mTemp and mHour in minutes; the callback adds a remind
     * task only when its first flag is true. Any exception, including a null mHour, drops the
     * dialog with nothing shown.
     */
    @Override
    public void showRemindDialog(RemindParam remindParam) {
        try {
            String time = mHour.toString();
            String message = mBean.getName() + "检验，温度" + mTemp + "℃，时长" + time + "分钟，时间已到，请前往处理。";
            RecheckDialog.showDialog(getBaseActivity(), time,
                    mBean.getRemindName(),
                    message,
                    "操作时长(分钟)",
                    mBean.getShowSave(),
                    (showDialog, carInfo, text) -> {
                        if (showDialog) {
                            mPresenter.addRemindtask(carInfo, text, mHour);
                        }
                    }

            );
        } catch (Exception e) {

        }
    }

    @Override
    public void setHumidityOutDate(String value) {
        mTestResultView.setBottomContent2("取出时间：", value);
    }

    @Override
    public void setHumidityInDate(String value) {
        mTestResultView.setTopContent2("放入时间：", value);
    }

    private void unDefined() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    private void setAvg(String value) {
        mTestResultView4.setFourTextText("平均值", value);
    }

    private boolean isHumidityHour() {
        return false;
    }

    /**
     * Computes the average once all three samples and the limit exist, cut to two decimals, e.g.
     * 1.00 + 1.00 + 1.01 = 3.01 / 3 gives 1.00. The average and result are stored even if no
     * verdict follows. Required instruments force undefined; otherwise pass needs temperature and
     * both times, with every sample at or below the limit.
     */
    @Override
    public void judge() {
        if (mMax != null && oneValue != null && twoValue != null && threeValue != null) {

            // 计算平均值
            BigDecimal ave = oneValue.add(twoValue).add(threeValue).divide(new BigDecimal("3"), 2, BigDecimal.ROUND_DOWN);

            setAvg(MathUtil.stripTrailingToString(ave));

            in.setAverageValue(ave);
            in.setResult(MathUtil.stripTrailingToString(ave));

            if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
                unDefined();
                return;
            }
            //检测数据都不为空的时候，才开始判定结果。
            if (humidityBigDecimal != null && humidityInDateLong != null && humidityOutDateLong != null) {
                // Each sample is compared on its own, not the average, e.g. with a limit of 1.00
                // the samples 0.80, 0.90 and 1.01 fail although their average is 0.90.
                if (oneValue.compareTo(mMax) <= 0
                        && twoValue.compareTo(mMax) <= 0
                        && threeValue.compareTo(mMax) <= 0) {
                    setJudgeResult(JudgeResult.PASS.getName());
                    in.setJudge(JudgeResult.PASS.ordinal());
                } else {
                    setJudgeResult(JudgeResult.NOT_PASS.getName());
                    in.setJudge(JudgeResult.NOT_PASS.ordinal());
                }
            } else {
                setJudgeResult(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
            }
        } else {
            unDefined();
        }
    }

    private void setJudgeResult(String result) {
        mResultView.setTitle(result);
    }

}
