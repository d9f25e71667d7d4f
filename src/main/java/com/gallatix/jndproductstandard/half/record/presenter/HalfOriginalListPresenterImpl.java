/*
 * Loads a paged list of half-check records and shows it as a table. getData asks mLoadMoreHelper
 * whether to fetch, fills the shared query mJoin with the filters and the page number, calls
 * HalfApi, adds the rows to the helper and rebuilds the table through handleAndShowTable. A click
 * in the operate column stores the row's position and id. getListByChange later refetches only the
 * page that holds that row and swaps the row in place; whenever it cannot match the row, it posts
 * FragmentTableRefreshEvent(false) instead. mJoin keeps the last keyword and statuses between
 * calls, so getListByChange reuses them.
 */
package com.gallatix.jndproductstandard.half.record.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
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
import com.gallatix.jndproductstandard.half.record.contract.IHalfOriginalListContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfOriginalListPresenterImpl extends BasePresenterImpl<IHalfOriginalListContract.View> implements IHalfOriginalListContract.Presenter {
    /**
     * The rows on display. It is reassigned from mLoadMoreHelper.getList() after each response,
     * and the click handler indexes into it by table row position.
     */
    private List<HalfCheck> mDatas;

    /**
     * Position and id of the row last clicked in the operate column. A value of -1 means nothing
     * has been clicked, and getListByChange then only posts a refresh event.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;

    /**
     * The page size of 20 must match the literal 20 in getListByChange's page arithmetic, or it
     * will fetch the wrong page. Type is fixed at 0 for every request.
     */
    public HalfOriginalListPresenterImpl() {
        mJoin.setPageSize(20);
        mJoin.setType(0);
        mDatas = new ArrayList<>();
    }

    /**
     * Field initializers run before the constructor body, so mJoin already exists when the
     * constructor configures it.
     */
    private HalfOriginalListJoin mJoin = new HalfOriginalListJoin();
    private LoadMoreHelper<HalfCheck> mLoadMoreHelper = new LoadMoreHelper<>();

    @Override
    public void getData(String keyword, int checkStatus, int status, boolean isRefresh, boolean isShowLoading) {
        // When next() returns false, no request is sent and no loading indicator appears.
        if (!mLoadMoreHelper.next(isRefresh)) {
            return;
        }

        if (isShowLoading) {
            getView().showLoading(true);
        }

        mJoin.setKeyword(keyword);
        mJoin.setCheckStatus(checkStatus);
        // The page number is read after next(), which decides which page this call requests.
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        mJoin.setStatus(status);

        if (isShowLoading) {
            getView().showLoading(true);
        }
        addDisposable(HalfApi.goGetHalfCheckPageByRecord(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData<GetHalfCheckPageOut> responseData = new ResponseData<>(response.body(), GetHalfCheckPageOut.class);

                // On page 1 the list is cleared even if the request fails. For example, a failed
                // refresh leaves the list empty, the error branch calls handleAndShowTable, which
                // calls fail(), and the total count becomes 0.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }

                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (responseData.getData().getHalfChecks() != null) {
                        int total = responseData.getData().getTotal();
                        // The keyword is passed along with the rows and the server total. The
                        // helper's isNoMore() then decides whether the view may load further
                        // pages.
                        mLoadMoreHelper.addData(responseData.getData().getHalfChecks(), total, mJoin.getKeyword());

                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotalCount(total);
                        mDatas = mLoadMoreHelper.getList();
                        handleAndShowTable();
                    } else {
                        // A null row list only changes the view on the first page (load status 3,
                        // no more data, count 0). On later pages the table already shown stays as
                        // it is.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotalCount(0);
                        }
                    }
                } else {
                    // On a non-200 code or null data, the table is redrawn from what the helper
                    // already holds, and that list's size is shown as the total.
                    mDatas = mLoadMoreHelper.getList();
                    handleAndShowTable();
                    getView().setTotalCount(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * 处理数据并显示表格
     */
    private void handleAndShowTable() {
        // An empty list shows the failure state and builds no table.
        if (mDatas == null || mDatas.size() == 0) {
            getView().fail();
            return;
        }
        // Sort numbers are 1-based and rewritten on every rebuild, so after appending page 2 the
        // rows read 1 to 40. init() runs on each row before the columns read its fields.
        for (int i = 0; i < mDatas.size(); i++) {
            HalfCheck model = mDatas.get(i);
            model.setSort(i + 1);
            model.init();
        }

        // The second argument of each Column names the HalfCheck field it reads, so renaming a
        // field in HalfCheck breaks that column's binding.
        Column<Integer> column1 = new Column<>("序号", "sort");
        final Column<String> column2 = new Column<>("订单号", "orderCodeList");
        Column<String> column2_1 = new Column("生产批号", "confectInfoCode");
        final Column<String> column3 = new Column<>("产品名", "orderNameList");
        final Column<String> column4 = new Column<>("配制完成日期", "confectFinishDateStr");
        final Column<String> column5 = new Column<>("产品标准号", "standardCode");
        Column<String> column6 = new Column("总配制重量(kg)", "realityExistWeightStr");
        final Column<String> column7 = new Column<>("审核状态", "checkStatusStr");
        Column<String> column8 = new Column("检验状态", "statusStr");
        final Column<String> column9 = new Column<>("操作", "operateStr");
        column2.setWidth(132);
        column2_1.setWidth(130);
        column3.setWidth(215);
        column4.setWidth(98);
        column5.setWidth(132);
        column6.setWidth(108);
        column7.setWidth(70);
        column8.setWidth(70);
        // "检验中" uses the normal text color and "符合" uses green. Any other text, including null,
        // falls through to red.
        column8.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object value, String text, int position) {

                if ("检验中".equals(text)) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                } else if ("符合".equals(text)) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen));
                } else {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                }

            }
        });
        // The "详情" button always uses the button color. Any other label is colored by the same
        // addHalfCheck authorization that the click handler checks, so a disabled color matches a
        // click that only shows "暂无权限".
        column9.setDrawFormat(new ButtonColorDrawFormat(5, 80) {
            @Override
            protected int getColor(String s, int i) {
                if ("详情".equals(s)) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
                if (SystemInfo.isAuthorization("/standard-server/halfCheck/addHalfCheck")) {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor));
                }

                return ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
            }
        });
        column9.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String s, Object o, int i) {
                // The index i is the row's position in mDatas.
                HalfCheck model = mDatas.get(i);
                Bundle data = new Bundle();
                data.putString(Constant.ID, model.getId().toString());
                // The position and id are recorded before navigating, so getListByChange can later
                // find and refresh this row.
                targetIndex = i;
                targetId = model.getId();
                if ("详情".equals(s)) {
                    getView().toDetail(data);
                } else {
                    if (SystemInfo.isAuthorization("/standard-server/halfCheck/addHalfCheck")) {
                        getView().toEdit(data);
                    } else {
                        getView().showMessage("暂无权限");
                    }
                }
            }
        });


        TableData<HalfCheck> tableData = new TableData<HalfCheck>("", mDatas,
                column1, column2, column2_1, column3, column4, column5, column6, column7, column8, column9);


        getView().showTable(tableData);
    }

    @Override
    public void getListByChange() {
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        int targetPageNumber = targetIndex / 20 + 1;
        mJoin.setPageNumber(targetPageNumber);

        addDisposable(HalfApi.goGetHalfCheckPageByRecord(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetHalfCheckPageOut> responseData = new ResponseData<>(response.body(), GetHalfCheckPageOut.class);

                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal();
                    List<HalfCheck> list = responseData.getData().getHalfChecks();

                    // A changed total means records were added or removed, so the stored position
                    // may no longer point to the same row.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }

                    int index = targetIndex - (targetPageNumber - 1) * 20;
                    // The id check confirms the same record still sits at that offset. A short
                    // page or a different id falls back to the refresh event.
                    if (list == null || list.size() <= index || list.get(index).getId().compareTo(targetId) != 0) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }

                    HalfCheck compound = list.get(index);

                    // The fresh record replaces the old one at its overall position, and then the
                    // whole table is rebuilt. A non-200 response is ignored here, and nothing is
                    // posted.
                    mLoadMoreHelper.replace(compound, targetIndex);
                    handleAndShowTable();
                }
            }
        }));

    }
}
