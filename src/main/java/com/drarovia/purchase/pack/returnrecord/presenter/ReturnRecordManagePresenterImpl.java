/*
 * Shows pack put-in records in a paged, filterable table and keeps that table in step with
 * searches, filter changes and row clicks. The keyword, check-report status and status filters are
 * kept in fields. Each search or filter callback updates one of them and calls getPackPutInfoPage
 * with loadMore false. That method feeds each response through a LoadMoreHelper into setTableData,
 * which rebuilds the table. Clicking a row's operation cell opens its detail and caches that row's
 * position and id. getListByChange later uses that cache to re-fetch just that row's page, or
 * posts a full-refresh event when it cannot, and reset clears the cache.
 */
package com.drarovia.purchase.pack.returnrecord.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.pack.GetPackPutInfoPageOut;
import com.drarovia.api.purchase.out.pack.PackPutInfo;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IReturnRecordManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReturnRecordManagePresenterImpl
        extends BasePresenterImpl<IReturnRecordManageContract.View>
        implements IReturnRecordManageContract.Presenter {

    /**
     * These filters go with every page request. Both statuses start at -1, which is also the value
     * that tab 0 of the check-status filter maps back to.
     */
    private String mKeyword = "";
    private int mCheckReportStatus = -1;
    private int mStatus = -1;

    /**
     * Holds the rows gathered across pages. The table, the auto-check check and getListByChange
     * all read its list and its total.
     */
    private final LoadMoreHelper<PackPutInfo> loadMoreHelper = new LoadMoreHelper<>();
    /**
     * Position and id of the last row whose operation cell was clicked. A value of -1 means
     * nothing is cached, and getListByChange then falls back to a full refresh event.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    @Override
    public void getPackPutInfoPage(Boolean loadMore, Boolean refreshStatus) {
        if (!loadMore && !refreshStatus) {
            getView().startProgress(false);// 开启加载框
        }
        if (loadMoreHelper.next(loadMore)) {
            addDisposable(JndPurchaseApi.getPackPutInfoPage(mCheckReportStatus, mStatus, mKeyword, loadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData responseData = new ResponseData<>(response.body(), GetPackPutInfoPageOut.class);
                    // If the code is not 200 or the data is missing, only the refresh and
                    // load-more indicators are stopped. The table and the counts keep their last
                    // values.
                    if (responseData.getCode() == 200 && responseData.getData() != null) {
                        GetPackPutInfoPageOut getPackPutInfoPageOut = (GetPackPutInfoPageOut) responseData.getData();
                        List<PackPutInfo> packPutInfoList = getPackPutInfoPageOut.getPackPutInfos();
                        // The server total is shown even when the page list comes back null.
                        getView().setTotalCount(getPackPutInfoPageOut.getTotal());
                        if (packPutInfoList != null) {
                            // The helper receives the server total and the current keyword along
                            // with the page. The table is then rebuilt from the helper's whole
                            // accumulated list, not just this page.
                            loadMoreHelper.addData(packPutInfoList, ((GetPackPutInfoPageOut) responseData.getData()).getTotal(), mKeyword);
                            setTableData(loadMoreHelper.getList());
                            getView().noMoreData(loadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else {
                            // A null list on a later page leaves the load status unchanged; only
                            // the first page switches it to 3.
                            if (loadMoreHelper.getPageNumber() == 1) {
                                getView().setLoadStatus(3);
                            }
                        }
                        // 判断是否包含待检可点击
                        boolean visible = false;
                        // The auto-check control is shown only if at least one loaded row, on any
                        // page so far, has status 0. An empty list hides it.
                        if (loadMoreHelper.getList().size() != 0) {
                            for (PackPutInfo packPutInfo : loadMoreHelper.getList()) {
                                if (packPutInfo.getStatus() == 0) { // 有待检，可点击
                                    visible = true;
                                    break;
                                }
                            }
                            getView().setAutoCheckVisible(visible);
                        }else {
                            getView().setAutoCheckVisible(false);
                        }
                    }else {
                        getView().finishLoadMoreAndRefresh();
                    }
                }
            }));
        }
    }

    @Override
    public SearchBarView.SearchClickListener onSearch() {
        // Submitting a search stores the keyword and starts a fresh load with the progress dialog
        // shown.
        return keyword -> {
            mKeyword = keyword;
            getPackPutInfoPage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange textChange() {
        // Typing only records the keyword. No request is made until a search or a filter change
        // triggers one.
        return keyword -> {
            mKeyword = keyword;
        };
    }

    @Override
    public Action0<Integer> onCheckStatusClickListener() {
        return integer -> {
            // Maps the tab position to the request value, which is not in the same order: 0 → -1,
            // 1 → 0, 2 → 2, 3 → 1. Any other position keeps the previous value but still reloads.
            switch (integer) {
                case 0:
                    mCheckReportStatus = -1;
                    break;
                case 1:
                    mCheckReportStatus = 0;
                    break;
                case 2:
                    mCheckReportStatus = 2;
                    break;
                case 3:
                    mCheckReportStatus = 1;
                    break;
            }
            getPackPutInfoPage(false, false);
        };
    }

    @Override
    public Action1<Integer, ChooseBaseBean> onChooseViewListener() {
        return (integer, chooseBaseBean) -> {
            // The chosen position is shifted down by one, so position 0 gives -1 and position 3
            // gives 2. The ChooseBaseBean argument is not used.
            mStatus = integer - 1;
            getPackPutInfoPage(false, false);
        };
    }

    private void setTableData(List<PackPutInfo> list) {

        // An empty list returns before any table is built, so the view keeps whatever table it
        // last showed.
        if (list.isEmpty()) {
            return;
        }
        // Rows are numbered 1..n in list order and init is called on each row at every rebuild.
        // This keeps the sort numbers contiguous after pages are appended or a row is replaced.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + 1);
            list.get(i).init();
        }
        // Each column's second argument names the PackPutInfo field it reads. Sort is the only
        // text column here given no fixed width.
        Column<String> sort = new Column<>(getContext().getString(R.string.purchase_sort), "sort");
        Column<String> orderCode = new Column<>(getContext().getString(R.string.purchase_order_no), "orderCode");
        Column<String> basicPackCode = new Column<>(getContext().getString(R.string.purchase_basic_pack_code), "basicPackCode");
        Column<String> basicPackName = new Column<>(getContext().getString(R.string.purchase_basic_pack_name), "basicPackName");
        Column<String> specification = new Column<>(getContext().getString(R.string.purchase_specification), "specification");
        Column<String> supplierName = new Column<>(getContext().getString(R.string.purchase_supplier), "supplierName");
        Column<String> putDateStr = new Column<>(getContext().getString(R.string.purchase_rerurn_record_date), "putDateStr");
        Column<String> putQuantityStr = new Column<>(getContext().getString(R.string.purchase_put_quantity), "putQuantityStr");

        orderCode.setWidth(112);
        basicPackCode.setWidth(115);
        basicPackName.setWidth(152);
        specification.setWidth(121);
        supplierName.setWidth(133);
        putDateStr.setWidth(93);
        putQuantityStr.setWidth(106);

        // Colours are chosen by comparing the displayed text with string resources. Both the
        // unchecked and the checking labels are yellow; any other value uses the normal text
        // colour.
        Column<Object> statusStr = new Column<>(getContext().getString(R.string.purchase_rerurn_record_dispose_status), "statusStr", new TextColorDrawFormat<Object>(60.0f) {
            @Override
            public int getColor(Object o, String value, int row) {
                if (value.equals(getContext().getString(R.string.purchase_dispose_status_uncheck))) { // 待检颜色
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                } else if (value.equals(getContext().getString(R.string.purchase_dispose_status_checking))) { // 在检颜色
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                } else { // 检单完成颜色
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }
            }
        });

        // Unqualified is red and qualified is green; any other value uses the normal text colour.
        Column<Object> checkReportStatusStr = new Column<>(getContext().getString(R.string.purchase_rerurn_record_inspection_status), "checkReportStatusStr", new TextColorDrawFormat<Object>(60.0f) {
            @Override
            public int getColor(Object o, String value, int row) {
                if (value.equals(getContext().getString(R.string.purchase_disqualification))) { // 不合格颜色
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                } else if (value.equals(getContext().getString(R.string.purchase_qualified))) { // 合格颜色
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }
            }
        });

        // The button colour is chosen per row from the row's status, looked up by row index in the
        // captured list, together with the current user's authorizations.
        Column<String> operation = new Column<>(getContext().getString(R.string.purchase_rerurn_record_operation), "operation", new ButtonColorDrawFormat(5, 80, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int row) {
                int defaultColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                switch (list.get(row).getStatus()) {
                    // Status 0 is highlighted only when the user holds the add-check-report
                    // authorization.
                    case 0:
                        if (SystemInfo.isAuthorization("/purchase-server/packCheckReport/addPackCheckReports")) { // 检单添加权限
                            defaultColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                        } else {
                            defaultColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                        }
                        break;
                    case 1:
                    case 3:
                    case 4:
                        defaultColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                        break;
                    // Status 2 stays muted when its check report status is 0; otherwise either of
                    // the two authorizations highlights it. Statuses outside 0 to 4 keep the muted
                    // default.
                    case 2:
                        if (list.get(row).getCheckReportStatus() == 0) {
                            defaultColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                        } else if (SystemInfo.isAuthorization("/purchase-server/packCheckReport/addPackCheckReports") || SystemInfo.isAuthorization("/storage-server/packPutStorage/upPackPutStorageById")) {
                            defaultColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                        } else {
                            defaultColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                        }
                        break;
                }
                return defaultColor;
            }
        });
        // The handler opens the detail for any row, whatever colour was chosen above. It also
        // caches the row so that getListByChange can update it in place.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpDetail(bundle);

            //缓存 用于更改列表
            targetIndex = position;
            targetId = list.get(position).getId();
        });

        TableData<PackPutInfo> tableData = new TableData<>(getContext().getString(R.string.purchase_rerurn_record_manage_title), list,
                sort, orderCode, basicPackCode, basicPackName, specification, supplierName,
                putDateStr, putQuantityStr, statusStr, checkReportStatusStr, operation);

        getView().showTableData(tableData);
    }

    @Override
    public void getListByChange() {
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Example: a targetIndex of 45 gives pageIndex 45 / 20 + 1 = 3. Below, index = 45 - (3 -
        // 1) * 20 = 5, which is the sixth row of that page.
        int pageIndex = targetIndex / 20 + 1;
        addDisposable(JndPurchaseApi.getPackPutInfoPage(mCheckReportStatus, mStatus, mKeyword, pageIndex, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData responseData = new ResponseData<>(response.body(), GetPackPutInfoPageOut.class);
                // A response that is not 200, or that has no data, does nothing here: no row is
                // updated and no refresh event is posted.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = ((GetPackPutInfoPageOut) responseData.getData()).getTotal();
                    List<PackPutInfo> packPutInfoList = ((GetPackPutInfoPageOut) responseData.getData()).getPackPutInfos();
                    //刷新整个列表条件  总数发生变化，或id不一致
                    if (total != loadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    int index = targetIndex - (pageIndex - 1) * 20;
                    // The row is used only if the page is long enough and the id at that slot
                    // still matches the cached id; otherwise the whole table is refreshed.
                    // compareTo compares the Long values, not the references.
                    if (packPutInfoList != null && packPutInfoList.size() > index && packPutInfoList.get(index).getId().compareTo(targetId) == 0) {
                        PackPutInfo packPutInfo = packPutInfoList.get(index);
                        // Only the cached slot is replaced. setTableData then renumbers the full
                        // list and redraws it.
                        loadMoreHelper.replace(packPutInfo, targetIndex);
                        setTableData(loadMoreHelper.getList());
                    } else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }

    @Override
    public void reset() {
        targetIndex = -1;
        targetId = -1L;
    }
}
