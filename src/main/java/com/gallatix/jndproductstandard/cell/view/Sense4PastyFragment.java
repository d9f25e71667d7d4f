/*
 * Edits one inspection record for a sensory item. A CellPassBean read from the fragment arguments
 * supplies the title, requirement text, remark and one check box per CompanyItemOption. A
 * BlockSensePasty (mJoin) collects the record id, the judge and the chosen option value, and the
 * Save button passes it to the presenter. onView builds the widgets first and only then asks the
 * presenter for stored data, which setData maps back onto the boxes and the result view. The
 * options act as a single choice. When the bean allows it, a "not applicable" box on the result
 * view clears and locks them.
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

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.CanInconformityAnnotation;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.JudgeResult;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.standard.entity.BlockSensePasty;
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
import com.gallatix.jndproductstandard.cell.contract.ISense4PastyContract;
import com.gallatix.jndproductstandard.cell.presenter.Sense4PastyPresenterImpl;

import java.util.List;

public class Sense4PastyFragment extends JndFragment implements ISense4PastyContract.View{
    private ISense4PastyContract.Presenter mPresenter;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    private ResultView mResult;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    /**
     * Record being edited. Its judge is 0 (undefined), 1 (conforming), 2 (nonconforming) or
     * JudgeResult.NOT_APPLICABLE's ordinal. It is created in onView, so listeners and setData may
     * only run after onView.
     */
    private BlockSensePasty mJoin;
    /**
     * Filled from the "cell_pass_bean" argument in getBundleExtras. onView dereferences it at
     * once, so the arguments must carry it.
     */
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Sense4PastyPresenterImpl();
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBarView) {
        mTitleBarView.setTitle("检验记录编辑");
        mTitleBarView.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected int onLayout() {
        return R.layout.sense_layout;
    }

    @Override
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
        mResult = view.findViewById(R.id.result);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);
        // A showSave of 1 hides Save, so nothing on this screen calls presenter.save.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mSpannable.setBackgroundColor(ContextCompat.getColor(getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mJoin = new BlockSensePasty();
        mJoin.setJudge(0);
        // Long.parseLong throws NumberFormatException when dataId is null, empty or not numeric,
        // which stops view setup here.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // A null id marks an unsaved record; setData copies the stored id in later.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // init must build the option boxes before getData, because setData finds the loaded result
        // by matching the boxes' tag_value.
        init();
        mPresenter.getData(mBean, mBean.getType(), false);
        initResultView();
    }

    /**
     * 初始化"测试结论"
     */
    private void initResultView(){
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        //是否可无不符合项
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status,
                (buttonView, isChecked) -> {
                    // Checking "not applicable" first runs reset to clear any option. It then
                    // stores NOT_APPLICABLE's ordinal as the judge and disables every option so
                    // none can be picked while it holds.
                    if (isChecked){
                        //有效则整个项目为无效
                        reset();
                        mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                        mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                        // reset unchecks this box when getCanInconformity equals CAN, so it is
                        // checked again here.
                        mResult.setCheckBoxChecked(true);
                        for (int i = 0,size = mCheckBoxLayout.getChildCount(); i < size; i++) {
                            View checkBox = mCheckBoxLayout.getChildAt(i);
                            checkBox.setEnabled(false);
                        }
                    } else {
                        // Unchecking sets the judge back to UNDEFINED's ordinal and re-enables the
                        // options. The earlier choice is not restored, because reset already
                        // cleared it.
                        mResult.setTitle(JudgeResult.UNDEFINED.getName());
                        mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                        for (int i = 0,size = mCheckBoxLayout.getChildCount(); i < size; i++) {
                            View checkBox = mCheckBoxLayout.getChildAt(i);
                            checkBox.setEnabled(true);
                        }
                    }
                });
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());

        // An empty list builds no options. A null list throws on size().
        List<CompanyItemOption> checkBoxList = mBean.getCompanyItemOptions();

        //设置选择框
        for (int i = 0; i < checkBoxList.size(); i++) {
            CompanyItemOption option = checkBoxList.get(i);
            CheckBox checkBox = new CheckBox(getContext());
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Only boxes after the first get the 15 px top margin, so the gap falls between boxes.
            if (i != 0) {
                p.topMargin = 15;
            }
            p.leftMargin = 5;
            //设置该checkbox在父控件中的layoutParams
            checkBox.setLayoutParams(p);
            // 设置checkbox标题的字体颜色
            checkBox.setTextColor(Color.WHITE);
            // 设置checkBox的按钮样式
            checkBox.setButtonDrawable(null);
            // 设置checkbox的标题和按钮之间的间距
            checkBox.setCompoundDrawablePadding(10);
            // 设置checkbox的背景色
            checkBox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
            // The skinned round drawable, drawn at the start side, takes the place of the button
            // drawable removed above.
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance()
                    .getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander),0,0,0);
            // 设置checkbox的标题的字体大小
            checkBox.setTextSize(15);
            // 设置checkbox的标题字体在checkbox里的内部间距
            checkBox.setPadding(15, 0, 0, 0);
            // 设置checkbox的标题字体在checkbox里的内部偏移方式
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            // 设置checkbox的文本标题
            checkBox.setText(option.getResultValue());
            //设置tag以区分类型
            checkBox.setTag(R.id.tag_type, option.getResultType());
            // The type and value tags are read back by the check listener, and setData matches
            // stored results against tag_value.
            checkBox.setTag(R.id.tag_value, option.getResultValue());
            // Replaces the white text color set above with the skin's textColor.
            checkBox.setTextColor(ContextCompat.getColor(getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            // Makes the boxes a single choice: every box is unchecked, then this box gets its new
            // state back. Example: tapping option B whose type is 3 leaves only B checked, the
            // title "不符合", judge 2 and result set to B's value.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                //清除所有选择框
                for (int index = 0, size = mCheckBoxLayout.getChildCount(); index < size; index++) {
                    ((CheckBox) mCheckBoxLayout.getChildAt(index)).setChecked(false);
                }
                buttonView.setChecked(isChecked);
                if (isChecked) {
                    //1 符合，其余不符合
                    Integer type = (Integer) buttonView.getTag(R.id.tag_type);
                    String value = (String) buttonView.getTag(R.id.tag_value);
                    // type is unboxed here, so a box without a tag_type throws
                    // NullPointerException. Every type other than 1 counts as nonconforming.
                    if (type == 1) {
                        mResult.setTitle("符合");
                        mJoin.setJudge(1);
                    } else {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                    }
                    mJoin.setResult(value);
                } else {
                    // Unchecking the chosen box leaves no choice: judge 0 and an empty result.
                    mJoin.setJudge(0);
                    mResult.setTitle("未定义");
                    mJoin.setResult("");
                }
            });
            // Adding at index i keeps the children in option-list order. setData casts every child
            // to CheckBox.
            mCheckBoxLayout.addView(checkBox, i);
        }

        // The remark slice is added only when the remark is non-empty; display() runs either way.
        if(!TextUtils.isEmpty(mBean.getArgumentRemark())){
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(
                            mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();

        //保存
        mSave.setOnClickListener(view -> {
           // Sends the shared mJoin as it stands, with the values set last by a listener or by
           // setData.
           mPresenter.save(mJoin);
        });

        //重置
        mRemade.setOnClickListener(view -> {
            reset();
        });

        mTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // Passes the requirement id under Constant.ID to the requirement screen.
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
    }

    /**
     * Unchecking a checked option fires its listener, which also sets the judge to 0 and empties
     * the result. reset does not re-enable options that were disabled.
     */
    private void reset(){
        //清空选择框
        int childCount = mCheckBoxLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = mCheckBoxLayout.getChildAt(i);
            if (view instanceof CheckBox) {
                ((CheckBox) view).setChecked(false);
            }
        }
        mResult.setTitle("未定义");
        mJoin.setJudge(0);
        //仅当可以无不符合项的情况下，"无效"的选项才存在
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            //关闭无效选项
            mResult.setCheckBoxChecked(false);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getParcelable returns null when the key is absent, and onView would then fail on mBean.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockSensePasty bean) {
        // judge is 0 on every path. A CHECKING status is rewritten to 0 on the loaded bean itself,
        // so it reads as undefined below.
        Integer judge = 0;
        if (bean.getJudge() != null) {
            if (bean.getJudge() == JudgeResultStatus.CHECKING.status) {
                bean.setJudge(0);
                judge = bean.getJudge();
            }
        }
        mJoin.setId(bean.getId());
        // Captured after the CHECKING rewrite. It is used last to restore the not-applicable box.
        Integer judgeIfNotApplicable = bean.getJudge();
        // Checks only the boxes whose tag_value equals the stored result. Each newly checked box
        // fires its listener, which sets mJoin's result and a judge from the option type.
        if(!TextUtils.isEmpty(bean.getResult())){
            for (int i = 0,size = mCheckBoxLayout.getChildCount(); i < size; i++) {
                    CheckBox checkBox = (CheckBox)mCheckBoxLayout.getChildAt(i);
                    String tag = (String)checkBox.getTag(R.id.tag_value);
                    checkBox.setChecked(tag.equals(bean.getResult()));
            }
        }else {
            for (int i = 0,size = mCheckBoxLayout.getChildCount(); i < size; i++) {
                    CheckBox checkBox = (CheckBox)mCheckBoxLayout.getChildAt(i);
                    checkBox.setChecked(false);
            }
        }
        // The title follows the stored judge: 0 shows undefined, QUALIFIED shows conforming, and
        // any other value shows nonconforming. Whatever the branch, the assignment after it leaves
        // mJoin with the stored judge. Example: stored judge 2 and result "X" check box X and end
        // with judge 2.
        if (bean.getJudge() != null) {
            if (bean.getJudge() == 0) {
                mResult.setTitle("未定义");
            } else if (bean.getJudge() == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResult.setTitle("不符合");
                mJoin.setJudge(2);
            }
            mJoin.setJudge(bean.getJudge());
        }else {
            mJoin.setJudge(judge);
            mResult.setTitle("未定义");
        }
        // Runs last, so a stored NOT_APPLICABLE ordinal checks the not-applicable box after the
        // options are restored.
        setJudgeIfNotApplicable(judgeIfNotApplicable);
    }

    /**
     *仅当可以无不符合项的情况下，"无效"的选项才存在
     */
    private void setJudgeIfNotApplicable(Integer judgeIfNotApplicable){
        // A null judge leaves the not-applicable box untouched.
        if (judgeIfNotApplicable == null) {
            return;
        }
        if (judgeIfNotApplicable == JudgeResult.NOT_APPLICABLE.ordinal()) {
            //勾选无效选项
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void showDialog() {
        // true calls uploadData. false clears the form with reset before coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), boo -> {
            if(boo){
                mPresenter.uploadData();
            }else {
                reset();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void back() {
        // Closes this fragment.
        removeCurrentFragment();
    }
}
