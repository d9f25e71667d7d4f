/*
 * Edits one inspection record for a two-sample relative-density test and keeps the record in step
 * with what is typed. Each sample has three weighings G0, G1 and G2, and each sample's result is D
 * = (G2 − G0) / (G1 − G0), cut to four decimals. The error |D1 − D2| and the mean of the two D
 * values follow from these. Both D values are then checked against the stated value with the
 * tolerance mMin, and the error must be at most 0.002. Every edit is written straight into the
 * BlockPhysicsDensityTwoDiffer field `in`, which the presenter fills through setData and stores
 * through save.
 */
package com.gallatix.jndproductstandard.cell.view;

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
import com.drarovia.resources.base.SimpleTextWatcher;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics1DensityTwoDifferContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics1DensityTwoDifferPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics1DensityTwoDifferFragment extends JndFragment implements IPhysics1DensityTwoDifferContract.View {

    /**
     * Created in initPresenter. getData, save, uploadData and coverLocalData all go through this
     * one presenter.
     */
    private IPhysics1DensityTwoDifferContract.Presenter mPresenter;
    /**
     * The mean of ax and bx, set in calErrorValue. It is also written to the record as both
     * meanValue and result.
     */
    BigDecimal density;
    private ContainerLayout mRootLayout;
    private StatedValueView mStatedValue;
    /**
     * The stated value parsed from its input field. It is set only when that field is not empty,
     * and clearUi resets it.
     */
    private BigDecimal mStated;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private SpannableTextView mTvErrorValue;
    private TextView mTvAcid;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    /**
     * |ax − bx| at scale 4. unDefined sets it to null, and resultJudge will not judge while it is
     * null.
     */
    BigDecimal mistakeValue;
    /**
     * ag0..ag2 are sample 1's three weighings, and ax is its computed D. They mirror oneG0..oneG2
     * and oneD in the record.
     */
    private BigDecimal ag0;
    private BigDecimal ag1;
    private BigDecimal ag2;
    private BigDecimal ax;
    /**
     * bg0..bg2 and bx are the same values for sample 2. They mirror twoG0..twoG2 and twoD.
     */
    private BigDecimal bg0;
    private BigDecimal bg1;
    private BigDecimal bg2;
    private BigDecimal bx;
    /**
     * The tolerance taken from the company argument "density_two_differ_a". While it is null,
     * resultJudge never reaches PASS or NOT_PASS.
     */
    private BigDecimal mMin;
    /**
     * The record being edited, and the single object handed to save. clearUi and setData replace
     * it with a new object, so no other code should keep a reference to it.
     */
    private BlockPhysicsDensityTwoDiffer in;
    CellPassBean mBean;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityTwoDifferPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics1DensityTwoDifferFragment.this);
            }
        });

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_new_one;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");

    }

    @Override
    protected void getData() {

    }

    /**
     * The record is built before any listener is attached, because every watcher writes into `in`.
     * Long.parseLong throws if the bean's dataId is not numeric.
     */
    @Override
    protected void onView(View mView) {
        in = new BlockPhysicsDensityTwoDiffer();
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        mRootLayout = mView.findViewById(R.id.rootLayout);
        mStatedValue = mView.findViewById(R.id.stated_value);
        mTvTestRequest = mView.findViewById(R.id.tvTestRequest);
        mTestResultView41 = mView.findViewById(R.id.testResultView41);
        mTestResultView42 = mView.findViewById(R.id.testResultView42);
        mTvErrorValue = mView.findViewById(R.id.tvErrorValue);
        mTvAcid = mView.findViewById(R.id.tvAcid);
        mResultView = mView.findViewById(R.id.resultView);
        mCtvDevice = mView.findViewById(R.id.ctvDevice);
        mBtnReset = mView.findViewById(R.id.btnReset);
        mBtnSave = mView.findViewById(R.id.btnSave);
        // A showSave value of 1 hides the save button. Any other value leaves it visible.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument arr : mBean.getCompanyItemArguments()) {

                // If several arguments share this name, the last one wins. If none matches, mMin
                // stays null.
                if ("density_two_differ_a".equals(arr.getEnglishName())) {
                    mMin = arr.getValue();
                }

            }
        }
        mTvTestRequest.setOnClickListener(v1 -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // The stated-value view shows mMin. When argument remarks exist, the first remark is
        // appended to it on the next line.
        mStatedValue.setValue(MathUtil.stripTrailingToString(mMin));
        List<String> remarks = mBean.getArgumentRemarkList();
        if (remarks != null && remarks.size() > 0) {
            mStatedValue.setValue(MathUtil.stripTrailingToString(mMin) + remarks.get(0));
        }
        // Limits the stated value to at most 999999999999.9999, with four decimals.
        mStatedValue.setMaxDecimals(new BigDecimal("999999999999.9999"), 4);
        mTestResultView41.setOneSubscriptText("G", "0");
        mTestResultView41.setTwoSubscriptText("G", "1");
        mTestResultView41.setThreeSubscriptText("G", "2");
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        // Each weighing watcher works the same way. Empty text clears both the field and the
        // record value, any other text is parsed, and then the sample's D is recalculated. The
        // decimal filters set further down keep the text parseable.
        mTestResultView41.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String textS = s.toString();
                if (!TextUtils.isEmpty(textS)) {
                    ag0 = new BigDecimal(textS);
                    in.setOneG0(ag0);
                } else {
                    ag0 = null;
                    in.setOneG0(null);
                }
                calAD();
            }
        });
        mTestResultView41.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String textS = s.toString();
                if (!TextUtils.isEmpty(textS)) {
                    ag1 = new BigDecimal(textS);
                    in.setOneG1(ag1);
                } else {
                    ag1 = null;
                    in.setOneG1(null);
                }
                calAD();
            }
        });

        mTestResultView41.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String textS = s.toString();
                if (!TextUtils.isEmpty(textS)) {
                    ag2 = new BigDecimal(textS);
                    in.setOneG2(ag2);
                } else {
                    ag2 = null;
                    in.setOneG2(null);
                }
                calAD();
            }
        });
        // Weighings are capped at 99.9999 with four decimals. Sample 2 gets the same limits below.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        mTestResultView42.setOneSubscriptText("G", "0");
        mTestResultView42.setTwoSubscriptText("G", "1");
        mTestResultView42.setThreeSubscriptText("G", "2");
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String textS = s.toString();
                if (!TextUtils.isEmpty(textS)) {
                    bg0 = new BigDecimal(textS);
                    in.setTwoG0(bg0);
                } else {
                    bg0 = null;
                    in.setTwoG0(null);
                }
                calBD();
            }
        });
        mTestResultView42.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String textS = s.toString();
                if (!TextUtils.isEmpty(textS)) {
                    bg1 = new BigDecimal(textS);
                    in.setTwoG1(bg1);
                } else {
                    bg1 = null;
                    in.setTwoG1(null);
                }
                calBD();
            }
        });

        mTestResultView42.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String textS = s.toString();
                if (!TextUtils.isEmpty(textS)) {
                    bg2 = new BigDecimal(textS);
                    in.setTwoG2(bg2);
                } else {
                    bg2 = null;
                    in.setTwoG2(null);
                }
                calBD();
            }
        });
        // Editing the stated value only re-runs the judgement. The D values, error and mean do not
        // depend on it.
        mStatedValue.getInputView().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                resultJudge();
            }
        });
        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        mCtvDevice.setOnClickListener((view) -> {
            jumpDeviceChooseFragment();
        });
        // Reset clears the form but keeps the record id. A later save therefore still targets the
        // same stored record.
        mBtnReset.setOnClickListener2((view) -> clearUi());
        mBtnSave.setOnClickListener2((view) -> emitSave(true));
        setTitle(mBean.getName());
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The fixed setup steps run first: the not-applicable checkbox, an empty error label, the
        // device callbacks and the default device. Loading the saved record comes last, so its
        // data is filled in on top of these defaults.
        initResultJudge();
        setMistakeValue("");
        initMachine();
        mTvTestRequest.setText(mBean.getTestTitle());
        initDevice();
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * A default device from the bean is shown and copied into the record only when its name is not
     * empty.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());

        }
    }


    /**
     * setCanUnSelect receives the bean's useInstrument flag. Any change to the device check
     * updates the record and re-runs the judgement, because the instrument requirement can force
     * UNDEFINED.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
                in.setInstrumentNameList(mCtvDevice.getDeviceName());
                resultJudge();
            }
        });
        mCtvDevice.setClickCall(new Action0<View>() {
            @Override
            public void call(View view) {
                // While the item is marked not applicable, clicking the device view does not open
                // the chooser.
                if (in.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    jumpDeviceChooseFragment();
                }
            }
        });
    }

    /**
     * Gives sample 1's D, or clears everything that depends on it. Example: G0=10, G1=30, G2=25
     * gives 15/20 = 0.75. With G0=0, G1=3, G2=2 the result is 2/3, cut to 0.6666 by ROUND_DOWN.
     */
    private void calAD() {
        if (ag0 == null || ag1 == null || ag2 == null) {
            ax = null;
            setAx("");
            in.setOneD(null);
            unDefined();
            return;
        }
        BigDecimal molecule = ag2.subtract(ag0);
        BigDecimal denominator = ag1.subtract(ag0);
        // When G1 equals G0 the division would throw. The result is treated as undefined instead.
        if (denominator.compareTo(BigDecimal.ZERO) == 0) {
            ax = null;
            in.setOneD(null);
            unDefined();
            setAx("");
            return;
        }
        ax = molecule.divide(denominator, 4, BigDecimal.ROUND_DOWN);
        setAx(MathUtil.stripTrailingToString(ax));
        in.setOneD(ax);
        calErrorValue();
    }

    /**
     * Runs only when both samples have a D. Example: ax=0.75 and bx=0.752 give an error of 0.002
     * and a mean of (0.75+0.752)/2 = 0.751, both truncated to four decimals.
     */
    private void calErrorValue() {
        if (ax == null || bx == null) {
            unDefined();
            return;
        }
        mistakeValue = ax.subtract(bx).abs().setScale(4, BigDecimal.ROUND_DOWN);
        setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
        in.setMistakeValue(mistakeValue);
        density = ax.add(bx).divide(new BigDecimal("2"), 4, BigDecimal.ROUND_DOWN);
        setX(MathUtil.stripTrailingToString(density));
        in.setMeanValue(density);
        in.setResult(MathUtil.stripTrailingToString(density));
        resultJudge();
    }

    /**
     * Does nothing while the stated value is empty, so the earlier judgement stays in place. It
     * also does nothing while the error or mMin is null, which leaves the UNDEFINED set by
     * unDefined.
     */
    private void resultJudge() {
        String value = mStatedValue.getInputView().getInputText();
        if (TextUtils.isEmpty(value)) {
            return;
        }
        mStated = new BigDecimal(value);
        in.setValue(mStated);
        // When MachineCheckYUtil reports that the chosen instruments require a machine check, the
        // judgement is forced to UNDEFINED. In that case the tolerance comparison never runs.
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        } else {
            if (mistakeValue == null) {
                return;
            }
            if (mMin == null) {
                return;
            }
            // Both sample values must pass the BigDecimalCompareUtils check against the stated
            // value with tolerance mMin. Only after that is the error limit tested.
            if (BigDecimalCompareUtils.compareBigDecimalByFix(ax, mStated, mMin) && BigDecimalCompareUtils.compareBigDecimalByFix(bx, mStated, mMin)) {
                // A compareTo result below 1 means the error is less than or equal to 0.002. So an
                // error of 0.0020 passes and 0.0021 fails.
                if (mistakeValue.compareTo(new BigDecimal("0.002")) < 1) {
                    setJudgeResult(JudgeResult.PASS.getName());
                    in.setJudge(JudgeResult.PASS.ordinal());
                } else {
                    setJudgeResult(JudgeResult.NOT_PASS.getName());
                    in.setJudge(JudgeResult.NOT_PASS.ordinal());
                }
            } else {
                setJudgeResult(JudgeResult.NOT_PASS.getName());
                in.setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }

    }

    /**
     * Clears the error, the mean, the result and the judgement in both the view and the record.
     * Each sample's own D is left as it is. in.setResult(null) runs after setX(""), so the
     * record's result ends up null rather than empty.
     */
    private void unDefined() {
        mistakeValue = null;
        setX("");
        setMistakeValue("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        in.setMistakeValue(null);
        in.setMeanValue(null);
        in.setResult(null);
        in.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * Mirrors calAD for sample 2, writing twoD instead of oneD.
     */
    private void calBD() {
        if (bg0 == null || bg1 == null || bg2 == null) {
            bx = null;
            setBx("");
            in.setTwoD(null);
            unDefined();
            return;
        }
        BigDecimal molecule = bg2.subtract(bg0);
        BigDecimal denominator = bg1.subtract(bg0);
        if (denominator.compareTo(BigDecimal.ZERO) == 0) {
            bx = null;
            in.setTwoD(null);
            unDefined();
            setBx("");
            return;
        }
        bx = molecule.divide(denominator, 4, BigDecimal.ROUND_DOWN);
        setBx(MathUtil.stripTrailingToString(bx));
        in.setTwoD(bx);

        calErrorValue();
    }

    private void setTitle(String name) {
        mRootLayout.setTitleText("检验项目：" + name);
    }

    /**
     * Builds a new record that keeps only the id and itemId. It then blanks every input and output
     * field and puts dataId and type back from the bean. The judge is reset to UNDEFINED.
     */
    private void clearUi() {
        Long id = in.getId();
        in = new BlockPhysicsDensityTwoDiffer();
        in.setId(id);
        in.setItemId(mBean.getItemId());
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
        ag0 = null;
        ag1 = null;
        ag2 = null;
        ax = null;
        bg0 = null;
        bg1 = null;
        bg2 = null;
        bx = null;
        mStated = null;
        mCtvDevice.clean();
        mStatedValue.getInputView().setText("");
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
        mResultView.setCheckBoxChecked(false);
    }

    protected void setJudge(int judge) {
        in.setJudge(judge);
    }

    /**
     * Saves the record as it stands, including a judgement that is still UNDEFINED. The boolean
     * argument plays no part in what is saved.
     */
    private void emitSave(boolean param) {
        mPresenter.save(in);
    }

    /**
     * The chooser receives the current names and codes so it can preselect them. Its selection
     * returns through onResult.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        switch (fragmentResult.code) {
            // instrument selection result
            case 1507:
                Bundle data = fragmentResult.mBundle;
                // The chosen instruments come back under the Instrument simple class name. The
                // record is updated and the judgement re-run, because the device choice can force
                // UNDEFINED.
                List<Instrument> instrumentList = (List<Instrument>) data.getSerializable(Instrument.class.getSimpleName());
                mCtvDevice.setDevice(instrumentList);
                in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
                in.setInstrumentNameList(mCtvDevice.getDeviceName());
                resultJudge();
        }
    }

    /**
     * 覆盖弹窗
     */
    @Override
    public void showDialog() {
        // Confirming uploads the data. Declining first clears the form and the record, and only
        // then asks the presenter to cover the local data.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    mPresenter.uploadData();
                } else {
                    clearUi();
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    /**
     * An empty string passes through unchanged and clears the shown D. Any other value has its
     * trailing zeros stripped, so it must be numeric.
     */
    private void setBx(String bxStr) {
        if (!TextUtils.isEmpty(bxStr)) {
            bxStr = MathUtil.stripTrailingToString(new BigDecimal(bxStr));
        }
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), bxStr);
    }

    private void setBg2(String bg2Str) {
        mTestResultView42.setThreeInputText(bg2Str);
    }

    private void setBg1(String bg1Str) {
        mTestResultView42.setTwoInputText(bg1Str);
    }

    private void setBg0(String bg0Str) {
        mTestResultView42.setOneInputText(bg0Str);
    }

    private void setAx(String axStr) {
        if (!TextUtils.isEmpty(axStr)) {
            axStr = MathUtil.stripTrailingToString(new BigDecimal(axStr));
        }
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), axStr);
    }

    private void setAg2(String ag2Str) {
        mTestResultView41.setThreeInputText(ag2Str);
    }

    private void setAg1(String ag1Str) {
        mTestResultView41.setTwoInputText(ag1Str);
    }

    private void setAg0(String ag0Str) {
        mTestResultView41.setOneInputText(ag0Str);
    }

    /**
     * Writes the relative-density label and also stores the same text as the record's result.
     * Callers that need a null result must set it afterwards, as unDefined does.
     */
    private void setX(String x) {
        if (!TextUtils.isEmpty(x)) {
            x = MathUtil.stripTrailingToString(new BigDecimal(x));
        }
        mTvAcid.setText("相对密度：" + x);
        in.setResult(x);
    }

    /**
     * reset() comes first so repeated calls do not stack slices. The label is made of three
     * slices: "误差值(", the limit ≤0.002 in the yellow skin colour, and then the value.
     */
    private void setMistakeValue(String mistake) {
        mTvErrorValue.reset();
        if (!TextUtils.isEmpty(mistake)) {
            mistake = MathUtil.stripTrailingToString(new BigDecimal(mistake));
        }

        int colorW = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(colorW).
                build());
        mTvErrorValue.addSlice(new Slice.Builder("≤0.002").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).
                build());
        mTvErrorValue.addSlice(new Slice.Builder(")：" + mistake).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(colorW).
                build());
        mTvErrorValue.display();
    }

    /**
     * Stores a device in the record and re-runs the judgement.
     */
    private void setDeviceParam(String deviceName, String deviceCode) {
        in.setInstrumentCodeList(deviceCode);
        in.setInstrumentNameList(deviceName);
        resultJudge();
    }

    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    /**
     * Changes only the view. Callers must copy the device into the record themselves.
     */
    private void setDevice(String deviceName, String deviceCode) {
        mCtvDevice.setDeviceName(deviceName);
        mCtvDevice.setDeviceCode(deviceCode);
    }

    @Override
    public void setData(BlockPhysicsDensityTwoDiffer chemistryFibreIn) {
        // A saved judge of CHECKING status is replaced with 0 before the record is used.
        if (chemistryFibreIn.getJudge() != null && chemistryFibreIn.getJudge() == JudgeResultStatus.CHECKING.status) {
            chemistryFibreIn.setJudge(0);
        }
        in = chemistryFibreIn;
        in.setDataId(Long.valueOf(mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        ag0 = in.getOneG0();
        ag1 = in.getOneG1();
        ag2 = in.getOneG2();
        ax = in.getOneD();
        // Only non-null saved values are written to the fields. Null ones keep whatever the form
        // already shows.
        if (ag0 != null) {
            setAg0(MathUtil.stripTrailingToString(ag0));
        }

        if (ag1 != null) {
            setAg1(MathUtil.stripTrailingToString(ag1));
        }

        if (ag2 != null) {
            setAg2(MathUtil.stripTrailingToString(ag2));
        }
        if (ax != null) {
            setAx(MathUtil.stripTrailingToString(ax));
        }

        bg0 = in.getTwoG0();
        bg1 = in.getTwoG1();
        bg2 = in.getTwoG2();
        bx = in.getTwoD();
        if (bg0 != null) {
            setBg0(MathUtil.stripTrailingToString(bg0));
        }

        if (bg1 != null) {
            setBg1(MathUtil.stripTrailingToString(bg1));
        }

        if (bg2 != null) {
            setBg2(MathUtil.stripTrailingToString(bg2));
        }

        if (bx != null) {
            setBx(MathUtil.stripTrailingToString(bx));
        }

        BigDecimal mistakeValue = in.getMistakeValue();
        BigDecimal x = in.getMeanValue();
        BigDecimal value = in.getValue();
        if (value == null) {
            mStatedValue.setInputValue("");
        } else {
            mStatedValue.setInputValue(MathUtil.stripTrailingToString(in.getValue()));
        }

        if (mistakeValue != null) {
            setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
        }
        if (x != null) {
            setX(MathUtil.stripTrailingToString(x));
        }
        Integer judge = in.getJudge();
        setJudge(judge);
        // A saved NOT_APPLICABLE judgement ticks the not-applicable checkbox.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
        // The saved instruments are shown in the device view. The record already holds them.
        setDevice(in.getInstrumentNameList(), in.getInstrumentCodeList());
    }

    @Override
    public void back() {

        removeCurrentFragment();
    }

    private void setJudgeResult(String title) {
        mResultView.setTitle(title);
    }

    /**
     * The not-applicable checkbox is shown only when the bean's canInconformity matches
     * CanInconformityAnnotation.CAN.
     */
    private void initResultJudge() {
        if (mBean != null) {
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // clearUi must run before NOT_APPLICABLE is set, because it resets the judge
                    // to UNDEFINED. It also unticks the box, which is why the box is ticked again
                    // at the end.
                    if (isChecked) {
                        clearUi();
                        in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                        mStatedValue.setEnabled(false);
                        mCtvDevice.setEnabled(false);
                        mTestResultView41.setEnable(false);
                        mTestResultView42.setEnable(false);
                        mResultView.setCheckBoxChecked(true);
                    } else {
                        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                        in.setJudge(JudgeResult.UNDEFINED.ordinal());
                        mStatedValue.setEnabled(true);
                        mCtvDevice.setEnabled(true);
                        mTestResultView41.setEnable(true);
                        mTestResultView42.setEnable(true);
                    }

                }
            });
        }
    }

}
