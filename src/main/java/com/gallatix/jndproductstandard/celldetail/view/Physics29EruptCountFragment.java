/*
 * Shows one saved eruption-count test record as a read-only detail screen. onView builds a
 * placeholder record from the received CellPassBean and reads one limit argument into the standard
 * text. It then requests the stored record from the presenter. setData swaps in that record,
 * re-stamps the bean's ids and writes three sample counts and a maximum into four labelled rows.
 * The device chooser and the verdict banner are filled from the same record, and device-picker
 * results update both the chooser and the record.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptCount;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics29EruptCountDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics29EruptCountPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

/**
 * Detail view for an eruption-count item; the shared record `in` holds the judge, the instruments
 * and the sample counts.
 */
public class Physics29EruptCountFragment extends JndFragment implements IPhysics29EruptCountDetailContract.View {

    private ContainerLayout mRootLayout;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;

    private TextView mTvResult1;
    private TextView mTvResult2;
    private TextView mTvResult3;
    private TextView mTvResult4;

    /**
     * 判定结果
     */
    private ResultView mResultView;
    private IPhysics29EruptCountDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }


    @Override
    public void initPresenter() {
        mPresenter = new Physics29EruptCountPresenterImpl();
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
        return R.layout.fragment_physics_29_erupt_count_detail;
    }


    CellPassBean mBean;

    /**
     * The limit shown after "≤"; it stays null unless an argument named "erupt_count_a" is
     * present.
     */
    private BigDecimal mMin;
    private DeviceChooseTextView mCtvDevice;
    private BlockPhysicsEruptCount in;

    /**
     * Needs mBean to be set by getBundleExtras first. A missing or non-numeric dataId makes
     * Long.parseLong throw.
     */
    @Override
    protected void onView(View mContentView) {
        in = new BlockPhysicsEruptCount();
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        mRootLayout = mContentView.findViewById(R.id.rootLayout);
        mTvStandRequest = mContentView.findViewById(R.id.tvStandRequest);
        mTvTestRequest = mContentView.findViewById(R.id.tvTestRequest);
        mTvResult1 = mContentView.findViewById(R.id.tvResult1);
        mTvResult2 = mContentView.findViewById(R.id.tvResult2);
        mTvResult3 = mContentView.findViewById(R.id.tvResult3);
        mTvResult4 = mContentView.findViewById(R.id.tvResult4);

        mResultView = mContentView.findViewById(R.id.resultView);
        mCtvDevice = mContentView.findViewById(R.id.ctvDevice);
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvTestRequest.setText(mBean.getTestTitle());
        // Only the "erupt_count_a" argument is read; with duplicates, the last one wins.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size()>0){
            for (CompanyItemArgument arg : mBean.getCompanyItemArguments() ){
                if ("erupt_count_a".equals(arg.getEnglishName())) {
                    mMin = arg.getValue();
                }
            }
        }
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        setStandRequest(MathUtil.stripTrailingToString(mMin));
        setTitle(mBean.getName());
        // The result comes back through setData. Until then the banner reads UNDEFINED.
        mPresenter.getData(mBean);
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The bean's useInstrument flag decides whether the chooser allows deselecting. detailMode
        // then switches the chooser to display-only.
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        //设备选择改成详情状态
        mCtvDevice.detailMode();

    }

    private void setTitle(String testTitle) {
        mRootLayout.setTitleText("检验项目：" + testTitle);
    }

    /**
     * Counts copied from the record in setData; a null count is shown as an empty value.
     */
    private Integer oneValue;
    private Integer twoValue;
    private Integer threeValue;
    /**
     * Primitive-int overload: it stores the judge but leaves the banner untouched. Java picks it
     * for an int argument, whereas setData passes an Integer and so reaches the overload below.
     */
    protected void setJudge( int judge) {
        in.setJudge(judge);
    }

    /**
     * Stores the judge, then sets the banner only for the four JudgeResult ordinals. Null or other
     * values keep the current title.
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

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * Code 1507 returns the picked instruments under Instrument's simple class name. The chooser
     * is updated first, and its code and name strings are then written into the record.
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
     * Renders "≤ " followed by the limit, then the optional remark at 14sp; the first two slices
     * use the builder's default size. For example, a limit rendered as "3" reads "≤ 3".
     */
    private void setStandRequest(String minDesc) {
        mTvStandRequest.reset();
        int mTextColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int mMustColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("≤ ").textColor(mTextColor).build());
        mTvStandRequest.addSlice(new Slice.Builder(minDesc).textColor(mMustColor).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(mTextColor).build());
        }

        mTvStandRequest.display();
    }
    protected void setDateId(){
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType(){
        in.setType(mBean.getType());
    }

    /**
     * Updates only the chooser view; the record already carries these strings when called from
     * setData.
     */
    private void setDevice(String deviceName, String code) {
        mCtvDevice.setDeviceName(deviceName);
        mCtvDevice.setDeviceCode(code);
    }

    /**
     * Replaces the placeholder with the presenter's record and re-applies the bean's dataId, type
     * and itemId. The maximum is read from the record, not computed from the three samples. For
     * example, samples 2, null, 5 and max 5 display as "样品1：2", "样品2：", "样品3：5" and "最大值：5".
     */
    @Override
    public void setData(BlockPhysicsEruptCount in) {
        this.in = in;
        in.setDataId(Long.valueOf(mBean.getDataId()));
        this.in.setType(mBean.getType());
        this.in.setItemId(mBean.getItemId());
        this.oneValue = in.getOneValue();
        this.twoValue = in.getTwoValue();
        this.threeValue = in.getThreeValue();

        Integer max = in.getMaxValue();
        setOne(oneValue == null?"":oneValue.toString());
        setTwo(twoValue == null?"":twoValue.toString());
        setThree(threeValue == null?"":threeValue.toString());
        setMax(max!=null?max.toString():"");

        Integer judge = in.getJudge();
        setDevice(in.getInstrumentNameList(), in.getInstrumentCodeList());
        setJudge(judge);
    }

    /**
     * Rows 1–3 hold samples 1–3 and row 4 holds the maximum, each prefixed by a fixed Chinese
     * label.
     */
    private void setMax(String max) {
        mTvResult4.setText("最大值："+max);
    }

    private void setThree(String value) {
        mTvResult3.setText("样品3："+value);
    }

    private void setTwo(String value) {
        mTvResult2.setText("样品2："+value);
    }

    private void setOne(String value) {
        mTvResult1.setText("样品1："+value);
    }

}
