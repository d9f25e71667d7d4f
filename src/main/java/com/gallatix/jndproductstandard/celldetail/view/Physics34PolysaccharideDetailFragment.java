/*
 * Shows a stored polysaccharide test record as a read-only detail screen. getBundleExtras stores
 * the CellPassBean passed under "cell_pass_bean". onView binds every view and runs init, which
 * builds the header from that bean: the title, a link to the test requirement, and the "≥
 * threshold" line. init also shows an empty error-rate line and an empty final-result line.
 * getData hands the bean to the presenter, and the loaded BlockPhysicsPolysaccharide comes back
 * through setData, which fills the specimen rows, error rate, final result, instruments and
 * judgement. init and getData both dereference mBean, so it must already be stored when they run.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsPolysaccharide;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics34PolysaccharideDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics34PolysaccharideDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics34PolysaccharideDetailFragment extends JndFragment implements
        IPhysics34PolysaccharideDetailContract.View {

    /**
     * Lower bound shown after "≥". It keeps BigDecimal.ZERO when the bean has no item arguments or
     * none is named "polysaccharide_a".
     */
    private BigDecimal argumentVule = BigDecimal.ZERO;
    /**
     * Created in initPresenter and returned by getPresenter. getData uses it to request the record
     * for mBean.
     */
    private IPhysics34PolysaccharideDetailContract.Presenter mPresenter;
    /**
     * Specimen rows are named by specimen number (1 or 2) and a letter code. setData fills the
     * 1-rows from the a-prefixed getters and the 2-rows from the b-prefixed ones.
     */
    private TitleInputView mSpecimen2d1;
    private TitleInputView mSpecimen1d1;
    private TitleInputView mSpecimen2v1;
    private TitleInputView mSpecimen2c1;
    private TitleInputView mSpecimen1x1;
    private SpannableTextView mSpannableMiss;
    private TextResultView mResult;
    private SpannableTextView mSpannable;
    private TitleInputView mSpecimen1v2;
    private TextView mFinshResult;
    private ContainerLayout mTitle;
    private TitleInputView mSpecimen2x1;
    private TitleInputView mSpecimen1c1;
    /**
     * Bean taken from the arguments bundle. It supplies the title, the requirement text and id,
     * the item arguments and the remark.
     */
    private CellPassBean mBean;
    private TitleInputView mSpecimen1c2;
    private DeviceChooseTextView mChoose;
    private TitleInputView mSpecimen1v1;
    private TitleInputView mSpecimen2v2;
    private TitleInputView mSpecimen2c2;
    private TextView mTestRequest;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics34PolysaccharideDetailPresenterImpl();
    }

    /**
     * The back arrow removes this fragment rather than finishing the host.
     */
    @Override
    protected void initTitleBar(TitleBarView bar) {
        bar.setTitle("检验记录编辑");
        bar.setOnLeftClickListener(() -> removeFragment(this));
    }

    /**
     * The whole bean is passed on. The matching record reaches this screen only when setData is
     * called.
     */
    @Override
    protected void getData() {
        mPresenter.getBlockPhysicsPolysaccharideByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics34_polysaccharide_detail;
    }

    /**
     * init writes to mTitle, mTestRequest, mSpannable, mSpannableMiss and mFinshResult, so it must
     * run after all the findViewById calls.
     */
    @Override
    protected void onView(View v) {
        mSpannable = v.findViewById(R.id.spannable);
        mTestRequest = v.findViewById(R.id.test_request);
        mSpecimen1c1 = v.findViewById(R.id.specimen_1c1);
        mSpecimen1c2 = v.findViewById(R.id.specimen_1c2);
        mSpecimen1v1 = v.findViewById(R.id.specimen_1v1);
        mSpecimen1d1 = v.findViewById(R.id.specimen_1d1);
        mSpecimen1v2 = v.findViewById(R.id.specimen_1v2);
        mSpecimen1x1 = v.findViewById(R.id.specimen_1x1);
        mSpecimen2c1 = v.findViewById(R.id.specimen_2c1);
        mSpecimen2c2 = v.findViewById(R.id.specimen_2c2);
        mSpecimen2v1 = v.findViewById(R.id.specimen_2v1);
        mSpecimen2d1 = v.findViewById(R.id.specimen_2d1);
        mSpecimen2v2 = v.findViewById(R.id.specimen_2v2);
        mSpecimen2x1 = v.findViewById(R.id.specimen_2x1);
        mSpannableMiss = v.findViewById(R.id.spannable_miss);
        mFinshResult = v.findViewById(R.id.finsh_result);
        mResult = v.findViewById(R.id.result);
        mChoose = v.findViewById(R.id.choose);
        mTitle = v.findViewById(R.id.title);
        // The colour is resolved through SkinUtil from R.color.bgColor before
        // ContextCompat.getColor, so the background follows the current skin resource.
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        init();
        mChoose.detailMode();
    }

    /**
     * Builds the part of the screen that depends only on mBean. It then shows the error-rate and
     * final-result labels without values until setData arrives.
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Tapping the requirement text opens TestRequirementFragment, with the bean's request id
        // stored under Constant.ID.
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // The first argument named "polysaccharide_a" wins, and break ignores any later
        // duplicates. A null or empty list leaves the ZERO default.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("polysaccharide_a".equals(argument.getEnglishName())) {
                    argumentVule = argument.getValue();
                    break;
                }
            }
        }

        // The threshold line is built from separate 14sp textColor slices: "≥ ", the value, then
        // the optional remark. No separator is added, so the remark text follows the value
        // directly.
        mSpannable.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(argumentVule)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // TextUtils.isEmpty treats null and "" alike, so the remark slice is skipped in both
        // cases.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();
        // Null arguments make both helpers draw their labels with no value, which gives
        // placeholders before the record loads.
        setErrorRate(null);
        setFinshResult(null);
    }

    /**
     * getParcelable returns null when the key is absent, and init and getData would then fail on
     * mBean.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }


    /**
     * Each BigDecimal getter is null-checked, so a missing measurement shows as an empty row
     * instead of reaching stripTrailingToString.
     */
    @Override
    public void setData(BlockPhysicsPolysaccharide blockPhysicsAbsorbancy) {
        mSpecimen1c1.setRightText(blockPhysicsAbsorbancy.getaC1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getaC1Value()) : "");
        mSpecimen1c2.setRightText(blockPhysicsAbsorbancy.getaC2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getaC2Value()) : "");
        mSpecimen1v1.setRightText(blockPhysicsAbsorbancy.getaV1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getaV1Value()) : "");
        mSpecimen1d1.setRightText(blockPhysicsAbsorbancy.getaD1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getaD1Value()) : "");
        mSpecimen1v2.setRightText(blockPhysicsAbsorbancy.getaV2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getaV2Value()) : "");
        mSpecimen1x1.setRightText(blockPhysicsAbsorbancy.getaX1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getaX1Value()) : "");
        mSpecimen2c1.setRightText(blockPhysicsAbsorbancy.getbC1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getbC1Value()) : "");
        mSpecimen2c2.setRightText(blockPhysicsAbsorbancy.getbC2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getbC2Value()) : "");
        mSpecimen2v1.setRightText(blockPhysicsAbsorbancy.getbV1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getbV1Value()) : "");
        mSpecimen2d1.setRightText(blockPhysicsAbsorbancy.getbD1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getbD1Value()) : "");
        mSpecimen2v2.setRightText(blockPhysicsAbsorbancy.getbV2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getbV2Value()) : "");
        mSpecimen2x1.setRightText(blockPhysicsAbsorbancy.getbX1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getbX1Value()) : "");

        // Both helpers rebuild their text from scratch, so calling them again after init's
        // placeholder calls replaces the earlier output.
        setErrorRate(blockPhysicsAbsorbancy.getMistakeValue());
        setFinshResult(blockPhysicsAbsorbancy.getResultValue());
        // Instrument codes and names are handed to the chooser as two separate lists.
        mChoose.setDeviceCode(blockPhysicsAbsorbancy.getInstrumentCodeList());
        mChoose.setDeviceName(blockPhysicsAbsorbancy.getInstrumentNameList());
        // Judge codes map as follows: 1 "符合" (conforms), 2 "不符合" (does not conform), 3 "不适用" (not
        // applicable), and 0 or null "未定义" (undefined). The switch has no default, so any other
        // code leaves the previous text, normally init's empty state, unchanged.
        if (blockPhysicsAbsorbancy.getJudge() != null) {
            switch (blockPhysicsAbsorbancy.getJudge()) {
                case 1:
                    mResult.setText("符合");
                    break;
                case 0:
                    mResult.setText("未定义");
                    break;
                case 2:
                    mResult.setText("不符合");
                    break;
                case 3:
                    mResult.setText("不适用");
                    break;
            }
        } else {
            mResult.setText("未定义");
        }
    }

    /**
     * reset clears earlier slices so repeated calls do not append a second label. The label is
     * "X", a 10sp "1" drawn subscript-sized, "误差率%(" (error rate %), a baseYellow "<10" and ")：".
     * The value is appended only when non-null, for example "X1误差率%(<10)：" followed by the
     * stripped value.
     */
    private void setErrorRate(BigDecimal mistakeValue) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("1").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 10)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("误差率%(").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("<10").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder(")：").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (mistakeValue != null)
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mistakeValue)).textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        mSpannableMiss.display();
    }

    /**
     * Renders "X1最终结果：" (X1 final result) plus the value. The prefix is fixed, so the "1" always
     * sits at index 1 and the span range 1 to 2 stays correct even when the value is empty.
     */
    private void setFinshResult(BigDecimal finshResult) {
        // A null result leaves only the label, for example "X1最终结果：".
        String result = String.format("X1最终结果：%s", finshResult != null ? MathUtil.stripTrailingToString(finshResult) : "");
        SpannableString spannableString = new SpannableString(result);
        // shrink the "1" of "X1" to subscript size
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), 1, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // AbsoluteSizeSpan(10, true) sets the size in dip, so the subscript scales with screen
        // density like the 10sp slice in setErrorRate.
        mFinshResult.setText(spannableString);
    }
}
