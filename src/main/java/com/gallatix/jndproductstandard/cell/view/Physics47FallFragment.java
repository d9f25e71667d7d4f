/*
 * Edits a falling-test record for blocks. The user types damage counts for five specimens and a
 * block count. The sum divided by the block count gives a final value, which is judged against the
 * limit taken from the company argument "fall_a". onView builds a BlockPhysicsFallJoin from the
 * CellPassBean read in getBundleExtras, and every edit, device change and judge change is written
 * into that object straight away. The presenter fills the form through setData and receives the
 * same join object on save. checkData must run after any change to values or instruments, because
 * it alone sets the judge and the result title.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsFallJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFall;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics47FallContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics47FallPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics47FallFragment extends JndFragment implements IPhysics47FallContract.View, TextWatcher {
    /**
     * Read from the arguments in getBundleExtras; onView dereferences it without a null check, so
     * it must be filled before the view is built.
     */
    private CellPassBean mBean;
    private TitleBarRightView mSave, mRemade;
    private ContainerLayout mTitle;
    /**
     * The five specimen fields hold damage counts; mSpecimenNub holds the block count that divides
     * their sum.
     */
    private TitleInputView mSpecimen1, mSpecimen2, mSpecimen3, mSpecimen4, mSpecimen5, mSpecimenNub;
    /**
     * The record under edit; its values, total, final value, instruments and judge are kept in
     * step with the screen and passed to the presenter on save or merge.
     */
    private BlockPhysicsFallJoin mJoin;
    /**
     * Upper limit for the final value; it stays zero when no "fall_a" argument exists, and then
     * only a final value of 0 conforms.
     */
    private BigDecimal fallA = BigDecimal.ZERO;
    private TextView mDamagedBlocks, mFinshResult, mTestRequest;
    private SpannableTextView mSpannable;
    private IPhysics47FallContract.Presenter mPresenter;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics47FallPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView bar) {
        bar.setTitle("检验记录编辑");
        bar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics47_fall;
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onView(View v) {
        mSpannable = v.findViewById(R.id.spannable);
        mTestRequest = v.findViewById(R.id.test_request);
        mSpecimen1 = v.findViewById(R.id.specimen_1);
        mSpecimen2 = v.findViewById(R.id.specimen_2);
        mSpecimen3 = v.findViewById(R.id.specimen_3);
        mSpecimen4 = v.findViewById(R.id.specimen_4);
        mSpecimen5 = v.findViewById(R.id.specimen_5);
        mSpecimenNub = v.findViewById(R.id.specimen_nub);
        mDamagedBlocks = v.findViewById(R.id.damaged_blocks);
        mFinshResult = v.findViewById(R.id.finsh_result);
        mResultView = v.findViewById(R.id.result);
        mChoose = v.findViewById(R.id.choose);
        mRemade = v.findViewById(R.id.remade);
        mSave = v.findViewById(R.id.save);
        // A showSave of 1 hides only the save button; inputs and reset stay usable.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = v.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));
        mJoin = new BlockPhysicsFallJoin();
        // Judge 0 is the undefined state that checkData also uses when no final value exists.
        mJoin.setJudge(0);//默认未定义
        // Long.parseLong throws if the bean's data id is not a plain number.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // init wires the listeners and judges the empty form, and initDevice applies the default
        // device. The stored record is loaded last, so its values and instruments replace these
        // defaults.
        init();
        initDevice();
        mPresenter.getBlockPhysicsFallByTypeAndDataId(mBean, false);
    }

    private void initDevice() {
        // The default device is applied only when the bean carries a top device name.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    @Override
    protected void getBundleExtras(Bundle b) {
        mBean = b.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only results with code 1507 are handled; their bundle holds a List of Instrument under
        // the class's simple name. The join and the judge are refreshed from the chooser
        // afterwards.
        if (result.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(
                    Instrument.class.getSimpleName()
            );
            mChoose.setDevice(instruments);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    @Override
    public void showDialog() {
        // Confirming merges the current join through the presenter. Declining first clears the
        // form and the join, then lets the presenter cover with its local data.
        JNDDialogUtils.showCoverDialog(getContext(),aBoolean -> {
            if (aBoolean){
                mPresenter.setBlockPhysicsFallJoin(mJoin);
                mPresenter.mergeBlockPhysicsFall();
            }else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsFall b) {
        // A stored CHECKING status is turned into 0 before anything reads the judge.
        if (b.getJudge() != null && b.getJudge() == JudgeResultStatus.CHECKING.status) {
            b.setJudge(0);
        }
        // Copied because checkData below rewrites the join's judge from the values; a stored
        // NOT_APPLICABLE is restored from this copy afterwards.
        Integer tempJudge = b.getJudge();
        mSpecimen1.setInputText(b.getOneValue() != null ? b.getOneValue().toString() : "");
        mSpecimen2.setInputText(b.getTwoValue() != null ? b.getTwoValue().toString() : "");
        mSpecimen3.setInputText(b.getThreeValue() != null ? b.getThreeValue().toString() : "");
        mSpecimen4.setInputText(b.getFourValue() != null ? b.getFourValue().toString() : "");
        mSpecimen5.setInputText(b.getFiveValue() != null ? b.getFiveValue().toString() : "");
        mSpecimenNub.setInputText(b.getBlockValue() != null ? b.getBlockValue().toString() : "");
        mJoin.setOneValue(b.getOneValue());
        mJoin.setTwoValue(b.getTwoValue());
        mJoin.setThreeValue(b.getThreeValue());
        mJoin.setFourValue(b.getFourValue());
        mJoin.setFiveValue(b.getFiveValue());
        mJoin.setBlockValue(b.getBlockValue());
        // The total is shown as stored rather than recomputed from the counts.
        setErrorRate(b.getTotalValue());
        // The chooser is filled only when both names and codes are present; otherwise it is
        // cleared, while the join still takes the stored strings as they are.
        if (TextUtils.isEmpty(b.getInstrumentNameList()) || TextUtils.isEmpty(b.getInstrumentCodeList())) {
            mChoose.clean();
        } else {
            mChoose.setDeviceName(b.getInstrumentNameList());
            mChoose.setDeviceCode(b.getInstrumentCodeList());
        }
        mJoin.setInstrumentCodeList(b.getInstrumentCodeList());
        mJoin.setInstrumentNameList(b.getInstrumentNameList());
        setFinshResult(b.getResultValue());
        // The judge is recomputed from the final value and fallA rather than taken from the
        // record.
        checkData();
        setJudgeIfNotApplicable(tempJudge);
    }

    private void setJudgeIfNotApplicable(Integer tempJudge) {
        if (tempJudge != null && tempJudge == JudgeResult.NOT_APPLICABLE.ordinal()) {//不适用则勾上
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        removeFragment(this);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(v -> {
            //试验要求编辑
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // Only the first argument whose English name is "fall_a" is used.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("fall_a".equals(companyItemArgument.getEnglishName())) {
                    fallA = companyItemArgument.getValue();
                    break;
                }
            }
        }
        // The requirement line reads "≤ <fallA>(破损)" followed by the optional remark. Every slice
        // uses 14sp text in the skin's text colour.
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(),14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build()
        );
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(fallA))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(),14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build()
        );
        mSpannable.addSlice(new Slice.Builder("(破损)")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(),14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build()
        );
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(),14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                    .build()
            );
        }
        mSpannable.display();
        // Shows empty labels and sets the total, final value and result in the join to null.
        setErrorRate(null);
        setFinshResult(null);
        mSpecimen1.setInputNumber();
        // Each count is capped at 999 with no decimals, so afterTextChanged can parse the text
        // with Integer.parseInt.
        mSpecimen1.setMaxDecimals(new BigDecimal("999"), 0);
        mSpecimen1.setInputHint("请输入损坏数");
        mSpecimen2.setInputNumber();
        mSpecimen2.setMaxDecimals(new BigDecimal("999"), 0);
        mSpecimen2.setInputHint("请输入损坏数");
        mSpecimen3.setInputNumber();
        mSpecimen3.setMaxDecimals(new BigDecimal("999"), 0);
        mSpecimen3.setInputHint("请输入损坏数");
        mSpecimen4.setInputNumber();
        mSpecimen4.setMaxDecimals(new BigDecimal("999"), 0);
        mSpecimen4.setInputHint("请输入损坏数");
        mSpecimen5.setInputNumber();
        mSpecimen5.setMaxDecimals(new BigDecimal("999"), 0);
        mSpecimen5.setInputHint("请输入损坏数");
        mSpecimenNub.setInputNumber();
        mSpecimenNub.setMaxDecimals(new BigDecimal("999"), 0);
        // All six fields share this watcher, so any edit recomputes the total and final value from
        // every field.
        mSpecimen1.addTextChangedListener(this);
        mSpecimen2.addTextChangedListener(this);
        mSpecimen3.addTextChangedListener(this);
        mSpecimen4.addTextChangedListener(this);
        mSpecimen5.addTextChangedListener(this);
        mSpecimenNub.addTextChangedListener(this);

        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);
        checkData();
        initResultView();
        initMachine();
    }

    private void initMachine() {
        // Whether the device may be unselected follows the bean's useInstrument flag.
        mChoose.setCanUnSelect(mBean.getUseInstrument());//设置机器选中状态
        // Selecting or unselecting a device changes the device code, which checkData passes to
        // MachineCheckYUtil, so the judge is refreshed.
        mChoose.setCheckChangeCall(isChecked -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(v -> {
            // The instrument selector does not open while the record is marked not applicable.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox is shown only when the bean allows inconformity.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                // The reset runs first because it calls checkData, which sets the judge to 0.
                // Setting NOT_APPLICABLE afterwards keeps it, and disabling the inputs and the
                // chooser stops later edits from recomputing it.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen1.setEnabled(false);
                mSpecimen2.setEnabled(false);
                mSpecimen3.setEnabled(false);
                mSpecimen4.setEnabled(false);
                mSpecimen5.setEnabled(false);
                mSpecimenNub.setEnabled(false);
            } else {
                // Unchecking sets the judge to the UNDEFINED ordinal without recomputing; the next
                // edit or device change runs checkData again.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimen1.setEnabled(true);
                mSpecimen2.setEnabled(true);
                mSpecimen3.setEnabled(true);
                mSpecimen4.setEnabled(true);
                mSpecimen5.setEnabled(true);
                mSpecimenNub.setEnabled(true);
            }
        });
    }

    private void onSaveClick(View v) {
        // The join is handed over before the lookup runs with the save flag set, so the presenter
        // has the current values when it decides what to do.
        mPresenter.setBlockPhysicsFallJoin(mJoin);
        mPresenter.getBlockPhysicsFallByTypeAndDataId(mBean, true);
    }

    //重制
    private void onReplacementClick(View v) {
        // Clears all six fields, the join's values, total, final value, result and instruments,
        // then judges the empty form.
        mSpecimen1.setInputText("");
        mSpecimen2.setInputText("");
        mSpecimen3.setInputText("");
        mSpecimen4.setInputText("");
        mSpecimen5.setInputText("");
        mSpecimenNub.setInputText("");
        mJoin.setOneValue(null);
        mJoin.setTwoValue(null);
        mJoin.setThreeValue(null);
        mJoin.setFourValue(null);
        mJoin.setFiveValue(null);
        mJoin.setBlockValue(null);
        setErrorRate(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        setFinshResult(null);
        checkData();
        // The checkbox exists only when inconformity is allowed, so only then is it unchecked.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    //设置总损坏块数
    private void setErrorRate(Integer num) {
        // A null total shows only the label and stores null in the join.
        mDamagedBlocks.setText(String.format("总损坏块数：%s", num != null ? num : ""));
        mJoin.setTotalValue(num);
    }

    //设置最终值
    private void setFinshResult(BigDecimal finshResult) {
        mFinshResult.setText(String.format("最终值：%s", finshResult != null ? finshResult : ""));
        mJoin.setResultValue(finshResult);
        // The result keeps the string that MathUtil.stripTrailingToString gives for the final
        // value, or null when there is none.
        mJoin.setResult(finshResult != null ? MathUtil.stripTrailingToString(finshResult) : null);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // All six fields are read on every change, whichever one fired.
        String inputContent1 = mSpecimen1.getInputContent();
        String inputContent2 = mSpecimen2.getInputContent();
        String inputContent3 = mSpecimen3.getInputContent();
        String inputContent4 = mSpecimen4.getInputContent();
        String inputContent5 = mSpecimen5.getInputContent();
        String inputContentNub = mSpecimenNub.getInputContent();
        mJoin.setOneValue(TextUtils.isEmpty(inputContent1) ? null : Integer.parseInt(inputContent1));
        mJoin.setTwoValue(TextUtils.isEmpty(inputContent2) ? null : Integer.parseInt(inputContent2));
        mJoin.setThreeValue(TextUtils.isEmpty(inputContent3) ? null : Integer.parseInt(inputContent3));
        mJoin.setFourValue(TextUtils.isEmpty(inputContent4) ? null : Integer.parseInt(inputContent4));
        mJoin.setFiveValue(TextUtils.isEmpty(inputContent5) ? null : Integer.parseInt(inputContent5));
        mJoin.setBlockValue(TextUtils.isEmpty(inputContentNub) ? null : Integer.parseInt(inputContentNub));
        Integer totalNum = null;
        BigDecimal divideNum = null;
        // The total and final value are computed only when all six fields have text. A partly
        // filled form leaves both null, so checkData gives the undefined judge.
        if (!TextUtils.isEmpty(inputContent1) && !TextUtils.isEmpty(inputContent2) && !TextUtils.isEmpty(inputContent3)
                && !TextUtils.isEmpty(inputContent4) && !TextUtils.isEmpty(inputContent5) && !TextUtils.isEmpty(inputContentNub)
        ) {
            totalNum = Integer.parseInt(inputContent1) + Integer.parseInt(inputContent2) + Integer.parseInt(inputContent3) +
                    Integer.parseInt(inputContent4) + Integer.parseInt(inputContent5);

            // A block count of 0 leaves the final value null while the total is still shown. For
            // example, counts 2,1,0,3,4 with 0 blocks show a total of 10 and no final value.
            if (!TextUtils.isEmpty(inputContentNub) && Integer.parseInt(inputContentNub) != 0) {
                // The division keeps one decimal and rounds toward zero: counts 2,1,0,3,4 over 3
                // blocks give 10/3 = 3.3, and over 10 blocks give 1.0.
                divideNum = new BigDecimal(totalNum).divide(new BigDecimal(inputContentNub), 1, BigDecimal.ROUND_DOWN);
            }
        }
        // Both values go into the join before checkData reads the final value.
        setFinshResult(divideNum);
        setErrorRate(totalNum);
        checkData();
    }

    private void checkData() {
        // The judge is undefined (0) when MachineCheckYUtil says the current device code still
        // requires a machine, or when there is no final value.
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || mJoin.getResultValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        } else {
            // With fallA 1, a final value of 1.0 compares equal and conforms (1), while 1.1 does
            // not (2).
            if (mJoin.getResultValue().compareTo(fallA) <= 0) {
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
            }
        }
    }

    //跳转到仪器选择
    private void jumpDeviceChooseFragment() {
        Bundle b = new Bundle();
        // The selector receives the current names and codes and is found by class name through
        // getFragment.
        b.putString("instrumentName", mChoose.getDeviceName());
        b.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), b);
    }
}
