/*
 * Edit form for one chloradine acetate test record. A CellPassBean from the arguments fills a
 * single BlockPhysicsChloradineAcetateJoin and the limit text, and the presenter is asked to load
 * any stored record. Any edit to the C, V1, V2 or m inputs recomputes X, stores it in the join,
 * and re-judges it against the limit. The device chooser, the not-applicable checkbox, redo and
 * save all change that same join. The View callbacks setData, showDialog and saveSuccessfully are
 * where presenter results come back into the form.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsChloradineAcetateJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsChloradineAcetate;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics57ChloradineAcetateContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics57ChloradineAcetatePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Physics57ChloradineAcetateFragment extends JndFragment implements IPhysics57ChloradineAcetateContract.View,
        TextWatcher {

    private IPhysics57ChloradineAcetateContract.Presenter mPresenter;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSpecimenC;
    private TitleInputView mSpecimenV1;
    private TitleInputView mSpecimenV2;
    private TitleInputView mSpecimenM;
    private TitleInputView mSpecimenX;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;

    /**
     * Read by onView without a null check, so the "cell_pass_bean" argument must be present before
     * the view is built.
     */
    private CellPassBean mBean;
    /**
     * Upper limit for X, taken from the company argument named chloradine_acetate_a; it stays zero
     * when no such argument exists, so any positive X would then judge as nonconforming.
     */
    private BigDecimal chloradineAcetateA = BigDecimal.ZERO;
    /**
     * The one in-progress record: created in onView, changed by every handler below, and handed to
     * the presenter on save or merge.
     */
    private BlockPhysicsChloradineAcetateJoin mJoin;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics57ChloradineAcetatePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("检验记录编辑");
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getParcelable returns null when the key is absent, which would make onView fail on its
        // first use of mBean.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics57_chloradine_acetate;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimenC = view.findViewById(R.id.specimen_c);
        mSpecimenV1 = view.findViewById(R.id.specimen_V1);
        mSpecimenV2 = view.findViewById(R.id.specimen_V2);
        mSpecimenM = view.findViewById(R.id.specimen_m);
        mSpecimenX = view.findViewById(R.id.specimen_X);
        mResultView = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A bean with showSave equal to 1 hides the save button, so this form can then only be
        // viewed and redone.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // The new join starts with judge 0 and a null id; Long.parseLong throws
        // NumberFormatException if the bean's dataId is not a whole number.
        mJoin = new BlockPhysicsChloradineAcetateJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // init wires the listeners and judges the still-empty form, initDevice then fills the
        // default device, and the presenter load runs last so that its setData overwrites both.
        init();
        initDevice();
        // The flag is false for this first load; onSaveClick makes the same call with true.
        mPresenter.getBlockPhysicsChloradineAcetateByTypeAndDataId(mBean, false);
    }

    private void initDevice() {
        // The default device is applied only when the bean carries a non-empty default name.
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
        // Opens the requirement page for this bean's request id.
        mTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // The first argument whose English name matches sets the limit; break skips any later
        // duplicates.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("chloradine_acetate_a".equals(companyItemArgument.getEnglishName())) {
                    chloradineAcetateA = companyItemArgument.getValue();
                    break;
                }
            }
        }
        // The limit line is built from slices as "≤ ", then the limit, then the optional remark.
        mSpannable.addSlice(new Slice.Builder("\u2264 ").
                textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).
                textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(chloradineAcetateA)).
                textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).
                textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).
                    textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).
                    textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        mSpecimenV1.setTitle("V1", 1, 2);
        mSpecimenV2.setTitle("V2", 1, 2);
        // All four inputs share this watcher, so an edit to any of them recomputes X from all
        // four.
        mSpecimenC.addTextChangedListener(this);
        mSpecimenV1.addTextChangedListener(this);
        mSpecimenV2.addTextChangedListener(this);
        mSpecimenM.addTextChangedListener(this);
        // Upper bound and decimal places per input: C up to 9.9 with one place; V1, V2 and m up to
        // 99.99 with two.
        mSpecimenC.setMaxDecimals(new BigDecimal("9.9"), 1);
        mSpecimenV1.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimenV2.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimenM.setMaxDecimals(new BigDecimal("99.99"), 2);

        mChoose.setOnClickListener(v -> {
            jumpDeviceChooseFragment();
        });
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);

        // At this point xValue is still null, so the result shows as undefined.
        checkData();
        initResultView();
        initMachine();
    }


    /**
     * 设备选择点击事件初始化
     */
    private void initMachine() {
        // Whether every device may be deselected comes from the bean's useInstrument value.
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Each device toggle copies the chooser's codes and names into the join and re-judges,
        // because the device rule in checkData depends on the codes.
        mChoose.setCheckChangeCall(isChecked -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        // No device picking while the record is marked not applicable.
        mChoose.setClickCall(clickView -> {
            // 不判定时不允许选择设备
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }

        });

    }

    /**
     * 判定结果初始化
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable checkbox is shown only when the bean's canInconformity equals CAN.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,
                (buttonView, isChecked) -> {
                    if (isChecked) {
                        // Redo runs first and clears the values and devices; its checkData writes
                        // judge 0, so NOT_APPLICABLE is set afterwards to be the final judge, and
                        // the box is re-checked because redo unchecks it.
                        onReplacementClick(null);
                        mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                        mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResultView.setCheckBoxChecked(true);
                        mChoose.setEnabled(false);
                        mSpecimenC.setEnabled(false);
                        mSpecimenV1.setEnabled(false);
                        mSpecimenV2.setEnabled(false);
                        mSpecimenM.setEnabled(false);
                        mSpecimenX.setEnabled(false);
                    } else {
                        // Unchecking sets the judge back to undefined; the inputs are empty from
                        // the earlier redo, so there is nothing to re-judge.
                        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                        mChoose.setEnabled(true);
                        mSpecimenC.setEnabled(true);
                        mSpecimenV1.setEnabled(true);
                        mSpecimenV2.setEnabled(true);
                        mSpecimenM.setEnabled(true);
                        mSpecimenX.setEnabled(true);
                    }
                });
    }


    /**
     * 保存点击事件
     *
     * @param view 保存按钮
     */
    private void onSaveClick(View view) {
        // Hands over the current join, then repeats the load with the save flag true.
        mPresenter.setBlockPhysicsChloradineAcetateJoin(mJoin);
        mPresenter.getBlockPhysicsChloradineAcetateByTypeAndDataId(mBean, true);
    }

    /**
     * 重做按钮点击事件
     *
     * @param view 重做按钮
     */
    private void onReplacementClick(View view) {
        // Clears the inputs, all stored values, the result and the devices; checkData then sees a
        // null xValue and sets undefined.
        mSpecimenC.setInputText("");
        mSpecimenV1.setInputText("");
        mSpecimenV2.setInputText("");
        mSpecimenM.setInputText("");
        mSpecimenX.setRightText("");
        mJoin.setcValue(null);
        mJoin.setV1Value(null);
        mJoin.setV2Value(null);
        mJoin.setmValue(null);
        mJoin.setxValue(null);
        mJoin.setResult(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        checkData();
        // The checkbox is unchecked only where it is offered.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * 完成数据录入后自动进行判定
     */
    private void checkData() {
        // Judge 0 (undefined) when MachineCheckYUtil reports that a device is required for the
        // current codes, or when X is missing. Otherwise X equal to the limit still conforms: with
        // limit 0.50, X 0.50 gives 1 and X 0.51 gives 2.
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || mJoin.getxValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        } else {
            if (mJoin.getxValue().compareTo(chloradineAcetateA) <= 0) {
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
            }
        }
    }

    /**
     * 跳转选择设备
     */
    private void jumpDeviceChooseFragment() {
        // The current selection is passed along so the picker can show it as selected.
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 1507 is the device picker's result; its list is stored under the Instrument class's
        // simple name.
        if (result.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(instruments);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    @Override
    public void showDialog() {
        // Recover sends the current join for merging. The other choice clears the form through
        // redo and lets the presenter cover the local data.
        JNDDialogUtils.showCoverDialog(getContext(),
                (isRecover) -> {
                    if (isRecover) {
                        mPresenter.setBlockPhysicsChloradineAcetateJoin(mJoin);
                        mPresenter.mergeBlockPhysicsChloradineAcetate();
                    } else {
                        onReplacementClick(mRemade);
                        mPresenter.coverLocalData();
                    }
                });
    }

    @Override
    public void setData(BlockPhysicsChloradineAcetate blockPhysicsChloradineAcetate) {
        // A stored CHECKING status is treated as judge 0 before anything below reads it.
        if (blockPhysicsChloradineAcetate.getJudge() != null && blockPhysicsChloradineAcetate.getJudge() == JudgeResultStatus.CHECKING.status) {
            blockPhysicsChloradineAcetate.setJudge(0);
        }
        // The loaded judge is kept aside because checkData below overwrites the join's judge; it
        // is used afterwards to restore the not-applicable state.
        Integer judge = blockPhysicsChloradineAcetate.getJudge();
        mSpecimenC.setInputText(blockPhysicsChloradineAcetate.getcValue() != null ? MathUtil.stripTrailingToString(blockPhysicsChloradineAcetate.getcValue()) : "");
        mSpecimenV1.setInputText(blockPhysicsChloradineAcetate.getV1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsChloradineAcetate.getV1Value()) : "");
        mSpecimenV2.setInputText(blockPhysicsChloradineAcetate.getV2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsChloradineAcetate.getV2Value()) : "");
        mSpecimenM.setInputText(blockPhysicsChloradineAcetate.getmValue() != null ? MathUtil.stripTrailingToString(blockPhysicsChloradineAcetate.getmValue()) : "");
        mSpecimenX.setRightText(blockPhysicsChloradineAcetate.getxValue() != null ? MathUtil.stripTrailingToString(blockPhysicsChloradineAcetate.getxValue()) : "");
        mJoin.setcValue(blockPhysicsChloradineAcetate.getcValue());
        mJoin.setV1Value(blockPhysicsChloradineAcetate.getV1Value());
        mJoin.setV2Value(blockPhysicsChloradineAcetate.getV2Value());
        mJoin.setmValue(blockPhysicsChloradineAcetate.getmValue());
        mJoin.setxValue(blockPhysicsChloradineAcetate.getxValue());
        mJoin.setResult(blockPhysicsChloradineAcetate.getResult());
        // The chooser is filled only when both name and code lists are non-empty, while the join
        // copies both strings as loaded either way.
        if (TextUtils.isEmpty(blockPhysicsChloradineAcetate.getInstrumentNameList()) || TextUtils.isEmpty(blockPhysicsChloradineAcetate.getInstrumentCodeList())) {
            mChoose.clean();
        } else {
            mChoose.setDeviceName(blockPhysicsChloradineAcetate.getInstrumentNameList());
            mChoose.setDeviceCode(blockPhysicsChloradineAcetate.getInstrumentCodeList());
        }
        mJoin.setInstrumentCodeList(blockPhysicsChloradineAcetate.getInstrumentCodeList());
        mJoin.setInstrumentNameList(blockPhysicsChloradineAcetate.getInstrumentNameList());
        checkData();
        // Runs after checkData so that checking the box, through its listener, leaves
        // NOT_APPLICABLE as the last judge written.
        setJudgeIfNotApplicable(judge);
    }

    /**
     * 数据判定为不判定时勾选不判定
     *
     * @param judge 数据判定
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        // Only NOT_APPLICABLE is restored; judges 0, 1 and 2 come from checkData.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // Closes the form once the presenter reports a completed save.
        removeFragment(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String c = mSpecimenC.getInputContent();
        String v1 = mSpecimenV1.getInputContent();
        String v2 = mSpecimenV2.getInputContent();
        String m = mSpecimenM.getInputContent();
        // An empty field stores null in the join, so partial input is kept even though X needs all
        // four values.
        mJoin.setcValue(!TextUtils.isEmpty(c) ? new BigDecimal(c) : null);
        mJoin.setV1Value(!TextUtils.isEmpty(v1) ? new BigDecimal(v1) : null);
        mJoin.setV2Value(!TextUtils.isEmpty(v2) ? new BigDecimal(v2) : null);
        mJoin.setmValue(!TextUtils.isEmpty(m) ? new BigDecimal(m) : null);
        BigDecimal value = null;
        // X = C·(V1−V2)·0.3128·100/m. For example, C=0.1, V1=20.50, V2=10.50 and m=2.00 give
        // 10.00·0.1·0.3128 = 0.3128, ×100 = 31.28, and ÷2.00 = 15.64.
        if (!TextUtils.isEmpty(c) && !TextUtils.isEmpty(v1) && !TextUtils.isEmpty(v2) && !TextUtils.isEmpty(m)) {
            value = new BigDecimal(v1).subtract(new BigDecimal(v2));
            value = new BigDecimal(c).multiply(value).multiply(new BigDecimal("0.3128"));
            // An m of zero would make divide throw ArithmeticException, so X is left null and
            // judged undefined.
            if (new BigDecimal(m).compareTo(BigDecimal.ZERO) != 0) {
                // RoundingMode.DOWN truncates toward zero at two places, so 15.647 becomes 15.64.
                value = value.multiply(new BigDecimal("100")).divide(new BigDecimal(m), 2, RoundingMode.DOWN);
            } else {
                value = null;
            }
        }
        // The displayed text and the stored result are the same trailing-zero-stripped string of
        // X, or empty and null when X is missing.
        mSpecimenX.setRightText(value != null ? MathUtil.stripTrailingToString(value) : "");
        mJoin.setxValue(value);
        mJoin.setResult(value != null ? MathUtil.stripTrailingToString(value) : null);
        // Re-judges after each edit so the result view follows the input as it is typed.
        checkData();
    }
}
