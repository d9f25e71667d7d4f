/*
 * Edits one inspection record for a single physics-performance item. The bundle supplies a
 * CellPassBean, and the fragment turns its options into mutually exclusive check boxes, lets the
 * user pick instruments and derives a judgment from both. Every edit lands in one
 * BlockPhysicsPerformanceJoin, whose judge is 0 for undefined, 1 for conforming and 2 for
 * non-conforming. The presenter feeds a stored record into setData and receives the join on save.
 * A judgment is only given when MachineCheckUtil.isMachineMust accepts the current device codes,
 * so each option, device and result path recomputes it.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.CheckTagAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.in.BlockPhysicsPerformanceJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsPerformance;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics44PerformanceContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics44PerformancePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.util.List;

public class Physics44PerformanceFragment extends JndFragment implements IPhysics44PerformanceContract.View {
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    private IPhysics44PerformanceContract.Presenter mPresenter;
    /**
     * Filled by getBundleExtras, which must run before onView because onView dereferences it at
     * once.
     */
    private CellPassBean mBean;
    /**
     * The record being edited and sent to the presenter; starts with judge 0 and a null id, and
     * gains an id only when setData loads an existing record.
     */
    private BlockPhysicsPerformanceJoin mJoin;
    private ResultView mResultView;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    private ContainerLayout mTitle;
    /**
     * Result type of the currently checked option, or -1 when none is checked; kept so a device
     * change can recompute the judgment without reading the boxes.
     */
    private int mCheckTag = -1;
    /**
     * Result value of the checked option, written into the join as its result whenever a judgment
     * is recomputed.
     */
    private String mCheckValue;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected void getData() {


    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics44PerformancePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics44_performance;
    }

    @Override
    protected void onView(View rootView) {
        mSpannable = rootView.findViewById(R.id.spannable);
        mTestRequest = rootView.findViewById(R.id.test_request);
        mCheckBoxLayout = rootView.findViewById(R.id.check_box_layout);
        mResultView = rootView.findViewById(R.id.result);
        mChoose = rootView.findViewById(R.id.choose);
        mRemade = rootView.findViewById(R.id.remade);
        mSave = rootView.findViewById(R.id.save);

        // A bean whose showSave is 1 hides the save button, leaving this record read-only from the
        // save path.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }

        mTitle = rootView.findViewById(R.id.title);


        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));

        mJoin = new BlockPhysicsPerformanceJoin();

        mJoin.setJudge(0);
        // getDataId is a string, so a non-numeric value makes parseLong throw here and the view
        // never finishes building.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // init must run before initDevice and the presenter load, since both of those later touch
        // the check boxes and chooser it wires up.
        init();
        initDevice();

        //初始化数据
        mPresenter.getBlockPhysicsPerformanceByTypeAndDataId(mBean,false);
    }

    /**
     * Pre-fills the chooser from the bean's top device and copies the chooser's code and name into
     * the join, so a save without touching the chooser still carries them.
     */
    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())){
            //构造设备
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            //设置设备
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
        }
    }

    private void init() {

        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());

        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        // One check box per company option, added in list order; an empty option list leaves the
        // layout without boxes.
        for (int i = 0; i < companyItemOptions.size(); i++) {
            CompanyItemOption item = companyItemOptions.get(i);

            CheckBox checkBox = new CheckBox(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only boxes after the first get a top margin, so the column starts flush.
            if (i != 0) {
                params.topMargin = 15;
            }
            params.leftMargin = 5;
            checkBox.setLayoutParams(params);
            checkBox.setTextColor(Color.WHITE);
            // The default button is removed and a skinned round drawable is set on the start side
            // instead.
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(mCheckBoxLayout.getContext(),R.color.transparent));
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            checkBox.setTextSize(15);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);

            checkBox.setText(item.getResultValue());

            // Type and value tags are what every listener reads back; setData matches stored
            // results against tag_value.
            checkBox.setTag(R.id.tag_type, item.getResultType());
            checkBox.setTag(R.id.tag_value, item.getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(mCheckBoxLayout.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));


            checkBox.setOnCheckedChangeListener((buttonView, isChecked) ->
            {

                // Unchecking every box makes the boxes behave like a radio group; the others'
                // listeners fire with false and clear the judgment, tag and value before this box
                // writes its own.
                int count = mCheckBoxLayout.getChildCount();
                for (int j = 0; j < count; j++) {

                    CheckBox tempBox = (CheckBox) mCheckBoxLayout.getChildAt(j);
                    tempBox.setChecked(false);
                }

                // Restores this box's state after the loop above cleared it along with the rest.
                buttonView.setChecked(isChecked);
                if (isChecked) {

                    Integer type = (Integer) buttonView.getTag(R.id.tag_type);
                    String value = (String) buttonView.getTag(R.id.tag_value);

                    // Without an accepted device the judgment stays undefined even though the
                    // option's value is still recorded.
                    if (MachineCheckUtil.isMachineMust(mChoose.getDeviceCode())) {
                        // A type of 1 maps to conforming (judge 1); any other type maps to
                        // non-conforming (judge 2).
                        if (type == 1)
                        {
                            mResultView.setTitle("符合");
                            mJoin.setJudge(1);
                        }
                        else
                        {
                            mResultView.setTitle("不符合");
                            mJoin.setJudge(2);
                        }
                    } else {
                        mJoin.setJudge(0);
                        mResultView.setTitle("未定义");
                    }
                    mCheckTag = type;
                    mCheckValue = value;
                    mJoin.setResult(value);
                } else {
                    // Unchecking clears judge, result and the remembered tag, so a later device
                    // change yields undefined.
                    mJoin.setJudge(0);
                    mResultView.setTitle("未定义");
                    mJoin.setResult("");

                    mCheckTag = -1;
                    mCheckValue = "";
                }

            });


            mCheckBoxLayout.addView(checkBox,i);
        }

        // Opens the test-requirement screen for the bean's request id.
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });

        // A fixed instruction text, followed by the bean's argument remark only when that is
        // non-empty, then rendered by display.
        mSpannable.addSlice(new Slice.Builder("擦试10次后能去除")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());

        if (!TextUtils.isEmpty(mBean.getArgumentRemark())){
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }

        mSpannable.display();


        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());

        mRemade.setOnClickListener(this::onReplacementClick);

        mSave.setOnClickListener(this::onSaveClick);

        initResultView();

        initMachine();
    }


    private void initMachine() {
        // Whether the chooser may end up with no device follows the bean's useInstrument flag.
        mChoose.setCanUnSelect(mBean.getUseInstrument());  //是否允许设备为null
        //设备选项改变
        mChoose.setCheckChangeCall(isChecked -> {
            //设置设备
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());

            // Losing an accepted device drops the judgment to undefined but keeps the recorded
            // result.
            if (!MachineCheckUtil.isMachineMust(mChoose.getDeviceCode())) {

                mResultView.setTitle("未定义");
                mJoin.setJudge(0);
                return;
            }


            // Recomputes from the remembered option: for example, with a compatible tag and value
            // "A", the result shows conforming, judge 1 and result "A".
            if (mCheckTag == CheckTagAnnotation.COMPATIBLE.status) {
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
                mJoin.setResult(mCheckValue);


            }else if (mCheckTag == CheckTagAnnotation.INCOMPATIBLE.status) {
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
                mJoin.setResult(mCheckValue);

            } else {
                mResultView.setTitle("未定义");
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mJoin.setResult("");

            }

        });



        // While the record is marked not applicable, clicks on the chooser do not open device
        // selection.
        mChoose.setClickCall(v -> {
            if (mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()) {
                jumpDeviceChooseFragment();
            }
        });
    }

    private void initResultView() {

        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable box is shown only when the bean's canInconformity equals CAN.
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                // Clears options and devices first; that reset also unchecks this same box when
                // CAN applies.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                // Re-checks the box because the reset just above unchecked it.
                mResultView.setCheckBoxChecked(true);
                // Options and chooser stay disabled until not-applicable is unchecked, so the
                // judgment cannot be changed underneath it.
                mChoose.setEnabled(false);   //不合适，禁用
                int count = mCheckBoxLayout.getChildCount();
                for (int j = 0; j < count; j++) {
                    View tempBox = mCheckBoxLayout.getChildAt(j);
                    tempBox.setEnabled(false);
                }
            } else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);    //不合适可点击
                int count = mCheckBoxLayout.getChildCount();
                for (int j = 0; j < count; j++) {
                    View tempBox = mCheckBoxLayout.getChildAt(j);
                    tempBox.setEnabled(true);
                }
            }
        });
    }


    private void onSaveClick(View v) {

        // The presenter receives the current join, then the record is reloaded with the flag set
        // to true, unlike the initial load in onView.
        mPresenter.setBlockPhysicsPerformanceJoin(mJoin);

        mPresenter.getBlockPhysicsPerformanceByTypeAndDataId(mBean,true);
    }

    /**
     * Resets the form: unchecking a checked box fires its listener, which also clears the join's
     * result and remembered tag.
     */
    private void onReplacementClick(View v) {
        int count = mCheckBoxLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View tempBox = mCheckBoxLayout.getChildAt(i);
            // The instanceof guard lets this loop skip non-check-box children, unlike the casting
            // loops elsewhere.
            if (tempBox instanceof CheckBox){
                ((CheckBox)tempBox).setChecked(false);
            }
        }

        mChoose.clean();
        // Device lists are nulled in the join, not emptied.
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        mResultView.setTitle("未定义");
        mJoin.setJudge(0);

        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status){
            mResultView.setCheckBoxChecked(false);
        }

    }

    /**
     * Passes the current device name and code to the instrument multi-select screen, which is
     * looked up by class name; its answer arrives in onResult with code 1507.
     */
    private void jumpDeviceChooseFragment() {

        Bundle bundle = new Bundle();
        bundle.putString("instrumentName",mChoose.getDeviceName());
        bundle.putString("instrumentCode",mChoose.getDeviceCode());

        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }


    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only code 1507, the device-selection answer, is handled; any other result is ignored.
        if (fragmentResult.code == 1507) {

           // The selected instruments arrive as a serialized list under Instrument's simple class
           // name.
           List<Instrument> deviceList = (List<Instrument>)fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());


            //设置界面
            mChoose.setDevice(deviceList);


            //设置设备
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());



            //是否会影响未定义
            if (MachineCheckUtil.isMachineMust(mChoose.getDeviceCode())){
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
                mJoin.setResult(mCheckValue);


                // Whatever the lines above set, the remembered option tag decides the final title,
                // judge and result here.
                if (mCheckTag == CheckTagAnnotation.COMPATIBLE.status) {
                    mResultView.setTitle("符合");
                    mJoin.setJudge(1);
                    mJoin.setResult(mCheckValue);

                }else if (mCheckTag == CheckTagAnnotation.INCOMPATIBLE.status) {
                    mResultView.setTitle("不符合");
                    mJoin.setJudge(2);
                    mJoin.setResult(mCheckValue);

                } else {
                    mResultView.setTitle("未定义");
                    mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                    mJoin.setResult("");


                }

            }else {
                // Devices that fail isMachineMust leave the judgment undefined but keep the
                // previous result.
                mResultView.setTitle("未定义");
                mJoin.setJudge(0);
            }

        }
    }

    @Override
    public void showDialog() {
        // Overwrite sends the current join and asks the presenter to merge; the other choice
        // resets the form and tells the presenter to cover its local data.
        JNDDialogUtils.showCoverDialog(getContext(),isOverwrite -> {
            if (isOverwrite) {
                //覆盖
                mPresenter.setBlockPhysicsPerformanceJoin(mJoin);
                mPresenter.mergeBlockPhysicsPerformance();
            }else {
                //清空
                onReplacementClick(mRemade);
                 //重置
                mPresenter.coverLocalData();
            }
        });

    }

    @Override
    public void setData(BlockPhysicsPerformance item) {
        // A stored judge equal to the checking status is treated as undefined (0) from here on.
        if (item.getJudge()!=null&&item.getJudge() == JudgeResultStatus.CHECKING.status){
            item.setJudge(0);
        }

        // Keeping the stored id ties a later save to that record instead of a new one.
        mJoin.setId(item.getId());
        //初始化数据
        Integer originJudge = item.getJudge();
        //数据刷新

        if (!TextUtils.isEmpty(item.getResult())){
            // Checks the box whose value equals the stored result and unchecks the rest, which
            // fires the option listeners with the devices present at that moment.
            int count = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                CheckBox childAt = (CheckBox) mCheckBoxLayout.getChildAt(i);
                childAt.setChecked(((String) childAt.getTag(R.id.tag_value)).equals(item.getResult()));
            }

        }

        // Title follows the stored judge: 0 shows undefined, the qualified status shows
        // conforming, any other non-zero value shows non-conforming.
        if (originJudge != null) {
            if (originJudge != 0){
                if (item.getJudge() == JudgeResultStatus.QUALIFIED.status){
                    mResultView.setTitle("符合");
                    mJoin.setJudge(1);
                }else{
                    mResultView.setTitle("不符合");
                    mJoin.setJudge(2);
                }
            }else if(originJudge == 0){
                mResultView.setTitle("未定义");
            }



            // The join always ends up with the stored judge, overriding the 1 or 2 set just above.
            mJoin.setJudge(item.getJudge());
        } else {
            mJoin.setJudge(0);
           mResultView.setTitle("未定义");
        }



        String instrumentCodeList = item.getInstrumentCodeList();
        String instrumentNameList = item.getInstrumentNameList();

        // Code and name are applied separately; an empty name falls back to the chooser's
        // initDevice.
        if (!TextUtils.isEmpty(instrumentCodeList)){
            mChoose.setDeviceCode(instrumentCodeList);
            //初始化全局  以后有调用数据
            mJoin.setInstrumentCodeList(instrumentCodeList);

        }

        if (!TextUtils.isEmpty(instrumentNameList)){
            mChoose.setDeviceName(instrumentNameList);
            //初始化全局  以后有调用数据
            mJoin.setInstrumentNameList(instrumentNameList);

        }else {
            mChoose.initDevice();
        }



        // Runs last so the not-applicable box reflects the stored judge after the other fields are
        // restored.
        setJudgeIfNotApplicable(item.getJudge());
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        // Compares against NOT_APPLICABLE's ordinal; a null judge leaves the box as it is.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResultView.setCheckBoxChecked(true);
        }
    }

    /**
     * Called once the presenter's save succeeds; closes this editing screen.
     */
    @Override
    public void saveSuccessfully() {
        removeFragment(this);
    }
}
