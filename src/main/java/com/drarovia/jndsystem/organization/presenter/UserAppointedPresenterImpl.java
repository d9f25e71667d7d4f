/*
 * Presenter for the user-assignment table of one company role: it pages users from the server,
 * optionally filtered by a keyword, and accumulates them in a shared load-more list. Each reply
 * redraws the whole table from that list. Searching stores the keyword and reloads with the
 * loading indicator shown. Typing only stores the keyword, so the next refresh or load-more picks
 * it up. addUserRole posts the assignment and reports success or failure to the caller through a
 * callback.
 */
package com.drarovia.jndsystem.organization.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.UserListBean;
import com.drarovia.api.system.out.User;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.organization.contract.IUserAppointedContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class UserAppointedPresenterImpl extends BasePresenterImpl<IUserAppointedContract.View> implements IUserAppointedContract.Presenter {
    /**
     * Holds the page counter and the accumulated user list; that same list object is handed to the
     * table, so later pages change what the table rows index into.
     */
    private final LoadMoreHelper<User> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Fixed at construction, so the view must know the role id before it creates the presenter.
     */
    private final long companyRoleId;
    /**
     * Null until the search bar reports text; it is sent as-is with every page request.
     */
    private String keyword;

    public UserAppointedPresenterImpl(long companyRoleId) {
        this.companyRoleId = companyRoleId;
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        return (currentString) -> {
            keyword = currentString;
            getUserPageByAppoint(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        return currentString -> keyword = currentString;
    }

    @Override
    public void onTableRefresh() {
        getUserPageByAppoint(false, false);
    }

    @Override
    public void onTableLoadMore() {
        getUserPageByAppoint(false, true);
    }

    @Override
    public void getUserPageByAppoint(boolean isShow, boolean isLoadMore) {              //授权分配用户分页
        // When the helper's next check returns false the request is skipped entirely and no
        // loading indicator is shown.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        getView().showLoading(isShow);
        addDisposable(JndSystemApi.getUserPageByAppoint(mLoadMoreHelper.getPageNumber(), 1, companyRoleId, keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<UserListBean> responseData = new ResponseData<>(response.body(), UserListBean.class);
                // The list is cleared for page 1 before the response code is checked, so a failed
                // first page redraws an empty table instead of keeping stale rows.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                // On an error code or missing data the table is redrawn from whatever is already
                // held, and the total and no-more flags are left unchanged.
                if (responseData.getCode() != 200 || responseData.getData() == null) {
                    setUserListTable(mLoadMoreHelper.getList());
                    return;
                }
                if (responseData.getData().getUsers() != null) {
                    mLoadMoreHelper.addData(responseData.getData().getUsers(), responseData.getData().getTotal(), keyword);
                }
                getView().onTextChange(responseData.getData().getTotal());
                // Paging stops once the accumulated size reaches the server total, e.g. a total of
                // 25 with 25 rows held gives true.
                getView().noMoreData(responseData.getData().getTotal() == mLoadMoreHelper.getList().size() ? true : false);
                setUserListTable(mLoadMoreHelper.getList());
            }
        }));
    }

    @Override
    public void addUserRole(long companyRoleId, long userId, String mobile, Action0<Boolean> action0) { //用户授权
        getView().showLoading(true);
        addDisposable(JndSystemApi.addUserRole(companyRoleId, userId, mobile, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Only the code is read, so no data class is given.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage("授权成功，该用户再次登录将获得相应权限");
                    // The callback gets true only on code 200; any other code reports false
                    // without a message.
                    action0.call(true);
                } else {
                    action0.call(false);
                }
            }
        }));
    }

    /**
     * Rebuilds the full table from the whole accumulated list, not just the newest page.
     */
    private void setUserListTable(List<User> userList) {        //用户分页列表
        for (int i = 0; i < userList.size(); i++) {
            User bean = userList.get(i);
            // Row numbers are rewritten 1..n on every redraw, so appended pages continue the
            // numbering.
            bean.setSort(i + 1);
            // Empty or missing emails are replaced in place with "-" on the User objects
            // themselves.
            userList.get(i).setEmail(TextUtils.isEmpty(userList.get(i).getEmail()) ? "-" : userList.get(i).getEmail());
        }
        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> name = new Column<>("姓名", "name");
        Column<String> account = new Column<>("账号", "account");
        Column<String> email = new Column<>("邮箱", "email");
        Column<String> mobile = new Column<>("手机号码", "mobile");
        Column<String> certificateNum = new Column<>("身份证号", "identity");
        Column<String> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<User>(80) {
            @Override
            protected int getColor(String value, int position) {
                // The button colour is looked up through the skin utility on each draw, so it
                // follows the current skin.
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            // The position indexes the same list given to TableData below, so the click resolves
            // to the user shown in that row.
            getView().onColumnItemClickListener(userList.get(position));
        });
        name.setWidth(156);
        account.setWidth(170);
        email.setWidth(179);
        mobile.setWidth(175);
        certificateNum.setWidth(250);
        // The column order passed here is the order the columns are displayed.
        TableData<User> tableData = new TableData<>("用户列表", userList, sort, name, account, email, mobile, certificateNum, operation);

        getView().showTableData(tableData);
    }
}
