/*
 * Displays one stored cell-record check whose requirement is removal after ten wipes.
 * getBundleExtras reads the CellPassBean from the arguments. onView binds the views and calls
 * init, which fills the title, the requirement link and the requirement text from that bean.
 * getData passes the same bean to the presenter. setData then renders the record: the judge code
 * becomes the result label, a row with the recorded result goes into the check box layout, and
 * instrument code and name go into the device chooser. init and getData both dereference mBean, so
 * the bean must already be read.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsPerformance;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics44PerformanceDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics44PerformanceDetailPresenterImpl;

public class Physics44PerformanceDetailFragment extends JndFragment implements
        IPhysics44PerformanceDetailContract.View {


    /**
     * Bean from the fragment arguments; supplies the title, the requirement id and the remark, and
     * is the argument sent to the presenter.
     */
    private CellPassBean mBean;

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;

    /**
     * Created by initPresenter; getData calls through it, so initPresenter has to run before
     * getData.
     */
    private IPhysics44PerformanceDetailContract.Presenter mPresenter;


    @Override
    public BasePresenter getPresenter() {
        return this.mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics44PerformanceDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        // The back arrow removes this fragment through removeFragment.
        titleBar.setOnLeftClickListener(() -> removeFragment(Physics44PerformanceDetailFragment.this));
    }


    @Override
    protected void getData() {
        mPresenter.getBlockPhysicsPerformanceByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {

        return R.layout.fragment_physics44_performance_detail;
    }

    @Override
    protected void onView(View view) {
        this.mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        this.mTestRequest = (TextView) view.findViewById(R.id.test_request);
        this.mCheckBoxLayout = (LinearLayout) view.findViewById(R.id.check_box_layout);
        this.mResult = (TextResultView) view.findViewById(R.id.result);
        this.mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);
        this.mTitle = (ContainerLayout) view.findViewById(R.id.title);

        // Switches the chooser to detail mode before setData writes a device code and name into
        // it.
        mChoose.detailMode();

        init();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mBean.getCompanyItemOptions();
        // Default label. It stays when setData gets a null judge or a nonzero code that matches
        // none of the four statuses.
        mResult.setText("未定义");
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


        // Requirement line is the fixed phrase "can be removed after 10 wipes", followed by the
        // bean's remark only when that is non-empty, both at 14sp in the skin's text colour;
        // display() renders the slices added so far.
        mSpannable.addSlice(new Slice.Builder("擦试10次后能去除")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();

    }

    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key must match the one used by the caller that opens this page; without it mBean is
        // null, and init dereferences it.
        this.mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsPerformance blockPhysicsAppearance) {
        Integer judge = blockPhysicsAppearance.getJudge();
        blockPhysicsAppearance.getResult();
        // The row is built before the judge is checked, so every non-null path can reuse it;
        // setTextSize(15) is in sp, the TextView default unit.
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(blockPhysicsAppearance.getResult());
        if (judge != null) {
            // A nonzero code matching none of the branches below leaves the label as init set it.
            if (judge != 0) {
                if (judge == JudgeResultStatus.UNDEFINED.status) {
                    mResult.setText("未定义");
                } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setText("符合");
                } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                    mResult.setText("不符合");
                } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                    mResult.setText("不适用");
                    textView.setText("不适用");
                }
            } else {
                mResult.setText("未定义");
            }
            // addView appends, so each call to setData adds one more row below any existing ones.
            mCheckBoxLayout.addView(textView);
        } else {
            mResult.setText("未定义");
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
