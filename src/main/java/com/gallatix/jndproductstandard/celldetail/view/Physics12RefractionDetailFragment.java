/*
 * Shows and judges a two-sample refraction inspection record. Each sample carries an Ntd1 reading,
 * a t1 temperature and a computed Ntd value, and the verdict comes from the gap between the two
 * Ntd values. The cell bean read from the arguments supplies the ids, the temperature t and the
 * allowed range, and onView builds a default record and fills the fixed views from it. getData
 * asks the presenter to load the stored record, which comes back through setData; that call
 * replaces blockData, fills the sample views and derives the range that judge uses. Picking a
 * device comes back through onResult, which stores the device on the record and runs judge again.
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
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsRefraction;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.StatedValueView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics12RefractionDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics12RefractionDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;

public class Physics12RefractionDetailFragment extends JndFragment implements IPhysics12RefractionDetailContract.View {
    /**
     * Source of the item id, data id, type, arguments, remark and titles. onView and setData
     * dereference it without null checks, so a missing bundle entry fails there.
     */
    CellPassBean mBean;
    /**
     * Record whose judge, error value and device fields this screen writes. onView creates a blank
     * one and setData swaps in the loaded one, so anything set on the blank record before setData
     * is lost unless setData sets it again.
     */
    private BlockPhysicsRefraction blockData;

    private StatedValueView mTivValue;
    private ContainerLayout mRootLayout;
    private SpannableTextView mTvErrorValue;
    private ResultView mResultView;
    private TextView mTvRL;
    private SpannableTextView mStTem;
    private SpannableTextView mTvRemark;
    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    private DeviceChooseTextView mCtvDevice;
    private TextView mTvTestRequest;

    //新声明参数
    private BigDecimal ratedValue;//额定值
    private BigDecimal firstIndicatorValue;//指标一值t
    /**
     * Half-width of the allowed range, read from the refraction_a argument and also shown as the
     * requirement value. It stays null when the bean has no such argument.
     */
    private BigDecimal scope;
    /**
     * Bounds for sample 1's Ntd. They are set only in setData, as the stipulated value minus and
     * plus scope. While either bound is null, judge reports undefined.
     */
    private BigDecimal ratedValueMin;
    private BigDecimal ratedValueMax;
    private final BigDecimal TWO = new BigDecimal("2");
    //参数声明
    private BigDecimal aNtd1Value;//样品1的Ntd1值
    private BigDecimal aT1Value;
    private BigDecimal aNtdResult;//计算结果a
    private BigDecimal aT2Value;

    private BigDecimal bNtd1Value;//样品2的Ntd2值
    private BigDecimal bT1Value;
    private BigDecimal bNtdResult;//计算结果b
    private BigDecimal bT2Value;

    private final BigDecimal ERROR_TOLERANCE = new BigDecimal("0.0004");
    /**
     * The comparison is strict, so a difference of exactly 0.0002 fails. The same text is
     * hard-coded in the label that setValue draws.
     */
    private final BigDecimal PASS_THRESHOLD = new BigDecimal("0.0002");// 最后通过与未通过的比较值，如果大于等于该值则为未通过
    private IPhysics12RefractionDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics12RefractionDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_12_refraction_detail;
    }

    @Override
    protected void onView(View view) {
        // Blank record with judge 0 and no id, so there is something to write to before setData
        // delivers the stored record.
        blockData = new BlockPhysicsRefraction();
        blockData.setJudge(0);
        // Long.parseLong throws NumberFormatException if the bean's data id is null or is not a
        // decimal long.
        blockData.setDataId(Long.parseLong(mBean.getDataId()));
        blockData.setId(null);
        blockData.setType(mBean.getType());
        blockData.setItemId(mBean.getItemId());

        mRootLayout = view.findViewById(R.id.rootLayout);
        mStTem = view.findViewById(R.id.stTem);
        mTvRemark = view.findViewById(R.id.remark);
        mTivValue = view.findViewById(R.id.tivValue);// 标准要求
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);
        mTvRL = view.findViewById(R.id.tvRL);// 折射指数
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);

        mStTem.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvErrorValue.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.refraction_ndt)), null, null, null);

        // Only two argument names are used: refraction_b gives the test temperature shown in the
        // header, and refraction_a gives the scope. Other arguments are ignored, and a repeated
        // name overwrites the earlier value.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("refraction_b".equals(companyItemArgument.getEnglishName())) {
                    firstIndicatorValue = companyItemArgument.getValue();// 温度值
                    sTemp(MathUtil.stripTrailingToString(firstIndicatorValue));
                } else if ("refraction_a".equals(companyItemArgument.getEnglishName())) {
                    scope = companyItemArgument.getValue();
                    mTivValue.setValue(MathUtil.stripTrailingToString(scope));

                }
            }
        }

        // The remark is drawn only when it is non-empty; otherwise the view keeps whatever the
        // layout gave it.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvRemark.reset();
            mTvRemark.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mTvRemark.display();
        }

        // Opens the test requirement screen, passing this bean's request id under the Constant.ID
        // key.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle data = new Bundle();
            data.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), data);
        });
        // The requirement view only displays a value here, so its input box is hidden.
        mTivValue.getInputView().setVisibility(View.GONE);
        // Both sample panels show the same temperature t from refraction_b. This runs after the
        // argument loop, so firstIndicatorValue is already set whenever that argument exists.
        mTestResultView41.setOneTextText("t", MathUtil.stripTrailingToString(firstIndicatorValue));
        mTestResultView41.setTwoImageAndText(R.drawable.refraction_ndt1, "");
        mTestResultView41.setThreeImageAndText(R.drawable.refraction_t1, "");
        mTestResultView41.setFourImageAndText(R.drawable.refraction_ndt, "");
        mTestResultView41.showTvOne(false);
        // 设置title
        mTestResultView41.setTitle("样\n品\n1");
        // Entry fields accept at most 9.9999 with four decimals, which fits refraction indices
        // such as 1.3330.
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView41.setOneDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("9.9999"), 4);

        mTestResultView42.setOneTextText("t", MathUtil.stripTrailingToString(firstIndicatorValue));
        mTestResultView42.setTwoImageAndText(R.drawable.refraction_ndt1, "");
        mTestResultView42.setThreeImageAndText(R.drawable.refraction_t1, "");
        mTestResultView42.setFourImageAndText(R.drawable.refraction_ndt, "");
        mTestResultView42.showTvOne(false);
        // 设置title
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView42.setOneDecimalFilter(new BigDecimal("9.9999"), 4);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("9.9999"), 4);


        mTivValue.setMaxDecimals(new BigDecimal("9.9999"), 4);
        mCtvDevice.detailMode();
        setTitle(mBean.getName());
        mResultView.showCheckBox(false);
        // Draws the error label with no number until a value is loaded or judged.
        setValue("");
        mTvTestRequest.setText(mBean.getTestTitle());
    }

    // 检验项目
    private void setTitle(String str) {
        mRootLayout.setTitleText("检验项目：" + str);
    }

    private void setNtd2Result(String str) {
        // 样品2折射率
        mTestResultView42.setFourImageAndText(R.drawable.refraction_ndt, str);
    }

    private void setNtd1Result(String str) {
        // 样品1的折射率
        mTestResultView41.setFourImageAndText(R.drawable.refraction_ndt, str);
    }

    // 计算|a-b|绝对值并判定
    protected void judge() {
        // Without both Ntd results and both range bounds there is nothing to compare. The record
        // is cleared to undefined with no error value, and the label shows no number.
        if (aNtdResult == null || bNtdResult == null ||
                ratedValueMin == null || ratedValueMax == null) {
            setValue("");
            setResult(JudgeResult.UNDEFINED.getName());
            blockData.setJudge(JudgeResult.UNDEFINED.ordinal());
            blockData.setNtdMistakeValue(null);
            return;
        }

        // The error value is the absolute difference of the two Ntd results; for example, a =
        // 1.3330 and b = 1.3331 give 0.0001. It is stored and shown before the device check, so it
        // is kept even when the verdict ends up undefined.
        BigDecimal valueResult = aNtdResult.subtract(bNtdResult).abs();// 存放最后计算的结果值
        blockData.setNtdMistakeValue(valueResult);
        setValue(MathUtil.stripTrailingToString(valueResult));

        // A pass needs sample 1's Ntd inside the closed range and the gap below the threshold;
        // sample 2's Ntd is not range-checked. With a stipulated value of 1.3330 and a scope of
        // 0.0005 the range is 1.3325 to 1.3335. Then a = 1.3330 with b = 1.3331 passes, while b =
        // 1.3332 gives a gap of 0.0002 and fails.
        boolean result = (aNtdResult.compareTo(ratedValueMin) >= 0)// A大于等于最小值
                && (aNtdResult.compareTo(ratedValueMax) <= 0)// A小于等于最大值
                && (valueResult.compareTo(PASS_THRESHOLD) < 0);// 差值小于0.0002
        // 误差值显示之后判断设备是否为必测
        if (MachineCheckYUtil.isMachineMust(blockData.getInstrumentCodeList())) {
            setResult(JudgeResult.UNDEFINED.getName());
            blockData.setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }
        if (result) {
            blockData.setJudge(JudgeResult.PASS.ordinal());
            setResult(JudgeResult.PASS.getName());
        } else {
            blockData.setJudge(JudgeResult.NOT_PASS.ordinal());
            setResult(JudgeResult.NOT_PASS.getName());
        }

    }

    // 设置误差值
    private void setValue(String value) {
        // The label is rebuilt on each call. reset clears earlier slices, then the prefix, the
        // yellow threshold text and the value are added, so an empty value leaves just the label.
        mTvErrorValue.reset();
        int color = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(new Slice.Builder("误差值(").textColor(color).build());
        mTvErrorValue.addSlice(new Slice.Builder("<0.0002").textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
        mTvErrorValue.addSlice(new Slice.Builder("):" + value).textColor(color).build());
        mTvErrorValue.display();
    }

    // 给结果赋值
    private void setResult(final String result) {
        mResultView.setTitle(result);
    }

    /**
     * Copies the bean's data id onto the current record. Long.valueOf fails the same way as
     * parseLong on a non-numeric id.
     */
    protected void setDateId() {
        blockData.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        blockData.setType(mBean.getType());
    }

    // 判定 间接赋值
    protected void setJudge(int result) {
        // Writes only the record; the result view is changed by setResult or by the Integer
        // overload.
        blockData.setJudge(result);
    }


    // 设置规定值提示
    private void setRatedValue(String str) {
        // Shows the stipulated value as a tip on the requirement view, beside the scope shown as
        // its value.
        mTivValue.setTip(str);
    }

    //设置样品1的t1
    private void setT1(String str) {
        mTestResultView41.setThreeImageAndText(R.drawable.refraction_t1, str);
    }

    //设置样品2的t1
    private void setT2(String str) {
        mTestResultView42.setThreeImageAndText(R.drawable.refraction_t1, str);
    }

    private void setStandRequest(String str) {
        mTivValue.setValue(str);
    }

    private void setRefraction(String str) {
        // Shows the stored refraction result exactly as it was read from the record; nothing here
        // recomputes it.
        mTvRL.setText("折射指数：" + str);
    }

    // 样品1的Ntd值EditText
    private void setNtdEditText_(String ntdEditText) {
        mTestResultView41.setTwoImageAndText(R.drawable.refraction_ndt1, ntdEditText);
    }

    private void setNtd2EditText_(String ntd2EditText) {
        mTestResultView42.setTwoImageAndText(R.drawable.refraction_ndt1, ntd2EditText);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The key must match the one the caller used; a missing entry leaves mBean null.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsRefraction data) {
        // The loaded record replaces the blank one. The bean's item id, data id and type are
        // forced onto it so they match this screen.
        blockData = data;
        blockData.setItemId(mBean.getItemId());
        blockData.setDataId(Long.valueOf(mBean.getDataId()));
        blockData.setType(mBean.getType());
        setDevice(data.getInstrumentNameList(), data.getInstrumentCodeList());
        setJudge(data.getJudge());
        BigDecimal aNtd1Value = data.getaNtd1Value();
        BigDecimal aT1Value = data.getaT1Value();
        BigDecimal aNtdValue = data.getaNtdValue();
        data.getaT();
        BigDecimal bNtd1Value = data.getbNtd1Value();
        BigDecimal bT1Value = data.getbT1Value();
        BigDecimal bNtdValue = data.getbNtdValue();
        data.getbT();
        BigDecimal mistakeValue = data.getNtdMistakeValue();
        BigDecimal refractionValue = data.getRefractionResult();
        BigDecimal standardValue = data.getStipulateValue();
        // Only the two Ntd results feed judge; the other readings are for display. Each view is
        // updated only for a non-null value, so empty fields keep the blanks set in onView.
        aNtdResult = aNtdValue;
        bNtdResult = bNtdValue;
        if (aNtdValue != null) {
            setNtd1Result(MathUtil.stripTrailingToString(aNtdValue));
        }
        if (bNtdValue != null) {
            setNtd2Result(MathUtil.stripTrailingToString(bNtdValue));
        }
        if (aNtd1Value != null) {
            setNtdEditText_(MathUtil.stripTrailingToString(aNtd1Value));
        }
        if (bNtd1Value != null) {
            setNtd2EditText_(MathUtil.stripTrailingToString(bNtd1Value));
        }
        if (aT1Value != null) {
            setT1(MathUtil.stripTrailingToString(aT1Value));
        }
        if (bT1Value != null) {
            setT2(MathUtil.stripTrailingToString(bT1Value));
        }
        // The stored error value is shown as it was loaded. judge is not called here, so the
        // stored verdict stays on screen until a device is picked.
        if (mistakeValue != null) {
            setValue(MathUtil.stripTrailingToString(mistakeValue));
        }
        if (refractionValue != null) {
            setRefraction(MathUtil.stripTrailingToString(refractionValue));
        }
        if (standardValue != null) {
            setRatedValue(MathUtil.stripTrailingToString(standardValue));
            // The range needs both the stored stipulated value and the scope from the bean
            // arguments. If either is missing, the bounds keep their earlier values (null on first
            // load), and judge reports undefined.
            if (scope != null) {
                ratedValueMin = standardValue.subtract(scope);
                ratedValueMax = standardValue.add(scope);
            }
        }
    }

    /**
     * Maps a stored judge ordinal to its result text. A null value, or an ordinal that matches
     * none of the listed results, leaves the view unchanged, and the record is not touched.
     */
    protected void setJudge(Integer integer) {
        if (integer != null) {
            if (integer == JudgeResult.NOT_APPLICABLE.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
            } else if (integer == JudgeResult.NOT_PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            } else if (integer == JudgeResult.PASS.ordinal()) {
                mResultView.setTitle(JudgeResult.PASS.getName());
            } else if (integer == JudgeResult.UNDEFINED.ordinal()) {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            }
        }
    }

    private void setDevice(String instrumentName, String instrumentCode) {
        // The device is shown only when a name exists; the code is set along with it even if the
        // code is empty.
        if (!TextUtils.isEmpty(instrumentName)) {
            mCtvDevice.setDeviceName(instrumentName);
            mCtvDevice.setDeviceCode(instrumentCode);
        }
    }

    private void sTemp(String str) {
        mStTem.reset();
        mStTem.addSlice(new Slice.Builder("温度(t)：").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mStTem.addSlice(new Slice.Builder(str).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mStTem.addSlice(new Slice.Builder("℃").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mStTem.display();
    }


    @Override
    protected void onResult(FragmentResult result) {
        // Result code 1507 carries the picked instrument's name and code; all other result codes
        // are ignored.
        if (result.code == 1507) {
            setDeviceParam(result.mBundle.getString("instrumentName"), result.mBundle.getString("instrumentCode"));
        }
    }

    private void setDeviceParam(String instrumentName, String instrumentCode) {
        // The codes must be stored before judge runs, because judge reads them to decide whether
        // the verdict has to stay undefined.
        blockData.setInstrumentCodeList(instrumentCode);
        blockData.setInstrumentNameList(instrumentName);
        judge();
    }
}
