/*
 * Shows a stored absorbancy test record as a read-only detail screen. The bean comes from the
 * "cell_pass_bean" bundle entry. init builds the header with a "≤ threshold" line taken from the
 * "absorbancy_a" argument and sets placeholders for error rate, mean and judgement. getData asks
 * the presenter for the record, and setData then fills the two specimen values, error rate, mean,
 * instruments and judgement. init and getData both dereference mBean, so getBundleExtras must have
 * stored it first.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAbsorbancy;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics35AbsorbancyDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics35AbsorbancyDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics35AbsorbancyDetailFragment extends JndFragment implements
        IPhysics35AbsorbancyDetailContract.View {

    /**
     * Rows for the first and second specimen readings, filled from getOneValue and getTwoValue.
     */
    private TitleInputView mSpecimen1;
    private TitleInputView mSpecimen2;
    private SpannableTextView mSpannableMiss;
    private TextView mMean;
    private TextResultView mResult;
    private SpannableTextView mSpannable;
    /**
     * Upper bound shown after "≤". It stays BigDecimal.ZERO when no argument is named
     * "absorbancy_a".
     */
    private BigDecimal argumentVule = BigDecimal.ZERO;
    private IPhysics35AbsorbancyDetailContract.Presenter mPresenter;
    private DeviceChooseTextView mChoose;
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TextView mTestRequest;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics35AbsorbancyDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView bar) {
        bar.setTitle("检验记录编辑");
        bar.setOnLeftClickListener(() -> removeFragment(this));
    }

    /**
     * The record requested here is displayed only when the presenter calls setData.
     */
    @Override
    protected void getData() {
        mPresenter.getBlockPhysicsAbsorbancyByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics35_absorbancy_detail;
    }

    /**
     * init writes to mTitle, mTestRequest, mSpannable, mSpannableMiss, mResult and mMean, so every
     * view must be bound before it runs.
     */
    @Override
    protected void onView(View v) {
        mSpannable = v.findViewById(R.id.spannable);
        mTestRequest = v.findViewById(R.id.test_request);
        mSpecimen1 = v.findViewById(R.id.specimen_1);
        mSpecimen2 = v.findViewById(R.id.specimen_2);
        mSpannableMiss = v.findViewById(R.id.spannable_miss);
        mMean = v.findViewById(R.id.mean);
        mResult = v.findViewById(R.id.result);
        mChoose = v.findViewById(R.id.choose);
        mTitle = v.findViewById(R.id.title);
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mChoose.detailMode();
        init();
        mChoose.detailMode();
    }

    /**
     * Beyond the header, init sets the empty states: an error rate with no value, a judgement of
     * "未定义" (undefined) and a bare "均值：" (mean) label.
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Tapping the requirement text opens TestRequirementFragment with the bean's request id
        // under Constant.ID.
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // The first argument named "absorbancy_a" is used, and later duplicates are skipped by
        // break.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("absorbancy_a".equals(argument.getEnglishName())) {
                    argumentVule = argument.getValue();
                    break;
                }
            }
        }

        // The slices are "≤ ", the bound, then the remark when TextUtils.isEmpty is false. All are
        // 14sp textColor and concatenated without separators.
        mSpannable.addSlice(new Slice.Builder("≤ ").textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(argumentVule)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();
        setErrorRate(null);
        mResult.setText("未定义");
        mMean.setText("均值：");
    }

    /**
     * reset discards the previous slices so the call in setData replaces init's placeholder. The
     * label is "误差率%(" (error rate %), a baseYellow "<10" and ")：", followed by the value only
     * when it is non-null.
     */
    private void setErrorRate(BigDecimal mistakeValue) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("误差率%(").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("<10").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder(")：").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (mistakeValue != null)
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mistakeValue)).textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        mSpannableMiss.display();
    }

    /**
     * The bean is null if "cell_pass_bean" is missing, which would make init and getData throw.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    /**
     * The specimen values go straight to stripTrailingToString. The average, by contrast, is
     * null-checked and falls back to the bare label.
     */
    @Override
    public void setData(BlockPhysicsAbsorbancy blockPhysicsAbsorbancy) {
        mSpecimen1.setRightText(MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getOneValue()));
        mSpecimen2.setRightText(MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getTwoValue()));
        setErrorRate(blockPhysicsAbsorbancy.getMistakeValue());

        // A non-null average gives "均值：" plus the stripped value; null restores the label used by
        // init.
        if (blockPhysicsAbsorbancy.getAverageValue() != null)
            mMean.setText(String.format("均值：%s", MathUtil.stripTrailingToString(blockPhysicsAbsorbancy.getAverageValue())));
        else
            mMean.setText("均值：");
        mChoose.setDeviceName(blockPhysicsAbsorbancy.getInstrumentNameList());
        mChoose.setDeviceCode(blockPhysicsAbsorbancy.getInstrumentCodeList());

        // The judgement mapping is 1 conforms, 2 does not conform, 3 not applicable, and 0 or null
        // undefined. Unlisted codes leave the current text, because the switch has no default.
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
}
