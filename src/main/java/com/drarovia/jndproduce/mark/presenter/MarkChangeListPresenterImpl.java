/*
 * Loads the smear-change records for one production batch and turns them into a table for the
 * view. getData shows loading and calls the API. When the reply has code 200 and a payload,
 * handleTableData numbers the rows and sets the view's button state from their check statuses. It
 * then builds six columns, and setTableForm gives the operation column its button colours and
 * click handling. The same list backs both the table and the click listener, so a clicked position
 * maps straight to its record.
 */
package com.drarovia.jndproduce.mark.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.JndTableConstant;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.SystemInfo;
import com.drarovia.api.produce.JndProduceApi;
import com.drarovia.api.produce.bean.ProductionBatchSmearChange;
import com.drarovia.api.produce.out.GetAllProductionBatchSmearChangeByProductBatchIdOut;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.mark.contract.IMarkChangeListContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * @describe 标牌审核list页面
 */

public class MarkChangeListPresenterImpl extends BasePresenterImpl<IMarkChangeListContract.View>
        implements IMarkChangeListContract.Presenter {

    @Override
    public void getData(Long batchId) {
        // Loading is shown before the request and is cleared only inside the success callback.
        getView().showLoading(true);
        addDisposable(JndProduceApi.getAllProductionBatchSmearChangeByProductBatchId(batchId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<GetAllProductionBatchSmearChangeByProductBatchIdOut> data = new ResponseData<>(response.body(), GetAllProductionBatchSmearChangeByProductBatchIdOut.class);
                // Both code 200 and a non-null payload are needed; otherwise the table and button
                // are left as they were.
                if (data.getCode() == 200 && data.getData() != null) {
                    handleTableData(data.getData().getProductionBatchSmearChanges());
                }
            }
        }));
    }


    private void handleTableData(List<ProductionBatchSmearChange> datas) {
        // A null or empty list clears the table and enables the button.
        if (ListUtils.isNullOrEmpty(datas)) {
            getView().showTable(null);
            getView().setButtonEnable(true);
            return;
        }
        // This ends up holding the check status of the last row whose status isn't 2, not a
        // maximum. It stays 100 when every row has status 2, which enables the button.
        Integer lastStatus = 100;
        for (int i = 0; i < datas.size(); i++) {
            ProductionBatchSmearChange data = datas.get(i);
            // Each row is initialised before its status is read, and sort is 1-based, so the first
            // row shows 1.
            data.init();
            data.setSort(i + 1);
            Integer status = data.getCheckStatus();
            // For example, statuses [0, 2, 1] leave lastStatus at 1, which disables the button,
            // while [2, 3] leave it at 3, which enables it.
            if (status != 2) {
                lastStatus = status;
            }
        }
        // 暂时不可编辑
        if (lastStatus < 2) {
            getView().setButtonEnable(false);
        } else {
            getView().setButtonEnable(true);
        }
        Column column = new Column<>("序号", "sort");
        Column column1 = new Column<>("变更时间", "changeDate");
        Column column2 = new Column<>("变更人", "createUserName");
        Column column3 = new Column<>("变更原因", "reason");
        Column column4 = new Column<>("审核状态", "checkStatusStr");
        Column column5 = new Column<>("操作", "operation");
        // Only four columns get fixed widths; the sort and operation columns keep the table
        // library's default.
        column1.setWidth(202);
        column2.setWidth(270);
        column3.setWidth(270);
        column4.setWidth(208);
        // The draw format and click listener are set on the operation column before TableData is
        // built from it.
        setTableForm(datas, column5);
        final TableData<ProductionBatchSmearChange> tableData = new TableData<>("", datas,
                column, column1, column2, column3, column4, column5);
        getView().showTable(tableData);
    }

    private void setTableForm(List<ProductionBatchSmearChange> datas, Column column) {
        column.setDrawFormat(new ButtonColorDrawFormat(JndTableConstant.BUTTON_ROUND_SIZE, 80) {
            @Override
            protected int getColor(String entity, int position) {
                // Cells reading "详情" use the skin's buttonBgColor, and any other text uses
                // fillColor; both are resolved through SkinUtil.
                if ("详情".equals(entity)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.fillColor));
                }
            }
        });
        column.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, final String value, Object o, int position) {
                final Bundle bundle = new Bundle();
                // The position indexes the same datas list given to TableData, so row order and
                // list order must stay aligned.
                bundle.putLong("id", datas.get(position).getId());
                bundle.putLong("Product_Batch_Id", datas.get(position).getProductBatchId());
                // Only "处理" checks authorization against the update endpoint path and shows "暂无权限"
                // when it is missing. Any other value opens the detail page without a check.
                if ("处理".equals(value)) {
                    if (SystemInfo.isAuthorization("/production-server/productionBatchSmearChange/upProductionBatchSmearChangeById")) {
                        getView().jumpEdit(bundle);
                    } else {
                        getView().showMessage("暂无权限");
                    }
                } else {
                    getView().jumpDetail(bundle);
                }
            }
        });
    }
}
