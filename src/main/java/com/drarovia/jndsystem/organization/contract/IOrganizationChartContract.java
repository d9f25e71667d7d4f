/*
 * Pairs the view and presenter for the organization chart screen. The presenter loads company
 * organizations and hands them to View.setCompanyOrganizations, then builds tree nodes from them
 * with getCompanyOrganization. Search filtering returns its matches through showTreeNode, and
 * fetched users arrive through setUserInfo. Role edits, user role removal and the editability
 * check report back through the callbacks passed in rather than through the view.
 */
package com.drarovia.jndsystem.organization.contract;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.bean.OrganizationBean;
import com.drarovia.api.system.out.CheckCompanyOrganization;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.GetCompanyRoleByIdOut;
import com.drarovia.api.system.out.User;
import com.drarovia.resources.view.SearchBarView;

import java.util.List;

import treenode.TreeNode;

public interface IOrganizationChartContract {
    interface View extends BaseView {
        void setCompanyOrganizations(List<CompanyOrganization> companyOrganizations);

        void showTreeNode(List<TreeNode<OrganizationBean>> treeNodes);

        void setUserInfo(User userInfo);
    }

    /**
     * getCompanyOrganization fills the list it is given in place, and setOrganizationListCkeck
     * copies expand flags by position onto its first list, so both change the caller's nodes
     * rather than returning new ones.
     */
    interface Presenter extends BasePresenter<View> {
        void getAllCompanyOrganization();

        //    判断是否可编辑
        void checkCompanyOrganization(Action1<CheckCompanyOrganization, Boolean> callback);

        //    同步展开状态，第一个参数=传入的数据 第二个参数=原有的数据
        void setOrganizationListCkeck(List<TreeNode<OrganizationBean>> organizationBeanList, List<TreeNode<OrganizationBean>> organizationBeanListCallback);

        //设置筛选
        SearchBarView.SearchClickListener onSearchClick(List<TreeNode<OrganizationBean>> organizationBeanList);

        //    设置文本改变
        SearchBarView.TextChange onTextChange();

        void getCompanyRoleById(long companyRoleId, Action0<GetCompanyRoleByIdOut> callback);

        void upCompanyRoleNameById(long companyRoleId, String roleName, Action0<Boolean> callback);

        //    获得树结构数组
        void getCompanyOrganization(List<TreeNode<OrganizationBean>> treeNodes, TreeNode<OrganizationBean> parentTreeNode, List<CompanyOrganization> companyOrganizationlst, int rank);

        void getUserById(long UserId);

        /**
         * groupName is sent with the role and user ids to the removal request.
         */
        void delUserRole(long companyRoleId, long UserId, String groupName, Action0<Boolean> callback);
    }
}
