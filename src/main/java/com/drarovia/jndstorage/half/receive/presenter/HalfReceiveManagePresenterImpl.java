/*
 * Drives a paged, filterable table of half receive records and keeps the one row a user opened up
 * to date after it is edited elsewhere. The filter handlers (search, receive status, beyond
 * status, production line) each store a value in a field and then reload through
 * getHalfReceivePage. That method sends all four filters plus the page number and passes the
 * accumulated rows from loadMoreHelper to setTableData. A click on the operation column records
 * the row's position and id. getListByChange later uses them to refetch only that row's page and
 * swap the row in place, or posts a full refresh event when the data no longer lines up.
 */
package com.drarovia.jndstorage.half.receive.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.action.Action1;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.event.FragmentTableRefreshEvent;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.LoadMoreHelper;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.HalfBeyondStatus;
import com.drarovia.api.annotate.storage.HalfReceiveStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfReceivePageOut;
import com.drarovia.api.storage.out.HalfReceive;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.bean.ProductionListBean;
import com.drarovia.api.system.out.CompanyOrganization;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.receive.contract.IHalfReceiveManageContract;
import com.drarovia.resources.view.SearchBarView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.drarovia.resources.view.choose.SingleChooseView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HalfReceiveManagePresenterImpl extends BasePresenterImpl<IHalfReceiveManageContract.View> implements IHalfReceiveManageContract.Presenter {
    /**
     * Empty by default, so the first load has no keyword filter; getTextChange updates it on each
     * edit without reloading.
     */
    private String mKeyword = "";
    /**
     * Starts on the not-received status, so the first load shows only those rows until another
     * status tab is picked.
     */
    private int mStatus = HalfReceiveStatus.NO_RECEIVED.status;
    private int mMoreStatus = HalfBeyondStatus.ALL.status;
    /**
     * -1 matches the id of the leading entry built in getAllCompanyOrganizationByTokenAndRoleType,
     * so the default and that entry send the same value.
     */
    private long mYieldOrganizationId = -1;
    private final List<CompanyOrganization> mCompanyOrganizations = new ArrayList<>();
    /**
     * Holds every row loaded so far along with the page counter; setTableData and getListByChange
     * both read from it, so table positions and mTargetIndex refer to the same list.
     */
    private final LoadMoreHelper<HalfReceive> loadMoreHelper = new LoadMoreHelper<>();
    /**
     * Position and id of the last row whose operation button was clicked; -1 means none, which
     * makes getListByChange post a full refresh event instead.
     */
    private int mTargetIndex = -1;
    private Long mTargetId = -1L;

    @Override
    public void getHalfReceivePage(Boolean noMore, Boolean flush) {
        // The progress dialog appears only when both flags are false, which is how every filter
        // handler in this class calls the method.
        if (!noMore && !flush) {
            getView().startProgress(false);
        }
        // The request is sent only when loadMoreHelper.next(noMore) returns true, and the page
        // number is read after that call.
        if (loadMoreHelper.next(noMore)) {
            addDisposable(JndStorageApi.getHalfReceivePage(mMoreStatus, mStatus, mKeyword, mYieldOrganizationId, loadMoreHelper.getPageNumber(), new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    getView().closeProgress();
                    ResponseData<GetHalfReceivePageOut> responseData = new ResponseData(response.body(), GetHalfReceivePageOut.class);
                    // Only a 200 code with a body updates the table; any other reply just ends the
                    // view's load-more and refresh state.
                    if (responseData.getCode() == 200 && responseData.getData() != null) {
                        GetHalfReceivePageOut getHalfReceivePageOut = responseData.getData();
                        List<HalfReceive> halfReceives = getHalfReceivePageOut.getHalfReceives();
                        getView().setTotalCount(getHalfReceivePageOut.getTotal().intValue());
                        if (halfReceives != null) {
                            // The page is appended with the reported total and the current
                            // keyword, then the whole accumulated list is redrawn, not only the
                            // new page.
                            loadMoreHelper.addData(halfReceives, responseData.getData().getTotal().intValue(), mKeyword);
                            setTableData(loadMoreHelper.getList());
                            getView().noMoreData(loadMoreHelper.isNoMore());
                            getView().setLoadStatus(1);
                        } else {
                            // A missing row list sets the empty status only on the first page; on
                            // later pages the rows already shown stay as they are.
                            if (loadMoreHelper.getPageNumber() == 1) {
                                getView().setLoadStatus(3);
                            }
                        }
                    } else {
                        getView().finishLoadMoreAndRefresh();
                    }
                }
            }));
        }
    }

    @Override
    public SearchBarView.SearchClickListener onSearch() {
        // Pressing search stores the keyword and reloads, while plain typing only stores it
        // through getTextChange.
        return keyword -> {
            mKeyword = keyword;
            getHalfReceivePage(false, false);
        };
    }

    @Override
    public SearchBarView.TextChange getTextChange() {
        return keyword -> {
            mKeyword = keyword;
        };
    }

    @Override
    public Action0<Integer> onReceiveStatusClickListener() {
        return status -> {
            // Maps the tab position to a status code: 0 ALL, 1 NO_RECEIVED, 2 RECEIVED, 3 GETED, 4
            // EXPIRED. Any other position leaves mStatus unchanged but still reloads.
            switch (status) {
                case 0:
                    mStatus = HalfReceiveStatus.ALL.status;
                    break;
                case 1:
                    mStatus = HalfReceiveStatus.NO_RECEIVED.status;
                    break;
                case 2:
                    mStatus = HalfReceiveStatus.RECEIVED.status;
                    break;
                case 3:
                    mStatus = HalfReceiveStatus.GETED.status;
                    break;
                case 4:
                    mStatus = HalfReceiveStatus.EXPIRED.status;
                    break;
            }
            getHalfReceivePage(false, false);
        };
    }

    @Override
    public Action0<Integer> onIsMoreStatusClickListener() {
        return status -> {
            // Same pattern for the beyond filter: 0 ALL, 1 HAVE_BEYOND, 2 NO_BEYOND, and the
            // reload runs even for an unmatched position.
            switch (status) {
                case 0:
                    mMoreStatus = HalfBeyondStatus.ALL.status;
                    break;
                case 1:
                    mMoreStatus = HalfBeyondStatus.HAVE_BEYOND.status;
                    break;
                case 2:
                    mMoreStatus = HalfBeyondStatus.NO_BEYOND.status;
                    break;
            }
            getHalfReceivePage(false, false);
        };
    }

    private void setTableData(List<HalfReceive> list) {
        // An empty list returns before any columns are built, so the table already on screen is
        // not replaced.
        if (list.isEmpty()) {
            return;
        }
        // Numbers rows from 1 in list order (the 21st loaded row gets sort 21) and calls init() on
        // each row before the columns read its fields.
        for (int i = 0; i < list.size(); i++) {
            HalfReceive halfReceive = list.get(i);
            halfReceive.setSort(i + 1);
            list.get(i).init();
        }

        // The second argument of each column is the HalfReceive field name that the table reads
        // for that cell.
        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("领料单号", "code");
        Column<String> orderCode = new Column<>("订单号", "orderCode");
        Column<String> productName = new Column<>("产品名", "productName");
        Column<String> specification = new Column<>("规格", "specification");
        Column<String> checkStatusStr = new Column<>("领料状态", "checkStatusStr");
        Column<String> beyondStr = new Column<>("是否多发料", "beyondStr");
        Column<String> organizationName = new Column<>("产线", "organizationName");

        code.setWidth(154);
        orderCode.setWidth(171);
        productName.setWidth(232);
        specification.setWidth(110);
        checkStatusStr.setWidth(100);
        beyondStr.setWidth(100);
        organizationName.setWidth(87);

        ButtonColorDrawFormat buttonColorDrawFormat = new ButtonColorDrawFormat(5, 80, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int position) {
                // Rows not in the not-received status keep the button background color.
                // Not-received rows turn yellow when the user holds the update permission and take
                // the disabled color otherwise, which matches what the click handler allows.
                int customColor = ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                if(list.get(position).getCheckStatus() == HalfReceiveStatus.NO_RECEIVED.status){
                    customColor = SystemInfo.isAuthorization("/storage-server/halfReceiveDetail/upHalfReceiveDetailsById") ?
                            ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow)) :
                            ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDisableColor));
                }
                return customColor;
            }
        };
        Column<String> operation = new Column<>("操作", "operation", buttonColorDrawFormat);
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());

            // A not-received row opens the editable detail only with the update permission,
            // otherwise a message is shown; every other status opens the received detail.
            if (list.get(position).getCheckStatus() == HalfReceiveStatus.NO_RECEIVED.status) {
                if (SystemInfo.isAuthorization("/storage-server/halfReceiveDetail/upHalfReceiveDetailsById")) {
                    getView().jumpDetail(bundle);
                } else {
                    getView().showMessage("暂无权限");
                }
            } else {
                getView().jumpReceivedDetail(bundle);
            }

            // The position and id are stored even when the permission message was shown, so a
            // later getListByChange still targets this row.
            mTargetIndex = position;
            mTargetId = list.get(position).getId();
        });

        Column[] columns = {sort, code, orderCode, productName, specification, checkStatusStr, beyondStr, organizationName, operation};
        // The table gets the same list that the color and click callbacks index, so position in
        // those callbacks is a row index in loadMoreHelper's list.
        TableData<HalfReceive> tableData = new TableData<>("", list, columns);
        getView().showTableData(tableData);

    }

    @Override
    public Action1<Integer, ChooseBaseBean> onChooseViewListener() {
        return (integer, chooseBean) -> {
            // Picking a line sets the organization filter to its id and reloads; the leading entry
            // sends -1.
            mYieldOrganizationId = chooseBean.getSingleChooseId();
            getHalfReceivePage(false, false);
        };
    }

    @Override
    public SingleChooseView.OnNoDataListener onChooseViewNoDataListener() {
        // When the chooser has no items, it triggers the organization load below.
        return this::getAllCompanyOrganizationByTokenAndRoleType;
    }

    @Override
    public void getAllCompanyOrganizationByTokenAndRoleType() {
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllCompanyOrganizationByTokenAndRoleType(4, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<ProductionListBean> responseData = new ResponseData(response.body(), ProductionListBean.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    mCompanyOrganizations.clear();
                    // A leading entry with id -1 goes in before the server's production lines, so
                    // the chooser lists it first even when the server returns none.
                    CompanyOrganization companyOrganization = new CompanyOrganization();
                    companyOrganization.setId(-1L);
                    companyOrganization.setName("全部");
                    mCompanyOrganizations.add(companyOrganization);
                    if (!ListUtils.isNullOrEmpty(responseData.getData().getProductions())) {
                        mCompanyOrganizations.addAll(responseData.getData().getProductions());
                    }
                    List<ChooseBaseBean> chooseBaseBeans = new ArrayList<>();
                    for (CompanyOrganization companyOrganizations1 : mCompanyOrganizations) {
                        chooseBaseBeans.add(new ChooseBaseBean(companyOrganizations1.getName(), companyOrganizations1.getId()));
                    }
                    getView().setAllCompanyOrganizationByOrganizationCodeZZJG014(chooseBaseBeans);
                }
            }
        }));
    }

    @Override
    public void getListByChange() {
        // With no opened row there is nothing to patch, so the whole table is asked to refresh.
        if(mTargetIndex == -1){
            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
            return;
        }
        // Finds the page that held the row, counting 20 rows per page. For example, index 45 gives
        // page 3, and the row's offset on that page is 45 - 40 = 5.
        int pageNumber = mTargetIndex / 20 + 1;
        addDisposable(JndStorageApi.getHalfReceivePage(mMoreStatus, mStatus, mKeyword, mYieldOrganizationId, pageNumber, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                ResponseData<GetHalfReceivePageOut> responseData = new ResponseData(response.body(), GetHalfReceivePageOut.class);
                // A non-200 reply does nothing here, so the table and the stored target stay as
                // they were.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    int total = responseData.getData().getTotal().intValue();
                    List<HalfReceive> halfReceives = responseData.getData().getHalfReceives();
                    // The row is replaced in place only if the total is unchanged and the row at
                    // the same offset still has the stored id. An added or removed record shifts
                    // positions, so any mismatch posts a full refresh instead.
                    if(total == loadMoreHelper.getTotal()){
                        int index = mTargetIndex - (pageNumber - 1) * 20;
                        if(halfReceives != null && halfReceives.size() > index && halfReceives.get(index).getId().compareTo(mTargetId) == 0){
                            HalfReceive halfReceive = halfReceives.get(index);
                            loadMoreHelper.replace(halfReceive,mTargetIndex);
                            setTableData(loadMoreHelper.getList());
                        }else{
                            EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                        }
                    }else{
                        EventBus.getDefault().post(new FragmentTableRefreshEvent(false));
                    }
                }
            }
        }));
    }
}
