/*
 * Drives a paged, searchable table of plantraw return orders filtered by check status. Search-bar
 * and tab callbacks set keyword and checkStatus, then getPlantrawReturnPage(boolean, boolean)
 * fetches a page, merges it into mLoadMoreHelper's list and rebuilds the whole table from that
 * list. Clicking a row's operation button records targetIndex and targetId before opening the
 * detail screen. This lets the no-argument getPlantrawReturnPage later re-fetch only the page
 * holding that row and swap it in place. It falls back to posting a FragmentTableRefreshEvent when
 * the total or the row id no longer matches.
 */
package com.drarovia.jndstorage.plantraw.returns.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.PlantrawReturnCheckStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawReturnListBean;
import com.drarovia.api.storage.plantraw.out.PlantrawReturn;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.returns.contract.IPlantrawReturnManageContract;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlantrawReturnManagePresenterImpl extends BasePresenterImpl<IPlantrawReturnManageContract.View> implements IPlantrawReturnManageContract.Presenter {

    /**
     * Holds the accumulated rows, the current page number and the server total; both fetch paths
     * read it, and the targeted refresh writes a single row into it.
     */
    private final LoadMoreHelper<PlantrawReturn> mLoadMoreHelper = new LoadMoreHelper<>();
    private String keyword = "";
    /**
     * Starts on NOT_RECEIVE until a tab click overwrites it with tabId - 1.
     */
    private int checkStatus = PlantrawReturnCheckStatus.NOT_RECEIVE.status;

    /**
     * 目标索引
     */
    private int targetIndex = -1;
    /**
     * 目标数据的id
     */
    private Long targetId = -1L;

    /**
     * 获取仓储退料单表
     *
     * @param isShowLoad 是否显示加载弹窗
     * @param isLoadMore 是否加载更多
     */
    @Override
    public void getPlantrawReturnPage(boolean isShowLoad, boolean isLoadMore) {
        // When the helper's next() returns false, nothing is requested and the table keeps its
        // current content.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        getView().showLoading(isShowLoad);
        addDisposable(JndStorageApi.getPlantrawReturnPage(keyword, checkStatus, mLoadMoreHelper.getPageNumber(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawReturnListBean> data = new ResponseData<>(response.body(), PlantrawReturnListBean.class);
                // Page 1 means a fresh query, so the old rows are dropped before appending. This
                // also runs on a failed response, which then renders an empty table.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getPlantrawReturns() != null) {
                        mLoadMoreHelper.addData(data.getData().getPlantrawReturns(), data.getData().getTotal(), keyword);
                    }
                    getView().setTotalCount(data.getData().getTotal());
                    // Load-more stops once the accumulated list size equals the server total.
                    getView().noMoreData(data.getData().getTotal() == mLoadMoreHelper.getList().size());
                    //设置表格
                    setPlantrawReturnTable(mLoadMoreHelper.getList());
                } else {
                    // A non-200 or data-less response still redraws the table from whatever the
                    // helper holds.
                    setPlantrawReturnTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    @Override
    public void getPlantrawReturnPage() {
        // -1 means no operation button has been clicked yet, so there is no single row to refresh.
        if (targetIndex == -1) {
            //没有目标索引，刷新当前页面
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Uses a page size of 20: targetIndex 45 maps to page 45/20+1 = 3.
        int pageNumber = (targetIndex / 20) + 1;
        addDisposable(JndStorageApi.getPlantrawReturnPage(keyword, checkStatus, pageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<PlantrawReturnListBean> data = new ResponseData<>(response.body(), PlantrawReturnListBean.class);
                // A non-200 or data-less response leaves the table as it is.
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<PlantrawReturn> list = data.getData().getPlantrawReturns();
                    //数据不一致直接刷新当前页面
                    if (total != mLoadMoreHelper.getTotal()) {
                        // A changed total means rows were added or removed, so targetIndex may now
                        // point at a different row.
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    //校验展开的数据是否被删除（id不一致直接刷新当前页面）
                    int index = targetIndex - ((pageNumber - 1) * 20);
                    // Offset within the fetched page: for targetIndex 45 on page 3, index = 45 -
                    // 40 = 5. A null or shorter page yields null and forces a full refresh.
                    Long lbId = (list != null && list.size() > index) ? list.get(index).getId() : null;
                    if (lbId != null && lbId.compareTo(targetId) == 0) {
                        PlantrawReturn plantrawReturn = list.get(index);
                        // Replaces only that one row, keeping every other loaded page, and then
                        // redraws.
                        mLoadMoreHelper.replace(plantrawReturn, targetIndex);
                        setPlantrawReturnTable(mLoadMoreHelper.getList());
                    } else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }

    /**
     * 设置退料单列表
     */
    private void setPlantrawReturnTable(List<PlantrawReturn> list) {
        // A null table is shown for an empty list so the view can show its empty state.
        if (list == null || list.size() == 0) {
            getView().showPlantrawReturnTable(null);
            return;
        }
        // Sort is the 1-based display position and is renumbered on every rebuild. init() runs on
        // every row before the columns read their fields.
        for (int i = 0; i < list.size(); i++) {
            PlantrawReturn plantrawReturn = list.get(i);
            plantrawReturn.setSort(i + 1);
            plantrawReturn.init();
        }
        Column sortColumn = new Column<>("序号", "sort");
        Column codeColumn = new Column<>("退料单号", "code");
        Column createDateColumn = new Column<>("退料时间", "createDateStr");
        Column orderCodeColumn = new Column<>("订单号", "orderCode");
        Column productNameColumn = new Column<>("产品名", "productName");
        Column statusColumn = new Column<>("状态", "checkStatusStr");
        // The details label always gets the normal button colour. Any other label is yellow when
        // the user holds the dispose permission and greyed out otherwise.
        Column operationColumn = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                if (getContext().getString(R.string.storage_details).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
                if (SystemInfo.isAuthorization("/storage-server/plantrawReturn/disposePlantrawReturnTask")) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
            }
        });
        codeColumn.setWidth(180);
        createDateColumn.setWidth(167);
        orderCodeColumn.setWidth(218);
        productNameColumn.setWidth(321);
        statusColumn.setWidth(79);
        // Position and id are stored before the permission check, so even a blocked click updates
        // the target used by the targeted refresh.
        operationColumn.setOnColumnItemClickListener((Column column, String value, Object o, int position) -> {
            targetIndex = position;
            targetId = list.get(position).getId();
            // Details always open. Every other label requires the dispose permission.
            if (!getContext().getString(R.string.storage_details).equals(value)
                    && !SystemInfo.isAuthorization("/storage-server/plantrawReturn/disposePlantrawReturnTask")) {
                getView().showMessage("暂无权限");
                return;
            }
            Bundle bundle = new Bundle();
            // The list here is the one passed in, which in every call comes from
            // mLoadMoreHelper.getList(), so position lines up with targetIndex.
            bundle.putLong("id", list.get(position).getId());
            getView().jumpPlantrawReturnDetailFragment(bundle);
        });
        TableData<PlantrawReturn> tableData = new TableData<>("", list, sortColumn, codeColumn, createDateColumn, orderCodeColumn, productNameColumn, statusColumn, operationColumn);
        getView().showPlantrawReturnTable(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // A search replaces keyword and reloads with the loading dialog and isLoadMore false.
        return (word) -> {
            keyword = word;
            getPlantrawReturnPage(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only stores the keyword. Any later refresh, tab switch or load-more request uses
        // it even without a search click.
        return (word) -> {
            keyword = word;
        };
    }

    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        // Tab 1 is selected whatever position is passed in.
        return (segmentTabLayout, tabSelectPosition) -> segmentTabLayout.setCurrentTab(1);
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (tabPosition, tabId, title) -> {
            // Tab ids are one above status codes, so tabId 1 becomes checkStatus 0. The list is
            // then reloaded with the loading dialog.
            checkStatus = tabId - 1;
            getPlantrawReturnPage(true, false);
        };
    }

    @Override
    public void onTableRefresh() {
        // Pull-to-refresh reloads without the loading dialog.
        getPlantrawReturnPage(false, false);
    }

    @Override
    public void onTableLoadMore() {
        // Requests the next page without the loading dialog. The helper may skip the request.
        getPlantrawReturnPage(false, true);
    }

}
