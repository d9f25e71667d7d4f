package com.drarovia.resources.view.menu;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.base.tools.ListUtils;
import com.base.tools.ScreenShotUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.raltelin.asenbase.JndBaseAdapter;
import com.drarovia.api.system.out.Resource;
import com.drarovia.resources.R;

import java.util.List;

public class OneAdapter extends JndBaseAdapter<Resource, OneAdapter.Vh> {

    public OneAdapter(Context context, int layoutId, List<Resource> list) {
        super(layoutId, list, 0);
    }

    @Override
    protected void convert(Vh holder, Resource item) {
        holder.mBtnContainer.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
        if (holder.mBtnContainer.getVisibility() == View.GONE) {
            // 如果隐藏，宽高置0，没办法，只能直接切换了，否则计算高会出问题
            holder.mBtnContainer.getLayoutParams().height = ScreenShotUtil.dip2px(getContext(), 0f);
            ((RecyclerView.LayoutParams) holder.mBtnContainer.getLayoutParams()).topMargin = 0;
        } else {
            // 恢复动态计算
            holder.mBtnContainer.getLayoutParams().height = ScreenShotUtil.dip2px(getContext(), 50f);
            ((RecyclerView.LayoutParams) holder.mBtnContainer.getLayoutParams()).topMargin = ScreenShotUtil.dip2px(getContext(), 8f);

            if (!ListUtils.isNullOrEmpty(item.getMenuResource())) {
                holder.mItemArrow.setVisibility(View.VISIBLE);
            } else {
                holder.mItemArrow.setVisibility(View.GONE);
            }
            holder.mItemTitle.setText(item.getName());
            ((RecyclerView.LayoutParams) holder.mBtnContainer.getLayoutParams()).leftMargin = item.getMargin();
            if (item.isCheck) {
                if (holder.mItemArrow.getVisibility() == View.VISIBLE) {
                    holder.mItemArrow.setImageResource(R.drawable.icon_menu_bottom);
                }
                holder.mBtnContainer.setBackgroundResource(R.drawable.btn_menu_background_select);
            } else {
                if (holder.mItemArrow.getVisibility() == View.VISIBLE) {
                    holder.mItemArrow.setImageResource(R.drawable.icon_menu_right);
                }
                holder.mBtnContainer.setBackgroundResource(R.drawable.btn_menu_background_normal);
            }
        }
    }

    static class Vh extends BaseViewHolder {
        TextView mItemTitle;
        ImageView mItemArrow;
        RelativeLayout mBtnContainer;

        public Vh(View itemView) {
            super(itemView);
            mItemTitle = itemView.findViewById(R.id.title);
            mItemArrow = itemView.findViewById(R.id.iv_arrow);
            mBtnContainer = itemView.findViewById(R.id.btn_container);
        }
    }
}
