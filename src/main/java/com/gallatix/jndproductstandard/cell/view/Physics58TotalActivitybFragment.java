/*
 * Lets the user enter three masses for each of two samples, then works out each sample's X2 value,
 * their mean and their relative error in percent, and a judgement shown in the result view.
 * Everything the user enters or the code derives is also written into the
 * BlockPhysicsTotalActivityB held in `in`, which the presenter saves. getBundleExtras must supply
 * mBean before onView runs, because onView reads it to seed `in` and to find the lower limit. Each
 * text change flows through calAD or calBD, then calErrorValue, then resultJudge. setData and
 * onResult re-enter the same flow to restore a stored record or apply a chosen instrument.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsTotalActivityB;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics58TotalActivitybContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics58TotalActivitybPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Physics58TotalActivitybFragment extends JndFragment implements IPhysics58TotalActivitybContract.View {

    private ContainerLayout mRootLayout;
    private SpannableTextView mSpannable;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private TextView mTvErrorValue;
    private TextView mTvAcid;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;
    private DeviceChooseTextView mCtvDevice;
    private ResultView mResultView;

    /**
     * Lower limit for each sample's X2, read in onView from the item argument named
     * "total_activity_b_a"; it stays null if no argument has that name.
     */
    private BigDecimal mScopeA;

    /**
     * Masses typed into sample 1 (am, am1, am3) and sample 2 (bm, bm1, bm3); each is null while
     * its box is empty.
     */
    private BigDecimal am;
    private BigDecimal am1;
    private BigDecimal am3;
    private BigDecimal bm;
    private BigDecimal bm1;
    private BigDecimal bm3;

    /**
     * Per-sample X2 results from calAD and calBD; null until all three masses of that sample are
     * present and the first mass is not zero.
     */
    private BigDecimal ax;
    private BigDecimal bx;

    /**
     * Relative error in percent and mean of ax and bx, set in calErrorValue; resultJudge treats a
     * null mistakeValue as "nothing to judge yet".
     */
    BigDecimal mistakeValue;
    BigDecimal density;

    CellPassBean mBean;
    /**
     * Record that mirrors the screen and is handed to the presenter on save; clearUi and setData
     * replace it with a new object.
     */
    private BlockPhysicsTotalActivityB in;

    private IPhysics58TotalActivitybContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics58TotalActivitybPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics58TotalActivitybFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_new_five;
    }

    @Override
    protected void onView(View view) {
        in = new BlockPhysicsTotalActivityB();
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        mRootLayout = view.findViewById(R.id.rootLayout);
        mSpannable = view.findViewById(R.id.spannable);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);
        mTvAcid = view.findViewById(R.id.tvAcid);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);
        // A bean with showSave equal to 1 hides the save button, which leaves no way to call
        // emitSave from this screen.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // If several arguments carry the same name, the last one wins.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("total_activity_b_a".equals(companyItemArgument.getEnglishName())) {
                mScopeA = companyItemArgument.getValue();
            }
        }
        // Shows the requirement as "≥" followed by the limit; a missing limit shows as the text
        // "null".
        mSpannable.addSlice(new Slice.Builder("≥").textSize(DisplayUtil.sp2px(getContext(), 14.0F)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("" + mScopeA).textSize(DisplayUtil.sp2px(getContext(), 14.0F)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.display();
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        //样品一
        mTestResultView41.setOneSubscriptText("m", "");//设置第一~四条目的标题
        mTestResultView41.setTwoSubscriptText("m1", 1, 2, 13);
        mTestResultView41.setThreeSubscriptText("m3", 1, 2, 13);
        mTestResultView41.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultView41.showTvOne(false);//设置第一个条目不显示标题
        mTestResultView41.setTitle("样\n品\n1");//设置整个控件的标题
        // Each watcher parses the box into its field and the record, clearing both when the box is
        // empty, then recomputes that sample. The decimal filters set below are meant to keep the
        // text parseable by BigDecimal.
        mTestResultView41.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String amStr = s.toString();
                if (!TextUtils.isEmpty(amStr)) {
                    am = new BigDecimal(amStr);
                    in.setOneM(am);
                } else {
                    am = null;
                    in.setOneM(null);
                }
                calAD();
            }
        });
        mTestResultView41.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String amStr = s.toString();
                if (!TextUtils.isEmpty(amStr)) {
                    am1 = new BigDecimal(amStr);
                    in.setOneM1(am1);
                } else {
                    am1 = null;
                    in.setOneM1(null);
                }
                calAD();
            }
        });
        mTestResultView41.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String amStr = s.toString();
                if (!TextUtils.isEmpty(amStr)) {
                    am3 = new BigDecimal(amStr);
                    in.setOneM3(am3);
                } else {
                    am3 = null;
                    in.setOneM3(null);
                }
                calAD();
            }
        });
        // The first box accepts up to 9.9999 and the other two up to 99.9999, each with four
        // decimals.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);
        //样品二
        mTestResultView42.setOneSubscriptText("m", "");//设置第一~四条目的标题
        mTestResultView42.setTwoSubscriptText("m1", 1, 2, 13);
        mTestResultView42.setThreeSubscriptText("m3", 1, 2, 13);
        mTestResultView42.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultView42.showTvOne(false);//设置第一个条目不显示标题
        mTestResultView42.setTitle("样\n品\n2");//设置整个控件的标题
        mTestResultView42.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String amStr = s.toString();
                if (!TextUtils.isEmpty(amStr)) {
                    bm = new BigDecimal(amStr);
                    in.setTwoM(bm);
                } else {
                    bm = null;
                    in.setTwoM(null);
                }
                calBD();
            }
        });
        mTestResultView42.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String amStr = s.toString();
                if (!TextUtils.isEmpty(amStr)) {
                    bm1 = new BigDecimal(amStr);
                    in.setTwoM1(bm1);
                } else {
                    bm1 = null;
                    in.setTwoM1(null);
                }
                calBD();
            }
        });
        mTestResultView42.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String amStr = s.toString();
                if (!TextUtils.isEmpty(amStr)) {
                    bm3 = new BigDecimal(amStr);
                    in.setTwoM3(bm3);
                } else {
                    bm3 = null;
                    in.setTwoM3(null);
                }
                calBD();
            }
        });
        mTestResultView42.setOneDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);
        // The reset button runs clearUi and the save button runs emitSave.
        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());
        mBtnReset.setOnClickListener2(v -> clearUi());
        mBtnSave.setOnClickListener2(v -> emitSave(true));
        setTitle(mBean.getName());
        mResultView.showCheckBox(false);
        // Wires the not-applicable checkbox first, so that the result title set next starts as
        // undefined.
        initResultJudge();
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        initMachine();
        mTvTestRequest.setText(mBean.getTestTitle());
        initDevice();
        // Asks the presenter for any stored record; loaded data arrives through setData.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * Pre-fills the instrument only when the bean names a default device, and copies it into the
     * record so that a save without touching the chooser keeps it.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    private void initMachine() {
        // Any change to the checked instruments is copied into the record and judged again,
        // because the instrument rule in resultJudge can override the numeric result.
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean value) {
                in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
                in.setInstrumentNameList(mCtvDevice.getDeviceName());
                resultJudge();
            }
        });
        mCtvDevice.setClickCall(new Action0<View>() {
            @Override
            public void call(View value) {
                // Blocks the chooser while the item is marked not applicable.
                if (in.getJudge().intValue() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    jumpDeviceChooseFragment();
                }
            }
        });
    }


    /**
     * X2 = (m1 − m3) / m × 100. The quotient is cut to 6 decimals, and after multiplying by 100 it
     * is cut to 4 decimals. Example: m=2, m1=10.5, m3=10.1 gives 0.4/2=0.200000, then 20.000000,
     * then 20.0000. A zero m is handled by the guard, so division by zero is never reached; any
     * missing value clears this sample and the shared result.
     */
    private void calAD() {
        if (am == null || am1 == null || am3 == null || am.compareTo(BigDecimal.ZERO) == 0) {
            ax = null;
            setAx("");
            in.setOneX2(null);
            unDefined();
        } else {
            ax = (am1.subtract(am3)).divide(am, 6, RoundingMode.DOWN).multiply(new BigDecimal("100")).divide(new BigDecimal("1"), 4, RoundingMode.DOWN);
            setAx(MathUtil.stripTrailingToString(ax));
            in.setOneX2(ax);
            calErrorValue();
        }
    }

    /**
     * Needs both samples; with either X2 missing, it falls back to the undefined state.
     */
    private void calErrorValue() {
        if (ax == null || bx == null) {
            unDefined();
            return;
        }
        // The absolute difference is cut to 4 decimals; the mean (ax+bx)/2 is cut to 4 decimals as
        // well.
        mistakeValue = (ax.subtract(bx)).abs().setScale(4, RoundingMode.DOWN);
        density = (ax.add(bx)).divide(new BigDecimal("2"), 4, RoundingMode.DOWN);
        setX(MathUtil.stripTrailingToString(density));
        in.setMeanValue(density);
        in.setResult(MathUtil.stripTrailingToString(density));
        // A zero mean would make the division fail, so the error is forced to zero instead.
        if (density.compareTo(BigDecimal.ZERO) == 0) {
            mistakeValue = BigDecimal.ZERO;
        } else {
            // Error% = |ax−bx| / mean, cut to 4 decimals, times 100, cut to 2. Example: ax=20.0000
            // and bx=19.8000 give 0.2000/19.9000=0.0100, so the error is 1.00.
            mistakeValue = mistakeValue.divide(density, 4, RoundingMode.DOWN).multiply(new BigDecimal("100")).setScale(2, RoundingMode.DOWN);
        }
        setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
        in.setMistakeValue(mistakeValue);
        resultJudge();
    }

    /**
     * When MachineCheckYUtil.isMachineMust is true for the current instrument codes, the result is
     * forced to undefined whatever the numbers are.
     */
    private void resultJudge() {
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {//仪器必选判断
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        } else if (mistakeValue == null) {
            return;
        } else {
            // Passes only when both X2 values are at least the limit (compareTo > -1 means ≥) and
            // the error is strictly below 1. The 1.00 from the example above therefore does not
            // pass.
            if (ax.compareTo(mScopeA) > -1 && bx.compareTo(mScopeA) > -1 && mistakeValue.compareTo(new BigDecimal("1")) < 0) {
                in.setJudge(JudgeResult.PASS.ordinal());
                setJudgeResult(JudgeResult.PASS.getName());
            } else {
                in.setJudge(JudgeResult.NOT_PASS.ordinal());
                setJudgeResult(JudgeResult.NOT_PASS.getName());
            }

        }
    }

    /**
     * Clears the shared mean, error and judgement in both the view and the record. It leaves ax
     * and bx untouched, so the other sample's X2 survives.
     */
    private void unDefined() {
        setX("");
        setMistakeValue("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        mistakeValue = null;
        in.setMistakeValue(null);
        in.setMeanValue(null);
        in.setResult(null);
        in.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * The same formula as calAD, applied to sample 2; see the worked example there.
     */
    private void calBD() {
        if (bm == null || bm1 == null || bm3 == null || bm.compareTo(BigDecimal.ZERO) == 0) {
            bx = null;
            setBx("");
            in.setTwoX2(null);
            unDefined();
        } else {
            bx = (bm1.subtract(bm3)).divide(bm, 6, RoundingMode.DOWN).multiply(new BigDecimal("100")).divide(new BigDecimal("1"), 4, RoundingMode.DOWN);
            setBx(MathUtil.stripTrailingToString(bx));
            in.setTwoX2(bx);
            calErrorValue();
        }
    }

    private void setTitle(String name) {
        mRootLayout.setTitleText("检验项目：" + name);
    }

    /**
     * Starts a new record but keeps the record id and item id, so that a later save still targets
     * the same stored entry. Data id and type are restored below through setDateId and setType,
     * and the instrument lists stay empty in the new record.
     */
    private void clearUi() {
        Long id = in.getId();
        in = new BlockPhysicsTotalActivityB();
        in.setId(id);
        in.setItemId(mBean.getItemId());
        setMistakeValue("");
        setX("");
        setAx("");
        setBx("");
        setAm("");
        setBm("");
        setAm1("");
        setBm1("");
        setAm3("");
        setBm3("");
        // The cached numbers are nulled directly so that later recalculations start from nothing,
        // whatever the view callbacks do.
        am = null;
        am1 = null;
        am3 = null;
        ax = null;
        bm = null;
        bm1 = null;
        bm3 = null;
        bx = null;
        mistakeValue = null;
        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
        mResultView.setCheckBoxChecked(false);
    }

    protected void setJudge(int judge) {
        in.setJudge(judge);
    }

    /**
     * Always saves the current record; the flag argument is not read.
     */
    private void emitSave(boolean isshowControl) {
        mPresenter.save(in);
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        // Opens the instrument chooser by class name, passing the current selection; the chosen
        // list comes back in onResult.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Called before onView; the bean supplies the ids, arguments and settings used everywhere
        // else.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only results with code 1507 are handled. Their bundle carries the instrument list under
        // the simple class name of Instrument, and the selection is copied into the record and
        // judged again.
        if (fragmentResult.code == 1507) {
            List<Instrument> instrumentList = (List<Instrument>) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instrumentList);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            resultJudge();
        }
    }

    @Override
    public void showDialog() {
        // A true answer makes the presenter upload. A false answer first clears the screen and
        // then lets the presenter overwrite the local data.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean value) {
                if (value) {
                    mPresenter.uploadData();
                } else {
                    clearUi();
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    /**
     * A non-empty value is parsed again to drop trailing zeros; an empty string passes straight
     * through and blanks the X2 label. The same applies to setAx.
     */
    private void setBx(String bx) {
        if (!TextUtils.isEmpty(bx)) {
            bx = MathUtil.stripTrailingToString(new BigDecimal(bx));
        }
        mTestResultView42.setFourSubscriptTextText("X2", 1, 2, bx);
    }

    /**
     * The setAm… and setBm… helpers only write text into the input boxes, and the watchers
     * registered in onView react to those boxes changing.
     */
    private void setBm3(String bm) {
        mTestResultView42.setThreeInputText(bm);
    }

    private void setBm1(String bm) {
        mTestResultView42.setTwoInputText(bm);
    }

    private void setBm(String bm) {
        mTestResultView42.setOneInputText(bm);
    }

    private void setAx(String ax) {
        if (!TextUtils.isEmpty(ax)) {
            ax = MathUtil.stripTrailingToString(new BigDecimal(ax));
        }
        mTestResultView41.setFourSubscriptTextText("X2", 1, 2, ax);
    }

    private void setAm3(String am) {
        mTestResultView41.setThreeInputText(am);
    }

    private void setAm1(String am) {
        mTestResultView41.setTwoInputText(am);
    }

    private void setAm(String am) {
        mTestResultView41.setOneInputText(am);
    }

    /**
     * Also writes the string into the record's result. In the label, an AbsoluteSizeSpan of 16
     * pixels covers the character at index 1, and the text colour covers the first two characters.
     */
    private void setX(String s) {
        if (!TextUtils.isEmpty(s)) {
            s = MathUtil.stripTrailingToString(new BigDecimal(s));
        }
        in.setResult(s);
        String x = "X2最终活性物含量：" + s;
        SpannableString spannableString = new SpannableString(x);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16);
        spannableString.setSpan(absoluteSizeSpan, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        spannableString.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAcid.setText(spannableString);
    }

    /**
     * Builds the error label the same way as setX, but only for display; the record's error is set
     * by the callers.
     */
    private void setMistakeValue(String s) {
        if (!TextUtils.isEmpty(s)) {
            s = MathUtil.stripTrailingToString(new BigDecimal(s));
        }
        String x = "X2误差率/%：" + s;
        SpannableString spannableString = new SpannableString(x);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16);
        spannableString.setSpan(absoluteSizeSpan, 1, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor)));
        spannableString.setSpan(foregroundColorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvErrorValue.setText(spannableString);

    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    /**
     * Writes an instrument code and name straight into the record and judges again, without
     * updating the device view.
     */
    private void setDeviceParam(String instrumentName, String instrument) {
        in.setInstrumentCodeList(instrument);
        in.setInstrumentNameList(instrumentName);
        resultJudge();
    }


    private void initResultJudge() {
        if (mBean != null) {
            // The checkbox is offered only when the bean's canInconformity equals CAN.status.
            // Checking it wipes the screen through clearUi and marks the record not applicable.
            // The inputs and the device chooser are locked, and the box is re-checked because
            // clearUi unchecks it.
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {//选中了
                        clearUi();
                        in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                        mCtvDevice.setEnabled(false);
                        mTestResultView41.setEnable(false);
                        mTestResultView42.setEnable(false);
                        mResultView.setCheckBoxChecked(true);
                    } else {
                        // Unchecking only returns the judgement to undefined and unlocks the
                        // inputs; nothing is recalculated because clearUi already emptied the
                        // inputs.
                        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                        in.setJudge(JudgeResult.UNDEFINED.ordinal());
                        mCtvDevice.setEnabled(true);
                        mTestResultView41.setEnable(true);
                        mTestResultView42.setEnable(true);
                    }
                }
            });
        }
    }

    /**
     * Long.valueOf parses the bean's string id, so a non-numeric id throws here.
     */
    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    /**
     * Updates only the device view; the record's instrument lists are left as they are.
     */
    private void setDevice(String instrumentName, String instrument) {
        mCtvDevice.setDeviceName(instrumentName);
        mCtvDevice.setDeviceCode(instrument);
    }

    private void setJudgeResult(String statusName) {
        mResultView.setTitle(statusName);
    }

    @Override
    public void setData(BlockPhysicsTotalActivityB physicsPeriodResultB) {
        // A stored record in CHECKING status is reset to judge 0 before use.
        if (physicsPeriodResultB.getJudge() != null && physicsPeriodResultB.getJudge().intValue() == JudgeResultStatus.CHECKING.status) {
            physicsPeriodResultB.setJudge(0);
        }
        // Replaces the record, then forces data id, type and item id back to the bean's values.
        // Each stored number is shown only when it is not null, so empty values leave the boxes as
        // they were.
        this.in = physicsPeriodResultB;
        in.setDataId(Long.valueOf(mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        am = in.getOneM();
        am1 = in.getOneM1();
        am3 = in.getOneM3();
        ax = in.getOneX2();
        if (am != null) {
            setAm(MathUtil.stripTrailingToString(am));
        }
        if (am1 != null) {
            setAm1(MathUtil.stripTrailingToString(am1));
        }
        if (am3 != null) {
            setAm3(MathUtil.stripTrailingToString(am3));
        }
        if (ax != null) {
            setAx(MathUtil.stripTrailingToString(ax));
        }
        bm = in.getTwoM();
        bm1 = in.getTwoM1();
        bm3 = in.getTwoM3();
        bx = in.getTwoX2();
        if (bm != null) {
            setBm(MathUtil.stripTrailingToString(bm));
        }
        if (bm1 != null) {
            setBm1(MathUtil.stripTrailingToString(bm1));
        }
        if (bm3 != null) {
            setBm3(MathUtil.stripTrailingToString(bm3));
        }
        if (bx != null) {
            setBx(MathUtil.stripTrailingToString(bx));
        }
        // The stored error goes into a local variable, so the mistakeValue field that resultJudge
        // checks is not set by this method.
        BigDecimal mistakeValue = in.getMistakeValue();
        BigDecimal meanValue = in.getMeanValue();
        if (mistakeValue != null) {
            setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
        }
        if (meanValue != null) {
            setX(MathUtil.stripTrailingToString(meanValue));
        }
        setJudge(in.getJudge());
        // The stored not-applicable status restores the title and the checked box.
        if (in.getJudge().intValue() == JudgeResultStatus.NOT_APPLICABLE.status) {
            mResultView.setTitle("不适用");
            mResultView.setCheckBoxChecked(true);
        }
        setDevice(in.getInstrumentNameList(), in.getInstrumentCodeList());
    }
}
