/*
 * Shows one stored moisture test record read-only. The record has two specimens with m1, m2, m3
 * and X readings, an error rate, the chosen instruments, a final X and a judgement. The
 * CellPassBean from getBundleExtras feeds init, which builds the header and the limit line "≤ a"
 * (no percent sign here) and writes placeholders. getData gives the bean to the presenter, and
 * setData, taking a BlockPhysicsMoisture, replaces the placeholders, writing the final X last.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMoisture;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics40MoistureDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics40MoistureDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics40MoistureDetailFragment extends JndFragment implements IPhysics40MoistureDetailContract.View {

    /**
     * Set in initPresenter and handed out by getPresenter; getData calls through it, so it must
     * exist before getData runs.
     */
    private IPhysics40MoistureDetailContract.Presenter mPresenter;
    /**
     * Filled from the "cell_pass_bean" key; both init and the test-request click read it, so it
     * has to be non-null before onView.
     */
    private CellPassBean mBean;

    /**
     * Limit a printed after "≤ "; stays BigDecimal.ZERO, and that zero is what the line shows,
     * when no argument is named moisture_a.
     */
    private BigDecimal moistureA = BigDecimal.ZERO;

    //试验要求
    private TextView mTestRequest;
    //试样
    private TitleInputView mSpecimen1M1, mSpecimen1M2, mSpecimen1M3, mSpecimen1X;
    private TitleInputView mSpecimen2M1, mSpecimen2M2, mSpecimen2M3, mSpecimen2X;
    //仪器比较器选择器
    private DeviceChooseTextView mChoose;
    /**
     * mSpannable is built once in init; mSpannableMiss is cleared and rebuilt on each setErrorRate
     * call.
     */
    private SpannableTextView mSpannable, mSpannableMiss;
    private ContainerLayout mTitle;
    private TextView mFinshResult;
    private TextResultView mResult;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics40MoistureDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        titleBar.setOnLeftClickListener(() -> {
            // Back removes only this fragment.
            removeFragment(this);
        });
    }

    @Override
    protected void getData() {
        // The presenter receives the full bean; results come back to the screen through setData.
        mPresenter.getBlockPhysicsMoistureByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics40_moisture_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1M1 = view.findViewById(R.id.specimen_1M1);
        mSpecimen1M2 = view.findViewById(R.id.specimen_1M2);
        mSpecimen1M3 = view.findViewById(R.id.specimen_1M3);
        mSpecimen1X = view.findViewById(R.id.specimen_1X);
        mSpecimen2M1 = view.findViewById(R.id.specimen_2M1);
        mSpecimen2M2 = view.findViewById(R.id.specimen_2M2);
        mSpecimen2M3 = view.findViewById(R.id.specimen_2M3);
        mSpecimen2X = view.findViewById(R.id.specimen_2X);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);
        // The colour resource passes through SkinUtil's lookup first, then ContextCompat turns it
        // into a colour value.
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // Runs only after all widgets are looked up, because init writes to them; the chooser
        // enters detailMode afterwards.
        init();
        mChoose.detailMode();
    }

    private void init() {

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Pushes TestRequirementFragment with the bean's request id under Constant.ID, as
        // jumpTestRequirementFragment also does.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
        // Stops at the first argument named moisture_a, so duplicates after it are skipped; a null
        // or empty list keeps the limit at zero.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("moisture_a".equals(argument.getEnglishName())) {
                    moistureA = argument.getValue();
                    break;
                }
            }
        }

        mSpecimen1M1.setTitle("m1", 1, 2, 13);
        mSpecimen1M2.setTitle("m2", 1, 2, 13);
        mSpecimen1M3.setTitle("m3", 1, 2, 13);
        mSpecimen2M1.setTitle("m1", 1, 2, 13);
        mSpecimen2M2.setTitle("m2", 1, 2, 13);
        mSpecimen2M3.setTitle("m3", 1, 2, 13);


        // Slices run "≤ ", the limit, then the remark if not empty, with no "%" slice in between;
        // a limit of 12 with no remark reads "≤ 12".
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(moistureA))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        // display() is called once, after the last slice has been added.
        mSpannable.display();
        // Until setData runs, the screen shows the error-rate label with no number, "最终X：" with an
        // empty value, and "未定义" as the result.
        setErrorRate(null);
        setFinshResult(null);
        mResult.setText("未定义");
    }


    /**
     * Resets before adding so that repeated calls do not stack slices; only "<10" is coloured
     * baseYellow. A null value stops the line at "X误差率%(<10)：".
     */
    private void setErrorRate(BigDecimal value) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (value != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(value))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannableMiss.display();
    }

    /**
     * Null is shown as an empty string after "最终X："; a non-null value is formatted with
     * stripTrailingToString.
     */
    private void setFinshResult(BigDecimal value) {
        String format = String.format("最终X：%s",
                value != null ? MathUtil.stripTrailingToString(value) : "");
        mFinshResult.setText(format);
    }

    /**
     * Same bundle and destination as the test-request click handler: the bean's request id under
     * Constant.ID.
     */
    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Reads just the "cell_pass_bean" entry from the bundle.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsMoisture bean) {
        // Null readings are written as empty strings rather than passed on; the a getters fill
        // specimen 1 and the b getters fill specimen 2.
        mSpecimen1M1.setRightText(bean.getaM1Value() != null ? MathUtil.stripTrailingToString(bean.getaM1Value()) : "");
        mSpecimen1M2.setRightText(bean.getaM2Value() != null ? MathUtil.stripTrailingToString(bean.getaM2Value()) : "");
        mSpecimen1M3.setRightText(bean.getaM3Value() != null ? MathUtil.stripTrailingToString(bean.getaM3Value()) : "");
        mSpecimen1X.setRightText(bean.getaXValue() != null ? MathUtil.stripTrailingToString(bean.getaXValue()) : "");

        mSpecimen2M1.setRightText(bean.getbM1Value() != null ? MathUtil.stripTrailingToString(bean.getbM1Value()) : "");
        mSpecimen2M2.setRightText(bean.getbM2Value() != null ? MathUtil.stripTrailingToString(bean.getbM2Value()) : "");
        mSpecimen2M3.setRightText(bean.getbM3Value() != null ? MathUtil.stripTrailingToString(bean.getbM3Value()) : "");
        mSpecimen2X.setRightText(bean.getbXValue() != null ? MathUtil.stripTrailingToString(bean.getbXValue()) : "");
        // A null mistake value leaves the error-rate label without a trailing number.
        setErrorRate(bean.getMistakeValue());

        // Names and codes are shown only when both lists are non-empty; an empty or null value in
        // either leads to clean().
        if (TextUtils.isEmpty(bean.getInstrumentNameList()) || TextUtils.isEmpty(bean.getInstrumentCodeList())) {
            mChoose.clean();
        } else {
            mChoose.setDeviceName(bean.getInstrumentNameList());
            mChoose.setDeviceCode(bean.getInstrumentCodeList());
        }

        // Status to text: UNDEFINED to 未定义, QUALIFIED to 符合, UN_QUALIFIED to 不符合, NOT_APPLICABLE
        // to 不适用. Any other status keeps the current text, which is "未定义" after init.
        if (bean.getJudge() != null) {
            if (bean.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResult.setText("未定义");
            } else if (bean.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResult.setText("符合");
            } else if (bean.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setText("不符合");
            } else if (bean.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setText("不适用");
            }
        } else {
            mResult.setText("未定义");
        }
        // Runs after the judgement here, replacing the empty "最终X：" placeholder from init.
        setFinshResult(bean.getResultValue());
    }
}
