/*
 * Edits a two-sample relative density inspection record. Each sample takes three weighings, G0, G1
 * and G2, and yields D = (G2 - G0)/(G1 - G0). The two D values then give an error and a mean,
 * which are judged against a scope and the 0.002 limit. Every text watcher writes its value into
 * both a field and the shared record `in`, then runs calAD or calBD; these feed calErrorValue and
 * then resultJudge, and any missing input routes to unDefined instead. Instrument choice, the
 * not-applicable checkbox, reset and setData all rewrite that same record, and save hands it to
 * the presenter.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoScope;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics1DensityTwoScopeContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics1DensityTwoScopePresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * View side of the density screen: screen state and the record `in` are kept in step by the
 * watchers and setters below, and getBundleExtras must have set mBean before onView runs, because
 * onView reads it without a null check.
 */
public class Physics1DensityTwoScopeFragment extends JndFragment implements IPhysics1DensityTwoScopeContract.View {


    /**
     * Ends of the allowed D range, read from the company arguments in onView; shown as "A～B" and
     * passed to compareBigDecimalByScope in the order (value, mScopeB, mScopeA).
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    private TextView mTvTestRequest;
    private SpannableTextView mSpannable;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private SpannableTextView mTvErrorValue;
    private TextView mTvAcid;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    /**
     * Launch bean read from the "cell_pass_bean" parcelable; it supplies the data id, type, item
     * id, scope arguments, default device and display flags.
     */
    CellPassBean mBean;
    private TitleBarRightView mBtnReset, mBtnSave;
    /**
     * Sample 1 weighings G0, G1, G2 and its computed D (ax), then the same for sample 2 (bg0..bx);
     * null means the box is empty or D could not be computed.
     */
    private BigDecimal ag0, ag1, ag2, ax, bg0, bg1, bg2, bx;
    private ContainerLayout mRootLayout;
    private IPhysics1DensityTwoScopeContract.Presenter mPresenter;

    /**
     * Absolute difference of the two D values at 4 places; null while either D is missing, which
     * makes resultJudge skip its range check.
     */
    BigDecimal mistakeValue;
    /**
     * Mean of the two D values, truncated to 4 places, also stored as the record's mean and
     * result.
     */
    BigDecimal density;
    /**
     * Record being edited; every input writes into it, clearUi and setData replace it, and
     * emitSave passes it to the presenter.
     */
    private BlockPhysicsDensityTwoScope in;
    private BigDecimal mStated;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityTwoScopePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics1DensityTwoScopeFragment.this);
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_new_two;
    }

    @Override
    protected void onView(View view) {
        in = new BlockPhysicsDensityTwoScope();
        // Starts a fresh record with judge 0 and no id; parseLong throws NumberFormatException if
        // the bean's data id is not a whole number.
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
        // A showSave flag of 1 hides the save button, so only reset stays available.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        List<CompanyItemArgument> companyItemArgumentList = mBean.getCompanyItemArguments();
        // The argument named density_two_scope_a becomes mScopeA and every other argument becomes
        // mScopeB, so with more than two arguments the last non-A value wins.
        for (int i = 0; i < companyItemArgumentList.size(); i++) {
            CompanyItemArgument argument = companyItemArgumentList.get(i);
            if ("density_two_scope_a".equals(argument.getEnglishName())) {
                mScopeA = argument.getValue();
            } else {
                mScopeB = argument.getValue();
            }
        }

        // Builds the requirement text "A～B" at 14sp in the skin text colour; a null scope is
        // concatenated as the text "null".
        mSpannable.addSlice(
                new Slice.Builder(mScopeA + "")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build()
        );
        mSpannable.addSlice(
                new Slice.Builder("～")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build()
        );
        mSpannable.addSlice(
                new Slice.Builder(mScopeB + "")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build()
        );
        // Only the first remark, if any, is appended after the range.
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        if (argumentRemarkList != null && argumentRemarkList.size() > 0) {
            mSpannable.addSlice(
                    new Slice.Builder(argumentRemarkList.get(0))
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build()
            );
        }
        mSpannable.display();


        // Opens TestRequirementFragment with the bean's request id under Constant.ID.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        initResultJudge();

        mSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        mTestResultView41.setOneSubscriptText("G", "0");
        mTestResultView41.setTwoSubscriptText("G", "1");
        mTestResultView41.setThreeSubscriptText("G", "2");
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        // Empty text clears ag0 and the record's G0, so calAD falls to unDefined; otherwise the
        // text is parsed with new BigDecimal, which throws NumberFormatException on text that is
        // not a decimal number.
        mTestResultView41.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String temp = s.toString();
                if (!TextUtils.isEmpty(temp)) {
                    ag0 = new BigDecimal(temp);
                    in.setOneG0(ag0);
                } else {
                    ag0 = null;
                    in.setOneG0(null);
                }

                calAD();
            }
        });
        mTestResultView41.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String temp = s.toString();
                if (!TextUtils.isEmpty(temp)) {
                    ag1 = new BigDecimal(temp);
                    in.setOneG1(ag1);
                } else {
                    ag1 = null;
                    in.setOneG1(null);
                }
                calAD();
            }
        });
        mTestResultView41.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String temp = s.toString();
                if (!TextUtils.isEmpty(temp)) {
                    ag2 = new BigDecimal(temp);
                    in.setOneG2(ag2);
                } else {
                    ag2 = null;
                    in.setOneG2(null);
                }
                calAD();
            }
        });

        // Each sample-1 input gets a filter with the value 99.9999 and 4 decimal places, which
        // matches the 4-place scale of the derived values.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);



        mTestResultView42.setOneSubscriptText("G", "0");
        mTestResultView42.setTwoSubscriptText("G", "1");
        mTestResultView42.setThreeSubscriptText("G", "2");
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        // Sample 2 watchers mirror sample 1 but write the record's Two fields and call calBD.
        mTestResultView42.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String temp = s.toString();
                if (!TextUtils.isEmpty(temp)) {
                    bg0 = new BigDecimal(temp);
                    in.setTwoG0(bg0);
                } else {
                    bg0 = null;
                    in.setTwoG0(null);
                }
                calBD();
            }
        });
        // Draws the error line with its label and the ≤0.002 hint before any value exists.
        setMistakeValue("");
        mTestResultView42.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String temp = s.toString();
                if (!TextUtils.isEmpty(temp)) {
                    bg1 = new BigDecimal(temp);
                    in.setTwoG1(bg1);
                } else {
                    bg1 = null;
                    in.setTwoG1(null);
                }
                calBD();
            }
        });
        mTestResultView42.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String temp = s.toString();
                if (!TextUtils.isEmpty(temp)) {
                    bg2 = new BigDecimal(temp);
                    in.setTwoG2(bg2);
                } else {
                    bg2 = null;
                    in.setTwoG2(null);
                }
                calBD();
            }
        });

        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("99.9999"), 4);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("99.9999"), 4);

        // The device box has both this click listener and the click callback set in initMachine.
        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());
        mBtnReset.setOnClickListener2(v -> clearUi());
        mBtnSave.setOnClickListener2(v -> emitSave(true));

        setTitle(mBean.getName());


        // The checkbox is hidden here, then initResultJudge shows it again only when the bean
        // allows nonconformity.
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        initResultJudge();
        initMachine();

        mTvTestRequest.setText(mBean.getTestTitle());

        initDevice();

        // Asks the presenter for stored data for this bean and type; the false flag is passed as
        // is.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * Copies the bean's default device into the view only when a name is present, then mirrors the
     * view's code and name strings into the record.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());

            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * Device selection may be cleared only when the bean says an instrument is used; any check
     * change copies the selection into the record and re-judges, since the instrument list affects
     * resultJudge.
     */
    private void initMachine() {
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
                in.setInstrumentNameList(mCtvDevice.getDeviceName());
                resultJudge();
            }
        });

        mCtvDevice.setClickCall(new Action0<View>() {
            @Override
            public void call(View view) {
                // Ignores clicks while the item is marked not applicable.
                if (in.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    jumpDeviceChooseFragment();
                }
            }
        });
    }

    /**
     * 计算 AD = (G2 - G0)/(G1 - G0)
     */
    private void calAD() {
        // Any missing weighing clears D and, through unDefined, the error, mean, result and judge.
        if (ag0 == null || ag1 == null || ag2 == null) {
            ax = null;
            setAx("");
            in.setOneD(null);
            unDefined();
            return;
        }

        BigDecimal top = ag2.subtract(ag0);
        BigDecimal bottom = ag1.subtract(ag0);
        // G1 equal to G0 gives a zero denominator, where divide would throw ArithmeticException,
        // so it is handled like a missing input.
        if (bottom.compareTo(BigDecimal.ZERO) == 0) {
            ax = null;
            in.setOneD(null);
            unDefined();
            setAx("");
            return;
        }

        // Truncated, not rounded, to 4 places: G0=0, G1=3, G2=1 gives 1/3 = 0.3333; G0=10, G1=20,
        // G2=25 gives 15/10 = 1.5000, shown as "1.5".
        ax = top.divide(bottom, 4, BigDecimal.ROUND_DOWN);
        setAx(MathUtil.stripTrailingToString(ax));
        in.setOneD(ax);

        // Sample 1 alone never sets a judge; the pair is only evaluated once sample 2 also has a
        // D.
        calErrorValue();
    }

    private void calErrorValue() {
        // Both D values are needed; with only one, unDefined clears any earlier error, mean and
        // judge.
        if ( ax != null && bx != null) {
            // Example: ax=1.0012 and bx=1.0030 give |−0.0018| = 0.0018.
            mistakeValue = ax.subtract(bx).abs().setScale(4, BigDecimal.ROUND_DOWN);
            setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
            in.setMistakeValue(mistakeValue);



            // Same example: (1.0012 + 1.0030)/2 = 2.0042/2 = 1.0021, truncated to 4 places.
            density = ax.add(bx).divide(new BigDecimal("2"), 4, BigDecimal.ROUND_DOWN);
            setX(MathUtil.stripTrailingToString(density));
            in.setMeanValue(density);
            in.setResult(MathUtil.stripTrailingToString(density));

            resultJudge();
        } else {
            unDefined();
        }
    }





    private void resultJudge() {
        // The instrument check comes first and overrides everything: when
        // MachineCheckYUtil.isMachineMust is true for the current code list, the judge stays
        // undefined whatever the values.
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }

        // No error value means no D pair yet, so the judge already set is left unchanged.
        if (mistakeValue == null) {
            return;
        }

        // Both D values must pass the scope check against (mScopeB, mScopeA); if either fails, the
        // item does not pass regardless of the error.
        if (BigDecimalCompareUtils.compareBigDecimalByScope(ax, mScopeB, mScopeA) &&
                BigDecimalCompareUtils.compareBigDecimalByScope(bx, mScopeB, mScopeA)
        ) {
            // compareTo returns -1, 0 or 1, so "< 1" means at most 0.002: an error of 0.0020
            // passes, 0.0021 does not.
            if (mistakeValue.compareTo(new BigDecimal("0.002")) < 1) {
                setJudgeResult(JudgeResult.PASS.getName());
                in.setJudge(JudgeResult.PASS.ordinal());
            } else {
                setJudgeResult(JudgeResult.NOT_PASS.getName());
                in.setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        } else {
            setJudgeResult(JudgeResult.NOT_PASS.getName());
            in.setJudge(JudgeResult.NOT_PASS.ordinal());
        }

    }

    /**
     * setX writes "" into the record's result, so setResult(null) has to come after it to leave
     * the result null.
     */
    private void unDefined() {
        mistakeValue = null;
        setX("");
        setMistakeValue("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        in.setMistakeValue(null);
        in.setMeanValue(null);
        in.setResult(null);
        in.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * 计算 BD = (G2 - G0)/(G1 - G0)
     */
    private void calBD() {


        // Same steps as calAD, applied to sample 2 and the record's Two fields.
        if (bg0 == null || bg1 == null || bg2 == null) {
            bx = null;
            setBx("");
            in.setTwoD(null);
            unDefined();
            return;
        }

        BigDecimal top = bg2.subtract(bg0);
        BigDecimal bottom = bg1.subtract(bg0);

        // Zero denominator when sample 2's G1 equals its G0; handled as missing.
        if (bottom.compareTo(BigDecimal.ZERO) == 0) {
            bx = null;
            in.setTwoD(null);
            unDefined();
            setBx("");
            return;
        }

        // Same 4-place truncation as ax, so both D values share one scale before they are compared
        // and averaged.
        bx = top.divide(bottom, 4, BigDecimal.ROUND_DOWN);
        setBx(MathUtil.stripTrailingToString(bx));
        in.setTwoD(bx);

        calErrorValue();
    }


    private void setTitle(String name) {
        // Shows the item name under the "检验项目：" label in the container title.
        mRootLayout.setTitleText("检验项目："+name);
    }

    private void clearUi() {

        // Keeps the record id so a later save still refers to the same stored record;
        // measurements, results and instrument lists are dropped with the old object.
        Long id = in.getId();
        in = new BlockPhysicsDensityTwoScope();
        in.setId(id);
        in.setItemId(mBean.getItemId());


        setMistakeValue("");
        setX("");
        setAx("");
        setBx("");
        // Empties every input box; the fields are then nulled explicitly, so state is cleared
        // whether or not setting the text fires the watchers.
        setAg0("");
        setBg0("");
        setAg1("");
        setBg1("");
        setAg2("");
        setBg2("");

        ag0 = null;
        ag1 = null;
        ag2 = null;
        ax = null;
        bg0 = null;
        bg1 = null;
        bg2 = null;
        bx = null;

        // Clears the device box; the new record already has no instrument lists.
        mCtvDevice.clean();
        setJudge(JudgeResult.UNDEFINED.ordinal());

        // Data id and type are restored from the bean so the reset record can still be saved.
        setDateId();
        setType();
        // Unticks the not-applicable box; the checked branch of initResultJudge ticks it again
        // after calling this.
        mResultView.setCheckBoxChecked(false);
    }

    /**
     * Long.valueOf throws NumberFormatException when the bean's data id is not a whole number.
     */
    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    protected void setJudge(int ordinal) {
        in.setJudge(ordinal);
    }

    /**
     * Sends the record as it stands; the judge in it is whatever the last calculation, instrument
     * change or checkbox set.
     */
    private void emitSave(boolean confirmDialog) {
        mPresenter.save(in);
    }

    /**
     * Passes the current selection so the chooser can preselect it; the chooser fragment is built
     * from its class name by getFragment.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Sole source of mBean; onView and every later method rely on it.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResult(FragmentResult result) {
        // Result code 1507 carries the chosen instrument list under the Instrument class's simple
        // name; it is shown, copied into the record, and the item re-judged.
        if (result.code == 1507) {
            List list = (List) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(list);

            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());


            resultJudge();
        }
    }

    @Override
    public void showDialog() {
        // A true answer uploads through the presenter; a false answer resets the form before the
        // presenter overwrites local data.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    mPresenter.uploadData();
                } else {
                    clearUi();
                    mPresenter.coverLocalData();
                }
            }
        });
    }


    /**
     * Shows sample 2's D next to the density image in the fourth slot.
     */
    private void setBx(String bx) {
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), bx);
    }

    /**
     * Puts text into sample 2's G2 box.
     */
    private void setBg2(String bg2) {
        mTestResultView42.setThreeInputText(bg2);
    }

    /**
     * Puts text into sample 2's G1 box.
     */
    private void setBg1(String bg1) {
        mTestResultView42.setTwoInputText(bg1);
    }

    /**
     * Puts text into sample 2's G0 box.
     */
    private void setBg0(String bg0) {
        mTestResultView42.setOneInputText(bg0);
    }

    /**
     * Shows sample 1's D next to the density image in the fourth slot.
     */
    private void setAx(String ax) {
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.density_3), ax);
    }

    /**
     * Puts text into sample 1's G2 box.
     */
    private void setAg2(String ag2) {
        mTestResultView41.setThreeInputText(ag2);
    }

    /**
     * Puts text into sample 1's G1 box.
     */
    private void setAg1(String ag1) {
        mTestResultView41.setTwoInputText(ag1);
    }

    /**
     * Puts text into sample 1's G0 box.
     */
    private void setAg0(String ag0) {
        mTestResultView41.setOneInputText(ag0);
    }

    /**
     * Besides the label, this writes the record's result string, so any caller that needs a null
     * result must set it afterwards.
     */
    private void setX(String x) {
        mTvAcid.setText("相对密度：" + x);
        in.setResult(x);
    }

    private void setMistakeValue(String mistakeValue) {
        // reset clears old slices so repeated calls don't append; the line is rebuilt as label,
        // the ≤0.002 hint in baseYellow, then "):" plus the value, and an empty value leaves only
        // the label and hint.
        mTvErrorValue.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(
                new Slice.Builder("误差值(")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(textColor)
                        .build()
        );
        mTvErrorValue.addSlice(
                new Slice.Builder("≤0.002")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)))
                        .build()
        );
        mTvErrorValue.addSlice(
                new Slice.Builder(")：" + mistakeValue)
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(textColor)
                        .build()
        );
        mTvErrorValue.display();
    }


    /**
     * Stores the device code and name strings into the record and re-judges.
     */
    private void setDeviceParam(String deviceName, String deviceNumber) {
        in.setInstrumentCodeList(deviceNumber);
        in.setInstrumentNameList(deviceName);
        resultJudge();
    }

    @Override
    public void setData(BlockPhysicsDensityTwoScope in) {
        // A stored CHECKING status is turned into 0 before the record is used.
        if (in.getJudge() != null && in.getJudge().intValue() == JudgeResultStatus.CHECKING.status) {
            in.setJudge(0);
        }
        // Takes the given record as the one being edited; data id, type and item id are then
        // overwritten from the bean.
        this.in = in;
        setDateId();
        setType();
        in.setItemId(mBean.getItemId());

        // Restores the fields and fills only non-null values into the boxes; D, error and mean are
        // shown from the stored values.
        ag0 = in.getOneG0();
        ag1 = in.getOneG1();
        ag2 = in.getOneG2();
        ax = in.getOneD();
        if (ag0 != null) {
            setAg0(MathUtil.stripTrailingToString(ag0));
        }
        if (ag1 != null) {
            setAg1(MathUtil.stripTrailingToString(ag1));
        }
        if (ag2 != null) {
            setAg2(MathUtil.stripTrailingToString(ag2));
        }
        if (ax != null) {
            setAx(MathUtil.stripTrailingToString(ax));
        }

        bg0 = in.getTwoG0();
        bg1 = in.getTwoG1();
        bg2 = in.getTwoG2();
        bx = in.getTwoD();

        if (bg0 != null) {
            setBg0(MathUtil.stripTrailingToString(bg0));
        }
        if (bg1 != null) {
            setBg1(MathUtil.stripTrailingToString(bg1));
        }
        if (bg2 != null) {
            setBg2(MathUtil.stripTrailingToString(bg2));
        }
        if (bx != null) {
            setBx(MathUtil.stripTrailingToString(bx));
        }

        BigDecimal mistakeValueBD = in.getMistakeValue();
        BigDecimal resultBD = in.getMeanValue();
        if (mistakeValueBD != null) {
            setMistakeValue(MathUtil.stripTrailingToString(mistakeValueBD));
        }
        if (resultBD != null) {
            setX(MathUtil.stripTrailingToString(resultBD));
        }
        Integer judge = in.getJudge();
        setJudge(judge);
        // A stored not-applicable judge ticks the checkbox again.
        if (judge != null && judge.intValue() == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
        // Passes the name list first, matching setDevice's (name, code) order.
        setDevice(in.getInstrumentNameList(), in.getInstrumentCodeList());

    }

    /**
     * Updates the device box only; the record already holds these lists.
     */
    private void setDevice(String deviceName, String deviceCode) {
        mCtvDevice.setDeviceName(deviceName);
        mCtvDevice.setDeviceCode(deviceCode);
    }

    @Override
    public void back() {
        // Closes this fragment through the base class.
        removeCurrentFragment();
    }

    private void initResultJudge() {
        if (mBean != null) {
            // The checkbox appears only when the bean's nonconformity flag equals
            // CanInconformityAnnotation.CAN.status; the listener is set in the same call.
            mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checking resets the form, marks the item not applicable and locks the device
                    // box and both samples; unchecking marks it undefined and unlocks them without
                    // restoring any values.
                    if (isChecked) {
                        clearUi();
                        in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                        mCtvDevice.setEnabled(false);
                        mTestResultView41.setEnable(false);
                        mTestResultView42.setEnable(false);

                        // clearUi unticked the box, so it is ticked again to match the
                        // not-applicable state.
                        mResultView.setCheckBoxChecked(true);
                    } else {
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
     * Updates only the shown title; callers set the record's judge separately.
     */
    private void setJudgeResult(String name) {
        mResultView.setTitle(name);
    }

}
