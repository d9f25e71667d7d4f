/*
 * Shows the dewatering test's fixed requirement sentence with remarks appended, and lists each
 * result entry as a non-clickable check box. setRemark joins the remarks and rebuilds the
 * requirement text via setArgumentVule, which needs mSpannable from onFindRequestView.
 * setResultData rebuilds the check boxes inside the layout found by onFindResultView. Each view
 * must therefore be found before its setter runs. Request data is not used by this view.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.drarovia.api.productstandard.enterprise_standard.bean.RequestBean;
import com.drarovia.api.productstandard.enterprise_standard.bean.ResultBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.todoodle.util.DisplayUtil;
import com.mpt.android.stv.Slice;
import com.mpt.android.stv.SpannableTextView;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standardview.BaseStandardView;

import java.util.List;

public class Physics48DewateringView extends BaseStandardView {

    /**
     * Remarks joined into one string; empty until setRemark supplies any.
     */
    private String argumentRemark = "";
    private LinearLayout mCheckBoxLayout;
    private SpannableTextView mSpannable;

    public Physics48DewateringView(Context context) {
        super(context);
    }

    public Physics48DewateringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics48DewateringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_48_dewatering_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_48_dewatering_result;
    }

    @Override
    public void onFindRequestView(View root) {
        mSpannable = root.findViewById(R.id.spannable);
        // Shows the fixed sentence alone until remarks arrive.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View root) {
        mCheckBoxLayout = root.findViewById(R.id.check_box_layout);
    }

    @Override
    public void setRequestData(List<RequestBean> mRequestInfoBeanList) {

    }

    @Override
    public void setResultData(List<ResultBean> mResultBeanList) {
        // Clearing first makes repeated calls replace the boxes instead of stacking new ones under
        // the old. A null or empty list leaves the layout empty.
        mCheckBoxLayout.removeAllViews();
        if (mResultBeanList != null && mResultBeanList.size() > 0) {
            for (int i = 0; i < mResultBeanList.size(); ++i) {
                ResultBean resultBean = mResultBeanList.get(i);
                CheckBox checkBox = new CheckBox(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only boxes after the first get a top gap, so the list starts flush with the
                // layout's top. Margins and padding here are raw pixels, while setTextSize(15) is
                // in scaled pixels.
                if (i != 0) {
                    lp.topMargin = 15;
                }
                lp.leftMargin = 5;
                checkBox.setLayoutParams(lp);
                checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                checkBox.setButtonDrawable(ContextCompat.getDrawable(getContext(), R.drawable.checkbox_style));
                checkBox.setTextSize(15);
                checkBox.setPadding(15, 0, 0, 0);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                checkBox.setText(resultBean.getTitle());
                // Each box carries the entry's tag as an Integer under tag_type and its title
                // under tag_value. Code reading the boxes back can then identify each entry
                // without parsing the label.
                checkBox.setTag(R.id.tag_type, Integer.valueOf(resultBean.getTag()));
                checkBox.setTag(R.id.tag_value, resultBean.getTitle());
                checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                // Not clickable, so the user cannot toggle the boxes.
                checkBox.setClickable(false);
                // Index i matches the loop order because the layout was emptied above.
                mCheckBoxLayout.addView(checkBox, i);
            }
        }

    }

    @Override
    public void setRemark(List<String> mRemarkList) {
        //备注
        if (mRemarkList != null && mRemarkList.size() > 0) {
            // Remarks are concatenated without separators, so ["a", "b"] becomes "ab".
            StringBuffer stringBuffer = new StringBuffer();
            for (String s : mRemarkList) {
                stringBuffer.append(s);
            }
            argumentRemark = stringBuffer.toString();
        } else {
            argumentRemark = "";
        }
        setArgumentVule();
    }

    /**
     * Clears the old slices and adds two 14sp slices in the skin's text color: the fixed sentence,
     * then the remark, which is empty when null or blank. display then renders them.
     */
    private void setArgumentVule() {
        // 设置说明
        mSpannable.reset();
        mSpannable.addSlice(new Slice.Builder("粉质浮在水面保持30min不下沉")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))).build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor((ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))))
                .build());
        mSpannable.display();
    }
}
