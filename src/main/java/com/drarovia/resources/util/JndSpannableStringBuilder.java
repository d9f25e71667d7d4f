/*
 * Builds colored text piece by piece: append adds text in the skin's default text color and
 * records its range, setTextColor recolors that last range, and build hands back the result and
 * starts over.
 */
package com.drarovia.resources.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.raltelin.asenbase.BaseApp;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;

//多个文字颜色 SpannableStringBuilder 封装获取builder
public class JndSpannableStringBuilder {
    private SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
    private StringBuilder sb = new StringBuilder();
    /**
     * Range of the most recent append; sb receives the same text as spannableBuilder, so its
     * length gives the offsets.
     */
    private int start = 0;
    private int end = 0;

    
    /**
     * For example append("Total: ") sets the range to 0..7 and append("42") to 7..9, so a
     * following setTextColor colors only "42". A null text throws.
     */
    public JndSpannableStringBuilder append(String text) {
        this.start = sb.toString().length();
        this.end = sb.toString().length() + text.length();
        spannableBuilder.append(text);
        sb.append(text);
        spannableBuilder.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(BaseApp.getInstance(),
                                SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),R.color.textColor))), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }
    
    /**
     * colorId is a color resource id, resolved with the application context; called before any
     * append, the range is 0..0 and no character is recolored.
     */
    public JndSpannableStringBuilder setTextColor(int colorId) {
        spannableBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(BaseApp.getInstance(), colorId)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    
    public SpannableStringBuilder build() {
        // The offsets are reset and a fresh spannableBuilder is started, so later appends do not
        // touch the returned result.
        SpannableStringBuilder result = spannableBuilder;
        spannableBuilder = new SpannableStringBuilder();
        sb = new StringBuilder();
        start = 0;
        end = 0;
        return result;
    }
}
