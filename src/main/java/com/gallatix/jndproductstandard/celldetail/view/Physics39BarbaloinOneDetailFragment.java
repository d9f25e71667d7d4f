/*
 * Shows a read-only record of one cell test that has two specimens. The record's bean arrives in
 * the bundle under "cell_pass_bean". init builds the requirement line and the blank labels from
 * that bean, so the bean must already be set when onView runs. getData then hands the same bean to
 * the presenter. setData is the contract callback that fills each specimen's four readings, the
 * error rate, the instruments, the judgement and the final result.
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
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsBarbaloinOne;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics39BarbaloinOneDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics39BarbaloinOneDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics39BarbaloinOneDetailFragment extends JndFragment implements IPhysics39BarbaloinOneDetailContract.View {

    private IPhysics39BarbaloinOneDetailContract.Presenter mPresenter;
    private SpannableTextView mSpannable;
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
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;
    private CellPassBean mBean;
    /**
     * Stays zero when the bean has no argument named "barbaloin_one_a", so the requirement line
     * then reads "≤ 0".
     */
    private BigDecimal argumentVule = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }


    @Override
    public void initPresenter() {
        mPresenter = new Physics39BarbaloinOneDetailPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("检验记录编辑");
        // The back button only removes this fragment; nothing entered here is saved, because every
        // field is display-only.
        mTitleBar.setOnLeftClickListener(() -> {
            removeFragment(Physics39BarbaloinOneDetailFragment.this);
        });
    }

    @Override
    protected void getData() {
        // The whole bean goes to the presenter; the loaded record is expected back through
        // setData.
        mPresenter.getBlockPhysicsBarbaloinOneByTypeAndDataId(mBean);
    }


    @Override
    protected int onLayout() {
        return R.layout.fragment_physics39_barbaloin_one_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1C3 = view.findViewById(R.id.specimen_1C3);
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
        mTitle = view.findViewById(R.id.title);
        // The background colour comes from the current skin through SkinUtil rather than straight
        // from R.color.bgColor.
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // init reads mBean, so it runs only after all views are bound; detailMode and hiding the
        // checkbox follow it.
        init();
        mChoose.detailMode();
        mResultView.showCheckBox(false);
    }

    /**
     * Builds everything that depends only on the bean; the measured values are filled later by
     * setData.
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Opens the requirement screen for this record's request id, passed under Constant.ID.
        mTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // A null or empty list is skipped; the break keeps the first argument whose English name
        // matches, and any later duplicates are ignored.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("barbaloin_one_a".equals(companyItemArgument.getEnglishName())) {
                    argumentVule = companyItemArgument.getValue();
                    break;
                }
            }
        }
        // The requirement line is made of slices: "≤ ", the argument value with trailing zeros
        // removed by MathUtil, and the remark only when it is not empty. display() then renders
        // them all.
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(argumentVule))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14.0F))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        // Null draws the labels with no value, so both lines are visible before the record loads.
        setErrorRate(null);
        setFinshResult(null);
        // The arguments 1 and 2 mark the character range of the digit after the letter in each
        // label, for example "3" in "C3".
        mSpecimen1C3.setTitle("C3", 1, 2);
        mSpecimen1V3.setTitle("V3", 1, 2);
        mSpecimen1V4.setTitle("V4", 1, 2);
        mSpecimen1X2.setTitle("X2", 1, 2);


        mSpecimen2C3.setTitle("C3", 1, 2);
        mSpecimen2V3.setTitle("V3", 1, 2);
        mSpecimen2V4.setTitle("V4", 1, 2);
        mSpecimen2X2.setTitle("X2", 1, 2);
        // This placeholder stays on screen until setData supplies a judgement.
        mResultView.setTitle("未定义");


    }

    /**
     * 赋值误差率
     */
    private void setErrorRate(BigDecimal data) {
        // reset clears the slices from the last call; without it the call from init and the call
        // from setData would show the label twice.
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The "3" is drawn at 10sp against 14sp for "X", so it reads as the subscript in X3.
        mSpannableMiss.addSlice(new Slice.Builder("3")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 10.0F))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("误差率%(")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The limit "<10" uses the baseYellow colour so it stands out from the rest of the label.
        mSpannableMiss.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // A null rate leaves the label ending at ")：" with no number after it.
        if (data != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(data))
                    .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14.0F))
                    .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannableMiss.display();
    }

    private void setFinshResult(BigDecimal data) {
        // A null result gives the bare label "X3最终结果：".
        String text = String.format("X3最终结果：%s", data != null ? MathUtil.stripTrailingToString(data) : "");
        // The prefix is fixed, so the range 1 to 2 always covers the "3" in "X3", whatever value
        // follows; the size is 10 in dip units.
        final SpannableString spannableString = new SpannableString(text);
        // smaller text for the subscript "3"
        spannableString.setSpan(new AbsoluteSizeSpan(10, true), 1, 2,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mFinshResult.setText(spannableString);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // init uses mBean with no null check, so the bundle must carry the bean under this key.
        mBean = extras.getParcelable("cell_pass_bean");

    }

    /**
     * Each reading maps to its own field, a* for specimen 1 and b* for specimen 2; a null reading
     * shows as empty text.
     */
    @Override
    public void setData(BlockPhysicsBarbaloinOne data) {
        mSpecimen1C3.setRightText(data.getaC3Value() != null ? MathUtil.stripTrailingToString(data.getaC3Value()) : "");
        mSpecimen1V3.setRightText(data.getaV3Value() != null ? MathUtil.stripTrailingToString(data.getaV3Value()) : "");
        mSpecimen1V4.setRightText(data.getaV4Value() != null ? MathUtil.stripTrailingToString(data.getaV4Value()) : "");
        mSpecimen1X2.setRightText(data.getaX2Value() != null ? MathUtil.stripTrailingToString(data.getaX2Value()) : "");
        mSpecimen2C3.setRightText(data.getbC3Value() != null ? MathUtil.stripTrailingToString(data.getbC3Value()) : "");
        mSpecimen2V3.setRightText(data.getbV3Value() != null ? MathUtil.stripTrailingToString(data.getbV3Value()) : "");
        mSpecimen2V4.setRightText(data.getbV4Value() != null ? MathUtil.stripTrailingToString(data.getbV4Value()) : "");
        mSpecimen2X2.setRightText(data.getbX2Value() != null ? MathUtil.stripTrailingToString(data.getbX2Value()) : "");
        //误差率
        setErrorRate(data.getMistakeValue());
        mChoose.setDeviceName(data.getInstrumentNameList());
        mChoose.setDeviceCode(data.getInstrumentCodeList());

        // Known statuses map to 未定义, 符合 and 不符合, each with the box unchecked; any other non-null
        // status shows 不适用 with the box checked. A null judgement shows 未定义 and hides the
        // checkbox.
        if (data.getJudge() != null) {
            if (data.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
                mResultView.setCheckBoxChecked(false);
            } else if (data.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
                mResultView.setCheckBoxChecked(false);
            } else if (data.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
                mResultView.setCheckBoxChecked(false);
            } else {
                mResultView.setTitle("不适用");
                mResultView.setCheckBoxChecked(true);
            }
        } else {
            mResultView.setTitle("未定义");
            mResultView.showCheckBox(false);
        }
        // The final result is set last and replaces the placeholder line that init drew with null.
        setFinshResult(data.getResultValue());
    }
}
