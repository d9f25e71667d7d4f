/*
 * Shows a read-only detail page for one recorded dewatering check, where the outcome is one choice
 * among the item's configured options. init builds one disabled CheckBox per option from the
 * CellPassBean, tagging each with its type and value, and writes the fixed requirement text plus
 * any remark. getData hands the bean to the presenter. setData then fills the instruments, maps
 * the judge code to the verdict text, appends a text line with the stored result, and ticks the
 * checkbox whose tagged value equals that result. init has to run before setData, because the
 * ticking only looks at checkboxes already in the layout.
 */
package com.gallatix.jndproductstandard.celldetail.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.annotate.product_stander.JudgeResultStatus;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.cell.bean.CellPassBean;
import com.drarovia.api.productstandard.cell.out.BlockPhysicsDewatering;
import com.drarovia.api.productstandard.standard.entity.CompanyItemOption;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.TextResultView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.DeviceChooseTextView;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.cell.view.TestRequirementFragment;
import com.gallatix.jndproductstandard.celldetail.contract.IPhysics48DewateringDetailContract;
import com.gallatix.jndproductstandard.celldetail.presenter.Physics48DewateringDetailPresenterImpl;

import java.util.List;

public class Physics48DewateringDetailFragment extends JndFragment implements IPhysics48DewateringDetailContract.View {

    private LinearLayout mCheckBoxLayout; //检验结果
    private DeviceChooseTextView mChoose;
    private TextResultView mResult;//结果
    private TextView mTestRequest;//测试要求
    private ContainerLayout mTitle;
    private SpannableTextView mSpannable;
    /**
     * Read from the "cell_pass_bean" argument in getBundleExtras. onView, init and getData all
     * dereference it.
     */
    private CellPassBean mBean;
    private IPhysics48DewateringDetailContract.Presenter mPresenter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new Physics48DewateringDetailPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle("检验记录详情");
        titleBarView.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {
        mPresenter.getBlockPhysicsDewateringByTypeAndDataId(mBean);
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_physics48_dewatering_detail;
    }

    @Override
    protected void onView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        mTestRequest = view.findViewById(R.id.test_request);
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
        mResult = view.findViewById(R.id.result);
        mChoose = view.findViewById(R.id.choose);
        mTitle = view.findViewById(R.id.title);
        mChoose.detailMode();
        // Must come after the lookups, since init fills mCheckBoxLayout, mSpannable, mTestRequest
        // and mTitle.
        init();
    }

    private void init() {
        mTitle.setTitleText(mBean.getName());
        mTestRequest.setText(mBean.getTestTitle());
        List<CompanyItemOption> companyItemOptions = mBean.getCompanyItemOptions();
        // A null or empty option list adds no checkboxes. setData then has nothing to tick, and
        // only the appended result line shows the outcome.
        if (companyItemOptions != null && companyItemOptions.size() > 0) {
            for (int i = 0; i < companyItemOptions.size(); i++) {
                CompanyItemOption companyItemOption = companyItemOptions.get(i);
                CheckBox mOneCheckBox = new CheckBox(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only boxes after the first get a 15 px top gap. Margins and padding here are raw
                // pixels, while setTextSize(15) is in sp.
                if (i != 0) {
                    lp.topMargin = 15;
                }
                lp.leftMargin = 5;
                mOneCheckBox.setLayoutParams(lp);
                mOneCheckBox.setTextColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                mOneCheckBox.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_style));
                mOneCheckBox.setTextSize(15);
                mOneCheckBox.setPadding(15, 0, 0, 0);
                mOneCheckBox.setGravity(Gravity.CENTER_VERTICAL);
                mOneCheckBox.setText(companyItemOption.getResultValue());
                // The value tag is what setData compares with the stored result to decide which
                // box is checked.
                mOneCheckBox.setTag(R.id.tag_type, companyItemOption.getResultType());
                mOneCheckBox.setTag(R.id.tag_value, companyItemOption.getResultValue());
                mOneCheckBox.setTextColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                // Disabled, so the user cannot change the choice that is shown.
                mOneCheckBox.setEnabled(false);
                // Inserted at index i, so the boxes keep the option order at the start of the
                // layout, ahead of anything setData appends.
                mCheckBoxLayout.addView(mOneCheckBox, i);
            }
        }
        mTestRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putLong(Constant.ID, mBean.getmRequestId());
                addFragment(new TestRequirementFragment(), bundle);
            }
        });
        //描述
        mSpannable.addSlice(new Slice.Builder("粉质浮在水面保持30min不下沉")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // When there is a remark, it is appended directly after the fixed 30 min description in
        // the same line. display() comes after the last slice.
        if (!TextUtils.isEmpty(mBean.getArgumentRemark())) {
            mSpannable.addSlice(new Slice.Builder(mBean.getArgumentRemark())
                    .textSize(DisplayUtil.sp2px(getContext(), 14))
                    .textColor(ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                    .build());
        }
        mSpannable.display();
        // Default verdict until setData maps a judge code.
        mResult.setText("未定义");
    }

    /**
     * 测试要求跳转
     */
    private void jumpTestRequirementFragment() {
        Bundle bundle = new Bundle();
        bundle.putLong(Constant.ID, mBean.getmRequestId());
        addFragment(new TestRequirementFragment(), bundle);
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // A missing key leaves mBean null, and the dereferences in onView then throw.
        mBean = bundle.getParcelable("cell_pass_bean");
    }

    @Override
    public void setData(BlockPhysicsDewatering blockPhysicsDewatering) {
        String instrumentCodeList = blockPhysicsDewatering.getInstrumentCodeList();
        String instrumentNameList = blockPhysicsDewatering.getInstrumentNameList();
        // Code and name are set independently. An empty one keeps whatever the chooser already
        // shows, and nothing is cleared here.
        if (!TextUtils.isEmpty(instrumentCodeList)) {
            mChoose.setDeviceCode(instrumentCodeList);
        }
        if (!TextUtils.isEmpty(instrumentNameList)) {
            mChoose.setDeviceName(instrumentNameList);
        }
        // A null judge leaves both the verdict and the layout untouched. A judge of 0 only resets
        // the verdict to 未定义 and adds no line.
        Integer judge = blockPhysicsDewatering.getJudge();
        if (judge != null) {
            if (judge != 0) {
                // For any non-zero judge, a text line holding the stored result is appended after
                // the checkboxes, and for NOT_APPLICABLE its text becomes 不适用. A judge matching
                // none of the four statuses still appends the line but keeps the previous verdict.
                // Each call appends another line, so two setData calls show two lines.
                TextView textView = new TextView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textView.setLayoutParams(lp);
                textView.setTextColor(ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                textView.setTextSize(15);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setText(blockPhysicsDewatering.getResult());
                if (judge == JudgeResultStatus.UNDEFINED.status) {
                    mResult.setText("未定义");
                } else if (judge == JudgeResultStatus.QUALIFIED.status) {
                    mResult.setText("符合");
                } else if (judge == JudgeResultStatus.UN_QUALIFIED.status) {
                    mResult.setText("不符合");
                } else if (judge == JudgeResultStatus.NOT_APPLICABLE.status) {
                    mResult.setText("不适用");
                    textView.setText("不适用");
                }
                mCheckBoxLayout.addView(textView);
            } else {
                mResult.setText("未定义");
            }
        }
        // Checks only the box whose value tag equals the result and unchecks the rest. For
        // example, with options "A" and "B" and result "B", only the second box is checked.
        // Children that are not CheckBoxes, such as the appended result line, are skipped.
        if (!TextUtils.isEmpty(blockPhysicsDewatering.getResult())) {
            int childCount = mCheckBoxLayout.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = mCheckBoxLayout.getChildAt(i);
                if (childAt instanceof CheckBox) {
                    String mValue = (String) childAt.getTag(R.id.tag_value);
                    ((CheckBox) childAt).setChecked(mValue.equals(blockPhysicsDewatering.getResult()));
                }
            }
        }
    }
}
