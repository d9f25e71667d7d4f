/*
 * Loads company standards page by page from the server for a keyword and keeps the fetched pages
 * in a load-more helper. Each successful response rebuilds one six-column table from all the rows
 * held so far. A click on a row's operation button records that row's index and id, then asks the
 * view to open the detail screen. When the view later calls getListByChange, it re-fetches only
 * the page holding that row and replaces it in place. If it cannot confirm the row, it posts a
 * refresh event instead. The shared request object and the recorded index and id are the state
 * that links these steps.
 */
package com.gallatix.jndproductstandard.standard.presenter;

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
import com.drarovia.api.productstandard.JndStanderApi;
import com.drarovia.api.productstandard.standard.GetCompanyStandardPageOut;
import com.drarovia.api.productstandard.standard.GetStanderViewJoin;
import com.drarovia.api.productstandard.standard.entity.CompanyStandard;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.standard.contract.IStanderViewListContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StanderViewListPresenterImpl extends BasePresenterImpl<IStanderViewListContract.View> implements IStanderViewListContract.Presenter {
    /**
     * The value -1 means no row has been opened yet, and getListByChange then falls back to a full
     * refresh event.
     */
    private int targetIndex = -1;
    /**
     * This is the id of the row at targetIndex when it was opened. A re-fetched row is accepted
     * only if its id compares equal to this one.
     */
    private Long targetId = -1L;
    private LoadMoreHelper<CompanyStandard> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * The same request object is reused, so the keyword set by getStanderList is still in it when
     * getListByChange fetches a single page.
     */
    private GetStanderViewJoin mJoin = new GetStanderViewJoin();

    @Override
    public void getStanderList(final String keyword, final boolean isShowLoading, boolean isLoadMore) {
        // When next(isLoadMore) returns false, the call ends with no request and no loading
        // indicator.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        if (isShowLoading) {
            getView().showLoading(true);
        }
        mJoin.setKeyword(keyword);
        // The page number is read from the helper after next(isLoadMore) ran, so it belongs to
        // this call.
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        addDisposable(JndStanderApi.getBrowseCompanyStandardPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading) {
                    getView().showLoading(false);
                }
                ResponseData<GetCompanyStandardPageOut> data = new ResponseData<>(response.body(), GetCompanyStandardPageOut.class);
                // On page 1 the held rows are cleared before anything is added, so a refresh or a
                // new search replaces rows instead of appending to them.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getCompanyStandards() != null) {
                        int total = data.getData().getTotal();
                        mLoadMoreHelper.addData(data.getData().getCompanyStandards(), total, mJoin.getKeyword());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else if (mLoadMoreHelper.getPageNumber() == 1) {
                        getView().setLoadStatus(3);
                        getView().noMoreData(true);
                        getView().setTotal(0);
                    }
                } else {
                    // A non-200 code or missing data re-renders the rows already held. On page 1
                    // that list was just cleared, so the empty status is shown.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * The list is the helper's own list, and the click listener below reads rows from it by
     * position. Because of that, the id taken on click matches the row drawn at that position.
     */
    private void handleTableData(final List<CompanyStandard> list) {
        if (list.size() == 0) {
            getView().setLoadStatus(3);
        } else {
            for (int i = 0; i < list.size(); i++) {
                CompanyStandard bean = list.get(i);
                bean.init();
                // Numbering starts at 1 and is recomputed on every render, so it stays continuous
                // after appends or an in-place replace.
                bean.setSort(i + 1);
            }
            Column sort = new Column("序号", "sort");
            Column name = new Column("标准名称", "name");
            Column code = new Column("标准号", "code");
            Column takeDateStr = new Column("生效日期", "takeDateStr");
            Column department = new Column("发布部门", "department");
            Column operation = new Column("操作", "operation");


            // Only four columns get fixed widths; the sequence and operation columns keep the
            // table's default width.
            name.setWidth(339);
            code.setWidth(251);
            takeDateStr.setWidth(127);
            department.setWidth(231);

            operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
                @Override
                protected int getColor(String value, int pos) {
                    // The button colour is resolved through the skin utility each time a cell is
                    // drawn, so it follows the current skin.
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
            });
            operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
                @Override
                public void onClick(Column column, String value, Object o, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", list.get(position).getId());
                    // The index and id are stored before the jump so that getListByChange can
                    // refresh just this row when the detail screen reports back.
                    targetIndex = position;
                    targetId = list.get(position).getId();
                    getView().jumpDetail(bundle);
                }
            });
            TableData<CompanyStandard> mTableData = new TableData<>("", list, sort, name, code, takeDateStr, department, operation);
            getView().showTable(mTableData);
        }
    }

    @Override
    public void getListByChange() {
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // This assumes 20 rows per page. For example, targetIndex 45 gives 45/20 = 2, plus 1, so
        // page 3; the offset inside that page is then 45 - 40 = 5.
        final int targetPageNumber = targetIndex / 20 + 1;
        // This overwrites the page number in the shared request. getStanderList sets it again from
        // the helper before its next request.
        mJoin.setPageNumber(targetPageNumber);
        addDisposable(JndStanderApi.getCompanyStandardPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetCompanyStandardPageOut> data = new ResponseData<>(response.body(), GetCompanyStandardPageOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<CompanyStandard> list = data.getData().getCompanyStandards();
                    // A changed total means rows may have shifted, so replacing by index could hit
                    // the wrong row and a full refresh is posted instead.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int position = targetIndex - (targetPageNumber - 1) * 20;
                        // A full refresh is also posted when the page is too short to reach the
                        // offset or the row at the offset has a different id.
                        if (list == null || list.size() <= position || list.get(position).getId().compareTo(targetId) != 0) {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        } else {
                            CompanyStandard bean = list.get(position);
                            // Only that slot is replaced, and then the whole table is rebuilt from
                            // the helper's list.
                            mLoadMoreHelper.replace(bean, targetIndex);
                            handleTableData(mLoadMoreHelper.getList());
                        }
                    }
                }
            }
        }));
    }
}
