/*
 * Drives a paged client table: filter state (keyword, client status, completion status, assigned
 * user) is kept in fields, and every filter change re-requests the list through JndSaleApi. Paging
 * and the accumulated rows live in loadMoreHelper. Each successful response is rebuilt into a
 * TableData and handed to the view. Tapping a row's detail button records that row's index and id,
 * so getListByChange can later re-fetch only that row's page and either replace the single row or
 * post a FragmentTableRefreshEvent for a full reload.
 */
package com.drarovia.jndsale.client.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.ClientPageBean;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.UserListBean;
import com.drarovia.api.system.out.User;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.contract.IClientViewContract;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClientViewPresenterImpl extends BasePresenterImpl<IClientViewContract.View> implements IClientViewContract.Presenter {

    /**
     * Sent as the user filter on every page request; -1 is also the id given to the prepended "全部"
     * user entry, so choosing that entry restores this starting value.
     */
    private long mUserId = -1;

    private String mKeyword = "";

    /**
     * Tab position 0 sets -1, and positions 1 to 3 map to 0, 1 and 2.
     */
    private int mStatus = -1;

    /**
     * The tab order is reversed here: position 1 sets 1 and position 2 sets 0, while position 0
     * sets -1.
     */
    private int mPerfectStatus = -1;

    /**
     * Filled only by getAllUserByRoleCodeXS002, with the synthetic "全部" entry at index 0, so
     * picker positions passed to setXs002UserId index straight into this list.
     */
    private List<User> mUserList;

    /**
     * Holds the page number, the server total and every row loaded so far; the table is always
     * redrawn from its full list, not just from the latest page.
     */
    private final LoadMoreHelper<Client> loadMoreHelper = new LoadMoreHelper<>();

    // 修改后的目标值索引。
    private int targetIndex = -1;

    // 修改后的目标值。
    private Long targetId = -1L;

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Stores the keyword and reloads as a plain request, which shows the progress indicator.
        return keyword -> {
            mKeyword = keyword;
            getBrowseClientPage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Only records the text without requesting, so the next tab click, refresh or load-more
        // uses whatever was typed.
        return keyword -> mKeyword = keyword;
    }

    @Override
    public Action0<Integer> onStatusTabClickListener() {
        return position -> {
            // An unknown position leaves mStatus unchanged, but the list is still reloaded.
            switch (position) {
                case 0:
                    mStatus = -1;
                    break;
                case 1:
                    mStatus = 0;
                    break;
                case 2:
                    mStatus = 1;
                    break;
                case 3:
                    mStatus = 2;
                    break;
                default:
                    break;
            }
            getBrowseClientPage(false, false);
        };
    }

    @Override
    public Action0<Integer> onPerfectStatusTabClickListener() {
        return position -> {
            switch (position) {
                case 0:
                    mPerfectStatus = -1;
                    break;
                case 1:
                    mPerfectStatus = 1;
                    break;
                case 2:
                    mPerfectStatus = 0;
                    break;
                default:
                    break;
            }
            getBrowseClientPage(false, false);
        };
    }

    @Override
    public void onTableRefresh() {
        // The refresh flag suppresses the progress indicator because the table's own refresh
        // indicator is showing.
        getBrowseClientPage(false, true);
    }

    @Override
    public void onTableLoadMore() {
        getBrowseClientPage(true, false);
    }

    @Override
    public void getBrowseClientPage(Boolean isLoadMore, Boolean isRefresh) {
        // 不是刷新或加载更多，则是常规操作，显示加载圈。
        if (!isLoadMore && !isRefresh) getView().startProgress(false);

        // next decides the page from isLoadMore; when it returns false no request is sent.
        if (!loadMoreHelper.next(isLoadMore)) return;

        addDisposable(JndSaleApi.getBrowseClientPage(
                mKeyword,
                loadMoreHelper.getPageNumber(),
                mPerfectStatus,
                mStatus,
                mUserId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // Progress is closed on every successful callback, before the response
                        // code is checked.
                        getView().closeProgress();

                        ResponseData<ClientPageBean> responseData = new ResponseData<>(response.body(), ClientPageBean.class);

                        if (responseData.getCode() == 200) {
                            List<Client> list = responseData.getData().getClients();

                            getView().setTotalCount(responseData.getData().getTotal());

                            if (list != null) {
                                // Appends the page together with the total and keyword, then
                                // redraws the table from all accumulated rows.
                                loadMoreHelper.addData(list, responseData.getData().getTotal(), mKeyword);
                                setClientListTable(loadMoreHelper.getList());

                                getView().noMoreData(loadMoreHelper.isNoMore());
                                getView().setLoadStatus(1);
                            } else {
                                // A null client list shows load status 3 only on the first page;
                                // on later pages the view is left as it was.
                                if (loadMoreHelper.getPageNumber() == 1)
                                    getView().setLoadStatus(3);

                            }
                        } else {
                            // For a non-200 code, both loading indicators are stopped and the
                            // server message is shown as a toast.
                            getView().finishLoadMoreAndRefresh();
                            BaseApp.getInstance().toast(responseData.getMessage());
                        }
                    }
                })
        );
    }

    /**
     * Mutates the given clients in place before building columns; an empty or null list returns
     * early, so the previously shown table is not replaced.
     */
    private void setClientListTable(final List<Client> list) {
        if (list == null || list.size() == 0) return;

        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getRemark())) list.get(i).setRemark("-");
            if (TextUtils.isEmpty(list.get(i).getLabel())) list.get(i).setLabel("-");
            // Row numbers are 1-based positions in the accumulated list, so the 21st loaded client
            // shows 21.
            list.get(i).setSort(i + 1);
            list.get(i).setOperation("详情");
            list.get(i).setStatusStr(list.get(i).getStatus());
            list.get(i).setPerfectStatusStr(list.get(i).getPerfectStatus());
        }

        // Each column binds to the Client property named by its second argument.
        Column sort = new Column<>("序号", "sort");
        Column code = new Column<>("编号", "code");
        Column name = new Column<>("客户名", "name");
        Column label = new Column<>("类型", "label");

        code.setWidth(159);
        name.setWidth(212);
        label.setWidth(153);

        Column status = new Column<>("客户状态", "statusStr");
        Column remark = new Column<>("备注", "remark");
        // Text equal to the sale_perfect string is drawn in the skin's text colour, and any other
        // value in baseYellow.
        Column perfectStatus = new Column<>("完善状态", "perfectStatusStr", new TextColorDrawFormat<Object>(99) {
            @Override
            public int getColor(Object o, String s, int row) {
                // 完善状态对应的颜色
                if (getContext().getString(R.string.sale_perfect).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
            }
        });
        status.setWidth(124);
        remark.setWidth(212);

        Column operation = new Column<>("操作", "operation", new ButtonColorDrawFormat(5, 69,
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        // position1 indexes the same list the table was built from, so the recorded index matches
        // the position inside loadMoreHelper's list.
        operation.setOnColumnItemClickListener((column, value, clientCode, position1) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position1).getId());

            getView().jumpClientDetail(bundle);

            // Remembered so getListByChange can check whether this row is still the same client
            // after returning from the detail screen.
            targetIndex = position1;
            targetId = list.get(position1).getId();
        });

        // The order of the columns passed here is the on-screen order after the title.
        TableData<Client> tableData = new TableData<>("客户管理", list, sort, code, name, label, status, remark, perfectStatus, operation);

        getView().showTableData(tableData);
    }

    @Override
    public void getAllUserByRoleCodeXS002() {
        // The loading indicator is turned off only inside the success callback.
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllUserByRoleCodeXS002(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<UserListBean> data = new ResponseData<>(response.body(), UserListBean.class);
                if (data.getCode() == 200 && data.getData() != null && data.getData().getUsers() != null) {
                    User user = new User();
                    user.setName("全部");
                    user.setId(-1L);
                    // Inserting the "全部" entry with id -1 at position 0 lets picker index 0 select
                    // every user.
                    data.getData().getUsers().add(0, user);
                    mUserList = new ArrayList<>();
                    mUserList.addAll(data.getData().getUsers());

                    List<ChooseBaseBean> chooseBeans = new ArrayList<>();

                    // 转化后的数据集合。
                    for (User u : mUserList) {
                        chooseBeans.add(new ChooseBaseBean(u.getName(), u.getId()));
                    }

                    getView().setAllUserByRole(chooseBeans);
                }
            }
        }));
    }

    @Override
    public void setXs002UserId(Integer index) {
        // Ignored until the user list has loaded; index must lie within mUserList.
        if (mUserList == null || mUserList.size() == 0) return;
        mUserId = mUserList.get(index).getId();
        getBrowseClientPage(false, false);
    }

    @Override
    public void getListByChange() {

        // 都没点击过详情。
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }

        // 获取到pageNumber
        int pageNumber = targetIndex / 20 + 1;

        addDisposable(JndSaleApi.getBrowseClientPage(
                mKeyword,
                pageNumber,
                mPerfectStatus,
                mStatus,
                mUserId,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // 处理响应
                        ResponseData<ClientPageBean> data = new ResponseData<>(response.body(), ClientPageBean.class);
                        // A non-200 code or missing data is ignored, so the table stays as it was.
                        if (data.getCode() == 200 && data.getData() != null) {

                            int request_total = data.getData().getTotal();
                            List<Client> request_list = data.getData().getClients();

                            // 从上次到本次数据总数有变动，直接刷新数据。
                            if (request_total != loadMoreHelper.getTotal()) {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            } else {
                                // index为实际在本地数据列表中的下标，需要减去（pageNumber - 1） * 20，才是返回数据中的下标。

                                int index = targetIndex - (pageNumber - 1) * 20;

                                // Continuing the example, index 45 - 40 = 5; when the page has
                                // fewer rows than that, xId is null and a full reload follows.
                                Long xId = (request_list != null && request_list.size() > index) ? request_list.get(index).getId() : null;

                                // 数据没有变化，只刷新单个数据。没有一次判断数据是否相同的处理，仅仅简单对比ID是否是本地缓存的目标值。
                                if (xId != null && xId.compareTo(targetId) == 0) {
                                    Client target = request_list.get(index);

                                    // 替代本地targetIndex下标值的数据。
                                    loadMoreHelper.replace(target, targetIndex);
                                    setClientListTable(loadMoreHelper.getList());
                                } else {
                                    // 部分数据变动，刷新全部数据。
                                    EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                }

                            }
                        }
                    }
                }
        ));
    }
}
