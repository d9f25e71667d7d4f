/*
 * Loads supplier rows page by page from the purchase API with the current check-status filter,
 * conform-status filter and keyword, and builds a table for the view. Tab clicks, search and
 * pull-to-refresh all rebuild from page 1, while load-more appends the next page through the
 * shared LoadMoreHelper list. When a row's operation button is tapped, the presenter remembers
 * that row's position and id. The no-argument getPackSupplierPage later uses them to re-fetch only
 * the page holding that row and patch it in place, or falls back to a full refresh event.
 */
package com.drarovia.purchase.pack.supplier.presenter;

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
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.bean.PackSupplierListBean;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.contract.IPackSupplierManageContract;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PackSupplierManagePresenterImpl extends BasePresenterImpl<IPackSupplierManageContract.View> implements IPackSupplierManageContract.Presenter {

    /**
     * Holds the rows gathered so far across pages, the page to request next and the total reported
     * by the server; both fetch methods and the click handler read it.
     */
    private final LoadMoreHelper<PackSupplier> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Filters sent with every page request; tab clicks set them to tab position minus one, so
     * position 0 yields -1 and position 2 yields the initial conform value of 1.
     */
    private int checkStatus = -1;
    private int conformStatus = 1;
    private String keyword = "";

    private int targetIndex = -1;//当前编辑或者详情行的下标
    /**
     * Id of the row at targetIndex, kept so a single-row refresh can confirm the same supplier
     * still sits at that position.
     */
    private Long targetId = -1L;

    @Override
    public void getPackSupplierPage(final boolean isShowLoading, final boolean isLoadMore) {
        // LoadMoreHelper decides whether a request is due and advances or resets its page number;
        // when it returns false nothing is fetched and the loading indicator is left untouched.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        getView().showLoading(isShowLoading);
        addDisposable(JndPurchaseApi
                .getPackSupplierPage(checkStatus, conformStatus, keyword, mLoadMoreHelper.getPageNumber(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<PackSupplierListBean> responseData = new ResponseData<>(response.body(), PackSupplierListBean.class);
                        // Page 1 replaces the list, so old rows are cleared only once the response
                        // arrives, even if the response is an error.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            mLoadMoreHelper.getList().clear();
                        }
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            if (responseData.getData().getPackSuppliers() != null) {
                                mLoadMoreHelper.addData(responseData.getData().getPackSuppliers(), responseData.getData().getTotal(), keyword);
                            }
                            getView().setTotalCount(responseData.getData().getTotal());
                            // Further loading is disabled once the gathered rows match the server
                            // total, e.g. total 43 after pages of 20, 20 and 3.
                            getView().noMoreData(responseData.getData().getTotal() == mLoadMoreHelper.getList().size());
                            setPackSupplierTable(mLoadMoreHelper.getList());
                            return;
                        }
                        // On a failed response the table is still redrawn from the list, which is
                        // empty at this point if page 1 was requested.
                        setPackSupplierTable(mLoadMoreHelper.getList());
                    }
                })
        );
    }

    /**
     * Refreshes only the row last opened from the operation column; with no remembered row it asks
     * the table fragment for a full refresh instead.
     */
    @Override
    public void getPackSupplierPage() {
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Assumes 20 rows per page: for targetIndex 45 this requests page 3, and itemIndex below
        // becomes 45 - 40 = 5.
        int pageNumber = targetIndex / 20 + 1;
        addDisposable(JndPurchaseApi
                .getPackSupplierPage(checkStatus, conformStatus, keyword, pageNumber, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<PackSupplierListBean> responseData = new ResponseData<>(response.body(), PackSupplierListBean.class);
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            int total = responseData.getData().getTotal();
                            List<PackSupplier> packSuppliers = responseData.getData().getPackSuppliers();
                            // A changed total means rows were added or removed, so positions may
                            // have shifted and patching one row could show the wrong data; a full
                            // refresh is posted instead.
                            if (total != mLoadMoreHelper.getTotal()) {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                return;
                            }
                            int itemIndex = targetIndex - (pageNumber - 1) * 20;
                            // The row is replaced only if the page is long enough and the same id
                            // is still at that offset; otherwise the list is reloaded in full.
                            if (packSuppliers != null && packSuppliers.size() > itemIndex && packSuppliers.get(itemIndex).getId().compareTo(targetId) == 0) {
                                PackSupplier tmp = packSuppliers.get(itemIndex);
                                mLoadMoreHelper.replace(tmp, targetIndex);
                                setPackSupplierTable(mLoadMoreHelper.getList());
                            } else {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            }
                        }
                    }
                }));
    }

    /**
     * Rebuilds the whole table on every call, renumbering the sort column from 1 and filling each
     * row's display text from its raw codes; an empty or null list sends a null table to the view.
     */
    private void setPackSupplierTable(List<PackSupplier> dataSet) {
        if (dataSet == null || dataSet.size() == 0) {
            getView().showPackSupplierTable(null);
            return;
        }
        for (int i = 0; i < dataSet.size(); i++) {
            PackSupplier packSupplier = dataSet.get(i);
            packSupplier.setSort(i + 1);
            packSupplier.setMerchantTypeStr(packSupplier.getMerchantType());
            packSupplier.setCheckStatusStr(packSupplier.getCheckStatus());
            packSupplier.setConformStatusStr(packSupplier.getConformStatus());
            // Rows with check status 0 get the "继续" action, which opens the edit screen; all other
            // rows get "详情", which opens the detail screen.
            packSupplier.setOperation(packSupplier.getCheckStatus() == 0 ? "继续" : "详情");
        }
        Column<PackSupplier> sort = new Column<>("序号", "sort");
        Column<PackSupplier> code = new Column<>("供应商编号", "code");
        Column<PackSupplier> name = new Column<>("供应商名称", "name");
        Column<PackSupplier> merchantStr = new Column<>("商家类型", "merchantTypeStr");
        Column<PackSupplier> linkman = new Column<>("联系人姓名", "linkman");
        Column<PackSupplier> linkPhone = new Column<>("联系人手机号", "linkmanphone");
        Column<PackSupplier> checkStatusStr = new Column<>("审核状态", "checkStatusStr");
        // Text matching the disqualification string resource is drawn in the yellow skin colour,
        // and all other values use the normal text colour.
        Column<Object> conformStatusTr = new Column<>("合格状态", "conformStatusStr", new TextColorDrawFormat<Object>(91.0F) {
            @Override
            public int getColor(Object o, String value, int position) {
                if (getContext().getString(R.string.purchase_disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
            }
        });
        // The detail button uses the regular button colour; other buttons look enabled or disabled
        // depending on whether the user holds the update-supplier authorization, matching the
        // check done on click.
        Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                if (getContext().getString(R.string.purchase_detail).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
                if (SystemInfo.isAuthorization("/purchase-server/packSupplier/upPackSupplierById")) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
            }
        });
        code.setWidth(163);
        name.setWidth(283);
        merchantStr.setWidth(102);
        linkman.setWidth(116);
        linkPhone.setWidth(116);
        checkStatusStr.setWidth(91);
        // Position and id are stored before navigating, so that returning from the edit or detail
        // screen can refresh this row through the no-argument getPackSupplierPage.
        operation.setOnColumnItemClickListener((column, value, item, position) -> {
            targetIndex = position;
            targetId = dataSet.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putLong("id", dataSet.get(position).getId());
            if (dataSet.get(position).getCheckStatus() == 0) {
                if (SystemInfo.isAuthorization("/purchase-server/packSupplier/upPackSupplierById")) {
                    getView().jumpModifyPackSupplierFragment(bundle);
                } else {
                    getView().showMessage("暂无权限");
                }
            } else {
                getView().jumpPackSupplierDetailFragment(bundle);
            }
        });
        TableData<PackSupplier> tableData = new TableData<>("", dataSet, sort, code, name, merchantStr, linkman, linkPhone, checkStatusStr, conformStatusTr, operation);
        getView().showPackSupplierTable(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Searching stores the keyword and reloads from page 1 with the loading indicator shown.
        return searchText -> {
            keyword = searchText;
            getPackSupplierPage(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only updates the keyword; the list is not reloaded until a search click, tab
        // change or refresh.
        return text -> keyword = text;
    }


    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        // Any position other than 0 selects tab 2 of the layout.
        return (layout, position) -> {
            //选中左侧
            if (position == 0) {
                layout.setCurrentTab(0);
            } else {
                layout.setCurrentTab(2);
            }
        };
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        // tabIndex 0 is the check-status tab row, and any other index sets the conform-status
        // filter; either change restarts paging at page 1.
        return (tabIndex, position, title) -> {
            if (tabIndex == 0) {
                checkStatus = position - 1;
            } else {
                conformStatus = position - 1;
            }
            getPackSupplierPage(true, false);
        };
    }

    @Override
    public void onTableRefresh() {
        // Pull-to-refresh and load-more both skip the loading dialog; only the isLoadMore flag
        // differs.
        getPackSupplierPage(false, false);
    }

    @Override
    public void onTableLoadMore() {
        getPackSupplierPage(false, true);
    }
}
