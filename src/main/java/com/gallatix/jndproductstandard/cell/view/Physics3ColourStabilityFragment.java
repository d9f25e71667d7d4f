/*
 * Edits one colour-stability inspection record: it shows the required temperature and holding
 * time, lets the user pick a temperature, capture put-in and take-out times, choose instruments
 * and tick one result option, and derives a judge value (0 undefined, 1 conforming, 2 not
 * conforming) into the cached record mJoin. The presenter loads the stored record into setData,
 * delivers captured times to setTime, and receives mJoin on save. The times, the selected option
 * (checkBoxTag and checkValue) and the instrument selection are shared state, and checkData
 * recomputes the judge whenever any of them changes. onView reads mBean, so getBundleExtras must
 * have stored it first, and init must build the option checkboxes before anything iterates
 * mCheckBoxLayout.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsColourStability;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics3ColourStabilityContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics3ColourStabilityPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.util.List;

/**
 * Presenter callbacks arrive through setData, setTime, showDialog and back.
 */
public class Physics3ColourStabilityFragment
        extends JndFragment
        implements
        IPhysics3ColourStabilityContract.View {

    /**
     * Created in initPresenter and used from onView onward, so initPresenter has to run before
     * onView.
     */
    private IPhysics3ColourStabilityContract.Presenter mPresenter;

    // 标题
    private ContainerLayout mTitle;

    // 检验要求说明
    private SpannableTextView mSpannable;

    // 测试请求
    private TextView mTestRequest;

    // 模板
    private TestResultView mTemplate;

    // 结果
    private ResultView mResult;

    // 仪器选择
    private DeviceChooseTextView mChoose;

    // 重做
    private TitleBarRightView mRemade;

    // 保存
    private TitleBarRightView mSave;

    // 标题栏
    private TitleBarView mTitleBar;

    /**
     * Holds only the option checkboxes that init creates, one per CompanyItemOption, in option
     * order.
     */
    private LinearLayout mCheckBoxLayout;

    // 标记是否由本页跳转选择仪器，只有此时才处理仪器选择的返回结果
    private boolean isClickChoose = false;

    // 缓存参数
    private BlockPhysicsColourStability mJoin;

    /**
     * Target temperature, taken from the argument whose English name is colour_stability_a.
     */
    private BigDecimal mTemp;

    /**
     * Holding time in hours, taken from any argument without that English name, so with several
     * such arguments the last one wins.
     */
    private BigDecimal mHour;

    /**
     * Input bean read from the arguments under the key cell_pass_bean; almost every method reads
     * it.
     */
    private CellPassBean mBean;

    // 放入时间
    private String mPutTime;

    // 取出时间
    private String mGetTime;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // A new presenter is built for each call, so a recreated view gets a fresh presenter.
        mPresenter = new Physics3ColourStabilityPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                // Leaving by the back arrow discards unsaved edits without asking.
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_3_colour_stability;
    }

    @Override
    protected void onView(View view) {
        // A fresh record object each time the view is built, so nothing from an earlier view
        // survives.
        mJoin = new BlockPhysicsColourStability();

        mTitle = (ContainerLayout) view.findViewById(R.id.title);
        mSpannable = (SpannableTextView) view.findViewById(R.id.spannable);
        mTestRequest = (TextView) view.findViewById(R.id.test_request);
        mTemplate = (TestResultView) view.findViewById(R.id.template);
        mResult = (ResultView) view.findViewById(R.id.result);
        mChoose = (DeviceChooseTextView) view.findViewById(R.id.choose);
        mRemade = (TitleBarRightView) view.findViewById(R.id.remade);
        mSave = (TitleBarRightView) view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button, so the record cannot be saved from this
        // screen.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mCheckBoxLayout = (LinearLayout) view.findViewById(R.id.check_box_layout);
        // 处于未定义的状态
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's data id is not a decimal
        // number.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // ID为空
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // Must come first, because the not-applicable listener wired next loops over the
        // checkboxes that init adds.
        init();

        mResult.setTitle("未定义");
        // 根据是否允许不适用初始化checkBox
        initResultView();
        initMachine();
        initDevice();

        // The loaded record comes back through setData, which overwrites the defaults set above.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    // 默认显示传入的仪器
    private void initDevice() {
        // The default instrument is applied only when a name is present; the code is copied along
        // with it.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    // 初始化仪器的样式和点击事件
    private void initMachine() {
        // 是否可以不选择仪器
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Any change in the instrument selection is copied into mJoin and the judge is recomputed,
        // because checkData treats an unsatisfied instrument requirement as undefined.
        mChoose.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());

                checkData();
            }
        });

        mChoose.setClickCall(new Action0<View>() {
            @Override
            public void call(View view) {
                // While the record is marked not applicable, tapping the chooser does nothing.
                if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    isClickChoose = true;
                    jumpDeviceChooseFragment();
                }
            }
        });
    }

    // 结果视图初始化
    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());

        // The not-applicable checkbox is shown only when the bean allows nonconformity (CAN
        // status).
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (b) {
                            // 检验项全部清空
                            reset();

                            mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                            mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                            // reset also unchecks this same box, so it is checked again here;
                            // CompoundButton does not re-notify a button from inside its own
                            // listener, so this does not run the handler a second time.
                            mResult.setCheckBoxChecked(true);

                            // 所有检验项变灰
                            for (int j = 0, count = mCheckBoxLayout.getChildCount(); j < count;
                                 j++) {
                                View child = mCheckBoxLayout.getChildAt(j);
                                child.setEnabled(false);
                            }
                            mChoose.setEnabled(false);
                        } else {
                            // Unchecking only restores the undefined state and re-enables inputs;
                            // the options, times and instruments stay cleared from when the box
                            // was checked.
                            mResult.setTitle(JudgeResult.UNDEFINED.getName());
                            mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());

                            for (int j = 0, count = mCheckBoxLayout.getChildCount(); j < count;
                                 j++) {
                                View child = mCheckBoxLayout.getChildAt(j);
                                child.setEnabled(true);
                            }
                            mChoose.setEnabled(true);
                        }
                    }
                });
    }

    private void initTitleBar() {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics3ColourStabilityFragment.this);
            }
        });
    }

    private void init() {
        // Puts the two time rows back to their empty labels; reset does the same.
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        List<CompanyItemArgument> itemArguments = mBean.getCompanyItemArguments();

        // Each argument is sorted by English name: colour_stability_a becomes the temperature and
        // anything else the hours.
        for (int i = 0; i < itemArguments.size(); i++) {
            CompanyItemArgument item = itemArguments.get(i);
            if ("colour_stability_a".equals(item.getEnglishName())) {
                mTemp = item.getValue();
            } else {
                mHour = item.getValue();
            }
        }

        // The five slices build the requirement text; with mTemp 40 and mHour 24 it reads
        // "(40±1)℃保持24h,维持原有色泽不变".
        mSpannable.addSlice(new Slice.Builder("(")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance()
                                .getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("" + mTemp)
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance()
                                .getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("±1)℃保持")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance()
                                .getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("" + mHour)
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance()
                                .getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("h,维持原有色泽不变")
                .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance()
                                .getColorResourceName(getContext(), R.color.textColor))).build());

        List<String> remarks = mBean.getArgumentRemarkList();
        // Only the first remark is appended, and only if the list is non-empty.
        if (remarks != null && remarks.size() > 0) {
            mSpannable.addSlice(new Slice.Builder(remarks.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(getContext(), R.color.textColor))).build());
        }

        mSpannable.display();

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());

        mTemplate.setTitleText("温度℃:");
        // The 1 passed here matches the ±1 shown in the requirement text.
        mTemplate.initTemperature(mTemp, new BigDecimal(1));

        List<CompanyItemOption> options = mBean.getCompanyItemOptions();

        for (int i = 0; i < options.size(); i++) {
            CompanyItemOption option = options.get(i);

            // 动态CheckBox判定
            CheckBox mOption = new CheckBox(getContext());
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first checkbox gets no top margin and each later one gets 15 pixels, so the
            // spacing falls only between options.
            if (0 == i) {
                params1.topMargin = 0;
            } else {
                params1.topMargin = 15;
            }

            params1.leftMargin = 5;

            mOption.setLayoutParams(params1);
            mOption.setTextColor(Color.WHITE);
            // The default check mark is removed; the skinned round drawable set below on the start
            // side serves as the indicator.
            mOption.setButtonDrawable(null);
            mOption.setCompoundDrawablePadding(10);
            mOption.setBackgroundColor(ContextCompat.getColor(getContext(),
                    R.color.transparent));
            mOption.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance()
                    .getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            mOption.setTextSize(15);
            mOption.setPadding(15, 0, 0, 0);
            mOption.setGravity(Gravity.CENTER_VERTICAL);
            mOption.setText(option.getResultValue());
            // Result type and value are stored as tags so that the listener and setData can read
            // them back from the view.
            mOption.setTag(R.id.tag_type, option.getResultType());
            mOption.setTag(R.id.tag_value, option.getResultValue());
            mOption.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                    .getColorResourceName(getContext(), R.color.textColor)));

            mCheckBoxLayout.addView(mOption);

            mOption.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Radio-style behaviour: every box is cleared, then the tapped one is set back
                    // to its new state. Clearing a box that was checked runs that box's own
                    // listener with false, which resets the judge and tag before this handler sets
                    // them.
                    for (int i = 0, count = mCheckBoxLayout.getChildCount(); i < count; i++) {
                        View childView = mCheckBoxLayout.getChildAt(i);
                        if (childView instanceof CheckBox) {
                            ((CheckBox) childView).setChecked(false);
                        }
                    }

                    compoundButton.setChecked(b);

                    if (b) {
                        Integer type = (Integer) compoundButton.getTag(R.id.tag_type);
                        String resultValue = (String) compoundButton.getTag(R.id.tag_value);
                        // 仪器满足要求时才修改判定结果
                        if (MachineCheckUtil.isMachineMust(mChoose.getDeviceCode())) {
                            if (type == 1) {
                                mResult.setTitle("符合");
                                mJoin.setJudge(1);
                                mJoin.setResult(resultValue);
                            } else {
                                mResult.setTitle("不符合");
                                mJoin.setJudge(2);
                                mJoin.setResult(resultValue);
                            }
                        } else {
                            mJoin.setJudge(0);
                            mResult.setTitle("未定义");
                        }

                        // The tag and value are kept so that checkData can re-derive the judge
                        // later, when times, temperature or instruments change.
                        checkBoxTag = type;
                        checkValue = resultValue;
                        // The option text is stored as the result even when the judge stays
                        // undefined.
                        mJoin.setResult(resultValue);
                    } else {
                        mJoin.setJudge(0);
                        mResult.setTitle("未定义");
                        mJoin.setResult("");

                        // -1 marks that no option is selected.
                        checkBoxTag = -1;
                    }
                    // checkData can override what was just set: ticking a conforming option before
                    // the take-out time is captured still ends at judge 0.
                    checkData();
                }
            });
        }
        // 跳转测试要求界面
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The requirement screen is given the bean's request id under Constant.ID.
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
        // 仪器多选标签跳转界面
        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag makes onResult accept the instrument list that the chooser returns.
                isClickChoose = true;
                jumpDeviceChooseFragment();
            }
        });

        // 放入时间
        mTemplate.getTv1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String method = mTemplate.getChooseData();
                // "请选择" is the placeholder that reset writes, so it counts as no temperature
                // chosen.
                if (TextUtils.isEmpty(method) || "请选择".equals(method)) {
                    showMessage("请先选择温度", 1000L);
                    return;
                }

                // An existing put-in time is replaced only after the user confirms. The new time
                // comes back through setTime with type 1.
                if (!TextUtils.isEmpty(mPutTime)) {
                    // 显示一个对话框
                    JNDDialogUtils.showCloseDialog(getContext(),
                            "将覆盖已获取的时间，覆盖后不可恢复，是否确定?",
                            new Action0<Dialog>() {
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

        // 取出时间
        mTemplate.getTv2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String wendu = mTemplate.getChooseData();
                if (TextUtils.isEmpty(wendu) || "请选择".equals(wendu)) {
                    showMessage("请先选择温度", 1000L);
                    return;
                }

                // A take-out time can be captured only after a put-in time exists.
                if (TextUtils.isEmpty(mPutTime)) {
                    showMessage("请先获取放入时间", 1000L);
                    return;
                }

                // TimeControl decides from the hours, the put-in time and the showSave flag
                // whether taking out is allowed yet; if it is not, this handler does nothing more.
                if (TimeControl.canGetTime(mHour, mPutTime, mBean.getShowSave())) {
                    if (!TextUtils.isEmpty(mGetTime)) {
                        // 显示一个对话框
                        JNDDialogUtils.showCloseDialog(getContext(),
                                "将覆盖已获取的时间，覆盖后不可恢复，是否确定?",
                                new Action0<Dialog>() {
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
        });

        // 温度选择
        mTemplate.setSelectItemListener(new SingleChooseTextView.OnItemSelectListener() {

            @Override
            public void onItemSelect(String s) {
                // Choosing a temperature can complete the conditions checkData needs, so the judge
                // is recomputed.
                checkData();
            }
        });

        // 保存
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String wendu = mTemplate.getChooseData();
                String deviceName = mChoose.getDeviceName();
                String deviceCode = mChoose.getDeviceCode();
                // The raw view values and the cached record are passed together. The presenter may
                // answer through showDialog or back.
                mPresenter.save(wendu, mPutTime, mGetTime, deviceName, deviceCode, mJoin);
            }
        });
        // 重做
        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
    }

    private void reset() {
        // Clears the temperature, both times, the option selection (whose listeners reset the
        // judge, tag and result), the instruments, and, when available, the not-applicable box.
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        mTemplate.setChooseText("请选择");

        mGetTime = "";
        mPutTime = "";

        for (int i = 0, count = mCheckBoxLayout.getChildCount(); i < count; i++) {
            View childView = mCheckBoxLayout.getChildAt(i);
            if (childView instanceof CheckBox) {
                ((CheckBox) childView).setChecked(false);
            }
        }

        mChoose.clean();

        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            // Unchecking the not-applicable box runs its listener, which re-enables the options
            // and the chooser.
            mResult.setCheckBoxChecked(false);
        }
    }

    @Override
    protected void onResult(FragmentResult result) {
        // 仪器选择返回
        if (result.code == 1507 && isClickChoose) {
            isClickChoose = false;
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(
                    Instrument.class.getSimpleName());

            mChoose.setDevice(instruments);
            checkData();
        }
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        // The chooser is looked up by class name and given the current names and codes.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"),
                bundle);
    }

    private void checkData() {
        // A not-applicable record keeps its judge; nothing else can change it while that box is
        // checked.
        if (mJoin.getJudge() != null && mJoin.getJudge() == JudgeResult.NOT_APPLICABLE.ordinal()) {
            return;
        }
        String wendu = mTemplate.getChooseData();
        String machine = mChoose.getDeviceCode();

        // All four conditions are needed before an option can decide the result: a put-in time, a
        // take-out time, a chosen temperature and a satisfied instrument requirement.
        if (TextUtils.isEmpty(mGetTime) || TextUtils.isEmpty(mPutTime) || TextUtils.isEmpty(wendu)
                || !MachineCheckUtil.isMachineMust(machine)) {
            mResult.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }

        // Example: with both times, temperature 40 and valid instruments, a selected option whose
        // tag equals COMPATIBLE gives judge 1 and its value as the result.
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
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Runs before onView reads mBean.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void getData() {
    }

    /**
     * Value of the most recently selected option, used by checkData.
     */
    private String checkValue;

    /**
     * -1 means no option is currently selected.
     */
    private int checkBoxTag = -1;

    @Override
    public void setData(BlockPhysicsColourStability data) {
        // A stored CHECKING status is loaded as 0, so the editor starts undefined.
        if (data.getJudge() != null
                && data.getJudge() == JudgeResultStatus.CHECKING.status) {
            data.setJudge(0);
        }

        // 保留记录ID
        mJoin.setId(data.getId());

        // 仪器赋值
        String instrumentCode = data.getInstrumentCodeList();
        String instrumentName = data.getInstrumentNameList();
        // Without a stored code the chooser is initialised by its own initDevice, which leaves
        // mJoin's instrument fields as they were set in onView.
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

        // 放入时间
        Long time = data.getBeginDate();
        // Times are epoch milliseconds, with null or 0 meaning not recorded. They are kept as
        // decimal strings, the same form setTime receives.
        if (time != null && time != 0) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(time));
            mPutTime = time.toString();
        }
        Long time2 = data.getEndDate();
        if (time2 != null && time2 != 0) {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(time2));
            mGetTime = time2.toString();
        }

        BigDecimal wendu = data.getTemperature();
        if (wendu != null) {
            mTemplate.setChooseText(MathUtil.stripTrailingToString(wendu) + "");
        }

        Integer judgeStatus = data.getJudge();
        mResult.setTitle("未定义");

        // Checking the matching box runs its listener, which recomputes the judge; the stored
        // judge is applied after this loop, so the loaded value wins.
        if (!TextUtils.isEmpty(data.getResult())) {
            for (int i = 0, count = mCheckBoxLayout.getChildCount(); i < count; i++) {
                View childView = mCheckBoxLayout.getChildAt(i);
                if (childView instanceof CheckBox) {
                    String t = (String) childView.getTag(R.id.tag_value);
                    ((CheckBox) childView).setChecked(t.equals(data.getResult()));
                }
            }
        } else {
            for (int i = 0, count = mCheckBoxLayout.getChildCount(); i < count; i++) {
                View childView = mCheckBoxLayout.getChildAt(i);
                if (childView instanceof CheckBox) {
                   View  childView1 = mCheckBoxLayout.getChildAt(i);
                    CheckBox checkBox = (CheckBox) childView1;

                    String tag = (String) checkBox.getTag(R.id.tag_value);
                    ((CheckBox) childView).setChecked(false);
                }
            }
        }

        // The branches only choose the title. mJoin ends up holding the loaded judge value itself.
        if (judgeStatus != null) {
            if (judgeStatus == 0) {
                mResult.setTitle("未定义");
            } else if (judgeStatus == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResult.setTitle("不符合");
                mJoin.setJudge(2);
            }

            mJoin.setJudge(data.getJudge());
        }
        // Checking this box runs the listener from initResultView, which calls reset and so clears
        // the times, temperature and instruments just loaded.
        setJudgeIfNotApplicable(judgeStatus);
    }

    private void setJudgeIfNotApplicable(Integer judgeStatus) {
        if (judgeStatus != null && judgeStatus == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }
    }

    /**
     * @param time 获取的毫秒值
     * @param type 1为放入时间，2为取出时间
     */
    @Override
    public void setTime(final String time, int type) {
        // A new put-in time clears the take-out time, since the holding period starts again.
        if (type == 1) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime = time;

            mTemplate.resetBottomContent("取出时间：");
            mGetTime = "";

            String tempTitle = mTemplate.getChooseData();
            String msg = mBean.getName() + "检验," + "温度" + tempTitle + ",时长" + mHour + "h,时间已到,请前往处理。";

            // The reminder length in minutes: 24 hours gives 1440.
            final BigDecimal totalTimes = mHour.multiply(new BigDecimal(60));

            RecheckDialog.showDialog(getContext(), mHour + "", mBean.getRemindName(), msg,
                    mBean.getShowSave(), new Action2<Boolean, String, String>() {
                        @Override
                        public void call(Boolean aBoolean, String one, String two) {
                            // The reminder is scheduled only when the dialog is confirmed, using
                            // the two strings the dialog returns.
                            if (aBoolean) {
                                mPresenter.setMission(mBean.getDataId(), one, two, "physics_3_colour_stability", totalTimes);
                            }
                        }
                    });
        } else {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime = time;
        }

        // Either time can complete or break the conditions in checkData, so the judge is
        // recomputed.
        checkData();
    }

    @Override
    public void showDialog() {
        // Choosing true uploads the data; choosing false clears the form and then asks the
        // presenter to overwrite the local data.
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
        // Called by the presenter to close this screen.
        removeCurrentFragment();
    }
}
