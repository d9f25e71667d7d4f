/*
 * Fetches the instruments of one organization, filtered by keywords, and renders them as a
 * checkbox table. Codes already chosen, passed as a comma-separated string, come back pre-checked.
 * Each checkbox click flips that row and reports the full current selection to the view.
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
import com.drarovia.jndqualityrelate.instrument.contract.IMultiSelectInstrumentByOrganizationId;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 根据组织架构Id 查询仪器 p层
 */
public class MultiSelectInstrumentByOrganizationIdPresenter extends BasePresenterImpl<IMultiSelectInstrumentByOrganizationId.View>
    implements IMultiSelectInstrumentByOrganizationId.Presenter {

  /**
   * instrumentCodes is not sent to the server; it is used only to pre-check rows when the reply
   * arrives.
   */
  @Override public void getAllInstrumentByOrganizationId(Long organizationId, String keyWords, String instrumentCodes) {
    getView().showLoading(true);
    addDisposable(JndQualityrelateApi.getAllInstrumentByOrganizationId(organizationId, keyWords, new StringCallback() {
      @Override public void onSuccess(Response<String> response) {
        getView().showLoading(false);
        ResponseData<InstrumentListBean> data =
            new ResponseData<>(response.body(), InstrumentListBean.class);
        if (data.getCode() == 200 && data.getData() != null) {
          getView().setContainerInstrumentTitle(data.getData().getProductionLineNameAndDeptName());
          setTableData(data.getData().getInstruments(), instrumentCodes);
        } else {
          // A non-200 code or a reply without data shows an empty table instead of leaving the old
          // one on screen.
          setTableData(null, instrumentCodes);
        }
      }
    }));
  }

  /**
   * A null or empty list makes the view receive null for both the table and the rows.
   */
  private void setTableData(List<Instrument> instruments, String instrumentCodes) {
    if (instruments == null || instruments.size() == 0) {
      getView().showTableData(null, null);
      return;
    }

    // Splits on commas with any whitespace around them after trimming; for example " A1 , B2,C3 "
    // gives [A1, B2, C3]. Matching is exact and case-sensitive.
    List<String> checkedCodes = TextUtils.isEmpty(instrumentCodes) ? new ArrayList<>()
        : Arrays.asList(instrumentCodes.trim().split("\\s*,\\s*"));
    for (Instrument instrument : instruments) {
      // Fills statusStr, the field that the status column reads, from status.
      instrument.setStatusStr(instrument.getStatus());
      if (checkedCodes.contains(instrument.getCode())) {
        //说明与之前勾选的设备code一致
        instrument.setCheck(true);
      }
      // An empty version is replaced with "-" in the bean itself, so the rows passed to the view
      // carry "-" as well.
      instrument.setVersion(TextUtils.isEmpty(instrument.getVersion()) ? "-" : instrument.getVersion());
    }

    // The second argument names the Instrument field that each column shows.
    Column<String> c1 = new Column<>("仪器编号", "code");
    Column<String> c2 = new Column<>("仪器名称", "name");
    Column<String> c3 = new Column<>("型号", "version");
    Column<String> c4 = new Column<>("状态", "statusStr");
    // The checked state is read from the list at the row's position and not from the cell value,
    // so a click that flips the bean shows on the next draw.
    Column<Object> c5 = new Column<>("操作", "isCheck", new CheckBoxDrawFormat<Object>(BaseApp.getInstance()) {
      @Override protected boolean isCheck(Object value, String column, int position) {
        return instruments.get(position).isCheck();
      }
    });

    c1.setWidth(200);
    c2.setWidth(300);
    c3.setWidth(300);

    // The clicked row is toggled, then the selection is rebuilt from every row in list order, so
    // the view always gets the whole set; for example with A checked, clicking C gives [A, C].
    c5.setOnColumnItemClickListener((column, value, t, position) -> {
      instruments.get(position).setCheck(!instruments.get(position).isCheck());
      List<Instrument> selectInstruments = new ArrayList<>();
      for (Instrument instrument : instruments) {
        if (instrument.isCheck()) {
          selectInstruments.add(instrument);
        }
      }
      getView().onColumnItemClick(selectInstruments);
    });

    // The table title is empty. The rows are the same list that the click handler changes, so the
    // view shares those check flags.
    TableData<Instrument> tableData = new TableData<>("", instruments, c1, c2, c3, c4, c5);
    getView().showTableData(tableData, instruments);
  }
}
