/*
 * Shows one acid-value test record for two samples, each with four values, plus an error value, an
 * acid value, a judge label and the device used. getBundleExtras must supply mBean before onView
 * runs. onView reads the limit from the "acid_a" item argument and binds the views. It also gives
 * each sample row its images, empty text and decimal filters, then asks the presenter to load data
 * for mBean. setData, the contract's view callback, receives a BlockPhysicsAcid and fills only the
 * non-null fields through small setters that each target one view.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsAcid;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics13AcidDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics13AcidDetailPresenterImpl;

import java.math.BigDecimal;

public class Physics13AcidDetailFragment extends JndFragment implements IPhysics13AcidDetailContract.View {

    /**
     * Cell being viewed, read from the "cell_pass_bean" parcelable in getBundleExtras; onView and
     * setStandRequest dereference it, so it must be set first.
     */
    CellPassBean mBean;

    /**
     * Returns null until initPresenter has assigned mPresenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    private IPhysics13AcidDetailContract.Presenter mPresenter;

    @Override
    public void initPresenter() {
        mPresenter = new Physics13AcidDetailPresenterImpl();
    }


    private ContainerLayout mRootLayout;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private SpannableTextView mTvErrorValue;
    private TextView mTvAcid;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    /**
     * Upper limit taken from the "acid_a" item argument; stays null when no argument has that
     * English name.
     */
    private BigDecimal greenValue;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        // The back arrow removes this fragment.
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics13_acid_detail;
    }

    /**
     * Left empty: loading starts from onView through mPresenter.getData.
     */
    @Override
    protected void getData() {

    }


    @Override
    protected void onView(View contentView) {
        // Guards against a null or empty argument list; if several arguments are named "acid_a",
        // the last one wins.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()){
                if ("acid_a".equals(companyItemArgument.getEnglishName())) {
                    greenValue = companyItemArgument.getValue();
                }
            }
        }
        mRootLayout = contentView.findViewById(R.id.rootLayout);
        mTvStandRequest = contentView.findViewById(R.id.tvStandRequest);
        mTvTestRequest = contentView.findViewById(R.id.tvTestRequest);
        mTestResultView41 = contentView.findViewById(R.id.testResultView41);
        mTestResultView42 = contentView.findViewById(R.id.testResultView42);
        mTvErrorValue = contentView.findViewById(R.id.tvErrorValue);
        mTvAcid = contentView.findViewById(R.id.tvAcid);
        mResultView = contentView.findViewById(R.id.resultView);
        mCtvDevice = contentView.findViewById(R.id.ctvDevice);
        // Opens the test requirement screen for this cell's request id, passed under Constant.ID.
        mTvTestRequest.setOnClickListener((v) -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // The error value strip uses the bgColor background as resolved for the current skin
        // through SkinUtil.
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().
                getColorResourceName(getContext(),R.color.bgColor)));
        /**
         *  检验图像
         */

        mTestResultView41.setOneImageAndText(R.drawable.acid_v0, "");
        // Each slot starts with its fixed image and empty text, so setData only swaps in text and
        // keeps the same image. Slots one to three get filter arguments 99.99/2, 9.99/2 and
        // 99.999/3; slot four gets none.
        mTestResultView41.setTwoImageAndText(R.drawable.acid_c0, "");
        mTestResultView41.setThreeImageAndText(R.drawable.acid_m0, "");
        mTestResultView41.setFourImageAndText(R.drawable.acid_x0, "");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("9.99"), 2);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("99.999"), 3);

        // Sample 2 gets the same setup as sample 1, so both rows match apart from the title.
        mTestResultView42.setOneImageAndText(R.drawable.acid_v0, "");
        mTestResultView42.setTwoImageAndText(R.drawable.acid_c0, "");
        mTestResultView42.setThreeImageAndText(R.drawable.acid_m0, "");
        mTestResultView42.setFourImageAndText(R.drawable.acid_x0, "");

        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("9.99"), 2);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("99.999"), 3);

        // Puts the device chooser in detail mode and hides the result checkbox; the judge label
        // here only comes from loaded data.
        mCtvDevice.detailMode();
        mResultView.showCheckBox(false);

        /**
         * 数据填充
         */
        setStandRequest(MathUtil.stripTrailingToString(greenValue));
        // The requirement line was built from greenValue just above, before any record loads,
        // since it depends only on mBean.
        setTitle(mBean.getName());
        // Starts the load; fields stay at their empty defaults until setData fills them.
        mPresenter.getData(mBean);
        // Draws the error label with an empty value so the "<0.2" hint is visible before data
        // arrives.
        setErrorValue("");
        mTvTestRequest.setText(mBean.getTestTitle());

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    /**
     * Getters with the "a" prefix feed sample 1 and those with the "b" prefix feed sample 2. For
     * example, if getbM0Value() is null, sample 2's third slot keeps the acid_m0 image with the
     * empty text set in onView.
     */
    @Override
    public void setData(BlockPhysicsAcid data) {

        BigDecimal aV1Value = data.getaV0Value();
        BigDecimal aC1Value = data.getaC0Value();
        BigDecimal aM1Value = data.getaM0Value();
        BigDecimal aX1Value = data.getaX0Value();

        BigDecimal aV2Value = data.getbV0Value();
        BigDecimal aC2Value = data.getbC0Value();
        BigDecimal aM2Value = data.getbM0Value();
        BigDecimal aX2Value = data.getbX0Value();

        BigDecimal mistakeValue = data.getMistakeValue();
        BigDecimal acidValue = data.getAcidValue();

        if (aV1Value != null) {
            setV0(MathUtil.stripTrailingToString(aV1Value));
        }
        if (aC1Value != null) {
            setC0(MathUtil.stripTrailingToString(aC1Value));
        }
        if (aM1Value != null) {
            setM0(MathUtil.stripTrailingToString(aM1Value));
        }
        if (aX1Value != null) {
            setResultX0(MathUtil.stripTrailingToString(aX1Value));
        }

        if (aV2Value != null) {
            setV02(MathUtil.stripTrailingToString(aV2Value));
        }
        if (aC2Value != null) {
            setC02(MathUtil.stripTrailingToString(aC2Value));
        }
        if (aM2Value != null) {
            setM02(MathUtil.stripTrailingToString(aM2Value));
        }
        if (aX2Value != null) {
            setResultX02(MathUtil.stripTrailingToString(aX2Value));
        }

        // The error and acid values are redrawn only when present; otherwise the onView defaults
        // stay.
        if (mistakeValue != null) {
            setErrorValue(MathUtil.stripTrailingToString(mistakeValue));
        }
        if (acidValue != null) {
            setAcid(MathUtil.stripTrailingToString(acidValue));
        }
        // setJudge and setDevice always run, even when their inputs are null.
        setJudge(data.getJudge());
        setDevice(data.getInstrumentNameList(), data.getInstrumentCodeList());
    }

    /**
     * Compares the stored integer with JudgeResult ordinals. A null judge, or one matching no
     * listed constant, leaves the current title unchanged.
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
     * Passes both instrument strings to the chooser as they arrive, null or not.
     */
    private void setDevice(String instrumentNameList, String instrumentCodeList) {
        mCtvDevice.setDeviceName(instrumentNameList);
        mCtvDevice.setDeviceCode(instrumentCodeList);
    }

    /**
     * The setters ending in 2 write to sample 2's row and the rest to sample 1's; each re-passes
     * the slot's own image with the new text.
     */
    private void setResultX02(String model) {
        mTestResultView42.setFourImageAndText(R.drawable.acid_x0, model);
    }

    private void setResultX0(String model) {
        mTestResultView41.setFourImageAndText(R.drawable.acid_x0, model);
    }

    private void setM02(String model) {
        mTestResultView42.setThreeImageAndText(R.drawable.acid_m0, model);
    }

    private void setM0(String model) {
        mTestResultView41.setThreeImageAndText(R.drawable.acid_m0, model);
    }

    private void setV02(String model) {
        mTestResultView42.setOneImageAndText(R.drawable.acid_v0, model);
    }

    private void setV0(String model) {
        mTestResultView41.setOneImageAndText(R.drawable.acid_v0, model);
    }

    private void setC02(String model) {
        mTestResultView42.setTwoImageAndText(R.drawable.acid_c0, model);
    }

    private void setC0(String model) {
        mTestResultView41.setTwoImageAndText(R.drawable.acid_c0, model);
    }

    /**
     * Prefixes the acid value with its label; nothing is shown until this is called.
     */
    private void setAcid(String model) {
        mTvAcid.setText("酸值：" + model);
    }

    /**
     * reset clears earlier slices, so repeated calls redraw rather than append. Three slices form
     * the line: the label in textColor, "<0.2" in baseYellow, then "):" and the value. For
     * example, "0.15" gives 误差值(<0.2):0.15.
     */
    private void setErrorValue(String model) {
        mTvErrorValue.reset();
        int normalColor = ContextCompat.getColor(getContext(),SkinUtil.getInstance().
                getColorResourceName(getContext(),R.color.textColor));
        mTvErrorValue.addSlice(
                new Slice.Builder("误差值(")
                        .textColor(normalColor)
                        .build()
        );
        mTvErrorValue.addSlice(
                new Slice.Builder("<0.2")
                        .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow)))
                        .build()
        );
        mTvErrorValue.addSlice(
                new Slice.Builder("):" + model)
                        .textColor(normalColor)
                        .build()
        );
        mTvErrorValue.display();
    }

    /**
     * Builds "≤ " plus the limit, then the argument remark if one exists, all at 14sp. normalColor
     * and modelColor resolve the same textColor resource. For example, model "0.5" with no remark
     * gives "≤ 0.5".
     */
    private void setStandRequest(String model) {
        mTvStandRequest.reset();
        int normalColor = ContextCompat.getColor(getContext(),SkinUtil.getInstance().
                getColorResourceName(getContext(),R.color.textColor));
        int modelColor = ContextCompat.getColor(getContext(),SkinUtil.getInstance().
                getColorResourceName(getContext(),R.color.textColor));
        mTvStandRequest.addSlice(
                new Slice.Builder("≤ ")
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(normalColor)
                        .build()
        );
        mTvStandRequest.addSlice(
                new Slice.Builder(model)
                        .textSize(DisplayUtil.sp2px(getContext(), 14))
                        .textColor(modelColor)
                        .build()
        );
        // The remark slice is added only when it is non-empty.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(
                    new Slice.Builder(mBean.getArgumentRemark())
                            .textSize(DisplayUtil.sp2px(getContext(), 14))
                            .textColor(modelColor)
                            .build()
            );
        }
        // Renders the slices added since reset.
        mTvStandRequest.display();
    }

    /**
     * Shows the item name under the "检验项目：" prefix in the container header.
     */
    private void setTitle(String model) {
        mRootLayout.setTitleText("检验项目：" + model);
    }


}
