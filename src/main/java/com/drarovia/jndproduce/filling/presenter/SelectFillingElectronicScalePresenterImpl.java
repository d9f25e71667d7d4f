/*
 * Loads an organization's instruments for one category, shows them as a table with a checkbox
 * column, and reports the user's picks to the view. The view first passes in comma-joined codes
 * through setInstrumentCodes. getAllInstrumentByOrganizationId then fetches the list, and a
 * successful reply goes to setTableData, which numbers the rows, pre-chooses the matching codes
 * and builds the columns. Choice state lives on the Instrument beans themselves, so the checkbox
 * drawer and the click handler read and change the same list that was handed to the view.
 */
package com.drarovia.jndproduce.filling.presenter;

import android.text.TextUtils;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.bean.InstrumentListBean;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndproduce.filling.contract.ISelectFillingElectronicScaleContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectFillingElectronicScalePresenterImpl extends BasePresenterImpl<ISelectFillingElectronicScaleContract.View> implements ISelectFillingElectronicScaleContract.Presenter {

    /**
     * Codes to show as chosen, joined by commas. It is read only when a table is built, so it must
     * be set before the fetch reply arrives to take effect. Matching is exact after splitting on
     * commas, so a code written as " B" with a space does not match "B".
     */
    private String mInstrumentCodes;

    /**
     * Builds the table from the fetched list and a header name. The drawer and the click handler
     * below keep this same list and index into it by row position, so the rows must stay in list
     * order.
     */
    private void setTableData(List<Instrument> instruments, String name) {
        // A null or empty list clears both the table and the header text instead of building
        // columns.
        if (ListUtils.isNullOrEmpty(instruments)) {
            getView().showTableData(null, null, "");
            return;
        }
        // Rows are numbered from 1 in list order, so the third instrument gets sort 3.
        int i = 0;
        for (Instrument instrument : instruments) {
            i++;
            instrument.setSort(i);
            instrument.init();
            // A row is pre-chosen when its code is one of the stored comma-joined codes. With no
            // stored codes, nothing is pre-chosen.
            if (!TextUtils.isEmpty(mInstrumentCodes) && Arrays.asList(mInstrumentCodes.split(",")).contains(instrument.getCode())) {
                instrument.setChoose(true);
            }
        }
        Column<String> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("仪器编号", "code");
        Column<String> nameColumn = new Column<>("仪器名", "name");
        Column<String> version = new Column<>("规格型号", "version");
        Column<String> position = new Column<>("放置位置", "position");
        Column<String> status = new Column<>("状态", "statusStr");
        Column<Object> choose = new Column<>("操作", "isChoose", new CheckBoxDrawFormat<Object>(BaseApp.getInstance(), 72.0F) {

            @Override
            protected boolean isCheck(Object o, String value, int position) {
                // The checkbox is drawn from the bean's flag, so a toggle made by the click
                // handler shows on the next draw.
                return instruments.get(position).isChoose();
            }

        });
        code.setWidth(141);
        nameColumn.setWidth(333);
        version.setWidth(198);
        position.setWidth(162);
        status.setWidth(119);
        // Each click flips that row's flag and then sends the view every chosen row, in list
        // order. For example, with rows 1 and 3 chosen the view gets a two-item list, so it always
        // receives the whole selection rather than only the change.
        choose.setOnColumnItemClickListener((column, value, o, position1) -> {
            instruments.get(position1).setChoose(!instruments.get(position1).isChoose());
            List<Instrument> chosenInstruments = new ArrayList<>();
            for (Instrument instrument : instruments) {
                if (instrument.isChoose()) {
                    chosenInstruments.add(instrument);
                }
            }
            getView().onColumnItemClick(chosenInstruments);
        });
        TableData<Instrument> tableData = new TableData<>("", instruments, sort, code, nameColumn, version, position, status, choose);
        getView().showTableData(tableData, instruments, name);
    }

    @Override
    public void getAllInstrumentByOrganizationId(Long organizationId, String categoryCode) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getAllInstrumentByOrganizationId(organizationId, categoryCode, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<InstrumentListBean> responseData = new ResponseData<>(response.body(), InstrumentListBean.class);
                // Only a 200 code with data present rebuilds the table. Any other reply only hides
                // the loading state and leaves the current table as it is.
                if (responseData.getCode() == 200 && responseData.getData() != null) {
                    setTableData(responseData.getData().getInstruments(), responseData.getData().getProductionLineNameAndDeptName());
                }
            }
        }));
    }

    @Override
    public void setInstrumentCodes(String instrumentCodes) {
        this.mInstrumentCodes = instrumentCodes;
    }

}
