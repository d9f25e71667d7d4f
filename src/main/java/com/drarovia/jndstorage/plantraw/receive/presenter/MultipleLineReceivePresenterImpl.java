/*
 * Presenter for the merged multi-item receipt screen. It fetches several factory raw material
 * receipts by id, numbers and initialises them, and shows them as a table whose last column holds
 * a coloured action button. Tapping a button sends that row's receipt id to the view so it can
 * open the receipt detail. The fetched list is shared by the table and the click listener, so row
 * positions map directly onto it.
 */
package com.drarovia.jndstorage.plantraw.receive.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.plantraw.bean.PlantrawReceiveListBean;
import com.drarovia.api.storage.plantraw.out.PlantrawReceive;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.plantraw.receive.contract.IMultipleLineReceiveContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 描述：多品合并领料
 */
public class MultipleLineReceivePresenterImpl extends BasePresenterImpl<IMultipleLineReceiveContract.View> implements IMultipleLineReceiveContract.Presenter {

    /* 接口 */
    //  获取工厂原料领料列表
    @Override
    public void getAllPlantrawReceiveByIds(List<Long> list) {
        getView().showLoading(true);
        addDisposable(JndStorageApi.getAllPlantrawReceiveByIds(list, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawReceiveListBean> responseData = new ResponseData<PlantrawReceiveListBean>(response.body(), PlantrawReceiveListBean.class);
                // Only a 200 code builds the table. Any other code only hides the loading
                // indicator.
                if (responseData.getCode() == 200) {
                    setPlantrawReceiveTable(responseData.getData().getPlantrawReceives());
                }
            }
        }));
    }

    /* 逻辑 */
    //  设置工厂原料领料表格
    private void setPlantrawReceiveTable(List<PlantrawReceive> list) {
        // A null or empty result clears the table by passing null.
        if (list == null || list.size() == 0) {
            getView().showPlantrawReceiveTable(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            PlantrawReceive item = list.get(i);
            // The sort number is 1-based in the order the server returned the receipts, so the
            // third receipt shows 3. init() runs on each item so the *Str fields the columns read
            // by name are filled.
            item.setSort(i + 1);
            item.init();
        }

        Column sortColumn = new Column<>("序号", "sort");
        Column codeColumn = new Column<>("领料单号", "code");
        Column orderCodeColumn = new Column<>("订单号", "orderCode");
        Column productNameColumn = new Column<>("产品名", "productName");
        Column editDateColumn = new Column<>("领料时间", "editDateStr");
        Column statusColumn = new Column<>("状态", "checkStatusStr");
        Column isExceed = new Column<>("是否多发料", "beyondStr");
        Column residueStatusColumn = new Column<>("是否剩余", "residueStatusStr");
        Column operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80) {
            @Override
            protected int getColor(String position, int row) {
                // The button text is compared with the storage_to_issue string. A match is drawn
                // in the skin's baseYellow, and any other text in buttonBgColor. Both colours are
                // resolved through SkinUtil so they follow the current skin.
                if (getContext().getString(R.string.storage_to_issue).equals(position)) {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.baseYellow));
                } else {
                    return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.buttonBgColor));
                }
            }
        });

        // The sort column keeps the table's default width. The other columns get fixed widths.
        codeColumn.setWidth(149);
        orderCodeColumn.setWidth(152);
        productNameColumn.setWidth(277);
        editDateColumn.setWidth(140);
        statusColumn.setWidth(84);
        isExceed.setWidth(81);
        residueStatusColumn.setWidth(79);
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            // The receipt id is passed under the "id" key, read from the list item at the tapped
            // row.
            bundle.putLong("id", list.get(position).getId());
            getView().jumpPlantrawReceiveDetailFragment(bundle);
        });
        TableData<PlantrawReceive> tableData = new TableData<>("", list,
                sortColumn, codeColumn, orderCodeColumn, productNameColumn, editDateColumn, statusColumn,
                isExceed, residueStatusColumn, operation);
        getView().showPlantrawReceiveTable(tableData);
    }
}
