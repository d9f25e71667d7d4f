/*
 * Keeps the search keyword and two status filters, loads raw-material check reports from the
 * server page by page, and renders the accumulated rows as a table with coloured status and
 * operation buttons. The search, tab and filter listeners update the filter fields and call
 * getPlantrawCheckReportPage, which pages through LoadMoreHelper and hands its whole list to
 * setTableData. Clicking an operation cell remembers that row's position and id. getListByChange
 * later re-fetches only the page holding that row and swaps it in place, or posts a
 * FragmentTableRefreshEvent for a full reload when the total or id no longer match.
 */
package com.drarovia.purchase.material.check.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action0;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.GetPlantrawCheckReportPageOut;
import com.drarovia.api.purchase.out.PlantrawCheckReport;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.check.contract.ICheckManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckManagePresenterImpl extends BasePresenterImpl<ICheckManageContract.View> implements ICheckManageContract.Presenter {

    /**
     * Starts empty and is sent as the keyword on every page request, including those from
     * getListByChange.
     */
    private String mKeyword = "";
    /**
     * Filter sent to the API; -1 is what the first filter tab maps to in
     * onCheckStatusClickListener.
     */
    private int mCheckReportStatus = -1;
    private int mCheckStatus = -1;
    /**
     * Holds the rows loaded so far, the current page number and the server total; getListByChange
     * compares against this total.
     */
    private final LoadMoreHelper<PlantrawCheckReport> loadMoreHelper = new LoadMoreHelper<>();

    /**
     * 变更后查询的目标下标
     */
    private int targetIndex = -1;

    /**
     * 变更后查询的目标id
     */
    private Long targetId = -1L;

    /**
     * Each search stores the keyword and reloads with a progress indicator, since both flags are
     * false.
     */
    @Override
    public SearchBarView.SearchClickListener onSearch() {
        return keyword -> {
            mKeyword = keyword;
            getPlantrawCheckReportPage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange textChange() {
        // Only records the text; it is used by the next request rather than starting one.
        return text -> mKeyword = text;
    }

    @Override
    public Action0<Integer> onStatusClickListener() {
        return integer -> {
            // Shifts the tab index down by one, so tab 0 sends -1 and tab 2 sends 1.
            mCheckStatus = integer - 1;
            getPlantrawCheckReportPage(false, false);
        };
    }

    @Override
    public Action0<Integer> onCheckStatusClickListener() {
        return integer -> {
            int status = integer;
            // The mapping is not in order: tab 2 sends 2 and tab 3 sends 1, which the status
            // column colours green and red. An index outside 0 to 3 keeps the previous filter but
            // still reloads.
            switch (status) {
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
            getPlantrawCheckReportPage(false, false);
        };
    }

    /**
     * Rebuilds every column on each call. The cell colour and click lambdas capture this list, so
     * a table row index maps directly to the item at that index.
     */
    private void setTableData(List<PlantrawCheckReport> list) {
        // Numbers rows from 1. "处理" appears only when checkStatus is 0 and the user holds the
        // update permission; every other row gets "详情".
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSort(i + 1);
            list.get(i).init();
            if (list.get(i).getCheckStatus() == 0) {
                if (SystemInfo.isAuthorization("/purchase-server/plantrawCheckReport/upPlantrawCheckReportById")) {
                    list.get(i).setOperation("处理");
                } else {
                    list.get(i).setOperation("详情");
                }
            } else {
                list.get(i).setOperation("详情");
            }
        }

        // The second argument is the field name the table reads from each row object, so it must
        // match a property of PlantrawCheckReport.
        Column sortColumnData = new Column<>(getContext().getString(R.string.purchase_sort), "sort");

        Column orderCodeColumnData = new Column<>(getContext().getString(R.string.purchase_order_no), "orderCode");
        Column plantrawCodeColumnData = new Column<>(getContext().getString(R.string.purchase_factory_raw_material_number), "plantrawCode");
        Column plantrawNameColumnData = new Column<>(getContext().getString(R.string.purchase_trade_name), "plantrawName");
        Column supplierNameColumnData = new Column<>(getContext().getString(R.string.purchase_supplier), "supplierName");
        Column batchCodeColumnData = new Column<>(getContext().getString(R.string.purchase_rerurn_record_batch_number), "batchCode");
        Column createDataStrColumnData = new Column<>(getContext().getString(R.string.purchase_require_check_time), "createDateStr");
        Column confirmCheckDateStrColumnData = new Column<>(getContext().getString(R.string.purchase_do_check_time), "confirmCheckDateStr");
        // The sort, status and operation columns get no width here; the two custom formats take a
        // size argument instead.
        orderCodeColumnData.setWidth(110);
        plantrawCodeColumnData.setWidth(116);
        plantrawNameColumnData.setWidth(130);
        supplierNameColumnData.setWidth(172);
        batchCodeColumnData.setWidth(128);
        createDataStrColumnData.setWidth(122);
        confirmCheckDateStrColumnData.setWidth(118);

        Column statusColumnData = new Column<>(getContext().getString(R.string.purchase_qualified_status), "checkReportStatusStr", new TextColorDrawFormat<Object>(58.0F) {
            @Override
            public int getColor(Object o, String status, int row) {
                // Colours by the numeric status rather than the displayed text: 2 is green, 1 is
                // red, and anything else is yellow.
                if (list.get(row).getCheckReportStatus() == 2) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen));
                } else if (list.get(row).getCheckReportStatus() == 1) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
            }
        });

        Column operationColumnData = new Column<>(getContext().getString(R.string.purchase_rerurn_record_operation), "operation", new ButtonColorDrawFormat(5, 80.0F,
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String buttonStatus, int row) {
                // Repeats the label rules: yellow for an actionable "处理" button, the disabled
                // colour when permission is missing, and the normal button colour otherwise.
                if (list.get(row).getCheckStatus() == 0) {
                    if (SystemInfo.isAuthorization("/purchase-server/plantrawCheckReport/upPlantrawCheckReportById")) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                    }
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            }
        });

        // With checkStatus 0 the click opens the editor if permitted and otherwise shows a
        // no-permission message; other rows open the detail view. The id is sent in the bundle
        // under "id".
        operationColumnData.setOnColumnItemClickListener((column, value, t, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            if (list.get(position).getCheckStatus() == 0) {
                if (SystemInfo.isAuthorization("/purchase-server/plantrawCheckReport/upPlantrawCheckReportById")) {
                    getView().jumpEdit(bundle);
                } else {
                    getView().showMessage("暂无权限");
                }
            } else {
                getView().jumpDetail(bundle);
            }

            //记录目标下标
            targetIndex = position;
            // The position and id are recorded even when only the message was shown, so
            // getListByChange will still re-check that row.
            targetId = list.get(position).getId();
        });

        TableData<PlantrawCheckReport> tableData = new TableData<>(getContext().getString(R.string.purchase_rerurn_record_manage_title), list, sortColumnData
                , orderCodeColumnData, plantrawCodeColumnData, plantrawNameColumnData, supplierNameColumnData, batchCodeColumnData, createDataStrColumnData, confirmCheckDateStrColumnData
                , statusColumnData, operationColumnData);

        // The table always shows the helper's full accumulated list, not just the newest page.
        getView().showTableData(tableData);
    }

    @Override
    public void getPlantrawCheckReportPage(Boolean isPull, Boolean loadMore) {
        // Pull-to-refresh and load-more have their own indicators, so the blocking progress is
        // shown only for a plain reload.
        if (!isPull && !loadMore) {
            getView().startProgress(false);
        }
        // When next reports no page to fetch, no request is sent.
        boolean isTurePage = loadMoreHelper.next(isPull);
        if (isTurePage) {
            addDisposable(JndPurchaseApi.getPlantrawCheckReportPage(mCheckReportStatus, mCheckStatus, mKeyword, loadMoreHelper.getPageNumber(),
                    new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The progress is closed on any successful HTTP response, before the
                            // body is checked.
                            getView().closeProgress();
                            ResponseData<GetPlantrawCheckReportPageOut> res = new ResponseData<>(response.body(), GetPlantrawCheckReportPageOut.class);
                            // The total is pushed to the view before the list is checked, so the
                            // count updates even when the list is null.
                            if (res.getCode() == 200 && res.getData() != null) {
                                GetPlantrawCheckReportPageOut data = res.getData();
                                List<PlantrawCheckReport> list = data.getPlantrawCheckReports();
                                getView().setTotalCount(data.getTotal());
                                if (list != null) {
                                    // The keyword goes to the helper along with the rows and
                                    // total, and the table is then redrawn from the helper's
                                    // combined list.
                                    loadMoreHelper.addData(list, res.getData().getTotal(), mKeyword);
                                    setTableData(loadMoreHelper.getList());
                                    getView().noMoreData(loadMoreHelper.isNoMore());
                                    getView().setLoadStatus(1);
                                } else {
                                    // A null list on the first page sets load status 3. On later
                                    // pages it changes nothing.
                                    if (loadMoreHelper.getPageNumber() == 1) {
                                        getView().setLoadStatus(3);
                                    }
                                }
                            } else {
                                // A non-200 code or null data only stops the refresh and load-more
                                // indicators.
                                getView().finishLoadMoreAndRefresh();
                            }
                        }
                    }));
        }
    }

    @Override
    public void getListByChange() {
        //判断目标下标是否有效
        if (targetIndex == -1) {
            // No row has been opened, so there is nothing to patch and the whole list is reloaded.
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Assumes 20 rows per page. For example, targetIndex 45 gives 45 / 20 + 1 = page 3, and
        // the offset below is 45 - 40 = 5 within that page.
        int pageNumber = targetIndex / 20 + 1;
        addDisposable(JndPurchaseApi.getPlantrawCheckReportPage(mCheckReportStatus, mCheckStatus, mKeyword, pageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetPlantrawCheckReportPageOut> res = new ResponseData<>(response.body(), GetPlantrawCheckReportPageOut.class);
                // A non-200 response or null data leaves the table as it is, with no fallback
                // refresh.
                if (res.getCode() == 200) {
                    if (null != res.getData()) {
                        int total = res.getData().getTotal();
                        List<PlantrawCheckReport> list = res.getData().getPlantrawCheckReports();
                        // A different total means rows may have been added or removed, so the
                        // stored position can no longer be trusted.
                        if (total != loadMoreHelper.getTotal()) {
                            //总条数不对就全部刷新
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        } else {
                            //计算目标元素下标
                            int index = targetIndex - (pageNumber - 1) * 20;
                            //id对就将列表中的元素改变,直接刷新列表
                            if (list != null && list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                                // The id at the computed offset matches targetId, so only that one
                                // row is replaced in the helper's list and the table is rebuilt
                                // without reloading the other pages.
                                PlantrawCheckReport item = list.get(index);
                                loadMoreHelper.replace(item, targetIndex);
                                setTableData(loadMoreHelper.getList());
                            } else {
                                //id对不上就全部刷新
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            }
                        }
                    }
                }
            }
        }));
    }
}
