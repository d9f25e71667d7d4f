/*
 * Loads one finished-goods inbound record by id and builds its edit screen: header key/value rows,
 * a packaging-box table, and a storage-location table with a delete button on each row. The latest
 * successful response is kept in mData and its id in mId. Order detail, add location, validation
 * and print all read from mData, so they depend on getDetail having succeeded first. A record
 * whose check status is 1 or higher is not edited here and goes to the detail screen instead.
 * Deleting a location reloads through getDetail, and voiding posts a FragmentResult event and
 * closes the screen.
 */
package com.drarovia.jndstorage.finishproduct.inputstorage.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.base.tools.common.DateUtil;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.KeyValueBean;
import com.raltelin.asenbase.KeyValueLabelBean;
import com.raltelin.asenbase.event.FragmentResult;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.produce.out.PackagingBox;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.finish.bean.FinishedPutStorageLocation;
import com.drarovia.api.storage.finish.out.GetFinishedPutStorageByIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.finishproduct.inputstorage.contract.IFinishPositionEditContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 仓管-产成品-入库单-存放位置编辑-P层
 */
public class FinishPositionEditPresenterImpl extends BasePresenterImpl<IFinishPositionEditContract.View> implements IFinishPositionEditContract.Presenter {

    /**
     * Set only in getDetail's code-200 branch, so it holds the last record that loaded
     * successfully.
     */
    private ResponseData<GetFinishedPutStorageByIdOut> mData;
    /**
     * Kept from the latest getDetail call so that delete, reload and void act on the same record.
     */
    private long mId;

    @Override
    public void getDetail(final long id) {
        // Stored before the request is sent, so a later reload reuses this id even if this load
        // does not succeed.
        mId = id;
        getView().showLoading(true);
        addDisposable(JndStorageApi.getFinishedPutStorageById(id, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetFinishedPutStorageByIdOut> data = new ResponseData<>(response.body(), GetFinishedPutStorageByIdOut.class);
                // Only code 200 changes state; for any other code mData keeps its previous value
                // and the screen is not rebuilt.
                if (data.getCode() == 200) {
                    FinishPositionEditPresenterImpl.this.mData = data;
                    // Status decides whether the record is editable. For example, status 0 builds
                    // the edit screen, while status 2 forwards the id to the detail screen and
                    // skips the tables.
                    if (mData.getData().getCheckStatus() >= 1) {
                        Bundle bd = new Bundle();
                        bd.putLong("id", id);
                        getView().jumpDetail(bd);
                        return;
                    }
                    // Runs after mData is assigned, because handleKeyRemark reads from mData and
                    // not from the local response.
                    handleKeyRemark();
                    handleBaseInfoTable(mData.getData().getPackagingBoxes());
                    handlePositionTable(mData.getData().getFinishedPutStorageLocations());
                    // Both the signature view and the buttons receive the status, which is always
                    // below 1 at this point.
                    getView().initSignatureView(id, mData.getData().getTaskCode(), mData.getData().getCheckStatus());
                    getView().showButton(mData.getData().getCheckStatus());
                }
            }
        }));
    }

    /**
     * 处理表格
     * @param list
     */
    private void handleBaseInfoTable(List<PackagingBox> list) {
        // An empty list reaches the view as null rather than as a list.
        if (list.size() == 0) {
            getView().showBaseInfoTable(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            list.get(i).init();
        }
        getView().showBaseInfoTable(list);
    }

    /**
     * 处理表格
     * @param list
     */
    private void handlePositionTable(List<FinishedPutStorageLocation> list) {
        // As with the box table, an empty list is sent to the view as null and no columns are
        // built.
        if (list.size() == 0) {
            getView().showPositionTable(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            FinishedPutStorageLocation listBean = list.get(i);
            listBean.init();
            // Sets a 1-based row number for the "序号" column, so the third location gets 3. It is
            // recomputed on every load, so numbering stays continuous after a delete.
            listBean.setSort(i + 1);
        }
        //设置表头
        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> warehouseName = new Column<>("仓库", "warehouseName");
        Column<String> warehouseAreaName = new Column<>("分区", "warehouseAreaName");
        Column<String> location = new Column<>("位置", "location");
        Column<String> operation = new Column<>("操作", "operation");
        warehouseName.setWidth(259);
        warehouseAreaName.setWidth(385);
        location.setWidth(294);
        // The color is chosen on each draw from the same permission path the click handler checks.
        // Users allowed to delete see the danger color; everyone else sees the disabled color.
        operation.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 78) {
            @Override
            protected int getColor(String t, int pos) {
                if (SystemInfo.isAuthorization("/storage-server/finishedPutStorageLocation/delFinishedPutStorageLocationById")) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDangerousColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                }
            }
        });
        // position is the row index, and deletePos later resolves it against the same index of
        // mData's location list.
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                if (SystemInfo.isAuthorization("/storage-server/finishedPutStorageLocation/delFinishedPutStorageLocationById")) {
                    getView().showDeleteDialog(position);
                } else {
                    getView().showMessage("暂无权限");
                }
            }
        });
        //表格数据源
        TableData tableData = new TableData<>("", list, sort, warehouseName, warehouseAreaName, location, operation);
        getView().showPositionTable(tableData);
    }

    /**
     * 处理关键备注
     */
    private void handleKeyRemark() {
        List<KeyValueBean> list = new ArrayList<>();
        List<KeyValueLabelBean> labels = new ArrayList<>();
        GetFinishedPutStorageByIdOut data = mData.getData();
        data.init();
        labels.add(new KeyValueLabelBean(data.getStatusStr()));
        // The first row spans 3 columns and shows the record's status label beside the inbound
        // number.
        list.add(new KeyValueBean.Builder().setKey("入库单号：").setValue(data.getCode()).setColumn(3).setLabelList(labels).build());
        // The order number is drawn in the clickable text color; jumpOrderDetail supplies the
        // matching navigation.
        list.add(new KeyValueBean("订单号：", data.getOrderCode(), R.color.textClickableColor));
        list.add(new KeyValueBean("订单名：", data.getOrderName()));
        list.add(new KeyValueBean("客户名：", data.getClientName()));
        list.add(new KeyValueBean("品牌：", data.getBrandName()));
        list.add(new KeyValueBean("入库数量：", data.getPackQuantity()));
        list.add(new KeyValueBean("箱数：", data.getBoxQuantity()));
        // The expiration date is formatted as year-month-day before display.
        list.add(new KeyValueBean("有效期：", DateUtil.getDateYYYYMMDD_java(data.getExpirationDate())));
        list.add(new KeyValueBean("产线：", data.getOrganizationName()));
        getView().showKeyRemark(list);
    }

    @Override
    public void deletePos(int position) {
        onDeletePosition(position);
    }

    /**
     * 删除存放位置
     */
    private void onDeletePosition(final int position) {
        // The index is checked against the locations from the last loaded response, which may be
        // older than the server's data.
        List<FinishedPutStorageLocation> list = mData.getData().getFinishedPutStorageLocations();
        // An index past the end means the list changed after the table was drawn. No delete is
        // sent; the record is just reloaded. For example, with 3 rows, position 3 only reloads.
        if (position >= list.size()) {
            getDetail(mId);
            return;
        }
        // The location's server id is sent together with mId, the id of the record that owns it.
        Long id = list.get(position).getId();
        getView().showLoading(true);
        addDisposable(JndStorageApi.delFinishedPutStorageLocationById(id, mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    getView().showMessage("删除成功");
                }
                // Reloads whatever the response code, so the table and mData match the server
                // whether the delete succeeded or was rejected.
                getDetail(mId);
            }
        }));
    }

    @Override
    public void jumpOrderDetail() {
        Bundle bd = new Bundle();
        // The order id comes from the loaded record and is passed under the key "id".
        bd.putLong("id", mData.getData().getOrderId());
        getView().jumpOrderDetail(bd);
    }

    @Override
    public void jumpAddPosition() {
        Bundle bd = new Bundle();
        // The add-location screen gets both the order id and this record's id.
        bd.putLong("order_id", mData.getData().getOrderId());
        bd.putLong("id", mData.getData().getId());
        getView().jumpAddPosition(bd);
    }

    @Override
    public boolean checkData() {
        // Passes only when at least one storage location exists. A null or empty list shows a
        // prompt and returns false.
        if (ListUtils.isNullOrEmpty(mData.getData().getFinishedPutStorageLocations())) {
            getView().showMessage("请先添加存放位置");
            return false;
        }
        return true;
    }

    @Override
    public void printInStorage() {
        Bundle bd = new Bundle();
        // Printing is keyed by the packaging-info id, not the record id, and carries the pack and
        // box quantities.
        bd.putLong("id", mData.getData().getPackagingInfoId());
        bd.putInt("order_number", mData.getData().getPackQuantity());
        bd.putInt("current_box", mData.getData().getBoxQuantity());
        bd.putBoolean("is_input", true);
        // The boxes are copied into an ArrayList so they can be stored as a Serializable extra.
        bd.putSerializable("storage_list", new ArrayList<>(mData.getData().getPackagingBoxes()));
        getView().jumpPrint(bd);
    }

    @Override
    public void onOrderFail() {
        getView().showLoading(true);
        // Voids the record with id mId.
        addDisposable(JndStorageApi.invalidFinishedPutStorageById(mId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<String> data = new ResponseData<>(response.body(), null);
                if (data.getCode() == 200) {
                    // Only on code 200 is event code 2512 posted for subscribers, the message
                    // shown and the screen closed. Any other code leaves the screen open with no
                    // message.
                    EventBus.getDefault().post(new FragmentResult(2512));
                    getView().showMessage("作废成功");
                    getView().back();
                }
            }
        }));
    }
}
