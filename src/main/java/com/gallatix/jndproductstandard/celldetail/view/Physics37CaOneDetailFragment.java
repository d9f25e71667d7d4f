/*
 * Shows a saved two-specimen test record as a read-only detail screen. It takes a CellPassBean
 * from the fragment arguments, builds the allowed range from the bean's item arguments, and asks
 * the presenter to load the record for that bean. The presenter hands the record back through
 * setData, which fills the twelve specimen fields, the error rate, the devices, the verdict and
 * the final result. init and getData both dereference mBean, so mBean must already be set from the
 * arguments when either of them runs. Both init and setData call setErrorRate and setFinshResult,
 * so those two methods must replace earlier content rather than add to it.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaOne;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics37CaOneDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics37CaOneDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics37CaOneDetailFragment extends JndFragment implements IPhysics37CaOneDetailContract.View {

    /**
     * Created in initPresenter; getPresenter returns this field, so it is null until initPresenter
     * has run.
     */
    private IPhysics37CaOneDetailContract.Presenter mPresenter;

    private SpannableTextView mSpannable;

    private TextView mTestRequest;

    private TitleInputView mSpecimen1P;

    private TitleInputView mSpecimen1P0;

    private TitleInputView mSpecimen1V;

    private TitleInputView mSpecimen1F;

    private TitleInputView mSpecimen1M;

    private TitleInputView mSpecimen1X;

    private TitleInputView mSpecimen2P;

    private TitleInputView mSpecimen2P0;

    private TitleInputView mSpecimen2V;

    private TitleInputView mSpecimen2F;

    private TitleInputView mSpecimen2M;

    private TitleInputView mSpecimen2X;

    private SpannableTextView mSpannableMiss;

    private TextView mFinshResult;

    private ResultView mResultView;

    private DeviceChooseTextView mChoose;

    private ContainerLayout mTitle;

    private CellPassBean mBean;

    /**
     * Lower bound of the displayed range. It stays ZERO unless an item argument named "ca_one_a"
     * is present.
     */
    private BigDecimal caOneA = BigDecimal.ZERO;

    /**
     * Upper bound of the displayed range. It stays ZERO unless an item argument named "ca_one_b"
     * is present.
     */
    private BigDecimal caOneB = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics37CaOneDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        // The title reads "inspection record details".
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(() -> removeFragment(Physics37CaOneDetailFragment.this));
    }


    @Override
    protected void getData() {
        // The loaded record comes back through setData; it is not returned here.
        mPresenter.getBlockPhysicsCaOneByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics37_ca_one_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        mTestRequest = (TextView) view.findViewById(R.id.test_request);
        mSpecimen1P = (TitleInputView) view.findViewById(R.id.specimen_1P);
        mSpecimen1P0 = (TitleInputView) view.findViewById(R.id.specimen_1P0);
        mSpecimen1V = (TitleInputView) view.findViewById(R.id.specimen_1V);
        mSpecimen1F = (TitleInputView) view.findViewById(R.id.specimen_1F);
        mSpecimen1M = (TitleInputView) view.findViewById(R.id.specimen_1M);
        mSpecimen1X = (TitleInputView) view.findViewById(R.id.specimen_1X);
        mSpecimen2P = (TitleInputView) view.findViewById(R.id.specimen_2P);
        mSpecimen2P0 = (TitleInputView) view.findViewById(R.id.specimen_2P0);
        mSpecimen2V = (TitleInputView) view.findViewById(R.id.specimen_2V);
        mSpecimen2F = (TitleInputView) view.findViewById(R.id.specimen_2F);
        mSpecimen2M = (TitleInputView) view.findViewById(R.id.specimen_2M);
        mSpecimen2X = (TitleInputView) view.findViewById(R.id.specimen_2X);
        mSpannableMiss = (SpannableTextView) view.findViewById(R.id.spannable_miss);
        mFinshResult = (TextView) view.findViewById(R.id.finsh_result);
        mResultView = (ResultView) view.findViewById(R.id.resultView);
        mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);
        mTitle = (ContainerLayout) view.findViewById(R.id.title);
        // The colour is looked up through SkinUtil, so the background follows the active skin
        // rather than one fixed resource.
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mChoose.detailMode();
        // init reads mBean and writes into the views, so it has to run after every findViewById
        // above.
        init();
        mResultView.showCheckBox(false);
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Tapping the requirement text opens TestRequirementFragment, passing the bean's request
        // id under Constant.ID.
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // A null or empty list leaves both bounds at zero, which shows as a "0~0" range. If a name
        // appears more than once, the last matching entry wins because the loop keeps overwriting.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("ca_one_a".equals(companyItemArgument.getEnglishName())) {
                    caOneA = companyItemArgument.getValue();
                } else if ("ca_one_b".equals(companyItemArgument.getEnglishName())) {
                    caOneB = companyItemArgument.getValue();
                }
            }
        }
        // The range is built from separate slices that all share the same size and colour. For
        // example, bounds of 10 and 20 show as "10~20".
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(caOneA))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("~")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(caOneB))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // The remark slice goes straight after the upper bound with no separator, and is left out
        // when it is null or empty.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14.0F))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        // Slices only appear on screen once display is called, so this must follow the last
        // addSlice.
        mSpannable.display();
        // Puts up placeholders until the record arrives: the error-rate label with no value, an
        // empty final result and the "undefined" verdict.
        setErrorRate(null);
        setFinshResult(null);
        mResultView.setTitle("未定义");
    }

    /**
     * Renders the label "X误差率%(<10)：", in which only "<10" uses baseYellow, and then the value if
     * one is given.
     */
    private void setErrorRate(BigDecimal failValue) {
        // Clears the slices from any earlier call, so the call from init followed by the one from
        // setData does not show the label twice.
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14.0F))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // A null value shows the label alone, which is also how the placeholder from init looks.
        if (failValue != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(failValue))
                    .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14.0F))
                    .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannableMiss.display();
    }

    private void setFinshResult(BigDecimal finshResult) {
        // A null value gives just the label with nothing after the colon.
        String xFinshResult = String.format("X最终结果：%s", finshResult != null ? MathUtil.stripTrailingToString(finshResult) : "");
        mFinshResult.setText(xFinshResult);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // If there is no "cell_pass_bean" entry, mBean is left null, and init and getData would
        // then fail on it.
        mBean = (CellPassBean) extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsCaOne blockPhysicsCaOne) {
        // Each value that is absent from the record shows as an empty string instead of the text
        // "null". The six a-getters feed the first specimen's fields.
        mSpecimen1P.setRightText(blockPhysicsCaOne.getaPValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaOne.getaPValue()) : "");
        mSpecimen1P0.setRightText(blockPhysicsCaOne.getaP0Value() != null ? MathUtil.stripTrailingToString(blockPhysicsCaOne.getaP0Value()) : "");
        mSpecimen1V.setRightText(blockPhysicsCaOne.getaVValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaOne.getaVValue()) : "");
        mSpecimen1F.setRightText(blockPhysicsCaOne.getaFValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaOne.getaFValue()) : "");
        mSpecimen1M.setRightText(blockPhysicsCaOne.getaMValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaOne.getaMValue()) : "");
        mSpecimen1X.setRightText(blockPhysicsCaOne.getaXValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaOne.getaXValue()) : "");
        // The b-getters feed the second specimen's fields in the same order: P, P0, V, F, M, X.
        mSpecimen2P.setRightText(blockPhysicsCaOne.getbPValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaOne.getbPValue()) : "");
        mSpecimen2P0.setRightText(blockPhysicsCaOne.getbP0Value() != null ? MathUtil.stripTrailingToString(blockPhysicsCaOne.getbP0Value()) : "");
        mSpecimen2V.setRightText(blockPhysicsCaOne.getbVValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaOne.getbVValue()) : "");
        mSpecimen2F.setRightText(blockPhysicsCaOne.getbFValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaOne.getbFValue()) : "");
        mSpecimen2M.setRightText(blockPhysicsCaOne.getbMValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaOne.getbMValue()) : "");
        mSpecimen2X.setRightText(blockPhysicsCaOne.getbXValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaOne.getbXValue()) : "");
        // If the mistake value is null, only the error-rate label is shown again.
        setErrorRate(blockPhysicsCaOne.getMistakeValue());
        mChoose.setDeviceName(blockPhysicsCaOne.getInstrumentNameList());
        mChoose.setDeviceCode(blockPhysicsCaOne.getInstrumentCodeList());
        // A null judge shows "undefined" and hides the checkbox. A non-null judge is compared with
        // the JudgeResultStatus codes: UNDEFINED shows "undefined", QUALIFIED shows "conforms" and
        // UN_QUALIFIED shows "does not conform", each leaving the checkbox unchecked. Any other
        // code shows "not applicable" and checks the box.
        if (blockPhysicsCaOne.getJudge() != null) {
            // getJudge() is called again in every branch, so each comparison uses the int value of
            // the record's current judge.
            if (blockPhysicsCaOne.getJudge().intValue() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
                mResultView.setCheckBoxChecked(false);
            } else if (blockPhysicsCaOne.getJudge().intValue() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
                mResultView.setCheckBoxChecked(false);
            } else if (blockPhysicsCaOne.getJudge().intValue() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
                mResultView.setCheckBoxChecked(false);
            } else {
                mResultView.setTitle("不适用");
                mResultView.setCheckBoxChecked(true);
            }
        } else {
            mResultView.setTitle("未定义");
            mResultView.showCheckBox(false);
        }
        // This runs last and overwrites the empty final-result placeholder that init set. A null
        // result value keeps it empty.
        setFinshResult(blockPhysicsCaOne.getResultValue());
    }

}
