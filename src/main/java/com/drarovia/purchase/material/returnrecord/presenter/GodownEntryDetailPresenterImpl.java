/*
 * Fetches one material storage record by ID and turns it into the detail screen: a key/value
 * summary, the list of pieces and a table of storage locations. getPlantrawPutStorageById drives
 * the flow. On success it stores the put-info ID, calls setReturnRecord, setList and setTableData
 * in turn, and then hands the record to the view's signature section. The stored ID is later put
 * into the bundles for printing labels and for opening the return details, so both actions carry 0
 * until a detail load has succeeded.
 */
package com.drarovia.purchase.material.returnrecord.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.out.PlantrawPutInfo;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPlantrawPutStorageByIdOut;
import com.drarovia.api.storage.plantraw.out.PlantrawPutStorageLocation;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.IGodownEntryDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for the storage detail screen; mPlantrawPutInfoId is its only state.
 */
public class GodownEntryDetailPresenterImpl extends BasePresenterImpl<IGodownEntryDetailContract.View>
        implements IGodownEntryDetailContract.Presenter {
    /**
     * 回料卷id
     */
    private long mPlantrawPutInfoId;


    @Override
    public void getPlantrawPutStorageById(Long id) {
        getView().startProgress(false);
        addDisposable(JndStorageApi.getPlantrawPutStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPlantrawPutStorageByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawPutStorageByIdOut.class);
                // Any other code, or missing data, leaves the screen unchanged apart from closing
                // the progress.
                if (responseData.getCode() == 200&&responseData.getData()!=null) {
                    GetPlantrawPutStorageByIdOut getPlantrawPutStorageByIdOut = responseData.getData();
                    // Kept for selectMethod and clickReturnNo, which pass it on under the key id.
                    mPlantrawPutInfoId = getPlantrawPutStorageByIdOut.getPlantrawPutInfo().getId();
                    setReturnRecord(getPlantrawPutStorageByIdOut.getCode(), getPlantrawPutStorageByIdOut.getPlantrawPutInfo());
                    setList(getPlantrawPutStorageByIdOut.getPlantrawPutInfo());
                    // The return action is offered for every record status except 1.
                    boolean isShowReturn = getPlantrawPutStorageByIdOut.getStatus() != 1;
                    setTableData(getPlantrawPutStorageByIdOut.getPlantrawPutStorageLocations());

                    getView().initSignature(isShowReturn, getPlantrawPutStorageByIdOut);

                }
            }
        }));
    }

    private void setReturnRecord(String code, PlantrawPutInfo plantrawPutInfo) {
        String receiptCode = code;// 入库单号
        // An invalid put date shows as a dash; the expiration date below is handled the same way.
        String receiptDateStr = DateUtil.isValidDate(plantrawPutInfo.getPutDate()) ? DateUtil.getDateYYYYMMDD_java(plantrawPutInfo.getPutDate()) : "-";// 回料日期


        String status = "";
        // Status codes 0 to 4 map to string resources; any other code leaves the text empty.
        switch (plantrawPutInfo.getStatus()) {// 处理状态
            case 0:
                status = getContext().getString(R.string.purchase_dispose_status_uncheck);
                break;
            case 1:
                status = getContext().getString(R.string.purchase_dispose_status_checking);
                break;
            case 2:
                status = getContext().getString(R.string.purchase_dispose_status_checked);
                break;
            case 3:
                status = getContext().getString(R.string.purchase_dispose_status_entering);
                break;
            case 4:
                status = getContext().getString(R.string.purchase_dispose_status_sales_return);
                break;
        }

        String reportStatus = "";
        // Report status 0, 1 and 2 map to the undefined, disqualified and qualified texts; any
        // other value leaves it empty.
        switch (plantrawPutInfo.getCheckReportStatus()) {// 检验状态
            case 0:
                reportStatus = getContext().getString(R.string.purchase_Undefined);
                break;
            case 1:
                reportStatus = getContext().getString(R.string.purchase_disqualification);
                break;
            case 2:
                reportStatus = getContext().getString(R.string.purchase_qualified);
                break;
        }

        String expirationDateStr = DateUtil.isValidDate(plantrawPutInfo.getExpirationDate()) ? DateUtil.getDateYYYYMMDD_java(plantrawPutInfo.getExpirationDate()) : "-";// 有效期

        int pieceCount = 0;
        if (!ListUtils.isNullOrEmpty(plantrawPutInfo.getPlantrawPutPieces())) {
            pieceCount = plantrawPutInfo.getPlantrawPutPieces().size();
        }
        String storeName;// 商品名
        String storeShortName;// 标准中文名
        // A private flag of 1 masks both the product name and the standard Chinese name with 保密.
        if (plantrawPutInfo.getPrivate() == 1) {
            storeName = "保密";
            storeShortName = "保密";
        } else {
            storeName = plantrawPutInfo.getPlantrawName();
            storeShortName = plantrawPutInfo.getPlantrawDescription();
        }

        List<KeyValueBean> returnRecordList = new ArrayList<>();
        returnRecordList.add(new KeyValueBean.Builder().setKey("入库单号：").setValue(receiptCode).setColumn(3).build());
        returnRecordList.add(new KeyValueBean("工厂原料编号：", plantrawPutInfo.getPlantrawCode()));
        returnRecordList.add(new KeyValueBean("商品名：", storeName));
        returnRecordList.add(new KeyValueBean("标准中文名：", storeShortName));
        // The weight is divided by 1000 for the kg row, so 12500 gives 12.5. Dividing by 1000
        // always terminates, so the exact BigDecimal divide does not throw.
        returnRecordList.add(new KeyValueBean("回料重量(kg)：", MathUtil.stripTrailingZeros(plantrawPutInfo.getWeight().divide(new BigDecimal(1000)))));
        returnRecordList.add(new KeyValueBean("回料日期：", receiptDateStr));
        returnRecordList.add(new KeyValueBean("回料批号：", plantrawPutInfo.getBatchCode(), R.color.textClickableColor));
        returnRecordList.add(new KeyValueBean("处理状态：", status));
        // The inspection-status value is green only when it equals the qualified text; otherwise
        // it uses the normal text colour.
        returnRecordList.add(new KeyValueBean("检验状态：", reportStatus, reportStatus.equals(getContext().getString(R.string.purchase_qualified)) ? R.color.baseGreen : R.color.textColor));
        returnRecordList.add(new KeyValueBean("物料有效期：", expirationDateStr));
        returnRecordList.add(new KeyValueBean("供应商编号：", plantrawPutInfo.getSupplierCode()));
        returnRecordList.add(new KeyValueBean("供应商名称：", plantrawPutInfo.getSupplierName()));
        returnRecordList.add(new KeyValueBean("件数：", String.valueOf(pieceCount)));

        getView().showReturnRecordDetails(returnRecordList);
    }

    private void setList(PlantrawPutInfo plantrawPutInfo) {
        // With no pieces, the view's list is not updated at all.
        if (ListUtils.isNullOrEmpty(plantrawPutInfo.getPlantrawPutPieces()))
            return;

        // Each piece gets the parent's batch code, put date and expiration date so its row can
        // show them; the pieces are changed in place.
        for (int i = 0; i < plantrawPutInfo.getPlantrawPutPieces().size(); i++) {
            plantrawPutInfo.getPlantrawPutPieces().get(i).setBatchCode(plantrawPutInfo.getBatchCode());
            plantrawPutInfo.getPlantrawPutPieces().get(i).setPutDate(plantrawPutInfo.getPutDate());
            plantrawPutInfo.getPlantrawPutPieces().get(i).setExpirationDate(plantrawPutInfo.getExpirationDate());
        }

        getView().setList(plantrawPutInfo.getPlantrawPutPieces());
    }

    private void setTableData(List<PlantrawPutStorageLocation> locations) {
        if (locations == null || locations.size() == 0) {
            // A null or empty location list shows a null table.
            getView().showTableData(null);
            return;
        }
        for (PlantrawPutStorageLocation location : locations) {
            // init is called on each location before the columns read their warehouseName,
            // warehouseAreaName and location fields.
            location.init();
        }
        Column<String> storeNameColumn = new Column<>("仓库", "warehouseName");// 仓库
        Column<String> areaNameColumn = new Column<>("分区", "warehouseAreaName");// 分区
        Column<String> locationColumn = new Column<>("位置", "location");// 位置


        storeNameColumn.setWidth(281);
        areaNameColumn.setWidth(417);
        locationColumn.setWidth(319);

        TableData<PlantrawPutStorageLocation> tableData = new TableData<>("", locations
                , storeNameColumn, areaNameColumn, locationColumn);

        getView().showTableData(tableData);

    }

    @Override
    public void showLoading(Boolean aBoolean) {
        getView().showLoading(aBoolean);
    }

    /**
     * Packs the chosen print method and the stored put-info ID into a bundle for the label screen.
     */
    @Override
    public void selectMethod(Integer method) {// 选择打印方式
        Bundle bundle = new Bundle();
        bundle.putInt("print_method",method);
        bundle.putLong("id",mPlantrawPutInfoId);// 回料卷id
        getView().jumpLabel(bundle);
    }

    @Override
    public void jumpPrint() {
        // Only shows the method dialog; no bundle is built here.
        getView().showSelectDialog();
    }

    @Override
    public void clickReturnNo() {
        // Opens the return details with the same id key used for printing.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPlantrawPutInfoId);// 回料卷id
        getView().jumpReturnDateil(bundle);
    }
}
