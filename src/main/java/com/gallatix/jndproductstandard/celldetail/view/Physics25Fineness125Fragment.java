/*
 * Shows the recorded results of one cell test item, with two samples that each carry m1, m2, m and
 * X values, plus an error rate, a final X, a judgement and the instruments used. getBundleExtras
 * must supply mBean before onView runs, because onView reads it straight away. onView builds a
 * default BlockPhysicsFineness125 from the bean, binds and configures the views, renders the
 * standard line from a company argument, then asks the presenter for data. Results come back
 * through setData, which replaces the shared record `in`, restamps its keys from mBean and pushes
 * each non-null value into its view.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsFineness125;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics25Fineness125DetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics25Fineness125PresenterImpl;

import java.math.BigDecimal;

public class Physics25Fineness125Fragment extends JndFragment implements IPhysics25Fineness125DetailContract.View {
    /**
     * Set only in getBundleExtras and read without a null check in onView, setStandRequest and
     * setData.
     */
    CellPassBean mBean;

    private IPhysics25Fineness125DetailContract.Presenter mPresenter;

    /**
     * Starts as a default record built in onView and is replaced wholesale by the one passed to
     * setData.
     */
    private BlockPhysicsFineness125 in;

    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private SpannableTextView mTvErrorValue;
    private TextView mTvAcid;
    private ResultView mResultView;

    /**
     * Value of the company argument named "fineness125_a"; it stays null when the bean has no such
     * argument.
     */
    private BigDecimal mMin;

    /**
     * Cached copies of the last loaded values, with b* shown in the sample 2 view and a* in the
     * sample 1 view.
     */
    private BigDecimal bm1;
    private BigDecimal bm2;
    private BigDecimal bm;
    private BigDecimal bx;
    private BigDecimal am1;
    private BigDecimal am2;
    private BigDecimal am;
    private BigDecimal ax;

    private DeviceChooseTextView mCtvDevice;

    private ContainerLayout mRootLayout;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics25Fineness125PresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        // The back button closes this fragment.
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }




    /**
     * Left empty because loading is started at the end of onView through
     * mPresenter.getData(mBean).
     */
    @Override
    protected void getData() {
    }




    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_25_fineness_125_detail;
    }

    @Override
    protected void onView(View parentView) {


        in = new BlockPhysicsFineness125();
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        mRootLayout = parentView.findViewById(R.id.rootLayout);
        mTvStandRequest = parentView.findViewById(R.id.tvStandRequest);
        mTvTestRequest = parentView.findViewById(R.id.tvTestRequest);
        mTestResultView41 = parentView.findViewById(R.id.testResultView41);
        mTestResultView42 = parentView.findViewById(R.id.testResultView42);
        mTvErrorValue = parentView.findViewById(R.id.tvErrorValue);
        mTvAcid = parentView.findViewById(R.id.tvAcid);
        mResultView = parentView.findViewById(R.id.resultView);
        mCtvDevice = parentView.findViewById(R.id.ctvDevice);

        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // When several arguments share the name, the loop keeps overwriting mMin, so the last
        // match wins.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0){
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
               if ("fineness125_a".equals(argument.getEnglishName())){
                   mMin = argument.getValue();
               }
            }
        }

        // Opens the test requirement page and passes the bean's request id under Constant.ID.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle) ;
        });
        // Each sample view starts with labels m1, m2, m and X and empty values, and its first
        // field is hidden by showTvOne(false).
        mTestResultView41.setOneSubscriptTextText("m1", 1, 2, 13,"");
        mTestResultView41.setTwoSubscriptTextText("m2", 1, 2, 13, "");
        mTestResultView41.setThreeSubscriptTextText("m", "", "");
        mTestResultView41.setFourTextText("X","");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        // Input filters cap m1 and m2 at 999.99 and m at 9.99, each with two decimal places.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("999.99"), 2);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("999.99"), 2);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("9.99"), 2);
        mTestResultView42.setOneSubscriptTextText("m1", 1, 2, 13, "");
        mTestResultView42.setTwoSubscriptTextText("m2", 1, 2, 13, "");
        mTestResultView42.setThreeSubscriptTextText("m", "", "");
        mTestResultView42.setFourTextText("X","");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.setOneDecimalFilter(new BigDecimal("999.99"), 2);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("999.99"), 2);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("9.99"), 2);
        // Must follow the argument loop above, since mMin is only set there.
        setStandRequest(MathUtil.stripTrailingToString(mMin));
        setTitle(mBean.getName());
        mPresenter.getData(mBean);
        mResultView.showCheckBox(false);
        // Placeholder judgement until setData applies the stored one.
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mCtvDevice.detailMode();
        // Draws the error label with an empty value so it shows its limit text before any data is
        // loaded.
        setMistakeValue("");

        mTvTestRequest.setText(mBean.getTestTitle());
    }

    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目："+title);
    }

    /**
     * Matches the stored integer against each JudgeResult ordinal; for example, a value equal to
     * JudgeResult.PASS.ordinal() shows PASS's name. A null or any other number leaves the current
     * title unchanged.
     */
    protected void setJudge(Integer result) {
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

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The caller must put the bean under the key "cell_pass_bean".
        mBean = extras.getParcelable("cell_pass_bean");
    }

    /**
     * These setters redraw one field of the sample 2 view, passing the same label and subscript
     * arguments as onView so only the value text changes.
     */
    private void setBx(String value){
        mTestResultView42.setFourTextText("X",value);
    }
    private void setBm(String x){
        mTestResultView42.setThreeSubscriptTextText("m", "", x);
    }
    private void setBm2(String x){
        mTestResultView42.setTwoSubscriptTextText("m2", 1, 2, 13, x);
    }
    private void setBm1(String x){
        mTestResultView42.setOneSubscriptTextText("m1", 1, 2, 13, x);
    }

    /**
     * These setters do the same for the sample 1 view.
     */
    private void setAx(String value){
        mTestResultView41.setFourTextText("X",value);
    }
    private void setAm(String x){
        mTestResultView41.setThreeSubscriptTextText("m", "", x);
    }
    private void setAm2(String x){
        mTestResultView41.setTwoSubscriptTextText("m2", 1, 2, 13, x);
    }
    private void setAm1(String x){
        mTestResultView41.setOneSubscriptTextText("m1", 1, 2, 13, x);
    }

    private void setX(String resultValue){
        mTvAcid.setText("最终X："+resultValue);
    }
    /**
     * reset clears earlier slices so repeated calls replace the text rather than append to it.
     * Three slices are built with the limit in baseYellow; for "0.3" the label reads
     * "X误差率/%(≤0.5):0.3".
     */
    private void setMistakeValue(String mistakeValue){
        mTvErrorValue.reset();
        int titleColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int titleColor11 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
        mTvErrorValue.addSlice(new Slice.Builder("X误差率/%(").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(titleColor).build());
        mTvErrorValue.addSlice(new Slice.Builder("≤0.5").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(titleColor11).build());
        mTvErrorValue.addSlice(new Slice.Builder("):"+mistakeValue).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(titleColor).build());
        mTvErrorValue.display();
    }

    /**
     * Builds "≥ " followed by the minimum and, if present, the bean's argument remark. Both
     * colours come from the same textColor resource. For min "12.5" and no remark the text is "≥
     * 12.5".
     */
    private void setStandRequest(String min){
        mTvStandRequest.reset();
        int titleColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int minColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("≥ ").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(titleColor).build());
        mTvStandRequest.addSlice(new Slice.Builder(min).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(minColor).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(titleColor).build());
        }
        mTvStandRequest.display();
    }

    /**
     * Copies the bean's data id into the current record; Long.valueOf throws on a non-numeric id.
     */
    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }
    /**
     * Sets the device name and code separately on the chooser view.
     */
    private void setDevice(String deviceName, String deviceCode){
        mCtvDevice.setDeviceName(deviceName);
        mCtvDevice.setDeviceCode(deviceCode);
    }

    /**
     * Callback from the presenter. The record's data id, type and item id are overwritten from
     * mBean, so it stays keyed to the bean whatever the presenter returned, while its own id is
     * kept.
     */
    @Override
    public void setData(BlockPhysicsFineness125 in) {
        this.in= in;
        in.setDataId(Long.valueOf(mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        // Values are cached in fields and displayed only when non-null, so a missing value leaves
        // the field's earlier text, which is empty after onView.
        am1 = in.getaM1Value();
        am2 = in.getaM2Value();
        am = in.getaMValue();
        ax = in.getaXValue();

        if (am1 != null) {
            setAm1(MathUtil.stripTrailingToString(am1));
        }
        if (am2 != null) {
            setAm2(MathUtil.stripTrailingToString(am2));
        }
        if (am != null) {
            setAm(MathUtil.stripTrailingToString(am));
        }
        if (ax != null) {
            setAx(MathUtil.stripTrailingToString(ax));
        }

        // Sample 2 follows the same null-guarded pattern as sample 1 above.
        bm1 = in.getbM1Value();
        bm2 = in.getbM2Value();
        bm = in.getbMValue();
        bx = in.getbXValue();

        if (bm1 != null) {
            setBm1(MathUtil.stripTrailingToString(bm1));
        }
        if (bm2 != null) {
            setBm2(MathUtil.stripTrailingToString(bm2));
        }
        if (bm != null) {
            setBm(MathUtil.stripTrailingToString(bm));
        }
        if (bx != null) {
            setBx(MathUtil.stripTrailingToString(bx));
        }


        // Error rate and final X are also shown only when present, so a null error rate keeps the
        // label drawn by onView.
        BigDecimal mistakeValue = in.getMistakeValue();
        BigDecimal resultValue = in.getResultValue();
        if (mistakeValue != null){
            setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
        }
        if (resultValue != null){
            setX(MathUtil.stripTrailingToString(resultValue));
        }

        // Judgement and instrument lists are applied last, taken directly from the record without
        // null checks here.
        setJudge(in.getJudge());
        setDevice(in.getInstrumentNameList(), in.getInstrumentCodeList());

    }
}
