/*
 * Shows a redissolve requirement and a read-only list of result options for one product-standard
 * check. On the request side, a fixed phrase followed by any remark text is rendered into
 * mSpannable. That text is rebuilt whenever onFindRequestView or setRemark runs. On the result
 * side, each ResultBean becomes a non-clickable CheckBox inside mCheckBoxLayout. Both view fields
 * are assigned only in the onFind callbacks and are used without a null check, so the setters
 * depend on those callbacks having run first.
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

public class Physics52RedissolveView extends BaseStandardView {

    private SpannableTextView mSpannable;
    private LinearLayout mCheckBoxLayout;

    /**
     * Joined remark text shown after the fixed phrase; it stays empty until setRemark receives a
     * non-empty list.
     */
    private String argumentRemark = "";

    public Physics52RedissolveView(Context context) {
        super(context);
    }

    public Physics52RedissolveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Physics52RedissolveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getRequestLayout() {
        return R.layout.physics_52_redissolve_request;
    }

    @Override
    public int getCheckResultLayout() {
        return R.layout.physics_52_redissolve_result;
    }

    @Override
    public void onFindRequestView(View requestView) {
        this.mSpannable = requestView.findViewById(R.id.spannable);
        // Renders immediately, so the fixed phrase appears even before any remark arrives.
        setArgumentVule();
    }

    @Override
    public void onFindResultView(View resultView) {
        this.mCheckBoxLayout = resultView.findViewById(R.id.check_box_layout);
    }

    @Override
    public void setRequestData(List<RequestBean> requestBeans) {

    }

    @Override
    public void setResultData(List<ResultBean> resultBeans) {
        // Clearing first makes repeated calls replace the old boxes instead of appending to them.
        // A null or empty list therefore leaves the layout empty.
        mCheckBoxLayout.removeAllViews();
        if (null != resultBeans && resultBeans.size() > 0) {
            for (int i=0;i<resultBeans.size();i++) {
                ResultBean bean = resultBeans.get(i);

                CheckBox checkBox = new CheckBox(getContext());

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only boxes after the first get a 15-pixel top gap, so the first one sits flush
                // with the layout top. These margins and paddings are raw pixels, not dp.
                if (i != 0)
                    layoutParams.topMargin = 15;
                layoutParams.leftMargin = 5;
                checkBox.setLayoutParams(layoutParams);
                checkBox.setPadding(15, 0, 0, 0);
                checkBox.setTextColor(Color.WHITE);
                // With the default button removed, the skinned round drawable set as the start
                // compound drawable acts as the check mark, 10 pixels from the text.
                checkBox.setButtonDrawable(null);
                checkBox.setCompoundDrawablePadding(10);
                checkBox.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.transparent));
                checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_round_blue_stander), 0, 0, 0);
                checkBox.setTextSize(15);
                checkBox.setPadding(15, 0, 0, 0);
                checkBox.setGravity(Gravity.CENTER_VERTICAL);

                checkBox.setText(bean.getTitle());
                // The bean's tag is boxed under tag_type and the title is stored again under
                // tag_value, so later code can read both from the box without the bean.
                checkBox.setTag(R.id.tag_type, Integer.valueOf(bean.getTag()));
                checkBox.setTag(R.id.tag_value, bean.getTitle());

                checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
                // The boxes only display results, so taps do not toggle them. Inserting at index i
                // keeps the list order of the beans.
                checkBox.setClickable(false);
                mCheckBoxLayout.addView(checkBox, i);
            }
        }
    }

    @Override
    public void setRemark(List<String> remarks) {
        if (null != remarks && remarks.size() > 0) {
            // Remarks are joined with no separator, so ["a", "b"] becomes "ab".
            StringBuffer bufferRemark = new StringBuffer();
            for (String str : remarks) {
                bufferRemark.append(str);
            }
            argumentRemark = bufferRemark.toString();
        }else
            argumentRemark = "";
        setArgumentVule();
    }

    private void setArgumentVule() {
        // Clearing the slices first keeps each call from adding a second copy of the text.
        mSpannable.reset();

        // Fixed requirement text, meaning a clear or uniform liquid with no solids, drawn at 14sp
        // in the skin's text color.
        mSpannable.addSlice(new Slice.Builder("澄清或均匀无固状物的液体")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        // The remark slice is added even when it is empty, in which case it adds no visible text.
        mSpannable.addSlice(new Slice.Builder(!TextUtils.isEmpty(argumentRemark) ? argumentRemark : "")
                .textSize(DisplayUtil.sp2px(getContext(), 14))
                .textColor(ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)))
                .build());
        mSpannable.display();
    }

}
