/*
 * Edits a two-specimen inspection record. The user types C3, V3 and V4 for each specimen, and the
 * fragment derives each X2, their mean X3 and the error rate between the two X2 values, then
 * judges the record against a company limit. Entered and derived values, the chosen instruments
 * and the judge code are all kept in one BlockPhysicsBarbaloinOneJoin, which is handed to the
 * presenter on save. The CellPassBean must arrive through getBundleExtras before onView runs, and
 * onView must create the join before init, because init already writes into it. Loaded records
 * come in through setData, a merge-or-cover choice through showDialog, and a finished save through
 * saveSuccessfully.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsBarbaloinOneJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsBarbaloinOne;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics39BarbaloinOneContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics39BarbaloinOnePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Registers itself as the TextWatcher of the six C3, V3 and V4 inputs, so a change in any of them
 * recomputes every derived value in afterTextChanged.
 */
public class Physics39BarbaloinOneFragment extends JndFragment implements IPhysics39BarbaloinOneContract.View, TextWatcher {

    /**
     * Screen arguments read from the bundle; nearly every setup step reads them, so they must be
     * non-null before onView.
     */
    private CellPassBean mBean;
    private IPhysics39BarbaloinOneContract.Presenter mPresenter;
    private TextView mTestRequest;
    private TitleInputView mSpecimen1C3;
    private TitleInputView mSpecimen1V3;
    private TitleInputView mSpecimen1V4;
    private TitleInputView mSpecimen1X2;
    private TitleInputView mSpecimen2C3;
    private TitleInputView mSpecimen2V3;
    private TitleInputView mSpecimen2V4;
    private TitleInputView mSpecimen2X2;
    private SpannableTextView mSpannableMiss;
    private TextView mFinshResult;
    private ResultView mResultView;
    private ContainerLayout mTitle;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mSave;
    private SpannableTextView mSpannable;
    private TitleBarRightView mRemade;
    /**
     * Record under edit; the judge codes written here are 0 undefined, 1 conforms, 2 does not
     * conform and 3 not applicable, as set by checkData and the first checkbox listener.
     */
    private BlockPhysicsBarbaloinOneJoin mJoin;
    /**
     * Upper limit for both X2 values, taken from the company argument named barbaloin_one_a; it
     * stays zero when none is found, so then only X2 values of zero or less can conform.
     */
    private BigDecimal argumentVule = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics39BarbaloinOnePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics39_barbaloin_one;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1C3 = view.findViewById(R.id.specimen_C3);
        mSpecimen1V3 = view.findViewById(R.id.specimen_1V3);
        mSpecimen1V4 = view.findViewById(R.id.specimen_1V4);
        mSpecimen1X2 = view.findViewById(R.id.specimen_1X2);
        mSpecimen2C3 = view.findViewById(R.id.specimen_2C3);
        mSpecimen2V3 = view.findViewById(R.id.specimen_2V3);
        mSpecimen2V4 = view.findViewById(R.id.specimen_2V4);
        mSpecimen2X2 = view.findViewById(R.id.specimen_2X2);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResultView = view.findViewById(R.id.resultView);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave of 1 hides the save button, which leaves no way to reach onSaveClick from
        // this screen.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Built before init because init calls setErrorRate and setFinshResult, both of which
        // write into the join.
        mJoin = new BlockPhysicsBarbaloinOneJoin();
        mJoin.setJudge(0);
        // dataId is held as a string; Long.parseLong throws NumberFormatException when it is not a
        // whole number, and the view is then never built.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // A null id with judge 0 starts a blank record, which setData later fills from a loaded
        // one.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
        initDevice();
        // The false flag marks the first load; onSaveClick repeats this call with true.
        mPresenter.getBlockPhysicsBarbaloinOneByTypeAndDataId(mBean, false);
    }


    /**
     * Copies the default top instrument into both the chooser and the join, only when the bean has
     * a default name.
     */
    private void initDevice() {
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
        // Opens the test requirement screen, passing the bean's request id under Constant.ID.
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // Takes the first company argument named barbaloin_one_a; a null or empty list leaves
        // argumentVule at zero.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("barbaloin_one_a".equals(companyItemArgument.getEnglishName())) {
                    argumentVule = companyItemArgument.getValue();
                    break;
                }
            }
        }

        // Shows the requirement as "≤ limit" followed by any remark, matching the less-or-equal
        // test in checkData.
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(argumentVule))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        // Draws the empty error-rate and X3 labels and also clears those two fields in the join.
        setErrorRate(null);
        setFinshResult(null);
        // Only C3, V3 and V4 get the watcher and input limits; the X2 fields just show computed
        // values through setRightText.
        mSpecimen1C3.setTitle("C3", 1, 2);
        mSpecimen1C3.addTextChangedListener(this);
        // C3 is limited to 99999.99 and the volumes to 99.99, each with two decimals.
        mSpecimen1C3.setMaxDecimals(new BigDecimal("99999.99"), 2);

        mSpecimen1V3.setTitle("V3", 1, 2);
        mSpecimen1V3.addTextChangedListener(this);
        mSpecimen1V3.setMaxDecimals(new BigDecimal("99.99"), 2);

        mSpecimen1V4.setTitle("V4", 1, 2);
        mSpecimen1V4.addTextChangedListener(this);
        mSpecimen1V4.setMaxDecimals(new BigDecimal("99.99"), 2);

        mSpecimen1X2.setTitle("X2", 1, 2);

        mSpecimen2C3.setTitle("C3", 1, 2);
        mSpecimen2C3.addTextChangedListener(this);
        mSpecimen2C3.setMaxDecimals(new BigDecimal("99999.99"), 2);

        mSpecimen2V3.setTitle("V3", 1, 2);
        mSpecimen2V3.addTextChangedListener(this);
        mSpecimen2V3.setMaxDecimals(new BigDecimal("99.99"), 2);

        mSpecimen2V4.setTitle("V4", 1, 2);
        mSpecimen2V4.addTextChangedListener(this);
        mSpecimen2V4.setMaxDecimals(new BigDecimal("99.99"), 2);

        mSpecimen2X2.setTitle("X2", 1, 2);

        mChoose.setOnClickListener(v -> {
            jumpDeviceChooseFragment();
        });

        mRemade.setOnClickListener(this::onReplacementClick);

        mSave.setOnClickListener(this::onSaveClick);

        mResultView.setTitle("未定义");
        // The not-applicable checkbox is shown only when the bean's canInconformity equals the CAN
        // status.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status);
        mResultView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setErrorRate(null);
                setFinshResult(null);
                // onReplacementClick clears the form, unchecks the box and resets the judge
                // through checkData, so judge 3 and the checked state have to be set after it.
                onReplacementClick(null);
                mJoin.setJudge(3);
                mResultView.setTitle("不适用");
                mResultView.setCheckBoxChecked(true);
                lockUi();
            } else {
                mResultView.setTitle("未定义");
                unLockUi();
            }
        });
        // initResultView hands its own checked listener to showCheckBox after the one registered
        // above.
        initResultView();
        initMachine();
    }

    private void initMachine() {
        // The bean's useInstrument flag decides whether the selection can be cleared; each change
        // copies codes and names into the join and judges again, since checkData reads the device
        // code.
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        mChoose.setCheckChangeCall(v -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(v -> {
            // The chooser does not open while the record is marked not applicable.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * Resets the title to undefined and wires the checkbox: checking clears the form, stores the
     * NOT_APPLICABLE ordinal and disables the chooser and all eight specimen fields; unchecking
     * stores UNDEFINED and enables them again.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen1C3.setEnabled(false);
                mSpecimen1V3.setEnabled(false);
                mSpecimen1V4.setEnabled(false);
                mSpecimen1X2.setEnabled(false);
                mSpecimen2C3.setEnabled(false);
                mSpecimen2V3.setEnabled(false);
                mSpecimen2V4.setEnabled(false);
                mSpecimen2X2.setEnabled(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimen1C3.setEnabled(true);
                mSpecimen1V3.setEnabled(true);
                mSpecimen1V4.setEnabled(true);
                mSpecimen1X2.setEnabled(true);
                mSpecimen2C3.setEnabled(true);
                mSpecimen2V3.setEnabled(true);
                mSpecimen2V4.setEnabled(true);
                mSpecimen2X2.setEnabled(true);
            }
        });
    }

    /**
     * Disables only the six editable inputs and the chooser; the two X2 fields are left as they
     * are.
     */
    private void lockUi() {
        mSpecimen1C3.setEnabled(false);
        mSpecimen1V3.setEnabled(false);
        mSpecimen1V4.setEnabled(false);
        mSpecimen2C3.setEnabled(false);
        mSpecimen2V3.setEnabled(false);
        mSpecimen2V4.setEnabled(false);
        mChoose.setEnabled(false);
    }


    private void unLockUi() {
        mSpecimen1C3.setEnabled(true);
        mSpecimen1V3.setEnabled(true);
        mSpecimen1V4.setEnabled(true);
        mSpecimen2C3.setEnabled(true);
        mSpecimen2V3.setEnabled(true);
        mSpecimen2V4.setEnabled(true);
        mChoose.setEnabled(true);
    }

    /**
     * Gives the current join to the presenter, then repeats the load with the true flag.
     */
    private void onSaveClick(View view) {
        mPresenter.setBlockPhysicsBarbaloinOneJoin(mJoin);
        mPresenter.getBlockPhysicsBarbaloinOneByTypeAndDataId(mBean, true);
    }

    /**
     * Clears every input, derived value and instrument in both the views and the join; the view
     * argument is not read, which is why the checkbox listeners pass null.
     */
    private void onReplacementClick(View view) {
        mSpecimen1C3.setInputText("");
        mSpecimen1V3.setInputText("");
        mSpecimen1V4.setInputText("");
        mSpecimen1X2.setRightText("");

        mSpecimen2C3.setInputText("");
        mSpecimen2V3.setInputText("");
        mSpecimen2V4.setInputText("");
        mSpecimen2X2.setRightText("");

        mJoin.setaC3Value(null);
        mJoin.setaV3Value(null);
        mJoin.setaV4Value(null);
        mJoin.setaX2Value(null);
        mJoin.setbC3Value(null);
        mJoin.setbV3Value(null);
        mJoin.setbV4Value(null);
        mJoin.setbX2Value(null);
        setErrorRate(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);

        // Unchecking before checkData lets the cleared record end as undefined with judge 0.
        mResultView.setCheckBoxChecked(false);

        setFinshResult(null);
        checkData();
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * The judge stays undefined (0) while MachineCheckYUtil.isMachineMust returns true for the
     * selected device code, or while either X2 or the error rate is missing.
     */
    private void checkData() {
        //是否默认结果！
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || mJoin.getaX2Value() == null || mJoin.getbX2Value() == null || mJoin.getMistakeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }
        // Example with a limit of 6: X2 values 5 and 5.5 with an error of 9.5 give judge 1; an X2
        // of 6.1 or an error of exactly 10.0 gives judge 2.
        if (mJoin.getaX2Value().compareTo(argumentVule) <= 0 && mJoin.getbX2Value().compareTo(argumentVule) <= 0 && mJoin.getMistakeValue().compareTo(new BigDecimal("10")) < 0) {
            mResultView.setTitle("符合");
            mJoin.setJudge(1);
        } else {
            mResultView.setTitle("不符合");
            mJoin.setJudge(2);
        }
    }

    /**
     * Rebuilds the error-rate label on every call, and reset keeps slices from piling up; the rate
     * is also stored in the join, where checkData reads it, so this must run before checkData.
     */
    private void setErrorRate(BigDecimal errorRate) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("3")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 10))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("误差率%(")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // This highlighted bound is the same one that checkData tests with compareTo(10) < 0.
        mSpannableMiss.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (errorRate != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(errorRate))
                    .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        // A null is stored too, so clearing the label also removes the rate from the record.
        mJoin.setMistakeValue(errorRate);
        mSpannableMiss.display();
    }

    /**
     * Shows the final X3 and stores it both as a number and as its stripped string; null leaves
     * the value part empty and nulls both fields.
     */
    private void setFinshResult(BigDecimal resultValue) {
        String format = String.format("X3最终结果：%s", resultValue != null ? MathUtil.stripTrailingToString(resultValue) : "");
        Spannable sp = new SpannableString(format);
        // The span from 1 to 2 (end exclusive) covers the "3" of "X3" and draws it at 10dp so it
        // reads like a subscript.
        sp.setSpan(new AbsoluteSizeSpan(10, true), 1, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mFinshResult.setText(sp);
        mJoin.setResultValue(resultValue);
        mJoin.setResult(resultValue != null ? MathUtil.stripTrailingToString(resultValue) : null);
    }

    /**
     * Passes the current names and codes as the preselection to an instrument multi-select
     * fragment that getFragment creates from its class name.
     */
    private void jumpDeviceChooseFragment() {
        Bundle b = new Bundle();
        b.putString("instrumentName", mChoose.getDeviceName());
        b.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), b);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Reads the bean under key cell_pass_bean; a missing entry leaves mBean null, and onView
        // then fails on its first use.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 1507 carries the chosen Instrument list under the class's simple name; all other
        // codes are ignored.
        if (result.code == 1507) {
            List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(list);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    @Override
    public void showDialog() {
        // Yes keeps the current join and asks the presenter to merge it; no first clears the form,
        // then asks the presenter to cover the local data.
        JNDDialogUtils.showCoverDialog(getContext(), yes -> {
            if (yes) {
                mPresenter.setBlockPhysicsBarbaloinOneJoin(mJoin);
                mPresenter.mergeBlockPhysicsBarbaloinOne();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsBarbaloinOne bean) {
        // A stored CHECKING status is turned into undefined (0) before anything is shown.
        if (bean.getJudge() != null && bean.getJudge() == JudgeResultStatus.CHECKING.status) {
            bean.setJudge(0);
        }
        // Captured after that reset, so a CHECKING record never re-checks the not-applicable box.
        Integer canInconformityHaveResult = bean.getJudge();
        // Null values become empty text; present values are formatted with stripTrailingToString.
        mSpecimen1C3.setInputText(bean.getaC3Value() != null ? MathUtil.stripTrailingToString(bean.getaC3Value()) : "");
        mSpecimen1V3.setInputText(bean.getaV3Value() != null ? MathUtil.stripTrailingToString(bean.getaV3Value()) : "");
        mSpecimen1V4.setInputText(bean.getaV4Value() != null ? MathUtil.stripTrailingToString(bean.getaV4Value()) : "");
        mSpecimen1X2.setRightText(bean.getaX2Value() != null ? MathUtil.stripTrailingToString(bean.getaX2Value()) : "");

        mSpecimen2C3.setInputText(bean.getbC3Value() != null ? MathUtil.stripTrailingToString(bean.getbC3Value()) : "");
        mSpecimen2V3.setInputText(bean.getbV3Value() != null ? MathUtil.stripTrailingToString(bean.getbV3Value()) : "");
        mSpecimen2V4.setInputText(bean.getbV4Value() != null ? MathUtil.stripTrailingToString(bean.getbV4Value()) : "");
        mSpecimen2X2.setRightText(bean.getbX2Value() != null ? MathUtil.stripTrailingToString(bean.getbX2Value()) : "");

        // The join takes the loaded values as they are, without recomputing, and setErrorRate and
        // setFinshResult below reuse the stored rate and result.
        mJoin.setaC3Value(bean.getaC3Value());
        mJoin.setaV3Value(bean.getaV3Value());
        mJoin.setaV4Value(bean.getaV4Value());
        mJoin.setaX2Value(bean.getaX2Value());
        mJoin.setbC3Value(bean.getbC3Value());
        mJoin.setbV3Value(bean.getbV3Value());
        mJoin.setbV4Value(bean.getbV4Value());
        mJoin.setbX2Value(bean.getbX2Value());
        setErrorRate(bean.getMistakeValue());

        // The chooser shows loaded instruments only when both names and codes are present, yet the
        // join copies both fields as loaded either way.
        if (!TextUtils.isEmpty(bean.getInstrumentNameList()) && !TextUtils.isEmpty(bean.getInstrumentCodeList())) {
            mChoose.setDeviceName(bean.getInstrumentNameList());
            mChoose.setDeviceCode(bean.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }
        mJoin.setInstrumentCodeList(bean.getInstrumentCodeList());
        mJoin.setInstrumentNameList(bean.getInstrumentNameList());

        // Any judge other than the undefined, qualified or unqualified status is shown as not
        // applicable with the box checked.
        if (bean.getJudge() != null) {
            if (bean.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
                mResultView.setCheckBoxChecked(false);
            } else if (bean.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
                mResultView.setCheckBoxChecked(false);
            } else if (bean.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
                mResultView.setCheckBoxChecked(false);
            } else {
                mResultView.setTitle("不适用");
                mResultView.setCheckBoxChecked(true);
            }
            mJoin.setJudge(bean.getJudge());
        } else {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
        }
        setFinshResult(bean.getResultValue());
        // Re-checks the box last when the loaded judge equals the NOT_APPLICABLE ordinal.
        setJudgeIfNotApplicable(canInconformityHaveResult);
    }

    private void setJudgeIfNotApplicable(Integer canInconformityHaveResult) {
        if (null != canInconformityHaveResult
                && canInconformityHaveResult.intValue() == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    /**
     * Closes this editor once saveSuccessfully is called.
     */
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
        // Re-reads all six inputs whichever one changed, so both specimens stay consistent; each
        // non-empty text must parse as a BigDecimal, or the constructor throws
        // NumberFormatException.
        String c31 = mSpecimen1C3.getInputContent();
        String v31 = mSpecimen1V3.getInputContent();
        String v41 = mSpecimen1V4.getInputContent();

        String c32 = mSpecimen2C3.getInputContent();
        String v32 = mSpecimen2V3.getInputContent();
        String v42 = mSpecimen2V4.getInputContent();

        mJoin.setaC3Value(!TextUtils.isEmpty(c31) ? new BigDecimal(c31) : null);
        mJoin.setaV3Value(!TextUtils.isEmpty(v31) ? new BigDecimal(v31) : null);
        mJoin.setaV4Value(!TextUtils.isEmpty(v41) ? new BigDecimal(v41) : null);
        // Both X2 values are cleared first and set again only when they can be computed.
        mJoin.setaX2Value(null);
        mJoin.setbC3Value(!TextUtils.isEmpty(c32) ? new BigDecimal(c32) : null);
        mJoin.setbV3Value(!TextUtils.isEmpty(v32) ? new BigDecimal(v32) : null);
        mJoin.setbV4Value(!TextUtils.isEmpty(v42) ? new BigDecimal(v42) : null);
        mJoin.setbX2Value(null);

        // X2 = C3 * V3 / V4; no value while V4 is zero
        BigDecimal value1 = null;
        if (!TextUtils.isEmpty(c31) && !TextUtils.isEmpty(v31) && !TextUtils.isEmpty(v41)) {
            // Example: C3 10, V3 2 and V4 4 give 20/4 = 5.000, shown as 5; the quotient is cut,
            // not rounded, to three decimals.
            value1 = new BigDecimal(v41).compareTo(BigDecimal.ZERO) != 0 ? new BigDecimal(c31).multiply(new BigDecimal(v31)).divide(new BigDecimal(v41), 3, BigDecimal.ROUND_DOWN) : null;
        }
        //第一块X2
        mSpecimen1X2.setRightText(value1 != null ? MathUtil.stripTrailingToString(value1) : "");
        mJoin.setaX2Value(value1);
        BigDecimal value2 = null;
        if (!TextUtils.isEmpty(c32) && !TextUtils.isEmpty(v32) && !TextUtils.isEmpty(v42)) {
            // For the second specimen, C3 10, V3 2.2 and V4 4 give 22/4 = 5.500.
            value2 = new BigDecimal(v42).compareTo(BigDecimal.ZERO) != 0 ? new BigDecimal(c32).multiply(new BigDecimal(v32)).divide(new BigDecimal(v42), 3, BigDecimal.ROUND_DOWN) : null;
        }
        //第二块X2
        mSpecimen2X2.setRightText(value2 != null ? MathUtil.stripTrailingToString(value2) : "");
        mJoin.setbX2Value(value2);

        BigDecimal value3 = null;
        BigDecimal mistake = null;
        // X3 and the error rate need both X2 values; with either missing, both stay null.
        if (value1 != null && value2 != null) {
            BigDecimal value = value1.subtract(value2).abs();
            // With 5 and 5.5, the gap is 0.5 and X3 is 10.5/2 = 5.25000.
            value3 = value1.add(value2).divide(new BigDecimal("2"), 5, BigDecimal.ROUND_DOWN);
            // The error is gap × 100 / X3, cut to one decimal: 50/5.25 = 9.52, kept as 9.5; a zero
            // mean leaves the rate null, so checkData stays undefined.
            mistake = value3.compareTo(BigDecimal.ZERO) != 0 ? value.multiply(new BigDecimal("100")).divide(value3, 1, BigDecimal.ROUND_DOWN) : null;
        }
        // X3 keeps five decimals for the error rate but is shown and stored cut to three, 5.250 in
        // this example.
        setFinshResult(value3 != null ? value3.setScale(3, BigDecimal.ROUND_DOWN) : null);
        setErrorRate(mistake);
        // Runs last, after setErrorRate has written the new rate into the join.
        checkData();
    }
}
