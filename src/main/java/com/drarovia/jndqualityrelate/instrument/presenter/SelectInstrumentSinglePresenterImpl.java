/*
 * Loads the instruments for an organization id and an optional keyword, and shows them as a table
 * whose last column is a "选择" button for picking one instrument. After a reply with code 200 and
 * data, setTableData numbers the rows, fills the display fields and builds the columns. A click on
 * the button passes that row's Instrument to the view. When the reply carries a production line
 * and department name, it is shown as warning text.
 */
package com.drarovia.jndqualityrelate.instrument.presenter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.BaseApp;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.qualityrelate.JndQualityrelateApi;
import com.drarovia.api.qualityrelate.bean.InstrumentListBean;
import com.drarovia.api.qualityrelate.out.Instrument;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndqualityrelate.R;
import com.drarovia.jndqualityrelate.instrument.contract.ISelectInstrumentSingleContract;
import com.drarovia.jndresource.util.SkinUtil;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * 单选仪器
 */
public class SelectInstrumentSinglePresenterImpl extends BasePresenterImpl<ISelectInstrumentSingleContract.View> implements ISelectInstrumentSingleContract.Presenter {

    @Override
    public void getAllInstrumentByOrganizationId(Long organizationId, String keyword) {
        getView().showLoading(true);
        // Only a reply with code 200 and non-null data reaches the table. Any other reply hides
        // the loading indicator and shows nothing, and it does not clear an earlier table.
        addDisposable(JndQualityrelateApi.getAllInstrumentByOrganizationId(organizationId, keyword, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().showLoading(false);
                ResponseData<InstrumentListBean> data = new ResponseData<>(response.body(), InstrumentListBean.class);
                if (data.getCode() == 200 && data.getData() != null) {
                    setTableData(data.getData().getInstruments());
                    if (!TextUtils.isEmpty(data.getData().getProductionLineNameAndDeptName())) {
                        getView().setWarningText(data.getData().getProductionLineNameAndDeptName());
                    }
                }
            }
        }));
    }

    private void setTableData(List<Instrument> instruments) {
        // A null or empty list clears the table through showTableData(null).
        if (ListUtils.isNullOrEmpty(instruments)) {
            getView().showTableData(null);
            return;
        }

        // The row number starts at 1: the first instrument gets sort 1, the second sort 2. init()
        // runs before the display fields are filled.
        int i = 0;
        for (Instrument instrument : instruments) {
            i++;
            instrument.init();
            instrument.setSort(i);
            instrument.setStatusStr(instrument.getStatus());
            instrument.setOperation("选择");
        }

        Column<Integer> sort = new Column<>("序号", "sort");
        Column<String> code = new Column<>("仪器编号", "code");
        Column<String> name = new Column<>("仪器名", "name");
        Column<String> version = new Column<>("型号", "version");
        Column<Integer> status = new Column<>("状态", "statusStr");
        // The button column is 80 wide. Its colour is resolved on each draw from the skin's
        // buttonBgColor resource through the presenter's context.
        Column<Object> operation = new Column<>("操作", "operation", new ButtonColorDrawFormat<Object>(80.0F) {
            @Override
            protected int getColor(String value, int position) {
                return ContextCompat.getColor(SelectInstrumentSinglePresenterImpl.this.getContext(),
                        SkinUtil.getInstance().getColorResourceName(BaseApp.getInstance(), R.color.buttonBgColor));
            }
        });

        code.setWidth(192);
        name.setWidth(328);
        version.setWidth(256);
        status.setWidth(169);
        // The row position indexes straight into the same list the table was built from.
        operation.setOnColumnItemClickListener((column, value, o, position) -> getView().onColumnItemClick(instruments.get(position)));

        TableData<Instrument> tableData = new TableData<>("", instruments, sort, code, name, version, status, operation);
        getView().showTableData(tableData);
    }
}
