/*
 * Loads the print data for one pack grant detail and turns it into the display strings for a
 * receive label. getPackGrantDetailPrintDataById shows a progress indicator and fetches the
 * record. On a 200 reply with data it hands the record to setData. setData formats the dates,
 * quality status, expiry and joined storage locations, then passes them all to the view in a
 * single setFillDataView call. print only raises the printer toast flag and asks the view to
 * print, so the view has to be filled first for the label to carry data.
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
import com.drarovia.jndstorage.pack.storage.contract.IPackPrintLabelReceiveContract;
import com.drarovia.resources.print.XPrinterManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class PackPrintLabelReceivePresenterImpl extends BasePresenterImpl<IPackPrintLabelReceiveContract.View> implements IPackPrintLabelReceiveContract.Presenter {

    /**
     * Unit name of the last record loaded. It is empty until a 200 reply with data arrives, and it
     * is passed again as the last view argument.
     */
    private String mUnitName = "";

    @Override
    public void getPackGrantDetailPrintDataById(Long packGrantDetailId) {
        // The progress indicator is closed only inside onSuccess, so it depends on that callback
        // running.
        getView().startProgress(false);
        addDisposable(JndStorageApi.getPackGrantDetailPrintDataById(packGrantDetailId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackTagPrintDateByIdOut> data = new ResponseData<GetPackTagPrintDateByIdOut>(response.body(), GetPackTagPrintDateByIdOut.class);
                // setData runs only when the code is 200 and the data is non-null; any other reply
                // leaves the view holding whatever it showed before.
                if (data.getCode() == 200 && data.getData() != null) {
                    setData(data.getData());
                }
            }
        }));
    }

    @Override
    public void print() {
        // The true flag reaches the printer manager before the view prints; nothing here checks
        // that setData has already run.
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
        // The quantity and the unit are joined with no space between them, so a put quantity of 50
        // with unit box gives 50box.
        String quantity = out.getPutQuantity() + out.getUnitName(); //入库数量
        String supplierName = out.getSupplierName();    //供应商名称
        String qualityStatus;                   //质量状态
        // Check report status 2 maps to qualified and 1 to disqualified; any other value,
        // including 0, maps to undefined.
        if (out.getCheckReportStatus() == 2) {
            qualityStatus = getContext().getString(R.string.storage_qualified);
        } else if (out.getCheckReportStatus() == 1) {
            qualityStatus = getContext().getString(R.string.storage_disqualification);
        } else {
            qualityStatus = getContext().getString(R.string.storage_undefined);
        }
        String packWarehouseName = out.getStockpileRequire(); //存储要求
        String expirationDate;
        // Only a positive expiry is formatted as a date; zero or a negative value falls back to a
        // fixed long-term text.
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
        // With a null or empty location list, storageArea stays an empty string.
        if (!ListUtils.isNullOrEmpty(out.getPackStorageDetailLocations())) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < out.getPackStorageDetailLocations().size(); i++) {
                PackStorageDetailLocation obj = out.getPackStorageDetailLocations().get(i);
                builder.append(obj.getxLocation());
                builder.append(obj.getxName());
                builder.append(obj.getyLocation());
                builder.append(obj.getyName());
                // The z part is added only when zLocation is positive, so two-level locations
                // leave it out entirely.
                if (obj.getzLocation() > 0) {
                    builder.append(obj.getzLocation());
                    builder.append(obj.getzName());
                }
                // A comma goes between entries but not after the last one. For example, locations
                // (1,A,2,B,z 0) and (3,C,4,D,5,E) give 1A2B,3C4D5E.
                if (i < out.getPackStorageDetailLocations().size() - 1) {
                    builder.append(",");
                }
            }
            storageArea = builder.toString();
        }
        // The argument order must match the view's setFillDataView signature; basicPackId sits
        // between singUrl and storageArea.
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
