/*
 * Edits a single inspection result for one item described by a CellPassBean taken from the
 * fragment arguments. onView builds a fresh BlockSensePowder as the working record, adds one
 * checkbox per configured option, asks the presenter to load any stored record, and then wires the
 * not-applicable switch on the result view. Picking an option, toggling not-applicable and loading
 * data all write the judge code and result into that shared record. The save button hands the same
 * object to the presenter, which calls back through setData, showDialog and back.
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
import com.drarovia.api.productstandard.standard.entity.BlockSensePowder;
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
import com.gallatix.jndproductstandard.cell.contract.ISense12PowderContract;
import com.gallatix.jndproductstandard.cell.presenter.Sense12PowderPresenterImpl;

import java.util.List;

public class Sense12PowderFragment extends JndFragment implements ISense12PowderContract.View {
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private ISense12PowderContract.Presenter mPresenter;
    private LinearLayout mCheckBoxLayout;
    private ResultView mResult;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    /**
     * Set from the "cell_pass_bean" argument; onView reads it at once, so the arguments must carry
     * it before the view is built.
     */
    private CellPassBean mBean;
    /**
     * Working record sent on save. Its judge is 0 while undecided, 1 for a conforming option, 2
     * for any other option type, or the NOT_APPLICABLE ordinal.
     */
    private BlockSensePowder mJoin;
    private TextView mTestRequest;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Sense12PowderPresenterImpl();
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
    protected void onView(View view) {
        mTitle = view.findViewById(R.id.title);
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
        mResult = view.findViewById(R.id.result);
        mRemade = view.findViewById(R.id.remade);
        mSave = view.findViewById(R.id.save);

        // A showSave value of 1 hides the save button, leaving only the reset action.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(),
                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.bgColor)));

        mJoin = new BlockSensePowder();
        mJoin.setJudge(0);
        // dataId arrives as a String and is parsed here, so a non-numeric value throws
        // NumberFormatException before the view is filled.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        // The id stays null until setData copies in the stored record's id.
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());

        // The option boxes must exist before loading, because setData finds them by tag and casts
        // every child of mCheckBoxLayout to CheckBox.
        init();
        mPresenter.getData(mBean, mBean.getType(), false);
        initResultView();
    }

    private void initResultView() {
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        // The not-applicable box is shown only when the bean allows inconformity.
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (
                checkBox, isChecked) -> {
            if (isChecked) {
                // When inconformity is allowed, reset also unchecks the result view's box, so the
                // box is checked again just below once the options are cleared.
                reset();
                mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResult.setCheckBoxChecked(true);
                // Disabling the option boxes stops a result from being picked while the item is
                // not applicable; unchecking re-enables them and returns the judge to UNDEFINED.
                int childCount = mCheckBoxLayout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    mCheckBoxLayout.getChildAt(j).setEnabled(false);
                }
            } else {
                mResult.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                int childCount = mCheckBoxLayout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    mCheckBoxLayout.getChildAt(j).setEnabled(true);
                }
            }
        });
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        for (int i = 0; i < companyItemOptions.size(); i++) {
            CompanyItemOption option = companyItemOptions.get(i);
            CheckBox checkBox = new CheckBox(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixel values, and only boxes after the first get the top gap.
            if (i != 0) {
                layoutParams.topMargin = 15;
            }
            layoutParams.leftMargin = 5;
            checkBox.setLayoutParams(layoutParams);
            checkBox.setTextColor(Color.WHITE);
            // The default check mark is removed, and the skinned drawable at the start edge serves
            // as the indicator.
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), R.color.transparent));
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance()
                    .getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            checkBox.setTextSize(15);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setText(option.getResultValue());
            // The option's type and value are kept as tags on the view and read back by this
            // listener and by setData.
            checkBox.setTag(R.id.tag_type, option.getResultType());
            checkBox.setTag(R.id.tag_value, option.getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(mCheckBoxLayout.getContext(),
                    SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only one option may be checked at a time
                int childCount = mCheckBoxLayout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    CheckBox child = (CheckBox) mCheckBoxLayout.getChildAt(j);
                    child.setChecked(false);
                }
                buttonView.setChecked(isChecked);
                if (isChecked) {
                    Integer resultType = (Integer) buttonView.getTag(R.id.tag_type);
                    String value = (String) buttonView.getTag(R.id.tag_value);
                    // For example, an option of type 1 gives judge 1 and the conforming title,
                    // while type 2 or any other type gives judge 2.
                    if (resultType == 1) {
                        mResult.setTitle("符合");
                        mJoin.setJudge(1);
                    } else {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                    }
                    // The option's text itself becomes the result, and setData later matches
                    // stored results against these tags.
                    mJoin.setResult(value);
                } else {
                    mJoin.setJudge(0);
                    mResult.setTitle("未定义");
                    mJoin.setResult("");
                }
            });
            mCheckBoxLayout.addView(checkBox, i);
        }
        // The remark slice is added only when it is non-empty; display() runs either way.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14))
                    .textColor(ContextCompat.getColor(mSpannable.getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        mSave.setOnClickListener(v -> mPresenter.save(mJoin));
        mRemade.setOnClickListener(v -> reset());
        // Opens the test requirement page, passing the bean's request id under Constant.ID.
        mTestRequest.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong(Constant.ID, mBean.getmRequestId());
            addFragment(new TestRequirementFragment(), bundle);
        });
    }

    /**
     * Clears every option box and returns the title and judge to undefined. Unchecking a box that
     * was checked also fires its listener, which empties the result.
     */
    private void reset() {
        int childCount = mCheckBoxLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mCheckBoxLayout.getChildAt(i);
            if (child instanceof CheckBox) {
                ((CheckBox) child).setChecked(false);
            }
        }
        mResult.setTitle("未定义");
        mJoin.setJudge(0);
        if (mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status) {
            mResult.setCheckBoxChecked(false);
        }
    }

    /**
     * Nothing is loaded here; onView requests data from the presenter once the option boxes exist.
     */
    @Override
    protected void getData() {

    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        mBean = extras.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockSensePowder data) {
        // A stored judge equal to the CHECKING status is treated as undecided and rewritten to 0
        // before anything else reads it.
        boolean uploadDuration = false;
        if (data.getJudge() != null) {
            uploadDuration = data.getJudge() == JudgeResultStatus.CHECKING.status;
        }
        if (uploadDuration) {
            data.setJudge(0);
        }
        // Copying the id means the record later handed to save carries the loaded id.
        mJoin.setId(data.getId());
        Integer judge = data.getJudge();

        if (TextUtils.isEmpty(data.getResult())) {
            int childCount = mCheckBoxLayout.getChildCount();
            for (int j = 0; j < childCount; j++) {
                CheckBox child = (CheckBox) mCheckBoxLayout.getChildAt(j);
                child.setChecked(false);
            }
        } else {
            // Each box is checked only when its value tag equals the stored result. Checking a box
            // fires its listener, which is how the result reaches mJoin; the judge that listener
            // sets is then overwritten by the stored judge below.
            int childCount = mCheckBoxLayout.getChildCount();
            for (int i=0; i< childCount; i++) {
                CheckBox child = (CheckBox) mCheckBoxLayout.getChildAt(i);
                child.setChecked(((String) child.getTag(R.id.tag_value)).equals(data.getResult()));
            }
        }
        // For example, a stored judge equal to QUALIFIED status shows the conforming title, while
        // any other non-zero value, NOT_APPLICABLE ordinal included, shows the non-conforming
        // title and keeps the stored code in mJoin.
        if (judge == null) {
            mJoin.setJudge(0);
            mResult.setTitle("未定义");
        } else if (judge == 0) {
            mResult.setTitle("未定义");
            mJoin.setJudge(data.getJudge());
        } else if (judge == JudgeResultStatus.QUALIFIED.status) {
            mResult.setTitle("符合");
            mJoin.setJudge(data.getJudge());
        } else {
            mResult.setTitle("不符合");
            mJoin.setJudge(data.getJudge());
        }
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Only checks the result view's box; the title and judge come from setData's branches.
     */
    private void setJudgeIfNotApplicable(Integer judge) {
        if (judge != null && judge == JudgeResult.NOT_APPLICABLE.ordinal()) {
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void showDialog() {
        // Choosing upload asks the presenter to upload; otherwise the form is reset first and then
        // the presenter's coverLocalData runs.
        JNDDialogUtils.showCoverDialog(getContext(), isUpload -> {
            if (isUpload) {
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
