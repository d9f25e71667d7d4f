/*
 * Shows the read-only detail of one recorded test, with its standard limit, its four measured
 * values, the instrument used and the judgement. getBundleExtras stores the CellPassBean. onView
 * binds the views and then calls initView, which reads that bean at once, so the bean must already
 * be set when onView runs. getData passes the same bean to the presenter. The contract's setData
 * callback then fills the values, the instrument and the judgement label into the views that
 * initView prepared.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39three;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics18Mercaptoacetic39ThreeDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics18Mercaptoacetic39ThreeDetailPresenterImpl;

public class Physics18Mercaptoacetic39ThreeDetailFragment extends JndFragment implements IPhysics18Mercaptoacetic39ThreeDetailContract.View {
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private ResultView mResultView;
    private TestResultView4 mTestResultView4;
    /**
     * Set only from the "cell_pass_bean" bundle entry. initView, the click handler and getData all
     * read it without a null check.
     */
    private CellPassBean mBean;
    /**
     * Created in initPresenter, so getPresenter returns null until that method has run.
     */
    private IPhysics18Mercaptoacetic39ThreeDetailContract.Presenter mPresenter;
    private DeviceChooseTextView mCtvDevice;
    private ContainerLayout mRootLayout;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics18Mercaptoacetic39ThreeDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        // The title reads "inspection record details", and the left button removes only this
        // fragment.
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(() -> removeFragment(Physics18Mercaptoacetic39ThreeDetailFragment.this));
    }

    @Override
    protected void getData() {
        // The measured record is not returned here; it reaches the screen later through setData.
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics18_mercaptoacetic39_three_detail;
    }

    @Override
    protected void onView(View view) {
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView4 = view.findViewById(R.id.testResultView4);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mRootLayout = view.findViewById(R.id.rootLayout);

        // The background colour is looked up through SkinUtil for the current skin instead of
        // being read straight from R.color.bgColor.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // The result is only displayed here, so the check box is hidden.
        mResultView.showCheckBox(false);

        initView();
    }

    private void initView() {

        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        // Opens the requirement page, keyed by the bean's request id under Constant.ID.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });


        // With a null or empty argument list nothing is appended and display is never called, so
        // the standard text stays blank.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                // "≤ ", the value and the remark are added only for the argument named
                // mercaptoacetic_39three_a.
                if (!"mercaptoacetic_39three_a".equals(companyItemArgument.getEnglishName())) {
                    continue;
                }
                // Each argument that passes the filter appends "≤ ", its value and the remark as
                // one group. A second argument with the same English name would show the whole
                // group twice.
                mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
                if ("mercaptoacetic_39three_a".equals(companyItemArgument.getEnglishName())) {

                    mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(companyItemArgument.getValue()))
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                }

                // The remark is appended inside the loop, so it follows each matching value rather
                // than appearing once at the end.
                if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                    mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                            .build());
                }
            }
            // Renders whatever slices were added. This still runs when no argument matched, which
            // leaves an empty line.
            mTvStandRequest.display();
        }

        // These four labels are passed again by setData together with the values, so a label
        // change must be made in both places.
        mTestResultView4.setOneText("C");
        mTestResultView4.setTwoText("V");
        mTestResultView4.setThreeText("m");
        mTestResultView4.setFourText("ω");
        mTestResultView4.editTextToTextView();
        // Shown until setData supplies a judgement.
        mResultView.setTitle("未定义");

        // Puts the device chooser into detail mode, since the instrument is only displayed here.
        mCtvDevice.detailMode();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key must match the one the opening screen used when it put the bean into the bundle.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsMercaptoacetic39three blockPhysicsMercaptoacetic39three) {
        // Each null measurement becomes an empty string, so stripTrailingToString is only ever
        // called with a value.
        mTestResultView4.setOneTextText("C", blockPhysicsMercaptoacetic39three.getcValue() != null ? MathUtil.stripTrailingToString(blockPhysicsMercaptoacetic39three.getcValue()) : "");
        mTestResultView4.setTwoTextText("V", blockPhysicsMercaptoacetic39three.getvValue() != null ? MathUtil.stripTrailingToString(blockPhysicsMercaptoacetic39three.getvValue()) : "");
        mTestResultView4.setThreeTextText("m", blockPhysicsMercaptoacetic39three.getmValue() != null ? MathUtil.stripTrailingToString(blockPhysicsMercaptoacetic39three.getmValue()) : "");
        mTestResultView4.setFourTextText("ω", blockPhysicsMercaptoacetic39three.getwValue() != null ? MathUtil.stripTrailingToString(blockPhysicsMercaptoacetic39three.getwValue()) : "");


        // The instrument is shown only when both the name list and the code list are non-empty. If
        // either one is missing, the device view is cleared instead of being half filled.
        if(!TextUtils.isEmpty(blockPhysicsMercaptoacetic39three.getInstrumentNameList()) && !TextUtils.isEmpty(blockPhysicsMercaptoacetic39three.getInstrumentCodeList())){
            mCtvDevice.setDeviceName(blockPhysicsMercaptoacetic39three.getInstrumentNameList());
            mCtvDevice.setDeviceCode(blockPhysicsMercaptoacetic39three.getInstrumentCodeList());
        }else{
            mCtvDevice.clean();
        }


        // UNDEFINED maps to "未定义", QUALIFIED to "符合", UN_QUALIFIED to "不符合" and NOT_APPLICABLE to
        // "不适用". A non-null code that matches none of these leaves the title unchanged, which is
        // "未定义" from initView unless an earlier setData set something else.
        if (blockPhysicsMercaptoacetic39three.getJudge() != null) {
            if (blockPhysicsMercaptoacetic39three.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if (blockPhysicsMercaptoacetic39three.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
            } else if (blockPhysicsMercaptoacetic39three.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
            } else if (blockPhysicsMercaptoacetic39three.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResultView.setTitle("不适用");
            }
        } else {
            // A missing judgement is shown the same way as UNDEFINED.
            mResultView.setTitle("未定义");
        }
    }
}
