/*
 * Shows a read-only detail page for a two-specimen physical test record. getBundleExtras takes the
 * CellPassBean from the arguments. onView binds every view, puts the device chooser into detail
 * mode and calls init, which fills in the title, the test-requirement link, the reference range
 * and empty error-rate and result labels. getData passes the bean to the presenter, and the loaded
 * BlockPhysicsCaTwo comes back through setData, which fills both specimens, the error rate, the
 * devices, the judgement and the final result. init and getData both dereference mBean, so
 * getBundleExtras must run before either of them.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaTwo;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics37CaTwoDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics37CaTwoDetailPresenter;

import java.math.BigDecimal;

/**
 * 物理检测详情页面
 */
public class Physics37CaTwoDetailFragment extends JndFragment implements IPhysics37CaTwoDetailContract.View {

    /**
     * Record passed in through the arguments. It supplies the name, the test title, the request
     * id, the reference arguments and the remark, and it is the query the presenter loads the
     * detail by.
     */
    private CellPassBean mBean;

    /**
     * Created in initPresenter and handed to the base class through getPresenter.
     */
    private IPhysics37CaTwoDetailContract.Presenter mPresenter;

    /**
     * Lower and upper reference bounds. They stay ZERO when no matching argument is found, so the
     * range then reads as zero to zero.
     */
    private BigDecimal caTwoA = BigDecimal.ZERO;
    private BigDecimal caTwoB = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics37CaTwoDetailPresenter();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("检验记录详情");
        // The back arrow only removes this fragment from its container.
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Sends the whole bean rather than an id; the loaded record arrives later in setData.
        mPresenter.getBlockPhysicsCaTwoByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics37_ca_two_detail;
    }

    @Override
    protected void onView(View root) {
        mSpannable = root.findViewById(R.id.spannable);
        mTestRequest = root.findViewById(R.id.test_request);
        mSpecimen1T = root.findViewById(R.id.specimen_1T);
        mSpecimen1V1 = root.findViewById(R.id.specimen_1V1);
        mSpecimen1V0 = root.findViewById(R.id.specimen_1V0);
        mSpecimen1V2 = root.findViewById(R.id.specimen_1V2);
        mSpecimen1V3 = root.findViewById(R.id.specimen_1V3);
        mSpecimen1M = root.findViewById(R.id.specimen_1M);
        mSpecimen1X = root.findViewById(R.id.specimen_1X);
        mSpecimen2T = root.findViewById(R.id.specimen_2T);
        mSpecimen2V1 = root.findViewById(R.id.specimen_2V1);
        mSpecimen2V0 = root.findViewById(R.id.specimen_2V0);
        mSpecimen2V2 = root.findViewById(R.id.specimen_2V2);
        mSpecimen2V3 = root.findViewById(R.id.specimen_2V3);
        mSpecimen2M = root.findViewById(R.id.specimen_2M);
        mSpecimen2X = root.findViewById(R.id.specimen_2X);
        mSpannableMiss = root.findViewById(R.id.spannable_miss);
        mFinshResult = root.findViewById(R.id.finsh_result);
        mResultView = root.findViewById(R.id.resultView);
        mChoose = root.findViewById(R.id.choose);
        mTitle = root.findViewById(R.id.title);

        // The background colour goes through SkinUtil, so the resource used for bgColor depends on
        // the active skin.
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mChoose.detailMode();

        // Must run after every findViewById above, because init writes into these views.
        init();

        // The judgement checkbox starts hidden. setData only checks or unchecks it, and its
        // null-judgement branch hides it again.
        mResultView.showCheckBox(false);
    }

    /**
     * 标题
     */
    private ContainerLayout mTitle;
    /**
     * 测试要求
     */
    private TextView mTestRequest;
    /**
     * 参考值
     */
    private SpannableTextView mSpannable;
    /**
     * 试样1
     */
    private TitleInputView mSpecimen1T;
    private TitleInputView mSpecimen1V1;
    private TitleInputView mSpecimen1V0;
    private TitleInputView mSpecimen1V2;
    private TitleInputView mSpecimen1V3;
    private TitleInputView mSpecimen1M;
    private TitleInputView mSpecimen1X;
    /**
     * 试样2
     */
    private TitleInputView mSpecimen2T;
    private TitleInputView mSpecimen2V1;
    private TitleInputView mSpecimen2V0;
    private TitleInputView mSpecimen2V2;
    private TitleInputView mSpecimen2V3;
    private TitleInputView mSpecimen2M;
    private TitleInputView mSpecimen2X;
    /**
     * 设备选择
     */
    private DeviceChooseTextView mChoose;
    /**
     * 误差率
     */
    private SpannableTextView mSpannableMiss;
    /**
     * 最终结果
     */
    private TextView mFinshResult;
    /**
     * 判定结果View
     */
    private ResultView mResultView;

    /**
     * Fills everything that comes from mBean alone, before the record is loaded. The error rate
     * and the final result are drawn here with null, so their labels appear with no value.
     */
    private void init() {

        //标题
        mTitle.setTitleText(mBean.getName());

        //测试要求
        mTestRequest.setText(mBean.getTestTitle());
        // Opens the test requirement, passing the request id under Constant.ID.
        mTestRequest.setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        //参考值
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // Matches arguments by English name. Names other than the two bound keys are ignored,
            // and with duplicates the last match wins. A null or empty list leaves both bounds at
            // ZERO.
            for (CompanyItemArgument itemArgument : mBean.getCompanyItemArguments()) {
                if ("ca_two_a".equals(itemArgument.getEnglishName())) {
                    caTwoA = itemArgument.getValue();
                } else if ("ca_two_b".equals(itemArgument.getEnglishName())) {
                    caTwoB = itemArgument.getValue();
                }
            }
        }

        // The range is built as three slices, lower bound, "~", upper bound, in the same size and
        // colour. For example, bounds 2 and 5 show as 2~5, with any remark appended directly after
        // it.
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(caTwoA))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("~")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(caTwoB))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        }
        // Renders the slices added above. This view is filled only here and never reset.
        mSpannable.display();

        //误差率
        setErrorRate(null);

        //结果
        setFinshResult(null);

        //试样1
        mSpecimen1V1.setSubscript("V","1");
        // Each V field gets a subscript label, so V and 0 render as V with subscript 0. The same
        // is done for specimen 2 below.
        mSpecimen1V0.setSubscript("V","0");
        mSpecimen1V2.setSubscript("V","2");
        mSpecimen1V3.setSubscript("V","3");

        //试样2
        mSpecimen2V1.setSubscript("V","1");
        mSpecimen2V0.setSubscript("V","0");
        mSpecimen2V2.setSubscript("V","2");
        mSpecimen2V3.setSubscript("V","3");

        // Only specimen 2's M field is limited to three decimals.
        mSpecimen2M.setMaxDecimals(3);
        // The placeholder judgement shown until setData replaces it.
        mResultView.setTitle("未定义");

    }

    /**
     * Rebuilds the error-rate line from scratch. reset clears the earlier slices, so the null call
     * from init is replaced, not appended to. The label shows the limit "<10" in the yellow
     * colour. The value slice is added only when non-null: for 3.2 the label is followed by 3.2,
     * and for null it ends at the colon.
     */
    private void setErrorRate(BigDecimal errorRate) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        mSpannableMiss.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());

        mSpannableMiss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        if (errorRate != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(errorRate))
                    .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        }

        mSpannableMiss.display();
    }

    private void setFinshResult(BigDecimal finshResult) {
        // A null result leaves the text empty after the colon, which is how init shows the label
        // before any data arrives.
        String s = String.format("X最终结果：%s", finshResult != null ? MathUtil.stripTrailingToString(finshResult) : "");
        mFinshResult.setText(s);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key must match the one the caller used; the bean is read once here and kept for init
        // and getData.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsCaTwo caTwo) {
        mSpecimen1T.setRightText(caTwo.getaTValue() != null ? MathUtil.stripTrailingToString(caTwo.getaTValue()) : "");
        mSpecimen1V1.setRightText(caTwo.getaV1Value() != null ? MathUtil.stripTrailingToString(caTwo.getaV1Value()) : "");
        mSpecimen1V0.setRightText(caTwo.getaV0Value() != null ? MathUtil.stripTrailingToString(caTwo.getaV0Value()) : "");
        mSpecimen1V2.setRightText(caTwo.getaV2Value() != null ? MathUtil.stripTrailingToString(caTwo.getaV2Value()) : "");
        mSpecimen1V3.setRightText(caTwo.getaV3Value() != null ? MathUtil.stripTrailingToString(caTwo.getaV3Value()) : "");
        mSpecimen1M.setRightText(caTwo.getaMValue() != null ? MathUtil.stripTrailingToString(caTwo.getaMValue()) : "");
        mSpecimen1X.setRightText(caTwo.getaXValue() != null ? MathUtil.stripTrailingToString(caTwo.getaXValue()) : "");

        mSpecimen2T.setRightText(caTwo.getbTValue() != null ? MathUtil.stripTrailingToString(caTwo.getbTValue()) : "");
        mSpecimen2V1.setRightText(caTwo.getbV1Value() != null ? MathUtil.stripTrailingToString(caTwo.getbV1Value()) : "");
        mSpecimen2V0.setRightText(caTwo.getbV0Value() != null ? MathUtil.stripTrailingToString(caTwo.getbV0Value()) : "");
        mSpecimen2V2.setRightText(caTwo.getbV2Value() != null ? MathUtil.stripTrailingToString(caTwo.getbV2Value()) : "");
        mSpecimen2V3.setRightText(caTwo.getbV3Value() != null ? MathUtil.stripTrailingToString(caTwo.getbV3Value()) : "");
        mSpecimen2M.setRightText(caTwo.getbMValue() != null ? MathUtil.stripTrailingToString(caTwo.getbMValue()) : "");
        mSpecimen2X.setRightText(caTwo.getbXValue() != null ? MathUtil.stripTrailingToString(caTwo.getbXValue()) : "");

        // Replaces the empty error-rate value drawn by init with the record's mistake value.
        setErrorRate(caTwo.getMistakeValue());

        // Device codes and names are passed as separate lists to the chooser, which init already
        // put in detail mode.
        mChoose.setDeviceCode(caTwo.getInstrumentCodeList());
        mChoose.setDeviceName(caTwo.getInstrumentNameList());

        //显示判定结果
        if (caTwo.getJudge() != null) {
            // A non-null judgement is compared in turn with the undefined, qualified and
            // unqualified status codes. Any other value falls through to "不适用", the only case that
            // checks the box.
            if (caTwo.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
                mResultView.setCheckBoxChecked(false);
            } else if (caTwo.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
                mResultView.setCheckBoxChecked(false);
            } else if ((caTwo.getJudge() == JudgeResultStatus.UN_QUALIFIED.status)) {
                mResultView.setTitle("不符合");
                mResultView.setCheckBoxChecked(false);
            } else {
                mResultView.setTitle("不适用");
                mResultView.setCheckBoxChecked(true);
            }
        } else {
            // With no judgement the title returns to the placeholder and the checkbox is hidden
            // instead of unchecked.
            mResultView.setTitle("未定义");
            mResultView.showCheckBox(false);
        }

        // Filled last, replacing the empty final-result label drawn by init.
        setFinshResult(caTwo.getResultValue());

    }
}
