/*
 * Shows and edits one coliform test record across four incubation stages: a first culture, a
 * second culture, an agar inoculation and a protein inoculation. getBundleExtras supplies the
 * CellPassBean, onView binds the widgets and builds the mJoin entity from it, and init reads each
 * stage's nominal temperature and duration before wiring the stage's temperature picker and its
 * put-in and take-out buttons. The buttons ask the presenter for a time with a type code from 1 to
 * 8. setTime receives a time string with the same code, stores it and redraws the result line
 * through checkData. setData fills the same state from a loaded BlockGermColiform, and onResult
 * takes the instruments picked in a chooser fragment.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockGermColiform;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.SingleChooseTextView;
import com.drarovia.resources.view.TestResultViewHorizontal;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IGerm3ColiformDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Germ3ColiformDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.util.List;

/**
 * Implements the view side of the coliform detail contract, so the presenter drives it only
 * through setTime, setData and showDialog.
 */
public class Germ3ColiformDetailFragment
        extends JndFragment
        implements IGerm3ColiformDetailContract.View {

    /**
     * The record being shown, read from the bundle under "cell_pass_bean". onView, init and every
     * click handler dereference it, so it must be set before onView runs.
     */
    private CellPassBean mBean;

    /**
     * Returns the instance built in initPresenter, which is null until initPresenter has run.
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
    @Override
    public void initPresenter() {
        mPresenter = new Germ3ColiformDetailPresenterImpl();
    }

    private ContainerLayout mTitle;
    /**
     * Requirement line built once in initTestPro from a fixed caption plus the first argument
     * remark.
     */
    private SpannableTextView mProductQual;
    /**
     * Shows the test title in the clickable colour; tapping it opens TestRequirementFragment.
     */
    private SpannableTextView mTestRequest;
    /**
     * Tapping this opens the multi-select instrument chooser, whose answer comes back in onResult.
     */
    private TextView mTvChooseDevice;
    private TextView mTvDeviceCode;
    private TextView mTvDeviceName;
    /**
     * Stage 1 labels for the nominal temperature and duration, filled by initSort1 from mSortTemp1
     * and mSortTime1.
     */
    private SpannableTextView mSort1TrainTemplate;
    private SpannableTextView mSort1TrainTime;
    /**
     * Stage 1 widget: a temperature picker, a put-in time on top (Tv1) and a take-out time below
     * (Tv2). Stages 2 to 4 use the same layout with their own fields.
     */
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
    /**
     * Result-judgement line, rebuilt by checkData and setData; each rebuild calls reset first so
     * slices don't pile up on the old text.
     */
    private SpannableTextView mResult;
    /**
     * Free-text result from a loaded record, set only by setData and only when the record carries
     * one.
     */
    private TextView mResultLeft;

    // 第一次时间模板
    private String mTemp1;
    /**
     * Stage 1 put-in and take-out times, kept as millisecond timestamps in decimal strings. An
     * empty string means not yet captured; save parses them with Long.parseLong.
     */
    private String mPutTime1;
    private String mGetTime1;
    // 第二次时间模板
    private String mTemp2;
    /**
     * Stage 2 times, written by setTime for type codes 3 (put-in) and 4 (take-out).
     */
    private String mPutTime2;
    private String mGetTime2;
    // 大肠菌群接种琼脂模板
    private String mTemp3;
    /**
     * Stage 3 times, written by setTime for type codes 5 (put-in) and 6 (take-out).
     */
    private String mPutTime3;
    private String mGetTime3;
    // 大肠菌群接种蛋白质模板
    private String mTemp4;
    /**
     * Stage 4 times, written by setTime for type codes 7 (put-in) and 8 (take-out).
     */
    private String mPutTime4;
    private String mGetTime4;

    private TitleBarView mTitleBar;
    /**
     * Contract presenter that receives the time requests, saves, reminder tasks and the upload or
     * overwrite choice.
     */
    private IGerm3ColiformDetailContract.Presenter mPresenter;

    /**
     * Entity handed to the presenter on save. onView creates it, setData copies the loaded id into
     * it, and checkData writes its judge.
     */
    private BlockGermColiform mJoin;
    /**
     * Instrument codes and names joined with commas, taken from onResult or setData. They start
     * unset, and checkData passes mCode to MachineCheckUtil.
     */
    private String mCode;
    private String mName;

    /**
     * Nominal stage temperatures taken from the bean arguments coliform_a, coliform_c, coliform_e
     * and coliform_g. Each stays null when its argument is missing.
     */
    private BigDecimal mSortTemp1;
    private BigDecimal mSortTemp2;
    private BigDecimal mSortTemp3;
    private BigDecimal mSortTemp4;
    /**
     * Stage durations from coliform_b, coliform_d, coliform_f and coliform_h, shown with an "h"
     * suffix. setTime multiplies them by 60 for reminders, and TimeControl.canGetTime receives
     * them when a take-out time is requested.
     */
    private BigDecimal mSortTime1;
    private BigDecimal mSortTime2;
    private BigDecimal mSortTime3;
    private BigDecimal mSortTime4;

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        // Title bar reads "inspection record detail"; the left button removes only this fragment.
        titleBar.setTitle("检验记录详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Germ3ColiformDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Asks the presenter to load data for this bean and its type. setData is the view method
        // that fills the widgets from a loaded record, so the widgets from onView must already
        // exist by then.
        mPresenter.getData(mBean, mBean.getType(),false);
    }

    @Override
    protected int onLayout() {
        // Layout that supplies every view id looked up in onView.
        return R.layout.view_germ_3_coliform_detail;
    }

    @Override
    protected void onView(View view) {
        // Binds each view by id first; everything below, including init, uses these fields.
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
        mResult = view.findViewById(R.id.result);
        mResultLeft = view.findViewById(R.id.result_left);
        // Paints the result line with the skin's background colour, resolved through SkinUtil so
        // the active skin's colour is used.
        mResult.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // mJoin starts with judge 0, the bean's type and item id, and a null id that setData may
        // replace. Long.parseLong requires getDataId to be a decimal string, for example "123"
        // becomes 123; anything else throws NumberFormatException.
        mJoin = new BlockGermColiform();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // Runs after mJoin exists, so any checkData triggered from the listeners set up in init
        // can write the judge.
        init();
    }

    private void init() {
        // Order matters: initVal must fill the nominal temperatures and durations before initSort1
        // to initSort4 format them and pass them to initTemperature.
        initVal();
        initTestPro();
        initDeviceChoose();
        initSort1();
        initSort2();
        initSort3();
        initSort4();
        // Switches the four stage widgets to detail mode, after their labels and listeners are in
        // place.
        mSort1TemplateSelect.setDetailType();
        mSort2TemplateSelect.setDetailType();
        mSort3TemplateSelect.setDetailType();
        mSort4TemplateSelect.setDetailType();
    }

    /**
     * Clears the instruments and all four stages to empty strings and puts the "not chosen" text
     * and default time labels back. Because the temperatures are then empty, the closing checkData
     * always shows "未定义" and sets judge 0.
     */
    private void reset() {
        mCode = "";
        mName = "";
        mTvDeviceCode.setText("未选");
        mTvDeviceName.setText("未选");

        mTemp1 = "";
        mPutTime1 = "";
        mGetTime1 = "";
        mSort1TemplateSelect.setChooseText("");
        mSort1TemplateSelect.setTopTimeSelect("放入时间：", "取出时间：");

        mTemp2 = "";
        mPutTime2 = "";
        mGetTime2 = "";
        mSort2TemplateSelect.setChooseText("");
        mSort2TemplateSelect.setTopTimeSelect("放入时间：", "取出时间：");

        mTemp3 = "";
        mPutTime3 = "";
        mGetTime3 = "";
        mSort3TemplateSelect.setChooseText("");
        mSort3TemplateSelect.setTopTimeSelect("放入时间：", "取出时间：");

        mTemp4 = "";
        mPutTime4 = "";
        mGetTime4 = "";
        mSort4TemplateSelect.setChooseText("");
        mSort4TemplateSelect.setTopTimeSelect("放入时间：", "取出时间：");

        checkData();
    }

    /**
     * Copies into mJoin only the fields that are not empty, so a blank field keeps whatever mJoin
     * already held, such as a value loaded by setData. Temperatures must parse as BigDecimal, for
     * example "36.5", and times as long, for example "1000".
     */
    private void save() {
        if (!TextUtils.isEmpty(mTemp1)) {
            mJoin.setOneTemperature(new BigDecimal(mTemp1));
        }
        if (!TextUtils.isEmpty(mPutTime1)) {
            mJoin.setOneBeginDate(Long.parseLong(mPutTime1));
        }
        if (!TextUtils.isEmpty(mGetTime1)) {
            mJoin.setOneEndDate(Long.parseLong(mGetTime1));
        }
        if (!TextUtils.isEmpty(mTemp2)) {
            mJoin.setTwoTemperature(new BigDecimal(mTemp2));
        }
        if (!TextUtils.isEmpty(mPutTime2)) {
            mJoin.setTwoBeginDate(Long.parseLong(mPutTime2));
        }
        if (!TextUtils.isEmpty(mGetTime2)) {
            mJoin.setTwoEndDate(Long.parseLong(mGetTime2));
        }
        if (!TextUtils.isEmpty(mTemp3)) {
            mJoin.setAgarTemperature(new BigDecimal(mTemp3));
        }
        if (!TextUtils.isEmpty(mPutTime3)) {
            mJoin.setAgarBeginDate(Long.parseLong(mPutTime3));
        }
        if (!TextUtils.isEmpty(mGetTime3)) {
            mJoin.setAgarEndDate(Long.parseLong(mGetTime3));
        }
        if (!TextUtils.isEmpty(mTemp4)) {
            mJoin.setEggTemperature(new BigDecimal(mTemp4));
        }
        if (!TextUtils.isEmpty(mPutTime4)) {
            mJoin.setEggBeginDate(Long.parseLong(mPutTime4));
        }
        if (!TextUtils.isEmpty(mGetTime4)) {
            mJoin.setEggEndDate(Long.parseLong(mGetTime4));
        }
        // Instrument lists are copied only when present, so the lists loaded in setData survive a
        // save when nothing new was picked.
        if (!TextUtils.isEmpty(mCode)) {
            mJoin.setInstrumentCodeList(mCode);
        }
        if (!TextUtils.isEmpty(mName)) {
            mJoin.setInstrumentNameList(mName);
        }

        mPresenter.save(mJoin);
    }

    /**
     * Stage 4 (protein inoculation). The temperature label is three slices: a caption, the nominal
     * value through MathUtil.stripTrailingToString, and "±0.5℃". The duration label follows the
     * same pattern with an "h" suffix.
     */
    private void initSort4() {
        mSort4TrainTemplate.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort4TrainTemplate.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mSortTemp4))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort4TrainTemplate.addSlice(new Slice.Builder("±0.5℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // display renders the slices added so far; later addSlice calls would need another
        // display.
        mSort4TrainTemplate.display();
        mSort4TrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort4TrainTime.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mSortTime4))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort4TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort4TrainTime.display();
        // Sets the default put-in and take-out captions on the stage 4 widget before any time has
        // been fetched.
        mSort4TemplateSelect.setTopTimeSelect("放入时间：", "取出时间：");
        mSort4TemplateSelect.setTitleText("实际温度℃:");
        // Gives the picker the nominal stage 4 temperature and the constant 2 to build its
        // choices.
        mSort4TemplateSelect.initTemperature(mSortTemp4,new BigDecimal(2));
        // Put-in button for stage 4. A temperature other than the "请选择" placeholder must be chosen
        // first. If a put-in time already exists, the overwrite dialog must be confirmed before
        // getTime(7) is sent.
        mSort4TemplateSelect.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = mSort4TemplateSelect.getChooseData();
                if (TextUtils.isEmpty(temp) || "请选择".equals(temp)) {
                    showMessage("请先选择温度",1000);
                    return;
                }
                if (!TextUtils.isEmpty(mPutTime4)) {
                    JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog data) {
                            mPresenter.getTime(7);
                        }
                    });
                } else {
                    mPresenter.getTime(7);
                }
            }
        });
        // Take-out button for stage 4. It needs a chosen temperature and an existing put-in time;
        // then TimeControl.canGetTime, given the duration, the put-in time and the bean's showSave
        // flag, decides whether any request is made at all.
        mSort4TemplateSelect.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = mSort4TemplateSelect.getChooseData();
                if (TextUtils.isEmpty(temp) || "请选择".equals(temp)) {
                    showMessage("请先选择温度",1000);
                    return;
                }

                if (TextUtils.isEmpty(mPutTime4)) {
                    showMessage("请先获取放入时间",1000);
                    return;
                }

                if (TimeControl.canGetTime(mSortTime4,mPutTime4, mBean.getShowSave())) {
                    // An existing take-out time is replaced only after the user confirms the
                    // overwrite dialog; otherwise getTime(8) is sent at once.
                    if (!TextUtils.isEmpty(mGetTime4)) {
                        JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                            @Override
                            public void call(Dialog data) {
                                mPresenter.getTime(8);
                            }
                        });
                    } else {
                        mPresenter.getTime(8);
                    }
                }
            }
        });
        // Picking a temperature stores it as mTemp4 and redraws the result, since checkData
        // requires the stage 4 temperature.
        mSort4TemplateSelect.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String data) {
                mTemp4 = data;
                checkData();
            }
        });
    }

    /**
     * Stage 3 (agar inoculation), built like the other stages but with a "±1℃" tolerance in its
     * temperature label; its buttons use type codes 5 and 6.
     */
    private void initSort3() {
        mSort3TrainTemplate.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort3TrainTemplate.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mSortTemp3))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort3TrainTemplate.addSlice(new Slice.Builder("±1℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort3TrainTemplate.display();
        mSort3TrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort3TrainTime.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mSortTime3))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort3TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort3TrainTime.display();
        mSort3TemplateSelect.setTopTimeSelect("放入时间：", "取出时间：");
        mSort3TemplateSelect.setTitleText("实际温度℃:");
        // Feeds the picker the nominal agar temperature, which stays null if coliform_e was
        // missing.
        mSort3TemplateSelect.initTemperature(mSortTemp3,new BigDecimal(2));
        // Stage 3 put-in: the same temperature check and overwrite confirmation as the other
        // stages, then getTime(5).
        mSort3TemplateSelect.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = mSort3TemplateSelect.getChooseData();
                if (TextUtils.isEmpty(temp) || "请选择".equals(temp)) {
                    showMessage("请先选择温度",1000);
                    return;
                }
                if (!TextUtils.isEmpty(mPutTime3)) {
                    JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog data) {
                            mPresenter.getTime(5);
                        }
                    });
                } else {
                    mPresenter.getTime(5);
                }
            }
        });
        // Stage 3 take-out: checks the temperature and the put-in time, then defers to
        // TimeControl.canGetTime with mSortTime3 before sending getTime(6).
        mSort3TemplateSelect.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = mSort3TemplateSelect.getChooseData();
                if (TextUtils.isEmpty(temp) || "请选择".equals(temp)) {
                    showMessage("请先选择温度",1000);
                    return;
                }

                if (TextUtils.isEmpty(mPutTime3)) {
                    showMessage("请先获取放入时间",1000);
                    return;
                }

                if (TimeControl.canGetTime(mSortTime3,mPutTime3, mBean.getShowSave())) {
                    if (!TextUtils.isEmpty(mGetTime3)) {
                        JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                            @Override
                            public void call(Dialog data) {
                                mPresenter.getTime(6);
                            }
                        });
                    } else {
                        mPresenter.getTime(6);
                    }
                }
            }
        });
        // Stores the chosen agar temperature in mTemp3, one of the three temperatures checkData
        // requires.
        mSort3TemplateSelect.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String data) {
                mTemp3 = data;
                checkData();
            }
        });
    }

    /**
     * Stage 2 (second culture), with a "±0.5℃" tolerance and type codes 3 and 4.
     */
    private void initSort2() {
        mSort2TrainTemplate.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTemplate.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mSortTemp2))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTemplate.addSlice(new Slice.Builder("±0.5℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTemplate.display();
        mSort2TrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTime.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mSortTime2))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort2TrainTime.display();
        mSort2TemplateSelect.setTopTimeSelect("放入时间：", "取出时间：");
        mSort2TemplateSelect.setTitleText("实际温度℃:");
        mSort2TemplateSelect.initTemperature(mSortTemp2,new BigDecimal(2));
        // Stage 2 put-in: temperature check, overwrite confirmation when mPutTime2 is set, then
        // getTime(3).
        mSort2TemplateSelect.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = mSort2TemplateSelect.getChooseData();
                if (TextUtils.isEmpty(temp) || "请选择".equals(temp)) {
                    showMessage("请先选择温度",1000);
                    return;
                }
                if (!TextUtils.isEmpty(mPutTime2)) {
                    JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog data) {
                            mPresenter.getTime(3);
                        }
                    });
                } else {
                    mPresenter.getTime(3);
                }
            }
        });
        // Stage 2 take-out: needs mPutTime2, and TimeControl.canGetTime must return true for
        // getTime(4) to be sent.
        mSort2TemplateSelect.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = mSort2TemplateSelect.getChooseData();
                if (TextUtils.isEmpty(temp) || "请选择".equals(temp)) {
                    showMessage("请先选择温度",1000);
                    return;
                }

                if (TextUtils.isEmpty(mPutTime2)) {
                    showMessage("请先获取放入时间",1000);
                    return;
                }

                if (TimeControl.canGetTime(mSortTime2,mPutTime2, mBean.getShowSave())) {
                    if (!TextUtils.isEmpty(mGetTime2)) {
                        JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                            @Override
                            public void call(Dialog data) {
                                mPresenter.getTime(4);
                            }
                        });
                    } else {
                        mPresenter.getTime(4);
                    }
                }
            }
        });
        // Stores the stage 2 temperature. checkData's conditions test stages 1, 3 and 4 only, so
        // this value never changes which branch is taken there.
        mSort2TemplateSelect.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String data) {
                mTemp2 = data;
                checkData();
            }
        });
    }

    /**
     * Scans every argument in list order: a later duplicate English name overwrites an earlier
     * one, and unknown names are ignored. getCompanyItemArguments must not return null, because
     * size() is called on it directly.
     */
    private void initVal() {
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument argument = companyItemArguments.get(i);
            if ("coliform_a".equals(argument.getEnglishName())) {
                mSortTemp1 = argument.getValue();
            } else if ("coliform_b".equals(argument.getEnglishName())) {
                mSortTime1 = argument.getValue();
            } else if ("coliform_c".equals(argument.getEnglishName())) {
                mSortTemp2 = argument.getValue();
            } else if ("coliform_d".equals(argument.getEnglishName())) {
                mSortTime2 = argument.getValue();
            } else if ("coliform_e".equals(argument.getEnglishName())) {
                mSortTemp3 = argument.getValue();
            } else if ("coliform_f".equals(argument.getEnglishName())) {
                mSortTime3 = argument.getValue();
            } else if ("coliform_g".equals(argument.getEnglishName())) {
                mSortTemp4 = argument.getValue();
            } else if ("coliform_h".equals(argument.getEnglishName())) {
                mSortTime4 = argument.getValue();
            }

        }
    }

    /**
     * Stage 1 (first culture), with a "±0.5℃" tolerance and type codes 1 and 2. Its put-in time is
     * among those checkData requires.
     */
    private void initSort1() {
        mSort1TrainTemplate.addSlice(new Slice.Builder("培养温度：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort1TrainTemplate.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mSortTemp1))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort1TrainTemplate.addSlice(new Slice.Builder("±0.5℃")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort1TrainTemplate.display();
        mSort1TrainTime.addSlice(new Slice.Builder("培养时长：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort1TrainTime.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mSortTime1))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort1TrainTime.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSort1TrainTime.display();
        mSort1TemplateSelect.setTopTimeSelect("放入时间：", "取出时间：");
        mSort1TemplateSelect.setTitleText("实际温度℃:");
        mSort1TemplateSelect.initTemperature(mSortTemp1,new BigDecimal(2));
        // Stage 1 put-in: a temperature must be chosen first; a repeat put-in asks for
        // confirmation because setTime then also clears the take-out time.
        mSort1TemplateSelect.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = mSort1TemplateSelect.getChooseData();
                if (TextUtils.isEmpty(temp) || "请选择".equals(temp)) {
                    showMessage("请先选择温度",1000);
                    return;
                }
                if (!TextUtils.isEmpty(mPutTime1)) {
                    JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog data) {
                            mPresenter.getTime(1);
                        }
                    });
                } else {
                    mPresenter.getTime(1);
                }
            }
        });
        // Stage 1 take-out: needs the put-in time, and TimeControl.canGetTime with mSortTime1
        // decides whether getTime(2) is sent.
        mSort1TemplateSelect.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = mSort1TemplateSelect.getChooseData();
                if (TextUtils.isEmpty(temp) || "请选择".equals(temp)) {
                    showMessage("请先选择温度",1000);
                    return;
                }

                if (TextUtils.isEmpty(mPutTime1)) {
                    showMessage("请先获取放入时间",1000);
                    return;
                }

                if (TimeControl.canGetTime(mSortTime1,mPutTime1, mBean.getShowSave())) {
                    if (!TextUtils.isEmpty(mGetTime1)) {
                        JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                            @Override
                            public void call(Dialog data) {
                                mPresenter.getTime(2);
                            }
                        });
                    } else {
                        mPresenter.getTime(2);
                    }
                }
            }
        });
        // Stores the stage 1 temperature and redraws the result.
        mSort1TemplateSelect.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String data) {
                mTemp1 = data;
                checkData();
            }
        });
    }

    private void initDeviceChoose() {
        // Only opens the chooser; the chosen instruments come back through onResult under code
        // 1507.
        mTvChooseDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initTestPro() {
        // Header title is the bean's name. The requirement line is a fixed "should not be
        // detected" caption, followed by the first argument remark only when the list is non-null
        // and non-empty.
        mTitle.setTitleText(mBean.getName());
        mProductQual.addSlice(new Slice.Builder("指标要求：不应检出")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        if (argumentRemarkList != null && argumentRemarkList.size() > 0) {
            mProductQual.addSlice(new Slice.Builder(argumentRemarkList.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }

        mProductQual.display();

        mTestRequest.addSlice(new Slice.Builder("试验要求：")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mTestRequest.addSlice(new Slice.Builder(mBean.getTestTitle())
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)))
                .build());
        mTestRequest.display();
        // Opens the test requirement screen, passing the bean's request id under Constant.ID.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }

    /**
     * Shows "未定义" and sets judge 0 when MachineCheckUtil rejects mCode, when the temperature of
     * stage 1, 3 or 4 is empty, when any of their put-in times is empty, or when any of their
     * take-out times is empty. The conditions are tested in that order and the first match
     * returns.
     */
    private void checkData() {
        if (!MachineCheckUtil.isMachineMust(mCode)) {
            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.addSlice(new Slice.Builder("未定义")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.display();
            mJoin.setJudge(0);
            return;
        }

        // Reached only when the instrument check passes; the empty-temperature case comes before
        // the time cases.
        if (TextUtils.isEmpty(mTemp1) || TextUtils.isEmpty(mTemp3) || TextUtils.isEmpty(mTemp4)) {
            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.addSlice(new Slice.Builder("未定义")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.display();
            mJoin.setJudge(0);
            return;
        }

        if (TextUtils.isEmpty(mPutTime1) || TextUtils.isEmpty(mPutTime3) || TextUtils.isEmpty(mPutTime4)) {
            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.addSlice(new Slice.Builder("未定义")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.display();
            mJoin.setJudge(0);
            return;
        }

        if (TextUtils.isEmpty(mGetTime1) || TextUtils.isEmpty(mGetTime3) || TextUtils.isEmpty(mGetTime4)) {
            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.addSlice(new Slice.Builder("未定义")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.display();
            mJoin.setJudge(0);
            return;
        }

    }

    /**
     * Handles only result code 1507, whose bundle carries the chosen Instrument list under the
     * Instrument class's simple name; other codes are ignored.
     */
    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            case 1507:
                List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
                // A null list clears the instrument fields and returns without calling checkData,
                // so the result line is not redrawn.
                if (instruments == null) {
                    mName = "";
                    mCode = "";
                    mTvDeviceCode.setText("");
                    mTvDeviceName.setText("");
                    return;
                }
                //以逗号拼接设备名称和编码
                StringBuilder stringBuilderName = new StringBuilder();
                StringBuilder stringBuilderCode = new StringBuilder();
                int size = instruments.size();
                for (int i = 0; i < size; i++) {
                    Instrument instrument = instruments.get(i);
                    String name = instrument.getName();
                    stringBuilderName.append(name);
                    String code = instrument.getCode();
                    stringBuilderCode.append(code);
                    if (i != size - 1) {
                        stringBuilderName.append(",");
                        stringBuilderCode.append(",");
                    }
                }

                mName = stringBuilderName.toString();
                mCode = stringBuilderCode.toString();
                mTvDeviceName.setText(stringBuilderName.toString());
                mTvDeviceCode.setText(stringBuilderCode.toString());
                // Redraws the result because checkData tests mCode first.
                checkData();
                break;
        }
    }

    /**
     * Passes the currently shown names and codes, which may be placeholder text, to the chooser,
     * which is opened by class name through getFragment.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mTvDeviceName.getText().toString());
        bundle.putString("instrumentCode", mTvDeviceCode.getText().toString());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment"), bundle);
    }

    /**
     * Type codes: 1, 3, 5 and 7 are put-in times for stages 1 to 4, and 2, 4, 6 and 8 are the
     * matching take-out times. timeMills must be a decimal long string; it is shown through
     * DateUtil and stored as given. Any other code changes nothing, but checkData still runs.
     */
    @Override
    public void setTime(String timeMills, int type) {
        if (type == 1) {
            mSort1TemplateSelect.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(timeMills)));
            mPutTime1 = timeMills;
            // A new put-in time clears the take-out label and value, so a take-out time from an
            // earlier put-in can't stay paired with the new one.
            mSort1TemplateSelect.resetBottomContent("获取时间：");
            mGetTime1 = "";

            // The reminder text carries the bean name, the stage name, the chosen temperature and
            // the duration, which is why a temperature is required before a put-in time can be
            // requested.
            String temp = mSort1TemplateSelect.getChooseData();
            String message = mBean.getName() + "/一次培养,温度" + temp + ",时长"
                    + MathUtil.stripTrailingToString(mSortTime1)
                    + "h,时间已到,请前往处理。";
            // Reminder value is the duration times 60; for example, a 24 h stage gives 1440.
            BigDecimal remindDate = mSortTime1.multiply(new BigDecimal(60));
            // Offers a reminder dialog. Only when it reports checkValue true does the presenter
            // get a task with the data id, remarks, images, the tag "germ_3_coliform" and
            // remindDate.
            RecheckDialog.showDialog(getContext(), mSortTime1 + "", "检验项提醒任务", message, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean checkValue, String remarks, String images) {
                    if (checkValue) {
                        mPresenter.setMission(mBean.getDataId(), remarks, images,"germ_3_coliform", remindDate);
                    }
                }
            });
        } else if (type == 2) {
            // Take-out times only update their own label and value; the reminder and reset happen
            // only on put-in.
            mSort1TemplateSelect.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(timeMills)));
            mGetTime1 = timeMills;
        } else if (type == 3) {
            mSort2TemplateSelect.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(timeMills)));
            mPutTime2 = timeMills;
            mSort2TemplateSelect.resetBottomContent("获取时间：");
            mGetTime2 = "";

            String temp = mSort2TemplateSelect.getChooseData();
            String message = mBean.getName() + "/二次培养,温度" + temp + ",时长"
                    + MathUtil.stripTrailingToString(mSortTime2)
                    + "h,时间已到,请前往处理。";
            // Same derivation as stage 1: mSortTime2 times 60. The call throws if coliform_d was
            // missing.
            BigDecimal remindDate = mSortTime2.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mSortTime2 + "", "检验项提醒任务", message, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean checkValue, String remarks, String images) {
                    if (checkValue) {
                        mPresenter.setMission(mBean.getDataId(), remarks, images,"germ_3_coliform", remindDate);
                    }
                }
            });
        } else if (type == 4) {
            mSort2TemplateSelect.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(timeMills)));
            mGetTime2 = timeMills;
        } else if (type == 5) {
            mSort3TemplateSelect.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(timeMills)));
            mPutTime3 = timeMills;
            mSort3TemplateSelect.resetBottomContent("获取时间：");
            mGetTime3 = "";

            String temp = mSort3TemplateSelect.getChooseData();
            String message = mBean.getName() + "/接种琼脂培养,温度" + temp + ",时长"
                    + MathUtil.stripTrailingToString(mSortTime3)
                    + "h,时间已到,请前往处理。";
            // Stage 3 reminder value is mSortTime3 times 60; for example, 48 gives 2880.
            BigDecimal remindDate = mSortTime3.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mSortTime3 + "", "检验项提醒任务", message, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean checkValue, String remarks, String images) {
                    if (checkValue) {
                        mPresenter.setMission(mBean.getDataId(), remarks, images,"germ_3_coliform", remindDate);
                    }
                }
            });
        } else if (type == 6) {
            mSort3TemplateSelect.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(timeMills)));
            mGetTime3 = timeMills;
        } else if (type == 7) {
            mSort4TemplateSelect.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(timeMills)));
            mPutTime4 = timeMills;
            mSort4TemplateSelect.resetBottomContent("获取时间：");
            mGetTime4 = "";

            String temp = mSort4TemplateSelect.getChooseData();
            String message = mBean.getName() + "/接种蛋白培养,温度" + temp + ",时长"
                    + MathUtil.stripTrailingToString(mSortTime4)
                    + "h,时间已到,请前往处理。";
            // Stage 4 reminder value is mSortTime4 times 60, sent only if the dialog's checkbox
            // result is true.
            BigDecimal remindDate = mSortTime4.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mSortTime4+"", "检验项提醒任务", message, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean checkValue, String remarks, String images) {
                    if (checkValue) {
                        mPresenter.setMission(mBean.getDataId(), remarks, images,"germ_3_coliform", remindDate);
                    }
                }
            });
        } else if (type == 8) {
            mSort4TemplateSelect.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(timeMills)));
            mGetTime4 = timeMills;
        }

        // Runs for every type code, so each time change redraws the result line.
        checkData();
    }

    /**
     * Fills state and widgets from a loaded record. A null temperature or a null or zero date
     * leaves the current field alone. Copying the id into mJoin makes later saves carry this
     * record's id.
     */
    @Override
    public void setData(BlockGermColiform coliform) {
        mJoin.setId(coliform.getId());
        BigDecimal oneTemperature = coliform.getOneTemperature();
        if (oneTemperature != null) {
            mTemp1 = MathUtil.stripTrailingToString(oneTemperature);
            // The picker text and mTemp1 are formatted through two different MathUtil helpers;
            // both start from the same BigDecimal.
            mSort1TemplateSelect.setChooseText(MathUtil.stripTrailingZerosToBigDecimalByNull(oneTemperature) + "");
        }
        Long beginDate = coliform.getOneBeginDate();
        // A begin date of 0 is treated as not recorded, the same as null.
        if (beginDate != null && beginDate != 0) {
            mPutTime1 = beginDate.toString();
            mSort1TemplateSelect.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
        }
        Long endDate = coliform.getOneEndDate();
        if (endDate != null && endDate != 0) {
            mGetTime1 = endDate.toString();
            mSort1TemplateSelect.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
        }

        BigDecimal twoTemperature = coliform.getTwoTemperature();
        if (twoTemperature != null) {
            mTemp2 = MathUtil.stripTrailingToString(twoTemperature);
            mSort2TemplateSelect.setChooseText(MathUtil.stripTrailingZerosToBigDecimalByNull(twoTemperature) + "");
        }
        Long twoBeginDate = coliform.getTwoBeginDate();
        if (twoBeginDate != null && twoBeginDate != 0) {
            mPutTime2 = twoBeginDate.toString();
            mSort2TemplateSelect.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(twoBeginDate));
        }
        Long twoEndDate = coliform.getTwoEndDate();
        if (twoEndDate != null && twoEndDate != 0) {
            mGetTime2 = twoEndDate.toString();
            mSort2TemplateSelect.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(twoEndDate));
        }

        BigDecimal agarTemperature = coliform.getAgarTemperature();
        if (agarTemperature != null) {
            mTemp3 = agarTemperature + "";
            mSort3TemplateSelect.setChooseText(MathUtil.stripTrailingZerosToBigDecimalByNull(agarTemperature) + "");
        }
        Long agarBeginDate = coliform.getAgarBeginDate();
        if (agarBeginDate != null && agarBeginDate != 0) {
            mPutTime3 = agarBeginDate.toString();
            mSort3TemplateSelect.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(agarBeginDate));
        }
        Long agarEndDate = coliform.getAgarEndDate();
        if (agarEndDate != null && agarEndDate != 0) {
            mGetTime3 = agarEndDate.toString();
            mSort3TemplateSelect.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(agarEndDate));
        }

        BigDecimal eggTemperature = coliform.getEggTemperature();
        if (eggTemperature != null) {
            mTemp4 = MathUtil.stripTrailingToString(eggTemperature);
            mSort4TemplateSelect.setChooseText(MathUtil.stripTrailingZerosToBigDecimalByNull(eggTemperature) + "");
        }
        Long eggBeginDate = coliform.getEggBeginDate();
        if (eggBeginDate != null && eggBeginDate != 0) {
            mPutTime4 = eggBeginDate.toString();
            mSort4TemplateSelect.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(eggBeginDate));
        }
        Long eggEndDate = coliform.getEggEndDate();
        if (eggEndDate != null && eggEndDate != 0) {
            mGetTime4 = eggEndDate.toString();
            mSort4TemplateSelect.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(eggEndDate));
        }

        // mCode and mName take the loaded values even when they are null or empty, while the
        // labels show "-" in that case.
        String instrumentCode = coliform.getInstrumentCodeList();
        String instrumentName = coliform.getInstrumentNameList();
        mCode = instrumentCode;
        mName = instrumentName;
        if (!TextUtils.isEmpty(instrumentCode)) {
            mTvDeviceCode.setText(instrumentCode);
        } else {
            mTvDeviceCode.setText("-");
        }
        if (!TextUtils.isEmpty(instrumentName)) {
            mTvDeviceName.setText(instrumentName);
        } else {
            mTvDeviceName.setText("-");
        }

        String result = coliform.getResult();
        // The free-text result is shown only when the record has one; otherwise mResultLeft keeps
        // its layout text.
        if (!TextUtils.isEmpty(result)) {
            mResultLeft.setText("结果："+result);
        }
        Integer judge = coliform.getJudge();
        // A null judge returns early and leaves the result line as it was.
        if (judge == null) {
            return;
        }
        // Maps the stored judge to text: UNDEFINED gives "未定义", QUALIFIED gives "符合" in green,
        // UN_QUALIFIED gives "不符合" in red, and NOT_APPLICABLE gives "不适用". Any other value leaves
        // the line unchanged.
        if (judge == JudgeResultStatus.UNDEFINED.status) {
            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.addSlice(new Slice.Builder("未定义")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.display();
        } else if (judge == JudgeResultStatus.QUALIFIED.status) {
            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.addSlice(new Slice.Builder("符合")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen))))
                    .build());
            mResult.display();
        } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.addSlice(new Slice.Builder("不符合")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed)))
                    .build());
            mResult.display();
        } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.addSlice(new Slice.Builder("不适用")
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
            mResult.display();
        }
    }

    /**
     * Shows the cover dialog: a true answer asks the presenter to upload, and a false answer asks
     * it to overwrite with local data.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                if (data) {
                    mPresenter.uploadData();
                } else {
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }
}
