/*
 * Shows one stored colour-stability test record: the requirement text built from the item's
 * arguments, the put-in and take-out times, the measured temperature, the instruments and the
 * judgement. getBundleExtras must supply mBean before onView, because onView and init read it to
 * seed mJoin and build the requirement. setData then receives the stored
 * BlockPhysicsColourStability and fills the views, the times and checkBoxTag. setTime and the
 * instrument result feed checkData, which turns those fields into the judge kept on mJoin. Setting
 * a put-in time also offers a reminder task through RecheckDialog and the presenter.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsColourStability;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics3ColourStabilityDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics3ColourStabilityDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics3ColourStabilityDetailFragment extends JndFragment implements IPhysics3ColourStabilityDetailContract.View {

    private IPhysics3ColourStabilityDetailContract.Presenter mPresenter;
    private CellPassBean mBean;
    private LinearLayout mCheckBoxLayout;
    private DeviceChooseTextView mChoose;
    /**
     * 选择仪器的开关
     */
    private boolean isClickChoose = false;
    /**
     * Put-in and take-out times kept as decimal strings of the long timestamps; checkData only
     * tests that they are non-empty.
     */
    private String mPutTime;
    private String mGetTime;
    /**
     * Required temperature and duration, read from the item's arguments in init.
     */
    private BigDecimal mTemp,mHour;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TestResultView mTemplate;
    private TextResultView mResult;
    /**
     * Record built for this item: ids and type come from mBean, the stored id and instruments from
     * setData, and the judge from setData or checkData.
     */
    private BlockPhysicsColourStability mJoin;
    /**
     * Result choice: 1 means 符合, 0 means 不符合, 2 means 不适用, and -1 means nothing chosen yet.
     */
    private int checkBoxTag = -1;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics3ColourStabilityDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView title) {
        title.setTitle("检验记录详情");
        title.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics3ColourStabilityDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getData(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_3_colour_stability_detail;
    }

    @Override
    protected void onView(View view) {
        // mJoin starts with judge 0 (未定义) and a null id; setData later copies in the stored id.
        mJoin = new BlockPhysicsColourStability();
        mTitle = view.findViewById(R.id.title);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mTemplate = view.findViewById(R.id.template);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
        mJoin.setJudge(0);
        // The data id arrives as a string; a non-numeric value makes parseLong throw here.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        mChoose.detailMode();
        init();
    }

    private void init(){
        mTemplate.setTopTimeSelect("放入时间：","取出时间：");
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        // An argument named "colour_stability_a" gives the temperature, and every other argument
        // overwrites mHour, so when there are several the last one wins.
        for (int i = 0; i < companyItemArguments.size(); i++) {
            CompanyItemArgument bean = companyItemArguments.get(i);
            if ("colour_stability_a".equals(bean.getEnglishName())){
                mTemp = bean.getValue();
            }else {
                mHour = bean.getValue();
            }
        }
        // The slices join into a single line; for example, mTemp 25 and mHour 48 give
        // "(25±1)℃保持48h,维持原有色泽不变". Only the first remark, if any, is appended after it.
        mSpannable.addSlice(new Slice.Builder("(").textSize(DisplayUtil.sp2px(getContext(),14)).
                textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(mTemp+"").textSize(DisplayUtil.sp2px(getContext(),14)).
                textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("±1)℃保持").textSize(DisplayUtil.sp2px(getContext(),14)).
                textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(mHour+"").textSize(DisplayUtil.sp2px(getContext(),14)).
                textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder("h,维持原有色泽不变").textSize(DisplayUtil.sp2px(getContext(),14)).
                textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        List<String> remark = mBean.getArgumentRemarkList();
        if (remark != null && remark.size() > 0) {
            mSpannable.addSlice(new Slice.Builder(remark.get(0)).textSize(DisplayUtil.sp2px(getContext(),14)).
                    textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build());
        }
        mSpannable.display();
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTemplate.setTitleText("温度℃:");
        // Passes the required temperature together with the 1 that appears as ±1 in the
        // requirement text.
        mTemplate.initTemperature(mTemp, BigDecimal.valueOf(1));
        mBean.getCompanyItemOptions();
        mTemplate.getTv1().setVisibility(View.GONE);
        mTemplate.getTv2().setVisibility(View.GONE);
        // In this detail screen the temperature choice cannot be changed and the two extra text
        // views are hidden.
        mTemplate.setChooseEnabled(false);
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Sends the request id under Constant.ID so the requirement screen knows which
                // requirement to show.
                bundle.putLong(Constant.ID,mBean.getmRequestId());
                addFragment(new TestRequirementFragment(),bundle);
            }
        });
    }

    @Override
    protected void onResult(FragmentResult event) {
        switch (event.code) {
            case 1507:
                // Only a 1507 result that arrives while the flag is set updates the instruments.
                // The flag is cleared first, so a repeated result is ignored.
                if (isClickChoose) {
                    isClickChoose = false;
                    List<Instrument> list =
                            (List<Instrument>) event.mBundle.getSerializable(Instrument.class.getSimpleName());
                    mChoose.setDevice(list);
                    /**调用检查数据的方法*/
                    checkData();
                }
                break;
        }
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // Passes the currently held instrument names and codes to the chooser, which is opened by
        // its class name.
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment"), bundle);
    }

    /**
     * 检查填入的数据并更新判定结果
     */
    private void checkData() {
        String value = mTemplate.getChooseData();
        String instrumentCodeList = mChoose.getDeviceCode();
        // A judgement is only derived when both times, a temperature value and an instrument check
        // through MachineCheckUtil are all present. Otherwise the result falls back to 未定义 and
        // judge 0.
        if (!TextUtils.isEmpty(mGetTime) && !TextUtils.isEmpty(mPutTime) &&
                !TextUtils.isEmpty(value) && MachineCheckUtil.isMachineMust(instrumentCodeList)) {
            // Mapping from checkBoxTag to judge: tag 1 gives judge 1 ("符合"), tag 0 gives judge 2
            // ("不符合"), tag 2 gives judge 3 ("不适用"). Any other tag, including the initial -1,
            // gives judge 0 and clears the result text.
            if (checkBoxTag == 1) {
                mResult.setText("符合");
                mJoin.setJudge(1);
            } else if (checkBoxTag == 0) {
                mResult.setText("不符合");
                mJoin.setJudge(2);
            } else if (checkBoxTag == 2) {
                mResult.setText("不适用");
                mJoin.setJudge(3);
            } else {
                mJoin.setJudge(0);
                mResult.setText("未定义");
                mJoin.setResult("");
            }
        } else {
            mResult.setText("未定义");
            mJoin.setJudge(0);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // mBean must be present under "cell_pass_bean"; onView dereferences it without a null
        // check.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsColourStability bean) {
        // Copies the stored record's id onto mJoin, so mJoin now refers to that record.
        mJoin.setId(bean.getId());
        String instrumentCodeList = bean.getInstrumentCodeList();
        String instrumentNameList = bean.getInstrumentNameList();
        mChoose.setDeviceCode(instrumentCodeList);
        mChoose.setDeviceName(instrumentNameList);
        /**如果获取的仪器code不为空,则放到mJoin内*/
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            mJoin.setInstrumentCodeList(instrumentCodeList);
        }
        if (!TextUtils.isEmpty(instrumentNameList)) {
            mJoin.setInstrumentNameList(instrumentNameList);
        }
        Long beginDate = bean.getBeginDate();
        // A null or 0 timestamp counts as unset. The view is then left alone and mPutTime stays
        // empty, so checkData keeps the result at 未定义.
        if (beginDate != null && beginDate != 0L) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginDate));
            mPutTime = beginDate.toString();
        }
        Long endDate = bean.getEndDate();
        if (endDate != null && endDate != 0L) {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endDate));
            mGetTime = endDate.toString();
        }


        BigDecimal temperature = bean.getTemperature();
        if (temperature != null) {
            String temper = MathUtil.stripTrailingZerosToBigDecimalByNull(temperature)+"";
            // The stored temperature is formatted through MathUtil and shown as the chosen
            // temperature.
            mTemplate.setChooseText(temper);
        }
        /**如果获取到的judge不为空,添加文字,且包含未选择检查文字的状态*/
        Integer judge = bean.getJudge();
        if (judge != null) {
            // The record's result text is shown in a new TextView. Each call to setData adds one
            // more view to mCheckBoxLayout.
            TextView textView = new TextView(getContext());
            textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setTextColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(bean.getResult());
            // Judge 0 shows 未定义 and leaves checkBoxTag unchanged. The three known statuses set the
            // text and the same tag values that checkData maps back to judges.
            if (judge == 0) {
                mResult.setText("未定义");
            } else {
                if (judge == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setText("符合");
                    mJoin.setJudge(1);
                    checkBoxTag = 1;
                } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                    mResult.setText("不符合");
                    mJoin.setJudge(2);
                    checkBoxTag = 0;
                } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                    mResult.setText("不适用");
                    mJoin.setJudge(3);
                    checkBoxTag = 2;
                }
            }
            // Whatever branch ran above, mJoin ends with the stored judge itself; for example, a
            // status matching none of the three branches is kept as is.
            mJoin.setJudge(bean.getJudge());
            mCheckBoxLayout.addView(textView);
        }
    }

    @Override
    public void setTime(String options,int type) {
        // Type 1 is the put-in time; any other type is treated as the take-out time.
        if (type == 1) {//放入
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(options)));
            mPutTime = options;
            String value = mTemplate.getChooseData();
            // The reminder text uses the temperature currently entered in the template and the
            // required duration in hours.
            String remind = mBean.getName() + "检验,温度"+ value +",时长"+mHour+"h,时间已到,请前往处理。";
            // The duration is scaled by 60 for the reminder; for example, 48 h gives 2880 minutes.
            BigDecimal remindDate = mHour.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mHour+"", "检验项提醒任务", remind, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean aBoolean, String text, String time) {
                    // A mission is created only when the dialog reports true. It is keyed by the
                    // data id and the "physics_3_colour_stability" tag.
                    if (aBoolean) {
                        mPresenter.setMission(mBean.getDataId(), text, time, "physics_3_colour_stability", remindDate);
                    }
                }
            });
        }else {//取出
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(options)));
            mGetTime = options;
        }
        // After either time changes, the judgement is recomputed, because checkData needs both
        // times.
        checkData();
    }

}
