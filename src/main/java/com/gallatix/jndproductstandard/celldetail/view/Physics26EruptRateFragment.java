/*
 * Shows one saved test record with three samples, each with m3, m4, m5 and X2 readings, plus an
 * average, a minimum standard, the instruments used and a judgement. getBundleExtras stores the
 * incoming bean in mBean. onView then builds a default record in `in`, binds the views, looks up
 * the minimum among the bean's item arguments and asks the presenter for data. The presenter
 * answers through setData, which replaces `in` and fills the views. onResult later copies chosen
 * instruments onto whichever record `in` holds, so mBean and `in` are the state every step shares.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptRate;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics26EruptRateDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics26EruptRatePresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics26EruptRateFragment extends JndFragment implements IPhysics26EruptRateDetailContract.View {
    private DeviceChooseTextView mCtvDevice;
    /**
     * Value of the last item argument named "erupt_rate_a"; stays null when the bean has no such
     * argument.
     */
    private BigDecimal mMin;
    private ResultView mResultView;
    private TestResultView4 mTestResultViewA;
    private TestResultView4 mTestResultViewB;
    private TestResultView4 mTestResultViewC;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private ContainerLayout mRootLayout;
    private IPhysics26EruptRateDetailContract.Presenter mPresenter;
    /**
     * Record this screen edits; starts as the default built in onView and is replaced wholesale by
     * setData.
     */
    private BlockPhysicsEruptRate in;
    CellPassBean mBean;
    private TextView mTvAvg;
    /**
     * These copies of the loaded record's values are written only in setData; a null one leaves
     * its view showing the blank value set in onView.
     */
    private BigDecimal aM3Value;
    private BigDecimal aM4Value;
    private BigDecimal aM5Value;
    private BigDecimal aX2Value;
    private BigDecimal bM3Value;
    private BigDecimal bM4Value;
    private BigDecimal bM5Value;
    private BigDecimal bX2Value;
    private BigDecimal cM3Value;
    private BigDecimal cM4Value;
    private BigDecimal cM5Value;
    private BigDecimal cX2Value;
    private BigDecimal averageValue;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics26EruptRatePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleView) {
        titleView.setTitle("检验记录编辑");
        // The left button closes this fragment.
        titleView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    /**
     * Maps a judgement ordinal to its name on the result view; null or an ordinal matching none of
     * the four cases leaves the title unchanged. For example, PASS.ordinal() shows PASS's name.
     * Note the int overload below, which only touches the record.
     */
    protected void setJudge(Integer judge) {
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
    protected int onLayout() {
        return R.layout.fragment_physics_26_erupt_rate_detail;
    }

    @Override
    protected void onView(View v) {
        in = new BlockPhysicsEruptRate();
        in.setJudge(0);
        // parseLong throws NumberFormatException if the bean's data id is null or not a whole
        // number.
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        mRootLayout = v.findViewById(R.id.rootLayout);
        mTvStandRequest = v.findViewById(R.id.tvStandRequest);
        mTvTestRequest = v.findViewById(R.id.tvTestRequest);
        mTestResultViewA = v.findViewById(R.id.testResultViewA);
        mTestResultViewB = v.findViewById(R.id.testResultViewB);
        mTestResultViewC = v.findViewById(R.id.testResultViewC);
        mTvAvg = v.findViewById(R.id.tvAvg);
        mResultView = v.findViewById(R.id.resultView);
        mCtvDevice = v.findViewById(R.id.ctvDevice);

        // Every argument is checked, so with duplicates the last "erupt_rate_a" wins.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("erupt_rate_a".equals(companyItemArgument.getEnglishName())) {
                    mMin = companyItemArgument.getValue();
                }
            }
        }

        // Opens the test requirement screen, passing the bean's request id under Constant.ID.
        mTvTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // Each sample view gets the same m3/m4/m5/X2 labels with empty values, differing only in
        // its title; setData later fills the values through the same calls.
        mTestResultViewA.setOneSubscriptTextText("m3", 1, 2, 13, "");
        mTestResultViewA.setTwoSubscriptTextText("m4", 1, 2, 13, "");
        mTestResultViewA.setThreeSubscriptTextText("m5", 1, 2, 13, "");
        mTestResultViewA.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultViewA.showTvOne(false);
        mTestResultViewA.setTitle("样\n品\n1");
        mTestResultViewA.setOneDecimalFilter(new BigDecimal("9999.9"), 1);
        mTestResultViewA.setTwoDecimalFilter(new BigDecimal("9999.9"), 1);
        mTestResultViewA.setThreeDecimalFilter(new BigDecimal("9999.9"), 1);

        mTestResultViewB.setOneSubscriptTextText("m3", 1, 2, 13, "");
        mTestResultViewB.setTwoSubscriptTextText("m4", 1, 2, 13, "");
        mTestResultViewB.setThreeSubscriptTextText("m5", 1, 2, 13, "");
        mTestResultViewB.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultViewB.showTvOne(false);
        mTestResultViewB.setTitle("样\n品\n2");
        mTestResultViewB.setOneDecimalFilter(new BigDecimal("9999.9"), 1);
        mTestResultViewB.setTwoDecimalFilter(new BigDecimal("9999.9"), 1);
        mTestResultViewB.setThreeDecimalFilter(new BigDecimal("9999.9"), 1);

        mTestResultViewC.setOneSubscriptTextText("m3", 1, 2, 13, "");
        mTestResultViewC.setTwoSubscriptTextText("m4", 1, 2, 13, "");
        mTestResultViewC.setThreeSubscriptTextText("m5", 1, 2, 13, "");
        mTestResultViewC.setFourSubscriptTextText("X2", 1, 2, "");
        mTestResultViewC.showTvOne(false);
        mTestResultViewC.setTitle("样\n品\n3");
        mTestResultViewC.setOneDecimalFilter(new BigDecimal("9999.9"), 1);
        mTestResultViewC.setTwoDecimalFilter(new BigDecimal("9999.9"), 1);
        mTestResultViewC.setThreeDecimalFilter(new BigDecimal("9999.9"), 1);
        // Must run after the argument loop, since it displays mMin.
        setStandRequest(MathUtil.stripTrailingToString(mMin));
        setTitle(mBean.getName());
        // Views are bound before this call because the presenter's answer arrives through setData,
        // which writes to them.
        mPresenter.getData(mBean);
        // ordinal() yields an int, so Java picks setJudge(int), which stores the ordinal in the
        // record and leaves the result view's title as it is.
        setJudge(JudgeResult.UNDEFINED.ordinal());
        mResultView.showCheckBox(false);
        mCtvDevice.detailMode();
        mTvTestRequest.setText(mBean.getTestTitle());
    }

    private void setTitle(String name) {
        mRootLayout.setTitleText("检验项目：" + name);
    }

    /**
     * Overload for a primitive int: stores the judgement on the record only, with no change to the
     * displayed title.
     */
    protected void setJudge(int judge) {
        in.setJudge(judge);
    }

    /**
     * Loading goes through mPresenter.getData in onView instead.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Null if the bundle lacks "cell_pass_bean", and onView then fails on its first use of
        // mBean.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only results with code 1507 are handled; their instrument list is shown in the device
        // view, then the view's combined codes and names are copied onto the current record.
        if (result.code == 1507) {
            List<Instrument> instrumentList =
                (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instrumentList);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * Builds "≥ value" and, when present, the bean's argument remark, all at 14sp in the text
     * color. reset clears earlier slices so repeated calls don't append.
     */
    private void setStandRequest(String value) {
        mTvStandRequest.reset();
        int testRequestColor = ContextCompat.getColor(getContext(),
            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int standRequestColor = ContextCompat.getColor(getContext(),
            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(getContext(), 14.0F))
            .textColor(testRequestColor).build());
        mTvStandRequest.addSlice(new Slice.Builder(value).textSize(DisplayUtil.sp2px(getContext(), 14.0F))
            .textColor(standRequestColor).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(
                new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14.0F))
                    .textColor(testRequestColor).build());
        }
        mTvStandRequest.display();
    }

    /**
     * Copies the bean's data id onto the record, as onView and setData also do; Long.valueOf fails
     * the same way as parseLong on a non-numeric id.
     */
    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    /**
     * Puts the record's stored instrument names and codes straight into the device view.
     */
    private void setDevice(String nameList, String codeList) {
        mCtvDevice.setDeviceName(nameList);
        mCtvDevice.setDeviceCode(codeList);
    }

    /**
     * Adopts the loaded record as `in`, then reasserts data id, type and item id from mBean so
     * saving keeps the record tied to the opened item even if the loaded copy differs.
     */
    @Override
    public void setData(BlockPhysicsEruptRate eruptRate) {
        in = eruptRate;
        in.setDataId(Long.valueOf(mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        aM3Value = eruptRate.getaM3Value();
        aM4Value = eruptRate.getaM4Value();
        aM5Value = eruptRate.getaM5Value();
        aX2Value = eruptRate.getaX2Value();
        // Each reading is shown only when present, so a missing value keeps the blank label from
        // onView rather than clearing a shown one.
        if (aM3Value != null) {
            setAm3(MathUtil.stripTrailingToString(aM3Value));
        }

        if (aM4Value != null) {
            setAm4(MathUtil.stripTrailingToString(aM4Value));
        }

        if (aM5Value != null) {
            setAm5(MathUtil.stripTrailingToString(aM5Value));
        }

        if (aX2Value != null) {
            setAX2Result(MathUtil.stripTrailingToString(aX2Value));
        }

        bM3Value = eruptRate.getbM3Value();
        bM4Value = eruptRate.getbM4Value();
        bM5Value = eruptRate.getbM5Value();
        bX2Value = eruptRate.getbX2Value();
        if (bM3Value != null) {
            setBm3(MathUtil.stripTrailingToString(bM3Value));
        }

        if (bM4Value != null) {
            setBm4(MathUtil.stripTrailingToString(bM4Value));
        }

        if (bM5Value != null) {
            setBm5(MathUtil.stripTrailingToString(bM5Value));
        }

        if (bX2Value != null) {
            setBX2Result(MathUtil.stripTrailingToString(bX2Value));
        }

        cM3Value = eruptRate.getcM3Value();
        cM4Value = eruptRate.getcM4Value();
        cM5Value = eruptRate.getcM5Value();
        cX2Value = eruptRate.getcX2Value();
        if (cM3Value != null) {
            setCm3(MathUtil.stripTrailingToString(cM3Value));
        }

        if (cM4Value != null) {
            setCm4(MathUtil.stripTrailingToString(cM4Value));
        }

        if (cM5Value != null) {
            setCm5(MathUtil.stripTrailingToString(cM5Value));
        }

        if (cX2Value != null) {
            setCX2Result(MathUtil.stripTrailingToString(cX2Value));
        }

        averageValue = eruptRate.getAverageValue();
        if (averageValue != null) {
            setAvg(MathUtil.stripTrailingToString(averageValue));
        }

        // Which overload runs depends on getJudge's declared type: an Integer reaches the title
        // mapping, an int only sets the record's judgement.
        setJudge(eruptRate.getJudge());
        // Instruments come from the record here; a later device choice in onResult overrides them
        // on `in`.
        setDevice(eruptRate.getInstrumentNameList(), eruptRate.getInstrumentCodeList());
    }

    /**
     * Sample 1's fourth slot holds X2; the label arguments match onView so only the value changes.
     */
    private void setAX2Result(String value) {
        mTestResultViewA.setFourSubscriptTextText("X2", 1, 2, value);
    }

    /**
     * Slots one to three of each sample view hold m3, m4 and m5, in that order.
     */
    private void setAm3(String value) {
        mTestResultViewA.setOneSubscriptTextText("m3", 1, 2, 13, value);
    }

    private void setAm4(String value) {
        mTestResultViewA.setTwoSubscriptTextText("m4", 1, 2, 13, value);
    }

    private void setAm5(String value) {
        mTestResultViewA.setThreeSubscriptTextText("m5", 1, 2, 13, value);
    }

    /**
     * Sample 2 uses the same slot layout as sample 1.
     */
    private void setBm3(String value) {
        mTestResultViewB.setOneSubscriptTextText("m3", 1, 2, 13, value);
    }

    private void setBm4(String value) {
        mTestResultViewB.setTwoSubscriptTextText("m4", 1, 2, 13, value);
    }

    private void setBm5(String value) {
        mTestResultViewB.setThreeSubscriptTextText("m5", 1, 2, 13, value);
    }

    private void setBX2Result(String value) {
        mTestResultViewB.setFourSubscriptTextText("X2", 1, 2, value);
    }

    /**
     * Sample 3 uses the same slot layout as the other two samples.
     */
    private void setCm3(String value) {
        mTestResultViewC.setOneSubscriptTextText("m3", 1, 2, 13, value);
    }

    private void setCm4(String value) {
        mTestResultViewC.setTwoSubscriptTextText("m4", 1, 2, 13, value);
    }

    private void setCm5(String value) {
        mTestResultViewC.setThreeSubscriptTextText("m5", 1, 2, 13, value);
    }

    private void setCX2Result(String value) {
        mTestResultViewC.setFourSubscriptTextText("X2", 1, 2, value);
    }

    /**
     * Shows the average after the fixed prefix, so a value of "12.5" shows the prefix followed by
     * 12.5.
     */
    private void setAvg(String value) {
        mTvAvg.setText("平均值%：" + value);
    }
}
