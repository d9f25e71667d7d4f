/*
 * Loads one pack return-to-stock record by id and fills a read-only detail screen from the
 * response. One request feeds four parts of the view: a key/value summary, the list of pieces, a
 * storage-location table and the signature area. The record id is stored during loading and reused
 * by the print and return-number actions. Those actions should run only after a successful load,
 * because until then the stored id is 0.
 */
package com.drarovia.purchase.pack.returnrecord.presenter;

import android.os.Bundle;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.out.pack.PackPutInfo;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackPutStorageByIdOut;
import com.drarovia.api.storage.out.PackPutStorageLocation;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IGodownEntryDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class GodownEntryDetailPresenterImpl extends BasePresenterImpl<IGodownEntryDetailContract.View> implements IGodownEntryDetailContract.Presenter {

    /**
     * Copied from PackPutInfo in setList. It stays 0 until a load succeeds, and selectMethod and
     * clickReturnNo put it into their bundles under "id".
     */
    private long mPackPutInfoId = 0;

    /**
     * 根据id获取详情
     */
    @Override
    public void getPackPutStorageById(Long id) {
        // The progress indicator opened here is closed at the top of onSuccess, before the body is
        // parsed. It therefore closes even when the code check below fails.
        getView().startProgress(false);
        addDisposable(JndStorageApi.getPackPutStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                ResponseData<GetPackPutStorageByIdOut> data =
                        new ResponseData<GetPackPutStorageByIdOut>(response.body(), GetPackPutStorageByIdOut.class);
                // The screen is filled only when the code is 200 and the payload is non-null.
                // Otherwise nothing is pushed to the view and its current content stays.
                if (data.getCode() == 200 && data.getData() != null) {
                    // 处理数据
                    GetPackPutStorageByIdOut out = data.getData();
                    PackPutInfo info = out.getPackPutInfo();
                    // setReturnRecord and setList both read the same PackPutInfo. setList must run
                    // for mPackPutInfoId to be set.
                    setReturnRecord(out.getCode(), info);
                    setList(info);
                    setTableData(out.getPackPutStorageLocations());
                    // The whole response goes to the signature area with the flag set to false.
                    getView().initSignature(false, out);
                }
            }
        }));
    }

    private void setReturnRecord(String code, PackPutInfo entity) {
        // Put dates that DateUtil rejects are shown as "-" instead of a formatted date.
        String putDate = DateUtil.isValidDate(entity.getPutDate()) ? DateUtil.getDateYYYYMMDD_java(entity.getPutDate()) : "-";

        String dispose = "";
        // Status codes 0 to 4 map to localized labels. Any other value leaves the label empty.
        switch (entity.getStatus()) {
            case 0:
                dispose = getContext().getString(R.string.purchase_dispose_status_uncheck);
                break;
            case 1:
                dispose = getContext().getString(R.string.purchase_dispose_status_checking);
                break;
            case 2:
                dispose = getContext().getString(R.string.purchase_dispose_status_checked);
                break;
            case 3:
                dispose = getContext().getString(R.string.purchase_dispose_status_entering);
                break;
            case 4:
                dispose = getContext().getString(R.string.purchase_dispose_status_sales_return);
                break;
        }

        String check = "";
        // Check report status 0, 1 and 2 map to labels. Other values leave check empty, and that
        // row then uses the normal text colour.
        switch (entity.getCheckReportStatus()) {
            case 0:
                check = getContext().getString(R.string.purchase_Undefined);
                break;
            case 1:
                check = getContext().getString(R.string.purchase_disqualification);
                break;
            case 2:
                check = getContext().getString(R.string.purchase_qualified);
                break;
        }

        // An invalid expiration date is shown as "-", the same as the put date.
        String validDate = DateUtil.isValidDate(entity.getExpirationDate().longValue()) ?
                DateUtil.getDateYYYYMMDD_java(entity.getExpirationDate()) : "-";

        // A null or empty piece list counts as 0. A list of three pieces shows "3".
        int num = ListUtils.isNullOrEmpty(entity.getPackPutPieces()) ? 0 : entity.getPackPutPieces().size();

        List<KeyValueBean> beans = new ArrayList<>();
        // Only this row uses the builder, which sets column 3 on the order-number row.
        beans.add(new KeyValueBean.Builder().setKey("入库单号：").setValue(code)
                .setColumn(3).build());
        beans.add(new KeyValueBean("包材编号：", entity.getBasicPackCode()));
        beans.add(new KeyValueBean("包材名：", entity.getBasicPackName()));
        beans.add(new KeyValueBean("规格：", entity.getSpecification()));
        // The unit name goes into the label, so a unit "kg" produces "回料数量(kg)：".
        beans.add(new KeyValueBean(String.format("回料数量(%s)：", entity.getUnitName()),
                String.valueOf(entity.getPutQuantity())));
        beans.add(new KeyValueBean("回料日期：", putDate));
        beans.add(new KeyValueBean("回料批号：", entity.getBatchCode(),
                R.color.textClickableColor));
        beans.add(new KeyValueBean("处理状态：", dispose));
        // The row is green only when the label equals the qualified string, which happens only for
        // check status 2.
        beans.add(new KeyValueBean("检验状态：", check,
                check.equals(getContext().getString(R.string.purchase_qualified)) ?
                        R.color.baseGreen : R.color.textColor));
        beans.add(new KeyValueBean("有效期：", validDate));
        beans.add(new KeyValueBean("供应商编号：", entity.getSupplierCode()));
        beans.add(new KeyValueBean("供应商名称：", entity.getSupplierName()));
        beans.add(new KeyValueBean("件数：", String.valueOf(num)));

        getView().showReturnRecordDetails(beans, entity.getUnitName());
    }

    /**
     * Each piece gets the parent's batch code, put date and expiration date, so every list item
     * carries them itself.
     */
    private void setList(PackPutInfo data) {
        // The id is stored before the empty check, so print and return-number actions still get
        // the real id when there are no pieces.
        mPackPutInfoId = data.getId();

        // With no pieces, view.setList is not called at all, so any list already shown stays
        // unchanged.
        if (ListUtils.isNullOrEmpty(data.getPackPutPieces())) {
            // 无数据
            return;
        }

        for (int i = 0; i < data.getPackPutPieces().size(); i++) {
            data.getPackPutPieces().get(i).setBatchCode(data.getBatchCode());
            data.getPackPutPieces().get(i).setPutDate(data.getPutDate());
            data.getPackPutPieces().get(i).setExpirationDate(data.getExpirationDate());
        }

        getView().setList(data.getPackPutPieces());
    }

    private void setTableData(List<PackPutStorageLocation> data) {
        // A null or empty location list sends a null table to the view instead of an empty one.
        if (data == null || data.size() == 0) {
            // 无数据
            getView().showTableData(null);
            return;
        }

        for (PackPutStorageLocation i : data) {
            // init is called on every location before the list is bound to the table.
            i.init();
        }

        // The second Column argument is the field name read from each PackPutStorageLocation.
        Column<String> warehouseName = new Column<>("仓库", "warehouseName");
        Column<String> areaName = new Column<>("分区", "warehouseAreaName");
        Column<String> location = new Column<>("位置", "location");

        // These fixed widths add up to 1015.
        warehouseName.setWidth(280);
        areaName.setWidth(417);
        location.setWidth(318);

        TableData<PackPutStorageLocation> tableData = new TableData<>("", data,
                warehouseName, areaName, location);
        getView().showTableData(tableData);
    }

    @Override
    public void showLoading(Boolean show) {
        getView().showLoading(show);
    }

    @Override
    public void selectMethod(Integer printType) {
        // The print type chosen by the caller travels with the record id under "print_method".
        Bundle bundle = new Bundle();
        bundle.putInt("print_method", printType);
        bundle.putLong("id", mPackPutInfoId);

        getView().jumpPackLabel(bundle);
    }

    @Override
    public void jumpPrint() {
        // This only opens the selection dialog. The navigation bundle is built in selectMethod
        // once a print type is passed in.
        getView().showSelectDialog();
    }

    @Override
    public void clickReturnNo() {
        // The bundle carries the same stored record id that the print path uses.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mPackPutInfoId);

        getView().jumpReturnDateil(bundle);
    }
}
