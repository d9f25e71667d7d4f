/*
 * Loads one finished-product inbound record and turns it into the detail screen's content.
 * getDetail fetches the record by id, stores a successful response in mData, and then builds a
 * key/value header, a box list and a location table from it. It also passes the id, task code and
 * check status to the view for the signature area and the buttons. The jump methods and
 * getPackagingId read mData, so they can only be called after a successful getDetail; until then
 * mData is null.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.presenter;

import android.os.Bundle;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.produce.out.PackagingBox;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.FinishedPutStorageLocation;
import com.drarovia.api.storage.finish.out.GetFinishedPutStorageByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IFinishInputStorageDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FinishInputStorageDetailPresenterImpl extends BasePresenterImpl<IFinishInputStorageDetailContract.View> implements IFinishInputStorageDetailContract.Presenter {
    /**
     * Holds the last response whose code was 200; a later failed reload leaves the previous record
     * here.
     */
    ResponseData<GetFinishedPutStorageByIdOut> mData;

    @Override
    public void getDetail(Long id) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getFinishedPutStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The loading indicator is hidden on any success callback, including non-200
                // codes, which otherwise change nothing on screen.
                getView().showLoading(false);
                ResponseData<GetFinishedPutStorageByIdOut> data = new ResponseData<>(response.body(), GetFinishedPutStorageByIdOut.class);
                if (data.getCode() == 200) {
                    // This must be assigned before handleKeyRemark runs, because that method reads
                    // mData rather than taking the detail as a parameter.
                    mData = data;
                    //将拿到的数据转换后进行展示
                    handleKeyRemark();
                    handleBaseInfoTable(mData.getData().getPackagingBoxes());
                    handlePositionTable(mData.getData().getFinishedPutStorageLocations());
                    getView().initSignatureView(id, mData.getData().getTaskCode(), mData.getData().getCheckStatus());
                    getView().showButton(mData.getData().getCheckStatus());
                }
            }
        }));
    }

    @Override
    public void jumpOrderDetail() {
        Bundle bundle = new Bundle();
        // The order detail screen receives the linked order id, not this record's id.
        bundle.putLong("id", mData.getData().getOrderId());
        getView().jumpOrderDetail(bundle);
    }

    @Override
    public void jumpPrint() {
        Bundle bundle = new Bundle();
        // Here the id is the packaging info id and is_input is true, whereas jumpPrintByCheck
        // sends the record's own id and no is_input flag.
        bundle.putLong("id", mData.getData().getPackagingInfoId());
        bundle.putInt("order_number", mData.getData().getPackQuantity());
        bundle.putInt("current_box", mData.getData().getBoxQuantity());
        bundle.putBoolean("is_input", true);
        // putSerializable needs a Serializable, so the cast only succeeds if the returned list's
        // class implements it.
        bundle.putSerializable("storage_list", (Serializable) mData.getData().getPackagingBoxes());
        getView().jumpPrint(bundle);
    }

    @Override
    public void jumpPrintByCheck() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mData.getData().getId());
        bundle.putInt("order_number", mData.getData().getPackQuantity());
        bundle.putInt("current_box", mData.getData().getBoxQuantity());
        bundle.putSerializable("storage_list", (Serializable) mData.getData().getPackagingBoxes());
        getView().jumpPrintByCheck(bundle);
    }

    @Override
    public long getPackagingId() {
        return mData.getData().getPackagingInfoId();
    }

    private void handleKeyRemark() {
        List<KeyValueBean> keyValueBeanList = new ArrayList<>();
        List<KeyValueLabelBean> labelBeans = new ArrayList<>();
        GetFinishedPutStorageByIdOut detail = mData.getData();
        // init() runs on the detail before getStatusStr() is read; keep that order.
        detail.init();
        labelBeans.add(new KeyValueLabelBean(detail.getStatusStr()));
        // The first row carries the status as a label and is given a column value of 3, unlike the
        // plain rows below it.
        keyValueBeanList.add(new KeyValueBean.Builder().setKey("入库单号：").setValue(detail.getCode()).setColumn(3).setLabelList(labelBeans).build());
        keyValueBeanList.add(new KeyValueBean("订单号：", detail.getOrderCode(), R.color.textClickableColor));
        keyValueBeanList.add(new KeyValueBean("订单名：", detail.getOrderName()));
        keyValueBeanList.add(new KeyValueBean("客户名：", detail.getClientName()));
        keyValueBeanList.add(new KeyValueBean("品牌：", detail.getBrandName()));
        // Both quantities are unboxed with intValue, so they must be non-null in the response.
        keyValueBeanList.add(new KeyValueBean("入库数量：", detail.getPackQuantity().intValue()));
        keyValueBeanList.add(new KeyValueBean("箱数：", detail.getBoxQuantity().intValue()));
        keyValueBeanList.add(new KeyValueBean("有效期：", DateUtil.getDateYYYYMMDD_java(detail.getExpirationDate())));
        keyValueBeanList.add(new KeyValueBean("产线：", detail.getOrganizationName()));
        getView().showKeyRemark(keyValueBeanList);
    }

    private void handleBaseInfoTable(List<PackagingBox> packagingBoxes) {
        // For an empty box list the view receives null instead of an empty list.
        if (packagingBoxes.size() == 0) {
            getView().showBaseInfoTable(null);
            return;
        }
        //处理是否需要的文字显示
        for (int i = 0; i < packagingBoxes.size(); i++) {
            packagingBoxes.get(i).init();
        }
        getView().showBaseInfoTable(packagingBoxes);
    }

    private void handlePositionTable(List<FinishedPutStorageLocation> finishedPutStorageLocations) {
        if (finishedPutStorageLocations.size() == 0) {
            getView().showPositionTable(null);
            return;
        }
        for (int i = 0; i < finishedPutStorageLocations.size(); i++) {
            FinishedPutStorageLocation location = finishedPutStorageLocations.get(i);
            location.init();
            // Row numbers start at 1, so the third location shows sort 3.
            location.setSort(i + 1);
        }
        // The second argument names the bean field each column reads, so "sort" shows the value
        // set just above.
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> warehouseName = new Column<>("仓库", "warehouseName");
        Column<String> warehouseAreaName = new Column<>("分区", "warehouseAreaName");
        Column<String> location = new Column<>("位置", "location");
        // The sort column gets no width here and keeps the table's default.
        warehouseName.setWidth(259);
        warehouseAreaName.setWidth(385);
        location.setWidth(372);
        TableData<FinishedPutStorageLocation> tableData = new TableData<>("", finishedPutStorageLocations, sort, warehouseName, warehouseAreaName, location);
        getView().showPositionTable(tableData);
    }
}
