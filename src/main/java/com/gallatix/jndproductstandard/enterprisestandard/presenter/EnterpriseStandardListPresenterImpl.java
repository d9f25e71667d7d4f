/*
 * Loads pages of enterprise standards filtered by keyword and company status. It shows them in a
 * table with a coloured status column and a button on each row that opens the detail screen.
 * getStanderList fetches into the shared LoadMoreHelper, and handleTableData rebuilds every column
 * from the rows gathered so far. Before opening the detail screen, a row's button records that
 * row's position and id. A later call to getListByChange uses them to re-fetch only that row's
 * page and replace the row. When the row can no longer be matched, it posts a
 * FragmentTableRefreshEvent.
 */
package com.gallatix.jndproductstandard.enterprisestandard.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.annotate.product_stander.EnterpriseStandardAnnotation;
import com.drarovia.api.productstandard.JndStanderApi;
import com.drarovia.api.productstandard.standard.GetCompanyStandardPageOut;
import com.drarovia.api.productstandard.standard.GetStanderViewJoin;
import com.drarovia.api.productstandard.standard.entity.CompanyStandard;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.gallatix.jndproductstandard.R;
import com.gallatix.jndproductstandard.enterprisestandard.contract.IEnterpriseStandardListContract;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EnterpriseStandardListPresenterImpl extends BasePresenterImpl<IEnterpriseStandardListContract.View>
        implements IEnterpriseStandardListContract.Presenter {

    /**
     * Position of the last row whose detail button was pressed. -1 until a button is pressed, and
     * while it is -1 getListByChange only posts a refresh event.
     */
    private int targetIndex = -1;
    /**
     * Id of that row. The re-fetched row must still carry it before it replaces the stored one.
     */
    private Long targetId = -1L;
    /**
     * Rows from every loaded page, the current page number and the server total that
     * getListByChange checks against.
     */
    private LoadMoreHelper<CompanyStandard> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Request parameters shared by both fetches. getListByChange reuses the last keyword and
     * company status and overrides only the page number.
     */
    private GetStanderViewJoin mJoin = new GetStanderViewJoin();

    @Override
    public void getStanderList(final boolean isShowLoading, boolean isRefresh, String keyword, AnnotateBean annotateBean) {

        // Stops before showing any loading indicator when the helper's next(isRefresh) is false.
        // Otherwise its page number is the page requested.
        if (!mLoadMoreHelper.next(isRefresh))
            return;
        if (isShowLoading)
            getView().showLoading(true);
        mJoin.setKeyword(keyword);
        // annotateBean is read directly, so callers must pass a non-null one. Its status filters
        // the list.
        mJoin.setCompanyStatus(annotateBean.status);
        mJoin.setPageNumber(mLoadMoreHelper.getPageNumber());
        addDisposable(JndStanderApi.getCompanyStandardPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (isShowLoading)
                    getView().showLoading(false);
                ResponseData<GetCompanyStandardPageOut> data = new ResponseData<>(response.body(), GetCompanyStandardPageOut.class);
                // A first page starts a new query, so old rows are cleared even when this response
                // fails.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getCompanyStandards() != null) {
                        int total = data.getData().getTotal();
                        // Adds the page, then sends the no-more flag, the server total and a table
                        // of all gathered rows to the view.
                        mLoadMoreHelper.addData(data.getData().getCompanyStandards(), total, mJoin.getKeyword());
                        getView().noMoreData(mLoadMoreHelper.isNoMore());
                        getView().setTotal(total);
                        handleTableData(mLoadMoreHelper.getList());
                    } else {
                        // A missing list matters only on page 1, where it sets load status 3 and a
                        // total of zero. On later pages the shown rows stay.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                            getView().setTotal(0);
                        }
                    }
                } else {
                    // On failure, the rows already held are drawn again and the total becomes
                    // their count, for example 40 after two pages of 20.
                    handleTableData(mLoadMoreHelper.getList());
                    getView().setTotal(mLoadMoreHelper.getList().size());
                }
            }
        }));
    }

    /**
     * Rebuilds all columns from the full list on each call. An empty list only sets load status 3
     * and returns without calling showTable.
     */
    private void handleTableData(List<CompanyStandard> list) {
        if (list.size() == 0) {
            getView().setLoadStatus(3);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            CompanyStandard companyStandard = list.get(i);
            // Each row is initialised by initByEnterprise and numbered from 1, so the fifth row
            // shows 5.
            companyStandard.initByEnterprise();
            companyStandard.setSort(i + 1);
        }
        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> name = new Column<>("标准名称", "name");
        Column<String> code = new Column<>("标准号", "code");
        Column<String> takeDateStr = new Column<>("生效日期", "takeDateStr");
        Column<String> department = new Column<>("发布部门", "department");
        // Reads the statusStr field, which the colour format below compares against the annotation
        // names.
        Column<String> status = new Column<>("状态", "statusStr");
        Column<String> operation = new Column<>("操作", "operation");
        // Fixed widths for four columns. The rest use the table's default sizing.
        name.setWidth(308);
        code.setWidth(228);
        takeDateStr.setWidth(115);
        department.setWidth(209);
        status.setDrawFormat(new TextColorDrawFormat() {
            @Override
            public int getColor(Object obj, String value, int position) {
                // NORMAL uses the text colour and UN_NORMAL uses yellow. Every other status value
                // falls through to red, and each colour is taken from the current skin.
                if (value.equals(EnterpriseStandardAnnotation.NORMAL.name)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.textColor));
                } else if (value.equals(EnterpriseStandardAnnotation.UN_NORMAL.name)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.baseRed));

                }
            }
        });
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0f) {
            @Override
            protected int getColor(String s, int row) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                Bundle bundle = new Bundle();
                // position indexes the list given to TableData, so it selects the pressed row.
                bundle.putLong("id", list.get(position).getId());
                // Recorded before leaving so that getListByChange can refresh just this row when
                // the list is shown again.
                targetIndex = position;
                targetId = list.get(position).getId();
                getView().jumpDetail(bundle);
            }
        });
        TableData<CompanyStandard> tableData = new TableData<>("", list, sort, name, code, takeDateStr, department, status, operation);
        getView().showTable(tableData);
    }

    @Override
    public void getListByChange() {
        // No row has been opened yet, so the only option is to request a full refresh.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // pages hold 20 items
        int target = targetIndex / 20 + 1;
        // Page holding the remembered row. For example, targetIndex 19 gives 19 / 20 + 1 = 1 and
        // targetIndex 20 gives page 2.
        mJoin.setPageNumber(target);
        addDisposable(JndStanderApi.getCompanyStandardPage(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetCompanyStandardPageOut> data = new ResponseData<>(response.body(), GetCompanyStandardPageOut.class);
                // A non-200 code or missing data leaves the table unchanged and posts nothing.
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<CompanyStandard> list = data.getData().getCompanyStandards();
                    // A different total means rows may have shifted, so the stored position is not
                    // reused and a full refresh is posted.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        // Offset inside the fetched page. For example, targetIndex 20 on page 2
                        // gives 20 - 20 = 0.
                        int index = targetIndex - (target - 1) * 20;
                        // The row is swapped only if the page reaches that offset and the row
                        // there still has targetId. Any mismatch falls back to a full refresh.
                        if (list != null && list.size() > index && list.get(index).getId().compareTo(targetId) == 0) {
                            CompanyStandard companyStandard = list.get(index);
                            mLoadMoreHelper.replace(companyStandard, targetIndex);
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
