/*
 * Wraps a MySmartTable and an empty-state view in a skin-aware frame layout, showing one or the
 * other depending on whether the data given to showTable has rows. init builds the table, sets its
 * fonts, grid colours, padding and alternating row backgrounds through the shared TableConfig,
 * stacks both children, and starts everything disabled. When scrolling is not requested, each
 * table measurement copies the measured height into one shared LayoutParams, so the table is sized
 * to its content. Skin changes reach updateSkin, which reapplies text and line colours; the view
 * registers as a skin observer in init and on attach, and unregisters on detach.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.ScreenShotUtil;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.core.MySmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.style.LineStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnClipDataListener;
import com.bin.david.form.listener.OnItemRowClickListener;
import com.bin.david.form.listener.OnMeasureListener;
import com.raltelin.asenbase.BaseApp;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.R;
import com.drarovia.resources.util.EmptyUtils;

import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;
import skin.support.widget.SkinCompatFrameLayout;

public class TableView extends SkinCompatFrameLayout implements SkinObserver {
    private MySmartTable smartTable;
    private TableConfig tableConfig;
    private OnItemRowClickListener onItemRowClickListener;
    /**
     * Width fills the parent; the height starts at 0 and is overwritten by the measure listener in
     * init, and this same instance is applied on every pass.
     */
    private final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
    /**
     * When true, init skips the alternating row background format.
     */
    private boolean isSetTableBac = false;
    private View emptyView;
    /**
     * Read inside the measure listener: when false, the table height follows its measured content;
     * when true, the current layout params are left as they are.
     */
    private boolean needScroll = false;

    public TableView(Context context, AttributeSet attrs, int defStyleAttr, boolean isSetTableBac) {
        super(context, attrs, defStyleAttr);
        init(context, isSetTableBac);
    }

    public void setNeedScroll(boolean needScroll) {
        this.needScroll = needScroll;
    }

    /**
     * Returns null when there is no table data or no row list; otherwise it delegates to the
     * list's get, so an index outside the rows throws IndexOutOfBoundsException.
     */
    public Object getItem(int index) {
        if (smartTable.getTableData() == null) {
            return null;
        }

        if (smartTable.getTableData().getT() == null) {
            return null;
        }

        return smartTable.getTableData().getT().get(index);
    }

    /**
     * Returns null only when no table data has been set; otherwise it is whatever row list the
     * table data holds, which may itself be null.
     */
    public List getItems() {
        if (smartTable.getTableData() == null) {
            return null;
        }

        return smartTable.getTableData().getT();
    }

    /**
     * Shows the table without validating the data, even when it has no columns or rows.
     */
    public void showTableNotJudge(TableData tableData) {
        hideEmptyView();
        smartTable.setTableData(tableData);
    }

    /**
     * Answers from the empty view's visibility rather than by counting rows.
     */
    public boolean isEmpty() {
        return emptyView.getVisibility() == VISIBLE;
    }

    /**
     * Needs non-null data with at least one column and at least one row; for example, data with
     * three columns and an empty row list falls through to the empty view. In that branch the rows
     * still held by the table are cleared.
     */
    public void showTable(TableData tableData) {
        if (tableData != null && tableData.getColumns() != null && !tableData.getColumns().isEmpty() && tableData.getT() != null && !tableData.getT().isEmpty()) {
            hideEmptyView();
            smartTable.setTableData(tableData);
        } else {
            showEmptyView();

            if (smartTable.getTableData() != null && smartTable.getTableData().getT() != null) {
                smartTable.getTableData().getT().clear();
            }
        }
    }

    /**
     * The list is handed to setData, which builds the table data from it; a null or empty list
     * shows the empty view and clears the rows already held.
     */
    public void showTable(List list) {
        if (list != null && list.size() != 0) {
            hideEmptyView();
            smartTable.setData(list);
        } else {
            showEmptyView();

            if (smartTable.getTableData() != null) {
                smartTable.getTableData().getT().clear();
            }
        }
    }

    public void notifyDataChanged() {
        smartTable.notifyDataChanged();
    }

    public MySmartTable getSmartTable() {
        return smartTable;
    }

    public void setMinTableWidth(int minTableWidth) {
        tableConfig.setMinTableWidth(minTableWidth);
    }

    /**
     * Subtracts 20dp from the screen width; for example, a 1080 px screen where dip2px returns 60
     * gives a minimum width of 1020 px.
     */
    public void setMinTableWidth10dp() {
        tableConfig.setMinTableWidth(ScreenShotUtil.getScreenWidth(getContext()) - ScreenShotUtil.dip2px(getContext(), 20.0F));
    }

    public void setColumnTitleHorizontalPadding(int hPadding) {
        tableConfig.setColumnTitleHorizontalPadding(hPadding);
    }

    private void init(Context context, boolean isSetTableBac) {
        this.isSetTableBac = isSetTableBac;
        // Everything below configures this table before it is added to the layout, so styles are
        // in place before its first draw.
        smartTable = new MySmartTable(context);

        smartTable.setOnClipDataListener(new OnClipDataListener() {
            @Override
            public void onClipData() {
                // Fires when the table reports a clipboard copy; the toast is delayed by 1500 ms.
                BaseApp.getInstance().toastOnDelay("当前已复制到剪切板", 1500L);
            }
        });

        // Layout params are applied later on the table's message queue, not inside the measure
        // callback; the one Runnable and the one params object are reused on every measurement.
        Runnable layoutReq = new Runnable() {
            @Override
            public void run() {
                smartTable.setLayoutParams(params);
            }
        };

        smartTable.setOnMeasureListener(new OnMeasureListener() {
            @Override
            public void onMeasure(int width, int h) {
                // For example, a measured height of 640 sets params.height to 640, and the posted
                // Runnable then sizes the table to 640.
                if (!needScroll) {
                    params.height = h;
                    smartTable.post(layoutReq);
                }
            }
        });

        // The table's own config object; every style call below and the public setters mutate it
        // through this field.
        tableConfig = smartTable.getConfig();
        tableConfig.setColumnTitleVerticalPadding(JndTableConstant.TABLE_TITLE_VERTICAL_PADDING);

        // A skin_2 value of 1 selects the _white text and line colours. updateSkin repeats this
        // block, so a change to either branch has to be made in both places.
        if (BaseApp.skin_2 == 1) {
            tableConfig.setTableTitleStyle(new FontStyle(JndTableConstant.TABLE_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor_white))); //tab标题
            tableConfig.setContentStyle(new FontStyle(JndTableConstant.CONTENT_TEXT_SIZE, ContextCompat.getColor(getContext(), R.color.textColor_white))); //字段
            tableConfig.setColumnTitleStyle(new FontStyle(JndTableConstant.COLUMN_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor_white))); //表头列标题栏
            tableConfig.setContentGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor_white))); //数据行
            tableConfig.setColumnTitleGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor_white))); //表头间的分割线
        } else {
            tableConfig.setTableTitleStyle(new FontStyle(JndTableConstant.TABLE_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor))); //tab标题
            tableConfig.setContentStyle(new FontStyle(JndTableConstant.CONTENT_TEXT_SIZE, ContextCompat.getColor(getContext(), R.color.textColor))); //字段
            tableConfig.setColumnTitleStyle(new FontStyle(JndTableConstant.COLUMN_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor))); //表头列标题栏
            tableConfig.setContentGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor))); //数据行
            tableConfig.setColumnTitleGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor))); //表头间的分割线
        }

        // Default minimum width is the full screen width; setMinTableWidth and
        // setMinTableWidth10dp override it afterwards.
        tableConfig.setMinTableWidth(ScreenShotUtil.getScreenWidth(context));
        tableConfig.setHorizontalPadding(JndTableConstant.TABLE_HOR_PADDING);
        tableConfig.setVerticalPadding(10); //表格内容上下间距

        tableConfig.setFixedXSequence(true);
        tableConfig.setFixedTitle(true);

        //表格标题不显示
        tableConfig.setShowTableTitle(false);

        //横向序号不显示
        tableConfig.setShowXSequence(false);

        //纵向序号不显示
        tableConfig.setShowYSequence(false);

        //背景颜色
        if (!isSetTableBac) {
            //偶数行背景色区分
            tableConfig.setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
                @Override
                public int getBackGroundColor(CellInfo cellInfo) {
                    // Rows 0, 2, 4 get formBgColor3 and odd rows get formBgColor. Both are
                    // resolved through SkinUtil on each call, so they follow the current skin
                    // without being reset in updateSkin.
                    if (cellInfo.row % 2 == 0) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor3));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.formBgColor));
                    }
                }
            });
        }

        emptyView = EmptyUtils.getEmptyView(context);

        // Added after the table, so the empty view is drawn on top in the frame; showEmptyView and
        // hideEmptyView keep exactly one of the two visible.
        addView(smartTable);
        addView(emptyView);

        // Starts disabled and not focusable; callers must call enable(true) to turn the table, the
        // empty view and this layout back on.
        enable(false);
        SkinCompatManager.getInstance().addObserver(this);
    }

    /**
     * Applies the same flag to enabled, focusable and focusable-in-touch-mode on the table, the
     * empty view and this layout alike.
     */
    public void enable(boolean enabled) {
        smartTable.setFocusable(enabled);
        smartTable.setEnabled(enabled);
        smartTable.setFocusableInTouchMode(enabled);

        emptyView.setFocusable(enabled);
        emptyView.setEnabled(enabled);
        emptyView.setFocusableInTouchMode(enabled);

        setFocusable(enabled);
        setEnabled(enabled);
        setFocusableInTouchMode(enabled);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden table takes no space in the frame.
     */
    public void showEmptyView() {
        emptyView.setVisibility(VISIBLE);
        smartTable.setVisibility(GONE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(GONE);
        smartTable.setVisibility(VISIBLE);
    }

    public TableView(Context context) {
        // Every constructor chains to the four-argument one; when no flag is passed, isSetTableBac
        // defaults to false, which keeps the alternating row backgrounds.
        this(context, null, false);
    }

    public TableView(Context context, boolean isSetTableBac) {
        this(context, null, isSetTableBac);
    }

    public TableView(Context context, AttributeSet attrs, boolean isSetTableBac) {
        this(context, attrs, 0, isSetTableBac);
    }

    public TableView(Context context, AttributeSet attrs) {
        this(context, attrs, false);
    }

    public void setOnItemRowClick(OnItemRowClickListener onItemRowClickListener) {
        this.onItemRowClickListener = onItemRowClickListener;
    }

    public void setButtonEnable(boolean isEnable) {
        // The flag is set on both the config and the table itself, and the disabled button colour
        // is resolved through SkinUtil at the time of the call.
        tableConfig.setButtonEnabled(isEnable);
        tableConfig.setDisableBtnColor(ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor)));
        smartTable.setButtonEnable(isEnable);
    }

    @Override
    public void updateSkin(SkinObservable observable, Object o) {
        if (BaseApp.skin_2 == 1) {
            tableConfig.setTableTitleStyle(new FontStyle(JndTableConstant.TABLE_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor_white))); //tab标题
            tableConfig.setContentStyle(new FontStyle(JndTableConstant.CONTENT_TEXT_SIZE, ContextCompat.getColor(getContext(), R.color.textColor_white))); //字段
            tableConfig.setColumnTitleStyle(new FontStyle(JndTableConstant.COLUMN_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor_white))); //表头列标题栏
            tableConfig.setContentGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor_white))); //数据行
            tableConfig.setColumnTitleGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor_white))); //表头间的分割线
        } else {
            tableConfig.setTableTitleStyle(new FontStyle(JndTableConstant.TABLE_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor))); //tab标题
            tableConfig.setContentStyle(new FontStyle(JndTableConstant.CONTENT_TEXT_SIZE, ContextCompat.getColor(getContext(), R.color.textColor))); //字段
            tableConfig.setColumnTitleStyle(new FontStyle(JndTableConstant.COLUMN_TITLE_SIZE, ContextCompat.getColor(getContext(), R.color.textColor))); //表头列标题栏
            tableConfig.setContentGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor))); //数据行
            tableConfig.setColumnTitleGridStyle(new LineStyle().setColor(ContextCompat.getColor(getContext(), R.color.lineColor))); //表头间的分割线
        }
        smartTable.invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again on every attach, pairing with the removal on detach, so a view that is
        // re-attached keeps receiving skin changes.
        SkinCompatManager.getInstance().addObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        SkinCompatManager.getInstance().deleteObserver(this);
    }
}
