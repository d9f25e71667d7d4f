/*
 * Shows the read-only detail of one recorded test, with a standard range built from two argument
 * values, four measured values, the instrument and the judgement. getBundleExtras stores the
 * CellPassBean. onView binds the views and calls initView, which reads that bean at once, so the
 * bean must be set before onView runs. getData passes the bean to the presenter. The contract's
 * setData callback fills the prepared views with the measured record.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39two;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics18Mercaptoacetic39TwoDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics18Mercaptoacetic39TwoDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics18Mercaptoacetic39TwoDetailFragment extends JndFragment implements IPhysics18Mercaptoacetic39TwoDetailContract.View {
    /**
     * Lower end of the range text, taken from the argument named mercaptoacetic_39two_a. It keeps
     * its earlier value, null at first, if the list has no such argument.
     */
    private BigDecimal mercaptoacetic39TwoA;
    /**
     * Upper end of the range text, taken from the argument named mercaptoacetic_39two_b, with the
     * same rule for a missing argument as the lower end.
     */
    private BigDecimal mercaptoacetic39TwoB;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;

    private ResultView mResultView;
    private TestResultView4 mTestResultView4;
    /**
     * Set only from the "cell_pass_bean" bundle entry and read without a null check by initView,
     * the click handler and getData.
     */
    private CellPassBean mBean;
    private DeviceChooseTextView mCtvDevice;
    /**
     * Created in initPresenter, so getPresenter returns null until that method has run.
     */
    private IPhysics18Mercaptoacetic39TwoDetailContract.Presenter mPresenter;
    private ContainerLayout mRootLayout;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics18Mercaptoacetic39TwoDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        // The title reads "inspection record details", and the left button removes only this
        // fragment.
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(() -> removeFragment(Physics18Mercaptoacetic39TwoDetailFragment.this));
    }

    @Override
    protected void getData() {
        // The measured record reaches the screen later through setData, not as a return value.
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics18_mercaptoacetic39_two_detail;
    }

    @Override
    protected void onView(View view) {
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView4 = view.findViewById(R.id.testResultView4);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mRootLayout = view.findViewById(R.id.rootLayout);

        // The result is only displayed here, so the check box is hidden.
        mResultView.showCheckBox(false);
        // The background colour is looked up through SkinUtil for the current skin.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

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


        // With a null or empty argument list no range is built and display is never called, so the
        // standard text stays blank.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // Arguments with any other English name are ignored. If a name appears more than once,
            // the last entry wins because each match overwrites the field.
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("mercaptoacetic_39two_a".equals(companyItemArgument.getEnglishName())) {
                    mercaptoacetic39TwoA = companyItemArgument.getValue();
                } else if ("mercaptoacetic_39two_b".equals(companyItemArgument.getEnglishName())) {
                    mercaptoacetic39TwoB = companyItemArgument.getValue();
                }
            }

            // The slices are appended in order: lower value, "~", upper value, then the optional
            // remark. Values A and B with remark R therefore read as "A~BR". Unlike the
            // single-limit screen, the range is built once after the loop, not once per argument.
            mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mercaptoacetic39TwoA))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());

            mTvStandRequest.addSlice(new Slice.Builder("~")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());

            mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mercaptoacetic39TwoB))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());

            // An empty or null remark adds nothing, so the text ends right after the upper value.
            if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
            }
            // Renders the slices queued above in the order they were added.
            mTvStandRequest.display();
        }


        // The first label here is ρ rather than C. setData passes the same four labels again
        // together with the values.
        mTestResultView4.setOneText("ρ");
        mTestResultView4.setTwoText("V");
        mTestResultView4.setThreeText("m");
        mTestResultView4.setFourText("ω");
        // Must come after the four labels are set, so that the view shows them in its finished
        // form.
        mTestResultView4.editTextToTextView();
        // Shown until setData supplies a judgement.
        mResultView.setTitle("未定义");
        mCtvDevice.detailMode();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key must match the one the opening screen used when it put the bean into the bundle.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsMercaptoacetic39two blockPhysicsMercaptoacetic39two) {
        // Each null measurement is shown as an empty string rather than being formatted.
        mTestResultView4.setOneTextText("ρ", blockPhysicsMercaptoacetic39two.getpValue() != null ? MathUtil.stripTrailingToString(blockPhysicsMercaptoacetic39two.getpValue()) : "");
        mTestResultView4.setTwoTextText("V", blockPhysicsMercaptoacetic39two.getvValue() != null ? MathUtil.stripTrailingToString(blockPhysicsMercaptoacetic39two.getvValue()) : "");
        mTestResultView4.setThreeTextText("m", blockPhysicsMercaptoacetic39two.getmValue() != null ? MathUtil.stripTrailingToString(blockPhysicsMercaptoacetic39two.getmValue()) : "");
        mTestResultView4.setFourTextText("ω", blockPhysicsMercaptoacetic39two.getwValue() != null ? MathUtil.stripTrailingToString(blockPhysicsMercaptoacetic39two.getwValue()) : "");

        // The instrument is shown only when both the name list and the code list are non-empty. If
        // either one is empty, the device view is cleared.
        if(!TextUtils.isEmpty(blockPhysicsMercaptoacetic39two.getInstrumentNameList()) && !TextUtils.isEmpty(blockPhysicsMercaptoacetic39two.getInstrumentCodeList())){
            mCtvDevice.setDeviceName(blockPhysicsMercaptoacetic39two.getInstrumentNameList());
            mCtvDevice.setDeviceCode(blockPhysicsMercaptoacetic39two.getInstrumentCodeList());
        }else{
            mCtvDevice.clean();
        }

        // UNDEFINED maps to "未定义", QUALIFIED to "符合", UN_QUALIFIED to "不符合" and NOT_APPLICABLE to
        // "不适用". Any other non-null code leaves the current title in place.
        if (blockPhysicsMercaptoacetic39two.getJudge() != null) {
            if (blockPhysicsMercaptoacetic39two.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if (blockPhysicsMercaptoacetic39two.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
            } else if (blockPhysicsMercaptoacetic39two.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
            } else if (blockPhysicsMercaptoacetic39two.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResultView.setTitle("不适用");
            }
        } else {
            // A null judgement is shown the same way as UNDEFINED.
            mResultView.setTitle("未定义");
        }
    }

}
