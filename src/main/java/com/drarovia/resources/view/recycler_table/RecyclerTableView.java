/*
 * Builds a composite table widget from an inflated layout that holds a title view
 * (RecyclerTableTitleView) and a RecyclerTable, configured once from XML attributes in init. The
 * title either fills a stub above the list (fixed title) or is added to the table as a header
 * view. setColumn rescales column widths, mirrors the nested column tree as title items and passes
 * the columns to the table; setData then switches between the empty placeholder and the title. The
 * remaining public methods forward to the table or the title.
 */
package com.drarovia.resources.view.recycler_table;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.base.tools.ListUtils;
import com.base.tools.ScreenShotUtil;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.resources.R;
import com.drarovia.resources.view.ContainerHeadLayout;
import com.drarovia.resources.view.ContainerLayout;
import com.drarovia.resources.view.recycler_table.bean.RecyclerTableColumn;
import com.drarovia.resources.view.recycler_table.bean.RecyclerTableTitleItem;
import com.drarovia.resources.view.recycler_table.callback.RecyclerTableLongClickListener;
import com.drarovia.resources.view.recycler_table.callback.RecyclerTableRowClickListener;
import com.drarovia.resources.view.recycler_table.format.RecyclerTableBgColorFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * @function: 组合表格控件
 */
public class RecyclerTableView<T> extends LinearLayout {
    /**
     * Assigned in init from one of the two title branches; the text setters null-check it before
     * use.
     */
    private RecyclerTableTitleView mTableTitle;
    private RecyclerTable<T> mTable;
    private LinearLayout mLlRoot;
    private View emptyView;
    /**
     * Null until setColumn first succeeds; setColumn only acts while this is null or empty, so
     * widths are rescaled at most once through that path.
     */
    private List<RecyclerTableColumn<T>> columnList;

    /**
     * These defaults are overwritten in init; TypedArray.getString returns null for an absent
     * attribute, so the three strings may be null afterwards.
     */
    private String containerTitle = "";
    private boolean needContainer = false;
    private boolean needEmpty = true;
    private boolean fixedTitle = false;
    private String leftHint = "";
    private String rightHint = "";
    /**
     * Holds a color resource id, not a color value, because init reads it with getResourceId and
     * defaults to R.color.textColor.
     */
    private int leftHintColor;
    private int rightHintColor;

    /**
     * All three constructors end in init, which inflates the layout and reads the
     * RecyclerTableView styleable.
     */
    public RecyclerTableView(Context context) {
        super(context);
        init(context, null);
    }

    public RecyclerTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RecyclerTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children to it, so the lookups
        // below search those children.
        View view = View.inflate(context, R.layout.view_recycler_table_view, this);
        mTable = view.findViewById(R.id.recycler_table);
        mLlRoot = view.findViewById(R.id.ll_root);
        ViewStub vsTableTitle = view.findViewById(R.id.vs_table_title);
        ViewStub vsEmpty = view.findViewById(R.id.vs_empty);

        // get xml styleable
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RecyclerTableView);
        containerTitle = a.getString(R.styleable.RecyclerTableView_tableViewContainerTitle);
        needContainer = a.getBoolean(R.styleable.RecyclerTableView_tableViewNeedContainer, false);
        needEmpty = a.getBoolean(R.styleable.RecyclerTableView_tableViewNeedEmpty, true);
        fixedTitle = a.getBoolean(R.styleable.RecyclerTableView_tableViewFixedTitle, false);
        leftHint = a.getString(R.styleable.RecyclerTableView_tableViewLeftHint);
        rightHint = a.getString(R.styleable.RecyclerTableView_tableViewRightHint);
        leftHintColor = a.getResourceId(R.styleable.RecyclerTableView_tableViewLeftHintColor, R.color.textColor);
        rightHintColor = a.getResourceId(R.styleable.RecyclerTableView_tableViewRightHintColor, R.color.textColor);
        // Recycled only after every attribute has been read into fields, since a recycled
        // TypedArray must not be read again.
        a.recycle();

        if (fixedTitle) {
            View vTableTitle = vsTableTitle.inflate();
            vTableTitle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    vTableTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            // The title can only be found after the stub has been inflated, because a ViewStub
            // holds no children until then.
            mTableTitle = view.findViewById(R.id.recycler_table_title);
            // Called after the attributes are read and mTableTitle is assigned, because
            // initContainer pushes those values into the title.
            initContainer();
        } else {
            // 把标题作为 HeaderView
            View headerView = View.inflate(context, R.layout.recycler_table_header, null);
            mTableTitle = headerView.findViewById(R.id.rt);
            addHeaderView(headerView);
            initContainer();
        }

        // The empty stub is inflated only when there is no container and needEmpty is set;
        // otherwise emptyView stays null, and setData touches it only under this same condition.
        if (!needContainer && needEmpty) {
            // 如果要容纳表格，则没必要在表格为空的时候进行占位显示
            View vEmpty = vsEmpty.inflate();
            vEmpty.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    vEmpty.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
            emptyView = view.findViewById(R.id.empty_view);
        }

        // Default long-click handler that toasts the row object's toString; any later
        // setLongClickListener call replaces it.
        setLongClickListener(new RecyclerTableLongClickListener<T>() {
            @Override
            public void onLongClick(T t, int position) {
                BaseApp.getInstance().toastAlways(t.toString());
            }
        });
    }

    /**
     * Copies the hint texts, container title and the needEmpty and needContainer flags into the
     * title; the container header and the empty container are shown only when needContainer is
     * true.
     */
    private void initContainer() {
        if (mTableTitle != null) {
            mTableTitle.setTitleLeftText(leftHint, leftHintColor);
            mTableTitle.setTitleRightText(rightHint, rightHintColor);
            ContainerHeadLayout containerHeader = mTableTitle.getContainerHeader();
            containerHeader.setVisibility(needContainer ? VISIBLE : GONE);
            mTableTitle.setContainerTitle(containerTitle);
            ContainerLayout emptyContainerLayout = mTableTitle.getEmptyContainerLayout();
            // The empty container layout is null-checked before it is shown or hidden.
            if (emptyContainerLayout != null) {
                emptyContainerLayout.setVisibility(needContainer ? VISIBLE : GONE);
            }
            mTableTitle.setNeedEmpty(needEmpty);
            mTableTitle.setNeedContainer(needContainer);
        }
    }

    public void setRecyclerTableBgColorFormat(RecyclerTableBgColorFormat<T> recyclerTableBgColorFormat) {
        mTable.setRecyclerTableBgColorFormat(recyclerTableBgColorFormat);
    }

    public void setButtonEnable(boolean enable) {
        mTable.setButtonEnable(enable);
    }

    /**
     * Ignored while this view already holds a non-empty column list; use replaceColumn to change
     * columns afterwards.
     */
    public void setColumn(List<RecyclerTableColumn<T>> columnList) {
        if (ListUtils.isNullOrEmpty(this.columnList)) {
            this.columnList = columnList;
            for (RecyclerTableColumn<T> column : columnList) { // 根据分辨率重新设置宽度
                // The width is written back into the caller's column objects with dip2px, so the
                // same objects reach the title items and the table already rescaled.
                column.setWidth(ScreenShotUtil.dip2px(BaseApp.getInstance(), column.getWidth()));
            }
            List<RecyclerTableTitleItem> titleItemsList = new ArrayList<>();
            // Titles are built from the rescaled list, so title widths match the cell widths given
            // to the table below.
            buildTitleItem(titleItemsList, this.columnList);
            mTableTitle.addTitle(titleItemsList);

            mTable.setColumn(columnList);
        }
    }

    /**
     * Builds one title item per column, recursing into child columns; for example, a column with
     * two children gives one item whose own title items list holds two items.
     */
    private void buildTitleItem(List<RecyclerTableTitleItem> titleItemsList, List<RecyclerTableColumn<T>> columnList) {
        for (final RecyclerTableColumn<T> column : columnList) {
            RecyclerTableTitleItem titleItem = new RecyclerTableTitleItem(column.getWidth(), column.getTitle());
            // Drawable, position and callback are copied only when the column has a title
            // drawable, so a position or callback on a column without one is dropped.
            if (column.getTitleDrawable() != null) {
                titleItem.setTitleDrawable(column.getTitleDrawable());
                titleItem.setPosition(column.getPosition());
                titleItem.setCallBack(column.getCallBack());
            }
            titleItemsList.add(titleItem);
            List<RecyclerTableColumn<T>> childColumnList = column.getColumns();
            // 如果有子列表，则递归设置标题
            if (!ListUtils.isNullOrEmpty(childColumnList)) {
                List<RecyclerTableTitleItem> childTitleItemList = new ArrayList<>();
                buildTitleItem(childTitleItemList, childColumnList);
                titleItem.setTitleItems(childTitleItemList);
            }
        }
    }

    /**
     * Unlike setColumn, this has no empty-list guard and does not rescale widths, so the widths
     * given here are used as they are.
     */
    public void replaceColumn(List<RecyclerTableColumn<T>> columnList) {
        List<RecyclerTableTitleItem> titleItemsList = new ArrayList<>();
        buildTitleItem(titleItemsList, columnList);
        // Rebuilds the title items from the new columns before the stored list and the table are
        // updated.
        mTableTitle.addTitle(titleItemsList);

        this.columnList = columnList;
        mTable.replaceColumn(columnList);
    }

    /**
     * Also used by init to place the title as a header row when the title is not fixed.
     */
    public void addHeaderView(View view) {
        mTable.addHeaderView(view);
    }

    public void addFooterView(View view) {
        mTable.addFooterView(view);
    }

    public void setTitleLeftText(String leftHint) {
        if (mTableTitle != null)
            mTableTitle.setTitleLeftText(leftHint);
    }

    public void setTitleRightText(String rightText) {
        if (mTableTitle != null)
            mTableTitle.setTitleRightText(rightText);
    }

    public void setTitleLeftText(String leftText, int color) {
        if (mTableTitle != null)
            mTableTitle.setTitleLeftText(leftText, color);
    }

    public void setTitleRightText(String rightText, int color) {
        if (mTableTitle != null)
            mTableTitle.setTitleRightText(rightText, color);
    }

    /**
     * set title left text
     */
    public void setTitleLeftText(SpannableString s) {
        if (mTableTitle != null)
            mTableTitle.setTitleLeftText(s);
    }

    /**
     * set title right text
     */
    public void setTitleRightText(SpannableString rightText) {
        if (mTableTitle != null)
            mTableTitle.setTitleRightText(rightText);
    }

    public void setPadding(int paddingInPx) {
        mTableTitle.setPadding(paddingInPx);
    }

    /**
     * The data goes to the table first; the empty-state handling below then runs only when a title
     * view exists.
     */
    public void setData(List<T> dataList) {
        mTable.setData(dataList);
        if (mTableTitle != null) {
            // A null list counts as empty, the same as a list with no items.
            mTableTitle.showEmpty(ListUtils.isNullOrEmpty(dataList));
            // Example: with needEmpty true, needContainer false and an empty list, the root fills
            // its parent, the empty view shows and the title is hidden; a non-empty list reverses
            // the two visibilities.
            if (needEmpty && !needContainer) {
                mLlRoot.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                emptyView.setVisibility(ListUtils.isNullOrEmpty(dataList) ? View.VISIBLE : View.GONE);
                mTableTitle.setVisibility(ListUtils.isNullOrEmpty(dataList) ? View.GONE : View.VISIBLE);
            } else {
                // With a container, or with no empty view, the root only wraps its content.
                mLlRoot.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    public void setRowClickListener(RecyclerTableRowClickListener<T> rowClickListener) {
        mTable.setRowClickListener(rowClickListener);
    }

    public void setLongClickListener(RecyclerTableLongClickListener<T> longClickListener) {
        mTable.setLongClickListener(longClickListener);
    }

    public void recycler() {
        mTable.recycler();
    }
}
