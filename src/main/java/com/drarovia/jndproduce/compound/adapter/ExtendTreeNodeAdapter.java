/*
 * Tree-node adapter that overrides selection bookkeeping with its own selectTreeNodeList. When
 * selection is on, the list is capped at maxSelectCount by dropping its oldest entry. Deselecting
 * a listed node also unselects and removes every listed node whose CompanyOrganizationBean has the
 * same non-null user ID. getSelectTreeNodeList returns this list, so callers read the state these
 * calls build up.
 */
package com.drarovia.jndproduce.compound.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;

import java.util.ArrayList;
import java.util.List;

import treenode.TreeNode;
import treenode.TreeNodeAdapter;
import treenode.TreeNodeDelegate;

public class ExtendTreeNodeAdapter<T> extends TreeNodeAdapter<T> {
    private LayoutInflater layoutInflater;
    private List<TreeNode<T>> rootTreeNodeList;
    private List<TreeNodeDelegate<T>> treeNodeDelegateList = new ArrayList<>();
    private List<TreeNode<T>> showTreeNodeList = new ArrayList<>();
    /**
     * Kept in the order nodes were selected, which makes index 0 the oldest and the first to be
     * evicted.
     */
    private List<TreeNode<T>> selectTreeNodeList = new ArrayList<>();
    private boolean isAllExpand;
    /**
     * Zero, the default, means there is no cap.
     */
    private int maxSelectCount;

    public ExtendTreeNodeAdapter(Context context, List<TreeNode<T>> tempRootTreeNodeList) {
        super(context, tempRootTreeNodeList);
    }

    @Override
    public void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    @Override
    public void selectTreeNodeNoNotify(TreeNode<T> treeNode, boolean isSelect) {
        // The node's flag is set before any list check, so it changes even when the node is
        // already in the list, or is not in it when deselecting.
        treeNode.setSelect(isSelect);
        if (isSelect) {
            if (!selectTreeNodeList.contains(treeNode)) {
                selectTreeNodeList.add(treeNode);
            }
            // 已选列表中与该节点用户 ID 相同的节点，保证都在已选列表中
            if (treeNode.getValue() instanceof CompanyOrganizationBean) {
                CompanyOrganizationBean organizationBean = (CompanyOrganizationBean) treeNode.getValue();
                Long tempUserId = organizationBean.getUserId();
                List<TreeNode<T>> subSelectList = new ArrayList<>();
                for (int selectIndex = 0; selectIndex < selectTreeNodeList.size(); selectIndex++) {
                    CompanyOrganizationBean subOrganizationBean = (CompanyOrganizationBean) selectTreeNodeList.get(selectIndex).getValue();
                    // Nodes with a null user ID on either side never match.
                    if (subOrganizationBean.getUserId() != null && tempUserId != null && subOrganizationBean.getUserId().compareTo(tempUserId) == 0) {
                        subSelectList.add(selectTreeNodeList.get(selectIndex));
                    }
                }
                for (TreeNode<T> subSelect : subSelectList) {
                    if (!selectTreeNodeList.contains(subSelect)) {
                        selectTreeNodeList.add(subSelect);
                    }
                }
            }
            // Only one entry is dropped per call. Example: with a cap of 2, selecting A, B and
            // then C unselects and removes A.
            if (maxSelectCount != 0 && selectTreeNodeList.size() > maxSelectCount) {
                TreeNode<T> tempTreeNode = selectTreeNodeList.get(0);
                tempTreeNode.setSelect(false);
                selectTreeNodeList.remove(tempTreeNode);
            }
        } else {
            // Deselecting a node that is not in the list changes only its flag. Otherwise the node
            // and the nodes sharing its non-null user ID are taken out of the list.
            if (selectTreeNodeList.contains(treeNode)) {
                selectTreeNodeList.remove(treeNode);
                // 取消选中时，从已选列表移除用户 ID 相同的所有节点
                if (treeNode.getValue() instanceof CompanyOrganizationBean) {
                    CompanyOrganizationBean organizationBean = (CompanyOrganizationBean) treeNode.getValue();
                    Long tempUserId = organizationBean.getUserId();
                    List<TreeNode<T>> delSelect = new ArrayList<>();
                    for (int selectIndex = 0; selectIndex < selectTreeNodeList.size(); selectIndex++) {
                        CompanyOrganizationBean subOrganizationBean = (CompanyOrganizationBean) selectTreeNodeList.get(selectIndex).getValue();
                        // Example: deselecting a listed node for user 7 unselects and removes
                        // every other listed node whose user ID is 7.
                        if (subOrganizationBean.getUserId() != null && tempUserId != null && subOrganizationBean.getUserId().compareTo(tempUserId) == 0) {
                            delSelect.add(selectTreeNodeList.get(selectIndex));
                        }
                    }
                    for (TreeNode<T> delItemSelect : delSelect) {
                        delItemSelect.setSelect(false);
                        selectTreeNodeList.remove(delItemSelect);
                    }
                }
            }
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by callers change the selection
     * state.
     */
    @Override
    public List<TreeNode<T>> getSelectTreeNodeList() {
        return selectTreeNodeList;
    }
}
