/*
 * Shows one sensory fragrance inspection item as a single-choice list of option checkboxes and
 * keeps a BlockSenseFragrance record in step with the choice. onView reads the CellPassBean taken
 * from the arguments and seeds the record with its ids. It then builds the option views in init,
 * asks the presenter for stored data (which comes back through setData) and sets up the result
 * view. Checking an option writes its judge and result into the record, while the reset button,
 * the not-applicable box and the overwrite dialog clear it again. Save hands that same record
 * object to the presenter.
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
import com.drarovia.api.productstandard.standard.entity.BlockSenseFragrance;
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
import com.gallatix.jndproductstandard.cell.contract.ISense2FragranceContract;
import com.gallatix.jndproductstandard.cell.presenter.Sense2FragrancePresenterImpl;

import java.util.List;

public class Sense2FragranceFragment extends JndFragment implements ISense2FragranceContract.View {
    /**
     * Arguments read from the "cell_pass_bean" parcelable in getBundleExtras; onView and every
     * handler read it, so it has to be set before onView runs.
     */
    private CellPassBean mBean;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    private ISense2FragranceContract.Presenter mPresenter;
    private ResultView mResult;
    private TitleBarRightView mRemade,mSave;
    /**
     * Record passed to save. Its judge is 0 when nothing is chosen, 1 or 2 from an option's result
     * type, the not-applicable ordinal, or whatever judge setData loaded.
     */
    private BlockSenseFragrance mJoin;


    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Sense2FragrancePresenterImpl();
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
        // A show-save value of 1 hides the save button; any other value leaves it as the layout
        // declares it.
        if(mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);

        }
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));

        // The record is built before init and before the presenter call, since option listeners
        // and setData write into it. Long.parseLong throws NumberFormatException if the bean's
        // data id is null or not a whole number.
        mJoin = new BlockSenseFragrance();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // The option checkboxes must exist before getData, because setData finds the stored choice
        // by each checkbox's value tag; initResultView runs afterwards and sets the title to the
        // undefined name.
        init();
        mPresenter.getData(mBean,mBean.getType(),false);
        initResultView();
    }

    /**
     * 初始化ResultView
     */
    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable box is shown only when can-inconformity equals CAN. Checking it calls
        // reset first, which unchecks this box under CAN, so the box is checked again after the
        // judge becomes the not-applicable ordinal; options stay disabled while it is checked.
        // Unchecking sets the undefined ordinal and enables the options again.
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


        // One checkbox per company option, inserted at its list index; with an empty list no
        // option can be picked.
        List<CompanyItemOption> list = mBean.getCompanyItemOptions();
        for (int i = 0; i < list.size(); i++) {
            CompanyItemOption option = list.get(i);

            CheckBox checkBox = new CheckBox(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );

            // Margins are in pixels: the first option sits flush, each later one gets a 15 px top
            // gap, and every option is indented 5 px.
            if (i != 0) {
                params.topMargin = 15;

            }
            params.leftMargin = 5;
            checkBox.setLayoutParams(params);
            checkBox.setTextColor(Color.WHITE);
            // The default check mark is removed and the skinned round drawable is drawn before the
            // text in its place.
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(mCheckBoxLayout.getContext(),R.color.transparent));
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            checkBox.setTextSize(15f);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setText(option.getResultValue());
            // Both tags are read back later: the type decides conforming or not in the listener,
            // and the value is matched against the stored result in setData.
            checkBox.setTag(R.id.tag_type, option.getResultType());
            checkBox.setTag(R.id.tag_value, option.getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
            // Makes the options single-choice. Every option is unchecked, then the clicked one is
            // set back to its new state. Unchecking another checked option runs its own listener,
            // which sets judge 0, the undefined title and an empty result; that happens inside the
            // loop, so the branch below decides the final values. Example: clicking B (type 1)
            // while A is checked clears the record via A's listener, then B's sets judge 1, the
            // conforming title and B's value.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                int count = mCheckBoxLayout.getChildCount();
                for (int j = 0; j < count; j++) {
                    ((CheckBox)mCheckBoxLayout.getChildAt(j)).setChecked(false);
                }
                buttonView.setChecked(isChecked);
                if(isChecked){
                    Integer type = (Integer) buttonView.getTag(R.id.tag_type);
                    String value = (String) buttonView.getTag(R.id.tag_value);

                    // Only a result type of 1 counts as conforming (judge 1); any other type gives
                    // judge 2.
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

        // The argument remark is added as a 14 sp slice only when non-empty; display runs either
        // way.
        if(!TextUtils.isEmpty(mBean.getArgumentRemark()) ){
            Slice slice = new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build();
            mSpannable.addSlice(slice);
        }


        mSpannable.display();
        // The record object itself is passed, so the presenter gets whatever the options, reset or
        // setData last wrote into it.
        mSave.setOnClickListener(v->mPresenter.save(mJoin));
        mRemade.setOnClickListener(v->reset());

        // Opens the test requirement page with the bean's request id under Constant.ID.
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
        // Unchecking a checked option runs its listener, which empties the record's result; if no
        // option was checked the result is left as it was. The judge and title are then forced to
        // undefined.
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
        // The not-applicable box is only shown under CAN, so it is only cleared then.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status){
            mResult.setCheckBoxChecked(false);
        }
    }

    @Override
    protected void getData() {


    }

    @Override
    public void setData(BlockSenseFragrance data) {
        // A stored CHECKING status is turned into 0, so it shows as undefined below.
        if(data.getJudge() != null && data.getJudge() == JudgeResultStatus.CHECKING.status){
            data.setJudge(0);
        }
        // Copies the stored id onto the record, which onView left null.
        mJoin.setId(data.getId());
        Integer judge = data.getJudge();
        // The option whose value equals the stored result is checked and the rest unchecked.
        // Checking it runs its listener, which writes that option's result and type-based judge
        // into the record. Example: a stored result "A" whose option has type 2 checks A and sets
        // judge 2 and result "A" before the judge branch below runs.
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
        // Title comes from the stored judge: 0 is undefined, the QUALIFIED status is conforming,
        // anything else is nonconforming. After the branch the record's judge is set to the stored
        // value; a null judge becomes 0.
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
        // A stored judge equal to the not-applicable ordinal also checks the result view's box.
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
        // Choosing true uploads; choosing false clears the page with reset before calling
        // coverLocalData on the presenter.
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
