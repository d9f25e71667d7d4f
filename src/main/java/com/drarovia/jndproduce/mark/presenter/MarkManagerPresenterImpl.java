/*
 * Loads a paged, searchable list of production batches and shows it as a table with one button
 * column per row. getMarkList asks LoadMoreHelper whether to fetch, builds the request in the
 * shared mJoin, and merges each page into the helper's list before handleTableData rebuilds the
 * whole table. A click on a row's button records targetIndex and targetId. A later getListByChange
 * uses them to refetch only the page holding that row and replace it, or to post a full-refresh
 * event when it cannot.
 */
package com.drarovia.jndproduce.mark.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.bean.ProductionBatch;
import com.drarovia.api.produce.pack.in.GetProductionBatchPageJoin;
import com.drarovia.api.produce.pack.out.GetProductionBatchPageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.mark.contract.IMarkManagerContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：标注管理-列表
 */
public class MarkManagerPresenterImpl extends BasePresenterImpl<IMarkManagerContract.View> implements IMarkManagerContract.Presenter {
    //点击的索引
    private int targetIndex = -1;
    //点击的Id
    private Long targetId = -1L;
    //处理LoadMore的逻辑
    private LoadMoreHelper<ProductionBatch> mLoadMoreHelper = new LoadMoreHelper<>();
    //分页请求参数
    private GetProductionBatchPageJoin mJoin = new GetProductionBatchPageJoin();

    /**
     * The three filter values are written into the shared mJoin, so getListByChange later repeats
     * the same keyword and status.
     */
    @Override
    public void getMarkList(final boolean refreshFlag, final boolean isShowLoading, final int status, final String keyword) {
        // When the helper's next check returns false, the method returns before any loading
        // indicator or request.
        if (!mLoadMoreHelper.next(refreshFlag)) return;
        if (isShowLoading) {
            getView().showLoading(true);
        }
        mJoin.setKeyword(keyword);
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setSmearStatus(status);
        addDisposable(JndProduceApi.getProductionBatchPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }

                ResponseData<GetProductionBatchPageOut> json = new ResponseData<>(response.body(), GetProductionBatchPageOut.class);
                // The list is cleared on page one before the response code is checked. A failed
                // refresh therefore ends in the else branch below with an empty table and a total
                // of 0.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                //拿到分页对象
                if (json.getCode() == 200 && json.getData() != null) {
                    //分页判断
                    List<ProductionBatch> result = json.getData().getProductionBatchs();
                    if (result != null) {
                        //分页对象
                        int total = json.getData().getTotal();
                        // The page is merged into the helper's accumulated list, and the whole
                        // accumulated list is redrawn.
                        mLoadMoreHelper.addData(json.getData().getProductionBatchs(), total, keyword);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else {
                        // A null batch list only changes the view on page one: load status 3, no
                        // more data and total 0. On later pages the table stays as it was.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                } else {
                    // On a non-200 code or a null data object, the current accumulated list is
                    // redrawn and its size is shown as the total.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * 获取到数据，拼接table格式数据
     *
     * @param list 数据集合
     */
    private void handleTableData(List<ProductionBatch> list) {
        // An empty list shows a null table instead of a table with only headers.
        if (list.size() == 0) {
            getView().showTable(null);
        } else {
            // Rows are numbered from 1 across the whole accumulated list, not per page, so the
            // "sort" column keeps counting after each loaded page.
            for (int i = 0; i < list.size(); i++) {
                ProductionBatch companyDTO = list.get(i);
                companyDTO.init();
                companyDTO.setSort(i + 1);
            }
            //配置table属性，这里没有使用样式，使用的默认样式
            Column<String> column0 = new Column<>("序号", "sort");
            Column<String> column1 = new Column<>("订单号", "orderCode");
            Column<String> column02 = new Column<>("产品名", "productName");
            Column<String> column2 = new Column<>("规格", "specification");
            Column<String> column3 = new Column<>("生产批号", "confectInfoCode");
            Column<String> column4 = new Column<>("配制日期", "dateStr");
            Column<String> column5 = new Column<>("编辑喷码内容", "smearStatusStr");
            Column<String> column6 = new Column<>("操作", "operation");
            // Width is set for columns 1 to 5 only. The sort and operation columns use the
            // library's own sizing.
            column1.setWidth(149);
            column02.setWidth(277);
            column2.setWidth(153);
            column3.setWidth(153);
            column4.setWidth(110);
            column5.setWidth(110);
            column6.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f) {
                @Override
                protected int getColor(String s, int position) {
                    // The detail label always gets the normal button colour. Any other label gets
                    // the disabled colour when the smear permission path is not authorized.
                    if ("详\t\t\t\t情".equals(s)) {
                        return ContextCompat.getColor(MarkManagerPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                    } else {
                        if (!SystemInfo.isAuthorization("/production-server/productionBatchSmear/addProductionBatchSmear")) {
                            return ContextCompat.getColor(MarkManagerPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                        } else {
                            return ContextCompat.getColor(MarkManagerPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                        }
                    }
                }
            });
            column6.setOnColumnItemClickListener(new OnColumnItemClickListener() {
                @Override
                public void onClick(Column column, String s, Object o, int position) {
                    Bundle bundle = new Bundle();
                    // position indexes the accumulated list captured here, which is why
                    // getListByChange can treat targetIndex as a global row index.
                    bundle.putLong("id", list.get(position).getId());
                    // Id and index are remembered before any permission check, so getListByChange
                    // may refetch this row even when the view did not navigate.
                    targetId = list.get(position).getId();
                    targetIndex = position;
                    if ("去处理".equals(s)) {
                        if (!SystemInfo.isAuthorization("/production-server/productionBatchSmear/addProductionBatchSmear")) {
                            getView().showMessage("暂无权限");
                            return;
                        }
                        getView().jumpPack(bundle);
                    } else {
                        getView().jumpDetail(bundle);
                    }
                }
            });
            TableData<ProductionBatch> tableData = new TableData<>("", list, column0, column1, column02, column2, column3, column4, column5, column6);
            getView().showTable(tableData);
        }
    }

    @Override
    public void getListByChange() {
        // Without a recorded click there is no row to patch, so the whole list refreshes through
        // the event bus.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Assumes 20 rows per page. For targetIndex 45: mLose is 2, the page requested is 3, and
        // the row's index within that page is 45 - 40 = 5.
        final int mLose = ((targetIndex / 20));
        final int pageNumber = mLose + 1;
        mJoin.setPageNumber(pageNumber);
        addDisposable(JndProduceApi.getProductionBatchPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetProductionBatchPageOut> json = new ResponseData<>(response.body(), GetProductionBatchPageOut.class);
                if (json.getCode() == 200 && json.getData() != null) {
                    int total = json.getData().getTotal();
                    List<ProductionBatch> list = json.getData().getProductionBatchs();

                    // A changed total means rows were added or removed, so the stored positions
                    // can no longer be trusted and a full refresh is posted.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int index = targetIndex - mLose * 20;
                        // The row is replaced only if the fetched page is long enough and holds
                        // the same id at that offset. Otherwise the order has shifted, and a full
                        // refresh is posted.
                        if (list != null && list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                            ProductionBatch productionBatch = list.get(index);
                            // Only the single stored row is swapped, then the whole table is
                            // rebuilt from the helper's list.
                            mLoadMoreHelper.replace(productionBatch, targetIndex);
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
