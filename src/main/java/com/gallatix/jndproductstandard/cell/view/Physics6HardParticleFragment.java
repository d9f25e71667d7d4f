/*
 * Edits one hard-particle physics inspection record from the CellPassBean passed in the arguments.
 * onView builds one tickable option per company option, then asks the presenter for saved data,
 * which comes back through setData and re-ticks the matching option. Ticking an option stores its
 * type and value in mCheckTag and mCheckValue. checkData then combines them with the chosen
 * instrument codes into a judge of 0, 1 or 2 and a result title on mJoin, which the save button
 * hands to the presenter. The result view's own checkbox marks the record not applicable, which
 * clears and locks the options and the instrument chooser.
 */
package com.gallatix.jndproductstandard.cell.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.CheckTagAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockPhysicsHardParticle;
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
import com.gallatix.jndproductstandard.cell.contract.IPhysics6HardContract;
import com.gallatix.jndproductstandard.cell.presenter.Physics6HardPresenterImpl;
import com.gallatix.jndproductstandard.util.MachineCheckUtil;

import java.util.List;

/**
 * 物理检验-硬颗粒
 */
public class Physics6HardParticleFragment extends JndFragment implements IPhysics6HardContract.View{
    private TitleBarView mTitleBar;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private LinearLayout mCheckBoxLayout;
    private ResultView mResult;
    private DeviceChooseTextView mChoose;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    /**
     * Read from the arguments in getBundleExtras. onView uses it at once, so it must be set before
     * the view is built.
     */
    private CellPassBean mBean;
    private IPhysics6HardContract.Presenter mPresenter;
    /**
     * Set just before the instrument chooser opens, so onResult only applies a chooser reply that
     * this fragment asked for.
     */
    private boolean isClickChoose = false;
    private TextView mTestRequest;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics6HardPresenterImpl();
    }

    /**
     * The record being edited; the save button sends it to the presenter together with the
     * chooser's codes and names.
     */
    private BlockPhysicsHardParticle mJoin;

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeCurrentFragment();
            }
        });
    }

    @Override
    protected int onLayout() {
        return R.layout.view_physics_2_turbid;
    }

    @Override
    protected void onView(View view) {
        // A fresh record on every onView. Its id stays null until setData copies the stored id, so
        // saving before data arrives sends a record without an id.
        mJoin = new BlockPhysicsHardParticle();

        mTitle = view.findViewById(R.id.title);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave value of 1 hides the save button; any other value leaves it visible.
        if(mBean.getShowSave() == 1){
            mSave.setVisibility(View.GONE);
        }

        mResult.setTitle("未定义");
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException when the data id is null or not numeric, so
        // the bean must carry a numeric id.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        Integer colorResourceName = SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor);
        mSpannable.setBackgroundColor(ContextCompat.getColor(getContext(), colorResourceName));

        // init and initResultView run before the presenter request below, because setData indexes
        // and ticks the option boxes that init adds.
        init();
        initResultView();

        initMachine();
        initDevice();

        mPresenter.getData(mBean, mBean.getType(), false);
    }

    private void initDevice() {
        if (!TextUtils.isEmpty(mBean.getDeviceNameTop())) {
            mChoose.setDeviceCode(mBean.getDeviceCodeTop());
            mChoose.setDeviceName(mBean.getDeviceNameTop());
        }
    }

    private void initMachine() {
        mChoose.setCanUnSelect(mBean.getUseInstrument());
        // Runs when the chooser's selection changes. It copies the codes and names into mJoin,
        // then judges like checkData, except that only an empty code string forces undefined. For
        // example, with a code present and mCheckTag equal to COMPATIBLE, the judge becomes 1, the
        // title 符合 and the result mCheckValue.
        mChoose.setCheckChangeCall(new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                mJoin.setInstrumentCodeList(mChoose.getDeviceCode());
                mJoin.setInstrumentNameList(mChoose.getDeviceName());

                if (TextUtils.isEmpty(mChoose.getDeviceCode())) {
                    mJoin.setJudge(0);
                    mResult.setTitle("未定义");
                    mJoin.setResult("");
                } else {
                    if (mCheckTag == CheckTagAnnotation.COMPATIBLE.status) {
                        mResult.setTitle("符合");
                        mJoin.setJudge(1);
                        mJoin.setResult(mCheckValue);

                    } else if (mCheckTag == CheckTagAnnotation.INCOMPATIBLE.status) {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                        mJoin.setResult(mCheckValue);

                    } else {
                        mJoin.setJudge(0);
                        mResult.setTitle("未定义");
                        mJoin.setResult("");
                    }
                }
            }
        });

        mChoose.setClickCall(new Action0<View>() {
            @Override
            public void call(View data) {

                // While the record is marked not applicable, a click on the chooser does nothing.
                if(mJoin.getJudge() != JudgeResult.NOT_APPLICABLE.ordinal()){
                    isClickChoose = true;
                    jumpDeviceChooseFragment();
                }
            }
        });
    }

    private void initResultView() {
        //初始值,刚进来应该为标识未定义
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        //是否能不符合
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticked means not applicable. reset clears the options and instruments and, when
                // the box is shown, unticks this box too, so it is ticked again here. The option
                // boxes and the chooser are then disabled so nothing else can change the judge.
                if (isChecked) {
                    reset();
                    mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                    mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                    mResult.setCheckBoxChecked(true);
                    int childCount = mCheckBoxLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = mCheckBoxLayout.getChildAt(i);
                        childAt.setEnabled(false);
                    }
                    mChoose.setEnabled(false);

                } else {
                    // Unticking restores the undefined judge and re-enables the inputs; the
                    // options stay unticked, since reset cleared them when the box was ticked.
                    mResult.setTitle(JudgeResult.UNDEFINED.getName());
                    mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                    int childCount = mCheckBoxLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        View childAt = mCheckBoxLayout.getChildAt(i);
                        childAt.setEnabled(true);
                    }
                    mChoose.setEnabled(true);
                }
            }
        });
    }

    private void initTitleBar() {
        mTitleBar.setTitle("检验记录编辑");
        mTitleBar.setOnLeftClickListener(new TitleBarView.OnLeftClickListener() {
            @Override
            public void onTitleLeftClick() {
                removeFragment(Physics6HardParticleFragment.this);
            }
        });
    }

    private String mCheckValue;
    /**
     * -1 means no option is ticked; any other value is an option's result type, compared with the
     * CheckTagAnnotation statuses.
     */
    private int mCheckTag = -1;
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        mResult.setTitle("未定义");


        // One box per option, in list order. An empty list adds no boxes, and the list itself must
        // not be null.
        for (int i = 0; i < companyItemOptions.size(); i++) {
            CompanyItemOption companyItemOption = companyItemOptions.get(i);
            //初始化选项
            CheckBox checkBox = new CheckBox(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                // Only boxes after the first get a top margin, so the column starts flush with the
                // layout.
                layoutParams.topMargin = 15;
            }
            layoutParams.leftMargin = 5;
            checkBox.setLayoutParams(layoutParams);
            checkBox.setTextColor(Color.WHITE);
            // Removing the button drawable hides the default box; the skinned drawable set at the
            // start acts as the tick mark.
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(getContext(),R.color.transparent));
            Integer drawableResourceName = SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander);
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(drawableResourceName, 0, 0, 0);
            checkBox.setTextSize(15f);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setText(companyItemOption.getResultValue());
            // Both tags are read back by the change listener and by setData, which matches a saved
            // result against the value tag.
            checkBox.setTag(R.id.tag_type, companyItemOption.getResultType());
            checkBox.setTag(R.id.tag_value, companyItemOption.getResultValue());
            Integer colorResourceName = SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor);
            checkBox.setTextColor(ContextCompat.getColor(getContext(), colorResourceName));

            mCheckBoxLayout.addView(checkBox);

            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //全部置空
                    int childCount = mCheckBoxLayout.getChildCount();
                    // Makes the options exclusive. Unticking a sibling that was ticked fires that
                    // sibling's listener with false, which clears mCheckValue and mCheckTag before
                    // this call stores the new choice.
                    for (int i = 0; i < childCount; i++) {
                        CheckBox childAt = (CheckBox) mCheckBoxLayout.getChildAt(i);
                        childAt.setChecked(false);
                    }
                    // The loop also unticks this box, so its own state is put back here.
                    buttonView.setChecked(isChecked);
                    if (isChecked) {
                        Integer checkTag = (Integer) buttonView.getTag(R.id.tag_type);
                        String checkValue = (String) buttonView.getTag(R.id.tag_value);
                        mCheckValue = checkValue;
                        mCheckTag = checkTag;

                        // The judge is not set here; checkData below derives it from the stored
                        // tag and the instruments.
                        mJoin.setResult(checkValue);
                    }else {
                        // Unticking the only ticked option leaves the record undefined, with an
                        // empty result and no stored tag.
                        mJoin.setJudge(0);
                        mResult.setTitle("未定义");
                        mJoin.setResult("");

                        mCheckValue = "";
                        mCheckTag = -1;

                    }
                    //判断是否符合
                    checkData();
                }
            });
        }


        //操作说明
        mSpannable.addSlice(new Slice.Builder("玻璃无划痕")
                .textSize(DisplayUtil.sp2px(getContext(),14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                .build());
        List<String> argumentRemarkList = mBean.getArgumentRemarkList();
        // Only the first remark, if any, is appended after the fixed text.
        if(argumentRemarkList != null && argumentRemarkList.size()>0){
            mSpannable.addSlice(new Slice.Builder(argumentRemarkList.get(0))
                    .textSize(DisplayUtil.sp2px(getContext(),14))
                    .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                    .build());

        }
        mSpannable.display();

        mSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Instrument codes and names are passed separately from mJoin, as the chooser
                // currently shows them.
                mPresenter.save(mJoin, mChoose.getDeviceCode(), mChoose.getDeviceName());
            }
        });
        //选择仪器编号
        mChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the click call set in initMachine, this listener does not check for not
                // applicable.
                isClickChoose = true;
                jumpDeviceChooseFragment();
            }
        });
        //重做
        mRemade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID,mBean.getmRequestId());
                // Opens the requirement page for the bean's request id.
                addFragment(new TestRequirementFragment(),bundle);
            }
        });
    }

    /**
     * The judge is not set directly. Unticking a ticked option runs its listener, which sets judge
     * 0, the undefined title and an empty result.
     */
    private void reset() {
        //全部数据置空

        mChoose.clean();
        int childCount = mCheckBoxLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mCheckBoxLayout.getChildAt(i);
            if (childAt instanceof CheckBox) {
                ((CheckBox) childAt).setChecked(false);
            }
        }
        // The result view's box is only touched when it is shown, that is, when the bean allows
        // nonconformity.
        if(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status){
            mResult.setCheckBoxChecked(false);
        }

    }

    @Override
    protected void onResult(FragmentResult result) {
        // Only results with code 1507 are handled, and only once per chooser jump, since the flag
        // is cleared before use.
        if (result.code == 1507) {
            if (isClickChoose) {
                isClickChoose = false;
                List<Instrument> instruments =
                        (List<Instrument>) result.mBundle.getSerializable(Instrument.class.getSimpleName());
                // The chosen instruments arrive as a serializable list keyed by the Instrument
                // class's simple name.
                mChoose.setDevice(instruments);

                //验证仪器
                checkData();
            }
        }
    }

    private void checkData() {
        // When isMachineMust accepts the codes, the ticked option's tag decides. For example, a
        // tag of INCOMPATIBLE gives 不符合, judge 2 and result mCheckValue. Otherwise the record is
        // undefined whatever is ticked, and mJoin's result is left as it was.
        if (MachineCheckUtil.isMachineMust(mChoose.getDeviceCode())) {
            if (mCheckTag == CheckTagAnnotation.COMPATIBLE.status) {
                mResult.setTitle("符合");
                mJoin.setJudge(1);
                mJoin.setResult(mCheckValue);

            } else if (mCheckTag == CheckTagAnnotation.INCOMPATIBLE.status) {
                mResult.setTitle("不符合");
                mJoin.setJudge(2);
                mJoin.setResult(mCheckValue);

            } else {
                mJoin.setJudge(0);
                mResult.setTitle("未定义");
                mJoin.setResult("");

            }
        } else {
            mResult.setTitle("未定义");
            mJoin.setJudge(0);

        }
    }

    @Override
    protected void getData() {

    }


    //选择仪器列表
    private void jumpDeviceChooseFragment() {
        Bundle parameter = new Bundle();
        parameter.putString("instrumentName", mChoose.getDeviceName());
        parameter.putString("instrumentCode", mChoose.getDeviceCode());
        // Sends the current names and codes with the request; the reply arrives in onResult.
        addFragment(getFragment("com.drarovia.jndqualityrelate.instrument.view.MultiSelectInstrumentByUnselectFragment"), parameter);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Must hold a Parcelable under "cell_pass_bean", otherwise mBean is null and onView fails.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsHardParticle mType2Data) {
        // A record still in the checking status is treated as unjudged, so it opens for editing.
        if (mType2Data.getJudge() != null && mType2Data.getJudge() == JudgeResultStatus.CHECKING.status) {
            //检验中状态清空，进入编辑状态
            mType2Data.setJudge(0);
        }

        mJoin.setId(mType2Data.getId());
        Integer judgeValue = mType2Data.getJudge();
        String instrumentCodeList = mType2Data.getInstrumentCodeList();
        String instrumentNameList = mType2Data.getInstrumentNameList();
        // Without stored codes the chooser falls back to its own initDevice.
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            mChoose.setDeviceCode(instrumentCodeList);
            mJoin.setInstrumentCodeList(instrumentCodeList);
        } else {
            mChoose.initDevice();
        }
        if (!TextUtils.isEmpty(instrumentNameList)) {
            mChoose.setDeviceName(instrumentNameList);
            mJoin.setInstrumentNameList(instrumentNameList);
        }

        if (judgeValue != null) {

            // The first option's type decides which of the first two boxes means qualified: type 1
            // ticks the first, any other type ticks the second. At least two option boxes are
            // needed here.
            if (judgeValue == JudgeResultStatus.QUALIFIED.status) {
                //符合
                CheckBox first = (CheckBox) mCheckBoxLayout.getChildAt(0);
                Integer resultType = (Integer) first.getTag(R.id.tag_type);
                CheckBox second = (CheckBox) mCheckBoxLayout.getChildAt(1);
                second.setChecked(false);
                if (resultType == 1) {
                    first.setChecked(true);
                    second.setChecked(false);
                } else {
                    first.setChecked(false);
                    second.setChecked(true);
                }
            } else if (judgeValue == JudgeResultStatus.UN_QUALIFIED.status) {
                //不符合
                CheckBox first = (CheckBox) mCheckBoxLayout.getChildAt(0);
                Integer resultType = (Integer) first.getTag(R.id.tag_type);
                CheckBox second = (CheckBox) mCheckBoxLayout.getChildAt(1);
                second.setChecked(false);
                if (resultType == 1) {
                    first.setChecked(false);
                    second.setChecked(true);
                } else {
                    first.setChecked(true);
                    second.setChecked(false);
                }
            } else {
                //未定义
                mResult.setTitle("未定义");
            }
            // Ticking boxes above runs their listeners, which recompute mJoin's judge through
            // checkData. This line then restores the stored judge, but the value match below can
            // run the listeners again.
            mJoin.setJudge(mType2Data.getJudge());

        } else {
            mJoin.setJudge(0);

        }

        // A stored result value overrides the ticks above: each box is ticked only if its value
        // tag equals the saved result.
        if (!TextUtils.isEmpty(mType2Data.getResult())) {
            //直接匹配值
            int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mCheckBoxLayout.getChildAt(i);
                if (childAt instanceof CheckBox) {
                    String resultValue = (String) childAt.getTag(R.id.tag_value);
                    ((CheckBox) childAt).setChecked(resultValue.equals(mType2Data.getResult()));
                }
            }

        } else {
            //全false
            int childCount = mCheckBoxLayout.getChildCount();
            // With no stored result every box is unticked; a box that was ticked fires its
            // listener and resets the judge to 0.
            for (int i = 0; i < childCount; i++) {
                CheckBox childAt = (CheckBox) mCheckBoxLayout.getChildAt(i);
                String resultValue = (String) childAt.getTag(R.id.tag_value);
                childAt.setChecked(false);
            }

        }
        // Runs last, so the not-applicable state is applied after the options have been restored.
        setJudgeIfNotApplicable(judgeValue);

    }

    private void setJudgeIfNotApplicable(Integer judgeValue) {
        if (judgeValue != null) {
            // Compared with the JudgeResult ordinal, the same value that the not-applicable box
            // writes into mJoin.
            if (judgeValue == JudgeResult.NOT_APPLICABLE.ordinal()) {
                //不适用处理

                mResult.setCheckBoxChecked(true);
            }
        }
    }

    @Override
    public void showDialog() {
        // A true answer uploads the data; false clears the form first and then lets the presenter
        // cover the local data.
        JNDDialogUtils.showCoverDialog(getContext(), new Action0<Boolean>() {
            @Override
            public void call(Boolean data) {
                if (data) {
                    mPresenter.uploadData();
                } else {
                    reset();
                    mPresenter.coverLocalData();
                }
            }
        });
    }

    @Override
    public void back() {
        // Called by the presenter to close this page.
        removeCurrentFragment();
    }
}
