/*
 * Loads the packaging first-review confirmation list page by page and shows it as a table whose
 * last column is a coloured button leading to an edit or detail screen. getConfirmList sends the
 * shared request mJoin with the keyword, type and the page number from mLoadMoreHelper, which
 * collects rows across pages. handleTableData then prepares and numbers the rows and builds the
 * columns. A button click records the row's index and id. getListByChange later uses them to
 * re-fetch only that row's page, replacing the row in place or posting a FragmentTableRefreshEvent
 * to reload everything.
 */
package com.drarovia.jndproduce.first.presenter;

import android.os.Bundle;
import android.text.TextUtils;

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
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.bean.PackagingInfo;
import com.drarovia.api.produce.pack.in.GetPackagingInfoAffirmPageJoin;
import com.drarovia.api.produce.pack.out.GetPackagingInfoAffirmPageOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.first.contract.IPackFirstConfirmManagerContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 包装一审确认管理
 */
public class PackFirstConfirmManagerPresenterImpl extends BasePresenterImpl<IPackFirstConfirmManagerContract.View>
        implements IPackFirstConfirmManagerContract.Presenter {

    //刷新时跳回原位置需要该两个参数
    private int targetIndex = -1;
    /**
     * The id is compared with the re-fetched row so a list whose order changed is not patched with
     * a different record.
     */
    private Long targetId = -1L;

    /**
     * Holds all rows loaded so far, the current page number and the server total; read by both
     * fetch methods and by the click listener through the list passed to setTableForm.
     */
    private final LoadMoreHelper<PackagingInfo> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Reused request object: getListByChange only changes its page number, so it repeats the
     * keyword and type of the last getConfirmList call.
     */
    private final GetPackagingInfoAffirmPageJoin mJoin = new GetPackagingInfoAffirmPageJoin();


    @Override
    public void getConfirmList(boolean isRefresh, boolean isShowLoading, String keyword, int type) {
        // When the helper declines the request, nothing is sent and the loading indicator is not
        // shown.
        if (!mLoadMoreHelper.next(isRefresh)) return;
        if (isShowLoading) {
            getView().showLoading(true);
        }
        mJoin.setKeyword(keyword);
        mJoin.setType(type);
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        addDisposable(
                JndProduceApi.getPackagingInfoAffirmPage(mJoin, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (isShowLoading) {
                            getView().showLoading(false);
                        }
                        ResponseData<GetPackagingInfoAffirmPageOut> responseData = new
                                ResponseData<>(response.body(), GetPackagingInfoAffirmPageOut.class);
                        // The list is cleared before the response is checked, so a failed
                        // first-page request leaves it empty and handleTableData in the error
                        // branch reports load status 3.
                        if (mLoadMoreHelper.getPageNumber() == 1) mLoadMoreHelper.getList().clear();
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            // A null row list on the first page sets load status 3, no more data
                            // and total 0; on later pages the rows already shown stay as they are.
                            if (responseData.getData().getPackagingInfos() != null) {
                                int total = responseData.getData().getTotal();
                                mLoadMoreHelper.addData(responseData.getData().getPackagingInfos(), total, keyword);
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
    private void handleTableData(List<PackagingInfo> data) {
        if (data.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            PackagingInfo item = data.get(i);
            // initByFirst runs on every rebuild, including rows that were already shown; the
            // operation text read by setTableForm is not set in this method.
            item.initByFirst();
            item.setSort(i + 1);
        }

        // The second argument of each Column is the PackagingInfo field read for that cell; sort
        // and operation keep their default width.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("包装编号", "code");
        Column<String> orderCode = new Column<>("订单号", "orderCode");
        Column<String> orderName = new Column<>("订单名", "orderName");
        Column<String> createUserName = new Column<>("创建人姓名", "createUserName");
        Column<String> date = new Column<>("开始包装时间", "mCreateDateStr");
        Column<String> operation = new Column<>("操作", "operation");

        code.setWidth(183);
        orderCode.setWidth(162);
        orderName.setWidth(292);
        createUserName.setWidth(133);
        date.setWidth(177);

        // Attaches the button drawing and the click handler to the operation column before the
        // table is handed to the view.
        setTableForm(data, operation);

        TableData<PackagingInfo> tableData = new TableData<>("", data, sort, code, orderCode, orderName,
                createUserName, date, operation);
        getView().showTable(tableData);
    }

    private void setTableForm(final List<PackagingInfo> list, Column column) {
        column.setDrawFormat(new ButtonColorDrawFormat<String>(JndTableConstant.BUTTON_ROUND_SIZE, 81) {
            @Override
            protected int getColor(String s, int position) {
                PackagingInfo item = list.get(position);
                // Colour is chosen from the cell text, not the row status: only this exact text
                // gets the normal button colour, and any other text gets the fill colour, or the
                // disabled colour without the signature-upload permission.
                if ("详   情".equals(s)) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                } else {
                    if (!SystemInfo.isAuthorization("/production-server/packagingInfo/upPackagingInfoAffirmUserSignatureImgById")) {
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                    }
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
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
                // The edit path needs both the confirm text and an empty signature image; a row
                // that already has a signature opens the detail screen even if its text is the
                // confirm label.
                if ("去确认".equals(value) && TextUtils.isEmpty(list.get(position).getAffirmUserSignatureImg())) {
                    if (!SystemInfo.isAuthorization("/production-server/packagingInfo/upPackagingInfoAffirmUserSignatureImgById")) {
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
                JndProduceApi.getPackagingInfoAffirmPage(mJoin, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<GetPackagingInfoAffirmPageOut> responseData = new
                                ResponseData<>(response.body(), GetPackagingInfoAffirmPageOut.class);
                        // A non-200 response is ignored here: no reload is posted and no loading
                        // indicator is involved.
                        if (responseData.getCode() == 200 && responseData.getData() != null) {
                            int total = responseData.getData().getTotal();
                            List<PackagingInfo> orderInfos = responseData.getData().getPackagingInfos();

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
                                    final PackagingInfo item = orderInfos.get(position);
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
