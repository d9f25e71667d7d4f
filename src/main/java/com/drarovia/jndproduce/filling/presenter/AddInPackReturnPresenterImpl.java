/*
 * Builds and submits a pack return request for a filling record. One server call copies the
 * record's order and organization into mJoin. A second loads the grants that still have remaining
 * quantity for the order; they appear in a table with a checkbox column, and the checked ones are
 * copied into mList, where the view enters quantities. checkData validates the reason, the
 * selection and the quantities. After the signature upload, onSignatureSuccess turns the checked
 * grants into request details and posts them. mJoin, mPackGrants and mList are shared state that
 * each callback updates in place.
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
import com.drarovia.api.produce.in.AddPackReturnDetailJoin;
import com.drarovia.api.produce.in.AddPackReturnJoin;
import com.drarovia.api.produce.out.AddPackReturnOut;
import com.drarovia.api.produce.out.GetOrderProductionFillingByIdOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackTypeOut;
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.IAddInPackReturnContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加回料申请
 */
public class AddInPackReturnPresenterImpl extends BasePresenterImpl<IAddInPackReturnContract.View> implements IAddInPackReturnContract.Presenter {

    /**
     * Checked subset of mPackGrants in table order, rebuilt by resetList; the view's quantity rows
     * index into it, and onSignatureSuccess turns each entry into one return detail.
     */
    private final List<PackGrant> mList;
    /**
     * Request body filled in stages: header fields from setJoinInfo, reason from onTextChange,
     * then signature, receive ids and details from onSignatureSuccess.
     */
    private final AddPackReturnJoin mJoin;
    private TableData mTableData;
    /**
     * Replaced on each successful grant load and read by row position from the table's checkbox
     * format and click listener; null until the first load succeeds, so checkData, selectAll and
     * onSignatureSuccess need a load first.
     */
    private List<PackGrant> mPackGrants;

    public AddInPackReturnPresenterImpl() {
        mList = new ArrayList<>();
        mJoin = new AddPackReturnJoin();
    }

    @Override
    public void getOrderProductionFillingById(Long dataId) {
        getView().startProgress(true);
        addDisposable(JndProduceApi.getOrderProductionFillingById(dataId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData data = new ResponseData(response.body(), GetOrderProductionFillingByIdOut.class);
                // Only a 200 code with a payload updates mJoin; any other response leaves the
                // header fields as they were.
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
        // The type is the filling pack type, the same one used when grants are loaded.
        mJoin.setType(AddPackType.FILLING.status);
        mJoin.setOrganizationId(out.getOrganizationId());
        mJoin.setDepartment(out.getOrganizationName());
    }

    @Override
    public void showLoading(Boolean visible) {
        getView().showLoading(visible);
    }

    @Override
    public Boolean checkData() {
        // The reason and selection checks both run before returning, so both errors can show at
        // once; the quantity loop below instead stops at the first row with no quantity.
        Boolean flag = true;
        if (TextUtils.isEmpty(mJoin.getReason())) {
            getView().showReasonError();
            flag = false;
        }
        int num = 0;
        for (PackGrant grant : mPackGrants) {
            if (grant.isCheck()) {
                num++;
            }
        }
        if (num == 0) {
            getView().showMessage("请勾选要退料的包材");
            flag = false;
        }
        // mList holds only checked grants, so unchecked rows need no quantity; an entered "0"
        // parses to 0 and is rejected like an empty entry.
        for (PackGrant grant : mList) {
            if (TextUtils.isEmpty(grant.getQuantityStr()) || grant.getQuantity() == 0) {
                getView().showMessage("请输入退料数量");
                return false;
            }
        }
        return flag;
    }

    @Override
    public void onTextChange(String text) {
        mJoin.setReason(text);
    }

    @Override
    public void setText(Integer pos, String quantityStr) {
        // pos indexes mList, not mPackGrants: with grants A, B, C and only B and C checked,
        // setText(1, "5") sets C's quantity to 5; a pos past the end is ignored.
        if (pos < mList.size()) {
            mList.get(pos).setQuantityStr(quantityStr);
            // An empty string clears quantityStr but keeps the last parsed quantity, so checkData
            // rejects the row by its empty text; Integer.valueOf accepts only an integer string
            // and throws NumberFormatException otherwise.
            if (!TextUtils.isEmpty(quantityStr)) {
                mList.get(pos).setQuantity(Integer.valueOf(quantityStr));
            }
        }
    }

    /**
     * 全选
     */
    @Override
    public void selectAll(Boolean isSelectAll) {
        for (int i = 0; i < mPackGrants.size(); i++) {
            mPackGrants.get(i).setCheck(isSelectAll);
        }
        // Rebuilding the table redraws the checkboxes from the new flags, and resetList then
        // refreshes the quantity rows to match.
        handleTableData();
        resetList();
    }

    @Override
    public void onSignatureSuccess(String photoUrl) {
        mJoin.setSignatureImg(photoUrl);
        // 处理包材
        List<Long> ids = new ArrayList<>();
        // Receive ids come from the checked grants in mPackGrants, while details come from mList;
        // both are the same set because resetList runs after every change to the checks.
        for (PackGrant receive : mPackGrants) {
            if (receive.isCheck()) {
                ids.add(receive.getPackReceiveId());
            }
        }
        mJoin.setPackReceiveIds(ids);

        List<AddPackReturnDetailJoin> details = new ArrayList<>();
        for (PackGrant grant : mList) {
            AddPackReturnDetailJoin detail = new AddPackReturnDetailJoin();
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
            // Sends the quantity last parsed by setText.
            detail.setReturnQuantity(grant.getQuantity());
            details.add(detail);
        }
        mJoin.setPackReturnDetailJoins(details);
        addPackReturn();
    }

    /**
     * 添加退料申请
     */
    private void addPackReturn() {
        getView().startProgress(true);
        addDisposable(JndStorageApi.addPackReturn(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData responseData = new ResponseData(response.body(), AddPackReturnOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    // Posts FragmentResult code 806 on the default EventBus before opening the new
                    // record's detail screen, whose id goes in the Bundle under the key "id".
                    EventBus.getDefault().post(new FragmentResult(806));
                    AddPackReturnOut out = (AddPackReturnOut) responseData.getData();
                    Bundle bundle = new Bundle();
                    bundle.putLong("id", out.getId());
                    getView().jumpPackReturnDetail(bundle);
                }
            }
        }));
    }

    /**
     * 已发包材领用单详情
     */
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
                    // A null grant list becomes an empty one, so the later loops over mPackGrants
                    // run zero times.
                    mPackGrants = out.getPackGrants() != null ? out.getPackGrants() : new ArrayList<>();
                    handleTableData();
                    resetList();
                }
            }
        }));
    }

    private void resetList() {
        // The same list instance is cleared and refilled, so the view is handed one object whose
        // contents change.
        mList.clear();
        for (PackGrant grant : mPackGrants) {
            if (grant.isCheck()) {
                mList.add(grant);
            }
        }
        getView().setList(mList);
    }

    private void handleTableData() {
        // An empty result shows no table and leaves mTableData as it was.
        if (ListUtils.isNullOrEmpty(mPackGrants)) {
            getView().showTable(null);
            return;
        }
        String unitName = "";
        for (int i = 0; i < mPackGrants.size(); i++) {
            // Column headers use the first grant's unit name; each row's sort is its 1-based
            // position, e.g. the third grant shows 3.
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

        // isCheck reads the flag from mPackGrants by row position, so the drawn box follows the
        // model rather than the cell text; getEnable keeps every box clickable.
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
        columnCheck.setOnColumnItemClickListener((column, value, o, position) -> {
            // Toggles the clicked row, redraws, then rebuilds mList; select-all is set true only
            // when every grant is checked, e.g. 3 of 3, and false for 0 to 2 of 3.
            mPackGrants.get(position).setCheck(!mPackGrants.get(position).isCheck());
            getView().showTable(mTableData);
            resetList();
            if (mList.size() > 0) {
                if (mList.size() == mPackGrants.size()) {
                    getView().setAdapterSelectAll(true);
                } else {
                    getView().setAdapterSelectAll(false);
                }
            } else {
                getView().setAdapterSelectAll(false);
            }
        });

        // The click listener reads mTableData only when a click happens, after this assignment, so
        // it redraws the table built here.
        mTableData = new TableData("", mPackGrants, columnSort, columnPackId,
                columnName, columnSpecification, columnBatch, columnQuantity,
                columnRemain, columnCheck);
        getView().showTable(mTableData);
    }

}
