/*
 * Shows a detail page for one nitrogen test record. The bean from the bundle supplies the title,
 * the test-requirement link and the "≥" limit line. The presenter then loads the stored
 * measurement and calls back setData, which fills in the result value, the instruments and the
 * judgement label. getBundleExtras has to store the bean before onView and getData run, because
 * init and the presenter request both dereference it.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsNitrogen;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics56NitrogenDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics56NitrogenDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics56NitrogenDetailFragment extends JndFragment implements IPhysics56NitrogenDetailContract.View {

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TextView mTitleInput;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;

    /**
     * Record read from the bundle key "cell_pass_bean". Every view set-up step and the data
     * request read it, so a null here fails in init.
     */
    private CellPassBean mBean;
    private IPhysics56NitrogenDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics56NitrogenDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        // The title reads "inspection record details".
        titleBar.setTitle("检验记录详情");
        // Inside the lambda `this` still refers to the fragment, so the left button removes this
        // fragment itself.
        titleBar.setOnLeftClickListener(() -> Physics56NitrogenDetailFragment.this.removeFragment(this));
    }

    @Override
    protected void getData() {
        // The loaded record comes back through setData. Until then the page shows only what init
        // drew from the bean.
        mPresenter.getBlockPhysicsNitrogenByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics56_nitrogen_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mTitleInput = view.findViewById(R.id.title_input);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);

        mChoose.detailMode();

        init();
    }

    /**
     * Limit shown after "≥". It keeps the zero default whenever no argument named "nitrogen_a" is
     * found, and that zero is what gets displayed.
     */
    private BigDecimal nitrogenA = BigDecimal.ZERO;

    private void init() {
        mTitle.setTitleText(mBean.getName());

        mTestRequest.setText(mBean.getTestTitle());

        // Tapping the requirement text opens TestRequirementFragment, passing the bean's request
        // id under Constant.ID. jumpTestRequirementFragment builds the same bundle.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());

                addFragment(new TestRequirementFragment(), bundle);
            }
        });

        // A null or empty argument list keeps the zero default. The break means only the first
        // "nitrogen_a" match is used, and any later duplicates are ignored.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("nitrogen_a".equals(companyItemArgument.getEnglishName())) {
                    nitrogenA = companyItemArgument.getValue();
                    break;
                }
            }
        }

        // The line is assembled as "≥ ", then the limit, then an optional remark. Each slice is
        // 14sp in the skin's text colour, and display() at the end renders the collected slices.
        mSpannable.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(nitrogenA)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }

        mSpannable.display();

        // Placeholder "undefined" judgement. It stays in place if setData never arrives or carries
        // a null judge.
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
    public void setData(BlockPhysicsNitrogen nitrogen) {
        // A null result is shown as an empty field rather than the text "null".
        mTitleInput.setText(nitrogen.getResultValue() != null ? MathUtil.stripTrailingToString(nitrogen.getResultValue()) : "");

        // Name and code are shown only as a pair. If either list is empty, the chooser is cleared
        // entirely.
        if (!TextUtils.isEmpty(nitrogen.getInstrumentNameList()) && !TextUtils.isEmpty(nitrogen.getInstrumentCodeList())) {
            mChoose.setDeviceName(nitrogen.getInstrumentNameList());
            mChoose.setDeviceCode(nitrogen.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }

        // A null judge leaves the label as it is. Zero is mapped to "undefined" before the status
        // checks. A value that matches none of the listed statuses also leaves the previous label,
        // so QUALIFIED.status shows "conforms" and an unlisted code keeps "undefined".
        Integer judge = nitrogen.getJudge();
        if (judge != null) {
            if (judge == 0) {
                mResult.setText("未定义");
            } else if (judge == JudgeResultStatus.UNDEFINED.status) {
                mResult.setText("未定义");
            } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                mResult.setText("符合");
            } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setText("不符合");
            } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setText("不适用");
            }
        }
    }
}
