/*
 * Shows one sensory check item for editing. It builds a single-choice list of check boxes from the
 * options in the passed CellPassBean, lets the user choose one option or mark the item not
 * applicable, and holds the outcome in mJoin, the BlockSenseTexture that save passes to the
 * presenter. getBundleExtras has to run before onView, which uses mBean at once. onView finds the
 * views, seeds mJoin, builds the options, requests stored data from the presenter and wires the
 * result view. setData, showDialog and back are the contract calls that update this view
 * afterwards.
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
import com.drarovia.api.productstandard.standard.entity.BlockSenseTexture;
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
import com.gallatix.jndproductstandard.cell.contract.ISense11TextureContract;
import com.gallatix.jndproductstandard.cell.presenter.Sense11TexturePresenterImpl;

import java.util.List;

/**
 * @Description 11触觉判定界面
 */
public class Sense11TextureFragment extends JndFragment implements ISense11TextureContract.View {

    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private LinearLayout mCheckBoxLayout;
    private ResultView mResult;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    /**
     * Filled by getBundleExtras and read throughout onView and init, so it must not be null by
     * then.
     */
    private CellPassBean mBean;
    /**
     * The record under edit. Its judge is 0 when undefined, 1 for a matching option, 2 for a
     * non-matching one, or JudgeResult.NOT_APPLICABLE.ordinal() when the item is not applicable;
     * its result stores the chosen option's text.
     */
    private BlockSenseTexture mJoin;
    private ISense11TextureContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        // Every presenter call below (save, getData, uploadData, coverLocalData) uses this
        // instance.
        mPresenter = new Sense11TexturePresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录编辑");
        // The left title bar button removes this fragment, just as back() does.
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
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
        // Only a showSave of 1 hides the save button.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));
        //初始化参数
        mJoin = new BlockSenseTexture();
        // Starts undefined and without an id; setData copies in the id of any loaded record.
        mJoin.setJudge(0);
        // parseLong throws NumberFormatException when dataId is null or not numeric.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // Must follow the view lookups and the creation of mJoin, since init fills those views and
        // its listeners write to mJoin.
        init();
        // Placed after init so setData can find the option boxes when it matches a stored result.
        mPresenter.getData(mBean, mBean.getType(), false);
        initResultView();
    }

    /**
     * Starts the result view at undefined. The not-applicable box is shown only if the bean allows
     * nonconformity (CanInconformityAnnotation.CAN).
     */
    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (compoundButton, b) -> {
            // Marking not applicable clears any option through reset, stores NOT_APPLICABLE's
            // ordinal as the judge and disables all options so none can be picked with it.
            if (b) {
                reset();
                mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                // reset just unticked this box in the CAN case, so it is ticked again.
                mResult.setCheckBoxChecked(true);
                int childCount = mCheckBoxLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = mCheckBoxLayout.getChildAt(i);
                    childAt.setEnabled(false);
                }
            } else {
                // Clearing not-applicable returns to undefined and re-enables the options without
                // reselecting one.
                mResult.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                int childCount = mCheckBoxLayout.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = mCheckBoxLayout.getChildAt(i);
                    childAt.setEnabled(true);
                }
            }
        });
    }

    /**
     * Sets the title and test request text, then adds one check box per option; a null option list
     * throws at size().
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        for (int i = 0; i < companyItemOptions.size(); i++) {
            CompanyItemOption companyItemOption = companyItemOptions.get(i);
            CheckBox checkBox = new CheckBox(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // All boxes after the first get a 15px top margin; the first sits flush.
            if (i != 0) {
                layoutParams.topMargin = 15;
            }
            layoutParams.leftMargin = 5;
            checkBox.setLayoutParams(layoutParams);
            checkBox.setTextColor(Color.WHITE);
            // The standard check mark is dropped and the skinned round drawable is drawn at the
            // start of the text instead.
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), R.color.transparent));
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            checkBox.setTextSize(15);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setText(companyItemOption.getResultValue());
            // The type and text tags are read back by the shared listener, and tag_value is also
            // used by setData to find a stored result.
            checkBox.setTag(R.id.tag_type, companyItemOption.getResultType());
            checkBox.setTag(R.id.tag_value, companyItemOption.getResultValue());
            // This skin text colour supersedes the white set earlier.
            checkBox.setTextColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            int index = i;
            // Keeps the choice single: all boxes are unchecked, then this box is restored to
            // isChecked, leaving at most one option checked.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                int childCount = mCheckBoxLayout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    CheckBox childAt = (CheckBox) mCheckBoxLayout.getChildAt(j);
                    childAt.setChecked(false);
                }
                checkBox.setChecked(isChecked);
                if (isChecked) {
                    // A null resultType throws on unboxing. A type of 1 means matching (judge 1);
                    // anything else, for example 0 or 2, means not matching (judge 2).
                    int resultType = (int) buttonView.getTag(R.id.tag_type);
                    String resultValue = (String) buttonView.getTag(R.id.tag_value);
                    if (resultType == 1) {
                        mResult.setTitle("符合");
                        mJoin.setJudge(1);
                    } else {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                    }
                    mJoin.setResult(resultValue);
                } else {
                    // With nothing checked, the judge and result go back to undefined and empty.
                    mJoin.setJudge(0);
                    mResult.setTitle("未定义");
                    mJoin.setResult("");
                }
            });
            mCheckBoxLayout.addView(checkBox, index);
        }
        // The argument remark becomes a 14sp slice only when non-empty, but display() is called in
        // both cases.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            Slice slice1 = new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build();
            mSpannable.addSlice(slice1);
        }
        mSpannable.display();
        mSave.setOnClickListener(view -> {
            // Sends mJoin as it is, so the judge is 0 if no option was picked.
            mPresenter.save(mJoin);
        });
        mRemade.setOnClickListener(v -> {
            reset();
        });
        // Opens the test requirement screen, passing the bean's request id under Constant.ID.
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
    }

    /**
     * Unchecks every option and resets the judge to undefined. The result text is cleared only by
     * the listener of a box that was checked before.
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
        // Unticks not-applicable under the same CAN condition that initResultView uses to show it.
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
    }

    /**
     * Intentionally empty; loading is started in onView through the presenter.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Returns null when the key is absent, and onView then fails on its first use of mBean.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockSenseTexture blockSenseTexture) {
        // A CHECKING status is rewritten to 0, meaning undefined, on the passed object before it
        // is read again.
        Integer judge = blockSenseTexture.getJudge();
        if (judge != null && blockSenseTexture.getJudge() == JudgeResultStatus.CHECKING.status)
            blockSenseTexture.setJudge(0);
        // From here on mJoin carries the loaded record's id.
        mJoin.setId(blockSenseTexture.getId());
        judge = blockSenseTexture.getJudge();
        if (!TextUtils.isEmpty(blockSenseTexture.getResult())) {
            int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                //遍历出控制的item
                CheckBox childAt = (CheckBox) mCheckBoxLayout.getChildAt(i);
                String tag = (String) childAt.getTag(R.id.tag_value);
                // This expects every child to be a CheckBox with a String tag_value, as built by
                // init. Checking the match fires its listener, which writes a judge and a result
                // into mJoin.
                childAt.setChecked(tag.equals(blockSenseTexture.getResult()));
            }
        } else {
            int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                CheckBox childAt = (CheckBox) mCheckBoxLayout.getChildAt(i);
                childAt.setChecked(false);
            }
        }
        // The loaded judge overrides whatever the option listener wrote: a loaded 2 stays 2 even
        // if the matched option is type 1. The title shows 符合 only for QUALIFIED and 不符合 for every
        // other non-zero value.
        if (judge != null) {
            if (judge != 0) {
                if (judge == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setTitle("符合");
                    mJoin.setJudge(1);
                } else {
                    mResult.setTitle("不符合");
                    mJoin.setJudge(2);
                }
            } else {
                mResult.setTitle("未定义");
            }
            mJoin.setJudge(blockSenseTexture.getJudge());
        } else {
            // A null judge falls back to undefined.
            mJoin.setJudge(0);
            mResult.setTitle("未定义");
        }
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Ticks not-applicable only when the loaded judge equals NOT_APPLICABLE's ordinal; any other
     * value leaves the box as it is.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void showDialog() {
        // A true answer uploads through the presenter. A false answer resets the screen first and
        // then calls coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), value -> {
            if (value) {
                mPresenter.uploadData();
            } else {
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
