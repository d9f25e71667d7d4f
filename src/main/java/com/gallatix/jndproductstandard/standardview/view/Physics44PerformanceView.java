/*
 * Shows a fixed requirement text plus a remark, and lists result options as read-only check boxes.
 * Request values are ignored: only setRemark changes the request line, redrawing through
 * setArgumentVule once onFindRequestView has found the SpannableTextView. setResultData rebuilds
 * every check box in mCheckBoxLayout on each call, so onFindResultView must have run before it.
 */
package com.gallatix.jndproductstandard.standardview.view;

import android.content.Context;
import android.graphics.Color;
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

public class Physics44PerformanceView extends BaseStandardView {
    private SpannableTextView mSpannable;
    /**
     * Check box container from the result layout; setResultData replaces all of its children.
     */
    private LinearLayout mCheckBoxLayout;
    private String argumentRemark = "";

    public Physics44PerformanceView(Context context) {
        super(context);
    }

    public Physics44PerformanceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics44PerformanceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_44_performance_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_44_performance_result;
    }

    @Override
    public void onFindRequestView(View view) {
        mSpannable = view.findViewById(R.id.spannable);
        // Draws the fixed text at once, with an empty remark until setRemark is called.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View view) {
        mCheckBoxLayout = view.findViewById(R.id.check_box_layout);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBean) {

    }

    @Override
    public void setResultData(List<ResultBean> resultBean) {
        // Clears old boxes first, so repeated calls do not stack them; a null or empty list leaves
        // the container empty.
        mCheckBoxLayout.removeAllViews();
        if (resultBean != null && resultBean.size() > 0) {
            for (int i = 0; i < resultBean.size(); i++) {
                ResultBean bean = resultBean.get(i);
                CheckBox checkBox = new CheckBox(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the boxes after the first get a top margin, so three beans give gaps above
                // the second and third only. Margins and paddings here are raw pixels, not dp.
                if (i != 0) {
                    layoutParams.topMargin = 15;
                }
                layoutParams.leftMargin = 5;
                checkBox.setLayoutParams(layoutParams);
                checkBox.setTextColor(Color.WHITE);
                // Removing the button drawable hides the default box; the skinned round drawable,
                // set as the start compound drawable 10px from the text, shows the state instead.
                checkBox.setButtonDrawable(null);
                checkBox.setCompoundDrawablePadding(10);
                checkBox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
                // setTextSize takes sp, so this is 15sp, unlike the pixel margins.
                checkBox.setTextSize(15);
                checkBox.setPadding(15, 0, 0, 0);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);
                checkBox.setText(bean.getTitle());
                // The bean's tag is stored as an Integer under tag_type, and the title under
                // tag_value, so code can read a box's meaning back without parsing its text.
                checkBox.setTag(R.id.tag_type, Integer.valueOf(bean.getTag()));
                checkBox.setTag(R.id.tag_value, bean.getTitle());
                checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                // Not clickable, so the user cannot toggle these boxes; they only display options.
                checkBox.setClickable(false);
                // After removeAllViews, index i always equals the current child count, so each box
                // is appended in list order; e.g. the third bean goes to index 2, after two boxes.
                mCheckBoxLayout.addView(checkBox, i);
            }
        }
    }

    @Override
    public void setRemark(List<String> remarks) {
        // Joins remarks with no separator; a null or empty list clears the remark before
        // redrawing.
        if (remarks != null && remarks.size() > 0) {
            StringBuffer sb = new StringBuffer();
            for (String s : remarks) {
                sb.append(s);
            }
            argumentRemark = sb.toString();
        } else {
            argumentRemark = "";
        }
        setArgumentVule();
    }

    private void setArgumentVule() {
        // reset keeps repeated redraws from duplicating the fixed text.
        mSpannable.reset();
        // The fixed requirement text comes first, then the remark or an empty slice.
        mSpannable.addSlice(new Slice.Builder("擦试10次后能去除").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "").textSize(DisplayUtil.sp2px(getContext(), 14)).textColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))).build());
        mSpannable.display();
    }
}
