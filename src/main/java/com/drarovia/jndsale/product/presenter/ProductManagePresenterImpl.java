/*
 * Drives a paged table of record products. The search bar and the status and type filters each
 * update a query field and request a page. Each successful reply is merged into a LoadMoreHelper,
 * and its whole list is rebuilt into a TableData for the view. Opening a row's detail remembers
 * its position and id, so getListByChange can refetch just that row's page and patch it in place.
 * If the total or the row id no longer matches, it posts a FragmentTableRefreshEvent for a full
 * reload instead.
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
import com.drarovia.jndsale.product.contract.IProductManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductManagePresenterImpl extends BasePresenterImpl<IProductManageContract.View> implements IProductManageContract.Presenter {

    /**
     * 搜索关键字，默认为""
     */
    private String mKeyword = "";
    /**
     * 产品备案状态筛选
     */
    private int mRecordStatus = RecordStatus.ALL.status;
    /**
     * 产品类型筛选
     */
    private int mProductType = ProductType.ALL.status;

    /**
     * Holds the rows loaded so far with the page number and server total; both paging and the
     * in-place patch in getListByChange read and update it.
     */
    private final LoadMoreHelper<RecordProduct> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Position in the helper's list of the row whose detail was last opened; -1 means none, and
     * then getListByChange asks for a full refresh instead of a patch.
     */
    private int targetIndex = -1;
    /**
     * Id of that row, compared with the refetched row so that a patch lands only on the same
     * record.
     */
    private Long targetId = -1L;


    @Override
    public void getRecordProductPage(Boolean isRefresh, Boolean hasNext) {
        // The search and filter callbacks below pass false for both flags, and only that
        // combination shows the progress indicator.
        if ((!isRefresh) && (!hasNext)) {
            getView().startProgress(false);
        }
        if (mLoadMoreHelper.next(isRefresh)) {
            addDisposable(JndSaleApi.getRecordProductPage(mKeyword, mProductType, mRecordStatus, mLoadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData<GetRecordProductPageOut> data = new ResponseData<>(response.body(), GetRecordProductPageOut.class);
                    if (data.getCode() == 200) {
                        GetRecordProductPageOut out = data.getData();
                        List<RecordProduct> listRecordProduct = out.getRecordProducts();
                        // The total is sent to the view before the null check, so the count
                        // updates even when the page carries no list.
                        getView().setTotalCount(out.getTotal().intValue());
                        if (listRecordProduct != null) {
                            //有数据
                            mLoadMoreHelper.addData(listRecordProduct, data.getData().getTotal().intValue(), mKeyword);
                            // The table is rebuilt from the helper's whole accumulated list, not
                            // just this page, so click positions index into that list.
                            setTable(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else {
                            // A null list shows the empty state only on the first page; on later
                            // pages the view is left unchanged.
                            if (mLoadMoreHelper.getPageNumber() == 1) {
                                //无数据
                                getView().setLoadStatus(3);
                            }
                        }
                    } else {
                        // Any non-200 code only ends the refresh and load-more states; the rows
                        // already shown stay.
                        getView().finishLoadMoreAndRefresh();
                    }
                }
            }));
        }

    }

    /**
     * Numbers the rows from 1 in list order and calls init on each before the columns are built,
     * since the columns bind to row fields by the names given below.
     */
    private void setTable(List<RecordProduct> data) {
        // A null or empty list leaves the previously shown table as it is.
        if (ListUtils.isNullOrEmpty(data)) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSort(i + 1);
            data.get(i).init();
        }

        Column sort = new Column<>("序号", "sort");

        Column code = new Column<>("初始订单号", "code");

        Column name = new Column<>("产品名", "name");

        Column recordProductName = new Column<>("备案名", "recordName");

        Column clientName = new Column<>("客户名", "clientName");

        Column brandName = new Column<>("品牌", "brandName");

        Column recordProductStatus = new Column<>("备案状态", "recordStatusStr");

        Column orderTypeStr = new Column<>("产品类型", "orderTypeStr");

        // Every column gets a width except sort and operation.
        code.setWidth(124);
        name.setWidth(197);
        recordProductName.setWidth(181);
        clientName.setWidth(146);
        brandName.setWidth(146);
        recordProductStatus.setWidth(81);
        orderTypeStr.setWidth(91);

        Column operation = new Column<>("操作", "operation",
                new ButtonColorDrawFormat(5, 64,
                        ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
                    @Override
                    protected int getColor(String value, int position) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                    }
                });
        // Besides opening the detail screen, the click records the row's position and id so that
        // getListByChange can later refetch and patch this row.
        operation.setOnColumnItemClickListener((column, value, rowData, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", data.get(position).getId());
            bundle.putBoolean("DISTINGUISH_RESOURCE", true);
            getView().jumpDetail(bundle);
            targetIndex = position;
            targetId = data.get(position).getId();
        });


        TableData tableData = new TableData<>("", data, sort, code, name, recordProductName, clientName, brandName, recordProductStatus, orderTypeStr, operation);

        getView().showTableData(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Stores the submitted keyword and reloads with the progress indicator shown.
        return keyword -> {
            mKeyword = keyword;
            getRecordProductPage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Only tracks the typed text; no request is sent until search is clicked, but a later
        // filter click already uses the new keyword.
        return keyword -> mKeyword = keyword;
    }

    @Override
    public Action0<Integer> statusClick() {
        // Maps tab positions 0 to 3 to record statuses; any other position keeps the current
        // status filter but still reloads.
        return position -> {
            if (position == 0) {
                mRecordStatus = RecordStatus.ALL.status;
            } else if (position == 1) {
                mRecordStatus = RecordStatus.NOT_RECORD.status;
            } else if (position == 2) {
                mRecordStatus = RecordStatus.RECORDED.status;
            } else if (position == 3) {
                mRecordStatus = RecordStatus.CANCELLED.status;
            }
            getRecordProductPage(false, false);
        };
    }

    @Override
    public Action0<Integer> typeClick() {
        // Maps tab positions 0 to 2 to product types; any other position keeps the current type
        // filter but still reloads.
        return position -> {
            if (position == 0) {
                mProductType = ProductType.ALL.status;
            } else if (position == 1) {
                mProductType = ProductType.SINGLE_PRODUCT.status;
            } else if (position == 2) {
                mProductType = ProductType.SUIT_PRODUCT.status;
            }
            getRecordProductPage(false, false);
        };
    }

    @Override
    public void getListByChange() {


        // 局部刷新
        if (targetIndex == -1) {
            // With no row remembered there is nothing to patch, so the whole list is refreshed
            // through the event bus.
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Assumes pages of 20 rows: for targetIndex 45, pageNum is 45 / 20 + 1 = 3, and the row's
        // offset in that page is 45 - 2 * 20 = 5.
        int pageNum = targetIndex / 20 + 1;
        addDisposable(JndSaleApi.getRecordProductPage(mKeyword, mProductType, mRecordStatus, pageNum, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetRecordProductPageOut> data = new ResponseData<>(response.body(), GetRecordProductPageOut.class);
                // A non-200 reply or missing data leaves the table untouched.
                if (data.getCode() == 200 && data.getData() != null) {
                    int size = data.getData().getTotal().intValue();
                    List<RecordProduct> listRecordProduct = data.getData().getRecordProducts();
                    // A changed total means rows were added or removed and positions may have
                    // shifted, so only a full refresh is used.
                    if (size != mLoadMoreHelper.getTotal()) {
                        // 数量变了刷新
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        // 再判断数据id是否变化
                        int index = targetIndex - (pageNum - 1) * 20;
                        // The row is patched only if the refetched page still has an entry at that
                        // offset with the same id; otherwise a full refresh follows.
                        if (listRecordProduct != null && listRecordProduct.size() > index && listRecordProduct.get(index).getId().compareTo(targetId) == 0) {

                            RecordProduct resource = listRecordProduct.get(index);
                            // Replaces the stored row at its list position, then rebuilds the
                            // whole table so the view draws the new values.
                            mLoadMoreHelper.replace(resource, targetIndex);
                            setTable(mLoadMoreHelper.getList());

                        } else {
                            // id有变化刷新
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));
    }
}
