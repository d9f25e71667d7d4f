/*
 * Drives the paged pack check report table. The search, the text input and the two status filters
 * update the query fields and then request the first page again. Each server page is added into
 * loadMoreHelper, and the whole accumulated list is rebuilt into a TableData that the view shows.
 * Clicking a row's operation cell opens the edit or detail page and records that row's index and
 * id. getListByChange later uses them to refetch only the page holding that row and swap that one
 * item in place. When totals or ids no longer line up, it posts a FragmentTableRefreshEvent for a
 * full reload instead.
 */
package com.drarovia.purchase.pack.check.presenter;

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
import com.drarovia.api.purchase.out.pack.GetPackCheckReportPageOut;
import com.drarovia.api.purchase.out.pack.PackCheckReport;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.check.contract.ICheckManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckManagePresenterImpl extends BasePresenterImpl<ICheckManageContract.View> implements ICheckManageContract.Presenter {

    /**
     * Query values sent with every page request. Both status fields start at -1, which is also the
     * value tab position 0 of each filter maps back to.
     */
    private String mKeyword = "";
    private int mCheckReportStatus = -1;
    private int mCheckStatus = -1;
    /**
     * Holds the accumulated rows, the page number and the server total across page loads.
     * getListByChange compares against its total and replaces single rows in it.
     */
    private final LoadMoreHelper<PackCheckReport> loadMoreHelper = new LoadMoreHelper<>();

    //保存操作对象，用来考虑编辑页面返回时进行数据的回显，避免全体刷新
    private int targetIndex = -1;
    /**
     * Both stay at -1 until a row's operation cell is clicked. After that they keep the last
     * clicked row, even when the click only shows the no-permission message.
     */
    private Long targetId = -1l;

    @Override
    public SearchBarView.SearchClickListener onSearch() {
        // Submitting a search stores the keyword and reloads with both flags false, so the
        // blocking progress is shown.
        return keyword -> {
            mKeyword = keyword;
            getPackCheckReportPage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange textChange() {
        // Only tracks the typed text and sends no request. The next search, filter change or page
        // load reads mKeyword and uses it.
        return text -> mKeyword = text;
    }

    @Override
    public Action0<Integer> onStatusClickListener() {
        // Tab positions are shifted down by one, so position 0 becomes -1 and position 1 becomes
        // 0.
        return status -> {
            mCheckStatus = status - 1;
            getPackCheckReportPage(false, false);
        };
    }

    @Override
    public Action0<Integer> onCheckStatusClickListener() {
        return status -> {
            // Tab positions are remapped rather than sent as is: 0 becomes -1, 1 becomes 0, 2
            // stays 2 and 3 becomes 1. This matches setTableData, which colours status 2 green and
            // 1 red. Any other position leaves the previous filter unchanged but still reloads.
            switch (status) {
                case 0:
                    mCheckReportStatus = -1;
                    break;
                //未检
                case 1:
                    mCheckReportStatus = 0;
                    break;
                //检验合格
                case 2:
                    mCheckReportStatus = 2;
                    break;
                //检验不合格
                case 3:
                    mCheckReportStatus = 1;
                    break;
            }
            getPackCheckReportPage(false, false);
        };
    }

    /**
     * 处理数据
     *
     * @param tableDataList 表格数据
     */
    private void setTableData(List<PackCheckReport> tableDataList) {
        // Rows are renumbered from 1 on every call, because the list passed in is the whole
        // accumulated list, not just the new page. The operation label is 处理 only for rows whose
        // checkStatus is 0 when the user holds the update permission. Every other row gets 详情.
        for (int i = 0; i < tableDataList.size(); i++) {
            PackCheckReport item = tableDataList.get(i);
            item.setSort(i + 1);
            tableDataList.get(i).init();
            if (tableDataList.get(i).getCheckStatus() == 0) {
                if (SystemInfo.isAuthorization("/purchase-server/packCheckReport/upPackCheckReportById")) {
                    tableDataList.get(i).setOperation("处理");
                } else {
                    tableDataList.get(i).setOperation("详情");
                }
            } else {
                tableDataList.get(i).setOperation("详情");
            }
        }

        Column<Integer> sort = new Column<>(getContext().getString(R.string.purchase_sort), "sort");
        Column<String> orderCode = new Column<>(getContext().getString(R.string.purchase_order_no), "orderCode");
        Column<String> basicPackCode = new Column<>(getContext().getString(R.string.purchase_basic_pack_code), "basicPackCode");
        Column<String> basicPackName = new Column<>(getContext().getString(R.string.purchase_basic_pack_name), "basicPackName");
        Column<String> specification = new Column<>(getContext().getString(R.string.purchase_specification), "specification");
        Column<String> supplierName = new Column<>(getContext().getString(R.string.purchase_supplier), "supplierName");
        Column<String> batchCode = new Column<>(getContext().getString(R.string.purchase_rerurn_record_batch_number), "batchCode");
        Column<String> createDate = new Column<>(getContext().getString(R.string.purchase_require_check_time), "createDateStr");
        Column<String> confirmCheckDate = new Column<>(getContext().getString(R.string.purchase_do_check_time), "confirmCheckDateStr");
        orderCode.setWidth(110);
        basicPackCode.setWidth(110);
        basicPackName.setWidth(146);
        specification.setWidth(111);
        supplierName.setWidth(148);
        batchCode.setWidth(100);
        createDate.setWidth(90);
        confirmCheckDate.setWidth(87);
        //总状态
        TextColorDrawFormat<Object> statusColor = new TextColorDrawFormat<Object>(50.0f) {
            @Override
            public int getColor(Object value, String s, int row) {
                // The colour is looked up by row index into tableDataList, so table rows must keep
                // the same order as this list. Status 2 gives green, 1 gives red and anything else
                // gives yellow.
                if (tableDataList.get(row).getCheckReportStatus() == 2) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen));
                } else if (tableDataList.get(row).getCheckReportStatus() == 1) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                }
            }
        };
        Column<Object> qualifiedStatus = new Column<>(getContext().getString(R.string.purchase_qualified_status), "checkReportStatusStr", statusColor);
        //操作
        ButtonColorDrawFormat buttonColorDrawFormat = new ButtonColorDrawFormat(5, 80.0f,
                ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String operation, int position) {
                // Mirrors the label logic above. A checkStatus 0 row is yellow with the permission
                // and uses the disabled colour without it. Every other row uses the normal button
                // colour.
                if (tableDataList.get(position).getCheckStatus() == 0) {
                    if (SystemInfo.isAuthorization("/purchase-server/packCheckReport/upPackCheckReportById")) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                    }
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            }
        };
        Column<String> operation = new Column<>(getContext().getString(R.string.purchase_rerurn_record_operation), "operation", buttonColorDrawFormat);
        // Follows the same three-way choice as the label. With the permission it opens edit,
        // without it it shows a no-permission message, and otherwise it opens the detail page. The
        // id in the bundle is the one the opened page receives.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", tableDataList.get(position).getId());
            if (tableDataList.get(position).getCheckStatus() == 0) {
                if (SystemInfo.isAuthorization("/purchase-server/packCheckReport/upPackCheckReportById")) {
                    getView().jumpEdit(bundle);
                } else {
                    getView().showMessage("暂无权限");
                }
            } else {
                getView().jumpDetail(bundle);
            }

            //点击编辑或查看操作时保存当前操作的对象
            targetIndex = position;
            targetId = tableDataList.get(position).getId();
        });
        // Each rebuild creates fresh columns and a new TableData over the full list instead of
        // updating the previous one.
        TableData<PackCheckReport> tableData = new TableData<>(getContext().getString(R.string.purchase_rerurn_record_manage_title),
                tableDataList, sort, orderCode, basicPackCode, basicPackName, specification,
                supplierName, batchCode, createDate, confirmCheckDate, qualifiedStatus, operation);

        getView().showTableData(tableData);
    }

    @Override
    public void getPackCheckReportPage(Boolean isRefresh, Boolean targetRefresh) {
        // The blocking progress appears only for a plain reload such as a search or filter change.
        // Pull-to-refresh and targetRefresh calls skip it, yet onSuccess closes progress in every
        // case.
        if (!isRefresh && !targetRefresh) {
            getView().startProgress(false);
        }
        // No request is sent when loadMoreHelper.next(isRefresh) returns false. Otherwise its page
        // number decides which page is requested.
        if (loadMoreHelper.next(isRefresh)) {
            addDisposable(JndPurchaseApi.getPackCheckReportPage(mCheckReportStatus, mCheckStatus, mKeyword,
                    loadMoreHelper.getPageNumber(), new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            getView().closeProgress();
                            ResponseData<GetPackCheckReportPageOut> responseData = new ResponseData<>(response.body(), GetPackCheckReportPageOut.class);
                            if (responseData.getCode() == 200 && responseData.getData() != null) {
                                GetPackCheckReportPageOut getPackCheckReportPageOut = responseData.getData();
                                List<PackCheckReport> getPackCheckReportPageOutList = getPackCheckReportPageOut.getPackCheckReports();
                                getView().setTotalCount(getPackCheckReportPageOut.getTotal());
                                if (getPackCheckReportPageOutList != null) {
                                    // The new page is added with the server total and the current
                                    // keyword, and the table is rebuilt from the full list. Row
                                    // numbers and click positions are therefore indexes into all
                                    // loaded rows.
                                    loadMoreHelper.addData(getPackCheckReportPageOutList, responseData.getData().getTotal(), mKeyword);
                                    setTableData(loadMoreHelper.getList());

                                    getView().noMoreData(loadMoreHelper.isNoMore());
                                    getView().setLoadStatus(1);
                                } else {
                                    // A missing list sets load status 3 only on the first page. On
                                    // later pages the status is left as it was.
                                    if (loadMoreHelper.getPageNumber() == 1) {
                                        getView().setLoadStatus(3);
                                    }
                                }
                            } else {
                                // A non-200 code or empty data only ends the view's loading and
                                // refreshing indicators, and the current rows stay in place.
                                getView().finishLoadMoreAndRefresh();
                            }
                        }
                    }));
        }
    }

    @Override
    public void getListByChange() {
        //如果无操作位置，则全刷新
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }

        // Assumes pages of 20 rows. Example: targetIndex 45 gives page 45 / 20 + 1 = 3, and
        // currentTarget below becomes 45 - 2 * 20 = 5 within that page.
        int target = targetIndex / 20 + 1;
        // Uses the current filters and keyword. If they changed since the click, the row at that
        // position may be a different report, which the id check below detects.
        addDisposable(JndPurchaseApi.getPackCheckReportPage(mCheckReportStatus, mCheckStatus, mKeyword, target, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetPackCheckReportPageOut> responseData = new ResponseData<>(response.body(), GetPackCheckReportPageOut.class);

                // On a non-200 code or empty data nothing changes and no refresh event is posted.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    //总行数
                    int total = responseData.getData().getTotal();
                    //当前页行数
                    List<PackCheckReport> getPackCheckReportPageOutList = responseData.getData().getPackCheckReports();
                    //如果总行数不相等（新增或删除），不能替换，全刷新
                    if (total != loadMoreHelper.getTotal()) {
                        // A different total means rows were added or removed, so indexes after the
                        // change may be shifted. A full reload is requested instead.
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else { //总数不变，进行替换操作

                        //目标在所在页中的index
                        int currentTarget = targetIndex - (target - 1) * 20;

                        //目标位置当前的id
                        Long sourceId = getPackCheckReportPageOutList != null && getPackCheckReportPageOutList.size() > currentTarget
                                ? getPackCheckReportPageOutList.get(currentTarget).getId() : null;

                        //如果操作的对象id没有改变(没有修改查询的条件)，就进行本地替换
                        if (sourceId != null && sourceId.compareTo(targetId) == 0) {
                            // Replaces only the one row at its absolute index and rebuilds the
                            // table from the full list. All other loaded rows stay as they are.
                            PackCheckReport pack = getPackCheckReportPageOutList.get(currentTarget);
                            loadMoreHelper.replace(pack, targetIndex);
                            setTableData(loadMoreHelper.getList());
                        } else {  //如果没有操作位置或者操作对象id改变了，就进行全刷
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }

                }
            }
        }));
    }
}
