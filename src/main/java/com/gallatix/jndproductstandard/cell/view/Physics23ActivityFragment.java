/*
 * Edits one inspection record for active-substance content. Two samples each take six inputs (c,
 * V3, Mr, V1, V2, m0), from which it computes each sample's X1, their error rate and their mean,
 * then judges the record against the activity_a standard value. The BlockPhysicsActivity in mJoin
 * is the shared state: the text watcher, device chooser, not-applicable checkbox and reset button
 * all write into it, and input, device and reset changes end in checkData, which sets mJoin's
 * judge and the result title. getBundleExtras must supply the CellPassBean before onView and
 * getData run. getData loads any saved record through the presenter into setData; save hands mJoin
 * to the presenter, and the View callbacks showDialog and saveSuccessfully finish the flow.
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
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsActivity;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics23ActivityContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics23ActivityPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Implements TextWatcher itself so one afterTextChanged handles edits in all twelve input fields
 * of both sample views; the other two watcher callbacks are left empty.
 */
public class Physics23ActivityFragment extends JndFragment implements IPhysics23ActivityContract.View, TextWatcher {

    /**
     * Record context from the bundle: ids, type, item, display texts, standard arguments, default
     * device and flags such as showSave and canInconformity; it is only assigned in
     * getBundleExtras.
     */
    private CellPassBean mBean;

    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView6 mTestResultViewA;
    private TestResultView6 mTestResultViewB;
    private SpannableTextView mTvMistake;
    private TextView mTvX1;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    private ContainerLayout mRootLayout;

    private IPhysics23ActivityContract.Presenter mPresenter;
    /**
     * Working record handed to the presenter on save; inputs, computed values, device lists and
     * the judge code all live here, so views and this object must be updated together.
     */
    private BlockPhysicsActivity mJoin = new BlockPhysicsActivity();//活性物质含量
    /**
     * Minimum X1 from the activity_a standard argument, set in initView; it stays zero when no
     * such argument exists, and checkData compares against it either way.
     */
    private BigDecimal activityA = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics23ActivityPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
    }

    @Override
    protected void getData() {
        // The same query runs again from onSaveClick with the flag true.
        mPresenter.getBlockPhysicsActivityByTypeAndDataIdAndItemId(mBean,false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics23_activity;
    }

    @Override
    protected void onView(View view) {
        // Seeds mJoin with keys from mBean before any view exists; a null id means no stored
        // record yet, and setData later puts the loaded record's id here. dataId must parse as a
        // long or Long.parseLong throws NumberFormatException.
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultViewA = view.findViewById(R.id.testResultViewA);
        mTestResultViewB = view.findViewById(R.id.testResultViewB);
        mTvMistake = view.findViewById(R.id.tvMistake);
        mTvX1 = view.findViewById(R.id.tvX1);
        mResultView = view.findViewById(R.id.resultView);

        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);

        // showSave equal to 1 hides the save button, removing onSaveClick as an entry point.
        if(mBean.getShowSave() == 1){
            mBtnSave.setVisibility(View.GONE);
        }

        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvMistake.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // initView wires the views and runs checkData first; initDevice then applies the default
        // device from mBean to the chooser and mJoin.
        initView();
        initDevice();

    }


    private void initDevice() {
        // Only a non-empty default device name triggers the prefill; the chooser's code and name
        // are then copied into mJoin so the saved lists match what is shown.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * 初始化试验规范检验数据
     */
    private void initView() {
        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        // Opens the test requirement page for the request id held in mBean.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), b);
        });
        // Every argument adds a "≥ " slice, but only the one whose English name is activity_a adds
        // its value and the optional remark and sets activityA; display runs after each argument.
        if(mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() >0 ){
            for(CompanyItemArgument argument : mBean.getCompanyItemArguments()){
                Slice slice = new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(getContext(),14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build();
                mTvStandRequest.addSlice(slice);
                if("activity_a".equals(argument.getEnglishName())){
                    Slice number = new Slice.Builder(MathUtil.stripTrailingToString(argument.getValue())).textSize(DisplayUtil.sp2px(getContext(),14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build();
                    mTvStandRequest.addSlice(number);
                    activityA = argument.getValue();
                    if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
                        Slice slice2 = new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(),14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build();
                        mTvStandRequest.addSlice(slice2);
                    }
                }
                mTvStandRequest.display();
            }
        }
        initTestResultView();

        if(mBean !=null){
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, null);
        }

        mCtvDevice.setOnClickListener(v -> {
            jumpDeviceChooseFragment();
        });

        mBtnReset.setOnClickListener(this::onReplacementClick);
        mBtnSave.setOnClickListener(this::onSaveClick);
        // Runs before the labels are cleared, so the first judge comes from whatever X1 values
        // mJoin holds; unless both exist the title is 未定义 with judge 0.
        checkData();

        // Draws empty final, error-rate and per-sample X1 labels; setFinshResult also writes null
        // into mJoin's resultValue.
        setFinshResult(null);
        setMistakeValue(null);
        setAx1(null);
        setBx1(null);
        initResultView();

        // Runs last, after the chooser's own click listener above, adding its check-change and
        // click callbacks.
        initMachine();
    }



    private void initTestResultView() {
        // Registering this fragment on all twelve fields means any single keystroke recomputes
        // both samples from scratch in afterTextChanged.
        mTestResultViewA.addOneTextChangedListener(this);
        mTestResultViewA.addTwoTextChangedListener(this);
        mTestResultViewA.addThreeTextChangedListener(this);
        mTestResultViewA.addFourTextChangedListener(this);
        mTestResultViewA.addFiveTextChangedListener(this);
        mTestResultViewA.addSixTextChangedListener(this);

        mTestResultViewB.addOneTextChangedListener(this);
        mTestResultViewB.addTwoTextChangedListener(this);
        mTestResultViewB.addThreeTextChangedListener(this);
        mTestResultViewB.addFourTextChangedListener(this);
        mTestResultViewB.addFiveTextChangedListener(this);
        mTestResultViewB.addSixTextChangedListener(this);

        // Limits per column as maximum value and decimal places: c up to 9.999 with 3 places, V3
        // and V2 up to 99.99, Mr and V1 up to 999.99, m0 up to 9.99, all with 2 places; sample 2
        // gets the same limits.
        mTestResultViewA.setOneDecimalFilter(new BigDecimal("9.999"), 3);
        mTestResultViewA.setTwoDecimalFilter(new BigDecimal("99.99"),2);
        mTestResultViewA.setThreeDecimalFilter(new BigDecimal("999.99"),2);
        mTestResultViewA.setFourDecimalFilter(new BigDecimal("999.99"),2);
        mTestResultViewA.setFiveDecimalFilter(new BigDecimal("99.99"),2);
        mTestResultViewA.setSixDecimalFilter(new BigDecimal("9.99"), 2);
        mTestResultViewB.setOneDecimalFilter(new BigDecimal("9.999"), 3);
        mTestResultViewB.setTwoDecimalFilter(new BigDecimal("99.99"),2);
        mTestResultViewB.setThreeDecimalFilter(new BigDecimal("999.99"),2);
        mTestResultViewB.setFourDecimalFilter(new BigDecimal("999.99"),2);
        mTestResultViewB.setFiveDecimalFilter(new BigDecimal("99.99"),2);
        mTestResultViewB.setSixDecimalFilter(new BigDecimal("9.99"), 2);

        mTestResultViewA.setTitle("样\n品\n1");
        mTestResultViewB.setTitle("样\n品\n2");

        // Column labels follow the order in which afterTextChanged reads the fields: c, V3, Mr,
        // V1, V2, m0.
        mTestResultViewA.setOneSubscriptText("c", "");
        mTestResultViewA.setTwoSubscriptText("V3", 1, 2);
        mTestResultViewA.setThreeSubscriptText("Mr", 1, 2);
        mTestResultViewA.setFourSubscriptText("V1", 1, 2);
        mTestResultViewA.setFiveSubscriptText("V2", 1, 2);
        mTestResultViewA.setSixSubscriptText("m0", 1, 2);

        mTestResultViewB.setOneSubscriptText("c", "");
        mTestResultViewB.setTwoSubscriptText("V3", 1, 2);
        mTestResultViewB.setThreeSubscriptText("Mr", 1, 2);
        mTestResultViewB.setFourSubscriptText("V1", 1, 2);
        mTestResultViewB.setFiveSubscriptText("V2", 1, 2);
        mTestResultViewB.setSixSubscriptText("m0", 1, 2);
    }

    /**
     * 初始化机械
     */
    private void initMachine() {
        //是否可以不选
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        // On each selection change the chosen codes and names are copied into mJoin and the judge
        // is recomputed, since checkData depends on the device codes.
        mCtvDevice.setCheckChangeCall(s -> {
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            checkData();
        });

        mCtvDevice.setClickCall(s -> {
            // While the record is marked not applicable a click on the chooser does nothing,
            // matching the disabled state set by the result checkbox.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox is offered only when canInconformity equals CAN.status. Checking it first
        // runs onReplacementClick, which clears everything, rejudges and unchecks the box, and
        // only then sets the not-applicable title, judge and checked state, so the reset's own
        // result is overwritten. Unchecking restores the undefined judge and re-enables input
        // without recomputing.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTestResultViewA.setEnable(false);
                mTestResultViewB.setEnable(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultViewA.setEnable(true);
                mTestResultViewB.setEnable(true);
            }
        });
    }

    /**
     * Passes the current name and code strings so the chooser can show the present selection; the
     * chosen list comes back through onResult.
     */
    private void jumpDeviceChooseFragment() {
        Bundle b = new Bundle();
        b.putString("instrumentName", mCtvDevice.getDeviceName());
        b.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), b);
    }

    private void onReplacementClick(View view) {
        mTestResultViewA.setOneInputText("");
        mTestResultViewA.setTwoInputText("");
        mTestResultViewA.setThreeInputText("");
        mTestResultViewA.setFourInputText("");
        mTestResultViewA.setFiveInputText("");
        mTestResultViewA.setSixInputText("");

        mTestResultViewB.setOneInputText("");
        mTestResultViewB.setTwoInputText("");
        mTestResultViewB.setThreeInputText("");
        mTestResultViewB.setFourInputText("");
        mTestResultViewB.setFiveInputText("");
        mTestResultViewB.setSixInputText("");

        // Clears every stored input and the text result in mJoin along with the fields above.
        mJoin.setaCValue(null);
        mJoin.setaV3Value(null);
        mJoin.setaMrValue(null);
        mJoin.setaV1Value(null);
        mJoin.setaV2Value(null);
        mJoin.setaM0Value(null);

        mJoin.setbCValue(null);
        mJoin.setbV3Value(null);
        mJoin.setbMrValue(null);
        mJoin.setbV1Value(null);
        mJoin.setbV2Value(null);
        mJoin.setbM0Value(null);
        mJoin.setResult(null);

        // After clearing the chooser, mJoin takes its now-empty code and name lists, and checkData
        // rejudges before the labels are blanked.
        mCtvDevice.clean();
        mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
        mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());

        checkData();

        setFinshResult(null);
        setMistakeValue(null);
        setAx1(null);
        setBx1(null);

        // Unchecks the not-applicable box only where it is shown; when called from that box's
        // checked handler, the handler checks it again afterwards.
        if(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status){
            mResultView.setCheckBoxChecked(false);
        }
    }


    private void onSaveClick(View view) {
        // mJoin is handed over first so the following query, with the flag true, sees the current
        // form state.
        mPresenter.setBlockPhysicsActivity(mJoin);
        mPresenter.getBlockPhysicsActivityByTypeAndDataIdAndItemId(mBean, true);
    }

    private void checkData() {
        //使用机器
        boolean canMachineNotChoose = MachineCheckYUtil.isMachineMust(mCtvDevice.getDeviceCode());
        if (!canMachineNotChoose && mJoin.getaX1Value()!=null && mJoin.getbX1Value()!=null) {
            //a大于等于标准值并且b大于等于标准值,误差率小于1.5%，则合格
            if((BigDecimalCompareUtils.compareBigDecimalByMax(mJoin.getaX1Value(),activityA) && BigDecimalCompareUtils.compareBigDecimalByMax(mJoin.getbX1Value(),activityA))&&mJoin.getMistakeValue()!=null&&mJoin.getMistakeValue().compareTo(new BigDecimal("1.5"))<0){
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
            }else{
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
            }
        } else {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        }
    }


    private void setFinshResult(BigDecimal value){
        // Appends the value without trailing zeros, or nothing for null.
        String result = String.format("X1最终活性物含量：%s", value != null ? MathUtil.stripTrailingToString(value) : "");
        SpannableString spannableString = new SpannableString(result);
        // Index 1 to 2 covers the "1" of "X1" and gets an absolute size of 16 pixels; index 0 to 2
        // colours "X1" with the skin text colour.
        spannableString.setSpan(new AbsoluteSizeSpan(16)
                , 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)))
                , 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvX1.setText(spannableString);

        // Drawing the label also stores the value in mJoin, so a null call from init or reset
        // clears resultValue.
        mJoin.setResultValue(value);
    }
    
    private void setMistakeValue(BigDecimal value){
        // reset drops earlier slices so each call rebuilds the label instead of appending; the
        // slices form X with a smaller subscript 1, the caption, the yellow "<1.5" limit, and the
        // value.
        mTvMistake.reset();
        int errorInt = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
        int textInt = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        Slice slice = new Slice.Builder("X").textSize(DisplayUtil.sp2px(getContext(),14))
                          .textColor(textInt)
                          .build();
        Slice subSlice = new Slice.Builder("1").textSize(DisplayUtil.sp2px(getContext(),10))
                             .textColor(textInt)
                             .build();
        Slice slice1 = new Slice.Builder("误差率/%(").textColor(textInt).textSize(DisplayUtil.sp2px(getContext(),14))
                           .build();
        Slice slice2 = new Slice.Builder("<1.5").textColor(errorInt).textSize(DisplayUtil.sp2px(getContext(),14))
                           .build();
        Slice slice3 = new Slice.Builder(")：").textColor(textInt).textSize(DisplayUtil.sp2px(getContext(),14))
                           .build();
        Slice slice4 = new Slice.Builder(value!=null?MathUtil.stripTrailingToString(value):"").textColor(textInt).textSize(DisplayUtil.sp2px(getContext(),14))
                           .build();

        mTvMistake.addSlice(slice);
        mTvMistake.addSlice(subSlice);
        mTvMistake.addSlice(slice1);
        mTvMistake.addSlice(slice2);
        mTvMistake.addSlice(slice3);
        mTvMistake.addSlice(slice4);
        mTvMistake.display();
        
    }
    
    private void setAx1(BigDecimal value){

        // Null and any zero, including 0.0 since compareTo ignores scale, show a bare "X1:" label;
        // other values are shown without trailing zeros.
        if(value == null || value.compareTo(BigDecimal.ZERO)== 0){
            mTestResultViewA.setTvOneText("X1:",1,2);
        }else{
            String stripTrailingToString = MathUtil.stripTrailingToString(value);
            mTestResultViewA.setTvOneText("X1:"+stripTrailingToString,1,2);
        }
        
    }

    private void setBx1(BigDecimal value){

        if(value == null || value.compareTo(BigDecimal.ZERO)== 0){
            mTestResultViewB.setTvOneText("X1:",1,2);
        }else{
            String stripTrailingToString = MathUtil.stripTrailingToString(value);
            mTestResultViewB.setTvOneText("X1:"+stripTrailingToString,1,2);
        }
        
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // onView, initView and getData dereference mBean, so this must run first and yield a
        // non-null parcelable under "cell_pass_bean".
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult data) {
        // Only the result with code 1507 is handled; its bundle holds the chosen instruments under
        // Instrument's simple class name, which replace the chooser selection and are copied into
        // mJoin before rejudging.
        if (data.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) data.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instruments);
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            checkData();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //样品1：c、V3、Mr、V1、V2、m0
        String aCValue = mTestResultViewA.getOneInputText();
        String aV3Value = mTestResultViewA.getTwoInputText();
        String aMrValue = mTestResultViewA.getThreeInputText();
        String aV1Value = mTestResultViewA.getFourInputText();
        String aV2Value = mTestResultViewA.getFiveInputText();
        String aM0Value = mTestResultViewA.getSixInputText();

        //样品2：c、V3、Mr、V1、V2、m0
        String bCValue = mTestResultViewB.getOneInputText();
        String bV3Value = mTestResultViewB.getTwoInputText();
        String bMrValue = mTestResultViewB.getThreeInputText();
        String bV1Value = mTestResultViewB.getFourInputText();
        String bV2Value = mTestResultViewB.getFiveInputText();
        String bM0Value = mTestResultViewB.getSixInputText();

        mJoin.setaCValue(!TextUtils.isEmpty(aCValue)?new BigDecimal(aCValue):null);
        mJoin.setaV3Value(!TextUtils.isEmpty(aV3Value)?new BigDecimal(aV3Value):null);
        mJoin.setaMrValue(!TextUtils.isEmpty(aMrValue)?new BigDecimal(aMrValue):null);
        mJoin.setaV1Value(!TextUtils.isEmpty(aV1Value)?new BigDecimal(aV1Value):null);
        mJoin.setaV2Value(!TextUtils.isEmpty(aV2Value)?new BigDecimal(aV2Value):null);
        mJoin.setaM0Value(!TextUtils.isEmpty(aM0Value)?new BigDecimal(aM0Value):null);

        mJoin.setbCValue(!TextUtils.isEmpty(bCValue)?new BigDecimal(bCValue):null);
        mJoin.setbV3Value(!TextUtils.isEmpty(bV3Value)?new BigDecimal(bV3Value):null);
        mJoin.setbMrValue(!TextUtils.isEmpty(bMrValue)?new BigDecimal(bMrValue):null);
        mJoin.setbV1Value(!TextUtils.isEmpty(bV1Value)?new BigDecimal(bV1Value):null);
        mJoin.setbV2Value(!TextUtils.isEmpty(bV2Value)?new BigDecimal(bV2Value):null);
        mJoin.setbM0Value(!TextUtils.isEmpty(bM0Value)?new BigDecimal(bM0Value):null);

        //X1=(c×V3×Mr×V1)/(V2×m0×1000)×100
        BigDecimal aX1 = null;
        // A sample's X1 is computed only when all six fields are non-empty and V2 × m0 × 1000 is
        // non-zero, otherwise it stays null. Example: c 0.05, V3 20, Mr 300, V1 250, V2 25, m0 2
        // gives 75000 / 50000 = 1.5, times 100 is 150.0 after ROUND_DOWN to one decimal.
        if(!TextUtils.isEmpty(aCValue) && !TextUtils.isEmpty(aV3Value)
               && !TextUtils.isEmpty(aMrValue) && !TextUtils.isEmpty(aV1Value)
               && !TextUtils.isEmpty(aV2Value) && !TextUtils.isEmpty(aM0Value))
        {
            BigDecimal aNumerator = MathUtil.multiply(MathUtil.multiply(MathUtil.multiply(new BigDecimal(aCValue),new BigDecimal(aV3Value)),new BigDecimal(aMrValue)),new BigDecimal(aV1Value));
            BigDecimal aDenominator = MathUtil.multiply(MathUtil.multiply(new BigDecimal(aV2Value),new BigDecimal(aM0Value)),new BigDecimal("1000"));
            if(aDenominator.compareTo(BigDecimal.ZERO) != 0){
                aX1 = MathUtil.divide(aNumerator,aDenominator);
                aX1 = MathUtil.multiply(aX1,new BigDecimal("100"));
                aX1 = aX1.setScale(1, BigDecimal.ROUND_DOWN);
            }

        }
        mJoin.setaX1Value(aX1);
        //X1=(c×V3×Mr×V1)/(V2×m0×1000)×100
        BigDecimal bX1 = null;
        // Sample 2 is handled independently, so one complete sample gets its X1 while the other
        // stays null.
        if(!TextUtils.isEmpty(bCValue) && !TextUtils.isEmpty(bV3Value)
               && !TextUtils.isEmpty(bMrValue) && !TextUtils.isEmpty(bV1Value)
               && !TextUtils.isEmpty(bV2Value) && !TextUtils.isEmpty(bM0Value))
        {
            BigDecimal bNumerator = MathUtil.multiply(MathUtil.multiply(MathUtil.multiply(new BigDecimal(bCValue),new BigDecimal(bV3Value)),new BigDecimal(bMrValue)),new BigDecimal(bV1Value));
            BigDecimal bDenominator = MathUtil.multiply(MathUtil.multiply(new BigDecimal(bV2Value),new BigDecimal(bM0Value)),new BigDecimal("1000"));
            if(bDenominator.compareTo(BigDecimal.ZERO)!=0){
                bX1 = MathUtil.divide(bNumerator,bDenominator);
                bX1 = MathUtil.multiply(bX1,new BigDecimal("100"));
                bX1 = bX1.setScale(1, BigDecimal.ROUND_DOWN);
            }

        }
        mJoin.setbX1Value(bX1);

        //误差率
        BigDecimal mistakeValue = null;
        // Error rate is |aX1 − bX1| divided by their mean, times 100, truncated to two decimals:
        // 50.2 and 49.8 give 0.4 / 50 × 100 = 0.80. A zero mean leaves it null.
        if(aX1 != null && bX1 != null){
            BigDecimal difference = MathUtil.subtract(aX1,bX1).abs();
            BigDecimal divisor = MathUtil.divide(MathUtil.add(aX1,bX1),new BigDecimal("2"));
            if(divisor.compareTo(BigDecimal.ZERO)!=0){
                mistakeValue = MathUtil.divide(difference,divisor);
                mistakeValue = MathUtil.multiply(mistakeValue,new BigDecimal("100"));
                mistakeValue = mistakeValue.setScale(2, BigDecimal.ROUND_DOWN);
            }
        }

        mJoin.setMistakeValue(mistakeValue);

        //平均值 取1位小数
        BigDecimal result = null;
        // Mean of both X1 values truncated to one decimal: 50.2 and 49.8 give 50.0. With either X1
        // missing the result stays null.
        if(aX1 != null && bX1 != null){
            result = MathUtil.divide(MathUtil.add(aX1,bX1),new BigDecimal("2"));
            result = result.setScale(1, BigDecimal.ROUND_DOWN);
            // The text result is written only when both samples exist. Otherwise the text is
            // cleared together with resultValue.
            mJoin.setResult(MathUtil.stripTrailingToString(result));
        } else {
            mJoin.setResult(null);
        }
        mJoin.setResultValue(result);
        setFinshResult(result);
        setMistakeValue(mistakeValue);
        setAx1(aX1);
        setBx1(bX1);
        // checkData runs last because it reads the X1 values and error rate just stored in mJoin.
        checkData();
    }



    @Override
    public void showDialog() {
        // Accepting hands mJoin to the presenter and merges; declining clears the form through
        // onReplacementClick and then asks the presenter to cover local data.
        JNDDialogUtils.showCoverDialog(getContext(), aBoolean -> {
            if (aBoolean) {
                mPresenter.setBlockPhysicsActivity(mJoin);
                mPresenter.mergeBlockPhysicsActivity();
            } else {
                onReplacementClick(mBtnReset);
                mPresenter.coverLocalData();
            }
        });

    }

    @Override
    public void setData(BlockPhysicsActivity o) {
        // A saved judge equal to JudgeResultStatus.CHECKING.status becomes 0 first, and that
        // adjusted value is kept in judge for the not-applicable check at the end.
        if (o.getJudge() != null && o.getJudge() == JudgeResultStatus.CHECKING.status) {
            o.setJudge(0);
        }
        Integer judge = o.getJudge();

        // Keys come from mBean again and only the id comes from the loaded record, so a later save
        // targets that record.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(o.getId());
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // Fields show stored values without trailing zeros, or empty for null; mJoin's inputs are
        // then copied straight from o.
        mTestResultViewA.setOneInputText(o.getaCValue() != null?MathUtil.stripTrailingToString(o.getaCValue()):"");
        mTestResultViewA.setTwoInputText(o.getaV3Value()!=null?MathUtil.stripTrailingToString(o.getaV3Value()):"");
        mTestResultViewA.setThreeInputText(o.getaMrValue()!=null?MathUtil.stripTrailingToString(o.getaMrValue()):"");
        mTestResultViewA.setFourInputText(o.getaV1Value()!=null?MathUtil.stripTrailingToString(o.getaV1Value()):"");
        mTestResultViewA.setFiveInputText(o.getaV2Value()!=null?MathUtil.stripTrailingToString(o.getaV2Value()):"");
        mTestResultViewA.setSixInputText(o.getaM0Value()!=null?MathUtil.stripTrailingToString(o.getaM0Value()):"");

        mTestResultViewB.setOneInputText(o.getbCValue()!=null?MathUtil.stripTrailingToString(o.getbCValue()):"");
        mTestResultViewB.setTwoInputText(o.getbV3Value()!=null?MathUtil.stripTrailingToString(o.getbV3Value()):"");
        mTestResultViewB.setThreeInputText(o.getbMrValue()!=null?MathUtil.stripTrailingToString(o.getbMrValue()):"");
        mTestResultViewB.setFourInputText(o.getbV1Value()!=null?MathUtil.stripTrailingToString(o.getbV1Value()):"");
        mTestResultViewB.setFiveInputText(o.getbV2Value()!=null?MathUtil.stripTrailingToString(o.getbV2Value()):"");
        mTestResultViewB.setSixInputText(o.getbM0Value()!=null?MathUtil.stripTrailingToString(o.getbM0Value()):"");

        mJoin.setaCValue(o.getaCValue());
        mJoin.setaV3Value(o.getaV3Value());
        mJoin.setaMrValue(o.getaMrValue());
        mJoin.setaV1Value(o.getaV1Value());
        mJoin.setaV2Value(o.getaV2Value());
        mJoin.setaM0Value(o.getaM0Value());

        mJoin.setbCValue(o.getbCValue());
        mJoin.setbV3Value(o.getbV3Value());
        mJoin.setbMrValue(o.getbMrValue());
        mJoin.setbV1Value(o.getbV1Value());
        mJoin.setbV2Value(o.getbV2Value());
        mJoin.setbM0Value(o.getbM0Value());

        // Computed values are drawn as stored in o, not recomputed; setFinshResult also writes
        // resultValue into mJoin.
        setFinshResult(o.getResultValue());
        setMistakeValue(o.getMistakeValue());
        setAx1(o.getaX1Value());
        setBx1(o.getbX1Value());

        // The chooser shows stored devices only when both name and code lists are non-empty,
        // otherwise it is cleared; mJoin takes o's lists either way.
        if (!TextUtils.isEmpty(o.getInstrumentNameList()) && !TextUtils.isEmpty(o.getInstrumentCodeList())) {
            mCtvDevice.setDeviceName(o.getInstrumentNameList());
            mCtvDevice.setDeviceCode(o.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }

        mJoin.setInstrumentCodeList(o.getInstrumentCodeList());
        mJoin.setInstrumentNameList(o.getInstrumentNameList());


        // Rejudges from mJoin, then restores the not-applicable box last so the saved state is
        // what remains shown.
        checkData();

        setJudgeIfNotApplicable(judge);
    }
    /**
     * Compares with JudgeResult.NOT_APPLICABLE.ordinal(), the code the checkbox handler stores;
     * null or any other judge leaves the box as it is.
     */
    private void setJudgeIfNotApplicable(Integer judge) { //如果已保存的判定结果字段值为不适用
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }
    
    @Override
    public void saveSuccessfully() {
        // Closes the editor once the presenter reports a successful save.
        removeFragment(this);
    }
}
