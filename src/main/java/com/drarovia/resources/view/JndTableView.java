/*
 * Configures a form table once, during construction: fixed titles, no sequence headers, font
 * styles from shared constants, and striped row backgrounds with white text. After each measure
 * pass the measured height is copied into a shared layout-params object and applied in a posted
 * task, so the view's height follows its content. Every touch event is consumed without being
 * dispatched, so the table is display-only. Column-title callbacks can be attached only after
 * table data has been set.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.core.MySmartTable;
import com.bin.david.form.core.TableConfig;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.title.TitleImageDrawFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.drarovia.resources.R;

/**
 * 表单TableView
 */
public class JndTableView extends MySmartTable {

    public JndTableView(Context context) {
        this(context, null);
    }

    public JndTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JndTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by every height update; the width fills the parent, and the height starts at 0 until
     * the first measure result arrives.
     */
    private final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);

    private OnColumnItemClickListener onColumnItemClickListener;
    /**
     * Assigned in setupTable during construction, so setMinTableWidth can use it on any
     * constructed instance.
     */
    private TableConfig tableConfig;

    public void setOnColumnItemClickListener(OnColumnItemClickListener onColumnItemClickListener) {
        this.onColumnItemClickListener = onColumnItemClickListener;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void showTable(TableData tableData) {
        setTableData(tableData);
    }

    public void setMinTableWidth(int min) {
        tableConfig.setMinTableWidth(min);
    }

    //配置表格样式
    private void setupTable() {
        // 测量后按表格内容高度重设布局高度
        Runnable runnable = () -> setLayoutParams(params);
        // The height is stored at once, but setLayoutParams runs through post, so the resize
        // happens after the current measure pass rather than inside it.
        setOnMeasureListener((width, height) -> {
            params.height = height;
            post(runnable);
        });
        tableConfig = getConfig();
        tableConfig.setFixedXSequence(true);
        tableConfig.setFixedTitle(true);
        tableConfig.setShowTableTitle(false);
        tableConfig.setShowXSequence(false);//是否显示横向列序
        tableConfig.setShowYSequence(false);//是否显示纵向列序

        //字体大小
        tableConfig.setTableTitleStyle(new FontStyle(JndTableConstant.TABLE_TITLE_SIZE, JndTableConstant.TABLE_TITLE_COLOR));//表格标题样式
        tableConfig.setContentStyle(new FontStyle(JndTableConstant.CONTENT_TEXT_SIZE, JndTableConstant.CONTENT_TEXT_COLOR));
        tableConfig.setColumnTitleStyle(new FontStyle(JndTableConstant.COLUMN_TITLE_SIZE, JndTableConstant.COLUMN_TITLE_COLOR));
        tableConfig.setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                // Even rows (0, 2, 4…) get formBgColor3 and odd rows get formBgColor, giving
                // alternating stripes.
                if (cellInfo.row % 2 == 0) {
                    return ContextCompat.getColor(JndTableView.this.getContext(), R.color.formBgColor3);
                } else {
                    return ContextCompat.getColor(JndTableView.this.getContext(), R.color.formBgColor);
                }
            }

            @Override
            public int getTextColor(CellInfo cellInfo) {
                return Color.WHITE;
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return true;
    }

    private void init(Context context) {
        setupTable();
    }

    //设置表头图片
    public void setTitleDrawFormat(final Action1<Column, String> callback) {
        // Does nothing when no table data is set yet, so it must be called after showTable.
        if (getTableData() != null) {
            getTableData().setTitleDrawFormat(new TitleImageDrawFormat(10, 10, 2) {
                @Override
                protected Context getContext() {
                    return null;
                }

                @Override
                protected int getResourceID(Column column) {
                    if (callback != null) {
                        callback.call(column, column.getColumnName());
                    }
                    return 0;
                }
            });
        }
    }


}
