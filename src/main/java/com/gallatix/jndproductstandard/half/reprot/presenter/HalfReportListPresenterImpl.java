/*
 * Loads pages of semi-finished product check records into a LoadMoreHelper, gives each record a
 * row number and a status label, and builds a ten-column table for the view. getData handles
 * paging and refresh. getListByChange re-fetches only the page holding the row last opened from
 * the table. If the server total still matches, it replaces that row in place; otherwise it posts
 * a FragmentTableRefreshEvent to ask for a full reload. Both paths send the same mJoin, so
 * getListByChange reuses the keyword and filters from the last getData call. targetIndex and
 * targetId are written by the operate-column click and read when a change comes back from the
 * detail screen.
 */
package com.gallatix.jndproductstandard.half.reprot.presenter;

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
import com.drarovia.api.constant.Constant;
import com.drarovia.api.productstandard.half.HalfApi;
import com.drarovia.api.productstandard.half.in.HalfOriginalListJoin;
import com.drarovia.api.productstandard.half.out.GetHalfCheckPageOut;
import com.drarovia.api.productstandard.standard.HalfCheck;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.half.reprot.contract.IHalfReportListContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfReportListPresenterImpl extends BasePresenterImpl<IHalfReportListContract.View> implements IHalfReportListContract.Presenter {

    /**
     * Both are -1 until a row is opened; while targetIndex is -1, getListByChange falls back to a
     * full refresh.
     */
    private int targetIndex = -1;
    private Long targetId = (long) -1;
    /**
     * One query object is reused by every request. The page arithmetic in getListByChange
     * hard-codes 20, so it assumes the page size set in the constructor.
     */
    private HalfOriginalListJoin mJoin = new HalfOriginalListJoin();
    private LoadMoreHelper<HalfCheck> mLoadMoreHelper;

    public HalfReportListPresenterImpl() {
        mJoin.setPageSize(20);
        mJoin.setType(1);
        mLoadMoreHelper = new LoadMoreHelper<>();
    }

    @Override
    public void getData(String keyword, final int checkStatus, final int status, boolean isTableRefresh, final boolean isShowLoading) {
        // When the helper's next returns false, nothing is sent and no loading indicator is shown.
        if (!mLoadMoreHelper.next(isTableRefresh))
            return;
        mJoin.setKeyword(keyword);
        mJoin.setCheckStatus(checkStatus);
        // The page number comes from the helper, so a refresh and a load-more request differ only
        // here.
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setStatus(status);
        if (isShowLoading)
            getView().showLoading(true);
        addDisposable(HalfApi.goGetHalfCheckPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading indicator is hidden only when it was shown, keyed on the same final
                // flag.
                if (isShowLoading)
                    getView().showLoading(false);
                ResponseData<GetHalfCheckPageOut> responseData = new ResponseData<>(response.body(), GetHalfCheckPageOut.class);
                // On page 1 the accumulated list is cleared before anything is added, so a refresh
                // replaces rows instead of appending them. This happens even on an error response,
                // so a failed first page leaves the list empty and handleAndShowTable then calls
                // fail().
                if (mLoadMoreHelper.getPageNumber() == 1)
                    mLoadMoreHelper.getList().clear();
                if (responseData.getCode() == 200 && responseData.getData() != null) {

                    if (responseData.getData().getHalfChecks() != null) {
                        int total = responseData.getData().getTotal();
                        mLoadMoreHelper.addData(responseData.getData().getHalfChecks(), total, mJoin.getKeyword());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotalCount(total);

                        handleAndShowTable();

                    } else {
                        // A null record list on a later page is ignored and the table keeps what
                        // it had; on page 1 the view gets load status 3, no more data and a count
                        // of 0.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotalCount(0);
                        }
                    }
                } else {
                    // On an error code the table is redrawn from the rows the helper still holds,
                    // and the count shown is the number of loaded rows rather than a server total.
                    handleAndShowTable();
                    getView().setTotalCount(mLoadMoreHelper.getList().size());

                }
            }
        }));
    }

    /**
     * Rebuilds the whole table from the helper's full list each time it is called, so a newly
     * loaded page or a replaced row needs no other bookkeeping.
     */
    private void handleAndShowTable() {

        List<HalfCheck> mDatas = mLoadMoreHelper.getList();

        if (mDatas == null || mDatas.size() == 0) {
            getView().fail();
            return;
        }

        for (int i = 0; i < mDatas.size(); i++) {
            HalfCheck halfCheck = mDatas.get(i);
            // Sort is the 1-based position across all loaded pages; for example, the third row of
            // page 2 gets 23.
            halfCheck.setSort(i + 1);
            halfCheck.init();
            Integer status = halfCheck.getStatus();


            // Status 0 maps to 正在检验, 1 to 合格, and any other value to 不合格.
            halfCheck.setStatusStr(status == 0 ? "正在检验" :
                    (status == 1 ? "合格" : "不合格"));
        }

        // The second argument of each Column names the HalfCheck field the table reads; for
        // example, "sort" shows the value set in the loop above.
        Column<String> xh = new Column<>("序号", "sort");
        Column<String> code = new Column<>("订单号", "orderCodeList");
        Column<String> batchCode = new Column<>("生产批号", "confectInfoCode");
        Column<String> name = new Column<>("产品名", "orderNameList");
        Column<String> time = new Column<>("配制完成日期", "confectFinishDateStr");
        Column<String> standardCode = new Column<>("产品标准号", "standardCode");
        Column<String> total = new Column<>("总配制重量", "realityExistWeightStr");
        Column<String> checkStatus = new Column<>("审核状态", "checkStatusStr");
        Column<String> status = new Column<>("评定状态", "statusStr");

        Column<String> operate = new Column<>("操作", "operateStr");
        code.setWidth(139);
        batchCode.setWidth(126);
        name.setWidth(214);
        time.setWidth(104);
        standardCode.setWidth(126);
        total.setWidth(107);
        checkStatus.setWidth(69);
        status.setWidth(69);


        // Only the text 合格 is drawn green; 不合格 and 正在检验 are both drawn red.
        status.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String text, int position) {

                if ("合格".equals(text)) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen));
                } else {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                }
            }
        });

        // The button uses buttonBgColor when its text is 详情 and fillColor for any other text.
        operate.setDrawFormat(new ButtonColorDrawFormat<String>(5, 80) {
            @Override
            protected int getColor(String text, int position) {
                if ("详情".equals(text)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                            getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().
                            getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                }
            }
        });

        // The position indexes the helper's list captured here. Recording both position and id
        // lets getListByChange find the row later and check that it is still the same record.
        operate.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                HalfCheck halfCheck = mDatas.get(position);
                Bundle bundle = new Bundle();
                bundle.putString(Constant.ID, String.valueOf(halfCheck.getId()));
                targetIndex = position;
                targetId = halfCheck.getId();
                getView().toDetail(bundle);
            }
        });

        TableData<HalfCheck> tableData = new TableData<>("",
                mDatas, xh, code, batchCode, name, time, standardCode, total, checkStatus, status, operate);

        getView().showTable(tableData);
    }

    // Reloads the page of the last opened row and replaces only that row when the total is unchanged
    @Override
    public void getListByChange() {
        // No row has been opened, so there is nothing to patch and a full refresh is requested.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Converts the zero-based row index to a page with 20 rows per page; for example,
        // targetIndex 45 gives page 3.
        final int targetPageNumber = (targetIndex / 20) + 1;
        mJoin.setPageNumber(targetPageNumber);
        addDisposable(HalfApi.goGetHalfCheckPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetHalfCheckPageOut> responseData = new ResponseData<>(response.body(), GetHalfCheckPageOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal();
                    List<HalfCheck> newBeans = responseData.getData().getHalfChecks();
                    // A changed total means rows may have shifted between pages, so the index can
                    // no longer be trusted.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    // Offset of the row inside the fetched page; for index 45 on page 3 this is 45
                    // - 40 = 5.
                    int mod = targetIndex - ((targetPageNumber - 1) * 20);
                    // A full refresh is also requested when the page is too short to hold the
                    // offset or the record there has a different id.
                    if (newBeans == null || newBeans.size() <= mod || newBeans.get(mod).getId().compareTo(targetId) != 0) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    HalfCheck halfCheck = newBeans.get(mod);
                    // When the response is not 200 or has no data, none of this runs and the table
                    // stays unchanged.
                    mLoadMoreHelper.replace(halfCheck, targetIndex);
                    handleAndShowTable();
                }
            }
        }));
    }
}
