/*
 * Edits one inspection record in which ω is worked out as ρ × V / m from three typed inputs, cut
 * to one decimal and judged against a range taken from the item's company arguments.
 * getBundleExtras must supply mBean before onView, because onView seeds the shared record mJoin
 * from it and wires the views and listeners. getData then has the presenter load any stored record
 * into setData. Each text change fills mJoin, recomputes ω and calls checkData, which writes the
 * judge code that the not-applicable checkbox and reset also change. Save hands mJoin to the
 * presenter, which may answer with showDialog or saveSuccessfully.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39two;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics18Mercaptoacetic39TwoContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics18Mercaptoacetic39TwoPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics18Mercaptoacetic39TwoFragment extends JndFragment implements IPhysics18Mercaptoacetic39TwoContract.View,
        TextWatcher {
    /**
     * Created in initPresenter; every load, save, merge and cover call goes through it.
     */
    private IPhysics18Mercaptoacetic39TwoContract.Presenter mPresenter;
    /**
     * Item context read from the "cell_pass_bean" extra; it is used without a null check, so the
     * extra must be present.
     */
    private CellPassBean mBean;
    private TestResultView4 mTestResultView4;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    private ContainerLayout mRootLayout;
    /**
     * Record that collects the inputs, ω, devices and judge code and is sent on save; onView
     * replaces this instance with a freshly seeded one.
     */
    private BlockPhysicsMercaptoacetic39two mJoin = new BlockPhysicsMercaptoacetic39two();
    /**
     * Range values filled from the arguments named mercaptoacetic_39two_a and
     * mercaptoacetic_39two_b; if either argument is absent it stays zero and checkData uses zero.
     */
    private BigDecimal mercaptoacetic39TwoA = BigDecimal.ZERO;
    private BigDecimal mercaptoacetic39TwoB = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics18Mercaptoacetic39TwoPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("检验记录编辑");
        mTitleBarView.setOnLeftClickListener(() -> {
            removeCurrentFragment();
        });
    }

    @Override
    protected void getData() {
        // The false flag is used for the first load; onSaveClick repeats the same query with true
        // after handing over the record.
        mPresenter.getBlockPhysicsMercaptoacetic39twoByTypeAndDataIdAndItemId(mBean, false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics18_mercaptoacetic39_two;
    }

    @Override
    protected void onView(View view) {
        // Seeds a blank record with judge 0 (undefined) and a null id; Long.parseLong throws if
        // the bean's dataId is not numeric.
        mJoin = new BlockPhysicsMercaptoacetic39two();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView4 = view.findViewById(R.id.testResultView4);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);
        // A showSave value of 1 hides the save button, leaving the form without that action.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        initView();
        initDevice();
    }

    /**
     * Pre-fills the device picker only when a top device name exists, then copies the picker's
     * code and name back so mJoin matches what is shown.
     */
    private void initDevice() {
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
        // Arguments are scanned in order, so if a name repeats, the last value wins; the "A~B"
        // text and optional remark are drawn only when the list is non-empty.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument mArgument : mBean.getCompanyItemArguments()) {
                if ("mercaptoacetic_39two_a".equals(mArgument.getEnglishName())) {
                    mercaptoacetic39TwoA = mArgument.getValue();
                } else if ("mercaptoacetic_39two_b".equals(mArgument.getEnglishName())) {
                    mercaptoacetic39TwoB = mArgument.getValue();
                }
            }
            Slice slice1 = new Slice.Builder(MathUtil.stripTrailingToString(mercaptoacetic39TwoA))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build();
            mTvStandRequest.addSlice(slice1);
            Slice slice2 = new Slice.Builder("~").textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build();
            mTvStandRequest.addSlice(slice2);
            Slice slice3 = new Slice.Builder(MathUtil.stripTrailingToString(mercaptoacetic39TwoB))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build();
            mTvStandRequest.addSlice(slice3);
            if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                Slice slice4 = new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build();
                mTvStandRequest.addSlice(slice4);
            }
            mTvStandRequest.display();
        }
        // ω = ρ * V / m
        mTestResultView4.setOneText("ρ");
        mTestResultView4.setTwoText("V");
        mTestResultView4.setThreeText("m");
        mTestResultView4.setFourTextText("ω", "");
        mTestResultView4.addOneTextChangedListener(this);
        mTestResultView4.addTwoTextChangedListener(this);
        mTestResultView4.addThreeTextChangedListener(this);
        mTestResultView4.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView4.setTwoDecimalFilter(new BigDecimal("999.99"), 2);
        mTestResultView4.setThreeDecimalFilter(new BigDecimal("9.999"), 3);
        mTestResultView4.showTitleLeft(false);

        mResultView.setTitle("未定义");
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status);
        // Checking first clears ω and resets the form; the reset sets judge 0 and unchecks the
        // box, so judge 3 and the checked state must be applied after it.
        mResultView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setFinshResult(null);
                onReplacementClick(null);
                mJoin.setJudge(3);
                mResultView.setTitle("不适用");
                mResultView.setCheckBoxChecked(true);
                lockUi();
            } else {
                mJoin.setJudge(0);
                mResultView.setTitle("未定义");
                unLockUi();
            }
        });
        mCtvDevice.setOnClickListener(v -> {
            jumpDeviceChooseFragment();
        });
        mBtnReset.setOnClickListener(v -> {
            onReplacementClick(v);
        });
        mBtnSave.setOnClickListener(v -> {
            onSaveClick(v);
        });
        // Runs once with ω still null, so the form starts as undefined; initResultView and
        // initMachine then add their own checkbox and device handlers.
        checkData();
        initResultView();
        initMachine();
    }

    /**
     * The check-change callback re-syncs the device fields and re-judges, because checkData
     * consults the current device codes through MachineCheckYUtil.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(isChecked -> {
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            checkData();
        });
        mCtvDevice.setClickCall(v -> {
            // Device selection is ignored while the record is marked not applicable.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * This checkbox handler stores the NOT_APPLICABLE and UNDEFINED ordinals as the judge code and
     * enables or disables the device picker and inputs to match.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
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
     * Passes the current selection so the chooser can start from it; the chosen list is read back
     * in onResult.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    /**
     * Clears all four fields, the four record values and the devices; with ω now null, checkData
     * sets judge 0, and the checkbox is then unchecked.
     */
    private void onReplacementClick(View view) {
        mTestResultView4.setOneInputText("");
        mTestResultView4.setTwoInputText("");
        mTestResultView4.setThreeInputText("");
        mTestResultView4.setFourInputText("");
        mJoin.setpValue(null);
        mJoin.setvValue(null);
        mJoin.setmValue(null);
        mJoin.setwValue(null);
        mCtvDevice.clean();
        mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
        mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        checkData();
        mResultView.setCheckBoxChecked(false);
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * The record must be handed over before the reload, since the reload with true is what follows
     * a save.
     */
    private void onSaveClick(View view) {
        mPresenter.setBlockPhysicsMercaptoacetic39two(mJoin);
        mPresenter.getBlockPhysicsMercaptoacetic39twoByTypeAndDataIdAndItemId(mBean, true);
    }

    /**
     * 禁用所有UI
     */
    private void lockUi() {
        mTestResultView4.getOneText().setEnabled(false);
        mTestResultView4.getTwoText().setEnabled(false);
        mTestResultView4.getThreeText().setEnabled(false);
        mTestResultView4.getThreeText().setEnabled(false);
        mTestResultView4.getFourText().setEnabled(false);
        mCtvDevice.setEnabled(false);
    }

    /**
     * 解禁所有UI
     */
    private void unLockUi() {
        mTestResultView4.getOneText().setEnabled(true);
        mTestResultView4.getTwoText().setEnabled(true);
        mTestResultView4.getThreeText().setEnabled(true);
        mTestResultView4.getThreeText().setEnabled(true);
        mTestResultView4.getFourText().setEnabled(true);
        mCtvDevice.setEnabled(true);
        mCtvDevice.setEnabled(true);
    }

    /**
     * Judge codes: 0 undefined (未定义), 1 conforms (符合), 2 does not conform (不符合). The result stays
     * undefined when MachineCheckYUtil.isMachineMust returns true for the selected codes or when ω
     * is missing; otherwise compareBigDecimalByScope on ω, with B passed before A, picks 1 or 2.
     */
    private void checkData() {
        if (MachineCheckYUtil.isMachineMust(mCtvDevice.getDeviceCode()) || mJoin.getwValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        } else {
            if (BigDecimalCompareUtils.compareBigDecimalByScope(mJoin.getwValue(), mercaptoacetic39TwoB, mercaptoacetic39TwoA)) {
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
            }
        }
    }

    /**
     * A null value clears the shown ω, wValue and the result string together; otherwise the string
     * form has its trailing zeros stripped.
     */
    private void setFinshResult(BigDecimal mFinalResult) {
        mTestResultView4.setFourTextText("ω", (mFinalResult != null ? MathUtil.stripTrailingToString(mFinalResult) : ""));
        mJoin.setwValue(mFinalResult);
        mJoin.setResult(mFinalResult != null ? MathUtil.stripTrailingToString(mFinalResult) : null);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Runs before onView, which reads mBean straight away.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only code 1507 is handled; it carries a serialized Instrument list under the class's
        // simple name, and the picker, the record and the judge are then updated in that order.
        switch (fragmentResult.code) {
            case 1507:
                Bundle mBundle = fragmentResult.mBundle;
                @SuppressWarnings("unchecked")
                List<Instrument> mInstruments = (List<Instrument>) mBundle.getSerializable(Instrument.class
                        .getSimpleName());
                mCtvDevice.setDevice(mInstruments);
                mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
                mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
                checkData();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-reads all three inputs on any change, so one shared watcher serves every field.
        String oneInputTrim = mTestResultView4.getOneText().getInputContent();
        String twoInputTrim = mTestResultView4.getTwoText().getInputContent();
        String threeInputTrim = mTestResultView4.getThreeText().getInputContent();
        // Empty fields become null in the record instead of zero.
        mJoin.setpValue(!TextUtils.isEmpty(oneInputTrim) ? new BigDecimal(oneInputTrim) : null);
        mJoin.setvValue(!TextUtils.isEmpty(twoInputTrim) ? new BigDecimal(twoInputTrim) : null);
        mJoin.setmValue(!TextUtils.isEmpty(threeInputTrim) ? new BigDecimal(threeInputTrim) : null);
        // 保留一位小数(直接截断)
        BigDecimal finalResultOrderFirst = !TextUtils.isEmpty(oneInputTrim) && !TextUtils.isEmpty(twoInputTrim)
                && !TextUtils.isEmpty(threeInputTrim) ? MathUtil.divide(MathUtil.multiply(new BigDecimal
                (oneInputTrim), new BigDecimal(twoInputTrim)), new BigDecimal(threeInputTrim)).setScale(1,BigDecimal.ROUND_DOWN) :
                null;
        // Storing ω before checkData matters, because checkData judges from mJoin's wValue.
        setFinshResult(finalResultOrderFirst);
        checkData();
    }

    @Override
    public void showDialog() {
        // Confirming sends the current record and asks the presenter to merge; declining resets
        // the form and asks the presenter to cover the local data.
        JNDDialogUtils.showCoverDialog(getContext(), sure -> {
            if (sure) {
                mPresenter.setBlockPhysicsMercaptoacetic39two(mJoin);
                mPresenter.mergeBlockPhysicsMercaptoacetic39two();
            } else {
                onReplacementClick(mBtnReset);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsMercaptoacetic39two bean) {
        // A stored CHECKING status is shown as undefined, and the judge is captured only after
        // that mapping.
        if (bean.getJudge() != null && bean.getJudge() == JudgeResultStatus.CHECKING.status) {
            bean.setJudge(0);
        }
        Integer judge = bean.getJudge();
        // Identity fields come from mBean, not from the loaded bean, so the record stays tied to
        // the item this screen was opened for.
        mJoin.setItemId(mBean.getItemId());
        mJoin.setDataId(Long.valueOf(mBean.getDataId()));
        mJoin.setType(mBean.getType());
        mTestResultView4.setOneInputText(bean.getpValue() != null ? MathUtil.stripTrailingToString(bean.getpValue()) : "");
        mTestResultView4.setTwoInputText(bean.getvValue() != null ? MathUtil.stripTrailingToString(bean.getvValue()) : "");
        mTestResultView4.setThreeInputText(bean.getmValue() != null ? MathUtil.stripTrailingToString(bean.getmValue()) : "");
        mTestResultView4.setFourTextText("ω", bean.getwValue() != null ? MathUtil.stripTrailingToString(bean.getwValue()) : "");
        mJoin.setpValue(bean.getpValue());
        mJoin.setvValue(bean.getvValue());
        mJoin.setmValue(bean.getmValue());
        // The picker is filled only when both name and code are non-empty; otherwise it is
        // cleared, while mJoin still copies whatever the bean held.
        if (!TextUtils.isEmpty(bean.getInstrumentNameList()) && !TextUtils.isEmpty(bean.getInstrumentCodeList())) {
            mCtvDevice.setDeviceName(bean.getInstrumentNameList());
            mCtvDevice.setDeviceCode(bean.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }
        mJoin.setInstrumentCodeList(bean.getInstrumentCodeList());
        mJoin.setInstrumentNameList(bean.getInstrumentNameList());
        // Restores ω into the view and the record, so checkData below can judge it.
        setFinshResult(bean.getwValue());
        // A stored not-applicable status keeps its title and checked box instead of being
        // re-judged from the values.
        if (bean.getJudge()!= null && bean.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
            mResultView.setTitle("不适用");
            mResultView.setCheckBoxChecked(true);
        } else {
            checkData();
        }
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Compares against the JudgeResult ordinal, where setData above compared against the
     * JudgeResultStatus status, so either form of the code checks the box.
     */
    private void setJudgeIfNotApplicable(Integer mJudge) {
        if (mJudge != null && mJudge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    /**
     * Called by the presenter once saving succeeds; it closes this screen.
     */
    @Override
    public void saveSuccessfully() {
        removeFragment(this);
    }
}
