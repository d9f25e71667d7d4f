/*
 * Displays one stored solid-content record for a cell. init reads the threshold from the bean
 * argument with English name "solid_a" and shows it as "≥ value", plus any remark. It also sets up
 * the time and temperature template and links the requirement title to TestRequirementFragment.
 * getData hands the bean to the presenter. setData writes the record back: the put-in and take-out
 * times, the temperature, the masses M1 to M3 and X, the instrument code and name, and the judge
 * label. mBean is read in getBundleExtras and must be set before onView and getData run.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSolid;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics45SolidDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics45SolidDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics45SolidDetailFragment extends JndFragment implements
        IPhysics45SolidDetailContract.View {


    private CellPassBean mBean;

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TestResultView mTemplate;
    private TitleInputView mSpecimenM3;
    private TitleInputView mSpecimenM2;
    private TitleInputView mSpecimenM1;
    private TextView mSpecimenX;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;

    /**
     * Created by initPresenter; getData calls through it, so it must exist before getData runs.
     */
    private IPhysics45SolidDetailContract.Presenter mPresenter;

    /**
     * Threshold printed after "≥ "; it stays zero unless the bean carries an argument named
     * "solid_a".
     */
    private BigDecimal solidA = BigDecimal.ZERO;


    @Override
    public BasePresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics45SolidDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        titleBar.setOnLeftClickListener(() -> removeFragment(Physics45SolidDetailFragment.this));
    }


    @Override
    protected void getData() {
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {

        return R.layout.fragment_physics45_solid_detail;
    }

    @Override
    protected void onView(View view) {
        this.mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        this.mTestRequest = (TextView) view.findViewById(R.id.test_request);
        this.mTemplate = (TestResultView) view.findViewById(R.id.template);
        this.mSpecimenM3 = (TitleInputView) view.findViewById(R.id.specimen_M3);
        this.mSpecimenM2 = (TitleInputView) view.findViewById(R.id.specimen_M2);
        this.mSpecimenM1 = (TitleInputView) view.findViewById(R.id.specimen_M1);
        this.mSpecimenX = (TextView) view.findViewById(R.id.specimen_X);
        this.mResult = (TextResultView) view.findViewById(R.id.result);
        this.mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);
        this.mTitle = (ContainerLayout) view.findViewById(R.id.title);

        mChoose.detailMode();

        init();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // These are the same put-in and take-out labels that setData later passes along with the
        // formatted times.
        mTemplate.setTopTimeSelect("放入：", "取出：");

        // Scans every argument. If several have the English name "solid_a", the last one's value
        // is kept.
        List<CompanyItemArgument> itemArguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < itemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = itemArguments.get(i);
            if ("solid_a".equals(companyItemArgument.getEnglishName())) {
                solidA = companyItemArgument.getValue();
            }
        }

        // Requirement line is "≥ ", then the threshold through MathUtil.stripTrailingToString,
        // then the remark only if it is non-empty, each at 14sp in the skin's text colour.
        mSpannable.addSlice(new Slice.Builder("\u2265 ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(solidA))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();

        // The temperature title and detail type are set after the spannable is displayed; the
        // template is independent of the requirement text.
        mTemplate.setTitleText("温度：");
        mTemplate.setDetailType();


        // Tapping the requirement title opens TestRequirementFragment with the bean's request id
        // under Constant.ID.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });


    }

    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key must match the one used by the caller; without it mBean is null, and init and
        // getData dereference it.
        this.mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsSolid solid) {
        Long beginDate = solid.getBeginDate();
        // Zero counts as a missing timestamp. A beginDate of 0 leaves the put-in row without a
        // time.
        if (beginDate != null && beginDate != 0) {
            mTemplate.setTopContent("放入：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
        }


        Long endDate = solid.getEndDate();
        if (endDate != null && endDate != 0) {
            mTemplate.setBottomContent("取出：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
        }


        BigDecimal temperature = solid.getTemperature();
        if (temperature != null) {
            // Concatenation uses BigDecimal.toString, so the scale is kept, unlike the masses.
            // Example: a temperature of 25.0 shows as "25.0".
            mTemplate.setChooseText(temperature + "");
        }


        // Each mass goes through stripTrailingToString; a null mass sets an empty string rather
        // than leaving the layout's text.
        mSpecimenM3.setRightText(solid.getM3Value() != null ? MathUtil.stripTrailingToString(solid.getM3Value()) : "");
        mSpecimenM2.setRightText(solid.getM2Value() != null ? MathUtil.stripTrailingToString(solid.getM2Value()) : "");
        mSpecimenM1.setRightText(solid.getM1Value() != null ? MathUtil.stripTrailingToString(solid.getM1Value()) : "");
        mSpecimenX.setText(solid.getxValue() != null ? MathUtil.stripTrailingToString(solid.getxValue()) : "");

        String instrumentCode = solid.getInstrumentCodeList();
        String instrumentName = solid.getInstrumentNameList();
        // A null or empty instrument string leaves the chooser's current code or name untouched.
        if (!TextUtils.isEmpty(instrumentCode)) {
            mChoose.setDeviceCode(instrumentCode);
        }
        if (!TextUtils.isEmpty(instrumentName)) {
            mChoose.setDeviceName(instrumentName);
        }

        // The judge is compared with each status code in turn. A code matching none leaves mResult
        // unchanged, and init sets no default label on this page.
        if (solid.getJudge() == JudgeResultStatus.QUALIFIED.status) {
            mResult.setText("符合");
        } else if (solid.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
            mResult.setText("不符合");
        } else if (solid.getJudge() == JudgeResultStatus.UNDEFINED.status) {
            mResult.setText("未定义");
        } else if (solid.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
            mResult.setText("不适用");
        }


    }


}
