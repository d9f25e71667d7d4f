/*
 * Binds processed user messages to list rows. Each row gets an alternating background colour, top
 * and bottom divider lines that depend on its position, its title and its receive and read dates,
 * and a fixed "移回" button label. The two colours come from the light or default palette, chosen by
 * BaseApp.skin_2 in the constructor. The adapter registers with the skin manager, so updateSkin
 * re-reads the colours and redraws every row when the skin changes. mData is the list passed to
 * the constructor, and the last-row checks use its size.
 */
package com.drarovia.jndsystem.transactioncenter.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.system.out.UserMessage;
import com.drarovia.jndsystem.R;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;
import skin.support.observe.SkinObservable;
import skin.support.observe.SkinObserver;

public class DisposeAdapter extends JndBaseAdapter<UserMessage, BaseViewHolder> implements SkinObserver {


    /**
     * color1 paints odd positions and color2 paints even positions.
     */
    private int color1;
    private int color2;
    /**
     * The constructor overwrites this empty list with the caller's list.
     */
    private List<UserMessage> mData = new ArrayList<>();


    public DisposeAdapter(List<UserMessage> data) {
        super(R.layout.item_dispose_message, data);
        this.mData = data;
        // A skin_2 of 1 selects the "_white" colour pair; any other value selects the default
        // pair.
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
        // Rows alternate colours: position 0 gets color2, 1 gets color1, 2 gets color2, and so on.
        if (adapterPosition % 2 == 0) {
            holder.itemView.setBackgroundColor(color2);
        } else {
            holder.itemView.setBackgroundColor(color1);
        }
        // The last row shows both lines, and a single item is both first and last, so it also
        // takes this branch. With 3 items, row 2 shows both lines, while rows 0 and 1 show only
        // the top line.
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
            holder.setGone(R.id.view_line_bottom, true);
            holder.setGone(R.id.view_line_top, false);
        }
        holder.setText(R.id.tvTitle, item.getTitle())
                .setText(R.id.tvAceptDate, item.getAcceptDateStr())
                .setText(R.id.tvReadDate, item.getReadDateStr())
                .setText(R.id.btn, "移回");
    }

    /**
     * Rebinds only the row at index mData.size() - 1, which is the row whose divider lines convert
     * treats differently.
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
