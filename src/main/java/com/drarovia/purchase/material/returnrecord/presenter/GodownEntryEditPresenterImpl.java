/*
 * Presenter for editing a raw-material return entry whose server status is still 0.
 * getPlantrawPutStorageById loads the entry and either jumps to the read-only detail page or fills
 * the view: the summary rows, the piece list and a table of storage locations with a delete button
 * on each row. The loaded entry id (mId) and material id (mPlantrawId) are kept as fields so that
 * later deletes, adds and the signature submit act on that entry. Each network action shows
 * progress, closes it on success and, on code 200, either reloads or leaves the page.
 */
package com.drarovia.purchase.material.returnrecord.presenter;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.out.PlantrawPutInfo;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPlantrawPutStorageByIdOut;
import com.drarovia.api.storage.plantraw.out.PlantrawPutStorageLocation;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.returnrecord.contract.IGodownEntryEditContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GodownEntryEditPresenterImpl extends BasePresenterImpl<IGodownEntryEditContract.View> implements IGodownEntryEditContract.Presenter {
    /**
     * Filled in by setReturnRecord and stays 0 until a load has succeeded, so onClickAdd before
     * that sends 0.
     */
    private long mPlantrawId = 0;// 原料主键id
    private long mId = 0;// 入库单号

    @Override
    public void getPlantrawPutStorageById(Long id) {
        getView().startProgress(false);

        // Stored before the request so that the success callbacks and the later delete, add and
        // sign actions use this id.
        mId = id;

        addDisposable(JndStorageApi.getPlantrawPutStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

                getView().closeProgress();

                ResponseData<GetPlantrawPutStorageByIdOut> responseData = new ResponseData<>(response.body(), GetPlantrawPutStorageByIdOut.class);
                if (responseData.getCode() == 200) {
                    if (responseData.getData() != null) {

                        GetPlantrawPutStorageByIdOut out = responseData.getData();
                        // Any status of 1 or more opens the detail page instead of the edit form.
                        // Only status 0 reaches the setup below.
                        if (responseData.getData().getStatus() >= 1) {

                            Bundle bundle = new Bundle();
                            bundle.putLong("id", mId);
                            getView().jumpDetail(bundle);
                        } else {

                            // The order of these calls matters. setReturnRecord sets mPlantrawId
                            // before anything can call onClickAdd, and the sign button is enabled
                            // only when at least one storage location exists.
                            setReturnRecord(out.getCode(), out.getPlantrawPutInfo());
                            setList(out.getPlantrawPutInfo());
                            setTableData(out.getPlantrawPutStorageLocations());
                            getView().initSignature(out);
                            getView().setIsSignClick(!ListUtils.isNullOrEmpty(out.getPlantrawPutStorageLocations()));
                        }
                    }
                }
            }
        }));
    }

    /**
     * Builds the label/value rows for the summary panel. Each value starts with a default ("-" for
     * dates, "0" pieces, empty text), so a missing date or an unmatched status code still shows
     * something.
     */
    private void setReturnRecord(String code, PlantrawPutInfo plantrawPutInfo) {

        mPlantrawId = plantrawPutInfo.getPlantrawId();

        String date = "-";
        String description = "";
        String qualityInspectionStatus = "";
        String qualityPeriod = "-";
        String numberOfItems = "0";
        String materialName = "";
        String name = "";


        if (DateUtil.isValidDate(plantrawPutInfo.getPutDate()))
            date = DateUtil.getDateYYYYMMDD_java(plantrawPutInfo.getPutDate());



        // Any status outside 0 to 4 leaves the processing-status text empty.
        switch (plantrawPutInfo.getStatus()) {

            case 0:
                materialName = getContext().getString(R.string.purchase_dispose_status_uncheck);
                break;
            case 1:
                materialName = getContext().getString(R.string.purchase_dispose_status_checking);
                break;
            case 2:
                materialName = getContext().getString(R.string.purchase_dispose_status_checked);
                break;
            case 3:
                materialName = getContext().getString(R.string.purchase_dispose_status_entering);
                break;
            case 4:
                materialName = getContext().getString(R.string.purchase_dispose_status_sales_return);
                break;
        }


        switch (plantrawPutInfo.getCheckReportStatus()) {

            case 0:
                qualityInspectionStatus = getContext().getString(R.string.purchase_Undefined);
                break;
            case 1:
                qualityInspectionStatus = getContext().getString(R.string.purchase_disqualification);
                break;
            case 2:
                qualityInspectionStatus = getContext().getString(R.string.purchase_qualified);
                break;
        }
        if (DateUtil.isValidDate(plantrawPutInfo.getExpirationDate()))
            qualityPeriod = DateUtil.getDateYYYYMMDD_java(plantrawPutInfo.getExpirationDate());

        if (!ListUtils.isNullOrEmpty(plantrawPutInfo.getPlantrawPutPieces()))
            numberOfItems = String.valueOf(plantrawPutInfo.getPlantrawPutPieces().size());

        // When the private flag is 1, the name and description are replaced with a fixed
        // placeholder string instead of the real values.
        if (plantrawPutInfo.getPrivate() == 1) {

            name = "保密";
            description = "保密";
        } else {

            name = plantrawPutInfo.getPlantrawName();
            description = plantrawPutInfo.getPlantrawDescription();
        }

        List<KeyValueBean> list = new ArrayList<>();
        list.add(new KeyValueBean("入库单号：", code));
        // The two blank pairs are real entries in the list the view gets, so removing them would
        // shift the position of every later row.
        list.add(new KeyValueBean("", ""));
        list.add(new KeyValueBean("", ""));
        list.add(new KeyValueBean("工厂原料编号：", plantrawPutInfo.getPlantrawCode()));
        list.add(new KeyValueBean("商品名：", name));
        list.add(new KeyValueBean("标准中文名：", description));
        // The weight is divided by 1000 before MathUtil.stripTrailingZeros formats it. For
        // example, 2500 becomes 2.5. Because the divisor is 1000, this BigDecimal division always
        // terminates.
        list.add(new KeyValueBean("回料重量(kg)：", MathUtil.stripTrailingZeros(plantrawPutInfo.getWeight().divide(new BigDecimal(1000)))));
        list.add(new KeyValueBean("回料日期：", date));
        list.add(new KeyValueBean("回料批号：", plantrawPutInfo.getBatchCode()));
        list.add(new KeyValueBean("处理状态：", materialName));
        // Only the qualified text is drawn in green. Every other result, including an empty one,
        // uses the normal text color.
        list.add(new KeyValueBean("检验状态：", qualityInspectionStatus, qualityInspectionStatus.equals(getContext().getString(R.string.purchase_qualified)) ? R.color.baseGreen : R.color.textColor));
        list.add(new KeyValueBean("物料有效期：", qualityPeriod));
        list.add(new KeyValueBean("供应商编号：", plantrawPutInfo.getSupplierCode()));
        list.add(new KeyValueBean("供应商名称：", plantrawPutInfo.getSupplierName()));
        list.add(new KeyValueBean("件数：", String.valueOf(numberOfItems)));
        getView().showReturnRecordDetails(list);
    }

    /**
     * Copies the entry's batch code, put date and expiration date onto each piece in place, so
     * every piece row can show them. With no pieces, the view's list is not updated at all.
     */
    private void setList(PlantrawPutInfo plantrawPutInfo) {
        if (ListUtils.isNullOrEmpty(plantrawPutInfo.getPlantrawPutPieces())) return;

        for (int i = 0; i < plantrawPutInfo.getPlantrawPutPieces().size(); i++) {
            plantrawPutInfo.getPlantrawPutPieces().get(i).setBatchCode(plantrawPutInfo.getBatchCode());
            plantrawPutInfo.getPlantrawPutPieces().get(i).setPutDate(plantrawPutInfo.getPutDate());
            plantrawPutInfo.getPlantrawPutPieces().get(i).setExpirationDate(plantrawPutInfo.getExpirationDate());
        }
        getView().setList(plantrawPutInfo.getPlantrawPutPieces());
    }

    private void setTableData(List<PlantrawPutStorageLocation> plantrawPutStorageLocations) {

        TableData<PlantrawPutStorageLocation> tableData = null;
        // An empty or null location list sends a null table, which stops the table from being
        // drawn and leaves the sign button disabled.
        if (plantrawPutStorageLocations == null || plantrawPutStorageLocations.size() == 0) {

            getView().showTableData(tableData);
            return;
        }
        for (PlantrawPutStorageLocation location :
                plantrawPutStorageLocations) {
            // Every row gets the same button label in the operation column. init() is called on
            // each location before the columns read their fields.
            location.setOperation("删除");
            location.init();
        }

        Column<String> warehouseName = new Column<>("仓库", "warehouseName");
        Column<String> warehouseAreaName = new Column<>("分区", "warehouseAreaName");
        Column<String> locationColumn = new Column<>("位置", "location");
        // The button column draws its button in the danger color for every row. The column's value
        // and position are not used to choose the color.
        Column<String> operation = new Column<>(getContext().getString(R.string.purchase_rerurn_record_operation), "operation", new ButtonColorDrawFormat(5, 78, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonDangerousColor));
            }
        });
        warehouseName.setWidth(259);
        warehouseAreaName.setWidth(385);
        locationColumn.setWidth(294);
        // The clicked row index is used to look up the location in the same list given to the
        // table, and its id goes to the confirm dialog. The actual delete happens later in
        // delPlantrawPutStorageLocationById.
        operation.setOnColumnItemClickListener((column, value, obj, row) -> getView().showDeleteDialog(plantrawPutStorageLocations.get(row).getId()));
        tableData = new TableData<>("", plantrawPutStorageLocations, warehouseName, warehouseAreaName, locationColumn, operation);
        getView().showTableData(tableData);

    }

    @Override
    public void delPlantrawPutStorageLocationById(Long id) {
        getView().startProgress(false);

        // Deletes one location from the loaded entry (mId). On code 200 the whole entry is fetched
        // again, which rebuilds the table and the sign-button state.
        addDisposable(JndStorageApi.delPlantrawPutStorageLocationById(mId, id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200)
                    getPlantrawPutStorageById(mId);


            }
        }));
    }

    @Override
    public void showLoading(Boolean aBoolean) {
        getView().showLoading(aBoolean);
    }

    @Override
    public Action0<View> onClickAdd() {
        // Sends the material id under "id" and the entry id under "ids" to the add-location page.
        return view -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", mPlantrawId);
            bundle.putLong("ids", mId);

            getView().jumpAddPlace(bundle);
        };
    }

    @Override
    public void sign(String data) {
        // The signature data is submitted for the currently loaded entry.
        upPlantrawPutStorageById(mId, data);
    }

    public void upPlantrawPutStorageById(long id, String sign) {
        getView().startProgress(false);

        addDisposable(JndStorageApi.upPlantrawPutStorageById(id, sign, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                ResponseData<String> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {

                    // Posts two FragmentResult events with fixed codes before leaving for the
                    // detail page, so that listeners for those codes hear of the change.
                    EventBus.getDefault().post(new FragmentResult(797));
                    EventBus.getDefault().post(new FragmentResult(793));

                    Bundle bundle = new Bundle();
                    bundle.putLong("id", mId);
                    getView().jumpDetail(bundle);
                }
            }
        }));
    }
}
