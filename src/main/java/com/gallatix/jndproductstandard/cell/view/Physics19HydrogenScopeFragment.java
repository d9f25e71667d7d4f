/*
 * Edits one hydrogen-scope inspection record for the CellPassBean passed in the arguments. The
 * fragment shows the standard range A~B taken from the bean's company item arguments and takes
 * three inputs, V, C and m, from which it computes X2. It judges X2 against that range and lets
 * the user pick instruments or mark the item as not applicable. Every UI change is mirrored into
 * the shared mJoin record, which checkData rejudges and onSaveClick and showDialog pass to the
 * presenter. getBundleExtras must fill mBean before onView runs, since onView dereferences it at
 * once.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenScope;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics19HydrogenScopeContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics19HydrogenScopePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as the contract's view and as a single TextWatcher registered on all three inputs, so an
 * edit in any of them recomputes X2 from all current texts.
 */
public class Physics19HydrogenScopeFragment extends JndFragment implements IPhysics19HydrogenScopeContract.View, TextWatcher {

    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView4;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;

    /**
     * The record being edited: ids come from mBean, values and instruments from the inputs, and
     * judge is 0 undefined, 1 conforms, 2 does not conform, or the NOT_APPLICABLE ordinal.
     */
    private BlockPhysicsHydrogenScope mJoin = new BlockPhysicsHydrogenScope();

    private IPhysics19HydrogenScopeContract.Presenter mPresenter;

    private CellPassBean mBean;

    private ContainerLayout mRootLayout;

    /**
     * Range bounds read from the "hydrogen_scope_a" and "hydrogen_scope_b" arguments; they stay
     * zero when the bean carries no such argument.
     */
    private BigDecimal hydrogenScopeA = BigDecimal.ZERO;
    private BigDecimal hydrogenScopeB = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics19HydrogenScopePresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("检验记录编辑");
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // The false flag here differs from onSaveClick, which calls the same lookup with true
        // after storing mJoin.
        mPresenter.getBlockPhysicsHydrogenScopeByTypeAndDataIdAndItemId(mBean, false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics19_hydrogen_scope;
    }

    @Override
    protected void onView(View view) {

        // Starts a fresh record with judge 0 and a null id; setData later replaces the id with the
        // stored one.
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        mTvStandRequest = (SpannableTextView) view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = (TextView) view.findViewById(R.id.tvTestRequest);
        mTestResultView4 = (TestResultView4) view.findViewById(R.id.testResultView4);
        mResultView = (ResultView) view.findViewById(R.id.resultView);
        mCtvDevice = (DeviceChooseTextView) view.findViewById(R.id.ctvDevice);
        mBtnReset = (TitleBarRightView) view.findViewById(R.id.btnReset);
        mBtnSave = (TitleBarRightView) view.findViewById(R.id.btnSave);

        // A showSave value of 1 hides saving, leaving the fragment usable only for viewing and
        // resetting.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }

        mRootLayout = (ContainerLayout) view.findViewById(R.id.rootLayout);

        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        initView();
        initDevice();
    }

    private void initDevice() {
        // Preselects the bean's top device only when it has a name, and copies the view's codes
        // and names into mJoin so checkData sees them.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }


    private void initView() {

        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // The standard text is built and displayed only when arguments exist. It reads A, "~", B
        // and then the optional remark, each slice being 14sp in the skin's text colour.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("hydrogen_scope_a".equals(argument.getEnglishName())) {
                    this.hydrogenScopeA = argument.getValue();
                } else if ("hydrogen_scope_b".equals(argument.getEnglishName())) {
                    this.hydrogenScopeB = argument.getValue();
                }
            }
            mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(this.hydrogenScopeA))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());

            mTvStandRequest.addSlice(new Slice.Builder("~")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());

            mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(this.hydrogenScopeB))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());

            if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                        .textSize(DisplayUtil.sp2px(getContext(),14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
            }
            mTvStandRequest.display();
        }


        mTestResultView4.setOneText("V");
        mTestResultView4.setTwoText("C");
        mTestResultView4.setThreeText("m");
        // The fourth field shows X2 as a computed value with no input listener; setFinshResult
        // fills it.
        mTestResultView4.setFourSubscriptTextText("X2", 1, 2, "");

        mTestResultView4.addOneTextChangedListener(this);
        mTestResultView4.addTwoTextChangedListener(this);
        mTestResultView4.addThreeTextChangedListener(this);

        mTestResultView4.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView4.setTwoDecimalFilter(new BigDecimal("9.9"), 1);
        mTestResultView4.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        mTestResultView4.showTitleLeft(false);

        // Shows the checkbox without a listener; initResultView runs a few lines later and
        // reinstalls it with the not-applicable handler.
        if (mBean != null) {
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, null);
        }

        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());

        mBtnReset.setOnClickListener(v -> onReplacementClick(v));
        mBtnSave.setOnClickListener(v -> onSaveClick(v));
        // Runs before initResultView, so the result title briefly reflects checkData before being
        // set to undefined.
        checkData();
        initResultView();
        initMachine();
    }

    private void initMachine() {

        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        // Any change in the selected devices is copied into mJoin and the judgement is recomputed,
        // since checkData depends on the device codes.
        mCtvDevice.setCheckChangeCall(b -> {
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            checkData();
        });
        mCtvDevice.setClickCall(v -> {
            // While the item is marked not applicable, clicking the device view does not open the
            // chooser.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }


    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            // Resets first, because the reset calls checkData and unchecks the box. Judge and
            // title are then set to NOT_APPLICABLE afterwards, so they are not overwritten, and
            // the box is checked again.
            if (isChecked) {

                onReplacementClick(null);

                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);

                // Inputs and device choice stay disabled until the box is unchecked, which only
                // restores the undefined judge and leaves the cleared values empty.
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
        // Passes the current selection so the chooser can show it; the choice comes back through
        // onResult with code 1507.
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }


    /**
     * 重置
     */
    private void onReplacementClick(View v) {

        // Clears the four fields and the matching mJoin values, then empties the device selection
        // and copies the now empty lists into mJoin.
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

        // The checkbox is only unchecked when this item allows the not-applicable option, the same
        // condition under which it is shown.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }

    }

    private void onSaveClick(View v) {
        // Stores the current record in the presenter before asking it to look up the stored one
        // with the save flag set; the presenter may answer through showDialog or saveSuccessfully.
        mPresenter.setBlockPhysicsHydrogenScope(mJoin);
        mPresenter.getBlockPhysicsHydrogenScopeByTypeAndDataIdAndItemId(mBean, true);
    }

    private void checkData() {

        // A judgement is made only when MachineCheckYUtil.isMachineMust returns false for the
        // current device codes and X2 exists. Otherwise title and judge fall back to undefined and
        // 0.
        if (!MachineCheckYUtil.isMachineMust(mCtvDevice.getDeviceCode()) && mJoin.getX2Value() != null) {
            // Passes hydrogenScopeB before hydrogenScopeA. A true result marks the record as
            // conforming with judge 1, and false marks it as not conforming with judge 2.
            boolean judge = BigDecimalCompareUtils.compareBigDecimalByScope(mJoin.getX2Value(), hydrogenScopeB, hydrogenScopeA);
            if (judge) {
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

    private void setFinshResult(BigDecimal mX2) {
        // The same value goes to the display, to X2Value and, as a plain string, to result; null
        // clears all three.
        mTestResultView4.setFourSubscriptTextText("X2", 1, 2, mX2 != null ? MathUtil.stripTrailingToString(mX2) : "");
        mJoin.setX2Value(mX2);
        mJoin.setResult(mX2 != null ? MathUtil.stripTrailingToString(mX2) : null);
    }

    @Override
    protected void getBundleExtras(Bundle bundleExtras) {
        mBean = bundleExtras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {

        // Code 1507 carries the chosen Instrument list, serialized under Instrument's simple class
        // name; after the view takes it, mJoin is synced and rejudged.
        if (result.code == 1507) {
            Bundle bundle = result.mBundle;
            List<Instrument> instruments = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instruments);
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            checkData();
        }
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String v = mTestResultView4.getOneText().getInputContent();
        String c = mTestResultView4.getTwoText().getInputContent();
        String m = mTestResultView4.getThreeText().getInputContent();


        // Each value is stored on its own, so a partial entry is kept in mJoin even though X2
        // needs all three.
        mJoin.setvValue(!TextUtils.isEmpty(v) ? new BigDecimal(v) : null);
        mJoin.setcValue(!TextUtils.isEmpty(c) ? new BigDecimal(c) : null);
        mJoin.setmValue(!TextUtils.isEmpty(m) ? new BigDecimal(m) : null);

        // X2 = C * V * 0.01701 * 10 / m * 100, truncated to one decimal
        BigDecimal mX2 = null;
        // In exact arithmetic, V=10, C=0.1 and m=2 give 0.1701/2*100 = 8.505, and ROUND_DOWN
        // truncates this to 8.5. An m of zero skips the division and leaves X2 null, which clears
        // the result and resets the judge to 0.
        if (!TextUtils.isEmpty(v) && !TextUtils.isEmpty(c) && !TextUtils.isEmpty(m)) {
            BigDecimal mm1 = MathUtil.multiply(new BigDecimal(c), new BigDecimal(v));
            BigDecimal mm2 = MathUtil.multiply(mm1, new BigDecimal("0.01701"));
            BigDecimal mm3 = MathUtil.multiply(mm2, new BigDecimal("10"));
            if (new BigDecimal(m).compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal mm4 = MathUtil.divide(mm3, new BigDecimal(m));
                BigDecimal mm51 = MathUtil.multiply(mm4, new BigDecimal("100"));
                mX2 = mm51.setScale(1, BigDecimal.ROUND_DOWN);
            }
        }
        setFinshResult(mX2);

        checkData();

    }

    @Override
    public void showDialog() {
        // The user's choice decides the conflict: true stores the current record and asks the
        // presenter to merge it, false resets the form and has the presenter cover the local data.
        JNDDialogUtils.showCoverDialog(getContext(), save -> {
            if (save) {
                mPresenter.setBlockPhysicsHydrogenScope(mJoin);
                mPresenter.mergeBlockPhysicsHydrogenScope();
            } else {
                onReplacementClick(mBtnReset);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsHydrogenScope body) {
        // A stored CHECKING status is treated as undefined. The judge is captured here because
        // checkData below recomputes it from the loaded values.
        if (body.getJudge() != null && body.getJudge() == JudgeResultStatus.CHECKING.status) {
            body.setJudge(0);
        }
        Integer judge = body.getJudge();

        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(body.getId());
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // Loads V, C and m into both the inputs and mJoin without recomputing them from the
        // formula; the stored X2 is shown as it was saved.
        mTestResultView4.setOneInputText(body.getvValue() != null ? MathUtil.stripTrailingToString(body.getvValue()) : "");
        mTestResultView4.setTwoInputText(body.getcValue() != null ? MathUtil.stripTrailingToString(body.getcValue()) : "");
        mTestResultView4.setThreeInputText(body.getmValue() != null ? MathUtil.stripTrailingToString(body.getmValue()) : "");
        mJoin.setvValue(body.getvValue());
        mJoin.setcValue(body.getcValue());
        mJoin.setmValue(body.getmValue());


        // The device view is filled only when both names and codes are present, while mJoin takes
        // the stored lists as they are.
        if (!TextUtils.isEmpty(body.getInstrumentNameList()) && !TextUtils.isEmpty(body.getInstrumentCodeList())) {
            mCtvDevice.setDeviceName(body.getInstrumentNameList());
            mCtvDevice.setDeviceCode(body.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }
        mJoin.setInstrumentCodeList(body.getInstrumentCodeList());
        mJoin.setInstrumentNameList(body.getInstrumentNameList());

        setFinshResult(body.getX2Value());

        checkData();

        // Runs last so that a stored not-applicable judge is restored through the checkbox
        // listener after checkData has reset it.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // Closes the editor only once the presenter reports that the save succeeded.
        removeFragment(this);
    }

}
