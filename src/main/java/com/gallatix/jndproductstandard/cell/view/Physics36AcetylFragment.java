/*
 * Implements an inspection-record editing screen for two samples: four measured inputs per sample
 * yield a derived X4 value, and the two X4 values yield a final average and a percentage error
 * rate. Each edit runs afterTextChanged, which rebuilds the numbers held in mJoin, refreshes the
 * derived displays and calls checkData to set the judge and its title. mBean arrives through
 * getBundleExtras and must be set before onView, which builds mJoin, wires the views and then asks
 * the presenter for stored data. Stored data comes back through setData, or through showDialog,
 * which lets the user merge with the local data or cover it. Saving pushes mJoin to the presenter,
 * and saveSuccessfully closes the screen.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsAcetylJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAcetyl;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckSaveView;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics36AcetylContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics36AcetylPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics36AcetylFragment extends JndFragment implements IPhysics36AcetylContract.View, TextWatcher {

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSpecimen1c4;
    private TitleInputView mSpecimen1c5;
    private TitleInputView mSpecimen1v9;
    private TitleInputView mSpecimen1v10;
    private TitleInputView mSpecimen1x4;
    private TitleInputView mSpecimen2c4;
    private TitleInputView mSpecimen2c5;
    private TitleInputView mSpecimen2v9;
    private TitleInputView mSpecimen2v10;
    private TitleInputView mSpecimen2x4;
    private SpannableTextView mSpannableMiss;
    private TextView mFinshResult;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    /**
     * Created in initPresenter and used by onView, the save action and the dialog.
     */
    private IPhysics36AcetylContract.Presenter mPresenter;
    /**
     * Record being edited; every input change, device change and judge change writes into it, and
     * the save and merge actions hand this same object to the presenter.
     */
    private BlockPhysicsAcetylJoin mJoin;
    private TitleBarRightView mRemade;
    private CheckSaveView mSave;
    /**
     * Read from the "cell_pass_bean" parcelable in getBundleExtras; onView reads it straight away,
     * so it must not be null by then.
     */
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    /**
     * Stays ZERO when no argument named "acetyl_a" is found, in which case checkData's threshold
     * test passes for any X4 of zero or more.
     */
    private BigDecimal argumentVule = BigDecimal.ZERO;//指标值
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics36AcetylPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics36_acetyl;
    }

    @Override
    protected void onView(View inflate) {
        mSpannable = (SpannableTextView) inflate.findViewById(R.id.spannable);
        mTestRequest = (TextView) inflate.findViewById(R.id.test_request);
        mSpecimen1c4 = (TitleInputView) inflate.findViewById(R.id.specimen_1c4);
        mSpecimen1c5 = (TitleInputView) inflate.findViewById(R.id.specimen_1c5);
        mSpecimen1v9 = (TitleInputView) inflate.findViewById(R.id.specimen_1v9);
        mSpecimen1v10 = (TitleInputView) inflate.findViewById(R.id.specimen_1v10);
        mSpecimen1x4 = (TitleInputView) inflate.findViewById(R.id.specimen_1x4);
        mSpecimen2c4 = (TitleInputView) inflate.findViewById(R.id.specimen_2c4);
        mSpecimen2c5 = (TitleInputView) inflate.findViewById(R.id.specimen_2c5);
        mSpecimen2v9 = (TitleInputView) inflate.findViewById(R.id.specimen_2v9);
        mSpecimen2v10 = (TitleInputView) inflate.findViewById(R.id.specimen_2v10);
        mSpecimen2x4 = (TitleInputView) inflate.findViewById(R.id.specimen_2x4);
        mSpannableMiss = (SpannableTextView) inflate.findViewById(R.id.spannable_miss);
        mFinshResult = (TextView) inflate.findViewById(R.id.finsh_result);
        mResultView = (ResultView) inflate.findViewById(R.id.result);
        mChoose = (DeviceChooseTextView) inflate.findViewById(R.id.choose);
        mRemade = (TitleBarRightView) inflate.findViewById(R.id.remade);
        mSave = (CheckSaveView) inflate.findViewById(R.id.save);
        // A show-save flag of 1 hides the save button, so this screen can then only be viewed or
        // filled in without saving.
        if(mBean.getShowSave()==1){
            mSave.setVisibility(View.GONE);
        }
        mTitle = (ContainerLayout) inflate.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor))));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor))));
        // mJoin has to exist before init(), because setErrorRate and setFinshResult inside init
        // write into it.
        mJoin = new BlockPhysicsAcetylJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
        initResultView();
        initMachine();
        initDevice();
        // Loads any stored record last, after all views are wired, so its values overwrite the
        // defaults that init set up.
        mPresenter.getBlockPhysicsAcetylByTypeAndDataId(mBean, false);
    }

    private void initDevice() {
        // Prefills the chooser and mJoin with the bean's top device only when a device name is
        // present; with an empty name, no device is selected.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }

    }

    private void initMachine() {

        // Whether the user may deselect every device follows the bean's use-instrument flag.
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // A change in the selected devices copies codes and names into mJoin and re-judges,
        // because checkData depends on the device codes.
        mChoose.setCheckChangeCall(aBoolean -> {

            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(v -> {
            // Opening the chooser from this callback is skipped while the record is marked not
            // applicable.
            if (mJoin.getJudge()!=JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable checkbox appears only when the bean allows nonconformity; checking it
        // marks the whole record not applicable.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (view, aBoolean) -> {
            if (aBoolean) {
                // Clears all inputs first; the clear step calls checkData, which would overwrite
                // the judge, so the not-applicable judge must be set after it.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());

                mJoin.setJudge( JudgeResult.NOT_APPLICABLE.ordinal());
                // The clear step unchecks the box when nonconformity is allowed, so it is checked
                // again here.
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimen1c4.setEnabled(false);
                mSpecimen1c5.setEnabled(false);
                mSpecimen1v9.setEnabled(false);
                mSpecimen1v10.setEnabled(false);
                mSpecimen1x4.setEnabled(false);
                mSpecimen2c4.setEnabled(false);
                mSpecimen2c5.setEnabled(false);
                mSpecimen2v9.setEnabled(false);
                mSpecimen2v10.setEnabled(false);
                mSpecimen2x4.setEnabled(false);
            } else {
                // Unchecking returns the judge to undefined and re-enables every input, but values
                // cleared on checking stay empty.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mChoose.setEnabled(true);
                mSpecimen1c4.setEnabled(true);
                mSpecimen1c5.setEnabled(true);
                mSpecimen1v9.setEnabled(true);
                mSpecimen1v10.setEnabled(true);
                mSpecimen1x4.setEnabled(true);
                mSpecimen2c4.setEnabled(true);
                mSpecimen2c5.setEnabled(true);
                mSpecimen2v9.setEnabled(true);
                mSpecimen2v10.setEnabled(true);
                mSpecimen2x4.setEnabled(true);
            }
        });
    }

    private void init() {


        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());

        // Opens the test requirement screen for the bean's request id.
        mTestRequest.setOnClickListener(v -> {
            Bundle extras = new Bundle();
            extras.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), extras);
        });
        // Takes the value of the first company argument whose English name is "acetyl_a" as the
        // threshold for both X4 values.
        if(mBean.getCompanyItemArguments()!=null&&mBean.getCompanyItemArguments().size()>0){
            for (CompanyItemArgument companyItemArgument :  mBean.getCompanyItemArguments()) {
                if("acetyl_a".equals(companyItemArgument.getEnglishName())){
                    argumentVule = companyItemArgument.getValue();
                    break;
                }
            }
        }
        // Shows the requirement as "≥ threshold", followed by the remark when one exists, all at
        // 14sp in the theme text color.
        mSpannable.addSlice(new Slice.Builder("≥ ").
                textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).
                textColor(ContextCompat.getColor(mSpannable.getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).
                build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(argumentVule)).
                textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).
                textColor(ContextCompat.getColor(mSpannable.getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).
                build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).
                    textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).
                    textColor(ContextCompat.getColor(mSpannable.getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).
                    build());
        }
        mSpannable.display();

        // The eight measured inputs share this fragment as their TextWatcher; each one caps its
        // value and allows two decimals, so any keystroke recomputes both samples.
        mSpecimen1c4.addTextChangedListener(this);
        mSpecimen1c4.setMaxDecimals(new BigDecimal("99999.99"), 2);
        mSpecimen1c4.setTitle("C4", 1, 2);

        mSpecimen1c5.addTextChangedListener(this);
        mSpecimen1c5.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimen1c5.setTitle("C5", 1, 2);

        mSpecimen1v9.addTextChangedListener(this);
        mSpecimen1v9.setMaxDecimals(new BigDecimal("999.99"), 2);
        mSpecimen1v9.setTitle("V9", 1, 2);

        mSpecimen1v10.addTextChangedListener(this);
        mSpecimen1v10.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimen1v10.setTitle("V10", 1, 3);

        // X4 inputs get no watcher and are filled only through setRightText with computed values;
        // their three-decimal filter matches the scale of the X4 division.
        mSpecimen1x4.setTitle("X4", 1, 2);
        mSpecimen1x4.setDecimalFilter(3);

        mSpecimen2c4.addTextChangedListener(this);
        mSpecimen2c4.setMaxDecimals(new BigDecimal("99999.99"), 2);
        mSpecimen2c4.setTitle("C4", 1, 2);

        mSpecimen2c5.addTextChangedListener(this);
        mSpecimen2c5.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimen2c5.setTitle("C5", 1, 2);

        mSpecimen2v9.addTextChangedListener(this);
        mSpecimen2v9.setMaxDecimals(new BigDecimal("999.99"), 2);
        mSpecimen2v9.setTitle("V9", 1, 2);

        mSpecimen2v10.addTextChangedListener(this);
        mSpecimen2v10.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimen2v10.setTitle("V10", 1, 3);

        mSpecimen2x4.setTitle("X4", 1, 2);
        mSpecimen2x4.setDecimalFilter(3);

        // Draws the error-rate label empty and sets mJoin's mistake value to null, so checkData
        // sees no error rate yet.
        setErrorRate(null);

        mChoose.setOnClickListener(view -> {
            jumpDeviceChooseFragment();
        });
        // Draws the final result empty and clears mJoin's result fields before the first judge
        // runs.
        setFinshResult(null);
        mRemade.setOnClickListener(view -> onReplacementClick(view));
        mSave.setOnClickListener(view -> onSaveClick(view));
        // With no values yet, this first check leaves the judge undefined.
        checkData();
    }


    private void onSaveClick(View view) {
        // Hands the current record to the presenter before the reload call, which passes true
        // where onView passes false.
        mPresenter.setBlockPhysicsAcetylJoin(mJoin);
        mPresenter.getBlockPhysicsAcetylByTypeAndDataId(mBean, true);
    }

    /**
     * Resets every input, computed X4, error rate, final result and device selection in both the
     * views and mJoin, then re-judges; showDialog and the not-applicable checkbox also call it
     * with a view or with null, and it does not use the view.
     */
    private void onReplacementClick(View view) {
        mSpecimen1c4.setInputText("");
        mJoin.setaC4Value(null);
        mSpecimen1c5.setInputText("");
        mJoin.setaC5Value(null);
        mSpecimen1v9.setInputText("");
        mJoin.setaV9Value(null);
        mSpecimen1v10.setInputText("");
        mJoin.setaV10Value(null);
        mSpecimen1x4.setRightText("");
        mJoin.setaX4Value(null);
        mSpecimen2c4.setInputText("");
        mJoin.setbC4Value(null);
        mSpecimen2c5.setInputText("");
        mJoin.setbC5Value(null);
        mSpecimen2v9.setInputText("");
        mJoin.setbV9Value(null);
        mSpecimen2v10.setInputText("");
        mJoin.setbV10Value(null);
        mSpecimen2x4.setRightText("");
        mJoin.setbX4Value(null);
        setErrorRate(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        setFinshResult(null);
        checkData();
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status){
            mResultView.setCheckBoxChecked(false);
        }

    }

    /**
     * Sets judge 0 and the undefined title whenever the device helper reports true for the current
     * codes or any of the two X4 values or the error rate is missing; otherwise it judges 1 or 2
     * from the values.
     */
    private void checkData() {
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode())) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }
        if (mJoin.getaX4Value() == null
                || mJoin.getbX4Value() == null
                || mJoin.getMistakeValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }
        // A conforming result needs both X4 at or above the threshold and an error rate strictly
        // below 10; for example, X4 values of 100 and 90 with a threshold of 80 give an error rate
        // of 10.5, so the judge is 2.
        if (mJoin.getaX4Value().compareTo(argumentVule)>=0
                && mJoin.getbX4Value().compareTo(argumentVule)>=0
                && new BigDecimal("10").compareTo(mJoin.getMistakeValue())>0
        ) {
            mJoin.setJudge(1);
            mResultView.setTitle("符合");
        } else {
            mJoin.setJudge(2);
            mResultView.setTitle("不符合");
        }
    }

    /**
     * Rebuilds the error-rate label from scratch on each call, since reset drops the earlier
     * slices; the "3" after "X" is drawn at 10sp beside 14sp text and the "<10" limit uses the
     * yellow theme color.
     */
    private void setErrorRate(BigDecimal bigDecimal) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X").
                textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).
                textColor(ContextCompat.getColor(mSpannableMiss.getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).
                build());
        mSpannableMiss.addSlice(new Slice.Builder("3").
                textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 10)).
                textColor(ContextCompat.getColor(mSpannableMiss.getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).
                build());
        mSpannableMiss.addSlice(new Slice.Builder("误差率%(").
                textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).
                textColor(ContextCompat.getColor(mSpannableMiss.getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).
                build());
        mSpannableMiss.addSlice(new Slice.Builder("<10").
                textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).
                textColor(ContextCompat.getColor(mSpannableMiss.getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))).
                build());
        mSpannableMiss.addSlice(new Slice.Builder(")：").
                textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).
                textColor(ContextCompat.getColor(mSpannableMiss.getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).
                build());
        if (bigDecimal != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(bigDecimal)).
                    textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).
                    textColor(ContextCompat.getColor(mSpannableMiss.getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).
                    build());
        }
        // Stores the rate in mJoin, so checkData, called after this, judges the value just shown.
        mJoin.setMistakeValue(bigDecimal);
        mSpannableMiss.display();
    }

    /**
     * Shows the final X4 result; the span covers index 1 of the text, the "4" in "X4", and draws
     * it at 10dp.
     */
    private void setFinshResult(BigDecimal resultValue) {
        String resultText = String.format("X4最终结果：%s", MathUtil.stripTrailingToString(resultValue));
        Spannable matter = new SpannableString(resultText);
        matter.setSpan(new AbsoluteSizeSpan(10, true), 1, 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        mFinshResult.setText(matter);
        mJoin.setResultValue(resultValue);
        // Keeps both the number and its stripped string form in mJoin, and sets both to null when
        // the value is null.
        mJoin.setResult(resultValue != null ? MathUtil.stripTrailingToString(resultValue) : null);
    }

    /**
     * Passes the current device names and codes under "instrumentName" and "instrumentCode"; a
     * reply carrying an Instrument list is handled in onResult.
     */
    private void jumpDeviceChooseFragment() {
        Bundle extrabundle = new Bundle();
        extrabundle.putString("instrumentName", mChoose.getDeviceName());
        extrabundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), extrabundle);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Runs before onView, which depends on mBean being present.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only results with code 1507 are handled; the bundle holds an Instrument list keyed by
        // the Instrument class's simple name, which is copied into the chooser and mJoin before
        // the judge runs again.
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

        // Confirming pushes the current record and asks the presenter to merge it; declining
        // clears the form and asks the presenter to cover the local data.
        JNDDialogUtils.showCoverDialog(getContext(), isConfirm -> {
            if (isConfirm) {
                mPresenter.setBlockPhysicsAcetylJoin(mJoin);
                mPresenter.mergeBlockPhysicsAcetyl();
            } else {
                this.onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsAcetyl block) {
        // A stored CHECKING status is turned into judge 0 before judge is captured, so it is not
        // treated as not applicable later.
        if (block.getJudge() != null && block.getJudge() == JudgeResultStatus.CHECKING.status) {
            block.setJudge(0);
        }
        Integer judge = block.getJudge();
        // Each stored value goes both to its view, with trailing zeros stripped and an empty
        // string for null, and to mJoin, so mJoin matches the screen even if setting view text
        // triggers no recalculation.
        mSpecimen1c4.setInputText(block.getaC4Value() != null ? MathUtil.stripTrailingToString(block.getaC4Value()) : "");
        mJoin.setaC4Value(block.getaC4Value());

        mSpecimen1c5.setInputText(block.getaC5Value() != null ? MathUtil.stripTrailingToString(block.getaC5Value()) : "");
        mJoin.setaC5Value(block.getaC5Value());

        mSpecimen1v9.setInputText(block.getaV9Value() != null ? MathUtil.stripTrailingToString(block.getaV9Value()) : "");
        mJoin.setaV9Value(block.getaV9Value());

        mSpecimen1v10.setInputText(block.getaV10Value() != null ? MathUtil.stripTrailingToString(block.getaV10Value()) : "");
        mJoin.setaV10Value(block.getaV10Value());

        mSpecimen1x4.setRightText(block.getaX4Value() != null ? MathUtil.stripTrailingToString(block.getaX4Value()) : "");
        mJoin.setaX4Value(block.getaX4Value());

        mSpecimen2c4.setInputText(block.getbC4Value() != null ? MathUtil.stripTrailingToString(block.getbC4Value()) : "");
        mJoin.setbC4Value(block.getbC4Value());

        mSpecimen2c5.setInputText(block.getbC5Value() != null ? MathUtil.stripTrailingToString(block.getbC5Value()) : "");
        mJoin.setbC5Value(block.getbC5Value());

        mSpecimen2v9.setInputText(block.getbV9Value() != null ? MathUtil.stripTrailingToString(block.getbV9Value()) : "");
        mJoin.setbV9Value(block.getbV9Value());

        mSpecimen2v10.setInputText(block.getbV10Value() != null ? MathUtil.stripTrailingToString(block.getbV10Value()) : "");
        mJoin.setbV10Value(block.getbV10Value());

        mSpecimen2x4.setRightText(block.getbX4Value() != null ? MathUtil.stripTrailingToString(block.getbX4Value()) : "");
        mJoin.setbX4Value(block.getbX4Value());
        // Takes the stored error rate as it is rather than recomputing it from the X4 values.
        setErrorRate(block.getMistakeValue());
        // The chooser is cleared unless both the stored name and code lists are present, but mJoin
        // still receives the stored lists unchanged.
        if (TextUtils.isEmpty(block.getInstrumentNameList()) || TextUtils.isEmpty(block.getInstrumentCodeList())) {
            mChoose.clean();
        } else {
            mChoose.setDeviceName(block.getInstrumentNameList());
            mChoose.setDeviceCode(block.getInstrumentCodeList());
        }
        mJoin.setInstrumentCodeList(block.getInstrumentCodeList());
        mJoin.setInstrumentNameList(block.getInstrumentNameList());
        setFinshResult(block.getResultValue());
        // Judges from the loaded values first; setJudgeIfNotApplicable runs last so a stored
        // not-applicable record shows its box checked again.
        checkData();
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // Only the not-applicable judge changes the view here; every other stored judge is left to
        // what checkData just computed.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // Called after a successful save and closes this screen.
        removeFragment(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after an edit to any of the eight measured inputs; it re-reads all of them instead of
     * only the changed one, so both samples are always consistent with the screen.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String v_1c4 = mSpecimen1c4.getInputContent();
        String v_1c5 = mSpecimen1c5.getInputContent();
        String v_1v9 = mSpecimen1v9.getInputContent();
        String v_1v10 = mSpecimen1v10.getInputContent();
        String v_2c4 = mSpecimen2c4.getInputContent();
        String v_2c5 = mSpecimen2c5.getInputContent();
        String v_2v9 = mSpecimen2v9.getInputContent();
        String v_2v10 = mSpecimen2v10.getInputContent();
        // Empty input becomes null, so a cleared field also removes its value from mJoin.
        mJoin.setaC4Value(TextUtils.isEmpty(v_1c4) ? null : new BigDecimal(v_1c4));
        mJoin.setaC5Value(TextUtils.isEmpty(v_1c5) ? null : new BigDecimal(v_1c5));
        mJoin.setaV9Value(TextUtils.isEmpty(v_1v9) ? null : new BigDecimal(v_1v9));
        mJoin.setaV10Value(TextUtils.isEmpty(v_1v10) ? null : new BigDecimal(v_1v10));
        mJoin.setbC4Value(TextUtils.isEmpty(v_2c4) ? null : new BigDecimal(v_2c4));
        mJoin.setbC5Value(TextUtils.isEmpty(v_2c5) ? null : new BigDecimal(v_2c5));
        mJoin.setbV9Value(TextUtils.isEmpty(v_2v9) ? null : new BigDecimal(v_2v9));
        mJoin.setbV10Value(TextUtils.isEmpty(v_2v10) ? null : new BigDecimal(v_2v10));

        BigDecimal v_1x4 = null;
        // X4 is (C4 − C5) × V9 × 1000 / V10, truncated to three decimals, and only when all four
        // inputs of the sample are filled; for example, C4 10.5, C5 0.5, V9 2 and V10 3 give 20000
        // / 3 = 6666.666.
        if (!TextUtils.isEmpty(v_1c4)
                && !TextUtils.isEmpty(v_1c5)
                && !TextUtils.isEmpty(v_1v9)
                && !TextUtils.isEmpty(v_1v10)) {
            v_1x4 = new BigDecimal(v_1c4).subtract(new BigDecimal(v_1c5))
                    .multiply(new BigDecimal(v_1v9))
                    .multiply(new BigDecimal("1000"))
            ;
            // A V10 of zero leaves X4 null instead of dividing, so the sample then counts as
            // incomplete.
            if(new BigDecimal(v_1v10).compareTo(BigDecimal.ZERO)!=0){
                v_1x4 = v_1x4.divide(new BigDecimal(v_1v10), 3, BigDecimal.ROUND_DOWN);
            } else {
                v_1x4 = null;
            }

        }
        // The computed X4 is written to both the display and mJoin; it is never typed in.
        mSpecimen1x4.setRightText(v_1x4 != null ? MathUtil.stripTrailingToString(v_1x4) : "");
        mJoin.setaX4Value(v_1x4);

        BigDecimal v_2x4 = null;
        if (!TextUtils.isEmpty(v_2c4)
                && !TextUtils.isEmpty(v_2c5)
                && !TextUtils.isEmpty(v_2v9)
                && !TextUtils.isEmpty(v_2v10)) {
            v_2x4 = new BigDecimal(v_2c4).subtract(new BigDecimal(v_2c5))
                    .multiply(new BigDecimal(v_2v9))
                    .multiply(new BigDecimal("1000"));
            if(new BigDecimal(v_2v10).compareTo(BigDecimal.ZERO)!=0){
                v_2x4 = v_2x4.divide(new BigDecimal(v_2v10), 3, BigDecimal.ROUND_DOWN);
            } else {
                v_2x4 = null;
            }

        }
        mSpecimen2x4.setRightText(v_2x4 != null ? MathUtil.stripTrailingToString(v_2x4) : "");
        mJoin.setbX4Value(v_2x4);
        // Range-checks both X4 strings before the average and error rate are computed; an empty
        // string means that sample has no X4 and is skipped.
        check(v_1x4 != null ? MathUtil.stripTrailingToString(v_1x4) : "", v_2x4 != null ? MathUtil.stripTrailingToString(v_2x4) : "");

        BigDecimal sum = null;
        BigDecimal avg = null;
        BigDecimal miss = null;
        // The error rate needs both X4 values; for example, 100 and 90 give a difference of 10 and
        // an average of 95.0000, so the rate is 10 × 100 / 95 = 10.526, truncated to 10.5.
        if (v_1x4 != null && v_2x4 != null) {
            sum = v_1x4.subtract(v_2x4);
            sum = sum.abs();
            avg = v_1x4.add(v_2x4)
                    .divide(new BigDecimal(2), 4, BigDecimal.ROUND_DOWN);
            // An average of zero leaves the error rate null, which keeps the judge undefined.
            if(avg.compareTo(BigDecimal.ZERO)!=0){
                miss = sum.multiply(new BigDecimal(100))
                        .divide(avg, 1, BigDecimal.ROUND_DOWN); //误差率
            }
        }
        // The final result is the average truncated from four to three decimals, or null when
        // either X4 is missing.
        setFinshResult(avg != null ? avg.setScale(3, BigDecimal.ROUND_DOWN) : null);
        setErrorRate(miss);
        // Runs after setErrorRate and setFinshResult so the judge uses the values just written
        // into mJoin.
        checkData();
    }

    /**
     * Enables the save button only when every X4 that is present passes the helper's test against
     * the bounds "99999.999" and "0"; both X4 empty also leaves it enabled.
     */
    private void check(String v_1x4, String v_2x4) {
        String checkMessage = "";
        boolean check1x4 = true;
        boolean check2x4 = true;
        if (!TextUtils.isEmpty(v_1x4)) {
            check1x4 = BigDecimalCompareUtils.compareValue(v_1x4, "99999.999", "0");
            checkMessage = check1x4 ? checkMessage : "样品1中X4的值不在0～99999.999范围内";
        }
        if (!TextUtils.isEmpty(v_2x4)) {
            check2x4 = BigDecimalCompareUtils.compareValue(v_2x4, "99999.999", "0");
            // When both samples fail, the sample 2 message replaces the sample 1 message, so only
            // one warning is shown.
            checkMessage = check2x4 ? checkMessage : "样品2中X4的值不在0～99999.999范围内";
        }
        boolean check = check1x4 && check2x4;
        if (check) {
            mSave.setWarningText("");
        } else {
            mSave.setWarningText(checkMessage);
        }
        mSave.setBtnEnable(check);


    }

}
