/*
 * Edits one appearance check item for a cell pass record; the CellPassBean passed in the arguments
 * supplies the title, test requirement, options and remark. A single-choice column of check boxes
 * is built from the bean's company options. The current choice, a judge and a result are written
 * into mJoin, and the save button passes mJoin to the presenter. The ResultView's not-applicable
 * box can override the choice, and the presenter may hand back a stored record through setData to
 * repopulate the screen. showDialog resolves a conflict between uploaded and local data.
 */
package com.gallatix.jndproductstandard.cell.view;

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
import com.drarovia.api.productstandard.standard.entity.BlockSenseAppearance;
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
import com.gallatix.jndproductstandard.cell.contract.ISense9AppearanceContract;
import com.gallatix.jndproductstandard.cell.presenter.Sense9AppearancePresenterImpl;

import java.util.List;

/**
 * desc   : 表面
 */
public class Sense9AppearanceFragment extends JndFragment implements ISense9AppearanceContract.View {

    /**
     * Instantiated in initPresenter and exposed through getPresenter; loading, saving, uploading
     * and covering all go through it.
     */
    private ISense9AppearanceContract.Presenter mPresenter;

    /**
     * Filled by getBundleExtras before onView runs; it is dereferenced throughout without null
     * checks.
     */
    private CellPassBean mBean;
    /**
     * Working copy of the appearance record. Its judge is 0 for undefined, 1 for conforming, 2 for
     * non-conforming, or the NOT_APPLICABLE ordinal.
     */
    private BlockSenseAppearance mJoin;

    private ContainerLayout mTitle;
    private LinearLayout mCheckBoxLayout;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleBarRightView mSave;
    private TitleBarRightView mRemade;
    private ResultView mResult;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Sense9AppearancePresenterImpl();
    }

    @Override
    protected void getData() {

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
    protected void onView(View v) {
        mTitle = v.findViewById(R.id.title);
        mSpannable = v.findViewById(R.id.spannable);
        mTestRequest = v.findViewById(R.id.test_request);
        mCheckBoxLayout = v.findViewById(R.id.check_box_layout);
        mResult = v.findViewById(R.id.result);
        mRemade = v.findViewById(R.id.remade);
        mSave = v.findViewById(R.id.save);

        // A showSave value of 1 removes the save button from view; other values keep it.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }

        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        // The record must exist before init() registers listeners that write into it, and before
        // getData can lead to setData. dataId must be a numeric string, or parseLong throws
        // NumberFormatException.
        mJoin = new BlockSenseAppearance();
        mJoin.setJudge(0);
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        init();

        // By the time this runs the option boxes already exist, so a stored result delivered to
        // setData can be matched against their value tags.
        mPresenter.getData(mBean, mBean.getType(), false);

        initResultView();
    }

    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // Offered only when canInconformity equals CAN.status. reset() runs before the
        // NOT_APPLICABLE judge is written because reset itself sets judge 0; the options are then
        // disabled so they can't change the verdict.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                reset();
                mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResult.setCheckBoxChecked(true);

                int childCount = mCheckBoxLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    mCheckBoxLayout.getChildAt(i).setEnabled(false);
                }

            } else {
                // Leaving not-applicable sets the UNDEFINED ordinal and re-enables the options;
                // the choice cleared by reset() is not brought back.
                mResult.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());

                int childCount1 = mCheckBoxLayout.getChildCount();
                for (int i = 0; i < childCount1; i++) {
                    mCheckBoxLayout.getChildAt(i).setEnabled(true);
                }
            }
        });

    }

    /***
     * 初始化视图
     */
    private void init() {
        // 初始化标题
        mTitle.setTitleText(mBean.getName());
        // 初始化测试要求
        mTestRequest.setText(mBean.getTestTitle());

        List<CompanyItemOption> itemOptions = mBean.getCompanyItemOptions();

        // The loop builds and inserts one box per option in list order, at index i; if there are
        // no options, the layout gets no boxes.
        for (int i = 0; i < itemOptions.size(); i++) {

            CompanyItemOption option = itemOptions.get(i);

            CheckBox checkBox = new CheckBox(getContext());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Sizes here are pixels except text size, which is in sp. Only boxes after the first
            // get a top margin of 15.
            if (i != 0) {
                layoutParams.topMargin = 15;
            }
            layoutParams.leftMargin = 5;
            checkBox.setLayoutParams(layoutParams);
            checkBox.setTextColor(0xffffffff);
            // The platform check mark is dropped and the skinned drawable is shown before the text
            // instead.
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), R.color.transparent));
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            checkBox.setTextSize(15f);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setText(option.getResultValue());
            // The type and value tags let the listener and setData read the option without going
            // back to the bean's list.
            checkBox.setTag(R.id.tag_type, option.getResultType());
            checkBox.setTag(R.id.tag_value, option.getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            // Only one box can stay checked: all are unchecked, then the clicked one is restored
            // to its new state. A previously checked box that gets unchecked fires its own
            // listener first, which sets judge 0 and result ""; the code below then writes the
            // final values.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

                int childCount = mCheckBoxLayout.getChildCount();

                for (int j = 0; j < childCount; j++) {
                    CheckBox childAt = (CheckBox) mCheckBoxLayout.getChildAt(j);
                    childAt.setChecked(false);
                }

                buttonView.setChecked(isChecked);

                if (isChecked) {
                    Integer type = (Integer) buttonView.getTag(R.id.tag_type);
                    String value = (String) buttonView.getTag(R.id.tag_value);

                    // The tag is unboxed, so a null resultType throws here. Only type 1 counts as
                    // conforming (judge 1); for example, type 3 gives judge 2.
                    if (type == 1) {
                        mResult.setTitle("符合");
                        mJoin.setJudge(1);
                    } else {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                    }
                    mJoin.setResult(value);
                } else {
                    // When the box is unchecked and none stays selected, the record returns to
                    // undefined with an empty result.
                    mJoin.setJudge(0);
                    mResult.setTitle("未定义");
                    mJoin.setResult("");
                }
            });
            mCheckBoxLayout.addView(checkBox, i);
        }

        // 初始化note
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            // A 14sp slice is added only for a non-empty remark.
            mSpannable.addSlice(
                    new Slice.Builder(mBean.getArgumentRemark())
                            .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14f))
                            .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                            .build()
            );
        }

        mSpannable.display();

        // Hands the current mJoin to the presenter, even when its judge is still 0.
        mSave.setOnClickListener(v -> mPresenter.save(mJoin));

        mRemade.setOnClickListener(v -> reset());

        // Opens TestRequirementFragment with the bean's request id under Constant.ID.
        mTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
    }

    /**
     * Only CheckBox children are touched. Unchecking the selected one empties the result through
     * its listener, and judge 0 is then set explicitly.
     */
    private void reset() {
        int childCount = mCheckBoxLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = mCheckBoxLayout.getChildAt(i);
            if (childAt instanceof CheckBox) {
                ((CheckBox) childAt).setChecked(false);
            }
        }

        mResult.setTitle("未定义");
        mJoin.setJudge(0);

        // The not-applicable box is cleared only when the item allows it.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
    }

    @Override
    protected void getBundleExtras(Bundle args) {
        // The caller must store a CellPassBean under "cell_pass_bean".
        mBean = args.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockSenseAppearance senseAppearance) {
        // CHECKING is mapped to 0 before the title is chosen, and existJudge is read again
        // afterwards so it holds the mapped value.
        Integer existJudge = senseAppearance.getJudge();
        if (existJudge != null && senseAppearance.getJudge() == JudgeResultStatus.CHECKING.status) {
            senseAppearance.setJudge(0);
        }
        // Keeps the stored id so saving refers to the existing record.
        mJoin.setId(senseAppearance.getId());
        existJudge = senseAppearance.getJudge();

        // Box states come from the stored result text. Each setChecked fires the listeners, which
        // update mJoin's judge and result, so a matched value becomes mJoin's result. With
        // duplicate values the last match stays checked.
        if (!TextUtils.isEmpty(senseAppearance.getResult())) {
            int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CheckBox c = (CheckBox) mCheckBoxLayout.getChildAt(i);
                String value = (String) c.getTag(R.id.tag_value);
                c.setChecked(value.equals(senseAppearance.getResult()));
            }
        } else {
            int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CheckBox c = (CheckBox) mCheckBoxLayout.getChildAt(i);
                c.setChecked(false);
            }
        }

        // Only the title depends on the branch: QUALIFIED.status shows the conforming title, other
        // non-zero values show the non-conforming title, and 0 shows undefined. The judge then
        // ends as the stored value, which overrides what the listeners set.
        if (existJudge != null) {
            if (existJudge != 0) {
                if (existJudge == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setTitle("符合");
                    mJoin.setJudge(1);
                } else {
                    mResult.setTitle("不符合");
                    mJoin.setJudge(2);
                }
            } else {
                mResult.setTitle("未定义");
            }
            mJoin.setJudge(senseAppearance.getJudge());

        } else {
            mJoin.setJudge(0);
            mResult.setTitle("未定义");
        }

        setJudgeIfNotApplicable(existJudge);
    }

    private void setJudgeIfNotApplicable(Integer existJudge) {
        // A stored judge equal to the NOT_APPLICABLE ordinal re-checks the result box.
        if (existJudge != null && existJudge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void showDialog() {
        // Choosing to cover uploads the data; the other choice resets the view before the
        // presenter covers the local copy.
        JNDDialogUtils.showCoverDialog(getContext(), cover -> {
            if (cover) {
                mPresenter.uploadData();
            } else {
                reset();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void back() {
        // Closes this fragment when the presenter asks the view to go back.
        removeCurrentFragment();
    }
}
