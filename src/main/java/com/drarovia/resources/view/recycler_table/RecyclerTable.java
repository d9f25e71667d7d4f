/*
 * Shows rows of data as a table in a RecyclerView by handing column layout, data, formatting and
 * listeners to a RecyclerTableAdapter created at construction. Columns may be nested. setColumn or
 * replaceColumn walks the column tree depth-first, gives each group's width to its children, and
 * passes only the leaf columns, in left-to-right order, to the adapter. Most other public methods
 * just forward to that adapter.
 */
package com.drarovia.resources.view.recycler_table;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.drarovia.resources.view.ScrollLayoutManager;
import com.drarovia.resources.view.recycler_table.adapter.RecyclerTableAdapter;
import com.drarovia.resources.view.recycler_table.bean.RecyclerTableColumn;
import com.drarovia.resources.view.recycler_table.callback.RecyclerTableLongClickListener;
import com.drarovia.resources.view.recycler_table.callback.RecyclerTableRowClickListener;
import com.drarovia.resources.view.recycler_table.format.RecyclerTableBgColorFormat;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerTable
 * RecyclerTable is a Table component based on RecyclerView
 */

public class RecyclerTable<T> extends RecyclerView {

    /**
     * Holds the flattened leaf columns, not the tree passed in; each rebuild appends to a fresh
     * list.
     */
    private List<RecyclerTableColumn<T>> columnList;
    private List<T> dataList;
    private RecyclerTableAdapter<T> mAdapter;

    public RecyclerTable(Context context) {
        super(context);
        init(context);
    }

    public RecyclerTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecyclerTable(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Reporting 500 extra layout space makes the manager lay out rows beyond the visible area,
        // so nearby rows are ready before they scroll in.
        ScrollLayoutManager layoutManager = new ScrollLayoutManager(getContext()) {
            @Override
            protected int getExtraLayoutSpace(State state) {
                return 500;
            }
        };
        setLayoutManager(layoutManager);
        mAdapter = new RecyclerTableAdapter<>();
        setAdapter(mAdapter);
        // Keeps up to 20 spare views of view type 0 in the pool and 20 off-screen views in the
        // item cache, so they can be reused without rebinding.
        getRecycledViewPool().setMaxRecycledViews(0, 20);
        setItemViewCacheSize(20);
    }

    public RecyclerTableAdapter<T> getTableAdapter() {
        if (mAdapter != null) {
            return mAdapter;
        }
        return null;
    }

    public void setRecyclerTableBgColorFormat(RecyclerTableBgColorFormat<T> mFormat) {
        mAdapter.setRecyclerTableBgColorFormat(mFormat);
    }

    public void setPadding(int padding) {
        mAdapter.setPadding(padding);
    }

    public void setData(List<T> dataList) {
        mAdapter.setList(dataList);
    }

    public void refresh() {

    }

    public void addHeaderView(View headerView) {
        mAdapter.addHeaderView(headerView, 0);

    }

    public void addFooterView(View footerView) {
        mAdapter.addFooterView(footerView);
    }

    /**
     * Set table column information
     * @param columnList
     */
    public void setColumn(List<RecyclerTableColumn<T>> columnList) {
        // Builds columns only while none are set, so a second call is ignored; replaceColumn
        // always rebuilds.
        if (ListUtils.isNullOrEmpty(this.columnList)) {
            this.columnList = new ArrayList<>();
            reSortOutList(columnList, null);
            mAdapter.setColumn(this.columnList);
        }
    }

    /**
     * Recursive analysis of column information,
     * generating final column list
     * @param columnList
     * @param vuPar
     */
    private void reSortOutList(List<RecyclerTableColumn<T>> columnList, RecyclerTableColumn<T> vuPar) {
        // Keeps leaves in the order they are met, so a group's children take the group's place in
        // the final order.
        if (!ListUtils.isNullOrEmpty(columnList)) {
            for (RecyclerTableColumn<T> column : columnList) {
                if (!ListUtils.isNullOrEmpty(column.getColumns())) {
                    // Child widths are settled before recursing, so a nested group's own width is
                    // already resolved when its children are split.
                    calSubItemWidth(column.getColumns(), column);
                    reSortOutList(column.getColumns(), column);
                } else {
                    this.columnList.add(column);
                }
            }
        }
    }

    /**
     * Width assignment based on column information and parent column width information
     * @param subs in column information
     * @param parent Parent column information
     */
    private void calSubItemWidth(List<RecyclerTableColumn<T>> subs, RecyclerTableColumn<T> parent) {
        // Width markers: -1 asks for the remaining space (at most one per group) and -2 asks for
        // an equal share; any other value is a fixed width summed into bltWidth.
        int totalWidth = parent.getWidth();
        int unwithSetItemCount = 0, bltWidth = 0;
        RecyclerTableColumn<T> lastItem = null;
        for (RecyclerTableColumn<T> column :
                subs) {
            int curWidth =column.getWidth();
            if (curWidth == -1 || curWidth ==-2) {
                if (curWidth ==-1){
                    if (lastItem != null) {
                        throw new IllegalArgumentException("不能有两个item指定宽度为RECYCLER_TABLE_LAST_WIDTH");
                    }
                    lastItem = column;
                }else {
                    unwithSetItemCount++;
                }
            } else {
                bltWidth += curWidth;
            }
        }
        // The -1 item is turned into a -2 item, so from here on it is just one more equal-share
        // item.
        if (lastItem != null) {
            lastItem.setWidth(-2);
            unwithSetItemCount++;
        }
        // Throws when fixed widths exceed the parent, or when they fill it exactly while
        // equal-share items still need space. With no equal-share items and spare space, the last
        // item absorbs the gap.
        if (bltWidth > totalWidth) {
            throw new IllegalArgumentException("子标题宽度总和大于父标题宽度");
        } else if (bltWidth == totalWidth || unwithSetItemCount == 0) {
            if (unwithSetItemCount != 0) {
                throw new IllegalArgumentException("无法计算未指定宽度item的值");
            }
        }
        int outItemWidth = 0;
        if (unwithSetItemCount > 0) {
            // Integer division can drop a remainder. For example, parent 301 with widths 100, -2,
            // -1 gives (301-100)/2 = 100 each.
            outItemWidth = (totalWidth-bltWidth)/unwithSetItemCount;
        }
        // m is the running sum of resolved widths; in the example it reaches 300 at the last item.
        for (int i = 0,m= 0; i < subs.size(); i++) {
            RecyclerTableColumn<T> curItem = subs.get(i);
            // Only titled columns get a right divider, except that the last child always gets one
            // below.
            curItem.setNeedRightLine(!TextUtils.isEmpty(curItem.getTitle()));
            int curItemWidth = curItem.getWidth();

            if (curItemWidth == -2) {
                curItem.setWidth(outItemWidth);
                m +=outItemWidth;
            }else {
                m += curItemWidth;
            }
            // the last item absorbs the remaining width
            if (i == (subs.size() -1)){
                // The last child takes whatever m leaves unused. In the example it becomes
                // 100+301-300 = 101, so the children always sum exactly to the parent's width.
                curItem.setWidth(curItem.getWidth()+totalWidth-m);
                curItem.setNeedRightLine(true);
            }
        }
    }

    /**
     * Replace column
     * @param columnList
     */
    public void replaceColumn(List<RecyclerTableColumn<T>> columnList) {
        // Unlike setColumn, this discards any existing columns and rebuilds from the new tree.
        this.columnList = new ArrayList<>();
        reSortOutList(columnList, null);
        mAdapter.setColumn(this.columnList);
    }

    public void setButtonEnable(boolean enable) {
        mAdapter.setButtonEnable(enable);
    }

    public void recycler() {
        // Clears the lists before dropping the references, then releases the adapter reference as
        // well.
        if (!ListUtils.isNullOrEmpty(columnList)) {
            columnList.clear();
        }
        if (!ListUtils.isNullOrEmpty(dataList)) {
            dataList.clear();
        }

        dataList = null;
        columnList = null;
        mAdapter = null;
    }

    public void setRowClickListener(RecyclerTableRowClickListener<T> rowClickListener) {
        mAdapter.setRowClickListener(rowClickListener);
    }

    public void setLongClickListener(RecyclerTableLongClickListener<T> longClickListener) {
        mAdapter.setLongClickListener(longClickListener);
    }
}
