/*
 * Drives the paged, searchable table of raw-material warehouses. A LoadMoreHelper holds the
 * accumulated rows and the page number. getPlantrawWarehousePage(showLoading, loadMore) fetches a
 * page for the current keyword and rebuilds the whole table from the accumulated list. Tapping a
 * row's operation button records that row's position and id. The no-argument
 * getPlantrawWarehousePage later refetches only the page holding that row and replaces it in
 * place, or posts a FragmentTableRefreshEvent when the total or the row's id no longer matches.
 * Typing only changes the keyword; a search click also reloads.
 */
package com.drarovia.jndstorage.plantraw.warehouse.presenter;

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
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawWarehouseListBean;
import com.drarovia.api.storage.plantraw.out.PlantrawWarehouse;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.warehouse.contract.IPlantrawWarehouseSettingContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlantrawWarehouseSettingPresenterImpl extends BasePresenterImpl<IPlantrawWarehouseSettingContract.View> implements IPlantrawWarehouseSettingContract.Presenter {
    /**
     * Both fetch paths use this helper: the paged load adds rows to its list, and the single-row
     * refresh checks against its total and replaces a row in it.
     */
    private final LoadMoreHelper<PlantrawWarehouse> mLoadMoreHelper=new LoadMoreHelper<>();
    // 查询的关键字
    private String keyword = "";
    //用于判断是否要刷新
    private int targetIndex = -1;
    /**
     * While targetIndex is -1 no row has been opened, and the single-row refresh goes straight to
     * a full refresh event.
     */
    private Long targetId = -1L;


    public PlantrawWarehouseSettingPresenterImpl() {
        // 空实现
    }

    @Override
    public void getPlantrawWarehousePage(boolean showLoading, boolean loadMore) {
        // When next reports there is nothing to fetch for this request, no request is made and the
        // loading indicator is left as it is.
        if (!mLoadMoreHelper.next(loadMore)) {
            return;
        }
        getView().showLoading(showLoading);
        addDisposable(JndStorageApi.getPlantrawWarehousePage(keyword,mLoadMoreHelper.getPageNumber(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawWarehouseListBean> responseData = new ResponseData<>(response.body(), PlantrawWarehouseListBean.class);
                // A first-page response replaces the accumulated rows, so a search or refresh does
                // not append to old results; this also happens on an error code, leaving an empty
                // table.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (responseData.getData().getPlantrawWarehouses() != null) {
                        // Rows are merged before noMoreData is checked, so the end-of-data test
                        // compares the server total with a list that already includes this page: a
                        // total of 45 matches after pages of 20, 20 and 5.
                        mLoadMoreHelper.addData(responseData.getData().getPlantrawWarehouses(), responseData.getData().getTotal(), keyword);
                    }
                    // 列表总行数
                    getView().setTotalCount(responseData.getData().getTotal());
                    // 展示数据已到底的提示
                    getView().noMoreData(responseData.getData().getTotal() == mLoadMoreHelper.getList().size());
                    setPlantrawWarehouseTable(mLoadMoreHelper.getList());
                }else{
                    // An error still redraws the table from the list as it stands, which is empty
                    // after a failed first-page request.
                    setPlantrawWarehouseTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    @Override
    public void getPlantrawWarehousePage() {
        // targetIndex stays -1 until an operation button is tapped, so before that this method
        // only posts a full refresh event.
        if(targetIndex==-1){
            // 如果targetIndex==-1，刷新列表
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Maps the zero-based row to its page at 20 rows per page: row 45 gives 45/20+1 = 3.
        int pageNumber=targetIndex/20+1;
        // Unlike the paged load, this request shows no loading indicator and does not move the
        // helper's page number.
        addDisposable(JndStorageApi.getPlantrawWarehousePage(keyword,pageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<PlantrawWarehouseListBean> responseData = new ResponseData<>(response.body(), PlantrawWarehouseListBean.class);
                // On a non-200 code or missing data nothing happens, and the table keeps its
                // current rows.
                if(responseData.getCode() == 200 && responseData.getData()!=null){
                    // 判断是否要刷新
                    // 获取列表总数据
                    int total=responseData.getData().getTotal();
                    List<PlantrawWarehouse> plantrawWarehouses = responseData.getData().getPlantrawWarehouses();
                    // A changed total means rows were added or removed, so the recorded position
                    // may point at a different row, and the whole list is refreshed.
                    if(total==mLoadMoreHelper.getTotal()){
                        // Position inside the fetched page: row 45 on page 3 gives 45-(3-1)*20 =
                        // 5.
                        int index=targetIndex-(pageNumber-1)*20;
                        // 目标位置的数据id与点击时一致则只替换该行，否则刷新列表
                        if(plantrawWarehouses!=null && plantrawWarehouses.size()>index && plantrawWarehouses.get(index).getId().compareTo(targetId)==0){
                            PlantrawWarehouse warehouse = plantrawWarehouses.get(index);
                            // Only this one row of the accumulated list is swapped, and rows
                            // loaded from other pages stay as they are.
                            mLoadMoreHelper.replace(warehouse,targetIndex);
                            setPlantrawWarehouseTable(mLoadMoreHelper.getList());
                        }else{
                            // 刷新列表
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }else{
                        // 刷新列表
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }

    /**
     * 生成仓库列表表格
     */
    private void setPlantrawWarehouseTable(List<PlantrawWarehouse> list){
        // A null or empty list makes the view show no table at all.
        if(list == null || list.size() == 0){
            getView().showPlantrawWarehouseTable(null);
            return;
        }
        // Changes the rows in place on each redraw. sort is the one-based position in the
        // accumulated list, and an empty remark becomes "-". Status 0 maps to the abnormal label,
        // and any other value maps to the normal label.
        for(int i = 0; i < list.size(); i++){
            list.get(i).setSort(i+1);
            list.get(i).setRemark(!TextUtils.isEmpty(list.get(i).getRemark())?list.get(i).getRemark():"-");
            list.get(i).setStautsStr(list.get(i).getStatus()==0?"不正常":"正常");
        }

        Column<Object> sortColumn = new Column<>("序号","sort");
        Column<Object> nameColumn = new Column<>("仓库名","name");
        Column<Object> remarkColumn = new Column<>("备注","remark");
        // The status text is drawn in baseYellow when it equals the storage_not_normal string
        // resource and in textColor otherwise, with both colors resolved through SkinUtil.
        Column<Object> statusColumn = new Column<>("状态","stautsStr", new TextColorDrawFormat<Object>(){
            @Override
            public int getColor(Object t, String value, int position) {
                if(getContext().getString(R.string.storage_not_normal).equals(value)){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.baseYellow));
                }else{
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor));
                }
            }
        });
        // Every operation cell gets the same buttonBgColor, whatever its value or row.
        Column<Object> operationColumn = new Column<>("操作","operation",new ButtonColorDrawFormat<Object>(80f){
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.buttonBgColor));
            }
        });

        // The sort and operation columns keep their default widths.
        nameColumn.setWidth(301);
        remarkColumn.setWidth(508);
        statusColumn.setWidth(152);
        // position is used as an index into list, the same list handed to TableData below.
        operationColumn.setOnColumnItemClickListener((column, value, data, position) -> {
            // 记录点击位置，返回时据此判断是否需要刷新
            targetIndex = position;
            targetId=list.get(position).getId();
            // Only the warehouse id goes to the detail screen, under the key "id".
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpPlantrawWarehouseDetailFragment(bundle);
        });

        // The columns show in the order given, from sort to operation, under an empty title.
        TableData<PlantrawWarehouse> tableData = new TableData<>("",list,sortColumn,nameColumn,remarkColumn,statusColumn,operationColumn);
        getView().showPlantrawWarehouseTable(tableData);

    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // A search click stores the keyword and calls the paged load with showLoading true and
        // loadMore false.
        return keyword -> {
            PlantrawWarehouseSettingPresenterImpl.this.keyword = keyword;
            getPlantrawWarehousePage(true,false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only updates the keyword; the next paged load or single-row refresh queries with
        // it.
        return keyword -> PlantrawWarehouseSettingPresenterImpl.this.keyword = keyword;
    }

    @Override
    public void onTableRefresh() {
        // Both table gestures skip the loading indicator and differ only in the loadMore flag
        // passed on to the helper's next.
        getPlantrawWarehousePage(false,false);
    }

    @Override
    public void onTableLoadMore() {
        getPlantrawWarehousePage(false,true);
    }

}
