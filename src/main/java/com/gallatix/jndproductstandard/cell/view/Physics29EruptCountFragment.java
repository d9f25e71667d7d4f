/*
 * Records a burst-count test as three integer sample counts. It shows the largest count and judges
 * PASS when every sample is no higher than the limit read from the item's arguments. The fragment
 * keeps one BlockPhysicsEruptCount record in `in`, shared by all of its code. The text watchers,
 * instrument callbacks, not-applicable checkbox, clearUi and setData each change that record and
 * then call judge(). The record the presenter saves is whatever `in` holds at the moment Save is
 * pressed; the presenter calls back into setData, showDialog and back.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsEruptCount;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView4;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics29EruptCountContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics29EruptCountPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 爆发点次数Fragment
 *
 */
public class Physics29EruptCountFragment extends JndFragment implements IPhysics29EruptCountContract.View {

    private ContainerLayout mRootLayout;
    private SpannableTextView mTvStandRequest;
    private TextView mTvTestRequest;
    private TestResultView4 mTestResultView4;
    private ResultView mResultView;
    private DeviceChooseTextView mCtvDevice;
    private TitleBarRightView mBtnReset;
    private TitleBarRightView mBtnSave;

    /**
     * Filled by getBundleExtras and read throughout onView, so the arguments bundle must carry it
     * under "cell_pass_bean" before the view is built.
     */
    CellPassBean mBean;
    /**
     * Limit read from the "erupt_count_a" argument; while it is null, judge() can only report
     * UNDEFINED.
     */
    private BigDecimal mMin;
    private IPhysics29EruptCountContract.Presenter mPresenter;

    /**
     * Parsed values of the three inputs, null while a field is empty; judge() reads these, not the
     * record.
     */
    private Integer oneValue;
    private Integer twoValue;
    private Integer threeValue;

    /**
     * The record that is edited and saved; clearUi and setData replace it with a new object, so
     * never hold a separate reference to it.
     */
    private BlockPhysicsEruptCount in;

    /**
     * 获取一个Presenter
     * @return
     */
    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 创建Presneter
     */
    @Override
    public void initPresenter() {
        // Created here rather than in a field initializer, so getPresenter returns null until the
        // base class calls this.
        mPresenter = new Physics29EruptCountPresenterImpl();
    }

    /**
     * 初始化头部
     * @param mTitleBarView
     */
    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("检验记录编辑");
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    /**
     * 绑定布局
     * @return
     */
    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_29_erupt_count;
    }

    /**
     * Seeds the record from mBean, binds the views, wires every input to judge(), and finally asks
     * the presenter for stored data, which arrives through setData.
     */
    @Override
    protected void onView(View view) {
        in = new BlockPhysicsEruptCount();
        // Judge 0 is the starting state until judge() or setData replaces it.
        in.setJudge(0);
        // Long.parseLong throws if the bean's data id is not numeric, so the bean must carry a
        // numeric id.
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        mRootLayout = view.findViewById(R.id.rootLayout);
        mTvStandRequest = view.findViewById(R.id.tvStandRequest);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView4 = view.findViewById(R.id.testResultView4);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);
        // A showSave value of 1 hides Save, which leaves the screen without its own save action.
        if (mBean.getShowSave() == 1) {
            mBtnSave.setVisibility(View.GONE);
        }
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mTvTestRequest.setText(mBean.getTestTitle());
        // If several arguments share the name, the last one wins; with none, mMin stays null.
        if (mBean.getCompanyItemArguments() != null && mBean.getCompanyItemArguments().size() > 0) {
            for (CompanyItemArgument argument : mBean.getCompanyItemArguments()) {
                if ("erupt_count_a".equals(argument.getEnglishName())) {
                    mMin = argument.getValue();
                }
            }
        }
        // Opens the requirement text for this request id on top of the current fragment.
        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        mTestResultView4.setInputNumber();
        mTestResultView4.setAllHintText("请输入次数");
        mTestResultView4.setOneText("样品1");
        mTestResultView4.setTwoText("样品2");
        mTestResultView4.setThreeText("样品3");
        mTestResultView4.setFourTextText("最大值","");
        // Each sample field gets the same filter, 99 with 0 decimal places, matching the integer
        // parsing done in the watchers.
        mTestResultView4.setOneDecimalFilter(new BigDecimal("99"),0);
        mTestResultView4.setTwoDecimalFilter(new BigDecimal("99"),0);
        mTestResultView4.setThreeDecimalFilter(new BigDecimal("99"),0);
        // Every keystroke updates both the local value and the record, then re-judges, so the
        // result line tracks the inputs live; clearing a field resets the value to null.
        mTestResultView4.addOneTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String o = s.toString();
                if (!TextUtils.isEmpty(o)) {
                    oneValue = Integer.valueOf(o);
                } else {
                    oneValue = null;
                }
                in.setOneValue(oneValue);
                judge();
            }

        });
        mTestResultView4.addTwoTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String t = s.toString();
                if (!TextUtils.isEmpty(t)) {
                    twoValue = Integer.valueOf(t);
                } else {
                    twoValue = null;
                }
                in.setTwoValue(twoValue);
                judge();
            }
        });
        mTestResultView4.addThreeTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String t = s.toString();
                if (!TextUtils.isEmpty(t)) {
                    threeValue = Integer.valueOf(t);
                } else {
                    threeValue = null;
                }
                in.setThreeValue(threeValue);
                judge();
            }
        });
        mCtvDevice.setOnClickListener(v -> jumpDeviceChooseFragment());
        mBtnReset.setOnClickListener2(v -> clearUi());
        mBtnSave.setOnClickListener2(v -> emitSave());
        // The limit is shown after a "≤ " prefix, which matches the comparison in judge().
        setStandRequest(MathUtil.stripTrailingToString(mMin));
        setTitle(mBean.getName());
        mResultView.showCheckBox(false);
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(aBoolean -> {
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        });
        mCtvDevice.setClickCall(v -> jumpDeviceChooseFragment());
        // The calls below run after the device callbacks above are registered, so initMachine's
        // callbacks are the last ones set.
        initResultView();
        initMachine();
        initDevice();
        // The final argument is passed as false; any loaded record comes back through setData,
        // which overwrites `in`.
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    /**
     * Pre-fills the instrument from the bean's top-level device only when that device has a name,
     * copying it into the record as well.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    /**
     * The click callback here opens the picker only while the record is not judged NOT_APPLICABLE,
     * so a disabled test cannot gain instruments.
     */
    private void initMachine() {
        //设置设备
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall(v -> {
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        });
        mCtvDevice.setClickCall(v -> {
            if (in.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    /**
     * The not-applicable checkbox is shown only when the bean's inconformity flag equals CAN.
     */
    private void initResultView() {
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            // Ticking clears all input first; clearUi unticks the box, so it is ticked again
            // below, after the judge has been set to NOT_APPLICABLE.
            if (isChecked) {
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                mCtvDevice.setEnabled(false);
                mTestResultView4.setEnable(false);
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
                mCtvDevice.setEnabled(true);
                mTestResultView4.setEnable(true);
            }
        });
    }

    /**
     * 判断结果
     */
    public void judge() {
        // All three counts and the limit are needed; if any is missing, the else branch resets
        // result, max and judge to empty or undefined.
        if (mMin != null && oneValue != null && twoValue != null && threeValue != null) {
            // Example: 3, 7 and 5 give max 7, which is shown and stored as both the result text
            // and the max value.
            int max = Math.max(Math.max(oneValue, twoValue), threeValue);
            setMax("" + max);
            in.setResult(max + "");
            in.setMaxValue(max);
            // When isMachineMust accepts the chosen instrument codes, the max is still recorded
            // but the judge stays UNDEFINED.
            if (MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())) {
                setJudgeResult(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());
                return;
            }
            // intValue drops any fraction of the limit, so a limit of 5.7 is compared as 5.
            int min = mMin.intValue();
            // Every sample must be at or below the limit: with limit 5, samples 3, 5, 4 pass; 3,
            // 6, 4 reach NOT_PASS below.
            if (oneValue <= min && twoValue <= min && threeValue <= min) {
                setJudgeResult(JudgeResult.PASS.getName());
                in.setJudge(JudgeResult.PASS.ordinal());
                return;
            }
            setJudgeResult(JudgeResult.NOT_PASS.getName());
            in.setJudge(JudgeResult.NOT_PASS.ordinal());
        } else {
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            in.setResult(null);
            in.setMaxValue(null);
            setMax("");
        }
    }

    private void setTitle(String name) {
        mRootLayout.setTitleText("检验项目：" + name);
    }

    /**
     * 清除界面内容
     */
    private void clearUi() {
        // Only the record id survives the reset, so a later save targets the same stored record.
        Long id = in.getId();
        in = new BlockPhysicsEruptCount();
        in.setId(id);
        in.setItemId(mBean.getItemId());
        setOne("");
        setTwo("");
        setThree("");
        setMax("");
        oneValue = null;
        twoValue = null;
        threeValue = null;
        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");
        mCtvDevice.setChecked(false);
        // With all values now null, judge() sets UNDEFINED and clears the result and max; the
        // explicit setJudge repeats UNDEFINED.
        judge();
        setJudge(JudgeResult.UNDEFINED.ordinal());
        // The fresh record lacks data id and type until these two calls copy them from mBean
        // again.
        setDateId();
        setType();
        // The box is touched only when it is shown, matching the condition in initResultView.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResultView.setCheckBoxChecked(false);
        }
    }


    /**
     * 设置判定结果
     *
     * @param judge
     */
    protected void setJudge(int judge) {
        in.setJudge(judge);
    }

    /**
     * 保存
     */
    private void emitSave() {
        // Saves the record exactly as it stands, including an UNDEFINED judge when inputs are
        // incomplete.
        mPresenter.save(in);
    }

    /**
     * 跳转到设备选择界面
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        // The current names and codes are passed so the picker can start from the present
        // selection; the chosen list returns through onResult.
        addFragment(
                getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"),
                bundle
        );
    }

    /**
     * 接收传入的参数
     *
     * @param bundle
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        // The key must match the one the caller used when building the bundle.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    /**
     * 获取他人返回的结果
     *
     * @param result
     */
    @Override
    protected void onResult(FragmentResult result) {
        // Only results with code 1507 are handled; the instrument list is read under Instrument's
        // simple class name, copied into the record, and re-judged.
        if (result.code == 1507) {
            List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(list);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        }
    }

    /**
     * 当前数据存在于服务器上和本地数据库显示的弹出框
     */
    @Override
    public void showDialog() {
        // Choosing to cover uploads through the presenter; declining clears the screen first and
        // then lets the presenter replace the local data.
        JNDDialogUtils.showCoverDialog(getContext(), isCover -> {
            if (isCover) {
                mPresenter.uploadData();
            } else {
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }

    /**
     * 设置标准要求
     *
     * @param standRequest
     */
    private void setStandRequest(String standRequest) {
        mTvStandRequest.reset();
        // Both colours come from the same skin resource, so the prefix and the limit text look
        // alike.
        int color = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        int tipColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        mTvStandRequest.addSlice(new Slice.Builder("≤ ").textColor(color).textSize(DisplayUtil.sp2px(getContext(), 14)).build());
        mTvStandRequest.addSlice(new Slice.Builder(standRequest).textColor(tipColor).textSize(DisplayUtil.sp2px(getContext(), 14)).build());
        // The argument remark is appended after the limit only when it is not empty.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mTvStandRequest.addSlice(new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(color).build());
        }
        mTvStandRequest.display();
    }

    /**
     * 初始化默认请求
     */
    @Override
    protected void getData() {

    }

    /**
     * 设置数据id
     */
    protected void setDateId() {
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    /**
     * 设置类型
     */
    protected void setType() {
        in.setType(mBean.getType());
    }

    private void setDevice(String deviceName, String deviceCode) {
        mCtvDevice.setDeviceName(deviceName);
        mCtvDevice.setDeviceCode(deviceCode);
    }

    /**
     * 给ui设置数据
     *
     * @param blockPhysicsEruptCount
     */
    @Override
    public void setData(BlockPhysicsEruptCount blockPhysicsEruptCount) {
        // A stored CHECKING status is turned into 0, the same starting judge used in onView.
        if (blockPhysicsEruptCount.getJudge() != null && blockPhysicsEruptCount.getJudge() == JudgeResultStatus.CHECKING.status) {
            blockPhysicsEruptCount.setJudge(0);
        }
        in = blockPhysicsEruptCount;
        // Data id, type and item id always come from mBean, whatever the loaded record holds.
        in.setDataId(Long.valueOf(mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        oneValue = in.getOneValue();
        twoValue = in.getTwoValue();
        threeValue = in.getThreeValue();
        // Only non-null values are written to the inputs; fields for null values keep their
        // current text.
        if (oneValue != null) {
            setOne(oneValue.toString());
        }
        if (twoValue != null) {
            setTwo(twoValue.toString());
        }
        if (threeValue != null) {
            setThree(threeValue.toString());
        }
        Integer max = in.getMaxValue();
        if (max != null) {
            setMax(max.toString());
        }
        // The stored judge is kept as is; judge() is not called here, so the loaded result is not
        // recomputed.
        Integer judge = in.getJudge();
        setJudge(judge);
        setDevice(in.getInstrumentNameList(), in.getInstrumentCodeList());
        // A stored NOT_APPLICABLE judge ticks the checkbox so the screen matches the record.
        setJudgeIfNotApplicable(judge);
    }

    /**
     * 判定结果为不适用时勾选复选框
     *
     * @param judge
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        // A null judge is treated as not NOT_APPLICABLE and leaves the box unchanged.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    /**
     * 返回当前界面
     */
    @Override
    public void back() {
        removeCurrentFragment();
    }

    private void setJudgeResult(String message) {
        mResultView.setTitle(message);
    }

    /**
     * The fourth slot of the result view always carries the "最大值" label; only its value text
     * changes.
     */
    private void setMax(String oneText) {
        mTestResultView4.setFourTextText("最大值", oneText);
    }

    private void setThree(String message) {
        mTestResultView4.setThreeInputText(message);
    }

    private void setTwo(String message) {
        mTestResultView4.setTwoInputText(message);

    }

    private void setOne(String message) {
        mTestResultView4.setOneInputText(message);
    }
}
