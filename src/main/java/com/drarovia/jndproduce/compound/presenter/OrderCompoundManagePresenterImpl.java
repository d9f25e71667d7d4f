/*
 * Pages order production records for the confection screen, keeping them in a LoadMoreHelper and
 * rebuilding a column table from the whole list after each response. Search text, the two filter
 * values and the refresh or load-more callbacks all feed one paged request method, which restarts
 * at the first page unless loading more. Clicking an allowed row's operation cell stores that
 * row's position and id, then fetches its detail to choose which detail screen to open. The
 * no-argument refresh later re-requests only the page holding that row and swaps it in place, and
 * posts a full table refresh event whenever the row can no longer be matched.
 */
package com.drarovia.jndproduce.compound.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.produce.OrderProductionAllowConfectStatus;
import com.drarovia.api.annotate.produce.OrderProductionConfectStatus;
import com.drarovia.api.annotate.produce.OrderProductionOrderType;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.compound.bean.OrderProductionListBean;
import com.drarovia.api.produce.compound.out.OrderProduction;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.compound.contract.IOrderCompoundManageContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderCompoundManagePresenterImpl extends BasePresenterImpl<IOrderCompoundManageContract.View> implements IOrderCompoundManageContract.Presenter {

    /**
     * Holds the accumulated rows and paging state shared by the paged load, the single-row refresh
     * and the table builder; its list is what the table shows.
     */
    private final LoadMoreHelper<OrderProduction> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Current search text, updated by both the typing listener and the search click, and sent with
     * every page request including the single-row refresh.
     */
    private String keyword = "";

    /**
     * Filter values sent with each request; the tab listener overwrites them with a tab position
     * shifted down by one.
     */
    private int confectStatus = OrderProductionConfectStatus.ALL.status;
    private int orderType = OrderProductionOrderType.ALL.status;
    /**
     * Position and id of the last row whose operation cell was clicked; -1 means no row was
     * clicked, which makes the single-row refresh fall back to a full refresh event.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    //region 刷新配制列表

    /**
     * 获取配制订单列表
     *
     * @param showLoading 是否显示loading
     * @param isLoadMore  是否加载更多
     */
    @Override
    public void getOrderProductionPageByConfect(boolean showLoading, boolean isLoadMore) {
        // A false answer from next() ends the call before any request is sent or the loading state
        // changes.
        if (!mLoadMoreHelper.next(isLoadMore)) return;
        getView().showLoading(showLoading);
        addDisposable(JndProduceApi.getOrderProductionPageByConfect(keyword, mLoadMoreHelper.getPageNumber(), confectStatus, orderType, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The first page clears the accumulated list before the response code is checked,
                // so a failed first-page load ends with an empty table.
                ResponseData<OrderProductionListBean> data = new ResponseData<>(response.body(), OrderProductionListBean.class);
                //清除列表数据
                if (mLoadMoreHelper.getPageNumber() == 1) mLoadMoreHelper.getList().clear();
                if (data.getCode() == 200 && data.getData() != null) {
                    // A null record list still updates the total and redraws the table; the
                    // keyword is passed to the helper along with the new rows.
                    if (data.getData().getOrderProductions() != null)
                        mLoadMoreHelper.addData(data.getData().getOrderProductions(), data.getData().getTotal(), keyword);
                    getView().setTotalCount(data.getData().getTotal());
                    // No more data is signalled only when the server total equals the accumulated
                    // count exactly, e.g. a total of 45 with 40 rows loaded keeps load-more
                    // enabled.
                    getView().noMoreData(data.getData().getTotal() == mLoadMoreHelper.getList().size());
                    //显示列表数据
                    setOrderProductionTable(mLoadMoreHelper.getList());
                } else
                    setOrderProductionTable(mLoadMoreHelper.getList());
            }
        }));
    }

    //endregion

    //region 刷新被修改过的配制列表item
    @Override
    public void getOrderProductionPageByConfect() {
        // Without a stored row there is nothing to patch, so the whole table is asked to refresh
        // through the event bus.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Pages are treated as 20 rows each: targetIndex 45 gives page 45 / 20 + 1 = 3 and, below,
        // an in-page offset of 45 - 40 = 5.
        int pageNumber = targetIndex / 20 + 1;
        addDisposable(JndProduceApi.getOrderProductionPageByConfect(keyword, pageNumber, confectStatus, orderType, new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<OrderProductionListBean> data = new ResponseData<>(response.body(), OrderProductionListBean.class);
                // Unlike the paged load, this request never toggles the loading indicator, and a
                // failed response changes nothing.
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<OrderProduction> list = data.getData().getOrderProductions();
                    // A changed total means rows were added or removed and positions may have
                    // shifted, so a full refresh is requested instead of a patch.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int index = targetIndex - (pageNumber - 1) * 20;
                        // The row is patched only if the page is long enough and the record at the
                        // offset still has the stored id; otherwise a full refresh event is
                        // posted.
                        if (list != null && list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                            OrderProduction orderProduction = list.get(index);
                            mLoadMoreHelper.replace(orderProduction, targetIndex);
                            setOrderProductionTable(mLoadMoreHelper.getList());
                        } else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));
    }
    //endregion

    //region 获取订单配制详情
    private void getOrderProductionConfectById(Long orderProductionId) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getOrderProductionConfectById(orderProductionId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<OrderProduction> responseData = new ResponseData<>(response.body(), OrderProduction.class);
                // A non-200 code or a missing payload only hides the loading indicator and opens
                // no screen.
                if (responseData.getCode() != 200 || responseData.getData() == null) return;
                // An order with exactly one product production opens the product detail with that
                // production's id; zero, several or a null list open the order detail with the
                // order id.
                if (responseData.getData().getProductProductions() != null &&
                        responseData.getData().getProductProductions().size() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", responseData.getData().getProductProductions().get(0).getId());
                    getView().jumpProductCompoundDetailFragment(bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", orderProductionId);
                    getView().jumpOrderCompoundDetailFragment(bundle);
                }
            }
        }));
    }
    //endregion

    //region 显示--tableLayout
    // 设置 Table 内容
    private void setOrderProductionTable(List<OrderProduction> orderProductions) {
        // An empty or null list gives the view a null table rather than an empty one.
        if (orderProductions == null || orderProductions.size() == 0) {
            getView().showOrderProductionTable(null);
            return;
        }
        // Each row's sort is renumbered from 1 in list order and init() is called before the table
        // is built, so the index column matches current positions after clears or replacements.
        for (int i = 0; i < orderProductions.size(); i++) {
            OrderProduction orderProduction = orderProductions.get(i);
            orderProduction.setSort(i + 1);
            orderProduction.init();
        }
        Column<String> indexCol = new Column<>("序号", "sort");
        Column<String> orderCode1 = new Column<>("订单号", "orderCode");
        Column<String> orderName1 = new Column<>("订单名", "orderName");
        Column<String> productCount1 = new Column<>("订单数量", "quantity");
        Column<String> preProductCount = new Column<>("备用数量", "spareQuantity");
        Column<String> orderType = new Column<>("订单类型", "orderTypeStr");
        Column<String> preConfect = new Column<>("配制计划完成日期", "confectPlanDateStr");
        Column<String> confectStatus = new Column<>("配制状态", "confectStatusStr");
        // Remaining-material text is compared with a string resource: a match uses the fill color
        // and anything else the normal text color, both resolved through the current skin.
        Column<Object> residueStatus = new Column<>("剩余原料", "residueStatusStr", new TextColorDrawFormat<Object>(82) {
            @Override
            public int getColor(Object o, String s, int i) {
                if (getContext().getString(R.string.produce_have_a_rest).equals(s))
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
            }
        });
        Column<String> confectRealDate = new Column<>("配制实际完成日期", "confectRealDateStr");
        Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {

            @Override
            protected int getColor(String o, int position) {
                // Rows not allowed to confect get the disabled button color whatever their text;
                // otherwise the compound label gets the fill color and any other label the button
                // background color.
                if (orderProductions.get(position).getAllowConfectStatus() == OrderProductionAllowConfectStatus.NOT_ALLOW.status)
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                else if (getContext().getString(R.string.produce_compound).equals(o))
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        orderCode1.setWidth(130);
        orderName1.setWidth(198);
        productCount1.setWidth(82);
        preProductCount.setWidth(79);
        orderType.setWidth(75);
        preConfect.setWidth(123);
        confectStatus.setWidth(78);
        confectRealDate.setWidth(123);
        // Clicks on disallowed rows are ignored, matching the disabled color; an accepted click
        // stores position and id first so the later single-row refresh can find this row.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            if (orderProductions.get(position).getAllowConfectStatus() == OrderProductionAllowConfectStatus.NOT_ALLOW.status)
                return;
            targetIndex = position;
            targetId = orderProductions.get(position).getId();
            getOrderProductionConfectById(orderProductions.get(position).getId());
        });
        // Residue status is placed after the actual completion date here, so the on-screen column
        // order differs from the declaration order above.
        TableData<OrderProduction> tableData = new TableData<>("", orderProductions,
                indexCol, orderCode1, orderName1, productCount1, preProductCount,
                orderType, preConfect, confectStatus, confectRealDate, residueStatus, operation);
        getView().showOrderProductionTable(tableData);
    }
    //endregion

    //region 搜索
    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Searching applies the submitted text and reloads from the first page with the loading
        // indicator shown.
        return text -> {
            keyword = text;
            getOrderProductionPageByConfect(true, false);
        };
    }

    //搜索框文字变化的监听回调
    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only stores the text; no request is sent until a search, refresh, load-more or
        // filter change.
        return text -> keyword = text;
    }
    //endregion

    //选中Tab配置
    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        // Whatever tab is chosen, the segment control is set back to its first tab.
        return (tab, position) -> {
            tab.setCurrentTab(0);
        };
    }

    //region 过滤Tab菜单
    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        // Tab 0 updates the order type and any other tab the confect status, each from oldPosition
        // minus one (oldPosition 2 gives 1), then the list reloads from the first page.
        return (currentPosition, oldPosition, title) -> {
            if (currentPosition == 0)
                orderType = oldPosition - 1;
            else confectStatus = oldPosition - 1;
            getOrderProductionPageByConfect(true, false);
        };
    }

    //endregion

    //region 监听刷新、加载更多的数据
    @Override
    public void onTableRefresh() {
        // Pull-to-refresh restarts paging without the loading indicator.
        getOrderProductionPageByConfect(false, false);
    }

    @Override
    public void onTableLoadMore() {
        // Load-more requests the next page without the loading indicator; the helper's next()
        // decides whether the request goes out.
        getOrderProductionPageByConfect(false, true);
    }
    //endregion
}
