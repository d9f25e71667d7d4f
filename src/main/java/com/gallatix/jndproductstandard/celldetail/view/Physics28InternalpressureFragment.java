/*
 * Shows one saved internal-pressure test record as a read-only detail screen. The fragment starts
 * from the CellPassBean it receives and builds a placeholder record with judge 0. It pulls the
 * limit, temperature and duration arguments from the bean and renders them as the standard text.
 * It then asks the presenter for the stored record, which comes back through setData. setData
 * replaces the placeholder, re-stamps the bean's ids onto it and fills the seven result rows, the
 * device chooser and the verdict banner.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsInternalpressure;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics28InternalpressureDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics28InternalpressurePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Detail view for an internal-pressure item. Every judge change goes through the shared record
 * `in`, and the ResultView title is kept in step with it.
 */
public class Physics28InternalpressureFragment extends JndFragment
        implements IPhysics28InternalpressureDetailContract.View {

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
    /**
     * Not read or written by this class; setHumidityBigDecimal writes to the record's temperature
     * instead.
     */
    protected BigDecimal humidityBigDecimal;
    /**
     * 判定结果
     */
    private ResultView mResultView;
    private IPhysics28InternalpressureDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }


    @Override
    public void initPresenter() {
        mPresenter = new Physics28InternalpressurePresenterImpl();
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
        return R.layout.fragment_physics28_pressure_detail;
    }



    /**
     * Standard arguments taken from the bean's CompanyItemArguments in onView; any of them stays
     * null if no matching argument arrives.
     */
    private BigDecimal mTemp;
    private BigDecimal mHour;
    private BigDecimal mMax;
    private DeviceChooseTextView mCtvDevice;
    /**
     * Current record; starts as a placeholder in onView and is swapped for the presenter's copy in
     * setData.
     */
    private BlockPhysicsInternalpressure in;
    CellPassBean mBean;

    /**
     * mBean must already be non-null here, as getBundleExtras sets it. Long.parseLong throws if
     * the bean's dataId is null or not numeric.
     */
    @Override
    protected void onView(View view) {
        in = new BlockPhysicsInternalpressure();
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        // Arguments are told apart only by English name: "_b" gives temperature, "_c" gives
        // duration, and any other name lands in mMax. With several unmatched arguments, the last
        // one wins.
        if (mBean.getCompanyItemArguments()!=null && mBean.getCompanyItemArguments().size()>0){
            for (CompanyItemArgument arg : mBean.getCompanyItemArguments()){
                if ("internalpressure_b".equals(arg.getEnglishName())) {
                    mTemp = arg.getValue();
                } else if ("internalpressure_c".equals(arg.getEnglishName())) {
                    mHour = arg.getValue();
                } else {
                    mMax = arg.getValue();
                }
            }
        }


        mRootLayout =  view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTvResult1 = view.findViewById(R.id.tvResult1);
        mTvResult2 = view.findViewById(R.id.tvResult2);
        mTvResult3 = view.findViewById(R.id.tvResult3);
        mTvResult4 = view.findViewById(R.id.tvResult4);
        mTvResult5 = view.findViewById(R.id.tvResult5);
        mTvResult6 = view.findViewById(R.id.tvResult6);
        mTvResult7 = view.findViewById(R.id.tvResult7);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Opens the requirement page for this bean's request id, passed under Constant.ID.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        setTestRequest(mBean.getTestTitle());
        setTitle(mBean.getName());
        // The presenter answers through setData. Until then the banner shows UNDEFINED and the
        // result rows keep their layout text.
        mPresenter.getData(mBean);

        setStandRequest();
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        //设备选择改成详情状态
        mCtvDevice.detailMode();

    }

    /**
     * Builds one 14sp sentence from slices in this order: "应小于等于", max, "(在", temperature,
     * "℃恒温水浴中试验，", duration, "min)", then the optional remark. For example, if max, temperature
     * and duration render as "0.5", "60" and "30", the text reads 应小于等于0.5(在60℃恒温水浴中试验，30min).
     * reset() clears earlier slices, so calling it again does not duplicate text.
     */
    private void setStandRequest() {
        mTvStandRequest.reset();
        int mTextColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int mMustColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("应小于等于").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(mTextColor).build());
        mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mMax) + "").textColor(mMustColor).textSize(DisplayUtil.sp2px(getContext(), 14f)).build());
        mTvStandRequest.addSlice(new Slice.Builder("(在").textColor(mTextColor).textSize(DisplayUtil.sp2px(getContext(), 14f)).build());
        mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mTemp) + "").textColor(mMustColor).textSize(DisplayUtil.sp2px(getContext(), 14f)).build());
        mTvStandRequest.addSlice(new Slice.Builder("℃恒温水浴中试验，").textColor(mTextColor).textSize(DisplayUtil.sp2px(getContext(), 14f)).build());
        mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mHour) + "").textColor(mTextColor).textSize(DisplayUtil.sp2px(getContext(), 14f)).build());
        mTvStandRequest.addSlice(new Slice.Builder("min)").textColor(mTextColor).textSize(DisplayUtil.sp2px(getContext(), 14f)).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(mTextColor).build());
        }

        mTvStandRequest.display();
    }

    /**
     * Stores the value as the record's temperature, not as humidity.
     */
    public void setHumidityBigDecimal(BigDecimal humidityBigDecimal) {
        in.setTemperature(humidityBigDecimal);
    }

    /**
     * Sample values copied from the record in setData for later reads; `pass` stays null until the
     * checkbox has been used once.
     */
    private BigDecimal oneValue;
    private BigDecimal twoValue;
    private BigDecimal threeValue;
    protected  Long humidityInDateLong;
    protected  Long humidityOutDateLong;
    private Boolean pass;

    /**
     * The checkbox choice is remembered in `pass` before judging. If MachineCheckYUtil says an
     * instrument is required for the current codes, the verdict is forced to UNDEFINED whatever
     * was ticked. Otherwise it becomes PASS or NOT_PASS through setJudge.
     */
    protected void onCheckBoxCheck(boolean b) {
        this.pass = b;
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        }else if(b){
            mResultView.setTitle(JudgeResult.PASS.getName());
            setJudge(JudgeResult.PASS.ordinal());
        }else{
            mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            setJudge(JudgeResult.NOT_PASS.ordinal());
        }
    }

    /**
     * 设置结果值
     */
    protected void setResultParam(String value) {
        in.setResult(value);
    }

    private void setTitle(String testTitle) {
        mRootLayout.setTitleText("检验项目：" + testTitle);
    }

    private void setTestRequest(String testRequest) {
        mTvTestRequest.setText(testRequest);
    }

    /**
     * Code 1507 carries the chosen instruments under Instrument's simple class name. The chooser
     * is refreshed first, and its code and name strings are then copied into the record, so the
     * record follows what the view holds.
     */
    @Override
    protected void onResult(FragmentResult message) {
        // 设备选择回调
        if (message.code == 1507) {
            List<Instrument> mInstruments = (List<Instrument>) message.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(mInstruments);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * Writes the instruments into the record and the chooser. If a checkbox choice exists, it
     * re-applies PASS or NOT_PASS. With `pass` still null, the record's judge is left as it is.
     */
    private void setDeviceParam(String deviceName, String code) {
        in.setInstrumentCodeList(code);
        in.setInstrumentNameList(deviceName);
        if (this.pass != null) {
            if (this.pass) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            }else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }

        mCtvDevice.setDeviceCode(code);
        mCtvDevice.setDeviceName(deviceName);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * The judge is stored even when null. The banner changes only when the value matches one of
     * the four JudgeResult ordinals, so null or any other number keeps the previous title.
     */
    protected void setJudge(Integer judge) {
        in.setJudge(judge);
        if (judge != null) {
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
    }

    protected void setDateId(){
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType(){
        in.setType(mBean.getType());
    }

    /**
     * The record from the presenter replaces the placeholder. dataId, type and itemId are
     * overwritten from the bean so the record always matches the opened item. The judge shown last
     * is read only after setDeviceParam, so a verdict re-applied from the checkbox is the one
     * displayed.
     */
    @Override
    public void setData(BlockPhysicsInternalpressure in) {
        this.in = in;
        in.setDataId(Long.parseLong(mBean.getDataId()));
        this.in.setType(mBean.getType());
        this.in.setItemId(mBean.getItemId());
        setDeviceParam(in.getInstrumentNameList(), in.getInstrumentCodeList());
        this.in.setItemId(mBean.getItemId());
        setJudge(in.getJudge());

        oneValue = in.getOneValue();
        twoValue = in.getTwoValue();
        threeValue = in.getThreeValue();
        setOne(MathUtil.stripTrailingToString(oneValue));
        setTwo(MathUtil.stripTrailingToString(twoValue));
        setThree(MathUtil.stripTrailingToString(threeValue));
        setAvg(MathUtil.stripTrailingToString(in.getAverageValue()));
        setTemperature(MathUtil.stripTrailingToString(in.getTemperature()));
        // Dates go through DateUtil's year-to-second formatter. Row 2 holds the begin date and row
        // 3 the end date.
        setTemperatureInDate(DateUtil.getDateYYYYMMDDhhmmss_java(in.getBeginDate()));
        setTemperatureOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(in.getEndDate()));
    }




    /**
     * Each row setter writes a fixed Chinese label followed by the value. Rows 1–7 hold
     * temperature, in time, out time, samples 1–3 and the average.
     */
    private void setTemperature(String temperature) {
        mTvResult1.setText("温度℃："+temperature);
    }


    private void setTemperatureOutDate(String date) {
        mTvResult3.setText("取出时间："+date);
    }

    private void setTemperatureInDate(String date) {
        mTvResult2.setText("放入时间："+date);
    }

    private void setAvg(String avg) {
        mTvResult7.setText("平均值："+avg);
    }

    private void setThree(String value) {
        mTvResult6.setText("样品值3："+value);
    }

    private void setTwo(String value) {
        mTvResult5.setText("样品值2："+value);
    }

    private void setOne(String value) {
        mTvResult4.setText("样品值1："+value);
    }

    private void setJudgeResult(String judge) {
        mResultView.setTitle(judge);
    }

}
