/*
 * Drives an editing form for a coliform test record with four culture stages. Each stage has a
 * nominal temperature and duration from the bean's arguments, a chosen actual temperature, and
 * put-in and take-out timestamps. onView builds the record mJoin and wires the widgets, then asks
 * the presenter to load data, which comes back through setData; the presenter also returns
 * timestamps through setTime. The fragment's String fields hold the form state, and checkData
 * turns them into a judge. That judge is 0, 1 or 2, unless the not-applicable box overrides it.
 * save copies the non-empty strings into mJoin and hands it to the presenter. Instrument choice
 * comes back through onResult, and showDialog offers an upload or a local overwrite.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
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
import com.drarovia.api.productstandard.standard.entity.BlockGermColiform;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.SingleChooseTextView;
import com.drarovia.resources.view.TestResultViewHorizontal;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IGerm3ColiformContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Germ3ColiformPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.util.List;

/**
 * Implements the contract's View side. The presenter calls back into setTime with a numeric flag,
 * into setData with a loaded record, into back to close, and into showDialog to offer a cover
 * choice.
 */
public class Germ3ColiformFragment extends JndFragment implements IGerm3ColiformContract.View {

    private TitleBarView mTitleBar;
    /**
     * Created in initPresenter and exposed through getPresenter. Every data operation in this form
     * goes through it: getData, getTime, save, setMission, uploadData and coverLocalData.
     */
    private IGerm3ColiformContract.Presenter mPresenter;
    private ContainerLayout mTitle;
    private SpannableTextView mProductQual;
    private SpannableTextView mTestRequest;
    private TextView mTvChooseDevice;
    private TextView mTvDeviceCode;
    private TextView mTvDeviceName;
    private SpannableTextView mSort1TrainTemplate;
    private SpannableTextView mSort1TrainTime;
    private TestResultViewHorizontal mSort1TemplateSelect;
    private SpannableTextView mSort2TrainTemplate;
    private SpannableTextView mSort2TrainTime;
    private TestResultViewHorizontal mSort2TemplateSelect;
    private SpannableTextView mSort3TrainTemplate;
    private SpannableTextView mSort3TrainTime;
    private TestResultViewHorizontal mSort3TemplateSelect;
    private SpannableTextView mSort4TrainTemplate;
    private SpannableTextView mSort4TrainTime;
    private TestResultViewHorizontal mSort4TemplateSelect;
    private CheckBox mCheckYin;
    private CheckBox mCheckYan;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    private ResultView mResult;

    /**
     * Nominal culture temperatures for stages 1 to 4, filled by initVal. Each is shown in its
     * stage heading and passed to initTemperature as the centre of that stage's chooser.
     */
    private BigDecimal mSortTemp1;
    private BigDecimal mSortTemp2;
    private BigDecimal mSortTemp3;
    private BigDecimal mSortTemp4;
    /**
     * Culture durations in hours for stages 1 to 4. They are shown in the headings, passed to
     * TimeControl.canGetTime before a take-out time is fetched, and multiplied by 60 for the
     * reminder in setTime.
     */
    private BigDecimal mSortTime1;
    private BigDecimal mSortTime2;
    private BigDecimal mSortTime3;
    private BigDecimal mSortTime4;

    /**
     * The record being edited. onView creates it, and setData copies in the stored id. The
     * checkbox listeners set its result text and checkData sets its judge, while save fills the
     * stage and instrument fields just before it is sent.
     */
    private BlockGermColiform mJoin;
    /**
     * Input bean read from the fragment arguments. Almost every method reads it, so it must be
     * non-null by the time onView runs.
     */
    private CellPassBean mBean;

    /**
     * Actual temperature chosen for each stage, held as the chooser's text. An empty or null value
     * means no choice, which keeps checkData at judge 0 for stages 1, 3 and 4.
     */
    private String mTemp1;
    private String mTemp2;
    private String mTemp3;
    private String mTemp4;

    /**
     * Put-in timestamps per stage, held as the decimal text of a long. An empty value means unset;
     * a take-out time can only be fetched after this is set.
     */
    private String mPutTime1;
    private String mPutTime2;
    private String mPutTime3;
    private String mPutTime4;

    /**
     * Take-out timestamps per stage, in the same text form. Setting a new put-in time in setTime
     * clears the matching value back to an empty string.
     */
    private String mGetTime1;
    private String mGetTime2;
    private String mGetTime3;
    private String mGetTime4;
    /**
     * Comma-joined instrument names and codes. They are always updated as a pair, in initDevice,
     * onResult, reset and setData. mCode is what checkData passes to
     * MachineCheckUtil.isMachineMust.
     */
    private String mName;
    private String mCode;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Germ3ColiformPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        // The back arrow simply removes this fragment, with no save or confirmation step.
        titleBar.setOnLeftClickListener(() -> removeFragment(Germ3ColiformFragment.this));
    }
    /**
     * Left empty; loading is started at the end of onView instead, once every view and mJoin
     * exist.
     */
    @Override
    protected void getData() {
    }

    @Override
    protected int onLayout() {
        return R.layout.view_germ_3_coliform;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Stores the bean under the key "cell_pass_bean". If the key is absent, mBean stays null
        // and onView throws at its first use.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mProductQual = view.findViewById(R.id.product_qual);
        mTestRequest = view.findViewById(R.id.test_request);
        mTvChooseDevice = view.findViewById(R.id.tv_choose_device);
        mTvDeviceCode = view.findViewById(R.id.tv_device_code);
        mTvDeviceName = view.findViewById(R.id.tv_device_name);
        mSort1TrainTemplate = view.findViewById(R.id.sort1_train_template);
        mSort1TrainTime = view.findViewById(R.id.sort1_train_time);
        mSort1TemplateSelect = view.findViewById(R.id.sort1_template_select);
        mSort2TrainTemplate = view.findViewById(R.id.sort2_train_template);
        mSort2TrainTime = view.findViewById(R.id.sort2_train_time);
        mSort2TemplateSelect = view.findViewById(R.id.sort2_template_select);
        mSort3TrainTemplate = view.findViewById(R.id.sort3_train_template);
        mSort3TrainTime = view.findViewById(R.id.sort3_train_time);
        mSort3TemplateSelect = view.findViewById(R.id.sort3_template_select);
        mSort4TrainTemplate = view.findViewById(R.id.sort4_train_template);
        mSort4TrainTime = view.findViewById(R.id.sort4_train_time);
        mSort4TemplateSelect = view.findViewById(R.id.sort4_template_select);
        mCheckYin = view.findViewById(R.id.check_yin);
        mCheckYan = view.findViewById(R.id.check_yan);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button. The same value is also passed to
        // TimeControl.canGetTime and RecheckDialog.showDialog.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mResult = view.findViewById(R.id.result);
        // A fresh record starts with judge 0 and a null id. The id stays null until setData copies
        // in the id of a stored record.
        mJoin = new BlockGermColiform();
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's data id is null or not a
        // decimal integer, which aborts onView.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // The order matters. init must run first, because initVal fills the nominal values that
        // the initSort methods print and pass to the choosers. initResultView and initDevice then
        // need mResult and the device views, and the presenter is only called once the form is
        // fully wired.
        init();
        initResultView();
        initDevice();
        // Starts the load for this bean and type; the loaded record is applied in setData.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    private void initDevice() {
        // Defaults the device to the bean's top device only when a name is present. The code is
        // then copied as-is, even if it is empty.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())){
            mTvDeviceCode.setText(mBean.getDeviceCodeTop());
            mTvDeviceName.setText(mBean.getDeviceNameTop());
            mCode = mBean.getDeviceCodeTop();
            mName = mBean.getDeviceNameTop();
        }
    }

    private void initResultView() {
        // The result panel starts as undefined until checkData or setData recalculates it.
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable checkbox is shown only when the bean's canInconformity equals
        // CanInconformityAnnotation.CAN.status.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                if (isCheck) {
                    // reset runs first because it ends in checkData, which sets judge 0, and
                    // because it unchecks this box when it is shown. Only after that does the
                    // branch set NOT_APPLICABLE, so the final title, judge and checked state are
                    // the not-applicable ones.
                    reset();
                    mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                    mResult.setCheckBoxChecked(true);
                    // With the record not applicable, every stage chooser, the device button and
                    // both result boxes are disabled, and the device button takes the unselected
                    // background.
                    mSort1TemplateSelect.setEnabled(false);
                    mSort2TemplateSelect.setEnabled(false);
                    mSort3TemplateSelect.setEnabled(false);
                    mSort4TemplateSelect.setEnabled(false);
                    mTvChooseDevice.setEnabled(false);
                    mTvChooseDevice.setBackground(ContextCompat.getDrawable(
                            getContext(),
                            SkinUtil.getInstance().
                                    getDrawableResourceName(
                                            getContext(),
                                            com.drarovia.resources.R.drawable.background_btn_round_unselect
                                    )
                    ));
                    mCheckYin.setEnabled(false);
                    mCheckYan.setEnabled(false);
                } else {
                    // Unchecking re-enables the inputs and sets judge to
                    // JudgeResult.UNDEFINED.ordinal(). It does not restore the values that reset
                    // cleared, and it does not call checkData.
                    mResult.setTitle(JudgeResult.UNDEFINED.getName());
                    mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                    mSort1TemplateSelect.setEnabled(true);
                    mSort2TemplateSelect.setEnabled(true);
                    mSort3TemplateSelect.setEnabled(true);
                    mSort4TemplateSelect.setEnabled(true);
                    mTvChooseDevice.setEnabled(true);
                    mTvChooseDevice.setBackground(ContextCompat.getDrawable(
                            getContext(),
                            SkinUtil.getInstance().
                                    getDrawableResourceName(
                                            getContext(),
                                            com.drarovia.resources.R.drawable.background_btn_round
                                    )
                    ));
                    mCheckYin.setEnabled(true);
                    mCheckYan.setEnabled(true);
                }
            }
        });
    }

    /**
     * initVal has to run before initSort1 to initSort4, since they read mSortTemp and mSortTime.
     * The rest only attach listeners and can run in any order.
     */
    private void init() {
        initVal();
        initTestPro();
        initDeviceChoose();
        initSort1();
        initSort2();
        initSort3();
        initSort4();
        initCheckBox();
        initBottom();
    }

    /**
     * The remade button clears the form, and the save button sends mJoin. Neither click asks for
     * confirmation.
     */
    private void initBottom() {
        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Clears the device, all four stages and both result boxes in the form. It leaves the stage
     * fields already copied into mJoin untouched, because save only overwrites non-empty values.
     */
    private void reset(){
        mCode = "";
        mName = "";
        // The placeholder text "未选" here differs from onResult's null-list branch, which blanks
        // the same views to an empty string.
        mTvDeviceCode.setText("未选");
        mTvDeviceName.setText("未选");
        mTemp1 = "";
        mPutTime1 = "";
        mGetTime1 = "";
        mSort1TemplateSelect.setChooseText("");
        // Puts the put-in and take-out labels back without times, undoing setTopContent and
        // setBottomContent.
        mSort1TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mTemp2 = "";
        mPutTime2 = "";
        mGetTime2 = "";
        mSort2TemplateSelect.setChooseText("");
        mSort2TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mTemp3 = "";
        mPutTime3 = "";
        mGetTime3 = "";
        mSort3TemplateSelect.setChooseText("");
        mSort3TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mTemp4 = "";
        mPutTime4 = "";
        mGetTime4 = "";
        mSort4TemplateSelect.setChooseText("");
        mSort4TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        // setChecked(false) fires a box's listener only when that box was checked. That listener
        // then writes an empty result into mJoin and calls checkData.
        mCheckYan.setChecked(false);
        mCheckYin.setChecked(false);
        // Always ends with judge 0 and the undefined title. The first branch of checkData returns
        // 0, and so does the second, because mTemp1 is now empty.
        checkData();
        // The not-applicable box is unchecked only where initResultView made it visible.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
    }

    /**
     * Copies each non-empty form string into mJoin. Stages 1 to 4 map to the One, Two, Agar and
     * Egg fields. The judge and result are not set here, because checkData and the checkbox
     * listeners already keep them current in mJoin.
     */
    private void save() {
        if (!TextUtils.isEmpty(mTemp1)){
            // new BigDecimal throws NumberFormatException if the chooser text is not numeric; only
            // the emptiness of the text is checked first.
            mJoin.setOneTemperature(new BigDecimal(mTemp1));
        }
        if (!TextUtils.isEmpty(mPutTime1)){
            // Timestamps come back from setTime or setData as decimal long text. Long.parseLong
            // turns them back into the Long fields of the record.
            mJoin.setOneBeginDate(Long.parseLong(mPutTime1));
        }
        if (!TextUtils.isEmpty(mGetTime1)){
            mJoin.setOneEndDate(Long.parseLong(mGetTime1));
        }
        if (!TextUtils.isEmpty(mTemp2)){
            mJoin.setTwoTemperature(new BigDecimal(mTemp2));
        }
        if (!TextUtils.isEmpty(mPutTime2)){
            mJoin.setTwoBeginDate(Long.parseLong(mPutTime2));
        }
        if (!TextUtils.isEmpty(mGetTime2)){
            mJoin.setTwoEndDate(Long.parseLong(mGetTime2));
        }
        if (!TextUtils.isEmpty(mTemp3)){
            mJoin.setAgarTemperature(new BigDecimal(mTemp3));
        }
        if (!TextUtils.isEmpty(mPutTime3)){
            mJoin.setAgarBeginDate(Long.parseLong(mPutTime3));
        }
        if (!TextUtils.isEmpty(mGetTime3)){
            mJoin.setAgarEndDate(Long.parseLong(mGetTime3));
        }
        if (!TextUtils.isEmpty(mTemp4)){
            mJoin.setEggTemperature(new BigDecimal(mTemp4));
        }
        if (!TextUtils.isEmpty(mPutTime4)){
            mJoin.setEggBeginDate(Long.parseLong(mPutTime4));
        }
        if (!TextUtils.isEmpty(mGetTime4)){
            mJoin.setEggEndDate(Long.parseLong(mGetTime4));
        }
        // The instrument code and name lists are the comma-joined strings built in onResult or
        // loaded by setData.
        if (!TextUtils.isEmpty(mCode)){
            mJoin.setInstrumentCodeList(mCode);
        }
        if (!TextUtils.isEmpty(mName)){
            mJoin.setInstrumentNameList(mName);
        }
        // Hands the filled record to the presenter; what follows a save is left to the presenter.
        mPresenter.save(mJoin);
    }

    private void initCheckBox() {
        // The two boxes act as a mutually exclusive pair through re-entrant listeners. Checking
        // mCheckYin while mCheckYan is set first fires mCheckYan's listener with false. That
        // listener unchecks mCheckYin, which then fires this listener with false. The outer call
        // then re-checks mCheckYin. The box ends checked, the other unchecked, and the result is
        // "阴性".
        mCheckYin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Clearing the other box first means any change it triggers happens before this
                // box's own state and result are written last.
                mCheckYan.setChecked(false);
                mCheckYin.setChecked(b);
                if (b) {
                    // Checking writes "阴性", and unchecking writes an empty result. setData later
                    // reads this same text back to decide which box to restore.
                    mJoin.setResult("阴性");
                } else {
                    mJoin.setResult("");
                }
                // Recomputed on every toggle. This box being checked gives judge 1, but only when
                // every earlier condition in checkData passes.
                checkData();
            }
        });
        // Mirror of the listener above. Checking writes "阳性", and checkData then gives judge 2
        // once its other conditions hold.
        mCheckYan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mCheckYin.setChecked(false);
                mCheckYan.setChecked(b);
                if (b) {
                    mJoin.setResult("阳性");
                } else {
                    mJoin.setResult("");
                }
                checkData();
            }
        });
    }

    /**
     * Stage 4 heading shows the nominal temperature with ±0.5℃ and the duration with h. Each line
     * is built from three slices with the same size and skin colour.
     */
    private void initSort4() {
        mSort4TrainTemplate.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        // String concatenation turns a missing argument into the text "null".
        mSort4TrainTemplate.addSlice(new Slice.Builder(mSortTemp4 + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort4TrainTemplate.addSlice(new Slice.Builder("±0.5℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort4TrainTemplate.display();

        mSort4TrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort4TrainTime.addSlice(new Slice.Builder(mSortTime4 + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort4TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort4TrainTime.display();

        mSort4TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mSort4TemplateSelect.setTitleText("实际温度℃:");
        // The chooser gets the nominal temperature and a tolerance of 0.5, the same ±0.5 the
        // heading shows.
        mSort4TemplateSelect.initTemperature(mSortTemp4,new BigDecimal("0.5"));
        // The put-in button works only after a temperature has been chosen. Both an empty text and
        // the placeholder "请选择" count as no choice.
        mSort4TemplateSelect.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String chooseData = mSort4TemplateSelect.getChooseData();
                if (!TextUtils.isEmpty(chooseData) && !"请选择".equals(chooseData)) {
                    // If a put-in time already exists, a confirm dialog must be accepted first.
                    // Fetching a new one also clears the take-out time in setTime.
                    if (!TextUtils.isEmpty(mPutTime4)){
                        JNDDialogUtils.showCloseDialog(getContext(),"将覆盖已获取的时间，覆盖后不可恢复，是否确定?",new Action0<Dialog>() {
                            @Override
                            public void call(Dialog dialog) {
                                // Flag 7 is stage 4's put-in; setTime handles it with the same
                                // numbering.
                                mPresenter.getTime(7);
                            }
                        });
                    }else{
                        mPresenter.getTime(7);
                    }
                } else {
                    // The toast stays up for 1000 ms.
                    showMessage("请先选择温度",1000L);
                }
            }
        });
        // The take-out button needs a chosen temperature and an existing put-in time, in that
        // order.
        mSort4TemplateSelect.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String chooseData = mSort4TemplateSelect.getChooseData();
                if (!TextUtils.isEmpty(chooseData) && !"请选择".equals(chooseData)) {
                    if (TextUtils.isEmpty(mPutTime4)){
                        showMessage("请先获取放入时间",1000L);
                        return;
                    }
                    // TimeControl.canGetTime gets the stage duration, the put-in text and
                    // showSave. When it returns false, this handler does nothing further.
                    if (TimeControl.canGetTime(mSortTime4, mPutTime4,mBean.getShowSave())) {
                        if (!TextUtils.isEmpty(mGetTime4)){
                            JNDDialogUtils.showCloseDialog(getContext(),"将覆盖已获取的时间，覆盖后不可恢复，是否确定?",new Action0<Dialog>() {
                                @Override
                                public void call(Dialog dialog) {
                                    // Flag 8 is stage 4's take-out; setTime only records it and
                                    // recalculates the judge.
                                    mPresenter.getTime(8);
                                }
                            });
                        }else{
                            mPresenter.getTime(8);
                        }
                    }
                } else {
                    showMessage("请先选择温度",1000L);
                }
            }
        });
        // Choosing a temperature stores the chooser text and immediately recalculates the judge.
        mSort4TemplateSelect.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String s) {
                mTemp4 = s;
                checkData();
            }
        });
    }

    /**
     * Stage 3 uses ±1℃ instead of ±0.5℃, and its put-in and take-out flags are 5 and 6. Otherwise
     * it is built the same way as the other stages.
     */
    private void initSort3() {
        mSort3TrainTemplate.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort3TrainTemplate.addSlice(new Slice.Builder(mSortTemp3 + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort3TrainTemplate.addSlice(new Slice.Builder("±1℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort3TrainTemplate.display();

        mSort3TrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort3TrainTime.addSlice(new Slice.Builder(mSortTime3 + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort3TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort3TrainTime.display();

        mSort3TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mSort3TemplateSelect.setTitleText("实际温度℃:");
        // The tolerance of 1 matches the ±1℃ shown in this stage's heading.
        mSort3TemplateSelect.initTemperature(mSortTemp3,new BigDecimal(1));
        mSort3TemplateSelect.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String chooseData = mSort3TemplateSelect.getChooseData();
                if (!TextUtils.isEmpty(chooseData) && !"请选择".equals(chooseData)) {
                    if (!TextUtils.isEmpty(mPutTime3)){
                        JNDDialogUtils.showCloseDialog(getContext(),"将覆盖已获取的时间，覆盖后不可恢复，是否确定?",new Action0<Dialog>() {
                            @Override
                            public void call(Dialog dialog) {
                                // Flag 5 is stage 3's put-in after an overwrite is confirmed.
                                mPresenter.getTime(5);                                        }
                        });
                    }else{
                        // Flag 5 with no earlier put-in time, so no confirmation is needed.
                        mPresenter.getTime(5);
                    }
                } else {
                    showMessage("请先选择温度",1000L);
                }
            }
        });
        mSort3TemplateSelect.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String chooseData = mSort3TemplateSelect.getChooseData();
                if (!TextUtils.isEmpty(chooseData) && !"请选择".equals(chooseData)) {
                    if (TextUtils.isEmpty(mPutTime3)){
                        showMessage("请先获取放入时间",1000L);
                        return;
                    }
                    // Same duration check as the other stages, using stage 3's duration and put-in
                    // text.
                    if (TimeControl.canGetTime(mSortTime3, mPutTime3,mBean.getShowSave())) {
                        if (!TextUtils.isEmpty(mGetTime3)){
                            JNDDialogUtils.showCloseDialog(getContext(),"将覆盖已获取的时间，覆盖后不可恢复，是否确定?",new Action0<Dialog>() {
                                @Override
                                public void call(Dialog dialog) {
                                    // Flag 6 is stage 3's take-out after an overwrite is
                                    // confirmed.
                                    mPresenter.getTime(6);                                        }
                            });
                        }else{
                            mPresenter.getTime(6);
                        }
                    }
                } else {
                    showMessage("请先选择温度",1000L);
                }
            }
        });
        mSort3TemplateSelect.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String s) {
                // Stage 3's temperature is one of the three that checkData requires.
                mTemp3 = s;
                checkData();
            }
        });
    }

    /**
     * Stage 2 uses ±0.5℃ and flags 3 and 4. Its values are saved, but checkData does not read
     * mTemp2, mPutTime2 or mGetTime2, so the judge does not depend on them.
     */
    private void initSort2() {
        mSort2TrainTemplate.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort2TrainTemplate.addSlice(new Slice.Builder(mSortTemp2 + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort2TrainTemplate.addSlice(new Slice.Builder("±0.5℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort2TrainTemplate.display();

        mSort2TrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort2TrainTime.addSlice(new Slice.Builder(mSortTime2 + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort2TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort2TrainTime.display();

        mSort2TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mSort2TemplateSelect.setTitleText("实际温度℃:");
        mSort2TemplateSelect.initTemperature(mSortTemp2,new BigDecimal("0.5"));
        mSort2TemplateSelect.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String chooseData = mSort2TemplateSelect.getChooseData();
                if (!TextUtils.isEmpty(chooseData) && !"请选择".equals(chooseData)) {
                    if (!TextUtils.isEmpty(mPutTime2)){
                        JNDDialogUtils.showCloseDialog(getContext(),"将覆盖已获取的时间，覆盖后不可恢复，是否确定?",new Action0<Dialog>() {
                            @Override
                            public void call(Dialog dialog) {
                                // Flag 3 is stage 2's put-in after an overwrite is confirmed.
                                mPresenter.getTime(3);
                            }
                        });
                    }else{
                        mPresenter.getTime(3);
                    }
                } else {
                    showMessage("请先选择温度",1000L);
                }
            }
        });
        mSort2TemplateSelect.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String chooseData = mSort2TemplateSelect.getChooseData();
                if (!TextUtils.isEmpty(chooseData) && !"请选择".equals(chooseData)) {
                    if (TextUtils.isEmpty(mPutTime2)){
                        showMessage("请先获取放入时间",1000L);
                        return;
                    }
                    // Same duration check as the other stages, using stage 2's duration and put-in
                    // text.
                    if (TimeControl.canGetTime(mSortTime2, mPutTime2,mBean.getShowSave())) {
                        if (!TextUtils.isEmpty(mGetTime2)){
                            JNDDialogUtils.showCloseDialog(getContext(),"将覆盖已获取的时间，覆盖后不可恢复，是否确定?",new Action0<Dialog>() {
                                @Override
                                public void call(Dialog dialog) {
                                    // Flag 4 is stage 2's take-out after an overwrite is
                                    // confirmed.
                                    mPresenter.getTime(4);
                                }
                            });
                        }else{
                            mPresenter.getTime(4);
                        }
                    }
                } else {
                    showMessage("请先选择温度",1000L);
                }
            }
        });
        mSort2TemplateSelect.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String s) {
                // Stored for save; as noted above, it does not change the judge.
                mTemp2 = s;
                checkData();
            }
        });
    }

    /**
     * Maps the arguments by English name. coliform_a, c, e and g are the stage 1 to 4
     * temperatures, and coliform_b, d, f and h the stage 1 to 4 durations. Any other name is
     * skipped. For duplicate names, the later entry overwrites the earlier one. The list must be
     * non-null. A name that never appears leaves its field null.
     */
    private void initVal() {
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("coliform_a".equals(companyItemArgument.getEnglishName())) {
                mSortTemp1 = companyItemArgument.getValue();
            } else if ("coliform_b".equals(companyItemArgument.getEnglishName())) {
                mSortTime1 = companyItemArgument.getValue();
            } else if ("coliform_c".equals(companyItemArgument.getEnglishName())) {
                mSortTemp2 = companyItemArgument.getValue();
            } else if ("coliform_d".equals(companyItemArgument.getEnglishName())) {
                mSortTime2 = companyItemArgument.getValue();
            } else if ("coliform_e".equals(companyItemArgument.getEnglishName())) {
                mSortTemp3 = companyItemArgument.getValue();
            } else if ("coliform_f".equals(companyItemArgument.getEnglishName())) {
                mSortTime3 = companyItemArgument.getValue();
            } else if ("coliform_g".equals(companyItemArgument.getEnglishName())) {
                mSortTemp4 = companyItemArgument.getValue();
            } else if ("coliform_h".equals(companyItemArgument.getEnglishName())) {
                mSortTime4 = companyItemArgument.getValue();
            }
        }
    }

    /**
     * Stage 1 uses ±0.5℃, with put-in and take-out flags 1 and 2.
     */
    private void initSort1() {
        mSort1TrainTemplate.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort1TrainTemplate.addSlice(new Slice.Builder(mSortTemp1 + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort1TrainTemplate.addSlice(new Slice.Builder("±0.5℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort1TrainTemplate.display();

        mSort1TrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort1TrainTime.addSlice(new Slice.Builder(mSortTime1 + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort1TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        mSort1TrainTime.display();

        mSort1TemplateSelect.setTopTimeSelect("放入时间：","取出时间：");
        mSort1TemplateSelect.setTitleText("实际温度℃:");
        // The tolerance of 0.5 matches the ±0.5℃ shown in this stage's heading.
        mSort1TemplateSelect.initTemperature(mSortTemp1,new BigDecimal("0.5"));
        mSort1TemplateSelect.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String chooseData = mSort1TemplateSelect.getChooseData();
                if (!TextUtils.isEmpty(chooseData) && !"请选择".equals(chooseData)) {
                    if (!TextUtils.isEmpty(mPutTime1)){
                        JNDDialogUtils.showCloseDialog(getContext(),"将覆盖已获取的时间，覆盖后不可恢复，是否确定?",new Action0<Dialog>() {
                            @Override
                            public void call(Dialog dialog) {
                                // Flag 1 is stage 1's put-in after an overwrite is confirmed.
                                mPresenter.getTime(1);
                            }
                        });
                    }else{
                        mPresenter.getTime(1);
                    }
                } else {
                    showMessage("请先选择温度",1000L);
                }
            }
        });
        mSort1TemplateSelect.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String chooseData = mSort1TemplateSelect.getChooseData();
                if (!TextUtils.isEmpty(chooseData) && !"请选择".equals(chooseData)) {
                    if (TextUtils.isEmpty(mPutTime1)){
                        showMessage("请先获取放入时间",1000L);
                        return;
                    }
                    // Same duration check as the other stages, using stage 1's duration and put-in
                    // text.
                    if (TimeControl.canGetTime(mSortTime1, mPutTime1, mBean.getShowSave())) {
                        if (!TextUtils.isEmpty(mGetTime1)){
                            JNDDialogUtils.showCloseDialog(getContext(),"将覆盖已获取的时间，覆盖后不可恢复，是否确定?",new Action0<Dialog>() {
                                @Override
                                public void call(Dialog dialog) {
                                    // Flag 2 is stage 1's take-out after an overwrite is
                                    // confirmed.
                                    mPresenter.getTime(2);
                                }
                            });
                        }else{
                            mPresenter.getTime(2);
                        }
                    }
                } else {
                    showMessage("请先选择温度",1000L);
                }
            }
        });
        mSort1TemplateSelect.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String s) {
                // Stage 1's temperature is the first value checkData tests after the machine
                // check.
                mTemp1 = s;
                checkData();
            }
        });
    }

    /**
     * The device button opens the instrument chooser; the chosen list comes back through onResult.
     */
    private void initDeviceChoose() {
        mTvChooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * Fills the header from the bean. The item name goes in the title, the indicator line is
     * always "指标要求：不应检出", and the test requirement line is clickable.
     */
    private void initTestPro() {
        mTitle.setTitleText(mBean.getName());
        mProductQual.addSlice(new Slice.Builder("指标要求：不应检出")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        // At most the first remark is appended; a null or empty list leaves the fixed text alone.
        if (argumentRemarkList != null && argumentRemarkList.size() > 0) {
            mProductQual.addSlice(new Slice.Builder(argumentRemarkList.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(
                            getContext(),
                            SkinUtil.getInstance().
                                    getColorResourceName(
                                            getContext(),
                                            R.color.textColor
                                    )
                    )).build());
        }
        mProductQual.display();
        mTestRequest.addSlice(new Slice.Builder("试验要求：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textColor
                                )
                )).build());
        // The test title uses the clickable colour, marking it as the link handled below.
        mTestRequest.addSlice(new Slice.Builder(mBean.getTestTitle())
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(
                        getContext(),
                        SkinUtil.getInstance().
                                getColorResourceName(
                                        getContext(),
                                        R.color.textClickableColor
                                )
                )).build());
        mTestRequest.display();

        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Passes the bean's request id under Constant.ID to a new TestRequirementFragment.
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }

    /**
     * Computes the judge from the form state with an early-return ladder, writing both the title
     * and mJoin's judge. For example, with the machine check passing, stages 1, 3 and 4 fully
     * filled and mCheckYin checked, it gives "符合" and 1. With any of those times missing, it gives
     * "未定义" and 0.
     */
    private void checkData(){
        // When MachineCheckUtil.isMachineMust returns false for the current code string, no later
        // condition is checked.
        boolean machineMust = MachineCheckUtil.isMachineMust(mCode);
        if (!machineMust) {
            mResult.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }
        // Only stages 1, 3 and 4 are required here; stage 2 is not tested.
        if (TextUtils.isEmpty(mTemp1) || TextUtils.isEmpty(mTemp3) || TextUtils.isEmpty(mTemp4)) {
            mResult.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }
        if (TextUtils.isEmpty(mPutTime1) || TextUtils.isEmpty(mPutTime3) || TextUtils.isEmpty(mPutTime4)) {
            mResult.setTitle("未定义");
            mJoin.setJudge(0);
            return;

        }
        if (TextUtils.isEmpty(mGetTime1) || TextUtils.isEmpty(mGetTime3) || TextUtils.isEmpty(mGetTime4)) {
            mResult.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }
        // "阳性" is checked first. Since the listeners keep at most one box checked, the order only
        // matters if both were somehow set.
        if (mCheckYan.isChecked()) {
            mResult.setTitle("不符合");
            mJoin.setJudge(2);
            return;
        }
        if (mCheckYin.isChecked()) {
            mResult.setTitle("符合");
            mJoin.setJudge(1);
        } else {
            mResult.setTitle("未定义");

            mJoin.setJudge(0);
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1507 is handled. Its bundle carries a serializable Instrument list
        // under the simple name of Instrument.
        if (result.code == 1507) {
            List<Instrument> beanList = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            // A null list clears the device to empty text, not the "未选" placeholder that reset
            // uses, and then recalculates the judge.
            if (beanList == null) {
                mName = "";
                mCode = "";
                mTvDeviceCode.setText("");
                mTvDeviceName.setText("");
                checkData();
                return;
            }
            StringBuilder name = new StringBuilder();
            StringBuilder code = new StringBuilder();

            int size = beanList.size();
            // Joins names and codes in list order with commas and no trailing comma. For example,
            // two instruments give "A,B" and "X,Y", and an empty list gives two empty strings.
            for (int i = 0; i < size; i++) {
                Instrument instrument = beanList.get(i);
                name.append(instrument.getName());
                code.append(instrument.getCode());

                if (i != size - 1) {
                    name.append(",");
                    code.append(",");
                }
            }
            mName = name.toString();
            mCode = code.toString();
            mTvDeviceName.setText(name.toString());
            mTvDeviceCode.setText(code.toString());
            checkData();
        }
    }

    /**
     * Passes the currently displayed name and code texts, which may be the "未选" placeholder. The
     * chooser fragment is looked up by its class name through getFragment.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mTvDeviceName.getText().toString());
        bundle.putString("instrumentCode", mTvDeviceCode.getText().toString());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    /**
     * Odd flags set a put-in time and even flags set a take-out time, for stages 1 to 4 in pairs
     * 1-2, 3-4, 5-6 and 7-8. time must be the decimal text of a long, or Long.parseLong throws.
     */
    @Override
    public void setTime(String time,int flag) {
        if (flag == 1) {
            mSort1TemplateSelect.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime1 = time;
            // A new put-in time makes any previous take-out time stale, so both the label and
            // mGetTime1 are reset.
            mSort1TemplateSelect.resetBottomContent("获取时间：");
            mGetTime1 = "";
            String temp = mSort1TemplateSelect.getChooseData();
            // The reminder text combines the item name, the stage label, the chosen temperature
            // and the duration in hours.
            String remark = mBean.getName()+"/"+"一次培养"+","+"温度"+temp+","+"时长"+mSortTime1 +"h,"+"时间已到,请前往处理。";
            // For example, a 48 h duration gives 2880. This needs mSortTime1 to be non-null, or
            // multiply throws a NullPointerException.
            BigDecimal remindDate = mSortTime1.multiply(new BigDecimal(60));
            // The dialog gets the duration text, the default remind name, the remark and showSave.
            // Its callback supplies a flag and the possibly edited name and remark. A mission is
            // created only when the flag is true, tagged "germ_3_coliform".
            RecheckDialog.showDialog(getContext(), mSortTime1 + "", mBean.getRemindName(), remark,mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean canSet, String name, String remark) {
                    if (canSet) {
                        mPresenter.setMission(mBean.getDataId(),name,remark,"germ_3_coliform", remindDate);
                    }
                }
            });
        } else if (flag == 2) {
            // A take-out time only updates the label and field; no reminder is offered.
            mSort1TemplateSelect.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime1 = time;
        }else if (flag == 3) {
            mSort2TemplateSelect.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime2 = time;
            mSort2TemplateSelect.resetBottomContent("获取时间：");
            mGetTime2 = "";
            String temp = mSort2TemplateSelect.getChooseData();
            String remark = mBean.getName()+"/"+"二次培养"+","+"温度"+temp+","+"时长"+mSortTime2 +"h,"+"时间已到,请前往处理。";
            BigDecimal remindDate = mSortTime2.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mSortTime2 + "", mBean.getRemindName(), remark,mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean canSet, String name, String remark) {
                    if (canSet) {
                        mPresenter.setMission(mBean.getDataId(),name,remark,"germ_3_coliform", remindDate);
                    }
                }
            });
        } else if (flag == 4) {
            mSort2TemplateSelect.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime2 = time;
        }else if (flag == 5) {
            mSort3TemplateSelect.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime3 = time;
            mSort3TemplateSelect.resetBottomContent("获取时间：");
            mGetTime3 = "";
            String temp = mSort3TemplateSelect.getChooseData();
            String remark = mBean.getName()+"/"+"接种琼脂培养"+","+"温度"+temp+","+"时长"+mSortTime3 +"h,"+"时间已到,请前往处理。";
            BigDecimal remindDate = mSortTime3.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mSortTime3 + "", mBean.getRemindName(), remark,mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean canSet, String name, String remark) {
                    if (canSet) {
                        mPresenter.setMission(mBean.getDataId(),name,remark,"germ_3_coliform", remindDate);
                    }
                }
            });
        } else if (flag == 6) {
            mSort3TemplateSelect.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime3 = time;
        }else if (flag == 7) {
            mSort4TemplateSelect.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime4 = time;
            mSort4TemplateSelect.resetBottomContent("获取时间：");
            mGetTime4 = "";
            String temp = mSort4TemplateSelect.getChooseData();
            String remark = mBean.getName()+"/"+"接种蛋白培养"+","+"温度"+temp+","+"时长"+mSortTime4 +"h,"+"时间已到,请前往处理。";
            BigDecimal remindDate = mSortTime4.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mSortTime4 + "", mBean.getRemindName(), remark,mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean canSet, String name, String remark) {
                    if (canSet) {
                        mPresenter.setMission(mBean.getDataId(),name,remark,"germ_3_coliform", remindDate);
                    }
                }
            });
        } else if (flag == 8) {
            mSort4TemplateSelect.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime4 = time;
        }

        // Runs for every flag, including unknown ones, so the judge always reflects the latest
        // timestamps.
        checkData();

    }

    /**
     * Applies a loaded record to the form and to mJoin's id. Values that are null, or dates that
     * are 0, leave the current form state as it is.
     */
    @Override
    public void setData(BlockGermColiform data) {
        // A stored CHECKING status is turned into 0 before anything reads the judge.
        if (data.getJudge() != null && data.getJudge().intValue() == JudgeResultStatus.CHECKING.status){
            data.setJudge(0);
        }
        // Copying the id means the next save carries the stored record's id instead of null.
        mJoin.setId(data.getId());
        // Captured after the CHECKING reset; only a NOT_APPLICABLE value is used, at the end.
        Integer judge = data.getJudge();
        BigDecimal oneTemperature = data.getOneTemperature();
        if (oneTemperature != null) {
            // The field keeps BigDecimal's toString form, while the chooser shows
            // MathUtil.stripTrailingToString's form. save parses the field back with new
            // BigDecimal.
            mTemp1 = oneTemperature + "";
            mSort1TemplateSelect.setChooseText(MathUtil.stripTrailingToString(oneTemperature) + "");
        }
        Long oneBeginDate = data.getOneBeginDate();
        // A date of 0 is treated the same as a missing one.
        if (oneBeginDate != null && oneBeginDate != 0) {
            mPutTime1 = oneBeginDate.toString();
            mSort1TemplateSelect.setTopContent("放入时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(oneBeginDate));
        }
        Long oneEndDate = data.getOneEndDate();
        if (oneEndDate != null && oneEndDate != 0) {
            mGetTime1 = oneEndDate.toString();
            mSort1TemplateSelect.setBottomContent("取出时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(oneEndDate));
        }

        BigDecimal twoTemperature = data.getTwoTemperature();
        if (twoTemperature!= null) {
            mTemp2 = twoTemperature + "";
            mSort2TemplateSelect.setChooseText(MathUtil.stripTrailingToString(twoTemperature) + "");
        }
        Long twoBeginDate = data.getTwoBeginDate();
        if (twoBeginDate != null && twoBeginDate != 0) {
            mPutTime2 = twoBeginDate.toString();
            mSort2TemplateSelect.setTopContent("放入时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(twoBeginDate));
        }
        Long twoEndDate = data.getTwoEndDate();
        if (twoEndDate != null && twoEndDate != 0) {
            mGetTime2 = twoEndDate.toString();
            mSort2TemplateSelect.setBottomContent("取出时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(twoEndDate));
        }
        BigDecimal agarTemperature = data.getAgarTemperature();
        if (agarTemperature != null) {
            mTemp3 = agarTemperature + "";
            mSort3TemplateSelect.setChooseText(MathUtil.stripTrailingToString(agarTemperature) + "");
        }
        Long agarBeginDate = data.getAgarBeginDate();
        if (agarBeginDate != null && agarBeginDate != 0) {
            mPutTime3 = agarBeginDate.toString();
            mSort3TemplateSelect.setTopContent("放入时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(agarBeginDate));
        }
        Long agarEndDate = data.getAgarEndDate();
        if (agarEndDate != null && agarEndDate != 0) {
            mGetTime3 = agarEndDate.toString();
            mSort3TemplateSelect.setBottomContent("取出时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(agarEndDate));
        }

        BigDecimal eggTemperature = data.getEggTemperature();
        if (eggTemperature != null) {
            mTemp4 = eggTemperature + "";
            mSort4TemplateSelect.setChooseText(MathUtil.stripTrailingToString(eggTemperature) + "");
        }
        Long eggBeginDate = data.getEggBeginDate();
        if (eggBeginDate!= null  && eggBeginDate != 0) {
            mPutTime4 = eggBeginDate.toString();
            mSort4TemplateSelect.setTopContent("放入时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(eggBeginDate));
        }
        Long eggEndDate = data.getEggEndDate();
        if (eggEndDate!= null && eggEndDate != 0) {
            mGetTime4 = eggEndDate.toString();
            mSort4TemplateSelect.setBottomContent("取出时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(eggEndDate));
        }
        String instrumentCodeList = data.getInstrumentCodeList();
        String instrumentNameList = data.getInstrumentNameList();
        // These may be null; TextUtils.isEmpty treats null as empty, so the views then show "未选".
        mCode = instrumentCodeList;
        mName = instrumentNameList;
        if (!TextUtils.isEmpty(instrumentCodeList)){
            mTvDeviceCode.setText(instrumentCodeList);
        }else{
            mTvDeviceCode.setText("未选");
        }
        if (!TextUtils.isEmpty(instrumentNameList)){
            mTvDeviceName.setText(instrumentNameList);
        }else{
            mTvDeviceName.setText("未选");
        }
        // "阳性" restores mCheckYan, and any other non-empty text restores mCheckYin. Setting a box
        // fires its listener, which rewrites mJoin's result and calls checkData.
        String result = data.getResult();
        if (!TextUtils.isEmpty(result)){
            if ("阳性".equals(result)){
                mCheckYan.setChecked(true);
            }else{
                mCheckYin.setChecked(true);
            }
        }else{
            // Unchecking fires a listener only for a box that was checked, which then blanks
            // mJoin's result.
            mCheckYin.setChecked(false);
            mCheckYan.setChecked(false);
        }
        // The judge is recalculated from the restored fields rather than taken from the record.
        // Only a stored not-applicable state is then re-applied.
        checkData();
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Re-checks the not-applicable box only when the stored judge equals
     * JudgeResult.NOT_APPLICABLE.ordinal(). A null or other judge leaves checkData's result
     * standing.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge.intValue() == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void back() {
        // Called by the presenter to close this form.
        removeFragment(this);
    }

    @Override
    public void showDialog() {
        // A true answer uploads through the presenter. A false answer first clears the form with
        // reset and then calls coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean isOnline) {
                if (isOnline){
                    mPresenter.uploadData();
                }else{
                    reset();
                    mPresenter.coverLocalData();
                }
            }
        });
    }

}
