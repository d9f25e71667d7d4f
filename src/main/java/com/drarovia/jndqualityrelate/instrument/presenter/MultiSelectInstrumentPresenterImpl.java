/*
 * Loads the organization's instruments from the server and turns them into a checkbox table for
 * choosing several instruments. The request runs through JndQualityrelateApi with a
 * StringCallback, and the reply is parsed into an InstrumentListBean. setTableData marks the
 * instruments whose codes were passed in as already checked and builds the columns. The same
 * instrument list backs both the checkbox drawing and the click handler, so the checked state
 * lives on the Instrument objects themselves.
 */
package com.drarovia.jndqualityrelate.instrument.presenter;

import android.text.TextUtils;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.CheckBoxDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.bean.InstrumentListBean;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.instrument.contract.IMultiSelectInstrumentContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectInstrumentPresenterImpl extends BasePresenterImpl<IMultiSelectInstrumentContract.View> implements IMultiSelectInstrumentContract.Presenter {
    /**
     * Shows the loading indicator and then requests the instrument list, which is registered with
     * addDisposable. onSuccess hides the indicator again before it parses the reply.
     * instrumentCodes carries the codes that should start out checked.
     */
    @Override
    public void getAllInstrumentByOrganizationCodeZZJG007(String instrumentCodes) {
        getView().showLoading(true);
        addDisposable(JndQualityrelateApi.getAllInstrumentByOrganizationCodeZZJG007(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<InstrumentListBean> data = new ResponseData<>(response.body(), InstrumentListBean.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    setTableData(data.getData().getInstruments(), instrumentCodes);
                } else {
                    // Any code other than 200, or a reply without data, ends up in the empty-table
                    // branch, the same as an empty list.
                    setTableData(null, instrumentCodes);
                }
            }
        }));
    }

    /**
     * For a null or empty list it calls showTableData(null, null) and returns, so no columns or
     * click listener are built.
     */
    private void setTableData(List<Instrument> instruments, String instrumentCodes) {
        if (instruments == null || instruments.size() == 0) {
            getView().showTableData(null, null);
            return;
        }

        for (Instrument instrument : instruments) {
            instrument.setStatusStr(instrument.getStatus());
            // instrumentCodes is split on commas with no trimming. For "A1,B2" the instruments
            // coded A1 or B2 are checked, but " B2" with a leading space would not match.
            if (!TextUtils.isEmpty(instrumentCodes)) {
                for (String code : instrumentCodes.split(",")) {
                    if (code.equals(instrument.getCode())) {
                        instrument.setCheck(true);
                    }
                }
            }
            // An empty or null model is shown as "-" in the model column.
            instrument.setVersion(TextUtils.isEmpty(instrument.getVersion()) ? "-" : instrument.getVersion());
        }

        Column<String> code = new Column<>("仪器编号", "code");
        Column<String> name = new Column<>("仪器名称", "name");
        Column<String> version = new Column<>("型号", "version");
        Column<Integer> status = new Column<>("状态", "statusStr");
        // The checkbox state is read from the instrument at that row position, not from the cell
        // value, so it follows the toggles made in the click listener.
        Column<Integer> operation = new Column<>("操作", "isCheck", new CheckBoxDrawFormat(BaseApp.getInstance()) {
            @Override
            protected boolean isCheck(Object value, String column, int position) {
                return instruments.get(position).isCheck();
            }
        });

        code.setWidth(200);
        name.setWidth(300);
        version.setWidth(300);
        // Flips the clicked row's check, then hands the view every checked instrument, not just
        // the one that changed. For example, with rows 0 and 2 checked and row 1 clicked, the view
        // receives rows 0, 1 and 2.
        operation.setOnColumnItemClickListener((column, value, o, position) -> {
            instruments.get(position).setCheck(!instruments.get(position).isCheck());
            List<Instrument> instruments1 = new ArrayList<>();
            for (Instrument instrument : instruments) {
                if (instrument.isCheck()) {
                    instruments1.add(instrument);
                }
            }
            getView().onColumnItemClick(instruments1);
        });

        TableData<Instrument> tableData = new TableData<>("", instruments, code, name, version, status, operation);
        getView().showTableData(tableData, instruments);
    }
}
