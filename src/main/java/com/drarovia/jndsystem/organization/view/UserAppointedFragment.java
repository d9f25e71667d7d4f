/*
 * Table page that lists users who can be assigned the company role passed in through its
 * arguments. Paging, refresh and search are handed to the presenter, which pushes rows and totals
 * back through showTableData and onTextChange. Tapping a row's button opens a confirmation dialog.
 * If the assignment succeeds, the dialog is closed and this page is removed.
 */
package com.drarovia.jndsystem.organization.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.system.out.User;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.organization.contract.IUserAppointedContract;
import com.drarovia.jndsystem.organization.presenter.UserAppointedPresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.util.JNDDialogUtils;
import com.drarovia.resources.view.TitleBarView;

//用户授权主页面
public class UserAppointedFragment extends BaseTableFragment implements IUserAppointedContract.View {
    private IUserAppointedContract.Presenter mPresenter;
    private String appointDepartment = "";  //传递过来的组织
    private String appointedRole = "";      //传递过来的角色
    /**
     * The presenter copies this value at construction, so getBundleExtras must already have run
     * when initPresenter is called.
     */
    private long companyRoleId;

    @Override
    protected void onTableRefresh() {
        mPresenter.onTableRefresh();
    }

    @Override
    protected void onTableLoadMore() {
        mPresenter.onTableLoadMore();
    }

    @Override
    protected void setup() {
        addTotalCount();
        // The search bar forwards both search clicks and typing to the presenter, which keeps the
        // keyword.
        addSearchBar("姓名/账号/手机号码/身份证号", mPresenter.searchClick(), mPresenter.getTextChange());
        View mUserAppointedView = getLayoutInflater().inflate(R.layout.system_view_user_appointed, null);
        TextView mAppointedRole = mUserAppointedView.findViewById(R.id.tv_appointedRole);
        addVerticalView(mUserAppointedView);
        // Shows the role name read from the arguments, or blank when no department was passed.
        mAppointedRole.setText(TextUtils.isEmpty(appointedRole) ? "" : appointedRole);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new UserAppointedPresenterImpl(companyRoleId);
    }

    @Override
    protected void initTitleBar(TitleBarView mTitleBar) {
        mTitleBar.setTitle("用户授权");
        mTitleBar.setOnLeftClickListener(() -> removeFragment(this));
    }

    @Override
    protected void getData() {      //页面加载数据
        // The first load shows the loading indicator and starts from page 1.
        mPresenter.getUserPageByAppoint(true, false);
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        appointDepartment = extras.getString("appointDepartment");
        companyRoleId = extras.getLong("companyRoleId");
        // With no department in the arguments, the role name is forced to empty and is not read.
        if (TextUtils.isEmpty(appointDepartment)) {
            appointDepartment = extras.getString("appointDepartment");
            appointedRole = "";
        } else {
            appointedRole = extras.getString("appointedRole");
        }
    }

    @Override
    public void onTextChange(int count) {
        setTotalCount(count);
    }

    @Override
    public void showTableData(TableData tableData) {      //用户分页列表
        showTable(tableData);
    }

    @Override
    public void onColumnItemClickListener(User user) {
        JNDDialogUtils.commissionDialog(getContext(), user.getName(), appointDepartment, appointedRole,
                dialog -> mPresenter.addUserRole(companyRoleId, user.getId(), user.getMobile(), no -> {
                    // On failure the dialog stays open and the page remains, so the user can
                    // retry.
                    if (no) {
                        dialog.dismiss();
                        removeFragment(this);
                    }
                }));
    }
}
