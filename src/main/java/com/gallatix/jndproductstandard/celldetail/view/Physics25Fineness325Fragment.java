/*
 * Shows a stored test record with G1, G2, G3 and X1 readings for two samples, an error value, a
 * final X1, a judgment and the instruments used, against a minimum taken from the item's company
 * arguments. onView builds a placeholder record from the incoming CellPassBean, sets up the views
 * with blank values, then asks the presenter to load data. setData replaces the placeholder with
 * the loaded record and fills each view whose value is non-null. The field in is the shared record
 * that setData, onResult, setJudge(int), setDateId and setType all write to. mBean must already
 * hold the bean when onView runs, because nearly every step reads it.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFineness325;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics25Fineness325DetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics25Fineness325PresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics25Fineness325Fragment extends JndFragment implements IPhysics25Fineness325DetailContract.View {
    /**
     * Bean read from the "cell_pass_bean" extra; it supplies the record's ids, the title, the test
     * text, the remark and the standard arguments.
     */
    CellPassBean mBean;
    /**
     * Record being shown: a placeholder built in onView until setData swaps in the loaded one.
     */
    private BlockPhysicsFineness325 in;
    private IPhysics25Fineness325DetailContract.Presenter mPresenter;
    private ContainerLayout mRootLayout;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private TextView mTvAcid;
    private SpannableTextView mTvErrorValue;

    /**
     * Readings last passed to setData, a for sample 1 and b for sample 2; each is assigned even
     * when null, but only non-null ones reach the views.
     */
    private BigDecimal aG1Value;
    private BigDecimal aG2Value;
    private BigDecimal aG3Value;
    private BigDecimal aX1Value;
    private BigDecimal bG1Value;
    private BigDecimal bG2Value;
    private BigDecimal bG3Value;
    private BigDecimal bX1Value;
    private BigDecimal mistakeValue;//误差值
    private BigDecimal resultValue;
    /**
     * Value of the last company argument named fineness325_a; stays null when no such argument
     * exists.
     */
    private BigDecimal mMin;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics25Fineness325PresenterImpl();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_25_fineness_325_detail;
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(() -> {
            removeCurrentFragment();
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // mBean stays null if the caller used another key, and onView would then throw on its
        // first use of it.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onView(View view) {
        in = new BlockPhysicsFineness325();
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);
        mTvAcid = view.findViewById(R.id.tvAcid);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);


        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // The loop has no break, so when several arguments share the name fineness325_a the last
        // one sets mMin.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("fineness325_a".equals(argument.getEnglishName())) {
                    mMin = argument.getValue();
                }
            }
        }
        // Opens the test requirement page for this bean's request id, passed under Constant.ID.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // Both sample panels get the same G1, G2, G3 and X1 labels; the empty last argument leaves
        // each value blank until setData fills it.
        mTestResultView41.setOneSubscriptTextText("G1", 1, 2, "");
        mTestResultView41.setTwoSubscriptTextText("G2", 1, 2, "");
        mTestResultView41.setThreeSubscriptTextText("G3", 1, 2, "");
        mTestResultView41.setFourSubscriptTextText("X1", 1, 2, "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        // G1 is given 99.9 and G2 and G3 are given 999.9, each with 1; the X1 field gets no
        // filter.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.9"), 1);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("999.9"), 1);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("999.9"), 1);

        mTestResultView42.setOneSubscriptTextText("G1", 1, 2, "");
        mTestResultView42.setTwoSubscriptTextText("G2", 1, 2, "");
        mTestResultView42.setThreeSubscriptTextText("G3", 1, 2, "");
        mTestResultView42.setFourSubscriptTextText("X1", 1, 2, "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.9"), 1);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("999.9"), 1);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("999.9"), 1);
        // The standard line and the error line are drawn before loading starts, so both show even
        // if no record arrives; the error line starts with an empty value.
        setStandRequest(MathUtil.stripTrailingToString(mMin));
        setTitle(mBean.getName());
        // Loading starts only after every view is found and set up, so a record passed to setData
        // finds all views ready.
        mPresenter.getData(mBean);
        mResultView.showCheckBox(false);
        // The result title starts as UNDEFINED and changes only through setJudge(Integer).
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mCtvDevice.detailMode();
        setErrorValue("");
        mTvTestRequest.setText(mBean.getTestTitle());
    }


    @Override
    protected void getData() {

    }

    /**
     * Rebuilds the standard line from "≥ ", the minimum and, when present, the bean's argument
     * remark, all at 14sp in the text colour. reset() clears earlier slices so a second call does
     * not append. With a minimum of 80 and no remark the line reads "≥ 80".
     */
    private void setStandRequest(final String value) {

        mTvStandRequest.reset();
        int color = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int color1 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));

        Slice slice = new Slice.Builder("≥ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(color).build();
        mTvStandRequest.addSlice(slice);

        Slice slice1 = new Slice.Builder(value)

                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(color1).build();
        mTvStandRequest.addSlice(slice1);
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            Slice slice2 = new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(color).build();
            mTvStandRequest.addSlice(slice2);
        }


        mTvStandRequest.display();
    }


    private void setTitle(String value) {
        mRootLayout.setTitleText("检验项目：" + value);
    }

    /**
     * Writes the judge into the record only; the shown title is set by the Integer overload
     * further down.
     */
    protected void setJudge(int judge) {
        in.setJudge(judge);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Results with code 1507 carry the chosen instruments under the Instrument class's simple
        // name; other codes are ignored.
        if (result.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());

            // The chooser is updated first, so the code and name lists copied into the record
            // reflect the new selection.
            mCtvDevice.setDevice(instruments);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());

        }
    }

    /**
     * Re-stamps the record's data id from the bean; valueOf throws NumberFormatException like
     * parseLong in onView.
     */
    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }


    /**
     * Pushes the stored instrument names and codes into the chooser, which onView put in detail
     * mode.
     */
    private void setDevice(String deviceName, String deviceCode) {
        mCtvDevice.setDeviceName(deviceName);
        mCtvDevice.setDeviceCode(deviceCode);
    }

    /**
     * Keeps the loaded record but overwrites its data id, type and item id with the bean's, as
     * onView does for the placeholder. A missing reading leaves the blank that onView drew. For
     * example, a null aG2Value keeps sample 1's G2 empty while the other fields still fill.
     */
    @Override
    public void setData(BlockPhysicsFineness325 physicsFineness325) {
        in = physicsFineness325;
        in.setDataId(Long.valueOf(mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        aG1Value = physicsFineness325.getaG1Value();
        aG2Value = physicsFineness325.getaG2Value();
        aG3Value = physicsFineness325.getaG3Value();
        aX1Value = physicsFineness325.getaX1Value();
        if (aG1Value != null) {
            setAg1(MathUtil.stripTrailingToString(aG1Value));
        }
        if (aG2Value != null) {
            setAg2(MathUtil.stripTrailingToString(aG2Value));
        }
        if (aG3Value != null) {
            setAg3(MathUtil.stripTrailingToString(aG3Value));
        }
        if (aX1Value != null) {
            setaX1Result(MathUtil.stripTrailingToString(aX1Value));
        }

        bG1Value = physicsFineness325.getbG1Value();
        bG2Value = physicsFineness325.getbG2Value();
        bG3Value = physicsFineness325.getbG3Value();
        bX1Value = physicsFineness325.getbX1Value();
        if (bG1Value != null) {
            setBg1(MathUtil.stripTrailingToString(bG1Value));
        }
        if (bG2Value != null) {
            setBg2(MathUtil.stripTrailingToString(bG2Value));
        }
        if (bG3Value != null) {
            setBg3(MathUtil.stripTrailingToString(bG3Value));
        }
        if (bX1Value != null) {
            setbX1Result(MathUtil.stripTrailingToString(bX1Value));
        }
        // Error and final values follow the same rule: the field is always assigned, the view is
        // redrawn only for non-null values.
        mistakeValue = physicsFineness325.getMistakeValue();
        resultValue = physicsFineness325.getResultValue();
        if (mistakeValue != null) {
            setErrorValue(MathUtil.stripTrailingToString(mistakeValue));
        }
        if (resultValue != null) {
            setAcid(MathUtil.stripTrailingToString(resultValue));
        }


        // Which setJudge overload runs depends on the declared type of getJudge. An int result
        // picks setJudge(int), which updates only the record. An Integer result picks
        // setJudge(Integer), which updates only the shown title.
        setJudge(physicsFineness325.getJudge());
        setDevice(physicsFineness325.getInstrumentNameList(), physicsFineness325.getInstrumentCodeList());
    }

    /**
     * Sample 2 setters write to testResultView42 and sample 1 setters to testResultView41; each
     * one passes the same label again along with the new value.
     */
    private void setbX1Result(String result) {
        mTestResultView42.setFourSubscriptTextText("X1", 1, 2, result);
    }

    private void setaX1Result(String result) {
        mTestResultView41.setFourSubscriptTextText("X1", 1, 2, result);
    }

    private void setBg3(String result) {
        mTestResultView42.setThreeSubscriptTextText("G3", 1, 2, result);
    }

    private void setAg3(String result) {
        mTestResultView41.setThreeSubscriptTextText("G3", 1, 2, result);
    }

    private void setBg1(String result) {

        mTestResultView42.setOneSubscriptTextText("G1", 1, 2, result);
    }

    private void setAg1(String result) {

        mTestResultView41.setOneSubscriptTextText("G1", 1, 2, result);
    }

    private void setBg2(String result) {
        mTestResultView42.setTwoSubscriptTextText("G2", 1, 2, result);
    }

    private void setAg2(String result) {
        mTestResultView41.setTwoSubscriptTextText("G2", 1, 2, result);
    }

    /**
     * Compares judge with the ordinals of four JudgeResult constants and shows the matching name.
     * A null judge, or a number that matches none of them, leaves the title as it was, such as
     * UNDEFINED from onView.
     */
    protected void setJudge(Integer judge) {
        if (judge != null) {
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
            } else if (judge == JudgeResult.NOT_PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            } else if (judge == JudgeResult.PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.PASS.getName());
            } else if (judge == JudgeResult.UNDEFINED.ordinal()) {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            }
        }
    }

    /**
     * Rebuilds the error line from three 14sp slices: "误差值(" in the text colour, "≤1" in
     * baseYellow, then "):" and the value. For a value of 0.4 the full text reads 误差值(≤1):0.4, and
     * for the empty value from onView it ends at the colon.
     */
    private void setErrorValue(final String value) {

        mTvErrorValue.reset();
        int color = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int color1 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int color2 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));

        Slice slice = new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(color1).build();
        mTvErrorValue.addSlice(slice);
        Slice slice1 = new Slice.Builder("≤1")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(color2).build();
        mTvErrorValue.addSlice(slice1);
        Slice slice2 = new Slice.Builder("):" + value)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(color).build();
        mTvErrorValue.addSlice(slice2);

        mTvErrorValue.display();
    }

    /**
     * Shows the final X1 as "最终X1：" followed by the value, for example 最终X1：82.5 for a value of
     * 82.5.
     */
    private void setAcid(String value) {
        String finlResult = "最终X1：" + value;
        SpannableString spannableString = new SpannableString(finlResult);
        // In that text 最 is index 0, 终 index 1, X index 2, 1 index 3 and the colon index 4. So the
        // 16px size span covers only the "1", and the colour span covers 最终X1, leaving the colon
        // and the value unstyled.
        spannableString.setSpan(new AbsoluteSizeSpan(16), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor))), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAcid.setText(spannableString);
    }


}
