/*
 * Loads every return order for one productProductionId in a single unpaged request and shows them
 * in a fixed table where every row opens its details. The response's existReturn flag goes both to
 * the view's right button and to showPlantrawReturnTable, together with the table. Each row's
 * operation button passes that row's id to the detail screen.
 */
package com.drarovia.jndstorage.plantraw.returns.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawReturnListBean;
import com.drarovia.api.storage.plantraw.out.PlantrawReturn;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.returns.contract.IPlantrawReturnRecordContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PlantrawReturnRecordPresenterImpl extends BasePresenterImpl<IPlantrawReturnRecordContract.View> implements IPlantrawReturnRecordContract.Presenter {

    @Override
    public void getAllPlantrawReturnByProductProductionId(Long productProductionId) {
        // The loader is shown here and hidden as soon as any successful response arrives, before
        // the code is checked.
        getView().showLoading(true);
        addDisposable(JndStorageApi.getAllPlantrawReturnByProductProductionId(productProductionId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawReturnListBean> data = new ResponseData<>(response.body(), PlantrawReturnListBean.class);
                // A non-200 code shows nothing beyond hiding the loader, leaving any previous
                // table in place.
                if (data.getCode() == 200) {
                    getView().setRightButton(data.getData().getExistReturn());
                    setPlantrawReturnTable(data.getData().getPlantrawReturns(), data.getData().getExistReturn());
                }
            }
        }));
    }

    /**
     * 设置退料单列表
     */
    private void setPlantrawReturnTable(List<PlantrawReturn> list, boolean hasReturn) {
        // A null or empty list shows no table but still forwards hasReturn.
        if (list == null || list.size() == 0) {
            getView().showPlantrawReturnTable(null, hasReturn);
            return;
        }
        // Rows are numbered from 1. The operation text is forced to "详情" on every row, so every
        // button carries the same label.
        for (int i = 0; i < list.size(); i++) {
            PlantrawReturn plantrawReturn = list.get(i);
            plantrawReturn.setSort(i + 1);
            plantrawReturn.init();
            plantrawReturn.setOperation("详情");
        }
        Column sortColumn = new Column<>("序号", "sort");
        Column codeColumn = new Column<>("退料单号", "code");
        Column reasonColumn = new Column<>("退料原因", "reason");
        Column createDateColumn = new Column<>("退料时间", "createDateStr");
        Column statusColumn = new Column<>("状态", "checkStatusStr");
        // The colour ignores value and position because every row shows the same details button.
        Column operationColumn = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
            }
        });
        codeColumn.setWidth(204);
        reasonColumn.setWidth(470);
        createDateColumn.setWidth(148);
        statusColumn.setWidth(128);
        // There is no permission check here. Any click opens the detail screen for the row at that
        // position.
        operationColumn.setOnColumnItemClickListener((Column column, String value, Object o, int position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", list.get(position).getId());
            getView().jumpPlantrawReturnDetailFragment(bundle);
        });
        // The column order in this call sets the left-to-right display order.
        TableData<PlantrawReturn> tableData = new TableData<>("", list, sortColumn, codeColumn, reasonColumn, createDateColumn, statusColumn, operationColumn);
        getView().showPlantrawReturnTable(tableData, hasReturn);
    }

}
