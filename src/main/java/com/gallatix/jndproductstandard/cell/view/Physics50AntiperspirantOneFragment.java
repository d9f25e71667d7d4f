/*
 * Edits one test record for a physics check on an antiperspirant, with two blocks of duplicate
 * specimens. Each specimen's p, V and mt inputs give a percentage, each pair of specimens gives a
 * mean and a relative error, and the two means give the ratio N. The CellPassBean read in
 * getBundleExtras drives setup in onView, which builds the BlockPhysicsAntiperspirantOneJoin that
 * every input, derived value, instrument choice and judge code is written into. afterTextChanged
 * recomputes everything on each edit and checkData then sets the judge. The presenter loads stored
 * data back through setData, and save, cover and merge all hand mJoin to it.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAntiperspirantOneJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAntiperspirantOne;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics50AntiperspirantOneContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics50AntiperspirantOnePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Registers itself as the TextWatcher on its own input fields, so an edit in any watched field
 * reruns the whole calculation in afterTextChanged.
 */
public class Physics50AntiperspirantOneFragment extends JndFragment
        implements IPhysics50AntiperspirantOneContract.View, TextWatcher {

    /**
     * Arguments from the opening bundle, set in getBundleExtras; onView dereferences it at once,
     * so it must be present before the view is built.
     */
    private CellPassBean mBean;
    /**
     * Record under edit and what the presenter saves; every input, computed value, instrument list
     * and judge code is written here as it changes.
     */
    private BlockPhysicsAntiperspirantOneJoin mJoin;
    private IPhysics50AntiperspirantOneContract.Presenter mPresenter;
    /**
     * Shows the limit line: "≤ ", the limit value, then the optional remark.
     */
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    /**
     * Block 1 fields for specimens 11 and 12; p, V and mt are typed in, while the XZR fields only
     * display the computed value through setRightText.
     */
    private TitleInputView mSpecimen11P;
    private TitleInputView mSpecimen11V;
    private TitleInputView mSpecimen11MT;
    private TitleInputView mSpecimen11XZR;
    private TitleInputView mSpecimen12P;
    private TitleInputView mSpecimen12V;
    private TitleInputView mSpecimen12MT;
    private TitleInputView mSpecimen12XZR;
    /**
     * Block 1 result line (the mean FA) and its error-rate line.
     */
    private TextView mFinshResult1;
    private TextView mSpannableMiss1;
    /**
     * Block 2 fields for specimens 21 and 22, laid out like block 1; their XZR fields show the XAI
     * values.
     */
    private TitleInputView mSpecimen21P;
    private TitleInputView mSpecimen21V;
    private TitleInputView mSpecimen21MT;
    private TitleInputView mSpecimen21XZR;
    private TitleInputView mSpecimen22P;
    private TitleInputView mSpecimen22V;
    private TitleInputView mSpecimen22MT;
    private TitleInputView mSpecimen22XZR;
    private TextView mFinshResult2;
    private TextView mSpannableMiss2;
    private TextView mSpannableN;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    private ContainerLayout mTitle;
    /**
     * Upper limit for N, taken from the company argument named antiperspirant_one_a; it stays zero
     * if none matches, and then only an N of zero or below can conform.
     */
    private BigDecimal antiperspirantOneA = BigDecimal.ZERO;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        // Title reads "inspection record edit"; the left button closes this fragment.
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics50_antiperspirant_one;
    }

    /**
     * Nothing is loaded here; the stored record is requested at the end of onView, once mJoin and
     * all views exist.
     */
    @Override
    protected void getData() {

    }

    /**
     * Binds views, builds mJoin from mBean, wires listeners, then asks the presenter for any
     * stored record.
     */
    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen11P = view.findViewById(R.id.specimen_11P);
        mSpecimen11V = view.findViewById(R.id.specimen_11V);
        mSpecimen11MT = view.findViewById(R.id.specimen_11MT);
        mSpecimen11XZR = view.findViewById(R.id.specimen_11XZR);
        mSpecimen12P = view.findViewById(R.id.specimen_12P);
        mSpecimen12V = view.findViewById(R.id.specimen_12V);
        mSpecimen12MT = view.findViewById(R.id.specimen_12MT);
        mSpecimen12XZR = view.findViewById(R.id.specimen_12XZR);
        mSpannableMiss1 = view.findViewById(R.id.spannable_miss1);
        mFinshResult1 = view.findViewById(R.id.finsh_result1);
        mSpecimen21P = view.findViewById(R.id.specimen_21P);
        mSpecimen21V = view.findViewById(R.id.specimen_21V);
        mSpecimen21MT = view.findViewById(R.id.specimen_21MT);
        mSpecimen21XZR = view.findViewById(R.id.specimen_21XZR);
        mSpecimen22P = view.findViewById(R.id.specimen_22P);
        mSpecimen22V = view.findViewById(R.id.specimen_22V);
        mSpecimen22MT = view.findViewById(R.id.specimen_22MT);
        mSpecimen22XZR = view.findViewById(R.id.specimen_22XZR);
        mSpannableMiss2 = view.findViewById(R.id.spannable_miss2);
        mFinshResult2 = view.findViewById(R.id.finsh_result2);
        mSpannableN = view.findViewById(R.id.spannableN);
        mResultView = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave of 1 hides the save button.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // mJoin must exist before init, because init's calls to setErrorRate, setFinshResult and
        // setSpannableN write into it; the judge starts at 0, shown as undefined.
        mJoin = new BlockPhysicsAntiperspirantOneJoin();
        mJoin.setJudge(0);
        // Long.parseLong throws if dataId is null or not a plain number, so the bean must carry a
        // numeric id.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // The load request comes after all setup, so setData finds every view, listener and mJoin
        // in place.
        init();
        initResultView();
        initMachine();
        initDevice();
        mPresenter.getBlockPhysicsAntiperspirantOneByTypeAndDataId(mBean, false);

    }

    /**
     * Prefills the instrument from the bean's top device only when a name is given, and copies it
     * into mJoin so a save includes it.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    /**
     * Sets whether the chooser can be cleared from the bean's useInstrument value; each selection
     * change is copied into mJoin and rejudged.
     */
    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        mChoose.setCheckChangeCall(change -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        // While the judge is not applicable the chooser does not open.
        mChoose.setClickCall(v -> {
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * Starts the result as undefined; the not-applicable checkbox is offered only when
     * canInconformity equals the CAN status.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                // onReplacementClick runs first because it clears every input, reruns checkData
                // and may uncheck the box. The steps after it then set the not-applicable title,
                // judge and checked state, so these are what remains.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen11P.setEnabled(false);
                mSpecimen11V.setEnabled(false);
                mSpecimen11MT.setEnabled(false);
                mSpecimen11XZR.setEnabled(false);
                mSpecimen12P.setEnabled(false);
                mSpecimen12V.setEnabled(false);
                mSpecimen12MT.setEnabled(false);
                mSpecimen12XZR.setEnabled(false);
                mSpecimen21P.setEnabled(false);
                mSpecimen21V.setEnabled(false);
                mSpecimen21MT.setEnabled(false);
                mSpecimen21XZR.setEnabled(false);
                mSpecimen22P.setEnabled(false);
                mSpecimen22V.setEnabled(false);
                mSpecimen22MT.setEnabled(false);
                mSpecimen22XZR.setEnabled(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimen11P.setEnabled(true);
                mSpecimen11V.setEnabled(true);
                mSpecimen11MT.setEnabled(true);
                mSpecimen11XZR.setEnabled(true);
                mSpecimen12P.setEnabled(true);
                mSpecimen12V.setEnabled(true);
                mSpecimen12MT.setEnabled(true);
                mSpecimen12XZR.setEnabled(true);
                mSpecimen21P.setEnabled(true);
                mSpecimen21V.setEnabled(true);
                mSpecimen21MT.setEnabled(true);
                mSpecimen21XZR.setEnabled(true);
                mSpecimen22P.setEnabled(true);
                mSpecimen22V.setEnabled(true);
                mSpecimen22MT.setEnabled(true);
                mSpecimen22XZR.setEnabled(true);
            }
        });
    }

    /**
     * Fills the static texts and the limit line, resets the result lines, wires the inputs, then
     * judges the empty form once.
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(v -> {
            Bundle args = new Bundle();
            // The test-requirement page receives the bean's request id under Constant.ID.
            args.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), args);
        });
        //准备判定结果
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // The first argument with a matching English name wins; a null or empty list leaves
            // the limit at zero.
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("antiperspirant_one_a".equals(companyItemArgument.getEnglishName())) {
                    antiperspirantOneA = companyItemArgument.getValue();
                    break;
                }
            }
        }
        // The limit line is built from slices in order and drawn by display(); the remark slice is
        // added only when non-empty.
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(antiperspirantOneA))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // 判定说明
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14.0F))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();


        // Starts the four result lines with empty values; this also sets the matching mJoin fields
        // to null.
        setErrorRate(1, null);
        setErrorRate(2, null);
        setFinshResult(1, null);
        setFinshResult(2, null);

        mSpecimen11MT.setTitle("mt", 1, 2, 13);
        mSpecimen11XZR.setTitle("Xzr", 1, 3);
        mSpecimen12MT.setTitle("mt", 1, 2, 13);
        mSpecimen12XZR.setTitle("Xzr", 1, 3);
        mSpecimen21MT.setTitle("m1", 1, 2, 13);
        mSpecimen21XZR.setTitle("XAI", 1, 3);
        mSpecimen22MT.setTitle("m1", 1, 2, 13);
        mSpecimen22XZR.setTitle("XAI", 1, 3);

        setSpannableN(null);

        // Only p, V and mt fields are watched; the XZR fields are outputs, so writing them never
        // reruns the calculation.
        mSpecimen11P.addTextChangedListener(this);
        mSpecimen11V.addTextChangedListener(this);
        mSpecimen11MT.addTextChangedListener(this);
        mSpecimen12P.addTextChangedListener(this);
        mSpecimen12V.addTextChangedListener(this);
        mSpecimen12MT.addTextChangedListener(this);
        mSpecimen21P.addTextChangedListener(this);
        mSpecimen21V.addTextChangedListener(this);
        mSpecimen21MT.addTextChangedListener(this);
        mSpecimen22P.addTextChangedListener(this);
        mSpecimen22V.addTextChangedListener(this);
        mSpecimen22MT.addTextChangedListener(this);

        // p and V fields get a bound of 9999.99 with 2 decimals, and mt fields 9.9999 with 4.
        mSpecimen11P.setMaxDecimals(new BigDecimal("9999.99"), 2);
        mSpecimen11V.setMaxDecimals(new BigDecimal("9999.99"), 2);
        mSpecimen11MT.setMaxDecimals(new BigDecimal("9.9999"), 4);
        mSpecimen12P.setMaxDecimals(new BigDecimal("9999.99"), 2);
        mSpecimen12V.setMaxDecimals(new BigDecimal("9999.99"), 2);
        mSpecimen12MT.setMaxDecimals(new BigDecimal("9.9999"), 4);
        mSpecimen21P.setMaxDecimals(new BigDecimal("9999.99"), 2);
        mSpecimen21V.setMaxDecimals(new BigDecimal("9999.99"), 2);
        mSpecimen21MT.setMaxDecimals(new BigDecimal("9.9999"), 4);
        mSpecimen22P.setMaxDecimals(new BigDecimal("9999.99"), 2);
        mSpecimen22V.setMaxDecimals(new BigDecimal("9999.99"), 2);
        mSpecimen22MT.setMaxDecimals(new BigDecimal("9.9999"), 4);

        mChoose.setOnClickListener(v -> {
            jumpDeviceChooseFragment();
        });
        // The remake button clears the form and the save button hands mJoin to the presenter.
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);
        //计算判定结果
        checkData();
    }

    /**
     * Hands the current mJoin to the presenter, then runs the same load call as onView but with
     * true; the presenter decides what follows.
     */
    private void onSaveClick(View view) {
        mPresenter.setBlockPhysicsAntiperspirantOneJoin(mJoin);
        mPresenter.getBlockPhysicsAntiperspirantOneByTypeAndDataId(mBean, true);
    }

    /**
     * Clears every input, output, stored value and instrument, then rejudges; with N and both
     * error rates null, checkData sets undefined.
     */
    private void onReplacementClick(View v) {
        mSpecimen11P.setInputText("");
        mSpecimen11V.setInputText("");
        mSpecimen11MT.setInputText("");
        mSpecimen12P.setInputText("");
        mSpecimen12V.setInputText("");
        mSpecimen12MT.setInputText("");
        mSpecimen21P.setInputText("");
        mSpecimen21V.setInputText("");
        mSpecimen21MT.setInputText("");
        mSpecimen22P.setInputText("");
        mSpecimen22V.setInputText("");
        mSpecimen22MT.setInputText("");

        // The XZR outputs are not watched, so they are cleared directly along with their mJoin
        // values below.
        mSpecimen11XZR.setRightText("");
        mSpecimen12XZR.setRightText("");
        mSpecimen21XZR.setRightText("");
        mSpecimen22XZR.setRightText("");

        mJoin.setaXzrPValue(null);
        mJoin.setaXzrVValue(null);
        mJoin.setaXzrMtValue(null);
        mJoin.setaXzrValue(null);
        mJoin.setbXzrPValue(null);
        mJoin.setbXzrVValue(null);
        mJoin.setbXzrMtValue(null);
        mJoin.setbXzrValue(null);
        mJoin.setaXalPValue(null);
        mJoin.setaXalVValue(null);
        mJoin.setaXalMtValue(null);
        mJoin.setaXalValue(null);
        mJoin.setbXalPValue(null);
        mJoin.setbXalVValue(null);
        mJoin.setbXalMtValue(null);
        mJoin.setbXalValue(null);

        setErrorRate(1, null);
        setErrorRate(2, null);
        // The chooser and mJoin's instrument lists are cleared together so they stay in step.
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        setFinshResult(1, null);
        setFinshResult(2, null);
        setSpannableN(null);

        checkData();
        // The box is unchecked only where it is offered, that is, where canInconformity equals
        // CAN.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * Writes the error-rate line for block 1 (Xzr) or block 2 (XAI) and stores the value in mJoin;
     * null shows an empty value and stores null, and any other block number does nothing.
     */
    private void setErrorRate(int block, BigDecimal decimal) {
        String stripDecimal = decimal != null ? MathUtil.stripTrailingToString(decimal) : "";
        switch (block) {
            case 1:
                String miss1 = "Xzr误差率%(<10)：" + stripDecimal;
                SpannableString spannableString1 = new SpannableString(miss1);
                // Offsets 1 to 3 shrink the "zr" of "Xzr", and 8 to 11 colour the "<10"; they
                // count characters in the fixed label, so changing the label text shifts them.
                spannableString1.setSpan(new RelativeSizeSpan(0.7f), 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mSpannableMiss1.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))), 8, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mSpannableMiss1.setText(spannableString1);
                mJoin.setXzrMistakeValue(decimal);
                break;
            case 2:
                // Same offsets as block 1: they shrink "AI" and colour "<10".
                String miss2 = "XAI误差率%(<10)：" + stripDecimal;
                SpannableString spannableString2 = new SpannableString(miss2);
                spannableString2.setSpan(new RelativeSizeSpan(0.7f), 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mSpannableMiss2.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))), 8, 11, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mSpannableMiss2.setText(spannableString2);
                mJoin.setXalMistakeValue(decimal);
                break;
        }

    }

    /**
     * Writes the mean line for block 1 or 2 and stores it as the Xzr or XAI result in mJoin;
     * offsets 1 to 3 shrink the two letters after the X.
     */
    private void setFinshResult(int block, BigDecimal decimal) {
        String stripDecimal = decimal != null ? MathUtil.stripTrailingToString(decimal) : "";
        switch (block) {
            case 1:
                String miss1 = "Xzr锆含量%：" + stripDecimal;
                SpannableString spannableString1 = new SpannableString(miss1);
                spannableString1.setSpan(new RelativeSizeSpan(0.7f), 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mFinshResult1.setText(spannableString1);
                mJoin.setXzrResultValue(decimal);
                break;
            case 2:
                String miss2 = "XAI铝含量%：" + stripDecimal;
                SpannableString spannableString2 = new SpannableString(miss2);
                spannableString2.setSpan(new RelativeSizeSpan(0.7f), 1, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                mFinshResult2.setText(spannableString2);
                mJoin.setXalResultValue(decimal);
                break;
        }
    }

    /**
     * The line shows the BigDecimal's own toString, while result stores the
     * MathUtil.stripTrailingToString form; both nValue and result become null when cleared.
     */
    private void setSpannableN(BigDecimal decimal) {
        mSpannableN.setText(String.format("铝原子数与锆原子数之比N：%s", decimal != null ? decimal : ""));
        mJoin.setnValue(decimal);
        mJoin.setResult(decimal != null ? MathUtil.stripTrailingToString(decimal) : null);
    }

    /**
     * Both callbacks are required by TextWatcher but unused; all the work happens in
     * afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Ignores which field changed and rereads all twelve inputs, so the outputs always match the
     * whole form.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String aXzrPValue = mSpecimen11P.getInputContent();
        String aXzrVValue = mSpecimen11V.getInputContent();
        String aXzrMtValue = mSpecimen11MT.getInputContent();
        String bXzrPValue = mSpecimen12P.getInputContent();
        String bXzrVValue = mSpecimen12V.getInputContent();
        String bXzrMtValue = mSpecimen12MT.getInputContent();
        String aXalPValue = mSpecimen21P.getInputContent();
        String aXalVValue = mSpecimen21V.getInputContent();
        String aXalMtValue = mSpecimen21MT.getInputContent();
        String bXalPValue = mSpecimen22P.getInputContent();
        String bXalVValue = mSpecimen22V.getInputContent();
        String bXalMtValue = mSpecimen22MT.getInputContent();

        // Raw inputs go into mJoin first, so they are kept even when a result cannot be computed;
        // an empty field stores null.
        mJoin.setaXzrPValue(!TextUtils.isEmpty(aXzrPValue) ? new BigDecimal(aXzrPValue) : null);
        mJoin.setaXzrVValue(!TextUtils.isEmpty(aXzrVValue) ? new BigDecimal(aXzrVValue) : null);
        mJoin.setaXzrMtValue(!TextUtils.isEmpty(aXzrMtValue) ? new BigDecimal(aXzrMtValue) : null);
        mJoin.setbXzrPValue(!TextUtils.isEmpty(bXzrPValue) ? new BigDecimal(bXzrPValue) : null);
        mJoin.setbXzrVValue(!TextUtils.isEmpty(bXzrVValue) ? new BigDecimal(bXzrVValue) : null);
        mJoin.setbXzrMtValue(!TextUtils.isEmpty(bXzrMtValue) ? new BigDecimal(bXzrMtValue) : null);
        mJoin.setaXalPValue(!TextUtils.isEmpty(aXalPValue) ? new BigDecimal(aXalPValue) : null);
        mJoin.setaXalVValue(!TextUtils.isEmpty(aXalVValue) ? new BigDecimal(aXalVValue) : null);
        mJoin.setaXalMtValue(!TextUtils.isEmpty(aXalMtValue) ? new BigDecimal(aXalMtValue) : null);
        mJoin.setbXalPValue(!TextUtils.isEmpty(bXalPValue) ? new BigDecimal(bXalPValue) : null);
        mJoin.setbXalVValue(!TextUtils.isEmpty(bXalVValue) ? new BigDecimal(bXalVValue) : null);
        mJoin.setbXalMtValue(!TextUtils.isEmpty(bXalMtValue) ? new BigDecimal(bXalMtValue) : null);
        //区域1-3:
        //1 先求出xzr
        BigDecimal aXzr = null;
        // A specimen value is computed only when p, V and mt are all filled.
        if (!TextUtils.isEmpty(aXzrPValue)
                && !TextUtils.isEmpty(aXzrVValue)
                && !TextUtils.isEmpty(aXzrMtValue)) {
            //(11pᵢ*11Vᵢ)除以(1000000 * 11Mtᵢ)* 100
            BigDecimal multiply1 = new BigDecimal(aXzrPValue).multiply(new BigDecimal(aXzrVValue));
            // An mt of zero leaves the value null instead of dividing by zero.
            if (new BigDecimal(aXzrMtValue).compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal multiply2 = new BigDecimal(aXzrMtValue).multiply(new BigDecimal("1000000"));
                // p × V × 100 / (mt × 1,000,000), cut to 2 decimals. For example, p=1000, V=50 and
                // mt=0.5 give 5,000,000 / 500,000 = 10.00.
                aXzr = multiply1.multiply(new BigDecimal("100")).divide(multiply2, 2, BigDecimal.ROUND_DOWN);
            }
        }
        // An empty right text shows that the value could not be computed; mJoin mirrors it with
        // null.
        mSpecimen11XZR.setRightText(aXzr != null ? MathUtil.stripTrailingToString(aXzr) : "");
        mJoin.setaXzrValue(aXzr);

        BigDecimal bXzr = null;
        if (!TextUtils.isEmpty(bXzrPValue)
                && !TextUtils.isEmpty(bXzrVValue)
                && !TextUtils.isEmpty(bXzrMtValue)) {
            //(12pᵢ*12Vᵢ)除以(1000000 * 12Mtᵢ)* 100
            BigDecimal multiply1 = new BigDecimal(bXzrPValue).multiply(new BigDecimal(bXzrVValue));
            if (new BigDecimal(bXzrMtValue).compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal multiply2 = new BigDecimal(bXzrMtValue).multiply(new BigDecimal("1000000"));
                bXzr = multiply1.multiply(new BigDecimal("100")).divide(multiply2, 2, BigDecimal.ROUND_DOWN);
            }
        }
        mSpecimen12XZR.setRightText(bXzr != null ? MathUtil.stripTrailingToString(bXzr) : "");
        mJoin.setbXzrValue(bXzr);


        //2 求出误差率 FA和误差
        BigDecimal FA = null;
        BigDecimal error = null;
        // The error needs both specimens of the pair; if either is missing, FA and the error both
        // stay null.
        if (aXzr != null && bXzr != null) {
            //误差（11XZR和12XZR）
            //|aXzr-bXzr|------|(aXzr+bXzr)/2|*100
            error = aXzr.subtract(bXzr).abs();
            // FA is cut to 2 decimals before it is used as the divisor. For example, 10.00 and
            // 9.50 give FA = 9.75 with a difference of 0.50.
            FA = (aXzr.add(bXzr)).divide(new BigDecimal("2"),2,BigDecimal.ROUND_DOWN);
            //error = (|aXzr - bXzr|/FA)*100
            if (FA.compareTo(BigDecimal.ZERO) != 0) {
                // 0.50 × 100 / 9.75 = 5.128…, cut to one decimal as 5.1; a zero FA leaves the
                // error null.
                error = (error.multiply(new BigDecimal("100"))).divide(FA, 1, BigDecimal.ROUND_DOWN);
            } else {
                error = null;
            }
        }
        // FA is shown and stored even when the error is null.
        setFinshResult(1, FA);
        setErrorRate(1, error);

        //区域4-6:
        //3 求出XAI
        BigDecimal aXal = null;
        // Block 2 repeats the same formula and rules for specimens 21 and 22.
        if (!TextUtils.isEmpty(aXalPValue)
                && !TextUtils.isEmpty(aXalVValue)
                && !TextUtils.isEmpty(aXalMtValue)) {
            //(21pᵢ*21Vᵢ)除以(1000000 * 21Mtᵢ)* 100
            BigDecimal multiply1 = new BigDecimal(aXalPValue).multiply(new BigDecimal(aXalVValue));
            if (new BigDecimal(aXalMtValue).compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal multiply2 = new BigDecimal(aXalMtValue).multiply(new BigDecimal("1000000"));
                aXal = multiply1.multiply(new BigDecimal("100")).divide(multiply2, 2, BigDecimal.ROUND_DOWN);
            }
        }
        mSpecimen21XZR.setRightText(aXal != null ? MathUtil.stripTrailingToString(aXal) : "");
        mJoin.setaXalValue(aXal);

        BigDecimal bXal = null;
        if (!TextUtils.isEmpty(bXalPValue)
                && !TextUtils.isEmpty(bXalVValue)
                && !TextUtils.isEmpty(bXalMtValue)) {
            //(22pᵢ*22Vᵢ)除以(1000000 * 22Mtᵢ)* 100
            BigDecimal multiply1 = new BigDecimal(bXalPValue).multiply(new BigDecimal(bXalVValue));
            if (new BigDecimal(bXalMtValue).compareTo(BigDecimal.ZERO) != 0) {
                BigDecimal multiply2 = new BigDecimal(bXalMtValue).multiply(new BigDecimal("1000000"));
                bXal = multiply1.multiply(new BigDecimal("100")).divide(multiply2, 2, BigDecimal.ROUND_DOWN);
            }
        }
        mSpecimen22XZR.setRightText(bXal != null ? MathUtil.stripTrailingToString(bXal) : "");
        mJoin.setbXalValue(bXal);

        //4 求出误差率 FB和误差
        BigDecimal FB = null;
        // Reset so that block 1's error cannot leak into block 2 when block 2 is incomplete.
        error = null;
        if (aXal != null && bXal != null) {
            //误差（21XZR和22XZR）|21XZR-22XZR|/((21XZR+22XZR)/2)*100
            error = aXal.subtract(bXal).abs();
            // FB is cut to 2 decimals the same way as FA, and the error follows the same rule.
            FB = (aXal.add(bXal)).divide(new BigDecimal("2"),2,BigDecimal.ROUND_DOWN);
            //error = (|21XZR - 22XZR|/FB)*100
            if (FB.compareTo(BigDecimal.ZERO) != 0) {
                error = (error.multiply(new BigDecimal("100"))).divide(FB, 1, BigDecimal.ROUND_DOWN);
            } else {
                error = null;
            }
        }
        setFinshResult(2, FB);
        setErrorRate(2, error);

        // 求出n的值
        if (FB != null && FA != null && FA.compareTo(BigDecimal.ZERO) != 0) {
            //N的值 FB*91.224/(FA*26.982)
            BigDecimal n = FB.multiply(new BigDecimal("91.224"));
            // N = FB × 91.224 / (FA × 26.982), cut to 2 decimals. For example, FB=2.00 and FA=9.75
            // give 182.448 / 263.0745 ≈ 0.6935, shown as 0.69. A null mean or a zero FA makes N
            // null.
            BigDecimal aXfn = FA.multiply(new BigDecimal("26.982"));
            n = n.divide(aXfn, 2, BigDecimal.ROUND_DOWN);
            setSpannableN(n);
        } else {
            setSpannableN(null);
        }
        // The judge is computed last, from the values just stored in mJoin.
        checkData();
    }

    /**
     * Sets the judge from mJoin: 0 is undefined, 1 is conforming and 2 is nonconforming. It is
     * undefined whenever MachineCheckYUtil.isMachineMust returns true for the selected codes, or
     * when N or either error rate is missing.
     */
    private void checkData() {
        //判定
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode())
                || mJoin.getnValue() == null
                || mJoin.getXzrMistakeValue() == null
                || mJoin.getXalMistakeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        } else {
            //N的值　≤ «量A» ；
            //Xzr误差率<10；
            //XAI误差率<10
            if (mJoin.getnValue().compareTo(antiperspirantOneA) <= 0
                    && mJoin.getXzrMistakeValue().compareTo(new BigDecimal("10")) < 0
                    && mJoin.getXalMistakeValue().compareTo(new BigDecimal("10")) < 0) {
                // Conforming needs N at or below the limit and both error rates strictly below 10.
                // With a limit of 1, N 0.69 and errors 5.1 and 3.0 conform, while an error of
                // exactly 10.0 gives nonconforming.
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
            }
        }
    }

    /**
     * 跳转设备选择
     */
    private void jumpDeviceChooseFragment() {
        // Passes the current names and codes so the selector opens with the present choice; the
        // target fragment is looked up by class name.
        Bundle args = new Bundle();
        args.putString("instrumentName", mChoose.getDeviceName());
        args.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), args);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Must run before onView, which reads mBean immediately.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 1507 carries the device selection; other codes are ignored.
        switch (result.code) {
            //设备选择
            case 1507:
                // The list is applied to the chooser, copied into mJoin and rejudged, the same
                // path as a change made in the chooser.
                List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
                mChoose.setDevice(list);
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());
                checkData();
                break;
            default:
                break;
        }

    }

    @Override
    public void showDialog() {
        // On a cover choice, the current mJoin goes to the presenter and is merged; otherwise the
        // form is cleared and the presenter's coverLocalData runs.
        JNDDialogUtils.showCoverDialog(getContext(), isCover -> {
            if (isCover) {
                mPresenter.setBlockPhysicsAntiperspirantOneJoin(mJoin);
                mPresenter.mergeBlockPhysicsAntiperspirantOne();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsAntiperspirantOne bean) {
        // A stored CHECKING status is turned into 0, so it is treated as undefined.
        if (bean.getJudge() != null && bean.getJudge() == JudgeResultStatus.CHECKING.status) {
            bean.setJudge(0);
        }
        // The judge is captured now, because checkData below overwrites mJoin's judge and the
        // not-applicable state must be restored afterwards.
        Integer judge = bean.getJudge();

        // Null stored values show as empty fields.
        mSpecimen11P.setInputText(bean.getaXzrPValue() != null ? MathUtil.stripTrailingToString(bean.getaXzrPValue()) : "");
        mSpecimen11V.setInputText(bean.getaXzrVValue() != null ? MathUtil.stripTrailingToString(bean.getaXzrVValue()) : "");
        mSpecimen11MT.setInputText(bean.getaXzrMtValue() != null ? MathUtil.stripTrailingToString(bean.getaXzrMtValue()) : "");
        mSpecimen12P.setInputText(bean.getbXzrPValue() != null ? MathUtil.stripTrailingToString(bean.getbXzrPValue()) : "");
        mSpecimen12V.setInputText(bean.getbXzrVValue() != null ? MathUtil.stripTrailingToString(bean.getbXzrVValue()) : "");
        mSpecimen12MT.setInputText(bean.getbXzrMtValue() != null ? MathUtil.stripTrailingToString(bean.getbXzrMtValue()) : "");
        mSpecimen21P.setInputText(bean.getaXalPValue() != null ? MathUtil.stripTrailingToString(bean.getaXalPValue()) : "");
        mSpecimen21V.setInputText(bean.getaXalVValue() != null ? MathUtil.stripTrailingToString(bean.getaXalVValue()) : "");
        mSpecimen21MT.setInputText(bean.getaXalMtValue() != null ? MathUtil.stripTrailingToString(bean.getaXalMtValue()) : "");
        mSpecimen22P.setInputText(bean.getbXalPValue() != null ? MathUtil.stripTrailingToString(bean.getbXalPValue()) : "");
        mSpecimen22V.setInputText(bean.getbXalVValue() != null ? MathUtil.stripTrailingToString(bean.getbXalVValue()) : "");
        mSpecimen22MT.setInputText(bean.getbXalMtValue() != null ? MathUtil.stripTrailingToString(bean.getbXalMtValue()) : "");
        mSpecimen11XZR.setRightText(bean.getaXzrValue() != null ? MathUtil.stripTrailingToString(bean.getaXzrValue()) : "");
        mSpecimen12XZR.setRightText(bean.getbXzrValue() != null ? MathUtil.stripTrailingToString(bean.getbXzrValue()) : "");
        mSpecimen21XZR.setRightText(bean.getaXalValue() != null ? MathUtil.stripTrailingToString(bean.getaXalValue()) : "");
        mSpecimen22XZR.setRightText(bean.getbXalValue() != null ? MathUtil.stripTrailingToString(bean.getbXalValue()) : "");

        // Stored inputs and specimen values are copied into mJoin directly, so a save right after
        // loading keeps them.
        mJoin.setaXzrPValue(bean.getaXzrPValue());
        mJoin.setaXzrVValue(bean.getaXzrVValue());
        mJoin.setaXzrMtValue(bean.getaXzrMtValue());
        mJoin.setaXzrValue(bean.getaXzrValue());
        mJoin.setbXzrPValue(bean.getbXzrPValue());
        mJoin.setbXzrVValue(bean.getbXzrVValue());
        mJoin.setbXzrMtValue(bean.getbXzrMtValue());
        mJoin.setbXzrValue(bean.getbXzrValue());
        mJoin.setaXalPValue(bean.getaXalPValue());
        mJoin.setaXalVValue(bean.getaXalVValue());
        mJoin.setaXalMtValue(bean.getaXalMtValue());
        mJoin.setaXalValue(bean.getaXalValue());
        mJoin.setbXalPValue(bean.getbXalPValue());
        mJoin.setbXalVValue(bean.getbXalVValue());
        mJoin.setbXalMtValue(bean.getbXalMtValue());
        mJoin.setbXalValue(bean.getbXalValue());

        // The chooser is filled only when both names and codes are non-empty, but mJoin takes the
        // stored lists as they are.
        if (!TextUtils.isEmpty(bean.getInstrumentNameList()) && !TextUtils.isEmpty(bean.getInstrumentCodeList())) {
            mChoose.setDeviceName(bean.getInstrumentNameList());
            mChoose.setDeviceCode(bean.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }

        mJoin.setInstrumentCodeList(bean.getInstrumentCodeList());
        mJoin.setInstrumentNameList(bean.getInstrumentNameList());

        // Stored means, error rates and N are shown and copied into mJoin as given; they are not
        // recomputed here.
        setErrorRate(1, bean.getXzrMistakeValue());
        setErrorRate(2, bean.getXalMistakeValue());
        setFinshResult(1, bean.getXzrResultValue());
        setFinshResult(2, bean.getXalResultValue());

        setSpannableN(bean.getnValue());

        // The judge is recomputed from the loaded values, then a stored not-applicable state is
        // put back on top.
        checkData();
        setJudgeIfNotApplicable(judge);

    }

    /**
     * Only a stored judge equal to NOT_APPLICABLE's ordinal checks the box; any other value leaves
     * the result from checkData.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter is created here and returned by getPresenter; onView calls it, so it must
        // exist before then.
        mPresenter = new Physics50AntiperspirantOnePresenterImpl();
    }

    @Override
    public void saveSuccessfully() {
        // After a successful save this fragment closes itself.
        removeFragment(this);
    }

}
