/*
 * Fetches the change history of a supplier by name and turns it into a table for the view. The
 * request switches the loading state on, and on a 200 reply it hands the supplier list to
 * setPlantrawSupplierTable. That method numbers each row, formats the edit date and sets a button
 * label, then builds five columns. Tapping a row's button puts that record's id into a Bundle
 * under "id" and asks the view to open the detail fragment. A null or empty list makes the view
 * show a null table.
 */
package com.drarovia.purchase.material.supplier.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.bean.PlantrawSupplierListBean;
import com.drarovia.api.purchase.out.pack.PlantrawSupplier;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.material.supplier.contract.IPlantrawSupplierChangeHistoryContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PlantrawSupplierChangeHistoryPresenterImpl extends BasePresenterImpl<IPlantrawSupplierChangeHistoryContract.View> implements IPlantrawSupplierChangeHistoryContract.Presenter {
    @Override
    public void getChangePlantrawSupplierHistory(String supplierName) {
        // Loading is switched off only in onSuccess, before the code check, so a non-200 reply
        // still hides the indicator.
        getView().showLoading(true);
        // The request handle is passed to addDisposable of the base presenter rather than kept in
        // a field here.
        addDisposable(JndPurchaseApi.getChangePlantrawSupplierHistory(supplierName, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                // The raw body string is parsed into a PlantrawSupplierListBean; the list comes
                // from its getPlantrawSuppliers.
                ResponseData<PlantrawSupplierListBean> responseData = new ResponseData(response.body(), PlantrawSupplierListBean.class);
                // Only code 200 reaches the table code; any other code leaves whatever table the
                // view already shows.
                if (responseData.getCode() == 200) {
                    setPlantrawSupplierTable(responseData.getData().getPlantrawSuppliers());
                }
            }
        }));
    }

    private void setPlantrawSupplierTable(List<PlantrawSupplier> lists) {
        // A null or empty list sends null to the view and returns before any column is built.
        if (lists == null || lists.size() == 0) {
            getView().showPlantrawSupplierTable(null);
            return;
        }

        // Row numbers are 1-based: the element at index 0 gets sort 1, and index 4 gets 5.
        for (int i = 0; i < lists.size(); i++) {
            PlantrawSupplier plantrawSupplier = lists.get(i);
            plantrawSupplier.setSort(i + 1);
            // A null or zero edit date shows "-"; any other value is formatted by
            // DateUtil.getDateYYYYMMDD_java, so a 0 timestamp never renders as a real date.
            plantrawSupplier.setEditDateStr(plantrawSupplier.getEditDate() != null && plantrawSupplier.getEditDate() != 0 ? DateUtil.getDateYYYYMMDD_java(plantrawSupplier.getEditDate()) : "-");
            // The operation field holds the label drawn on each row's button.
            plantrawSupplier.setOperation("详情");
        }
        final Column<String> sort = new Column<>("序号", "sort");
        final Column<String> editUserName = new Column<>("操作人", "editUserName");
        // This column reads editDateStr, the formatted text set in the loop, not the raw edit
        // date.
        final Column<String> editDate = new Column<>("操作日期", "editDateStr");
        final Column<String> fallcause = new Column<>("变更原因", "fallcause");
        // ButtonColorDrawFormat(80f) draws each operation cell as a button, and getColor returns
        // the same skin-resolved buttonBgColor for every row and value.
        final Column<String> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat(80f) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }

        });
        // Fixed widths apply to three columns; sort and operation keep the table's own sizing.
        editUserName.setWidth(148);
        editDate.setWidth(161);
        fallcause.setWidth(583);
        // position indexes straight back into lists, so the table rows must stay in list order for
        // the right id to be sent.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", lists.get(position).getId());
            getView().jumpPlantrawSupplierDetailFragment(bundle);
        });
        // The table title is empty, and the column arguments give the left-to-right display order.
        TableData<PlantrawSupplier> tableData = new TableData<PlantrawSupplier>("", lists, sort, editUserName, editDate, fallcause, operation);
        getView().showPlantrawSupplierTable(tableData);
    }
}
