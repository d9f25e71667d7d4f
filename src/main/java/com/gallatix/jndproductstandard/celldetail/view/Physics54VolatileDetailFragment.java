/*
 * Shows a read-only volatile test record: the limit read from the passed CellPassBean, the G4, G5,
 * G6 and X2 readings of two specimens, the X2 error rate, the final X2, the instruments and the
 * verdict. getBundleExtras stores the bean. onView binds the views and calls init, which fills
 * everything that needs only the bean and sets placeholder labels. getData hands the bean to the
 * presenter, and setData, the contract's View method, overwrites the placeholders with a
 * BlockPhysicsVolatile record. init dereferences mBean, so the bundle must be read before onView
 * runs.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsVolatile;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics54VolatileDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics54VolatileDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics54VolatileDetailFragment extends JndFragment implements IPhysics54VolatileDetailContract.View {

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSpecimen1G4;
    private TitleInputView mSpecimen1G5;
    private TitleInputView mSpecimen1G6;
    private TitleInputView mSpecimen1X2;
    private TitleInputView mSpecimen2G4;
    private TitleInputView mSpecimen2G5;
    private TitleInputView mSpecimen2G6;
    private TitleInputView mSpecimen2X2;
    private TextView mSpannableMiss;
    private TextView mFinshResult;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;

    /**
     * Set only in getBundleExtras and read by init, getData and jumpTestRequirementFragment, so it
     * stays null until the bundle has been read.
     */
    private CellPassBean mBean;

    /**
     * Created in initPresenter; getData dereferences it, so initPresenter has to run before
     * getData.
     */
    private IPhysics54VolatileDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics54VolatileDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        titleBar.setOnLeftClickListener(() -> removeFragment(Physics54VolatileDetailFragment.this));
    }

    @Override
    protected void getData() {
        // The whole bean is passed rather than a bare id; the readings only appear once setData
        // receives a BlockPhysicsVolatile.
        mPresenter.getBlockPhysicsVolatileByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics54_volatile_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSpecimen1G4 = view.findViewById(R.id.specimen_1G4);
        mSpecimen1G5 = view.findViewById(R.id.specimen_1G5);
        mSpecimen1G6 = view.findViewById(R.id.specimen_1G6);
        mSpecimen1X2 = view.findViewById(R.id.specimen_1X2);
        mSpecimen2G4 = view.findViewById(R.id.specimen_2G4);
        mSpecimen2G5 = view.findViewById(R.id.specimen_2G5);
        mSpecimen2G6 = view.findViewById(R.id.specimen_2G6);
        mSpecimen2X2 = view.findViewById(R.id.specimen_2X2);
        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mFinshResult = view.findViewById(R.id.finsh_result);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);
        mChoose.detailMode();
        // init runs last because it writes into every view bound above.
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
        // Stays zero when the argument list is null, empty or has no entry named volatile_a, so
        // the limit then reads "≤ 0". The break keeps the first matching entry if names repeat.
        BigDecimal volatileA = BigDecimal.ZERO;
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("volatile_a".equals(argument.getEnglishName())) {
                    volatileA = argument.getValue();
                    break;
                }
            }
        }

        // The limit line is built from up to three 14sp slices in the skin's text color: the "≤ "
        // sign, the volatile_a value with trailing zeros stripped, and the remark only when it is
        // non-empty. All slices are added before display() is called.
        mSpannable.addSlice(new Slice.Builder("≤ ").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(volatileA)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();

        // Null shows both labels with an empty value, so they are visible before setData supplies
        // the numbers.
        setErrorRate(null);
        setFinshResult(null);

        mSpecimen1G4.setTitle("G4",1,2);
        mSpecimen1G5.setTitle("G5",1,2);
        mSpecimen1G6.setTitle("G6",1,2);
        mSpecimen1X2.setTitle("X2",1,2);
        mSpecimen2G4.setTitle("G4",1,2);
        mSpecimen2G5.setTitle("G5",1,2);
        mSpecimen2G6.setTitle("G6",1,2);
        mSpecimen2X2.setTitle("X2",1,2);

        // Placeholder verdict; setData keeps it when judge is null or matches no known status.
        mResult.setText("未定义");

    }

    /**
     * In "X2误差率/%(≤1)：" index range 1..2 is the "2" of X2, drawn at 0.7 size, and range 8..10 is
     * "≤1", drawn in the skin's yellow. The ranges are fixed indexes, so changing the prefix text
     * means recomputing them. A null rate leaves the text after the colon empty.
     */
    private void setErrorRate(BigDecimal errorRate) {
        SpannableString spannableString = new SpannableString("X2误差率/%(≤1)：" + (errorRate != null ? MathUtil.stripTrailingToString(errorRate) : ""));
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 1, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow))),
                8, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mSpannableMiss.setText(spannableString);
    }

    /**
     * In "最终X2：" index range 3..4 is the "2" of X2, shrunk to 0.7 size; a null value leaves the
     * text after the colon empty.
     */
    private void setFinshResult(BigDecimal finshResult) {
        SpannableString spannableString = new SpannableString("最终X2：" + (finshResult != null ? MathUtil.stripTrailingToString(finshResult) : ""));
        spannableString.setSpan(new RelativeSizeSpan(0.7f), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mFinshResult.setText(spannableString);
    }

    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        // Only the request id is handed on, not the bean.
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // getParcelable returns null when the key is absent, and init would then fail on
        // mBean.getName(), so the opener must store the bean under this exact key.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsVolatile blockPhysicsVolatile) {
        // The a readings fill the first specimen's rows and the b readings the second's; any null
        // reading is shown as an empty string.
        mSpecimen1G4.setRightText(blockPhysicsVolatile.getaG4Value() != null ? MathUtil.stripTrailingToString(blockPhysicsVolatile.getaG4Value()) : "");
        mSpecimen1G5.setRightText(blockPhysicsVolatile.getaG5Value() != null ? MathUtil.stripTrailingToString(blockPhysicsVolatile.getaG5Value()) : "");
        mSpecimen1G6.setRightText(blockPhysicsVolatile.getaG6Value() != null ? MathUtil.stripTrailingToString(blockPhysicsVolatile.getaG6Value()) : "");
        mSpecimen1X2.setRightText(blockPhysicsVolatile.getaX2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsVolatile.getaX2Value()) : "");
        mSpecimen2G4.setRightText(blockPhysicsVolatile.getbG4Value() != null ? MathUtil.stripTrailingToString(blockPhysicsVolatile.getbG4Value()) : "");
        mSpecimen2G5.setRightText(blockPhysicsVolatile.getbG5Value() != null ? MathUtil.stripTrailingToString(blockPhysicsVolatile.getbG5Value()) : "");
        mSpecimen2G6.setRightText(blockPhysicsVolatile.getbG6Value() != null ? MathUtil.stripTrailingToString(blockPhysicsVolatile.getbG6Value()) : "");
        mSpecimen2X2.setRightText(blockPhysicsVolatile.getbX2Value() != null ? MathUtil.stripTrailingToString(blockPhysicsVolatile.getbX2Value()) : "");
        // Names and codes are shown only when both lists are non-empty; if either is empty the
        // chooser is cleared, so a half-filled pair is never displayed.
        if (TextUtils.isEmpty(blockPhysicsVolatile.getInstrumentNameList()) || TextUtils.isEmpty(blockPhysicsVolatile.getInstrumentCodeList())) {
            mChoose.clean();
        } else {
            mChoose.setDeviceName(blockPhysicsVolatile.getInstrumentNameList());
            mChoose.setDeviceCode(blockPhysicsVolatile.getInstrumentCodeList());
        }
        // These replace the empty-value labels that init set with null.
        setErrorRate(blockPhysicsVolatile.getMistakeValue());
        setFinshResult(blockPhysicsVolatile.getResultValue());
        // A null judge leaves the current label, which is the init placeholder on first load. A
        // judge of 0 shows "未定义" without being compared to UNDEFINED.status. Any other value is
        // matched against the JudgeResultStatus codes in turn, and a value matching none leaves
        // the label unchanged.
        final Integer judge = blockPhysicsVolatile.getJudge();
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
