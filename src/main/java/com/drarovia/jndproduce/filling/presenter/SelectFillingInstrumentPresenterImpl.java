/*
 * Loads an organization's equipment and shows it as a table with a checkbox column, so the user
 * can pick items that are reported back to the view. The view stores the comma-joined codes to
 * pre-choose through setInstrumentCodes. getEquipmentByUseTypeAndOrganizationId then fetches the
 * list, and setTableData numbers the rows, marks the matches and wires up the columns. The
 * Equipment beans carry the choice flag, so drawing and clicking both work on the list that the
 * view also receives.
 */
package com.drarovia.jndproduce.filling.presenter;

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
import com.drarovia.jndproduce.filling.contract.ISelectFillingInstrumentContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectFillingInstrumentPresenterImpl extends BasePresenterImpl<ISelectFillingInstrumentContract.View> implements ISelectFillingInstrumentContract.Presenter {

    /**
     * Comma-joined codes to pre-choose. It is only read while a table is being built, so it must
     * be set before the fetch reply is handled. Each split piece must equal a code exactly.
     */
    private String mInstrumentCodes;

    /**
     * Builds the table from the fetched list. The checkbox drawer and the click handler capture
     * this list and index it by row position.
     */
    private void setTableData(List<Equipment> equipments) {
        // A null or empty list clears the table instead of building columns.
        if (ListUtils.isNullOrEmpty(equipments)) {
            getView().showTableData(null, null);
            return;
        }
        // Sort numbers start at 1, so the first row shows 1.
        int i = 0;
        for (Equipment equipment : equipments) {
            i++;
            equipment.setSort(i);
            // A row is pre-chosen when its code is one of the stored comma-joined codes. An
            // empty string pre-chooses nothing.
            if (!TextUtils.isEmpty(mInstrumentCodes) && Arrays.asList(mInstrumentCodes.split(",")).contains(equipment.getCode())) {
                equipment.setChoose(true);
            }
        }
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("设备编号", "code");
        Column<String> nameColumn = new Column<>("设备名", "name");
        Column<String> type = new Column<>("设备类型", "maintainTypeName");
        Column<Object> choose = new Column<>("操作", "isChoose", new CheckBoxDrawFormat<Object>(BaseApp.getInstance(), 102.0F) {

            @Override
            protected boolean isCheck(Object o, String value, int position) {
                // Drawn from the bean flag, so the box reflects clicks and pre-choices alike.
                return equipments.get(position).isChoose();
            }

        });
        code.setWidth(273);
        nameColumn.setWidth(445);
        type.setWidth(198);
        // A click flips that row and sends the view all chosen rows in list order, the full
        // selection each time. For example, unticking the only chosen row sends an empty list.
        choose.setOnColumnItemClickListener((column, value, o, position1) -> {
            equipments.get(position1).setChoose(!equipments.get(position1).isChoose());
            List<Equipment> instruments = new ArrayList<>();
            for (Equipment instrument : equipments) {
                if (instrument.isChoose()) {
                    instruments.add(instrument);
                }
            }
            getView().onColumnItemClick(instruments);
        });
        TableData<Equipment> tableData = new TableData<>("", equipments, sort, code, nameColumn, type, choose);
        getView().showTableData(tableData, equipments);
    }

    @Override
    public void getEquipmentByUseTypeAndOrganizationId(Long organizationId) {
        getView().showLoading(true);
        // The fixed use-type argument 1 goes to the request along with the organization id.
        addDisposable(JndProductionrelateApi.getEquipmentByUseTypeAndOrganizationId(organizationId, 1, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<EquipmentListBean> responseData = new ResponseData<>(response.body(), EquipmentListBean.class);
                // The table is rebuilt only for a 200 code with data. Otherwise only the loading
                // state is hidden.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    setTableData(responseData.getData().getEquipments());
                }
            }
        }));
    }

    @Override
    public void setInstrumentCodes(String instrumentCodes) {
        this.mInstrumentCodes = instrumentCodes;
    }

}
