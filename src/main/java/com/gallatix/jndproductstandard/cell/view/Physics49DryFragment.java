/*
 * Edits one drying inspection record. The record's settings, read from a CellPassBean in the
 * fragment arguments, give a temperature range of dry_a ± 5, a duration in hours from dry_b, and a
 * row of result options shown as checkboxes. The fragment gathers the chosen temperature, the
 * humidity, a put-in time and a take-out time fetched through the presenter, the instruments and
 * one selected option into a BlockPhysicsDryJoin, which the presenter saves. checkData recomputes
 * the judgement whenever an input changes. getBundleExtras must set mBean before onView runs.
 * Stored data comes back from the presenter through setData, setTime and showDialog.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.CheckTagAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsDryJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsDry;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.HumidityTemperatureResultView;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics49DryContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics49DryPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.util.List;

/**
 * 物理49号 干燥项
 */
public class Physics49DryFragment extends JndFragment implements IPhysics49DryContract.View, TextWatcher {

    /**
     * Created in initPresenter and returned by getPresenter; every fetch, time request, save and
     * reminder goes through it.
     */
    private IPhysics49DryContract.Presenter mPresenter;

    /**
     * 下方测试要求
     */
    private TextView mTestRequest;
    /**
     * 时间控制器
     */
    private HumidityTemperatureResultView mTemplate;
    /**
     * 结果容器
     */
    private LinearLayout mCheckBoxLayout;

    /**
     * 自定义选择器
     */
    private DeviceChooseTextView mChoose;

    /**
     * 获取的上报对象
     */
    private CellPassBean mBean;

    /**
     * 重置按钮
     */
    private TitleBarRightView mRemade;
    /**
     * 保存按钮
     */
    private TitleBarRightView mSave;
    /**
     * 带修饰文本
     */
    private SpannableTextView mSpannable;
    /**
     * 标题
     */
    private ContainerLayout mTitle;
    /**
     * Shows the judgement title and, for items that allow it, a not-applicable checkbox handled in
     * initResultView.
     */
    private ResultView mResultView;

    /**
     * 上次返回的数据会监听
     */
    private boolean isClickChoose = false;

    /**
     * Result type of the currently checked option, or -1 when no option is checked; checkData
     * compares it with the CheckTagAnnotation statuses.
     */
    private int checkBoxTag = -1;
    /**
     * Text of the checked option, copied into mJoin's result once the judgement is compliant or
     * non-compliant.
     */
    private String checkValue;
    /**
     * 用于上传的数据
     */
    private BlockPhysicsDryJoin mJoin;
    /**
     * Set from the dry_a argument in init; it starts at ZERO so the ±5 range can still be built
     * when no dry_a argument exists.
     */
    private BigDecimal temperature = BigDecimal.ZERO;
    /**
     * Duration in hours from the dry_b argument; it stays null when the bean has no dry_b
     * argument.
     */
    private BigDecimal mHour;
    /**
     * Horizontal row holding one CheckBox per result option. init creates it, and the result-view
     * listener, the reset and setData loop over its children.
     */
    private LinearLayout layout_2;
    /**
     * Put-in and take-out timestamps held as numeric strings (setTime parses them with
     * Long.parseLong); null or empty means the time has not been fetched yet.
     */
    private String mPutTime;
    private String mGetTime;
    /**
     * Humidity read back from the template's edit text; null means nothing usable has been
     * entered, which keeps the judgement undefined.
     */
    private Integer humidity;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics49DryPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        // The back button removes this fragment without saving.
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics49_dry;
    }

    /**
     * Binds the views and builds a fresh join from the bean. Long.parseLong throws on a
     * non-numeric data id. The init steps then run in a fixed order: init creates layout_2, and
     * the result-view listener set up afterwards relies on it. Last comes the data request.
     */
    @Override
    protected void onView(View rootView) {
        mSpannable = rootView.findViewById(R.id.spannable);
        mTestRequest = rootView.findViewById(R.id.test_request);
        mTemplate = rootView.findViewById(R.id.template);
        mCheckBoxLayout = rootView.findViewById(R.id.check_box_layout);
        mResultView = rootView.findViewById(R.id.result);
        mChoose = rootView.findViewById(R.id.choose);
        mRemade = rootView.findViewById(R.id.remade);
        mSave = rootView.findViewById(R.id.save);

        // A showSave value of 1 hides the save button; the same value is also passed to
        // TimeControl and RecheckDialog.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }

        mTitle = rootView.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mJoin = new BlockPhysicsDryJoin();

        // A new record starts with judge 0 (undefined) and a null id, and is keyed by the bean's
        // data id, type and item id.
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
        initResultView();
        initMachine();
        initDevice();
        // The presenter answers through setData, or asks through showDialog whether local data
        // should be kept.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * 初始化设备
     */
    private void initDevice() {
        // Only when the bean names a default device is the chooser prefilled and its code and name
        // copied into the join, so a record starts with that instrument selected.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());

            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    /**
     * 初始化选择设备
     */
    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Any change in the selected devices is copied into the join, and the judgement is
        // rechecked, because a missing required instrument forces it to undefined.
        mChoose.setCheckChangeCall(aBoolean -> {
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(v -> {
            // Clicks are ignored while the record is marked not applicable. isClickChoose is set
            // so that onResult accepts the list that comes back.
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                isClickChoose = true;
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * 初始化结果View
     */
    private void initResultView() {
        // The not-applicable checkbox is shown only when the bean's canInconformity equals
        // CanInconformityAnnotation.CAN.
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            int childCount;
            if (isChecked) {
                // The reset runs first and, for CAN items, unchecks this same box, so the box is
                // explicitly checked again below. The option boxes, the chooser and the template
                // are then disabled to freeze the cleared inputs.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                childCount = layout_2.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = layout_2.getChildAt(i);
                    childAt.setEnabled(false);
                }
                mTemplate.setEnabled(false);
            } else {
                // Unchecking restores the undefined state and re-enables the inputs, but the
                // values cleared by the earlier reset are not brought back.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                childCount = layout_2.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = layout_2.getChildAt(i);
                    childAt.setEnabled(true);
                }
                mTemplate.setEnabled(true);
            }
        });
    }

    /**
     * 按数据初始化
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());

        mTestRequest.setText(mBean.getTestTitle());

        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");

        // The arguments are scanned by English name; if a name repeats, the later entry wins.
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if ("dry_a".equals(companyItemArgument.getEnglishName())) {
                temperature = companyItemArgument.getValue();
            } else if ("dry_b".equals(companyItemArgument.getEnglishName())) {
                mHour = companyItemArgument.getValue();
            }
        }

        // Builds the requirement line as "≤ ", then the hour value, then the optional argument
        // remark, all in 14sp text of the skin's text color.
        mSpannable.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(
                        mSpannable.getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)
                ))
                .build());

        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mHour))
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(
                        mSpannable.getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)
                ))
                .build());

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(
                            mSpannable.getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)
                    ))
                    .build());
        }
        mSpannable.display();

        mTemplate.setTitleText("温度℃：");
        // The temperature chooser covers dry_a minus 5 to dry_a plus 5; for example, a dry_a of
        // 105 gives bounds of 100 and 110.
        mTemplate.initTemperature(
                Integer.parseInt(MathUtil.stripTrailingToString(temperature.subtract(new BigDecimal(5)))),
                Integer.parseInt(MathUtil.stripTrailingToString(temperature.add(new BigDecimal(5)))));
        SpannableString spannableString = new SpannableString("湿度%(≤80)：");
        // The span from 4 to 7 colors the "≤80" part of the humidity label.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mTemplate.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))), 4, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mTemplate.setCenterTitle(spannableString);
        // The fragment itself watches the humidity text, so afterTextChanged updates the join on
        // every edit; the filter uses 80 to match the label's limit.
        mTemplate.addTextChangedListener(this);
        mTemplate.setMaxmumFilter(new BigDecimal("80"), 0);

        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();

        CheckBox button;
        layout_2 = new LinearLayout(mCheckBoxLayout.getContext());
        layout_2.setOrientation(LinearLayout.HORIZONTAL);

        // Each option gets an equally weighted checkbox whose tags hold its result type and result
        // value; these are read back in the listener and in setData.
        for (int i = 0; i < companyItemOptions.size(); i++) {
            CompanyItemOption companyItemOption = companyItemOptions.get(i);

            button = new CheckBox(getContext());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = 5;
            layoutParams.weight = 1;

            button.setLayoutParams(layoutParams);

            button.setTextColor(Color.WHITE);
            button.setButtonDrawable(null);
            button.setCompoundDrawablePadding(10);
            button.setBackgroundColor(ContextCompat.getColor(layout_2.getContext(), R.color.transparent));
            button.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            button.setTextSize(15);
            button.setPadding(15, 0, 0, 0);
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setText(companyItemOption.getResultValue());
            button.setTag(R.id.tag_type, companyItemOption.getResultType());
            button.setTag(R.id.tag_value, companyItemOption.getResultValue());
            button.setTextColor(ContextCompat.getColor(layout_2.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            // Single selection: every box is cleared, then the clicked one is restored. setChecked
            // fires this listener again for each box whose state changes, so the nested calls run
            // the unchecked branch before the outer call records the clicked box's tag and value.
            button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                int childCount = layout_2.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View childAt = layout_2.getChildAt(j);
                    if (childAt instanceof CheckBox) {
                        CheckBox checkBox = (CheckBox) childAt;
                        checkBox.setChecked(false);
                    }
                }
                buttonView.setChecked(isChecked);
                if (isChecked) {
                    checkBoxTag = (int) buttonView.getTag(R.id.tag_type);
                    checkValue = (String) buttonView.getTag(R.id.tag_value);
                    mJoin.setResult(checkValue);
                } else {
                    mJoin.setJudge(0);
                    mResultView.setTitle("未定义");
                    mJoin.setResult("");
                    checkBoxTag = -1;
                    checkValue = "";
                }
                checkData();
            });
            layout_2.addView(button, i);
        }
        mCheckBoxLayout.addView(layout_2);
        // The first check runs with no times or option, so the judgement starts as undefined.
        checkData();

        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Opens the test requirement page for the bean's request id.
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        mChoose.setOnClickListener(v -> {
            isClickChoose = true;
            jumpDeviceChooseFragment();
        });

        mRemade.setOnClickListener(this::onReplacementClick);

        mSave.setOnClickListener(this::onSaveClick);

        // A put-in time requires a chosen temperature and an entered humidity. If a put-in time
        // already exists, a confirmation is shown first. The presenter answers through setTime
        // with type 1.
        mTemplate.getTv1().setOnClickListener(v -> {
            String chooseData = mTemplate.getChooseData();
            if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
                showMessage("请先选择温度");
                return;
            }

            if (humidity == null) {
                showMessage("请先输入湿度");
                return;
            }

            if (!TextUtils.isEmpty(mPutTime)) {
                JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", dialogInterface -> mPresenter.getTime(1));
            } else {
                mPresenter.getTime(1);
            }
        });

        // A take-out time requires a temperature and a put-in time. TimeControl.canGetTime, given
        // the hours, the put-in time and showSave, decides whether the request goes out; when it
        // returns false, nothing happens here.
        mTemplate.getTv2().setOnClickListener(v -> {
            String chooseData = mTemplate.getChooseData();
            if (TextUtils.isEmpty(chooseData) || "请选择".equals(chooseData)) {
                showMessage("请先选择温度");
                return;
            }

            if (TextUtils.isEmpty(mPutTime)) {
                showMessage("请先获取放入时间");
                return;
            }

            if (TimeControl.canGetTime(mHour, mPutTime, mBean.getShowSave())) {
                if (!TextUtils.isEmpty(mGetTime)) {
                    JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", dialogInterface -> mPresenter.getTime(2));
                } else {
                    mPresenter.getTime(2);
                }
            }

        });

        // Changing the temperature choice re-evaluates the judgement.
        mTemplate.setSelectItemListener(s -> checkData());
    }

    /**
     * 结果判定
     */
    private void checkData() {
        // The judgement stays 0 (undefined) unless both times, a humidity and a temperature are
        // present and MachineCheckYUtil.isMachineMust returns false for the selected codes. After
        // that, the checked option decides: a compatible tag gives 1, an incompatible tag gives 2,
        // and no option gives 0.
        String chooseData = mTemplate.getChooseData();
        humidity = mTemplate.getEditText();

        if (TextUtils.isEmpty(mGetTime)
                || TextUtils.isEmpty(mPutTime)
                || humidity == null
                || TextUtils.isEmpty(chooseData)
                || MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode())) {
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }

        // For example, checking an option whose type equals CheckTagAnnotation.COMPATIBLE, once
        // both times are set, gives title 符合, judge 1 and that option's text as the result.
        if (checkBoxTag == CheckTagAnnotation.COMPATIBLE.status) {
            mResultView.setTitle("符合");
            mJoin.setJudge(1);
            mJoin.setResult(checkValue);
        } else if (checkBoxTag == CheckTagAnnotation.INCOMPATIBLE.status) {
            mResultView.setTitle("不符合");
            mJoin.setJudge(2);
            mJoin.setResult(checkValue);
        } else {
            mJoin.setJudge(0);
            mResultView.setTitle("未定义");
            mJoin.setResult("");
        }
    }

    /**
     * 保存按钮
     *
     * @param v 保存按钮
     */
    private void onSaveClick(View v) {
        // Passes the temperature text, both time strings, the device name and code, and the join
        // to the presenter; on success the presenter calls saveSuccessfully.
        String chooseData = mTemplate.getChooseData();
        String deviceName = mChoose.getDeviceName();
        String deviceCode = mChoose.getDeviceCode();
        mPresenter.save(chooseData, mPutTime, mGetTime, deviceName, deviceCode, mJoin);
    }

    /**
     * 重置按钮
     *
     * @param v 重置按钮
     */
    private void onReplacementClick(View v) {
        // Clears the template, the times, the option boxes (their listeners also empty the result)
        // and the chooser, then nulls the join's measured fields. The id, data id, type and item
        // id are kept.
        mTemplate.setChooseText("请选择");
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        mTemplate.setEditTextText("");
        int childCount = layout_2.getChildCount();
        mPutTime = "";
        mGetTime = "";
        for (int i = 0; i < childCount; i++) {
            View childAt = layout_2.getChildAt(i);
            if (childAt instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) childAt;
                checkBox.setChecked(false);
            }
        }

        mChoose.clean();


        mJoin.setTemperature(null);
        mJoin.setResult(null);
        mJoin.setInstrumentNameList(null);
        mJoin.setInstrumentCodeList(null);
        mJoin.setJudge(0);
        mJoin.setHumidity(null);
        mJoin.setEndDate(null);
        mJoin.setBeginDate(null);

        // The not-applicable box exists only for CAN items, so it is unchecked only for them.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }


    /**
     * 跳转到选择设备界面
     */
    private void jumpDeviceChooseFragment() {
        // Passes the current device name and code so the chooser page can show the existing
        // selection; that page is looked up by class name.
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        // onView reads this bean immediately, so the arguments must contain it under
        // "cell_pass_bean".
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void onResult(FragmentResult result) {
        switch (result.code) {
            // 选择设备返回值
            case 1507:
                // The list is taken only when this fragment started the choice; the flag is
                // cleared so a later result with the same code is ignored.
                if (isClickChoose) {
                    isClickChoose = false;
                    List<Instrument> chooseList = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());

                    mChoose.setDevice(chooseList);

                    mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                    mJoin.setInstrumentNameList(mChoose.getDeviceName());
                    checkData();
                }
                break;
            default:
                break;
        }
    }


    /**
     * 是否覆盖本地数据
     */
    @Override
    public void showDialog() {
        // Keeping the stored record calls uploadData. Declining first resets every input and then
        // calls coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), isOk -> {
            if (isOk) {
                mPresenter.uploadData();
            } else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsDry blockPhysicsDry) {
        // A judge still in the CHECKING status is loaded as 0, so the record is handled as
        // undefined.
        if (blockPhysicsDry.getJudge() != null && blockPhysicsDry.getJudge() == JudgeResultStatus.CHECKING.status) {
            blockPhysicsDry.setJudge(0);
        }


        Long beginDate = blockPhysicsDry.getBeginDate();
        // A null or zero timestamp leaves the time unset in the view, but the join copies the raw
        // value either way.
        if (beginDate != null && beginDate != 0) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
            mPutTime = beginDate.toString();
        }

        mJoin.setBeginDate(blockPhysicsDry.getBeginDate());
        Long endDate = blockPhysicsDry.getEndDate();
        if (endDate != null && endDate != 0) {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
            mGetTime = endDate.toString();
        }
        mJoin.setEndDate(blockPhysicsDry.getEndDate());

        // This local shadows the field of the same name; the field keeps holding dry_a for the
        // range.
        BigDecimal temperature = blockPhysicsDry.getTemperature();
        if (temperature != null) {
            mTemplate.setChooseText(temperature + "");
        }
        mJoin.setTemperature(blockPhysicsDry.getTemperature());

        mTemplate.setEditTextText(blockPhysicsDry.getHumidity() != null ? blockPhysicsDry.getHumidity().toString() : "");
        // Humidity is shown as text and stored in the join as an int; a missing value gives an
        // empty field and null.
        mJoin.setHumidity(blockPhysicsDry.getHumidity() != null ? blockPhysicsDry.getHumidity().intValue() : null);


        Integer judge = blockPhysicsDry.getJudge();
        if (judge != null) {
            CheckBox button;
            if (judge != 0) {
                int childCount = layout_2.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = layout_2.getChildAt(i);
                    if (childAt instanceof CheckBox) {
                        button = (CheckBox) childAt;
                        String tagValue = (String) button.getTag(R.id.tag_value);
                        button.setChecked(tagValue.equals(blockPhysicsDry.getResult()));
                    }
                }
                mJoin.setResult(blockPhysicsDry.getResult());

                if (judge == JudgeResultStatus.QUALIFIED.status) {
                    mResultView.setTitle("符合");
                    mJoin.setJudge(1);
                } else {
                    mResultView.setTitle("不符合");
                    mJoin.setJudge(2);
                }
            } else {
                mResultView.setTitle("未定义");
            }
            mJoin.setJudge(blockPhysicsDry.getJudge());
            mJoin.setResult(blockPhysicsDry.getResult());
        }

        CheckBox button;

        // The option boxes are set from the stored result whatever the judge is, so a record with
        // judge 0 and a result still ticks that option.
        if (!TextUtils.isEmpty(blockPhysicsDry.getResult())) {
            int childCount = layout_2.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = layout_2.getChildAt(i);
                if (childAt instanceof CheckBox) {
                    button = (CheckBox) childAt;
                    String tagValue = (String) button.getTag(R.id.tag_value);
                    button.setChecked(tagValue.equals(blockPhysicsDry.getResult()));
                }
            }
        }

        String instrumentCodeList = blockPhysicsDry.getInstrumentCodeList();
        String instrumentNameList = blockPhysicsDry.getInstrumentNameList();

        // Without stored instrument codes, the chooser falls back to its own initDevice; with
        // them, the codes are copied to both the chooser and the join.
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            mChoose.setDeviceCode(instrumentCodeList);
            mJoin.setInstrumentCodeList(instrumentCodeList);
        } else {
            mChoose.initDevice();
        }

        if (!TextUtils.isEmpty(instrumentNameList)) {
            mChoose.setDeviceName(instrumentNameList);
            mJoin.setInstrumentNameList(instrumentNameList);
        }
        setJudgeIfNotApplicable(judge);
    }

    /**
     * The stored judge is compared with the ordinal of NOT_APPLICABLE, the same encoding
     * initResultView writes into the join.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && (judge == JudgeResult.NOT_APPLICABLE.ordinal())) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void setTime(String time, int type) {
        // Type 1 sets the put-in time and clears any take-out time, because the duration runs from
        // the new start. It then opens RecheckDialog with a reminder text built from the product
        // kind, the name, the temperature and the hours. Any other type sets only the take-out
        // time.
        if (type == 1) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime = time;
            mTemplate.resetBottomContent("取出时间：");
            mGetTime = "";
            String chooseData = mTemplate.getChooseData();

            String s = (mBean.getType() == 0 ? "半成品" : "成品") + mBean.getName() + "检验,温度" + chooseData + ",时长" + mHour + "h,时间已到,请前往处理。";
            // The reminder length is given in minutes: for example, 2 hours becomes 120.
            BigDecimal newTime = mHour.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mHour + "", mBean.getRemindName(), s, mBean.getShowSave(), (isOk, name, description) -> {
                if (isOk) {
                    mPresenter.setMission(mBean.getDataId(), name, description, "physics_49_dry", newTime);
                }
            });
        } else {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime = time;
        }

        // A new time can complete the inputs, so the judgement is recomputed.
        checkData();
    }

    @Override
    public void saveSuccessfully() {
        // A successful save closes this page.
        removeFragment(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A null humidity, as in an empty field, is also written to the join, so the stored
        // humidity always follows the current text.
        humidity = mTemplate.getEditText();
        mJoin.setHumidity(humidity);
    }
}
