/*
 * Multi-item adapter base with the same repeat-click filter: clicks on the same view id within
 * SECOND whole seconds are dropped, and none are dropped when SECOND is 0.
 */
package com.raltelin.asenbase;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 加入自定义防止重复点击事件
 */

public abstract class JndBaseMultiItemAdapter<T extends MultiItemEntity,VH extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, VH> {
    private View mView;
    private static long LAST_CLICK_TIME;

    //秒
    private int SECOND = 1;

    public JndBaseMultiItemAdapter() {
        super();
    }

    public JndBaseMultiItemAdapter(int second) {
        super();
        this.SECOND = second;
    }

    public JndBaseMultiItemAdapter(List<T> data) {
        super(data);
    }

    public JndBaseMultiItemAdapter(List<T> data, int second) {
        super(data);
        this.SECOND = second;
    }

    @Override
    protected void setOnItemClick(View v, int position) {
        // isFastClick runs first, so its state update happens even when SECOND is 0.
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
     * Time is counted in whole seconds, so clicks at 100.9 s and 101.0 s count as 1 apart. A
     * dropped click still resets the time, so with SECOND 2, clicks once a second keep being
     * dropped.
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
