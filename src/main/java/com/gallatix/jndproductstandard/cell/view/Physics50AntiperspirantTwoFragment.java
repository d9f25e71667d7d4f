/*
 * A two-specimen test record for one cell item is edited here, computed, judged and handed to a
 * presenter for saving. The limit comes from the bean's company arguments, and each specimen's W
 * value comes from its blank, C, V and M inputs. afterTextChanged derives both W values, their
 * mean and their relative deviation, writes them into mJoin and then runs checkData to set the
 * judge. The presenter loads any stored record through setData, and saving passes mJoin back to
 * it. getBundleExtras must supply mBean before onView runs, because every init step reads it.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAntiperspirantTwoJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAntiperspirantTwo;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics50AntiperspirantTwoContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics50AntiperspirantTwoPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Acts as its own TextWatcher, so every edit in any of the eight input fields recomputes the whole
 * record in afterTextChanged.
 */
public class Physics50AntiperspirantTwoFragment extends JndFragment implements IPhysics50AntiperspirantTwoContract.View, TextWatcher {

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSpecimen1;
    private TitleInputView mSpecimen1C;

    private TitleInputView mSpecimen1V;
    private TitleInputView mSpecimen1M;
    private TitleInputView mSpecimen1W;
    private TitleInputView mSpecimen2;
    private TitleInputView mSpecimen2C;
    private TitleInputView mSpecimen2V;
    private TitleInputView mSpecimen2M;
    private TitleInputView mSpecimen2W;
    /**
     * Shows the relative deviation between the two specimen W values and mirrors it into mJoin's
     * mistake value.
     */
    private TextView mSpannableMiss;//误差率

    /**
     * Shows the mean of the two W values, which is also stored as mJoin's result.
     */
    private TextView mFinshResult;
    private ResultView mResultView;//结论回显和修改的view

    private DeviceChooseTextView mChoose;

    private ContainerLayout mTitle;//标题
    private TitleBarRightView mRemade;//重做
    private TitleBarRightView mSave;

    /**
     * Upper limit for each specimen's W value, read from the "antiperspirant_two_a" company
     * argument. It stays ZERO when that argument is absent, so any positive W then fails the
     * check.
     */
    private BigDecimal antiperspirantTwoA = BigDecimal.ZERO;

    private IPhysics50AntiperspirantTwoContract.Presenter mPresenter;
    private CellPassBean mBean;
    /**
     * Record that is saved. Inputs, derived values, instruments and judge are all written here as
     * they change.
     */
    private BlockPhysicsAntiperspirantTwoJoin mJoin;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics50AntiperspirantTwoPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics50_antiperspirant_two;
    }

    @Override
    protected void onView(View root) {
        mSpannable = root.findViewById(R.id.spannable);
        mTestRequest = root.findViewById(R.id.test_request);
        mSpecimen1 = root.findViewById(R.id.specimen_1);
        mSpecimen1C = root.findViewById(R.id.specimen_1C);
        mSpecimen1V = root.findViewById(R.id.specimen_1V);
        mSpecimen1M = root.findViewById(R.id.specimen_1M);
        mSpecimen1W = root.findViewById(R.id.specimen_1W);

        mSpecimen2 = root.findViewById(R.id.specimen_2);
        mSpecimen2C = root.findViewById(R.id.specimen_2C);
        mSpecimen2V = root.findViewById(R.id.specimen_2V);
        mSpecimen2M = root.findViewById(R.id.specimen_2M);
        mSpecimen2W = root.findViewById(R.id.specimen_2W);

        mSpannableMiss = root.findViewById(R.id.spannable_miss);

        mFinshResult = root.findViewById(R.id.finsh_result);

        mResultView = root.findViewById(R.id.result);

        mChoose = root.findViewById(R.id.choose);
        mRemade = root.findViewById(R.id.remade);

        mSave = root.findViewById(R.id.save);

        // A showSave value of 1 hides the save button, which leaves no save path on this screen.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }

        mTitle = root.findViewById(R.id.title);

        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // Builds the record that will be saved. It starts with judge 0 and a null id, and is bound
        // to the bean's data id, type and item. Long.parseLong requires getDataId to be numeric
        // text.
        mJoin = new BlockPhysicsAntiperspirantTwoJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);

        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // Views and mJoin must exist before these steps, since each one writes into mJoin or the
        // widgets. The final query then loads a stored record; the false flag separates this load
        // from the re-query that save makes.
        init();
        initResultView();
        initMachine();
        initDevice();

        mPresenter.getBlockPhysicsAntiperspirantTwoByTypeAndDataId(mBean, false);
    }

    /**
     * Pre-fills the instrument chooser from the bean's top device, only when a name is present,
     * and copies the selection into mJoin.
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
     * The chooser's clear/select toggle updates mJoin's instrument lists and re-judges. The extra
     * click call opens the picker only while the record is not marked not applicable.
     */
    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        mChoose.setCheckChangeCall(isChecked -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());

            checkData();
        });
        mChoose.setClickCall(v->{
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * The not-applicable checkbox appears only when the bean allows inconformity.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                // Everything is cleared first, because onReplacementClick ends in checkData, which
                // would overwrite a judge set earlier. After that the not-applicable title and
                // judge are set and every input is disabled.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);

                mChoose.setEnabled(false);
                mSpecimen1.setEnabled(false);
                mSpecimen1C.setEnabled(false);
                mSpecimen1V.setEnabled(false);
                mSpecimen1M.setEnabled(false);
                mSpecimen1W.setEnabled(false);

                mSpecimen2.setEnabled(false);
                mSpecimen2C.setEnabled(false);
                mSpecimen2V.setEnabled(false);
                mSpecimen2M.setEnabled(false);
                mSpecimen2W.setEnabled(false);
            } else {
                // Unchecking sets the judge back to undefined and re-enables the inputs. The
                // cleared values are not restored.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());

                mChoose.setEnabled(true);
                mSpecimen1.setEnabled(true);
                mSpecimen1C.setEnabled(true);
                mSpecimen1V.setEnabled(true);
                mSpecimen1M.setEnabled(true);
                mSpecimen1W.setEnabled(true);

                mSpecimen2.setEnabled(true);
                mSpecimen2C.setEnabled(true);
                mSpecimen2V.setEnabled(true);
                mSpecimen2M.setEnabled(true);
                mSpecimen2W.setEnabled(true);
            }
        });
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Opens the test requirement screen for this item's request id.
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(),bundle);
        });

        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // The first argument whose English name matches supplies the limit. Later duplicates
            // are ignored.
            for (CompanyItemArgument c : mBean.getCompanyItemArguments()) {
                if ("antiperspirant_two_a".equals(c.getEnglishName())) {
                    antiperspirantTwoA = c.getValue();
                    break;
                }
            }
        }

        // The header reads "≤ " followed by the limit with trailing zeros stripped, then the
        // optional remark.
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(antiperspirantTwoA))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }

        mSpannable.display();

        // Shows both labels with empty values and also resets mJoin's mistake and result fields to
        // null.
        setErrorRate(null);
        setFinshResult(null);

        // Only the eight input fields get the watcher. The W fields are outputs, written with
        // setRightText.
        mSpecimen1.addTextChangedListener(this);
        mSpecimen1C.addTextChangedListener(this);
        mSpecimen1V.addTextChangedListener(this);
        mSpecimen1M.addTextChangedListener(this);
        mSpecimen2.addTextChangedListener(this);
        mSpecimen2C.addTextChangedListener(this);
        mSpecimen2V.addTextChangedListener(this);
        mSpecimen2M.addTextChangedListener(this);

        // These caps bound what can be typed: blank up to 9.99, C up to 99.99 and V up to 999.99,
        // all with two decimals, and M up to 9.999 with three.
        mSpecimen1.setMaxDecimals(new BigDecimal("9.99"),2);
        mSpecimen1C.setMaxDecimals(new BigDecimal("99.99"),2);
        mSpecimen1V.setMaxDecimals(new BigDecimal("999.99"),2);
        mSpecimen1M.setMaxDecimals(new BigDecimal("9.999"),3);
        mSpecimen2.setMaxDecimals(new BigDecimal("9.99"),2);
        mSpecimen2C.setMaxDecimals(new BigDecimal("99.99"),2);
        mSpecimen2V.setMaxDecimals(new BigDecimal("999.99"),2);
        mSpecimen2M.setMaxDecimals(new BigDecimal("9.999"),3);

        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);

        checkData();
    }

    /**
     * Hands the current record to the presenter, then re-queries with true. That path can lead to
     * showDialog or saveSuccessfully.
     */
    private void onSaveClick(View view) {
        mPresenter.setBlockPhysicsAntiperspirantTwoJoin(mJoin);
        mPresenter.getBlockPhysicsAntiperspirantTwoByTypeAndDataId(mBean, true);
    }

    //重做
    private void onReplacementClick(View view) {
        mSpecimen1.setInputText("");
        mSpecimen1C.setInputText("");
        mSpecimen1V.setInputText("");
        mSpecimen1M.setInputText("");
        mSpecimen1W.setRightText("");

        mSpecimen2.setInputText("");
        mSpecimen2C.setInputText("");
        mSpecimen2V.setInputText("");
        mSpecimen2M.setInputText("");
        mSpecimen2W.setRightText("");

        mJoin.setaBlankValue(null);
        mJoin.setaCValue(null);
        mJoin.setaVValue(null);
        mJoin.setaMValue(null);
        mJoin.setaWValue(null);
        mJoin.setbBlankValue(null);
        mJoin.setbCValue(null);
        mJoin.setbVValue(null);
        mJoin.setbMValue(null);
        mJoin.setbWValue(null);

        setErrorRate(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        setFinshResult(null);

        checkData();

        // Unchecks not-applicable only where that checkbox is shown.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * A null result shows an empty value. The span covers characters 6 to 9 of the label, "<10",
     * which is coloured with the theme's yellow.
     */
    private void setErrorRate(BigDecimal result) {
        SpannableString ss = new SpannableString("ω误差率%(<10)：" + (result != null ? MathUtil.stripTrailingToString(result) : ""));
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mSpannableMiss.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))), 6, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableMiss.setText(ss);

        mJoin.setMistakeValue(result);
    }

    /**
     * Stores the value both as a BigDecimal and as stripped text. A null clears both.
     */
    private void setFinshResult(BigDecimal result) {
        mFinshResult.setText(String.format("ω苯酚磺酸锌含量mg/kg：%s", result != null ? MathUtil.stripTrailingToString(result) : ""));

        mJoin.setResultValue(result);
        mJoin.setResult(result != null ? MathUtil.stripTrailingToString(result) : null);
    }

    //根据两份试样结果和误差率判定结论，设备必选未选或数据不全时为未定义
    private void checkData() {
        // The judge is undefined (0) when isMachineMust reports on the chosen device codes, or
        // when either W or the deviation is missing. Otherwise both W values must be at most the
        // limit and the deviation strictly below 10 for judge 1; anything else gives judge 2.
        if ((MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()))
                || mJoin.getaWValue() == null || mJoin.getbWValue() == null || mJoin.getMistakeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        } else {
            // Example with limit 500, W values 499.50 and 494.54 and deviation 0.9: all three
            // tests pass, so the judge is 1. A deviation of exactly 10 would give judge 2.
            if (mJoin.getaWValue().compareTo(antiperspirantTwoA) <= 0
                    && mJoin.getbWValue().compareTo(antiperspirantTwoA) <= 0
                    && mJoin.getMistakeValue().compareTo(new BigDecimal("10")) < 0) {
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
            }
        }
    }

    /**
     * 跳转设备选择界面
     */
    private void jumpDeviceChooseFragment() {
        // Passes the current selection so the picker opens with it. The new choice comes back
        // through onResult.
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName",mChoose.getDeviceName());
        bundle.putString("instrumentCode",mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Code 1507 carries the instruments picked in the chooser screen, stored under the
        // Instrument class's simple name. The new selection is copied into mJoin and the record is
        // re-judged.
        if (fragmentResult.code == 1507) {
            List<Instrument> selected = (List<Instrument>) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(selected);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());

            checkData();
        }
    }

    @Override
    public void showDialog() {
        // Choosing the current data merges mJoin through the presenter. Otherwise the form is
        // cleared and the presenter overwrites its local copy.
        JNDDialogUtils.showCoverDialog(getContext(), isCurrent -> {
            if (isCurrent) {
                mPresenter.setBlockPhysicsAntiperspirantTwoJoin(mJoin);
                mPresenter.mergeBlockPhysicsAntiperspirantTwo();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsAntiperspirantTwo data) {
        // A stored CHECKING status is treated as undefined before the form is filled.
        if (data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }

        // The loaded judge is kept here because checkData below replaces mJoin's judge. A stored
        // not-applicable judge is shown again by checking the box at the end.
        Integer temp = data.getJudge();

        mSpecimen1.setInputText(data.getaBlankValue() != null ? MathUtil.stripTrailingToString(data.getaBlankValue()) : "");
        mSpecimen1C.setInputText(data.getaCValue() != null ? MathUtil.stripTrailingToString(data.getaCValue()) : "");
        mSpecimen1V.setInputText(data.getaVValue() != null ? MathUtil.stripTrailingToString(data.getaVValue()) : "");
        mSpecimen1M.setInputText(data.getaMValue() != null ? MathUtil.stripTrailingToString(data.getaMValue()) : "");
        mSpecimen1W.setRightText(data.getaWValue() != null ? MathUtil.stripTrailingToString(data.getaWValue()) : "");

        mSpecimen2.setInputText(data.getbBlankValue() != null ? MathUtil.stripTrailingToString(data.getbBlankValue()) : "");
        mSpecimen2C.setInputText(data.getbCValue() != null ? MathUtil.stripTrailingToString(data.getbCValue()) : "");
        mSpecimen2V.setInputText(data.getbVValue() != null ? MathUtil.stripTrailingToString(data.getbVValue()) : "");
        mSpecimen2M.setInputText(data.getbMValue() != null ? MathUtil.stripTrailingToString(data.getbMValue()) : "");
        mSpecimen2W.setRightText(data.getbWValue() != null ? MathUtil.stripTrailingToString(data.getbWValue()) : "");

        mJoin.setaBlankValue(data.getaBlankValue());
        mJoin.setaCValue(data.getaCValue());
        mJoin.setaVValue(data.getaVValue());
        mJoin.setaMValue(data.getaMValue());
        mJoin.setaWValue(data.getaWValue());

        mJoin.setbBlankValue(data.getbBlankValue());
        mJoin.setbCValue(data.getbCValue());
        mJoin.setbVValue(data.getbVValue());
        mJoin.setbMValue(data.getbMValue());
        mJoin.setbWValue(data.getbWValue());

        // The chooser is filled only when both names and codes are present; otherwise it is
        // cleared. mJoin still takes whatever lists were stored.
        if (!TextUtils.isEmpty(data.getInstrumentNameList()) && !TextUtils.isEmpty(data.getInstrumentCodeList())) {
            mChoose.setDeviceName(data.getInstrumentNameList());
            mChoose.setDeviceCode(data.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }

        mJoin.setInstrumentCodeList(data.getInstrumentCodeList());
        mJoin.setInstrumentNameList(data.getInstrumentNameList());

        // The stored deviation and result are shown as they are, not recomputed, and checkData
        // judges from the restored values.
        setErrorRate(data.getMistakeValue());
        setFinshResult(data.getResultValue());

        checkData();

        if (temp != null && temp == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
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
        // The inputs are read as text, and each one is parsed with new BigDecimal. This relies on
        // the fields holding numeric text.
        String numberString1 = mSpecimen1.getInputContent();
        String numberString1C = mSpecimen1C.getInputContent();
        String numberString1V = mSpecimen1V.getInputContent();
        String numberString1M = mSpecimen1M.getInputContent();
        String numberString2 = mSpecimen2.getInputContent();
        String numberString2C = mSpecimen2C.getInputContent();
        String numberString2V = mSpecimen2V.getInputContent();
        String numberString2M = mSpecimen2M.getInputContent();

        mJoin.setaBlankValue(!TextUtils.isEmpty(numberString1) ? new BigDecimal(numberString1) : null);
        mJoin.setaCValue(!TextUtils.isEmpty(numberString1C) ? new BigDecimal(numberString1C) : null);
        mJoin.setaVValue(!TextUtils.isEmpty(numberString1V) ? new BigDecimal(numberString1V) : null);
        mJoin.setaMValue(!TextUtils.isEmpty(numberString1M) ? new BigDecimal(numberString1M) : null);
        mJoin.setbBlankValue(!TextUtils.isEmpty(numberString2) ? new BigDecimal(numberString2) : null);
        mJoin.setbCValue(!TextUtils.isEmpty(numberString2C) ? new BigDecimal(numberString2C) : null);
        mJoin.setbVValue(!TextUtils.isEmpty(numberString2V) ? new BigDecimal(numberString2V) : null);
        mJoin.setbMValue(!TextUtils.isEmpty(numberString2M) ? new BigDecimal(numberString2M) : null);

        BigDecimal data1 = null;
        BigDecimal data2 = null;

        // W = C × V / M − blank. The division is truncated to 4 decimals and the result truncated
        // to 2. A zero or missing M leaves W null. Example: C 10.00, V 50.00, M 1.010 and blank
        // 0.50 give 495.0495 − 0.50 = 494.5495, which becomes 494.54.
        if (!TextUtils.isEmpty(numberString1) && !TextUtils.isEmpty(numberString1C)
                && !TextUtils.isEmpty(numberString1V) && !TextUtils.isEmpty(numberString1M)){
            BigDecimal c = new BigDecimal(numberString1C).multiply(new BigDecimal(numberString1V));
            if (new BigDecimal(numberString1M).compareTo(BigDecimal.ZERO) != 0) {
                data1 = c.divide(new BigDecimal(numberString1M), 4, RoundingMode.DOWN).subtract(new BigDecimal(numberString1)).setScale(2, RoundingMode.DOWN);
            }
        }

        // A null W shows empty and stays null in mJoin, and that alone makes checkData undefined.
        mSpecimen1W.setRightText(data1 != null ? MathUtil.stripTrailingToString(data1) : "");

        mJoin.setaWValue(data1);

        if (!TextUtils.isEmpty(numberString2) && !TextUtils.isEmpty(numberString2C)
                && !TextUtils.isEmpty(numberString2V) && !TextUtils.isEmpty(numberString2M)){
            BigDecimal c = new BigDecimal(numberString2C).multiply(new BigDecimal(numberString2V));
            if (new BigDecimal(numberString2M).compareTo(BigDecimal.ZERO) != 0) {
                data2 = c.divide(new BigDecimal(numberString2M), 4, RoundingMode.DOWN).subtract(new BigDecimal(numberString2)).setScale(2, RoundingMode.DOWN);
            }
        }

        mSpecimen2W.setRightText(data2 != null ? MathUtil.stripTrailingToString(data2) : "");

        mJoin.setbWValue(data2);

        BigDecimal result = null;
        BigDecimal miss = null;

        // Both W values are needed. The mean is kept to 5 decimals, and the deviation is |W1 − W2|
        // × 100 / mean, truncated to 1 decimal. A zero mean leaves the deviation null.
        if (data1 != null && data2 != null) {

            BigDecimal subtract = data1.subtract(data2).abs();

            // Example: W1 499.50 and W2 494.54 give a mean of 497.02000. The difference is 4.96,
            // and 496.00 / 497.02000 gives 0.997…, which truncates to a deviation of 0.9.
            result = (data1.add(data2)).divide(new BigDecimal("2"), 5, RoundingMode.DOWN);

            if (result.compareTo(BigDecimal.ZERO) != 0) {
                miss = subtract.multiply(new BigDecimal("100")).divide(result, 1, RoundingMode.DOWN);
            }
        }

        // The result is shown and stored truncated to 2 decimals, while the deviation above was
        // computed from the 5-decimal mean.
        setFinshResult(result != null ? result.setScale(2, RoundingMode.DOWN) : null);
        setErrorRate(miss);

        // Re-judges after every edit, so the judge always follows the current W values and
        // deviation.
        checkData();
    }
}
