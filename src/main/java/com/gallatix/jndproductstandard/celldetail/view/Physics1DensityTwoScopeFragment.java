/*
 * Lets a user view and edit a two-sample relative density inspection record, with three G readings
 * per sample. Each sample's D is (G2−G0)/(G1−G0), truncated to four places. The absolute
 * difference of the two D values is the error value and their mean is the result. A record passes
 * when both D values are within the configured scope and the error is at most 0.002. onView builds
 * the limits from mBean and asks the presenter for the stored record, which comes back through
 * setData. Every calculation, device choice and verdict writes into the shared record `in`, which
 * emitSave hands back to the presenter.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.BlockPhysicsDensityTwoScope;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.CompanyItemArgument;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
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
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics1DensityTwoScopeDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics1DensityTwoScopePresenterDetailImpl;
import com.gallatix.jndproductstandard.util.BigDecimalCompareUtils;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.math.BigDecimal;
import java.util.List;

public class Physics1DensityTwoScopeFragment extends JndFragment implements IPhysics1DensityTwoScopeDetailContract.View {
    /**
     * Readings G0, G1 and G2 for sample 1 and its computed D (ax); null means the value is
     * missing, and calAD then treats the whole sample as undefined.
     */
    private BigDecimal ag0;
    private BigDecimal ag1;
    private BigDecimal ag2;
    private BigDecimal ax;
    /**
     * Same four values for sample 2, used by calBD.
     */
    private BigDecimal bg0;
    private BigDecimal bg1;
    private BigDecimal bg2;
    private BigDecimal bx;

    /**
     * Read from the "cell_pass_bean" parcelable in getBundleExtras; onView dereferences it, so the
     * bundle must arrive before the view is built.
     */
    CellPassBean mBean;

    private ContainerLayout mRootLayout;
    private IPhysics1DensityTwoScopeDetailContract.Presenter mPresenter;
    private SpannableTextView mSpannable;
    private TextView mTvTestRequest;
    private TextView mTvAcid;
    private TitleBarRightView mBtnReset; // 重置
    private TitleBarRightView mBtnSave;
    private DeviceChooseTextView mCtvDevice;
    /**
     * Record being edited. setData and clearUi replace it, and every calculation and device change
     * writes into it.
     */
    private BlockPhysicsDensityTwoScope in;
    /**
     * Mean of ax and bx, truncated to four places in calErrorValue.
     */
    BigDecimal density;

    private ResultView mResultView;

    private TestResultView4 mTestResultView41;
    private TestResultView4 mTestResultView42;
    
    private SpannableTextView mTvErrorValue;
    /**
     * |ax − bx|, reset to null by unDefined; resultJudge returns early while it is null.
     */
    BigDecimal mistakeValue;
    /**
     * Scope limits taken from the company arguments and shown as "A～B" in mSpannable.
     */
    private BigDecimal mScopeA;
    private BigDecimal mScopeB;
    private BigDecimal mStated;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics1DensityTwoScopePresenterDetailImpl();
    }
    
    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics1DensityTwoScopeFragment.this);
            }
        });
    }    

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics_new_two_detail;
    }

    @Override
    protected void onView(View view) {
        in = new BlockPhysicsDensityTwoScope();
        in.setJudge(0);
        in.setDataId(Long.parseLong(mBean.getDataId()));
        in.setId(null);
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        mRootLayout = view.findViewById(R.id.rootLayout);
        mSpannable = view.findViewById(R.id.spannable);
        mTvTestRequest = view.findViewById(R.id.tvTestRequest);
        mTestResultView41 = view.findViewById(R.id.testResultView41);
        mTestResultView42 = view.findViewById(R.id.testResultView42);
        
        mTvErrorValue = view.findViewById(R.id.tvErrorValue);
        mTvAcid = view.findViewById(R.id.tvAcid);
        mResultView = view.findViewById(R.id.resultView);
        mCtvDevice = view.findViewById(R.id.ctvDevice);
        mBtnReset = view.findViewById(R.id.btnReset);
        mBtnSave = view.findViewById(R.id.btnSave);

        mTvErrorValue.setBackgroundColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance()
            .getColorResourceName(getContext(), R.color.bgColor)));
        mSpannable.setBackgroundColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance()
            .getColorResourceName(getContext(), R.color.bgColor)));
        mCtvDevice.detailMode();
        // An argument named density_two_scope_a sets mScopeA and every other argument sets
        // mScopeB. With more than two arguments, the last non-A one wins.
        List<CompanyItemArgument> companyItemArguments = mBean.getCompanyItemArguments();
        for(int i = 0; i < companyItemArguments.size(); i++){
            CompanyItemArgument companyItemArgument = companyItemArguments.get(i);
            if("density_two_scope_a".equals(companyItemArgument.getEnglishName())){
                mScopeA = companyItemArgument.getValue();
            } else {
                mScopeB = companyItemArgument.getValue(); 
            }
        }
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeA))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance()
                        .getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder("～")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance()
                        .getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.addSlice(new Slice.Builder(MathUtil.stripTrailingToString(mScopeB))
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance()
                        .getColorResourceName(getContext(), R.color.textColor)))
                .build());
        
        // Only the first remark, if any, is appended after the scope text.
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        if(argumentRemarkList != null && argumentRemarkList.size() > 0){
            mSpannable.addSlice(new Slice.Builder(argumentRemarkList.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance()
                            .getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        // Opens the test requirement screen for this bean's request id.
        mTvTestRequest.setOnClickListener(view12 -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        mSpannable.setBackgroundColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance()
            .getColorResourceName(getContext(), R.color.bgColor)));
        mTestResultView41.setOneSubscriptTextText("G","0","");
        mTestResultView41.setTwoSubscriptTextText("G","1","");
        mTestResultView41.setThreeSubscriptTextText("G","2","");
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance()
            .getDrawableResourceName(getContext(), R.drawable.density_3),"");
        mTestResultView41.showTvOne(false);
        mTestResultView41.setTitle("样\n品\n1");
        // Each G input is limited to 99.9999 with 4 decimals, matching the four-place scale used
        // when D is computed.
        mTestResultView41.setOneDecimalFilter(new BigDecimal("99.9999"),4);
        mTestResultView41.setTwoDecimalFilter(new BigDecimal("99.9999"),4);
        mTestResultView41.setThreeDecimalFilter(new BigDecimal("99.9999"),4);
        
        mTestResultView42.setOneSubscriptTextText("G","0","");
        mTestResultView42.setTwoSubscriptTextText("G","1","");
        mTestResultView42.setThreeSubscriptTextText("G","2","");
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance()
            .getDrawableResourceName(getContext(), R.drawable.density_3),"");
        mTestResultView42.showTvOne(false);
        mTestResultView42.setTitle("样\n品\n2");
        mTestResultView42.setOneDecimalFilter(new BigDecimal("99.9999"),4);
        mTestResultView42.setTwoDecimalFilter(new BigDecimal("99.9999"),4);
        mTestResultView42.setThreeDecimalFilter(new BigDecimal("99.9999"),4);
        setTitle(mBean.getName());
        // Loads the stored record; the presenter delivers it to setData.
        mPresenter.getData(mBean,mBean.getType(),false);
        mResultView.showCheckBox(false);
        // Shows an empty error value and an undefined verdict until data is loaded.
        setMistakeValue("");
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mTvTestRequest.setText(mBean.getTestTitle()); 
    }

    /**
     * 计算1 D
     */
    private void calAD() {
        // If any reading of sample 1 is missing, its D and everything derived from it are cleared.
        if(ag0 == null || ag1 == null || ag2 == null){
            ax = null;
            setAx("");
            in.setOneD(null);
            unDefined(); 
            return;
        }
        // D = (G2−G0)/(G1−G0). For example, G0=10, G1=60, G2=58 gives 48/50 = 0.9600. ROUND_DOWN
        // truncates, so 1/3 becomes 0.3333.
        BigDecimal subtract1 = ag2.subtract(ag0);
        BigDecimal subtract2 = ag1.subtract(ag0);
        // Equal G1 and G0 would make divide throw ArithmeticException, so D is left undefined
        // instead.
        if(subtract2.compareTo(BigDecimal.ZERO) == 0){
            ax = null;
            unDefined();
            setAx("");
        }else {
            ax = subtract1.divide(subtract2, 4, BigDecimal.ROUND_DOWN);
            setAx(MathUtil.stripTrailingToString(ax));
            in.setOneD(ax);
            // The error value and the verdict are recomputed only after a new D has been stored.
            calErrorValue();
        }
    }

    /**
     * 计算误差值
     */
    private void calErrorValue(){
        // Both samples need a D before an error value or mean exists.
        if(ax == null || bx == null){
            unDefined();
            return;
        }

        // Example: ax=0.9600 and bx=0.9615 give an error of 0.0015 and a mean of 1.9215/2 =
        // 0.96075, truncated to 0.9607.
        mistakeValue = ax.subtract(bx).abs();
        setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
        in.setMistakeValue(mistakeValue);


        BigDecimal add = ax.add(bx);
        density = add.divide(new BigDecimal("2"), 4, BigDecimal.ROUND_DOWN);
        setX(MathUtil.stripTrailingToString(density));
        in.setMeanValue(density);
        in.setResult(MathUtil.stripTrailingToString(density));

        resultJudge();
    }

    /**
     * 结果判定
     */
    private void resultJudge(){
        // When MachineCheckYUtil.isMachineMust reports true for the record's instrument codes, the
        // verdict stays undefined whatever the numbers are.
        if(MachineCheckYUtil.isMachineMust(in.getInstrumentCodeList())){
            setJudgeResult(JudgeResult.UNDEFINED.getName());
            in.setJudge(JudgeResult.UNDEFINED.ordinal());
        }else{
            // With no error value, the verdict and title are left as they are.
            if(mistakeValue == null){
                return;
            }
            // Both D values must pass the scope check, called with mScopeB before mScopeA; failing
            // either one is NOT_PASS regardless of the error.
            if(BigDecimalCompareUtils.compareBigDecimalByScope(ax, mScopeB, mScopeA)
                && BigDecimalCompareUtils.compareBigDecimalByScope(bx, mScopeB, mScopeA)){
                // compareTo below 1 means the error is at most 0.002, so 0.0020 passes and 0.0021
                // does not.
                if(mistakeValue.compareTo(new BigDecimal("0.002")) < 1){
                    setJudgeResult(JudgeResult.PASS.getName());
                    in.setJudge(JudgeResult.PASS.ordinal());
                }else{
                    setJudgeResult(JudgeResult.NOT_PASS.getName());
                    in.setJudge(JudgeResult.NOT_PASS.ordinal());
                }
            }else{
                setJudgeResult(JudgeResult.NOT_PASS.getName());
                in.setJudge(JudgeResult.NOT_PASS.ordinal());
            }
        }
    }
    
    /**
     * 将几项数据至为默认值
     */
    private void unDefined(){
        // Clears only the derived outputs and verdict; the readings and the per-sample D values in
        // the record are left alone.
        mistakeValue = null;
        setX("");
        setMistakeValue("");
        setJudgeResult(JudgeResult.UNDEFINED.getName());
        in.setMistakeValue(null);
        in.setResult(null);
        in.setJudge(JudgeResult.UNDEFINED.ordinal());
    }

    /**
     * 计算B D
     */
    private void calBD() {
        // Mirror of calAD for sample 2, writing bx and the record's twoD.
        if(bg0 == null || bg1 == null || bg2 == null){
            bx = null;
            setBx("");
            in.setTwoD(null);
            unDefined();
            return;
        }
        BigDecimal subtract1 = bg2.subtract(bg0);
        BigDecimal subtract2 = bg1.subtract(bg0);
        if(subtract2.compareTo(BigDecimal.ZERO) == 0){
            bx = null;
            unDefined();
            setBx("");
        }else {
            bx = subtract1.divide(subtract2, 4, BigDecimal.ROUND_DOWN);
            setBx(MathUtil.stripTrailingToString(bx));
            in.setTwoD(bx);
            calErrorValue();
        }
    }
    
    private void setTitle(String title) {
        mRootLayout.setTitleText("检验项目：" + title);
    }

    /**
     * 清空当前界面的所有输入，保留在数据库的Id，其他设置为null
     */
    private void clearUi(){
        // Keeps the database id so a later save targets the same record. Item id, data id and type
        // are re-stamped, but instrument lists are not copied over.
        Long id = in.getId();
        in = new BlockPhysicsDensityTwoScope();
        in.setId(id);
        in.setItemId(mBean.getItemId());
        setMistakeValue("");
        setX("");
        setAx("");
        setBx("");
        setAg0("");
        setBg0("");
        setAg1("");
        setBg1("");
        setAg2("");
        setBg2("");

         // The fields are nulled as well as the views so that later calculations see the readings
         // as missing.
         ag0 = null;
        ag1=null;
        ag2=null;
         ax = null;
         bg0=null;
        bg1=null;
        bg2=null;
         bx=null;
        mCtvDevice.setDeviceName("");
        mCtvDevice.setDeviceCode("");

        setJudge(JudgeResult.UNDEFINED.ordinal());

        setDateId();
        setType();

    }

    protected void setJudge(int judge){
        in.setJudge(judge);
    }

    /**
     * Sends the current record to the presenter; the boolean is not read here.
     */
    private void emitSave(boolean checkDevice) {
        mPresenter.save(in);
    }

    /**
     * Passes the current selection to the instrument picker, which is loaded by class name. The
     * chosen list comes back through onResult.
     */
    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mCtvDevice.getDeviceName());
        bundle.putString("instrumentCode", mCtvDevice.getDeviceCode());
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = (CellPassBean) bundle.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult event) {
        // Code 1507 carries a List<Instrument> serialized under Instrument's simple class name.
        // The verdict is re-run because the instrument check in resultJudge depends on the codes.
        if (event.code == 1507) {
            Bundle bundle = event.mBundle;
            List<Instrument> list = (List<Instrument>) bundle.getSerializable(Instrument.class.getSimpleName());
            mCtvDevice.setDevice(list);
            in.setInstrumentCodeList(mCtvDevice.getDeviceCode());
            in.setInstrumentNameList(mCtvDevice.getDeviceName());
            resultJudge();
        }
    }

    @Override
    public void showDialog() {
        // Choosing to cover the report uploads the data; otherwise the presenter overwrites the
        // local copy.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean isCoverReport) {
                if(isCoverReport){
                    mPresenter.uploadData();
                }else{
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    /**
     * Non-empty text is normalized through BigDecimal, so non-numeric text throws. Empty text
     * passes through and clears the D field.
     */
    private void setBx(String bx){
        if(!TextUtils.isEmpty(bx)){
            bx = MathUtil.stripTrailingToString(new BigDecimal(bx));
        }
        mTestResultView42.setFourImageAndText(SkinUtil.getInstance()
            .getDrawableResourceName(getContext(), R.drawable.density_3),bx);
    }
    
    private void setBg2(String bg2){
        mTestResultView42.setThreeSubscriptTextText("G","2",bg2);
    } 
    
    private void setBg1(String bg1){
        mTestResultView42.setTwoSubscriptTextText("G","1",bg1);
    } 
    
    private void setBg0(String bg0){
        mTestResultView42.setOneSubscriptTextText("G","0",bg0);
    } 

    private void setAx(String ax){
        if(!TextUtils.isEmpty(ax)){
            ax = MathUtil.stripTrailingToString(new BigDecimal(ax));
        }
        mTestResultView41.setFourImageAndText(SkinUtil.getInstance()
            .getDrawableResourceName(getContext(), R.drawable.density_3),ax);
    }
    
    private void setAg2(String ag2){
        mTestResultView41.setThreeSubscriptTextText("G","2",ag2);
    }

    private void setAg1(String ag1){
        mTestResultView41.setTwoSubscriptTextText("G","1",ag1);
    }

    private void setAg0(String ag0){
        mTestResultView41.setOneSubscriptTextText("G","0",ag0);
    }

    /**
     * Also writes the shown text into the record's result, so clearing stores "" rather than null.
     */
    private void setX(String value){
        if(!TextUtils.isEmpty(value)){
            value = MathUtil.stripTrailingToString(new BigDecimal(value));
        }

        mTvAcid.setText("相对密度：" + value);
        in.setResult(value);
    }

    /**
     * reset() first so the three slices do not pile up on repeated calls; the 0.002 limit is
     * highlighted in baseYellow.
     */
    private void setMistakeValue(String mistakeValue){
        if(!TextUtils.isEmpty(mistakeValue)){
            mistakeValue = MathUtil.stripTrailingToString(new BigDecimal(mistakeValue));
        }
        mTvErrorValue.reset();
        int resourceName = ContextCompat.getColor(getContext(),SkinUtil.getInstance()
                .getColorResourceName(getContext(), R.color.textColor));
        mTvErrorValue.addSlice(new Slice.Builder("误差值(")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(resourceName)
                .build());
        mTvErrorValue.addSlice(new Slice.Builder("≤0.002")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance()
                        .getColorResourceName(getContext(), R.color.baseYellow)))
                .build());
        mTvErrorValue.addSlice(new Slice.Builder(")：" + mistakeValue)
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(resourceName)
                .build());
        mTvErrorValue.display();
    }

    /**
     * Stores instrument names and codes, then re-runs the verdict because it depends on them.
     */
    private void setDeviceParam(String instrumentName, String instrumentCode) {
        in.setInstrumentCodeList(instrumentCode);
        in.setInstrumentNameList(instrumentName);
        resultJudge();
    }

    protected void setDateId(){
        in.setDataId(Long.valueOf(mBean.getDataId()));
    }

    protected void setType(){
        in.setType(mBean.getType());
    }
    
    private void setDevice(String name, String code){
        mCtvDevice.setDeviceName(name);
        mCtvDevice.setDeviceCode(code);
    }

    /**
     * Takes the loaded record as the working copy but re-stamps data id, type and item id from
     * mBean.
     */
    @Override
    public void setData(BlockPhysicsDensityTwoScope data) {
        in = data;
        in.setDataId(Long.valueOf(mBean.getDataId()));
        in.setType(mBean.getType());
        in.setItemId(mBean.getItemId());

        ag0 = data.getOneG0();
        ag1 = data.getOneG1();
        ag2 = data.getOneG2();
        ax = data.getOneD();
        
        // Only non-null values are pushed to the views, so a null field keeps whatever the view
        // already shows.
        if(ag0 != null){
            setAg0(MathUtil.stripTrailingToString(ag0));
        }
        if(ag1 != null){
            setAg1(MathUtil.stripTrailingToString(ag1));
        }
        if(ag2 != null){
            setAg2(MathUtil.stripTrailingToString(ag2));
        }
        if(ax != null){
            setAx(MathUtil.stripTrailingToString(ax));
        }
        
        bg0 = data.getTwoG0();
        bg1 = data.getTwoG1();
        bg2 = data.getTwoG2();
        bx = data.getTwoD();
        if(bg0 !=null){
            setBg0(MathUtil.stripTrailingToString(bg0));
        }
        if(bg1 != null){
            setBg1(MathUtil.stripTrailingToString(bg1));
        }
        if(bg2 != null){
            setBg2(MathUtil.stripTrailingToString(bg2));
        }
        if(bx != null){
            setBx(MathUtil.stripTrailingToString(bx));
        }
        
        BigDecimal mistakeValue = data.getMistakeValue();
        BigDecimal meanValue = data.getMeanValue();
        
        // Stored error and mean are shown as saved, not recomputed from the readings.
        if(mistakeValue != null){
            setMistakeValue(MathUtil.stripTrailingToString(mistakeValue));
        }
        if(meanValue != null){
            setX(MathUtil.stripTrailingToString(meanValue));
        }
        
        Integer judge = in.getJudge();
        setJudge(judge);
        // A record saved as NOT_APPLICABLE shows its checkbox ticked.
        if(judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()){
            mResultView.setCheckBoxChecked(true);
        }

        // Maps the stored status code to a title; a null or unmatched code leaves "未定义" or the
        // previous title.
        if (in.getJudge() != null) {
            if (in.getJudge() == JudgeResultStatus.UNDEFINED.status) {
                mResultView.setTitle("未定义");
            } else if (in.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResultView.setTitle("符合");
            } else if (in.getJudge() == JudgeResultStatus.UN_QUALIFIED.status) {
                mResultView.setTitle("不符合");
            } else if (in.getJudge() == JudgeResultStatus.NOT_APPLICABLE.status) {
                mResultView.setTitle("不适用");
            }
        } else {
            mResultView.setTitle("未定义");
        }

        // Restores the device chooser from the record's name and code lists.
        setDevice(in.getInstrumentNameList(),in.getInstrumentCodeList());
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }

    /**
     * The not-applicable checkbox is shown only when the bean's canInconformity equals CAN.status.
     */
    private void initResultJudge() {
        if (mBean == null) {
            return;
        }
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Ticking clears every input before marking the record NOT_APPLICABLE. Unticking
                // only resets the verdict to undefined and does not bring back the cleared values.
                if(checked){
                    clearUi();
                    in.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                    mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                } else {
                    mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                    in.setJudge(JudgeResult.UNDEFINED.ordinal());
                }
            }
        });
    }
    
    /**
     * Sets only the displayed title; callers write the matching judge into the record themselves.
     */
    private void setJudgeResult(String judgeResult){
        mResultView.setTitle(judgeResult);
    }
}
