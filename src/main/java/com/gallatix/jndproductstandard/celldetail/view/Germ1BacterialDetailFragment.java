/*
 * Shows and edits one colony-count test record: three dilution plate pairs, a blank plate, a
 * culture temperature and put-in and take-out times, judged against a limit read from the item's
 * arguments. getBundleExtras stores the CellPassBean that onView, init and getData all read, so it
 * must run before them. onView binds the views and seeds mJoin, the BlockGermBacterial record that
 * every later step writes into. getData hands loading to the presenter, and setData, setTime and
 * showDialog are the contract's view methods that fill the screen from a stored record or a picked
 * time, or ask the user. Every box edit and every time change runs afterTextChanged, which
 * rebuilds the averages, total, formatted result and judgment from scratch.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.view.XEditText;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockGermBacterial;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TestResultViewHorizontal;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.germstrategy.GermContext;
import com.gallatix.jndproductstandard.cell.germstrategy.bean.GermBean;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IGerm1BacterialDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Germ1BacterialDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * The fragment is its own TextWatcher and is registered on all seven count boxes, so an edit to
 * any one box recomputes the whole result, not only that box's row.
 */
public class Germ1BacterialDetailFragment extends JndFragment implements IGerm1BacterialDetailContract.View, TextWatcher {

    //bacterial_a   最大控制线 bacterial_b生长温度  培养时间
    private SpannableTextView mProductQual;
    private SpannableTextView mTestRequest;
    private SpannableTextView mTemplateRequest;
    private SpannableTextView mTrainTime;
    private TestResultViewHorizontal mTemplate;
    private TextView mTvChooseDevice;
    private TextView mTvDeviceCode;
    private TextView mTvDeviceName;
    private XEditText mDilution1Input1;
    private XEditText mDilution1Input2;
    private XEditText mDilution2Input1;
    private XEditText mDilution2Input2;
    private XEditText mDilution3Input1;
    private XEditText mDilution3Input2;
    private XEditText mTestInput;
    private SpannableTextView mDilution1;
    private SpannableTextView mDilution2;
    private SpannableTextView mDilution3;
    private TextView mMean1;
    private TextView mMean2;
    private TextView mMean3;
    private TextView mMean4;
    private TextView mTotal;
    private SpannableTextView mResultValue;
    private SpannableTextView mResult;
    private TitleBarView mTitleBar;
    private ContainerLayout mTitle;
    /**
     * Created in initPresenter; getData, setTime's reminder callback and showDialog all go through
     * it.
     */
    private IGerm1BacterialDetailContract.Presenter mPresenter;
    /**
     * Read from the arguments bundle in getBundleExtras; onView dereferences it right away, so a
     * missing bundle entry fails there.
     */
    private CellPassBean mBean;
    /**
     * Culture temperature from the argument named bacterial_b; init reads it both for the
     * requirement label and to seed the temperature picker.
     */
    private BigDecimal mTemp;
    /**
     * Upper limit from the argument named bacterial_a; afterTextChanged compares the computed
     * total against it.
     */
    private BigDecimal mMax;
    /**
     * Culture hours, taken from any argument that is neither bacterial_a nor bacterial_b, so with
     * several such arguments the last one in the list wins.
     */
    private BigDecimal mTimeLine;
    /**
     * Assigned the computed total, or null whenever no total could be formed or the strategy
     * returned -1.
     */
    private BigDecimal mTotalGerm;
    private BigDecimal mResultGerm;
    /**
     * Take-out time as epoch milliseconds in text form; setTime clears it to an empty string
     * whenever a new put-in time is chosen.
     */
    private String mGetTime;
    /**
     * Put-in time in the same millisecond text form; judgment needs both this and mGetTime to be
     * non-empty.
     */
    private String mPutTime;//放入时间
    /**
     * Snapshots of the seven boxes, refreshed at the top of afterTextChanged; a box whose Editable
     * is null keeps its previous snapshot.
     */
    private String mTestText;
    private String mDilution1Text1;
    private String mDilution1Text2;
    private String mDilution2Text1;
    private String mDilution2Text2;
    private String mDilution3Text1;
    private String mDilution3Text2;
    /**
     * The record being built; onView gives it the data id, type and item id, setData copies in the
     * stored id, and afterTextChanged overwrites counts, averages, result and judge on every
     * recompute.
     */
    private BlockGermBacterial mJoin;
    /**
     * Instrument code list of the loaded record; besides the device label, it decides through
     * MachineCheckUtil.isMachineMust whether a pass or fail judgment may be given.
     */
    private String mCode;
    private String mName;
    /**
     * Integer copies of the four averages, set in step with the mean views and reset to null when
     * a row is incomplete.
     */
    private Integer mMeanValue1;
    private Integer mMeanValue2;
    private Integer mMeanValue3;
    private Integer mMeanValue4;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Must run before getData, which calls straight into mPresenter.
     */
    @Override
    public void initPresenter() {
        mPresenter = new Germ1BacterialDetailPresenterImpl();
    }

    /**
     * Back arrow removes this fragment instead of going through the activity's back handling.
     */
    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录详情");
        titleBar.setOnLeftClickListener(() -> {
            removeFragment(this);
        });
    }

    /**
     * Loading is delegated to the presenter with the bean and its type; mBean must already be set
     * by getBundleExtras.
     */
    @Override
    protected void getData() {
        mPresenter.getData(mBean, mBean.getType(), false);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_germ_1_bacterial_detail;
    }

    /**
     * Binds every view first, then seeds mJoin, then calls init, which needs both the bound views
     * and mBean.
     */
    @Override
    protected void onView(View view) {
        mTitle = (ContainerLayout) view.findViewById(R.id.title);
        mProductQual = (SpannableTextView) view.findViewById(R.id.product_qual);
        mTestRequest = (SpannableTextView) view.findViewById(R.id.test_request);
        mTemplateRequest = (SpannableTextView) view.findViewById(R.id.template_request);
        mTrainTime = (SpannableTextView) view.findViewById(R.id.train_time);
        mTemplate = (TestResultViewHorizontal) view.findViewById(R.id.template);
        mTvChooseDevice = (TextView) view.findViewById(R.id.tv_choose_device);
        mTvDeviceCode = (TextView) view.findViewById(R.id.tv_device_code);
        mTvDeviceName = (TextView) view.findViewById(R.id.tv_device_name);
        mDilution1 = (SpannableTextView) view.findViewById(R.id.dilution_1);
        mDilution2 = (SpannableTextView) view.findViewById(R.id.dilution_2);
        mDilution3 = (SpannableTextView) view.findViewById(R.id.dilution_3);
        mDilution1Input1 = (XEditText) view.findViewById(R.id.dilution_1_input1);
        mDilution1Input2 = (XEditText) view.findViewById(R.id.dilution_1_input2);
        mDilution2Input1 = (XEditText) view.findViewById(R.id.dilution_2_input1);
        mDilution2Input2 = (XEditText) view.findViewById(R.id.dilution_2_input2);
        mDilution3Input1 = (XEditText) view.findViewById(R.id.dilution_3_input1);
        mDilution3Input2 = (XEditText) view.findViewById(R.id.dilution_3_input2);
        mTestInput = (XEditText) view.findViewById(R.id.test_input);
        mMean1 = (TextView) view.findViewById(R.id.mean_1);
        mMean2 = (TextView) view.findViewById(R.id.mean_2);
        mMean3 = (TextView) view.findViewById(R.id.mean_3);
        mMean4 = (TextView) view.findViewById(R.id.mean_4);
        mTotal = (TextView) view.findViewById(R.id.total);
        mResultValue = (SpannableTextView) view.findViewById(R.id.result_value);
        mResult = (SpannableTextView) view.findViewById(R.id.result);
        // The result line gets the skinned background colour looked up through SkinUtil rather
        // than a fixed resource.
        mResult.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // A fresh record starts with judge 0 and no id; the id stays null unless setData supplies
        // one from a stored record.
        mJoin = new BlockGermBacterial();
        mJoin.setJudge(0);
        // The bean carries the data id as text; Long.parseLong throws NumberFormatException if it
        // is not a plain whole number.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
    }

    /**
     * initTestPro must come first because it sets mTemp, which initTemplateAndDevice passes to the
     * temperature picker; run the other way round, the picker would get null.
     */
    private void init() {
        initTestPro();
        initTemplateAndDevice(); //设备模板
        initDilution(); //稀释度
        initXEditText(); //输入框
        mTitle.setTitleText(mBean.getName());
    }

    /**
     * All seven boxes share this fragment as the watcher; any later setText on them, including the
     * ones in setData, fires afterTextChanged.
     */
    private void initXEditText() {
        mDilution1Input1.addTextChangedListener(this);
        mDilution1Input2.addTextChangedListener(this);
        mDilution2Input1.addTextChangedListener(this);
        mDilution2Input2.addTextChangedListener(this);
        mDilution3Input1.addTextChangedListener(this);
        mDilution3Input2.addTextChangedListener(this);
        mTestInput.addTextChangedListener(this);
    }

    /**
     * Each dilution label is drawn as a base "10" followed by a superscript negative exponent,
     * giving 10⁻¹, 10⁻² and 10⁻³ for the three plate rows.
     */
    private void initDilution() {
        mDilution1.addSlice(new Slice.Builder("10").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mDilution1.addSlice(new Slice.Builder("-1").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).superscript().build());
        mDilution1.display();

        mDilution2.addSlice(new Slice.Builder("10").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mDilution2.addSlice(new Slice.Builder("-2").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).superscript().build());
        mDilution2.display();

        mDilution3.addSlice(new Slice.Builder("10").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mDilution3.addSlice(new Slice.Builder("-3").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).superscript().build());
        mDilution3.display();
    }

    /**
     * Device fields start as a not-chosen placeholder until setData fills them; the picker is
     * seeded with mTemp, has its two extra text views hidden and is made non-selectable.
     */
    private void initTemplateAndDevice() {
        mTvDeviceCode.setText("未选");
        mTvDeviceName.setText("未选");
        mTemplate.setTopTimeSelect("放入时间：", "取出时间：");
        mTemplate.setTitleText("实际温度℃:");
        mTemplate.initTemperature(mTemp, new BigDecimal(1));
        mTemplate.getTv2().setVisibility(View.GONE);
        mTemplate.getTv1().setVisibility(View.GONE);
        mTemplate.setChooseEnabled(false);
    }
    //试验项目
    private void initTestPro() {
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // Arguments that match neither name fall to the else branch, so any such argument, not
        // only a duration one, ends up in mTimeLine; a value whose argument is absent stays null.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument argument = companyItemArguments.get(i);
            if ("bacterial_a".equals(argument.getEnglishName())) {
                mMax = argument.getValue();
            } else if ("bacterial_b".equals(argument.getEnglishName())) {
                mTemp = argument.getValue();
            } else {
                mTimeLine = argument.getValue();
            }
        }
        mTestRequest.addSlice(new Slice.Builder("试验要求：").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTestRequest.addSlice(new Slice.Builder(mBean.getTestTitle()).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textClickableColor))).build());
        mTestRequest.display();
        // Tapping the requirement line opens TestRequirementFragment, passing the bean's request
        // id under Constant.ID.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });

        // The limit line reads as "≤" followed by mMax, plus the first remark when the bean has
        // one.
        mProductQual.addSlice(new Slice.Builder("指标要求：≤").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mProductQual.addSlice(new Slice.Builder(mMax + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        // Only the first remark is shown; further entries in the list are ignored.
        if (argumentRemarkList != null && argumentRemarkList.size() > 0) {
            mProductQual.addSlice(new Slice.Builder(argumentRemarkList.get(0)).textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }

        mProductQual.display();

        // Temperature line: the required value with a fixed ±1℃ tolerance suffix.
        mTemplateRequest.addSlice(new Slice.Builder("培养温度：").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTemplateRequest.addSlice(new Slice.Builder(mTemp + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTemplateRequest.addSlice(new Slice.Builder("±1℃").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTemplateRequest.display();

        // Duration line: the required hours with a fixed "h±2h" suffix.
        mTrainTime.addSlice(new Slice.Builder("培养时长：").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTrainTime.addSlice(new Slice.Builder(mTimeLine + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTrainTime.addSlice(new Slice.Builder("h±2h").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mTrainTime.display();

        // Starts the final-result line as a bare label; afterTextChanged refills it once counts
        // exist.
        mResultValue.reset();
        mResultValue.addSlice(new Slice.Builder("最终结果:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mResultValue.display();
    }

    /**
     * s is a time in epoch milliseconds as text; type 1 sets the put-in time and any other type
     * sets the take-out time.
     */
    @Override
    public void setTime(String s, int type) {
        if (type == 1) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(s)));
            mPutTime = s;
            // A new put-in time clears the take-out time on screen and in mGetTime, so the culture
            // has to be timed again before it can be judged.
            mTemplate.resetBottomContent("取出时间：");
            mGetTime = "";
            // The reminder text includes whatever temperature the picker currently shows, the item
            // name and the culture hours.
            String chooseData = mTemplate.getChooseData();
            String content = mBean.getName() + "检验,温度" + chooseData + ",时长" + mTimeLine + "h,时间已到,请前往处理。";
            // The reminder value is the culture hours times 60, so 24 h gives 1440. An item
            // without a duration argument offers no reminder.
            if (mTimeLine != null) {
                BigDecimal remindDate = mTimeLine.multiply(new BigDecimal(60));
                // The dialog is given the hours as text, a fixed title, the built message and the
                // bean's save flag; only when its callback reports true does the presenter
                // register a reminder for this data id under the tag "germ_1_bacterial".
                RecheckDialog.showDialog(getContext(), mTimeLine + "", "检验项提醒任务", content, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                    @Override
                    public void call(Boolean showTitleAndContent, String title, String content) {
                        if (showTitleAndContent) {
                            mPresenter.setMission(mBean.getDataId(), title, content, "germ_1_bacterial", remindDate);
                        }
                    }
                });
            }
        } else {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(s)));
            mGetTime = s;
        }
        // afterTextChanged ignores its argument, so passing null is enough to re-run the judgment,
        // which depends on both times being set.
        afterTextChanged(null);
    }

    /**
     * True from the cover dialog leads to uploadData and false to coverLocalData; nothing else
     * happens here.
     */
    @Override
    public void showDialog() {
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean isCover) {
                if (isCover) {
                    mPresenter.uploadData();
                } else {
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    /**
     * Copies a stored record onto the screen and into mJoin, then applies the stored not-counted
     * or not-applicable status over whatever afterTextChanged computed meanwhile.
     */
    @Override
    public void setData(BlockGermBacterial o) {
        // Taking over the stored id ties later writes of mJoin to the existing record rather than
        // a new one.
        mJoin.setId(o.getId());
        mCode = o.getInstrumentCodeList();
        mName = o.getInstrumentNameList();
        // A record with no instrument code shows "-" for both device fields; mCode is kept either
        // way and later feeds the machine check.
        if (!TextUtils.isEmpty(mCode)) { //设备code
            mTvDeviceCode.setText(mCode);
            mTvDeviceName.setText(mName);
        } else {
            mTvDeviceCode.setText("-");
            mTvDeviceName.setText("-");
        }
        BigDecimal temperature = o.getTemperature(); // 温度
        if (temperature != null) {
            // Trailing zeros are stripped before display, so a stored 37.00 shows as 37.
            mTemplate.setChooseText("" + MathUtil.stripTrailingZerosToBigDecimalByNull(temperature));
        }
        Long beginDate = o.getBeginDate();
        Long endDate = o.getEndDate();
        // Only times that are present are copied into mPutTime and mGetTime and shown; a missing
        // one leaves the earlier value in place.
        if (beginDate != null) {
            mPutTime = beginDate + "";
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
        }
        if (endDate != null) {
            mGetTime = endDate + "";
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
        }
        Integer aOneValue = o.getaOneValue();
        Integer aTwoValue = o.getaTwoValue();
        Integer aAverageValue = o.getaAverageValue();
        // Each setText here fires afterTextChanged, which recomputes every mean view from the
        // boxes; a stored average written to a mean view is therefore replaced by the next box
        // update, and the blank box is filled last of all.
        if (aOneValue != null) mDilution1Input1.setText(String.valueOf(aOneValue));
        if (aTwoValue != null) mDilution1Input2.setText(String.valueOf(aTwoValue));
        if (aAverageValue != null) mMean1.setText(String.valueOf(aAverageValue));
        Integer bOneValue = o.getbOneValue();
        Integer bTwoValue = o.getbTwoValue();
        Integer bAverageValue = o.getbAverageValue();
        if (bOneValue != null) mDilution2Input1.setText(String.valueOf(bOneValue));
        if (bTwoValue != null) mDilution2Input2.setText(String.valueOf(bTwoValue));
        if (bAverageValue != null) mMean2.setText(String.valueOf(bAverageValue));
        Integer cOneValue = o.getcOneValue();
        Integer cTwoValue = o.getcTwoValue();
        Integer cAverageValue = o.getcAverageValue();
        if (cOneValue != null) mDilution3Input1.setText(String.valueOf(cOneValue));
        if (cTwoValue != null) mDilution3Input2.setText(String.valueOf(cTwoValue));
        if (cAverageValue != null) mMean3.setText(String.valueOf(cAverageValue));

        Integer blankValue = o.getBlankValue();
        Integer blankAverageValue = o.getBlankAverageValue();
        if (blankAverageValue != null) mMean4.setText(String.valueOf(blankAverageValue));
        if (blankValue != null) mTestInput.setText(String.valueOf(blankValue));
        // Only the two special statuses are handled here; for any other stored judge, the display
        // and mJoin keep what afterTextChanged just computed from the filled boxes.
        Integer judge = o.getJudge(); //结果判定
        if (judge == JudgeResultStatus.NOT_COUNTED.status) {
            // Not-counted sets judge 4, clears the stored result and shows "-" for both times and
            // the temperature, though mPutTime and mGetTime keep the values read above.
            mJoin.setJudge(4);
            mJoin.setResult("");
            mJoin.setResultValue(null);
            mResult.reset();
            mTemplate.setBottomContent("取出时间：", "-");
            mTemplate.setTopContent("放入时间：", "-");
            mTemplate.setChooseText("-");
            mResult.addSlice(new Slice.Builder("结果判定:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mResult.addSlice(new Slice.Builder("不可计").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow))).build());
            mResult.display();
        } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mResult.addSlice(new Slice.Builder("不适用").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mResult.display();
        }
    }

    /**
     * Must run before onView and getData, which both read mBean; the key is "cell_pass_bean".
     */
    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Rebuilds everything from the current box contents and ignores s, so setTime can call it with
     * null; each call fully overwrites the counts, averages, result and judge on mJoin.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Editable text = mDilution1Input1.getText();
        if (text != null) {
            mDilution1Text1 = text.toString();
        }
        Editable text1 = mDilution1Input2.getText();
        if (text1 != null) {
            mDilution1Text2 = text1.toString();
        }
        Editable text2 = mDilution2Input1.getText();
        if (text2 != null) {
            mDilution2Text1 = text2.toString();
        }
        Editable text3 = mDilution2Input2.getText();
        if (text3 != null) {
            mDilution2Text2 = text3.toString();
        }
        Editable text4 = mDilution3Input1.getText();
        if (text4 != null) {
            mDilution3Text1 = text4.toString();
        }
        Editable text5 = mDilution3Input2.getText();
        if (text5 != null) {
            mDilution3Text2 = text5.toString();
        }
        Editable text6 = mTestInput.getText();
        if (text6 != null) {
            mTestText = text6.toString();
        }
        // When either plate is empty the average on mJoin is cleared and each plate count follows
        // its box.
        if (TextUtils.isEmpty(mDilution1Text1) || TextUtils.isEmpty(mDilution1Text2)) {
            mMean1.setText("");
            mJoin.setaAverageValue(null);
            // Plate counts are parsed as BigDecimal and truncated by intValue, so "12.7" is stored
            // as 12; text that is not a number would throw NumberFormatException.
            mJoin.setaOneValue(TextUtils.isEmpty(mDilution1Text1) ? null : new BigDecimal(mDilution1Text1).intValue());
            mJoin.setaTwoValue(TextUtils.isEmpty(mDilution1Text2) ? null : new BigDecimal(mDilution1Text2).intValue());
            mMeanValue1 = null;
        } else {
            // Both plates present: their sum is halved and rounded down to a whole number, so 25
            // and 30 give 55 / 2 = 27.5, shown and stored as 27.
            BigDecimal t1 = new BigDecimal(mDilution1Text1);
            BigDecimal t2 = new BigDecimal(mDilution1Text2);
            BigDecimal add = t1.add(t2);
            BigDecimal divide = add.divide(new BigDecimal(2), 0, BigDecimal.ROUND_DOWN);
            mMean1.setText(String.format("%s", divide));
            mJoin.setaAverageValue(divide.intValue());
            mJoin.setaOneValue(t1.intValue());
            mJoin.setaTwoValue(t2.intValue());
            mMeanValue1 = divide.intValue();
        }

        // Same rule for the 10⁻² row, filling the b fields of mJoin.
        if (TextUtils.isEmpty(mDilution2Text1) || TextUtils.isEmpty(mDilution2Text2)) {
            mMean2.setText("");
            mJoin.setbAverageValue(null);
            mJoin.setbOneValue(TextUtils.isEmpty(mDilution2Text1) ? null : new BigDecimal(mDilution2Text1).intValue());
            mJoin.setbTwoValue(TextUtils.isEmpty(mDilution2Text2) ? null : new BigDecimal(mDilution2Text2).intValue());
            mMeanValue2 = null;
        } else {
            BigDecimal t1 = new BigDecimal(mDilution2Text1);
            BigDecimal t2 = new BigDecimal(mDilution2Text2);
            BigDecimal add = t1.add(t2);
            BigDecimal divide = add.divide(new BigDecimal(2), 0, BigDecimal.ROUND_DOWN);
            mMean2.setText(String.format("%s", divide));
            mJoin.setbAverageValue(divide.intValue());
            mJoin.setbOneValue(t1.intValue());
            mJoin.setbTwoValue(t2.intValue());
            mMeanValue2 = divide.intValue();
        }

        // Same rule for the 10⁻³ row, filling the c fields of mJoin.
        if (TextUtils.isEmpty(mDilution3Text1) || TextUtils.isEmpty(mDilution3Text2)) {
            mMean3.setText("");
            mJoin.setcAverageValue(null);
            mJoin.setcOneValue(TextUtils.isEmpty(mDilution3Text1) ? null : new BigDecimal(mDilution3Text1).intValue());
            mJoin.setcTwoValue(TextUtils.isEmpty(mDilution3Text2) ? null : new BigDecimal(mDilution3Text2).intValue());
            mMeanValue3 = null;
        } else {
            BigDecimal t1 = new BigDecimal(mDilution3Text1);
            BigDecimal t2 = new BigDecimal(mDilution3Text2);
            BigDecimal add = t1.add(t2);
            BigDecimal divide = add.divide(new BigDecimal(2), 0, BigDecimal.ROUND_DOWN);
            mMean3.setText(String.format("%s", divide));
            mJoin.setcAverageValue(divide.intValue());
            mJoin.setcOneValue(t1.intValue());
            mJoin.setcTwoValue(t2.intValue());
            mMeanValue3 = divide.intValue();
        }

        // The blank plate has a single box, so its "average" and its value are the same number.
        if (TextUtils.isEmpty(mTestText)) {
            mMean4.setText("");
            mJoin.setBlankAverageValue(null);
            mJoin.setBlankValue(null);
            mMeanValue4 = null;
        } else {
            BigDecimal testNum = new BigDecimal(mTestText);
            mMean4.setText(String.format("%s", testNum));
            mJoin.setBlankAverageValue(testNum.intValue());
            mJoin.setBlankValue(testNum.intValue());
            mMeanValue4 = testNum.intValue();
        }

        // The four mean views are read back as text; a mean is empty exactly when its row above
        // was incomplete, which is how the next check tells complete input.
        String sMean1 = mMean1.getText().toString();
        String sMean2 = mMean2.getText().toString();
        String sMean3 = mMean3.getText().toString();
        String sMean4 = mMean4.getText().toString();

        // Any missing mean leaves the result undefined: label text only, judge 0, an empty result
        // and null totals on mJoin.
        if (TextUtils.isEmpty(sMean1) || TextUtils.isEmpty(sMean2) || TextUtils.isEmpty(sMean3) || TextUtils.isEmpty(sMean4)) {
            mResult.reset();
            mResult.addSlice(new Slice.Builder("结果判定:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mResult.addSlice(new Slice.Builder("未定义").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mResult.display();
            mTotal.setText("菌落总数(cfu/g或cfu/ml):");
            mResultValue.reset();
            mResultValue.addSlice(new Slice.Builder("最终结果:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
            mResultValue.display();

            mJoin.setResult("");
            mJoin.setResultValue(null);
            mJoin.setJudge(0);
            mTotalGerm = null;
            mResultGerm = null;
        } else {

            // One GermBean per dilution row, with factors 10, 100 and 1000 matching the 10⁻¹, 10⁻²
            // and 10⁻³ labels, and the same two bounds "30" and "300" passed to each; GermContext
            // turns the three into one total.
            GermBean bean1 = new GermBean();
            GermBean bean2 = new GermBean();
            GermBean bean3 = new GermBean();

            bean1.setDilution("10");
            bean1.setValue(sMean1, "30", "300");

            bean2.setDilution("100");
            bean2.setValue(sMean2, "30", "300");

            bean3.setDilution("1000");
            bean3.setValue(sMean3, "30", "300");

            GermContext germContext = new GermContext(bean1, bean2, bean3);

            BigDecimal totalGerm = germContext.getTotalGerm();

            // -1 marks a count that the germ strategy could not settle. This branch returns early
            // after clearing mJoin's judge and result, mTotalGerm and mResultGerm.
            if (totalGerm.compareTo(new BigDecimal(-1)) == 0) {
                mTotal.setText("菌落总数(cfu/g或cfu/ml):" + "不正常");
                mResult.reset();
                mResult.addSlice(new Slice.Builder("结果判定:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResult.addSlice(new Slice.Builder("不正常").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResult.display();

                mResultValue.reset();
                mResultValue.addSlice(new Slice.Builder("最终结果:不正常").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResultValue.display();

                mJoin.setResult("");
                mJoin.setResultValue(null);
                mJoin.setJudge(0);
                mTotalGerm = null;
                mResultGerm = null;
                return;
            }

            // The raw total is shown as is; the final-result line below shows it in scientific
            // form.
            mTotal.setText("菌落总数(cfu/g或cfu/ml):" + totalGerm);

            // A total of zero is shown as "<10" instead of scientific form, but it still goes
            // through the judgment below.
            if (totalGerm.compareTo(new BigDecimal(0)) == 0) {

                mResultValue.reset();
                mResultValue.addSlice(new Slice.Builder("最终结果:<10").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResultValue.display();

            } else {
                // The exponent is the digit count minus one: for a whole-number total of 15300,
                // length 5 gives exponent 4, divisor 10000 and mantissa 1.53, rounded half-up to
                // 1.5 and shown as 1.5x10 with superscript 4.
                String totalGermSStr = MathUtil.stripTrailingToString(totalGerm);
                int length = totalGermSStr.length();
                int zhishu = 0;
                if (length >= 2) {
                    // A single-digit total keeps exponent 0, so 7 becomes 7.0x10⁰.
                    zhishu = length - 1;
                }
                BigDecimal bigDecimal = new BigDecimal(1);
                for (int i = 0; i < zhishu; i++) {
                    bigDecimal = bigDecimal.multiply(new BigDecimal(10));
                }
                BigDecimal totalGermS = new BigDecimal(totalGermSStr);
                BigDecimal result = totalGermS.divide(bigDecimal, 1, RoundingMode.HALF_UP);
                // A mantissa that rounds up to 10, as 995 does, moves on to the next power of ten.
                if (result.compareTo(new BigDecimal(10)) >= 0) {
                    result = result.divide(new BigDecimal(10), 1, RoundingMode.HALF_UP);
                    zhishu++;
                }

                mResultValue.reset();
                mResultValue.addSlice(new Slice.Builder("最终结果:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResultValue.addSlice(new Slice.Builder(result + "x10").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResultValue.addSlice(new Slice.Builder(zhishu + "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).superscript().build());
                mResultValue.display();

            }

            // Both fields get the same total; they stay null on the incomplete and -1 paths.
            mTotalGerm = totalGerm;
            mResultGerm = totalGerm;
            // A pass or fail is only given when the machine check on mCode succeeds, a temperature
            // is chosen and both times are set; without these the total is still recorded but
            // judged 0 with an undefined label.
            if (MachineCheckUtil.isMachineMust(mCode)
                    && !TextUtils.isEmpty(mTemplate.getChooseData())
                    && !TextUtils.isEmpty(mPutTime)
                    && !TextUtils.isEmpty(mGetTime)
            ) {

                // If compareBigDecimalByLess holds for the total against mMax, the blank plate
                // decides the outcome; if it does not hold, the record is judged 2, shown with the
                // fail label in red.
                if (BigDecimalCompareUtils.compareBigDecimalByLess(totalGerm, mMax)) {
                    // A nonzero blank count gives judge 2 even when the total passed the limit
                    // check; a zero blank gives judge 1, shown with the pass label in green.
                    boolean boolPosi = BigDecimalCompareUtils.isNotZero(sMean4);
                    if (boolPosi) {//阳性
                        mJoin.setJudge(2);
                        mJoin.setResult("" + totalGerm);
                        // resultValue is the truncated integer of the total, while result keeps
                        // its full text form.
                        mJoin.setResultValue(totalGerm.intValue());
                        mResult.reset();
                        mResult.addSlice(new Slice.Builder("结果判定:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                        mResult.addSlice(new Slice.Builder("不合格").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed))).build());
                        mResult.display();
                    } else {
                        mJoin.setJudge(1);
                        mJoin.setResult("" + totalGerm);
                        mJoin.setResultValue(totalGerm.intValue());
                        mResult.reset();
                        mResult.addSlice(new Slice.Builder("结果判定:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                        mResult.addSlice(new Slice.Builder("合格").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen))).build());
                        mResult.display();
                    }

                } else {
                    mJoin.setJudge(2);
                    mJoin.setResult("" + totalGerm);
                    mJoin.setResultValue(totalGerm.intValue());
                    mResult.reset();
                    mResult.addSlice(new Slice.Builder("结果判定:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                    mResult.addSlice(new Slice.Builder("不合格").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed))).build());
                    mResult.display();
                }

            } else {
                // Not judgeable yet: the total is still saved on mJoin, but judge stays 0 and the
                // label reads undefined.
                mJoin.setResult("" + totalGerm);
                mJoin.setResultValue(totalGerm.intValue());
                mJoin.setJudge(0);
                mResult.reset();
                mResult.addSlice(new Slice.Builder("结果判定:").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResult.addSlice(new Slice.Builder("未定义").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
                mResult.display();
            }

        }
    }
}
