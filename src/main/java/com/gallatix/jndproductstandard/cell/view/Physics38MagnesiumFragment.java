/*
 * Drives a screen that records a two-specimen test, computing X = (P - P0) * V / M for each
 * specimen, then the spread between the two as a percentage and their average as the final result.
 * Every input edit goes through afterTextChanged, which writes the numbers into the shared
 * BlockPhysicsMagnesiumJoin, redraws the derived fields and calls checkData to set the judge. The
 * judge is 1 when both X values pass the bounds check against the configured
 * magnesium_a/magnesium_b arguments and the spread is below 10, 2 when they do not, and 0 when
 * data is incomplete or the instrument check fails. A not-applicable checkbox overrides this by
 * clearing and locking the inputs. Saving and reloading go through the presenter, which calls back
 * into setData, showDialog and saveSuccessfully.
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsMagnesiumJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMagnesium;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics38MagnesiumContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics38MagnesiumPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Serves as both the view for the presenter contract and the single TextWatcher shared by the
 * eight editable specimen fields.
 */
public class Physics38MagnesiumFragment extends JndFragment implements IPhysics38MagnesiumContract.View, TextWatcher {
    private SpannableTextView mSpannable;// 要求

    private TextView mTestRequest;

    private TitleInputView mSpecimen1P;

    private TitleInputView mSpecimen1P0;

    private TitleInputView mSpecimen1V;

    private TitleInputView mSpecimen1M;

    private TitleInputView mSpecimen1X;

    private TitleInputView mSpecimen2P;

    private TitleInputView mSpecimen2P0;

    private TitleInputView mSpecimen2V;

    private TitleInputView mSpecimen2M;

    private TitleInputView mSpecimen2X;

    private SpannableTextView mSpannableMiss; // 误差率

    private TextView mFinshResult; // 最终结果

    private ResultView mResultView;

    private DeviceChooseTextView mChoose; // 使用的仪器

    private TitleBarRightView mRemade; // 重输

    private TitleBarRightView mSave; // 保存

    /**
     * Read from the arguments in getBundleExtras, and must be present before onView runs, because
     * onView and init dereference it at once.
     */
    private CellPassBean mBean;

    private IPhysics38MagnesiumContract.Presenter mPresenter;
    /**
     * Holds every value that will be saved: inputs, derived X values, spread, result, instruments
     * and judge. It is created in onView before init, since init already writes to it through
     * setErrorRate and checkData.
     */
    private BlockPhysicsMagnesiumJoin mJoin;
    private ContainerLayout mTitle;
    /**
     * Bounds for the X check, filled in init from the arguments named magnesium_a and magnesium_b;
     * they stay zero when the bean carries no such arguments.
     */
    private BigDecimal magnesiumA = BigDecimal.ZERO;
    private BigDecimal magnesiumB = BigDecimal.ZERO;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics38MagnesiumPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics38_magnesium;
    }

    @Override
    protected void getData() {

    }

    /**
     * Binds views, seeds mJoin from the bean, then runs init, initDevice and the first presenter
     * load, in that order.
     */
    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);

        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1P = view.findViewById(R.id.specimen_1P);
        mSpecimen1P0 = view.findViewById(R.id.specimen_1P0);
        mSpecimen1V = view.findViewById(R.id.specimen_1V);
        mSpecimen1M = view.findViewById(R.id.specimen_1M);
        mSpecimen1X = view.findViewById(R.id.specimen_1X);
        mSpecimen2P = view.findViewById(R.id.specimen_2P);
        mSpecimen2P0 = view.findViewById(R.id.specimen_2P0);
        mSpecimen2V = view.findViewById(R.id.specimen_2V);
        mSpecimen2M = view.findViewById(R.id.specimen_2M);
        mSpecimen2X = view.findViewById(R.id.specimen_2X);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResultView = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave flag of 1 hides the save button, leaving only viewing and re-entry.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mTitle = view.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mJoin = new BlockPhysicsMagnesiumJoin();

        mJoin.setJudge(0);
        // The bean's data id is a string, so it must parse as a long here or the screen fails to
        // open.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // init runs before initDevice, so the instrument callbacks are already wired when the
        // bean's preset device is applied.
        init();
        initDevice();
        mPresenter.getBlockPhysicsMagnesiumByTypeAndDataId(mBean, false);
    }

    /**
     * Applies the bean's preset instrument only when a name is given, and copies the chooser's
     * codes and names into mJoin so they are saved even if the user never opens the chooser.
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
     * Fills titles and the requirement line, installs listeners and limits on the inputs, and sets
     * the initial judge.
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // Matches arguments by exact English name; if a name repeats, the last value wins, and
        // other names are ignored.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("magnesium_a".equals(companyItemArgument.getEnglishName())) {
                    magnesiumA = companyItemArgument.getValue();
                } else if ("magnesium_b".equals(companyItemArgument.getEnglishName())) {
                    magnesiumB = companyItemArgument.getValue();
                }
            }
        }

        // Builds the requirement text as "A~B" from the two bounds with trailing zeros stripped,
        // e.g. 0.50 and 1.20 show as 0.5~1.2, followed by the optional remark.
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(magnesiumA)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("~").textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(magnesiumB)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();
        // Draws the empty spread and result labels and clears both values in mJoin.
        setErrorRate(null);
        setFinshResult(null);

        // Each input gets a ceiling of 9999.999 with 3 decimals; the two X fields are display-only
        // and are neither watched nor limited.
        mSpecimen1P.addTextChangedListener(this);
        mSpecimen1P.setMaxDecimals(new BigDecimal("9999.999"), 3);

        mSpecimen1P0.addTextChangedListener(this);
        mSpecimen1P0.setMaxDecimals(new BigDecimal("9999.999"), 3);

        mSpecimen1V.addTextChangedListener(this);
        mSpecimen1V.setMaxDecimals(new BigDecimal("9999.999"), 3);

        mSpecimen1M.addTextChangedListener(this);

        mSpecimen1M.setMaxDecimals(new BigDecimal("9999.999"), 3);

        mSpecimen2P.addTextChangedListener(this);

        mSpecimen2P.setMaxDecimals(new BigDecimal("9999.999"), 3);

        mSpecimen2P0.addTextChangedListener(this);

        mSpecimen2P0.setMaxDecimals(new BigDecimal("9999.999"), 3);

        mSpecimen2V.addTextChangedListener(this);

        mSpecimen2V.setMaxDecimals(new BigDecimal("9999.999"), 3);

        mSpecimen2M.addTextChangedListener(this);

        mSpecimen2M.setMaxDecimals(new BigDecimal("9999.999"), 3);


        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());

        mRemade.setOnClickListener(this::onReplacementClick);

        mSave.setOnClickListener(this::onSaveClick);

        // With no inputs yet, this leaves the judge at 0 and the title at undefined.
        checkData();
        initResultView();

        initMachine();
    }

    /**
     * Lets the chooser be cleared depending on the bean's instrument setting, and re-judges
     * whenever the selection changes, since the instrument affects checkData.
     */
    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());

        mChoose.setCheckChangeCall(check -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });

        mChoose.setClickCall(v -> {
            // While the record is marked not applicable, taps on the chooser do nothing.
            if (mJoin.getJudge() == JudgeResult.NOT_APPLICABLE.ordinal()) {
                return;
            } else {
                jumpDeviceChooseFragment();
            }

        });

    }

    /**
     * 初始化结果条
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox is shown only when the bean allows non-conformity; ticking it marks the
        // record not applicable.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {

            if (isChecked) {
                // Clearing comes first because onReplacementClick runs checkData, which would
                // overwrite the judge; setting NOT_APPLICABLE afterwards keeps it.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());


                // onReplacementClick unticks the checkbox when non-conformity is allowed, and that
                // is the only case in which the box is shown, so it is ticked again here.
                mResultView.setCheckBoxChecked(true);

                mChoose.setEnabled(false);

                mSpecimen1P.setEnabled(false);
                mSpecimen1P0.setEnabled(false);
                mSpecimen1V.setEnabled(false);
                mSpecimen1M.setEnabled(false);
                mSpecimen1X.setEnabled(false);

                mSpecimen2P.setEnabled(false);
                mSpecimen2P0.setEnabled(false);
                mSpecimen2V.setEnabled(false);
                mSpecimen2M.setEnabled(false);
                mSpecimen2X.setEnabled(false);

            } else {
                // Unticking restores the undefined judge and re-enables the fields, but inputs
                // cleared on ticking stay empty.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);

                mSpecimen1P.setEnabled(true);
                mSpecimen1P0.setEnabled(true);
                mSpecimen1V.setEnabled(true);
                mSpecimen1M.setEnabled(true);
                mSpecimen1X.setEnabled(true);

                mSpecimen2P.setEnabled(true);
                mSpecimen2P0.setEnabled(true);
                mSpecimen2V.setEnabled(true);
                mSpecimen2M.setEnabled(true);
                mSpecimen2X.setEnabled(true);
            }
        });
    }

    /**
     * 保存
     */
    private void onSaveClick(View v) {
        // Hands the current mJoin to the presenter, then makes the same request as on open but
        // with the flag set to true.
        mPresenter.setBlockPhysicsMagnesiumJoin(mJoin);
        mPresenter.getBlockPhysicsMagnesiumByTypeAndDataId(mBean, true);
    }

    /**
     * 重输
     */
    private void onReplacementClick(View v) {
        // Clears every input, both X fields, the ten stored values, the spread, result and
        // instruments, then re-judges, which gives judge 0.
        mSpecimen1P.setInputText("");
        mSpecimen1P0.setInputText("");
        mSpecimen1V.setInputText("");
        mSpecimen1M.setInputText("");
        mSpecimen1X.setRightText("");

        mSpecimen2P.setInputText("");
        mSpecimen2P0.setInputText("");
        mSpecimen2V.setInputText("");
        mSpecimen2M.setInputText("");
        mSpecimen2X.setRightText("");

        mJoin.setaPValue(null);
        mJoin.setaP0Value(null);
        mJoin.setaVValue(null);
        mJoin.setaMValue(null);
        mJoin.setaXValue(null);
        mJoin.setbPValue(null);
        mJoin.setbP0Value(null);
        mJoin.setbVValue(null);
        mJoin.setbMValue(null);
        mJoin.setbXValue(null);


        setErrorRate(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        setFinshResult(null);
        checkData();

        // Also reached from the checkbox listener and from the cover dialog when it is declined.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }

    }

    /**
     * Sets the judge from mJoin alone, so callers must update mJoin before calling it. If
     * isMachineMust reports true for the current device codes, or either X or the spread is null,
     * the result is undefined and 0.
     */
    private void checkData() {
        if (!MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode())) {
            if (mJoin.getaXValue() != null && mJoin.getbXValue() != null && mJoin.getMistakeValue() != null) {
                // Example: X values of 10.000 and 11.250 with a spread of 11.7 give judge 2,
                // because 11.7 is not below 10, whatever the bounds check returns.
                if (BigDecimalCompareUtils.compareBigDecimalByScope(mJoin.getaXValue(), magnesiumB, magnesiumA) &&
                        BigDecimalCompareUtils.compareBigDecimalByScope(mJoin.getbXValue(), magnesiumB, magnesiumA) &&
                        mJoin.getMistakeValue().compareTo(new BigDecimal("10")) < 0) {
                    mResultView.setTitle("符合");
                    mJoin.setJudge(1);
                } else {
                    mResultView.setTitle("不符合");
                    mJoin.setJudge(2);
                }
                return;
            }
        }
        // Reached both on incomplete data and on the instrument check, so those two cases cannot
        // be told apart from the judge.
        mResultView.setTitle("未定义");
        mJoin.setJudge(0);
    }

    /**
     * Resets the label before rebuilding it so repeated calls do not append slices; the "<10"
     * threshold is drawn in the yellow skin color.
     */
    private void setErrorRate(BigDecimal bigDecimal) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("<10").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder(")：").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (bigDecimal != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(bigDecimal)).textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        // A null argument clears the stored spread, so checkData will then judge the record
        // undefined.
        mJoin.setMistakeValue(bigDecimal);
        mSpannableMiss.display();
    }

    /**
     * 设置最终结果
     */
    private void setFinshResult(BigDecimal bigDecimal) {
        // With a null value the label shows only its prefix, and both the numeric and string
        // result in mJoin are set to null.
        String finshResult = String.format("X最终结果：%s", bigDecimal != null ? MathUtil.stripTrailingToString(bigDecimal) : "");
        mFinshResult.setText(finshResult);

        mJoin.setResultValue(bigDecimal);
        mJoin.setResult(bigDecimal != null ? MathUtil.stripTrailingToString(bigDecimal) : null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputes everything from the eight field contents on any edit, regardless of which field
     * changed, so s is not used.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String a1PValue = mSpecimen1P.getInputContent();
        String a1P0Value = mSpecimen1P0.getInputContent();
        String a1VValue = mSpecimen1V.getInputContent();
        String a1MValue = mSpecimen1M.getInputContent();
        String b1PValue = mSpecimen2P.getInputContent();
        String b1P0Value = mSpecimen2P0.getInputContent();
        String b1VValue = mSpecimen2V.getInputContent();
        String b1MValue = mSpecimen2M.getInputContent();
        // An empty field stores null rather than zero, keeping "not entered" apart from an entered
        // zero.
        mJoin.setaPValue(TextUtils.isEmpty(a1PValue) ? null : new BigDecimal(a1PValue));
        mJoin.setaP0Value(TextUtils.isEmpty(a1P0Value) ? null : new BigDecimal(a1P0Value));
        mJoin.setaVValue(TextUtils.isEmpty(a1VValue) ? null : new BigDecimal(a1VValue));
        mJoin.setaMValue(TextUtils.isEmpty(a1MValue) ? null : new BigDecimal(a1MValue));
        mJoin.setbPValue(TextUtils.isEmpty(b1PValue) ? null : new BigDecimal(b1PValue));
        mJoin.setbP0Value(TextUtils.isEmpty(b1P0Value) ? null : new BigDecimal(b1P0Value));
        mJoin.setbVValue(TextUtils.isEmpty(b1VValue) ? null : new BigDecimal(b1VValue));
        mJoin.setbMValue(TextUtils.isEmpty(b1MValue) ? null : new BigDecimal(b1MValue));
        // X = (P - P0) * V / M
        BigDecimal a1XValue = null;
        // X is computed only when all four fields of a specimen are filled. Example: P=10, P0=2,
        // V=5, M=4 gives (10-2)*5/4 = 10.000.
        if (!TextUtils.isEmpty(a1PValue) && !TextUtils.isEmpty(a1P0Value) && !TextUtils.isEmpty(a1VValue) && !TextUtils.isEmpty(a1MValue)) {
            BigDecimal a1 = new BigDecimal(a1PValue).subtract(new BigDecimal(a1P0Value)).multiply(new BigDecimal(a1VValue));
            // A zero M leaves X null instead of dividing, so the X field goes blank and the judge
            // falls to undefined.
            if (new BigDecimal(a1MValue).compareTo(BigDecimal.ZERO) != 0) {
                a1XValue = a1.divide(new BigDecimal(a1MValue), 3, BigDecimal.ROUND_DOWN);
            }
        }
        mSpecimen1X.setRightText(a1XValue != null ? MathUtil.stripTrailingToString(a1XValue) : "");
        mJoin.setaXValue(a1XValue);

        BigDecimal b1XValue = null;
        if (!TextUtils.isEmpty(b1PValue) && !TextUtils.isEmpty(b1P0Value) && !TextUtils.isEmpty(b1VValue) && !TextUtils.isEmpty(b1MValue)) {
            BigDecimal b1 = new BigDecimal(b1PValue).subtract(new BigDecimal(b1P0Value)).multiply(new BigDecimal(b1VValue));
            if (new BigDecimal(b1MValue).compareTo(BigDecimal.ZERO) != 0) {
                b1XValue = b1.divide(new BigDecimal(b1MValue), 3, BigDecimal.ROUND_DOWN);
            }
        }
        mSpecimen2X.setRightText(b1XValue != null ? MathUtil.stripTrailingToString(b1XValue) : "");
        mJoin.setbXValue(b1XValue);


        BigDecimal finishResult = null;
        BigDecimal missValue = null;
        // The spread and the result need both X values. Example: X1=10.000 and X2=11.250 give
        // |difference| 1.250 and a mean of 10.62500, so the spread is 125/10.625 = 11.76, cut to
        // 11.7.
        if (a1XValue != null && b1XValue != null) {
            // 误差率 = |X1 - X2| * 100 / ((X1 + X2) / 2)
            BigDecimal a1b1XValue = a1XValue.subtract(b1XValue).abs();
            BigDecimal a1b1XBigValue = a1XValue.add(b1XValue);
            // The mean is cut to 5 decimals before dividing; when the two X values cancel to zero,
            // the spread stays null.
            BigDecimal divideBigDecimal = a1b1XBigValue.divide(new BigDecimal("2"), 5, BigDecimal.ROUND_DOWN);
            if (divideBigDecimal.compareTo(BigDecimal.ZERO) != 0) {
                // ROUND_DOWN truncates toward zero to one decimal, so 11.76 becomes 11.7, not
                // 11.8.
                missValue = a1b1XValue.multiply(new BigDecimal("100")).divide(divideBigDecimal, 1, BigDecimal.ROUND_DOWN);
            }

            // Same mean as above, cut again to 3 decimals: 10.62500 becomes 10.625.
            finishResult = a1XValue.add(b1XValue).divide(new BigDecimal("2"), 5, BigDecimal.ROUND_DOWN);
            finishResult = finishResult.setScale(3, BigDecimal.ROUND_DOWN);
        }
        setFinshResult(finishResult != null ? finishResult : null);
        setErrorRate(missValue != null ? missValue : null);

        // Runs last, so it sees the X values, spread and result written just above.
        checkData();
    }

    /**
     * Opens the instrument chooser, looked up by class name, with the current selection; its
     * choice comes back through onResult.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Sets mBean, which onView needs, so these arguments must be read before the view is
        // built.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) { //选择仪器后返回值
        // Code 1507 carries the instruments picked in the chooser; other codes are ignored.
        switch (fragmentResult.code) {
            case 1507:
                // The list is stored under the Instrument simple class name; it is copied into
                // mJoin before re-judging.
                List<Instrument> data = (List<Instrument>) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());
                mChoose.setDevice(data);
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());
                checkData();
                break;
        }
    }

    @Override
    public void showDialog() {
        // On confirm, the current mJoin is handed to the presenter and merged; on decline, the
        // form is cleared and the presenter covers the local data.
        JNDDialogUtils.showCoverDialog(getContext(), isConfirm -> {
            if (isConfirm) {
                mPresenter.setBlockPhysicsMagnesiumJoin(mJoin);
                mPresenter.mergeBlockPhysicsMagnesium();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsMagnesium body) {
        // A stored CHECKING status is mapped to 0 before the judge is read, so it is never treated
        // as not applicable.
        if (body.getJudge() != null && body.getJudge() == JudgeResultStatus.CHECKING.status) {
            body.setJudge(0);
        }
        Integer judge = body.getJudge();

        mSpecimen1P.setInputText(body.getaPValue() != null ? MathUtil.stripTrailingToString(body.getaPValue()) : "");
        mSpecimen1P0.setInputText(body.getaP0Value() != null ? MathUtil.stripTrailingToString(body.getaP0Value()) : "");
        mSpecimen1V.setInputText(body.getaVValue() != null ? MathUtil.stripTrailingToString(body.getaVValue()) : "");
        mSpecimen1M.setInputText(body.getaMValue() != null ? MathUtil.stripTrailingToString(body.getaMValue()) : "");
        mSpecimen1X.setRightText(body.getaXValue() != null ? MathUtil.stripTrailingToString(body.getaXValue()) : "");

        mSpecimen2P.setInputText(body.getbPValue() != null ? MathUtil.stripTrailingToString(body.getbPValue()) : "");
        mSpecimen2P0.setInputText(body.getbP0Value() != null ? MathUtil.stripTrailingToString(body.getbP0Value()) : "");
        mSpecimen2V.setInputText(body.getbVValue() != null ? MathUtil.stripTrailingToString(body.getbVValue()) : "");
        mSpecimen2M.setInputText(body.getbMValue() != null ? MathUtil.stripTrailingToString(body.getbMValue()) : "");
        mSpecimen2X.setRightText(body.getbXValue() != null ? MathUtil.stripTrailingToString(body.getbXValue()) : "");

        // mJoin is set from body after the fields are filled, so whatever the field updates
        // computed, the stored values are what end up in mJoin.
        mJoin.setaPValue(body.getaPValue());
        mJoin.setaP0Value(body.getaP0Value());
        mJoin.setaVValue(body.getaVValue());
        mJoin.setaMValue(body.getaMValue());
        mJoin.setaXValue(body.getaXValue());
        mJoin.setbPValue(body.getbPValue());
        mJoin.setbP0Value(body.getbP0Value());
        mJoin.setbVValue(body.getbVValue());
        mJoin.setbMValue(body.getbMValue());
        mJoin.setbXValue(body.getbXValue());
        setErrorRate(body.getMistakeValue());

        if (!TextUtils.isEmpty(body.getInstrumentNameList()) && !TextUtils.isEmpty(body.getInstrumentCodeList())) {
            mChoose.setDeviceName(body.getInstrumentNameList());
            mChoose.setDeviceCode(body.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }
        mJoin.setInstrumentCodeList(body.getInstrumentCodeList());
        mJoin.setInstrumentNameList(body.getInstrumentNameList());

        setFinshResult(body.getResultValue());
        checkData();
        // checkData recomputes 1, 2 or 0 from the loaded values; a stored not-applicable judge is
        // then restored by ticking the checkbox.
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Any judge other than the NOT_APPLICABLE ordinal leaves the checkbox unchanged.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }


    @Override
    public void saveSuccessfully() {
        // Closes this screen once the presenter reports that the save finished.
        removeFragment(this);
    }
}
