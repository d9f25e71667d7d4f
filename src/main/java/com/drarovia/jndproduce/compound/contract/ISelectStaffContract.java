/*
 * Contract for picking staff from an organization tree. Each presenter loader fetches the tree by
 * a different owning record id plus a type string, and the view shows the result as a TreeNode
 * list.
 */
package com.drarovia.jndproduce.compound.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;

import java.util.List;

import treenode.TreeNode;

//人员选择
public interface ISelectStaffContract {
    interface Presenter extends BasePresenter<View> {
        void getAllCompanyOrganizationByDisinfectId(Long disinfectId, String type);

        void getAllCompanyOrganizationByConfectInfoInfoId(Long confectInfoId, String type);

        /**
         * Unlike the disinfect and confect loaders, the filling and packaging loaders also take a
         * userIds string.
         */
        void getAllCompanyOrganizationByFillingInfoInfoId(Long fillingInfoId, String userIds, String type);

        void getAllCompanyOrganizationByPackagingInfoId(Long packagingInfoId, String userIds, String type);

        /**
         * Handles a checkbox click on one bean, given the whole node list it belongs to.
         */
        void onCheckboxClick(List<TreeNode<CompanyOrganizationBean>> nodes, CompanyOrganizationBean bean);
    }

    interface View extends BaseView {
        void showTreeNode(List<TreeNode<CompanyOrganizationBean>> nodes);

    }

}
