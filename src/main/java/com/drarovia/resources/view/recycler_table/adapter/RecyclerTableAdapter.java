/*
 * Renders a list of beans as a table whose cells are built in code from a list of column
 * descriptions, one column each. onCreateDefViewHolder lays out a row once per view holder: it
 * resolves the one column that takes the remaining width, inserts 1px divider views and creates
 * one cell view per column whose view id is the column index, recording index to column in
 * mViewIds. convert then walks those ids, paints the row background and hands each cell to a
 * type-specific converter that reads the cell value from the item by reflection through the
 * column's value key. Because layout happens at holder creation, setColumn and setPadding must be
 * called before the list first creates holders. Every click, long-click and input callback looks
 * up the item and its data position (adapter position minus header count) at event time, and click
 * listeners are cached in the view's tag so rebinding reuses them.
 */
package com.drarovia.resources.view.recycler_table.adapter;

import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.SparseArrayCompat;
import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.ScreenShotUtil;
import com.base.tools.action.Action0;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.view.edit_text.RecyclerEditText;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.view.recycler_table.ReflexUtil;
import com.drarovia.resources.view.recycler_table.bean.RecyclerTableColumn;
import com.drarovia.resources.view.recycler_table.callback.RecyclerTableLongClickListener;
import com.drarovia.resources.view.recycler_table.callback.RecyclerTableRowClickListener;
import com.drarovia.resources.view.recycler_table.config.RecyclerTableConfig;
import com.drarovia.resources.view.recycler_table.format.RecyclerTableBgColorFormat;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/**
 * T is the row bean type; each column's value key must resolve on T to a String for text, input
 * and button cells or to a Boolean for both checkbox kinds, otherwise binding throws
 * IllegalArgumentException.
 */
public class RecyclerTableAdapter<T> extends JndBaseAdapter<T, RecyclerTableAdapter.Vh> {

    /**
     * Column index to column, filled by createItemView while a holder is built and read by
     * convert; since ids are indices, every holder writes the same pairs again.
     */
    private SparseArrayCompat<RecyclerTableColumn<T>> mViewIds;
    private List<RecyclerTableColumn<T>> styleList;
    /**
     * In dp, subtracted from the 1200 dp design width to give the width the columns must fill;
     * default 20.
     */
    private int padding;
    private RecyclerTableBgColorFormat<T> tableBgColorFormat;
    private RecyclerTableRowClickListener<T> rowListener;
    private RecyclerTableLongClickListener<T> longListener;
    /**
     * Adapter-wide flag that only decides whether button cells get the disabled background; no
     * click handler reads it.
     */
    private boolean enable;

    /**
     * Passes 0 to the base constructor because no layout resource is used; every row view is built
     * in code by onCreateDefViewHolder.
     */
    public RecyclerTableAdapter() {
        super(0);
        mViewIds = new SparseArrayCompat<>();
        this.padding = 20;
        enable = true;
    }

    /**
     * Builds the view tree for one row from styleList: an outer vertical layout holding the
     * horizontal cell row and a 1px bottom divider. With a null or empty styleList the cell row
     * stays empty and gets no id, and convert would then fail on styleList.size().
     */
    @Override
    protected Vh onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Rows are at least 52 dp tall; cells with WRAP_CONTENT height are centred inside that.
        linearLayout.setMinimumHeight(ScreenShotUtil.dip2px(getContext(), 52));
        linearLayout.setLayoutParams(layoutParams);
        if (!ListUtils.isNullOrEmpty(styleList)) {
            // convert finds the row by this id to paint its background; size + 1 lies above every
            // column id 0..size-1, so it never clashes with a cell.
            linearLayout.setId(styleList.size() + 1);

            int totalWidth = 0;
            RecyclerTableColumn<T> lastWidthOfLayout = null;
            // Sums the fixed widths (pixels) and finds the column marked -1; a second -1 column
            // throws, because the leftover width could only go to one of them.
            for (RecyclerTableColumn<T> item : styleList) {
                // width -1 means the column takes the remaining width
                if (item.getWidth() == -1) {
                    if (lastWidthOfLayout != null) {
                        throw new IllegalArgumentException("不能有两个item指定宽度为RECYCLER_TABLE_LAST_WIDTH");
                    }
                    lastWidthOfLayout = item;
                } else {
                    totalWidth += item.getWidth();
                }
            }

            // Example at density 2 with default padding: limit 2400 px, target dip2px(1180) = 2360
            // px; fixed columns 400 + 600 = 1000 fall in the last branch, so the -1 column gets
            // 2360 - 1000 = 1360 px. A sum above 2400 throws, and a sum from 2360 to 2400 throws
            // only if a -1 column is present, since it would have no room.
            if (totalWidth > ScreenShotUtil.dip2px(BaseApp.getInstance(), 1200)) {
                throw new IllegalArgumentException("宽度总和超过UI设计图最大宽度");
            } else if (totalWidth >= ScreenShotUtil.dip2px(BaseApp.getInstance(), 1200 - padding)) {
                if (lastWidthOfLayout != null) {
                    throw new IllegalArgumentException("无法计算未指定宽度item的值");
                }
            } else {
                if (lastWidthOfLayout != null) {
                    // This overwrites the width on the shared column object, so later holders see
                    // a fixed width; their sum then equals the target exactly, lands in the middle
                    // branch with no -1 column and does not throw.
                    lastWidthOfLayout.setWidth(ScreenShotUtil.dip2px(BaseApp.getInstance(), 1200 - padding) - totalWidth);
                }
            }

            // lineWidth is the pixel count the cell gives up to divider views: 1 for its own right
            // line, plus 1 more for the first column's extra left line.
            for (int index = 0; index < styleList.size(); index++) {
                RecyclerTableColumn<T> item = styleList.get(index);
                int lineWidth = 1;
                if (index == 0) {
                    View line = new View(getContext());
                    LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(1,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    line.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
                    line.setLayoutParams(temp);
                    linearLayout.addView(line);

                    // The first column therefore loses 2 px when it also draws a right line (left
                    // border + right line), and none when it does not.
                    lineWidth = lineWidth + 1;
                }
                // The column index becomes the cell's view id, which is how convert later finds
                // the cell and its column.
                createItemView(linearLayout, index, item, lineWidth);
                //绘制每列右侧行
                if (item.isNeedRightLine()) {
                    // The right divider is a separate 1px view added after the cell, which is why
                    // createItemView shrinks such cells by lineWidth.
                    View line = new View(getContext());
                    LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT);
                    line.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
                    line.setLayoutParams(temp);
                    linearLayout.addView(line);
                }
            }
        }

        // Wraps the cell row so the full-width bottom divider can sit under it.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //绘制item
        layout.addView(linearLayout);

        //绘制每行底部line
        View line = new View(getContext());
        // MATCH_PARENT by 1 px: a horizontal rule under each row.
        LinearLayout.LayoutParams temp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        line.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.lineColor)));
        line.setLayoutParams(temp);
        layout.addView(line);

        // createBaseViewHolder is given the outer layout, so the holder's view lookups cover the
        // row, its cells and their children.
        return createBaseViewHolder(layout);
    }

    /**
     * Creates one cell of the column's type, sized in pixels from the column width, adds it to the
     * row and records the column under the given index. Type codes: 0 text, 1 image checkbox, 2
     * checkbox, 3 input, 4 button; convert uses the same codes and casts to the view built here.
     */
    private void createItemView(LinearLayout linearLayout, int id, RecyclerTableColumn<T> item, int lineWidth) {
        View view = null;
        LinearLayout.LayoutParams temp;
        TextView textView;
        FrameLayout frameLayout;
        // Any other type code leaves view null before addView, so only the five codes listed are
        // supported.
        switch (item.getType()) {
            // text
            case 0:
                textView = new TextView(getContext());
                textView.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), item.getDefaultTextColor())));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, RecyclerTableConfig.DEFAULT_TEXT_SIZE);
                textView.setGravity(Gravity.CENTER);
                textView.setId(id);
                // Width 0 here is only a placeholder; the branch below replaces it with the column
                // width in pixels, so widths are fixed rather than weighted.
                temp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                temp.gravity = Gravity.CENTER;
                if (item.isNeedRightLine()) {
                    // Subtracting the divider pixels keeps cell plus divider equal to the column
                    // width, so columns line up across rows and with a header built from the same
                    // widths.
                    temp.width = item.getWidth() - lineWidth;
                } else {
                    temp.width = item.getWidth();
                }

                textView.setLayoutParams(temp);
                textView.setPadding(ScreenShotUtil.dip2px(getContext(), 5), ScreenShotUtil.dip2px(getContext(), 5), ScreenShotUtil.dip2px(getContext(), 5), ScreenShotUtil.dip2px(getContext(), 5));
                view = textView;
                break;
            // checkbox
            case 2:
                CheckBox checkBox = new CheckBox(getContext());
                checkBox.setId(id);
                checkBox.setTextSize(RecyclerTableConfig.DEFAULT_TEXT_SIZE);
                checkBox.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), RecyclerTableConfig.DEFAULT_TEXT_COLOR)));
                // The checkbox is centred in a FrameLayout that takes the column width; the id
                // sits on the checkbox, not the frame, so convert gets the CheckBox itself when it
                // looks up the index.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                checkBox.setLayoutParams(params);
                checkBox.setButtonDrawable(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_blue)));
                checkBox.setPadding(15, 0, 0, 0);
                frameLayout = new FrameLayout(getContext());

                temp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                temp.gravity = Gravity.CENTER;
                if (item.isNeedRightLine()) {
                    temp.width = item.getWidth() - lineWidth;
                } else {
                    temp.width = item.getWidth();
                }

                frameLayout.setLayoutParams(temp);

                frameLayout.addView(checkBox);
                view = frameLayout;
                break;
            // image-only checkbox
            case 1:
                // Same frame-and-centre layout as the checkbox, but only an ImageView whose
                // background convertOnlyCheckBox swaps between checked and unchecked drawables.
                ImageView imageView = new ImageView(getContext());
                imageView.setId(id);
                params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                imageView.setLayoutParams(params);
                imageView.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(getContext(), R.drawable.checkbox_jnd_blue)));
                frameLayout = new FrameLayout(getContext());
                temp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                temp.gravity = Gravity.CENTER;
                if (item.isNeedRightLine()) {
                    temp.width = item.getWidth() - lineWidth;
                } else {
                    temp.width = item.getWidth();
                }

                frameLayout.setLayoutParams(temp);

                frameLayout.addView(imageView);
                view = frameLayout;
                break;
            // input
            case 3:
                RecyclerEditText editText = new RecyclerEditText(getContext());
                editText.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), RecyclerTableConfig.DEFAULT_TEXT_COLOR)));
                editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, RecyclerTableConfig.DEFAULT_INPUT_TEXT_SIZE);

                editText.setGravity(Gravity.CENTER_VERTICAL);
                editText.setId(id);
                editText.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(BaseApp.getInstance(), R.drawable.edittext_round_background)));
                editText.setPadding(ScreenShotUtil.dip2px(BaseApp.getInstance(), 10), 0, ScreenShotUtil.dip2px(BaseApp.getInstance(), 10), 0);
                editText.setHint("请输入");
                editText.setSingleLine(true);

                // Fixed 40 dp height with 10 dp margin on every side; the margins come out of the
                // column width below.
                temp = new LinearLayout.LayoutParams(0, ScreenShotUtil.dip2px(BaseApp.getInstance(), 40));
                temp.setMargins(ScreenShotUtil.dip2px(BaseApp.getInstance(), 10), ScreenShotUtil.dip2px(BaseApp.getInstance(), 10), ScreenShotUtil.dip2px(BaseApp.getInstance(), 10), ScreenShotUtil.dip2px(BaseApp.getInstance(), 10));
                temp.gravity = Gravity.CENTER_VERTICAL;
                if (item.isNeedRightLine()) {
                    // The 20 dp taken off covers the left and right 10 dp margins, so the box plus
                    // margins still fills the column.
                    temp.width = item.getWidth() - lineWidth - ScreenShotUtil.dip2px(BaseApp.getInstance(), 20);
                } else {
                    temp.width = item.getWidth()- ScreenShotUtil.dip2px(BaseApp.getInstance(), 20);
                }

                editText.setLayoutParams(temp);

                view = editText;
                break;
            // button
            case 4:
                // A styled TextView acts as the button; its background is replaced on each bind by
                // convertButton, and, like the checkbox, the id is on the inner view rather than
                // the frame.
                TextView textViewButton = new TextView(getContext());
                textViewButton.setId(id);
                textViewButton.setTextColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), RecyclerTableConfig.DEFAULT_TEXT_COLOR)));
                textViewButton.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), RecyclerTableConfig.DEFAULT_BUTTON_BG)));
                textViewButton.setGravity(Gravity.CENTER);
                textViewButton.setTextSize(RecyclerTableConfig.DEFAULT_BUTTON_TEXT_SIZE);
                textViewButton.setLineSpacing(2, 2f);
                FrameLayout.LayoutParams textViewButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textViewButtonParams.gravity = Gravity.CENTER;
                textViewButton.setLayoutParams(textViewButtonParams);


                frameLayout = new FrameLayout(getContext());
                temp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                temp.gravity = Gravity.CENTER;
                if (item.isNeedRightLine()) {
                    temp.width = item.getWidth() - lineWidth;
                } else {
                    temp.width = item.getWidth();
                }

                frameLayout.setLayoutParams(temp);

                frameLayout.addView(textViewButton);
                view = frameLayout;
                break;
        }
        // Written on every holder creation; the same index always maps to the same column object
        // from styleList.
        mViewIds.put(id, item);
        linearLayout.addView(view);
    }

    /**
     * Binds one item: paints the row background, then updates each cell by column type. A column
     * list of n entries gives cell ids 0..n-1 and the row id n+1, matching onCreateDefViewHolder.
     */
    @Override
    protected void convert(Vh holder, T item) {
        // The horizontal cell row, found by its size + 1 id.
        View view_ = holder.getView(styleList.size() + 1);
        if (tableBgColorFormat != null) {
            // The format returns a color resource id, chosen per item and data position (adapter
            // position minus header count).
            view_.setBackgroundColor(ContextCompat.getColor(getContext(), tableBgColorFormat.getColor(item, holder.getAdapterPosition() - getHeaderLayoutCount())));
        } else {
            // Without a format, rows alternate between two skin colors by raw adapter position,
            // which includes any header count; e.g. with one header, the first item (adapter
            // position 1) gets formBgColor3.
            if (holder.getAdapterPosition() % 2 == 0) {
                view_.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.formBgColor)));
            } else {
                view_.setBackgroundColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.formBgColor3)));
            }
        }
        int length = mViewIds.size();
        View view;
        RecyclerTableColumn<T> columnStyle;
        // mViewIds.size() equals the column count after any holder is built, and ids 0..length-1
        // are exactly the cell ids.
        for (int i = 0; i < length; i++) {
            view = holder.getView(i);
            columnStyle = mViewIds.get(i);
            // A new long-click listener is attached on every bind while longListener is set;
            // setting it to null later leaves listeners already attached in place.
            if (longListener != null) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        longListener.onLongClick(getItem(holder.getAdapterPosition() - getHeaderLayoutCount()), holder.getAdapterPosition() - getHeaderLayoutCount());
                        return true;
                    }
                });
            }
            // Each cast matches the view createItemView built for the same type code, so changing
            // one side means changing the other.
            switch (columnStyle.getType()) {
                case 0:
                    convertText(holder, item, (TextView) view, columnStyle);
                    break;
                case 2:
                    convertCheckBox(holder, item, (CheckBox) view, columnStyle);
                    break;
                case 1:
                    convertOnlyCheckBox(holder, item, (ImageView) view, columnStyle);
                    break;
                case 3:
                    // Input cells also receive the row layout so the input listener can reach
                    // sibling cells in the same row.
                    convertEditText(holder, item, (RecyclerEditText) view, columnStyle, (LinearLayout) view_);
                    break;
                case 4:
                    convertButton(holder, item, (TextView) view, columnStyle);
                    break;
            }
        }
    }

    /**
     * Sets the button's text from the item, wires the column or row click listener, then picks the
     * background from the enable flags and the column's drawable or color format.
     */
    private void convertButton(Vh holder, T item, TextView textView, RecyclerTableColumn<T> columnStyle) {
        String value = columnStyle.getValue();
        String text = null;
        try {
            // A value that is not a String, or a key the reflection helper cannot read, is turned
            // into IllegalArgumentException naming the column key.
            text = (String) ReflexUtil.getObject(item, value);
            textView.setText(text);
        } catch (IllegalAccessException | InvocationTargetException | ClassCastException e) {
            throw new IllegalArgumentException("请检查列取值是否正确---value" + columnStyle.getValue());
        }
        if (columnStyle.getColumnClickListener() != null) {
            View.OnClickListener clickListener;
            // The listener is made once per view and stored in its tag; since the view belongs to
            // one holder and one column index for life, it reads the current position at click
            // time and stays correct after recycling.
            if (textView.getTag() == null) {
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Button clicks are debounced per column: canExecuteClick returns true
                        // when this click should be dropped.
                        if (canExecuteClick(columnStyle)) return;
                        if (columnStyle.getColumnClickListener().enable()) {
                            columnStyle.getColumnClickListener().onClick(getItem(holder.getAdapterPosition() - getHeaderLayoutCount()), holder.getAdapterPosition() - getHeaderLayoutCount());
                        }
                    }
                };
                textView.setTag(clickListener);
            } else {
                clickListener = (View.OnClickListener) textView.getTag();
            }
            textView.setOnClickListener(clickListener);
        } else {
            // Without a column listener the cell reports a row click instead; the tag slot is
            // shared, so whichever listener was stored first is the one reused.
            if (rowListener != null) {
                View.OnClickListener rowClickListener;
                if (textView.getTag() == null) {
                    rowClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rowListener.onRowClick(getItem(holder.getAdapterPosition() - getHeaderLayoutCount()), holder.getAdapterPosition() - getHeaderLayoutCount());
                        }
                    };
                    textView.setTag(rowClickListener);
                } else {
                    rowClickListener = (View.OnClickListener) textView.getTag();
                }
                textView.setOnClickListener(rowClickListener);
            }
        }
        // Reads as (column listener exists and is disabled) or adapter disabled; either case
        // forces the disabled shape and skips both formats.
        if (columnStyle.getColumnClickListener() != null && !columnStyle.getColumnClickListener().enable() || !enable) {
            textView.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.drawable.shape_recycler_table_r3_disable)));
        } else {
            if (columnStyle.getButtonDrawableFormat() != null) {
                textView.setBackground(ContextCompat.getDrawable(getContext(), columnStyle.getButtonDrawableFormat().getDrawable(item, holder.getAdapterPosition() - getHeaderLayoutCount())));
            } else if (columnStyle.getButtonColorFormat() != null) {
                // The color format must return 1 (blue), 0 (red) or 2 (yellow); any other value
                // throws. A drawable format, if set, wins over the color format.
                switch (columnStyle.getButtonColorFormat().getColor(item, holder.getAdapterPosition() - getHeaderLayoutCount())) {
                    // blue
                    case 1:
                        textView.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.drawable.shape_recycler_table_r3_blue)));
                        break;
                    // red
                    case 0:
                        textView.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.drawable.shape_recycler_table_r3_red)));
                        break;
                    // yellow
                    case 2:
                        textView.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.drawable.shape_recycler_table_r3_yellow)));
                        break;
                    default:
                        throw new IllegalArgumentException("返回值必需使用注解RecyclerTableButtonColorAnnotation");
                }
            }
        }
    }

    /**
     * Returns true when the click should be ignored. The timestamp lives on the column object, so
     * it is shared by every row of that column: clicks at 0 ms (runs, stored), 600 ms (dropped,
     * time kept at 0) and 1200 ms (runs, stored) across any rows.
     */
    private boolean canExecuteClick(RecyclerTableColumn<T> columnStyle) {
        if (columnStyle.getLastClickTime() == null) {
            columnStyle.setLastClickTime(System.currentTimeMillis());
        } else {
            long lastClickTime = columnStyle.getLastClickTime();
            long clickedTime = System.currentTimeMillis();
            // ignore clicks within one second of the previous one
            if (clickedTime - lastClickTime < 1000L) {
                return true;
            } else {
                columnStyle.setLastClickTime(clickedTime);
            }
        }
        return false;
    }

    /**
     * Fills an input cell from the item and, when the column has an input listener, attaches a
     * watcher with any configured filters through RecyclerEditText's recycling-aware setter.
     */
    private void convertEditText(Vh holder, T item, RecyclerEditText editText, RecyclerTableColumn<T> columnStyle, LinearLayout linearLayout) {
        String value = columnStyle.getValue();
        String text = null;
        try {
            text = (String) ReflexUtil.getObject(item, value);
        } catch (IllegalAccessException | InvocationTargetException | ClassCastException e) {
            throw new IllegalArgumentException("请检查列取值是否正确---value" + columnStyle.getValue());
        }
        // Filters from an earlier bind of this recycled view are dropped first, so only the
        // current column's filters apply.
        editText.removeAllFilters();
        Integer inputType = columnStyle.getInputType();
        // A null input type keeps whatever type the view already has.
        if (inputType != null) editText.setInputType(inputType);
        if (columnStyle.getInputListener() != null) {
            Action0<String> textWatcher = null;
            if (editText.getTag() == null) {
                // The listener's enable() is checked on each change, so disabling it takes effect
                // without rebinding.
                textWatcher = new Action0<String>() {
                    @Override
                    public void call(String text) {
                        if (columnStyle.getInputListener().enable()) {
                            // Null or empty text is reported as an empty string, along with the
                            // item and data position looked up at change time.
                            columnStyle.getInputListener().onInput(getItem(holder.getAdapterPosition() - getHeaderLayoutCount()), TextUtils.isEmpty(text) ? "" : text.toString(), holder.getAdapterPosition() - getHeaderLayoutCount(), linearLayout);
                        }
                    }
                };
            } else {
                textWatcher = (Action0<String>) editText.getTag();
            }
            List<InputFilter> filters = columnStyle.getInputFilters();
            // A filter list takes precedence over the single filter; with neither, the watcher is
            // attached without a filter. Without an input listener the text is set directly.
            if (!ListUtils.isNullOrEmpty(filters)) {
                editText.setTextAndAddTextWatcherByRecycler(text, filters, textWatcher);
            } else {
                if (columnStyle.getInputFilter() != null) {
                    editText.setTextAndAddTextWatcherByRecycler(text, columnStyle.getInputFilter(), textWatcher);
                } else {
                    editText.setTextAndAddTextWatcherByRecycler(text, textWatcher);
                }
            }
        } else {
            // With no input listener the text is set without any watcher or filter.
            editText.setText(text);
        }
    }

    /**
     * Sets the checked state from a Boolean on the item and wires the column or row click
     * listener; unlike text and button cells, these clicks are not debounced.
     */
    private void convertCheckBox(Vh holder, T item, CheckBox checkBox, RecyclerTableColumn<T> columnStyle) {
        String value = columnStyle.getValue();
        Boolean isChecked = null;
        try {
            isChecked = (Boolean) ReflexUtil.getObject(item, value);
            // A null value leaves the checked state from the previous bind of this recycled view
            // unchanged.
            if (isChecked != null) checkBox.setChecked(isChecked);
        } catch (IllegalAccessException | InvocationTargetException | ClassCastException e) {
            throw new IllegalArgumentException("请检查列取值是否正确---value" + columnStyle.getValue());
        }

        if (columnStyle.getColumnClickListener() != null) {
            View.OnClickListener clickListener;
            if (checkBox.getTag() == null) {
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (columnStyle.getColumnClickListener().enable()) {
                            columnStyle.getColumnClickListener().onClick(getItem(holder.getAdapterPosition() - getHeaderLayoutCount()), holder.getAdapterPosition() - getHeaderLayoutCount());
                        }
                    }
                };
                checkBox.setTag(clickListener);
            } else {
                clickListener = (View.OnClickListener) checkBox.getTag();
            }
            checkBox.setOnClickListener(clickListener);
        } else {
            if (rowListener != null) {
                View.OnClickListener rowClickListener;
                if (checkBox.getTag() == null) {
                    rowClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rowListener.onRowClick(getItem(holder.getAdapterPosition() - getHeaderLayoutCount()), holder.getAdapterPosition() - getHeaderLayoutCount());
                        }
                    };
                    checkBox.setTag(rowClickListener);
                } else {
                    rowClickListener = (View.OnClickListener) checkBox.getTag();
                }
                checkBox.setOnClickListener(rowClickListener);
            }
        }
    }

    /**
     * Shows a checked or unchecked drawable on an ImageView from a Boolean on the item; the view
     * never toggles itself, so the click listener must change the item and the list must rebind.
     */
    private void convertOnlyCheckBox(Vh holder, T item, ImageView imageView, RecyclerTableColumn<T> columnStyle) {
        String value = columnStyle.getValue();
        Boolean isChecked = null;
        try {
            isChecked = (Boolean) ReflexUtil.getObject(item, value);
            // Only TRUE gives the checked icon; null and FALSE both show unchecked.
            if (isChecked != null && isChecked.booleanValue()) {
                imageView.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(BaseApp.getInstance(), R.drawable.icon_checkbox_pitchon)));
            } else {
                imageView.setBackground(ContextCompat.getDrawable(getContext(), SkinUtil.getInstance().getDrawableResourceName(BaseApp.getInstance(), R.drawable.icon_checkbox_unselected)));
            }
        } catch (IllegalAccessException | InvocationTargetException | ClassCastException e) {
            throw new IllegalArgumentException("请检查列取值是否正确---value" + columnStyle.getValue());
        }

        if (columnStyle.getColumnClickListener() != null) {
            View.OnClickListener clickListener;
            if (imageView.getTag() == null) {
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (columnStyle.getColumnClickListener().enable()) {
                            columnStyle.getColumnClickListener().onClick(getItem(holder.getAdapterPosition() - getHeaderLayoutCount()), holder.getAdapterPosition() - getHeaderLayoutCount());
                        }
                    }
                };
                imageView.setTag(clickListener);
            } else {
                clickListener = (View.OnClickListener) imageView.getTag();
            }
            imageView.setOnClickListener(clickListener);
        } else {
            if (rowListener != null) {
                View.OnClickListener rowClickListener;
                if (imageView.getTag() == null) {
                    rowClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rowListener.onRowClick(getItem(holder.getAdapterPosition() - getHeaderLayoutCount()), holder.getAdapterPosition() - getHeaderLayoutCount());
                        }
                    };
                    imageView.setTag(rowClickListener);
                } else {
                    rowClickListener = (View.OnClickListener) imageView.getTag();
                }
                imageView.setOnClickListener(rowClickListener);
            }
        }
    }

    /**
     * Sets the text from the item, applies an optional per-row text color, and wires a debounced
     * column click listener or, failing that, the row listener.
     */
    private void convertText(Vh holder, T item, TextView textView, RecyclerTableColumn<T> columnStyle) {
        String value = columnStyle.getValue();
        String text = null;
        try {
            text = (String) ReflexUtil.getObject(item, value);
            textView.setText(text);
        } catch (IllegalAccessException | InvocationTargetException | ClassCastException e) {
            throw new IllegalArgumentException("请检查列取值是否正确---value" + columnStyle.getValue());
        }

        // Without a text color format the color set at creation stays, which is the column's
        // default text color.
        if (columnStyle.getTextColorFormat() != null) {
            textView.setTextColor(ContextCompat.getColor(getContext(), columnStyle.getTextColorFormat().getColor(item, holder.getAdapterPosition() - getHeaderLayoutCount())));
        }
        if (columnStyle.getColumnClickListener() != null) {
            View.OnClickListener clickListener;
            if (textView.getTag() == null) {
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (canExecuteClick(columnStyle)) return;
                        if (columnStyle.getColumnClickListener().enable()) {
                            columnStyle.getColumnClickListener().onClick(getItem(holder.getAdapterPosition() - getHeaderLayoutCount()), holder.getAdapterPosition() - getHeaderLayoutCount());
                        }
                    }
                };
                textView.setTag(clickListener);
            } else {
                clickListener = (View.OnClickListener) textView.getTag();
            }
            textView.setOnClickListener(clickListener);
        } else {
            if (rowListener != null) {
                View.OnClickListener rowClickListener;
                if (textView.getTag() == null) {
                    rowClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            rowListener.onRowClick(getItem(holder.getAdapterPosition() - getHeaderLayoutCount()), holder.getAdapterPosition() - getHeaderLayoutCount());
                        }
                    };
                    textView.setTag(rowClickListener);
                } else {
                    rowClickListener = (View.OnClickListener) textView.getTag();
                }
                textView.setOnClickListener(rowClickListener);
            }
        }
    }

    /**
     * Read only in onCreateDefViewHolder, so it affects holders created after the call; a larger
     * value shrinks the target width and the width left to a -1 column.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    /**
     * Required before holders are created and before binding, since both dereference the list; a
     * -1 column width is overwritten on first layout.
     */
    public void setColumn(List<RecyclerTableColumn<T>> styleList) {
        this.styleList = styleList;
    }

    /**
     * Plain BaseViewHolder subtype given to createBaseViewHolder; cell lookups use its getView by
     * id.
     */
    static class Vh extends BaseViewHolder {
        public Vh(View view) {
            super(view);
        }
    }

    /**
     * Rebinds every row so button cells switch between the disabled and normal backgrounds.
     */
    public void setButtonEnable(boolean enable) {
        this.enable = enable;
        notifyDataSetChanged();
    }

    /**
     * Does not notify; applies from the next bind. The format returns a color resource id per item
     * and data position.
     */
    public void setRecyclerTableBgColorFormat(RecyclerTableBgColorFormat<T> tableBgColorFormat) {
        this.tableBgColorFormat = tableBgColorFormat;
    }

    /**
     * Used only by cells whose column has no column click listener, and input cells never get it,
     * so it fires per cell rather than for a tap anywhere on the row.
     */
    public void setRowClickListener(RecyclerTableRowClickListener<T> rowListener) {
        this.rowListener = rowListener;
    }

    /**
     * Attached to every cell in convert, so it takes effect from the next bind.
     */
    public void setLongClickListener(RecyclerTableLongClickListener<T> longListener) {
        this.longListener = longListener;
    }
}
