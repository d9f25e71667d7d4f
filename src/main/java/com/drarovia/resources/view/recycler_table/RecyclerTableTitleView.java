/*
 * Builds a table header view from one inflated layout: a header bar with a title and left and
 * right hints, a row of column cells separated by 1px dividers, and an empty-state container that
 * is inflated on demand from a ViewStub. init reads the XML attributes into fields. Those same
 * fields are copied into the empty container once its stub inflates and lays out, so every setter
 * stores its value as well as applying it. The needContainer flag gates showEmpty and
 * setNeedEmpty. addTitle checks and resolves column widths against a 1200dp budget, then
 * createItem builds the cells recursively, nesting a sub-row under an item whose children all
 * carry text.
 */
package com.drarovia.resources.view.recycler_table;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.ScreenShotUtil;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.recycler_table.bean.RecyclerTableTitleItem;
import com.drarovia.resources.view.recycler_table.config.RecyclerTableConfig;

import java.util.List;

public class RecyclerTableTitleView extends LinearLayout {
    private View mRootView;
    private ContainerHeadLayout mContainerHeader;
    private ContainerLayout mContainerEmpty;
    private LinearLayout mLlTitle;
    private ViewStub mVs;
    private View mLine;
    private View mLineTop;

    /**
     * Last value passed to showEmpty. The empty container's layout listener reads it, so a call
     * made before the stub has finished inflating still takes effect.
     */
    private boolean mShowEmpty = false;

    private String mTitle;

    private String mLeftHint;
    private int mLeftHintColor;
    private String mRightHint;
    private int mRightHintColor;

    private SpannableString mLeftSpannable;
    private SpannableString mRightSpannable;
    /**
     * Read from the needEmpty attribute. Together with mNeedContainer it decides in init whether
     * the stub is inflated at once.
     */
    private boolean mNeedEmpty;

    /**
     * A value in dp that is subtracted from the 1200dp width budget in addTitle. Only
     * setPadding(int) changes it, and the change affects only later addTitle calls.
     */
    private int padding = 20;

    /**
     * When false, init hides the header bar and shows the top line, and showEmpty and setNeedEmpty
     * return without doing anything.
     */
    private boolean mNeedContainer = false;

    public RecyclerTableTitleView(Context context) {
        super(context);
        init(context, null);
    }

    public RecyclerTableTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecyclerTableTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet set) {
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_recycler_table, this, true);
        mContainerHeader = mRootView.findViewById(R.id.container_header);
        mLlTitle = mRootView.findViewById(R.id.ll_title);
        mVs = mRootView.findViewById(R.id.vs_empty);
        mLine = mRootView.findViewById(R.id.line);
        mLineTop = mRootView.findViewById(R.id.line_top);

        // With the one-argument constructor attrs is null, so the title and hints come back null
        // and both flags fall back to false.
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.RecyclerTableTitle);
        mTitle = typedArray.getString(R.styleable.RecyclerTableTitle_tableTitle);

        mLeftHint = typedArray.getString(R.styleable.RecyclerTableTitle_leftHint);
        mRightHint = typedArray.getString(R.styleable.RecyclerTableTitle_rightHint);

        // Colors are read as resource ids rather than color values, so they can be mapped through
        // SkinUtil before being resolved to ints below.
        mLeftHintColor = typedArray.getResourceId(R.styleable.RecyclerTableTitle_leftHintColor, R.color.textColor);
        mRightHintColor = typedArray.getResourceId(R.styleable.RecyclerTableTitle_rightHintColor, R.color.textColor);

        mNeedEmpty = typedArray.getBoolean(R.styleable.RecyclerTableTitle_needEmpty, false);
        mNeedContainer = typedArray.getBoolean(R.styleable.RecyclerTableTitle_needContainer, false);
        typedArray.recycle();

        // From here on both color fields hold resolved color ints, which is the form the setters
        // and the empty container take.
        mLeftHintColor = ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context, mLeftHintColor));
        mRightHintColor = ContextCompat.getColor(context, SkinUtil.getInstance().getColorResourceName(context, mRightHintColor));

        if (!TextUtils.isEmpty(mTitle)) {
            mContainerHeader.setTitleText(mTitle);
        }

        if (!TextUtils.isEmpty(mLeftHint)) {
            mContainerHeader.setTitleLeftText(mLeftHint, mLeftHintColor);
        }

        if (!TextUtils.isEmpty(mRightHint)) {
            mContainerHeader.setTitleRightText(mRightHint, mRightHintColor);
        }

        // The top line shows only in non-container mode; setNeedEmpty hides it again or restores
        // it.
        if (!mNeedContainer) {
            mLineTop.setVisibility(VISIBLE);
        }

        // With both flags set, the stub is inflated right away and the normal header parts are
        // hidden. Title and hints reach the empty container later, through the layout listener.
        // With needContainer alone, the header bar stays visible.
        if (mNeedEmpty && mNeedContainer) {
            mContainerHeader.setVisibility(GONE);
            mLlTitle.setVisibility(GONE);
            mLine.setVisibility(GONE);

            initEmptyContainer();
        } else if (!mNeedContainer){
            mContainerHeader.setVisibility(GONE);
            if (mContainerEmpty != null) {
                mContainerEmpty.setVisibility(GONE);
            }

        }
    }

    /**
     * Ignored unless mNeedContainer is true. Going from false to true hides the header parts and
     * the top line and inflates the stub. Passing false while mNeedEmpty is true hides the empty
     * container and restores the top line.
     */
    public void setNeedEmpty(boolean needEmpty) {
        if (!mNeedContainer) {
            return;
        }

        if (!mNeedEmpty && needEmpty) {
            mContainerHeader.setVisibility(GONE);
            mLlTitle.setVisibility(GONE);
            mLine.setVisibility(GONE);
            mLineTop.setVisibility(GONE);

            initEmptyContainer();

            mNeedEmpty = needEmpty;
        } else if (mNeedEmpty) {
            if (!needEmpty) {
                if (mContainerEmpty != null) {
                    mContainerEmpty.setVisibility(GONE);
                }
                mLineTop.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The inflated content is resolved inside a one-shot global layout listener, so
     * mContainerEmpty stays null until the first layout pass after inflation. Until then
     * getEmptyContainerLayout returns null and the setters only store their values.
     */
    private void initEmptyContainer() {
        // ViewStub.inflate replaces the stub in its parent and can run only once; a second call
        // throws IllegalStateException. That is why setNeedContainer checks mVs.getParent() first.
        View inflate = mVs.inflate();
        inflate.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mContainerEmpty = mRootView.findViewById(R.id.cl_vs);

                if (!TextUtils.isEmpty(mTitle)) {
                    mContainerEmpty.setTitleText(mTitle);
                }

                if (!TextUtils.isEmpty(mLeftHint)) {
                    mContainerEmpty.setTitleLeftText(mLeftHint, mLeftHintColor);
                }

                if (!TextUtils.isEmpty(mRightHint)) {
                    mContainerEmpty.setTitleRightText(mRightHint, mRightHintColor);
                }

                // Spannable hints are applied after the plain ones, so when both have been stored
                // the spannable is what shows.
                if (mLeftSpannable != null) {
                    mContainerEmpty.setTitleLeftText(mLeftSpannable);
                }

                if (mRightSpannable != null) {
                    mContainerEmpty.setTitleRightText(mRightSpannable);
                }

                // Applies the last showEmpty request, or hidden if none was made.
                mContainerEmpty.setVisibility(mShowEmpty ? VISIBLE : GONE);

                // Removing the listener stops later layout passes from reapplying the stored
                // values over text set afterwards.
                inflate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 获取表头容器,需要使用头布局细节的重载，请调用其方法
     * @return ContainerHeadLayout
     */
    public ContainerHeadLayout getContainerHeader() {
        return mContainerHeader;
    }

    /**
     * 获取空容器,需要使用头布局细节的重载，请调用其方法
     * @return ContainerLayout
     */
    public ContainerLayout getEmptyContainerLayout() {
        return mContainerEmpty;
    }

    /**
     * 表格无数据时的样式切换
     * @param showEmpty 是否显示空容器
     */
    public void showEmpty(boolean showEmpty) {
        // If the empty container is not resolved yet, only mShowEmpty is recorded and the layout
        // listener applies it later.
        if (!mNeedContainer) {
            return;
        }

        mShowEmpty = showEmpty;
        mContainerHeader.setVisibility(showEmpty ? GONE : VISIBLE);
        mLlTitle.setVisibility(showEmpty ? GONE : VISIBLE);
        mLine.setVisibility(showEmpty ? GONE : VISIBLE);

        if (mContainerEmpty != null) {
            mContainerEmpty.setVisibility(showEmpty ? VISIBLE : GONE);
        }
    }

    public void addTitle(List<RecyclerTableTitleItem> list) {
        // Widths are in pixels. -1 marks the single item that takes the remaining width. -2 is
        // rejected here and is only accepted in nested lists. A null or empty list does nothing,
        // and each call appends to mLlTitle without removing earlier cells.
        if (!ListUtils.isNullOrEmpty(list)) {
            //检验是否大于画布宽度
            int total = 0;
            RecyclerTableTitleItem nullWidthItem = null;
            for (RecyclerTableTitleItem titleItem : list) {
                if (titleItem.getWidth() == -1) {
                    if (nullWidthItem != null) {
                        throw new IllegalArgumentException("不能有两个item指定宽度为RECYCLER_TABLE_LAST_WIDTH");
                    }
                    nullWidthItem = titleItem;
                    continue;
                } else if (titleItem.getWidth() == -2) {
                    throw new IllegalArgumentException("父级不允许指定宽度为RECYCLER_TABLE_SPLIT_WIDTH");
                }

                total += titleItem.getWidth();
            }

            // Example at density 2: the budget is 2400px, and a fixed total of 2500 throws. With a
            // -1 item present, a total of 2360 or more (budget minus 20dp padding) throws, because
            // no positive width would be left for it.
            if (total > ScreenShotUtil.dip2px(BaseApp.getInstance(), 1200)) {
                throw new IllegalArgumentException("宽度总和超过UI设计图最大宽度");
            } else if (total >= ScreenShotUtil.dip2px(BaseApp.getInstance(), 1200 - padding) && nullWidthItem != null) {
                throw new IllegalArgumentException("无法计算未指定宽度item的值");
            }

            if (nullWidthItem != null) {
                // The -1 item gets the budget minus padding, minus the fixed total. For example,
                // at density 2 with padding 20 and total 1000px: dip2px(1180) = 2360, and 2360 -
                // 1000 = 1360px. The padding is also subtracted in the second check above.
                nullWidthItem.setWidth(ScreenShotUtil.dip2px(BaseApp.getInstance(), 1200 - padding) - total);
            }

            // isTitle true adds the leading divider. A null currentLl makes createItem draw into
            // mLlTitle and skip width resolution, since the widths are already final here.
            createItem(list, true, null, null);
        }
    }

    /**
     * 通过传入的RecyclerTableTitleItem集合创建表头item
     * @param list             item列表
     * @param isTitle          是否为一级标题
     */
    private void createItem(List<RecyclerTableTitleItem> list, boolean isTitle, LinearLayout currentLl, RecyclerTableTitleItem recyclerTableTitleItem) {
        // Top-level cells go into mLlTitle; nested calls swap in the row passed as currentLl.
        LinearLayout currentLlTitle = mLlTitle;

        //检验width参数并统一widths
        if (currentLl != null) {
            // Runs only for nested lists. The parent item's width is shared among its children,
            // and every child width is rewritten in place.
            int loseCount = 0;
            int width = recyclerTableTitleItem.getWidth();
            int total = 0;
            RecyclerTableTitleItem nullWidthItem = null;
            for (RecyclerTableTitleItem titleItem : list) {
                if (titleItem.getWidth() == -1) {
                    if (nullWidthItem != null) {
                        throw new IllegalArgumentException("不能有两个item指定宽度为RECYCLER_TABLE_LAST_WIDTH");
                    }
                    nullWidthItem = titleItem;
                    continue;
                } else if (titleItem.getWidth() == -2) {
                    loseCount += 1;
                    continue;
                }

                total += titleItem.getWidth();
            }

            // At this level a -1 item is turned into -2, so it shares the remainder equally with
            // the other -2 items instead of taking all of it.
            if (nullWidthItem != null) {
                loseCount += 1;
                nullWidthItem.setWidth(-2);//参与下面的均分
            }

            if (total > width) {
                throw new IllegalArgumentException("子标题宽度总和大于父标题宽度");
            } else if (total >= width && loseCount != 0) {
                throw new IllegalArgumentException("无法计算未指定宽度item的值");
            }

            int remain = 0;
            if (loseCount > 0) {
                // Integer division; the leftover pixels go to the last item below. Example: parent
                // 101 with children [30, -2, -2] gives total 30, loseCount 2 and remain 35, so the
                // widths become 30, 35, 35.
                remain = (width - total) / loseCount;
            }

            int tempTotal = 0;
            for (int i = 0; i < list.size(); i++) {
                RecyclerTableTitleItem titleItem = list.get(i);
                if (titleItem.getWidth() == -2) {
                    titleItem.setWidth(remain);
                    tempTotal += remain;
                } else {
                    tempTotal += titleItem.getWidth();
                }

                // The last child absorbs the difference, so the children always sum to exactly the
                // parent width. In the example above 101 - 100 makes the last width 36. With [40,
                // 50] under 100, the last width becomes 60.
                if (i == list.size() - 1) {
                    titleItem.setWidth(titleItem.getWidth() + width - tempTotal);
                }
            }

            currentLlTitle = currentLl;
        }

        int offset;
        for (int i = 0; i < list.size(); i++) {
            RecyclerTableTitleItem item = list.get(i);
            // Each cell loses 1px for the divider that follows it, and the first top-level cell
            // loses 2px to cover the leading divider too. Example: [200, 300] lays out as 1 + 198
            // + 1 + 299 + 1 = 500.
            offset = 1;
            if (i == 0 && isTitle) {
                offset = 2;
                //添加第一根分割线
                View tempView = new View(getContext());
                LinearLayout.LayoutParams tempLayoutParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                tempView.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
                tempView.setLayoutParams(tempLayoutParams);
                currentLlTitle.addView(tempView);
            }

            final TextView textView = new TextView(getContext());
            textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), RecyclerTableConfig.DEFAULT_TEXT_COLOR)));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, RecyclerTableConfig.DEFAULT_TITLE_TEXT_SIZE);
            textView.setText(item.getContent());
            textView.setMinHeight(ScreenShotUtil.dip2px(getContext(), 52));
            textView.setGravity(Gravity.CENTER);

            View resultView;
            if (item.getTitleDrawable() != null) {
                Drawable titleDrawable = item.getTitleDrawable();
                // setCompoundDrawables draws using the drawable's current bounds, so they are set
                // to its minimum size first. The text view is wrapped in a fixed-width FrameLayout
                // so that text and icon stay centered as a group.
                titleDrawable.setBounds(0, 0, titleDrawable.getMinimumWidth(), titleDrawable.getMinimumHeight());
                textView.setCompoundDrawablePadding(ScreenShotUtil.dip2px(getContext(), 10));

                FrameLayout frameLayout = new FrameLayout(getContext());
                resultView = frameLayout;
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = item.getWidth() - offset;
                frameLayout.setLayoutParams(layoutParams);
                frameLayout.addView(textView);

                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.gravity = Gravity.CENTER;
                textView.setLayoutParams(layoutParams1);

                // 1 puts the icon on the left, 2 on the right, 3 on top and 4 at the bottom. Any
                // other value leaves the drawable unattached, so no icon shows.
                switch (item.getPosition()) {
                    case 1:
                        textView.setCompoundDrawables(titleDrawable, null, null, null);
                        break;
                    case 2:
                        textView.setCompoundDrawables(null, null, titleDrawable, null);
                        break;
                    case 3:
                        textView.setCompoundDrawables(null, titleDrawable, null, null);
                        break;
                    case 4:
                        textView.setCompoundDrawables(null, null, null, titleDrawable);
                        break;
                }
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = item.getWidth() - offset;
                textView.setLayoutParams(layoutParams);
                resultView = textView;
            }

            // The listener is set on the text view, not on the wrapper, and it passes the item's
            // content and the clicked view to the callback.
            if (item.getCallBack() != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.getCallBack().call(item.getContent(), v);
                    }
                });
            }

            textView.setPadding(ScreenShotUtil.dip2px(getContext(), 5), ScreenShotUtil.dip2px(getContext(), 5), ScreenShotUtil.dip2px(getContext(), 5), ScreenShotUtil.dip2px(getContext(), 5));

            List<RecyclerTableTitleItem> titleItems = item.getTitleItems();

            // Child items must either all have text or all have none, otherwise this throws. Only
            // the all-text case builds a sub-row; with all-empty children the item renders as a
            // single cell.
            if (!ListUtils.isNullOrEmpty(titleItems)) {
                boolean noEmptyTitle = false;
                for (int index = 0; index < titleItems.size(); index++) {
                    RecyclerTableTitleItem titleItem = titleItems.get(index);
                        if (index == 0) {
                            noEmptyTitle = !TextUtils.isEmpty(titleItem.getContent());
                        } else {
                            if (noEmptyTitle && TextUtils.isEmpty(titleItem.getContent())) {
                                throw new IllegalArgumentException("子项标题不能存在有标题和无标题两种情况");
                            } else if (!noEmptyTitle && !TextUtils.isEmpty(titleItem.getContent())) {
                                throw new IllegalArgumentException("子项标题不能存在有标题和无标题两种情况");
                            }
                        }
                }

                if (noEmptyTitle) {
                    // Builds a vertical stack: the parent cell, a 1px horizontal line, then the
                    // child row. The child row is filled by the recursive createItem, using this
                    // item's resolved width as its budget.
                    LinearLayout linearLayout = new LinearLayout(getContext());
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth() - offset
                            , ViewGroup.LayoutParams.WRAP_CONTENT));
                    linearLayout.setOrientation(VERTICAL);
                    linearLayout.addView(resultView);

                    View view = new View(getContext());
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    view.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
                    view.setLayoutParams(layoutParams);
                    linearLayout.addView(view);

                    LinearLayout linearLayout1 = new LinearLayout(getContext());
                    linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth() - offset
                            , ViewGroup.LayoutParams.WRAP_CONTENT));

                    // The recursive call rewrites the child widths in place, and grandchildren
                    // recurse the same way.
                    createItem(titleItems, false, linearLayout1, item);

                    if (linearLayout.getParent() != null) {
                        //强制设置所有项为最大值
                        int childCount = linearLayout.getChildCount();
                        int[] max = new int[]{0};
                        for (int index = 0; index < childCount; index++) {
                            View childAt = linearLayout.getChildAt(index);
                            final int childIndex = index;
                            childAt.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (max[0] < childAt.getHeight()) {
                                        max[0] = childAt.getHeight();
                                    }

                                    if (childIndex == childCount - 1) {
                                        for (int index = 0; index < childCount; index++) {
                                            linearLayout.getChildAt(index).getLayoutParams().height = max[0];
                                        }
                                        RecyclerTableTitleView.this.requestLayout();
                                    }
                                }
                            });
                        }
                    }

                    linearLayout.addView(linearLayout1);
                    resultView = linearLayout;
                }
            }

            // Every cell, including the last, is followed by a 1px vertical divider, which is what
            // the offset above subtracts for.
            currentLlTitle.addView(resultView);

            View view = new View(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
            view.setLayoutParams(layoutParams);
            currentLlTitle.addView(view);
        }

    }

    /**
     * 当有需要单独设置左侧提示语时使用
     * @param text left_hint
     */
    public void setTitleLeftText(String text) {
        // Keeps the current left hint color. The text is stored so that an empty container
        // inflated later shows it too.
        if (mContainerEmpty != null) {
            mContainerEmpty.setTitleLeftText(text, mLeftHintColor);
        }

        mContainerHeader.setTitleLeftText(text, mLeftHintColor);
        mLeftHint = text;
    }

    /**
     * 当有需要单独设置右侧提示语时使用
     * @param text right_hint
     */
    public void setTitleRightText(String text) {
        // Keeps the current right hint color and stores the text for a later-inflated empty
        // container.
        if (mContainerEmpty != null) {
            mContainerEmpty.setTitleRightText(text, mRightHintColor);
        }

        mContainerHeader.setTitleRightText(text, mRightHintColor);
        mRightHint = text;
    }

    /**
     * 当有需要单独设置左侧提示语时使用
     * @param text left_hint
     * @param color left_hint_color
     */
    public void setTitleLeftText(String text, int color) {
        // Updates both places and stores text and color, so later calls to the one-argument
        // overload reuse this color.
        if (mContainerEmpty != null) {
            mContainerEmpty.setTitleLeftText(text, color);
        }

        mContainerHeader.setTitleLeftText(text, color);

        mLeftHint = text;
        mLeftHintColor = color;
    }

    /**
     * 当有需要单独设置右侧提示语时使用
     * @param text right_hint
     * @param color right_hint_color
     */
    public void setTitleRightText(String text, int color) {
        // Stores text and color so that the empty container's listener and the one-argument
        // overload use them later.
        if (mContainerEmpty != null) {
            mContainerEmpty.setTitleRightText(text, color);
        }

        mContainerHeader.setTitleRightText(text, color);

        mRightHint = text;
        mRightHintColor = color;
    }

    /**
     * 当有需要单独设置左侧提示语时使用
     * @param spannableString left_hint
     */
    public void setTitleLeftText(SpannableString spannableString) {
        // The plain-text setters do not clear the stored spannable, and the empty container's
        // listener applies it after the plain hint.
        if (mContainerEmpty != null) {
            mContainerEmpty.setTitleLeftText(spannableString);
        }

        mContainerHeader.setTitleLeftText(spannableString);

        mLeftSpannable = spannableString;
    }

    /**
     * 当有需要单独设置右侧提示语时使用
     * @param spannableString right_hint
     */
    public void setTitleRightText(SpannableString spannableString) {
        // Stored like the left spannable, and it wins over the plain right hint when the empty
        // container is filled.
        if (mContainerEmpty != null) {
            mContainerEmpty.setTitleRightText(spannableString);
        }

        mContainerHeader.setTitleRightText(spannableString);

        mRightSpannable = spannableString;
    }

    /**
     * 如果PaddingStart或者PaddingEnd等有所修改
     * 需要对body、header、empty等对齐调整，请调用方法
     * @param padding 参数
     */
    public void setPadding(int padding) {
        // A one-argument overload, separate from View.setPadding(int, int, int, int). It changes
        // no view padding, only the dp value addTitle subtracts, so it must be called before
        // addTitle.
        this.padding = padding;
    }

    /**
     * Updates the header bar and any resolved empty container, and stores the title for a
     * container inflated later.
     */
    public void setContainerTitle(String title) {
        if (mContainerEmpty != null) {
            mContainerEmpty.setTitleText(title);
        }

        mContainerHeader.setTitleText(title);
        mTitle = title;
    }

    /**
     * 如果动态新增container的需求则使用该方法
     * @param needContainer 是否需要container
     */
    public void setNeedContainer(boolean needContainer) {
        // Inflates only when turning on, when the container is not yet resolved and the stub is
        // still attached. Turning off only clears the flag and changes no visibility.
        if (mContainerEmpty == null && mVs.getParent() != null && needContainer) {
            mContainerHeader.setVisibility(GONE);
            mLlTitle.setVisibility(GONE);
            mLine.setVisibility(GONE);

            initEmptyContainer();
        }

        // Set after the inflation branch; from here on, showEmpty and setNeedEmpty act or return
        // according to the new value.
        mNeedContainer = needContainer;
    }
}
