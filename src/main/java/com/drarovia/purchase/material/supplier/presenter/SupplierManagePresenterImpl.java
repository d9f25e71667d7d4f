/*
 * Drives a paged supplier table: each request sends the current audit-status, qualification-status
 * and keyword filters plus a page number from the shared LoadMoreHelper, and the result is rebuilt
 * into TableData for the view. Search, tab and pull-to-refresh callbacks change the filters and
 * restart from the first page, while load-more appends. Tapping an operation cell records the
 * row's index and id so that the no-argument reload can later fetch just that row's page and patch
 * it in place. It falls back to a full table refresh event when the row can no longer be matched.
 */
package com.drarovia.purchase.material.supplier.presenter;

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
import com.drarovia.api.purchase.bean.PlantrawSupplierListBean;
import com.drarovia.api.purchase.out.pack.PlantrawSupplier;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.contract.ISupplierManageContract;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SupplierManagePresenterImpl extends BasePresenterImpl<ISupplierManageContract.View> implements ISupplierManageContract.Presenter {
    /**
     * Owns the accumulated rows, the page counter and the last total, shared by both load paths
     * and by row replacement.
     */
    private final LoadMoreHelper<PlantrawSupplier> mLoadMoreHelper = new LoadMoreHelper<>();

    /**
     * Filters sent with every page request; the tab listener rewrites the two status values and
     * the search callbacks rewrite the keyword.
     */
    private int checkStatus = -1;
    private int conformStatus = 1;
    private String keyword = "";

    /**
     * Position and id of the row last opened from the operation column; -1 means no row has been
     * opened yet.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    @Override
    public void getPlantrawSupplierPage(boolean isVisibleLoading, boolean isLoadMore) {
        // The helper decides whether another page should be requested and sets the page number
        // read below; false stops the call before any loading indicator is shown.
        if (!mLoadMoreHelper.next(isLoadMore)) return;
        getView().showLoading(isVisibleLoading);
        addDisposable(JndPurchaseApi.getPlantrawSupplierPage(checkStatus, conformStatus, keyword, mLoadMoreHelper.getPageNumber(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<PlantrawSupplierListBean> responseData = new ResponseData<>(response.body(), PlantrawSupplierListBean.class);
                // A first-page response replaces the list rather than appending, so refresh and
                // filter changes start clean.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                // On a failed or empty response the current list is still rendered, which after a
                // first-page clear shows an empty table.
                if (responseData.getCode() != 200 || responseData.getData() == null) {
                    setPlantrawSupplierTable(mLoadMoreHelper.getList());
                    return;
                }
                if (responseData.getData().getPlantrawSuppliers() != null) {
                    mLoadMoreHelper.addData(responseData.getData().getPlantrawSuppliers(), responseData.getData().getTotal(), keyword);
                }
                getView().setTotalCount(responseData.getData().getTotal());
                // Load-more is switched off once the accumulated row count reaches the server
                // total.
                getView().noMoreData(responseData.getData().getTotal() == mLoadMoreHelper.getList().size());
                setPlantrawSupplierTable(mLoadMoreHelper.getList());
            }
        }));
    }

    @Override
    public void getPlantrawSupplierPage() {
        // Without a recorded row there is nothing to patch, so the whole table is asked to
        // refresh.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }

        // pages hold 20 rows each
        int targetPageNumber = (targetIndex / 20) + 1;

        // Example with 20 rows per page: targetIndex 45 gives page 45/20+1 = 3.
        addDisposable(JndPurchaseApi.getPlantrawSupplierPage(checkStatus, conformStatus, keyword, targetPageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<PlantrawSupplierListBean> responseData = new ResponseData<>(response.body(), PlantrawSupplierListBean.class);

                if (responseData.getCode() != 200 || responseData.getData() == null) {
                    return;
                }

                int total = responseData.getData().getTotal();
                List<PlantrawSupplier> plantrawSuppliers = responseData.getData().getPlantrawSuppliers();

                // A changed total means rows were added or removed, so positions may have shifted
                // and only a full refresh is reliable.
                if (total != mLoadMoreHelper.getTotal()) {
                    EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    return;
                }

                // Offset inside the fetched page; for index 45 on page 3 this is 45 - 40 = 5.
                int index = targetIndex - ((targetPageNumber - 1) * 20);

                // The row is patched only if that offset exists and still holds the same id;
                // otherwise the table refreshes in full.
                if (plantrawSuppliers == null || plantrawSuppliers.size() <= index || plantrawSuppliers.get(index).getId().compareTo(targetId) != 0) {
                    EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    return;
                }
                PlantrawSupplier target = plantrawSuppliers.get(index);
                mLoadMoreHelper.replace(target, targetIndex);
                setPlantrawSupplierTable(mLoadMoreHelper.getList());
            }
        }));
    }

    private void setPlantrawSupplierTable(List<PlantrawSupplier> list) {
        // An empty or null list is shown as a null table.
        if (list == null || list.size() == 0) {
            getView().showPlantrawSupplierTable(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PlantrawSupplier plantrawSupplier = list.get(i);

            // Display columns are filled on each bean before binding; sort is a 1-based row
            // number, so the first row shows 1.
            plantrawSupplier.setSort(i + 1);
            plantrawSupplier.setMerchantTypeStr(plantrawSupplier.getMerchantType());
            plantrawSupplier.setCheckStatusStr(plantrawSupplier.getCheckStatus());
            plantrawSupplier.setConformStatusStr(plantrawSupplier.getConformStatus());

            // Rows with check status 0 get the continue-editing label; every other status gets the
            // details label, which the click handler and button colour both key on.
            plantrawSupplier.setOperation(plantrawSupplier.getCheckStatus() == 0 ? "继续" : "详情");
        }

        // Each column binds to a bean field by the name given as its second argument.
        final Column<Integer> column1 = new Column<>("序号", "sort");
        final Column<String> column2 = new Column<>("供应商编号", "code");
        final Column<String> column3 = new Column<>("供应商名称", "name");
        final Column<String> column4 = new Column<>("商家类型", "merchantTypeStr");
        final Column<String> column5 = new Column<>("联系人姓名", "linkman");
        final Column<String> column6 = new Column<>("联系人手机号", "linkmanphone");
        final Column<String> column7 = new Column<>("审核状态", "checkStatusStr");
        final Column<Object> column8 = new Column<>("合格状态", "conformStatusStr", new TextColorDrawFormat<Object>(91.0F) {
            @Override
            public int getColor(Object t, String value, int position) {
                // Values equal to the disqualification string are drawn in the yellow colour, all
                // others in the normal text colour.
                if (getContext().getString(R.string.purchase_disqualification).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
            }
        });
        final Column<Object> column9 = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // The details label always gets the normal button colour; the edit label is
                // coloured enabled or disabled depending on the caller's permission for the
                // supplier update endpoint.
                if (getContext().getString(R.string.purchase_detail).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
                if (SystemInfo.isAuthorization("/purchase-server/plantrawSupplier/upPlantrawSupplierById")) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                }
            }
        });

        column2.setWidth(163);
        column3.setWidth(283);
        column4.setWidth(102);
        column5.setWidth(116);
        column6.setWidth(116);
        column7.setWidth(91);

        // Storing the position and id here lets the no-argument getPlantrawSupplierPage refresh
        // this row when the table is reloaded after returning. Status 0 opens the edit screen only
        // with update permission, otherwise a no-permission message is shown; any other status
        // opens the detail screen.
        column9.setOnColumnItemClickListener((column, value, o, position) -> {
            targetIndex = position;
            targetId = list.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            if (list.get(position).getCheckStatus() == 0) {
                if (SystemInfo.isAuthorization("/purchase-server/plantrawSupplier/upPlantrawSupplierById")) {
                    getView().jumpModifyPlantrawSupplierFragment(bundle);
                } else {
                    getView().showMessage("暂无权限");
                }
            } else {
                getView().jumpPlantrawSupplierDetailFragment(bundle);
            }
        });

        final TableData<PlantrawSupplier> tableData = new TableData<>("", list, column1, column2, column3, column4, column5, column6, column7, column8, column9);

        getView().showPlantrawSupplierTable(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // A search stores the keyword and reloads from the first page with the loading indicator.
        return keyword -> {
            this.keyword = keyword;
            getPlantrawSupplierPage(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only stores the keyword; it takes effect on the next search, refresh or
        // load-more.
        return keyword -> this.keyword = keyword;
    }

    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        return (layout, integer) -> {
            if (integer == 0) {
                layout.setCurrentTab(0);
            } else {
                layout.setCurrentTab(2);
            }
        };
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (menuPosition, subscript, title) -> {
            if (menuPosition == 0) {
                // Menu 0 sets the check status and any other menu the qualification status, each
                // as subscript minus one (subscript 0 gives -1, subscript 2 gives 1), followed by
                // a first-page reload.
                checkStatus = subscript - 1;
            } else {
                conformStatus = subscript - 1;
            }
            getPlantrawSupplierPage(true, false);
        };
    }

    @Override
    public void onTableRefresh() {
        // Refresh and load-more run without the loading indicator, since the table shows its own
        // progress.
        getPlantrawSupplierPage(false, false);
    }

    @Override
    public void onTableLoadMore() {
        getPlantrawSupplierPage(false, true);
    }

}
