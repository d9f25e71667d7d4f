/*
 * Drives the paged filling order table. The search, order type and filling status callbacks update
 * the filter fields and reload the list. getOrderProductionPageByFilling pages through
 * LoadMoreHelper and rebuilds the whole table from the accumulated rows each time. Clicking a
 * row's operation button remembers that row's index and id. getListByChange later refetches only
 * the page holding that row and patches it in place, or posts FragmentTableRefreshEvent to ask for
 * a full refresh when the row cannot be matched. Its page arithmetic assumes 20 rows per page.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.AllowPackagingStatus;
import com.drarovia.api.annotate.produce.FillingStatus;
import com.drarovia.api.annotate.produce.ProduceOrderType;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.out.OrderProduction;
import com.drarovia.api.produce.out.GetOrderProductionPageByFillingOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IOrderFillingManageContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述： 订单灌装管理页面
 **/
public class OrderFillingManagePresenterImpl extends BasePresenterImpl<IOrderFillingManageContract.View> implements IOrderFillingManageContract.Presenter {

    /**
     * Filters start as an empty keyword and the ALL values; all three are sent with every page
     * request.
     */
    private String mKeyword = "";
    private int mFillingStatus = FillingStatus.ALL.status;
    private int mOrderType = ProduceOrderType.ALL.status;
    private final LoadMoreHelper<OrderProduction> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Index and id of the last clicked row; -1 means none, which makes getListByChange fall back
     * to a full refresh.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;
    /**
     * 搜索框事件
     *
     * @return
     */
    @Override
    public SearchBarView.SearchClickListener onSearch() {
        return keyWord -> {
            mKeyword = keyWord;
            // Passing false for both next and isRefresh makes this a first load, which shows the
            // blocking progress.
            getOrderProductionPageByFilling(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange textChange() {
        // Typing only records the keyword; nothing is sent until a search click or another filter
        // change, which then uses the latest text.
        return keyWord -> {
            mKeyword = keyWord;
        };
    }

    /**
     * 订单类型
     */
    @Override
    public Action0<Integer> onOrderTypeClickListener() {
        return type -> {
            // The picker index minus one is sent as the order type, e.g. index 0 sends -1 and
            // index 3 sends 2.
            mOrderType = type - 1;
            getOrderProductionPageByFilling(false, false);
        };
    }

    /**
     * 灌装状态
     */
    @Override
    public Action0<Integer> onFillingStatusClickListener() {
        return status -> {
            // Indexes 0 to 3 map to ALL, UN_FILLINFG, HALF_FILLING and FILLED. Any other index
            // keeps the previous status but still reloads.
            switch (status) {
                case 0:
                    mFillingStatus = FillingStatus.ALL.status;
                    break;
                case 1:
                    mFillingStatus = FillingStatus.UN_FILLINFG.status;
                    break;
                case 2:
                    mFillingStatus = FillingStatus.HALF_FILLING.status;
                    break;
                case 3:
                    mFillingStatus = FillingStatus.FILLED.status;
                    break;
            }
            getOrderProductionPageByFilling(false, false);
        };
    }

    /**
     * 设置表格数据
     *
     * @param list
     */
    private void setTableData(List<OrderProduction> list) {
        // Sort numbers are 1-based positions in the accumulated list and are renumbered on every
        // rebuild; if page one held 20 rows, the first row of page two gets 21.
        for (int i = 0; i < list.size(); i++) {
            final OrderProduction orderProduction = list.get(i);
            orderProduction.setSort(i + 1);
            list.get(i).initFilling();
            // A row that is not yet filled, shown to a user without the addFillingInfo permission,
            // gets the detail label as its button text; other rows keep their existing text.
            if (list.get(i).getFillingStatus() < FillingStatus.FILLED.status &&
                    !SystemInfo.isAuthorization("/production-server/fillingInfo/addFillingInfo")) {
                list.get(i).setOperation("详\t\t\t\t情");
            }
        }
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> orderCode = new Column<>("订单号", "orderCode");
        Column<String> orderName = new Column<>("订单名", "orderName");
        Column<String> quantity = new Column<>("订单数量", "quantity");
        Column<String> spareQuantity = new Column<>("备用数量", "spareQuantity");
        Column<String> orderTypeStr = new Column<>("订单类型", "orderTypeStr");
        Column<String> fillingPlanDateStr = new Column<>("灌装计划完成", "fillingPlanDateStr");
        Column<String> fillingStatusStr = new Column<>("灌装状态", "fillingStatusStr");
        Column<String> fillingRealDateStr = new Column<>("灌装实际完成", "fillingRealDateStr");
        Column<String> confectStatusStr = new Column<>("配制状态", "confectStatusStr");
        // Fixed widths; the sort column keeps its default width.
        orderCode.setWidth(119);
        orderName.setWidth(191);
        quantity.setWidth(84);
        spareQuantity.setWidth(80);
        orderTypeStr.setWidth(77);
        fillingPlanDateStr.setWidth(113);
        fillingStatusStr.setWidth(77);
        fillingRealDateStr.setWidth(125);
        confectStatusStr.setWidth(80);
        Column<String> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat(88f) {
            @Override
            protected int getColor(String t, int position) {
                // Priority: NOT_ALLOW gives the disabled color; otherwise FILLED gives
                // buttonBgColor; otherwise a missing permission gives buttonBgColor; anything left
                // stays baseYellow. position indexes the list captured by this call.
                int mainColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));//黄色
                if (list.get(position).getAllowFillingStatus().intValue() == AllowPackagingStatus.NOT_ALLOW.status) {
                    mainColor = (ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor)));
                } else if (list.get(position).getFillingStatus().intValue() == FillingStatus.FILLED.status) {
                    mainColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                } else if (!SystemInfo.isAuthorization("/production-server/fillingInfo/addFillingInfo")) {
                    mainColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
                return mainColor;
            }
        });
        // NOT_ALLOW rows ignore clicks. Other rows open the detail and remember their position and
        // id so getListByChange can patch that row on return.
        operation.setOnColumnItemClickListener((column, value, o, pos) -> {
            if (list.get(pos).getAllowFillingStatus().intValue() == AllowPackagingStatus.NOT_ALLOW.status) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(pos).getId());
            getView().jumpDetail(bundle);
            targetIndex = pos;
            targetId = list.get(pos).getId();
        });
        TableData<OrderProduction> tableData = new TableData<>("", list, sort, orderCode, orderName, quantity, spareQuantity, orderTypeStr, fillingPlanDateStr
                , fillingStatusStr, fillingRealDateStr, confectStatusStr, operation);
        getView().showTableData(tableData);
    }

    @Override
    public void getOrderProductionPageByFilling(Boolean next, Boolean isRefresh) {
        // Progress appears only for a first or filter load, not for paging or pull-to-refresh.
        if (!next && !isRefresh) {
            getView().startProgress(false);
        }
        // The request is sent only when LoadMoreHelper.next(next) returns true; otherwise the call
        // does nothing.
        if (mLoadMoreHelper.next(next))
            addDisposable(JndProduceApi.getOrderProductionPageByFilling(mFillingStatus, mKeyword, mOrderType, mLoadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData<GetOrderProductionPageByFillingOut> data = new ResponseData(response.body(), GetOrderProductionPageByFillingOut.class);
                    if (data.getCode() == 200 && data.getData() != null) {
                        GetOrderProductionPageByFillingOut data1 = data.getData();
                        List<OrderProduction> orderProductions = data1.getOrderProductions();
                        // The total count is shown even when the product list is null.
                        getView().setTotalCount(data1.getTotal());
                        if (orderProductions != null) {
                            // The server total and the keyword go to the helper, and the table is
                            // rebuilt from the helper's full list, not just this page.
                            mLoadMoreHelper.addData(orderProductions, data.getData().getTotal(), mKeyword);
                            setTableData(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                        }
                    } else {
                        // A non-200 reply or null data only ends the load-more and refresh
                        // indicators.
                        getView().finishLoadMoreAndRefresh();
                    }
                }
            }));
    }

    @Override
    public void getListByChange() {
        // With no remembered row, a full table refresh is requested through the event instead.
        if(targetIndex == -1){
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 20 rows per page are assumed: targetIndex 45 gives page 45/20+1 = 3 and offset 45-40 = 5
        // on that page.
        int targetPageNumber = targetIndex / 20 + 1;
        // This fetch bypasses LoadMoreHelper paging and shows no progress; a non-200 reply does
        // nothing.
        addDisposable(JndProduceApi.getOrderProductionPageByFilling(mFillingStatus, mKeyword, mOrderType, targetPageNumber, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ResponseData<GetOrderProductionPageByFillingOut> data = new ResponseData(response.body(), GetOrderProductionPageByFillingOut.class);
                    if (data.getCode() == 200 && data.getData() != null) {
                        // A total that differs from the loaded total means rows may have shifted,
                        // so the page is not patched and a full refresh is requested.
                        int total = data.getData().getTotal();
                        List<OrderProduction> orderProductions = data.getData().getOrderProductions();
                        //校验数据总数
                        if(total != mLoadMoreHelper.getTotal()){
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }else{
                            int substractIndex = targetIndex  - (targetPageNumber - 1) * 20;
                            // The row is replaced only if the page is long enough and the row at
                            // the offset still has the remembered id; otherwise a full refresh is
                            // posted.
                            if(orderProductions != null && orderProductions.size() > substractIndex && orderProductions.get(substractIndex).getId().compareTo(targetId) == 0){
                                OrderProduction orderProduction = orderProductions.get(substractIndex);
                                // The row is replaced inside the helper's list, then the whole
                                // table is rebuilt so sort numbers and button colors stay
                                // consistent.
                                mLoadMoreHelper.replace(orderProduction, targetIndex);
                                setTableData(mLoadMoreHelper.getList());
                            }else{
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            }
                        }
                    }
                }
            }));
    }
}
