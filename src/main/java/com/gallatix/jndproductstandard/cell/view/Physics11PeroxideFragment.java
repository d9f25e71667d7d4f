/*
 * Edits one peroxide-value inspection record: the user enters C, V1, V2 and m, the fragment
 * computes X1 and judges it against an upper limit taken from the item's arguments.
 * getBundleExtras must supply mBean before onView runs, because onView builds the outgoing mJoin
 * record from it, wires the inputs and then asks the presenter for stored data. Stored data comes
 * back through setData, instrument picks come back through onResult, and each input edit goes
 * through afterTextChanged. All of these paths write into mJoin and then call checkData, so the
 * judge always follows the latest X1 and instrument state; saving passes mJoin to the presenter.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsPeroxide;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics11PeroxideContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics11PeroxidePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics11PeroxideFragment extends JndFragment implements IPhysics11PeroxideContract.View, TextWatcher {

    private IPhysics11PeroxideContract.Presenter mPresenter;

    /**
     * Read from the fragment arguments in getBundleExtras; nearly every method reads it, so it
     * must be non-null before onView.
     */
    private CellPassBean mBean;
    /**
     * 过氧化值上限
     */
    private BigDecimal chloradineAcetateA = BigDecimal.ZERO;
    /**
     * Holds the argument remark only when it is non-empty; init appends it after the limit in the
     * requirement line.
     */
    private String mRemark;

    /**
     * The record being edited and later saved; created fresh in onView and updated in place by
     * every input, device and reset path.
     */
    private BlockPhysicsPeroxide mJoin;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics11PeroxidePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics11_peroxide;
    }

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSpecimenV1;
    private TitleInputView mSpecimenV2;
    private TitleInputView mSpecimenM;
    private TitleInputView mSpecimenC;
    private TitleInputView mSpecimenX;
    private ResultView mResult;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mSave;
    private TitleBarRightView mRemade;
    private ContainerLayout mTitle;

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimenC = view.findViewById(R.id.specimen_V2);
        mSpecimenV1 = view.findViewById(R.id.specimen_c);
        mSpecimenV2 = view.findViewById(R.id.specimen_V1);
        mSpecimenM = view.findViewById(R.id.specimen_m);
        mSpecimenX = view.findViewById(R.id.specimen_X);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave value of 1 hides the save action, so the screen cannot save.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }

        mTitle = view.findViewById(R.id.title);
        // Judge starts at 0 (undefined) and id stays null; the presenter's later setData call
        // fills values but never the id.
        mJoin = new BlockPhysicsPeroxide();
        mJoin.setJudge(0);
        // The data id arrives as a string and must parse as a long, otherwise Long.parseLong
        // throws and the screen fails to open.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mResult.setTitle("未定义");

        init();

        setTitle(mBean.getName());

        initResultView();

        initMachine();

        initDevice();
        // Called last so that the listeners, the limit and the default device are in place before
        // loaded values arrive through setData.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * Pre-fills a default instrument only when a top device name exists, and copies it into mJoin
     * so a save without touching the picker still carries it.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Toggling the picker's selection state re-syncs codes and names into mJoin and re-judges,
        // since a required-but-missing instrument forces an undefined result.
        mChoose.setCheckChangeCall(isCanUnSelect -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());

            checkData();
        });
        // While the record is marked not applicable, taps on the picker are ignored and no
        // selection screen opens.
        mChoose.setClickCall(v -> {
            if (mJoin.getJudge().intValue() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable checkbox appears only when the item allows inconformity. Checking it
        // first clears all values via onReplacementClick, then sets the judge to NOT_APPLICABLE
        // and disables every input. Unchecking it restores UNDEFINED and re-enables the inputs,
        // but leaves the values empty.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                onReplacementClick(null);
                mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResult.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                mSpecimenV1.setEnabled(false);
                mSpecimenV2.setEnabled(false);
                mSpecimenC.setEnabled(false);
                mSpecimenM.setEnabled(false);
                mSpecimenX.setEnabled(false);
            } else {
                mResult.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                mSpecimenV1.setEnabled(true);
                mSpecimenV2.setEnabled(true);
                mSpecimenC.setEnabled(true);
                mSpecimenM.setEnabled(true);
                mSpecimenX.setEnabled(true);
            }
        });
    }

    private void setTitle(String name) {
        mTitle.setTitleText("检验项目：" + name);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void getData() {

    }

    /**
     * Request code 1507 is the instrument selection result; the returned list replaces the picker
     * contents before mJoin is re-synced.
     */
    @Override
    protected void onResult(FragmentResult fragmentResult) {
        switch (fragmentResult.code) {
            case 1507: {
                // Unchecked cast: the bundle entry keyed by the Instrument simple class name is
                // assumed to hold a List of Instrument.
                List<Instrument> instruments = (List<Instrument>) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());
                mChoose.setDevice(instruments);
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());

                checkData();
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void showDialog() {
        // On the cover prompt, choosing upload sends the data, while declining first clears the
        // form with onReplacementClick and then has the presenter cover the local data.
        JNDDialogUtils.showCoverDialog(getContext(), upload -> {
            if (upload) {
                mPresenter.uploadData();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    /**
     * Fills both the inputs and mJoin from a stored record. Setting the input text also fires
     * afterTextChanged, which recomputes X1 from the inputs.
     */
    @Override
    public void setData(BlockPhysicsPeroxide blockPhysicsPeroxide) {
        // A record without a judge is treated as having no stored data, and the form stays as it
        // is.
        if (blockPhysicsPeroxide.getJudge() == null) {
            return;
        }
        // A stored CHECKING status is reset to 0 so the screen starts from undefined and
        // re-judges.
        if (blockPhysicsPeroxide.getJudge() != null && blockPhysicsPeroxide.getJudge().intValue() == JudgeResultStatus.CHECKING.status) {
            blockPhysicsPeroxide.setJudge(0);
        }
        // Captured before checkData overwrites mJoin's judge, so a stored not-applicable state can
        // still be restored afterwards.
        Integer judge = blockPhysicsPeroxide.getJudge();
        mSpecimenC.setInputText(blockPhysicsPeroxide.getcValue() != null ? MathUtil.stripTrailingToString(blockPhysicsPeroxide.getcValue()) : "");
        mSpecimenV1.setInputText(blockPhysicsPeroxide.getV1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPeroxide.getV1Value()) : "");
        mSpecimenV2.setInputText(blockPhysicsPeroxide.getV2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPeroxide.getV2Value()) : "");
        mSpecimenM.setInputText(blockPhysicsPeroxide.getmValue() != null ? MathUtil.stripTrailingToString(blockPhysicsPeroxide.getmValue()) : "");
        // X1 is only displayed, through the right-hand text, and is never typed in; the stored
        // value is shown as-is.
        mSpecimenX.setRightText(blockPhysicsPeroxide.getX1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPeroxide.getX1Value()) : "");

        mJoin.setcValue(blockPhysicsPeroxide.getcValue());
        mJoin.setV1Value(blockPhysicsPeroxide.getV1Value());
        mJoin.setV2Value(blockPhysicsPeroxide.getV2Value());
        mJoin.setmValue(blockPhysicsPeroxide.getmValue());
        mJoin.setX1Value(blockPhysicsPeroxide.getX1Value());
        mJoin.setResult(blockPhysicsPeroxide.getX1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsPeroxide.getX1Value()) : null);

        // Only a complete name-and-code pair is shown in the picker; otherwise the picker is
        // cleared, though mJoin still copies both stored fields unchanged.
        if (!TextUtils.isEmpty(blockPhysicsPeroxide.getInstrumentNameList()) && !TextUtils.isEmpty(blockPhysicsPeroxide.getInstrumentCodeList())) {
            mChoose.setDeviceName(blockPhysicsPeroxide.getInstrumentNameList());
            mChoose.setDeviceCode(blockPhysicsPeroxide.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }
        mJoin.setInstrumentCodeList(blockPhysicsPeroxide.getInstrumentCodeList());
        mJoin.setInstrumentNameList(blockPhysicsPeroxide.getInstrumentNameList());

        checkData();
        // Runs after checkData, so checking the box here can override the computed judge with not
        // applicable.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // The requirement line opens the test-requirement screen for the bean's request id.
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });


        //过氧化值
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // Takes the first argument named peroxide_a as the upper limit. If none exists the
            // limit stays zero, so any positive X1 is judged 不符合.
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("peroxide_a".equals(companyItemArgument.getEnglishName())) {
                    chloradineAcetateA = companyItemArgument.getValue();
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mRemark = mBean.getArgumentRemark();
        }

        // Builds the requirement text as "≤ ", then the limit with trailing zeros stripped, then
        // the optional remark, all at 14sp in the skin's text colour.
        mSpannable.addSlice(
                new Slice.Builder("≤ ")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
        mSpannable.addSlice(
                new Slice.Builder(MathUtil.stripTrailingToString(chloradineAcetateA))
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());

        if (!TextUtils.isEmpty(mRemark)) {
            mSpannable.addSlice(
                    new Slice.Builder(mRemark)
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
        }
        mSpannable.display();

        mSpecimenV1.setTitle("V1", 1, 2);
        mSpecimenV2.setTitle("V2", 1, 2);
        // X1 is an output field; it gets no text watcher below, so only the four input fields
        // drive recalculation.
        mSpecimenX.setTitle("过氧化值X1/%", 5, 6);
        mSpecimenC.setTitle("C");

        mSpecimenC.addTextChangedListener(this);
        mSpecimenV1.addTextChangedListener(this);
        mSpecimenV2.addTextChangedListener(this);
        mSpecimenM.addTextChangedListener(this);

        // Input caps: C up to 9.9999 with 4 decimals, V1 and V2 up to 99.99 with 2 decimals, m up
        // to 99.9999 with 4 decimals.
        mSpecimenC.setMaxDecimals(new BigDecimal("9.9999"), 4);
        mSpecimenV1.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimenV2.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSpecimenM.setMaxDecimals(new BigDecimal("99.9999"), 4);

        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);

        // Sets the initial undefined state, since mJoin has no X1 yet.
        checkData();
    }

    private void onSaveClick(View v) {
        mPresenter.save(mJoin);
    }

    /**
     * Clears every input, the X1 display, the instrument and the matching mJoin fields, then
     * re-judges, which leaves the result undefined. It also unchecks not-applicable where that
     * option exists, so the checkbox listener's uncheck branch can run.
     */
    private void onReplacementClick(View v) {
        mSpecimenC.setInputText("");
        mSpecimenV1.setInputText("");
        mSpecimenV2.setInputText("");
        mSpecimenM.setInputText("");
        mSpecimenX.setRightText("");
        mJoin.setcValue(null);
        mJoin.setV1Value(null);
        mJoin.setV2Value(null);
        mJoin.setmValue(null);
        mJoin.setResult(null);
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
        checkData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The one handler shared by all four input fields; whichever field changed, it re-reads all
     * four, so mJoin never holds a stale value from another field.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String cContent = mSpecimenC.getInputContent();
        String v1Content = mSpecimenV1.getInputContent();
        String v2Content = mSpecimenV2.getInputContent();
        String mContent = mSpecimenM.getInputContent();

        // Empty text maps to null rather than zero, so a blank field is kept apart from an entered
        // 0.
        mJoin.setcValue(TextUtils.isEmpty(cContent) ? null : new BigDecimal(cContent));
        mJoin.setV1Value(TextUtils.isEmpty(v1Content) ? null : new BigDecimal(v1Content));
        mJoin.setV2Value(TextUtils.isEmpty(v2Content) ? null : new BigDecimal(v2Content));
        mJoin.setmValue(TextUtils.isEmpty(mContent) ? null : new BigDecimal(mContent));

        // X1 = C × (V1 - V2) × 0.1269 × 100 / m，m 为 0 时不计算
        BigDecimal peroxide_X = null;
        // X1 is computed only when all four fields are filled and m is non-zero; otherwise it
        // stays null, its display is cleared and the judge becomes undefined. Example: C=0.002,
        // V1=10.50, V2=0.50, m=2.0000 gives 0.002 × 10.00 × 0.1269 = 0.002538, then × 100 =
        // 0.2538, then / 2 = 0.1269, truncated to 0.12.
        if (!TextUtils.isEmpty(cContent) && !TextUtils.isEmpty(v1Content) && !TextUtils.isEmpty(v2Content) && !TextUtils.isEmpty(mContent)) {
            BigDecimal mV1 = new BigDecimal(v1Content).subtract(new BigDecimal(v2Content));
            BigDecimal product = new BigDecimal(cContent).multiply(mV1).multiply(new BigDecimal("0.1269"));
            if (new BigDecimal(mContent).compareTo(BigDecimal.ZERO) != 0) {
                // The result is cut to two decimals with ROUND_DOWN, never rounded up, so 0.1269
                // becomes 0.12.
                peroxide_X = product.multiply(new BigDecimal("100")).divide(new BigDecimal(mContent), 2, BigDecimal.ROUND_DOWN);
            }
        }

        mSpecimenX.setRightText(peroxide_X != null ? MathUtil.stripTrailingToString(peroxide_X) : "");

        mJoin.setX1Value(peroxide_X);
        mJoin.setResult(MathUtil.stripTrailingToString(peroxide_X));

        checkData();
    }

    /**
     * Sets the judge code used on save: 0 is undefined, 1 is 符合 and 2 is 不符合.
     */
    private void checkData() {
        // The result stays undefined while MachineCheckYUtil reports the current device selection
        // as a required-instrument case, or while X1 is missing.
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode()) || mJoin.getX1Value() == null) {
            mResult.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }
        // The limit is inclusive: with a limit of 0.25, an X1 of 0.25 is 符合 and 0.26 is 不符合.
        if (mJoin.getX1Value().compareTo(chloradineAcetateA) <= 0) {
            mResult.setTitle("符合");
            mJoin.setJudge(1);
        } else {
            mResult.setTitle("不符合");
            mJoin.setJudge(2);
        }
    }

    /**
     * Passes the current names and codes so the multi-select screen opens with them preselected;
     * its answer comes back through onResult with code 1507.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }
}
