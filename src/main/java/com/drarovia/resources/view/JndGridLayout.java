/*
 * Lays out key/value items as rows of a GridLayout in which each item may span several columns.
 * setData copies the list, clamps spans, counts the rows that a greedy left-to-right wrap needs,
 * and fills a row-by-slot array. initView then turns each filled slot into a
 * KeyLinerLayoutTextView with its value, an optional colon and coloured labels, placed at its row
 * and starting grid column. Value, key and label clicks read their callbacks at click time, but
 * the render callback runs only inside initView. An empty-state view is shown until the first
 * setData or initView removes all children.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.gridlayout.widget.GridLayout;

import com.base.tools.ScreenShotUtil;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.util.EmptyUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 宫格布局
 */
public class JndGridLayout extends GridLayout {
    private int columnCount = 3;
    private int rowCount = 3;
    /**
     * Cells from the last setData, sized rowCount by columnCount. The second index is the item's
     * order within its row, not its grid column, and unused slots stay null.
     */
    KeyValueBean[][] mArrDatas;
    /**
     * keyWidth and keyHeight use 0 for unset; initView applies whichever are nonzero to each key
     * view.
     */
    private int keyWidth = 0;
    private int keyHeight = 0;
    private OnRenderListener mOnRenderListener;
    private OnValueClickListener mOnValueClickListener;
    private OnImageClickListener mOnImageClickListener;
    private OnLabelClickListener mOnLabelClickListener;

    /**
     * Copy of the last list given to setData. The beans themselves are shared with the caller, and
     * setData and initView change their column and value colour in place.
     */
    private List<KeyValueBean> mDatas = new ArrayList<>();
    /**
     * Null means each bean keeps its own value colour; once set, initView writes it into every
     * bean.
     */
    private Integer mTextColor;

    /**
     * Stored only; it is applied to each item through setPosition the next time initView runs.
     */
    private int mGravity = Gravity.RIGHT;

    public JndGridLayout(Context context) {
        this(context, null);
    }

    public JndGridLayout(Context context, int columnCount) {
        this(context, null);
        // Used by later setData calls that don't pass a column count.
        this.columnCount = columnCount;

        int marginSize = ScreenShotUtil.dip2px(getContext(), 10f);
        setPadding(0, 0, 0, marginSize);
        addEmptyView();
    }

    public JndGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public JndGridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        int marginSize = ScreenShotUtil.dip2px(getContext(), 10f);
        setPadding(0, 0, 0, marginSize);
        addEmptyView();
    }

    private void addEmptyView() {
        View emptyView = EmptyUtils.getEmptyView(getContext());
        // Weight 1 on both axes at cell (0,0), so the empty view sits in the first cell with a
        // 10dp top margin.
        GridLayout.Spec rowSpec = GridLayout.spec(0, 1, 1f);
        GridLayout.Spec columnSpec = GridLayout.spec(0, 1, 1f);
        LayoutParams layoutParams = new LayoutParams(rowSpec, columnSpec);
        layoutParams.setMargins(0, ScreenShotUtil.dip2px(getContext(), 10f), 0, 0);
        addView(emptyView, layoutParams);
    }

    /**
     * Takes effect only on the next render, through setData, notifyDataSetChanged or
     * setOnRenderListener.
     */
    public void setGravity(int gravity) {
        this.mGravity = gravity;
    }

    public List<KeyValueBean> getData() {
        return mDatas;
    }

    // 设置数据
    public void setData(List<KeyValueBean> datas) {
        // This also removes the empty view added by the constructors, and it is not re-added, so
        // an empty list leaves the grid with no children.
        removeAllViews(); // 当再次调用setData刷新页面时，移除所有的View
        // Builds a same-size list of nulls and copies into it, because Collections.copy needs a
        // destination at least as long as the source; datas must not be null.
        mDatas = new ArrayList<>();
        Collections.addAll(mDatas, new KeyValueBean[datas.size()]);
        Collections.copy(mDatas, datas);

        int rowTotal = 0; // 按换行规则实际占用的row总和
        int rowFill = 0; // 当前行已占用的column
        for (KeyValueBean keyValueBean : mDatas) {
            if (keyValueBean.getColumn() != null) {
                // 如果指定的column大于columnCount,则等于columnCount，防止布局被打乱
                int column = keyValueBean.getColumn();
                // Clamps inside the bean itself, which the caller also holds.
                if (column > columnCount) {
                    keyValueBean.setColumn(columnCount);
                }
            }
            int span = keyValueBean.getColumn() == null ? 1 : keyValueBean.getColumn();
            // Greedy wrap: an item starts a new row when it is the first item or doesn't fit in
            // what is left of the current row. Example with 3 columns and spans 2,1,2,3: 2 opens
            // row 1, 1 fills it to 3, 2 would make 5 so it opens row 2, 3 would make 5 so it opens
            // row 3, giving rowTotal 3.
            if (rowTotal == 0 || rowFill + span > columnCount) {
                rowTotal++;
                rowFill = span;
            } else {
                rowFill += span;
            }
        }
        // 计算实际占用的 row的总和
        rowCount = rowTotal;
        setRowCount(rowCount);
        setColumnCount(columnCount);

        // 初始化二维数组
        mArrDatas = new KeyValueBean[rowCount][columnCount];
        int index = 0;
        for (int row = 0; row < rowCount; row++) {
            int currentColumnSum = 0;
            // Mirrors the count above: items go into consecutive slots while their running span
            // sum stays within columnCount. An item that doesn't fit is not placed and index stays
            // on it; since the sum only grows, no later slot in this row takes anything, so that
            // item starts the next row. For spans 2,1,2,3 the rows hold [2,1], [2], [3].
            for (int column = 0; column < columnCount; column++) {
                if (index >= mDatas.size()) {
                    break;
                }
                KeyValueBean item = mDatas.get(index);
                if (item == null) {
                    break;
                }
                currentColumnSum = currentColumnSum + (item.getColumn() == null ? 1 : item.getColumn());
                if (currentColumnSum <= columnCount) {
                    mArrDatas[row][column] = item;
                    index++;
                }
            }
        }
        initView();
    }

    /**
     * Sets the column count before laying out. The longer overloads also set key width and height,
     * which stay in effect for later calls.
     */
    public void setData(List<KeyValueBean> datas, int columnCount) {
        this.columnCount = columnCount;
        setData(datas);
    }

    public void setData(List<KeyValueBean> datas, int columnCount, int keyWidth) {
        this.columnCount = columnCount;
        this.keyWidth = keyWidth;
        setData(datas);
    }

    public void setData(List<KeyValueBean> datas, int columnCount, int keyWidth, int keyHeight) {
        this.columnCount = columnCount;
        this.keyWidth = keyWidth;
        this.keyHeight = keyHeight;
        setData(datas);
    }

    public void setTextColor(int textColor) {
        this.mTextColor = textColor;
    }

    private void initView() {
        // Clearing happens before the empty check, so rendering an empty list, or calling this
        // before any setData, also removes the empty view.
        removeAllViews(); // 当再次调用initView刷新页面时，移除所有的View
        // Returning here keeps mArrDatas, which is null before the first setData, from being read.
        if (mDatas == null || mDatas.size() == 0) {
            return;
        }
        LayoutParams layoutParams;
        // 添加数据
        for (int row = 0; row < mArrDatas.length; row++) {
            int columnSum = 0;
            // columnSum is the grid column where the next item starts; it is advanced by each
            // placed item's span after that item is added.
            for (int column = 0; column < mArrDatas[row].length; column++) {
                if (mArrDatas[row][column] == null) {
                    continue;
                }

                KeyLinerLayoutTextView keyValueLayout = new KeyLinerLayoutTextView(getContext());
                // When both sizes are set they go in one call; otherwise only the nonzero one is
                // applied.
                if (keyWidth != 0 && keyHeight != 0) {
                    keyValueLayout.setKeyWidthHeight(keyWidth, keyHeight);
                } else if (keyWidth != 0) {
                    keyValueLayout.setKeyWidth(keyWidth);
                } else if (keyHeight != 0) {
                    keyValueLayout.setKeyHeight(keyHeight);
                }
                KeyValueBean keyValueBean = mArrDatas[row][column];
                int tempColumn = (keyValueBean.getColumn() == null ? 1 : keyValueBean.getColumn());
                int nextColumnSum = columnSum + tempColumn;

                // setData
                if (keyValueBean.isShowImg()) {
                    // With the image flag, both full-width and ASCII colons are stripped from the
                    // key and a drawable is set, and a separate colon TextView is put before the
                    // value below. getKey must be non-null here.
                    String key = keyValueBean.getKey();
                    if (key.contains("：")) {
                        key = key.replace("：", "");
                    }
                    if (key.contains(":")) {
                        key = key.replace(":", "");
                    }

                    keyValueLayout.setKeyText(key);
                    keyValueLayout.setKeyDrawable();
                } else {
                    keyValueLayout.setKeyText(keyValueBean.getKey());
                }
                // Overwrites the bean's own value colour, so the change persists in the bean.
                if (mTextColor != null) {
                    keyValueBean.setValueColor(mTextColor);
                }

                // 右边 label列表
                List<View> labelTextViews = new ArrayList<>();
                if ((keyValueBean.getLabelList() != null) && (keyValueBean.getLabelList().size() > 0)) {
                    for (KeyValueLabelBean keyValueLabelBean : keyValueBean.getLabelList()) {
                        TextView labelTextView = null;
                        // Only these five colour types produce a label view; a label with any
                        // other type gets no view and no click listener.
                        if (keyValueLabelBean.getColorType() == 4001) {
                            labelTextView = keyValueLayout.addRedLabel(keyValueLabelBean.getLabel());
                        } else if (keyValueLabelBean.getColorType() == 4003) {
                            labelTextView = keyValueLayout.addGrayLabel(keyValueLabelBean.getLabel());
                        } else if (keyValueLabelBean.getColorType() == 4002) {
                            labelTextView = keyValueLayout.addGreenLabel(keyValueLabelBean.getLabel());
                        } else if (keyValueLabelBean.getColorType() == 4004) {
                            labelTextView = keyValueLayout.addYellowLabel(keyValueLabelBean.getLabel());
                        } else if (keyValueLabelBean.getColorType() == 4005) {
                            labelTextView = keyValueLayout.addBlueLabel(keyValueLabelBean.getLabel());
                        }
                        if (labelTextView != null) {
                            labelTextView.setOnClickListener(new LabelClickListener(keyValueBean.getKey(), keyValueLabelBean.getLabel()));
                            labelTextViews.add(labelTextView);
                        }
                    }
                }

                // 右边 value值
                List<View> valueTextViews = new ArrayList<>();
                // An empty or null value is shown as "-".
                String value = TextUtils.isEmpty(keyValueBean.getValue()) ? "-" : keyValueBean.getValue();
                int color = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), keyValueBean.getValueColor()));
                TextView valueTextView = keyValueLayout.getTextView(value, color);
                // Captures, at render time, the item's index from getPosition and its row and
                // starting grid column.
                valueTextView.setOnClickListener(new ValueClickListener(keyValueBean, getPosition(keyValueBean), row, columnSum));

                if (keyValueBean.isShowImg()) {
                    // With the image flag, the key text itself becomes clickable and reports to
                    // the image listener; its colon is drawn in the textColor resource.
                    keyValueLayout.getKeyText().setOnClickListener(new ImageClickListener(keyValueBean.getKey(), getPosition(keyValueBean), row, columnSum));
                    color = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                    valueTextViews.add(keyValueLayout.getTextView("：", color));
                }
                valueTextViews.add(valueTextView);
                if (labelTextViews.size() > 0) {
                    valueTextViews.addAll(labelTextViews);
                }
                // Row order is the colon (if any), then the value, then the labels; all of them
                // are TextViews, so the cast holds.
                TextView[] tArr = new TextView[valueTextViews.size()];
                for (int i = 0; i < valueTextViews.size(); i++) {
                    tArr[i] = (TextView) valueTextViews.get(i);
                }
                keyValueLayout.addTextViewWithoutClick(tArr);
                keyValueLayout.setPosition(mGravity);
                // Runs after the item is fully built and before it is added to the grid, so the
                // callback can adjust any of its views.
                if (mOnRenderListener != null) {
                    mOnRenderListener.onRenderItem(keyValueLayout, keyValueBean);
                }

                // 通过 rowSpec和 colunmSpec 将 子 view 添加到 指定的位置中
                int weight = Integer.MIN_VALUE;
                GridLayout.Spec rowSpec = GridLayout.spec(row, 1, (float) weight);
                // The item starts at grid column columnSum and spans tempColumn columns, matching
                // the span counted in setData.
                GridLayout.Spec columnSpec = GridLayout.spec(columnSum, tempColumn, (float) weight);
                // 初始化
                layoutParams = new GridLayout.LayoutParams(rowSpec, columnSpec);
                layoutParams.width = 0;

                int marginSize = ScreenShotUtil.dip2px(getContext(), 10f);
                layoutParams.setMargins(0, marginSize, 0, 0);
                addView(keyValueLayout, layoutParams);
                columnSum = nextColumnSum;
            }
        }
    }

    /**
     * Returns the first index in mDatas whose key and value equal the bean's, so duplicates with
     * the same key and value all report the first index. An empty key or value on either side
     * never matches, which gives -1.
     */
    private int getPosition(KeyValueBean keyValueBean) {
        if (keyValueBean == null) {
            return -1;
        }
        if ((mDatas == null) || (mDatas.size() == 0)) {
            return -1;
        }
        for (int i = 0; i < mDatas.size(); i++) {
            KeyValueBean other = mDatas.get(i);
            if (!TextUtils.isEmpty(other.getKey()) && !TextUtils.isEmpty(keyValueBean.getKey()) && !TextUtils.isEmpty(other.getValue()) && !TextUtils.isEmpty(keyValueBean.getValue()) && other.getKey().equals(keyValueBean.getKey()) && other.getValue().equals(keyValueBean.getValue())) {
                return i;
            }
        }
        return -1;
    }

    public void setOnRenderListener(OnRenderListener onRenderListener) {
        mOnRenderListener = onRenderListener;
        // onRender不能少
        initView();
    }

    public void setOnValueClickListener(OnValueClickListener onValueClickListener) {
        mOnValueClickListener = onValueClickListener;
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        mOnImageClickListener = onImageClickListener;
    }

    public void setOnLabelClickListener(OnLabelClickListener onLabelClickListener) {
        mOnLabelClickListener = onLabelClickListener;
    }

    public void notifyDataSetChanged() {
        // Rebuilds views from the cells computed by the last setData, so edits to bean fields show
        // up. Adding or removing items in the list from getData doesn't change which cells appear;
        // setData is needed for that.
        initView();
    }

    /**
     * ：号 图标点击事件
     */
    public interface OnImageClickListener {
        void onImageClick(String key, int position, int row, int column);
    }

    /**
     * 文本 点击事件
     */
    public interface OnValueClickListener {
        void onValueClick(KeyValueBean keyValueBean, int position, int row, int column);
    }

    /**
     * label标签点击事件
     */
    public interface OnLabelClickListener {
        void onLabelClick(String key, String label);
    }

    /**
     * 渲染事件
     */
    public interface OnRenderListener {
        void onRenderItem(KeyLinerLayoutTextView keyLayout, KeyValueBean keyValueBean);
    }

    class ValueClickListener implements View.OnClickListener {
        KeyValueBean item;
        int position, row, column;

        public ValueClickListener(KeyValueBean item, int position, int row, int column) {
            this.item = item;
            this.position = position;
            this.row = row;
            this.column = column;
        }

        @Override
        public void onClick(View v) {
            // The callback is read at click time, so one set after rendering still receives
            // clicks.
            if (mOnValueClickListener != null) {
                mOnValueClickListener.onValueClick(item, position, row, column);
            }
        }
    }

    class ImageClickListener implements View.OnClickListener {
        String key;
        int position, row, column;

        public ImageClickListener(String key, int position, int row, int column) {
            this.key = key;
            this.position = position;
            this.row = row;
            this.column = column;
        }

        @Override
        public void onClick(View v) {
            if (mOnImageClickListener != null) {
                mOnImageClickListener.onImageClick(key, position, row, column);
            }
        }
    }

    class LabelClickListener implements View.OnClickListener {
        String key;
        String label;

        public LabelClickListener(String key, String label) {
            this.key = key;
            this.label = label;
        }

        @Override
        public void onClick(View v) {
            if (mOnLabelClickListener != null) {
                mOnLabelClickListener.onLabelClick(key, label);
            }
        }
    }

}
