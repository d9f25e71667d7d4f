/*
 * Binds each node of an organization tree into one row layout and sends taps on that row back to
 * the tree and to a listener. convert indents the row by depth, picks the expand arrow, and shows
 * or hides the tips icon and the appoint button from the node's appoint text and two permission
 * checks. It then styles the row by rank 1, 2 or 3. Taps on rank 3 rows go to
 * OnAppointListener.onTextClick, while taps on other rows expand or collapse through the inherited
 * adapter. The appoint and tips taps expand the node before calling the listener, and isItemType
 * accepts every node, so this one delegate renders the whole tree.
 */
package com.drarovia.jndsystem.organization.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.bean.OrganizationBean;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;

import treenode.TreeNode;
import treenode.TreeNodeDelegate;
import treenode.ViewHolder;

public class OrganizationChartTreeAdapter extends TreeNodeDelegate<OrganizationBean> {

    private final Context mContext;
    /**
     * Set through setOnTreeViewClickListener; the user-row, appoint and tips handlers return early
     * while it is null, so those taps do nothing until a listener is set.
     */
    private OnAppointListener mOnTreeViewClickListener;

    public OrganizationChartTreeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.system_layout_tree_node_item;
    }

    @Override
    public void convert(ViewHolder viewHolder, TreeNode<OrganizationBean> node) {
        // item缩进效果
        if (node.getParent() == null) {
            // A root row gets a fixed 20 pixel left padding; any other row is indented by level
            // times 150, so a node at level 2 starts 300 pixels in.
            viewHolder.itemView.setPadding(20, 0, 0, 0);
        } else {
            viewHolder.itemView.setPadding(node.getLevel() * 150, 0, 0, 0);    //缩进
        }
        LinearLayout llListItem = (LinearLayout) viewHolder.getView(R.id.ll_list_Item);
        ImageView ivUserIcon = (ImageView) viewHolder.getView(R.id.iv_user_Icon);
        TextView tvAppoint = (TextView) viewHolder.getView(R.id.tv_appoint);
        ImageView ivTips = (ImageView) viewHolder.getView(R.id.iv_tips);
        TextView tvText = (TextView) viewHolder.getView(R.id.tv_text);
        ImageView ivExOrEc = (ImageView) viewHolder.getView(R.id.iv_ex_or_ec);
        View viewLeftBackground = viewHolder.getView(R.id.view_leftBackgroung);
        View viewBottomBackground = viewHolder.getView(R.id.view_bottomBackground);
        OrganizationBean value = node.getValue();
        tvText.setText(value.getText());
        //是否折叠
        if (node.isExpand() && (node.getChildren() != null && node.getChildren().size() != 0)) {
            ivExOrEc.setImageDrawable(ContextCompat.getDrawable(mContext, SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.icon_menu_bottom)));
        } else {
            ivExOrEc.setImageDrawable(ContextCompat.getDrawable(mContext, SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.icon_menu_right)));
        }
        //是否提示
        if (!TextUtils.isEmpty(value.getAppoint()) && SystemInfo.isAuthorization("/system-server/companyRole/getCompanyRoleById")) {      //显示且有权限
            ivTips.setVisibility(View.VISIBLE);
        } else {
            ivTips.setVisibility(View.GONE);
        }
        //任命或查询用户
        if (TextUtils.isEmpty(value.getAppoint())) {      //不显示任命
            tvAppoint.setVisibility(View.GONE);
        } else {
            //是否有权限
            if (SystemInfo.isAuthorization("/system-server/userRole/addUserRole")) {
                tvAppoint.setVisibility(View.VISIBLE);
                if (mContext.getString(R.string.system_appointed).equals(value.getAppoint())) {
                    tvAppoint.setBackgroundResource(SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.background_btn_round));
                } else {
                    ivTips.setVisibility(View.GONE);
                    tvAppoint.setVisibility(View.GONE);
                }
            } else {
                tvAppoint.setVisibility(View.GONE);
            }
        }

        //根据节点等级 更改样式
        switch (value.getRank()) {
            case 1:        //部门
                tvText.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.textColor)));
                viewLeftBackground.setVisibility(node.getParent() == null ? View.GONE : View.VISIBLE);
                viewBottomBackground.setVisibility(View.VISIBLE);
                ivExOrEc.setVisibility(View.VISIBLE);
                ivUserIcon.setImageResource(SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.icon_department));
                break;
            case 2:        //职位
                tvText.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.textColor)));
                viewLeftBackground.setVisibility(View.VISIBLE);
                viewBottomBackground.setVisibility(View.VISIBLE);
                ivExOrEc.setVisibility(View.VISIBLE);
                ivUserIcon.setImageResource(SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.icon_position));
                break;
            case 3:        //用户
                tvText.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.buttonBgColor)));
                viewLeftBackground.setVisibility(View.VISIBLE);
                viewBottomBackground.setVisibility(View.GONE);
                ivExOrEc.setVisibility(View.GONE);
                ivUserIcon.setImageResource(SkinUtil.getInstance().getDrawableResourceName(mContext, R.drawable.icon_user));
                break;
            default:
                tvText.setTextColor(ContextCompat.getColor(mContext, SkinUtil.getInstance().getColorResourceName(mContext, R.color.textColor)));
                viewLeftBackground.setVisibility(View.VISIBLE);
                viewBottomBackground.setVisibility(View.VISIBLE);
                ivExOrEc.setVisibility(View.VISIBLE);
                break;
        }


        // 节点结构改变监听
        llListItem.setOnClickListener(v -> {
            if (value.getRank() == 3) {      //点击用户
                if (mOnTreeViewClickListener == null)      //无监听器
                    return;

                mOnTreeViewClickListener.onTextClick((node.getParent() == null || node.getParent().getValue() == null) ? value.getText() : node.getParent().getValue().getText()
                        , value.getText()
                        , value.getId()
                        , value.getUserId());
            } else {        //点击非用户
                if (node.getParent() == null && adapter.isAllExpand()) {
                    adapter.collapseAllTreeNode();
                    return;
                }
                adapter.expandOrCollapseTreeNode(node);
            }
        });
        // Expands the node before reporting to the listener; with no listener the node is not
        // expanded either.
        tvAppoint.setOnClickListener(v -> {
            if (mOnTreeViewClickListener == null)      //无监听器
                return;
            adapter.expandTreeNode(node);
            mOnTreeViewClickListener.onAppointClick((node.getParent() == null || node.getParent().getValue() == null) ? value.getText() : node.getParent().getValue().getText()
                    , value.getText()
                    , value.getId());
        });
        // Same order as the appoint button: expand first, then pass only the node id.
        ivTips.setOnClickListener(v -> {
            if (mOnTreeViewClickListener == null)      //无监听器
                return;
            adapter.expandTreeNode(node);
            mOnTreeViewClickListener.onTipsClick(value.getId());
        });
    }

    @Override
    public boolean isItemType(TreeNode<OrganizationBean> node) {
        // Every node is accepted, so the whole tree uses a single row type.
        return true;
    }

    public void setOnTreeViewClickListener(OnAppointListener onTreeViewClickListener) {
        mOnTreeViewClickListener = onTreeViewClickListener;
    }

    /**
     * The name passed first comes from the parent node, and companyRoleId carries the node's id
     * value.
     */
    public interface OnAppointListener {
        void onAppointClick(String groupName,String userHeadName,long companyRoleId);
        void onTipsClick(long id);
        void onTextClick(String positionName,String userName,long companyRoleId,long userId);
    }
}
