/*
 * Displays one relative density inspection record for two samples and recomputes its verdict
 * whenever a sample input changes. The bean arrives through getBundleExtras, onView collects the
 * view references and builds a Physics1DensityDifferJoin from it, and getData asks the presenter
 * to load the stored values, which reach the screen through setData. setData fills the inputs,
 * ratios, error, mean and verdict, while afterTextChanged recalculates all of them from the four
 * p1/p2 inputs. Both paths write into mJoin, which carries the current id, instrument lists,
 * readings, error, mean and judge code between these callbacks.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.Physics1DensityDifferJoin;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics1DensityScopeDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics1DensityScopePresenterDetailImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * Serves as the presenter's view and as the single TextWatcher shared by all four sample inputs,
 * so one afterTextChanged handles an edit to any of them.
 */
public class Physics1DensityScopeDetailFragment extends JndFragment implements IPhysics1DensityScopeDetailContract.View, TextWatcher{

    private IPhysics1DensityScopeDetailContract.Presenter mPresenter;
    private CellPassBean mBean;
    /**
     * Bounds of the allowed density range, read in init from the bean's arguments: mScopeA from
     * the argument named density_scope_a and mScopeB from whichever other argument comes last in
     * the list.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    /**
     * Working record that mirrors the screen: created in onView, given the stored id and values by
     * setData, and overwritten with the computed error, mean, result and judge by
     * afterTextChanged.
     */
    private Physics1DensityDifferJoin mJoin;


    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TextView mDensity;
    private TextResultView mResult;
    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample2P1;
    private TitleInputView mSample2P2;
    private TitleInputView mSample2D;
    private DeviceChooseTextView mChoose;
    private SpannableTextView mSpannableMiss;
    /**
     * 是否点击了"仪器"选择
     */
    private boolean isClickChoose = false;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityScopePresenterDetailImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics1DensityScopeDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Hands the bean to the presenter, and the loaded record comes back to this view through
        // setData; mBean must already be set by getBundleExtras, since it is passed without a
        // check.
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_1_density_scope_detail;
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

        // Starts with judge 0, the same code stored whenever the readings are incomplete, and with
        // no id until setData supplies the stored one.
        mJoin = new Physics1DensityDifferJoin();
        mJoin.setJudge(0);

        // Long.parseLong throws NumberFormatException if the bean's dataId is null or not a whole
        // number, so the bean must carry a numeric id before the view is built.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // init must run after every view reference above is assigned, because it writes into
        // mSpannable, mSpannableMiss, mTitle and the inputs.
        init();
    }

    private void init() {


        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Any argument not named density_scope_a is taken as the other bound, so with more than
        // two arguments the last such one wins, and an empty list leaves both bounds null.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument argument = companyItemArguments.get(i);
            if ("density_scope_a".equals(argument.getEnglishName())) {
                mScopeA = argument.getValue();
            } else {
                mScopeB = argument.getValue();
            }
        }

        // 范围值
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeA)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // The range reads as mScopeA, a wave dash, then mScopeB, each slice at 14sp in the skin's
        // text colour.
        mSpannable.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeB)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // 备注
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        // Only the first remark is shown, appended directly after the range; a null or empty list
        // adds nothing.
        if (argumentRemarkList != null && argumentRemarkList.size()>0) {
            mSpannable.addSlice(new Slice.Builder(argumentRemarkList.get(0)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        }
        mSpannable.display();
        mTitle.setTitleText(mBean.getName());

        mTestRequest.setText(mBean.getTestTitle());

        // Initial error label with no value; here the threshold uses the normal text colour, while
        // setData and afterTextChanged redraw it with the threshold in baseYellow.
        mSpannableMiss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.display();


        // The four inputs share this fragment as their watcher; the two D fields get no watcher
        // because only code writes their right-hand text.
        mSample1P1.getInputView().addTextChangedListener(this);
        mSample1P2.getInputView().addTextChangedListener(this);
        mSample2P1.getInputView().addTextChangedListener(this);
        mSample2P2.getInputView().addTextChangedListener(this);

        // Inputs accept at most two decimal places, the same scale the computed ratios and mean
        // are cut to.
        mSample1P1.setMaxDecimals(2);
        mSample1P2.setMaxDecimals(2);
        mSample2P1.setMaxDecimals(2);
        mSample2P2.setMaxDecimals(2);


        // Tapping the requirement text opens the test requirement page for the bean's request id.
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
    protected void onResult(FragmentResult fr) {

        // Result code 1507 is consumed only while isClickChoose is set, and the flag is cleared
        // first so that a later 1507 result is ignored until the flag is set again; the list cast
        // is unchecked.
        if (fr.code == 1507) {
            if (isClickChoose) {
                isClickChoose = false;
                List<Instrument> instruments = (List<Instrument>) fr.mBundle.getSerializable(Instrument.class.getSimpleName());
                mChoose.setDevice(instruments);
            }
        }

    }

    /**
     * Passes the currently chosen instrument names and codes so the chooser receives the existing
     * selection; the chooser fragment is obtained from its class name string through getFragment.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Must run before onView, which reads mBean without a null check.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsDensityDiffer differ) {

        mJoin.setId(differ.getId());

        String code = differ.getInstrumentCodeList();
        String name = differ.getInstrumentNameList();
        mChoose.setDeviceCode(code);
        mChoose.setDeviceName(name);
        if (!TextUtils.isEmpty(code)) {
            mJoin.setInstrumentCodeList(code);
        }
        if (!TextUtils.isEmpty(name)) {
            mJoin.setInstrumentNameList(name);
        }

        BigDecimal decimal = differ.getMistakeValue();
        if (decimal != null) {
            // reset clears the label built in init before the version with the stored error value
            // is drawn.
            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(decimal)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mJoin.setMistakeValue(decimal);
            mSpannableMiss.display();
        }

        BigDecimal value = differ.getMeanValue();
        if (value == null) {
            mDensity.setText("相对密度:");
        } else {
            mDensity.setText("相对密度:" + MathUtil.stripTrailingToString(value));
            mJoin.setMeanValue(value);
        }


        BigDecimal oneP1 = differ.getOneP1();
        BigDecimal oneP2 = differ.getOneP2();
        BigDecimal twoP1 = differ.getTwoP1();
        BigDecimal twoP2 = differ.getTwoP2();
        // The four stored readings go to the inputs and into mJoin even when they are null.
        mSample1P1.setInputValue(oneP1);
        mSample1P2.setInputValue(oneP2);
        mSample2P1.setInputValue(twoP1);
        mSample2P2.setInputValue(twoP2);

        mJoin.setOneP1(oneP1);
        mJoin.setOneP2(oneP2);
        mJoin.setTwoP1(twoP1);
        mJoin.setTwoP2(twoP2);

        BigDecimal oneD = differ.getOneD();
        BigDecimal twoD = differ.getTwoD();

        // The stored ratios are shown with BigDecimal.toString, so a stored 2.50 appears as 2.50,
        // unlike the text afterTextChanged writes through MathUtil.
        if (oneD != null) {
            mSample1D.setRightText(oneD + "");
            mJoin.setOneD(oneD);
        }

        if (twoD != null) {
            mSample2D.setRightText(twoD + "");
            mJoin.setTwoD(twoD);
        }

        // Maps the stored judge to its label; a value matching none of the four statuses leaves
        // the label unchanged but is still copied to mJoin, and a null judge stores 0.
        Integer result = differ.getJudge();
        if (result != null) {
            if (result == JudgeResultStatus.UNDEFINED.status) {
                mResult.setText("未定义");
            } else if (result == JudgeResultStatus.QUALIFIED.status) {
                mResult.setText("符合");
            } else if (result == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setText("不符合");
            } else if (result == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResult.setText("不适用");
            }
            mJoin.setJudge(differ.getJudge());
        } else {
            mJoin.setJudge(0);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after an edit to any of the four inputs and recomputes everything from all four
     * contents, ignoring which one changed and what s holds.
     */
    @Override
    public void afterTextChanged(Editable s) {

        String oneP1 = mSample1P1.getInputContent();
        String oneP2 = mSample1P2.getInputContent();

        String twoP1 = mSample2P1.getInputContent();
        String twoP2 = mSample2P2.getInputContent();

        String one = "";
        String three = "";
        String four = "";

        // The sample 1 ratio is p1 / p2 cut, not rounded, to two decimals, so 2.5 / 1.1 = 2.2727
        // gives 2.27. The isNotZero check on p2 guards the division; when it fails or either input
        // is empty, the ratio text is blanked.
        if (!TextUtils.isEmpty(oneP1) && !TextUtils.isEmpty(oneP2) && BigDecimalCompareUtils.isNotZero(oneP2)) {
            one = new BigDecimal(oneP1).divide(new BigDecimal(oneP2), 2, BigDecimal.ROUND_DOWN) + "";
            one = MathUtil.stripTrailingZerosToBigDecimalByNull(new BigDecimal(one)) + "";
            mSample1D.setRightText(one);
        } else {
            mSample1D.setRightText("");
        }

        // Sample 2 follows the same rule as sample 1.
        if (!TextUtils.isEmpty(twoP1) && !TextUtils.isEmpty(twoP2) && BigDecimalCompareUtils.isNotZero(twoP2)) {
            three = new BigDecimal(twoP1).divide(new BigDecimal(twoP2), 2, BigDecimal.ROUND_DOWN) + "";
            three = MathUtil.stripTrailingZerosToBigDecimalByNull(new BigDecimal(three)) + "";
            mSample2D.setRightText(three);
        } else {
            mSample2D.setRightText("");
        }

        // Both ratios are read back from the displayed text, so the error and mean use the
        // truncated values the user sees; with either blank, the else branch clears everything.
        if (!TextUtils.isEmpty(mSample1D.getRightText()) && !TextUtils.isEmpty(mSample2D.getRightText())) {
            one = mSample1D.getRightText();
            three = mSample2D.getRightText();

            BigDecimal bigDecimalOne = new BigDecimal(one);
            BigDecimal bigDecimalTwo = new BigDecimal(three);
            // The error is the absolute difference, so ratios 2.57 and 2.54 give 0.03 whichever
            // sample is larger.
            BigDecimal bigDecimalFour = bigDecimalOne.subtract(bigDecimalTwo);
            bigDecimalFour = bigDecimalFour.abs();

            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(bigDecimalFour) + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.display();
            mJoin.setMistakeValue(bigDecimalFour);

            // The mean is also cut to two places: 2.57 and 2.56 sum to 5.13, halved to 2.565,
            // stored as 2.56, and the same value becomes the result string.
            bigDecimalFour = bigDecimalOne.add(bigDecimalTwo).divide(new BigDecimal(2), 2, BigDecimal.ROUND_DOWN);
            four = MathUtil.stripTrailingToString(bigDecimalFour);
            mDensity.setText("相对密度:" + four);

            mJoin.setMeanValue(bigDecimalFour);
            mJoin.setResult(bigDecimalFour + "");

            // Either ratio failing the scope check against mScopeB and mScopeA rejects the record
            // with judge 2 before the error is looked at.
            if (!BigDecimalCompareUtils.compareBigDecimalByScope(bigDecimalOne, mScopeB, mScopeA) || !BigDecimalCompareUtils.compareBigDecimalByScope(bigDecimalTwo, mScopeB, mScopeA)) {
                mResult.setText("不符合");
                mJoin.setJudge(2);
            } else {
                // compareTo(...) < 1 means the error is at most 0.02, so 2.57 and 2.55 (error
                // 0.02) pass with judge 1, while 2.57 and 2.54 (0.03) fail with judge 2.
                if (bigDecimalOne.subtract(bigDecimalTwo).abs().compareTo(new BigDecimal("0.02")) < 1) {
                    mResult.setText("符合");
                    mJoin.setJudge(1);
                } else {
                    mResult.setText("不符合");
                    mJoin.setJudge(2);
                }
            }
        } else {

            // With either ratio missing, mJoin drops the computed error, mean and result and goes
            // back to judge 0, and the labels return to their empty state with the verdict shown
            // as undefined.
            mJoin.setJudge(0);
            mJoin.setMistakeValue(null);
            mJoin.setMeanValue(null);
            mJoin.setResult(null);

            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.display();

            mDensity.setText("相对密度:");
            mResult.setText("未定义");
        }
    }
}
