/*
 * Shows the company organization chart as an expandable tree and lets the user search it, expand
 * or collapse it, publish it, view a user and assign or hand back roles. newList backs the
 * adapter. oldList is a snapshot of the unfiltered rows, which the presenter's search filters and
 * which guides how nodes are re-expanded after a reload. getData snapshots the current rows,
 * clears the search text and requests the tree. setCompanyOrganizations then rebuilds newList,
 * restores expansion from the snapshot and takes a fresh snapshot. Tapping a row's text stores
 * that row's context in fields, which setUserInfo later uses when handing back a role.
 */
package com.drarovia.jndsystem.organization.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.system.bean.OrganizationBean;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.api.system.out.User;
import com.drarovia.api.system.out.UserRole;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.organization.adapter.OrganizationChartTreeAdapter;
import com.drarovia.jndsystem.organization.contract.IOrganizationChartContract;
import com.drarovia.jndsystem.organization.presenter.OrganizationChartPresenterImpl;
import com.drarovia.resources.base.JndFragment;
import com.drarovia.resources.base.MyLinearLayoutManager;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.TitleBarRightView;
import com.drarovia.resources.view.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import treenode.TreeNode;
import treenode.TreeNodeAdapter;

//系统职务组织架构主页面
public class OrganizationChartFragment extends JndFragment implements IOrganizationChartContract.View {
    /**
     * The adapter's backing list; it is refilled in place, never replaced, so the adapter keeps
     * seeing it.
     */
    private final List<TreeNode<OrganizationBean>> newList = new ArrayList<>();
    /**
     * The search listener is given this same list object, so clearing and refilling it changes
     * what later searches filter.
     */
    private final List<TreeNode<OrganizationBean>> oldList = new ArrayList<>();
    private TreeNodeAdapter<OrganizationBean> adapter;
    private SearchBarView mSearchBar;
    private IOrganizationChartContract.Presenter mPresenter;
    /**
     * Position, names and companyRoleIds hold the last tapped row, set in onTextClick and read
     * when the user detail reply arrives.
     */
    private String position;
    private String names;
    private long companyRoleIds;

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new OrganizationChartPresenterImpl();
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("系统职务管理");
        TitleBarRightView titleBarRightView = null;
        // The publish button is added only when this check passes for the given server path.
        if (SystemInfo.isAuthorization("/system-server/companyOrganization/checkCompanyOrganization")) {
            titleBarRightView = TitleBarRightView.getBlueButton(mTitleBar.getContext(), "发布");
        }

        mTitleBar.setRightButton(new TitleBarRightView[]{titleBarRightView});
        mTitleBar.setLeftImageResource(R.drawable.icon_menu);
        mTitleBar.setOnLeftClickListener(this::openMenu);
        mTitleBar.setOnRightClickListener(this::onRightClick);
    }

    private void onRightClick(String left, int position) {
        // The click is acted on only when the label matches the system_release string.
        if (getString(R.string.system_release).equals(left)) {
            mPresenter.checkCompanyOrganization((no, isCompleteBool) -> {
                // When the organization is incomplete, the dialog names the returned organization
                // and role and can jump straight to assigning users to that role.
                if (!isCompleteBool) {
                    JNDDialogUtils.checkOrganizationDialog(getContext(), no.getCompanyOrganizationName() + no.getCompanyRoleName(),
                            dialog -> jumpUserAppointedFragment(no.getCompanyOrganizationName(), no.getCompanyRoleName(), no.getCompanyRoleId()));
                } else {
                    showMessage("系统职务已完善，暂无授权职务");
                }
            });
        }
    }

    @Override
    protected void getData() {
        oldList.clear();
        // The backup is taken before the reload so that expansion state can be restored
        // afterwards.
        oldList.addAll(adapter.getData());      //过滤数据前，备份过滤前数据
        // The search box is cleared only if rows already exist; clearing it makes the reload start
        // unfiltered.
        if (adapter.getData() != null && adapter.getData().size() != 0) {
            mSearchBar.setEditText("");
        }
        mPresenter.getAllCompanyOrganization();
    }

    @Override
    protected int onLayout() {
        return R.layout.fragment_organization_chart;
    }

    @Override
    protected void onView(View view) {
        this.setAutoRefresh(true);  // 自动刷新
        mSearchBar = view.findViewById(R.id.searchBar);
        TitleBarRightView buttonOpenClose = view.findViewById(R.id.bt_open_or_close);
        RecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setFocusableInTouchMode(false);
        buttonOpenClose.setOnClickListener(this::onBtOpenOrCloseClick);

        OrganizationChartTreeAdapter organizationChartTreeAdapter = new OrganizationChartTreeAdapter(getContext());
        adapter = new TreeNodeAdapter<>(getContext(), newList);
        adapter.addItemViewDelegate(organizationChartTreeAdapter);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new MyLinearLayoutManager(getContext()));
        organizationChartTreeAdapter.setOnTreeViewClickListener(onTreeViewClickListener());
        mSearchBar.setTextChange(mPresenter.onTextChange());
        // The presenter gets oldList itself, so searches filter the latest snapshot rather than
        // the filtered view.
        mSearchBar.setOnSearchClickListener(mPresenter.onSearchClick(oldList));
    }

    private OrganizationChartTreeAdapter.OnAppointListener onTreeViewClickListener() {
        return new OrganizationChartTreeAdapter.OnAppointListener() {
            @Override
            public void onAppointClick(String position, String name, long companyRoleId) {
                jumpUserAppointedFragment(position, name, companyRoleId);
            }

            @Override
            public void onTextClick(String position, String name, long companyRoleId, long id) {
                // Rows with no position fall back to the name as the label shown in the hand-back
                // dialog.
                OrganizationChartFragment.this.position = TextUtils.isEmpty(position) ? name : position;
                OrganizationChartFragment.this.names = name;
                OrganizationChartFragment.this.companyRoleIds = companyRoleId;
                mPresenter.getUserById(id);
            }

            @Override
            public void onTipsClick(long companyRoleId) {
                OrganizationChartFragment.this.companyRoleIds = companyRoleId;
                // Loads the role, shows an editable introduction dialog, saves the edited text,
                // then closes the dialog and reloads the whole tree.
                mPresenter.getCompanyRoleById(companyRoleId, no -> JNDDialogUtils.showRoleIntroductionDialog(getContext(), no, (dialog, content) -> {
                    mPresenter.upCompanyRoleNameById(companyRoleId, content, no0 -> {
                        dialog.dismiss();
                        getData();
                    });
                }));
            }
        };
    }

    private void onBtOpenOrCloseClick(View v) {
        if (adapter.isAllExpand()) {
            adapter.collapseAllTreeNode();
        } else {
            adapter.expandAllTreeNode();
        }
    }

    @Override
    public void setCompanyOrganizations(List<CompanyOrganization> treeList) {    //系统职务组织架构列表
        newList.clear();
        // The tree is flattened into newList starting with a null parent and the value 1.
        mPresenter.getCompanyOrganization(newList, null, treeList, 1);
        // Must run before oldList is overwritten below, since expansion is matched against the
        // previous snapshot.
        mPresenter.setOrganizationListCkeck(newList, oldList);          //判断逐级展开
        adapter.refreshTreeNode();
        oldList.clear();
        // Snapshots the rebuilt rows for the next search or reload.
        oldList.addAll(adapter.getData());
    }

    @Override
    public void setUserInfo(User no) {
        List<String> roles = new ArrayList<>();
        // getUserRoles is iterated without a null check, so the user must come back with a role
        // list.
        for (UserRole bean : no.getUserRoles()) {
            roles.add(bean.getRoleName());
        }
        JNDDialogUtils.userDetailDialog(getContext(), no.getAccount(), no.getIdentity(), no.getName(), no.getEmail(), no.getMobile(), no.getAvatarImg(),
                roles, SystemInfo.isAuthorization("/system-server/userRole/delUserRole"), result -> {
                    if (result) { //交出职务
                        JNDDialogUtils.relinquishmentDialog(getContext(), position, names,
                                dialog -> mPresenter.delUserRole(companyRoleIds, no.getId(), no.getMobile(), no0 -> dialog.dismiss()));
                    }
                });
    }

    @Override
    public void showTreeNode(List<TreeNode<OrganizationBean>> list) {        //显示结果列
        newList.clear();
        // Search results replace only the displayed rows, leaving oldList as the full data for
        // later searches.
        newList.addAll(list);
        adapter.refreshTreeNode();
        // Marks the tree as fully expanded so the open/close button collapses it on its next
        // press.
        adapter.setAllExpand(true);
    }

    /**
     * 跳转授权分配页面
     */
    private void jumpUserAppointedFragment(String position, String name, long companyRoleId) {
        Bundle addBundle = new Bundle();
        // appointDepartment is sent only when non-empty; the assignment page reads the role name
        // only when this key is present.
        if (!TextUtils.isEmpty(position)) {
            addBundle.putString("appointDepartment", position);
        }
        addBundle.putString("appointedRole", name);
        addBundle.putLong("companyRoleId", companyRoleId);
        addFragment(new UserAppointedFragment(), addBundle);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }
}
