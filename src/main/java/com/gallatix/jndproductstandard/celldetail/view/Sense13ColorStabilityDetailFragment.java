/*
 * Shows one colour-stability sensory record read-only. getBundleExtras stores the CellPassBean
 * first. onView then binds the views and, through init, fills the title, the requirement link and
 * a styled text. That text is built from the "sense_colour_stability_b" argument value plus the
 * bean's remark. getData asks the presenter for the record, and setData writes the irradiation
 * start and end times, the result text and a judge label.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseColorStability;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.ISense13ColorStabilityDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Sense13ColorStabilityDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Sense13ColorStabilityDetailFragment extends JndFragment implements ISense13ColorStabilityDetailContract.View {
    private ISense13ColorStabilityDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Sense13ColorStabilityDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        // Reads mBean, so it relies on getBundleExtras having stored the bean beforehand.
        mPresenter.getData(mBean, mBean.getType());

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_sense13_color_stability_detail;
    }

    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    private TestResultView mTime;
    private TextResultView mResult;

    @Override
    protected void onView(View view) {
        mTitle = (ContainerLayout) view.findViewById(R.id.title);
        mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        mTestRequest = (TextView) view.findViewById(R.id.test_request);
        mCheckBoxLayout = (LinearLayout) view.findViewById(R.id.check_box_layout);
        mTime = (TestResultView) view.findViewById(R.id.time);
        mResult = (TextResultView) view.findViewById(R.id.result);
        // The background colour is resolved through SkinUtil, so it follows the current skin
        // rather than a fixed colour resource.
        mSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        init();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
        // A null argument list is skipped. If several entries match the name, the last one wins;
        // with no match, mHour keeps its ZERO default.
        List<CompanyItemArgument> itemArguments = mBean.getCompanyItemArguments();
        if (itemArguments != null) {
            for (int i = 0; i < itemArguments.size(); i++) {
                CompanyItemArgument itemArgument = itemArguments.get(i);
                if ("sense_colour_stability_b".equals(itemArgument.getEnglishName())) {
                    mHour = itemArgument.getValue();
                }
            }
        }
        // The first slice is the hour value as BigDecimal text, so the ZERO default shows as "0".
        mSpannable.addSlice(new Slice.Builder("" + mHour)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // The remark is added as a second slice only when non-empty. display() is called after all
        // slices are added, so both show together.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();
        // Both time rows are labelled as irradiation start and end. Choosing is hidden and the
        // view is put into its detail form.
        mTime.setTopTimeSelect("照射开始时间：", "照射结束时间：");
        mTime.setChooseVisiblity(false);
        mTime.setDetailType();
    }

    /**
     * Value of the "sense_colour_stability_b" argument; it stays ZERO when the bean has no such
     * argument.
     */
    private BigDecimal mHour = BigDecimal.ZERO;

    private CellPassBean mBean;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockSenseColorStability data) {
        // Start and end dates are formatted through DateUtil.parseTimeYYYYMMDDHHMMSS before being
        // shown in the two rows.
        mTime.setTopContent2("照射开始时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(data.getBeginDate()));
        mTime.setBottomContent2("照射结束时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(data.getEndDate()));

        // A new TextView is built on every call and appended at the end, so each setData call adds
        // another line to mCheckBoxLayout.
        TextView textView = new TextView(mCheckBoxLayout.getContext());
        textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        textView.setTextSize(14);
        textView.setPadding(5, 0, 0, 0);
        // The result text is set only when non-empty; otherwise the view stays blank unless the
        // not-applicable branch fills it.
        if (!TextUtils.isEmpty(data.getResult())) {
            textView.setText(data.getResult());
        }
        // Null and 0 both show "undefined", and 0 is tested before the status values. The status
        // matches give "conforms", "does not conform" or "not applicable", and any other value
        // leaves mResult unchanged.
        Integer judge = data.getJudge();
        if (judge != null) {
            if (judge == 0) {
                mResult.setText("未定义");
            } else {
                if (judge == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setText("符合");
                } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                    mResult.setText("不符合");
                } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                    // Not applicable also replaces the result line's text, overriding any result
                    // string set above.
                    mResult.setText("不适用");
                    textView.setText("不适用");
                }
            }
        } else {
            mResult.setText("未定义");
        }
        mCheckBoxLayout.addView(textView);
    }
}
