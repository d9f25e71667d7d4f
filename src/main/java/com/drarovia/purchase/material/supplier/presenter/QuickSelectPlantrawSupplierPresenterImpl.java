/*
 * Loads the suppliers returned by the fast-processing query and shows them as a selectable table.
 * On code 200 the list goes to setPlantrawSupplierTable. That method numbers the rows, fills in
 * the merchant type text and a button label, then builds seven columns. Tapping a row's button
 * sends its id under "supplier_id" to the view's jumpEdit. A null or empty list gives the view a
 * null table.
 */
package com.drarovia.purchase.material.supplier.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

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
import com.drarovia.purchase.material.supplier.contract.IQuickSelectPlantrawSupplierContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class QuickSelectPlantrawSupplierPresenterImpl extends BasePresenterImpl<IQuickSelectPlantrawSupplierContract.View> implements IQuickSelectPlantrawSupplierContract.Presenter {
    @Override
    public void getAllPlantrawSupplierByFastProcessingHanlder() {
        // Loading is cleared at the top of onSuccess, so any reply, 200 or not, hides it.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getAllPlantrawSupplierByFastProcessingHanlder(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplierListBean> responseData = new ResponseData(response.body(), PlantrawSupplierListBean.class);
                // Only code 200 rebuilds the table; other codes leave the view unchanged.
                if (responseData.getCode() == 200) {
                    setPlantrawSupplierTable(responseData.getData().getPlantrawSuppliers());
                }
            }
        }));
    }

    private void setPlantrawSupplierTable(List<PlantrawSupplier> plantrawSuppliers) {

        // A null or empty list shows a null table and skips column building.
        if (plantrawSuppliers == null || plantrawSuppliers.size() == 0) {
            getView().showPlantrawSupplierTable(null);
            return;
        }
        for (int i = 0; i < plantrawSuppliers.size(); i++) {
            PlantrawSupplier plantrawSupplier = plantrawSuppliers.get(i);
            // sort is 1-based, so the third supplier shows 3.
            plantrawSupplier.setSort(i + 1);
            plantrawSupplier.setOperation("选择");
            // The numeric merchant type is handed to setMerchantTypeStr, and the merchantType
            // column reads back whatever text that setter stores.
            plantrawSupplier.setMerchantTypeStr(plantrawSupplier.getMerchantType());
        }
        final Column<String> sort = new Column<>("序号", "sort");
        // Each column's second argument names the PlantrawSupplier field it reads; the first is
        // the header.
        final Column<String> code = new Column<>("供应商编号", "code");
        final Column<String> name = new Column<>("供应商名称", "name");
        final Column<String> linkman = new Column<>("联系人姓名", "linkman");
        final Column<String> linkmanphone = new Column<>("联系人手机号", "linkmanphone");
        final Column<String> merchantType = new Column<>("商家类型", "merchantTypeStr");
        final Column<String> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat(80f) {

            @Override
            protected int getColor(String value, int position) {
                // Without a context the format returns color 0 instead of calling
                // ContextCompat.getColor, which needs a non-null context.
                if (getContext() == null) {
                    return 0;
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }

        });
        // position indexes back into plantrawSuppliers, so the id sent is from the row tapped as
        // long as table order matches the list.
        operation.setOnColumnItemClickListener((column1, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("supplier_id", plantrawSuppliers.get(position).getId());
            getView().jumpEdit(bundle);
        });
        // Fixed widths for five columns; sort and operation are left to the table's default
        // sizing.
        code.setWidth(176);
        name.setWidth(398);
        linkman.setWidth(146);
        linkmanphone.setWidth(152);
        merchantType.setWidth(92);
        // The table title is empty and the columns appear in the order listed here.
        TableData<PlantrawSupplier> tableData = new TableData<PlantrawSupplier>("", plantrawSuppliers, sort, code, name, linkman, linkmanphone, merchantType, operation);
        getView().showPlantrawSupplierTable(tableData);
    }
}
