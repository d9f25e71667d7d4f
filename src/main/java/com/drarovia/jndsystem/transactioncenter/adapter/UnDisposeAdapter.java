/*
 * Binds unprocessed user messages to rows showing the title and receive date. Rows alternate
 * background colours and show top and bottom divider lines by position. Colours follow
 * BaseApp.skin_2 when the adapter is constructed. Because the adapter registers as a skin
 * observer, updateSkin refreshes the colours and redraws every row when the skin changes. mData
 * holds the constructor's list, and its size decides which row counts as last.
 */
package com.drarovia.jndsystem.transactioncenter.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.system.out.UserMessage;
import com.drarovia.jndsystem.R;

import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

public class UnDisposeAdapter extends JndBaseAdapter<UserMessage, BaseViewHolder> implements SkinObserver {

    private int color1;
    private int color2;
    private List<UserMessage> mData;


    public UnDisposeAdapter(List<UserMessage> data) {
        super(R.layout.item_undispose_message, data);
        this.mData = data;
        // A skin_2 of 1 picks the "_white" colours; any other value picks the default ones.
        if (BaseApp.skin_2 == 1) {
            color1 = BaseApp.getInstance().getResourcesColor(R.color.formBgColor_white);
            color2 = BaseApp.getInstance().getResourcesColor(R.color.formBgColor3_white);
        } else {
            color1 = BaseApp.getInstance().getResourcesColor(R.color.formBgColor);
            color2 = BaseApp.getInstance().getResourcesColor(R.color.formBgColor3);
        }
        SkinCompatManager.getInstance().addObserver(this);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UserMessage item) {
        int adapterPosition = holder.getAdapterPosition();
        // Even positions use color2 and odd positions use color1, giving a striped list.
        if (adapterPosition % 2 == 0) {
            holder.itemView.setBackgroundColor(color2);
        } else {
            holder.itemView.setBackgroundColor(color1);
        }
        // The last row keeps both divider lines visible. A one-item list hits this branch for row
        // 0, so it shows both lines. All other rows hide the bottom line.
        if (adapterPosition == mData.size() - 1) {
            holder.setGone(R.id.view_line_bottom, false);
            holder.setGone(R.id.view_line_top, false);
            if (mData.size() == 1) {
                holder.setGone(R.id.view_line_bottom, false);
            }
        } else if (adapterPosition == 0) {
            holder.setGone(R.id.view_line_top, false);
            holder.setGone(R.id.view_line_bottom, true);
        } else {
            holder.setGone(R.id.view_line_top, false);
            holder.setGone(R.id.view_line_bottom, true);
        }
        holder.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvAceptDate, item.getAcceptDateStr());
    }

    /**
     * Rebinds only the final row, so its both-lines layout is recomputed.
     */
    public void notifyLast() {
        notifyItemChanged(mData.size() - 1);
    }

    @Override
    public void updateSkin(SkinObservable observable, Object arg) {
        if (BaseApp.skin_2 == 1) {
            color1 = BaseApp.getInstance().getResourcesColor(R.color.formBgColor_white);
            color2 = BaseApp.getInstance().getResourcesColor(R.color.formBgColor3_white);
        } else {
            color1 = BaseApp.getInstance().getResourcesColor(R.color.formBgColor);
            color2 = BaseApp.getInstance().getResourcesColor(R.color.formBgColor3);
        }
        notifyDataSetChanged();
    }
}
