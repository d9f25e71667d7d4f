/*
 * Drives a paged table of plantraw storage records. Keyword, status and validity filters held in
 * fields feed each page request, results build up in a LoadMoreHelper, and every change rebuilds
 * the whole table through setPlantrawStorageTable. Search, tab and refresh callbacks update the
 * filters and request again, while load-more appends the next page. Clicking a row's operation
 * cell remembers its position and id, so the no-argument getPlantrawStoragePage can later refetch
 * just that row's page and patch it in place. When the data no longer lines up, it falls back to a
 * FragmentTableRefreshEvent.
 */
package com.drarovia.jndstorage.plantraw.storage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.storage.PlantrawStorageStatus;
import com.drarovia.api.annotate.storage.PlantrawStorageValid;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawStorageListBean;
import com.drarovia.api.storage.plantraw.out.PlantrawStorage;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.storage.contract.IPlantrawStorageManageContract;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PlantrawStorageManagePresenterImpl extends BasePresenterImpl<IPlantrawStorageManageContract.View> implements IPlantrawStorageManageContract.Presenter {
    private final LoadMoreHelper<PlantrawStorage> mLoadMoreHelper = new LoadMoreHelper<>();
    private String keyword = "";
    private int status = PlantrawStorageStatus.NOT_FINISHED.status;
    private int valid = PlantrawStorageValid.ALL.status;
    /**
     * Position and id of the row last opened from the operation column. A value of -1 means none
     * has been opened, which makes the single-row refresh fall back to a full refresh event.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    @Override
    public void getPlantrawStoragePage(boolean isLoading, boolean isLoadMore) {
        // When the helper's next() returns false, no request is sent and the loading state is left
        // alone.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        getView().showLoading(isLoading);
        addDisposable(JndStorageApi.getPlantrawStoragePage(keyword, status, valid,  mLoadMoreHelper.getPageNumber(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawStorageListBean> responseData = new ResponseData<>(response.body(), PlantrawStorageListBean.class);
                // A first-page response replaces the held rows instead of appending, so searches,
                // tab changes and refreshes do not mix old results with new ones. This runs before
                // the code check, so a failed first page leaves an empty table.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (responseData.getData().getPlantrawStorages() != null) {
                        mLoadMoreHelper.addData(responseData.getData().getPlantrawStorages(), responseData.getData().getTotal(),keyword);
                    }
                    getView().setTotalCount(responseData.getData().getTotal());
                    // No more data is signalled once every row is held, e.g. a total of 45 with 45
                    // rows in the list after pages of 20, 20 and 5.
                    getView().noMoreData(responseData.getData().getTotal() == mLoadMoreHelper.getList().size());
                    setPlantrawStorageTable(mLoadMoreHelper.getList());
                } else {
                    setPlantrawStorageTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }


    @Override
    public void getPlantrawStoragePage() {
        // Without a remembered row there is nothing to patch, so a full refresh event is posted.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 20 items per page
        int pageNumber = targetIndex / 20 + 1;
        addDisposable(JndStorageApi.getPlantrawStoragePage(keyword, status, valid,  pageNumber,new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<PlantrawStorageListBean> responseData = new ResponseData<>(response.body(), PlantrawStorageListBean.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal();
                    List<PlantrawStorage> plantrawStorages = responseData.getData().getPlantrawStorages();
                    // A changed total means rows were added or removed, so the remembered position
                    // may no longer point at the same record.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    // Converts the overall position into one within the fetched page: targetIndex
                    // 45 gives pageNumber 3 and index 45 - 40 = 5.
                    int index = targetIndex - (pageNumber - 1) * 20;
                    // The row is replaced only if it still exists at that index and carries the
                    // same id. Otherwise the order has shifted and a full refresh event is posted
                    // instead.
                    if (plantrawStorages != null && plantrawStorages.size() > index && plantrawStorages.get(index).getId().compareTo(targetId) == 0) {
                        PlantrawStorage storage = plantrawStorages.get(index);
                        mLoadMoreHelper.replace(storage, targetIndex);
                        setPlantrawStorageTable(mLoadMoreHelper.getList());
                    } else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }


    /**
     * Numbers the rows from 1, calls init() on each, and hands the view a TableData of seven
     * columns. A null or empty list gives the view null instead of a table.
     */
    private void setPlantrawStorageTable(List<PlantrawStorage> list) {
        if (list == null || list.size() == 0) {
            getView().showPlantrawStorageTable(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PlantrawStorage plantrawStorage = list.get(i);
            plantrawStorage.setSort(i + 1);
            plantrawStorage.init();

        }

        Column<String> sortColumn = new Column<>("序号", "sort");
        Column<String> plantrawCode = new Column<>("原料编号", "plantrawCode");
        Column<String> plantrawName = new Column<>("商品名称", "plantrawName");
        Column<String> plantrawDescription = new Column<>("标准中文名", "plantrawDescription");
        Column<String> residueWeight = new Column<>("库存重量(kg)", "residueWeightStr");
        Column<Object> expirationDateStr = new Column<>("最小有效期", "expirationDateStr",new TextColorDrawFormat<Object>(116.0F) {
            @Override
            public int getColor(Object data, String value, int position) {

                // Zero remaining weight keeps the normal text colour whatever the validity.
                // Otherwise expired dates show red, soon-to-expire dates yellow and the rest the
                // normal colour, each resolved through SkinUtil.
                if (list.get(position).getResidueWeight().compareTo(BigDecimal.ZERO) == 0){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor));
                }
                if (list.get(position).getValid() == PlantrawStorageValid.EXPIRED_VALID.status){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                }else if (list.get(position).getValid() == PlantrawStorageValid.WILL_EXPIRE_VALID.status){
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),R.color.textColor));
                }
            }
        });

        Column<Object> details = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        plantrawCode.setWidth(155);
        plantrawName.setWidth(262);
        plantrawDescription.setWidth(320);
        residueWeight.setWidth(112);


        // Records the clicked position and id before opening the detail screen, so a later
        // no-argument getPlantrawStoragePage can patch that row. The id is also passed to the
        // screen under the key id.
        details.setOnColumnItemClickListener((column, value, item, position) -> {
            targetIndex = position;
            targetId = list.get(position).getId();
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpPlantrawStorageDetailFragment(bundle);
        });

        TableData<PlantrawStorage> tableData = new TableData<>("", list, sortColumn, plantrawCode, plantrawName, plantrawDescription, residueWeight, expirationDateStr, details);
        getView().showPlantrawStorageTable(tableData);
    }

    //搜索按钮
    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Stores the submitted text as the keyword and reloads as a non-load-more request with the
        // loading indicator shown.
        return (SearchBarView.SearchClickListener) text -> {
            keyword = text;
            getPlantrawStoragePage(true, false);
        };
    }

    //搜索框文字改变
    @Override
    public SearchBarView.TextChange getTextChange() {
        // Only tracks the typed text; no request is made until a search, tab click or refresh.
        return (SearchBarView.TextChange) text -> keyword = text;
    }

    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        // Moves the segment control to the other tab: position 0 selects tab 1, and any other
        // position selects tab 0.
        return (view, position) -> {
            if (position == 0) {
                view.setCurrentTab(1);
            } else {
                view.setCurrentTab(0);
            }
        };
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (type, index, value) -> {
            // Type 0 sets the status filter and any other type sets the validity filter. Both take
            // the tab index minus one, so tab 0 maps to -1 and tab 2 maps to 1.
            if (type == 0) {
                status = index - 1;
            } else {
                valid = index - 1;
            }
            getPlantrawStoragePage(true,false);
        };
    }

    @Override
    public void onTableRefresh() {
        // Refresh and load-more both skip the loading indicator; refresh sends a non-load-more
        // request, while load-more appends the next page.
        getPlantrawStoragePage(false, false);
    }

    @Override
    public void onTableLoadMore() {
        getPlantrawStoragePage(false, true);
    }


}
