/*
 * Shows every packaging info of an order packaging as a table whose last column is an action
 * button. getDetail fetches the list and builds the columns. setTableForm gives the action column
 * its colour rule and click handler, both keyed on the cell value "继续". Both read
 * mProductionStatus, set through setProductionStatus, along with the addPackagingInfo permission.
 * They evaluate these at draw and click time, so a later setProductionStatus call changes later
 * draws and clicks. For a "继续" row, clicking either warns about missing permission, does nothing
 * when production is stopped, asks for confirmation through a dialog when another user created the
 * row, or opens the editor. Any other value opens the detail screen.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.annotate.produce.ProductionStatus;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.pack.bean.PackagingInfo;
import com.drarovia.api.produce.pack.out.GetAllPackagingInfoByOrderPackagingIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IPackHistoryContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PackHistoryPresenterImpl extends BasePresenterImpl<IPackHistoryContract.View> implements IPackHistoryContract.Presenter {

    /**
     * The last response whose code was 200 with non-null data. It is read only inside the callback
     * that sets it.
     */
    private ResponseData<GetAllPackagingInfoByOrderPackagingIdOut> mData;
    /**
     * Compared with ProductionStatus.STOP in both the colour rule and the click handler.
     */
    private Integer mProductionStatus;

    @Override
    public void getDetail(long getPackagingInfoBatchCasingByIdOut) {
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllPackagingInfoByOrderPackagingId(getPackagingInfoBatchCasingByIdOut, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllPackagingInfoByOrderPackagingIdOut> data = new ResponseData<>(response.body(), GetAllPackagingInfoByOrderPackagingIdOut.class);
                // On other codes or null data the view gets nothing, and the loading indicator has
                // already been hidden.
                if (data.getCode() == 200 && data.getData() != null) {
                    mData = data;
                    handleTableData(mData.getData().getPackagingInfos());
                }
            }
        }));
    }

    private void handleTableData(List<PackagingInfo> packagingInfos) {
        // An empty list clears the table with showTable(null).
        if (packagingInfos.size() == 0) {
            getView().showTable(null);
            return;
        }
        int size = packagingInfos.size();
        // Each row gets a 1-based sort number and then init(), before the columns bind to fields
        // such as mCreateDateStr and mFinishDateStr.
        for (int i = 0; i < size; i++) {
            PackagingInfo temp = packagingInfos.get(i);
            temp.setSort(i + 1);
            temp.init();
        }
        Column<Integer> col1 = new Column<>("序号", "sort");
        Column<String> col2 = new Column<>("包装编号", "code");
        Column<Integer> col3 = new Column<>("包装数量", "packagingQuantity");
        Column<String> col4 = new Column<>("创建人姓名", "createUserName");
        Column<String> col5 = new Column<>("创建时间", "mCreateDateStr");
        Column<String> col6 = new Column<>("完成时间", "mFinishDateStr");
        Column<String> col7 = new Column<>("操作", "operation");
        col2.setWidth(161);
        col3.setWidth(170);
        col4.setWidth(155);
        col5.setWidth(232);
        col6.setWidth(230);
        // The action column is configured here, before it is passed to TableData.
        setTableForm(packagingInfos, col7);
        TableData<PackagingInfo> tableData = new TableData<>("", packagingInfos, col1, col2, col3, col4, col5, col6, col7);
        getView().showTable(tableData);
    }

    private void setTableForm(List<PackagingInfo> packagingInfos, Column<String> col7) {
        col7.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80f) {
            @Override
            protected int getColor(String value, int position) {
                // Colour choice for a "继續"-style action cell: with stopped production it is
                // disabled; otherwise it is fillColor with permission and disabled without. For
                // example, a running order viewed without permission gets buttonDisableColor.
                // Every other value gets buttonBgColor.
                if ("继续".equals(value)) {
                    if (mProductionStatus == ProductionStatus.STOP.status) {
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                    }
                    if (SystemInfo.isAuthorization("/production-server/packagingInfo/addPackagingInfo")) {
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                    } else {
                        return ContextCompat.getColor(getContext(),
                                SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonDisableColor));
                    }
                } else {
                    return ContextCompat.getColor(getContext(),
                            SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                }
            }
        });
        col7.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
                // The row's id goes into the Bundle first, so every branch below passes it on.
                Bundle bundle = new Bundle();
                PackagingInfo packagingInfo = packagingInfos.get(position);
                bundle.putLong("id", packagingInfo.getId());
                if ("继续".equals(value)) {
                    // Permission is checked before production status, so a user without permission
                    // sees the message even when production is stopped.
                    if (!SystemInfo.isAuthorization("/production-server/packagingInfo/addPackagingInfo")) {
                        getView().showMessage("暂无权限");
                        return;
                    }
                    // A stopped production makes the click do nothing, with no message.
                    if (mProductionStatus == ProductionStatus.STOP.status) {
                        return;
                    }
                    // compareTo is non-zero when the row's creator is not the logged-in user. In
                    // that case the dialog gets the Bundle and the creator's name instead of
                    // opening the editor.
                    if(packagingInfo.getCreateUserId().compareTo(SystemInfo.getLoginBean().getUserInfo().getId())!= 0 ){
                        getView().displayDialog(bundle, packagingInfo.getCreateUserName());
                    }else {
                        getView().jumpPackEdit(bundle);
                    }
                } else {
                    getView().jumpPackEditDetail(bundle);
                }
            }
        });
    }

    @Override
    public void setProductionStatus(Integer productionStatus) {
        mProductionStatus  = productionStatus;
    }
}
