/*
 * Shows one stored moisture-content test record read-only. The record has two specimens with m1,
 * m2, m and ω readings, an error rate, the chosen instruments, a final ω and a judgement.
 * getBundleExtras must supply the CellPassBean before onView, because init reads the bean's name,
 * test title, arguments and remark to build the header and the limit line "≤ a%". init also writes
 * placeholders, and getData hands the same bean to the presenter. setData, the View method that
 * receives a BlockPhysicsMoistureContain, then overwrites those placeholders with the record's
 * values.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMoistureContain;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics40MoistureContainDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics40MoistureContainDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics40MoistureContainDetailFragment extends JndFragment implements IPhysics40MoistureContainDetailContract.View {

    /**
     * Created in initPresenter and returned by getPresenter; getData dereferences it, so
     * initPresenter has to run before getData.
     */
    private IPhysics40MoistureContainDetailContract.Presenter mPresenter;
    /**
     * Read from the "cell_pass_bean" bundle key; init and the click handler dereference it, so it
     * must be non-null by the time onView runs.
     */
    private CellPassBean mBean;

    //试验要求
    private TextView mTestRequest;

    //试样
    private TitleInputView mSpecimen1M1, mSpecimen1M2, mSpecimen1M, mSpecimen1W;
    private TitleInputView mSpecimen2M1, mSpecimen2M2, mSpecimen2M, mSpecimen2W;

    //仪器比较器选择器
    private DeviceChooseTextView mChoose;

    /**
     * mSpannable holds the limit line, built once in init; mSpannableMiss holds the error-rate
     * line, rebuilt on every setErrorRate call.
     */
    private SpannableTextView mSpannable, mSpannableMiss;
    private ContainerLayout mTitle;
    private TextView mFinshResult;
    private TextResultView mResult;

    /**
     * The limit a shown after "≤ ". It keeps BigDecimal.ZERO, and the line shows that zero, when
     * the bean has no argument named moisture_contain_a.
     */
    private BigDecimal moistureContainA = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics40MoistureContainDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        // The back action removes only this fragment.
        titleBar.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
    }

    @Override
    protected void getData() {
        // Passes the whole bean, not just an id; the record's values reach the widgets through
        // setData.
        mPresenter.getBlockPhysicsMoistureContainByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics40_moisture_contain_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1M1 = view.findViewById(R.id.specimen_1M1);
        mSpecimen1M2 = view.findViewById(R.id.specimen_1M2);
        mSpecimen1M = view.findViewById(R.id.specimen_1M);
        mSpecimen1W = view.findViewById(R.id.specimen_1W);
        mSpecimen2M1 = view.findViewById(R.id.specimen_2M1);
        mSpecimen2M2 = view.findViewById(R.id.specimen_2M2);
        mSpecimen2M = view.findViewById(R.id.specimen_2M);
        mSpecimen2W = view.findViewById(R.id.specimen_2W);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);
        // The colour id goes through SkinUtil's lookup before ContextCompat resolves it, instead
        // of R.color.bgColor being used directly.
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // init must come after every findViewById above, since it writes to all of these widgets;
        // detailMode is switched on for the chooser afterwards.
        init();
        mChoose.detailMode();
    }

    private void init() {

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Opens the test-requirement page with the bean's request id under Constant.ID, the same
        // bundle jumpTestRequirementFragment builds.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
        // Linear scan where the first argument named moisture_contain_a wins and later duplicates
        // are ignored; a null or empty list leaves the limit at zero.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("moisture_contain_a".equals(argument.getEnglishName())) {
                    moistureContainA = argument.getValue();
                    break;
                }
            }
        }
        mSpecimen1M1.setTitle("m1", 1, 2, 13);
        mSpecimen1M2.setTitle("m2", 1, 2, 13);
        mSpecimen2M1.setTitle("m1", 1, 2, 13);
        mSpecimen2M2.setTitle("m2", 1, 2, 13);

        // The limit line is assembled from slices in the order "≤ ", the limit, "%", then the
        // remark when it is not empty; for example, a limit of 12 with no remark reads "≤ 12%".
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(moistureContainA))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("%")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        // display() runs once, after every slice has been added.
        mSpannable.display();
        // Placeholders shown until setData arrives: the error-rate label with no number, "最终ω："
        // with nothing after it, and the result "未定义" (undefined).
        setErrorRate(null);
        setFinshResult(null);
        mResult.setText("未定义");
    }

    /**
     * reset() comes first so that a second call replaces the slices rather than appending to them;
     * the "<10" slice uses baseYellow and the rest use textColor. With null the line ends at
     * "ω误差率%(<10)：".
     */
    private void setErrorRate(BigDecimal value) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("ω误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (value != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(value))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannableMiss.display();
    }

    /**
     * A null value gives "最终ω：" followed by an empty string; otherwise the formatted number
     * follows the colon.
     */
    private void setFinshResult(BigDecimal value) {
        String format = String.format("最终ω：%s",
                value != null ? MathUtil.stripTrailingToString(value) : "");
        mFinshResult.setText(format);
    }

    /**
     * Builds the same request-id bundle as the test-request click handler and pushes
     * TestRequirementFragment.
     */
    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Only the "cell_pass_bean" key is read; any other extras in the bundle are ignored.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsMoistureContain bean) {
        // Each null reading becomes an empty string instead of being passed to
        // stripTrailingToString; specimen 1 fills from the a getters and specimen 2 from the b
        // getters.
        mSpecimen1M1.setRightText(bean.getaM1Value() != null ? MathUtil.stripTrailingToString(bean.getaM1Value()) : "");
        mSpecimen1M2.setRightText(bean.getaM2Value() != null ? MathUtil.stripTrailingToString(bean.getaM2Value()) : "");
        mSpecimen1M.setRightText(bean.getaMValue() != null ? MathUtil.stripTrailingToString(bean.getaMValue()) : "");
        mSpecimen1W.setRightText(bean.getaWValue() != null ? MathUtil.stripTrailingToString(bean.getaWValue()) : "");

        mSpecimen2M1.setRightText(bean.getbM1Value() != null ? MathUtil.stripTrailingToString(bean.getbM1Value()) : "");
        mSpecimen2M2.setRightText(bean.getbM2Value() != null ? MathUtil.stripTrailingToString(bean.getbM2Value()) : "");
        mSpecimen2M.setRightText(bean.getbMValue() != null ? MathUtil.stripTrailingToString(bean.getbMValue()) : "");
        mSpecimen2W.setRightText(bean.getbWValue() != null ? MathUtil.stripTrailingToString(bean.getbWValue()) : "");
        // The mistake value may be null, in which case the label is shown without a number.
        setErrorRate(bean.getMistakeValue());

        // The chooser shows instruments only when both the name and code lists are non-empty; if
        // either is empty, clean() is called instead.
        if (TextUtils.isEmpty(bean.getInstrumentNameList()) || TextUtils.isEmpty(bean.getInstrumentCodeList())) {
            mChoose.clean();
        } else {
            mChoose.setDeviceName(bean.getInstrumentNameList());
            mChoose.setDeviceCode(bean.getInstrumentCodeList());
        }

        // Overwrites the empty "最终ω：" placeholder written by init.
        setFinshResult(bean.getResultValue());

        // Maps the status to text: UNDEFINED to 未定义, QUALIFIED to 符合, UN_QUALIFIED to 不符合,
        // NOT_APPLICABLE to 不适用. A status matching none of these leaves the previous text, which
        // is "未定义" after init.
        if (bean.getJudge() != null) {
            if (bean.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResult.setText("未定义");
            } else if (bean.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResult.setText("符合");
            } else if (bean.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setText("不符合");
            } else if (bean.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setText("不适用");
            }
        } else {
            mResult.setText("未定义");
        }
    }
}
