/*
 * Loads paged finished-product warehouse lists for the view, builds a five-column table from the
 * rows gathered so far, and refreshes a single row when the user comes back from a detail screen.
 * getWarehouseList stores its arguments in fields and asks mLoadMoreHelper for the page. On
 * success it merges the rows into the helper's list, and handleTableData rebuilds the table.
 * Clicking a row's operation cell records that row's position and id in targetIndex and targetId.
 * getListByChange then uses those fields, together with the keyWord from the last list load, to
 * refetch only that row's page.
 */
package com.drarovia.jndstorage.finishproduct.warehouse.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.out.FinishWarehouse;
import com.drarovia.api.storage.finish.out.GetFinishWarehousePageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.warehouse.contract.IWarehouseManagerContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WarehouseManagerPresenterImpl extends BasePresenterImpl<IWarehouseManagerContract.View>
        implements IWarehouseManagerContract.Presenter {
    /**
     * 列表加载辅助
     */
    private LoadMoreHelper<FinishWarehouse> mLoadMoreHelper;
    /**
     * 进行操作的序号
     */
    private int targetIndex;
    /**
     * 进行操作的id
     */
    private Long targetId;
    /**
     * 是否加载更多
     */
    private boolean isLoadMore;
    /**
     * 是否显示loading
     */
    private boolean isShowLoading;
    /**
     * 模糊搜索的字段
     */
    private String keyWord;
    /**
     * 构造
     */
    public WarehouseManagerPresenterImpl() {
        // -1 marks that no row has been clicked yet. getListByChange checks it to choose between a
        // full refresh and a single-row update.
        targetIndex = -1;
        targetId = -1L;
        mLoadMoreHelper = new LoadMoreHelper<>();
    }
    /**
     * 获取仓库列表
     *
     * @param isShowLoading 是否显示loading
     * @param isLoadMore    是否加载更多
     * @param keyWord       搜索字段
     */
    @Override
    public void getWarehouseList(boolean isLoadMore, boolean isShowLoading, final String keyWord) {
        // The arguments are kept in fields so that getListByChange can reuse the last search
        // keyword when it refetches a page.
        this.isLoadMore = isLoadMore;
        this.isShowLoading = isShowLoading;
        this.keyWord = keyWord;
        // The helper decides whether a request is made at all. When next returns false, nothing is
        // sent and no loading indicator is shown; otherwise the page number it reports is the one
        // requested below.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        if (isShowLoading) {
            getView().showLoading(true);
        }
        //执行操作成功时的回调
        addDisposable(JndStorageApi.getFinishedWarehousePage(keyWord, mLoadMoreHelper.getPageNumber(),
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // This reads the isShowLoading passed to this call, so a loading indicator
                        // shown at the start is hidden again by the same request.
                        if (isShowLoading) {
                            //隐藏loading
                            getView().showLoading(false);
                        }
                        //解析
                        ResponseData<GetFinishWarehousePageOut> data = new ResponseData<>(response.body()
                                , GetFinishWarehousePageOut.class);
                        //当是第一页时清空集合
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            // The first page is cleared before the response code is checked. A
                            // failed first-page load therefore leaves an empty list, and the else
                            // branch below then shows status 3 and a total of 0.
                            mLoadMoreHelper.getList().clear();
                        }
                        //若网络返回正常,且实体对象不为空
                        if (data.getCode() == 200 && data.getData() != null) {
                            if (data.getData().getFinishedWarehouses() != null) {
                                int total = data.getData().getTotal();
                                // addData receives the server total and the keyword. isNoMore is
                                // read after the merge, so the view's no-more-data flag reflects
                                // the list including this page.
                                mLoadMoreHelper.addData(data.getData().getFinishedWarehouses(), total, keyWord);
                                getView().noMoreData(mLoadMoreHelper.isNoMore());
                                getView().setTotal(total);
                                //处理表格数据
                                handleTableData(mLoadMoreHelper.getList());
                            } else {
                                // A successful response with a null warehouse list only changes
                                // the view on page 1: status 3, no more data and total 0. On later
                                // pages the rows already shown stay as they are.
                                if (mLoadMoreHelper.getPageNumber() == 1) {
                                    getView().setLoadStatus(3);
                                    getView().noMoreData(true);
                                    getView().setTotal(0);
                                }
                            }
                            //请求失败时显示已有数据
                        } else {
                            // On a non-200 code or null data, the rows already held are redrawn
                            // and their count is shown as the total instead of a server total. For
                            // example, 40 loaded rows show a total of 40.
                            handleTableData(mLoadMoreHelper.getList());
                            getView().setTotal(mLoadMoreHelper.getList().size());
                        }
                    }
                }
        ));
    }
    /**
     * 处理表格数据
     *
     * @param list
     */
    private void handleTableData(List<FinishWarehouse> list) {
        //如果集合为空,返回没有数据
        if (list.size() == 0) {
            // Status 3 is the same value used for an empty first page. The table is not rebuilt
            // here, so no columns or click listener are created.
            getView().setLoadStatus(3);
            return;
        }
        //设置序号
        for (int i = 0; i < list.size(); i++) {
            // Each row is initialised and numbered from 1 by its current list position, so the 序号
            // column reads 1, 2, 3 in list order even after rows are appended or replaced.
            FinishWarehouse finishWarehouse = list.get(i);
            //初始化
            finishWarehouse.init();
            finishWarehouse.setSort(i + 1);
        }
        // The second argument of each column names the FinishWarehouse field it reads.
        Column sort = new Column<>("序号", "sort");
        Column name = new Column<>("仓库名", "name");
        Column remark = new Column<>("备注", "remark");
        Column status = new Column<>("状态", "statusStr");
        Column operation = new Column<>("操作", "operation");
        // Only name, remark and status get an explicit width; sort and operation are left without
        // one.
        name.setWidth(301);
        remark.setWidth(495);
        status.setWidth(152);
        //设置颜色
        status.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object o, String value, int row) {
                // Only the exact status text 不正常 is drawn in the skin's yellow; every other value
                // uses the normal text colour. Both colours are resolved through SkinUtil, so the
                // current skin applies.
                if ("不正常".equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                            .getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                }
            }
        });
        //操作列的样式
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f) {
            @Override
            protected int getColor(String value, int row) {
                // Every operation button uses the same skin background colour, whatever its value
                // or row.
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance()
                        .getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // The clicked position and id are stored so that getListByChange can later refetch
                // and replace this exact row. The listener reads the list passed to this render,
                // which is the helper's list.
                Bundle bundle = new Bundle();
                //纪录进行操作的属性
                targetIndex = position;
                targetId = list.get(position).getId();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpWarehouseDetail(bundle);
            }
        });
        TableData<FinishWarehouse> tableData = new TableData<FinishWarehouse>("", list, sort,
                name, remark, status, operation);
        getView().showTable(tableData);
    }
    /**
     * 根据跳转详情返回确定更新列表
     */
    @Override
    public void getListByChange() {
        //没有进行任何操作,直接刷新列表
        if (targetIndex == -1) {
            // No row has been opened since construction, so there is no single row to update and a
            // full refresh is posted through EventBus instead.
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        //进行操作后的页码
        int targetPage = (targetIndex / 20) + 1;
        // The page is derived assuming 20 rows per page: for targetIndex 45, targetPage is 45 / 20
        // + 1 = 3. The stored keyWord keeps the same filter as the visible list.
        addDisposable(JndStorageApi.getFinishedWarehousePage(keyWord, targetPage, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                //解析
                ResponseData<GetFinishWarehousePageOut> data = new ResponseData<>(response.body()
                        , GetFinishWarehousePageOut.class);
                //若网络返回正常,且跟原来集合大小一致，且id相同，则替换,否则刷新
                if (data.getCode() == 200 && data.getData() != null) {
                    // On a non-200 code or null data nothing happens, and the current table stays
                    // as it is.
                    int total = data.getData().getTotal();
                    List<FinishWarehouse> list = data.getData().getFinishedWarehouses();
                    // A changed total means rows may have been added or removed, so positions can
                    // have shifted and the whole list is refreshed instead.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        // needIndex is the row's offset inside the fetched page. Continuing the
                        // example, 45 - (3 - 1) * 20 = 5.
                        int needIndex = targetIndex - (targetPage - 1) * 20;
                        // The row is replaced only when the page is long enough and the item at
                        // that offset still has the recorded id. compareTo compares the Long
                        // values rather than the object references.
                        if (list != null && list.size() > needIndex && list.get(needIndex).getId().compareTo(targetId) == 0) {
                            FinishWarehouse warehouse = list.get(needIndex);
                            // replace overwrites the helper's item at the absolute index, and the
                            // table is then redrawn from the full list.
                            mLoadMoreHelper.replace(warehouse, targetIndex);
                            //处理表格数据
                            handleTableData(mLoadMoreHelper.getList());
                        } else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));
    }
}
