/*
 * Edits one hot-storage physics inspection record: the CellPassBean from the arguments sets up the
 * requirement text, target temperature, hold hours and option boxes, and a BlockPhysicsHot (mJoin)
 * collects what the user enters. Control starts in onView, which builds the views and wiring and
 * then asks the presenter for stored data. The presenter answers through setData, setTime,
 * showDialog and back. Each user change (temperature, put-in or take-out time, device, option box)
 * ends in checkData, which recomputes the judge in mJoin. mJoin and the shown title move together:
 * 0 is undefined, 1 conforms and 2 does not conform. The save button hands the current fields and
 * mJoin to the presenter.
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHot;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics9HotContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics9HotPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.util.List;

public class Physics9HotFragment extends JndFragment implements IPhysics9HotContract.View {

    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TestResultView mTemplate;
    private ResultView mResult;
    private DeviceChooseTextView mChoose;
    /**
     * Set by getBundleExtras and read everywhere after, so the bundle must carry "cell_pass_bean"
     * before onView runs.
     */
    private CellPassBean mBean;
    /**
     * Record being edited; its judge, result and instrument lists are kept in step with the
     * screen, and the whole object is passed to the presenter on save.
     */
    private BlockPhysicsHot mJoin;
    private LinearLayout mCheckBoxLayout;
    private TitleBarView mTitleBar;
    private TitleBarRightView mSave;
    private TitleBarRightView mRemade;

    /**
     * Target temperature and hold duration in hours, both filled from the bean's arguments in
     * init.
     */
    private BigDecimal mTemp, mHour;
    //放入时间，取出时间
    private String mPutTime, mGetTime;

    /**
     * Set just before the instrument picker opens, so onResult only takes a picker result this
     * fragment asked for.
     */
    private boolean isClickChoose = false;

    /**
     * Type tag of the ticked option box, compared with CheckTagAnnotation statuses in checkData;
     * -1 means none is ticked.
     */
    private int checkBoxTag = -1;
    /**
     * Text of the ticked option box, copied into mJoin's result once the judge is decided.
     */
    private String checkValue;

    private IPhysics9HotContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Nothing checks for null here; a missing key makes onView fail on its first use of mBean.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics9HotPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView view) {
        view.setTitle("检验记录编辑");
        view.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_9_hot;
    }

    @Override
    protected void onView(View view) {
        mJoin = new BlockPhysicsHot();
        mTitle = ((ContainerLayout) view.findViewById(R.id.title));
        mSpannable = ((SpannableTextView) view.findViewById(R.id.spannable));
        mTestRequest = ((TextView) view.findViewById(R.id.test_request));
        mTemplate = ((TestResultView) view.findViewById(R.id.template));
        mResult = ((ResultView) view.findViewById(R.id.result));
        mChoose = ((DeviceChooseTextView) view.findViewById(R.id.choose));
        mRemade = (TitleBarRightView) view.findViewById(R.id.remade);
        mSave = (TitleBarRightView) view.findViewById(R.id.save);
        // A showSave of 1 hides saving; the same flag is passed to TimeControl.canGetTime and
        // RecheckDialog.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mCheckBoxLayout = (LinearLayout) view.findViewById(R.id.check_box_layout);
        mResult.setTitle("未定义");
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's data id is not a plain number.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // A null id with the bean's keys set; setData later puts in the stored id, if one exists.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // init must run first because it reads mTemp and mHour and builds the option boxes that
        // the other setup and setData depend on. getData comes last, so the stored record is
        // applied to views that are already wired.
        init();
        initResultView();
        initMachine();
        initDevice();

        mPresenter.getData(mBean, mBean.getType(), false);
    }

    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
        }
    }

    private void initMachine() {
        // Whether the device chooser may be left with nothing selected follows the bean's
        // instrument flag.
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        mChoose.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                // Each change of device copies the chosen codes and names into mJoin before the
                // judge is recomputed.
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());
                checkData();
            }
        });
        mChoose.setClickCall(new Action0<View>() {
            @Override
            public void call(View data) {
                // While the record is marked not applicable, this click callback does not open the
                // picker.
                if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    isClickChoose = true;
                    jumpDeviceChooseFragment();
                }
            }
        });
    }

    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable box is shown only when the bean allows inconformity.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // reset runs before the judge is set, because unticking a checked option box
                    // runs that box's listener, which sets the judge back to 0. reset also unticks
                    // this box when it is shown, so it is ticked again below.
                    reset();
                    mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                    mResult.setCheckBoxChecked(true);

                    // Locks the temperature, device and option inputs so no later event can set a
                    // conform or non-conform judge.
                    mChoose.setEnabled(false);
                    mTemplate.setEnabled(false);
                    int count = mCheckBoxLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        mCheckBoxLayout.getChildAt(i).setEnabled(false);
                    }
                } else {
                    // Unticking only returns the judge to undefined and unlocks the inputs; the
                    // fields cleared by reset stay empty until the user fills them again.
                    mResult.setTitle(JudgeResult.UNDEFINED.getName());
                    mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());

                    mChoose.setEnabled(true);
                    mTemplate.setEnabled(true);
                    int count = mCheckBoxLayout.getChildCount();
                    for (int i = 0; i < count; i++) {
                        mCheckBoxLayout.getChildAt(i).setEnabled(true);
                    }
                }
            }
        });
    }

    private void init() {
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        List<CompanyItemArgument> args = mBean.getCompanyItemArguments();
        // An argument whose English name is "hot_a" gives the temperature. Every other argument
        // writes mHour, so with several such arguments the last one wins.
        for (int i = 0; i < args.size(); i++) {
            CompanyItemArgument item = args.get(i);
            if ("hot_a".equals(item.getEnglishName())) {
                mTemp = item.getValue();
            } else {
                mHour = item.getValue();
            }
        }
        // The slices build the requirement line, e.g. temperature 60 and hours 24 read
        // "(60±1)℃保持24h", with the first remark, if there is one, added at the end.
        mSpannable.addSlice(new Slice.Builder("(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("" + mTemp)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("±1)℃保持")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("" + mHour)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("h")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        List<String> list = mBean.getArgumentRemarkList();

        // Only the first remark is shown; a null or empty list adds nothing.
        if (list != null && list.size() > 0) {
            mSpannable.addSlice(new Slice.Builder(list.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTemplate.setTitleText("温度℃:");
        // The same 1 as the "±1" in the requirement text goes with the target temperature.
        mTemplate.initTemperature(mTemp, new BigDecimal(1));
        List<CompanyItemOption> company = mBean.getCompanyItemOptions();
        for (int i = 0; i < company.size(); i++) {
            CompanyItemOption item = company.get(i);
            // One check box is made for each company option. It carries two tags, the option's
            // result type and its result value, which the listener and setData read back.
            CheckBox checkBox = new CheckBox(getContext());
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Every box except the first is pushed 15 px below the one above it.
            if (i != 0) {
                param.topMargin = 15;
            }
            param.leftMargin = 5;
            checkBox.setLayoutParams(param);
            checkBox.setTextColor(Color.WHITE);
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            checkBox.setTextSize(15);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setText(item.getResultValue());
            checkBox.setTag(R.id.tag_type, item.getResultType());
            checkBox.setTag(R.id.tag_value, item.getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            mCheckBoxLayout.addView(checkBox);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The boxes act as one single choice: all are unticked, then this box gets its
                    // new state back. Unticking another box runs that box's listener, which clears
                    // checkBoxTag and checkValue, so this box's tag and value are stored after the
                    // loop.
                    int child = mCheckBoxLayout.getChildCount();
                    for (int i = 0; i < child; i++) {
                        View check = mCheckBoxLayout.getChildAt(i);
                        if (check instanceof CheckBox) {
                            ((CheckBox) check).setChecked(false);
                        }
                    }
                    buttonView.setChecked(isChecked);
                    if (isChecked) {
                        // Ticking only records the option; the judge itself is set by checkData,
                        // and only once times, temperature and device are complete.
                        Integer tag = ((Integer) buttonView.getTag(R.id.tag_type));
                        String tagValue = ((String) buttonView.getTag(R.id.tag_value));
                        checkBoxTag = tag;
                        checkValue = tagValue;
                        mJoin.setResult(tagValue);
                    } else {
                        // Unticking leaves no option chosen, so the judge, title and result go
                        // back to undefined.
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


        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickChoose = true;
                jumpDeviceChooseFragment();
            }
        });

        // The first time field fetches the put-in time. A temperature must be chosen first, and
        // replacing an existing put-in time needs confirmation. The presenter answers through
        // setTime with type 1.
        mTemplate.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = mTemplate.getChooseData();
                if (TextUtils.isEmpty(data) || "请选择".equals(data)) {
                    Physics9HotFragment.this.showMessage("请先选择温度", 1000);
                    return;
                }
                if (!TextUtils.isEmpty(mPutTime)) {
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

        // The take-out time needs a chosen temperature and an existing put-in time.
        // TimeControl.canGetTime then decides from the hold hours, the put-in time and the save
        // flag; when it returns false, the click does nothing here.
        mTemplate.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = mTemplate.getChooseData();
                if (TextUtils.isEmpty(data) || "请选择".equals(data)) {
                    Physics9HotFragment.this.showMessage("请先选择温度", 1000);
                    return;
                }
                if (TextUtils.isEmpty(mPutTime)) {
                    Physics9HotFragment.this.showMessage("请先获取放入时间", 1000);
                    return;
                }
                if (TimeControl.canGetTime(mHour, mPutTime, mBean.getShowSave())) {
                    if (!TextUtils.isEmpty(mGetTime)) {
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

        mTemplate.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {
            @Override
            public void onItemSelect(String value) {
                checkData();
            }
        });


        // Saving sends the raw chosen temperature, both time strings and the device fields
        // together with mJoin; any checks on them happen in the presenter.
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp = mTemplate.getChooseData();
                String machineName = mChoose.getDeviceName();
                String machineNo = mChoose.getDeviceCode();
                mPresenter.save(temp, mPutTime, mGetTime, machineName, machineNo, mJoin);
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
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                // Opens the requirement screen for the bean's request id.
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);


            }
        });
    }

    /**
     * Clears every input the user filled, so the record goes back to undefined.
     */
    private void reset() {
        mTemplate.setChooseText("请选择");
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        int count = mCheckBoxLayout.getChildCount();
        // The times are emptied before the boxes are unticked. The box listeners call checkData,
        // which then finds no times and leaves the judge undefined.
        mPutTime = "";
        mGetTime = "";
        for (int i = 0; i < count; i++) {
            View check = mCheckBoxLayout.getChildAt(i);
            if (check instanceof CheckBox) {
                ((CheckBox) check).setChecked(false);
            }
        }
        mChoose.clean();
        // The not-applicable box is unticked only where initResultView shows it.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
    }

    /**
     * Left empty on purpose of flow: loading starts in onView through mPresenter.getData.
     */
    @Override
    protected void getData() {
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Result code 1507 carries the picker's selection. The flag is cleared, so a later result
        // with the same code is ignored unless the picker was opened again from here.
        if (result.code == 1507 && isClickChoose) {
            isClickChoose = false;
            // The instrument list is stored in the bundle under the Instrument class's simple
            // name.
            List<Instrument> list = ((List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName()));
            mChoose.setDevice(list);
            checkData();
        }
    }


    private void jumpDeviceChooseFragment() {
        Bundle mBundle = new Bundle();
        // The current selection goes along so the picker can start from it. The picker fragment is
        // looked up by its class name.
        mBundle.putString("instrumentName", mChoose.getDeviceName());
        mBundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), mBundle);
    }

    /**
     * Conform (1) or non-conform (2) is given only when both times, a temperature and a device
     * code accepted by MachineCheckUtil.isMachineMust are all present; otherwise the judge stays
     * 0. E.g., all four set and the ticked box's tag equal to COMPATIBLE.status gives "符合", judge
     * 1 and result checkValue.
     */
    private void checkData() {
        String temp = mTemplate.getChooseData();
        String machineNo = mChoose.getDeviceCode();
        if (TextUtils.isEmpty(mGetTime) || TextUtils.isEmpty(mPutTime) || TextUtils.isEmpty(temp) || !MachineCheckUtil.isMachineMust(machineNo)) {
            mResult.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }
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
    }

    @Override
    public void setData(BlockPhysicsHot data) {
        // A stored judge in the checking state is treated as undefined, which is 0.
        if (data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }
        mJoin.setId(data.getId());
        Long beginDate = data.getBeginDate();
        // A stored time of null or 0 counts as not taken, and the matching field stays empty.
        if (beginDate != null && beginDate != (long) 0) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
            mPutTime = beginDate.toString();
        }
        Long endDate = data.getEndDate();
        if (endDate != null && endDate != (long) 0) {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
            mGetTime = endDate.toString();
        }
        BigDecimal temperature = data.getTemperature();
        if (temperature != null) {
            mTemplate.setChooseText("" + MathUtil.stripTrailingToString(temperature));
        }
        // The device code and the device name are restored separately. With no stored code, the
        // chooser runs its own initDevice instead.
        String deviceId = data.getInstrumentCodeList();
        String name = data.getInstrumentNameList();
        if (!TextUtils.isEmpty(deviceId)) {
            mChoose.setDeviceCode(deviceId);
            mJoin.setInstrumentCodeList(deviceId);
        } else {
            mChoose.initDevice();
        }
        if (!TextUtils.isEmpty(name)) {
            mChoose.setDeviceName(name);
            mJoin.setInstrumentNameList(name);
        }
        Integer judge = data.getJudge();
        if (judge != null) {
            // Times, temperature and devices are restored above before any box is ticked, so the
            // checkData run from the box listeners already sees them. A box is ticked only when
            // its value equals the stored result.
            if (judge != 0) {
                int count = mCheckBoxLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View check = mCheckBoxLayout.getChildAt(i);
                    if (check instanceof CheckBox) {
                        String tempValue = ((String) check.getTag(R.id.tag_value));
                        ((CheckBox) check).setChecked(tempValue.equals(data.getResult()));
                    }
                }
                // Only the QUALIFIED status gives "符合"; any other non-zero judge shows "不符合".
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
            // The stored judge value finally overwrites the 1 or 2 set just above, so mJoin keeps
            // the code as stored.
            mJoin.setJudge(data.getJudge());
        }
        // The boxes are matched to the stored result again whatever the judge is. An empty result
        // unticks all of them, which through their listeners leaves checkBoxTag at -1.
        if (!TextUtils.isEmpty(data.getResult())) {
            int count = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                View check = mCheckBoxLayout.getChildAt(i);
                if (check instanceof CheckBox) {
                    String tempValue = ((String) check.getTag(R.id.tag_value));
                    ((CheckBox) check).setChecked(tempValue.equals(data.getResult()));
                }
            }
        } else {
            int count = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                if (mCheckBoxLayout.getChildAt(i) instanceof CheckBox) {
                    CheckBox checkBox = (CheckBox) mCheckBoxLayout.getChildAt(i);
                    String tempValue = ((String) checkBox.getTag(R.id.tag_value));
                    checkBox.setChecked(false);
                }
            }
        }

        setJudgeIfNotApplicable(judge);
    }

    /**
     * A stored judge equal to NOT_APPLICABLE's ordinal ticks the result view's not-applicable box.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void setTime(String time, final int type) {
        // Type 1 is the put-in time. Every other type is treated as the take-out time.
        if (type == 1) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime = time;
            // A new put-in time makes any earlier take-out time stale, so it is cleared and must
            // be fetched again.
            mTemplate.resetBottomContent("取出时间：");
            mGetTime = "";
            String data = mTemplate.getChooseData();
            String mes = mBean.getName() + "检验,温度" + data + ",时长" + mHour + "h,时间已到,请前往处理。";
            // The hold hours are converted to minutes for the reminder, e.g. 24 h gives 1440.
            final BigDecimal remindDate = mHour.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), "" + mHour, mBean.getRemindName(), mes, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean isSelect, String name, String description) {
                    // The reminder task is created only if the user opts in, under the key
                    // "physics_9_hot" and the bean's data id.
                    if (isSelect) {
                        mPresenter.setMission(mBean.getDataId(), name, description, "physics_9_hot", remindDate);
                    }
                }
            });
        } else {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime = time;
        }
        // Both branches end in checkData, so setting a put-in time, which empties the take-out
        // time, returns the judge to undefined.
        checkData();
    }

    @Override
    public void showDialog() {
        // When the user agrees, the presenter uploads the data. Otherwise the form is cleared with
        // reset before the presenter applies its local-data step.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                if (data) {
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
