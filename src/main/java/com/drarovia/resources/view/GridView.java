/*
 * RecyclerView that creates and installs its own GridLayoutManager. It keeps that manager so
 * setSpanCount can change the column count later.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格列表：RecyclerView + GridLayoutManager，列数由 setSpanCount 设置
 */
public class GridView extends RecyclerView {

    private final GridLayoutManager mLayoutManager;

    public GridView(Context context) {
        this(context, null);
    }

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts with one span, so the grid shows a single column until setSpanCount is called.
        mLayoutManager = new GridLayoutManager(context, 1);
        setLayoutManager(mLayoutManager);
    }

    public void setSpanCount(int spanCount) {
        // Changes the span count on the installed manager only; replacing the layout manager
        // elsewhere would make this call have no visible effect.
        mLayoutManager.setSpanCount(spanCount);
    }
}
