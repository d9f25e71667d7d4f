/*
 * Shows one saponification test record in read-only form. The CellPassBean from the arguments
 * bundle supplies the title, the requirement link and the company threshold. onView wires the
 * widgets, then init draws the parts that need no server data: the threshold line, empty error and
 * average rows, field titles and a default verdict. getData asks the presenter to load the record
 * for that bean, and the presenter's setData call fills in the measured values, instruments,
 * average and verdict. Both init and getData dereference mBean, so getBundleExtras must have
 * stored it first.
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
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSaponification;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics41SaponificationDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics41SaponificationDetailPresenterImpl;

import java.math.BigDecimal;

/**
 * Implements the contract's View side, so the presenter pushes the loaded record back through
 * setData.
 */
public class Physics41SaponificationDetailFragment extends JndFragment implements IPhysics41SaponificationDetailContract.View {

    private SpannableTextView                               mSpannable;
    private TextView                                        mTestRequest;
    private TitleInputView                                  mSpecimen1V4;
    private TitleInputView                                  mSpecimen1V3;
    private TitleInputView                                  mSpecimen1C2;
    private TitleInputView                                  mSpecimen1M2;
    private TitleInputView                                  mSpecimen1X2;
    private TitleInputView                                  mSpecimen2V4;
    private TitleInputView                                  mSpecimen2V3;
    private TitleInputView                                  mSpecimen2C2;
    private TitleInputView                                  mSpecimen2M2;
    private TitleInputView                                  mSpecimen2X2;
    private SpannableTextView                               mSpannableMiss;
    private TextView                                        mFinshResult;
    private TextResultView                                  mResult;
    private DeviceChooseTextView                            mChoose;
    private ContainerLayout                                 mTitle;
    /**
     * Created in initPresenter and returned from getPresenter; getData calls it without a null
     * check, so it must exist before data is requested.
     */
    private IPhysics41SaponificationDetailContract.Presenter mPresenter;
    /**
     * Holds whatever getBundleExtras read under "cell_pass_bean"; init and getData assume it is
     * non-null.
     */
    private CellPassBean                                    mBean;

    /**
     * Starts at zero, so the threshold line still renders when no matching company argument
     * exists.
     */
    private BigDecimal saponificationA = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics41SaponificationDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");

        // The back arrow removes only this fragment, returning to whatever screen added it.
        titleBar.setOnLeftClickListener(() -> removeFragment(Physics41SaponificationDetailFragment.this));
    }

    @Override
    protected void getData() {
        // The presenter resolves the record from the bean's type and data id; the result arrives
        // later through setData.
        mPresenter.getBlockPhysicsSaponificationByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics41_saponification_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1V4 = view.findViewById(R.id.specimen_1V4);
        mSpecimen1V3 = view.findViewById(R.id.specimen_1V3);
        mSpecimen1C2 = view.findViewById(R.id.specimen_1C2);
        mSpecimen1M2 = view.findViewById(R.id.specimen_1M2);
        mSpecimen1X2 = view.findViewById(R.id.specimen_1X2);
        mSpecimen2V4 = view.findViewById(R.id.specimen_2V4);
        mSpecimen2V3 = view.findViewById(R.id.specimen_2V3);
        mSpecimen2C2 = view.findViewById(R.id.specimen_2C2);
        mSpecimen2M2 = view.findViewById(R.id.specimen_2M2);
        mSpecimen2X2 = view.findViewById(R.id.specimen_2X2);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);

        // The background colour resource is resolved through SkinUtil, so the error row follows
        // the current skin.
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // Switches the device chooser to display-only, since this screen only shows a stored
        // record.
        mChoose.detailMode();

        init();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());

        mTestRequest.setText(mBean.getTestTitle());

        // Opens the requirement screen and passes the bean's request id under Constant.ID.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });

        // A null or empty argument list skips the search and leaves saponificationA at zero.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                // The loop stops at the first argument with this English name, so any later
                // duplicate is ignored.
                if ("saponification_a".equals(argument.getEnglishName())) {
                    saponificationA = argument.getValue();
                    break;
                }
            }
        }

        // Builds the standard line from up to three 14sp slices: the "≥ " sign, the threshold and
        // an optional remark. With a threshold of 190 and an empty remark, only "≥ " and the
        // threshold are added.
        mSpannable.addSlice(new Slice.Builder("≥ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(saponificationA))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The remark slice is added only when the text is neither null nor empty, so no blank
        // slice is appended.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        // Slices only take effect once display is called, so this must follow every addSlice.
        mSpannable.display();

        // Passing null draws the labels without a value; setData redraws both rows once the record
        // loads.
        setErrorRate(null);
        setFinshResult(null);

        // The M2 inputs get no title call here, so they keep whatever their layout defines.
        mSpecimen1V4.setTitle("V4", 1, 2);
        mSpecimen1V3.setTitle("V3", 1, 2);
        mSpecimen1C2.setTitle("C2", 1, 2);
        mSpecimen1X2.setTitle("X2", 1, 2);
        mSpecimen2V4.setTitle("V4", 1, 2);
        mSpecimen2V3.setTitle("V3", 1, 2);
        mSpecimen2C2.setTitle("C2", 1, 2);
        mSpecimen2X2.setTitle("X2", 1, 2);

        // Default verdict until setData runs; it stays if the load never calls back.
        mResult.setText("未定义");
    }

    private void setErrorRate(BigDecimal value) {
        // Clears earlier slices first, because this method runs once from init and again from
        // setData and would otherwise show the label twice.
        mSpannableMiss.reset();


        mSpannableMiss.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The "≤1" limit is a fixed literal drawn in the baseYellow colour, unlike the surrounding
        // text.
        mSpannableMiss.addSlice(new Slice.Builder("≤1")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mSpannableMiss.addSlice(new Slice.Builder(")：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // A null value leaves the row as the label alone, which is the form init shows before data
        // arrives.
        if (value != null)
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(value))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());

        mSpannableMiss.display();
    }

    private void setFinshResult(BigDecimal value) {
        // A null value leaves the text as the bare label "X2平均值：" with nothing after the colon.
        String result = String.format("X2平均值：%s", value != null ? MathUtil.stripTrailingToString(value) : "");
        SpannableString styledText = new SpannableString(result);

        // Characters 1 to 2 cover only the "2" of "X2", which is shrunk to 10dp; the label always
        // starts with "X2", so this range stays valid even when the value is empty.
        styledText.setSpan(new AbsoluteSizeSpan(10, true), 1, 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mFinshResult.setText(styledText);
    }

    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the bean that both init and getData depend on.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsSaponification data) {
        // Each of the ten fields shows its value with trailing zeros removed by MathUtil, or an
        // empty string when the value is null. Fields prefixed "a" go to specimen 1 and fields
        // prefixed "b" go to specimen 2.
        mSpecimen1V4.setRightText(data.getaV4Value() != null ? MathUtil.stripTrailingToString(data.getaV4Value()) : "");
        mSpecimen1V3.setRightText(data.getaV3Value() != null ? MathUtil.stripTrailingToString(data.getaV3Value()) : "");
        mSpecimen1C2.setRightText(data.getaC2Value() != null ? MathUtil.stripTrailingToString(data.getaC2Value()) : "");
        mSpecimen1M2.setRightText(data.getaM2Value() != null ? MathUtil.stripTrailingToString(data.getaM2Value()) : "");
        mSpecimen1X2.setRightText(data.getaX2Value() != null ? MathUtil.stripTrailingToString(data.getaX2Value()) : "");
        mSpecimen2V4.setRightText(data.getbV4Value() != null ? MathUtil.stripTrailingToString(data.getbV4Value()) : "");
        mSpecimen2V3.setRightText(data.getbV3Value() != null ? MathUtil.stripTrailingToString(data.getbV3Value()) : "");
        mSpecimen2C2.setRightText(data.getbC2Value() != null ? MathUtil.stripTrailingToString(data.getbC2Value()) : "");
        mSpecimen2M2.setRightText(data.getbM2Value() != null ? MathUtil.stripTrailingToString(data.getbM2Value()) : "");
        mSpecimen2X2.setRightText(data.getbX2Value() != null ? MathUtil.stripTrailingToString(data.getbX2Value()) : "");

        // Redraws the error row; a null mistake value leaves it as the label alone.
        setErrorRate(data.getMistakeValue());
        // Devices are shown only when both the name list and the code list are non-empty; if
        // either one is missing, the chooser is cleared rather than left half filled.
        if (!TextUtils.isEmpty(data.getInstrumentNameList()) && !TextUtils.isEmpty(data.getInstrumentCodeList())) {
            mChoose.setDeviceName(data.getInstrumentNameList());
            mChoose.setDeviceCode(data.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }
        // Shows the X2 average, with an empty value when the record has none.
        setFinshResult(data.getResultValue());

        // 显示判定结果
        if (data.getJudge() != null) {
            // Maps the judge code to one of four labels. A code that matches none of them changes
            // nothing, so the text stays as init set it.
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
            // A missing judge is shown the same way as the UNDEFINED status.
            mResult.setText("未定义");
        }
    }
}
