package com.bin.david.form.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.BimapButtonDrawFormat;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.ButtonDrawFormat;
import com.bin.david.form.data.format.draw.IDrawFormat;
import com.bin.david.form.listener.OnClipDataListener;
import com.bin.david.form.listener.OnItemRowClickListener;
import com.bin.david.form.listener.OnMeasureListener;

/**
 * 表格:行点击、长按复制、按钮可用状态、测量回调
 */
public class MySmartTable<T> extends SmartTable<T> {

    private boolean isRowClick = false;
    private boolean buttonEnable = true;
    private String keyword = "";
    private OnItemRowClickListener onItemRowClickListener;
    private OnClipDataListener onClipDataListener;
    private OnMeasureListener onMeasureListener;
    private int lastWidth = -1;
    private int lastHeight = -1;

    public MySmartTable(Context context) {
        super(context);
    }

    public MySmartTable(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySmartTable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * true: 点击没有自身监听的单元格时回调整行点击
     */
    public void setIsRowClick(boolean isRowClick) {
        this.isRowClick = isRowClick;
    }

    public void setOnItemRowClickListener(OnItemRowClickListener onItemRowClickListener) {
        this.onItemRowClickListener = onItemRowClickListener;
    }

    /**
     * 不拦截父布局的滑动(表格嵌在可滑动列表中时)
     */
    public void setNullInterceptListener() {
        disallowParentIntercept = false;
    }

    public void setOnClipDataListener(OnClipDataListener onClipDataListener) {
        this.onClipDataListener = onClipDataListener;
    }

    public void setOnMeasureListener(OnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    /**
     * 复制到剪切板时的标签
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 按钮列是否可点击,并按可用状态重绘
     */
    public void setButtonEnable(boolean buttonEnable) {
        this.buttonEnable = buttonEnable;
        getConfig().setButtonEnabled(buttonEnable);
        invalidate();
    }

    @Override
    protected void onCellClick(Column column, int row) {
        if (!buttonEnable && isButton(column.getDrawFormat())) {
            return;
        }
        if (column.getOnColumnItemClickListener() != null) {
            super.onCellClick(column, row);
        } else if (isRowClick && onItemRowClickListener != null) {
            onItemRowClickListener.onItemClick(row);
        }
    }

    @Override
    protected void onCellLongClick(Column column, int row) {
        String value = column.format(row);
        if (value.isEmpty()) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText(keyword, value));
            if (onClipDataListener != null) {
                onClipDataListener.onClipData();
            }
        }
    }

    private boolean isButton(IDrawFormat format) {
        return format instanceof ButtonColorDrawFormat || format instanceof ButtonDrawFormat
                || format instanceof BimapButtonDrawFormat;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 只在尺寸变化时回调,回调方重设布局参数不会反复触发
        if (onMeasureListener != null && (getMeasuredWidth() != lastWidth || getTableHeight() != lastHeight)) {
            lastWidth = getMeasuredWidth();
            lastHeight = getTableHeight();
            onMeasureListener.onMeasure(lastWidth, lastHeight);
        }
    }
}
