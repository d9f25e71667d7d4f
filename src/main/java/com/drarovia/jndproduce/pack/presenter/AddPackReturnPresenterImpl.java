/*
 * Drives a screen that records a packing-material return for one order. getDetail loads the
 * order's pack grants into a checkbox table. Checkbox clicks, selectAll and unSelectAll flip flags
 * on those same PackGrant objects, and handleRecyclerList copies the checked rows into
 * mRecyclerList for the view's second list. checkData validates that selection. onSignatureSuccess
 * then combines it with the constructor's order fields into an AddPackReturnJoin request and, on
 * success, opens the created record. The working order is getDetail, then selection, then
 * checkData, then onSignatureSuccess, because each step reads state the previous one filled.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.in.AddPackReturnDetailJoin;
import com.drarovia.api.produce.in.AddPackReturnJoin;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackTypeOut;
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.api.storage.out.PackReturn;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IAddPackReturnContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AddPackReturnPresenterImpl extends BasePresenterImpl<IAddPackReturnContract.View> implements IAddPackReturnContract.Presenter{

    private String mOrName;
    private String mOrderCode;
    private long mOrderId;
    /**
     * Last successful getDetail response. Its pack grant list is the very list given to the table,
     * so selectAll and unSelectAll change what the table draws by walking it.
     */
    private ResponseData<GetAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackTypeOut> mData;

    /**
     * Checked subset of the table rows, rebuilt from scratch by handleRecyclerList. It holds the
     * same PackGrant instances as mData, so the realReturnNumber values checked by checkData are
     * the ones buildJoin sends.
     */
    private List<PackGrant> mRecyclerList = new ArrayList<>();

    private long mOrId;
    private String mOrderName;
    private long mOrderPackingId;

    /**
     * Only buildJoin reads these values. Nothing is sent when the presenter is built.
     */
    public AddPackReturnPresenterImpl(long mOrderId, String mOrName, long mOrId, String mOrderCode, String mOrderName, long mOrderPackingId) {
        this.mOrderId = mOrderId;
        this.mOrName = mOrName;
        this.mOrderCode = mOrderCode;
        this.mOrId = mOrId;
        this.mOrderName = mOrderName;
        this.mOrderPackingId = mOrderPackingId;
    }

    @Override
    public void showLoading(Boolean isLoading) {
        getView().showLoading(isLoading);
    }

    @Override
    public boolean checkData() {
         if(ListUtils.isNullOrEmpty(mRecyclerList)){
             getView().showMessage("请选择需要退领的包材");
             getView().scrollToTable();
             return false;
         }
         for (int i = 0; i < mRecyclerList.size(); i++) {
             PackGrant packGrant = mRecyclerList.get(i);
             Integer realReturnNumber = packGrant.getRealReturnNumber();
             // The null test must come first, because comparing a null Integer with 0 unboxes it
             // and throws NullPointerException.
             if(realReturnNumber == null){
                 getView().showMessage("退料数量不能为空");
                 getView().scrollToPosition(i);
                 return false;
             }
             if(realReturnNumber == 0){
                 getView().showMessage("退料数量不能为0");
                 getView().scrollToPosition(i);
                 return false;
             }
         }
        return true;
    }

    @Override
    public void onSignatureSuccess(String paths, String note) {
        getView().showLoading(true);

        AddPackReturnJoin addPackReturnJoin = new AddPackReturnJoin();
        buildJoin(addPackReturnJoin);
        addPackReturnJoin.setSignatureImg(paths);
        addPackReturnJoin.setReason(note);

        addDisposable(
                JndStorageApi.addPackReturn(addPackReturnJoin, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<PackReturn> responseData = new ResponseData<>(response.body(), PackReturn.class);
                        if(responseData.getCode() == 200){
                            getView().showMessage("退料成功");
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", responseData.getData().getId());
                            getView().jumpReturnDetail(bundle);
                        }
                    }
                })
        );
    }

    /**
     * Copies the constructor fields onto the header and builds one detail entry per selected row,
     * in mRecyclerList order. packReceiveIds gets one id per row in that same order, so repeated
     * receive ids stay repeated. Each detail's grantId is the row's own id, while packReceiveIds
     * uses its receive id. Its returnQuantity is the realReturnNumber that checkData checked.
     */
    private void buildJoin(AddPackReturnJoin addPackReturnJoin) {
        addPackReturnJoin.setDepartment(mOrName);
        addPackReturnJoin.setOrderCode(mOrderCode);
        addPackReturnJoin.setOrderId(mOrderId);
        addPackReturnJoin.setOrderName(mOrderName);
        // 1 is the same value getDetail passes as the type argument when it loads the grants.
        addPackReturnJoin.setType(1);
        addPackReturnJoin.setOrganizationId(mOrId);
        addPackReturnJoin.setDataId(mOrderPackingId);

        List<AddPackReturnDetailJoin> packReturnDetailJoins = new ArrayList<>();
        List<Long> packReceiveIds = new ArrayList<>();
        for (PackGrant mRecyclerDatum : mRecyclerList) {
            packReceiveIds.add(mRecyclerDatum.getPackReceiveId());
            AddPackReturnDetailJoin addPackReturnDetailJoin = new AddPackReturnDetailJoin();
            addPackReturnDetailJoin.setBasicPackCode(mRecyclerDatum.getBasicPackCode());
            addPackReturnDetailJoin.setBasicPackId(mRecyclerDatum.getBasicPackId());
            addPackReturnDetailJoin.setBasicPackName(mRecyclerDatum.getBasicPackName());
            addPackReturnDetailJoin.setBatchCode(mRecyclerDatum.getBatchCode());
            addPackReturnDetailJoin.setGrantId(mRecyclerDatum.getId());
            addPackReturnDetailJoin.setPacktypeId(mRecyclerDatum.getPacktypeId());
            addPackReturnDetailJoin.setPacktypeName(mRecyclerDatum.getPacktypeName());
            addPackReturnDetailJoin.setReturnQuantity(mRecyclerDatum.getRealReturnNumber());
            addPackReturnDetailJoin.setSpecification(mRecyclerDatum.getSpecification());
            addPackReturnDetailJoin.setUnit(mRecyclerDatum.getUnit());
            addPackReturnDetailJoin.setUnitName(mRecyclerDatum.getUnitName());
            addPackReturnDetailJoin.setBasicPackType(mRecyclerDatum.getBasicPackType());
            packReturnDetailJoins.add(addPackReturnDetailJoin);
        }
        addPackReturnJoin.setPackReceiveIds(packReceiveIds);
        addPackReturnJoin.setPackReturnDetailJoins(packReturnDetailJoins);

    }

    @Override
    public void getDetail(long orderId) {
        getView().startProgress(true);
        addDisposable(
                JndStorageApi.getAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackType(orderId, 1, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().closeProgress();
                        ResponseData<GetAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackTypeOut> responseData = new ResponseData<>(response.body(), GetAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackTypeOut.class);
                        if(responseData.getCode() == 200 && responseData.getData() != null){
                            mData = responseData;
                            handleTableData(mData.getData().getPackGrants());
                        }
                    }
                })
        );
    }


    @Override
    public void selectAll() {
        // Does nothing until getDetail has succeeded and set mData. This is the
        // same list handed to the table, so changing the flags here changes what the checkbox
        // column draws.
        if(mData == null){
            return;
        }
        // The flags are set on the cached list before handleRecyclerList runs, so the rebuilt
        // selection holds every row.
        List<PackGrant> packGrants = mData.getData().getPackGrants();
        if(!ListUtils.isNullOrEmpty(packGrants)){
            for (PackGrant packGrant : packGrants) {
                packGrant.setCheck(true);
            }
        }
        getView().setButtonTips(true);
        handleRecyclerList(packGrants);
    }

    /**
     * Mirrors selectAll. It clears every flag, turns the button tips off and hands the view an
     * emptied mRecyclerList.
     */
    @Override
    public void unSelectAll() {
        List<PackGrant> packGrants = mData.getData().getPackGrants();
        if(!ListUtils.isNullOrEmpty(packGrants)){
            for (PackGrant packGrant : packGrants) {
                packGrant.setCheck(false);
            }
        }
        getView().setButtonTips(false);
        handleRecyclerList(packGrants);
    }

    /**
     * An empty list shows a null table and returns before any row is initialised. Otherwise each
     * row is init()ed and numbered from 1 (the third row gets sort 3). Eight columns are then
     * built. For each, the second argument names the PackGrant field whose value fills its cells,
     * so renaming that field breaks the binding.
     */
    private void handleTableData(List<PackGrant> list){
        if(list.size() == 0){
            getView().showTable(null);
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            PackGrant packGrant = list.get(i);
            packGrant.init();
            packGrant.setSort(i + 1);
        }

        // 列信息
        Column<PackGrant> sort = new Column<>("序号", "sort");
        Column<PackGrant> packNo = new Column<>("包材编号", "basicPackCode");
        Column<PackGrant> packName = new Column<>("包材名", "basicPackName");
        Column<PackGrant> spec = new Column<>("规格", "specification");
        Column<PackGrant> batchNo = new Column<>("回料批号", "batchCode");
        Column<PackGrant> back = new Column<>("发料数量", "issueQuantityStr");
        Column<PackGrant> remaining = new Column<>("包装剩余数量", "residueQuantityStr");
        Column<PackGrant> chooseColumn = new Column<>("选择", "isCheck");

        packNo.setWidth(136);
        packName.setWidth(210);
        spec.setWidth(171);
        batchNo.setWidth(167);
        back.setWidth(119);
        remaining.setWidth(155);
        chooseColumn.setWidth(63);

        // The checkbox reads its state from list by row index i. The drawn box therefore always
        // matches the flag on the shared PackGrant.
        chooseColumn.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object o, String s, int i) {
                return list.get(i).isCheck();
            }
        });
        // Toggles row i and rebuilds the selection. It then scans every row so the select-all tips
        // follow single clicks too. With 3 of 4 rows checked, isAll is false. Once the fourth is
        // checked, it becomes true.
        chooseColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String s, Object o, int i) {
                PackGrant productMonitoringDetail = list.get(i);
                productMonitoringDetail.setCheck(!productMonitoringDetail.isCheck());
                handleRecyclerList(list);
                boolean isAll = true;
                for (PackGrant packGrant : list) {
                    if(!packGrant.isCheck()){
                        isAll = false;
                        break;
                    }
                }
                getView().setButtonTips(isAll);
            }
        });


        TableData<PackGrant> productMonitoringDetailTableData = new TableData<>("", list,
                sort,
                packNo, packName, spec, batchNo, back, remaining, chooseColumn);

        getView().showTable(productMonitoringDetailTableData);
    }

    /**
     * Refills mRecyclerList in table order with the checked rows. The view gets the same list
     * instance every time.
     */
    private void handleRecyclerList(List<PackGrant> list){
        mRecyclerList.clear();
        for (PackGrant packGrant : list) {
            if(packGrant.isCheck()){
                mRecyclerList.add(packGrant);
            }
        }
        getView().setRecyclerList(mRecyclerList);
    }

}
