/*
 * Shows the detail view of one recorded heat-hold test and keeps a `BlockPhysicsHot` record
 * (`mJoin`) in step with what is on screen. The `CellPassBean` read in `getBundleExtras` drives
 * everything else. `onView` seeds `mJoin` from it and builds the read-only layout. `getData` asks
 * the presenter for the stored record, which comes back through `setData` to fill devices,
 * put/take times, temperature and the judgement. `setTime` and `onResult` update inputs and then
 * call `checkData`, which recomputes the judgement into `mJoin`; `mBean` must be set before
 * `onView` or `getData` run, since both dereference it.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action2;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHot;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.api.qualityrelate.out.Instrument;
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
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics9HotDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics9HotDetailPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics9HotDetailFragment extends JndFragment implements IPhysics9HotDetailContract.View{

    private IPhysics9HotDetailContract.Presenter mPresenter;

    /**
     * Result text copied into `mJoin` by `checkData` when `checkBoxTag` is 1 or 0.
     */
    private String checkValue;
    /**
     * Judgement picked in `checkData`: 1 gives conforming, 0 gives non-conforming, and -1 or any
     * other value gives undefined.
     */
    private int checkBoxTag = -1;
    private DeviceChooseTextView mChoose;
    private LinearLayout mCheckBoxLayout;
    /**
     * `mTemp` comes from the argument named "hot_a" and `mHour` from any other argument; if
     * several others exist, the last one wins.
     */
    private BigDecimal mTemp, mHour;
    private CellPassBean mBean;
    private TextResultView mResult;
    private TestResultView mTemplate;
    private TextView mTestRequest;
    private ContainerLayout mTitle;
    /**
     * Record assembled here: keys from `mBean` in `onView`, id/instruments/stored judge from
     * `setData`, and judge/result from `checkData`.
     */
    private BlockPhysicsHot mJoin;
    private SpannableTextView mSpannable;
    /**
     * Epoch-millisecond strings; they stay null until `setData` or `setTime` fills them, and
     * `checkData` treats a missing one as undefined.
     */
    private String mPutTime, mGetTime;
    /**
     * `onResult` only accepts a device result while this is true, and clears it so a repeated
     * result is ignored.
     */
    private boolean isClickChoose = false;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics9HotDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleLayout) {
        titleLayout.setTitle("检验记录详情");
        titleLayout.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics9HotDetailFragment.this);
            }
        });
    }

    @Override
    protected void getData() {
        // Uses `mBean`, so `getBundleExtras` must already have run.
        mPresenter.getData(mBean,mBean.getType(),isClickChoose);
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_9_hot_detail;
    }

    @Override
    protected void onView(View v) {
        mJoin = new BlockPhysicsHot();
        mTitle = v.findViewById(R.id.title);
        mSpannable = v.findViewById(R.id.spannable);
        mTestRequest = v.findViewById(R.id.test_request);
        mTemplate = v.findViewById(R.id.template);
        mResult = v.findViewById(R.id.result);
        mChoose = v.findViewById(R.id.choose);
        mCheckBoxLayout = v.findViewById(R.id.check_box_layout);

        mChoose.detailMode();
        // Judge starts at 0 (undefined) until `setData` or `checkData` replaces it.
        mJoin.setJudge(0);
        // `Long.parseLong` throws `NumberFormatException` if the data id is null or not numeric.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // Id stays null until `setData` supplies the stored record's id.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        init();
    }

    private void init() {
        mTemplate.setTopTimeSelect("放入时间：","取出时间：");

        List<CompanyItemArgument> list = mBean.getCompanyItemArguments();
        // Example: arguments [hot_a=70, other=24] give `mTemp` 70 and `mHour` 24; with no "hot_a"
        // entry `mTemp` stays null and the text shows "null".
        for (int i = 0; i < list.size(); i++){
            CompanyItemArgument arg = list.get(i);
            if ("hot_a".equals(arg.getEnglishName())){
                mTemp = arg.getValue();
            }else {
                mHour = arg.getValue();
            }
        }

        // The slices join into one requirement line, e.g. "(70±1)℃保持24h", followed by the first
        // remark if there is one.
        mSpannable.addSlice(
                new Slice.Builder("(")
                        .textSize(DisplayUtil.sp2px(getContext(),14f))
                        .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                        .build()
        );
        mSpannable.addSlice(
                new Slice.Builder(mTemp + "")
                        .textSize(DisplayUtil.sp2px(getContext(),14f))
                        .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                        .build()
        );
        mSpannable.addSlice(
                new Slice.Builder("±1)℃保持")
                        .textSize(DisplayUtil.sp2px(getContext(),14f))
                        .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                        .build()
        );
        mSpannable.addSlice(
                new Slice.Builder(mHour + "")
                        .textSize(DisplayUtil.sp2px(getContext(),14f))
                        .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                        .build()
        );
        mSpannable.addSlice(
                new Slice.Builder("h")
                        .textSize(DisplayUtil.sp2px(getContext(),14f))
                        .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                        .build()
        );
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        // Only the first remark is shown; null or empty lists add nothing.
        if (argumentRemarkList != null && argumentRemarkList.size() > 0){
            mSpannable.addSlice(
                    new Slice.Builder(argumentRemarkList.get(0))
                            .textSize(DisplayUtil.sp2px(getContext(),14f))
                            .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                            .build()
            );
        }
        mSpannable.display();

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());

        mTemplate.setTitleText("温度℃:");
        // The tolerance of 1 matches the "±1" written in the requirement text.
        mTemplate.initTemperature(mTemp, new BigDecimal(1));

        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        // One disabled box per option, for setData to tick the recorded result.
        for (int i = 0; companyItemOptions != null && i < companyItemOptions.size(); i++) {
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(companyItemOptions.get(i).getResultValue());
            checkBox.setTag(R.id.tag_value, companyItemOptions.get(i).getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            checkBox.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_style));
            // Disabled so the boxes only display the recorded result and cannot be changed here.
            checkBox.setEnabled(false);
            mCheckBoxLayout.addView(checkBox);
        }
        mTemplate.getTv1().setVisibility(View.GONE);
        mTemplate.getTv2().setVisibility(View.GONE);
        // Temperature is shown read-only in this detail view.
        mTemplate.setChooseEnabled(false);

        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the requirement page for this item's request id.
                bundle.putLong(Constant.ID,mBean.getmRequestId());
                addFragment(new TestRequirementFragment(),bundle);
            }
        });
    }

    /**
     * 选择设备后回传
     */
    @Override
    protected void onResult(FragmentResult result) {
        // 1507 is the result code this fragment expects back from the device chooser.
        if (result.code == 1507 && isClickChoose){
            isClickChoose = false;
            // Unchecked cast; the list is stored under the `Instrument` simple class name.
            List<Instrument> mList = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(mList);
            // Device choice affects validity, so the judgement is recomputed.
            checkData();
        }
    }

    /**
     * 跳转到选择设备的页面
     */
    private void jumpDeviceChooseFragment(){
        Bundle bundle = new Bundle();
        // Pre-fills the chooser with the current selection.
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        // The chooser fragment is looked up by class name through `getFragment`.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentFragment"),bundle);
    }

    /**
     * 验证 判定结果
     */
    private void checkData() {
        String temperature = mTemplate.getChooseData();//温度
        String deviceCode = mChoose.getDeviceCode();
        // Any missing time or temperature, or a device code rejected by
        // `MachineCheckUtil.isMachineMust`, forces undefined whatever `checkBoxTag` holds.
        if (TextUtils.isEmpty(mGetTime) || TextUtils.isEmpty(mPutTime) || TextUtils.isEmpty(temperature) || !MachineCheckUtil.isMachineMust(deviceCode)){
            mResult.setText("未定义");
            mJoin.setJudge(0);
            mJoin.setResult("");
        }else if (checkBoxTag == 1) {
            mResult.setText("符合");
            mJoin.setJudge(1);
            mJoin.setResult(checkValue);
        } else if (checkBoxTag == 0) {
            mResult.setText("不符合");
            mJoin.setJudge(2);
            mJoin.setResult(checkValue);
        } else {
            mJoin.setJudge(0);
            mResult.setText("未定义");
            mJoin.setResult("");
        }
    }

    /**
     * 传递参数
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
        // Must run before `onView`, which reads `mBean` directly.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    /**
     * 获取到数据
     */
    @Override
    public void setData(BlockPhysicsHot blockPhysicsHot) {
        // Carrying the stored id keeps `mJoin` bound to the existing record instead of creating a
        // new one.
        mJoin.setId(blockPhysicsHot.getId());
        String id = blockPhysicsHot.getInstrumentCodeList();
        String name = blockPhysicsHot.getInstrumentNameList();
        // Empty values leave the chooser's current device untouched.
        if (!TextUtils.isEmpty(id)) {
            mChoose.setDeviceCode(id);
            mJoin.setInstrumentCodeList(id);
        }
        if (!TextUtils.isEmpty(name)) {
            mChoose.setDeviceName(name);
            mJoin.setInstrumentNameList(name);
        }
        Long put = blockPhysicsHot.getBeginDate();
        // A zero timestamp is treated the same as no time recorded.
        if (put != null && put != 0){
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(put));
            mPutTime = put.toString();
        }
        Long get = blockPhysicsHot.getEndDate();
        if (get != null && get != 0){
            mTemplate.setBottomContent("取出时间：",DateUtil.parseTimeYYYYMMDDHHMMSS(get));
            mGetTime = get.toString();
        }
        BigDecimal temperature = blockPhysicsHot.getTemperature();
        if (temperature != null){
            // Trailing zeros are dropped, e.g. 70.00 is shown as "70".
            mTemplate.setChooseText(MathUtil.stripTrailingZerosToBigDecimalByNull(temperature)+"");
        }

        Integer judge = blockPhysicsHot.getJudge();// 0:未定义，1:符合，2:不符合
        if (judge != null){
            // The recorded result text is appended after the checkboxes; each call to `setData`
            // adds another `TextView`.
            TextView mText = new TextView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            mText.setLayoutParams(params);
            mText.setTextColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
            mText.setTextSize(15f);
            mText.setGravity(Gravity.CENTER_VERTICAL);
            mText.setText(blockPhysicsHot.getResult());
            mCheckBoxLayout.addView(mText);
            // Ticks the checkbox whose tag equals the recorded result and unticks the rest.
            if(judge != 0){
                int count = mCheckBoxLayout.getChildCount();
                for (int i = 0; i < count ; i++) {
                    View child = mCheckBoxLayout.getChildAt(i);
                    if (child instanceof CheckBox) {
                        String value = (String) child.getTag(R.id.tag_value);
                        if (value.equals(blockPhysicsHot.getResult())) {
                            ((CheckBox) child).setChecked(true);
                        } else {
                            ((CheckBox) child).setChecked(false);
                        }
                    }
                }

                // A status matching none of these branches leaves `mResult` unchanged.
                if(judge == JudgeResultStatus.UNDEFINED.status){
                    mResult.setText("未定义");
                }else if(judge == JudgeResultStatus.QUALIFIED.status){
                    mResult.setText("符合");
                }else if(judge == JudgeResultStatus.UN_QUALIFIED.status){
                    mResult.setText("不符合");
                }else if(judge == JudgeResultStatus.NOT_APPLICABLE.status){
                    mResult.setText("不适用");
                }
            }else {
                mResult.setText("未定义");
            }
            // The stored judge is copied as-is rather than recomputed through `checkData`.
            mJoin.setJudge(blockPhysicsHot.getJudge());
        }
    }

    @Override
    public void setTime(String time, int i) {
        // i == 1 means the put-in time; any other value sets the take-out time.
        if (i == 1) {
            mTemplate.setTopContent("放入时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mPutTime = time;
            String text = mTemplate.getChooseData();
            // Reminder text combines item name, chosen temperature and hold hours.
            String content = mBean.getName() + "检验,温度" + text + ",时长" + mHour + "h,时间已到,请前往处理。";
            //直接就算好了 时间 分钟
            BigDecimal remindDate = mHour.multiply(new BigDecimal(60));
            // The task is sent only when the dialog confirms; `remindDate` is hours × 60, so 24 h
            // becomes 1440 minutes.
            RecheckDialog.showDialog(getContext(), mHour + "", "检验项提醒任务", content, mBean.getShowSave(), new Action2<Boolean, String, String>() {
                @Override
                public void call(Boolean arg1, String content, String drawable) {
                    if (arg1) {
                        mPresenter.setMission(mBean.getDataId(), content, drawable, "physics_9_hot", remindDate);
                    }
                }
            });
        } else {
            mTemplate.setBottomContent("取出时间：", DateUtil.parseTimeYYYYMMDDHHMMSS(Long.parseLong(time)));
            mGetTime = time;
        }
        // Either time change can complete or break the inputs, so the judgement is re-evaluated.
        checkData();
    }

    @Override
    public void showDialog() {
        // A true answer uploads the data, and false restores local data through the presenter.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean arg0) {
                if (arg0){
                    mPresenter.uploadData();
                }else {
                    mPresenter.coverLocalData();
                }
            }
        });
    }
}
