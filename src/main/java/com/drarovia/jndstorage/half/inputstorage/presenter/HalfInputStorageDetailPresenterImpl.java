/*
 * Loads one semi-finished put-storage record, either by its own id or by batch id, and turns it
 * into header key-value rows, a piece table and a location table for the view. Both loaders share
 * the same response handling. When the record is still being checked and the user holds the
 * dispose permission, they redirect to the edit screen and cache nothing. Otherwise they cache
 * ids, codes, weight and the piece list in fields. The later jumps to order detail and to the two
 * label screens read those fields, so they depend on a completed load.
 */
package com.drarovia.jndstorage.half.inputstorage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.storage.HalfCheckStatus;
import com.drarovia.api.annotate.storage.HalfProductReceiveStatus;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetHalfPutStorageByIdOut;
import com.drarovia.api.storage.out.HalfPutPiece;
import com.drarovia.api.storage.out.HalfPutStorageLocation;
import com.drarovia.api.util.CheckJsonNullUtil;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfInputStorageDetailContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HalfInputStorageDetailPresenterImpl extends BasePresenterImpl<IHalfInputStorageDetailContract.View> implements IHalfInputStorageDetailContract.Presenter {

    private Long mHalfStorageId;//半成品库存id
    private Long mHalfPutStorageId;//半成品入库id
    private Long mConfectInfoId;//单据生产信息id
    private Long mOrderBatchId;//批次id
    private String mConfectInfoCode;//生产信息编号
    /**
     * Must be non-empty for either label jump to build its bundle.
     */
    private String mOrderBatchCode;
    private BigDecimal mWeight;//计划入库重量


    /**
     * The same list objects are numbered by the base info table and then passed whole to the label
     * screens, so the pieces arrive there already sorted.
     */
    private List<HalfPutPiece> mList;//部位信息
    /**
     * Primitive long, read only by jumpOrderDetail.
     */
    private long mOrderId;

    @Override
    public void getHalfPutStorageById(Long id) {
        // Only onSuccess is handled here. The progress is closed first, so it goes away even when
        // the code is not 200 or the data is null.
        this.addDisposable(JndStorageApi.getHalfPutStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetHalfPutStorageByIdOut> responseData = new ResponseData<>(response.body(), GetHalfPutStorageByIdOut.class);
                if (responseData.getCode() == 200&&responseData.getData()!=null) {
                    GetHalfPutStorageByIdOut out = responseData.getData();
                    // A record still in checking status goes to the edit screen when the user has
                    // the dispose permission. The early return skips all caching, so the fields
                    // keep whatever an earlier load left, or null.
                    if(out.getCheckStatus().intValue()== HalfCheckStatus.CHECKING.status&&SystemInfo.isAuthorization("/storage-server/halfPutStorage/disposeHalfPutStorageTask")){
                        Bundle bundle = new Bundle();
                        // The edit screen receives the put-storage id that was passed in.
                        bundle.putLong("id",id);
                        getView().jumpEdit(bundle);
                        return;
                    }
                    mHalfStorageId = out.getHalfStorageId();
                    mHalfPutStorageId = out.getId();
                    mOrderId = out.getOrderId();
                    mConfectInfoId = out.getConfectInfoId();
                    mOrderBatchId = out.getOrderBatchId();
                    mOrderBatchCode = out.getOrderBatchCode();
                    mConfectInfoCode = out.getOrderBatchCode();
                    mWeight = out.getPutWeight();
                    handleKeyRemark(out);
                    // mList has to be assigned before handleBaseInfoTable, which reads the field
                    // rather than taking a parameter.
                    mList = out.getHalfPutPieces();
                    handleBaseInfoTable();
                    handlePositionTable(out.getHalfPutStorageLocations());
                    //未签收状态，才签字
                    boolean isSign = out.getCheckStatus().intValue()!= HalfProductReceiveStatus.RECEIVED.status;
                    getView().initSignatureView(isSign,out.getId(),out.getTaskCode());
                }
            }
        }));
    }

    @Override
    public void getHalfPutStorageByOrderBatchId(Long orderBatchId) {
        this.addDisposable(JndStorageApi.getHalfPutStorageByOrderBatchId(orderBatchId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                // Returns early, with the progress closed and every field unchanged, when
                // checkNull reports the body as null; the by-id loader has no such guard.
                if (CheckJsonNullUtil.checkNull(response.body())) {
                    return;
                }
                ResponseData<GetHalfPutStorageByIdOut> responseData = new ResponseData<>(response.body(), GetHalfPutStorageByIdOut.class);
                if (responseData.getCode() == 200&&responseData.getData()!=null) {
                    GetHalfPutStorageByIdOut out = responseData.getData();
                    if(out.getCheckStatus().intValue()== HalfCheckStatus.CHECKING.status&&SystemInfo.isAuthorization("/storage-server/halfPutStorage/disposeHalfPutStorageTask")){
                        Bundle bundle = new Bundle();
                        // The argument here is a batch id, so the edit screen gets the record id
                        // from the response instead.
                        bundle.putLong("id",responseData.getData().getId());
                        getView().jumpEdit(bundle);
                        return;
                    }
                    mHalfStorageId = out.getHalfStorageId();
                    mHalfPutStorageId = out.getId();
                    mOrderId = out.getOrderId();
                    mConfectInfoId = out.getConfectInfoId();
                    mOrderBatchId = out.getOrderBatchId();
                    mOrderBatchCode = out.getOrderBatchCode();
                    mConfectInfoCode = out.getOrderBatchCode();
                    mWeight = out.getPutWeight();
                    handleKeyRemark(out);
                    mList = out.getHalfPutPieces();
                    handleBaseInfoTable();
                    handlePositionTable(out.getHalfPutStorageLocations());
                    //未签收状态，才签字
                    boolean isSign = out.getCheckStatus().intValue()!= HalfProductReceiveStatus.RECEIVED.status;
                    getView().initSignatureView(isSign,out.getId(),out.getTaskCode());
                }
            }
        }));
    }

    //基本信息
    private void handleBaseInfoTable() {
        //如果没有部位信息数据,显示空表体
        if (ListUtils.isNullOrEmpty(mList)) {
            getView().showBaseInfoTable(null);
        } else {
            // Each piece is initialised and then numbered from 1 in server order, so three pieces
            // show sort 1, 2 and 3.
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).init();
                mList.get(i).setSort(i + 1);
            }
            // The second argument of each Column names the row property it reads, so HalfPutPiece
            // must expose sort, sortRemark, weightStr and otherRemark.
            Column column1 = new Column<>("序号", "sort");
            Column column2 = new Column<>("桶序", "sortRemark");
            Column column3 = new Column<>("重量(kg)", "weightStr");
            Column column4 = new Column<>("备注", "otherRemark");
            // The first column keeps the default Column width; only the other three get fixed
            // widths.
            column2.setWidth(369);
            column3.setWidth(288);
            column4.setWidth(362);
            // The empty string is the table title; the rows are the cached piece list itself.
            TableData tableData = new TableData<>("", mList, column1,
                    column2, column3, column4);
            getView().showBaseInfoTable(tableData);
        }
    }

    private void handlePositionTable(List<HalfPutStorageLocation> list) {
        // An empty location list is shown as an empty table body by passing null to the view.
        if (list.size() == 0) {
            getView().showPositionTable(null);
        } else {

            // Locations are numbered the same way as pieces, from 1 in list order, before the
            // table reads the sort field.
            for (int i = 0; i < list.size(); i++) {
                list.get(i).init();
                list.get(i).setSort(i + 1);
            }
            Column column1 = new Column<>("序号", "sort");
            Column column2 = new Column<>("仓库", "warehouseName");
            Column column3 = new Column<>("分区", "warehouseAreaName");
            // Columns read warehouseName, warehouseAreaName and locationStr from each
            // HalfPutStorageLocation.
            Column column4 = new Column<>("位置", "locationStr");
            column2.setWidth(259);
            column3.setWidth(385);
            column4.setWidth(372);
            TableData tableData = new TableData<>("", list, column1,
                    column2, column3, column4);
            getView().showPositionTable(tableData);
        }
    }

    //顶部标题信息
    private void handleKeyRemark(GetHalfPutStorageByIdOut out) {
        List<KeyValueBean> keyValueBeen = new ArrayList<>();
        // Stays empty when the check status matches neither receive status, and the label is still
        // added, with empty text.
        String signStatusStr = "";
        if(out.getCheckStatus().intValue()==HalfProductReceiveStatus.RECEIVED.status){
            signStatusStr = HalfProductReceiveStatus.RECEIVED.name;
        }else if(out.getCheckStatus().intValue()==HalfProductReceiveStatus.UNRECEIVED.status){
            signStatusStr = HalfProductReceiveStatus.UNRECEIVED.name;
        }
        // setCodeInfo gets the record status rather than the check status used for the label, plus
        // the half storage id.
        getView().setCodeInfo(out.getStatus(), out.getHalfStorageId());
        List<KeyValueLabelBean> labelBeans = new ArrayList<>();
        labelBeans.add(new KeyValueLabelBean(signStatusStr));
        // The order code is drawn in the clickable color unless it equals the undetermined
        // placeholder string, in which case it keeps the plain text color.
        int orderCodeColor = R.color.textColor;
        if (!getContext().getString(R.string.storage_undetermined).equals(out.getOrderCode())) {
            orderCodeColor = R.color.textClickableColor;
        }
        keyValueBeen.add(new KeyValueBean.Builder().setKey("入库单号：").setValue(out.getCode()).setColumn(3).setLabelList(labelBeans).build());
        keyValueBeen.add(new KeyValueBean("订单号：", out.getOrderCode(), orderCodeColor));
        keyValueBeen.add(new KeyValueBean("产品名：", out.getProductName()));
        keyValueBeen.add(new KeyValueBean("规格：", out.getSpecification()));
        keyValueBeen.add(new KeyValueBean("生产批号：", out.getOrderBatchCode()));
        // putWeight is divided by 1000 for the kg row, so 12500 becomes 12.5 after stripping
        // zeros. Any value divided by 1000 has a finite decimal expansion, so divide without a
        // MathContext does not throw here.
        keyValueBeen.add(new KeyValueBean("入库重量(kg)：", MathUtil.stripTrailingZeros(out.getPutWeight().divide(new BigDecimal(1000)))));
        keyValueBeen.add(new KeyValueBean("桶数：", String.valueOf(out.getBucketQuantity())));
        // The expiration date is formatted as year-month-day by DateUtil.
        keyValueBeen.add(new KeyValueBean("有效期：", DateUtil.getDateYYYYMMDD_java(out.getExpirationDate())));
        String organizationName=out.getOrganizationName();
        keyValueBeen.add(new KeyValueBean("产线：", organizationName));
        getView().showKeyRemark(keyValueBeen);
    }

    @Override
    public void jumpOrderDetail() {
        // mOrderId is a primitive, so before any successful load this sends 0 under key id.
        Bundle bundle = new Bundle();
        bundle.putLong("id", mOrderId);
        getView().jumpOrderDetail(bundle);
    }

    @Override
    public void selectMethod(Integer printMethod) {
        // Does nothing, without feedback, unless a load has cached the confect info id, the batch
        // code, a non-empty piece list and the weight.
        if (mConfectInfoId != null && !TextUtils.isEmpty(mOrderBatchCode) && !ListUtils.isNullOrEmpty(mList) && mWeight != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("print_method", printMethod);
            bundle.putLong("confectInfo_Id", mConfectInfoId);
            bundle.putLong("half_storage_id", mHalfStorageId);
            bundle.putLong("order_batch_id", mOrderBatchId);
            bundle.putString("confectInfo_Code", mConfectInfoCode);
            // The cached piece list goes out as is, with the init and sort values set by
            // handleBaseInfoTable.
            bundle.putSerializable("Half_Put_Piece_Detail", (Serializable) mList);
            // Uses the same divide-by-1000 conversion as the header weight, so a cached 12500 is
            // sent as 12.5.
            bundle.putSerializable("Plan_Confect_Weight", mWeight.divide(new BigDecimal(1000)));
            getView().jumpLabel(bundle);
        }
    }

    //跳转输入
    @Override
    public void selectInputMethod(Integer printMethod) {
        // Like selectMethod, this needs mConfectInfoId, and mOrderBatchId as well. The bundle
        // carries the put-storage id instead of the half storage id.
        if (mConfectInfoId != null && mOrderBatchId != null && !TextUtils.isEmpty(mOrderBatchCode) && !ListUtils.isNullOrEmpty(mList) && mWeight != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("print_method", printMethod);
            bundle.putLong("confectInfo_Id", mConfectInfoId);
            // The put-storage id is unboxed without its own null check; it was set together with
            // the other cached ids by the same load.
            bundle.putLong("half_put_storage_id", mHalfPutStorageId);
            bundle.putLong("order_batch_id", mOrderBatchId);
            bundle.putString("confectInfo_Code", mConfectInfoCode);
            bundle.putSerializable("Half_Put_Piece_Detail", (Serializable) mList);
            bundle.putSerializable("Plan_Confect_Weight", mWeight.divide(new BigDecimal(1000)));
            getView().jumpInputLabel(bundle);
        }
    }

}
