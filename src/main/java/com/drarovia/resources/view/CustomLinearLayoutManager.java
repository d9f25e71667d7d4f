/*
 * LinearLayoutManager subclass that adds no behavior; its one constructor keeps the base defaults
 * of vertical orientation and non-reversed layout.
 */
package com.drarovia.resources.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 纵向列表的 LayoutManager
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }
}
