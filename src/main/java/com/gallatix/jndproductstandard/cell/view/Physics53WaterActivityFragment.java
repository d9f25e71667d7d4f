/*
 * Edits one water-activity inspection record: three specimen readings are entered, averaged into a
 * final value, and their largest percentage deviation from that mean becomes the error value.
 * Every input path (text watcher, instrument picker, not-applicable checkbox, reset and data
 * loaded by the presenter) writes into the shared mJoin. Each path then runs checkData, which sets
 * the judge to 0 (undefined), 1 (conforming) or 2 (non-conforming). getBundleExtras must supply
 * mBean before onView, because onView reads it straight away. Saving hands mJoin to the presenter,
 * which may call showDialog to merge or overwrite, and saveSuccessfully closes the screen.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsWaterActivityJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsWaterActivity;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics53WaterActivityContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics53WaterActivityPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * The fragment is its own TextWatcher for all three specimen inputs, and only afterTextChanged
 * does any work.
 */
public class Physics53WaterActivityFragment extends JndFragment implements IPhysics53WaterActivityContract.View, TextWatcher {

    //传递进来的参数
    private CellPassBean mBean;

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSpecimen1;
    private TitleInputView mSpecimen2;
    private TitleInputView mSpecimen3;
    private TextView mSpannableMiss;
    private TextView mFinshResult;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    private BlockPhysicsWaterActivityJoin mJoin;

    private IPhysics53WaterActivityContract.Presenter mPresenter;

    /**
     * Upper limit for every reading; it stays zero when no argument named water_activity_a is
     * supplied, in which case any positive reading makes checkData return non-conforming.
     */
    private BigDecimal waterActivityA = BigDecimal.ZERO;

    private ContainerLayout mTitle;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics53WaterActivityPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("检验记录编辑");
        view.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics53_water_activity;
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onView(View view) {

        this.mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        this.mTestRequest = (TextView) view.findViewById(R.id.test_request);
        this.mSpecimen1 = (TitleInputView) view.findViewById(R.id.specimen_1);
        this.mSpecimen2 = (TitleInputView) view.findViewById(R.id.specimen_2);
        this.mSpecimen3 = (TitleInputView) view.findViewById(R.id.specimen_3);
        this.mSpannableMiss = (TextView) view.findViewById(R.id.spannable_miss);
        this.mFinshResult = (TextView) view.findViewById(R.id.finsh_result);
        this.mResultView = (ResultView) view.findViewById(R.id.result);
        this.mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);
        this.mRemade = (TitleBarRightView) view.findViewById(R.id.remade);
        this.mSave = (TitleBarRightView) view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button; any other value leaves it visible.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = (ContainerLayout) view.findViewById(R.id.title);

        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));

        // A fresh join starts with judge 0 and a null id; Long.parseLong throws
        // NumberFormatException if the bean's data id is null or not numeric.
        mJoin = new BlockPhysicsWaterActivityJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // init ends with checkData, so the judge is already undefined before the device defaults
        // are applied and the presenter is asked for stored data.
        init();
        initResultView();
        initMachine();
        initDevice();

        // The false flag marks the initial load, while onSaveClick makes the same call with true.
        mPresenter.getBlockPhysicsWaterActivityByTypeAndDataId(mBean, false);

    }

    //初始化默认值
    private void initDevice() {
        //加载配置中的默认设备
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            // Copying the chooser's values back into mJoin keeps the record in step with what the
            // chooser shows.
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    //仪器选择
    private void initMachine(){
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        //设备变化入参保存
        mChoose.setCheckChangeCall(v->{
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        //跳转仪器选择
        mChoose.setClickCall(v->{
            // The picker only opens while the judge is anything other than the NOT_APPLICABLE
            // ordinal.
            if(mJoin.getJudge()!= JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });

    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        //判断结果组件
        //勾选后为不适用，并清空数据、禁止输入和仪器选择
        mResultView.showCheckBox(mBean.getCanInconformity()== CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                // Resetting runs first because it calls checkData and sets the checkbox to false,
                // which would undo the not-applicable judge and the checked state if they were set
                // earlier; the next lines set both again afterwards.
                onReplacementClick(null);
                //勾选了，就是不适用
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen1.setEnabled(false);
                mSpecimen2.setEnabled(false);
                mSpecimen3.setEnabled(false);
            } else {
                //未勾选，就是未定义
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                // Unchecking only sets the judge back to UNDEFINED without calling checkData, so
                // the judge is recomputed on the next edit or instrument change.
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimen1.setEnabled(true);
                mSpecimen2.setEnabled(true);
                mSpecimen3.setEnabled(true);
            }
        });
    }

    private void init() {

        mTitle.setTitleText(mBean.getName());

        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(v-> {
            Bundle bundle=new Bundle();
            bundle.putLong(Constant.ID,mBean.getmRequestId());
            addFragment(new TestRequirementFragment(),bundle);
        });

        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // Only the first argument with the English name water_activity_a is used, because the
            // loop breaks on the first match.
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("water_activity_a".equals(companyItemArgument.getEnglishName())) {
                    waterActivityA = companyItemArgument.getValue();
                    break;
                }
            }
        }

        // The requirement line is built as "≤ ", then the limit without trailing zeros, then the
        // optional remark, all at 14sp in the skin text colour.
        mSpannable.addSlice(new Slice.Builder("≤ " ).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(waterActivityA))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                    .build());
        }
        mSpannable.display();

        // Calling these with null draws the labels with empty values and also clears the mistake
        // and result fields in mJoin.
        setErrorRate(null);
        setFinshResult(null);

        // One watcher serves all three inputs, so afterTextChanged rereads every field whatever
        // changed.
        mSpecimen1.addTextChangedListener(this);
        mSpecimen2.addTextChangedListener(this);
        mSpecimen3.addTextChangedListener(this);

        mSpecimen1.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSpecimen2.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSpecimen3.setMaxDecimals(new BigDecimal("9.999"), 3);

        mSpecimen1.setInputHint("请输入测定值");
        mSpecimen2.setInputHint("请输入测定值");
        mSpecimen3.setInputHint("请输入测定值");

        mChoose.setOnClickListener(v->jumpDeviceChooseFragment());

        mRemade.setOnClickListener(this::onReplacementClick);

        mSave.setOnClickListener(this::onSaveClick);

        checkData();

    }

    //保存
    private void onSaveClick(View view) {
        // The current join is handed over first so that the true-flagged query that follows has
        // the edited record to work with.
        mPresenter.setBlockPhysicsWaterActivityJoin(mJoin);
        mPresenter.getBlockPhysicsWaterActivityByTypeAndDataId(mBean, true);
    }

    //重制
    private void onReplacementClick(View view) {
        mSpecimen1.setInputText("");
        mSpecimen2.setInputText("");
        mSpecimen3.setInputText("");
        // The values in mJoin are cleared directly, so checkData falls back to undefined after a
        // reset.
        mJoin.setOneValue(null);
        mJoin.setTwoValue(null);
        mJoin.setThreeValue(null);
        setErrorRate(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        setFinshResult(null);
        checkData();
        // The checkbox is unchecked only when it is shown at all, which is when inconformity is
        // allowed.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * Draws the "误差值(<5)：" label with the "<5" part in the skin's yellow; the keyword is part of
     * the fixed prefix, so indexOf always finds it. It also stores the value as the join's mistake
     * value.
     */
    private void setErrorRate(BigDecimal value) {
        SpannableString spannableString = new SpannableString("误差值(<5)：" + (value != null ? MathUtil.stripTrailingToString(value) : ""));
        String keyword = "<5";
        int start = spannableString.toString().indexOf(keyword);
        int end = start + keyword.length();
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow))), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableMiss.setText(spannableString);

        mJoin.setMistakeValue(value);
    }

    /**
     * The final value goes into mJoin twice: as a BigDecimal and as a string with trailing zeros
     * stripped, with both null when the value is null.
     */
    private void setFinshResult(BigDecimal value) {
        mFinshResult.setText(String.format("最终值：%s", (value != null ? MathUtil.stripTrailingToString(value) : "")));
        mJoin.setResultValue(value);
        mJoin.setResult(value != null ? MathUtil.stripTrailingToString(value) : null);
    }

    /**
     * Decides the judge from mJoin and the chooser. It is undefined if
     * MachineCheckYUtil.isMachineMust returns true for the chosen device codes, or if any reading
     * or the mistake value is missing. Otherwise it is conforming only when all readings are
     * within the limit and the error is under 5. Example: with limit 0.850, readings
     * 0.840/0.845/0.850 and error 0.59, the judge is 1; a reading of 0.851 makes it 2.
     */
    private void checkData() {
        //判断判定结果
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || mJoin.getOneValue() == null || mJoin.getTwoValue() == null ||
                mJoin.getThreeValue() == null || mJoin.getMistakeValue() == null) {
            //未定义
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        } else if (mJoin.getOneValue().compareTo(waterActivityA) <= 0 && mJoin.getTwoValue().compareTo(waterActivityA) <= 0
                && mJoin.getThreeValue().compareTo(waterActivityA) <= 0 && mJoin.getMistakeValue().compareTo(new BigDecimal("5")) < 0) {
            //符合
            mResultView.setTitle("符合");
            mJoin.setJudge(1);
        } else {
            //不符合
            mResultView.setTitle("不符合");
            mJoin.setJudge(2);
        }
    }

    //==============================================仪器选择=============================================

    //跳转仪器选择的碎片
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        // The picker is located by class name and gets the current names and codes; its selection
        // comes back through onResult with code 1507.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The bean comes from the "cell_pass_bean" parcelable, and every later setup step depends
        // on it.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        //仪器选择结果
        if (fragmentResult.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(instruments);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        String oneVal = mSpecimen1.getInputContent();
        String twoVal = mSpecimen2.getInputContent();
        String threeVal = mSpecimen3.getInputContent();
        // Each reading is parsed on its own, so an empty field becomes null in mJoin even while
        // the others keep their values.
        mJoin.setOneValue(!TextUtils.isEmpty(oneVal) ? new BigDecimal(oneVal) : null);
        mJoin.setTwoValue(!TextUtils.isEmpty(twoVal) ? new BigDecimal(twoVal) : null);
        mJoin.setThreeValue(!TextUtils.isEmpty(threeVal) ? new BigDecimal(threeVal) : null);
        // Final value and error rate are recomputed only when all three fields are filled.
        // Emptying one field nulls its value in mJoin and clears the final value and error rate,
        // so the judge falls back to undefined.
        if (!TextUtils.isEmpty(oneVal) && !TextUtils.isEmpty(twoVal) && !TextUtils.isEmpty(threeVal)) {
            BigDecimal n = new BigDecimal("3");
            BigDecimal f1 = new BigDecimal(oneVal);
            BigDecimal f2 = new BigDecimal(twoVal);
            BigDecimal f3 = new BigDecimal(threeVal);
            // Example: 0.840 + 0.845 + 0.850 = 2.535, and dividing by 3 with 5 decimals rounded
            // down gives f = 0.84500.
            BigDecimal f = f1.add(f2).add(f3).divide(n, 5, BigDecimal.ROUND_DOWN);
            BigDecimal maxNum;
            // A zero mean would make the division below fail, so in that case the error is simply
            // set to 0.
            if (f.compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal miss1 = f.subtract(f1).abs();
                BigDecimal miss2 = f.subtract(f2).abs();
                BigDecimal miss3 = f.subtract(f3).abs();
                // Each deviation is |f − reading| × 100 / f, rounded down to 2 decimals; for 0.840
                // this is 0.005 × 100 / 0.845 = 0.59 (from 0.5917).
                BigDecimal missRate1 = miss1.multiply(new BigDecimal("100")).divide(f, 2, BigDecimal.ROUND_DOWN);
                BigDecimal missRate2 = miss2.multiply(new BigDecimal("100")).divide(f, 2, BigDecimal.ROUND_DOWN);
                BigDecimal missRate3 = miss3.multiply(new BigDecimal("100")).divide(f, 2, BigDecimal.ROUND_DOWN);
                // Takes the largest of the three rates; for the example readings this is max(0.59,
                // 0, 0.59) = 0.59.
                maxNum = (missRate1.compareTo(missRate2) < 0 ? missRate2 : missRate1).compareTo(missRate3) < 0 ? missRate3 : (missRate1.compareTo(missRate2) < 0 ? missRate2 : missRate1);
            } else {
                maxNum = BigDecimal.ZERO;
            }
            // The stored final value is the mean rounded down to 3 decimals, so 0.84500 becomes
            // 0.845.
            setFinshResult(f.setScale(3, BigDecimal.ROUND_DOWN));
            setErrorRate(maxNum);
            checkData();
        } else {
            setFinshResult(null);
            setErrorRate(null);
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
    public void showDialog() {
        // Confirming the cover dialog merges the current join. Declining resets the form and has
        // the presenter apply its local data instead.
        JNDDialogUtils.showCoverDialog(getContext(), cover -> {
            if (cover) {
                mPresenter.setBlockPhysicsWaterActivityJoin(mJoin);
                mPresenter.mergeBlockPhysicsWaterActivity();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsWaterActivity activity) {
        // A stored judge equal to JudgeResultStatus.CHECKING.status is treated as 0 before it is
        // used.
        if (activity.getJudge()!=null&&activity.getJudge()==JudgeResultStatus.CHECKING.status) {
            activity.setJudge(0);
        }

        // The loaded judge is captured here because checkData below sets mJoin's judge again from
        // the values, and this copy is needed afterwards to restore the not-applicable checkbox.
        Integer judge = activity.getJudge();

        mSpecimen1.setInputText(activity.getOneValue()!=null?MathUtil.stripTrailingToString(activity.getOneValue()):"");
        mSpecimen2.setInputText(activity.getTwoValue()!=null?MathUtil.stripTrailingToString(activity.getTwoValue()):"");
        mSpecimen3.setInputText(activity.getThreeValue()!=null?MathUtil.stripTrailingToString(activity.getThreeValue()):"");
        mJoin.setOneValue(activity.getOneValue());
        mJoin.setTwoValue(activity.getTwoValue());
        mJoin.setThreeValue(activity.getThreeValue());

        if (TextUtils.isEmpty(activity.getInstrumentNameList())||TextUtils.isEmpty(activity.getInstrumentCodeList())){
            mChoose.clean();
        }else {
            mChoose.setDeviceName(activity.getInstrumentNameList());
            mChoose.setDeviceCode(activity.getInstrumentCodeList());
        }

        mJoin.setInstrumentCodeList(activity.getInstrumentCodeList());
        mJoin.setInstrumentNameList(activity.getInstrumentNameList());
        // The stored mistake and result values are written back as loaded rather than recomputed
        // from the readings.
        setErrorRate(activity.getMistakeValue());
        setFinshResult(activity.getResultValue());
        checkData();

        //判断结果组件
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // Only a loaded judge equal to the NOT_APPLICABLE ordinal ticks the checkbox; for any
        // other judge the result from checkData stays.
        if (judge!=null&&judge==JudgeResult.NOT_APPLICABLE.ordinal()){
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // Called once the presenter reports a successful save; it closes this fragment.
        removeFragment(this);
    }


}
