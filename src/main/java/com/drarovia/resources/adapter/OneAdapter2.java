/*
 * Draws one row per tree node of Resource menu entries. Each row is hidden unless its resource is
 * marked shown, indented by level, and given an arrow when the node has child menu resources. The
 * checked state chooses the background and the arrow direction.
 */
package com.drarovia.resources.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.tools.ListUtils;
import com.base.tools.ScreenShotUtil;
import com.drarovia.api.system.out.Resource;
import com.drarovia.resources.R;
import com.drarovia.resources.view.menu.FoldingMenuView;

import java.util.List;

import treenode.TreeNode;
import treenode.TreeNodeDelegate;
import treenode.ViewHolder;

public class OneAdapter2 extends TreeNodeDelegate<Resource> {

    private FoldingMenuView.OnMenuListener mOnMenuListener;

    private Context mContext;

    public OneAdapter2(Context context, int layoutResId, List<Resource> data) {
        mContext = context;
    }

    public void setOnItemChildClick(FoldingMenuView.OnMenuListener listener) {
        this.mOnMenuListener = listener;
    }


    @Override
    public boolean isItemType(TreeNode<Resource> entity) {
        // Accepts every node, so this delegate renders all entries of the tree.
        return true;
    }


    @Override
    public int getLayoutId() {
        return R.layout.view_folding_menu_item2;
    }

    @Override
    public void convert(ViewHolder holder, TreeNode<Resource> entity) {
        Resource item = entity.getValue();
        TextView title = (TextView) holder.getView(R.id.title);
        ImageView iconArrow = (ImageView) holder.getView(R.id.iv_arrow);
        RelativeLayout relativeLayout = (RelativeLayout) holder.getView(R.id.btn_container);
        //展开折叠菜单
        relativeLayout.setVisibility(item.isShow() ? View.VISIBLE : View.GONE);
        if (!ListUtils.isNullOrEmpty(item.getMenuResource())) {
            iconArrow.setVisibility(View.VISIBLE);
        } else {
            iconArrow.setVisibility(View.GONE);
        }
        title.setText(item.getName());
        //层级展开菜单
        int level = item.getLevel();
        // The cast requires btn_container's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        // Level 1 gives 30dp × 0 = 0, so the margin becomes 8dp, and level 3 gives 60dp. At level
        // 0 the product is -30dp, which is nonzero, so abs makes it 30dp.
        layoutParams.leftMargin = ScreenShotUtil.dip2px(mContext, 30) * (level - 1) == 0
                ? Math.abs(ScreenShotUtil.dip2px(mContext, 8))
                : Math.abs(ScreenShotUtil.dip2px(mContext, 30) * (level - 1));

        // A checked row gets the selected background and a down arrow, except the entry named
        // "事务中心", which keeps the right arrow.
        if (item.isCheck) {
            iconArrow.setImageResource(R.drawable.icon_menu_bottom);
            if (item.getName().equals("事务中心")) {
                relativeLayout.setBackgroundResource(R.drawable.btn_menu_background_select);
                iconArrow.setImageResource(R.drawable.icon_menu_right);
            } else {
                relativeLayout.setBackgroundResource(R.drawable.btn_menu_background_select);
            }
        } else {
            relativeLayout.setBackgroundResource(R.drawable.btn_menu_background_normal);
            iconArrow.setImageResource(R.drawable.icon_menu_right);
        }
    }
}
