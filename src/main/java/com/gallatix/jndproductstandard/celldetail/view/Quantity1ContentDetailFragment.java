/*
 * Shows one quantity inspection record read-only. getBundleExtras must run before onView, because
 * onView reads the CellPassBean stored under "cell_pass_bean". onView builds a placeholder
 * BlockQuantityContent, binds every field and asks the presenter for the stored record. The
 * presenter answers through setData. setData adopts that record and copies its ids from the bean.
 * It then writes each non-null value into its text field, formatted with
 * MathUtil.stripTrailingToString. Later callbacks update the same record: onResult sets the chosen
 * instruments, and showDialog passes the user's choice to the presenter as either an upload or an
 * overwrite of local data.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockQuantityContent;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IQuantity1ContentContract;
import com.gallatix.jndproductstandard.cell.presenter.Quantity1ContentPresenterImpl;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * mPresenter is created in initPresenter and handed out through getPresenter, so it is null until
 * initPresenter has run.
 */
public class Quantity1ContentDetailFragment extends JndFragment implements IQuantity1ContentContract.View {
    private IQuantity1ContentContract.Presenter mPresenter;
    /**
     * Opened record, read from the arguments. Its dataId, type and itemId are stamped onto in both
     * in onView and in setData.
     */
    CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Quantity1ContentPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    private ContainerLayout mRootLayout;
    private LinearLayout mMarkLayout;
    private TextView mEtMarkContent;
    private TextView mSingleChooseTextView;
    private LinearLayout mWeightLayout;
    private TextView mEtWeight;
    private TextView mTvTestRequest;
    private TextView mTvContainingNetWeight;
    private TextView mEt1;
    private TextView mEt2;
    private TextView mEt3;
    private TextView mEt4;
    private TextView mEt5;
    private TextView mEt6;
    private TextView mEt7;
    private TextView mEt8;
    private TextView mEt9;
    private TextView mEt10;
    private TextView mTvMin;
    private TextView mTvTestResult;
    private TextView mEtHeight;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;

    @Override
    protected void onView(View view) {
        in = new BlockQuantityContent();
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        mRootLayout = view.findViewById(R.id.rootLayout);
        mMarkLayout = view.findViewById(R.id.markLayout);
        mEtMarkContent = view.findViewById(R.id.etMarkContent);
        mSingleChooseTextView = view.findViewById(R.id.singleChooseTextView);
        mWeightLayout = view.findViewById(R.id.weightLayout);
        mEtWeight = view.findViewById(R.id.etWeight);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTvContainingNetWeight = view.findViewById(R.id.tvContainingNetWeight);
        mEt1 = view.findViewById(R.id.et1);
        mEt2 = view.findViewById(R.id.et2);
        mEt3 = view.findViewById(R.id.et3);
        mEt4 = view.findViewById(R.id.et4);
        mEt5 = view.findViewById(R.id.et5);
        mEt6 = view.findViewById(R.id.et6);
        mEt7 = view.findViewById(R.id.et7);
        mEt8 = view.findViewById(R.id.et8);
        mEt9 = view.findViewById(R.id.et9);
        mEt10 = view.findViewById(R.id.et10);
        mTvMin = view.findViewById(R.id.tvMin);
        mTvTestResult = view.findViewById(R.id.tvTestResult);
        mEtHeight = view.findViewById(R.id.etHeight);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mTvTestRequest.setText(mBean.getTestTitle());
        // Tapping the requirement title opens TestRequirementFragment, with the bean's request id
        // under Constant.ID.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // Scans the bean's arguments for "oxidizing_a". If several match, the last one wins; if
        // none match, mMin stays null.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument companyItemArgument : mBean.getCompanyItemArguments()) {
                if ("oxidizing_a".equals(companyItemArgument.getEnglishName())) {
                    mMin = companyItemArgument.getValue();
                }
            }

        }

        mTvRemark = view.findViewById(R.id.tv_remark);
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvRemark.setText(mBean.getArgumentRemark());
        }
        List<String> spinnerList = new ArrayList<>();
        spinnerList.add("g");
        spinnerList.add("ml");
        BigDecimal bigDecimal = new BigDecimal("10000");
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        mCtvDevice.detailMode();
        //设置标题
        setTitle(mBean.getName());
        // Data loading starts here, because the getData override is empty. The reply arrives in
        // setData, which replaces the placeholder.
        mPresenter.getData(mBean, mBean.getType(), false);

        mTvTestRequest.setText(mBean.getTestTitle());

        // The result title reads UNDEFINED until setData sets a judge or result value.
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
    }


    /**
     * Value of the "oxidizing_a" argument, or null when the bean has none.
     */
    private BigDecimal mMin;

    /**
     * Local copies of the record's values, all taken in setData. Each may be null, and null ones
     * are not shown.
     */
    private BigDecimal content;//检验标志内容
    private Integer unit;
    private BigDecimal conversion;// 单重
    private BigDecimal oneValue;
    private BigDecimal twoValue;
    private BigDecimal threeValue;
    private BigDecimal fourValue;
    private BigDecimal fiveValue;
    private BigDecimal sixValue;
    private BigDecimal sevenValue;
    private BigDecimal eightValue;
    private BigDecimal nineValue;
    private BigDecimal tenValue;
    private BigDecimal characterHeightValue;

    private void setTitle(String name) {
        mRootLayout.setTitleText("检验项目：" + name);
    }

    private TextView mTvRemark;

    /**
     * Record currently shown. setData replaces it, and setJudge, setUnit and onResult write into
     * it.
     */
    private BlockQuantityContent in;

    /**
     * This int overload only stores the value. The Integer overload below also updates the result
     * title. Which one a call reaches depends on the argument's static type.
     */
    protected void setJudge(int i) {
        in.setJudge(i);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only result code 1507 is handled. The bundle's instrument list, keyed by Instrument's
        // simple class name, replaces the chooser's devices. The chooser's resulting code and name
        // strings are then copied onto in.
        if (result.code == 1507) {
            List<Instrument> instrumentList = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(instrumentList);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    @Override
    public void showDialog() {
        // A true answer uploads the data; false makes the presenter overwrite the local data
        // instead.
        JNDDialogUtils.showCoverDialog(getContext(), aBoolean -> {
            if (aBoolean) {
                mPresenter.uploadData();
            } else {
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    protected void getData() {

    }

    /**
     * Re-stamps in with the bean's dataId; Long.valueOf throws on a non-numeric id.
     */
    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType() {
        in.setType(mBean.getType());
    }

    private void setDevice(String deviceName, String deviceCode) {
        mCtvDevice.setDeviceName(deviceName);
        mCtvDevice.setDeviceCode(deviceCode);
    }

    /**
     * Adopts obj as in, then overwrites its dataId, type and itemId with the bean's values, so the
     * ids always follow the opened record whatever the presenter returned.
     */
    @Override
    public void setData(BlockQuantityContent obj) {
        this.in = obj;
        in.setDataId(Long.valueOf(mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        this.content = obj.getContent();
        this.unit = obj.getUnit();
        this.conversion = obj.getConversion();
        this.oneValue = obj.getOneValue();
        this.twoValue = obj.getTwoValue();
        this.threeValue = obj.getThreeValue();
        this.fourValue = obj.getFourValue();
        this.fiveValue = obj.getFiveValue();
        this.sixValue = obj.getSixValue();
        this.sevenValue = obj.getSevenValue();
        this.eightValue = obj.getEightValue();
        this.nineValue = obj.getNineValue();
        this.tenValue = obj.getTenValue();

        BigDecimal minValue = obj.getMinValue();
        BigDecimal resultValue = obj.getResultValue();
        characterHeightValue = obj.getCharacterHeightValue();
        // The net content line is written without a null check, unlike the values below.
        setContainingNetHeight(MathUtil.stripTrailingToString(obj.getResultWeight()));


        // Each value below is written only when non-null, so a null field keeps whatever text it
        // had before.
        if (minValue != null) {
            setMin(MathUtil.stripTrailingToString(minValue));
        }
        if (resultValue != null) {
            // The raw result number becomes the result title first. setJudge at the end replaces
            // that title whenever the judge matches one of the four JudgeResult states.
            setJudgeResult(MathUtil.stripTrailingToString(resultValue));
        }
        if (content != null) {
            setContent(MathUtil.stripTrailingToString(content));
        }
        if (unit != null) {
            // setUnit also stores the unit on in and switches the label between g and ml.
            setUnit(unit);
        }
        if (conversion != null) {
            setConversion(MathUtil.stripTrailingToString(conversion));
        }
        if (oneValue != null) {
            setOne(MathUtil.stripTrailingToString(oneValue));
        }
        if (twoValue != null) {
            setTwo(MathUtil.stripTrailingToString(twoValue));
        }
        if (threeValue != null) {
            setThree(MathUtil.stripTrailingToString(threeValue));
        }

        if (fourValue != null) {
            setFour(MathUtil.stripTrailingToString(fourValue));
        }
        if (fiveValue != null) {
            setFive(MathUtil.stripTrailingToString(fiveValue));
        }
        if (sixValue != null) {
            setSix(MathUtil.stripTrailingToString(sixValue));
        }

        if (sevenValue != null) {
            setSeven(MathUtil.stripTrailingToString(sevenValue));
        }
        if (eightValue != null) {
            setEight(MathUtil.stripTrailingToString(eightValue));
        }
        if (nineValue != null) {
            setNine(MathUtil.stripTrailingToString(nineValue));
        }
        if (tenValue != null) {
            setTen(MathUtil.stripTrailingToString(tenValue));
        }
        if (characterHeightValue != null) {
            setCharHeight(MathUtil.stripTrailingToString(characterHeightValue));
        }

        // Runs after setJudgeResult, so a recognised judge title wins over the numeric result.
        setJudge(obj.getJudge());
        // The instrument name list and code list go into the chooser as strings, name first.
        setDevice(obj.getInstrumentNameList(), obj.getInstrumentCodeList());
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_quantity_1_content_detail;
    }

    /**
     * Stores the judge on in, then picks the title by comparing it with JudgeResult ordinals. For
     * example, a judge equal to PASS.ordinal() shows PASS's name. A null judge, or a value
     * matching no ordinal, leaves the current title unchanged.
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
     * Shows the formatted result number itself as the result title.
     */
    private void setJudgeResult(String result) {
        mResultView.setTitle(result);
    }

    /**
     * Puts the unit label back to the "please choose" prompt and makes the weight row visible.
     */
    private void resetUnit() {
        mSingleChooseTextView.setText("请选择");

        mWeightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Only the string "0" selects g and hides the mark row. Any other string, for example "1",
     * selects ml and shows the mark row.
     */
    private void setUnitStr(String str) {

        if ("0".equals(str)) {
            mSingleChooseTextView.setText("g");
            mMarkLayout.setVisibility(View.GONE);
        } else {
            mSingleChooseTextView.setText("ml");
            mMarkLayout.setVisibility(View.VISIBLE);
        }
    }


    private void setSeven(String str) {
        mEt7.setText(str);
    }

    private void setSix(String str) {
        mEt6.setText(str);
    }

    private void setTen(String str) {
        mEt10.setText(str);
    }

    private void setConversion(String str) {
        mEtWeight.setText(str);
    }

    private void setThree(String str) {
        mEt3.setText(str);
    }

    private void setTwo(String str) {
        mEt2.setText(str);
    }

    private void setOne(String str) {
        mEt1.setText(str);
    }

    private void setNine(String str) {
        mEt9.setText(str);
    }

    /**
     * The same value fills both the minimum label and the test result label.
     */
    private void setMin(String str) {
        mTvMin.setText("最小值：" + str);
        mTvTestResult.setText("检验结果：" + str);

    }

    private void setFour(String str) {
        mEt4.setText(str);
    }

    private void setFive(String str) {
        mEt5.setText(str);
    }

    private void setEight(String str) {
        mEt8.setText(str);
    }

    private void setContent(String str) {
        mEtMarkContent.setText(str);
    }

    /**
     * The label's unit is fixed to grams, whatever the selected unit.
     */
    private void setContainingNetHeight(String str) {
        mTvContainingNetWeight.setText("净含重量(g)：" + str);
    }

    private void setCharHeight(String str) {
        mEtHeight.setText(str);
    }

    /**
     * Keeps the field, in and the label in step. The int becomes a string through "" + unit, so 0
     * gives "0" and the g display.
     */
    public void setUnit(int unit) {
        this.unit = unit;
        in.setUnit(unit);
        setUnitStr("" + unit);
    }
}
