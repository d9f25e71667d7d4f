/*
 * Backs the recipe change list screen. getChangeRecipePage loads pages through the shared
 * LoadMoreHelper using the current keyword and status, which the search bar, text change and
 * status tab listeners update. setTable rebuilds the whole table from the helper's accumulated
 * list each time. Clicking a row's operation button records that row's index and id;
 * getListByChange later uses them to refetch only that row's page and replace the row, or to
 * request a full refresh when the data no longer lines up.
 */
package com.drarovia.jndsale.productrecipe.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.exploit.ChangeStatus;
import com.drarovia.api.sale.JndSaleApi;
import com.drarovia.api.sale.out.ChangeRecipe;
import com.drarovia.api.sale.out.GetChangeRecipePageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndsale.R;
import com.drarovia.jndsale.productrecipe.contract.IProductRecipeChangeManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductRecipeChangeManagePresenterImpl extends BasePresenterImpl<IProductRecipeChangeManageContract.View> implements IProductRecipeChangeManageContract.Presenter {

    /**
     * Search keyword sent with each page request; getTextChange updates it as the user types,
     * without reloading.
     */
    private String mKeyword = "";
    /**
     * Status filter sent with each request; statusClick sets it from the selected tab.
     */
    private int mChangeStatus = ChangeStatus.ALL.status;
    /**
     * Holds the accumulated rows, the current page number and the total, which are shared by
     * paging and by the in-place row replacement.
     */
    private final LoadMoreHelper<ChangeRecipe> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * -1 means no row has been opened, which makes getListByChange request a full refresh instead.
     */
    private int targetIndex = -1;//跳转进入详情页面的行索引
    /**
     * Id of that row, compared with the refetched row to confirm the row is still in the same
     * place.
     */
    private Long targetId = -1L;

    @Override
    public void getChangeRecipePage(Boolean isRefresh,Boolean isSilent) {
        // The progress indicator appears only when both flags are false; a refresh or a silent
        // load shows none.
        if (!isRefresh&& !isSilent){
            getView().startProgress(false);
        }

        // The request is sent only when next(isRefresh) returns true; otherwise nothing is fetched
        // and no callback runs.
        if (mLoadMoreHelper.next(isRefresh)) {
            addDisposable(JndSaleApi.getChangeRecipePage(mKeyword, mChangeStatus, mLoadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    // 解析返回数据
                    ResponseData<GetChangeRecipePageOut> responseData = new ResponseData<>(response.body(), GetChangeRecipePageOut.class);
                    if (responseData.getCode() == 200) {
                        final GetChangeRecipePageOut out = responseData.getData();
                        final List<ChangeRecipe> changeRecipes = out.getChangeRecipes();
                        // 设置总数
                        getView().setTotalCount(out.getTotal().intValue());
                        // A null list on page 1 sets load status 3, while a null list on a later
                        // page leaves the current table unchanged.
                        if (changeRecipes != null) {
                            // 设置分页数据
                            mLoadMoreHelper.addData(changeRecipes, responseData.getData().getTotal().intValue(), mKeyword);
                            // 设置表格数据
                            setTable(mLoadMoreHelper.getList());
                            // 设置是否还有更多数据
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            //设置加载状态-正常状态
                            getView().setLoadStatus(1);
                        } else if (mLoadMoreHelper.getPageNumber() == 1) {
                            // 设置加载状态-无数据
                            getView().setLoadStatus(3);
                        }
                    } else {
                        // A non-200 code ends the pending load and refresh states without touching
                        // the table.
                        getView().finishLoadMoreAndRefresh();
                    }
                }
            }));
        }
    }

    /**
     * 设置表格数据
     */
    private void setTable(List<ChangeRecipe> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            return;
        }

        // Sort numbers are reassigned from 1 to n across the whole accumulated list, so the
        // numbering stays continuous after a new page or a replaced row.
        for (int i = 0; i < list.size(); i++) {
            ChangeRecipe tempChangeRecipe = list.get(i);
            tempChangeRecipe.setSort(i + 1);
            list.get(i).init();
        }

        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> recordProductNameColumn = new Column<>("产品名", "recordProductName");
        Column<String> clientNameColumn = new Column<>("客户", "clientName");
        Column<String> brandNameColumn = new Column<>("品牌", "brandName");
        recordProductNameColumn.setWidth(350);
        clientNameColumn.setWidth(258);
        brandNameColumn.setWidth(258);
        // The status text uses the yellow skin colour when the row at the drawn position has check
        // status 0, and the normal text colour otherwise.
        Column<Object> checkStatusStrColumn = new Column<>("审核状态", "checkStatusStr", new TextColorDrawFormat<Object>(87.0F) {
            @Override
            public int getColor(Object value, String s, int position) {
                if (list.get(position).getCheckStatus() == 0) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }
            }
        });
        // Every operation button gets the button background colour, whatever its value or
        // position.
        Column<String> operationColumn = new Column<>("操作", "operation", new ButtonColorDrawFormat(5, 77.0F, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        // The click both opens the detail and records the position and id; getListByChange depends
        // on these two fields to find the row again.
        operationColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            // 跳转到详情
            getView().jumpDetail(bundle);
            //记录跳转进入详情页面的index
            targetIndex = position;
            targetId = list.get(position).getId();
        });
        TableData<ChangeRecipe> tableData = new TableData<>("", list, sortColumn, recordProductNameColumn, clientNameColumn, brandNameColumn, checkStatusStrColumn, operationColumn);
        getView().showTableData(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        return keyword -> {
            mKeyword = keyword;
            // Submitting a search stores the keyword and loads with both flags false, so the
            // progress indicator is shown.
            getChangeRecipePage(false,false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        return keyword -> mKeyword = keyword;
    }

    @Override
    public Action0<Integer> statusClick() {
        // Tabs 0 to 3 map to ALL, NOT_CHANGE, UNCHECK and CHECKED; any other index keeps the
        // previous status but still triggers a load.
        return integer -> {
            if (integer == 0) {
                mChangeStatus = ChangeStatus.ALL.status;
            } else if (integer == 1) {
                mChangeStatus = ChangeStatus.NOT_CHANGE.status;
            } else if (integer == 2) {
                mChangeStatus = ChangeStatus.UNCHECK.status;
            } else if (integer == 3) {
                mChangeStatus = ChangeStatus.CHECKED.status;
            }
            getChangeRecipePage(false,false);
        };
    }

    @Override
    public void getListByChange() {
        // With no row opened there is nothing to match, so a full table refresh is requested
        // instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }

        // The page is derived at 20 rows per page: for example, targetIndex 45 gives page 45 / 20
        // + 1 = 3.
        final int pageNumber = targetIndex / 20 + 1;
        // This request shows no progress indicator and ignores replies whose code is not 200.
        addDisposable(JndSaleApi.getChangeRecipePage(mKeyword, mChangeStatus, pageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // 解析返回数据
                ResponseData<GetChangeRecipePageOut> responseData = new ResponseData<>(response.body(), GetChangeRecipePageOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal().intValue();
                    List<ChangeRecipe> changeRecipes = responseData.getData().getChangeRecipes();
                    //查询后返回数据总数如果与原来不等，刷新该页面
                    if (total != mLoadMoreHelper.getTotal()) {
                        // A changed total means rows were added or removed, so positions can no
                        // longer be trusted and the whole table is refreshed.
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }

                    // This is the position within the fetched page: for targetIndex 45 on page 3
                    // it is 45 - 2 * 20 = 5.
                    int index = targetIndex - (pageNumber - 1) * 20;
                    //数据位置或id发生变化，刷新该页面
                    if (changeRecipes == null || changeRecipes.size() <= index || changeRecipes.get(index).getId().compareTo(targetId) != 0) {
                        // A refresh is also requested when the page is too short or the row at
                        // that position has an id other than targetId.
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    // 替换原来的数据,并重新设置表格数据
                    ChangeRecipe changeRecipe = changeRecipes.get(index);
                    // Only the one row in the helper's list is swapped; the table is then rebuilt
                    // and renumbered from that list.
                    mLoadMoreHelper.replace(changeRecipe, targetIndex);
                    setTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }
}
