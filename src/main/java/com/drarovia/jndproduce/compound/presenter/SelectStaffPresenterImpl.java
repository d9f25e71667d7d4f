/*
 * Builds a selectable staff tree for the view. Each fetch method calls a produce or storage API
 * and, on a 200 response, hands the payload to setCompanyOrganization. That method recurses
 * through organizations, their roles and each role's users to build TreeNode lists. Users whose
 * ids are in userIds are left out, and user nodes that match an earlier checked node start
 * checked. The built root list and a map from user id to that user's nodes are kept in fields, so
 * onCheckboxClick needs a completed fetch first. Expansion is set on user leaves first and then
 * passed up to roles and organizations.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.api.produce.compound.out.GetAllCompanyOrganizationByConfectInfoIdOut;
import com.drarovia.api.produce.compound.out.GetAllCompanyOrganizationCompanyRoleByConfectInfoIdOut;
import com.drarovia.api.produce.compound.out.GetAllCompanyOrganizationUserRoleByConfectInfoIdOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.compound.contract.ISelectStaffContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import treenode.TreeNode;

public class SelectStaffPresenterImpl extends BasePresenterImpl<ISelectStaffContract.View> implements ISelectStaffContract.Presenter {
    /**
     * Lists every user node built for each user id in the current tree, because one user can
     * appear under several roles or organizations; it is replaced with a new map on each
     * setCompanyOrganization call.
     */
    private Map<Long, List<TreeNode<CompanyOrganizationBean>>> mUserMap;
    /**
     * Root list of the last built tree; onCheckboxClick changes nodes inside it and sends the same
     * list to the view again.
     */
    private List<TreeNode<CompanyOrganizationBean>> organizationTreeNode;
    /**
     * Holds the view's latest checked list and is not cleared when a new tree is built, so a later
     * fetch (for example with a name filter) re-checks users that match these nodes.
     */
    private final List<TreeNode<CompanyOrganizationBean>> checkedTreeNode = new ArrayList<>();
    /**
     * Users with these ids are skipped in every tree this presenter builds, and they never get an
     * entry in mUserMap.
     */
    private final List<Long> userIds;

    public SelectStaffPresenterImpl(List<Long> userIds) {
        this.userIds = userIds;
    }

    /**
     * Loads the tree for a confect record and uses type 0 for the expand rule; a non-empty
     * userName sets allExpand, so unchecked user leaves also start expanded.
     */
    @Override
    public void getAllCompanyOrganizationByConfectInfoInfoId(Long confectInfoId, String userName) {
        getView().showLoading(true);
        addDisposable(
                JndProduceApi.getAllCompanyOrganizationByConfectInfoInfoId(
                        confectInfoId,
                        userName,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                // Loading is hidden before the code check, so it is also hidden
                                // when the code is not 200; in that case the previous tree stays
                                // as it was.
                                getView().showLoading(false);
                                ResponseData<GetAllCompanyOrganizationByConfectInfoIdOut> responseData = new ResponseData<>(response.body(), GetAllCompanyOrganizationByConfectInfoIdOut.class);
                                if (responseData.getCode() == 200) {
                                    setCompanyOrganization(responseData.getData(), 0, !TextUtils.isEmpty(userName));
                                }

                            }
                        }
                )
        );
    }

    /**
     * Same flow for a filling record, narrowed by filingGroupCode, using type 1.
     */
    @Override
    public void getAllCompanyOrganizationByFillingInfoInfoId(Long filingInfoId, String userName, String filingGroupCode) {
        getView().showLoading(true);
        addDisposable(
                JndProduceApi.getAllCompanyOrganizationByFillingInfoInfoId(
                        filingInfoId,
                        userName,
                        filingGroupCode,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<GetAllCompanyOrganizationByConfectInfoIdOut> responseData = new ResponseData<>(response.body(), GetAllCompanyOrganizationByConfectInfoIdOut.class);
                                if (responseData.getCode() == 200) {
                                    // 灌装组
                                    setCompanyOrganization(responseData.getData(), 1, !TextUtils.isEmpty(userName));
                                }

                            }
                        }
                )
        );
    }

    /**
     * Same flow for a packaging record, narrowed by packagingGroupCode, using type 2.
     */
    @Override
    public void getAllCompanyOrganizationByPackagingInfoId(Long packagingInfoId, String userName, String packagingGroupCode) {
        getView().showLoading(true);
        addDisposable(
                JndProduceApi.getAllCompanyOrganizationByPackagingInfoId(
                        packagingInfoId,
                        userName,
                        packagingGroupCode,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<GetAllCompanyOrganizationByConfectInfoIdOut> responseData = new ResponseData<>(response.body(), GetAllCompanyOrganizationByConfectInfoIdOut.class);
                                if (responseData.getCode() == 200) {
                                    // 包装组
                                    setCompanyOrganization(responseData.getData(), 2, !TextUtils.isEmpty(userName));
                                }

                            }
                        }
                )
        );
    }

    /**
     * Goes through the storage API with a disinfect id and also passes type 1, so ZZJG016 is the
     * organization code that forces expansion for this fetch.
     */
    @Override
    public void getAllCompanyOrganizationByDisinfectId(Long id, String userName) {
        getView().showLoading(true);
        addDisposable(
                JndStorageApi.getAllCompanyOrganizationByDisinfectId(
                        id,
                        userName,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<GetAllCompanyOrganizationByConfectInfoIdOut> responseData = new ResponseData<>(response.body(), GetAllCompanyOrganizationByConfectInfoIdOut.class);
                                if (responseData.getCode() == 200) {
                                    // 车间灭菌组
                                    setCompanyOrganization(responseData.getData(), 1, !TextUtils.isEmpty(userName));
                                }

                            }
                        }
                )
        );
    }

    /**
     * Stores the view's checked list, then applies the clicked user's checked flag to every node
     * in mUserMap under that user id. A user shown under two roles therefore toggles in both
     * places at once.
     */
    @Override
    public void onCheckboxClick(List<TreeNode<CompanyOrganizationBean>> list, CompanyOrganizationBean userOrganizationBean) {
        // The list is replaced as a whole rather than merged, so it always matches the view's
        // latest selection.
        checkedTreeNode.clear();
        checkedTreeNode.addAll(list);
        // A null bean only stores the list and returns before showTreeNode, so the view is not
        // redrawn.
        if (userOrganizationBean == null) {
            return;
        }
        Long userId = userOrganizationBean.getUserId();
        if (userId != null) {
            // mUserMap is only assigned in setCompanyOrganization, so a tree must already have
            // been built when this runs.
            List<TreeNode<CompanyOrganizationBean>> treeNodeList = mUserMap.get(userId);
            if (!ListUtils.isNullOrEmpty(treeNodeList)) {
                for (TreeNode<CompanyOrganizationBean> treeNode : treeNodeList) {
                    CompanyOrganizationBean value = treeNode.getValue();
                    if (userOrganizationBean.getUserId() != null && value.getUserId() != null && userOrganizationBean.getUserId().compareTo(value.getUserId()) == 0) {
                        value.setChecked(userOrganizationBean.isChecked());
                    } else {
                        value.setChecked(!userOrganizationBean.isChecked());
                    }
                }
            }
        }

        // Sends the same root list again, because the nodes were changed in place and not rebuilt.
        getView().showTreeNode(organizationTreeNode);
    }

    /**
     * 展示机构角色
     *
     * @param type 0 车间，1灌装，2包装
     */
    private void setCompanyOrganization(GetAllCompanyOrganizationByConfectInfoIdOut all, int type, boolean allExpand) {
        // A fresh root list and user map are made for each response, which drops the previous
        // tree's nodes while checkedTreeNode is kept.
        organizationTreeNode = new ArrayList<>();
        mUserMap = new HashMap<>(12);
        List<GetAllCompanyOrganizationByConfectInfoIdOut> childList = new ArrayList<>();
        // The response root is wrapped in a one-element list so the recursive builder handles it
        // like any child organization, with a null parent.
        childList.add(all);
        getOrganizationTreeNode(organizationTreeNode, null, childList, type, allExpand);
        getView().showTreeNode(organizationTreeNode);
    }

    /**
     * @param organizationTreeNode 父节点下的子节点
     * @param parent               父 节点
     * @param allExpand            是否产所有节点均为展开状态
     */
    private void getOrganizationTreeNode(List<TreeNode<CompanyOrganizationBean>> organizationTreeNode, TreeNode<CompanyOrganizationBean> parent, List<GetAllCompanyOrganizationByConfectInfoIdOut> childs, int type, boolean allExpand) {
        // A null or empty childs list adds nothing to organizationTreeNode.
        if (childs != null && childs.size() != 0) {
            for (GetAllCompanyOrganizationByConfectInfoIdOut child : childs) {
                // An organization node carries only its id and name; role and user data go into
                // separate child nodes.
                CompanyOrganizationBean o = new CompanyOrganizationBean();
                o.setId(child.getId());
                o.setName(child.getName());
                TreeNode<CompanyOrganizationBean> treeNode = new TreeNode<>(o);
                // 设置角色
                if (child.getCompanyRoles() != null && child.getCompanyRoles().size() != 0) {
                    // Each role becomes a child node of the organization, and that role's users
                    // become leaves under it.
                    for (GetAllCompanyOrganizationCompanyRoleByConfectInfoIdOut role : child.getCompanyRoles()) {
                        CompanyOrganizationBean roleBean = new CompanyOrganizationBean();
                        roleBean.setRoleId(role.getRoleId());
                        roleBean.setRoleName(role.getRoleName());
                        TreeNode<CompanyOrganizationBean> roleTreeNode = new TreeNode<>(roleBean);
                        // 设置用户
                        if (role.getUserRoles() != null && role.getUserRoles().size() != 0) {
                            for (GetAllCompanyOrganizationUserRoleByConfectInfoIdOut user : role.getUserRoles()) {
                                // Users already chosen are skipped, so they can't be picked twice
                                // and never get an entry in mUserMap.
                                if (!ListUtils.isNullOrEmpty(userIds) && userIds.contains(user.getUserId())) {
                                    // 如果该用户已被选中，则跳过
                                    continue;
                                }
                                CompanyOrganizationBean userBean = new CompanyOrganizationBean();
                                userBean.setUserId(user.getUserId());
                                userBean.setUserName(user.getName());
                                // The checked state starts from the server's flag; the loop below
                                // can only turn it on, never off.
                                userBean.setChecked(user.isChecked());
                                userBean.setRoleId(role.getRoleId());
                                if (checkedTreeNode.size() != 0) {
                                    for (TreeNode<CompanyOrganizationBean> checkedUserTreeNode : checkedTreeNode) {
                                        CompanyOrganizationBean value = checkedUserTreeNode.getValue();
                                        // A match needs both the same role id and the same user
                                        // name. For example, a stored node with role 5 and name A
                                        // makes a new role 5 / name A node checked even if the
                                        // server sent false.
                                        if (value.getRoleId().equals(userBean.getRoleId()) && value.getUserName().equals(userBean.getUserName())) {
                                            userBean.setChecked(true);
                                        }
                                    }
                                }
                                TreeNode<CompanyOrganizationBean> userTreeNode = new TreeNode<>(userBean);
                                // The node is added to this user's list, creating the list the
                                // first time the id is seen, so a user under two roles ends up
                                // with two entries.
                                List<TreeNode<CompanyOrganizationBean>> treeNodeList = mUserMap.get(user.getUserId());
                                if (ListUtils.isNullOrEmpty(treeNodeList)) {
                                    treeNodeList = new ArrayList<>();
                                    treeNodeList.add(userTreeNode);
                                    mUserMap.put(user.getUserId(), treeNodeList);
                                } else {
                                    treeNodeList.add(userTreeNode);
                                }
                                // Each type has its own organization code (0 with ZZJG015, 1 with
                                // ZZJG016, 2 with ZZJG017), and a matching code forces the leaf
                                // open. Otherwise a checked user is expanded, and an unchecked one
                                // follows allExpand.
                                if (type == 0 && !TextUtils.isEmpty(child.getOrganizationCode()) && child.getOrganizationCode().equals("ZZJG015")) {
                                    userTreeNode.setExpand(true);
                                } else if (type == 1 && !TextUtils.isEmpty(child.getOrganizationCode()) && child.getOrganizationCode().equals("ZZJG016")) {
                                    userTreeNode.setExpand(true);
                                } else if (type == 2 && !TextUtils.isEmpty(child.getOrganizationCode()) && child.getOrganizationCode().equals("ZZJG017")) {
                                    userTreeNode.setExpand(true);
                                } else {
                                    if (userBean.isChecked()) {
                                        userTreeNode.setExpand(true);
                                    } else {
                                        userTreeNode.setExpand(allExpand);  // 使用过滤标识
                                    }
                                }
                                roleTreeNode.addChild(userTreeNode);
                            }
                        } else {
                            // A role with no users is expanded only under the organization code
                            // that matches the type. It gets an empty child list so the loops that
                            // read its children later have a list to walk.
                            if (type == 0 && !TextUtils.isEmpty(child.getOrganizationCode()) && child.getOrganizationCode().equals("ZZJG015")) {
                                roleTreeNode.setExpand(true);
                            } else if (type == 1 && !TextUtils.isEmpty(child.getOrganizationCode()) && child.getOrganizationCode().equals("ZZJG016")) {
                                roleTreeNode.setExpand(true);
                            } else if (type == 2 && !TextUtils.isEmpty(child.getOrganizationCode()) && child.getOrganizationCode().equals("ZZJG017")) {
                                roleTreeNode.setExpand(true);
                            }
                            roleTreeNode.setChildren(new ArrayList<>());
                        }
                        treeNode.addChild(roleTreeNode);
                        // A role opens if any of its users is expanded; for example, one checked
                        // user opens its role even when allExpand is false.
                        if (roleTreeNode.getChildren() != null && roleTreeNode.getChildren().size() > 0) {
                            for (TreeNode temp : roleTreeNode.getChildren()) {
                                if (temp.isExpand()) {
                                    roleTreeNode.setExpand(true);
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // An organization with no roles is always expanded and gets an empty child
                    // list, which sub-organizations are then added into.
                    treeNode.setExpand(true);
                    treeNode.setChildren(new ArrayList<>());
                }
                if (child.getChilds() != null && child.getChilds().size() > 0) {
                    // Sub-organizations go into the same children list as the roles, after them,
                    // and the recursion shares mUserMap and checkedTreeNode.
                    getOrganizationTreeNode(treeNode.getChildren(), treeNode, child.getChilds(), type, allExpand);
                }
                // This runs after the recursion so an expanded role or sub-organization also
                // expands its parent, which carries expansion from user leaves up to the root.
                for (TreeNode temp : treeNode.getChildren()) {
                    if (temp.isExpand()) {
                        treeNode.setExpand(true);
                        break;
                    }
                }
                // The parent link is set once the node is complete; nodes at the top level get
                // null.
                treeNode.setParent(parent);
                organizationTreeNode.add(treeNode);
            }
        }
    }
}
