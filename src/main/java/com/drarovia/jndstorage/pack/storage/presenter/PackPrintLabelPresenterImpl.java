/*
 * Fetches the label print data for one pack storage detail, turns each field into display text and
 * hands everything to the view in a single setFillDataView call. Dates are formatted with
 * DateUtil. The quality check status and the expiry are mapped to fixed text. Storage locations
 * are joined into one code string. print only enables the printer toast and leaves printing to the
 * view.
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
import com.drarovia.jndstorage.pack.storage.contract.IPackPrintLabelContract;
import com.drarovia.resources.print.XPrinterManager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * 包材打标签
 */
public class PackPrintLabelPresenterImpl extends BasePresenterImpl<IPackPrintLabelContract.View> implements IPackPrintLabelContract.Presenter {
    // 单位
    private String mUnitName = "";

    /**
     * 通过包材入库明细id获取打印数据
     *
     * @param packStorageDetailId 包材入库明细id
     */
    @Override
    public void getPackReceiveDetailPrintDataByPackStorageDetailId(Long packStorageDetailId) {
        // The progress closes in the success callback. A non-200 code or empty data leaves the
        // form unfilled.
        getView().startProgress(false);
        addDisposable(JndStorageApi.getPackReceiveDetailPrintDataByPackStorageDetailId(packStorageDetailId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetPackTagPrintDateByIdOut> responseData = new ResponseData<>(response.body(), GetPackTagPrintDateByIdOut.class);
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    setData(responseData.getData());
                }
            }
        }));
    }

    /**
     * 打印按钮
     */
    @Override
    public void print() {
        // Printer toasts are enabled before the view prints.
        XPrinterManager.showToast(true);
        getView().print();
    }

    private void setData(GetPackTagPrintDateByIdOut getPackTagPrintDate) {
        // Kept in a field and also passed on to the view.
        mUnitName = getPackTagPrintDate.getUnitName();
        //包材名称
        String packName = getPackTagPrintDate.getBasicPackName();
        //物料代码
        String packCode = getPackTagPrintDate.getBasicPackCode();
        //入库日期
        String storageDate = DateUtil.getDateYYYYMMDD_java(getPackTagPrintDate.getPutDate());
        //批号
        String approvalCode = getPackTagPrintDate.getBatchCode();
        //规格
        String specification = getPackTagPrintDate.getSpecification();
        //件数
        String putQuantity = getPackTagPrintDate.getPutQuantity() + getPackTagPrintDate.getUnitName();
        //供应商
        String supplierName = getPackTagPrintDate.getSupplierName();
        //质检 2：合格；1：不合格；其他：未判断
        String checkState = "";
        // Status 2 gives the qualified text, 1 the unqualified text, and any other value the
        // undefined text.
        if (getPackTagPrintDate.getCheckReportStatus() == 2) {
            checkState = getContext().getString(R.string.storage_qualified);
        } else if (getPackTagPrintDate.getCheckReportStatus() == 1) {
            checkState = getContext().getString(R.string.storage_disqualification);
        } else {
            checkState = getContext().getString(R.string.storage_undefined);
        }
        //存储条件
        String stockpileRequire = getPackTagPrintDate.getStockpileRequire();
        //复验期
        String retestDate = "";
        // A non-positive expiration date means no expiry and shows "长期".
        if (getPackTagPrintDate.getExpirationDate() > 0) {
            retestDate = DateUtil.getDateYYYYMMDD_java(getPackTagPrintDate.getExpirationDate());
        } else {
            retestDate = "长期";
        }
        //检验日期
        String examineDate = DateUtil.getDateYYYYMMDD_java(getPackTagPrintDate.getConfirmCheckDate());
        // 签名地址
        String singUrl = getPackTagPrintDate.getSingUrl();
        Long basicPackId = getPackTagPrintDate.getBasicPackId();
        // 货位code
        String code = "";

        // With no locations the code stays empty.
        if (!ListUtils.isNullOrEmpty(getPackTagPrintDate.getPackStorageDetailLocations())) {
            StringBuilder locaBuilder = new StringBuilder();
            for (int q = 0; q < getPackTagPrintDate.getPackStorageDetailLocations().size(); q++) {
                PackStorageDetailLocation packStorageDetailLocation = getPackTagPrintDate.getPackStorageDetailLocations().get(q);
                // Each location becomes x value, x name, y value, y name. For example, 1, "A", 2,
                // "B" give "1A2B".
                locaBuilder.append(packStorageDetailLocation.getxLocation());
                locaBuilder.append(packStorageDetailLocation.getxName());
                locaBuilder.append(packStorageDetailLocation.getyLocation());
                locaBuilder.append(packStorageDetailLocation.getyName());
                // The z pair is added only when zLocation is above 0. For example, z 3 with name
                // "C" gives "1A2B3C".
                if (packStorageDetailLocation.getzLocation() > 0) {
                    locaBuilder.append(packStorageDetailLocation.getzLocation());
                    locaBuilder.append(packStorageDetailLocation.getzName());
                }
                // Commas go only between entries, so two locations give "1A2B,2A1B" with no
                // trailing comma.
                if (q < getPackTagPrintDate.getPackStorageDetailLocations().size()- 1){
                    locaBuilder.append(",");
                }
            }
            code = locaBuilder.toString();
        }

        getView().setFillDataView(packName, packCode, storageDate,
                approvalCode, specification, putQuantity, supplierName,
                checkState, stockpileRequire, retestDate, examineDate, singUrl,
                basicPackId,code,mUnitName);
    }
}
