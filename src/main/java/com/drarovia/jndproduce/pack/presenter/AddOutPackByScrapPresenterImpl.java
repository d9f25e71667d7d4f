/*
 * Loads the not-yet-received scrap records for a packing order, lets the user tick records in a
 * checkbox table, and turns the ticked records into a second table of pack materials to receive.
 * getDetail fills mData and draws the scrap table. Each tick calls handlePickData, which rebuilds
 * mRecyclerList from every ticked record and redraws the pick table. checkData gates on that list
 * being non-empty. onSignatureSuccess then sends the list, the order fields from the constructor
 * and the ticked record ids in one receive request. getDetail must succeed first, because
 * handlePickData and buildJoin read mData without a null check.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.in.AddPackReceiveDetailJoin;
import com.drarovia.api.storage.in.AddScrapPackReceiveJoin;
import com.drarovia.api.storage.out.AddPackReceiveOut;
import com.drarovia.api.storage.out.GetAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut;
import com.drarovia.api.storage.out.PackOperationScrap;
import com.drarovia.api.storage.out.PackOperationScrapDetail;
import com.drarovia.api.storage.out.PackStorage;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.IAddOutPackByScrapContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class AddOutPackByScrapPresenterImpl extends BasePresenterImpl<IAddOutPackByScrapContract.View>
        implements IAddOutPackByScrapContract.Presenter {

    /**
     * Sent as the request's dataId in buildJoin, while mId goes out as orderId.
     */
    private final long mOrderPackingId;
    private final long mId;
    private final String mOrName;
    private final String mOrderCode;
    private final String mOrderName;
    private final long mOrId;
    /**
     * Pack-material rows derived from the ticked scrap records; cleared and refilled on every tick
     * and handed to the receive request as its detail list.
     */
    private List<AddPackReceiveDetailJoin> mRecyclerList = new ArrayList<>();
    /**
     * Null until getDetail gets a 200 response with data.
     */
    private ResponseData<GetAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut> mData;

    public AddOutPackByScrapPresenterImpl(long orderPackingId,
                                          long id,
                                          String orName,
                                          long orId,
                                          String orderCode,
                                          String orderName) {
        mOrderPackingId = orderPackingId;
        mId = id;
        mOrName = orName;
        mOrderCode = orderCode;
        mOrderName = orderName;
        mOrId = orId;
    }

    /**
     * Draws the scrap table; an empty list shows no table (null). Each record is initialised and
     * numbered from 1, so three records get sort 1, 2 and 3.
     */
    private void handleScrapTableData(List<PackOperationScrap> records) {
        if (records.size() == 0) {
            getView().showScrapTable(null);
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            PackOperationScrap record = records.get(i);
            record.init();
            record.setSort(i + 1);
        }
        String title = "";

        //第一列
        final Column<Object> firstColumn = new Column<>("序号", "sort");
        final Column<Object> secondColumn = new Column<>("报废单号", "code");
        Column<Object> thirdColumn = new Column<>("报废日期", "createDateStr");
        Column<Object> fourthColumn = new Column<>("报废原因", "reason");

        final Column<Object> isCheckColumn = new Column<>("操作", "isCheck");

        firstColumn.setWidth(65);
        firstColumn.setMinWidth(65);
        secondColumn.setWidth(180);
        secondColumn.setMinWidth(180);
        thirdColumn.setWidth(180);
        thirdColumn.setMinWidth(180);
        fourthColumn.setWidth(400);
        fourthColumn.setMinWidth(400);

        isCheckColumn.setWidth(65);
        // The checkbox state comes straight from the record at the row position, so the table and
        // the record's check flag cannot drift apart.
        isCheckColumn.setDrawFormat(new CheckBoxDrawFormat(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object t, String value, int position) {
                PackOperationScrap packOperationScrap = records.get(position);
                return packOperationScrap.isCheck();
            }
        });
        // A tap flips the row's flag and then rebuilds the pick table. handlePickData reads the
        // flags through the scrap list held in mData, which getDetail also passed in here as
        // records.
        isCheckColumn.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                PackOperationScrap packOperationScrap = records.get(position);
                packOperationScrap.setCheck(!packOperationScrap.isCheck());
                AddOutPackByScrapPresenterImpl.this.handlePickData();
            }
        });


        TableData<PackOperationScrap> tableData = new TableData<>(title, records, firstColumn, secondColumn, thirdColumn, fourthColumn, isCheckColumn);
        getView().showScrapTable(tableData);
    }

    /**
     * Rebuilds the pick rows from scratch. Every detail of every ticked record becomes one row, so
     * two ticked records with 2 and 3 details give 5 rows. Unticking everything leaves the list
     * empty and hides the pick table.
     */
    private void handlePickData() {
        List<PackOperationScrap> packOperationScraps = mData.getData().getPackOperationScraps();

        mRecyclerList.clear();
        for (int i = 0; i < packOperationScraps.size(); i++) {
            PackOperationScrap packOperationScrap = packOperationScraps.get(i);
            if (packOperationScrap.isCheck()) {
                List<PackOperationScrapDetail> packOperationScrapDetails = packOperationScrap.getPackOperationScrapDetails();
                for (PackOperationScrapDetail packOperationScrapDetail : packOperationScrapDetails) {
                    AddPackReceiveDetailJoin detailJoin = new AddPackReceiveDetailJoin();

                    detailJoin.setUnitName(packOperationScrapDetail.getUnitName());
                    detailJoin.setUnit(packOperationScrapDetail.getUnit());
                    detailJoin.setSpecification(packOperationScrapDetail.getSpecification());
                    detailJoin.setPacktypeName(packOperationScrapDetail.getPacktypeName());
                    detailJoin.setPacktypeId(packOperationScrapDetail.getPacktypeId());
                    detailJoin.setBasicPackName(packOperationScrapDetail.getBasicPackName());
                    detailJoin.setBasicPackId(packOperationScrapDetail.getBasicPackId());
                    detailJoin.setBasicPackCode(packOperationScrapDetail.getBasicPackCode());
                    // The scrap quantity becomes the row's required quantity.
                    detailJoin.setNeedQuantity(packOperationScrapDetail.getScrapQuantity());
                    detailJoin.setAssortType(packOperationScrapDetail.getAssortType());
                    detailJoin.setBasicPackType(packOperationScrapDetail.getBasicPackType());

                    mRecyclerList.add(detailJoin);
                }
            }
        }

        // Fills each row's stock from the first storage entry with the same basicPackId. With
        // storages for ids 5, 7 and 7, a row with id 7 takes the first 7's residue. A row with no
        // match keeps its stock quantity unset.
        List<PackStorage> packStorages = mData.getData().getPackStorages();
        for (AddPackReceiveDetailJoin detailJoin : mRecyclerList) {

            Long basicPackId = detailJoin.getBasicPackId();
            for (PackStorage packStorage : packStorages) {
                if (basicPackId.compareTo(packStorage.getBasicPackId()) == 0) {
                    detailJoin.setStorageQuantity(packStorage.getResidueQuantity());
                    break;
                }
            }
        }

        handlePickTableData(mRecyclerList);
    }

    /**
     * Numbers the rows from 1 and draws the six-column pick table; an empty list shows no table.
     */
    private void handlePickTableData(List<AddPackReceiveDetailJoin> records) {
        if (records.size() == 0) {
            getView().showPickTable(null);
            return;
        }
        for (int i = 0; i < records.size(); i++) {
            AddPackReceiveDetailJoin record = records.get(i);
            record.setSort(i + 1);
        }
        String title = "";

        //第一列
        final Column<Object> firstColumn = new Column<>("序号", "sort");
        final Column<Object> secondColumn = new Column<>("包材编号", "basicPackCode");
        Column<Object> thirdColumn = new Column<>("包材名", "basicPackName");
        Column<Object> fourthColumn = new Column<>("规格", "specification");

        final Column<Object> fifthColumn = new Column<>("需求数量", "needQuantity");
        final Column<Object> sixthColumn = new Column<>("库存数量", "storageQuantity");

        firstColumn.setWidth(65);
        firstColumn.setMinWidth(65);
        secondColumn.setWidth(180);
        secondColumn.setMinWidth(180);
        thirdColumn.setWidth(180);
        thirdColumn.setMinWidth(180);
        fourthColumn.setWidth(200);
        fourthColumn.setMinWidth(200);

        TableData<AddPackReceiveDetailJoin> tableData = new TableData<>(title, records, firstColumn, secondColumn,
                thirdColumn, fourthColumn, fifthColumn, sixthColumn);
        getView().showPickTable(tableData);
    }

    @Override
    public boolean checkData() {
        if (mRecyclerList.size() == 0) {
            getView().showMessage("请先选择报废单");
            return false;
        }
        return true;
    }

    @Override
    public void getDetail(long dataId) {
        getView().startProgress(true);
        addDisposable(JndStorageApi.getAllNotReceiveStatusPackOperationScrapAndPackStorageDetailByDataIdAndPackType(dataId, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData
                        <GetAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut> responseData
                        = new ResponseData<>(
                        response.body(),
                        GetAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut.class);
                int code = responseData.getCode();
                // On a non-200 code or missing data, mData keeps its previous value and no table
                // or signature view is set up.
                if (code == 200 && responseData.getData() !=
                        null) {
                    mData = responseData;
                    GetAllNotReceiveStatusPackOperationScrapAndPackStorageByOrderIdAndPackTypeOut out =
                            mData.getData();

                    handleScrapTableData(out.getPackOperationScraps());
                    getView().initSignatureView();
                }
            }
        }));
    }

    @Override
    public void onSignatureSuccess(String signature) {
        getView().showLoading(true);
        AddScrapPackReceiveJoin join = new AddScrapPackReceiveJoin();
        buildJoin(signature, join);
        addDisposable(JndStorageApi.addScrapPackReceive(join, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<AddPackReceiveOut> responseData = new ResponseData<>(
                        response.body(), AddPackReceiveOut.class);
                int code = responseData.getCode();
                if (code == 200 && responseData.getData() != null) {
                    getView().showMessage("签名成功");

                    Bundle bundle = new Bundle();
                    bundle.putLong("id", responseData.getData().getId());
                    getView().jumpPackReceiveDetail(bundle);
                }
            }
        }));
    }

    /**
     * Fills the receive request. It reuses mRecyclerList as the detail list and collects the id of
     * every ticked scrap record, so both parts come from the same tick state.
     */
    private void buildJoin(String signature, AddScrapPackReceiveJoin join) {
        join.setDataId(mOrderPackingId);
        join.setDepartment(mOrName);
        join.setOrderCode(mOrderCode);
        join.setOrderId(mId);
        join.setOrganizationId(mOrId);
        join.setOrderName(mOrderName);
        join.setPackReceiveDetailJoins(mRecyclerList);
        // Pack type and type are both fixed at 1 for this receive.
        join.setPackType(1);
        join.setType(1);
        join.setSignatureImg(signature);

        List<PackOperationScrap> packOperationScraps = mData.getData().getPackOperationScraps();
        List<Long> operationScrapIds = new ArrayList<>();
        for (PackOperationScrap packOperationScrap : packOperationScraps) {
            if (packOperationScrap.isCheck()) {
                operationScrapIds.add(packOperationScrap.getId());
            }
        }
        join.setOperationScrapIds(operationScrapIds);
    }
}
