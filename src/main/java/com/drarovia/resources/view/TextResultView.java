/*
 * Skins its background and text colour when constructed. On setText(String) it colours the text by
 * exact match: "符合" or "合格" turns green, "不符合" or "不合格" turns red, and any other text uses the
 * skin's textColor.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

public class TextResultView extends AppCompatTextView {
    public TextResultView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(context, R.color.bgColor)));
        setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
    }

    public TextResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Resetting to textColor first stops a reused view from keeping an earlier green or red. Only
     * the exact strings match, so surrounding spaces fall back to textColor. This overload takes a
     * String, so a call with a CharSequence goes to the inherited setText and skips the colouring.
     */
    public void setText(String text) {
        super.setText(text);
        setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));
        if ("符合".equals(text) || "合格".equals(text)) {
            setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen)));
        }
        if ("不符合".equals(text) || "不合格".equals(text)) {
            setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed)));
        }
    }
}
