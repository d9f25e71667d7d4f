/*
 * Shows a read-only record of a sulfide content test with one specimen. getBundleExtras stores the
 * test's CellPassBean, and init uses it to fill the name, the requirement link and the allowed
 * range label. getData asks the presenter to load the saved record, and the record arrives in
 * setData. setData copies the V, M and S readings and the instrument into the widgets, and maps
 * the judgement code onto the result view's title and checkbox state.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsSulfide;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics43SulfideDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics43SulfideDetailPresenterImpl;

import java.math.BigDecimal;

/**
 * 硫含量 试验信息页面
 */
public class Physics43SulfideDetailFragment extends JndFragment implements IPhysics43SulfideDetailContract.View {

    private IPhysics43SulfideDetailContract.Presenter mPresenter;//Presenter层

    private SpannableTextView mSpannable; //标识
    private TextView mTestRequest;  //试验要求
    private TitleInputView mSpecimenV; //试样V
    private TitleInputView mSpecimenM; //试样M
    private TitleInputView mSpecimenS; //试样S
    /**
     * Shows the judgement as a title, plus a checkbox whose checked state setData sets only for
     * the fallback judgement branch.
     */
    private ResultView mResultView; //结果
    private DeviceChooseTextView mChoose; //选择仪器/设备
    private ContainerLayout mTitle; //检测名称

    /**
     * Set only in getBundleExtras; init, getData and the click handler dereference it, so the
     * bundle has to be read first.
     */
    private CellPassBean mBean; //试验的bean
    /**
     * Both bounds stay ZERO if no argument matches, which gives the label "0~0".
     */
    private BigDecimal sulfideA = BigDecimal.ZERO; //单个可以采用的最小值
    private BigDecimal sulfideB = BigDecimal.ZERO; //单个可以采用的最大值

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics43SulfideDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Requests the stored sulfide record for the bean; the answer arrives asynchronously
        // through setData.
        mPresenter.getBlockPhysicsSulfideByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics43_sulfide_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimenV = view.findViewById(R.id.specimen_V);
        mSpecimenM = view.findViewById(R.id.specimen_M);
        mSpecimenS = view.findViewById(R.id.specimen_S);
        mResultView = view.findViewById(R.id.resultView);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);

        // Puts the picker into display-only mode, because the page only shows a saved record.
        mChoose.detailMode();

        // init runs before the checkbox is hidden, so its reset of the checked state applies to a
        // checkbox that is already out of view.
        init();

        //该页面不展示checkbox
        mResultView.showCheckBox(false);
    }

    private void init(){
        mTitle.setTitleText(mBean.getName());//设置检测名称
        mTestRequest.setText(mBean.getTestTitle());//设置检测标题
        // Opens the requirement page with the bean's request id under Constant.ID, as
        // jumpTestRequirementFragment also does.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });//点击后跳转到试验要求页面
        /**
         * 设置标识文字
         */
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0){
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()){
                if ("sulfide_a".equals(companyItemArgument.getEnglishName())){
                    sulfideA = companyItemArgument.getValue();
                } else if ("sulfide_b".equals(companyItemArgument.getEnglishName())){
                    sulfideB = companyItemArgument.getValue();
                }
            }
        }
        // The label reads lower "~" upper and then any non-empty remark; for example, sulfide_a 2
        // and sulfide_b 8 read "2~8".
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(sulfideA))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("~")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(sulfideB))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())){
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();

        // Placeholder judgement, unchecked, shown until setData runs.
        mResultView.setTitle("未定义");
        mResultView.setCheckBoxChecked(false);
    }

    private void jumpTestRequirementFragment(){
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Yields null when the extra is missing; init would then fail on mBean.getName().
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsSulfide data) {
        // Null readings become empty strings, so a missing value leaves its field blank.
        mSpecimenV.setRightText(data.getvValue() != null ? MathUtil.stripTrailingToString(data.getvValue()):"");
        mSpecimenM.setRightText(data.getmValue() != null ? MathUtil.stripTrailingToString(data.getmValue()):"");
        mSpecimenS.setRightText(data.getsValue() != null ? MathUtil.stripTrailingToString(data.getsValue()):"");

        // The instrument is shown only when both lists are non-empty; otherwise the picker is
        // cleared.
        if (!TextUtils.isEmpty(data.getInstrumentNameList())
                && !TextUtils.isEmpty(data.getInstrumentCodeList())){
            mChoose.setDeviceName(data.getInstrumentNameList());
            mChoose.setDeviceCode(data.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }

        // Only QUALIFIED, UN_QUALIFIED and UNDEFINED are matched explicitly; any other code,
        // NOT_APPLICABLE included, falls to "不适用" and checks the box. A null judgement shows "未定义"
        // and hides the checkbox instead of unchecking it.
        if (data.getJudge()!=null) {
            if (data.getJudge().intValue() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
                mResultView.setCheckBoxChecked(false);
            } else if (data.getJudge().intValue() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
                mResultView.setCheckBoxChecked(false);
            } else if (data.getJudge().intValue() == JudgeResultStatus.UN_QUALIFIED.status) {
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
    }
}
