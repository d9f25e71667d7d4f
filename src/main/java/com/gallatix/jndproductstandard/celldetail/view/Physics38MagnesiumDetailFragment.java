/*
 * Shows a stored magnesium test record for a cell. The fragment takes a CellPassBean from its
 * arguments and uses it to draw the allowed range and the test requirement link. It then asks the
 * presenter to load the measurement, which comes back through setData and fills ten specimen
 * fields, the error rate, the instruments and the judgement. mBean must be set by getBundleExtras
 * before onView or getData run, because both dereference it without a null check. Until setData
 * arrives, the error-rate, final-result and judgement views show placeholder text set by init.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsMagnesium;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics38MagnesiumDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics38MagnesiumDetailPresenterImpl;

import java.math.BigDecimal;

/**
 * Implements the view side of the magnesium detail contract, so the presenter can push the loaded
 * record in through setData.
 */
public class Physics38MagnesiumDetailFragment extends JndFragment implements IPhysics38MagnesiumDetailContract.View {


    /**
     * Created in initPresenter and returned by getPresenter; it is null until initPresenter has
     * run.
     */
    private IPhysics38MagnesiumDetailContract.Presenter mPresenter;

    /**
     * Bounds of the allowed range, zero by default; if the bean has no matching company item
     * argument, the range line is built from these zeros.
     */
    private BigDecimal magnesiumA = BigDecimal.ZERO;
    private BigDecimal magnesiumB = BigDecimal.ZERO;
    /**
     * Read from the fragment arguments and used both for the header, requirement link and range,
     * and as the query passed to the presenter.
     */
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    /**
     * Specimen 1 and specimen 2 each have five fields, P, P0, V, M and X, and all of them are
     * filled only in setData.
     */
    private TitleInputView mSpecimen1P;
    private TitleInputView mSpecimen1P0;
    private TitleInputView mSpecimen1V;
    private TitleInputView mSpecimen1M;
    private TitleInputView mSpecimen1X;
    private TitleInputView mSpecimen2P;
    private TitleInputView mSpecimen2P0;
    private TitleInputView mSpecimen2V;
    private TitleInputView mSpecimen2M;
    private TitleInputView mSpecimen2X;
    private SpannableTextView mSpannableMiss;
    private TextView mFinshResult;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics38MagnesiumDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        // The left title-bar button removes this fragment rather than relying on other back
        // handling.
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Passes the whole bean to the presenter as the lookup key; the loaded record returns
        // through setData.
        mPresenter.getBlockPhysicsMagnesiumByTypeAndDataId(mBean);

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics38_magnesium_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1P = view.findViewById(R.id.specimen_1P);
        mSpecimen1P0 = view.findViewById(R.id.specimen_1P0);
        mSpecimen1V = view.findViewById(R.id.specimen_1V);
        mSpecimen1M = view.findViewById(R.id.specimen_1M);
        mSpecimen1X = view.findViewById(R.id.specimen_1X);
        mSpecimen2P = view.findViewById(R.id.specimen_2P);
        mSpecimen2P0 = view.findViewById(R.id.specimen_2P0);
        mSpecimen2V = view.findViewById(R.id.specimen_2V);
        mSpecimen2M = view.findViewById(R.id.specimen_2M);
        mSpecimen2X = view.findViewById(R.id.specimen_2X);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);

        // Gives the error-rate line the skin's bgColor background, resolved through SkinUtil so it
        // follows the active skin.
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mChoose.detailMode();
        // Must run after every findViewById above, since init writes to these views.
        init();
    }

    /**
     * 初始化UI
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Tapping the requirement text opens TestRequirementFragment and passes the bean's request
        // id under Constant.ID.
        mTestRequest.setOnClickListener(v -> {
            Bundle argument = new Bundle();
            argument.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), argument);
        });
        // Scans the company arguments for the two bounds; other names are ignored, and if a name
        // repeats, the last entry wins.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument item : mBean.getCompanyItemArguments()) {
                if ("magnesium_a".equals(item.getEnglishName())) {
                    magnesiumA = item.getValue();

                } else if ("magnesium_b".equals(item.getEnglishName())) {
                    magnesiumB = item.getValue();

                }
            }
        }
        // Builds the range as separate 14sp slices in the skin text colour, so bounds 5 and 10
        // read "5~10", with any remark appended straight after it and no separator.
        mSpannable.addSlice(new Slice
                .Builder(MathUtil.stripTrailingToString(magnesiumA))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice
                .Builder("~")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice
                .Builder(MathUtil.stripTrailingToString(magnesiumB))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice
                    .Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        // This span is not reset before slices are added, so each call to init appends another
        // copy of the range.
        mSpannable.display();
        // Shows the error-rate label with no value, an empty final result and "未定义" until setData
        // supplies the record.
        setErrorRate(null);
        setFinshResult(null);
        mResult.setText("未定义");
    }

    /**
     * Rebuilds the error-rate line from scratch: the label, the "<10" limit in the skin's
     * baseYellow, the closing text, then the value only when errorRate is non-null. Calling reset
     * first keeps repeated calls from stacking slices.
     */
    private void setErrorRate(BigDecimal errorRate) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice
                .Builder("X误差率%(")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice
                .Builder("<10")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mSpannableMiss.addSlice(new Slice
                .Builder(")：")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (errorRate != null) {
            mSpannableMiss.addSlice(new Slice
                    .Builder(MathUtil.stripTrailingToString(errorRate))
                    .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannableMiss.getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannableMiss.display();
    }

    /**
     * A null result still prints the label, followed by an empty value.
     */
    private void setFinshResult(BigDecimal finshResult) {
        String result = String.format("X最终结果：%s", finshResult != null ? MathUtil.stripTrailingToString(finshResult) : "");
        mFinshResult.setText(result);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key must match the one the caller used; if it is missing, getParcelable returns null
        // and init fails when it reads the name.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsMagnesium bean) {
        // Each of the ten specimen values is shown with trailing-zero stripping via MathUtil, and
        // a null value becomes an empty string instead of the text "null".
        mSpecimen1P.setRightText(bean.getaPValue() != null ? MathUtil.stripTrailingToString(bean.getaPValue()) : "");
        mSpecimen1P0.setRightText(bean.getaP0Value() != null ? MathUtil.stripTrailingToString(bean.getaP0Value()) : "");
        mSpecimen1V.setRightText(bean.getaVValue() != null ? MathUtil.stripTrailingToString(bean.getaVValue()) : "");
        mSpecimen1M.setRightText(bean.getaMValue() != null ? MathUtil.stripTrailingToString(bean.getaMValue()) : "");
        mSpecimen1X.setRightText(bean.getaXValue() != null ? MathUtil.stripTrailingToString(bean.getaXValue()) : "");
        mSpecimen2P.setRightText(bean.getbPValue() != null ? MathUtil.stripTrailingToString(bean.getbPValue()) : "");
        mSpecimen2P0.setRightText(bean.getbP0Value() != null ? MathUtil.stripTrailingToString(bean.getbP0Value()) : "");
        mSpecimen2V.setRightText(bean.getbVValue() != null ? MathUtil.stripTrailingToString(bean.getbVValue()) : "");
        mSpecimen2M.setRightText(bean.getbMValue() != null ? MathUtil.stripTrailingToString(bean.getbMValue()) : "");
        mSpecimen2X.setRightText(bean.getbXValue() != null ? MathUtil.stripTrailingToString(bean.getbXValue()) : "");
        // A null mistake value leaves only the label and the highlighted "<10" limit.
        setErrorRate(bean.getMistakeValue());
        // Instrument codes and names are passed as two separate lists, so the chooser pairs them
        // by its own logic.
        mChoose.setDeviceCode(bean.getInstrumentCodeList());
        mChoose.setDeviceName(bean.getInstrumentNameList());
        // Maps the judge code onto the four JudgeResultStatus labels; a null judge shows "未定义",
        // while a code matching none of the four leaves the text already shown.
        if (bean.getJudge() != null) {
            if (bean.getJudge().intValue() == JudgeResultStatus.UNDEFINED.status) {
                mResult.setText("未定义");
            } else if (bean.getJudge().intValue() == JudgeResultStatus.QUALIFIED.status) {
                mResult.setText("符合");
            } else if (bean.getJudge().intValue() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setText("不符合");
            } else if (bean.getJudge().intValue() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setText("不适用");

            }
        } else {
            mResult.setText("未定义");
        }
        // The final result is set last and uses the same null handling as the error rate.
        setFinshResult(bean.getResultValue());
    }
}
