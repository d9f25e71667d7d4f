/*
 * Edits one inspection record for a redissolve physics check, shown as a fixed requirement line
 * plus one checkbox per configured option, an instrument chooser and an optional not-applicable
 * toggle. The CellPassBean comes from the arguments in getBundleExtras, which must run before
 * onView, because onView and every helper read mBean. All edits flow into the
 * BlockPhysicsRedissolveJoin held in mJoin: option clicks, device changes and checkData set its
 * judge, result and instrument lists. The presenter loads any stored record back through setData,
 * may ask about overwriting through showDialog, and receives mJoin on save before closing the page
 * through saveSuccessfully.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.drarovia.api.productstandard.cell.in.BlockPhysicsRedissolveJoin;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsRedissolve;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics52RedissolveContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics52RedissolvePresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;
import com.gallatix.jndproductstandard.util.MachineCheckYUtil;

import java.util.List;

public class Physics52RedissolveFragment extends JndFragment implements IPhysics52RedissolveContract.View{

    private IPhysics52RedissolveContract.Presenter mPresenter;

    private SpannableTextView mSpannable;

    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    private ResultView mResultView;

    private DeviceChooseTextView mChoose;

    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;

    /**
     * Arguments read in getBundleExtras; it supplies the ids, the options, the device defaults and
     * the flags that hide save or allow not-applicable.
     */
    private CellPassBean mBean;

    private ContainerLayout mTitle;

    /**
     * Record built in onView and mutated by every listener; it is the object handed to the
     * presenter on save or merge.
     */
    private BlockPhysicsRedissolveJoin mJoin;
    /**
     * Result text of the checked option, or null when none is checked; checkData copies it into
     * mJoin when the devices change.
     */
    private String mCheckValue;
    /**
     * Result type of the checked option; -1 means no option is checked, so checkData falls through
     * to the undefined branch.
     */
    private int mCheckTag = -1;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics52RedissolvePresenterImpl();
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics52_redissolve;
    }

    @Override
    protected void onView(View root) {
        mSpannable = root.findViewById(R.id.spannable);
        mTestRequest = root.findViewById(R.id.test_request);
        mCheckBoxLayout = root.findViewById(R.id.check_box_layout);
        mResultView = root.findViewById(R.id.result);
        mChoose = root.findViewById(R.id.choose);
        mRemade = root.findViewById(R.id.remade);
        mSave = root.findViewById(R.id.save);
        // A showSave value of 1 hides the save button; any other value leaves it visible.
        if (mBean.getShowSave()==1){
            mSave.setVisibility(View.GONE);
        }
        mTitle = root.findViewById(R.id.title);
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        // mJoin must exist before init and initDevice, since the listeners they install and
        // initDevice itself write into it; judge starts at 0, shown as undefined.
        mJoin = new BlockPhysicsRedissolveJoin();
        mJoin.setJudge(0);
        // getDataId is parsed as a long, so a non-numeric id throws NumberFormatException here and
        // the view is never set up.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // init creates the option checkboxes before the presenter call below, so setData can find
        // them by their tag_value when the stored record arrives.
        init();
        initDevice();
        // Initial load with false; onSaveClick repeats this call with true after handing over
        // mJoin.
        mPresenter.getBlockPhysicsRedissolveByTypeAndDataId(mBean,false);
    }

    private void initDevice() {
        // Preselects the bean's default device only when it has a name, copying the chooser's
        // codes and names into mJoin.
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());

        }
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        // Opens the requirement page for the bean's request id.
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
        // The fixed requirement text comes first, then the bean's argument remark when it is
        // non-empty, both at 14sp in the skin's text colour.
        mSpannable.addSlice(new Slice.Builder("澄清或均匀无固状物的液体")
                .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())){
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())

                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        }
        mSpannable.display();
        // Each option becomes a checkbox added at index i, so the child order matches the option
        // list; a null or empty list leaves the layout empty.
        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        if (companyItemOptions != null && companyItemOptions.size() > 0) {
            for (int i = 0; i < companyItemOptions.size(); i++) {
                CompanyItemOption option = companyItemOptions.get(i);
                CheckBox checkBox = new CheckBox(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only boxes after the first get a top margin, so the first sits flush with the
                // layout top.
                if (i != 0) {
                    layoutParams.topMargin = 15;
                }
                layoutParams.leftMargin = 5;
                checkBox.setLayoutParams(layoutParams);
                checkBox.setPadding(15, 0, 0, 0);
                checkBox.setTextColor(Color.WHITE);
                checkBox.setButtonDrawable(null);
                checkBox.setCompoundDrawablePadding(10);
                checkBox.setBackgroundColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), R.color.transparent));
                checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
                checkBox.setTextSize(15);
                checkBox.setPadding(15, 0, 0, 0);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                checkBox.setText(option.getResultValue());
                // The result type and value kept in tags are what the listener, onReplacementClick
                // and setData read back.
                checkBox.setTag(R.id.tag_type, option.getResultType());
                checkBox.setTag(R.id.tag_value, option.getResultValue());
                checkBox.setTextColor(ContextCompat.getColor(mCheckBoxLayout.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    // Unchecking every child, the clicked one included, then restoring buttonView
                    // keeps at most one box checked; another box that was checked fires its own
                    // listener with false and clears the shared state before this branch sets it.
                    int childCount = mCheckBoxLayout.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        CheckBox child = (CheckBox) mCheckBoxLayout.getChildAt(j);
                        child.setChecked(false);

                    }
                    buttonView.setChecked(isChecked);
                    if (isChecked) {
                        Integer resultType = (Integer) buttonView.getTag(R.id.tag_type);
                        String tagValue = (String) buttonView.getTag(R.id.tag_value);
                        // A judgement is set only when MachineCheckUtil.isMachineMust returns true
                        // for the current device codes: type 1 gives judge 1, any other type judge
                        // 2; otherwise judge goes back to 0 and undefined.
                        if (MachineCheckUtil.isMachineMust(mChoose.getDeviceCode())){
                            if (resultType == 1) {
                                mResultView.setTitle("符合");
                                mJoin.setJudge(1);
                            } else {
                                mResultView.setTitle("不符合");
                                mJoin.setJudge(2);
                            }
                        }else {
                            mJoin.setJudge(0);
                            mResultView.setTitle("未定义");
                        }

                        // The chosen type and value are stored in either branch, so checkData can
                        // work out the judgement again later when the devices change.
                        mCheckTag = resultType;
                        mCheckValue = tagValue;
                        mJoin.setResult(tagValue);
                    } else {
                        mJoin.setJudge(0);
                        mResultView.setTitle("未定义");
                        mJoin.setResult("");
                        mCheckTag = -1;
                        mCheckValue = null;
                        mJoin.setResult(null);
                    }
                });
                mCheckBoxLayout.addView(checkBox, i);

            }


        }
        mChoose.setOnClickListener(v -> jumpDeviceChooseFragment());
        mRemade.setOnClickListener(this::onReplacementClick);
        mSave.setOnClickListener(this::onSaveClick);
        initResultView();
        initMachine();

    }

    private void initMachine() {
      // The bean's useInstrument flag decides whether the chooser allows unselecting.
      mChoose.setCanUnSelect(mBean.getUseInstrument());
      // Every device toggle copies the chooser's current codes and names into mJoin and then works
      // out the judgement again through checkData.
      mChoose.setCheckChangeCall(isCheck -> {
          mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
          mJoin.setInstrumentNameList(mChoose.getDeviceName());
          checkData();
      });
     // Clicking opens the instrument picker only while the record is not marked not-applicable.
     mChoose.setClickCall(v -> {
         if (mJoin.getJudge()!=JudgeResult.NOT_APPLICABLE.ordinal()) {
             jumpDeviceChooseFragment();
         }
     });
    }



    //不适用
    private void initResultView() {
        // The result starts as undefined, and the not-applicable checkbox shows only when the
        // bean's canInconformity equals CAN.
        mResultView.setTitle(JudgeResult.UNDEFINED.getName());
        mResultView.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (button,isChecked)->{
            if (isChecked){
                // Marking not-applicable first clears the options and devices; onReplacementClick
                // also unchecks this toggle, which is why it is checked again below.
                onReplacementClick(null);
                mResultView.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResultView.setCheckBoxChecked(true);
                // While not-applicable, the chooser and every option box are disabled so the judge
                // stays at NOT_APPLICABLE; unchecking sets the judge to UNDEFINED and enables them
                // again.
                mChoose.setEnabled(false);
                int childCount = mCheckBoxLayout.getChildCount();
                for (int i = 0; i <childCount ; i++) {
                    mCheckBoxLayout.getChildAt(i).setEnabled(false);
                }
            }else {
                mResultView.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                mChoose.setEnabled(true);
                int childCount = mCheckBoxLayout.getChildCount();
                for (int i = 0; i <childCount ; i++) {
                    mCheckBoxLayout.getChildAt(i).setEnabled(true);
                }

            }
        });
    }



    private void onSaveClick(View view) {
        // mJoin is handed over first so the presenter has the current edits when the
        // load-with-true call follows.
        mPresenter.setBlockPhysicsRedissolveJoin(mJoin);
        mPresenter.getBlockPhysicsRedissolveByTypeAndDataId(mBean,true);
    }

    /**
     * Unchecking each option fires its listener, which resets judge, result and mCheckTag; then
     * devices are cleared from the chooser and from mJoin.
     */
    private void onReplacementClick(View view) {
        int childCount = mCheckBoxLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mCheckBoxLayout.getChildAt(i);
            if (child instanceof CheckBox){
                ((CheckBox) child).setChecked(false);
            }
        }
        mChoose.clean();
        mJoin.setInstrumentCodeList(null);
        mJoin.setInstrumentNameList(null);
        checkData();
        // The not-applicable toggle is reset only where it was shown, that is when canInconformity
        // equals CAN.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status){
            mResultView.setCheckBoxChecked(false);
        }
    }

    /**
     * Works out the judgement again from the stored option after a device change; for example
     * mCheckTag equal to COMPATIBLE gives judge 1 with mCheckValue as the result.
     */
    private void checkData() {
        // Uses MachineCheckYUtil rather than MachineCheckUtil; when it returns true for the
        // current codes, judge and result are cleared whatever option is checked.
        if (MachineCheckYUtil.isMachineMust(mChoose.getDeviceCode())){
            mResultView.setTitle("未定义");
            mJoin.setJudge(0);
            mJoin.setResult(null);

        }else {
            if (mCheckTag== CheckTagAnnotation.COMPATIBLE.status){
                mResultView.setTitle("符合");
                mJoin.setJudge(1);
                mJoin.setResult(mCheckValue);
            }else if (mCheckTag == CheckTagAnnotation.INCOMPATIBLE.status){
                mResultView.setTitle("不符合");
                mJoin.setJudge(2);
                mJoin.setResult(mCheckValue);
            }else {
                mJoin.setJudge(0);
                mResultView.setTitle("未定义");
                mJoin.setResult(null);
            }
        }
    }

    private void jumpDeviceChooseFragment() {
        Bundle bundle = new Bundle();
        bundle.putString("instrumentName", mChoose.getDeviceName());
        bundle.putString("instrumentCode", mChoose.getDeviceCode());
        // The picker gets the current names and codes, so it can open with them preselected; its
        // selection comes back through onResult.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), bundle);
    }


    @Override
    protected void getBundleExtras(Bundle args) {
        // mBean stays null if the key is missing, and onView would then fail on its first access.
        mBean = args.getParcelable("cell_pass_bean");
    }

    @Override
    protected void onResult(FragmentResult fragmentResult) {
        // Only result code 1507 is handled: the returned instrument list replaces the chooser's
        // devices, mJoin copies them and the judgement is worked out again.
        if (fragmentResult.code == 1507) {
            List<Instrument> list = (List<Instrument>) fragmentResult.mBundle.getSerializable(Instrument.class.getSimpleName());
            mChoose.setDevice(list);
            mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
            mJoin.setInstrumentNameList(mChoose.getDeviceName());
            checkData();
        }
    }

    @Override
    public void showDialog() {
        // The presenter calls this to ask whether to overwrite: yes sends mJoin and merges, no
        // clears the edits and lets the presenter restore local data.
        JNDDialogUtils.showCoverDialog(getContext(), isCover -> {
            if (isCover) {
                mPresenter.setBlockPhysicsRedissolveJoin(mJoin);
                mPresenter.mergeBlockPhysicsRedissolve();
            }else {
                onReplacementClick(mRemade);
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void setData(BlockPhysicsRedissolve blockPhysicsRedissolveByTypeAndDataId) {
        Integer judge = blockPhysicsRedissolveByTypeAndDataId.getJudge();
        // A stored CHECKING status is rewritten to 0 on the loaded object itself, so later reads
        // of getJudge see 0.
        if (judge != null && blockPhysicsRedissolveByTypeAndDataId.getJudge() == JudgeResultStatus.CHECKING.status){
            blockPhysicsRedissolveByTypeAndDataId.setJudge(0);
        }
        mJoin.setResult(blockPhysicsRedissolveByTypeAndDataId.getResult());
        String instrumentCodeList = blockPhysicsRedissolveByTypeAndDataId.getInstrumentCodeList();
        String instrumentNameList = blockPhysicsRedissolveByTypeAndDataId.getInstrumentNameList();
        // Stored instrument codes and names replace the chooser's values only when non-empty; with
        // no codes the chooser resets through initDevice.
        if (!TextUtils.isEmpty(instrumentCodeList)){
            mChoose.setDeviceCode(instrumentCodeList);
            mJoin.setInstrumentCodeList(instrumentCodeList);
        }else {
            mChoose.initDevice();
        }
        if (!TextUtils.isEmpty(instrumentNameList)){
            mChoose.setDeviceName(instrumentNameList);
            mJoin.setInstrumentNameList(instrumentNameList);
        }
        // re-read after a "checking" status has been reset to 0
        Integer currentJudge = blockPhysicsRedissolveByTypeAndDataId.getJudge();
        if (currentJudge !=null) {
            // A non-zero judge checks the box whose tag_value equals the stored result, and each
            // change fires the option listener, which also updates mCheckTag and mCheckValue.
            if (currentJudge != 0) {

                int childCount = mCheckBoxLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = mCheckBoxLayout.getChildAt(i);
                    if (child instanceof CheckBox) {
                        String tag = (String) child.getTag(R.id.tag_value);
                        if (tag.equals(blockPhysicsRedissolveByTypeAndDataId.getResult())) {
                            ((CheckBox) child).setChecked(true);
                        } else {
                            ((CheckBox) child).setChecked(false);
                        }
                    }
                }
                // QUALIFIED gives the conforms title with judge 1; any other non-zero status shows
                // not-conforming with judge 2.
                if (currentJudge == JudgeResultStatus.QUALIFIED.status) {
                    mResultView.setTitle("符合");
                    mJoin.setJudge(1);
                } else {
                    mResultView.setTitle("不符合");
                    mJoin.setJudge(2);
                }
            } else {
                mResultView.setTitle("未定义");
            }
                // Overwrites whatever the branches and the option listeners set, so mJoin keeps
                // exactly the stored judge, 0 included.
                mJoin.setJudge(blockPhysicsRedissolveByTypeAndDataId.getJudge());

        }
        // Checks the matching box again whenever a result is stored, which covers a record whose
        // judge is 0 but which has a result.
        if (!TextUtils.isEmpty(blockPhysicsRedissolveByTypeAndDataId.getResult())){
            int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = mCheckBoxLayout.getChildAt(i);
                if (child instanceof CheckBox) {
                    String tag = (String) child.getTag(R.id.tag_value);
                    if (tag.equals(blockPhysicsRedissolveByTypeAndDataId.getResult())) {
                        ((CheckBox) child).setChecked(true);
                    } else {
                        ((CheckBox) child).setChecked(false);
                    }
                }
            }
        }
        // Uses the judge read after the CHECKING reset; only a value equal to NOT_APPLICABLE's
        // ordinal checks the toggle.
        setJudgeIfNotApplicable(currentJudge);
    }

    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge!=null && judge == JudgeResult.NOT_APPLICABLE.ordinal()){
            mResultView.setCheckBoxChecked(true);
        }
    }

    @Override
    public void saveSuccessfully() {
      // Called by the presenter once saving succeeds; it closes this page.
      removeFragment(this);
    }
}
