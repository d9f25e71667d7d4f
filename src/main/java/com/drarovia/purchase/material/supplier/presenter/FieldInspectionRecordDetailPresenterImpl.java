/*
 * Fetches one supplier field-inspection record by id and passes its parts to the view: the check
 * items as a three-column table, the pictures, the check PDF, the check status, and a one-entry
 * signature list built from the inspector's signature image. The loading indicator goes on before
 * the request and off in the success callback. The view is updated only when the response code is
 * 200.
 */
package com.drarovia.purchase.material.supplier.presenter;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.out.GetPlantrawSupplierCheckRecordByIdOut;
import com.drarovia.api.purchase.out.PlantrawSupplierCheckRecordDetail;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.material.supplier.contract.IFieldInspectionRecordDetailContract;
import com.drarovia.resources.bean.SigningMessagesBean;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class FieldInspectionRecordDetailPresenterImpl extends BasePresenterImpl<IFieldInspectionRecordDetailContract.View> implements IFieldInspectionRecordDetailContract.Presenter {


    @Override
    public void getPlantrawSupplierCheckRecordById(Long id) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getPlantrawSupplierCheckRecordById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetPlantrawSupplierCheckRecordByIdOut> rd = new ResponseData<>(response.body(), GetPlantrawSupplierCheckRecordByIdOut.class);
                if (rd.getCode() == 200) {
                    // The detail rows are numbered and turned into table data before the other
                    // view setters run.
                    setPlantrawSupplierCheckRecordDetailTable(rd.getData().getPlantrawSupplierCheckRecordDetails());
                    getView().setPlantrawSupplierCheckRecordPicture(rd.getData().getPlantrawSupplierCheckRecordPictures());
                    getView().setCheckPdf(rd.getData().getCheckPdf());
                    getView().setCheckResult(rd.getData().getCheckStatus());
                    setSignViewData(rd.getData().getCheckUserSignatureImg());
                }
            }
        }));
    }

    /**
     * 检查明细表格展示
     */
    private void setPlantrawSupplierCheckRecordDetailTable(List<PlantrawSupplierCheckRecordDetail> data) {
        // With no rows, the view gets null instead of a table with only headers.
        if (data == null || data.size() == 0) {
            getView().showPlantrawSupplierCheckRecordDetailTable(null);
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            PlantrawSupplierCheckRecordDetail purchaseDetail = data.get(i);
            // Row numbers start at 1, so the third row gets 3. This fills the field that the
            // "sort" column reads.
            purchaseDetail.setSort(i + 1);
            // init runs on each row after its number is set and before the rows go into the table.
            purchaseDetail.init();

        }
        // Each column is bound to a row field by the name given as its second argument ("sort",
        // "item", "checkStatusStr"), so those names must match the bean's fields.
        Column<String> sort = new Column<String>("序号", "sort");
        Column<String> item = new Column<>("审核项目", "item");
        Column<String> checkStatusStr = new Column<>("结果", "checkStatusStr");
        // Only the item and result columns get fixed widths. The number column keeps the library's
        // default width.
        item.setWidth(743);
        checkStatusStr.setWidth(203);
        TableData<PlantrawSupplierCheckRecordDetail> table = new TableData<>("", data, sort, item, checkStatusStr);
        getView().showPlantrawSupplierCheckRecordDetailTable(table);
    }

    /**
     * 签名界面数据
     *
     * @param signatureImg 签名图片
     */
    private void setSignViewData(String signatureImg) {
        // The list always holds exactly one entry, with name and role set to the same label and
        // the record's signature image.
        List<SigningMessagesBean> data = new ArrayList<>();
        SigningMessagesBean signingMessagesBean = new SigningMessagesBean();
        signingMessagesBean.setName("审核人");
        signingMessagesBean.setRoleName("审核人");
        signingMessagesBean.setSignatureImg(signatureImg);
        data.add(signingMessagesBean);
        getView().setSignViewData(data);
    }
}
