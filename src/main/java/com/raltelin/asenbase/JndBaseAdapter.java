/*
 * BaseQuickAdapter base that drops repeat item and child clicks on the same view id within SECOND
 * whole seconds, unless SECOND is 0.
 */
package com.raltelin.asenbase;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 加入自定义防止重复点击事件
 */

public abstract class JndBaseAdapter<T,VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    private View mView;
    /**
     * Static, so the last click time is shared by every instance of this adapter class, while
     * mView is kept per instance.
     */
    private static long LAST_CLICK_TIME;

    //秒
    private int SECOND = 1;
    public JndBaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    public JndBaseAdapter(int layoutResId,int second) {
        super(layoutResId);
        this.SECOND = second;
    }

    public JndBaseAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    public JndBaseAdapter(int layoutResId, List<T> data,int second) {
        super(layoutResId, data);
        this.SECOND = second;
    }

    @Override
    protected void setOnItemClick(View v, int position) {
        if (isFastClick(v) || SECOND == 0){
            super.setOnItemClick(v, position);
        }
    }

    @Override
    protected void setOnItemChildClick(View view, int position) {
        if (isFastClick(view) || SECOND == 0){
            super.setOnItemChildClick(view, position);
        }
    }

    /**
     * Returns true when the click may pass, and every call records v and the time, even for a
     * dropped click. Example with SECOND 1: the same id clicked at second 100 and again at 100 is
     * dropped, but at 101 it passes.
     */
    private boolean isFastClick(View v) {
        long currentTime = System.currentTimeMillis()/1000;
        boolean flag = true;
        if(mView!=null && mView.getId()==v.getId()){
            if(currentTime-LAST_CLICK_TIME < SECOND){
                flag = false;
            }
        }
        mView=v;
        LAST_CLICK_TIME=currentTime;
        return flag;
    }
}
