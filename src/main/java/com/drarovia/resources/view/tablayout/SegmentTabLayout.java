/*
 * Segmented tab bar. setTabData stores the titles, and notifyDataSetChanged rebuilds one TextView
 * per title in a horizontal LinearLayout. updateTabStyles then paints the rounded, bordered bar
 * and fills the selected tab. onMeasure fixes each tab's width before the normal measure pass, and
 * dispatchDraw draws dividers between tabs after the children. Tapping a tab selects it and calls
 * onTabSelect, or calls onTabReselect when it is already current.
 */
package com.drarovia.resources.view.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarovia.resources.view.tablayout.listener.OnTabSelectListener;

/**
 * 分段选择控件：圆角边框内一排选项，每项取文字所需宽度(平分宽度更宽时取平分宽度)，选中项填充指示色
 */
public class SegmentTabLayout extends FrameLayout {

    /**
     * Fill of the selected tab, and also the default border and divider color.
     */
    private static final int INDICATOR_COLOR = Color.parseColor("#0F83FF");

    private final LinearLayout mTabsContainer;
    private String[] mTitles = new String[0];
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    private int mBarColor = Color.TRANSPARENT;
    private int mBarStrokeColor = INDICATOR_COLOR;
    private int mDividerColor = INDICATOR_COLOR;
    private int mTextColor = Color.WHITE;
    /**
     * Defaults to 14sp; android:textSize in XML overrides it.
     */
    private float mTextSizePx;
    /** 每个选项的最小宽度(px)，0 为按文字或平分 */
    private float mTabWidth;
    private final float mDensity;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDensity = context.getResources().getDisplayMetrics().density;
        mTextSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        if (attrs != null) {
            // Reads only these two framework attributes; indexes 0 and 1 follow the order of this
            // array.
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor});
            mTextSizePx = ta.getDimension(0, mTextSizePx);
            mTextColor = ta.getColor(1, mTextColor);
            ta.recycle();
        }
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(String[] titles) {
        // Null becomes an empty array, so the loops below never see null.
        mTitles = titles == null ? new String[0] : titles;
        notifyDataSetChanged();
    }

    /**
     * 按当前数据重建所有选项
     */
    public void notifyDataSetChanged() {
        // Rebuilding drops the old tabs and their listeners; each new listener captures its own
        // position.
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mTitles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizePx);
            int padding = (int) (10 * mDensity);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> {
                // Selection changes before the listener runs, so getCurrentTab inside onTabSelect
                // already returns the new index.
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) mListener.onTabSelect(position);
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            // WRAP_CONTENT is only a starting value; onMeasure replaces it with a fixed width.
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Falls back to the first tab when the list shrank past the current index; for example,
        // current 3 with two titles becomes 0.
        if (mCurrentTab >= mTitles.length) mCurrentTab = 0;
        updateTabStyles();
    }

    private void updateTabStyles() {
        // 4dp corners, used for the bar and for the outer corners of the first and last tabs.
        float radius = 4 * mDensity;
        GradientDrawable bar = new GradientDrawable();
        bar.setColor(mBarColor);
        bar.setCornerRadius(radius);
        // The border is 1dp wide, but never thinner than 1px.
        bar.setStroke((int) Math.max(1, mDensity), mBarStrokeColor);
        setBackground(bar);
        int count = mTabsContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == mCurrentTab;
            tab.setTextColor(selected ? Color.WHITE : mTextColor);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(selected ? INDICATOR_COLOR : Color.TRANSPARENT);
            // The radii array runs top-left, top-right, bottom-right, bottom-left as x/y pairs.
            // Only the first tab rounds its left corners and only the last its right corners, so
            // the fills match the bar outline; a single tab rounds all four.
            float l = i == 0 ? radius : 0;
            float r = i == count - 1 ? radius : 0;
            bg.setCornerRadii(new float[]{l, l, r, r, r, r, l, l});
            tab.setBackground(bg);
            tab.setSelected(selected);
        }
        invalidate();
    }

    /**
     * 每项宽度取文字所需宽度、设置的选项宽度与控件定宽时平分宽度中的最大者
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = mTabsContainer.getChildCount();
        boolean exact = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY;
        // The available width excludes this layout's padding, and it is used only when the width
        // mode is EXACTLY.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < count; i++) {
            View tab = mTabsContainer.getChildAt(i);
            tab.measure(unspecified, unspecified);
            // The integer split spreads the remainder; width 100 over 3 tabs gives 33-0, 66-33 and
            // 100-66, i.e. 33, 33 and 34.
            int share = exact ? width * (i + 1) / count - width * i / count : 0;
            // Each tab takes the largest of its text width, its share and mTabWidth. Text 80,
            // share 33 and tab width 0 give 80, so tabs can grow wider than the bar.
            tab.getLayoutParams().width = Math.max(tab.getMeasuredWidth(), Math.max(share, (int) mTabWidth));
        }
        // The normal pass measures the container again with the widths just set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(android.graphics.Canvas canvas) {
        super.dispatchDraw(canvas);
        // 分隔线
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setColor(mDividerColor);
        paint.setStrokeWidth(Math.max(1, mDensity));
        // Draws a line at the right edge of every tab except the last, across the full height of
        // the view.
        for (int i = 0; i < mTabsContainer.getChildCount() - 1; i++) {
            View tab = mTabsContainer.getChildAt(i);
            float x = tab.getRight();
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
    }

    public void setCurrentTab(int currentTab) {
        // Negative indexes are ignored; with no titles, any non-negative index is stored.
        if (currentTab < 0 || (mTitles.length > 0 && currentTab >= mTitles.length)) return;
        mCurrentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * Rebuilds the bar and tab drawables right away, as the other color setters do.
     */
    public void setmBarColor(int barColor) {
        this.mBarColor = barColor;
        updateTabStyles();
    }

    public void setmBarStrokeColor(int barStrokeColor) {
        this.mBarStrokeColor = barStrokeColor;
        updateTabStyles();
    }

    public void setDividerColor(int dividerColor) {
        this.mDividerColor = dividerColor;
        updateTabStyles();
    }

    /**
     * 每个选项的最小宽度(px)
     */
    public void setTabWidth(float tabWidth) {
        // Rebuilding re-adds the tab views, which requests a new layout, so onMeasure applies the
        // new minimum width.
        this.mTabWidth = tabWidth;
        notifyDataSetChanged();
    }
}
