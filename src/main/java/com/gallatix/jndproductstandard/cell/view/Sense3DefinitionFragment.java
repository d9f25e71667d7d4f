/*
 * Shows one sensory definition inspection item as a single-choice list of option checkboxes and
 * mirrors the chosen option into a BlockSenseDefinition record. onView takes the CellPassBean from
 * the arguments, seeds the record with its ids, builds the options, requests stored data from the
 * presenter (delivered to setData) and prepares the result view. Option clicks, the reset button,
 * the not-applicable box and the overwrite dialog all change the record's judge and result. The
 * save button passes that record to the presenter.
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

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSenseDefinition;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.ResultView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.contract.ISense3DefinitionContract;
import com.gallatix.jndproductstandard.cell.presenter.Sense3DefinitionPresenterImpl;

import java.util.List;

public class Sense3DefinitionFragment extends JndFragment implements ISense3DefinitionContract.View {
    /**
     * Set from the "cell_pass_bean" parcelable in getBundleExtras; onView reads it right away, so
     * the bundle has to be read first.
     */
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    private ISense3DefinitionContract.Presenter mPresenter;
    private ResultView mResult;
    private TitleBarRightView mRemade,mSave;
    /**
     * Record handed to save. Judge 0 means no choice, 1 and 2 come from an option's result type,
     * and setData or the not-applicable box can put other values here.
     */
    private BlockSenseDefinition mJoin;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Sense3DefinitionPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.sense_layout;
    }

    @Override
    protected void onView(View root) {
        mTitle = root.findViewById(R.id.title);
        mSpannable = root.findViewById(R.id.spannable);
        mTestRequest = root.findViewById(R.id.test_request);
        mCheckBoxLayout = root.findViewById(R.id.check_box_layout);
        mResult = root.findViewById(R.id.result);
        mRemade = root.findViewById(R.id.remade);
        mSave = root.findViewById(R.id.save);
        // The save button is hidden only when show-save equals 1.
        if(mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);

        }
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));

        // Created before init and the presenter call because option listeners and setData write
        // into it. A data id that is null or not a whole number makes Long.parseLong throw
        // NumberFormatException.
        mJoin = new BlockSenseDefinition();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());


        // init must build the checkboxes before getData, since setData looks them up by value tag;
        // initResultView runs last and puts the undefined name in the title.
        init();
        mPresenter.getData(mBean,mBean.getType(),false);
        initResultView();
    }

    /**
     * 初始化ResultView
     */
    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The box appears only when can-inconformity equals CAN. On check, reset runs first and
        // unchecks the box under CAN, so it is re-checked after the judge is set to the
        // not-applicable ordinal, and every option is disabled. On uncheck, the judge returns to
        // the undefined ordinal and the options are enabled.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                reset();
                mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResult.setCheckBoxChecked(true);
                int count = mCheckBoxLayout.getChildCount();
                for (int j = 0; j < count; j++) {
                    View view = mCheckBoxLayout.getChildAt(j);
                    view.setEnabled(false);
                }
            } else {
                mResult.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                int count = mCheckBoxLayout.getChildCount();
                for (int j = 0; j < count; j++) {
                    View view = mCheckBoxLayout.getChildAt(j);
                    view.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());

        mTestRequest.setText(mBean.getTestTitle());


        // Each company option becomes a checkbox at its own index; an empty list leaves nothing to
        // pick.
        List<CompanyItemOption> list = mBean.getCompanyItemOptions();
        for (int i = 0; i < list.size(); i++) {
            CompanyItemOption option = list.get(i);

            CheckBox checkBox = new CheckBox(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // Pixel margins: no top gap for the first option, 15 px for each later one, and a 5 px
            // left indent for all of them.
            if (i != 0) {
                params.topMargin = 15;

            }
            params.leftMargin = 5;
            checkBox.setLayoutParams(params);
            checkBox.setTextColor(Color.WHITE);
            // The skinned round drawable drawn before the text stands in for the default check
            // mark, which is removed.
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(mCheckBoxLayout.getContext(),R.color.transparent));
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            checkBox.setTextSize(15f);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setText(option.getResultValue());
            // The listener reads the type tag to choose conforming or nonconforming; setData
            // compares the value tag with the stored result.
            checkBox.setTag(R.id.tag_type, option.getResultType());
            checkBox.setTag(R.id.tag_value, option.getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(mCheckBoxLayout.getContext(),  SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
            // Single-choice behaviour: every option is unchecked, then the clicked one gets its
            // new state back. Any other checked option's listener fires during the loop and resets
            // judge to 0, the title to undefined and the result to empty; the branch below runs
            // after it and sets the final values. Example: clicking B of type 2 while A is checked
            // leaves judge 2, the nonconforming title and B's value as result.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                int count = mCheckBoxLayout.getChildCount();
                for (int j = 0; j < count; j++) {
                    ((CheckBox)mCheckBoxLayout.getChildAt(j)).setChecked(false);
                }
                buttonView.setChecked(isChecked);
                if(isChecked){
                    Integer type = (Integer) buttonView.getTag(R.id.tag_type);
                    String value = (String) buttonView.getTag(R.id.tag_value);

                    // A result type of 1 gives judge 1 and the conforming title; every other type
                    // gives judge 2.
                    if(type == 1){
                        mResult.setTitle("符合");
                        mJoin.setJudge(1);
                    }else{
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                    }
                    mJoin.setResult(value);
                }else{

                    mJoin.setJudge(0);
                    mResult.setTitle("未定义");
                    mJoin.setResult("");
                }

            });

            mCheckBoxLayout.addView(checkBox, i);
        }
        // The remark becomes a 14 sp slice only if it has text; display is called in both cases.
        if(!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            Slice slice = new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build();
            mSpannable.addSlice(slice);
        }


        mSpannable.display();
        // Passes the live record, so save sees the latest values written by options, reset or
        // setData.
        mSave.setOnClickListener(v->mPresenter.save(mJoin));
        mRemade.setOnClickListener(v->reset());

        // Opens the test requirement page, passing the request id under Constant.ID.
        mTestRequest.setOnClickListener(v->{
            Bundle bundle = new Bundle();

            bundle.putLong(Constant.ID,mBean.getmRequestId());
            addFragment(new TestRequirementFragment(),bundle);

        });



    }

    /**
     * 重置页面
     */
    private void reset(){
        // Each checked option's listener empties the record's result as it is unchecked; with no
        // option checked the result is kept. Judge and title are then set to undefined.
        int count = mCheckBoxLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = mCheckBoxLayout.getChildAt(i);

            if(v instanceof CheckBox){
                CheckBox radioButton = (CheckBox) v;
                radioButton.setChecked(false);
            }
        }

        mResult.setTitle("未定义");
        mJoin.setJudge(0);
        // Only under CAN does the not-applicable box exist, so only then is it unchecked.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status){
            mResult.setCheckBoxChecked(false);
        }
    }

    @Override
    protected void getData() {


    }

    @Override
    public void setData(BlockSenseDefinition data) {
        // A stored CHECKING status is replaced by 0 and so displays as undefined.
        if(data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status){
            data.setJudge(0);
        }
        // The stored id replaces the null id onView put on the record.
        mJoin.setId(data.getId());
        Integer judge = data.getJudge();
        // Checks only the option whose value equals the stored result, firing its listener, which
        // sets the record's result and a judge from its type. Example: stored result "B" with B of
        // type 1 checks B and sets judge 1 and result "B" before the branch below.
        if(!TextUtils.isEmpty(data.getResult())){

            int count = mCheckBoxLayout.getChildCount();

            for(int i = 0;i < count;i++){
                final CheckBox checkBox = (CheckBox) mCheckBoxLayout.getChildAt(i);
                String value = (String) checkBox.getTag(R.id.tag_value);
                checkBox.setChecked(value.equals(data.getResult()));
            }
        }else{
            int count = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                ((CheckBox)mCheckBoxLayout.getChildAt(i)).setChecked(false);
            }
        }
        // The title follows the stored judge (0 undefined, QUALIFIED conforming, otherwise
        // nonconforming), and the record then takes the stored judge itself; a null judge gives 0
        // and the undefined title.
        if(judge != null) {
            if (judge == 0) {
                mResult.setTitle("未定义");

            } else if(judge == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");

                mJoin.setJudge(1);
            }else{
                mResult.setTitle("不符合");

                mJoin.setJudge(2);
            }

            mJoin.setJudge(data.getJudge());
        }else{
            mJoin.setJudge(0);
            mResult.setTitle("未定义");
        }
        // Checks the not-applicable box when the stored judge equals that ordinal.
        setJudgeIfNotApplicable(judge);
    }

    /**
     * 设置判定为不适用
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void showDialog() {
        // A true answer uploads; a false answer runs reset and then coverLocalData on the
        // presenter.
        JNDDialogUtils.showCoverDialog(getContext(),(oper)->{
            if (oper){
                //上传
                mPresenter.uploadData();
            }else{//不上传
                //撤销
                reset();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void back() {
        removeCurrentFragment();
    }
}
