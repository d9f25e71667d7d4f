/*
 * Renders menu entries as an icon with an unread badge; a zero count hides the badge and counts
 * above 99 show as "99+".
 */
package com.drarovia.resources.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.resources.R;
import com.drarovia.resources.bean.FoldingMenuRightBean;
import com.drarovia.resources.view.menu.FoldingMenuView;

import java.util.List;

public class MenuRightAdapter extends JndBaseAdapter<FoldingMenuRightBean, MenuRightAdapter.Vh> {


    private FoldingMenuView.OnMenuListener mOnMenuListener;

    private Context mContext;

    public MenuRightAdapter(Context context, int layoutResId, List<FoldingMenuRightBean> data) {
        super(layoutResId, data, 0);
        mContext = context;
    }

    public void setOnItemChildClick(FoldingMenuView.OnMenuListener listener) {
        this.mOnMenuListener = listener;
    }

    @Override
    protected void convert(Vh helper, FoldingMenuRightBean item) {
        // Holders are kept out of the recycled pool, so a badge state is not carried over into
        // another entry's row.
        helper.setIsRecyclable(false);
        helper.mImageView.setImageDrawable(item.getImage());
        // Any nonzero count shows the badge, so a negative count would show as text such as "-3".
        if (item.getUnReadCount() != 0) {
            helper.mTvUnreadCount.setVisibility(View.VISIBLE);
            // For example, 120 shows "99+" and 99 shows "99".
            if (item.getUnReadCount() > 99) {
                helper.mTvUnreadCount.setText("99+");
            } else {
                helper.mTvUnreadCount.setText(String.valueOf(item.getUnReadCount()));
            }
        } else {
            helper.mTvUnreadCount.setVisibility(View.GONE);
        }
    }


    static class Vh extends BaseViewHolder {

        ImageView mImageView;
        TextView mTvUnreadCount;

        public Vh(View view) {
            super(view);
            mImageView = view.findViewById(R.id.image_view);
            mTvUnreadCount = view.findViewById(R.id.tv_custom_count);
        }
    }
}
