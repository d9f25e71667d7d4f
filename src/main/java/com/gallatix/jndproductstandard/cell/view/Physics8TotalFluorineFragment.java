/*
 * Edits one total fluorine test record. The cell bean from the arguments supplies the limits,
 * labels, record ids and instrument defaults, and the presenter fills in any saved record through
 * setData. The user then types nine weighings and readings. Each edit to a watched input, each
 * instrument change and each accepted chooser result runs afterTextChanged. That method recomputes
 * two sample coefficients, their mean Km and the final Z percentage, then sets the judge on the
 * shared mJoin record by comparing Z with the two limits. On save, all field strings plus mJoin go
 * to the presenter's buildJoin; getBundleExtras must run before onView, since onView reads mBean
 * at once.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTotalFluorine;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics8TotalFlourineContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics8TotalFlourinePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as the view of the total fluorine contract and as the one TextWatcher for all nine typed
 * inputs, so a change in any of them recomputes the whole chain of results.
 */
public class Physics8TotalFluorineFragment extends JndFragment implements IPhysics8TotalFlourineContract.View, TextWatcher {

    /**
     * Parcelled cell description read in getBundleExtras; its ids, type, limits, remarks and
     * instrument defaults are used across the screen.
     */
    private CellPassBean mBean;
    private IPhysics8TotalFlourineContract.Presenter mPresenter;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample1K;
    private TitleInputView mSample2P1;
    private TitleInputView mSample2P2;
    private TitleInputView mSample2D;
    private TitleInputView mSample2K;
    /**
     * Shows the computed mean Km; it is a plain TextView rather than an input, so it is written
     * only by code and has no watcher.
     */
    private TextView mSample3P1;
    private TitleInputView mSample3P2;
    private TitleInputView mSample3P3;
    private TitleInputView mSample3P4;
    private TitleBarRightView mRemade;
    private TextView mDensity;
    /**
     * Shows Z, the computed percentage that the judge is based on.
     */
    private TextView mBottomZ;
    private ResultView mResult;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mSave;
    /**
     * Record built on this screen; its judge, id and instrument lists are updated in place and
     * handed to the presenter on save.
     */
    private BlockPhysicsTotalFluorine mJoin;
    /**
     * Limits filled in init: mScopeA from the argument named total_fluorine_a, mScopeB from any
     * other argument.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    /**
     * Set just before the instrument chooser opens, so onResult only accepts a chooser result this
     * screen asked for.
     */
    private boolean isClickChoose = false;

    private TitleBarView mTitleBar;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // getPresenter returns this same instance to the base fragment.
        mPresenter = new Physics8TotalFlourinePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        // The left button closes this fragment with removeCurrentFragment.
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
        return R.layout.view_physics_8_total_fluorine;
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void onView(View mRootView) {
        mTitle = mRootView.findViewById(R.id.title);

        mSpannable = mRootView.findViewById(R.id.spannable);
        mTestRequest = mRootView.findViewById(R.id.test_request);
        mSample1P1 = mRootView.findViewById(R.id.sample1_p1);
        mSample1P2 = mRootView.findViewById(R.id.sample1_p2);
        mSample1D = mRootView.findViewById(R.id.sample1_d);
        mSample1K = mRootView.findViewById(R.id.sample1_k);
        mSample2P1 = mRootView.findViewById(R.id.sample2_p1);
        mSample2P2 = mRootView.findViewById(R.id.sample2_p2);
        mSample2D = mRootView.findViewById(R.id.sample2_d);
        mSample2K = mRootView.findViewById(R.id.sample2_k);
        mSample3P1 = mRootView.findViewById(R.id.sample3_p1);
        mSample3P2 = mRootView.findViewById(R.id.sample3_p2);
        mSample3P3 = mRootView.findViewById(R.id.sample3_p3);
        mSample3P4 = mRootView.findViewById(R.id.sample3_p4);
        mDensity = mRootView.findViewById(R.id.density);
        mBottomZ = mRootView.findViewById(R.id.bottom_z);
        mResult = mRootView.findViewById(R.id.result);
        mChoose = mRootView.findViewById(R.id.choose);
        mRemade = mRootView.findViewById(R.id.remade);
        mSave = mRootView.findViewById(R.id.save);
        // A showSave value of 1 hides the save button.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mResult.setTitle("未定义");
        // mJoin is built before init, the device callbacks and the presenter request, because the
        // watchers, those callbacks and setData all write into it.
        mJoin = new BlockPhysicsTotalFluorine();
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException if dataId is null or not a whole number.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
        initResultView();
        initMachine();
        initDevice();
        // setData is the view method that fills the form from a loaded record.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    private void initDevice() {
        // With no top device name the chooser is left as it is; otherwise it is given the bean's
        // top device code and name.
        if (TextUtils.isEmpty(mBean.getDeviceNameTop())) {
        } else {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
        }
    }

    private void initMachine() {
        // Whether the user may clear the selection follows the bean's useInstrument value.
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // After a selection change, the device lists are copied to mJoin and the calculation
        // reruns, since the judge depends on the device code. The Editable argument is never read,
        // so null is fine.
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
                // The chooser opens from this callback only while the record is not marked not
                // applicable.
                if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    isClickChoose = true;
                    jumpDeviceChooseFragment();
                }
            }
        });
    }

    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The checkbox is shown only when the bean's canInconformity equals CAN.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // reset runs first because clearing the inputs fires the watchers, which set
                    // the judge back to 0. The not applicable title and judge are written after it
                    // so they stick. reset also unticks the box when inconformity is allowed, so
                    // the box is ticked again right after.
                    reset();
                    mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                    mResult.setCheckBoxChecked(true);
                    // While not applicable, the chooser and every sample field are locked.
                    mChoose.setEnabled(false);
                    mSample1P1.setEnabled(false);
                    mSample1P2.setEnabled(false);
                    mSample1D.setEnabled(false);
                    mSample1K.setEnabled(false);
                    mSample2P1.setEnabled(false);
                    mSample2P2.setEnabled(false);
                    mSample2D.setEnabled(false);
                    mSample2K.setEnabled(false);
                    mSample3P2.setEnabled(false);
                    mSample3P3.setEnabled(false);
                    mSample3P4.setEnabled(false);
                } else {
                    // Unticking returns to undefined and unlocks the fields; they stay empty from
                    // the earlier reset until typed again.
                    mResult.setTitle(JudgeResult.UNDEFINED.getName());
                    mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                    mChoose.setEnabled(true);
                    mSample1P1.setEnabled(true);
                    mSample1P2.setEnabled(true);
                    mSample1D.setEnabled(true);
                    mSample1K.setEnabled(true);
                    mSample2P1.setEnabled(true);
                    mSample2P2.setEnabled(true);
                    mSample2D.setEnabled(true);
                    mSample2K.setEnabled(true);
                    mSample3P2.setEnabled(true);
                    mSample3P3.setEnabled(true);
                    mSample3P4.setEnabled(true);
                }
            }
        });
    }

    private void initTitleBar() {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics8TotalFluorineFragment.this);
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The bean is expected under the key cell_pass_bean; it is the only value read from the
        // arguments.
        mBean = extras.getParcelable("cell_pass_bean");

    }

    private void init() {
        // Each argument named total_fluorine_a sets mScopeA and every other one sets mScopeB, so
        // when there are several others the last one wins.
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();

        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument itemArgument = companyItemArguments.get(i);
            if ("total_fluorine_a".equals(itemArgument.getEnglishName())) {
                mScopeA = itemArgument.getValue();
            } else {
                mScopeB = itemArgument.getValue();
            }
        }
        // Builds the requirement line as mScopeA, a wave dash, mScopeB, then the first argument
        // remark if any. All parts use 14sp in the skin text colour, and display renders the
        // slices.
        mSpannable.addSlice(new Slice.Builder("" + mScopeA).
                textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).
                build());
        mSpannable.addSlice(new Slice.Builder("～").
                textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).
                build());
        mSpannable.addSlice(new Slice.Builder("" + mScopeB).
                textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).
                build());
        List<String> arguments = mBean.getArgumentRemarkList();
        if (arguments != null && arguments.size() > 0) {
            mSpannable.addSlice(new Slice.Builder(arguments.get(0)).
                    textSize(DisplayUtil.sp2px(getContext(), 14)).
                    textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).
                    build());
        }
        mSpannable.display();

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Only the nine typed fields get the watcher; K1, K2, Km and Z are outputs written by
        // afterTextChanged.
        mSample1P1.getInputView().addTextChangedListener(this);
        mSample1P2.getInputView().addTextChangedListener(this);
        mSample1D.getInputView().addTextChangedListener(this);
        mSample2P1.getInputView().addTextChangedListener(this);
        mSample2P2.getInputView().addTextChangedListener(this);
        mSample2D.getInputView().addTextChangedListener(this);
        mSample3P2.getInputView().addTextChangedListener(this);
        mSample3P3.getInputView().addTextChangedListener(this);
        mSample3P4.getInputView().addTextChangedListener(this);

        // Each input gets a maximum and 4 decimals. The P fields are capped at 999.9999, and the D
        // fields and sample3 P3 (stored as the M values) at 99.9999.
        mSample1P1.setMaxDecimals(new BigDecimal("999.9999"), 4);
        mSample1P2.setMaxDecimals(new BigDecimal("999.9999"), 4);
        mSample1D.setMaxDecimals(new BigDecimal("99.9999"), 4);
        mSample2P1.setMaxDecimals(new BigDecimal("999.9999"), 4);
        mSample2P2.setMaxDecimals(new BigDecimal("999.9999"), 4);
        mSample2D.setMaxDecimals(new BigDecimal("99.9999"), 4);
        mSample3P2.setMaxDecimals(new BigDecimal("999.9999"), 4);
        mSample3P3.setMaxDecimals(new BigDecimal("99.9999"), 4);
        mSample3P4.setMaxDecimals(new BigDecimal("999.9999"), 4);

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the typed values, the chosen device and the displayed K1, K2, Km and Z, so
                // the presenter receives exactly what the screen shows.
                String p11 = mSample1P1.getInputContent();
                String p12 = mSample1P2.getInputContent();
                String d1 = mSample1D.getInputContent();
                String p21 = mSample2P1.getInputContent();
                String p22 = mSample2P2.getInputContent();
                String d2 = mSample2D.getInputContent();
                String a3 = mSample3P2.getInputContent();
                String m3 = mSample3P3.getInputContent();
                String a4 = mSample3P4.getInputContent();
                String instrumentCode = mChoose.getDeviceCode();
                String instrumentName = mChoose.getDeviceName();
                String k1 = mSample1K.getRightText();
                String k2 = mSample2K.getRightText();
                String km = mSample3P1.getText().toString();
                String z = mBottomZ.getText().toString();

                mPresenter.buildJoin(p11, p12, d1, k1, p21, p22, d2, k2, km, a3, m3, a4, z
                        , instrumentCode, instrumentName, mJoin);
            }
        });
        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This click path sets the flag and opens the chooser without checking the judge.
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
                Bundle bundle = new Bundle();
                // Opens the requirement page for the bean's request id.
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }

    /**
     * Each cleared input fires the watchers, so K, Km and Z become empty and the judge returns to
     * 0; mChoose.clean then drops the device selection.
     */
    private void reset() {
        mSample1P1.getInputView().setText("");
        mSample1P2.getInputView().setText("");

        mSample2P1.getInputView().setText("");
        mSample2P2.getInputView().setText("");
        mSample1D.getInputView().setText("");
        mSample2D.getInputView().setText("");
        mSample3P2.getInputView().setText("");
        mSample3P3.getInputView().setText("");
        mSample3P4.getInputView().setText("");
        mChoose.clean();

        // Only screens that show the checkbox untick it.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);

        }

    }


    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1507 is accepted, and only while the flag is set. The flag is cleared
        // first, so a repeated result is ignored.
        if (result.code == 1507 && isClickChoose) {
            isClickChoose = false;
            // The chosen instruments come back as a list keyed by Instrument's simple class name.
            // The calculation then reruns so the judge follows the new device code.
            List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(list);
            afterTextChanged(null);
        }
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // The current selection is passed so the chooser can show it.
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void setData(BlockPhysicsTotalFluorine blockBar) {
        // A stored CHECKING judge is turned into 0 before anything else reads it.
        if (blockBar.getJudge() != null && blockBar.getJudge() == JudgeResultStatus.CHECKING.status) {
            blockBar.setJudge(0);
        }
        // Only the id is copied into mJoin here; the values reach the screen through the inputs.
        mJoin.setId(blockBar.getId());
        Integer judge = blockBar.getJudge();
        String instrumentcode = blockBar.getInstrumentCodeList();
        String instrumentName = blockBar.getInstrumentNameList();

        // With no stored instrument code, the chooser runs its own initDevice; a stored name is
        // applied only when it is non-empty.
        if (!TextUtils.isEmpty(instrumentcode)) {
            mChoose.setDeviceCode(instrumentcode);
            mJoin.setInstrumentCodeList(instrumentcode);
        } else {
            mChoose.initDevice();
        }
        if (!TextUtils.isEmpty(instrumentName)) {
            mChoose.setDeviceName(instrumentName);
            mJoin.setInstrumentNameList(instrumentName);
        }

        mSample1P1.setInputValue(blockBar.getOneA1Value());
        mSample1P2.setInputValue(blockBar.getOneA2Value());
        mSample1D.setInputValue(blockBar.getOneMValue());
        mSample2P1.setInputValue(blockBar.getTwoA1Value());
        mSample2P2.setInputValue(blockBar.getTwoA2Value());
        mSample2D.setInputValue(blockBar.getTwoMValue());
        mSample3P2.setInputValue(blockBar.getA3Value());
        mSample3P3.setInputValue(blockBar.getmValue());
        mSample3P4.setInputValue(blockBar.getA4Value());

        // The stored K1, K2, Km and Z are written after the inputs, each only when non-null,
        // formatted with MathUtil.stripTrailingToString.
        BigDecimal oneKValue = blockBar.getOneKValue();
        BigDecimal twoKValue = blockBar.getTwoKValue();
        BigDecimal kmValue = blockBar.getKmValue();
        BigDecimal zValue = blockBar.getzValue();
        if (zValue != null) {
            mBottomZ.setText(""+MathUtil.stripTrailingToString(zValue));
        }

        if (kmValue != null) {
            mSample3P1.setText(""+MathUtil.stripTrailingToString(kmValue));
        }
        if (twoKValue != null) {
            mSample2K.setRightText(""+MathUtil.stripTrailingToString(twoKValue));
        }

        if (oneKValue != null) {
            mSample1K.setRightText(""+MathUtil.stripTrailingToString(oneKValue));
        }
        // The stored judge ticks the box only when it equals not applicable.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

        // Each stage below needs all of its inputs non-empty, or it clears its output, which in
        // turn empties every later stage.
        String p11 = mSample1P1.getInputContent();
        String p12 = mSample1P2.getInputContent();
        String d1 = mSample1D.getInputContent();
        String p21 = mSample2P1.getInputContent();
        String p22 = mSample2P2.getInputContent();
        String d2 = mSample2D.getInputContent();
        String a3 = mSample3P2.getInputContent();
        String m3 = mSample3P3.getInputContent();
        String a4 = mSample3P4.getInputContent();

        if (!TextUtils.isEmpty(p11) && !TextUtils.isEmpty(p12) && !TextUtils.isEmpty(d1)) {

            // K1 = P1 / (P2 × D), cut to 4 decimals. A zero product clears K1 instead, since
            // BigDecimal division by zero throws. For example, P1 1.2, P2 2 and D 0.5 give 1.2 /
            // 1.0 = 1.2000.
            BigDecimal multiply = new BigDecimal(p12).multiply(new BigDecimal(d1));
            if (BigDecimalCompareUtils.isNotZero(""+multiply)) {
                BigDecimal divide = new BigDecimal(p11).divide(multiply, 4, BigDecimal.ROUND_DOWN);
                mSample1K.setRightText(""+ MathUtil.stripTrailingToString(divide));
            }else {
                mSample1K.setRightText("");
            }
        } else {
            mSample1K.setRightText("");
        }
        if (!TextUtils.isEmpty(p21) && !TextUtils.isEmpty(p22) && !TextUtils.isEmpty(d2)) {

            // K2 uses the same formula and zero guard on the second sample.
            BigDecimal multiply = new BigDecimal(p22).multiply(new BigDecimal(d2));
            if (BigDecimalCompareUtils.isNotZero(""+multiply)) {
                BigDecimal divide = new BigDecimal(p21).divide(multiply, 4, BigDecimal.ROUND_DOWN);
                mSample2K.setRightText(""+MathUtil.stripTrailingToString(divide));

            }else {
                mSample2K.setRightText("");
            }
        } else {
            mSample2K.setRightText("");
        }
        // The K values are read back from the displayed text, so Km is built from exactly what is
        // shown.
        String oneK = mSample1K.getRightText();
        String twoK = mSample2K.getRightText();
        if (!TextUtils.isEmpty(oneK) && !TextUtils.isEmpty(twoK)) {
            // Km = (K1 + K2) / 2, cut to 3 decimals: K1 1.2 and K2 1.25 give 2.45 / 2 = 1.225.
            BigDecimal en = new BigDecimal(oneK).add(new BigDecimal(twoK)).divide(new BigDecimal(2), 3, BigDecimal.ROUND_DOWN);
            mSample3P1.setText(""+MathUtil.stripTrailingToString(en));
        } else {
            mSample3P1.setText("");
        }
        String en = mSample3P1.getText().toString();
        if (!TextUtils.isEmpty(a3) && !TextUtils.isEmpty(a4) && !TextUtils.isEmpty(m3) && !TextUtils.isEmpty(en)) {
            // Z = A3 / (A4 × M × Km), cut to 4 decimals, then multiplied by 100 and cut to 2
            // decimals. For example, A3 0.1, A4 2, M 0.2 and Km 1.225 give 0.1 / 0.49 = 0.2040, so
            // Z is 20.40.
            BigDecimal multiply = new BigDecimal(a4).multiply(new BigDecimal(m3)).multiply(new BigDecimal(en));
            if (BigDecimalCompareUtils.isNotZero(""+multiply)) {
                BigDecimal divide = new BigDecimal(a3).divide(multiply, 4, BigDecimal.ROUND_DOWN).multiply(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_DOWN);
                mBottomZ.setText(""+MathUtil.stripTrailingToString(divide));
            }else {
                mBottomZ.setText("");
            }
        } else {
            mBottomZ.setText("");
        }
        String z = mBottomZ.getText().toString();
        if (!TextUtils.isEmpty(z)) {
            BigDecimal v = new BigDecimal(z);
            // A pass or fail is decided only when MachineCheckUtil.isMachineMust is true for the
            // chosen device code; otherwise the judge stays undefined at 0.
            boolean machineMust = MachineCheckUtil.isMachineMust(mChoose.getDeviceCode());
            if (machineMust) {
                // compareBigDecimalByScope gets Z with mScopeB and then mScopeA; true sets judge
                // 1, false sets judge 2.
                if (BigDecimalCompareUtils.compareBigDecimalByScope(v, mScopeB, mScopeA)) {
                    mResult.setTitle("符合");
                    mJoin.setJudge(1);
                } else {
                    mResult.setTitle("不符合");
                    mJoin.setJudge(2);
                }
            } else {
                mResult.setTitle("未定义");
                mJoin.setJudge(0);
            }

        } else {
            // An empty Z always gives judge 0, so incomplete input never keeps an earlier pass or
            // fail.
            mResult.setTitle("未定义");
            mJoin.setJudge(0);
        }

    }

    @Override
    public void showDialog() {
        // A true answer calls uploadData; otherwise the form is cleared with reset before
        // coverLocalData is called.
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

    @Override
    public void back() {
        // Closes this fragment, the same as the title bar's left button.
        removeCurrentFragment();
    }
}
