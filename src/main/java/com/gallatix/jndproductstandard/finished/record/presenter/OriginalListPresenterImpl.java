/*
 * Loads finished-product check records from the server one page at a time, keeps the accumulated
 * rows in a LoadMoreHelper, and hands the view a ten-column table with a clickable operation
 * column. getData writes the filters and page number into the shared request object, and each
 * successful response is appended to the helper before handleAndShowTable renumbers and redraws
 * every row. A click on an operation cell records that row's index and id. Later, getListByChange
 * re-fetches only the page holding that row and patches it in place, or posts a
 * FragmentTableRefreshEvent for a full reload when the total or the row's id no longer matches.
 * The page size of 20 is set in the constructor and assumed again in getListByChange's page
 * arithmetic, so both must change together.
 */
package com.gallatix.jndproductstandard.finished.record.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.finished.FinishedApi;
import com.drarovia.api.productstandard.finished.out.GetCheckPageOut;
import com.drarovia.api.productstandard.half.in.HalfOriginalListJoin;
import com.drarovia.api.productstandard.standard.FinishedCheck;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.finished.record.contract.IOriginalListContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 原始记录
 */
public class OriginalListPresenterImpl extends BasePresenterImpl<IOriginalListContract.View> implements IOriginalListContract.Presenter {

    /**
     * Shared request object: getListByChange reuses the keyword and status filters last written by
     * getData, changing only the page number.
     */
    private HalfOriginalListJoin mJoin;
    /**
     * Holds every row loaded so far, the current page number and the last server total.
     */
    private LoadMoreHelper<FinishedCheck> mLoadMoreHelper;
    /**
     * Reassigned from the helper after each load, so click positions index the same rows the table
     * was built from.
     */
    private List<FinishedCheck> mDatas;//处理过的表格数据
    /**
     * -1 means no row has been opened from the operation column yet, which makes getListByChange
     * fall back to a full refresh.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    public OriginalListPresenterImpl() {
        mJoin = new HalfOriginalListJoin();
        // The value 20 is hard-coded again in getListByChange to turn a row index into a page
        // number.
        mJoin.setPageSize(20);
        mJoin.setType(0);
        mLoadMoreHelper = new LoadMoreHelper<>();
    }

    @Override
    public void getData(String keyword, int orderStatus, int status, boolean isNextPage, boolean isShowLoading) {
        // When next() returns false no request is sent and the view is left unchanged.
        if (!mLoadMoreHelper.next(isNextPage)) {
            return;
        }
        mJoin.setKeyword(keyword);
        mJoin.setCheckStatus(orderStatus);
        // Read after next(), so the request carries whatever page number next() settled on for
        // this call.
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setStatus(status);
        if (isShowLoading) {
            getView().showLoading(true);
        }
        addDisposable(FinishedApi.getFinishedCheckPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData<GetCheckPageOut> data = new ResponseData<>(response.body(), GetCheckPageOut.class);
                // Page 1 clears the accumulated rows before anything is added, so a new search or
                // refresh replaces the table instead of appending to it. This happens before the
                // response code is checked, so a failed first page also leaves the list empty.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getFinishedChecks() != null) {
                        int total = data.getData().getTotal();
                        mLoadMoreHelper.addData(data.getData().getFinishedChecks(), total, mJoin.getKeyword());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotalCount(total);
                        mDatas = mLoadMoreHelper.getList();
                        handleAndShowTable();//处理并显示表格
                    } else {
                        // An empty result only changes the view on the first page (load status 3,
                        // no more data, count 0); an empty later page leaves the view untouched.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotalCount(0);
                        }
                    }
                } else {
                    // For a non-200 code or missing body, the table is redrawn from the rows still
                    // held, for example an empty list after a failed page 1 so that fail() is
                    // shown. The count is then the number of rows held, not a server total.
                    mDatas = mLoadMoreHelper.getList();
                    handleAndShowTable();//处理并显示表格
                    getView().setTotalCount(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * 处理并显示表格
     */
    private void handleAndShowTable() {
        if (mDatas == null || mDatas.size() == 0) {
            getView().fail();
        } else {
            //数据处理，在这里增加操作按钮、序号
            for (int i = 0; i < mDatas.size(); i++) {
                FinishedCheck finishedCheck = mDatas.get(i);
                finishedCheck.setSort(i + 1);
                finishedCheck.init();
            }
            // The second argument names the FinishedCheck field each column reads, so renaming a
            // field breaks its column.
            Column<String> sort = new Column<>("序号", "sort");
            Column<String> orderCode = new Column<>("订单号", "orderCode");
            Column<String> confectInfoCode = new Column<>("生产批号", "confectInfoCode");
            Column<String> orderNameList = new Column<>("产品名", "orderNameList");
            Column<String> packagingFinishedDateStr = new Column<>("包装完成日期", "packagingFinishedDateStr");
            Column<String> standardCode = new Column<>("产品标准号", "standardCode");
            Column<String> orderQuantity = new Column<>("订单数量", "orderQuantity");
            Column<String> checkStatusStr = new Column<>("审核状态", "checkStatusStr");
            Column<String> statusStr = new Column<>("检验状态", "statusStr");
            Column<String> operateStr = new Column<>("操作", "operateStr");
            // The sort and operation columns are left at the library's default width.
            orderCode.setWidth(122);
            confectInfoCode.setWidth(130);
            orderNameList.setWidth(234);
            packagingFinishedDateStr.setWidth(98);
            standardCode.setWidth(132);
            orderQuantity.setWidth(108);
            checkStatusStr.setWidth(70);
            statusStr.setWidth(70);
            // Status colour: "检验中" uses the normal text colour, "符合" green, and any other value,
            // including an empty one, red.
            statusStr.setDrawFormat(new TextColorDrawFormat() {
                @Override
                public int getColor(Object o, String s, int i) {
                    if ("检验中".equals(s)) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                    } else if ("符合".equals(s)) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                    }
                }
            });
            // "详情" always gets the button colour. Any other label looks enabled only when the user
            // holds the addFinishedCheck permission, matching the check in the click handler
            // below.
            operateStr.setDrawFormat(new ButtonColorDrawFormat(5, 80) {
                @Override
                protected int getColor(String value, int position) {
                    if ("详情".equals(value)) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                    } else {
                        if (SystemInfo.isAuthorization("/standard-server/finishedCheck/addFinishedCheck")) {
                            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                        } else {
                            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                        }
                    }
                }
            });
            // position indexes mDatas, which is the same list given to TableData below.
            // targetIndex and targetId are stored before the permission check, so even a denied
            // click marks the row for getListByChange.
            operateStr.setOnColumnItemClickListener(new OnColumnItemClickListener() {
                @Override
                public void onClick(Column column, String value, Object o, int position) {
                    FinishedCheck finishedCheck = mDatas.get(position);
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.ID, String.valueOf(finishedCheck.getId()));
                    targetIndex = position;
                    targetId = finishedCheck.getId();
                    if ("详情".equals(value)) {
                        getView().toDetail(bundle);
                    } else {
                        if (SystemInfo.isAuthorization("/standard-server/finishedCheck/addFinishedCheck")) {
                            getView().toEdit(bundle);
                        } else {
                            getView().showMessage("暂无权限");
                        }
                    }
                }
            });
            TableData<FinishedCheck> tableData = new TableData<>("", mDatas, sort, orderCode, confectInfoCode, orderNameList, packagingFinishedDateStr, standardCode, orderQuantity, checkStatusStr, statusStr, operateStr);
            getView().showTable(tableData);
        }
    }

    @Override
    public void getListByChange() {
        // Nothing was opened from this table, so no row can be patched and a full reload is
        // requested instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Example: targetIndex 45 gives page 45/20+1 = 3, and index 45-40 = 5 within that page.
        int pageNumber = targetIndex / 20 + 1;
        mJoin.setPageNumber(pageNumber);
        // No loading indicator is shown here, and a non-200 response leaves the table as it is.
        addDisposable(FinishedApi.getFinishedCheckPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetCheckPageOut> data = new ResponseData<>(response.body(), GetCheckPageOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<FinishedCheck> list = data.getData().getFinishedChecks();
                    // A changed total means rows were added or removed, so positions can no longer
                    // be trusted.
                    if (total != mLoadMoreHelper.getTotal()) {//记录数发生了变化
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int index = targetIndex - (pageNumber - 1) * 20;
                        // Patching happens only if the row at the same position still has the
                        // stored id; compareTo needs getId() to be non-null for that row.
                        if (list != null && list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {//确定修改的是同一条数据
                            FinishedCheck finishedCheck = list.get(index);
                            // The fresh record overwrites the stale one at its absolute position,
                            // then the table is renumbered and rebuilt.
                            mLoadMoreHelper.replace(finishedCheck, targetIndex);
                            handleAndShowTable();
                        } else {//数据发生了变化，刷新界面
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));
    }
}
