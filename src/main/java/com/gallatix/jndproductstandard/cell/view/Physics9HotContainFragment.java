/*
 * An Android fragment that edits one hot-contain inspection record. It reads a CellPassBean from
 * its arguments and builds a BlockPhysicsHotContain (mJoin) to carry the judge, instruments and
 * result. The presenter loads any saved record back into the form through setData. The user enters
 * m1, m2 and m, picks a temperature, fetches put and take times through the presenter (which
 * answers via setTime), and picks instruments in another fragment (which answers via onResult).
 * Every change runs afterTextChanged, which derives K and the judge; Save hands the raw values and
 * mJoin to the presenter's buildJoin.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.app.Dialog;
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
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHotContain;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.SingleChooseTextView;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.TitleInputView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics9HotContainContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics9HotContainPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.util.List;

public class Physics9HotContainFragment extends JndFragment
        implements IPhysics9HotContainContract.View, TextWatcher {
    /**
     * Filled from the "cell_pass_bean" parcelable in getBundleExtras; onView and init read it
     * right away, so it must be set before the view is built.
     */
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleInputView mSample1P1;
    private TitleInputView mSample1P2;
    private TitleInputView mSample1D;
    private TitleInputView mSample1K;
    private ResultView mResult;
    private TestResultView mTemplate;
    private DeviceChooseTextView mChoose;
    /**
     * Set just before the instrument chooser opens, so onResult only applies a 1507 result this
     * fragment asked for; it is cleared as soon as that result is used.
     */
    private boolean isClickChoose = false;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    /**
     * The record sent to buildJoin on save; judge 0 means undefined, 1 pass and 2 fail, as the
     * inline comments in afterTextChanged mark them.
     */
    private BlockPhysicsHotContain mJoin;
    /**
     * The value of the "hot_contain_a" argument, shown as the target temperature and used to seed
     * the temperature picker.
     */
    private BigDecimal mScopeA;
    /**
     * The value of any other argument; if several non-matching arguments exist, the last one in
     * the list wins.
     */
    private BigDecimal mScopeB;
    private TitleBarView mTitleBar;
    private BigDecimal mTemp;
    /**
     * Hours the sample must be held; it gates the take-time button and sets the reminder length in
     * setTime.
     */
    private BigDecimal mHour;
    /**
     * Put and take times as strings of the Long values DateUtil formats; an empty string means the
     * time has not been fetched yet.
     */
    private String mPutTime;
    private String mGetTime;
    private IPhysics9HotContainContract.Presenter mPresenter;
    private BigDecimal mHourTime;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // onView calls mPresenter.getData, so this must have run before the view is built.
        mPresenter = new Physics9HotContainPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // The left title-bar button simply closes this fragment without saving.
                removeCurrentFragment();
            }
        });
    }
    @Override
    protected int onLayout() {
        return R.layout.view_physics_9_hot_contain;
    }

    /**
     * Binds the views, seeds mJoin, then wires the form before asking the presenter for saved
     * data, so that setData always finds the listeners and the requirement text ready.
     */
    @Override
    protected void onView(View view) {
        mTitle = (ContainerLayout) view.findViewById(R.id.title);
        mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        mTestRequest = (TextView) view.findViewById(R.id.test_request);
        mSample1P1 = (TitleInputView) view.findViewById(R.id.sample1_p1);
        mSample1P2 = (TitleInputView) view.findViewById(R.id.sample1_p2);
        mSample1D = (TitleInputView) view.findViewById(R.id.sample1_d);
        mSample1K = (TitleInputView) view.findViewById(R.id.sample1_k);

        mResult = (ResultView) view.findViewById(R.id.result);
        mTemplate = (TestResultView) view.findViewById(R.id.template);
        mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);

        mRemade = (TitleBarRightView) view.findViewById(R.id.remade);
        mSave = (TitleBarRightView) view.findViewById(R.id.save);

        // A showSave value of 1 hides Save; the same value is passed on to TimeControl.canGetTime
        // and RecheckDialog.
        if(mBean.getShowSave() == 1){
            mSave.setVisibility(View.GONE);
        }

        mJoin = new BlockPhysicsHotContain();
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's dataId is not a whole number.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // The id stays null, marking a new record, until setData copies in the id of a saved one.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mResult.setTitle("未定义");

        init();
        initResultView();
        initMachine();
        initDevice();
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    private void initDevice() {
        // Preselects the bean's top-level device when it has a name; setData may replace it with
        // the record's own instruments.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
        }
    }

    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // A change in the chooser is copied into mJoin and the judge is rerun, because judging
        // depends on the device code through MachineCheckUtil.isMachineMust.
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
                // While the record is marked not applicable, clicks on the chooser are ignored.
                if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    isClickChoose = true;
                    jumpDeviceChooseFragment();
                }
            }
        });
    }

    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable checkbox is shown only when the bean's canInconformity equals
        // CanInconformityAnnotation.CAN.status.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean value) {
                if (value) {
                    // reset runs first because clearing the inputs fires afterTextChanged, which
                    // sets the judge to 0. The judge is set to NOT_APPLICABLE after that. reset
                    // also unticks this box, so the next lines tick it again.
                    reset();
                    mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                    mResult.setCheckBoxChecked(true);
                    mChoose.setEnabled(false);
                    mSample1P1.setEnabled(false);
                    mSample1P2.setEnabled(false);
                    mSample1D.setEnabled(false);
                    mTemplate.setEnabled(false);
                } else {
                    // Unticking only re-enables the inputs; the judge stays undefined until the
                    // next afterTextChanged call.
                    mResult.setTitle(JudgeResult.UNDEFINED.getName());
                    mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                    mChoose.setEnabled(true);
                    mSample1P1.setEnabled(true);
                    mSample1P2.setEnabled(true);
                    mSample1D.setEnabled(true);
                    mTemplate.setEnabled(true);
                }
            }
        });
    }

    /**
     * Unlike the overridden initTitleBar, this works on the mTitleBar field and closes the
     * fragment through removeFragment(this).
     */
    private void initTitleBar() {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics9HotContainFragment.this);
            }
        });
    }

    private void init() {
        List<CompanyItemArgument> arguments = mBean.getCompanyItemArguments();
        // Each argument whose English name is "hot_contain_a" sets the temperature; every other
        // argument sets the hold time. If none matches, that scope stays null.
        for (int i = 0; i < arguments.size(); i++) {
            CompanyItemArgument argument = arguments.get(i);
            if ("hot_contain_a".equals(argument.getEnglishName())) {
                mScopeA = argument.getValue();
                mTemp = mScopeA;
            } else {
                mScopeB = argument.getValue();
                mHour = mScopeB;
            }
        }

        // Builds the requirement line from slices of the same size and color. For example, with A
        // equal to 70 and B equal to 24, it reads (70±1)℃保持24h, followed by the remark if there is
        // one.
        mSpannable.addSlice(new Slice.Builder("(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("" + MathUtil.stripTrailingToString(mScopeA))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("±1)℃保持")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("" + MathUtil.stripTrailingToString(mScopeB))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        String remark = mBean.getArgumentRemark();
        if (!TextUtils.isEmpty(remark)) {
            mSpannable.addSlice(new Slice.Builder(remark)
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());

        // The three measured inputs share this fragment as their TextWatcher, so any edit
        // recomputes K. K itself is output only and is not watched.
        mSample1P1.getInputView().addTextChangedListener(this);
        mSample1P2.getInputView().addTextChangedListener(this);
        mSample1D.getInputView().addTextChangedListener(this);
        // Each input is limited to 99.999 with three decimals.
        mSample1P1.setMaxDecimals(new BigDecimal("99.999"), 3);
        mSample1P2.setMaxDecimals(new BigDecimal("99.999"), 3);
        mSample1D.setMaxDecimals(new BigDecimal("99.999"), 3);

        mSample1D.getInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Runs only when the field loses focus. A negative m is rejected and cleared, and
                // clearing it fires afterTextChanged, which blanks K.
                if (!b) {
                    String data = mSample1D.getInputContent();
                    if (!TextUtils.isEmpty(data)) {
                        BigDecimal tem = new BigDecimal(data);
                        // 小于最小值
                        if (tem.compareTo(new BigDecimal("0")) < 0) {
                            showMessage("m最小值为0");
                            mSample1D.getInputView().setText("");
                            return;
                        }
                    }
                }
            }
        });

        mSample1P1.getInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    String data = mSample1P1.getInputContent();
                    if (!TextUtils.isEmpty(data)) {
                        BigDecimal tem = new BigDecimal(data);
                        // 小于最小值
                        if (tem.compareTo(new BigDecimal("10")) < 0) {
                            showMessage("m1最小值为10");
                            mSample1P1.getInputView().setText("");
                            return;
                        }
                    }
                }
            }
        });

        mSample1P2.getInputView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    String data = mSample1P2.getInputContent();
                    if (!TextUtils.isEmpty(data)) {
                        BigDecimal tem = new BigDecimal(data);
                        // 小于最小值
                        if (tem.compareTo(new BigDecimal("10")) < 0) {
                            showMessage("m2最小值为10");
                            mSample1P2.getInputView().setText("");
                            return;
                        }
                    }
                }
            }
        });

        // Sets up the time labels and the temperature picker, which is seeded from mScopeA.
        mTemplate.setTopTimeSelect("放入时间：","取出时间：");
        mTemplate.setTitleText("温度℃:");
        mTemplate.initTemperature(mScopeA, new BigDecimal(1));

        mTemplate.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = mTemplate.getChooseData();
                // "请选择" is the placeholder that reset writes, so it counts as no temperature
                // chosen.
                if (TextUtils.isEmpty(data) || "请选择".equals(data)) {
                    showMessage("请先选择温度", 1000L);
                    return;
                }
                // An existing put time is replaced only after the overwrite dialog is confirmed.
                // getTime(1) answers through setTime with flag 1.
                if(!TextUtils.isEmpty(mPutTime)){
                    JNDDialogUtils.showCloseDialog(getContext(),"将覆盖已获取的时间，覆盖后不可恢复，是否确定?",new Action0<Dialog>() {
                        @Override
                        public void call(Dialog dialog) {
                            mPresenter.getTime(1);
                        }
                    });
                }else{
                    mPresenter.getTime(1);
                }
            }
        });
        mTemplate.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = mTemplate.getChooseData();
                if (TextUtils.isEmpty(data) || "请选择".equals(data)) {
                    showMessage("请先选择温度", 1000L);
                    return;
                }
                // A take time needs a put time first. TimeControl.canGetTime then decides from
                // mHour, the put time and showSave whether the hold has run long enough.
                if(TextUtils.isEmpty(mPutTime)){
                    showMessage("请先获取放入时间", 1000L);
                    return;
                }
                if (TimeControl.canGetTime(mHour, mPutTime, mBean.getShowSave())) {
                    if(!TextUtils.isEmpty(mGetTime)){
                        JNDDialogUtils.showCloseDialog(getContext(),"将覆盖已获取的时间，覆盖后不可恢复，是否确定?",new Action0<Dialog>() {
                            @Override
                            public void call(Dialog dialog) {
                                // getTime(2) answers through setTime with any flag other than 1,
                                // which stores the take time.
                                mPresenter.getTime(2);
                            }
                        });
                    }else{
                        mPresenter.getTime(2);
                    }
                }
            }
        });

        mTemplate.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String s) {
                // A new temperature can change the judge, so the judge is rerun.
                checkData();
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minimum checks are repeated because the field still in focus has not had its
                // focus-loss check. They run in the order m1, m, m2, and the first failure clears
                // that field and stops the save.
                String data1 = mSample1P1.getInputContent();
                String data2 = mSample1P2.getInputContent();
                String data3 = mSample1D.getInputContent();

                if (!TextUtils.isEmpty(data1)) {
                    BigDecimal tem = new BigDecimal(data1);
                    // 小于最小值
                    if (tem.compareTo(new BigDecimal("10")) < 0) {
                        showMessage("m1最小值为10");
                        mSample1P1.getInputView().setText("");
                        return;
                    }
                }

                if (!TextUtils.isEmpty(data3)) {
                    BigDecimal tem = new BigDecimal(data3);
                    // 小于最小值
                    if (tem.compareTo(new BigDecimal("0")) < 0) {
                        showMessage("m最小值为0");
                        mSample1D.getInputView().setText("");
                        return;
                    }
                }

                if (!TextUtils.isEmpty(data2)) {
                    BigDecimal tem = new BigDecimal(data2);
                    // 小于最小值
                    if (tem.compareTo(new BigDecimal("10")) < 0) {
                        showMessage("m2最小值为10");
                        mSample1P2.getInputView().setText("");
                        return;
                    }
                }
                // K is read from the label set by afterTextChanged. mJoin already holds the judge
                // and result, and buildJoin gets the raw strings alongside it.
                String code = mChoose.getDeviceCode();
                String name = mChoose.getDeviceName();
                String value = mSample1K.getRightText();
                String templateData = mTemplate.getChooseData();
                IPhysics9HotContainContract.Presenter presenter = mPresenter;
                presenter.buildJoin(data1, data2, data3, value, code, name, mJoin, templateData,mPutTime, mGetTime);
            }
        });

        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the flag so that onResult will accept the chooser's answer.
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
                // Opens the test requirement page for the bean's request id.
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }

    /**
     * Clears the three inputs (each firing afterTextChanged), the instruments, the temperature,
     * the time labels and both stored times. mJoin's id is kept, so a reset record still saves
     * under the same id.
     */
    private void reset(){
        mSample1P1.getInputView().setText("");
        mSample1P2.getInputView().setText("");
        mSample1D.getInputView().setText("");

        mChoose.clean();
        mTemplate.setChooseText("请选择");
        mTemplate.setTopTimeSelect("放入时间：","取出时间：");
        mPutTime = "";
        mGetTime = "";
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 1507 is the result code this fragment pairs with the instrument chooser. The bundle
        // holds the chosen instrument list under the Instrument class's simple name.
        if (result.code == 1507) {
            if (isClickChoose) {
                isClickChoose = false;
                List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
                mChoose.setDevice(instruments);
                afterTextChanged(null);
            }
        }
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // Passes the current names and codes so the chooser can show them as chosen. The fragment
        // is looked up by its class name string.
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Only stores the bean; onView reads it later.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsHotContain data) {
        // A saved CHECKING status is turned into 0, undefined, before it is used.
        if (data.getJudge() != null) {
            if (data.getJudge() == JudgeResultStatus.CHECKING.status) {
                data.setJudge(0);
            }
        }
        // Copying the id makes a later save refer to the existing record, not a new one.
        mJoin.setId(data.getId());
        Integer judge = data.getJudge();
        String instrumentCode = data.getInstrumentCodeList();
        String instrumentName = data.getInstrumentNameList();
        Long beginDate = data.getBeginDate();
        // A null or 0 time means none was saved; the label and the stored time are then left as
        // they are.
        if (beginDate != null && beginDate != 0L) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
            mPutTime = beginDate.toString();
        }
        Long endDate = data.getEndDate();
        if (endDate != null && endDate != 0L) {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
            mGetTime = endDate.toString();
        }
        BigDecimal temperature = data.getTemperature();
        if(temperature != null){
            mTemplate.setChooseText("" + MathUtil.stripTrailingToString(temperature));
        }
        // Without saved instrument codes, the chooser falls back to its own initDevice.
        if (!TextUtils.isEmpty(instrumentCode)) {
            mChoose.setDeviceCode(instrumentCode);
            mJoin.setInstrumentCodeList(instrumentCode);
        } else {
            mChoose.initDevice();
        }
        if (!TextUtils.isEmpty(instrumentName)) {
            mChoose.setDeviceName(instrumentName);
            mJoin.setInstrumentNameList(instrumentName);
        }

        // The three inputs are filled before the stored rate is written, so the rate from the
        // record is set last.
        mSample1P1.setInputValue(data.getM1Value());
        mSample1P2.setInputValue(data.getM2Value());
        mSample1D.setInputValue(data.getmValue());
        BigDecimal rate = data.getRate();
        if(rate != null){
            mSample1K.setRightText("" + MathUtil.stripTrailingToString(rate));
        }
        // Of the saved judges, only not applicable is restored; every other judge comes from
        // afterTextChanged.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // A null judge leaves the checkbox alone.
        if (judge != null) {
            if (judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResult.setCheckBoxChecked(true);
            }
        }
    }

    @Override
    protected void getData() {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Also called with null from the chooser, onResult, setTime and checkData, so the Editable
        // is never read; all values come from the views.
        String valueX1 = mSample1P1.getInputContent();
        String valueX2 = mSample1P2.getInputContent();
        String valueX = mSample1D.getInputContent();

        // All three values must be present, and m must not be zero, because m is the divisor.
        if (!TextUtils.isEmpty(valueX1) && !TextUtils.isEmpty(valueX2) && !TextUtils.isEmpty(valueX) && BigDecimalCompareUtils.isNotZero(valueX)) {
            BigDecimal x1 = new BigDecimal(valueX1);
            BigDecimal x2 = new BigDecimal(valueX2);
            BigDecimal subtract = x1.subtract(x2);
            BigDecimal abs = subtract.abs();
            BigDecimal valueD = new BigDecimal(valueX);

            // K equals |m1−m2| divided by m and truncated to 4 decimals, then multiplied by 100
            // and truncated to 1 decimal. For example, m1 = 15, m2 = 14.9 and m = 7 give 0.1 ÷ 7 =
            // 0.0142, then 1.42, then 1.4.
            BigDecimal round = abs.divide(valueD, 4, BigDecimal.ROUND_DOWN).multiply(new BigDecimal(100)).setScale(1, BigDecimal.ROUND_DOWN);
            mSample1K.setRightText("" + MathUtil.stripTrailingToString(round));
        } else {
            mSample1K.setRightText("");
        }
        String k = mSample1K.getRightText();
        String deviceCode = mChoose.getDeviceCode();
        String temp = mTemplate.getChooseData();
        // A judge is made only when isMachineMust accepts the device code and a temperature and
        // both times are set; every other case sets judge 0 with an empty result.
        if (MachineCheckUtil.isMachineMust(deviceCode)) {
            if (!TextUtils.isEmpty(temp) && !TextUtils.isEmpty(mGetTime) && !TextUtils.isEmpty(mPutTime)) {
                // Passes when 0 ≤ K ≤ 3, both ends included. For example, K = 1.4 gives 符合 and K =
                // 11.5 gives 不符合.
                if (!TextUtils.isEmpty(k) && new BigDecimal(k).compareTo(new BigDecimal(3)) <= 0 && new BigDecimal(k).compareTo(new BigDecimal(0)) >= 0) {
                    mJoin.setJudge(1);//合格
                    mJoin.setResult(k);
                    mResult.setTitle("符合");
                } else if (TextUtils.isEmpty(k)) {
                    mJoin.setJudge(0);
                    mJoin.setResult("");
                    mResult.setTitle("未定义");
                } else {
                    mJoin.setJudge(2);//不合格
                    mJoin.setResult(k);
                    mResult.setTitle("不符合");
                }
            } else {
                mJoin.setJudge(0);
                mJoin.setResult("");
                mResult.setTitle("未定义");
            }
        } else {
            mJoin.setJudge(0);
            mJoin.setResult("");
            mResult.setTitle("未定义");
        }
    }

    @Override
    public void showDialog() {
        // A true answer uploads the data. A false answer clears the form and lets the presenter
        // replace it with its local data.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean clickState) {
                if (clickState) {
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
        removeFragment(this);
    }

    @Override
    public void setTime(String time, int flag) {
        // flag 1 放入  其他 取出
        if(flag == 1){
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime = time;
            mTemplate.resetBottomContent("取出时间：");
            mGetTime = "";
            String temp = mTemplate.getChooseData();
            String message = mBean.getName()+"检验,温度"+temp+",时长"+mHour+"h,时间已到,请前往处理。";
            // Reminder length in minutes; for example, a 24-hour hold gives 1440.
            BigDecimal minutes = mHour.multiply(new BigDecimal(60));

            // After the user confirms, the presenter schedules a reminder task under the
            // "physics_9_hot_contain" key, using the two strings the dialog returns.
            RecheckDialog.showDialog(getContext(), "" + MathUtil.stripTrailingToString(mHour), mBean.getRemindName(), message, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean status, String m, String p) {
                    if (status) {
                        mPresenter.setMission(mBean.getDataId(), m, p, "physics_9_hot_contain",minutes);
                    }
                }
            });
        }else{
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime = time;
        }
        // Both branches end by rerunning the judge, since it needs both times.
        checkData();
    }

    private void checkData() {
        // Reruns the K calculation and the judge without a text edit, which is why
        // afterTextChanged ignores its argument.
        afterTextChanged(null);
    }
}
