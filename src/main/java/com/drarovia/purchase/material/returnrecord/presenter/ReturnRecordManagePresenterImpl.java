/*
 * Loads pages of put-in records filtered by keyword, quality-check status, certificate status and
 * status, and shows them as a table with a colored operation button on each row. The search and
 * filter callbacks store their criteria in fields and then call getPlantrawPutInfoPage. That
 * method feeds each response into loadMoreHelper, and setTableData rebuilds the whole table from
 * the helper's accumulated list. Clicking an operation cell opens the detail view and remembers
 * that row's index and id. getListByChange then refetches only that row's page and patches the row
 * in place, or posts a FragmentTableRefreshEvent to reload everything. reset forgets the
 * remembered row.
 */
package com.drarovia.purchase.material.returnrecord.presenter;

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
import com.drarovia.api.purchase.out.GetPlantrawPutInfoPageOut;
import com.drarovia.api.purchase.out.PlantrawPutInfo;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.IReturnRecordManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 退货记录管理
 */
public class ReturnRecordManagePresenterImpl extends BasePresenterImpl<IReturnRecordManageContract.View> implements IReturnRecordManageContract.Presenter {
    /**
     * 关键字
     */
    private String mKeyword = "";
    /**
     * 质检状态
     */
    private int mCheckReportStatus = -1;
    /**
     * 合格证
     */
    private int mCoaStatus = -1;
    /**
     * 状态
     */
    private int mStatus = -1;
    /**
     * 加载更多助手
     */
    private final LoadMoreHelper<PlantrawPutInfo> loadMoreHelper = new LoadMoreHelper<>();
    /**
     * 目标索引
     */
    private int targetIndex = -1;
    /**
     * 进货单id
     */
    private Long targetId = -1L;

    /**
     * 获取退货记录管理数据
     * getPlantrawPutInfoPage
     *
     * @param isRefresh 是否下拉刷新
     * @param isLoad    是否上拉刷新
     */
    @Override
    public void getPlantrawPutInfoPage(Boolean isRefresh, Boolean isLoad) {
        // The progress indicator is shown only when both flags are false, which is how every
        // search and filter callback here calls this method.
        if (!isRefresh && !isLoad)
            getView().startProgress(false);
        // A request is sent only when loadMoreHelper.next(isRefresh) returns true, and the page
        // number it then reports is the page requested.
        if (loadMoreHelper.next(isRefresh)) {
            // The current field values are sent, so each criterion set earlier by a listener stays
            // in effect until it is changed; -1 is the starting value of each status field.
            addDisposable(JndPurchaseApi.getPlantrawPutInfoPage(mCheckReportStatus,mCoaStatus, mStatus, mKeyword, loadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData<GetPlantrawPutInfoPageOut> responseData = new ResponseData<>(response.body(), GetPlantrawPutInfoPageOut.class);
                    // Rows are processed only when the code is 200 and the payload is non-null;
                    // any other response only calls finishLoadMoreAndRefresh.
                    if (responseData.getCode() == 200 && responseData.getData() != null) {
                        List<PlantrawPutInfo> data = responseData.getData().getPlantrawPutInfos();
                        // The server total is shown even when the row list in the payload is null.
                        getView().setTotalCount(responseData.getData().getTotal());
                        if (data != null) {
                            // addData receives the page rows, the server total and the keyword;
                            // the table is then rebuilt from the whole accumulated list, not only
                            // from this page.
                            loadMoreHelper.addData(data, responseData.getData().getTotal(), mKeyword);
                            setTableData(loadMoreHelper.getList());
                            getView().noMoreData(loadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else if (loadMoreHelper.getPageNumber() == 1) {
                            // A null row list sets load status 3 only on the first page; on later
                            // pages the table is left as it was.
                            getView().setLoadStatus(3);
                        }
                        //是否有待质检单，有的话显示,否则隐藏
                        if (loadMoreHelper.getList().size() != 0) {
                            // The check covers every accumulated row, not only the new page: any
                            // row with status 0 shows the auto-check control, and an empty list
                            // hides it.
                            boolean hasStatus = false;
                            for (PlantrawPutInfo plantrawPutInfo : loadMoreHelper.getList()) {
                                if (plantrawPutInfo.getStatus() == 0) {
                                    hasStatus = true;
                                    break;
                                }
                            }
                            getView().setAutoCheckVisible(hasStatus);
                        }else {
                            getView().setAutoCheckVisible(false);
                        }
                    } else {
                        // Reached on a non-200 code or a null payload; the table, the counts and
                        // the auto-check control are not touched.
                        getView().finishLoadMoreAndRefresh();
                    }
                }
            }));
        }
    }

    @Override
    public SearchBarView.SearchClickListener onSearch() {
        // Submitting a search stores the keyword and reloads with the progress indicator shown.
        return keyword -> {
            mKeyword = keyword;
            getPlantrawPutInfoPage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange textChange() {
        // Typing only stores the keyword; the list reloads only when a search or a filter next
        // calls getPlantrawPutInfoPage.
        return keyword -> mKeyword = keyword;
    }

    @Override
    public Action0<Integer> onCoaClickListener() {
        return position -> {
            // Maps the chosen position to the certificate filter: 0 gives -1, 1 gives 1 and 2
            // gives 0; any other position keeps the previous value but still reloads.
            switch (position) {
                case 0:
                    mCoaStatus = -1;
                    break;
                case 1:
                    mCoaStatus = 1;
                    break;
                case 2:
                    mCoaStatus = 0;
                    break;
            }
            getPlantrawPutInfoPage(false, false);
        };
    }

    @Override
    public Action0<Integer> onCheckStatusClickListener() {
        return position -> {
            // Maps the chosen position to the check-report filter: 0 gives -1, 1 gives 0, 2 gives
            // 2 and 3 gives 1; any other position keeps the previous value.
            switch (position) {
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
            getPlantrawPutInfoPage(false, false);
        };
    }

    @Override
    public Action1<Integer, ChooseBaseBean> onChooseViewListener() {
        return (position, bean) -> {
            // The status is the position shifted down by one, so position 0 gives -1 and position
            // 3 gives 2; the chosen bean is not used.
            mStatus = position - 1;
            getPlantrawPutInfoPage(false, false);
        };
    }

    /**
     * 设置表数据
     *
     * @param data 数据
     */
    private void setTableData(List<PlantrawPutInfo> data) {
        // Sort numbers start at 1 and are recomputed over the whole list on every rebuild, so
        // after a replace or an appended page, row i shows i + 1.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSort(i + 1);
            // Each row is prepared before the columns are built; the columns bind to row fields by
            // the names given as strings, such as "statusStr" and "weightStr".
            data.get(i).initForListPage();
        }
        Column<Integer> columnSort = new Column<>(getContext().getString(R.string.purchase_sort), "sort");
        Column<String> columnOrderCode = new Column<>(getContext().getString(R.string.purchase_order_no), "orderCode");
        Column<String> columnPlantrawCode = new Column<>(getContext().getString(R.string.purchase_factory_raw_material_number), "plantrawCode");
        Column<String> columnPlantrawName = new Column<>(getContext().getString(R.string.purchase_trade_name), "plantrawName");
        Column<String> columnSupplierName = new Column<>(getContext().getString(R.string.purchase_supplier), "supplierName");
        Column<String> columnPutDate = new Column<>(getContext().getString(R.string.purchase_rerurn_record_date), "putDateStr");
        Column<String> columnWeight = new Column<>(getContext().getString(R.string.purchase_rerurn_record_weight), "weightStr");
        Column<String> columnBatchCode = new Column<>(getContext().getString(R.string.purchase_rerurn_record_batch_number), "batchCode");
        // Status text is yellow when it equals either the uncheck string or the checking string,
        // and uses the default text color otherwise. The match compares localized text, so it only
        // works while statusStr uses those same resources.
        Column<String> columnStatus = new Column<>(getContext().getString(R.string.purchase_rerurn_record_dispose_status), "statusStr", new TextColorDrawFormat<String>(73.0f) {
            @Override
            public int getColor(Object o, String value, int position) {
                if (value.equals(getContext().getString(R.string.purchase_dispose_status_uncheck)) || value.equals(getContext().getString(R.string.purchase_dispose_status_checking))) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }
            }
        });
        // Inspection text is red when it equals the disqualification string, green when it equals
        // the qualified string, and uses the default text color otherwise.
        Column<String> columnCheckStatus = new Column<>(getContext().getString(R.string.purchase_rerurn_record_inspection_status), "checkReportStatusStr", new TextColorDrawFormat<String>(73.0f) {
            @Override
            public int getColor(Object o, String value, int position) {
                if (value.equals(getContext().getString(R.string.purchase_disqualification))) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                } else if (value.equals(getContext().getString(R.string.purchase_qualified))) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }
            }
        });
        //设置列宽
        /*
         * 进货单号
         * 工厂原料编号
         * 品名*/
        columnOrderCode.setWidth(112);
        columnPlantrawCode.setWidth(116);
        columnPlantrawName.setWidth(150);
        /*
         * 供货商
         * 进货日期
         * 重量*/
        columnSupplierName.setWidth(130);
        columnPutDate.setWidth(100);
        columnWeight.setWidth(90);
        /*
         * 批号
         * */
        columnBatchCode.setWidth(120);
        // The default text color is passed to the button format when the operation column is
        // built.
        int noclickColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
        Column<String> columnOperation = new Column<>(getContext().getString(R.string.purchase_rerurn_record_operation), "operation", new ButtonColorDrawFormat(5, 80.0f, noclickColor) {
            @Override
            protected int getColor(String value, int pos) {
                // Each button's color comes from getColumnColor, using that row's status and
                // checkReportStatus; pos indexes the same list the table was built from.
                return getColumnColor(data.get(pos).getStatus(), data.get(pos).getCheckReportStatus());
            }
        });
        // A click passes the row id to the detail view under the key "id" and records the row's
        // position and id. getListByChange uses both later to check the row and patch it.
        columnOperation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", data.get(position).getId());

            getView().jumpDetail(bundle);
            targetIndex = position;
            targetId = data.get(position).getId();
        });
        TableData<PlantrawPutInfo> tableData = new TableData<>(getContext().getString(R.string.purchase_rerurn_record_manage_title), data,
                columnSort, columnOrderCode, columnPlantrawCode, columnPlantrawName, columnSupplierName, columnPutDate, columnWeight, columnBatchCode, columnStatus, columnCheckStatus, columnOperation);
        getView().showTableData(tableData);
    }

    /**
     * Returns fillColor in only two cases: status 0 with the add-check-reports permission, and
     * status 2 with checkReportStatus not 0 plus either the reject permission or the
     * storage-update permission. Every other combination gets buttonBgColor, including statuses
     * outside 0 to 4. status is unboxed, and so is checkReportStatus when status is 2, so these
     * values must be non-null at that point.
     */
    private int getColumnColor(Integer status, Integer checkReportStatus) {
        if (status == 0) {
            if (SystemInfo.isAuthorization("/purchase-server/plantrawCheckReport/addPlantrawCheckReports")) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
            } else {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        } else if (status == 1) {
            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
        } else if (status == 2) {
            if (checkReportStatus == 0) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            } else {
                if (SystemInfo.isAuthorization("/purchase-server/plantrawPutInfo/rejectePlantrawPutInfo") || SystemInfo.isAuthorization("/storage-server/plantrawPutStorage/upPlantrawPutStorageById")) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            }
        } else if (status == 3) {
            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
        } else if (status == 4) {
            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
        }
        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
    }

    /**
     * 获取数据 通过数据改变
     */
    @Override
    public void getListByChange() {
        //没有目标索引时全刷新
        if (targetIndex == -1) {
            // With no remembered row, which is the case at first and after reset, the whole table
            // is reloaded through FragmentTableRefreshEvent(false).
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
        } else {
            //判断目标索引在哪个page中，每页20条
            int targetPageNumber = (targetIndex / 20) + 1;
            // The page number assumes 20 rows per page: for targetIndex 45 it is 45 / 20 + 1 = 3.
            // The request uses the list's current filters and keyword so that positions line up
            // with the loaded rows.
            addDisposable(JndPurchaseApi.getPlantrawPutInfoPage(mCheckReportStatus, mCoaStatus, mStatus, mKeyword, targetPageNumber, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    ResponseData<GetPlantrawPutInfoPageOut> responseData = new ResponseData<>(response.body(), GetPlantrawPutInfoPageOut.class);
                    // This path shows no progress indicator; a non-200 code or a null payload
                    // leaves the table unchanged.
                    if (responseData.getCode() == 200 && responseData.getData() != null) {
                        int total = responseData.getData().getTotal();
                        List<PlantrawPutInfo> data = responseData.getData().getPlantrawPutInfos();
                        //total不相等，刷新
                        if (total != loadMoreHelper.getTotal()) {
                            // A changed total means rows may have moved between pages, so the
                            // remembered index is not reliable and a full reload is posted
                            // instead.
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        } else {
                            // This is the offset inside the fetched page: for targetIndex 45 on
                            // page 3 it is 45 - 2 * 20 = 5.
                            int index = targetIndex - (targetPageNumber - 1) * 20;
                            // The row is patched only when that offset exists in the page and
                            // still holds the remembered id; any mismatch falls back to a full
                            // reload.
                            if (data != null && data.size() > index && data.get(index).getId().compareTo(targetId) == 0) {
                                PlantrawPutInfo purchaseOrder = data.get(index);
                                // The fresh row replaces the old one at its overall index, and the
                                // table is rebuilt without refetching the other loaded pages.
                                loadMoreHelper.replace(purchaseOrder, targetIndex);
                                setTableData(loadMoreHelper.getList());
                            } else {
                                //进货单信息有变化 全刷新
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            }
                        }
                    }
                }
            }));
        }
    }

    @Override
    public void reset() {
        // Clearing the target makes the next getListByChange reload everything instead of patching
        // a single row.
        targetIndex = -1;
        targetId = -1L;
    }
}
