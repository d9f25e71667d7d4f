/*
 * Drives a screen that records a packing-material scrap for one order, following the same load,
 * select, validate and submit flow as the return presenter. getDetail fills a checkbox table with
 * the order's remaining pack grants. Table clicks rebuild mRecyclerList from the checked rows, and
 * checkData validates that selection before onSignatureSuccess posts an AddPackOperationScrapJoin.
 * A successful grant load also triggers getDepartment(false). handleDepartment turns the fetched
 * organizations into ChooseBaseBean options for the view, and the one the user picks reaches
 * onSignatureSuccess as the duty organization. Here table clicks only toggle and rebuild the
 * selection; they do not update any button tips.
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
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddPackOperationScrapDetailJoin;
import com.drarovia.api.storage.in.AddPackOperationScrapJoin;
import com.drarovia.api.storage.out.GetAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackTypeOut;
import com.drarovia.api.storage.out.PackGrant;
import com.drarovia.api.storage.out.PackOperationScrap;
import com.drarovia.api.system.JndSystemApi;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationDetailOut;
import com.drarovia.api.system.out.GetAllResponsibleCompanyOrganizationOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IAddPackScrapContract;
import com.drarovia.resources.view.choose.ChooseBaseBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AddPackScrapPresenterImpl extends BasePresenterImpl<IAddPackScrapContract.View> implements IAddPackScrapContract.Presenter {

    private String mOrName;
    private String mOrderCode;
    private long mOrderId;
    /**
     * Last successful grant response. Nothing else in this class reads it after handleTableData
     * receives its list.
     */
    private ResponseData<GetAllResidueQuantityGreaterThanZeroPackGrantByOrderIdAndPackTypeOut> mData;
    /**
     * Checked rows, sharing PackGrant instances with the table list. buildJoin reads them and
     * sends their realReturnNumber as the scrap quantity.
     */
    private List<PackGrant> mRecyclerList = new ArrayList<>();

    private long mOrId;
    private String mOrderName;
    private long mOrderPackingId;

    /**
     * Order context, read only by buildJoin.
     */
    public AddPackScrapPresenterImpl(long mOrderId, String mOrName, long mOrId, String mOrderCode, String mOrderName, long mOrderPackingId) {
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
            getView().showMessage("请选择需要报废的包材");
            getView().scrollToTable();
            return false;
        }
        for (int i = 0; i < mRecyclerList.size(); i++) {
            PackGrant packGrant = mRecyclerList.get(i);
            Integer realReturnNumber = packGrant.getRealReturnNumber();
            // Testing for null before comparing with 0 avoids the NullPointerException that
            // unboxing a null Integer would throw.
            if(realReturnNumber == null){
                getView().showMessage("报废数量不能为空");
                getView().scrollToPosition(i);
                return false;
            }
            if(realReturnNumber == 0){
                getView().showMessage("报废数量不能为0");
                getView().scrollToPosition(i);
                return false;
            }
        }

        return true;
    }


    @Override
    public void onSignatureSuccess(String paths, String note, ChooseBaseBean mChooseBaseBean) {
        getView().showLoading(true);

        AddPackOperationScrapJoin addPackOperationScrapJoin = new AddPackOperationScrapJoin();
        buildJoin(addPackOperationScrapJoin);
        addPackOperationScrapJoin.setSignatureImg(paths);
        addPackOperationScrapJoin.setDutyOrganizationName(mChooseBaseBean.getSingleChooseName());
        addPackOperationScrapJoin.setDutyOrganizationId(mChooseBaseBean.getSingleChooseId());
        addPackOperationScrapJoin.setReason(note);

        addDisposable(
                JndStorageApi.addPackOperationScrap(addPackOperationScrapJoin, new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<PackOperationScrap> responseData = new ResponseData<>(response.body(), PackOperationScrap.class);
                        if(responseData.getCode() == 200){
                            getView().showMessage("报废成功");
                            Bundle bundle = new Bundle();
                            bundle.putLong("id", responseData.getData().getId());
                            getView().jumpDetail(bundle);
                        }
                    }
                })
        );
    }

    /**
     * Header fields come from the constructor, with packType 1, the same value getDetail queries
     * with. One detail entry and one packReceiveId are added per selected row, in selection order.
     * grantId is the row's own id, and scrapQuantity is the realReturnNumber that checkData
     * checked.
     */
    private void buildJoin(AddPackOperationScrapJoin addPackOperationScrapJoin) {
        addPackOperationScrapJoin.setDepartment(mOrName);
        addPackOperationScrapJoin.setOrderCode(mOrderCode);
        addPackOperationScrapJoin.setOrderId(mOrderId);
        addPackOperationScrapJoin.setOrderName(mOrderName);
        addPackOperationScrapJoin.setPackType(1);
        addPackOperationScrapJoin.setOrganizationId(mOrId);
        addPackOperationScrapJoin.setDataId(mOrderPackingId);

        List<AddPackOperationScrapDetailJoin> packOperationScrapDetailJoins = new ArrayList<>();
        List<Long> packReceiveIds = new ArrayList<>();
        for (PackGrant mRecyclerDatum : mRecyclerList) {
            packReceiveIds.add(mRecyclerDatum.getPackReceiveId());
            AddPackOperationScrapDetailJoin addPackOperationScrapDetailJoin = new AddPackOperationScrapDetailJoin();
            addPackOperationScrapDetailJoin.setBasicPackCode(mRecyclerDatum.getBasicPackCode());
            addPackOperationScrapDetailJoin.setBasicPackId(mRecyclerDatum.getBasicPackId());
            addPackOperationScrapDetailJoin.setBasicPackName(mRecyclerDatum.getBasicPackName());
            addPackOperationScrapDetailJoin.setBatchCode(mRecyclerDatum.getBatchCode());
            addPackOperationScrapDetailJoin.setGrantId(mRecyclerDatum.getId());
            addPackOperationScrapDetailJoin.setPacktypeId(mRecyclerDatum.getPacktypeId());
            addPackOperationScrapDetailJoin.setPacktypeName(mRecyclerDatum.getPacktypeName());
            addPackOperationScrapDetailJoin.setScrapQuantity(mRecyclerDatum.getRealReturnNumber());
            addPackOperationScrapDetailJoin.setSpecification(mRecyclerDatum.getSpecification());
            addPackOperationScrapDetailJoin.setUnit(mRecyclerDatum.getUnit());
            addPackOperationScrapDetailJoin.setUnitName(mRecyclerDatum.getUnitName());
            addPackOperationScrapDetailJoin.setBasicPackType(mRecyclerDatum.getBasicPackType());
            packOperationScrapDetailJoins.add(addPackOperationScrapDetailJoin);
        }
        addPackOperationScrapJoin.setPackReceiveIds(packReceiveIds);
        addPackOperationScrapJoin.setPackOperationScrapDetailJoins(packOperationScrapDetailJoins);

    }

    /**
     * An empty list shows a null table without initialising any row. Otherwise rows are init()ed
     * and numbered from 1. Each column is bound by the PackGrant field name given as its second
     * argument.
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

        // Checkbox state comes from the shared PackGrant at row index i, so toggling the flag is
        // enough to redraw it.
        chooseColumn.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object o, String s, int i) {
                return list.get(i).isCheck();
            }
        });
        // Flips row i, then rebuilds the selection from the whole list so mRecyclerList stays in
        // table order.
        chooseColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String s, Object o, int i) {
                PackGrant productMonitoringDetail = list.get(i);
                productMonitoringDetail.setCheck(!productMonitoringDetail.isCheck());
                handleRecyclerList(list);
            }
        });


        TableData<PackGrant> productMonitoringDetailTableData = new TableData<>("", list,
                sort,
                packNo, packName, spec, batchNo, back, remaining, chooseColumn);

        getView().showTable(productMonitoringDetailTableData);
    }

    /**
     * Clears and refills mRecyclerList with the checked rows, then passes the same instance to the
     * view.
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
                            getDepartment(false);
                        }
                    }
                })
        );
    }

    @Override
    public void getDepartment(boolean isShowToast) {
        getView().showLoading(true);
        addDisposable(
                JndSystemApi.getAllResponsibleCompanyOrganization(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<GetAllResponsibleCompanyOrganizationOut> responseData = new ResponseData<>(response.body(), GetAllResponsibleCompanyOrganizationOut.class);
                        if(responseData.getCode() == 200 && responseData.getData() != null){
                            handleDepartment(responseData.getData());

                            if(ListUtils.isNullOrEmpty(responseData.getData().getGetAllResponsibleCompanyOrganizationDetailOuts()) && isShowToast){
                                getView().showMessage("暂无数据");
                            }
                        }
                    }
                })
        );
    }

    /**
     * Builds one option per organization, keeping its name and id in response order. An extra
     * option with id 0 is appended only when at least one organization came back. Two
     * organizations give three options, and a null or empty list gives none.
     */
    private void handleDepartment(GetAllResponsibleCompanyOrganizationOut out) {
        List<ChooseBaseBean> list = new ArrayList<>();
        List<GetAllResponsibleCompanyOrganizationDetailOut> getAllResponsibleCompanyOrganizationDetailOuts = out.getGetAllResponsibleCompanyOrganizationDetailOuts();
        if(!ListUtils.isNullOrEmpty(getAllResponsibleCompanyOrganizationDetailOuts)){
            for (GetAllResponsibleCompanyOrganizationDetailOut getAllResponsibleCompanyOrganizationDetailOut : getAllResponsibleCompanyOrganizationDetailOuts) {
                list.add(new ChooseBaseBean(getAllResponsibleCompanyOrganizationDetailOut.getName(), getAllResponsibleCompanyOrganizationDetailOut.getId()));
            }
            list.add(new ChooseBaseBean("无责任部门", 0L));
        }
        getView().setDepartment(list);
    }


}
