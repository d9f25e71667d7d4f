/*
 * Loads a paged list of orders, builds a ten-column table from it and can refresh one row after
 * the user returns from its detail page. getPurchaseList asks the LoadMoreHelper whether to fetch,
 * writes the page number and filters into the shared mJoin request, and on success appends the
 * page to the helper's list and redraws the whole table through handleTableData. Clicking a row's
 * operation button stores its position and id in targetIndex and targetId. getListByChange then
 * uses these to refetch only that row's page and replace the row, or posts a full refresh event
 * when the row cannot be matched.
 */
package com.drarovia.purchase.pack.orderpurchase.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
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
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.in.GetPlantrawApplyPageJoin;
import com.drarovia.api.purchase.out.pack.GetPackOrderPageOut;
import com.drarovia.api.purchase.out.pack.PackOrder;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.orderpurchase.contract.IOrderPurchaseManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderPurchasePresenterImpl extends BasePresenterImpl<IOrderPurchaseManager.View> implements IOrderPurchaseManager.Presenter {
    /**
     * Position, in the helper's full list, of the last row opened; -1 means no row has been
     * opened, which makes getListByChange request a full refresh.
     */
    private int targetIndex = -1;

    /**
     * Id of that row, compared with the refetched item so a shifted list is not patched with the
     * wrong order.
     */
    private Long targetId = -1L;

    /**
     * Request shared by both fetch methods; getListByChange reuses the keyword and status filters
     * last set by getPurchaseList and changes only the page number.
     */
    private GetPlantrawApplyPageJoin mJoin = new GetPlantrawApplyPageJoin();

    /**
     * 分页加载帮助类
     */
    private LoadMoreHelper<PackOrder> mLoadMoreHelper = new LoadMoreHelper<>();


    /**
     * 处理数据
     */
    private void handleTableData(List<PackOrder> list) {
        // An empty list sends a null table instead of a table with no rows.
        if (list.size() == 0) {
            getView().showTable(null);
            return;
        }
        // Numbers rows from 1 over the whole accumulated list, so numbers stay continuous across
        // loaded pages; init runs on every item each time the table is rebuilt.
        for (int i = 0; i < list.size(); i++) {
            PackOrder item = list.get(i);
            item.init();
            item.setSort(i + 1);
        }
        // Each column binds a header to a PackOrder field by name; the sort column keeps its
        // default width.
        Column<String> cloSort = new Column<>("序号", "sort");
        Column<String> column2 = new Column<>("采购订单编号", "code");
        Column<String> column3 = new Column<>("供应商编号", "supplierCode");
        Column<String> column4 = new Column<>("供应商名称", "supplierName");
        Column<String> column5 = new Column<>("下单日期", "createDateStr");
        Column<String> column6 = new Column<>("计划回齐日期", "planDateStr");
        Column<String> column7 = new Column<>("回料状态", "putStatusStr");
        Column<String> column8 = new Column<>("状态", "checkStatusStr");
        Column<String> column9 = new Column<>("采购员", "editUserName");
        Column<String> column10 = new Column<>("操作", "operation");
        column2.setWidth(125);
        column3.setWidth(134);
        column4.setWidth(239);
        column5.setWidth(102);
        column6.setWidth(103);
        column7.setWidth(90);
        column8.setWidth(85);
        column9.setWidth(91);
        column6.setDrawFormat(new TextColorDrawFormat<String>() {
            @Override
            public int getColor(Object value, String s, int position) {
                // position indexes the same list passed to handleTableData, so each row maps
                // directly to its order.
                PackOrder packOrder = list.get(position);
                // Uses fillColor only when the plan day is strictly before today: a plan date of
                // yesterday gives fillColor, while today or later gives textColor, because the
                // second test removes the equal case the first allows.
                if (DateUtil.getStartDate(packOrder.getPlanDate()) <= DateUtil.getStartDate(System.currentTimeMillis())
                        && DateUtil.getStartDate(packOrder.getPlanDate()) != DateUtil.getStartDate(System.currentTimeMillis())) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }

            }
        });

        column8.setDrawFormat(new TextColorDrawFormat<String>() {
            @Override
            public int getColor(Object value, String s, int position) {


                // Status text picks the color: reviewed uses textColor, unreviewed fillColor,
                // voided baseRed, and any other text falls back to textColor.
                if ("已审核".equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }
                if ("未审核".equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                }
                if ("作废".equals(s)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));


            }
        });

        // Draws every operation cell as a rounded button in the skin's buttonBgColor.
        column10.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext()
                        , SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });


        // Stores the clicked row's position and id before navigating, so getListByChange can
        // refresh that row later; the Bundle carries the id under the key "id".
        column10.setOnColumnItemClickListener(new OnColumnItemClickListener<String>() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                targetIndex = position;
                targetId = list.get(position).getId();
                getView().jumpDetail(bundle);


            }
        });

        // The table is rebuilt on every call from the full accumulated list, not only the latest
        // page.
        TableData<PackOrder> table = new TableData("", list, cloSort, column2, column3, column4, column5, column6, column7, column8, column9, column10);
        getView().showTable(table);

    }

    /**
     * 获得表格通用列表数据
     *
     * @param mKeyword   关键词
     * @param putStatus  回料状态
     * @param checkStatus 审核状态
     * @param isShowLoad 是否展示加载动画
     * @param isLoadMore 是否加载更多
     */
    @Override
    public void getPurchaseList(String mKeyword, int putStatus, int checkStatus, boolean isShowLoad, boolean isLoadMore) {
        // The helper decides whether a request is due and which page it is; when next returns
        // false nothing is fetched and the loading indicator is not touched.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setKeyword(mKeyword);
        mJoin.setPutStatus(putStatus);
        mJoin.setCheckStatus(checkStatus);
        if (isShowLoad) {
            getView().showLoading(true);
        }
        addDisposable(JndPurchaseApi.getPackOrderPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Hides the indicator only if this call showed it.
                if (isShowLoad) {
                    getView().showLoading(false);
                }

                ResponseData<GetPackOrderPageOut> responseData = new ResponseData(response.body(), GetPackOrderPageOut.class);
                // Page 1 clears the accumulated list before the response code is checked, so a new
                // search or refresh replaces rows instead of appending to them.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (responseData.getData().getPackOrders() != null) {
                        int total = responseData.getData().getTotal();
                        mLoadMoreHelper.addData(responseData.getData().getPackOrders(), total
                                , mKeyword);
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else if (mLoadMoreHelper.getPageNumber() == 1) {
                        // A null order list on page 1 sets load status 3, marks no more data and
                        // sets a total of 0 without redrawing the table; on later pages a null
                        // list changes nothing.
                        getView().setLoadStatus(3);
                        getView().noMoreData(true);
                        getView().setTotal(0);

                    }
                } else {
                    // A failed response redraws whatever the helper holds and uses its size as the
                    // total; on page 1 the list was just cleared, so this gives a null table and a
                    // total of 0.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * 更新页面
     */
    @Override
    public void getListByChange() {
        // With no row opened there is nothing to patch, so a full refresh is requested through
        // EventBus.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 每页20条，计算目标所在页码
        int number = targetIndex / 20 + 1;
        // Overwrites the shared request's page; getPurchaseList sets it again from the helper
        // before its next request.
        mJoin.setPageNumber(number);
        addDisposable(JndPurchaseApi.getPackOrderPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetPackOrderPageOut> responseData = new ResponseData(response.body(), GetPackOrderPageOut.class);
                // A failed response does nothing here, leaving the table unchanged.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal();
                    List<PackOrder> list = responseData.getData().getPackOrders();
                    // A changed total means rows were added or removed and positions may have
                    // shifted, so a full refresh is posted instead of patching one row.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        // Offset inside the fetched page: targetIndex 45 gives page 45 / 20 + 1 =
                        // 3 and offset 45 - 40 = 5.
                        int index = (targetIndex - (number - 1) * 20);
                        // The row is replaced only when the page is long enough and the item at
                        // that offset still has the same id.
                        if (list != null && list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                            PackOrder materialPurchase = list.get(index);
                            // Replaces the item at its absolute position in the accumulated list,
                            // then rebuilds the whole table.
                            mLoadMoreHelper.replace(materialPurchase, targetIndex);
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
