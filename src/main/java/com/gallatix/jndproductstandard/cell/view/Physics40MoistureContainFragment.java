/*
 * Records a moisture-content test on two specimens and judges it against a limit A taken from the
 * item arguments. For each specimen the user enters m1, m2 and m, and the fragment computes ω =
 * (m1 − m2) / m × 100, the mean of the two ω values and their relative difference in percent. All
 * entered and derived values, the chosen instruments and the judgement are collected in the mJoin
 * record, which is handed to the presenter on save. getBundleExtras must supply mBean before
 * onView runs, because onView builds mJoin from it and then asks the presenter for any stored
 * record. The presenter answers through setData, showDialog and saveSuccessfully.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsMoistureContainJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMoistureContain;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics40MoistureContainContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics40MoistureContainPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Moisture content measurement fragment
 **/
public class Physics40MoistureContainFragment extends JndFragment
        implements IPhysics40MoistureContainContract.View, TextWatcher {

    /** 分项参数 **/
    private CellPassBean mBean;
    /** 测试要求 **/
    private TextView mTestRequest;
    /** 标题布局 **/
    private ContainerLayout mTitle;
    /** 判定标准 **/
    private SpannableTextView mSpannable;
    /** 试件1：m1 **/
    private TitleInputView mSpecimen1M1;
    /** 试件1：m2 **/
    private TitleInputView mSpecimen1M2;
    /** 试件1：m **/
    private TitleInputView mSpecimen1M;
    /** 试件1：ω **/
    private TitleInputView mSpecimen1W;
    /** 试件2：m1 **/
    private TitleInputView mSpecimen2M1;
    /** 试件2：m2 **/
    private TitleInputView mSpecimen2M2;
    /** 试件2：m **/
    private TitleInputView mSpecimen2M;
    /** 试件2：ω **/
    private TitleInputView mSpecimen2W;
    /** 误差率 **/
    private SpannableTextView mSpannableMiss;
    /** 最终ω **/
    private TextView mFinshResult;
    /** 仪器名称 **/
    private DeviceChooseTextView mChoose;
    /** 合格判定结果 **/
    private ResultView mResultView;
    /** 判定标准A值，默认为0 **/
    private BigDecimal moistureContainA = BigDecimal.ZERO;
    /** 检验记录对象 **/
    private BlockPhysicsMoistureContainJoin mJoin;
    /** 重做按钮 **/
    private TitleBarRightView mRemade;
    /** 保存按钮 **/
    private TitleBarRightView mSave;
    /**
     * Created in initPresenter and returned by getPresenter; every load, merge and save goes
     * through it.
     */
    private IPhysics40MoistureContainContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics40MoistureContainPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        // The back arrow only closes this fragment; unsaved input in mJoin is dropped.
        titleBar.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics40_moisture_contain;
    }

    /**
     * Nothing is loaded here; the stored record is requested at the end of onView instead.
     */
    @Override
    protected void getData() {

    }

    /**
     * Binds the views, then builds a new mJoin from mBean, and only then wires listeners and
     * starts the load, since every listener writes into mJoin.
     */
    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1M1 = view.findViewById(R.id.specimen_1M1);
        mSpecimen1M2 = view.findViewById(R.id.specimen_1M2);
        mSpecimen1M = view.findViewById(R.id.specimen_1M);
        mSpecimen1W = view.findViewById(R.id.specimen_1W);
        mSpecimen2M1 = view.findViewById(R.id.specimen_2M1);
        mSpecimen2M2 = view.findViewById(R.id.specimen_2M2);
        mSpecimen2M = view.findViewById(R.id.specimen_2M);
        mSpecimen2W = view.findViewById(R.id.specimen_2W);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);


        mResultView = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button, leaving only the reset action.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);


        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // A fresh record starts with judge 0 and a null id. Its dataId is parsed from the bean's
        // string with Long.parseLong, so a non-numeric id throws here.
        mJoin = new BlockPhysicsMoistureContainJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        //新增，id为null
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // init reads A and attaches the watchers before the result view and instrument chooser are
        // set up. initDevice prefills the instruments into mJoin. The final lookup passes false,
        // whereas the save path repeats it with true.
        init();
        initResultView();
        initMachine();
        initDevice();
        mPresenter.getBlockPhysicsMoistureContainByTypeAndDataId(mBean, false);
    }

    /**
     * 设置仪器数据
     **/
    private void initDevice() {
        // The default instrument is copied into the chooser and mJoin only when its name is
        // non-empty; otherwise the chooser keeps its initial state.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());

            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    /**
     * 仪器选择设置
     */
    private void initMachine() {
        // Whether a chosen instrument may be unselected follows the bean's useInstrument value.
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Any change in the selection is written back into mJoin, and the result is judged again,
        // because checkData depends on the chosen device code.
        mChoose.setCheckChangeCall(change -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        // While the record is marked not applicable, tapping the chooser does not open the
        // instrument list.
        mChoose.setClickCall(view -> {
            if(mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal())
                jumpDeviceChooseFragment();
        });
    }

    /**
     * Sets up the not-applicable checkbox, which freezes the whole form when checked.
     */
    private void initResultView() {
        //初始化标题
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox appears only when canInconformity equals CAN. On checking,
        // onReplacementClick runs first: it clears all values, sets judge 0 and unchecks the box.
        // The not-applicable title, judge and checked state are therefore applied after it, or
        // they would be overwritten.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status , (v, checked) -> {
            if(checked){
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen1M1.setEnabled(false);
                mSpecimen1M2.setEnabled(false);
                mSpecimen1M.setEnabled(false);
                mSpecimen1W.setEnabled(false);
                mSpecimen2M1.setEnabled(false);
                mSpecimen2M2.setEnabled(false);
                mSpecimen2M.setEnabled(false);
                mSpecimen2W.setEnabled(false);
            } else {
                // Unchecking restores the undefined judge and re-enables the inputs, but it does
                // not bring back the values cleared when the box was checked.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimen1M1.setEnabled(true);
                mSpecimen1M2.setEnabled(true);
                mSpecimen1M.setEnabled(true);
                mSpecimen1W.setEnabled(true);
                mSpecimen2M1.setEnabled(true);
                mSpecimen2M2.setEnabled(true);
                mSpecimen2M.setEnabled(true);
                mSpecimen2W.setEnabled(true);
            }
        });
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Tapping the requirement text opens TestRequirementFragment with the bean's request id
        // under Constant.ID.
        mTestRequest.setOnClickListener(view -> {
            Bundle args = new Bundle();
            args.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), args);
        });
        // 获取工程标准项
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // Takes the value of the first argument named moisture_contain_a. If none exists, A
            // stays zero, so only ω values of zero or below can pass.
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("moisture_contain_a".equals(argument.getEnglishName())) {
                    //项目基准数据 : A
                    moistureContainA = argument.getValue();
                    break;
                }
            }
        }

        // 判定标准显示
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The criterion line reads "≤ A%", followed by the argument remark when one is present.
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(moistureContainA))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("%")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        // Both result lines start out empty until the first calculation or a stored record fills
        // them.
        mSpannable.display();
        //错误赋值，错误率
        setErrorRate(null);
        //结果赋值
        setFinshResult(null);
        mSpecimen1M1.setTitle("m1", 1, 2, 13);
        mSpecimen1M2.setTitle("m2", 1, 2, 13);
        mSpecimen2M1.setTitle("m1", 1, 2, 13);
        mSpecimen2M2.setTitle("m2", 1, 2, 13);

        // The six mass inputs get the same 99.9999 bound with four decimals. The two ω fields are
        // left out because they are only written with setRightText.
        mSpecimen1M1.setMaxDecimals(new BigDecimal("99.9999"),4);
        mSpecimen1M2.setMaxDecimals(new BigDecimal("99.9999"),4);
        mSpecimen1M.setMaxDecimals(new BigDecimal("99.9999"),4);
        mSpecimen2M1.setMaxDecimals(new BigDecimal("99.9999"),4);
        mSpecimen2M2.setMaxDecimals(new BigDecimal("99.9999"),4);
        mSpecimen2M.setMaxDecimals(new BigDecimal("99.9999"),4);
        
        // The fragment itself watches all six mass inputs, so any edit reruns the whole
        // calculation in afterTextChanged.
        mSpecimen1M1.addTextChangedListener(this);
        mSpecimen1M2.addTextChangedListener(this);
        mSpecimen1M.addTextChangedListener(this);
        mSpecimen2M1.addTextChangedListener(this);
        mSpecimen2M2.addTextChangedListener(this);
        mSpecimen2M.addTextChangedListener(this);
        mChoose.setOnClickListener(view -> jumpDeviceChooseFragment());
        mRemade.setOnClickListener(this::onReplacementClick);
        // The save button is wired even when it is hidden for showSave equal to 1.
        mSave.setOnClickListener(this::onSaveClick);
        //初始合格判定为未定义
        mResultView.setTitle("未定义");
    }

    /**
     * 保存数据
     * @param view
     */
    private void onSaveClick(View view) {
        // Hands the current record to the presenter, then repeats the lookup with the flag set to
        // true instead of saving directly.
        mPresenter.setBlockPhysicsMoistureContainJoin(mJoin);
        mPresenter.getBlockPhysicsMoistureContainByTypeAndDataId(mBean,true);
    }

    /**
     * 重置数据
     * @param view
     */
    private void onReplacementClick(View view) {
        // Clears the six inputs and the two computed ω texts on screen.
        mSpecimen1M1.setInputText("");
        mSpecimen1M2.setInputText("");
        mSpecimen1M.setInputText("");
        mSpecimen1W.setRightText("");
        mSpecimen2M1.setInputText("");
        mSpecimen2M2.setInputText("");
        mSpecimen2M.setInputText("");
        mSpecimen2W.setRightText("");

        // Each value in mJoin is also cleared to null, so the record does not keep stale numbers.
        mJoin.setaM1Value(null);
        mJoin.setaM2Value(null);
        mJoin.setaMValue(null);
        mJoin.setaWValue(null);
        mJoin.setbM1Value(null);
        mJoin.setbM2Value(null);
        mJoin.setbMValue(null);
        mJoin.setbWValue(null);
        // Clears the error-rate line and sets mJoin's mistake value to null.
        setErrorRate(null);
        // The instrument selection is cleared in the chooser and in mJoin together.
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        setFinshResult(null);
        //重置数据，合格判定重置为未定义
        checkData();

        // The checkbox exists only for CAN records, so it is unchecked only in that case.
        if(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status){
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * 判定是否合格
     */
    private void checkData() {

        // The result stays undefined while MachineCheckYUtil reports that an instrument is still
        // required, or while either ω or the error rate is missing. The error rate is null
        // whenever a specimen is incomplete or the mean of the two ω values is zero.
        if(MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || mJoin.getaWValue() == null
                || mJoin.getbWValue() == null  || mJoin.getMistakeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return ;
        }
        // A pass needs both ω values at or below A, inclusive, and an error rate strictly below
        // 10. Example: with A = 12, ω 10 and 11 give a rate of 9.5, so the record passes with
        // judge 1; a rate of exactly 10 fails with judge 2.
        if (mJoin.getaWValue().compareTo(moistureContainA) <= 0 && mJoin.getbWValue().compareTo(moistureContainA) <= 0
                && (mJoin.getMistakeValue().compareTo(new BigDecimal("10")) < 0)) {
            mResultView.setTitle("符合");
            mJoin.setJudge(1);
        } else {
            mResultView.setTitle("不符合");
            mJoin.setJudge(2);
        }
    }


    /**
     * 设置当前误差率结果
     **/
    private void setErrorRate(BigDecimal rate) {
        // The line is reset before rebuilding, so repeated calls do not pile up slices; the "<10"
        // limit is drawn in baseYellow.
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("ω误差率%(")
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
        // A null rate leaves the label without a value, while still writing null into mJoin.
        if (rate != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(rate))
                    .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        // The rate is stored in mJoin here, which is why setErrorRate must run before checkData.
        mJoin.setMistakeValue(rate);
        mSpannableMiss.display();
    }

    /**
     * 设置最终的结果
     **/
    private void setFinshResult(BigDecimal result) {
        // Stores both the numeric result and its text form. A null result shows only the label and
        // clears both fields in mJoin.
        String value = String.format("最终ω：%s", result != null ? MathUtil.stripTrailingToString(result) : "");
        mFinshResult.setText(value);
        mJoin.setResultValue(result);
        mJoin.setResult(result != null ? MathUtil.stripTrailingToString(result) : null);
    }

    /**
     * 仪器编号选择
     **/
    private void jumpDeviceChooseFragment() {
        // Passes the current names and codes so the chooser opens with the existing selection; the
        // choice returns through onResult.
        Bundle args = new Bundle();
        args.putString("instrumentName", mChoose.getDeviceName());
        args.putString("instrumentCode", mChoose.getDeviceCode());
        // The chooser fragment is looked up by its fully qualified class name through getFragment.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), args);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The bean must arrive under "cell_pass_bean"; onView dereferences mBean without a null
        // check.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1507 is handled. It carries an Instrument list under the class's simple
        // name, which replaces the selection before the result is judged again.
        if (result.code == 1507) {
            String key = Instrument.class.getSimpleName();
            List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(key);
            mChoose.setDevice(list);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    @Override
    public void showDialog() {
        // Choosing to cover pushes the local mJoin to the presenter and merges it. Otherwise the
        // local input is cleared through onReplacementClick before the presenter loads the online
        // data.
        JNDDialogUtils.showCoverDialog(getContext(),cover -> {
            if (cover){
                //覆盖线上数据
                mPresenter.setBlockPhysicsMoistureContainJoin(mJoin);
                mPresenter.mergeBlockPhysicsMoistureContain();
            } else {
                //清空本地数据，设置线上数据
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsMoistureContain contain) {
        // A stored CHECKING status is shown as judge 0, so the record opens as undefined.
        if(contain.getJudge() != null && contain.getJudge() == JudgeResultStatus.CHECKING.status){
            contain.setJudge(0);
        }
        // The stored judge is captured before checkData overwrites mJoin's judge, so a
        // not-applicable record can be restored at the end.
        Integer judge = contain.getJudge();
        // Null stored values appear as empty inputs, and both ω values are shown as right-hand
        // text.
        mSpecimen1M1.setInputText(contain.getaM1Value() != null ? MathUtil.stripTrailingToString(contain.getaM1Value()) : "");
        mSpecimen1M2.setInputText(contain.getaM2Value() != null ? MathUtil.stripTrailingToString(contain.getaM2Value()) : "");
        mSpecimen1M.setInputText(contain.getaMValue() != null ? MathUtil.stripTrailingToString(contain.getaMValue()) : "");
        mSpecimen1W.setRightText(contain.getaWValue() != null ? MathUtil.stripTrailingToString(contain.getaWValue()) : "");
        mSpecimen2M1.setInputText(contain.getbM1Value() != null ? MathUtil.stripTrailingToString(contain.getbM1Value()) : "");
        mSpecimen2M2.setInputText(contain.getbM2Value() != null ? MathUtil.stripTrailingToString(contain.getbM2Value()) : "");
        mSpecimen2M.setInputText(contain.getbMValue() != null ? MathUtil.stripTrailingToString(contain.getbMValue()) : "");
        mSpecimen2W.setRightText(contain.getbWValue() != null ? MathUtil.stripTrailingToString(contain.getbWValue()) : "");
        // mJoin takes the stored values as they are, without recomputing ω from the masses.
        mJoin.setaM1Value(contain.getaM1Value());
        mJoin.setaM2Value(contain.getaM2Value());
        mJoin.setaMValue(contain.getaMValue());
        mJoin.setaWValue(contain.getaWValue());
        mJoin.setbM1Value(contain.getbM1Value());
        mJoin.setbM2Value(contain.getbM2Value());
        mJoin.setbMValue(contain.getbMValue());
        mJoin.setbWValue(contain.getbWValue());
        // The stored error rate is displayed and copied into mJoin rather than recalculated.
        setErrorRate(contain.getMistakeValue());
        // Instruments are shown only when both names and codes are non-empty, yet mJoin still
        // receives the stored strings either way.
        if (TextUtils.isEmpty(contain.getInstrumentNameList()) || TextUtils.isEmpty(contain.getInstrumentCodeList())) {
            mChoose.clean();
        }else {
            mChoose.setDeviceName(contain.getInstrumentNameList());
            mChoose.setDeviceCode(contain.getInstrumentCodeList());
        }
        mJoin.setInstrumentCodeList(contain.getInstrumentCodeList());
        mJoin.setInstrumentNameList(contain.getInstrumentNameList());
        // Both setFinshResult and setErrorRate fill mJoin before checkData, so the judgement is
        // based on the stored numbers and not on the stored judge.
        setFinshResult(contain.getResultValue());
        checkData();

        setJudgeIfNotApplicable(judge);
    }

    /**
     * 解决如果该记录本身为不适用，那么直接设置view
     * @param judge
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        // Only the not-applicable case changes the view here; every other judge comes from
        // checkData.
        if(judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()){
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // Closes this fragment once the presenter reports the record as saved.
        removeFragment(this);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Reads all six inputs on every edit, stores them in mJoin and recomputes everything. Example:
     * specimen 1 has m1 12.5, m2 12.0 and m 5, giving ω 10. Specimen 2 has 10.55, 10.0 and 5,
     * giving ω 11. The mean is 10.5, and 1 × 100 / 10.5 is truncated to a rate of 9.5.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String a1M1Value = mSpecimen1M1.getInputContent();
        String a1M2Value = mSpecimen1M2.getInputContent();
        String a1MValue = mSpecimen1M.getInputContent();
        String b1M1Value = mSpecimen2M1.getInputContent();
        String b1M2Value = mSpecimen2M2.getInputContent();
        String b1MValue = mSpecimen2M.getInputContent();
        // An empty input becomes null; any other text is parsed with new BigDecimal.
        mJoin.setaM1Value(TextUtils.isEmpty(a1M1Value) ? null : new BigDecimal(a1M1Value));
        mJoin.setaM2Value(TextUtils.isEmpty(a1M2Value) ? null : new BigDecimal(a1M2Value));
        mJoin.setaMValue(TextUtils.isEmpty(a1MValue) ? null : new BigDecimal(a1MValue));
        mJoin.setbM1Value(TextUtils.isEmpty(b1M1Value) ? null : new BigDecimal(b1M1Value));
        mJoin.setbM2Value(TextUtils.isEmpty(b1M2Value) ? null : new BigDecimal(b1M2Value));
        mJoin.setbMValue(TextUtils.isEmpty(b1MValue) ? null : new BigDecimal(b1MValue));
        //计算试样1合计
        boolean check1 = false;
        BigDecimal a = null;
        // A specimen's ω is computed only when m1, m2 and m are all filled and m is not zero,
        // which rules out division by zero.
        if (!TextUtils.isEmpty(a1M1Value) && !TextUtils.isEmpty(a1M2Value) && !TextUtils.isEmpty(a1MValue)
                && new BigDecimal(a1MValue).compareTo(BigDecimal.ZERO) != 0) {
            //计算(m1-m2)/m * 100
            check1 = true;
        }
        if (check1) {
            BigDecimal sub = new BigDecimal(a1M1Value).subtract(new BigDecimal(a1M2Value));
            if(new BigDecimal(a1MValue).compareTo(BigDecimal.ZERO) != 0) {
                // The result is truncated to four decimals with ROUND_DOWN. If m2 exceeds m1, the
                // ω value is negative.
                a = sub.multiply(new BigDecimal("100")).divide(new BigDecimal(a1MValue), 4, BigDecimal.ROUND_DOWN);
            }
        }
        // An incomplete specimen shows an empty ω and sets its value in mJoin to null.
        mSpecimen1W.setRightText(a != null ? MathUtil.stripTrailingToString(a) : "");
        mJoin.setaWValue(a);
        //计算试样2合计
        boolean check2 = false;
        BigDecimal b = null;
        if (!TextUtils.isEmpty(b1M1Value) && !TextUtils.isEmpty(b1M2Value) && !TextUtils.isEmpty(b1MValue)
                && new BigDecimal(b1MValue).compareTo(BigDecimal.ZERO) != 0) {
            //计算(m1-m2)/m * 100
            check2 = true;
        }
        if (check2) {
            //m1-m2
            BigDecimal sub = new BigDecimal(b1M1Value).subtract(new BigDecimal(b1M2Value));
            if(new BigDecimal(b1MValue).compareTo(BigDecimal.ZERO) != 0) {
                b = sub.multiply(new BigDecimal("100")).divide(new BigDecimal(b1MValue), 4, BigDecimal.ROUND_DOWN);
            }
        }
        mSpecimen2W.setRightText(b != null ? MathUtil.stripTrailingToString(b) : "");
        mJoin.setbWValue(b);
        //计算最终结果
        //先计算a与b的差值
        BigDecimal errorRate = null;
        BigDecimal score = null;
        // The error rate and the final value need both ω values; otherwise both stay null.
        if (a != null && b != null) {
            BigDecimal error = a.subtract(b).abs();
            // The mean is kept at five truncated decimals for use as the divisor, and is truncated
            // to four decimals for display.
            score = a.add(b).divide(new BigDecimal("2"), 5, BigDecimal.ROUND_DOWN);
            // 计算错误率：error/((a+b)/2)*100
            if(score.compareTo(BigDecimal.ZERO) != 0) {
                // The relative difference is truncated to one decimal. It is skipped when the mean
                // is zero, which leaves the judgement undefined.
                errorRate = error.multiply(new BigDecimal("100")).divide(score, 1, BigDecimal.ROUND_DOWN);
            }
        }
        //错误赋值，错误率
        setErrorRate(errorRate);
        // 最终结果：(a+b) / 2
        setFinshResult(score != null ? score.setScale(4, BigDecimal.ROUND_DOWN) : null);
        // Judged last, because checkData reads the ω values, error rate and instruments written
        // above.
        checkData();
    }
}
