/*
 * Shows a stored soluble-solids record without editing. onView binds the views, and init writes
 * the title, the requirement link, the "≥ limit" text from the "solublesolid_a" argument and an
 * error-rate line with no value. getData asks the presenter for the record by data id and type.
 * setData then fills both sample values, the error rate, the judge text, the devices and the mean.
 * mBean comes from getBundleExtras and is read by init, getData and the standard text, so it must
 * be set first.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.MergeBlockPhysicsSolublesolidOut;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics33SolublesolidDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics33SolublesolidDetailPresenterImpl;

import java.math.BigDecimal;

/**
 * @describe：理化-可溶性固形物检验记录详情
 */

public class Physics33SolublesolidDetailFragment extends JndFragment implements IPhysics33SolublesolidDetailContract.View {

    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private TextView mTestRequest;
    private SpannableTextView mSpannable;
    private TitleInputView mSample1;
    private TitleInputView mSample2;
    private SpannableTextView mSpannableMiss;
    private TextView mMean;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;

    /**
     * Starts at zero, so the standard text has a value even when no "solublesolid_a" argument
     * exists. A match overwrites it with whatever getValue returns.
     */
    private BigDecimal argumentVule = BigDecimal.ZERO;

    private IPhysics33SolublesolidDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics33SolublesolidDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        // Back closes this fragment.
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        // Passes both the identifiers and the whole bean; the answer is shown through setData.
        mPresenter.getBlockPhysicsSolublesolidByTypeAndDataId(mBean.getDataId(), mBean.getType(), mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics33_solublesolid_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSample1 = view.findViewById(R.id.sample_1);
        mSample2 = view.findViewById(R.id.sample_2);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mMean = view.findViewById(R.id.mean);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);

        // The error-rate line gets the skin's background colour, resolved through SkinUtil like
        // the text colours.
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        init();
        // Switches the device view to its detail mode after init has filled the other views.
        mChoose.detailMode();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // The first matching argument wins because of the break, unlike the oxidizing screen's
        // loop, which keeps the last.
        if(mBean.getCompanyItemArguments()!=null&&mBean.getCompanyItemArguments().size()>0){
            for(CompanyItemArgument companyItemArgument:mBean.getCompanyItemArguments()){
                if("solublesolid_a".equals(companyItemArgument.getEnglishName())){
                    argumentVule = companyItemArgument.getValue();
                    break;
                }
            }
        }

        // mSpannable is not reset here, so init relies on running once per view. It builds "≥ ",
        // the limit and then the remark if present.
        mSpannable.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(argumentVule)).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();

        // A null rate draws the label alone, with no value.
        setErrorRate(null);
    }

    /**
     * Rebuilds the line on every call: "误差率%(", then "<0.5" in baseYellow, then ")：", and the
     * stripped rate only when it is non-null.
     */
    private void setErrorRate(BigDecimal errorRate){
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("误差率%(").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("<0.5").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder(")：").textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if(errorRate!=null){
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(errorRate)).textSize(DisplayUtil.sp2px(mSpannableMiss.getContext(), 14)).textColor(ContextCompat.getColor(mSpannableMiss.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannableMiss.display();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(MergeBlockPhysicsSolublesolidOut merge) {
        // A null value leaves that sample's current right-hand text unchanged.
        if(merge.getOneValue()!=null){
            mSample1.setRightText(MathUtil.stripTrailingToString(merge.getOneValue()));
        }

        if(merge.getTwoValue()!=null){
            mSample2.setRightText(MathUtil.stripTrailingToString(merge.getTwoValue()));
        }

        // A null mistake value shows only the label, the same as the initial state.
        setErrorRate(merge.getMistakeValue());

        // Codes 0 to 3 map to the four judge texts. Any other number leaves the current text, and
        // null shows "未定义".
        if(merge.getJudge()!=null){
            int judge = merge.getJudge();
            switch (judge){
                case 0:
                    mResult.setText("未定义");
                    break;
                case 1:
                    mResult.setText("符合");
                    break;
                case 2:
                    mResult.setText("不符合");
                    break;
                case 3:
                    mResult.setText("不适用");
                    break;
                default:
                    break;
            }
        }else{
            mResult.setText("未定义");
        }

        // Device code and name lists are copied from the record as they are.
        mChoose.setDeviceCode(merge.getInstrumentCodeList());
        mChoose.setDeviceName(merge.getInstrumentNameList());

        // The mean line is written only for a non-null average, so otherwise it keeps the layout's
        // text.
        if(merge.getAverageValue()!=null){
            mMean.setText(String.format("均值：%s", MathUtil.stripTrailingToString(merge.getAverageValue())));
        }
    }


}
