/*
 * Shows a read-only record of a chlorine content test with two specimens. getBundleExtras stores
 * the test's CellPassBean, and the bean's data drives the whole page. When the view is created,
 * onView binds the widgets and init fills in the static parts: the test name, the link to the test
 * requirement, the allowed range label, and blank error-rate, final-result and judgement fields.
 * getData asks the presenter to load the saved chlorine record for that bean. setData is the
 * contract's View callback; it copies the record's measured values, instrument, error rate, final
 * result and judgement into the widgets.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsChlorine;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics42ChlorineDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics42ChlorineDetailPresenterImpl;

import java.math.BigDecimal;

/**
 * 氯含量 试验信息页面
 */
public class Physics42ChlorineDetailFragment extends JndFragment implements IPhysics42ChlorineDetailContract.View {

    /**
     * Created in initPresenter and handed to the base class through getPresenter; getData relies
     * on it being non-null.
     */
    private IPhysics42ChlorineDetailContract.Presenter mPresenter;//Presenter层

    private SpannableTextView mSpannable; //标识
    private TextView mTestRequest;  //试验要求
    private TitleInputView mSpecimen1V1; //试样1取V1
    private TitleInputView mSpecimen1V0; //试样1取V0
    private TitleInputView mSpecimen1AgNO3; //试样1取AgNO3
    private TitleInputView mSpecimen1M; //试样1取M
    private TitleInputView mSpecimen1W; //试样1取W
    private TitleInputView mSpecimen2V1; //试样2取V1
    private TitleInputView mSpecimen2V0; //试样2取V0
    private TitleInputView mSpecimen2AgNO3; //试样2取AgNO3
    private TitleInputView mSpecimen2M; //试样2取M
    private TitleInputView mSpecimen2W; //试样2取W
    private SpannableTextView mSpannableMiss; //偏差
    private TextView mFinshResult; //最终结果
    private TextResultView mResult; //结果
    private DeviceChooseTextView mChoose; //选择仪器/设备
    private ContainerLayout mTitle; //检测名称

    /**
     * Set only by getBundleExtras from the "cell_pass_bean" extra; init, getData and the
     * requirement click handler all dereference it, so the bundle must be read before any of them
     * runs.
     */
    private CellPassBean mBean; //试验的bean
    /**
     * Both bounds stay ZERO when the bean has no matching argument, so a bean without arguments
     * gets the label "0~0".
     */
    private BigDecimal chlorineA = BigDecimal.ZERO; //单个可以采用的最小值
    private BigDecimal chlorineB = BigDecimal.ZERO; //单个可以采用的最大值

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics42ChlorineDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // The bean identifies which stored chlorine record to fetch; the result comes back later
        // through setData, not as a return value.
        mPresenter.getBlockPhysicsChlorineByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics42_chlorine_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1V1 = view.findViewById(R.id.specimen_1V1);
        mSpecimen1V0 = view.findViewById(R.id.specimen_1V0);
        mSpecimen1AgNO3 = view.findViewById(R.id.specimen_1AgNO3);
        mSpecimen1M = view.findViewById(R.id.specimen_1M);
        mSpecimen1W = view.findViewById(R.id.specimen_1W);
        mSpecimen2V1 = view.findViewById(R.id.specimen_2V1);
        mSpecimen2V0 = view.findViewById(R.id.specimen_2V0);
        mSpecimen2AgNO3 = view.findViewById(R.id.specimen_2AgNO3);
        mSpecimen2M = view.findViewById(R.id.specimen_2M);
        mSpecimen2W = view.findViewById(R.id.specimen_2W);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);

        // Only the error-rate row gets the skin's background colour, so it stands out from the
        // input rows around it.
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // Puts the instrument picker into display-only mode, because this page shows a finished
        // record rather than editing one.
        mChoose.detailMode();

        init();
    }

    /**
     * Fills everything that depends only on the bean, so the page has labels and placeholders
     * before the record arrives through setData.
     */
    private void init(){
        mTitle.setTitleText(mBean.getName());//设置检测名称
        mTestRequest.setText(mBean.getTestTitle());//设置检测标题
        // Opens the requirement page with the bean's request id under Constant.ID; this does the
        // same as jumpTestRequirementFragment.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });//点击后跳转到试验要求页面
        /**
         * 设置标识文字
         */
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0){
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()){
                if ("chlorine_a".equals(companyItemArgument.getEnglishName())){
                    chlorineA = companyItemArgument.getValue();
                } else if ("chlorine_b".equals(companyItemArgument.getEnglishName())){
                    chlorineB = companyItemArgument.getValue();
                }
            }
        }
        // Builds the range label as lower, "~", upper, and then the remark; for example,
        // chlorine_a 1 and chlorine_b 5 with no remark read "1~5".
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(chlorineA))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("~")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(chlorineB))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The remark is appended only when it is non-empty, so a blank remark adds no trailing
        // slice.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())){
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        // Slices only take effect after display(), so this must follow the last addSlice call.
        mSpannable.display();

        /**
         * 设置误差
         */
        setErrorRate(null);
        /**
         * 设置最终结果
         */
        setFinshResult(null);

        /**
         * 设置左边标题文字
         */
        mSpecimen1V1.setTitle("V1", 1, 2);
        mSpecimen1V0.setTitle("V0", 1, 2);

        mSpecimen2V1.setTitle("V1", 1, 2);
        mSpecimen2V0.setTitle("V0", 1, 2);

        // The AgNO3 rows get a smaller title size than the other inputs.
        mSpecimen1AgNO3.setTitleTextSize(12);
        mSpecimen2AgNO3.setTitleTextSize(12);

        // Placeholder judgement until setData supplies a real one.
        mResult.setText("未定义");
    }

    /**
     * 设置误差
     */
    private void setErrorRate(BigDecimal value){
        // Clearing first lets the method be called twice, once with null from init and once with
        // the real value from setData, without appending a second copy of the label.
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("ω误差率/%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The threshold text is fixed and drawn in the base yellow colour; it does not come from
        // the record or from the bean's arguments.
        mSpannableMiss.addSlice(new Slice.Builder("<0.1或<0.13")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // With null, as passed from init or when the record has no error value, the label is shown
        // with no number after it.
        if (value != null){
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(value))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannableMiss.display();
    }

    /**
     * 设置最终结果值
     */
    private void setFinshResult(BigDecimal value){
        // A null value gives "ω最终结果：" with nothing after it.
        String result = String.format("ω最终结果：%s", value != null ? MathUtil.stripTrailingToString(value):"");
        mFinshResult.setText(result);
    }

    private void jumpTestRequirementFragment(){
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Yields null if the extra is missing, and then init throws when it reads the name.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsChlorine data) {
        // Each measured value falls back to an empty string when null, so missing readings show as
        // blank fields rather than text.
        mSpecimen1V1.setRightText(data.getaV1Value() != null ? MathUtil.stripTrailingToString(data.getaV1Value()):"");
        mSpecimen1V0.setRightText(data.getaV0Value() != null ? MathUtil.stripTrailingToString(data.getaV0Value()):"");
        mSpecimen1AgNO3.setRightText(data.getaCValue() != null ? MathUtil.stripTrailingToString(data.getaCValue()):"");
        mSpecimen1M.setRightText(data.getaMValue() != null ? MathUtil.stripTrailingToString(data.getaMValue()):"");
        mSpecimen1W.setRightText(data.getaWValue() != null ? MathUtil.stripTrailingToString(data.getaWValue()):"");

        mSpecimen2V1.setRightText(data.getbV1Value() != null ? MathUtil.stripTrailingToString(data.getbV1Value()):"");
        mSpecimen2V0.setRightText(data.getbV0Value() != null ? MathUtil.stripTrailingToString(data.getbV0Value()):"");
        mSpecimen2AgNO3.setRightText(data.getbCValue() != null ? MathUtil.stripTrailingToString(data.getbCValue()):"");
        mSpecimen2M.setRightText(data.getbMValue() != null ? MathUtil.stripTrailingToString(data.getbMValue()):"");
        mSpecimen2W.setRightText(data.getbWValue() != null ? MathUtil.stripTrailingToString(data.getbWValue()):"");

        // Rebuilds the error-rate row, replacing the blank label that init drew.
        setErrorRate(data.getMistakeValue());

        // Instrument data is shown only when both the name list and the code list are non-empty;
        // otherwise the picker is cleared so it does not keep stale text.
        if (!TextUtils.isEmpty(data.getInstrumentNameList())
            && !TextUtils.isEmpty(data.getInstrumentCodeList())){
            mChoose.setDeviceName(data.getInstrumentNameList());
            mChoose.setDeviceCode(data.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }

        setFinshResult(data.getResultValue());

        // A null judgement shows "未定义"; a code that matches none of the four statuses leaves the
        // text as it was, which is "未定义" from init on the first load.
        if (data.getJudge()!=null) {
            if (data.getJudge().intValue() == JudgeResultStatus.UNDEFINED.status) {
                mResult.setText("未定义");
            } else if (data.getJudge().intValue() == JudgeResultStatus.QUALIFIED.status) {
                mResult.setText("符合");
            } else if (data.getJudge().intValue() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setText("不符合");
            } else if (data.getJudge().intValue() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setText("不适用");
            }
        } else {
            mResult.setText("未定义");
        }
    }
}
