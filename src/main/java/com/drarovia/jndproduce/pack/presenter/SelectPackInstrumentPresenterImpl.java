/*
 * Loads an organization's equipment into a checkbox table and reports the chosen items to the view
 * on every toggle. Each Equipment bean carries its own choose flag, which both the checkbox drawer
 * and the click listener read, so the flags survive when the view passes the list back to
 * notifyTable. setInstrumentCodes must be called before the load for preselection to apply.
 * notifyTable clears those codes, so a rebuilt table keeps only the flags already on the beans.
 */
package com.drarovia.jndproduce.pack.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.productionrelate.JndProductionrelateApi;
import com.drarovia.api.productionrelate.bean.EquipmentListBean;
import com.drarovia.api.productionrelate.out.Equipment;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.pack.contract.ISelectPackInstrumentContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectPackInstrumentPresenterImpl extends BasePresenterImpl<ISelectPackInstrumentContract.View> implements ISelectPackInstrumentContract.Presenter {

    /**
     * Codes to preselect when the table is built, joined by commas. An equipment starts checked
     * when its code is one of them.
     */
    private String instrumentCodes;

    private void setTableData(List<Equipment> instruments) {
        // A null or empty list clears the table by passing null for both arguments.
        if (ListUtils.isNullOrEmpty(instruments)) {
            getView().showTableData(null, null);
            return;
        }

        for (Equipment i : instruments) {
            i.setUseTypeStr(i.getUseType().intValue());
            // Preselection only ever sets the flag to true and never clears it. Codes are matched
            // exactly after splitting on commas: with A1,B2 the code B2 is checked, but with A1,
            // B2 the second piece starts with a space and does not match B2.
            if (!TextUtils.isEmpty(instrumentCodes) && Arrays.asList(instrumentCodes.split(",")).contains(i.getCode())) {
                i.setChoose(true);
            }
        }

        Column<String> codeColumn = new Column<>("设备编号", "code");
        Column<String> nameColumn = new Column<>("设备名", "name");
        Column<String> typeColumn = new Column<>("设备类型", "useTypeStr");
        // The checkbox state comes from the bean at row index i, not from the cell value.
        Column<Boolean> operationColumn = new Column<>("操作", "isChoose", new CheckBoxDrawFormat(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object o, String s, int i) {
                return instruments.get(i).isChoose();
            }
        });

        codeColumn.setWidth(200);
        nameColumn.setWidth(300);
        typeColumn.setWidth(300);

        // Each click flips the bean's flag, then rescans every row in table order and hands the
        // view a new list of all chosen items. For example, after checking rows 1 and 3, the view
        // receives those two.
        operationColumn.setOnColumnItemClickListener((column, s, o, position) -> {
            instruments.get(position).setChoose(!instruments.get(position).isChoose());
            List<Equipment> result = new ArrayList<>();

            for (Equipment e : instruments) {
                if (e.isChoose()) {
                    result.add(e);
                }
            }
            getView().onColumnItemClick(result);
        });

        TableData<Equipment> data = new TableData<>("", instruments, codeColumn, nameColumn, typeColumn, operationColumn);
        getView().showTableData(data, instruments);
    }

    @Override
    public void getEquipmentByUseTypeAndOrganizationId(long organizationId) {
        getView().showLoading(true);
        addDisposable(JndProductionrelateApi.getEquipmentByUseTypeAndOrganizationId(organizationId, 2, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentListBean> data = new ResponseData<>(response.body(), EquipmentListBean.class);
                // Only a 200 reply with data builds the table. Otherwise the view keeps its
                // current state.
                if (data.getCode() == 200 && data.getData() != null) {
                    setTableData(data.getData().getEquipments());
                }
            }
        }));
    }

    @Override
    public void setInstrumentCodes(String instrumentCodes) {
        this.instrumentCodes = instrumentCodes;
    }

    @Override
    public void notifyTable(List<Equipment> instruments) {
        // The codes are cleared first so that setTableData does not re-check items the user has
        // since unchecked.
        instrumentCodes = "";
        setTableData(instruments);
    }
}
