/*
 * Shows and edits one leak test record for a cell item, held in a BlockPhysicsLeak that starts as
 * a blank record built from the CellPassBean read from the bundle. onView reads the item's
 * arguments to build the standard text, wires the views and hands the bean to the presenter;
 * setData then swaps in the loaded record and writes its temperature, dates and three sample
 * values into six labels. The judge shown in the ResultView follows the stored judge or a checkbox
 * choice, or is forced to undefined when MachineCheckYUtil says the chosen instruments require it.
 * Instrument choices come back through onResult and are copied into the record.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsLeak;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics27LeakDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics27LeakPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics27LeakFragment extends JndFragment implements IPhysics27LeakDetailContract.View {
    private TextView mTvResult1;
    private TextView mTvResult2;
    private TextView mTvResult3;
    private TextView mTvResult4;
    private TextView mTvResult5;
    private TextView mTvResult6;
    private SpannableTextView mTvStandRequest;
    private ResultView mResultView;
    /**
     * Tri-state choice: null means no pass or fail has been picked yet, and setDeviceParam only
     * reapplies a judge when it is non-null.
     */
    private Boolean pass;
    protected BigDecimal humidityBigDecimal;
    protected Long humidityInDateLong;
    protected Long humidityOutDateLong;
    /**
     * Filled in onView from the item's arguments; each stays null when no matching argument
     * exists.
     */
    private BigDecimal mTemp;
    private BigDecimal mHour;
    private BigDecimal mMax;
    /**
     * The record being edited; setData replaces it with the loaded object, so every later setter
     * writes into that one.
     */
    private BlockPhysicsLeak in;
    private Integer oneValue;
    private Integer twoValue;
    private Integer threeValue;
    private IPhysics27LeakDetailContract.Presenter mPresenter;
    private TextView mTvTestRequest;
    private DeviceChooseTextView mCtvDevice;
    private ContainerLayout mRootLayout;
    CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics27LeakPresenterImpl();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics27_leak_detail;
    }

    /**
     * Reads mBean, so getBundleExtras must have stored it first; a null bean or a data id that is
     * not a number throws here.
     */
    @Override
    protected void onView(View view) {
        in = new BlockPhysicsLeak();
        // The blank record starts with judge 0 and a null id, and carries the bean's data id, type
        // and item id.
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        // An argument named leak_b fills mTemp and leak_c fills mHour, while every other name
        // lands in mMax, so with several unmatched arguments the last one in the list wins.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("leak_b".equals(companyItemArgument.getEnglishName())) {
                    mTemp = companyItemArgument.getValue();
                } else if ("leak_c".equals(companyItemArgument.getEnglishName())) {
                    mHour = companyItemArgument.getValue();
                } else {
                    mMax = companyItemArgument.getValue();
                }
            }
        }

        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTvResult1 = view.findViewById(R.id.tvResult1);
        mTvResult2 = view.findViewById(R.id.tvResult2);
        mTvResult3 = view.findViewById(R.id.tvResult3);
        mTvResult4 = view.findViewById(R.id.tvResult4);
        mTvResult5 = view.findViewById(R.id.tvResult5);
        mTvResult6 = view.findViewById(R.id.tvResult6);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);

        // The skin lookup maps the base color resource to the one for the current skin before it
        // is resolved to a color value.
        int bgColorResourceName = SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor);
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), bgColorResourceName));
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // Opens the requirement page with the bean's request id under Constant.ID.
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        setTestRequest(mBean.getTestTitle());
        setTitle(mBean.getName());
        // setData is the contract callback through which a loaded record reaches this view.
        mPresenter.getData(mBean);

        // Runs after the argument loop because the text is built from mTemp and mMax.
        setStandRequest();
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(false);
        mCtvDevice.detailMode();
    }

    /**
     * Reset first so a repeated call does not append a second copy of the slices. With mMax 5 and
     * mTemp 60 the slices read "≤ 5(在60±2℃…", followed by the remark when the bean has one.
     */
    private void setStandRequest() {
        mTvStandRequest.reset();
        int textColor = R.color.textColor;
        int textColorResourceName = SkinUtil.getInstance().getColorResourceName(getContext(), textColor);
        int textTemten = ContextCompat.getColor(getContext(), textColorResourceName);
        int symbolColor = R.color.textColor;
        int symbylColorResourceName = SkinUtil.getInstance().getColorResourceName(getContext(), symbolColor);
        int symbolTemten = ContextCompat.getColor(getContext(), symbylColorResourceName);
        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(textTemten)
                .build());
        // Both color variables resolve through the skin lookup, so the values follow the active
        // skin like the surrounding text.
        mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mMax) + "").textColor(symbolTemten)

                .textSize(DisplayUtil.sp2px(getContext(), 14)).build());
        mTvStandRequest.addSlice(new Slice.Builder("(在").textColor(textTemten).textSize(DisplayUtil.sp2px(getContext(), 14)).build());
        mTvStandRequest.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mTemp) + "").textColor(symbolTemten).textSize(DisplayUtil.sp2px(getContext(), 14)).build());
        mTvStandRequest.addSlice(new Slice.Builder("±2℃恒温水浴中试验不得有泄漏现象（冒泡数））").textColor(textTemten).textSize(DisplayUtil.sp2px(getContext(), 14)).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(textTemten)
                    .build());
        }
        mTvStandRequest.display();
    }

    /**
     * Despite its name, this writes the record's temperature.
     */
    public void setHumidityBigDecimal(BigDecimal humidityBigDecimal) {
        in.setTemperature(humidityBigDecimal);
    }

    /**
     * Remembers the choice in pass even when the judge is forced to undefined, so setDeviceParam
     * can apply it later.
     */
    protected void onCheckBoxCheck(boolean check) {
        pass = check;
        // When the record's instrument codes require a machine result, the judge is undefined
        // whatever the checkbox says.
        if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        } else {
            if (check) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }

    }

    /**
     * Stores the free-text result on whichever record in currently points to.
     */
    protected void setResultParam(String result) {
        in.setResult(result);
    }


    private void setTitle(String name) {
        mRootLayout.setTitleText("检验项目：" + name);
    }

    private void setTestRequest(String testTitle) {
        mTvTestRequest.setText(testTitle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * The list arrives under the simple name of Instrument as key; the device view turns it into
     * code and name strings that are copied into the record.
     */
    @Override
    protected void onResult(FragmentResult result) {
        // result of the instrument selection
        if (result.code == 1507) {
            Bundle bundle = result.mBundle;
            List<Instrument> instrument = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instrument);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * Writes the instrument strings into both the record and the device view, and reapplies a
     * remembered pass choice. Inside setData the setJudge call that follows overrides whatever
     * this chose with the stored judge.
     */
    private void setDeviceParam(String deviceName, String deviceCode) {
        in.setInstrumentCodeList(deviceCode);
        in.setInstrumentNameList(deviceName);
        if (pass != null) {
            if (pass.booleanValue()) {
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            } else {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
        mCtvDevice.setDeviceCode(deviceCode);
        mCtvDevice.setDeviceName(deviceName);
    }

    /**
     * The judge is stored even when null; the title changes only for a non-null value equal to one
     * of the four ordinals, and any other value leaves the previous title showing.
     */
    protected void setJudge(Integer result) {
        in.setJudge(result);
        if (result != null) {
            if (result == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
            } else if (result == JudgeResult.NOT_PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            } else if (result == JudgeResult.PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.PASS.getName());
            } else if (result == JudgeResult.UNDEFINED.ordinal()) {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            }
        }
    }

    /**
     * Copies the bean's data id again; Long.valueOf throws on an id that is not a number, just as
     * in onView.
     */
    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    /**
     * Keeps the loaded object itself, then overwrites its item id with the bean's so the record
     * stays tied to this item.
     */
    @Override
    public void setData(BlockPhysicsLeak out) {
        in = out;
        in.setItemId(mBean.getItemId());
        setDeviceParam(out.getInstrumentNameList(), out.getInstrumentCodeList());
        setJudge(out.getJudge());
        // Temperature and dates fill labels 1 to 3, each date formatted by DateUtil from its long
        // value.
        BigDecimal temperatureBigDecimal = out.getTemperature();
        Long temperatureInLong = out.getBeginDate();
        Long temperatureOutLong = out.getEndDate();
        setTemperature(MathUtil.stripTrailingToString(temperatureBigDecimal));
        setTemperatureInDate(DateUtil.getDateYYYYMMDDhhmmss_java(temperatureInLong));
        setTemperatureOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(temperatureOutLong));
        // The three sample counts are kept in fields and printed with toString, so each of them
        // must be present.
        oneValue = out.getOneValue();
        twoValue = out.getTwoValue();
        threeValue = out.getThreeValue();
        setOne(oneValue.toString());
        setTwo(twoValue.toString());
        setThree(threeValue.toString());
    }

    /**
     * Each label setter prefixes its fixed caption; samples 1 to 3 map to result views 4 to 6.
     */
    private void setThree(String oneValue) {
        mTvResult6.setText("样品3：" + oneValue);
    }

    private void setTwo(String oneValue) {
        mTvResult5.setText("样品2：" + oneValue);
    }

    private void setOne(String oneValue) {
        mTvResult4.setText("样品1：" + oneValue);
    }

    private void setTemperature(String temperature) {
        mTvResult1.setText("温度℃：" + temperature);
    }

    private void setTemperatureOutDate(String dateYYYYMMDDhhmmss_java) {
        mTvResult3.setText("取出时间：" + dateYYYYMMDDhhmmss_java);
    }

    private void setTemperatureInDate(String dateYYYYMMDDhhmmss_java) {
        mTvResult2.setText("放入时间：" + dateYYYYMMDDhhmmss_java);
    }

}
