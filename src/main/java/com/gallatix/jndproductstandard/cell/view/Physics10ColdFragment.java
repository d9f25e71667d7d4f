/*
 * Shows and edits one cold-test inspection record. Limits from the bean (two temperatures and a
 * holding time) are shown, and the user picks a temperature, fetches put-in and take-out times
 * through the presenter, selects instruments and ticks one result option. checkData() turns these
 * inputs into a judge code and result value on mJoin, and the save button hands mJoin to the
 * presenter. mBean must be set by getBundleExtras before onView runs. onView builds the option
 * checkboxes before asking the presenter for stored data, so setData can restore the ticked option
 * and times into the same mJoin.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.CheckTagAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsCold;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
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
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics10ColdContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics10ColdPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Physics10ColdFragment extends JndFragment implements IPhysics10ColdContract.View {
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TestResultView mTemplate;
    private ResultView mResult;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    private TitleBarView mTitleBar;
    private LinearLayout mCheckBoxLayout;
    /**
     * Passed-in record context, read from the "cell_pass_bean" extra; onView and nearly every
     * handler dereference it.
     */
    private CellPassBean mBean;
    /**
     * Record being edited and later saved; judge 0 means undefined, 1 conforms, 2 does not
     * conform, and the not-applicable ordinal marks the item as not tested.
     */
    private BlockPhysicsCold mJoin;
    private IPhysics10ColdContract.Presenter mPresenter;
    /**
     * Temperature limits taken from the "cold_a" and "cold_b" arguments; both must be present,
     * because init() adds and subtracts them.
     */
    private BigDecimal mTempA;
    private BigDecimal mTempB;
    /**
     * Holding time in hours; it is taken from whichever argument is neither cold_a nor cold_b, so
     * with several such arguments the last one wins.
     */
    private BigDecimal mHour;
    /**
     * Put-in and take-out times as millisecond strings, because setTime parses them with
     * Long.parseLong; an empty or null value means the time has not been fetched yet.
     */
    private String mGetTime;
    private String mPutTime;
    /**
     * Value of the ticked result option, copied into mJoin when checkData decides the record
     * conforms or not.
     */
    private String checkValue;
    /**
     * Set only when this fragment opens the instrument chooser, so onResult ignores code 1507
     * results that it did not request.
     */
    private boolean isClickChoose = false;
    /**
     * Result type of the ticked option, or -1 when none is ticked; checkData compares it with the
     * CheckTagAnnotation statuses.
     */
    private int checkBoxTag = -1;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics10ColdPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected void getData() {
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_10_cold;
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Applies the chosen instruments only for code 1507 while the flag is set, then clears the
        // flag so a later result cannot be applied twice.
        if (result.code == 1507 && isClickChoose) {
            isClickChoose = false;
            // The instrument list travels in the bundle under the simple class name of Instrument
            // and is cast unchecked.
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());

            mChoose.setDevice(instruments);
            checkData();
        }
    }

    @Override
    protected void onView(View view) {
        // Fresh record with judge 0; its id stays null until setData supplies the stored id, so a
        // save before that creates a new record.
        mJoin = new BlockPhysicsCold();
        mTitle = view.findViewById(R.id.title);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);

        mTemplate = view.findViewById(R.id.template);

        mResult = view.findViewById(R.id.result);

        mChoose = view.findViewById(R.id.choose);

        mRemade = view.findViewById(R.id.remade);

        mSave = view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button; the same value is also passed to
        // TimeControl and RecheckDialog.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);

        mResult.setTitle("未定义");
        //设置判断未定义
        mJoin.setJudge(0);
        // Long.parseLong throws if the bean's data id is not a decimal number, so the bean must
        // carry a numeric id.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // init() must run before getData, because setData restores the result by searching the
        // checkboxes that init() creates.
        init();

        initResultView();

        initMachine();

        initDevice();


        // Loads any stored record, which arrives back through setData or showDialog.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    private void initDevice() {
        // Prefills the instrument field from the bean's top device only when a device name is
        // present.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())){
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
        }
    }

    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());

        mChoose.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean check) {
                // Any instrument tick change copies the joined codes and names into mJoin and then
                // re-judges, since the instrument check is part of checkData.
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());

                checkData();
            }
        });

        mChoose.setClickCall(new Action0<View>() {
            @Override
            public void call(View v) {
                // Opens the chooser only while the item is not marked not applicable.
                if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    isClickChoose = true;
                    jumpDeviceChooseFragment();
                }
            }
        });
    }

    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable box appears only when the bean allows inconformity; ticking it clears
        // all inputs and locks them.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // reset() clears times, temperature, options and instruments before the
                    // not-applicable state is written, so stale inputs do not stay with the
                    // record.
                    reset();
                    mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());

                    // reset() unchecks this box when inconformity is allowed, so it is checked
                    // again here after the judge has been set.
                    mResult.setCheckBoxChecked(true);

                    // The instrument field, temperature template and every option checkbox are
                    // disabled so nothing can change a not-applicable record.
                    mChoose.setEnabled(false);
                    mTemplate.setEnabled(false);
                    int childCount = mCheckBoxLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        mCheckBoxLayout.getChildAt(i).setEnabled(false);
                    }
                } else {
                    // Unticking returns the judge to undefined and re-enables the inputs, but it
                    // does not restore the values that reset() cleared.
                    mResult.setTitle(JudgeResult.UNDEFINED.getName());
                    mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());

                    mChoose.setEnabled(true);
                    mTemplate.setEnabled(true);
                    int childCount = mCheckBoxLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        mCheckBoxLayout.getChildAt(i).setEnabled(true);
                    }
                }
            }
        });
    }

    private void initTitleBar() {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics10ColdFragment.this);
            }
        });
    }

    private void init() {
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Sorts each argument by its English name into the two limits or the holding time.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("cold_a".equals(companyItemArgument.getEnglishName())) {
                mTempA = companyItemArgument.getValue();
            } else if ("cold_b".equals(companyItemArgument.getEnglishName())) {
                mTempB = companyItemArgument.getValue();
            } else {
                mHour = companyItemArgument.getValue();
            }
        }

        // Builds the limit text from seven slices plus an optional remark; for example A=-20,
        // B=-30 and 2 hours give "(-20~-30℃)保持2h".
        mSpannable.addSlice(new Slice.Builder("(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        mSpannable.addSlice(new Slice.Builder(mTempA + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        mSpannable.addSlice(new Slice.Builder("~")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        mSpannable.addSlice(new Slice.Builder(mTempB + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        mSpannable.addSlice(new Slice.Builder("℃)" + "保持").textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        mSpannable.addSlice(new Slice.Builder(mHour + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        mSpannable.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());

        // Only the first remark is appended; a null or empty list adds nothing.
        List<String> remarkList = mBean.getArgumentRemarkList();
        if (remarkList != null) {
            if (remarkList.size() > 0) {
                mSpannable.addSlice(new Slice.Builder(remarkList.get(0))
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                        .build());
            }
        }

        mSpannable.display();

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());

        mTemplate.setTitleText("温度℃:");
        // Passes the midpoint and the half-width of the range, both truncated toward zero at 9
        // decimal places. For example A=-20 and B=-30 give (-50)/2 = -25 and |10|/2 = 5.
        mTemplate.initTemperature(mTempA.add(mTempB).divide(new BigDecimal(2), 9, RoundingMode.DOWN),mTempA.subtract(mTempB).abs().divide(new BigDecimal(2), 9, RoundingMode.DOWN));
        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        for (int i = 0; i < companyItemOptions.size(); i++) {
            CompanyItemOption companyItemOption = companyItemOptions.get(i);
            // Creates one styled checkbox per result option, with the option's type and value
            // stored as view tags.
            CheckBox checkBox = new CheckBox(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every box except the first gets a 15 px gap above it.
            if (i != 0) {
                layoutParams.topMargin = 15;
            }
            layoutParams.leftMargin = 5;
            checkBox.setLayoutParams(layoutParams);
            checkBox.setTextColor(Color.WHITE);
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            checkBox.setTextSize(15);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setText(companyItemOption.getResultValue());
            // The type tag decides conform or not conform in checkData; the value tag is matched
            // against a stored result in setData.
            checkBox.setTag(R.id.tag_type, companyItemOption.getResultType());
            checkBox.setTag(R.id.tag_value, companyItemOption.getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            mCheckBoxLayout.addView(checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Unchecks every box and then restores the clicked one, so at most one option
                    // stays ticked and the group acts like radio buttons.
                    int childCount = mCheckBoxLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = mCheckBoxLayout.getChildAt(i);
                        if (childAt instanceof CheckBox) {
                            ((CheckBox) childAt).setChecked(false);
                        }
                    }

                    buttonView.setChecked(isChecked);

                    if (isChecked) {
                        Integer type = (Integer) buttonView.getTag(R.id.tag_type);
                        String value = (String) buttonView.getTag(R.id.tag_value);

                        // Remembers the ticked option's type and value and writes the value into
                        // mJoin at once; the judge itself is decided by checkData.
                        checkBoxTag = type;
                        checkValue = value;
                        mJoin.setResult(value);
                    } else {
                        mJoin.setJudge(0);
                        mResult.setTitle("未定义");
                        mJoin.setResult("");
                        checkBoxTag = -1;
                        checkValue = "";
                    }

                    checkData();
                }
            });
        }

        // Clicking the instrument field opens the chooser and sets the flag that onResult
        // requires.
        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickChoose = true;
                jumpDeviceChooseFragment();
            }
        });

        mTemplate.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chooseData = mTemplate.getChooseData();
                // A time may be fetched only after a temperature is chosen; an empty choice and
                // the placeholder text both count as not chosen.
                if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
                    showMessage("请先选择温度", 1000);
                    return;
                }

                // Fetching the put-in time again asks for confirmation, because the new time
                // replaces the old one for good.
                if (!TextUtils.isEmpty(mPutTime)) {
                    JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                        @Override
                        public void call(Dialog dialog) {
                            mPresenter.getTime(1);
                        }
                    });
                } else {
                    mPresenter.getTime(1);
                }
            }
        });

        mTemplate.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String chooseData = mTemplate.getChooseData();
                if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
                    showMessage("请先选择温度", 1000);
                    return;
                }

                // The take-out time needs a put-in time first, and TimeControl must allow it based
                // on the holding hours and put-in time; otherwise nothing is fetched.
                if (TextUtils.isEmpty(mPutTime)) {
                    showMessage("请先获取放入时间", 1000);
                } else {
                    boolean b = TimeControl.canGetTime(mHour, mPutTime, mBean.getShowSave());
                    if (b) {
                        if (!TextUtils.isEmpty(mGetTime)) {
                            JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", new Action0<Dialog>() {
                                @Override
                                public void call(Dialog dialog) {
                                    mPresenter.getTime(2);
                                }
                            });
                        } else {
                            mPresenter.getTime(2);
                        }
                    }
                }
            }
        });

        // Changing the temperature re-judges, because the chosen temperature is one of the
        // required inputs.
        mTemplate.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String str) {
                checkData();
            }
        });

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //温度
                String chooseData = mTemplate.getChooseData();

                //设备名称
                String deviceName = mChoose.getDeviceName();

                //设备号
                String deviceCode = mChoose.getDeviceCode();

                // The presenter receives the current temperature, both times, the instruments and
                // the mJoin record as they stand, whatever the current judge is.
                mPresenter.save(chooseData, mPutTime, mGetTime, deviceName, deviceCode, mJoin);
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
                // Opens the test requirement screen for the bean's request id.
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }

    /**
     * Returns every input to its empty state; unchecking a ticked option fires that option's
     * listener, which resets the judge to undefined.
     */
    private void reset() {
        mTemplate.setChooseText("请选择");
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        mPutTime = "";
        mGetTime = "";

        int childCount = mCheckBoxLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mCheckBoxLayout.getChildAt(i);
            if (childAt instanceof CheckBox) {
                ((CheckBox) childAt).setChecked(false);
            }
        }

        // Clears the instrument selection, and unticks the not-applicable box only where it is
        // shown.
        mChoose.clean();
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // Passes the current selection so the chooser can open with it preselected.
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        // The chooser is looked up by class name and its result comes back through onResult with
        // code 1507.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    private void checkData() {
        //温度
        String chooseData = mTemplate.getChooseData();
        //仪器
        String deviceCode = mChoose.getDeviceCode();
        // Judges only when both times, a temperature and an acceptable instrument selection are
        // all present; otherwise the record falls back to undefined.
        if (!TextUtils.isEmpty(mGetTime) && !TextUtils.isEmpty(mPutTime) && !TextUtils.isEmpty(chooseData) && MachineCheckUtil.isMachineMust(deviceCode)) {
            // A compatible option gives judge 1 and an incompatible one gives judge 2, each
            // storing the option value; with no option ticked the judge is 0 and the result is
            // cleared.
            if (checkBoxTag == CheckTagAnnotation.COMPATIBLE.status) {
                mResult.setTitle("符合");
                mJoin.setJudge(1);
                mJoin.setResult(checkValue);
            } else if (checkBoxTag == CheckTagAnnotation.INCOMPATIBLE.status) {
                mResult.setTitle("不符合");
                mJoin.setJudge(2);
                mJoin.setResult(checkValue);
            } else {
                mJoin.setJudge(0);
                mResult.setTitle("未定义");
                mJoin.setResult("");
            }
        } else {
            // The incomplete branch leaves the stored result unchanged and resets only the title
            // and the judge.
            mResult.setTitle("未定义");
            mJoin.setJudge(0);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Must run before onView, which reads mBean right away.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsCold bean) {
        // A stored judge in the checking state is shown and kept as undefined (0).
        if (bean.getJudge() != null) {
            if (bean.getJudge() == JudgeResultStatus.CHECKING.status) {
                bean.setJudge(0);
            }
        }

        mJoin.setId(bean.getId());

        Long beginDate = bean.getBeginDate();
        // A begin or end date of null or 0 counts as absent and leaves the time empty.
        if (beginDate != null&&beginDate!=0) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
            mPutTime = beginDate.toString();
        }

        Long endDate = bean.getEndDate();
        if (endDate != null&&endDate!=0) {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
            mGetTime = endDate.toString();
        }

        BigDecimal temperature = bean.getTemperature();

        if (temperature != null) {
            // Shows the stored temperature with trailing zeros removed, for example 25.50 becomes
            // "25.5".
            mTemplate.setChooseText("" + MathUtil.stripTrailingToString(temperature));
        }

        Integer judge = bean.getJudge();
        if (judge != null) {
            // The title shows "符合" only for the qualified status; any other non-zero judge,
            // including not applicable, is titled "不符合".
            if (judge != 0) {
                if (judge == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setTitle("符合");
                    mJoin.setJudge(1);
                } else {
                    mResult.setTitle("不符合");
                    mJoin.setJudge(2);
                }
            } else {
                mResult.setTitle("未定义");
            }
            // The raw stored judge is written last and replaces the 1 or 2 set just above.
            mJoin.setJudge(bean.getJudge());
        }

        String instrumentCodeList = bean.getInstrumentCodeList();
        String instrumentNameList = bean.getInstrumentNameList();
        // Without stored instrument codes, the chooser falls back to its own initial devices.
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            mJoin.setInstrumentCodeList(instrumentCodeList);
            mChoose.setDeviceCode(instrumentCodeList);
        } else {
            mChoose.initDevice();
        }

        if (!TextUtils.isEmpty(instrumentNameList)) {
            mJoin.setInstrumentNameList(instrumentNameList);
            mChoose.setDeviceName(instrumentNameList);
        }

        String result = bean.getResult();
        // Ticks the option whose value tag equals the stored result; ticking fires its listener,
        // which sets checkBoxTag and checkValue and re-runs checkData.
        if (!TextUtils.isEmpty(result)) {
            int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mCheckBoxLayout.getChildAt(i);
                if (childAt instanceof CheckBox) {
                    String tag = (String) ((CheckBox) childAt).getTag(R.id.tag_value);
                    ((CheckBox) childAt).setChecked(tag.equals(bean.getResult()));
                }
            }
        } else {
            // With no stored result, every option is unticked.
            int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                if (mCheckBoxLayout.getChildAt(i) instanceof CheckBox) {
                    CheckBox childAt = (CheckBox) mCheckBoxLayout.getChildAt(i);
                    String tag = (String) childAt.getTag(R.id.tag_value);
                    childAt.setChecked(false);
                }
            }
        }
        // Runs after the other fields are restored, so a not-applicable record ends with its box
        // ticked.
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {

        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void setTime(String s, int type) {
        if (type == 1) {
            // Type 1 stores the put-in time; any other type stores the take-out time. The value s
            // must be a millisecond number string.
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(s)));
            mPutTime = s;

            String chooseData = mTemplate.getChooseData();
            String msg = mBean.getName() + "检验,温度" + chooseData + ",时长" + mHour + "h,时间已到,请前往处理。";
            // Reminder delay is the holding hours times 60, for example 2 h gives 120.
            BigDecimal remindDate = mHour.multiply(new BigDecimal(60));

            // Offers to schedule a reminder task named by the user; it is created only when the
            // dialog returns true.
            RecheckDialog.showDialog(getContext(), mHour + "", mBean.getRemindName(), msg, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean b, String taskName, String remark) {
                    if (b) {
                        mPresenter.setMission(mBean.getDataId(), taskName, remark, "physics_10_cold",remindDate);
                    }
                }
            });
        } else {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(s)));
            mGetTime = s;
        }

        // Re-judges, since a new time may complete or change the required inputs.
        checkData();
    }

    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean cover) {
                // Choosing to cover uploads the data through the presenter; declining clears the
                // screen first and then lets the presenter cover the local data.
                if (cover) {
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
        removeCurrentFragment();
    }
}
