/*
 * Drives the paged user list. getUsers asks LoadMoreHelper whether a page should be requested,
 * fetches it with the current keyword, job-status and health filters, and rebuilds the whole table
 * from the helper's accumulated list. Search and filter callbacks update those fields and fetch
 * again. Clicking a row's button opens its detail and records the row index and id.
 * getListByChange then re-fetches just that row's page to patch one row, or posts
 * FragmentTableRefreshEvent for a full refresh when the total or the row at that position no
 * longer matches.
 */
package com.drarovia.jndsystem.usermanage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.system.UserHealthy;
import com.drarovia.api.annotate.system.UserStatus;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.User;
import com.drarovia.api.system.out.UserPageBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsystem.R;
import com.drarovia.jndsystem.usermanage.contract.IUserManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserManagePresenterImpl extends BasePresenterImpl<IUserManageContract.View> implements IUserManageContract.Presenter {
    /**
     * Holds the accumulated users, the current page number and the total that getListByChange
     * compares against.
     */
    private final LoadMoreHelper<User> mLoadMoreHelper = new LoadMoreHelper<>();
    private String mKeyword = "";
    private int mStatus = UserStatus.ALL.status;
    private int mHealthyStatus = UserHealthy.ALL.status;
    /**
     * targetIndex and targetId stay -1 until a row's detail button is clicked.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    @Override
    public void getUsers(Boolean showPd, Boolean loadMore) {
        // Progress starts only when both flags are false, which is how the search and filter
        // callbacks call this method.
        if (showPd == false && loadMore == false) {
            getView().startProgress(false);
        }

        // When next returns false, the method returns before any request, so
        // finishLoadMoreAndRefresh is not called on this path.
        boolean hasMore = mLoadMoreHelper.next(showPd);
        if (!hasMore) return;

        addDisposable(JndSystemApi.getUserPage(mKeyword, mStatus, mHealthyStatus, mLoadMoreHelper.getPageNumber(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Progress closes first, whatever code the response carries.
                getView().closeProgress();

                ResponseData<UserPageBean> body = new ResponseData<>(response.body(), UserPageBean.class);

                if (body.getCode() == 200) {
                    UserPageBean data = body.getData();
                    List<User> list = data == null ? null : data.getUsers();

                    if (data != null) getView().setTotalCount(data.getTotal());
                    if (list != null) {
                        // The new page goes into the helper, and the table is rebuilt from the
                        // full accumulated list, not only this page.
                        mLoadMoreHelper.addData(list, body.getData().getTotal(), mKeyword);
                        setUserListTable(mLoadMoreHelper.getList());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setLoadStatus(1);
                    } else if (mLoadMoreHelper.getPageNumber() == 1) {
                        getView().setLoadStatus(3);
                    }
                }

                // Refresh and load-more indicators finish for any response code.
                getView().finishLoadMoreAndRefresh();
            }
        }));
    }

    private void setUserListTable(List<User> list) {
        // An empty list returns early, so the table already shown stays in place.
        if (list == null || list.size() == 0) return;

        for (int i = 0; i < list.size(); i++) {
            // Numbering runs over the whole accumulated list, so the first row of a second 20-row
            // page gets 21.
            list.get(i).setSort(i + 1);
            list.get(i).initForList();
        }

        Column<String> cl1 = new Column<>("序号", "sort");
        Column<String> cl2 = new Column<>("姓名", "name");
        Column<String> cl3 = new Column<>("工号", "workerNumber");
        Column<String> cl4 = new Column<>("手机号码", "mobile");
        Column<String> cl5 = new Column<>("部门", "department");
        Column<String> cl6 = new Column<>("职位", "position");
        Column<String> cl7 = new Column<>("健康状态", "healthStatusStr");
        Column<String> cl8 = new Column<>("任职状态", "statusResult");

        cl2.setWidth(138);
        cl3.setWidth(131);
        cl4.setWidth(166);
        cl5.setWidth(112);
        cl6.setWidth(112);
        cl7.setWidth(115);
        cl8.setWidth(115);


        Column<String> cl9 = new Column<>("操作", "operation", new ButtonColorDrawFormat<String>(5, 77f,
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String t, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        // tempIndex is the row's index in the accumulated list. It and the row's id are saved for
        // getListByChange after navigating.
        cl9.setOnColumnItemClickListener((column, value, o, tempIndex) -> {
            Bundle extras = new Bundle();
            extras.putLong("id", list.get(tempIndex).getId());
            getView().jumpDetail(extras, list.get(tempIndex).getAccount());

            this.targetIndex = tempIndex;
            this.targetId = list.get(tempIndex).getId();
        });

        TableData<User> tableData = new TableData<>("客户管理", list, cl1, cl2, cl3, cl4, cl5, cl6, cl7, cl8, cl9);
        getView().showTableData(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // A search stores the keyword and reloads with both flags false.
        return keyword -> {
            mKeyword = keyword;
            getUsers(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only stores the keyword; the next fetch uses it.
        return keyword -> mKeyword = keyword;
    }

    @Override
    public Action0<Integer> onJobClick() {
        return new Action0<Integer>() {
            @Override
            public void call(Integer position) {
                // Positions 0 to 3 map to UserStatus values. Any other position keeps the previous
                // status but still triggers a reload.
                if (position == 0) {
                    mStatus = UserStatus.ALL.status;
                } else if (position == 1) {
                    mStatus = UserStatus.ONJOB.status;
                } else if (position == 2) {
                    mStatus = UserStatus.DISMISSION.status;
                } else if (position == 3) {
                    mStatus = UserStatus.DELETE.status;
                }

                getUsers(false, false);
            }
        };
    }

    @Override
    public Action0<Integer> onStatusClick() {
        return new Action0<Integer>() {
            @Override
            public void call(Integer position) {
                // Positions 0 to 2 map to UserHealthy values; other positions keep the previous
                // filter and still reload.
                if (position == 0) {
                    mHealthyStatus = UserHealthy.ALL.status;
                } else if (position == 1) {
                    mHealthyStatus = UserHealthy.NORNAL.status;
                } else if (position == 2) {
                    mHealthyStatus = UserHealthy.UNNORNAL.status;
                }

                getUsers(false, false);
            }
        };
    }

    @Override
    public void getListByChange() {
        // With no row opened, a full refresh is requested instead of a patch.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }

        // Assumes 20 users per page, so index 45 maps to page 45/20+1 = 3.
        int pageNumber = targetIndex / 20 + 1;

        addDisposable(JndSystemApi.getUserPage(mKeyword, mStatus, mHealthyStatus, pageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<UserPageBean> body = new ResponseData<>(response.body(), UserPageBean.class);

                if (body.getCode() == 200 && body.getData() != null) {
                    int total = body.getData().getTotal();
                    List<User> users = body.getData().getUsers();
                    // A changed total means rows were added or removed, so a single-row patch
                    // would misalign and a full refresh is posted.
                    if (total != mLoadMoreHelper.getTotal()) { //总数变化，如有删除、添加
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        // Position within the fetched page: index 45 on page 3 gives 45 - 40 = 5.
                        int index = targetIndex - (pageNumber - 1) * 20;
                        // If the page is too short or holds a different id at that slot, the list
                        // has shifted and a full refresh is posted.
                        if (users == null || users.size() <= index || users.get(index).getId().compareTo(targetId) != 0) { //列表条数减少、列表中ID变化
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        } else {
                            User bean = users.get(index);
                            // Only the clicked row is replaced, then the table is rebuilt from the
                            // whole list so the numbering stays consistent.
                            mLoadMoreHelper.replace(bean, targetIndex);
                            setUserListTable(mLoadMoreHelper.getList());
                        }
                    }
                }
            }
        }));
    }
}
