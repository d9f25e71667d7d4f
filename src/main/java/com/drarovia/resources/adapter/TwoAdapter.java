/*
 * Binds a list of Resource items to menu rows, showing each item's name and picking the selected
 * or normal background drawable from its isCheck flag. Both onBindViewHolder overloads run the
 * base binding first and then post an AutoSizeEvent on the default EventBus, so every bind, full
 * or partial with payloads, asks subscribers to recompute the menu width. VH looks up the title
 * and container views once, when the holder is created.
 */
package com.drarovia.resources.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.raltelin.asenbase.event.AutoSizeEvent;
import com.drarovia.api.system.out.Resource;
import com.drarovia.resources.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TwoAdapter extends JndBaseAdapter<Resource, TwoAdapter.VH> {

    public TwoAdapter(int layoutResId, List<Resource> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        super.onBindViewHolder(holder, position);
        //初始设置菜单栏宽度
        EventBus.getDefault().post(new AutoSizeEvent());
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        //初始设置菜单栏宽度
        EventBus.getDefault().post(new AutoSizeEvent());
    }

    @Override
    protected void convert(VH holder, Resource item) {
        holder.mItemTitle.setText(item.getName());
        // A background is set in both branches because a recycled holder otherwise keeps the
        // drawable of the item it showed before.
        if(item.isCheck) {
            holder.mBtnContainer.setBackgroundResource(R.drawable.btn_menu_background_select);
        } else {
            holder.mBtnContainer.setBackgroundResource(R.drawable.btn_menu_background_normal);
        }
    }

    static class VH extends BaseViewHolder {
        TextView mItemTitle;
        RelativeLayout mBtnContainer;
        public VH(View itemView) {
            super(itemView);
            mItemTitle = itemView.findViewById(R.id.title);
            mBtnContainer = itemView.findViewById(R.id.btn_container);
        }
    }
}
