/*
 * Fetches records for a list of ids and shows them as a table whose last column is a button that
 * opens each record's detail. getAllPackReceiveByIds shows progress, calls the storage API and on
 * success hands the records to setTableData. setTableData numbers the rows, builds the columns and
 * passes the table to the view.
 */
package com.drarovia.jndstorage.pack.receive.presenter;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.base.tools.ListUtils;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.storage.JndStorageApi;
import com.drarovia.api.storage.out.GetAllPackReceiveByIdsOut;
import com.drarovia.api.storage.out.PackReceive;
import com.drarovia.jndhttp.ResponseData;
import com.drarovia.jndresource.util.SkinUtil;
import com.drarovia.jndstorage.R;
import com.drarovia.jndstorage.pack.receive.contract.IPackNoReturnContract;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class PackNoReturnPresenterImpl extends BasePresenterImpl<IPackNoReturnContract.View> implements IPackNoReturnContract.Presenter {

    @Override
    public void getAllPackReceiveByIds(List<Long> ids) {
        // Progress is closed only in onSuccess. A non-200 code or null data then returns with no
        // table update.
        getView().startProgress(true);
        addDisposable(JndStorageApi.getAllPackReceiveByIds(ids, new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                getView().closeProgress();
                ResponseData<GetAllPackReceiveByIdsOut> responseDetail = new ResponseData<>(response.body(),GetAllPackReceiveByIdsOut.class);
                if (responseDetail.getCode() != 200 || null == responseDetail.getData()) return;
                GetAllPackReceiveByIdsOut detailOut = responseDetail.getData();
                setTableData(detailOut.getPackReceives());
            }
        }));
    }

    private void setTableData(List<PackReceive> list) {
        // A null or empty list returns before building, so the view keeps its previous table.
        if (ListUtils.isNullOrEmpty(list)) return;
        for (int i = 0; i < list.size(); i++) {
            // Rows are numbered from 1, e.g. 1 to 4 for four records, and init is called on each
            // before the columns read them.
            list.get(i).setSort(i+1);
            list.get(i).init();
        }

        Column<Integer> sortColumn = new Column<>("序号", "sort");
        Column<String> codeColumn = new Column<>("领料单号", "code");
        Column<String> orderCodeColumn = new Column<>("订单号", "orderCode");
        Column<String> orderNameColumn = new Column<>("订单名", "orderName");
        Column<String> dateColumn = new Column<>("领料时间", "decideDateStr");
        Column<String> statusColumn = new Column<>("状态", "checkStatusStr");
        Column<String> beyondColumn = new Column<>("是否多发料", "beyondStr");
        Column<String> residueColumn = new Column<>("是否剩余", "residueStatusStr");
        // The sort column keeps its default width; only the other display columns get fixed
        // widths.
        codeColumn.setWidth(149);
        orderCodeColumn.setWidth(152);
        orderNameColumn.setWidth(277);
        dateColumn.setWidth(140);
        statusColumn.setWidth(84);
        beyondColumn.setWidth(81);
        residueColumn.setWidth(69);
        // Button text uses the skin's textColor. getColor returns the skin's buttonBgColor for
        // every cell, whatever the value or column.
        Column<String> operationColumn = new Column<>("操作", "operation", new ButtonColorDrawFormat(5, 80f, ContextCompat.getColor(getContext(), SkinUtil.getInstance().getColorResourceName(getContext(), R.color.textColor))) {
            @Override
            protected int getColor(String value, int column) {
                return ContextCompat.getColor(PackNoReturnPresenterImpl.this.getContext(), SkinUtil.getInstance().getColorResourceName(PackNoReturnPresenterImpl.this.getContext(), R.color.buttonBgColor));
            }
        });
        operationColumn.setOnColumnItemClickListener((column, value, o, position) -> {
            Bundle bundle = new Bundle();
            // The click position indexes the same list, so the Bundle carries that row's id under
            // the key "id" for jumpDetail.
            bundle.putLong("id", list.get(position).getId());
            getView().jumpDetail(bundle);
        });
        TableData tableData = new TableData<>("", list, sortColumn, codeColumn, orderCodeColumn, orderNameColumn, dateColumn, statusColumn, beyondColumn, residueColumn, operationColumn);
        getView().showTableData(tableData);
    }
}
