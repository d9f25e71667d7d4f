/*
 * Loads pack-warehouse records page by page from JndStorageApi, collects them in a LoadMoreHelper,
 * and rebuilds a five-column TableData from the whole collected list after each page. Both
 * search-bar callbacks write the shared mKeyword, and every page request sends it. Clicking a
 * row's operation button opens the detail screen and records the row's index and id.
 * getListByChange later refetches only the page holding that row and patches it in place, or posts
 * a FragmentTableRefreshEvent when the total or the row's id no longer matches.
 */
package com.drarovia.jndstorage.pack.warehouse.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackWarehousePageOut;
import com.drarovia.api.storage.out.PackWarehouse;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.warehouse.contract.IPackWarehouseSettingContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 包装仓库管理界面
 */
public class PackWarehouseSettingPresenterImpl extends BasePresenterImpl<IPackWarehouseSettingContract.View> implements IPackWarehouseSettingContract.Presenter {


    /**
     * Holds the collected list, the page number and the last total; every table rebuild reads its
     * list, and getListByChange compares against its total.
     */
    private final LoadMoreHelper<PackWarehouse> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Starts empty so the first request carries no filter.
     */
    private String mKeyword = "";

    @Override
    public void getPackWarehousePage(Boolean isRefresh, Boolean isLoadMore) {

        // Only a plain search (neither refresh nor load-more) shows the progress indicator.
        if (!isRefresh && !isLoadMore)
            getView().startProgress(false);

        //获取下一页
        if (mLoadMoreHelper.next(isRefresh)) {
            // A request is made only when next(isRefresh) returns true, and it uses the page
            // number the helper holds after that call.
            addDisposable(JndStorageApi.getPackWarehousePage(mKeyword, mLoadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().showLoading(false);
                    // Whenever data is present the total is pushed to the view, even if the code
                    // is not 200.
                    ResponseData<GetPackWarehousePageOut> responseData = new ResponseData<>(response.body(), GetPackWarehousePageOut.class);
                    if (responseData.getData() != null)
                        getView().setTotalCount(responseData.getData().getTotal().intValue());
                    if (responseData.getCode() == 200 && responseData.getData() != null) {
                        if (responseData.getData().getPackWarehouses() != null) {
                            // The helper takes the rows together with the total and keyword, and
                            // the table is rebuilt from its full list rather than just this page.
                            mLoadMoreHelper.addData(responseData.getData().getPackWarehouses(), responseData.getData().getTotal().intValue(), mKeyword);
                            setPackWarehouseTable(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else {
                            // A null row list changes the view only on page 1; on later pages the
                            // existing table stays as it is.
                            if (mLoadMoreHelper.getPageNumber() == 1) {
                                getView().setLoadStatus(3);
                                getView().noMoreData(true);
                            }
                        }
                    } else {
                        // On a non-200 code or missing data the table is redrawn from what the
                        // helper already holds.
                        setPackWarehouseTable(mLoadMoreHelper.getList());
                    }
                }

            }));
        }
    }

    private void setPackWarehouseTable(List<PackWarehouse> tableData) {
        // For a null or empty list the view gets null instead of a TableData.
        if (tableData == null || tableData.size() == 0) {
            getView().showPackWarehouseTable(null);
            return;
        }

        // Mutates each item in place: sort becomes its 1-based position in the whole collected
        // list (the 21st item gets 21), then init() runs, and a blank remark is shown as "-".
        for (int i = 0; i < tableData.size(); i++) {
            PackWarehouse item = tableData.get(i);
            item.setSort(i + 1);
            item.init();
            item.setRemark(!TextUtils.isEmpty(item.getRemark()) ? item.getRemark() : "-");
        }

        // Each column reads the PackWarehouse property named by its second argument.
        Column<String> columnSort = new Column<>("序号", "sort");
        Column<String> columnName = new Column<>("仓库名", "name");
        Column<String> columnRemark = new Column<>("备注", "remark");
        Column<Integer> columnStatus = new Column<>("状态", "statusStr");
        // Operation cells are drawn as buttons 66 wide, with a background taken from the skin's
        // buttonBgColor.
        Column<Integer> columnOperation = new Column<>("操作", "operation", new ButtonColorDrawFormat(66.0F) {
            @Override
            protected int getColor(String value, int position) {
                // 背景色
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        // 设置列宽
        columnName.setWidth(301);
        columnRemark.setWidth(509);
        columnStatus.setWidth(152);
        // Status text equal to the storage_abnormality string is drawn in the skin's baseYellow;
        // any other value uses textColor.
        columnStatus.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object tData, String value, int position) {
                if (getContext().getString(R.string.storage_abnormality).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
            }
        });
        // 设置点击事件
        columnOperation.setOnColumnItemClickListener((column, value, packWarehousePackClass, position) -> {
            // position indexes the list passed in, so the id belongs to the clicked row;
            // targetIndex and targetId are kept for getListByChange.
            Bundle bundle = new Bundle();
            bundle.putLong("id", tableData.get(position).getId());
            getView().jumpPackWarehouseDetailFragment(bundle);
            targetIndex = position;
            targetId = tableData.get(position).getId();
        });
        TableData<PackWarehouse> tableData_ = new TableData<>("", tableData, columnSort, columnName, columnRemark, columnStatus, columnOperation);
        // 设置表格数据
        getView().showPackWarehouseTable(tableData_);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Searching stores the keyword and runs a plain request, which shows the progress
        // indicator.
        return keyword -> {
            mKeyword = keyword;
            getPackWarehousePage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only stores the keyword, so it takes effect on the next request of any kind.
        return keyword -> mKeyword = keyword;
    }


    /**
     * 界面未刷新时定位用
     */
    private int targetIndex = -1;
    /**
     * Both stay -1 until an operation button is clicked.
     */
    private Long targetId = -1L;

    @Override
    public void getListByChange() {
        // With no recorded row there is nothing to patch, so a full table refresh is requested
        // instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        //每页20条数据
        final int currentPage = (targetIndex / 20) + 1;
        // Assumes 20 rows per page: targetIndex 45 gives page 45/20+1 = 3 and in-page index 45-40
        // = 5.
        addDisposable(JndStorageApi.getPackWarehousePage(mKeyword, currentPage, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetPackWarehousePageOut> responseData = new ResponseData<>(response.body(), GetPackWarehousePageOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal().intValue();
                    List<PackWarehouse> packTypes = responseData.getData().getPackWarehouses();
                    // A changed total means rows shifted, so the saved position can't be trusted.
                    if (total != mLoadMoreHelper.getTotal()) {//表格数目变化
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int index = targetIndex - (currentPage - 1) * 20;//计算页内编号
                        // Patches only when the page is long enough and the row at that index
                        // still has the saved id; compareTo compares the Long values, not the
                        // boxed references.
                        if (packTypes != null && packTypes.size() > index && packTypes.get(index).getId().compareTo(targetId) == 0) {//检查下标编号内Id一致性
                            PackWarehouse item = packTypes.get(index);
                            // After the single row is replaced, the whole table is rebuilt, which
                            // reassigns every sort number.
                            mLoadMoreHelper.replace(item, targetIndex);
                            setPackWarehouseTable(mLoadMoreHelper.getList());
                        } else {//表格目前行数与记录行数相符，但具体ID不同
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));

    }

}
