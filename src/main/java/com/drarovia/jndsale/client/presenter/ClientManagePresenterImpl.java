/*
 * Drives a paged, filterable client table. Tab and search callbacks store a status filter, a
 * completeness filter and a keyword, then call getClients, which asks LoadMoreHelper whether to
 * fetch and requests that page from JndSaleApi. Each good page is merged into the helper's list.
 * setClientListTable then rewrites every row's display fields and rebuilds all columns before
 * handing TableData to the view. Clicking a row's detail button records its position and id, which
 * getListByChange later uses to reload only that row's page and patch one row, posting a full
 * refresh event when the data no longer lines up.
 */
package com.drarovia.jndsale.client.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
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
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.client.contract.IClientManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClientManagePresenterImpl extends BasePresenterImpl<IClientManageContract.View> implements IClientManageContract.Presenter {


    /**
     * Kept between calls and updated by both typing and the search button, but only the search
     * button triggers a fetch.
     */
    private String mKeyword = "";

    /**
     * Starts at -1, the same value tab position 0 sets, and is sent as-is with every page request.
     */
    private int mStatus = -1;
    /**
     * Completeness filter, sent with every request; -1 matches tab position 0.
     */
    private int mPerfectStatus = -1;
    /**
     * Holds the accumulated rows, page number and server total across requests, and is shared by
     * getClients and getListByChange.
     */
    private final LoadMoreHelper<Client> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * List position of the last row whose detail button was clicked; it stays -1 until a click,
     * which makes getListByChange fall back to a full refresh.
     */
    private int targetIndex = -1;
    /**
     * Compared with the reloaded row to confirm the same client still sits at targetIndex.
     */
    private Long targetId = -1L;


    @Override
    public Action0<Integer> onStatusTabClickListener() {
        return new Action0<Integer>() {
            @Override
            public void call(Integer position) {
                // Positions 0 to 3 map to -1, 0, 1 and 2; any other position keeps the previous
                // value but still reloads.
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
                // Passing neither load-more nor refresh makes getClients show the progress
                // overlay.
                getClients(false,false);
            }
        };
    }

    @Override
    public Action0<Integer> onPerfectStatusTabClickListener() {
        return new Action0<Integer>() {

            @Override
            public void call(Integer position) {

                // The order differs from the status tabs: position 1 sends 1 and position 2 sends
                // 0, and other positions keep the old value.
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
                getClients(false,false);
            }
        };
    }


    @Override
    public SearchBarView.SearchClickListener searchClick() {
        return new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String keyword) {
                mKeyword = keyword;
                getClients(false, false);
            }
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        return new SearchBarView.TextChange() {

            @Override
            public void onTextChange(String text) {
                // Only stores the text; the list reloads when the search button is pressed.
                mKeyword = text;


            }
        };
    }

    @Override
    public void onTableRefresh() {
        // The refresh flag skips the progress overlay.
        getClients(false, true);
    }

    @Override
    public void onTableLoadMore() {
        getClients(true, false);

    }

    @Override
    public void getClients(Boolean isLoadMore, Boolean isRefresh) {
        // The progress overlay is shown only for a plain reload caused by a filter or search.
        if (!isLoadMore && !isRefresh) {
            getView().startProgress(false);
        }
        // next decides whether a request is made and sets the page number sent below; when it
        // returns false nothing is requested.
        if (mLoadMoreHelper.next(isLoadMore)) {
            addDisposable(JndSaleApi.getClientPage(mKeyword, mLoadMoreHelper.getPageNumber(), mPerfectStatus, mStatus, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    com.drarovia.jndhttp.ResponseData<ClientPageBean> data = new com.drarovia.jndhttp.ResponseData<>(response.body(), ClientPageBean.class);

                    if (data.getCode() == 200) {
                        ClientPageBean clientPageBean = data.getData();
                        List<Client> list = clientPageBean.getClients();
                        // The total is pushed to the view on every 200 reply, even one with an
                        // empty page.
                        getView().setTotalCount(clientPageBean.getTotal());
                        if (!ListUtils.isNullOrEmpty(list)) {
                            // addData receives the server total and keyword with the page, and the
                            // table is rebuilt from the helper's whole list, not just this page.
                            mLoadMoreHelper.addData(list, (data.getData()).getTotal(), mKeyword);
                            setClientListTable(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else {
                            // An empty first page sets load status 3, while an empty later page
                            // changes nothing on the view.
                            if (mLoadMoreHelper.getPageNumber() == 1) {
                                getView().setLoadStatus(3);
                            }
                        }
                    } else {
                        // A non-200 reply stops the load-more and refresh indicators and toasts
                        // the server message, and the existing rows stay.
                        getView().finishLoadMoreAndRefresh();
                        BaseApp.getInstance().toast(data.getMessage());

                    }
                }
            }));
        }
    }

    /**
     * Mutates the Client objects in place, so the helper's list keeps these display values.
     */
    private void setClientListTable(final List<Client> list) {
        if (list == null || list.size() == 0) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            // A blank remark or label becomes "-" so the cell is not empty.
            if (TextUtils.isEmpty(list.get(i).getRemark())) {
                list.get(i).setRemark("-");
            }
            if (TextUtils.isEmpty(list.get(i).getLabel())) {
                list.get(i).setLabel("-");
            }
            // Sort is the 1-based position in the full list; for example, the first row of page 2
            // after 20 rows shows 21.
            list.get(i).setSort(i + 1);
            list.get(i).setOperation("详情");
            // Status values are unboxed with intValue to build the display strings, so both must
            // be non-null.
            list.get(i).setStatusStr(list.get(i).getStatus().intValue());
            list.get(i).setPerfectStatusStr(list.get(i).getPerfectStatus().intValue());

        }

        //也可以不用实体，直接传入标题，标题对应的字段名字，不能为空
        Column<String> colSort = new Column<>("序号", "sort");
        // The second argument is the Client field each column binds to, so renaming that field
        // breaks the column.
        Column<String> colCode = new Column<>("编号", "code");
        Column<String> colName = new Column<>("客户名", "name");
        Column<String> colLable = new Column<>("类型", "label");
        Column<String> colStatus = new Column<>("客户状态", "statusStr");
        Column<String> colRemark = new Column<>("备注", "remark");
        colCode.setWidth(159);
        colName.setWidth(212);
        colLable.setWidth(153);
        colStatus.setWidth(124);
        colRemark.setWidth(210);

        // Completeness text equal to R.string.sale_perfect is drawn in textColor and anything else
        // in baseYellow, both resolved through SkinUtil for the current skin.
        Column<Object> colPerfectStatus = new Column<>("完善状态", "perfectStatusStr", new TextColorDrawFormat<Object>(99) {
            @Override
            public int getColor(Object clientResponse, String perfectStatusStr, int position) {

                if (getContext().getString(R.string.sale_perfect).equals(perfectStatusStr)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
            }
        });


        // Draws the operation text as a button; its text color is textColor and its background
        // comes from buttonBgColor.
        Column<Object> colOperation = new Column<>("操作", "operation", new ButtonColorDrawFormat(5, 69, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String s, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        colOperation.setOnColumnItemClickListener(new Column.OnColumnItemClickListener<Object>() {

            @Override
            public void onClick(Column<Object> column, String s, Object o, int position) {
                Bundle bundle = new Bundle();
                // position indexes the list passed in, which is the helper's full list, so rows
                // from later pages resolve correctly.
                bundle.putLong("id", list.get(position).getId());
                getView().jumpClientDetail(bundle);
                // Stored after the jump so getListByChange can update this row on return.
                targetIndex = position;
                targetId = list.get(position).getId();
            }
        });
        TableData<Client> sample = new TableData<>(
                "客户管理", list, colSort, colCode, colName, colLable, colStatus, colRemark, colPerfectStatus, colOperation);
        getView().showTableData(sample);
    }

    @Override
    public void getListByChange() {
        // When no row has been opened, a full table refresh event is posted instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Assumes 20 rows per page: a targetIndex of 45 gives page 3 and an in-page index of 45 −
        // 40 = 5.
        int pageNumber = (targetIndex / 20) + 1;
        addDisposable(JndSaleApi.getClientPage(mKeyword, pageNumber, mPerfectStatus, mStatus, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                ResponseData<ClientPageBean> responseData = new ResponseData<>(response.body(), ClientPageBean.class);
                // A non-200 reply or missing data does nothing, so the table is left as it was.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int count = responseData.getData().getTotal();
                    List<Client> clients = responseData.getData().getClients();
                    // A changed total means rows were added or removed and positions may have
                    // shifted, so a full refresh is requested.
                    if (count != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int index = targetIndex - (pageNumber - 1) * 20;

                        // The row is patched only if the reloaded page reaches that index and the
                        // client there has the same id; otherwise a full refresh is posted.
                        if (clients != null && clients.size() > index && clients.get(index).getId().compareTo(targetId) == 0) {
                            Client client = clients.get(index);
                            // Replaces the row at the same list position, then rebuilds the whole
                            // table, which reapplies the "-" defaults and sort numbers.
                            mLoadMoreHelper.replace(client, targetIndex);
                            setClientListTable(mLoadMoreHelper.getList());
                        } else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }

            }
        }));
    }
}
