/*
 * Shows a stored peroxide-value test record as read-only. getBundleExtras supplies the
 * CellPassBean. onView binds the views, and init fills in the title, the link to the test
 * requirement and the limit text taken from the bean. getData asks the presenter for the saved
 * record by type, data id and item id. setData then writes the five measured values, the devices
 * and the verdict into the views.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsPeroxide;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics11PeroxideDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics11PeroxideDetailPresenterImpl;

public class Physics11PeroxideDetailFragment extends JndFragment implements IPhysics11PeroxideDetailContract.View {
    private SpannableTextView mSpannable;//  局部富文本显示
    private CellPassBean mBean;
    private TitleInputView mSpecimenV1;//试样
    private TitleInputView mSpecimenV2;//试样
    private TitleInputView mSpecimenC;//c
    private TitleInputView mSpecimenM;//m
    private TitleInputView mSpecimenX;//试样
    private TextResultView mResult;//试验结果
    private TextView mTestRequest;//检测要求
    private DeviceChooseTextView mChoose;//设备选择
    private IPhysics11PeroxideDetailContract.Presenter mPresenter;
    private ContainerLayout mTitle;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics11PeroxideDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        // The back button removes this fragment.
        titleBar.setOnLeftClickListener(() -> removeFragment(Physics11PeroxideDetailFragment.this));
    }

    @Override
    protected void getData() {
        // The presenter looks up the record for this bean, and the result returns through setData.
        mPresenter.getBlockPhysicsPeroxideByTypeAndDataIdAndItemId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics11_peroxide_detail;
    }

    @Override
    protected void onView(View rootView) {
        mSpannable = rootView.findViewById(R.id.spannable);
        mTestRequest = rootView.findViewById(R.id.test_request);
        mSpecimenC = rootView.findViewById(R.id.specimen_V2);
        mSpecimenV1 = rootView.findViewById(R.id.specimen_c);
        mSpecimenV2 = rootView.findViewById(R.id.specimen_V1);
        mSpecimenM = rootView.findViewById(R.id.specimen_m);
        mSpecimenX = rootView.findViewById(R.id.specimen_X);
        mResult = rootView.findViewById(R.id.result);
        mChoose = rootView.findViewById(R.id.choose);
        mTitle = rootView.findViewById(R.id.title);
        init();
    }

    /**
     * Relies on mBean having been set by getBundleExtras before onView runs.
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Opens the requirement page for the bean's request id, passed under Constant.ID.
        mTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // Only the first argument named peroxide_a is used, shown as "≤ value" plus any remark.
        // Without that argument the rich text is never displayed.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument itemArgument : mBean.getCompanyItemArguments()) {
                if ("peroxide_a".equals(itemArgument.getEnglishName())) {
                    mSpannable.addSlice(new Slice.Builder("≤ ").textSize(DisplayUtil.sp2px(getContext(), 14)).
                            textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                    mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(itemArgument.getValue())).textSize(DisplayUtil.sp2px(getContext(), 14)).
                            textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                    if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {//备注
                        mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14)).
                                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                    }
                    mSpannable.display();
                    break;
                }
            }
        }
        mSpecimenV1.setTitle("V1", 1, 2);
        mSpecimenV2.setTitle("V2", 1, 2);
        mSpecimenX.setTitle("过氧化值X1/%", 5, 6);
        mChoose.detailMode();
        // Sets a default verdict text that setData replaces when the record carries a known
        // status.
        mResult.setText("未定义");
    }

    @Override
    protected void getBundleExtras(Bundle arguments) {
        mBean = arguments.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsPeroxide data) {
        // Null values show as empty text instead of failing.
        mSpecimenC.setRightText(data.getcValue()!=null?MathUtil.stripTrailingToString(data.getcValue()):"");
        mSpecimenV1.setRightText(data.getV1Value()!=null?MathUtil.stripTrailingToString(data.getV1Value()):"");
        mSpecimenV2.setRightText(data.getV2Value()!=null?MathUtil.stripTrailingToString(data.getV2Value()):"");
        mSpecimenM.setRightText(data.getmValue()!=null?MathUtil.stripTrailingToString(data.getmValue()):"");
        mSpecimenX.setRightText(data.getX1Value()!=null?MathUtil.stripTrailingToString(data.getX1Value()):"");
        // The devices are shown only when both the name list and the code list are non-empty.
        if (!TextUtils.isEmpty(data.getInstrumentNameList()) &&
                !TextUtils.isEmpty(data.getInstrumentCodeList())) {
            mChoose.setDeviceName(data.getInstrumentNameList());
            mChoose.setDeviceCode(data.getInstrumentCodeList());
        }
        Integer status = data.getJudge();
        // A null status or one outside the four JudgeResultStatus values leaves the default "未定义"
        // from init in place.
        if(status!=null){
            if (status == JudgeResultStatus.UNDEFINED.status) {
                mResult.setText("未定义");
            } else if (status == JudgeResultStatus.QUALIFIED.status) {
                mResult.setText("符合");
            } else if (status == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setText("不符合");
            } else if (status == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setText("不适用");
            }
        }
    }
}
