/*
 * Runs a paged table of half-operation scrap records that the user can search by keyword and
 * filter by approval status, fetched through JndStorageApi. Each request takes the current
 * mKeyword and mStatus. mLoadMoreHelper keeps every loaded page, and handleTableData turns that
 * full list into the columns the view draws. Opening a row's detail stores its overall position
 * and id. On return, getListByChange refetches just that row's page and swaps the fresh record in,
 * or asks for a full reload through FragmentTableRefreshEvent when the row can't be matched.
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
import com.drarovia.api.annotate.storage.HalfOperationScrapStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfOperationScrapPageOut;
import com.drarovia.api.storage.out.HalfOperationScrap;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.scraplist.contract.IHalfProduceScrapContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfProduceScrapPresenterImpl extends BasePresenterImpl<IHalfProduceScrapContract.View> implements IHalfProduceScrapContract.Presenter{

    // 查询关键词
    private String mKeyword = "";
    // 已审批未审批查询状态
    private int mStatus = HalfOperationScrapStatus.UN_CHECK.status;
    // 记录目标索引
    private int targetIndex = -1;
    /**
     * Id of the last opened record; the refetched item at targetIndex must carry this id before it
     * replaces the held one.
     */
    private Long targetId = -1L;

    // 加载更多操作帮组类
    private final LoadMoreHelper<HalfOperationScrap> mLoadMoreHelper = new LoadMoreHelper<>();

    /**
     * 获取列表
     */
    @Override
    public void getHalfOperationScrapPage(Boolean isLoadMore, Boolean isRefresh) {
        // 首次加载显示进度条，否则不显示
        if (!isLoadMore && !isRefresh) {
            getView().startProgress(false);
        }

        // The helper works out the page number and whether to fetch at all; a false result sends
        // no request.
        if (mLoadMoreHelper.next(isLoadMore)) {
            addDisposable(JndStorageApi.getHalfOperationScrapPage(mKeyword, mLoadMoreHelper.getPageNumber(), mStatus, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    // 解析响应的字符串
                    ResponseData<GetHalfOperationScrapPageOut> responseData = new ResponseData<>(response.body(), GetHalfOperationScrapPageOut.class);
                    // A page is accepted only with code 200 and a non-null data body.
                    if (responseData.getCode() == 200 && responseData.getData() != null) {
                        GetHalfOperationScrapPageOut out = responseData.getData();
                        List<HalfOperationScrap> operationScraps = out.getHalfOperationScraps();
                        // 更新加载总数
                        getView().setTotalCount(out.getTotal());
                        if (operationScraps != null) {
                            // 刷新添加数据
                            mLoadMoreHelper.addData(operationScraps, responseData.getData().getTotal(), mKeyword);
                            // 设置数据表格
                            handleTableData(mLoadMoreHelper.getList());
                            // 是否还有更多数据
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            // 加载成功
                            getView().setLoadStatus(1);
                        } else {
                            // 若返回数据为空
                            if (mLoadMoreHelper.getPageNumber() == 1) {
                                // Only an empty first page sets status 3; a missing list on a
                                // later page keeps the existing rows.
                                getView().setLoadStatus(3);
                            }
                        }
                    } else {
                        // Any non-200 or bodiless response redraws the rows already held, giving
                        // status 3 when there are none.
                        handleTableData(mLoadMoreHelper.getList());
                    }
                }
            }));
        }
    }

    /**
     * 设置表格数据
     */
    private void handleTableData(List<HalfOperationScrap> list) {
        // Nothing is built for a null or empty list; the view is only given status 3.
        if (ListUtils.isNullOrEmpty(list)) {
            getView().setLoadStatus(3);
            return;
        }
        // Sort is the row's 1-based place in the full gathered list, so with 20-row pages the
        // third page starts at 41.
        for (int i = 0; i < list.size(); i++) {
            final HalfOperationScrap scrap = list.get(i);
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
                // Looked up through SkinUtil for each drawn button, so a skin change alters the
                // button color without rebuilding the columns.
                return ContextCompat.getColor(HalfProduceScrapPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // position1 is an index into the full list captured here, so the stored targetIndex spans
        // every loaded page.
        operateColumn.setOnColumnItemClickListener((column, value, o1, position1) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position1).getId());
            getView().jumpDetail(bundle);
            // 记录目标id和索引
            targetIndex = position1;
            targetId = list.get(position1).getId();
        });
        // 构造表格数据对象
        TableData<HalfOperationScrap> tableData = new TableData<>("", list,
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
            // Pressing search reloads from the start with the progress indicator.
            getHalfOperationScrapPage(false, false);
        };
    }

    /**
     * 搜索输入框内容更改
     */
    @Override
    public SearchBarView.TextChange getTextChange() {
        // Only records the text; the list stays as it is until a search or status change reloads
        // it with this keyword.
        return keyword -> mKeyword = keyword;
    }

    /**
     * 审核状态选择
     */
    @Override
    public Action0<Integer> onCheckStatusClickListener() {
        return checkStatus -> {
            // Any value other than 0, 1 or 2 leaves mStatus unchanged, yet the list is still
            // reloaded.
            if (checkStatus == 0) {
                mStatus = HalfOperationScrapStatus.ALL.status;
            } else if (checkStatus == 1) {
                mStatus = HalfOperationScrapStatus.UN_CHECK.status;
            } else if (checkStatus == 2) {
                mStatus = HalfOperationScrapStatus.CHECKED.status;
            }
            getHalfOperationScrapPage(false, false);
        };
    }

    /**
     * 跳转详情返回后调用，只刷新目标条目，无法定位时通知刷新整个列表
     */
    @Override
    public void getListByChange() {
        // With no row opened yet there is no page to refetch, so the whole list is reloaded.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 每页20条
        int targetPage = targetIndex / 20 + 1;
        addDisposable(JndStorageApi.getHalfOperationScrapPage(mKeyword, targetPage, mStatus, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // 解析响应的字符串
                ResponseData<GetHalfOperationScrapPageOut> responseData = new ResponseData<>(response.body(), GetHalfOperationScrapPageOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal();
                    List<HalfOperationScrap> list = responseData.getData().getHalfOperationScraps();
                    // If the server total no longer equals the one the helper holds, rows have
                    // moved, so the whole list is reloaded instead of one row.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    // Row offset within that page: targetIndex 20 on page 2 gives 20 - 20 = 0.
                    int index = targetIndex - (targetPage -1) * 20;
                    // The swap goes ahead only if the page is long enough and the record at the
                    // offset still has targetId.
                    if (list == null || list.size() <= index || list.get(index).getId().compareTo(targetId) != 0) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    HalfOperationScrap scrap = list.get(index);
                    int idx = targetIndex;
                    // The fresh record takes the old one's overall position, and the table is
                    // rebuilt around it.
                    mLoadMoreHelper.replace(scrap, idx);
                    handleTableData(mLoadMoreHelper.getList());
                }
            }
        }));
    }
}
