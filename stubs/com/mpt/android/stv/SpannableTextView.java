// Stand-in for SpannableTextView (com.mpt.android.stv, not served): a TextView showing the slices added to it, each
// with its own size, colour and super/subscript, once display() is called.
package com.mpt.android.stv;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpannableTextView extends TextView {

    private final List<Slice> slices = new ArrayList<>();

    public SpannableTextView(Context context) {
        super(context);
    }

    public SpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addSlice(Slice slice) {
        slices.add(slice);
    }

    /** shows the slices added so far */
    public void display() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (Slice slice : slices) {
            int start = builder.length();
            builder.append(slice.text);
            int end = builder.length();
            if (start == end) {
                continue;
            }
            if (slice.textSize > 0) {
                builder.setSpan(new AbsoluteSizeSpan(slice.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (slice.textColor != null) {
                builder.setSpan(new ForegroundColorSpan(slice.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (slice.superscript || slice.subscript) {
                builder.setSpan(slice.superscript ? new SuperscriptSpan() : new SubscriptSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(0.7f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }

    /** removes all slices and the text */
    public void reset() {
        slices.clear();
        setText("");
    }
}
