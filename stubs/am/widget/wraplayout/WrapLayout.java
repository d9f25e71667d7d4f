// Stand-in for am.widget:wraplayout's WrapLayout (not served): lays its children left to right in rows that wrap,
// with horizontal/vertical spacing; children in a row align top, center or bottom (wlyGravity, per child
// wlyLayout_gravity).
package am.widget.wraplayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class WrapLayout extends ViewGroup {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_BOTTOM = 2;

    private int horizontalSpacing;
    private int verticalSpacing;
    private int gravity = GRAVITY_TOP;
    /** first child index of each row, and each row's height, from the last measure */
    private final List<Integer> rowStarts = new ArrayList<>();
    private final List<Integer> rowHeights = new ArrayList<>();

    public WrapLayout(Context context) {
        this(context, null);
    }

    public WrapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WrapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WrapLayout, defStyleAttr, 0);
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.WrapLayout_wlyHorizontalSpacing, 0);
        verticalSpacing = a.getDimensionPixelSize(R.styleable.WrapLayout_wlyVerticalSpacing, 0);
        gravity = a.getInt(R.styleable.WrapLayout_wlyGravity, GRAVITY_TOP);
        a.recycle();
    }

    /** number of rows of the last layout */
    public int getNumRows() {
        return rowStarts.size();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        rowStarts.clear();
        rowHeights.clear();
        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (rowStarts.isEmpty() || rowWidth + horizontalSpacing + w > maxWidth) {
                if (!rowStarts.isEmpty()) {
                    rowHeights.add(rowHeight);
                    height += rowHeight + verticalSpacing;
                }
                rowStarts.add(i);
                rowWidth = w;
                rowHeight = h;
            } else {
                rowWidth += horizontalSpacing + w;
                rowHeight = Math.max(rowHeight, h);
            }
            widest = Math.max(widest, rowWidth);
        }
        if (!rowStarts.isEmpty()) {
            rowHeights.add(rowHeight);
            height += rowHeight;
        }
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (int row = 0; row < rowStarts.size(); row++) {
            int end = row + 1 < rowStarts.size() ? rowStarts.get(row + 1) : getChildCount();
            int rowHeight = rowHeights.get(row);
            int left = getPaddingLeft();
            for (int i = rowStarts.get(row); i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                int g = gravity;
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                if (lp instanceof WrapLayout.LayoutParams && ((WrapLayout.LayoutParams) lp).gravity >= 0) {
                    g = ((WrapLayout.LayoutParams) lp).gravity;
                }
                int h = child.getMeasuredHeight();
                int y = g == GRAVITY_CENTER ? top + (rowHeight - h) / 2 : g == GRAVITY_BOTTOM ? top + rowHeight - h : top;
                child.layout(left, y, left + child.getMeasuredWidth(), y + h);
                left += child.getMeasuredWidth() + horizontalSpacing;
            }
            top += rowHeight + verticalSpacing;
        }
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        /** -1: the layout's wlyGravity */
        public int gravity = -1;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WrapLayout_Layout);
            gravity = a.getInt(R.styleable.WrapLayout_Layout_wlyLayout_gravity, -1);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
