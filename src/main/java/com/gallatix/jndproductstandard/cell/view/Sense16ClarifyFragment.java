/*
 * Edits one inspection item whose answer is a single pick from a list of options, with an optional
 * not-applicable mark. onView builds a BlockSenseClarify record, mJoin, from the CellPassBean that
 * getBundleExtras stored. It then creates one CheckBox per CompanyItemOption and asks the
 * presenter for stored data, which comes back through setData to preselect an option and set the
 * verdict. The option listeners, the not-applicable listener and reset all write judge and result
 * into mJoin and the caption into mResult, and Save hands mJoin to the presenter as they left it.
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
import com.drarovia.api.productstandard.standard.entity.BlockSenseClarify;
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
import com.gallatix.jndproductstandard.cell.contract.ISense16ClarifyContract;
import com.gallatix.jndproductstandard.cell.presenter.Sense16ClarifyPresenterImpl;

import java.util.List;

/**
 * 澄清
 */
public class Sense16ClarifyFragment extends JndFragment implements ISense16ClarifyContract.View {
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private ISense16ClarifyContract.Presenter mPresenter;
    /**
     * Set by getBundleExtras; onView reads it without a null check, so it must be present before
     * the view is built.
     */
    private CellPassBean mBean;
    private TextView mTestRequest;
    /**
     * Holds only the option boxes made in init; setData and the option listener cast every child
     * to CheckBox.
     */
    private LinearLayout mCheckBoxLayout;
    /**
     * The record being edited: judge 0 is undefined, 1 is 符合, 2 is 不符合, and
     * NOT_APPLICABLE.ordinal() marks not applicable.
     */
    private BlockSenseClarify mJoin;
    private ResultView mResult;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Sense16ClarifyPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("检验记录编辑");
        titleBar.setOnLeftClickListener(this::removeCurrentFragment);
    }

    @Override
    protected void getData() {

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
        // A showSave of 1 hides Save; any other value keeps it visible.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));
        // mJoin starts undefined with no id; setData later supplies the id of a stored record, if
        // there is one.
        mJoin = new BlockSenseClarify();
        mJoin.setJudge(0);
        // dataId arrives as a string and must parse as a long, or parseLong throws
        // NumberFormatException.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // The options are built before the presenter is asked for data, because setData matches
        // the stored result against these boxes.
        init();
        mPresenter.getData(mBean, mBean.getType(), false);

        initResultView();
    }

    /**
     * Sets the caption to undefined and shows the not-applicable checkbox only when
     * canInconformity equals CanInconformityAnnotation.CAN.status.
     */
    private void initResultView(){
        mResult.setTitle(JudgeResult.UNDEFINED.getName());

        boolean canInconformity = mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status;

        mResult.showCheckBox(canInconformity, (buttonView, isChecked) -> {
            if (isChecked) {
                // 不适用
                reset();
                // reset has just unchecked every option and set judge 0; the verdict then becomes
                // not applicable.
                mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                // When canInconformity is true, reset also cleared this checkbox, so it is checked
                // again here.
                mResult.setCheckBoxChecked(true);
                // Disabling the options blocks a pick while not applicable is set; unchecking
                // enables them again.
                int childCount = mCheckBoxLayout.getChildCount();
                for (int c = 0; c < childCount; c++) {
                    View view = mCheckBoxLayout.getChildAt(c);
                    view.setEnabled(false);
                }
            } else {
                // The options stay unchecked, because reset already cleared them when not
                // applicable was set.
                mResult.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                int childCount = mCheckBoxLayout.getChildCount();
                for (int c = 0; c < childCount; c++) {
                    View view = mCheckBoxLayout.getChildAt(c);
                    view.setEnabled(true);
                }
            }
        });
    }

    /**
     * Fills the title and the test-requirement text, builds one styled box per option in list
     * order, and wires Save, Remake and the requirement link. An empty option list yields no
     * boxes.
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        for (int index = 0; index < companyItemOptions.size(); index++) {
            CompanyItemOption companyItemOption = companyItemOptions.get(index);
            CheckBox checkBox = new CheckBox(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins and padding are raw pixels; every box except the first gets 15 px above it.
            if (index != 0) {
                lp.topMargin = 15;
            }
            lp.leftMargin = 5;
            checkBox.setLayoutParams(lp);
            checkBox.setTextColor(Color.WHITE);
            // The native button is removed; a skin drawable at the start edge is drawn as the
            // check mark.
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), R.color.transparent));
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.checkbox_jnd_round_blue_stander),0,0,0);
            checkBox.setTextSize(15f);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setText(companyItemOption.getResultValue());
            // The tags carry the option's type and text to the shared listener and to setData,
            // which matches stored results on the value tag.
            checkBox.setTag(R.id.tag_type, companyItemOption.getResultType());
            checkBox.setTag(R.id.tag_value, companyItemOption.getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(mCheckBoxLayout.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
            // 设置事件
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                int childCount = mCheckBoxLayout.getChildCount();
                //取消其他选择
                for (int c = 0; c < childCount; c++) {
                    View view = mCheckBoxLayout.getChildAt(c);
                    // The loop unchecks every box, including the one touched; unchecking another
                    // box that was selected runs its listener, which writes judge 0 and an empty
                    // result.
                    CheckBox temp = (CheckBox) view;
                    temp.setChecked(false);
                }
                // Restores the touched box after the loop cleared it, keeping the choice single;
                // the values written below come last and win.
                buttonView.setChecked(isChecked);
                if (isChecked) {
                    Integer resultType = (Integer) buttonView.getTag(R.id.tag_type);
                    String resultValue = (String) buttonView.getTag(R.id.tag_value);
                    // Example: an option with resultType 1 gives 符合 and judge 1; resultType 0, or
                    // any value other than 1, gives 不符合 and judge 2.
                    if (resultType == 1) {
                        mResult.setTitle("符合");
                        mJoin.setJudge(1);
                    } else {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                    }
                    mJoin.setResult(resultValue);
                } else {
                    // Unchecking the selected option returns mJoin to undefined with an empty
                    // result.
                    mJoin.setJudge(0);
                    mResult.setTitle("未定义");
                    mJoin.setResult("");
                }
            });
            // Inserting at index keeps the children in list order.
            mCheckBoxLayout.addView(checkBox, index);
        }
        // The remark is added only when non-empty, but display() is called either way.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14f))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)))
                    .build());
        }
        mSpannable.display();

        // 回调
        mSave.setOnClickListener(v -> mPresenter.save(mJoin));
        // Remake clears the form through reset.
        mRemade.setOnClickListener(v -> reset());

        //查看测试要求
        mTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // Opens the requirement page, passing the bean's request id under Constant.ID.
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
    }

    /**
     * 重置
     */
    private void reset() {
        // Unchecking a selected box runs its listener, which empties mJoin's result; with nothing
        // selected, the result is left as it was.
        int childCount = mCheckBoxLayout.getChildCount();
        for (int c = 0; c < childCount; c++) {
            View view = mCheckBoxLayout.getChildAt(c);
            if (view instanceof CheckBox) {
                CheckBox temp = (CheckBox) view;
                temp.setChecked(false);
            }
        }
        mResult.setTitle("未定义");
        mJoin.setJudge(0);
        boolean canInconformity = mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status;
        if (canInconformity) {
            mResult.setCheckBoxChecked(false);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Reads the bean stored under "cell_pass_bean"; if the bundle lacks it, mBean stays null.
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockSenseClarify senseColour) {
        // A stored judge equal to CHECKING.status is treated as 0 before anything reads it, so s
        // below is 0 in that case.
        if (senseColour.getJudge() != null && senseColour.getJudge() == JudgeResultStatus.CHECKING.status) {
            // 查看状态
            senseColour.setJudge(0);
        }
        // Keeping the stored id lets a later save target the existing record; a null id stays
        // null.
        mJoin.setId(senseColour.getId());

        Integer s = senseColour.getJudge();
        boolean isEmpty = TextUtils.isEmpty(senseColour.getResult());
        // Each box is checked when its value tag equals the stored result; checking one runs its
        // listener, which writes judge and result from that option. No match leaves all boxes
        // unchecked.
        if (!isEmpty) {
            int childCount = mCheckBoxLayout.getChildCount();
            for (int c = 0; c < childCount; c++) {
                View view = mCheckBoxLayout.getChildAt(c);
                CheckBox temp = (CheckBox) view;
                String r = (String) temp.getTag(R.id.tag_value);
                temp.setChecked(r.equals(senseColour.getResult()));
            }
        } else {
            int childCount = mCheckBoxLayout.getChildCount();
            for (int c = 0; c < childCount; c++) {
                View view = mCheckBoxLayout.getChildAt(c);
                CheckBox temp = (CheckBox) view;
                temp.setChecked(false);
            }
        }

        // Caption from s: 0 gives 未定义, QUALIFIED.status gives 符合, and any other value gives 不符合.
        // mJoin then takes the stored judge unchanged, replacing what the branch or the listener
        // wrote.
        if (s != null) {
            if (s == 0) {
                mResult.setTitle("未定义");
            } else if (s == JudgeResultStatus.QUALIFIED.status) {
                mResult.setTitle("符合");
                mJoin.setJudge(1);
            } else {
                mResult.setTitle("不符合");
                mJoin.setJudge(2);
            }
            mJoin.setJudge(senseColour.getJudge());
        } else {
            mJoin.setJudge(0);
            mResult.setTitle("未定义");
        }

        // Ticks not applicable when s equals NOT_APPLICABLE.ordinal(); this method never clears
        // that checkbox.
        setJudgeIfNotApplicable(s);
    }

    private void setJudgeIfNotApplicable(Integer judge){
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            // 不适用
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void showDialog() {
        // A yes answer calls uploadData; a no answer first clears the form with reset and then
        // calls coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), isCover -> {
            if (isCover) {
                //覆盖
                mPresenter.uploadData();
            } else {
                //不覆盖还原表格数据
                reset();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void back() {
        // Closes this fragment when the presenter asks for it.
        removeCurrentFragment();
    }
}
