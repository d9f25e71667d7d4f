/*
 * Drives a paged table of half warehouses for a settings screen. The search text, the chosen
 * production line and a load-more helper feed each page request, and each usable response rebuilds
 * the whole accumulated list into table columns for the view. The production-line chooser is
 * filled on demand with a leading "全部" entry whose id is -1, the same value the filter starts
 * with. Clicking a row's operation button opens its detail page and records that row's position
 * and id. getListByChange later refetches only that row's page and either patches the row in place
 * or posts a FragmentTableRefreshEvent so the list reloads.
 */
package com.drarovia.jndstorage.half.warehouse.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action1;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfWarehousePageOut;
import com.drarovia.api.storage.out.HalfWarehouse;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.ProductionListBean;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.warehouse.contract.IHalfWarehouseSettingContract;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfWarehouseSettingPresenterImpl extends BasePresenterImpl<IHalfWarehouseSettingContract.View> implements IHalfWarehouseSettingContract.Presenter {

    /**
     * 当前选中的产线id
     */
    private long mYieldOrganizationId = -1;
    /**
     * 搜索条件
     */
    private String mKeyWord = "";

    /**
     * 产线数据
     */
    private final List<CompanyOrganization> mCompanyOrganizations = new ArrayList<>();

    /**
     * 记录更新对象的坐标
     */
    private int mTargetIndex = -1;

    /**
     * 记录更新对象的id
     */
    private Long mTargetId = -1L;

    /**
     * 加载更多辅助类
     */
    private final LoadMoreHelper<HalfWarehouse> mLoadMoreHelper = new LoadMoreHelper<>();


    /**
     * The listener stores the submitted keyword and starts a plain request, neither load-more nor
     * refresh, so the progress indicator is shown.
     */
    @Override
    public SearchBarView.SearchClickListener searchClick() {
        return keyword -> {
            mKeyWord = keyword;
            getHalfWarehousePage(false, false);
        };
    }

    /**
     * Keeps mKeyWord in step with typing without sending a request, so a later load-more or
     * getListByChange already filters by the current text even if search was never pressed.
     */
    @Override
    public SearchBarView.TextChange getTextChange() {
        return s -> mKeyWord = s;
    }

    @Override
    public void getHalfWarehousePage(Boolean isLoadMore, Boolean isRefresh) {
        // Progress is shown only for a plain query; refresh and load-more calls skip it.
        if (!isLoadMore && !isRefresh) {
            getView().startProgress(false);
        }
        // The helper decides whether a request is sent at all and supplies the page number; when
        // next returns false nothing is requested and the view is left as is.
        if (mLoadMoreHelper.next(isLoadMore)) {
            addDisposable(
                    JndStorageApi.getHalfWarehousePage(
                            mYieldOrganizationId,
                            mKeyWord,
                            mLoadMoreHelper.getPageNumber(),
                            new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    getView().showLoading(false);
                                    ResponseData<GetHalfWarehousePageOut> responseData =
                                            new ResponseData<>(response.body(), GetHalfWarehousePageOut.class);
                                    if (responseData.getCode() == 200 &&
                                            responseData.getData() != null) {
                                        // A missing total is treated as 0, and that value goes
                                        // both to the view and to the helper.
                                        int total = 0;
                                        if (responseData.getData().getTotal() != null) {
                                            total = responseData.getData().getTotal().intValue();
                                        }
                                        getView().setTotal(total);
                                        if (responseData.getData().getHalfWarehouses() != null) {
                                            // The helper keeps the accumulated rows, so the table
                                            // is redrawn from the full list and not just the new
                                            // page.
                                            mLoadMoreHelper.addData(responseData.getData().getHalfWarehouses(), total, mKeyWord);
                                            handleTableData(mLoadMoreHelper.getList());
                                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                                            // Status 1 is set once rows are shown; status 3 is set
                                            // on an empty first page here and by handleTableData
                                            // when the list is empty.
                                            getView().setLoadStatus(1);
                                        } else {
                                            // Only the first page clears to the empty state; a
                                            // later page with no rows leaves the loaded rows on
                                            // screen.
                                            if (mLoadMoreHelper.getPageNumber() == 1) {
                                                getView().setLoadStatus(3);
                                                getView().noMoreData(true);
                                            }
                                        }
                                    } else {
                                        // On a non-200 code or null data, the rows already held
                                        // are redrawn and their count is shown as the total, e.g.
                                        // 40 loaded rows show a total of 40.
                                        handleTableData(mLoadMoreHelper.getList());
                                        getView().setTotal(mLoadMoreHelper.getList().size());
                                    }

                                }
                            }
                    )
            );
        }
    }


    /**
     * An empty list only sets status 3 and sends no table. Otherwise each row gets a 1-based sort
     * number and is initialised, then six columns are built and handed to the view.
     */
    private void handleTableData(List<HalfWarehouse> list) {
        if (list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Numbering runs over the whole accumulated list, so the 21st row gets 21 no matter
            // which page it came from.
            list.get(i).setSort(i + 1);
            HalfWarehouse halfWarehouse = list.get(i);
            halfWarehouse.init();
        }
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> yieldOrganizationName = new Column<>("产线", "organizationName");
        Column<String> name = new Column<>("仓库名", "name");
        Column<String> remark = new Column<>("备注", "remark");
        Column<String> status = new Column<>("状态", "statusStr");
        Column<String> operation = new Column<>("操作", "operation");


        // Only four columns get fixed widths; sort and operation keep the table's default width.
        yieldOrganizationName.setWidth(212);
        name.setWidth(223);
        remark.setWidth(377);
        status.setWidth(152);

        // Status text is drawn in the skin's yellow when it equals the storage_abnormality string,
        // and in the normal text colour otherwise.
        status.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object t, String value, int position) {
                if (getContext().getString(R.string.storage_abnormality).equals(value)) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),
                                    R.color.baseYellow));
                }

                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),
                                R.color.textColor));
            }
        });

        // The operation cell is drawn as a rounded button whose background comes from the skin's
        // buttonBgColor.
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 66.0F) {
            @Override
            protected int getColor(String value, int position) {

                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(),
                                R.color.buttonBgColor));
            }
        });

        // position indexes the list this table was built from, the helper's list. The id is passed
        // to the detail page, and the position and id are kept so getListByChange can find and
        // check the same row later.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpWarehouseDetail(bundle);
            //记录更新的修改的位置坐标，用于某条数据更新时，保证页面数据的完整
            mTargetIndex = position;
            //存储标识id，来判重于目前获取到的列表数据是否存在数据错位的问题
            mTargetId = list.get(position).getId();
        });

        // The table is given an empty title.
        TableData<HalfWarehouse> tableData =
                new TableData<>("", list, sort, yieldOrganizationName, name, remark, status, operation);
        getView().showTable(tableData);
    }


    /**
     * 产线选择的方法
     */
    @Override
    public Action1<Integer, ChooseBaseBean> onChooseViewListener() {
        // Stores the chosen line's id and reloads with progress shown; picking "全部" sets the id
        // back to -1, the initial value.
        return (position, chooseBaseBean) -> {
            //刷新选择的产线id
            mYieldOrganizationId = chooseBaseBean.getSingleChooseId();

            getHalfWarehousePage(false, false);
        };
    }

    /**
     * 当产线为空时的处理
     */
    @Override
    public SingleChooseView.OnNoDataListener onChooseViewNoDataListener() {
        // An empty chooser triggers the production-line fetch below.
        return this::getAllCompanyOrganizationByTokenAndRoleType;
    }

    /**
     * 获取产线数据，在产线数据为空时触发
     */
    @Override
    public void getAllCompanyOrganizationByTokenAndRoleType() {
        // The loading indicator is hidden only in onSuccess, and role type 4 is passed as given.
        getView().showLoading(true);
        addDisposable(
                JndSystemApi.getAllCompanyOrganizationByTokenAndRoleType(
                        4,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                getView().showLoading(false);
                                ResponseData<ProductionListBean> responseData =
                                        new ResponseData<>(response.body(), ProductionListBean.class);
                                if (responseData.getCode() == 200 &&
                                        responseData.getData() != null) {
                                    // Clearing first keeps repeated fetches from duplicating
                                    // entries. "全部" with id -1 is always first, even when the
                                    // server returns no lines.
                                    mCompanyOrganizations.clear();
                                    //“全部”选项
                                    CompanyOrganization allOrganization = new CompanyOrganization();
                                    allOrganization.setId(-1L);
                                    allOrganization.setName("全部");
                                    mCompanyOrganizations.add(allOrganization);
                                    if (!ListUtils.isNullOrEmpty(responseData.getData().getProductions())) {
                                        mCompanyOrganizations.addAll(responseData.getData().getProductions());
                                    }
                                    List<ChooseBaseBean> chooseBaseBeans = new ArrayList<>();
                                    // Each entry becomes a choice carrying its name and id, in the
                                    // same order, so the chooser's first item is "全部".
                                    for (CompanyOrganization organization : mCompanyOrganizations) {
                                        chooseBaseBeans.add(new ChooseBaseBean(organization.getName(), organization.getId()));
                                    }
                                    getView().setAllCompanyOrganizationByOrganizationCodeZZJG014(chooseBaseBeans);
                                }
                            }
                        }
                )
        );
    }


    /**
     * 如果在列表数据中有增删改的，则重新分页后进行刷新列表
     * 如果当前数据在列表存在，则修改掉当前位置的数据，然后刷新列表
     */
    @Override
    public void getListByChange() {
        // With no row clicked yet (index -1), there is no row to patch, so a full table refresh is
        // requested.
        if (mTargetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        //根据坐标，计算获取的位置
        int targetPageNumber = (mTargetIndex / 20) + 1;
        // The page holding the remembered row assumes 20 rows per page, e.g. index 45 gives 45 /
        // 20 + 1 = page 3.
        addDisposable(
                JndStorageApi.getHalfWarehousePage(
                        mYieldOrganizationId,
                        mKeyWord,
                        targetPageNumber,
                        new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                ResponseData<GetHalfWarehousePageOut> responseData =
                                        new ResponseData<>(response.body(), GetHalfWarehousePageOut.class);
                                if (responseData.getCode() == 200 &&
                                        responseData.getData() != null) {
                                    int total = responseData.getData().getTotal() == null ? 0 : responseData.getData().getTotal().intValue();
                                    List<HalfWarehouse> halfWarehouses = responseData.getData().getHalfWarehouses();
                                    //当总数与缓存中的数据不相等，则说明存在增删改的操作，重新刷新分页
                                    if (total != mLoadMoreHelper.getTotal()) {
                                        // A total that differs from the helper's total means rows
                                        // were added or removed, so positions cannot be trusted
                                        // and the whole table is refreshed.
                                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                    } else {
                                        //每页的数据index计算方法如下：
                                        int newTargetIndex = mTargetIndex - ((targetPageNumber - 1) * 20);
                                        //如果数据中旧数据存在，且新老数据id一致，则替换列表中记忆位置的数据，然后告诉ui控件刷新
                                        if (halfWarehouses != null && halfWarehouses.size() > newTargetIndex
                                                && halfWarehouses.get(newTargetIndex).getId().compareTo(mTargetId) == 0) {
                                            // Reached only when the row at the in-page index still
                                            // has the remembered id, e.g. index 45 on page 3 gives
                                            // 45 - 40 = 5. A missing row or a different id means
                                            // the data shifted, and a refresh is posted instead.
                                            HalfWarehouse itemHalfWarehouse = halfWarehouses.get(newTargetIndex);
                                            // The row is replaced at its absolute index, then the
                                            // whole list is redrawn so sort numbers and click
                                            // handlers are rebuilt over the updated data.
                                            mLoadMoreHelper.replace(itemHalfWarehouse, mTargetIndex);
                                            handleTableData(mLoadMoreHelper.getList());
                                        } else {
                                            //不存在则重新刷新列表
                                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                        }
                                    }
                                }
                            }
                        }
                )
        );
    }


}
