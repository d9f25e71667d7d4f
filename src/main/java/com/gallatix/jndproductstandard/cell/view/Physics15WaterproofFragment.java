/*
 * Edits one waterproof humidity inspection record: the user enters a humidity value, fetches
 * put-in and take-out times from the presenter, picks a result option and optional instruments,
 * and the fragment derives a judge status shown in the result view. Every input is written into
 * the shared BlockPhysicsWaterproof held in `in`, and most input handlers end by calling judge(),
 * which recomputes the status from the pass flag, the humidity, both times and the instrument
 * rule. The presenter returns saved data through setData and fetched times through the date
 * setters. Pressing save hands the current record to the presenter as it stands.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.ResultType;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsWaterproof;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.bean.RemindParam;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.SimpleTextWatcher;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.CheckBoxsView;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TestResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.IPhysics15WaterproofContract;
import com.gallatix.jndproductstandard.cell.dialog.RecheckDialog;
import com.gallatix.jndproductstandard.cell.presenter.Physics15WaterproofPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;
import com.gallatix.jndproductstandard.util.TimeControl;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * View side of the waterproof contract. mBean must be set before onView runs, because nearly every
 * setup step reads it.
 */
public class Physics15WaterproofFragment extends JndFragment implements IPhysics15WaterproofContract.View  {

    private IPhysics15WaterproofContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics15WaterproofPresenterImpl();
    }

    /**
     * Item settings passed in by getBundleExtras under "cell_pass_bean", which supply the ids,
     * type, arguments, options and flags used throughout.
     */
    CellPassBean       mBean;

    private ContainerLayout    mRootLayout;
    private SpannableTextView  mTvStandRequest;
    private TextView           mTvTestRequest;
    private ResultView         mResultView;
    private CheckBoxsView      mCheckBoxsView;
    private DeviceChooseTextView      mCtvDevice;
    private TitleBarRightView         mBtnReset;
    private TitleBarRightView         mBtnSave;
    private TestResultView            mTestResultView;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics15_waterproof;
    }

    /**
     * Humidity threshold, taken from the argument named "waterproof_humidity_a". judge() fails any
     * humidity equal to or above it.
     */
    private  BigDecimal      mTemp;//湿度
    /**
     * Duration from the argument "waterproof_humidity_b". It is shown in the standard text and the
     * remind dialog, and it gates the take-out time button.
     */
    private BigDecimal mHour;//时间   分钟为单位
    /**
     * mHour converted to hours for TimeControl.canGetTime.
     */
    private BigDecimal mHourTime;//时间  小时为单位
    /**
     * The record being edited and later saved. clearUi replaces it with a fresh instance and
     * setData replaces it with the loaded body, so hold no other reference to it.
     */
    private BlockPhysicsWaterproof in;
    /**
     * Tri-state result of the chosen option: null when nothing is chosen, otherwise whether that
     * option counts as passing.
     */
    private Boolean         pass;

    @Override
    protected void onView(View view) {
        in = new BlockPhysicsWaterproof();
        // Starts at judge 0, with no id, and with the data id, type and item id copied from mBean.
        // getDataId must be a numeric string or parseLong throws.
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());
        // Reads the two threshold arguments by English name. If either is missing, its field stays
        // null.
        if(mBean.getCompanyItemArguments()!=null && mBean.getCompanyItemArguments().size()>0){
            for(CompanyItemArgument companyItemArgument:mBean.getCompanyItemArguments()){
                if("waterproof_humidity_a".equals(companyItemArgument.getEnglishName())){
                    mTemp = companyItemArgument.getValue();
                }else if("waterproof_humidity_b".equals(companyItemArgument.getEnglishName())){
                    mHour = companyItemArgument.getValue();
                    // Divides to five decimal places, rounding up. For example, 90 minutes gives
                    // 1.50000 hours and 100 minutes gives 1.66667.
                    mHourTime = mHour.divide(new BigDecimal("60"),5, RoundingMode.UP);
                }
            }
        }

        mRootLayout = (ContainerLayout)view. findViewById(R.id.rootLayout);
        //标准要求
        mTvStandRequest =  view.findViewById(R.id.tvStandRequest);
        //检验要求
        mTvTestRequest =  view.findViewById(R.id.tvTestRequest);
        //检验结果
        mTestResultView =  view.findViewById(R.id.testResultView);
        //可选项
        mCheckBoxsView =  view.findViewById(R.id.checkBoxsView);
        //结果View
        mResultView =  view.findViewById(R.id.resultView);
        //设备选择
        mCtvDevice =  view.findViewById(R.id.ctvDevice);
        //重置
        mBtnReset =  view.findViewById(R.id.btnReset);
        //保存
        mBtnSave =  view.findViewById(R.id.btnSave);

        //隐藏保存
        if(mBean.getShowSave()==1 ){
            // A showSave value of 1 hides the save button, so the record can't be saved from this
            // screen.
            mBtnSave.setVisibility(View.GONE);
        }

        // Passes a maximum of 99 and the value 0 to the humidity input filter.
        mTestResultView.setMaxmumFilter(new BigDecimal(99),0);
        mTestResultView.setTopTimeSelect2("放入时间：","取出时间：");


        mCtvDevice.setOnClickListener(v->{
            jumpDeviceChooseFragment();
        });

        mBtnReset.setOnClickListener2(v->{
            clearUi();
        });
        mBtnSave.setOnClickListener2(v->{
            emitSave();
        });

        mTvTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID ,mBean.getmRequestId());
            addFragment(new TestRequirementFragment(),bundle);
        });


        // The put-in time button requires a humidity value. If a put-in time already exists, it
        // asks for confirmation before overwriting it.
        mTestResultView.getTv1().setOnClickListener(v-> {
            if(humidityBigDecimal==null){
                BaseApp.getInstance().toast("请输入湿度");
                return;
            }
            if(humidityInDateLong==null){
                goGetHumiditySystemTime(false);
            }else{
                showCloseDialog(false);
            }
        });

        // The take-out button requires a put-in time. The first fetch must also pass
        // TimeControl.canGetTime, which gets the duration in hours, the put-in time as a string
        // and the showSave flag. The fetch runs only when mHour is known.
        mTestResultView.getTv2().setOnClickListener(v-> {
            if(humidityInDateLong==null){
                BaseApp.getInstance().toast("请获取放入时间");
                return;
            }

            if(humidityOutDateLong==null){
                if(!TimeControl.canGetTime(mHourTime,String.valueOf(humidityInDateLong),mBean.getShowSave())){
                    return;
                }
                if(mHour!=null) {
                    goGetHumiditySystemTime(true);
                }

            }else{
                showCloseDialog(true);
            }
        });

        mTestResultView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s) {
                String content = String.valueOf(s);
                if(!TextUtils.isEmpty(content)){
                    // Any non-empty text is parsed as a BigDecimal. setHumidityBigDecimal then
                    // writes it to the record and re-judges, and judge() runs a second time below.
                    humidityBigDecimal = new BigDecimal(content);
                    setHumidityBigDecimal(humidityBigDecimal);
                }else{
                    humidityBigDecimal = null;
                    setHumidityBigDecimal(null);
                }
                judge();
            }
        });

        // Uses only the first checked option. Its result value goes into the record, and it counts
        // as passing unless its result type equals the NOT_PASS ordinal. If no option is checked,
        // pass and the stored result are both cleared.
        mCheckBoxsView.setCheckBoxsChangeListener(()->{
            List<CompanyItemOption> list = mBean.getCompanyItemOptions();
            if(list==null || list.size() <=0){
                return;
            }
            boolean hasChecked = false;
            for(CompanyItemOption entity:list){
                if(entity.isCheck()){
                    boolean isPass = entity.getResultType().intValue() == ResultType.NOT_PASS.ordinal() ? false : true;
                    setResultParam(entity.getResultValue());
                    onCheckBoxCheck(isPass);
                    hasChecked = true;
                    break;
                }
            }
            if(!hasChecked){
                pass = null;
                setResultParam(null);
            }
            // Runs after onCheckBoxCheck has set a provisional title, so the final status always
            // comes from judge(), including the humidity threshold check.
            judge();
        });

        mResultView.showCheckBox(false);
        setTestRequest(mBean.getTestTitle());
        setTitle(mBean.getName());
        setStandRequest();
        setCheckBoxs(mBean.getCompanyItemOptions());
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        mTvStandRequest.setBackgroundColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        initResultView();
        initMachine();
        initDevice();
        // Asks the presenter to load any saved record for this item. The data arrives later
        // through view callbacks such as setData.
        mPresenter.getData(mBean,mBean.getType(),false);
    }

    private void initDevice(){
        // A preset device name preselects the top device and copies its code and name lists into
        // the record.
        if(!TextUtils.isEmpty(mBean.getDeviceNameTop())){
            mCtvDevice.setDeviceCode(mBean.getDeviceCodeTop());
            mCtvDevice.setDeviceName(mBean.getDeviceNameTop());

            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
        }
    }

    private void initMachine(){
        // The getUseInstrument flag decides whether the device selection can be cleared. Any
        // selection change updates the record and re-judges.
        mCtvDevice.setCanUnSelect(mBean.getUseInstrument());
        mCtvDevice.setCheckChangeCall((c)->{
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        });
        mCtvDevice.setClickCall((v)->{
            // While the record is marked not applicable, taps on the device field open nothing.
            if(in.getJudge()!=JudgeResult.NOT_APPLICABLE.ordinal()){
                jumpDeviceChooseFragment();
            }
        });
    }
    //判定项结果
    private void initResultView(){
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());

        // The not-applicable checkbox appears only when getCanInconformity equals CAN. Ticking it
        // clears every input, sets the judge to NOT_APPLICABLE and disables the device, option and
        // result inputs. Unticking it resets the judge to UNDEFINED and re-enables them.
        mResultView.showCheckBox(mBean.getCanInconformity()== CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if(isChecked){
                clearUi();
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                // clearUi unticks this checkbox when inconformity is allowed, so it is ticked
                // again here to keep it consistent with the NOT_APPLICABLE judge.
                mResultView.setCheckBoxChecked(true);

                mCtvDevice.setEnabled(false);
                mCheckBoxsView.setEnabled(false);
                mTestResultView.setEnabled(false);
            }else{
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                in.setJudge(JudgeResult.UNDEFINED.ordinal());

                mCtvDevice.setEnabled(true);
                mCheckBoxsView.setEnabled(true);
                mTestResultView.setEnabled(true);
            }
        });
    }


    private void setCheckBoxs(List<CompanyItemOption> list){
        mCheckBoxsView.setCheckBoxs(list);
    }


    private void showCloseDialog(boolean isOut) {
        // Confirming calls the presenter directly, without the loading indicator that
        // goGetHumiditySystemTime shows.
        JNDDialogUtils.showCloseDialog(getContext(), "将覆盖已获取的时间，覆盖后不可恢复，是否确定?", dialog -> {
            mPresenter.getSystemTime(isOut);
        });
    }


    /**
     * Stores only the integer part, so 45.7 is saved as 45. The field humidityBigDecimal itself is
     * set by the callers, not here.
     */
    public void setHumidityBigDecimal(BigDecimal humidityBigDecimal){
        if(humidityBigDecimal!=null){
            in.setHumidity(humidityBigDecimal.intValue());
        }else{

            in.setHumidity(null);
        }
        judge();
    }


    /**
     * isOut selects the take-out time (true) or the put-in time (false). The presenter answers
     * through setHumidityInDateLong or setHumidityOutDateLong and the matching text setters.
     */
    public void goGetHumiditySystemTime(boolean isOut){
        showLoading(true);
        mPresenter.getSystemTime(isOut);
    }



    /**
     * Sets a provisional status from the option alone. It stays UNDEFINED while the instrument
     * rule fails or the humidity or either time is missing. The humidity threshold is applied
     * later by judge().
     */
    protected void onCheckBoxCheck(boolean isPass) {
        pass = isPass;
        if(MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())){
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
            return ;
        }
        //判断是否有时间和湿度
        if(humidityBigDecimal==null||humidityOutDateLong==null||humidityInDateLong==null){
            mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            setJudge(JudgeResult.UNDEFINED.ordinal());
            return;
        }

        if(isPass){
            mResultView.setTitle(JudgeResult.PASS.getName());
            setJudge(JudgeResult.PASS.ordinal());
        }else{
            mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            setJudge(JudgeResult.NOT_PASS.ordinal());
        }
    }

    //设置选中的结果
    protected void setResultParam(String resultParam) {
        // Records the result value of the chosen option, or null when nothing is chosen.
        in.setResult(resultParam);
    }

    private void setTitle(String name){
        mRootLayout.setTitleText("检验项目："+name);
    }


    private void setTestRequest(String testRequest){
        mTvTestRequest.setText(testRequest);
    }



    @Override
    protected void getData() {

    }
    @Override
    protected void onResult(FragmentResult result) {
        // Code 1507 carries the instruments picked in the chooser. They replace the current
        // selection, are copied into the record, and the result is re-judged.
        if(result.code == 1507){
            List<Instrument> list = (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(list);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            judge();
        }
    }

    private void setDeviceParam(String name, String code){
        // An empty code leaves both the record and the device view unchanged.
        if(TextUtils.isEmpty(code)){
            return;
        }
        in.setInstrumentCodeList(code);
        in.setInstrumentNameList(name);

        // Restores the title from pass without checking humidity or times. setData calls judge()
        // afterwards, which corrects the title.
        if(pass!=null){
            if(pass){
                mResultView.setTitle(JudgeResult.PASS.getName());
                setJudge(JudgeResult.PASS.ordinal());
            }else{
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
        mCtvDevice.setDeviceCode(code);
        mCtvDevice.setDeviceName(name);
    }




    private void emitSave(){
        // Sends the record exactly as built, including whatever judge value is current.
        mPresenter.save(in);
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        // Hands the current selection to the chooser, which is loaded by class name. Its answer
        // returns through onResult with code 1507.
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"),bundle);
    }


    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }


    @Override
    public void showDialog() {
        // Choosing upload hands the data to the presenter. Otherwise the form is cleared before
        // the presenter overwrites the local data.
        JNDDialogUtils.showCoverDialog(getContext(), isUpload -> {
            if(isUpload){
                mPresenter.uploadData();
            }else{
                clearUi();
                mPresenter.coverLocalData();
            }
        });
    }


    /**
     * 重新检验弹出的dialog
     */
    @Override
    public void showRemindDialog(RemindParam remindParam) {
        try {
            // The message combines the item name, the current humidity and the duration in
            // minutes. On confirm, the chosen remind name, the time and mHour go to the presenter.
            // Any exception while building or showing the dialog is caught and ignored, so no
            // dialog appears.
            String hour = MathUtil.stripTrailingToString(mHour);
            String message = mBean.getName() + "检验，湿度" + humidityBigDecimal+"%，时长"+hour+"分钟，时间已到，请前往处理。";
            RecheckDialog.showDialog(getBaseActivity(),hour, mBean.getRemindName(), message, "操作时长(分钟)", mBean.getShowSave(),(confirm, remindName, time)->{
                if(confirm){
                    mPresenter.addRemindtask(remindName,time,mHour);
                }
            });
        } catch (Exception e) {
        }
    }
    @Override
    public void setHumidityOutDate(String content) {
        // Only updates the displayed text. The stored time is set by setHumidityOutDateLong.
        mTestResultView.setBottomContent2("取出时间：",content);
    }

    @Override
    public void setHumidityInDate(String content) {
        // Only updates the displayed text. The stored time is set by setHumidityInDateLong.
        mTestResultView.setTopContent2("放入时间：",content);
    }



    @Override
    public void judge() {
        //判断是否有结果，是否有湿度，是否有时间
        if(pass==null){
            unDefined();
            return;
        }

        if(humidityBigDecimal==null){
            unDefined();
            return;
        }
        if(humidityInDateLong==null){
            unDefined();
            return;
        }

        if(humidityOutDateLong==null){
            unDefined();
            return;
        }

        if(MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())){
            unDefined();
            return;
        }

        // A passing option still fails when humidity reaches the threshold. With mTemp 60, a
        // humidity of 59 gives PASS and 60 gives NOT_PASS. A failing option always gives NOT_PASS.
        if(pass){
            if(humidityBigDecimal.compareTo(mTemp)>=0){
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
                setJudge(JudgeResult.NOT_PASS.ordinal());
                return ;
            }
            mResultView.setTitle(JudgeResult.PASS.getName());
            setJudge(JudgeResult.PASS.ordinal());
        }else{
            mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            setJudge(JudgeResult.NOT_PASS.ordinal());
        }

    }

    /**
     * 未取得
     * */
    private void unDefined(){
        // Sets both the title and the record's judge, so a later save stores UNDEFINED.
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    //标准要求
    private void setStandRequest(){
        // Builds six 14sp slices in the skin text colour: "<", the threshold, the room temperature
        // and duration text, the minutes, the pass text and the remark. With a threshold of 60 and
        // 120 minutes, it reads "<60%室温,时长120min能通过测试" followed by the remark.
        int textColor = BaseApp.getInstance().getResourcesColor(SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        String argumentRemark = mBean.getArgumentRemark();
        List<Slice> slices = new ArrayList<>();
        slices.add(new Slice.Builder("<").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(textColor).build());
        slices.add(new Slice.Builder(MathUtil.stripTrailingToString(mTemp)).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(textColor).build());
        slices.add(new Slice.Builder("%室温,时长").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(textColor).build());
        slices.add(new Slice.Builder(MathUtil.stripTrailingToString(mHour)).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(textColor).build());
        slices.add(new Slice.Builder("min能通过测试").textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(textColor).build());
        slices.add(new Slice.Builder(argumentRemark).textSize(DisplayUtil.sp2px(getContext(), 14f)).textColor(textColor).build());
        mTvStandRequest.reset();
        for(Slice slice:slices){
            mTvStandRequest.addSlice(slice);
        }
        mTvStandRequest.display();
    }

    private void setJudgeResult(String judgeResult){
        // Changes only the displayed title, not the record's judge.
        mResultView.setTitle(judgeResult);
    }

    private void clearCheckBox(){
        mCheckBoxsView.clearCheck();
    }


    public void clearUi() {
        // The record id survives the reset, so a later save still targets the same record.
        Long id = in.getId();
        in = new BlockPhysicsWaterproof();
        in.setId(id);
        pass = null;
        in.setItemId(mBean.getItemId());

        // This runs judge() while the old humidity field is still set. Because pass is already
        // null, the result is UNDEFINED.
        setHumidityBigDecimal(null);
        setHumidityInDate("");
        setHumidityOutDate("");
        humidityBigDecimal = null;
        humidityInDateLong = null;
        humidityOutDateLong = null;
        mTestResultView.setEditTextText("");
        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        clearCheckBox();
        setJudge(JudgeResult.UNDEFINED.ordinal());
        // The new record lacks the data id and type, so both are copied back from mBean.
        setDateId();
        setType();
        // The checkbox exists only when inconformity is allowed, so it is unticked only in that
        // case.
        if(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status){
            mResultView.setCheckBoxChecked(false);
        }
    }

    protected void setJudge(Integer Judge){
        // Writes the value to the record even when it is null. The title changes only for the four
        // known ordinals, so null or any other value leaves the title as it was.
        in.setJudge(Judge);
        if(Judge!=null){
            if(Judge==JudgeResult.NOT_APPLICABLE.ordinal()){
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
            }else if(Judge==JudgeResult.NOT_PASS.ordinal()){
                mResultView.setTitle(JudgeResult.NOT_PASS.getName());
            }else if(Judge==JudgeResult.PASS.ordinal()){
                mResultView.setTitle(JudgeResult.PASS.getName());
            }else if(Judge==JudgeResult.UNDEFINED.ordinal()){
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
            }
        }
    }

    /**
     * 设置数据id
     * */
    protected void setDateId(){
        // getDataId must be numeric, or Long.valueOf throws.
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    /**
     * 设置type
     * */
    protected void setType(){
        in.setType(mBean.getType());
    }

    /**
     * Current humidity input, or null when the field is empty. judge() requires it.
     */
    protected BigDecimal   humidityBigDecimal;

    /**
     * Put-in time in epoch millis, stored when the presenter returns it or when a record is
     * loaded.
     */
    protected Long   humidityInDateLong; //湿度入库时间
    protected Long   humidityOutDateLong;//湿度出库时间


    @Override
    public void setData(BlockPhysicsWaterproof body) {

        // A body without a judge is ignored, and the form keeps its current state.
        if(body.getJudge() == null){
            return ;
        }

        // A CHECKING status is loaded as 0.
        if(body.getJudge()!=null && body.getJudge()==JudgeResultStatus.CHECKING.status){
            body.setJudge(0);
        }
         // Keeps the loaded judge before judge() recomputes it, so a NOT_APPLICABLE record can
         // still tick its checkbox at the end.
         int  bodyJudge =  body.getJudge();


        // Adopts the loaded body as the working record, but replaces its item id, data id and type
        // with mBean's values.
        this.in = body;

        in.setItemId(mBean.getItemId());
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setType(mBean.getType());


        Integer humidity = body.getHumidity();
        Long inDate = body.getBeginDate();
        Long outDate = body.getEndDate();


        if(humidity!=null ) {
            // Writes the humidity to the record and runs judge() before the field is set. The
            // following lines set the field and fill the input text.
            setHumidityBigDecimal(new BigDecimal(humidity.toString()));
            humidityBigDecimal =  new BigDecimal(humidity);
            mTestResultView.setEditTextText(MathUtil.stripTrailingToString(humidityBigDecimal));
        }

        if(inDate != null){
            // Dates are shown with DateUtil's year-to-second format and stored as millis for
            // judge().
            setHumidityInDate(DateUtil.getDateYYYYMMDDhhmmss_java(inDate));
            humidityInDateLong = inDate;
        }

        if(outDate != null){
            setHumidityOutDate(DateUtil.getDateYYYYMMDDhhmmss_java(outDate));
            humidityOutDateLong = outDate;
        }

        if(body.getResult()!=null){
            selectCheckbox(body.getResult());
        }

        // Restores saved instruments when any codes exist. Otherwise the device view is
        // initialised without a selection.
        if(!TextUtils.isEmpty(body.getInstrumentCodeList())){
            setDeviceParam(body.getInstrumentNameList(), body.getInstrumentCodeList());
        }else{
            mCtvDevice.initDevice();
        }
        // Shows the saved judge first, then recomputes it from the restored inputs. The final step
        // ticks the checkbox only when the saved judge was NOT_APPLICABLE.
        setJudge(body.getJudge());
        judge();
        setJudgeIfNotApplicable(bodyJudge);

    }

    private void setJudgeIfNotApplicable(int judge){

        // Only NOT_APPLICABLE ticks the checkbox. Other values leave it untouched.
        if(judge==JudgeResult.NOT_APPLICABLE.ordinal()){
            mResultView.setCheckBoxChecked(true);
        }
    }

    private void selectCheckbox(String result){
        // Checks the option matching the saved result value, which can trigger the option listener
        // above.
        mCheckBoxsView.selectCheckbox(result);
    }


    @Override
    public void back() {
        // Presenter callback that closes this fragment.
        removeCurrentFragment();
    }


    @Override
    public void setHumidityOutDateLong(Long time) {
        humidityOutDateLong = time;
        in.setEndDate(humidityOutDateLong);
        judge();

    }

    @Override
    public void setHumidityInDateLong(Long time) {
        humidityInDateLong = time;
        in.setBeginDate(humidityInDateLong);
        judge();


    }


}
