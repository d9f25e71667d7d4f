/*
 * Presenter for a paged, filterable table of HalfStorage records, kept in step with its view.
 * Filter, search and production-line changes each update a field and call getHalfStoragePage,
 * which posts the current filters and page number and appends each page to mLoadMoreHelper. Every
 * load rebuilds the whole table from that accumulated list. A row click stores its index and id.
 * On return from the detail screen, getListByChange re-fetches only that row's page and swaps in
 * the updated record, or posts a FragmentTableRefreshEvent when the list has shifted. resetIndex
 * clears the stored row.
 */
package com.drarovia.jndstorage.half.storage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.format.draw.TextColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.AnnotateBean;
import com.drarovia.api.annotate.storage.HalfCheckStatus;
import com.drarovia.api.annotate.storage.HalfUseStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfStoragePageOut;
import com.drarovia.api.storage.out.HalfStorage;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.ProductionListBean;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.storage.contract.IHalfStorageManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfStorageManagePresenterImpl extends BasePresenterImpl<IHalfStorageManageContract.View> implements IHalfStorageManageContract.Presenter {

    //产线列表
    private final List<CompanyOrganization> mCompanyOrganizations = new ArrayList<>();
    //产线id
    private long mYieldOrganizationId = -1L;
    //关键字
    private String mKeyWord = "";
    //使用状态
    private AnnotateBean mUseStatus = HalfUseStatus.NOT_FINISHED;
    //质检状态
    private AnnotateBean mCheckStatus = HalfCheckStatus.ALL;
    /**
     * Index of the row whose operation button was last tapped, into the accumulated list; -1 means
     * none. It is paired with mTargetId so a later single-row refresh can check that it still
     * points at the same record.
     */
    private int mTargetIndex = -1;
    private Long mTargetId = -1L;

    /**
     * Holds the rows loaded so far with their page number and total. next() decides whether a
     * request is sent, and addData appends a page using the current keyword.
     */
    private final LoadMoreHelper<HalfStorage> mLoadMoreHelper = new LoadMoreHelper<>();
    @Override
    public void getHalfStoragePage(Boolean isRefresh, Boolean isSilent) {
        // Only a call with both flags false shows the progress view. The filter, search and
        // production-line listeners all make that call, so every user-driven reload shows it;
        // refreshes and silent loads do not.
        if (!isRefresh && !isSilent) {
            getView().startProgress(false);
        }
        // When next() returns false no request is made, so the table and status stay as they are.
        if (mLoadMoreHelper.next(isRefresh)) {
            addDisposable(JndStorageApi.getHalfStoragePage(mUseStatus.status, mKeyWord, mYieldOrganizationId, mCheckStatus.status, mLoadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // The loading indicator is cleared on every successful HTTP response, before
                    // the body's code is checked.
                    getView().showLoading(false);
                    ResponseData data = new ResponseData(response.body(), GetHalfStoragePageOut.class);
                    int total = 0;
                    // A missing total counts as 0, so for example a body without one reports 0 to
                    // the view even when rows arrive.
                    if (data.getCode() == 200 && data.getData() != null) {
                        if (((GetHalfStoragePageOut) data.getData()).getTotal() != null) {
                            total = ((GetHalfStoragePageOut) data.getData()).getTotal().intValue();
                        }
                        getView().setTotal(total);
                        if (((GetHalfStoragePageOut) data.getData()).getHalfStorages() != null) {
                            mLoadMoreHelper.addData(((GetHalfStoragePageOut) data.getData()).getHalfStorages(), total, mKeyWord);
                            handleTableData(mLoadMoreHelper.getList());
                            getView().noMoreData(mLoadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else if (mLoadMoreHelper.getPageNumber() == 1) {
                            getView().setLoadStatus(3);
                            getView().noMoreData(true);
                        }
                    } else {
                        // If the body's code is not 200 or it has no data, the rows already loaded
                        // are redrawn and their count is reported as the total.
                        handleTableData(mLoadMoreHelper.getList());
                        getView().setTotal(mLoadMoreHelper.getList().size());
                    }
                }
            }));
        }
    }

    /**
     * 表格数据赋值
     *
     * @param list 表格data
     */
    private void handleTableData(List<HalfStorage> list) {
        // An empty or null list only sets load status 3 and skips building the table, so the
        // previous table is not replaced here.
        if (ListUtils.isNullOrEmpty(list)) {
            getView().setLoadStatus(3);
            return;
        }
        // Sort numbers are 1-based positions across all loaded pages. Row 0 gets 1, and the first
        // row of a second 20-row page gets 21.
        for (int i = 0; i < list.size(); i++) {
            HalfStorage halfStorage = list.get(i);
            halfStorage.init();
            halfStorage.setSort(i + 1);
        }
        // 添加表格标题
        Column sort = new Column("序号", "sort");
        Column orderCode = new Column("订单号", "orderCode");
        Column productName = new Column("产品名", "productName");
        Column specification = new Column("规格", "specification");
        Column orderBatchCode = new Column("生产批号", "orderBatchCode");
        Column residueWeight = new Column("库存重量(kg)", "residueWeightStr");
        Column expirationDate = new Column("有效日期", "expirationDateStr");
        // The colour for a cell comes from the row at the same position in the list passed to this
        // method. CHECKING is yellow, QUALIFICATION green and DISQUALIFICATION red; any other
        // status uses the default text colour.
        Column statusAnnotate = new Column("状态", "statusStr", new TextColorDrawFormat(73.0F) {
            @Override
            public int getColor(Object value, String str, int pos) {
                //按状态设置文字颜色
                if (list.get(pos).getStatus().intValue() == HalfCheckStatus.CHECKING.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                } else if (list.get(pos).getStatus().intValue() == HalfCheckStatus.QUALIFICATION.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseGreen));
                } else if (list.get(pos).getStatus().intValue() == HalfCheckStatus.DISQUALIFICATION.status) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseRed));
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor));
            }
        });
        Column organizationName = new Column("产线", "organizationName");
        Column operation = new Column("操作", "operation");
        //设置各列列宽
        orderCode.setWidth(142);
        productName.setWidth(240);
        specification.setWidth(86);
        orderBatchCode.setWidth(124);
        residueWeight.setWidth(102);
        expirationDate.setWidth(97);
        organizationName.setWidth(91);
        //设置操作列为颜色绘制样式
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80.0F) {
            @Override
            protected int getColor(String s, int pos) {
                int color = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                if (list.get(pos).getStatus().intValue() == HalfCheckStatus.DISQUALIFICATION.status && list.get(pos).getResidueWeight().compareTo(new BigDecimal(0)) > 0) {
                    if (SystemInfo.isAuthorization("/standard-server/halfCheck/addHalfCheckAgain")) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    }
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
                return color;
            }
        });
        //点击事件
        operation.setOnColumnItemClickListener((column, value, o, index) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(index).getId());
            getView().jumpDetail(bundle);
            mTargetIndex = index;
            mTargetId = list.get(index).getId();
        });
        // 创建表格
        TableData<HalfStorage> tableData = new TableData<>("", list,
                sort,
                orderCode,
                productName,
                specification,
                orderBatchCode,
                residueWeight,
                expirationDate,
                statusAnnotate,
                organizationName,
                operation);
        // The view receives a new TableData built from the full list each time, not a partial
        // update.
        getView().showTable(tableData);
    }



    @Override
    public SearchBarView.SearchClickListener searchClick() {
        // A search stores the keyword and reloads. getTextChange below only stores it, so typed
        // text takes effect on the next search or filter change.
        return keyWord -> {
            mKeyWord = keyWord;
            getHalfStoragePage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        return keyWord -> mKeyWord = keyWord;
    }

    /**
     * 使用状态变更
     */
    @Override
    public Action0<Integer> onHalfUseStatusClickListener() {
        // Position 0 selects FINISHED and 1 selects NOT_FINISHED. Any other position keeps the
        // previous status but still triggers a reload.
        return position -> {
            if (position == 0) {
                mUseStatus = HalfUseStatus.FINISHED;
            } else if (position == 1) {
                mUseStatus = HalfUseStatus.NOT_FINISHED;
            }
            getHalfStoragePage(false, false);
        };
    }

    @Override
    public Action0<Integer> onHalfCheckStatusClickListener() {
        // Positions 0 to 4 map to ALL, CHECKING, QUALIFICATION, DISQUALIFICATION and EXPIRED.
        // Other positions keep the current check status but still reload.
        return position -> {
            if (position == 0) {
                mCheckStatus = HalfCheckStatus.ALL;
            } else if (position == 1) {
                mCheckStatus = HalfCheckStatus.CHECKING;
            } else if (position == 2) {
                mCheckStatus = HalfCheckStatus.QUALIFICATION;
            }  else if (position == 3) {
                mCheckStatus = HalfCheckStatus.DISQUALIFICATION;
            } else if (position == 4) {
                mCheckStatus = HalfCheckStatus.EXPIRED;
            }
            getHalfStoragePage(false, false);
        };
    }

    /**
     * 产线变更
     */
    @Override
    public Action1<Integer, ChooseBaseBean> onChooseViewListener() {
        return (position, bean) -> {
            // Choosing the "全部" entry built in getAllCompanyOrganizationByTokenAndRoleType gives
            // id -1, the same as this field's default.
            mYieldOrganizationId = bean.getSingleChooseId();
            getHalfStoragePage(false, false);
        };
    }

    /**
     * 产线选择无数据时重新获取
     */
    @Override
    public SingleChooseView.OnNoDataListener onChooseViewNoDataListener() {
        // When the chooser has no entries, it asks for the production-line list again.
        return () -> {
            getAllCompanyOrganizationByTokenAndRoleType();
        };
    }

    /**
     * 按roleType获取所有可选公司部门
     */
    @Override
    public void getAllCompanyOrganizationByTokenAndRoleType() {
        getView().showLoading(true);
        // The role type is passed to the server as the fixed value 4.
        addDisposable(JndSystemApi.getAllCompanyOrganizationByTokenAndRoleType(4, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData data = new ResponseData(response.body(), ProductionListBean.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    // The list is rebuilt on each successful response. A synthetic "全部" entry with
                    // id -1 always comes first, so the chooser has at least one option even when
                    // the server returns no productions.
                    mCompanyOrganizations.clear();
                    CompanyOrganization organization = new CompanyOrganization();
                    organization.setId(-1L);
                    organization.setName("全部");
                    mCompanyOrganizations.add(organization);
                    if (!ListUtils.isNullOrEmpty(((ProductionListBean) data.getData()).getProductions())) {
                        mCompanyOrganizations.addAll(((ProductionListBean) data.getData()).getProductions());
                    }
                    List<ChooseBaseBean> list = new ArrayList<>();
                    for (CompanyOrganization companyOrganization : mCompanyOrganizations) {
                        list.add(new ChooseBaseBean(companyOrganization.getName(), companyOrganization.getId()));
                    }
                    // Chooser items are built from name and id only, in the same order as
                    // mCompanyOrganizations.
                    getView().setAllCompanyOrganizationByOrganizationCodeZZJG014(list);
                }
            }
        }));
    }

    @Override
    public void getListByChange() {
        // With no remembered row there is nothing to patch, so a full table refresh is requested
        // through the event bus instead.
        if (mTargetIndex == -1) {
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // 按每页20条计算目标所在页
        int targetPageNumber = mTargetIndex / 20 + 1;
        // The request reuses the current filters and keyword. If they change between the click and
        // the return, the page fetched no longer matches the list on screen, and the checks below
        // fall back to a full refresh.
        addDisposable(JndStorageApi.getHalfStoragePage(mUseStatus.status, mKeyWord, mYieldOrganizationId, mCheckStatus.status, targetPageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData data = new ResponseData(response.body(), GetHalfStoragePageOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    int total = ((GetHalfStoragePageOut) data.getData()).getTotal() == null ? 0 : ((GetHalfStoragePageOut) data.getData()).getTotal().intValue();
                    List<HalfStorage> halfStorages = ((GetHalfStoragePageOut) data.getData()).getHalfStorages();
                    // A different total means rows were added or removed, so positions may have
                    // shifted. In that case the whole list is refreshed rather than patched.
                    if (total != mLoadMoreHelper.getTotal()) {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        return;
                    }
                    // This is the row's offset within the fetched page: for index 45 on page 3 it
                    // is 45 - 40 = 5.
                    int pos = mTargetIndex - (targetPageNumber - 1) * 20;
                    // The row is replaced only if the page is long enough and the record at that
                    // offset has the same id. Otherwise a full refresh is posted. A response whose
                    // code is not 200 does nothing at all.
                    if (halfStorages != null && halfStorages.size() > pos && halfStorages.get(pos).getId().compareTo(mTargetId) == 0) {
                        HalfStorage halfStorage = halfStorages.get(pos);
                        mLoadMoreHelper.replace(halfStorage, mTargetIndex);
                        handleTableData(mLoadMoreHelper.getList());
                    } else {
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }

    @Override
    public void resetIndex() {
        // This returns to the "no remembered row" state, so the next getListByChange posts a full
        // refresh instead of patching a single row.
        mTargetIndex = -1;
        mTargetId = -1L;
    }
}
