/*
 * Lists users in a paged table with a total count, a keyword search bar and two tab rows of status
 * filters, all backed by the presenter. The title bar opens the side menu, and, when the add-user
 * permission is granted, offers a button that opens the add-user screen. Tapping a row makes the
 * presenter call jumpDetail, which opens the user detail screen.
 */
package com.drarovia.jndsystem.usermanage.view;

import android.os.Bundle;

import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenter;
import com.drarovia.api.SystemInfo;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IUserManageContract;
import com.drarovia.jndsystem.usermanage.presenter.UserManagePresenterImpl;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.TitleBarView;

public class UserManageFragment extends BaseTableFragment implements IUserManageContract.View {
    private IUserManageContract.Presenter mPresenter;

    @Override
    protected void initTitleBar(TitleBarView titleBarView) {
        titleBarView.setTitle(getString(R.string.system_user_manage_title));
        // The add button is created only with add-user permission, so the right-click handler
        // below can assume it is the only right button.
        if (SystemInfo.isAuthorization("/system-server/user/addUser")) {
            titleBarView.setRightButton(
                    new String[]{
                            getString(R.string.system_add)
                    }
            );
        }
        titleBarView.setOnItemClickListener(new TitleBarView.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                openMenu();
            }

            @Override
            public void onRightClick(int position) {
                addFragment(UserAddFragment.getInstance());
            }
        });
        titleBarView.setLeftImageResource(R.drawable.icon_menu);
    }

    @Override
    protected void getData() {
        // The flags are (isLoadMore, refresh): the initial load is (false, false), pull-to-refresh
        // is (false, true) and load-more is (true, false).
        getUsers(false, false);
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new UserManagePresenterImpl();
    }

    @Override
    public void setTotalCount(Integer totalCount) {
        super.setTotalCount(totalCount);
    }

    @Override
    public void showTableData(TableData tableData) {
        showTable(tableData);
    }

    @Override
    protected void onTableRefresh() {
        getUsers(false, true);
    }

    @Override
    protected void onTableLoadMore() {
        getUsers(true, false);
    }

    @Override
    protected void setup() {
        addTotalCount();//添加总共的数量
        addSearchBar(getString(R.string.system_search_keyword), mPresenter.searchClick(), mPresenter.getTextChange());
        // Each tab row forwards its selection to its own presenter handler, with options taken
        // from the string arrays.
        addTabView(mPresenter.onStatusClick(), null, new String[][]{getResources().getStringArray(R.array.system_user_body_status_arr)});
        addTabView(mPresenter.onJobClick(), null, new String[][]{getResources().getStringArray(R.array.system_user_status_arr)});
    }

    @Override
    protected void onResult(FragmentResult data) {
        // Result code 785 asks the presenter to reload the list. Other codes are ignored, and
        // super.onResult is not called.
        if (data.code == 785) {
            mPresenter.getListByChange();
        }
    }

    private void getUsers(boolean isLoadMore, boolean refresh) {
        mPresenter.getUsers(isLoadMore, refresh);
    }

    @Override
    public void jumpDetail(Bundle bundle, String userName) {
        //跳转到职员详情
        bundle.putBoolean("is_from_menu", false);
        addFragment(new UserDetailFragment(), bundle);
    }
}
