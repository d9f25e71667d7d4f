/*
 * Loads one half-product put-in storage record and turns it into the screen's summary, piece table
 * and storage-position table, and handles deleting positions and leaving for related screens.
 * getHalfPutStorageById stores the id, fetches the record, and on a 200 response with data caches
 * order, organization, batch, piece and weight values in fields before building each display. A
 * delete asks the server to remove one position and then reloads the record with the cached mId,
 * which rebuilds both tables and mList. The navigation methods and selectInputMethod build Bundles
 * only from those cached fields, so they depend on an earlier successful load.
 */
package com.drarovia.jndstorage.half.inputstorage.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.MathUtil;
import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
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
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.half.inputstorage.contract.IHalfPositionEditContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HalfPositionEditPresenterImpl extends BasePresenterImpl<IHalfPositionEditContract.View> implements IHalfPositionEditContract.Presenter {

    /**
     * Mirror of the position list from the latest load; checkData reads it to decide whether at
     * least one storage position exists.
     */
    private final List<HalfPutStorageLocation> mList = new ArrayList<>();
    /**
     * Set from the argument before the request is sent, so delete, reload and navigation use it
     * even when that request fails.
     */
    private long mId;
    private long mOrderId;
    private long mOrganizationId;
    /**
     * These five fields are filled by a successful load and read only by selectInputMethod.
     */
    private Long mOrderBatchId;
    private Long mConfectInfoId;
    private String mConfectInfoCode;
    private List<HalfPutPiece> mHalfPutPiece;
    /**
     * Put weight as returned by the server; it is divided by 1000 wherever it is shown or passed
     * on, e.g. 25000 becomes 25.
     */
    private BigDecimal mWeight;

    @Override
    public void getHalfPutStorageById(Long id) {
        mId = id;
        addDisposable(JndStorageApi.getHalfPutStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The progress indicator is closed before the code is checked, so it goes away
                // whatever the server answers.
                getView().closeProgress();
                ResponseData<GetHalfPutStorageByIdOut> responseData = new ResponseData<>(response.body(), GetHalfPutStorageByIdOut.class);
                // Any other code, or missing data, leaves every cached field and table as it was.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    GetHalfPutStorageByIdOut resultBean = responseData.getData();
                    // Once the check status reaches QUALIFICATION or higher the detail screen is
                    // opened, but the method goes on, so the fields and tables are still filled.
                    if (resultBean.getCheckStatus() >= HalfCheckStatus.QUALIFICATION.status) {
                        jumpDetail();
                    }
                    mOrderId = resultBean.getOrderId();
                    mOrganizationId = resultBean.getOrganizationId();
                    handleKeyRemark(resultBean);
                    // The same list object is then numbered by handleBaseInfoTable, so the pieces
                    // later passed to the input-label screen carry those sort values.
                    mHalfPutPiece = resultBean.getHalfPutPieces();
                    handleBaseInfoTable(resultBean.getHalfPutPieces());
                    mOrderBatchId = resultBean.getOrderBatchId();
                    mConfectInfoId = resultBean.getConfectInfoId();
                    mConfectInfoCode = resultBean.getOrderBatchCode();
                    mWeight = resultBean.getPutWeight();
                    handlePositionTable(resultBean.getHalfPutStorageLocations());
                    getView().initSignatureView(true, resultBean.getId(), resultBean.getTaskCode());
                }
            }
        }));
    }

    /**
     * 处理 基础信息表格
     *
     * @param list 数据源
     */
    private void handleBaseInfoTable(List<HalfPutPiece> list) {
        // A null or empty piece list gives the view a null table instead of an empty one.
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showBaseInfoTable(null);
        } else {
            // init runs on each piece before its 1-based sort is set; the third piece gets sort 3.
            for (int i = 0; i < list.size(); i++) {
                HalfPutPiece bean = list.get(i);
                bean.init();
                bean.setSort(i + 1);
            }

            // The second Column argument names the bean field each cell is read from, so it must
            // match a property of HalfPutPiece.
            Column<Integer> sortColumn = new Column<>("序号", "sort");
            Column<String> sortRemarkColumn = new Column<>("桶序", "sortRemark");
            Column<String> weightColumn = new Column<>("重量(kg)", "weightStr");
            Column<String> otherRemarkColumn = new Column<>("备注", "otherRemark");

            sortRemarkColumn.setWidth(369);
            weightColumn.setWidth(288);
            otherRemarkColumn.setWidth(362);

            TableData<HalfPutPiece> tableData = new TableData<>("",
                    list, sortColumn, sortRemarkColumn, weightColumn, otherRemarkColumn);

            getView().showBaseInfoTable(tableData);

        }
    }

    /**
     * 处理位置表格
     *
     * @param list 数据源
     */
    private void handlePositionTable(List<HalfPutStorageLocation> list) {
        // Clearing first makes a reload replace the old rows rather than append; after an empty
        // response checkData then fails.
        mList.clear();
        if (ListUtils.isNullOrEmpty(list)) {
            getView().showPositionTable(null);
        } else {
            mList.addAll(list);
            for (int i = 0; i < list.size(); i++) {
                HalfPutStorageLocation bean = list.get(i);
                bean.init();
                bean.setSort(i + 1);
            }
            Column<Integer> sortColumn = new Column<>("序号", "sort");
            Column<String> warehouseNameColumn = new Column<>("仓库", "warehouseName");
            Column<String> warehouseAreaNameColumn = new Column<>("分区", "warehouseAreaName");
            Column<String> locationStrColumn = new Column<>("位置", "locationStr");
            Column<String> operationColumn = new Column<>("操作", "operation");
            warehouseNameColumn.setWidth(259);
            warehouseAreaNameColumn.setWidth(385);
            locationStrColumn.setWidth(194);

            // The button color follows the delete permission: the danger color when it is granted,
            // the disabled color otherwise, matching the check made again on click.
            operationColumn.setDrawFormat(new ButtonColorDrawFormat(78.0F) {
                @Override
                protected int getColor(String value, int position) {
                    if (SystemInfo.isAuthorization("/storage-server/halfPutStorageLocation/delHalfPutStorageLocationById")) {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDangerousColor));
                    } else {
                        return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                    }
                }
            });

            operationColumn.setOnColumnItemClickListener(new Column.OnColumnItemClickListener() {
                @Override
                public void onClick(Column column, String value, Object o, int position) {
                    if (SystemInfo.isAuthorization("/storage-server/halfPutStorageLocation/delHalfPutStorageLocationById")) {
                        // The row position indexes the same list the table was built from, so the
                        // dialog receives the id of the clicked location.
                        getView().showDeleteDialog(list.get(position).getId());
                    } else {
                        getView().showMessage("暂无权限");
                    }

                }
            });

            TableData<HalfPutStorageLocation> tableData = new TableData<>("",
                    list, sortColumn, warehouseNameColumn, warehouseAreaNameColumn, locationStrColumn, operationColumn);

            getView().showPositionTable(tableData);
        }
    }

    /**
     * Builds the key/value summary; the status label is chosen by comparing the check status with
     * the two receive-status values and stays empty when neither matches, yet it is still
     * attached.
     */
    private void handleKeyRemark(GetHalfPutStorageByIdOut resultBean) {
        String remarkStr = "入库单号：";
        String value = resultBean.getCode();
        String label = "";
        if (resultBean.getCheckStatus() == HalfProductReceiveStatus.RECEIVED.status) {
            label = HalfProductReceiveStatus.RECEIVED.name;
        } else if (resultBean.getCheckStatus() == HalfProductReceiveStatus.UNRECEIVED.status) {
            label = HalfProductReceiveStatus.UNRECEIVED.name;
        }

        List<KeyValueBean> keyValueBeanList = new ArrayList<>();
        List<KeyValueLabelBean> keyValueLabelList = new ArrayList<>();
        keyValueLabelList.add(new KeyValueLabelBean(label));

        // The order number entry spans three columns and is the only one carrying the status
        // label.
        keyValueBeanList.add(new KeyValueBean.Builder()
                .setKey(remarkStr)
                .setValue(value)
                .setColumn(3)
                .setLabelList(keyValueLabelList)
                .build());

        // The order code is shown in the clickable text color; jumpOrderDetail opens it using the
        // cached mOrderId.
        keyValueBeanList.add(new KeyValueBean("订单号：", resultBean.getOrderCode(), R.color.textClickableColor));
        keyValueBeanList.add(new KeyValueBean("产品名：", resultBean.getProductName()));
        keyValueBeanList.add(new KeyValueBean("规格：", resultBean.getSpecification()));
        keyValueBeanList.add(new KeyValueBean("生产批号：", resultBean.getOrderBatchCode()));
        // Put weight divided by 1000 with trailing zeros removed, e.g. 12500 gives 12.5 and 12000
        // gives 12.
        keyValueBeanList.add(new KeyValueBean("入库重量(kg)：", MathUtil.stripTrailingZeros(resultBean.getPutWeight().divide(new BigDecimal(1000)))));
        keyValueBeanList.add(new KeyValueBean("桶数：", String.valueOf(resultBean.getBucketQuantity())));
        keyValueBeanList.add(new KeyValueBean("有效期：", DateUtil.getDateYYYYMMDD_java(resultBean.getExpirationDate())));
        keyValueBeanList.add(new KeyValueBean("产线：", resultBean.getOrganizationName()));
        getView().showKeyRemark(keyValueBeanList);
    }

    @Override
    public void delHalfPutStorageLocationById(Long id) {
        getView().showLoading(true);
        // Both the location id and the record id mId are sent with the delete request.
        addDisposable(JndStorageApi.delHalfPutStorageLocationById(id, mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // No data type is given because only the response code is used.
                ResponseData<Object> responseData = new ResponseData<>(response.body(), null);
                if (responseData.getCode() == 200) {
                    // A successful delete reloads the whole record, which rebuilds both tables and
                    // refills mList.
                    getHalfPutStorageById(mId);
                }
            }
        }));
    }

    @Override
    public void jumpOrderDetail() {
        Bundle bundle = new Bundle();
        // mOrderId stays 0 until a load has succeeded.
        bundle.putLong("id", mOrderId);
        getView().jumpOrderDetail(bundle);
    }

    @Override
    public void addPosition() {
        // The record id goes out under both "id" and "half_put_storage_id".
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        bundle.putLong("order_id", mOrderId);
        bundle.putLong("organization_id", mOrganizationId);
        bundle.putLong("half_put_storage_id", mId);
        getView().jumpHalfAddPosition(bundle);
    }

    @Override
    public Boolean checkData() {
        // Saving is refused with a message while no storage position is loaded.
        if (ListUtils.isNullOrEmpty(mList)) {
            getView().showMessage("请添加存放位置");
            return false;
        }
        return true;
    }

    @Override
    public void jumpDetail() {
        Bundle bundle = new Bundle();
        bundle.putLong("id", mId);
        getView().jumpDetail(bundle);
    }

    @Override
    public void selectInputMethod(Integer intExtra) {
        // Returns silently, with no message, unless the confect info id, batch code, pieces and
        // weight were all loaded.
        if (mConfectInfoId == null || TextUtils.isEmpty(mConfectInfoCode) || ListUtils.isNullOrEmpty(mHalfPutPiece) || mWeight == null)
            return;
        Bundle bundle = new Bundle();
        bundle.putInt("print_method", intExtra);
        bundle.putLong("confectInfo_Id", mConfectInfoId);
        bundle.putLong("order_batch_id", mOrderBatchId);
        bundle.putString("confectInfo_Code", mConfectInfoCode);
        bundle.putSerializable("Half_Put_Piece_Detail", (Serializable) mHalfPutPiece);
        // Weight is converted the same way as in the summary, e.g. 8000 is passed as 8.
        bundle.putSerializable("Plan_Confect_Weight", mWeight.divide(new BigDecimal(1000)));
        getView().jumpInputLabel(bundle);
    }
}
