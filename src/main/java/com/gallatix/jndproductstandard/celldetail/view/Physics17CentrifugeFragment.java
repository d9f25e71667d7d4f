/*
 * Shows one saved centrifuge test record as read-only text, and keeps a local
 * BlockPhysicsCentrifuge, `in`, that holds the judge, result and instrument fields set on screen.
 * getBundleExtras must supply the CellPassBean before onView runs, because onView reads it right
 * away. onView seeds `in` from that bean, reads three standard values from the bean's company item
 * arguments, binds and styles the views, and then asks the presenter for the record. The presenter
 * answers through setData, which writes the temperature, placement and removal times, device,
 * result and judge into the views. onResult takes a chosen instrument back from a child fragment
 * and stores it in `in`.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsCentrifuge;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics17CentrifugeDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics17CentrifugeDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics17CentrifugeFragment extends JndFragment implements IPhysics17CentrifugeDetailContract.View {
    /**
     * Raw timestamps from the last setData call, kept beside the formatted text shown on screen;
     * each stays null when the loaded record has no value for it.
     */
    protected Long temperatureInDateLong;

    protected Long temperatureOutDateLong;

    protected Long humidityInDateLong;

    protected Long humidityOutDateLong;
    /**
     * Raw temperature from the last setData call, kept beside its display string.
     */
    protected BigDecimal temperatureBigDecimal;
    /**
     * mTvResult1 to mTvResult6 show, in order, the temperature, the temperature placement and
     * removal times, the centrifuge placement and removal times, and the result text.
     */
    private TextView mTvTestRequest, mTvStandRequest, mTvResult1, mTvResult2, mTvResult3, mTvResult4, mTvResult5, mTvResult6;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    /**
     * Filled by getBundleExtras; onView, clearUi, setDateId and setType all dereference it.
     */
    CellPassBean mBean;
    /**
     * Local record whose judge, result, instrument, data id, type and item id are written by this
     * fragment; it is separate from the record handed to setData.
     */
    private BlockPhysicsCentrifuge in;
    /**
     * Standard argument values picked out by English name in onView; each stays null when no
     * argument carries that name.
     */
    private BigDecimal mTemp2, mHour, mHour2;
    /**
     * Tri-state flag: setDeviceParam refreshes the judge only when it is non-null, so null means
     * no pass or fail judgement is applied.
     */
    private Boolean pass;
    private ContainerLayout mRootLayout;
    private IPhysics17CentrifugeDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics17CentrifugeDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("检验记录编辑");
        mTitleBarView.setOnLeftClickListener(() -> removeCurrentFragment());
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_17_centrifuge_detail;
    }

    @Override
    protected void onView(View v) {
        in = new BlockPhysicsCentrifuge();
        in.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's data id is null or not a plain
        // integer string.
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        // Each argument is matched by English name, and names that match none of the three are
        // skipped; if a name repeats, the last value wins.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("centrifuge_a".equals(argument.getEnglishName())) {
                    mTemp2 = argument.getValue();
                } else {
                    if ("centrifuge_b".equals(argument.getEnglishName())) {
                        mHour2 = argument.getValue();
                    } else {
                        if ("centrifuge_c".equals(argument.getEnglishName())) {
                            mHour = argument.getValue();
                        }
                    }
                }
            }
        }
        mRootLayout = v.findViewById(R.id.rootLayout);
        mTvStandRequest = v.findViewById(R.id.tvStandRequest);
        mTvTestRequest = v.findViewById(R.id.tvTestRequest);
        mTvResult1 = v.findViewById(R.id.tvResult1);
        mTvResult2 = v.findViewById(R.id.tvResult2);
        mTvResult3 = v.findViewById(R.id.tvResult3);
        mTvResult4 = v.findViewById(R.id.tvResult4);
        mTvResult5 = v.findViewById(R.id.tvResult5);
        mTvResult6 = v.findViewById(R.id.tvResult6);

        mResultView = v.findViewById(R.id.resultView);
        mCtvDevice = v.findViewById(R.id.ctvDevice);

        // The colour resource is resolved through SkinUtil, so the background follows the active
        // skin.
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // The fixed requirement prefix plus the remark is set only when a remark exists; otherwise
        // the text from the layout stays.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            String text = "试验后不分层（添加不溶颗粒或不溶粉末的除外）" + mBean.getArgumentRemark();
            mTvStandRequest.setText(text);
        }
        mTvTestRequest.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor)));
        // Tapping the test title opens TestRequirementFragment and passes the request id under
        // Constant.ID.
        mTvTestRequest.setOnClickListener(v1 -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // Both widgets are put into display-only use: the device chooser in detail mode, and the
        // result view with no checkbox.
        mCtvDevice.detailMode();
        mResultView.showCheckBox(false);
        setTestRequest(mBean.getTestTitle());
        setTitle(mBean.getName());

        // The request is sent last, after every view is bound, because the presenter's setData
        // callback writes into those views.
        mPresenter.getData(mBean);
    }

    /**
     * Only stores the result in `in`; the shown mTvResult6 text is not changed.
     */
    protected void setResultParam(String rVal) {
        in.setResult(rVal);
    }

    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }

    private void setTestRequest(String testTitle) {
        mTvTestRequest.setText(testTitle);
    }

    @Override
    protected void onResult(FragmentResult mReturnResult) {
        // Only code 1507 is handled, and it carries the chosen instrument's name and code in its
        // bundle; any other code is ignored.
        switch (mReturnResult.code) {
            case 1507:
                setDeviceParam(mReturnResult.mBundle.getString("instrumentName"), mReturnResult.mBundle.getString("instrumentCode"));
                break;
        }
    }

    /**
     * 设备
     *
     * @param instrumentName
     * @param insName
     */
    private void setDeviceParam(String instrumentName, String insName) {
        // The second argument goes into the code list and the first into the name list, which
        // matches the order of the call in onResult.
        in.setInstrumentCodeList(insName);
        in.setInstrumentNameList(instrumentName);
        // With pass null, only the instrument fields change and the judge and result title stay as
        // they were.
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
    protected void getBundleExtras(Bundle mBundle) {
        // If the bundle lacks this key, mBean is null and onView fails on its first use.
        mBean = mBundle.getParcelable("cell_pass_bean");
    }

    /**
     * Sets the judge back to UNDEFINED and copies the data id and type from mBean into `in` again;
     * the texts already shown are not cleared.
     */
    public void clearUi() {
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
    }

    /**
     * Left empty: loading starts at the end of onView instead.
     */
    @Override
    protected void getData() {
    }

    /**
     * The judge is stored before the null check, so null clears the stored judge but leaves the
     * title unchanged; a value matching none of the four ordinals also leaves the title unchanged.
     */
    protected void setJudge(Integer judge) {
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

    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    /**
     * The parameter shadows the mBean field, so inside this method mBean is the loaded record, not
     * the bundle bean.
     */
    @Override
    public void setData(BlockPhysicsCentrifuge mBean) {
        BigDecimal temperature = mBean.getTemperature();//温度
        Long temperatureBeginDate = mBean.getTemperatureBeginDate();//放入时间
        Long temperatureEndDate = mBean.getTemperatureEndDate();//取出时间
        // Each field is written only when present, so a missing value leaves the text and raw
        // field from earlier untouched.
        if (temperature != null) {
            this.setTemperature(MathUtil.stripTrailingToString(temperature));
            temperatureBigDecimal = temperature;
        }
        if (temperatureBeginDate != null) {
            this.setTemperatureInDate(DateUtil.getDateYYYYMMDDhhmmss_java(temperatureBeginDate));
            temperatureInDateLong = temperatureBeginDate;
        }
        if (temperatureEndDate != null) {
            this.setTemperatureOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(temperatureEndDate));
            temperatureOutDateLong = temperatureEndDate;
        }
        Long centrifugeBeginDate = mBean.getCentrifugeBeginDate();//放入时间
        Long centrifugeEndDate = mBean.getCentrifugeEndDate();//取出时间
        String instrumentName = mBean.getInstrumentNameList();//设备名称
        String instrumentCode = mBean.getInstrumentCodeList();//设备编号
        // The device is shown only when a name exists, and its code is set even if empty.
        if (!TextUtils.isEmpty(instrumentName)) {
            mCtvDevice.setDeviceCode(instrumentCode);
            mCtvDevice.setDeviceName(instrumentName);
        }
        if (centrifugeBeginDate != null) {
            this.setCentrifugeInDate(DateUtil.getDateYYYYMMDDhhmmss_java(centrifugeBeginDate));
        }
        if (centrifugeEndDate != null) {
            this.setCentrifugeOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(centrifugeEndDate));
        }
        if (!TextUtils.isEmpty(mBean.getResult())) {
            this.selectCheckbox(mBean.getResult());
        }
        // Applied with no null check; setJudge then stores null in `in` and keeps the current
        // title.
        this.setJudge(mBean.getJudge());
    }

    /**
     * 温度
     *
     * @param temperature
     */
    private void setTemperature(String temperature) {
        mTvResult1.setText("温度℃：" + temperature);
    }

    /**
     * 温度取出时间
     *
     * @param dateYYYYMMDDhhmmss_java
     */
    private void setTemperatureOutDate(String dateYYYYMMDDhhmmss_java) {
        mTvResult3.setText("取出时间：" + dateYYYYMMDDhhmmss_java);
    }

    /**
     * 温度放入时间
     *
     * @param dateYYYYMMDDhhmmss_java
     */
    private void setTemperatureInDate(String dateYYYYMMDDhhmmss_java) {
        mTvResult2.setText("放入时间：" + dateYYYYMMDDhhmmss_java);
    }

    /**
     * 离心取出时间
     *
     * @param dateYYYYMMDDhhmmss_java
     */
    private void setCentrifugeOutDate(String dateYYYYMMDDhhmmss_java) {
        mTvResult5.setText("取出时间：" + dateYYYYMMDDhhmmss_java);
    }

    /**
     * 离心放入时间
     *
     * @param dateYYYYMMDDhhmmss_java
     */
    private void setCentrifugeInDate(String dateYYYYMMDDhhmmss_java) {
        mTvResult4.setText("放入时间：" + dateYYYYMMDDhhmmss_java);
    }

    /**
     * 结果选择
     *
     * @param result
     */
    private void selectCheckbox(String result) {
        mTvResult6.setText("结果：" + result);
    }
}
