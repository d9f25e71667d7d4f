/*
 * Shows and edits one bromate test record: the user enters the four inputs C, VA, VB and m, the
 * fragment derives X3 from them, compares X3 with the "bromate_a" limit and keeps the verdict and
 * chosen instruments in mJoin. mBean must arrive through getBundleExtras before onView, which
 * stamps mJoin's identity fields and builds the views. getData then asks the presenter for stored
 * data, which comes back through setData or, on a conflict, showDialog. Each input edit,
 * instrument change or loaded record calls checkData to recompute the verdict. Saving hands mJoin
 * to the presenter and re-queries with the save flag; saveSuccessfully closes the fragment.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsBromate;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics20BromateContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics20BromatePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics20BromateFragment extends JndFragment implements IPhysics20BromateContract.View, TextWatcher {
    private CellPassBean mBean;
    private IPhysics20BromateContract.Presenter mPresenter;
    /**
     * The record that is built up here and sent to the presenter; every input, instrument and
     * verdict change is written into it.
     */
    private BlockPhysicsBromate mJoin = new BlockPhysicsBromate();
    /**
     * The limit read from the "bromate_a" argument in initView; it stays zero when no such
     * argument exists.
     */
    private BigDecimal bromateA = BigDecimal.ZERO;

    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView4;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    private ContainerLayout mRootLayout;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics20BromatePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    /**
     * Passes false, unlike onSaveClick, so the presenter can tell a first load from the query that
     * follows a save.
     */
    @Override
    protected void getData() {
        mPresenter.getBlockPhysicsBromateByTypeAndDataIdAndItemId(mBean, false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics20_bromate;
    }

    @Override
    protected void onView(View v) {
        // A fresh record starts with judge 0 and no id; setData later supplies the stored id if
        // one exists.
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        mTvStandRequest = v.findViewById(R.id.tvStandRequest);
        mTvTestRequest = v.findViewById(R.id.tvTestRequest);
        mTestResultView4 = v.findViewById(R.id.testResultView4);
        mResultView = v.findViewById(R.id.resultView);
        mCtvDevice = v.findViewById(R.id.ctvDevice);
        mBtnReset = v.findViewById(R.id.btnReset);
        mBtnSave = v.findViewById(R.id.btnSave);
        // A showSave of 1 hides the save button, so the record can still be viewed and edited but
        // not submitted from here.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mRootLayout = v.findViewById(R.id.rootLayout);
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // initView runs before initDevice, so its first checkData sees no devices yet; the
        // listeners that fire later call checkData again.
        initView();
        initDevice();
    }

    private void initDevice() {
        // Preselects the device named on the bean and copies its code and name into mJoin straight
        // away, so a record saved unchanged still carries them.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    private void initView() {
        mRootLayout.setTitleText(this.mBean.getName());
        mTvTestRequest.setText(this.mBean.getTestTitle());
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // Each argument adds its own "≥ " slice and, when a remark is set, the remark again; only
        // the "bromate_a" argument adds a value and sets bromateA. display() runs after each
        // argument, so the text grows one argument at a time.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                mTvStandRequest.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(getContext(),14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                if ("bromate_a".equals(companyItemArgument.getEnglishName())) {
                    mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(companyItemArgument.getValue())).textSize(DisplayUtil.sp2px(getContext(),14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                    bromateA = companyItemArgument.getValue();
                }
                if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                    mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(),14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                }
                mTvStandRequest.display();
            }
        }
        mTestResultView4.setOneSubscriptText("C", "");
        mTestResultView4.setTwoSubscriptText("VA", 1, 2);
        mTestResultView4.setThreeSubscriptText("VB", 1, 2);
        mTestResultView4.setFourSubscriptText("m", "");
        mTestResultView4.setTvOneText("X3:", 1, 2);
        mTestResultView4.setOneDecimalFilter(new BigDecimal("9.9"), 1);
        mTestResultView4.setTwoDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView4.setThreeDecimalFilter(new BigDecimal("9.99"), 2);
        mTestResultView4.setFourDecimalFilter(new BigDecimal("99.9999"), 4);

        // All four inputs share this fragment as listener, so an edit to any one of them
        // recomputes the whole result.
        mTestResultView4.addOneTextChangedListener(this);
        mTestResultView4.addTwoTextChangedListener(this);
        mTestResultView4.addThreeTextChangedListener(this);
        mTestResultView4.addFourTextChangedListener(this);
        mTestResultView4.showTitleLeft(false);

        if (mBean != null) {
            boolean showCheckBox = mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status;
            mResultView.showCheckBox(showCheckBox, null);
        }
        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());
        mBtnReset.setOnClickListener(v -> {
            onReplacementClick(v);
        });
        mBtnSave.setOnClickListener(v -> {
            onSaveClick(v);
        });
        // checkData and initResultView both set the result title; initResultView runs last, so the
        // view first shows the UNDEFINED name.
        checkData();
        initResultView();
        initMachine();
    }

    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(isChecked -> {
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            checkData();
        });
        mCtvDevice.setClickCall(view -> {
            // While the record is marked not applicable, clicks on the device view do not open the
            // chooser.
            Integer judge = mJoin.getJudge();
            if (judge != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        //显示结果，并赋值给join
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());

        // Ticking the box first resets all inputs and devices, then marks the record not
        // applicable and locks the device and input views. The box is ticked again because
        // onReplacementClick unticks it, and the judge is set after the reset so it is not
        // overwritten by the reset's checkData call. Unticking returns the judge to UNDEFINED and
        // unlocks the views.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTestResultView4.setEnable(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultView4.setEnable(true);
            }
        });
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        // The chooser is built from a class name and gets the current selection; its answer
        // returns through onResult.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    private void onReplacementClick(View v) {
        // Clearing the input texts may fire afterTextChanged, but the explicit nulls below make
        // the record empty either way.
        mTestResultView4.setOneInputText("");
        mTestResultView4.setTwoInputText("");
        mTestResultView4.setThreeInputText("");
        mTestResultView4.setFourInputText("");

        mJoin.setcValue(null);
        mJoin.setVaValue(null);
        mJoin.setVbValue(null);
        mJoin.setmValue(null);
        mJoin.setX3Value(null);

        mCtvDevice.clean();
        mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
        mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        // X3 was nulled above, so checkData lands on "未定义" with judge 0; setFinshResult(null) then
        // clears the X3 label and result.
        checkData();
        setFinshResult(null);

        boolean canChecked = mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status;
        if (canChecked) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    private void onSaveClick(View view) {
        // The record is handed over before the query with true, so the presenter holds the latest
        // values when it saves.
        mPresenter.setBlockPhysicsBromate(mJoin);
        mPresenter.getBlockPhysicsBromateByTypeAndDataIdAndItemId(mBean, true);
    }

    private void checkData() {
        // A verdict is given only when X3 exists and MachineCheckYUtil.isMachineMust returns false
        // for the selected codes. Otherwise the title is "未定义" with judge 0. When
        // compareBigDecimalByMax(X3, bromateA) is true the verdict is "符合" with judge 1, else
        // "不符合" with judge 2.
        if (!MachineCheckYUtil.isMachineMust(mCtvDevice.getDeviceCode()) && mJoin.getX3Value() != null) {
            if (BigDecimalCompareUtils.compareBigDecimalByMax(mJoin.getX3Value(), bromateA)) {//符合
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
            }
        } else {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        }
    }

    /**
     * Keeps the label, X3 and result in step; result holds only the integer part of X3 as text, or
     * null when X3 is null.
     */
    private void setFinshResult(BigDecimal x3) {
        mTestResultView4.setTvOneText(String.format("X3：%s", x3 != null ? MathUtil.stripTrailingToString(x3) : ""));
        mJoin.setX3Value(x3);
        mJoin.setResult(x3 != null ? x3.intValue() + "" : null);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1507 carries the instrument list, stored under the simple name of
        // Instrument.
        if (result.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instruments);
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            // A new instrument selection can change isMachineMust's answer, so the verdict is
            // recomputed.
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
        String mOneResult = mTestResultView4.getOneText().getInputContent();
        String mTwoResult = mTestResultView4.getTwoText().getInputContent();
        String mThreeResult = mTestResultView4.getThreeText().getInputContent();
        String mFourResult = mTestResultView4.getFourText().getInputContent();
        // Every edit copies all four fields into mJoin, so a partly filled form is still kept,
        // with null for each empty field.
        mJoin.setcValue(TextUtils.isEmpty(mOneResult) ? null : new BigDecimal(mOneResult));
        mJoin.setVaValue(TextUtils.isEmpty(mTwoResult) ? null : new BigDecimal(mTwoResult));
        mJoin.setVbValue(TextUtils.isEmpty(mThreeResult) ? null : new BigDecimal(mThreeResult));
        mJoin.setmValue(TextUtils.isEmpty(mFourResult) ? null : new BigDecimal(mFourResult));

        BigDecimal x3 = null;

        // X3 is computed only when all four fields are filled: C times (VA minus VB) times 0.02515
        // times 10, divided by m, times 100, then truncated to a whole number. For example, C 0.1,
        // VA 10.00, VB 2.00 and m 5.0000 give 0.2012 over 5, about 4.02, which truncates to 4.
        if (!TextUtils.isEmpty(mOneResult) && !TextUtils.isEmpty(mTwoResult) && !TextUtils.isEmpty(mThreeResult) && !TextUtils.isEmpty(mFourResult)) {
            BigDecimal Va_Vb_Difference = MathUtil.subtract(new BigDecimal(mTwoResult), new BigDecimal(mThreeResult));
            BigDecimal bromateValue = MathUtil.multiply(MathUtil.multiply(MathUtil.multiply(new BigDecimal(mOneResult), Va_Vb_Difference), new BigDecimal("0.02515")), new BigDecimal("10"));
            // An m of zero leaves X3 null instead of dividing, so the verdict falls back to "未定义".
            x3 = new BigDecimal(mFourResult).compareTo(BigDecimal.ZERO) == 0 ? x3 : MathUtil.multiply(MathUtil.divide(bromateValue, new BigDecimal(mFourResult)), new BigDecimal("100")).setScale(0, BigDecimal.ROUND_DOWN);
        }
        setFinshResult(x3);
        checkData();
    }

    @Override
    public void showDialog() {
        // True merges the current record through the presenter; false clears the form and lets the
        // presenter use its local data instead.
        JNDDialogUtils.showCoverDialog(getContext(), b -> {
            if (b) {//merge
                mPresenter.setBlockPhysicsBromate(mJoin);
                mPresenter.mergeBlockPhysicsBromate();
            } else {//clean,use local
                onReplacementClick(mBtnReset);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsBromate bromate) {
        // A stored CHECKING status is loaded as 0, so it is never restored as the not-applicable
        // flag below.
        if (bromate.getJudge() != null && bromate.getJudge() == JudgeResultStatus.CHECKING.status) {
            bromate.setJudge(0);
        }
        // The judge is read before checkData overwrites mJoin's judge, so a stored not-applicable
        // state can be restored afterwards.
        Integer bean_judge = bromate.getJudge();
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(bromate.getId());
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mTestResultView4.setOneInputText(bromate.getcValue() == null ? "" : MathUtil.stripTrailingToString(bromate.getcValue()));
        mTestResultView4.setTwoInputText(bromate.getVaValue() == null ? "" : MathUtil.stripTrailingToString(bromate.getVaValue()));
        mTestResultView4.setThreeInputText(bromate.getVbValue() == null ? "" :MathUtil.stripTrailingToString(bromate.getVbValue()));
        mTestResultView4.setFourInputText(bromate.getmValue() == null ? "" : MathUtil.stripTrailingToString(bromate.getmValue()));
        mJoin.setcValue(bromate.getcValue());
        mJoin.setVaValue(bromate.getVaValue());
        mJoin.setVbValue(bromate.getVbValue());
        mJoin.setmValue(bromate.getmValue());
        // Device names and codes are shown only when both are present; mJoin still copies whatever
        // the record holds, even if one of them is empty.
        if (!TextUtils.isEmpty(bromate.getInstrumentNameList()) && !TextUtils.isEmpty(bromate.getInstrumentCodeList())) {
            mCtvDevice.setDeviceName(bromate.getInstrumentNameList());
            mCtvDevice.setDeviceCode(bromate.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }
        mJoin.setInstrumentCodeList(bromate.getInstrumentCodeList());
        mJoin.setInstrumentNameList(bromate.getInstrumentNameList());
        BigDecimal x3 = bromate.getX3Value();
        // A stored null X3 leaves the label and mJoin's X3 as they were, and checkData then judges
        // from that current X3.
        if(x3!=null){
            setFinshResult(x3);
        }
        checkData();
        // Ticking the checkbox puts the view back in the not-applicable state when the loaded
        // record was saved that way.
        setJudgeIfNotApplicable(bean_judge);
    }


    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        removeFragment(this);
    }
}
