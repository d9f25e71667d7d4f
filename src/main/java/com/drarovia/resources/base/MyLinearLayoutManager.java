/*
 * Adds only a context constructor to LinearLayoutManager, so items are laid out with its default
 * vertical orientation.
 */
package com.drarovia.resources.base;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 纵向列表的 LayoutManager
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }
}
