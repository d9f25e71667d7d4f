// Stand-in for skin-support's background/text helpers (not served): remembers the resources a view's XML gave for
// background, textColor, textColorHint and src, and sets the current skin's twin of each.
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import skin.support.content.res.SkinCompatResources;

public class SkinCompatHelper implements SkinCompatSupportable {
    /**
     * Only these four attributes follow the skin; compound drawables such as drawableLeft, and
     * tints, which the library's text, image and background helpers also re-skin, keep what XML
     * set.
     */
    private static final int[] ATTRS = {android.R.attr.background, android.R.attr.textColor,
            android.R.attr.textColorHint, android.R.attr.src};

    private final java.lang.ref.WeakReference<View> viewRef;
    private final int[] ids = new int[ATTRS.length];

    public SkinCompatHelper(View view, AttributeSet attrs, int defStyleAttr) {
        this.viewRef = new java.lang.ref.WeakReference<>(view);
        if (attrs == null) {
            return;
        }
        int[] sorted = ATTRS.clone();
        java.util.Arrays.sort(sorted);
        TypedArray a = view.getContext().obtainStyledAttributes(attrs, sorted, defStyleAttr, 0);
        try {
            for (int i = 0; i < ATTRS.length; i++) {
                ids[i] = a.getResourceId(java.util.Arrays.binarySearch(sorted, ATTRS[i]), 0);
            }
        } finally {
            a.recycle();
        }
    }

    public boolean hasSkinnableAttrs() {
        for (int id : ids) {
            if (id != 0) {
                return true;
            }
        }
        return false;
    }

    /** false once the view is gone */
    public boolean isAlive() {
        return viewRef.get() != null;
    }

    @Override
    public void applySkin() {
        View view = viewRef.get();
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        try {
            if (ids[0] != 0) {
                int padL = view.getPaddingLeft(), padT = view.getPaddingTop(), padR = view.getPaddingRight(), padB = view.getPaddingBottom();
                view.setBackground(ContextCompat.getDrawable(context, SkinCompatResources.getTargetResId(context, ids[0])));
                view.setPadding(padL, padT, padR, padB);
            }
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (ids[1] != 0) {
                    textView.setTextColor(ContextCompat.getColorStateList(context, SkinCompatResources.getTargetResId(context, ids[1])));
                }
                if (ids[2] != 0) {
                    textView.setHintTextColor(ContextCompat.getColorStateList(context, SkinCompatResources.getTargetResId(context, ids[2])));
                }
            }
            if (view instanceof ImageView && ids[3] != 0) {
                ((ImageView) view).setImageResource(SkinCompatResources.getTargetResId(context, ids[3]));
            }
        } catch (android.content.res.Resources.NotFoundException e) {
            // a resource of another type (e.g. a colour state list given as src): keep what XML set
        }
    }
}
