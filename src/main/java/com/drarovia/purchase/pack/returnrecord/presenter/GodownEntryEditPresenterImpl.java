/*
 * Loads a pack return-to-stock record for editing. If the record's status shows it is no longer
 * editable, the screen opens the detail screen instead. Editable records are shown with a
 * storage-location table that has a delete button per row. Adding a location, deleting one and
 * submitting a signature all work on the record id stored when loading starts. A successful delete
 * reloads the record. A successful signature posts two FragmentResult events and then opens the
 * detail screen.
 */
package com.drarovia.purchase.pack.returnrecord.presenter;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.action.Action0;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.out.pack.PackPutInfo;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetPackPutStorageByIdOut;
import com.drarovia.api.storage.out.PackPutStorageLocation;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.returnrecord.contract.IGodownEntryEditContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GodownEntryEditPresenterImpl extends BasePresenterImpl<IGodownEntryEditContract.View> implements IGodownEntryEditContract.Presenter {
    /**
     * Record id, set when getPackPutStorageById starts. The delete, add, reload and sign paths all
     * read it.
     */
    private long mId = 0;
    /**
     * Basic pack id, taken from the loaded PackPutInfo in setReturnRecord. onClickAdd sends it
     * under "id".
     */
    private long mBasicPackId = 0;

    /**
     * 根据id获取详情
     */
    @Override
    public void getPackPutStorageById(Long id) {
        getView().startProgress(false);
        // The id is stored before the request, so a reload after deletion and the redirect bundle
        // can both use it.
        mId = id;
        addDisposable(JndStorageApi.getPackPutStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                ResponseData<GetPackPutStorageByIdOut> data =
                        new ResponseData<GetPackPutStorageByIdOut>(response.body(), GetPackPutStorageByIdOut.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    // This checks the response's own status. Any value of 1 or more sends the user
                    // to the detail screen with the same id and skips filling this screen.
                    if (data.getData().getStatus() >= 1) {
                        // 状态不为0时跳转详情
                        Bundle bundle = new Bundle();
                        bundle.putLong("id", mId);

                        getView().jumpDetail(bundle);
                        return;
                    }

                    // 处理数据
                    GetPackPutStorageByIdOut out = data.getData();
                    PackPutInfo info = out.getPackPutInfo();
                    setReturnRecord(out.getCode(), info);
                    setList(info);
                    setTableData(out.getPackPutStorageLocations());
                    getView().initSignature(out);
                    // Signing is enabled only when at least one storage location exists. Deleting
                    // the last location triggers a reload that disables it again.
                    getView().setIsSignClick(!ListUtils.isNullOrEmpty(out.getPackPutStorageLocations()));
                }
            }
        }));
    }

    private void setReturnRecord(String code, PackPutInfo entity) {
        // Stored for onClickAdd before the summary rows are built.
        mBasicPackId = entity.getBasicPackId();
        String putDate = DateUtil.isValidDate(entity.getPutDate()) ? DateUtil.getDateYYYYMMDD_java(entity.getPutDate()) : "-";

        String dispose = "";
        // Status codes 0 to 4 get labels. Other values leave dispose empty.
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
        // Check status 0, 1 and 2 get labels. Other values leave check empty.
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

        // Invalid expiration dates show as "-".
        String validDate = DateUtil.isValidDate(entity.getExpirationDate().longValue()) ?
                DateUtil.getDateYYYYMMDD_java(entity.getExpirationDate()) : "-";

        // A null or empty piece list counts as 0.
        int num = ListUtils.isNullOrEmpty(entity.getPackPutPieces()) ? 0 : entity.getPackPutPieces().size();

        List<KeyValueBean> beans = new ArrayList<>();
        // The order number is followed by two empty key/value pairs. The detail presenter instead
        // sets column 3 on this row.
        beans.add(new KeyValueBean("入库单号：", code));
        beans.add(new KeyValueBean("", ""));
        beans.add(new KeyValueBean("", ""));
        beans.add(new KeyValueBean("包材编号：", entity.getBasicPackCode()));
        beans.add(new KeyValueBean("包材名：", entity.getBasicPackName()));
        beans.add(new KeyValueBean("规格：", entity.getSpecification()));
        beans.add(new KeyValueBean(String.format("回料数量(%s)：", entity.getUnitName()),
                String.valueOf(entity.getPutQuantity())));
        beans.add(new KeyValueBean("回料日期：", putDate));
        // Unlike the detail screen, the batch code here has no clickable colour.
        beans.add(new KeyValueBean("回料批号：", entity.getBatchCode()));
        beans.add(new KeyValueBean("处理状态：", dispose));
        // The row is green only when check equals the qualified label, that is, for status 2.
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
     * Each piece copies the parent's batch code, put date and expiration date. An empty list skips
     * view.setList entirely.
     */
    private void setList(PackPutInfo data) {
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
        if (data == null || data.size() == 0) {
            // 无数据
            getView().showTableData(null);
            return;
        }

        for (PackPutStorageLocation i :
                data) {
            // Every row gets the delete text in its operation field before init, so each location
            // shows a delete button.
            i.setOperation("删除");
            i.init();
        }

        Column<String> warehouseName = new Column<>("仓库", "warehouseName");
        Column<String> areaName = new Column<>("分区", "warehouseAreaName");
        Column<String> location = new Column<>("位置", "location");
        // The cell button uses textColor from the skin as its base colour. The getColor override
        // below returns the skin's buttonDangerousColor for every cell, whatever its value or
        // position.
        Column<String> operation = new Column<>(getContext().getString(R.string.purchase_rerurn_record_operation),
                "operation", new ButtonColorDrawFormat(5, 78.0F,
                ContextCompat.getColor(getContext(),
                        SkinUtil.getInstance()
                                .getColorResourceName(getContext(),
                                        R.color.textColor))) {
            @Override
            protected int getColor(String t, int position) {
                return ContextCompat.getColor(GodownEntryEditPresenterImpl.this.getContext(),
                        SkinUtil.getInstance()
                                .getColorResourceName(GodownEntryEditPresenterImpl.this.getContext(),
                                        R.color.buttonDangerousColor));
            }
        });

        // position indexes the same list that was given to TableData, so the dialog receives the
        // id of the clicked location.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            getView().showDeleteDialog(data.get(position).getId());
        });

        // These widths add up to 938. The operation column gets no explicit width.
        warehouseName.setWidth(259);
        areaName.setWidth(385);
        location.setWidth(294);

        TableData<PackPutStorageLocation> tableData = new TableData<>("", data,
                warehouseName, areaName, location, operation);
        getView().showTableData(tableData);
    }

    /**
     * 删除仓储场所
     *
     * @param id PackPutStorageLocation.id
     */
    @Override
    public void delPackPutStorageLocationById(Long id) {
        getView().startProgress(false);

        // The request carries both the record id (mId) and the location id to remove.
        addDisposable(JndStorageApi.delPackPutStorageLocationById(mId, id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                // 删除成功，重新加载
                ResponseData<String> data = new ResponseData<>(response.body(), null);

                // On a 200 code the whole record is reloaded through getPackPutStorageById(mId).
                // That reload reruns the status redirect and the sign-enable check.
                if (data.getCode() == 200) {
                    getPackPutStorageById(mId);
                }
            }
        }));
    }

    /**
     * 跳转新增仓储场所
     *
     * @return click事件
     */
    @Override
    public Action0<View> onClickAdd() {
        // The listener reads mBasicPackId and mId when it is clicked, not when it is created, so
        // it always uses the values from the latest load.
        return (view) -> {
            Bundle bundle = new Bundle();
            // Under "id" this bundle carries the basic pack id, and the record id goes under
            // "ids".
            bundle.putLong("id", mBasicPackId);
            bundle.putLong("ids", mId);

            getView().jumpAddPlace(bundle);
        };
    }

    /**
     * 提交签名信息
     */
    @Override
    public void sign(String sign) {
        // The signature is always submitted for the record loaded in this presenter.
        upPackPutStorageById(mId, sign);
    }

    /**
     * On success the detail bundle is built from mId, not from the id argument.
     */
    public void upPackPutStorageById(long id, String signatureData) {
        getView().startProgress(false);

        addDisposable(JndStorageApi.upPackPutStorageById(id, signatureData, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();

                ResponseData<String> data =
                        new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // Both event codes are posted before navigating, the same pair
                    // RefundReasonPresenterImpl posts after a rejection.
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
