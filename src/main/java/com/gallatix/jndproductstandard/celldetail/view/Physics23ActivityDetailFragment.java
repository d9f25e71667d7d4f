/*
 * Shows a saved active-content test on two samples, with the standard's requirement, the error
 * rate, the instruments used and the verdict, all read-only. The CellPassBean read from the
 * arguments under "cell_pass_bean" drives the fixed parts. onView binds the views, then fills the
 * title, the test requirement link, the standard requirement and empty placeholders. getData
 * passes the same bean to the presenter, which replies through setData with a BlockPhysicsActivity
 * whose values replace the placeholders. mBean must be set before onView and getData run, since
 * both use it without a null check.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsActivity;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView6;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics23ActivityDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics23ActivityDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics23ActivityDetailFragment extends JndFragment implements IPhysics23ActivityDetailContract.View {

    /**
     * 数据
     */
    private CellPassBean mBean;

    /**
     * UI组件初始化
     */
    private SpannableTextView mTvStandRequest;

    private TextView mTvTestRequest;
    /**
     * Panels for sample 1 (A) and sample 2 (B). Each gets the same labels in initView and its own
     * values in setData.
     */
    private TestResultView6 mTestResultViewA, mTestResultViewB;
    /**
     * Rebuilt from the start by setMistakeValue, which is called from onView, initView and
     * setData.
     */
    private SpannableTextView mTvMistake;
    private TextView mTvX1;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private ContainerLayout mRootLayout;

    /**
     * p层
     */
    private IPhysics23ActivityDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // The field stays null, and getPresenter returns null, until this has run.
        mPresenter = new Physics23ActivityDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        // The back arrow removes only this fragment from its host.
        titleBarView.setOnLeftClickListener(() -> removeFragment(Physics23ActivityDetailFragment.this));
    }

    @Override
    protected void getData() {
        // Hands the bean from the arguments to the presenter. The loaded block comes back through
        // setData.
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics23_activity_detail;
    }

    @Override
    protected void onView(View view) {
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultViewA = view.findViewById(R.id.testResultViewA);
        mTestResultViewB = view.findViewById(R.id.testResultViewB);
        mTvMistake = view.findViewById(R.id.tvMistake);
        mTvX1 = view.findViewById(R.id.tvX1);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mRootLayout = view.findViewById(R.id.rootLayout);

        // Both spannable panels take the bgColor resource as resolved by SkinUtil for the current
        // context.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));
        mTvMistake.setBackgroundColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));

        // Draws the error-rate caption with an empty value at once. initView makes the same call
        // again, which only redraws the same text because setMistakeValue resets the view first.
        setMistakeValue(null);
        initView();
    }

    private void initView() {
        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        // Tapping the test requirement opens TestRequirementFragment, passing the bean's request
        // id under Constant.ID.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        /**
         * 标准规定  检验要求
         */
        if(null != mBean.getCompanyItemArguments() && mBean.getCompanyItemArguments().size() > 0){
            // Slices are appended with no reset, so calling initView a second time would duplicate
            // this text. Every argument adds a "≥ " prefix. Only the argument whose English name
            // is activity_a adds its value, followed by the record's remark when that is
            // non-empty.
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()){
                mTvStandRequest.addSlice(new Slice.Builder("\u2265 ")
                        .textSize(DisplayUtil.sp2px(getContext(),14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                        .build());
                if ("activity_a".equals(companyItemArgument.getEnglishName())) {
                    mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(companyItemArgument.getValue()))
                            .textSize(DisplayUtil.sp2px(getContext(),14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                            .build());
                    if(!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                        mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                                .textSize(DisplayUtil.sp2px(getContext(), 14))
                                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                                .build());
                    }
                }
                // display() runs after each argument, so the text is refreshed as it grows. A null
                // or empty argument list leaves the view with no slices.
                mTvStandRequest.display();
            }
        }

        // Both sample panels switch their edit fields to plain text, since this screen only
        // displays a saved record.
        mTestResultViewA.editTextToTextView();
        mTestResultViewB.editTextToTextView();
        // The embedded newlines stack each title one character per line.
        mTestResultViewA.setTitle("样\n品\n1");
        mTestResultViewB.setTitle("样\n品\n2");

        // The labels c, V3, Mr, V1, V2 and m0 are the same for both samples. setData sends each
        // label again with its value, so a label changed here must also be changed there.
        mTestResultViewA.setOneSubscriptText("c","");
        mTestResultViewA.setTwoSubscriptText("V3",1,2);
        mTestResultViewA.setThreeSubscriptText("Mr",1,2);
        mTestResultViewA.setFourSubscriptText("V1", 1,2);
        mTestResultViewA.setFiveSubscriptText("V2",1,2);
        mTestResultViewA.setSixSubscriptText("m0",1,2,13);
        mTestResultViewB.setOneSubscriptText("c","");
        mTestResultViewB.setTwoSubscriptText("V3",1,2);
        mTestResultViewB.setThreeSubscriptText("Mr",1,2);
        mTestResultViewB.setFourSubscriptText("V1",1,2);
        mTestResultViewB.setFiveSubscriptText("V2",1,2);
        mTestResultViewB.setSixSubscriptText("m0",1,2,13);

        // Empty placeholders, so the result lines show their labels before the presenter responds.
        setFinshResult(null);
        setMistakeValue(null);
        setAX1(null);
        setBX1(null);

        // The verdict shows undefined, with no checkbox, until setData supplies a judge.
        mResultView.setTitle("未定义");
        mResultView.showCheckBox(false);
        mCtvDevice.detailMode();
    }

    /**
     * Builds "X1最终活性物含量：" followed by the value, or nothing when the value is null. The size span
     * covers index 1, the "1" of "X1", at 16 pixels, because AbsoluteSizeSpan(int) is measured in
     * pixels. The colour span covers indices 0 to 1, which is "X1". Both ranges lie inside the
     * fixed prefix, so they stay valid when the value is empty.
     */
    private void setFinshResult(BigDecimal finshResult){
        String finshContent = String.format("X1最终活性物含量：%s",null != finshResult ?MathUtil.stripTrailingToString(finshResult) : "");
        SpannableString spannableString = new SpannableString(finshContent);
        spannableString.setSpan(new AbsoluteSizeSpan(16),1,2 , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),com.drarovia.resources.R.color.textColor))),0,2,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvX1.setText(spannableString);
    }

    /**
     * Recreates the error-rate caption in this order: "X"; a smaller "1" (11sp against 14sp) so it
     * reads as a subscript; the label; the "<1.5" limit in baseYellow; and the value. reset()
     * first clears the slices left by an earlier call.
     */
    private void setMistakeValue(BigDecimal value) {
        mTvMistake.reset();
        int textColor = ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
        int correctColor = ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
        mTvMistake.addSlice(new Slice.Builder("X")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(correctColor)
                .build());
        mTvMistake.addSlice(new Slice.Builder("1")
                .textSize(DisplayUtil.sp2px(getContext(),11))
                .textColor(correctColor)
                .build());
        mTvMistake.addSlice(new Slice.Builder("误差率/%(")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(correctColor)
                .build());
        mTvMistake.addSlice(new Slice.Builder("<1.5")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(textColor)
                .build());
        mTvMistake.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(correctColor)
                .build());
        // A null value gives an empty slice, so the caption still ends with "：".
        mTvMistake.addSlice(new Slice.Builder(null != value ? MathUtil.stripTrailingToString(value) : "")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(correctColor)
                .build());
        mTvMistake.display();
    }

    /**
     * Null and zero both show the bare "X1:" label. compareTo ignores scale, so 0.00 also counts
     * as zero here, while equals would not match it with BigDecimal.ZERO.
     */
    private void setAX1(BigDecimal a) {
        if(null == a || a.compareTo(BigDecimal.ZERO) == 0){
            mTestResultViewA.setTvOneText("X1:",1,2);
        }else{
            mTestResultViewA.setTvOneText("X1:" + MathUtil.stripTrailingToString(a),1,2);
        }
    }

    /**
     * Same rule as setAX1, applied to sample 2.
     */
    private void setBX1(BigDecimal b) {
        if(null == b || b.compareTo(BigDecimal.ZERO) == 0){
            mTestResultViewB.setTvOneText("X1:",1,2);
        }else{
            mTestResultViewB.setTvOneText("X1:"+ MathUtil.stripTrailingToString(b),1,2);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The caller must store the bean under this exact key. If it is missing, mBean is null and
        // onView fails when it reads the bean.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * Fills sample 1, then sample 2. Each null value becomes an empty string so its label still
     * shows, and the label and subscript arguments repeat those given in initView. The block
     * itself must be non-null, because every getter is called on it directly.
     */
    @Override
    public void setData(BlockPhysicsActivity blockPhysicsActivity) {
        //A样品数据
        mTestResultViewA.setOneSubscriptTextText("c","", null == blockPhysicsActivity.getaCValue() ? "" : MathUtil.stripTrailingToString(blockPhysicsActivity.getaCValue()));
        mTestResultViewA.setTwoSubscriptTextText("V3",1,2,null == blockPhysicsActivity.getaV3Value() ? "" :  MathUtil.stripTrailingToString(blockPhysicsActivity.getaV3Value()));
        mTestResultViewA.setThreeSubscriptTextText("Mr",1,2,null == blockPhysicsActivity.getaMrValue() ? "" :  MathUtil.stripTrailingToString(blockPhysicsActivity.getaMrValue()));
        mTestResultViewA.setFourSubscriptTextText("V1", 1,2,null == blockPhysicsActivity.getaV1Value() ? "" :  MathUtil.stripTrailingToString(blockPhysicsActivity.getaV1Value()));
        mTestResultViewA.setFiveSubscriptTextText("V2",1,2,null == blockPhysicsActivity.getaV2Value() ? "" : MathUtil.stripTrailingToString(blockPhysicsActivity.getaV2Value()));
        mTestResultViewA.setSixSubscriptTextText("m0",1,2,13,null == blockPhysicsActivity.getaM0Value() ? "" : MathUtil.stripTrailingToString(blockPhysicsActivity.getaM0Value()));

        //B样品数据
        mTestResultViewB.setOneSubscriptTextText("c","",null == blockPhysicsActivity.getbCValue() ? "" : MathUtil.stripTrailingToString(blockPhysicsActivity.getbCValue()));
        mTestResultViewB.setTwoSubscriptTextText("V3",1,2, null == blockPhysicsActivity.getbV3Value() ? "" :  MathUtil.stripTrailingToString(blockPhysicsActivity.getbV3Value()));
        mTestResultViewB.setThreeSubscriptTextText("Mr",1,2,null == blockPhysicsActivity.getbMrValue() ? "" :  MathUtil.stripTrailingToString(blockPhysicsActivity.getbMrValue()));
        mTestResultViewB.setFourSubscriptTextText("V1",1,2,null == blockPhysicsActivity.getbV1Value() ? "" :  MathUtil.stripTrailingToString(blockPhysicsActivity.getbV1Value()));
        mTestResultViewB.setFiveSubscriptTextText("V2",1,2,null == blockPhysicsActivity.getbV2Value() ? "" :  MathUtil.stripTrailingToString(blockPhysicsActivity.getbV2Value()));
        mTestResultViewB.setSixSubscriptTextText("m0",1,2,13,null == blockPhysicsActivity.getbM0Value() ? "" :  MathUtil.stripTrailingToString(blockPhysicsActivity.getbM0Value()));

        // The final result, error rate and per-sample X1 use the same helpers as the placeholders,
        // so null handling stays in one place.
        setFinshResult(blockPhysicsActivity.getResultValue());
        setMistakeValue(blockPhysicsActivity.getMistakeValue());
        setAX1(blockPhysicsActivity.getaX1Value());
        setBX1(blockPhysicsActivity.getbX1Value());

        // Instruments are shown only when both the name list and the code list are non-empty. If
        // either is null or empty, the selector is cleared.
        if(TextUtils.isEmpty(blockPhysicsActivity.getInstrumentNameList()) ||
                TextUtils.isEmpty(blockPhysicsActivity.getInstrumentCodeList())){
            mCtvDevice.clean();
        }else{
            mCtvDevice.setDeviceName(blockPhysicsActivity.getInstrumentNameList());
            mCtvDevice.setDeviceCode(blockPhysicsActivity.getInstrumentCodeList());
        }

        //结果
        if(null != blockPhysicsActivity.getJudge()) {
            // A judge that matches none of the four statuses leaves the verdict title as it was.
            // On first load, that is the "未定义" set in initView.
            if (blockPhysicsActivity.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if(blockPhysicsActivity.getJudge() == JudgeResultStatus.QUALIFIED.status){
                mResultView.setTitle("符合");
            }else if(blockPhysicsActivity.getJudge() == JudgeResultStatus.UN_QUALIFIED.status){
                mResultView.setTitle("不符合");
            }else if(blockPhysicsActivity.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status){
                mResultView.setTitle("不适用");
            }
        }else{
            // A missing judge is shown as undefined.
            mResultView.setTitle("未定义");
        }
    }
}
