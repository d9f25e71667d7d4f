/*
 * Fetches the help-document organization tree for the current search keyword and converts it into
 * TreeNode objects for the view. The keyword is state shared by both search callbacks: text
 * changes only store it, while a search click stores it and then refetches. Every fetch uses
 * whatever keyword is stored at that moment. The response carries a single root organization, and
 * its nested lists are converted recursively under one root node.
 */
package com.drarovia.jndsystem.document.presenter;

import android.text.TextUtils;

import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.DocumentOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.document.contract.HelpDocumentContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import treenode.TreeNode;

public class HelpDocumentPresenterImpl extends BasePresenterImpl<HelpDocumentContract.View> implements HelpDocumentContract.Presenter {
    /**
     * Empty until the search bar reports text; an empty keyword also makes the tree build
     * collapsed.
     */
    private String keyword="";
    @Override
    public void getAllDocumentOrganization() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllDocumentOrganization(keyword,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<DocumentOrganization> data = new ResponseData<>(response.body(), DocumentOrganization.class);
                if(data.getCode()==200){
                    // A root without an id counts as no match: a message is shown and the
                    // displayed tree is left as it was.
                    if (data.getData().getId() == null) {
                        getView().showMessage("暂无此问题");
                        return;
                    }
                    // A non-empty keyword builds every node expanded, so search results open
                    // fully; otherwise every node starts collapsed.
                    setDocumentOrganization(data.getData(), !TextUtils.isEmpty(keyword));
                }
            }
        }));
    }

    @Override
    public SearchBarView.TextChange onTextChange() {
        // Only stores the text; no request is made until search is clicked.
        return (keyword)->this.keyword=keyword;
    }

    @Override
    public SearchBarView.SearchClickListener onSearchClick() {
        return (keyword)->{
            this.keyword = keyword;
            getAllDocumentOrganization();
        };
    }

    private void  setDocumentOrganization(DocumentOrganization data,boolean isExpand) {
        if (data == null) {
            return;
        }
        List<TreeNode<DocumentOrganization>> treeNodes = new ArrayList<>();

        TreeNode<DocumentOrganization> treeNode = new TreeNode<>(data);
        treeNode.setExpand(isExpand);
        getTreeNode(treeNode,isExpand,data.getDocumentOrganizations());
        treeNodes.add(treeNode);

        getView().showDocumentOrganizationTreeNode(treeNodes);
    }

    /**
     * Depth-first: each child becomes a node under its parent, then its own children are added
     * beneath it, all with the same expand flag; a null or empty list ends the recursion. For
     * example, a root with two children that each have one child yields five nodes.
     */
    private void getTreeNode(TreeNode<DocumentOrganization> treeNode,boolean isExpand, List<DocumentOrganization> documentOrganizations) {
        if(documentOrganizations!=null&&documentOrganizations.size()!=0){
            for (DocumentOrganization documentOrganization : documentOrganizations) {
                TreeNode<DocumentOrganization> node = new TreeNode<>(documentOrganization);
                node.setExpand(isExpand);
                treeNode.addChild(node);
                getTreeNode(node,isExpand, documentOrganization.getDocumentOrganizations());
            }
        }

    }
}
