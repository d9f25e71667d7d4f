/*
 * Shows and edits one stability inspection record that has two holding steps, each with a put-in
 * time, a take-out time and a temperature: one in the "冰箱" panel and one in the "培养箱" panel.
 * onView builds a fresh BlockPhysicsStability from the CellPassBean passed in the bundle, and init
 * sets each panel's temperature window from the item arguments. getData asks the presenter for the
 * saved record. The presenter then calls back setData to fill the panels and verdict, setTime
 * after a time is picked, and showDialog to choose between uploading and overwriting local data.
 * checkData recomputes the verdict label after every time change.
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
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsStability;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics5StabilityDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics5StabilityDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class Physics5StabilityDetailFragment extends JndFragment implements IPhysics5StabilityDetailContract.View {

    /**
     * Created in initPresenter, and must exist before getData runs.
     */
    private IPhysics5StabilityDetailContract.Presenter mPresenter;
    /**
     * Filled by getBundleExtras; onView and init dereference it without checks, so the bundle must
     * carry it before the view is built.
     */
    private CellPassBean mBean;
    /**
     * Record sent back through the presenter; judge codes used here are 0 undefined, 1 符合, 2 不符合
     * and 3 not applicable.
     */
    private BlockPhysicsStability mJoin;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    private TestResultView mTemplate;
    private LinearLayout mCheckBoxLayout2;
    private TestResultView mTemplate2;
    private TextResultView mResult;
    private DeviceChooseTextView mChoose;

    /**
     * Timestamp strings for the first panel; checkData needs both to be non-empty before it
     * reports any verdict.
     */
    private String mPutTime;
    private String mGetTime;
    /**
     * Timestamp strings for the second panel, filled by setBData and by setTime types 3 and 4.
     */
    private String mPutTime1;
    private String mGetTime1;
    /**
     * Bounds of the first panel's temperature window, read in init from arguments stability_a and
     * stability_b.
     */
    private BigDecimal mTempA;
    private BigDecimal mTempB;
    /**
     * mHourA comes from stability_c and drives the first reminder; mHourB takes every argument
     * whose name matches none of the known ones, so when there are several, the last one wins.
     */
    private BigDecimal mHourA;
    private BigDecimal mHourB;
    private boolean isClickChoose = false;
    /**
     * -1 until setData sees a saved verdict; it then becomes 1 for qualified or 0 for unqualified,
     * and checkData maps it back to a label.
     */
    private int checkBoxTag = -1;
    /**
     * Bounds of the second panel's temperature window, from stability_d and stability_e.
     */
    private BigDecimal mTempC;
    private BigDecimal mTempD;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics5StabilityDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics5StabilityDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        mPresenter.getData(mBean,mBean.getType(),false);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_5_stability_detail;
    }

    @Override
    protected void onView(View view) {
        // A new record is built from the bean so that type, item and data id are set before the
        // server copy arrives; setData later supplies the saved id.
        mJoin = new BlockPhysicsStability();
        mTitle = view.findViewById(R.id.title);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
        mTemplate = view.findViewById(R.id.template);
        mCheckBoxLayout2 = view.findViewById(R.id.check_box_layout2);
        mTemplate2 = view.findViewById(R.id.template2);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mChoose.detailMode();
        mJoin.setJudge(0);
        // Long.parseLong throws if the bean's data id is null or not numeric.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        init();
    }

    private void init(){
        mTemplate.setTopTimeSelect("放入时间：","取出时间：");
        mTemplate2.setTopTimeSelect("放入时间：","取出时间：");
        // A null argument list throws here, and a missing name leaves its field null, which makes
        // the divisions below throw.
        List<CompanyItemArgument> arguments =mBean.getCompanyItemArguments();
        for (int i=0;i<arguments.size();i++ ){
            CompanyItemArgument argument = arguments.get(i);
            if ("stability_a".equals(argument.getEnglishName())){
                mTempA =argument.getValue();
            }else if ("stability_b".equals(argument.getEnglishName())){
                mTempB =argument.getValue();
            }else if ("stability_c".equals(argument.getEnglishName())){
                mHourA =argument.getValue();
            }else if ("stability_d".equals(argument.getEnglishName())){
                mTempC = argument.getValue();
            }else if ("stability_e".equals(argument.getEnglishName())){
                mTempD =argument.getValue();
            }else {
                mHourB =argument.getValue();
            }
        }

        // A fixed requirement text is shown, followed by the first argument remark only; any
        // further remarks are not displayed.
        mSpannable.addSlice(new Slice.Builder("膏体不溢出管口，不分离出液体，香味色泽正常")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        List<String> remarks = mBean.getArgumentRemarkList();
        if (remarks != null && remarks.size()>0) {
            mSpannable.addSlice(new Slice.Builder(remarks.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        mTemplate.setTitleText("冰箱温度℃:");
        // The window is passed as a centre and a half-width, both cut to 9 decimals by rounding
        // down; with bounds 2 and 8 this gives centre 5 and half-width 3.
        mTemplate.initTemperature(mTempA.add(mTempB).divide(new BigDecimal(2),9,RoundingMode.DOWN),mTempA.subtract(mTempB).abs().divide(new BigDecimal(2),9,RoundingMode.DOWN));
        mTemplate2.setTitleText("培养箱温度℃:");
        // Same calculation for the incubator; bounds 35 and 39 give centre 37 and half-width 2.
        mTemplate2.initTemperature(mTempD.add(mTempC).divide(new BigDecimal(2),9,RoundingMode.DOWN),mTempD.subtract(mTempC).abs().divide(new BigDecimal(2),9,RoundingMode.DOWN));

        mBean.getCompanyItemOptions();
        mTemplate.setDetailType();
        mTemplate2.setDetailType();

        // Opens the requirement page for this bean's request id, passed under Constant.ID.
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID,mBean.getmRequestId());
                addFragment(new TestRequirementFragment(),bundle);
            }
        });
    }

    /**
     * 检测数据
     */
    private void checkData(){

        // The label stays 未定义 unless both first-panel times, a first-panel temperature and a
        // device passing MachineCheckUtil are all present; second-panel values are not consulted.
        String temA = mTemplate.getChooseData();
        String choose = mChoose.getDeviceCode();
        if (TextUtils.isEmpty(mGetTime) || TextUtils.isEmpty(mPutTime) || TextUtils.isEmpty(temA) || !MachineCheckUtil.isMachineMust(choose)){
            mResult.setText("未定义");
            mJoin.setJudge(0);
            return;
        }
        // The verdict is not computed from the temperatures; it comes only from checkBoxTag as set
        // by setData.
        int checkTag = checkBoxTag;
        if (checkTag == 1){
            mResult.setText("符合");
            mJoin.setJudge(1);
        }else if (checkTag==0) {
            mResult.setText("不符合");
            mJoin.setJudge(2);
        }else {
            mJoin.setJudge(0);
            mResult.setText("未定义");
            mJoin.setResult("");
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // The key must match the one the caller used when it put the parcelable into the bundle.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsStability judge) {
        // Device code and name are always shown, but they are copied into mJoin only when
        // non-empty, so empty server values keep whatever mJoin already held.
        mJoin.setId(judge.getId());
        String cn = judge.getInstrumentCodeList();
        String cna = judge.getInstrumentNameList();
        mChoose.setDeviceCode(cn);
        mChoose.setDeviceName(cna);
        if (!TextUtils.isEmpty(cn)) {
            mJoin.setInstrumentCodeList(cn);
        }
        if (!TextUtils.isEmpty(cna)) {
            mJoin.setInstrumentNameList(cna);
        }
        setAData(judge);
        setBData(judge);
        Integer resultType =judge.getJudge();
        if (resultType != null){
            // A label with the saved result text is appended to mCheckBoxLayout; each call to
            // setData adds one more.
            TextView textView = new TextView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            textView.setTextSize(15);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(judge.getResult());
            // A saved judge of 0 shows 未定义. Known statuses map to 符合, 不符合 or 不适用, and only the
            // first two update checkBoxTag.
            if (resultType != 0) {
                if (resultType==JudgeResultStatus.QUALIFIED.status){
                    mResult.setText("符合");
                    mJoin.setJudge(1);
                    checkBoxTag = 1;
                }else if (resultType==JudgeResultStatus.UN_QUALIFIED.status){
                    mResult.setText("不符合");
                    mJoin.setJudge(2);
                    checkBoxTag = 0;
                }else if (resultType==JudgeResultStatus.NOT_APPLICABLE.status){
                    mJoin.setJudge(3);
                    textView.setText("不适用");
                }
            } else {
                mResult.setText("未定义");
            }
            // Whatever code the branches above set, mJoin ends with the server's judge value, so
            // the mapping only affects the labels and checkBoxTag.
            mJoin.setJudge(judge.getJudge());
            mCheckBoxLayout.addView(textView);
            mJoin.setJudge(judge.getJudge());
        }
    }
    /**
     * A null or zero time counts as missing, which leaves mPutTime or mGetTime unset, and
     * checkData then reports 未定义.
     */
    private void setAData(BlockPhysicsStability judge){
        Long beginTime =judge.getaBeginDate();
        if (beginTime != null && beginTime != 0L) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginTime));
            mPutTime = beginTime.toString();
        }
        Long endTime= judge.getaEndDate();
        if (endTime != null && endTime != 0L) {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endTime));
            mGetTime = endTime.toString();
        }
        BigDecimal big =judge.getaTemperature();
        if (big != null) {
            mTemplate.setChooseText(""+MathUtil.stripTrailingZerosToBigDecimalByNull(big));
        }
    }

    /**
     * Mirrors setAData for the second panel and its fields.
     */
    private void setBData(BlockPhysicsStability judge){
        Long beginTime = judge.getbBeginDate();
        if (beginTime != null && beginTime != 0L) {
            mTemplate2.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(beginTime));
            mPutTime1= beginTime.toString();
        }
        Long endTime= judge.getbEndDate();
        if (endTime != null && endTime != 0L) {
            mTemplate2.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(endTime));
            mGetTime1= endTime.toString();
        }
        BigDecimal big =judge.getbTemperature();
        if (big != null) {
            mTemplate2.setChooseText(""+MathUtil.stripTrailingZerosToBigDecimalByNull(big));
        }
    }

    /**
     * Type 1 sets the first put-in time and offers a reminder, 2 sets the first take-out time, 3
     * sets the second put-in time and offers a reminder, and any other value sets the second
     * take-out time; time must be a numeric string or parseLong throws.
     */
    @Override
    public void setTime(String time, int type) {
        if(type==1){
            mTemplate.setTopContent("放入时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime = time;
            String temp = mTemplate.getChooseData();
            final String str=mBean.getName()+"检验,温度"+temp+",时长"+mHourA+"h,时间已到,请前往处理。";
            // The reminder delay is the hour argument times 60, so 24 gives 1440; a null mHourA
            // throws here.
            final BigDecimal remindDate =mHourA.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mHourA+"", "检验项提醒任务", str, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean aBoolean, String s, String s2) {
                    // A reminder task is registered only when the dialog returns true, using the
                    // text and time it hands back.
                    if(aBoolean){
                        mPresenter.setMission(mBean.getDataId(), s, s2,"physics_5_stability", remindDate);
                    }

                }
            });
        }else if(type==2){
            mTemplate.setBottomContent("取出时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime = time;
        }else if(type ==3){
            mTemplate2.setTopContent("放入时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime1 = time;
            String temp = mTemplate2.getChooseData();
            final String str=mBean.getName()+"检验,温度"+temp+",时长"+mHourB+"h,时间已到,请前往处理。";
            // Same as type 1, but it uses mHourB, so an unmatched argument decides the second
            // reminder's length.
            final BigDecimal remindDate =mHourB.multiply(new BigDecimal(60));
            RecheckDialog.showDialog(getContext(), mHourB+"", "检验项提醒任务", str, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean aBoolean, String s, String s2) {
                    if(aBoolean){
                        mPresenter.setMission(mBean.getDataId(), s, s2,"physics_5_stability", remindDate);
                    }

                }
            });
        }else{
            mTemplate2.setBottomContent("取出时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime1 = time;
        }
        // Runs after every branch, so each picked time refreshes the verdict label.
        checkData();
    }
@Override
    public void showDialog(){
    // A true answer uploads the current record, and a false answer makes the presenter overwrite
    // local data.
    JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
        @Override
        public void call(Boolean aBoolean) {
            if (aBoolean) {
                mPresenter.uploadData();
            } else {
                mPresenter.coverLocalData();
            }
        }
    });
}

}
