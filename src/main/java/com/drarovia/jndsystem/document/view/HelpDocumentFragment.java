/*
 * Lists help documents as an expandable tree, with a search bar and an expand/collapse-all button.
 * The presenter's callbacks are attached to the search bar, and results arrive in
 * showDocumentOrganizationTreeNode. That method replaces the contents of treeNodes, the same list
 * instance the TreeNodeAdapter was built with, and then refreshes the adapter. HelpDocumentAdapter
 * draws each row; when a document row is clicked, this fragment opens a HelpDocumentDetailFragment
 * with its id under "id".
 */
package com.drarovia.jndsystem.document.view;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.out.DocumentOrganization;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.document.adapter.HelpDocumentAdapter;
import com.drarovia.jndsystem.document.contract.HelpDocumentContract;
import com.drarovia.jndsystem.document.presenter.HelpDocumentPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.MyLinearLayoutManager;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import treenode.TreeNode;
import treenode.TreeNodeAdapter;

public class HelpDocumentFragment extends JndFragment implements HelpDocumentContract.View {

    private HelpDocumentContract.Presenter mPresenter;
    /**
     * Final because the TreeNodeAdapter keeps this exact list; new data must be copied into it,
     * not assigned as a new list.
     */
    private final List<TreeNode<DocumentOrganization>> treeNodes = new ArrayList<>();
    private TreeNodeAdapter<DocumentOrganization> mAdapter;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new HelpDocumentPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView titleBar) {
        titleBar.setTitle("帮助文档");
        titleBar.setLeftImageResource(R.drawable.arrow_left);
        titleBar.setOnLeftClickListener(() -> removeFragment(HelpDocumentFragment.this));
    }

    /**
     * This screen reads no extras.
     */
    @Override
    protected void getBundleExtras(Bundle extras) {
    }

    @Override
    protected void getData() {
        mPresenter.getAllDocumentOrganization();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_help_document;
    }

    @Override
    protected void onView(android.view.View view) {
        SearchBarView mSearchBar = view.findViewById(R.id.searchBar);
        TitleBarRightView mBt_open_or_close = view.findViewById(R.id.bt_open_or_close);
        RecyclerView mRecycler_view = view.findViewById(R.id.recycler_view);
        mSearchBar.setTextChange(mPresenter.onTextChange());
        mSearchBar.setOnSearchClickListener(mPresenter.onSearchClick());
        mRecycler_view.setFocusableInTouchMode(false);

        mBt_open_or_close.setOnClickListener(v -> {
            onBtOpenOrCloseClick(v);
        });

        HelpDocumentAdapter helpDocumentAdapter = new HelpDocumentAdapter(getContext());
        // Built over the still-empty list, so nothing shows until the first result arrives.
        mAdapter = new TreeNodeAdapter<DocumentOrganization>(getContext(), treeNodes);
        mAdapter.addItemViewDelegate(helpDocumentAdapter);

        mRecycler_view.setAdapter(mAdapter);
        mRecycler_view.setLayoutManager(new MyLinearLayoutManager(getContext()));
        // The key "id" must match what HelpDocumentDetailFragment.getBundleExtras reads.
        helpDocumentAdapter.setOnTreeViewClickListener(id -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", id);
            addFragment(new HelpDocumentDetailFragment(), bundle);
        });
    }

    /**
     * Collapses everything only when every node is expanded; a partly expanded tree is expanded
     * fully.
     */
    private void onBtOpenOrCloseClick(android.view.View v) {
        if (mAdapter.isAllExpand()) {
            mAdapter.collapseAllTreeNode();
        } else {
            mAdapter.expandAllTreeNode();
        }
    }


    @Override
    public void showDocumentOrganizationTreeNode(List<TreeNode<DocumentOrganization>> treeNodes) {
        // Cleared and refilled in place, because the adapter holds this list instance.
        this.treeNodes.clear();
        this.treeNodes.addAll(treeNodes);
        mAdapter.refreshTreeNode();
    }
}
