/*
 * Shows a stored erupt-count pump inspection record for one cell. It builds a working
 * BlockPhysicsEruptCountPump from the CellPassBean in the bundle and reads the
 * "erupt_count_pump_a" argument as the limit, shown as "≤ limit" followed by the remark. onView
 * asks the presenter for the stored record, and the presenter's setData callback swaps in that
 * record and fills five sample rows, a maximum row, the verdict and the device fields. mBean must
 * be set by getBundleExtras before onView runs, because onView reads it straight away. Device
 * picks that come back with result code 1507 are copied into the working record.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptCountPump;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics29EruptCountPumpDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics29EruptCountPumpPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics29EruptCountPumpFragment extends JndFragment implements IPhysics29EruptCountPumpDetailContract.View {
    /**
     * Cell passed in under "cell_pass_bean". It supplies the data id, type, item id, titles and
     * arguments that stamp every version of the working record.
     */
    CellPassBean mBean;

    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;

    private SpannableTextView mTvStandRequest;

    private TextView mTvTestRequest;
    private TextView mTvResult1;
    private TextView mTvResult2;
    private TextView mTvResult3;
    private TextView mTvResult4;
    private TextView mTvResult5;
    private TextView mTvResult6;
    /**
     * Limit taken from the "erupt_count_pump_a" argument. It stays null when no argument has that
     * name, and the last match wins when several do.
     */
    private BigDecimal mMin;
    /**
     * Working record. setData replaces it with the presenter's bean and clearUi rebuilds it.
     */
    private BlockPhysicsEruptCountPump in;
    private IPhysics29EruptCountPumpDetailContract.Presenter mPresenter;
    /**
     * Cached sample values. A null value shows as an empty row after its label.
     */
    private Integer oneValue;
    private Integer twoValue;
    private Integer threeValue;
    private Integer fourValue;
    private Integer fiveValue;
    private ContainerLayout mRootLayout;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics29EruptCountPumpPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_29_erupt_count_pump_detail;
    }

    @Override
    protected void onView(View inflate) {
        in = new BlockPhysicsEruptCountPump();
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        mRootLayout = inflate.findViewById(R.id.rootLayout);
        mTvStandRequest = inflate.findViewById(R.id.tvStandRequest);
        mTvTestRequest = inflate.findViewById(R.id.tvTestRequest);
        mTvResult1 = inflate.findViewById(R.id.tvResult1);
        mTvResult2 = inflate.findViewById(R.id.tvResult2);
        mTvResult3 = inflate.findViewById(R.id.tvResult3);
        mTvResult4 = inflate.findViewById(R.id.tvResult4);
        mTvResult5 = inflate.findViewById(R.id.tvResult5);
        mTvResult6 = inflate.findViewById(R.id.tvResult6);
        mResultView = inflate.findViewById(R.id.resultView);
        mCtvDevice = inflate.findViewById(R.id.ctvDevice);
        mCtvDevice.detailMode();
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvTestRequest.setText(mBean.getTestTitle());
        // A null or empty argument list skips the loop and leaves mMin null.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("erupt_count_pump_a".equals(companyItemArgument.getEnglishName())) {
                    mMin = companyItemArgument.getValue();
                }
            }
        }
        // Opens the requirement page for this cell's request id, passed under Constant.ID.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        //这里需要设置标准要求
        setStandRequest(MathUtil.stripTrailingToString(mMin));
        setTitle(mBean.getName());
        // Starts the load. Its result reaches the fragment through setData.
        mPresenter.getData(mBean);
        // The result view starts as UNDEFINED without a checkbox, and setData overwrites the title
        // when the loaded judge matches a known ordinal.
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
    }


    private void setTitle(String t) {
        mRootLayout.setTitleText("检验项目：" + t);
    }

    @Override
    protected void getData() {

    }

    /**
     * Resets the form but keeps the record id, so the rebuilt record still refers to the same
     * stored row. The int overload of setJudge is chosen because ordinal() returns int, so only
     * the record changes and the result view title is left as it was. Data id and type are stamped
     * again because the new record starts without them.
     */
    private void clearUi() {
        Long id = in.getId();
        in = new BlockPhysicsEruptCountPump();
        in.setId(id);
        in.setItemId(mBean.getItemId());
        oneValue = null;
        twoValue = null;
        threeValue = null;
        fourValue = null;
        fiveValue = null;
        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
    }

    /**
     * Updates only the record and leaves the result view untouched.
     */
    protected void setJudge(int judge) {
        in.setJudge(judge);
    }

    /**
     * Maps a JudgeResult ordinal to its label. For example, a judge equal to PASS.ordinal() sets
     * the title to PASS's name. A null or unmatched value still goes into the record but leaves
     * the title unchanged.
     */
    protected void setJudge(Integer judge) {
        in.setJudge(judge);
        if (judge != null) {
            if (judge.intValue() == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
            } else if (judge.intValue() == JudgeResult.NOT_PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            } else if (judge.intValue() == JudgeResult.PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.PASS.getName());
            } else if (judge.intValue() == JudgeResult.UNDEFINED.ordinal()) {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            }
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Code 1507 carries the instrument list. After the chooser shows it, the chooser's
        // combined code and name strings are copied into the record so the record matches what is
        // displayed.
        if (result.code == 1507) {
            List<Instrument> instrumentList = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instrumentList);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * reset() clears earlier slices, so calling this again replaces the text instead of adding to
     * it. Every slice is 14sp. Both colors resolve to the same skin textColor resource.
     */
    private void setStandRequest(String number) {

        mTvStandRequest.reset();

        int initColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int numColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));

        mTvStandRequest.addSlice(new Slice.Builder("≤ ")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(initColor)
                .build());

        mTvStandRequest.addSlice(new Slice.Builder(number)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(numColor)
                .build());

        // The remark is added only when it is non-empty, so an empty remark leaves just "≤ " and
        // the number.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(initColor)
                    .build());
        }

        mTvStandRequest.display();
    }

    protected void setDateId() {
        // Long.valueOf throws NumberFormatException on a non-numeric data id, the same as the
        // parse in onView.
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    private void setDevice(String name, String code) {
        mCtvDevice.setDeviceName(name);
        mCtvDevice.setDeviceCode(code);
    }

    /**
     * Takes the presenter's bean as the working record, then overwrites its data id, type and item
     * id with this cell's values. The maximum is displayed as loaded and is not computed from the
     * five samples.
     */
    @Override
    public void setData(BlockPhysicsEruptCountPump bean) {
        in = bean;
        in.setDataId(Long.valueOf(mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        oneValue = bean.getOneValue();
        twoValue = bean.getTwoValue();
        threeValue = bean.getThreeValue();
        fourValue = bean.getFourValue();
        fiveValue = bean.getFiveValue();
        Integer maxValue = bean.getMaxValue();
        // Null values are shown as empty text. For example, a null twoValue gives "样品2：".
        setOne(oneValue == null ? "" : oneValue.toString());
        setTwo(twoValue == null ? "" : twoValue.toString());
        setThree(threeValue == null ? "" : threeValue.toString());
        setFour(fourValue == null ? "" : fourValue.toString());
        setFive(fiveValue == null ? "" : fiveValue.toString());
        setMax(maxValue == null ? "" : maxValue.toString());
        setJudge(bean.getJudge());
        // Device name and code strings come from the loaded record as they are.
        setDevice(bean.getInstrumentNameList(), bean.getInstrumentCodeList());
    }

    private void setMax(String s) {
        mTvResult6.setText("最大值：" + s);
    }

    private void setFive(String s) {
        mTvResult5.setText("样品5：" + s);
    }

    private void setFour(String s) {
        mTvResult4.setText("样品4：" + s);
    }

    private void setThree(String s) {
        mTvResult3.setText("样品3：" + s);
    }

    private void setTwo(String s) {
        mTvResult2.setText("样品2：" + s);
    }

    private void setOne(String s) {
        mTvResult1.setText("样品1：" + s);
    }

    private void setJudgeResult(String s) {
        mResultView.setTitle(s);
    }
}
