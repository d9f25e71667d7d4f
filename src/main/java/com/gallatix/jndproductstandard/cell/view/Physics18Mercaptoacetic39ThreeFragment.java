/*
 * Lets a user enter three test inputs, C, V and m, for one cell item, computes ω from them and
 * judges ω against the item's configured limit. The CellPassBean read from the bundle supplies
 * ids, the limit argument and display text. onView seeds the shared record mJoin and wires the
 * views, and getData asks the presenter for a saved record, which is applied in setData. Each
 * input edit runs afterTextChanged, which rebuilds ω; checkData then sets the judge on mJoin (0
 * undefined, 1 符合, 2 不符合). Saving hands mJoin to the presenter, and saveSuccessfully closes the
 * fragment.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39three;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics18Mercaptoacetic39ThreeContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics18Mercaptoacetic39ThreePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics18Mercaptoacetic39ThreeFragment extends JndFragment implements IPhysics18Mercaptoacetic39ThreeContract.View, TextWatcher {

    private IPhysics18Mercaptoacetic39ThreeContract.Presenter mPresenter;

    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView4;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    private ContainerLayout mRootLayout;
    /**
     * Read in getBundleExtras and dereferenced without null checks by onView and the later
     * methods, so it must be set from the bundle before the view is built.
     */
    private CellPassBean mBean;

    // 参与计算对象
    private BlockPhysicsMercaptoacetic39three mJoin = new BlockPhysicsMercaptoacetic39three();
    /**
     * Limit that ω is compared against in checkData, taken from the argument named
     * mercaptoacetic_39three_a; it stays ZERO when no such argument exists.
     */
    private BigDecimal mercaptoacetic39threeA = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics18Mercaptoacetic39ThreePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // The second argument is false here and true in onSaveClick, where the reload follows a
        // save.
        mPresenter.getBlockPhysicsMercaptoacetic39threeByTypeAndDataIdAndItemId(mBean, false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics18_mercaptoacetic39_three;
    }

    @Override
    protected void onView(View root) {
        // Seeds the record with judge 0 and the bean's keys; id stays null until setData copies
        // the stored record's id.
        mJoin.setJudge(0);
        mJoin.setDataId(Long.valueOf(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mTvStandRequest = root.findViewById(R.id.tvStandRequest);
        mTvTestRequest = root.findViewById(R.id.tvTestRequest);
        mTestResultView4 = root.findViewById(R.id.testResultView4);
        mResultView = root.findViewById(R.id.resultView);
        mCtvDevice = root.findViewById(R.id.ctvDevice);
        mBtnReset = root.findViewById(R.id.btnReset);
        mBtnSave = root.findViewById(R.id.btnSave);
        // A showSave of 1 hides the save button, so the record cannot be saved from this screen.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mRootLayout = root.findViewById(R.id.rootLayout);
        //底色变化
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        initView();
    }

    private void initView() {
        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // Only the argument with English name mercaptoacetic_39three_a builds the standard text as
        // "≤ ", its value, then the remark. If several share that name, each appends its slices
        // and the last value becomes the limit.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if (!"mercaptoacetic_39three_a".equals(companyItemArgument.getEnglishName())) {
                    continue;
                }
                mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
                if ("mercaptoacetic_39three_a".equals(companyItemArgument.getEnglishName())) {
                    mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(companyItemArgument.getValue()))
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                    mercaptoacetic39threeA = companyItemArgument.getValue();
                }
                if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                    mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                }
                mTvStandRequest.display();
            }
        }
        // All three inputs share this fragment as TextWatcher, so editing any of them runs
        // afterTextChanged; ω is output only and has no listener.
        mTestResultView4.setOneText("C");
        mTestResultView4.setTwoText("V");
        mTestResultView4.setThreeText("m");
        mTestResultView4.setFourTextText("ω", "");
        mTestResultView4.addOneTextChangedListener(this);
        mTestResultView4.addTwoTextChangedListener(this);
        mTestResultView4.addThreeTextChangedListener(this);
        mTestResultView4.setOneDecimalFilter(new BigDecimal("9.9"), 1);
        mTestResultView4.setTwoDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView4.setThreeDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView4.showTitleLeft(false);
        mResultView.setTitle("未定义");
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status);
        // Checking marks the item not applicable: ω is cleared, inputs are reset, judge becomes 3
        // and the UI locks. Unchecking returns to judge 0 and unlocks.
        mResultView.setOnCheckedChangeListener((buttonView, checked) -> {
            if (checked) {
                setFinshResult(null);
                mResultView.setTitle("不适用");
                onReplacementClick(null);
                mJoin.setJudge(3);
                // Needed because onReplacementClick just unchecked the box.
                mResultView.setCheckBoxChecked(true);
                lockUi();
            } else {
                mJoin.setJudge(0);
                mResultView.setTitle("未定义");
                unLockUi();
            }
        });
        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());
        mBtnReset.setOnClickListener(this::onReplacementClick);
        mBtnSave.setOnClickListener(this::onSaveClick);
        // The empty record is judged first, so the result view starts at 未定义 with judge 0.
        checkData();
        initResultView();
        initMachine();
        initDevice();
    }

    /**
     * Preselects the bean's top device when it has a name and copies its code and name into mJoin,
     * so a save without opening the chooser still records it.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * When the device selection changes, the lists are synced into mJoin and
     * afterTextChanged(null) recomputes ω and the judge, since checkData depends on the device
     * codes. Clicks open the chooser only while the judge is not NOT_APPLICABLE's ordinal.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(aBoolean -> {
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            afterTextChanged(null);
        });
        mCtvDevice.setClickCall(view -> {
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * Checking the box resets the inputs, stores NOT_APPLICABLE's ordinal as judge and disables
     * the chooser and inputs; unchecking stores UNDEFINED's ordinal and enables them again.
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
     * Passes the current names and codes to the chooser; the chosen instruments are handled in
     * onResult under code 1507.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    /**
     * 重置按键
     */
    private void onReplacementClick(View view) {
        // Clears all four fields, the stored values and the device, then checkData sets judge 0
        // because ω is now null. The view argument is not read, so callers pass null or the
        // button.
        mTestResultView4.setOneInputText("");
        mTestResultView4.setTwoInputText("");
        mTestResultView4.setThreeInputText("");
        mTestResultView4.setFourInputText("");
        mJoin.setcValue(null);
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
     * 保存按键
     */
    private void onSaveClick(View view) {
        // Hands the current record to the presenter, then reloads with true.
        mPresenter.setBlockPhysicsMercaptoacetic39three(mJoin);
        mPresenter.getBlockPhysicsMercaptoacetic39threeByTypeAndDataIdAndItemId(mBean, true);
    }

    private void lockUi() {
        // Disables the three inputs, the ω field and the device chooser while the item is not
        // applicable.
        mTestResultView4.getOneText().setEnabled(false);
        mTestResultView4.getTwoText().setEnabled(false);
        mTestResultView4.getThreeText().setEnabled(false);
        mTestResultView4.getThreeText().setEnabled(false);
        mTestResultView4.getFourText().setEnabled(false);
        mCtvDevice.setEnabled(false);
    }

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
     * 每次输入信息产生变化
     */
    private void checkData() {
        // A judge is set only when ω exists and MachineCheckYUtil.isMachineMust returns false for
        // the current device codes; otherwise it falls back to 未定义 and 0. Example: with limit 20
        // and ω 18.4, compareBigDecimalByLess decides between 符合 with judge 1 and 不符合 with judge
        // 2.
        if (!MachineCheckYUtil.isMachineMust(mCtvDevice.getDeviceCode()) && mJoin.getwValue() != null) {
            if (BigDecimalCompareUtils.compareBigDecimalByLess(mJoin.getwValue(), mercaptoacetic39threeA)) { //是否小于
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
     * 设置最终结果
     */
    private void setFinshResult(BigDecimal result) {
        // A null result clears the ω field and the stored values; otherwise wValue and the text
        // result are stored together, the text without trailing zeros.
        mTestResultView4.setFourTextText("ω", (result != null ? MathUtil.stripTrailingToString(result) : ""));
        mJoin.setwValue(result);
        mJoin.setResult(result != null ? MathUtil.stripTrailingToString(result) : null);
    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
        // The key must be "cell_pass_bean"; every other method reads mBean.
        mBean = mBundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        //选择设备
        if (result.code == 1507) {
            // The list is read from the extra keyed by Instrument's simple class name; checkData
            // reruns because the device codes decide whether a judge may be set.
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instruments);
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            checkData();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text becomes null, so a partial entry still stores the values it has.
        String c = mTestResultView4.getOneText().getInputContent();
        String v = mTestResultView4.getTwoText().getInputContent();
        String m = mTestResultView4.getThreeText().getInputContent();
        mJoin.setcValue(TextUtils.isEmpty(c) ? null : new BigDecimal(c));
        mJoin.setvValue(TextUtils.isEmpty(v) ? null : new BigDecimal(v));
        mJoin.setmValue(TextUtils.isEmpty(m) ? null : new BigDecimal(m));
        BigDecimal finshResult = null;
        // ω = C × 92.1 × V × 2 × 100 ÷ (m × 1000), cut to one decimal with ROUND_DOWN. Example: C
        // 0.1, V 10.00, m 1.0000 gives 18420 ÷ 1000 = 18.42, shown as 18.4. An empty input or an m
        // of zero leaves ω null.
        if (!TextUtils.isEmpty(c) && !TextUtils.isEmpty(v) && !TextUtils.isEmpty(m)) {
            BigDecimal bigDecimal = MathUtil.multiply(new BigDecimal(c), new BigDecimal("92.1"));
            bigDecimal = MathUtil.multiply(bigDecimal, new BigDecimal(v));
            bigDecimal = MathUtil.multiply(bigDecimal, new BigDecimal("2"));
            bigDecimal = MathUtil.multiply(bigDecimal, new BigDecimal("100"));
            BigDecimal divisor = MathUtil.multiply(new BigDecimal(m), new BigDecimal("1000"));
            if (divisor.compareTo(BigDecimal.ZERO) != 0) {
                finshResult = bigDecimal.divide(divisor, 1, BigDecimal.ROUND_DOWN);
            }
        }
        // Runs even when ω is null, so clearing an input also clears ω and resets the judge.
        setFinshResult(finshResult);
        checkData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void showDialog() {
        // The dialog's boolean picks the path: true pushes the on-screen record to the presenter
        // and merges; false clears the screen and lets the presenter cover with local data.
        JNDDialogUtils.showCoverDialog(getContext(), isNetwork -> {
            if (isNetwork) {
                mPresenter.setBlockPhysicsMercaptoacetic39three(mJoin);
                mPresenter.mergeBlockPhysicsMercaptoacetic39three();
            } else {
                onReplacementClick(mBtnReset);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsMercaptoacetic39three mBlock) {
        // A stored CHECKING status is shown as undefined 0, and canInconformity is read after that
        // change.
        if (mBlock.getJudge() != null && mBlock.getJudge().intValue() == JudgeResultStatus.CHECKING.status) {
            mBlock.setJudge(0);
        }
        Integer canInconformity = mBlock.getJudge();
        // Keys come from the bean; only the id comes from the loaded record.
        mJoin.setItemId(mBean.getItemId());
        mJoin.setDataId(Long.valueOf(mBean.getDataId()));
        mJoin.setType(mBean.getType());
        mJoin.setId(mBlock.getId());
        // Null values show as empty fields.
        mTestResultView4.setOneInputText(mBlock.getcValue() != null ? MathUtil.stripTrailingToString(mBlock.getcValue()) : "");
        mTestResultView4.setTwoInputText(mBlock.getvValue() != null ? MathUtil.stripTrailingToString(mBlock.getvValue()) : "");
        mTestResultView4.setThreeInputText(mBlock.getmValue() != null ? MathUtil.stripTrailingToString(mBlock.getmValue()) : "");
        mTestResultView4.setFourTextText("ω", mBlock.getwValue() != null ? MathUtil.stripTrailingToString(mBlock.getwValue()) : "");
        mJoin.setcValue(mBlock.getcValue());
        mJoin.setvValue(mBlock.getvValue());
        mJoin.setmValue(mBlock.getmValue());
        // The chooser shows a device only when both names and codes are present, but mJoin takes
        // the loaded lists as they are either way.
        if (!TextUtils.isEmpty(mBlock.getInstrumentNameList()) && !TextUtils.isEmpty(mBlock.getInstrumentCodeList())) {
            mCtvDevice.setDeviceName(mBlock.getInstrumentNameList());
            mCtvDevice.setDeviceCode(mBlock.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }
        mJoin.setInstrumentCodeList(mBlock.getInstrumentCodeList());
        mJoin.setInstrumentNameList(mBlock.getInstrumentNameList());
        // ω is taken from the stored value, not recomputed from the inputs.
        setFinshResult(mBlock.getwValue());
        // Not-applicable records only set the title and checkbox; other records are judged again
        // by checkData against the current limit and device, so their stored judge is not reused.
        if (mBlock.getJudge() != null && (mBlock.getJudge().intValue() == JudgeResultStatus.NOT_APPLICABLE.status)) {
            mResultView.setTitle("不适用");
            mResultView.setCheckBoxChecked(true);
        } else {
            checkData();
        }
        // Checks the box again when the judge equals JudgeResult.NOT_APPLICABLE's ordinal,
        // compared apart from the JudgeResultStatus check above.
        setJudgeIfNotApplicable(canInconformity);
    }

    private void setJudgeIfNotApplicable(Integer canInconformity) {
        if (canInconformity != null && canInconformity == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // Called once the presenter reports a successful save; closes this fragment.
        removeFragment(this);
    }
}
