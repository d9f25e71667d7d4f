/*
 * Builds and submits a pack scrap request for a filling record, with a responsible department
 * chosen by the user. The record's order and organization go into mJoin. Grants that still have
 * remaining quantity for the order are loaded next, and that load also fetches the department
 * list. The grants appear in a checkbox table, and the checked ones are kept in list, where the
 * view enters quantities. checkData validates the reason, the department, the selection and the
 * quantities. After the signature upload, onSignatureSuccess adds the department and one detail
 * per checked grant, then posts the request; a success opens the new record.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.AddPackType;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetOrderProductionFillingByIdOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddPackOperationScrapDetailJoin;
import com.drarovia.api.storage.in.AddPackOperationScrapJoin;
import com.drarovia.api.storage.out.AddPackOperationScrapOut;
import com.drarovia.api.storage.out.GetAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackTypeOut;
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationDetailOut;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IAddInPackScrapContract;
import com.drarovia.resources.view.JndEditTextView;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加灌装报废申请
 */
public class AddInPackScrapPresenterImpl extends BasePresenterImpl<IAddInPackScrapContract.View> implements IAddInPackScrapContract.Presenter {

    /**
     * Request body filled by setJoinInfo, the reason listener and onSignatureSuccess, then sent as
     * it stands by addPackOperationScrap.
     */
    private final AddPackOperationScrapJoin mJoin;
    /**
     * Checked grants in table order, rebuilt by resetList; setText writes quantities into it by
     * index, and onSignatureSuccess makes one scrap detail per entry.
     */
    List<PackGrant> list = new ArrayList<>();
    private TableData mTableData;
    /**
     * Null until the grant request succeeds. resetList and checkData skip it then, and
     * onSignatureSuccess runs only after checkData has found a checked grant.
     */
    private List<PackGrant> mPackGrants;

    public AddInPackScrapPresenterImpl() {
        mJoin = new AddPackOperationScrapJoin();
    }

    @Override
    public void getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType(Long orderId) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType(orderId, AddPackType.FILLING.status, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData data = new ResponseData(response.body(), GetAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackTypeOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    GetAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackTypeOut out =
                            (GetAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackTypeOut) data.getData();
                    // Stored as returned and possibly null; handleTableData then shows no table,
                    // and resetList gives the view an empty list.
                    mPackGrants = out.getPackGrants();
                    handleTableData();
                    resetList();
                    // Departments load only after a successful grant load, with toast false, so an
                    // empty department list shows no message at this point.
                    getDepartment(false);
                }
            }
        }));
    }

    @Override
    public void showLoading(Boolean visible) {
        getView().showLoading(visible);
    }

    /**
     * 上传签名成功
     */
    @Override
    public void onSignatureSuccess(String photoUrl, ChooseBaseBean bean) {
        mJoin.setSignatureImg(photoUrl);

        // 处理包材
        List<Long> ids = new ArrayList<>();
        // Receive ids come from every checked grant, and details come from list; both are the same
        // set because resetList runs after each change to the checks.
        for (PackGrant receive : mPackGrants) {
            if (receive.isCheck()) {
                ids.add(receive.getPackReceiveId());
            }
        }
        mJoin.setPackReceiveIds(ids);
        // bean holds the department picked in the view; picking the extra 无责任部门 entry sends id 0.
        mJoin.setDutyOrganizationId(bean.getSingleChooseId());
        mJoin.setDutyOrganizationName(bean.getSingleChooseName());

        List<AddPackOperationScrapDetailJoin> details = new ArrayList<>();
        for (PackGrant grant : list) {
            AddPackOperationScrapDetailJoin detail = new AddPackOperationScrapDetailJoin();
            detail.setGrantId(grant.getId());
            detail.setBasicPackId(grant.getBasicPackId());
            detail.setBasicPackCode(grant.getBasicPackCode());
            detail.setBasicPackType(grant.getBasicPackType());
            detail.setBasicPackName(grant.getBasicPackName());
            detail.setPacktypeId(grant.getPacktypeId());
            detail.setPacktypeName(grant.getPacktypeName());
            detail.setSpecification(grant.getSpecification());
            detail.setUnit(grant.getUnit());
            detail.setUnitName(grant.getUnitName());
            detail.setBatchCode(grant.getBatchCode());
            // Sends the quantity last parsed by setText as the scrap quantity.
            detail.setScrapQuantity(grant.getQuantity());
            details.add(detail);
        }
        mJoin.setPackOperationScrapDetailJoins(details);
        addPackOperationScrap();
    }

    /**
     * 添加包材报废申请
     */
    public void addPackOperationScrap() {
        getView().startProgress(true);
        addDisposable(JndStorageApi.addPackOperationScrap(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData responseData = new ResponseData(response.body(), AddPackOperationScrapOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    // Posts FragmentResult code 806 on the default EventBus, then passes the new
                    // record's id under the key "id" to the detail screen.
                    EventBus.getDefault().post(new FragmentResult(806));
                    AddPackOperationScrapOut out = (AddPackOperationScrapOut) responseData.getData();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", out.getId());
                    getView().jumpInPackScrapDetail(bundle);
                }
            }
        }));
    }

    private void handleTableData() {
        if (ListUtils.isNullOrEmpty(mPackGrants)) {
            getView().showTable(null);
            return;
        }
        String unitName = "";
        for (int i = 0; i < mPackGrants.size(); i++) {
            // Column headers use the first grant's unit name; sort gets the 1-based row position,
            // e.g. the second grant shows 2.
            unitName = mPackGrants.get(0).getUnitName();
            mPackGrants.get(i).setSort(i + 1);
        }
        Column columnSort = new Column("序号", "sort");
        Column columnPackId = new Column("包材编号", "basicPackCode");
        Column columnName = new Column("包材名", "basicPackName");
        Column columnSpecification = new Column("规格", "specification");
        Column columnBatch = new Column("回料批号", "batchCode");
        Column columnQuantity = new Column(String.format("发料数量(%s)", unitName), "issueQuantity");
        Column columnRemain = new Column(String.format("灌装剩余数量(%s)", unitName), "residueQuantity");
        Column columnCheck = new Column("选择", "isCheck");

        columnPackId.setWidth(136);
        columnName.setWidth(210);
        columnSpecification.setWidth(171);
        columnBatch.setWidth(167);
        columnQuantity.setWidth(119);
        columnRemain.setWidth(155);

        // The checkbox state is read from mPackGrants by row position, so the row indexes of the
        // drawn table and of the model line up; getEnable keeps every box clickable.
        CheckBoxDrawFormat format = new CheckBoxDrawFormat(BaseApp.getInstance(), 63) {
            @Override
            protected boolean isCheck(Object t, String value, int position) {
                final PackGrant packGrant = mPackGrants.get(position);
                return packGrant.isCheck();
            }

            @Override
            public boolean getEnable(Object t, String value, int position) {
                return true;
            }
        };
        columnCheck.setDrawFormat(format);
        // A click toggles that grant, redraws and rebuilds list, without reporting any select-all
        // state to the view.
        columnCheck.setOnColumnItemClickListener((column, value, o, position) -> {
            mPackGrants.get(position).setCheck(!mPackGrants.get(position).isCheck());
            getView().showTable(mTableData);
            resetList();
        });

        // The listener reads mTableData only at click time, after this assignment, so it redraws
        // the table built here.
        mTableData = new TableData("", mPackGrants, columnSort, columnPackId,
                columnName, columnSpecification, columnBatch, columnQuantity,
                columnRemain, columnCheck);
        getView().showTable(mTableData);
    }

    private void resetList() {
        list.clear();
        // Guards a failed or null grant load, so the view still receives an empty list.
        if (mPackGrants != null) {
            for (PackGrant grant : mPackGrants) {
                if (grant.isCheck()) {
                    list.add(grant);
                }
            }
        }
        getView().setList(list);
    }

    @Override
    public Boolean checkData(ChooseBaseBean bean) {
        // The reason, department and selection checks all run, so several errors can show
        // together; the quantity loop returns at the first row with no quantity.
        Boolean flag = true;
        if (TextUtils.isEmpty(mJoin.getReason())) {
            getView().showReasonError();
            flag = false;
        }
        // A null bean means no department has been picked yet.
        if (bean == null) {
            getView().showDepartmentError();
            flag = false;
        }

        int num = 0;
        if (mPackGrants != null) {
            for (PackGrant grant : mPackGrants) {
                if (grant.isCheck()) {
                    num++;
                }
            }
        }
        if (num == 0) {
            getView().showMessage("请勾选要报废的包材");
            flag = false;
        }
        // Only checked grants are in list; an entered "0" parses to 0 and is rejected like an
        // empty entry.
        for (PackGrant grant : list) {
            if (TextUtils.isEmpty(grant.getQuantityStr()) || grant.getQuantity() == 0) {
                getView().showMessage("请输入报废数量");
                return false;
            }
        }
        return flag;
    }

    @Override
    public void getOrderProductionFillingById(Long dataId) {
        getView().startProgress(true);
        addDisposable(JndProduceApi.getOrderProductionFillingById(dataId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData data = new ResponseData(response.body(), GetOrderProductionFillingByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    GetOrderProductionFillingByIdOut out = (GetOrderProductionFillingByIdOut) data.getData();
                    setJoinInfo(out);
                }
            }
        }));
    }

    private void setJoinInfo(GetOrderProductionFillingByIdOut out) {
        mJoin.setDataId(out.getId());
        mJoin.setOrderId(out.getOrderId());
        mJoin.setOrderCode(out.getOrderCode());
        mJoin.setOrderName(out.getOrderName());
        // Marks the request with the filling pack type, the same one used when loading grants.
        mJoin.setPackType(AddPackType.FILLING.status);
        mJoin.setOrganizationId(out.getOrganizationId());
        mJoin.setDepartment(out.getOrganizationName());
    }

    @Override
    public JndEditTextView.OnTextChange onTextChange() {
        // The view calls the returned listener on each edit; it stores the full current text as
        // the reason and ignores start, before and count.
        return (text, start, before, count) -> {
            mJoin.setReason(text);
        };
    }

    @Override
    public void setText(Integer pos, String quantity) {
        // pos indexes list: with grants A, B, C and only A and C checked, setText(1, "4") sets C
        // to 4; an empty string clears the text but keeps the old number, and non-integer text
        // makes Integer.valueOf throw NumberFormatException.
        if (pos < list.size()) {
            list.get(pos).setQuantityStr(quantity);
            if (!TextUtils.isEmpty(quantity)) {
                list.get(pos).setQuantity(Integer.valueOf(quantity));
            }
        }
    }

    /**
     * 获取责任部门
     */
    @Override
    public void getDepartment(boolean toast) {
        // Uses the view's loading indicator rather than the progress dialog used by the other
        // requests.
        getView().showLoading(true);
        addDisposable(JndSystemApi.getAllResponsibleCompanyOrganization(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData responseData = new ResponseData(response.body(), GetAllResponsibleCompanyOrganizationOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    handleDepartment((GetAllResponsibleCompanyOrganizationOut) responseData.getData());
                    // The view is updated first, and the 暂无数据 message appears only when toast is
                    // true and no departments were returned.
                    if (ListUtils.isNullOrEmpty(((GetAllResponsibleCompanyOrganizationOut) responseData.getData()).getGetAllResponsibleCompanyOrganizationDetailOuts())) {
                        if (toast) {
                            getView().showMessage("暂无数据");
                        }
                    }
                }
            }
        }));
    }

    private void handleDepartment(GetAllResponsibleCompanyOrganizationOut out) {
        // This local list hides the field of the same name, so building the department options
        // leaves the checked grants untouched.
        List<ChooseBaseBean> list = new ArrayList<>();
        List<GetAllResponsibleCompanyOrganizationDetailOut> GetAllResponsibleCompanyOrganizationDetailOuts = out.getGetAllResponsibleCompanyOrganizationDetailOuts();
        if (!ListUtils.isNullOrEmpty(GetAllResponsibleCompanyOrganizationDetailOuts)) {
            for (GetAllResponsibleCompanyOrganizationDetailOut detailOut : GetAllResponsibleCompanyOrganizationDetailOuts) {
                list.add(new ChooseBaseBean(detailOut.getName(), detailOut.getId()));
            }
            // The 无责任部门 option with id 0 is added after the real departments, and only when at
            // least one was returned; an empty response gives the view an empty list.
            list.add(new ChooseBaseBean("无责任部门", 0L));
        }
        getView().setDepartment(list);
    }
}
