/*
 * Loads every pack supplier linked to a pack, then either opens the edit screen directly or shows
 * a choice table. With exactly one supplier in a code 200 response, the view's jumpEdit gets a
 * Bundle holding that supplier's id under "supplier_id", and no table is built. Otherwise the
 * list, or null, goes to setPackSupplierTable, whose button column opens the edit screen the same
 * way for the clicked row.
 */
package com.drarovia.purchase.pack.supplier.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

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
import com.drarovia.purchase.pack.supplier.contract.ISelectPackSupplierPresenterImpl;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SelectPackSupplierPresenterImpl extends BasePresenterImpl<ISelectPackSupplierPresenterImpl.View> implements ISelectPackSupplierPresenterImpl.Presenter {

    @Override
    public void getAllPackSupplierByPackPurchase(long packId, int packSupplierRelType) {
        // The loading indicator opens before the request and closes on any successful response,
        // whatever its code.
        getView().showLoading(true);

        addDisposable(JndPurchaseApi.getAllPackSupplierByPackPurchase(packId, packSupplierRelType, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PackSupplierListBean> data = new ResponseData<>(response.body(), PackSupplierListBean.class);
                // Responses with any other code only hide the loading indicator.
                if (data.getCode() == 200) {
                    // Exactly one supplier skips the table; zero or several fall through to it,
                    // and zero shows the empty (null) table.
                    if (data.getData() != null && data.getData().getPackSuppliers() != null && data.getData().getPackSuppliers().size() == 1){
                        Bundle b = new Bundle();
                        b.putLong("supplier_id", data.getData().getPackSuppliers().get(0).getId());
                        getView().jumpEdit(b);
                        return;
                    }
                    // A null data body becomes a null list, so the table path shows the empty
                    // state instead of reading through null.
                    setPackSupplierTable(data.getData() != null ? data.getData().getPackSuppliers() : null);
                }
            }
        }));
    }

    /**
     * Gives each row its 1-based position as sort, type display strings derived from its codes and
     * the button text, then sends eight columns, bound by property name, to the view; a null or
     * empty list sends null.
     */
    private void setPackSupplierTable(List<PackSupplier> data) {
        if (data == null || data.size() == 0) {
            getView().showPackSupplierTable(null);
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            PackSupplier entity = data.get(i);
            entity.setSort(i + 1);
            entity.setMerchantTypeStr(entity.getMerchantType());
            entity.setSupplierTypeStr(entity.getSupplierType());
            entity.setOperation("选择");
        }

        Column<Object> column0 = new Column<>("序号", "sort");
        Column<Object> column1 = new Column<>("供应商编号", "code");
        Column<Object> column2 = new Column<>("供应商名称", "name");
        Column<Object> column3 = new Column<>("联系人姓名", "linkman");
        Column<Object> column4 = new Column<>("联系人手机号", "linkmanphone");
        Column<Object> column5 = new Column<>("类型", "merchantTypeStr");
        Column<Object> column6 = new Column<>("供应类型", "supplierTypeStr");

        Column<Object> column7 = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        // position is the row index in data, so the Bundle carries the clicked supplier's id under
        // the same "supplier_id" key that the single-result path uses.
        column7.setOnColumnItemClickListener((clickedColumn, value, model, position) -> {
            Bundle b = new Bundle();
            b.putLong("supplier_id", data.get(position).getId());
            getView().jumpEdit(b);
        });

        // Fixed widths go to the six text columns only; the row-number and button columns keep
        // their defaults.
        column1.setWidth(151);
        column2.setWidth(341);
        column3.setWidth(126);
        column4.setWidth(131);
        column5.setWidth(79);
        column6.setWidth(135);

        // TableData is used raw, so the compiler does not check its row type against the columns.
        TableData tableData = new TableData<>("", data, column0, column1, column2, column3, column4, column5, column6, column7);

        getView().showPackSupplierTable(tableData);
    }
}
