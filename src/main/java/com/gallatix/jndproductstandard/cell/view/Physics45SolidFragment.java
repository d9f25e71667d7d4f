/*
 * Edits one test record for a solid-content check. The user picks a temperature, fetches put-in
 * and take-out times from the presenter and enters three masses M3, M2 and M1. From these the
 * fragment derives X and judges it against the solid_a threshold. All inputs gather into the
 * shared upload object mJoin, and the presenter saves it on the save click. mBean is set only in
 * getBundleExtras and onView dereferences it, so the bundle must be read before the view is built.
 * Saved data arrives later through setData, after onView has asked the presenter for it.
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
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsSolidJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSolid;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics45SolidContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics45SolidPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.util.List;

/**
 * The fragment is its own TextWatcher for all three mass inputs, so an edit to any of them
 * recomputes X and the judgement in afterTextChanged.
 */
public class Physics45SolidFragment extends JndFragment implements IPhysics45SolidContract.View, TextWatcher {

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TestResultView mTemplate;

    private DeviceChooseTextView mChoose;

    private TitleInputView mSpecimenM3, mSpecimenM2, mSpecimenM1;
    private TextView mSpecimenX;
    private ResultView mResultView;

    private TitleBarRightView mSave, mRemade;

    /**
     * mTemp comes from the solid_b argument and mHour from solid_c. solidA is the pass threshold
     * from solid_a. It starts at zero, so without a solid_a argument any X of zero or more is
     * judged conforming.
     */
    private BigDecimal
            mTemp,      //温度 ℃
            mHour,      //时长 h
            solidA = BigDecimal.ZERO;
    private IPhysics45SolidContract.Presenter mPresenter;
    /**
     * The record handed to the presenter on save. Every listener in this fragment writes its part
     * of the state here.
     */
    private BlockPhysicsSolidJoin mJoin; //上传数据
    private CellPassBean mBean;
    /**
     * Epoch-millisecond strings, parsed with Long.parseLong when shown. An empty string or null
     * means the time has not been fetched yet.
     */
    private String mPutTime, mGetTime;
    private ContainerLayout mTitle;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics45SolidPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("检验记录编辑");
        view.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics45_solid;
    }

    /**
     * Saved data is requested at the end of onView instead, once the views and mJoin exist.
     */
    @Override
    protected void getData() {
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        //测试要求
        mTestRequest = view.findViewById(R.id.test_request);
        //温度选择、放入取出时间的选择与显示
        mTemplate = view.findViewById(R.id.template);

        mSpecimenM3 = view.findViewById(R.id.specimen_M3);
        mSpecimenM2 = view.findViewById(R.id.specimen_M2);
        mSpecimenM1 = view.findViewById(R.id.specimen_M1);
        mSpecimenX = view.findViewById(R.id.specimen_X);

        mResultView = view.findViewById(R.id.result);

        //设备选择
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button. The same flag is also passed to
        // TimeControl.canGetTime and RecheckDialog.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);

        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // mJoin starts with judge 0 (undefined) and a null id, which setData replaces with the
        // stored id. Long.parseLong throws NumberFormatException if the bean's dataId is not
        // numeric.
        mJoin = new BlockPhysicsSolidJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // init wires the listeners and runs checkData before anything is loaded. initDevice then
        // copies any default device into mJoin. Values loaded later through setData override both.
        init();
        initDevice();
        //获取已保存的数据
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    private void initDevice() {
        // The default device is used only when the bean carries a device name. The code is copied
        // along with it.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTemplate.setTopTimeSelect("放入：", "取出：");
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Each matching argument overwrites the field, so a repeated English name keeps its last
        // value. mTemp and mHour stay null when their argument is absent.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument argument = companyItemArguments.get(i);
            if ("solid_b".equals(argument.getEnglishName())) {
                mTemp = argument.getValue();
            } else if ("solid_c".equals(argument.getEnglishName())) {
                mHour = argument.getValue();
            } else if ("solid_a".equals(argument.getEnglishName())) {
                solidA = argument.getValue();
            }
        }
        // Builds the requirement text as "≥ ", then the threshold, then the optional remark, all
        // in the skin's text colour at 14sp.
        mSpannable.addSlice(new Slice.Builder("≥ ")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(solidA))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        mTemplate.setTitleText("温度：");
        mTemplate.initTemperature(mTemp, new BigDecimal(1));
        checkData();

        //测试要求
        mTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        //设备选择
        mChoose.setOnClickListener(view -> jumpDeviceChooseFragment());
        //替换按钮
        mRemade.setOnClickListener(this::onReplacementClick);
        //保存按钮
        mSave.setOnClickListener(this::onSaveClick);


        //放入时间获取
        mTemplate.getTv1().setOnClickListener(view -> {
            String chooseData = mTemplate.getChooseData();
            // "请选择" is the placeholder shown when no temperature is chosen. A put-in time can only
            // be fetched once a temperature is selected.
            if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
                showMessage("请先选择温度", 1000L);
                return;
            }
            // Type 1 asks the presenter for the put-in time. An existing time is replaced only
            // after the user confirms the overwrite dialog.
            if (!TextUtils.isEmpty(mPutTime)) {
                JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", dialog -> mPresenter.getTime(1));
            } else {//之前未获取过时间
                mPresenter.getTime(1);
            }

        });
        //取出时间获取
        mTemplate.getTv2().setOnClickListener(view -> {
            //如果未选择温度，则提示先选择温度
            String chooseData = mTemplate.getChooseData();
            if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
                showMessage("请先选择温度");
                return;
            }
            // A take-out time needs both a chosen temperature and a put-in time.
            // TimeControl.canGetTime then decides from the hour count, the put-in time and the
            // showSave flag. When it returns false, nothing is fetched here.
            if (TextUtils.isEmpty(mPutTime)) {
                showMessage("请先获取放入时间");
                return;
            }
            if (TimeControl.canGetTime(mHour, mPutTime, mBean.getShowSave())) {
                if (!TextUtils.isEmpty(mGetTime)) {
                    JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", dialog -> mPresenter.getTime(2));
                } else {//之前未获取过时间
                    mPresenter.getTime(2);
                }
            }
        });
        //温度选择变化监听
        mTemplate.setSelectItemListener(s -> checkData());

        // Each mass input triggers afterTextChanged and is given 99.9999 and 4 through
        // setMaxDecimals.
        mSpecimenM3.addTextChangedListener(this);
        mSpecimenM3.setMaxDecimals(new BigDecimal("99.9999"), 4);
        mSpecimenM2.addTextChangedListener(this);
        mSpecimenM2.setMaxDecimals(new BigDecimal("99.9999"), 4);
        mSpecimenM1.addTextChangedListener(this);
        mSpecimenM1.setMaxDecimals(new BigDecimal("99.9999"), 4);

        initResultView();
        initMachine();
    }

    private void initMachine() {
        //设置设备是否可取消选择
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        //设备选择变动监听
        mChoose.setCheckChangeCall(b -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        //设备点击跳转
        mChoose.setClickCall(view -> {
            // While the record is marked not applicable, clicking the device view does not open
            // the chooser.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        //判定结果
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        //页面下的checkbox按钮，选中时判定结果为不适用
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimenM3.setEnabled(false);
                mSpecimenM2.setEnabled(false);
                mSpecimenM1.setEnabled(false);
                mTemplate.setEnabled(false);
            } else {//未选中，显示未定义判定结果
                // Unchecking sets judge to UNDEFINED and re-enables the inputs. checkData is not
                // called here, so the title stays undefined until the next input change.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimenM3.setEnabled(true);
                mSpecimenM2.setEnabled(true);
                mSpecimenM1.setEnabled(true);
                mTemplate.setEnabled(true);
            }
        });
    }

    /**
     * 数据检查，并更新判定结果
     */
    private void checkData() {
        String chooseData = mTemplate.getChooseData();
        // The result stays undefined (judge 0) in any of these cases: either time is missing, the
        // temperature text is empty, MachineCheckYUtil.isMachineMust returns true for the current
        // device code, or X is empty.
        if (TextUtils.isEmpty(mGetTime) || TextUtils.isEmpty(mPutTime) || TextUtils.isEmpty(chooseData) || MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || TextUtils.isEmpty(mSpecimenX.getText())) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        } else {
            //大于等于阈值ok
            BigDecimal judge = new BigDecimal(mSpecimenX.getText().toString());
            // Judge codes are 1 for conforming and 2 for non-conforming. For example, with solidA
            // 95, X 95.0 compares equal and gives 1, while X 94.9 gives 2.
            if (judge.compareTo(solidA) >= 0) {
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
            }
        }
    }

    /**
     * 保存数据
     */
    private void onSaveClick(View view) {
        String chooseData = mTemplate.getChooseData();
        String chooseDevice = mChoose.getDeviceName();
        String deviceCode = mChoose.getDeviceCode();
        // The raw temperature text, times and device strings go to the presenter alongside mJoin.
        // Any checking before upload happens there.
        mPresenter.save(chooseData, mPutTime, mGetTime, chooseDevice, deviceCode, mJoin);
    }

    /**
     * 替换按钮动作，回归初始状态
     */
    private void onReplacementClick(View view) {
        // Returns the screen to its initial state: placeholder temperature, empty times and
        // devices, cleared masses and X, and null mass and X values in mJoin. checkData then
        // resets judge to 0 because the times are now empty.
        mTemplate.setChooseText("请选择");
        mTemplate.setTopTimeSelect("放入：", "取出：");
        mPutTime = "";
        mGetTime = "";
        mChoose.clean();
        mSpecimenM3.setInputText("");
        mSpecimenM2.setInputText("");
        mSpecimenM1.setInputText("");
        mSpecimenX.setText("");
        mJoin.setM3Value(null);
        mJoin.setM2Value(null);
        mJoin.setM1Value(null);
        mJoin.setxValue(null);
        checkData();
        // The checkbox is touched only when it was shown, meaning canInconformity equals CAN.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * 跳转到测量设备选择界面
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        // The instrument chooser is created from its class name and receives the current
        // selection. Its result returns through onResult with code 1507.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Result code 1507 carries the selected Instrument list, stored under the simple class
        // name of Instrument. The list refreshes both the view and mJoin, and the judgement is
        // rechecked.
        if (result.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(instruments);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        String inputContentM3 = mSpecimenM3.getInputContent();
        String inputContentM2 = mSpecimenM2.getInputContent();
        String inputContentM1 = mSpecimenM1.getInputContent();

        // Each field is read separately, so partial input is still stored in mJoin, with null for
        // every empty field.
        BigDecimal add = TextUtils.isEmpty(inputContentM3) ? null : new BigDecimal(inputContentM3);
        BigDecimal add1 = TextUtils.isEmpty(inputContentM2) ? null : new BigDecimal(inputContentM2);
        BigDecimal add3 = TextUtils.isEmpty(inputContentM1) ? null : new BigDecimal(inputContentM1);
        mJoin.setM3Value(add);
        mJoin.setM2Value(add1);
        mJoin.setM1Value(add3);
        BigDecimal result = null;
        if (!TextUtils.isEmpty(inputContentM3) && !TextUtils.isEmpty(inputContentM2) && !TextUtils.isEmpty(inputContentM1)) {
            //X = (M3 - M1) x 100 / (M2 - M1)，保留一位小数
            BigDecimal subtract = new BigDecimal(inputContentM3).subtract(new BigDecimal(inputContentM1));
            BigDecimal subtract1 = new BigDecimal(inputContentM2).subtract(new BigDecimal(inputContentM1));
            // X = (M3 − M1) × 100 / (M2 − M1), truncated toward zero to one decimal. For example,
            // M3 12.5, M2 12.6 and M1 2.5 give 1000 / 10.1 = 99.0099…, so X is 99.0. When M2
            // equals M1 the division is skipped and X stays null.
            if (subtract1.compareTo(BigDecimal.ZERO) != 0) {
                result = subtract.multiply(new BigDecimal("100")).divide(subtract1, 1, BigDecimal.ROUND_DOWN);
            }
        }
        // A null result clears X, and checkData then treats the judgement as undefined.
        mSpecimenX.setText(result == null ? "" : MathUtil.stripTrailingToString(result));

        mJoin.setxValue(result);
        // The same X is also stored as its stripped string form in mJoin's result.
        mJoin.setResult(result == null ? null : MathUtil.stripTrailingToString(result));
        checkData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Applies the record loaded by the presenter. Every field is written to the views and to
     * mJoin, and the judgement is derived again.
     */
    @Override
    public void setData(BlockPhysicsSolid data) {
        // A stored CHECKING status is mapped to 0 before the judge value is captured below.
        if (data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }
        mJoin.setId(data.getId());
        Integer judgeData = data.getJudge();
        //放入-begin
        Long beginDate = data.getBeginDate();
        // Null or zero dates count as not fetched and leave the time fields untouched. mJoin still
        // receives the raw value.
        if (beginDate != null && beginDate != 0) {
            mTemplate.setTopContent("放入：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
            mPutTime = beginDate.toString();
        }
        mJoin.setBeginDate(beginDate);
        //取出-end
        Long endDate = data.getEndDate();
        if (endDate != null && endDate != 0) {
            mTemplate.setBottomContent("取出：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
            mGetTime = endDate.toString();
        }
        mJoin.setEndDate(endDate);
        //温度
        BigDecimal temperatureData = data.getTemperature();
        if (temperatureData != null) {
            mTemplate.setChooseText(temperatureData + "");
        }
        mJoin.setTemperature(temperatureData);
        // Setting the mass texts fires afterTextChanged, so X is computed there. X is then also
        // set directly from the stored value.
        mSpecimenM3.setInputText(data.getM3Value() == null ? "" : MathUtil.stripTrailingToString(data.getM3Value()));
        mSpecimenM2.setInputText(data.getM2Value() == null ? "" : MathUtil.stripTrailingToString(data.getM2Value()));
        mSpecimenM1.setInputText(data.getM1Value() == null ? "" : MathUtil.stripTrailingToString(data.getM1Value()));
        mSpecimenX.setText(data.getxValue() == null ? "" : MathUtil.stripTrailingToString(data.getxValue()));

        //设备
        String instrumentCodeList = data.getInstrumentCodeList();
        String instrumentNameList = data.getInstrumentNameList();
        // The device code and name are restored separately. When no name is stored, the device
        // view initialises itself instead.
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            mChoose.setDeviceCode(instrumentCodeList);
            mJoin.setInstrumentCodeList(instrumentCodeList);
        }
        if (!TextUtils.isEmpty(instrumentNameList)) {
            mChoose.setDeviceName(instrumentNameList);
            mJoin.setInstrumentNameList(instrumentNameList);
        } else {//初始化设备列表显示
            mChoose.initDevice();
        }

        mJoin.setM3Value(data.getM3Value());
        mJoin.setM2Value(data.getM2Value());
        mJoin.setM1Value(data.getM1Value());
        mJoin.setxValue(data.getxValue());
        mJoin.setResult(data.getResult());

        // checkData recomputes the judgement from the restored values rather than trusting the
        // stored judge. A stored not-applicable state is then restored by checking the box, which
        // runs the checkbox listener.
        checkData(); //包含计算判定结果
        setJudgeIfNotApplicable(judgeData);
    }

    private void setJudgeIfNotApplicable(Integer judgeData) {
        //不适用状态
        if (judgeData != null && judgeData == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void setTime(String time, int type) {
        // Type 1 is the put-in time. A new put-in time makes the old take-out time invalid, so
        // that one is cleared.
        if (1 == type) {
            mTemplate.setTopContent("放入：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime = time;
            //重新获取了放入时间，取出时间重置
            mTemplate.resetBottomContent("取出：");
            mGetTime = "";
            String chooseData = mTemplate.getChooseData();
            String message = (mBean.getType() == 0 ? "半成品" : "成品") + mBean.getName() + "检验,温度" + chooseData + "℃,时长" + mHour + "h,时间已到,请前往处理。";
            // The reminder delay is the hour count in minutes; for example, mHour 3 gives 180. A
            // mission is scheduled only when the dialog is confirmed.
            BigDecimal minutes = mHour.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mHour + "", mBean.getRemindName(), message, mBean.getShowSave(), (isOk, remindName, description) -> {
                if (isOk) {
                    mPresenter.setMission(mBean.getDataId(), remindName, description, "physics_45_solid", minutes);
                }
            });
        } else {
            // Any type other than 1 is treated as the take-out time.
            mTemplate.setBottomContent("取出：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime = time;
        }
        checkData();
    }

    @Override
    public void showDialog() {
        // Confirming the cover dialog uploads the data. Cancelling resets the screen and then
        // calls coverLocalData on the presenter.
        JNDDialogUtils.showCoverDialog(getContext(), b -> {
            if (b) {//确定
                mPresenter.uploadData();
            } else {//取消 回归初始状态
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void saveSuccessfully() {
        // Closes this fragment once the presenter reports that the save succeeded.
        removeFragment(this);
    }
}
