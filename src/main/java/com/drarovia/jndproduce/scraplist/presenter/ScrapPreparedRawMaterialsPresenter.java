/*
 * Loads raw-material scrap sheets page by page from the storage API, caches them in a
 * LoadMoreHelper and renders the cached list as a table in the view. The search bar sets keyword
 * and the tab bar sets checkStatus, and both page requests send those values. Refresh and
 * load-more go through the two-argument loader. Clicking a row's detail button records its index
 * and ID before opening the detail screen. The no-argument loader then re-fetches the page
 * containing that row and replaces it in the cache, or posts a FragmentTableRefreshEvent when the
 * total or the row's ID no longer match.
 */
package com.drarovia.jndproduce.scraplist.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.storage.PlantrawOperationScrapCheckStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawOperationScrapListBean;
import com.drarovia.api.storage.plantraw.out.PlantrawOperationScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.scraplist.contract.IScrapPreparedRawMaterialsContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已备料原料报废单列表
 */
public class ScrapPreparedRawMaterialsPresenter extends BasePresenterImpl<IScrapPreparedRawMaterialsContract.View> implements IScrapPreparedRawMaterialsContract.Presenter {

    /**
     * Shared cache of loaded rows, page number and server total, used by both the paging loader
     * and the single-row refresh.
     */
    private LoadMoreHelper<PlantrawOperationScrap> mLoadMoreHelper = new LoadMoreHelper<>();
    private String keyword = "";
    // 审核状态，默认未审核
    private int checkStatus = PlantrawOperationScrapCheckStatus.NOT_AUDIT.status;
    // 当前选中行索引
    private int targetIndex = -1;
    // 当前选中行ID
    private Long targetId = -1L;

    @Override
    public void getBrowsePlantrawOperationScrapPage(boolean isShowLoading, boolean bIsAdd) {
        // When next(bIsAdd) returns false the request is skipped and the loading indicator is not
        // shown.
        if (!mLoadMoreHelper.next(bIsAdd)) {
            return;
        }

        getView().showLoading(isShowLoading);
        addDisposable(JndStorageApi.getBrowsePlantrawOperationScrapPage(
                keyword,
                mLoadMoreHelper.getPageNumber(),
                checkStatus,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<PlantrawOperationScrapListBean> data = new ResponseData(response.body(), PlantrawOperationScrapListBean.class);
                        // Clearing happens before the code check, so a failed first page leaves
                        // the table empty.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            mLoadMoreHelper.getList().clear();
                        }
                        if (data.getCode() == 200 && data.getData() != null) {
                            if (data.getData().getPlantrawOperationScraps() != null) {
                                mLoadMoreHelper.addData(
                                        data.getData().getPlantrawOperationScraps(),
                                        data.getData().getTotal(),
                                        keyword
                                );
                            }
                            getView().setTotalCount(data.getData().getTotal());
                            // Paging ends once the cache size equals the server total, e.g. 20 +
                            // 20 + 3 rows against a total of 43.
                            getView().noMoreData(data.getData().getTotal() == mLoadMoreHelper.getList().size());
                            setPlantrawOperationScrapTable(mLoadMoreHelper.getList());
                        } else {
                            // On a non-200 code or missing data, the existing cache is drawn
                            // again.
                            setPlantrawOperationScrapTable(mLoadMoreHelper.getList());
                        }
                    }
                }
        ));
    }

    @Override
    public void getBrowsePlantrawOperationScrapPage() {
        if (targetIndex == -1) {
            // 没有选择行，直接用当前页刷新数据
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Page size is taken as 20: a clicked index of 19 is on page 1, index 20 on page 2.
        int targetPageNumber = (targetIndex / 20) + 1;
        addDisposable(JndStorageApi.getBrowsePlantrawOperationScrapPage(
                keyword,
                targetPageNumber,
                checkStatus,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<PlantrawOperationScrapListBean> responseData = new ResponseData(response.body(), PlantrawOperationScrapListBean.class);
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            int total = responseData.getData().getTotal();
                            List<PlantrawOperationScrap> list = responseData.getData().getPlantrawOperationScraps();
                            // If the server total differs from the cached total, rows have shifted
                            // and the patch cannot be trusted.
                            if (total != mLoadMoreHelper.getTotal()) {
                                // 列表数据总数与当前数据列表数量不一致，此数据非缓存数据，直接用当前页刷新数据
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                return;
                            }
                            // 目标行在当前页中的索引
                            int index = targetIndex - (targetPageNumber - 1) * 20;
                            // The size check guards get(index) when the page came back shorter;
                            // the ID check confirms the same sheet still sits there.
                            if (list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                                // 查询结果目标行与当前点击行ID相等，刷新当前点击行数据
                                PlantrawOperationScrap scrap = list.get(index);
                                // 更新缓存
                                mLoadMoreHelper.replace(scrap, targetIndex);
                                // 刷新表格数据
                                setPlantrawOperationScrapTable(mLoadMoreHelper.getList());
                            } else {
                                // 查询结果与当前缓存数据不一致，数据被修改，直接用当前页刷新数据
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            }
                        }
                    }
                }
        ));
    }

    /**
     * Null or empty lists pass null to the view. Every redraw renumbers sort from 1, calls init
     * and sets the button label before columns bind to fields by name.
     */
    private void setPlantrawOperationScrapTable(List<PlantrawOperationScrap> list) {
        if (list == null || list.size() == 0) {
            getView().showPlantrawOperationScrapTable(null);
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            PlantrawOperationScrap scrap = list.get(i);
            scrap.setSort(i + 1);
            scrap.init();

            scrap.setOperation("详情");
        }

        Column<Object> columnSort = new Column<>("序号", "sort");
        Column<Object> code = new Column<>("报废单号", "code");
        Column<Object> scrapOrganizationName = new Column<>("报废部门", "scrapOrganizationName");
        Column<Object> orderCode = new Column<>("订单号", "orderCode");
        Column<Object> productName = new Column<>("产品名", "productName");
        Column<Object> createDateStr = new Column<>("报废日期", "createDateStr");
        Column<Object> checkStatusStr = new Column<>("状态", "checkStatusStr");
        Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // The skin colour is looked up with the presenter's context on each draw.
                return ContextCompat.getColor(ScrapPreparedRawMaterialsPresenter.this.getContext(), SkinUtil.getInstance().getColorResourceName(ScrapPreparedRawMaterialsPresenter.this.getContext(), R.color.buttonBgColor));
            }
        });
        code.setWidth(178);
        scrapOrganizationName.setWidth(178);
        orderCode.setWidth(171);
        productName.setWidth(192);
        createDateStr.setWidth(134);
        checkStatusStr.setWidth(103);

        // position indexes the drawn list, which is the cache list, so the stored index matches
        // the cache for the later replace.
        operation.setOnColumnItemClickListener((column, value, data, position) -> {
            targetIndex = position;
            targetId = list.get(position).getId();

            Bundle bundle = new Bundle();
            // 当前点击行报废单ID
            bundle.putLong("id", list.get(position).getId());
            getView().jumpPlantrawOperationScrapDetailFragment(bundle);
        });

        TableData<PlantrawOperationScrap> planTableData = new TableData<PlantrawOperationScrap>("",
                list,
                columnSort,
                code,
                scrapOrganizationName,
                orderCode,
                productName,
                createDateStr,
                checkStatusStr,
                operation
        );
        getView().showPlantrawOperationScrapTable(planTableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Saves the keyword and reloads without appending, replacing the current rows.
        return keyword -> {
            this.keyword = keyword;
            getBrowsePlantrawOperationScrapPage(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Only records the text; the list is not reloaded until a search click, refresh or tab
        // change.
        return keyword -> this.keyword = keyword;
    }

    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        // The position argument is ignored; the second tab is always selected.
        return (view, temp) -> {
            view.setCurrentTab(1);
        };
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (type, index, text) -> {
            // Tab index is shifted down by one: tab 0 sends -1, tab 1 sends 0, tab 2 sends 1, and
            // every tab click reloads.
            checkStatus = index - 1;
            getBrowsePlantrawOperationScrapPage(true, false);
        };
    }

    @Override
    public void onTableRefresh() {
        // Refresh reloads without appending and without the loading indicator.
        getBrowsePlantrawOperationScrapPage(false, false);
    }

    @Override
    public void onTableLoadMore() {
        // bIsAdd true makes next move to the following page so its rows are appended.
        getBrowsePlantrawOperationScrapPage(false, true);
    }
}
