/*
 * Drives a paged, filterable table of product records. Keyword, record-status and product-type
 * filters live in fields; the search, text and tab callbacks update them, and most of them reload
 * through getRecordProductPage. That method asks LoadMoreHelper whether to fetch and which page to
 * fetch, adds the results, rebuilds the whole table with setTable, and reports the no-more flag
 * and the load status. Clicking a row's operation button opens that row's detail and remembers its
 * index and id. getListByChange later refetches just that row's page and replaces the row in
 * place, or else posts a FragmentTableRefreshEvent for a full refresh.
 */
package com.drarovia.jndsale.product.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.sale.ProductType;
import com.drarovia.api.annotate.sale.RecordStatus;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.GetRecordProductPageOut;
import com.drarovia.api.sale.out.RecordProduct;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.product.contract.IProductListViewContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductListViewPresenterImpl extends BasePresenterImpl<IProductListViewContract.View> implements IProductListViewContract.Presenter {

    /**
     * Filter values sent with every page request; the text-change callback can update the keyword
     * without triggering a reload.
     */
    private String mKeyword = "";
    private int mRecordStatus = RecordStatus.ALL.status;
    private int mProductType = ProductType.ALL.status;
    /**
     * Index of the row last opened from the table; -1 means none, which makes getListByChange fall
     * back to a full refresh.
     */
    private int targetIndex = -1;
    /**
     * Id of that row, used to check that the refetched row at the same index is still the same
     * record.
     */
    private Long targetId = -1L;
    /**
     * Holds the accumulated rows, the current page number and the server total across requests.
     */
    private final LoadMoreHelper<RecordProduct> mLoadMoreHelper = new LoadMoreHelper<>();


    /**
     * 获取当前产品选择列表信息
     */
    @Override
    public void getRecordProductPage(Boolean switchStatus, Boolean refresh) {
        // The progress dialog is shown only when both flags are false, which is the plain load
        // started by search and filter clicks.
        if (!switchStatus && !refresh) getView().startProgress(false);
        // A request is sent only when next(switchStatus) returns true; the page number is then
        // taken from the helper.
        if (mLoadMoreHelper.next(switchStatus)) {
            addDisposable(JndSaleApi.getBrowseRecordProductPage(mKeyword, mProductType, mRecordStatus, mLoadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData<GetRecordProductPageOut> responseData = new ResponseData<>(response.body(), GetRecordProductPageOut.class);
                    if (responseData.getCode() == 200) {
                        GetRecordProductPageOut data = responseData.getData();
                        List<RecordProduct> products = data.getRecordProducts();
                        // The total is passed to the view before products is checked for null.
                        getView().setTotalCount(data.getTotal().intValue());
                        if (products != null) {
                            // The keyword is handed to the helper together with the new page and
                            // the server total.
                            mLoadMoreHelper.addData(products, responseData.getData().getTotal().intValue(), mKeyword);
                            setTable(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else {
                            // A null product list shows the empty status (3) only on the first
                            // page; on later pages the status is left unchanged.
                            if (mLoadMoreHelper.getPageNumber() == 1)
                                getView().setLoadStatus(3);
                        }
                    } else {
                        // On a non-200 code the view only ends its refresh or load-more state.
                        getView().finishLoadMoreAndRefresh();
                    }
                }
            }));
        }
    }

    private void setTable(List<RecordProduct> items) {
        // An empty or null list returns before any table is built, so the view keeps whatever
        // table it already shows.
        if (ListUtils.isNullOrEmpty(items)) return;
        for (int i = 0; i < items.size(); i++) {
            RecordProduct item = items.get(i);
            // All accumulated rows are renumbered from 1 on each rebuild, so after two pages of 20
            // rows the sort numbers run from 1 to 40.
            item.setSort(i + 1);//序号统一重新递增处理
            items.get(i).init();
        }

        // The second argument of each Column is the RecordProduct field the cell reads.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> orderNum = new Column<>("初始订单号", "code");
        Column<String> productName = new Column<>("产品名", "name");
        Column<String> recordName = new Column<>("备案名", "recordName");
        Column<String> customerName = new Column<>("客户名", "clientName");
        Column<String> brandName = new Column<>("品牌", "brandName");
        Column<String> status = new Column<>("备案状态", "recordStatusStr");
        Column<String> productType = new Column<>("产品类型", "orderTypeStr");

        orderNum.setWidth(124);
        productName.setWidth(197);
        recordName.setWidth(181);
        customerName.setWidth(146);
        brandName.setWidth(146);
        status.setWidth(81);
        productType.setWidth(91);

        // The operation column is drawn as buttons, with the text in the skin's textColor;
        // getColor returns the skin's buttonBgColor for every cell, whatever its value or row.
        ButtonColorDrawFormat createButtonColorDrawFormat = new ButtonColorDrawFormat(5, 64.0F, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String s, int i) {
                return ContextCompat.getColor(ProductListViewPresenterImpl.this.getContext(),
                        SkinUtil.getInstance().getColorResourceName(ProductListViewPresenterImpl.this.getContext(), R.color.buttonBgColor));
            }
        };
        Column<String> operate = new Column<>("操作", "operation", createButtonColorDrawFormat);
        // The lambda's targetIndex parameter hides the field of the same name, so the field is
        // written through ProductListViewPresenterImpl.this; the index is the row's position in
        // items.
        operate.setOnColumnItemClickListener((column, value, o, targetIndex) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", items.get(targetIndex).getId());
            getView().jumpDetail(bundle);
            // The position and id are stored so that getListByChange can find this row again after
            // the detail screen returns.
            ProductListViewPresenterImpl.this.targetIndex = targetIndex;
            ProductListViewPresenterImpl.this.targetId = items.get(targetIndex).getId();
        });

        TableData<RecordProduct> tableData = new TableData<>("", items, sort, orderNum, productName, recordName, customerName, brandName, status, productType, operate);
        getView().showTableData(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        return (String key) -> {
            // Stores the submitted keyword and reloads as a plain load.
            mKeyword = key;
            getRecordProductPage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        return (String key) -> {
            // Only stores the keyword; the next search or filter click sends it.
            mKeyword = key;
        };
    }

    @Override
    public Action0<Integer> statusClick() {
        return (integer -> {
            // Tab indices 0 to 3 map to ALL, NOT_RECORD, RECORDED and CANCELLED; any other index
            // keeps the previous status but still reloads.
            if (integer == 0) {
                mRecordStatus = RecordStatus.ALL.status;
            } else if (integer == 1) {
                mRecordStatus = RecordStatus.NOT_RECORD.status;
            } else if (integer == 2) {
                mRecordStatus = RecordStatus.RECORDED.status;
            } else if (integer == 3) {
                mRecordStatus = RecordStatus.CANCELLED.status;
            }
            getRecordProductPage(false, false);
        });
    }

    @Override
    public Action0<Integer> typeClick() {
        return (integer -> {
            // Tab indices 0 to 2 map to ALL, SINGLE_PRODUCT and SUIT_PRODUCT; any other index
            // keeps the previous type but still reloads.
            if (integer == 0) {
                mProductType = ProductType.ALL.status;
            } else if (integer == 1) {
                mProductType = ProductType.SINGLE_PRODUCT.status;
            } else if (integer == 2) {
                mProductType = ProductType.SUIT_PRODUCT.status;
            }
            getRecordProductPage(false, false);
        });
    }
    /**
     * 根据改变后列表下标获取改变后数据
     */
    @Override
    public void getListByChange() {
        // No row has been opened, so the exact row cannot be located and a full refresh is
        // requested instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));//全量刷新
            return;
        }
        // This takes 20 rows per page; index 45 gives 45 / 20 + 1 = page 3.
        int targetPageNumber = (targetIndex / 20) + 1;//目标下标所在页码
        addDisposable(JndSaleApi.getBrowseRecordProductPage(mKeyword, mProductType, mRecordStatus, targetPageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetRecordProductPageOut> responseData = new ResponseData<>(response.body(), GetRecordProductPageOut.class);
                // A non-200 code or missing data ends the method with no replacement and no
                // refresh.
                if (responseData.getCode() != 200) return;
                if (responseData.getData() == null) return;

                int total = responseData.getData().getTotal().intValue();
                List<RecordProduct> products = responseData.getData().getRecordProducts();
                // An unchanged total is taken to mean that no rows were added or removed, so the
                // indices still line up.
                if (total == mLoadMoreHelper.getTotal()) {//当前未有删除，则相应对象取值，否则全量刷新数据
                    // The position inside the fetched page; index 45 on page 3 gives 45 - 40 = 5.
                    int replacePosition = targetIndex - ((targetPageNumber - 1) * 20);
                    // The row is replaced only if the page is long enough and the id at that
                    // position equals targetId; otherwise a full refresh is posted.
                    if (products != null && (products.size()) > replacePosition && (products.get(replacePosition).getId().compareTo(targetId)) == 0) {
                        RecordProduct product = products.get(replacePosition);
                        mLoadMoreHelper.replace(product, targetIndex);
                        //重新渲染表格
                        setTable(mLoadMoreHelper.getList());
                    } else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                } else {
                    EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                }
            }
        }));
    }
}
