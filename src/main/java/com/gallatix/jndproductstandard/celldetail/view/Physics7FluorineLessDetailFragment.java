/*
 * Shows a read-only detail screen for one fluorine-less inspection record: two samples, each with
 * two entered values and a derived X value, plus an error-rate line, a final X result and a
 * judgement. getBundleExtras stores the CellPassBean. onView seeds mJoin, a
 * BlockPhysicsFluorineLess, from that bean. init reads the limit argument and builds the
 * requirement and placeholder error-rate text. getData asks the presenter to load the record, and
 * the presenter calls setData, which fills every field and copies each value into mJoin. mBean
 * must be set before onView or getData run, because both dereference it. showDialog forwards the
 * user's upload-or-cover choice to the presenter.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsFluorineLess;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics7FluorineLessDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics7FluorineLessDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics7FluorineLessDetailFragment extends JndFragment implements IPhysics7FluorineLessDetailContract.View {

    private IPhysics7FluorineLessDetailContract.Presenter mPresenter;
    private CellPassBean mBean;
    private TextResultView mResult;
    private SpannableTextView mSpannable;
    private BlockPhysicsFluorineLess mJoin;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;
    private TextView mTestRequest;
    /**
     * The P1/P2 inputs hold the two entered values for a sample, and the D row shows that sample's
     * derived X value as right-hand text.
     */
    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample2P1;
    private TitleInputView mSample2P2;
    private TitleInputView mSample2D;
    private SpannableTextView mSpannableMiss;
    private TextView mDensity;

    private boolean isClickChoose = false;
    /**
     * The limit taken from the argument whose English name is "fluorine_less_a"; it is shown after
     * "≤" in the requirement line.
     */
    private BigDecimal mScopeA;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics7FluorineLessDetailPresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics7FluorineLessDetailFragment.this);
            }
        });

    }

    @Override
    protected void getData() {
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_7_fluorine_less_detail;
    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mSample1P1 = view.findViewById(R.id.sample1_p1);
        mSample1P2 = view.findViewById(R.id.sample1_p2);
        mSample1D = view.findViewById(R.id.sample1_d);
        mSample2P1 = view.findViewById(R.id.sample2_p1);
        mSample2P2 = view.findViewById(R.id.sample2_p2);
        mSample2D = view.findViewById(R.id.sample2_d);

        mSpannableMiss = view.findViewById(R.id.spannable_miss);
        mDensity = view.findViewById(R.id.density);

        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mChoose.detailMode();

        mJoin = new BlockPhysicsFluorineLess();
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException on a null or non-numeric data id, so the
        // bean must carry a numeric id.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // The id stays null until setData copies the loaded entity's id in.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
    }

    private void init() {

        // The bean's argument list must be non-null. If several arguments share the name, the last
        // one wins.
        List<CompanyItemArgument> arguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < arguments.size(); i++) {
            CompanyItemArgument companyItemArgument = arguments.get(i);
            String englishName = companyItemArgument.getEnglishName();
            if ("fluorine_less_a".equals(englishName)) {
                mScopeA = companyItemArgument.getValue();
            }

        }

        // The requirement line is "≤", then the limit, then the first remark if any; display()
        // runs only after all slices are added.
        mSpannable.addSlice(new Slice.Builder("≤")
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("" + mScopeA)
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        List<String> argumentRemarks = mBean.getArgumentRemarkList();
        // A null or empty remark list adds no remark slice.
        if (argumentRemarks != null && argumentRemarks.size() > 0) {
            mSpannable.addSlice(new Slice.Builder(argumentRemarks.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14f))
                    .textColor(ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }

        mSpannable.display();


        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());


        // Placeholder error-rate line without a value; setData rebuilds it when the record carries
        // one.
        mSpannableMiss.addSlice(new Slice.Builder("X误差率%(")
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("±5")
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.display();

        // Only the four entered values are limited to two decimals; the D rows receive display
        // text through setRightText instead.
        mSample1P1.setMaxDecimals(2);
        mSample1P2.setMaxDecimals(2);
        mSample2P1.setMaxDecimals(2);
        mSample2P2.setMaxDecimals(2);
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }


    @Override
    protected void onResult(FragmentResult result) {
        // Unlike the hard-particle screen, nothing is re-judged after the instruments are set.
        if (result.code == 1507 && isClickChoose) {
            isClickChoose = false;
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(instruments);
        }
    }

    /**
     * 跳转仪器多选页面
     */
    private void jumpDeviceChooseFragment() {
        // The chooser's current name and code strings are passed under "instrumentName" and
        // "instrumentCode", and the target fragment is resolved from its class name through
        // getFragment.
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsFluorineLess entity) {

        mJoin.setId(entity.getId());
        String instrumentCodeList = entity.getInstrumentCodeList();
        String instrumentNameList = entity.getInstrumentNameList();
        // The chooser receives the code and name strings even when they are null or empty, while
        // mJoin is updated only with non-empty strings.
        mChoose.setDeviceCode(instrumentCodeList);
        mChoose.setDeviceName(instrumentNameList);
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            mJoin.setInstrumentCodeList(instrumentCodeList);
        }
        if (!TextUtils.isEmpty(instrumentNameList)) {
            mJoin.setInstrumentNameList(instrumentNameList);
        }

        // With a value present, the init placeholder is reset and the line is rebuilt with "±5" in
        // baseYellow and the value formatted through MathUtil.stripTrailingToString. A null value
        // keeps the placeholder and leaves mJoin's value untouched.
        BigDecimal xMistakeValue = entity.getxMistakeValue();
        if (xMistakeValue != null) {
            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("X误差率%(")
                    .textSize(DisplayUtil.sp2px(getContext(), 14f))
                    .textColor(ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("±5")
                    .textSize(DisplayUtil.sp2px(getContext(), 14f))
                    .textColor(ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):")
                    .textSize(DisplayUtil.sp2px(getContext(), 14f))
                    .textColor(ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("" + MathUtil.stripTrailingToString(xMistakeValue))
                    .textSize(DisplayUtil.sp2px(getContext(), 14f))
                    .textColor(ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mJoin.setxMistakeValue(xMistakeValue);
            mSpannableMiss.display();
        }
        BigDecimal xResult = entity.getxResult();
        // A null result shows the bare label and leaves mJoin's xResult as it was.
        if (xResult == null) {
            mDensity.setText("X最终结果%:");
        } else {
            mDensity.setText("X最终结果%:" + MathUtil.stripTrailingToString(xResult));
            mJoin.setxResult(xResult);
        }
        BigDecimal aCValue = entity.getaCValue();
        BigDecimal aMValue = entity.getaMValue();
        BigDecimal bCValue = entity.getbCValue();
        BigDecimal bMValue = entity.getbMValue();
        // The a-values go to sample 1 and the b-values to sample 2, with C in P1 and M in P2. All
        // four are copied into the inputs and mJoin even when null.
        mSample1P1.setInputValue(aCValue);
        mSample1P2.setInputValue(aMValue);
        mSample2P1.setInputValue(bCValue);
        mSample2P2.setInputValue(bMValue);
        mJoin.setaCValue(aCValue);
        mJoin.setaMValue(aMValue);
        mJoin.setbCValue(bCValue);
        mJoin.setbMValue(bMValue);
        BigDecimal aXValue = entity.getaXValue();
        BigDecimal bXValue = entity.getbXValue();
        // Each derived X value is shown and copied only when present, so a null leaves that D
        // row's text unchanged.
        if (aXValue != null) {
            mSample1D.setRightText("" + MathUtil.stripTrailingToString(aXValue));
            mJoin.setaXValue(aXValue);
        }
        if (bXValue != null) {
            mSample2D.setRightText("" + MathUtil.stripTrailingToString(bXValue));
            mJoin.setbXValue(bXValue);
        }

        // Each of the four statuses maps to its label. An unmatched value leaves the label
        // unchanged, mJoin always takes the entity's raw judge, and a null judge is stored as 0.
        Integer judge = entity.getJudge();
        if (judge != null) {
            if (judge == JudgeResultStatus.UNDEFINED.status) {
                mResult.setText("未定义");
            } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                mResult.setText("符合");
            } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setText("不符合");
            } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setText("不适用");
            }
            mJoin.setJudge(entity.getJudge());
        } else {
            mJoin.setJudge(0);
        }
    }

    @Override
    public void showDialog() {
        // A true answer calls uploadData and false calls coverLocalData; their effect is decided
        // by the presenter.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean isCover) {
                if (isCover) {
                    mPresenter.uploadData();
                } else {
                    mPresenter.coverLocalData();
                }
            }
        });
    }
}
