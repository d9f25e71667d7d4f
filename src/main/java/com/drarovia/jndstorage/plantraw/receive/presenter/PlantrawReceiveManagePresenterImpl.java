/*
 * Drives the paged list of material receive orders. Each request sends the current keyword, page
 * number, check status and beyond filter, collects rows in a LoadMoreHelper and turns them into a
 * SmartTable for the view. Search, tab and table listeners only update those filter fields, then
 * reload from the first page or fetch the next page. Clicking a row's operation button records its
 * position and id before the detail screen opens. The no-argument getPlantrawReceivePage can then
 * re-fetch only that row's page and patch the one row in place, or post a
 * FragmentTableRefreshEvent when the patch cannot be trusted.
 */
package com.drarovia.jndstorage.plantraw.receive.presenter;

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
import com.drarovia.api.annotate.storage.PlantrawReceiveBeyond;
import com.drarovia.api.annotate.storage.PlantrawReceiveCheckStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawReceiveListBean;
import com.drarovia.api.storage.plantraw.out.PlantrawReceive;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.contract.IPlantrawReceiveManageContract;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 领取单管理
 */
public class PlantrawReceiveManagePresenterImpl extends BasePresenterImpl<IPlantrawReceiveManageContract.View> implements IPlantrawReceiveManageContract.Presenter {

    /**
     * Holds the page counter, the collected rows and the server total, which the paged load, the
     * single-row refresh and the table builder all share.
     */
    private final LoadMoreHelper<PlantrawReceive> mLoadMoreHelper = new LoadMoreHelper<>();
    private String keyword = "";
    /**
     * Filter values are sent with every page request. They start at the not-issued status and the
     * all option, and only onTabClickListener changes them.
     */
    private int checkStatus = PlantrawReceiveCheckStatus.NOT_ISSUE.status;
    private int beyond = PlantrawReceiveBeyond.ALL.status;
    /**
     * Position and id of the row whose operation button was last clicked. A position of -1 means
     * no row has been clicked yet, so the single-row refresh falls back to a full refresh event.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    @Override
    public void getPlantrawReceivePage(boolean isLoading, boolean isLoadMore) {
        //没有更多了
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        // isLoading lets refresh and load-more calls skip the loading indicator that search and
        // tab changes show.
        getView().showLoading(isLoading);
        addDisposable(JndStorageApi.getPlantrawReceivePage(keyword, mLoadMoreHelper.getPageNumber(), checkStatus, beyond, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawReceiveListBean> response1 = new ResponseData<>(response.body(), PlantrawReceiveListBean.class);
                // The list is cleared only when the first page's response arrives, so the old rows
                // stay visible until then. If the first page fails, the table is redrawn empty.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (response1.getCode() == 200 && response1.getData() != null) {
                    if (response1.getData().getPlantrawReceives() != null) {
                        mLoadMoreHelper.addData(response1.getData().getPlantrawReceives(), response1.getData().getTotal(), keyword);
                    }
                    getView().setTotalCount(response1.getData().getTotal());
                    // noMoreData is true when the rows held equal the server total, e.g. a total
                    // of 45 after pages of 20, 20 and 5.
                    getView().noMoreData(response1.getData().getTotal() == mLoadMoreHelper.getList().size());
                    setPlantrawReceiveTable(mLoadMoreHelper.getList());
                } else {
                    // A non-200 code or empty data still redraws the table from the rows already
                    // held.
                    setPlantrawReceiveTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    /**
     * 获取领取单更新后的数据
     */
    @Override
    public void getPlantrawReceivePage() {
        // With no clicked row there is nothing to patch, so a full refresh of the table is
        // requested.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 每页20条，计算目标所在页码
        int pageNumber = targetIndex / 20 + 1;
        // Example: targetIndex 45 requests page 45 / 20 + 1 = 3.
        addDisposable(JndStorageApi.getPlantrawReceivePage(keyword, pageNumber,
                checkStatus, beyond, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<PlantrawReceiveListBean> response1 = new ResponseData<>(response.body(), PlantrawReceiveListBean.class);
                        if (response1.getCode() == 200 && response1.getData() != null) {
                            int total = response1.getData().getTotal();
                            List<PlantrawReceive> plantrawReceives = response1.getData().getPlantrawReceives();
                            // If the total differs from the one held, the row at this position may
                            // now be a different record, so the whole table is reloaded.
                            if (total != mLoadMoreHelper.getTotal()) {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                return;
                            }
                            // Offset of the target inside the fetched page; for targetIndex 45 on
                            // page 3 this is 45 - 40 = 5.
                            int index = targetIndex - (pageNumber - 1) * 20;
                            // The row is patched only if the fetched page still holds the same id
                            // at the same offset. A shorter page or a different id triggers a full
                            // refresh.
                            if (plantrawReceives != null && plantrawReceives.size() > index && plantrawReceives.get(index).getId().compareTo(targetId) == 0) {//分页触发的id与获取的id是一致的
                                PlantrawReceive item = plantrawReceives.get(index);
                                // replace writes the fetched row into the held list at
                                // targetIndex, and the table is then rebuilt from that list.
                                mLoadMoreHelper.replace(item, targetIndex);
                                setPlantrawReceiveTable(mLoadMoreHelper.getList());
                            } else {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            }
                        }
                    }
                }));
    }

    /**
     * Rebuilds the whole table on every call; a null or empty list is shown as a null table.
     */
    private void setPlantrawReceiveTable(List<PlantrawReceive> list) {
        if (list == null || list.size() == 0) {
            getView().showPlantrawReceiveTable(null);
        } else {
            for (int i = 0; i < list.size(); i++) {
                PlantrawReceive mPlantrawReceive = list.get(i);
                // Row numbers are 1-based and follow list order, so every rebuild reassigns them.
                mPlantrawReceive.setSort(i + 1);
                mPlantrawReceive.init();
            }
            // Each column's second argument must match a property name of PlantrawReceive, since
            // the table reads cell values by that name.
            Column<PlantrawReceive> sort = new Column<>("序号", "sort");
            Column<PlantrawReceive> code = new Column<>("领料单号", "code");
            Column<PlantrawReceive> orderCode = new Column<>("订单号", "orderCode");
            Column<PlantrawReceive> productName = new Column<>("产品名", "productName");
            Column<PlantrawReceive> editDateStr = new Column<>("领料时间", "editDateStr");
            Column<PlantrawReceive> typeString = new Column<>("领料类型", "typeStr");
            Column<PlantrawReceive> checkStatusStr = new Column<>("状态", "checkStatusStr");
            Column<PlantrawReceive> beyondStr = new Column<>("是否多发料", "beyondStr");
            Column<PlantrawReceive> residueStatusStr = new Column<>("是否剩余", "residueStatusStr");
            Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
                @Override
                protected int getColor(String name, int row) {
                    int color;
                    // The to-issue button is yellow only when the user holds the grant permission
                    // and uses the disabled color otherwise. Every other button label uses the
                    // normal button color.
                    if (getContext().getString(R.string.storage_to_issue).equals(name)) {
                        if (SystemInfo.isAuthorization("/storage-server/plantrawGrant/addPlantrawGrant")) {
                            color = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                        } else {
                            color = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                        }
                    } else {
                        color = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                    }

                    return color;
                }
            });
            code.setWidth(133);
            orderCode.setWidth(136);
            productName.setWidth(247);
            editDateStr.setWidth(125);
            typeString.setWidth(88);
            checkStatusStr.setWidth(81);
            beyondStr.setWidth(78);
            residueStatusStr.setWidth(76);
            operation.setOnColumnItemClickListener((column, value, t, position) -> {
                // The position and id are stored before the permission check, so they are set even
                // when navigation is refused.
                targetIndex = position;
                targetId = list.get(position).getId();
                if (getContext().getString(R.string.storage_to_issue).equals(value)) {
                    // Only the to-issue action needs the grant permission; other button labels
                    // always open the detail screen.
                    if (!SystemInfo.isAuthorization("/storage-server/plantrawGrant/addPlantrawGrant")) {
                        getView().showMessage("暂无权限");
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpPlantrawReceiveDetailFragment(bundle);
            });
            TableData<PlantrawReceive> tableData = new TableData<>("", list, sort, code, orderCode, productName, editDateStr,
                    typeString, checkStatusStr, beyondStr, residueStatusStr, operation);
            getView().showPlantrawReceiveTable(tableData);
        }
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // A search stores the submitted keyword and reloads from page one with the loading
        // indicator.
        return keyword -> {
            this.keyword = keyword;
            getPlantrawReceivePage(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only stores the keyword and sends no request; the next refresh or load more uses
        // it.
        return keyword -> this.keyword = keyword;
    }

    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        // Selecting a segment switches the control to the other one: position 0 selects 1, and any
        // other position selects 0.
        return (segmentTabLayout, position) -> {
            if (position == 0) {
                segmentTabLayout.setCurrentTab(1);
            } else {
                segmentTabLayout.setCurrentTab(0);
            }
        };
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (tabIndex, value, data) -> {
            if (tabIndex == 0) {
                // The first tab sets the check status to the clicked value minus one, e.g. value 2
                // gives 1.
                checkStatus = value - 1;
            } else {
                // For the other tab, values map as 0 to -1, 1 to 1, 2 to 0 and any v above 2 to v
                // - 2, e.g. 3 to 1.
                if (value == 0) {
                    beyond = value - 1;
                } else if (value == 1) {
                    beyond = value;
                } else {
                    beyond = value - 2;
                }
            }
            // Any filter change reloads from the first page with the loading indicator.
            getPlantrawReceivePage(true, false);
        };
    }

    @Override
    public void onTableRefresh() {
        // Both table callbacks load without the loading indicator: refresh starts over at page
        // one, and load more asks for the next page.
        getPlantrawReceivePage(false, false);
    }

    @Override
    public void onTableLoadMore() {
        getPlantrawReceivePage(false, true);
    }
}
