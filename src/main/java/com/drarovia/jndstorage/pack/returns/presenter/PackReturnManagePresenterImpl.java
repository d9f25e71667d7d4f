/*
 * Drives a paged, searchable table of pack returns filtered by receive status. Searches and status
 * taps store the keyword or status in fields and reload through getPackReturnPage, which gathers
 * pages in mLoadMoreHelper and rebuilds the table through setTableData. Clicking a row's operation
 * button records its index and id; getListByChange later refetches only the page holding that row
 * and swaps it in, or posts a FragmentTableRefreshEvent for a full refresh when it cannot. The row
 * lookup in getListByChange assumes pages of 20 rows.
 */
package com.drarovia.jndstorage.pack.returns.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PackReturnCheckStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackReturnPageOut;
import com.drarovia.api.storage.out.PackReturn;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.returns.contract.IPackReturnManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackReturnManagePresenterImpl extends BasePresenterImpl<IPackReturnManageContract.View> implements IPackReturnManageContract.Presenter {
    private String mKeyword = "";
    /**
     * The list opens filtered to returns not yet received.
     */
    private int mStatus = PackReturnCheckStatus.NOT_RECEIVE.status;
    private final LoadMoreHelper<PackReturn> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Position and id of the last clicked row in mLoadMoreHelper's list; -1 means no row has been
     * clicked yet.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    @Override
    public void getPackReturnPage(Boolean start, Boolean isLoadMore) {
        // The blocking progress shows only for a fresh search or filter change, where both flags
        // are false; refresh and load-more calls skip it.
        if(!start && !isLoadMore){
            getView().startProgress(false);
        }

        // No request is made when the helper's next(start) returns false.
        if (mLoadMoreHelper.next(start)) {
            addDisposable(JndStorageApi.getPackReturnPage(mStatus,mKeyword, mLoadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData<GetPackReturnPageOut> result = new ResponseData<>(response.body(), GetPackReturnPageOut.class);
                    if (result.getCode() == 200 && result.getData() != null) {
                        GetPackReturnPageOut out = result.getData();
                        List<PackReturn> list = out.getPackReturns();
                        getView().setTotalCount(out.getTotal());
                        if (null != list) {
                            // All pages gathered so far are redrawn as one table and the load
                            // status becomes 1; a null list on page 1 sets status 3 instead.
                            mLoadMoreHelper.addData(list, result.getData().getTotal(), mKeyword);
                            setTableData(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                        }
                    } else {
                        // Only a non-200 or empty-data response ends the refresh and load-more
                        // state here.
                        getView().finishLoadMoreAndRefresh();
                    }
                }
            }));
        }
    }

    @Override
    public SearchBarView.SearchClickListener onSearch() {
        return keyword -> {
            mKeyword = keyword;
            getPackReturnPage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange onTextChange() {
        // Typing only updates the keyword; nothing is fetched until a search is submitted.
        return keyword -> {
            mKeyword = keyword;
        };
    }

    @Override
    public Action0<Integer> onReceiveStatusClickListener() {
        return p -> {
            // Tabs 0, 1 and 2 map to ALL, NOT_RECEIVE and HAVE_RECEIVED; any other value keeps the
            // current status but still reloads.
            switch (p) {
                case 0:
                    mStatus = PackReturnCheckStatus.ALL.status;
                    break;
                case 1:
                    mStatus = PackReturnCheckStatus.NOT_RECEIVE.status;
                    break;
                case 2:
                    mStatus = PackReturnCheckStatus.HAVE_RECEIVED.status;
                    break;
            }
            getPackReturnPage(false, false);
        };
    }

    //表格填充数据
    private void setTableData(List<PackReturn> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            return;
        }
        // Rows are numbered from 1 in list order, and only not-received rows get the operation
        // text.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + 1);
            list.get(i).init();
            if(list.get(i).getCheckStatus() == PackReturnCheckStatus.NOT_RECEIVE.status){
                list.get(i).setOperation("去接收");
            }
        }
        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("退料单号", "code");
        Column<String> returnDateStr = new Column<>("退料时间", "returnDateStr");
        Column<String> orderCode = new Column<>("订单号", "orderCode");
        Column<String> orderName = new Column<>("订单名", "orderName");
        Column<String> checkStatus = new Column<>("状态", "checkStatusStr");

        code.setWidth(180);
        returnDateStr.setWidth(167);
        orderCode.setWidth(219);
        orderName.setWidth(317);
        checkStatus.setWidth(70);

        // The operation column draws each cell as a button whose fill is chosen per row by
        // getColor.
        Column<String> operation = new Column<String>("操作", "operation", new ButtonColorDrawFormat<String>(5, 80.0F, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String s, int position) {
               // Buttons use the default background, except not-received rows, which turn yellow
               // when the user holds the dispose permission and take the disabled color otherwise.
               int DefaultBackgroudColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.buttonBgColor)); //默认颜色
               if(list.get(position).getCheckStatus() == PackReturnCheckStatus.NOT_RECEIVE.status){
                   if(SystemInfo.isAuthorization("/storage-server/packReturn/disposePackReturnTask")){
                       DefaultBackgroudColor = ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow));
                   }else{
                       DefaultBackgroudColor = ContextCompat.getColor(getContext(),SkinUtil.getInstance().getColorResourceName(getContext(),R.color.buttonDisableColor));
                   }
               }
               return DefaultBackgroudColor;
            }
        });

        // The index refers to the same list captured here, which is mLoadMoreHelper's full list,
        // so it matches targetIndex use in getListByChange.
        operation.setOnColumnItemClickListener((column, value, o, index) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id",list.get(index).getId());
            if(list.get(index).getCheckStatus() == PackReturnCheckStatus.NOT_RECEIVE.status){
                if(SystemInfo.isAuthorization("/storage-server/packReturn/disposePackReturnTask")){
                    getView().jumpDetail(bundle);
                }else{
                    getView().showMessage("暂无权限");
                }
            }else{
                getView().jumpDetail(bundle);
            }
            // The index and id are recorded even when permission is missing, so getListByChange
            // will still try to refresh that row.
            targetIndex = index;
            targetId = list.get(index).getId();
        });

        TableData<PackReturn> tableData = new TableData<>("", list, sort, code, returnDateStr, orderCode, orderName,checkStatus,operation);
        getView().showTableData(tableData);
    }

    @Override
    public void getListByChange() {
        // With no clicked row there is nothing to patch, so a full refresh is posted instead.
        if(targetIndex == -1){
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }

        // Finds the page holding the clicked row, assuming 20 rows per page: targetIndex 45 gives
        // page 45 / 20 + 1 = 3 and itemIndex 45 - 40 = 5.
        int page = targetIndex / 20 + 1;
        addDisposable(JndStorageApi.getPackReturnPage(mStatus, mKeyword, page, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetPackReturnPageOut> pageOutResponseData = new ResponseData<>(response.body(), GetPackReturnPageOut.class);
                if(pageOutResponseData.getCode() == 200 && pageOutResponseData.getData()!=null){
                    int total = pageOutResponseData.getData().getTotal();
                    List<PackReturn> list = pageOutResponseData.getData().getPackReturns();
                    // A changed total means rows may have shifted, so the stored index could point
                    // at another record and a full refresh is posted.
                    if(total != mLoadMoreHelper.getTotal()){
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }else{
                        int itemIndex = targetIndex - (page-1)*20;
                        // The row is swapped in only when the same position still holds the same
                        // id; otherwise a full refresh is posted. A non-200 response does nothing.
                        if(list != null && list.size() > itemIndex && list.get(itemIndex).getId().compareTo(targetId) == 0){
                            PackReturn packReturn = list.get(itemIndex);
                            mLoadMoreHelper.replace(packReturn,targetIndex);
                            setTableData(mLoadMoreHelper.getList());
                        }else{
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));
    }

}
