/*
 * Edits one hydrogen-less inspection record. The user enters V, C and m, the code computes X2 from
 * them, and X2 is judged against the standard's hydrogen_less_a limit. The incoming CellPassBean
 * supplies identifiers, standard arguments and flags. mJoin is the working record shared by the
 * text watcher, device picker, not-applicable checkbox and presenter callbacks. Each of these
 * writes into mJoin and then calls checkData to re-derive the judge. onView and initView read
 * mBean at once, so getBundleExtras must have delivered it first.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenLess;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics19HydrogenLessContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics19HydrogenLessPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics19HydrogenLessFragment extends JndFragment implements IPhysics19HydrogenLessContract.View, TextWatcher {

    private ContainerLayout mRootLayout;
    private SpannableTextView mTvStandRequest;//标准要求
    private TextView mTvTestRequest;//试验要求
    private DeviceChooseTextView mCtvDevice;//机台选择
    private TestResultView4 mTestResultView4;
    private ResultView mResultView;
    private TitleBarRightView mBtnReset;//重置
    private TitleBarRightView mBtnSave;//保存

    private IPhysics19HydrogenLessContract.Presenter mPresenter;

    /**
     * Parcelable read from the "cell_pass_bean" extra. Almost every method dereferences it, so a
     * missing extra fails as soon as the view is built.
     */
    private CellPassBean mBean;

    /**
     * Record that save hands to the presenter. Its judge is 0 undefined, 1 conforming, 2
     * non-conforming, or the NOT_APPLICABLE ordinal.
     */
    private BlockPhysicsHydrogenLess mJoin = new BlockPhysicsHydrogenLess();

    /**
     * Upper limit for X2. It stays zero when no standard argument has the English name
     * hydrogen_less_a.
     */
    private BigDecimal hydrogenLessA = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics19HydrogenLessPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");

        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Same lookup as onSaveClick, but with false instead of true, and without first pushing
        // mJoin to the presenter.
        mPresenter.getBlockPhysicsHydrogenLessByTypeAndDataIdAndItemId(mBean, false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics19_hydrogen_less;
    }

    @Override
    protected void onView(View rootView) {
        // Seeds mJoin before any view exists: judge undefined, no id yet, identifiers from mBean.
        // parseLong throws if the data id is not numeric.
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        mTvStandRequest = rootView.findViewById(R.id.tvStandRequest);
        mTvTestRequest = rootView.findViewById(R.id.tvTestRequest);
        mTestResultView4 = rootView.findViewById(R.id.testResultView4);
        mResultView = rootView.findViewById(R.id.resultView);
        mCtvDevice = rootView.findViewById(R.id.ctvDevice);
        mBtnReset = rootView.findViewById(R.id.btnReset);
        mBtnSave = rootView.findViewById(R.id.btnSave);
        // A showSave value of 1 hides saving entirely. The record can still be edited and reset.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mRootLayout = rootView.findViewById(R.id.rootLayout);
        initView();
        initDevice();
    }

    private void initDevice() {
        // Prefills the picker only when a top device name exists. The view's code and name are
        // then copied back so mJoin matches what is shown.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            TestRequirementFragment requirementFragment = new TestRequirementFragment();
            addFragment(requirementFragment, bundle);
        });
        // Builds the requirement line once per argument. Each pass appends "≤ ", then the value
        // (only for hydrogen_less_a), then the remark. So with two arguments, one named
        // hydrogen_less_a, the remark appears twice and the second "≤ " has no number.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
                if ("hydrogen_less_a".equals(argument.getEnglishName())) {
                    mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(argument.getValue()))
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                    hydrogenLessA = argument.getValue();
                }
                if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                    mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                }
                // display is called inside the loop, so the line is redrawn after every argument's
                // slices are added.
                mTvStandRequest.display();
            }
        }
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        mTestResultView4.setOneText("V");
        mTestResultView4.setTwoText("C");
        mTestResultView4.setThreeText("m");
        mTestResultView4.setFourSubscriptTextText("X2", 1, 2, "");

        // One TextWatcher serves all three inputs. afterTextChanged therefore re-reads every field
        // instead of the one that changed.
        mTestResultView4.addOneTextChangedListener(this);
        mTestResultView4.addTwoTextChangedListener(this);
        mTestResultView4.addThreeTextChangedListener(this);
        // Limits and decimal counts per field: V 99.99 with 2, C 9.9 with 1, m 99.9999 with 4. The
        // fourth, X2, gets no filter because only setFinshResult writes it.
        mTestResultView4.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView4.setTwoDecimalFilter(new BigDecimal("9.9"), 1);
        mTestResultView4.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView4.showTitleLeft(false);
        if (mBean != null) {
            // Shown here with no listener; initResultView later installs the one that handles
            // toggling.
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, null);
        }
        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());

        mBtnReset.setOnClickListener(this::onReplacementClick);

        mBtnSave.setOnClickListener(this::onSaveClick);

        // Judges any prefilled state, but initResultView then resets the title to undefined
        // without touching mJoin's judge.
        checkData();

        initResultView();

        initMachine();
    }

    private void initMachine() {
        // useInstrument decides whether the picker may be left with nothing selected.
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        // A device change can alter what MachineCheckYUtil allows, so the judge is re-derived
        // after syncing codes and names into mJoin.
        mCtvDevice.setCheckChangeCall(is -> {
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            checkData();
        });
        mCtvDevice.setClickCall(v -> {
            // While the item is marked not applicable, the picker stays closed.
            if (!(mJoin.getJudge() == JudgeResult.NOT_APPLICABLE.ordinal())) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * 初始化判定结果View
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // On checking, the reset runs first. The reset itself sets judge 0 and unchecks the box
        // when inconformity is allowed. That is why the box is re-checked and NOT_APPLICABLE is
        // written afterwards. Inputs and picker are then disabled until the box is unchecked.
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

    /**
     * Passes the current selection so the picker can show it. The chosen instruments return
     * through onResult with code 1507.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    /**
     * Clears all four fields and nulls the matching values in mJoin. It also empties the device
     * selection, so checkData falls back to undefined because X2 is null.
     */
    private void onReplacementClick(View v) {
        mTestResultView4.setOneInputText("");
        mTestResultView4.setTwoInputText("");
        mTestResultView4.setThreeInputText("");
        mTestResultView4.setFourInputText("");
        mJoin.setvValue(null);
        mJoin.setcValue(null);
        mJoin.setmValue(null);
        mJoin.setX2Value(null);
        mCtvDevice.clean();
        mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
        mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        checkData();
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * Pushes the working record to the presenter, then repeats the lookup with true.
     */
    private void onSaveClick(View v) {
        mPresenter.setBlockPhysicsHydrogenLess(mJoin);
        mPresenter.getBlockPhysicsHydrogenLessByTypeAndDataIdAndItemId(mBean, true);
    }

    /**
     * Judges only when MachineCheckYUtil reports no device requirement for the current codes and
     * X2 exists; otherwise the result is undefined. It always overwrites the judge, including
     * NOT_APPLICABLE, which is why setData reapplies that state afterwards.
     */
    private void checkData() {
        if (!MachineCheckYUtil.isMachineMust(mCtvDevice.getDeviceCode())
                && mJoin.getX2Value() != null) {
            if (BigDecimalCompareUtils.compareBigDecimalByLess(mJoin.getX2Value(), hydrogenLessA)) {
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

    private void setFinshResult(BigDecimal result) {
        // Strips trailing zeros for display and for the stored text result. A null X2 gives an
        // empty field and a null result.
        mTestResultView4.setFourSubscriptTextText("X2", 1, 2, result != null ? MathUtil.stripTrailingToString(result) : "");
        mJoin.setX2Value(result);
        mJoin.setResult(result != null ? MathUtil.stripTrailingToString(result) : null);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        if (result.code == 1507) {
            // The picker returns its selection as a serializable list under Instrument's simple
            // class name.
            List<Instrument> instrumentResults = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instrumentResults);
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
        String V = mTestResultView4.getOneText().getInputContent();
        String C = mTestResultView4.getTwoText().getInputContent();
        String M = mTestResultView4.getThreeText().getInputContent();
        // An empty field becomes null rather than zero, so a partly filled form never produces X2.
        mJoin.setvValue(!TextUtils.isEmpty(V) ? new BigDecimal(V) : null);
        mJoin.setcValue(!TextUtils.isEmpty(C) ? new BigDecimal(C) : null);
        mJoin.setmValue(!TextUtils.isEmpty(M) ? new BigDecimal(M) : null);
        BigDecimal result = null;
        if (!TextUtils.isEmpty(V) && !TextUtils.isEmpty(C) && !TextUtils.isEmpty(M)) {
            // X2 = C * V * 0.01701 * 10 / m * 100
            BigDecimal product = MathUtil.multiply(MathUtil.multiply(MathUtil.multiply(new BigDecimal(C), new BigDecimal(V)), new BigDecimal("0.01701")), new BigDecimal("10"));
            // An m of zero leaves the result null instead of dividing, so X2 is cleared and the
            // judge becomes undefined.
            if (new BigDecimal(M).compareTo(BigDecimal.ZERO) != 0) {
                result = MathUtil.multiply(MathUtil.divide(product, new BigDecimal(M)), new BigDecimal("100")).setScale(1, BigDecimal.ROUND_DOWN);
            }
        }
        // Runs on every edit, even incomplete ones, so a stale X2 is cleared as soon as any input
        // is emptied.
        setFinshResult(result);
        checkData();
    }

    @Override
    public void showDialog() {
        // With cover true, the current record is pushed and merged. Otherwise the form is reset
        // and the presenter is told to cover local data.
        JNDDialogUtils.showCoverDialog(getContext(), cover -> {
            if (cover) {
                mPresenter.setBlockPhysicsHydrogenLess(mJoin);
                mPresenter.mergeBlockPhysicsHydrogenLess();
            } else {
                onReplacementClick(mBtnReset);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsHydrogenLess result) {
        // A CHECKING status from storage is shown as undefined (0).
        if (result.getJudge() != null && result.getJudge() == JudgeResultStatus.CHECKING.status) {
            result.setJudge(0);
        }
        // Captured before checkData replaces mJoin's judge, so a stored not-applicable state can
        // be restored afterwards.
        Integer judge = result.getJudge();
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // Keeps the stored id, unlike onView which starts with null.
        mJoin.setId(result.getId());
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mTestResultView4.setOneInputText(result.getvValue() != null ? MathUtil.stripTrailingToString(result.getvValue()) : "");
        mTestResultView4.setTwoInputText(result.getcValue() != null ? MathUtil.stripTrailingToString(result.getcValue()) : "");
        mTestResultView4.setThreeInputText(result.getmValue() != null ? MathUtil.stripTrailingToString(result.getmValue()) : "");
        mJoin.setvValue(result.getvValue());
        mJoin.setcValue(result.getcValue());
        mJoin.setmValue(result.getmValue());
        // The picker shows a selection only when both names and codes are present. mJoin still
        // receives the stored strings as they are.
        if (!TextUtils.isEmpty(result.getInstrumentNameList()) && !TextUtils.isEmpty(result.getInstrumentCodeList())) {
            mCtvDevice.setDeviceName(result.getInstrumentNameList());
            mCtvDevice.setDeviceCode(result.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }
        mJoin.setInstrumentCodeList(result.getInstrumentCodeList());
        mJoin.setInstrumentNameList(result.getInstrumentNameList());
        // Shows the stored X2 rather than recomputing it from the loaded inputs.
        setFinshResult(result.getX2Value());
        checkData();
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // Only re-checks the box. Judge, title and enabled state come from the checkbox listener
        // installed in initResultView.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // A successful save closes this screen.
        removeFragment(this);
    }
}
