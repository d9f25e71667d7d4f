/*
 * Fetches every change record for one supplier code and turns them into a table with index,
 * operator, date, reason and an action button. setPackSupplierTable fills display-only fields on
 * each record, defines the columns, and hands the table to the view. Pressing a row's button
 * passes that row's id to the view in a Bundle so it can open the detail screen.
 */
package com.drarovia.purchase.pack.supplier.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.common.DateUtil;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.JndPurchaseApi;
import com.drarovia.api.purchase.bean.PackSupplierListBean;
import com.drarovia.api.purchase.out.PackSupplier;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.purchase.R;
import com.drarovia.purchase.pack.supplier.contract.IPackSupplierChangeHistoryContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * des：某个供应商变更记录
 */
public class PackSupplierChangeHistoryPresenterImpl extends BasePresenterImpl<IPackSupplierChangeHistoryContract.View> implements IPackSupplierChangeHistoryContract.Presenter {

    @Override
    public void getAllPackSupplierChangeHistoryByCode(String supplierCode) {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getAllPackSupplierChangeHistoryByCode(supplierCode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);

                // The list itself comes from getPackSuppliers on the parsed bean.
                ResponseData<PackSupplierListBean> s = new ResponseData<>(response.body(), PackSupplierListBean.class);

                if (s.getCode() == 200) {
                    setPackSupplierTable(s.getData().getPackSuppliers());
                }
            }
        }));
    }

    private void setPackSupplierTable(List<PackSupplier> packSuppliers) {
        // A null or empty list gives the view a null table instead of building columns.
        if (packSuppliers == null || packSuppliers.size() == 0) {
            getView().showPackSupplierTable(null);
            return;
        }
        for (int i = 0; i < packSuppliers.size(); i++) {
            PackSupplier t = packSuppliers.get(i);
            // Row numbers are 1-based: the first record gets 1 and the tenth gets 10.
            t.setSort(i + 1);

            // A null or 0 edit date is shown as "-".
            t.setEditDateStr(t.getEditDate() == null || t.getEditDate() == 0 ? "-" : DateUtil.getDateYYYYMMDD_java(t.getEditDate()));

            // Every row's button cell carries the text 详情 (details).
            t.setOperation("详情");
        }
        // The second Column argument names the PackSupplier field that fills the cell, so it must
        // match the fields set in the loop above.
        Column<String> code = new Column<>("序号","sort");
        Column<String> editUserName = new Column<>("操作人","editUserName");
        Column<String> editDateStr = new Column<>("操作日期","editDateStr");
        Column<String> fallcause = new Column<>("变更原因","fallcause");
        // The action column is drawn as a button through ButtonColorDrawFormat, built with 80.
        Column<String> operation = new Column<>("操作","operation",new ButtonColorDrawFormat(80) {

            @Override
            protected int getColor(String value, int position) {
                // The colour is looked up through SkinUtil for every row, so the button follows
                // the current skin.
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // The index column keeps the library's default width.
        editUserName.setWidth(148);
        editDateStr.setWidth(161);
        fallcause.setWidth(583);
        // position indexes the same list handed to TableData, so row i maps to packSuppliers
        // element i.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("id", packSuppliers.get(position).getId());
            getView().jumpPackSupplierDetailPresenterImpl(bundle);
        });
        // The table is created with an empty title.
        TableData<PackSupplier> packSupplierTableData = new TableData<>("", packSuppliers, code, editUserName, editDateStr, fallcause, operation);
        getView().showPackSupplierTable(packSupplierTableData);
    }


}
