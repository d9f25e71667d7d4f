/*
 * Edits one inspection record made of two samples. Each sample takes four readings, from which ω
 * is computed; the two ω values are averaged, compared against an upper limit and judged as pass,
 * fail, undefined or not applicable. Every reading edit, instrument change, reset or load runs
 * through afterTextChanged or checkData. These write the results both into the shared mJoin record
 * and into the on-screen labels, and mJoin is the object handed to the presenter to save. The
 * presenter pushes stored data back through setData, asks through showDialog how to reconcile it
 * with local data, and calls saveSuccessfully to close the screen.
 */
package com.gallatix.jndproductstandard.cell.view;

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
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic39one;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics18Mercaptoacetic39OneContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics18Mercaptoacetic39OnePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Registered as the TextWatcher on all eight reading fields, so any keystroke in either sample
 * recomputes both samples through afterTextChanged.
 */
public class Physics18Mercaptoacetic39OneFragment
        extends JndFragment
        implements IPhysics18Mercaptoacetic39OneContract.View, TextWatcher {

    /**
     * Item context read from the arguments bundle in getBundleExtras; onView and nearly every
     * method read it, so it must be set before the view is built.
     */
    private CellPassBean mBean;
    /**
     * The record being edited and later saved; it holds the readings, the derived values, the
     * judge code and the instrument lists, and every handler in the fragment writes into it.
     */
    private BlockPhysicsMercaptoacetic39one mJoin = new BlockPhysicsMercaptoacetic39one();
    private IPhysics18Mercaptoacetic39OneContract.Presenter mPresenter;

    private TitleBarRightView mBtnSave;
    private ResultView mResultView;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private TextView mTvAvg;
    private TextView mTvAbs;
    private TextView mTvFinallyW;
    private TitleBarRightView mBtnReset;
    private DeviceChooseTextView mCtvDevice;
    /**
     * Upper limit that each sample's ω is compared against in checkData; it stays ZERO unless
     * initView finds the matching company argument, and in that case any ω above zero is judged as
     * failing.
     */
    private BigDecimal mercaptoacetic39OneA = BigDecimal.ZERO;
    private ContainerLayout mRootLayout;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics18Mercaptoacetic39OnePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("检验记录编辑");
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getBlockPhysicsMercaptoacetic39oneByTypeAndDataIdAndItemId(mBean, false);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics18_mercaptoacetic39_one;
    }

    @Override
    protected void onView(View v) {
        // Seeds the record before any data loads: judge 0 is the undefined code, and the null id
        // marks it as not yet stored; setData later replaces the id with the stored one.
        mJoin.setJudge(0);
        // The data id arrives as a string and is parsed here, so it must be numeric text.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        mTvStandRequest = v.findViewById(R.id.tvStandRequest);
        mTvTestRequest = v.findViewById(R.id.tvTestRequest);
        mTestResultView41 = v.findViewById(R.id.testResultView41);
        mTestResultView42 = v.findViewById(R.id.testResultView42);
        mTvAvg = v.findViewById(R.id.tvAvg);
        mTvAbs = v.findViewById(R.id.tvAbs);
        mTvFinallyW = v.findViewById(R.id.tvFinallyW);
        mResultView = v.findViewById(R.id.resultView);
        mCtvDevice = v.findViewById(R.id.ctvDevice);
        mBtnReset = v.findViewById(R.id.btnReset);
        mBtnSave = v.findViewById(R.id.btnSave);
        // A showSave value of 1 hides the save button, which leaves no way to reach onSaveClick
        // from this screen.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mRootLayout = v.findViewById(R.id.rootLayout);
        mTvStandRequest.setBackgroundColor(
                ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // initView runs before initResultView and initMachine, so the listeners those two install
        // are registered after the ones set up in initView.
        initView();
        initResultView();
        initMachine();
        initDevice();
    }

    /**
     * 初始化上方仪器
     */
    private void initDevice() {
        // Pre-fills the top-level instrument only when a name is present, and copies the resulting
        // code and name lists into mJoin so a save carries them even when the user never opens the
        // chooser.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    private void initMachine() {
        // Whether the user may clear the instrument selection follows the item's useInstrument
        // setting.
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        // On a selection change the instrument lists are synced into mJoin, then every value is
        // recomputed and re-judged by calling afterTextChanged with a null Editable, which that
        // method never reads.
        mCtvDevice.setCheckChangeCall(isCheck -> {
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
            afterTextChanged(null);
        });
        mCtvDevice.setClickCall(view -> {
            // The chooser opens only while the record is not marked not applicable.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable checkbox is shown only when the item allows inconformity.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                // Clearing the form first also unticks the checkbox inside onReplacementClick,
                // which is why the box is ticked again two lines below.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);

                mTestResultView41.setEnable(false);
                mTestResultView42.setEnable(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultView41.setEnable(true);
                mTestResultView42.setEnable(true);
            }
        });
    }

    private void initView() {
        mRootLayout.setTitleText(mBean.getName());
        mTvTestRequest.setText(mBean.getTestTitle());
        mTvTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                // Looks for the argument whose English name marks the ω limit; the first match
                // builds the "≤ value remark" requirement text and becomes mercaptoacetic39OneA,
                // and the loop then stops.
                if ("mercaptoacetic_39one_a".equals(companyItemArgument.getEnglishName())) {
                    mTvStandRequest.addSlice(new Slice.Builder("≤ ").textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                                    getColorResourceName(getContext(), R.color.textColor))).build());
                    // stripTrailingToString drops trailing zeros, so a stored limit of 2.50 is
                    // shown as 2.5.
                    mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(companyItemArgument.getValue()))
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                                    getColorResourceName(getContext(), R.color.textColor))).build());
                    if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                        mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                                .textSize(DisplayUtil.sp2px(getContext(), 14))
                                .textColor(ContextCompat.getColor(getContext(),
                                        SkinUtil.getInstance().
                                                getColorResourceName(getContext(), R.color.textColor))).build());
                    }
                    mTvStandRequest.display();
                    mercaptoacetic39OneA = companyItemArgument.getValue();
                    break;
                }
            }
        }
        initTestResultView();


        mResultView.setTitle("未定义");
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status);
        // Ticking the box clears the readouts, values and instruments, stores judge 3, locks the
        // inputs and re-ticks the box that onReplacementClick just cleared; unticking only
        // restores the title and unlocks, leaving the judge as it is.
        mResultView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                setErrorRate(null, null);
                setFinshResult(null);
                onReplacementClick(null);
                mJoin.setJudge(3);
                mResultView.setTitle("不适用");
                lockUi();
                mResultView.setCheckBoxChecked(true);
            } else {
                mResultView.setTitle("未定义");
                unLockUi();
            }
        });

        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());

        mBtnReset.setOnClickListener(v -> onReplacementClick(v));
        mBtnSave.setOnClickListener(v -> onSaveClick(v));

        // Judges the empty form once, which yields undefined because mJoin has no average yet.
        checkData();
    }

    private void initTestResultView() {
        mTestResultView41.setOneText("D");
        mTestResultView41.setTwoText("ρ");
        mTestResultView41.setThreeText("V");
        mTestResultView41.setFourText("m");
        mTestResultView41.setTvOneText("ω：");
        mTestResultView41.setTitle("样\n品\n1");

        // Sample fields D, ρ and V get the filter with 99.99 and 2, and field m gets 9.9999 and 4;
        // sample 2 is set up the same way below.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView41.setFourDecimalFilter(new BigDecimal("9.9999"), 4);

        // Routes all four fields to this fragment's afterTextChanged, so both samples are
        // recomputed on any change.
        mTestResultView41.addOneTextChangedListener(this);
        mTestResultView41.addTwoTextChangedListener(this);
        mTestResultView41.addThreeTextChangedListener(this);
        mTestResultView41.addFourTextChangedListener(this);


        mTestResultView42.setOneText("D");
        mTestResultView42.setTwoText("ρ");
        mTestResultView42.setThreeText("V");
        mTestResultView42.setFourText("m");
        mTestResultView42.setTvOneText("ω：");
        mTestResultView42.setTitle("样\n品\n2");

        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView42.setFourDecimalFilter(new BigDecimal("9.9999"), 4);

        mTestResultView42.addOneTextChangedListener(this);
        mTestResultView42.addTwoTextChangedListener(this);
        mTestResultView42.addThreeTextChangedListener(this);
        mTestResultView42.addFourTextChangedListener(this);
    }


    private void jumpDeviceChooseFragment() {

        Bundle bundle = new Bundle();
        // Passes the current selection to the chooser, which returns its pick to onResult under
        // code 1507.
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    /**
     * Clears every reading and derived value on both the screen and mJoin, clears the instruments,
     * and re-judges; with the average now null, checkData always ends in undefined with judge 0.
     */
    private void onReplacementClick(View v) {
        mTestResultView41.setOneInputText("");
        mTestResultView41.setTwoInputText("");
        mTestResultView41.setThreeInputText("");
        mTestResultView41.setFourInputText("");
        mTestResultView42.setOneInputText("");
        mTestResultView42.setTwoInputText("");
        mTestResultView42.setThreeInputText("");
        mTestResultView42.setFourInputText("");

        mJoin.setOneDValue(null);
        mJoin.setOnePValue(null);
        mJoin.setOneVValue(null);
        mJoin.setOneMValue(null);
        mJoin.setOneWValue(null);
        mJoin.setTwoDValue(null);
        mJoin.setTwoPValue(null);
        mJoin.setTwoVValue(null);
        mJoin.setTwoMValue(null);
        mJoin.setTwoWValue(null);

        mCtvDevice.clean();
        mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
        mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());
        setErrorRate(null, null);
        setFinshResult(null);
        checkData();
        mResultView.setCheckBoxChecked(false);
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }

    private void onSaveClick(View v) {
        // Hands the edited record to the presenter, then asks it to fetch the record with the flag
        // true, where getData passes false.
        mPresenter.setBlockPhysicsMercaptoacetic39one(mJoin);
        mPresenter.getBlockPhysicsMercaptoacetic39oneByTypeAndDataIdAndItemId(mBean, true);
    }

    private void lockUi() {
        // Sample 1's fields are disabled one by one while sample 2 is disabled as a whole;
        // unLockUi mirrors this.
        mTestResultView41.getOneText().setEnabled(false);
        mTestResultView41.getTwoText().setEnabled(false);
        mTestResultView41.getThreeText().setEnabled(false);
        mTestResultView41.getThreeText().setEnabled(false);
        mTestResultView41.getFourText().setEnabled(false);

        mTestResultView42.setEnable(false);

        mCtvDevice.setEnabled(false);
    }

    private void unLockUi() {
        mTestResultView41.getOneText().setEnabled(true);
        mTestResultView41.getTwoText().setEnabled(true);
        mTestResultView41.getThreeText().setEnabled(true);
        mTestResultView41.getThreeText().setEnabled(true);
        mTestResultView41.getFourText().setEnabled(true);

        mTestResultView42.setEnable(true);

        mCtvDevice.setEnabled(true);
    }

    private void checkData() {
        // 仪器必选未选或计算结果不全时, 判定为未定义
        if (MachineCheckYUtil.isMachineMust(mCtvDevice.getDeviceCode()) || mJoin.getAverageValue() == null
                || mJoin.getMistakeValue() == null || mJoin.getResultValue() == null) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }

        BigDecimal s1 = (MathUtil.multiply(MathUtil.divide(mJoin.getMistakeValue(), mJoin.getAverageValue()), new BigDecimal(100)));

        if ((mJoin.getOneWValue().compareTo(mercaptoacetic39OneA) <= 0) &&
                (mJoin.getTwoWValue().compareTo(mercaptoacetic39OneA) <= 0) &&
                s1.compareTo(new BigDecimal(10)) < 0) {
            mResultView.setTitle("符合");
            // Judge codes used in this class: 0 undefined, 1 pass, 2 fail, 3 not applicable.
            mJoin.setJudge(1);
        } else {
            mResultView.setTitle("不符合");
            mJoin.setJudge(2);
        }
    }

    /**
     * Writes both values to the labels and to mJoin in one step, so screen and record stay in
     * step; null is passed to blank them.
     */
    private void setErrorRate(BigDecimal avg, BigDecimal abs) {
        mTvAvg.setText(String.format("算术平均值：%s", MathUtil.stripTrailingToString(avg)));
        mJoin.setAverageValue(avg);
        mTvAbs.setText(String.format("绝对差值：%s", MathUtil.stripTrailingToString(abs)));
        mJoin.setMistakeValue(abs);
    }

    /**
     * A null value leaves the label ending in "：" and sets both the numeric and text result in
     * mJoin to null.
     */
    private void setFinshResult(BigDecimal finish) {
        StringBuilder builder = new StringBuilder();
        builder.append("最终（ω）");
        builder.append("%");
        builder.append(String.format("：%s", finish != null ? MathUtil.stripTrailingToString(finish) : ""));
        mTvFinallyW.setText(builder.toString());
        mJoin.setResultValue(finish);
        mJoin.setResult(finish != null ? MathUtil.stripTrailingToString(finish) : null);
    }

    @Override
    protected void getBundleExtras(Bundle mBundle) {
        mBean = (CellPassBean) mBundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 1507 is the reply from the instrument chooser; its list is stored under the
        // Instrument class's simple name.
        if (result.code == 1507) {
            //更新仪器ui
            List<Instrument> instruments = (List<Instrument>) result.mBundle
                    .getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instruments);
            mJoin.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            mJoin.setInstrumentNameList(mCtvDevice.getDeviceName());

            // A new selection can change what checkData decides about the instrument, so the
            // record is re-judged.
            checkData();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads all eight fields on every call; an empty field becomes null in mJoin rather than
        // zero.
        String oneD = mTestResultView41.getOneText().getInputContent();
        String oneP = mTestResultView41.getTwoText().getInputContent();
        String oneV = mTestResultView41.getThreeText().getInputContent();
        String oneM = mTestResultView41.getFourText().getInputContent();

        String twoD = mTestResultView42.getOneText().getInputContent();
        String twoP = mTestResultView42.getTwoText().getInputContent();
        String twoV = mTestResultView42.getThreeText().getInputContent();
        String twoM = mTestResultView42.getFourText().getInputContent();

        mJoin.setOneDValue(!TextUtils.isEmpty(oneD) ? new BigDecimal(oneD) : null);
        mJoin.setOnePValue(!TextUtils.isEmpty(oneP) ? new BigDecimal(oneP) : null);
        mJoin.setOneVValue(!TextUtils.isEmpty(oneV) ? new BigDecimal(oneV) : null);
        mJoin.setOneMValue(!TextUtils.isEmpty(oneM) ? new BigDecimal(oneM) : null);

        mJoin.setTwoDValue(!TextUtils.isEmpty(twoD) ? new BigDecimal(twoD) : null);
        mJoin.setTwoPValue(!TextUtils.isEmpty(twoP) ? new BigDecimal(twoP) : null);
        mJoin.setTwoVValue(!TextUtils.isEmpty(twoV) ? new BigDecimal(twoV) : null);
        mJoin.setTwoMValue(!TextUtils.isEmpty(twoM) ? new BigDecimal(twoM) : null);

        // ω = D × ρ × V / (m × 100000) × 100, truncated to one decimal, and computed only when all
        // four of the sample's fields are filled. For example, D=10, ρ=1, V=50, m=0.5 gives 500 /
        // 50000 = 0.01, and × 100 = 1.0.
        BigDecimal w1 = TextUtils.isEmpty(oneD) || TextUtils.isEmpty(oneP) || TextUtils.isEmpty(oneV) || TextUtils.isEmpty(oneM)
                ? null
                : MathUtil.multiply(
                MathUtil.divide(
                        MathUtil.multiply(MathUtil.multiply(new BigDecimal(oneD), new BigDecimal(oneP)),
                                new BigDecimal(oneV)),
                        MathUtil.multiply(new BigDecimal(oneM), new BigDecimal("100000"))),
                new BigDecimal("100")).setScale(1, BigDecimal.ROUND_DOWN);

        mJoin.setOneWValue(w1);
        mTestResultView41.setTvOneText(String.format("ω：%s", w1 != null ? MathUtil.stripTrailingToString(w1) : ""));

        BigDecimal w2 = TextUtils.isEmpty(twoD) || TextUtils.isEmpty(twoP) || TextUtils.isEmpty(twoV) || TextUtils.isEmpty(twoM)
                ? null
                : MathUtil.multiply(
                MathUtil.divide(
                        MathUtil.multiply(MathUtil.multiply(new BigDecimal(twoD), new BigDecimal(twoP)),
                                new BigDecimal(twoV)),
                        MathUtil.multiply(new BigDecimal(twoM), new BigDecimal("100000"))),
                new BigDecimal("100")).setScale(1, BigDecimal.ROUND_DOWN);

        mJoin.setTwoWValue(w2);
        mTestResultView42.setTvOneText(String.format("ω：%s", w2 != null ? MathUtil.stripTrailingToString(w2) : ""));

        // 算术平均值
        BigDecimal avg = w1 == null || w2 == null ? null : MathUtil.divide(MathUtil.add(w1, w2), new BigDecimal("2")).setScale(2, BigDecimal.ROUND_DOWN);
        mJoin.setAverageValue(avg);

        // 绝对差值
        BigDecimal abs = w1 == null || w2 == null
                ? null
                : MathUtil.subtract(w1, w2).setScale(1, BigDecimal.ROUND_DOWN).abs();

        mJoin.setMistakeValue(abs);
        // 最终结果
        BigDecimal finish = avg == null ? null : avg.setScale(1, BigDecimal.ROUND_DOWN);

        mJoin.setResultValue(finish);
        // setErrorRate and setFinshResult below write the average, difference, result value and
        // result text again. The result text therefore ends up as the final value, not the
        // difference set here.
        mJoin.setResult(MathUtil.stripTrailingToString(abs));

        setErrorRate(avg, abs);
        setFinshResult(finish);

        // Judges only after all derived values are in mJoin, because checkData reads them from
        // there.
        checkData();
    }

    @Override
    public void showDialog() {
        // If the user confirms, the on-screen record goes to the presenter to be merged; otherwise
        // the form is cleared and the presenter is told to overwrite with local data.
        JNDDialogUtils.showCoverDialog(getContext(),
                isOk -> {
                    if (isOk) {
                        mPresenter.setBlockPhysicsMercaptoacetic39one(mJoin);
                        mPresenter.mergeBlockPhysicsMercaptoacetic39one();
                    } else {
                        onReplacementClick(mBtnReset);
                        mPresenter.coverLocalData();
                    }
                });
    }


    @Override
    public void setData(BlockPhysicsMercaptoacetic39one data) {
        // A stored checking status is loaded as judge 0; judge is read after this reset, so
        // setJudgeIfNotApplicable never sees the checking status.
        if (data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }
        Integer judge = data.getJudge();
        // The key fields always come from the current item, and only the id comes from the loaded
        // data, so a later save targets that stored row.
        mJoin.setItemId(mBean.getItemId());
        mJoin.setDataId(Long.valueOf(mBean.getDataId()));
        mJoin.setType(mBean.getType());
        mJoin.setId(data.getId());

        mTestResultView41.setOneInputText(data.getOneDValue() != null
                ? MathUtil.stripTrailingToString(data.getOneDValue()) : "");
        mTestResultView41.setTwoInputText(data.getOnePValue() != null
                ? MathUtil.stripTrailingToString(data.getOnePValue()) : "");
        mTestResultView41.setThreeInputText(data.getOneVValue() != null
                ? MathUtil.stripTrailingToString(data.getOneVValue()) : "");
        mTestResultView41.setFourInputText(data.getOneMValue() != null
                ? MathUtil.stripTrailingToString(data.getOneMValue()) : "");

        mTestResultView42.setOneInputText(data.getTwoDValue() != null
                ? MathUtil.stripTrailingToString(data.getTwoDValue()) : "");
        mTestResultView42.setTwoInputText(data.getTwoPValue() != null
                ? MathUtil.stripTrailingToString(data.getTwoPValue()) : "");
        mTestResultView42.setThreeInputText(data.getTwoVValue() != null
                ? MathUtil.stripTrailingToString(data.getTwoVValue()) : "");
        mTestResultView42.setFourInputText(data.getTwoMValue() != null
                ? MathUtil.stripTrailingToString(data.getTwoMValue()) : "");

        mJoin.setOneDValue(data.getOneDValue());
        mJoin.setOnePValue(data.getOnePValue());
        mJoin.setOneVValue(data.getOneVValue());
        mJoin.setOneMValue(data.getOneMValue());
        // The stored ω and the summary values are taken as saved rather than recomputed from the
        // readings.
        mJoin.setOneWValue(data.getOneWValue());

        mJoin.setTwoDValue(data.getTwoDValue());
        mJoin.setTwoPValue(data.getTwoPValue());
        mJoin.setTwoVValue(data.getTwoVValue());
        mJoin.setTwoMValue(data.getTwoMValue());
        mJoin.setTwoWValue(data.getTwoWValue());

        // The chooser shows the stored instruments only when both name and code are present; mJoin
        // takes the stored lists either way.
        if (!TextUtils.isEmpty(data.getInstrumentNameList()) && !TextUtils.isEmpty(data.getInstrumentCodeList())) {
            mCtvDevice.setDeviceName(data.getInstrumentNameList());
            mCtvDevice.setDeviceCode(data.getInstrumentCodeList());
        } else {
            mCtvDevice.clean();
        }
        mJoin.setInstrumentCodeList(data.getInstrumentCodeList());
        mJoin.setInstrumentNameList(data.getInstrumentNameList());

        setErrorRate(data.getAverageValue(), data.getMistakeValue());
        setFinshResult(data.getResultValue());

        // A stored not-applicable status skips checkData, so the stored judge is kept instead of
        // being recomputed from the values.
        if (data.getJudge() != null && data.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
            mResultView.setTitle("不适用");
            mResultView.setCheckBoxChecked(true);
        } else {
            checkData();
        }
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // Compares against the JudgeResult ordinal, whereas setData's branch above compares
        // against JudgeResultStatus, and ticks the box when it matches.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
        // Called by the presenter after a save succeeds, and closes this screen.
        removeFragment(this);
    }
}
