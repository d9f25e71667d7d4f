/*
 * Binds one node of the help-document organization tree into a list row: it indents the row by
 * depth, shows the name, and picks the arrow and icon from the node's type and children. The tree
 * adapter this delegate is registered with calls convert for each visible row. The row click calls
 * back into that same adapter (the inherited adapter field) to expand or collapse nodes. Document
 * rows also report their id through the listener given to setOnTreeViewClickListener; that
 * listener is optional, and without it document rows still toggle but open nothing.
 */
package com.drarovia.jndsystem.document.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarovia.api.system.out.DocumentOrganization;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;

import treenode.TreeNode;
import treenode.TreeNodeDelegate;
import treenode.ViewHolder;

public class HelpDocumentAdapter extends TreeNodeDelegate<DocumentOrganization> {
    private final Context mContext;
    private OnTreeViewClickListener mOnTreeViewClickListener;

    public HelpDocumentAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getLayoutId() {
        return R.layout.system_layout_tree_node_item;
    }

    @Override
    public boolean isItemType(TreeNode<DocumentOrganization> item) {
        // Returns true for every node, so this one delegate renders every row of the tree.
        return true;
    }

    @Override
    public void convert(ViewHolder holder, TreeNode<DocumentOrganization> node) {

        // Root rows get a fixed 20 px left inset; other rows are indented 150 px per level, e.g. a
        // node whose getLevel() is 2 gets 300 px.
        if (node.getParent() == null) {
            holder.itemView.setPadding(20, 0, 0, 0);
        } else {
            holder.itemView.setPadding(node.getLevel() * 150, 0, 0, 0);
        }
        LinearLayout llListItem = holder.getView(R.id.ll_list_Item);
        ImageView ivUserIcon = holder.getView(R.id.iv_user_Icon);
        TextView textView = holder.getView(R.id.tv_appoint);
        TextView tvText = holder.getView(R.id.tv_text);
        ImageView ivExOrEc = holder.getView(R.id.iv_ex_or_ec);

        View leftView = holder.getView(R.id.view_leftBackgroung);
        View bottomView = holder.getView(R.id.view_bottomBackground);
        // The tv_appoint text is hidden on every bind and never shown by this delegate.
        textView.setVisibility(View.GONE);

        DocumentOrganization documentOrganization = node.getValue();
        tvText.setText(documentOrganization.getName());

        // The down arrow is used only for an expanded node with at least one child; an expanded
        // leaf still gets the right arrow.
        if (node.isExpand() && node.getChildren() != null && node.getChildren().size() != 0) {
            ivExOrEc.setImageDrawable(ContextCompat.getDrawable(mContext, SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.icon_menu_bottom)));
        } else {
            ivExOrEc.setImageDrawable(ContextCompat.getDrawable(mContext, SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.icon_menu_right)));
        }
        leftView.setVisibility(View.GONE);
        bottomView.setVisibility(View.GONE);

        // Type "0" rows use normal text and the department icon, and show the arrow only when
        // there are children. Type "1" rows are documents: clickable text colour, the document
        // icon and never an arrow. Any other type keeps the arrow visible and leaves the icon as
        // it was.
        switch (documentOrganization.getType()) {
            case "0":
                tvText.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.textColor)));
                ivExOrEc.setVisibility(node.getChildren() == null || node.getChildren().size() == 0 ? View.GONE : View.VISIBLE);
                ivUserIcon.setImageResource(SkinUtil.getInstance().getDrawableResourceName(mContext,R.drawable.icon_department));
                break;
            case "1":
                tvText.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.textClickableColor)));
                ivExOrEc.setVisibility(View.GONE);
                ivUserIcon.setImageResource(SkinUtil.getInstance().getDrawableResourceName(mContext,R.drawable.ic_help_document));
                break;
            default:
                tvText.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.textColor)));
                ivExOrEc.setVisibility(View.VISIBLE);
                break;
        }

        //item点击事件
        llListItem.setOnClickListener(v -> {
            // Clicking the root while the whole tree is expanded collapses everything and stops
            // there, instead of toggling only the root.
            if (node.getParent() == null && adapter.isAllExpand()) {
                adapter.collapseAllTreeNode();
                return;
            }
            // Only type "1" rows report their id; every row type is still expanded or collapsed
            // afterwards.
            if (String.valueOf(1).equals(documentOrganization.getType())) {//帮助文档
                if (mOnTreeViewClickListener != null) {
                    mOnTreeViewClickListener.onItemClick(documentOrganization.getId());
                }
            }

            adapter.expandOrCollapseTreeNode(node);
        });
    }
    public void setOnTreeViewClickListener(OnTreeViewClickListener OnTreeViewClickListener) {
        this.mOnTreeViewClickListener = OnTreeViewClickListener;
    }

    /**
     * Receives the id of the clicked document row.
     */
    public interface OnTreeViewClickListener{
        void onItemClick(Long Id);
    }
}
