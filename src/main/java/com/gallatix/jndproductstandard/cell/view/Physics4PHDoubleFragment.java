/*
 * Drives an edit screen for a double pH test record, where two pairs of readings are each checked
 * against their own range and error limit and then combined into one judge value. onView builds
 * the working BlockPhysicsPhDouble from the incoming CellPassBean, reads the four range bounds,
 * wires the inputs and device pickers, and asks the presenter for stored data, which setData loads
 * back into the widgets. Every text change and device change runs afterTextChanged, which
 * recomputes both pairs and rewrites mJoin. Save passes the raw inputs and device lists to the
 * presenter, and the result checkbox can lock the form as not applicable.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsPhDouble;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics4PHDoubleContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics4PhDoublePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Registers itself as the TextWatcher on all four sample inputs, so any edit to any sample re-runs
 * the whole judgement for both pairs.
 */
public class Physics4PHDoubleFragment extends JndFragment implements IPhysics4PHDoubleContract.View, TextWatcher {

    /**
     * Samples 1 and 2 form the first pair, checked against bounds A and B; samples 3 and 4 form
     * the second pair, checked against bounds C and D.
     */
    private TitleInputView mSample1, mSample2, mSample3, mSample4;

    /**
     * Filled by getBundleExtras from the "cell_pass_bean" parcelable; onView dereferences it at
     * once, so it must be present before the view is built.
     */
    private CellPassBean mBean;
    private ResultView mResult;
    private TitleBarRightView mRemade, mSave;
    private TextView mMean, mMean2;
    private TextView mTestRequest;
    private ContainerLayout mTitle;
    private TitleBarView mTitleBar;
    private IPhysics4PHDoubleContract.Presenter mPresenter;
    private SpannableTextView mProductQual1, mProductQual2, mSpannableMiss, mSpannableMiss2;

    //第一个仪器
    private DeviceChooseTextView mChoose1;
    //第二个仪器
    private DeviceChooseTextView mChoose2;

    /**
     * The record being edited; afterTextChanged, the device callbacks and setData keep it in step
     * with the UI, and save hands it to the presenter.
     */
    private BlockPhysicsPhDouble mJoin;


    //第一次检测是否达标
    private boolean isOnePass = false;
    //第二次检测是否达标
    private boolean isTwoPass = false;


    //当前选择的是哪个仪器  0无  1第一个仪器 2第二个仪器
    private int mCurrnetChoose = 0;

    /**
     * Returns whatever initPresenter created; before that call it is null.
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Creates the concrete presenter that the save button, the cover dialog and the initial
        // getData call all go through.
        mPresenter = new Physics4PhDoublePresenterImpl();
    }

    @Override
    protected void initTitleBar(final TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // Back arrow just removes this fragment; nothing is saved.
                removeFragment(Physics4PHDoubleFragment.this);
            }
        });
    }


    @Override
    protected int onLayout() {
        return R.layout.view_physics_4_ph_double;
    }

    @Override
    protected void onView(View parentView) {
        // The record starts with judge 0 (undefined) and no id; the id is filled only when setData
        // receives a stored record.
        mJoin = new BlockPhysicsPhDouble();
        mJoin.setJudge(0);
        // dataId arrives as a String and is parsed here, so a non-numeric value throws
        // NumberFormatException while the view is being built.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        mTitle = parentView.findViewById(R.id.title);
        mProductQual1 = parentView.findViewById(R.id.product_qual1);
        mProductQual2 = parentView.findViewById(R.id.product_qual2);
        mTestRequest = parentView.findViewById(R.id.test_request);
        mSample1 = parentView.findViewById(R.id.sample_1);
        mSample2 = parentView.findViewById(R.id.sample_2);
        mSpannableMiss = parentView.findViewById(R.id.spannable_miss);
        mMean = parentView.findViewById(R.id.mean);
        mSample3 = parentView.findViewById(R.id.sample_3);
        mSample4 = parentView.findViewById(R.id.sample_4);
        mSpannableMiss2 = parentView.findViewById(R.id.spannable_miss2);
        mMean2 = parentView.findViewById(R.id.mean2);
        mResult = parentView.findViewById(R.id.result);
        mChoose1 = parentView.findViewById(R.id.choose1);
        mChoose2 = parentView.findViewById(R.id.choose2);
        mRemade = parentView.findViewById(R.id.remade);
        mSave = parentView.findViewById(R.id.save);

        // A showSave of 1 hides the save button; every other value leaves it visible.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }

        mProductQual1.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mProductQual2.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannableMiss2.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Initial result title is "未定义" (undefined), matching judge 0 set above.
        mResult.setTitle("未定义");
        // Order matters: init reads the bounds and attaches watchers, initMachine sets the device
        // callbacks, and initDevice then fills the default devices from the bean.
        init();
        initMachine();
        initDevice();

        // Loading is requested only after every widget and callback is in place, so stored values
        // pushed back through setData land on ready views.
        mPresenter.getData(mBean, mBean.getType(), false);
    }


    /**
     * Copies the bean's default devices into both pickers and into mJoin, so a new record starts
     * with them preselected.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose1.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose1.setDeviceName(mBean.getDeviceNameTop());
            // mJoin takes the values back from the picker rather than from the bean, keeping
            // record and widget identical.
            mJoin.setaInstrumentCodeList(mChoose1.getDeviceCode());
            mJoin.setaInstrumentNameList(mChoose1.getDeviceName());
        }

        if (!TextUtils.isEmpty(mBean.getDeviceCodeBottom())) {
            mChoose2.setDeviceCode(mBean.getDeviceCodeBottom());
            mChoose2.setDeviceName(mBean.getDeviceNameBottom());
            mJoin.setbInstrumentCodeList(mChoose2.getDeviceCode());
            mJoin.setbInstrumentNameList(mChoose2.getDeviceName());
        }

    }

    private void initMachine() {
        // Whether the user may clear a selected device follows the bean's useInstrument flag.
        mChoose1.setCanUnSelect(mBean.getUseInstrument());
        mChoose1.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                // When the selection changes, the new codes and names go into mJoin and the
                // judgement is re-run, because afterTextChanged also checks the device codes; its
                // Editable argument is unused, so null is passed.
                mJoin.setaInstrumentCodeList(mChoose1.getDeviceCode());
                mJoin.setaInstrumentNameList(mChoose1.getDeviceName());

                Physics4PHDoubleFragment.this.afterTextChanged(null);
            }
        });
        mChoose1.setClickCall(new Action0<View>() {
            @Override
            public void call(View data) {
                //检验结果是不适用的就不让点了
                if (mJoin.getJudge().intValue() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    // Marks picker 1 as the target so onResult knows which picker gets the
                    // returned instruments.
                    mCurrnetChoose = 1;
                    jumpDeviceChooseFragment();
                }
            }
        });
        mChoose2.setCanUnSelect(mBean.getUseInstrument());
        mChoose2.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                // Same as picker 1, but fills the b-side instrument fields of mJoin.
                mJoin.setbInstrumentCodeList(mChoose2.getDeviceCode());
                mJoin.setbInstrumentNameList(mChoose2.getDeviceName());

                Physics4PHDoubleFragment.this.afterTextChanged(null);
            }
        });
        mChoose2.setClickCall(new Action0<View>() {
            @Override
            public void call(View data) {
                //检验结果是不适用的就不让点了
                if (mJoin.getJudge().intValue() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    // Marks picker 2 as the target for the upcoming instrument result.
                    mCurrnetChoose = 2;
                    jumpDeviceChooseFragment();
                }
            }
        });


    }


    /**
     * Range bounds read from the company item arguments: A and B bound the first pair, C and D
     * bound the second; each stays null if no matching argument exists.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    private BigDecimal mScopeC;
    private BigDecimal mScopeD;

    /**
     * Sets up the checkbox, the range labels, input limits and all listeners; it runs once from
     * onView.
     */
    private void init() {
        int isCanInconformity = mBean.getCanInconformity();

        // Only a canInconformity of 1 shows the "not applicable" checkbox.
        if (isCanInconformity == 1) {
            mResult.showCheckBox(true);
        } else {
            mResult.showCheckBox(false);
        }

        List<CompanyItemArgument> arguments = mBean.getCompanyItemArguments();
        // Matches arguments by English name; any argument that is not a, b or c is stored as D, so
        // with several unmatched arguments the last one wins.
        for (int i = 0; i < arguments.size(); i++) {
            CompanyItemArgument arg = arguments.get(i);
            if ("ph_double_a".equals(arg.getEnglishName())) {
                mScopeA = arg.getValue();
            } else if ("ph_double_b".equals(arg.getEnglishName())) {
                mScopeB = arg.getValue();
            } else if ("ph_double_c".equals(arg.getEnglishName())) {
                mScopeC = arg.getValue();
            } else {
                mScopeD = arg.getValue();
            }
        }

        // Optional remarks; entry 0 is appended to the first range label and entry 1 to the
        // second.
        List<String> remarkList = mBean.getArgumentRemarkList();


        // Builds the first range label as "A～B"; string concatenation turns a missing bound into
        // the text "null".
        mProductQual1.addSlice(new Slice.Builder(mScopeA + "").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mProductQual1.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mProductQual1.addSlice(new Slice.Builder(mScopeB + "").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        // Size checks keep a short or null remark list from throwing; a missing remark simply adds
        // no slice.
        if (remarkList != null && remarkList.size() > 0) {
            mProductQual1.addSlice(new Slice.Builder(remarkList.get(0)).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }

        // Draws both error labels in their empty form so the "≤0.1" hint shows before any input.
        setSample1Miss("");
        setSample2Miss("");

        mProductQual1.display();

        // Second range label, "C～D", built the same way as the first.
        mProductQual2.addSlice(new Slice.Builder(mScopeC + "").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mProductQual2.addSlice(new Slice.Builder("～").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mProductQual2.addSlice(new Slice.Builder(mScopeD + "").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        // The second remark needs at least two entries, hence size greater than 1.
        if (remarkList != null && remarkList.size() > 1) {
            mProductQual2.addSlice(new Slice.Builder(remarkList.get(1)).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }

        mProductQual2.display();

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());

        // All four inputs share a maximum of 99.99 with two decimal places.
        mSample1.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSample2.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSample3.setMaxDecimals(new BigDecimal("99.99"), 2);
        mSample4.setMaxDecimals(new BigDecimal("99.99"), 2);

        // Listeners are attached after the limits and labels are set, so the setup steps above do
        // not trigger a judgement.
        mSample1.getInputView().addTextChangedListener(this);
        mSample2.getInputView().addTextChangedListener(this);
        mSample3.getInputView().addTextChangedListener(this);
        mSample4.getInputView().addTextChangedListener(this);

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Save sends the raw input strings and the pickers' current device strings, not
                // the values cached in mJoin, together with mJoin itself.
                String sample_1 = mSample1.getInputContent();
                String sample_2 = mSample2.getInputContent();
                String sample_3 = mSample3.getInputContent();
                String sample_4 = mSample4.getInputContent();
                String aInstrumentCodeList = mChoose1.getDeviceCode();
                String aInstrumentNameList = mChoose1.getDeviceName();
                String bInstrumentCodeList = mChoose2.getDeviceCode();
                String bInstrumentNameList = mChoose2.getDeviceName();


                mPresenter.buildJoin(sample_1, sample_2, sample_3, sample_4, aInstrumentCodeList, aInstrumentNameList, bInstrumentCodeList, bInstrumentNameList, mJoin);
            }
        });
        // Plain click on a picker also opens the chooser; unlike the click callback in
        // initMachine, this path does not check for the not-applicable judge.
        mChoose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrnetChoose = 1;
                jumpDeviceChooseFragment();
            }
        });
        mChoose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrnetChoose = 2;
                jumpDeviceChooseFragment();
            }
        });

        // Redo clears every input, label and device through reset.
        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        mResult.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box first resets the form; clearing the inputs fires
                // afterTextChanged, which sets the judge to 0, so judge 3 must be written after
                // reset.
                if (isChecked) {
                    reset();
                    // reset unchecks the box, so it is checked again here to keep it showing the
                    // user's choice.
                    mResult.setCheckBoxChecked(true);
                    // Judge 3 goes with the title "不适用" (not applicable), and both pair results
                    // are blanked.
                    mJoin.setJudge(3);
                    mJoin.setaResult("");
                    mJoin.setbResult("");
                    mResult.setTitle("不适用");
                    lockUI();
                } else {
                    // Unchecking only restores the undefined title and re-enables input; the
                    // cleared values are not restored.
                    mResult.setTitle("未定义");
                    unLockUI();
                }
            }
        });

        //试验要求
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the test requirement screen for the bean's request id.
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });

    }

    /**
     * Disables all four inputs and both pickers while the record is marked not applicable.
     */
    private void lockUI() {
        mSample1.setEnabled(false);
        mSample2.setEnabled(false);
        mSample3.setEnabled(false);
        mSample4.setEnabled(false);
        mChoose1.setEnabled(false);
        mChoose2.setEnabled(false);

        // Repeats judge 3 so the lock always leaves the record marked not applicable, whatever ran
        // before.
        mJoin.setJudge(3);
    }

    /**
     * Re-enables every control locked by lockUI and returns the judge to 0 (undefined) until new
     * input is judged.
     */
    private void unLockUI() {
        mSample1.setEnabled(true);
        mSample2.setEnabled(true);
        mSample3.setEnabled(true);
        mSample4.setEnabled(true);
        mChoose1.setEnabled(true);
        mChoose2.setEnabled(true);

        mJoin.setJudge(0);
    }

    /**
     * Clearing the four inputs fires afterTextChanged for each, which resets the means, errors and
     * judge in mJoin as well as the labels.
     */
    private void reset() {
        mSample1.getInputView().setText("");
        mSample2.getInputView().setText("");
        mSample3.getInputView().setText("");
        mSample4.getInputView().setText("");
        setSample1Miss("");
        setSample2Miss("");

        // Means are set to the bare "均值:" (mean) label, the same text afterTextChanged shows for
        // an incomplete pair.
        mMean.setText("均值:");
        mMean2.setText("均值:");

        // Both pickers are cleared and the checkbox is unchecked, so a reset also drops any
        // not-applicable mark shown in the box.
        mChoose1.clean();
        mChoose2.clean();
        mResult.setCheckBoxChecked(false);
    }

    @Override
    protected void onResult(FragmentResult data) {
        // Only result code 1507 is handled; any other result is ignored.
        if (data.code == 1507) {
            // The chosen instruments come back as a serialized List stored under the Instrument
            // class's simple name.
            List<Instrument> bean = (List<Instrument>) data.mBundle.getSerializable(Instrument.class.getSimpleName());

            // mCurrnetChoose, set just before the chooser opened, routes the list to the right
            // picker; a value of 0 routes it nowhere.
            if (mCurrnetChoose == 1) {
                mChoose1.setDevice(bean);
            } else if (mCurrnetChoose == 2) {
                mChoose2.setDevice(bean);
            }

            // Device codes affect the judgement, so the result is recomputed after the picker
            // changes.
            afterTextChanged(null);
        }

    }


    /**
     * Passes the target picker's current names and codes so the chooser can show the existing
     * selection.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // Any value other than 1 falls to picker 2.
        if (mCurrnetChoose == 1) {
            bundle.putString("instrumentName", mChoose1.getDeviceName());
            bundle.putString("instrumentCode", mChoose1.getDeviceCode());
        } else {
            bundle.putString("instrumentName", mChoose2.getDeviceName());
            bundle.putString("instrumentCode", mChoose2.getDeviceCode());
        }
        // The chooser is looked up by its class name and its answer returns through onResult.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getData() {

    }

    private void initTitleBar() {
    }

    /**
     * Rebuilds the first error label from scratch: "误差值(" (error value), the "≤0.1" limit in the
     * yellow colour, "):", then the value if one is given; an empty string leaves just the prefix.
     */
    private void setSample1Miss(String str) {
        // reset clears old slices first; without it every call would append another copy of the
        // label.
        mSpannableMiss.reset();
        mSpannableMiss.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss.addSlice(new Slice.Builder("≤0.1").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(str)) {
            mSpannableMiss.addSlice(new Slice.Builder(str).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannableMiss.display();
    }

    /**
     * Same label as setSample1Miss, built on the second pair's view.
     */
    private void setSample2Miss(String str) {

        mSpannableMiss2.reset();
        mSpannableMiss2.addSlice(new Slice.Builder("误差值(").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannableMiss2.addSlice(new Slice.Builder("≤0.1").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mSpannableMiss2.addSlice(new Slice.Builder("):").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(str)) {
            mSpannableMiss2.addSlice(new Slice.Builder(str).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannableMiss2.display();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the bean that the whole fragment depends on; the caller must put it under
        // "cell_pass_bean".
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both pairs are always re-read and re-judged together, because each pair's outcome
        // depends on the other's pass flag.
        String sample_1 = mSample1.getInputContent();
        String sample_2 = mSample2.getInputContent();
        String sample_3 = mSample3.getInputContent();
        String sample_4 = mSample4.getInputContent();

        // An incomplete first pair clears its error, mean and result in mJoin and marks it not
        // passed.
        if (TextUtils.isEmpty(sample_1) || TextUtils.isEmpty(sample_2)) {
            mJoin.setJudge(0);
            mJoin.setaMistakeValue(null);
            mJoin.setaMeanValue(null);
            mJoin.setaResult(null);
            setSample1Miss("");
            isOnePass = false;
            mMean.setText("均值:");
            mResult.setTitle("未定义");
        } else {
            // The inputs are parsed as BigDecimal so the error and mean are exact decimals without
            // binary rounding.
            BigDecimal one = new BigDecimal(sample_1);
            BigDecimal two = new BigDecimal(sample_2);
            BigDecimal miss = one.subtract(two).abs();

            // The error is cut, not rounded, to two places: 7.25 and 7.18 give 0.07.
            miss = miss.setScale(2, BigDecimal.ROUND_DOWN);

            String temp = MathUtil.stripTrailingToString(miss);
            setSample1Miss(temp + "");

            mJoin.setaMistakeValue(miss);

            // The mean is also cut to two places: (7.25 + 7.18) / 2 = 7.215 becomes 7.21.
            BigDecimal mean = one.add(two).divide(new BigDecimal(2), 2, BigDecimal.ROUND_DOWN);
            String meanStr = MathUtil.stripTrailingToString(mean);
            mMean.setText("均值:" + meanStr);
            mJoin.setaMeanValue(mean);

            // The stored result string is the mean's own BigDecimal text, not the stripped string
            // shown on screen.
            mJoin.setaResult(mean + "");

            String chooseBottom = mChoose2.getDeviceCode();
            String chooseTop = mChoose1.getDeviceCode();

            // If MachineCheckUtil.isMachineMust rejects either picker's device code, the pair
            // stays undefined whatever its values.
            if (!MachineCheckUtil.isMachineMust(chooseBottom) || !MachineCheckUtil.isMachineMust(chooseTop)) {
                mResult.setTitle("未定义");
                mJoin.setJudge(0);
                isOnePass = false;
            } else {

                // Both readings of the pair must pass the range check against bounds B and A; one
                // failing reading makes the pair fail.
                if (BigDecimalCompareUtils.compareBigDecimalByScope(one, mScopeB, mScopeA) && BigDecimalCompareUtils.compareBigDecimalByScope(two, mScopeB, mScopeA)) {
                    //范围符合
                    if (miss.compareTo(new BigDecimal("0.1")) < 1) {
                        // Reached when compareTo returns -1 or 0, meaning the error is at most
                        // 0.1: an error of 0.10 passes and 0.11 fails.
                        isOnePass = true;
                        // A passing first pair gives "符合" (conforms, judge 1) only if the second
                        // pair has passed, otherwise "不符合" (does not conform, judge 2); the second
                        // block below runs last and may overwrite this.
                        if (isTwoPass) {
                            mResult.setTitle("符合");
                            mJoin.setJudge(1);
                        } else {
                            mResult.setTitle("不符合");
                            mJoin.setJudge(2);
                        }
                    } else {
                        // An error above 0.1 fails the pair even when both readings are in range.
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                        isOnePass = false;
                    }
                } else {
                    //范围不符合
                    mResult.setTitle("不符合");
                    mJoin.setJudge(2);
                    isOnePass = false;
                }
            }


        }


        // An incomplete second pair forces the overall judge back to 0, overriding any outcome
        // from the first block, so the record is never judged while this pair is missing.
        if (TextUtils.isEmpty(sample_3) || TextUtils.isEmpty(sample_4)) {
            mJoin.setJudge(0);
            mJoin.setbMistakeValue(null);
            mJoin.setbMeanValue(null);
            mJoin.setbResult(null);
            isTwoPass = false;
            setSample2Miss("");
            mMean2.setText("均值:");
            mResult.setTitle("未定义");
        } else {
            // Second pair is handled like the first, except that its error keeps the full scale of
            // the inputs instead of being cut to two places.
            BigDecimal one = new BigDecimal(sample_3);
            BigDecimal two = new BigDecimal(sample_4);
            BigDecimal miss = one.subtract(two).abs();


            String temp = MathUtil.stripTrailingToString(miss);
            setSample2Miss(temp + "");

            mJoin.setbMistakeValue(miss);

            // The mean is cut to two places: 6.50 and 6.45 give 6.475, stored as 6.47.
            BigDecimal mean = one.add(two).divide(new BigDecimal(2), 2, BigDecimal.ROUND_DOWN);
            String meanStr = MathUtil.stripTrailingToString(mean);

            mMean2.setText("均值:" + meanStr);
            mJoin.setbMeanValue(mean);

            mJoin.setbResult(mean + "");


            String chooseBottom = mChoose2.getDeviceCode();
            String chooseTop = mChoose1.getDeviceCode();

            // The same device check as the first pair; either code failing leaves the whole result
            // undefined.
            if (!MachineCheckUtil.isMachineMust(chooseBottom) || !MachineCheckUtil.isMachineMust(chooseTop)) {
                mResult.setTitle("未定义");
                mJoin.setJudge(0);
                isTwoPass = false;
            } else {
                // Range check uses bounds D and C for the second pair.
                if (BigDecimalCompareUtils.compareBigDecimalByScope(one, mScopeD, mScopeC) && BigDecimalCompareUtils.compareBigDecimalByScope(two, mScopeD, mScopeC)) {
                    //范围符合
                    if (miss.compareTo(new BigDecimal("0.1")) < 1) {
                        // Because this block runs second, it settles the final judge: both pairs
                        // passing gives judge 1.
                        isTwoPass = true;
                        if (isOnePass) {
                            mResult.setTitle("符合");
                            mJoin.setJudge(1);
                        } else if (TextUtils.isEmpty(sample_1) || TextUtils.isEmpty(sample_2)) {
                            mResult.setTitle("未定义");
                            mJoin.setJudge(0);
                        } else {
                            // First pair complete but failed gives "不符合" (does not conform).
                            mResult.setTitle("不符合");
                            mJoin.setJudge(2);
                        }
                    } else {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                        isTwoPass = false;
                    }
                } else {
                    //范围不符合
                    mResult.setTitle("不符合");
                    mJoin.setJudge(2);
                    isTwoPass = false;
                }
            }
        }
    }

    @Override
    public void back() {
        // Called by the presenter to close the screen.
        removeFragment(this);
    }

    @Override
    public void setData(BlockPhysicsPhDouble bppd) {

        // A stored CHECKING status is turned into 0 on the incoming record before anything reads
        // it.
        if (bppd.getJudge() != null && bppd.getJudge().intValue() == JudgeResultStatus.CHECKING.status) {
            bppd.setJudge(0);
        }
        // Keeping the stored id in mJoin makes a later save refer to the existing record.
        mJoin.setId(bppd.getId());

        String aInstrumentCodeList = bppd.getaInstrumentCodeList();
        String aInstrumentNameList = bppd.getaInstrumentNameList();
        String bInstrumentCodeList = bppd.getbInstrumentCodeList();
        String bInstrumentNameList = bppd.getbInstrumentNameList();
        // An empty stored code list makes the picker fall back to initDevice instead of keeping
        // the defaults from the bean.
        if (!TextUtils.isEmpty(aInstrumentCodeList)) {
            mChoose1.setDeviceCode(aInstrumentCodeList);
            mJoin.setaInstrumentCodeList(aInstrumentCodeList);
        } else {
            mChoose1.initDevice();
        }
        if (!TextUtils.isEmpty(aInstrumentNameList)) {
            mChoose1.setDeviceName(aInstrumentNameList);
            mJoin.setaInstrumentNameList(aInstrumentNameList);
        }
        if (!TextUtils.isEmpty(bInstrumentCodeList)) {
            mChoose2.setDeviceCode(bInstrumentCodeList);
            mJoin.setbInstrumentCodeList(bInstrumentCodeList);
        } else {
            mChoose2.initDevice();
        }
        if (!TextUtils.isEmpty(bInstrumentNameList)) {
            mChoose2.setDeviceName(bInstrumentNameList);
            mJoin.setbInstrumentNameList(bInstrumentNameList);
        }

        BigDecimal msit1 = bppd.getaMistakeValue();
        BigDecimal msit2 = bppd.getbMistakeValue();

        // A null stored error leaves the empty label drawn by init.
        if (msit1 != null) {
            String str = MathUtil.stripTrailingToString(msit1);
            setSample1Miss(str + "");
        }
        if (msit2 != null) {
            String str = MathUtil.stripTrailingToString(msit2);
            setSample2Miss(str + "");
        }

        BigDecimal mean1 = bppd.getaMeanValue();
        BigDecimal mean2 = bppd.getbMeanValue();

        // A null mean shows the bare label and leaves mJoin's mean untouched.
        if (mean1 == null) {
            mMean.setText("均值:");
        } else {
            String str = MathUtil.stripTrailingToString(mean1);
            mMean.setText("均值:" + str);
            mJoin.setaMeanValue(mean1);
        }

        if (mean2 == null) {
            mMean2.setText("均值:");
        } else {
            String str = MathUtil.stripTrailingToString(mean2);
            mMean2.setText("均值:" + str);
            mJoin.setbMeanValue(mean2);
        }

        BigDecimal values1 = bppd.getaOneValue();
        BigDecimal values2 = bppd.getaTwoValue();
        BigDecimal values3 = bppd.getbOneValue();
        BigDecimal values4 = bppd.getbTwoValue();

        // Setting the input values fires the TextWatcher, so afterTextChanged recomputes and may
        // rewrite mJoin's error, mean and judge before the stored judge is applied below.
        mSample1.setInputValue(values1);
        mSample2.setInputValue(values2);
        mSample3.setInputValue(values3);
        mSample4.setInputValue(values4);

        // The raw readings are copied into mJoin as well, since the watcher does not set these
        // fields.
        mJoin.setaOneValue(values1);
        mJoin.setaTwoValue(values2);
        mJoin.setbOneValue(values3);
        mJoin.setbTwoValue(values4);


        //结果
        Integer result = bppd.getJudge();
        // The stored judge is applied last, so it replaces whatever the watcher calculated from
        // the restored inputs.
        if (result != null) {
            if (result.intValue() == JudgeResultStatus.UNDEFINED.status || result.intValue() == JudgeResultStatus.CHECKING.status) {
                mResult.setTitle("未定义");
                mResult.setCheckBoxChecked(false);
            } else if (result.intValue() == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");
                mResult.setCheckBoxChecked(false);
            } else if (result.intValue() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResult.setTitle("不符合");
                mResult.setCheckBoxChecked(false);
            } else {
                // Any status other than undefined, checking, qualified or unqualified is shown as
                // "不适用" (not applicable), with the checkbox made visible and checked.
                mResult.setTitle("不适用");
                mResult.showCheckBox(true);
                mResult.setCheckBoxChecked(true);
            }
            // mJoin takes the stored judge as loaded; the CHECKING case was already mapped to 0
            // above.
            mJoin.setJudge(bppd.getJudge());
        } else {
            // No stored judge means undefined.
            mJoin.setJudge(0);
        }
    }

    @Override
    public void showDialog() {

        // Asks the user what to do with the record via the cover dialog; the choice arrives as a
        // Boolean.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                // A true choice uploads through the presenter.
                if (data) {
                    mPresenter.uploadData();
                } else {
                    // Any other choice clears the form before the presenter covers the local data.
                    reset();
                    mPresenter.coverLocalData();
                }
            }
        });
    }

}
