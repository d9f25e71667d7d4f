/*
 * Loads the filling first-review confirmation list page by page and shows it as a table whose last
 * column is a coloured button leading to an edit or detail screen. getConfirmList sends the shared
 * request mJoin with the keyword, type and the page number from mLoadMoreHelper, which collects
 * rows across pages. handleTableData then numbers the rows, labels their operation and builds the
 * columns. A button click records the row's index and id. getListByChange later uses them to
 * re-fetch only that row's page, replacing the row in place or posting a FragmentTableRefreshEvent
 * to reload everything.
 */
package com.drarovia.jndproduce.first.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.FillingInfoStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.FillingInfo;
import com.drarovia.api.produce.out.GetFillingInfoAffirmPageOut;
import com.drarovia.api.produce.pack.in.GetFillingInfoAffirmPageJoin;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.first.contract.IFillingFirstConfirmManagerContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 灌装一审确认管理
 */
public class FillingFirstConfirmManagerPresenterImpl extends BasePresenterImpl<IFillingFirstConfirmManagerContract.View>
        implements IFillingFirstConfirmManagerContract.Presenter {

    /**
     * Index in the collected list of the row clicked last; -1 until any button is clicked, which
     * makes getListByChange ask for a full reload.
     */
    private int targetIndex = -1;
    /**
     * Id of that row, compared with the re-fetched row so a list whose order changed is not
     * patched with a different record.
     */
    private Long targetId = -1L;

    /**
     * Holds all rows loaded so far, the current page number and the server total; read by both
     * fetch methods and by the click listener through the list passed to setTableForm.
     */
    private final LoadMoreHelper<FillingInfo> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Reused request object: getListByChange only changes its page number, so it repeats the
     * keyword and type of the last getConfirmList call.
     */
    private final GetFillingInfoAffirmPageJoin mJoin = new GetFillingInfoAffirmPageJoin();

    @Override
    public void getConfirmList(boolean isRefresh, boolean isShowLoading, String keyword, int type) {
        // When the helper declines the request, nothing is sent and the loading indicator is not
        // shown.
        if (!mLoadMoreHelper.next(isRefresh)) return;
        if (isShowLoading) {
            getView().showLoading(true);
        }
        mJoin.setType(type);
        mJoin.setKeyword(keyword);
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        addDisposable(
                JndProduceApi.getFillingInfoAffirmPage(mJoin, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isShowLoading) {
                            getView().showLoading(false);
                        }
                        ResponseData<GetFillingInfoAffirmPageOut> responseData = new
                                ResponseData<>(response.body(), GetFillingInfoAffirmPageOut.class);
                        // The list is cleared before the response is checked, so a failed
                        // first-page request leaves it empty and handleTableData in the error
                        // branch reports load status 3.
                        if (mLoadMoreHelper.getPageNumber() == 1) mLoadMoreHelper.getList().clear();
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            // A null row list on the first page sets load status 3, no more data
                            // and total 0; on later pages the rows already shown stay as they are.
                            if (responseData.getData().getFillingInfos() != null) {
                                int total = responseData.getData().getTotal();
                                mLoadMoreHelper.addData(responseData.getData().getFillingInfos(), total, keyword);
                                getView().noMoreData(mLoadMoreHelper.isNoMore());
                                getView().setTotal(total);
                                handleTableData(mLoadMoreHelper.getList());
                            } else {
                                if (mLoadMoreHelper.getPageNumber() == 1) {
                                    getView().setLoadStatus(3);
                                    getView().noMoreData(true);
                                    getView().setTotal(0);
                                }
                            }
                        } else {
                            // Non-200 code or missing data: the rows already loaded are drawn
                            // again and their count is used as the total, since no server total
                            // arrived.
                            handleTableData(mLoadMoreHelper.getList());
                            getView().setTotal(mLoadMoreHelper.getList().size());
                        }
                    }
                })
        );
    }

    /**
     * Rebuilds the whole table from the full collected list each time, so the sort numbers run 1
     * to n across all loaded pages; an empty list only sets load status 3 and showTable is not
     * called.
     */
    private void handleTableData(List<FillingInfo> data) {
        if (data.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            FillingInfo item = data.get(i);
            // init runs on every rebuild, including rows that were already shown.
            item.init();
            item.setSort(i + 1);
            // Rows in CHECK_IN status get the confirm label and all others get the detail label;
            // setTableForm decides colour and action from the same status, not from this text.
            if (item.getStatus() == FillingInfoStatus.CHECK_IN.status) {
                item.setOperation("去确认");
            } else {
                item.setOperation("详\t\t\t\t情");
            }
        }

        // The second argument of each Column is the FillingInfo field read for that cell; sort and
        // operation keep their default width.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("灌装编号", "code");
        Column<String> orderCode = new Column<>("订单号", "orderCode");
        Column<String> productName = new Column<>("产品名", "productName");
        Column<String> confectInfo = new Column<>("生产批号", "confectInfoCode");
        Column<String> createUserName = new Column<>("创建人姓名", "createUserName");
        Column<String> date = new Column<>("开始灌装时间", "createDateStr");
        Column<String> operation = new Column<>("操作", "operation");

        code.setWidth(156);
        orderCode.setWidth(138);
        productName.setWidth(249);
        confectInfo.setWidth(153);
        createUserName.setWidth(108);
        date.setWidth(144);

        // Attaches the button drawing and the click handler to the operation column before the
        // table is handed to the view.
        setTableForm(data, operation);

        TableData<FillingInfo> tableData = new TableData<>("", data, sort, code, orderCode, productName,
                confectInfo, createUserName, date, operation);
        getView().showTable(tableData);
    }

    /**
     * Colour and click follow the same rule: a CHECK_IN row without the signature-upload
     * permission is drawn in the disabled colour and only shows a message when clicked.
     */
    private void setTableForm(final List<FillingInfo> list, Column column) {
        column.setDrawFormat(new ButtonColorDrawFormat<String>(JndTableConstant.BUTTON_ROUND_SIZE, 82) {
            @Override
            protected int getColor(String s, int position) {
                if (list.get(position).getStatus() == FillingInfoStatus.CHECK_IN.status) {
                    if (!SystemInfo.isAuthorization("/production-server/fillingInfo/upFillingInfoAffirmUserSignatureImgById")) {
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                    }
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                } else {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
            }
        });
        column.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                //拿取这一行的内容
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                // Index and id are stored before the permission check, so getListByChange targets
                // this row even when the user was refused.
                targetIndex = position;
                targetId = list.get(position).getId();
                if (list.get(position).getStatus() == FillingInfoStatus.CHECK_IN.status) {
                    if (!SystemInfo.isAuthorization("/production-server/fillingInfo/upFillingInfoAffirmUserSignatureImgById")) {
                        getView().showMessage("暂无权限");
                        return;
                    }
                    getView().jumpEdit(bundle);
                } else {
                    getView().jumpDetail(bundle);
                }
            }
        });
    }

    @Override
    public void getListByChange() {
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Assumes 20 rows per page: targetIndex 45 gives page 45 / 20 + 1 = 3, and below position
        // 45 - 2 * 20 = 5 on that page.
        final int pageNumber = (targetIndex / 20) + 1;
        mJoin.setPageNumber(pageNumber);
        addDisposable(
                JndProduceApi.getFillingInfoAffirmPage(mJoin, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // A non-200 response is ignored here: no reload is posted and, unlike
                        // getConfirmList, no loading indicator is involved.
                        ResponseData<GetFillingInfoAffirmPageOut> responseData = new
                                ResponseData<>(response.body(), GetFillingInfoAffirmPageOut.class);
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            int total = responseData.getData().getTotal();
                            List<FillingInfo> orderInfos = responseData.getData().getFillingInfos();

                            // A changed total means rows were added or removed, so indexes may
                            // have shifted and a full reload is requested instead.
                            if (total != mLoadMoreHelper.getTotal()) {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            } else {
                                int position = targetIndex - ((pageNumber - 1) * 20);

                                // The row is patched only if the same place on the page still
                                // holds the same id; otherwise a full reload is requested.
                                if (orderInfos != null && orderInfos.size() > position
                                        && orderInfos.get(position).getId().compareTo(targetId) == 0) {
                                    final FillingInfo item = orderInfos.get(position);
                                    mLoadMoreHelper.replace(item, targetIndex);
                                    // Redraws the whole table after the single replacement.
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
