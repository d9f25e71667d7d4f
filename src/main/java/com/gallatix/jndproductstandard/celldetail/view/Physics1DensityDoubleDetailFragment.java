/*
 * Shows a saved two-sample density test record in read-only form, with sample 1 bound to the oil
 * fields and sample 2 bound to the water fields. getBundleExtras must supply mBean first. onView
 * builds mJoin from it, binds the views and draws the target ranges from the bean's company
 * arguments. getData then asks the presenter to load the record, and its setData callback copies
 * the values both into the views and into mJoin. Instrument choices returned from a child fragment
 * are routed to one of the two choosers by mCurrentChoose.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDouble;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics1DensityDoubleDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics1DensityDoubleDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics1DensityDoubleDetailFragment extends JndFragment implements IPhysics1DensityDoubleDetailContract.View {

    /**
     * Parcelled record read in getBundleExtras; onView, init and getData all dereference it, so it
     * must be set before the view is built.
     */
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private SpannableTextView mSample1Target;
    private SpannableTextView mSample2Target;
    private TextView mTestRequest;
    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample1BottomP1;
    private TitleInputView mSample1BottomP2;
    private TitleInputView mSample1BottomD;
    private TextView mSample1Density;
    private TitleInputView mSample2P1;
    private TitleInputView mSample2P2;
    private TitleInputView mSample2D;
    private TitleInputView mSample2BottomP1;
    private TitleInputView mSample2BottomP2;
    private TitleInputView mSample2BottomD;
    private TextView mSample2Density;
    private TextResultView mResult;
    private TitleBarRightView mSave;
    private TitleBarRightView mRemade;

    /**
     * Range bounds read from the bean's company arguments in init: A and B bound sample 1, C and D
     * bound sample 2. Any bound with no matching argument stays null.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    private BigDecimal mScopeC;
    private BigDecimal mScopeD;
    private DeviceChooseTextView mChoose1;
    private DeviceChooseTextView mChoose2;

    private IPhysics1DensityDoubleDetailContract.Presenter mPresenter;

    private boolean isWatchMatch = false;
    private boolean isOilMatch = false;
    private SpannableTextView mSample1Miss;  //误差值
    private SpannableTextView mSample2Miss;  //误差值

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityDoubleDetailPresenterImpl();
    }

    /**
     * Chooser that an instrument result is routed to: 1 means mChoose1 (oil), 2 means mChoose2
     * (water). It starts at 0, so onResult ignores results until it is set.
     */
    private int mCurrentChoose = 0;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        // Going back only removes this fragment; mJoin is not passed anywhere on exit.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics1DensityDoubleDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // The presenter loads the record for mBean and is expected to deliver it through setData.
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_1_density_double_detail;
    }

    @Override
    protected void onView(View view) {
        // Base object seeded with the bean's keys and judge 0 before any data arrives; setData
        // later fills in the record id and the measured values.
        mJoin = new BlockPhysicsDensityDouble();
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's data id is null or not
        // numeric, which would abort view setup.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mTitle = (ContainerLayout) view.findViewById(R.id.title);
        mSample1Target = (SpannableTextView) view.findViewById(R.id.sample1_target);
        mSample2Target = (SpannableTextView) view.findViewById(R.id.sample2_target);
        mTestRequest = (TextView) view.findViewById(R.id.test_request);
        mSample1P1 = (TitleInputView) view.findViewById(R.id.sample1_p1);
        mSample1P2 = (TitleInputView) view.findViewById(R.id.sample1_p2);
        mSample1D = (TitleInputView) view.findViewById(R.id.sample1_d);
        mSample1BottomP1 = (TitleInputView) view.findViewById(R.id.sample1_bottom_p1);
        mSample1BottomP2 = (TitleInputView) view.findViewById(R.id.sample1_bottom_p2);
        mSample1BottomD = (TitleInputView) view.findViewById(R.id.sample1_bottom_d);
        mSample1Miss = (SpannableTextView) view.findViewById(R.id.sample1_miss);
        mSample1Density = (TextView) view.findViewById(R.id.sample1_density);
        mSample2P1 = (TitleInputView) view.findViewById(R.id.sample2_p1);
        mSample2P2 = (TitleInputView) view.findViewById(R.id.sample2_p2);
        mSample2D = (TitleInputView) view.findViewById(R.id.sample2_d);
        mSample2BottomP1 = (TitleInputView) view.findViewById(R.id.sample2_bottom_p1);
        mSample2BottomP2 = (TitleInputView) view.findViewById(R.id.sample2_bottom_p2);
        mSample2BottomD = (TitleInputView) view.findViewById(R.id.sample2_bottom_d);
        mSample2Miss = (SpannableTextView) view.findViewById(R.id.sample2_miss);
        mSample2Density = (TextView) view.findViewById(R.id.sample2_density);
        mResult = (TextResultView) view.findViewById(R.id.result);
        mChoose1 = (DeviceChooseTextView) view.findViewById(R.id.choose1);
        mChoose2 = (DeviceChooseTextView) view.findViewById(R.id.choose2);
        // Both instrument choosers are switched to detail mode, since this screen only displays
        // the chosen instruments.
        mChoose1.detailMode();
        mChoose2.detailMode();
        init();
    }

    /**
     * Fills the two target-range labels, the title and the requirement text, draws empty error
     * labels, and limits the P inputs to two decimals.
     */
    private void init() {
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument argument = companyItemArguments.get(i);
            // Matching is by English name; any argument not named a, b or c lands in mScopeD, so
            // with several unmatched arguments the last one wins.
            if ("density_double_a".equals(argument.getEnglishName())) {
                mScopeA = argument.getValue();
            } else if ("density_double_b".equals(argument.getEnglishName())) {
                mScopeB = argument.getValue();
            } else if ("density_double_c".equals(argument.getEnglishName())) {
                mScopeC = argument.getValue();
            } else {
                mScopeD = argument.getValue();
            }
        }
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        // Each target label is built from slices of the same size and colour: the lower bound,
        // "～", the upper bound, then an optional remark. For example, A=1.0 and B=1.2 give the two
        // formatted values joined by "～".
        mSample1Target.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeA))
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample1Target.addSlice(new Slice.Builder("～")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample1Target.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeB))
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // Remark 0 belongs to sample 1 and remark 1 to sample 2; a list with a single entry labels
        // only sample 1.
        if (argumentRemarkList != null && argumentRemarkList.size() > 0) {
            mSample1Target.addSlice(new Slice.Builder(argumentRemarkList.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSample1Target.display();
        mSample2Target.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeC))
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample2Target.addSlice(new Slice.Builder("～")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample2Target.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeD))
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (argumentRemarkList != null && argumentRemarkList.size() > 1) {
            mSample2Target.addSlice(new Slice.Builder(argumentRemarkList.get(1))
                    .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSample2Target.display();
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // The error labels start with no value and are redrawn with one only if the loaded record
        // carries an error value.
        setSample1Miss("");
        setSample2Miss("");
        // Only the P inputs get a two-decimal limit; the D values are shown through setRightText
        // instead.
        mSample1P1.setMaxDecimals(2);
        mSample1P2.setMaxDecimals(2);
        mSample2P1.setMaxDecimals(2);
        mSample2P2.setMaxDecimals(2);
        mSample1BottomP1.setMaxDecimals(2);
        mSample1BottomP2.setMaxDecimals(2);
        mSample2BottomP1.setMaxDecimals(2);
        mSample2BottomP2.setMaxDecimals(2);
    }

    /**
     * Rebuilds the sample 1 error label: the label text, the limit "≤0.02" in the yellow colour,
     * "):", and then the value when it is non-empty.
     */
    private void setSample1Miss(String mistakeAbs) {
        // Clearing first is required because the label is drawn once in init and again in
        // setOilData; without it the slices would pile up.
        mSample1Miss.reset();
        mSample1Miss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample1Miss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSample1Miss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // An empty or null value leaves just the label and the limit, as drawn by init.
        if (!TextUtils.isEmpty(mistakeAbs)) {
            mSample1Miss.addSlice(new Slice.Builder(mistakeAbs).textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSample1Miss.display();
    }


    /**
     * Same layout as setSample1Miss, applied to the sample 2 (water) error label.
     */
    private void setSample2Miss(String mistakeAbs) {
        mSample2Miss.reset();
        mSample2Miss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSample2Miss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSample2Miss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(mistakeAbs)) {
            mSample2Miss.addSlice(new Slice.Builder(mistakeAbs).textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSample2Miss.display();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The bean is read under the key "cell_pass_bean"; if the key is absent mBean stays null
        // and onView fails.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * Record assembled from the bean keys and the loaded values; it is filled in onView and
     * setData.
     */
    private BlockPhysicsDensityDouble mJoin;


    /**
     * Water is applied before oil. Both methods write the judge text and value from the same
     * field, so the oil pass gives the final result.
     */
    @Override
    public void setData(BlockPhysicsDensityDouble data) {
        // Copies the record id, replacing the null set in onView.
        mJoin.setId(data.getId());
        setWaterData(data);
        setOilData(data);
    }

    /**
     * Fills the sample 2 widgets and mChoose2 from the water fields, copying each value that is
     * present into mJoin.
     */
    private void setWaterData(BlockPhysicsDensityDouble data) {
        String waterIns = data.getWaterInstrumentCodeList();
        String waterInsNames = data.getWaterInstrumentNameList();
        // The chooser always gets the codes and names, even empty ones, but mJoin keeps only
        // non-empty strings.
        mChoose2.setDeviceCode(waterIns);
        mChoose2.setDeviceName(waterInsNames);
        if (!TextUtils.isEmpty(waterIns)) {
            mJoin.setWaterInstrumentCodeList(waterIns);
        }
        if (!TextUtils.isEmpty(waterInsNames)) {
            mJoin.setWaterInstrumentNameList(waterInsNames);
        }
        BigDecimal waterMistake = data.getWaterMistakeValue();
        // With no error value, the label keeps the empty form drawn by init.
        if (waterMistake != null) {
            setSample2Miss(MathUtil.stripTrailingToString(waterMistake));
            mJoin.setWaterMistakeValue(waterMistake);
        }
        BigDecimal waterMeanValue = data.getWaterMeanValue();
        // A missing mean still shows the bare label, so the field never shows stale text.
        if (waterMeanValue == null) {
            mSample2Density.setText("相对密度:");
        } else {
            mSample2Density.setText("相对密度:" + MathUtil.stripTrailingToString(waterMeanValue));
            mJoin.setWaterMeanValue(waterMeanValue);
        }
        BigDecimal waterP1 = data.getWaterOneP1();
        BigDecimal waterP2 = data.getWaterOneP2();
        BigDecimal waterP3 = data.getWaterTwoP1();
        BigDecimal waterP4 = data.getWaterTwoP2();
        // The four P values are copied to the inputs and to mJoin even when null, unlike the
        // mistake, mean and D values.
        mSample2P1.setInputValue(waterP1);
        mSample2P2.setInputValue(waterP2);
        mSample2BottomP1.setInputValue(waterP3);
        mSample2BottomP2.setInputValue(waterP4);
        mJoin.setWaterOneP1(waterP1);
        mJoin.setWaterOneP2(waterP2);
        mJoin.setWaterTwoP1(waterP3);
        mJoin.setWaterTwoP2(waterP4);
        BigDecimal waterD = data.getWaterOneD();
        BigDecimal waterD1 = data.getWaterTwoD();
        // The D values are display-only text on the right side of their rows, set only when
        // present.
        if (waterD != null) {
            mSample2D.setRightText(MathUtil.stripTrailingToString(waterD));
            mJoin.setWaterOneD(waterD);
        }
        if (waterD1 != null) {
            mSample2BottomD.setRightText(MathUtil.stripTrailingToString(waterD1));
            mJoin.setWaterTwoD(waterD1);
        }
        // The judge code maps to one of four result texts. A code matching none of them leaves the
        // text unchanged but is still stored in mJoin.
        Integer judge = data.getJudge();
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
            mJoin.setJudge(data.getJudge());
        } else {
            // A missing judge is stored as 0, the same default onView sets.
            mJoin.setJudge(0);
        }
        // The requirement link is only clickable once data has arrived. It opens the requirement
        // page with the bean's request id, and each setData call replaces the previous listener.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }

    /**
     * Mirror of setWaterData for the oil fields, which drive the sample 1 widgets and mChoose1.
     */
    private void setOilData(BlockPhysicsDensityDouble data) {
        BigDecimal oilMistake = data.getOilMistakeValue();
        String oilIns = data.getOilInstrumentCodeList();
        String oilInsNames = data.getOilInstrumentNameList();
        mChoose1.setDeviceCode(oilIns);
        mChoose1.setDeviceName(oilInsNames);
        if (!TextUtils.isEmpty(oilIns)) {
            mJoin.setOilInstrumentCodeList(oilIns);
        }
        if (!TextUtils.isEmpty(oilInsNames)) {
            mJoin.setOilInstrumentNameList(oilInsNames);
        }
        if (oilMistake != null) {
            setSample1Miss(MathUtil.stripTrailingToString(oilMistake));
            mJoin.setOilMistakeValue(oilMistake);
        }
        BigDecimal oilMeanValue = data.getOilMeanValue();
        if (oilMeanValue == null) {
            mSample1Density.setText("相对密度:");
        } else {
            mSample1Density.setText("相对密度:" + MathUtil.stripTrailingToString(oilMeanValue));
            mJoin.setOilMeanValue(oilMeanValue);
        }
        BigDecimal p1 = data.getOilOneP1();
        BigDecimal p2 = data.getOilOneP2();
        BigDecimal p3 = data.getOilTwoP1();
        BigDecimal p4 = data.getOilTwoP2();
        mSample1P1.setInputValue(p1);
        mSample1P2.setInputValue(p2);
        mSample1BottomP1.setInputValue(p3);
        mSample1BottomP2.setInputValue(p4);
        mJoin.setOilOneP1(p1);
        mJoin.setOilOneP2(p2);
        mJoin.setOilTwoP1(p3);
        mJoin.setOilTwoP2(p4);
        BigDecimal d1 = data.getOilOneD();
        BigDecimal d2 = data.getOilTwoD();
        if (d1 != null) {
            mSample1D.setRightText(MathUtil.stripTrailingToString(d1));
            mJoin.setOilOneD(d1);
        }
        if (d2 != null) {
            mSample1BottomD.setRightText(MathUtil.stripTrailingToString(d2));
            mJoin.setOilTwoD(d2);
        }
        // This repeats the mapping from setWaterData on the same field; running second, it decides
        // the shown result.
        Integer judge = data.getJudge();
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
            mJoin.setJudge(data.getJudge());
        } else {
            mJoin.setJudge(0);
        }
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only result code 1507 is handled: it carries a serialized instrument list keyed by
        // Instrument's simple class name.
        switch (fragmentResult.code) {
            case 1507:
                List<Instrument> instruments = (List<Instrument>) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());

                // Any mCurrentChoose other than 1 or 2, including the initial 0, drops the list.
                if (mCurrentChoose == 1) {
                    mChoose1.setDevice(instruments);
                } else if (mCurrentChoose == 2) {
                    mChoose2.setDevice(instruments);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 仪器选择界面
     */
    private void jumpDeviceChooseFragment() {
        // The current chooser's names and codes are passed on so the picker can start from the
        // existing selection.
        Bundle bundle = new Bundle();
        if (mCurrentChoose == 1) {
            bundle.putString("instrumentName", mChoose1.getDeviceName());
            bundle.putString("instrumentCode", mChoose1.getDeviceCode());
        } else {
            bundle.putString("instrumentName", mChoose2.getDeviceName());
            bundle.putString("instrumentCode", mChoose2.getDeviceCode());
        }
        // The picker is looked up by its class name string rather than a direct reference.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment"), bundle);
    }
}
