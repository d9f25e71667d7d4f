/*
 * Shows one oxidizing inspection record made of two sample rows. onView builds a
 * BlockPhysicsOxidizing from the parcelled CellPassBean, binds the views and reads the
 * "oxidizing_a" limit into the standard text before it asks the presenter for the record. The
 * contract callback setData then replaces that working object and fills the V, c, m and result
 * cells of both rows, the absolute difference, the final result, the judge label and the devices.
 * onResult copies instruments picked on the device page into both the device view and the working
 * object. mBean must be set by getBundleExtras before onView runs, because onView and the setters
 * after it dereference it.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsOxidizing;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics32OxidizingDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics32OxidizingPresenterImpl;

import java.math.BigDecimal;
import java.util.List;

public class Physics32OxidizingFragment extends JndFragment implements IPhysics32OxidizingDetailContract.View {

    /**
     * Record context parcelled under "cell_pass_bean". Its data id, type and item id are copied
     * into in each time in is built or replaced.
     */
    CellPassBean mBean;
    private ContainerLayout mRootLayout;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private TextView mTvAvg;
    private TextView mTvErrorValue;
    private TextView mTvResult;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;

    /**
     * Working record. onView builds it with judge 0 and a null id, and setData swaps it for the
     * presenter's object. onResult writes instrument lists into whichever object is current at
     * that moment.
     */
    private BlockPhysicsOxidizing in;

    /**
     * Limit taken from the argument named "oxidizing_a". It stays null when there is no such
     * argument, and when several match, the last one wins because the loop never breaks.
     */
    private BigDecimal mMin;

    private IPhysics32OxidizingDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * onView calls mPresenter.getData, so this must have run before onView.
     */
    @Override
    public void initPresenter() {
        mPresenter = new Physics32OxidizingPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics32OxidizingFragment.this);
            }
        });
    }

    @Override
    protected void getData() {

    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_32_oxidizing_detail;
    }

    @Override
    protected void onView(View view) {
        in = new BlockPhysicsOxidizing();
        in.setJudge(0);
        // Long.parseLong throws if the data id is null or not a decimal number, so a bad bean
        // fails here, before any view is bound.
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTvAvg = view.findViewById(R.id.tvAvg);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);
        mTvResult = view.findViewById(R.id.tvResult);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);


        mTvTestRequest.setText(mBean.getTestTitle());
        // Opens the requirement page, passing the bean's request id under Constant.ID.
        mTvTestRequest.setOnClickListener(view1 -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        if(mBean.getCompanyItemArguments()!=null&&mBean.getCompanyItemArguments().size()>0){
            for(CompanyItemArgument companyItemArgument:mBean.getCompanyItemArguments()){
                if("oxidizing_a".equals(companyItemArgument.getEnglishName())){
                    mMin = companyItemArgument.getValue();
                }
            }
        }

        // Sample 1 and sample 2 get the same labels and filter arguments, so a change to one row's
        // setup belongs in the other row as well.
        mTestResultView41.setOneTextText("V", "");
        mTestResultView41.setTwoTextText("c", "");
        mTestResultView41.setThreeTextText("m", "");
        mTestResultView41.setFourTextText("结果", "");
        mTestResultView41.showTvOne(false);
        // The newline after each character stacks the row title vertically, one character per
        // line.
        mTestResultView41.setTitle("样\n品\n1");
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("9.9"), 1);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("9.9"), 1);

        mTestResultView42.setOneTextText("V", "");
        mTestResultView42.setTwoTextText("c", "");
        mTestResultView42.setThreeTextText("m", "");
        mTestResultView42.setFourTextText("结果", "");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.99"), 2);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("9.9"), 1);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("9.9"), 1);

        mCtvDevice.detailMode();
        // Runs after the argument loop because the standard text is built from mMin.
        setStandRequest(MathUtil.stripTrailingToString(mMin));
        setTitle(mBean.getName());
        // The record this loads is shown through setData, which writes into the views bound above.
        mPresenter.getData(mBean);
        setErrorValue("");
        // Until a judge arrives, the result view shows the UNDEFINED name and no checkbox.
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(false);
    }

    private void setTitle(String name) {
        mRootLayout.setTitleText("检验项目：" + name);
    }

    /**
     * Rebuilds in and keeps only its id and item id. It then blanks every visible field, restores
     * judge, data id and type, and clears the device texts without touching the instrument lists
     * on the new object.
     */
    private void clearUi() {
        Long id = in.getId();
        in = new BlockPhysicsOxidizing();
        in.setId(id);
        in.setItemId(mBean.getItemId());
        setErrorValue("");
        setResult("");
        setResultX0("");
        setResultX02("");
        setV0("");
        setV02("");
        setC0("");
        setC02("");
        setM0("");
        setM02("");
        mCtvDevice.setDeviceCode("");
        mCtvDevice.setDeviceName("");
        // ordinal() is a primitive int, so this resolves to setJudge(int) and leaves the result
        // view's label as it was.
        setJudge(JudgeResult.UNDEFINED.ordinal());
        setDateId();
        setType();
    }

    /**
     * Overload for a primitive int: it only stores the value on in. An Integer argument picks
     * setJudge(Integer) instead, which also updates mResultView.
     */
    protected void setJudge(int ordinal) {
        in.setJudge(ordinal);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // If the key is missing, mBean is null, and onView then fails on its first dereference.
        mBean = bundle.getParcelable("cell_pass_bean");

    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // 1507: result of the device selection page
        if (fragmentResult.code == 1507) {
            Bundle bundle = fragmentResult.mBundle;
            // Unchecked cast: the list is stored under the simple name of Instrument as a
            // Serializable.
            List<Instrument> instruments = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instruments);
            // Codes and names are read back from the device view after setDevice, so the saved
            // lists match what the view shows.
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }


    /**
     * Builds the requirement as "≤", the limit, "%", then the remark if there is one. For example,
     * a min of "5" with no remark reads "≤5%".
     */
    private void setStandRequest(String min) {
        // Clearing first lets repeat calls replace the text instead of adding to it.
        mTvStandRequest.reset();
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        // Both colours come from the same resource, so every slice is drawn in one colour.
        int textColor2 = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));

        mTvStandRequest.addSlice(new Slice.Builder("≤").textColor(textColor).textSize(DisplayUtil.sp2px(getContext(), 14)).build());
        mTvStandRequest.addSlice(new Slice.Builder(min).textColor(textColor2).textSize(DisplayUtil.sp2px(getContext(), 14)).build());
        mTvStandRequest.addSlice(new Slice.Builder("%").textColor(textColor).textSize(DisplayUtil.sp2px(getContext(), 14)).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(textColor).build());
        }
        mTvStandRequest.display();
    }

    protected void setDateId() {
        // Long.valueOf throws on a null or non-numeric data id, the same as the parse in onView.
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    /**
     * Takes the name first, then the code; setData passes them in that order.
     */
    private void setDevice(String name, String code) {
        mCtvDevice.setDeviceName(name);
        mCtvDevice.setDeviceCode(code);
    }

    @Override
    public void setData(BlockPhysicsOxidizing out) {
        in = out;
        in.setDataId(Long.valueOf(mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        BigDecimal aVValue = out.getaVValue();
        BigDecimal aCValue = out.getaCValue();
        BigDecimal aMValue = out.getaMValue();
        BigDecimal aResultValue = out.getaResultValue();

        BigDecimal bVValue = out.getbVValue();
        BigDecimal bCValue = out.getbCValue();
        BigDecimal bMValue = out.getbMValue();
        BigDecimal bResultValue = out.getbResultValue();

        BigDecimal mistakeValue = out.getMistakeValue();
        BigDecimal resultValue = out.getResultValue();

        // Null values skip their setter and leave the view's current text. For example, a record
        // with no bVValue keeps the empty V cell set up in onView.
        if (aVValue != null) {
            setV0(MathUtil.stripTrailingToString(aVValue));
        }
        if (aCValue != null) {
            setC0(MathUtil.stripTrailingToString(aCValue));
        }

        if (aMValue != null) {
            setM0(MathUtil.stripTrailingToString(aMValue));
        }
        if (aResultValue != null) {
            setResultX0(MathUtil.stripTrailingToString(aResultValue));
        }
        if (bVValue != null) {
            setV02(MathUtil.stripTrailingToString(bVValue));
        }
        if (bCValue != null) {
            setC02(MathUtil.stripTrailingToString(bCValue));
        }
        if (bMValue != null) {
            setM02(MathUtil.stripTrailingToString(bMValue));
        }
        if (bResultValue != null) {
            setResultX02(MathUtil.stripTrailingToString(bResultValue));
        }

        if (mistakeValue != null) {
            setErrorValue(MathUtil.stripTrailingToString(mistakeValue));
        }
        if (resultValue != null) {
            setResult(MathUtil.stripTrailingToString(resultValue));
        }
        // The type of getJudge decides the overload. An Integer goes to setJudge(Integer), which
        // updates the label.
        setJudge(out.getJudge());
        // Instrument lists from the record fill the device view directly; in already holds the
        // same lists because it is out.
        setDevice(out.getInstrumentNameList(), out.getInstrumentCodeList());
    }

    private void setResultX02(String resultX02) {
        mTestResultView42.setFourTextText("结果", resultX02);

    }

    private void setResultX0(String resultX0) {
        mTestResultView41.setFourTextText("结果", resultX0);
    }

    private void setM02(String m02) {
        mTestResultView42.setThreeTextText("m", m02);
    }

    private void setM0(String m0) {
        mTestResultView41.setThreeTextText("m", m0);
    }

    private void setV02(String v02) {
        mTestResultView42.setOneTextText("V", v02);
    }

    private void setV0(String v0) {
        mTestResultView41.setOneTextText("V", v0);
    }

    private void setC02(String c02) {
        mTestResultView42.setTwoTextText("c", c02);
    }

    private void setC0(String c0) {
        mTestResultView41.setTwoTextText("c", c0);
    }

    /**
     * The same value is shown twice, cut toward zero: "12.345" gives a final result of 12.3 and an
     * average of 12.34. A non-numeric string throws NumberFormatException.
     */
    private void setResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            mTvResult.setText("最终结果：" + new BigDecimal(result).setScale(1, BigDecimal.ROUND_DOWN));
            mTvAvg.setText("算术平均值：" + new BigDecimal(result).setScale(2, BigDecimal.ROUND_DOWN));
        } else {
            mTvResult.setText("最终结果：");
            mTvAvg.setText("算术平均值：");
        }
    }

    /**
     * Null is stored on in and leaves the label unchanged. A number matching none of the four
     * ordinals is stored too, and also leaves the label as it was.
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

    /**
     * Always keeps the label, so an empty string shows the label alone.
     */
    private void setErrorValue(String errorValue) {
        mTvErrorValue.setText("绝对差值：" + errorValue);
    }
}
