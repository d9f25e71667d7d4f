/*
 * Backs a screen for picking a client from a paged, filterable list. The search bar and the status
 * tabs set mKeyword and mStatus, and every fetch goes through getClients, which lets
 * LoadMoreHelper decide the page and accumulate results. Each successful page rebuilds the whole
 * table from the accumulated list, and the 选择 button returns the clicked client to the view.
 */
package com.drarovia.jndsale.client.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.Client;
import com.drarovia.api.sale.out.ClientPageBean;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.contract.IClientChooseContract;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 客户选择界面实现类
 */
public class ClientChoosePresenterImpl extends BasePresenterImpl<IClientChooseContract.View> implements IClientChooseContract.Presenter {
    /**
     * Updated on every keystroke by getTextChange, so refresh and load-more use the current text
     * even when search was never pressed.
     */
    private String mKeyword = "";
    // -1 表示全部状态
    private int mStatus = -1;
    private final LoadMoreHelper<Client> mLoadMoreHelper = new LoadMoreHelper<>();

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        return keyword -> {
            mKeyword = keyword;
            getClients(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        return s -> mKeyword = s;
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        // Tab positions map to status filters: 0 → -1 (all), 1 → 0, 2 → 1, 3 → 2. Any other
        // position keeps the previous filter. A tab change reloads without the load-more flag.
        return (index, pos, text) -> {
            switch (pos) {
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
            }
            getClients(false, false);

        };
    }

    @Override
    public void onTableRefresh() {
        getClients(false, true);
    }

    @Override
    public void onTableLoadMore() {
        getClients(true, false);
    }

    @Override
    public void getClients(Boolean loadMore, Boolean refresh) {
        // The blocking progress indicator appears only for a fresh query, because refresh and
        // load-more have their own indicators.
        if (!loadMore && !refresh)
            getView().startProgress(false);
        // A request is sent only when the helper's next(loadMore) returns true.
        if (mLoadMoreHelper.next(loadMore)) {
            addDisposable(
                    JndSaleApi.getClientPageByBusiness(mKeyword, mLoadMoreHelper.getPageNumber(), mStatus, new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            getView().closeProgress();
                            ResponseData<ClientPageBean> result = new ResponseData<>(response.body(), ClientPageBean.class);
                            if (result.getCode() == 200) {
                                ClientPageBean clientPageBean = result.getData();
                                List<Client> clients = clientPageBean.getClients();
                                getView().setTotalCount(clientPageBean.getTotal());
                                // A null client list on page 1 sets load status 3. In every case
                                // it returns before the table or the no-more flag is touched.
                                if (clients == null) {
                                    if (mLoadMoreHelper.getPageNumber() == 1) {
                                        getView().setLoadStatus(3);
                                    }
                                    return;
                                }
                                // The helper receives the page together with the server total and
                                // the keyword, and the table is redrawn from its full accumulated
                                // list.
                                mLoadMoreHelper.addData(clients, result.getData().getTotal(), mKeyword);
                                setClientListTable(mLoadMoreHelper.getList());
                                getView().noMoreData(mLoadMoreHelper.isNoMore());
                                getView().setLoadStatus(1);
                                return;
                            }
                            // On a non-200 code the refresh and load-more indicators are finished
                            // and the server message is shown as a toast.
                            getView().finishLoadMoreAndRefresh();
                            BaseApp.getInstance().toast(result.getMessage());
                        }
                    }));
        }


    }

    @Override
    public void jumpClientDetail(Integer finalPos) {
        // finalPos indexes the helper's list, which is the list the table was built from.
        Client client = mLoadMoreHelper.getList().get(finalPos);
        Bundle bundle = new Bundle();
        bundle.putLong("id", client.getId());
        getView().jumpClientDetail(bundle);
    }


    private void setClientListTable(List<Client> clientList) {
        // Blank labels and remarks are shown as "-". Sort numbers run from 1 across the whole
        // accumulated list, so they continue across pages.
        if (clientList == null || clientList.size() == 0) return;
        for (int i = 0; i < clientList.size(); i++) {
            if (TextUtils.isEmpty(clientList.get(i).getLabel())) {
                clientList.get(i).setLabel("-");
            }
            if (TextUtils.isEmpty(clientList.get(i).getRemark())) {
                clientList.get(i).setRemark("-");
            }
            clientList.get(i).setSort(i + 1);
            clientList.get(i).setOperation("选择");
            clientList.get(i).setStatusStr(clientList.get(i).getStatus());
            clientList.get(i).setPerfectStatus(clientList.get(i).getPerfectStatus());
        }
        Column<String> sortCol = new Column<>("序号", "sort");
        Column<String> nameCol = new Column<>("客户名", "name");
        Column<String> labelCol = new Column<>("类型", "label");
        Column<String> statusCol = new Column<>("客户状态", "statusStr");
        Column<String> remark = new Column<>("备注", "remark");
        nameCol.setWidth(306);
        labelCol.setWidth(202);
        statusCol.setWidth(163);
        remark.setWidth(275);
        // 设置按钮 点击会出发按钮的点击事件
        Column<String> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat(5, 80.f, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int pos) {
                // Returns 0 as the colour when the presenter has no context.
                if (getContext() == null) return 0;
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        // The position indexes clientList, so the view receives the exact bean shown in that row.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            getView().onColumnItemSelectClick(clientList.get(position));
        });
        TableData<Client> tableData = new TableData<>("选择客户", clientList, sortCol, nameCol, labelCol, statusCol, remark, operation);
        getView().showTableData(tableData);
    }
}
