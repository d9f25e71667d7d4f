/*
 * Shows a detail page for one chloradine acetate test record. The bean from the bundle supplies
 * the title, the test-requirement link and the "≤" limit line. The presenter then loads the stored
 * record and calls back setData, which fills the five specimen rows (C, V1, V2, m, X), the
 * instruments and the judgement label. getBundleExtras has to store the bean before onView and
 * getData run, because init and the presenter request both dereference it. init builds the limit
 * line and labels once, and setData only overwrites the right-hand values, the chooser and the
 * result.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsChloradineAcetate;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics57ChloradineAcetateDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics57ChloradineAcetateDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics57ChloradineAcetateDetailFragment extends JndFragment implements IPhysics57ChloradineAcetateDetailContract.View {

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    /**
     * Specimen rows. setData writes each stored value into its row's right-hand text, and a null
     * value gives a blank row.
     */
    private TitleInputView mSpecimenC;
    private TitleInputView mSpecimenV1;
    private TitleInputView mSpecimenV2;
    private TitleInputView mSpecimenM;
    private TitleInputView mSpecimenX;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;

    /**
     * Record read from the bundle key "cell_pass_bean". Every set-up step and the data request
     * depend on it being present.
     */
    private CellPassBean mBean;
    private IPhysics57ChloradineAcetateDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics57ChloradineAcetateDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        // The title reads "inspection record details".
        titleBar.setTitle("检验记录详情");
        // Inside the lambda `this` is still the fragment, so the left button removes this fragment
        // itself.
        titleBar.setOnLeftClickListener(() -> Physics57ChloradineAcetateDetailFragment.this.removeFragment(this));
    }

    @Override
    protected void getData() {
        // The loaded record arrives through setData. Until then the rows stay empty and the result
        // reads "undefined".
        mPresenter.getBlockPhysicsChloradineAcetateByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics57_chloradine_acetate_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimenC = view.findViewById(R.id.specimen_c);
        mSpecimenV1 = view.findViewById(R.id.specimen_V1);
        mSpecimenV2 = view.findViewById(R.id.specimen_V2);
        mSpecimenM = view.findViewById(R.id.specimen_m);
        mSpecimenX = view.findViewById(R.id.specimen_X);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);

        // Detail mode is set before init and before setData fills in any device name or code.
        mChoose.detailMode();

        init();
    }

    /**
     * Limit shown after "≤". It keeps the zero default when no argument named
     * "chloradine_acetate_a" exists, and that zero is then displayed.
     */
    private BigDecimal chloradineAcetateA = BigDecimal.ZERO;

    private void init() {
        mTitle.setTitleText(mBean.getName());

        mTestRequest.setText(mBean.getTestTitle());

        // Tapping the requirement text opens TestRequirementFragment with the bean's request id
        // under Constant.ID. jumpTestRequirementFragment builds the same bundle.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());

                addFragment(new TestRequirementFragment(), bundle);
            }
        });

        // A null or empty argument list keeps the zero default. Because of the break, only the
        // first matching argument is used.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("chloradine_acetate_a".equals(companyItemArgument.getEnglishName())) {
                    chloradineAcetateA = companyItemArgument.getValue();
                    break;
                }
            }
        }

        // The requirement line is "≤ ", then the limit, then an optional remark. Each slice uses
        // 14sp and the skin's text colour, and display() renders them once all are added.
        mSpannable.addSlice(new Slice.Builder("≤ ").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(chloradineAcetateA)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        // The remark slice is appended only when the remark is non-empty.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }

        mSpannable.display();

        // Only the V1 and V2 rows are retitled here, through the three-argument setTitle. The C, m
        // and X rows are left as they are.
        mSpecimenV1.setTitle("V1",1,2);
        mSpecimenV2.setTitle("V2",1,2);

        // Placeholder "undefined" judgement. It stays if the judge in setData is null or matches
        // no listed status.
        mResult.setText("未定义");
    }

    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID,mBean.getmRequestId());

        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsChloradineAcetate acetate) {
        // Each of the five values is handled alone. A null value shows an empty string, and a
        // non-null value goes through MathUtil.stripTrailingToString.
        mSpecimenC.setRightText(acetate.getcValue() != null ? MathUtil.stripTrailingToString(acetate.getcValue()) : "");
        mSpecimenV1.setRightText(acetate.getV1Value() != null ? MathUtil.stripTrailingToString(acetate.getV1Value()) : "");
        mSpecimenV2.setRightText(acetate.getV2Value() != null ? MathUtil.stripTrailingToString(acetate.getV2Value()) : "");
        mSpecimenM.setRightText(acetate.getmValue() != null ? MathUtil.stripTrailingToString(acetate.getmValue()) : "");
        mSpecimenX.setRightText(acetate.getxValue() != null ? MathUtil.stripTrailingToString(acetate.getxValue()) : "");

        // Instruments are shown only when both the name list and the code list are non-empty.
        // Otherwise the chooser is cleared, dropping any half-filled pair.
        if (!TextUtils.isEmpty(acetate.getInstrumentNameList()) && !TextUtils.isEmpty(acetate.getInstrumentCodeList())) {
            mChoose.setDeviceName(acetate.getInstrumentNameList());
            mChoose.setDeviceCode(acetate.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }

        // Zero is treated as "undefined" before the status comparisons. A null judge, or a code
        // none of the branches match, leaves the label from init or the previous call; for
        // example, NOT_APPLICABLE.status shows "not applicable".
        Integer judge = acetate.getJudge();
        if (judge != null) {
            if (judge == 0) {
                mResult.setText("未定义");
            } else if (judge == JudgeResultStatus.UNDEFINED.status) {
                mResult.setText("未定义");
            } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                mResult.setText("符合");
            } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setText("不符合");
            } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status){
                mResult.setText("不适用");
            }
        }
    }
}
