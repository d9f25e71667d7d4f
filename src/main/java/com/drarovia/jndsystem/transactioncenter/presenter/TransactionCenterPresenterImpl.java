/*
 * Keeps two separately paged message lists, one per status value 0 and 1, each with its own page
 * counter. The public getUserMessagePage maps a type to that list's counter and calls the private
 * fetch. The fetch callback replaces or extends the matching list and tells the view. The refresh
 * and load-more methods set or advance a counter before fetching. The view reads the lists through
 * getters that return the same instances the callbacks change.
 */
package com.drarovia.jndsystem.transactioncenter.presenter;

import com.base.tools.action.Action0;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.UserMessageListBean;
import com.drarovia.api.system.out.UserMessage;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndsystem.transactioncenter.contract.ITransactionCenterContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/*
 * Presenter实现类，实现Presenter接口，Contract。
 */
public class TransactionCenterPresenterImpl extends BasePresenterImpl<ITransactionCenterContract.View> implements ITransactionCenterContract.Presenter {

    /**
     * Rows fetched with status 1; a fetch with page 1 replaces them and later pages append.
     */
    private final List<UserMessage> disposeMessageList = new ArrayList<>();//已处理
    private final List<UserMessage> unDisposeMessageList = new ArrayList<>();//未处理
    /**
     * Page counters start at 1 and are changed only by the refresh, load-more and reset methods,
     * never by a failed request.
     */
    private int disposePageNumber = 1;
    private int unDisposePageNumber = 1;

    @Override
    public void getUserMessagePage(int type) {

        switch (type) {
            case 0:
                getUserMessagePage(unDisposePageNumber, type);
                break;
            case 1:
                getUserMessagePage(disposePageNumber, type);
                break;
            default:
                // Any type other than 0 or 1 shows an error message and sends no request.
                getView().showMessage("参数错误");
                break;
        }
    }

    //获取表格数据
    /*
     * @param status  1：已处理   0：未处理
     */
    private void getUserMessagePage(final int pageNumber, final int status) {
        // The title is always empty here, so this view never filters by search text.
        addDisposable(JndSystemApi.getUserMessagePage(pageNumber, status, "", new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<UserMessageListBean> responseData = new ResponseData<>(response.body(), UserMessageListBean.class);
                if (responseData.getCode() == 200 && responseData.getData() != null && responseData.getData().getUserMessages() != null) {
                    if (status == 1) {
                        if (pageNumber == 1) {
                            disposeMessageList.clear();
                        }
                        disposeMessageList.addAll(responseData.getData().getUserMessages());
                        // Init runs over the whole accumulated list, not just the new page.
                        for (UserMessage userMessage : disposeMessageList) {
                            userMessage.init();
                        }
                        // The status-1 table gets a no-more-data flag, true once the row count
                        // equals the total, while the status-0 table gets the raw total.
                        getView().showDisposeMessageTable(responseData.getData().getTotal() == disposeMessageList.size());
                    } else if (status == 0) {
                        if (pageNumber == 1) {
                            unDisposeMessageList.clear();
                        }
                        unDisposeMessageList.addAll(responseData.getData().getUserMessages());
                        for (UserMessage userMessage : unDisposeMessageList) {
                            userMessage.init();
                        }
                        getView().showUnDisposeMessageTable(responseData.getData().getTotal());
                    }
                } else {
                    // A failed or empty response calls this finish method for either status, and
                    // neither list changes.
                    getView().finishDisposeMessageTable();
                }
            }
        }));
    }

    //按ID 审核（驳回）
    @Override
    public void upUserMessageByIdOrDataId(String pathSign, Long dataId, long userId, final int status, final Action0<Boolean> callBack) {
        getView().showLoading(true);
        addDisposable(JndSystemApi.upUserMessageByIdOrDataId(pathSign, dataId, userId, status, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);

                if (responseData.getCode() == 200) {
                    // The callback runs before the reload, and only on code 200.
                    callBack.call(true);
                    // Status 0 reloads only the status-0 list; any other status reloads both lists
                    // with their current page counters, so a list is cleared only if its counter
                    // is 1.
                    if (status == 0) {
                        getUserMessagePage(status);
                    } else {
                        getUserMessagePage(0);
                        getUserMessagePage(1);
                    }
                }
            }
        }));
    }

    @Override
    public void setUnDisposePageNumber() {
        // Resets the counter without fetching; the next fetch of type 0 then clears and reloads
        // that list.
        this.unDisposePageNumber = 1;
    }

    @Override
    public List<UserMessage> getDisposeMessageList() {
        // Returns the live list, so callers see later fetches and any changes they make affect
        // this presenter.
        return disposeMessageList;
    }

    @Override
    public List<UserMessage> getUnDisposeMessageList() {
        return unDisposeMessageList;
    }

    @Override
    public void disposeLoadmore() {
        // The counter is advanced before the request and is not rolled back if that request fails.
        disposePageNumber++;
        getUserMessagePage(1);
    }

    @Override
    public void disposeRefresh() {
        disposePageNumber = 1;
        getUserMessagePage(1);
    }

    @Override
    public void unDisposeLoadmore() {
        unDisposePageNumber++;
        getUserMessagePage(0);
    }

    @Override
    public void unDisposeRefresh() {
        unDisposePageNumber = 1;
        getUserMessagePage(0);
    }
}
