/*
 * Shows a saved two-sample test record as read-only text. getBundleExtras supplies the
 * CellPassBean that onView and initView use to bind views, write the title and test title, and
 * build the standard requirement line from the matching company item argument. getData passes the
 * same bean to the presenter, which answers through setData. setData fills each sample panel with
 * its D, ρ, V, m and ω values, then fills the arithmetic mean, the absolute difference, the final
 * ω, the device and the judge title.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39one;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics18Mercaptoacetic39OneDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics18Mercaptoacetic39OneDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics18Mercaptoacetic39OneDetailFragment extends JndFragment implements IPhysics18Mercaptoacetic39OneDetailContract.View {
    private TextView tvTestRequest;
    private SpannableTextView mTvStandRequest;
    private TestResultView4 mTestResultView41, mTestResultView42;
    private TextView mTvAvg, mTvAbs, mTvFinallyW;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    /**
     * Filled by getBundleExtras; initView and getData read it, so it must be set before either
     * runs.
     */
    private CellPassBean mBean;
    private ContainerLayout mRootLayout;

    private IPhysics18Mercaptoacetic39OneDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics18Mercaptoacetic39OneDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("检验记录详情");
        // The left title button removes this fragment itself.
        mTitleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics18_mercaptoacetic39_one_detail;
    }

    @Override
    protected void onView(View v) {
        mTvStandRequest = v.findViewById(R.id.tvStandRequest);
        tvTestRequest = v.findViewById(R.id.tvTestRequest);
        mTestResultView41 = v.findViewById(R.id.testResultView41);
        mTestResultView42 = v.findViewById(R.id.testResultView42);
        mTvAvg = v.findViewById(R.id.tvAvg);
        mTvAbs = v.findViewById(R.id.tvAbs);
        mTvFinallyW = v.findViewById(R.id.tvFinallyW);

        mResultView = v.findViewById(R.id.resultView);
        mCtvDevice = v.findViewById(R.id.ctvDevice);
        mRootLayout = v.findViewById(R.id.rootLayout);

        // Resolved through SkinUtil so the background follows the active skin.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mResultView.showCheckBox(false);
        initView();
    }

    private void initView() {
        mRootLayout.setTitleText(mBean.getName());

        tvTestRequest.setText(mBean.getTestTitle());
        tvTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // The requirement line is built from slices: "≤ ", the argument value with trailing zeros
        // stripped, then the remark if one exists, all at 14sp in the skin's text colour.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                // Only the first argument with this English name is used, because the loop breaks
                // after it; if none matches, no slices are added here.
                if ("mercaptoacetic_39one_a".equals(companyItemArgument.getEnglishName())) {
                    mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                    mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(companyItemArgument.getValue()))
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                    if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                        mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                                .textSize(DisplayUtil.sp2px(getContext(), 14))
                                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                                .build());
                    }
                    // Called once, after all slices for this line have been added.
                    mTvStandRequest.display();
                    break;
                }
            }
        }
        // Both panels get the same four symbol labels and ω prefix; the titles put a line break
        // between characters so they read top to bottom.
        mTestResultView41.setOneText("D");
        mTestResultView41.setTwoText("ρ");
        mTestResultView41.setThreeText("V");
        mTestResultView41.setFourText("m");
        mTestResultView41.setTvOneText("ω：");
        mTestResultView41.setTitle("样\n品\n1");
        mTestResultView42.setOneText("D");
        mTestResultView42.setTwoText("ρ");
        mTestResultView42.setThreeText("V");
        mTestResultView42.setFourText("m");
        mTestResultView42.setTvOneText("ω：");
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView41.editTextToTextView();
        mTestResultView42.editTextToTextView();
        mCtvDevice.detailMode();
        mResultView.showCheckBox(false);
    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
        mBean = mBundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsMercaptoacetic39one data) {
        // A null value is written as an empty string rather than skipped, so text from an earlier
        // load is always replaced.
        this.mTestResultView41.setOneInputText(data.getOneDValue() != null ? MathUtil.stripTrailingToString(data.getOneDValue()) : "");
        this.mTestResultView41.setTwoInputText(data.getOnePValue() != null ? MathUtil.stripTrailingToString(data.getOnePValue()) : "");
        this.mTestResultView41.setThreeInputText(data.getOneVValue() != null ? MathUtil.stripTrailingToString(data.getOneVValue()) : "");
        this.mTestResultView41.setFourInputText(data.getOneMValue() != null ? MathUtil.stripTrailingToString(data.getOneMValue()) : "");
        // ω has no input field, so it is shown as the panel's label text after the "ω：" prefix.
        this.mTestResultView41.setTvOneText("ω：" + (data.getOneWValue() != null ? MathUtil.stripTrailingToString(data.getOneWValue()) : ""));
        this.mTestResultView42.setTvOneText("ω：" + (data.getTwoWValue() != null ? MathUtil.stripTrailingToString(data.getTwoWValue()) : ""));
        this.mTestResultView42.setOneInputText(data.getTwoDValue() != null ? MathUtil.stripTrailingToString(data.getTwoDValue()) : "");
        this.mTestResultView42.setTwoInputText(data.getTwoPValue() != null ? MathUtil.stripTrailingToString(data.getTwoPValue()) : "");
        this.mTestResultView42.setThreeInputText(data.getTwoVValue() != null ? MathUtil.stripTrailingToString(data.getTwoVValue()) : "");
        this.mTestResultView42.setFourInputText(data.getTwoMValue() != null ? MathUtil.stripTrailingToString(data.getTwoMValue()) : "");
        // The device is shown only when both name and code are non-empty; otherwise the chooser is
        // cleaned.
        if (!TextUtils.isEmpty(data.getInstrumentNameList()) && !TextUtils.isEmpty(data.getInstrumentCodeList())) {
            this.mCtvDevice.setDeviceName(data.getInstrumentNameList());
            this.mCtvDevice.setDeviceCode(data.getInstrumentCodeList());
        } else {
            this.mCtvDevice.clean();
        }
        setErrorRate(data.getAverageValue(), data.getMistakeValue());
        setFinshResult(data.getResultValue());
        // The judge status maps to one of four titles, and a null judge shows "未定义"; a non-null
        // status matching none of the four leaves the title unchanged.
        if (data.getJudge() != null) {
            if (data.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if (data.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
            } else if (data.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
            } else if (data.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResultView.setTitle("不适用");
            }
        } else {
            mResultView.setTitle("未定义");
        }
    }

    /**
     * value1 is the arithmetic mean and value2 the absolute difference, each formatted by
     * MathUtil.stripTrailingToString after its label.
     */
    private void setErrorRate(BigDecimal value1, BigDecimal value2) {
        mTvAvg.setText(String.format("算术平均值：%s", MathUtil.stripTrailingToString(value1)));
        mTvAbs.setText(String.format("绝对差值：%s", MathUtil.stripTrailingToString(value2)));
    }

    private void setFinshResult(BigDecimal v) {
        // A null value leaves only the colon, so the row reads "最终（ω）%："; with a value, that
        // value's stripped string follows the colon.
        String app = String.format("：%s", v != null ? MathUtil.stripTrailingToString(v) : "");
        mTvFinallyW.setText("最终（ω）%" + app);
    }
}
