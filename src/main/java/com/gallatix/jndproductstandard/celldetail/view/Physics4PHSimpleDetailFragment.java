/*
 * Shows one pH simple test record in read-only form: the permitted range, the error value, the
 * mean, the two sample readings, the chosen instruments and the judgement. getBundleExtras stores
 * the CellPassBean. onView binds the views, seeds mJoin from that bean and calls init to draw the
 * range and the error label. getData asks the presenter for the record, and setData then fills the
 * views and copies each value it receives into mJoin. Every one of these steps reads mBean, so
 * getBundleExtras has to run before onView and getData.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhSimple;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics4PHSimpleDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics4PHSimpleDetailPresemterImpl;

import java.math.BigDecimal;
import java.util.List;

/**
 * Implements the contract's View side, so the presenter delivers the loaded record back through
 * setData.
 */
public class Physics4PHSimpleDetailFragment extends JndFragment implements IPhysics4PHSimpleDetailContract.View {

    private ContainerLayout mTitle;

    private TextView mTestRequest;
    private TitleInputView mSample1;
    private TitleInputView mSample2;

    private TextView mMean;
    /**
     * Drawn first by init as a label with no value, then cleared and redrawn by setData once a
     * mistake value arrives.
     */
    private SpannableTextView mErrorSpannable;
    private SpannableTextView mProductSpannable;

    private ResultView mResult;
    private DeviceChooseTextView mChoose;

    /**
     * Created in initPresenter and handed to the base class through getPresenter, which returns
     * null until initPresenter has run.
     */
    private IPhysics4PHSimpleDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics4PHSimpleDetailPresemterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("检验记录详情");
        view.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // Leaving from the title bar removes only this fragment from the stack.
                removeFragment(Physics4PHSimpleDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Uses both the bean and its type, so mBean must already be set by getBundleExtras.
        mPresenter.getData(mBean,mBean.getType(),false);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_4_ph_simple_detail;
    }

    @Override
    protected void onView(View rootView) {

        mErrorSpannable = (SpannableTextView) rootView.findViewById(R.id.error_spannable);
        mProductSpannable = (SpannableTextView) rootView.findViewById(R.id.product_qual);

        mTitle = (ContainerLayout) rootView.findViewById(R.id.title);

        mProductSpannable = (SpannableTextView) rootView.findViewById(R.id.product_qual);

        mTestRequest = (TextView) rootView.findViewById(R.id.test_request);

        mSample1 = (TitleInputView) rootView.findViewById(R.id.sample_1);
        mSample2 = (TitleInputView) rootView.findViewById(R.id.sample_2);

        mErrorSpannable = (SpannableTextView) rootView.findViewById(R.id.error_spannable);
        mMean = (TextView) rootView.findViewById(R.id.mean);
        mResult = (ResultView) rootView.findViewById(R.id.result);

        mChoose = (DeviceChooseTextView) rootView.findViewById(R.id.choose);
        mChoose.detailMode();
        // The colour goes through SkinUtil, so the two spannable backgrounds follow the current
        // skin rather than a fixed colour resource.
        mErrorSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mProductSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // mJoin starts with judge 0 and no id; setData later supplies the id. Long.parseLong
        // throws NumberFormatException if the bean's dataId is null or not a whole number.
        mJoin = new BlockPhysicsPhSimple();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // Runs only after every view is bound, because init writes to those views.
        init();
    }

    /**
     * Reads the range limits from the bean's company arguments by English name. If several
     * arguments share a name, the last one wins. If none matches, the scope field stays null.
     */
    private void init() {
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("ph_simple_a".equals(companyItemArgument.getEnglishName()))
                mScopeA = companyItemArgument.getValue();
            else if ("ph_simple_b".equals(companyItemArgument.getEnglishName())) {
                mScopeB = companyItemArgument.getValue();
            }
        }
        List<String> argumentRemarks = mBean.getArgumentRemarkList();

        // The label is built from three slices so that only the limit text is drawn in the
        // baseYellow colour. The measured value is added later by setData.
        mErrorSpannable.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mErrorSpannable.addSlice(new Slice.Builder("≤0.1")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mErrorSpannable.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mErrorSpannable.display();

        // Concatenation turns each BigDecimal into plain text without trimming. For example,
        // limits 6.5 and 8.50 display as "6.5～8.50".
        mProductSpannable.addSlice(new Slice.Builder("" + mScopeA)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mProductSpannable.addSlice(new Slice.Builder("～")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mProductSpannable.addSlice(new Slice.Builder("" + mScopeB)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // Only the first remark is shown, and it is appended directly after the upper limit.
        if (argumentRemarks != null && argumentRemarks.size() > 0) {
            mProductSpannable.addSlice(new Slice.Builder(argumentRemarks.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mProductSpannable.display();

        mTitle.setTitleText(mBean.getName());

        mTestRequest.setText(mBean.getTestTitle());

        // Limits both sample inputs to one decimal place.
        mSample1.setMaxDecimals(1);
        mSample2.setMaxDecimals(1);
        mResult.hideCheckBox();
        // Opens the test requirement page and passes the bean's request id under Constant.ID.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID,mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }

    /**
     * Lets onResult accept instrument results only while this flag is set.
     */
    private boolean isClickChoose = false;

    @Override
    protected void onResult(FragmentResult result) {
        // Clears the flag first, so a second result with the same code is ignored.
        if (result.code == 1507 && isClickChoose) {
            isClickChoose = false;
            // The list comes back as a Serializable keyed by Instrument's simple class name and is
            // cast without a type check.
            List<Instrument> mInstrumentList = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(mInstrumentList);
        }
    }

    private CellPassBean mBean;
    private BigDecimal mScopeA, mScopeB;
    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Reads the bean under the key "cell_pass_bean"; every later step dereferences it.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * Holds the record as currently shown. setData copies the id, instruments, values and
     * judgement into it.
     */
    private BlockPhysicsPhSimple mJoin;
    @Override
    public void setData(BlockPhysicsPhSimple vo) {
        // Copying the server id makes mJoin point at the existing record rather than a new one.
        mJoin.setId(vo.getId());

        String instrumentCodeList = vo.getInstrumentCodeList();
        String instrumentNameList = vo.getInstrumentNameList();
        // Instrument codes and names are checked separately. An empty value leaves both the view
        // and mJoin unchanged.
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            mChoose.setDeviceCode(instrumentCodeList);
            mJoin.setInstrumentCodeList(instrumentCodeList);
        }
        if (!TextUtils.isEmpty(instrumentNameList)) {
            mChoose.setDeviceName(instrumentNameList);
            mJoin.setInstrumentNameList(instrumentNameList);
        }

        // With no mistake value, the label drawn by init stays as it is. Otherwise the view is
        // reset and rebuilt as four slices, with the stripped value last.
        BigDecimal error = vo.getMistakeValue();
        if (error != null) {
            mErrorSpannable.reset();
            mErrorSpannable.addSlice(new Slice.Builder("误差值(")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mErrorSpannable.addSlice(new Slice.Builder("≤0.1")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mErrorSpannable.addSlice(new Slice.Builder("):")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mErrorSpannable.addSlice(new Slice.Builder(""+ MathUtil.stripTrailingToString(error))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mJoin.setMistakeValue(error);
            mErrorSpannable.display();
        }

        BigDecimal mean = vo.getMeanValue();
        // A null mean shows the label with nothing after it and leaves mJoin's mean unset.
        if (mean == null) {
            mMean.setText("均值:");
        } else {
            mMean.setText("均值:" + MathUtil.stripTrailingToString(mean));
            mJoin.setMeanValue(mean);
        }

        BigDecimal param1 = vo.getOneValue();
        BigDecimal param2 = vo.getTwoValue();
        // Both samples are written to the inputs and to mJoin even when they are null.
        mSample1.setInputValue(param1);
        mSample2.setInputValue(param2);
        mJoin.setOneValue(param1);
        mJoin.setTwoValue(param2);

        // UNDEFINED and CHECKING share one title. QUALIFIED and UN_QUALIFIED each get their own.
        // Any other status shows "不适用" and is the only case that checks the box. A null judge
        // leaves the result view untouched and resets mJoin's judge to 0.
        Integer judge = vo.getJudge();
        if (judge!=null) {
            if (judge == JudgeResultStatus.UNDEFINED.status || judge == JudgeResultStatus.CHECKING.status) {
                mResult.setTitle("未定义");
                mResult.setCheckBoxChecked(false);
            } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");
                mResult.setCheckBoxChecked(false);
            } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setTitle("不符合");
                mResult.setCheckBoxChecked(false);
            } else {
                mResult.setTitle("不适用");
                mResult.setCheckBoxChecked(true);
            }
            mJoin.setJudge(vo.getJudge());
        }else {
            mJoin.setJudge(0);
        }
    }
}
