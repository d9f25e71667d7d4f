/*
 * Shows a read-only detail screen for one test record. The arguments supply a CellPassBean, and
 * the screen first draws the limit line, an empty error-rate line, an empty final-result line and
 * a default judgment. It then asks the presenter to load the record, and the presenter answers
 * through setData. setData fills two groups of six read-only value views, the error rate, the
 * device chooser, the judgment and the final X3 result. mBean must be set by getBundleExtras
 * before onView or initTitleBar run, since both dereference it.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsBarbaloinTwo;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics39BarbaloinTwoDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics39BarbaloinTwoDetailPresenterImpl;

import java.math.BigDecimal;

/**
 * Works as the View side of the contract. initPresenter creates the presenter that getPresenter
 * hands to the base class, and the presenter calls back into setData.
 */
public class Physics39BarbaloinTwoDetailFragment extends JndFragment implements IPhysics39BarbaloinTwoDetailContract.View {
    private ContainerLayout mTitle;
    private TitleBarView mTitleBar;
    /**
     * Read from the arguments under "cell_pass_bean". init, initTitleBar and
     * jumpTestRequirementFragment all call methods on it without a null check, so missing
     * arguments end in a NullPointerException.
     */
    private CellPassBean mBean;
    private IPhysics39BarbaloinTwoDetailContract.Presenter mPresenter;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    /**
     * The "1" group is filled from the a-prefixed getters of the record and the "2" group from the
     * b-prefixed ones.
     */
    private TitleInputView mSpecimen1A1;
    private TitleInputView mSpecimen1V5;
    private TitleInputView mSpecimen1V7;
    private TitleInputView mSpecimen1V6;
    private TitleInputView mSpecimen1V8;
    private TitleInputView mSpecimen1X3;
    private TitleInputView mSpecimen2A1;
    private TitleInputView mSpecimen2V5;
    private TitleInputView mSpecimen2V7;
    private TitleInputView mSpecimen2V6;
    private TitleInputView mSpecimen2V8;
    private TitleInputView mSpecimen2X3;

    private SpannableTextView mSpannableMiss;
    private TextView mFinshResult;

    private DeviceChooseTextView mChoose;
    private ResultView mResultView;

    /**
     * Starts at ZERO, so when no "barbaloin_two_a" argument is found, the limit line shows zero
     * instead of failing.
     */
    private BigDecimal barbaloinTwoA = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics39BarbaloinTwoDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        // The back action only removes this fragment and saves nothing, because the screen is
        // read-only.
        titleBar.setOnLeftClickListener(() -> removeFragment(Physics39BarbaloinTwoDetailFragment.this));
        // mTitle is assigned only in onView, so this line relies on onView having run first.
        mTitle.setTitleText(mBean.getName());
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics39_barbaloin_two_detail;
    }

    /**
     * Left empty on purpose: loading is started at the end of onView, once every view is bound.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void onView(View view) {
        mTitleBar = view.findViewById(R.id.titleBar);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1A1 = view.findViewById(R.id.specimen_1A1);
        mSpecimen1V5 = view.findViewById(R.id.specimen_1V5);
        mSpecimen1V7 = view.findViewById(R.id.specimen_1V7);
        mSpecimen1V6 = view.findViewById(R.id.specimen_1V6);
        mSpecimen1V8 = view.findViewById(R.id.specimen_1V8);
        mSpecimen1X3 = view.findViewById(R.id.specimen_1X3);

        mSpecimen2A1 = view.findViewById(R.id.specimen_2A1);
        mSpecimen2V5 = view.findViewById(R.id.specimen_2V5);
        mSpecimen2V7 = view.findViewById(R.id.specimen_2V7);
        mSpecimen2V6 = view.findViewById(R.id.specimen_2V6);
        mSpecimen2V8 = view.findViewById(R.id.specimen_2V8);
        mSpecimen2X3 = view.findViewById(R.id.specimen_2X3);

        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);

        mResultView = view.findViewById(R.id.resultView);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);
        // The colour is looked up by skin resource name through SkinUtil, so it follows the active
        // skin instead of a fixed colour.
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // init writes into the views found above, so it must come after every findViewById call.
        init();

        mChoose.detailMode();

        // Asks for the record that belongs to this bean; the result comes back through setData.
        mPresenter.getBlockPhysicsBarbaloinTwoByTypeAndDataId(mBean);

        // The checkbox stays hidden by default. setData never shows it again; it only changes
        // whether it is checked.
        mResultView.showCheckBox(false);
    }

    private void init() {
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpTestRequirementFragment();
            }
        });

        // Take the first "barbaloin_two_a" argument as the limit value
        if (!(mBean.getCompanyItemArguments() == null || mBean.getCompanyItemArguments().size() <= 0)) {
            // The loop stops at the first match, so when several arguments share the name, the
            // earliest one sets the limit.
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("barbaloin_two_a".equals(companyItemArgument.getEnglishName())) {
                    barbaloinTwoA = companyItemArgument.getValue();
                    break;
                }
            }
        }
        // The limit line is built from up to three 14sp slices in the text colour: "≤ ", the limit
        // value, and the remark when it is present.
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build()
        );
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(barbaloinTwoA))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build()
        );
        // An empty or null remark adds nothing, so the line then ends at the limit value.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build()
            );
        }
        mSpannable.display();

        // Passing null draws each label without a value until setData supplies real numbers.
        setErrorRate(null);
        setFinshResult(null);

        mSpecimen1A1.setTitle("A1", 1, 2);
        mSpecimen1V5.setTitle("V5", 1, 2);
        mSpecimen1V7.setTitle("V7", 1, 2);
        mSpecimen1V6.setTitle("V6", 1, 2);
        mSpecimen1V8.setTitle("V8", 1, 2);
        mSpecimen1X3.setTitle("X3", 1, 2);

        mSpecimen2A1.setTitle("A1", 1, 2);
        mSpecimen2V5.setTitle("V5", 1, 2);
        mSpecimen2V7.setTitle("V7", 1, 2);
        mSpecimen2V6.setTitle("V6", 1, 2);
        mSpecimen2V8.setTitle("V8", 1, 2);
        mSpecimen2X3.setTitle("X3", 1, 2);

        // Sets a default judgment so the view is never blank before the record arrives.
        mResultView.setTitle("未定义");
        mResultView.setCheckBoxChecked(false);
    }

    /**
     * Rebuilds the error-rate line from nothing on each call. The result reads "X3误差率%(<10)："
     * followed by the value, with "3" drawn at 10sp so it looks like a subscript, and "<10" in
     * baseYellow.
     */
    private void setErrorRate(BigDecimal errorRate) {
        // Without this reset, the call from setData would add a second label after the placeholder
        // drawn by init.
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build()
        );

        mSpannableMiss.addSlice(new Slice.Builder("3")
                .textSize(DisplayUtil.sp2px(getContext(), 10))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build()
        );

        mSpannableMiss.addSlice(new Slice.Builder("误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build()
        );

        mSpannableMiss.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build()
        );

        mSpannableMiss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build()
        );

        // A null rate leaves only the label, which is how the placeholder from init looks.
        if (errorRate != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(errorRate))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build()
            );
        }
        mSpannableMiss.display();
    }

    /**
     * Formats "X3最终结果：" plus the value, or nothing after the colon when the value is null. The
     * span from index 1 to 2 covers only the "3" in "X3" and sets it to 10dip, matching the
     * smaller "3" on the error-rate line.
     */
    private void setFinshResult(BigDecimal finshResult) {
        String finshResultStr = String.format("X3最终结果：%s",
                finshResult != null ? MathUtil.stripTrailingToString(finshResult) : "");
        Spannable spanText = new SpannableString(finshResultStr);
        spanText.setSpan(new AbsoluteSizeSpan(10, true), 1, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mFinshResult.setText(spanText);
    }

    /**
     * Opens the test-requirement screen and passes it the bean's request id under Constant.ID.
     */
    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsBarbaloinTwo blockPhysicsBarbaloinTwo) {
        // Each null value becomes an empty string, so a missing measurement shows as blank rather
        // than as "null".
        mSpecimen1A1.setRightText(blockPhysicsBarbaloinTwo.getaA1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getaA1Value()) : "");
        mSpecimen1V5.setRightText(blockPhysicsBarbaloinTwo.getaV5Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getaV5Value()) : "");
        mSpecimen1V7.setRightText(blockPhysicsBarbaloinTwo.getaV7Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getaV7Value()) : "");
        mSpecimen1V6.setRightText(blockPhysicsBarbaloinTwo.getaV6Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getaV6Value()) : "");
        mSpecimen1V8.setRightText(blockPhysicsBarbaloinTwo.getaV8Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getaV8Value()) : "");
        mSpecimen1X3.setRightText(blockPhysicsBarbaloinTwo.getaX3Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getaX3Value()) : "");

        mSpecimen2A1.setRightText(blockPhysicsBarbaloinTwo.getbA1Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getbA1Value()) : "");
        mSpecimen2V5.setRightText(blockPhysicsBarbaloinTwo.getbV5Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getbV5Value()) : "");
        mSpecimen2V7.setRightText(blockPhysicsBarbaloinTwo.getbV7Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getbV7Value()) : "");
        mSpecimen2V6.setRightText(blockPhysicsBarbaloinTwo.getbV6Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getbV6Value()) : "");
        mSpecimen2V8.setRightText(blockPhysicsBarbaloinTwo.getbV8Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getbV8Value()) : "");
        mSpecimen2X3.setRightText(blockPhysicsBarbaloinTwo.getbX3Value() != null ? MathUtil.stripTrailingToString(blockPhysicsBarbaloinTwo.getbX3Value()) : "");


        // The mistake value may be null, in which case setErrorRate shows only the label.
        setErrorRate(blockPhysicsBarbaloinTwo.getMistakeValue());

        // The device is shown only when both the name list and the code list are non-empty. If
        // either is missing, the chooser is cleared so no half entry is displayed.
        if (!TextUtils.isEmpty(blockPhysicsBarbaloinTwo.getInstrumentNameList()) &&
                !TextUtils.isEmpty(blockPhysicsBarbaloinTwo.getInstrumentCodeList())) {
            mChoose.setDeviceName(blockPhysicsBarbaloinTwo.getInstrumentNameList());
            mChoose.setDeviceCode(blockPhysicsBarbaloinTwo.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }

        // Maps the judge code to a label. UNDEFINED gives 未定义, QUALIFIED gives 符合, UN_QUALIFIED
        // gives 不符合. Any other code gives 不适用 and is the only case that checks the checkbox.
        if (blockPhysicsBarbaloinTwo.getJudge() != null) {
            if (blockPhysicsBarbaloinTwo.getJudge().intValue() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
                mResultView.setCheckBoxChecked(false);
            } else if (blockPhysicsBarbaloinTwo.getJudge().intValue() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
                mResultView.setCheckBoxChecked(false);
            } else if (blockPhysicsBarbaloinTwo.getJudge().intValue() == JudgeResultStatus.UN_QUALIFIED.status) {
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

        // Drawn last with the same null handling as the placeholder, so a record with no result
        // value shows an empty final result.
        setFinshResult(blockPhysicsBarbaloinTwo.getResultValue());
    }
}
