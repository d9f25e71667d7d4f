/*
 * Inflates the shared empty-state or loading layout and gives it FrameLayout parameters, either
 * returning the view for the caller to place or handing it straight to a BaseQuickAdapter as its
 * empty view. Because each layout is inflated without a parent, layout parameters are set
 * explicitly in every method, and each call produces a new view.
 */
package com.drarovia.resources.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drarovia.resources.R;

/**
 * 功能：列表空视图
 */
public class EmptyUtils {


    /**
     * Full width, content height, centered, with an 8-pixel margin on each side.
     */
    public static View getEmptyView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = 8;
        layoutParams.topMargin = 8;
        layoutParams.leftMargin = 8;
        layoutParams.rightMargin = 8;
        layoutParams.gravity = Gravity.CENTER;
        inflate.setLayoutParams(layoutParams);
        return inflate;
    }
    /**
     * Same size and gravity as getEmptyView but without margins, and with a background drawable
     * behind the content.
     */
    public static View getEmptyViewtBackground(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        inflate.setBackgroundResource(R.drawable.background_two_line_in_left_right);
        inflate.setLayoutParams(layoutParams);
        return inflate;
    }
    /**
     * Fills the parent in both directions with a 2-pixel margin on each side.
     */
    public static View getRecyclerViewEmptyView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_empty, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(2,2,2,2);
        inflate.setLayoutParams(layoutParams);
        return inflate;
    }

    /**
     * The adapter is first given the RecyclerView, then a freshly inflated empty layout sized to
     * fill its container becomes the adapter's empty view; inflation uses the RecyclerView's
     * context.
     */
    public static void setEmptyView(BaseQuickAdapter appointmentCommonAdapter, RecyclerView recyclerView) {
        appointmentCommonAdapter.onAttachedToRecyclerView(recyclerView);
        View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_empty, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(layoutParams);
        appointmentCommonAdapter.setEmptyView(emptyView);
    }

    /**
     * Same steps as setEmptyView but with the loading layout, so a later setEmptyView call can
     * swap it for the empty layout once data has been checked.
     */
    public static void setEmptyViewLoading(BaseQuickAdapter appointmentCommonAdapter, RecyclerView recyclerView) {
        appointmentCommonAdapter.onAttachedToRecyclerView(recyclerView);
        View emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.view_loading, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(layoutParams);
        appointmentCommonAdapter.setEmptyView(emptyView);
    }
}
