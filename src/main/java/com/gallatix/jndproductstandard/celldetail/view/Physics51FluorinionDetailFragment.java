/*
 * Shows a read-only inspection record with C, V and X values. Init builds the header and limit
 * line from the CellPassBean passed in the arguments, then the presenter loads the record and
 * delivers it through setData. The limit is the value of the company argument named fluorinion_b.
 * The verdict reads 未定义 until a recognised judge value arrives. getBundleExtras must set mBean
 * before onView or getData runs.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsFluorinion;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics51FluorinionDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics51FluorinionDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.Iterator;

public class Physics51FluorinionDetailFragment extends JndFragment implements IPhysics51FluorinionDetailContract.View{
    /**
     * Input bean from the "cell_pass_bean" argument. It supplies the title, test title, request
     * id, arguments and remark, and it is also the presenter's query.
     */
    private CellPassBean mBean;

    private SpannableTextView mSpannable;
    private TextView mTestRequest;

    /**
     * Read-only rows showing the record's C, V and X values.
     */
    private TitleInputView mSpecimenC,
        mSpecimenV,
        mSpecimenX;


    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;
    private IPhysics51FluorinionDetailContract.Presenter mPresenter;

    /**
     * Limit shown after "≤ ". It remains ZERO when no argument named fluorinion_b exists.
     */
    private BigDecimal fluorinionB = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics51FluorinionDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("检验记录详情");
        // The back button removes this fragment.
        view.setOnLeftClickListener(() ->{
            removeFragment(Physics51FluorinionDetailFragment.this);
        });
    }

    @Override
    protected void getData() {
        // Loads the record for mBean; the result comes back through setData.
        mPresenter.getBlockPhysicsFluorinionByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics51_fluorinion_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        mTestRequest = (TextView) view.findViewById(R.id.test_request);
        mSpecimenC = (TitleInputView) view.findViewById(R.id.specimen_C);
        mSpecimenV = (TitleInputView) view.findViewById(R.id.specimen_V);
        mSpecimenX = (TitleInputView) view.findViewById(R.id.specimen_X);
        mResult = (TextResultView) view.findViewById(R.id.result);
        mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);
        mTitle = (ContainerLayout) view.findViewById(R.id.title);

        // Detail mode is set before init and before setData fills or clears the chooser.
        mChoose.detailMode();
        init();
    }

    /**
     * Sets up everything derived from mBean alone. The record rows stay empty until setData runs.
     */
    private void init(){
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTestRequirementFragment();
            }
        });
        // 查找需要用到的参数值
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0){
            // The first argument named fluorinion_b wins and break ends the scan. A null or empty
            // list leaves fluorinionB at ZERO.
            Iterator<CompanyItemArgument> iterator = mBean.getCompanyItemArguments().iterator();
            while (iterator.hasNext()){
                CompanyItemArgument bean = iterator.next();
                if ("fluorinion_b".equals(bean.getEnglishName())){
                    fluorinionB = bean.getValue();
                    break;
                }
            }
        }
        // The limit line is built from slices in 14sp skin textColor: "≤ ", the limit, then the
        // remark only when it is non-empty, with nothing inserted between them.
        mSpannable.addSlice(
                new Slice.Builder("≤ ")
                        .textSize(DisplayUtil.sp2px(getContext(), 14F))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
        mSpannable.addSlice(
                new Slice.Builder(MathUtil.stripTrailingToString(fluorinionB))
                        .textSize(DisplayUtil.sp2px(getContext(), 14F))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())){
            mSpannable.addSlice(
                    new Slice.Builder(mBean.getArgumentRemark())
                            .textSize(DisplayUtil.sp2px(getContext(), 14F))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build());
        }

        // Renders the slices added above.
        mSpannable.display();

        // Default verdict shown before data arrives, and kept if setData gets a null or
        // unrecognised judge.
        mResult.setText("未定义");
    }

    /**
     * Opens the requirement page, with mBean's request id under Constant.ID.
     */
    private void jumpTestRequirementFragment(){
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Must run before init and getData, which both dereference mBean.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsFluorinion blockPhysicsFluorinion) {
        // Null values show as empty strings; others go through MathUtil.stripTrailingToString.
        mSpecimenC.setRightText(blockPhysicsFluorinion.getcValue() != null ? MathUtil.stripTrailingToString(blockPhysicsFluorinion.getcValue()) : "");
        mSpecimenV.setRightText(blockPhysicsFluorinion.getvValue() != null ? MathUtil.stripTrailingToString(blockPhysicsFluorinion.getvValue()) : "");
        mSpecimenX.setRightText(blockPhysicsFluorinion.getxValue() != null ? MathUtil.stripTrailingToString(blockPhysicsFluorinion.getxValue()) : "");
        // Device name and code are shown only when both lists are non-empty; otherwise the chooser
        // is cleaned.
        if (!TextUtils.isEmpty(blockPhysicsFluorinion.getInstrumentNameList()) && !TextUtils.isEmpty(blockPhysicsFluorinion.getInstrumentCodeList())){
            mChoose.setDeviceName(blockPhysicsFluorinion.getInstrumentNameList());
            mChoose.setDeviceCode(blockPhysicsFluorinion.getInstrumentCodeList());
        }else {
            mChoose.clean();
        }
        // 0 and UNDEFINED both map to 未定义; QUALIFIED, UN_QUALIFIED and NOT_APPLICABLE map to 符合,
        // 不符合 and 不适用. Null or other values keep the current text.
        Integer judge = blockPhysicsFluorinion.getJudge();
        if (judge != null){
            if (judge == 0){
                //未定义
                mResult.setText("未定义");
            }else if (judge == JudgeResultStatus.UNDEFINED.status){
                mResult.setText("未定义");
            }else if (judge == JudgeResultStatus.QUALIFIED.status){
                mResult.setText("符合");
            }else if (judge == JudgeResultStatus.UN_QUALIFIED.status){
                mResult.setText("不符合");
            }else if (judge == JudgeResultStatus.NOT_APPLICABLE.status){
                mResult.setText("不适用");
            }
        }
    }

}
