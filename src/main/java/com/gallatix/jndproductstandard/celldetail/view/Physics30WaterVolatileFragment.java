/*
 * Displays a saved water-volatile test record read-only: two samples (a and b), each with W, R and
 * L values, plus an L error rate, a final X value, the judgement and the chosen devices. onView
 * builds a placeholder BlockPhysicsWaterVolatile from the CellPassBean and reads the limit from
 * the "water_volatile_a" argument. It then prepares the views and asks the presenter to load the
 * record. The presenter hands the record back through setData, which replaces the block and shows
 * each field that is not null. mBean must already be set by getBundleExtras, because onView
 * dereferences it at once.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterVolatile;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics30WaterVolatileDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics30WaterVolatilePresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics30WaterVolatileFragment extends JndFragment implements IPhysics30WaterVolatileDetailContract.View {
    
    /**
     * Created in initPresenter and exposed through getPresenter; onView calls its getData to start
     * loading.
     */
    private IPhysics30WaterVolatileDetailContract.Presenter mPresenter;
    // 标准要求
    private SpannableTextView mTvStandRequest;
    // 最小标准要求
    private BigDecimal mMin;
    // 检验要求
    private TextView mTvTestRequest;
    // 样品1
    private TestResultView4 mTestResultView41;
    // 样品2
    private TestResultView4 mTestResultView42;
    // 误差率
    private SpannableTextView mTvErrorValue;
    // 结果判断
    private ResultView mResultView;
    // 设备
    private DeviceChooseTextView mCtvDevice;
    // 最终X检验结果
    private TextView mTvResult;
    // 根布局
    private ContainerLayout mRootLayout;
    // aW
    private BigDecimal aWValue;
    // aR
    private BigDecimal aRValue;
    // aL
    private BigDecimal aLValue;
    // bW
    private BigDecimal bWValue;
    // bR
    private BigDecimal bRValue;
    // bL
    private BigDecimal bLValue;
    //最终X
    private BigDecimal resultValue;
    //误差率
    private BigDecimal mistakeValue;
    /**
     * Block being shown. It starts as a placeholder built in onView and is replaced by the
     * presenter's object in setData; the setJudge overloads, onResult, setDateId and setType all
     * write into whichever object it holds at that moment.
     */
    private BlockPhysicsWaterVolatile in;
    /**
     * Cell read from the "cell_pass_bean" parcelable; it supplies the dataId, type, itemId,
     * arguments, titles, remark and request id used throughout.
     */
    CellPassBean mBean;
    
    
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }
    
    @Override
    public void initPresenter() {
        mPresenter = new Physics30WaterVolatilePresenterImpl();
    }
    
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }
    
    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_30_water_volatile_detail;
    }
    
    @Override
    protected void onView(View rootView) {
        in = new BlockPhysicsWaterVolatile();
        // Placeholder defaults until setData arrives: judge 0, no id, and the cell's dataId, type
        // and itemId. Long.parseLong throws NumberFormatException if the bean's dataId is not a
        // whole number.
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        
        mRootLayout = rootView.findViewById(R.id.rootLayout);
        mTvStandRequest = rootView.findViewById(R.id.tvStandRequest);
        mTvTestRequest = rootView.findViewById(R.id.tvTestRequest);
        mTestResultView41 = rootView.findViewById(R.id.testResultView41);
        mTestResultView42 = rootView.findViewById(R.id.testResultView42);
        mTvErrorValue = rootView.findViewById(R.id.tvErrorValue);
        mTvResult = rootView.findViewById(R.id.tvResult);
        mResultView = rootView.findViewById(R.id.resultView);
        mCtvDevice = rootView.findViewById(R.id.ctvDevice);
        
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Scans every argument, and only the one named "water_volatile_a" supplies mMin; if
        // several match, the last one wins. With no arguments or no match, mMin is still null when
        // setStandRequest is called below.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                // 如果是a，最小值就是标准值
                if ("water_volatile_a".equals(companyItemArgument.getEnglishName())) {
                    mMin = companyItemArgument.getValue();
                }
            }
        }
        //检验要求
        mTvTestRequest.setOnClickListener(view ->{
            // Opens the test requirement page, passing the cell's request id under Constant.ID.
            Bundle bd = new Bundle();
            bd.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bd);
        });
        mTvTestRequest.setText(mBean.getTestTitle());
        
        // Sample 1 row: W and R get subscript slots, L takes the third slot, and the fourth slot
        // and first text view are hidden. Values start empty and are filled by setAw, setAr and
        // setaLResult.
        mTestResultView41.setOneSubscriptTextText("W", "", "");
        mTestResultView41.setTwoSubscriptTextText("R", "", "");
        mTestResultView41.setThreeTextText("L", "");
        mTestResultView41.setFourInvisible();
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.9"), 1);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("99.9"), 1);
        
        // Sample 2 row is set up the same way and is later filled from the b values.
        mTestResultView42.setOneSubscriptTextText("W", "", "");
        mTestResultView42.setTwoSubscriptTextText("R", "", "");
        mTestResultView42.setThreeTextText("L", "");
        mTestResultView42.setFourInvisible();
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.9"), 1);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("99.9"), 1);
        
        // 设备只读展示
        mCtvDevice.detailMode();
        
        setStandRequest(MathUtil.stripTrailingToString(mMin));
        setTitle(mBean.getName());
        // Starts loading the stored record; the result comes back through setData.
        mPresenter.getData(mBean);
        // Shows the error-rate row with an empty value, and the result view without a checkbox and
        // titled undefined, until data arrives.
        setErrorValue("");
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
    }
    
    //判定结果
    protected void setJudge(Integer judge) {
        // The block keeps the raw value, including null. The view title changes only when judge
        // matches one of the four JudgeResult ordinals; null or any other number leaves the
        // previous title. For example, passing JudgeResult.PASS.ordinal() shows PASS's name.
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
    
    //检验项目
    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }
    
    
    //检验结果
    protected void setJudge(int check) {
        // Primitive overload: it stores the judgement in the block without touching the result
        // view. Java picks it for int arguments and the Integer overload for Integer arguments.
        in.setJudge(check);
    }
    
    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Reads the cell under "cell_pass_bean"; onView dereferences mBean, so this must have run
        // first.
        mBean = bundle.getParcelable("cell_pass_bean");
    }
    
    @Override
    protected void onResult(FragmentResult result) {
        //选择的设备
        if (result.code == 1507) {
            // Result code 1507 carries the picked Instrument list in the bundle, under the class's
            // simple name. The device view takes the list, and the code and name strings it
            // derives are copied into the block. Any other code is ignored.
            List<Instrument> instruments = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instruments);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }
    
    //标准要求
    private void setStandRequest(String am) {
        // Rebuilds the spannable from scratch on each call: "≤ ", then the limit, then the cell's
        // argument remark if present, all at 14sp. Both colour variables resolve the same
        // textColor resource through the current skin.
        mTvStandRequest.reset();
        int blackColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int greenColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("≤" + " ")
                .textSize(DisplayUtil.sp2px(getContext(), 14f))
                .textColor(blackColor)
                .build());
        mTvStandRequest.addSlice(new Slice.Builder(am)
                        .textSize(DisplayUtil.sp2px(getContext(), 14f))
                        .textColor(greenColor)
                        .build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(blackColor).build());
        }
        mTvStandRequest.display();
    }
    
    //dataId
    protected void setDateId() {
        // Re-applies the cell's dataId to the current block; Long.valueOf throws
        // NumberFormatException for a non-numeric id.
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }
    
    //type
    protected void setType() {
        // Copies the cell's type into whichever block is current.
        in.setType(mBean.getType());
    }
    
    
    private void setDevice(String deviceName, String deviceCode) {
        // Only updates the device view; the block already carries these lists from the loaded
        // data.
        mCtvDevice.setDeviceName(deviceName);
        mCtvDevice.setDeviceCode(deviceCode);
    }
    
    @Override
    public void setData(BlockPhysicsWaterVolatile dtoData) {
        //当前区块的数据
        in = dtoData;
        // After the loaded block is adopted, dataId, type and itemId are overwritten from the
        // cell, so the block stays tied to this cell whatever the record contained.
        in.setDataId(Long.valueOf(mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        //a*w
        aWValue = dtoData.getaWValue();
        //a*r
        aRValue = dtoData.getaRValue();
        //a*l
        aLValue = dtoData.getaLValue();
        // Each value is shown only when present; a null leaves the empty label set in onView. The
        // a values go to sample 1's row, and the b values below go to sample 2's.
        if (aWValue != null) {
            setAw(MathUtil.stripTrailingToString(aWValue));
        }
        if (aRValue != null) {
            setAr(MathUtil.stripTrailingToString(aRValue));
        }
        if (aLValue != null) {
            setaLResult(MathUtil.stripTrailingToString(aLValue));
        }
        //b*w
        bWValue = dtoData.getbWValue();
        //b*r
        bRValue = dtoData.getbRValue();
        //b*l
        bLValue = dtoData.getbLValue();
        if (bWValue != null) {
            setBw(MathUtil.stripTrailingToString(bWValue));
        }
        if (bRValue != null) {
            setBr(MathUtil.stripTrailingToString(bRValue));
        }
        if (bLValue != null) {
            setbLResult(MathUtil.stripTrailingToString(bLValue));
        }
        //误差率
        mistakeValue = dtoData.getMistakeValue();
        //最终X
        resultValue = dtoData.getResultValue();
        // The error rate and final X also update only when not null; otherwise the empty error row
        // from onView and the layout's result text remain.
        if (mistakeValue != null) {
            setErrorValue(MathUtil.stripTrailingToString(mistakeValue));
        }
        if (resultValue != null) {
            setAcid(MathUtil.stripTrailingToString(resultValue));
        }
        
        //判定
        setJudge(dtoData.getJudge());
        // Shows the stored device lists, name first and then code, without changing the block.
        setDevice(dtoData.getInstrumentNameList(), dtoData.getInstrumentCodeList());
    }
    
    private void setbLResult(String value) {
        mTestResultView42.setThreeTextText("L", value);
    }
    
    private void setaLResult(String value) {
        mTestResultView41.setThreeTextText("L", value);
    }
    
    private void setBw(String value) {
        mTestResultView42.setOneSubscriptTextText("W", "", value);
    }
    
    private void setAw(String value) {
        mTestResultView41.setOneSubscriptTextText("W", "", value);
    }
    
    private void setBr(String value) {
        mTestResultView42.setTwoSubscriptTextText("R", "", value);
    }
    
    private void setAr(String value) {
        mTestResultView41.setTwoSubscriptTextText("R", "", value);
    }
    
    private void setAcid(String value) {
        mTvResult.setText("最终X：" + value);
    }
    
    //误差率
    private void setErrorValue(String value) {
        // Rebuilds the row on each call as "L误差率/%(", a highlighted "≤5", then "):" and the value.
        // For example, "3.2" gives "L误差率/%(≤5):3.2", while the empty string from onView leaves the
        // row ending in "):".
        mTvErrorValue.reset();
        int blackColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(new Slice.Builder("L误差率/%(")
                .textColor(blackColor)
                .build());
        int redColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
        mTvErrorValue.addSlice(new Slice.Builder("≤5")
                .textColor(redColor)
                .build());
        mTvErrorValue.addSlice(new Slice.Builder("):" + value)
                .textColor(blackColor)
                .build());
        mTvErrorValue.display();
    }
    
    /**
     * Left empty; loading starts from mPresenter.getData in onView.
     */
    @Override
    protected void getData() {
    }
    
    
}
