/*
 * Drives a paged, filterable table of calibration institutions. Filter taps, searches and table
 * pull gestures all end in one page request, whose rows collect in a shared paging helper and are
 * rebuilt into a table after each reply. The review status, qualification status and keyword
 * fields are filter state read by every request, so each handler sets them before it reloads.
 * Clicking a row's action button records that row's position and id. The no-argument overload
 * later uses them to re-fetch only that row's page and patch it in place, or it asks for a full
 * refresh when the data no longer lines up.
 */
package com.drarovia.jndqualityrelate.calibrationinstitutions.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.bean.CalibrationCompanyListBean;
import com.drarovia.api.qualityrelate.out.CalibrationCompany;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.calibrationinstitutions.contract.ICalibrationInstitutionManageContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类的作用及解释：校准机构管理p层
 */
public class CalibrationInstitutionManagePresenter extends BasePresenterImpl<ICalibrationInstitutionManageContract.View>
        implements ICalibrationInstitutionManageContract.Presenter {

    /**
     * 分页列表工具类
     */
    private final LoadMoreHelper<CalibrationCompany> mLoadMoreHelper = new LoadMoreHelper<>();

    /**
     * 审核状态
     */
    private int checkStatus = -1;

    /**
     * 合格状态
     */
    private int conformStatus = -1;

    /**
     * 检索关键字
     */
    private String keyword = "";

    /**
     * 数据列表点击索引值
     */
    private int targetIndex = -1;

    /**
     * 数据列表点击id
     */
    private Long targetId = -1L;

    /**
     * isShow controls the loading indicator. upOrDown is true only from onTableLoadMore, and the
     * helper's next turns it into the page number that the request reads.
     */
    @Override
    public void getCalibrationCompanyPage(boolean isShow, boolean upOrDown) {
        //判断是否是加载更多
        if (!mLoadMoreHelper.next(upOrDown)) {
            // When the helper declines, nothing is requested and no loading indicator appears.
            return;
        }
        getView().showLoading(isShow);
        addDisposable(JndQualityrelateApi.getCalibrationCompanyPage(checkStatus, conformStatus, mLoadMoreHelper.getPageNumber(), keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                ResponseData<CalibrationCompanyListBean> responseData = new ResponseData<>(response.body(), CalibrationCompanyListBean.class);
                // Page 1 is a fresh load, so old rows are cleared before the reply is checked; a
                // failed first page therefore ends in an empty table.
                if (mLoadMoreHelper.getPageNumber() == 1) {
                    mLoadMoreHelper.getList().clear();
                }
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    if (responseData.getData().getCalibrationCompanys() != null) {
                        // A null company list leaves the collected rows unchanged, but the total
                        // below is still updated.
                        mLoadMoreHelper.addData(responseData.getData().getCalibrationCompanys(), responseData.getData().getTotal(), keyword);
                    }
                    getView().setTotalCount(responseData.getData().getTotal());
                    // The end of paging is found by equality: with a total of 45 and 20-row pages,
                    // the third page brings the list to 45 and turns load-more off.
                    getView().noMoreData(responseData.getData().getTotal() == mLoadMoreHelper.getList().size());

                    setCalibrationInstitutionTable(mLoadMoreHelper.getList());
                } else {
                    // On a non-200 code or missing data, the table is still redrawn from what the
                    // helper holds, so a failed load-more keeps the earlier pages on screen.
                    setCalibrationInstitutionTable(mLoadMoreHelper.getList());
                }
            }
        }));
    }


    /**
     * 更新列表点击行数据
     */
    @Override
    public void getCalibrationCompanyPage() {
        // targetIndex stays -1 until a row's action button is clicked, so with no remembered row a
        // full table refresh is requested over the event bus instead.
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // This assumes 20 rows per server page: a click at index 45 maps to page 3, and
        // finalPageIndex becomes 45 - 40 = 5.
        int pageNumber = (targetIndex / 20) + 1;
        addDisposable(JndQualityrelateApi.getCalibrationCompanyPage(checkStatus, conformStatus, pageNumber, keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<CalibrationCompanyListBean> responseData = new ResponseData<>(response.body(), CalibrationCompanyListBean.class);
                // A non-200 reply or missing data leaves the table as it is, and no refresh event
                // is posted.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total =responseData.getData().getTotal();
                    List<CalibrationCompany> calibrationCompanies = responseData.getData().getCalibrationCompanys();
                    // A changed total means rows were added or removed since loading, so the
                    // remembered index may point at another row and a full refresh is used
                    // instead.
                    if(total != mLoadMoreHelper.getTotal())
                    {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    CalibrationCompany updatePoSub = null;
                    int finalPageIndex=targetIndex-((pageNumber-1)*20);

                    // The row is patched only when the page is long enough and the row at that
                    // offset still has the clicked id. compareTo compares the boxed Long values,
                    // which == would not do reliably.
                    if(calibrationCompanies==null||calibrationCompanies.size()<=finalPageIndex||calibrationCompanies.get(finalPageIndex).getId().compareTo(targetId)!=0)
                    {
                        //case:如果返回的数据个条数比点击位置小直接触发刷新
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    updatePoSub = calibrationCompanies.get(finalPageIndex);
                    //修改列表数据 刷新指定行数据
                    mLoadMoreHelper.replace(updatePoSub,targetIndex);
                    setCalibrationInstitutionTable(mLoadMoreHelper.getList());
                }

            }
        }));
    }

    /**
     * Writes display fields into each item of the given list, which is the helper's own list, then
     * wraps it in a table. A null or empty list shows a null table.
     */
    private void setCalibrationInstitutionTable(List<CalibrationCompany> lists) {
        if (lists == null || lists.size() == 0) {
            getView().showCalibrationInstitutionTabl(null);
            return;
        }
        for (int i = 0; i < lists.size(); i++) {
            CalibrationCompany calibrationCompany = lists.get(i);
            // Row numbers are recomputed from position on every build, so they stay 1-based and
            // contiguous after a load-more or a row replacement.
            calibrationCompany.setSort(i + 1);
            calibrationCompany.setCheckStatusStr(calibrationCompany.getCheckStatus());
            calibrationCompany.setConformStatusStr(calibrationCompany.getConformStatus());
            // The "-" is written back into the object, so a later rebuild sees it as non-empty and
            // keeps it.
            calibrationCompany.setCompanyPhone(!TextUtils.isEmpty(calibrationCompany.getCompanyPhone()) ? calibrationCompany.getCompanyPhone() : "-");
            // Entries with checkStatus 0 get the continue label and all others get details. The
            // button colour and the click handler both branch by comparing the cell text with the
            // qualityrelate_continue string.
            calibrationCompany.setOperation(calibrationCompany.getCheckStatus()==0 ? "继续" : "详情");
        }

        Column sortColumn = new Column("序号", "sort");
        Column codeColumn = new Column("校准机构编号", "code");
        Column nameColumn = new Column("校准机构名称", "name");
        Column companyPhoneColumn = new Column("公司电话", "companyPhone");
        Column linkmanColumn = new Column("联系人姓名", "linkman");
        Column linkmanPhoneColumn = new Column("联系人手机号", "linkmanphone");
        Column checkStatusColumn = new Column("审核状态", "checkStatusStr");
        Column conformStatusColumn = new Column("合格状态", "conformStatusStr", new TextColorDrawFormat<CalibrationCompany>(91f) {
            @Override
            public int getColor(Object data, String value, int position) {
                // Only a value equal to the qualityrelate_unqualified string is drawn in the
                // skin's baseYellow; every other status uses the normal text colour.
                if (getContext().getString(R.string.qualityrelate_unqualified).equals(value)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
                }

            }
        });

        Column operationDeviceListColumn = new Column(" 操作", "operation", new ButtonColorDrawFormat<CalibrationCompany>(80f) {
            @Override
            protected int getColor(String value, int position) {
                if (getContext().getString(R.string.qualityrelate_continue).equals(value)) {
                    // Without the upCalibrationCompanyById authorization the continue button is
                    // drawn in the disabled colour. In that case the click handler only shows a
                    // no-permission message.
                    return SystemInfo.isAuthorization("/qualityrelate-server/calibrationCompany/upCalibrationCompanyById") ?
                            ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.fillColor)) :
                            ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            }
        });

        codeColumn.setWidth(164);
        nameColumn.setWidth(283);
        companyPhoneColumn.setWidth(113);
        linkmanColumn.setWidth(111);
        linkmanPhoneColumn.setWidth(111);
        checkStatusColumn.setWidth(91);
        operationDeviceListColumn.setOnColumnItemClickListener((column, value, o, position) -> {

            // Position and id are kept for the single-row refresh, which re-checks the id to
            // detect that the row has moved. lists is the list captured when this table was built.
            targetIndex=position;
            targetId=lists.get(targetIndex).getId();
            Bundle bundle = new Bundle();
            bundle.putLong("id", lists.get(position).getId());
            if (getContext().getString(R.string.qualityrelate_continue).equals(value)) {
                if (SystemInfo.isAuthorization("/qualityrelate-server/calibrationCompany/upCalibrationCompanyById"))
                    getView().jumpModifyCalibrationBeforeFragment(bundle);
                else
                    getView().showMessage("暂无权限");
            } else {
                getView().jumpCalibrationInstitutionDetailFragment(bundle);
            }
        });

        // The order of the columns here is their order on screen, and the table title is empty.
        TableData<CalibrationCompany> tableData = new TableData<>("", lists, sortColumn,
                codeColumn,
                nameColumn,
                companyPhoneColumn,
                linkmanColumn,
                linkmanPhoneColumn,
                checkStatusColumn,
                conformStatusColumn,
                operationDeviceListColumn);

        getView().showCalibrationInstitutionTabl(tableData);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // Submitting a search stores the keyword and reloads from page one with the loading
        // indicator.
        return keyword -> {
            this.keyword = keyword;
            getCalibrationCompanyPage(true, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only stores the keyword. Nothing is fetched until a search, a tab click or a
        // refresh, and each of those then uses the typed text.
        return s -> this.keyword = s;
    }

    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        return (segmentTabLayout, integer) -> {
            // Whatever tab is chosen, the segment control is set back to its first tab.
            segmentTabLayout.setCurrentTab(0);
        };
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (tabIndex, position, title) -> {
            // On tab 0, position p sends p - 1, so position 0 gives -1, the initial value of both
            // filters. On the other tab, position 1 sends 1 and position 2 sends 0; any later
            // position keeps the previous value.
            if (tabIndex == 0) {
                checkStatus = position - 1;
            } else {
                if (position == 0) {
                    conformStatus = position - 1;
                } else if (position == 1) {
                    conformStatus = 1;
                } else if (position == 2) {
                    conformStatus = 0;
                }
            }
            // Any filter change reloads from page one with the loading indicator shown.
            getCalibrationCompanyPage(true, false);
        };
    }

    @Override
    public void onTableRefresh() {
        // Pull gestures reuse the page request without the loading overlay; only load-more passes
        // true to the helper.
        getCalibrationCompanyPage(false, false);
    }

    @Override
    public void onTableLoadMore() {
        getCalibrationCompanyPage(false, true);
    }
}
