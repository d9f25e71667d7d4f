/*
 * Displays one stored waterproof (humidity) test record and keeps a working BlockPhysicsWaterproof
 * object in step with what the screen shows. onView needs mBean, which getBundleExtras sets from
 * the bundle. It seeds a record from mBean, reads two configured bound values, renders the
 * standard-requirement line from them and asks the presenter to load the record. The presenter
 * answers through setData. setData replaces the working record and fills the humidity, put-in and
 * take-out times, result, device and judge views. Every judge change goes through setJudge or
 * writes both the record and the ResultView title, so the two stay matched.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterproof;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics15WaterproofDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics15WaterproofDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics15WaterproofDetailFragment extends JndFragment implements IPhysics15WaterproofDetailContract.View {


    private ContainerLayout mRootLayout;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private DeviceChooseTextView mCtvDevice;


    private IPhysics15WaterproofDetailContract.Presenter mPresenter;
    private TextView mTvResultOne;
    private TextView mTvResultTwo;
    private TextView mTvResultThree;
    private TextView mTvResultFour;
    private ResultView mResultView;

    /**
     * Stays null until onCheckBoxCheck runs, then holds the last checkbox state. setDeviceParam
     * re-applies a judge only when it is non-null.
     */
    private Boolean pass;

    //边界值
    private BigDecimal mTemp;
    /**
     * mTemp and mHour are filled only by the argument loop in onView, from waterproof_humidity_a
     * and waterproof_humidity_b. They stay null when no matching argument is configured.
     */
    private BigDecimal mHour;
    CellPassBean mBean;

    /**
     * This working record is replaced wholesale by setData. Anything written to the seed object
     * before the presenter answers is lost at that point, apart from itemId, which setData writes
     * again.
     */
    private BlockPhysicsWaterproof in;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics15WaterproofDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(() -> {
            removeCurrentFragment();
        });
    }


    @Override
    protected int onLayout() {
        return R.layout.fragment_physics15_waterproof_detail;
    }

    @Override
    protected void onView(View view) {

        in = new BlockPhysicsWaterproof();
        // The seed judge stays until setData or a checkbox change overwrites it. Long.parseLong
        // throws NumberFormatException when dataId is null or not numeric, so mBean must carry a
        // numeric id.
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        /*获得配置的边界条件*/
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // A null or empty argument list skips the loop. If the same englishName appears twice, the
        // later value wins.
        if (mBean.getCompanyItemArguments() != null && companyItemArguments.size() > 0) {
            for (CompanyItemArgument companyItemArgument : companyItemArguments) {
                String englishName = companyItemArgument.getEnglishName();
                if ("waterproof_humidity_a".equals(englishName)) {
                    BigDecimal humidity = companyItemArgument.getValue();
                    mTemp = humidity;
                } else if ("waterproof_humidity_b".equals(englishName)) {
                    BigDecimal time = companyItemArgument.getValue();
                    mHour = time;
                }
            }
        }

        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);

        mTvResultOne = view.findViewById(R.id.tvResultOne);
        mTvResultTwo = view.findViewById(R.id.tvResultTwo);
        mTvResultThree = view.findViewById(R.id.tvResultThree);
        mTvResultFour = view.findViewById(R.id.tvResultFour);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);


        mTvTestRequest.setOnClickListener(v -> {
            //跳转到测试要求
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        mCtvDevice.detailMode();
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        setTestRequest(mBean.getTestTitle());
        //标题
        setTitle(mBean.getName());
        //不显示测试方法替换
        mResultView.showCheckBox(false);


        // Must run after the argument loop above, because setStandRequest reads mTemp and mHour.
        setStandRequest();
        // The loaded record comes back asynchronously through setData, which overwrites the seeded
        // record.
        mPresenter.getData(mBean);

    }



    //湿度
    private void setHumidity(String humidity) {
        mTvResultOne.setText("湿度%：" + humidity);
    }

    //取出时间
    private void setOutDate(String date) {
        mTvResultThree.setText("取出时间：" + date);
    }

    //放入时间
    private void setInDate(String date) {
        mTvResultTwo.setText("放入时间：" + date);
    }

    /**
     * setData writes these three fields alongside the views. humidityBigDecimal is built from the
     * integer humidity, so it never has a fractional part.
     */
    protected BigDecimal humidityBigDecimal;
    protected Long humidityInDateLong;
    protected Long humidityOutDateLong;

    /**
     * The value is truncated to an int before it is stored. For example, 45.8 becomes 45. A null
     * argument clears the record's humidity. The protected humidityBigDecimal field is not touched
     * here.
     */
    public void setHumidityBigDecimal(BigDecimal humidityBigDecimal) {
        if (humidityBigDecimal != null) {
            in.setHumidity(humidityBigDecimal.intValue());
        } else {
            in.setHumidity(null);
        }
    }


    /**
     * @param isCheck 复选框是否选中
     */
    protected void onCheckBoxCheck(boolean isCheck) {
        // The checkbox state is remembered even when the machine rule below overrides it. Later
        // device selections then re-apply PASS or NOT_PASS from this value.
        pass = isCheck;
        // When isMachineMust reports that the current instrument codes require a machine check,
        // the judge is forced to UNDEFINED whatever isCheck is. The record and the title are
        // written directly instead of through setJudge.
        if(MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())){
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        }else if (isCheck) {
            //通过
            mResultView.setTitle(JudgeResult.PASS.getName());
            // setJudge sets the same title again and stores the judge in the record.
            setJudge(JudgeResult.PASS.ordinal());
        } else {
            //不通过
            mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            setJudge(JudgeResult.NOT_PASS.ordinal());
        }
    }

    protected void setResultParam(String result) {
        in.setResult(result);
    }

    /**
     * 设置检验项目
     *
     * @param title
     */
    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }


    /**
     * 设置测试要求
     *
     * @param testRequest
     */
    private void setTestRequest(String testRequest) {
        mTvTestRequest.setText(testRequest);
    }

    @Override
    protected void onResult(FragmentResult result) {
        //设备选择后的回调
        if (result.code == 1507) {
            setDeviceParam(result.mBundle.getString("instrumentName"), result.mBundle.getString("instrumentCode"));
        }
    }

    /**
     * 设置设备相关的
     *
     * @param deviceName
     * @param deviceCode
     */
    private void setDeviceParam(String deviceName, String deviceCode) {
        // The codes and names are stored as given. The remembered pass state is then re-applied
        // directly, without the machine-required check that onCheckBoxCheck performs.
        in.setInstrumentCodeList(deviceCode);
        in.setInstrumentNameList(deviceName);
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
    protected void getBundleExtras(Bundle extras) {
        // If the key is missing, mBean is null, and onView fails on its first dereference.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void getData() {

    }


    /*=====================对外接口=========================*/

    /**
     * 没有需要清空的内容，所以clear那里不需要再管，但是需要重新设置
     */
    public void clearUi() {
        // Only the judge, dataId and type are reset; every other field of the record keeps its
        // value. dataId and type are copied again from mBean.
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
    }

    protected void setJudge(Integer judge) {
        // The record is written before the null check, so a null judge is stored as null. The
        // title changes only for the four listed ordinals. Null or any other value leaves the
        // title as it was.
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

    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    @Override
    public void setData(BlockPhysicsWaterproof item) {
        this.in = item;
        // itemId is forced back to mBean's value. dataId and type keep whatever the loaded item
        // carries.
        this.in.setItemId(mBean.getItemId());
        Integer humidity = item.getHumidity();
        Long beginDate = item.getBeginDate();
        Long endDate = item.getEndDate();
        //湿度
        if (humidity != null) {
            setHumidity("" + humidity);
            humidityBigDecimal = new BigDecimal(humidity);
        }
        if (beginDate != null) {
            // The stored long timestamp is formatted by DateUtil before display. The raw value is
            // kept in humidityInDateLong, and in humidityOutDateLong for the end date below.
            setInDate(DateUtil.getDateYYYYMMDDhhmmss_java(beginDate));
            humidityInDateLong = beginDate;
        }
        if (endDate != null) {
            setOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(endDate));
            humidityOutDateLong = endDate;
        }
        if (item.getResult() != null) {
            mTvResultFour.setText("结果：" + item.getResult());
        }


        String instrumentNameList = item.getInstrumentNameList();
        String instrumentCodeList = item.getInstrumentCodeList();
        // The device view is updated only when the names are non-empty. The codes are copied even
        // when they are empty or null.
        if (!TextUtils.isEmpty(instrumentNameList)) {
            mCtvDevice.setDeviceCode(instrumentCodeList);
            mCtvDevice.setDeviceName(instrumentNameList);
        }

        Integer judge = item.getJudge();

        // Runs last so the ResultView title matches the loaded judge.
        setJudge(judge);
    }


    private void setStandRequest() {
        // The text color is resolved through SkinUtil, so it follows the active skin.
        int textColor = BaseApp.getInstance().getResourcesColor(SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));

        String argumentRemark = mBean.getArgumentRemark();
        List<Slice> sliceList = new ArrayList<>();
        // Six slices at 14sp in the same color, in order: "≤ ", the humidity bound, the
        // room-temperature and duration text, the duration bound, the minutes-pass text, then
        // argumentRemark.
        sliceList.add(new Slice.Builder("≤ ").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
        sliceList.add(new Slice.Builder(MathUtil.stripTrailingToString(mTemp)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
        sliceList.add(new Slice.Builder("%室温,时长").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
        sliceList.add(new Slice.Builder(MathUtil.stripTrailingToString(mHour)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
        sliceList.add(new Slice.Builder("min能通过测试").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
        sliceList.add(new Slice.Builder(argumentRemark).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());

        // reset clears earlier slices first, so calling this again replaces the line instead of
        // appending to it.
        mTvStandRequest.reset();
        for (Slice slice : sliceList) {
            mTvStandRequest.addSlice(slice);
        }
        mTvStandRequest.display();

    }
}
