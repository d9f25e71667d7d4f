/*
 * Shows a read-only caco3 record: the "≥" limit taken from the bean's caco3_a argument, the c, V,
 * V0, M, m and X readings, the instruments and the verdict. It follows the same flow as the
 * volatile detail screen. getBundleExtras stores the bean, and onView binds the views and calls
 * init for bean-only content and a placeholder verdict. getData passes the bean to the presenter,
 * and setData fills the readings from a BlockPhysicsCaco3 record. init reads mBean, so the bundle
 * must be read before onView.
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
import com.drarovia.api.productstandard.cell.out.BlockPhysicsCaco3;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics55Caco3DetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics55Caco3DetailPresenterImpl;

import java.math.BigDecimal;

public class Physics55Caco3DetailFragment extends JndFragment implements IPhysics55Caco3DetailContract.View {

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSpecimenC;
    private TitleInputView mSpecimenV;
    private TitleInputView mSpecimenV0;
    /**
     * mSpecimenM and mSpecimenm differ only by case: M is bound to specimen_M and shows
     * getBigMValue, while m is bound to specimen_m and shows getmValue. Swapping them still
     * compiles, so check both the id and the getter when editing either.
     */
    private TitleInputView mSpecimenM;
    private TitleInputView mSpecimenm;
    private TitleInputView mSpecimenX;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;

    /**
     * Null until getBundleExtras runs; init, getData and jumpTestRequirementFragment all
     * dereference it.
     */
    private CellPassBean mBean;

    /**
     * Created in initPresenter; getData dereferences it, so initPresenter must come first.
     */
    private IPhysics55Caco3DetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics55Caco3DetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        titleBar.setOnLeftClickListener(() -> removeFragment(Physics55Caco3DetailFragment.this));
    }

    @Override
    protected void getData() {
        // The whole bean goes to the presenter; the readings appear only when setData receives a
        // BlockPhysicsCaco3.
        mPresenter.getBlockPhysicsCaco3ByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics55_caco3_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimenC = view.findViewById(R.id.specimen_c);
        mSpecimenV = view.findViewById(R.id.specimen_V);
        mSpecimenV0 = view.findViewById(R.id.specimen_V0);
        mSpecimenM = view.findViewById(R.id.specimen_M);
        mSpecimenm = view.findViewById(R.id.specimen_m);
        mSpecimenX = view.findViewById(R.id.specimen_X);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);
        mChoose.detailMode();
        // init runs after every view is bound because it writes into them.
        init();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpTestRequirementFragment();
            }
        });
        // Stays zero when the list is null, empty or lacks caco3_a, so the limit then reads "≥ 0";
        // the break keeps the first match if names repeat.
        BigDecimal caco3A = BigDecimal.ZERO;
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("caco3_a".equals(argument.getEnglishName())) {
                    caco3A = argument.getValue();
                    break;
                }
            }
        }

        // Three 14sp slices in the skin's text color: the "≥ " sign, the caco3_a value without
        // trailing zeros, and the remark only when it is non-empty, all added before display().
        mSpannable.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(caco3A)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();

        // Only the V0 row gets a setTitle call here, with the same 1, 2 arguments the volatile
        // screen passes for its G and X rows.
        mSpecimenV0.setTitle("V0",1,2);
        // Placeholder verdict, kept when setData gets a null judge or one matching no known
        // status.
        mResult.setText("未定义");
    }

    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        // Only the request id is handed on, not the bean.
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing key yields null from getParcelable, and init would then fail on
        // mBean.getName().
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsCaco3 blockPhysicsCaco3) {
        // Each null reading is shown as an empty string instead of a number.
        mSpecimenC.setRightText(blockPhysicsCaco3.getcValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaco3.getcValue()) : "");
        mSpecimenV.setRightText(blockPhysicsCaco3.getvValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaco3.getvValue()) : "");
        mSpecimenV0.setRightText(blockPhysicsCaco3.getV0Value() != null ? MathUtil.stripTrailingToString(blockPhysicsCaco3.getV0Value()) : "");
        // Lowercase getmValue feeds the m row and getBigMValue feeds the M row.
        mSpecimenm.setRightText(blockPhysicsCaco3.getmValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaco3.getmValue()) : "");
        mSpecimenM.setRightText(blockPhysicsCaco3.getBigMValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaco3.getBigMValue()) : "");
        mSpecimenX.setRightText(blockPhysicsCaco3.getxValue() != null ? MathUtil.stripTrailingToString(blockPhysicsCaco3.getxValue()) : "");
        // Names and codes are shown only when both lists are non-empty; otherwise the chooser is
        // cleared.
        if (TextUtils.isEmpty(blockPhysicsCaco3.getInstrumentNameList()) || TextUtils.isEmpty(blockPhysicsCaco3.getInstrumentCodeList())) {
            mChoose.clean();
        } else {
            mChoose.setDeviceName(blockPhysicsCaco3.getInstrumentNameList());
            mChoose.setDeviceCode(blockPhysicsCaco3.getInstrumentCodeList());
        }

        // A null judge keeps the current label. A judge of 0 shows "未定义" directly. Any other value
        // is compared with the JudgeResultStatus codes, and a value matching none leaves the label
        // as it was.
        final Integer judge = blockPhysicsCaco3.getJudge();
        if (judge != null) {
            if (judge != 0) {
                if (judge == JudgeResultStatus.UNDEFINED.status) {
                    mResult.setText("未定义");
                } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setText("符合");
                } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                    mResult.setText("不符合");
                } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                    mResult.setText("不适用");
                }
            } else {
                mResult.setText("未定义");
            }
        }
    }
}
