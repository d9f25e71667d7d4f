/*
 * Edits one check result: it reads a CellPassBean from the arguments, builds one styled CheckBox
 * per CompanyItemOption, and keeps the BlockSenseSign in mJoin in step with what the user picks.
 * Choosing an option sets mJoin's judge to 1 or 2 by the option's result type and stores its value
 * as the result, while the ResultView's not-applicable box clears and locks every option. onView
 * fills mJoin's keys, builds the options and then requests stored data, which the presenter
 * returns through setData so the matching option is re-checked. Save passes mJoin to the
 * presenter, and showDialog asks whether to upload or to overwrite local data.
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
import com.drarovia.api.productstandard.standard.entity.BlockSenseSign;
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
import com.gallatix.jndproductstandard.cell.contract.ISense15SignContract;
import com.gallatix.jndproductstandard.cell.presenter.Sense15SignPresenterImpl;

import java.util.List;

public class Sense15SignFragment extends JndFragment implements ISense15SignContract.View {

    /**
     * Created in initPresenter; onView and the click handlers call it, so it must exist before the
     * view is built.
     */
    private ISense15SignContract.Presenter mPresenter;
    private ContainerLayout mTitle;
    private TextView mTestRequest;
    /**
     * Assigned only in getBundleExtras; all setup reads it, so it must be non-null by the time
     * onView runs.
     */
    private CellPassBean mBean;
    /**
     * Contains only the CheckBoxes added in init; setData and the option listener cast each child
     * to CheckBox.
     */
    private LinearLayout mCheckBoxLayout;
    private ResultView mResult;
    /**
     * Record under edit and what Save submits; judge 0 means nothing chosen, 1 or 2 comes from a
     * picked option, or it holds the NOT_APPLICABLE ordinal.
     */
    private BlockSenseSign mJoin;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    private SpannableTextView mSpannable;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Sense15SignPresenterImpl();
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
    protected void onView(View root) {
        mTitle = root.findViewById(R.id.title);
        mSpannable = root.findViewById(R.id.spannable);
        mTestRequest = root.findViewById(R.id.test_request);
        mCheckBoxLayout = root.findViewById(R.id.check_box_layout);
        mResult = root.findViewById(R.id.result);
        mRemade = root.findViewById(R.id.remade);
        mSave = root.findViewById(R.id.save);
        // A showSave of 1 hides the save button; other values keep it.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        mJoin = new BlockSenseSign();
        mJoin.setJudge(0);
        // A dataId that is null or not a number makes Long.parseLong throw NumberFormatException
        // and aborts this setup.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // Null until setData copies the stored record's id across.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // The option boxes must exist before getData so that setData has boxes to check against
        // the stored result.
        init();
        mPresenter.getData(mBean, mBean.getType(), false);
        initResultView();
    }


    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // Shown only when canInconformity equals CAN.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (buttonView, isChecked) -> {
            if (isChecked) {
                // reset unchecks this very box when CAN applies, which is why it is re-checked a
                // few steps later.
                reset();
                mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResult.setCheckBoxChecked(true);
                final int childCount = mCheckBoxLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View view = mCheckBoxLayout.getChildAt(i);
                    // Locks every option so none can be chosen while the item is marked not
                    // applicable.
                    view.setEnabled(false);
                }
            } else {
                // Unchecking goes back to the undefined judge and unlocks the options; no previous
                // choice comes back.
                mResult.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                final int childCount = mCheckBoxLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View view = mCheckBoxLayout.getChildAt(i);
                    view.setEnabled(true);
                }
            }
        });
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        final List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        for (int i = 0; i < companyItemOptions.size(); i++) {
            final CompanyItemOption companyItemOption = companyItemOptions.get(i);
            final CheckBox checkBox = new CheckBox(this.getContext());
            LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i != 0) {
                // Raw pixel spacing: the first box has no top margin and each later box gets 15.
                margin.topMargin = 15;
            }
            margin.leftMargin = 5;
            checkBox.setLayoutParams(margin);
            checkBox.setTextColor(Color.WHITE);
            // The default button is removed and the skin's round drawable is placed before the
            // text instead.
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), R.color.transparent));
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            checkBox.setTextSize(15);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setText(companyItemOption.getResultValue());
            // The option listener reads both tags, and setData matches on tag_value.
            checkBox.setTag(R.id.tag_type, companyItemOption.getResultType());
            checkBox.setTag(R.id.tag_value, companyItemOption.getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            // Gives single-choice behaviour: all boxes are cleared, then the touched box's new
            // state is applied.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                final int childCount = mCheckBoxLayout.getChildCount();
                //清空其他的选中
                for (int j = 0; j < childCount; j++) {
                    // Every child is cast to CheckBox, which holds because init is the only code
                    // adding children.
                    final CheckBox child = (CheckBox) mCheckBoxLayout.getChildAt(j);
                    child.setChecked(false);
                }
                // Clearing all boxes above also cleared the touched one, so its state is restored
                // here.
                buttonView.setChecked(isChecked);
                //添加选中的
                if (isChecked) {
                    final Integer resultType = (Integer) buttonView.getTag(R.id.tag_type);
                    final String resultValue = (String) buttonView.getTag(R.id.tag_value);
                    // A null type tag throws on unboxing; type 1 gives judge 1, and any other
                    // type, e.g. 2, gives judge 2.
                    if (resultType == 1) {
                        mResult.setTitle("符合");
                        mJoin.setJudge(1);
                    } else {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                    }
                    mJoin.setResult(resultValue);
                } else {
                    // With nothing chosen, judge is 0 and the result is empty.
                    mJoin.setJudge(0);
                    mResult.setTitle("未定义");
                    mJoin.setResult("");
                }
            });
            // Index i keeps the boxes in options-list order.
            mCheckBoxLayout.addView(checkBox, i);
        }
        // The remark is added only when non-empty, but display is always called.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        // Sends mJoin in whatever state the current selection left it.
        mSave.setOnClickListener((View v) -> mPresenter.save(mJoin));
        mRemade.setOnClickListener((View v) -> reset());
        mTestRequest.setOnClickListener((View v) -> {
            final Bundle bundle = new Bundle();
            // The request id under Constant.ID lets TestRequirementFragment find the requirement
            // to show.
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
    }

    /**
     * Unchecks every option box, sets judge 0 and the undefined title, and unchecks the
     * not-applicable box when it is offered.
     */
    private void reset() {
        final int childCount = mCheckBoxLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = mCheckBoxLayout.getChildAt(i);
            // Any child that is not a CheckBox is skipped.
            if (!(child instanceof CheckBox)) {
                continue;
            }
            ((CheckBox) child).setChecked(false);
        }
        mResult.setTitle("未定义");
        mJoin.setJudge(0);
        // Matches the condition under which initResultView offers the not-applicable box.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundleExtras) {
        mBean = bundleExtras.getParcelable("cell_pass_bean");
    }

    /**
     * Loads a stored record: it checks the option matching the stored result, then derives the
     * title and mJoin's judge from the stored judge.
     */
    @Override
    public void setData(BlockSenseSign data) {
        Integer judge = data.getJudge();
        // CHECKING becomes 0 and is written back into data, so data.getJudge() further down also
        // yields 0.
        if (judge != null && judge == JudgeResultStatus.CHECKING.status) {
            judge = 0;
            data.setJudge(judge);
        }
        mJoin.setId(data.getId());
        // Keeps the judge after the CHECKING mapping for the not-applicable check at the end.
        Integer finalJudge = judge;
        final boolean isJudgeNull = judge != null;
        if (!TextUtils.isEmpty(data.getResult())) {
            final int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final CheckBox checkBox = (CheckBox) mCheckBoxLayout.getChildAt(i);
                // Only the box whose tag_value equals the stored result ends up checked, each
                // change firing the option listener that updates mJoin; if none match, all stay
                // unchecked.
                checkBox.setChecked(((String) checkBox.getTag(R.id.tag_value)).equals(data.getResult()));
            }
        } else {
            final int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                ((CheckBox) mCheckBoxLayout.getChildAt(i)).setChecked(false);
            }
        }
        if (isJudgeNull) {
            if (judge != 0) {
                // Non-zero judge equal to QUALIFIED.status shows 符合; any other non-zero value
                // shows 不符合.
                if (judge == (JudgeResultStatus.QUALIFIED.status)) {
                    mResult.setTitle("符合");
                    mJoin.setJudge(1);
                } else {
                    mResult.setTitle("不符合");
                    mJoin.setJudge(2);
                }
            } else {
                mResult.setTitle("未定义");
            }
            // mJoin ends up holding the stored judge value, replacing the 1 or 2 set above.
            mJoin.setJudge(data.getJudge());
        } else {
            // No stored judge is handled as 0 with the undefined title.
            mJoin.setJudge(0);
            mResult.setTitle("未定义");
        }
        setJudgeIfNotApplicable(finalJudge);
    }

    private void setJudgeIfNotApplicable(final Integer judge) {
        // Compared against the NOT_APPLICABLE ordinal, the value initResultView writes into the
        // judge.
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void showDialog() {
        // Choosing upload sends the data; otherwise the form is cleared before the presenter
        // overwrites the local data.
        JNDDialogUtils.showCoverDialog(getContext(), upload -> {
            if (upload) {
                mPresenter.uploadData();
            } else {
                reset();
                mPresenter.coverLocalData();
            }
        });
    }

    @Override
    public void back() {
        // Called by the presenter to close this fragment.
        removeCurrentFragment();
    }
}
