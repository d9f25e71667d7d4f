/*
 * Fetches the full pack-supplier list for fast processing in a single request and shows it in a
 * table whose only action is a select button. Each row's button passes that supplier's id to the
 * view's edit screen. No paging, filters or search state are kept.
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
import com.drarovia.purchase.pack.supplier.contract.IQuickSelectPackSupplierContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class QuickSelectPackSupplierPresenterImpl extends BasePresenterImpl<IQuickSelectPackSupplierContract.View> implements IQuickSelectPackSupplierContract.Presenter {

    /**
     * Shows loading, then hides it once a successful response arrives; the table is updated only
     * when the response code is 200, so other codes leave the previous table in place.
     */
    @Override
    public void getAllPackSupplierByFastProcessing() {
        getView().showLoading(true);
        addDisposable(JndPurchaseApi
                .getAllPackSupplierByFastProcessing(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        getView().showLoading(false);
                        ResponseData<PackSupplierListBean> responseData = new ResponseData<>(response.body(), PackSupplierListBean.class);
                        if (responseData.getCode() == 200) {
                            setPackSupplierTable(responseData.getData().getPackSuppliers());
                        }
                    }
                })
        );
    }

    /**
     * Numbers the rows from 1 and fills display text for merchant and supply type on each call,
     * mutating the passed rows; an empty or null list sends a null table to the view.
     */
    private void setPackSupplierTable(List<PackSupplier> dataSet) {
        if (dataSet == null || dataSet.size() == 0) {
            getView().showPackSupplierTable(null);
            return;
        }
        for (int i = 0; i < dataSet.size(); i++) {
            PackSupplier packSupplier = dataSet.get(i);
            packSupplier.setSort(i + 1);
            packSupplier.setMerchantTypeStr(packSupplier.getMerchantType());
            packSupplier.setSupplierTypeStr(packSupplier.getSupplierType());
            // Every row gets the same action label, so the button colour below does not depend on
            // the value.
            packSupplier.setOperation("选择");
        }
        Column<PackSupplier> sort = new Column<>("序号", "sort");
        Column<PackSupplier> code = new Column<>("供应商编号", "code");
        Column<PackSupplier> name = new Column<>("供应商名称", "name");
        Column<PackSupplier> linkman = new Column<>("联系人姓名", "linkman");
        Column<PackSupplier> linkPhone = new Column<>("联系人手机号", "linkmanphone");
        Column<PackSupplier> merchantStr = new Column<>("类型", "merchantTypeStr");
        Column<PackSupplier> supplierType = new Column<>("供应类型", "supplierTypeStr");
        Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                // Returns 0 when no context is available, skipping the colour lookup that needs
                // one.
                if (getContext() == null) {
                    return 0;
                }
                return ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });
        // The chosen supplier's id goes to the edit screen under "supplier_id", while the manage
        // screen uses "id".
        operation.setOnColumnItemClickListener((column, value, item, position) -> {
            Bundle bundle = new Bundle();
            bundle.putLong("supplier_id", dataSet.get(position).getId());
            getView().jumpEditFragment(bundle);
        });
        code.setWidth(151);
        name.setWidth(341);
        linkman.setWidth(126);
        linkPhone.setWidth(131);
        merchantStr.setWidth(79);
        supplierType.setWidth(135);
        TableData<PackSupplier> tableData = new TableData<>("", dataSet, sort, code, name, linkman, linkPhone, merchantStr, supplierType, operation);
        getView().showPackSupplierTable(tableData);
    }
}
