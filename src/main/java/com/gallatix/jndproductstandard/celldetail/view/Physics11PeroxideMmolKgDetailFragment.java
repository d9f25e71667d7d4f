/*
 * Displays a saved two-sample test record as a read-only detail page. getBundleExtras stores the
 * CellPassBean, and onView reads it, so the bean must be stored before onView runs. onView binds
 * the views, fills in the labels, builds the standard-requirement text from the bean's first
 * company argument, and hands the bean to the presenter. setData is the contract callback that
 * takes a BlockPhysicsPeroxideMmolKg. It writes sample 1 into one result view and sample 2 into
 * the other, then sets the judge, the devices and the final X1 line.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsPeroxideMmolKg;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics11PeroxideMmolKgDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics11PeroxideMmolKgDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 理化测试规格明细界面
 */
public class Physics11PeroxideMmolKgDetailFragment extends JndFragment implements IPhysics11PeroxideMmolKgDetailContract.View {
    /**
     * View references found in onView. Every later setter writes through them, so none of those
     * setters may run before onView.
     */
    private ContainerLayout mRootLayout;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest, mTvFinally;
    private TestResultView4 mTestResultView41, mTestResultView42;
    private DeviceChooseTextView mCtvDevice;
    private ResultView mResultView;

    private IPhysics11PeroxideMmolKgDetailContract.Presenter mPresenter;

    /**
     * Bean read from the arguments bundle under "cell_pass_bean". It supplies the request id, the
     * standard arguments, the remark, the titles, and the input passed to the presenter.
     */
    private CellPassBean mBean;
    /**
     * Value of the first company argument. It stays null when the argument list is null or empty,
     * or when that argument has no value.
     */
    private BigDecimal firstIndicatorValue;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics11PeroxideMmolKgDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics11_kg_detail;
    }

    @Override
    protected void onView(View view) {
        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTvFinally = view.findViewById(R.id.tvFinally);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);

        // The request id is read from mBean when the view is clicked and passed under Constant.ID
        // to a new TestRequirementFragment.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // Placeholder labels with empty values, so each field shows its label even when setData
        // later skips a null value.
        mTestResultView41.setOneSubscriptTextText("V1", 1, 2, "");
        mTestResultView41.setTwoSubscriptTextText("V2", 1, 2, "");
        mTestResultView41.setThreeSubscriptTextText("C1", 1, 2, "");
        mTestResultView41.setFourSubscriptTextText("M1", 1, 2, "");
        mTestResultView41.setTvOneText("X1:", 1, 2);
        mTestResultView41.setTitle("样\n品\n1");
        mTestResultView42.setOneSubscriptTextText("V1", 1, 2, "");
        mTestResultView42.setTwoSubscriptTextText("V2", 1, 2, "");
        // Sample 2's third field uses the plain label "C" with empty strings, not "C1" with
        // indices; setC2 keeps that same form.
        mTestResultView42.setThreeSubscriptTextText("C", "", "");
        mTestResultView42.setFourSubscriptTextText("M1", 1, 2, "");
        mTestResultView42.setTvOneText("X1:", 1, 2);
        mTestResultView42.setTitle("样\n品\n2");
        mCtvDevice.detailMode();
        mResultView.showCheckBox();

        // 标准要求：≤ 第一个指标值
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Only the first argument counts. A null or empty list, or a null value, leaves the
        // standard-requirement view without slices.
        if (companyItemArguments != null && companyItemArguments.size() > 0) {
            CompanyItemArgument argument = companyItemArguments.get(0);
            firstIndicatorValue = argument.getValue();
            if (firstIndicatorValue != null) {
                List<Slice> sliceList = new ArrayList<>();
                // The colour is resolved through the skin's resource name, so the requirement text
                // follows the active skin.
                int textColor = BaseApp.getInstance().getResourcesColor(SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                // Slices are shown in the order they are added. For a value of 0.25 and no remark,
                // the text reads "≤ 0.25（含植物油产品）".
                sliceList.add(new Slice.Builder("≤ ").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
                sliceList.add(new Slice
                        .Builder(MathUtil.stripTrailingToString(firstIndicatorValue))
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(textColor)
                        .build());
                sliceList.add(new Slice.Builder("（含植物油产品）").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());

                // The remark is appended as a fourth slice only when it is non-empty.
                if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
                    sliceList.add(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
                }
                setStandRequest(sliceList);
            }
        }
        setTestRequest(mBean.getTestTitle());
        setTitle(mBean.getName());
        mResultView.showCheckBox(false);
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // Passes the whole bean to the presenter. Loaded values arrive through setData.
        mPresenter.getData(mBean);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * Left empty; loading is started at the end of onView instead.
     */
    @Override
    protected void getData() {

    }

    /**
     * Every value is written only when it is non-null, so a missing value leaves the label-only
     * placeholder set in onView. Fields prefixed "a" fill the first result view and fields
     * prefixed "b" fill the second; each is formatted with MathUtil.stripTrailingToString.
     */
    @Override
    public void setData(BlockPhysicsPeroxideMmolKg block) {
        BigDecimal aV1Value = block.getaV1Value();
        BigDecimal aV2Value = block.getaV2Value();
        BigDecimal aCValue = block.getaCValue();
        BigDecimal aMValue = block.getaMValue();
        BigDecimal aX1Value = block.getaX1Value();
        if (aV1Value != null) {
            setV1(MathUtil.stripTrailingToString(aV1Value));
        }
        if (aV2Value != null) {
            setV2(MathUtil.stripTrailingToString(aV2Value));
        }
        if (aCValue != null) {
            setC(MathUtil.stripTrailingToString(aCValue));
        }
        if (aMValue != null) {
            setM(MathUtil.stripTrailingToString(aMValue));
        }
        if (aX1Value != null) {
            setResult(MathUtil.stripTrailingToString(aX1Value));
        }

        BigDecimal bV1Value = block.getbV1Value();
        BigDecimal bV2Value = block.getbV2Value();
        BigDecimal bCValue = block.getbCValue();
        BigDecimal bMValue = block.getbMValue();
        BigDecimal bX1Value = block.getbX1Value();
        if (bV1Value != null) {
            setV12(MathUtil.stripTrailingToString(bV1Value));
        }
        if (bV2Value != null) {
            setV22(MathUtil.stripTrailingToString(bV2Value));
        }
        if (bCValue != null) {
            setC2(MathUtil.stripTrailingToString(bCValue));
        }
        if (bMValue != null) {
            setM2(MathUtil.stripTrailingToString(bMValue));
        }
        if (bX1Value != null) {
            setResult2(MathUtil.stripTrailingToString(bX1Value));
        }

        setJudge(block.getJudge());

        String deviceName = block.getInstrumentNameList();
        String deviceCode = block.getInstrumentCodeList();
        // The device name and code are set together, and only when the name is non-empty. The code
        // is passed as is, even if it is null or empty.
        if (!TextUtils.isEmpty(deviceName)) {
            setDeviceCode(deviceCode);
            setDeviceName(deviceName);
        }

        // The final line is written only when X1 is present; otherwise mTvFinally keeps whatever
        // the layout holds.
        BigDecimal x1Result = block.getX1Result();
        if (x1Result != null) {
            String s = MathUtil.stripTrailingToString(x1Result);
            setFinalResult(s);
        }
    }

    /**
     * The integer judge is compared against each JudgeResult's ordinal. For example, a judge equal
     * to PASS.ordinal() shows PASS's name. A null judge, or one matching none of the four
     * ordinals, leaves the result view's title unchanged.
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

    /**
     * The title is prefixed with "检验项目：". A null name is concatenated as the text "null".
     */
    private void setTitle(String name) {
        mRootLayout.setTitleText("检验项目：" + name);
    }

    private void setV1(String value) {
        mTestResultView41.setOneSubscriptTextText("V1", 1, 2, value);
    }

    private void setV2(String value) {
        mTestResultView41.setTwoSubscriptTextText("V2", 1, 2, value);
    }

    private void setC(String value) {
        mTestResultView41.setThreeSubscriptTextText("C1", 1, 2, value);
    }

    private void setM(String value) {
        mTestResultView41.setFourSubscriptTextText("M1", 1, 2, value);
    }

    /**
     * The label and value are passed together as one string, which replaces the "X1:" placeholder.
     */
    private void setResult(String value) {
        mTestResultView41.setTvOneText("X1：" + value, 1, 2);
    }

    private void setV12(String value) {
        mTestResultView42.setOneSubscriptTextText("V1", 1, 2, value);
    }

    private void setV22(String value) {
        mTestResultView42.setTwoSubscriptTextText("V2", 1, 2, value);
    }

    /**
     * Uses the same string-based overload as the placeholder, keeping sample 2's third label as
     * "C".
     */
    private void setC2(String value) {
        mTestResultView42.setThreeSubscriptTextText("C", "", value);
    }

    private void setM2(String value) {
        mTestResultView42.setFourSubscriptTextText("M1", 1, 2, value);
    }

    private void setResult2(String value) {
        mTestResultView42.setTvOneText("X1：" + value, 1, 2);
    }

    /**
     * The span offsets count characters of the fixed prefix. In "最终X1:0.3", index 3 is the "1"
     * after "X", which gets a 16-pixel absolute size, and indices 0 to 2 cover "最终", which gets
     * the skin text colour. Changing the prefix text would shift both spans.
     */
    private void setFinalResult(String value) {
        SpannableString spanStr = new SpannableString("最终X1:" + value);
        spanStr.setSpan(new AbsoluteSizeSpan(16), 3, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), com.drarovia.resources.R.color.textColor))), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvFinally.setText(spanStr);
    }

    private void setDeviceCode(String deviceCode) {
        mCtvDevice.setDeviceCode(deviceCode);
    }

    private void setDeviceName(String deviceName) {
        mCtvDevice.setDeviceName(deviceName);
    }

    /**
     * reset clears any earlier slices so repeated calls replace the text rather than append to it;
     * display renders the slices added since then.
     */
    private void setStandRequest(List<Slice> sliceList) {
        mTvStandRequest.reset();
        for (Slice slice : sliceList) {
            mTvStandRequest.addSlice(slice);
        }
        mTvStandRequest.display();
    }

    /**
     * Shows the bean's test title. Clicking this view opens the test-requirement page.
     */
    private void setTestRequest(String testRequest) {
        mTvTestRequest.setText(testRequest);
    }
}
