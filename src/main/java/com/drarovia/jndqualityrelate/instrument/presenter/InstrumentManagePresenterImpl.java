/*
 * Loads instrument rows page by page from the quality server, filtered by organization, status tab
 * and keyword, and turns them into an eight-column table for the view. Every filter change resets
 * to page 1 through getInstrumentPage(true, false), while load-more appends the next page to the
 * list held in mLoadMoreHelper. Tapping the status or operation cell records the row's position
 * and id in targetIndex and targetId. getInstrumentPage() later uses them to re-fetch only that
 * row's page and swap the row in place. It falls back to posting a full table refresh event when
 * the row can't be matched.
 */
package com.drarovia.jndqualityrelate.instrument.presenter;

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
import com.drarovia.api.qualityrelate.bean.InstrumentListBean;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.CompanyOrganizationList;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.IInstrumentManageContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.base.BaseTableFragment;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.tablayout.SegmentTabLayout;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 仪器管理
 **/
public class InstrumentManagePresenterImpl extends BasePresenterImpl<IInstrumentManageContract.View> implements IInstrumentManageContract.Presenter {

    /**
     * Holds every loaded row across pages, plus the page number and total that the requests and
     * the single-row reload rely on.
     */
    private final LoadMoreHelper<Instrument> mLoadMoreHelper = new LoadMoreHelper<>();
    //组织id
    private Long organizationId = null;
    //状态 -1-查全部
    private int status = -1;
    //关键字
    private String keyword = "";
    //touch到的表格数据索引
    private int targetIndex = -1;
    private Long targetId = -1L;
    @Override
    public void getInstrumentPage(boolean showLoading, boolean loadMore) {
        // The helper settles which page is requested next; a false result skips the request and
        // the loading indicator.
        if (!mLoadMoreHelper.next(loadMore)) return;
        getView().showLoading(showLoading);
        addDisposable(JndQualityrelateApi.getInstrumentPage(organizationId, mLoadMoreHelper.getPageNumber(), status, keyword, new
                StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<InstrumentListBean> data = new ResponseData<>(response.body(), InstrumentListBean.class);
                        // Page 1 means a fresh query, so held rows are dropped before the new ones
                        // are added instead of being appended to stale results.
                        if (mLoadMoreHelper.getPageNumber() == 1) {
                            mLoadMoreHelper.getList().clear();
                        }
                        if (data.getCode() == 200 && data.getData() != null) {
                            if (data.getData().getInstruments() != null) {
                                mLoadMoreHelper.addData(data.getData().getInstruments(), data.getData().getTotal(),keyword);
                            }
                            getView().setTotalCount(data.getData().getTotal());
                            // Load-more is switched off once the held row count reaches the server
                            // total.
                            getView().noMoreData(data.getData().getTotal() == mLoadMoreHelper.getList().size());
                            setInstrumentTable(mLoadMoreHelper.getList());
                        } else {
                            // On a failed response the held rows are redrawn as they are, which is empty if
                            // page 1 was just cleared.
                            setInstrumentTable(mLoadMoreHelper.getList());
                        }
                    }
                }));
    }

    @Override
    public void getInstrumentPage() {
        if (targetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Assumes 20 rows per page, so a tapped row at position 45 lies on page 45 / 20 + 1 = 3.
        int pageNumber = targetIndex / 20 + 1;
        addDisposable(JndQualityrelateApi.getInstrumentPage(organizationId, pageNumber, status, keyword, new
                StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ResponseData<InstrumentListBean> data = new ResponseData<>(response.body(), InstrumentListBean.class);
                        // On a non-200 or empty response nothing is redrawn or posted, and the
                        // table keeps its current rows.
                        if (data.getCode() == 200 && data.getData() != null) {
                            int total = data.getData().getTotal();
                            List<Instrument> newList = data.getData().getInstruments();
                            // A changed total means rows may have shifted between pages, so the
                            // held positions can't be trusted and the whole table is reloaded.
                            if (total != mLoadMoreHelper.getTotal()) {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                                return;
                            }
                            // Position inside the fetched page; for position 45 on page 3 this is
                            // 45 - 40 = 5.
                            int index = targetIndex - ((pageNumber - 1) * 20);
                            // The id check guards against a different instrument now sitting at
                            // the same slot, for example after a reorder or edit.
                            if (newList != null && newList.size() > index && newList.get(index).getId().compareTo(targetId) == 0) {
                                Instrument instrument = newList.get(index);
                                mLoadMoreHelper.replace(instrument, targetIndex);
                                setInstrumentTable(mLoadMoreHelper.getList());
                            } else {
                                EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                            }
                        }
                    }
                }));
    }

    @Override
    public void getAllCompanyOrganizationAndChildOut() {
        addDisposable(JndSystemApi.getAllCompanyOrganizationAndChildOut(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<CompanyOrganizationList> data = new ResponseData<>(response.body(), CompanyOrganizationList.class);
                if (data.getCode() == 200) {
                    // Flattens the organization tree into picker entries; the response's data
                    // object is read without a null check.
                    setChooseCompanyOrganization(data.getData().getCompanyOrganizations());
                }
            }
        }));
    }


    private void setInstrumentTable(List<Instrument> list) {
        // Null is passed for an empty list, so the view gets no TableData when nothing matches.
        if (list == null || list.size() == 0) {
            getView().showInstrumentTable(null);
        } else {
            for (int i = 0; i < list.size(); i++) {
                Instrument instrument = list.get(i);
                // Numbers run on across all loaded pages because the whole held list is renumbered
                // on each redraw.
                instrument.setSort(i + 1);
                instrument.setStatusStr(instrument.getStatus());
                // Blank model and position values are shown as "-" rather than empty cells.
                instrument.setVersion(TextUtils.isEmpty(instrument.getVersion()) ? "-" : instrument.getVersion());
                instrument.setPosition(TextUtils.isEmpty(instrument.getPosition()) ? "-" : instrument.getPosition());
            }

            Column<String> column1 = new Column<>("序号", "sort");
            Column<String> column2 = new Column<>("仪器编号", "code");
            Column<String> column3 = new Column<>("仪器名", "name");
            Column<String> column4 = new Column<>("规格型号", "version");
            Column<String> column5 = new Column<>("使用部门", "organizationName");
            Column<String> column6 = new Column<>("放置位置", "position");
            Column<Object> column7 = new Column<>("状态", "statusStr", new
                    TextColorDrawFormat<Object>(99) {
                        @Override
                        public int getColor(Object obj, String str, int row) {
                            // Yellow marks the calibration-due status only when the user may add a
                            // calibration, matching the click rule on this column; scrapped rows
                            // are red and all others use the normal text color.
                            if (getContext().getString(R.string.qualityrelate_for_the_calibration).equals(str) && SystemInfo.isAuthorization("/qualityrelate-server/instrumentCalibration/addInstrumentCalibration")) {
                                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),
                                        R.color.baseYellow));
                            } else if (getContext().getString(R.string.qualityrelate_scrap).equals(str)) {
                                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),
                                        R.color.baseRed));
                            }
                            return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(),
                                    R.color.textColor));
                        }
                    });
            Column<Object> column8 = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {
                @Override
                protected int getColor(String s, int i) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color
                            .buttonBgColor));
                }
            });
            // Column widths are fixed here; the sequence column keeps the library default.
            column2.setWidth(166);
            column3.setWidth(225);
            column4.setWidth(169);
            column5.setWidth(137);
            column6.setWidth(164);
            column7.setOnColumnItemClickListener((column, value, o, position) -> {
                // Opens the add-calibration page only for status 1 rows and only with the same
                // permission that colors the cell yellow.
                if (list.get(position).getStatus() == 1 && SystemInfo.isAuthorization("/qualityrelate-server/instrumentCalibration/addInstrumentCalibration")) {
                    // Remembering position and id lets getInstrumentPage() refresh just this row
                    // later.
                    targetIndex = position;
                    targetId = list.get(position).getId();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", list.get(position).getId());
                    bundle.putInt("calibrationMode",list.get(position).getCalibrationMode());
                    getView().jumpAddCalibrationRecordFragment(bundle);
                }
            });
            // Any row's operation cell opens its detail page and records the row for the
            // single-row reload.
            column8.setOnColumnItemClickListener((column, value, o, position) -> {
                targetIndex = position;
                targetId = list.get(position).getId();
                Bundle bundle = new Bundle();
                bundle.putLong("id", list.get(position).getId());
                getView().jumpInstrumentDetailFragment(bundle);
            });
            TableData<Instrument> tableData = new TableData<>("", list, column1, column2, column3,
                    column4, column5, column6, column7, column8);
            getView().showInstrumentTable(tableData);
        }
    }

    private void setChooseCompanyOrganization(List<CompanyOrganization> list) {
        List<ChooseBaseBean> chooseBaseBeans = new ArrayList<>();
        // The leading "all" entry carries id -1, which setOrganizationId turns into a null filter.
        chooseBaseBeans.add(new ChooseBaseBean("全部", -1L));
        for (CompanyOrganization organization : list) {
            // A parent with children is not offered itself; each child becomes an entry labeled
            // with the parent name followed by the child name.
            if (organization.getChilds() != null && organization.getChilds().size() != 0) {
                for (CompanyOrganization child : organization.getChilds()) {
                    chooseBaseBeans.add(new ChooseBaseBean(organization.getName() + child.getName(), child.getId()));
                }
            } else {
                chooseBaseBeans.add(new ChooseBaseBean(organization.getName(), organization.getId()));
            }
        }
        getView().setCompanyOrganization(chooseBaseBeans);
    }

    @Override
    public SearchBarView.SearchClickListener searchClick() {
        return searchClickListener;
    }

    /**
     * A search click both stores the text and reloads from page 1.
     */
    private SearchBarView.SearchClickListener searchClickListener = text -> {
        keyword = text;
        getInstrumentPage(true, false);
    };

    @Override
    public SearchBarView.TextChange getTextChange() {
        // Typing only updates the keyword; no request is sent until a search click, tab change or
        // refresh.
        return text -> keyword = text;
    }

    @Override
    public Action1<SegmentTabLayout, Integer> onTabSelectPosition() {
        // Every tab selection is forced back to the first tab on the view.
        return (view, position) -> view.setCurrentTab(0);
    }

    @Override
    public BaseTableFragment.OnTabClickListener onTabClickListener() {
        return (v, position, title) -> {
            // Tabs map to status by subtracting one, so tab 0 gives -1 (all) and tab 2 gives
            // status 1.
            status = position - 1;
            getInstrumentPage(true, false);
        };
    }

    @Override
    public void onTableRefresh() {
        // Pull-to-refresh reloads from page 1 without the loading dialog.
        getInstrumentPage(false, false);
    }

    @Override
    public void onTableLoadMore() {
        getInstrumentPage(false, true);
    }

    @Override
    public void setOrganizationId(Long organizationId) {
        // The -1 sentinel from the picker's "all" entry becomes null so the page request is sent
        // without an organization filter.
        if (organizationId == -1L) {
            this.organizationId = null;
        } else {
            this.organizationId = organizationId;
        }
        getInstrumentPage(true, false);
    }
}
