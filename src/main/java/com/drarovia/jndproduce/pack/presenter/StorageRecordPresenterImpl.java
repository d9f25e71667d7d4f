/*
 * Builds a table of apply detail items for the storage record view. Each item is first prepared
 * and numbered from 1, then five columns are bound to its fields by field-name strings, and the
 * result is given to the view. An empty list shows no table, because the view receives null.
 */
package com.drarovia.jndproduce.pack.presenter;

import androidx.core.content.ContextCompat;

import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.draw.ButtonColorDrawFormat;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.listener.OnColumnItemClickListener;
import com.raltelin.asenbase.mvp.BasePresenterImpl;
import com.drarovia.api.purchase.out.pack.PackApplyDetail;
import com.drarovia.jndproduce.R;
import com.drarovia.jndproduce.pack.contract.IStorageRecordContract;
import com.drarovia.jndresource.util.SkinUtil;

import java.util.List;

public class StorageRecordPresenterImpl extends BasePresenterImpl<IStorageRecordContract.View> implements IStorageRecordContract.Presenter {

    private void handleTableData(List<PackApplyDetail> list) {
        // An empty list gives the view null instead of an empty TableData, so the view must handle
        // null.
        if (list.size()==0){
            getView().showTable(null);
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            // Each item is initialised before its sort number is set, and the number is 1-based.
            // For example, the third item gets sort 3.
            list.get(i).init();
            list.get(i).setSort(i+1);
        }

        // The second argument of each Column names the item field the column reads, so renaming a
        // field in PackApplyDetail means changing these strings.
        Column<Integer> sort = new Column<>("序号", "sort");

        Column<String> name = new Column<>("产品名","applyCode");

        Column<String> batch = new Column<>("生产批号", "planDateStr");

        Column<String> amount = new Column<>("数量", "basicPackCode");

        Column<String> operation = new Column<>("操作", "operation");

        // Fixed and minimum widths are set only for the name and batch columns; the other columns
        // size themselves.
        batch.setWidth(150);
        batch.setMinWidth(150);
        name.setWidth(400);
        name.setMinWidth(400);

        operation.setDrawFormat(new ButtonColorDrawFormat() {
            @Override
            protected int getColor(String value, int position) {
                // The button colour is looked up through the skin utility on every draw, so a skin
                // change is picked up the next time the table redraws.
                return ContextCompat.getColor(StorageRecordPresenterImpl.this.getContext(),SkinUtil.getInstance().getColorResourceName(StorageRecordPresenterImpl.this.getContext(),R.color.buttonBgColor));
            }
        });
        operation.setOnColumnItemClickListener(new OnColumnItemClickListener() {
            @Override
            public void onClick(Column column, String value, Object o, int position) {
            }
        });

        TableData<PackApplyDetail> tableData = new TableData<>("", list, sort,
                name, batch, amount, operation);

        getView().showTable(tableData);
    }
}
