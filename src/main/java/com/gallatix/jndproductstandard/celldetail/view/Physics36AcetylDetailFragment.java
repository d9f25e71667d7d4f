/*
 * Shows one stored acetyl physics inspection record read-only, built from a CellPassBean that
 * arrives in the bundle extras. When the view is built, init writes the title, the
 * test-requirement link, the "≥ limit" line, the subscripted specimen labels, and placeholder
 * error-rate, verdict and final-result text. getData passes the same bean to the presenter, which
 * answers through setData to fill both specimen groups, the instruments, the verdict and the final
 * value. init reads mBean with no null check, so getBundleExtras must have stored it before onView
 * runs.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAcetyl;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics36AcetylDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics36AcetylDetailPresenterImpl;

import java.math.BigDecimal;

/**
 * Implements the contract's View, so the presenter can push the loaded BlockPhysicsAcetyl back
 * through setData.
 */
public class Physics36AcetylDetailFragment extends JndFragment implements IPhysics36AcetylDetailContract.View {

    private ContainerLayout mTitle;//标题
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    /**
     * First specimen group; setData fills these rows from the a-prefixed getters (aC4, aC5, aV9,
     * aV10, aX4).
     */
    private TitleInputView mSpecimen1c4;
    private TitleInputView mSpecimen1c5;
    private TitleInputView mSpecimen1v9;
    private TitleInputView mSpecimen1v10;
    private TitleInputView mSpecimen1x4;

    /**
     * Second specimen group, filled from the matching b-prefixed getters.
     */
    private TitleInputView mSpecimen2c4;
    private TitleInputView mSpecimen2c5;
    private TitleInputView mSpecimen2v9;
    private TitleInputView mSpecimen2v10;
    private TitleInputView mSpecimen2x4;

    /**
     * Error-rate label; setErrorRate rebuilds it from scratch on each call.
     */
    private SpannableTextView mSpannableMiss;
    private TextView mFinshResult;//最终结果
    private TextResultView mResult;//结果
    private DeviceChooseTextView mChoose;

    /**
     * Record being shown, read from the extras key "cell_pass_bean" and passed unchanged to the
     * presenter.
     */
    private CellPassBean mBean;
    /**
     * Lower limit shown after "≥ "; it stays zero when the bean has no argument named "acetyl_a".
     */
    private BigDecimal argumentVule = BigDecimal.ZERO;

    private IPhysics36AcetylDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        // Returns null until initPresenter has run.
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics36AcetylDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        // The back arrow closes only this fragment.
        titleBar.setOnLeftClickListener(() -> removeFragment(Physics36AcetylDetailFragment.this));
    }

    @Override
    protected void getData() {
        // Only starts the load; the result arrives later through setData.
        mPresenter.getBlockPhysicsAcetylByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics36_acetyl_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1c4 = view.findViewById(R.id.specimen_1c4);
        mSpecimen1c5 = view.findViewById(R.id.specimen_1c5);
        mSpecimen1v9 = view.findViewById(R.id.specimen_1v9);
        mSpecimen1v10 = view.findViewById(R.id.specimen_1v10);
        mSpecimen1x4 = view.findViewById(R.id.specimen_1x4);
        mSpecimen2c4 = view.findViewById(R.id.specimen_2c4);
        mSpecimen2c5 = view.findViewById(R.id.specimen_2c5);
        mSpecimen2v9 = view.findViewById(R.id.specimen_2v9);
        mSpecimen2v10 = view.findViewById(R.id.specimen_2v10);
        mSpecimen2x4 = view.findViewById(R.id.specimen_2x4);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);
        // The colour is resolved through SkinUtil, so the background follows the active skin's
        // bgColor.
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Puts the instrument picker into detail mode before init fills the other views; the same
        // call is made again once init returns.
        mChoose.detailMode();
        init();
        mChoose.detailMode();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Tapping the requirement title opens TestRequirementFragment, passing the bean's request
        // id under Constant.ID.
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            TestRequirementFragment fragment = new TestRequirementFragment();
            addFragment(fragment, bundle);
        });
        //解析参数限制值
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // Takes the first argument whose English name is "acetyl_a"; the break means later
            // duplicates are ignored, and a null or empty list leaves argumentVule at zero.
            for (CompanyItemArgument arg : mBean.getCompanyItemArguments()) {
                if ("acetyl_a".equals(arg.getEnglishName())) {
                    argumentVule = arg.getValue();
                    break;
                }
            }
        }
        // The limit line is built from slices, all 14sp in textColor: "≥ ", then the limit value,
        // then the remark when there is one; nothing appears until display() is called.
        mSpannable.addSlice(new Slice.Builder("≥ ")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(argumentVule))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The remark slice is added only for a non-null, non-empty remark.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        // Each label is a base letter plus a subscript, e.g. "C" with "4". Both groups use the
        // same five labels.
        mSpecimen1c4.setSubscript("C", "4");
        mSpecimen1c5.setSubscript("C", "5");
        mSpecimen1v9.setSubscript("V", "9");
        mSpecimen1v10.setSubscript("V", "10");
        mSpecimen1x4.setSubscript("X", "4");
        mSpecimen2c4.setSubscript("C", "4");
        mSpecimen2c5.setSubscript("C", "5");
        mSpecimen2v9.setSubscript("V", "9");
        mSpecimen2v10.setSubscript("V", "10");
        mSpecimen2x4.setSubscript("X", "4");
        // Placeholders until setData runs: the error-rate label with no number, verdict "未定义", and
        // the final-result text with an empty value.
        setErrorRate(null);
        mResult.setText("未定义");
        setFinshResult(null);
    }

    private void setErrorRate(BigDecimal val) {
        // Clears the old slices first; without this, each setData call would append a second copy
        // of the whole label.
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("X")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The "4" is drawn at 10sp against 14sp for "X", so it reads as a subscript, as in X₄.
        mSpannableMiss.addSlice(new Slice.Builder("4")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 10))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder("误差率%(")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The "<10" limit is the only slice coloured baseYellow, which picks it out from the rest
        // of the label.
        mSpannableMiss.addSlice(new Slice.Builder("<10")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The number is appended only when val is non-null, so a null value leaves the label
        // ending at ")：".
        if (val != null) {
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(val))
                    .textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannableMiss.display();
    }

    private void setFinshResult(BigDecimal val) {

        // A null value still shows the prefix, giving "X4最终结果：" with nothing after it.
        String content = String.format("X4最终结果：%s", val != null ? MathUtil.stripTrailingToString(val) : "");
        SpannableString ss = new SpannableString(content);
        AbsoluteSizeSpan span = new AbsoluteSizeSpan(10, true);
        // Index 1 to 2 covers only the "4" after "X". The span sets it to 10 dp (true means the
        // size is in dip), which draws it as a subscript like the other labels.
        ss.setSpan(span, 1, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mFinshResult.setText(ss);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // init dereferences this bean later, so missing extras or a missing key would fail there.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsAcetyl acetyl) {
        // Each row shows the stored value through MathUtil.stripTrailingToString, or an empty
        // string when that value is null.
        mSpecimen1c4.setRightText(acetyl.getaC4Value() != null ? MathUtil.stripTrailingToString(acetyl.getaC4Value()) : "");
        mSpecimen1c5.setRightText(acetyl.getaC5Value() != null ? MathUtil.stripTrailingToString(acetyl.getaC5Value()) : "");
        mSpecimen1v9.setRightText(acetyl.getaV9Value() != null ? MathUtil.stripTrailingToString(acetyl.getaV9Value()) : "");
        mSpecimen1v10.setRightText(acetyl.getaV10Value() != null ? MathUtil.stripTrailingToString(acetyl.getaV10Value()) : "");
        mSpecimen1x4.setRightText(acetyl.getaX4Value() != null ? MathUtil.stripTrailingToString(acetyl.getaX4Value()) : "");
        mSpecimen2c4.setRightText(acetyl.getbC4Value() != null ? MathUtil.stripTrailingToString(acetyl.getbC4Value()) : "");
        mSpecimen2c5.setRightText(acetyl.getbC5Value() != null ? MathUtil.stripTrailingToString(acetyl.getbC5Value()) : "");
        mSpecimen2v9.setRightText(acetyl.getbV9Value() != null ? MathUtil.stripTrailingToString(acetyl.getbV9Value()) : "");
        mSpecimen2v10.setRightText(acetyl.getbV10Value() != null ? MathUtil.stripTrailingToString(acetyl.getbV10Value()) : "");
        mSpecimen2x4.setRightText(acetyl.getbX4Value() != null ? MathUtil.stripTrailingToString(acetyl.getbX4Value()) : "");
        // Rebuilds the error-rate label with the record's mistake value appended; a null value
        // gives the label with no number.
        setErrorRate(acetyl.getMistakeValue());
        // Instrument codes and names are handed over as separate lists.
        mChoose.setDeviceCode(acetyl.getInstrumentCodeList());
        mChoose.setDeviceName(acetyl.getInstrumentNameList());
        if (acetyl.getJudge() != null) {
            // Judge codes map 0 to "未定义", 1 to "符合", 2 to "不符合", 3 to "不适用". Any other non-null
            // code matches no case and leaves the text already shown, which is "未定义" from init on
            // first load.
            switch (acetyl.getJudge()) {
                case 0:
                    mResult.setText("未定义");
                    break;
                case 1:
                    mResult.setText("符合");
                    break;
                case 2:
                    mResult.setText("不符合");
                    break;
                case 3:
                    mResult.setText("不适用");
                    break;
            }
        } else {
            // A missing judge is shown the same as code 0.
            mResult.setText("未定义");
        }
        // Replaces the final-result text with the stored value, keeping the small "4".
        setFinshResult(acetyl.getResultValue());
    }
}
