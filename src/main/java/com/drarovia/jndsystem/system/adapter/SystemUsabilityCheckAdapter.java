/*
 * Binds each usability check to a list row, showing its name and image and then colouring the
 * title text and colour view together. While a check is running, the row uses the loading colour
 * and shows the progress bar. Once it has finished, the bar is hidden and the colour comes from
 * the item's level and status.
 */
package com.drarovia.jndsystem.system.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.system.UsabilityCheck;
import com.drarovia.resources.view.ColorView;

/**
 *
 * @description 系统可用性检测adapter
 */

public class SystemUsabilityCheckAdapter extends JndBaseAdapter<UsabilityCheck, BaseViewHolder> {
    /**
     * Every row is inflated from this one layout, which the base adapter uses for each item.
     */
    public SystemUsabilityCheckAdapter() {
        super(R.layout.system_adapter_item_system_usability_check);
    }

    @Override
    protected void convert(BaseViewHolder helper, UsabilityCheck item) {
        // Marks the holder as not recyclable, so the RecyclerView will not reuse it for another
        // item while this flag stays false.
        helper.setIsRecyclable(false);

        TextView tvTitle = helper.getView(R.id.tvTitle);
        ColorView colorView = helper.getView(R.id.colorView);
        ContentLoadingProgressBar progressBar = helper.getView(R.id.progressbar);

        tvTitle.setText(item.getName());

        ImageView ivGif = helper.getView(R.id.ivGif);

        ivGif.setImageResource(item.getImageResId());

        if (item.isChecking()) {
            //检测中
            int color = ContextCompat.getColor(getContext(), R.color.loadingBgColor);
            tvTitle.setTextColor(color);
            colorView.setColor(color);

            progressBar.show();

        } else {
            //检测完毕

            progressBar.hide();

            // A status of 0 is a failed check and any other value is a pass. For example, level 0
            // with status 0 gives red, level 1 with status 0 gives yellow, and status 1 at any
            // level gives green.
            if (item.getLevel() == 0) {
                if (item.getStatus() == 0) {
                    //红色
                    int color = ContextCompat.getColor(getContext(), R.color.baseRed);
                    colorView.setColor(color);
                    tvTitle.setTextColor(color);
                } else {
                    //绿色
                    int color = ContextCompat.getColor(getContext(), R.color.baseGreen);
                    colorView.setColor(color);
                    tvTitle.setTextColor(color);
                }
            } else {
                if (item.getStatus() == 0) {
                    //黄色
                    int color = ContextCompat.getColor(getContext(), R.color.baseYellow);
                    colorView.setColor(color);
                    tvTitle.setTextColor(color);
                } else {
                    //绿色
                    int color = ContextCompat.getColor(getContext(), R.color.baseGreen);
                    colorView.setColor(color);
                    tvTitle.setTextColor(color);
                }
            }

        }

    }
}
