/*
 * Lays out views in a horizontal row, right-aligned by default, and reports a click on any added
 * view together with its index through an OnItemClickListener. The listener is read only when a
 * click happens, so it can be set before or after the views are added.
 */
package com.drarovia.resources.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.base.tools.ViewClickUtil;
import com.base.tools.action.Action0;

public class LinearLayoutH extends LinearLayout{
    private OnItemClickListener mOnItemClickListener;
    public LinearLayoutH(Context context) {
        // The constructors chain down to init, so the orientation and gravity are set whichever
        // one is used.
        this(context, null);
    }
    public LinearLayoutH(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayoutH(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setOrientation(HORIZONTAL);
        setPosition(Gravity.RIGHT);
    }
    /**
     * 设置标签文字显示位置
     * @param position
     */
    public void setPosition(int position) {
        setGravity(position);
    }
    public void addView(OnItemClickListener clickListener, View... views){
        setOnItemClickListener(clickListener);
        addView(views);
    }

    public void addView(View... views) {
        // Appends without clearing. Positions count from 0 in each call, so a second batch reuses
        // the first batch's numbers.
        for (int i = 0; i < views.length; i++) {
            final int finalI = i;
            ViewClickUtil.onClick(views[i],new Action0<View>() {
                @Override
                public void call(View view) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(view,finalI);
                    }
                }
            });
            // A single argument resolves to ViewGroup.addView(View), not to this varargs method,
            // so this call does not recurse.
            addView(views[i]);
        }
    }
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mOnItemClickListener = itemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(View v, int position);
    }
}
