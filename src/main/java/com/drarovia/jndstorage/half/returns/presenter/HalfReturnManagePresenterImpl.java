/*
 * Drives a paged, filterable table of return records. Keyword, status and organization filters
 * live in fields set by listener lambdas handed to the view. Each filter change calls
 * getHalfReturnPage, which asks LoadMoreHelper whether to fetch and which page to request, appends
 * the results, and rebuilds the whole table from the helper's accumulated list. Clicking an
 * operation cell records that row's index and id. getListByChange later refetches only the page
 * holding that row and swaps it in, or posts a full-refresh event when the data has shifted. The
 * organization chooser is filled on demand, with a leading "全部" entry of id -1.
 */
package com.drarovia.jndstorage.half.returns.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.HalfStorageReceivesStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfReturnPageOut;
import com.drarovia.api.storage.out.HalfReturn;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.ProductionListBean;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.returns.contract.IHalfReturnManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfReturnManagePresenterImpl extends BasePresenterImpl<IHalfReturnManageContract.View> implements IHalfReturnManageContract.Presenter {

    /**
     * Current filters sent with each page request. They start as an empty keyword, the UNRECEIVED
     * status, and organization -1, which is the same id as the chooser's "全部" entry.
     */
    private String mKeyword = "";
    private int mStatus = HalfStorageReceivesStatus.UNRECEIVED.status;
    private long mYieldOrganizationId = -1;
    private final List<CompanyOrganization> mCompanyOrganizations = new ArrayList<>();
    private final LoadMoreHelper<HalfReturn> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Index in the helper's list and id of the last clicked row. An index of -1 means no row has
     * been clicked, which makes getListByChange fall back to a full refresh.
     */
    private int mTargetIndex = -1;
    private Long mTargetId = -1L;

    @Override
    public void getHalfReturnPage(Boolean isRefresh, Boolean isLoadMore) {
        // The blocking progress is shown only when both flags are false, which is how the filter
        // and search listeners call this method.
        if (!isRefresh && !isLoadMore) {
            getView().startProgress(false);
        }
        // The request goes out only when next(isRefresh) returns true. The page number is read
        // from the helper after that call.
        if (mLoadMoreHelper.next(isRefresh)) {
            addDisposable(JndStorageApi.getHalfReturnPage(mStatus, mKeyword, mYieldOrganizationId, mLoadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData<GetHalfReturnPageOut> responseData = new ResponseData<>(response.body(), GetHalfReturnPageOut.class);
                    if (responseData.getCode() == 200 && responseData.getData() != null) {
                        GetHalfReturnPageOut getHalfReturnPageOut = responseData.getData();
                        List<HalfReturn> halfReturns = getHalfReturnPageOut.getHalfReturns();
                        // The total is pushed to the view before the list is checked, so the count
                        // updates even when the list is null.
                        getView().setTotalCount(getHalfReturnPageOut.getTotal().intValue());
                        if (halfReturns != null) {
                            mLoadMoreHelper.addData(halfReturns, responseData.getData().getTotal().intValue(), mKeyword);
                            setTableData(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                        }
                    } else {
                        // A non-200 code or missing data ends the view's refresh and load-more
                        // states.
                        getView().finishLoadMoreAndRefresh();
                    }
                }
            }));
        }
    }

    @Override
    public SearchBarView.SearchClickListener onSearch() {
        // The lambda parameter shadows the field. Searching stores the keyword and reloads,
        // whereas getTextChange below only stores it, so typing alone never queries.
        return mKeyword -> {
            this.mKeyword = mKeyword;
            getHalfReturnPage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        return mKeyword -> this.mKeyword = mKeyword;
    }

    @Override
    public Action0<Integer> onReceiveStatusClickListener() {
        return status -> {
            // Maps the view's status index: 0 to ALL, 1 to UNRECEIVED, 2 to RECEIVED. Any other
            // index keeps the previous status but still reloads.
            switch (status) {
                case 0:
                    mStatus = HalfStorageReceivesStatus.ALL.status;
                    break;
                case 2:
                    mStatus = HalfStorageReceivesStatus.RECEIVED.status;
                    break;
                case 1:
                    mStatus = HalfStorageReceivesStatus.UNRECEIVED.status;
                    break;
            }
            getHalfReturnPage(false, false);
        };
    }

    private void setTableData(List<HalfReturn> list) {
        // An empty list returns without rebuilding, so the view keeps its previous table.
        if (list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Sequence numbers are 1-based positions in the full accumulated list, for example the
            // third row loaded gets 3. They are rewritten on every rebuild.
            list.get(i).setSort(i + 1);
            list.get(i).init();
            if (list.get(i).getCheckStatus() == HalfStorageReceivesStatus.UNRECEIVED.status) {
                // Only unreceived rows get operation text. Rows in other statuses keep whatever
                // operation value they already hold.
                list.get(i).setOperation("去接收");
            }
        }

        Column<String> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("退料单号", "code");
        Column<String> time = new Column<>("退料时间", "createDateStr");
        Column<String> orderCode = new Column<>("订单号", "orderCode");
        Column<String> productName = new Column<>("产品名", "productName");
        Column<String> status = new Column<>("状态", "checkStatusStr");
        Column<String> pl = new Column<>("产线", "organizationName");

        code.setWidth(161);
        time.setWidth(149);
        orderCode.setWidth(190);
        productName.setWidth(287);
        status.setWidth(88);
        pl.setWidth(84);
        int textColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        ButtonColorDrawFormat buttonColorDrawFormat = new ButtonColorDrawFormat(5, 80, textColor) {
            @Override
            protected int getColor(String s, int position) {
                // The button color is chosen per row. Unreceived rows are yellow when the user is
                // authorized for the dispose path, and the disabled color otherwise. Every other
                // status uses buttonBgColor.
                int cannotColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                HalfReturn halfReturn = list.get(position);
                if (halfReturn.getCheckStatus() == HalfStorageReceivesStatus.UNRECEIVED.status) {
                    if (SystemInfo.isAuthorization("/storage-server/halfReturn/disposeHalfReturnTask")) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                    }
                }
                return cannotColor;
            }
        };

        Column<String> operation = new Column<>("操作", "operation", buttonColorDrawFormat);
        // The clicked index and id are recorded whether or not the user is authorized, so
        // getListByChange may later refresh a row whose detail screen never opened.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            if (SystemInfo.isAuthorization("/storage-server/halfReturn/disposeHalfReturnTask")) {
                getView().jumpDetail(bundle);
            } else {
                getView().showMessage("暂无权限");
            }
            mTargetIndex = position;
            mTargetId = list.get(position).getId();
        });
        Column[] columns;
        // The column order here is the order shown in the table, with the operation button column
        // last.
        columns = new Column[]{sort, code, time, orderCode, productName, status, pl, operation};
        TableData<HalfReturn> tableData = new TableData<>("", list, columns);
        getView().showTableData(tableData);
    }

    @Override
    public Action1<Integer, ChooseBaseBean> onChooseViewListener() {
        return (position, chooseBaseBean) -> {
            // Choosing "全部" sends -1, because the synthetic entry built below carries that id.
            mYieldOrganizationId = chooseBaseBean.getSingleChooseId();
            getHalfReturnPage(false, false);
        };
    }

    @Override
    public SingleChooseView.OnNoDataListener onChooseViewNoDataListener() {
        // When the chooser has no options yet, opening it triggers the organization fetch.
        return this::getAllCompanyOrganizationByTokenAndRoleType;
    }

    @Override
    public void getAllCompanyOrganizationByTokenAndRoleType() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllCompanyOrganizationByTokenAndRoleType(4, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ProductionListBean> responseData = new ResponseData<>(response.body(), ProductionListBean.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    mCompanyOrganizations.clear();
                    // A synthetic "全部" entry with id -1 is always placed first, so the list has at
                    // least one option even when the server returns no productions.
                    CompanyOrganization companyOrganization = new CompanyOrganization();
                    companyOrganization.setId(-1L);
                    companyOrganization.setName("全部");
                    mCompanyOrganizations.add(companyOrganization);
                    if (!ListUtils.isNullOrEmpty(responseData.getData().getProductions())) {
                        mCompanyOrganizations.addAll(responseData.getData().getProductions());
                    }
                    List<ChooseBaseBean> chooseBaseBeans = new ArrayList<>();
                    for (CompanyOrganization companyOrganization1 : mCompanyOrganizations) {
                        chooseBaseBeans.add(new ChooseBaseBean(companyOrganization1.getName(), companyOrganization1.getId()));
                    }
                    getView().setAllCompanyOrganizationByOrganizationCodeZZJG014(chooseBaseBeans);
                }
            }
        }));
    }

    @Override
    public void getListByChange() {
        // With no clicked row there is nothing to patch, so the whole table is refreshed through
        // the event bus.
        if (mTargetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Reload only the page (20 rows each) holding the clicked row and replace that row in place
        int i = mTargetIndex / 20;
        // Example: for clicked index 45, i is 2, the page requested is 3, and j below is 45 - 40 =
        // 5.
        int pageIdx = i + 1;
        addDisposable(JndStorageApi.getHalfReturnPage(mStatus, mKeyword, mYieldOrganizationId, pageIdx, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetHalfReturnPageOut> responseData = new ResponseData<>(response.body(), GetHalfReturnPageOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal().intValue();
                    List<HalfReturn> halfReturns = responseData.getData().getHalfReturns();
                    // A changed total means rows may have shifted between pages, so the row is not
                    // patched in place and a full refresh is posted instead.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int j = mTargetIndex - i * 20;
                        // The row is replaced only when it is still at the same offset with the
                        // same id. Otherwise a full refresh is posted. A non-200 response does
                        // nothing.
                        if (halfReturns != null && halfReturns.size() > j && halfReturns.get(j).getId().compareTo(mTargetId) == 0) {
                            HalfReturn halfReturn = halfReturns.get(j);
                            mLoadMoreHelper.replace(halfReturn, mTargetIndex);
                            setTableData(mLoadMoreHelper.getList());
                        } else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));
    }
}
