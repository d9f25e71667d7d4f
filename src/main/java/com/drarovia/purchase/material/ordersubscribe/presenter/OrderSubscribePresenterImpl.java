/*
 * Pages through purchase-request records and redraws one table from every page loaded so far.
 * getOrderSubscribeList moves the LoadMoreHelper to the next page, fills the shared query mJoin
 * with page, status and keyword, and adds each result to the helper's list. Clicking a row's
 * operation cell stores its position and id and opens either the update or the detail screen.
 * getListByChange later reuses mJoin to fetch only the page holding that row and replaces it in
 * place. When the data no longer lines up, it posts FragmentTableRefreshEvent(false) instead.
 */
package com.drarovia.purchase.material.ordersubscribe.presenter;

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
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.GetOrderPlantrawDisposePageJoin;
import com.drarovia.api.purchase.out.GetOrderPlantrawDisposePageOut;
import com.drarovia.api.purchase.out.OrderPlantrawDispose;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.ordersubscribe.contract.IOrderSubscribeManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderSubscribePresenterImpl extends BasePresenterImpl<IOrderSubscribeManager.View> implements IOrderSubscribeManager.Presenter {

    /**
     * Index of the last clicked row in the whole accumulated list, with -1 meaning that no row has
     * been clicked yet.
     */
    private int targetIndex = -1;
    /**
     * Id of that clicked row, used to confirm it is still at the same position after a reload.
     */
    private Long targetId = -1L;

    private GetOrderPlantrawDisposePageJoin mJoin;
    private LoadMoreHelper<OrderPlantrawDispose> mLoadMoreHelper;


    public OrderSubscribePresenterImpl(){
        // One query object is kept for the presenter's lifetime, so the last status and keyword
        // set also apply to getListByChange.
        mJoin = new GetOrderPlantrawDisposePageJoin();
        mLoadMoreHelper = new LoadMoreHelper<>();
    }

    /**
     * 获取数据列表
     */
    @Override
    public void getOrderSubscribeList(String mKeyWord, int status, boolean isShowLoading, boolean isRefresh) {
        //判断是否具备获取下一页的参数
        if(!mLoadMoreHelper.next(isRefresh)) return;
        //设置第几页
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        //设置单据状态
        mJoin.setStatus(status);
        //设置搜索关键字
        mJoin.setKeyword(mKeyWord);
        if (isShowLoading) getView().showLoading(true);
        addDisposable(JndPurchaseApi.getOrderPlantrawDisposePage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) getView().showLoading(false);
                ResponseData<GetOrderPlantrawDisposePageOut> data
                        = new ResponseData<>(response.body(), GetOrderPlantrawDisposePageOut.class);
                // Clearing happens before the response code is checked, so a failed first page
                // leaves an empty list; the else branch then redraws with it, which sets load
                // status 3 and a total of 0.
                if (mLoadMoreHelper.getPageNumber() == 1){
                    //清除列表
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null){
                    // A null record list on a later page keeps the rows already shown; only on
                    // page 1 is the empty state applied.
                    if (data.getData().getOrderPlantrawDisposes() != null){
                        int total = data.getData().getTotal();
                        //新增一批数据
                        mLoadMoreHelper.addData(data.getData().getOrderPlantrawDisposes(),
                                total, mKeyWord);
                        // The server total is passed with the new rows so that the helper can
                        // judge whether more pages remain.
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        //处理表格数据
                        handleTableData(mLoadMoreHelper.getList());
                    } else {
                        //第1页没有数据时，显示空状态。
                        if (mLoadMoreHelper.getPageNumber() == 1){
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                } else {
                    // On a non-200 code or missing data, the table is redrawn from the rows
                    // already held and the total shown is their count, not a server total.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }

            }
        }));

    }





    /**
     * 生成表格数据
     * @param list
     */
    private void handleTableData(final List<OrderPlantrawDispose> list){
        // The list is the helper's accumulated list, so the empty state appears only when no page
        // has produced rows.
        if (list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }

        //设置对应的序号
        for(int i = 0; i < list.size(); i++){
            list.get(i).init();
            list.get(i).setSort(i + 1);
        }

        Column<Integer> c1 = new Column<>("序号","sort");


        Column<String> c2 = new Column<>("订单号","orderCode");
        c2.setWidth(188);


        Column<String> c3 = new Column<>("订单名","orderName");
        c3.setWidth(341);


        Column<Long> c4 = new Column<>("订单数量","quantity");
        c4.setWidth(147);


        Column<String> c5 = new Column<>("申购计划完成日期","planFinishDateStr");
        c5.setWidth(146);


        Column<String> c6 = new Column<>("申购实际完成日期","realityFinishDateStr");
        c6.setWidth(144);

        Column<String> c7 = new Column<>("操作","operation");

        // Colours each button by its text: "详情" gets the normal button colour, and any other text
        // gets the fill colour when the user holds the update permission and the disabled colour
        // when they do not.
        c7.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f){
            @Override
            protected int getColor(String value, int position) {
                if ("详情".equals(value)){
                    return ContextCompat.getColor(OrderSubscribePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor) );
                }
                //权限，false是没有权限，按钮变灰。
                if (SystemInfo.isAuthorization("/purchase-server/orderPlantrawDispose/upOrderPlantrawDisposeById")){
                    return ContextCompat.getColor(OrderSubscribePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor) );
                }
                return ContextCompat.getColor(OrderSubscribePresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor) );
            }
        });

        // The position is an index into the accumulated list captured by this table, so it also
        // indexes the helper's list later.
        c7.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());

                // The target is recorded before branching, so it is set even when the update
                // screen is refused for lack of permission.
                targetIndex = position;
                targetId = list.get(position).getId();
                //跳转处理页面
                if ("处理".equals(value)){
                    //false是没有权限，按钮变灰。当没有权限的时候，弹出提示没有权限。
                    if (SystemInfo.isAuthorization("/purchase-server/orderPlantrawDispose/upOrderPlantrawDisposeById")){
                        getView().jumpUpdate(bundle);
                    } else {
                        getView().showMessage("暂无权限");
                    }
                    return;
                }
                //跳转详情页面
                getView().jumpDetail(bundle);
            }
        });


        TableData<OrderPlantrawDispose> tableData = new TableData<>("", list, c1, c2, c3, c4, c5, c6, c7);

        getView().showTable(tableData);
    }


    /**
     * 获取变更的列表
     */
    @Override
    public void getListByChange() {
        // With no clicked row there is nothing to match, so a full refresh is requested at once.
        if (targetIndex == -1){
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Treats pages as 20 rows: targetIndex 45 gives page 3, and correctIndex below becomes 45
        // - 40 = 5.
        int change = (targetIndex / 20) + 1;
        // This only changes the query's page number; the helper's own page counter is untouched,
        // and the next list load sets the page from the helper again.
        mJoin.setPageNumber(change);
        addDisposable(JndPurchaseApi.getOrderPlantrawDisposePage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetOrderPlantrawDisposePageOut> data
                        = new ResponseData<>(response.body(), GetOrderPlantrawDisposePageOut.class);
                if (data.getCode() == 200 && data.getData() != null){
                    int total = data.getData().getTotal();
                    List<OrderPlantrawDispose> result = data.getData().getOrderPlantrawDisposes();
                    // A changed total means rows were added or removed, so positions computed from
                    // the old list can no longer be relied on.
                    if (total != mLoadMoreHelper.getTotal()){
                        //需要重新刷新列表
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }

                    int correctIndex = targetIndex - (change - 1) * 20;
                    // The row is replaced only if the page is long enough and the row at the same
                    // offset still has the clicked id, which guards against rows that have shifted
                    // within the page.
                    if (result != null && result.size() > correctIndex && result.get(correctIndex).getId().compareTo(targetId) == 0){
                        OrderPlantrawDispose plantrawDispose = result.get(correctIndex);
                        mLoadMoreHelper.replace(plantrawDispose, targetIndex);
                        // Redrawing renumbers and re-initialises every row, including the
                        // replacement.
                        handleTableData(mLoadMoreHelper.getList());
                    } else {
                        //数据位置已变化，需要重新刷新列表
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                }
            }
        }));
    }


}
