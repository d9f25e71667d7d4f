/*
 * Loads the paged list of used-up raw material storage details for one raw material and shows it
 * as a table with a button column that opens a row's detail. Each request runs through the shared
 * LoadMoreHelper, whose page number decides whether results replace or extend its list. The search
 * keyword sits in a field: text changes only store it, while search, refresh and load-more send
 * it. After every response the table is rebuilt from the helper's whole list, so earlier pages
 * stay visible.
 */
package com.drarovia.jndstorage.plantraw.storage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawStorageDetailListBean;
import com.drarovia.api.storage.plantraw.out.PlantrawStorageDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IUsedUpBatchRecordContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class UsedUpBatchRecordPresenterImpl extends BasePresenterImpl<IUsedUpBatchRecordContract.View> implements IUsedUpBatchRecordContract.Presenter {

    /**
     * Holds the list that accumulates across pages; the table and the row click handler both read
     * it.
     */
    private final LoadMoreHelper<PlantrawStorageDetail> mLoadMoreHelper = new LoadMoreHelper<>();
    private String keyword = "";
    private Long plantrawId;

    @Override
    public void getRunOutOfPlantrawStorageDetailPageByPlantrawId(Long plantrawId, boolean isLoading,
                                                                 boolean isLoadMore) {

        // Stored so searches and table refresh or load-more can repeat the request for the same
        // raw material.
        this.plantrawId = plantrawId;
        // When next returns false, no request is sent and the view is left as it is.
        if (!mLoadMoreHelper.next(isLoadMore)) return;
        getView().showLoading(isLoading);
        addDisposable(JndStorageApi.getRunOutOfPlantrawStorageDetailPageByPlantrawId(
                keyword, plantrawId, mLoadMoreHelper.getPageNumber(), new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response1) {
                        getView().showLoading(false);
                        ResponseData<PlantrawStorageDetailListBean> result = new ResponseData<>(response1.body(),
                                PlantrawStorageDetailListBean.class);
                        // A first-page response replaces the old rows instead of adding to them;
                        // this also runs when the response failed.
                        if (mLoadMoreHelper.getPageNumber() == 1) mLoadMoreHelper.getList().clear();
                        if (result.getCode() == 200 && result.getData() != null) {
                            if (result.getData().getPlantrawStorageDetails() != null) {
                                // The keyword is passed along with the total so the helper can
                                // account for it when adding the page.
                                mLoadMoreHelper.addData(result.getData().getPlantrawStorageDetails(), result.getData().getTotal(), keyword);
                            }
                            getView().setTotalCount(result.getData().getTotal());
                            // Signals the end of the list once the rows held locally reach the
                            // server total, e.g. total 25 and 25 rows after the third page.
                            getView().noMoreData(result.getData().getTotal() == mLoadMoreHelper.getList().size());
                            setPlantrawStorageDetailTable(mLoadMoreHelper.getList());
                        } else {
                            // On a non-200 code or missing data the table is still redrawn from
                            // the current list, which is empty if page 1 was just cleared.
                            setPlantrawStorageDetailTable(mLoadMoreHelper.getList());
                        }
                    }
                }));
    }

    /**
     * Turns the accumulated rows into table data; an empty or null list gives the view a null
     * table.
     */
    private void setPlantrawStorageDetailTable(List<PlantrawStorageDetail> list) {
        if (list == null || list.size() == 0) {
            getView().showPlantrawStorageDetailTable(null);
            return;
        }

        int start = 0;
        // Numbers the rows 1..n in list order on every rebuild, so the sequence column stays
        // continuous across pages, then calls init on each row.
        for (PlantrawStorageDetail s : list) {
            s.setSort(++start);
            s.init();
        }
        // Each column is bound by the property name in its second argument, which must match the
        // row bean.
        final Column<Integer> sort = new Column<>("序号", "sort");
        final Column<String> batchCode = new Column<>("回料批号", "batchCode");
        final Column<String> plantrawCode = new Column<>("原料编号", "plantrawCode");
        final Column<String> plantrawName = new Column<>("商品名称", "plantrawName");
        final Column<String> plantrawDescription = new Column<>("标准中文名", "plantrawDescription");
        final Column<String> residueWeightStr = new Column<>("现有量(kg)", "residueWeightStr");
        final Column<String> supplierName = new Column<>("供应商", "supplierName");
        Column<Object> operation = new Column<>("操作", "operation",
                new ButtonColorDrawFormat<Object>(80.0F) {
                    @Override
                    protected int getColor(String value, int position) {
                        // The button color is looked up through the skin utility each time a cell
                        // is drawn, so it follows the active skin.
                        return ContextCompat.getColor(UsedUpBatchRecordPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(UsedUpBatchRecordPresenterImpl.this.getContext(), R.color.buttonBgColor));
                    }
                });

        batchCode.setWidth(139);
        plantrawCode.setWidth(133);
        plantrawName.setWidth(190);
        plantrawDescription.setWidth(231);
        residueWeightStr.setWidth(96);
        supplierName.setWidth(177);

        operation.setOnColumnItemClickListener((column, value, bean, position) -> {
            Bundle bundle = new Bundle();
            // position indexes the same list given to TableData, so the row opened is the one
            // drawn at that position.
            bundle.putLong("id", list.get(position).getId());
            getView().jumpPlantrawStorageInventoryDetailFragment(bundle);
        });

        TableData<PlantrawStorageDetail> tableData = new TableData<>("", list,
                sort, batchCode, plantrawCode, plantrawName, plantrawDescription,
                residueWeightStr, supplierName, operation);
        getView().showPlantrawStorageDetailTable(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // A search stores the keyword and reloads with the loading indicator as a fresh request,
        // not a load-more.
        return keyword -> {
            this.keyword = keyword;
            getRunOutOfPlantrawStorageDetailPageByPlantrawId(plantrawId, true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Only stores the keyword; nothing is requested until the next search, refresh or
        // load-more.
        return keyword -> this.keyword = keyword;
    }

    @Override
    public void onTableRefresh() {
        // Refresh and load-more reuse the stored id and keyword without showing the loading
        // indicator.
        getRunOutOfPlantrawStorageDetailPageByPlantrawId(plantrawId, false, false);
    }

    @Override
    public void onTableLoadMore() {
        getRunOutOfPlantrawStorageDetailPageByPlantrawId(plantrawId, false, true);
    }
}
