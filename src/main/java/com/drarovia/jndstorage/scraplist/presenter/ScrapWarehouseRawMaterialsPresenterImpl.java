/*
 * Loads PlantrawStorageDetailScrap records a page at a time into a table, filtered by keyword and
 * check status, and updates one row in place after its detail screen returns. The two-argument
 * getBrowsePlantrawStorageDetailScrapPage serves refresh, load-more, search and tab changes. It
 * asks the LoadMoreHelper for the next page, switches the view's loading state, and rebuilds the
 * table from the helper's full list through setPlantrawStorageDetailScrapTable. A click on a row's
 * button stores its index and id. The no-argument overload then fetches the page holding that
 * index again and replaces the row in the helper, or posts a FragmentTableRefreshEvent when the
 * total or the id no longer matches.
 */
package com.drarovia.jndstorage.scraplist.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.storage.PlantrawStorageDetailScrapCheckStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawStorageDetailScrapListBean;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetailScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.scraplist.contract.IScrapWarehouseRawMaterialsContract;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScrapWarehouseRawMaterialsPresenterImpl extends BasePresenterImpl<IScrapWarehouseRawMaterialsContract.View> implements IScrapWarehouseRawMaterialsContract.Presenter {

    /**
     * Keeps the accumulated rows, the current page and the total; a page-1 response clears its
     * list before any new rows are added.
     */
    private final LoadMoreHelper<PlantrawStorageDetailScrap> mLoadMoreHelper = new LoadMoreHelper<>();
    private String keyword = "";
    /**
     * Check-status filter sent with every request; it starts as NOT_AUDIT and is changed only by
     * the tab-click callback.
     */
    private int checkStatus = PlantrawStorageDetailScrapCheckStatus.NOT_AUDIT.status;
    // 编辑或添加即将进行的index
    private int targetIndex = -1;
    /**
     * Id of the row whose detail was opened; the no-argument reload compares it with the fetched
     * row before patching.
     */
    private Long targetId = -1L;

    @Override
    public void getBrowsePlantrawStorageDetailScrapPage(boolean isRefresh, boolean isLoadMore) {

        // When the helper reports no page to fetch, neither the request nor the loading indicator
        // happens.
        if (!mLoadMoreHelper.next(isLoadMore)) return;

        // The indicator is shown only for a refresh; load-more, table refresh and the initial path
        // pass false.
        getView().showLoading(isRefresh);

        addDisposable(JndStorageApi.getBrowsePlantrawStorageDetailScrapPage(
                keyword,
                mLoadMoreHelper.getPageNumber(),
                checkStatus,

                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // Loading is hidden before parsing, on success and failure alike.
                        getView().showLoading(false);
                        ResponseData<PlantrawStorageDetailScrapListBean> data = new ResponseData<>(response.body(), PlantrawStorageDetailScrapListBean.class);
                        // The list is cleared on page 1 before the response code is checked. A
                        // failed first-page response therefore leaves an empty list, and the table
                        // is sent to the view as null.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            mLoadMoreHelper.getList().clear();
                        }
                        if (data.getCode() == 200 && data.getData() != null) {

                            if (data.getData().getPlantrawStorageDetailScraps() != null) {
                                mLoadMoreHelper.addData(
                                        data.getData().getPlantrawStorageDetailScraps(),
                                        data.getData().getTotal(),
                                        keyword);
                            }
                            getView().setTotalCount(data.getData().getTotal());
                            // Reports no more data once the held rows reach the total. For
                            // example, with a total of 45, pages of 20, 20 and 5 give 45 rows and
                            // report true.
                            getView().noMoreData(data.getData().getTotal() == mLoadMoreHelper.getList().size());
                            setPlantrawStorageDetailScrapTable(mLoadMoreHelper.getList());
                            // return skips the redraw below, which serves a non-200 or null-data
                            // response by showing the rows already held.
                            return;
                        }
                        setPlantrawStorageDetailScrapTable(mLoadMoreHelper.getList());
                    }
                }));
    }

    @Override
    public void getBrowsePlantrawStorageDetailScrapPage() {
        // Nothing has been opened yet, so there is no row to patch, and a full table refresh is
        // requested instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 每页20条
        int pageNum = (targetIndex / 20) + 1;

        // The target row's page is fetched again. For example, targetIndex 19 gives page 1 and pos
        // 19, while targetIndex 20 gives page 2 and pos 0.
        addDisposable(JndStorageApi.getBrowsePlantrawStorageDetailScrapPage(
                keyword,
                pageNum,
                checkStatus,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<PlantrawStorageDetailScrapListBean> data = new ResponseData<>(response.body(), PlantrawStorageDetailScrapListBean.class);
                        if (data.getCode() == 200 && data.getData() != null) {
                            int total = data.getData().getTotal();
                            List<PlantrawStorageDetailScrap> plantrawStorageDetailScrapList = data.getData().getPlantrawStorageDetailScraps();
                            // A different total means positions may have shifted, so the whole
                            // table is refreshed instead of one row.
                            if (total != mLoadMoreHelper.getTotal()) {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                return;
                            } else {
                                int pos = targetIndex - (pageNum - 1) * 20;
                                // The row is replaced only when pos lies inside the returned page
                                // and the id there still equals targetId. A non-200 response does
                                // nothing at all.
                                if (plantrawStorageDetailScrapList != null && plantrawStorageDetailScrapList.size() > pos
                                        && plantrawStorageDetailScrapList.get(pos).getId().compareTo(targetId) == 0) {
                                    PlantrawStorageDetailScrap detailScrap = plantrawStorageDetailScrapList.get(pos);
                                    mLoadMoreHelper.replace(detailScrap, targetIndex);
                                    setPlantrawStorageDetailScrapTable(mLoadMoreHelper.getList());
                                } else {
                                    EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                }
                            }
                        }

                    }
                }
        ));

    }

    //设置表格数据
    private void setPlantrawStorageDetailScrapTable(List<PlantrawStorageDetailScrap> plantrawStorageDetailScraps) {
        // Null or empty input sends null to the view instead of an empty table.
        if (plantrawStorageDetailScraps == null || plantrawStorageDetailScraps.size() == 0) {
            getView().showPlantrawStorageDetailScrapTable(null);
            return;
        }
        // Each rebuild re-initialises every row and numbers it from 1 by its place in the full
        // held list.
        for (int i = 0; i < plantrawStorageDetailScraps.size(); i++) {
            PlantrawStorageDetailScrap obj = plantrawStorageDetailScraps.get(i);
            obj.init();
            obj.setSort(i + 1);
        }
        Column sort = new Column<>("序号", "sort");
        Column code = new Column<>("报废单号", "code");
        Column plantrawCode = new Column<>("原料编号", "plantrawCode");
        Column plantrawName = new Column<>("商品名", "plantrawNameStr");
        Column plantrawDescription = new Column<>("标准中文名", "plantrawDescriptionStr");
        Column createDate = new Column<>("报废日期", "createDateStr");
        Column scrapWeight = new Column<>("报废重量(kg)", "scrapWeightStr");
        Column checkStatus = new Column<>("状态", "checkStatusStr");
        // The button column gets its draw format at construction, and its color follows the
        // current skin's buttonBgColor through SkinUtil.
        Column operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(70f) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        // The sort and operation columns keep the library's default width.
        code.setWidth(164);
        plantrawCode.setWidth(164);
        plantrawName.setWidth(157);
        plantrawDescription.setWidth(177);
        createDate.setWidth(109);
        scrapWeight.setWidth(94);
        checkStatus.setWidth(94);

        // position indexes the full held list passed in, so targetIndex counts across all loaded
        // pages. It and targetId are set before the detail jump.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            targetIndex = position;
            targetId = plantrawStorageDetailScraps.get(targetIndex).getId();

            Bundle bundle = new Bundle();
            bundle.putLong("id", plantrawStorageDetailScraps.get(position).getId());
            getView().jumpPlantrawWarehouseScrapDetailFragment(bundle);
        });

        TableData<PlantrawStorageDetailScrap> tableData = new TableData<>(
                "",
                plantrawStorageDetailScraps,
                sort, code, plantrawCode, plantrawName, plantrawDescription, createDate, scrapWeight, checkStatus, operation
        );
        getView().showPlantrawStorageDetailScrapTable(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // A search stores the text and reloads as a refresh, which shows the loading indicator.
        return keyword -> {
            ScrapWarehouseRawMaterialsPresenterImpl.this.keyword = keyword;
            getBrowsePlantrawStorageDetailScrapPage(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Edits only store the text; nothing reloads until a search, a tab click or a table
        // refresh.
        return keyword -> ScrapWarehouseRawMaterialsPresenterImpl.this.keyword = keyword;
    }


    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        // Whatever position is selected, the layout is set to tab 1.
        return (tabLayout, position) -> {
            tabLayout.setCurrentTab(1);
        };
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (position, checkStatus, checkStatusStr) -> {
            // A tab reporting status 0 is stored as -1, and other values are used as given. Either
            // way the list then reloads as a refresh.
            if (checkStatus == 0){
                ScrapWarehouseRawMaterialsPresenterImpl.this.checkStatus = checkStatus-1;
            }else {
                ScrapWarehouseRawMaterialsPresenterImpl.this.checkStatus = checkStatus;
            }

            getBrowsePlantrawStorageDetailScrapPage(true, false);
        };
    }

    @Override
    public void onTableRefresh() {
        // Pull-to-refresh reloads without the loading indicator, since neither flag is true.
        this.getBrowsePlantrawStorageDetailScrapPage(false, false);
    }

    @Override
    public void onTableLoadMore() {
        // Load-more asks the helper for the following page. The held list is kept rather than
        // cleared, unless the helper's page number is 1.
        this.getBrowsePlantrawStorageDetailScrapPage(false, true);
    }
}
