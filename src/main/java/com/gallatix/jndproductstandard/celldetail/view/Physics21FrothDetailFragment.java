/*
 * Shows one saved froth test record read-only: two measurements and their mean, the devices used
 * and the verdict. These appear under a title and standard-requirement text taken from the
 * CellPassBean in the arguments. getBundleExtras stores the bean, and onView binds the views and
 * calls initView. initView writes placeholders first and only then asks the presenter for data, so
 * whatever setData writes replaces those placeholders. getData is empty, so the request is made
 * from initView alone.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFroth;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics21FrothDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics21FrothDetailPresenterImpl;

public class Physics21FrothDetailFragment extends JndFragment implements IPhysics21FrothDetailContract.View {


    //标题
    private ContainerLayout mRootLayout;
    //检测依据
    private SpannableTextView mTvStandRequest;
    //检查要求
    private TextView mTvTestRequest;
    //第1次
    private TitleInputView mTitleInput1;
    //第2次
    private TitleInputView mTitleInput2;
    //均值
    private TextView mTvAvg;
    //结果
    private ResultView mResultView;
    //仪器
    private DeviceChooseTextView mCtvDevice;

    /**
     * presenter
     */
    private IPhysics21FrothDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        // Returns the presenter made in initPresenter; until then the field is null.
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics21FrothDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        // The left title-bar button closes this fragment through removeFragment.
        titleBarView.setOnLeftClickListener(() -> removeFragment(Physics21FrothDetailFragment.this));
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics21_froth_detail;
    }

    @Override
    protected void onView(View parent) {
        mTvStandRequest = parent.findViewById(R.id.tvStandRequest);
        mTvTestRequest = parent.findViewById(R.id.tvTestRequest);
        mTitleInput1 = parent.findViewById(R.id.title_input1);
        mTitleInput2 = parent.findViewById(R.id.title_input2);
        mTvAvg = parent.findViewById(R.id.tvAvg);
        mResultView = parent.findViewById(R.id.resultView);
        mCtvDevice = parent.findViewById(R.id.ctvDevice);
        mRootLayout = parent.findViewById(R.id.rootLayout);

        // SkinUtil yields the color resource for bgColor, which ContextCompat resolves to the
        // requirement background color.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                .getColorResourceName(getContext(), R.color.bgColor)));
        // Must follow the lookups above, since initView writes into every bound view and ends by
        // requesting data.
        initView();
    }


    private void initView() {
        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        // Tapping the sample requirement opens TestRequirementFragment with the bean's request id
        // under Constant.ID.
        mTvTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                TestRequirementFragment testRequirementFragment = new TestRequirementFragment();
                addFragment(testRequirementFragment, bundle);
            }
        });

        // Only the argument named froth_a adds a "≥ " prefix, its value and the remark, then calls
        // display().
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            //标准要求
            for (CompanyItemArgument arguments : mBean.getCompanyItemArguments()) {
                // Because every other name is skipped here, the check below always holds. There is
                // no break, so each froth_a entry in the list adds its own slices and calls
                // display() again.
                if (!"froth_a".equals(arguments.getEnglishName())) {
                    continue;
                }
                mTvStandRequest.addSlice(new Slice.Builder("≥ ")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                if ("froth_a".equals(arguments.getEnglishName())) {
                    mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(arguments.getValue()))
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                }

                // The remark follows the value, once per matching argument, in the same 14sp text
                // color.
                if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                    mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
                }
                mTvStandRequest.display();
            }
        }

        mTitleInput1.setInputNumber();
        mTitleInput2.setInputNumber();
        // The mean starts as "均值：" with no value. setData fills it, or keeps it empty when the
        // mean is null.
        mTvAvg.setText(String.format("均值：%s", ""));
        // This is the default verdict, kept until setData maps a judge code to a label.
        mResultView.setTitle("未定义");
        mResultView.showCheckBox(false);
        mCtvDevice.detailMode();

        // Called last, so the placeholders above are already set and the values setData writes
        // replace them rather than being overwritten.
        mPresenter.getData(mBean);
    }

    private CellPassBean mBean;

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key cell_pass_bean must hold the bean, because initView dereferences mBean without a
        // null check.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * Left empty: the data request is made at the end of initView, so a call here requests
     * nothing.
     */
    @Override
    protected void getData() {

    }

    @Override
    public void setData(BlockPhysicsFroth froth) {
        // Each value falls back to an empty string when null; otherwise it is formatted by
        // MathUtil.stripTrailingToString. The row label is set again together with the value.
        mTitleInput1.setTextAndText("第1次", froth.getOneValue() != null ? MathUtil.stripTrailingToString(froth.getOneValue()) : "");
        mTitleInput2.setTextAndText("第2次", froth.getTwoValue() != null ? MathUtil.stripTrailingToString(froth.getTwoValue()) : "");
        mTvAvg.setText(String.format("均值：%s", froth.getMeanValue() != null ? MathUtil.stripTrailingToString(froth.getMeanValue()) : ""));

        // Name and code are shown only when both lists are non-empty, with null counting as empty.
        // Otherwise the chooser is cleared.
        if (!TextUtils.isEmpty(froth.getInstrumentNameList()) && !TextUtils.isEmpty(froth.getInstrumentCodeList())) {
            mCtvDevice.setDeviceName(froth.getInstrumentNameList());
            mCtvDevice.setDeviceCode(froth.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }

        // A null judge shows "未定义". A code matching none of the four statuses leaves the current
        // title, which starts as "未定义".
        if (froth.getJudge() != null) {
            if (froth.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if (froth.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
            } else if (froth.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
            } else if (froth.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResultView.setTitle("不适用");
            }
        } else {
            mResultView.setTitle("未定义");
        }
    }
}
