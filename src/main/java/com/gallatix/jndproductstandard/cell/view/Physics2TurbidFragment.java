/*
 * Edits one turbidity inspection record: it builds one checkbox per company option from the
 * CellPassBean, makes them act as a single choice, and turns the chosen option plus the device
 * selection into a judge and result on mJoin, which the presenter saves. mBean must already be
 * filled by getBundleExtras before onView runs, because onView reads it at once. The option boxes
 * are created in init before the presenter's getData is called, so that setData can tick the
 * stored result among them. mCheckTag, mCheckValue and the device selection are shared by the
 * option listener, the device callbacks and onResult, and each of them rebuilds the judge from
 * that shared state.
 */
package com.gallatix.jndproductstandard.cell.view;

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

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.CheckTagAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsTurbid;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics2TurbidContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics2TurbidPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.util.List;

public class Physics2TurbidFragment extends JndFragment implements IPhysics2TurbidContract.View {
    private TitleBarView mTitleBar;
    private ContainerLayout mTitle;
    private TitleBarRightView mSave;
    private SpannableTextView mSpannable;
    private TitleBarRightView mRemade;
    /**
     * Holds the item name, options, arguments and flags; it is read without null checks from
     * onView onward.
     */
    private CellPassBean mBean;
    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    private ResultView mResult;
    /**
     * Result value of the option that is checked now, or empty after it is unchecked; it is reused
     * to refill the result when the device selection changes.
     */
    private String mCheckValue;
    private DeviceChooseTextView mChoose;
    private IPhysics2TurbidContract.Presenter mPresenter;
    /**
     * Record that is edited and saved; its judge is 0 with the title "未定义", 1 with "符合", 2 with
     * "不符合", or the JudgeResult not-applicable ordinal.
     */
    private BlockPhysicsTurbid mJoin;
    /**
     * Set just before the device picker opens, so onResult applies a picker result only when this
     * fragment asked for it; it is cleared once the result is used.
     */
    private boolean isClickChoose = false;
    /**
     * Result type of the checked option, or -1 when no option is checked; it is compared with the
     * CheckTagAnnotation statuses to rebuild the judge after a device change.
     */
    private int mCheckTag = -1;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics2TurbidPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_2_turbid;
    }

    @Override
    protected void onView(View view) {
        mJoin = new BlockPhysicsTurbid();
        mTitle = view.findViewById(R.id.title);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A getShowSave value of 1 hides the save button, so the record can't be saved from this
        // screen.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        // A new record starts undefined with a null id; setData later copies in the stored id.
        // Long.parseLong throws if the bean's data id is null or not a decimal number.
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mResult.setTitle("未定义");
        mSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // init must add the option boxes before getData runs, because setData checks boxes by
        // walking mCheckBoxLayout's children.
        init();
        initResultView();
        initMachine();
        initDevice();
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    private void initDevice() {
        // The bean's preset device is applied only when its top device name is non-empty; the code
        // is copied along with the name.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
        }
    }

    private void initMachine() {
        // getUseInstrument decides whether the picker may be left with no device selected.
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // On each change to the device selection, the record takes the new codes and names and the
        // judge is rebuilt. No device gives judge 0 and an empty result. Otherwise mCheckTag
        // chooses judge 1 or 2, with mCheckValue as the result, and any other tag, such as -1,
        // falls back to 0.
        mChoose.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean isCheck) {
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());
                if (TextUtils.isEmpty(mChoose.getDeviceCode())) {
                    mJoin.setJudge(0);
                    mResult.setTitle("未定义");
                    mJoin.setResult("");
                } else {
                    if (mCheckTag == CheckTagAnnotation.COMPATIBLE.status) {
                        mResult.setTitle("符合");
                        mJoin.setJudge(1);
                        mJoin.setResult(mCheckValue);
                    } else if (mCheckTag == CheckTagAnnotation.INCOMPATIBLE.status) {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                        mJoin.setResult(mCheckValue);
                    } else {
                        mJoin.setJudge(0);
                        mResult.setTitle("未定义");
                        mJoin.setResult("");
                    }
                }
            }
        });
        mChoose.setClickCall(new Action0<View>() {
            @Override
            public void call(View view) {
                // Once the record is marked not applicable, this callback does not open the
                // picker.
                if (mJoin.getJudge()
                        != JudgeResult.NOT_APPLICABLE.ordinal()) {
                    isClickChoose = true;
                    jumpDeviceChooseFragment();
                }
            }

        });
    }

    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable box is shown only when getCanInconformity equals
        // CanInconformityAnnotation.CAN.status.
        mResult.showCheckBox(mBean.getCanInconformity()
                        == CanInconformityAnnotation
                        .CAN.status,
                new CompoundButton
                        .OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton checkBox, boolean isChecked) {
                        if (isChecked) {
                            // reset runs first and sets the judge to 0. The not-applicable ordinal
                            // is then written over it, and every option and the picker are
                            // disabled, so no other input can change the judge until the box is
                            // unchecked.
                            reset();
                            mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                            mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                            mResult.setCheckBoxChecked(true);
                            int childCount = mCheckBoxLayout.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                mCheckBoxLayout.getChildAt(i).setEnabled(false);
                            }
                            mChoose.setEnabled(false);
                        } else {
                            // Unchecking goes back to undefined and re-enables the inputs, but it
                            // doesn't restore the option or devices that reset cleared.
                            mResult.setTitle(JudgeResult.UNDEFINED.getName());
                            mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                            int childCount = mCheckBoxLayout.getChildCount();
                            for (int i = 0; i < childCount; i++) {
                                mCheckBoxLayout.getChildAt(i).setEnabled(true);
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
                removeFragment(Physics2TurbidFragment.this);
            }
        });
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // getCompanyItemOptions must be non-null. Each option becomes one checkbox inserted at its
        // list index, and every box except the first gets a 15-pixel top margin.
        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        for (int i = 0; i < companyItemOptions.size(); i++) {
            CompanyItemOption companyItemOption = companyItemOptions.get(i);
            CheckBox checkBox = new CheckBox(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                layoutParams.topMargin = 15;
            }
            layoutParams.leftMargin = 5;
            checkBox.setLayoutParams(layoutParams);
            checkBox.setTextColor(Color.WHITE);
            // With the stock button drawable removed, the skin's round indicator set as the start
            // compound drawable marks the checked state.
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            checkBox.setTextSize(15);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setText(companyItemOption.getResultValue());
            // The listener and setData read these two tags back, so tag_type must hold an Integer
            // and tag_value a String.
            checkBox.setTag(R.id.tag_type, companyItemOption.getResultType());
            checkBox.setTag(R.id.tag_value, companyItemOption.getResultValue());
            // Replaces the white set above with the skin's text colour.
            checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 单选：先清空全部，再恢复当前项
                    int childCount = mCheckBoxLayout.getChildCount();
                    // Unchecking a sibling that was checked runs that sibling's listener, which
                    // clears mCheckTag, mCheckValue and the result and sets judge 0. This box's
                    // own state is written only after the loop, so the new choice is the one that
                    // stays.
                    for (int i = 0; i < childCount; i++) {
                        CheckBox childAt = (CheckBox) mCheckBoxLayout.getChildAt(i);
                        childAt.setChecked(false);
                    }
                    buttonView.setChecked(isChecked);
                    if (isChecked) {
                        Integer checkType = (Integer) buttonView.getTag(R.id.tag_type);
                        String checkValue = (String) buttonView.getTag(R.id.tag_value);
                        // Example: with a device code that MachineCheckUtil.isMachineMust accepts,
                        // an option of type 1 gives judge 1 "符合" and any other type gives judge 2
                        // "不符合". Without such a code the judge stays 0, but the tag and value are
                        // still stored, so a later device pick can rebuild the judge.
                        if (MachineCheckUtil.isMachineMust(mChoose.getDeviceCode())) {
                            if (checkType == 1) {
                                mResult.setTitle("符合");
                                mJoin.setJudge(1);
                            } else {
                                mResult.setTitle("不符合");
                                mJoin.setJudge(2);
                            }
                        } else {
                            mJoin.setJudge(0);
                            mResult.setTitle("未定义");
                        }
                        mCheckTag = checkType;
                        mCheckValue = checkValue;
                        mJoin.setResult(checkValue);
                    } else {
                        mJoin.setJudge(0);
                        mResult.setTitle("未定义");
                        mJoin.setResult("");
                        mCheckTag = -1;
                        mCheckValue = "";
                    }
                }
            });
            mCheckBoxLayout.addView(checkBox, i);
        }
        // The first company argument's value, followed by the fixed "℃水质清晰，不浑浊" phrase, forms the
        // requirement text. get(0) throws if getCompanyItemArguments is empty.
        mSpannable.addSlice(new Slice.Builder(mBean.getCompanyItemArguments().get(0).getValue() + "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("℃水质清晰，不浑浊")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        // Only the first remark is appended, and only when the list has one.
        if (argumentRemarkList != null && argumentRemarkList.size() > 0) {
            mSpannable.addSlice(new Slice.Builder(argumentRemarkList.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mJoin carries whatever judge and result the last listener or callback wrote,
                // together with the picker's current code and name.
                mPresenter.save(mJoin, mChoose.getDeviceCode(), mChoose.getDeviceName());
            }
        });
        // This plain click listener opens the picker without the not-applicable check that the
        // setClickCall callback makes.
        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isClickChoose = true;
                jumpDeviceChooseFragment();
            }
        });
        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the form through reset.
                reset();
            }
        });
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The requirement screen receives the bean's request id under Constant.ID.
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }

    /**
     * Unchecking a checked option fires its listener, which clears mCheckTag, mCheckValue and the
     * result. clean then drops the devices, and the not-applicable box is cleared only where it is
     * shown.
     */
    private void reset() {
        int childCount = mCheckBoxLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mCheckBoxLayout.getChildAt(i);
            if (childAt instanceof CheckBox) {
                CheckBox checkBox = (CheckBox) childAt;
                checkBox.setChecked(false);
            }
        }
        mChoose.clean();
        mResult.setTitle("未定义");
        mJoin.setJudge(0);
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        int code = fragmentResult.code;
        // Only result code 1507 is handled, and only when isClickChoose is set. The bundle carries
        // the chosen Instrument list under the class's simple name.
        if (code == 1507) {
            if (isClickChoose) {
                isClickChoose = false;
                Bundle bundle = fragmentResult.mBundle;
                List<Instrument> serializable = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
                mChoose.setDevice(serializable);
                // Same rebuild as the check-change callback in initMachine. Example: mCheckTag
                // equal to COMPATIBLE.status and mCheckValue "X" give judge 1, "符合" and result
                // "X".
                if (TextUtils.isEmpty(mChoose.getDeviceCode())) {
                    mJoin.setJudge(0);
                    mResult.setTitle("未定义");
                    mJoin.setResult("");
                } else {
                    if (mCheckTag == CheckTagAnnotation.COMPATIBLE.status) {
                        mResult.setTitle("符合");
                        mJoin.setJudge(1);
                        mJoin.setResult(mCheckValue);
                    } else if (mCheckTag == CheckTagAnnotation.INCOMPATIBLE.status) {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                        mJoin.setResult(mCheckValue);
                    } else {
                        mJoin.setJudge(0);
                        mResult.setTitle("未定义");
                        mJoin.setResult("");
                    }
                }
            }
        }
    }

    private void jumpDeviceChooseFragment() {
        // 携带  设备选择的数据，初始化进入MultiSelectInstrumentByUnselectFragment
        Bundle bundle = new Bundle();
        // The current names and codes are passed so the picker can start from the present
        // selection.
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }


    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The arguments must carry "cell_pass_bean", since onView uses mBean without a null check.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsTurbid physicsTurbid) {
        Integer judge = physicsTurbid.getJudge();
        // A loaded judge equal to JudgeResultStatus.CHECKING.status is rewritten to 0, so an
        // in-progress state never shows as a conclusion.
        if (judge != null && physicsTurbid.getJudge() == JudgeResultStatus.CHECKING.status) {
            // 正在检验中的，不能为这个结论
            physicsTurbid.setJudge(0);
        }
        mJoin.setId(physicsTurbid.getId());
        String instrumentCodeList = physicsTurbid.getInstrumentCodeList();
        String instrumentNameList = physicsTurbid.getInstrumentNameList();
        // With no stored codes, initDevice leaves the picker to set up its own devices; the names
        // are copied separately and only when present.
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
        Integer judge1 = physicsTurbid.getJudge();
        // Boxes are matched on tag_value against the stored result. Checking the matching box
        // fires its listener, which sets mCheckTag, mCheckValue and a provisional judge; the block
        // below then writes over that judge.
        if (!TextUtils.isEmpty(physicsTurbid.getResult())) {
            int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CheckBox childAt = (CheckBox) mCheckBoxLayout.getChildAt(i);
                String checkTag = (String) childAt.getTag(R.id.tag_value);
                childAt.setChecked(checkTag.equals(physicsTurbid.getResult()));
            }
        } else {
            int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CheckBox childAt = (CheckBox) mCheckBoxLayout.getChildAt(i);
                String tag = (String) childAt.getTag(R.id.tag_value);
                childAt.setChecked(false);
            }
        }
        // Example: a loaded judge equal to QUALIFIED.status shows "符合", any other non-zero value
        // shows "不符合", and 0 shows "未定义". After the title is set, the loaded judge number itself
        // is stored on mJoin.
        if (judge1 != null) {
            if (judge1 != 0) {
                if (judge1 == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setTitle("符合");
                    mJoin.setJudge(1);
                } else {
                    mResult.setTitle("不符合");
                    mJoin.setJudge(2);
                }
            } else {
                mResult.setTitle("未定义");
            }
            mJoin.setJudge(physicsTurbid.getJudge());
        } else {
            mJoin.setJudge(0);
            mResult.setTitle("未定义");
        }
        // A loaded judge equal to the not-applicable ordinal ticks the result's not-applicable
        // box.
        setJudgeIfNotApplicable(judge1);
    }

    private void setJudgeIfNotApplicable(Integer status) {
        if (status != null && status == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void showDialog() {
        // If the dialog returns true, the presenter uploads. If it returns false, the form is
        // reset first and then the presenter covers the local data.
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
        // Closes this screen when the presenter asks to go back.
        removeCurrentFragment();
    }
}
