/*
 * Renders each node of a company organization tree, where the first filled name field marks a node
 * as an organization, a role or a staff member. Organization and role rows expand or collapse
 * their children. Staff rows carry a checkbox whose changes update the node's checked flag, the
 * tree's selection and the presenter. The isClick field, shared by all rows, separates user taps
 * from setChecked calls made while binding.
 */
package com.drarovia.jndproduce.compound.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.ISelectStaffContract;
import com.drarovia.jndresource.util.SkinUtil;

import treenode.TreeNode;
import treenode.TreeNodeDelegate;
import treenode.ViewHolder;

public class SelectStaffAdapter extends TreeNodeDelegate<CompanyOrganizationBean> {

    private final Context mContext;
    /**
     * True only between a user tap or touch and the checked-change callback that follows; the
     * listener ignores changes while it is false.
     */
    private boolean isClick = false;
    private final ISelectStaffContract.Presenter mPresenter;

    public SelectStaffAdapter(Context context, ISelectStaffContract.Presenter presenter) {
        this.mContext = context;
        mPresenter = presenter;
    }

    @Override
    public boolean isItemType(TreeNode<CompanyOrganizationBean> node) {
        // Every node uses this delegate and its single layout.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.produce_adapter_tree_item_select_staff;
    }

    @Override
    public void convert(ViewHolder holder, TreeNode<CompanyOrganizationBean> node) {
        // Roots get a fixed 20-pixel indent and deeper nodes get 150 pixels per level, so a
        // level-2 node starts at 300.
        if (node.getParent() == null){
            holder.itemView.setPadding(20, 0,0,0);
        }else {
            holder.itemView.setPadding(node.getLevel() * 150,0,0,0);
        }



        TextView tvText = holder.getView(R.id.tv_text);
        ImageView ivExOrEc = holder.getView(R.id.iv_ex_or_ec);
        CheckBox checkBox = holder.getView(R.id.checkbox);

        CompanyOrganizationBean value = node.getValue();
        // The first non-empty of name, role name and user name decides the row kind; only
        // user-name rows show the checkbox and hide the expand arrow.
        if (!TextUtils.isEmpty(value.getName())) {
            tvText.setText(value.getName());
            tvText.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.textColor)));
            ivExOrEc.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(value.getRoleName())){
            tvText.setText(value.getRoleName());
            tvText.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.textColor)));
            ivExOrEc.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(value.getUserName())){
            tvText.setText(value.getUserName());
            tvText.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.buttonBgColor)));
            ivExOrEc.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
        }

        // Cleared before setChecked so that a listener still attached from an earlier bind of this
        // recycled view ignores the restoring change.
        isClick = false;
        checkBox.setChecked(value.isChecked());

        // The down arrow appears only for an expanded node that has children; collapsed or
        // childless nodes show the right arrow.
        if (node.isExpand() && node.getChildren() != null && node.getChildren().size() != 0) {
            ivExOrEc.setImageDrawable(ContextCompat.getDrawable(mContext, SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.icon_menu_bottom)));
        } else {
            ivExOrEc.setImageDrawable(ContextCompat.getDrawable(mContext, SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.icon_menu_right)));
        }

        holder.itemView.setOnClickListener(v -> {
            if (checkBox.getVisibility() == View.VISIBLE){
                isClick = true;
                checkBox.setChecked(!checkBox.isChecked());
            }else {
                // Tapping a root while the whole tree is expanded collapses everything; any other
                // tap toggles just this node.
                if (node.getParent() == null && adapter.isAllExpand()){
                    adapter.collapseAllTreeNode();
                }else {
                    adapter.expandOrCollapseTreeNode(node);
                }
            }
        });

        checkBox.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                isClick = true;
                // Returning false lets the checkbox handle the touch itself, so the flag is primed
                // and the toggle still happens normally.
                return false;
            }
        });

        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isClick){
                checkBox.setChecked(isChecked);
                // Records the selection without a refresh notification, updates the node value,
                // and passes the full selected list plus the changed value to the presenter. The
                // flag is then cleared for the next tap.
                adapter.selectTreeNodeNoNotify(node, isChecked);
                value.setChecked(isChecked);
                mPresenter.onCheckboxClick(adapter.getSelectTreeNodeList(), value);
                isClick = false;
            }
        });
    }
}
