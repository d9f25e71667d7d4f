/*
 * A detail screen for one waterproof test record covering a humidity phase, a temperature phase, a
 * result text, the instruments used and a judgement. When the view is created, the fragment builds
 * an empty record from the bean passed in its arguments and reads the standard's limits from that
 * bean's argument list. It fills the labels and the spannable requirement line, then asks the
 * presenter to load the stored record. setData swaps that record in and shows each field that is
 * present. Device-picker results and checkbox changes write back into the same record and update
 * the result title.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterproofTwo;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics15Waterproof2DetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics15WaterproofDetail2PresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The held record `in` is shared by every method here. Its contents decide what is shown and which
 * judge value sits on the record.
 */
public class Physics15WaterproofDetail2Fragment extends JndFragment implements IPhysics15Waterproof2DetailContract.View {
    private ContainerLayout mRootLayout;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TextView mTvResult1;
    private TextView mTvResult2;
    private TextView mTvResult3;
    private TextView mTvResult4;
    private TextView mTvResult5;
    private TextView mTvResult6;
    private TextView mTvResult7;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    /**
     * Starts as a blank record built in onView, and setData later replaces it with the one the
     * presenter loads.
     */
    private BlockPhysicsWaterproofTwo in;
    CellPassBean mBean;
	private IPhysics15Waterproof2DetailContract.Presenter mPresenter;
    /**
     * The four limits come from the bean's company arguments and stay null when no argument with
     * the matching English name is present.
     */
    private BigDecimal mHumidity;
    private BigDecimal mHumidityTime;
    private BigDecimal mTemperature;
    private BigDecimal mTemperatureTime;
    /**
     * These cache the values shown by setData, and each is set only when the loaded record holds a
     * non-null value.
     */
    protected BigDecimal humidityBigDecimal;
    protected Long humidityInDateLong, humidityOutDateLong;
    protected Long temperatureInDateLong, temperatureOutDateLong;
    protected BigDecimal temperatureBigDecimal;
    /**
     * Stays null until onCheckBoxCheck runs, so setDeviceParam can tell "never chosen" apart from
     * an explicit pass or fail.
     */
    private Boolean pass;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics15WaterproofDetail2PresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
         titleBar.setTitle("检验记录编辑");
         titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics15_waterproof_two_detail;
    }

    @Override
    protected void onView(View view) {
        in = new BlockPhysicsWaterproofTwo();
        // Judge 0 and a null id mark a new record. Data id, type and item id are copied from the
        // bean, and a data id string that is not numeric makes parseLong throw.
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        // When several arguments share a name, the later one wins, because each match overwrites
        // the field.
        if(mBean.getCompanyItemArguments()!=null&&mBean.getCompanyItemArguments().size()>0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if("waterproof_two_a".equals(companyItemArgument.getEnglishName())) {
                    mHumidity = companyItemArgument.getValue();
                } else if("waterproof_two_b".equals(companyItemArgument.getEnglishName())) {
                    mHumidityTime = companyItemArgument.getValue();
                } else if("waterproof_two_c".equals(companyItemArgument.getEnglishName())) {
                    mTemperature = companyItemArgument.getValue();
                }else if("waterproof_two_d".equals(companyItemArgument.getEnglishName())) {
                    mTemperatureTime = companyItemArgument.getValue();
                }
            }
        }
        mRootLayout        = view.findViewById(R.id.rootLayout);
        mTvStandRequest    = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest     = view.findViewById(R.id.tvTestRequest);
        mTvResult1         = view.findViewById(R.id.tvResult1);
        mTvResult2         = view.findViewById(R.id.tvResult2);
        mTvResult3         = view.findViewById(R.id.tvResult3);
        mTvResult4         = view.findViewById(R.id.tvResult4);
        mTvResult5         = view.findViewById(R.id.tvResult5);
        mTvResult6         = view.findViewById(R.id.tvResult6);
        mTvResult7         = view.findViewById(R.id.tvResult7);
        mResultView        = view.findViewById(R.id.resultView);
        mCtvDevice         = view.findViewById(R.id.ctvDevice);

        // The requirement block gets its background from the current skin's colour resource
        // instead of a fixed colour.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));


        // Tapping the requirement title opens the requirement page, passing the bean's request id
        // under Constant.ID.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID,mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // The device chooser and result view are switched to their display-only forms, so this
        // screen starts with no checkbox shown.
        mCtvDevice.detailMode();
        mResultView.showCheckBox(false);
        setTestRequest(mBean.getTestTitle());
        setStandRequest();
        // Loading is started last, after every view is bound and the limits are read, because the
        // presenter's callback into setData writes to these views.
        mPresenter.getData(mBean);
    }

    /**
     * The fraction is dropped by intValue, so 45.7 is stored as 45, and null clears the stored
     * humidity.
     */
    public void setHumidityBigDecimal(BigDecimal humidity) {
        if (humidity != null) {
            in.setHumidity(humidity.intValue());
        } else {
            in.setHumidity(null);
        }
    }

    /**
     * The choice is remembered before the instrument check so that a later device selection can
     * apply it again.
     */
    protected void onCheckBoxCheck(boolean isCheck) {
        this.pass = isCheck;
        // When MachineCheckYUtil.isMachineMust returns true for the current instrument codes, the
        // judge is forced to undefined whatever the checkbox says.
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }
        if (isCheck) {
            mResultView.setTitle(JudgeResult.PASS.getName());
            setJudge(JudgeResult.PASS.ordinal());
        } else {
            mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            setJudge(JudgeResult.NOT_PASS.ordinal());
        }
    }

    /**
     * Stores the chosen result text as-is on the record, with no change to the displayed label.
     */
    protected void setResultParam(String choosePaid) {
        in.setResult(choosePaid);
    }


    private void setTestRequest(String requst){
        mTvTestRequest.setText(requst);
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only results with code 1507 are handled, and they carry the picked instrument's name and
        // code under these two keys.
        if (result.code == 1507) {
            setDeviceParam(result.mBundle.getString("instrumentName"), result.mBundle.getString("instrumentCode"));
        }
    }

    /**
     * The codes are stored first, so a judge applied afterwards reflects the newly chosen
     * instrument.
     */
    private void setDeviceParam(String name, String code) {
        in.setInstrumentCodeList(code);
        in.setInstrumentNameList(name);
        // The pass or fail is reapplied only if the checkbox has been used. Otherwise the record's
        // judge is left alone.
        if (pass != null) {
            if (pass) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
            // The bean must arrive here before onView runs, since onView and setStandRequest read
            // it without a null check.
            mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * 清楚界面状态
     */
    public void clearUi() {
        // The judge is reset to undefined, and data id and type are copied again from the bean.
        // Other fields on the record keep their values.
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
    }

    protected void setJudge(Integer judge) {
        // The value is written to the record even when null, but a null leaves the title
        // unchanged. A value that matches no ordinal also leaves the title unchanged.
        in.setJudge(judge);
        if (judge == null) {
            return;
        }
        if (judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
        } else if (judge == JudgeResult.NOT_PASS.ordinal()) {
            mResultView.setTitle(JudgeResult.NOT_PASS.getName());
        } else if (judge == JudgeResult.PASS.ordinal()) {
            mResultView.setTitle(JudgeResult.PASS.getName());
        } else if (judge == JudgeResult.UNDEFINED.ordinal()) {
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        }
    }



    /**
     * Uses Long.valueOf on the bean's string id, which parses the same way as onView.
     */
    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    @Override
    public void setData( BlockPhysicsWaterproofTwo in) {
        // The loaded record replaces the blank one, so later edits apply to it. Item id is taken
        // from the bean, not from the loaded data.
        this.in = in;
        this.in.setItemId(mBean.getItemId());

        BigDecimal temperature = in.getTemperature();
        Long temperatureBeginDate = in.getTemperatureBeginDate();
        Long temperatureEndDate = in.getTemperatureEndDate();
        // Each label is written only when its value is non-null, so missing fields keep whatever
        // text the layout already had.
        if (temperature != null) {
            setTemperature(MathUtil.stripTrailingToString(temperature));
            temperatureBigDecimal = temperature;
        }
        if (temperatureBeginDate != null) {
            setTemperatureInDate(DateUtil.getDateYYYYMMDDhhmmss_java(temperatureBeginDate));
            temperatureInDateLong = temperatureBeginDate;
        }
        if (temperatureEndDate != null) {
            setTemperatureOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(temperatureEndDate));
            temperatureOutDateLong = temperatureEndDate;
        }
        Integer humidity = in.getHumidity();
        Long humidityBeginDate = in.getHumidityBeginDate();
        Long humidityEndDate = in.getHumidityEndDate();
        // Humidity is an Integer on the record. A value of 65 shows as "湿度%：65" and is cached as
        // BigDecimal 65.
        if (humidity != null) {
            setHumidity(humidity+"");
            humidityBigDecimal = new BigDecimal(humidity);
        }
        if (humidityBeginDate != null) {
            setHumidityInDate(DateUtil.getDateYYYYMMDDhhmmss_java(humidityBeginDate));
            humidityInDateLong = humidityBeginDate;
        }
        if (humidityEndDate != null) {
            setHumidityOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(humidityEndDate));
            humidityOutDateLong = humidityEndDate;
        }
        if(in.getResult()!=null){
            selectCheckbox(in.getResult());
        }
        String instrumentNameList = in.getInstrumentNameList();
        String instrumentCodeList = in.getInstrumentCodeList();
        // The device is shown only when the name list is non-empty, and the code list is then
        // passed along unchecked.
        if(!TextUtils.isEmpty(instrumentNameList)){
            mCtvDevice.setDeviceCode(instrumentCodeList);
            mCtvDevice.setDeviceName(instrumentNameList);
        }
        // Applied last so the result title matches the loaded judge after every label is filled.
        setJudge(in.getJudge());



    }

    private void setTemperature(String temperature) {
        mTvResult4.setText("温度℃："+temperature);
    }

    private void setTemperatureOutDate(String outmpDate) {
        mTvResult6.setText("取出时间："+outmpDate);
    }

    private void setTemperatureInDate(String inmpDate) {
        mTvResult5.setText("放入时间："+inmpDate);
    }

    private void setHumidity(String humidity) {
        mTvResult1.setText("湿度%："+humidity);
    }

    private void setHumidityOutDate(String outmDate) {
        mTvResult3.setText("取出时间："+outmDate);
    }

    private void setHumidityInDate(String inmDate) {
        mTvResult2.setText("放入时间："+inmDate);
    }

    private void selectCheckbox(String result) {
        mTvResult7.setText("结果："+result);
    }

    /**
     * The requirement line is built from five slices in a fixed order: temperature, tolerance
     * text, duration, the marks wording and then the remark. All use 14sp and the skin's text
     * colour.
     */
    private void setStandRequest(){
        int textColor = BaseApp.getInstance().getResourcesColor(SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor));
        String remark = mBean.getArgumentRemark();
        List<Slice> slices = new ArrayList<>();
        // mTemperature and mTemperatureTime come from the bean's arguments, so this needs onView's
        // argument loop to have run first.
        slices.add(new Slice.Builder(MathUtil.stripTrailingToString(mTemperature)).textSize(DisplayUtil.sp2px(getContext(),14)).textColor(textColor).build());
        slices.add(new Slice.Builder("℃±2,时长").textSize(DisplayUtil.sp2px(getContext(),14)).textColor(textColor).build());
        slices.add(new Slice.Builder(MathUtil.stripTrailingToString(mTemperatureTime)).textSize(DisplayUtil.sp2px(getContext(),14)).textColor(textColor).build());
        slices.add(new Slice.Builder( "min实验后无明显印痕").textSize(DisplayUtil.sp2px(getContext(),14)).textColor(textColor).build());
        slices.add(new Slice.Builder(remark).textSize(DisplayUtil.sp2px(getContext(),14)).textColor(textColor).build());
        // Clearing first keeps repeated calls from adding the slices a second time.
        mTvStandRequest.reset();
        for (Slice slice : slices) {
            mTvStandRequest.addSlice(slice);
        }
        // Slices take effect only after display, so nothing shows until this call.
        mTvStandRequest.display();
    }

}
