/*
 * Drives a screen for receiving replacement packaging for scrapped filling pack operations. It
 * loads a filling production record into the request header. It fetches scrap orders and pack
 * stock that are not yet received and shows the orders as a checkable table. Each checkbox toggle
 * rebuilds a second table that merges the chosen orders' details per pack and attaches stock
 * levels. checkData gates submission, and onSignatureSuccess finishes the shared request object
 * and posts it. The presenter's state is mJoin, mList, scrapDetails and mPackStorageList; the
 * header load and the list load must both finish before the signature step.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.format.bg.ICellBackgroundFormat;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.annotate.produce.AddPackType;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.out.GetOrderProductionFillingByIdOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddPackReceiveDetailJoin;
import com.drarovia.api.storage.in.AddScrapPackReceiveJoin;
import com.drarovia.api.storage.out.AddScrapPackReceiveOut;
import com.drarovia.api.storage.out.GetAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut;
import com.drarovia.api.storage.out.PackOperationScrap;
import com.drarovia.api.storage.out.PackOperationScrapDetail;
import com.drarovia.api.storage.out.PackStorage;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.filling.contract.IAddInPackReceiveContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.resources.view.TableView;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AddInPackReceivePresenterImpl extends BasePresenterImpl<IAddInPackReceiveContract.View> implements IAddInPackReceiveContract.Presenter {
    /**
     * Request body filled in two stages: setJoinInfo sets the header from the production record,
     * and onSignatureSuccess later adds the signature, the selected order ids and the detail rows.
     */
    private final AddScrapPackReceiveJoin mJoin = new AddScrapPackReceiveJoin();
    /**
     * Stock records from the list query, appended with addAll and used only to copy
     * residueQuantity onto merged detail rows by basicPackId.
     */
    private final List<PackStorage> mPackStorageList = new ArrayList<>();
    /**
     * Scrap orders shown in the first table, replaced by reference from the response; their check
     * flags are the selection that checkData and onSignatureSuccess read.
     */
    private List<PackOperationScrap> mList = new ArrayList<>();
    /**
     * Merged detail rows for the checked orders; the same list instance is handed to the pick
     * table, cleared and refilled on each toggle, and read again at validation and submit time.
     */
    List<PackOperationScrapDetail> scrapDetails = new ArrayList<>();
    @Override
    public void getOrderProductionFillingById(Long id) {
        getView().startProgress(true);
        addDisposable(JndProduceApi.getOrderProductionFillingById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetOrderProductionFillingByIdOut>responseData=new ResponseData<>(response.body(), GetOrderProductionFillingByIdOut.class);
                if(responseData.getCode()==200){
                    if(responseData.getData()!=null){
                        GetOrderProductionFillingByIdOut getOrderProductionFillingByIdOut=responseData.getData();
                        setJoinInfo(getOrderProductionFillingByIdOut);
                    }
                }
            }
        }));
    }

    /**
     * Copies order and organization fields into the request; type 1 and pack type 0 are fixed
     * here, and department takes the organization name.
     */
    private void setJoinInfo(GetOrderProductionFillingByIdOut out){
        mJoin.setDataId(out.getId());
        mJoin.setOrderId(out.getOrderId());
        mJoin.setOrderCode(out.getOrderCode());
        mJoin.setOrderName(out.getOrderName());
        mJoin.setType(1);
        mJoin.setPackType(0);
        mJoin.setOrganizationId(out.getOrganizationId());
        mJoin.setDepartment(out.getOrganizationName());
    }
    @Override
    // 根据数据ID和包材类型查询未领取的包材报废单和包材库存记录
    public   void  getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType(Long dataId){
        getView().startProgress(true);
        // The pack type sent is the FILLING status from AddPackType, so only filling scrap orders
        // and stock come back.
        addDisposable(JndStorageApi.getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType(dataId, AddPackType.FILLING.status, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut>responseData=new ResponseData<>(response.body(), GetAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut.class);
                if(responseData.getCode()==200){
                    if(responseData.getData()!=null){
                        GetAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut getAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut=responseData.getData();
                        mList= getAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut.getPackOperationScraps();
                        // The order table is built before stock is stored, which is enough because
                        // residue values are only read when a checkbox click triggers
                        // setReceiveDetailTable.
                        handlePackOperationScrapTableData(mList);
                        mPackStorageList.addAll(getAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut.getPackStorages());
                    }
                }
            }
        }));
    }
    /**
     * Shows a null table for a null or empty list; otherwise calls init on each order and numbers
     * the rows from 1 before building the columns.
     */
    private void handlePackOperationScrapTableData(final List<PackOperationScrap> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showScrapTable(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PackOperationScrap packOperationScrap = list.get(i);
            packOperationScrap.init();
            packOperationScrap.setSort(i + 1);
        }
        Column<PackOperationScrap> sort = new Column<>("序号", "sort");
        Column<PackOperationScrap> code = new Column<>("报废单号", "code");
        Column<PackOperationScrap> createDateStr = new Column<>("报废日期", "createDateStr");
        Column<PackOperationScrap> reason = new Column<>("报废原因", "reason");
        Column<PackOperationScrap> isCheck = new Column<>("选择", "isCheck");
        code.setWidth(276);
        createDateStr.setWidth(312);
        reason.setWidth(363);
        // The checkbox state is read from the backing list by row position, and every row stays
        // enabled.
        isCheck.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance(), 71.0F) {
            @Override
            protected boolean isCheck(Object t, String content, int position) {
                return list.get(position).isCheck();
            }

            @Override
            public boolean getEnable(Object t, String s, int position) {
                return true;
            }
        });
        // A click flips that order's flag and rebuilds the whole detail table from all orders, so
        // the pick table always reflects the current selection.
        isCheck.setOnColumnItemClickListener((column, value, s, position) -> {
            list.get(position).setCheck(!list.get(position).isCheck());
            setReceiveDetailTable(list);
        });
        TableData<PackOperationScrap> tableData = new TableData<>("", list,
                sort, code, createDateStr, reason, isCheck);
        getView().showScrapTable(tableData);
    }

    /**
     * Rebuilds the pick table by summing scrap quantities per basicPackId across checked orders.
     * For example, order A with pack 5 ×10 and order B with pack 5 ×4 and pack 7 ×2 give two rows:
     * pack 5 at 14 and pack 7 at 2. Null list, no checked order or no details all show a null
     * table.
     */
    private void setReceiveDetailTable(List<PackOperationScrap> list) {
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showPickTableData(null);
            return;
        }
        List<PackOperationScrap> packOperationScraps = new ArrayList<>();
        for (PackOperationScrap item : list) {
            if (item.isCheck()) {
                try {
                    // Works on clones so that later summing never changes the scrapQuantity held
                    // by the orders themselves.
                    packOperationScraps.add((PackOperationScrap) item.clone());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        if (packOperationScraps.size() == 0) {
            getView().showPickTableData(null);
            return;
        }

        // Starts the merge from nothing each time, so unchecking an order removes its quantities.
        scrapDetails.clear();
        for (PackOperationScrap item : packOperationScraps) {
            if (ListUtils.isNullOrEmpty(item.getPackOperationScrapDetails())) {
                continue;
            }
            for (PackOperationScrapDetail item2 : item.getPackOperationScrapDetails()) {
                // The first detail is added directly because the matching loop below would not run
                // on an empty list.
                if (scrapDetails.size() == 0) {
                    try {
                        scrapDetails.add((PackOperationScrapDetail) item2.clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // Adds to a matching pack row if one exists; a detail is appended as a new row
                // only after the last row has been checked without a match.
                for (PackOperationScrapDetail item3 : scrapDetails) {
                    if (item3.getBasicPackId().equals(item2.getBasicPackId())) {
                        item3.setScrapQuantity(item3.getScrapQuantity() + item2.getScrapQuantity());
                        break;
                    } else if (scrapDetails.size() - 1 == scrapDetails.indexOf(item3)) {
                        try {
                            scrapDetails.add((PackOperationScrapDetail) item2.clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                        // stop iterating: the list was just modified
                        break;
                    }
                }
            }
        }

        if (scrapDetails.size() == 0) {
            getView().showPickTableData(null);
        } else {
            // Fills residue from the stock record with the same basicPackId; if several match, the
            // last one wins, and with none the cloned value stays.
            for (PackOperationScrapDetail item : scrapDetails) {
                for (PackStorage item2 : mPackStorageList) {
                    if (item.getBasicPackId().equals(item2.getBasicPackId())) {
                        item.setResidueQuantity(item2.getResidueQuantity());
                    }
                }
            }
            // Renumbers the merged rows from 1 for the sort column.
            for (int i = 0; i < scrapDetails.size(); i++) {
                PackOperationScrapDetail item = scrapDetails.get(i);
                item.setSort(i + 1);
            }

            Column<PackOperationScrapDetail> sort = new Column<>("序号", "sort");
            Column<PackOperationScrapDetail> code = new Column<>("包材编号", "basicPackCode");
            Column<PackOperationScrapDetail> basicPackName = new Column<>("包材名", "basicPackName");
            Column<PackOperationScrapDetail> specification = new Column<>("规格", "specification");
            // The demand column shows the merged scrapQuantity.
            Column<PackOperationScrapDetail> needQuantity = new Column<>("需求数量" + "", "scrapQuantity");
            Column<PackOperationScrapDetail> residueQuantity = new Column<>("库存数量" + "", "residueQuantity");
            code.setWidth(201);
            basicPackName.setWidth(252);
            specification.setWidth(267);
            needQuantity.setWidth(147);
            residueQuantity.setWidth(151);
            TableData<PackOperationScrapDetail> tableData = new TableData<>("", scrapDetails,
                    sort, code, basicPackName, specification, needQuantity, residueQuantity);
            getView().showPickTableData(tableData);
        }
    }


    @Override
    public void showLoading(Boolean show) {
        if (Boolean.TRUE.equals(show)) {
            getView().startProgress(true);
        } else {
            getView().closeProgress();
        }
    }

    @Override
    public Boolean checkData() {
        Boolean result=false;
        int count=0;
        for(int i=0;i<mList.size();i++){
            if(mList.get(i).isCheck()){
                count+=1;
            }
        }
        if(count==0){
            getView().showMessage("请勾选报废单");
            return result;
        }
        for(PackOperationScrapDetail item:scrapDetails){
            if(item.getResidueQuantity()==null||item.getResidueQuantity()==0){
                getView().showMessage("库存不足");
                return result;
            }
        }
        result=true;
        return result;
    }

    @Override
    public void onSignatureSuccess(String url) {
        mJoin.setSignatureImg(url);
        List<Long>ids=new ArrayList<>();
        for(PackOperationScrap item:mList){
            if(item.isCheck()){
                ids.add(item.getId());
            }
        }
        mJoin.setOperationScrapIds(ids);
        List<AddPackReceiveDetailJoin>addPackReceiveDetailJoins=new ArrayList<>();
        for(PackOperationScrapDetail item:scrapDetails){
            AddPackReceiveDetailJoin addPackReceiveDetailJoin=new AddPackReceiveDetailJoin();
            addPackReceiveDetailJoin.setAssortType(item.getAssortType());
            addPackReceiveDetailJoin.setBasicPackId(item.getBasicPackId());
            addPackReceiveDetailJoin.setBasicPackCode(item.getBasicPackCode());
            addPackReceiveDetailJoin.setBasicPackType(item.getBasicPackType());
            addPackReceiveDetailJoin.setBasicPackName(item.getBasicPackName());
            addPackReceiveDetailJoin.setPacktypeId(item.getPacktypeId());
            addPackReceiveDetailJoin.setPacktypeName(item.getPacktypeName());
            addPackReceiveDetailJoin.setSpecification(item.getSpecification());
            addPackReceiveDetailJoin.setUnit(item.getUnit());
            addPackReceiveDetailJoin.setUnitName(item.getUnitName());
            addPackReceiveDetailJoin.setNeedQuantity(item.getScrapQuantity());
            addPackReceiveDetailJoins.add(addPackReceiveDetailJoin);
        }
        mJoin.setPackReceiveDetailJoins(addPackReceiveDetailJoins);
        addScrapPackReceive();
    }
    /**
     * Posts mJoin; on a 200 response with data, passes the new record id under the key "id" to the
     * detail screen.
     */
    private void addScrapPackReceive(){
        getView().startProgress(true);
        addDisposable(JndStorageApi.addScrapPackReceive(mJoin, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<AddScrapPackReceiveOut>responseData=new ResponseData<>(response.body(), AddScrapPackReceiveOut.class);
                if(responseData.getCode()==200){
                    if(responseData.getData()!=null){
                        AddScrapPackReceiveOut addScrapPackReceiveOut=responseData.getData();
                        Bundle mBundle = new Bundle();
                        mBundle.putLong("id", addScrapPackReceiveOut.getId());
                        getView().jumpPackReceiveDetail(mBundle);
                    }
                }
            }
        }));
    }
    @Override
    public  ICellBackgroundFormat<CellInfo> contentCellBackgroundFormat(TableView tableView) {
        return new BaseCellBackgroundFormat<CellInfo>() {
            @Override
            public int getBackGroundColor(CellInfo cellInfo) {
                List<PackOperationScrapDetail> items=(List<PackOperationScrapDetail>)tableView.getItems();
                if(items!=null&&items.size()>0) {
                    if (items.get(cellInfo.row).getResidueQuantity()==null||items.get(cellInfo.row).getResidueQuantity() == 0) {
                        return ContextCompat.getColor(tableView.getContext(),
                                SkinUtil.getInstance().getColorResourceName(tableView.getContext(), R.color.inventory_shortage));
                    }
                    if (items.get(cellInfo.row).getResidueQuantity() < items.get(cellInfo.row).getScrapQuantity()) {
                        return ContextCompat.getColor(tableView.getContext(),
                                SkinUtil.getInstance().getColorResourceName(tableView.getContext(), R.color.inventory_shortage));
                    }
                }
                // Striping applies when there are no items or the row's stock covers its demand.
                if(cellInfo.row % 2 == 0){
                    return ContextCompat.getColor(tableView.getContext(),
                            SkinUtil.getInstance().getColorResourceName(tableView.getContext(),R.color.formBgColor3));
                }else{
                    return ContextCompat.getColor(tableView.getContext(),
                            SkinUtil.getInstance().getColorResourceName(tableView.getContext(),R.color.formBgColor));
                }
            }
        };
    }
}
