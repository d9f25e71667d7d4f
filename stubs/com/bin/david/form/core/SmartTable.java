// Stand-in for SmartTable's table view (com.github.huangyanbin:SmartTable, not served): lays out the TableData's
// columns (titles, grouped titles, cells sized by their draw formats), draws them scrolled by drag, and reports a tap
// on a cell to its column's click listener.
package com.bin.david.form.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.bin.david.form.matrix.MatrixHelper;
import com.bin.david.form.utils.DrawUtils;

import java.util.ArrayList;
import java.util.List;

public class SmartTable<T> extends View {

    private final TableConfig config = new TableConfig();
    private final MatrixHelper matrixHelper = new MatrixHelper();
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();
    private final CellInfo<Object> cellInfo = new CellInfo<>();
    private final GestureDetector gestureDetector;
    private TableData<T> tableData;

    // layout of the last compute
    private List<Column> leaves = new ArrayList<>();
    private int[] columnX = new int[0];
    private int[] rowY = new int[0];
    private int titleLevelHeight;
    private int titleLevels;
    private int titleHeight;
    private int tableWidth;
    private int tableHeight;
    private int computedRows = -1;
    /** false: the parent may take over drags (nested in a scrolling list) */
    protected boolean disallowParentIntercept = true;

    public SmartTable(Context context) {
        this(context, null);
    }

    public SmartTable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only drag, tap and long press are handled in this stub. There is no fling and no pinch
        // zoom, so scrolling stops when the finger lifts and the scale stays at 1, unlike the
        // library's table.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (disallowParentIntercept && (tableHeight > getHeight() || tableWidth > getWidth())) {
                    requestParentDisallow(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                int oldX = matrixHelper.getTranslateX();
                int oldY = matrixHelper.getTranslateY();
                matrixHelper.translate((int) distanceX, (int) distanceY, tableWidth - getWidth(), tableHeight - getHeight());
                boolean moved = oldX != matrixHelper.getTranslateX() || oldY != matrixHelper.getTranslateY();
                if (!moved) {
                    // at the edge: hand the drag back to the parent
                    requestParentDisallow(false);
                }
                invalidate();
                return moved;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int[] hit = hitCell(e.getX(), e.getY());
                if (hit != null) {
                    onCellClick(leaves.get(hit[0]), hit[1]);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                int[] hit = hitCell(e.getX(), e.getY());
                if (hit != null) {
                    onCellLongClick(leaves.get(hit[0]), hit[1]);
                }
            }
        });
    }

    public TableConfig getConfig() {
        return config;
    }

    public MatrixHelper getMatrixHelper() {
        return matrixHelper;
    }

    public TableData<T> getTableData() {
        return tableData;
    }

    public void setTableData(TableData<T> tableData) {
        this.tableData = tableData;
        notifyDataChanged();
    }

    /** shows these rows with the current columns (a table without columns when none were set) */
    public void setData(List<T> data) {
        // With no TableData yet, this stub makes a table with no columns, so the rows show nothing
        // until columns are set. The library's setData instead builds the columns from the row
        // class's annotations.
        if (tableData == null) {
            tableData = new TableData<>("", data, new ArrayList<>());
        } else {
            tableData.setT(data);
        }
        notifyDataChanged();
    }

    /** appends rows at the end (isFoot) or at the start */
    public void addData(List<T> data, boolean isFoot) {
        if (data == null || data.isEmpty()) {
            return;
        }
        if (tableData == null) {
            setData(new ArrayList<>(data));
            return;
        }
        if (tableData.getT() == null) {
            tableData.setT(new ArrayList<>());
        }
        if (isFoot) {
            tableData.getT().addAll(data);
        } else {
            tableData.getT().addAll(0, data);
        }
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        computedRows = -1;
        requestLayout();
        invalidate();
    }

    /** lets parents (pull-to-refresh) know whether the table still scrolls that way */
    @Override
    public boolean canScrollVertically(int direction) {
        return direction < 0 ? matrixHelper.getTranslateY() > 0 : matrixHelper.getTranslateY() < tableHeight - getHeight();
    }

    /** height of titles plus all rows, as last laid out */
    protected int getTableHeight() {
        return tableHeight;
    }

    /** a tap on a content cell: the column's listener gets the value */
    @SuppressWarnings("unchecked")
    protected void onCellClick(Column column, int row) {
        OnColumnItemClickListener listener = column.getOnColumnItemClickListener();
        if (listener != null) {
            Object data = row < column.getDatas().size() ? column.getDatas().get(row) : null;
            listener.onClick(column, column.format(row), data, row);
        }
    }

    /** a long press on a content cell; nothing by default */
    protected void onCellLongClick(Column column, int row) {
    }

    private void requestParentDisallow(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            requestParentDisallow(false);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        compute();
        setMeasuredDimension(resolveSize(Math.max(tableWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(tableHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /** returns {leaf column index, row} of the content cell under the point, or null */
    private int[] hitCell(float x, float y) {
        if (tableData == null || leaves.isEmpty()) {
            return null;
        }
        float tx = x + matrixHelper.getTranslateX();
        float ty = y + matrixHelper.getTranslateY();
        if (config.isFixedTitle() ? y < titleHeight : ty < titleHeight) {
            return null;
        }
        int column = -1;
        for (int i = 0; i < leaves.size(); i++) {
            if (tx >= columnX[i] && tx < columnX[i + 1]) {
                column = i;
                break;
            }
        }
        if (column < 0) {
            return null;
        }
        for (int r = 0; r + 1 < rowY.length; r++) {
            if (ty >= rowY[r] && ty < rowY[r + 1]) {
                return new int[]{column, r};
            }
        }
        return null;
    }

    /** reads every column's values and works out column widths, row heights and title height */
    @SuppressWarnings("unchecked")
    private void compute() {
        leaves = tableData == null ? new ArrayList<>() : tableData.getChildColumns();
        List<T> rows = tableData == null || tableData.getT() == null ? new ArrayList<>() : tableData.getT();
        int rowCount = rows.size();
        Paint paint = config.getPaint();
        TitleImageDrawFormat titleFormat = tableData == null ? null : tableData.getTitleDrawFormat();
        // title levels
        titleLevels = 0;
        if (tableData != null && tableData.getColumns() != null) {
            titleLevels = depth(tableData.getColumns());
        }
        config.getColumnTitleStyle().fillPaint(paint);
        titleLevelHeight = DrawUtils.getTextHeight(paint);
        for (Column column : leaves) {
            if (titleFormat != null) {
                titleLevelHeight = Math.max(titleLevelHeight, titleFormat.measureHeight(column, config));
            }
        }
        titleLevelHeight += config.getColumnTitleVerticalPadding() * 2;
        titleHeight = titleLevels * titleLevelHeight;
        // widths
        int[] widths = new int[leaves.size()];
        int total = 0;
        for (int i = 0; i < leaves.size(); i++) {
            Column column = leaves.get(i);
            column.fillData(rows);
            // the width set is a floor: the title and each value (as its draw format measures it) still fit
            config.getColumnTitleStyle().fillPaint(paint);
            String name = column.getColumnName() == null ? "" : column.getColumnName();
            int width = (titleFormat != null ? titleFormat.measureWidth(column, config)
                    : DrawUtils.getMultiTextWidth(paint, name.split("\n"))) + config.getColumnTitleHorizontalPadding() * 2;
            for (int r = 0; r < rowCount; r++) {
                width = Math.max(width, column.getDrawFormat().measureWidth(column, r, config) + config.getHorizontalPadding() * 2);
            }
            width = Math.max(width, Math.max(column.getFixedWidth(), column.getMinWidth()));
            widths[i] = width;
            total += width;
        }
        float scale = total > 0 && total < config.getMinTableWidth() ? config.getMinTableWidth() / (float) total : 1;
        columnX = new int[leaves.size() + 1];
        for (int i = 0; i < leaves.size(); i++) {
            Column column = leaves.get(i);
            int width = i == leaves.size() - 1 && scale != 1
                    ? config.getMinTableWidth() - columnX[i] : (int) (widths[i] * scale);
            column.setWidthScale(scale);
            column.setComputeWidth(width);
            columnX[i + 1] = columnX[i] + width;
        }
        tableWidth = columnX[leaves.size()];
        // heights
        rowY = new int[rowCount + 1];
        rowY[0] = titleHeight;
        for (int r = 0; r < rowCount; r++) {
            int height = 0;
            for (Column column : leaves) {
                height = Math.max(height, column.getDrawFormat().measureHeight(column, r, config));
            }
            rowY[r + 1] = rowY[r] + height + config.getVerticalPadding() * 2;
        }
        tableHeight = leaves.isEmpty() ? 0 : rowY[rowCount];
        computedRows = rowCount;
        matrixHelper.translate(0, 0, tableWidth - getWidth(), tableHeight - getHeight());
    }

    private static int depth(List<Column> columns) {
        int depth = 0;
        for (Column column : columns) {
            depth = Math.max(depth, column.isParent() ? 1 + depth(column.getChildren()) : 1);
        }
        return depth;
    }

    /**
     * Only column titles and content cells are drawn here. The table title and the row and column
     * sequences never appear, whatever TableConfig's show flags say, while the library draws each
     * when its flag is on.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rowCount = tableData == null || tableData.getT() == null ? 0 : tableData.getT().size();
        if (computedRows != rowCount) {
            compute();
        }
        if (leaves.isEmpty()) {
            return;
        }
        int tx = matrixHelper.getTranslateX();
        int ty = matrixHelper.getTranslateY();
        int titleTop = config.isFixedTitle() ? 0 : -ty;
        // content, under the title
        canvas.save();
        canvas.clipRect(0, Math.max(0, titleTop + titleHeight), getWidth(), getHeight());
        for (int c = 0; c < leaves.size(); c++) {
            Column column = leaves.get(c);
            int left = columnX[c] - tx;
            int right = columnX[c + 1] - tx;
            if (right < 0 || left > getWidth()) {
                continue;
            }
            int r = 0;
            while (r < rowCount) {
                int end = r + 1;
                if (column.isAutoMerge()) {
                    String value = column.format(r);
                    while (end < rowCount && !value.isEmpty() && value.equals(column.format(end))) {
                        end++;
                    }
                }
                int top = rowY[r] - ty;
                int bottom = rowY[end] - ty;
                if (bottom >= 0 && top <= getHeight()) {
                    rect.set(left, top, right, bottom);
                    Object data = r < column.getDatas().size() ? column.getDatas().get(r) : null;
                    cellInfo.set(column, data, column.format(r), r);
                    if (config.getContentCellBackgroundFormat() != null) {
                        config.getContentCellBackgroundFormat().drawBackground(canvas, rect, cellInfo, bgPaint);
                    }
                    column.getDrawFormat().draw(canvas, rect, cellInfo, config);
                    config.getContentGridStyle().fillPaint(gridPaint);
                    canvas.drawRect(rect, gridPaint);
                }
                r = end;
            }
        }
        canvas.restore();
        drawTitles(canvas, tableData.getColumns(), 0, titleTop, tx);
    }

    private void drawTitles(Canvas canvas, List<Column> columns, int level, int titleTop, int tx) {
        TitleImageDrawFormat titleFormat = tableData.getTitleDrawFormat();
        Paint paint = config.getPaint();
        for (Column column : columns) {
            List<Column> own = new ArrayList<>();
            if (column.isParent()) {
                own = new TableData<>("", null, column.getChildren()).getChildColumns();
            } else {
                own.add(column);
            }
            int first = leaves.indexOf(own.get(0));
            int last = leaves.indexOf(own.get(own.size() - 1));
            if (first < 0 || last < 0) {
                continue;
            }
            int top = titleTop + level * titleLevelHeight;
            int bottom = column.isParent() ? top + titleLevelHeight : titleTop + titleHeight;
            rect.set(columnX[first] - tx, top, columnX[last + 1] - tx, bottom);
            if (titleFormat != null) {
                titleFormat.draw(canvas, column, rect, config);
            } else {
                config.getColumnTitleStyle().fillPaint(paint);
                String name = column.getColumnName() == null ? "" : column.getColumnName();
                DrawUtils.drawMultiText(canvas, paint, rect, name.split("\n"));
            }
            config.getColumnTitleGridStyle().fillPaint(gridPaint);
            canvas.drawRect(rect, gridPaint);
            if (column.isParent()) {
                drawTitles(canvas, column.getChildren(), level + 1, titleTop, tx);
            }
        }
    }
}
