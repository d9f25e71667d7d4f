/*
 * Shows one saved froth record measured on three specimens: each specimen's value and their mean,
 * the devices used and a verdict. These appear under a title and standard-requirement text from
 * the CellPassBean in the arguments. getBundleExtras stores the bean, onView binds the views and
 * calls init, and getData passes the bean to the presenter. setData then fills the rows from a
 * BlockPhysicsFrothThree. The specimen rows get no placeholder text here, so they keep their
 * layout content until setData runs.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFrothThree;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics21FrothThreeDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics21FrothThreeDetailPresenterImpl;

public class Physics21FrothThreeDetailFragment extends JndFragment implements IPhysics21FrothThreeDetailContract.View {

    //标题
    private ContainerLayout mTitle;
    //检测依据
    private SpannableTextView mSpannable;
    //检查要求
    private TextView mTestRequest;
    //第1件
    private TitleInputView mSpecimen1;
    //第2件
    private TitleInputView mSpecimen2;
    //第3件
    private TitleInputView mSpecimen3;
    //平均值
    private TitleInputView mSpecimenX;
    //结果
    private TextResultView mResult;
    //选用仪器
    private DeviceChooseTextView mChoose;
    /**
     * presenter
     */
    private IPhysics21FrothThreeDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        // Returns the presenter made in initPresenter; before that call it is null.
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics21FrothThreeDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(() -> removeFragment(Physics21FrothThreeDetailFragment.this));
    }


    @Override
    protected void getData() {
        // Hands the bean from getBundleExtras to the presenter; mBean is null if this runs before
        // the bundle is read.
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics21_froth_three_detail;
    }

    @Override
    protected void onView(View parent) {
        mSpannable = parent.findViewById(R.id.spannable);
        mTestRequest = parent.findViewById(R.id.test_request);
        mSpecimen1 = parent.findViewById(R.id.specimen_1);
        mSpecimen2 = parent.findViewById(R.id.specimen_2);
        mSpecimen3 = parent.findViewById(R.id.specimen_3);
        mSpecimenX = parent.findViewById(R.id.specimen_X);
        mResult = parent.findViewById(R.id.result);
        mChoose = parent.findViewById(R.id.choose);
        mTitle = parent.findViewById(R.id.title);
        // SkinUtil yields the bgColor resource, which ContextCompat resolves to the requirement
        // background color.
        mSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                .getColorResourceName(getContext(), R.color.bgColor)));

        // Runs after all lookups, since init writes into the bound views and reads mBean.
        init();
    }

    private void init() {

        mTitle.setTitleText(mBean.getName());

        mTestRequest.setText(mBean.getTestTitle());
        // Tapping the sample requirement opens TestRequirementFragment with the bean's request id
        // under Constant.ID.
        mTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            TestRequirementFragment testRequirementFragment = new TestRequirementFragment();
            addFragment(testRequirementFragment, bundle);
        });

        //标准要求：只显示第一个匹配的参数
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            // A froth_three_a argument builds a 14sp "≥ " slice, then its stripped value, then a
            // non-empty remark, all in the skin text color, followed by a single display(). If
            // nothing matches, or the list is null or empty, the text stays blank.
            for (CompanyItemArgument arguments : mBean.getCompanyItemArguments()) {
                if ("froth_three_a".equals(arguments.getEnglishName())) {
                    mSpannable.addSlice(new Slice.Builder("≥ ")
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                                    .getColorResourceName(getContext(), R.color.textColor))).build());
                    mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(arguments.getValue()))
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                                    .getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                    if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                        mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                                .textSize(DisplayUtil.sp2px(getContext(), 14))
                                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                                        .getColorResourceName(getContext(), R.color.textColor))).build());
                    }
                    mSpannable.display();
                    // Ends the loop, so a second froth_three_a entry cannot append another copy.
                    break;
                }
            }
        }

        mChoose.detailMode();

        // This is the default verdict. setData overwrites it for a null judge or any of the four
        // known statuses, and otherwise leaves it.
        mResult.setText("未定义");
    }


    private CellPassBean mBean;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key cell_pass_bean must hold the bean, because init dereferences mBean without a
        // null check.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsFrothThree three) {
        // Null values become empty strings. mSpecimenX receives the mean, not a fourth specimen.
        mSpecimen1.setRightText(three.getOneValue() != null ? MathUtil.stripTrailingToString(three.getOneValue()) : "");
        mSpecimen2.setRightText(three.getTwoValue() != null ? MathUtil.stripTrailingToString(three.getTwoValue()) : "");
        mSpecimen3.setRightText(three.getThreeValue() != null ? MathUtil.stripTrailingToString(three.getThreeValue()) : "");
        mSpecimenX.setRightText(three.getMeanValue() != null ? MathUtil.stripTrailingToString(three.getMeanValue()) : "");

        // Name and code are shown only when both lists are non-empty, with null counting as empty.
        // Otherwise the chooser is cleared.
        if (!TextUtils.isEmpty(three.getInstrumentNameList()) && !TextUtils.isEmpty(three.getInstrumentCodeList())) {
            mChoose.setDeviceName(three.getInstrumentNameList());
            mChoose.setDeviceCode(three.getInstrumentCodeList());
        } else {
            mChoose.clean();
        }

        // A null judge shows "未定义". A code matching none of the four statuses keeps the current
        // text, which starts as "未定义" from init.
        if (three.getJudge() != null) {
            if (three.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResult.setText("未定义");
            } else if (three.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResult.setText("符合");
            } else if (three.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setText("不符合");
            } else if (three.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setText("不适用");
            }
        } else {
            mResult.setText("未定义");
        }
    }
}
