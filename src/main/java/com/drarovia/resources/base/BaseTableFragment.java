/*
 * Hosts a pull-to-refresh table screen for subclasses. onView binds the views from the layout,
 * styles the table for the current skin, and wires refresh and load-more to the abstract
 * onTableRefresh and onTableLoadMore. It then shows the empty state and calls setup, where a
 * subclass fills the top rows with search bars, tab strips, chooser fields and buttons. Rows
 * arrive through showTable, setData or addData; most of these close the refresh header and footer,
 * clear isLoading and switch between the table, empty and error views. Besides the footer, a touch
 * listener and a simulated fling can request the next page early, once enough upward travel builds
 * up and the row count is a multiple of 20. Skin changes reach updateSkin, which re-colors the
 * table, header, footer and the tab strips and chooser fields kept in the two shared lists.
 */
package com.drarovia.resources.base;

import am.widget.wraplayout.WrapLayout;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.base.tools.ScreenShotUtil;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.core.MySmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.matrix.PointEvaluator;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.drarovia.resources.view.tablayout.listener.OnTabSelectListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

/**
 * @Description: Fragment基类
 */
public abstract class BaseTableFragment<T> extends JndBaseFragment implements SkinObserver {

    /**
     * Bound in findView, so it is null until onView runs; setupTitleBar and the left-icon setters
     * must be called from setup or later.
     */
    protected TitleBarView titleBarView;
    /**
     * Table widget whose config is captured once into tableConfig by setupTable; nearly every
     * method here dereferences it without a null check.
     */
    protected MySmartTable<T> smartTable;
    protected SmartRefreshLayout refreshLayout;
    private ClassicsFooter classicsFooter;
    private ClassicsHeader classicsHeader;
    /**
     * Overlay stubs inflated lazily by the first showError or showEmpty; the inflated views are
     * kept in error and empty so each stub inflates at most once.
     */
    private ViewStub errorViewStub;
    private ViewStub emptyViewStub;
    /**
     * Stay null until the matching stub is inflated, which is why showSuccess, showError and
     * showEmpty check them before hiding.
     */
    private View error;
    private View empty;
    /**
     * Top row that every addTopChildView variant appends to; whichever variant adds the first
     * child decides the row's height, and later variants keep it.
     */
    private LinearLayout topContainer;
    /**
     * Second, wrapping row used by the split addTabView overload; the icon from
     * addTopRightChildView toggles its visibility.
     */
    private WrapLayout topTwoContainer;

    /**
     * Extra container filled only through addVerticalView.
     */
    private LinearLayout addVerticalView;
    /**
     * Last tab strip inflated by addTabView or addTabViewBy85 (not by the callback-only overload);
     * setTabWidth acts on this one strip.
     */
    private SegmentTabLayout inflate;
    /**
     * Tab strips and chooser fields are recorded here as they are created, so updateSkin can
     * re-color them after a skin switch.
     */
    private List<SegmentTabLayout> segmentTabLayoutList = new ArrayList<>();
    private List<SingleChooseView> chooseTextViewList = new ArrayList<>();

    /**
     * Upward finger travel in raw pixels, summed over ACTION_MOVE events and reset to 0 when it
     * triggers a load-more.
     */
    private int mCurrentScrollDistance = 0;           //纵向在滑多少
    /**
     * Raw Y of the last counted touch; set on ACTION_DOWN, advanced on upward moves and zeroed on
     * ACTION_UP.
     */
    private float lastY = 0;
    /**
     * Copy of the flag last passed to noMoreData; while true, neither the touch listener nor the
     * fling animation requests another page.
     */
    private boolean noMoreData = false;               //是否没有更多数据
    /**
     * Set just before onTableLoadMore is called and cleared by showTable,
     * showTableAndSetContentCellBackgroundFormat and setData; while set, the early load-more paths
     * do nothing, so one page is requested at a time.
     */
    private boolean isLoading = false;                //是否在加载数据
    /**
     * Master switch for the early load-more touch logic; when false the listener returns at once.
     */
    private boolean openLoadMoreEarly = true;         //是否在最容加载更多

    /**
     * Obtained on the first touch that passes the guard, reused for later gestures, and recycled
     * in onDestroyView.
     */
    private VelocityTracker mVelocityTracker;
    /**
     * Used here only to turn a velocity into fling end coordinates through fling and
     * getFinalX/getFinalY; no view is scrolled by it.
     */
    private Scroller scroller = new Scroller(BaseApp.getInstance());
    /**
     * Target of the fling animation; only one axis is non-zero, chosen in startFilingAnim.
     */
    private final Point endPoint = new Point();
    /**
     * Multiplier for both the fling distance and the animation duration; at 1.0 the scroller's raw
     * distance is used.
     */
    private float flingRate = 1.0f;
    /**
     * Interpolates between startPoint and endPoint for the ValueAnimator in startFilingAnim.
     */
    private final PointEvaluator evaluator = new PointEvaluator();
    private final Point startPoint = new Point(0, 0);
    /**
     * Read on every animation frame; when false the running fling animation cancels itself.
     * onFling sets it back to true.
     */
    private boolean isFling = true;
    /**
     * Copy of the last ACTION_DOWN event, passed as the first event to the listener's onFling on
     * ACTION_UP.
     */
    private MotionEvent mCurrentDownEvent;
    private final TimeInterpolator interpolator = new DecelerateInterpolator();
    private final OnTableGestureListener listener = new OnTableGestureListener();
    /**
     * Simulated vertical offset that grows while an upward fling animates; tempTranslateY holds
     * its value at fling start so every frame is computed from the same base.
     */
    private int translateY;
    private int tempTranslateY;

    private TextView tvTotal;
    private TableConfig tableConfig;

    /**
     * Writes straight into tableConfig, which is only set in setupTable, so this works only after
     * onView has run.
     */
    public void setContentCellBackgroundFormat(BaseCellBackgroundFormat<CellInfo> baseCellBackgroundFormat) {
        tableConfig.setContentCellBackgroundFormat(baseCellBackgroundFormat);
    }

    /**
     * A null column is ignored. Otherwise every cell of the column is drawn as a rounded button
     * whose color is always buttonBgColor, whatever the cell value or row.
     */
    public void setButtom(Column<T> column) {
        if (column != null) {
            column.setDrawFormat(new ButtonColorDrawFormat<T>(JndTableConstant.BUTTON_ROUND_SIZE, 45) {

                @Override
                protected int getColor(String value, int row) {

                    return ContextCompat.getColor(BaseTableFragment.this.getContext(), R.color.buttonBgColor);
                }
            });
        }
    }

    /**
     * Reads the row list with no null or bounds check, so position must fall within the rows
     * already loaded.
     */
    public T getTableItem(int position) {
        return smartTable.getTableData().getT().get(position);

    }

    /**
     * Returns the live row list from the table, or null when the table view or its data has not
     * been set yet.
     */
    public List<T> getTableData() {
        if (smartTable != null) {

            if (smartTable.getTableData() != null)
                return smartTable.getTableData().getT();
        }
        return null;
    }

    public MySmartTable getSmartTable() {
        return smartTable;
    }

    /**
     * The field is 160 px wide, fills the row height, has a 10 px end margin and takes its hint
     * color and background from SkinUtil. It is recorded in chooseTextViewList for updateSkin and
     * then appended to the top row.
     */
    public SingleChooseView addChooseTextView(String title, String hintText) {
        SingleChooseView ccJndTextView = new SingleChooseView(getContext());
        chooseTextViewList.add(ccJndTextView);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(160, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMarginEnd(10);
        ccJndTextView.setEditTextNoPadding();
        ccJndTextView.setLayoutParams(layoutParams);
        ccJndTextView.setHint(hintText);
        ccJndTextView.setTitle(title);
        ccJndTextView.setHintColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor)));

        ccJndTextView.getJndEditTextView().setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(ccJndTextView.getContext(), R.drawable.edittext_round_background_blue));

        addTopChildView(ccJndTextView);
        return ccJndTextView;
    }

    /**
     * Only the first child sets the row's height, to 50 dp; later calls just append. For example,
     * calling this first and addTopChildViewWrap afterwards leaves the row at 50 dp.
     */
    public void addTopChildView(View view) {
        if (topContainer.getChildCount() == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenShotUtil.dip2px(getContext(), 50));
            topContainer.setLayoutParams(layoutParams);
        }
        topContainer.addView(view);
    }

    /**
     * The first child gives the second row full width, wrap height and a 10 dp left and top
     * margin; later children only append.
     */
    public void addTopTwoChildView(View view) {
        if (topTwoContainer.getChildCount() == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ScreenShotUtil.dip2px(getContext(), 10), ScreenShotUtil.dip2px(getContext(), 10), 0, 0);
            topTwoContainer.setLayoutParams(layoutParams);
        }
        topTwoContainer.addView(view);
    }


    /**
     * Same as addTopChildView, except the first child makes the top row wrap its content height.
     */
    public void addTopChildViewWrap(View view) {
        if (topContainer.getChildCount() == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            topContainer.setLayoutParams(layoutParams);
        }
        topContainer.addView(view);
    }

    /**
     * Same as addTopChildView, with the first child's row height given in dp; for example, 40
     * gives dip2px(40) pixels.
     */
    public void addTopChildView(View view, int dip2px) {
        if (topContainer.getChildCount() == 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenShotUtil.dip2px(getContext(), dip2px));
            topContainer.setLayoutParams(layoutParams);
        }
        topContainer.addView(view);
    }

    /**
     * Adds the toggle icon only while the second row is still empty. The split addTabView calls
     * this before each strip it moves to that row, so only the first moved strip produces an icon.
     */
    public void addTopRightChildView() {
        if (topTwoContainer.getChildCount() == 0) {
           ImageView mViewById = new ImageView(getContext());
                    mViewById.setImageResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_right));

            // The icon is a 50 dp square centered in the top row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenShotUtil.dip2px(getContext(), 50), ScreenShotUtil.dip2px(getContext(), 50));
            layoutParams.gravity = Gravity.CENTER;
            mViewById.setLayoutParams(layoutParams);
            topContainer.addView(mViewById);
            mViewById.setOnClickListener(v -> {
                // A hidden second row is shown and the icon switches to the downward image;
                // otherwise the row is hidden and the icon returns to the right-pointing one.
                if (topTwoContainer.getVisibility() == View.GONE) {
                    mViewById.setImageResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_bottom));

                    topTwoContainer.setVisibility(View.VISIBLE);
                } else {

                    mViewById.setImageResource(SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.icon_menu_right));

                    topTwoContainer.setVisibility(View.GONE);
                }
            });
        }
    }


    public void addVerticalView(View view) {

        // Appends with whatever layout params the caller set; no sizing is applied here.
        addVerticalView.addView(view);
    }

    public void addTotalCount() {
        // Inflated without a parent; tvTotal is kept so the setTotalCount overloads can update it,
        // and the view is added to the top row with wrap-content width.
        View mInflate = getLayoutInflater().inflate(R.layout.view_total_count, null);
        tvTotal = mInflate.findViewById(R.id.tvTotal);
        addTopChildViewGitHisParams(mInflate, LinearLayout.LayoutParams.WRAP_CONTENT);

    }

    /**
     * 设置总条数
     *
     * @param text 总条数
     */
    protected void setTotalCount(String text) {
        // Does nothing when text is null or addTotalCount has not been called yet.
        if (text != null && tvTotal != null)
            tvTotal.setText(text);
    }

    /**
     * 设置总条数
     *
     * @param value 总条数
     */
    protected void setTotalCount(Integer value) {

        // Same guard as the String overload; 0 is shown as "0", which is what the empty path in
        // showTable sends.
        if (value != null && tvTotal != null)
            tvTotal.setText(String.valueOf(value));

    }

    /**
     * Gives the view the requested width, full row height, vertical centering and a 10 px start
     * margin, then appends it through addTopChildView, which may also fix the row height at 50 dp.
     */
    public void addTopChildViewGitHisParams(View view, int tabSubViewWidth) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tabSubViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.setMarginStart(10);
        view.setLayoutParams(layoutParams);
        addTopChildView(view);
    }

    public void addSearchBar(String hintString, SearchBarView.SearchClickListener searchClickListener, SearchBarView.TextChange textChange) {
        // Uses a default search text length of 100.
        addSearchBar(hintString, 100, searchClickListener, textChange);

    }

    public void addSearchBar(String hintString, int searchTextLen, SearchBarView.SearchClickListener searchClickListener, SearchBarView.TextChange textChange) {
        // The hint text is also handed to the table as its keyword before the bar is built.
        smartTable.setKeyword(hintString);
        SearchBarView searchBarView = new SearchBarView(topContainer.getContext());
        searchBarView.setHintText(hintString);
        searchBarView.setSearchText("搜索");
        searchBarView.setSearchTextLen(searchTextLen);
        // Zero width with weight 2 lets the bar take a share of the space left in the top row.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.weight = 2;
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        searchBarView.setLayoutParams(layoutParams);
        addTopChildView(searchBarView);
        searchBarView.setOnSearchClickListener(searchClickListener);
        searchBarView.setTextChange(textChange);
    }

    /**
     * index is the position of the strip within the call that created it, position is the tab
     * inside that strip, and title is the tab text, or null for strips added with
     * addTabView(SegmentTabLayout...).
     */
    public interface OnTabClickListener {

        void onTabClick(int index, int position, String title);
    }

    private OnTabClickListener onTabClickListener;

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }

    /**
     * Uses strips the caller has already built; they are not recorded in segmentTabLayoutList, so
     * updateSkin does not notify them, and the listener always receives a null title.
     */
    public void addTabView(SegmentTabLayout... view) {

        for (int i = 0; i < view.length; i++) {

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMarginEnd(10);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            view[i].setLayoutParams(layoutParams);
            // Captures the loop index so each strip's listener reports its own index.
            int finalI = i;
            view[i].setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {

                    if (onTabClickListener != null)

                        onTabClickListener.onTabClick(finalI, position, null);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            addTopChildView(view[i]);
        }


    }

    public void addTabView(String[]... tabData) {

        // Delegates with no customizer; the null is resolved to the Action1 overload.
        addTabView(null, tabData);

    }

    public void addTabViewBy85(String[]... tabData) {

        // Delegates with no customizer, using the view_tab85 layout.
        addTabViewBy85(null, tabData);

    }

    public void addTabViewBy85(Action1<SegmentTabLayout, Integer> integerAction1, String[]... tabData) {

        // A null entry ends the loop with return, so later arrays are skipped while strips already
        // built stay in the row. Each strip is colored from the skin, recorded for updateSkin,
        // filled with its tab titles and given layout params. The optional customizer runs with
        // the strip and its index before the listener is attached and the strip is added.
        for (int i = 0; i < tabData.length; i++) {
            if (tabData[i] == null)
                return;
            inflate = (SegmentTabLayout) getLayoutInflater().inflate(R.layout.view_tab85, null);

            inflate.setDividerColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
            inflate.setmBarColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor3)));
            inflate.setmBarStrokeColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));

            segmentTabLayoutList.add(inflate);

            inflate.setTabData(tabData[i]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMarginEnd(10);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            inflate.setLayoutParams(layoutParams);
            if (integerAction1 != null)
                integerAction1.call(inflate, i);
            int finalI = i;

            inflate.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {

                    if (onTabClickListener != null)

                        onTabClickListener.onTabClick(finalI, position, tabData[finalI][position]);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            addTopChildView(inflate);
        }


    }

    public void addTabView(Action1<SegmentTabLayout, Integer> integerAction1, String[]... tabData) {

        // Same steps as addTabViewBy85, but with the view_tab layout.
        for (int i = 0; i < tabData.length; i++) {
            if (tabData[i] == null)
                return;
            inflate = (SegmentTabLayout) getLayoutInflater().inflate(R.layout.view_tab, null);

            inflate.setDividerColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
            inflate.setmBarColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor3)));
            inflate.setmBarStrokeColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));

            segmentTabLayoutList.add(inflate);

            inflate.setTabData(tabData[i]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMarginEnd(10);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            inflate.setLayoutParams(layoutParams);
            if (integerAction1 != null)
                integerAction1.call(inflate, i);
            int finalI = i;

            inflate.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {

                    if (onTabClickListener != null)

                        onTabClickListener.onTabClick(finalI, position, tabData[finalI][position]);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            addTopChildView(inflate);
        }


    }

    /**
     * Strips whose index is at least splitIndex go into the second row behind the toggle icon. For
     * example, with splitIndex 2 and four arrays, strips 0 and 1 join the top row and strips 2 and
     * 3 the second row. Strips here are fixed at 50 dp tall instead of filling the row.
     */
    public void addTabView(Action1<SegmentTabLayout, Integer> integerAction1, int splitIndex, String[]... tabData) {

        for (int i = 0; i < tabData.length; i++) {
            if (tabData[i] == null)
                return;
            inflate = (SegmentTabLayout) getLayoutInflater().inflate(R.layout.view_tab, null);

            inflate.setDividerColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
            inflate.setmBarColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor3)));
            inflate.setmBarStrokeColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));

            segmentTabLayoutList.add(inflate);

            inflate.setTabData(tabData[i]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ScreenShotUtil.dip2px(getContext(), 50));
            layoutParams.setMarginEnd(10);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            inflate.setLayoutParams(layoutParams);
            if (integerAction1 != null)
                integerAction1.call(inflate, i);
            int finalI = i;

            inflate.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {

                    if (onTabClickListener != null)

                        onTabClickListener.onTabClick(finalI, position, tabData[finalI][position]);
                }

                @Override
                public void onTabReselect(int position) {

                }
            });
            // At i == splitIndex the second row is still empty, so addTopRightChildView adds the
            // icon once; later strips find the row non-empty and only append.
            if (splitIndex <= i) {
                addTopRightChildView();
                addTopTwoChildView(inflate);
            }else
            addTopChildView(inflate);
        }


    }

    /**
     * Builds each strip in a local variable, so the inflate field and setTabWidth are unaffected.
     * Selections go only to callback as a tab position; the strip index is not reported and
     * onTabClickListener is not used.
     */
    public void addTabView(Action0<Integer> callback, Action1<SegmentTabLayout, Integer> integerAction1, String[]... tabData) {

        for (int i = 0; i < tabData.length; i++) {
            if (tabData[i] == null)
                return;
            SegmentTabLayout inflater = (SegmentTabLayout) getLayoutInflater().inflate(R.layout.view_tab, null);

            inflater.setDividerColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
            inflater.setmBarStrokeColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
            inflater.setmBarColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor3)));
            segmentTabLayoutList.add(inflater);
            inflater.setTabData(tabData[i]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMarginEnd(10);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            inflater.setLayoutParams(layoutParams);
            if (integerAction1 != null)
                integerAction1.call(inflater, i);
            inflater.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    if (callback != null)

                        callback.call(position);
                }

                @Override
                public void onTabReselect(int position) {
                }
            });

            addTopChildView(inflater);
        }


    }

    public TitleBarView getTitleBarView() {
        return titleBarView;
    }

    public void setupTitleBar(String string) {
        // Title only, with no right button and no click listener.
        setupTitleBar(string, null);
    }

    public void setupTitleBar(String string, String operateMessage) {
        // Title and optional right button, with no click listener.
        setupTitleBar(string, operateMessage, null);
    }

    public void setLeftImageResourceBack() {
        titleBarView.setLeftImageResource(R.drawable.arrow_left);
    }

    public void setLeftImageMenu() {
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
    }


    /**
     * A right button is added only when operateMessage is non-empty. The listener is set even when
     * null. The left icon is always reset to the menu image, replacing any earlier
     * setLeftImageResourceBack call.
     */
    public void setupTitleBar(String string, String operateMessage, TitleBarView.OnItemClickListener onItemClickListener) {

        titleBarView.setTitle(string);

        if (!TextUtils.isEmpty(operateMessage)) {
            titleBarView.setRightButton(new String[]{operateMessage});

        }
        titleBarView.setOnItemClickListener(onItemClickListener);
        titleBarView.setLeftImageResource(R.drawable.icon_menu);

    }

    public void showTableAndSetContentCellBackgroundFormat(TableData<T> tableData, BaseCellBackgroundFormat<CellInfo> baseCellBackgroundFormat) {
        // Closes both header and footer and clears isLoading before any check, so a failed or
        // empty load still ends the loading indicators.
        finishLoadMore();
        finishRefresh();
        isLoading = false;
        // Missing columns or rows lead to the empty state, and in that case the background format
        // is not applied.
        if (tableData == null || tableData.getColumns() == null || tableData.getColumns().isEmpty() || tableData.getT() == null || tableData.getT().isEmpty()) {

            setLoadStatus(3);
            return;
        }

        setContentCellBackgroundFormat(baseCellBackgroundFormat);

        hideEmptyView();
        smartTable.setTableData(tableData);
        if (getActivity() != null) {
            // The repaint is posted to the UI thread only while the fragment is attached to an
            // activity.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    smartTable.invalidate();
                }
            });
        }
    }

    public void showTable(TableData<T> tableData, int total) {
        finishLoadMore();
        finishRefresh();
        // An empty page shows the empty state, marks no more data and resets the total display to
        // 0.
        if (tableData == null || tableData.getColumns() == null || tableData.getColumns().isEmpty() || tableData.getT() == null || tableData.getT().isEmpty()) {

            setLoadStatus(3);
            noMoreData(true);
            setTotalCount(0);
            isLoading = false;
            return;
        }

        hideEmptyView();
        smartTable.setTableData(tableData);
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> smartTable.invalidate());
        }
        setTotalCount(total);
        // More pages remain only while fewer rows are loaded than total. For example, 40 rows with
        // a total of 55 calls noMoreData(false), and 55 of 55 calls noMoreData(true).
        noMoreData(!(tableData.getT().size() < total));


        isLoading = false;
    }

    public void showTable(TableData<T> tableData) {

        finishLoadMore();
        finishRefresh();
        // With 20 or fewer rows the table's matrix helper is reset. This runs before the empty
        // check, so a non-null empty list also resets it.
        if (tableData != null && tableData.getT() != null && tableData.getT().size() <= 20)
            smartTable.getMatrixHelper().reset();
        if (tableData == null || tableData.getColumns() == null || tableData.getColumns().isEmpty() || tableData.getT() == null || tableData.getT().isEmpty()) {

            setLoadStatus(3);
            isLoading = false;
            return;
        }

        hideEmptyView();
        smartTable.setTableData(tableData);
        // Status 1 re-reads the table data just set, so the table view stays visible and the
        // loading indicator is turned off.
        setLoadStatus(1);
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    smartTable.invalidate();
                }
            });
        }

        isLoading = false;
    }

    public void setLeftArror() {
        titleBarView.setLeftImageResource(R.drawable.arrow_left);
    }

    public void setData(List<T> t) {

        // A null or empty list shows the empty state without touching the rows the table already
        // holds.
        if (t == null || t.size() == 0) {

            setLoadStatus(3);
        } else {
            hideEmptyView();

            // Appends when the table already has data, otherwise installs the list as the first
            // page; isLoading is cleared on both paths, but the header and footer are not closed
            // here.
            if (smartTable.getTableData() != null)
                smartTable.addData(t, true);
            else smartTable.setData(t);
        }
        isLoading = false;


    }


    public void addData(List<T> t) {

        // Appends with no checks and does not change isLoading, the visible state or the refresh
        // indicators.
        smartTable.addData(t, true);

    }


    /**
     * 没有更多数据
     *
     * @param noMoreData
     */
    @Override
    public void noMoreData(boolean noMoreData) {
        // The stored flag also gates the early load-more logic; both indicators are closed before
        // the footer's finished state is set from it.
        this.noMoreData = noMoreData;
        finishLoadMore();
        finishRefresh();
        refreshLayout.setLoadmoreFinished(noMoreData);
    }

    /**
     * 结束刷新
     */
    public void finishLoadMoreAndRefresh() {
        finishLoadMore();
        finishRefresh();
    }

    /**
     * 功能描述：结束加载更多
     */
    protected void finishLoadMore() {
        // The argument 0 asks the footer to close with no delay.
        refreshLayout.finishLoadmore(0);
    }

    /**
     * 功能描述：结束刷新
     */
    protected void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    protected void hideEmptyView() {
        // Refresh and load-more are switched back on here, so data shown through showTable or
        // setData re-enables load-more even after onRefreshLayout or setOnlyRefresh turned it off.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        showSuccess();
    }

    /**
     * The minimum table width is the screen width minus 10 dp. The first column and the title are
     * fixed, and no table title or sequence rows are shown. BaseApp.skin_2 == 1 selects the white
     * color set, and any other value selects the normal one.
     */
    private void setupTable() {
        tableConfig = smartTable.getConfig();
        tableConfig.setMinTableWidth(ScreenShotUtil.getScreenWidth(getContext()) - ScreenShotUtil.dip2px(BaseApp.getInstance(), 10));
        tableConfig.setFixedXSequence(true);
        tableConfig.setFixedTitle(true);
        tableConfig.setShowTableTitle(false);
        tableConfig.setShowXSequence(false);
        tableConfig.setShowYSequence(false);

        tableConfig.setColumnTitleVerticalPadding(JndTableConstant.TABLE_TITLE_VERTICAL_PADDING);
        if (BaseApp.skin_2 == 1) {
            tableConfig.setTableTitleStyle(new FontStyle(JndTableConstant.TABLE_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor_white)));
            tableConfig.setContentStyle(new FontStyle(JndTableConstant.CONTENT_TEXT_SIZE, ContextCompat.getColor(getContext(), R.color.textColor_white))); //设置大小及颜

            tableConfig.setColumnTitleStyle(new FontStyle(JndTableConstant.COLUMN_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor_white))); //设置颜色和字体大小
            tableConfig.setContentGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor_white)));
            tableConfig.setColumnTitleGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor_white)));
        } else {
            tableConfig.setTableTitleStyle(new FontStyle(JndTableConstant.TABLE_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor))); //设置大小及颜
            tableConfig.setContentStyle(new FontStyle(JndTableConstant.CONTENT_TEXT_SIZE, ContextCompat.getColor(getContext(), R.color.textColor))); //设置大小及颜色
            tableConfig.setColumnTitleStyle(new FontStyle(JndTableConstant.COLUMN_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor))); //设置颜色和字体大小
            tableConfig.setContentGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor)));
            tableConfig.setColumnTitleGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor)));
        }

        tableConfig.setHorizontalPadding(JndTableConstant.TABLE_HOR_PADDING);
        tableConfig.setColumnTitleHorizontalPadding(0);


        // Cell backgrounds alternate by row and read BaseApp.skin_2 on every call, so a skin
        // switch is picked up without replacing this format.
        tableConfig.setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {


            @Override
            public int getBackGroundColor(CellInfo o) {

                // Rows 0, 2, 4 and so on use formBgColor3, and odd rows use formBgColor, each with
                // the white variant when the skin flag is 1.
                if (o.row % 2 == 0) {
                    if (BaseApp.skin_2 == 1) {
                        return ContextCompat.getColor(BaseApp.getInstance(), R.color.formBgColor3_white);
                    } else
                        return ContextCompat.getColor(BaseApp.getInstance(), R.color.formBgColor3);
                } else {
                    if (BaseApp.skin_2 == 1) {
                        return ContextCompat.getColor(BaseApp.getInstance(), R.color.formBgColor_white);
                    } else return ContextCompat.getColor(BaseApp.getInstance(), R.color.formBgColor);
                }

            }
        });
    }

    public void setTitleDrawFormat(Action1<Column, String> imageResourceAction1) {

        // Applies only when the table already has data, so it must be called after the first page
        // is set. The callback runs from getResourceID with each column and its column name.
        if (smartTable.getTableData() != null)
            smartTable.getTableData().setTitleDrawFormat(new TitleImageDrawFormat(10, 10, 2) {

                @Override
                protected int getResourceID(Column column) {
                    if (imageResourceAction1 != null)
                        imageResourceAction1.call(column, column.getColumnName());
                    return 0;
                }

                @Override
                protected Context getContext() {
                    return null;
                }
            });


    }

    /**
     * Adds a title-bar style text button to the top row, which sizes the row to 50 dp if it is the
     * first child.
     */
    protected void setButton(String hint, View.OnClickListener onClickListener) {
        TitleBarRightView titleBarRightView = new TitleBarRightView(getContext());
        titleBarRightView.setVisibility(View.VISIBLE);
        titleBarRightView.setText(hint);
        titleBarRightView.setOnClickListener(onClickListener);
        addTopChildView(titleBarRightView);

    }

    /**
     * Binding must come first because every later setup step in onView uses smartTable,
     * refreshLayout and the top containers.
     */
    private void findView(View view) {
        errorViewStub = (ViewStub) view.findViewById(R.id.error);
        emptyViewStub = (ViewStub) view.findViewById(R.id.empty);
        titleBarView = (TitleBarView) view.findViewById(R.id.title_bar);
        topContainer = view.findViewById(R.id.linearLayout);
        topTwoContainer = view.findViewById(R.id.topTwoContainer);
        addVerticalView = view.findViewById(R.id.addVerticalView);
        smartTable = (MySmartTable<T>) view.findViewById(R.id.smartTable);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartRefreshLayout);
        refreshLayout.setEnableAutoLoadmore(false);//关闭列表惯性滚动到底部时自动加载更多
        classicsFooter = view.findViewById(R.id.classicsFooter);
        classicsHeader = view.findViewById(R.id.classicsHeader);

        // Header height is 100; setRefreshAndLoadMoreEnable(false) later shrinks it to 1 and
        // nothing here restores it.
        refreshLayout.setHeaderHeight(100f);

        // Header and footer text colors follow the same skin flag as the table styles, and
        // updateSkin repeats this block.
        if (BaseApp.skin_2 == 1) {
            classicsHeader.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor_white));
            classicsFooter.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor_white));
        } else {
            classicsHeader.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
            classicsFooter.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        }
        setSmartTableLoadMoreEarly();

        // Shows a 1500 ms delayed toast whenever the table reports a clipboard copy.
        smartTable.setOnClipDataListener(() -> {
            BaseApp.getInstance().toastOnDelay("当前已复制到剪切板", 1500L);
        });
        // initTitleBar is inherited and receives the freshly bound title bar.
        initTitleBar(titleBarView);

    }

    /**
     * 滑动将近底部的时候加载更多策略
     */
    private void setSmartTableLoadMoreEarly() {
        // The listener always returns false, so the table still handles every touch; it only
        // observes gestures to decide when to request the next page.
        smartTable.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                // Touches are ignored while no more data exists, a page is loading, the last page
                // came back short (see isDataFill) or the feature is off.
                if (noMoreData || isLoading
                        || !isDataFill() || !openLoadMoreEarly) {

                    return false;
                }

                // One tracker is reused across gestures and fed every event that passes the guard.
                if (mVelocityTracker == null) {
                    mVelocityTracker = VelocityTracker.obtain();
                }
                mVelocityTracker.addMovement(e);
                switch (e.getAction()) {
                    case MotionEvent.ACTION_MOVE: {

                        // A downward move (raw Y increased) is ignored without updating lastY. For
                        // example, with lastY 500 and a move to 520 the method returns and lastY
                        // stays 500.
                        if (lastY - e.getRawY() < 0) {

                            return false;
                        }
                        // Upward moves add their distance; with lastY 500 and a move to 470, 30 px
                        // are added and lastY becomes 470.
                        mCurrentScrollDistance += Math.abs(e.getRawY() - lastY);
                        lastY = e.getRawY();

                        // Integer division runs first, so the threshold is half the height rounded
                        // down to a multiple of 10. A height of 810 gives (810/20)*10 = 400 px of
                        // upward travel.
                        if (mCurrentScrollDistance > (smartTable.getHeight() / 20) * 10) {
                            isLoading = true;
                            mCurrentScrollDistance = 0;

                            onTableLoadMore();
                        }

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        //内部为mVelocityTracker设置units的值，以及获取当前的速度
                        final VelocityTracker velocityTracker = mVelocityTracker;
                        // Units of 1000 make the velocity pixels per second; only the vertical
                        // part is passed on, with X velocity 0.
                        velocityTracker.computeCurrentVelocity(1000);
                        //获取当前的速度
                        float velocityY = velocityTracker.getYVelocity();
                        listener.onFling(mCurrentDownEvent, e, 0, velocityY);
                        // Resetting lastY leaves the next gesture to set it afresh on ACTION_DOWN.
                        lastY = 0;
                        break;
                    }
                    case MotionEvent.ACTION_DOWN: {
                        lastY = e.getRawY();
                        // A copy is kept because MotionEvent objects passed to a listener may be
                        // reused after the call returns.
                        mCurrentDownEvent = MotionEvent.obtain(e);
                        break;
                    }
                    default:
                        break;
                }

                return false;
            }
        });
    }


    /**
     * Only onFling does any work, and it is called directly from the touch listener on ACTION_UP;
     * the other callbacks just return false.
     */
    class OnTableGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        /**
         * 点击事件触发
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling starts only above 500 px/s horizontally or 800 px/s vertically, so slow
            // releases cause no simulated scroll.
            if (Math.abs(velocityX) > 500 || Math.abs(velocityY) > 800) {

                // The final positions are cleared before fling so that getFinalX and getFinalY
                // reflect this fling alone, computed from origin 0,0 within ±50000 px.
                scroller.setFinalX(0);
                scroller.setFinalY(0);
                // Snapshots the current offset as the base that every animation frame subtracts
                // from.
                tempTranslateY = translateY;

                scroller.fling(
                        0,
                        0,
                        (int) velocityX,
                        (int) velocityY,
                        -50000,
                        50000,
                        -50000,
                        50000
                );
                isFling = true;
                //开启惯性滚动动画
                startFilingAnim();
            }
            return false;
        }
    }

    //执行惯性滚动动画
    private void startFilingAnim() {
        //计算执行惯性滚动的距离
        int x = Math.abs(scroller.getFinalX());
        // Both distances are taken as magnitudes only to pick the dominant axis; the signed finals
        // are used for the end point.
        int y = Math.abs(scroller.getFinalY());
        //判断是向哪个方向flying
        if (x > y) {
            // A mostly horizontal fling leaves endPoint.y at 0, so translateY never changes and no
            // load-more can fire from it.
            endPoint.set((int) (scroller.getFinalX() * flingRate), 0);
        } else {
            endPoint.set(0, (int) (scroller.getFinalY() * flingRate));
        }
        //创建动画
        ValueAnimator anim = ValueAnimator.ofObject(evaluator, startPoint, endPoint);
        // The decelerate interpolator makes the simulated offset grow fast at first and then slow
        // down.
        anim.setInterpolator(interpolator);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (isFling) {
                    Point t = (Point) animation.getAnimatedValue();
                    // An upward swipe gives a negative Y velocity, so t.y runs from 0 toward a
                    // negative final and translateY grows above its starting value.
                    translateY = tempTranslateY - t.y;
                    // The threshold is 75% of the table height rounded down to a multiple of 15; a
                    // height of 800 gives (800/20)*15 = 600.
                    if (translateY > (smartTable.getHeight() / 20) * 15) {
                        // The same guards as the touch listener are rechecked on every frame, so
                        // at most one load-more starts before isLoading is cleared.
                        if (!isLoading && !noMoreData && isDataFill()) {
                            isLoading = true;
                            mCurrentScrollDistance = 0;
                            // Resetting the offset means the next fling measures its distance from
                            // zero again.
                            translateY = 0;
                            onTableLoadMore();
                        }

                    }

                } else {
                    // Frames arriving while isFling is false cancel the animation.
                    animation.cancel();
                }
            }
        });
        //播放动画
        int duration = (int) (Math.max(x, y) * flingRate) / 2;
        // Duration is half the scaled distance in milliseconds, capped at 300. For example, a 400
        // px fling runs 200 ms and a 1000 px fling runs 300 ms.
        anim.setDuration(duration > 300 ? 300 : duration);

        anim.start();
    }


    /**
     * 数据行数是否为20的整数倍
     */
    protected boolean isDataFill() {
        // A row count that is a multiple of 20 suggests a full last page. For example, 40 rows
        // gives true and 45 gives false, which stops early load-more after a short page. With no
        // table data the result is false.
        if (smartTable.getTableData() != null)
            return smartTable.getTableData().getLineSize() % 20 == 0;
        return false;
    }

    @Override
    protected void onView(View view) {
        // The skin observer is registered first and removed in onDestroy.
        SkinCompatManager.getInstance().addObserver(this);
        findView(view);


        // setupTable must follow findView because it reads the table's config.
        setupTable();


        // Pull-to-refresh goes straight to the subclass without touching isLoading.
        refreshLayout.setOnRefreshListener(refreshLayout -> onTableRefresh());
        refreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // Footer load-more sets isLoading itself, like the touch and fling paths, before
            // handing over to the subclass.
            isLoading = true;
            onTableLoadMore();

        });
        // The screen starts in the empty state and closes both indicators until the first page
        // arrives.
        setLoadStatus(3);
        // setup runs last, so subclasses see bound views and a configured table.
        setup();

    }

    @Override
    public void onDestroy() {
        // Unregisters the observer added in onView so a destroyed fragment no longer receives skin
        // updates.
        SkinCompatManager.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    protected int onLayout() {
        // Layout that findView expects; the ids it looks up must exist in it.
        return R.layout.fragment_base_table;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    /**
     * Called from the footer, the touch threshold or the fling threshold, always with isLoading
     * already true. Until showTable, showTableAndSetContentCellBackgroundFormat or setData runs,
     * the early load-more paths stay idle.
     */
    protected abstract void onTableLoadMore();

    /**
     * Called from pull-to-refresh and from onFragmentTableRefresh, which resets the table matrix
     * first.
     */
    protected abstract void onTableRefresh();

    /**
     * Runs at the end of onView, after views are bound and the table is styled; this is where a
     * subclass adds its top-row controls and title bar setup.
     */
    protected abstract void setup();

    /**
     * 自动刷新
     */
    protected void autoRefresh() {

        // Starts the header's refresh, which in turn calls the onTableRefresh listener installed
        // in onView.
        refreshLayout.autoRefresh();

    }

    /**
     * 自动加载更多
     */
    protected void autoLoadmore() {

        // Starts the footer's load-more, whose listener sets isLoading and calls onTableLoadMore.
        refreshLayout.autoLoadmore();

    }

    /**
     * 禁用刷新
     */
    protected void onRefreshLayout() {
        // Turns both gestures off; any later hideEmptyView or setLoadStatus call turns them back
        // on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Releases the tracker with the view, and nulls it so the touch listener obtains a new one
        // if the view is recreated.
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }


    }


    @Override
    public void setLoadStatus(int loadStatus) {
        // Every status first re-enables refresh and load-more, whatever was disabled before.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        switch (loadStatus) {
            // 0 shows the loading indicator; 1 stops it and shows the empty or table view
            // depending on the data held; 2 shows the error view; 3 shows the empty view. Statuses
            // 1, 2 and 3 also close header and footer, and other values only do the re-enable
            // above.
            case 0:
                showLoading(true);
                break;
            case 1:
                showLoading(false);

                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }
                // Status 1 uses the same emptiness test as the showTable methods: no data, no
                // columns or no rows.
                TableData<T> tTableData = smartTable.getTableData();
                if (tTableData == null || tTableData.getColumns() == null || tTableData.getColumns().isEmpty() || tTableData.getT() == null || tTableData.getT().isEmpty())
                    showEmpty();
                else
                    showSuccess();

                break;
            case 2:
                showError();
                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }
                showLoading(false);
                break;
            case 3:
                showEmpty();


                if (refreshLayout != null) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefresh();
                }
                showLoading(false);


                break;
        }
    }


    /**
     * The stub is inflated once and reused. The empty view and table are hidden, and tapping the
     * error view calls the inherited getData to retry.
     */
    public void showError() {
        if (error == null) {
            error = errorViewStub.inflate();
        }
        if (empty != null) {
            empty.setVisibility(View.GONE);
        }
        smartTable.setVisibility(View.GONE);
        error.setVisibility(View.VISIBLE);
        error.setOnClickListener(view -> getData());
    }

    /**
     * 空页面友好提示
     */
    public void showEmpty() {

        // Mirrors showError: inflate once, hide the error view and table, then show the empty
        // view.
        if (empty == null) {
            empty = emptyViewStub.inflate();
        }

        if (error != null) {
            error.setVisibility(View.GONE);
        }
        smartTable.setVisibility(View.GONE);
        empty.setVisibility(View.VISIBLE);

    }

    /**
     * The casts need the table to sit in a FrameLayout and the refresh layout in a LinearLayout,
     * as in fragment_base_table; any other parent throws ClassCastException.
     */
    public void setSmartTableNoMargin() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) smartTable.getLayoutParams();
        layoutParams.topMargin = 0;
        smartTable.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) refreshLayout.getLayoutParams();
        layoutParams1.topMargin = 0;
        refreshLayout.setLayoutParams(layoutParams1);


    }


    /**
     * 进入成功状态
     */
    public void showSuccess() {
        // Hides whichever overlays have been inflated and shows the table; stubs that were never
        // inflated are left alone.
        if (empty != null) {
            empty.setVisibility(View.GONE);
        }

        if (error != null) {
            error.setVisibility(View.GONE);
        }
        smartTable.setVisibility(View.VISIBLE);
    }

    /**
     * Load-more is turned off and the footer collapsed to zero height and drag. The refresh
     * listener is replaced, so pulling down now calls getData instead of onTableRefresh.
     */
    public void setOnlyRefresh() {

        refreshLayout.setEnableRefresh(true);//启用刷新
        refreshLayout.setEnableLoadmore(false);//禁用加载更多
        refreshLayout.setFooterHeight(0);
        refreshLayout.setFooterMaxDragRate(0);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * Enabling restores footer height 100 and drag rate 1 but leaves the header height as it is.
     * Disabling shrinks header and footer to 1 with drag rate 1.
     */
    public void setRefreshAndLoadMoreEnable(boolean enable) {
        if (enable) {
            refreshLayout.setEnableRefresh(true);//启用刷新
            refreshLayout.setEnableLoadmore(true);//启用加载更多
            refreshLayout.setFooterHeight(100);
            refreshLayout.setFooterMaxDragRate(1);
        } else {

            refreshLayout.setEnableRefresh(false);//禁用刷新
            refreshLayout.setEnableLoadmore(false);//禁用加载更多
            refreshLayout.setFooterHeight(1);
            refreshLayout.setHeaderHeight(1);
            refreshLayout.setFooterMaxDragRate(1);
            refreshLayout.setHeaderMaxDragRate(1);

        }
    }

    public void setTabWidth(float f) {

        // Acts only on the last strip built by addTabView or addTabViewBy85, so one of those must
        // have run first.
        inflate.setTabWidth(f);
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void updateSkin(SkinObservable observable, Object o) {

        // Rebuilds the same font and grid styles as setupTable for the current skin flag; the row
        // background format needs no update since it reads the flag on each draw.
        if (BaseApp.skin_2 == 1) {
            tableConfig.setTableTitleStyle(new FontStyle(JndTableConstant.TABLE_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor_white))); //设置大小及颜
            tableConfig.setContentStyle(new FontStyle(JndTableConstant.CONTENT_TEXT_SIZE, ContextCompat.getColor(getContext(), R.color.textColor_white))); //设置大小及颜色
            tableConfig.setColumnTitleStyle(new FontStyle(JndTableConstant.COLUMN_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor_white))); //设置颜色和字体大小
            tableConfig.setContentGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor_white)));
            tableConfig.setColumnTitleGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor_white)));
        } else {
            tableConfig.setTableTitleStyle(new FontStyle(JndTableConstant.TABLE_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor))); //设置大小及颜
            tableConfig.setContentStyle(new FontStyle(JndTableConstant.CONTENT_TEXT_SIZE, ContextCompat.getColor(getContext(), R.color.textColor))); //设置大小及颜色
            tableConfig.setColumnTitleStyle(new FontStyle(JndTableConstant.COLUMN_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor))); //设置颜色和字体大小
            tableConfig.setContentGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor)));
            tableConfig.setColumnTitleGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor)));
        }

        // Header and footer text colors follow the skin flag, as in findView.
        if (BaseApp.skin_2 == 1) {
            classicsHeader.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor_white));
            classicsFooter.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor_white));
        } else {
            classicsHeader.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
            classicsFooter.getTitleText().setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
        }

        // The minimum height is reset and a redraw is queued so the new styles take effect.
        smartTable.setMinimumHeight(JndTableConstant.HEIGHT);
        smartTable.postInvalidate();
        // Only strips recorded in segmentTabLayoutList are refreshed; strips passed to
        // addTabView(SegmentTabLayout...) are not.
        for (SegmentTabLayout segmentTabLayout : segmentTabLayoutList) {
            if (segmentTabLayout != null)
                segmentTabLayout.notifyDataSetChanged();
        }
        // Chooser fields get their hint color and edit-text background from the skin flag
        // directly, one resource set for each skin.
        for (SingleChooseView singleChooseView : chooseTextViewList) {
            if (BaseApp.skin_2 == 1) {
                singleChooseView.setHintColor(ContextCompat.getColor(getContext(), R.color.textColor_white));
                singleChooseView.getJndEditTextView().setBackgroundResource(R.drawable.edittext_round_background_blue_white);

            } else {
                singleChooseView.setHintColor(ContextCompat.getColor(getContext(), R.color.textColor));
                singleChooseView.getJndEditTextView().setBackgroundResource(R.drawable.edittext_round_background_blue);
            }
        }
    }

    @Override
    protected void onFragmentTableRefresh(boolean isIntimiteChanged) {
        // The matrix is reset before the reload starts. When the flag is true, a message also
        // tells the user that the data was reloaded because a change was detected.
        smartTable.getMatrixHelper().reset();
        onTableRefresh();
        if (isIntimiteChanged)
            showMessage("检测到数据变动，为保证作业严谨，系统强制重新加载数据");

    }


}
