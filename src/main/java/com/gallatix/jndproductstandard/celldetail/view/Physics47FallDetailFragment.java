/*
 * Shows a read-only detail page for one recorded drop test: five specimen values, the specimen
 * block count, the total damaged blocks, a final value, the instruments used and a verdict. The
 * CellPassBean read from the fragment arguments drives the static parts built in onView and init,
 * which are the title, the requirement link and the "≤ limit(破损)" line. getData hands that bean to
 * the presenter, and setData, the contract's view method, fills the values from a BlockPhysicsFall
 * record. init first writes empty placeholders and 未定义, so the page stays consistent until a
 * record arrives.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFall;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics47FallDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics47FallDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics47FallDetailFragment extends JndFragment implements IPhysics47FallDetailContract.View {

    private TitleInputView mSpecimen1; //试样1：
    private TitleInputView mSpecimen2; //试样2：
    private TitleInputView mSpecimen3; //试样3：
    private TitleInputView mSpecimen4; //试样4：
    private TitleInputView mSpecimen5; //试样5：
    private TitleInputView mSpecimenNub; //试样块数
    private TextView mDamagedBlocks; //总坏块数
    private TextView mFinshResult; //最终值
    private TextResultView mResult;//结果
    private TextView mTestRequest;//测试要求
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;

    /**
     * Limit taken from the item argument named "fall_a". It stays zero when no such argument
     * exists, so the requirement line then shows the zero default.
     */
    private BigDecimal fallA = BigDecimal.ZERO;
    private SpannableTextView mSpannable;
    /**
     * Record descriptor read from the "cell_pass_bean" argument. onView, init and getData all
     * dereference it, so getBundleExtras must have set it before they run.
     */
    private CellPassBean mBean;
    private IPhysics47FallDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics47FallDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Relies on mBean already being read from the arguments. A null bean is passed straight on
        // to the presenter.
        mPresenter.getBlockPhysicsFallByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics47_fall_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1 = view.findViewById(R.id.specimen_1);
        mSpecimen2 = view.findViewById(R.id.specimen_2);
        mSpecimen3 = view.findViewById(R.id.specimen_3);
        mSpecimen4 = view.findViewById(R.id.specimen_4);
        mSpecimen5 = view.findViewById(R.id.specimen_5);
        mSpecimenNub = view.findViewById(R.id.specimen_nub);
        mDamagedBlocks = view.findViewById(R.id.damaged_blocks);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);
        mChoose.detailMode();
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // init reads mBean and every view found above, so it must stay after these lookups.
        init();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Opens the requirement page for the bean's request id, which is passed under Constant.ID.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
        // Scans the arguments for the first one named "fall_a". The break means a later duplicate
        // is ignored, and a null or empty list leaves fallA at zero.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument itemArgument : mBean.getCompanyItemArguments()) {
                String enName = itemArgument.getEnglishName();
                if ("fall_a".equals(enName)) {
                    //按规定落体高度
                    fallA = itemArgument.getValue();
                    break;
                }
            }
        }
        // Slices are appended in order, so the line reads "≤ ", then the formatted limit, then
        // "(破损)" and then the remark when there is one. Each slice uses 14sp converted to pixels
        // and the skin's text colour, and display() is called only after the last slice is added.
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(fallA))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("(破损)")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        // Placeholders: both labels show with an empty value and the verdict shows 未定义 until
        // setData replaces them.
        setErrorRate(null);
        setFinshResult(null);
        mResult.setText("未定义");
    }

    /**
     * 设置总坏块数
     */
    private void setErrorRate(Integer integer) {
        // A null count leaves only the label "总坏块数：", while a count of 3 gives "总坏块数：3".
        String text = String.format("总坏块数：%s", integer != null ? String.valueOf(integer) : "");
        mDamagedBlocks.setText(text);
    }

    /**
     * 设置最终值
     */
    private void setFinshResult(BigDecimal bigDecimal) {
        // Null gives just the label. Otherwise the value goes through
        // MathUtil.stripTrailingToString before it is appended after "最终值：".
        String text = String.format("最终值：%s", bigDecimal != null ? MathUtil.stripTrailingToString(bigDecimal) : "");
        mFinshResult.setText(text);
    }

    /**
     * 测试要求跳转
     */
    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing key leaves mBean null, and the later dereferences in onView and getData then
        // throw.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsFall blockPhysicsFall) {
        // Each specimen field shows the value's toString, or an empty string when the value is
        // null, so a partly filled record still renders.
        mSpecimen1.setRightText(blockPhysicsFall.getOneValue() != null ? blockPhysicsFall.getOneValue().toString() : "");
        mSpecimen2.setRightText(blockPhysicsFall.getTwoValue() != null ? blockPhysicsFall.getTwoValue().toString() : "");
        mSpecimen3.setRightText(blockPhysicsFall.getThreeValue() != null ? blockPhysicsFall.getThreeValue().toString() : "");
        mSpecimen4.setRightText(blockPhysicsFall.getFourValue() != null ? blockPhysicsFall.getFourValue().toString() : "");
        mSpecimen5.setRightText(blockPhysicsFall.getFiveValue() != null ? blockPhysicsFall.getFiveValue().toString() : "");
        mSpecimenNub.setRightText(blockPhysicsFall.getBlockValue() != null ? blockPhysicsFall.getBlockValue().toString() : "");
        // A null total is handled inside setErrorRate and shows as an empty value.
        setErrorRate(blockPhysicsFall.getTotalValue());
        // Device name and code are only shown as a pair. If either one is empty, the chooser is
        // cleared, so a half-filled instrument record shows no device.
        if (!TextUtils.isEmpty(blockPhysicsFall.getInstrumentNameList()) && !TextUtils.isEmpty(blockPhysicsFall.getInstrumentCodeList())) {
            mChoose.setDeviceName(blockPhysicsFall.getInstrumentNameList());
            mChoose.setDeviceCode(blockPhysicsFall.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }
        setFinshResult(blockPhysicsFall.getResultValue());
        // Verdict mapping: null, 0 and UNDEFINED show 未定义, QUALIFIED shows 符合, UN_QUALIFIED shows
        // 不符合 and NOT_APPLICABLE shows 不适用. Any other code keeps the text already set, which after
        // init is 未定义. The null check comes first because the comparisons unbox the Integer and
        // would throw on null.
        Integer jugeRes = blockPhysicsFall.getJudge();
        if (jugeRes != null) {
            if (jugeRes != 0) {
                if (jugeRes == JudgeResultStatus.UNDEFINED.status) {
                    mResult.setText("未定义");
                } else if (jugeRes == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setText("符合");
                } else if (jugeRes == JudgeResultStatus.UN_QUALIFIED.status) {
                    mResult.setText("不符合");
                } else if (jugeRes == JudgeResultStatus.NOT_APPLICABLE.status) {
                    mResult.setText("不适用");
                }
            } else {
                mResult.setText("未定义");
            }
        } else {
            mResult.setText("未定义");
        }
    }
}
