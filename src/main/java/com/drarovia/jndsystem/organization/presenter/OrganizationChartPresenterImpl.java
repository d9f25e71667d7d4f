/*
 * Loads the company organization, turns it into a tree of organization, position and user nodes,
 * and filters that tree by a search keyword. Network calls show the loading indicator, parse the
 * body into ResponseData and act only on code 200, passing data to the view or to the caller's
 * callback; each request is registered with addDisposable. The keyword field is shared:
 * onTextChange and the search listener write it, and searchList reads it through getListText.
 * Search works on a new list, prunes users whose text lacks the keyword, then repeatedly drops
 * non-user nodes left empty, while an empty keyword reloads from the server instead.
 */
package com.drarovia.jndsystem.organization.presenter;

import android.text.TextUtils;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.CompanyOrganizationList;
import com.drarovia.api.system.bean.OrganizationBean;
import com.drarovia.api.system.out.CheckCompanyOrganization;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.CompanyRole;
import com.drarovia.api.system.out.GetCompanyRoleByIdOut;
import com.drarovia.api.system.out.User;
import com.drarovia.api.system.out.UserRole;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.organization.contract.IOrganizationChartContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import treenode.TreeNode;

public class OrganizationChartPresenterImpl extends BasePresenterImpl<IOrganizationChartContract.View> implements IOrganizationChartContract.Presenter {

    /**
     * Starts empty, and the search listener falls back to a full reload whenever it is empty.
     */
    private String keyword = "";      //关键字

    @Override
    public void getAllCompanyOrganization() {
        // The loading indicator is cleared only inside onSuccess, and a non-200 code leaves the
        // view's data unchanged.
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllCompanyOrganization(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyOrganizationList> responseData = new ResponseData<>(response.body(), CompanyOrganizationList.class);
                if (responseData.getCode() == 200) {
                    getView().setCompanyOrganizations(responseData.getData().getCompanyOrganizations());
                }
            }
        }));
    }

    @Override
    public void checkCompanyOrganization(Action1<CheckCompanyOrganization, Boolean> callback) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.checkCompanyOrganization(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CheckCompanyOrganization> responseData = new ResponseData<>(response.body(), CheckCompanyOrganization.class);
                if (responseData.getCode() == 200) {
                    // The callback receives both the whole check result and its isCheckResult
                    // flag.
                    callback.call(responseData.getData(), responseData.getData().isCheckResult());
                }
            }
        }));
    }

//    同步展开状态，第一个参数=传入的数据 第二个参数=原有的数据
    private List<TreeNode<OrganizationBean>> setCheck(List<TreeNode<OrganizationBean>> treeNodes, List<TreeNode<OrganizationBean>> organizationListCallback) {
//        遍历整个传入的数据 =整个一棵树
        for (int i = 0; i < treeNodes.size(); i++) {


//            如果原有的集合不为null 且 数量大于当前下标
            if (organizationListCallback != null && organizationListCallback.size() > i) {

//                沿用原有节点的展开状态
                treeNodes.get(i).setExpand(organizationListCallback.get(i).isExpand());
//               如果 不等于null 且 数据大于0
                if (treeNodes.get(i).getChildren() != null && treeNodes.get(i).getChildren().size() > 0) {
//                    递归
                    setCheck(treeNodes.get(i).getChildren(), organizationListCallback.get(i).getChildren());
                }
            }
            treeNodes.get(i).setChildren(treeNodes.get(i).getChildren());

        }
        // setCheck pairs nodes by index only: given 3 new nodes and 2 old ones, the first two take
        // the old expand flags and recurse into their children, while the third keeps its own flag
        // and its subtree is left as is. The same list is returned after being changed in place.
        return treeNodes;
    }


    @Override
    public void setOrganizationListCkeck(List<TreeNode<OrganizationBean>> organizationBeanList, List<TreeNode<OrganizationBean>> organizationBeanListCallback) {
        // Top-level nodes take old expand flags by index up to the shorter list, so 5 new and 3
        // old nodes copy 3 flags; if either list is null or empty nothing changes. Children go
        // through setCheck, which returns the same list it was given.
        if (organizationBeanListCallback != null && organizationBeanListCallback.size() > 0 && organizationBeanList != null && organizationBeanList.size() > 0) {
            for (int i = 0; i < organizationBeanList.size() && i < organizationBeanListCallback.size(); i++) {
                organizationBeanList.get(i).setExpand(organizationBeanListCallback.get(i).isExpand());
                if (organizationBeanList.get(i).getChildren() != null && organizationBeanList.get(i).getChildren().size() != 0) {
                    organizationBeanList.get(i).setChildren(
                            setCheck(organizationBeanList.get(i).getChildren(), organizationBeanListCallback.get(i).getChildren()));
                }
            }
        }
    }

    @Override
    public SearchBarView.TextChange onTextChange() {
        // Only records the typed text; filtering waits for the search click.
        return keyWord -> keyword = keyWord;
    }

    @Override
    public SearchBarView.SearchClickListener onSearchClick(List<TreeNode<OrganizationBean>> organizationBeans) {
        // An empty keyword reloads the whole organization from the server. Otherwise filtering
        // runs on the result of TreeNode.deepCopy held in a new list, so removals from the top
        // level act on that list and not on organizationBeans.
        return keyWord -> {
            keyword = keyWord;
            if (TextUtils.isEmpty(keyword)) {
                getAllCompanyOrganization();
            } else {
                List<TreeNode<OrganizationBean>> lstcopy = new ArrayList<>();
                lstcopy.addAll(TreeNode.deepCopy(organizationBeans));
                searchList(lstcopy);
            }
        };
    }

    //    筛选
    private void searchList(List<TreeNode<OrganizationBean>> treeNodes) {

//        遍历传入的
        for (int i = 0; i < treeNodes.size(); i++) {
//            展开节点
            treeNodes.get(i).setExpand(true);
//                如果 孩子节点不为空 且 孩子的数量 大于0
            if (treeNodes.get(i).getChildren() != null && treeNodes.get(i).getChildren().size() > 0) {
//                获得查询到的的列表数据  tree的子节点集合 和 文本框里的关键字
                List<TreeNode<OrganizationBean>> organizationBeans = getListText(treeNodes.get(i).getChildren(), keyword);
//                  这时 treeNode就是被查询的值
                treeNodes.get(i).setChildren(removeList(organizationBeans));
            } else {
                // A top-level node with no children holds no user to match, so it is dropped, and
                // i steps back so the node shifted into this index is not skipped.
                treeNodes.remove(i);
                i--;
                continue;
            }
        }
        //多筛选几次
        for (int i = 0; i < 4; i++) {
            // One removeList pass checks a parent before recursing into it, so a parent emptied
            // during that pass survives until the next one. For a department whose only position
            // loses all its users, pass one removes the position and pass two removes the
            // department; the four passes handle up to four such levels.
            removeList(treeNodes);
        }
        if (treeNodes.size() > 0) {
            // With nothing left, a message is shown instead and showTreeNode is not called, so the
            // view keeps its current tree.
            getView().showTreeNode(treeNodes);
        } else {
            getView().showMessage("该用户暂未授权职位");
        }
    }

    //    放入tree的子节点集合 和 文本框里的关键字
    private List<TreeNode<OrganizationBean>> getListText(List<TreeNode<OrganizationBean>> treeNodes, String keyword) {

//        遍历tree的子节点集合
        for (int i = 0; i < treeNodes.size(); i++) {
//            全部展开
            treeNodes.get(i).setExpand(true);
//           如果 是用户
            if (treeNodes.get(i).getValue().getRank() == 3) {
//                如果 用户名 不包含关键字
                if (!treeNodes.get(i).getValue().getText().contains(keyword)) {
//                    执行删除 回溯一次 出去 然后跳过这次
                    treeNodes.remove(i);
                    // Users are kept only when their text contains the keyword as a case-sensitive
                    // substring. The index steps back after a removal so the next node, now
                    // shifted into this slot, is still checked.
                    i--;
                    continue;
                }
//               如果不是用户 且 孩子节点 数量不为null 且 大于0
            } else if (treeNodes.get(i).getChildren() != null && treeNodes.get(i).getChildren().size() > 0) {
//                递归
                getListText(treeNodes.get(i).getChildren(), keyword);
            }

        }
        // Returns the same list it filtered in place; non-user nodes are only expanded and
        // recursed into here, and their removal is left to removeList.
        return treeNodes;

    }

    //    删除 不是用户 且 子节点是null 或者 数量为0 的节点
    private List<TreeNode<OrganizationBean>> removeList(List<TreeNode<OrganizationBean>> treeNodes) {
        // Removes non-user nodes whose children are null or empty and recurses into the rest; user
        // nodes of rank 3 are never removed here. A null or empty list is returned unchanged.
        if (treeNodes != null && treeNodes.size() != 0) {
            for (int i = 0; i < treeNodes.size(); i++) {
                if (treeNodes.get(i).getValue().getRank() != 3) {
                    if (treeNodes.get(i).getChildren() != null && treeNodes.get(i).getChildren().size() != 0) {
                        removeList(treeNodes.get(i).getChildren());
                    } else {
                        treeNodes.remove(i);
                        i--;
                    }
                }
            }
            return treeNodes;
        } else {
            return treeNodes;
        }
    }

    @Override
    public void getCompanyRoleById(long companyRoleId, Action0<GetCompanyRoleByIdOut> callback) {
        getView().showLoading(true);
        // Passes the parsed role to the callback only on code 200; other codes call nothing.
        addDisposable(JndSystemApi.getCompanyRoleById(companyRoleId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetCompanyRoleByIdOut> responseData = new ResponseData<>(response.body(), GetCompanyRoleByIdOut.class);
                if (responseData.getCode() == 200) {
                    callback.call(responseData.getData());
                }
            }
        }));
    }

    @Override
    public void upCompanyRoleNameById(long companyRoleId, String roleName, Action0<Boolean> callback) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.upCompanyRoleNameById(companyRoleId, roleName, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                // Success shows the edit message and calls back with true; any other code leaves
                // the callback uncalled.
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.system_edit_success));
                    callback.call(true);
                }
            }
        }));
    }

//    遍历记录集合 拼装树
    @Override
    public void getCompanyOrganization(List<TreeNode<OrganizationBean>> treeNodes, TreeNode<OrganizationBean> parentTreeNode, List<CompanyOrganization> companyOrganizationlst, int rank) {
        // A null or empty list adds nothing, which also ends the recursion.
        if (companyOrganizationlst == null || companyOrganizationlst.size() == 0)
            return;
//        遍历每集合记录
        for (CompanyOrganization companyOrganization : companyOrganizationlst) {
//            单个bean
            OrganizationBean organizationBean = new OrganizationBean();
            // Every recursive call below passes 1, so nested organizations are styled as rank 1
            // whatever rank the top call used.
            organizationBean.setRank(rank);

            // Only an organization whose getChilds is null gets the "授权" appoint text and its
            // company id; an empty child list does not count, and other organizations keep the
            // bean's defaults.
            if (companyOrganization.getChilds() == null) {
                organizationBean.setAppoint("授权");
                organizationBean.setId(companyOrganization.getCompanyId());
            }
//           部门
            organizationBean.setText(companyOrganization.getName());
            TreeNode<OrganizationBean> OrganizationName = new TreeNode<>(organizationBean);

//            职位
            if (companyOrganization.getCompanyRoles() != null && companyOrganization.getCompanyRoles().size() > 0) {
                for (CompanyRole companyRole : companyOrganization.getCompanyRoles()) {
                    OrganizationBean organizationBeanData = new OrganizationBean();
                    // Each role becomes a rank 2 node carrying the "授权" appoint text and the role
                    // id.
                    organizationBeanData.setRank(2);
                    organizationBeanData.setAppoint("授权");
                    organizationBeanData.setId(companyRole.getId());
                    organizationBeanData.setText(companyRole.getRoleName());
                    TreeNode<OrganizationBean> OrganizationNameData = new TreeNode<>(organizationBeanData);

                    //   用户
                    if (companyRole.getUserRoles() != null && companyRole.getUserRoles().size() > 0) {
                        for (UserRole userRole : companyRole.getUserRoles()) {
                            OrganizationBean organizationBeanPeople = new OrganizationBean();
                            organizationBeanPeople.setRank(3);
                            // Each user becomes a rank 3 node with the "卸权" appoint text, its user
                            // id, and its company role id as the node id, which the adapter passes
                            // back as companyRoleId.
                            organizationBeanPeople.setAppoint("卸权");
                            organizationBeanPeople.setUserId(userRole.getUserId());
                            organizationBeanPeople.setId(userRole.getCompanyRoleId());

                            // The text stays unset when the user is missing or the name is empty.
                            if (userRole.getUser() != null && !TextUtils.isEmpty(userRole.getUser().getName())) {
                                organizationBeanPeople.setText(userRole.getUser().getName());
                            }
                            TreeNode<OrganizationBean> OrganizationNamePeople = new TreeNode<>(organizationBeanPeople);
                            OrganizationNameData.addChild(OrganizationNamePeople);
                        }
                    }
                    OrganizationName.addChild(OrganizationNameData);
                }
            } else {
                // Without roles the node gets an empty child list, so the recursion below still
                // has a list to add sub-organizations to.
                OrganizationName.setChildren(new ArrayList<>());
            }
//            递归下一级
            if (companyOrganization.getChilds() != null && companyOrganization.getChilds().size() > 0) {
                // Sub-organizations go into the same child list as the positions, after them.
                getCompanyOrganization(OrganizationName.getChildren(), OrganizationName, companyOrganization.getChilds(), 1);
            }
            // The node is linked to parentTreeNode and appended to treeNodes only after its whole
            // subtree is built.
            OrganizationName.setParent(parentTreeNode);
            treeNodes.add(OrganizationName);
        }
    }

    @Override
    public void getUserById(long UserId) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getUserById(UserId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<User> responseData = new ResponseData<>(response.body(), User.class);
                // A null data object is ignored, just like a non-200 code.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    getView().setUserInfo(responseData.getData());
                }
            }
        }));
    }

    @Override
    public void delUserRole(long companyRoleId, long userId, String groupName, Action0<Boolean> callback) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.delUserRole(companyRoleId, userId, groupName, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                // On success the view shows a message, the caller gets true, and the organization
                // is fetched again so the view receives fresh data; any other code calls back with
                // false.
                if (responseData.getCode() == 200) {
                    getView().showMessage("卸权成功，该用户再次登录生效");
                    callback.call(true);
                    getAllCompanyOrganization();
                } else {
                    callback.call(false);
                }
            }
        }));
    }
}
