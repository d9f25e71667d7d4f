/*
 * Shows and edits one double-tested density record, a BlockPhysicsDensityTwoDouble with two groups
 * of two samples each. onView builds a blank record from the CellPassBean in the arguments, reads
 * the range limits A to D and asks the presenter for stored data; setData copies a record into the
 * fields and the four G0/G1/G2 views. For each sample, a cal* method turns G0, G1 and G2 into a
 * density. The calErrorValue pair then turns a group's two densities into an error value and a
 * mean, and resultJudge/resultJudge2 judge each group and merge both into one verdict. That
 * verdict is shown in mResultView and stored in the record. The groups share the verdict through
 * isOilMatch and isWatchMatch, so each judge step reads the other group's last result.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoDouble;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics1DensityTwoDoubleDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics1DensityTwoDoublePresenterDetailImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/*双测*/
public class Physics1DensityTwoDoubleFragment extends JndFragment implements IPhysics1DensityTwoDoubleDetailContract.View {

    /**
     * Bean from the arguments under "cell_pass_bean". It supplies the data id, type, item id,
     * range arguments, remarks, title and request id, and onView, setData, clearUi, setDateId and
     * setType all read it without a null check.
     */
    CellPassBean mBean;


    private ContainerLayout mRootLayout;//根布局

    /**
     * Views 41 and 42 hold the first group's samples 1 and 2, and 43 and 44 the second group's.
     * Each has G0, G1 and G2 slots plus a fourth slot that shows the derived density.
     */
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private TestResultView4 mTestResultView43;
    private TestResultView4 mTestResultView44;

    /**
     * The top pair of labels shows the first group's error value and mean; the Bottom pair shows
     * the second group's.
     */
    private SpannableTextView mTvErrorValue;
    private TextView mTvAcid;
    private SpannableTextView mTvErrorValueBottom;
    private TextView mTvAcidBottom;
    /**
     * Show the allowed ranges, A～B for the first group and C～D for the second, each with an
     * optional remark.
     */
    private SpannableTextView mSample1Target;
    private SpannableTextView mSample2Target;

    private ResultView mResultView;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    private TextView mTvTestRequest;
    /**
     * Chooser 1 feeds the record's oil instrument lists (first group) and chooser 2 the water
     * lists (second group).
     */
    private DeviceChooseTextView mCtvDevice1;
    private DeviceChooseTextView mCtvDevice2;

    /**
     * First group, sample 1: the three readings and the density derived from them, which is stored
     * as OilOneD.
     */
    private BigDecimal ag0, ag1, ag2, ax;
    /**
     * First group, sample 2, stored as OilTwoG0..G2 and OilTwoD.
     */
    private BigDecimal bg0, bg1, bg2, bx;
    /**
     * Second group, sample 1, stored as WaterOneG0..G2 and WaterOneD.
     */
    private BigDecimal a2g0, a2g1, a2g2, a2x;
    /**
     * Second group, sample 2, stored as WaterTwoG0..G2 and WaterTwoD.
     */
    private BigDecimal b2g0, b2g1, b2g2, b2x;

    /**
     * Null means the group has no error value yet, and the judge methods then treat the group as
     * undefined.
     */
    BigDecimal mistakeValue, mistakeValue2;//误差值
    /**
     * Filled from the arguments named density_two_double_a..d; a limit that is not found stays
     * null.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    private BigDecimal mScopeC;
    private BigDecimal mScopeD;
    /**
     * Per-group verdicts held as JudgeResult ordinals, isOilMatch for the first group and
     * isWatchMatch for the second. Each judge method combines its own verdict with the other one.
     */
    private int isWatchMatch = JudgeResult.UNDEFINED.ordinal();
    private int isOilMatch = JudgeResult.UNDEFINED.ordinal();
    /**
     * Group means with scale 4, written to the record and shown in the relative density labels.
     */
    BigDecimal density, density2;
    private IPhysics1DensityTwoDoubleDetailContract.Presenter mPresenter;
    /**
     * The record being edited. onView creates it, setData and clearUi replace it, every
     * calculation writes into it, and emitSave sends it to the presenter.
     */
    private BlockPhysicsDensityTwoDouble in;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The presenter is created here and returned by getPresenter, and onView already calls it,
        // so this must run before onView.
        mPresenter = new Physics1DensityTwoDoublePresenterDetailImpl();
    }

    /**
     * Left empty; loading is started from onView through the presenter.
     */
    @Override
    protected void getData() {
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        // The back arrow removes this fragment without saving.
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics1DensityTwoDoubleFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_new_three_detail;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Every later step dereferences mBean, so the arguments must carry this parcelable.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onView(View view) {
        in = new BlockPhysicsDensityTwoDouble();
        // Fresh record keyed to the bean's data id, type and item id, with no id. Long.parseLong
        // throws NumberFormatException if the data id string is not a whole number.
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        //布局绑定
        mRootLayout = view.findViewById(R.id.rootLayout);
        mSample1Target = view.findViewById(R.id.sample1_target);
        mSample2Target = view.findViewById(R.id.sample2_target);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);
        mTvAcid = view.findViewById(R.id.tvAcid);
        mTestResultView43 = view.findViewById(R.id.testResultView43);
        mTestResultView44 = view.findViewById(R.id.testResultView44);
        mTvErrorValueBottom = view.findViewById(R.id.tvErrorValueBottom);
        mTvAcidBottom = view.findViewById(R.id.tvAcidBottom);

        mResultView = view.findViewById(R.id.resultView);

        mCtvDevice1 = view.findViewById(R.id.ctvDevice1);
        mCtvDevice2 = view.findViewById(R.id.ctvDevice2);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);

        // The four text labels get the skin's background colour, resolved through SkinUtil so it
        // follows the current theme.
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor))));
        mTvErrorValueBottom.setBackgroundColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor))));
        mSample1Target.setBackgroundColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor))));
        mSample2Target.setBackgroundColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor))));

        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // A name that appears twice takes the value of the later entry, and names other than the
        // four are ignored.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("density_two_double_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArgument.getValue();
            } else if ("density_two_double_b".equals(companyItemArgument.getEnglishName())) {
                mScopeB = companyItemArgument.getValue();
            } else if ("density_two_double_c".equals(companyItemArgument.getEnglishName())) {
                mScopeC = companyItemArgument.getValue();
            } else if ("density_two_double_d".equals(companyItemArgument.getEnglishName())) {
                mScopeD = companyItemArgument.getValue();
            }
        }
        // A remark at index 0 is added after the first range and one at index 1 after the second;
        // the size checks skip a missing list or missing entries.
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        mSample1Target.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeA)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))).build());
        mSample1Target.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))).build());
        mSample1Target.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeB)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))).build());
        if (!(argumentRemarkList == null || argumentRemarkList.size() <= 0)) {
            mSample1Target.addSlice(new Slice.Builder(argumentRemarkList.get(0)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))).build());
        }
        // The slices are built first and shown only by display().
        mSample1Target.display();

        mSample2Target.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeC)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))).build());
        mSample2Target.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))).build());
        mSample2Target.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeD)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))).build());
        if (!(argumentRemarkList == null || argumentRemarkList.size() <= 1)) {
            mSample2Target.addSlice(new Slice.Builder(argumentRemarkList.get(1)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))).build());
        }
        mSample2Target.display();
        // Opens the test requirement page for the bean's request id, passed under Constant.ID.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // Each sample view gets G0, G1 and G2 labels with empty values, the density icon with
        // empty text, and a vertical title made of single characters joined by line breaks. All
        // three inputs get the same decimal filter arguments, 99.9999 and 4.
        mTestResultView41.setOneSubscriptTextText("G", "0", "");
        mTestResultView41.setTwoSubscriptTextText("G", "1", "");
        mTestResultView41.setThreeSubscriptTextText("G", "2", "");
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        mTestResultView42.setOneSubscriptTextText("G", "0", "");
        mTestResultView42.setTwoSubscriptTextText("G", "1", "");
        mTestResultView42.setThreeSubscriptTextText("G", "2", "");
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        mTestResultView43.setOneSubscriptTextText("G", "0", "");
        mTestResultView43.setTwoSubscriptTextText("G", "1", "");
        mTestResultView43.setThreeSubscriptTextText("G", "2", "");
        mTestResultView43.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView43.showTvOne(false);
        mTestResultView43.setTitle("样\n品\n1");
        mTestResultView43.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView43.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView43.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        mTestResultView44.setOneSubscriptTextText("G", "0", "");
        mTestResultView44.setTwoSubscriptTextText("G", "1", "");
        mTestResultView44.setThreeSubscriptTextText("G", "2", "");
        mTestResultView44.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView44.showTvOne(false);
        mTestResultView44.setTitle("样\n品\n2");
        mTestResultView44.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView44.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView44.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        // Both device choosers are switched to detail mode.
        mCtvDevice1.detailMode();
        mCtvDevice2.detailMode();

        setTitle(mBean.getName());

        // Asks the presenter for the stored record; setData is the contract's view method that
        // applies a record to this screen.
        mPresenter.getData(mBean, mBean.getType(), false);

        // Until data arrives, the verdict shows UNDEFINED and both error labels show their fixed
        // text with no value.
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());

        setMistakeValue("");
        setMistakeValue2("");
        mTvTestRequest.setText(mBean.getTestTitle());
    }

    /**
     * Density of first-group sample 1 as (G2 − G0) / (G1 − G0), cut to 4 places. For example G0 =
     * 10, G1 = 35, G2 = 34.9 gives 24.9 / 25 = 0.996. The result is stored as OilOneD and then
     * passed on to the group's error and mean.
     */
    private void calAD() {
        if (ag0 != null && ag1 != null && ag2 != null) {
            BigDecimal diff1 = ag2.subtract(ag0);
            BigDecimal diff2 = ag1.subtract(ag0);
            // When G1 equals G0 the divisor is zero and divide would throw ArithmeticException, so
            // the density is cleared and the whole first group becomes undefined.
            if (diff2.compareTo(BigDecimal.ZERO) == 0) {
                ax = null;
                unDefined();
                setAx("");
                return;
            }
            // ROUND_DOWN cuts toward zero rather than rounding. For example 0.99678 becomes
            // 0.9967.
            ax = diff1.divide(diff2, 4, BigDecimal.ROUND_DOWN);
            setAx(MathUtil.stripTrailingToString(ax));
            in.setOilOneD(ax);
            calErrorValue();
        } else {
            // Any missing reading clears this sample's density in the field, the view and the
            // record, and resets the first group to undefined.
            ax = null;
            setAx("");
            in.setOilOneD(null);
            unDefined();
        }
    }

    /**
     * Same formula for second-group sample 1. It writes WaterOneD and continues to calErrorValue2,
     * or clears the second group through unDefined2.
     */
    private void calA2D() {
        if (a2g0 != null && a2g1 != null && a2g2 != null) {
            BigDecimal diff1 = a2g2.subtract(a2g0);
            BigDecimal diff2 = a2g1.subtract(a2g0);
            if (diff2.compareTo(BigDecimal.ZERO) == 0) {
                a2x = null;
                unDefined2();
                setA2x("");
                return;
            }
            a2x = diff1.divide(diff2, 4, BigDecimal.ROUND_DOWN);
            setA2x(MathUtil.stripTrailingToString(a2x));
            in.setWaterOneD(a2x);
            calErrorValue2();
        } else {
            a2x = null;
            setA2x("");
            in.setWaterOneD(null);
            unDefined2();
        }
    }

    /**
     * Runs only when both second-group densities exist; otherwise the group is reset by
     * unDefined2.
     */
    private void calErrorValue2() {
        if (a2x != null && b2x != null) {
            mistakeValue2 = a2x.subtract(b2x).abs();
            setMistakeValue2(MathUtil.stripTrailingToString(mistakeValue2));
            in.setWaterMistakeValue(mistakeValue2);
            // The mean is cut to 4 places with ROUND_DOWN, in the same way as the densities.
            density2 = a2x.add(b2x).divide(new BigDecimal("2"), 4, BigDecimal.ROUND_DOWN);
            setX2(MathUtil.stripTrailingToString(density2));
            in.setWaterMeanValue(density2);
            in.setWaterResult(MathUtil.stripTrailingToString(density2));
            resultJudge2();
        } else {
            unDefined2();
        }
    }

    /**
     * Error value = |ax − bx| and mean = (ax + bx) / 2, cut to 4 places. For example ax = 0.9960
     * and bx = 0.9975 give an error of 0.0015 and a mean of 1.9935 / 2 = 0.99675, cut to 0.9967.
     * Both go to the labels and the record before judging.
     */
    private void calErrorValue() {
        if (ax != null && bx != null) {
            mistakeValue = ax.subtract(bx).abs();
            setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
            in.setOilMistakeValue(mistakeValue);
            density = ax.add(bx).divide(new BigDecimal("2"), 4, BigDecimal.ROUND_DOWN);
            setX(MathUtil.stripTrailingToString(density));
            in.setOilMeanValue(density);
            in.setOilResult(MathUtil.stripTrailingToString(density));
            resultJudge();
        } else {
            unDefined();
        }
    }

    /**
     * Judges the first group, then merges its verdict with isWatchMatch into the overall result
     * shown in mResultView and stored in the record.
     */
    private void resultJudge() {
        // When MachineCheckYUtil.isMachineMust returns true for the first group's instrument
        // codes, the overall result is forced to UNDEFINED before any range check.
        if (MachineCheckYUtil.isMachineMust(in.getOilInstrumentCodeList())) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            isOilMatch = JudgeResult.UNDEFINED.ordinal();
        } else {
            // With no error value, the group is marked UNDEFINED but the shown and stored judge
            // are left as they were.
            if (mistakeValue == null) {
                isOilMatch = JudgeResult.UNDEFINED.ordinal();
                return;
            }
            // Both sample densities are checked against scope B and scope A. If either check
            // fails, the group fails whatever its error value.
            if (!BigDecimalCompareUtils.compareBigDecimalByScope(ax, mScopeB, mScopeA) || !BigDecimalCompareUtils.compareBigDecimalByScope(bx, mScopeB, mScopeA)) {
                isOilMatch = JudgeResult.NOT_PASS.ordinal();
            } else {
                // compareTo returns -1, 0 or 1, so "< 1" means the error is at most 0.002. An
                // error of exactly 0.002 passes, while 0.0021 fails.
                if (mistakeValue.compareTo(new BigDecimal("0.002")) < 1) {
                    isOilMatch = JudgeResult.PASS.ordinal();
                } else {
                    isOilMatch = JudgeResult.NOT_PASS.ordinal();
                }
            }
            // Merge rule: PASS only when both groups pass. Otherwise UNDEFINED while the other
            // group is undefined, and otherwise NOT_PASS.
            if (isOilMatch == JudgeResult.PASS.ordinal() && isWatchMatch == JudgeResult.PASS.ordinal()) {
                setJudgeResult(JudgeResult.PASS.getName());
                in.setJudge(JudgeResult.PASS.ordinal());
            } else if (isWatchMatch == JudgeResult.UNDEFINED.ordinal()) {
                setJudgeResult(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
            } else {
                // At this point this group is PASS or NOT_PASS and the other group is not
                // UNDEFINED. If neither verdict is NOT_PASS, the result shown is left unchanged.
                if (isOilMatch == JudgeResult.NOT_PASS.ordinal() || isWatchMatch == JudgeResult.NOT_PASS.ordinal()) {
                    setJudgeResult(JudgeResult.NOT_PASS.getName());
                    in.setJudge(JudgeResult.NOT_PASS.ordinal());
                }
            }
        }
    }

    /**
     * Mirror of resultJudge for the second group, using the instrument codes from the water list,
     * the limits D and C, and isOilMatch as the other group's verdict.
     */
    private void resultJudge2() {
        if (MachineCheckYUtil.isMachineMust(in.getWaterInstrumentCodeList())) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            isWatchMatch = JudgeResult.UNDEFINED.ordinal();
        } else {
            if (mistakeValue2 == null) {
                isWatchMatch = JudgeResult.UNDEFINED.ordinal();
                return;
            }
            // Unlike the first group, a failure here shows NOT_PASS at once. The merge below can
            // still replace it with UNDEFINED when the first group is undefined.
            if (!BigDecimalCompareUtils.compareBigDecimalByScope(a2x, mScopeD, mScopeC) || !BigDecimalCompareUtils.compareBigDecimalByScope(b2x, mScopeD, mScopeC)) {
                isWatchMatch = JudgeResult.NOT_PASS.ordinal();
                setJudgeResult(JudgeResult.NOT_PASS.getName());
            } else {
                if (mistakeValue2.compareTo(new BigDecimal("0.002")) < 1) {
                    isWatchMatch = JudgeResult.PASS.ordinal();
                } else {
                    isWatchMatch = JudgeResult.NOT_PASS.ordinal();
                    setJudgeResult(JudgeResult.NOT_PASS.getName());
                }
            }
            if (isOilMatch == JudgeResult.PASS.ordinal() && isWatchMatch == JudgeResult.PASS.ordinal()) {
                setJudgeResult(JudgeResult.PASS.getName());
                in.setJudge(JudgeResult.PASS.ordinal());
            } else if (isOilMatch == JudgeResult.UNDEFINED.ordinal()) {
                setJudgeResult(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
            } else {
                if (isOilMatch == JudgeResult.NOT_PASS.ordinal() || isWatchMatch == JudgeResult.NOT_PASS.ordinal()) {
                    setJudgeResult(JudgeResult.NOT_PASS.getName());
                    in.setJudge(JudgeResult.NOT_PASS.ordinal());
                }
            }
        }
    }

    /**
     * Resets the first group's judging state and forces the overall verdict to UNDEFINED in both
     * the view and the record, whatever the second group's verdict. setX("") first writes an empty
     * OilResult, and the line after it replaces that with null.
     */
    private void unDefined() {
        mistakeValue = null;
        isOilMatch = JudgeResult.UNDEFINED.ordinal();
        setX("");
        setMistakeValue("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        in.setOilMistakeValue(null);
        in.setOilResult(null);
        in.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * Second-group counterpart of unDefined; it too forces the overall verdict to UNDEFINED.
     */
    private void unDefined2() {
        mistakeValue2 = null;
        isWatchMatch = JudgeResult.UNDEFINED.ordinal();
        setX2("");
        setMistakeValue2("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        in.setWaterMistakeValue(null);
        in.setWaterResult(null);
        in.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * Density of first-group sample 2 with the same formula and zero-divisor guard as calAD. It
     * writes OilTwoD and then feeds calErrorValue.
     */
    private void calBD() {
        if (bg0 != null && bg1 != null && bg2 != null) {
            BigDecimal diff1 = bg2.subtract(bg0);
            BigDecimal diff2 = bg1.subtract(bg0);
            if (diff2.compareTo(BigDecimal.ZERO) == 0) {
                bx = null;
                unDefined();
                setBx("");
                return;
            }
            bx = diff1.divide(diff2, 4, BigDecimal.ROUND_DOWN);
            setBx(MathUtil.stripTrailingToString(bx));
            in.setOilTwoD(bx);
            calErrorValue();
        } else {
            bx = null;
            setBx("");
            in.setOilTwoD(null);
            unDefined();
        }
    }

    /**
     * Density of second-group sample 2 with the same formula and guard. It writes WaterTwoD and
     * then feeds calErrorValue2.
     */
    private void calB2D() {
        if (b2g0 != null && b2g1 != null && b2g2 != null) {
            BigDecimal diff1 = b2g2.subtract(b2g0);
            BigDecimal diff2 = b2g1.subtract(b2g0);
            if (diff2.compareTo(BigDecimal.ZERO) == 0) {
                b2x = null;
                unDefined2();
                setB2x("");
                return;
            }
            b2x = diff1.divide(diff2, 4, BigDecimal.ROUND_DOWN);
            setB2x(MathUtil.stripTrailingToString(b2x));
            in.setWaterTwoD(b2x);
            calErrorValue2();
        } else {
            b2x = null;
            setB2x("");
            in.setWaterTwoD(null);
            unDefined2();
        }
    }

    private void setTitle(String title) {
        // The root layout title is the fixed label followed by the bean's name.
        mRootLayout.setTitleText("检验项目：" + title);
    }

    /**
     * Replaces the record with a blank one that keeps only the old id and the item id. It then
     * empties every label, reading field and device chooser. Data id and type are restored at the
     * end, and the judge is set to UNDEFINED in the record only.
     */
    private void clearUi() {
        Long id = in.getId();
        in = new BlockPhysicsDensityTwoDouble();
        in.setId(id);
        in.setItemId(mBean.getItemId());
        setMistakeValue("");
        setMistakeValue2("");
        setX("");
        setAx("");
        setBx("");
        setAg0("");
        setBg0("");
        setAg1("");
        setBg1("");
        setAg2("");
        setBg2("");
        setX2("");
        setA2x("");
        setB2x("");
        setA2g0("");
        setB2g0("");
        setA2g1("");
        setB2g1("");
        setA2g2("");
        setB2g2("");
        ag0 = null;
        ag1 = null;
        ag2 = null;
        ax = null;
        bg0 = null;
        bg1 = null;
        bg2 = null;
        bx = null;
        a2g0 = null;
        a2g1 = null;
        a2g2 = null;
        a2x = null;
        b2g0 = null;
        b2g1 = null;
        b2g2 = null;
        b2x = null;
        mCtvDevice1.setDeviceName("");
        mCtvDevice1.setDeviceCode("");
        mCtvDevice2.setDeviceName("");
        mCtvDevice2.setDeviceCode("");
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
    }

    /**
     * Writes the judge into the record only; the view is updated separately through setJudgeResult
     * or mResultView.
     */
    protected void setJudge(int judge) {
        in.setJudge(judge);
    }

    /**
     * Sends the current record to the presenter's save as it stands, with no further checks here.
     */
    private void emitSave(boolean isCheckTwo) {
        mPresenter.save(in);
    }

    /**
     * Selects which chooser a device pick applies to. Here 1 means the first chooser;
     * jumpDeviceChooseFragment treats any other value as the second, while onResult acts only on 1
     * or 2.
     */
    private int currentChoose = 0;

    /**
     * Passes the chosen chooser's current names and codes so the selection page can start from
     * them.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        if (currentChoose == 1) {
            bundle.putString("instrumentName", mCtvDevice1.getDeviceName());
            bundle.putString("instrumentCode", mCtvDevice1.getDeviceCode());
        } else {
            bundle.putString("instrumentName", mCtvDevice2.getDeviceName());
            bundle.putString("instrumentCode", mCtvDevice2.getDeviceCode());
        }
        // The target fragment is looked up by its full class name through getFragment.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1507 is handled; it carries a list of Instrument serialized under the
        // class's simple name.
        if (result.code == 1507) {
            // Unchecked cast: the bundle entry must be a List of Instrument or a
            // ClassCastException follows when it is used.
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            if (currentChoose == 1) {
                mCtvDevice1.setDevice(instruments);
                in.setOilInstrumentCodeList(mCtvDevice1.getDeviceCode());
                in.setOilInstrumentNameList(mCtvDevice1.getDeviceName());
            } else if (currentChoose == 2) {
                mCtvDevice2.setDevice(instruments);
                in.setWaterInstrumentCodeList(mCtvDevice2.getDeviceCode());
                in.setWaterInstrumentNameList(mCtvDevice2.getDeviceName());
            }
            // Re-judging runs through resultJudge only, whichever chooser was changed.
            resultJudge();
        }
    }

    @Override
    public void showDialog() {
        // In the cover dialog, true calls uploadData on the presenter and false calls
        // coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    mPresenter.uploadData();
                } else {
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    /**
     * A non-empty value is parsed as a BigDecimal and reformatted with
     * MathUtil.stripTrailingToString, while an empty string is shown unchanged. A non-numeric
     * string makes the BigDecimal constructor throw NumberFormatException.
     */
    private void setBx(String b) {
        BigDecimal decimal = null;
        if (!TextUtils.isEmpty(b)) {
            decimal = new BigDecimal(b);
            b = MathUtil.stripTrailingToString(decimal);
        }
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), b);
    }

    /**
     * The G setters for view 42 pass the text through unchanged, without the reparsing used for
     * the density slot.
     */
    private void setBg2(String g2) {
        mTestResultView42.setThreeSubscriptTextText("G", "2", g2);
    }

    private void setBg1(String g1) {
        mTestResultView42.setTwoSubscriptTextText("G", "1", g1);
    }

    private void setBg0(String g0) {
        mTestResultView42.setOneSubscriptTextText("G", "0", g0);
    }

    /**
     * Same formatting as setBx, for the density slot of view 41.
     */
    private void setAx(String d) {
        BigDecimal decimal = null;
        if (!TextUtils.isEmpty(d)) {
            decimal = new BigDecimal(d);
            d = MathUtil.stripTrailingToString(decimal);
        }
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), d);
    }

    private void setAg2(String g2) {
        mTestResultView41.setThreeSubscriptTextText("G", "2", g2);
    }

    private void setAg1(String g1) {
        mTestResultView41.setTwoSubscriptTextText("G", "1", g1);
    }

    /**
     * The G setters for view 41 also take raw text.
     */
    private void setAg0(String g0) {
        mTestResultView41.setOneSubscriptTextText("G", "0", g0);
    }

    /**
     * Besides updating the label, this writes the same string to the record's OilResult, so every
     * call, including an empty one, overwrites that field.
     */
    private void setX(String x) {
        BigDecimal decimal = null;
        if (!TextUtils.isEmpty(x)) {
            decimal = new BigDecimal(x);
            x = MathUtil.stripTrailingToString(decimal);
        }
        mTvAcid.setText("相对密度：" + x);
        in.setOilResult(x);
    }

    /**
     * Rebuilds the first group's error label from three slices: a plain prefix, the fixed limit in
     * the skin's baseYellow, and the value. The view is reset first and displayed again on each
     * call.
     */
    private void setMistakeValue(String mistakeValue) {
        BigDecimal decimal = null;
        if (!TextUtils.isEmpty(mistakeValue)) {
            decimal = new BigDecimal(mistakeValue);
            mistakeValue = MathUtil.stripTrailingToString(decimal);
        }

        mTvErrorValue.reset();

        int color = ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
        mTvErrorValue.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(color).build());
        // The limit text is fixed at 0.002, the same threshold that resultJudge and resultJudge2
        // apply.
        mTvErrorValue.addSlice(new Slice.Builder("≤0.002").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow)))).build());
        mTvErrorValue.addSlice(new Slice.Builder("):" + mistakeValue).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(color).build());
        mTvErrorValue.display();
    }

    /**
     * Density slot of view 44, formatted in the same way as setBx.
     */
    private void setB2x(String b2x) {
        BigDecimal decimal = null;
        if (!TextUtils.isEmpty(b2x)) {
            decimal = new BigDecimal(b2x);
            b2x = MathUtil.stripTrailingToString(decimal);
        }
        mTestResultView44.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), b2x);
    }

    private void setB2g2(String b2g2) {
        mTestResultView44.setThreeSubscriptTextText("G", "2", b2g2);
    }

    private void setB2g1(String b2g1) {
        mTestResultView44.setTwoSubscriptTextText("G", "1", b2g1);
    }

    private void setB2g0(String b2g0) {
        mTestResultView44.setOneSubscriptTextText("G", "0", b2g0);
    }

    /**
     * Density slot of view 43, formatted in the same way as setBx.
     */
    private void setA2x(String a2x) {
        BigDecimal decimal = null;
        if (!TextUtils.isEmpty(a2x)) {
            decimal = new BigDecimal(a2x);
            a2x = MathUtil.stripTrailingToString(decimal);
        }
        mTestResultView43.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), a2x);
    }

    private void setA2g2(String a2g2) {
        mTestResultView43.setThreeSubscriptTextText("G", "2", a2g2);
    }

    private void setA2g1(String a2g1) {
        mTestResultView43.setTwoSubscriptTextText("G", "1", a2g1);
    }

    private void setA2g0(String a2g0) {
        mTestResultView43.setOneSubscriptTextText("G", "0", a2g0);
    }

    /**
     * Updates the second group's mean label and also writes the same string to WaterResult,
     * including an empty one.
     */
    private void setX2(String x2) {
        BigDecimal decimal = null;
        if (!TextUtils.isEmpty(x2)) {
            decimal = new BigDecimal(x2);
            x2 = MathUtil.stripTrailingToString(decimal);
        }
        mTvAcidBottom.setText("相对密度：" + x2);
        in.setWaterResult(x2);
    }

    /**
     * Second-group version of setMistakeValue, drawn into the bottom error label.
     */
    private void setMistakeValue2(String mistakeValue2) {
        BigDecimal decimal = null;
        if (!TextUtils.isEmpty(mistakeValue2)) {
            decimal = new BigDecimal(mistakeValue2);
            mistakeValue2 = MathUtil.stripTrailingToString(decimal);
        }
        mTvErrorValueBottom.reset();

        int color = ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
        mTvErrorValueBottom.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(color).build());
        mTvErrorValueBottom.addSlice(new Slice.Builder("≤0.002").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), (SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow)))).build());
        mTvErrorValueBottom.addSlice(new Slice.Builder("):" + mistakeValue2).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(color).build());
        mTvErrorValueBottom.display();
    }

    /**
     * Stores the first group's instrument codes and names in the record and re-judges, because
     * resultJudge depends on those codes.
     */
    private void setDeviceParam(String deviceName, String deviceCode) {
        in.setOilInstrumentCodeList(deviceCode);
        in.setOilInstrumentNameList(deviceName);
        resultJudge();
    }

    /**
     * Parses the data id again with Long.valueOf, so the same numeric format as in onView is
     * required.
     */
    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    /**
     * These two only fill the chooser views; the record's instrument lists are not touched here.
     */
    private void setDevice(String deviceName, String deviceCode) {
        mCtvDevice1.setDeviceName(deviceName);
        mCtvDevice1.setDeviceCode(deviceCode);
    }

    private void setDevice2(String deviceName, String deviceCode) {
        mCtvDevice2.setDeviceName(deviceName);
        mCtvDevice2.setDeviceCode(deviceCode);
    }

    @Override
    public void setData(BlockPhysicsDensityTwoDouble in) {
        this.in = in;
        this.in.setDataId(Long.valueOf(mBean.getDataId()));
        this.in.setType(mBean.getType());
        this.in.setItemId(mBean.getItemId());
        // The fields always take the record's values, so null clears an earlier value. A view is
        // updated only for non-null values, so a null entry leaves its old text in place.
        ag0 = in.getOilOneG0();
        ag1 = in.getOilOneG1();
        ag2 = in.getOilOneG2();
        ax = in.getOilOneD();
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
        a2g0 = in.getWaterOneG0();
        a2g1 = in.getWaterOneG1();
        a2g2 = in.getWaterOneG2();
        a2x = in.getWaterOneD();
        if (a2g0 != null) {
            setA2g0(MathUtil.stripTrailingToString(a2g0));
        }
        if (a2g1 != null) {
            setA2g1(MathUtil.stripTrailingToString(a2g1));
        }
        if (a2g2 != null) {
            setA2g2(MathUtil.stripTrailingToString(a2g2));
        }
        if (a2x != null) {
            setA2x(MathUtil.stripTrailingToString(a2x));
        }
        bg0 = in.getOilTwoG0();
        bg1 = in.getOilTwoG1();
        bg2 = in.getOilTwoG2();
        bx = in.getOilTwoD();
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
        b2g0 = in.getWaterTwoG0();
        b2g1 = in.getWaterTwoG1();
        b2g2 = in.getWaterTwoG2();
        b2x = in.getWaterTwoD();
        if (b2g0 != null) {
            setB2g0(MathUtil.stripTrailingToString(b2g0));
        }
        if (b2g1 != null) {
            setB2g1(MathUtil.stripTrailingToString(b2g1));
        }
        if (b2g2 != null) {
            setB2g2(MathUtil.stripTrailingToString(b2g2));
        }
        if (b2x != null) {
            setB2x(MathUtil.stripTrailingToString(b2x));
        }
        // These locals share their names with the fields, so the fields mistakeValue and
        // mistakeValue2 are not changed by this method.
        BigDecimal mistakeValue = in.getOilMistakeValue();
        BigDecimal meanValue = in.getOilMeanValue();
        if (mistakeValue != null) {
            setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
        }
        // setX and setX2 write the mean string back into OilResult and WaterResult as well as into
        // the labels.
        if (meanValue != null) {
            setX(MathUtil.stripTrailingToString(meanValue));
        }
        BigDecimal mistakeValue2 = in.getWaterMistakeValue();
        BigDecimal meanValue2 = in.getWaterMeanValue();
        if (mistakeValue2 != null) {
            setMistakeValue2(MathUtil.stripTrailingToString(mistakeValue2));
        }
        if (meanValue2 != null) {
            setX2(MathUtil.stripTrailingToString(meanValue2));
        }
        Integer judge = in.getJudge();
        setJudge(judge);
        // A NOT_APPLICABLE record shows the checkbox as checked.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
        // The stored judge is compared with the JudgeResultStatus status codes to pick the title.
        // A value that matches none of the four leaves the title unchanged, and a null judge shows
        // undefined.
        if (in.getJudge() != null) {
            if (in.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if (in.getJudge() == JudgeResultStatus.QUALIFIED.status){
                mResultView.setTitle("符合");
            } else if (in.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
            } else if (in.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResultView.setTitle("不适用");
            }
        } else {
            mResultView.setTitle("未定义");
        }
        // Instrument names and codes from the record are shown in the two choosers.
        String oilInstrumentNameList = in.getOilInstrumentNameList();
        String oilInstrumentCodeList = in.getOilInstrumentCodeList();
        String waterInstrumentNameList = in.getWaterInstrumentNameList();
        String waterInstrumentCodeList = in.getWaterInstrumentCodeList();
        setDevice(oilInstrumentNameList, oilInstrumentCodeList);
        setDevice2(waterInstrumentNameList, waterInstrumentCodeList);

    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    /**
     * Changes only the title shown, not the record's judge.
     */
    private void setJudgeResult(String passString) {
        mResultView.setTitle(passString);
    }

    /**
     * Shows the not-applicable checkbox only when the bean's canInconformity equals CAN. Checking
     * it wipes all input through clearUi and marks the record NOT_APPLICABLE. Unchecking sets
     * UNDEFINED without bringing the cleared values back.
     */
    private void initResultJudge() {
        if (mBean != null) {
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        clearUi();
                        // NOT_APPLICABLE is set after clearUi because clearUi itself sets the
                        // judge to UNDEFINED.
                        in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    } else {
                        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                        in.setJudge(JudgeResult.UNDEFINED.ordinal());
                    }
                }
            });
        }
    }
}
