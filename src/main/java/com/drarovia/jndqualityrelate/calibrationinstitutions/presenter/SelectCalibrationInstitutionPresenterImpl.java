/*
 * Drives a paged, searchable table of calibration institutions from which the user picks one.
 * Pages are fetched through LoadMoreHelper, which holds the accumulated list, the page number and
 * the total, and each response rebuilds the whole table from that list. Clicking a row's button
 * records its position and id, so the no-argument getCalibrationCompanyPageByChoose can later
 * refresh just that row. When it cannot, it posts a FragmentTableRefreshEvent to request a full
 * reload. The keyword field is shared by search, text changes and every page request.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.bean.CalibrationCompanyListBean;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.ISelectCalibrationInstitutionContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.SearchBarView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCalibrationInstitutionPresenterImpl extends BasePresenterImpl<ISelectCalibrationInstitutionContract.View> implements ISelectCalibrationInstitutionContract.Presenter {

    /**
     * Accumulates loaded rows across pages and decides whether another page may be requested.
     */
    private final LoadMoreHelper<CalibrationCompany> mLoadMoreHelper = new LoadMoreHelper<>();
    /**
     * Kept in step with the search bar text, so refresh and load-more reuse whatever was typed
     * even before search is pressed.
     */
    private String keyword;
    /**
     * Position of the last selected row in the full list, or -1 until a row is chosen; targetId
     * holds that row's id, used to confirm the row has not moved.
     */
    private int targetIndex = -1;
    private Long targetId = -1L;


    @Override
    public void getCalibrationCompanyPageByChoose(boolean isFirstPage, boolean isLoadMore) {
        // When next returns false, no request is made and the loading state stays as it is.
        if (!mLoadMoreHelper.next(isLoadMore)) {
            return;
        }
        // Table refresh and load-more pass isFirstPage false, so only a search shows the loading
        // indicator.
        getView().showLoading(isFirstPage);
        addDisposable(JndQualityrelateApi.getCalibrationCompanyPageByChoose(keyword, mLoadMoreHelper.getPageNumber(), new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<CalibrationCompanyListBean> data = new ResponseData<>(response.body(), CalibrationCompanyListBean.class);
                // Page 1 empties the list even when the response code is not 200, so a failed
                // first page leaves an empty table.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (data.getCode() == 200 && data.getData() != null) {
                    if (data.getData().getCalibrationCompanys() != null) {
                        mLoadMoreHelper.addData(data.getData().getCalibrationCompanys(), data.getData().getTotal(), keyword);
                    }
                    getView().setTotalCount(data.getData().getTotal());
                    // The no-more-data state is set once the accumulated size equals the server
                    // total.
                    getView().noMoreData(data.getData().getTotal() == mLoadMoreHelper.getList().size());
                    setCalibrationInstitutionTable(mLoadMoreHelper.getList());

                } else {
                    setCalibrationInstitutionTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }

    @Override
    public void getCalibrationCompanyPageByChoose() {
        // No selection has been recorded yet, so a full table refresh is requested instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }

        // Reload only the page holding the selected row
        int pageNumber = targetIndex / 20 + 1;

        // The page arithmetic assumes 20 rows per page. For example, targetIndex 45 gives page
        // 45/20+1 = 3, and the row sits at 45-20*2 = 5 within that page.
        addDisposable(JndQualityrelateApi.getCalibrationCompanyPageByChoose(keyword, pageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<CalibrationCompanyListBean> data = new ResponseData<>(response.body(), CalibrationCompanyListBean.class);
                // A non-200 response is ignored here, so neither the row nor the table changes.
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = data.getData().getTotal();
                    List<CalibrationCompany> calibrationCompanys = data.getData().getCalibrationCompanys();
                    // A changed total means rows were added or removed and positions may have
                    // shifted, so the whole table is refreshed.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    } else {
                        int index = targetIndex - 20 * (pageNumber - 1);
                        // The row is replaced only if the page is long enough and the row at that
                        // position still has the recorded id; otherwise a full refresh is
                        // requested.
                        if (calibrationCompanys != null && calibrationCompanys.size() > index && calibrationCompanys.get(index).getId().compareTo(targetId) == 0) {
                            CalibrationCompany data1 = calibrationCompanys.get(index);
                            mLoadMoreHelper.replace(data1, targetIndex);
                            setCalibrationInstitutionTable(mLoadMoreHelper.getList());
                        } else {
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }
                }
            }
        }));
    }

    /**
     * Renumbers the rows from 1 and fills their display fields in place, so the loaded objects
     * themselves change; a null or empty list sends a null table to the view.
     */
    private void setCalibrationInstitutionTable(List<CalibrationCompany> listData) {
        if (listData == null || listData.size() == 0) {
            getView().showCalibrationInstitutionTable(null);
            return;
        }
        for (int i = 0; i < listData.size(); i++) {
            CalibrationCompany data = listData.get(i);
            data.setSort(i + 1);
            data.setCheckStatusStr(data.getCheckStatus());
            data.setConformStatusStr(data.getConformStatus());
            // An empty phone is written back into the object as "-".
            data.setCompanyPhone(!TextUtils.isEmpty(data.getCompanyPhone()) ? data.getCompanyPhone() : "-");
            data.setOperation("选择");
        }
        Column<Object> sort = new Column<>("序号", "sort");
        Column<Object> code = new Column<>("校准机构编号", "code");
        Column<Object> name = new Column<>("校准机构名称", "name");
        Column<Object> phone = new Column<>("公司电话", "companyPhone");
        Column<Object> linkman = new Column<>("联系人姓名", "linkman");
        Column<Object> linkmanphone = new Column<>("联系人手机号", "linkmanphone");
        // The button color is read from the current skin each time a cell is drawn.
        Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });

        code.setWidth(201);
        name.setWidth(348);
        phone.setWidth(139);
        linkman.setWidth(136);
        linkmanphone.setWidth(136);
        // Records the selection for the later single-row refresh before handing the row to the
        // view; position indexes the same list this table was built from.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            targetIndex = position;
            targetId = listData.get(position).getId();
            getView().selectColumnItemClick(listData.get(position));
        });
        TableData tableData = new TableData<>("", listData, sort, code, name, phone, linkman, linkmanphone, operation);
        getView().showCalibrationInstitutionTable(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Search stores the keyword and reloads from the first page.
        return searchContent -> {
            keyword = searchContent;
            getCalibrationCompanyPageByChoose(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        return s -> keyword = s;
    }

    @Override
    public void onTableRefresh() {
        // Refresh and load-more both go through the paged loader, differing only in isLoadMore,
        // which LoadMoreHelper.next uses to pick the page.
        getCalibrationCompanyPageByChoose(false, false);
    }

    @Override
    public void onTableLoadMore() {
        getCalibrationCompanyPageByChoose(false, true);
    }
}
