/*
 * Pairs the help-document list screen with its presenter: the presenter fetches the organization
 * tree and supplies the search bar's text and search callbacks, and the view receives the built
 * root nodes to display.
 */
package com.drarovia.jndsystem.document.contract;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.raltelin.asenbase.mvp.BaseView;
import com.drarovia.api.system.out.DocumentOrganization;
import com.drarovia.resources.view.SearchBarView;

import java.util.List;

import treenode.TreeNode;

public interface HelpDocumentContract {
    interface View extends BaseView{
        void showDocumentOrganizationTreeNode(List<TreeNode<DocumentOrganization>> treeNodes);
    }
    interface Presenter extends BasePresenter<HelpDocumentContract.View>{
        void getAllDocumentOrganization();
        SearchBarView.TextChange onTextChange();
        SearchBarView.SearchClickListener onSearchClick();
    }
}
