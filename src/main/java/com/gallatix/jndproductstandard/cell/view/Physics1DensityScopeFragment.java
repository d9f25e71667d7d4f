/*
 * Edit screen for a two-sample relative density record. The user types P1 and P2 for each sample,
 * each D is computed as P1 divided by P2, and the difference and mean of the two D values are
 * shown and judged against a stored range and a 0.02 error limit. The Physics1DensityDifferJoin
 * kept in mJoin collects the derived values, the chosen instruments and the judge code, and is
 * handed to the presenter when saving. Startup reads the CellPassBean from the bundle, builds
 * mJoin, wires listeners, then asks the presenter for stored data, which comes back through
 * setData. Each edit of the four P inputs, each instrument change and each chooser reply reruns
 * afterTextChanged, which recomputes every value and the judgement.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.Physics1DensityDifferJoin;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsDensityDiffer;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckSaveView;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics1DensityScopeContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics1DensityScopePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics1DensityScopeFragment extends JndFragment implements IPhysics1DensityScopeContract.View, TextWatcher {

    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSample1P1, mSample1P2, mSample1D, mSample2P1, mSample2P2, mSample2D;
    private SpannableTextView mSpannableMiss;
    private TextView mDensity;
    private ResultView mResult;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private CheckSaveView mSave;
    private IPhysics1DensityScopeContract.Presenter mPresenter;
    /**
     * Record handed to the presenter on save. onView creates it with judge 0 and a null id, and
     * setData fills in the id when stored data exists. afterTextChanged, the instrument callback
     * and the not-applicable checkbox keep it current.
     */
    private Physics1DensityDifferJoin mJoin;
    /**
     * Read from the "cell_pass_bean" bundle entry in getBundleExtras. onView dereferences it
     * directly, so it must be present before the view is built.
     */
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    /**
     * Range ends read in init: mScopeA comes from the argument named density_scope_a and mScopeB
     * from any other argument. They are displayed as A～B and passed to the range check in the
     * order (mScopeB, mScopeA).
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    private TitleBarView mTitleBar;
    /**
     * Set just before the instrument chooser opens and cleared when its reply arrives, so onResult
     * ignores code 1507 results that this fragment did not request.
     */
    private boolean isClickChoose = false;

    @Override
    public BasePresenter getPresenter() {
        // Returns null until initPresenter has assigned the presenter.
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityScopePresenterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        // The left button removes the current fragment, which is the same thing back() does.
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_1_density_scope;
    }

    @Override
    protected void onView(View rootView) {
        mTitle = rootView.findViewById(R.id.title);
        mSpannable = rootView.findViewById(R.id.spannable);
        mTestRequest = rootView.findViewById(R.id.test_request);
        mSample1P1 = rootView.findViewById(R.id.sample1_p1);
        mSample1P2 = rootView.findViewById(R.id.sample1_p2);
        mSample1D = rootView.findViewById(R.id.sample1_d);
        mSample2P1 = rootView.findViewById(R.id.sample2_p1);
        mSample2P2 = rootView.findViewById(R.id.sample2_p2);
        mSample2D = rootView.findViewById(R.id.sample2_d);
        mSpannableMiss = rootView.findViewById(R.id.spannable_miss);
        mDensity = rootView.findViewById(R.id.density);
        mResult = rootView.findViewById(R.id.result);
        mChoose = rootView.findViewById(R.id.choose);
        mRemade = rootView.findViewById(R.id.remade);
        mSave = rootView.findViewById(R.id.save);
        // A showSave value of 1 hides the save button; any other value leaves it visible.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // mJoin is built here with judge 0 and a null id, so the record counts as new until
        // setData supplies a stored id. Long.parseLong throws NumberFormatException if the bean's
        // data id is not a decimal number.
        mJoin = new Physics1DensityDifferJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mResult.setTitle("未定义");

        // 初始化判定
        initResultJudge();

        // init registers the P watchers and reads the range before the device setup runs.
        // initDevice preselects the top device first, so stored instrument codes arriving later in
        // setData can replace it.
        init();
        initMachine();
        initDevice();
        // Loading starts only after the views, listeners and mJoin are ready, because the
        // presenter's answer arrives in setData, which writes into all of them.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * 支持设备默认选中顶部设备
     */
    private void initDevice() {
        // The top device is preselected only when its name is non-empty; its code is copied
        // alongside the name as it stands.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
        }
    }

    /**
     * 初始化设备选择
     */
    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        mChoose.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Copies the chooser's current codes and names into mJoin, then reruns the
                // calculation. The null Editable is harmless because afterTextChanged never reads
                // its argument, and the rerun matters because whether a device is chosen decides
                // if any judgement is made.
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());
                afterTextChanged(null);
            }
        });
        mChoose.setClickCall(new Action0<View>() {
            @Override
            public void call(View view) {
                // The chooser opens from this callback only while the record is not marked not
                // applicable. The flag is set first so that onResult accepts the reply.
                if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    isClickChoose = true;
                    jumpDeviceChooseFragment();
                }
            }
        });
    }

    /**
     * Configures the stored mTitleBar rather than the bar passed to the overridden initTitleBar,
     * and its left button removes this fragment by reference.
     */
    private void initTitleBar() {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics1DensityScopeFragment.this);
            }
        });
    }

    private void init() {
        List<CompanyItemArgument> mList = mBean.getCompanyItemArguments();
        // Each argument named density_scope_a sets mScopeA, and any other name sets mScopeB, so
        // with more than two arguments the last non-A one wins. A null list throws on size().
        for (int index = 0; index < mList.size(); index++) {
            CompanyItemArgument argument = mList.get(index);
            if ("density_scope_a".equals(argument.getEnglishName())) {
                mScopeA = argument.getValue();
            } else {
                mScopeB = argument.getValue();
            }
        }
        // Builds the requirement line as A～B followed by the first remark, if there is one, all in
        // 14sp text colour. A range end that was never found prints as "null", because string
        // concatenation turns null into that text.
        mSpannable.addSlice(new Slice.Builder(mScopeA + "").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(mScopeB + "").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        List<String> remarks = mBean.getArgumentRemarkList();
        if (remarks != null && remarks.size() > 0) {
            mSpannable.addSlice(new Slice.Builder(remarks.get(0)).textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // The error label is three slices: the ≤0.02 limit in the yellow colour, set between plain
        // "误差值(" and "):". The same slices are rebuilt after each reset of this view, with the
        // error number appended when one exists.
        mSpannableMiss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.display();
        // Only the four P inputs get this fragment as their watcher; the two D fields are outputs
        // written by afterTextChanged.
        mSample1P1.getInputView().addTextChangedListener(this);
        mSample1P2.getInputView().addTextChangedListener(this);
        mSample2P1.getInputView().addTextChangedListener(this);
        mSample2P2.getInputView().addTextChangedListener(this);
        // The 3 decimals given here match the 3-decimal scale that afterTextChanged uses for D.
        mSample1P1.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample1P2.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample2P1.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSample2P2.setMaxDecimals(new BigDecimal("9.999"), 3);
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save reads each D from the computed right-hand text and each P as the raw input
                // string. The presenter's buildJoin receives these values together with mJoin to
                // fill.
                String sample1D = mSample1D.getRightText();
                String sample2D = mSample2D.getRightText();
                String sample1P1 = mSample1P1.getInputContent();
                String sample1P2 = mSample1P2.getInputContent();
                String sample2P1 = mSample2P1.getInputContent();
                String sample2P2 = mSample2P2.getInputContent();
                String instrumentCodeList = mChoose.getDeviceCode();
                String instrumentNameList = mChoose.getDeviceName();
                mPresenter.buildJoin(sample1D, sample2D, sample1P1, sample1P2, sample2P1, sample2P2, instrumentCodeList, instrumentNameList, mJoin);
            }
        });
        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickChoose = true;
                jumpDeviceChooseFragment();
            }
        });
        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the test requirement screen, passing the bean's request id under
                // Constant.ID.
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }

    /**
     * Clears the inputs, the computed D values and the chosen devices, then restores the default
     * labels. Clearing the P inputs with setText notifies the attached watcher, so
     * afterTextChanged runs, sets mJoin's judge to 0 and sets its error, mean and result to null.
     * reset itself never touches mJoin.
     */
    private void reset() {
        mSample1P1.getInputView().setText("");
        mSample1P2.getInputView().setText("");
        mSample2P1.getInputView().setText("");
        mSample2P2.getInputView().setText("");
        mSample1D.setRightText("");
        mSample2D.setRightText("");
        mChoose.clean();
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.display();
        mDensity.setText("相对密度：");
        mResult.setTitle("未定义");
        mResult.setCheckBoxChecked(false);
    }


    @Override
    protected void onResult(FragmentResult result) {
        // Code 1507 together with isClickChoose marks the chooser's reply. The instrument list is
        // read from the bundle under Instrument's simple class name and put into the chooser. The
        // judgement is then rerun because the device choice gates it.
        if (result.code == 1507 && isClickChoose) {
            isClickChoose = false;
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(instruments);
            afterTextChanged(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    protected void getData() {

    }

    /**
     * 点击选择设备
     */
    private void jumpDeviceChooseFragment() {
        // Passes the current names and codes under the keys instrumentName and instrumentCode. The
        // chooser fragment is looked up by class name through getFragment, and its reply comes
        // back in onResult.
        Bundle bundle1 = new Bundle();
        bundle1.putString("instrumentName", mChoose.getDeviceName());
        bundle1.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle1);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The only place mBean is assigned.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsDensityDiffer data) {
        // A stored CHECKING judge is replaced by 0 before the judge is read below, so mJoin ends
        // up holding 0 for it.
        if (data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }
        // Copies the stored id into mJoin, which onView left null.
        mJoin.setId(data.getId());
        String instrumentCodeList = data.getInstrumentCodeList();
        String instrumentNameList = data.getInstrumentNameList();
        // Stored instrument codes replace the preselected top device; when there are none, the
        // chooser's initDevice runs instead. Names are handled separately, so codes and names are
        // each taken from stored data only when non-empty.
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            mChoose.setDeviceCode(instrumentCodeList);
            mJoin.setInstrumentCodeList(instrumentCodeList);
        } else {
            mChoose.initDevice();
        }
        if (!TextUtils.isEmpty(instrumentNameList)) {
            mChoose.setDeviceName(instrumentNameList);
            mJoin.setInstrumentNameList(instrumentNameList);
        }
        // A stored error value redraws the label with the number appended. When the value is
        // absent, the label and mJoin's error are left as they were.
        BigDecimal missValue = data.getMistakeValue();
        if (missValue != null) {
            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder(missValue + "").textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mJoin.setMistakeValue(missValue);
            mSpannableMiss.display();
        }
        // The density label gets the stored mean appended only when the mean is present, and only
        // then is the mean copied into mJoin.
        BigDecimal resultValue = data.getMeanValue();
        if (resultValue == null) {
            mDensity.setText("相对密度:");
        } else {
            mDensity.setText("相对密度:" + resultValue);
            mJoin.setMeanValue(resultValue);
        }
        // P values go into the inputs and into mJoin as stored, nulls included. D values are
        // written only when non-null; otherwise the fields keep what they already show.
        BigDecimal sample1P1 = data.getOneP1();
        BigDecimal sample1P2 = data.getOneP2();
        BigDecimal sample2P1 = data.getTwoP1();
        BigDecimal sample2P2 = data.getTwoP2();
        mSample1P1.setInputValue(sample1P1);
        mSample1P2.setInputValue(sample1P2);
        mSample2P1.setInputValue(sample2P1);
        mSample2P2.setInputValue(sample2P2);
        mJoin.setOneP1(sample1P1);
        mJoin.setOneP2(sample1P2);
        mJoin.setTwoP1(sample2P1);
        mJoin.setTwoP2(sample2P2);
        BigDecimal sample1D = data.getOneD();
        BigDecimal sample2D = data.getTwoD();
        if (sample1D != null) {
            mSample1D.setRightText("" + sample1D);
            mJoin.setOneD(sample1D);
        }
        if (sample2D != null) {
            mSample2D.setRightText("" + sample2D);
            mJoin.setTwoD(sample2D);
        }
        // The status code picks the result title, and the box is ticked only for not applicable. A
        // null judge is stored in mJoin as 0.
        Integer judgeResult = data.getJudge();
        if (judgeResult != null) {
            if (judgeResult == JudgeResultStatus.UNDEFINED.status || judgeResult == JudgeResultStatus.CHECKING.status) {
                mResult.setTitle("未定义");
                mResult.setCheckBoxChecked(false);
            } else if (judgeResult == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");
                mResult.setCheckBoxChecked(false);
            } else if (judgeResult == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setTitle("不符合");
                mResult.setCheckBoxChecked(false);
            } else if (judgeResult == JudgeResultStatus.NOT_APPLICABLE.status) {
                //不适用
                mResult.setTitle("不适用");
                mResult.setCheckBoxChecked(true);
            }
            mJoin.setJudge(data.getJudge());
        } else {
            mJoin.setJudge(0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Ignores s and reads all four inputs afresh, which is why the device callbacks and
        // onResult can call this with null.
        String sample1P1 = mSample1P1.getInputContent();
        String sample1P2 = mSample1P2.getInputContent();
        String sample2P1 = mSample2P1.getInputContent();
        String sample2P2 = mSample2P2.getInputContent();

        // D equals P1 / P2, truncated to 3 decimals with ROUND_DOWN, and is computed only when
        // both inputs are filled and isNotZero accepts P2. For example, P1 2 and P2 3 give 0.666,
        // not 0.667. Otherwise the D field is cleared.
        if (!TextUtils.isEmpty(sample1P1) && !TextUtils.isEmpty(sample1P2) && BigDecimalCompareUtils.isNotZero(sample1P2)) {
            BigDecimal valueD = (new BigDecimal(sample1P1)).divide(new BigDecimal(sample1P2), 3, BigDecimal.ROUND_DOWN);
            mSample1D.setRightText(MathUtil.stripTrailingToString(valueD));
        } else {
            mSample1D.setRightText("");
        }

        if (!TextUtils.isEmpty(sample2P1) && !TextUtils.isEmpty(sample2P2) && BigDecimalCompareUtils.isNotZero(sample2P2)) {
            BigDecimal valueD = (new BigDecimal(sample2P1)).divide(new BigDecimal(sample2P2), 3, BigDecimal.ROUND_DOWN);
            mSample2D.setRightText(MathUtil.stripTrailingToString(valueD));
        } else {
            mSample2D.setRightText("");
        }
        // The D values are read back from the fields, so everything below works on the text that
        // is shown.
        String sample1D = mSample1D.getRightText();
        String sample2D = mSample2D.getRightText();
        //检测输入值是否合格
        check(sample1D, sample2D);
        // With both D values present, the error is |D1 - D2| and the mean is (D1 + D2) / 2
        // truncated to 4 decimals. For example, D1 1.234 and D2 1.25 give an error of 0.016 and a
        // mean of 2.484 / 2 = 1.2420.
        if (!TextUtils.isEmpty(sample1D) && !TextUtils.isEmpty(sample2D)) {
            BigDecimal bigDecimal1D = new BigDecimal(sample1D);
            BigDecimal bigDecimal2D = new BigDecimal(sample2D);
            BigDecimal bigDecimalMiss = bigDecimal1D.subtract(bigDecimal2D).abs();
            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder(bigDecimalMiss + "").textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.display();
            mJoin.setMistakeValue(bigDecimalMiss);
            BigDecimal result = (bigDecimal1D.add(bigDecimal2D)).divide(new BigDecimal(2), 4, BigDecimal.ROUND_DOWN);
            mDensity.setText("相对密度:" + result);
            mJoin.setMeanValue(result);
            // The saved result text is the mean's string form, such as "1.2420" in the example
            // above.
            mJoin.setResult(result + "");
            // A judgement is made only when isMachineMust accepts the chosen device codes.
            // Otherwise the title reads undefined and the judge is 0, even with both values
            // present.
            if (MachineCheckUtil.isMachineMust(mChoose.getDeviceCode())) {
                // Both D values must pass the range check and the error must be at most 0.02,
                // since compareTo(...) < 1 means less than or equal. Judge 1 shows 符合 and judge 2
                // shows 不符合. With the example error of 0.016 the record conforms if both D values
                // are in range, while 0.021 would not.
                if (BigDecimalCompareUtils.compareBigDecimalByScope(bigDecimal1D, mScopeB, mScopeA) && BigDecimalCompareUtils.compareBigDecimalByScope(bigDecimal2D, mScopeB, mScopeA)) {
                    if (bigDecimalMiss.compareTo(new BigDecimal("0.02")) < 1) {
                        mResult.setTitle("符合");
                        mJoin.setJudge(1);
                    } else {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                    }
                } else {
                    mResult.setTitle("不符合");
                    mJoin.setJudge(2);
                }
            } else {
                mResult.setTitle("未定义");
                mJoin.setJudge(0);
            }
        } else {
            // When either D is missing, mJoin's error, mean and result are cleared, the judge is
            // set to 0, and the labels return to their empty form.
            mJoin.setJudge(0);
            mJoin.setMistakeValue(null);
            mJoin.setMeanValue(null);
            mJoin.setResult(null);
            mSpannableMiss.reset();
            mSpannableMiss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.addSlice(new Slice.Builder("≤0.02").textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mSpannableMiss.display();
            mDensity.setText("相对密度:");
            mResult.setTitle("未定义");
        }
    }

    /**
     * Each non-empty D must pass compareValue against 9.999 and 0, and an empty D counts as
     * passing. If both fail, the sample 2 message overwrites the first. The save button is enabled
     * only when no check failed.
     */
    private void check(String sample1D, String sample2D) {
        boolean flag = true;
        String errorMsg = "";
        if (!TextUtils.isEmpty(sample1D)) {
            if (!BigDecimalCompareUtils.compareValue(sample1D, "9.999", "0")) {
                flag = false;
                errorMsg = "样品1中D的值不在0～9.999范围内";
            }
        }
        if (!TextUtils.isEmpty(sample2D)) {
            if (!BigDecimalCompareUtils.compareValue(sample2D, "9.999", "0")) {
                flag = false;
                errorMsg = "样品2中D的值不在0～9.999范围内";
            }
        }
        if (flag) {
            mSave.setWarningText("");
        } else {
            mSave.setWarningText(errorMsg);
        }
        mSave.setBtnEnable(flag);
    }

    @Override
    public void showDialog() {
        // The cover dialog's answer decides what happens: true uploads through the presenter,
        // while false clears the screen with reset before calling the presenter's coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    mPresenter.uploadData();
                } else {
                    reset();
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    /**
     * 选择不适用
     */
    private void initResultJudge() {
        // The not-applicable box is offered only when the bean's canInconformity equals the CAN
        // status. Ticking it calls reset first, whose cleared inputs rerun afterTextChanged and
        // set the judge to 0. The not-applicable ordinal is set only afterwards, so this order
        // keeps that judge; the inputs and the chooser are then disabled.
        if (null != mBean) {
            mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        //选择不适用
                        reset();
                        mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                        mSample1D.setEnabled(false);
                        mSample1P1.setEnabled(false);
                        mSample1P2.setEnabled(false);
                        mSample2D.setEnabled(false);
                        mSample2P1.setEnabled(false);
                        mSample2P2.setEnabled(false);
                        mChoose.setEnabled(false);
                        mResult.setCheckBoxChecked(true);
                    } else {
                        // Unticking clears the screen again, stores the undefined ordinal, and
                        // re-enables the inputs and the chooser.
                        reset();
                        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                        mResult.setTitle(JudgeResult.UNDEFINED.getName());
                        mSample1D.setEnabled(true);
                        mSample1P1.setEnabled(true);
                        mSample1P2.setEnabled(true);
                        mSample2D.setEnabled(true);
                        mSample2P1.setEnabled(true);
                        mSample2P2.setEnabled(true);
                        mChoose.setEnabled(true);
                    }
                }
            });
        }
    }

    @Override
    public void back() {
        // Leaves the screen the same way the title bar's left button does.
        removeCurrentFragment();
    }
}
