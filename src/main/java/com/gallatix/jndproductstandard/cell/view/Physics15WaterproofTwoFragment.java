/*
 * A fragment for editing one inspection record of a two-stage waterproof test. The first stage
 * takes a typed humidity reading, the second a chosen temperature, and each stage has a put-in and
 * a take-out time fetched from the presenter. The screen also has a result option and an
 * instrument picker. Every input is written into the BlockPhysicsWaterproofTwo held in `in`, and
 * also into mirror fields. judge() then reads those mirrors to recompute the verdict shown in
 * mResultView. onView needs mBean from getBundleExtras and mPresenter from initPresenter to be set
 * already. Saving hands `in` to the presenter.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.ResultType;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterproofTwo;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindParam;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics15WaterproofTwoContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics15WaterproofTwoPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Physics15WaterproofTwoFragment extends JndFragment implements IPhysics15WaterproofTwoContract.View {

    private ContainerLayout mRootLayout;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    private TestResultView mTestResultView1;
    private TestResultView mTestResultView2;
    private CheckBoxsView mCheckBoxsView;
    private TextView mTvStandRequest;
    private TextView mTvTestRequest;
    /**
     * mHour and mHour2 hold the "waterproof_two_b" and "waterproof_two_d" arguments. mHourTime and
     * mHourTime2 are those values divided by 60. mTemp is the humidity limit used by judge(), and
     * mTemp2 seeds the temperature chooser.
     */
    private BigDecimal mHour, mTemp, mHourTime, mTemp2, mHourTime2, mHour2;
    /**
     * The record being edited. clearUi and setData replace this object, so never cache a reference
     * to it elsewhere.
     */
    private BlockPhysicsWaterproofTwo in;
    /**
     * Tri-state. Null means no result option is checked yet, and judge() then reports undefined.
     * Otherwise it is whether the checked option's result type differs from NOT_PASS.
     */
    private Boolean pass;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void getData() {
    }

    /***********************************布局*******************************************/
    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics15_waterproof_two;
    }


    @Override
    protected void onView(View view) {
        in = new BlockPhysicsWaterproofTwo();
        in.setJudge(0);
        // Long.parseLong throws if mBean's data id is not numeric, so the bean must carry a
        // numeric id.
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());


        // Matches arguments by English name, and later entries with the same name overwrite
        // earlier ones. A name that never appears leaves its field null.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {

                if ("waterproof_two_a".equals(companyItemArgument.getEnglishName())) {
                    mTemp = companyItemArgument.getValue();

                } else if ("waterproof_two_b".equals(companyItemArgument.getEnglishName())) {
                    mHour = companyItemArgument.getValue();
                    // The division keeps five decimals and rounds up. For example 90 gives 1.50000
                    // and 100 gives 1.66667. The result is what TimeControl.canGetTime receives
                    // for the humidity take-out check.
                    mHourTime = mHour.divide(new BigDecimal("60"), 5, RoundingMode.UP);

                } else if ("waterproof_two_c".equals(companyItemArgument.getEnglishName())) {
                    mTemp2 = companyItemArgument.getValue();

                } else if ("waterproof_two_d".equals(companyItemArgument.getEnglishName())) {
                    mHour2 = companyItemArgument.getValue();
                    // Same conversion for the temperature stage. It feeds the canGetTime check on
                    // the temperature take-out button.
                    mHourTime2 = mHour2.divide(new BigDecimal("60"), 5, RoundingMode.UP);
                }
            }
        }

        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView1 = view.findViewById(R.id.testResultView1);
        mTestResultView1.setMaxmumFilter(new BigDecimal(99), 0);
        mTestResultView2 = view.findViewById(R.id.testResultView2);

        mCheckBoxsView = view.findViewById(R.id.checkBoxsView);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);

        // A showSave of 1 hides the save button. The same flag is also passed to TimeControl and
        // RecheckDialog.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }

        // Must come after the argument loop, because mTemp2 is only filled there. The chooser is
        // given mTemp2 and a value of 2.
        mTestResultView2.initTemperature(mTemp2, new BigDecimal("2"));
        mTestResultView2.setTitleText("温度℃");

        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());
        mBtnReset.setOnClickListener2(v -> clearUi());
        mBtnSave.setOnClickListener2(v -> emitSave());

        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // Opens TestRequirementFragment with the request id from mBean under Constant.ID.
        mTvTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);

            }
        });
        // The put-in button for humidity needs a humidity value first. The first press fetches the
        // time. Later presses ask before overwriting it, with type 0 meaning humidity.
        mTestResultView1.getTv1().setOnClickListener(v -> {
            if (humidityBigDecimal == null) {
                BaseApp.getInstance().toast("请输入湿度");
                return;
            }
            if (humidityInDateLong == null) {
                goGetHumiditySystemTime(false);
            } else {
                showCloseDialog(false, 0);
            }
        });
        // The take-out button needs a put-in time. An existing take-out time is only replaced
        // after confirmation. Otherwise the time is fetched only when canGetTime allows it for
        // mHourTime and the put-in time, and only when mHour is set.
        mTestResultView1.getTv2().setOnClickListener(v -> {
            if (humidityInDateLong == null) {
                BaseApp.getInstance().toast("请获取放入时间");
                return;
            }
            if (humidityOutDateLong != null) {
                showCloseDialog(true, 0);
            } else {
                if (TimeControl.canGetTime(mHourTime, String.valueOf(humidityInDateLong), mBean.getShowSave())) {
                    if (mHour != null) {
                        goGetHumiditySystemTime(true);
                    }
                }
            }
        });


        mTestResultView1.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                // The mirror keeps the exact typed value, while setHumidityBigDecimal stores only
                // its integer part in the record.
                String toString = String.valueOf(s);
                if (!TextUtils.isEmpty(toString)) {
                    humidityBigDecimal = new BigDecimal(toString);
                    setHumidityBigDecimal(humidityBigDecimal);
                } else {
                    humidityBigDecimal = null;
                    setHumidityBigDecimal(null);
                }
                judge();
            }
        });

        // The temperature stage works like the humidity buttons, but checks that a temperature was
        // chosen and uses type 1.
        mTestResultView2.getTv1().setOnClickListener(v -> {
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
        mTestResultView2.getTv2().setOnClickListener(v -> {
            if (temperatureInDateLong == null) {
                BaseApp.getInstance().toast("请获取放入时间");
                return;
            }
            if (temperatureOutDateLong != null) {
                showCloseDialog(true, 1);
            } else {
                if (TimeControl.canGetTime(mHourTime2, String.valueOf(temperatureInDateLong), mBean.getShowSave())) {
                    if (mHour2 != null) {
                        goGetTemperatureSystemTime(true);
                    }
                }
            }
        });
        // An empty selection clears both the mirror and the record's temperature, which makes
        // judge() fall back to undefined.
        mTestResultView2.setSelectItemListener(s -> {
            if (!TextUtils.isEmpty(s)) {
                temperatureBigDecimal = new BigDecimal(s);
                setTemperatureBigDecimal(temperatureBigDecimal);
            } else {

                temperatureBigDecimal = null;
                setTemperatureBigDecimal(null);
            }
            judge();
        });
        // Takes the first checked option and ignores the rest. With no options configured, the
        // listener does nothing and pass keeps its previous value.
        mCheckBoxsView.setCheckBoxsChangeListener(() -> {
            List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
            if (companyItemOptions == null || companyItemOptions.size() <= 0) {
                return;
            }
            for (CompanyItemOption item : companyItemOptions) {
                if (item.isCheck()) {
                    // An option counts as passing whenever its result type differs from NOT_PASS.
                    // onCheckBoxCheck sets a provisional verdict, and judge() then recomputes the
                    // final one.
                    boolean isPass = item.getResultType().intValue() != ResultType.NOT_PASS.ordinal();
                    setResultParam(item.getResultValue());
                    onCheckBoxCheck(isPass);
                    judge();
                    break;
                }

            }

        });
        setTestRequest(mBean.getTestTitle());
        setTitle(mBean.getName());

        mTestResultView1.setTopTimeSelect2("放入时间：", "取出时间：");
        mTestResultView2.setTopTimeSelect2("放入时间：", "取出时间：");

        setCheckBoxs(mBean.getCompanyItemOptions());
        // Puts a fixed prefix in front of the remark. When there is no remark, the layout's own
        // text stays.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            String a = "实验后无明显印痕" + mBean.getArgumentRemark();
            mTvStandRequest.setText(a);
        }

        // The inconformity checkbox is set up after the earlier showCheckBox(false), which it
        // replaces when mBean allows it.
        initResultView();

        initMachine();
        initDevice();

        // Stored data is requested last, once every view and listener is wired, so that setData
        // can fill them.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    private void initDevice() {
        // Preselects the default instrument only when mBean names one, and copies its code and
        // name into the record.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    private void initMachine() {
        // Whether the device can be unselected follows mBean's useInstrument value. A device
        // change re-syncs the record and re-judges, because an instrument may be required.
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(v -> {
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        });
        mCtvDevice.setClickCall(v -> {
            // While the record is marked not applicable, clicking does not open the chooser.
            if (in.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }


    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox appears only when canInconformity equals CAN.status. Ticking it clears all
        // input, marks the record not applicable and disables every input view. Unticking it
        // re-enables them with an undefined verdict.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTestResultView1.setEnabled(false);
                mTestResultView2.setEnabled(false);
                mCheckBoxsView.setEnabled(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultView1.setEnabled(true);
                mTestResultView2.setEnabled(true);
                mCheckBoxsView.setEnabled(true);
            }
        });
    }

    private void setCheckBoxs(List<CompanyItemOption> companyItemOptions) {
        mCheckBoxsView.setCheckBoxs(companyItemOptions);
    }

    /**
     * Writes only to the record. Callers must also set temperatureBigDecimal, because judge()
     * reads that mirror and not the record.
     */
    public void setTemperatureBigDecimal(BigDecimal bigDecimal) {

        in.setTemperature(bigDecimal);
        judge();
    }

    @Override
    public void setTemperatureInDateLong(Long longValue) {
        in.setTemperatureBeginDate(longValue);
        temperatureInDateLong = longValue;
        judge();
    }


    @Override
    public void setTemperatureOutDateLong(Long longValue) {
        in.setTemperatureEndDate(longValue);
        temperatureOutDateLong = longValue;
        judge();
    }

    private void goGetTemperatureSystemTime(boolean isEnd) {
        // The loading indicator comes on before the request. The chosen time comes back through
        // setTemperatureInDateLong or setTemperatureOutDateLong.
        showLoading(true);
        mPresenter.getSystemTime(isEnd, 1);
    }

    private void showCloseDialog(boolean isEnd, int type) {

        // Shown before overwriting a time. Only confirming re-requests it, where type 0 is
        // humidity and 1 is temperature.
        JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?",
                dialog -> mPresenter.getSystemTime(isEnd, type));
    }
    /**********************************************************************************/

    /**********************************数据********************************************/
    public void setHumidityBigDecimal(BigDecimal humidity) {
        // The integer part is stored, so 55.7 is saved as 55 while judging still uses 55.7 from
        // the mirror. Null clears the stored humidity.
        if (humidity != null) {
            in.setHumidity(humidity.intValue());
        } else {
            in.setHumidity(null);
        }
        judge();
    }

    public void goGetHumiditySystemTime(boolean isEnd) {
        showLoading(true);
        mPresenter.getSystemTime(isEnd, 0);
    }


    protected void onCheckBoxCheck(boolean isPass) {
        // Instrument requirement is checked first. After that, any missing value or time gives
        // undefined, and otherwise the verdict follows isPass alone. judge() can later change it
        // by comparing against the humidity limit.
        this.pass = isPass;
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        } else if (humidityBigDecimal == null || humidityOutDateLong == null || humidityInDateLong == null ||
                temperatureInDateLong == null || temperatureBigDecimal == null || temperatureOutDateLong == null
        ) {

            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            setJudge(JudgeResult.UNDEFINED.ordinal());
        } else {
            if (isPass) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
    }

    protected void setResultParam(String temp) {
        in.setResult(temp);
    }


    /*****************基类数据*****************/
    private IPhysics15WaterproofTwoContract.Presenter mPresenter;
    CellPassBean mBean;

    @Override
    public void initPresenter() {
        mPresenter = new Physics15WaterproofTwoPresenterImpl();
    }

    /***********************************展示*******************************************/
    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }

    private void setTestRequest(String testTitle) {
        mTvTestRequest.setText(testTitle);
    }


    /**-------------------------点击事件  回调---------------------------------**/
    @Override
    protected void onResult(FragmentResult result) {
        // Only results with code 1507 are handled. They carry the chosen instruments serialized
        // under Instrument's simple class name, which are pushed into the device view and then
        // into the record.
        if (result.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instruments);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        }
    }

    /**
     * Used when loading stored data. It writes instrument code and name into the record. A verdict
     * is set from pass only when pass is known and both take-out times exist.
     */
    private void setDeviceParam(String nameStr, String idStr) {
        in.setInstrumentCodeList(idStr);
        in.setInstrumentNameList(nameStr);
        if (pass != null) {
            if (temperatureOutDateLong != null) {
                if (humidityOutDateLong != null) {
                    if (pass) {
                        mResultView.setTitle(JudgeResult.PASS.getName());
                        setJudge(JudgeResult.PASS.ordinal());
                    } else {
                        mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                        setJudge(JudgeResult.NOT_PASS.ordinal());
                    }
                }
            }
        }

        mCtvDevice.setDeviceCode(idStr);
        mCtvDevice.setDeviceName(nameStr);
    }


    private void emitSave() {
        mPresenter.save(in);
    }


    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // Passes the current selection's name and code to the instrument chooser. The selection
        // comes back through onResult.
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void showDialog() {
        // If the user accepts covering, the presenter uploads. Otherwise the UI is reset before
        // the presenter replaces the local data.
        JNDDialogUtils.showCoverDialog(getContext(), cover -> {
            if (cover) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }

        });
    }

    public void clearUi() {
        // The id survives the reset, while every other field starts fresh. Item id, data id and
        // type are then restored from mBean.
        Long mId = in.getId();
        in = new BlockPhysicsWaterproofTwo();
        in.setId(mId);
        // pass is cleared before the setters below run, so each judge() they trigger ends as
        // undefined.
        pass = null;
        in.setItemId(mBean.getItemId());
        setHumidityBigDecimal(null);
        setHumidityInDate("");
        setHumidityOutDate("");
        // setHumidityBigDecimal(null) only touches the record, so the mirror fields are cleared
        // separately here.
        humidityBigDecimal = null;
        humidityInDateLong = null;
        humidityOutDateLong = null;
        mTestResultView1.setEditTextText("");
        mTestResultView2.setChooseText("");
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
        // Unticks the not-applicable box only where it is shown. Instrument selection in the
        // record is not restored from mBean.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    protected void setJudge(Integer judge) {
        // Stores the value as given, including null. The title only changes for the four known
        // results, so null or an unknown value leaves it as it was.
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
    public void setData(BlockPhysicsWaterproofTwo data) {
        // Stored data with no judge is ignored, and the blank record from onView is kept.
        if (data.getJudge() == null) {
            return;
        }
        // A record in CHECKING status is loaded with judge 0.
        if (data.getJudge() != null && data.getJudge().intValue() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }
        // The loaded judge is saved before judge() recomputes it, so a not-applicable record can
        // still tick its checkbox at the end.
        Integer judge = data.getJudge();
        in = data;
        // Item id, data id and type always come from mBean and never from stored data.
        in.setItemId(mBean.getItemId());
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setType(mBean.getType());

        Integer humidity = data.getHumidity();
        Long humidityBeginDate = data.getHumidityBeginDate();
        Long humidityEndDate = data.getHumidityEndDate();
        if (!TextUtils.isEmpty(data.getInstrumentCodeList())) {
            setDeviceParam(data.getInstrumentNameList(), data.getInstrumentCodeList());
        } else {
            mCtvDevice.initDevice();
        }
        if (humidity != null) {
            //湿度
            setHumidityBigDecimal(new BigDecimal(humidity.toString()));
            // The mirror is set after setHumidityBigDecimal, so the judge() inside that call still
            // sees the old mirror. The final judge() below runs with all mirrors filled.
            humidityBigDecimal = new BigDecimal(humidity.intValue());
            mTestResultView1.setEditTextText(MathUtil.stripTrailingToString(humidityBigDecimal));
        }
        if (humidityBeginDate != null) {
            setHumidityInDate(DateUtil.getDateYYYYMMDDhhmmss_java(humidityBeginDate));
            humidityInDateLong = humidityBeginDate;
        }
        if (humidityEndDate != null) {
            setHumidityOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(humidityEndDate));
            humidityOutDateLong = humidityEndDate;
        }

        BigDecimal temperature = data.getTemperature();
        Long temperatureBeginDate = data.getTemperatureBeginDate();
        Long temperatureEndDate = data.getTemperatureEndDate();
        if (temperature != null) {
            //温度
            setTemperatureBigDecimal(new BigDecimal(temperature.toString()));
            temperatureBigDecimal=temperature;
            mTestResultView2.setEditTextText(MathUtil.stripTrailingToString(temperature));
        }
        if (temperatureBeginDate != null) {
            setTemperatureInDate(DateUtil.getDateYYYYMMDDhhmmss_java(temperatureBeginDate));
            temperatureInDateLong = temperatureBeginDate;
        }
        if (temperatureEndDate != null) {
            setTemperatureOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(temperatureEndDate));
            temperatureOutDateLong = temperatureEndDate;
        }
        // Ticking the stored result option fires the option listener, which sets pass.
        if (data.getResult() != null) {
            selectCheckbox(data.getResult());
        }
        // Runs even when temperature is null, and passes it to stripTrailingToString as it is.
        mTestResultView2.setChooseText(MathUtil.stripTrailingToString(temperature));

        // The stored verdict is shown first and then recomputed from the loaded inputs. Not
        // applicable is re-applied last from the value saved earlier.
        setJudge(data.getJudge());
        judge();
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null) {
            // Only NOT_APPLICABLE ticks the box. Other results leave its state unchanged.
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setCheckBoxChecked(true);
            }
        }
    }

    private void selectCheckbox(String result) {
        mCheckBoxsView.selectCheckbox(result);
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    public void setHumidityOutDateLong(Long longValue) {
        in.setHumidityEndDate(longValue);
        humidityOutDateLong = longValue;
        judge();
    }

    @Override
    public void setHumidityInDateLong(Long longValue) {
        in.setHumidityBeginDate(longValue);
        humidityInDateLong = longValue;
        judge();
    }

    /*******************************************基础信息*******************************************************/
    protected BigDecimal humidityBigDecimal;
    /**
     * These mirrors of the record's times are what judge() checks. Null means the time has not
     * been fetched yet.
     */
    protected Long humidityOutDateLong;
    protected Long humidityInDateLong;
    protected BigDecimal temperatureBigDecimal;
    protected Long temperatureOutDateLong;
    protected Long temperatureInDateLong;

    @Override
    public void showRemindDialog(RemindParam param) {
        try {
            // The duration shown here is the "waterproof_two_b" argument, matched by name. Any
            // failure means no dialog is shown.
            String temperatureStr = MathUtil.stripTrailingToString(mHour);
            String content = mBean.getName() + "检验，湿度" + humidityBigDecimal + "%" + "，时长" + temperatureStr + "分钟，时间已到，请前往处理。";

            RecheckDialog.showDialog(getBaseActivity(), temperatureStr, mBean.getRemindName(), content, "操作时长(分钟)", mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean yes, String userId, String message) {
                    if (yes) {
                        mPresenter.addRemindtask(userId, message, mHour);

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void showTRemindDialog(RemindParam param) {
        try {
            // Builds the reminder from the temperature and the "waterproof_two_d" duration. As
            // above, any exception means no dialog appears.
            String content = mBean.getName() + "检验，温度" + temperatureBigDecimal + "℃，时长" + MathUtil.stripTrailingToString(mHour2) + "分钟，时间已到，请前往处理。";
            RecheckDialog.showDialog(getBaseActivity(), MathUtil.stripTrailingToString(mHour2), mBean.getRemindName(), content, "操作时长(分钟)", mBean.getShowSave(),
                    ( b,  userId,  message) -> {
                        if (b) {
                                // On confirmation, a reminder task is added with mHour2 as its
                                // duration.
                                mPresenter.addRemindtask(userId, message, mHour2);
                        }
                    });
        } catch (Exception e) {

        }
    }

    @Override
    public void setHumidityOutDate(String time) {
        mTestResultView1.setBottomContent2("取出时间：", time);
    }

    @Override
    public void setHumidityInDate(String time) {
        mTestResultView1.setTopContent2("放入时间：", time);
    }

    @Override
    public void judge() {
        // Any missing input gives undefined: pass, temperature and its two times, humidity and its
        // two times. So does an instrument that MachineCheckYUtil reports as required.
        if (pass == null) {
            unDefined();
            return;
        }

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

        if (humidityBigDecimal == null) {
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
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
            unDefined();
            return;
        }

        if (pass) {
            // Humidity at or above the "waterproof_two_a" limit fails even with a passing option.
            // With a limit of 60, a humidity of 55 passes and 60 fails. Temperature is only
            // checked for presence and never compared.
            if (humidityBigDecimal.compareTo(mTemp) >= 0) {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            } else {

                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            }
        } else {
            // A failing option always gives NOT_PASS, whatever the readings.
            mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            setJudge(JudgeResult.NOT_PASS.ordinal());
        }
    }


    @Override
    public void setTemperatureOutDate(String time) {
        mTestResultView2.setBottomContent2("取出时间：", time);
    }

    @Override
    public void setTemperatureInDate(String time) {
        mTestResultView2.setTopContent2("放入时间：", time);
    }

    private void unDefined() {
        // Resets both the shown title and the record's judge to undefined.
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    private void setJudgeResult(String name) {
        mResultView.setTitle(name);
    }

    private void clearCheckBox() {
        mCheckBoxsView.clearCheck();
    }


}
