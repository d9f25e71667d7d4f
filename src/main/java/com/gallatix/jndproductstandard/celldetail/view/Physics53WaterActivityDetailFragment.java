/*
 * Shows a read-only detail page for a saved water-activity test with three specimen readings, an
 * error value and a final value. getBundleExtras stores the CellPassBean first, and init reads
 * from it the limit argument named "water_activity_a" to display "≤ limit" plus the optional
 * remark. init also draws the error and final labels empty and sets the result to undefined.
 * getData asks the presenter for the saved record, and setData then fills the specimens and
 * instruments, redraws both labels with the record's values, and maps the judge code to a result
 * label.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsWaterActivity;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics53WaterActivityDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics53WaterActivityDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics53WaterActivityDetailFragment extends JndFragment implements IPhysics53WaterActivityDetailContract.View {

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSpecimen1;
    private TitleInputView mSpecimen2;
    private TitleInputView mSpecimen3;
    private TextView mSpannableMiss;
    private TextView mFinshResult;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;
    private IPhysics53WaterActivityDetailContract.Presenter mPresenter;
    private CellPassBean mBean;

    /**
     * Stays zero when the bean has no argument with English name "water_activity_a", and the zero
     * is then shown as the limit.
     */
    private BigDecimal waterActivityA = BigDecimal.ZERO;///水活度限定值

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics53WaterActivityDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        titleBar.setOnLeftClickListener(() -> {
            removeFragment(Physics53WaterActivityDetailFragment.this);
        });
    }

    @Override
    protected void getData() {
        // The presenter's answer arrives in setData; nothing on screen changes from this call
        // alone.
        mPresenter.getBlockPhysicsWaterActivityByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics53_water_activity_detail;
    }

    @Override
    protected void onView(View view) {
        this.mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        this.mTestRequest = (TextView) view.findViewById(R.id.test_request);
        this.mSpecimen1 = (TitleInputView) view.findViewById(R.id.specimen_1);
        this.mSpecimen2 = (TitleInputView) view.findViewById(R.id.specimen_2);
        this.mSpecimen3 = (TitleInputView) view.findViewById(R.id.specimen_3);
        this.mSpannableMiss = (TextView) view.findViewById(R.id.spannable_miss);
        this.mFinshResult = (TextView) view.findViewById(R.id.finsh_result);
        this.mResult = (TextResultView) view.findViewById(R.id.result);
        this.mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);
        this.mTitle = (ContainerLayout) view.findViewById(R.id.title);

        // Read-only mode, because setData fills the picker or clears it but never opens it for
        // choosing.
        mChoose.detailMode();

        init();
    }


    /**
     * Called from onView after all views are bound; relies on getBundleExtras having set mBean.
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });

        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // A null or empty argument list keeps the zero default. The loop stops at the first
        // matching name, so later duplicates are ignored.
        if (companyItemArguments != null && companyItemArguments.size() > 0) {
            for (CompanyItemArgument itemArgument : companyItemArguments) {
                if ("water_activity_a".equals(itemArgument.getEnglishName())) {
                    waterActivityA = itemArgument.getValue();///拿到限定值或标准值
                    break;
                }
            }
        }

        // Slices appear in insertion order: "≤ ", the limit, then the remark only when it is
        // non-empty.
        mSpannable.addSlice(
                new Slice.Builder("≤ ")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
        mSpannable.addSlice(
                new Slice.Builder(MathUtil.stripTrailingToString(waterActivityA))
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());

        ///此处是详情，所以只显示参考值即可。。
        if (!TextUtils.isEmpty(mBean.getArgumentRemark()))
            mSpannable.addSlice(
                    new Slice.Builder(mBean.getArgumentRemark())
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());

        mSpannable.display();

        // Draws both labels with empty values so the page has its layout before setData brings
        // real numbers.
        setErrorRate(null);///误差值
        setFinshResult(null);
        mResult.setText("未定义");
    }

    private void setErrorRate(BigDecimal err) {
        // A null value leaves only the fixed label, with nothing after the colon.
        SpannableString span = new SpannableString("误差值(<5)：" + (err != null ? MathUtil.stripTrailingToString(err) : ""));
        // Characters 4 up to 6 of the label are "<" and "5", so only the "<5" bound takes the
        // yellow colour. The inclusive-exclusive flag stops text typed after it from picking up
        // the colour. The colour name is looked up with the application context, and the colour is
        // resolved with the fragment's context.
        span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow))), 4, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableMiss.setText(span);
    }


    private void setFinshResult(BigDecimal err) {
        // Null leaves the label with an empty value, just as on the first draw from init.
        mFinshResult.setText(String.format("最终值：%s", err != null ? MathUtil.stripTrailingToString(err) : ""));
    }

    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Must run before onView and getData, because init and getData both dereference mBean.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsWaterActivity moistureContent) {
        ///填充数据
        mSpecimen1.setRightText(moistureContent.getOneValue() != null ? MathUtil.stripTrailingToString(moistureContent.getOneValue()) : "");
        mSpecimen2.setRightText(moistureContent.getTwoValue() != null ? MathUtil.stripTrailingToString(moistureContent.getTwoValue()) : "");
        mSpecimen3.setRightText(moistureContent.getThreeValue() != null ? MathUtil.stripTrailingToString(moistureContent.getThreeValue()) : "");
        ///填仪器
        if (!TextUtils.isEmpty(moistureContent.getInstrumentNameList()) && !TextUtils.isEmpty(moistureContent.getInstrumentCodeList())) {
            mChoose.setDeviceName(moistureContent.getInstrumentNameList());
            mChoose.setDeviceCode(moistureContent.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }

        ///填入误差值
        setErrorRate(moistureContent.getMistakeValue());
        setFinshResult(moistureContent.getResultValue());

        ///填充结果
        Integer judge = moistureContent.getJudge();
        // Null judge keeps the undefined label from init, and zero sets it explicitly. A non-zero
        // value matching none of the four statuses leaves the current label unchanged.
        if (judge != null) {
            if (judge != 0) {
                if (judge == JudgeResultStatus.UNDEFINED.status) {
                    mResult.setText("未定义");
                } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setText("符合");
                } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                    mResult.setText("不符合");
                } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                    mResult.setText("不适用");
                }
            } else {
                mResult.setText("未定义");
            }
        }
    }
}
