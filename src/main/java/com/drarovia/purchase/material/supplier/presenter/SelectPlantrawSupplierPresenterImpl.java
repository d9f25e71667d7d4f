/*
 * Loads the suppliers linked to a plantraw id and either skips the choice or shows a selectable
 * table. When a 200 reply holds exactly one supplier, its id goes straight to jumpEdit under
 * "supplier_id". Otherwise the list, or null, goes to setPlantrawSupplierTable, which numbers
 * rows, fills in the merchant type text and button labels, and builds seven columns. Tapping a
 * row's button sends that row's id through the same jumpEdit with the same key, so both paths open
 * the edit screen the same way.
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
import com.drarovia.purchase.material.supplier.contract.ISelectPlantrawSupplierContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class SelectPlantrawSupplierPresenterImpl extends BasePresenterImpl<ISelectPlantrawSupplierContract.View> implements ISelectPlantrawSupplierContract.Presenter {
    @Override
    public void getAllPlantrawSupplierByPlantrawId(long plantrawId) {
        // Loading is switched off at the start of onSuccess, before the code and size checks.
        getView().showLoading(true);
        addDisposable(JndPurchaseApi.getAllPlantrawSupplierByPlantrawId(plantrawId, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<PlantrawSupplierListBean> responseData = new ResponseData(response.body(), PlantrawSupplierListBean.class);
                if (responseData.getCode() == 200) {
                    // Exactly one supplier skips the table: a list of 1 jumps at once, while 0 or
                    // 2 or more suppliers go to the table path.
                    if (responseData.getData() != null && responseData.getData().getPlantrawSuppliers() != null && responseData.getData().getPlantrawSuppliers().size() == 1) {
                        Bundle bundle = new Bundle();
                        // The bundle key matches the one used by the table's button, so the edit
                        // screen reads the id the same way on both paths.
                        bundle.putLong("supplier_id", responseData.getData().getPlantrawSuppliers().get(0).getId());
                        getView().jumpEdit(bundle);
                    } else {
                        // Null data is turned into a null list here, so the table method's null
                        // branch handles it and shows a null table.
                        setPlantrawSupplierTable(responseData.getData() == null ? null : responseData.getData().getPlantrawSuppliers());
                    }
                }
            }
        }));
    }

    private void setPlantrawSupplierTable(List<PlantrawSupplier> plantrawSuppliers) {

        // Reached with an empty list when the reply holds no suppliers; the view then gets null
        // and no columns are built.
        if (plantrawSuppliers == null || plantrawSuppliers.size() == 0) {
            getView().showPlantrawSupplierTable(null);
            return;
        }
        for (int i = 0; i < plantrawSuppliers.size(); i++) {
            PlantrawSupplier plantrawSupplier = plantrawSuppliers.get(i);
            // Row numbers start at 1: index 0 shows 1.
            plantrawSupplier.setSort(i + 1);
            // The merchant type number is passed to setMerchantTypeStr so the merchantTypeStr
            // column has text to read.
            plantrawSupplier.setMerchantTypeStr(plantrawSupplier.getMerchantType());
            // The operation field holds the button label drawn in the last column.
            plantrawSupplier.setOperation("选择");
        }
        final Column<String> sort = new Column<>("序号", "sort");
        final Column<String> code = new Column<>("供应商编号", "code");
        final Column<String> name = new Column<>("供应商名称", "name");
        final Column<String> linkman = new Column<>("联系人姓名", "linkman");
        final Column<String> linkmanphone = new Column<>("联系人手机号", "linkmanphone");
        final Column<String> merchantType = new Column<>("商家类型", "merchantTypeStr");
        // ButtonColorDrawFormat(80f) draws each operation cell as a button, and getColor resolves
        // the skin's buttonBgColor through the format's own context for every row.
        final Column<String> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat(80f) {

            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }

        });
        // position picks the supplier from the same list given to TableData, so the tapped row's
        // id is sent.
        operation.setOnColumnItemClickListener((column1, value, o, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("supplier_id", plantrawSuppliers.get(position).getId());
            getView().jumpEdit(bundle);
        });
        // Five columns get fixed widths; sort and operation use the table's default.
        code.setWidth(176);
        name.setWidth(398);
        linkman.setWidth(146);
        linkmanphone.setWidth(152);
        merchantType.setWidth(92);
        // The columns are passed in display order after an empty title.
        TableData<PlantrawSupplier> tableData = new TableData<PlantrawSupplier>("", plantrawSuppliers, sort, code, name, linkman, linkmanphone, merchantType, operation);
        getView().showPlantrawSupplierTable(tableData);
    }

}
