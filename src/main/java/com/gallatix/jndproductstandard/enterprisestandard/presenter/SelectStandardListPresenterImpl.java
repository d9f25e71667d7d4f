/*
 * Loads keyword-filtered pages of blocks into a shared paging helper and builds a five-column
 * table from the accumulated list for the view; each row's operation button passes that block's id
 * to the view. getStanderList drives normal paged loading, while getListByChange re-fetches only
 * the page holding the selected row and swaps the updated block in place. Both requests reuse one
 * filter object, so the keyword from the last getStanderList call also applies to getListByChange.
 */
package com.gallatix.jndproductstandard.enterprisestandard.presenter;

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
import com.drarovia.api.productstandard.JndStanderApi;
import com.drarovia.api.productstandard.standard.GetBlockByChoosePageOut;
import com.drarovia.api.productstandard.standard.GetStanderViewJoin;
import com.drarovia.api.productstandard.standard.entity.Block;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.enterprisestandard.contract.ISelectStandardListContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectStandardListPresenterImpl extends BasePresenterImpl<ISelectStandardListContract.View> implements ISelectStandardListContract.Presenter {

    /**
     * -1 means no row is selected; getListByChange then only posts a table refresh event.
     */
    private int targetIndex = -1;//选中的下标
    private Long targetId = -1L;//选中的id

    /**
     * Holds every loaded row across pages; its stored total is compared with the server total in
     * getListByChange.
     */
    private LoadMoreHelper<Block> mLoadMoreHelper = new LoadMoreHelper<>();//加载更多辅助类
    private GetStanderViewJoin mJoin = new GetStanderViewJoin();//过滤条件

    @Override
    public void getStanderList(String filterConditions, boolean refresh, boolean isRefresh) {
        // When the helper reports no further page to fetch, no request is sent and the loading
        // indicator is not shown.
        if (!mLoadMoreHelper.next(isRefresh)) {
            return;
        }
        // The refresh flag only controls the loading indicator, which is hidden again in
        // onSuccess.
        if (refresh) {
            getView().showLoading(true);
        }
        mJoin.setKeyword(filterConditions);
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        addDisposable(JndStanderApi.getBlockByChoosePage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (refresh) {
                    getView().showLoading(false);
                }
                ResponseData<GetBlockByChoosePageOut> data = new ResponseData(response.body(), GetBlockByChoosePageOut.class);
                // Clearing on page 1 happens before the response code is checked, so a failed
                // first page leaves an empty list and the error branch below then shows the empty
                // status.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getBlocks() != null) {
                        int total = data.getData().getTotal();
                        mLoadMoreHelper.addData(data.getData().getBlocks(), total, mJoin.getKeyword());

                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else {
                        // Missing blocks only change the status on the first page; on later pages
                        // the rows already shown stay as they are.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                } else {
                    // On an error code or missing data the accumulated rows are redrawn, and the
                    // count of loaded rows stands in for the server total.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    private void handleTableData(List<Block> list) {

        // Load status 3 is set for an empty list and no table is built.
        if (list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }

        // Sort numbers run over the whole accumulated list, so with 20 rows per page the first row
        // of page 2 gets 21.
        for (int i = 0; i < list.size(); i++) {
            Block item = list.get(i);
            item.init();
            item.setOperation("选择");
            item.setSort(i + 1);
        }

        Column<Integer> no = new Column<>("序号", "sort");
        Column<String> name = new Column<>("项目名", "name");
        Column<String> useInstrument = new Column<>("是否使用仪器", "useInstrumentStr");
        Column<String> remark = new Column<>("备注", "remark");
        Column<String> operation = new Column<>("操作", "operation");

        /**
         * 设置列宽
         */
        name.setWidth(464);
        useInstrument.setWidth(241);
        remark.setWidth(241);

        /**
         * 操作
         */
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80F) {
            @Override
            protected int getColor(String value, int row) {
                // Without a context no color resource can be resolved, so 0 is returned.
                if (SelectStandardListPresenterImpl.this.getContext() == null) {
                    return 0;
                }
                return ContextCompat.getColor(SelectStandardListPresenterImpl.this.getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // position indexes the same list object passed to the table, so it maps directly
                // to the clicked block.
                Long blockId = list.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putLong("block_id", blockId);
                getView().jumpStandardEdit(bundle);
            }
        });
        TableData<Block> tableData = new TableData<>("", list, no, name, useInstrument, remark, operation);

        getView().showTable(tableData);
    }

    @Override
    public void getListByChange() {
        if (targetIndex == -1) {
            //刷新界面table
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }

        // Pages hold 20 rows: targetIndex 45 gives 45 / 20 + 1 = page 3 and an offset of 45 - 40 =
        // 5 within it.
        final int pageNumber = targetIndex / 20 + 1;
        mJoin.setPageNumber(pageNumber);
        addDisposable(JndStanderApi.getBlockByChoosePage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetBlockByChoosePageOut> data = new ResponseData(response.body(), GetBlockByChoosePageOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<Block> blocks = data.getData().getBlocks();
                    // A changed total means rows were added or removed, so the stored offsets can
                    // no longer be trusted and the whole table is refreshed.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int index = targetIndex - (pageNumber - 1) * 20;
                        // The id at the computed slot must still equal targetId; otherwise the
                        // rows have shifted and a full refresh is requested instead of replacing
                        // the wrong row.
                        if (blocks != null && blocks.size() > index && blocks.get(index).getId().compareTo(targetId) == 0) {
                            Block block = blocks.get(index);
                            mLoadMoreHelper.replace(block, targetIndex);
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
