/*
 * Shows a company organization tree with checkable staff and returns the checked people to the
 * previous screen. getBundleExtras reads up to four context ids, a list of user ids and a process
 * string. getData queries the presenter by the first nonzero id, in the order confect, filling,
 * packaging, disinfect, passing the current search name. The presenter answers through
 * showTreeNode, which refills the list behind the adapter and reapplies each node's checked flag.
 * Confirming builds a list of CompanyOrganizationBean with one entry per user and closes with a
 * FragmentResult built from 1537 and a bundle.
 */
package com.drarovia.jndproduce.compound.view;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.produce.compound.bean.CompanyOrganizationBean;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.adapter.ExtendTreeNodeAdapter;
import com.drarovia.jndproduce.compound.adapter.SelectStaffAdapter;
import com.drarovia.jndproduce.compound.contract.ISelectStaffContract;
import com.drarovia.jndproduce.compound.presenter.SelectStaffPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.MyLinearLayoutManager;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import treenode.TreeNode;

/**
 * 选择员工
 */
public class SelectStaffFragment extends JndFragment implements ISelectStaffContract.View {

    private ISelectStaffContract.Presenter mPresenter;
    private SearchBarView mSearchBar;
    private TitleBarRightView mBtOpenOrClose;
    private RecyclerView mRecyclerView;

    private ExtendTreeNodeAdapter<CompanyOrganizationBean> adapter;
    /**
     * Final list handed to the adapter at construction. showTreeNode clears and refills it instead
     * of reassigning, so the adapter keeps working on the same list.
     */
    private final List<TreeNode<CompanyOrganizationBean>> organizationTreeNode = new ArrayList<>();

    /**
     * Current search text. It is updated on every keystroke but reaches the presenter only through
     * getData.
     */
    private String name;
    private String process;

    private Long confectInfoId;
    private Long fillingInfoId;
    private Long packagingInfoId;
    private Long disinfectId;

    /**
     * Handed to the presenter in initPresenter; the presenter gets whichever list object this
     * field holds at that moment.
     */
    private List<Long> userIds = new ArrayList<>();

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SelectStaffPresenterImpl(userIds);
    }

    @Override
    protected void initTitleBar(@NonNull TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.produce_select_staff));
        titleBarView.setRightButton(new TitleBarRightView[]{TitleBarRightView.getBlueButton(titleBarView.getContext(), getString(R.string.produce_determine_choice))});
        titleBarView.setOnLeftClickListener(this::removeCurrentFragment);
        titleBarView.setOnRightClickListener(this::onTitleBarRightClick);
    }

    private void onTitleBarRightClick(String s, int i) {
        // At least one checked node is required. An empty or null selection shows a message and
        // keeps the screen open.
        if (adapter.getSelectTreeNodeList() == null || adapter.getSelectTreeNodeList().size() == 0) {
            showMessage("请选择工作人员");
        } else {
            //回传数据
            List<TreeNode<CompanyOrganizationBean>> treeNodeList = adapter.getSelectTreeNodeList();

            // Keyed by userId, so a person checked under several organization nodes is returned
            // once, and a later node with the same id replaces the earlier bean. Example: checked
            // nodes with user ids 7, 7 and 9 give two entries. Result order follows HashMap
            // iteration, not tree order.
            Map<Long, CompanyOrganizationBean> oldData = new HashMap<>(treeNodeList.size());
            for (TreeNode<CompanyOrganizationBean> node : treeNodeList) {
                oldData.put(node.getValue().getUserId(), node.getValue());
            }
            Collection<CompanyOrganizationBean> values = oldData.values();
            List<CompanyOrganizationBean> result = new ArrayList<>(values);

            Bundle bundle = new Bundle();
            // The process string read from the arguments is returned unchanged alongside the list.
            bundle.putString("process",process);
            bundle.putSerializable(CompanyOrganizationBean.class.getSimpleName(), (Serializable) result);
            removeFragment(SelectStaffFragment.this,new FragmentResult(1537,bundle));
        }
    }

    @Override
    protected void getData() {
        // Branch order sets priority: when several ids are nonzero, only the first in this chain
        // is used. When all four are 0, no request is made and the tree stays empty. Only the
        // filling and packaging queries receive process.
        if (confectInfoId != null && !confectInfoId.equals(0L)) {
            mPresenter.getAllCompanyOrganizationByConfectInfoInfoId(confectInfoId,name);
        } else if (fillingInfoId != null && !fillingInfoId.equals(0L)) {
            mPresenter.getAllCompanyOrganizationByFillingInfoInfoId(fillingInfoId,name,process);
        } else if (packagingInfoId != null && !packagingInfoId.equals(0L)) {
            mPresenter.getAllCompanyOrganizationByPackagingInfoId(packagingInfoId,name,process);
        } else if (disinfectId != null && !disinfectId.equals(0L)) {
            mPresenter.getAllCompanyOrganizationByDisinfectId(disinfectId,name);
        }
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_select_staff;
    }

    @Override
    protected void onView(@NonNull View view) {
        mSearchBar = view.findViewById(R.id.searchBar);
        mBtOpenOrClose = view.findViewById(R.id.bt_open_or_close);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        initView();
    }

    private void initView() {
        // Typing only records the text; no query runs until the search button is pressed.
        mSearchBar.setTextChange(text -> name = text);
        mSearchBar.setOnSearchClickListener(text -> {
            name = text;
            // The current selection is handed to the presenter before the tree is reloaded with
            // the new name filter.
            mPresenter.onCheckboxClick(adapter.getSelectTreeNodeList(), null);
            getData();
        });
        SelectStaffAdapter itemViewDelegate = new SelectStaffAdapter(getContext(),mPresenter);

        adapter = new ExtendTreeNodeAdapter<>(getContext(), organizationTreeNode);
        adapter.addItemViewDelegate(itemViewDelegate);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));

        // A single button toggles: it collapses everything when all nodes are expanded, and
        // expands all otherwise.
        mBtOpenOrClose.setOnClickListener(v -> {
            if (adapter.isAllExpand()) {
                adapter.collapseAllTreeNode();
            } else {
                adapter.expandAllTreeNode();
            }
        });
        adapter.setMaxSelectCount(100);
    }

    @Override
    protected void getBundleExtras(@NonNull Bundle bundle) {
        // getLong yields 0 for a missing key, which getData treats as absent.
        confectInfoId = bundle.getLong("confectInfo_Id");
        fillingInfoId = bundle.getLong("filling_info_id");
        packagingInfoId = bundle.getLong("packaging_info_if");
        disinfectId = bundle.getLong(" disinfect_id");
        // A missing key yields null here.
        userIds = (List<Long>) bundle.getSerializable("user_ids");
        process = bundle.getString("process");
    }

    @Override
    public void showTreeNode(@NonNull List<TreeNode<CompanyOrganizationBean>> organizationTreeNode) {
        this.organizationTreeNode.clear();
        this.organizationTreeNode.addAll(organizationTreeNode);
        // The adapter refresh is posted 10 ms later on the current thread's looper. The selection
        // marks set below are therefore already in place when it redraws.
        new Handler().postDelayed(() -> adapter.refreshTreeNode(), 10);

        selectTreeNode(this.organizationTreeNode);
    }

    /**
     * Walks the tree depth first, marking each node from its bean's isChecked flag. The adapter is
     * not notified, because the posted refresh redraws afterwards.
     */
    private void selectTreeNode(List<TreeNode<CompanyOrganizationBean>> treeNodeList) {
        for (TreeNode<CompanyOrganizationBean> node: treeNodeList) {
            CompanyOrganizationBean bean = node.getValue();
            adapter.selectTreeNodeNoNotify(node,bean.isChecked());
            if (node.getChildren() != null && node.getChildren().size() != 0) {
                selectTreeNode(node.getChildren());
            }
        }

    }
}
