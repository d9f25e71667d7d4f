/*
 * Shows a saved cold-resistance test record and lets the user complete it. getBundleExtras
 * supplies the CellPassBean. onView and init read the bean's arguments to build the requirement
 * text and the temperature template, and getData asks the presenter for the stored record. setData
 * copies that record into the views and into mJoin, the BlockPhysicsCold being assembled. setTime
 * and the device-picker result in onResult update the times and devices, and both end in
 * checkData, which recomputes the displayed verdict and mJoin's judge from the shared fields
 * mPutTime, mGetTime, the chosen temperature, the device code and checkBoxTag.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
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
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsCold;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics10ColdDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics10ColdDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Physics10ColdDetailFragment extends JndFragment implements IPhysics10ColdDetailContract.View {
    private DeviceChooseTextView mChoose;//设备选择

    private BigDecimal mHour;//时长
    /**
     * Numeric timestamp strings from setData or setTime; while either is empty, checkData keeps
     * the verdict at undefined.
     */
    private String mPutTime;//放入时间
    private String mGetTime;//取出时间
    private SpannableTextView mSpannable;//局部富文本显示
    private String checkValue;//选择的对比值
    private IPhysics10ColdDetailContract.Presenter mPresenter;
    private BigDecimal mTempA;//极限温度A
    private BigDecimal mTempB;//极限温度B
    private TextView mTestRequest;//检测要求
    private CellPassBean mBean;
    private TestResultView mTemplate;//试样模板
    private TextResultView mResult;//试验结果
    /**
     * Record sent back through the presenter; checkData sets its judge to 0 for undefined, 1 for
     * pass and 2 for fail.
     */
    private BlockPhysicsCold mJoin;
    private ContainerLayout mTitle;
    /**
     * Gate for onResult: a device-picker result is applied only while this is true, and it is
     * cleared on use.
     */
    private boolean isClickChoose = false;
    /**
     * -1 means no verdict, 1 qualified and 0 unqualified; only setData changes it, from the loaded
     * judge status.
     */
    private int checkBoxTag = -1;
    private LinearLayout mCheckBoxLayout;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics10ColdDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        titleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics10ColdDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Passes the bean, its type and false; the loaded record comes back through the contract's
        // setData.
        mPresenter.getData(mBean,mBean.getType(),false);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_10_cold_detail;
    }

    @Override
    protected void onView(View rootView) {
        // Seeds the record before any data loads: judge 0 (undefined), the bean's data id parsed
        // to a long, and a null id that setData fills in for an existing record.
        mJoin = new BlockPhysicsCold();
        mTitle = rootView.findViewById(R.id.title);
        mSpannable = rootView.findViewById(R.id.spannable);
        mTestRequest = rootView.findViewById(R.id.test_request);
        mTemplate = rootView.findViewById(R.id.template);
        mResult = rootView.findViewById(R.id.result);
        mChoose = rootView.findViewById(R.id.choose);
        mCheckBoxLayout = rootView.findViewById(R.id.check_box_layout);
        mChoose.detailMode();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
    }

    /**
     * Builds the static part of the screen from the bean; it needs mBean already set by
     * getBundleExtras.
     */
    private void init() {
        mTemplate.setTopTimeSelect("放入时间：","取出时间：");
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Arguments other than cold_a and cold_b all go into mHour, so when several are present
        // the last one wins.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument itemArgument = companyItemArguments.get(i);
            if ("cold_a".equals(itemArgument.getEnglishName())) {
                mTempA = itemArgument.getValue();
            } else if("cold_b".equals(itemArgument.getEnglishName())){
                mTempB = itemArgument.getValue();
            }else{//时长
                mHour = itemArgument.getValue();
            }
        }
        // The slices read "(A~B℃)保持Hh"; with A=-18, B=-22 and H=24 the text is "(-18~-22℃)保持24h",
        // followed by the first remark if one exists.
        mSpannable.addSlice(new Slice.Builder("(").textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mTempA)).textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("~").textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mTempB)).textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("℃)保持").textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mHour)).textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("h").textSize(DisplayUtil.sp2px(getContext(), 14)).
                textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        if(argumentRemarkList!=null&&argumentRemarkList.size() >0){
            mSpannable.addSlice(new Slice.Builder(argumentRemarkList.get(0)).textSize(DisplayUtil.sp2px(getContext(), 14)).
                    textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTemplate.setTitleText("温度℃:");
        // The template gets the midpoint and the half-width of the two limits, each truncated
        // toward zero at 9 decimals. For example, A=-20 and B=-15 give a centre of -17.5 and a
        // half-width of 2.5. Both cold_a and cold_b must therefore be present.
        mTemplate.initTemperature(mTempA.add(mTempB).divide(new BigDecimal(2),9, RoundingMode.DOWN)
                , mTempA.subtract(mTempB).abs().divide(new BigDecimal(2),9, RoundingMode.DOWN));
        mBean.getCompanyItemOptions();
        mTemplate.setDetailType();
        // Opens the requirement page for the bean's request id, passed under Constant.ID.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Code 1507 is the device-selection result. The flag is cleared before the list is
        // applied, so a repeated delivery is ignored.
        if (fragmentResult.code == 1507&&isClickChoose) {//选择设备
            isClickChoose = false;
            // The picker returns the selected instruments as a serializable list keyed by
            // Instrument's simple class name.
            List<Instrument> list = (List<Instrument>) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(list);
            checkData();
        }
    }

    //跳转到设备选择
    private void jumpDeviceChooseFragment(){
        // Sends the current device names and codes to the multi-select instrument fragment, which
        // is looked up by class name.
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName",mChoose.getDeviceName());
        bundle.putString("instrumentCode",mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment"), bundle);
    }

    private void checkData() {
        String mChooseDatas = mTemplate.getChooseData();
        String deviceCode = mChoose.getDeviceCode();
        // Any missing input forces undefined: no put-in or take-out time, no chosen temperature
        // data, or a device code that MachineCheckUtil.isMachineMust rejects.
        if (TextUtils.isEmpty(mGetTime) ||TextUtils.isEmpty(mPutTime) ||
                TextUtils.isEmpty(mChooseDatas) || !MachineCheckUtil.isMachineMust(deviceCode)) {
            mResult.setText("未定义");
            mJoin.setJudge(0);
            mJoin.setResult("");
        } else {
            // Once all inputs are present, the verdict comes from checkBoxTag, and checkValue is
            // saved as the result text; with no tag the verdict stays undefined and the result is
            // blanked.
            if(checkBoxTag == 1){
                mResult.setText("符合");
                mJoin.setJudge(1);
                mJoin.setResult(checkValue);
            }else if(checkBoxTag == 0){
                mResult.setText("不符合");
                mJoin.setJudge(2);
                mJoin.setResult(checkValue);
            }else{
                mJoin.setJudge(0);
                mResult.setText("未定义");
                mJoin.setResult("");
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle arguments) {
        mBean = arguments.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsCold data) {
        // Setting the loaded id on mJoin means later saves refer to this existing record instead
        // of creating one.
        mJoin.setId(data.getId());
        String instrumentCodeList = data.getInstrumentCodeList();
        String instrumentNameList = data.getInstrumentNameList();
        // The device code and name are applied separately, each only when non-empty, so one can be
        // set without the other.
        if(!TextUtils.isEmpty(instrumentCodeList)){
            mJoin.setInstrumentCodeList(instrumentCodeList);
            mChoose.setDeviceCode(instrumentCodeList);
        }
        if(!TextUtils.isEmpty(instrumentNameList)){
            mJoin.setInstrumentNameList(instrumentNameList);
            mChoose.setDeviceName(instrumentNameList);
        }
        Long beginDate = data.getBeginDate();
        // A null or zero date counts as not recorded and leaves the time field empty.
        if(beginDate!=null&&beginDate!=0){
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
            mPutTime = beginDate+"";
        }
        Long endDate = data.getEndDate();
        if(endDate!=null&&endDate!=0){
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
            mGetTime = endDate+"";
        }
        BigDecimal temperature = data.getTemperature();
        if(temperature!=null){
            mTemplate.setChooseText(MathUtil.stripTrailingToString(temperature));
        }
        Integer judge = data.getJudge();
        if(judge!=null){
            // Adds the stored result text as a plain label in the check-box area and keeps it as
            // checkValue for checkData.
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(data.getResult());
            mCheckBoxLayout.addView(textView);
            checkValue = data.getResult();
            // A judge of 0 shows undefined. Otherwise the status is matched against
            // JudgeResultStatus, and only QUALIFIED and UN_QUALIFIED set checkBoxTag, to 1 and 0.
            if (judge != 0) {
                if (judge == JudgeResultStatus.UNDEFINED.status) {
                    mResult.setText("未定义");
                } else if (judge ==JudgeResultStatus.QUALIFIED.status) {
                    mResult.setText("符合");
                    checkBoxTag = 1;
                } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                    mResult.setText("不符合");
                    checkBoxTag = 0;
                } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                    mResult.setText("不适用");
                }
            } else {
                mResult.setText("未定义");
            }
            // Copies the loaded judge unchanged, including 0 or an unmatched status, so the
            // record's verdict stays as stored until checkData runs.
            mJoin.setJudge(data.getJudge());
        }
    }

    @Override
    public void setTime(String time, int entryOrRemove) {
        // Value 1 marks the put-in time; every other value is treated as the take-out time. In
        // both cases the time string must parse as a long.
        if (entryOrRemove == 1) {//放入时间
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime = time;
            String chooseData = mTemplate.getChooseData();
            String content = mBean.getName() + "检验,温度" + chooseData + ",时长" + mHour + "h,时间已到,请前往处理。";
            // Converts the hold duration to minutes for the reminder task; for example, 2.5 h
            // gives 150.0.
            BigDecimal minute = mHour.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mHour + "", "检验项提醒任务", content, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean isSelector, String people, String role) {
                    // A mission is created only when the dialog reports that a selection was made,
                    // using the chosen people and role and the "physics_10_cold" key.
                    if (isSelector) {
                        mPresenter.setMission(mBean.getDataId(), people, role, "physics_10_cold", minute);
                    }
                }
            });
        } else {//取出时间
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime = time;
        }
        // Runs after either branch so that the verdict reflects the new time.
        checkData();
    }

    @Override
    public void showDialog() {
        // The callback's boolean chooses the action: true uploads the data, false overwrites the
        // local copy.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean isOnline) {
                if (isOnline) {
                    mPresenter.uploadData();//上传数据
                } else {
                    mPresenter.coverLocalData();//覆盖本地数据
                }
            }
        });
    }
}
