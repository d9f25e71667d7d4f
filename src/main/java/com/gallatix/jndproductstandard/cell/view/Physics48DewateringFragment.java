/*
 * Edits one inspection record for a single test item, shown as a list of single-choice options
 * plus an instrument picker and a "not applicable" switch. Every handler writes its state into
 * mJoin, which is the object handed to the presenter on save or merge. onView reads mBean, seeds
 * mJoin, builds the views and then asks the presenter to load any stored record. setData fills the
 * form from that record, and showDialog lets the user either merge with it or reset and keep local
 * data. Judge values written here are 0 with the undefined title, 1 for "conforms", 2 for "does
 * not conform", and the NOT_APPLICABLE ordinal.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.CheckTagAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsDewateringJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsDewatering;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics48DewateringContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics48DewateringPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.util.List;

public class Physics48DewateringFragment extends JndFragment implements IPhysics48DewateringContract.View
{
    /**
     * Filled in getBundleExtras from the "cell_pass_bean" parcelable; onView dereferences it
     * straight away, so it must be non-null by then.
     */
    private CellPassBean mBean;
    private IPhysics48DewateringContract.Presenter mPresenter;

    private LinearLayout mCheckBoxLayout;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    private TextView mTestRequest;
    private SpannableTextView mSpannable;

    /**
     * The record under edit; the checkbox, device, reset and not-applicable handlers all write
     * judge, result and instrument fields here.
     */
    private BlockPhysicsDewateringJoin mJoin;
    /**
     * Result type of the currently checked option, or -1 when none is checked; checkData
     * re-derives the judge from it after the devices change.
     */
    private int mCheckTag=-1;
    /**
     * Result value of the checked option, written back into mJoin by checkData; reset to an empty
     * string when the option is unchecked.
     */
    private String mCheckValue;

    private ContainerLayout mTitle;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter=new Physics48DewateringPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }


    @Override
    protected int onLayout() {
        return R.layout.fragment_physics48_dewatering;
    }


    @Override
    protected void onView(View view) {

        mSpannable=view.findViewById(R.id.spannable);
        mTestRequest=view.findViewById(R.id.test_request);
        mCheckBoxLayout=view.findViewById(R.id.check_box_layout);
        mResultView=view.findViewById(R.id.result);
        mChoose=view.findViewById(R.id.choose);
        mRemade=view.findViewById(R.id.remade);
        mSave=view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button, so the record can only be viewed and reset.
        if(mBean.getShowSave()==1){
            mSave.setVisibility(View.GONE);
        }
        mTitle=view.findViewById(R.id.title);

        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));

        // mJoin starts with judge 0 and a null id; Long.parseLong throws NumberFormatException if
        // the bean's data id is not a decimal number.
        mJoin=new BlockPhysicsDewateringJoin();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // Order matters: options, result view and device handlers exist, and bean devices are
        // pre-filled, before the load request, so a stored record passed to setData can overwrite
        // them.
        init();

        initResultView();

        initMachine();

        initDevice();

        // The false flag separates this first load from onSaveClick, which calls the same method
        // with true.
        mPresenter.getBlockPhysicsDewateringByTypeAndDataId(mBean,false);

    }

    private void initDevice() {
        //选择设备
        if(!TextUtils.isEmpty(mBean.getDeviceNameTop())){
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    private void initMachine() {
        //选择设备
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // After any selection change the instrument strings are copied again and checkData
        // recomputes the judge for the new devices.
        mChoose.setCheckChangeCall(b->{
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        });
        mChoose.setClickCall(v -> {
            // Clicks on the chooser are ignored while the record is marked not applicable.
            if(mJoin.getJudge()!=JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {
        //结果
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The switch is shown only when the bean allows a not-applicable result. On check,
        // onReplacementClick runs first and clears options, devices and judge; the lines after it
        // then set the NOT_APPLICABLE judge and title, and re-tick the switch that the reset may
        // have unticked.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if(isChecked){//无此项目
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mChoose.setEnabled(false);
                // Disabling every option and the chooser prevents picking a result while not
                // applicable.
                for(int i =mCheckBoxLayout.getChildCount()-1;i>=0;i--){
                    View childAt =mCheckBoxLayout.getChildAt(i);
                    childAt.setEnabled(false);
                }
            }else {
                // Unchecking returns to judge 0 and re-enables the inputs; options cleared by the
                // earlier reset stay unchecked.
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                for(int i =mCheckBoxLayout.getChildCount()-1;i>=0;i--){
                    View childAt =mCheckBoxLayout.getChildAt(i);
                    childAt.setEnabled(true);
                }
            }
        });
    }


    /**
     * Left empty because loading starts from onView.
     */
    @Override
    protected void getData() {
    }

    private void init() {

        mTitle.setTitleText(mBean.getName());
        //要求
        mTestRequest.setText(mBean.getTestTitle());

        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        // A null or empty option list creates no checkboxes; the rest of the form still works.
        if(companyItemOptions!=null&&companyItemOptions.size()>0) {
            for (int i = 0; i < companyItemOptions.size(); i++) {
                CompanyItemOption remoteCheckBox = companyItemOptions.get(i);
                CheckBox checkBox = new CheckBox(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins and padding are raw pixel values; only boxes after the first get the 15
                // px top gap.
                if (i != 0) {
                    layoutParams.topMargin = 15;
                }
                layoutParams.leftMargin = 5;
                checkBox.setLayoutParams(layoutParams);
                checkBox.setTextColor(Color.WHITE);
                checkBox.setButtonDrawable(null);
                checkBox.setCompoundDrawablePadding(10);
                checkBox.setBackgroundColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), R.color.transparent));
                checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
                checkBox.setTextSize(15f);
                checkBox.setPadding(15, 0, 0, 0);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                checkBox.setText(remoteCheckBox.getResultValue());
                // The type (Integer) and value (String) tags are read back under these ids by the
                // checked-change listener and by setData.
                checkBox.setTag(R.id.tag_type, remoteCheckBox.getResultType());
                checkBox.setTag(R.id.tag_value, remoteCheckBox.getResultValue());

                checkBox.setTextColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));

                // Unchecking every box and then restoring this one's state keeps at most one
                // option checked. The true branch runs last for the clicked box, so its judge,
                // result, mCheckTag and mCheckValue are what remain.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    for (int j = mCheckBoxLayout.getChildCount() - 1; j >= 0; j--) {
                        CheckBox vi = (CheckBox) mCheckBoxLayout.getChildAt(j);
                        vi.setChecked(false);
                    }
                    buttonView.setChecked(isChecked);
                    if (isChecked) {
                        Integer checkTag = (Integer) buttonView.getTag(R.id.tag_type);
                        String checkValue = (String) buttonView.getTag(R.id.tag_value);

                        //判断是否必须
                        if (MachineCheckUtil.isMachineMust(mChoose.getDeviceCode())) {
                            if (checkTag == 1) {
                                mResultView.setTitle("符合");
                                mJoin.setJudge(1);
                            } else {
                                mResultView.setTitle("不符合");
                                mJoin.setJudge(2);
                            }
                        } else {
                            mJoin.setJudge(0);
                            mResultView.setTitle("未定义");
                        }
                        // Remembered so checkData can recompute the judge when only the devices
                        // change.
                        mCheckTag = checkTag;
                        mCheckValue = checkValue;
                        mJoin.setResult(checkValue);
                    } else {
                        mJoin.setJudge(0);
                        mResultView.setTitle("未定义");
                        mJoin.setResult("");
                        mCheckTag = -1;
                        mCheckValue="";
                    }
                });
                mCheckBoxLayout.addView(checkBox, i);
            }
        }
        // Opens the requirement detail page, passing the bean's request id under Constant.ID.
        mTestRequest.setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID,mBean.getmRequestId());
            addFragment(new TestRequirementFragment(),bundle);
        });

        // A fixed first line, then the bean's remark when it is non-empty; display() is called
        // after all slices are added.
        mSpannable.addSlice(new Slice.Builder("粉质浮在水面保持30min不下沉")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        if(!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                    .build());
        }
        mSpannable.display();

        // Opens the instrument picker on each click, with the chooser's current names and codes.
        mChoose.setOnClickListener(v-> jumpDeviceChooseFragment());
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);
    }


    //判断设备与选择结果

    private void checkData(){
        // When MachineCheckYUtil.isMachineMust returns true, the judge is forced to 0 and the
        // stored result is left untouched. Otherwise the remembered tag decides: COMPATIBLE gives
        // 1, INCOMPATIBLE gives 2, and anything else gives 0 with an empty result. Example: after
        // a reset mCheckTag is -1, so the judge becomes 0.
        boolean machineMust = MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode());
        if(machineMust){
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            return;
        }
        if(mCheckTag==CheckTagAnnotation.COMPATIBLE.status){
            mResultView.setTitle("符合");
            mJoin.setJudge(1);
            mJoin.setResult(mCheckValue);
        }else if(mCheckTag==CheckTagAnnotation.INCOMPATIBLE.status){
            mResultView.setTitle("不符合");
            mJoin.setJudge(2);
            mJoin.setResult(mCheckValue);
        }else {
            mJoin.setJudge(0);
            mResultView.setTitle("未定义");
            mJoin.setResult("");
        }
    }

    private void onSaveClick(View v){
        // The current join is handed over before the reload request, so the presenter already
        // holds it when the true-flagged load runs.
        mPresenter.setBlockPhysicsDewateringJoin(mJoin);
        mPresenter.getBlockPhysicsDewateringByTypeAndDataId(mBean,true);
    }


    //重设
    private void onReplacementClick(View v) {
        // Unchecking a checked box fires its listener's false branch, which clears mJoin's result
        // and mCheckTag. The loop runs before the devices are cleared to null and the judge is set
        // to 0.
        for (int i = mCheckBoxLayout.getChildCount() - 1; i >= 0; i--) {
            View vi =mCheckBoxLayout.getChildAt(i);
            if(vi instanceof CheckBox) {
                ((CheckBox) vi).setChecked(false);
            }
        }
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        mResultView.setTitle("未定义");
        mJoin.setJudge(0);
        // The same condition that decided whether showCheckBox displays the not-applicable switch.
        if(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }


    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        // The picker is created by class name; its selection returns through onResult with code
        // 1507.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean=extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        int resultCode = result.code;
        // Only result code 1507 is handled; the instrument list is stored under Instrument's
        // simple class name and cast without a check.
        if (resultCode == 1507) {
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());

            //设置设备
            mChoose.setDevice(instruments);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    @Override
    public void showDialog() {
        // Confirming pushes mJoin and asks for a merge. Declining resets the form through
        // onReplacementClick and then lets the presenter keep its local data.
        JNDDialogUtils.showCoverDialog(getContext(),isOk -> {
            if(isOk){
                mPresenter.setBlockPhysicsDewateringJoin(mJoin);
                mPresenter.mergeBlockPhysicsDewatering();
            }else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsDewatering blockPhysicsDewatering) {
        // A stored CHECKING status is treated as judge 0 before anything below reads it.
        if(blockPhysicsDewatering.getJudge()!=null && blockPhysicsDewatering.getJudge()== JudgeResultStatus.CHECKING.status){
            blockPhysicsDewatering.setJudge(0);
        }
        mJoin.setResult(blockPhysicsDewatering.getResult());
        String deviceCode = blockPhysicsDewatering.getInstrumentCodeList();
        String deviceName = blockPhysicsDewatering.getInstrumentNameList();
        // With no stored instrument code the chooser falls back to its own initDevice instead of
        // keeping earlier values.
        if(!TextUtils.isEmpty(deviceCode)){
            mChoose.setDeviceCode(deviceCode);
            mJoin.setInstrumentCodeList(deviceCode);
        }else {
            mChoose.initDevice();
        }
        if(!TextUtils.isEmpty(deviceName)){
            mChoose.setDeviceName(deviceName);
            mJoin.setInstrumentNameList(deviceName);
        }
        Integer judge = blockPhysicsDewatering.getJudge();
        if(judge!=null){
            if (judge!=0) {
                for (int i = mCheckBoxLayout.getChildCount() - 1; i >= 0; i--) {
                    View vi =mCheckBoxLayout.getChildAt(i);
                    if(vi instanceof CheckBox){
                        String tag = (String)vi.getTag(R.id.tag_value);
                        ((CheckBox) vi).setChecked(tag.equals(blockPhysicsDewatering.getResult()));
                    }
                }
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
            // Overwrites the 1 or 2 set just above, so mJoin keeps exactly the stored judge.
            mJoin.setJudge(blockPhysicsDewatering.getJudge());
        }
        // This pass runs after the stored judge is applied, including for judge 0 or null.
        // Re-checking a box that is already checked does not fire its listener again, but a newly
        // checked one can still change mJoin's judge.
        if(!TextUtils.isEmpty(blockPhysicsDewatering.getResult())){
            for (int i = mCheckBoxLayout.getChildCount() - 1; i >= 0; i--) {
                View vi =mCheckBoxLayout.getChildAt(i);
                if(vi instanceof CheckBox){
                    String tag = (String)vi.getTag(R.id.tag_value);
                    ((CheckBox) vi).setChecked(tag.equals(blockPhysicsDewatering.getResult()));
                }
            }
        }
        setJudgeIfNotApplicable(judge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // Only the NOT_APPLICABLE ordinal ticks the result view's switch; null and other values
        // leave it as it is.
        if (judge!=null&&judge==JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }


    @Override
    public void saveSuccessfully() {
        // Called once the presenter reports the save succeeded, and closes this page.
        removeFragment(this);
    }

}
