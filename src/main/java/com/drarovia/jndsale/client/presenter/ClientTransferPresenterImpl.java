/*
 * Runs the client-transfer screen. The view loads salespeople through getAllUserByRoleCodeXS002
 * and picks a source user, and getClientPageByUserId(Long) stores that id and pages through the
 * user's clients with status, completeness and keyword filters. Loaded rows live in LoadMoreHelper
 * and are shown with a checkbox column whose clicks flip each Client's isCheck flag.
 * addClientTransfer sends the chosen ids to the target user, then reloads the first page and posts
 * a FragmentResult event. Each search, tab, refresh and load-more trigger first runs
 * isEditUserIdError, which blocks requests until a non-null, non-zero source user id is set.
 */
package com.drarovia.jndsale.client.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.ClientPageBean;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.UserListBean;
import com.drarovia.api.system.out.User;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.contract.IClientTransferContract;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.tablayout.listener.OnTabSelectListener;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClientTransferPresenterImpl extends BasePresenterImpl<IClientTransferContract.View> implements IClientTransferContract.Presenter {

    /**
     * Holds the accumulated rows, page number and total for the current source user and filters.
     */
    private final LoadMoreHelper<Client> mLoadMoreHelper = new LoadMoreHelper<>();


    /**
     * 人员传参
     */
    private Long mEditUserId;

    /**
     * 搜索框传参
     */
    private String mKeyword = "";

    /**
     * 状态
     */
    private int mStatus = -1;

    /**
     * 完善状态
     */
    private int mPerfectStatus = -1;


    @Override
    public void getAllUserByRoleCodeXS002() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllUserByRoleCodeXS002(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                com.drarovia.jndhttp.ResponseData<UserListBean> data = new com.drarovia.jndhttp.ResponseData<>(response.body(), UserListBean.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    // Other codes, or a 200 reply without data, leave the member picker unchanged.
                    setlUserByRole(data.getData().getUsers());

                }
            }
        }));
    }

    @Override
    public void getClientPageByUserId(Long userId) {
        // The stored id is reused by every later reload, search and tab change.
        mEditUserId = userId;
        // Starts again as a plain first load, not a load-more.
        getClientPageByUserId(false, false);
    }


    /**
     * Every caller in this class passes false for showProgress, so the loading indicator is hidden
     * rather than shown before the request.
     */
    private void getClientPageByUserId(final boolean showProgress, final boolean isLoadMore) {
        // next decides whether there is a page to fetch and sets the page number used below; false
        // means no request and no view change.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        getView().showLoading(showProgress);
        addDisposable(JndSystemApi.getClientPageByUserId(mEditUserId, mStatus, mPerfectStatus, mKeyword, mLoadMoreHelper.getPageNumber(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ClientPageBean> data = new ResponseData<>(response.body(), ClientPageBean.class);
                // On page 1 the old rows are cleared before merging, whatever the reply code, so a
                // new user or filter replaces the list instead of appending to it.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200&&data.getData()!=null) {

                    if (!ListUtils.isNullOrEmpty((data.getData()).getClients())) {
                        mLoadMoreHelper.addData((data.getData()).getClients(), (data.getData()).getTotal(), mKeyword);
                    }
                    // No-more comes from the total matching the rows held: a total of 25 with 20 +
                    // 5 rows loaded gives true, while only 20 loaded gives false.
                    getView().noMoreData((data.getData()).getTotal() == mLoadMoreHelper.getList().size());
                    setRecipeManageListTable(mLoadMoreHelper.getList(), (data.getData()).getTotal() == mLoadMoreHelper.getList().size());
                } else if (mLoadMoreHelper.getPageNumber() == 1) {
                    // A failed first page passes the just-cleared list, which shows an empty table
                    // with no more to load; a failed later page leaves the view untouched.
                    setRecipeManageListTable(mLoadMoreHelper.getList(), true);
                }
            }
        }));
    }

    @Override
    public void addClientTransfer(Long fromUserId, String fromUseName, Long toUserId, String fromUserName, List<Long> transferIds) {
        getView().showLoading(true);
        // The two name arguments are forwarded in the order they arrive.
        addDisposable(JndSystemApi.addClientTransfer(fromUserId, fromUseName, toUserId, fromUserName, transferIds, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                com.drarovia.jndhttp.ResponseData<Object> data = new com.drarovia.jndhttp.ResponseData<>(response.body(), null);
                // Only a 200 reply shows the message and reloads; other codes just hide the
                // loading indicator.
                if (data.getCode() == 200) {
                    getView().showMessage("转移成功");
                    // Reloads page 1 of the current source user's clients with the current
                    // filters.
                    getClientPageByUserId(false, false);
                    // Posts FragmentResult(787) on the default EventBus for any subscriber
                    // listening for that code.
                    EventBus.getDefault().post(new FragmentResult(787));
                }
            }
        }));
    }


    /**
     * An empty or null list sends null table data with the given noMore flag.
     */
    private void setRecipeManageListTable(final List<Client> list, boolean noMore) {
        if (list == null || list.size() == 0) {
            getView().showTableData(null, noMore);
            return;
        }

        // Prepares rows in place, as the manage screen does: "-" defaults, a 1-based sort, the
        // operation text and status strings; both status values must be non-null.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.isEmpty(list.get(i).getRemark())) {
                list.get(i).setRemark("-");
            }
            if (TextUtils.isEmpty(list.get(i).getLabel())) {
                list.get(i).setLabel("-");
            }
            list.get(i).setSort(i + 1);
            list.get(i).setOperation("详情");
            list.get(i).setStatusStr(list.get(i).getStatus().intValue());
            list.get(i).setPerfectStatusStr(list.get(i).getPerfectStatus().intValue());

        }


        //也可以不用实体，直接传入标题，标题对应的字段名字，不能为空
        Column<String> colSort = new Column<>("序号", "sort");
        Column<String> colCode = new Column<>("编号", "code");
        Column<String> colName = new Column<>("客户名", "name");
        Column<String> colLable = new Column<>("类型", "label");
        Column<String> colStatus = new Column<>("客户状态", "statusStr");
        Column<String> colRemark = new Column<>("备注", "remark");

        // Completeness text equal to R.string.sale_perfect uses textColor, and anything else uses
        // baseYellow.
        Column<Object> colPerfectStatus = new Column<>("完善状态", "perfectStatusStr", new TextColorDrawFormat<Object>(100.0f) {
            @Override
            public int getColor(Object obj, String s, int position) {
                if (getContext().getString(R.string.sale_perfect).equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));

                }
            }
        });



        // Checkbox state is read from the Client objects themselves, and a page 1 reload swaps in
        // freshly parsed objects, so selections do not carry over.
        Column<Object> colOperation = new Column<>("操作", "isCheck", new CheckBoxDrawFormat<Object>(getContext()) {
            @Override
            protected boolean isCheck(Object clientResponse, String s, int position) {
                return list.get(position).isCheck();

            }
        });

        colCode.setWidth(160);
        colName.setWidth(214);
        colLable.setWidth(154);
        colStatus.setWidth(125);
        colRemark.setWidth(214);

        colOperation.setOnColumnItemClickListener(new Column.OnColumnItemClickListener<Object>() {
            @Override
            public void onClick(Column<Object> column, String s, Object o, int position) {
                Client client = list.get(position);
                // Flips the flag on the row's Client, then lets the view update its select button.
                client.setCheck(!client.isCheck());
                getView().onSetSelectButton();
            }

        });


        TableData<Client> sample = new TableData<>(
                "", list, colSort, colCode, colName, colLable, colStatus, colRemark, colPerfectStatus, colOperation);
        getView().showTableData(sample, noMore);
    }


    /**
     * A null or empty user list leaves the member picker untouched.
     */
    private void setlUserByRole(List<User> users) {
        if (users == null || users.size() == 0) {
            return;
        }
        List<ChooseBaseBean> selectBeans = new ArrayList<>();
        for (User user : users) {
            // Each user becomes a choice that carries its name and id.
            ChooseBaseBean chooseBaseBean = new ChooseBaseBean(user.getName(), user.getId());
            selectBeans.add(chooseBaseBean);
        }
        getView().setOnMember(selectBeans);


    }


    @Override
    public SearchBarView.SearchClickListener onSearchClick() {
        return new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String keyword) {
                mKeyword = keyword;
                // The keyword is stored even without a source user; in that case the guard prompts
                // and clears the table instead of loading.
                if (!isEditUserIdError()) {
                    getClientPageByUserId(false, false);
                }
            }
        };
    }

    @Override
    public SearchBarView.TextChange onSearchBarTextChange() {
        return new SearchBarView.TextChange() {

            @Override
            public void onTextChange(String text) {
                // Stores the text only; no request is made until a search or other trigger.
                mKeyword = text;
            }
        };
    }

    @Override
    public OnTabSelectListener onTabSelectListener() {
        return new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Positions 0 to 3 map to -1, 0, 1 and 2; other positions keep the previous value.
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
                if (!isEditUserIdError()) {
                    getClientPageByUserId(false, false);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        };
    }

    @Override
    public OnTabSelectListener onTabTwoSelectListener() {
        return new OnTabSelectListener() {

            @Override
            public void onTabSelect(int position) {
                // Position 1 sends 1 and position 2 sends 0; other positions keep the old value.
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
                if (!isEditUserIdError()) {
                    getClientPageByUserId(false, false);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        };
    }





    @Override
    public void onTableRefresh() {
        if (!isEditUserIdError()) {
            // A refresh restarts from page 1 through the same path as a filter change.
            getClientPageByUserId(false, false);
        }
    }

    @Override
    public void onTableLoadMore() {
        if (!isEditUserIdError()) {
            // Load-more asks the helper for the following page of the same user and filters.
            getClientPageByUserId(false, true);
        }
    }

    /**
     * 判空
     */
    private boolean isEditUserIdError() {
        // A null or 0 id counts as no source user: the guard shows a prompt and an empty table
        // with no-more set, so callers need no further handling.
        if (mEditUserId == null || mEditUserId.longValue() == 0) {
            getView().showMessage("请选择原业务员");
            getView().showTableData(null, true);
            return true;
        }
        return false;
    }

}
