/*
 * Drives a paged message table whose rows can be checked. The fetch method asks JndSystemApi for
 * one page, using the search title and the tab-derived status kept in fields. It merges that page
 * into the LoadMoreHelper list and rebuilds TableData for the view. The search, tab, refresh and
 * load-more callbacks only update title or status and then call that fetch again. The approve,
 * reject and delete calls send the ids of checked rows; on code 200 they show a message, fetch
 * again as a refresh and post a FragmentResult. Check state lives on the UserMessage objects in
 * the shared list, so the check column and the id collection read the same flags.
 */
package com.drarovia.jndsystem.transactioncenter.presenter;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.UserMessageListBean;
import com.drarovia.api.system.out.UserMessage;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.transactioncenter.contract.IBatchProcessingContract;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*
 * Presenter实现类，实现Presenter接口，Contract。
 */
public class BatchProcessingPresenterImpl extends BasePresenterImpl<IBatchProcessingContract.View> implements IBatchProcessingContract.Presenter {

    /**
     * Owns the accumulated rows and the page number; the fetch callback and the table built from
     * getList() both work on this same list instance.
     */
    private final LoadMoreHelper<UserMessage> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Search text sent with every page request; it is set by both search callbacks and stays in
     * effect until it changes.
     */
    private String title;
    /**
     * Status filter sent with every page request; it is set from the clicked tab as the index
     * minus one.
     */
    private int status = 0;

    //获取表格数据
    @Override
    public void getUserMessagePage(boolean isRefresh, boolean isLoadMore) {
        // The helper decides whether a request should go out at all; when it returns false, no
        // loading state is shown and nothing is sent.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }

        getView().showLoading(isRefresh);
        addDisposable(JndSystemApi.getUserMessagePage(mLoadMoreHelper.getPageNumber(), status,
                title, new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<UserMessageListBean> responseData = new ResponseData<>(response.body(), UserMessageListBean.class);
                        // The list is cleared before the response code is checked, so a failed
                        // first page leaves an empty list and the table is set to null.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            mLoadMoreHelper.getList().clear();
                        }
                        if (responseData.getCode() == 200 && null != responseData.getData()) {

                            if (null != responseData.getData().getUserMessages()) {
                                // Rows are added only when the message array is present; the total
                                // is still used below even when the array is null.
                                mLoadMoreHelper.addData(responseData.getData().getUserMessages(),
                                        responseData.getData().getTotal(), "");
                            }
                            // The view is told there is no more data once the loaded count equals
                            // the server total, e.g. total 25 with 25 rows held gives true.
                            getView().noMoreData(responseData.getData().getTotal() == mLoadMoreHelper.getList().size());
                            //设置表格数据
                            setUserMessageTable(mLoadMoreHelper.getList());
                        } else {
                            //设置表格数据
                            setUserMessageTable(mLoadMoreHelper.getList());
                        }
                    }
                }));
    }

    //按ID 审核（驳回）
    @Override
    public void upUserMessageByIdOrDataId(String pathSign, Long dataId, long userId,
                                          final int status) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.upUserMessageByIdOrDataId(pathSign, dataId, userId, status,
                new StringCallback() {

                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<Object> responseData = new ResponseData<>(response.body(),
                                null);
                        if (responseData.getCode() == 200) {
                            getView().showMessage("修改成功");
                            getUserMessagePage(true, false);
                            // Broadcasts a FragmentResult with code 1527 on the default EventBus
                            // so any subscriber to that result can react to the change.
                            EventBus.getDefault().post(new FragmentResult(1527));
                        }
                    }
                }));
    }

    //批量审核
    @Override
    public void upUserMessageByIds(List<UserMessage> list) {
        getView().showLoading(true);
        // Only rows whose check flag is set are sent; an empty or null list still sends a request
        // with an empty id list.
        addDisposable(JndSystemApi.upUserMessageByIds(getUserMessageCheckIds(list),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<Object> responseData = new ResponseData<>(response.body(),
                                null);
                        if (responseData.getCode() == 200) {
                            getView().showMessage("修改成功");
                            getUserMessagePage(true, false);
                            EventBus.getDefault().post(new FragmentResult(1527));
                        }
                    }
                }));
    }

    //批量删除
    @Override
    public void delUserMessageByIds(List<UserMessage> list, Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.delUserMessageByIds(getUserMessageCheckIds(list),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<Object> responseData = new ResponseData<>(response.body(),
                                null);
                        if (responseData.getCode() == 200) {
                            getView().showMessage("删除成功");
                            // The caller is notified before the table reloads, and only on code
                            // 200; on any other code the callback is never called.
                            callBack.call(true);
                            getUserMessagePage(true, false);
                            EventBus.getDefault().post(new FragmentResult(1527));
                        }
                    }
                }));
    }

    //将消息列表封装成TableData
    private void setUserMessageTable(List<UserMessage> list) {
        // Null or empty data hands the view a null table instead of an empty TableData, and init
        // is skipped.
        if (null == list || list.size() == 0) {
            getView().showUserMessageTable(null);
            return;
        }
        for (UserMessage userMessage : list) {
            // Runs init on every row each time the table is rebuilt, including rows kept from
            // earlier pages.
            userMessage.init();
        }
        final Column<Object> isCheck = new Column<>("选择", "isCheck",
                new CheckBoxDrawFormat<Object>(getContext(), 76.0F) {
                    @Override
                    protected boolean isCheck(Object value, String column, int position) {
                        // The checkbox state is read by position from the captured list, so it
                        // reflects the current flag on that UserMessage.
                        return list.get(position).getCheck();
                    }
                });
        final Column<String> title = new Column<>("事务标题", "title");
        final Column<String> acceptDataStr = new Column<>("接收时间", "acceptDateStr");
        final Column<String> readDateStr = new Column<>("读取时间", "readDateStr");
        final Column<String> status = new Column<>("状态", "statusStr");

        title.setWidth(355);
        acceptDataStr.setWidth(217);
        readDateStr.setWidth(217);
        status.setWidth(165);

        isCheck.setOnColumnItemClickListener(new Column.OnColumnItemClickListener() {

            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // Toggles the flag on the model object, which the next render and
                // getUserMessageCheckIds both read. The view then updates its buttons from the new
                // selection.
                list.get(position).setCheck(!list.get(position).getCheck());
                getView().setButtonEnabled();
            }
        });

        // Column order here is the display order; each column's field name must match a property
        // of UserMessage for its cells to fill.
        TableData<UserMessage> tableData = new TableData<>("", list, isCheck, title, acceptDataStr,
                readDateStr, status);
        getView().showUserMessageTable(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        return new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String content) {
                // A search submit stores the text and reloads as a refresh, so the list restarts
                // from the helper's first page.
                title = content;
                getUserMessagePage(true, false);
            }
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        return new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String content) {
                // Typing only stores the text; it takes effect on the next fetch, for example
                // after a tab click or a refresh.
                title = content;
            }
        };
    }

    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        return new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout tabLayout, Integer index) {
                tabLayout.setCurrentTab(1);
            }
        };
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return new BaseTableFragment.OnTabClickListener() {
            @Override
            public void onTabClick(int tabPosition, int indeX, String tabName) {
                // Tab index maps to the status filter by subtracting one, e.g. index 1 sends
                // status 0 and index 2 sends status 1.
                status = indeX - 1;
                getUserMessagePage(true, false);
            }
        };
    }

    @Override
    public void onTableRefresh() {
        // Passes false for isRefresh, so the view gets showLoading(false) rather than true before
        // the request.
        getUserMessagePage(false, false);
    }

    @Override
    public void onTableLoadMore() {
        // The load-more flag lets LoadMoreHelper.next move on to the following page before the
        // request.
        getUserMessagePage(false, true);
    }

    //获取用户选择的事务Id
    private List<Long> getUserMessageCheckIds(List<UserMessage> list) {
        List<Long> listId = new ArrayList<>();
        if (null == list || list.size() == 0) return listId;
        for (UserMessage userMessage : list) {
            if (userMessage.getCheck()) listId.add(userMessage.getId());
        }
        return listId;
    }
}
