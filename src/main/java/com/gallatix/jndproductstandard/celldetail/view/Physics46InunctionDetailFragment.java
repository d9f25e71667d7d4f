/*
 * Displays one stored cell-record check whose requirement is that the oil patch area is at most a
 * quarter of the powder patch area. init fills the title and the requirement text, labels the
 * put-in and take-out times, and titles the temperature. It also adds one disabled CheckBox per
 * company option, tagged with its result value. getData passes the bean to the presenter. setData
 * fills the times and temperature, maps the judge code to the result label, and appends a text row
 * for nonzero judges. It also ticks the box whose tag equals the recorded result and sets the
 * instrument code and name. mBean comes from getBundleExtras and is dereferenced by init and
 * getData.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsInunction;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics46InunctionDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics46InunctionDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics46InunctionDetailFragment extends JndFragment implements
        IPhysics46InunctionDetailContract.View {


    private CellPassBean mBean;

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TestResultView mTemplate;
    /**
     * Holds the option CheckBoxes added in init; after setData with a nonzero judge it also holds
     * one TextView row at the end.
     */
    private LinearLayout mCheckBoxLayout;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;

    /**
     * Created by initPresenter and used by getData, so it must exist before data is requested.
     */
    private IPhysics46InunctionDetailContract.Presenter mPresenter;


    @Override
    public BasePresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics46InunctionDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        titleBar.setOnLeftClickListener(() -> removeFragment(Physics46InunctionDetailFragment.this));
    }


    @Override
    protected void getData() {
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {

        return R.layout.fragment_physics46_inunction_detail;
    }

    @Override
    protected void onView(View view) {
        this.mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        this.mTestRequest = (TextView) view.findViewById(R.id.test_request);
        this.mTemplate = (TestResultView) view.findViewById(R.id.template);
        this.mCheckBoxLayout = (LinearLayout) view.findViewById(R.id.check_box_layout);
        this.mResult = (TextResultView) view.findViewById(R.id.result);
        this.mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);
        this.mTitle = (ContainerLayout) view.findViewById(R.id.title);

        mChoose.detailMode();

        init();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");


        // Requirement line is the fixed text "oil patch area ≤ 1/4 powder patch area", then the
        // bean's remark only if non-empty, both at 14sp in the skin's text colour.
        mSpannable.addSlice(new Slice.Builder("油块面积\u22641/4粉块面积")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }


        mSpannable.display();


        mTemplate.setTitleText("温度℃：");
        // A null option list adds no boxes, because the loop condition tests for null before
        // calling size.
        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        // One disabled box per option, for setData to tick the recorded result.
        for (int i = 0; companyItemOptions != null && i < companyItemOptions.size(); i++) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(companyItemOptions.get(i).getResultValue());
            // setData matches the recorded result against this tag under R.id.tag_value, not
            // against the shown text.
            checkBox.setTag(R.id.tag_value, companyItemOptions.get(i).getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            checkBox.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_style));
            // Disabled boxes cannot be toggled by the user; only setData changes their checked
            // state.
            checkBox.setEnabled(false);
            mCheckBoxLayout.addView(checkBox);
        }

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
        // Default label. It stays when setData gets a null judge or a nonzero code matching no
        // status.
        mResult.setText("未定义");

    }

    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key must match the one used by the caller; a missing entry leaves mBean null for
        // init and getData.
        this.mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsInunction blockPhysicsAppearance) {
        Long beginDate = blockPhysicsAppearance.getBeginDate();
        if (beginDate != null && beginDate != 0) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
        }
        Long endDate = blockPhysicsAppearance.getEndDate();
        if (endDate != null && endDate != 0) {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
        }
        BigDecimal temperature = blockPhysicsAppearance.getTemperature();
        if (temperature != null) {
            mTemplate.setChooseText(temperature + "");
        }

        // Unlike the performance page, judge 0 adds no row here; the TextView is built only for
        // nonzero codes, and 0 just sets undefined.
        Integer judge = blockPhysicsAppearance.getJudge();
        if (judge != null) {
            if (judge != 0) {
                TextView textView = new TextView(getContext());
                textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                textView.setTextSize(15);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setText(blockPhysicsAppearance.getResult());

                if (judge == JudgeResultStatus.UNDEFINED.status) {
                    mResult.setText("未定义");
                } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setText("符合");
                } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                    mResult.setText("不符合");
                } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                    mResult.setText("不适用");
                    // For not-applicable, the row shows that label instead of the raw result.
                    textView.setText("不适用");

                }

                // The row is appended after the option boxes; as a plain TextView it is skipped by
                // the instanceof check in the tick loop below.
                mCheckBoxLayout.addView(textView);
            } else {
                mResult.setText("未定义");
            }

        }

        // Ticks each box whose tag equals the result string exactly and unticks the rest. Example:
        // with options "A" and "B" and result "B", only B ends up checked. An empty or null result
        // leaves every box as it was.
        if (!TextUtils.isEmpty(blockPhysicsAppearance.getResult())) {
            int count = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View checkBox = mCheckBoxLayout.getChildAt(i);
                if (checkBox instanceof CheckBox) {
                    String value = (String) checkBox.getTag(R.id.tag_value);
                    ((CheckBox) checkBox).setChecked(value.equals(blockPhysicsAppearance.getResult()));
                }
            }
        }
        // A null or empty instrument string leaves the chooser's current code or name in place.
        String instrumentCode = blockPhysicsAppearance.getInstrumentCodeList();
        String instrumentName = blockPhysicsAppearance.getInstrumentNameList();
        if (!TextUtils.isEmpty(instrumentCode)) {
            mChoose.setDeviceCode(instrumentCode);
        }
        if (!TextUtils.isEmpty(instrumentName)) {
            mChoose.setDeviceName(instrumentName);
        }


    }


}
