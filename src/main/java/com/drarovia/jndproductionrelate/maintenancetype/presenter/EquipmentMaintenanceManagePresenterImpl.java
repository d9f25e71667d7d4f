/*
 * Backs a paged, searchable list of maintenance types drawn as a table. mLoadMoreHelper holds the
 * loaded rows and paging state, and refresh, load-more and search all go through
 * getCompanyMaintainTypePage(boolean, boolean), which adds each page and redraws the whole table.
 * When a row's button is clicked, its index and id are kept. The no-argument
 * getCompanyMaintainTypePage can then refetch just that row's page and swap the row in place. It
 * falls back to posting a full refresh event when nothing was clicked, when the total has changed,
 * or when the row at that slot no longer matches.
 */
package com.drarovia.jndproductionrelate.maintenancetype.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.CompanyMaintainTypeListBean;
import com.drarovia.api.productionrelate.out.CompanyMaintainType;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproductionrelate.R;
import com.drarovia.jndproductionrelate.maintenancetype.contract.IEquipmentMaintenanceManageContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EquipmentMaintenanceManagePresenterImpl extends BasePresenterImpl<IEquipmentMaintenanceManageContract.View> implements IEquipmentMaintenanceManageContract.Presenter {
    private final LoadMoreHelper<CompanyMaintainType> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Current search text. It is updated on every text change and sent with each page request.
     */
    private String keyword = "";
    /**
     * Index and id of the row last opened from the table. A value of -1 means none, which makes
     * the single-row refresh post a full refresh event instead.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    @Override
    public void getCompanyMaintainTypePage(boolean showLoading, boolean loadMore) {
        // If the helper reports no page for this request, nothing is fetched and the loading state
        // is untouched.
        if (!mLoadMoreHelper.next(loadMore)) {
            return;
        }
        getView().showLoading(showLoading);
        addDisposable(JndProductionrelateApi.getCompanyMaintainTypePage(keyword, mLoadMoreHelper.getPageNumber(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CompanyMaintainTypeListBean> responseData = new ResponseData<>(response.body(), CompanyMaintainTypeListBean.class);
                // Page 1 means a fresh load, so earlier rows are cleared before adding new ones.
                // This runs before the code check, so a failed first page leaves an empty list and
                // no table.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (responseData.getData().getCompanyMaintainTypes() != null) {
                        mLoadMoreHelper.addData(responseData.getData().getCompanyMaintainTypes(), responseData.getData().getTotal(), keyword);
                    }

                    getView().setTotalCount(responseData.getData().getTotal());
                    // Reports no more data once the loaded rows equal the server total, for
                    // example total 45 with 45 rows loaded.
                    getView().noMoreData(responseData.getData().getTotal() == mLoadMoreHelper.getList().size());
                    setCompanyMaintainTable(mLoadMoreHelper.getList());
                } else {
                    setCompanyMaintainTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    @Override
    public void getCompanyMaintainTypePage() {
        // Assumes a page size of 20. A targetIndex of 45 gives page 45/20+1 = 3, and the row's
        // slot in that page is 45-40 = 5.
        int pageNumber = targetIndex == -1 ?  -1 : targetIndex / 20 + 1;
        if (pageNumber == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }

        addDisposable(JndProductionrelateApi.getCompanyMaintainTypePage(keyword, pageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<CompanyMaintainTypeListBean> responseData = new ResponseData<>(response.body(), CompanyMaintainTypeListBean.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal();
                    List<CompanyMaintainType> responseDataList = responseData.getData().getCompanyMaintainTypes();
                    // A changed total means rows were added or removed and indexes may have
                    // shifted, so a full refresh is requested instead of a patch.
                    if (total != mLoadMoreHelper.getTotal()) {//总数变化，列表整个刷新
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int index = targetIndex - ((pageNumber - 1) * 20);
                        // The row is replaced only if that slot still holds the same id. Otherwise
                        // the order has changed and the whole list is refreshed. A failed response
                        // does nothing.
                        if (responseDataList != null && responseDataList.size() > index && responseDataList.get(index).getId().compareTo(targetId) == 0) {
                            CompanyMaintainType data = responseDataList.get(index);
                            mLoadMoreHelper.replace(data, targetIndex);
                            setCompanyMaintainTable(mLoadMoreHelper.getList());
                        } else {//列表已发变动，整个刷新
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));
    }

    private void setCompanyMaintainTable(List<CompanyMaintainType> data) {
        if (data == null || data.size() == 0) {
            getView().showCompanyMaintainTable(null);
            return;
        }

        // Rewrites display fields in place on the shared rows. It sets the sequence number 1..n,
        // uses "-" for an empty remark, and gives status 0 the "unavailable" text and any other
        // status the "normal" text.
        for (int i = 0; i < data.size(); i++) {
            CompanyMaintainType item = data.get(i);
            item.setSort(i + 1);
            item.setRemark(!TextUtils.isEmpty(item.getRemark()) ? item.getRemark(): "-");
            item.setStatusStr(item.getStatus() == 0 ? "不可用" : "正常" );
        }

        Column<CompanyMaintainType> column1 = new Column<>("序号", "sort");
        Column<CompanyMaintainType> column2 = new Column<>("保养类型名", "name");
        Column column3 = new Column<>("状态", "statusStr", new TextColorDrawFormat<Object>(156) {
            @Override
            public int getColor(Object value, String value2, int position) {
                // The status cell uses the skin's yellow when its text equals the not_use string
                // resource, and the normal text colour otherwise.
                if (getContext().getString(R.string.productionrelate_not_use).equals(value2)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
            }
        });
        Column<CompanyMaintainType> column4 = new Column<>("备注", "remark");
        Column column5 = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        column2.setWidth(232);
        column4.setWidth(567);

        // Remembers the clicked row so the single-row refresh can find it, then opens the detail
        // screen with the type's id under the key "id".
        column5.setOnColumnItemClickListener((column, value, t, position) -> {
            targetIndex = position;
            targetId = data.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putLong("id", data.get(position).getId());
            getView().jumpMaintenanceTypesDetailFragment(bundle);
        });


        TableData<CompanyMaintainType> tableData = new TableData<>("", data, column1, column2, column3, column4, column5);
        getView().showCompanyMaintainTable(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Searching stores the keyword, then requests a non-load-more page with the loading
        // indicator shown.
        return s -> {
            keyword = s;
            getCompanyMaintainTypePage(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only updates the keyword. The next refresh or load-more uses it without a search
        // click.
        return s -> keyword = s;
    }

    @Override
    public void onTableRefresh() {
        // Table pull-to-refresh and load-more call the paged request without the loading
        // indicator. The second flag is what separates them.
        getCompanyMaintainTypePage(false, false);
    }

    @Override
    public void onTableLoadMore() {
        getCompanyMaintainTypePage(false, true);
    }
}
