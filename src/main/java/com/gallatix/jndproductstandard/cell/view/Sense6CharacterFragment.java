/*
 * Shows one sensory-character inspection item from a CellPassBean as a set of mutually exclusive
 * option checkboxes plus a result view, and keeps a BlockSenseCharacter record, mJoin, in step
 * with what the user picks. getBundleExtras must supply the bean before onView runs. onView builds
 * mJoin, creates the option boxes in init, asks the presenter for any saved record and then wires
 * the not-applicable box. The presenter answers through setData, which restores the ticked option
 * and the judge. Save hands mJoin to the presenter, while the reset button and the overwrite
 * dialog clear the form. Judges written here are 0 for undefined, 1 for conforming and 2 for not
 * conforming, or the JudgeResult not-applicable ordinal when that box is ticked.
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
import com.drarovia.api.productstandard.standard.entity.BlockSenseCharacter;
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
import com.gallatix.jndproductstandard.cell.contract.ISense6CharacterContract;
import com.gallatix.jndproductstandard.cell.presenter.Sense6CharacterPresenterImpl;

import java.util.List;

public class Sense6CharacterFragment extends JndFragment implements ISense6CharacterContract.View {

    private ResultView mResult;
    private LinearLayout mCheckBoxLayout;
    private ISense6CharacterContract.Presenter mPresenter;
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    private TextView mTestRequest;
    private TitleBarRightView mRemade;
    private TitleBarRightView mSave;
    /**
     * Item being edited; onView, init, initResultView and reset all read it without a null check.
     */
    private CellPassBean mBean;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * Left empty: the saved record is requested from onView through the presenter, once the option
     * boxes exist.
     */
    @Override
    protected void getData() {

    }

    @Override
    public void initPresenter() {
        mPresenter = new Sense6CharacterPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        // The title reads "inspection record edit"; the left button closes this fragment.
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
        // A showSave value of 1 hides the Save button; any other value leaves it visible.
        if (mBean.getShowSave() == 1) {
            mSave.setVisibility(View.GONE);
        }
        mSpannable.setBackgroundColor(ContextCompat.getColor(mSpannable.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.bgColor)));
        // mJoin starts as a new record with no id and judge 0, tied to the bean's data, type and
        // item; setData fills in the id when a saved record exists.
        mJoin = new BlockSenseCharacter();
        mJoin.setJudge(0);
        // dataId is held as text on the bean; a null or non-numeric value makes Long.parseLong
        // throw NumberFormatException here.
        mJoin.setDataId(Long.parseLong(mBean.getDataId()));
        mJoin.setId(null);
        mJoin.setType(mBean.getType());
        mJoin.setItemId(mBean.getItemId());
        // init builds the option boxes that setData walks, so it has to come before the presenter
        // request.
        init();
        mPresenter.getData(mBean,mBean.getType(), false);
        initResultView();
    }

    /**
     * The not-applicable box is shown only when canInconformity equals
     * CanInconformityAnnotation.CAN.status. Ticking it clears any chosen option, sets the
     * not-applicable judge and disables every option box. Unticking it sets the undefined judge
     * and enables the option boxes again.
     */
    private void initResultView(){
        mResult.setTitle(JudgeResult.UNDEFINED.getName());
        mResult.showCheckBox(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status, (compoundButton, b) -> {
            if (b) {
                // reset unticks the result box whenever that box is shown, so it is ticked again
                // below after the title and judge are set.
                reset();
                mResult.setTitle(JudgeResult.NOT_APPLICABLE.getName());
                mJoin.setJudge(JudgeResult.NOT_APPLICABLE.ordinal());
                mResult.setCheckBoxChecked(true);
                final int childCount = mCheckBoxLayout.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    final View child = mCheckBoxLayout.getChildAt(index);
                    child.setEnabled(false);
                }
            } else {
                mResult.setTitle(JudgeResult.UNDEFINED.getName());
                mJoin.setJudge(JudgeResult.UNDEFINED.ordinal());
                final int childCount = mCheckBoxLayout.getChildCount();
                for (int index = 0; index < childCount; index++) {
                    final View child = mCheckBoxLayout.getChildAt(index);
                    child.setEnabled(true);
                }
            }
        });
    }

    /**
     * Builds one CheckBox per CompanyItemOption in list order, with option i at child position i,
     * then wires Save, reset and the test-requirement link. Each box stores the option's result
     * type under tag_type and its text value under tag_value; the listener and setData read these
     * tags back.
     */
    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        for (int i = 0; i < companyItemOptions.size(); i++) {
            CompanyItemOption companyItemOption = companyItemOptions.get(i);
            CheckBox checkBox = new CheckBox(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Each box after the first gets a 15 px top margin, and every box gets 5 px on the
            // left.
            if (i != 0) {
                layoutParams.topMargin = 15;
            }
            layoutParams.leftMargin = 5;
            checkBox.setLayoutParams(layoutParams);
            // This white text colour is replaced by the skin text colour set further down.
            checkBox.setTextColor(Color.WHITE);
            // The default button drawable is removed; the skinned drawable placed at the start of
            // the text takes its place.
            checkBox.setButtonDrawable(null);
            checkBox.setCompoundDrawablePadding(10);
            checkBox.setBackgroundColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), R.color.transparent));
            checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds( SkinUtil.getInstance().getDrawableResourceName(getContext(),R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
            checkBox.setTextSize(15);
            checkBox.setPadding(15, 0, 0, 0);
            checkBox.setGravity(Gravity.CENTER_VERTICAL);
            checkBox.setText(companyItemOption.getResultValue());
            checkBox.setTag(R.id.tag_type, companyItemOption.getResultType());
            checkBox.setTag(R.id.tag_value, companyItemOption.getResultValue());
            checkBox.setTextColor(ContextCompat.getColor(mCheckBoxLayout.getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor)));
            // Only one option can be checked at a time
            checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                // Clearing every box, this one included, and then restoring this box's state makes
                // the group act like radio buttons. Any other box that was ticked fires its own
                // listener with false on the way, which zeroes the judge and result before this
                // box writes its own.
                final int childCount = mCheckBoxLayout.getChildCount();
                for (int j = 0; j < childCount; j++) {
                    final CheckBox child = (CheckBox) mCheckBoxLayout.getChildAt(j);
                    child.setChecked(false);
                }
                compoundButton.setChecked(b);
                if (b) {
                    // A result type of 1 gives judge 1 (conforming) and any other type gives judge
                    // 2 (not conforming); a null type would throw when unboxed for the comparison.
                    Integer result = (Integer) compoundButton.getTag(R.id.tag_type);
                    String value = (String) compoundButton.getTag(R.id.tag_value);
                    if (result == 1) {
                        mResult.setTitle("符合");
                        mJoin.setJudge(1);
                    } else {
                        mResult.setTitle("不符合");
                        mJoin.setJudge(2);
                    }
                    mJoin.setResult(value);
                } else {
                    // Unticking the current box returns the record to judge 0 with an empty
                    // result.
                    mJoin.setJudge(0);
                    mResult.setTitle("未定义");
                    mJoin.setResult("");
                }
            });
            mCheckBoxLayout.addView(checkBox, i);
        }

        // The argument remark is added only when it is non-empty, at 14 sp in the skin text
        // colour; display() runs either way.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            Slice slice = new Slice.Builder(mBean.getArgumentRemark()).textSize(DisplayUtil.sp2px(mSpannable.getContext(), 14)).textColor(ContextCompat.getColor(mSpannable.getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor))).build();
            mSpannable.addSlice(slice);
        }
        mSpannable.display();
        // Save passes the live mJoin, so it carries whatever the listeners and setData last wrote.
        mSave.setOnClickListener(view -> mPresenter.save(mJoin));
        mRemade.setOnClickListener(view -> reset());
        mTestRequest.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The test-requirement screen receives the bean's request id under Constant.ID.
            bundle.putLong(Constant.ID,mBean.getmRequestId());
            addFragment(new TestRequirementFragment(),bundle);
        });
    }

    /**
     * Unticking each option box fires its listener, which also clears mJoin's result. The title
     * and judge are then set to undefined, and the not-applicable box is unticked only when it is
     * shown.
     */
    private void reset() {
        final int childCount = mCheckBoxLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = mCheckBoxLayout.getChildAt(i);
            if (child instanceof CheckBox) {
                final CheckBox checkBox = (CheckBox) child;
                checkBox.setChecked(false);
            }
        }
        mResult.setTitle("未定义");
        mJoin.setJudge(0);
        if(mBean.getCanInconformity() == CanInconformityAnnotation.CAN.status){
            mResult.setCheckBoxChecked(false);
        }
    }

    @Override
    protected void getBundleExtras(Bundle bundleExtras) {
        // onView dereferences mBean without a check, so the bundle must hold a CellPassBean under
        // this key.
        mBean = bundleExtras.getParcelable("cell_pass_bean");
    }

    /**
     * Record being edited: created in onView, updated by the option and not-applicable listeners
     * and by setData, and passed to the presenter on save.
     */
    private BlockSenseCharacter mJoin;

    /**
     * Applies a saved record from the presenter. A CHECKING judge is treated as 0, and the
     * record's id is copied so that a later save refers to it. The box whose tag_value equals the
     * stored result is ticked and the rest are unticked, and their listeners write judge and
     * result into mJoin as they change.
     */
    @Override
    public void setData(BlockSenseCharacter result) {
        if(result.getJudge()!= null && result.getJudge() == JudgeResultStatus.CHECKING.status){
            result.setJudge(0);
        }
        mJoin.setId(result.getId());
        Integer judge = result.getJudge();

        if (!TextUtils.isEmpty(result.getResult())) {
            final int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final CheckBox child = (CheckBox) mCheckBoxLayout.getChildAt(i);
                final String tag = (String) child.getTag(R.id.tag_value);
                // Each option is assumed to have a non-null value; a null tag_value would throw on
                // equals.
                child.setChecked(tag.equals(result.getResult()));
            }
        } else {
            final int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                final CheckBox child = (CheckBox) mCheckBoxLayout.getChildAt(i);
                child.setChecked(false);
            }
        }
        // The title follows the stored judge: QUALIFIED shows conforming, any other nonzero value
        // shows not conforming, and 0 shows undefined. The last write in this branch is the stored
        // judge itself, so mJoin ends with that raw value whatever the title shows.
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
            mJoin.setJudge(result.getJudge());
        } else {
            // A missing judge counts as undefined.
            mJoin.setJudge(0);
            mResult.setTitle("未定义");
        }
        setJudgeIfNotApplicable(judge);
    }

    /**
     * Only ticks the result view's box when the judge equals the not-applicable ordinal; it sets
     * no title or judge itself.
     */
    private void setJudgeIfNotApplicable(Integer judge){
        if(judge!=null&&judge ==JudgeResult.NOT_APPLICABLE.ordinal()){
            mResult.setCheckBoxChecked(true);
        }
    }

    @Override
    public void showDialog() {
        // True from the dialog triggers uploadData; false clears the form first and then calls
        // coverLocalData.
        JNDDialogUtils.showCoverDialog(getContext(), isUpload -> {
            if(isUpload){
                mPresenter.uploadData();
            }else{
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
