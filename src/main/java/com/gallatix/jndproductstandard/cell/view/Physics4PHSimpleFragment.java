/*
 * Edits a two-sample pH test record. The fragment takes a CellPassBean from its arguments, reads
 * the two scope bounds from it, and builds the working BlockPhysicsPhSimple mJoin, which it then
 * asks the presenter to fill through setData. Every edit of either sample, every instrument change
 * and every chooser result runs afterTextChanged, which recomputes the error, the mean and the
 * verdict and writes them into mJoin. Save hands the raw inputs and mJoin to the presenter, which
 * may call back showDialog or back. getBundleExtras must run before onView, because onView reads
 * mBean with no null check.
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
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhSimple;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics4PHSimpleContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics4PHSimplePresemterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * The fragment is its own TextWatcher for both sample inputs, so every keystroke ends in
 * afterTextChanged. All listeners share and change mJoin, which holds the record that is saved.
 */
public class Physics4PHSimpleFragment extends JndFragment implements IPhysics4PHSimpleContract.View, TextWatcher {

    private SpannableTextView mErrorSpannable;
    private SpannableTextView mProductSpannable;
    private TitleInputView mSample1;
    private TitleInputView mSample2;
    private TextView mMean;
    private ResultView mResult;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    private DeviceChooseTextView mChoose;
    private ContainerLayout mTitle;
    private TextView mTestRequest;
    private TitleBarView mTitleBar;

    /**
     * Bounds read from the bean's arguments named ph_simple_a and ph_simple_b. They stay null if
     * no argument has that name.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    /**
     * Set only when this fragment opens the instrument chooser, so onResult ignores result code
     * 1507 from any other source.
     */
    private boolean isClickChoose=false;

    /**
     * The record the presenter saves. In this file the judge literals 0, 1, 2 and 3 go with the
     * titles 未定义, 符合, 不符合 and 不适用.
     */
    private BlockPhysicsPhSimple mJoin;
    private CellPassBean mBean;

    private IPhysics4PHSimpleContract.Presenter mPresenter;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics4PHSimplePresemterImpl();
    }


    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();

            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_4_ph_simple;
    }

    @Override
    protected void onView(View pContentView) {
        mErrorSpannable = pContentView.findViewById(R.id.error_spannable);
        mProductSpannable = pContentView.findViewById(R.id.product_qual);
        mTitle = pContentView.findViewById(R.id.title);
        mTestRequest = pContentView.findViewById(R.id.test_request);
        mSample1 = pContentView.findViewById(R.id.sample_1);
        mSample2 = pContentView.findViewById(R.id.sample_2);
        mMean = pContentView.findViewById(R.id.mean);
        mResult = pContentView.findViewById(R.id.result);
        mChoose = pContentView.findViewById(R.id.choose);
        mRemade = pContentView.findViewById(R.id.remade);
        mSave = pContentView.findViewById(R.id.save);
        // A showSave value of 1 hides the save button.
        if(mBean.getShowSave()==1){
            mSave.setVisibility(View.GONE);
        }

        mErrorSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mProductSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mResult.setTitle("未定义");

        // The working record starts undefined with a null id, which setData replaces if stored
        // data exists. Long.parseLong throws NumberFormatException if the bean's data id is not a
        // whole number.
        mJoin = new BlockPhysicsPhSimple();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // init binds scopes, labels and listeners before the instrument callbacks are set. The
        // presenter request comes last, so any stored data it returns overwrites these defaults.
        init();
        initMachine();
        initDevice();
        mPresenter.getData(mBean,mBean.getType(),false);
    }

    private void initDevice(){
        if(!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
        }
    }
    private void initMachine(){
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Copies the chooser's current codes and names into mJoin, then re-judges. The verdict
        // depends on MachineCheckUtil's answer for the device code.
        mChoose.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());
                afterTextChanged(null);

            }
        });
        mChoose.setClickCall(new Action0<View>() {
            @Override
            public void call(View view) {
                // Opens the chooser only while the judge is not the NOT_APPLICABLE ordinal, so a
                // not-applicable record keeps its instruments.
                if(mJoin.getJudge().intValue()!= JudgeResult.NOT_APPLICABLE.ordinal()){
                    isClickChoose = true;
                    jumpDeviceChooseFragment();
                }
            }
        });
    }
    private void initTitleBar() {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics4PHSimpleFragment.this);
            }
        });
    }

    private void init() {
        int canInconformity = mBean.getCanInconformity();
        mResult.showCheckBox(canInconformity == 1);
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Scans every argument. If a name appears twice, the later value wins.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument argument = companyItemArguments.get(i);
            if ("ph_simple_a".equals(argument.getEnglishName())) {
                mScopeA = argument.getValue();
            } else if ("ph_simple_b".equals(argument.getEnglishName())) {
                mScopeB = argument.getValue();
            }
        }
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        // Builds the error label heading with the ≤0.1 limit highlighted. afterTextChanged and
        // setData rebuild the same three slices after a reset.
        mErrorSpannable.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mErrorSpannable.addSlice(new Slice.Builder("≤0.1")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mErrorSpannable.addSlice(new Slice.Builder("):")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        mErrorSpannable.display();
        // Shows the product range as A～B, and appends the first argument remark when the list is
        // not empty.
        mProductSpannable.addSlice(new Slice.Builder(mScopeA + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mProductSpannable.addSlice(new Slice.Builder("～")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mProductSpannable.addSlice(new Slice.Builder(mScopeB + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        if(argumentRemarkList!=null&&argumentRemarkList.size()>0) {
            mProductSpannable.addSlice(new Slice.Builder(argumentRemarkList.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mProductSpannable.display();

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());


        mSample1.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSample2.setMaxDecimals(new BigDecimal("99.99"), 2);
        // Both inputs share this fragment as their watcher, so a change in either one recomputes
        // from both values.
        mSample1.getInputView().addTextChangedListener(this);
        mSample2.getInputView().addTextChangedListener(this);

        // Save sends the untouched input strings and the chooser's device to the presenter
        // together with mJoin. Building and checking the record is left to the presenter.
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputContent = mSample1.getInputContent();
                String inputContent1 = mSample2.getInputContent();
                String deviceCode = mChoose.getDeviceCode();
                String deviceName = mChoose.getDeviceName();
                mPresenter.buildJoin(inputContent, inputContent1, deviceCode, deviceName, mJoin);
            }
        });
        // Marks the jump first so the chooser's result is accepted in onResult.
        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickChoose=true;
                jumpDeviceChooseFragment();
            }
        });
        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });

        // On check, reset() runs first. Clearing the inputs fires afterTextChanged, which sets the
        // judge to 0, and reset also unchecks the box. The branch therefore sets judge 3 and
        // re-checks the box after the reset.
        mResult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    reset();
                    mJoin.setJudge(3);
                    mJoin.setResult("");
                    mResult.setTitle("不适用");
                    mResult.setCheckBoxChecked(true);
                    lockUI();
                } else {
                    // Unchecking returns the record to the UNDEFINED ordinal. The inputs stay
                    // empty until the user types again.
                    mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                    mJoin.setResult("");
                    mResult.setTitle(JudgeResult.UNDEFINED.getName());
                    unLockUI();
                }
            }
        });

        // Opens the test requirement page, passing the bean's request id under Constant.ID.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putLong(Constant.ID,mBean.getmRequestId());
                addFragment(new TestRequirementFragment(),bundle);
            }
        });
    }

    /**
     * Disables the inputs and the chooser while the record is not applicable, and sets judge 3
     * again.
     */
    private void lockUI() {
        mSample1.setEnabled(false);
        mSample2.setEnabled(false);
        mChoose.setEnabled(false);
        mJoin.setJudge(3);
    }

    /**
     * Sets the judge back to 0. The next input change decides a verdict.
     */
    private void unLockUI() {
        mSample1.setEnabled(true);
        mSample2.setEnabled(true);
        mChoose.setEnabled(true);
        mJoin.setJudge(0);
    }

    /**
     * Clearing each input fires afterTextChanged, which clears the mistake, the mean and the
     * result in mJoin. The mean label is then set directly, and the instruments and the
     * not-applicable box are cleared.
     */
    private void reset() {
        mSample1.getInputView().setText("");
        mSample2.getInputView().setText("");
        mMean.setText("均值:");
        mChoose.clean();
        mResult.setCheckBoxChecked(false);
    }

    /**
     * Reacts only to code 1507 while a jump is pending, and clears the flag so a later result with
     * the same code is ignored.
     */
    @Override
    protected void onResult(FragmentResult result) {
        int code = result.code;
        // 1507: result of the instrument choose page
        if(code == 1507&&isClickChoose) {
            isClickChoose=false;
            // The chosen instruments come back as a serializable list, keyed by the simple name of
            // the Instrument class.
            List<Instrument> serializable =(List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(serializable);
            // Re-judges, since a new instrument selection can change whether a verdict is given.
            afterTextChanged(null);
        }
    }

    /**
     * Passes the current names and codes under the keys instrumentName and instrumentCode. The
     * target fragment is found by class name through getFragment.
     */
    private void jumpDeviceChooseFragment(){
        Bundle bundle=new Bundle();
        bundle.putString("instrumentName",mChoose.getDeviceName());
        bundle.putString("instrumentCode",mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"),bundle);
    }

    /**
     * Left empty. Loading starts at the end of onView through mPresenter.getData.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Reads the bean under the key cell_pass_bean. onView uses it right away.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Fills the form and mJoin from stored data. A CHECKING judge is turned into 0 first.
     */
    @Override
    public void setData(BlockPhysicsPhSimple entity) {
        // 1 如果是检验中 修改成未定义
        Integer halfJudge = entity.getJudge();
        // Checks for null before comparing, because comparing the Integer judge with an int status
        // unboxes it.
        if (halfJudge != null) {
            if (entity.getJudge() == JudgeResultStatus.CHECKING.status) {
                entity.setJudge(0);
            }
        }
        mJoin.setId(entity.getId());
        // 1.1 配置仪器
        String instrumentCodeList = entity.getInstrumentCodeList();
        String instrumentNameList = entity.getInstrumentNameList();
        // With no stored codes, the chooser falls back to its own initDevice, and mJoin's code
        // list is left as it was.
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

        // 2 误差值 均值 不为空时 修改展示误差值 均值
        BigDecimal mistakeValue = entity.getMistakeValue();
        // The error label is rebuilt only when a stored mistake exists. Otherwise the label built
        // in init stays.
        if (mistakeValue != null) {
            mErrorSpannable.reset();
            mErrorSpannable.addSlice(new Slice.Builder("误差值(")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            // When a stored error exists, this label shows ≤0.1, the same as the live recompute in
            // afterTextChanged.
            mErrorSpannable.addSlice(new Slice.Builder("≤0.1")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                    .build());
            mErrorSpannable.addSlice(new Slice.Builder("):")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mErrorSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mistakeValue) + "")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mJoin.setMistakeValue(mistakeValue);
            mErrorSpannable.display();
        }
        BigDecimal meanValue = entity.getMeanValue();
        // A null mean shows the bare label and leaves mJoin's mean untouched.
        if (meanValue == null) {
            mMean.setText("均值:");
        } else {
            mMean.setText("均值:" + MathUtil.stripTrailingToString(meanValue));
            mJoin.setMeanValue(meanValue);
        }
        // 3 展示数值
        BigDecimal oneValue = entity.getOneValue();
        BigDecimal twoValue = entity.getTwoValue();
        // The stored judge is applied after these values, so it is the last judge written to mJoin
        // in this method.
        mSample1.setInputValue(oneValue);
        mSample2.setInputValue(twoValue);
        mJoin.setOneValue(oneValue);
        mJoin.setTwoValue(twoValue);

        // 4 结论改变
        Integer judgeValue = entity.getJudge();
        if (judgeValue != null) {
            // CHECKING was already changed to 0 above, so it also shows 未定义 here.
            if (judgeValue == JudgeResultStatus.UNDEFINED.status || judgeValue == JudgeResultStatus.CHECKING.status) {
                mResult.setTitle("未定义");
                mResult.setCheckBoxChecked(false);
            } else if (judgeValue == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");
                mResult.setCheckBoxChecked(false);
            } else if (judgeValue == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setTitle("不符合");
                mResult.setCheckBoxChecked(false);
            } else {
                mResult.setTitle("不适用");
                mResult.setCheckBoxChecked(true);
            }
            mJoin.setJudge(entity.getJudge());
        }else {
            // A missing judge is stored as 0.
            mJoin.setJudge(0);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The Editable argument is ignored, and both inputs are read again each time. That is why
     * other code can call this with null to re-judge.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String inputContent = mSample1.getInputContent();
        String inputContent1 = mSample2.getInputContent();
        // If either input is empty, the mistake, mean and result are cleared and the verdict goes
        // back to 0 with the title 未定义.
        if (TextUtils.isEmpty(inputContent) || TextUtils.isEmpty(inputContent1)) {
            mJoin.setJudge(0);
            mJoin.setMistakeValue(null);
            mJoin.setMeanValue(null);
            mJoin.setResult(null);
            mErrorSpannable.reset();
            mErrorSpannable.addSlice(new Slice.Builder("误差值(")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mErrorSpannable.addSlice(new Slice.Builder("≤0.1")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                    .build());
            mErrorSpannable.addSlice(new Slice.Builder("):")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mErrorSpannable.display();
            mMean.setText("均值:");
            mResult.setTitle("未定义");
        } else {
            // new BigDecimal throws NumberFormatException if either text is not a decimal number.
            BigDecimal value1 = new BigDecimal(inputContent);
            BigDecimal value2 = new BigDecimal(inputContent1);
            // The absolute difference is truncated to two decimals. For example, 7.25 and 7.12
            // give 0.13.
            BigDecimal mistake = value1.subtract(value2).abs().setScale(2, BigDecimal.ROUND_DOWN);
            mErrorSpannable.reset();

            mErrorSpannable.addSlice(new Slice.Builder("误差值(")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mErrorSpannable.addSlice(new Slice.Builder("≤0.1")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                    .build());
            mErrorSpannable.addSlice(new Slice.Builder("):")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mErrorSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mistake) + "")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mErrorSpannable.display();
            mJoin.setMistakeValue(mistake);

            // The mean is truncated to two decimals. For example, 7.25 and 7.12 sum to 14.37, and
            // 14.37 / 2 = 7.185 becomes 7.18.
            BigDecimal half = value1.add(value2).divide(new BigDecimal(2), 2, BigDecimal.ROUND_DOWN);
            mMean.setText("均值:" + MathUtil.stripTrailingToString(half));
            mJoin.setMeanValue(half);
            // The result string uses BigDecimal's toString with scale 2. For example, a mean of 7
            // is stored as "7.00" while the label shows the stripped form "7".
            mJoin.setResult(half + "");
            // A verdict is given only when MachineCheckUtil accepts the chosen device code.
            // Otherwise the record stays undefined with judge 0.
            boolean machineMust = MachineCheckUtil.isMachineMust(mChoose.getDeviceCode());
            if (machineMust) {
                // Each sample must pass the scope check, with bounds passed as B then A. A sample
                // outside the scope gives 不符合 whatever the error is.
                if (BigDecimalCompareUtils.compareBigDecimalByScope(value1, mScopeB, mScopeA) && BigDecimalCompareUtils.compareBigDecimalByScope(value2, mScopeB, mScopeA)) {
                    // compareTo returning less than 1 means the error is at most 0.1. For example,
                    // 0.10 gives 0 and passes, while 0.11 gives 1 and fails.
                    if (mistake.compareTo(new BigDecimal("0.1")) < 1) {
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
        }
    }

    /**
     * Asks whether to overwrite. A true answer uploads. A false answer clears the form, which also
     * clears mJoin's computed values through afterTextChanged, and then asks the presenter to
     * cover the local data.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if(aBoolean){
                    mPresenter.uploadData();
                }else{
                   reset();
                   mPresenter.coverLocalData();
                }
            }
        });
    }

    /**
     * Called by the presenter to close this page.
     */
    @Override
    public void back() {
        removeCurrentFragment();
    }
}
