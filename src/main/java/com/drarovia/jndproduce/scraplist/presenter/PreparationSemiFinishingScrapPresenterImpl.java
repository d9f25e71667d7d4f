/*
 * Loads semi-finished scrap sheets page by page from the storage API, caches them in a
 * LoadMoreHelper and turns the cached list into a table for the view. The search bar and tab
 * listeners set keyword and checkStatus, and both page requests send those values. Refresh and
 * load-more go through the two-argument loader. Clicking a row's operation button records that
 * row's index and ID and opens its detail screen. The no-argument loader later re-fetches only the
 * page holding that row and patches it into the cache, or posts a FragmentTableRefreshEvent when
 * the cache no longer matches the server.
 */
package com.drarovia.jndproduce.scraplist.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.produce.out.GetAllHalfConfectScrapByConfectInfoIdOut;
import com.drarovia.api.produce.out.HalfConfectScrap;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.scraplist.contract.IPreparationSemiFinishingScrapContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 半成品报废单列表
 */
public class PreparationSemiFinishingScrapPresenterImpl extends BasePresenterImpl<IPreparationSemiFinishingScrapContract.View> implements IPreparationSemiFinishingScrapContract.Presenter {

    /**
     * Shared cache of the rows loaded so far, the current page number and the server total; the
     * paging loader and the single-row refresh both read and change it.
     */
    private LoadMoreHelper<HalfConfectScrap> mLoadMoreHelper = new LoadMoreHelper<>();
    // 搜索关键字
    private String keyword = "";
    // 审核状态
    private int checkStatus = 1;
    // 当前选中行索引
    private int targetIndex = -1;
    // 当前选中行ID
    private Long targetId = -1L;

    @Override
    public void getHalfConfectScrapPage(boolean isShowLoading, boolean bIsAdd) {
        // next(bIsAdd) moves the helper to the page to request; when it returns false, no request
        // is made and the loading state is left untouched.
        if (!mLoadMoreHelper.next(bIsAdd)) {
            return;
        }
        getView().showLoading(isShowLoading);
        addDisposable(JndStorageApi.getHalfConfectScrapPage(
                keyword,
                mLoadMoreHelper.getPageNumber(),
                checkStatus,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<GetAllHalfConfectScrapByConfectInfoIdOut> data = new ResponseData(response.body(), GetAllHalfConfectScrapByConfectInfoIdOut.class);
                        // Page 1 starts a new list, so the old rows are dropped before the
                        // response code is checked; a failed first page therefore shows an empty
                        // table.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            mLoadMoreHelper.getList().clear();
                        }
                        if (data.getCode() == 200 && data.getData() != null) {
                            if (data.getData().getHalfConfectScraps() != null) {
                                mLoadMoreHelper.addData(
                                        data.getData().getHalfConfectScraps(),
                                        data.getData().getTotal(),
                                        keyword
                                );
                            }
                            getView().setTotalCount(data.getData().getTotal());
                            // noMoreData turns true once the cached row count equals the server
                            // total, e.g. total 45 after pages of 20, 20 and 5.
                            getView().noMoreData(data.getData().getTotal() == mLoadMoreHelper.getList().size());
                            setTableData(mLoadMoreHelper.getList());
                        } else {
                            // On a non-200 code or missing data, the table is redrawn from
                            // whatever the cache still holds.
                            setTableData(mLoadMoreHelper.getList());
                        }
                    }
                }
        ));
    }

    @Override
    public void getHalfConfectScrapPage() {
        if (targetIndex == -1) {
            // 没有选择行，直接用当前页刷新数据
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Pages are taken to hold 20 rows, so a clicked index of 45 is re-fetched from page 45 /
        // 20 + 1 = 3.
        int targetPageNumber = (targetIndex / 20) + 1;
        addDisposable(JndStorageApi.getHalfConfectScrapPage(
                keyword,
                targetPageNumber,
                checkStatus,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<GetAllHalfConfectScrapByConfectInfoIdOut> responseData = new ResponseData(response.body(), GetAllHalfConfectScrapByConfectInfoIdOut.class);
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            int total = responseData.getData().getTotal();
                            List<HalfConfectScrap> list = responseData.getData().getHalfConfectScraps();
                            // A changed total means rows were added or removed on the server, so
                            // cached indexes may be shifted and only a full reload is reliable.
                            if (total != mLoadMoreHelper.getTotal()) {
                                // 列表数据总数与当前数据列表数量不一致，此数据非缓存数据，直接用当前页刷新数据
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                return;
                            }
                            // 目标行在当前页中的索引
                            int index = targetIndex - (targetPageNumber - 1) * 20;
                            // The row at that position must still carry the clicked ID; a shorter
                            // page or a different ID means the order changed.
                            if (list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                                // 查询结果目标行与当前点击行ID相等，刷新当前点击行数据
                                HalfConfectScrap scrap = list.get(index);
                                // 更新缓存
                                mLoadMoreHelper.replace(scrap, targetIndex);
                                // 刷新表格数据
                                setTableData(mLoadMoreHelper.getList());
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
     * An empty or null list passes null to the view. Each redraw calls init with the 1-based row
     * number; columns bind to row fields by name.
     */
    private void setTableData(List<HalfConfectScrap> list) {
        if (list == null || list.size() == 0) {
            getView().showTableData(null);
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            HalfConfectScrap scrap = list.get(i);
            scrap.init(i + 1);
        }

        Column<Object> columnSort = new Column<>("序号", "sort");
        Column<Object> code = new Column<>("报废单号", "code");
        Column<Object> scrapOrganizationName = new Column<>("报废部门", "scrapOrganizationName");
        Column<Object> orderCode = new Column<>("订单号", "orderCodeList");
        Column<Object> productName = new Column<>("产品名", "productNameList");
        Column<Object> createDateStr = new Column<>("报废日期", "createDateStr");
        Column<Object> checkStatusStr = new Column<>("状态", "checkStatusStr");
        // The button colour is resolved through SkinUtil on every draw, so it follows the current
        // skin.
        Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(PreparationSemiFinishingScrapPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        code.setWidth(178);
        scrapOrganizationName.setWidth(178);
        orderCode.setWidth(171);
        productName.setWidth(192);
        createDateStr.setWidth(134);
        checkStatusStr.setWidth(103);

        // position indexes the list that was drawn, which is the cache list, so targetIndex lines
        // up with the cache for the later replace.
        operation.setOnColumnItemClickListener((column, value, data, position) -> {
            targetIndex = position;
            targetId = list.get(position).getId();

            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpHalfReceivePreparationScrapSheetDetailFragment(bundle);
        });

        TableData<HalfConfectScrap> planTableData = new TableData<HalfConfectScrap>("",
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
        getView().showTableData(planTableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Stores the keyword and reloads without appending, so results replace the current list.
        return keyword -> {
            this.keyword = keyword;
            getHalfConfectScrapPage(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Only stores the typed text; no request is made until a search click, refresh or tab
        // change.
        return keyword -> this.keyword = keyword;
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (type, index, text) -> {
            if (index == 0) {
                checkStatus = -1;
            } else if (index == 1) {
                checkStatus = 1;
            } else if (index == 2) {
                checkStatus = 2;
            }
            // Every tab click reloads without appending, even when checkStatus did not change.
            getHalfConfectScrapPage(true, false);
        };
    }

    @Override
    public void onTableRefresh() {
        // Refresh passes bIsAdd false and no loading indicator.
        getHalfConfectScrapPage(false, false);
    }

    @Override
    public void onTableLoadMore() {
        // Load-more passes bIsAdd true so next advances the page and the results are appended.
        getHalfConfectScrapPage(false, true);
    }
}
