/*
 * Presenter behind a paged table of business specimen orders, filtered by keyword, order status
 * and delivery status. The two-argument getSpecimenPageByBusiness asks LoadMoreHelper for the next
 * page, requests it, merges the reply into the helper's list and rebuilds the whole table.
 * Clicking a row's operation button stores that row's position and id in targetIndex and targetId.
 * The no-argument overload later uses them to re-fetch just that row's page and patch it in place.
 * When the total has changed, or the row no longer matches, it posts
 * FragmentTableRefreshEvent(false) instead. Search and tab listeners update the filter fields and
 * reload.
 */
package com.drarovia.jndsale.proofing.presenter;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.bean.SpecimenListBean;
import com.drarovia.api.sale.out.Specimen;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.proofing.contract.IBusinessProofingListContract;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BusinessProofingListPresenterImpl extends BasePresenterImpl<IBusinessProofingListContract.View> implements IBusinessProofingListContract.Presenter {
    /**
     * Updated on every text change but sent only on the next request, so a typed but unsubmitted
     * keyword still applies to refresh and load-more.
     */
    private String keyword;
    private final LoadMoreHelper<Specimen> mLoadMoreHelper = new LoadMoreHelper<Specimen>();
    /**
     * -1 is the default filter value, and the first tab title also maps to -1 in onTabClick.
     */
    private int deliveryStatus = -1;
    private int orderStatus = -1;
    /**
     * -1 means no row has been clicked yet. It is set together with targetId by the operation
     * column's click handler.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    @Override
    public void getSpecimenPageByBusiness(boolean showLoading, boolean onlyPage) {
        // When the helper refuses the next page, the method returns before any loading indicator
        // is shown or any request is sent.
        if (!mLoadMoreHelper.next(onlyPage)) {
            return;
        }
        getView().showLoading(showLoading);
        addDisposable(JndSaleApi.getSpecimenPageByBusiness(deliveryStatus, keyword, orderStatus, mLoadMoreHelper.getPageNumber(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<SpecimenListBean> data = new ResponseData<>(response.body(), SpecimenListBean.class);
                // The list is cleared only once the page-1 reply arrives, so the old rows stay
                // visible until then. Clearing happens before the code check, so a failed page-1
                // reply leaves an empty table.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                // A non-200 reply or a missing body still redraws the table from whatever the
                // helper already holds.
                if (data.getCode() == 200 && data.getData() != null) {
                    if(data.getData().getSpecimens() != null){
                        mLoadMoreHelper.addData(data.getData().getSpecimens(), data.getData().getTotal(), keyword);
                    }
                    getView().setTotalCount(data.getData().getTotal());
                    // Paging stops when the held row count equals the server total, e.g. total 45
                    // after pages of 20, 20 and 5.
                    getView().noMoreData(data.getData().getTotal() == mLoadMoreHelper.getList().size());
                    setBusinessProofingListTable(mLoadMoreHelper.getList());
                } else {
                    setBusinessProofingListTable(mLoadMoreHelper.getList());
                }
            }

        }));
    }


    @Override
    public void getSpecimenPageByBusiness() {
        // Without a remembered row there is nothing to patch, so a full table refresh is requested
        // instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        //请求本页数据
        int pageNumber = targetIndex / 20 + 1;
        addDisposable(JndSaleApi.getSpecimenPageByBusiness(deliveryStatus, keyword, orderStatus, pageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<SpecimenListBean> data = new ResponseData<>(response.body(), SpecimenListBean.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<Specimen> list = data.getData().getSpecimens();
                    // A changed total means rows may have shifted between pages, so the remembered
                    // index can't be trusted and a full refresh is requested.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    int index = targetIndex - (pageNumber - 1) * 20;

                    // The id check makes sure the row at the computed offset is still the clicked
                    // one before it replaces the held entry at targetIndex. A failed or non-200
                    // reply does nothing at all.
                    if (list != null && list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                        Specimen item = list.get(index);
                        mLoadMoreHelper.replace(item, targetIndex);
                        setBusinessProofingListTable(mLoadMoreHelper.getList());
                    } else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }

    /**
     * Rewrites each held Specimen's display fields, numbering rows from 1 in list order, then
     * builds the columns and hands a new TableData to the view. A null or empty list makes the
     * view show no data.
     */
    private void setBusinessProofingListTable(List<Specimen> list) {
        if (list == null || list.size() == 0) {
            getView().showTableData(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Specimen target = list.get(i);
            target.setSort(i + 1);
            target.setQuantityStr(target.getQuantity() + target.getUnitName());
            target.setCreateDateStr(DateUtil.getDateYYYYMMDD_java(target.getCreateDate()));
            target.setDeliveryDateStr(DateUtil.getDateYYYYMMDD_java(target.getDeliveryDate()));
            target.setOrderStatusStr(String.valueOf(target.getOrderStatus()));
            // The operation cell comes from the delivery status, and getColor and the click
            // handler compare the shown text against the sale_continue_to string.
            target.setOperation(target.getDeliveryStatus().intValue());
        }
        Column<String> xhColumn = new Column<>("序号", "sort");
        Column<String> codeColumn = new Column<>("打样单号", "code");
        Column<String> clientNameColumn = new Column<>("客户名", "clientName");
        Column<String> itemNameColumn = new Column<>("产品名", "name");
        Column<String> orderNumberColumn = new Column<>("数量", "quantityStr");
        Column<String> applicationDateColumn = new Column<>("申请日期", "createDateStr");
        Column<String> samplingDateColumn = new Column<>("要求交样日期", "deliveryDateStr");
        Column<String> isTimeColumn = new Column<>("促单", "orderStatusStr");
        // Colors the button: sale_continue_to text uses fillColor when the user holds the
        // upSpecimenById permission and buttonDisableColor when not. Any other text uses
        // buttonBgColor.
        Column operationColumn = new Column<>("操作", "operation", new ButtonColorDrawFormat<Specimen>(80) {
            @Override
            protected int getColor(String value, int position) {
                if (getContext().getString(R.string.sale_continue_to).equals(value)) {
                    if (SystemInfo.isAuthorization("/sell-server/specimen/upSpecimenById")) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                    }
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            }
        });
        //继续到或者详情
        operationColumn.setOnColumnItemClickListener(new Column.OnColumnItemClickListener<String>() {
            @Override
            public void onClick(Column<String> column, String value, String s1, int position) {
                // Remembers the clicked row so the no-argument getSpecimenPageByBusiness can
                // refresh just this row after the user returns. The captured list is the one the
                // table was built from.
                targetIndex = position;
                targetId = list.get(position).getId();
                if (getContext().getString(R.string.sale_continue_to).equals(value)) {
                    // The same permission decides the button color, so a disabled-looking button
                    // only shows a message.
                    if (SystemInfo.isAuthorization("/sell-server/specimen/upSpecimenById")) {
                        getView().jumpModificationFragment(list.get(position).getId());
                    } else {
                        getView().showMessage("暂无权限");
                    }
                } else {
                    getView().jumpProofingDetailFragment(list.get(position).getId());
                }
            }
        });

        // The row-number and operation columns keep their default widths.
        codeColumn.setWidth(138);
        clientNameColumn.setWidth(135);
        itemNameColumn.setWidth(286);
        orderNumberColumn.setWidth(104);
        applicationDateColumn.setWidth(111);
        samplingDateColumn.setWidth(112);
        isTimeColumn.setWidth(77);

        TableData<Specimen> businessProofingList = new TableData<>("", list, xhColumn, codeColumn, clientNameColumn, itemNameColumn, orderNumberColumn, applicationDateColumn, samplingDateColumn, isTimeColumn, operationColumn);
        getView().showTableData(businessProofingList);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        return new SearchBarView.SearchClickListener() {
            @Override
            public void onSearchClickListener(String keyword) {
                // Submitting stores the keyword and reloads with onlyPage false and a loading
                // indicator.
                BusinessProofingListPresenterImpl.this.keyword = keyword;
                getSpecimenPageByBusiness(true, false);
            }
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        return new SearchBarView.TextChange() {
            @Override
            public void onTextChange(String keyword) {
                BusinessProofingListPresenterImpl.this.keyword = keyword;
            }
        };
    }

    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        return new Action1<SegmentTabLayout, Integer>() {
            @Override
            public void call(SegmentTabLayout frameLayout, Integer position) {
                // Whatever position is chosen, the segment tab is forced back to the first tab.
                frameLayout.setCurrentTab(0);
            }
        };
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return new BaseTableFragment.OnTabClickListener() {
            @Override
            public void onTabClick(int tabPosition, int tabTitlePosition, String selectTitle) {
                // Tab group 0 sets the order status and any other group sets the delivery status.
                // The title index is shifted down by one, e.g. title 0 gives -1 and title 2 gives
                // 1.
                if (tabPosition == 0) {
                    orderStatus = tabTitlePosition - 1;
                } else {
                    deliveryStatus = tabTitlePosition - 1;
                }

                getSpecimenPageByBusiness(true, false);
            }
        };
    }


    @Override
    public void onTableRefresh() {
        // Pull-to-refresh reloads with onlyPage false and no loading indicator, while load-more
        // passes onlyPage true.
        getSpecimenPageByBusiness(false, false);
    }

    @Override
    public void onTableLoadMore() {
        getSpecimenPageByBusiness(false, true);
    }
}
