/*
 * Edits a test record in which two samples each get a relative density D = (G2 − G0) / (G1 − G0)
 * from three weighings. The two D values give an absolute difference and a mean, which are checked
 * against a stated value and a limit of 0.002. The fragment takes a CellPassBean from its
 * arguments, builds a default record, then asks the presenter to load any saved one, which arrives
 * back through setData. Entered weights, derived values, the instrument list and the verdict are
 * all written into the shared block field, which the presenter saves or uploads.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoDiffer;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.StatedValueView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics1DensityTwoDifferDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics1DensityTwoDifferDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * View half of the density-difference detail contract; the presenter calls back setData,
 * showDialog and back, and the fragment reads and writes the shared block.
 */
public class Physics1DensityTwoDifferFragment extends JndFragment implements IPhysics1DensityTwoDifferDetailContract.View {

    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;

    private ContainerLayout mRootLayout;

    private StatedValueView mStatedValue;

    private TextView mTvTestRequest;

    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;

    private SpannableTextView mTvErrorValue;
    private TextView mTvAcid;

    private ResultView mResultView;

    private DeviceChooseTextView mCtvDevice;

    /**
     * Row this screen edits, read from the "cell_pass_bean" argument in getBundleExtras; onView,
     * setData and clearUi all dereference it, so it must be present before the view is built.
     */
    CellPassBean mBean;

    private IPhysics1DensityTwoDifferDetailContract.Presenter mPresenter;

    /**
     * Absolute difference of the two sample densities, set in calErrorValue and cleared by
     * unDefined; resultJudge stops early while it is null.
     */
    BigDecimal mistakeValue;

    /**
     * Mean of the two sample densities, rounded down to four decimals.
     */
    BigDecimal density;


    @Override
    protected void getData() {
    }

    /**
     * Tolerance taken from the item argument named "density_two_differ_a"; it stays null when no
     * argument has that name, and resultJudge then gives no verdict.
     */
    private BigDecimal mMin;

    /**
     * Stated value parsed from the stated-value input on each resultJudge run.
     */
    private BigDecimal mStated;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityTwoDifferDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics1DensityTwoDifferFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        // Layout shared by single-result physics detail screens; the fragment fills its two result
        // rows with G0, G1, G2 and D fields.
        return R.layout.fragment_physics_new_one_detail;
    }

    @Override
    protected void onView(View rootView) {
        // A fresh record with judge 0 and no id, so a new save is not tied to an old row; setData
        // replaces it when the presenter finds stored data. Long.parseLong throws if the bean's
        // data id is not a whole number.
        block = new BlockPhysicsDensityTwoDiffer();
        block.setJudge(0);
        block.setDataId(Long.parseLong(mBean.getDataId()));
        block.setId(null);
        block.setType(mBean.getType());
        block.setItemId(mBean.getItemId());
        mRootLayout = rootView.findViewById(R.id.rootLayout);

        mStatedValue = rootView.findViewById(R.id.stated_value);
        mTvTestRequest = rootView.findViewById(R.id.tvTestRequest);

        mTestResultView41 = rootView.findViewById(R.id.testResultView41);
        mTestResultView42 = rootView.findViewById(R.id.testResultView42);

        mTvErrorValue = rootView.findViewById(R.id.tvErrorValue);
        mTvAcid = rootView.findViewById(R.id.tvAcid);

        mResultView = rootView.findViewById(R.id.resultView);

        mCtvDevice = rootView.findViewById(R.id.ctvDevice);

        mBtnReset = rootView.findViewById(R.id.btnReset);
        mBtnSave = rootView.findViewById(R.id.btnSave);

        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        mCtvDevice.detailMode();

        // Scans every argument, so with duplicate names the last match wins.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("density_two_differ_a".equals(argument.getEnglishName())) {
                    mMin = argument.getValue();
                }
            }
        }

        // The stated value is display only here: its input is hidden and, further down, disabled,
        // and the text is filled from the argument remark list.
        mStatedValue.getInputView().setVisibility(View.GONE);

        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        List<String> list = mBean.getArgumentRemarkList();
        if (list != null && list.size() > 0) {
            // Shows the tolerance followed by the first remark, e.g. a tolerance of 0.02 and
            // remark "g/cm³" display as "0.02g/cm³".
            mStatedValue.setValue(MathUtil.stripTrailingToString(mMin) + list.get(0));
        }

        // The first three fields of each row are labelled G0, G1 and G2 with subscripts, and the
        // fourth shows the density icon beside the computed D.
        mTestResultView41.setOneSubscriptTextText("G", "0", "");
        mTestResultView41.setTwoSubscriptTextText("G", "1", "");
        mTestResultView41.setThreeSubscriptTextText("G", "2", "");

        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView41.showTvOne(false);

        mTestResultView41.setTitle("样\n品\n1");

        // Each weight field gets 99.9999 and 4 as its filter arguments, matching the four-decimal
        // scale used for the derived values.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        mTestResultView42.setOneSubscriptTextText("G", "0", "");
        mTestResultView42.setTwoSubscriptTextText("G", "1", "");
        mTestResultView42.setThreeSubscriptTextText("G", "2", "");

        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView42.showTvOne(false);

        mTestResultView42.setTitle("样\n品\n2");

        mStatedValue.getInputView().setEnableds(false);

        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());

        setTitle(mBean.getName());

        // Loads any stored record; the presenter answers through setData, which overwrites the
        // default block built above.
        mPresenter.getData(mBean, mBean.getType(), false);

        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // Draws the error line with an empty value so the label and the yellow "≤0.002" limit show
        // before any data arrives.
        setMistakeValue("");

        mResultView.showCheckBox(false);

        mTvTestRequest.setText(mBean.getTestTitle());
    }

    /**
     * Shows the not-applicable checkbox only when the bean allows nonconformity; ticking it wipes
     * all input through clearUi and marks the record not applicable, and unticking sets it back to
     * undefined without restoring the cleared values.
     */
    private void initResultJudge() {
        if (mBean == null) {
            return;
        }
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    clearUi();
                    block.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                    mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                } else {
                    mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                    block.setJudge(JudgeResult.UNDEFINED.ordinal());
                }
            }
        });
    }

    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }

    /**
     * Runs once both sample densities exist. With oneD 0.9700 and twoD 0.9685 the difference is
     * 0.0015 and the mean is 1.9385 / 2 = 0.96925, cut down to 0.9692. If either density is
     * missing, the derived values and verdict are reset instead.
     */
    private void calErrorValue() {
        if (oneD != null && twoD != null) {
            mistakeValue = oneD.subtract(twoD).abs();

            setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));

            block.setMistakeValue(mistakeValue);

            density = oneD.add(twoD).divide(new BigDecimal("2"), 4, BigDecimal.ROUND_DOWN);

            setX(MathUtil.stripTrailingToString(density));

            block.setMeanValue(density);

            block.setResult(MathUtil.stripTrailingToString(density));

            resultJudge();
        } else {
            unDefined();
        }
    }

    /**
     * Verdict rules: no stated input means no change; when MachineCheckYUtil reports that the
     * chosen instruments need a machine check, the result stays undefined. Otherwise both
     * densities must pass compareBigDecimalByFix against the stated value within mMin, and the
     * difference must not exceed 0.002.
     */
    private void resultJudge() {
        String input = mStatedValue.getInputView().getInputText();
        if (TextUtils.isEmpty(input)) {
            return;
        }
        mStated = new BigDecimal(input);
        block.setValue(mStated);

        if (MachineCheckYUtil.isMachineMust(block.getInstrumentCodeList())) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            block.setJudge(JudgeResult.UNDEFINED.ordinal());
        } else {
            if (mistakeValue == null)
                return;
            if (mMin != null) {
                if (BigDecimalCompareUtils.compareBigDecimalByFix(oneD, mStated, mMin) && BigDecimalCompareUtils.compareBigDecimalByFix(twoD, mStated, mMin)) {
                    // compareTo(...) < 1 means less than or equal, so a difference of exactly
                    // 0.002 still passes while 0.0021 fails.
                    if (mistakeValue.compareTo(new BigDecimal("0.002")) < 1) {
                        setJudgeResult(JudgeResult.PASS.getName());
                        block.setJudge(JudgeResult.PASS.ordinal());
                    } else {
                        setJudgeResult(JudgeResult.NOT_PASS.getName());
                        block.setJudge(JudgeResult.NOT_PASS.ordinal());
                    }
                } else {
                    setJudgeResult(JudgeResult.NOT_PASS.getName());
                    block.setJudge(JudgeResult.NOT_PASS.ordinal());
                }
            }
        }

    }

    /**
     * Clears the difference, the mean text, the stored result and the verdict, but leaves the
     * sample densities and the mean field untouched, so a later calErrorValue recomputes from
     * whatever D values remain.
     */
    private void unDefined() {
        mistakeValue = null;
        setX("");
        setMistakeValue("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        block.setMistakeValue(null);
        block.setResult(null);
        block.setJudge(JudgeResult.UNDEFINED.ordinal());
    }


    /**
     * Weights for sample 1 as BigDecimal; null means the field has no value yet.
     */
    BigDecimal oneG0;
    BigDecimal oneG1;
    BigDecimal oneG2;
    BigDecimal oneD;

    /**
     * Sample 1 density: with G0 = 10, G1 = 60 and G2 = 58.5 it gives 48.5 / 50 = 0.97. Division is
     * cut to four decimals with ROUND_DOWN. Equal G1 and G0 would divide by zero, so that case and
     * any missing weight clear D and the verdict instead.
     */
    private void calAD() {
        if (oneG0 != null && oneG1 != null && oneG2 != null) {

            BigDecimal temp1 = oneG2.subtract(oneG0);

            BigDecimal temp2 = oneG1.subtract(oneG0);

            if (temp2.compareTo(BigDecimal.ZERO) == 0) {
                oneD = null;
                unDefined();

                setAx("");
            } else {

                oneD = temp1.divide(temp2, 4, BigDecimal.ROUND_DOWN);

                setAx(MathUtil.stripTrailingToString(oneD));

                block.setOneD(oneD);

                // Recomputes difference and mean only after the block holds the new D, so both
                // stay consistent with the displayed value.
                calErrorValue();

            }
        } else {
            oneD = null;
            setAx("");
            block.setOneD(null);
            unDefined();
        }

    }

    BigDecimal twoG0;

    BigDecimal twoG1;

    BigDecimal twoG2;

    BigDecimal twoD;

    /**
     * Same computation as calAD for sample 2, writing twoD, the second row's D field and the
     * block's second density.
     */
    private void calBD() {
        if (twoG0 != null && twoG1 != null && twoG2 != null) {
            //(g2-g0)/(g1-g0)

            BigDecimal temp1 = twoG2.subtract(twoG0);

            BigDecimal temp2 = twoG1.subtract(twoG0);

            if (temp2.compareTo(BigDecimal.ZERO) == 0) {
                twoD = null;
                unDefined();

                setBx("");
            } else {

                twoD = temp1.divide(temp2, 4, BigDecimal.ROUND_DOWN);

                setBx(MathUtil.stripTrailingToString(twoD));

                block.setTwoD(twoD);

                calErrorValue();

            }
        } else {
            twoD = null;
            setBx("");
            block.setTwoD(null);
            unDefined();
        }

    }

    /**
     * Resets every input and derived value while keeping the block id, so a later save updates the
     * same record rather than adding one. Data id, type and item id are copied back from the bean
     * because the new block starts empty.
     */
    private void clearUi() {
        Long id = block.getId();
        block = new BlockPhysicsDensityTwoDiffer();
        block.setId(id);
        block.setItemId(mBean.getItemId());

        setMistakeValue("");
        setX("");

        setAx("");
        setBx("");

        setAg0("");
        setBg0("");

        setAg1("");
        setBg1("");

        setAg2("");
        setBg2("");


        oneG0 = null;
        oneG1 = null;
        oneG2 = null;
        oneD = null;

        twoG0 = null;
        twoG1 = null;
        twoG2 = null;
        twoD = null;

        mStated = null;

        setDevice("", "");

        setJudge(JudgeResult.UNDEFINED.ordinal());

        setDateId();

        setType();
    }

    protected void setJudge(int judge) {
        block.setJudge(judge);
    }

    /**
     * Hands the current block to the presenter; the flag is not read here.
     */
    private void emitSave(boolean showDialog) {
        mPresenter.save(block);
    }

    /**
     * Asks whether to upload or overwrite: a true answer uploads the data, and false overwrites
     * the local copy.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean check) {
                if (check) {
                    mPresenter.uploadData();
                } else {
                    //覆盖
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    /**
     * Non-empty text is reparsed so trailing zeros are removed, e.g. "0.9700" shows as "0.97";
     * non-numeric text would throw NumberFormatException.
     */
    private void setBx(String value) {
        if (!TextUtils.isEmpty(value)) {
            value = MathUtil.stripTrailingToString(new BigDecimal(value));
        }
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), value);
    }

    private void setBg2(String value) {
        mTestResultView42.setThreeSubscriptTextText("G", "2", value);
    }

    private void setBg1(String value) {
        mTestResultView42.setTwoSubscriptTextText("G", "1", value);
    }

    private void setBg0(String value) {
        mTestResultView42.setOneSubscriptTextText("G", "0", value);
    }

    private void setAx(String value) {
        if (!TextUtils.isEmpty(value)) {
            value = MathUtil.stripTrailingToString(new BigDecimal(value));
        }
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), value);
    }

    private void setAg2(String value) {
        mTestResultView41.setThreeSubscriptTextText("G", "2", value);
    }

    private void setAg1(String value) {
        mTestResultView41.setTwoSubscriptTextText("G", "1", value);
    }

    private void setAg0(String value) {
        mTestResultView41.setOneSubscriptTextText("G", "0", value);
    }

    /**
     * Also writes the same text into the block's result, so clearing the display with "" clears
     * the stored result too.
     */
    private void setX(String value) {
        if (!TextUtils.isEmpty(value)) {
            value = MathUtil.stripTrailingToString(new BigDecimal(value));
        }
        mTvAcid.setText("相对密度：" + value);
        block.setResult(value);
    }

    /**
     * reset comes first so repeated calls replace the three slices instead of appending them; the
     * limit slice uses the skin's yellow, and the value is added after the closing bracket.
     */
    private void setMistakeValue(String value) {
        mTvErrorValue.reset();
        if (!TextUtils.isEmpty(value)) {
            value = MathUtil.stripTrailingToString(new BigDecimal(value));
        }
        int textColor = ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(new Slice.Builder("X误差率/%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(textColor)
                .build());
        mTvErrorValue.addSlice(new Slice.Builder("≤0.002")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mTvErrorValue.addSlice(new Slice.Builder(")：" + value)
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(textColor)
                .build());
        mTvErrorValue.display();
    }


    /**
     * Stores the chosen instruments, then reruns the verdict, because the machine-check rule
     * depends on the instrument codes.
     */
    private void setDeviceParam(String instrumentName, String instrumentCode) {
        block.setInstrumentCodeList(instrumentCode);
        block.setInstrumentNameList(instrumentName);

        resultJudge();
    }

    protected void setDateId() {
        block.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        block.setType(mBean.getType());
    }

    /**
     * Passes the current name and code so the picker opens with them preselected; the chosen list
     * returns through onResult with code 1507.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    private void setDevice(String instrumentName, String instrumentCode) {
        mCtvDevice.setDeviceName(instrumentName);
        mCtvDevice.setDeviceCode(instrumentCode);
    }

    BlockPhysicsDensityTwoDiffer block;

    @Override
    public void setData(BlockPhysicsDensityTwoDiffer block) {
        this.block = block;

        this.block.setDataId(Long.valueOf(mBean.getDataId()));
        this.block.setType(mBean.getType());
        this.block.setItemId(mBean.getItemId());

        oneG0 = block.getOneG0();
        oneG1 = block.getOneG1();
        oneG2 = block.getOneG2();
        oneD = block.getOneD();

        if (oneG0 != null)
            setAg0(MathUtil.stripTrailingToString(oneG0));
        if (oneG1 != null)
            setAg1(MathUtil.stripTrailingToString(oneG1));
        if (oneG2 != null)
            setAg2(MathUtil.stripTrailingToString(oneG2));
        if (oneD != null)
            setAx(MathUtil.stripTrailingToString(oneD));

        twoG0 = block.getTwoG0();
        twoG1 = block.getTwoG1();
        twoG2 = block.getTwoG2();
        twoD = block.getTwoD();

        if (twoG0 != null)
            setBg0(MathUtil.stripTrailingToString(twoG0));
        if (twoG1 != null)
            setBg1(MathUtil.stripTrailingToString(twoG1));
        if (twoG2 != null)
            setBg2(MathUtil.stripTrailingToString(twoG2));
        if (twoD != null)
            setBx(MathUtil.stripTrailingToString(twoD));


        BigDecimal mistakeValue = block.getMistakeValue();
        BigDecimal meanValue = block.getMeanValue();

        // The stored stated value is shown as a tip rather than input text; with a null value the
        // tip is empty.
        mStatedValue.setTip(block.getValue() == null ? "" : MathUtil.stripTrailingToString(block.getValue()));

        if (mistakeValue != null) {
            setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
        }
        if (meanValue != null) {
            setX(MathUtil.stripTrailingToString(meanValue));
        }

        Integer judge = block.getJudge();

        // setJudge passes the boxed value straight to the block, so a null judge stays null and
        // the title below falls back to undefined.
        setJudge(judge);

        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            // Ticking the box may fire the listener installed by initResultJudge, which would
            // clear the restored data; with no listener the tick only changes the display.
            mResultView.setCheckBoxChecked(true);
        }

        setDevice(block.getInstrumentNameList(), block.getInstrumentCodeList());

        if (block.getJudge() != null) {
            if (block.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if (block.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
            } else if (block.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
            } else if (block.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResultView.setTitle("不适用");
            }
        } else {
            mResultView.setTitle("未定义");
        }
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    private void setJudgeResult(String judgeResultName) {
        mResultView.setTitle(judgeResultName);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Must run before onView, which reads the bean at once.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 1507 is the code the instrument picker returns with; its bundle holds the chosen list
        // under Instrument's simple class name.
        if (result.code == 1507) {
            Bundle bundle = result.mBundle;

            List<Instrument> instrumentList = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());

            mCtvDevice.setDevice(instrumentList);

            // The block takes the name and code strings built by the device view from the list,
            // keeping saved data in step with the display.
            block.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            block.setInstrumentNameList(mCtvDevice.getDeviceName());


            // Reruns the verdict because a new instrument choice can switch the machine-check rule
            // on or off.
            resultJudge();
        }
    }
}
