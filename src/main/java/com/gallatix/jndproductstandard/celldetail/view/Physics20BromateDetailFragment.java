/*
 * Shows one saved bromate test record read-only. The CellPassBean from the arguments fills the
 * title, the sample-requirement link and the standard-requirement text. A BlockPhysicsBromate
 * passed to setData fills the measured values, the devices and the verdict. getBundleExtras stores
 * the bean, onView binds the views and calls initView, and getData hands the bean to the
 * presenter. initView reads mBean, so the bean must be stored before onView runs. Placeholder
 * texts set in initView stay on screen for any field that setData leaves untouched.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsBromate;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics20BromateDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics20BromateDetailPresenterImpl;

public class Physics20BromateDetailFragment extends JndFragment implements IPhysics20BromateDetailContract.View {

    //标题
    private ContainerLayout mRootLayout;
    //标准要求
    private SpannableTextView mTvStandRequest;
    //试样要求
    private TextView mTvTestRequest;
    //测试数据
    private TestResultView4 mTestResultView4;
    //结果
    private ResultView mResultView;
    //选用设备
    private DeviceChooseTextView mCtvDevice;

    /**
     * presenter
     */
    private IPhysics20BromateDetailContract.Presenter mPresenter;

    /**
     * Returns the presenter made in initPresenter; before that call the field is still null.
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics20BromateDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(() -> removeFragment(Physics20BromateDetailFragment.this));
    }

    @Override
    protected void getData() {
        // Hands the bean stored by getBundleExtras to the presenter; setData is the View contract
        // method through which a BlockPhysicsBromate reaches this screen.
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics20_bromate_detail;
    }

    @Override
    protected void onView(View parent) {
        mTvStandRequest = parent.findViewById(R.id.tvStandRequest);
        mTvTestRequest = parent.findViewById(R.id.tvTestRequest);
        mTestResultView4 = parent.findViewById(R.id.testResultView4);
        mResultView = parent.findViewById(R.id.resultView);
        mCtvDevice = parent.findViewById(R.id.ctvDevice);
        mRootLayout = parent.findViewById(R.id.rootLayout);
        // SkinUtil yields the color resource for bgColor, which ContextCompat turns into the color
        // used as the requirement background.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                .getColorResourceName(getContext(), R.color.bgColor)));

        // Must come after every lookup above, since initView writes into each bound view.
        initView();

    }

    private void initView() {
        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        // Tapping the sample requirement opens TestRequirementFragment, passing the bean's request
        // id under Constant.ID.
        mTvTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            TestRequirementFragment testRequirementFragment = new TestRequirementFragment();
            addFragment(testRequirementFragment, bundle);
        });

        // Every argument in the list adds a 14sp "≥ " slice, but only the one named bromate_a adds
        // its value. A non-empty remark is appended once per argument, and display() runs after
        // each one. Example: arguments [bromate_a with stripped value v, any other] and remark R
        // give "≥ vR≥ R". A null or empty list leaves the text empty.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            //标准要求
            for (CompanyItemArgument arguments : mBean.getCompanyItemArguments()) {
                mTvStandRequest.addSlice(new Slice.Builder("≥ ")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                if ("bromate_a".equals(arguments.getEnglishName())) {
                    mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(arguments.getValue()))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                }
                if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                    mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                }
                mTvStandRequest.display();
            }
        }

        // The labels are set before any data arrives; setData later sets the same symbols again
        // together with their values.
        mTestResultView4.setOneSubscriptText("C", "");
        mTestResultView4.setTwoSubscriptText("VA", 1, 2);
        mTestResultView4.setThreeSubscriptText("VB", 1, 2);
        mTestResultView4.setFourSubscriptText("m", "");
        // The format string has no specifier, so 1 and 2 are ignored and the text is just "X3："
        // until setData fills it.
        mTestResultView4.setTvOneText(String.format("X3：", 1, 2));
        mTestResultView4.editTextToTextView();
        // This is the default verdict. setData replaces it for a null judge or for any of the four
        // known statuses.
        mResultView.setTitle("未定义");
        mResultView.showCheckBox(false);
        mCtvDevice.detailMode();
    }

    private CellPassBean mBean;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key cell_pass_bean must hold the bean, because initView and getData use mBean
        // without a null check.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsBromate bromate) {
        mTestResultView4.setOneTextText("C", MathUtil.stripTrailingToString(bromate.getcValue()));
        mTestResultView4.setTwoSubscriptTextText("VA", 1, 2, MathUtil.stripTrailingToString(bromate.getVaValue()));
        mTestResultView4.setThreeSubscriptTextText("VB", 1, 2, MathUtil.stripTrailingToString(bromate.getVbValue()));
        mTestResultView4.setFourTextText("m", MathUtil.stripTrailingToString(bromate.getmValue()));
        // X3 falls back to an empty string when null, which gives the same "X3：" text that
        // initView set.
        mTestResultView4.setTvOneText(String.format("X3：%s", bromate.getX3Value() != null ? MathUtil.stripTrailingToString(bromate.getX3Value()) : ""), 1, 2);

        // Device name and code are shown only when both lists are non-empty; TextUtils.isEmpty
        // treats null and "" alike. Otherwise the chooser is cleared.
        if (!TextUtils.isEmpty(bromate.getInstrumentNameList()) && !TextUtils.isEmpty(bromate.getInstrumentCodeList())) {
            mCtvDevice.setDeviceName(bromate.getInstrumentNameList());
            mCtvDevice.setDeviceCode(bromate.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }

        // A null judge shows "未定义". A code that matches none of the four statuses leaves the
        // previous title, which is "未定义" from initView unless an earlier setData changed it.
        if (bromate.getJudge() != null) {
            if (bromate.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if (bromate.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
            } else if (bromate.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
            } else if (bromate.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResultView.setTitle("不适用");
            }
        } else {
            mResultView.setTitle("未定义");
        }

    }
}
