/*
 * Shows one hydrogen-less test record on a read-only detail screen. getBundleExtras stores the
 * CellPassBean. onView binds the views and initView renders the title, the test-requirement link,
 * the "≤ value remark" standard text and the V, C, m and X2 cells. The getData hook asks the
 * presenter to load the record, and setData fills the cells, the device and the judgement title.
 * No record object is kept: setData writes straight into the views.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsHydrogenLess;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics19HydrogenLessDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics19HydrogenLessDetailPresenterImpl;

/**
 * 物理性能19_无氢
 */
public class Physics19HydrogenLessDetailFragment extends JndFragment implements IPhysics19HydrogenLessDetailContract.View {

    private IPhysics19HydrogenLessDetailContract.Presenter mPresenter;
    private DeviceChooseTextView mCtvDevice;
    private TestResultView4 mTestResultView4;
    private TextView mTvTestRequest;
    private SpannableTextView mTvStandRequest;
    private ResultView mResultView;
    private ContainerLayout mRootLayout;
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics19HydrogenLessDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        // Back closes this fragment by removing it directly.
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    /**
     * Framework hook that starts loading; it relies on mBean already being set from the bundle.
     */
    @Override
    protected void getData() {
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics19_hydrogen_less_detail;
    }

    @Override
    protected void onView(View view) {
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView4 = view.findViewById(R.id.testResultView4);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mRootLayout = view.findViewById(R.id.rootLayout);
        initView();
    }

    private void initView() {
        // The bean name is shown as the title with no prefix.
        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // Each argument adds a "≤ " slice, then its value only when its name is
            // "hydrogen_less_a", then the remark if it is non-empty. One matching argument with
            // value 5 and remark "%" gives "≤ 5%"; each further argument adds another "≤ " and
            // remark. Slices are never reset here.
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
                if ("hydrogen_less_a".equals(companyItemArgument.getEnglishName())) {
                    mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(companyItemArgument.getValue()))
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                }
                //拼接标准要求的备注
                if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                    mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                }
                // Called inside the loop, so the text is re-rendered after each argument's slices
                // are added.
                mTvStandRequest.display();
            }
        }

        // Sets the labels; X2 gets a subscript label with an empty value until data arrives.
        mTestResultView4.setOneText("V");
        mTestResultView4.setTwoText("C");
        mTestResultView4.setThreeText("m");
        mTestResultView4.setFourSubscriptTextText("X2", 1, 2, "");
        // Turns the input cells into plain text, so this screen only displays values.
        mTestResultView4.editTextToTextView();

        // Default judgement shown until setData supplies one.
        mResultView.setTitle("未定义");
        mResultView.showCheckBox(false);
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mCtvDevice.detailMode();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsHydrogenLess blockPhysicsHydrogenLess) {
        // Null values are shown as empty strings, so every call overwrites all four cells,
        // including earlier values.
        mTestResultView4.setOneTextText("V", blockPhysicsHydrogenLess.getvValue() != null ? MathUtil.stripTrailingToString(blockPhysicsHydrogenLess.getvValue()) : "");
        mTestResultView4.setTwoTextText("C", blockPhysicsHydrogenLess.getcValue() != null ? MathUtil.stripTrailingToString(blockPhysicsHydrogenLess.getcValue()) : "");
        mTestResultView4.setThreeTextText("m", blockPhysicsHydrogenLess.getmValue() != null ? MathUtil.stripTrailingToString(blockPhysicsHydrogenLess.getmValue()) : "");
        mTestResultView4.setFourSubscriptTextText("X2", 1, 2, blockPhysicsHydrogenLess.getX2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsHydrogenLess.getX2Value()) : "");

        // Both device name and code must be non-empty; otherwise the device view is cleared.
        if (!TextUtils.isEmpty(blockPhysicsHydrogenLess.getInstrumentNameList()) && !TextUtils.isEmpty(blockPhysicsHydrogenLess.getInstrumentCodeList())) {
            mCtvDevice.setDeviceName(blockPhysicsHydrogenLess.getInstrumentNameList());
            mCtvDevice.setDeviceCode(blockPhysicsHydrogenLess.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }

        // Maps the status to a title; a null judgement shows the undefined title, while a status
        // matching no case leaves the current title unchanged.
        if (blockPhysicsHydrogenLess.getJudge() != null) {
            if (blockPhysicsHydrogenLess.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if (blockPhysicsHydrogenLess.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
            } else if (blockPhysicsHydrogenLess.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
            } else if (blockPhysicsHydrogenLess.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResultView.setTitle("不适用");
            }
        } else {
            mResultView.setTitle("未定义");
        }
    }
}
