/*
 * Fetches the print data for one pack return record and formats it into the fields of a return
 * label. getPackReturnPrintDataById shows a progress indicator and requests the record by its back
 * id. Only a 200 reply carrying data reaches setData. setData converts dates, the quality status
 * code, expiry and the storage locations into strings and sends everything to the view in one
 * setFillDataView call. print raises the printer toast flag and then asks the view to print
 * whatever it currently holds.
 */
package com.drarovia.jndstorage.pack.storage.presenter;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.out.pack.GetPackTagPrintDateByIdOut;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.PackStorageDetailLocation;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.storage.contract.IPackPrintLabelReturnContract;
import com.drarovia.resources.print.XPrinterManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class PackPrintLabelReturnPresenterImpl extends BasePresenterImpl<IPackPrintLabelReturnContract.View> implements IPackPrintLabelReturnContract.Presenter {

    /**
     * Holds the unit name from the most recent successful load. It starts empty and is passed as
     * the final view argument.
     */
    private String mUnitName = "";

    @Override
    public void getPackReturnPrintDataById(Long backId) {
        // The indicator is closed only inside onSuccess, so it depends on that callback running.
        getView().startProgress(false);
        addDisposable(JndStorageApi.getPackReturnPrintDataById(backId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackTagPrintDateByIdOut> data = new ResponseData<GetPackTagPrintDateByIdOut>(response.body(), GetPackTagPrintDateByIdOut.class);
                // A non-200 code or null data skips setData, so the label fields keep their
                // earlier values.
                if (data.getCode() == 200 && data.getData() != null) {
                    setData(data.getData());
                }
            }
        }));
    }

    @Override
    public void print() {
        // The toast flag is set before the view prints; this method never reloads data.
        XPrinterManager.showToast(true);
        getView().print();
    }

    private void setData(GetPackTagPrintDateByIdOut out) {
        mUnitName = out.getUnitName();
        String basicPackName = out.getBasicPackName();  //大包装名称
        String basicPackCode = out.getBasicPackCode(); //大包装编码
        String putDate = DateUtil.getDateYYYYMMDD_java(out.getPutDate());   //生产日期
        String batchCode = out.getBatchCode();  //生产批号
        String specification = out.getSpecification();  //大包装规格
        // The quantity and the unit name are concatenated directly; for example, 20 and kg give
        // 20kg.
        String quantity = out.getPutQuantity() + out.getUnitName(); //入库数量
        String supplierName = out.getSupplierName();    //供应商名称
        String qualityStatus;                   //质量状态
        // Status 2 maps to qualified and 1 to disqualified; every other code falls through to
        // undefined.
        if (out.getCheckReportStatus() == 2) {
            qualityStatus = getContext().getString(R.string.storage_qualified);
        } else if (out.getCheckReportStatus() == 1) {
            qualityStatus = getContext().getString(R.string.storage_disqualification);
        } else {
            qualityStatus = getContext().getString(R.string.storage_undefined);
        }
        String packWarehouseName = out.getStockpileRequire(); //存储要求
        String expirationDate;
        // A positive expiry is formatted as a date; zero or a negative value means no expiry and
        // uses the fixed long-term text.
        if (out.getExpirationDate() > 0) {
            expirationDate = DateUtil.getDateYYYYMMDD_java(out.getExpirationDate());
        } else {
            expirationDate = "长期";
        }
        //复核日期
        String confirmCheckDate = DateUtil.getDateYYYYMMDD_java(out.getConfirmCheckDate());
        String singUrl = out.getSingUrl();
        String storageArea = "";    //存储区域和货位
        Long basicPackId = out.getBasicPackId();
        // A null or empty list keeps storageArea as the empty string set above.
        if (!ListUtils.isNullOrEmpty(out.getPackStorageDetailLocations())) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < out.getPackStorageDetailLocations().size(); i++) {
                PackStorageDetailLocation obj = out.getPackStorageDetailLocations().get(i);
                builder.append(obj.getxLocation());
                builder.append(obj.getxName());
                builder.append(obj.getyLocation());
                builder.append(obj.getyName());
                // Locations with a zLocation of zero or less are written with only their x and y
                // parts.
                if (obj.getzLocation() > 0) {
                    builder.append(obj.getzLocation());
                    builder.append(obj.getzName());
                }
                // The separator is skipped after the final entry. For example, two locations 1A2B
                // and 3C4D5E join as 1A2B,3C4D5E.
                if (i < out.getPackStorageDetailLocations().size() - 1) {
                    builder.append(",");
                }
            }
            storageArea = builder.toString();
        }
        // These fifteen values are positional, so their order has to match the setFillDataView
        // declaration in the view.
        getView().setFillDataView(
                basicPackName,
                basicPackCode,
                putDate,
                batchCode,
                specification,
                quantity,
                supplierName,
                qualityStatus,
                packWarehouseName,
                expirationDate,
                confirmCheckDate,
                singUrl,
                basicPackId,
                storageArea,
                mUnitName
        );
    }

}
