/*
 * Shows one hydrogen-scope inspection record read-only: the record bean arrives through the
 * bundle, the standard requirement and empty result labels are drawn from it, and then the
 * measured values are filled in. getBundleExtras stores the bean, and onView binds the views and
 * calls initView, which reads that bean. So the bean must be set before onView runs. initView
 * builds the range text "A~B" from the company arguments. getData then hands the same bean to the
 * presenter, which delivers a BlockPhysicsHydrogenScope to setData. setData fills in the V, C, m
 * and X2 values, the instrument, and the judgement title.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenScope;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics19HydrogenScopeDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics19HydrogenScopeDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics19HydrogenScopeDetailFragment extends JndFragment implements IPhysics19HydrogenScopeDetailContract.View {
    private ContainerLayout mRootLayout;
    private TextView mTvTestRequest;
    private SpannableTextView mTvStandRequest;
    private TestResultView4 mTestResultView4;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private IPhysics19HydrogenScopeDetailContract.Presenter mPresenter;

    /**
     * Record passed in under the key "cell_pass_bean"; it is read by initView and also sent to the
     * presenter in getData, so both use the same record.
     */
    private CellPassBean mBean;
    /**
     * Bounds of the standard range, shown as the first and second numbers of "A~B"; each stays
     * null when no argument with its English name is present.
     */
    private BigDecimal hydrogenScopeA;
    private BigDecimal hydrogenScopeB;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics19HydrogenScopeDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics19_hydrogen_scope_detail;
    }

    @Override
    protected void onView(View view) {
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView4 = view.findViewById(R.id.testResultView4);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mRootLayout = view.findViewById(R.id.rootLayout);
        // The color resource is looked up through SkinUtil, so the background follows the current
        // skin instead of a fixed color.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        initView();
    }


    private void initView() {
        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        // Opens the test requirement page for this record, passing the request id under
        // Constant.ID.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // The standard requirement text is built only when arguments exist; with a null or empty
        // list it stays blank.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // Arguments are matched by English name, and any other names are ignored; if a name
            // appears twice, the later value overwrites the earlier one.
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("hydrogen_scope_a".equals(companyItemArgument.getEnglishName())) {
                    hydrogenScopeA = companyItemArgument.getValue();
                } else if ("hydrogen_scope_b".equals(companyItemArgument.getEnglishName())) {
                    hydrogenScopeB = companyItemArgument.getValue();
                }
            }
            // Slices are appended in display order: A, then "~", then B, then the remark if there
            // is one. All use 14sp and the skin text color, so they read as one line.
            mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(hydrogenScopeA))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mTvStandRequest.addSlice(new Slice.Builder("~")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(hydrogenScopeB))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            // The remark is appended directly after B with no separator, and only when it is
            // non-empty.
            if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
            }
            // display renders the slices added so far, so it must come after the last addSlice.
            mTvStandRequest.display();
        }
        // Labels are set before any data arrives, and X2 starts with an empty value, so the panel
        // shows its layout while the presenter loads.
        mTestResultView4.setOneText("V");
        mTestResultView4.setTwoText("C");
        mTestResultView4.setThreeText("m");
        mTestResultView4.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultView4.editTextToTextView();
        // The result defaults to "未定义" with its checkbox hidden until setData supplies a
        // judgement, and the device chooser is switched to detail mode.
        mResultView.setTitle("未定义");
        mResultView.showCheckBox(false);
        mCtvDevice.detailMode();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsHydrogenScope hydrogenScope) {
        // Each value that is null is shown as an empty string, so its label stays while the field
        // is cleared.
        mTestResultView4.setOneTextText("V", hydrogenScope.getvValue() != null ? MathUtil.stripTrailingToString(hydrogenScope.getvValue()) : "");
        mTestResultView4.setTwoTextText("C", hydrogenScope.getcValue() != null ? MathUtil.stripTrailingToString(hydrogenScope.getcValue()) : "");
        mTestResultView4.setThreeTextText("m", hydrogenScope.getmValue() != null ? MathUtil.stripTrailingToString(hydrogenScope.getmValue()) : "");
        mTestResultView4.setFourSubscriptTextText("X2", 1, 2, hydrogenScope.getX2Value() != null ? MathUtil.stripTrailingToString(hydrogenScope.getX2Value()) : "");
        // The device is shown only when both the name list and the code list are non-empty; if
        // either is missing, clean clears the chooser.
        if (!TextUtils.isEmpty(hydrogenScope.getInstrumentNameList()) && !TextUtils.isEmpty(hydrogenScope.getInstrumentCodeList())) {
            mCtvDevice.setDeviceName(hydrogenScope.getInstrumentNameList());
            mCtvDevice.setDeviceCode(hydrogenScope.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }
        // The judge code is compared with the four JudgeResultStatus codes. A null judge shows
        // "未定义", and a code that matches none of the four leaves the earlier title in place.
        if (hydrogenScope.getJudge() != null) {
            if (hydrogenScope.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if (hydrogenScope.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
            } else if (hydrogenScope.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
            } else if (hydrogenScope.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResultView.setTitle("不适用");
            }
        } else {
            mResultView.setTitle("未定义");
        }
    }
}
