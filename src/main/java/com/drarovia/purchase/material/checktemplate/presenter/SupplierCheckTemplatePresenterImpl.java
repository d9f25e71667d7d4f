/*
 * Keeps a paged list of supplier check items in a LoadMoreHelper and turns it into a table with
 * sequence, item, edit and delete columns. Edit and delete clicks record the row index and id in
 * targetIndex and targetId. After a successful update or delete, only the page holding that row is
 * fetched again. The row is replaced in place if the total is unchanged and the id still matches;
 * otherwise a FragmentTableRefreshEvent asks the screen for a full reload. Adding an item reloads
 * from page 1.
 */
package com.drarovia.purchase.material.checktemplate.presenter;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.bean.PlantrawSupplierCheckListBean;
import com.drarovia.api.purchase.out.PlantrawSupplierCheck;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.checktemplate.contract.ISupplierCheckTemplateContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 供应商评审检查项目模板
 **/
public class SupplierCheckTemplatePresenterImpl extends BasePresenterImpl<ISupplierCheckTemplateContract.View> implements ISupplierCheckTemplateContract.Presenter {
    /**
     * Shared by the search listeners and both fetch paths. A text change updates it without
     * fetching, so the next refresh or load-more uses the new text.
     */
    private String keyword;
    private final LoadMoreHelper<PlantrawSupplierCheck> mLoadMoreHelper = new LoadMoreHelper<>();

    /**
     * A value of -1 means no row is selected. Both button columns set this before checking
     * permission, so even a denied click updates it.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    public void getCompanyPlantrawSupplierCheckPage(boolean isShowLoading, boolean isLoadMore) {
        // The helper decides the page number for a first load or the next page. When it returns
        // false, no request is sent.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        getView().showLoading(isShowLoading);
        addDisposable(JndPurchaseApi.getCompanyPlantrawSupplierCheckPage(mLoadMoreHelper.getPageNumber(), keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplierCheckListBean> responseData = new ResponseData<>(response.body(), PlantrawSupplierCheckListBean.class);
                // Page 1 clears the list before the check on the response code. A failed first
                // load therefore leaves an empty table instead of stale rows.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (responseData.getData().getCompanyPlantrawSupplierChecks() != null) {
                        mLoadMoreHelper.addData(responseData.getData().getCompanyPlantrawSupplierChecks(), responseData.getData().getTotal(), keyword);
                    }
                    getView().setTotalCount(responseData.getData().getTotal());
                    // Paging stops when every row is loaded. For example, a total of 45 with pages
                    // of 20, 20 and 5 gives 45 == 45, which is true.
                    getView().noMoreData(responseData.getData().getTotal() == mLoadMoreHelper.getList().size());
                    setCompanyPlantrawSupplierCheckListTable(mLoadMoreHelper.getList());
                } else {
                    setCompanyPlantrawSupplierCheckListTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }


    /**
     * 获取目标所在页，只更新目标行
     */
    private void getCompanyPlantrawSupplierCheckPage() {
        // With no selected row there is nothing to patch, so a full refresh is requested instead.
        if(targetIndex==-1){
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 计算目标所在页码
        final int pageNumber = targetIndex / 20 + 1;
        addDisposable(JndPurchaseApi.getCompanyPlantrawSupplierCheckPage(pageNumber, keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<PlantrawSupplierCheckListBean> responseData = new ResponseData<>(response.body(), PlantrawSupplierCheckListBean.class);
                // A non-200 response does nothing here: the list and table are left unchanged, and
                // no refresh is requested.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    // 获取总数
                    int totalCount = responseData.getData().getTotal();
                    // 获取当前页数据
                    List<PlantrawSupplierCheck> currentDatas = responseData.getData().getCompanyPlantrawSupplierChecks();
                    // 如果总数变了
                    if(totalCount != mLoadMoreHelper.getTotal()){
                        // 刷新表格
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    // 目标下标
                    int index = targetIndex - (pageNumber - 1) * 20;
                    // 目标Id一致时才替换
                    if(currentDatas != null && currentDatas.size() > index && currentDatas.get(index).getId().compareTo(targetId) == 0){
                        // 获取到数据，更新下标数据
                        PlantrawSupplierCheck data = currentDatas.get(index);
                        mLoadMoreHelper.replace(data, targetIndex);
                        setCompanyPlantrawSupplierCheckListTable(mLoadMoreHelper.getList());
                    }
                    else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }

    public void addCompanyPlantrawSupplierCheck(String newName, Action0<Boolean> action) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.addCompanyPlantrawSupplierCheck(newName, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // Only the response code is used, so no data type is given for parsing.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_add_success));
                    action.call(true);
                    // A new item's position is unknown, so the list reloads from page 1, replacing
                    // the loaded rows without showing loading.
                    getCompanyPlantrawSupplierCheckPage(false, false);
                }
            }
        }));
    }

    public void upCompanyPlantrawSupplierCheckById(Long id,String newName, Action0<Boolean> action) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.upCompanyPlantrawSupplierCheckById(id,newName, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_modify_successfullyt));
                    action.call(true);
                    // A rename keeps the row count, so the single-page patch can usually update
                    // just that row.
                    getCompanyPlantrawSupplierCheckPage();
                }
            }
        }));
    }

    public void delCompanyPlantrawSupplierCheckById(Long id, Action0<Boolean> action) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.delCompanyPlantrawSupplierCheckById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    getView().showMessage(getContext().getString(R.string.purchase_delete_successfullyt));
                    action.call(true);
                    // Uses the same single-page path as an update. If the deletion changes the
                    // total, the path falls back to a full refresh.
                    getCompanyPlantrawSupplierCheckPage();
                }
            }
        }));
    }


    //供应商评审检查项目列表
    private void setCompanyPlantrawSupplierCheckListTable(List<PlantrawSupplierCheck> beans) {
        // A null or empty list sends a null table to the view.
        if (beans == null || beans.size() == 0) {
            getView().showCompanyPlantrawSupplierCheckListTable(null);
            return;
        }
        // Sequence numbers are 1-based and written into the beans on every rebuild, so they follow
        // the current list order after replacements.
        for (int i = 0; i < beans.size(); i++) {
            beans.get(i).setSort(i + 1);
        }


        Column<Integer> title1 = new Column<>("序号", "sort");
        Column<String> title2 = new Column<>("审核项目", "item");
        Column<Object> title3 = new Column<>("", "editor", new ButtonColorDrawFormat<Object>(80) {

            @Override
            protected int getColor(String value, int position) {
                int colorValue = R.color.buttonDisableColor;
                if (SystemInfo.isAuthorization("/purchase-server/companyPlantrawSupplierCheck/upCompanyPlantrawSupplierCheckById")) {
                    colorValue = R.color.buttonBgColor;
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), colorValue));
            }
        });
        Column<Object> title4 = new Column<>("", "delete", new ButtonColorDrawFormat<Object>(80) {

            @Override
            protected int getColor(String value, int position) {
                int colorValue = R.color.buttonDisableColor;
                if (SystemInfo.isAuthorization("/purchase-server/companyPlantrawSupplierCheck/delCompanyPlantrawSupplierCheckById")) {
                    colorValue = R.color.buttonDangerousColor;
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), colorValue));
            }
        });

        // Groups the edit and delete buttons under a single "操作" header.
        Column<Object> title5 = new Column<>("操作", title3, title4);

        title2.setWidth(812);

        // Here beans is the helper's live list, so position is the absolute index that the page
        // arithmetic above relies on.
        title3.setOnColumnItemClickListener((column, value, o, position) -> {
            targetIndex = position;
            targetId = beans.get(position).getId();
            if (!SystemInfo.isAuthorization("/purchase-server/companyPlantrawSupplierCheck/upCompanyPlantrawSupplierCheckById")) {
                getView().showMessage("暂无权限");
                return;
            }
            getView().onEditorClick(beans.get(position));
        });
        title4.setOnColumnItemClickListener((column, value, o, position) -> {
            targetIndex = position;
            targetId = beans.get(position).getId();
            if (!SystemInfo.isAuthorization("/purchase-server/companyPlantrawSupplierCheck/delCompanyPlantrawSupplierCheckById")) {
                getView().showMessage("暂无权限");
                return;
            }
            getView().onDeleteClick(beans.get(position));
        });

        TableData<PlantrawSupplierCheck> tableData = new TableData<>("", beans, title1, title2, title5);
        getView().showCompanyPlantrawSupplierCheckListTable(tableData);
    }


    public SearchBarView.SearchClickListener searchClick() {
        // Searching stores the keyword and reloads from page 1, showing loading.
        return keyword -> {
            this.keyword = keyword;
            getCompanyPlantrawSupplierCheckPage(true, false);
        };
    }

    public SearchBarView.TextChange getTextChange() {
        // Only stores the text. The next fetch uses it.
        return keyword -> this.keyword = keyword;
    }

    public void onTableRefresh() {
        // A refresh reloads from page 1 without showing loading.
        getCompanyPlantrawSupplierCheckPage(false, false);
    }

    public void onTableLoadMore() {
        // Load-more asks the helper for the next page and appends it to the loaded rows.
        getCompanyPlantrawSupplierCheckPage(false, true);
    }

}
