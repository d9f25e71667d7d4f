/*
 * Drives a paged, searchable table of filling-product scrap records filtered by approval status.
 * mKeyword and mStatus go into every page request. mLoadMoreHelper gathers the pages, and its
 * whole list is rebuilt into a TableData each time the data changes. A row's detail button opens
 * the detail view and records that row's position and id. getListByChange then refetches only the
 * page that holds the row and swaps in that one item, or posts a FragmentTableRefreshEvent for a
 * full reload when the row can't be found again.
 */
package com.drarovia.jndproduce.scraplist.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.produce.FillingProductScrapStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.FillingProductScrap;
import com.drarovia.api.storage.out.GetBrowseFillingProductScrapPageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.scraplist.contract.IFillinfScrapViewContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FillingScrapViewPresenterImpl extends BasePresenterImpl<IFillinfScrapViewContract.View> implements IFillinfScrapViewContract.Presenter{

    // 查询关键词
    private String mKeyword = "";
    // 已审批未审批查询状态
    private int mStatus = FillingProductScrapStatus.UN_CHECK.status;
    // 记录目标索引
    private int targetIndex = -1;
    /**
     * Id of the row last opened, compared with the refetched item so a swap happens only if the
     * same record still sits at targetIndex.
     */
    private Long targetId = -1L;

    // 加载更多操作帮组类
    private final LoadMoreHelper<FillingProductScrap> mLoadMoreHelper = new LoadMoreHelper<>();

    /**
     * 获取列表
     */
    @Override
    public void getBrowseFillingProductScrapPage(Boolean isLoadMore, Boolean isRefresh) {
        // 首次加载显示进度条，否则不显示
        if (!isLoadMore && !isRefresh) {
            getView().startProgress(false);
        }

        // The helper decides whether a request goes out and supplies the page number to ask for;
        // when next returns false nothing is sent.
        if (mLoadMoreHelper.next(isLoadMore)) {
            addDisposable(JndProduceApi.getBrowseFillingProductScrapPage(mKeyword, mLoadMoreHelper.getPageNumber(), mStatus, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    // 解析响应的字符串
                    ResponseData<GetBrowseFillingProductScrapPageOut> responseData = new ResponseData<>(response.body(), GetBrowseFillingProductScrapPageOut.class);
                    // Only a 200 code with a data body counts as a page; anything else goes to the
                    // else branch.
                    if (responseData.getCode() == 200 && responseData.getData() != null) {
                        GetBrowseFillingProductScrapPageOut out = responseData.getData();
                        List<FillingProductScrap> fillingProductScraps = out.getFillingProductScraps();
                        // 更新加载总数
                        getView().setTotalCount(out.getTotal());
                        if (fillingProductScraps != null) {
                            // 刷新添加数据
                            mLoadMoreHelper.addData(fillingProductScraps, responseData.getData().getTotal(), mKeyword);
                            // 设置数据表格
                            handleTableData(mLoadMoreHelper.getList());
                            // 是否还有更多数据
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            // 加载成功
                            getView().setLoadStatus(1);
                        } else {
                            // 若返回数据为空
                            if (mLoadMoreHelper.getPageNumber() == 1) {
                                // Set only when the first page comes back without a list; a null
                                // list on a later page leaves the rows already shown in place.
                                getView().setLoadStatus(3);
                            }
                        }
                    } else {
                        // On a failed response the table is redrawn from the rows already
                        // gathered, which ends in status 3 if none have loaded yet.
                        handleTableData(mLoadMoreHelper.getList());
                    }
                }
            }));
        }
    }

    /**
     * 设置表格数据
     */
    private void handleTableData(List<FillingProductScrap> list) {
        // A null or empty list returns before any column or click handler is built.
        if (ListUtils.isNullOrEmpty(list)) {
            getView().setLoadStatus(3);
            return;
        }
        // Numbering runs over the whole gathered list, so sort is the 1-based position across all
        // loaded pages, e.g. the first row of the second page is 21 when pages hold 20 rows.
        for (int i = 0; i < list.size(); i++) {
            final FillingProductScrap scrap = list.get(i);
            // 初始化一些其他的数据
            scrap.init();
            // 设置序号
            scrap.setSort(i + 1);
            // 设置按钮描述
            scrap.setOperation("详情");
        }
        // 列标题
        Column<Integer> idColumn = new Column<>("序号", "sort");
        Column<String> codeColumn = new Column<>("报废单号", "code");
        Column<String> organizationColumn = new Column<>("报废部门", "scrapOrganizationName");
        Column<String> orderColumn = new Column<>("订单号", "orderCode");
        Column<String> productColumn = new Column<>("产品名", "productName");
        Column<String> timeColumn = new Column<>("报废日期", "createDateStr");
        Column<String> statusColumn = new Column<>("状态", "checkStatusStr");
        Column<String> operateColumn = new Column<>("操作", "operation");
        // 设置列宽
        codeColumn.setWidth(171);
        organizationColumn.setWidth(178);
        orderColumn.setWidth(171);
        productColumn.setWidth(192);
        timeColumn.setWidth(134);
        statusColumn.setWidth(103);

        // 设置操作列样式
        operateColumn.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80F) {
            @Override
            protected int getColor(String value, int position) {
                // The color is resolved through SkinUtil each time a button cell is drawn, so it
                // follows the current skin's buttonBgColor.
                return ContextCompat.getColor(FillingScrapViewPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // position1 indexes the same list given to this method, the helper's full list, so
        // targetIndex is a position across all pages and not within one page.
        operateColumn.setOnColumnItemClickListener((column, value, o1, position1) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position1).getId());
            getView().jumpDetail(bundle);
            // 记录目标id和索引
            targetIndex = position1;
            targetId = list.get(position1).getId();
        });
        // 构造表格数据对象
        TableData<FillingProductScrap> tableData = new TableData<>("", list,
                idColumn, codeColumn, organizationColumn, orderColumn, productColumn, timeColumn, statusColumn, operateColumn);
        // 设置表格数据
        getView().showTableData(tableData);
    }

    /**
     * 点击搜索按钮
     */
    @Override
    public SearchBarView.SearchClickListener onSearch() {
        return keyword -> {
            mKeyword = keyword;
            // A search restarts the list as a first load, with the progress indicator shown.
            getBrowseFillingProductScrapPage(false, false);
        };
    }

    /**
     * 搜索输入框内容更改
     */
    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only stores the keyword; a request waits until search is pressed or another
        // reload, such as a status change, picks it up.
        return keyword -> mKeyword = keyword;
    }

    /**
     * 审核状态选择
     */
    @Override
    public Action0<Integer> onCheckStatusClickListener() {
        return checkStatus -> {
            // A value other than 0, 1 or 2 keeps the previous mStatus but still reloads.
            if (checkStatus == 0) {
                mStatus = FillingProductScrapStatus.ALL.status;
            } else if (checkStatus == 1) {
                mStatus = FillingProductScrapStatus.UN_CHECK.status;
            } else if (checkStatus == 2) {
                mStatus = FillingProductScrapStatus.CHECKED.status;
            }
            getBrowseFillingProductScrapPage(false, false);
        };
    }

    /**
     * 跳转详情返回后调用，只刷新目标条目，无法定位时通知刷新整个列表
     */
    @Override
    public void getListByChange() {
        // -1 means no row has been opened, so there is no position to target and the whole list is
        // refreshed instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 每页20条
        int targetPage = targetIndex / 20 + 1;
        addDisposable(JndProduceApi.getBrowseFillingProductScrapPage(mKeyword, targetPage, mStatus, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // 解析响应的字符串
                ResponseData<GetBrowseFillingProductScrapPageOut> responseData = new ResponseData<>(response.body(), GetBrowseFillingProductScrapPageOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal();
                    List<FillingProductScrap> list = responseData.getData().getFillingProductScraps();
                    // A different total means rows were added or removed, so positions in the held
                    // list no longer line up and a full refresh is asked for.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    // Offset within the fetched page: for targetIndex 45 on page 3, 45 - 40 = 5.
                    int index = targetIndex - (targetPage -1) * 20;
                    // A short page, or another id at that offset, means the order has shifted, so
                    // the single-row swap is abandoned.
                    if (list == null || list.size() <= index || list.get(index).getId().compareTo(targetId) != 0) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    FillingProductScrap scrap = list.get(index);
                    int idx = targetIndex;
                    // Only the item at its overall position is replaced. The table is then rebuilt
                    // so the row shows its new values, while the other rows keep their order.
                    mLoadMoreHelper.replace(scrap, idx);
                    handleTableData(mLoadMoreHelper.getList());
                }
            }
        }));
    }
}
