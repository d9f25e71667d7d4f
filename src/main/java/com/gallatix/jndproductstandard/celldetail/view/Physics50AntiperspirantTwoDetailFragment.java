/*
 * Shows a read-only inspection record for two specimens. It reads a CellPassBean from the fragment
 * arguments and builds the header and the limit line from it in init. It then asks the presenter
 * to load the stored record, and setData, the contract's view callback, fills the rows. The limit
 * shown is the value of the company argument whose English name is antiperspirant_two_a. Until
 * setData runs, the error-rate and content lines show only their labels and the verdict reads 未定义.
 * mBean must be set by getBundleExtras before onView or getData reads it.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsAntiperspirantTwo;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics50AntiperspirantTwoDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics50AntiperspirantTwoDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.Iterator;

/*
 * 苯酚磺酸锌含量检验记录详情
 * */
public class Physics50AntiperspirantTwoDetailFragment extends JndFragment implements IPhysics50AntiperspirantTwoDetailContract.View {
    /**
     * Input bean taken from the arguments under "cell_pass_bean". It supplies the title, test
     * title, request id, company arguments and remark, and it is also the query passed to the
     * presenter.
     */
    private CellPassBean mBean;

    private SpannableTextView mSpannable;
    private TextView mTestRequest;

    /**
     * Read-only rows. The names ending in 1 show the record's a-values (blank, C, V, M, W) and the
     * names ending in 2 show its b-values, in the same order.
     */
    private TitleInputView mSpecimen1,
        mSpecimen1C,
        mSpecimen1V,
        mSpecimen1M,
        mSpecimen1W,
        mSpecimen2,
        mSpecimen2C,
        mSpecimen2V,
        mSpecimen2M,
        mSpecimen2W;

    /**
     * Holds the error-rate line built by setErrorRate; mFinshResult below holds the content line
     * built by setFinshResult.
     */
    private TextView mSpannableMiss;
    private TextView mFinshResult;

    private TextResultView mResult;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;
    private IPhysics50AntiperspirantTwoDetailContract.Presenter mPresenter;
    /**
     * Limit shown after "≤ ". It stays ZERO when no company argument named antiperspirant_two_a is
     * found.
     */
    private BigDecimal antiperspirantTwoA = BigDecimal.ZERO;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics50AntiperspirantTwoDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("检验记录详情");
        // The left title-bar button closes this fragment by removing it.
        view.setOnLeftClickListener(() -> removeFragment(Physics50AntiperspirantTwoDetailFragment.this));
    }

    @Override
    protected void getData() {
        // Requests the record matching mBean; the loaded record comes back through setData.
        mPresenter.getBlockPhysicsAntiperspirantTwoByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics50_antiperspirant_two_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        mTestRequest = (TextView) view.findViewById(R.id.test_request);
        mSpecimen1 = (TitleInputView) view.findViewById(R.id.specimen_1);
        mSpecimen1C = (TitleInputView) view.findViewById(R.id.specimen_1C);
        mSpecimen1V = (TitleInputView) view.findViewById(R.id.specimen_1V);
        mSpecimen1M = (TitleInputView) view.findViewById(R.id.specimen_1M);
        mSpecimen1W = (TitleInputView) view.findViewById(R.id.specimen_1W);
        mSpecimen2 = (TitleInputView) view.findViewById(R.id.specimen_2);
        mSpecimen2C = (TitleInputView) view.findViewById(R.id.specimen_2C);
        mSpecimen2V = (TitleInputView) view.findViewById(R.id.specimen_2V);
        mSpecimen2M = (TitleInputView) view.findViewById(R.id.specimen_2M);
        mSpecimen2W = (TitleInputView) view.findViewById(R.id.specimen_2W);
        mSpannableMiss = (TextView) view.findViewById(R.id.spannable_miss);
        mFinshResult = (TextView) view.findViewById(R.id.finsh_result);
        mResult = (TextResultView) view.findViewById(R.id.result);
        mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);
        mTitle = (ContainerLayout) view.findViewById(R.id.title);

        // Switched to detail mode before init runs and before setData later fills or clears the
        // chooser.
        mChoose.detailMode();
        init();
    }

    /**
     * Fills everything that depends only on mBean: title, test-requirement link, limit line, and
     * blank placeholders for the record-dependent lines.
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
            // Only the first argument whose English name equals antiperspirant_two_a is used,
            // because break stops the scan. A null or empty list skips the scan and leaves the
            // limit at ZERO.
            Iterator<CompanyItemArgument> iterator = mBean.getCompanyItemArguments().iterator();
            while (iterator.hasNext()){
                CompanyItemArgument bean = iterator.next();
                if ("antiperspirant_two_a".equals(bean.getEnglishName())){
                    antiperspirantTwoA = bean.getValue();
                    break;
                }
            }
        }
        // The limit line is made of consecutive slices, all 14sp in the skin's textColor: "≤ ",
        // the limit, then the remark when it is non-empty. No separator is added before the
        // remark.
        mSpannable.addSlice(
                new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(
                new Slice.Builder(MathUtil.stripTrailingToString(antiperspirantTwoA))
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


        // Placeholders: with null, both lines show only their labels until setData supplies
        // values.
        setErrorRate(null);
        setFinshResult(null);
        mResult.setText("未定义");
    }

    /**
     * The yellow span covers indices 6 to 8 of the label. Counting ω=0, 误=1, 差=2, 率=3, %=4, (=5
     * gives <=6, 1=7, 0=8, and the end index 9 (the ')') is excluded, so "<10" is coloured. Any
     * change to the label text must shift these offsets. A null rate leaves only the label.
     */
    private void setErrorRate(BigDecimal errorRate){
        String str = "ω误差率%(<10)：" + (errorRate != null ? MathUtil.stripTrailingToString(errorRate) : "");
        SpannableString spStr = new SpannableString(str);
        spStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow))), 6, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mSpannableMiss.setText(spStr);
    }

    /**
     * A null value prints the label with nothing after it.
     */
    private void setFinshResult(BigDecimal finshResult){
        mFinshResult.setText(String.format("ω苯酚磺酸锌含量mg/kg：%s",
                finshResult != null ? MathUtil.stripTrailingToString(finshResult) : ""));
    }

    /**
     * Opens the test-requirement page, passing mBean's request id under Constant.ID.
     */
    private void jumpTestRequirementFragment(){
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Init and getData both dereference mBean, so this must have run before either of them.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    /**
     * Each numeric field is shown through MathUtil.stripTrailingToString, and a null field shows
     * as an empty string.
     */
    @Override
    public void setData(BlockPhysicsAntiperspirantTwo blockPhysicsAntiperspirantTwo) {
        mSpecimen1.setRightText(blockPhysicsAntiperspirantTwo.getaBlankValue() != null ? MathUtil.stripTrailingToString(blockPhysicsAntiperspirantTwo.getaBlankValue()) : "");
        mSpecimen1C.setRightText(blockPhysicsAntiperspirantTwo.getaCValue() != null ? MathUtil.stripTrailingToString(blockPhysicsAntiperspirantTwo.getaCValue()) : "");
        mSpecimen1V.setRightText(blockPhysicsAntiperspirantTwo.getaVValue() != null ? MathUtil.stripTrailingToString(blockPhysicsAntiperspirantTwo.getaVValue()) : "");
        mSpecimen1M.setRightText(blockPhysicsAntiperspirantTwo.getaMValue() != null ? MathUtil.stripTrailingToString(blockPhysicsAntiperspirantTwo.getaMValue()) : "");
        mSpecimen1W.setRightText(blockPhysicsAntiperspirantTwo.getaWValue() != null ? MathUtil.stripTrailingToString(blockPhysicsAntiperspirantTwo.getaWValue()) : "");
        mSpecimen2.setRightText(blockPhysicsAntiperspirantTwo.getbBlankValue() != null ? MathUtil.stripTrailingToString(blockPhysicsAntiperspirantTwo.getbBlankValue()) : "");
        mSpecimen2C.setRightText(blockPhysicsAntiperspirantTwo.getbCValue() != null ? MathUtil.stripTrailingToString(blockPhysicsAntiperspirantTwo.getbCValue()) : "");
        mSpecimen2V.setRightText(blockPhysicsAntiperspirantTwo.getbVValue() != null ? MathUtil.stripTrailingToString(blockPhysicsAntiperspirantTwo.getbVValue()) : "");
        mSpecimen2M.setRightText(blockPhysicsAntiperspirantTwo.getbMValue() != null ? MathUtil.stripTrailingToString(blockPhysicsAntiperspirantTwo.getbMValue()) : "");
        mSpecimen2W.setRightText(blockPhysicsAntiperspirantTwo.getbWValue() != null ? MathUtil.stripTrailingToString(blockPhysicsAntiperspirantTwo.getbWValue()) : "");
        // A device is shown only when both the name list and the code list are non-empty.
        // Otherwise clean() removes whatever the chooser held.
        if (!TextUtils.isEmpty(blockPhysicsAntiperspirantTwo.getInstrumentNameList()) && !TextUtils.isEmpty(blockPhysicsAntiperspirantTwo.getInstrumentCodeList())){
            mChoose.setDeviceName(blockPhysicsAntiperspirantTwo.getInstrumentNameList());
            mChoose.setDeviceCode(blockPhysicsAntiperspirantTwo.getInstrumentCodeList());
        }else {
            mChoose.clean();
        }
        // A null mistake or result value falls back to the label-only form, the same as the
        // placeholders set in init.
        setErrorRate(blockPhysicsAntiperspirantTwo.getMistakeValue());
        setFinshResult(blockPhysicsAntiperspirantTwo.getResultValue());
        // A judge of 0 or UNDEFINED shows 未定义; QUALIFIED shows 符合, UN_QUALIFIED shows 不符合 and
        // NOT_APPLICABLE shows 不适用. A null judge, or any other value, leaves mResult unchanged,
        // which on first load is the 未定义 set in init.
        Integer judge = blockPhysicsAntiperspirantTwo.getJudge();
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
