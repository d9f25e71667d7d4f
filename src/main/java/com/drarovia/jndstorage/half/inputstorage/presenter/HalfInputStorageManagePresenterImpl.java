/*
 * Loads the paged list of half-product put-storage records, filtered by receive status, keyword
 * and production line, and shows it as a table with one action button per row. Filter callbacks
 * store their value in a field and call getHalfPutStoragePage, which fetches through
 * mLoadMoreHelper and redraws the table with handleTableData from the helper's accumulated list. A
 * row click opens edit or detail and remembers the row's position and id. getListByChange later
 * uses that position and id to refresh only that row, or to post a full-table refresh event when
 * it cannot.
 */
package com.drarovia.jndstorage.half.inputstorage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.HalfProductReceiveStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfPutStoragePageOut;
import com.drarovia.api.storage.out.HalfPutStorage;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.ProductionListBean;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfInputStorageManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfInputStorageManagePresenterImpl extends BasePresenterImpl<IHalfInputStorageManageContract.View> implements IHalfInputStorageManageContract.Presenter {

    /**
     * Starts at -1, the same id that the "全部" entry built in
     * getAllCompanyOrganizationByTokenAndRoleType carries, so the initial request and choosing
     * "全部" send the same value.
     */
    private long mYieldOrganizationId = -1; // 产线
    /**
     * Rebuilt on each successful fetch, always with the "全部" entry first and the returned
     * production lines after it.
     */
    private final List<CompanyOrganization> mCompanyOrganizations = new ArrayList<>(); // 产线列表
    private String mKeyword = ""; // 搜索关键字
    private int mStatus = HalfProductReceiveStatus.ALL.status; // 接收状态

    /**
     * Holds the rows loaded so far, the current page number and the server total; getListByChange
     * compares against that total.
     */
    private final LoadMoreHelper<HalfPutStorage> mLoadMoreHelper = new LoadMoreHelper<>(); // 分页加载

    /**
     * Set by a row click in the operation column; -1 means no row has been opened, and
     * getListByChange then asks for a full refresh.
     */
    private int mTargetIndex = -1; // 目标坐标
    private Long mTargetId = -1L; // 目标ID

    @Override
    public void getHalfPutStoragePage(Boolean isShowLoading, Boolean withoutLoading) {
        // The progress indicator is started only when both flags are false, which is how every
        // filter callback in this class calls this method.
        if (!isShowLoading && !withoutLoading) {
            getView().startProgress(false);
        }
        // isShowLoading is passed to the helper, and no request is sent unless next() returns
        // true.
        if (mLoadMoreHelper.next(isShowLoading)) {
            addDisposable(JndStorageApi.getHalfPutStoragePage(mStatus, mKeyword, mYieldOrganizationId, mLoadMoreHelper.getPageNumber(),
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            getView().closeProgress();
                            ResponseData<GetHalfPutStoragePageOut> data = new ResponseData<>(response.body(), GetHalfPutStoragePageOut.class);
                            // On a non-200 code or a null body, the view only finishes its
                            // load-more and refresh state, and the shown rows stay as they were.
                            if (data.getCode() == 200 && data.getData() != null) {
                                GetHalfPutStoragePageOut responseData = data.getData();
                                List<HalfPutStorage> list = responseData.getHalfPutStorages();
                                // The view receives the server total before the list is checked
                                // for null, so the count updates even when no rows come back.
                                getView().setTotal(responseData.getTotal().intValue());
                                if (list != null) {
                                    // The helper is given the server total and the keyword along
                                    // with the new rows; handleTableData then redraws from the
                                    // helper's whole list, not just this page.
                                    mLoadMoreHelper.addData(list, data.getData().getTotal().intValue(), mKeyword);
                                    handleTableData(mLoadMoreHelper.getList());
                                    getView().noMoreData(mLoadMoreHelper.isNoMore());
                                    getView().setLoadStatus(1);
                                } else if (mLoadMoreHelper.getPageNumber() == 1) {
                                    getView().setLoadStatus(3);
                                }
                            } else {
                                getView().finishLoadMoreAndRefresh();
                            }
                        }
                    }));
        }
    }

    /**
     * 处理表格数据
     *
     * @param list 数据
     */
    private void handleTableData(List<HalfPutStorage> list) {
        // With no rows there is nothing to draw, so the table is not rebuilt and the view only
        // gets status 3.
        if (ListUtils.isNullOrEmpty(list)) {
            getView().setLoadStatus(3);
            return;
        }
        // 处理表格数据
        for (int i = 0; i < list.size(); i++) {
            HalfPutStorage halfPutStorage = list.get(i);
            // Every row is re-initialised and renumbered on each redraw, so the sort column stays
            // 1-based and continuous across all pages loaded so far; e.g. the 21st accumulated row
            // shows 21.
            halfPutStorage.init();
            halfPutStorage.setSort(i + 1);
            // Only received and unreceived rows get a label here; a row with any other status
            // keeps whatever operation text init() left.
            if (halfPutStorage.getCheckStatus() == HalfProductReceiveStatus.RECEIVED.status) {
                halfPutStorage.setOperation("详\t\t\t\t情");
            } else if (halfPutStorage.getCheckStatus() == HalfProductReceiveStatus.UNRECEIVED.status) {
                halfPutStorage.setOperation("去接收");
            }
        }
        // 设置表头列
        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("入库单号", "code");
        Column<String> orderCode = new Column<>("订单号", "orderCode");
        Column<String> name = new Column<>("产品名", "productName");
        Column<String> specification = new Column<>("规格", "specification");
        Column<String> batchCode = new Column<>("生产批号", "orderBatchCode");
        Column<String> putWeight = new Column<>("入库重量(kg)", "putWeightStr");
        Column<String> checkStatus = new Column<>("状态", "checkStatusStr");
        Column<String> organization = new Column<>("产线", "organizationName");
        Column<String> operation = new Column<>("操作", "operation");

        // 设置列宽度
        code.setWidth(121);
        // The sort and operation columns get no explicit width.
        orderCode.setWidth(143);
        name.setWidth(235);
        specification.setWidth(95);
        batchCode.setWidth(118);
        putWeight.setWidth(90);
        checkStatus.setWidth(62);
        organization.setWidth(91);
        // 设置操作列样式
        ButtonColorDrawFormat buttonColorDrawFormat = new ButtonColorDrawFormat(
                JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // position indexes the same list the table was built from, so the colour follows
                // that row's check status.
                if (list.get(position).getCheckStatus() == HalfProductReceiveStatus.UNRECEIVED.status) {
                    // Unreceived rows are drawn in the fill colour when the user has the dispose
                    // permission and in the disabled colour when not; every other row uses the
                    // normal button background.
                    if (SystemInfo.isAuthorization("/storage-server/halfPutStorage/disposeHalfPutStorageTask")) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    }
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        };
        operation.setDrawFormat(buttonColorDrawFormat);
        // 设置操作列点击事件
        operation.setOnColumnItemClickListener((column, value, rowData, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());

            // The permission check matches the one in getColor, so a disabled-looking button shows
            // "暂无权限" instead of opening the edit screen.
            if (list.get(position).getCheckStatus() == HalfProductReceiveStatus.UNRECEIVED.status) {
                if (SystemInfo.isAuthorization("/storage-server/halfPutStorage/disposeHalfPutStorageTask")) {
                    getView().jumpEdit(bundle);
                } else {
                    getView().showMessage("暂无权限");
                }
            } else {
                getView().jumpDetail(bundle);
            }
            // Position and id are recorded on every click, even when permission is refused, so
            // getListByChange can later find this row.
            mTargetIndex = position;
            mTargetId = list.get(position).getId();
        });

        // 设置表格源数据
        TableData<HalfPutStorage> tableData = new TableData<>("", list, sort, code, orderCode, name, specification, batchCode, putWeight, checkStatus, organization, operation);
        // 显示表格
        getView().showTable(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener onSearch() {
        return keyword -> {
            // The keyword is stored before the fetch because the request reads mKeyword and not
            // the lambda argument.
            mKeyword = keyword;
            getHalfPutStoragePage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only stores the keyword without a request, so the text is also used by the next
        // status or production-line change.
        return keyword -> mKeyword = keyword;
    }

    @Override
    public Action0<Integer> onReceiveStatusClickListener() {
        return position -> {
            // The position maps to ALL, UNRECEIVED and RECEIVED in that order; any other position
            // keeps the previous status but still reloads.
            switch (position) {
                case 0:
                    mStatus = HalfProductReceiveStatus.ALL.status;
                    break;
                case 1:
                    mStatus = HalfProductReceiveStatus.UNRECEIVED.status;
                    break;
                case 2:
                    mStatus = HalfProductReceiveStatus.RECEIVED.status;
                    break;
            }
            getHalfPutStoragePage(false, false);
        };
    }

    @Override
    public Action1<Integer, ChooseBaseBean> onChooseViewListener() {
        return (integer, chooseBaseBean) -> {
            // Choosing "全部" gives id -1, which resets the production-line filter to its initial
            // value.
            mYieldOrganizationId = chooseBaseBean.getSingleChooseId();
            getHalfPutStoragePage(false, false);
        };
    }

    @Override
    public SingleChooseView.OnNoDataListener onChooseViewNoDataListener() {
        // When the chooser has no data it triggers the organization fetch, which fills it through
        // the view.
        return this::getAllCompanyOrganizationByTokenAndRoleType;
    }

    @Override
    public void getAllCompanyOrganizationByTokenAndRoleType() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllCompanyOrganizationByTokenAndRoleType(4, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ProductionListBean> data = new ResponseData<>(response.body(), ProductionListBean.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    // The list is cleared only after a successful response, so a failed call
                    // leaves the previous choices in place.
                    mCompanyOrganizations.clear();
                    CompanyOrganization companyOrganization = new CompanyOrganization();
                    companyOrganization.setId(-1L);
                    companyOrganization.setName("全部");
                    mCompanyOrganizations.add(companyOrganization);

                    if (!ListUtils.isNullOrEmpty(data.getData().getProductions())) {
                        mCompanyOrganizations.addAll(data.getData().getProductions());
                    }

                    List<ChooseBaseBean> list = new ArrayList<>();
                    for (CompanyOrganization organization : mCompanyOrganizations) {
                        list.add(new ChooseBaseBean(organization.getName(), organization.getId()));
                    }
                    getView().setAllCompanyOrganizationByOrganizationCodeZZJG014(list);
                }
            }
        }));
    }

    @Override
    public void getListByChange() {
        // Without a remembered row there is nothing to patch, so a full refresh is requested
        // through the event bus.
        if (mTargetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // This assumes 20 rows per page; e.g. index 45 gives page 3, and the row is at offset 45 -
        // 40 = 5 within that page.
        int pageNumber = mTargetIndex / 20 + 1;
        addDisposable(JndStorageApi.getHalfPutStoragePage(mStatus, mKeyword, mYieldOrganizationId, pageNumber,
                new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<GetHalfPutStoragePageOut> data = new ResponseData<>(response.body(), GetHalfPutStoragePageOut.class);
                        if (data.getCode() == 200 && data.getData() != null) {
                            int total = data.getData().getTotal().intValue();
                            List<HalfPutStorage> list = data.getData().getHalfPutStorages();
                            // A changed total means rows were added or removed, so positions can
                            // have shifted and the whole table is refreshed instead.
                            if (total != mLoadMoreHelper.getTotal()) {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            } else {
                                int index = mTargetIndex - (pageNumber - 1) * 20;
                                Long id = list != null && list.size() > index ? list.get(index).getId() : null;
                                // The row is patched only if the same offset still holds the same
                                // id; otherwise a full refresh is posted.
                                if (list != null && list.size() > index && id.compareTo(mTargetId) == 0) {
                                    HalfPutStorage putStorage = list.get(index);
                                    // The fresh record replaces the old one at its overall
                                    // position in the helper, and the whole table is redrawn from
                                    // the updated list.
                                    mLoadMoreHelper.replace(putStorage, mTargetIndex);
                                    handleTableData(mLoadMoreHelper.getList());
                                } else {
                                    EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                }
                            }
                        }
                    }
                }));
    }
}
