/*
 * Shows one mercaptoacetic test record on a read-only detail screen. getBundleExtras must store
 * the CellPassBean first, because onView reads it to build a default record and to render the
 * standard range "a~b remark" from two company arguments. onView also sets up the V, C, m and X1
 * cells, then asks the presenter for data. The presenter's setData replaces the shared record `in`
 * and fills the cells, the judgement title and the device. The device and judge setters write into
 * whichever record `in` currently holds.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsMercaptoacetic64one;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics18Mercaptoacetic64oneDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics18Mercaptoacetic64oneDetailPresenterImpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Physics18Mercaptoacetic64oneDetailFragment extends JndFragment implements IPhysics18Mercaptoacetic64oneDetailContract.View {
    private IPhysics18Mercaptoacetic64oneDetailContract.Presenter mPresenter;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView4;
    private ResultView mResultView;
    private ContainerLayout mRootLayout;
    /**
     * Set from the "cell_pass_bean" parcelable in getBundleExtras and read by onView and setData,
     * so it must be present before the view is built.
     */
    CellPassBean mBean;
    private DeviceChooseTextView mCtvDevice;
    /**
     * Working record: onView creates a default one, setData replaces it with the presenter's
     * record, and the setters below mutate the current instance.
     */
    private BlockPhysicsMercaptoacetic64one in;
    /**
     * Lower bound from argument "mercaptoacetic_64one_a"; stays null when that argument is absent,
     * which suppresses the standard-requirement text.
     */
    private BigDecimal firstIndicatorValue;
    /**
     * Upper bound from argument "mercaptoacetic_64one_b", with the same null rule as the lower
     * bound.
     */
    private BigDecimal twoIndicatorValue;
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics18Mercaptoacetic64oneDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_18_mercaptoacetic_64one_detail;
    }

    @Override
    protected void onView(View view) {
        in = new BlockPhysicsMercaptoacetic64one();
        // Default record before data arrives: judge 0 and no id, tied to the bean's data id, type
        // and item.
        in.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's data id is null or not a plain
        // number.
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        //初始化参数
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0){
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                // If an argument name appears more than once, the last match wins because later
                // iterations overwrite the field.
                if ("mercaptoacetic_64one_a".equals(companyItemArgument.getEnglishName())){
                    firstIndicatorValue = companyItemArgument.getValue();
                }else if("mercaptoacetic_64one_b".equals(companyItemArgument.getEnglishName())){
                    twoIndicatorValue = companyItemArgument.getValue();
                }
            }
        }

        mRootLayout = (ContainerLayout) view.findViewById(R.id.rootLayout);
        mTvStandRequest = (SpannableTextView) view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = (TextView) view.findViewById(R.id.tvTestRequest);
        mTestResultView4 = (TestResultView4) view.findViewById(R.id.testResultView4);
        mResultView = (ResultView) view.findViewById(R.id.resultView);
        mCtvDevice = (DeviceChooseTextView) view.findViewById(R.id.ctvDevice);
        setTitle(mBean.getName());
        // Opens the test-requirement screen, passing the bean's request id under Constant.ID.
        mTvTestRequest.setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // Labels are set with empty values so the cells show before loading; the
        // setV1/setC/setM/setResult helpers later replace only the value text.
        mTestResultView4.setOneImageAndText(R.drawable.mercaptoacetic_c_expression, "");
        mTestResultView4.setTwoTextText("V", "");
        mTestResultView4.setThreeTextText("m", "");
        mTestResultView4.setFourSubscriptTextText("X1", 1, 2, "");

        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        if (companyItemArguments != null && companyItemArguments.size() > 0) {
            String argumentRemark = mBean.getArgumentRemark();
            // All three parts are required; if any is missing, tvStandRequest gets no slices.
            // Otherwise the slices are lower bound, "~", upper bound and remark, so bounds 1 and 3
            // with remark "%" read "1~3%".
            if (firstIndicatorValue != null && argumentRemark != null && twoIndicatorValue != null){
                // Resolved once through the skin utility so every slice uses the current theme's
                // text color.
                int color = BaseApp.getInstance().getResourcesColor(SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                List<Slice> list = new ArrayList<>();
                list.add(new Slice.Builder(MathUtil.stripTrailingToString(firstIndicatorValue))
                        .textColor(color)
                        .textSize(DisplayUtil.sp2px(getContext(), 14)).build());
                list.add(new Slice.Builder("~").textColor(color)
                        .textSize(DisplayUtil.sp2px(getContext(), 14)).build());
                list.add(new Slice.Builder(MathUtil.stripTrailingToString(twoIndicatorValue)).textColor(color)
                        .textSize(DisplayUtil.sp2px(getContext(), 14)).build());
                list.add(new Slice.Builder(argumentRemark).textColor(color)
                        .textSize(DisplayUtil.sp2px(getContext(), 14)).build());
                setStandRequest(list);
            }
        }

        mTestResultView4.showTitleLeft(false);


        mResultView.showCheckBox(false);


        mCtvDevice.detailMode();


        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvTestRequest.setText(mBean.getTestTitle());
        // Loading starts here, after every view is bound, because setData writes straight into
        // these views; the getData hook below is left empty.
        mPresenter.getData(mBean);
    }


    /**
     * reset clears earlier slices so a repeated call does not append to the old text; display then
     * renders the new list.
     */
    private void setStandRequest(List<Slice> list) {
        mTvStandRequest.reset();
        for (Slice slice : list) {
            mTvStandRequest.addSlice(slice);
        }
        mTvStandRequest.display();
    }

    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }

    private void setV1(String value) {
        mTestResultView4.setTwoTextText("V", value);
    }

    private void setC(String value) {
        mTestResultView4.setOneImageAndText(R.drawable.mercaptoacetic_c_expression, value);
    }

    private void setM(String value) {
        mTestResultView4.setThreeTextText("m", value);
    }

    private void setResult(String value) {
        mTestResultView4.setFourSubscriptTextText("X1", 1, 2, value);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void getData() {

    }

    protected void setDateId() {
        // Same conversion as onView, using Long.valueOf, so a non-numeric data id also throws
        // here.
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    /**
     * Stores the judgement only; unlike the overload below it does not touch the result title.
     */
    protected void setJudge(int judge) {
        in.setJudge(judge);
    }

    /**
     * Maps the judgement to a title by comparing it with JudgeResult ordinals; null, or a value
     * matching no ordinal, leaves the title unchanged.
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
            }else if (judge == JudgeResult.UNDEFINED.ordinal()){
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            }
        }
    }

    @Override
    public void setData(BlockPhysicsMercaptoacetic64one p) {
        // Replaces the default record with the loaded one and reapplies the bean's item id to it.
        // A null measurement leaves that cell's earlier value in place.
        this.in = p;
        in.setItemId(mBean.getItemId());
        BigDecimal m = in.getmValue();
        BigDecimal c = in.getcValue();
        BigDecimal v = in.getvValue();
        Integer x1Value = in.getX1Value();

        if (m != null) {
            setM(MathUtil.stripTrailingToString(m));
        }

        if (c != null) {
            setC(MathUtil.stripTrailingToString(c));
        }

        if (v != null) {
            setV1(MathUtil.stripTrailingToString(v));
        }

        if (x1Value != null) {
            // X1 is an Integer, so it is shown with toString rather than the decimal formatting
            // used for m, C and V.
            setResult(x1Value.toString());
        }

        setJudge(in.getJudge());

        String deviceName = in.getInstrumentNameList();
        String deviceCode = in.getInstrumentCodeList();
        // The device is shown only when the name is non-empty; the code is set even if it is null
        // or empty.
        if (!TextUtils.isEmpty(deviceName)) {
            mCtvDevice.setDeviceCode(deviceCode);
            mCtvDevice.setDeviceName(deviceName);
        }
    }


    /**
     * Each view is updated only for a non-null argument, but setDeviceParam writes both values
     * into the record even when they are null.
     */
    protected void setDevice(String deviceName, String deviceCode) {
        if (deviceName != null) {
            mCtvDevice.setDeviceName(deviceName);
        }
        if (deviceCode != null) {
            mCtvDevice.setDeviceCode(deviceCode);
        }
        setDeviceParam(deviceName, deviceCode);
    }

    protected void setDeviceParam(String deviceName, String deviceCode) {
        in.setInstrumentCodeList(deviceCode);
        in.setInstrumentNameList(deviceName);
    }
}
