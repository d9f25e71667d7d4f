/*
 * Shows a read-only detail record for two groups (A and B) of two sample readings each, checked
 * against two ranges. The fragment takes a CellPassBean from its arguments, builds the two range
 * labels from the bean's company arguments in onView, then asks the presenter for the stored
 * record. The presenter answers through setData, which fills the four sample inputs, both means,
 * both error labels, the instrument choosers and the judge result. mJoin mirrors the loaded record
 * field by field, starting from the bean's ids with judge 0. Instrument picks return through
 * onResult and are routed by mCurrnetChoose.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhDouble;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics4PHDoubleDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics4PhDoubleDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics4PHDoubleDetailFragment extends JndFragment implements IPhysics4PHDoubleDetailContract.View {
    private TitleInputView mSample1;
    private TitleInputView mSample2;
    private TitleInputView mSample3;
    private TitleInputView mSample4;
    private ResultView mResult;
    private TextView mTestRequest;
    private TextView mMean, mMean2;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannableMiss, mSpannableMiss2;
    private SpannableTextView mProductQual1;
    private SpannableTextView mProductQual2;
    private DeviceChooseTextView mChoose1;
    private DeviceChooseTextView mChoose2;

    /**
     * Set from the arguments in getBundleExtras; onView, init, getData and the test-request click
     * all read it, so it must be present before the view is built.
     */
    private CellPassBean mBean;
    private boolean isOnePass = false;
    private boolean isTwoPass = false;
    /**
     * Range bounds read from the bean's company arguments in init: A and B frame the first range,
     * C and D the second; any bound with no matching argument stays null.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    private BigDecimal mScopeC;
    private BigDecimal mScopeD;
    /**
     * Which device chooser a pick targets: 1 for mChoose1, 2 for mChoose2. onResult ignores any
     * other value, while jumpDeviceChooseFragment treats anything but 1 as the second chooser.
     */
    private int mCurrnetChoose = 0;
    /**
     * Record built in onView from the bean's ids with judge 0 and no id; setData later copies the
     * loaded id, instruments, means, sample values and judge into it.
     */
    private BlockPhysicsPhDouble mJoin;
    /**
     * Created in initPresenter; getData dereferences it, so initPresenter must have run before any
     * data load.
     */
    private IPhysics4PHDoubleDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics4PhDoubleDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");

        // The back arrow closes only this fragment.
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics4PHDoubleDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Asks the presenter to load the record for mBean; the result comes back through setData
        // rather than as a return value.
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_4_ph_double_detail;
    }

    @Override
    protected void onView(View root) {

        // mJoin starts with no id, which setData fills from the stored record. Long.parseLong
        // throws NumberFormatException unless the bean's data id is a decimal long, so the bean
        // must carry a numeric id.
        mJoin = new BlockPhysicsPhDouble();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        mTitle = (ContainerLayout) root.findViewById(R.id.title);
        mProductQual1 = (SpannableTextView) root.findViewById(R.id.product_qual1);
        mProductQual2 = (SpannableTextView) root.findViewById(R.id.product_qual2);

        mSpannableMiss = root.findViewById(R.id.spannable_miss);
        mSpannableMiss2 = root.findViewById(R.id.spannable_miss2);

        mSample1 = (TitleInputView) root.findViewById(R.id.sample_1);
        mSample2 = (TitleInputView) root.findViewById(R.id.sample_2);
        mSample3 = (TitleInputView) root.findViewById(R.id.sample_3);
        mSample4 = (TitleInputView) root.findViewById(R.id.sample_4);

        mResult = (ResultView) root.findViewById(R.id.result);
        mTestRequest = (TextView) root.findViewById(R.id.test_request);
        mMean = (TextView) root.findViewById(R.id.mean);
        mMean2 = (TextView) root.findViewById(R.id.mean2);

        mChoose1 = (DeviceChooseTextView) root.findViewById(R.id.choose1);
        mChoose2 = (DeviceChooseTextView) root.findViewById(R.id.choose2);

        // Background colours are resolved through SkinUtil, so they follow the active skin rather
        // than the raw resource.
        mProductQual1.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mProductQual2.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        mSpannableMiss2.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // Both choosers are put in detail mode before setData fills them with the stored
        // instruments.
        mChoose1.detailMode();
        mChoose2.detailMode();

        // Runs after every view lookup above, because init writes into the range labels, error
        // labels, inputs and result view.
        init();
    }

    private void init() {
        // Sorts each argument by its English name: the three known names fill A, B and C, and
        // every other name lands in mScopeD, so with several unrecognised names the last one wins.
        // The bean must carry an argument list, since size() is called on it directly.
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("ph_double_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArgument.getValue();
            } else if ("ph_double_b".equals(companyItemArgument.getEnglishName())) {
                mScopeB = companyItemArgument.getValue();
            } else if ("ph_double_c".equals(companyItemArgument.getEnglishName())) {
                mScopeC = companyItemArgument.getValue();
            } else {
                mScopeD = companyItemArgument.getValue();
            }
        }

        // Remarks are positional: index 0 annotates the first range and index 1 the second; a null
        // or shorter list simply leaves the remark off.
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();

        // The first range is drawn as A, a tilde, then B, so bounds 6.0 and 8.0 read 6.0～8.0; the
        // lower bound is 16sp while the other slices are 14sp.
        mProductQual1.addSlice(new Slice.Builder("" + mScopeA).textSize(DisplayUtil.sp2px(getContext(), 16)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mProductQual1.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mProductQual1.addSlice(new Slice.Builder("" + mScopeB).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (argumentRemarkList != null && argumentRemarkList.size() > 0) {
            mProductQual1.addSlice(new Slice.Builder(argumentRemarkList.get(0)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        // Draws both error labels with no value yet, so they show the fixed limit even when the
        // record carries no error values.
        setSample1Miss("");
        setSample2Miss("");
        mProductQual1.display();

        // The second range follows the same A～B pattern with C and D, all at 14sp.
        mProductQual2.addSlice(new Slice.Builder("" + mScopeC).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mProductQual2.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mProductQual2.addSlice(new Slice.Builder("" + mScopeD).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (argumentRemarkList != null && argumentRemarkList.size() > 1) {
            mProductQual2.addSlice(new Slice.Builder(argumentRemarkList.get(1)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mProductQual2.display();
        mTitle.setTitleText(mBean.getName());

        mTestRequest.setText(mBean.getTestTitle());

        // Each sample input accepts at most one decimal place.
        mSample1.setMaxDecimals(1);
        mSample2.setMaxDecimals(1);
        mSample3.setMaxDecimals(1);
        mSample4.setMaxDecimals(1);
        mResult.hideCheckBox();
        // Tapping the test request opens TestRequirementFragment, passing the bean's request id
        // under Constant.ID.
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
        // Only results with code 1507 are handled; the instrument list goes to whichever chooser
        // mCurrnetChoose names, and with any value other than 1 or 2 it is dropped.
        if (result.code == 1507) {
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            if (mCurrnetChoose == 1) {
                mChoose1.setDevice(instruments);
            } else if (mCurrnetChoose == 2) {
                mChoose2.setDevice(instruments);
            }
        }
    }

    /**
     * Opens the multi-select instrument screen by class name, passing the current name and code of
     * the selected chooser so that screen can start from them; its answer comes back through
     * onResult.
     */
    private void jumpDeviceChooseFragment() {

        Bundle bundle = new Bundle();
        if (mCurrnetChoose == 1) {
            bundle.putString("instrumentName", mChoose1.getDeviceName());
            bundle.putString("instrumentCode", mChoose1.getDeviceCode());
        } else {
            bundle.putString("instrumentName", mChoose2.getDeviceName());
            bundle.putString("instrumentCode", mChoose2.getDeviceCode());
        }
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment"), bundle);
    }


    /**
     * Rebuilds the first error label from scratch: reset clears earlier slices so repeated calls
     * do not append. The limit text uses the yellow accent, and a non-empty value follows the
     * colon, so 0.05 reads 误差值(≤0.1):0.05.
     */
    private void setSample1Miss(String value) {
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("≤0.1").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(value)) {
            mSpannableMiss.addSlice(new Slice.Builder(value).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannableMiss.display();
    }

    /**
     * Same layout as setSample1Miss for the second group, but the slices set no text size, so they
     * take the view's own size.
     */
    private void setSample2Miss(String value) {
        mSpannableMiss2.reset();
        mSpannableMiss2.addSlice(new Slice.Builder("误差值(").textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss2.addSlice(new Slice.Builder("≤0.1").textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss2.addSlice(new Slice.Builder("):").textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(value)) {
            mSpannableMiss2.addSlice(new Slice.Builder(value).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannableMiss2.display();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Reads the bean under the key cell_pass_bean; without it the later reads of mBean fail.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsPhDouble phDouble) {
        // Taking the stored id lets mJoin refer to the existing record instead of a new one.
        mJoin.setId(phDouble.getId());
        String aInstrumentCodeList = phDouble.getaInstrumentCodeList();
        String aInstrumentNameList = phDouble.getaInstrumentNameList();
        String bInstrumentCodeList = phDouble.getbInstrumentCodeList();
        String bInstrumentNameList = phDouble.getbInstrumentNameList();

        // The choosers show the loaded instrument strings as given, even when they are empty.
        mChoose1.setDeviceCode(aInstrumentCodeList);
        mChoose1.setDeviceName(aInstrumentNameList);

        mChoose2.setDeviceCode(bInstrumentCodeList);
        mChoose2.setDeviceName(bInstrumentNameList);

        // Empty instrument strings leave mJoin's existing values in place rather than overwriting
        // them.
        if (!TextUtils.isEmpty(aInstrumentCodeList)){
            mJoin.setaInstrumentCodeList(aInstrumentCodeList);
        }
        if (!TextUtils.isEmpty(aInstrumentNameList)){
            mJoin.setaInstrumentNameList(aInstrumentNameList);
        }
        if (!TextUtils.isEmpty(bInstrumentCodeList)){
            mJoin.setbInstrumentCodeList(bInstrumentCodeList);
        }
        if (!TextUtils.isEmpty(bInstrumentNameList)){
            mJoin.setbInstrumentNameList(bInstrumentNameList);
        }

        BigDecimal aMistakeValue = phDouble.getaMistakeValue();
        BigDecimal bMistakeValue = phDouble.getbMistakeValue();

        // A null error value leaves the empty label drawn in init untouched.
        if (aMistakeValue != null) {
            setSample1Miss("" + MathUtil.stripTrailingToString(aMistakeValue));
        }
        if (bMistakeValue != null) {
            setSample2Miss("" + MathUtil.stripTrailingToString(bMistakeValue));
        }

        BigDecimal aMeanValue = phDouble.getaMeanValue();
        BigDecimal bMeanValue = phDouble.getbMeanValue();

        // A null mean shows the bare label and leaves mJoin's mean unset; otherwise the value is
        // shown and copied into mJoin.
        if (aMeanValue == null) {
            mMean.setText("均值:");
        } else {
            mMean.setText("均值:" + MathUtil.stripTrailingToString(aMeanValue));
            mJoin.setaMeanValue(aMeanValue);
        }

        if (bMeanValue == null) {
            mMean2.setText("均值:");
        } else {
            mMean2.setText("均值:" + MathUtil.stripTrailingToString(bMeanValue));
            mJoin.setbMeanValue(bMeanValue);
        }

        BigDecimal aOneValue = phDouble.getaOneValue();
        BigDecimal aTwoValue = phDouble.getaTwoValue();
        BigDecimal bOneValue = phDouble.getbOneValue();
        BigDecimal bTwoValue = phDouble.getbTwoValue();

        // Sample values go to the inputs and into mJoin unchanged, null included.
        mSample1.setInputValue(aOneValue);
        mSample2.setInputValue(aTwoValue);
        mSample3.setInputValue(bOneValue);
        mSample4.setInputValue(bTwoValue);

        mJoin.setaOneValue(aOneValue);
        mJoin.setaTwoValue(aTwoValue);
        mJoin.setbOneValue(bOneValue);
        mJoin.setbTwoValue(bTwoValue);

        // Maps the stored status to a result title; any status other than the three listed shows
        // the last title. A null judge leaves the result title as laid out and stores 0 in mJoin.
        Integer judge = phDouble.getJudge();

        if (judge != null) {
            if (judge == JudgeResultStatus.UNDEFINED.status) {
                mResult.setTitle("未定义");
            } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");
            } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setTitle("不符合");
            } else {
                mResult.setTitle("不适用");
            }
            mJoin.setJudge(phDouble.getJudge());
        }else {
            mJoin.setJudge(0);
        }
    }
}
